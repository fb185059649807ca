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
     * Each row gets its own listener with its own detail row; the adapter's flag only records the
     * last toggle.
     */
    public ItineraryToggleListener(ItineraryAdapter adapter, LinearLayout layout) {
        this.adapter = adapter;
        this.layout = layout;
    }

    /**
     * Toggles on the row's own detail visibility, so each row opens and closes with one click.
     */
    @Override
    public void onClick(View v) {
        if (layout.getVisibility() != View.VISIBLE) {
            layout.setVisibility(View.VISIBLE);
            ItineraryAdapter.setExpanded(adapter, false);
        } else {
            layout.setVisibility(View.GONE);
            ItineraryAdapter.setExpanded(adapter, true);
        }
    }
}
