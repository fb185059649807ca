/*
 * Robolectric tests of the staff web page activity. Each builds it from a type, an id and extra
 * parameters, then reads the loaded URL from the shadow of the WebView it hosts. They check the
 * route and its session query, the reload from the empty view, the error page and its retry
 * through actionFromJs, and closing by popNavigation or the back button. They also check how a
 * gallery picture is handed to the page's script. The session id that every URL must end with
 * comes from StaffLoginTest.signIn.
 */
package com.tallevia.airport.mskymf.activity.staffcenter.staffragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.staff.home.HomeWebViewClient;

import com.tallevia.airport.mskymf.activity.staffcenter.StaffLoginTest;
import com.tallevia.baiyun.airportairline.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class StaffWebViewTest {
    /**
     * Base of every route; the route name and its query are appended after the hash.
     */
    static final String DOMAIN = "https://www.staffportal.example/es_pmd/#/";

    static StaffHomeWebViewActivity page(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StaffHomeWebViewActivity.class).putExtras(extras);
        return Robolectric.buildActivity(StaffHomeWebViewActivity.class, intent).setup().get();
    }

    static WebView web(StaffHomeWebViewActivity page) {
        // The WebView is taken as the first child of the container view, not found by an id of its
        // own.
        return (WebView) ((ViewGroup) page.findViewById(R.id.staffhome_webview_wv)).getChildAt(0);
    }

    @Test
    public void theFavouritesPageClearsAndReloadsRetriesAfterAnErrorAndCloses() throws Exception {
        String sid = StaffLoginTest.signIn("wangfang", "wf2468");
        StaffHomeWebViewActivity page = page(new Intent().putExtra("type", 1).putExtra("id", 3));
        WebView web = web(page);
        String url = DOMAIN + "userCollection?sessionid=" + sid;
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.title_ll.getVisibility());
        // With no error shown, actionFromJs is expected to leave the page on the same URL.
        page.actionFromJs();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        page.findViewById(R.id.staff_home_webview_empty).performClick();
        // The reload may be posted, so the looper runs until the shadow counts exactly one.
        TestSupport.waitFor(() -> shadowOf(web).getReloadInvocations() == 1);

        // Marks the page as started, then reports a host-lookup failure through a new
        // HomeWebViewClient bound to the same activity; the bundled error page is expected next,
        // and actionFromJs must bring back the original URL.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        new HomeWebViewClient(page).onReceivedError(page.webView, -2, "net::ERR_NAME_NOT_RESOLVED", url);
        assertEquals("file:///android_asset/html/others/error.html", shadowOf(web).getLastLoadedUrl());
        page.actionFromJs();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        page.popNavigation();
        assertTrue(page.isFinishing());
        // A second page shows the back button finishing the activity as popNavigation did.
        StaffHomeWebViewActivity other = page(new Intent().putExtra("type", 0).putExtra("id", 2));
        other.findViewById(R.id.staff_home_webview_goback).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void eachTypeAndIdOpensItsRouteWithTheSession() throws Exception {
        String sid = StaffLoginTest.signIn("wangfang", "wf2468");
        // Type 0 with id 2 opens catePage; type 2 with id 0 opens a news detail built from
        // parameterClassify and parameterId; type 2 with id 2 and type2 咨询 opens a consult
        // feedback detail. The session id comes last each time.
        assertEquals(DOMAIN + "catePage?sessionid=" + sid,
                shadowOf(web(page(new Intent().putExtra("type", 0).putExtra("id", 2)))).getLastLoadedUrl());
        assertEquals(DOMAIN + "newsDetail?type=newsMessage&classify=CKY006&id=202&sessionid=" + sid,
                shadowOf(web(page(new Intent().putExtra("type", 2).putExtra("id", 0).putExtra("parameterId", 202)
                        .putExtra("parameterClassify", "CKY006")))).getLastLoadedUrl());
        assertEquals(DOMAIN + "feedbackDetail?type=consult&id=7&sessionid=" + sid,
                shadowOf(web(page(new Intent().putExtra("type", 2).putExtra("id", 2).putExtra("parameterId", 7)
                        .putExtra("type2", "咨询")))).getLastLoadedUrl());
    }

    @Test
    public void aPictureFromTheGalleryReachesThePageOnOneLine() throws Exception {
        StaffHomeWebViewActivity page = page(new Intent().putExtra("type", 1).putExtra("id", 0));
        // Requests a file with code 3; the picker intent this starts is captured so the result can
        // be sent back against it.
        page.androidFlile(3);
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        Uri picture = Uri.parse("content://media/external/images/media/9");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 by 8 PNG is registered behind the picture's URI so the activity reads real image
        // bytes.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(page.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        String url = shadowOf(web(page)).getLastLoadedUrl();
        // The prefix javascript:window.androidBase(3," is 33 characters, so a length over 120
        // means at least 88 characters of picture data follow, and these must hold no line break.
        assertTrue(url, url.startsWith("javascript:window.androidBase(3,\"") && url.length() > 120 && !url.contains("\n"));
    }
}
