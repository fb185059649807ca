/*
 * Runs on a worker thread to get an access token for the plate-unbind flow. run posts a JSON body
 * with fixed credentials and the grant type, and reads access_token from the reply into the
 * activity. It then sends message 1, which CarPlateHandler answers by starting the delete step. A
 * network or JSON failure instead shows NetworkErrorToast on the UI thread and sends nothing, so
 * the deletion never starts.
 */
package app.login.net;

import android.os.Message;

import airport.flight.helper.AppUtils;

import com.tallevia.airport.mskymf.activity.member.MePlateActivity;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches an OAuth token with the password grant, stores it through setAccessToken, and then signals
 * message 1.
 */
public class AccessTokenThread extends Thread {
    public final MePlateActivity activity;

    public AccessTokenThread(MePlateActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        //获取access_token
        try {
            // json 参数
            JSONObject params = new JSONObject();
            params.put("username", "YOUR_USERNAME");
            params.put("password", "YOUR_PASSWORD");
            params.put("grant_type", "password");
            params.put("client_secret", "YOUR_CLIENT_SECRET");
            params.put("client_id", "YOUR_CLIENT_ID");
            String result = AppUtils.postJson
                    ("https://api.service-hub.example/oauth/oauth/access_token", params.toString());
            // getString throws JSONException when the reply has no access_token, which lands in
            // the catch below, so no token is stored and message 1 is never sent.
            JSONObject jsonObject = new JSONObject(result);

            // DeleteUserThread later sends this token as access_token.
            MePlateActivity.setAccessToken(activity, jsonObject.getString("access_token"));
            Message msg = Message.obtain();
            msg.what = 1;
            MePlateActivity.getHandler(activity).sendMessage(msg);
        } catch (IOException e) {
            e.printStackTrace();
            activity.runOnUiThread(new NetworkErrorToast(activity));
        } catch (JSONException e) {
            e.printStackTrace();
            activity.runOnUiThread(new NetworkErrorToast(activity));
        }
    }
}
