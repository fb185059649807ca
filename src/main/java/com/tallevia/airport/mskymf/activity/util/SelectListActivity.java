/*
 * Screen that shows a grid of filter choices. The boolean extra "ifgone" picks between the flight
 * status labels and the two-column service category labels. Grid item clicks go to a
 * SelectItemClickListener built with this activity, and the static helpers let outside code read
 * and write the selected index and value and reach the grid and the flag. The back button closes
 * the screen.
 */
package com.tallevia.airport.mskymf.activity.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import airport.flight.helper.SelectItemClickListener;
import airport.flight.helper.SelectListAdapter;

import com.tallevia.baiyun.airportairline.R;

/**
 * 过滤 布局
 */
public class SelectListActivity extends Activity implements View.OnClickListener
{
    /**
     * TAB名
     */
    public TextView titleView;
    
    /**
     * 返回键
     */
    public ImageView backButton;
    
    public GridView gridView;
    
    public boolean ifGone;
    
    /**
     * Starts empty, with index 0, until the static setters change them.
     */
    public String selectedValue = "";
    
    public int selectedIndex = 0;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_list);
        // When the extra is missing the default is true, so the flight status list is shown.
        ifGone = this.getIntent().getBooleanExtra("ifgone", true);
        initViews();
        setListeners();
        titleView.setText("筛选");
        // A transparent selector means a pressed or focused cell shows no highlight.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        
        if (ifGone)
        {
            gridView.setAdapter(new SelectListAdapter(this,FLIGHT_STATUS));
        }
        else
        {
            gridView.setAdapter(new SelectListAdapter(this,SERVICE_CATEGORIES));
            // Only the service list forces two columns; the flight status grid keeps the column
            // count from the layout.
            gridView.setNumColumns(2);
        }

        // The listener gets the activity itself, so it can reach the selection fields through the
        // static helpers below.
        gridView.setOnItemClickListener(new SelectItemClickListener(SelectListActivity.this));
    }
    
    /**
     * 设置监听器
     */
    public final void setListeners()
    {
        
        backButton.setOnClickListener(this);
    }
    
    /**
     * 初始化所有的控件
     */
    public final void initViews()
    {
        gridView = (GridView)findViewById(R.id.select_gv);
        titleView = (TextView)findViewById(R.id.tab_name);
        backButton = (ImageView)findViewById(R.id.tab_goback);
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.tab_goback:
            finish();
            break;
        default:
            break;
        }
    }
    
    public static int getSelectedIndex(SelectListActivity activity)
    {
        return activity.selectedIndex;
    }
    
    /**
     * Returns the index it stored, with no check against the length of either label array.
     */
    public static int setSelectedIndex(SelectListActivity activity, int index)
    {
        activity.selectedIndex = index;
        return index;
    }
    
    public static String setSelectedValue(SelectListActivity activity, String value)
    {
        activity.selectedValue = value;
        return value;
    }
    
    public static GridView getGridView(SelectListActivity activity)
    {
        return activity.gridView;
    }
    
    public static String getSelectedValue(SelectListActivity activity)
    {
        return activity.selectedValue;
    }
    
    public static boolean isIfGone(SelectListActivity activity)
    {
        return activity.ifGone;
    }
    
    /**
     * Fifteen labels, used when ifGone is true.
     */
    public static String[] FLIGHT_STATUS = new String[]{
            "备降", "到达", "滑回", "登机", "取消",
            "正在值机","值机截止","起飞","延误",
            "催促登机","到下站","途中","登机结束",
            "返航","过站登机"
    };
    
    /**
     * Seven labels, used when ifGone is false.
     */
    public static String[] SERVICE_CATEGORIES = new String[]{
            "WIFI/充电站","特别关爱服务","行李/快递","其他便利","问询处",
            "金融","休息室/酒店/租车"
    };
}
