package welcome;

import android.content.DialogInterface;

import airport.flight.helper.IntentNavigator;

import com.tallevia.airport.mskymf.activity.MainActivity;

/**
 * 升级: opens the download address from the version reply.
 */
public class UpgradeClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final String url;

    public UpgradeClickListener(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        IntentNavigator.openUrl(activity, url);
    }
}
