/*
 * Builds one row per itinerary entry for a list, reading the AddressInfo fields that
 * ItineraryHandler fills from the journey reply. getView inflates a row, fills its text views from
 * the entry at that position, and attaches an ItineraryToggleListener that shows or hides the
 * row's detail layout. The view fields and itinerary hold whatever the most recent getView call
 * set, not any particular row.
 */
package app.login.net;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import airport.flight.helper.AviationDataLoader;
import airport.flight.helper.FlightTextHelper;
import app.model.AddressInfo;

import com.tallevia.baiyun.airportairline.R;

import java.util.List;

public class ItineraryAdapter extends ArrayAdapter {

    public final int layoutResId;

    /**
     * One flag for the whole adapter, set by the last toggle of any row.
     */
    public boolean expanded = true;

    public Context context;

    public TextView name,arrival,airlineNo,seatNo,etNo,time,cabin,operation;

    public AddressInfo itinerary;

    /**
     * isExpanded and setExpanded are static accessors for the shared flag; setExpanded returns the
     * value it was given.
     */
    public static boolean isExpanded(ItineraryAdapter adapter) {
        // 获取更多选项状态
        return adapter.expanded;
    }

    public static boolean setExpanded(ItineraryAdapter adapter, boolean expanded) {
        // 设置更多选项状态
        adapter.expanded = expanded;
        return expanded;
    }

    public ItineraryAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);

        layoutResId = resource;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;

        // 初始化加载对应的 item 子布局至当前 Adapter 自定义类中
        view = LayoutInflater.from(this.getContext()).inflate(layoutResId, null);

        LinearLayout layout = (LinearLayout) view.findViewById(R.id.itnerary_item_visible);
        name = (TextView) view.findViewById(R.id.itnerary_item_name);
        arrival = (TextView) view.findViewById(R.id.itnerary_item_arrival);
        airlineNo = (TextView) view.findViewById(R.id.itnerary_item_airlineno);
        seatNo = (TextView) view.findViewById(R.id.itnerary_item_seatno);
        etNo = (TextView) view.findViewById(R.id.itnerary_item_etno);
        time = (TextView) view.findViewById(R.id.itnerary_item_time);
        cabin = (TextView) view.findViewById(R.id.itnerary_item_cabin);
        operation = (TextView) view.findViewById(R.id.itnerary_item_operation);

        // 获取行程信息的数据
        itinerary = (AddressInfo) getItem(position);

        FlightTextHelper flightTextHelper=new FlightTextHelper();
        AviationDataLoader aviationDataLoader=new AviationDataLoader();
        // Departure and arrival codes become airport names through findAirportName, then
        // trimAirportSuffix shortens each before they are joined with a dash.
        String dep=flightTextHelper.trimAirportSuffix(aviationDataLoader.findAirportName(itinerary.getAddress(),"a",context));
        String dest=flightTextHelper.trimAirportSuffix(aviationDataLoader.findAirportName(itinerary.getProvince(),"a",context));


        // 在视图中设置对应的数据
        arrival.setText(dep+"-"+dest);
        name.setText(itinerary.getCountry());
        // The airline code and the flight number are joined with no separator, so "AB" and "123"
        // show as "AB123".
        airlineNo.setText(itinerary.getName()+itinerary.getCity());
        seatNo.setText(itinerary.getCompany());
        etNo.setText(itinerary.getPostcode());
        // The last three characters of the operation time are dropped, so "abcdef" shows "abc"; a
        // value shorter than three characters throws StringIndexOutOfBoundsException.
        time.setText(itinerary.getMobile().substring(0,itinerary.getMobile().length()-3));
        cabin.setText(itinerary.getDistrict());
        // Only an exact, case-sensitive "pa" shows the check-in label; any other operation value
        // shows the cancel label.
        if (itinerary.getEmail().equals("pa")) {
            operation.setText("值机");
        } else {
            operation.setText("取消值机");
        }

        // 为数据加载绑定监听事件
        view.setOnClickListener(new ItineraryToggleListener(this, layout));

        return view;
    }
}
