/*
 * Runs on the looper of the thread that created it and handles the three codes sent around the
 * welcome screen: 0 saves the image and jump URL strings, 1 saves the flight screen text, and 2
 * opens the main screen and finishes this activity. Each message first reopens the private
 * userInfo preferences and a fresh editor on the activity.
 */
package welcome;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import airport.flight.helper.IntentNavigator;

import com.tallevia.airport.mskymf.activity.WelcomeActivity;

@SuppressWarnings("deprecation")
public class WelcomeHandler extends Handler {
	public final WelcomeActivity activity;

    public WelcomeHandler(WelcomeActivity activity) {
        this.activity = activity;
    }

    // 将子线程取得的内容保存到userInfo中
    @Override
    @SuppressLint("NewApi")
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        WelcomeActivity.setPrefs(activity, activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE));
        WelcomeActivity.setPrefsEditor(activity, WelcomeActivity.getPrefs(activity).edit());
        switch (msg.what) {
            case 0:
                try {
                    // An exception anywhere in this block, such as from subSequence on an empty
                    // string, is swallowed and nothing is committed.
                    WelcomeActivity.getImgUrls(activity).subSequence(0, WelcomeActivity.getImgUrls(activity).length() - 1);
                    WelcomeActivity.getPrefsEditor(activity).putString("imgUrl", WelcomeActivity.getImgUrls(activity));
                    WelcomeActivity.getPrefsEditor(activity).putString("wvURL", WelcomeActivity.getJumpUrls(activity));
                    // commit writes synchronously on this thread and stores both keys together.
                    WelcomeActivity.getPrefsEditor(activity).commit();
                } catch (Exception e) {}
                break;
            case 1:
                WelcomeActivity.getPrefsEditor(activity).putString("ScreenString", WelcomeActivity.getScreenString(activity));
                WelcomeActivity.getPrefsEditor(activity).commit();
                break;
            case 2:
                IntentNavigator.startMain(activity, 0);
                activity.finish();
                break;
            default:
                break;
        }
    }
}
