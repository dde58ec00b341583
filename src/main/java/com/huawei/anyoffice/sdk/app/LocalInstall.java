/*
 * Drives the install of an APK that native code fetches. installPackage starts the native work,
 * saves the context and the APK's expected path under external storage, and posts a message that
 * shows a loading dialog. Progress then arrives through updateInstallProgress. Below 100 it posts
 * a percentage to the dialog. At 100 or more it hides the dialog and opens the system installer.
 * Below zero it hides the dialog and shows a failure toast. All UI work goes through one handler
 * on the main looper, using static fields that every caller shares, so installPackage must run
 * before progress reaches 100.
 */
package com.huawei.anyoffice.sdk.app;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.ui.CustomProgressDialog;
import com.huawei.anyoffice.sdk.ui.SDKBaseActivity;
import com.huawei.anyoffice.sdk.ui.SDKStrings;

import java.io.File;

/**
 * 功能说明 本地APK安装管理类 <br/>
 * <br/>
 */
public class LocalInstall {
	private static final String TAG = "LocalInstall";
    private static final int FLAG_LOCK = 1;
    private static final int FLAG_UNLOCK = 2;
    private static final int FLAG_CHANGE_LOCK_INFO = 3;
	private static final int FLAG_INSTALL_APP = 4;
	private static final int FLAG_DOWNLOAD_FAILED = 5;
	private static final int FLAG_START_FAILED = 6;
	private static CustomProgressDialog appInstallLoadProgress;
	private static LocalInstall instance;
	private static Context context;
	/**
	 * True from a successful installPackage, and through each progress call, until a progress
	 * value ends or fails the download. Callers read it through isStartInstall.
	 */
	private static boolean installStatus = false;
	private static String absoluteAPKPath;
	
	private static void setInstallStatus(boolean status) {
		installStatus  = status;
	}

	public static boolean isStartInstall() {
		return installStatus;
	}

    private LocalInstall() {

    }

    /**
     * 单例模式生成LocalInstall实例。
     *
     * @return 返回LocalInstall实例。
     */
	public static LocalInstall getInstance() {
    	// Built on first call only. The instance holds no fields of its own; every piece of state
    	// here is static.
    	if (instance == null) {
    		instance = new LocalInstall();
    	}
		return instance;
	}

