package app.flight.request;

import android.os.Message;

import com.tallevia.airport.mskymf.activity.flight.flightListViewActivity;

import java.io.IOException;

import airport.flight.helper.AppUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**************************
 * 删除关注的航班 （取消一个航班的关注）
 **************************/
public class ListUnfocusThread extends Thread {

    public final flightListViewActivity activity;  //航班列表Activity
    public final String flightId;                  //航班ID
    /**
     * flightId is sent unchanged as "fid". An unfollow request goes out even if the flight is not
     * currently followed.
     */
    public ListUnfocusThread(flightListViewActivity activity, String flightId) {
        this.activity = activity;
        // A null flightId leaves "fid" out, because org.json's put removes the key when the value
        // is null.
        this.flightId = flightId;
    }
    @Override
    public void run() {
        //生成请求包
        JSONObject request = new JSONObject();
        // Only IOException and JSONException are caught. On an IOException the old result is
        // cleared and code 5 is still sent, so the Handler closes the dialog.
        try {
            request.put("msgname", "flightUnfocusReq");//功能号
            request.put("transactionid", "123456");//流水号
            request.put("msgsender", "android");//消息发送者标识
            // The transaction id and timestamp are fixed strings, the same on every unfollow
            // request.
            request.put("timestamp", "20180725151913");   //消息发送时间戳
            //生成消息体
            JSONObject jsonCont = new JSONObject();
            //openId标识
            jsonCont.put("openId", flightListViewActivity.getOpenid(activity));
            //关注的航班ID
            jsonCont.put("fid", flightId);
            request.put("cont", jsonCont);
            //发送请求包，获取返回信息   发送json
            String json = AppUtils.postJson("https://www.airport.example/flight-api/data", request.toString());
            //保存返回信息，并通知Handler
            flightListViewActivity.setUnfocusReply(activity, json);
            //Handler 消息
            Message msg = Message.obtain();
            // Code 5 marks the unfollow reply. It is distinct from 0 to 2 for tabs, 3 for the list
            // and 4 for follow.
            msg.what = 5;
            //Handler 消息发送
            flightListViewActivity.getHandler(activity).sendMessage(msg);
            //异常信息的捕获
        } catch (IOException e) {
            e.printStackTrace();
            flightListViewActivity.setUnfocusReply(activity, null);
            flightListViewActivity.getHandler(activity).sendEmptyMessage(5);
        } catch (JSONException e) {
            // A JSONException sends no code 5 and leaves the earlier stored result in place.
            e.printStackTrace();
        }
    }
}
