/*
 * Robolectric tests of the log-on screen against the database reached through Db. Each test starts
 * from a cleared database with one manager row. It builds ActivityMain, fills in name, password
 * and the remember box, and clicks log on. The tests check where a good log-on goes and what it
 * stores, that a wrong password stays on the screen with a toast, and that a missing host opens
 * the host dialog, which stays open until it is given a host it can reach.
 */
package com.zenretra.agileWms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {
    private final android.content.Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Cleared first so every test sees the same single manager row and nothing left over from
        // another test.
        Db.clear();
        Db.exec("INSERT INTO manager (Name, Password) VALUES (?, ?)", "alice", "secret");
    }

    private String key(int id) {
        return context.getString(id);
    }

    /**
     * Builds a new activity through its full setup lifecycle, so the fields start with whatever it
     * restored. The values typed here then overwrite them before the click.
     */
    private ActivityMain logOn(String name, String password, boolean remember) {
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ((EditText) activity.findViewById(R.id.MainEditUsrName)).setText(name);
        ((EditText) activity.findViewById(R.id.MainEditPassWord)).setText(password);
        ((CheckBox) activity.findViewById(R.id.MainCheckBoxPasswordRemember)).setChecked(remember);
        activity.findViewById(R.id.MainButtonLogOn).performClick();
        return activity;
    }

    @Test
    public void logOnOpensSearchAndRememberedFieldsComeBack() throws Exception {
        // The host is saved before the activity starts, so this log-on goes to the database and
        // not to the host dialog.
        Config.saveConfigString(context, key(R.string.key_hostIP), Db.HOST);
        // A leftover resume value for the search screen, which the log-on is expected to reset.
        Config.saveConfigString(context, key(R.string.key_Resume_SearchEditID), "7");
        ActivityMain activity = logOn("alice", "secret", true);
        // The test waits until an activity has been started before reading it, instead of checking
        // right after the click.
        Db.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivitySearch.class.getName(), next.getComponent().getClassName());
        // After a good log-on the search resume value reads empty.
        assertEquals("", Config.getConfigString(context, key(R.string.key_Resume_SearchEditID)));
        String installDate = Config.getConfigString(context, key(R.string.key_installDate));
        assertFalse(installDate.isEmpty());

        // The install date is overwritten with a fixed earlier value, so the last assertion can
        // show that building the activity again does not write a new date.
        Config.saveConfigString(context, key(R.string.key_installDate), "2020-01-01");
        // A second activity built without any typing, so its fields show only what was restored
        // from the remembered values.
        ActivityMain again = Robolectric.buildActivity(ActivityMain.class).setup().get();
        assertEquals("alice", ((EditText) again.findViewById(R.id.MainEditUsrName)).getText().toString());
        assertEquals("secret", ((EditText) again.findViewById(R.id.MainEditPassWord)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.MainCheckBoxPasswordRemember)).isChecked());
        assertEquals("2020-01-01", Config.getConfigString(context, key(R.string.key_installDate)));
    }

    @Test
    public void wrongPasswordStaysWithToastAndUncheckedBoxForgets() throws Exception {
        Config.saveConfigString(context, key(R.string.key_hostIP), Db.HOST);
        ActivityMain activity = logOn("alice", "wrong", false);
        String error = context.getString(R.string.hint_userPwdError);
        // Waits until the latest toast is the wrong-password hint, then checks that no screen was
        // started.
        Db.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shadowOf(activity).peekNextStartedActivity() == null);

        // The same user with the right password but the box unchecked. The wait below ends once
        // the remember setting reads as the OFF value.
        logOn("alice", "secret", false);
        Db.waitFor(() -> key(R.string.key_OFF).equals(Config.getConfigString(context, key(R.string.key_rememberPassword))));
        ActivityMain again = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // After a log-on with the box unchecked nothing is restored: the name is empty and the box
        // unchecked.
        assertEquals("", ((EditText) again.findViewById(R.id.MainEditUsrName)).getText().toString());
        assertFalse(((CheckBox) again.findViewById(R.id.MainCheckBoxPasswordRemember)).isChecked());
    }

    @Test
    public void unreachableHostOpensDialogWhoseConfirmSavesAReachableOne() {
        // No host is saved before this click, and the test expects the host dialog to be showing.
        ActivityMain activity = logOn("alice", "secret", false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.DialogHostIPEditIP)).setText("");
        // An empty address cannot connect, so a failure toast shows and the dialog stays open.
        dialog.findViewById(R.id.DialogHostIPButtonConfirm).performClick();
        assertEquals(context.getString(R.string.hint_serverConnectNg), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.DialogHostIPEditIP)).setText(Db.HOST);
        // A reachable host gives a success toast that ends in the address. It also closes the
        // dialog, saves the host, and shows it in the top label after the trimmed host label.
        dialog.findViewById(R.id.DialogHostIPButtonConfirm).performClick();
        assertEquals(context.getString(R.string.hint_serverConnectOk) + Db.HOST, ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertEquals(Db.HOST, Config.getConfigString(context, key(R.string.key_hostIP)));
        String top = ((TextView) activity.findViewById(R.id.MainTextLogIP)).getText().toString();
        assertEquals(context.getString(R.string.label_host).trim() + Db.HOST, top);
    }
}
