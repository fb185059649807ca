/*
 * Runs on the main thread after a failed login request. It re-enables the login and visitor
 * buttons so the user can retry, then shows a short toast.
 */
package app.staff.ui;

import android.widget.Toast;

public class LoginNetworkErrorToast implements Runnable {

    public final LoginCallback callback;

    public LoginNetworkErrorToast(LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.loginButton.setEnabled(true);
        callback.activity.visitorButton.setEnabled(true);
        Toast.makeText(callback.activity, "请检查网络是否链接", Toast.LENGTH_SHORT).show();
    }
}
