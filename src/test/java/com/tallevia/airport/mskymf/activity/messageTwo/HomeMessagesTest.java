package com.tallevia.airport.mskymf.activity.messageTwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tallevia.airport.mskymf.activity.MainActivity;
import com.tallevia.airport.mskymf.activity.home.HomeFragment;
import com.tallevia.baiyun.airportairline.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestSupport;

/** The message lists and the article page, opened from the home tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeMessagesTest {

    /**
     * Opens MainActivity on the home tab (goFragment 0), taps the view with this id and returns
     * the Intent it started, so the list is built with whatever extras home puts in.
     */
    static Intent fromHome(int id) throws Exception {
        TestSupport.awaitBackend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("goFragment", 0)).setup().get();
        ((HomeFragment) main.homeFragment).view.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    static MessageTwoActivity list(int id) throws Exception {
        MessageTwoActivity a = Robolectric.buildActivity(MessageTwoActivity.class, fromHome(id)).setup().get();
        // The adapter is set only once the first page has arrived.
        TestSupport.waitFor(() -> a.adapter != null);
        return a;
    }

    static String row(MessageTwoActivity a, int position, int id) {
        // A null convertView makes the adapter inflate a fresh row, so the text does not depend on
        // which rows the ListView has laid out.
        View row = a.adapter.getView(position, null, a.listView);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Drags the list slowly up to its end (released without a fling) until one page is asked for, and waits for it. */
    static void scrollToEnd(MessageTwoActivity a, int rows) throws Exception {
        int page = a.page;
        // Up to three drags, stopping as soon as the page number moves, since a single drag may
        // not reach the end.
        for (int i = 0; i < 3 && a.page == page; i++) {
            long t = android.os.SystemClock.uptimeMillis();
            // The last move and the release are both at y 20, so the finger is still when lifted
            // and the list does not fling.
            float[] ys = {400, 380, 200, 20, 20};
            for (int k = 0; k < ys.length; k++) {
                int action = k == 0 ? MotionEvent.ACTION_DOWN : k == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                // Event times are 1000 ms apart, which keeps the drag velocity low.
                a.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000L * k, action, 100, ys[k], 0));
                // Lets the main looper run 20 ms so the list handles each event before the next.
                shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            }
        }
        // On the last page the count stays at rows, so this also returns when nothing more loads.
        TestSupport.waitFor(() -> !a.listView.loading && a.messages.size() == rows);
    }

    /** Job 5: 重要消息 lists notifications ten a page, the end loads the next, past the last a toast. */
    @Test
    public void notificationsListPagesToTheEnd() throws Exception {
        MessageTwoActivity a = list(R.id.home_ll_message);
        assertEquals("重要消息", a.titleText.getText().toString());
        assertTrue(!a.progressDialog.isShowing());
        assertEquals(10, a.adapter.getCount());
        assertEquals("航站楼部分值机柜台调整", row(a, 0, R.id.messages_two_tv_warning));
        assertEquals("2026-03-20 09:00:00", row(a, 0, R.id.messages_two_tv_time));
        // 12 rows in all: 10 on the first page, 2 on the second.
        scrollToEnd(a, 12);
        assertEquals("航站楼无线网络维护通知", row(a, 11, R.id.messages_two_tv_warning));
        // The second page existed, so no end-of-list toast yet.
        assertNull(ShadowToast.getTextOfLatestToast());
        // A further drag at 12 rows finds no more pages and toasts instead.
        scrollToEnd(a, 12);
        assertEquals("已加载全部内容", ShadowToast.getTextOfLatestToast());
    }

    /** A later page reaches the shown list on the UI thread, with its adapter told, not on the loader's. */
    @Test
    public void aLaterPageChangesTheListOnTheUiThread() throws Exception {
        MessageTwoActivity a = list(R.id.home_ll_message);
        a.onLoadMore();
        // Polls up to 300 × 50 ms = 15 s until the loader has posted message 0 to the handler.
        for (int i = 0; i < 300 && !a.handler.hasMessages(0); i++) {
            Thread.sleep(50);
        }
        // The page is posted but not yet handled, so the shown list must still hold only the first
        // 10.
        assertEquals(10, a.messages.size());
        TestSupport.waitFor(() -> a.adapter.getCount() == 12);
    }

    /** A first page that fails tells the user and closes the loading dialog. */
    @Test
    public void aFailedFirstPageClosesTheDialog() throws Exception {
        java.net.ProxySelector system = java.net.ProxySelector.getDefault();
        // Every connection that asks the default ProxySelector goes to loopback port 1, so the
        // first page cannot load.
        java.net.ProxySelector.setDefault(java.net.ProxySelector.of(new java.net.InetSocketAddress("127.0.0.1", 1)));
        try {
            MessageTwoActivity a = Robolectric.buildActivity(MessageTwoActivity.class, new Intent().putExtra("ifNotifications", true)).setup().get();
            TestSupport.waitFor(() -> !a.progressDialog.isShowing());
            assertEquals("加载失败，请检查网络", ShadowToast.getTextOfLatestToast());
        } finally {
            // Restored in finally so later tests in the same JVM reach the network again.
            java.net.ProxySelector.setDefault(system);
        }
    }

    /** Job 5: 更多 beside the ticker lists the news, latest first. */
    @Test
    public void newsListShowsTheLatestNewsFirst() throws Exception {
        MessageTwoActivity a = list(R.id.home_tv_notice_more);
        assertEquals("晨光头条", a.titleText.getText().toString());
        assertEquals(7, a.adapter.getCount());
        assertEquals("候机楼新增餐饮店铺", row(a, 0, R.id.messages_two_tv_warning));
    }

    /** Jobs 6 and 4: a row opens its article, shown with its title, time and HTML; back closes it. */
    @Test
    public void rowOpensItsArticle() throws Exception {
        MessageTwoActivity a = list(R.id.home_ll_message);
        // Position 1 is the second row, whose article id is 102.
        a.listView.performItemClick(a.adapter.getView(1, null, a.listView), 1, 1);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(MessageHtmlActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(102, open.getIntExtra("articleID", 0));
        MessageHtmlActivity html = Robolectric.buildActivity(MessageHtmlActivity.class, open).setup().get();
        // The title stays empty until the article has loaded.
        TestSupport.waitFor(() -> html.warningText.getText().length() > 0);
        assertEquals("雷雨天气航班延误提示", html.warningText.getText().toString());
        assertEquals("2026-03-19 09:00:00", html.timeText.getText().toString());
        assertTrue(shadowOf(html.contentView).getLastLoadDataWithBaseURL().data.contains("<p>雷雨天气航班延误提示"));
        html.findViewById(R.id.tab_goback).performClick();
        assertTrue(html.isFinishing());
    }
}
