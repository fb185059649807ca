/*
 * List adapter that shows each EmergencyMessage as a row with its warning, its content rendered
 * from HTML and its time. Every getView call inflates a new row, and convertView is not reused.
 */
package app.message.emergency;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.model.EmergencyMessage;

import com.tallevia.baiyun.airportairline.R;

import java.util.List;

public class EmergencyAdapter extends ArrayAdapter<EmergencyMessage> {

	public final int layoutRes;
	/**
	 * These fields hold the views of the most recently built row only; each getView call
	 * overwrites them.
	 */
	public TextView warningView;
	public TextView contentView;
	public TextView timeView;

	public EmergencyAdapter(final Context context, final int layoutRes, final List<EmergencyMessage> emergencyList) {
		super(context, layoutRes, emergencyList);
		this.layoutRes = layoutRes;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		final EmergencyMessage emergencyMessage = getItem(position);
		// Inflating with a null parent means the row root's layout parameters are not applied
		// against the list.
		final View view = LayoutInflater.from(this.getContext()).inflate(this.layoutRes, null);
		this.warningView = (TextView) view.findViewById(R.id.message_emergency_tv_warning);
		this.contentView = (TextView) view.findViewById(R.id.message_emergency_tv_content);
		this.timeView = (TextView) view.findViewById(R.id.message_emergency_tv_time);
		this.warningView.setText(emergencyMessage.getWarning());
		this.contentView.setText(Html.fromHtml(emergencyMessage.getContent()));
		this.timeView.setText(emergencyMessage.getTime());
		return view;
	}
}
