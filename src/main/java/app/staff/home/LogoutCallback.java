package app.staff.home;

import android.os.Message;

import java.io.IOException;

public class LogoutCallback implements d.h {

    public final StaffInfoPresenter presenter;

    public LogoutCallback(StaffInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(d.g call, d.P response) throws IOException {
        StaffInfoPresenter.setLogoutResponse(presenter, response.a().f());
        Message msg = Message.obtain();
        msg.what = 0;
        msg.obj = StaffInfoPresenter.getLogoutResponse(presenter);
        StaffInfoPresenter.getHandler(presenter).sendMessage(msg);
    }

    @Override
    public void a(d.g call, IOException e) {
        // no-op
    }
}
