/*
 * Click listener created for each banner page. It forwards a click to the banner's item listener,
 * passing the indicator view and page position fixed when the listener was built.
 */
package app.staff.ui;

import android.view.View;
import android.widget.ImageView;

import com.tallevia.airport.mskymf.activity.staffcenter.MyBannerView;

public class BannerItemClickListener implements View.OnClickListener {

    public final MyBannerView banner;
    public final ImageView indicator;
    public final int position;

    public BannerItemClickListener(MyBannerView banner, ImageView indicator, int position) {
        this.banner = banner;
        this.indicator = indicator;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // If no item listener is registered, the click is dropped.
        if (MyBannerView.getItemClickListener(banner) != null) {
            MyBannerView.getItemClickListener(banner).onItemClick(indicator, position);
        }
    }
}
