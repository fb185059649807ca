/*
 * Handler for the paged message list: on what 0 it appends the page of messages carried in obj to
 * the activity's list, updates the list view and then closes the progress dialog.
 */
package app.message.list;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import app.model.EmergencyMessage;

import com.tallevia.airport.mskymf.activity.messageTwo.MessageTwoActivity;
import com.tallevia.baiyun.airportairline.R;

import java.util.List;

public class MessageHandler extends Handler {

	public final MessageTwoActivity activity;

	public MessageHandler(final MessageTwoActivity activity) {
		super();
		this.activity = activity;
	}

	@SuppressLint("NewApi")
	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 0:
			MessageTwoActivity.getMessages(this.activity).addAll((List<EmergencyMessage>) msg.obj);
			// Page 1 builds a new adapter over the shared list and sets it; later pages reuse that
			// adapter, and notifyDataSetChanged shows the appended rows. An empty later page shows
			// a toast, since getDataArray then has length 0.
			if (MessageTwoActivity.getPage(this.activity) == 1) {
				MessageTwoActivity.setAdapter(this.activity, new MessageAdapter(this.activity, R.layout.messages_two_lv_item, MessageTwoActivity.getMessages(this.activity)));
				MessageTwoActivity.getListView(this.activity).setAdapter(MessageTwoActivity.getAdapter(this.activity));
			} else {
				if (MessageTwoActivity.getDataArray(this.activity).length() == 0) {
					Toast.makeText(this.activity, "已加载全部内容", Toast.LENGTH_SHORT).show();
				}
				MessageTwoActivity.getAdapter(this.activity).notifyDataSetChanged();
				MessageTwoActivity.getListView(this.activity).finishLoading();
			}
			MessageTwoActivity.getProgressDialog(this.activity).cancel();
			break;
		default:
			break;
		}
	}
}
