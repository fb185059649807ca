/*
 * Dialog click handler that finishes the Activity given to its constructor, whichever button is
 * pressed; that Activity is held in a public final field.
 */
package airport.flight.helper;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * An on-click listener that finishes an {@link Activity}.
 */
public final class FinishActivityListener implements DialogInterface.OnClickListener {

  public final Activity activity;

  public FinishActivityListener(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    activity.finish();
  }

}
