package app.staff.home;

import android.os.Message;

import java.io.IOException;

public class UsernameCallback implements d.h {

    public final StaffInfoPresenter presenter;

    public UsernameCallback(StaffInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(d.g call, d.P response) throws IOException {
        StaffInfoPresenter.setUsernameResponse(presenter, response.a().f());
        Message msg = Message.obtain();
        msg.what = 2;
        msg.obj = StaffInfoPresenter.getUsernameResponse(presenter);
        StaffInfoPresenter.getHandler(presenter).sendMessage(msg);
    }

    @Override
    public void a(d.g call, IOException e) {
        // no-op
    }
}
