package app.login.net;

import android.view.View;
import android.widget.LinearLayout;

// 定义行程更多选项的监听事件
public class ItineraryToggleListener implements View.OnClickListener {
    /*
        行程更多选项的监听事件
     */

    public final ItineraryAdapter adapter;
    public final LinearLayout layout;

    /**
     * The listener holds the adapter, so the toggle state is shared by every row of that adapter,
     * not kept per item.
     */
    public ItineraryToggleListener(ItineraryAdapter adapter, LinearLayout layout) {
        this.adapter = adapter;
        this.layout = layout;
    }

    /**
     * The expanded flag is inverted relative to visibility: when it is true the detail row is
     * shown and the flag flips to false, so each click toggles.
     */
    @Override
    public void onClick(View v) {
        if (ItineraryAdapter.isExpanded(adapter)) {
            layout.setVisibility(View.VISIBLE);
            ItineraryAdapter.setExpanded(adapter, false);
        } else {
            layout.setVisibility(View.GONE);
            ItineraryAdapter.setExpanded(adapter, true);
        }
    }
}
