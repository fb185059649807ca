/*
 * Resolves a tapped row to its NewsItem, stores it as the activity's selected item, and opens the
 * amenities web view with that item's contents and name.
 */
package amenities;

import android.view.View;
import android.widget.AdapterView;

import app.model.NewsItem;
import airport.flight.helper.IntentNavigator;

import com.tallevia.airport.mskymf.activity.amenities.AmenitiesActivity;

import java.util.List;

/**
 * 设施列表的点击监听器
 */
public class AmenitiesItemClickListener implements AdapterView.OnItemClickListener {
	public final AmenitiesActivity activity;

    public AmenitiesItemClickListener(AmenitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final List<NewsItem> chosenItems;
        // Filtered matches take precedence over the tab choice; position must be a valid index in
        // the chosen list, or get throws IndexOutOfBoundsException.
        if (AmenitiesActivity.isFiltering(activity)) {
            chosenItems = AmenitiesActivity.getMatchedItems(activity);
        } else if (AmenitiesActivity.isFirstTabSelected(activity)) {
            chosenItems = AmenitiesActivity.getAllItems(activity);
        } else {
            chosenItems = AmenitiesActivity.getSecondTabItems(activity);
        }
        AmenitiesActivity.setSelectedItem(activity, chosenItems.get(position));

        IntentNavigator.startAmenitiesWebView(activity, AmenitiesActivity.getSelectedItem(activity).getContents(),
                AmenitiesActivity.getSelectedItem(activity).getName());
    }
}
