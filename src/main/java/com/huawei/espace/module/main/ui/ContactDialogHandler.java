/*
 * Runs a fixed chain of startup prompts on an activity, one at a time: first-login contact
 * loading, root detection, upgrade, country code, location setting, password change, HTTPS
 * certificate result and device-id permission. showContactDialog picks the step from
 * currentStatus. A step either shows a dialog whose dismissal or button handler calls
 * setCurrentStatus with the next status, or calls it at once when its condition does not hold, so
 * the chain recurses synchronously until a dialog is up. The country-code step waits for an
 * outside call to handleCountryCodeResponse, and the first-login step waits for
 * handleContactLoadResult. Callers start the chain with initCurrentStatus and halt it with
 * stopDialog, whose isStopShowDialog flag makes later setCurrentStatus calls, including those from
 * dismiss listeners, show nothing.
 */
package com.huawei.espace.module.main.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.huawei.R;
import com.huawei.common.CommonVariables;
import com.huawei.common.os.EventHandler;
import com.huawei.common.res.LocContext;
import com.huawei.concurrent.ThreadManager;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.MyAbility;
import com.huawei.contacts.SelfData;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.data.GetCountryResp;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.data.constant.StationaryData;
import com.huawei.espace.framework.Services;
import com.huawei.espace.framework.common.ExitServices;
import com.huawei.espace.function.SelfInfoFunc;
import com.huawei.espace.module.setting.entity.CountryCodeEntity;
import com.huawei.espace.module.setting.entity.UpgradeEntity;
import com.huawei.espace.module.setting.ui.LbsSettingActivity;
import com.huawei.espace.widget.dialog.BaseDialog;
import com.huawei.espace.widget.dialog.CountryCodeDialog;
import com.huawei.espace.widget.dialog.DialogCache;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espace.widget.dialog.NoticeBox;
import com.huawei.espace.widget.dialog.NoticeParams;
import com.huawei.espace.widget.dialog.PermissionWarningDialog;
import com.huawei.espace.widget.dialog.ProcessDialog;
import com.huawei.espace.widget.dialog.SimpleDialog;
import com.huawei.espace.widget.dialog.UpgradeAsyncTask;
import com.huawei.espace.widget.dialog.UpgradeDialog;
import com.huawei.espace.widget.dialog.adapter.CountryCodeDialogAdapter;
import com.huawei.os.ActivityStack;
import com.huawei.service.CheckRootService;
import com.huawei.service.ServiceProxy;
import com.huawei.service.login.LoginState;
import com.huawei.service.login.NetworkInfoManager;
import com.huawei.uportal.UportalConnectManager;
import com.huawei.uportal.UportalResponseResult;
import com.huawei.uportal.request.login.UportalGetNonceRequester;
import com.huawei.utils.NetLogic;

public class ContactDialogHandler {
    /**
     * Step codes for currentStatus. The numeric order is not the run order: the chain goes
     * FIRSTLOGIN, ROOT, UPGRADE, COUNTRYCODE, LBSSETTING, FIRST_LOGIN_CHANGE_PWD,
     * HTTPS_CERTI_RESULT, DEVICEID as each step hands on to the next.
     */
    private static final int ROOT_STATUS = 0;
    private static final int FIRSTLOGIN_STATUS = 1;
    private static final int UPGRADE_STATUS = 2;
    private static final int COUNTRYCODE_STATUS = 3;
    private static final int LBSSETTING = 4;
    private static final int FIRST_LOGIN_CHANGE_PWD_STATUS = 5;
    private static final int HTTPS_CERTI_RESULT = 6;
    private static final int DEVICEID_STATUS = 7;
    
    /**
     * The step showContactDialog will run. Only setCurrentStatus writes it, and
     * handleContactLoadResult reads it so that it acts only while the chain waits at the
     * first-login step.
     */
    private int currentStatus = FIRSTLOGIN_STATUS;
    
    /**
     * Shared by the root-warning and upgrade dialogs; each of those dismisses whatever this field
     * still holds before replacing it.
     */
    private BaseDialog dialog;
    private CountryCodeDialog countryCodedialog;
    private Dialog lbsDialog;
    private Dialog dialogChangePwd;
    private BaseDialog deviceIdPermissionDialog;
    
