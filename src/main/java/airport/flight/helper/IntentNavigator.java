/*
 * Static launchers that each build an explicit Intent for one screen, attach extras under fixed
 * string keys and start it, so each key's spelling is a contract with the receiving activity. Most
 * take a Context and call startActivity. The two that take an Activity use startActivityForResult
 * with request code 100, and openUrl alone builds an implicit view intent. No intent here adds
 * FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from a non-Activity
 * context, so such a context can make startActivity throw.
 */
package airport.flight.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tallevia.airport.mskymf.activity.AllWebView;
import com.tallevia.airport.mskymf.activity.MainActivity;
import com.tallevia.airport.mskymf.activity.amenities.AmenitiesActivity;
import com.tallevia.airport.mskymf.activity.amenities.AmenitiesWebView;
import com.tallevia.airport.mskymf.activity.flight.FlightActivity;
import com.tallevia.airport.mskymf.activity.flight.FlightAttentionActivity;
import com.tallevia.airport.mskymf.activity.flight.flightDeatailsActivity;
import com.tallevia.airport.mskymf.activity.flight.flightListViewActivity;
import com.tallevia.airport.mskymf.activity.member.MePlateActivity;
import com.tallevia.airport.mskymf.activity.member.MyItineraryActivity;
import com.tallevia.airport.mskymf.activity.member.MySuggestActivity;
import com.tallevia.airport.mskymf.activity.member.SuggestDetailsActivity;
import com.tallevia.airport.mskymf.activity.member.UserInformationActivity;
import com.tallevia.airport.mskymf.activity.member.loginActivity;
import com.tallevia.airport.mskymf.activity.messageTwo.MessageHtmlActivity;
import com.tallevia.airport.mskymf.activity.messageTwo.MessageTwoActivity;
import com.tallevia.airport.mskymf.activity.staffcenter.StaffLoginActivity;
import com.tallevia.airport.mskymf.activity.util.SelectListActivity;

public class IntentNavigator {

    /**
     * The flag goes under "ifgone", the same key startFlightList uses for its search mode. The
     * result comes back to the caller's onActivityResult with request code 100.
     */
    public static void startSelectList(Activity activity, boolean showGone) {
        Intent intent = new Intent();
        intent.setClass(activity, SelectListActivity.class);
        intent.putExtra("ifgone", showGone);
        activity.startActivityForResult(intent, 100);
    }

    /**
     * This shares request code 100 with startSelectList, so a caller that launches both must tell
     * the results apart by something other than the code.
     */
    public static void startAllWebViewForResult(Activity activity, int[] pages) {
        Intent intent = new Intent();
        intent.setClass(activity, AllWebView.class);
        intent.putExtra("identify", pages);
        activity.startActivityForResult(intent, 100);
    }

