/*
 * Handles the counts reply off the UI thread. It stores the raw body on the presenter, then sends
 * code 1 with the same string as msg.obj so StaffInfoHandler can set the consult badge.
 */
package app.staff.home;

import android.os.Message;

import java.io.IOException;

public class CountCallback implements okhttp3.Callback {

    public final StaffInfoPresenter presenter;

    public CountCallback(StaffInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
        // string() reads the whole body and closes it, so the stored copy is the only one
        // available afterwards.
        StaffInfoPresenter.setCountsResponse(presenter, response.body().string());
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = StaffInfoPresenter.getCountsResponse(presenter);
        StaffInfoPresenter.getHandler(presenter).sendMessage(msg);
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        // no-op
    }
}
