/*
 * Requests the follow list for FlightActivity's openId on a background thread, using the same
 * flightFocusListReq message as AttentionRequestThread. It stores the reply on the activity and
 * posts message 0 to the activity's handler; FlightFidsHandler reads this reply when it handles
 * that message.
 */
package app.flight.request;

import android.os.Message;

import com.tallevia.airport.mskymf.activity.flight.FlightActivity;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import airport.flight.helper.AppUtils;

public class FlightFocusThread extends Thread {
    public final FlightActivity activity;
    public FlightFocusThread(FlightActivity activity) {
        this.activity=activity;
    }
    @Override
    public void run() {
        JSONObject rootObj = new JSONObject();
        // 请求数据：jsonObj
        try {
            rootObj.put("msgname", "flightFocusListReq");
            rootObj.put("transactionid", "123456");
            rootObj.put("msgsender", "android");
            rootObj.put("timestamp", "20180725111700");

            JSONObject contObj = new JSONObject();
            contObj.put("openId", FlightActivity.getOpenId(activity));
            rootObj.put("cont", contObj);
            FlightActivity.setFocusListReply(activity, AppUtils.postJson("https://www.gbiac.net/byairport-inf/data", rootObj.toString()));
            Message msg = Message.obtain();
            msg.what = 0;
            // A failure while building the request or posting it skips this message, so the cached
            // fids are not refreshed.
            FlightActivity.getHandler(activity).sendMessage(msg);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
