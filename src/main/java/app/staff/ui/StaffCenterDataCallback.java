package app.staff.ui;

import android.os.Message;

import com.tallevia.airport.mskymf.activity.staffcenter.StaffCenterActivity;

import java.io.IOException;

public class StaffCenterDataCallback implements d.h {

    public final StaffCenterActivity activity;

    public StaffCenterDataCallback(StaffCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(d.g call, d.P response) throws IOException {
        StaffCenterActivity.setSessionToken(activity, response.a().f());
        Message msg = Message.obtain();
        msg.what = 0;
        msg.obj = StaffCenterActivity.getSessionToken(activity);
        StaffCenterActivity.getHandler(activity).sendMessage(msg);
    }

    @Override
    public void a(d.g call, IOException e) {
        // no-op
    }
}
