/*
 * Static entry point that sets up an SDK context and signs the user in, either through a layer-4
 * VPN tunnel or by app-only authentication. init must succeed before authenticate. It records the
 * chosen mode in useL4VPN, and in VPN mode it registers a network-change callback. That callback
 * keeps tunnelStatus current, forwards changes to the listener once hasLogin is set, and wakes an
 * authenticate call that is waiting on aLock for the tunnel to come online. All state is held in
 * static fields shared by these methods.
 */
package com.huawei.esdk.byod.anyoffice;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.SDKContextOption;
import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.login.LoginParam;
import com.huawei.anyoffice.sdk.network.NetChangeCallback;
import com.huawei.anyoffice.sdk.network.NetStatusManager;
import com.huawei.svn.sdk.server.SvnApiService;

import java.io.File;

public final class AnyOfficeSDK {
	/**
	 * Set by init; authenticate later reads its package name as the login service type.
	 */
	private static Context appContext = null;
	public static final int RET_OK = 0;
	/**
	 * Negative codes returned by init and authenticate; authenticate also passes through unchanged
	 * any nonzero code from LoginAgent.
	 */
	public static final int RET_ERROR = -10001; // unknown error.；
	public static final int RET_ERROR_PARAM = -10002; // parameter error。；
	public static final int RET_ERROR_NOT_INIT = -10003; // need call initialize before call other function；
	public static final int RET_ERROR_ALREADY_INIT = -10004; // already initialized。；
	public static final int RET_ERROR_ALREADY_INIT_USE_VPN = -10005; // already initialized with SSLVPN turned on。；
	public static final int RET_ERROR_AUTH_TIMEOUT = -10006; // authentication timeout and tunnel not reconnected;
    /**
     * Compared with the states delivered to the callback and with SvnApiService.getVPNStatus().
     */
    public static final int TUNNEL_OFFLINE = 0; //离线
    public static final int TUNNEL_ONLINE = 1; //在线 
    public static final int TUNNEL_CONNECTING = 2; //连接中
	private static final String TAG = "SDK";
	/**
	 * Written by both the callback and authenticate; getTunnelStatus only reads it.
	 */
	private static int tunnelStatus = TUNNEL_OFFLINE;
	private static AnyOfficeTunnelStatusListener tunnelStatusListener = null;
	/**
	 * Becomes true only when authenticate sees the tunnel online; until then the callback does not
	 * forward changes to the listener.
	 */
	private static boolean hasLogin = false;
	private static boolean hasInited = false;
	/**
	 * Overwritten by a successful call to init and decides which path authenticate takes.
	 */
	private static boolean useL4VPN = true;
	/**
	 * In seconds; authenticate multiplies it by 1000 for Object.wait.
	 */
	private final static int LOGIN_TIMEOUT = 60; //timeout for waiting tunnel to become connected
	/**
	 * Monitor that authenticate waits on and that the callback notifies when the tunnel comes
	 * online.
	 */
	private static Object aLock = new Object();
	private static AnyOfficeSDK instance = new AnyOfficeSDK();
	
	/**
	 * The private constructor keeps callers outside the class from creating instances; everything
	 * is used through static members.
	 */
	private AnyOfficeSDK(){}
	