    public static void startFlight(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FlightActivity.class);
        context.startActivity(intent);
    }

    /**
     * tabIndex goes under "goFragment" as an int and is passed through unchecked.
     */
    public static void startMain(Context context, int tabIndex) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        intent.putExtra("goFragment", tabIndex);
        context.startActivity(intent);
    }

    /**
     * byFlightNumber is a boxed Boolean, so putExtra takes the Serializable overload; a null value
     * stores a null extra, and a getBooleanExtra read then returns its default.
     */
    public static void startFlightList(Context context, Boolean byFlightNumber, int dayOffset,
                                       String yesterday, String today, String tomorrow,
                                       String flightNo) {
        Intent intent = new Intent();
        intent.setClass(context, flightListViewActivity.class);
        intent.putExtra("ifgone", byFlightNumber);
        intent.putExtra("dateNumber", dayOffset);
        intent.putExtra("yesterdayDate", yesterday);
        intent.putExtra("todayDate", today);
        intent.putExtra("tomorrowDate", tomorrow);
        // Unlike the route variant, this one sends the flight number and no departure or arrival
        // extras.
        intent.putExtra("flightNumber", flightNo);
        context.startActivity(intent);
    }

    /**
     * This sends the same first five extras as startFlightList, then the departure and arrival
     * codes under DepartNumber and ArriveNumber and their names under DepartName and ArriveName.
     */
    public static void startFlightListWithNumbers(Context context, Boolean byFlightNumber, int dayOffset,
                                                  String yesterday, String today, String tomorrow,
                                                  String fromCode, String toCode,
                                                  String fromName, String toName) {
        Intent intent = new Intent();
        intent.setClass(context, flightListViewActivity.class);
        intent.putExtra("ifgone", byFlightNumber);
        intent.putExtra("dateNumber", dayOffset);
        intent.putExtra("yesterdayDate", yesterday);
        intent.putExtra("todayDate", today);
        intent.putExtra("tomorrowDate", tomorrow);
        intent.putExtra("DepartNumber", fromCode);
        intent.putExtra("ArriveNumber", toCode);
        intent.putExtra("DepartName", fromName);
        intent.putExtra("ArriveName", toName);
        context.startActivity(intent);
    }

    /**
     * Uri.parse does not validate the string; if no app can view the URI, startActivity throws
     * ActivityNotFoundException.
     */
    public static void openUrl(Context context, String url) {
        Uri uri = Uri.parse(url);
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * The url travels under "content" and the title under "tabName"; startSuggestDetails reuses
     * the "content" key with another meaning.
     */
    public static void startAmenitiesWebView(Context context, String url, String title) {
        Intent intent = new Intent();
        intent.putExtra("content", url);
        intent.putExtra("tabName", title);
        intent.setClass(context, AmenitiesWebView.class);
        context.startActivity(intent);
    }

    /**
     * All three values pass through as strings under openId, carCodes and tel; none is checked for
     * null or empty here.
     */
    public static void startMePlate(Context context, String openId, String carCodes, String tel) {
        Intent intent = new Intent();
        intent.putExtra("openId", openId);
        intent.putExtra("carCodes", carCodes);
        intent.putExtra("tel", tel);
        intent.setClass(context, MePlateActivity.class);
        context.startActivity(intent);
    }

    /**
     * Flight data goes as a serialized string under "json", with the follow button's visibility
     * under "ifVisible".
     */
    public static void startFlightDetails(Context context, String flightData, boolean showAttention) {
        Intent intent = new Intent();
        intent.setClass(context, flightDeatailsActivity.class);
        intent.putExtra("json", flightData);
        intent.putExtra("ifVisible", showAttention);
        context.startActivity(intent);
    }

    /**
     * showAll is sent under "ifAll" as a primitive boolean.
     */
    public static void startAmenities(Context context, boolean showAll) {
        Intent intent = new Intent();
        intent.setClass(context, AmenitiesActivity.class);
        intent.putExtra("ifAll", showAll);
        context.startActivity(intent);
    }

    /**
     * All three AllWebView launchers put the int array under "identify"; this one adds nothing
     * else, while the later two add "url" or "levelName".
     */
    public static void startAllWebView(Context context, int[] pages) {
        Intent intent = new Intent();
        intent.setClass(context, AllWebView.class);
        intent.putExtra("identify", pages);
        context.startActivity(intent);
    }

    public static void startAllWebViewWithUrl(Context context, int[] pages, String url) {
        Intent intent = new Intent();
        intent.setClass(context, AllWebView.class);
        intent.putExtra("identify", pages);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void startFlightAttention(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FlightAttentionActivity.class);
        context.startActivity(intent);
    }

    /**
     * articleId is an int under "articleID", whose capital ID must match the receiver's key
     * exactly.
     */
    public static void startMessageHtml(Context context, int articleId) {
        Intent intent = new Intent();
        intent.setClass(context, MessageHtmlActivity.class);
        intent.putExtra("articleID", articleId);
        context.startActivity(intent);
    }

    /**
     * userData is a string under "Userdata"; the lower-case d is part of the key.
     */
    public static void startUserInformation(Context context, String userData) {
        Intent intent = new Intent();
        intent.setClass(context, UserInformationActivity.class);
        intent.putExtra("Userdata", userData);
        context.startActivity(intent);
    }

    /**
     * phone is stored under "contact" and type under "feedbacktype", so the parameter names and
     * the keys differ.
     */
    public static void startSuggestDetails(Context context, String phone, String content, String type) {
        Intent intent = new Intent();
        intent.putExtra("contact", phone);
        intent.putExtra("content", content);
        intent.putExtra("feedbacktype", type);
        intent.setClass(context, SuggestDetailsActivity.class);
        context.startActivity(intent);
    }

    /**
     * The flag is written under "ifNotifications", a key name different from the parameter's.
     */
    public static void startMessageTwo(Context context, boolean fromWebView) {
        Intent intent = new Intent();
        intent.setClass(context, MessageTwoActivity.class);
        intent.putExtra("ifNotifications", fromWebView);
        context.startActivity(intent);
    }

    public static void startAllWebViewWithLevel(Context context, int[] pages, String levelName) {
        Intent intent = new Intent();
        intent.setClass(context, AllWebView.class);
        intent.putExtra("identify", pages);
        intent.putExtra("levelName", levelName);
        context.startActivity(intent);
    }

    /**
     * This launcher and the three after it send no extras.
     */
    public static void startLogin(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, loginActivity.class);
        context.startActivity(intent);
    }

    public static void startMyItinerary(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyItineraryActivity.class);
        context.startActivity(intent);
    }

    public static void startMySuggest(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MySuggestActivity.class);
        context.startActivity(intent);
    }

    public static void startStaffLogin(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, StaffLoginActivity.class);
        context.startActivity(intent);
    }
}
