package app.message.list;

import com.tallevia.airport.mskymf.activity.messageTwo.MessageTwoActivity;

/**
 * Ends the list's loading state on the UI thread, where the footer view may be changed.
 */
public class LoadCompleteRunnable implements Runnable {

	public final MessageTwoActivity activity;

	public LoadCompleteRunnable(final MessageTwoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		MessageTwoActivity.getListView(this.activity).finishLoading();
	}
}
