/*
 * Stores the username reply body on the presenter from OkHttp's callback thread and sends code 2,
 * which StaffInfoHandler uses to fill in the name and the avatar.
 */
package app.staff.home;

import android.os.Message;

import java.io.IOException;

public class UsernameCallback implements okhttp3.Callback {

    public final StaffInfoPresenter presenter;

    public UsernameCallback(StaffInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
        StaffInfoPresenter.setUsernameResponse(presenter, response.body().string());
        Message msg = Message.obtain();
        // Code 2 selects the username branch; that branch re-reads the stored body rather than
        // msg.obj.
        msg.what = 2;
        msg.obj = StaffInfoPresenter.getUsernameResponse(presenter);
        StaffInfoPresenter.getHandler(presenter).sendMessage(msg);
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        // no-op
    }
}
