package app.message.list;

import android.widget.Toast;

import com.tallevia.airport.mskymf.activity.messageTwo.MessageTwoActivity;

/**
 * After a failed load, on the UI thread, where the toast and the footer view belong: tells the user,
 * ends the list's loading state and closes the loading dialog.
 */
public class LoadFailedRunnable implements Runnable {

	public final MessageTwoActivity activity;

	public LoadFailedRunnable(final MessageTwoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Toast.makeText(this.activity, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
		// These calls touch views, which is why they run here on the UI thread.
		MessageTwoActivity.getListView(this.activity).finishLoading();
		// cancel, unlike dismiss, also fires the dialog's cancel listener if one is set.
		MessageTwoActivity.getProgressDialog(this.activity).cancel();
	}
}
