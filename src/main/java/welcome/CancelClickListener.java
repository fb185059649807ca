package welcome;

import android.content.DialogInterface;

import com.tallevia.airport.mskymf.activity.MainActivity;

/**
 * Cancel on the upgrade dialog: a forced upgrade (forceType "1") closes the activity; otherwise
 * the dialog just dismisses itself.
 */
public class CancelClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final String forceType;

    public CancelClickListener(MainActivity activity, String forceType) {
        this.activity = activity;
        this.forceType = forceType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // forceType must not be null. Only the exact string "1" closes the activity, and any other
        // value leaves it open.
        if (forceType.equals("1")) {
            activity.finish();
        }
    }
}
