/*
 * Forwards a click on a row's follow area to the adapter's OnAttentionListener, passing the row
 * position captured when FlightListAdapter built that row.
 */
package app.flight.request;

import android.view.View;

public class AttentionToggleListener implements View.OnClickListener {
    public final FlightListAdapter adapter;
    public final int position;

    public AttentionToggleListener(FlightListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        // If no listener was set through setAttentionListener, this throws NullPointerException.
        FlightListAdapter.getAttentionListener(adapter).onAttentionToggle(position);
    }
}
