package app.login.net;

import android.content.DialogInterface;

import com.tallevia.airport.mskymf.activity.member.MePlateActivity;

/**
 * Dismiss button of the plate-limit dialog; it takes the plate count back to three.
 */
public class PlateDismissListener implements DialogInterface.OnClickListener {
    public final MePlateActivity activity;

    public PlateDismissListener(MePlateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MePlateActivity.setPlateCount(activity, 3);
    }
}
