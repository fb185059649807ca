package welcome;

import android.os.Handler;
import android.os.Message;

import airport.flight.helper.NotificationHelper;

import com.tallevia.airport.mskymf.activity.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The deprecated no-argument Handler constructor binds to the looper of the creating thread. This
 * handler must be created on the main thread so the dialog and notification run there.
 */
@SuppressWarnings("deprecation")
public class MainHandler extends Handler {
    public final MainActivity activity;

    public MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    // 在主线程处理子线程取得的内容
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // Message 0 comes from VersionCheckThread: the version reply's cont is in
                // versionInfo.
                try {
                    // A missing key makes getString throw. The exception is only printed, and no
                    // upgrade dialog is shown.
                    JSONObject versionInfo = MainActivity.getVersionInfo(activity);
                    MainActivity.showUpgradeDialogFor(activity, versionInfo.getString("forceType"), versionInfo.getString("upgradeType"),
                            versionInfo.getString("url"), versionInfo.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                // Message 1 comes from MessageStatusCallback: the raw {"count":n} reply is in
                // messageStatus.
                try {
                    // The reply must be a JSON object with an int "count". Bad JSON or a missing
                    // key is only printed.
                    JSONObject object = new JSONObject(MainActivity.getMessageStatus(activity));
                    int count = object.getInt("count");
                    // A count of 0 or less gives no notification.
                    if (count > 0) {
                        NotificationHelper helper = new NotificationHelper(activity, 0);
                        helper.showNotification("消息通知", "您有" + count + "条未读消息", 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
