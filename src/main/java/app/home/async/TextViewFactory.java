/*
 * Supplies a ViewSwitcher's child views: each is a black, single-line text view built on the
 * application context.
 */
package app.home.async;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.tallevia.airport.mskymf.activity.home.HomeFragment;
import com.tallevia.baiyun.airportairline.R;

public class TextViewFactory implements ViewSwitcher.ViewFactory {

    public final HomeFragment fragment;

    public TextViewFactory(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View makeView() {
        TextView view = new TextView(fragment.getActivity().getApplication());
        view.setTextColor(fragment.getResources().getColor(R.color.black));
        // With one line and END ellipsizing, a long title is cut off and ends in an ellipsis
        // instead of wrapping.
        view.setMaxLines(1);
        view.setEllipsize(TextUtils.TruncateAt.END);
        return view;
    }
}
