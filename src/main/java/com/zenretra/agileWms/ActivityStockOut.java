/*
 * Holds the stock-out sheet number and shows one of two fragments in StockOutFrame: a quantity
 * list at index 0 or a picture list at index 1. The query button passes the trimmed sheet number
 * to whichever fragment mFragmentIndex names, so the index must follow every replace. The shown
 * index and the sheet number are saved on pause and restored on resume. Restoring the index
 * replaces the fragment, and that fragment then loads the sheet itself.
 */
package com.zenretra.agileWms;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The stock-out sheet: its lines by quantity (fragment 0) or with pictures (fragment 1).
 */
public class ActivityStockOut extends AppCompatActivity implements View.OnClickListener {
    /**
     * Both fragments are built once with the activity and reused on every switch, so each keeps
     * its own instance across replace calls.
     */
    private final Fragment_StockOutQty mFragmentQty = Fragment_StockOutQty.newInstance("", "");
    private final Fragment_StockOutPicture mFragmentPicture = Fragment_StockOutPicture.newInstance("", "");
    /**
     * 0 means the quantity fragment and any other value the picture fragment. It starts at 0 and
     * is overwritten from Config on resume.
     */
    private int mFragmentIndex = 0;
    EditText mEditSheetNo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);    //pan the window when the keyboard shows
        setContentView(R.layout.activity_stock_out);

        mEditSheetNo = findViewById(R.id.StockOutEditSheetNo);
        Button buttonQuery = findViewById(R.id.StockOutButtonQuery);
        buttonQuery.setOnClickListener(this);
        Button buttonQty = findViewById(R.id.StockOutButtonQty);
        buttonQty.setOnClickListener(this);
        Button buttonPicture = findViewById(R.id.StockOutButtonPicture);
        buttonPicture.setOnClickListener(this);

        BottomNavigationView bottomNaviView = findViewById(R.id.StockOutBottomNavi);
        Button naviInventory = bottomNaviView.findViewById(R.id.StockOutNaviInventory);
        naviInventory.setOnClickListener(this);
        Button naviStockOut = bottomNaviView.findViewById(R.id.StockOutNaviStockOut);
        // This screen's own tab is disabled and greyed and gets no listener.
        naviStockOut.setEnabled(false);
        naviStockOut.setTextColor(Color.GRAY);
        Button naviStockIn = bottomNaviView.findViewById(R.id.StockOutNaviStockIn);
        naviStockIn.setOnClickListener(this);
        Button naviScan = bottomNaviView.findViewById(R.id.StockOutNaviScan);
        naviScan.setOnClickListener(this);
        Button naviMe = bottomNaviView.findViewById(R.id.StockOutNaviMe);
        naviMe.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.StockOutButtonQuery) {
            String strSheetNo = mEditSheetNo.getText().toString().trim();
            // Only 0 goes to the quantity fragment; every other index, not just 1, goes to the
            // picture fragment.
            if (mFragmentIndex == 0) {
                mFragmentQty.doSheetNoQueryPID(strSheetNo);
            } else {
                mFragmentPicture.doSheetNoQueryPID(strSheetNo);
            }
        } else if (view.getId() == R.id.StockOutButtonQty) {
            showFragment(0);
        } else if (view.getId() == R.id.StockOutButtonPicture) {
            showFragment(1);
        } else if (view.getId() == R.id.StockOutNaviInventory) {
            Intent intent = new Intent(ActivityStockOut.this, ActivitySearch.class);
            startActivity(intent);
        } else if (view.getId() == R.id.StockOutNaviStockIn) {
            Intent intent = new Intent(ActivityStockOut.this, ActivityStockIn.class);
            startActivity(intent);
        } else if (view.getId() == R.id.StockOutNaviScan) {
            Intent intent = new Intent(ActivityStockOut.this, ActivityScan.class);
            startActivity(intent);
        } else if (view.getId() == R.id.StockOutNaviMe) {
            Intent intent = new Intent(ActivityStockOut.this, ActivityMe.class);
            startActivity(intent);
        }
    }

    private void showFragment(int index)
    {
        // Stored right away even though the replace below commits later, so the query button
        // always follows the last choice.
        mFragmentIndex = index;
        Fragment fragment = (index == 0) ? mFragmentQty : mFragmentPicture;
        // replace removes whatever fragment is in the frame, so only one of the two is attached at
        // a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.StockOutFrame, fragment).commit();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        //restore sheet number and view; the shown fragment loads the sheet when it resumes
        mEditSheetNo.setText(Config.getConfigString(ActivityStockOut.this, getString(R.string.key_Resume_StockOutEditSheetNo)));
        // An unset index reads as 0, so the first start shows the quantity list. For example,
        // leaving from the picture list saves 1 in onPause, and this line shows the picture list
        // again.
        showFragment(Config.getConfigInt(ActivityStockOut.this, getString(R.string.key_Resume_StockOutFragmentIndex)));
    }

    @Override
    public void onPause()
    {
        super.onPause();
        String strSheetNo = mEditSheetNo.getText().toString().trim();
        Config.saveConfigString(ActivityStockOut.this, getString(R.string.key_Resume_StockOutEditSheetNo), strSheetNo);
        // Saved together with the sheet number so onResume restores both the view and the sheet.
        Config.saveConfigInt(ActivityStockOut.this, getString(R.string.key_Resume_StockOutFragmentIndex), mFragmentIndex);
    }
}
