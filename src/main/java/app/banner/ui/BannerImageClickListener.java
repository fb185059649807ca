package app.banner.ui;

import android.widget.ImageView;

import com.tallevia.airport.mskymf.banner.MyBannerView;

/**
 * Click on a duplicated banner page (used when there are only 2 or 3 banners): the same as a click
 * on the page it copies.
 */
public class BannerImageClickListener extends BannerClickListener {

    public BannerImageClickListener(MyBannerView banner, ImageView imageView, int position) {
        super(banner, imageView, position);
    }
}
