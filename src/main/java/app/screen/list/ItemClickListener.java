/*
 * Opens the details screen for a tapped flight row. onItemClick reads the fragment's terminal,
 * direction and filter state to pick the raw JSON element for that row. It passes that element's
 * text to IntentNavigator.startFlightDetails with the fragment's activity.
 */
package app.screen.list;

import android.view.View;
import android.widget.AdapterView;

import airport.flight.helper.IntentNavigator;

import com.tallevia.airport.mskymf.activity.screen.ScreenFragment;

import org.json.JSONException;

/**
 * 描述:航班条目点击响应
 */
public class ItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Source of the stored JSON arrays, the terminal and direction indices and the filter's index
     * map.
     */
    public final ScreenFragment fragment;

    public ItemClickListener(ScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taken from the server's element rather than rebuilt from FlightRecord, so fields the
        // loader never copies still reach the details screen.
        String detailJson;
        try {
            // The JSON array is chosen by terminalIndex (0 for T1, 1 for T2) and directionIndex (0
            // for departures, 1 for arrivals). While a filter is active, position goes through
            // filteredIndices to reach the index in the full array, so that array must match the
            // filtered list on show.
            detailJson = ScreenFragment.getFilterActive(fragment) == 0
                    ? ScreenFragment.getTerminalIndex(fragment) == 0
                    ? ScreenFragment.getDirectionIndex(fragment) == 0
                    ? ScreenFragment.getT1DepartJson(fragment).getJSONObject(position).toString()
                    : ScreenFragment.getT1ArriveJson(fragment).getJSONObject(position).toString()
                    : ScreenFragment.getDirectionIndex(fragment) == 0
                    ? ScreenFragment.getT2DepartJson(fragment).getJSONObject(position).toString()
                    : ScreenFragment.getT2ArriveJson(fragment).getJSONObject(position).toString()
                    : ScreenFragment.getTerminalIndex(fragment) == 0
                    ? ScreenFragment.getDirectionIndex(fragment) == 0
                    ? ScreenFragment.getT1DepartJson(fragment).getJSONObject(ScreenFragment.getFilteredIndices(fragment)[position]).toString()
                    : ScreenFragment.getT1ArriveJson(fragment).getJSONObject(ScreenFragment.getFilteredIndices(fragment)[position]).toString()
                    : ScreenFragment.getDirectionIndex(fragment) == 0
                    ? ScreenFragment.getT2DepartJson(fragment).getJSONObject(ScreenFragment.getFilteredIndices(fragment)[position]).toString()
                    : ScreenFragment.getT2ArriveJson(fragment).getJSONObject(ScreenFragment.getFilteredIndices(fragment)[position]).toString();
            // Reached only when the lookup succeeds; a JSONException, such as an index past the
            // array's end, is printed and no screen opens.
            IntentNavigator.startFlightDetails(fragment.getActivity(),detailJson,true);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
}
