/*
 * Tests the stock-out and stock-in sheet screens against lines seeded in stockdetail. Setup makes
 * one part and one S-1 line for each operation 0 to 3, with quantities 1 to 4, plus an S-2 line
 * that must never show. Querying S-1 must list operations 0 and 2 on the stock-out screen and
 * operations 1 and 3 on the stock-in screen, each in insertion order. rows waits for two rows and
 * checks one text view in each, and tapShowsDetail taps the second row and checks the dialog's
 * part name. Both screens must keep the typed sheet number across a pause and resume.
 */
package com.zenretra.agileWms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The stock-out and stock-in sheets, over one sheet with a line in each operation 0 to 3. */
@RunWith(RobolectricTestRunner.class)
public class ActivityStockTest {
    @Before
    public void setUp() throws Exception {
        Db.clear();
        String[] names = {"Out A", "In B", "Out C", "In D"};
        for (int operation = 0; operation < 4; operation++) {
            // The part name equals the line name, so the detail dialog for a line shows the same
            // name as its row.
            int pid = Db.pid(names[operation], "C" + operation, "1", "", 0);
            // The quantity is operation + 1 with three decimals; for example, operation 2 gives
            // "3.000", which the list shows as "3".
            Db.line("S-1", operation, pid, names[operation], (operation + 1) + ".000");
        }
        // PID 999 has no part row, and the line belongs to sheet S-2, so it must stay out of every
        // S-1 result.
        Db.line("S-2", 0, 999, "Other sheet", "9");
        Config.saveConfigString(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getString(R.string.key_hostIP), Db.HOST);
    }

    /** Waits for the list to hold the rows of the two names and checks each row's text. */
    private static ListView rows(android.app.Activity activity, int listId, int textId, String first, String second) throws Exception {
        // The view is looked up again on each poll and checked for null before its adapter is
        // read.
        Db.waitFor(() -> activity.findViewById(listId) != null
                && ((ListView) activity.findViewById(listId)).getAdapter().getCount() == 2);
        ListView list = activity.findViewById(listId);
        // populateItems builds the row views, so that getChildAt(0) and getChildAt(1) exist.
        shadowOf(list).populateItems();
        assertEquals(first, ((TextView) list.getChildAt(0).findViewById(textId)).getText().toString());
        assertEquals(second, ((TextView) list.getChildAt(1).findViewById(textId)).getText().toString());
        return list;
    }

    private static void tapShowsDetail(ListView list, String name) throws Exception {
        // Always taps the second row, which is the later operation of the two.
        shadowOf(list).performItemClick(1);
        Db.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(name, ((TextView) dialog.findViewById(R.id.PartInfoName)).getText().toString());
    }

    @Test
    public void stockOutListsOperations0And2ByQtyAndPictureAndKeepsSheetAndView() throws Exception {
        ActivityController<ActivityStockOut> controller = Robolectric.buildActivity(ActivityStockOut.class).setup();
        ActivityStockOut activity = controller.get();
        ((EditText) activity.findViewById(R.id.StockOutEditSheetNo)).setText("S-1");
        activity.findViewById(R.id.StockOutButtonQuery).performClick();
        // The same two rows are checked twice, once by their name column and once by their
        // quantity column.
        rows(activity, R.id.StockOutListViewQty, R.id.PartQtyItemName, "Out A", "Out C");
        ListView qty = rows(activity, R.id.StockOutListViewQty, R.id.PartQtyItemStock, "1", "3");
        tapShowsDetail(qty, "Out C");

        // The picture button fills a separate list view whose rows carry a picture.
        activity.findViewById(R.id.StockOutButtonPicture).performClick();
        ListView pictures = rows(activity, R.id.StockOutListViewPicture, R.id.PartPictureItemName, "Out A", "Out C");
        ImageView picture = pictures.getChildAt(0).findViewById(R.id.PartPictureItemPicture);
        assertNotNull(((BitmapDrawable) picture.getDrawable()).getBitmap());

        // After the resume, the picture list must still show the same two rows, so both the chosen
        // view and the sheet number are kept.
        controller.pause().resume();
        assertEquals("S-1", ((EditText) activity.findViewById(R.id.StockOutEditSheetNo)).getText().toString());
        rows(activity, R.id.StockOutListViewPicture, R.id.PartPictureItemName, "Out A", "Out C");
    }

    @Test
    public void stockInListsOperations1And3AndKeepsSheet() throws Exception {
        ActivityController<ActivityStockIn> controller = Robolectric.buildActivity(ActivityStockIn.class).setup();
        ActivityStockIn activity = controller.get();
        ((EditText) activity.findViewById(R.id.StockInEditSheetNo)).setText("S-1");
        activity.findViewById(R.id.StockInButtonQuery).performClick();
        rows(activity, R.id.StockInListView, R.id.PartQtyItemName, "In B", "In D");
        // Stock-in quantities are 2 and 4, from operations 1 and 3.
        ListView list = rows(activity, R.id.StockInListView, R.id.PartQtyItemStock, "2", "4");
        tapShowsDetail(list, "In D");

        controller.pause().resume();
        assertEquals("S-1", ((EditText) activity.findViewById(R.id.StockInEditSheetNo)).getText().toString());
    }
}
