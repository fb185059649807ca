/*
 * Acts on code 1 messages for the login screen by parsing the login body stored on the activity
 * again. Status "9" opens the staff center with the "staff" extra set to 1 and finishes the login
 * screen. Any other status re-enables both buttons so the user can retry.
 */
package app.staff.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tallevia.airport.mskymf.activity.staffcenter.StaffCenterActivity;
import com.tallevia.airport.mskymf.activity.staffcenter.StaffLoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResultHandler extends Handler {

    public final StaffLoginActivity activity;

    public LoginResultHandler(StaffLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            try {
                JSONObject responseJson = new JSONObject(StaffLoginActivity.getLoginResponse(activity));
                String message = responseJson.getString("message");
                String status = responseJson.getString("status");
                if (status.equals("9")) {
                    Intent intent = new Intent();
                    intent.setClass(activity, StaffCenterActivity.class);
                    intent.putExtra("staff", 1);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    activity.loginButton.setEnabled(true);
                    activity.visitorButton.setEnabled(true);
                    // The server's message is shown only for status "10" and only when the
                    // activity holds a password. Other failures, such as status "3", just
                    // re-enable the buttons.
                    if (status.equals("10") & (StaffLoginActivity.getPassword(activity) != null)) {
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
