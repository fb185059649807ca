/*
 * Opens the details screen for a tapped followed flight, using the row position as an index into
 * the JSON array that AttentionHandler saved in the same order as the adapter's items.
 */
package app.flight.request;

import android.view.View;
import android.widget.AdapterView;

import com.tallevia.airport.mskymf.activity.flight.FlightAttentionActivity;

import org.json.JSONException;
import org.json.JSONObject;

import airport.flight.helper.AppUtils;
import airport.flight.helper.IntentNavigator;

public class AttentionItemClickListener implements AdapterView.OnItemClickListener {
    public final FlightAttentionActivity activity;

    public AttentionItemClickListener(FlightAttentionActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            JSONObject obj = FlightAttentionActivity.getAttentionJson(activity).getJSONObject(position);
            // A JSONException from the lookup is only printed, and no screen opens.
            IntentNavigator.startFlightDetails(activity, AppUtils.buildFlightInfoJson(obj.toString()), true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
