/*
 * Inflates a menu layout of six entries and registers this fragment as the click listener for
 * each. A click stores a fixed pair of values in the shared menuArgs array and passes that array
 * to IntentNavigator.startAllWebView with the host activity.
 */
package com.tallevia.airport.mskymf.activity.amusement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import android.support.v4.app.Fragment;

import airport.flight.helper.IntentNavigator;

import com.tallevia.baiyun.airportairline.R;

/**
 * Grid of six entry menus, each opening the shared web view at its own page.
 */
public class AmusementFragment extends Fragment implements View.OnClickListener {
    public View rootView;
    /**
     * Reused across clicks rather than rebuilt, so it keeps the last pair written; the shown cases
     * always set the first element to 0.
     */
    public int[] menuArgs = new int[2];
    public LinearLayout menu0Layout;
    public LinearLayout menu1Layout;
    public LinearLayout menu2Layout;
    public LinearLayout menu3Layout;
    public LinearLayout menu4Layout;
    public LinearLayout menu5Layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        // Inflated with attachToRoot false, since the fragment framework attaches the returned
        // view to the container itself.
        rootView = inflater.inflate(R.layout.tabbar_amusement, container, false);
        initViews();
        setClickListeners();
        return rootView;
    }

    /**
     * Looks up the six menus under rootView, so it must run after inflation in onCreateView.
     */
    public final void initViews() {
        menu0Layout = (LinearLayout) rootView.findViewById(R.id.amusement_menu_0);
        menu1Layout = (LinearLayout) rootView.findViewById(R.id.amusement_menu_1);
        menu2Layout = (LinearLayout) rootView.findViewById(R.id.amusement_menu_2);
        menu3Layout = (LinearLayout) rootView.findViewById(R.id.amusement_menu_3);
        menu4Layout = (LinearLayout) rootView.findViewById(R.id.amusement_menu_4);
        menu5Layout = (LinearLayout) rootView.findViewById(R.id.amusement_menu_5);
    }

    /**
     * Needs initViews first, since it sets listeners on the fields that method fills.
     */
    public final void setClickListeners() {
        menu0Layout.setOnClickListener(this);
        menu1Layout.setOnClickListener(this);
        menu2Layout.setOnClickListener(this);
        menu3Layout.setOnClickListener(this);
        menu4Layout.setOnClickListener(this);
        menu5Layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case only updates menuArgs; the navigation call after the switch runs for every
        // click.
        switch (v.getId()) {
            case R.id.amusement_menu_0:
                // Menus 0 to 5 open pages 7 to 12 in order.
                menuArgs[0] = 0;
                menuArgs[1] = 7;
                break;
            case R.id.amusement_menu_1:
                menuArgs[0] = 0;
                menuArgs[1] = 8;
                break;
            case R.id.amusement_menu_2:
                menuArgs[0] = 0;
                menuArgs[1] = 9;
                break;
            case R.id.amusement_menu_3:
                menuArgs[0] = 0;
                menuArgs[1] = 10;
                break;
            case R.id.amusement_menu_4:
                menuArgs[0] = 0;
                menuArgs[1] = 11;
                break;
            case R.id.amusement_menu_5:
                menuArgs[0] = 0;
                menuArgs[1] = 12;
                break;
        }
        // An unlisted view id still lands here and passes whatever page the previous click left,
        // or {0, 0} on the first click.
        IntentNavigator.startAllWebView(getActivity(), menuArgs);
    }
}
