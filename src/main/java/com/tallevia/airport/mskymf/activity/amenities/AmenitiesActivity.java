/*
 * Shows a list of amenity items that switches between two tab lists, with a type filter chosen on
 * another screen. onCreate shows a loading dialog, binds the views and listeners, creates the
 * three item lists and starts the load thread, which is handed this activity and so can reach the
 * handler created at construction. A tab click rebuilds the list adapter from allItems or
 * secondTabItems and records which tab is selected. A filter result in onActivityResult copies the
 * matching items of the selected tab into matchedItems. The static accessors that take the
 * activity as an argument expose these fields and flags to other classes.
 */
package com.tallevia.airport.mskymf.activity.amenities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import amenities.AmenitiesAdapter;
import amenities.AmenitiesHandler;
import amenities.AmenitiesItemClickListener;
import amenities.AmenitiesLoadThread;
import airport.flight.helper.IntentNavigator;
import app.model.NewsItem;
import app.widget.LoadingDialog;

import com.tallevia.baiyun.airportairline.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists amenities in two tabs with an optional filter by type; loading runs on a separate thread
 * and results come back through handler.
 */
public class AmenitiesActivity extends Activity implements View.OnClickListener{

    public ImageView backButton;
    public ImageView screenButton;

    public LinearLayout tab1Layout;
    public LinearLayout tab2Layout;

    public TextView titleView;
    public TextView tab1TextView;
    public TextView tab2TextView;
    public ListView listView;

    /**
     * Holds the filter result for whichever tab was selected; it is emptied and refilled on each
     * filter result rather than replaced.
     */
    public List<NewsItem> matchedItems;
    public List<NewsItem> allItems;
    public List<NewsItem> secondTabItems;

    public AmenitiesAdapter firstAdapter;
    public AmenitiesAdapter secondAdapter;

    /**
     * Read from the "ifAll" extra in onCreate, defaulting to true when absent; false switches the
     * title and hides the filter button.
     */
    public boolean allMode = true;
    /**
     * Decides which tab's list a filter result is applied to.
     */
    public boolean firstTabSelected=true;//若为true则第一个选项卡选中
    /**
     * Set true by any handled filter result, even an empty one, and set back to false by either
     * tab click; back and filter-button clicks leave it unchanged.
     */
    public boolean filtering = false;

    public Intent intent;

    public NewsItem selectedItem;

    public LoadingDialog loadingDialog;

    /**
     * Starts a new load thread, given this activity, on each call; onCreate creates the lists
     * before calling it.
     */
    public final void loadData() {
        (new AmenitiesLoadThread(this)).start();
    }

    public final void initViews() {
        listView = (ListView) this.findViewById(R.id.amenities_lv);
        tab1Layout = (LinearLayout) this.findViewById(R.id.amenities_ll_t1);
        tab2Layout = (LinearLayout) this.findViewById(R.id.amenities_ll_t2);
        titleView = (TextView) this.findViewById(R.id.tab_name);
        backButton = (ImageView) this.findViewById(R.id.tab_goback);
        tab1TextView = (TextView) this.findViewById(R.id.amenities_tv_t1);
        tab2TextView = (TextView) this.findViewById(R.id.amenities_tv_t2);
        screenButton = (ImageView) this.findViewById(R.id.amenities_screen);
    }

    /**
     * Must run after initViews, since it uses the views found there.
     */
    public final void setClickListeners() {
        tab1Layout.setOnClickListener(this);
        tab2Layout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        screenButton.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try{
            // Only results with request code 100 are acted on; other results fall through.
            if (requestCode == 100) {
                String title = data.getStringExtra("gvString");
                filtering = true;
                // Calling removeAll with the list itself empties it, so a new filter never keeps
                // matches from the previous one.
                matchedItems.removeAll(matchedItems);
                // 筛选返回项目并显示列表
                if (title == null || title.equals("")) {
                    // An empty or missing type shows the whole list of the selected tab,
                    // unfiltered.
                    if (!firstTabSelected){
                        secondAdapter = new AmenitiesAdapter(this, R.layout.amenities_item, secondTabItems);
                        listView.setAdapter(secondAdapter);
                    }else {
                        firstAdapter = new AmenitiesAdapter(this, R.layout.amenities_item, allItems);
                        listView.setAdapter(firstAdapter);
                    }
                } else if(!firstTabSelected){
                    // For example, with five second-tab items of which two have the returned type,
                    // matchedItems ends with those two in their original order, and only they are
                    // shown.
                    for (int i = 0; i < secondTabItems.size(); i++) {
                        NewsItem item = secondTabItems.get(i);
                        // Matching compares the returned string with each item's type exactly, so
                        // case or spacing differences give no match.
                        if (title.equals(item.getType())) {
                            matchedItems.add(item);
                        }
                    }
                    secondAdapter = new AmenitiesAdapter(this, R.layout.amenities_item, matchedItems);
                    listView.setAdapter(secondAdapter);
                }else{
                    for (int i = 0; i < allItems.size(); i++) {
                        NewsItem item = allItems.get(i);
                        if (title.equals(item.getType())) {
                            matchedItems.add(item);
                        }
                    }
                    firstAdapter = new AmenitiesAdapter(this, R.layout.amenities_item, matchedItems);
                    listView.setAdapter(firstAdapter);
                }
            }
        }catch (Exception e){

        }
    }

