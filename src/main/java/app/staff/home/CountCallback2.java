package app.staff.home;

import android.os.Message;

import d.P;

import java.io.IOException;

/**
 * Stores the raw body without parsing it; handler case 4 parses it for "counts".
 */
public class CountCallback2 implements d.h {
    public final StaffHomeFragment host;

    public CountCallback2(StaffHomeFragment host) {
        this.host = host;
    }

    @Override
    public void a(d.g call, P response) throws IOException {
        // The body is saved on the fragment before sending, since the handler reads it from there,
        // not from the message.
        StaffHomeFragment.setSelectedClassify(host, response.a().f());
        final Message message = Message.obtain();
        message.what = 4;
        message.obj = StaffHomeFragment.getSelectedClassify(host);
        StaffHomeFragment.getHandler(host).sendMessage(message);
    }

    @Override
    public void a(d.g call, IOException e) {
    }
}
