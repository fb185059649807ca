/*
 * Dialog click handler that does nothing, leaving the dialog's own dismissal as the button's only
 * effect.
 */
package airport.flight.helper;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // do nothing, just dismiss
    }

}
