/*
 * Builds each arrival row from a FlightRecord, reusing the departure row layout. The origin city
 * goes into the destination view, planned arrival into the departure-time view, actual arrival
 * into the check-in-time view and the baggage table into the counter view. getView inflates a
 * fresh row per position and fills it through FlightTextHelper and AppUtils.
 */
package app.screen.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import airport.flight.helper.AppUtils;
import airport.flight.helper.FlightTextHelper;
import app.model.FlightRecord;

import com.tallevia.baiyun.airportairline.R;

import java.util.List;

/**
 * 描述:简单信息适配器
 */
public class SimpleFlightAdapter extends ArrayAdapter {

    // region ========== 字段区 ==========
    public final int layoutResId;
    /**
     * Named after the shared layout's departure fields; they are reassigned on every getView call
     * and hold only the last row's views.
     */
    public TextView flightNumberView;//航班号
    public TextView destCityView;//起飞机场
    public TextView setoffTimeView;//计划起飞时间
    public TextView checkInCounterView;
    public TextView checkInTimeView;//值机时间
    public TextView statusView;//航班动态
    public Context context;
    // endregion

    // region ========== 构造函数 ==========
    public SimpleFlightAdapter(Context context, int resource, List<FlightRecord> objects) {
        super(context, resource, objects);
        this.layoutResId = resource;
        this.context = context;
    }
    // endregion

    // region ========== 适配器 ==========
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is ignored; each call inflates a new row.
        View view = LayoutInflater.from(getContext()).inflate(layoutResId, null);

        // Used for arrivals.
        FlightRecord flight = (FlightRecord) getItem(position);  // 获取当前项的实例
        FlightTextHelper flightTextHelper = new FlightTextHelper();

        flightNumberView = (TextView) view.findViewById(R.id.screen_tv_flightNo);
        flightNumberView.setText(flight.getFlightNo());

        destCityView = view.findViewById(R.id.screen_tv_dstCityZh);
        // Splitting works as in FullFlightAdapter: "A/B/C" becomes three lines A, B and C.
        String cityText = flight.getOrgCityZh();
        // 多个城市以"/"分隔，改为逐行显示
        if (cityText.contains("/")) {
            String[] cities = cityText.split("/");
            cityText = "";
            for (int i = 0; i < cities.length; i++) {
                if (i == cities.length - 1) {
                    cityText = cityText + cities[i];
                } else {
                    cityText = cityText + cities[i] + "\n";
                }
            }
        }
        destCityView.setText(cityText);

        setoffTimeView = view.findViewById(R.id.screen_tv_setoffTimePlan);
        setoffTimeView.setText( flightTextHelper. extractTime(flight.getArriTimePlan()));

        //值机时间
        checkInTimeView = view.findViewById(R.id.screen_tv_CheckInTime);
        // An empty or "null" actual arrival shows a dash; otherwise only extractTime's result is
        // shown, with no start-to-end pair.
        if(flight.getArriTimeAct().equals("")
                || flight.getArriTimeAct().equals("null") ){
            checkInTimeView.setText("-");
        }
        else {
            checkInTimeView.setText(flightTextHelper. extractTime(flight.getArriTimeAct()));
        }

        //航班状态
        statusView = view.findViewById(R.id.screen_tv_flightStatusCn);
        if(flight.getFlightStatusCn().equals("")
                || flight.getFlightStatusCn().equals("null") ){
            statusView.setText("-");
        }
        else {
            flightTextHelper.applyStatusStyle(flight.getFlightStatusCn(),statusView,context);
        }

        // The baggage table has no empty check; its value goes straight to AppUtils.mapFlightCodes
        // and whatever that returns is shown.
        checkInCounterView = view.findViewById(R.id.screen_tv_checkInCounter);
        checkInCounterView.setText(AppUtils.mapFlightCodes(flight.getBaggageTable()));

        return view;
    }
    // endregion
}
