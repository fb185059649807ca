/*
 * Builds one row per followed flight from a FlightItem, filling the text fields from the item and
 * fetching the airline logo with Glide. The logo URL is found by looking up the airline code
 * through AviationDataLoader. The second returned value is then matched against the "name" entries
 * of the JSON array cached under "logoJson" in the "userInfo" preferences. AttentionHandler
 * creates this adapter over the list it has just filled.
 */
package app.flight.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.tallevia.baiyun.airportairline.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.FlightItem;
import airport.flight.helper.AviationDataLoader;

/**
 * Row adapter for followed flights.
 */
public class AttentionAdapter extends ArrayAdapter {
    /**
     * Row layout resource, passed to the superclass and inflated again for every row.
     */
    public final int layoutId;
    public Context context;
    /**
     * The view fields below are reassigned on each getView call, so after a pass over the list
     * they refer to the last row built, not to any particular position.
     */
    public TextView flightNoText; // 航班号
    public ImageView logoImage;   // 航空logo
    public TextView airlineText;
    public TextView arrCityText; // 到站城市
    public TextView depAirportText; // 起飞机场
    public TextView depCityText;
    public TextView statusText;
    public TextView arrAirportText; // 到站机场
    public TextView arrTimeText;
    public TextView depTimeText;

    public AttentionAdapter(Context context, int textViewResourceId, List<FlightItem> objects) {
        super(context, textViewResourceId, objects);
        layoutId = textViewResourceId;
        this.context = context;
    }

    public SharedPreferences prefs;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so no row state carries
        // over between positions.
        View view = LayoutInflater.from(getContext()).inflate(layoutId, null);
        // 获取控件对象
        flightNoText = (TextView) view.findViewById(R.id.attention_item_tv_flightno);
        logoImage = (ImageView) view.findViewById(R.id.attention_item_img_flighticon);
        airlineText = (TextView) view.findViewById(R.id.attention_item_tv_airlineChineseName);
        arrAirportText = (TextView) view.findViewById(R.id.attention_item_tv_arrAirport);
        arrCityText = (TextView) view.findViewById(R.id.attention_item_tv_arrCity);
        depAirportText = (TextView) view.findViewById(R.id.attention_item_tv_depAirport);
        depCityText = (TextView) view.findViewById(R.id.attention_item_tv_depCity);
        depTimeText = (TextView) view.findViewById(R.id.attention_item_tv_depScheduledDate);
        statusText = (TextView) view.findViewById(R.id.attention_item_tv_flightState);
        arrTimeText = (TextView) view.findViewById(R.id.attention_item_tv_arrScheduledDate);
        // 给控件赋值
        FlightItem flightItem = (FlightItem) getItem(position);
        flightNoText.setText(flightItem.getFlightNo());
        airlineText.setText(flightItem.getAirlineName());
        arrCityText.setText(flightItem.getArrCity());
        arrAirportText.setText(flightItem.getArrAirport());
        depAirportText.setText(flightItem.getDepAirport());
        depCityText.setText(flightItem.getDepCity());
        // Takes the five characters from index 11, the HH:mm part when the time is formatted like
        // "yyyy-MM-dd HH:mm:ss". A shorter string throws StringIndexOutOfBoundsException.
        depTimeText.setText(flightItem.getDepTime().substring(11, 11 + 5));
        statusText.setText(flightItem.getFlightState());
        arrTimeText.setText(flightItem.getArrTime().substring(11, 11 + 5));

        // 航空公司logo
        prefs = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // Stays empty unless a logo entry matches, and it is passed to Glide either way.
        String logoUrl = "";
        String logoJson = prefs.getString("logoJson", "");
        // airlineInfo[1] is compared with the logo names below.
        String[] airlineInfo = new AviationDataLoader().loadAirlineInfo(flightItem.getAirlineCode(), context);
        prefs = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // Any exception here is caught and ignored, including a malformed "logoJson" or an
        // airlineInfo with fewer than two elements, and logoUrl keeps its current value.
        try {
            JSONArray logoArray = new JSONArray(logoJson);
            // There is no break, so when several entries share a name the last one's imageUrl is
            // used.
            for (int k = 0; k < logoArray.length(); k++) {
                JSONObject logoObj = logoArray.getJSONObject(k);
                if (airlineInfo[1].equals(logoObj.getString("name"))) {
                    logoUrl = "https://www.gbiac.net/byairport-image/" + logoObj.getString("imageUrl");
                }
            }
        } catch (Exception e) {

        }
// 用ImageLoader类创建图片请求实例：
        DrawableTypeRequest<String> imgRequest;
        imgRequest = Glide.with(context).load(logoUrl);
        // dontAnimate shows the loaded logo without Glide's default crossfade.
        imgRequest.dontAnimate();
// 加载网络图片请求到控件：
        imgRequest.into(logoImage);
        return view;
    }
}
