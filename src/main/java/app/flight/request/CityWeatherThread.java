/*
 * Fetches today's weather for one city code on a worker thread and passes it to the details
 * screen. The request names the code as cont.cityszm. The reply's cont is stored with
 * setWeatherCity and parsed into the activity's shared JSON data, and then a message with
 * resultWhat goes to the activity's handler. Each run overwrites that shared data, and
 * FlightDetailsHandler starts the destination query only after it has read the origin result.
 */
package app.flight.request;

import android.os.Message;

import com.tallevia.airport.mskymf.activity.flight.flightDeatailsActivity;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import airport.flight.helper.AppUtils;

public class CityWeatherThread extends Thread {
    public final flightDeatailsActivity activity;
    public final String cityCode;
    public final int resultWhat;
    public CityWeatherThread(flightDeatailsActivity activity, String cityCode, int resultWhat) {
        this.activity = activity;
        this.cityCode = cityCode;
        this.resultWhat = resultWhat;
    }
    @Override
    public void run() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("msgname", "CityWeatherTodayReq");
            obj.put("transactionid", "123456");
            obj.put("msgsender", "android");
            obj.put("timestamp", "20180725151913");
            JSONObject cont = new JSONObject();
            cont.put("cityszm", cityCode);
            obj.put("cont", cont);
            String result = AppUtils.postJson(
                    "https://service.example/api/data", obj.toString());
            JSONObject reply = new JSONObject(result);
            flightDeatailsActivity.setWeatherCity(activity,reply.getString("cont"));
            flightDeatailsActivity.setJsonData(activity,new JSONObject(flightDeatailsActivity.getWeatherCity(activity)));
            //返回结果
            Message msg = Message.obtain();
            msg.what = resultWhat;
            flightDeatailsActivity.getHandler(activity).sendMessage(msg);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
