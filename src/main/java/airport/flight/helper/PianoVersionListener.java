/*
 * Dialog click handler that, for any button, stores 1 under "pianoVer" through
 * AppUtils.getEditor() and commits.
 */
package airport.flight.helper;

import android.content.DialogInterface;

public final class PianoVersionListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppUtils.getEditor().putInt("pianoVer",1);
        AppUtils.getEditor().commit();
    }
}
