/*
 * Shows one app's details and runs the flow of installing it, launching it and claiming a reward
 * for it. Every onResume asks the server for the app's status, and AppDetailCallback handles the
 * reply. The action button either launches the installed package and records the launch time
 * through DeviceInfo.saveOpenDate, or starts DownloadApkTask under a cancelable progress dialog,
 * and installApk hands the file to the system installer. checkLaunchInterval compares the time
 * since that recorded launch with the app's required duration before it sends an activation or
 * sign request. The flags paused, windowFocused and backPressed are shared across lifecycle
 * callbacks to track how the user left the screen.
 */
package com.brarinex.dajiazhuan.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvatia.v4.config.ApiUrls;
import com.jalvatia.v4.result.ToastResultHandler;
import com.brarinex.dajiazhuan.R;
import com.brarinex.dajiazhuan.domain.AppDetail;
import com.brarinex.dajiazhuan.service.PackageCheckingService;
import com.brarinex.http.BaseJsonRequest;
import com.brarinex.http.BasicHttpTask;
import com.brarinex.util.AppUtils;
import com.brarinex.util.DeviceInfo;
import com.brarinex.view.LoadingDialog;

import java.io.File;
import java.util.Calendar;

public class AppDetailActivity extends Activity implements OnClickListener {
    static String defaultValue30 = "30";
    static String defaultValue20 = "20";
    private static String defaultValue10 = "10";
    static String defaultValue50 = "50";
    /**
     * Bundle key under which onSaveInstanceState stores the app status and onCreate reads it back.
     */
    private static String statusKey = "Status";
    private boolean started;
    boolean paused;

    // Requests the reward only if the launched app stayed open longer than the required duration.
    public void checkLaunchInterval(){
        // Duration is in seconds and the open date in epoch milliseconds; for example, a duration
        // of "30" gives 30000 ms, and a launch 45000 ms ago passes. A non-numeric duration makes
        // parseInt throw NumberFormatException.
        if(Calendar.getInstance().getTimeInMillis() - DeviceInfo.getOpenDate(this) > (Integer.parseInt(appDetail.getDuration()) * 1000) ){
            requestActivation();
        }else{
            AppUtils.showToast(R.string.invite_app_hint,AppDetailActivity.this);
            // Re-enables the button that onClick disabled at launch, so the user can open the app
            // again and stay longer.
            actionButton.setEnabled(true);
        }
        // Clears the stored launch time after every check, so the next check measures from a new
        // launch.
        DeviceInfo.saveOpenDate(this, 0L);
    }


    /**
     * Called from onStop; a back press keeps windowFocused true (see onWindowFocusChanged), which
     * leaves paused unchanged here.
     */
    public void markPaused(){
        if(!windowFocused){
            paused = true;
        }
    }

    public void initViews() {
        appIcon = (ImageView) findViewById(R.id.app_icon);
        titleText = (TextView) findViewById(R.id.app_name);
        descriptionText = (TextView) findViewById(R.id.description);
        statusIcon = (ImageView) findViewById(R.id.status_icon);
        hintText = (TextView) findViewById(R.id.hint);
        actionButton = (Button) findViewById(R.id.action_button);
        sizeText = (TextView) findViewById(R.id.app_size);
        versionText = (TextView) findViewById(R.id.app_version);
        rewardText = (TextView) findViewById(R.id.reward);
        priceText = (TextView) findViewById(R.id.app_price);
        timesText = (TextView) findViewById(R.id.app_finished_count);
        statusText = (TextView) findViewById(R.id.app_status);
        contentLayout = (LinearLayout) findViewById(R.id.detail_content);
        actionButton.setOnClickListener(this);
        backButton = (ImageView) findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        loadingDialog = new LoadingDialog(this);
    }

    /**
     * Runs on every onResume, so the details refresh after returning from the launched app or the
     * installer; onPause dismisses the loading dialog shown here.
     */
    public void requestAppStatus() {
        loadingDialog.show();
        BaseJsonRequest baseJsonRequest = new BaseJsonRequest(this);
        baseJsonRequest.setUrl(ApiUrls.APP_DETAIL_URL);
        baseJsonRequest.getParam().put("", appId);
        baseJsonRequest.addUserId(this);
        baseJsonRequest.addDeviceInfo(this);
        BasicHttpTask task = new BasicHttpTask();
        task.setTaskContextHandler(new AppDetailCallback(this, this));
        task.execute(baseJsonRequest);
    }

    /**
     * Reads appDetail, so it can only run after the status reply has filled that field.
     */
    public void requestSignedTimes() {
        BaseJsonRequest baseJsonRequest = new BaseJsonRequest(this);
        baseJsonRequest.setUrl(ApiUrls.SIGNED_TIMES_URL);
        baseJsonRequest.addUserId(this);
        baseJsonRequest.getParam().put("", appDetail.getAppId());
        baseJsonRequest.addDeviceInfo(this);
        BasicHttpTask task = new BasicHttpTask();
        task.setTaskContextHandler(new ToastResultHandler(this, true));
        task.execute(baseJsonRequest);

    }

