/*
 * Switches the flight list between terminal tabs, position 0 for T1 and 1 for T2, keeping the
 * fragment's current direction. A cached list is shown at once through a new adapter. An empty
 * arrival list, or an empty T2 departure list, instead gets the progress dialog and a load whose
 * result ScreenHandler later installs. Afterwards terminalIndex is set and the filter flag
 * cleared, so ItemClickListener maps positions straight into the full arrays.
 */
package app.screen.list;

import android.view.View;
import android.widget.AdapterView;

import com.tallevia.airport.mskymf.activity.screen.ScreenFragment;
import com.tallevia.baiyun.airportairline.R;

/**
 * 描述:选择栏响应
 */
public class TabSelectListener implements AdapterView.OnItemSelectedListener {
    public final ScreenFragment fragment;

    public TabSelectListener(ScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                // T1 departures are wrapped in an adapter without any size check, so an empty list
                // here shows no rows and starts no load.
                if (ScreenFragment.getDirectionIndex(fragment) == 0) {
                    ScreenFragment.setT1DepartAdapter(fragment, new FullFlightAdapter(fragment.getActivity(), R.layout.screen_item, ScreenFragment.getT1DepartFlights(fragment)));
                    ScreenFragment.getListView(fragment).setAdapter(ScreenFragment.getT1DepartAdapter(fragment));
                } else if (ScreenFragment.getDirectionIndex(fragment) == 1) {
                    if (ScreenFragment.getT1ArriveFlights(fragment).size() == 0) {
                        ScreenFragment.getListView(fragment).setAdapter(null);
                        ScreenFragment.getProgressDialog(fragment).show();
                        // The last value, 2, is the list type FlightLoader and ScreenHandler use
                        // for T1 arrivals; later visits skip the load because the list is no
                        // longer empty.
                        ScreenFragment.loadFlights(fragment, "T1", 2, 2);
                    } else {
                        ScreenFragment.setT1ArriveAdapter(fragment, new SimpleFlightAdapter(fragment.getActivity(), R.layout.screen_item, ScreenFragment.getT1ArriveFlights(fragment)));
                        ScreenFragment.getListView(fragment).setAdapter(ScreenFragment.getT1ArriveAdapter(fragment));
                    }
                }
                ScreenFragment.setTerminalIndex(fragment, 0);
                break;
            case 1:
                if (ScreenFragment.getDirectionIndex(fragment) == 0) {
                    if (ScreenFragment.getT2DepartFlights(fragment).size() == 0) {
                        ScreenFragment.getListView(fragment).setAdapter(null);
                        ScreenFragment.getProgressDialog(fragment).show();
                        // Unlike the arrival branches, the adapter below is still set right after
                        // starting the load, over the list while it is empty; ScreenHandler's case
                        // 3 then replaces it.
                        ScreenFragment.loadFlights(fragment, "T2", 1, 3);
                    }
                    ScreenFragment.setT2DepartAdapter(fragment, new FullFlightAdapter(fragment.getActivity(), R.layout.screen_item, ScreenFragment.getT2DepartFlights(fragment)));
                    ScreenFragment.getListView(fragment).setAdapter(ScreenFragment.getT2DepartAdapter(fragment));
                } else if (ScreenFragment.getDirectionIndex(fragment) == 1) {
                    if (ScreenFragment.getT2ArriveFlights(fragment).size() == 0) {
                        ScreenFragment.getListView(fragment).setAdapter(null);
                        ScreenFragment.getProgressDialog(fragment).show();
                        ScreenFragment.loadFlights(fragment, "T2", 2, 4);
                    } else {
                        ScreenFragment.setT2ArriveAdapter(fragment, new SimpleFlightAdapter(fragment.getActivity(), R.layout.screen_item, ScreenFragment.getT2ArriveFlights(fragment)));
                        ScreenFragment.getListView(fragment).setAdapter(ScreenFragment.getT2ArriveAdapter(fragment));
                    }
                }
                ScreenFragment.setTerminalIndex(fragment, 1);
                break;
            default:
                // Any other tab leaves the filter flag and the terminal unchanged.
                return;
        }
        // Reached after either tab case, so the filter is cleared even when the direction index is
        // neither 0 nor 1 and the list was left as it was.
        ScreenFragment.setFilterActive(fragment, 0);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
