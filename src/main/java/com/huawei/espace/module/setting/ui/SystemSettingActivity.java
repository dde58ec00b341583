/*
 * Builds and runs the system settings screen. It looks up every setting row and shows or hides
 * each one based on the user's abilities and login type. It fills each row from the shared
 * SelfData record and sends every tap through one shared click listener, which either writes the
 * new value back to SelfData or opens a sub-screen. Sub-screens for font size, ringtones and the
 * callback number report back through onActivityResult, which refreshes the matching label. Local
 * broadcasts and a VoIP receiver handle the asynchronous work: full contact sync results,
 * call-forward config changes and VoIP push registration results. They are registered at the end
 * of setup and removed in clearData, and any view changes they cause are posted through
 * EventHandler.
 */
package com.huawei.espace.module.setting.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.common.CommonVariables;
import com.huawei.common.LocalBroadcast;
import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.common.os.EventHandler;
import com.huawei.common.res.LocContext;
import com.huawei.config.PackageConfiguration;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.MyAbility;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.PhoneContactCache;
import com.huawei.contacts.SelfData;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.data.UploadHeadPhotoParam;
import com.huawei.data.login.UportalLoginContent;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.data.proc.responsedata.UpdateContactResp;
import com.huawei.espace.framework.Services;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.framework.util.DeviceUtil;
import com.huawei.espace.framework.util.LocalLog;
import com.huawei.espace.framework.util.MediaUtil;
import com.huawei.espace.function.CallRecentManager;
import com.huawei.espace.function.RecentConversationFunc;
import com.huawei.espace.function.SelfInfoFunc;
import com.huawei.espace.function.VoiceMessageFunc;
import com.huawei.espace.function.VoipFunc;
import com.huawei.espace.module.bugreport.util.LogUploadUtil;
import com.huawei.espace.module.setting.entity.VoipPushResultData;
import com.huawei.espace.sharedprefer.CountryCodeShare;
import com.huawei.espace.util.UIUtil;
import com.huawei.espace.widget.BottomLineLayout;
import com.huawei.espace.widget.ClickableTextView;
import com.huawei.espace.widget.calendar.IConfirmCallBack;
import com.huawei.espace.widget.calendar.TimePicker;
import com.huawei.espace.widget.dialog.ConfirmDialog;
import com.huawei.espace.widget.dialog.ConfirmTitleDialog;
import com.huawei.espace.widget.dialog.DialogCache;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espace.widget.dialog.SimpleListDialog;
import com.huawei.espacev2.R;
import com.huawei.glide.WeGlideModule;
import com.huawei.module.lightApp.LightAppCache;
import com.huawei.module.publicaccount.PublicAccountCache;
import com.huawei.module.topic.WorkCircleFunc;
import com.huawei.module.um.SystemMediaManager;
import com.huawei.msghandler.json.SyncPubNoListReq;
import com.huawei.os.ActivityStack;
import com.huawei.push.HWPushReceiver;
import com.huawei.reportstatistics.controller.EventReporter;
import com.huawei.reportstatistics.data.StatsEvent;
import com.huawei.service.EspaceService;
import com.huawei.service.ServiceProxy;
import com.huawei.service.login.NetworkInfoManager;
import com.huawei.uportal.UportalConnectManager;
import com.huawei.uportal.UportalResponseResult;
import com.huawei.uportal.request.login.UportalGetNonceRequester;
import com.huawei.utils.NetLogic;
import com.huawei.utils.StringUtil;
import com.huawei.utils.third.ThirdUrlLoginData;

import java.util.ArrayList;
import java.util.List;

/**
 * View references are kept as fields because the shared click listener, the init methods and the
 * asynchronous receivers all read and update the same rows after setup.
 */
public class SystemSettingActivity extends BaseActivity {

    /**
     * Sync mode passed to loadContacts when the user asks to reload all contacts.
     */
    private static final int FULL_SYNC = 2;

    /**
     * Upper bound, in the same unit as the summed cache size in onResume. Below it the exact size
     * is shown; at or above it a fixed label is shown instead.
     */
    private static final int MAX_SHOW_CACHE_SIZE = 99;

    /**
     * Marks a returning font-size screen; onActivityResult compares it with resultCode, not
     * requestCode.
     */
    public static final int FONT_SIZE_SELECT = 2;

    private RelativeLayout fontSizeLayout;

    private TextView powerModeDesc;

    private TextView fontSizeText;

    private RelativeLayout clearCacheLayout;

    private TextView clearCacheName;

    private RelativeLayout configPush;

    private RelativeLayout countryCodeView;

    private RelativeLayout incommingCallForwardView;

    private View callbackNumberArea;

    private TextView callbackNmb;

    private ImageView autoAnswerImg;

    private RelativeLayout autoAnswerTimeLayout;

    private TextView autoAnswerTimetext;

    /**
     * Owns the dial-type rows; it is created here and initialised with init() after the other rows
     * are set up.
     */
    private DialTypeSetting dialTypeSetting;

    private ImageView isVibrate;

    private ViewGroup uePlanLabel;

    private ViewGroup uePlanLayout;

    private ImageView isEnableUePlanIv;

    private ClickableTextView uePlanDescriptionTv;

    private View voipLayout;

    private View voipPush;

    private BottomLineLayout clearCallRecordsView;

    private BottomLineLayout changePassword;

    private BottomLineLayout accountProtection;

