/*
 * Builds one row per FlightDetail search result, showing flight number, status, planned times,
 * cities, airline, airports and logo, plus an optional follow area. Each call reads the "userInfo"
 * preferences. "fids", written by FlightFidsHandler, decides whether the follow area shows 取消关注 or
 * 关注, and "logoJson" supplies the logo image path by airline logo name. Clicks on the follow area
 * go through AttentionToggleListener to the listener set with setAttentionListener, which must be
 * set before any click. The row view fields hold whichever row was built last.
 */
package app.flight.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.tallevia.baiyun.airportairline.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.FlightDetail;
import airport.flight.helper.FlightTextHelper;

/**
 * Row adapter for flight search results, with an optional follow toggle.
 */
public class FlightListAdapter extends ArrayAdapter {
    public final int layoutId;
    public Context context;
    public String fidsText;
    public int showAttention; // 是否显示"关注"模块（0：不显示，其他：显示）
    public LinearLayout attentionLayout; // "关注"布局
    public ImageView attentionIcon; // 关注状态图标
    public TextView attentionText; // 关注状态文字
    public TextView orgCityText;
    public TextView dstCityText;
    public TextView flightNoText;
    public ImageView logoImage;
    public TextView airlineText;
    public TextView airportZh1Text;
    public TextView airportZh2Text;
    public TextView setoffTimeText;
    public TextView arrTimeText;
    public TextView statusText;
    public View attentionDivider; // "关注"模块的分隔线
    public int cursor = 0;

    /**
     * 监听接口
     */
    public interface OnAttentionListener {
        void onAttentionToggle(int position);
    }

    public OnAttentionListener attentionListener;
    public String logoUrl;
    public SharedPreferences prefs;

    /**
     * Static accessor that AttentionToggleListener calls at click time, so a listener set after
     * rows are built still receives clicks.
     */
    public static OnAttentionListener getAttentionListener(FlightListAdapter adapter) {
        return adapter.attentionListener;
    }

    public void setAttentionListener(OnAttentionListener attentionListener) {
        this.attentionListener = attentionListener;
    }

