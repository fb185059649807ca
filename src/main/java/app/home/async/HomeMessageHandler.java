/*
 * Applies, on the handler's thread, the results that the loader threads post. Code 1 saves the
 * airline logo text to preferences. Code 2 starts the notice rotation. Code 3 sets the flight
 * count from the screen list. Code 4 fills and shows the banner. Code 5 parses and renders the
 * followed flights. Any other code shows the next notice title and posts a new message 3000 ms
 * later. Data travels through fragment fields that the senders set before sending, not through the
 * message itself.
 */
package app.home.async;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tallevia.airport.mskymf.activity.home.HomeFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeMessageHandler extends Handler {

    public final HomeFragment fragment;

    public HomeMessageHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressLint("NewApi")
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A reply that comes after the fragment has left its activity (the shell recreated) has
        // no page to fill.
        if (fragment.getActivity() == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                try {
                    HomeFragment.setUserInfo(fragment, fragment.getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE));
                    // commit blocks this thread until the preferences write finishes; any
                    // exception in this block is ignored.
                    HomeFragment.setEditor(fragment, HomeFragment.getUserInfo(fragment).edit());
                    HomeFragment.getEditor(fragment).putString("logoJson", HomeFragment.getLogoJson(fragment));
                    HomeFragment.getEditor(fragment).commit();
                } catch (Exception e) {
                }
                break;
            case 2:
                try {
                    HomeFragment.triggerNoticeRotation(fragment);
                } catch (Exception e) {
                }
                break;
            case 3:
                try {
                    JSONArray array = new JSONArray(HomeFragment.getScreenString(fragment));
                    // An empty screen list sets the count to 0, and any non-empty list sets it to
                    // 10 rather than its length; the break here leaves the whole switch.
                    if (array.length() == 0) {
                        HomeFragment.setFlightCount(fragment, 0);
                        break;
                    } else {
                        HomeFragment.setFlightCount(fragment, 10);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                // split drops trailing empty strings, so "x,y," gives two addresses, while an
                // empty string still yields one empty entry; add appends to whatever the list
                // already holds.
                String[] imageUrls = HomeFragment.getBannerImageUrls(fragment).split(",");
                for (int index = 0; index < imageUrls.length; index++) {
                    HomeFragment.getBannerImages(fragment).add(imageUrls[index]);
                }
                HomeFragment.getBannerView(fragment).loadBanners(fragment.getActivity(), HomeFragment.getBannerImages(fragment));
                HomeFragment.getBannerView(fragment).setVisibility(View.VISIBLE);
                HomeFragment.getBannerPlaceholder(fragment).setVisibility(View.GONE);
                break;
            case 5:
                try {
                    JSONObject rootObj = new JSONObject(HomeFragment.getFlightFocusReply(fragment));
                    JSONObject contObj = new JSONObject(rootObj.getString("cont"));
                    JSONArray flightArray = new JSONArray(contObj.getString("list"));
                    int count;
                    // An empty array serializes as "[]", two characters, so it counts as 0; arrays
                    // whose text reaches five characters count their elements.
                    if (flightArray.toString().length() < 5) {
                        count = 0;
                    } else {
                        count = flightArray.length();
                    }
                    HomeFragment.setFlightCount(fragment, count);
                    HomeFragment.renderFlightsFor(fragment, flightArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                // Titles rotate by counter modulo their number: with 5 titles and counter 7, the
                // switcher shows titles[2]. With no titles nothing is posted, so the cycle stops.
                if (HomeFragment.getNoticeTitles(fragment).length != 0) {
                    HomeFragment.getNoticeSwitcher(fragment).setText(
                            HomeFragment.getNoticeTitles(fragment)[HomeFragment.getNoticeCounter(fragment) % HomeFragment.getNoticeTitles(fragment).length]);
                    HomeFragment.postIncrementNoticeCounter(fragment);
                    Message message = HomeFragment.getHandler(fragment).obtainMessage(1);
                    // The delayed message's code is the incremented counter, replacing the 1
                    // passed to obtainMessage.
                    message.what = HomeFragment.getNoticeCounter(fragment);
                    HomeFragment.getHandler(fragment).sendMessageDelayed(message, 3000L);
                }
                break;
        }
    }
}
