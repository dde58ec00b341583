/*
 * SDKContext is a lazily created singleton that configures the SDK environment and then
 * initialises it for one application. init(SDKContextOption) pushes each option switch and path
 * list to SDKEnv through private static wrappers, copies the hook flag, and then delegates to
 * init(Context, userName, workPath). That method checks the API level, clears two preference files
 * after an app version change, registers a screen receiver and an image content observer, and
 * calls SDKEnv.initEnv. The fields appContext, workPath, hookEnabled and sdkInitCompleted are set
 * during init and read by later calls such as reset and isHookEnabled. The language type is cached
 * on first use.
 */
package com.huawei.anyoffice.sdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;

import com.huawei.anyoffice.sdk.cert.AnyOfficeTrustManager;
import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.mdm.SDKMdm;
import com.huawei.anyoffice.sdk.network.ScreenOnReceiver;
import com.huawei.anyoffice.sdk.ui.SDKStrings;
import com.huawei.anyoffice.sdk.ui.SDKStrings.LANGUAGE_TYPE;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Observable;

public class SDKContext {
    private static String defaultLockTime = "20000";
    private static final String TAG = "SDK";

    /**
     * Wall-clock milliseconds taken when init runs with lockWhenInit set, otherwise 0.
     */
    public long initlocktime;
    public boolean lockWhenInit = false;

    private static SDKContext instance = null;
    private Context appContext = null;
    private boolean sdkInitCompleted = false;
    private boolean hookEnabled = false;
    private SDKContextOption option;

    public String workPath = null;

    private ISDKMessageHandler sdkMessageHandler = null;

    private Observable observable = null;

    /*load libs. */
    static {
        // Both native libraries are loaded once per class load; a link failure is only logged.
        try {
            // svnapi is loaded first; if it fails to link, anyofficesdk is never attempted because
            // the catch skips the rest of the block.
            System.loadLibrary("svnapi");
            Log.i("SDK", "loadLibrary  libsvnapi ok.");
            System.loadLibrary("anyofficesdk");
            Log.i("SDK", "loadLibrary  libanyofficesdk ok.");
        } catch (UnsatisfiedLinkError e) {
            Log.e("SDK", "static block: java.lang.UnsatisfiedLinkError");
        }
    }

    public SDKContextOption getOption() {
        return option;

    }

    public boolean getHookEnable() {
        return hookEnabled;
    }

    public boolean isLockWhenInit() {
        return lockWhenInit;
    }

    public void setLockWhenInit(boolean lockWhenInit) {
        this.lockWhenInit = lockWhenInit;
    }

    /**
     * Lazy creation is guarded by the class lock. The class declares no constructor, so new
     * SDKContext() can still be called elsewhere and would bypass this shared instance.
     */
    public static synchronized SDKContext getInstance() {
        if (instance == null) {
            instance = new SDKContext();
        }
        return instance;
    }

    /**
     * sdk初始化是否成功.
     * @return true: 成功, false: 失败
     */
    public boolean sdkInitComplete() {
        // Becomes true only after the three-argument init reaches the end with SDKEnv.initEnv
        // returning 0. An early failure leaves it false.
        return sdkInitCompleted;
    }

    /**
     * Delegates to Log.init and returns its result unchanged.
     */
    public synchronized boolean setLogParam(String path, int level) {
        return Log.init(path, level);
    }

