/*
 * Drives the app's session teardown and recovery: logging out, exiting the process, returning to
 * the login screen, and reacting to re-login and version-check replies. exitOrLogout records
 * whether to log out or exit, asks the service to log out, and arms a forced-exit timer. Then
 * either the logout reply (handleLogoutResp) or the timer unregisters VoIP and runs logout or
 * exit. Both paths call clearResource first and then tear down the IM and SVN services. They end
 * by showing LoginActivity or by popping every activity and killing the process. The single shared
 * instance keeps the chosen mode between these calls.
 */
package com.huawei.espace.common;

import android.app.Activity;
import android.content.Intent;

import com.huawei.common.ResponseCodeHandler;
import com.huawei.contacts.ContactLogic;
import com.huawei.data.BaseResponseData;
import com.huawei.data.LoginResp;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.dao.DbVindicate;
import com.huawei.espace.data.call.CallDataHandler;
import com.huawei.espace.data.selfinfo.SelfDataHandler;
import com.huawei.espace.framework.application.EspaceApp;
import com.huawei.espace.framework.common.ActivityStack;
import com.huawei.espace.framework.common.EventHandler;
import com.huawei.espace.framework.common.LocalBroadcast;
import com.huawei.espace.framework.common.ThreadManager;
import com.huawei.espace.framework.contact.ContactCache;
import com.huawei.espace.framework.util.DeviceUtil;
import com.huawei.espace.function.ConferenceFunc;
import com.huawei.espace.function.ImFunc;
import com.huawei.espace.function.LocalContactFunc;
import com.huawei.espace.function.SelfInfoFunc;
import com.huawei.espace.function.VoiceMessageFunc;
import com.huawei.espace.function.VoipFunc;
import com.huawei.espace.module.login.ui.LoginActivity;
import com.huawei.espace.module.main.ui.TempActivity;
import com.huawei.espace.util.HeadPhotoUtil;
import com.huawei.espace.util.NotificationUtil;
import com.huawei.espacev2.R;
import com.huawei.service.ServiceProxy;
import com.huawei.utils.SVNUtil;
import com.hw.svn.SvnCallBack;

public final class ApplicationHandler {
	
	/**
	 * Delay in milliseconds (20 * 1000 = 20000) before forceExitRunnable runs, unless
	 * handleLogoutResp cancels it first.
	 */
	public static final int FORCE_EXIT_TIME = 20 * 1000;
	public static final int TYPE_LOGOUT = 0;
	public static final int TYPE_EXIT = 1;
	
	private static ApplicationHandler appHandler = new ApplicationHandler();
	/**
	 * Mode set by the last exitOrLogout call and read later by logoutOrExit; it stays TYPE_EXIT
	 * until exitOrLogout changes it.
	 */
	private int typeLogoutOrExit = TYPE_EXIT;
	
	private ApplicationHandler() {
		
	}
	
	public static ApplicationHandler getIns() {
		return appHandler;
	}

