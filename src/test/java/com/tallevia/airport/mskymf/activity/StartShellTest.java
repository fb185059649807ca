package com.tallevia.airport.mskymf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevia.airport.mskymf.activity.amusement.AmusementFragment;
import com.tallevia.airport.mskymf.activity.home.HomeFragment;
import com.tallevia.airport.mskymf.activity.member.MemberFragment;
import com.tallevia.airport.mskymf.activity.screen.ScreenFragment;
import com.tallevia.baiyun.airportairline.R;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import testsupport.TestSupport;

/** The shell of the travellers' app: splash, tabs, privacy consent, upgrade prompt. */
@RunWith(RobolectricTestRunner.class)
public class StartShellTest {
    /**
     * Robolectric gives each test a fresh application, so every test starts with no "userInfo"
     * values stored.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);

    @Before
    public void setUp() throws Exception {
        // MainActivity and the splash fetch version info and banners over the network during
        // setup, so the backend must be answering first.
        TestSupport.awaitBackend();
    }

    /** MainActivity as the splash leaves it: the banners stored (HomeFragment shows them). */
    private MainActivity main(int tab) {
        // Each entry in both lists ends with a comma, as the splash writes them. The "," for wvURL
        // is one empty link, matching the one stored banner.
        prefs.edit().putString("imgUrl", "https://www.service.example/image/banner-spring.png,").putString("wvURL", ",").commit();
        return Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)
                .putExtra("goFragment", tab)).setup().get();
    }

    /** Installs an older versionName, so the stand-in offers the releases above it. */
    private MainActivity mainAtVersion(String versionName) throws Exception {
        // Only the installed versionName changes. The upgrade check compares it with the releases
        // the backend lists.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = versionName;
        // A value of 1 marks privacy consent as already given, so the upgrade prompt is the only
        // dialog that can appear.
        prefs.edit().putInt("pianoVer", 1).commit();
        MainActivity main = main(0);
        // The version info is stored from a background thread, so it is polled for rather than
        // read right after setup.
        TestSupport.waitFor(() -> MainActivity.getVersionInfo(main) != null);
        // The prompt is shown after the info is stored. The pause, then running the main looper,
        // lets it appear before the test reads the latest dialog.
        Thread.sleep(200);
        shadowOf(main.getMainLooper()).idle();
        return main;
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Button listeners post their work (finish, startActivity), which runs only when the main
        // looper is idled.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void splashStoresBannersAndBoardThenOpensHome() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertNull(shadowOf(welcome).getNextStartedActivity()); // the welcome layout shows for a second
        // A second of looper time releases the delayed start of MainActivity.
        shadowOf(welcome.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        // Banners and the board are stored by a background fetch that can end after MainActivity
        // is already started.
        TestSupport.waitFor(() -> prefs.contains("imgUrl") && prefs.contains("ScreenString"));
        assertEquals("https://www.service.example/image/banner-spring.png,https://www.service.example/image/banner-shops.png,"
                + "https://www.service.example/image/banner-art.png,", prefs.getString("imgUrl", ""));
        // wvURL keeps one slot per banner. The middle banner has an empty slot, so it carries no
        // link.
        assertEquals("https://www.portal.example/portal-web/h5/category?urlKey=guide,,"
                + "https://www.portal.example/portal-web/fun/airportArt?isapp=1,", prefs.getString("wvURL", ""));
        assertEquals(4, new JSONArray(prefs.getString("ScreenString", "")).length());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.homeFragment instanceof HomeFragment && main.homeFragment.isVisible());
    }

    @Test
    public void tabsSwapFragmentIconsAndColours() {
        // goFragment 3 opens the member tab first, so the home tab is not the one shown at start.
        MainActivity main = main(3);
        assertTrue(main.memberFragment instanceof MemberFragment && main.memberFragment.isVisible());
        int[] tabs = {R.id.main_ll_home, R.id.main_ll_screen, R.id.main_ll_amusement, R.id.main_ll_member};
        int[] icons = {R.drawable.tab_home_1, R.drawable.tab_screen_1, R.drawable.tab_amusement_1, R.drawable.tab_member_1};
        Class<?>[] kinds = {HomeFragment.class, ScreenFragment.class, AmusementFragment.class, MemberFragment.class};
        ImageView[] iconViews = {main.homeIcon, main.screenIcon, main.amusementIcon, main.memberIcon};
        TextView[] labels = {main.homeLabel, main.screenLabel, main.amusementLabel, main.memberLabel};
        for (int i = 0; i < 4; i++) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(main.getMainLooper()).idle();
            Fragment[] shown = {main.homeFragment, main.screenFragment, main.amusementFragment, main.memberFragment};
            assertTrue(kinds[i].isInstance(shown[i]));
            // The tab to compare against is member while home is selected, and home otherwise.
            int other = i == 0 ? 3 : 0;
            for (int j = 0; j < 4; j++) {
                // Exactly one tab is shown. Each of the others is either not created yet (null) or
                // hidden.
                assertEquals(i == j, shown[j] != null && !shown[j].isHidden());
            }
            // The selected tab uses its _1 icon and home_text_1 colour; an unselected tab uses _2
            // and home_text_2.
            assertEquals(icons[i], shadowOf(iconViews[i].getDrawable()).getCreatedFromResId());
            assertEquals(other == 0 ? R.drawable.tab_home_2 : R.drawable.tab_member_2,
                    shadowOf(iconViews[other].getDrawable()).getCreatedFromResId());
            assertEquals(context.getColor(R.color.home_text_1), labels[i].getCurrentTextColor());
            assertEquals(context.getColor(R.color.home_text_2), labels[other].getCurrentTextColor());
        }
    }

    /** Recreated (a turn of the screen, a process brought back), the shell holds only the tab it opens. */
    @Test
    public void aRecreatedShellHoldsOnlyTheTabItOpens() {
        prefs.edit().putInt("pianoVer", 1).commit();
        org.robolectric.android.controller.ActivityController<MainActivity> shell = Robolectric.buildActivity(MainActivity.class).setup();
        shell.get().findViewById(R.id.main_ll_member).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Both home and member were added before recreation. Afterwards main_fl must still hold
        // only one fragment view.
        shell.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, ((android.view.ViewGroup) shell.get().findViewById(R.id.main_fl)).getChildCount());
    }

    @Test
    public void privacyConsentIsAskedOnceAndKept() {
        main(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("隐私政策和用户条例", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("点击“同意”即表示您已阅读并同意上述条款"));
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        // Agreeing stores 1 under pianoVer, which later launches check to skip the dialog.
        assertEquals(1, prefs.getInt("pianoVer", 0));

        main(0);
        // Shown dialogs accumulate during a test, so a count of 1 means the second launch added no
        // dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void refusingPrivacyClosesTheApp() {
        MainActivity main = main(0);
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());
        // Refusing stores nothing, so the next launch asks again.
        assertEquals(0, prefs.getInt("pianoVer", 0));
    }

    @Test
    public void upgradePromptOpensTheNewRelease() throws Exception {
        MainActivity main = mainAtVersion("0.9");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("升级提示", shadowOf(dialog).getTitle().toString());
        // The message is the newer version, a full-width colon, then its release notes.
        assertEquals("1.0：新增娱乐频道和机场美食、购物指南", shadowOf(dialog).getMessage().toString());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The new release is handed to whatever app handles ACTION_VIEW for the apk link.
        assertEquals("https://www.service.example/app/airport-1.0.apk", view.getDataString());
    }

    @Test
    public void cancellingAForcedUpgradeClosesTheAppAndAnOptionalOneOnlyDismisses() throws Exception {
        // From 0.8 the upgrade is forced, so its cancel button finishes the activity.
        MainActivity forced = mainAtVersion("0.8");
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(forced.isFinishing());

        MainActivity optional = mainAtVersion("0.9");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(optional.isFinishing());
    }

    @Test
    public void theNewestVersionGetsNoPrompt() throws Exception {
        MainActivity main = mainAtVersion("1.0");
        // upgradeType "0" still comes back with the version info, but no dialog follows.
        assertEquals("0", MainActivity.getVersionInfo(main).getString("upgradeType"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