    public synchronized boolean init(SDKContextOption option) {
        // Any certificates collected in the option are added to the trust manager before the other
        // settings are applied. A null option throws here before any state changes.
        AnyOfficeTrustManager.addTrustCAs(option.getCerts());
        android.util.Log.e("SDKContext", "init with SDKeySwitch=" + option.isSDKeySwitch()
                + " TunnelSwitch=" + option.isTunnelSwitch());
        // Kept so getOption returns the object this init was called with.
        this.option = option;
        nativeSDKeySwitch(option.isSDKeySwitch());
        nativeSetEnableUnifiedAccountStatus(option.isEnableUnifiedAccount());
        nativeSetShouldShieldIntrannetOnCarrier(option.isShouldShieldIntrannetOnCarrier());
        nativeSetEnableMdmCheckStatus(option.isEnableSDKMdmCheck());
        nativeTunnelSwitch(option.isTunnelSwitch());
        nativeSetUseKMC(option.isUseKMC());
        android.util.Log.e("SDKContext", "init with KMC=" + option.isUseKMC());
        lockWhenInit = option.lockWhenInit;
        // With lockWhenInit set, the init time is recorded, for example 1700000000000; otherwise
        // it is 0.
        if (true == lockWhenInit) {
            initlocktime = System.currentTimeMillis();
        } else {
            initlocktime = 0;
        }
        Log.i("SDKContext", "set LockWhenInit:" + lockWhenInit + " initlocktime:" + initlocktime);
        List<String> temp = option.getupgradeExcludePath();
        if (null != temp) {
            int iLoop = 0;
            // The list is fetched from the option again on each pass, and each entry is handed to
            // SDKEnv on its own. An empty list sends nothing.
            for (iLoop = 0; iLoop < option.getupgradeExcludePath().size(); iLoop++) {
                String tempPath = option.getupgradeExcludePath().get(iLoop);
                Log.i("SDK", "SDK init begin getupgradeExcludePath path :" + tempPath);
                nativeSetUpgradeExcludePath(tempPath);
            }

        }
        temp = option.getclearPath();
        if (null != temp) {
            int iLoop = 0;
            for (iLoop = 0; iLoop < option.getclearPath().size(); iLoop++) {
                String tempPath = option.getclearPath().get(iLoop);
                Log.i("SDK", "SDK init begin nativeSetClearPath temp path :" + tempPath);
                nativeSetClearPath(tempPath);
            }

        }
        // This must be set before delegating, because the three-argument init reads hookEnabled to
        // decide whether to run the hook setup.
        this.hookEnabled = option.getHookEnable();

        // A non-empty user name selects the user-specific path. A null or empty name goes through
        // the two-argument overload, which passes a null user. Both branches read the same
        // workPath field.
        if (option.getUserName() != null && option.getUserName().length() > 0) {
            return init(option.getContext(), option.getUserName(),
                    option.getWorkPath());
        } else {
            return init(option.getContext(), option.workPath);
        }

    }

    public synchronized boolean init(Context context, String workPatch) {
        return init(context, null, workPatch);
    }

    public synchronized boolean init(Context context, String userName, String workPatch) {
        Log.i("SDK", "SDKContext init get externalfiledir");
        // The returned directory is discarded; the call is made only so Android creates the app's
        // external files directory.
        context.getExternalFilesDir(null);
        // Below API 14 the method returns false before touching appContext or sdkInitCompleted.
        if (Build.VERSION.SDK_INT < 14) {
            Log.e("SDK", "init failed for Android api version is " + Build.VERSION.SDK_INT
                    + ", the lowest is 14.");
            return false;
        }
        // The parent of the files directory is the app's data root. It is used below to build the
        // shared_prefs file paths and is passed on to nativeInitEnv.
        String DataPath = context.getFilesDir().getParentFile().getAbsolutePath();

        String curVersionName = getCurVersion(context);
        String savedVersionName = getSavedVersion(context);

        // On first run the saved value is the default "-1", so with a current version of "1.0" the
        // branch runs and later stores "1.0". A null current version also never equals the saved
        // string.
        if (!savedVersionName.equals(curVersionName)) {
            // Preferences are cleared and committed first, then the backing XML file is deleted. A
            // failed delete is only logged and init continues.
            context.getSharedPreferences("bids", Context.MODE_PRIVATE).edit().clear().commit();
            File failed = new File(DataPath + "/shared_prefs/bids.xml");
            if (!failed.delete()) {
                Log.e("SDK",
                        "init failed for Android api version is " + Build.VERSION.SDK_INT
                                + ", delete error.");
            }

            context.getSharedPreferences("WIFI_MAC_ID", Context.MODE_PRIVATE).edit().clear()
                    .commit();
            failed = new File(DataPath + "/shared_prefs/WIFI_MAC_ID.xml");
            if (!failed.delete()) {
                Log.e("SDK",
                        "init failed for Android api version is " + Build.VERSION.SDK_INT
                                + ", delete error.");
            }
            // Recording the new version makes this cleanup run once per version change rather than
            // on every init.
            updateSavedVersion(context, curVersionName);
        }

        appContext = context.getApplicationContext();
        // Without an application context init reports failure and stops before any receiver is
        // registered.
        if (appContext == null) {
            sdkInitCompleted = false;
            return false;
        }

        // Each successful pass through here creates and registers a new receiver for screen-on and
        // user-present broadcasts.
        mScreenOnReceiver = new ScreenOnReceiver();
        IntentFilter sOnFilter = new IntentFilter();
        sOnFilter.addAction(Intent.ACTION_SCREEN_ON);
        sOnFilter.addAction(Intent.ACTION_USER_PRESENT);
        appContext.registerReceiver(mScreenOnReceiver, sOnFilter);

        String packageName = context.getPackageName();

        String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();

        workPath = workPatch;

        // The observer is notified for the external images URI and, because the flag is true, for
        // every URI beneath it.
        appContext.getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, SDKMdm.contentObserver);

