package app.staff.home;

import android.os.Message;

import java.io.IOException;

public class CountCallback implements d.h {

    public final StaffInfoPresenter presenter;

    public CountCallback(StaffInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(d.g call, d.P response) throws IOException {
        StaffInfoPresenter.setCountsResponse(presenter, response.a().f());
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = StaffInfoPresenter.getCountsResponse(presenter);
        StaffInfoPresenter.getHandler(presenter).sendMessage(msg);
    }

    @Override
    public void a(d.g call, IOException e) {
        // no-op
    }
}
