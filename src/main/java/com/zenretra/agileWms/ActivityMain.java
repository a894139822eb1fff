/*
 * Runs the logon screen: it shows the saved MySQL host, refills remembered credentials, and checks
 * the typed user name and password against the manager rows read from that host. The logon button
 * first tests the host with MysqlHelp.isMySQLConnected. On failure, or when the setup icon is
 * tapped, hostIPSetup opens a dialog that saves only a host that answers. A reachable host leads
 * to doQueryManager, which queries on a worker thread and posts the result to MainHandler on the
 * main thread; a match stores the credentials and starts ActivitySearch. onCreate also blanks the
 * saved search and stock sheet state, so screens opened after logon start with empty fields.
 */
package com.zenretra.agileWms;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ActivityMain extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Label text as loaded from the layout, before any host is appended. It is kept so the label
     * can be rebuilt as this prefix plus a new host, instead of appending to text that already
     * holds the old host.
     */
    private String mTopMsg;
    private TextView mTextViewTopMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);    //pan the window when the keyboard shows
        setContentView(R.layout.activity_main);

        Button buttonLogOn = findViewById(R.id.MainButtonLogOn);
        buttonLogOn.setOnClickListener(this);

        ImageView imageViewSetup = findViewById(R.id.MainImageViewSetup);
        imageViewSetup.setOnClickListener(this);

        mTextViewTopMsg = findViewById(R.id.MainTextLogIP);
        // Captured before the host is appended; reading it after would make each later rebuild
        // repeat the previous host.
        mTopMsg = mTextViewTopMsg.getText().toString().trim();
        String strHostIP = Config.getConfigString(ActivityMain.this, getResources().getString(R.string.key_hostIP));
        String strTopMsg = mTopMsg + strHostIP;
        mTextViewTopMsg.setText(strTopMsg);

        //记住密码
        String strrememberpwd = Config.getConfigString(ActivityMain.this, getString(R.string.key_rememberPassword));
        // Only the stored ON value refills the fields and ticks the box. Any other stored value,
        // such as the OFF value written on a logon without the box ticked, leaves them as the
        // layout defines them.
        if (strrememberpwd.equals(getString(R.string.key_ON))) {
            String sysuser = Config.getConfigString(ActivityMain.this, getString(R.string.key_username));
            String syspwd = Config.getConfigString(ActivityMain.this, getString(R.string.key_password));
            EditText editTextUserName = findViewById(R.id.MainEditUsrName);
            EditText editTextPassWord = findViewById(R.id.MainEditPassWord);
            editTextUserName.setText(sysuser);
            editTextPassWord.setText(syspwd);
            //notify check box rememberpwd
            CheckBox checkBoxRememberPassword = findViewById(R.id.MainCheckBoxPasswordRemember);
            checkBoxRememberPassword.setChecked(true);
        }

        //get install date
        String strInstallDate = Config.getConfigString(ActivityMain.this, getString(R.string.key_installDate));
        // The install date is written only while the key is still empty, so it keeps the first
        // launch's value.
        if (strInstallDate.isEmpty()) {
            Config.setInstallDate(ActivityMain.this);
        }

        //clear resume data here
        Config.saveConfigString(ActivityMain.this, getResources().getString(R.string.key_Resume_SearchEditID), "");
        Config.saveConfigString(ActivityMain.this, getResources().getString(R.string.key_Resume_SearchEditName), "");
        Config.saveConfigString(ActivityMain.this, getResources().getString(R.string.key_Resume_SearchEditCode), "");
        Config.saveConfigString(ActivityMain.this, getResources().getString(R.string.key_Resume_StockOutEditSheetNo), "");
        Config.saveConfigInt(ActivityMain.this, getResources().getString(R.string.key_Resume_StockOutFragmentIndex), 0);
        Config.saveConfigString(ActivityMain.this, getResources().getString(R.string.key_Resume_StockInEditSheetNo), "");
        Config.saveConfigInt(ActivityMain.this, getResources().getString(R.string.key_Resume_StockInFragmentIndex), 0);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Drops messages still queued for this handler so worker results that arrive after
        // destruction are not handled; MainHandler also checks its weak reference.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.MainButtonLogOn) {
            String strhostIP = Config.getConfigString(ActivityMain.this, getResources().getString(R.string.key_hostIP));
            // The reachability test runs before any worker thread starts, so the dialog or the
            // success toast follows directly from its result.
            boolean fConnected = MysqlHelp.isMySQLConnected(strhostIP);
            if (!fConnected) {
                hostIPSetup();
            } else {
                String str = getString(R.string.hint_serverConnectOk) + strhostIP;
                Toast.makeText(ActivityMain.this, str, Toast.LENGTH_SHORT).show();
                // Passes the host just tested, so the query goes to the same host that answered.
                doQueryManager(strhostIP);
            }
        } else if (view.getId() == R.id.MainImageViewSetup) {
            hostIPSetup();
        }
    }

    private void doQueryManager(final String hostIP)
    {
        // Field text is read here on the main thread; the worker only uses these captured final
        // copies.
        final String strUserName = ((EditText) findViewById(R.id.MainEditUsrName)).getText().toString().trim();
        final String strPassword = ((EditText) findViewById(R.id.MainEditPassWord)).getText().toString().trim();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 1. unavailable db, not exist manager table
                boolean fOk = MysqlHelp.isDBExist(hostIP);
                Message message = Message.obtain();
                if (fOk) {
                    ArrayList<Manager> list = MysqlHelp.getManager(hostIP, strUserName, strPassword);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("list", list);
                    message.what = 0;
                    message.setData(bundle);
                    mHandler.sendMessage(message);
                } else {
                    message.what = 1;
                    message.arg1 = 1;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * Static with a weak reference, so queued messages do not keep a destroyed activity alive; a
     * cleared reference makes handleMessage return at once.
     */
    private static class MainHandler extends Handler
    {
        WeakReference<ActivityMain> mActivity;

        MainHandler(ActivityMain activity)
        {
            mActivity = new WeakReference<ActivityMain>(activity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            ArrayList<Manager> list;
            EditText editTextUserName, editTextPassWord;

            final ActivityMain activity = mActivity.get();
            if (activity == null) {
                return;
            }
            // The fields are read again here rather than reusing the strings sent to the query, so
            // any edit made while the query ran is what gets compared.
            if (msg.what == 0) {    //manager query successfully
                Bundle data = msg.getData();
                list = data.getParcelableArrayList("list");
                //compare username and password, to logon sucessfully
                editTextUserName = activity.findViewById(R.id.MainEditUsrName);
                editTextPassWord = activity.findViewById(R.id.MainEditPassWord);
                String strUserName = editTextUserName.getText().toString().trim();
                String strPassword = editTextPassWord.getText().toString().trim();
                Manager manager;
                String strDBUserName;
                String strDBPassword;
                if (list != null) {
                    int size = list.size();
                    // Linear scan where the first row matching both values wins, so duplicate rows
                    // do nothing extra. Comparison is exact and case-sensitive: trimmed input
                    // against the database values as returned.
                    for (int i = 0; i < size; ++i) {
                        manager = list.get(i);
                        strDBUserName = manager.getName();
                        strDBPassword = manager.getPassword();
                        if (strUserName.equals(strDBUserName) && strPassword.equals(strDBPassword)) {
                            CheckBox checkBoxRememberPassword = activity.findViewById(R.id.MainCheckBoxPasswordRemember);
                            // Both branches store the name and password. Only the remember flag
                            // differs, and that flag alone decides whether onCreate refills the
                            // fields next time. ActivityMe shows the stored name as the current
                            // user.
                            if (checkBoxRememberPassword.isChecked()) {
                                Config.saveConfigString(activity, activity.getResources().getString(R.string.key_username), strUserName);
                                Config.saveConfigString(activity, activity.getResources().getString(R.string.key_password), strPassword);
                                Config.saveConfigString(activity, activity.getResources().getString(R.string.key_rememberPassword), activity.getResources().getString(R.string.key_ON));
                            } else {
                                Config.saveConfigString(activity, activity.getResources().getString(R.string.key_username), strUserName);
                                Config.saveConfigString(activity, activity.getResources().getString(R.string.key_password), strPassword);
                                Config.saveConfigString(activity, activity.getResources().getString(R.string.key_rememberPassword), activity.getResources().getString(R.string.key_OFF));
                            }
                            //jump to next activity screen
                            Intent intent = new Intent(activity, ActivitySearch.class);
                            activity.startActivity(intent);
                            // Returning here skips the error toast below.
                            return;
                        }
                    }
                }
                // Reached when the list is null, empty, or has no row matching both values.
                Toast.makeText(activity, activity.getString(R.string.hint_userPwdError), Toast.LENGTH_LONG).show();
            } else if (msg.what == 1) { //db not exist
                Toast.makeText(activity, activity.getString(R.string.hint_dbNotFound), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Field initializers run before onCreate, so the handler exists before any click can start a
     * query.
     */
    private final MainHandler mHandler = new MainHandler(this);

    /**
     * The dialog is not cancelable and closes only after a host passes the connection test, so
     * leaving it requires a reachable host. The field is prefilled with the saved host.
     */
    private void hostIPSetup() {
        String strHostIP;
        strHostIP = Config.getConfigString(ActivityMain.this, getResources().getString(R.string.key_hostIP));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_hostip, null);
        builder.setView(view);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();  //Dialog
        EditText editTextIP = view.findViewById(R.id.DialogHostIPEditIP);
        editTextIP.setText(strHostIP);
        Button buttonConfirm= view.findViewById(R.id.DialogHostIPButtonConfirm);
        buttonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String strIP;
                if (view.getId() == R.id.DialogHostIPButtonConfirm) {
                    strIP = editTextIP.getText().toString().trim();
                    // The typed host is tested before it is saved, so a host that fails never
                    // replaces the stored one.
                    boolean fConnected = MysqlHelp.isMySQLConnected(strIP);
                    if (fConnected) {
                        Config.saveConfigString(ActivityMain.this, getString(R.string.key_hostIP), strIP);
                        String str = getString(R.string.hint_serverConnectOk) + strIP;
                        Toast.makeText(ActivityMain.this, str, Toast.LENGTH_SHORT).show();
                        // Rebuilt from the original prefix, so the label shows only the newly
                        // saved host.
                        String strTopMsg = mTopMsg + strIP;
                        mTextViewTopMsg.setText(strTopMsg);
                        dialog.dismiss();
                    } else {
                        String str = getString(R.string.hint_serverConnectNg);
                        Toast.makeText(ActivityMain.this, str, Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        dialog.show();
    }
}
