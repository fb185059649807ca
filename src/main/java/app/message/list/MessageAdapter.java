/*
 * List adapter for the message list screen that shows only each EmergencyMessage's warning and
 * time, and builds a fresh row from layoutRes on every getView call.
 */
package app.message.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.model.EmergencyMessage;

import com.tallevia.baiyun.airportairline.R;

import java.util.List;

public class MessageAdapter extends ArrayAdapter<EmergencyMessage> {

	public final int layoutRes;
	/**
	 * Each getView call overwrites these, so they refer to the last row built and not to any row
	 * by position.
	 */
	public TextView warningView;
	public TextView timeView;

	public MessageAdapter(final Context context, final int layoutRes, final List<EmergencyMessage> emergencyList) {
		super(context, layoutRes, emergencyList);
		this.layoutRes = layoutRes;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		// getItem reads the list passed to the constructor, so rows reflect later additions to it
		// once notifyDataSetChanged is called.
		final EmergencyMessage emergencyMessage = getItem(position);
		final View view = LayoutInflater.from(this.getContext()).inflate(this.layoutRes, null);
		this.warningView = (TextView) view.findViewById(R.id.messages_two_tv_warning);
		this.timeView = (TextView) view.findViewById(R.id.messages_two_tv_time);
		this.warningView.setText(emergencyMessage.getWarning());
		this.timeView.setText(emergencyMessage.getTime());
		return view;
	}
}
