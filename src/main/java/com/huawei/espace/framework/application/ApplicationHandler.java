/*
 * Handles app exit, logout and the return to the login screen, and also acts as the crash
 * listener. exitOrLogout does its teardown on a new thread: it records the unread count, tells the
 * server, closes connections and VoIP, then either logs out and posts a GoBackRunnable or exits
 * the app. handleBackToLogin does a similar teardown on the caller's thread, then posts
 * GoBackRunnable after 400 ms to choose the screen to show. logout, exit and forceExit share
 * clearResource, which clears thread work, closes the database and empties the contact, message
 * and other caches. handleLogin decides whether to prompt the user to change the password.
 */
package com.huawei.espace.framework.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.huawei.application.BaseApp;
import com.huawei.common.CommonVariables;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.common.os.EventHandler;
import com.huawei.common.os.LogoUnreadUtil;
import com.huawei.common.os.ThreadTools;
import com.huawei.common.res.LocContext;
import com.huawei.concurrent.ThreadManager;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.PhoneContactCache;
import com.huawei.contacts.SearchCache;
import com.huawei.dao.DbVindicate;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.common.OnCrashListener;
import com.huawei.espace.data.voicemessage.VoiceMsgHandler;
import com.huawei.espace.framework.SelfServiceInvoker;
import com.huawei.espace.framework.common.ExitService;
import com.huawei.espace.framework.common.ExitServices;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.function.ImFunc;
import com.huawei.espace.function.RecentConversationFunc;
import com.huawei.espace.function.SelfInfoFunc;
import com.huawei.espace.function.VoiceMessageFunc;
import com.huawei.espace.function.VoipFunc;
import com.huawei.espace.module.dial.ui.DialActivity;
import com.huawei.espace.module.headphoto.HeadPhotoUtil;
import com.huawei.espace.module.login.ui.LoginActivity;
import com.huawei.espace.module.main.logic.DataInitLogic;
import com.huawei.espace.module.start.ui.StartToLoginActivity;
import com.huawei.espace.util.NotificationUtil;
import com.huawei.groupzone.controller.GroupZoneFunc;
import com.huawei.http.HttpCloudHandler;
import com.huawei.module.um.SystemMediaManager;
import com.huawei.module.um.UmFunc;
import com.huawei.msghandler.auto.cancel.AutoCancelStack;
import com.huawei.os.ActivityStack;
import com.huawei.push.UportalPushConfigService;
import com.huawei.reportstatistics.controller.EventReporter;
import com.huawei.service.CallInvoker;
import com.huawei.service.EspaceService;
import com.huawei.service.ServiceProxy;
import com.huawei.service.login.LoginState;
import com.huawei.service.login.NetworkInfoManager;
import com.huawei.sharedprefer.AccountShare;
import com.huawei.uportal.StgConnectManager;
import com.huawei.uportal.UportalConnectManager;
import com.huawei.utils.third.ThirdUrlLoginData;

import java.util.List;

final class ApplicationHandler implements OnCrashListener, ExitService {
    public final static int TYPE_LOGOUT = 0; //注销

    public final static int TYPE_EXIT = 1; //退出
    
    /**
     * Created eagerly; getIns always returns this one object.
     */
    private static ApplicationHandler appHandler = new ApplicationHandler();
    
    /**
     * Holds the last requested type. sendLogoutRequest reads this field, so exitOrLogout stores
     * the type before it starts its thread.
     */
    private int typeLogoutOrExit = TYPE_EXIT;
    
    private ApplicationHandler() {
        
    }
    
    public static ApplicationHandler getIns() {
        return appHandler;
    }
    
