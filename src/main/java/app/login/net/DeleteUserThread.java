/*
 * Sends the account deletion on a worker thread after the token step has stored a token. run calls
 * the delete endpoint with the stored mobile number and access token in the query string. It keeps
 * the parsed reply with setDeleteReply and sends message 2, which CarPlateHandler checks for a
 * status of "200".
 */
package app.login.net;

import android.os.Message;

import airport.flight.helper.AppUtils;

import com.tallevia.airport.mskymf.activity.member.MePlateActivity;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteUserThread extends Thread {
    public final MePlateActivity activity;

    public DeleteUserThread(MePlateActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // json 参数
            JSONObject params = new JSONObject();
            params.put("mobile", MePlateActivity.getTel(activity));
            params.put("access_token", MePlateActivity.getAccessToken(activity));

            String result = AppUtils.fetchUrl
                    ("https://api.service-hub.example/account-service/wx/memberactivity/deleteUserByMobile?" +
                            "mobile=" + MePlateActivity.getTel(activity) + "&access_token=" + MePlateActivity.getAccessToken(activity));

            // A reply that is not a JSON object throws into the JSONException catch, which only
            // logs, so the user sees neither a Toast nor message 2.
            MePlateActivity.setDeleteReply(activity, new JSONObject(result));
            Message msg = Message.obtain();
            msg.what = 2;
            MePlateActivity.getHandler(activity).sendMessage(msg);
        } catch (IOException e) {
            e.printStackTrace();
            activity.runOnUiThread(new NetworkErrorToast(activity));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
