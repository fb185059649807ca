/*
 * Asks the server, on a worker thread, for the follow list of the activity's openId. The raw reply
 * is stored with setFocusListReply before what 4 is sent to the activity's handler, where
 * FlightDetailsHandler marks this flight as followed if its fid is in the list.
 */
package app.flight.request;

import android.os.Message;

import com.tallevia.airport.mskymf.activity.flight.flightDeatailsActivity;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import airport.flight.helper.AppUtils;

public class DetailsFocusListThread extends Thread {
    public final flightDeatailsActivity activity;
    public DetailsFocusListThread(flightDeatailsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("msgname", "flightFocusListReq");
            obj.put("transactionid", "123456");
            obj.put("msgsender", "android");
            obj.put("timestamp", "20180725111700");
            JSONObject cont = new JSONObject();
            // openId is read from the activity when run starts, not when the thread is built.
            cont.put("openId", flightDeatailsActivity.getOpenId(activity));
            obj.put("cont", cont);
            // postJson runs on this worker thread. On IOException what 4 is still sent with no
            // reply stored, so the handler's catch closes the loading dialog.
            flightDeatailsActivity.setFocusListReply(activity,AppUtils.postJson("https://service.example/api/data",
                    obj.toString()));
            //返回结果4
            Message msg = Message.obtain();
            msg.what = 4;
            flightDeatailsActivity.getHandler(activity).sendMessage(msg);
        } catch (IOException e) {
            e.printStackTrace();
            flightDeatailsActivity.getHandler(activity).sendEmptyMessage(4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