	public void killProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
	}
	
	/**
	 * Used on exit: unlike disconnectService it cleans the whole SVN environment and catches any
	 * Throwable from that step, logging only its message, so exit still goes on to killProcess.
	 */
	public void stopService() {
		EspaceApp.getIns().stopImService();
        try {
			SVNUtil.cleanSVNEnv();
		} catch (Throwable e) {
			Logger.debug("eSpaceApp", e.getMessage());
		}
	}
	
	/**
	 * Used on logout, where the process keeps running: SVN is uninitialised rather than having its
	 * environment cleaned, and exceptions here are not caught.
	 */
	public void disconnectService() {
		EspaceApp.getIns().stopImService();
		SVNUtil.unInitializeSVN();
	}
	
	public void exitOrLogout(int type) {
		typeLogoutOrExit = type;
		
		SelfInfoFunc.getIns().setToLogoutStatus();
		
		ServiceProxy service = EspaceApp.getIns().getService();
		if (service != null) {
			service.Loginout(null);
		}
		
		// Fallback for when the logout reply never comes: handleLogoutResp removes this same
		// runnable, otherwise it runs the same teardown after FORCE_EXIT_TIME.
		EventHandler.getIns().postDelayed(forceExitRunnable, FORCE_EXIT_TIME);
	}
	
	private final Runnable forceExitRunnable = new Runnable() {
		public void run() {
			Logger.debug("eSpaceApp", "forceExitRunnable executed.");
			
			unRegVoipOrExit();
		}
	};
	
	public void handleLogoutResp() {
		EventHandler.getIns().removeCallbacks(forceExitRunnable);
		
		unRegVoipOrExit();
	}
	
	/**
	 * Shared end of both exitOrLogout paths; unRegisterVoip gets true here, while
	 * handleBackToLogin and forceExit pass false.
	 */
	private void unRegVoipOrExit() {
		VoipFunc.getIns().unRegisterVoip(true);
		
		logoutOrExit();
	}
	
	/**
	 * Only LoginResp replies are handled: kicked out goes to the login screen with that code,
	 * session timeout starts a version check, and an overdue session logs in again; other codes
	 * are ignored.
	 */
	public void handleReLoginResp(BaseResponseData resp) {
		if (resp != null && resp instanceof LoginResp) {
			LoginResp loginResp = (LoginResp)resp;
			ResponseCodeHandler.ResponseCode respCode = loginResp.getStatus();
			
			if (ResponseCodeHandler.ResponseCode.BE_KICKED_OUT == respCode) {
				handleBackToLogin(respCode.value());
			} else if (ResponseCodeHandler.ResponseCode.SESSION_TIMEOUT == respCode) {
				checkVersion();
			} else if (ResponseCodeHandler.ResponseCode.SESSION_OVERDUE == respCode) {
				login();
			}
		}
	}
	
	public void handleBackToLogin(int result) {
		SelfInfoFunc.getIns().setToLogoutStatus();
		
		VoipFunc.getIns().unRegisterVoip(false);
		
		logout(true, result);
	}
	
	public void handleKickedOutBySVN() {
		handleBackToLogin(-11);
	}
	
	/**
	 * A reply with result 1 and REQUEST_SUCCESS status leads to login; any other non-null reply
	 * sends the version check again, so a failing check is retried on each reply. A null reply
	 * does nothing.
	 */
	public void handleCheckVersion(LocalBroadcast.ReceiveData resp) {
		if (resp != null) {
			if (resp.result == 1 &&  resp.data != null
					&& resp.data.getStatus() == ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS) {
				login();
			} else {
				checkVersion();
			}
		}
	}
	
	public void checkVersion() {
		ServiceProxy service = EspaceApp.getIns().getService();
		if (service != null) {
			String account = SelfDataHandler.getIns().getSelfData().getAccount();
			String lan = DeviceUtil.getLocalLanguage();
			String version = EspaceApp.getIns().getString(R.string.androidversion);
			service.checkVersion(version, lan, account, "Android", "", true, false, true, true);
		}
	}
	
	private void login() {
		// Example: with Wi-Fi off and the 3G flag false, is3G stays true, service is set to null
		// and no login request is sent.
		boolean is3G = true;
		if (DeviceUtil.isWifiConnect()) {
			is3G = false;
		}
		boolean is3GLoginEnable = SelfDataHandler.getIns().getSelfData().isLogin3GFlag();
		
		ServiceProxy service = EspaceApp.getIns().getService();
		if (is3G && !is3GLoginEnable) {//如果是3G登陆,并且3G登陆开关未打开
			service = null;
		}
		
		if (service != null) {
			String timestamp = SelfDataHandler.getIns().getSelfData().getTimeStemp();
			String account = SelfDataHandler.getIns().getSelfData().getAccount();
			String password = SelfDataHandler.getIns().getSelfData().getPassword();
			
			String deviceId = DeviceUtil.getIMEI();
			// A missing IMEI or one made of fifteen zeros is sent as an empty device id.
			if (deviceId == null || "000000000000000".equals(deviceId)) {
				deviceId = "";
			}
			
	    	service.login(account, password, timestamp, deviceId);
		}
	}
	
	private void logoutOrExit() {
		// Two separate checks rather than an else, so a type other than TYPE_LOGOUT or TYPE_EXIT
		// does nothing at all.
		if (typeLogoutOrExit == TYPE_LOGOUT) {
			logout();
		}
		
		if (typeLogoutOrExit == TYPE_EXIT) {
			exit();
		}
	}
	
	private void logout() {
		logout(false, 0);
	}
	
	/**
	 * Local data and the database are cleared before the services are disconnected, and the login
	 * screen comes last; result reaches that screen only when isKickOff is true.
	 */
	private void logout(boolean isKickOff, int result) {
		Logger.debug("eSpaceApp", "logout executed, isKickOff:" + isKickOff
				+ ",result:" + result);
		
		clearResource();
		
		disconnectService();
		
		backToLoginView(isKickOff, result);
	}
	
	/**
	 * Exit order: clear data, stop services and SVN, unregister the global receiver, close every
	 * activity, then kill the process as the final step.
	 */
	private void exit() {
		Logger.debug("eSpaceApp", "exit executed");
		
		clearResource();
		
		stopService();
		
		EspaceApp.getIns().unRegisterGlobalBroadcastReceiver();
		
		ActivityStack.getInstance().popupAllExcept(null);
		
		killProcess();
	}
	
	/**
	 * Skips the logout request and the timer entirely, unregistering VoIP with false and exiting
	 * at once.
	 */
	public void forceExit() {
		VoipFunc.getIns().unRegisterVoip(false);
		
		exit();
	}
	
	/**
	 * Common first step of logout and exit: stops managed threads, closes the database, empties
	 * cached contact, call and message data, and removes notifications.
	 */
	private void clearResource() {
		ThreadManager.getInstance().clearThreadResource();
		
		DbVindicate.getIns().closeDb();
		
		clearContactData();
		
		NotificationUtil.cancelAll();
	}
	
	private void clearContactData() {
		HeadPhotoUtil.getInstance().cleanPhotos();
		
		SelfInfoFunc.getIns().clear();
		
		CallDataHandler.getIns().clear();
		
		ConferenceFunc.getIns().clear();
		
		VoipFunc.getIns().clear();
		
		ImFunc.getIns().clear();
		
		LocalContactFunc.getIns().clear();
		
		ContactCache.getIns().clear();
		
		VoiceMessageFunc.getIns().clear();
		
		ContactLogic.getIns().clear();
	}
	
	private void backToLoginView(final boolean isKickOff, final int result) {
		// Runs as a posted task instead of inside the caller. If no activity is current there is
		// nothing to start LoginActivity from, so every activity is popped and the process is
		// killed instead.
		EventHandler.getIns().post(new Runnable() {
			public void run() {
				Activity currentActivity = ActivityStack.getInstance().getCurActivity();
				
				if (currentActivity == null) {
					ActivityStack.getInstance().popupAllExcept(null);
					killProcess();
				} else {
					Intent it = new Intent(currentActivity, LoginActivity.class);
					
					if (isKickOff) {
						it.putExtra("errorCode", result);
					}
					
					currentActivity.startActivity(it);
				}
			}
		});
	}
	
	/**
	 * Starts TempActivity with type toMainConversation, then pops the current activity from the
	 * stack; does nothing when no activity is current.
	 */
	public void goBackToMainView() {
		Intent intent = new Intent(EspaceApp.getIns(), TempActivity.class);
		intent.putExtra("type", "toMainConversation");
		Activity activity = ActivityStack.getInstance().getCurActivity();
		if (activity != null) {
			activity.startActivity(intent);
			ActivityStack.getInstance().popup();
		}
	}
	
	private final SvnCallBack callbackSVN = new SvnCallBack() {
		public void writeLog(String strLogBuf, int iLogLevel) {
			
		}
		
		public void statusNotify(int iStatus, int iErrno) {
			// Only errno -11 is acted on: it goes to handleKickedOutBySVN, which passes the same
			// -11 on as the login screen's errorCode. Log output and all other statuses are
			// ignored.
			if (-11 == iErrno) {//踢线
				handleKickedOutBySVN();
			}
		}
	};
	
	public SvnCallBack getSVNCallback() {
		return callbackSVN;
	}
}
