package app.login.net;

import android.content.DialogInterface;

import com.tallevia.airport.mskymf.activity.member.MePlateActivity;

/**
 * Dismiss button of the dialog; it has no side effect.
 */
public class PlateDismissListener implements DialogInterface.OnClickListener {
    public final MePlateActivity activity;

    public PlateDismissListener(MePlateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
