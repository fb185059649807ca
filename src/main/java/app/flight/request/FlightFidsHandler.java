/*
 * Turns the follow-list reply stored on FlightActivity into a comma-joined string of flight ids.
 * It caches that string under "fids" in the "userInfo" preferences, where FlightListAdapter reads
 * it to mark followed rows.
 */
package app.flight.request;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.tallevia.airport.mskymf.activity.flight.FlightActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class FlightFidsHandler extends Handler {
    public final FlightActivity activity;
    public FlightFidsHandler(FlightActivity activity) {
        this.activity=activity;
    }
    @SuppressLint("NewApi")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            try {
                // 主体内容
                JSONObject rootObj = new JSONObject(FlightActivity.getFocusListReply(activity));
                JSONObject contObj = new JSONObject(rootObj.getString("cont"));
                JSONArray listArray = new JSONArray(contObj.getString("list"));
                String flightStr = "";
                for (int i = 0; i < listArray.length(); i++) {
                    JSONObject flightListObj = listArray.getJSONObject(i);
                    // Each fid is prefixed with a comma, so fids 11 and 22 give ",11,22", and an
                    // empty list gives an empty string.
                    flightStr = flightStr + "," + flightListObj.getString("fid");
                }
                // 将fids缓存到本地
                FlightActivity.setPrefs(activity, activity.getSharedPreferences("userInfo", activity.MODE_PRIVATE));
                FlightActivity.setPrefsEditor(activity,FlightActivity.getPrefs(activity).edit());
                FlightActivity.getPrefsEditor(activity).putString("fids", flightStr);
                // commit writes synchronously on this thread. Any parse failure skips the write,
                // leaving the previous "fids" value in place.
                FlightActivity.getPrefsEditor(activity).commit();
            } catch (Exception e) {

            }
        }
    }
}
