/*
 * Searches parts by ID, name and code on the saved MySQL host, lists them with their stock, and
 * opens a detail dialog for a tapped row. onPause saves the three filter fields to Config and
 * onResume restores them and searches again, so returning to the screen shows the same filtered
 * list; ActivityMain blanks these keys at startup. doQueryPID and doQueryPID2 query on worker
 * threads and post to SearchHandler: code 0 rebuilds the static partlist behind the adapter, and
 * code 1 shows DialogPartInfo. Reset blanks the fields and searches again.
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

public class ActivitySearch extends AppCompatActivity implements View.OnClickListener {
    ListView listView;
    EditText mEditID = null;
    EditText mEditName = null;
    EditText mEditCode = null;
    /**
     * Static and shared by every instance; the adapter wraps this same list object, so
     * SearchHandler clears and refills it in place.
     */
    static List<Part> partlist = new ArrayList<>();
    AdapterPart adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);    //pan the window when the keyboard shows
        setContentView(R.layout.activity_search);

        mEditID = findViewById(R.id.SearchEditID);
        mEditName = findViewById(R.id.SearchEditName);
        mEditCode = findViewById(R.id.SearchEditCode);

        //init listview
        listView = findViewById(R.id.SearchListView);
        adapter = new AdapterPart(ActivitySearch.this, R.layout.partqty_item, partlist);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                Part partQty = partlist.get(i);
                // The int part ID is turned into text because getPID2 takes the ID as a string,
                // e.g. 42 becomes "42".
                String strID = String.valueOf(partQty.getID());
                doQueryPID2(strID);
            }
        });

        Button buttonSearch = findViewById(R.id.SearchButtonSearch);
        buttonSearch.setOnClickListener(this);
        Button buttonSearchReset = findViewById(R.id.SearchButtonSearchReset);
        buttonSearchReset.setOnClickListener(this);

        BottomNavigationView bottomNaviView = findViewById(R.id.SearchBottomNavi);
        Button naviInventory = bottomNaviView.findViewById(R.id.SearchNaviInventory);
        naviInventory.setEnabled(false);
        naviInventory.setTextColor(Color.GRAY);
        Button naviStockOut = bottomNaviView.findViewById(R.id.SearchNaviStockOut);
        naviStockOut.setOnClickListener(this);
        Button naviStockIn = bottomNaviView.findViewById(R.id.SearchNaviStockIn);
        naviStockIn.setOnClickListener(this);

        Button naviScan = bottomNaviView.findViewById(R.id.SearchNaviScan);
        naviScan.setOnClickListener(this);
        Button naviMe = bottomNaviView.findViewById(R.id.SearchNaviMe);
        naviMe.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.SearchButtonSearch) {
            doQueryPID();
        } else if (view.getId() == R.id.SearchButtonSearchReset) {
            mEditID.setText("");
            mEditName.setText("");
            mEditCode.setText("");
            doQueryPID();
        } else if (view.getId() == R.id.SearchNaviStockOut) {
            Intent intent = new Intent(ActivitySearch.this, ActivityStockOut.class);
            startActivity(intent);
        } else if (view.getId() == R.id.SearchNaviStockIn) {
            Intent intent = new Intent(ActivitySearch.this, ActivityStockIn.class);
            startActivity(intent);
        } else if (view.getId() == R.id.SearchNaviScan) {
            Intent intent = new Intent(ActivitySearch.this, ActivityScan.class);
            startActivity(intent);
        } else if (view.getId() == R.id.SearchNaviMe) {
            Intent intent = new Intent(ActivitySearch.this, ActivityMe.class);
            startActivity(intent);
        }
    }

    private void doQueryPID()
    {
        // Filters are read on the main thread before the worker starts; the worker uses only these
        // trimmed copies.
        final String strID = mEditID.getText().toString().trim();
        final String strName = mEditName.getText().toString().trim();
        final String strCode = mEditCode.getText().toString().trim();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String strhostIP = Config.getConfigString(ActivitySearch.this, getResources().getString(R.string.key_hostIP));
                ArrayList<PID> list = MysqlHelp.getPID4Search(strhostIP, strID, strName, strCode);
                Message message = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("list", list);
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
                String strhostIP = Config.getConfigString(ActivitySearch.this, getResources().getString(R.string.key_hostIP));
                ArrayList<PID2> list = MysqlHelp.getPID2(strhostIP, strID);
                Message message = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("list", list);
                // Code 1 sends the detail result to the dialog instead of rebuilding the list.
                message.what = 1;
                message.setData(bundle);
                mHandler.sendMessage(message);
            }
        }).start();
    }

    static private class SearchHandler extends Handler
    {
        ArrayList<PID> list;
        WeakReference<ActivitySearch> mActivity;

        SearchHandler(ActivitySearch activity)
        {
            mActivity = new WeakReference<ActivitySearch>(activity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            final ActivitySearch activity = mActivity.get();
            if (activity == null) {
                return;
            }
            if (msg.what == 0) {    //query successfully
                Bundle data = msg.getData();
                list = data.getParcelableArrayList("list");
                // A null list leaves the previous rows displayed, while an empty list clears them.
                if (list != null) {
                    partlist.clear();
                    int size = list.size();
                    for (int i = 0; i < size; ++i) {
                        PID pid = list.get(i);
                        int id = pid.getID();
                        String name = pid.getName();
                        String code = pid.getCode();
                        String unit = pid.getUnit();
                        // Stock arrives as a string and is passed to Part unchanged.
                        String qty = pid.getStock();
                        Part part = new Part(id, name, code, unit, qty);
                        partlist.add(part);
                    }
                    if(activity.adapter != null) {
                        activity.adapter.notifyDataSetChanged();
                    }
                }
            } else if (msg.what == 1) {
                DialogPartInfo.showPIDDetail(activity, msg.getData());
            }
        }
    }

    /**
     * Initialized with the other fields before onCreate, so queries started from onResume always
     * have a handler.
     */
    private final SearchHandler mHandler = new SearchHandler(this);

    @Override
    public void onResume()
    {
        super.onResume();
        //restore edittext
        String strID = Config.getConfigString(ActivitySearch.this, getString(R.string.key_Resume_SearchEditID));
        EditText edittextID = findViewById(R.id.SearchEditID);
        edittextID.setText(strID);
        String strName = Config.getConfigString(ActivitySearch.this, getString(R.string.key_Resume_SearchEditName));
        EditText edittextName = findViewById(R.id.SearchEditName);
        edittextName.setText(strName);
        String strCode = Config.getConfigString(ActivitySearch.this, getString(R.string.key_Resume_SearchEditCode));
        EditText edittextCode = findViewById(R.id.SearchEditCode);
        edittextCode.setText(strCode);
        // The search reruns on every resume, so the list is refreshed whenever the screen comes
        // back.
        doQueryPID();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Saved trimmed, so onResume restores the trimmed text rather than exactly what was typed.
        String strID = ((EditText) findViewById(R.id.SearchEditID)).getText().toString().trim();
        Config.saveConfigString(ActivitySearch.this, getResources().getString(R.string.key_Resume_SearchEditID), strID);
        String strName = ((EditText) findViewById(R.id.SearchEditName)).getText().toString().trim();
        Config.saveConfigString(ActivitySearch.this, getResources().getString(R.string.key_Resume_SearchEditName), strName);
        String strCode = ((EditText) findViewById(R.id.SearchEditCode)).getText().toString().trim();
        Config.saveConfigString(ActivitySearch.this, getResources().getString(R.string.key_Resume_SearchEditCode), strCode);
    }
}
