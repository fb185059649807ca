package app.staff.home;

import android.os.Message;

import java.io.IOException;

public class BadgeCallback implements d.h {

    public final StaffInfoPresenter presenter;

    public BadgeCallback(StaffInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(d.g call, d.P response) throws IOException {
        StaffInfoPresenter.setCountResponse(presenter, response.a().f());
        Message msg = Message.obtain();
        msg.what = 3;
        StaffInfoPresenter.getHandler(presenter).sendMessage(msg);
    }

    @Override
    public void a(d.g call, IOException e) {
        // no-op
    }
}