	/**
	 * 下载完成后，跳转到系统安装界面
	 * @param context
	 * @param absolutePath
	 */
	private static void installAPK(Context context, String absolutePath) {
		Log.i(TAG, "installAPK " + absolutePath);
		File file = new File(absolutePath);
		// A missing file is only logged, so no installer opens and the user sees nothing.
		if (!file.exists()) {
			Log.e(TAG, "installAPK apk not exist!");
			return;
		} else {
			Log.i(TAG, "installAPK find apk");
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setAction(Intent.ACTION_VIEW);
		// A file URI paired with the package-archive MIME type lets the system package installer
		// take the intent.
		intent.setDataAndType(
				Uri.parse("file://" + absolutePath), "application/vnd.android.package-archive");
		try {
			intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			// NEW_TASK is needed because the activity is started from the application context,
			// which is not an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.getApplicationContext().startActivity(intent);
		} catch (SecurityException e) {
			Log.e(TAG, "" + e.getMessage());
		} catch (IndexOutOfBoundsException e) {
			Log.e(TAG, "" + e.getMessage());
		} catch (ActivityNotFoundException e) {
			Log.e(TAG, "" + e.getMessage());
		}
	}
	
	public static void updateInstallProgress(int cursor)
	{
		Log.e(TAG, "updateInstallProgress: cursor " + cursor);
		//已经进入安装流程
		setInstallStatus(true);
		//已经进入安装流程，禁止启动计时器
		SDKBaseActivity.setNotStartTimer(true);
		// Example: -1 shows the failure toast and resets both flags; 42 sets the dialog text to
		// the rate string followed by "42%"; 100 hides the dialog and launches the installer.
		if (cursor < 0) {
			notifyDownloadFailed();
			setInstallStatus(false);
			SDKBaseActivity.setNotStartTimer(false);			
		} else {
			if (cursor < 100) {
				// Dialog text changes are posted to the main-looper handler, so they never run on
				// the caller's thread.
				updateLockInfo(cursor + "%");
			} else {
				//下载完成，开始安装
				SDKBaseActivity.setNotStartTimer(false);
				notifyInstallAPK();
				setInstallStatus(false);
			}
		}
	}
	
	private static void notifyDownloadFailed()
	{

		installAppunlock();
		Message msg = new Message();
		msg.what = FLAG_DOWNLOAD_FAILED;
		myHandle.sendMessage(msg);
	}

    /**
     * 功能说明 安装APK。
     */
    private static void notifyInstallAPK() {

		installAppunlock();
		Message msg = new Message();
		msg.what = FLAG_INSTALL_APP;
		myHandle.sendMessage(msg);
    }
    
    private void installApplock() {
		Message msg = new Message();
		msg.what = FLAG_LOCK;
		myHandle.sendMessage(msg);
    }
    
    /**
     * 功能说明 App解锁。
     * 
     */
    private static void installAppunlock() {
        if(appInstallLoadProgress == null){
            return;
        }
        appInstallLoadProgress.hide();
    }
    
    private static void updateLockInfo(String data) {
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("hint", data);
		msg.setData(bundle);
		msg.what = FLAG_CHANGE_LOCK_INFO;
		myHandle.sendMessage(msg);
    }
    
	private static void updateStartFailed() {
		Message msg = new Message();
		msg.what = FLAG_START_FAILED;
		myHandle.sendMessage(msg);
	}

    
	/**
     * 功能说明 <br/>
     * 主控线程。
     * 
     * <br/>
     */
    private static Handler myHandle = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            
            // 锁住界面。
            case FLAG_LOCK:
                String message = SDKStrings.getInstance().get_anyoffice_msg_app_store_start_update();
                // Uses the context saved by installPackage. If no dialog is created, later
                // FLAG_CHANGE_LOCK_INFO messages are dropped by their null check.
                appInstallLoadProgress = CustomProgressDialog.getLoadingDialog(context, message);
                if (null == appInstallLoadProgress) {
                    break;
                }
                appInstallLoadProgress.setCanShow(true);
                try {
                	appInstallLoadProgress.show();
				} catch (WindowManager.BadTokenException e) {
					Log.e(TAG, "" + e.getMessage());
				}
                appInstallLoadProgress.setCanShow(false);
                break;

            case FLAG_CHANGE_LOCK_INFO:

                    if (null == appInstallLoadProgress) {
                        break;
                    }
                    Bundle data = msg.getData();
                    String s = data.getString("hint");
                    message = SDKStrings.getInstance().get_anyoffice_msg_app_store_update_rate() + s;
                    appInstallLoadProgress.setMessage(message);
                    break;
            case FLAG_INSTALL_APP:
        		// Reads the path recorded at the end of installPackage.
        		installAPK(context, absoluteAPKPath);
            	break;
            case FLAG_DOWNLOAD_FAILED:
                Toast.makeText(context.getApplicationContext(), SDKStrings.getInstance()
						.get_anyoffice_msg_app_store_update_failed(),
                        Toast.LENGTH_SHORT).show();
                break;
            case FLAG_START_FAILED:
                Toast t = Toast.makeText(context.getApplicationContext(), SDKStrings
                                .getInstance().get_anyoffice_msg_app_store_update_start_failed(),
                        Toast.LENGTH_SHORT);
                t.setDuration(3);
                t.show();
            	break;
            default:
                break;
            }
        }
    };
    
	private static void setContext(Context context) {
		LocalInstall.context = context;
	}
	
	private static void setAbsoluteAPKPath(String absoluteAPKPath) {
		LocalInstall.absoluteAPKPath = absoluteAPKPath;
	}
	
    public boolean installPackage(Context context, String apkPath) {
    	setContext(context);
    	// The native call gets only the file name; the full path is built below if the call
    	// succeeds.
    	boolean flag = this.nativeInstallApp(apkPath);
    	if (flag) {
    		//上锁，通知ui线程
    		setInstallStatus(true);
    		installApplock();
    		// Example: apkPath "a.apk" and package "com.x" give <external
    		// storage>/sandbox/com.x/updateAPK/a.apk.
    		setAbsoluteAPKPath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/sandbox/" + context.getPackageName() + "/updateAPK/" + apkPath);
    	} else {
    		// On failure only a toast is posted; the status flag and dialog are left untouched.
    		updateStartFailed();
    	}
    	
    	return flag;
    }
    


    /**
     * 功能说明 安装APK应用。
     * 
     * @param apkName APK文件名
     * @return 是否成功开始安装
     */

    private native boolean nativeInstallApp(String apkName);

    
    
}
