/*
 * Sends a follow request for one flight on a worker thread, pairing the activity's openId with its
 * flight id as cont.fid. The raw reply is stored with setFocusReply before what 2 is sent to the
 * activity's handler. The handler checks rspcode and, on "0", appends the id to the saved fids.
 */
package app.flight.request;

import android.os.Message;

import com.tallevia.airport.mskymf.activity.flight.flightDeatailsActivity;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import airport.flight.helper.AppUtils;

public class DetailsFocusThread extends Thread {
    public final flightDeatailsActivity activity;
    public DetailsFocusThread(flightDeatailsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("msgname", "flightFocusReq");
            obj.put("transactionid", "123456");
            obj.put("msgsender", "android");
            obj.put("timestamp", "20180725151913");
            JSONObject cont = new JSONObject();
            cont.put("openId", flightDeatailsActivity.getOpenId(activity));
            // Both values are read from the activity when run starts, so they reflect its state at
            // that moment, not at construction.
            cont.put("fid", flightDeatailsActivity.getFlightId(activity));
            obj.put("cont", cont);
            flightDeatailsActivity.setFocusReply(activity,AppUtils.postJson("https://service.example/api/data",
                    obj.toString()));
            //返回结果2
            Message msg = Message.obtain();
            msg.what = 2;
            // On an IOException the catch clears the reply and still sends what 2, so the handler's
            // catch closes the loading dialog.
            flightDeatailsActivity.getHandler(activity).sendMessage(msg);
        } catch (IOException e) {
            e.printStackTrace();
            flightDeatailsActivity.setFocusReply(activity, null);
            flightDeatailsActivity.getHandler(activity).sendEmptyMessage(2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