    @Override
    public void exitOrLogout(final int type) {
        Logger.debug("eSpaceService", "-----> exitOrLogout ..  " + type);
        typeLogoutOrExit = type;
        // The teardown runs on a separate thread named "logout thread", so the caller returns at
        // once.
        ThreadTools.start(new Runnable() {
            
            @Override
            public void run() {
                //记住当前未读数量
                AccountShare.getIns().setUnreadCount(RecentConversationFunc.getIns().getAllUnreadCount());
                SelfInfoFunc.getIns().setToLogoutStatus();
                // Sent after the self status is set to logging out, and before the STG connection
                // and SVN are shut down.
                sendLogoutRequest();
                StgConnectManager.getIns().disconnectToStg();
                EspaceService.stopSVN();
                // Only a logout clears the W3 SSO data and asks, on a pool thread, for push to be
                // switched off; an exit keeps both.
                if (typeLogoutOrExit == TYPE_LOGOUT) {
                    EspaceService.clearW3SsoInfo();
                    ThreadManager.getInstance().addToFixedThreadPool(new Runnable() {
                        @Override
                        public void run() {

                            if (!UportalPushConfigService.getInstance().sendUportalPushConfigSynRequest(false)) {
                                Logger.error("fcm", "send close uportal push config request failed");
                            };

                        }
                    });
                }

                VoipFunc.getIns().unRegisterVoip();
                
                // 清除云通讯录缓存
                if (ContactLogic.getIns().getAbility().isAllUmAbility()) {
                    HttpCloudHandler.ins().clear();
                }

                // A logout clears data, drops the saved password and stops the service. It then
                // posts a return with result 0, which opens the login screen without error text.
                // An exit closes all activities and kills the process.
                switch (typeLogoutOrExit) {
                case TYPE_LOGOUT:
                    logout();
                    //注销回到登录界面 进行数据清理
                    EventHandler.getIns().post(new GoBackRunnable(0, false, ""));
                    break;
                case TYPE_EXIT:
                    exit(true);
                    break;
                default:
                    break;
                }
            }
        }, "logout thread");
    }

    /**
     * 发送退出登录请求
     */
    public void sendLogoutRequest() {
        // Does nothing when there is no EspaceService or proxy; the flag passed tells the proxy
        // whether this is a logout (true) or an exit (false).
        EspaceService service = EspaceService.getService();
        if (service == null) {
            return;
        }

        ServiceProxy proxy = service.getServiceProxy();
        if (proxy != null) {
            proxy.logout(typeLogoutOrExit == TYPE_LOGOUT);
        }
    }
    
    @Override
    public void handleBackToLogin(final int result, final String desc,
            final boolean stayInMainActivity) {
        Logger.debug("eSpaceApp", "logout executed(handleBackToLogin),,result:" + result);
       
        SelfInfoFunc.getIns().setToLogoutStatus();
        
        // 退出注销VOIP
        VoipFunc.getIns().unRegisterVoip();
        CallInvoker.instance().sipUnRegister();
        StgConnectManager.getIns().disconnectToStg();
        
        EspaceService.stopSVN();
        
        // 清除云通讯录缓存
        if (ContactLogic.getIns().getAbility().isAllUmAbility()) {
            HttpCloudHandler.ins().clear();
        }
        
        // If the user is to stay on the main screen, the SSO data is kept and only a reconnect
        // dialog follows. Otherwise logout(result) clears data and stops the service, and it
        // removes the saved password only for the disabled-account code.
        if (!stayInMainActivity) {
            EspaceService.clearW3SsoInfo();
            
            logout(result);
        }
       
        EventHandler.getIns().postDelayed(
                new GoBackRunnable(result, stayInMainActivity, desc), 400);//延迟400毫秒
    }
    
    /**
     * Chooses where the user lands after teardown; it runs later on EventHandler.
     */
    private static class GoBackRunnable implements Runnable {
        private int result;
        private boolean stayInMainActivity;
        private String desc;
        
        public GoBackRunnable(int result, boolean stayInMainActivity, String desc){
            this.result = result;
            this.stayInMainActivity = stayInMainActivity;
            this.desc = desc;
        }
        
