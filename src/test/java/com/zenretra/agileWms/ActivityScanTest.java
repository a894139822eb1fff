/*
 * Drives the barcode scan screen. Its scan button starts ActivityMyCapture for a result, and a
 * returned code is written into the field, announced in a toast and used to list the parts whose
 * memo contains it. Tapping a row opens the part dialog. The data are MySQL rows that Db seeds.
 * Lists and dialogs are filled on worker threads, so every check waits through Db.waitFor.
 */
package com.zenretra.agileWms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityScanTest {
    @Test
    public void scanResultListsPartsWhoseMemoHoldsTheCode() throws Exception {
        Db.clear();
        Db.pid("Bolt M6", "B-6", "1", "box 6901234", 0);
        // The memos "box 6901234" and "6901234" both contain the code and "7700" does not, so
        // exactly two rows must appear.
        Db.pid("Bolt M8", "B-8", "1", "6901234", 0);
        Db.pid("Nut", "N-1", "1", "7700", 0);
        Config.saveConfigString(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getString(R.string.key_hostIP), Db.HOST);

        ActivityScan activity = Robolectric.buildActivity(ActivityScan.class).setup().get();
        activity.findViewById(R.id.ScanButtonScan).performClick();
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ActivityMyCapture.class.getName(), scan.getComponent().getClassName());

        // Hands back the capture result as the scanner would, with the code under the
        // "SCAN_RESULT" extra.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "6901234"));
        assertEquals("6901234", ((EditText) activity.findViewById(R.id.ScanEditBarCode)).getText().toString());
        assertEquals(activity.getString(R.string.hint_scanOk), ShadowToast.getTextOfLatestToast());
        ListView list = activity.findViewById(R.id.ScanListView);
        // The list is filled by a background query, so the count is polled rather than read
        // straight away.
        Db.waitFor(() -> list.getAdapter().getCount() == 2);

        // populateItems builds the row views so that performItemClick can reach row 1, the second
        // match.
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(1);
        // The detail dialog comes from a second background load, so it is awaited as well.
        Db.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Bolt M8", ((TextView) dialog.findViewById(R.id.PartInfoName)).getText().toString());

        // A scan that ends with no code leaves the field and the list as they were.
        activity.findViewById(R.id.ScanButtonScan).performClick();
        // The cancelled result carries no extra, so there is no code to apply.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, new Intent());
        assertEquals("6901234", ((EditText) activity.findViewById(R.id.ScanEditBarCode)).getText().toString());
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void backInsideCaptureLeavesItOpen() {
        // Only create() runs here, so the back press is tested on a capture screen that was never
        // resumed.
        ActivityMyCapture capture = Robolectric.buildActivity(ActivityMyCapture.class).create().get();
        capture.onBackPressed();
        assertFalse(capture.isFinishing());
    }
}