    @Override
    public void initializeComposition() {
        // The layout must be inflated before any findViewById below. Every field used by the init
        // methods and the click listener is assigned either in this method or in initToneSetting.
        setContentView(R.layout.system_setting);
        // 基本设置，是否显示在线联系人
        isShowOnlineOnly = (ImageView) findViewById(R.id.is_contacter_online);
        // 是否加载本地联系人
        isLocalLoad = (ImageView) findViewById(R.id.is_local_load_iv);
        // 是否本地联系人匹配
        localMatchLayout = findViewById(R.id.local_match_layout);
        isLocalMatch = (ImageView) findViewById(R.id.is_local_match_iv);
        // 字体大小设置
        fontSizeLayout = (RelativeLayout) findViewById(R.id.font_size_layout);
        fontSizeText = (TextView) findViewById(R.id.font_name);
        // 省电模式设置
        voipSwitchOnLayout = (RelativeLayout) findViewById(R.id.voip_switch_view);
        // 清理缓存
        clearCacheLayout = (RelativeLayout) findViewById(R.id.clear_cache_layout);
        clearCacheName = (TextView) findViewById(R.id.clear_cache_textView);
        // 推送设置
        configPush = (RelativeLayout) findViewById(R.id.config_push_layout);

        callSettingTxt = (TextView) findViewById(R.id.call_setting_textview);
        // 国家码设置
        countryCodeView = (RelativeLayout) findViewById(R.id.countrycode_view);
        currenCountry = (TextView) findViewById(R.id.current_country_tv);
        // 来电转移
        incommingCallForwardView = (RelativeLayout) findViewById(R.id.incomming_call_forward_view);
        callbackNumberArea = findViewById(R.id.callback_number_view);
        callbackNmb = (TextView) findViewById(R.id.callback_number);
        autoAnswerImg = (ImageView) findViewById(R.id.auto_answer_img);
        autoAnswerTimeLayout = (RelativeLayout) findViewById(R.id.auto_answer_time_view);
        autoAnswerTimetext = (TextView) findViewById(R.id.auto_answer_time_text);
        // 省电模式描述
        powerModeDesc = (TextView) findViewById(R.id.voip_switch_desc);
        dialTypeSetting = new DialTypeSetting(this);
        isVibrate = (ImageView) findViewById(R.id.is_vibrate);
        // 用户体验计划
        uePlanLabel = (ViewGroup) findViewById(R.id.ue_plan_label);
        uePlanLayout = (ViewGroup) findViewById(R.id.ue_plan_layout);
        isEnableUePlanIv = (ImageView) findViewById(R.id.is_enable_ue_plan_iv);
        uePlanDescriptionTv = (ClickableTextView) findViewById(R.id.ue_plan_description_tv);

        voipLayout = findViewById(R.id.config_voip_layout);
        voipPush = findViewById(R.id.voip_push_switch);

        clearCallRecordsView = (BottomLineLayout) findViewById(R.id.clear_call_records);
        ViewGroup updateContact = (ViewGroup)findViewById(R.id.update_contact);
        BottomLineLayout exit = (BottomLineLayout) findViewById(R.id.exit);

        changePassword = (BottomLineLayout) findViewById(R.id.change_password);
        accountProtection = (BottomLineLayout) findViewById(R.id.account_protection);

        // The user experience plan rows start hidden. They appear only with the UM ability and
        // when isHWUC is false.
        if (ContactLogic.getIns().getAbility().isUmAbility() && !CommonVariables.getIns().isHWUC()) {
            uePlanLabel.setVisibility(View.VISIBLE);
            uePlanLayout.setVisibility(View.VISIBLE);
        }

        // Change password needs the UPORTAL auth server and isDigist to be true, because the flow
        // fetches a nonce from that portal.
        if (NetworkInfoManager.getIns().getAutServerType().equals(NetworkInfoManager.AutServerType.UPORTAL)
            && UportalLoginContent.getIns().isDigist()) {
            changePassword.setVisibility(View.VISIBLE);
        } 

        if (ContactLogic.getIns().getAbility().isSupportAccountProtection()) {
            accountProtection.setVisibility(View.VISIBLE);
        }
         
        // Must come after both checks above. The account security header is shown when at least
        // one of its two rows is visible; otherwise it keeps the layout's default visibility.
        if (changePassword.getVisibility() == View.VISIBLE || accountProtection.getVisibility() == View.VISIBLE) {
            findViewById(R.id.account_security).setVisibility(View.VISIBLE);
        }

        // All taps go to the single onClickListener, which dispatches on the view id. Rows
        // registered in the init methods below use the same listener.
        accountProtection.setOnClickListener(onClickListener);
        isShowOnlineOnly.setOnClickListener(onClickListener);
        isLocalLoad.setOnClickListener(onClickListener);
        isLocalMatch.setOnClickListener(onClickListener);
        voipSwitchOnLayout.setOnClickListener(onClickListener);
        clearCacheLayout.setOnClickListener(onClickListener);
        clearCallRecordsView.setOnClickListener(onClickListener);
        updateContact.setOnClickListener(onClickListener);
        exit.setOnClickListener(onClickListener);
        changePassword.setOnClickListener(onClickListener);

        // Each init method reads current values from SelfData and the abilities. initToneSetting
        // also does its own view lookups, so the tone fields stay null until it runs.
        initBasicSetting();
        initCallSetting();
        initAnswerSetting();
        dialTypeSetting.init();
        isVibrate.setOnClickListener(onClickListener);
        isEnableUePlanIv.setOnClickListener(onClickListener);
        voipPush.setOnClickListener(onClickListener);
        initVibrateSetting();
        initUePlanSetting();
        initVoipPushSetting();
        initToneSetting();
        // Registered last so receivers only fire once all views are bound; clearData removes the
        // same two registrations.
        regBroadcast();

        setTitle(getString(com.huawei.R.string.set));
    }

    private void skipToAccountProtectionActivity() {
        Intent intent= new Intent(this, AccountProtectionActivity.class);
        startActivity(intent);
    }

    private UportalGetNonceRequester uportalGetNonceRequester;
    /**
     * Returns without sending any request when DialogUtil.checkOffline reports offline. Otherwise
     * it shows a progress dialog, which the nonce callback closes in both outcomes.
     */
    private void doChangePassword() {
        if (DialogUtil.checkOffline()) {
            return;
        }
        DialogUtil.showProcessDialog(this, getString(com.huawei.R.string.updating), true);
        getNonceFromUportal();
    }

    /**
     * 获取nonce发送请求
     */
    private void getNonceFromUportal() {
        // The callback closes the progress dialog first. It then opens the password page on
        // success, or shows a toast for any other result.
        UportalGetNonceRequester.UportalGetNonceCallback callback = new UportalGetNonceRequester.UportalGetNonceCallback() {
            @Override
            public void onGetNonceResult(UportalResponseResult result, String nonce) {
                DialogCache.getIns().close();
                if (result == UportalResponseResult.URE_ResponseSuccess) {
                    //拼接URL
                    skipToChangePasswordPage(nonce);
                } else {
                    DialogUtil.showToast(SystemSettingActivity.this, com.huawei.R.string.web_open_fialed);
                }
            }
        };
        // Held in a field so onDestroy can cancel a request that is still in flight.
        uportalGetNonceRequester = new UportalGetNonceRequester(callback);
        uportalGetNonceRequester.sendRequest();
    }

    /**
     * Builds an https link to the portal page with the nonce, the language from resources and
     * fixed destination and purpose parameters, then opens it in an external viewer. If
     * NetLogic.isOneDomain accepts the auth server address, that address and its configured port
     * are used. Otherwise the portal address and port from UportalConnectManager replace both.
     */
    private void skipToChangePasswordPage(String nonce) {
        String ip = NetworkInfoManager.getIns().getNetworkAddress("aut_server_info");
        int port;
        if (NetLogic.isOneDomain(ip)) {
            port = NetworkInfoManager.getIns().getNetworkPort("aut_server_info");
        } else {
            ip = UportalConnectManager.getIns().getUportalServerAddress();
            port = UportalConnectManager.getIns().getUportalServerPort();
        }
        String url = "https://" + ip + ":" + port + "/portal/skipLogin.action?nonce=" + nonce + "&language=" + LocContext.getString(com.huawei.R.string.uportal_web_language_type) + "&desturl=mainPage&purpose=modpwd";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets the viewer run in its own task rather than on top of this settings stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending nonce request before the activity is torn down.
        if (uportalGetNonceRequester != null) {
            uportalGetNonceRequester.cancelRequest();
        }
        super.onDestroy();
    }

    /**
     * Runs after the user confirms the clear-cache dialog. Media, image and log caches are cleared
     * synchronously on the click thread, between opening and closing the progress dialog. The
     * label is then reset to 0.0 without measuring again.
     */
    private class ClearCacheListener implements View.OnClickListener {
        public static final double ZERO_MB = 0.0;