    public void requestActivation() {
        BaseJsonRequest baseJsonRequest = new BaseJsonRequest(this);
        // A first claim for an app goes to ACTIVATE_URL; once the server reports the app as
        // activated, later claims go to SIGN_URL.
        if (!appDetail.isActivated()) {
            baseJsonRequest.setUrl(ApiUrls.ACTIVATE_URL);
        } else {
            baseJsonRequest.setUrl(ApiUrls.SIGN_URL);
        }
        baseJsonRequest.addUserId(this);
        baseJsonRequest.getParam().put("", appDetail.getAppId());
        baseJsonRequest.addDeviceInfo(this);
        BasicHttpTask task = new BasicHttpTask();
        task.setTaskContextHandler(new ActivationCallback(this, this));
        task.execute(baseJsonRequest);
    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed so the focus loss that follows finishing is recognised in
        // onWindowFocusChanged.
        backPressed = true;
        super.onBackPressed();
    }

    public void onClick(View view) {
        if (view == actionButton) {
            if (AppUtils.isPackageInstalled(appDetail.getAppPackageName(), this)) {
                Intent intent = getPackageManager().getLaunchIntentForPackage(appDetail.getAppPackageName());
                startActivity(intent);
                // Stays disabled until checkLaunchInterval finds the stay too short and re-enables
                // it.
                actionButton.setEnabled(false);
                DeviceInfo.saveOpenDate(view.getContext(), Calendar.getInstance().getTimeInMillis());
            } else {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(String.format(getResources().getString(R.string.invite_app_body), appDetail.getAppName()));
                progressDialog.setIndeterminate(true);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(true);
                DownloadApkTask task = new DownloadApkTask(this, this);
                task.execute(appDetail.getAppDownloadURL());
                // The listener is given the running task so that cancelling the dialog can act on
                // the download.
                progressDialog.setOnCancelListener(new AppDetailCancelListener(this, task));
            }
        } else if (view == backButton) {
            finish();
        }
    }



    ProgressDialog progressDialog;
    private String appId;
    private boolean restoredBack;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores saved values, but appId is overwritten just below from the launching intent, so
        // the intent extra takes precedence.
        if (savedInstanceState != null) {
            appId = savedInstanceState.getString("appId");
            restoredBack = savedInstanceState.getBoolean("isBack");
            status = savedInstanceState.getString(statusKey);
            signedTimes = savedInstanceState.getInt("times");
            Log.d("detail", appId);
        }
        appId = this.getIntent().getExtras().getString(ChannelListFragment.KEY_APP_QID);
        setContentView(R.layout.view_app_detail);
        initViews();
    }


    protected void onDestroy() {
        super.onDestroy();
        DeviceInfo.saveOpenDate(this, 0L);
    }

    protected void onPause() {
        super.onPause();
        // Setting the flag here, before onStop, means any departure from the screen counts as
        // paused.
        paused = true;
        // Dismissed here so the dialog opened by requestAppStatus does not outlive the visible
        // activity.
        loadingDialog.dismiss();
    }

    protected void onResume() {
        requestAppStatus();
        prepareResume();
        started = false;
        super.onResume();
    }

    private void prepareResume() {
        if (paused) {
        }
    }

    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString("appId", appId);
        if (appDetail != null) {
            status = appDetail.getStatus();
            // Requires signed times to be numeric; any other text throws NumberFormatException
            // while state is being saved.
            signedTimes = Integer.parseInt(appDetail.getSignedTimes());
            bundle.putInt("times", signedTimes);
            bundle.putString(statusKey, appDetail.getStatus());
        }
        if (backPressed) {
            bundle.putBoolean("isBack", true);
        } else {
            bundle.putBoolean("isBack", false);
        }
    }


    protected void onStart() {
        started = true;
        Intent intent = new Intent(this, PackageCheckingService.class);
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
        markPaused();
    }

    final void installApk(File file) {
        Intent install = new Intent();
        // NEW_TASK lets the installer run in its own task; ACTION_VIEW with the package-archive
        // MIME type sends the file to the system package installer.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.setAction(android.content.Intent.ACTION_VIEW);
        install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(install);
    }

    Button actionButton;
    AppDetail appDetail;
    TextView titleText;
    TextView descriptionText;
    ImageView statusIcon;
    TextView hintText;
    TextView sizeText;
    TextView versionText;
    TextView rewardText;
    TextView priceText;
    TextView timesText;
    TextView statusText;
    LinearLayout contentLayout;
    ImageView appIcon;
    Dialog loadingDialog;
    private ImageView backButton;
    private int signedTimes;
    /**
     * Written only by onWindowFocusChanged and read by markPaused.
     */
    private boolean windowFocused;
    private String status;
    private boolean backPressed;
    private final String prefName;
    public final String emptyText;

    // Losing focus right after a back press still counts as focused.
    public void onWindowFocusChanged(boolean hasFocus) {
        windowFocused = hasFocus;
        if(backPressed && !hasFocus){
            // Clearing the flag limits the override to the first focus loss after a back press.
            backPressed = false;
            windowFocused = true;
        }
        super.onWindowFocusChanged(hasFocus);
    }

    public AppDetailActivity() {
        prefName = "pref_app";
        emptyText = "";
    }
}
