/*
 * Posted to the main looper after a failed visitor login. It shows a short toast on the login
 * activity and, unlike the login variant, leaves the buttons unchanged.
 */
package app.staff.ui;

import android.widget.Toast;

public class VisitorNetworkErrorToast implements Runnable {

    public final VisitorLoginCallback callback;

    public VisitorNetworkErrorToast(VisitorLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Toast.makeText(callback.activity, "请检查网络是否链接", Toast.LENGTH_SHORT).show();
    }
}
