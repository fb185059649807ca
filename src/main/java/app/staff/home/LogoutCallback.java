/*
 * Stores the logout reply body on the presenter from OkHttp's callback thread, then sends code 0
 * with that body so the presenter's handler can finish the logout.
 */
package app.staff.home;

import android.os.Message;

import java.io.IOException;

public class LogoutCallback implements okhttp3.Callback {

    public final StaffInfoPresenter presenter;

    public LogoutCallback(StaffInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
        StaffInfoPresenter.setLogoutResponse(presenter, response.body().string());
        Message msg = Message.obtain();
        // Code 0 selects StaffInfoHandler's logout branch, which clears the saved credentials and
        // moves to the login screen.
        msg.what = 0;
        msg.obj = StaffInfoPresenter.getLogoutResponse(presenter);
        StaffInfoPresenter.getHandler(presenter).sendMessage(msg);
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        // no-op
    }
}
