/*
 * For what 0, on the thread it was built on, reads the article the loader stored in the activity
 * and shows its title, publish time and HTML content; any other what value goes to the base class
 * and changes nothing.
 */
package app.message.html;

import android.os.Handler;
import android.os.Message;

import app.model.EmergencyMessage;

import com.tallevia.airport.mskymf.activity.messageTwo.MessageHtmlActivity;

/**
 * When MessageHtmlLoader posts what 0, shows the loaded article: title, publish time, and the
 * content as an HTML page.
 */
public class MessageHtmlHandler extends Handler {

	public final MessageHtmlActivity activity;

	public MessageHtmlHandler(final MessageHtmlActivity activity) {
		super();

		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);

		if (msg.what == 0) {
			final EmergencyMessage emergencyMessage = MessageHtmlActivity.getMessage(this.activity);
			MessageHtmlActivity.getWarningText(this.activity).setText(emergencyMessage.getWarning());
			MessageHtmlActivity.getTimeText(this.activity).setText(emergencyMessage.getTime());
			// With a null base URL the content string is rendered directly as HTML in UTF-8 rather
			// than fetched from an address.
			MessageHtmlActivity.getContentView(this.activity).loadDataWithBaseURL(null, emergencyMessage.getContent(), "text/html", "utf-8", null);
		}
	}
}
