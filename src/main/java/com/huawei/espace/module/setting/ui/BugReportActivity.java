/*
 * Shows the bug-feedback screen, with a log-saving switch, email feedback, a network info entry
 * and, where allowed, uploading zipped logs through BugReportPresenter. The activity is the
 * presenter's View, and the presenter calls back the zip-progress, upload-error and upload-success
 * methods. One shared listener handles every button. onCreate reads whether the screen was opened
 * from login before calling super.onCreate, so the flags and presenter are ready first. onDestroy
 * cancels the last feedback task started.
 */
package com.huawei.espace.module.setting.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.huawei.common.CommonVariables;
import com.huawei.common.res.LocService;
import com.huawei.concurrent.ThreadManager;
import com.huawei.config.PackageConfiguration;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.framework.util.LocalLog;
import com.huawei.espace.function.VoipFunc;
import com.huawei.espace.module.bugreport.logic.BugReportContract;
import com.huawei.espace.module.bugreport.logic.BugReportPresenter;
import com.huawei.espace.util.FeedbackUtil;
import com.huawei.espace.widget.dialog.ConfirmDialog;
import com.huawei.espace.widget.dialog.DialogCache;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espacev2.R;
import com.huawei.os.ActivityStack;

import java.util.concurrent.ExecutorService;

public class BugReportActivity extends BaseActivity implements BugReportContract.View {
    private ImageView openLogTag;

    private FeedbackUtil feedBackUtil;

    private boolean fromLoginActivity;

    private BugReportContract.Presenter mPresenter;

    private Button mSendLogToUmBtn;

