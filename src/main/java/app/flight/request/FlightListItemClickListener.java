/*
 * Opens the details screen for a tapped row. The row position indexes the JSON array of the day
 * currently shown, and that entry's JSON text is passed to IntentNavigator.startFlightDetails. The
 * flag passed is false for yesterday's flights and true for today's and tomorrow's.
 */
package app.flight.request;

import android.view.View;
import android.widget.AdapterView;

import com.tallevia.airport.mskymf.activity.flight.flightListViewActivity;

import org.json.JSONException;

import airport.flight.helper.IntentNavigator;

public class FlightListItemClickListener implements AdapterView.OnItemClickListener {
    public final flightListViewActivity activity;
    public FlightListItemClickListener(flightListViewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        try {
            // The array is chosen by the stored dayIndex, so it must be the same day whose adapter
            // fills the list, or the position would pick another flight.
            int dayIndex = flightListViewActivity.getDayIndex(activity);
            String flightDataContent = "";
            // A dayIndex outside 0 to 2 matches no case, so the tap does nothing.
            switch (dayIndex) {
                case 0:
                    flightDataContent = flightListViewActivity.getPastJSONArray(activity).getJSONObject(position).toString();
                    IntentNavigator.startFlightDetails(activity,flightDataContent,false);
                    break;
                case 1:
                    flightDataContent = flightListViewActivity.getTodayJSONArray(activity).getJSONObject(position).toString();
                    IntentNavigator.startFlightDetails(activity,flightDataContent,true);
                    break;
                case 2:
                    flightDataContent = flightListViewActivity.getFutureJSONArray(activity).getJSONObject(position).toString();
                    IntentNavigator.startFlightDetails(activity,flightDataContent,true);
                    break;
            }
        } catch (JSONException e) {
            // A position past the array's end makes getJSONObject throw JSONException, which is
            // only logged, so no screen opens.
            e.printStackTrace();
        }
    }
}
