/*
 * Scans a barcode with ZXing through ActivityMyCapture, looks up matching parts on the saved MySQL
 * host and lists them; tapping a row fetches that part's details for DialogPartInfo. The scan
 * button starts the capture, and onActivityResult receives the text, shows it in the read-only
 * field and calls doQueryPID. Both queries run on worker threads and post to ScanHandler: code 0
 * rebuilds the static scanList behind the adapter, and code 1 opens the detail dialog. The bottom
 * bar switches screens, with this screen's button disabled.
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityScan extends AppCompatActivity implements View.OnClickListener {
    ListView listView;
    /**
     * Static, so the rows outlive a recreated activity and are shared by every instance. The
     * adapter wraps this same list object, so ScanHandler clears and refills it in place instead
     * of replacing it.
     */
    static List<ScanItemDisp> scanList = new ArrayList<>();
    AdapterScanItem adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);    //pan the window when the keyboard shows
        setContentView(R.layout.activity_scan);

        //set public edittext
        EditText editTextBarCode = findViewById(R.id.ScanEditBarCode);
        // Not focusable in either mode, so the field cannot be typed into; only a scan result
        // fills it.
        editTextBarCode.setFocusable(false);
        editTextBarCode.setFocusableInTouchMode(false);

        //init listview
        listView = findViewById(R.id.ScanListView);
        adapter = new AdapterScanItem(ActivityScan.this, R.layout.scan_item, scanList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                // Row position i indexes scanList directly, because the adapter shows that same
                // list.
                ScanItemDisp scanItemDisp = scanList.get(i);
                String strID = scanItemDisp.getID();
                doQueryPID2(strID);
            }
        });

        Button buttonScan = findViewById(R.id.ScanButtonScan);
        buttonScan.setOnClickListener(this);

        BottomNavigationView bottomNaviView = findViewById(R.id.ScanBottomNavi);
        Button naviInventory = bottomNaviView.findViewById(R.id.ScanNaviInventory);
        naviInventory.setOnClickListener(this);
        Button naviStockOut = bottomNaviView.findViewById(R.id.ScanNaviStockOut);
        naviStockOut.setOnClickListener(this);
        Button naviStockIn = bottomNaviView.findViewById(R.id.ScanNaviStockIn);
        naviStockIn.setOnClickListener(this);

        Button naviScan = bottomNaviView.findViewById(R.id.ScanNaviScan);
        naviScan.setEnabled(false);
        naviScan.setTextColor(Color.GRAY);

        Button naviMe = bottomNaviView.findViewById(R.id.ScanNaviMe);
        naviMe.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.ScanButtonScan) {
            This_scan_zxing_in_embedded_mode();
        } else if (view.getId() == R.id.ScanNaviInventory) {
            Intent intent = new Intent(ActivityScan.this, ActivitySearch.class);
            startActivity(intent);
        } else if (view.getId() == R.id.ScanNaviStockOut) {
            Intent intent = new Intent(ActivityScan.this, ActivityStockOut.class);
            startActivity(intent);
        } else if (view.getId() == R.id.ScanNaviStockIn) {
            Intent intent = new Intent(ActivityScan.this, ActivityStockIn.class);
            startActivity(intent);
        } else if (view.getId() == R.id.ScanNaviMe) {
            Intent intent = new Intent(ActivityScan.this, ActivityMe.class);
            startActivity(intent);
        }
    }

    //using ZXing, need to perform callback
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // parseActivityResult returns null for a result that is not from IntentIntegrator, and
        // null contents means no code was read; both cases go to super.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null && result.getContents() != null) {
            //enter here, got the scan result
            String strBarCode = result.getContents();
            String str = getString(R.string.hint_scanOk);
            Toast.makeText(ActivityScan.this, str, Toast.LENGTH_SHORT).show();
            EditText editTextBarCode = findViewById(R.id.ScanEditBarCode);
            editTextBarCode.setText(strBarCode);
            doQueryPID(strBarCode);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void This_scan_zxing_in_embedded_mode()
    {
        IntentIntegrator intentIntegrator = new IntentIntegrator(ActivityScan.this);
        // Makes IntentIntegrator open the back-blocking subclass instead of ZXing's default
        // capture screen.
        intentIntegrator.setCaptureActivity(ActivityMyCapture.class);
        intentIntegrator.initiateScan();
    }

    private void doQueryPID(final String barCode)
    {
        // An empty barcode starts no query, and the list keeps its current rows.
        if (barCode.isEmpty()) {
            //do nothing
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The host is read from Config on the worker thread at every query, so a host
                // changed elsewhere is used the next time.
                String strhostIP = Config.getConfigString(ActivityScan.this, getResources().getString(R.string.key_hostIP));
                ArrayList<ScanItem> list = MysqlHelp.getPID4Scan(strhostIP, barCode);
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
                String strhostIP = Config.getConfigString(ActivityScan.this, getResources().getString(R.string.key_hostIP));
                ArrayList<PID2> list = MysqlHelp.getPID2(strhostIP, strID);
                Message message = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("list", list);
                // Code 1 marks a detail result, so the handler sends the bundle to DialogPartInfo
                // instead of rebuilding the list.
                message.what = 1;
                message.setData(bundle);
                mHandler.sendMessage(message);
            }
        }).start();
    }

    private static class ScanHandler extends Handler
    {
        /**
         * Overwritten by each code 0 message; it only holds the latest result while that message
         * is handled.
         */
        ArrayList<ScanItem> list;
        WeakReference<ActivityScan> mActivity;

        ScanHandler(ActivityScan activity)
        {
            mActivity = new WeakReference<ActivityScan>(activity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            final ActivityScan activity = mActivity.get();
            if (activity == null) {
                return;
            }
            if (msg.what == 0) {    //query successfully
                Bundle data = msg.getData();
                list = data.getParcelableArrayList("list");
                // A null list leaves the old rows on screen, while an empty list clears them.
                if (list != null) {
                    scanList.clear();
                    int size = list.size();
                    for (int i = 0; i < size; ++i) {
                        ScanItem scanItem = list.get(i);
                        int pid = scanItem.getPID();
                        String name = scanItem.getName();
                        String code = scanItem.getCode();
                        String barCode = scanItem.getBarcode();
                        // Each query row is copied into a display item carrying its pid, name,
                        // code and barcode.
                        ScanItemDisp scanItemDisp = new ScanItemDisp(pid, name, code, barCode);
                        scanList.add(scanItemDisp);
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
     * Created during field initialization, before onCreate, so it exists before any scan or row
     * click.
     */
    private final ScanHandler mHandler = new ScanHandler(this);
}