    /**
     * Handles every button on the screen; the log tag and its row share one case.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
            case R.id.feedback_send_email:
                // Each tap makes a new FeedbackUtil and keeps only the latest in feedBackUtil,
                // which onDestroy cancels; if no thread pool is available, the task is never
                // started.
                feedBackUtil = new FeedbackUtil(BugReportActivity.this);
                ExecutorService executorService = ThreadManager.getInstance().getFixedThreadPool();
                if (null != executorService) {
                    feedBackUtil.executeOnExecutor(executorService);
                }
                break;
            case R.id.feedback_open_log_tag:
            case R.id.feedback_open_log_view:
                // When enableConfiguration is true, the log switch cannot be changed here.
                if (PackageConfiguration.enableConfiguration()) {
                    break;
                }
                // Flips the tag's selected state and applies it to both the saved-log switch and
                // setTupLogLevel.
                boolean isSelected = !openLogTag.isSelected();
                LocalLog.setSaveLogSwitch(isSelected);
                LocalLog.setTupLogLevel(isSelected);
                openLogTag.setSelected(isSelected);
                break;
            case R.id.feedback_network_info_button:
                startNetworkInfoActivity();
                break;
            case R.id.feedback_send_to_um:
                // On Wi-Fi the logs are zipped and uploaded at once; otherwise the user must
                // confirm first.
                if (DeviceManager.isWifiConnect()) {
                    mPresenter.zipAndUploadLog();
                } else {
                    showUploadLogWithoutWifi();
                }
                break;
            default:
                break;
            }
        }

    };

    private void startNetworkInfoActivity() {
        Logger.debug("eSpaceApp", "[NetworkInfo] NetworkInfoActivity");
        Intent intent = new Intent(BugReportActivity.this, NetworkInfoActivity.class);
        startActivity(intent);
    }

    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the flags below and mPresenter are set before the base
        // class setup runs.
        fromLoginActivity = this.getIntent().getBooleanExtra("from_loginactivity", false);
        if (fromLoginActivity) {
            // When opened from login, the call service and app icon flags are turned off.
            setCallServiceFlag(false);
            setAppIconFlag(false);
        }

        mPresenter = new BugReportPresenter(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initializeData() {
        Logger.debug("eSpaceApp", "Do nothing!");
    }

    @Override
    public void initializeComposition() {
        setContentView(R.layout.bug_report);
        setTitle(getString(com.huawei.R.string.bug_feedback));
        openLogTag = (ImageView) findViewById(R.id.feedback_open_log_tag);
        openLogTag.setSelected(SelfDataHandler.getIns().getSelfData().isLogFeedBack());
        // When SelfData already has log feedback on, the tag is selected and not clickable, though
        // its row still reaches the listener.
        if (SelfDataHandler.getIns().getSelfData().isLogFeedBack()) {
            openLogTag.setClickable(false);
        } else {
            openLogTag.setClickable(true);
        }
        openLogTag.setOnClickListener(listener);
        findViewById(R.id.feedback_open_log_view).setOnClickListener(listener);
        findViewById(R.id.feedback_network_info_button).setOnClickListener(listener);
        findViewById(R.id.feedback_send_email).setOnClickListener(listener);
        mSendLogToUmBtn = (Button) findViewById(R.id.feedback_send_to_um);
        mSendLogToUmBtn.setOnClickListener(listener);
        // The button is only ever made visible here, never hidden, so otherwise its state comes
        // from the layout; onReconnect can hide it.
        if (isShowSendLogToUmBtn()) {
            mSendLogToUmBtn.setVisibility(View.VISIBLE);
        }
        if (fromLoginActivity) {
            // NetworkInfo is hidden when opened from the login page.
            findViewById(R.id.feedback_network_info_layout).setVisibility(View.GONE);
            // Returning early skips the reconnect setup and the VoIP-based check below.
            return;
        }
        // HWUC deployments get reconnect handling; others hide NetworkInfo when the VoIP ability
        // is off.
        if (CommonVariables.getIns().isHWUC()) {
            initReconnect(R.id.bug_feedback);
        } else if (!ContactLogic.getIns().getAbility().isVoipFlag()) {
            findViewById(R.id.feedback_network_info_layout).setVisibility(View.GONE);
        }
    }

    private boolean isShowSendLogToUmBtn() {
        // The upload button needs LocService to allow requests, a non-HWUC deployment and the UM
        // ability.
        return LocService.isRequestAble() && !CommonVariables.getIns().isHWUC()
                && ContactLogic.getIns().getAbility().isUmAbility();
    }

    private boolean showBugReportNew() {
        // True when not HWUC, the VoIP ability is on and the self data is connected, isPConline is
        // false and VoIP is not registered; drives the small_new badge.
        return !CommonVariables.getIns().isHWUC() && ContactLogic.getIns().getAbility().isVoipFlag()
                && SelfDataHandler.getIns().getSelfData().isConnect()
                && !ContactLogic.getIns().getMyOtherInfo().isPConline() && !VoipFunc.getIns().isRegisteredSuccess();
    }

    @Override
    public void clearData() {
        Logger.debug("eSpaceApp", "Do nothing!");
    }

    protected void onResume() {
        // Rechecked on every resume, so the badge follows the current connection and registration
        // state.
        if (showBugReportNew()) {
            findViewById(R.id.small_new).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.small_new).setVisibility(View.GONE);
        }

        super.onResume();
    }

    protected void onDestroy() {
        if (feedBackUtil != null) {
            Logger.debug("eSpaceApp", "cancel feed backUtil.");
            feedBackUtil.cancel(true);
        }
        super.onDestroy();
    }

    public void onReconnect() {
        // The abilities are read again after reconnect, so the button is shown or hidden to match.
        if (isShowSendLogToUmBtn()) {
            mSendLogToUmBtn.setVisibility(View.VISIBLE);
        } else {
            mSendLogToUmBtn.setVisibility(View.GONE);
        }
        super.onReconnect();
    }

    // ==============================mvp===================================
    @Override
    public void showLogZipDialog() {
        DialogUtil.showProcessDialog(this, getString(com.huawei.R.string.feedback_zip_prompt), null, false);
    }

    @Override
    public void hideLogZipDialog() {
        // Closes through DialogCache rather than through a reference kept by this activity.
        DialogCache.getIns().close();
    }

    @Override
    public void showUploadLogWithoutWifi() {
        ConfirmDialog dialog = new ConfirmDialog(this, com.huawei.R.string.log_upload_no_wifi);
        // The left button is send and triggers the same upload as on Wi-Fi; the right button is
        // cancel and has no listener set here.
        dialog.setLeftText(com.huawei.R.string.btn_send);
        dialog.setRightText(com.huawei.R.string.btn_cancel);
        dialog.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.zipAndUploadLog();
            }
        });
        dialog.show();

    }

    @Override
    public void showLogUploadErrorDialog() {
        // Uses the current top activity instead of this one, so the dialog appears even after the
        // user has left this screen; nothing shows when there is no current activity.
        Activity curActivity = ActivityStack.getIns().getCurActivity();
        if (curActivity != null) {
            DialogUtil.showSingleButtonDialog(curActivity, curActivity.getString(com.huawei.R.string.log_upload_error));
        }
    }

    @Override
    public void showLogUploadSuccessDialog() {
        DialogUtil.showToast(this, com.huawei.R.string.log_upload_success);
    }

}
