/*
 * Reopens a previous route search from a tapped history row. The position selects an entry from
 * the comma-separated "flightTLD" string in the "userInfo" preferences. That entry's departure and
 * arrival codes start the flight list, together with the activity's yesterday, today and tomorrow
 * dates and city values.
 */
package app.flight.request;

import android.view.View;
import android.widget.AdapterView;

import com.tallevia.airport.mskymf.activity.flight.FlightActivity;

import airport.flight.helper.IntentNavigator;

public class SearchHistoryClickListener implements AdapterView.OnItemClickListener {
    public final FlightActivity activity;

    public SearchHistoryClickListener(FlightActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 获取缓存到本地的机场起降三字码
        FlightActivity.setPrefs(activity,activity.getSharedPreferences("userInfo", activity.MODE_PRIVATE));
        String tldStr = FlightActivity.getPrefs(activity).getString("flightTLD", "");
        if (!tldStr.equals("") && tldStr != null) {
            // Entries must be stored as DEP-ARR in list order; e.g. "AAA-BBB,CCC-DDD" at position
            // 1 gives CCC and DDD. A missing dash or too few entries throws.
            String[] tldArray = tldStr.split(",");
            String[] routeCodes = tldArray[position].split("-");
            String departCode = routeCodes[0];
            String arriveCode = routeCodes[1];
            IntentNavigator.startFlightListWithNumbers(activity,false, 1, FlightActivity.getYesterdayDateStr(activity), FlightActivity.getTodayDateStr(activity), FlightActivity.getTomorrowDateStr(activity), departCode, arriveCode,FlightActivity.getDepartCity(activity),FlightActivity.getArriveCity(activity));
        }
    }
}