    @Override
    public void onClick(View v) {
        // A new Intent is assigned on every click, including the one that finishes the activity.
        intent = new Intent();
        switch (v.getId()) {
            case R.id.tab_goback:
                AmenitiesActivity.this.finish();
                return;
            case R.id.amenities_ll_t1:
                // Each tab click rebuilds the adapter from that tab's full list, dropping any
                // filter in effect.
                firstAdapter = new AmenitiesAdapter(this, R.layout.amenities_item, allItems);
                listView.setAdapter(firstAdapter);
                tab1TextView.setBackground(getResources().getDrawable(R.drawable.btn_banner_below_green));
                tab1TextView.setTextColor(getResources().getColor(R.color.home_text_1));
                tab2TextView.setBackgroundColor(getResources().getColor(R.color.white));
                tab2TextView.setTextColor(getResources().getColor(R.color.black));
                firstTabSelected=true;
                break;
            case R.id.amenities_ll_t2:
                secondAdapter = new AmenitiesAdapter(this, R.layout.amenities_item, secondTabItems);
                listView.setAdapter(secondAdapter);
                tab2TextView.setBackground(getResources().getDrawable(R.drawable.btn_banner_below_green));
                tab2TextView.setTextColor(getResources().getColor(R.color.home_text_1));
                tab1TextView.setBackgroundColor(getResources().getColor(R.color.white));
                tab1TextView.setTextColor(getResources().getColor(R.color.black));
                firstTabSelected=false;
                break;
            case R.id.amenities_screen:
                IntentNavigator.startSelectList(this,false);
                // Returns early, so filtering keeps its value until a result arrives.
                return;
            default:
                return;
        }
        // Reached only by the two tab cases, so switching tabs clears the filtering flag.
        filtering = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.amenities);

        // The dialog is shown first, before the load thread starts.
        loadingDialog = new LoadingDialog(AmenitiesActivity.this, R.style.LoadingProgressDialog);
        loadingDialog.show();

        // Views must be found before listeners are set and before the title is changed below.
        initViews();
        setClickListeners();

        allMode = getIntent().getBooleanExtra("ifAll", true);
        if (allMode) {
            titleView.setText("便利设施");
        } else {
            titleView.setText("机场WIFI");
            screenButton.setVisibility(View.GONE);
        }

        // The lists are created before loadData, so the thread started there finds them in place.
        allItems = new ArrayList<NewsItem>();
        secondTabItems=new ArrayList<>();
        matchedItems = new ArrayList<NewsItem>();
        loadData();
        listView.setOnItemClickListener(new AmenitiesItemClickListener(this));
    }

    /**
     * Created as a field initializer, so it exists before onCreate starts the load thread; the
     * annotation suppresses Android lint's warning about a non-static Handler holding its outer
     * class.
     */
    @SuppressLint("HandlerLeak")
	public Handler handler = new AmenitiesHandler(this);

    /**
     * These static methods take the activity explicitly and read or write its fields directly; the
     * two setters return the value they store.
     */
    public static List<NewsItem> getAllItems(AmenitiesActivity activity) {
        return activity.allItems;
    }

    public static List<NewsItem> getSecondTabItems(AmenitiesActivity activity) {
        return activity.secondTabItems;
    }

    public static boolean isAllMode(AmenitiesActivity activity) {
        return activity.allMode;
    }

    public static boolean isFirstTabSelected(AmenitiesActivity activity) {
        return activity.firstTabSelected;
    }

    public static List<NewsItem> getMatchedItems(AmenitiesActivity activity) {
        return activity.matchedItems;
    }

    public static NewsItem getSelectedItem(AmenitiesActivity activity) {
        return activity.selectedItem;
    }

    public static boolean isFiltering(AmenitiesActivity activity) {
        return activity.filtering;
    }

    public static LoadingDialog getLoadingDialog(AmenitiesActivity activity) {
        return activity.loadingDialog;
    }

    public static Handler getHandler(AmenitiesActivity activity) {
        return activity.handler;
    }

    public static ListView getListView(AmenitiesActivity activity) {
        return activity.listView;
    }

    public static AmenitiesAdapter getFirstAdapter(AmenitiesActivity activity) {
        return activity.firstAdapter;
    }

    public static AmenitiesAdapter setFirstAdapter(AmenitiesActivity activity, AmenitiesAdapter firstAdapter) {
        return activity.firstAdapter = firstAdapter;
    }

    public static NewsItem setSelectedItem(AmenitiesActivity activity, NewsItem selectedItem) {
        return activity.selectedItem = selectedItem;
    }
}
