package app.staff.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.GridView;

import com.tallevia.airport.mskymf.activity.staffcenter.MyBannerView;
import com.tallevia.airport.mskymf.activity.staffcenter.SDAdaptiveTextView;
import com.tallevia.airport.mskymf.activity.staffcenter.StaffCenterActivity;
import com.tallevia.airport.mskymf.activity.staffcenter.StaffLoginActivity;
import com.tallevia.airport.mskymf.activity.staffcenter.StaffLoginTest;
import com.tallevia.airport.mskymf.activity.staffcenter.staffragment.StaffHomeWebViewActivity;
import com.tallevia.airport.mskymf.activity.staffcenter.staffragment.StaffVoiceSuggest;
import com.tallevia.baiyun.airportairline.R;

import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class StaffHomeTest {

    public static StaffCenterActivity centre(int staff) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StaffCenterActivity.class).putExtra("staff", staff);
        return Robolectric.buildActivity(StaffCenterActivity.class, intent).setup().get();
    }

    /** Clicks a view of the home page and gives the page it opens. */
    static Intent open(StaffCenterActivity centre, int viewId) {
        centre.findViewById(viewId).performClick();
        return shadowOf(centre).getNextStartedActivity();
    }

    static void assertPage(Intent page, Class<?> activity, int type, int id) {
        assertEquals(activity.getName(), page.getComponent().getClassName());
        assertEquals(type, page.getIntExtra("type", -1));
        assertEquals(id, page.getIntExtra("id", -1));
    }

    @Test
    public void theHomeShowsBannerGridNewsQuestionAndSurveyAndOpensTheirPages() throws Exception {
        StaffLoginTest.signIn("wangfang", "wf2468");
        StaffCenterActivity centre = centre(1);
        StaffHomeFragment home = (StaffHomeFragment) centre.homeFragment;
        TestSupport.waitFor(() -> home.tabIndicator.getVisibility() == View.VISIBLE
                && "航站楼夏季运行保障动员会召开".equals(home.newsText1.getText().toString())
                && home.voiceAskText.getText().length() > 0 && home.surveyHeadline.getText().length() > 0);

        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        // banner: three images of the stand-in, one dot each
        assertEquals(Arrays.asList("https://www.staff-portal.example/employee-image/banner-safety.jpg",
                "https://www.staff-portal.example/employee-image/banner-service.jpg",
                "https://www.staff-portal.example/employee-image/banner-sports.jpg"), home.bannerUrls);
        assertEquals(View.VISIBLE, home.bannerView.getVisibility());
        assertEquals(3, home.bannerView.dotViews.size());
        // grid: 14 cells, the badge of bpallcounts on cell 6
        GridView grid = home.midButtonGrid;
        assertEquals(14, grid.getAdapter().getCount());
        assertEquals("4", home.tabIndicator.getText().toString());
        assertTrue(((View) home.tabIndicator.getParent()).findViewById(R.id.staff_banner_item_icon) == home.iconView);
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(centre).getNextStartedActivity());
        grid.performItemClick(grid.getChildAt(4), 4, 0);
        assertPage(shadowOf(centre).getNextStartedActivity(), StaffHomeWebViewActivity.class, 0, 4);
        // five latest news
        assertEquals("新闻资讯", home.newsLabel1.getText().toString());
        assertEquals("06-18", home.newsTime1.getText().toString());
        assertEquals("餐厅服务", home.newsLabel5.getText().toString());
        assertEquals("员工食堂端午节供餐安排", home.newsText5.getText().toString());
        Intent news = open(centre, R.id.hotnews_1_rl);
        assertPage(news, StaffHomeWebViewActivity.class, 2, 0);
        assertEquals(201, news.getIntExtra("parameterId", 0));
        assertEquals("CKY00101", news.getStringExtra("parameterClassify"));
        assertEquals("CKY006", open(centre, R.id.hotnews_2_rl).getStringExtra("parameterClassify"));
        // the latest question and its label, icons and page
        String label = home.consultTipText.getText().toString();
        assertEquals("建议", label);
        Intent question = open(centre, R.id.ll_yuangongxinsheng);
        assertPage(question, StaffHomeWebViewActivity.class, 2, 2);
        assertEquals(label, question.getStringExtra("type2"));
        assertEquals(home.employeeParameterId, question.getIntExtra("parameterId", 0));
        assertPage(open(centre, R.id.staff_voice_img_tucao), StaffVoiceSuggest.class, 0, 1);
        // the survey and its join
        assertEquals("2024-06-10", home.surveyTime.getText().toString());
        assertEquals("2024年度员工满意度调查", home.surveyHeadline.getText().toString());
        assertEquals(301, open(centre, R.id.wenjuan_jion).getIntExtra("parameterId", 0));
        // the "more" links
        assertPage(open(centre, R.id.staff_hot_staff_more), StaffHomeWebViewActivity.class, 0, 14);
        assertPage(open(centre, R.id.staff_think_staff_more), StaffHomeWebViewActivity.class, 0, 10);
        assertPage(open(centre, R.id.staff_wenjuan_diaocha_more), StaffHomeWebViewActivity.class, 0, 11);
    }

    @Test
    public void aVisitorGetsNoQuestionsAndTheLoginForTheSurveyAndStaffOnlyNews() throws Exception {
        TestSupport.awaitBackend();
        StaffCenterActivity centre = centre(0);
        StaffHomeFragment home = (StaffHomeFragment) centre.homeFragment;
        TestSupport.waitFor(() -> "内部通知".equals(home.newsLabel2.getText().toString()) && home.surveyHeadline.getText().length() > 0);
        assertEquals(View.INVISIBLE, home.askLayout.getVisibility());
        assertEquals(0, home.askLayout.getLayoutParams().height);

        Intent login = open(centre, R.id.wenjuan_jion);
        assertEquals(StaffLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(203, open(centre, R.id.hotnews_3_rl).getIntExtra("parameterId", 0));
        assertEquals(StaffLoginActivity.class.getName(), open(centre, R.id.hotnews_2_rl).getComponent().getClassName());
        assertTrue(centre.isFinishing());
    }

    @Test
    public void aTakenSurveyHidesItsBlockAndZeroCountsShowNoBadges() throws Exception {
        StaffLoginTest.signIn("chenjie", "cj1357");
        StaffCenterActivity centre = centre(1);
        StaffHomeFragment home = (StaffHomeFragment) centre.homeFragment;
        TestSupport.waitFor(() -> home.surveyLayout.getVisibility() == View.GONE && home.countsResponse != null
                && centre.replyCount == 0 && centre.countsResponse != null);
        assertEquals(View.GONE, home.tabIndicator.getVisibility());
        assertEquals(View.INVISIBLE, centre.myNewIcon.getVisibility());
    }

    @Test
    public void theBirthdayTipOpensOnTheBirthday() throws Exception {
        TestSupport.awaitBackend();
        StaffHomeFragment home = (StaffHomeFragment) centre(0).homeFragment;
        assertPage(birthdayTip(home, "2024-03-05 08:00:00", "2023-03-05"), StaffHomeWebViewActivity.class, 0, 10);
        assertEquals(null, birthdayTip(home, "2024-06-18 08:00:00", ""));
        assertPage(birthdayTip(home, "2024-03-05 08:00:00", ""), StaffHomeWebViewActivity.class, 0, 10);
    }

    /** The staff cache of a birthday on 5 March, as message 6 reads it; gives the page opened. */
    static Intent birthdayTip(StaffHomeFragment home, String loginTime, String lastTipDay) throws Exception {
        home.cachedText = new JSONObject().put("birthday", "1990-03-05").put("loginTime", loginTime)
                .put("lastBirthdayTipDay", lastTipDay).toString();
        home.handler.handleMessage(Message.obtain(home.handler, 6));
        return shadowOf(home.getActivity()).getNextStartedActivity();
    }

    @Test
    public void theBannerListComesOffTheMainThreadAndFillsTheShownBanner() throws Exception {
        TestSupport.awaitBackend();
        ActivityController<StaffCenterActivity> controller = Robolectric.buildActivity(StaffCenterActivity.class).create().start();
        StaffHomeFragment home = (StaffHomeFragment) controller.get().homeFragment;
        assertTrue(home.bannerView != null && home.bannerUrls.isEmpty());
        // before the lists have come: an empty news slot and question open nothing, no banner turns
        home.newsLayout5.performClick();
        home.employeeInspireLayout.performClick();
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
        home.bannerView.showImageUrls(controller.get(), home.bannerUrls);
        home.bannerView.pager.setCurrentItem(1);
        controller.postCreate(null).resume().visible();
        TestSupport.waitFor(() -> home.bannerView.dotViews != null && home.bannerView.dotViews.size() == 3);
        assertEquals(3, home.bannerUrls.size());
        // shown again on screen, as message 0 does after an empty list
        home.bannerView.showImageUrls(controller.get(), home.bannerUrls);
        assertTurns(home.bannerView);
    }

    @Test
    public void oneUrlOrTwoLocalBannersTurnWithoutSharingAPage() throws Exception {
        TestSupport.awaitBackend();
        StaffCenterActivity centre = centre(0);
        MyBannerView one = new MyBannerView(centre);
        one.showImageUrls(centre, Arrays.asList("https://www.staff-portal.example/employee-image/banner-safety.jpg"));
        centre.addContentView(one, new ViewGroup.LayoutParams(480, 200));
        assertTurns(one);
        assertEquals(1, one.dotViews.size());
        // the two local banners of the offline home
        MyBannerView local = new MyBannerView(centre);
        local.showResourceBanners(centre, new int[]{R.drawable.staff_home_banner_1, R.drawable.staff_home_banner_1});
        centre.addContentView(local, new ViewGroup.LayoutParams(480, 200));
        assertTurns(local);
        assertEquals(2, local.dotViews.size());
    }

    /** Lays the banner out, then turns it as autoplay does: three distinct pages each time. */
    static void assertTurns(MyBannerView banner) {
        for (int i = 0; i < 3; i++) {
            banner.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY));
            assertEquals(3, new HashSet<>(Arrays.asList(banner.pager.getChildAt(0), banner.pager.getChildAt(1), banner.pager.getChildAt(2))).size());
            banner.pager.setCurrentItem(banner.pager.getCurrentItem() + 1, false);
        }
    }

    @Test
    public void anAdaptiveTextKeepsItsOwnLines() {
        SDAdaptiveTextView text = new SDAdaptiveTextView(RuntimeEnvironment.getApplication());
        text.layout(0, 0, 1000, 100);
        text.setAdaptiveText("已受理\n感谢反馈");
        assertEquals("已受理\n感谢反馈", text.getText().toString());
    }
}
