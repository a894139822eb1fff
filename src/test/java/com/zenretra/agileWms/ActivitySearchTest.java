/*
 * Exercises the part search screen against seeded pid rows. Setup clears the tables and inserts
 * two visible parts and one hidden part, so the unfiltered list has two rows. After setup the
 * screen lists everything; a search by ID narrows the list to one row, the typed fields survive a
 * pause and resume, Reset clears the fields and lists everything again, and tapping a row opens a
 * detail dialog. listOf waits for the expected row count and then lays out the rows so that they
 * can be read or tapped.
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

@RunWith(RobolectricTestRunner.class)
public class ActivitySearchTest {
    /**
     * The generated IDs of the two visible parts, typed into the ID field for exact searches.
     */
    private int bolt;
    private int bolt8;

    @Before
    public void setUp() throws Exception {
        Db.clear();
        bolt = Db.pid("Bolt M6", "B-6", "12.500", "shelf 3", 0);
        bolt8 = Db.pid("Bolt M8", "B-8", "100.000", "", 0);
        // Hide = 1 keeps this part out of every list, so the full list counts 2 rows, not 3.
        Db.pid("Old bolt", "B-0", "1.000", "", 1);
        // The screen queries the host saved here.
        Config.saveConfigString(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getString(R.string.key_hostIP), Db.HOST);
    }

    private static String text(ActivitySearch activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    /** Shows the list once it has the given number of rows. */
    private static ListView listOf(ActivitySearch activity, int rows) throws InterruptedException {
        ListView list = activity.findViewById(R.id.SearchListView);
        // Db.waitFor runs posted main-thread work between polls, so the adapter update from the
        // worker thread lands.
        Db.waitFor(() -> list.getAdapter().getCount() == rows);
        shadowOf(list).populateItems();
        return list;
    }

    @Test
    public void searchResetAndFieldsKeptOverPause() throws Exception {
        ActivityController<ActivitySearch> controller = Robolectric.buildActivity(ActivitySearch.class).setup();
        ActivitySearch activity = controller.get();
        // The first, unfiltered load that setup triggers.
        listOf(activity, 2);

        ((EditText) activity.findViewById(R.id.SearchEditID)).setText(String.valueOf(bolt));
        activity.findViewById(R.id.SearchButtonSearch).performClick();
        ListView list = listOf(activity, 1);
        // The stock stored as "12.500" is shown as "12.5", without trailing zeros.
        assertEquals("12.5", ((TextView) list.getChildAt(0).findViewById(R.id.PartQtyItemStock)).getText().toString());

        ((EditText) activity.findViewById(R.id.SearchEditID)).setText(String.valueOf(bolt8));
        ((EditText) activity.findViewById(R.id.SearchEditName)).setText("M8");
        // The pause and resume must keep the typed fields. The resume also runs a search with
        // those fields, which the wait below relies on.
        controller.pause().resume();
        assertEquals(String.valueOf(bolt8), text(activity, R.id.SearchEditID));
        assertEquals("M8", text(activity, R.id.SearchEditName));
        // The resume's own search has arrived before Reset starts another.
        Db.waitFor(() -> ((Part) list.getAdapter().getItem(0)).getName().equals("Bolt M8"));

        activity.findViewById(R.id.SearchButtonSearchReset).performClick();
        // The joined text is empty only if all three fields are empty.
        assertEquals("", text(activity, R.id.SearchEditID) + text(activity, R.id.SearchEditName) + text(activity, R.id.SearchEditCode));
        listOf(activity, 2);
    }

    @Test
    public void rowTapShowsPartDetail() throws Exception {
        ActivitySearch activity = Robolectric.buildActivity(ActivitySearch.class).setup().get();
        shadowOf(listOf(activity, 2)).performItemClick(0);
        Db.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The values follow the order of ids. Kind, maker, unit, min stock (2.500 shown as "2.5"),
        // field and period are the fixed values that Db.pid writes; name, stock and memo come from
        // this part.
        String[] expected = {"Bolt M6", "Screw", "Acme", "pcs", "12.5", "2.5", "A-01", "30", "shelf 3"};
        int[] ids = {R.id.PartInfoName, R.id.PartInfoKind, R.id.PartInfoMaker, R.id.PartInfoUnit, R.id.PartInfoStock,
                R.id.PartInfoMinStock, R.id.PartInfoField, R.id.PartInfoPeriod, R.id.PartInfoMemo};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(expected[i], ((TextView) dialog.findViewById(ids[i])).getText().toString());
        }
        BitmapDrawable picture = (BitmapDrawable) ((ImageView) dialog.findViewById(R.id.PartInfoPicture)).getDrawable();
        // The picture bytes seeded from the PNG file must decode into a bitmap.
        assertNotNull(picture.getBitmap());
    }
}
