/*
 * Handles the staff login reply on OkHttp's callback thread. The body is stored on the activity
 * and parsed. When the status is "9", the returned session id and the entered username and
 * password are saved to the private "userInfo" preferences. Every parsed reply is then sent as
 * code 1 to the activity's handler, which decides what happens next.
 */
package app.staff.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tallevia.airport.mskymf.activity.staffcenter.StaffLoginActivity;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginCallback implements okhttp3.Callback {

    public final StaffLoginActivity activity;
    public final String username;
    public final String password;

    public LoginCallback(StaffLoginActivity activity, String username, String password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
        try {
            StaffLoginActivity.setLoginResponse(activity, response.body().string());
            JSONObject object = new JSONObject(StaffLoginActivity.getLoginResponse(activity));
            // Status "9" is the only case that is saved. Any other status skips storage, but the
            // reply is still forwarded to the handler.
            if (object.getString("status").equals("9")) {
                StaffLoginActivity.setSessionId(activity, object.getString("sessionid"));
                StaffLoginActivity.setPrefs(activity, activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE));
                StaffLoginActivity.setPrefsEditor(activity, StaffLoginActivity.getPrefs(activity).edit());
                StaffLoginActivity.getPrefsEditor(activity).putString("username", username);
                StaffLoginActivity.getPrefsEditor(activity).putString("password", password);
                StaffLoginActivity.getPrefsEditor(activity).putString("sessionid", StaffLoginActivity.getSessionId(activity));
                // commit writes synchronously, so the values are stored before the handler can
                // switch screens.
                StaffLoginActivity.getPrefsEditor(activity).commit();
            }
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = StaffLoginActivity.getLoginResponse(activity);
            StaffLoginActivity.getHandler(activity).sendMessage(msg);
        } catch (JSONException e) {
            // Invalid JSON, or a reply without "status", ends here and no message is sent to the
            // handler.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        // onFailure runs on a background thread, so the button reset and toast are posted to the
        // main looper.
        new Handler(Looper.getMainLooper()).post(new LoginNetworkErrorToast(this));
    }
}
