/*
 * Shows the lines of the stock-out sheet as a list with part pictures, and opens a part's detail
 * dialog when a row is tapped. On each resume the fragment reads the sheet number from the hosting
 * activity's edit box. doSheetNoQueryPID then queries the database on a new thread and posts the
 * rows back as a message with what 0. The handler refills the static list behind the adapter and
 * refreshes it. A row tap starts another thread that fetches the part's full record and posts it
 * as what 1 for the dialog. onCreateView creates the handler that both threads send to, so it has
 * to run before any query.
 */
package com.zenretra.agileWms;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class Fragment_StockOutPicture extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Puts both strings in the arguments bundle so onCreate can read them back, also when the
     * system recreates the fragment through the empty constructor.
     */
    public static Fragment_StockOutPicture newInstance(String param1, String param2) {
        Fragment_StockOutPicture fragment = new Fragment_StockOutPicture();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    public Fragment_StockOutPicture() {
        // Required empty public constructor
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }
    ListView listView;
    /**
     * Static, so the list and adapter outlive any one fragment view; the handler clears and
     * refills this same list object instead of assigning a new one, then notifies the adapter that
     * was built over it.
     */
    static List<PartPicture> partpicturelist = new ArrayList<>();
    static AdapterPartPicture adapter = null;
    private StockOutPictureHandler mHandler = null;
    /**
     * Holds the activity only through a weak reference, so queued messages do not keep it alive; a
     * message arriving after the activity has been collected is dropped.
     */
    private static class StockOutPictureHandler extends Handler {
        WeakReference<ActivityStockOut> mActivity;
        StockOutPictureHandler(ActivityStockOut activity) {
            mActivity = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg)
        {
            ActivityStockOut stockoutactivity = mActivity.get();
            if(stockoutactivity != null)
            {
                // what 0 carries the sheet's lines from doSheetNoQueryPID; what 1 carries one
                // part's full record from a row tap.
                if (msg.what == 0) {
                    Bundle bundle = msg.getData();
                    ArrayList<PIDPicture> pidlist = bundle.getParcelableArrayList( "list" );
                    // A missing list leaves the current rows as they are; an empty list, which is
                    // what the query returns on failure, clears the view.
                    if( pidlist != null ) {
                        partpicturelist.clear();
                        int count = pidlist.size();
                        for (int i = 0; i < count; i++) {
                            PIDPicture onepidpicture = pidlist.get(i);
                            int pid = onepidpicture.getID();
                            String pname = onepidpicture.getName();
                            String pcode = onepidpicture.getCode();
                            // May be null when the part has no picture or no matching pid row.
                            byte[] bytes = onepidpicture.getPicture();

                            PartPicture partpicture = new PartPicture(pid, pname, pcode, bytes);
                            partpicturelist.add(partpicture);
                        }

                        // The adapter is null until the first onCreateView, so the list can be
                        // filled before any view exists and is shown once the adapter is made.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else if (msg.what == 1) {
                    Bundle bundle = msg.getData();
                    DialogPartInfo.showPIDDetail(stockoutactivity, bundle );

                }
            }
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_stock_out_picture, container, false);

        // The cast assumes the host is an ActivityStockOut and fails with any other activity.
        ActivityStockOut stockoutactivity = (ActivityStockOut) getActivity();
        mHandler = new StockOutPictureHandler(stockoutactivity);
        listView = view.findViewById(R.id.StockOutListViewPicture);
        adapter = new AdapterPartPicture(view.getContext(), R.layout.partpicture_item, partpicturelist);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ID and host are read on the main thread because getActivity and getResources
                // need the attached fragment; the worker only receives the final strings.
                final String selectedID = String.valueOf(partpicturelist.get(position).getID());
                final String str = Config.getConfigString(getActivity(), getResources().getString(R.string.key_hostIP));

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Database and network work has to stay off the main thread; the result
                        // goes back through mHandler so the dialog is shown on the main thread.
                        ArrayList<PID2> pidlist = MysqlHelp.getPID2(str, selectedID);
                        Message m = Message.obtain();
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList( "list", pidlist );
                        m.what = 1;
                        m.setData( bundle );
                        mHandler.sendMessage(m);
                    }
                }).start();
            }
        });

        return view;
    }

    @Override
    public void onResume() {//Called when the fragment is visible to the user and actively running.
        super.onResume();
        // Re-queries on every resume so the list follows whatever sheet number is currently in the
        // activity's edit box; if the box is not found, no query runs.
        ActivityStockOut stockoutactivity = (ActivityStockOut) getActivity();
        EditText editText = stockoutactivity.findViewById(R.id.StockOutEditSheetNo);
        if(editText != null) {
            String etstring = editText.getText().toString().trim();
            doSheetNoQueryPID(etstring);
        }
    }
    public void doSheetNoQueryPID(final String sheetNo)
    {
        final String str = Config.getConfigString(getActivity(), getResources().getString(R.string.key_hostIP));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // true selects the stock-out operations; pictures are looked up per part inside
                // this call, so its time grows with the number of sheet lines.
                ArrayList<PIDPicture> pidlist = MysqlHelp.getPIDPicture4Stock(str, true, sheetNo);
                Message m = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList( "list", pidlist );
                m.what = 0;
                m.setData( bundle );
                mHandler.sendMessage(m);
            }
        }).start();
    }

}
