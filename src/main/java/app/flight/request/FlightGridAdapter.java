/*
 * Shows a String array as grid cells, inflating flight_gv_item for each position and setting its
 * text to the matching array element.
 */
package app.flight.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevia.baiyun.airportairline.R;

public class FlightGridAdapter extends BaseAdapter {
    public String[] items;
    public Context context;

    public FlightGridAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, not the string; callers that need the
        // text must index items.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated against parent without attaching it, so layout params come from the grid;
        // convertView is not reused.
        View view = LayoutInflater.from(context).inflate(R.layout.flight_gv_item, parent, false);
        TextView textView = view.findViewById(R.id.flight_gv_item_tv);
        textView.setText(items[position]);
        return view;
    }
}
