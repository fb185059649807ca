/*
 * Stores the counts body on the staff center activity from OkHttp's callback thread, then sends
 * code 0 with that body. Code 0 is the code StaffCountHandler acts on to toggle the new-items
 * icon.
 */
package app.staff.ui;

import android.os.Message;

import com.tallevia.airport.mskymf.activity.staffcenter.StaffCenterActivity;

import java.io.IOException;

public class StaffCenterDataCallback implements okhttp3.Callback {

    public final StaffCenterActivity activity;

    public StaffCenterDataCallback(StaffCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
        // The body must be stored before sending, because the handler parses the stored copy
        // rather than msg.obj.
        StaffCenterActivity.setCountsResponse(activity, response.body().string());
        Message msg = Message.obtain();
        msg.what = 0;
        msg.obj = StaffCenterActivity.getCountsResponse(activity);
        StaffCenterActivity.getHandler(activity).sendMessage(msg);
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        // no-op
    }
}
