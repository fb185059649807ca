/*
 * Builds each departure row of the flight list from a FlightRecord: flight number, destination
 * city split onto lines, planned departure time, check-in counter, check-in window and status. The
 * constructor keeps the layout id and context, and getView fills a freshly inflated row for each
 * position, using FlightTextHelper for times and status styling.
 */
package app.screen.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import airport.flight.helper.FlightTextHelper;
import app.model.FlightRecord;

import com.tallevia.baiyun.airportairline.R;

import java.util.List;

/**
 * 描述:完整信息适配器
 */
public class FullFlightAdapter extends ArrayAdapter {

    // region ========== 字段区 ==========
    public final int layoutResId;
    /**
     * Passed to FlightTextHelper.applyStatusStyle along with the status view.
     */
    public Context context;

    /**
     * These view fields are overwritten on every getView call, so they refer only to the last row
     * built.
     */
    public TextView flightNumberView;//航班号
    public TextView destCityView;//中文目的地
    public TextView setoffTimeView;//计划起飞时间
    public TextView checkInCounterView;//值机柜台
    public TextView checkInTimeView;//值机时间
    public TextView statusView;//航班动态
    // endregion

    // region ========== 构造函数 ==========
    public FullFlightAdapter(Context context, int resource, List<FlightRecord> objects) {
        super(context, resource, objects);
        this.layoutResId = resource;
        this.context = context;
    }
    // endregion

    // region ========== 适配器 ==========
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is not reused; with a null parent
        // the root's layout_ attributes are not applied.
        View view = LayoutInflater.from(getContext()).inflate(layoutResId, null);

        FlightTextHelper flightTextHelper = new FlightTextHelper();
        // The adapter is raw, so items come back as Object; the list given to the constructor must
        // hold only FlightRecord instances.
        FlightRecord flight = (FlightRecord) getItem(position);  // 获取当前项的实例

        flightNumberView = view.findViewById(R.id.screen_tv_flightNo);
        flightNumberView.setText(flight.getFlightNo());

        destCityView = view.findViewById(R.id.screen_tv_dstCityZh);
        String cityText = flight.getDstCityZh();
        // 多个城市以"/"分隔，改为逐行显示
        if (cityText.contains("/")) {
            // For example "A/B" becomes "A\nB". String.split drops trailing empty parts, so "A/"
            // shows just "A".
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
        setoffTimeView.setText( flightTextHelper. extractTime(flight.getSetoffTimePlan()));

        //值机柜台
        checkInCounterView = view.findViewById(R.id.screen_tv_checkInCounter);

        // A missing counter is either the empty string or the text "null", and both show a dash;
        // the getter must not return null, as equals is called on it.
        if(flight.getCheckInCounter().equals("")
                || flight.getCheckInCounter().equals("null") ){
            checkInCounterView.setText("-");
        }
        else {
            checkInCounterView.setText(flight.getCheckInCounter());
        }

        checkInTimeView = view.findViewById(R.id.screen_tv_CheckInTime);

        // The window is shown only when both ends are present, as start, 至, a line break and end;
        // if either end is missing, only a dash is shown.
        if(flight.getStartCheckInTime().equals("")
                || flight.getStartCheckInTime().equals("null")
                || flight.getEndCheckInTime().equals("")
                || flight.getEndCheckInTime().equals("null") ){
            checkInTimeView.setText("-");
        }
        else {
            checkInTimeView.setText(flightTextHelper. extractTime(flight.getStartCheckInTime()) + "至\n" + flightTextHelper. extractTime(flight.getEndCheckInTime()));
        }

        statusView = view.findViewById(R.id.screen_tv_flightStatusCn);
        if(flight.getFlightStatusCn().equals("")
                || flight.getFlightStatusCn().equals("null") ){
            statusView.setText("-");
        }
        else {
            // No text is set here in this branch; filling statusView is left to applyStatusStyle
            // with the view and context.
            flightTextHelper.applyStatusStyle(flight.getFlightStatusCn(),statusView,context);
        }

        return view;
    }
    // endregion
}
