/*
 * When a code 0 message arrives, shows or hides the staff center's new icon based on the counts
 * body stored on the activity.
 */
package app.staff.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tallevia.airport.mskymf.activity.staffcenter.StaffCenterActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class StaffCountHandler extends Handler {

    public final StaffCenterActivity activity;

    public StaffCountHandler(StaffCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            try {
                JSONObject object = new JSONObject(StaffCenterActivity.getCountsResponse(activity));
                // The parsed count is kept on the activity. Any nonzero value, including a
                // negative one, shows the icon. Zero hides it but keeps its layout space, because
                // INVISIBLE is used rather than GONE.
                StaffCenterActivity.setReplyCount(activity, object.getInt("counts"));
                if (StaffCenterActivity.getReplyCount(activity) != 0) {
                    StaffCenterActivity.getMyNewIcon(activity).setVisibility(View.VISIBLE);
                } else {
                    StaffCenterActivity.getMyNewIcon(activity).setVisibility(View.INVISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