        @Override
        public void onClick(View v) {
            DialogUtil.showProcessDialog(SystemSettingActivity.this, LocContext.getString(com.huawei.R.string.clear_cache_processing), null, false);
            SystemMediaManager.getIns().clearCache();
            WeGlideModule.clearCache();
            LocalLog.clearUnnecessaryLog();
            clearCacheName.setText(getString(com.huawei.R.string.clear_caches, String.format("%.1f", ZERO_MB)));
            DialogCache.getIns().close();
            DialogUtil.showToast(SystemSettingActivity.this, com.huawei.R.string.clear_cache_finish);
        }
    }

    /**
     * Static, so it keeps no reference to the activity. On confirm it clears recent conversations
     * and all recent call records together.
     */
    private static class ConfirmCleanListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            RecentConversationFunc.getIns().clearAllRecentRecords();
            CallRecentManager.getIns().clearAll();
        }
    }

    /**
     * Time picker dialog for the auto-answer delay; it writes the chosen value to SelfData and
     * shows it in resultView.
     */
    private class TimeDialog implements IConfirmCallBack {
        private Dialog timeSelectDlg;

        private TimePicker timepicker;

        private TextView resultView;

        TimeDialog(TextView resultView) {
            this.resultView = resultView;
        }

        private void showAutoAnswerTimeDialog() {

            // The Dialog object is reused across shows, but its content view is set again each
            // time, so a fresh picker is found and wired on every call.
            if (timeSelectDlg == null) {
                timeSelectDlg = new Dialog(SystemSettingActivity.this, com.huawei.R.style.Theme_dialog);
            }

            timeSelectDlg.setContentView(R.layout.timeselect_dialog_layout);
            timepicker = (TimePicker) timeSelectDlg.findViewById(R.id.time_select_view);
            timepicker.setTitleLabel(com.huawei.R.string.auto_accept_time);
            timepicker.setVisibility(View.VISIBLE);
            timepicker.setViewId(R.id.auto_answer_time_text);
            // The picker is positioned at the stored value minus one, while confirm stores
            // getTime() unchanged. For example, a stored 5 passes 4 to setTime.
            timepicker.setTime((int) SelfDataHandler.getIns().getSelfData().getAutoAnswerTime() - 1);

            timepicker.findViewById(R.id.dialog_rightbutton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback is attached only when the right button is pressed, and then
                    // message 1 is sent to the picker's handler. confirm acts only on the id that
                    // was set through setViewId.
                    timepicker.setCallback(TimeDialog.this);
                    timepicker.timeHandler.sendEmptyMessage(1);
                }
            });

            timepicker.findViewById(R.id.dialog_leftbutton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timeSelectDlg.dismiss();
                    timepicker.setVisibility(View.GONE);
                }
            });

            timeSelectDlg.show();
        }

        @Override
        public void confirm(int viewId) {
            if (viewId == R.id.auto_answer_time_text) {
                int time = timepicker.getTime();
                SelfDataHandler.getIns().getSelfData().setAutoAnswerTime(time);
                resultView.setText(LocContext.getString(com.huawei.R.string.answer_time_sec, String.valueOf(time)));
                timeSelectDlg.dismiss();
                timepicker.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Time of the last accepted click for isFastClick(int). The initial 0 means the first call
     * with the two-minute threshold passes.
     */
    private long lastClickTime = 0;

    /**
     * Single dispatcher for every setting row. Each case either toggles a SelfData value together
     * with its view's selected state, or opens a sub-screen. Rows that open screens first call
     * isFastClick() and drop the tap when it reports a quick repeat.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

    @Override
        public void onClick(View v) {
            // Fetched once per tap; every branch that changes a preference writes it into this
            // shared SelfData object.
            SelfData selfData = SelfDataHandler.getIns().getSelfData();

            switch (v.getId()) {
                case R.id.is_vibrate:
                    // Vibrate state is stored as 1 for on and 0 for off. Turning it on gives a
                    // short vibration as feedback.
                    boolean isVibrateBoo = !isVibrate.isSelected();
                    selfData.setShakeState(isVibrateBoo ? 1 : 0);
                    isVibrate.setSelected(isVibrateBoo);

                    if (isVibrateBoo) {
                        DeviceUtil.shortVibrator();
                    }
                    break;
                case R.id.is_contacter_online:
                    // The current selection is passed before the view is flipped, so SelfInfoFunc
                    // receives the old state and the view then shows the new one.
                    SelfInfoFunc.getIns().setShowType(1, isShowOnlineOnly.isSelected());
                    isShowOnlineOnly.setSelected(!isShowOnlineOnly.isSelected());
                    break;
                case R.id.is_local_load_iv:
                    showLocalLoadConfirmDialog();
                    break;
                case R.id.is_local_match_iv:
                    // Turning local match off takes effect at once. Turning it on goes through a
                    // confirmation dialog, and that dialog's handler does the write.
                    if (selfData.isLocalMatch()) {
                        SelfInfoFunc.getIns().setShowType(2, false);
                        isLocalMatch.setSelected(false);
                    } else {
                        showLocalMatchConfirmDialog();
                    }
                    break;
                case R.id.font_size_layout:
                    if (isFastClick()) {
                        return;
                    }
                    gotoFontSizeSelectActivity();
                    break;

                case R.id.toneSetLayout2:
                    if (isFastClick()) {
                        return;
                    }
                    goToToneSelectActivity(toneSetLayout2);
                    break;
                case R.id.toneSetLayout1:
                    if (isFastClick()) {
                        return;
                    }
                    goToToneSelectActivity(toneSetLayout1);
                    break;
                case R.id.toneSetLayout:
                    if (isFastClick()) {
                        return;
                    }
                    goToToneSelectActivity(toneSetLayout);
                    break;
                case R.id.toneSetLayout3:
                    if (isFastClick()) {
                        return;
                    }
                    goToToneSelectActivity(toneSetLayout3);
                    break;
                    // Full reload of contacts and related caches, guarded by the checks in
                    // updateAll.
                    case R.id.update_contact:
                    updateAll();
                    break;
                    case R.id.clear_call_records:
                    // Refused with a toast while offline; otherwise clearing runs only from the
                    // confirm button.
                    if(!SelfDataHandler.getIns().getSelfData().isConnect()) {
                        Logger.debug("[Setting]",  "offline");
                        DialogUtil.showToast(LocContext.getContext(), LocContext.getString(com.huawei.R.string.offlinetip));
                        return;
                    }

                    //clear all recent records.
                    showConfirmDialog(com.huawei.R.string.sure_clear_conversataions, new ConfirmCleanListener());
                    break;
                    case R.id.callback_number_view:
                    if (isFastClick()) {
                        return;
                    }
                    // Opens the callback number editor with the number currently shown.
                    UIUtil.showCallbackNumberActivity(SystemSettingActivity.this, com.huawei.R.string.set_callback_number,
                            callbackNmb.getText().toString());
                    break;
                case R.id.config_push_layout:
                    if (isFastClick()) {
                        return;
                    }
                    gotoConfigPushActivity();
                    break;
                case R.id.auto_answer_img:
                    // Writes the inverse of the switch, then re-runs initAnswerSetting. That way
                    // the switch, the time row's visibility and its label all follow the stored
                    // value.
                    selfData.setAutoAnswer(!autoAnswerImg.isSelected());
                    initAnswerSetting();
                    break;
                case R.id.auto_answer_time_view:
                    // A new TimeDialog is created on each tap, bound to the time label it updates.
                    new TimeDialog(autoAnswerTimetext).showAutoAnswerTimeDialog();
                    break;
                case R.id.clear_cache_layout:
                    // Clearing starts only from the dialog's confirm button, through
                    // ClearCacheListener.
                    DialogUtil.ContactU.showConfirmTitleDialog(SystemSettingActivity.this, null,
                            new ClearCacheListener(), com.huawei.R.string.info, com.huawei.R.string.clear_cache_confirm);
                    break;
                case R.id.countrycode_view:
                    if (isFastClick()) {
                        return;
                    }
                    gotoCountryCodeActivity();
                    break;
                case R.id.incomming_call_forward_view:
                    queryIncommingForwardPolicies();
                    break;
                case R.id.exit:
                    showAccountExitDialog();
                    break;
                case R.id.is_enable_ue_plan_iv:
                    // UE plan state is stored as 1 for enabled and 0 for disabled, matching the
                    // check in initUePlanSetting.
                    boolean isEnable = !isEnableUePlanIv.isSelected();
                    selfData.setUePlanState(isEnable ? 1 : 0);
                    isEnableUePlanIv.setSelected(isEnable);
                    break;
                case R.id.voip_switch_view:
                    if (isFastClick()) {
                        return;
                    }
                    gotoPowerModeActivity();
                    break;
                case R.id.only_show_funciton_view:
                    gotoExtendsFunListActivity();
                    break;
                case R.id.voip_push_switch:
                    // Optimistic toggle: the view and the stored UI preference flip at once. The
                    // registration result broadcast later reverts them if registration fails.
                    boolean isSelected = voipPush.isSelected();
                    Logger.info("eSpaceApp", "Voip Push Switch: set state " + !isSelected);
                    voipPush.setSelected(!isSelected);
                    selfData.setUIVoipPush(!isSelected);
                    // The registration request goes out only when VoIP is registered and
                    // isPConline is false. In every other case the new preference is stored and
                    // only logged.
                    if (VoipFunc.getIns().isRegisteredSuccess()
                            && !ContactLogic.getIns().getMyOtherInfo().isPConline()) {
                        VoipFunc.getIns().registerVoipPush(!isSelected);
                    } else {
                        Logger.info(
                                "eSpaceApp",
                                "Voip Push register: voip is register "
                                        + VoipFunc.getIns().isRegisteredSuccess()
                                        + " or pc is online "
                                        + ContactLogic.getIns().getMyOtherInfo().isPConline()
                                        + ", unnecessary to register voip push");
                    }
                    break;
                case R.id.change_password:
                    doChangePassword();
                    break;
                    case R.id.account_protection:
                            skipToAccountProtectionActivity();
                            break;
                default:
                    break;
            }
        }
    };

    /**
     * Uses the tone row's view id both as the request code and as the layoutId extra.
     * onSetRingtoneDone later matches the returned result code against the same ids.
     */
    protected void goToToneSelectActivity(View childView) {
        int layout = childView.getId();
        Intent intent = new Intent(SystemSettingActivity.this, ToneSelectActivity.class);
        intent.putExtra("layoutId", childView.getId());
        startActivityForResult(intent, layout);
    }

    private void gotoFontSizeSelectActivity() {
        Intent intent = new Intent(SystemSettingActivity.this, FontSizeSelectActivity.class);
        startActivityForResult(intent, R.id.font_size_layout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10 && resultCode == RESULT_OK) {
            setCallbackNumber(data);
            return;
        }

        if (resultCode == FONT_SIZE_SELECT) {
            initFontName(data.getIntExtra("font_size",
                    SelfDataHandler.getIns().getSelfData().getFontSize()));
        }
        this.onSetRingtoneDone(resultCode, data);
    }


    /**
     * Header of the call settings group, shown by initCallSetting.
     */
    private TextView callSettingTxt = null;

    private TextView currenCountry = null;

    /**
     * Number of user-started full contact syncs still waiting for their result broadcast; results
     * that arrive while it is zero are ignored.
     */
    private int fullSyncTimes = 0;

    private RelativeLayout voipSwitchOnLayout;

    private View localMatchLayout;

    private ImageView isShowOnlineOnly;

    private ImageView isLocalLoad;

    private ImageView isLocalMatch;

    private RelativeLayout toneSetLayout;

    private RelativeLayout toneSetLayout1;

    private RelativeLayout toneSetLayout2;

    private RelativeLayout toneSetLayout3;

    private TextView toneName;

    private TextView toneName1;

    private TextView toneName2;

    private TextView toneName3;

    /**
     * Static shortcuts for reading and writing the user's own contact data held by ContactLogic.
     */
    static final class SelfHelper {
        private SelfHelper() {
        }

        static String getSignature() {
            return ContactLogic.getIns().getMyContact().getSignature();
        }

        static void setSignature(String signature) {
            ContactLogic.getIns().getMyContact().setSignature(signature);
        }

        static void setHeadNo(String head) {
            ContactLogic.getIns().getMyContact().setHead(head);
        }

        static String getAccount() {
            return CommonVariables.getIns().getUserAccount();
        }

        static String getHeadNo() {
            return ContactLogic.getIns().getMyContact().getHead();
        }

        static PersonalContact getSelf() {
            return ContactLogic.getIns().getMyContact();
        }
    }

    /**
     * Static helpers for the contact-sync broadcasts and the service proxy.
     */
    static final class SmHelper {
        private SmHelper() {
        }

        /**
         * Packs raw image bytes together with the current user account into an upload parameter.
         */
        static UploadHeadPhotoParam make(byte[] data) {

            UploadHeadPhotoParam param = new UploadHeadPhotoParam();
            param.setEspaceNumber(SelfHelper.getAccount());
            param.setDatas(data);
            return param;
        }

        /**
         * A broadcast counts as OK only when its result field is exactly 1; onBroadcastReceive
         * uses this to choose between the success and failure notices.
         */
        static boolean isOk(LocalBroadcast.ReceiveData receiveData) {
            return 1 == receiveData.result;
        }

        /**
         * Compares the payload's status with REQUEST_SUCCESS; receiveData.data is dereferenced, so
         * it must be non-null.
         */
        static boolean isSuccess(LocalBroadcast.ReceiveData receiveData) {
            return ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS.equals(receiveData.data.getStatus());
        }

        /**
         * updateContactList treats a null result as no service and skips the sync.
         */
        static ServiceProxy service() {

            return Services.getService();
        }
    }

    @Override
    public void initializeData() {
    }

    /**
     * fontSize is used directly as an index into the font name array, so it must lie within the
     * array's bounds; for example, 0 shows the first name.
     */
    private void initFontName(int fontSize) {
        String[] fontSizeName = getResources().getStringArray(com.huawei.R.array.im_font_size_name);
        fontSizeText.setText(fontSizeName[fontSize]);
    }

    /**
     * Also re-run after local contact loading changes, so it both sets switch states and
     * recomputes the local match row's visibility.
     */
    private void initBasicSetting() {
        SelfData selfData = SelfDataHandler.getIns().getSelfData();
        MyAbility ability = ContactLogic.getIns().getAbility();
        // The online-only switch is on unless the stored offline-display value is 1.
        isShowOnlineOnly.setSelected(selfData.getShowEspaceOffline().intValue() != 1);

        // 是否加载本地联系人
        isLocalLoad.setSelected(selfData.isShowAllLocalContact());
        isLocalMatch.setSelected(selfData.isLocalMatch());
        // The local match row is shown only while all local contacts are loaded and the
        // matchMobile ability is present.
        if (selfData.isShowAllLocalContact() && ability.isMatchMobile()) {
            localMatchLayout.setVisibility(View.VISIBLE);
        } else {
            localMatchLayout.setVisibility(View.GONE);
        }

        initFontName(selfData.getFontSize());

        fontSizeLayout.setOnClickListener(onClickListener);

        // The power mode row appears only when isBatterySave is true; its label is filled in
        // onResume by updatePowerMode.
        voipSwitchOnLayout.setVisibility(CommonVariables.getIns().isBatterySave() ? View.VISIBLE : View.GONE);
        if (Boolean.valueOf(ContactLogic.getIns().getAbility().isPushEnable())) {
            configPush.setVisibility(View.VISIBLE);
            configPush.setOnClickListener(onClickListener);
        } else {
            configPush.setVisibility(View.GONE);

        }

    }

    /**
     * Collects the call rows that were made visible. The callback number row is added
     * unconditionally, so the list is never empty and the call settings header is always shown.
     * Rows are only ever made visible here, never hidden, including when this runs again after a
     * config change.
     */
    private void initCallSetting() {
        MyAbility ability = ContactLogic.getIns().getAbility();
        List<View> callSetingView = new ArrayList<View>();
        if (ability.isConfigCountryCode()) {
            countryCodeView.setVisibility(View.VISIBLE);
            countryCodeView.setOnClickListener(onClickListener);
            currenCountry.setText(CountryCodeShare.getIns().getCountryCodeString());
            callSetingView.add(countryCodeView);
        }
        // 来电转移
        if (ability.mixIsForwardIncomingAbility()) {
            incommingCallForwardView.setVisibility(View.VISIBLE);
            incommingCallForwardView.setOnClickListener(onClickListener);
            callSetingView.add(incommingCallForwardView);
        }

        callbackNumberArea.setVisibility(View.VISIBLE);
        callbackNumberArea.setOnClickListener(onClickListener);
        String callbackNmb = SelfDataHandler.getIns().getSelfData().getCallbackNmb();
        this.callbackNmb.setText(callbackNmb);
        callSetingView.add(callbackNumberArea);

        if (!callSetingView.isEmpty()) {
            callSettingTxt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The time row's listener is attached only while auto answer is on; otherwise the row is GONE
     * and cannot receive taps.
     */
    private void initAnswerSetting() {
        autoAnswerImg.setOnClickListener(onClickListener);
        SelfData selfData = SelfDataHandler.getIns().getSelfData();

        boolean isAutoAnswer = selfData.isAutoAnswer();
        autoAnswerImg.setSelected(isAutoAnswer);

        autoAnswerTimeLayout.setVisibility(isAutoAnswer ? View.VISIBLE : View.GONE);

        if (isAutoAnswer) {
            String time = String.valueOf(selfData.getAutoAnswerTime());
            autoAnswerTimetext.setText(getString(com.huawei.R.string.answer_time_sec, time));
            autoAnswerTimeLayout.setOnClickListener(onClickListener);
        }
    }

    private void queryIncommingForwardPolicies() {
        // Skips the launch when the forward screen is already the current activity, so repeated
        // taps do not stack copies.
        if (ActivityStack.getIns().getCurActivity() instanceof IncommingCallForwardActivity) {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(SystemSettingActivity.this, IncommingCallForwardActivity.class);
        startActivity(intent);
    }

    private void initVibrateSetting() {
        SelfData selfData = SelfDataHandler.getIns().getSelfData();
        // Only a stored shake state of exactly 1 shows the switch as on.
        isVibrate.setSelected(1 == selfData.getShakeState().intValue());
    }

    /**
     * Shared confirm dialog with the info title; the action runs only from the right button.
     */
    private void showConfirmDialog(int msgId, View.OnClickListener listener) {
        String msg = getString(msgId);
        ConfirmTitleDialog cdlg = new ConfirmTitleDialog(this, com.huawei.R.string.info, msg);
        cdlg.setRightButtonListener(listener);
        cdlg.show();
    }

    private void initUePlanSetting() {
        boolean isEnable = 1 == SelfDataHandler.getIns().getSelfData().getUePlanState().intValue();
        isEnableUePlanIv.setSelected(isEnable);
        String privacyState = getString(com.huawei.R.string.privacy_state);
        // The privacy statement text is embedded in the description and made clickable; tapping it
        // opens the statement in a web view.
        uePlanDescriptionTv.setText(getString(com.huawei.R.string.user_experience_plan_description, privacyState));
        uePlanDescriptionTv.matchClickableText();
        uePlanDescriptionTv.setOnTextClickListener(new ClickableTextView.OnTextClickListener() {
            @Override
            public void onClick() {
                startPrivacyStatementActivity();
            }
        });
    }

    private void startPrivacyStatementActivity() {
        Intent intent = new Intent(this, WebViewShowActivity.class);
        intent.putExtra("TITLE", getString(com.huawei.R.string.privacy_statement));
        intent.putExtra("URL", PackageConfiguration.getPrivacyStatementUrl());
        startActivity(intent);
    }

    /**
     * Shown only when both the VoIP push ability and VoIP display are on. The initial switch state
     * comes from the stored UI preference, not the real registration state, which
     * REFRESH_VOIP_PUSH later syncs.
     */
    private void initVoipPushSetting() {
        boolean isVoipPushVisibility = isVoipPushAbility();
        if (isVoipPushVisibility && VoipFunc.getIns().isVoIPDisplay()) {
            voipLayout.setVisibility(View.VISIBLE);
            SelfData selfData = SelfDataHandler.getIns().getSelfData();
            voipPush.setSelected(selfData.isUIVoipPush());
        } else {
            Logger.info("eSpaceService", "Voip Push : isVoipPush ability " + isVoipPushVisibility
                    + " IsVoIPDisplay : " + VoipFunc.getIns().isVoIPDisplay());
            voipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the four ringtone rows itself, so the tone fields stay null until this runs. Each
     * row is shown only with its ability and then labelled from the stored ring id.
     */
    private void initToneSetting() {
        toneSetLayout = (RelativeLayout) findViewById(R.id.toneSetLayout);
        toneName = (TextView) findViewById(R.id.toneName);
        toneSetLayout1 = (RelativeLayout) findViewById(R.id.toneSetLayout1);
        toneName1 = (TextView) findViewById(R.id.toneName1);
        toneSetLayout2 = (RelativeLayout) findViewById(R.id.toneSetLayout2);
        toneName2 = (TextView) findViewById(R.id.toneName2);
        toneSetLayout3 = (RelativeLayout) findViewById(R.id.toneSetLayout3);
        toneName3 = (TextView) findViewById(R.id.toneName3);
        SelfData selfData = SelfDataHandler.getIns().getSelfData();
        MyAbility ability = ContactLogic.getIns().getAbility();
        boolean isVoiceMessage = VoiceMessageFunc.getIns().isVoiceMessageAbility();
        // The notification tone row needs either the news ability or the department notice
        // ability.
        boolean isNotify = ability.isNews() || ability.isDepartmentNoticeAbility();

        // 来电铃声
        if (VoipFunc.getIns().isVoIPDisplay()) {
            toneSetLayout.setVisibility(View.VISIBLE);
            toneSetLayout.setOnClickListener(onClickListener);
            int ring = selfData.getIncomingCallRing();
            setToneName(toneName, ring, R.id.toneSetLayout);
        }
        // 消息铃声
        if (ability.isIMAbility()) {
            toneSetLayout1.setVisibility(View.VISIBLE);
            toneSetLayout1.setOnClickListener(onClickListener);
            int ring = selfData.getImRing();
            setToneName(toneName1, ring, R.id.toneSetLayout1);
        }
        // 通知铃声
        if (isNotify) {
            toneSetLayout2.setVisibility(View.VISIBLE);
            toneSetLayout2.setOnClickListener(onClickListener);
            int ring = selfData.getNotifyRing();
            setToneName(toneName2, ring, R.id.toneSetLayout2);
        }
        // 语音留言铃声
        if (isVoiceMessage) {
            toneSetLayout3.setVisibility(View.VISIBLE);
            toneSetLayout3.setOnClickListener(onClickListener);
            int ring = selfData.getVoiceMailRing();
            setToneName(toneName3, ring, R.id.toneSetLayout3);
        }

        View extendFunctionView = findViewById(R.id.only_show_funciton_view);
        View extendFunctionLabel = findViewById(R.id.show_extend_funciton_view);
        // The extended function entry needs both the mail ability and the exchange configuration;
        // otherwise both its label and its row are hidden.
        if (ability.isSupportGolfMail() && PackageConfiguration.isOpenEmailExchange()) {
            extendFunctionLabel.setVisibility(View.VISIBLE);
            extendFunctionView.setVisibility(View.VISIBLE);
            extendFunctionView.setOnClickListener(onClickListener);
        } else {
            extendFunctionLabel.setVisibility(View.GONE);
            extendFunctionView.setVisibility(View.GONE);
        }
    }

    /**
     * Refuses with a toast while offline. The 120000 ms guard drops repeats within two minutes of
     * the last accepted call, retries from the failure dialog included. Otherwise public accounts,
     * light apps, contacts and circle invites are refreshed in that order.
     */
    private void updateAll() {
        if (!SelfDataHandler.getIns().getSelfData().isConnect()) {
            DialogUtil.showToast(this, com.huawei.R.string.offlinetip);
            return;
        }
        if (isFastClick(120000)) {
            return;
        }
        updatePublicAccount();
        updateLightApp();
        updateContactList();
        updateCircleInvite();
    }

    private void updateCircleInvite() {
        if (ContactLogic.getIns().getAbility().isCircleEnable()) {
            WorkCircleFunc.getIns().syncCircleInviteList(true);
        }
    }

    /**
     * True while a contact load started here has not yet produced its result broadcast; it
     * prevents a second loadContacts call.
     */
    private boolean isLoading = false;

    /**
     * Does nothing without a service, and in that case the counter is not raised. While a load is
     * in flight only fullSyncTimes grows. For example, two calls before the result give one load
     * and a count of 2.
     */
    private void updateContactList() {
        ServiceProxy sm = SmHelper.service();
        if (null == sm) {
            return;
        }
        if (!isLoading) {
            sm.loadContacts(FULL_SYNC);
            isLoading = true;
        }
        fullSyncTimes++;
    }

    private void updateLightApp() {
        if (PackageConfiguration.isOpenLightappInterface()) {
            LightAppCache.getIns().reloadLappFromDB();
        }
    }

    /**
     * Clears the stored last sync time before building the request, so SyncPubNoListReq is sent
     * with an empty time. The cache is reloaded from the database in between.
     */
    private void updatePublicAccount() {
        if (ContactLogic.getIns().getAbility().isPublicAccountEnable()) {
            SelfDataHandler.getIns().getSelfData().setSyncTimeLast("");

            PublicAccountCache.getIns().reloadFromDataBase();

            SelfData sd = SelfDataHandler.getIns().getSelfData();
            SyncPubNoListReq req = new SyncPubNoListReq(sd.getSyncTimeLast());
            req.sendJsonMsg();
        }
    }

    /**
     * True when the previous accepted click was less than threshold ms ago. A true result leaves
     * lastClickTime unchanged, so the window counts from the last accepted click. For example,
     * with 120000, a click accepted at 1,000,000 means a tap at 1,050,000 is dropped and one at
     * 1,130,000 is accepted. A clock that has moved backwards always counts as a new click.
     */
    private boolean isFastClick(int threshold) {
        long curTime = System.currentTimeMillis();
        if (curTime > lastClickTime && (curTime - lastClickTime) < threshold) {
            return true;
        } else {
            lastClickTime = curTime;
            return false;
        }
    }

    /**
     * Quit path: calls exitOrLogout with 1, whereas the logout path passes 0.
     */
    private View.OnClickListener confirmQuitListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            exitOrLogout(1);
        }
    };

    /**
     * Logout path: clears third-party login data and flags the service as logging out when the
     * service exists. It then turns off push message receipt, calls exitOrLogout(0) and cancels
     * any running log upload.
     */
    private View.OnClickListener confirmLogoutListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // 清除三方登陆信息，安全使用
            Logger.info("eSpaceApp", "logout clear third party data");
            ThirdUrlLoginData.clear();
            com.huawei.service.EspaceService service = EspaceService.getService();
            if (service != null)
                service.setLogOut(true);
            HWPushReceiver.isRecHwPushMsg(LocContext.getContext(), false);
            exitOrLogout(0);
            LogUploadUtil.getIns().cancelUpload();
        }
    };

    /**
     * Offers the options from newExitOptions. After dismissing the dialog, only String items are
     * passed on to onOption.
     */
    private void showAccountExitDialog() {
        final List<Object> options = newExitOptions();
        final SimpleListDialog dialog = new SimpleListDialog(this, options);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                Object option = options.get(position);
                if (option instanceof String) {
                    onOption((String) option);
                }
            }
        });
        dialog.show();
    }

    /**
     * Matches the chosen text against the same string resources used to build the list; text
     * matching neither does nothing. Each match opens a confirm dialog and reports the click
     * statistic right away, before the user confirms.
     */
    private void onOption(String option) {
        if (getString(com.huawei.R.string.exit_current_account).equals(option)) {
            showConfirmDialog(com.huawei.R.string.suretologout, confirmLogoutListener);
            EventReporter.getIns().report(StatsEvent.CLICK_LOGOUT, getClassName());
            return;
        }
        if (getString(com.huawei.R.string.close_eSpace).equals(option)) {
            showConfirmDialog(com.huawei.R.string.rusuretoexit, confirmQuitListener);
            EventReporter.getIns().report(StatsEvent.CLICK_EXIT, getClassName());
        }
    }

    /**
     * Protected, so a subclass can change the option list; onOption acts only on the two strings
     * added here.
     */
    protected List<Object> newExitOptions() {
        List<Object> rets = new ArrayList<Object>();
        rets.add(getString(com.huawei.R.string.exit_current_account));
        rets.add(getString(com.huawei.R.string.close_eSpace));
        return rets;
    }

    @Override 
    protected void onResume() {
        // Refreshes values that sub-screens may have changed while this screen was paused, then
        // recomputes the cache size label.
        super.onResume();
        updatePowerMode();
        updateCountryCode();

        // 获取Glide图片cache大小
        double imgSize = WeGlideModule.getSize();
        // Image cache bytes are divided by 1024 twice, while the media cache size is divided by
        // 1024 once before being added.
        imgSize = imgSize * 1.0 / 1024 / 1024;

        // 获取媒体cache大小
         double cachedSize = SystemMediaManager.getIns().getImageCache().getSize();
         imgSize += cachedSize * 1.0 / 1024;

        
        // For example, 5,242,880 image bytes give 5.0 and a media size of 2048 adds 2.0, so the
        // label shows 7.0. A sum of 99 or more shows the fixed label instead.
        if (imgSize < MAX_SHOW_CACHE_SIZE) {
            clearCacheName.setText(getString(com.huawei.R.string.clear_caches, String.format("%.1f", imgSize)));
        } else {
            clearCacheName.setText(getString(com.huawei.R.string.clear_cache_sizes));
        }
    }

    private void updateCountryCode() {
        currenCountry.setText(CountryCodeShare.getIns().getCountryCodeString());
    }

    private void updatePowerMode() {
        SelfData selfData = SelfDataHandler.getIns().getSelfData();
        String powerMode = getString(com.huawei.R.string.power_standardmode);
        // Power modes 0, 1 and 2 map to the standard, normal and extra labels; any other value
        // keeps the standard label set above.
        switch (selfData.getPowerMode()) {
            case 0:
                powerMode = getString(com.huawei.R.string.power_standardmode);
                break;
            case 1:
                powerMode = getString(com.huawei.R.string.power_normalmode);
                break;
            case 2:
                powerMode = getString(com.huawei.R.string.power_extramode);
                break;
            default:
                break;
        }
        powerModeDesc.setText(powerMode);
    }

    protected void gotoPowerModeActivity() {
        Intent intent = new Intent(this, PowerModeActivity.class);
        startActivity(intent);
    }

    private void gotoConfigPushActivity() {
        Intent intent = new Intent(this, ConfigPushActivity.class);
        startActivity(intent);
    }

    private void gotoCountryCodeActivity() {
        Intent intent = new Intent(this, CountryCodeActivity.class);
        startActivity(intent);
    }

    /**
     * An empty or missing number leaves both the stored value and the label unchanged.
     */
    private void setCallbackNumber(Intent data) {
        String callbackNumber = data.getStringExtra("callback_number");
        if (TextUtils.isEmpty(callbackNumber)) {
            return;
        }
        SelfDataHandler.getIns().getSelfData().setCallbackNumber(callbackNumber);
        callbackNmb.setText(callbackNumber);
    }

    /**
     * Returns at once when there is no data. The result code is matched against the four tone row
     * ids, and a missing toneId extra falls back to 0, the default-ring label.
     */
    private void onSetRingtoneDone(int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        int toneId = data.getIntExtra("toneId", 0);
        switch (resultCode) {
            case R.id.toneSetLayout:
                setToneName(toneName, toneId, R.id.toneSetLayout);
                break;
            case R.id.toneSetLayout1:
                setToneName(toneName1, toneId, R.id.toneSetLayout1);
                break;
            case R.id.toneSetLayout2:
                setToneName(toneName2, toneId, R.id.toneSetLayout2);
                break;
            case R.id.toneSetLayout3:
                setToneName(toneName3, toneId, R.id.toneSetLayout3);
                break;
            default:
                break;
        }
    }

    /**
     * Ids 1 and 0 map to the two fixed default labels; any other id is looked up by name for
     * ringType. Text that starts with a Chinese character is sized at 14, and all other text at
     * 15.
     */
    private void setToneName(TextView t, int toneId, int ringType) {
        String text = null;
        if (toneId == 1) {// default ringtone
            text = getString(com.huawei.R.string.personal_setting_default_ringtone);
        } else if (toneId == 0) {// default
            text = getString(com.huawei.R.string.personal_setting_default_ring);
        } else {
            text = getToneName(toneId, ringType);
        }
        if (!StringUtil.startWithChinese(text)) {
            t.setTextSize(15f);
        } else {
            t.setTextSize(14f);
        }
        Logger.debug("eSpaceApp", "t text size = " + t.getTextSize());
        t.setText(text);
    }

    /**
     * Maps a tone id to the list entry two places lower, so id 4 gives tones[2], and strips the
     * .wav suffix. Returns null when no entry matches.
     */
    private String getToneName(int toneId, int ringType) {
        String[] tones = MediaUtil.getTones(ringType);
        for (int i = 0; i < tones.length; i++) {
            // ids 0 and 1 are the default tones, list entries start at 2
            if (toneId == i + 2) {
                return tones[i].replace(".wav", "");
            }
        }
        return null;
    }

    private void showLocalMatchConfirmDialog() {
        DialogUtil.ContactU.showMatchDialog(this, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the stored flag again so a repeated confirm does not write the setting
                // twice.
                if (!SelfDataHandler.getIns().getSelfData().isLocalMatch()) {
                    SelfInfoFunc.getIns().setShowType(2, true);
                    isLocalMatch.setSelected(true);
                }
            }
        });
    }

    /**
     * Three outcomes. If local contacts are loaded and matching is off, they are unloaded at once
     * with no dialog. If matching is on, unloading needs confirmation. If local contacts are not
     * loaded, loading needs confirmation.
     */
    private void showLocalLoadConfirmDialog() {
        final SelfData selfData = SelfDataHandler.getIns().getSelfData();
        String msg;
        if (selfData.isShowAllLocalContact()) {
            // unloading while local match is on needs a confirmation
            if (!selfData.isLocalMatch()) {
                selfData.setShowAllLocalContact(2);
                PhoneContactCache.getIns().loadContacts();
                initBasicSetting();
                return;
            }
            msg = getString(com.huawei.R.string.local_unload_confirm);
        } else {
            msg = getString(com.huawei.R.string.local_load_confirm);
        }
        ConfirmDialog cdlg = new ConfirmDialog(this, msg);
        cdlg.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the stored flag again at confirm time. Unloading writes 2 to both the load
                // flag and mobile matching, while loading writes 1; then the phone contact cache
                // reloads and the rows are refreshed.
                if (selfData.isShowAllLocalContact()) {
                    selfData.setShowAllLocalContact(2);
                    selfData.setMatchMobile(2);
                } else {
                    selfData.setShowAllLocalContact(1);
                }
                PhoneContactCache.getIns().loadContacts();
                initBasicSetting();
            }
        });
        cdlg.show();
    }

    @Override
    public void clearData() {
        // Removes exactly what regBroadcast added: the local broadcast actions and the VoIP
        // receiver.
        unRegisterBroadcast(actionNames);
        VoipFunc.getIns().unRegisterBroadcast(sipReceiver, sipBroadcast);
    }

    /**
     * Action names for the VoIP receiver. The first delivers a VoipPushResultData registration
     * result; the second asks for the push row to be refreshed.
     */
    private final String[] sipBroadcast = new String[] {
            "{8836E13D-A307-43DF-8C88-B7783DC728BF}1",
            "REFRESH_VOIP_PUSH"
    };

    /**
     * Changes views only through EventHandler.post, never by touching them directly.
     */
    private final BaseReceiver sipReceiver = new BaseReceiver() {

        @Override
        public void onReceive(String action, BaseData obj) {
            if ("{8836E13D-A307-43DF-8C88-B7783DC728BF}1".equals(action)) {
                // Ignores payloads of any other type.
                if (!(obj instanceof VoipPushResultData)) {
                    return;
                }

                VoipPushResultData data = (VoipPushResultData) obj;
                boolean statusOn = data.isRegisterOrNot();
                boolean isSuccess = data.isSuccess();

                // A failed registration shows a toast whatever the switch state.
                if (!isSuccess) {
                    EventHandler.getIns().post(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtil.showToast(SystemSettingActivity.this, com.huawei.R.string.forwardsetfailure);
                        }
                    });
                }

                // Reconciles the switch with the result. On failure, if the switch still shows the
                // requested state, both the switch and the stored UI preference are reverted. On
                // success, a switch showing the other state is set to match. For example, a failed
                // attempt to turn push on gives statusOn true, success false and a selected
                // switch, so both go back to off.
                if (!isSuccess && voipPush.isSelected() == statusOn) {
                    Logger.info("Voip Push onReceive : set voip selected " + !statusOn);
                    setVoipPushSelect(!statusOn);
                    SelfDataHandler.getIns().getSelfData().setUIVoipPush(!statusOn);
                } else if (isSuccess && voipPush.isSelected() != statusOn) {
                    Logger.info("Voip Push onReceive : set voip selected " + statusOn);
                    setVoipPushSelect(statusOn);
                    SelfDataHandler.getIns().getSelfData().setUIVoipPush(statusOn);
                }

            } else if ("REFRESH_VOIP_PUSH".equals(action)) {
                // Recomputes visibility, then aligns the switch with the real registration state;
                // unlike the result branch, the stored UI preference is left unchanged.
                diaplayVoipPushLayout();

                boolean isVoipPushRegister = SelfDataHandler.getIns().getSelfData().getRealVoipPushRegister();
                if (isVoipPushRegister != voipPush.isSelected()) {
                    Logger.info("Voip Push onReceive : set voip selected " + isVoipPushRegister);
                    setVoipPushSelect(isVoipPushRegister);
                }
            }
        }
    };

    /**
     * Same visibility rule as initVoipPushSetting, but the change is posted because this runs from
     * the receiver.
     */
    private void diaplayVoipPushLayout() {
        boolean isVoipPushVisibility = isVoipPushAbility();
        if (isVoipPushVisibility && VoipFunc.getIns().isVoIPDisplay()) {
            setVoipPushLayout(View.VISIBLE);

        } else {
            Logger.info("eSpaceService", "Voip Push : isVoipPush ability " + isVoipPushVisibility
                    + " IsVoIPDisplay : " + VoipFunc.getIns().isVoIPDisplay());
            setVoipPushLayout(View.GONE);
        }
    }

    private void setVoipPushLayout(final int visibility) {
        EventHandler.getIns().post(new Runnable() {
            @Override
            public void run() {
                voipLayout.setVisibility(visibility);
            }
        });

    }

    /**
     * The ability source depends on the auth server: SelfData for UPORTAL, otherwise the user's
     * other-info record.
     */
    private boolean isVoipPushAbility() {
        boolean result = false;
        if (NetworkInfoManager.getIns().getAutServerType()
                .equals(NetworkInfoManager.AutServerType.UPORTAL)) {
            result = SelfDataHandler.getIns().getSelfData().uportalVoipPushAbility();
        } else {
            result = ContactLogic.getIns().getMyOtherInfo().maaVoipPushAbility();
        }
        return result;
    }

    private void setVoipPushSelect(final boolean isSelect) {
        EventHandler.getIns().post(new Runnable() {
            @Override
            public void run() {
                voipPush.setSelected(isSelect);
            }
        });
    }

    private String[] actionNames = null;

    /**
     * actionNames stays null until this runs, and clearData passes the same array to
     * unRegisterBroadcast.
     */
    private void regBroadcast() {
        actionNames = new String[] {
                "com.huawei.espace.service.setcountry", "com.huawei.espace.service.querytransphone",
                "com.huawie.espace.service.configChangeNotify",
                "com.huawei.espace.module.update_contact_view"
        };
        registerBroadcast(actionNames);
        VoipFunc.getIns().registerBroadcast(sipReceiver, sipBroadcast);
    }

    @Override
    public void onBroadcastReceive(LocalBroadcast.ReceiveData receiveData) {
        // A null broadcast is ignored. Every other broadcast first closes any cached dialog, such
        // as a progress dialog, before dispatch.
        if (null == receiveData) {
            return;
        }

        DialogCache.getIns().close();

        if (receiveData.isSameAction("com.huawie.espace.service.configChangeNotify")) {
            // Call settings are rebuilt, through a posted task, only for a successful config
            // change.
            if (receiveData.isOk()) {
                updateCallForwardItem();
            }
            return;
        }

        if (receiveData.isSameAction("com.huawei.espace.module.update_contact_view")) {
            // do-while(false) gives a block that break can leave when the payload is not an
            // UpdateContactResp.
            do {
                if (!(receiveData.data instanceof UpdateContactResp)) {
                    break;
                }
                // Any contact result ends the in-flight load before the counter check, including
                // one not started here.
                isLoading = false;
                // With no user-started sync pending, the result is ignored without a notice.
                if (fullSyncTimes <= 0) {
                    return;
                }

                if (!SmHelper.isOk(receiveData)) {
                    onUpdateContactFail();
                } else {
                    onUpdateContactSuccess();
                }
                // For example, a fullSyncTimes of 2 shows one notice and drops to 1, so the next
                // result also shows a notice.
                if (fullSyncTimes > 0) {
                    fullSyncTimes--;
                }
            } while (false);

        }
    }

    /**
     * Offers a retry that runs updateAll again, subject to its two-minute guard.
     */
    private void onUpdateContactFail() {
        EventHandler.getIns().post(new Runnable() {
            @Override
            public void run() {
                ConfirmTitleDialog dlg = new ConfirmTitleDialog(SystemSettingActivity.this, com.huawei.R.string.info,
                        com.huawei.R.string.contact_load_failed_notice);
                dlg.setRightText(com.huawei.R.string.try_again);
                dlg.setRightButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateAll();
                    }
                });
                dlg.show();
            }
        });
    }

    private void onUpdateContactSuccess() {
        EventHandler.getIns().post(new Runnable() {
            @Override
            public void run() {
                DialogUtil.showToast(SystemSettingActivity.this,
                        getString(com.huawei.R.string.load_espace_contacts_ok));
            }
        });
    }

    /**
     * Posts initCallSetting so the call rows are checked again after a configuration change.
     */
    private void updateCallForwardItem() {
        EventHandler.getIns().post(new Runnable() {
            @Override
            public void run() {
                initCallSetting();
            }
        });
    }

    protected void gotoExtendsFunListActivity() {
        Intent intent = new Intent(this, EmailFunctionOnOffActivity.class);
        startActivity(intent);
    }

}