    /**
     * Cleared while a certificate dialog is shown and set again when it is dismissed, so
     * forHttpsCertiResult does not stack a second one.
     */
    boolean isShowHttpsResult = true;
    private boolean showLBSTip;
    boolean firstLogin = false;
    boolean isUpgrade = false;
    /**
     * These isShowed flags mark a step whose dialog or request is pending, so re-running that step
     * does not open a duplicate; each flag is reset when its dialog closes or its reply is
     * handled.
     */
    private boolean isShowedLBS = false;
    private boolean isShowedChangePWD = false;
    private boolean isShowedCountryCode = false;
    /**
     * isStopShowDialog blocks setCurrentStatus from running any step. isShowDialogs tells callers
     * the chain is active: it is true from initCurrentStatus until the device-id step ends or
     * stopDialog runs.
     */
    private boolean isStopShowDialog = false;
    private boolean isShowDialogs = false;
    /**
     * The entry picked in the country-code list, sent to the service when the confirm button is
     * pressed.
     */
    private CountryCodeEntity selectedCountryCode;
    Activity activity;
    /**
     * Toggled by the change-password dialog's common control and stored by
     * saveShouldTipChangePwdAgain under the key that matches the login type.
     */
    private boolean bNotShowChangePwdTipAgain;
    
    /**
     * context must be an Activity, or the cast throws. firstLogin only seeds the flag;
     * forFirstLogin reloads it from SelfInfoFunc.
     */
    public ContactDialogHandler(Context context, boolean firstLogin) {
        activity = (Activity) context;
        this.firstLogin = firstLogin;
        Logger.debug("eSpaceApp", "firstLogin="+this.firstLogin+"|isGetCountryCode="+ContactLogic.getIns().getAbility().isConfigCountryCode());
    }
    
    /**
     * Clears the stop flag before starting, so a chain halted by stopDialog can run again from the
     * first-login step.
     */
    public void initCurrentStatus() {
        isStopShowDialog = false;
        isShowDialogs = true;
        setCurrentStatus(FIRSTLOGIN_STATUS);
    }
    
    public boolean isShowDialogsState(){
    	return isShowDialogs;
    }
    
    /**
     * The stop flag is set before anything is dismissed. Dismiss listeners that call
     * setCurrentStatus then find it set and do not start the next step.
     */
    public void stopDialog() {
        isStopShowDialog = true;
        isShowDialogs = false;
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        
        if (null != countryCodedialog && countryCodedialog.isShowing()) {
            countryCodedialog.dismiss();
        }
        
        if (null != lbsDialog && lbsDialog.isShowing()) {
            lbsDialog.dismiss();
        }
        
        if (null != dialogChangePwd && dialogChangePwd.isShowing()) {
            dialogChangePwd.dismiss();
        }
        if (null != deviceIdPermissionDialog && deviceIdPermissionDialog.isShowing()) {
            deviceIdPermissionDialog.dismiss();
        }
    }
    
