/*
 * Serves as the entry screen. If a user is already stored, it goes straight to MainActivity;
 * otherwise it shows the landing layout with enter and login buttons. In that case it also
 * refreshes the launcher shortcut by broadcasting an uninstall and then an install. Both buttons
 * finish this activity, so pressing back from the next screen does not return here.
 */
package com.brarinex.dajiazhuan.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import android.support.v4.content.LocalBroadcastManager;
import com.brarinex.dajiazhuan.MainActivity;
import com.brarinex.dajiazhuan.R;
import com.brarinex.util.UserStore;

public class LandingActivity extends Activity implements OnClickListener {

    private Button enterButton;
    private Button loginButton;

    private void createShortcut() {

        // The shortcut reopens this activity as a launcher entry, so the stored-user check runs
        // each time it is tapped.
        Intent shortcutIntent = new Intent(this, LandingActivity.class);
        shortcutIntent.setAction(Intent.ACTION_MAIN);
        shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        Intent addIntent = new Intent();
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.ic_launcher));
        // The launcher's install-shortcut broadcast reads the target intent, name and icon from
        // the extras set above.
        addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        getApplicationContext().sendBroadcast(addIntent);
    }

    private void removeShortcut() {
        // The uninstall broadcast identifies the shortcut by name and intent, so these must match
        // what createShortcut sends.
        Intent shortcut = new Intent(getApplicationContext(), LandingActivity.class);
        shortcut.setAction(Intent.ACTION_MAIN);
        shortcut.addCategory(Intent.CATEGORY_LAUNCHER);

        Intent addIntent = new Intent();
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcut);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
        addIntent.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
        getApplicationContext().sendBroadcast(addIntent);
    }

    public void initViews() {
        enterButton = (Button) findViewById(R.id.enter_button);
        loginButton = (Button) findViewById(R.id.login_button);
    }

    public void bindListeners() {
        enterButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }

    public void showLandingLayout() {
        setContentView(R.layout.view_landing);
    }

    @Override
    public void onClick(View v) {
        if (v == enterButton) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else if (v == loginButton) {
            Intent intent = new Intent(this, LogonActivity.class);
            // With "logon", LogonActivity hides its agreement text and sets logonMode; any other
            // value hides the register link there instead.
            intent.putExtra("logon_type", "logon");
            startActivity(intent);
            finish();
        }
    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A stored user skips the landing screen, and finish removes this activity from the back
        // stack.
        if (UserStore.getUser(this) != null) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            showLandingLayout();
            initViews();
            bindListeners();
            // remove first so the shortcut is not duplicated
            removeShortcut();
            createShortcut();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(shortcutReceiver);
    }

    private BroadcastReceiver shortcutReceiver;
}
