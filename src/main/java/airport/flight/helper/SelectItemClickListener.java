/*
 * Handles a tap in SelectListActivity's grid. It moves the highlight from the previously selected
 * item to the tapped one, records the tapped item's text, and finishes with RESULT_OK and that
 * text under "gvString". Selection state is read and written through SelectListActivity's static
 * accessors, so that activity owns the index and value.
 */
package airport.flight.helper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tallevia.airport.mskymf.activity.amenities.AmenitiesActivity;
import com.tallevia.airport.mskymf.activity.screen.ScreenFragment;
import com.tallevia.airport.mskymf.activity.util.SelectListActivity;
import com.tallevia.baiyun.airportairline.R;

public class SelectItemClickListener implements AdapterView.OnItemClickListener {

    public final SelectListActivity selectListActivity;

    public SelectItemClickListener(SelectListActivity selectListActivity) {
        this.selectListActivity = selectListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // reset the previously selected item, then highlight the tapped one
        TextView tv = SelectListActivity.getGridView(selectListActivity).getChildAt(SelectListActivity.getSelectedIndex(selectListActivity)).findViewById(R.id.select_item_tv);
        tv.setTextColor(selectListActivity.getResources().getColor(R.color.black));
        // The index is replaced only after the old item's color has been reset, because the lookup
        // above reads the old index.
        SelectListActivity.setSelectedIndex(selectListActivity, position);
        tv = view.findViewById(R.id.select_item_tv);
        tv.setTextColor(selectListActivity.getResources().getColor(R.color.home_text_1));
        SelectListActivity.setSelectedValue(selectListActivity, tv.getText().toString());
        Intent resultIntent = new Intent();
        // The class set here only labels the intent handed back to the caller; setResult does not
        // start it, and the caller reads "gvString" from it.
        if (SelectListActivity.isIfGone(selectListActivity)) {
            resultIntent.setClass(selectListActivity, ScreenFragment.class);
        } else {
            resultIntent.setClass(selectListActivity, AmenitiesActivity.class);
        }
        resultIntent.putExtra("gvString", SelectListActivity.getSelectedValue(selectListActivity));
        // The result has to be set before finish so that the caller receives it.
        selectListActivity.setResult(Activity.RESULT_OK, resultIntent);
        selectListActivity.finish();
    }
}
