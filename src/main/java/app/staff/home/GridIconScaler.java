/*
 * Works on the fragment's grid as it is laid out when this runs, so at least seven child cells
 * must exist; a missing index gives null from getChildAt. The stored seventh icon is the view that
 * HomeMessageHandler case 4 badges through the tab indicator.
 */
package app.staff.home;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.tallevia.baiyun.airportairline.R;

/**
 * Enlarges the first three grid icons and attaches the badge to the seventh one.
 */
public class GridIconScaler implements Runnable {
    public final StaffHomeFragment host;

    public GridIconScaler(StaffHomeFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        ImageView imageView1;
        ImageView imageView2;
        ImageView imageView3;
        imageView1 = (ImageView) StaffHomeFragment.getMidButtonGrid(host).getChildAt(0).findViewById(R.id.staff_banner_item_icon);
        imageView2 = (ImageView) StaffHomeFragment.getMidButtonGrid(host).getChildAt(1).findViewById(R.id.staff_banner_item_icon);
        imageView3 = (ImageView) StaffHomeFragment.getMidButtonGrid(host).getChildAt(2).findViewById(R.id.staff_banner_item_icon);
        ViewGroup.LayoutParams layoutParams = imageView1.getLayoutParams();
        // This is integer math, so an odd size rounds down: 41 becomes 41 * 3 / 2 = 61. The first
        // icon's params object is changed in place and then set on all three icons, so the second
        // and third take the first icon's new size.
        layoutParams.height = layoutParams.height * 3 / 2;
        layoutParams.width = layoutParams.width * 3 / 2;
        imageView1.setLayoutParams(layoutParams);
        imageView2.setLayoutParams(layoutParams);
        imageView3.setLayoutParams(layoutParams);
        StaffHomeFragment.setIconView(host, (ImageView) StaffHomeFragment.getMidButtonGrid(host).getChildAt(6).findViewById(R.id.staff_banner_item_icon));
        StaffHomeFragment.getTabIndicator(host).setTargetView(StaffHomeFragment.getIconView(host));
    }
}