    /**
     * Stores the step and runs it at once, so a step that skips itself recurses into the next
     * without waiting. When the activity is finishing or stopDialog was called, nothing runs, but
     * currentStatus is still updated.
     */
    private void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
        if (!activity.isFinishing() && !isStopShowDialog) {
            showContactDialog();
        } else {
            Logger.debug("eSpaceApp", "MainActivity is finished");
        }
    }
    
    /**
     * On a first login nothing happens here. The chain waits until handleContactLoadResult reports
     * the contact load and posts the root step; otherwise it goes straight to the root step.
     */
    private void forFirstLogin() {
        firstLogin = SelfInfoFunc.getIns().isFirstLogin();
        if (!firstLogin) {
            setCurrentStatus(ROOT_STATUS);
        }
    }
    
    /**
     * isUpgrade was set by upgradeModel during the root step. Clearing it right after showing the
     * dialog lets the dialog's dismissal pass the check in forCountryCode.
     */
    private void forUpgrade() {
        if (isUpgrade) {
            executeUpgradeDialog();
            isUpgrade = false;
        } else {
            setCurrentStatus(COUNTRYCODE_STATUS);
        }
    }
    
    /**
     * isShowedCountryCode limits the request to one per pass. The chain resumes only when
     * handleCountryCodeResponse is called with the reply.
     */
    private void forCountryCode(MyAbility ability) {
        if (!isUpgrade) {
            if (ability.isConfigCountryCode() && !isShowedCountryCode) {
                sendCountryCodeRequest();
            } else {
                setCurrentStatus(LBSSETTING);
            }
        }
    }
    
    /**
     * Shows the location prompt only when the ability allows it, the user has not turned the tip
     * off, and no prompt is already showing.
     */
    private void forLbsSetting(MyAbility ability) {
        SelfData selfData = SelfDataHandler.getIns().getSelfData();
        if (ability.isLBSAbility() && selfData.isShowLbsTip() 
                && !isShowedLBS) {
            showLBSDialog();
        } else { 
            setCurrentStatus(FIRST_LOGIN_CHANGE_PWD_STATUS);
        }
    }
    
    /**
     * Two triggers lead to the same dialog: an initial password on a Uportal login, or an expired
     * password flagged in the user's other info. Both are suppressed once the user chose not to be
     * asked again for the current login type.
     */
    private void forFirstLoginChangePwd() {
        if (!isShowedChangePWD
                && NetworkInfoManager.getIns().isUportalLogin()
                && LoginState.instance().isUportalInitialPassword() && !isNotShouldChangePwdAgain()) {
            showChangePWDDialog();
        } else if (!isShowedChangePWD && null != ContactLogic.getIns()
                && ContactLogic.getIns().getMyOtherInfo().isbPwdExpired() && !isNotShouldChangePwdAgain()) {
            showChangePWDDialog();
        } else {
            setCurrentStatus(HTTPS_CERTI_RESULT);
        }
    }
    
    /**
     * A zero check result means there is nothing to report, so a dialog appears only for a
     * non-zero result with certificate checking enabled.
     */
    private void forHttpsCertiResult() {
        if (SelfDataHandler.getIns().getSelfData().isOpenHttpsCertiCheck() && isShowHttpsResult
                && LoginState.instance().getCheckHttpsCertiResult() != 0) {
            showHttpsCertiResult();
            isShowHttpsResult = false;
        } else {
            setCurrentStatus(DEVICEID_STATUS);
        }
    }
    
    /**
     * Last step of the chain. The prompt appears only when no device id can be read, and
     * isShowDialogs drops to false either at once or when that prompt is dismissed. The dialog is
     * attached to the top activity from ActivityStack, not to this handler's activity.
     */
    private void showDeviceIdPermissionDialog() {
        if (TextUtils.isEmpty(DeviceManager.getDeviceId())) {
            deviceIdPermissionDialog = new PermissionWarningDialog(ActivityStack.getIns().getCurActivity(),
                    R.string.apply_for_permission, activity.getString(R.string.apply_for_device_id_permission), 0);
            deviceIdPermissionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface arg0) {
                    isShowDialogs = false;
                }
            });
            
            if (!activity.isFinishing()) {
                deviceIdPermissionDialog.show();
            }
        } else {
            isShowDialogs = false;
        }
    }
    
    /**
     * Dispatches one step. Steps reach each other through setCurrentStatus, so one call can run
     * several steps in a row. Example: with no root warning, no upgrade, no country-code ability,
     * no location tip and no password prompt, a single call at ROOT runs through to the HTTPS step
     * within the same call stack.
     */
    public void showContactDialog() {
        MyAbility ability = ContactLogic.getIns().getAbility();
        Logger.debug("eSpaceApp", "currentStatus:" + currentStatus);
        switch (currentStatus) {
            case ROOT_STATUS:
                executeRootDialog();
                break;
            case FIRSTLOGIN_STATUS:
                forFirstLogin();
                break;
            case UPGRADE_STATUS:
                forUpgrade();
                break;
            case COUNTRYCODE_STATUS:
                forCountryCode(ability);
                break;
            case LBSSETTING:
                forLbsSetting(ability);
                break;
            case FIRST_LOGIN_CHANGE_PWD_STATUS:
                forFirstLoginChangePwd();
                break;
            case HTTPS_CERTI_RESULT:
                forHttpsCertiResult();
                break;
            case DEVICEID_STATUS:
                showDeviceIdPermissionDialog();
                break;
            default:
                break;
        }
    }
    
    /**
     * Picks the text from the check result: -1 gives the will-expire text, 6 the expired text, and
     * any other non-zero value the invalid text. Dismissal restores isShowHttpsResult and moves on
     * to the device-id step.
     */
    private void showHttpsCertiResult() {
        String message;
        if (-1 == LoginState.instance().getCheckHttpsCertiResult()) {
            message = activity.getString(R.string.cert_will_overtime);
        } else if (6 == LoginState.instance().getCheckHttpsCertiResult()) {
            message = activity.getString(R.string.cert_overtime);
        } else {
            message = activity.getString(R.string.cert_invalid);
        }
        BaseDialog dialog = new SimpleDialog(activity, message);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                isShowHttpsResult = true;
                setCurrentStatus(DEVICEID_STATUS);
            }
        });
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }
    
    /**
     * When root checking has not finished, this method retries itself every five seconds through
     * EventHandler, so the chain pauses here. A warning appears only when jailbreak detection is
     * configured as "1" and the device is rooted. In both branches upgradeModel runs before the
     * chain moves to the upgrade step, either directly or on dismissal.
     */
    private void executeRootDialog() {
        if (CheckRootService.isCheckRootDone()) {
            boolean root = DeviceManager.isRoot();
            Logger.debug("eSpaceApp", "isCheckRootDone:true isRoot:" + root);
            if ("1".equals(ContactLogic.getIns().getMyOtherInfo().getJailbreakingDetect()) && root) {
                if (null != dialog) {
                    dialog.dismiss();
                }
                dialog = new SimpleDialog(activity, LocContext.getString(R.string.root_tip_for_android));
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface arg0) {
                        upgradeModel();
                        setCurrentStatus(UPGRADE_STATUS);
                    }
                });
                // A BadTokenException from show, raised when the activity window is gone, is
                // logged instead of propagating.
                try {
                    if (!activity.isFinishing()) {
                        dialog.show();
                    }
                } catch (WindowManager.BadTokenException e) {
                    Logger.debug("eSpaceApp", "Unable to add window, activity is not running");
                }
            } else {
                upgradeModel();
                setCurrentStatus(UPGRADE_STATUS);
            }
        } else {
            Logger.debug("eSpaceApp", "root check not done");
            EventHandler.getIns().postDelayed(new Runnable() {
                public void run() {
                    executeRootDialog();
                }
            }, 5000);
        }
    }
    
    /**
     * Without a saved location the plain set-up text is used; otherwise the reset text is
     * formatted with the last location.
     */
    private String getLBSMessage() {
        String lastLocation = SelfInfoFunc.getIns().getLastLocation();
        return TextUtils.isEmpty(lastLocation) ? activity.getString(R.string.lbs_set_tip) : String.format(
                activity.getString(R.string.lbs_reset_tip), lastLocation);
    }
    
    private boolean isLBSHaveNotSet() {
        return TextUtils.isEmpty(SelfInfoFunc.getIns().getLastLocation());
    }
    
    /**
     * showLBSTip starts true and is flipped by the common control; saveLBSTip then turns the tip
     * off only if it ended false. With no saved location the control gets no listener, so the tip
     * cannot be turned off.
     */
    private void showLBSDialog() {
        showLBSTip = true;
        NoticeParams params = new NoticeParams(activity, 32);
        params.setHeaderText(activity.getString(R.string.info));
        params.setLeftButtonText(activity.getString(R.string.btn_cancel));
        params.setRightButtonText(activity.getString(R.string.set));
        params.setMessage(getLBSMessage());
        
        if (isLBSHaveNotSet()) {
            params.setCommonListener(null);
        } else {
            params.setCommonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLBSTip = !showLBSTip;
                }
            });
        }
        
        // Cancelling with no location set forces the app to exit. A non-cancelable progress dialog
        // covers the screen while ExitServices.forceExit runs on the single worker thread.
        params.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                saveLBSTip();
                closeLBSDialog();
                
                // need to exit
                if (isLBSHaveNotSet()) {
                    ProcessDialog dialog = new ProcessDialog(activity, R.string.exit_in_process);
                    dialog.setCancelable(false);
                    dialog.show();
                    
                    Logger.debug("eSpaceApp", "not set lbs, force exit!");
                    ThreadManager.getInstance().addToSingleThread(new MyRunnable());
                }
            }
        });
        
        // Opens the location settings screen. Closing the dialog here still advances the chain
        // through the dismiss listener.
        params.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                saveLBSTip();
                closeLBSDialog();
                Intent intent = new Intent().setClass(activity, LbsSettingActivity.class);
                activity.startActivity(intent);
            }
        });
        
        params.setDialogDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                // After LBS the chain goes to the change-password step, as it also does when
                // the LBS tip is skipped.
                setCurrentStatus(FIRST_LOGIN_CHANGE_PWD_STATUS);
                // The flag is reset only after setCurrentStatus returns, so the later steps run
                // synchronously while it is still true.
                isShowedLBS = false;
            }
        });
        
        // Dismisses any LBS dialog still held before the reference is replaced.
        closeLBSDialog();
        lbsDialog = NoticeBox.showDialog(params);
        // isShowedLBS is set only when a dialog was actually created, so a null from NoticeBox
        // lets the step be tried again.
        if (lbsDialog != null) {
            isShowedLBS = true;
            lbsDialog.setCancelable(false);
        }
    }
    
    private void saveLBSTip() {
        if (!showLBSTip) {
            SelfDataHandler.getIns().getSelfData().setShowLbsTip(false);
        }
    }
    
    private void closeLBSDialog() {
        if (lbsDialog != null) {
            lbsDialog.dismiss();
        }
    }
    
    /**
     * Called with the service's reply to sendCountryCodeRequest. A reply with an empty code, or no
     * reply when no code was ever set, opens the picker; otherwise isShowedCountryCode is reset
     * and the chain moves on. Example: resp null and isSetCountryCode false gives
     * showCountryCodeDialog true.
     */
    public void handleCountryCodeResponse(GetCountryResp resp) {
        boolean showCountryCodeDialog = false;
        if (null != resp) {
            showCountryCodeDialog = TextUtils.isEmpty(resp.getCountryCode());
        } else {
            showCountryCodeDialog = !SelfDataHandler.getIns().getSelfData().isSetCountryCode();
        }
        if (showCountryCodeDialog) {
            showCountryDialog();
        } else {
            isShowedCountryCode = false;
            setCurrentStatus(LBSSETTING);
        }
    }
    
    /**
     * isShowedCountryCode is set only when the request is actually sent.
     */
    private void sendCountryCodeRequest() {
        ServiceProxy service = Services.getService();
        if (null != service) {
            Logger.debug("eSpaceApp", "Send!");
            isShowedCountryCode = true;
            service.getCountry();
        }
    }
    
    /**
     * Preselects the dialog's default entry and mirrors every selection into the host through
     * setTempCountryCode. However the dialog is dismissed, it records that the country code was
     * set and advances to the location step.
     */
    private void showCountryDialog() {
    	if (!activity.isFinishing()) {
        countryCodedialog = new CountryCodeDialog(activity);
        selectedCountryCode = countryCodedialog.getDefault();
        setTempCountryCode(selectedCountryCode);
        countryCodedialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes the StationaryData country list directly, so the
                // adapter rows must be in the same order as that list.
                selectedCountryCode = StationaryData.getIns().getCountryCodeData().get(position);
                setTempCountryCode(selectedCountryCode);
                
                CountryCodeDialogAdapter adapter = (CountryCodeDialogAdapter) parent.getAdapter();
                adapter.setCurrentItemPosition(position);
                adapter.resetIndex();
                adapter.notifyDataSetChanged();
            }
        });
        
        countryCodedialog.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                setCountryCode(selectedCountryCode);
            }
        });
        
        countryCodedialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                SelfDataHandler.getIns().getSelfData().setSetCountryCode(true);
                setCurrentStatus(LBSSETTING);
                countryCodedialog = null;
                isShowedCountryCode = false;
            }
        });
        
        countryCodedialog.setCancelable(false);
        countryCodedialog.show();
    }
    }
    
    /**
     * The address and port come from the auth server entry when NetLogic treats it as a single
     * domain, and from the Uportal connection manager otherwise. The URL is https, the address, a
     * colon and the port, then the skipLogin.action path with nonce, language, desturl and purpose
     * query parameters. It opens in an external viewer as a new task.
     */
    private void skipToChangePasswordPage(String nonce) {
        String authServerAddr = NetworkInfoManager.getIns().getNetworkAddress("aut_server_info");
        int nPort;
        if (NetLogic.isOneDomain(authServerAddr)) {
            nPort = NetworkInfoManager.getIns().getNetworkPort("aut_server_info");
        } else {
            authServerAddr = UportalConnectManager.getIns().getUportalServerAddress();
            nPort = UportalConnectManager.getIns().getUportalServerPort();
        }
        StringBuilder sUrl = new StringBuilder("https://");
        sUrl.append(authServerAddr);
        sUrl.append(":");
        sUrl.append(nPort);
        sUrl.append("/portal/skipLogin.action");
        sUrl.append("?nonce=");
        sUrl.append(nonce);
        sUrl.append("&language=");
        sUrl.append(LocContext.getString(R.string.uportal_web_language_type));
        sUrl.append("&desturl=mainPage");
        sUrl.append("&purpose=modpwd");
        
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sUrl.toString()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
    
    /**
     * The callback first closes whatever DialogCache holds. It then opens the password page only
     * on URE_ResponseSuccess and shows a failure toast otherwise.
     */
    private void getNonceFromUportal() {
        UportalGetNonceRequester.UportalGetNonceCallback callback = new UportalGetNonceRequester.UportalGetNonceCallback() {
            
            @Override
            public void onGetNonceResult(UportalResponseResult resultCode, String nonce) {
                DialogCache.getIns().close();
                if (resultCode == UportalResponseResult.URE_ResponseSuccess) {
                    skipToChangePasswordPage(nonce);
                } else {
                    DialogUtil.showToast(activity, R.string.web_open_fialed);
                }
            }
        };
        
        UportalGetNonceRequester request = new UportalGetNonceRequester(callback);
        request.sendRequest();
    }
    
    /**
     * isShowedChangePWD is set before the finishing check, and this dialog has no dismiss
     * listener, so the chain moves on only through closeChangePwdDialog from its two buttons. The
     * don't-ask flag is reset to false each time the dialog opens.
     */
    private void showChangePWDDialog() {
        isShowedChangePWD = true;
        if (!activity.isFinishing()) {
            NoticeParams params = new NoticeParams(activity, 21);
            params.setHeaderText(activity.getString(R.string.infotip));
            params.setMessage(activity.getString(R.string.first_login_change_pwd));
            bNotShowChangePwdTipAgain = false;
            
            // Confirm stores the choice, closes the dialog (which advances the chain), and then
            // fetches a nonce to open the web change-password page.
            params.setRightButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Logger.info("eSpaceApp", "Right Button onClick.");
                    
                    saveShouldTipChangePwdAgain();
                    
                    closeChangePwdDialog();
                    
                    getNonceFromUportal();
                }
            });
            
            params.setLeftButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Logger.info("eSpaceApp", "Left tButton onClick. getNotShouldChangePwdAgain() = " + isNotShouldChangePwdAgain());
                    saveShouldTipChangePwdAgain();
                    closeChangePwdDialog();
                }
            });
            
            params.setCommonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bNotShowChangePwdTipAgain = !bNotShowChangePwdTipAgain;
                    Logger.info("eSpaceApp", "common tButton onClick. bNotShowChangePwdTipAgain = "
                            + bNotShowChangePwdTipAgain);
                }
            });
            
            dialogChangePwd = NoticeBox.showDialog(params);
        }
    }
    
    /**
     * Does nothing when no dialog was created; otherwise it clears the shown flag and runs the
     * HTTPS step.
     */
    private void closeChangePwdDialog() {
        if (null != dialogChangePwd) {
            isShowedChangePWD = false;
            dialogChangePwd.dismiss();
            setCurrentStatus(HTTPS_CERTI_RESULT);
        }
    }
    
    /**
     * Uportal logins and other logins keep separate don't-ask flags; isNotShouldChangePwdAgain
     * reads the matching one.
     */
    private void saveShouldTipChangePwdAgain() {
        if (NetworkInfoManager.getIns().isUportalLogin()) {
            CommonVariables.getIns().setNotShowUportalChangePwdAgain(bNotShowChangePwdTipAgain);
        } else {
            CommonVariables.getIns().setNotShowChangePwdAgain(bNotShowChangePwdTipAgain);
        }
    }
    
    private boolean isNotShouldChangePwdAgain() {
        if (NetworkInfoManager.getIns().isUportalLogin()) {
            return CommonVariables.getIns().isNotShowUportalChangePwdAgain();
        } else {
            return CommonVariables.getIns().isNotShowChangePwdAgain();
        }
    }
    
    /**
     * Only a MainActivity host receives the temporary selection; other hosts ignore it.
     */
    private void setTempCountryCode(CountryCodeEntity entity) {
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setSelectedCountryCode(entity);
        }
    }
    
    /**
     * Sends the chosen MAA country code to the service. A null selection or a missing service
     * sends nothing.
     */
    private void setCountryCode(CountryCodeEntity entity) {
        
        if (entity == null) {
            Logger.info("eSpaceApp", "select code null.");
            return;
        }
        
        ServiceProxy service = Services.getService();
        if (null != service) {
            String countryCode = entity.getMaaCountryCode();
            Logger.debug("eSpaceApp", "countrycode->" + countryCode);
            service.setCountry(countryCode);
        }
    }
    
    /**
     * Restarts from the first-login step without clearing the stop flag, so after stopDialog it
     * does nothing until initCurrentStatus is called.
     */
    public void reloadContactDialog() {
        setCurrentStatus(FIRSTLOGIN_STATUS);
    }
    
    /**
     * Acts only while a first login is waiting at the first-login step. A successful load clears
     * firstLogin and a failure keeps it set. Either way a toast reports the outcome, and the root
     * step is posted one second later.
     */
    public void handleContactLoadResult(boolean result) {
        DialogCache.getIns().close();
        if (currentStatus == FIRSTLOGIN_STATUS && firstLogin) {
            firstLogin = !result;
            int infoTextId = R.string.contact_load_failed_notice;
            if (result) {
                infoTextId = R.string.load_espace_contacts_ok;
            }
            
            String txt = activity.getString(infoTextId);
            DialogUtil.showToast(activity, txt);
            
            EventHandler.getIns().postDelayed(new Runnable() {
                public void run() {
                    setCurrentStatus(ROOT_STATUS);
                }
            }, 1000);
        }
    }
    
    /**
     * When Wi-Fi is not connected, a download-under-Wi-Fi note is appended to the description. The
     * upgrade button refuses to start a second download while one is running. However the dialog
     * is dismissed, the chain moves to the country-code step.
     */
    private void executeUpgradeDialog() {
        if (null != dialog) {
            dialog.dismiss();
        }
        
        String desc;
        if (checkWifiStatus()) {
            desc = CommonVariables.getIns().getDesc();
        } else {
            desc = CommonVariables.getIns().getDesc() + "\n" + LocContext.getString(R.string.download_under_wifi);
        }
        dialog = new UpgradeDialog(activity, desc, LocContext.getString(R.string.upgrade_left_text),
                LocContext.getString(R.string.upgrade_right_text));
        dialog.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UpgradeEntity.isDownloadingOrNot()) {
                    DialogUtil.showToast(activity, R.string.downloding);
                    return;
                }
                new UpgradeAsyncTask(activity).execute();
            }
        });
        dialog.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isUpgrade = false;
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setCurrentStatus(COUNTRYCODE_STATUS);
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }
    
    /**
     * Only an upgrade flag of 2 marks an upgrade; any other value leaves isUpgrade as it was.
     */
    private void upgradeModel() {
        if (2 == CommonVariables.getIns().getUpgradeFlag()) {
            isUpgrade = true;
        }
    }
    
    /**
     * getNetworkInfo returns null on a device without Wi-Fi, so null counts as not connected.
     */
    private boolean checkWifiStatus() {
        ConnectivityManager mConnectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = mConnectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return mWifi != null && mWifi.isConnected();
    }
    
    /**
     * A static nested class, so the queued task holds no reference to this handler or its
     * activity.
     */
    private static class MyRunnable implements Runnable {
        @Override
        public void run() {
            ExitServices.forceExit();
        }
    }
}
