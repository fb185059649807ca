/*
 * Fetches the followed-flight list for the current user on a background thread. It posts a
 * flightFocusListReq whose body holds the activity's openId, stores the raw reply text in the
 * activity, and then sends message code 3 to the activity's Handler.
 */
package app.flight.request;

import android.os.Message;

import com.tallevia.airport.mskymf.activity.flight.flightListViewActivity;

import java.io.IOException;

import airport.flight.helper.AppUtils;
import org.json.JSONException;
import org.json.JSONObject;

/*****************************
 获取用户关注的航班信息
 *****************************/

public class ListFocusListThread extends Thread {
    public final flightListViewActivity activity;   //Activity

    public ListFocusListThread(flightListViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        JSONObject request = new JSONObject();

        try {
            request.put("msgname", "flightFocusListReq");//功能号
            request.put("transactionid", "123456");//流水号
            request.put("msgsender", "android");//消息发送者标识
            request.put("timestamp", "20180725111700"); //消息发送时间戳

            JSONObject jsonCont = new JSONObject();
            //openId
            jsonCont.put("openId", flightListViewActivity.getOpenid(activity));
            //生成请求体
            request.put("cont", jsonCont);
            //向服务器发送post请求
            String json = AppUtils.postJson("https://www.airport.example/flight-api/data", request.toString());
            // The reply is stored as plain text and is not parsed here.
            flightListViewActivity.setFocusListReply(activity, json);
            //Handler 消息
            Message msg = Message.obtain();
            msg.what = 3;
            //Handler 消息发送
            flightListViewActivity.getHandler(activity).sendMessage(msg);
            //异常信息的捕获
        } catch (IOException e) {
            // On either exception nothing is stored and no message is sent, so the Handler gets no
            // code 3 for this request.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
