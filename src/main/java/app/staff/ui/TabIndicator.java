/*
 * Count badge built as a TextView. setTargetView puts the target in a new FrameLayout at the
 * target's old index and with its params. It adds the badge after the target so the badge draws on
 * top at the right/top corner.
 */
package app.staff.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 数字角标：叠放在目标控件的右上角，数量为0时隐藏
 */
public class TabIndicator extends TextView {

    public TabIndicator(Context context) {
        super(context);
        // FrameLayout params with right|top gravity only take effect once setTargetView places the
        // badge in its FrameLayout; setBadgeMargin relies on this params type for its cast.
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        // Converts dp to px by density, truncating: at density 2 the padding is 10 px left and
        // right and 2 px top and bottom.
        setPadding((int) (5 * density), (int) (1 * density), (int) (5 * density), (int) (1 * density));
        setStyle(9, Color.RED);
        setVisibility(View.GONE);
    }

    /**
     * 圆角背景，radiusDp为圆角半径(dp)
     */
    public void setStyle(int radiusDp, int color) {
        float radius = radiusDp * getResources().getDisplayMetrics().density;
        // RoundRectShape takes an x and a y radius for each of the four corners, hence eight equal
        // values; the null inner arguments give a solid shape.
        float[] radii = {radius, radius, radius, radius, radius, radius, radius, radius};
        ShapeDrawable background = new ShapeDrawable(new RoundRectShape(radii, null, null));
        background.getPaint().setColor(color);
        setBackground(background);
    }

    public void setBadgeBackground(int radiusDp, int color) {
        setStyle(radiusDp, color);
    }

    /**
     * 角标与目标控件边缘的距离(dp)
     */
    public void setBadgeMargin(int dp) {
        int margin = (int) (dp * getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.setMargins(margin, margin, margin, margin);
        setLayoutParams(params);
    }

    /**
     * 显示数量，0则隐藏角标
     */
    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
        // Only exactly 0 hides the badge; negative counts are shown as text.
        setVisibility(count == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 把目标控件放进一个FrameLayout(沿用目标原来的布局参数)，角标叠在其右上角
     */
    public void setTargetView(View target) {
        // Detaching first lets the badge move to another target; a null target then just leaves it
        // detached.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null) {
            return;
        }
        // The target must already have a ViewGroup parent.
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        container.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        container.addView(this);
        parent.addView(container, index, targetParams);
    }
}
