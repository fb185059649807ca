/*
 * Builds a request for the "airLine" image album and posts it from this background thread. It
 * stores the reply's "cont" text on the fragment, then sends message 1 so the handler saves that
 * text to preferences. I/O and JSON errors are only printed, and no message is sent, so nothing is
 * saved for that attempt.
 */
package app.home.async;

import android.os.Message;

import com.tallevia.airport.mskymf.activity.home.HomeFragment;

import java.io.IOException;

import airport.flight.helper.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AirlineImageThread extends Thread {

    public final HomeFragment fragment;

    public AirlineImageThread(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // All four request threads put the same fixed values in transactionid, msgsender and
        // timestamp; only msgname and cont differ per query.
        JSONObject rootJson = new JSONObject();
        try {
            rootJson.put("msgname", "QryImageListReq");
            rootJson.put("transactionid", "123456");
            rootJson.put("msgsender", "android");
            rootJson.put("timestamp", "20180725111700");

            JSONObject contJson = new JSONObject();
            contJson.put("albumKey", "airLine");
            rootJson.put("cont", contJson);

            String responseBody = AppUtils.postJson("https://www.service-host.example/app-inf/data", rootJson.toString());
            JSONObject responseObj = new JSONObject(responseBody);
            // "cont" is stored as raw text, not parsed, so code that reads logoJson has to decode
            // it itself.
            HomeFragment.setLogoJson(fragment, responseObj.getString("cont"));
            Message message = Message.obtain();
            message.what = 1;
            HomeFragment.getHandler(fragment).sendMessage(message);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
