/*
 * Sends a flightFocusListReq for the activity's openId on a background thread and stores the raw
 * reply text on FlightAttentionActivity. It then posts message 0 to the activity's handler, so
 * parsing and list updates happen on that handler's thread.
 */
package app.flight.request;

import android.os.Message;
import android.util.Log;

import com.tallevia.airport.mskymf.activity.flight.FlightAttentionActivity;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import airport.flight.helper.AppUtils;

public class AttentionRequestThread extends Thread {
    public final FlightAttentionActivity activity;

    public AttentionRequestThread(FlightAttentionActivity activity) {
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
            contObj.put("openId", FlightAttentionActivity.getOpenId(activity));
            rootObj.put("cont", contObj);
            // postJson blocks this thread until the reply arrives; the reply is stored before the
            // message is sent, so the handler finds it already set.
            FlightAttentionActivity.setFocusListReply(activity,AppUtils.postJson("https://www.gbiac.net/byairport-inf/data", rootObj.toString()));
            Log.e("llll", FlightAttentionActivity.getFocusListReply(activity));
            Message msg = Message.obtain();
            msg.what = 0;
            FlightAttentionActivity.getHandler(activity).sendMessage(msg);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
