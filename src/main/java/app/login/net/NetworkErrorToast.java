package app.login.net;

import android.app.Activity;
import android.widget.Toast;

/**
 * Run on the UI thread when a member request fails, so the user learns that nothing came back.
 */
public class NetworkErrorToast implements Runnable {

    public final Activity activity;

    public NetworkErrorToast(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Toast needs the UI thread, which is why this runs as a Runnable. The activity is only
        // its context.
        Toast.makeText(activity, "请检查网络是否链接", Toast.LENGTH_SHORT).show();
    }
}
