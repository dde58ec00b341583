/*
 * Produces a stable device identifier and keeps it in native storage, plus a separate check for a
 * large-screen Huawei device. getDeviceId, under one global lock, first rebuilds the shared
 * blacklist repeatDeviceIDList from XML assets, then reads the stored ID through
 * nativeReadDeviceID. If that ID is missing or invalid, it moves a value out of a legacy
 * "DeviceId" SharedPreferences file, or else derives a new ID and saves it natively. New IDs are
 * tried in this order: IMEI, the ro.serialno system property, the Wi-Fi MAC, ANDROID_ID and
 * finally a random UUID. The blacklist must be loaded before these validity checks run, because
 * every candidate is tested against it.
 */
package com.huawei.anyoffice.sdk.keyspace;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.log.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 设备的唯一ＩＤ
 *   
 */
public class DeviceIdInfo {

    /**
     * Sentinel for "no usable ID". It is returned when nothing valid exists, and it is also passed
     * as the default to SystemProperties.get, so an unset property reads back as invalid.
     */
    private static final String INVALID_DEVICEID = "...";

    /**
     * Separator stripped from MAC addresses, so "00:26:ed" becomes "0026ed".
     */
    private static final String NONEED_SYMBOL = ":";

    /**
     * Hyphens are removed from a random UUID, turning its 36-character form into 32 hex
     * characters.
     */
    private static final String UUID_NONEED_SYMBOL = "-";

    /**
     * An IMEI equal to this value is rejected.
     */
    private static final String INVALID_DEVICEID_IMEI = "111111111111111";

    /**
     * Counted in each candidate; an ID made only of this character is rejected because its length
     * equals the count.
     */
    private static final char INVALID_DEVICEID_LETTER = '0';

    /**
     * A serial number equal to this value is rejected.
     */
    private static final String INVALID_DEVICEID_SERIALNO = "0123456789ABCDEF";

    /**
     * An ANDROID_ID equal to this value is rejected.
     */
    private static final String INVALID_DEVICEID_ANDROIDID = "9774d56d682e549c";

    private static final int CUSTOMIZED_DEVICE = 1;

    private static final int NORMAL_DEVICE = 0;

    private static final String EMPTY_STR = "";

    /**
     * Minimum screen diagonal, in inches, for a device to count as customized.
     */
    private static final double PAD_SCREEN_SIZE = 6.5;

    private static final String HUAWEI_BRAND = "huawei";

    private static final String TAG = "SDK_DeviceInfo";

    /**
     * Last ID found by getDeviceId; it is read and written only inside the LOCK block.
     */
    private static String savedDeviceId;

    /**
     * Blacklist of known-bad IDs. It is cleared and refilled on every getDeviceId call and
     * consulted by every validity check.
     */
    static volatile List<String> repeatDeviceIDList = new ArrayList<String>();

    /**
     * Serializes getDeviceId, so the blacklist rebuild, native read and native save of one call
     * don't interleave with another call.
     */
    private static final Object LOCK = new Object();

    private static String CUSTOMIZATION_ROM_ANYOFFICE_FLAG_KEY = "ro.hw.customization";

    private static String CUSTOMIZATION_ROM_ANYOFFICE_FLAG_VALUE = "anyoffice";

    /**
     * 判断当前是否为华为定制系统
     * 
     * @return 华为定制系统返回 1，其他返回 0
     */
    public static int isHuaweiCustomizationSystem() {
        String s = Build.MANUFACTURER;
        Log.i(TAG, "DeviceIdInfo -> isHuaweiCustomizationSystem manufacturer = " + s);
        Resources resources = SDKContext.getInstance().getAppContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        double x = Math.pow(dm.widthPixels, 2);
        double y = Math.pow(dm.heightPixels, 2);
        // The diagonal in pixels divided by (160 × density) gives inches. For example, 1200×1920
        // at density 1.5: sqrt(1440000 + 3686400) ≈ 2264.1, and 2264.1 / 240 ≈ 9.43 inches.
        double screenInches = Math.sqrt(x + y) / (160 * dm.density);
        Log.i(TAG, "DeviceIdInfo -> isHuaweiCustomizationSystem screenSize = " + screenInches);

        // Both conditions must hold. A manufacturer of "HUAWEI " is trimmed and lowercased, so it
        // matches, but only a diagonal of at least 6.5 inches returns 1.
        if (s.trim().toLowerCase(Locale.ROOT).contains(HUAWEI_BRAND) && PAD_SCREEN_SIZE <= screenInches) {
            return CUSTOMIZED_DEVICE;
        }
        return NORMAL_DEVICE;
    }

