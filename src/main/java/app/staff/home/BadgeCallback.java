/*
 * Receives the message-status reply on OkHttp's callback thread, stores its body on the presenter
 * and sends code 3, the code StaffInfoHandler uses to read that body and set the message badge.
 */
package app.staff.home;

import android.os.Message;

import java.io.IOException;

public class BadgeCallback implements okhttp3.Callback {

    public final StaffInfoPresenter presenter;

    public BadgeCallback(StaffInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
        StaffInfoPresenter.setMessageStatusResponse(presenter, response.body().string());
        // The body is stored before the message is sent because the handler reads it back from the
        // presenter; msg.obj is not set here.
        Message msg = Message.obtain();
        msg.what = 3;
        StaffInfoPresenter.getHandler(presenter).sendMessage(msg);
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        // no-op
    }
}
