package app.staff.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tallevia.airport.mskymf.activity.staffcenter.StaffCenterActivity;
import com.tallevia.airport.mskymf.activity.staffcenter.StaffLoginActivity;
import com.tallevia.airport.mskymf.activity.staffcenter.StaffLoginTest;
import com.tallevia.baiyun.airportairline.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class StaffSearchTest {
    static final String BASE = "https://www.staffportal.example/es_pmd/#/";

    static StaffSearchFragment searchTab(StaffCenterActivity centre) throws Exception {
        centre.findViewById(R.id.staff_tabBar_search).performClick();
        TestSupport.waitFor(() -> centre.searchFragment != null && centre.searchFragment.isVisible());
        return (StaffSearchFragment) centre.searchFragment;
    }

    static WebView web(StaffSearchFragment search) {
        return (WebView) ((ViewGroup) search.rootView.findViewById(R.id.staff_search_wv)).getChildAt(0);
    }

    @Test
    public void theSearchPageShowsItsButtonsByUrlAndOpensTheCentreOrTheLogin() throws Exception {
        String sid = StaffLoginTest.signIn("wangfang", "wf2468");
        StaffCenterActivity centre = StaffHomeTest.centre(1);
        StaffSearchFragment search = searchTab(centre);
        WebView web = web(search);
        assertEquals(BASE + "search?sessionid=" + sid, shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();

        client.doUpdateVisitedHistory(web, BASE + "search?sessionid=" + sid, false);
        assertEquals(View.VISIBLE, search.goBackButton.getVisibility());
        assertEquals(View.GONE, search.goIndexButton.getVisibility());
        client.doUpdateVisitedHistory(web, BASE + "newsDetail?type=newsMessage&classify=CKY00101&id=201&sessionid=" + sid, false);
        assertEquals(View.GONE, search.goBackButton.getVisibility());
        assertEquals(View.VISIBLE, search.goIndexButton.getVisibility());
        search.goIndexButton.performClick();
        assertEquals(1, shadowOf(centre).getNextStartedActivity().getIntExtra("staff", -1));

        client.doUpdateVisitedHistory(web, BASE, false);
        Intent back = shadowOf(centre).getNextStartedActivity();
        assertEquals(StaffCenterActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(1, back.getIntExtra("staff", -1));
        client.doUpdateVisitedHistory(web, BASE + "login", false);
        assertEquals(StaffLoginActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBackKeyStepsBackOutsideTheBasePagesAndLeavesWithoutHistory() throws Exception {
        StaffLoginTest.signIn("wangfang", "wf2468");
        StaffCenterActivity centre = StaffHomeTest.centre(1);
        WebView web = web(searchTab(centre));
        shadowOf(web).setCanGoBack(true);
        // before any page has finished, the key reads the search page's own URL
        centre.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://www.staffportal.example/es_pmd/news/201.html");

        centre.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(centre.isFinishing());

        shadowOf(web).setCanGoBack(false);
        centre.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(centre.isFinishing());
    }
}
