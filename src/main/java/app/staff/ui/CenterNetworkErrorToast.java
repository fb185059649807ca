package app.staff.ui;

import android.widget.Toast;

public class CenterNetworkErrorToast implements Runnable {

    public final LoginSuccessCallback callback;

    public CenterNetworkErrorToast(LoginSuccessCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Toast.makeText(callback.activity, "请检查网络是否链接", Toast.LENGTH_SHORT).show();
    }
}
