/*
 * Opens the web page linked to a tapped banner, looking up the link by banner position in the jump
 * array that BannerImageThread filled.
 */
package app.home.async;

import android.view.View;

import com.tallevia.airport.mskymf.activity.home.HomeFragment;
import com.tallevia.airport.mskymf.banner.MyBannerView;

import airport.flight.helper.IntentNavigator;

public class BannerItemClickListener implements MyBannerView.OnBannerItemClickListener {

    public final HomeFragment fragment;

    public BannerItemClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdItemClick(View view, int index) {
        try {
            // Entries that are empty or hold the text "null" are skipped, so tapping such a banner
            // does nothing.
            if (!HomeFragment.getBannerJumpUrls(fragment)[index].equals("") && !HomeFragment.getBannerJumpUrls(fragment)[index].equals("null")) {
                HomeFragment.getMenuArgs(fragment)[0] = 0;
                HomeFragment.getMenuArgs(fragment)[1] = 14;
                IntentNavigator.startAllWebViewWithUrl(fragment.getActivity(), HomeFragment.getMenuArgs(fragment), HomeFragment.getBannerJumpUrls(fragment)[index]);
            }
        } catch (Exception e) {
        }
    }
}
