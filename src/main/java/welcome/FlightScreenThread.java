/*
 * Posts a default flight list query for terminal T1 on a background thread, stores the response's
 * cont value as raw text in the activity, and sends message 1 so the handler can save it. On an
 * I/O or JSON error the stack trace is printed and no message is sent, so nothing is stored.
 */
package welcome;

import android.os.Message;

import airport.flight.helper.AppUtils;

import com.tallevia.airport.mskymf.activity.WelcomeActivity;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class FlightScreenThread extends Thread {
	public final WelcomeActivity activity;

    public FlightScreenThread(WelcomeActivity activity) {
        this.activity = activity;
    }

    //子线程获取网络中的内容
    @Override
    public void run() {
        JSONObject json = new JSONObject();// 主json包
        try {
            json.put("msgname", "QryFlightDefaultListReq");
            json.put("transactionid", "123456");
            json.put("msgsender", "android");
            json.put("timestamp", "20180725111700");
            // 请求数据
            JSONObject jsonSession = new JSONObject();
            jsonSession.put("terminal", "T1");
            // 到/出港
            jsonSession.put("depOrArr", 1);
            jsonSession.put("day", 0);
            jsonSession.put("type", "W/Z");

            json.put("cont", jsonSession);

            String responseBody = AppUtils.postJson("https://www.service.example/inf/data", json.toString());
            JSONObject njson = new JSONObject(responseBody);
            // 保存应答中的cont
            WelcomeActivity.setScreenString(activity, njson.getString("cont"));
            //通知主线程
            Message message = Message.obtain();
            // Code 1 makes the handler write this text under the ScreenString preference key.
            message.what = 1;

            WelcomeActivity.getHandler(activity).sendMessage(message);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
