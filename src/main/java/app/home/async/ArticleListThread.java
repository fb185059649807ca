/*
 * Fetches the first five "news" articles on a background thread and keeps the decoded list on the
 * fragment, plus a formatted title for each entry. It then sends message 2 so the handler starts
 * the notice rotation. Any exception, including a parse error partway through the loop, lands in
 * one catch. That catch may schedule ArticleRetryRunnable on the handler, which reruns the load
 * and raises the retry count.
 */
package app.home.async;

import android.os.Message;

import com.tallevia.airport.mskymf.activity.home.HomeFragment;

import airport.flight.helper.AppUtils;
import airport.flight.helper.TitleFormatter;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticleListThread extends Thread {

    public final HomeFragment fragment;

    public ArticleListThread(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        JSONObject rootJson = new JSONObject();
        try {
            rootJson.put("msgname", "QryArticleListReq");
            rootJson.put("transactionid", "123456");
            rootJson.put("msgsender", "android");
            rootJson.put("timestamp", "20180725111700");

            JSONObject contJson = new JSONObject();
            // Page 1 with page size 5 limits the notices to at most five; isHideContent is sent as
            // the string "true", not a boolean.
            contJson.put("pageNumber", 1);
            contJson.put("pageSize", 5);
            contJson.put("urlKey", "news");
            contJson.put("isHideContent", "true");
            rootJson.put("cont", contJson);

            String responseBody = AppUtils.postJson("https://www.service-host.example/app-inf/data", rootJson.toString());
            JSONObject responseObj = new JSONObject(responseBody);
            // The reply is nested as text twice: "cont" holds an object as a string, and that
            // object's "list" holds the array as a string, so each level is parsed separately.
            String contBody = responseObj.getString("cont");
            JSONObject contObj = new JSONObject(contBody);
            String listBody = contObj.getString("list");
            HomeFragment.setNoticeArray(fragment, new JSONArray(listBody));

            int length = HomeFragment.getNoticeArray(fragment).length();
            // The titles array is sized from the notice array before it is filled, so title i is
            // built from notice entry i.
            HomeFragment.setNoticeTitles(fragment, new String[length]);
            for (int index = 0; index < length; index++) {
                JSONObject item = HomeFragment.getNoticeArray(fragment).getJSONObject(index);
                HomeFragment.getNoticeTitles(fragment)[index] = TitleFormatter.format(item.getString("title"));
            }
            Message message = Message.obtain();
            message.what = 2;
            HomeFragment.getHandler(fragment).sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure retries after 3000 ms while noticeRetries is at most 9; each retry
            // bumps it, capping retries at about ten.
            if (HomeFragment.getNoticeRetries(fragment) <= 9) {
                HomeFragment.getHandler(fragment).postDelayed(new ArticleRetryRunnable(this), 3000L);
            }
        }
    }
}
