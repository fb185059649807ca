package app.banner.ui;

import android.view.View;
import android.widget.ImageView;

import com.tallevia.airport.mskymf.banner.MyBannerView;

/**
 * Click on one banner page: passes the page's image and banner index to the banner's item-click
 * listener, if one is set.
 */
public class BannerClickListener implements View.OnClickListener {

    public final MyBannerView banner;
    public final ImageView imageView;
    /**
     * The banner index passed to onAdItemClick, fixed when this page's listener was made.
     */
    public final int position;

    public BannerClickListener(MyBannerView banner, ImageView imageView, int position) {
        this.banner = banner;
        this.imageView = imageView;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // A null listener means the tap does nothing; otherwise it is read again for the call.
        if (MyBannerView.getAdItemClickListener(banner) != null) {
            MyBannerView.getAdItemClickListener(banner).onAdItemClick(imageView, position);
        }
    }
}
