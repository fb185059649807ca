/*
 * ListView adapter showing one row per string in items; each row is inflated from select_list_item
 * with its text in select_item_tv.
 */
package airport.flight.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevia.baiyun.airportairline.R;

public class SelectListAdapter extends BaseAdapter {

    public Context context;
    public String[] items;

    public SelectListAdapter(Context context,String[] items) {
        this.context=context;
        this.items=items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        // This returns the position, boxed, rather than the string, so callers read items
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater=LayoutInflater.from(context);
        // Passing parent with attachToRoot false lets the row take the parent's layout params
        // without being added to it.
        View view=inflater.inflate(R.layout.select_list_item,parent,false);
        TextView selectItemText= (TextView) view.findViewById(R.id.select_item_tv);
        selectItemText.setText(items[position]);

        return view;
    }
}
