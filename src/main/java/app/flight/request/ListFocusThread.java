package app.flight.request;

import android.os.Message;

import com.tallevia.airport.mskymf.activity.flight.flightListViewActivity;

import java.io.IOException;

import airport.flight.helper.AppUtils;
import org.json.JSONException;
import org.json.JSONObject;

/****************************
计划关注/添加到我的关注
****************************/
public class ListFocusThread extends Thread {
    public final flightListViewActivity activity;  //航班列表Activity
    public final String flightId;                  //航班ID

    /**
     * flightId is sent unchanged as "fid" in the follow request, together with the Activity's
     * openId.
     */
    public ListFocusThread(flightListViewActivity activity, String flightId) {
        this.activity = activity;
        // A null flightId leaves "fid" out of the request, because org.json's put removes the key
        // when the value is null.
        this.flightId = flightId;
    }

    @Override
    public void run() {
        //生成请求包
        JSONObject request = new JSONObject();
        // Only IOException and JSONException are caught. On an IOException the old reply is
        // cleared and code 4 is still sent, so the Handler closes the dialog.
        try {
            request.put("msgname", "flightFocusReq");//功能号
            request.put("transactionid", "123456");//流水号
            request.put("msgsender", "android");//消息发送者标识
            // The transaction id and timestamp are fixed strings, sent the same on every follow
            // request.
            request.put("timestamp", "20180725151913");//消息发送时间戳

            JSONObject jsonCont = new JSONObject();
            //openId
            jsonCont.put("openId", flightListViewActivity.getOpenid(activity));
            //航班ID
            jsonCont.put("fid", flightId);
            //生成请求体
            request.put("cont", jsonCont);
            //向服务器发送post请求
            String json = AppUtils.postJson("https://www.airport.example/flight-api/data", request.toString());
            // The raw reply is stored unparsed before notifying, so the Handler reads it when it
            // handles code 4.
            flightListViewActivity.setFocusReply(activity, json);
            //Handler 消息
            Message msg = Message.obtain();
            // Code 4 marks the follow reply. It must not collide with 0 to 2, 3 or 5, which the
            // Handler uses for the other requests.
            msg.what = 4;
            //Handler 消息发送
            flightListViewActivity.getHandler(activity).sendMessage(msg);
            //异常信息的捕获
        } catch (IOException e) {
            e.printStackTrace();
            flightListViewActivity.setFocusReply(activity, null);
            flightListViewActivity.getHandler(activity).sendEmptyMessage(4);
        } catch (JSONException e) {
            // A JSONException sends no code 4, so the Handler never learns of this run, and the
            // earlier reply stays stored.
            e.printStackTrace();
        }
    }
}
