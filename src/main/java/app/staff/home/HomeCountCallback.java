/*
 * Stores the raw unread-count body on the fragment from okhttp's callback thread and sends code 4,
 * whose handler case parses the counts field and badges the tab indicator. On failure nothing is
 * sent.
 */
package app.staff.home;

import android.os.Message;

import java.io.IOException;

public class HomeCountCallback implements okhttp3.Callback {
    public final StaffHomeFragment host;

    public HomeCountCallback(StaffHomeFragment host) {
        this.host = host;
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
        StaffHomeFragment.setCountsResponse(host, response.body().string());
        final Message message = Message.obtain();
        message.what = 4;
        message.obj = StaffHomeFragment.getCountsResponse(host);
        StaffHomeFragment.getHandler(host).sendMessage(message);
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
    }
}