    /**
     * 初始化设备ＩＤ黑名单列表
     * 
     */
    private static void initRepeatList() {
        Log.i("DeviceIdInfo", "begin to init repeat list");
        // Clearing first stops entries from an earlier call from piling up as duplicates.
        repeatDeviceIDList.clear();
        InputStream input;
        Context context = SDKContext.getInstance().getAppContext();
        // Without a context the list stays empty, so no candidate is blacklisted.
        if (null == context) {
            Log.i("DeviceIdInfo", "Get context error");
            return;
        }
        Resources resources = context.getResources();
        AssetManager assetManger = resources.getAssets();
        String[] fileNames;

        try {
            // An empty path lists the root of the assets folder.
            fileNames = assetManger.list(EMPTY_STR);
            // device_base.xml is read before device.xml, and both append to the same list. A
            // missing file is simply skipped.
            if (true == ifExist(fileNames, "device_base.xml")) {
                input = assetManger.open("device_base.xml");
                readRepeatDeviceIDFromFile(input);
                input.close();
            }
            if (true == ifExist(fileNames, "device.xml")) {
                input = assetManger.open("device.xml");
                readRepeatDeviceIDFromFile(input);
                input.close();
            }
        } catch (IOException e) {
            Log.e("DeviceIdInfo", "initRepeatList" + e.getMessage());
        }

    }

    /**
     * 检查文件是否存在
     * 
     * @param fileNames 文件名列表
     * @param name 待查找文件名
     * @return true 存在，false 不存在
     */
    private static boolean ifExist(String[] fileNames, String name) {
        // A null array or null name means "not found".
        if (null == fileNames || null == name) {
            return false;
        }

        for (int x = 0; x < fileNames.length; x++) {
            // The match is exact and case-sensitive.
            if (name.equals(fileNames[x])) {
                return true;
            }
        }
        return false;
    }

