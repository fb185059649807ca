/*
 * Applies finished flight loads on the thread that owns the handler. FlightLoader posts what = 1
 * to 4, and each case puts the matching adapter on the fragment's list view and cancels the
 * progress dialog. Departures are shown by FullFlightAdapter and arrivals by SimpleFlightAdapter.
 */
package app.screen.list;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.tallevia.airport.mskymf.activity.screen.ScreenFragment;
import com.tallevia.baiyun.airportairline.R;

/**
 * 描述:航班信息处理器
 */
public class ScreenHandler extends Handler {
    public final ScreenFragment fragment;

    public ScreenHandler(ScreenFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("NewApi")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // 0 and any value outside 1 to 4 change nothing, leaving the progress dialog open.
            case 0:
                break;
            case 1: // T1 起飞
                // Uses the adapter FlightLoader already built and stored, instead of building one
                // here like the other cases.
                ScreenFragment.getListView(fragment).setAdapter(ScreenFragment.getT1DepartAdapter(fragment));
                // A load that throws sends its message too, so the progress dialog is closed.
                ScreenFragment.getProgressDialog(fragment).cancel();
                break;
            case 2: // T1 到达
                // A new adapter is built over the now-filled list, replacing any adapter the tab
                // listener set before the load finished.
                ScreenFragment.setT1ArriveAdapter(fragment, new SimpleFlightAdapter(fragment.getActivity(), R.layout.screen_item, ScreenFragment.getT1ArriveFlights(fragment)));
                ScreenFragment.getListView(fragment).setAdapter(ScreenFragment.getT1ArriveAdapter(fragment));
                ScreenFragment.getProgressDialog(fragment).cancel();
                break;
            case 3: // T2 起飞
                ScreenFragment.setT2DepartAdapter(fragment, new FullFlightAdapter(fragment.getActivity(), R.layout.screen_item, ScreenFragment.getT2DepartFlights(fragment)));
                ScreenFragment.getListView(fragment).setAdapter(ScreenFragment.getT2DepartAdapter(fragment));
                ScreenFragment.getProgressDialog(fragment).cancel();
                break;
            case 4: // T2到达
                ScreenFragment.setT2ArriveAdapter(fragment, new SimpleFlightAdapter(fragment.getActivity(), R.layout.screen_item, ScreenFragment.getT2ArriveFlights(fragment)));
                ScreenFragment.getListView(fragment).setAdapter(ScreenFragment.getT2ArriveAdapter(fragment));
                ScreenFragment.getProgressDialog(fragment).cancel();
                break;
            default:
                break;
        }
    }
}
