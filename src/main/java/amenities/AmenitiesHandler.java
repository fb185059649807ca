/*
 * Runs on the looper of the thread that created it. On message 0 it attaches the activity's first
 * adapter to its list and closes the loading dialog, and it ignores other message codes.
 */
package amenities;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.tallevia.airport.mskymf.activity.amenities.AmenitiesActivity;

@SuppressWarnings("deprecation")
public class AmenitiesHandler extends Handler {
	public final AmenitiesActivity activity;
	
	public AmenitiesHandler(AmenitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("NewApi")
	public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // It always attaches the first adapter, whichever tab is selected.
                AmenitiesActivity.getListView(activity).setAdapter(AmenitiesActivity.getFirstAdapter(activity));
                AmenitiesActivity.getLoadingDialog(activity).cancel();
                break;
            default:
                break;
        }
    }
}