	/**
	 * A second call after a successful init fails: it returns RET_ERROR_ALREADY_INIT_USE_VPN when
	 * the requested VPN mode differs from the stored one, and RET_ERROR_ALREADY_INIT otherwise.
	 */
	public static int init(Context ctx, AnyOfficeInitOption option)
    {
        if (null == ctx || null == option)
        {
            return RET_ERROR_PARAM;
        }
        
        // A username is required only in app-only mode, because only that mode passes it to
        // SDKContextOption.
        if (!(option.isUseL4VPN())) {
            if (option.getUsername() == null || option.getUsername().length() == 0) {
                return RET_ERROR_PARAM;
            }
        }
        
        if (hasInited) {
            if (useL4VPN != option.isUseL4VPN()) {
                return RET_ERROR_ALREADY_INIT_USE_VPN;
            }
            return RET_ERROR_ALREADY_INIT;
        }
        
        appContext = ctx;
        // hasInited is set before SDKContext.init runs and is cleared again if that init fails.
        hasInited = true;
        useL4VPN = option.isUseL4VPN();
        
        // The default log and work paths sit under the external storage root plus the package
        // name; for root "/sdcard" and package "a.b" they are "/sdcard/a.b/log" and
        // "/sdcard/a.b/workPath".
        String strLogPath = AnyOfficeSDK.getSDCard() + "/" + ctx.getPackageName() +"/log";
        int logLevel = 3;
        String workPath = AnyOfficeSDK.getSDCard() + "/" + ctx.getPackageName() + "/workPath";
        String name = null;
        File dir = new File(workPath);
        if (!dir.exists()) {
        	dir.mkdirs();
        }
        if (option.getLogPath() != null) {
        	strLogPath = option.getLogPath();
        }
        // Only levels 1, 2 and 4 are accepted; any other value, 3 included, leaves the default of
        // 3.
        if (option.getLogLevel() == 1 || option.getLogLevel() == 4 || option.getLogLevel() == 2) {
        	logLevel = option.getLogLevel();
        }
        if (!(option.isUseL4VPN())) {
        	name = option.getUsername();
        } 
        SDKContext.getInstance().setLogParam(strLogPath, logLevel);
        
        SDKContextOption opt = new SDKContextOption();
        opt.context = appContext;
        opt.userNames = name;
        opt.workPath = workPath;
        opt.isSdkeyAuth = false;
        boolean bRet = SDKContext.getInstance().init(opt);
        // The callback is registered before the init result is checked, so in VPN mode it is set
        // even when init then fails.
        if (option != null && option.isUseL4VPN()) {
        	Log.e(TAG, "AnyOfficeSDK----setNetChangeCallback");
        	NetStatusManager.getInstance().setNetChangeCallback(callback);
        }
        Log.i(TAG,"SDKContext.getInstance().init result:" + bRet);
        
        // Clearing the flag lets a later init call try again instead of getting
        // RET_ERROR_ALREADY_INIT.
        if (!bRet)
        {
            hasInited = false;
            return RET_ERROR;
        }
        return RET_OK;
    }
	
    private static NetChangeCallback callback = new NetChangeCallback() {
		
		// Runs on every network-state change. It records the new state first, so getTunnelStatus
		// is current even before login finishes.
		@Override
		public void onNetChanged(int oldState, int newState, int nError) {
			tunnelStatus = newState;
			Log.e(TAG, String.format("-----oldState:%d, newState:%d, errorCode:%d", oldState, newState, nError));
			if (hasLogin) {
				tunnelStatusListener.onTunnelStatusChange(oldState, newState, nError);
			}
			
			// Waiters are woken only for the online state; any other state leaves authenticate
			// waiting until its timeout.
			if (newState == TUNNEL_ONLINE) {
			    try {
    			    synchronized(aLock) {
    			        Log.e(TAG, "tunnel status notify signalAll begin");
                        aLock.notifyAll();
                        Log.e(TAG, "tunnel status notify signalAll end");
    			    }
                    
			    } finally {
			        Log.e(TAG, "tunnel status notify unlock begin");
			        Log.e(TAG, "tunnel status notify unlock end");
			    }
			    
				
			}
		}
	};
	
	public static int getTunnelStatus() {
		return tunnelStatus;
	}
	
	public static String getTunnelIPAddress() {
	    return SvnApiService.getIpAddress();
	}
	