    /**
     * 从指定的配置文件中读取坏的设备ＩＤ
     * 
     * @param input 输入流
     */
    private static void readRepeatDeviceIDFromFile(InputStream input) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // Namespace awareness lets getName return the local tag name, so a prefixed <x:item>
            // still matches "item".
            factory.setNamespaceAware(true);
            XmlPullParser parser;
            parser = factory.newPullParser();
            parser.setInput(input, "UTF-8");
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                case XmlPullParser.START_TAG:
                    // The text of each <item> element is added to the list; other tags are
                    // ignored, and duplicates are kept.
                    if (parser.getName().equals("item")) {
                        repeatDeviceIDList.add(parser.nextText());
                    }
                    break;
                default:
                    break;
                }
                event = parser.next();
            }
        } catch (XmlPullParserException e) {
            Log.e("DeviceIdInfo", "readRepeatDeviceIDFromFile" + e.getMessage());
        } catch (IOException e) {
            Log.e("DeviceIdInfo", "readRepeatDeviceIDFromFile" + e.getMessage());
        }
    }

    /**
     * 从系统获取设备唯一ID
     *
     * @param context 上下文环境
     * @return deviceID 设备 ID string
     */
    private String getSysDevieId(Context context) {
        String deviceId = null;

        TelephonyManager tmManager;
        try {
            // A SecurityException, such as one caused by a missing phone-state permission, leaves
            // deviceId null and drops through to the fallbacks.
            tmManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tmManager.getDeviceId();
        } catch (SecurityException e) {
            Log.e("DeviceIdInfo", e.getMessage());
        }
        // IMEI 无效时依次尝试序列号、WLAN MAC 地址、ANDROID_ID 和随机 UUID
        if (deviceId != null && deviceId.length() > getMatchLetterNum(deviceId, INVALID_DEVICEID_LETTER)
                && !repeatDeviceIDList.contains(deviceId) && !deviceId.equals(INVALID_DEVICEID_IMEI)) {
            Log.i("DeviceIdInfo", "getSysDevieId() get deviceId OK!");
            return deviceId;
        } else {
            // android.os.SystemProperties is reached by reflection. get(key, default) returns
            // INVALID_DEVICEID when ro.serialno is unset. Because the method is static, the
            // receiver passed to invoke is ignored.
            try {
                Class<?> classType = Class.forName("android.os.SystemProperties");
                Method getMethod = classType.getMethod("get", new Class[] {String.class, String.class});
                Object[] params = new Object[] {"ro.serialno", INVALID_DEVICEID};
                deviceId = (String) getMethod.invoke(classType, params);
            } catch (ClassNotFoundException e) {
                Log.e(TAG, "getSysDevieId() ClassNotFoundException");
            } catch (NoSuchMethodException e) {
                Log.e(TAG, "getSysDevieId() NoSuchMethodException");
            } catch (IllegalAccessException e) {
                Log.e(TAG, "getSysDevieId() IllegalAccessException");
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "getSysDevieId() IllegalArgumentException");
            } catch (InvocationTargetException e) {
                Log.e(TAG, "getSysDevieId() InvocationTargetException");
            }
            // A serial number is accepted only if it is non-null, is not the sentinel, is not the
            // rejected serial, is not blacklisted and is not all '0'.
            if (null != deviceId && !deviceId.equals(INVALID_DEVICEID)
                    && !deviceId.equals(INVALID_DEVICEID_SERIALNO) && !repeatDeviceIDList.contains(deviceId)
                    && deviceId.length() > getMatchLetterNum(deviceId, INVALID_DEVICEID_LETTER)) {
                Log.i(TAG, "getSysDevieId(), serialno is not unknown!");
                return deviceId;
            }

            // The same read is repeated through the third entry of the public methods array, with
            // the same arguments. If this throws, deviceId keeps its earlier value, which then
            // fails the same test again.
            try {
                Class<?> classType = Class.forName("android.os.SystemProperties");
                Method[] methods = classType.getMethods();
                Object[] params = new Object[] {"ro.serialno", INVALID_DEVICEID};
                deviceId = (String) methods[2].invoke(classType, params);
            } catch (ClassNotFoundException e) {
                Log.e(TAG, "getSysDevieId() ClassNotFoundException");
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "getSysDevieId() IllegalArgumentException");
            } catch (IllegalAccessException e) {
                Log.e(TAG, "getSysDevieId() IllegalAccessException");
            } catch (InvocationTargetException e) {
                Log.e(TAG, "getSysDevieId() InvocationTargetException");
            }
            if (deviceId != null && !deviceId.equals(INVALID_DEVICEID)
                    && !deviceId.equals(INVALID_DEVICEID_SERIALNO) && !repeatDeviceIDList.contains(deviceId)
                    && deviceId.length() > getMatchLetterNum(deviceId, INVALID_DEVICEID_LETTER)) {
                Log.i(TAG, "getSysDevieId(),serialno2 is not Unknown!");
                return deviceId;
            } else {
                MWifiManager mWifiManger = new MWifiManager(context);
                String wifiMacId = mWifiManger.getMacAddress();
                // Colons are stripped here. A null, empty or sentinel MAC becomes null and fails
                // the check below.
                wifiMacId = formatMacAddress(wifiMacId);
                if (wifiMacId != null && !wifiMacId.equals(INVALID_DEVICEID) && !repeatDeviceIDList.contains(wifiMacId)
                        && wifiMacId.length() > getMatchLetterNum(wifiMacId, INVALID_DEVICEID_LETTER)) {
                    Log.i(TAG, "getSysDevieId(),get WifiMac");
                    return wifiMacId;
                } else {

                    // ANDROID_ID is tried only after the IMEI, serial number and MAC have all
                    // failed.
                    String androidId = Settings.Secure.getString(context.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    if (androidId != null && !androidId.equals(INVALID_DEVICEID_ANDROIDID)
                            && !repeatDeviceIDList.contains(androidId)
                            && androidId.length() > getMatchLetterNum(androidId, INVALID_DEVICEID_LETTER)) {
                        Log.i(TAG, "getSysDevieId(),get android_id");
                        return androidId;
                    }

                    // A random UUID differs on every call, so it stays stable only because the
                    // caller saves it natively.
                    String uuidId = String.valueOf(UUID.randomUUID());
                    uuidId = uuidId.replace(UUID_NONEED_SYMBOL, EMPTY_STR);
                    if (!repeatDeviceIDList.contains(uuidId)
                            && uuidId.length() > getMatchLetterNum(uuidId, INVALID_DEVICEID_LETTER)) {
                        Log.i(TAG, "getSysDevieId(),get uuid");
                        return uuidId;
                    } else {
                        Log.i(TAG, "getSysDevieId(),end!");
                        // Reached only when the random UUID is blacklisted or all zeros.
                        return INVALID_DEVICEID;
                    }
                }
            }
        }
    }

    /**
     * 统计字符串中指定字符出现的次数
     * 
     * @param deviceId 待统计的设备 ID
     * @param letter 要匹配的字符
     * @return matchCount 匹配到的字符个数
     */
    private int getMatchLetterNum(String deviceId, char letter) {
        int matchCount = 0;

        // A null ID counts as having no matches.
        if (deviceId == null) {
            return 0;
        }
        char[] deviceIdArray;
        try {
            deviceIdArray = deviceId.toCharArray();
            for (int m = 0; m < deviceIdArray.length; m++) {
                // For example, "00a0" returns 3. Because 3 is less than its length of 4, callers
                // accept it, while "0000" returns 4 and is rejected.
                if (letter == deviceIdArray[m]) {
                    matchCount++;
                }
            }
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, "formatMacAddress() IndexOutOfBoundsException");
        }
        return matchCount;
    }

    /**
     * 将获取到的Mac 地址中":" 去掉 00:26:ed:07:b0:63:7f:4c 转标准为 0026ed07b0637f4c
     * 
     * @param macAddress mac地址
     * @return originalMac mac 地址字符串
     */
    private String formatMacAddress(String macAddress) {
        String originalMac;

        // Null, empty or sentinel input yields null, which the caller treats as an invalid MAC.
        if (macAddress == null || macAddress.equals(EMPTY_STR) || macAddress.equals(INVALID_DEVICEID)) {

            return null;
        }
        // Input without colons is returned unchanged.
        if (!macAddress.contains(NONEED_SYMBOL)) {
            return macAddress;
        }

        try {
            // split drops trailing empty strings, and joining the remaining pieces removes every
            // colon. For example, "00:26:ed:07" becomes "002607" after "ed" is included, that is
            // "0026ed07".
            String[] macArray = macAddress.split(NONEED_SYMBOL);
            originalMac = macArray[0];
            for (int k = 1; k < macArray.length; k++) {
                if (macArray[k] != null) {
                    originalMac += macArray[k];
                }
            }
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, "formatMacAddress() IndexOutOfBoundsException");
            return null;
        }
        return originalMac;
    }

    /**
     * 初次获取到有效的设备ID后保存到本地
     * 
     * @param context 上下文环境
     * @return true 保存成功，false 保存失败
     */
    private boolean saveFirstGotDeviceId(Context context) {
        // getSysDevieId returns a non-null string on every path, so the equals call below cannot
        // fail on null.
        String deviceId = getSysDevieId(context);
        if (!deviceId.equals(INVALID_DEVICEID)) {
            // The native save's result is ignored; true means only that a valid candidate was
            // found.
            nativeSaveDeviceID(deviceId);
            return true;
        } else {
            Log.e("DeviceIdInfo", "saveFirstGotDeviceId() can not get deviceId cause deviceId is null or deviceId is "
                    + INVALID_DEVICEID);
            return false;
        }
    }

    /**
     * 获取设备唯一ID
     * 
     * @return deviceId 设备 ID
     */
    public static String getDeviceId() {
        synchronized (LOCK) {
            Context context = SDKContext.getInstance().getAppContext();
            if (null == context) {
                Log.e(TAG, "SDK is not initialized!");
                // Returns null rather than the sentinel when the SDK has no application context.
                return null;
            }
            int hasSavedDeviceIdFromPre = 0;
            String sharedPreferenceFile = EMPTY_STR;
            initRepeatList();

            DeviceIdInfo deviceIdInfo = new DeviceIdInfo();
            // Native storage is the primary source; the later steps run only when it yields
            // nothing valid.
            savedDeviceId = deviceIdInfo.nativeReadDeviceID();

            // Stored IDs are rejected if they are null, the sentinel, the invalid IMEI, serial or
            // ANDROID_ID, blacklisted, or all zeros.
            if (null == savedDeviceId || savedDeviceId.equals("...") || savedDeviceId.equals("111111111111111")
                    || savedDeviceId.equals(INVALID_DEVICEID_SERIALNO)
                    || savedDeviceId.equals(INVALID_DEVICEID_ANDROIDID) || repeatDeviceIDList.contains(savedDeviceId)
                    || savedDeviceId.length() == deviceIdInfo.getMatchLetterNum(savedDeviceId, '0')) {
                // Without a files directory, the legacy prefs path can't be built, so the method
                // returns null.
                if (null == context.getFilesDir()) {
                    return null;
                }
                // This is the on-disk file behind the "DeviceId" SharedPreferences, found next to
                // the files directory.
                sharedPreferenceFile = context.getFilesDir().getParentFile().getAbsolutePath()
                        + "/shared_prefs/DeviceId.xml";
                if (new File(sharedPreferenceFile).exists()) {
                    SharedPreferences prefs = context
                            .getSharedPreferences("DeviceId", Context.MODE_PRIVATE);
                    savedDeviceId = prefs.getString("DeviceId", null);
                    // The legacy value is checked against the same rules as the stored ID, except
                    // that the blacklist is not consulted.
                    if (savedDeviceId == null || savedDeviceId.equals(INVALID_DEVICEID)
                            || savedDeviceId.equals(INVALID_DEVICEID_IMEI)
                            || savedDeviceId.equals(INVALID_DEVICEID_SERIALNO)
                            || savedDeviceId.equals(INVALID_DEVICEID_ANDROIDID)
                            || savedDeviceId.length() == deviceIdInfo.getMatchLetterNum(savedDeviceId, '0')) {

                        Log.e("SDK_DeviceInfo", "match exception deviceid!");
                    } else {
                        Log.i("SDK_DeviceInfo", "save deviceid!");
                        deviceIdInfo.nativeSaveDeviceID(savedDeviceId);
                        // Marks that the legacy value was moved into native storage, which skips
                        // generating a new ID.
                        hasSavedDeviceIdFromPre = 1;
                    }

                    // The prefs are cleared and the file deleted whether or not the value was
                    // valid, so this migration runs at most once.
                    prefs.edit().clear().commit();
                    if (!(new File(sharedPreferenceFile)).delete()) {
                        Log.i("SDK_DeviceInfo", "delete error!");
                    }
                }
                if (0 == hasSavedDeviceIdFromPre) {
                    // Up to three attempts. Because the last fallback is a random UUID, an attempt
                    // fails only when even that UUID is rejected.
                    final int maxGetDeviceId = 3;
                    for (int k = 0; k < maxGetDeviceId; k++) {
                        boolean isGetDeviceIdSucess = deviceIdInfo.saveFirstGotDeviceId(context);
                        if (isGetDeviceIdSucess == false) {
                            continue;
                        } else {
                            break;
                        }
                    }
                    // Re-reading from native storage returns what was actually saved, not just
                    // what was generated.
                    savedDeviceId = deviceIdInfo.nativeReadDeviceID();
                    Log.i("repeat", "deviceid ");
                }
            }

            // A null read is mapped to the sentinel, so this final path never returns null.
            if (null == savedDeviceId) {
                return INVALID_DEVICEID;
            } else {
                return savedDeviceId;
            }
        }

    }

    /**
     * 保存设备ID
     * 
     * @param deviceId 设备 ID
     * @return 本地保存结果
     */
    private native int nativeSaveDeviceID(String deviceId);

    /**
     * 读取设备 ID
     * 
     * @return 返回设备 ID
     */
    private native String nativeReadDeviceID();

}
