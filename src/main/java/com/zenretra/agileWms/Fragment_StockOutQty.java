/*
 * Lists the quantity lines of the stock-out sheet entered in the hosting activity and shows a
 * part's detail dialog when a row is tapped. onResume takes the sheet number, and
 * doSheetNoQueryPID fetches the lines on a worker thread. The lines return as message what 0, and
 * the handler rebuilds the static partlist as Part objects before refreshing the adapter. A tap
 * fetches the full part record on another thread and returns it as what 1 for DialogPartInfo. The
 * handler is created in onCreateView, which therefore has to precede any query.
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

public class Fragment_StockOutQty extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Stores both strings as arguments so they survive the system recreating the fragment with the
     * empty constructor.
     */
    public static Fragment_StockOutQty newInstance(String param1, String param2) {
        Fragment_StockOutQty fragment = new Fragment_StockOutQty();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    public Fragment_StockOutQty() {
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
     * Shared by every instance of this fragment and refilled in place by the handler, so the
     * adapter created over it keeps seeing the current rows after notifyDataSetChanged.
     */
    static List<Part> partlist = new ArrayList<>();

    static AdapterPart adapter = null;
    private StockOutQtyHandler mHandler = null;
    /**
     * Weakly references the activity so pending messages do not hold it; anything arriving after
     * it is collected is ignored.
     */
    private static class StockOutQtyHandler extends Handler {
        WeakReference<ActivityStockOut> mActivity;
        StockOutQtyHandler(ActivityStockOut activity) {
            mActivity = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg)
        {
            ActivityStockOut stockoutactivity = mActivity.get();
            if(stockoutactivity != null)
            {
                if (msg.what == 0) {
                    Bundle bundle = msg.getData();
                    ArrayList<PID> pidlist = bundle.getParcelableArrayList( "list" );
                    // A null list keeps the current rows, while an empty one, which is what
                    // getStockQty returns after an error, empties the list.
                    if( pidlist != null ) {
                        partlist.clear();
                        int count = pidlist.size();
                        for (int i = 0; i < count; i++) {
                            PID onePID = pidlist.get(i);
                            int pid = onePID.getID();
                            String pname = onePID.getName();
                            String pcode = onePID.getCode();
                            String punit = onePID.getUnit();
                            // Holds the sheet line's quantity, not the on-hand stock, because
                            // getStockQty fills this field from the Qty column.
                            String pstock = onePID.getStock();

                            Part part = new Part(pid, pname, pcode, punit, pstock);
                            partlist.add(part);
                        }

                        // No adapter exists before the first onCreateView; the rows still land in
                        // partlist and appear once the adapter is built.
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
        View view = inflater.inflate(R.layout.fragment_stock_out_qty, container, false);

        // Requires the host to be an ActivityStockOut, otherwise the cast throws.
        ActivityStockOut stockoutactivity = (ActivityStockOut) getActivity();
        mHandler = new StockOutQtyHandler(stockoutactivity);
        listView = view.findViewById(R.id.StockOutListViewQty);
        adapter = new AdapterPart(view.getContext(), R.layout.partqty_item, partlist);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Resolved on the main thread while the fragment is attached, since getActivity
                // and getResources are not usable from the worker.
                final String selectedID = String.valueOf(partlist.get(position).getID());
                final String str = Config.getConfigString(getActivity(), getResources().getString(R.string.key_hostIP));

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Blocking database call kept off the main thread; the handler receives
                        // the result and opens the dialog on the main thread.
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
        // Runs the query each time the fragment becomes active, using the trimmed text of the
        // sheet-number box; a missing box skips the query.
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
                // true picks the stock-out operation codes in getStockQty.
                ArrayList<PID> pidlist = MysqlHelp.getStockQty(str, true, sheetNo);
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