        @Override
        public void run() {
            Activity activity = ActivityStack.getIns().getCurActivity();
            Logger.debug("eSpaceApp", activity + "");

            // URL login types 3 and 4 end in a full exit instead of showing a login screen.
            if (ThirdUrlLoginData.getUrlLoginType() == 3
                    || ThirdUrlLoginData.getUrlLoginType() == 4) {
                ExitServices.exitOrLogout(ApplicationHandler.TYPE_EXIT);
            } else if (activity instanceof LoginActivity) {
                // When the login screen is already showing, the result is shown only for an error,
                // or for URL login type 1 even when the result is 0.
                if (result != 0) {
                    ((LoginActivity) activity).handleBackToLoginView(result, desc);
                } else if (ThirdUrlLoginData.getUrlLoginType() == 1) {
                    ((LoginActivity) activity).handleBackToLoginView(result, desc);
                }
            } else if(stayInMainActivity) {
                // Asks the current screen, treated as a BaseActivity, to show a reconnect dialog
                // with the result and description.
                BaseActivity baseActivity = (BaseActivity) ActivityStack.getIns().getCurActivity();
                if(baseActivity != null){
                    baseActivity.showReconnectDialogActivity(result, desc); 
                }
            } else {
                // Otherwise a new login screen opens with errorCode always set and errorDesc set
                // only for a non-zero result; then the activities on the stack are closed.
                Intent intent = new Intent(LocContext.getContext(), LoginActivity.class);
                intent.putExtra("errorCode", result);
                
                if (result != 0) {
                    intent.putExtra("errorDesc", desc);
                }

                // When the app is in the background, the login screen is launched with CLEAR_TOP
                // and the background_launch extra set.
                if (isBackground(activity)) {
                    Logger.debug("eSpaceApp", "isBackground ");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("background_launch", true);
                }

                // With no current activity the app context is used, and Android requires
                // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity context.
                if (activity == null) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    LocContext.getContext().startActivity(intent);
                } else {
                    activity.startActivity(intent);
                }

                ActivityStack.getIns().popupAllExcept(null);
            }
        }
    };
    /**
     * Posts a password-change prompt in two cases: a uportal login that still uses its initial
     * password, or a login whose password has expired. In both cases the prompt is skipped if the
     * user chose not to be asked again for that kind of login.
     */
    public  void handleLogin() {
        if (NetworkInfoManager.getIns().isUportalLogin() && LoginState.instance().isUportalInitialPassword() && !isNotShouldChangePwdAgain()) {
            EventHandler.getIns().post(new LoginRunnable());
        } else if (ContactLogic.getIns() != null) {
            if(ContactLogic.getIns().getMyOtherInfo().isbPwdExpired() && !isNotShouldChangePwdAgain()) {
                EventHandler.getIns().post(new LoginRunnable());
            }
        }
    }

  private static class LoginRunnable implements Runnable {
       @Override
        public void run() {
            // The dialog is shown only on a screen other than the login and start screens, and
            // only when the service is not flagged to run in the foreground.
            Activity activity = ActivityStack.getIns().getCurActivity();
            Logger.debug("eSpaceApp", activity + "");
            if (activity != null && !(activity instanceof LoginActivity)
                    && !(activity instanceof StartToLoginActivity)) {
                if(!EspaceService.getNeedForegroundService()){
                    ((BaseActivity) activity).showFirstLoginChangePwdDialog();
                }
            }
        }
    };

    /**
     * Uportal logins and other logins each keep their own "do not show again" flag.
     */
    private boolean isNotShouldChangePwdAgain() {
        if (NetworkInfoManager.getIns().isUportalLogin()) {
            return CommonVariables.getIns().isNotShowUportalChangePwdAgain();
        } else {
            return CommonVariables.getIns().isNotShowChangePwdAgain();
        }
    }
    
    /**
     * A plain logout uses the disabled-account code, so logout(int) also removes the saved
     * password.
     */
    private void logout() {
        logout(ResponseCodeHandler.ResponseCode.DISABLED_ACCOUNT.value());
    }
    
    /**
     * Clears the shared variables, sets the logo unread count to 0 and frees resources, then stops
     * the service. Pending auto-cancel items are cancelled after that.
     */
    private  void logout(int result) {
        CommonVariables.getIns().clear();
        LogoUnreadUtil.updateUnRead(0);
        clearResource();
        
        SelfServiceInvoker.stopImService();
        
        AutoCancelStack.getIns().cancelAll();
        
        if(ResponseCodeHandler.ResponseCode.DISABLED_ACCOUNT.value() == result){
            AccountShare.getIns().removePwd();
        }
    }
    
    /**
     * Finds this app's process by package name. Only IMPORTANCE_BACKGROUND counts as background; a
     * null context, an empty process list or no matching process all give false.
     */
    public static boolean isBackground(final Context context) {
        if (context == null) {
            return false;
        }
        
        Logger.debug("eSpaceApp", "isBackground ");
        
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null || appProcesses.isEmpty()) {
            return false;
        }
        
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    Logger.debug("eSpaceApp", "isBackground true");
                    return true;
                } else {
                    Logger.debug("eSpaceApp", "isBackground false");
                    return false;
                }
            }
        }
        
        return false;
    }
    
    /**
     * Steps run in this order: stop the service, free resources, unregister the default local
     * receiver, close all activities, then kill the process if needKill is true.
     */
    public void exit(boolean needKill) {
        Logger.debug("eSpaceApp", "exit executed");
        SelfServiceInvoker.stopImService();
        
        clearResource();
        
        BaseApp.unregisterDefaultLocalReceiver();
        
        ActivityStack.getIns().popupAllExcept(null);
        if (needKill) {
            DeviceManager.killProcess();
        }
    }
    
    @Override
    public void forceExit() {
        
        // VoIP is unregistered only when this is not the first login; exit(true) then ends the
        // process.
        if(!CommonVariables.getIns().isFirstLogin()) {
            VoipFunc.getIns().unRegisterVoip();
        }
        
        exit(true);
    }
    
    @Override
    public  void clearResource() {
        // Thread resources are cleared before the database is closed, and the notification bar is
        // cleared last.
        ThreadManager.getInstance().clearThreadResource();
        
        DbVindicate.getIns().closeDb();
        
        clearContactData();
        
        // 清理通知栏
        NotificationUtil.cancelAll();
    }
    
    /**
     * Empties each feature's in-memory data, including both voice message stores, then
     * uninitialises DataInitLogic, clears the last dialled number and clears the
     * UportalConnectManager data with true as its flag.
     */
    private void clearContactData() {
        // 清理头像
        HeadPhotoUtil.getIns().cleanPhotos();
        // 清理自己信息
        SelfInfoFunc.getIns().clear();
        // 清理VOIP数据
        VoipFunc.getIns().clear();
        UmFunc.getIns().clear();
        //组织圈清理
        GroupZoneFunc.ins().clear();
        
        ImFunc.getIns().clear();
        // 清理本地手机通讯录
        PhoneContactCache.getIns().clear();
        // 清理APP服务器通讯录
        ContactCache.getIns().clear();

        // 语音留言清理
        VoiceMessageFunc.getIns().clear();
        VoiceMsgHandler.getIns().clear();
        
        // 清理搜索使用的通讯录
        SearchCache.getIns().clear();
        
        // 清理数据上报推送缓存数据
        EventReporter.getIns().clear();
        
        //清理本机存储应用文件对Activity的引用
        SystemMediaManager.getIns().clearCache();
        
        DataInitLogic.getIns().unInit();
        
        DialActivity.clearLastCallNumber();
        UportalConnectManager.getIns().clearData(true);
    }
    
    @Override
    public void onCrash() {
        // After a crash the app exits without this method killing the process.
        exit(false);
    }
}
