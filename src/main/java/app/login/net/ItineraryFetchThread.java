/*
 * Requests the user's journeys on a worker thread. run puts the activity's openId as cont inside a
 * fixed envelope of message name, transaction id, sender and timestamp. It posts the envelope and
 * sends message 0 once the reply text is stored.
 */
package app.login.net;

import android.os.Message;

import airport.flight.helper.AppUtils;

import com.tallevia.airport.mskymf.activity.member.MyItineraryActivity;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the journey request and stores the raw reply for ItineraryHandler to parse.
 */
public class ItineraryFetchThread extends Thread {
    public final MyItineraryActivity activity;

    public ItineraryFetchThread(MyItineraryActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public void run() {
        // 实例化行程信息的Json数据；

        /*
            这部分是固定参数
         */
        JSONObject params = new JSONObject();
        try {
            params.put("msgname","personalJourneyReq");
            params.put("transactionid","123456");
            params.put("msgsender","android");
            params.put("timestamp","20180725111700");

            // 实例化请求数据段；
            JSONObject contJson = new JSONObject();
            contJson.put("openId", MyItineraryActivity.getOpenId(activity));
            params.put("cont",contJson);

            // 显式指定JSON实体以提交数据；
            MyItineraryActivity.setRawReply(activity, AppUtils.postJson
                    ("https://www.data-hub.example/byairport-inf/data", params.toString()));

            // The reply is stored before this message is created because the handler reads the
            // stored text as soon as message 0 arrives.
            Message msg = Message.obtain();
            msg.what = 0;
            MyItineraryActivity.getHandler(activity).sendMessage(msg);
        } catch (IOException e) {
            e.printStackTrace();
            // Only an IOException shows the network Toast; a JSONException is just logged. In both
            // cases message 0 is not sent, so the list is not rebuilt.
            activity.runOnUiThread(new NetworkErrorToast(activity));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