        // Of these arguments, only userName and workPath reach SDKEnv.initEnv.
        int ret = nativeInitEnv(userName, workPatch, packageName, sdcardPath, DataPath);

        // Hook setup runs before the return code is checked, so it happens even when environment
        // init fails.
        if (hookEnabled) {
            Log.i("SDK", "Hook enabled, begin to init!");
            nativeHookNetworkEnable();
            nativeHookInit();
        }
        // A non-zero code returns false. The receiver and content observer registered above stay
        // in place.
        if (0 != ret) {
            sdkInitCompleted = false;
            return false;
        }

        sdkInitCompleted = true;

        return true;
    }

    public boolean reset() {
        int ret = nativeResetEnv();
        // True only when SDKEnv.resetEnv returns 0 and init has already obtained an application
        // context.
        return (ret == 0) && (appContext != null);
    }

    public boolean uninit() {

        return true;
    }

    public String getVersion() {
        return nativeGetVersion();
    }

    public Context getAppContext() {
        return appContext;
    }

    public static String getOSVersion() {
        // There is no separator, so release "9" yields "Android9".
        return "Android" + Build.VERSION.RELEASE;
    }

    private ScreenOnReceiver mScreenOnReceiver;

    /**
     * The current Application is looked up by reflection on the static
     * ActivityThread.currentApplication, independently of appContext. Every reflective failure is
     * logged and yields null.
     */
    @SuppressWarnings("unchecked")
    public Context getContext() {
        try {
            Class activityThread = Class.forName("android.app.ActivityThread");
            Method currentApplication = activityThread.getMethod("currentApplication",
                    (Class[]) null);
            return (Application) currentApplication.invoke(null, (Object[]) null);
        } catch (ClassNotFoundException e) {
            Log.e("SDK", "getContext ClassNotFoundException:" + e.getMessage());
        } catch (NoSuchMethodException e) {
            Log.e("SDK", "getContext NoSuchMethodException:" + e.getMessage());
        } catch (IllegalAccessException e) {
            Log.e("SDK", "getContext IllegalAccessException:" + e.getMessage());
        } catch (IllegalArgumentException e) {
            Log.e("SDK", "getContext IllegalArgumentException:" + e.getMessage());
        } catch (InvocationTargetException e) {
            Log.e("SDK", "getContext InvocationTargetException:" + e.getMessage());
        }
        return null;
    }

    public String getCurVersion(Context context) {
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // Returns null when the package cannot be found, which makes the comparison in init
            // treat the version as changed.
            return info.versionName;
        } catch (NameNotFoundException e) {
            Log.e("SDK", Arrays.toString(e.getStackTrace()));
        }
        return null;
    }

    public String getSavedVersion(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("sdkdata",
                Context.MODE_PRIVATE);
        // "-1" is returned when no version has been stored yet.
        return sharedPreferences.getString("version", "-1");
    }

    public void updateSavedVersion(Context context, String version) {
        // commit writes synchronously, so the stored version is in place before init continues.
        SharedPreferences.Editor editor = context.getSharedPreferences("sdkdata", Context.MODE_PRIVATE).edit();
        editor.putString("version", version);
        editor.commit();
    }

    public static boolean upgradeData(String workPatch) {

        return nativeupgradeData(workPatch);

    }

    public boolean initsdkeyCtx(Context context, String UserName, String workPatch) {
        String version = android.os.Build.VERSION.RELEASE;
        Log.i("HT", "************ver=" + version);
        Log.i("HT", "4.2 4.3:" + "4.2".compareTo("4.3"));
        Log.i("HT", "4.3 4.3:" + "4.3".compareTo("4.3"));
        Log.i("HT", "4.4 4.3:" + "4.4".compareTo("4.3"));
        // releases shorter than "x.y" (e.g. "10") are newer than 4.3
        if (version.length() < 3 || version.substring(0, 3).compareTo("4.3") > 0) {
            // For release "4.4.2" the prefix "4.4" compares greater than "4.3", so the directory
            // is created; for "4.2" it is skipped.
            context.getExternalFilesDir(null);
        }
        // Success means SDKEnv returned 0. Only UserName and WorkPath are forwarded by the
        // wrapper.
        return nativeInitSdkeyCtx(UserName, workPatch, context.getPackageName()) == 0;
    }

    /**
     * add observer.
     * @param notify notify
     */
    public void addObserver(Observable notify) {
        // Only one Observable is held; each call replaces the previous one.
        this.observable = notify;
    }

    /**
     * Get Observable.
     * @return observable
     */
    public Observable getObserver() {
        return this.observable;
    }

    public void setMessageHandler(ISDKMessageHandler handler) {
        sdkMessageHandler = handler;
    }

    public ISDKMessageHandler getMessageHandler() {

        return sdkMessageHandler;
    }

    public void sdkHandlerMessage(Message msg) {
        // Messages are dropped silently while no handler has been set.
        if (null != sdkMessageHandler) {

            sdkMessageHandler.handleMessage(msg);
        }
    }

    public boolean resetUser(String userName) {
        // True only when SDKEnv.resetUser returns 0.
        return nativeResetUser(userName) == 0;
    }

    private static int nativeInitEnv(String userName, String workPath, String packageName,
            String sdcardPath, String dataPath) { return SDKEnv.initEnv(userName, workPath); }

    private static int nativeInitSdkeyCtx(String UserName, String WorkPath, String pkgname) { return SDKEnv.initEnv(UserName, WorkPath); }

    private static String nativeGetVersion() { return ""; }

    private static int nativeResetEnv() { return SDKEnv.resetEnv(); }

    private static boolean nativeupgradeData(String path) { return true; }

    private static int nativeResetUser(String userName) { return SDKEnv.resetUser(userName); }

    private static void nativeHookInit() { }

    private static void nativeHookNetworkEnable() { }

    private static void nativeHookNetworkExceptionEnable(boolean isEnable) { }

    private static void nativeHookSandboxEnable(boolean isEnable, String filePath) { }

    /**
     * is hook enabled.
     * @return true:enabled, false:disabled
     */
    public boolean isHookEnabled() {
        return hookEnabled;
    }

    /**
     * Set hook enabled.
     * @param enable true:enabled, false:disabled
     */
    public void setHookEnabled(boolean enable) {
        hookEnabled = enable;
    }

    public static void hookInit() {
        nativeHookInit();
    }

    public static void hookNetworkEnable() {
        nativeHookNetworkEnable();
    }

    public static void hookNetworkExceptionEnable(boolean isEnable) {
        nativeHookNetworkExceptionEnable(isEnable);
    }

    public static void hookSandboxEnable(boolean isEnable, String filePath) {
        nativeHookSandboxEnable(isEnable, filePath);
    }

    /*
     * 语言类型
     */
    private LANGUAGE_TYPE languageType;

    public LANGUAGE_TYPE getLanguageType() {
        // The locale is inspected once; after that, the cached value or the one from
        // setLanguageType is returned.
        if (null != languageType) {
            return languageType;
        }
        String countryStr = Locale.getDefault().getCountry();
        // Matching is on the default locale's country code. A zh_TW locale gives "TW" and selects
        // traditional Chinese, while an empty country falls through to English.
        if (countryStr.contains("CN")) {
            languageType = LANGUAGE_TYPE.LANGUAGE_TYPE_ZH_HANS;
        } else if (countryStr.contains("TW") || countryStr.contains("HK")
                || countryStr.contains("MO")) {
            languageType = LANGUAGE_TYPE.LANGUAGE_TYPE_ZH_HANT;
        } else {
            languageType = LANGUAGE_TYPE.LANGUAGE_TYPE_EN;

        }
        return languageType;
    }

    public void setLanguageType(LANGUAGE_TYPE languageType) {
        this.languageType = languageType;
        Log.i(TAG, "set language type: " + languageType.name());
        // The new language is stored first and then applied to SDKStrings, so later
        // getLanguageType calls agree with the UI strings.
        SDKStrings.switchLanguage(languageType);
    }

    private static int nativeSetClearPath(String clearPath) { return SDKEnv.setClearPath(clearPath); }

    private static int nativeSetUpgradeExcludePath(String clearPath) { return SDKEnv.setUpgradeExcludePath(clearPath); }

    private static void nativeTunnelSwitch(boolean isOpen) { SDKEnv.setTunnelSwitch(isOpen); }

    private static void nativeSDKeySwitch(boolean isOpen) { SDKEnv.setSDKeySwitch(isOpen); }

    private static void nativeSetEnableMdmCheckStatus(boolean isOpen) { SDKEnv.setMdmCheck(isOpen); }

    /**
     * The result from SDKEnv is returned but init ignores it, as it does for the unified-account
     * and KMC settings.
     */
    private static int nativeSetShouldShieldIntrannetOnCarrier(boolean shouldShieldOnCarrier) { return SDKEnv.setShieldIntranetOnCarrier(shouldShieldOnCarrier); }

    private static int nativeSetEnableUnifiedAccountStatus(boolean isOpen) { return SDKEnv.setUnifiedAccount(isOpen); }

    private static int nativeSetUseKMC(boolean useKMC) { return SDKEnv.setUseKMC(useKMC); }

}
