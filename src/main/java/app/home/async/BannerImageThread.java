/*
 * Loads the rolling-banner album on a background thread. Each entry becomes an absolute image
 * address plus a jump target, both stored on the fragment. It then sends message 4 so the handler
 * splits the addresses and shows the banner view. A failure of any kind may schedule
 * BannerRetryRunnable through the handler.
 */
package app.home.async;

import android.os.Message;

import com.tallevia.airport.mskymf.activity.home.HomeFragment;

import airport.flight.helper.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerImageThread extends Thread {

    public final HomeFragment fragment;

    public BannerImageThread(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        JSONObject rootJson = new JSONObject();
        try {
            rootJson.put("msgname", "QryImageListReq");
            rootJson.put("transactionid", "123456");
            rootJson.put("msgsender", "android");
            rootJson.put("timestamp", "20180725111700");

            JSONObject contJson = new JSONObject();
            contJson.put("albumKey", "appRollingImage");
            rootJson.put("cont", contJson);

            String responseBody = AppUtils.postJson("https://www.service-host.example/app-inf/data", rootJson.toString());
            JSONObject responseObj = new JSONObject(responseBody);
            String contBody = responseObj.getString("cont");
            // Unlike the article reply, "cont" here is the array text itself, with one object per
            // banner.
            JSONArray array = new JSONArray(contBody);
            for (int index = 0; index < array.length(); index++) {
                JSONObject pair = array.getJSONObject(index);
                String imageUrl = "https://www.service-host.example/app-image/" + pair.getString("imageUrl");
                // Each address is appended with a trailing comma, so banners "a.png" and "b.png"
                // give "<prefix>a.png,<prefix>b.png,", which the handler splits back into two
                // items.
                HomeFragment.setBannerImageUrls(fragment, HomeFragment.getBannerImageUrls(fragment) + imageUrl + ",");
                // The jump target shares its image's index, so the click listener can look it up
                // by banner position.
                HomeFragment.getBannerJumpUrls(fragment)[index] = pair.getString("jumpUrl");
            }
            Message message = Message.obtain();
            message.what = 4;
            HomeFragment.getHandler(fragment).sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
            // Failures retry after 3000 ms while bannerRetries is at most 9, so at most about ten
            // attempts.
            if (HomeFragment.getBannerRetries(fragment) <= 9) {
                HomeFragment.getHandler(fragment).postDelayed(new BannerRetryRunnable(this), 3000L);
            }
        }
    }
}
