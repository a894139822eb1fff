/*
 * Shows the lines of one stock-in sheet and opens a part's detail dialog when a line is tapped.
 * Both queries start a new thread. The thread reads the host address from Config, calls MysqlHelp
 * and posts the result list to mHandler in a Bundle under "list". The message's what is 0 for
 * sheet lines and 1 for the detail row. The handler refills the static partlist in place and tells
 * the adapter, because the adapter was built over that same list. The sheet number is saved on
 * pause and put back on resume, which then queries again, so every return to the screen reloads
 * the lines.
 */
package com.zenretra.agileWms;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The stock-in sheet: its lines with their quantities.
 */
public class ActivityStockIn extends AppCompatActivity implements View.OnClickListener {
    ListView listView;
    EditText mEditSheetNo = null;
    /**
     * Static, so the lines outlive the activity and every instance shares them. The adapter holds
     * this same list object, which is why the handler clears and refills it instead of assigning a
     * new list.
     */
    static List<Part> partlist = new ArrayList<>();
    AdapterPart adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);    //pan the window when the keyboard shows
        setContentView(R.layout.activity_stock_in);

        mEditSheetNo = findViewById(R.id.StockInEditSheetNo);

        //init listview
        listView = findViewById(R.id.StockInListView);
        adapter = new AdapterPart(ActivityStockIn.this, R.layout.partqty_item, partlist);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                // The tapped position indexes partlist directly, since the adapter shows the list
                // in its own order. The part's ID is sent as text to the detail query.
                Part partQty = partlist.get(i);
                String strID = String.valueOf(partQty.getID());
                doQueryPID2(strID);
            }
        });

        Button buttonQuery = findViewById(R.id.StockInButtonQuery);
        buttonQuery.setOnClickListener(this);

        BottomNavigationView bottomNaviView = findViewById(R.id.StockInBottomNavi);
        Button naviInventory = bottomNaviView.findViewById(R.id.StockInNaviInventory);
        naviInventory.setOnClickListener(this);
        Button naviStockOut = bottomNaviView.findViewById(R.id.StockInNaviStockOut);
        naviStockOut.setOnClickListener(this);
        Button naviStockIn = bottomNaviView.findViewById(R.id.StockInNaviStockIn);
        // This screen's own tab is disabled and greyed and gets no listener, so tapping it does
        // nothing.
        naviStockIn.setEnabled(false);
        naviStockIn.setTextColor(Color.GRAY);
        Button naviScan = bottomNaviView.findViewById(R.id.StockInNaviScan);
        naviScan.setOnClickListener(this);
        Button naviMe = bottomNaviView.findViewById(R.id.StockInNaviMe);
        naviMe.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.StockInButtonQuery) {
            doQueryPID();
        } else if (view.getId() == R.id.StockInNaviInventory) {
            Intent intent = new Intent(ActivityStockIn.this, ActivitySearch.class);
            startActivity(intent);
        } else if (view.getId() == R.id.StockInNaviStockOut) {
            Intent intent = new Intent(ActivityStockIn.this, ActivityStockOut.class);
            startActivity(intent);
        } else if (view.getId() == R.id.StockInNaviScan) {
            Intent intent = new Intent(ActivityStockIn.this, ActivityScan.class);
            startActivity(intent);
        } else if (view.getId() == R.id.StockInNaviMe) {
            Intent intent = new Intent(ActivityStockIn.this, ActivityMe.class);
            startActivity(intent);
        }
    }

    private void doQueryPID()
    {
        // Read on the UI thread before the worker starts, so the thread only captures this final
        // string and never touches the EditText.
        final String strSheetNo = mEditSheetNo.getText().toString().trim();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String strhostIP = Config.getConfigString(ActivityStockIn.this, getResources().getString(R.string.key_hostIP));
                ArrayList<PID> list = MysqlHelp.getStockQty(strhostIP, false, strSheetNo);
                Message message = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("list", list);
                // what 0 sends the reply to the list refresh in handleMessage.
                message.what = 0;
                message.setData(bundle);
                mHandler.sendMessage(message);
            }
        }).start();
    }

    private void doQueryPID2(final String strID)
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String strhostIP = Config.getConfigString(ActivityStockIn.this, getResources().getString(R.string.key_hostIP));
                ArrayList<PID2> list = MysqlHelp.getPID2(strhostIP, strID);
                Message message = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("list", list);
                // what 1 sends the reply to the detail dialog instead of the list.
                message.what = 1;
                message.setData(bundle);
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Bound to the looper of the thread that builds it, which is the UI thread because mHandler is
     * built with the activity, so list and view updates run there. It holds the activity weakly,
     * so a pending reply does not keep a finished activity alive.
     */
    private static class StockInHandler extends Handler
    {
        WeakReference<ActivityStockIn> mActivity;

        StockInHandler(ActivityStockIn activity)
        {
            mActivity = new WeakReference<ActivityStockIn>(activity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            final ActivityStockIn activity = mActivity.get();
            // A reply that arrives after the activity has been collected is dropped.
            if (activity == null) {
                return;
            }
            if (msg.what == 0) {    //query successfully
                ArrayList<PID> list = msg.getData().getParcelableArrayList("list");
                // A null list leaves the old lines on screen, while an empty list clears them.
                if (list != null) {
                    partlist.clear();
                    partlist.addAll(list);
                    if (activity.adapter != null) {
                        activity.adapter.notifyDataSetChanged();
                    }
                }
            } else if (msg.what == 1) {
                DialogPartInfo.showPIDDetail(activity, msg.getData());
            }
        }
    }

    /**
     * A field initialiser, so it exists before onCreate and before any query thread can post to
     * it.
     */
    private final StockInHandler mHandler = new StockInHandler(this);

    @Override
    public void onResume()
    {
        super.onResume();
        //restore edittext
        mEditSheetNo.setText(Config.getConfigString(ActivityStockIn.this, getString(R.string.key_Resume_StockInEditSheetNo)));
        // Runs after the sheet number is restored, so the query uses the saved value. Querying
        // here rather than in onCreate refreshes the lines every time the screen comes back.
        doQueryPID();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        String strSheetNo = mEditSheetNo.getText().toString().trim();
        // Saved here so that onResume, in this instance or a new one, can put the same sheet
        // number back.
        Config.saveConfigString(ActivityStockIn.this, getString(R.string.key_Resume_StockInEditSheetNo), strSheetNo);
    }
}
