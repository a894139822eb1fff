/*
 * Checks, under Robolectric, that the Me screen shows the version, host and user, and that the
 * five screens' bottom bars link to one another. The first test saves the host and user name to
 * the configuration before building the activity, so the screen can read them while it is set up.
 * The navigation test walks a grid of screens by buttons and finds each button's view ID from its
 * name, which is the screen prefix followed by the button suffix.
 */
package com.zenretra.agileWms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityMeTest {
    @Test
    public void showsVersionHostAndUser() {
        Context context = RuntimeEnvironment.getApplication();
        // Both values are saved before buildActivity, because setup() runs onCreate and the screen
        // fills its views there.
        Config.saveConfigString(context, context.getString(R.string.key_hostIP), Db.HOST);
        Config.saveConfigString(context, context.getString(R.string.key_username), "alice");
        ActivityMe activity = Robolectric.buildActivity(ActivityMe.class).setup().get();
        // The version line is the label string followed directly by "1.0".
        assertEquals(context.getString(R.string.msg_MeVersion) + "1.0",
                ((TextView) activity.findViewById(R.id.MeTextViewVersion)).getText().toString());
        assertEquals(Db.HOST, ((TextView) activity.findViewById(R.id.MeTextViewIP2)).getText().toString());
        assertEquals("alice", ((TextView) activity.findViewById(R.id.MeTextViewUser2)).getText().toString());
    }

    @Test
    public void eachBarOpensTheOtherFourScreensAndGreysItsOwn() {
        // The three arrays are parallel: index s gives a screen and its ID prefix, and index b
        // gives the button that must lead to screens[b].
        Class<?>[] screens = {ActivitySearch.class, ActivityStockOut.class, ActivityStockIn.class, ActivityScan.class, ActivityMe.class};
        String[] prefixes = {"Search", "StockOut", "StockIn", "Scan", "Me"};
        String[] buttons = {"NaviInventory", "NaviStockOut", "NaviStockIn", "NaviScan", "NaviMe"};
        Context context = RuntimeEnvironment.getApplication();
        for (int s = 0; s < screens.length; s++) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) screens[s]).setup().get();
            for (int b = 0; b < buttons.length; b++) {
                // The looked-up name is, for example, "StockOut" + "NaviScan"; getIdentifier
                // returns 0 when no such ID exists, and the test then fails on the null button.
                int id = context.getResources().getIdentifier(prefixes[s] + buttons[b], "id", context.getPackageName());
                Button button = activity.findViewById(id);
                // On the diagonal the button belongs to the screen already shown, so it must be
                // disabled and grey, and it is not clicked.
                if (b == s) {
                    assertFalse(button.isEnabled());
                    assertEquals(Color.GRAY, button.getCurrentTextColor());
                } else {
                    // performClick returns true only if a click listener ran, and
                    // getNextStartedActivity consumes the intent, so each click is checked against
                    // its own intent.
                    assertTrue(button.performClick());
                    assertEquals(screens[b].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
                }
            }
        }
    }
}
