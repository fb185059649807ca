/*
 * Shows the member tab as either a logged-in profile or a logged-out prompt, based on the
 * "Userdata" JSON string in the "userInfo" preferences. The views are bound once in onCreateView,
 * but the profile is re-read on every onResume, so a change made on another screen appears when
 * the user returns. Clicks go to login, user info, level, itinerary, suggestion, mall and privacy
 * screens through IntentNavigator and AppUtils.
 */
package com.tallevia.airport.mskymf.activity.member;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import airport.flight.helper.AppUtils;
import airport.flight.helper.IntentNavigator;

import android.support.v4.app.Fragment;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.tallevia.airport.mskymf.activity.staffcenter.CircleImageView;
import com.tallevia.baiyun.airportairline.R;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberFragment extends Fragment implements View.OnClickListener {
    public View rootView;
    public TextView loginText;
    public LinearLayout usernameLayout;
    public CircleImageView headPortrait;
    public TextView usernameText;
    public TextView userIdText;
    public TextView levelText;
    public TextView totalBonusText;
    public TextView growthValueText;
    public LinearLayout levelLayout;
    public LinearLayout itineraryLayout;
    public LinearLayout suggestLayout;
    public LinearLayout marketLayout;
    public TextView ysLink;
    
    public SharedPreferences userPrefs;
    public String userData;
    public String levelName;
    public JSONObject userJson;
    /**
     * Level range passed to the level web view; onClick sets it to 0 and 13 before each launch.
     */
    public int[] levelRange = new int[2];
    public Intent intent;
 
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tabbar_member, container, false);
        
        // The same "userInfo" file is read by MyItineraryActivity.
        userPrefs = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        intent = new Intent();
        
        bindViews();
        bindClickListeners();

        return rootView;
    }

    public final void bindViews() {
        loginText = (TextView)rootView.findViewById(R.id.member_login);
        usernameLayout = (LinearLayout)rootView.findViewById(R.id.member_ll_username);
        headPortrait = (CircleImageView)rootView.findViewById(R.id.member_headPortrait);
        usernameText = (TextView)rootView.findViewById(R.id.member_username);
        userIdText = (TextView)rootView.findViewById(R.id.member_userid);
        levelText = (TextView)rootView.findViewById(R.id.member_level);
        totalBonusText = (TextView)rootView.findViewById(R.id.member_totalbonus);
        growthValueText = (TextView)rootView.findViewById(R.id.member_growthvalue);
        
        levelLayout = (LinearLayout)rootView.findViewById(R.id.member_ll_level);
        itineraryLayout = (LinearLayout)rootView.findViewById(R.id.member_ll_itinerary);
        suggestLayout = (LinearLayout)rootView.findViewById(R.id.member_ll_suggest);
        marketLayout = (LinearLayout)rootView.findViewById(R.id.member_ll_market);
        ysLink = (TextView)rootView.findViewById(R.id.member_ys);
        ysLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    public final void bindClickListeners() {
        loginText.setOnClickListener(this);
        headPortrait.setOnClickListener(this);
        levelLayout.setOnClickListener(this);
        itineraryLayout.setOnClickListener(this);
        suggestLayout.setOnClickListener(this);
        marketLayout.setOnClickListener(this);
        ysLink.setOnClickListener(this);
        usernameText.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        
        // Read here rather than in onCreateView so a login or logout done elsewhere shows up when
        // the tab resumes; a missing key gives "".
        userData = userPrefs.getString("Userdata", "");        
        
        // An empty string means logged out.
        if (!userData.equals("") && userData != null) {
            levelLayout.setVisibility(View.VISIBLE);
            loginText.setVisibility(View.GONE);
            usernameLayout.setVisibility(View.VISIBLE);
            itineraryLayout.setVisibility(View.VISIBLE);
            suggestLayout.setVisibility(View.VISIBLE);
            marketLayout.setVisibility(View.VISIBLE);
            headPortrait.setClickable(true);
            // Fields are read in order; a missing key throws and leaves the later views unchanged.
            // For example, without "levelName" the name and id are set, but the level, bonus and
            // growth values keep their old text.
            try {
                userJson = new JSONObject(userData);
                // Glide loads imgUrl into the round avatar, showing the default head portrait
                // until it loads, with no transition animation.
                DrawableTypeRequest<String> request = Glide.with(getActivity()).load(userJson.getString("imgUrl"));
                request.placeholder(R.drawable.staffmy_headportrait);
                request.dontAnimate();
                request.into(headPortrait);
                
                usernameText.setText(userJson.getString("clientName"));
                userIdText.setText(userJson.getString("wxClientId"));
                levelName = userJson.getString("levelName");
                levelText.setText(levelName);
                totalBonusText.setText(userJson.getString("bonus"));
                growthValueText.setText(userJson.getString("growthValue"));
                
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            loginText.setVisibility(View.VISIBLE);
            usernameLayout.setVisibility(View.GONE);
            headPortrait.setClickable(false);
            headPortrait.setImageDrawable(getResources().getDrawable(R.drawable.staffmy_headportrait));
            totalBonusText.setText("0");
            growthValueText.setText("0");
            levelLayout.setVisibility(View.GONE);
            itineraryLayout.setVisibility(View.GONE);
            suggestLayout.setVisibility(View.GONE);
            marketLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.member_login:
            IntentNavigator.startLogin(getActivity());
            break;
        case R.id.member_headPortrait:
        // The avatar and the name both open user information, passing the raw userData JSON
        // string.
        case R.id.member_username:
            IntentNavigator.startUserInformation(getActivity(), userData);
            break;
        case R.id.member_ll_level:
            // The range is fixed at 0 to 13 and sent with levelName from the last onResume; this
            // layout is only visible when logged in.
            levelRange[0] = 0;
            levelRange[1] = 13;
            IntentNavigator.startAllWebViewWithLevel(getActivity(), levelRange, levelName);
            break;
        case R.id.member_ll_itinerary:
            IntentNavigator.startMyItinerary(getActivity());
            break;
        case R.id.member_ll_suggest:
            IntentNavigator.startMySuggest(getActivity());
            break;
        case R.id.member_ll_market:
            // Opens the points-mall page of a mini program by id and page path through AppUtils.
            AppUtils.launchMiniProgram(getActivity(), 
                    "YOUR_MINI_PROGRAM_ID", 
                    "pages/integralMall/index");
            break;
        case R.id.member_ys:
            AppUtils.showPrivacyDialog(getActivity(), 1);
            break;
        }        
    }
    
}
