/*
 * Forwards an attention toggle for a list row to flightListViewActivity.dispatchAttentionToggle,
 * passing the row index with the activity held by the given FlightQueryThread.
 */
package app.flight.request;

import com.tallevia.airport.mskymf.activity.flight.flightListViewActivity;

public class AttentionToggleCallback implements FlightListAdapter.OnAttentionListener {
    public final FlightQueryThread queryThread;
    public AttentionToggleCallback(FlightQueryThread queryThread) {
        this.queryThread = queryThread;
    }

    @Override
    public void onAttentionToggle(int index) {
        flightListViewActivity.dispatchAttentionToggle(queryThread.activity,index);
    }
}