	public static int authenticate(AnyOfficeAuthenticationOption option, AnyOfficeTunnelStatusListener tunnelStatusListener) {
        if (!hasInited) {
            return RET_ERROR_NOT_INIT;
        }
	    if (option == null) {
	        return RET_ERROR_PARAM;
	    }
        // Without SSO, at least one gateway address must be given; a username and password are
        // also required, but only in VPN mode.
        if (!option.isAuthenticateUseSSO()) {
            if (useL4VPN) {
                if (option.getUsername() == null || option.getPassword() == null) {
                    return RET_ERROR_PARAM;
                }
            }
            if (option.getInternetGatewayAddress() == null && option.getIntranetGatewayAddress() == null) {
                return RET_ERROR_PARAM;
            }
        }
        if (useL4VPN && tunnelStatusListener == null) {
            return RET_ERROR_PARAM;
        }
        int retCode = 0;
        
        // App-only mode returns LoginAgent's code directly; it never stores the listener or sets
        // hasLogin.
        if (!(useL4VPN)) { 
            Log.i(TAG, "doAppAuthentication begin");
            if (!option.isAuthenticateUseSSO()) {
                retCode = LoginAgent.getInstance().doAppAuthentication(option.getInternetGatewayAddress(), option.getIntranetGatewayAddress());
            } else {
                retCode = LoginAgent.getInstance().doAppAuthentication();
            }
            Log.i(TAG,"doAppAuthentication result:" + retCode);
            return retCode;
        }
        // The listener is stored before login so the callback can use it as soon as hasLogin
        // becomes true.
        AnyOfficeSDK.tunnelStatusListener = tunnelStatusListener;
        LoginParam param = new LoginParam();
        param.setServiceType(appContext.getPackageName());

        param.setLoginTitle(option.getAuthenticationTitle());
        
        param.setAutoLoginType(LoginParam.AutoLoginType.auto_login_enable);
        param.setUseSecureTransfer(true);
        
        param.setLoginBackground(option.isAuthenticateInBackground());

        
        if (!(option.isAuthenticateUseSSO())) {
            param.setInternetAddress(option.getInternetGatewayAddress());
            param.setIntranetAddress(option.getIntranetGatewayAddress());
            
            LoginParam.UserInfo user = param.new UserInfo();
    
            user.userName = option.getUsername();
            user.password = option.getPassword();
            param.setUserInfo(user);
        }
        
        Log.i(TAG, "loginSync begin");
		retCode = LoginAgent.getInstance().loginSync(appContext, param);
		Log.e(TAG, "loginSync returns:" + retCode);
		
		if (retCode != RET_OK) {
			return retCode;
		}
		
		// wait for the tunnel to come online
		tunnelStatus = SvnApiService.getVPNStatus();
		// If the tunnel is already online there is no wait. Otherwise the thread waits up to 60 s
		// (60 * 1000 ms) or until the callback signals; an interrupt is only logged. The status is
		// then read again, and RET_ERROR_AUTH_TIMEOUT is returned if it is still not online.
		if (tunnelStatus == TUNNEL_ONLINE) {
		    hasLogin = true;
		} 
		else {
	        try {
	            synchronized(aLock) {
	                aLock.wait(LOGIN_TIMEOUT*1000);
	            }
	            
	        } catch(InterruptedException e) {
	            Log.e(TAG, "tunnel status wait InterruptedException.");
	        }	        
	        
	        tunnelStatus = SvnApiService.getVPNStatus();
	        if (tunnelStatus != TUNNEL_ONLINE) {
	            return RET_ERROR_AUTH_TIMEOUT;
	        }
	        hasLogin = true;
		}
        return 0;
	}
	
	/**
	 * Returns null when LoginAgent holds no user info; otherwise it returns a new object with that
	 * user's name and password.
	 */
	public static AnyOfficeUserInfo getUserInfo() {
	    LoginParam.UserInfo userInfo = LoginAgent.getInstance().getUserInfo();
	    if (userInfo != null) {
	        return new AnyOfficeUserInfo(userInfo.userName, userInfo.password);
	    }
	    return null;
	}
	
	private static String getSDCard() {
		String sdcardPath = null;
		//通过判断扩展卡是否存在，来判断SD卡是否存在
		String sdStatus = Environment.getExternalStorageState();
		// Returns null when external storage is not mounted.
		if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			sdcardPath = Environment.getExternalStorageDirectory().toString();
		}
		return sdcardPath;

	};
	
	public static String getVersion()
    {
        return "eSDK BYOD 1.1.RC3";
    }

}
