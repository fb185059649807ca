/*
 * Click listener for the message list: stores the tapped message as the activity's selection, then
 * opens the article by its id. Any exception, such as a position past the list's end, is swallowed
 * and nothing opens.
 */
package app.message.list;

import android.view.View;
import android.widget.AdapterView;

import airport.flight.helper.IntentNavigator;

import com.tallevia.airport.mskymf.activity.messageTwo.MessageTwoActivity;

public class MessageItemClickListener implements AdapterView.OnItemClickListener {

	public final MessageTwoActivity activity;

	public MessageItemClickListener(final MessageTwoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		try {
			MessageTwoActivity.setSelected(this.activity, MessageTwoActivity.getMessages(this.activity).get(position));
			IntentNavigator.startMessageHtml(this.activity, MessageTwoActivity.getSelected(this.activity).getArticleId());
		} catch (final Exception e) {
			// Ignored.
		}
	}
}
