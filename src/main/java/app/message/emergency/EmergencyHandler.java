/*
 * Handler for the emergency list screen: on what 0, which EmergencyLoader sends after it fills the
 * activity's message list, it wraps that list in a new EmergencyAdapter and attaches it to the
 * list view. Other what values are ignored.
 */
package app.message.emergency;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.tallevia.airport.mskymf.activity.message.MessageActivity;
import com.tallevia.baiyun.airportairline.R;

public class EmergencyHandler extends Handler {

	public final MessageActivity activity;

	public EmergencyHandler(final MessageActivity activity) {
		super();

		this.activity = activity;
	}

	@SuppressLint("NewApi")
	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		
		if (msg.what == 0) {
			MessageActivity.setAdapter(this.activity, new EmergencyAdapter(this.activity, R.layout.message_item_emergency, MessageActivity.getMessages(this.activity)));
			MessageActivity.getMessageListView(this.activity).setAdapter(MessageActivity.getAdapter(this.activity));
		}
	}
}
