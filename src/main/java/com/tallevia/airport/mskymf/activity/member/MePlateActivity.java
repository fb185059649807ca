/*
 * Lets a user view, add, remove and save up to three car plate numbers, and confirm deleting their
 * account. onCreate reads openId, tel and a carCodes JSON string from the launching intent, then
 * fills the three plate rows from it. Button clicks change the visible row count mCount, copy the
 * typed plates into plateCoe, and start the upload thread or open dialogs. The handler, threads
 * and dialog listeners get this activity, and the static accessors give read and write access to
 * its fields, including the token, replies, prefs and editor.
 */
package com.tallevia.airport.mskymf.activity.member;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import airport.flight.helper.AppUtils;

import app.login.net.CarPlateHandler;
import app.login.net.CarPlateUploadThread;
import app.login.net.AccessTokenThread;
import app.login.net.DeleteUserThread;
import app.login.net.PlateCancelListener;
import app.login.net.PlateDismissListener;
import app.login.net.PlateUnbindListener;

import com.tallevia.baiyun.airportairline.R;

import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MePlateActivity extends Activity implements View.OnClickListener {

    public ImageView mTabGoBack;
    public TextView mTabName;
    public TextView mPlateTvYS;

    public EditText mEtPlate1;
    public EditText mEtPlate2;
    public EditText mEtPlate3;

    public LinearLayout mLlPlate1;
    public LinearLayout mLlPlate2;
    public LinearLayout mLlPlate3;

    public ImageView mIvPlate1;
    public ImageView mIvPlate2;
    public ImageView mIvPlate3;

    public Button mAddButton;
    public Button mSaveButton;
    public Button mCancelButton;

    /**
     * Plate text by row slot 0 to 2. It is filled from the intent JSON in onCreate, and
     * overwritten from the three inputs on save and on each row removal.
     */
    public String[] plateCoe = new String[3];
    public String accessToken;
    /**
     * Count of plate rows in use. Add raises it before showNextPlateRow runs, so it can briefly
     * reach 4, the value that triggers the limit dialog.
     */
    public int mCount = 0;

    /**
     * Raw text of the "carCodes" extra: a JSON object whose "carCodes" member holds a JSON array.
     */
    public String mCarCoes;

    public String openId;

    public String mTel;

    public Pattern plateRegex;
    // Chinese licence plate formats: new-energy plates and regular plates
    public String rex = "([京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领A-Z]{1}[A-Z]{1}(([0-9]{5}[DF])|([DF]([A-HJ-NP-Z0-9])[0-9]{4})))|([京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领A-Z]{1}[A-Z]{1}[A-HJ-NP-Z0-9]{4}[A-HJ-NP-Z0-9挂学警港澳]{1})";
    public SharedPreferences userPrefs;
    public SharedPreferences.Editor editor;
    public JSONObject updateReply;
    public JSONObject deleteReply;
    
    /**
     * A CarPlateHandler built around this activity; getHandler hands it to code outside the class.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new CarPlateHandler(this);

    /**
     * Each static accessor takes the activity explicitly, so classes holding only a
     * MePlateActivity reference can read or replace its fields.
     */
    public static Handler getHandler(MePlateActivity a) {
        return a.handler;
    }

    public static String getAccessToken(MePlateActivity a) {
        return a.accessToken;
    }

    public static void setAccessToken(MePlateActivity a, String value) {
        a.accessToken = value;
    }

    public static String getTel(MePlateActivity a) {
        return a.mTel;
    }

    public static JSONObject getDeleteReply(MePlateActivity a) {
        return a.deleteReply;
    }

    public static void setDeleteReply(MePlateActivity a, JSONObject value) {
        a.deleteReply = value;
    }

    public static JSONObject getUpdateReply(MePlateActivity a) {
        return a.updateReply;
    }

    public static void setUpdateReply(MePlateActivity a, JSONObject value) {
        a.updateReply = value;
    }

    public static int getPlateCount(MePlateActivity a) {
        return a.mCount;
    }

    public static void setPlateCount(MePlateActivity a, int value) {
        a.mCount = value;
    }

    public static String[] getPlateCodes(MePlateActivity a) {
        return a.plateCoe;
    }

    public static Pattern getPlatePattern(MePlateActivity a) {
        return a.plateRegex;
    }

    public static String getOpenId(MePlateActivity a) {
        return a.openId;
    }

    public static SharedPreferences getUserPrefs(MePlateActivity a) {
        return a.userPrefs;
    }

    public static void setUserPrefs(MePlateActivity a, SharedPreferences value) {
        a.userPrefs = value;
    }

    public static SharedPreferences.Editor getEditor(MePlateActivity a) {
        return a.editor;
    }

    public static void setEditor(MePlateActivity a, SharedPreferences.Editor value) {
        a.editor = value;
    }
        
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_plate);
        
        openId = getIntent().getStringExtra("openId");
        mCarCoes = getIntent().getStringExtra("carCodes");
        mTel = getIntent().getStringExtra("tel");
        
        
        // Compiled from rex; CarPlateUploadThread matches each plate against it before saving.
        plateRegex = Pattern.compile(rex);
        
        bindViews();
        bindClickListeners();
        
        // Strings of five characters or fewer are not parsed, so all rows stay hidden and mCount
        // stays 0; for example "{}" is skipped.
        if(mCarCoes.length() > 5){
            try {
                JSONObject carCodesJson = new JSONObject(mCarCoes);
                // getString returns the member as text, which is then parsed again as an array,
                // e.g. {"carCodes":"[\"A1\",\"B2\"]"} gives two entries.
                JSONArray plateCarArray = new JSONArray(carCodesJson.getString("carCodes"));
                // mCount takes the full array length, but the switch below fills only indexes 0 to
                // 2.
                mCount = plateCarArray.length();
                for(int i = 0; i < mCount; i++){
                    switch(i){
                    case 0:
                        plateCoe[0] = plateCarArray.get(i).toString();
                        mEtPlate1.setText(plateCoe[0]);
                        mLlPlate1.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        plateCoe[1] = plateCarArray.get(i).toString();
                        mEtPlate2.setText(plateCoe[1]);
                        mLlPlate2.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        plateCoe[2] = plateCarArray.get(i).toString();
                        mEtPlate3.setText(plateCoe[2]);
                        mLlPlate3.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mTabName.setText("车牌号");
    }
    
    public final void bindViews() {
        
        mTabName = (TextView) findViewById(R.id.tab_name);  
        mTabGoBack = (ImageView) findViewById(R.id.tab_goback);
        mPlateTvYS = (TextView)findViewById(R.id.plate_tv_ys);
        // setFlags replaces the paint's flags with just the underline flag, so the privacy link
        // draws underlined.
        mPlateTvYS.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        
        mEtPlate1 = (EditText)findViewById(R.id.plate_et_1);
        mEtPlate2 = (EditText)findViewById(R.id.plate_et_2);
        mEtPlate3 = (EditText)findViewById(R.id.plate_et_3);
        
        mLlPlate1 = (LinearLayout)findViewById(R.id.plate_ll_1);
        mLlPlate2 = (LinearLayout)findViewById(R.id.plate_ll_2);
        mLlPlate3 = (LinearLayout)findViewById(R.id.plate_ll_3);

        mIvPlate1 = (ImageView)findViewById(R.id.plate_iv_1);
        mIvPlate2 = (ImageView)findViewById(R.id.plate_iv_2);
        mIvPlate3 = (ImageView)findViewById(R.id.plate_iv_3);
        
        mAddButton = (Button)findViewById(R.id.plate_bt_add);
        mSaveButton = (Button)findViewById(R.id.plate_bt_save);
        mCancelButton = (Button)findViewById(R.id.plate_bt_cancel);

    }

    /**
     * The activity is the single listener for every clickable view; onClick tells them apart by
     * view id.
     */
    public final void bindClickListeners() {
        mCancelButton.setOnClickListener(this);
        mPlateTvYS.setOnClickListener(this);
        mTabGoBack.setOnClickListener(this);
        mIvPlate1.setOnClickListener(this);
        mIvPlate2.setOnClickListener(this);
        mIvPlate3.setOnClickListener(this);
        
        mAddButton.setOnClickListener(this);
        mSaveButton.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);
    }
    
    /**
     * Each of these three starters creates and starts a new thread holding this activity. Nothing
     * here waits for it or stops an earlier one.
     */
    public final void startDeleteThread() {
        new DeleteUserThread(this).start();
    }

    public final void startTokenThread() {
        new AccessTokenThread(this).start();
    }
    
    public final void startSaveThread() {
        new CarPlateUploadThread(this).start();
    }

    // Shows the row for the current plate count, or a limit notice past three plates
    public final void showNextPlateRow() {
        // mCount has already been raised by onClick, so the case is the new count. For example,
        // going from 1 row to 2 shows row two.
        switch (mCount) {
        case 1:
            mLlPlate1.setVisibility(View.VISIBLE);
            break;
        case 2:
            mLlPlate2.setVisibility(View.VISIBLE);
            break;
        case 3:
            mLlPlate3.setVisibility(View.VISIBLE);
            break;
        // Past the limit only the dialog is shown; its PlateDismissListener takes mCount back
        // to 3.
        case 4:
            new AlertDialog.Builder(this)
            .setTitle("新增车牌号")
            .setMessage("最多支持添加3个车牌号")
            .setCancelable(false)
            .setNegativeButton("确定",
                            new PlateDismissListener(this)).show();

            break;
        default:
            break;
        }
    }

    // Hides the last visible row and refreshes the inputs from the shifted plate list
    public final void removePlateRow() {
        // Decrement first so the switch sees the remaining count. For example, 3 rows become 2 and
        // row three is hidden; whichever row was tapped, the last visible row is the one that
        // goes.
        mCount = mCount - 1;
        switch (mCount) {
        case 0:
            mLlPlate1.setVisibility(View.GONE);
            break;
        case 1:
            mLlPlate2.setVisibility(View.GONE);
            break;
        case 2:
            mLlPlate3.setVisibility(View.GONE);
            break;
        default:
            break;
        }

        // Rewrites every input from plateCoe, which the removal filled from the typed inputs.
        mEtPlate1.setText(plateCoe[0]);
        mEtPlate2.setText(plateCoe[1]);
        mEtPlate3.setText(plateCoe[2]);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tab_goback:
            finish();
            break;
        case R.id.plate_bt_add:
            // Raise the count before showing a row. At 3 this makes 4, which opens the limit
            // dialog instead.
            mCount += 1;
            showNextPlateRow();
            break;
        case R.id.plate_bt_save:
            // All three inputs are copied, hidden ones included, before the upload thread starts.
            plateCoe[0] = mEtPlate1.getText().toString();
            plateCoe[1] = mEtPlate2.getText().toString();
            plateCoe[2] = mEtPlate3.getText().toString();
            
            startSaveThread();
            break;
        case R.id.plate_bt_cancel:
            // A non-cancelable confirmation for deleting the account: the positive button goes to
            // PlateUnbindListener and the negative to PlateCancelListener.
            new AlertDialog.Builder(this)
            .setTitle("重要提示")
            .setMessage("注销后，用户信息将会被删除，无法找回。确认注销？")
            .setCancelable(false)
            .setPositiveButton("确定",
                            new PlateUnbindListener(this)).setNegativeButton("取消",
                            new PlateCancelListener(this)).show();


            break;
        case R.id.plate_tv_ys:
            AppUtils.showPrivacyDialog(this, 1);
            break;
        // Removing row one shifts the typed plates two and three up one slot, e.g. [A,B,C] becomes [B,C,""].
        case R.id.plate_iv_1:
            plateCoe[0] = mEtPlate2.getText().toString();
            plateCoe[1] = mEtPlate3.getText().toString();
            plateCoe[2] = "";
            
            removePlateRow();
            break;
        // Removing row two keeps plates one and three, e.g. [A,B,C] becomes [A,C,""].
        case R.id.plate_iv_2:
            plateCoe[0] = mEtPlate1.getText().toString();
            plateCoe[1] = mEtPlate3.getText().toString();
            plateCoe[2] = "";

            removePlateRow();
            break;

        // Removing row three only clears the last slot, e.g. [A,B,C] becomes [A,B,""].
        case R.id.plate_iv_3:
            plateCoe[0] = mEtPlate1.getText().toString();
            plateCoe[1] = mEtPlate2.getText().toString();
            plateCoe[2] = "";
           
            removePlateRow();
            break;

        default:
            break;
        }
    }

}
