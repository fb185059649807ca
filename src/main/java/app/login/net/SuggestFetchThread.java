/*
 * Requests the user's feedback entries on a worker thread. run puts the activity's openId as cont
 * in a fixed envelope with the message name myFeedbackReq and posts it. It keeps the reply text
 * unparsed with setSuggestText and sends message 0 so SuggestHandler can parse it.
 */
package app.login.net;

import android.os.Message;

import airport.flight.helper.AppUtils;

import com.tallevia.airport.mskymf.activity.member.MySuggestActivity;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class SuggestFetchThread extends Thread {
    public final MySuggestActivity activity;

    public SuggestFetchThread(MySuggestActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        // 实例化反馈信息请求的Json数据；

        /*
            这部分是固定参数
         */
        JSONObject params = new JSONObject();
        try {
            params.put("msgname","myFeedbackReq");
            params.put("transactionid","123456");
            params.put("msgsender","android");
            params.put("timestamp","20180725111700");

            // 实例化请求数据段；
            JSONObject contJson = new JSONObject();
            contJson.put("openId", MySuggestActivity.getOpenId(activity));
            params.put("cont",contJson);

            // 显式指定JSON实体以提交数据；
            MySuggestActivity.setSuggestText(activity, AppUtils.postJson
                    ("https://www.data-hub.example/byairport-inf/data", params.toString()));

            // The reply is stored before the message goes out because SuggestHandler reads the
            // stored text when message 0 arrives.
            Message msg = Message.obtain();
            msg.what = 0;

            MySuggestActivity.getHandler(activity).sendMessage(msg);
        } catch (IOException e) {
            e.printStackTrace();
            // On IOException the Toast shows and no message is sent; a JSONException only logs.
            activity.runOnUiThread(new NetworkErrorToast(activity));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
