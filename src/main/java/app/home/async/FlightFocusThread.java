/*
 * Requests the followed-flight list for the stored user's openId on a background thread and keeps
 * the raw reply on the fragment. Parsing happens later in the handler for message 5, on the
 * handler's thread. I/O and JSON errors are printed, and no message is sent.
 */
package app.home.async;

import android.content.Context;
import android.os.Message;

import com.tallevia.airport.mskymf.activity.home.HomeFragment;

import java.io.IOException;

import airport.flight.helper.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FlightFocusThread extends Thread {

    public final HomeFragment fragment;

    public FlightFocusThread(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        JSONObject rootJson = new JSONObject();
        try {
            rootJson.put("msgname", "flightFocusListReq");
            rootJson.put("transactionid", "123456");
            rootJson.put("msgsender", "android");
            rootJson.put("timestamp", "20180725111700");

            JSONObject contJson = new JSONObject();
            // The userInfo preferences are reloaded here, just before getOpenId is read for the
            // request.
            HomeFragment.setUserInfo(fragment, fragment.getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE));
            contJson.put("openId", HomeFragment.getOpenId(fragment));
            rootJson.put("cont", contJson);

            // The reply is stored unparsed, so a malformed body fails only later, in the handler's
            // case 5, which catches the JSONException.
            HomeFragment.setFlightFocusReply(fragment, AppUtils.postJson("https://www.service-host.example/app-inf/data", rootJson.toString()));
            Message message = Message.obtain();
            message.what = 5;
            HomeFragment.getHandler(fragment).sendMessage(message);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
