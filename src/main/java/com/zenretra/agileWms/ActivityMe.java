/*
 * Shows the app version, the saved host and the user name stored at the last logon, with a bottom
 * bar for jumping to the other four screens. All values are read once in onCreate and are not
 * refreshed while the screen stays open. The bar button for this screen is disabled and greyed, so
 * only the others respond.
 */
package com.zenretra.agileWms;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class ActivityMe extends AppCompatActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);    //pan the window when the keyboard shows
        setContentView(R.layout.activity_me);

        //display software version
        TextView textViewVersion = findViewById(R.id.MeTextViewVersion);
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo;
        try {
            // Flags 0 ask only for basic package info, which is enough for versionName. A lookup
            // of the app's own package failing is turned into an unchecked exception, which ends
            // onCreate.
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            String version = packageInfo.versionName;
            String strVersion = getString(R.string.msg_MeVersion) + version;
            textViewVersion.setText(strVersion);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }


        //display current ip
        String strHostIP = Config.getConfigString(ActivityMe.this, getResources().getString(R.string.key_hostIP));
        TextView textViewIP = findViewById(R.id.MeTextViewIP2);
        textViewIP.setText(strHostIP);

        //display current user
        String strUser = Config.getConfigString(ActivityMe.this, getResources().getString(R.string.key_username));
        TextView textViewUser = findViewById(R.id.MeTextViewUser2);
        textViewUser.setText(strUser);

        BottomNavigationView bottomNaviView = findViewById(R.id.MeBottomNavi);
        // The bar buttons are looked up inside the bottom navigation view and given this
        // activity's click listener.
        Button naviInventory = bottomNaviView.findViewById(R.id.MeNaviInventory);
        naviInventory.setOnClickListener(this);
        Button naviStockOut = bottomNaviView.findViewById(R.id.MeNaviStockOut);
        naviStockOut.setOnClickListener(this);
        Button naviStockIn = bottomNaviView.findViewById(R.id.MeNaviStockIn);
        naviStockIn.setOnClickListener(this);
        Button naviScan = bottomNaviView.findViewById(R.id.MeNaviScan);
        naviScan.setOnClickListener(this);

        Button naviMe = bottomNaviView.findViewById(R.id.MeNaviMe);
        // The current screen's button is disabled and greyed, so onClick never receives it.
        naviMe.setEnabled(false);
        naviMe.setTextColor(Color.GRAY);
    }

    @Override
    public void onClick(View view)
    {
        // Each choice starts the target activity with a plain intent and no flags.
        if (view.getId() == R.id.MeNaviInventory) {
            Intent intent = new Intent(ActivityMe.this, ActivitySearch.class);
            startActivity(intent);
        } else if (view.getId() == R.id.MeNaviStockOut) {
            Intent intent = new Intent(ActivityMe.this, ActivityStockOut.class);
            startActivity(intent);
        } else if (view.getId() == R.id.MeNaviStockIn) {
            Intent intent = new Intent(ActivityMe.this, ActivityStockIn.class);
            startActivity(intent);
        } else if (view.getId() == R.id.MeNaviScan) {
            Intent intent = new Intent(ActivityMe.this, ActivityScan.class);
            startActivity(intent);
        }
    }
}
