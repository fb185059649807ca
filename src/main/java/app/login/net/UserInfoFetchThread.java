/*
 * Loads the user's profile on a worker thread. run sends a GET with the activity's unionId as a
 * query parameter, stores the reply text unparsed with setResponseData, and sends message 0 so
 * UserInfoHandler can parse it.
 */
package app.login.net;

import android.os.Message;

import airport.flight.helper.AppUtils;

import com.tallevia.airport.mskymf.activity.member.UserInformationActivity;

import java.io.IOException;

public class UserInfoFetchThread extends Thread {
    public final UserInformationActivity activity;

    public UserInfoFetchThread(UserInformationActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        // 获取用户信息
        try {
            String result = AppUtils.fetchUrl
                    ("https://api.service-hub.example/user-service/getWxClientInfoByUnionId?" + "unionId=" + UserInformationActivity.getUnionId(activity));

            //设置值以便处理
            UserInformationActivity.setResponseData(activity, result);
            Message msg = Message.obtain();
            msg.what = 0;

            UserInformationActivity.getHandler(activity).sendMessage(msg);
        } catch (IOException e) {
            e.printStackTrace();
            // Only network errors are caught here; parsing happens in UserInfoHandler, so a
            // malformed reply is logged there instead.
            activity.runOnUiThread(new NetworkErrorToast(activity));
        }
    }
}