    /**
     * showAttention is fixed for the adapter's lifetime; 0 hides the follow area on every row.
     */
    public FlightListAdapter(Context context, int textViewResourceId, List<FlightDetail> objects, int showAttention) {
        super(context, textViewResourceId, objects);
        layoutId = textViewResourceId;
        this.context = context;
        this.showAttention = showAttention;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh inflate on every call; convertView is not recycled.
        View view = LayoutInflater.from(getContext()).inflate(layoutId, null);
        FlightTextHelper flightTextHelper = new FlightTextHelper();
        // 获取控件对象
        FlightDetail flight = (FlightDetail) getItem(position);
        // 获取喜爱列表
        prefs = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String logoJson = prefs.getString("logoJson", "");
        // Stored fids start with a comma (",a,b"), so the split gives a leading "" that never
        // matches a flight id.
        fidsText = prefs.getString("fids", "");
        String fids[] = fidsText.split(",");
        // 关注模块
        attentionLayout = (LinearLayout) view.findViewById(R.id.flight_item_ll_attention);
        attentionDivider = view.findViewById(R.id.flight_item_view_attention);
        // Hiding only changes visibility; the click listener below is still attached.
        if (showAttention == 0) {
            attentionLayout.setVisibility(View.GONE);
            attentionDivider.setVisibility(View.GONE);
        }
        // The listener captures position, so a click reports this row's index even though a new
        // view is inflated on every call.
        attentionLayout.setOnClickListener(new AttentionToggleListener(this, position));
        attentionIcon = (ImageView) view.findViewById(R.id.flight_item_img_attention);
        attentionText = view.findViewById(R.id.flight_item_tv_attention);
        // Example: with "fids" ",11,22" the split gives "", "11" and "22"; a flight id of 22
        // matches the third element, so contains is true and the row shows 取消关注 in home_text_2.
        boolean contains = false;
        for (int i = 0; i < fids.length; i++) {
            // A flight counts as followed when its flight id, as a string, equals one of the cached
            // fids. The else branch has no effect, because the loop breaks on the first match.
            if (String.valueOf(flight.getFlightId()).equals(fids[i])) {
                contains = true;
                break;
            } else {
                contains = false;
            }
        }
        if (contains) {
            attentionIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_over));
            attentionText.setText("取消关注");
            attentionText.setTextColor(context.getResources().getColor(R.color.home_text_2));
        } else {
            attentionIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_add));
            attentionText.setText("关注");
            attentionText.setTextColor(context.getResources().getColor(R.color.home_text_1));
        }
        // 航班号
        flightNoText = (TextView) view.findViewById(R.id.flight_item_flightNo);
        flightNoText.setText(flight.getFlightNo());
        // 航班状态
        statusText = (TextView) view.findViewById(R.id.flight_item_flightStatusCn);
        // An empty or literal "null" status is passed on as an empty string, so applyStatusStyle
        // still runs for this row.
        if (flight.getFlightStatusCn().equals("") || flight.getFlightStatusCn().equals("null")) {
            flightTextHelper.applyStatusStyle("", statusText, context);
        } else {
            flightTextHelper.applyStatusStyle(flight.getFlightStatusCn(), statusText, context);
        }

        // 计划起飞时间
        setoffTimeText = (TextView) view.findViewById(R.id.flight_item_setoffTimePlan);
        // The planned departure time is blanked when it is empty or "null"; the arrival time below
        // is passed to extractTime without that check.
        if (flight.getSetoffTimePlan().equals("") || flight.getSetoffTimePlan().equals("null")) {
            setoffTimeText.setText("");
        } else {
            setoffTimeText.setText(flightTextHelper.extractTime(flight.getSetoffTimePlan()));
        }
        // 计划到达时间
        arrTimeText = (TextView) view.findViewById(R.id.flight_item_arriTimePlan);
        arrTimeText.setText(flightTextHelper.extractTime(flight.getArriTimePlan()));
        // 出发城市
        orgCityText = (TextView) view.findViewById(R.id.flight_item_orgCityZh);
        orgCityText.setText(flight.getOrgCityZh());
        // 到达城市
        dstCityText = (TextView) view.findViewById(R.id.flight_item_dstCityZh);
        dstCityText.setText(flight.getDstCityZh());
        //航空公司名称
        airlineText = (TextView) view.findViewById(R.id.flight_item_airlineName);
        airlineText.setText(flight.getAirlineName());
        // 起飞机场名称
        airportZh1Text = (TextView) view.findViewById(R.id.flight_item_airportZH1);
        // Only airports whose name contains 白云 get getTerminal() appended after the suffix is
        // trimmed.
        if (flight.getOrgAirport().contains("白云")) {
            airportZh1Text.setText(flightTextHelper.trimAirportSuffix(flight.getOrgAirport()) + flight.getTerminal());
        } else {
            airportZh1Text.setText(flightTextHelper.trimAirportSuffix(flight.getOrgAirport()));
        }

        // 到达机场名称
        airportZh2Text = (TextView) view.findViewById(R.id.flight_item_airportZH2);
        // The arrival airport follows the same rule, and both sides append the same getTerminal
        // value.
        if (flight.getDstAirport().contains("白云")) {
            airportZh2Text.setText(flightTextHelper.trimAirportSuffix(flight.getDstAirport()) + flight.getTerminal());
        } else {
            airportZh2Text.setText(flightTextHelper.trimAirportSuffix(flight.getDstAirport()));
        }

        // 航空公司logo
        logoUrl = "";
        try {
            JSONArray logoArray = new JSONArray(logoJson);
            for (int k = 0; k < logoArray.length(); k++) {
                JSONObject logoObj = logoArray.getJSONObject(k);
                // getAirlineLogo is compared with each entry's name and the loop has no break, so
                // the last matching entry sets the URL.
                if (flight.getAirlineLogo().equals(logoObj.getString("name"))) {
                    logoUrl = "https://www.gbiac.net/byairport-image/" + logoObj.getString("imageUrl");
                }
            }
        } catch (JSONException e) {
            // An empty "logoJson" lands here, and the row loads no logo.
            e.printStackTrace();
        }
        logoImage = (ImageView) view.findViewById(R.id.flight_item_logo);
// 用ImageLoader类创建图片请求实例：
        DrawableTypeRequest<String> imgRequest;
        // Loads logoUrl into this row's ImageView without the default crossfade.
        imgRequest = Glide.with(context).load(logoUrl);
        imgRequest.dontAnimate();
// 加载网络图片请求到控件：
        imgRequest.into(logoImage);
        return view;
    }
}
