/*
 * Receives the results of the plate screen's worker threads on the looper of the thread that
 * created it, so the Toasts and the activity start below run there. Message 0 shows the msg text
 * of the plate-update reply, and message 1 starts the delete step once the token is stored.
 * Message 2 checks the delete reply and, on success, clears the saved user data and returns to the
 * main screen. Other what values are ignored.
 */
package app.login.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tallevia.airport.mskymf.activity.MainActivity;
import com.tallevia.airport.mskymf.activity.member.MePlateActivity;

import org.json.JSONException;

public class CarPlateHandler extends Handler {
    public final MePlateActivity activity;

    public CarPlateHandler(MePlateActivity activity) {
        /*
            车牌绑定页 消息处理器
         */
        super();
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(msg.what == 0) {
            try {
                Toast.makeText(activity,
                        MePlateActivity.getUpdateReply(activity).getString("msg"), Toast.LENGTH_LONG).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (msg.what == 1) {
            //已获取access_token
            activity.startDeleteThread();
        } else if (msg.what == 2) {
            //删除用户
            try {
                // Only a status of exactly "200" counts as success; any other status leaves the
                // user on this screen with no message, and a missing key throws into the catch.
                if (MePlateActivity.getDeleteReply(activity).getString("status").equals("200")) {
                    Toast.makeText(activity, MePlateActivity.getDeleteReply(activity).getString("msg"), Toast.LENGTH_LONG).show();
                    //解绑之后设置缓存信息值为""以及跳转到主页
                    MePlateActivity.setUserPrefs(activity, activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE));
                    MePlateActivity.setEditor(activity, MePlateActivity.getUserPrefs(activity).edit());
                    MePlateActivity.getEditor(activity).putString("Userdata","");
                    MePlateActivity.getEditor(activity).putString("openId", "");
                    MePlateActivity.getEditor(activity).commit();
                    Intent intent = new Intent(activity, MainActivity.class);
                    // NEW_TASK together with CLEAR_TASK empties the back stack, so Back cannot
                    // return to the unbound plate screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("goFragment", 0);
                    activity.startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
