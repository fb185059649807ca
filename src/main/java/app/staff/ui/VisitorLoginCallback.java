/*
 * Handles the visitor login request. Any HTTP reply, whatever its status, opens the staff center
 * with the "staff" extra set to 0, reusing the activity's intent with CLEAR_TOP. Only a network
 * failure shows a toast instead.
 */
package app.staff.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tallevia.airport.mskymf.activity.staffcenter.StaffCenterActivity;
import com.tallevia.airport.mskymf.activity.staffcenter.StaffLoginActivity;

import java.io.IOException;

public class VisitorLoginCallback implements okhttp3.Callback {

    public final StaffLoginActivity activity;

    public VisitorLoginCallback(StaffLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
        // The body is not needed, so the response is closed at once to release the connection.
        response.close();
        activity.intent.setClass(activity, StaffCenterActivity.class);
        activity.intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.intent.putExtra("staff", 0);
        activity.startActivity(activity.intent);
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        new Handler(Looper.getMainLooper()).post(new VisitorNetworkErrorToast(this));
    }
}
