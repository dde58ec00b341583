package com.huawei.anyoffice.sdk.doc;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.huawei.anyoffice.sdk.doc.impl.SecReaderImpl;
import com.huawei.anyoffice.sdk.doc.ui.SDKDocViewer;
import com.huawei.anyoffice.sdk.doc.widget.SDKDocTitleBar;
import com.huawei.anyoffice.sdk.exception.NoRMSAppFoundException;
import com.huawei.anyoffice.sdk.exception.NoRecommendedAppException;
import com.huawei.anyoffice.sdk.exception.NoWPSAppFoundException;
import com.huawei.anyoffice.sdk.log.Log;

import java.util.Arrays;
import java.util.List;

/**
 * <p>
 * 功能说明 文档阅读器。
 * <br/>
 */
public class SecReader {

    public static final String USER_NAME = "username";

    public static final String SDK_MIMETYPE_COMPRESSED = "application/anyoffice-compressed";
    public static final String SDK_MIMETYPE_IMAGE = "application/anyoffice-image";
    public static final String SDK_MIMETYPE_DOCUMENT = "application/anyoffice-document";
    public static final String SDK_MIMETYPE_MULTIMEDIA = "application/anyoffice-multimedia";

    public static final String SDK_INTENTTYPE_OPENDOC = "anyofficeSecReaderOpenDoc";

    public static final String SDK_MIMETYPE_COMPRESSED_ZIP = "application/zip";
    public static final String SDK_MIMETYPE_COMPRESSED_RAR = "application/rar";

    /**
     * Global default list, never null: the setter replaces null with an empty array, and the
     * option-based open uses it whenever a call supplies none.
     */
    private static String[] nonsupportFileExtensions = new String[] {};

    public static final String TAG = "SecReader";



    /**
	 * <p>
	 * 功能说明 推荐APP实体类。
     * <br/>
	 */
    public static class RecommendedAppInfo {
        // 推荐APP的显示名。
        public String appName = "";
        // 推荐APP的包名。
        public String packageName = "";
        // 推荐APP支持的mimetype。
        public String mimeType = SDK_MIMETYPE_DOCUMENT;
        // 推荐APP的最小版本号。
        public String miniVersionName = "";
    }

	/**
	 * <p>
	 * 功能说明 设置不支持的文档扩展名。
     * <br/>
	 * @param nonsupportFileExtensions String[] 设置不支持的文档扩展名数组。
	 */
    public static void setNonsupportFileExtensions(String[] nonsupportFileExtensions) {
        // Null is turned into an empty array so later code never sees null; the caller's array is
        // stored by reference.
        SecReader.nonsupportFileExtensions = nonsupportFileExtensions == null ? new String[0]
            : nonsupportFileExtensions;
        Log.i(TAG, "SecReader -> setNonsupportFileExtensions " + Arrays.deepToString(SecReader.nonsupportFileExtensions));
    }

	/**
	 * <p>
	 * 功能说明 判断文件是否为RMS加密文件。
     * <br/>
	 * @param filePath String 待判断的文件全路径。
	 * @return boolean 返回是否为RMS加密的标记，true表示RMS加密文件，false表示不是RMS加密文件。
	 */
    public static boolean isRMSDoc(String filePath) {
        return SecReaderImpl.asInterface().isRMSDoc(filePath);
    }

	/**
	 * <p>
	 * 功能说明 根据文件的前部数据判断是否为RMS加密文件。
     * <br/>
     * @param filePath String 待判断的文件路径。
     * @param firstFragmentBytes byte[]   文件的前N个字节。
     * @return boolean 返回是否为RMS加密的标记，true表示RMS加密文件，false表示不是RMS加密文件。
     */
    public static boolean isRMSDoc(String filePath, byte[] firstFragmentBytes) {
        return SecReaderImpl.asInterface().isRMSDoc(filePath, firstFragmentBytes);
    }

	/**
	 * <p>
	 * 功能说明 使用RMS阅读器打开RMS加密文件。
	 * <br/>
	 * @param context  Context 调用该方法的Activity上下文对象。
	 * @param filePath String 待打开的文件路径。
	 * @param packageName 当前需要打开该文档的app包名
	 * @return boolean 是否打开成功
	 * @throws NoRMSAppFoundException 系统中找不到RMS密盘阅读外部app时抛出异常
	 */
    public static boolean openRMSDoc(Context context, String filePath, String packageName) throws NoRMSAppFoundException {
        return SecReaderImpl.asInterface().openRMSDoc(context, filePath, packageName);
    }

	/**
	 * <p>
	 * 功能说明 使用WPS等三方阅读器打开非RMS加密文件。
	 * <br/>
	 * @param context  Context 调用该方法的Activity上下文对象。
	 * @param filePath String 待打开的文件路径。
	 * @param mimetype String 待打开的文件对应的mimetype， SDK中下面的mimetype最全，推荐使用：
	 *                    SecReader.SDK_MIMETYPE_COMPRESSED: 压缩文件类型。
	 *                    SecReader.SDK_MIMETYPE_IMAGE: 图片类型。
	 *                    SecReader.SDK_MIMETYPE_DOCUMENT: 文档类型。
	 *                    SecReader.SDK_MIMETYPE_MULTIMEDIA: 多媒体类型，影音文件。
	 * @param packageName String 打开该文档的app包名。
     * @return boolean 是否打开成功，出现异常时返回false。
	 * @throws NoWPSAppFoundException 系统中找不到WPS阅读外部app时抛出异常
     */
    public static boolean openDocWithWPS(Context context, String filePath, String mimetype, String packageName) throws NoWPSAppFoundException {
        // A temporary instance is used because openDocWithSDK is an instance method. RMS-app and
        // recommended-app failures are logged and turned into false, so only
        // NoWPSAppFoundException reaches the caller.
        SecReader secReader = new SecReader();
        try {
            return secReader.openDocWithSDK(context, filePath, packageName, mimetype);
        } catch (NoRMSAppFoundException e) {
            Log.i(TAG, "SecReader -> openDocWithSDK " + e.getMessage());
        } catch (NoRecommendedAppException e) {
            Log.i(TAG, "SecReader -> openDocWithSDK " + e.getMessage());
        }
        return false;
    }

	/**
	 * <p>
	 * 功能说明 打开文档，推荐使用openDocWithSDK(OpenDocOption option)方法。
	 * <br/>
	 * @param context  Context 调用该方法的Activity上下文对象。
	 * @param filePath String 待打开的文件的绝对路径。
	 * @param packageName String 打开该文档的app包名。
	 * @param mimeType String 打开方式，写入OpenDocOption.openMode。
     * @return boolean 如果返回true，说明请求已经成功转发出去，但不代表已经打开成功。
	 * 如果返回false，说明要继续处理文件。
	 * @throws NoRecommendedAppException 在调用之前没有先设置被调应用时抛出该异常
	 * @throws NoRMSAppFoundException 系统中没有安装RMS阅读应用时抛出该异常
     */
    public boolean openDocWithSDK(Context context, String filePath, String packageName, String mimeType) throws NoRMSAppFoundException, NoRecommendedAppException {

        Log.i(TAG, "SecReader -> openDocWithSDK start");
        Log.i(TAG, "SecReader -> openDocWithSDK input filePath:" + filePath + ", packageName:" + packageName);

        OpenDocOption option = new OpenDocOption();
        option.context = context;
        // A null context aborts with false before the implementation is reached. A null
        // packageName is only logged and still passed on.
        if (option.context == null) {
            Log.i(TAG, "context is null");
            return false;
        }
        option.filePath = filePath;
        option.packageName = packageName;
        if (option.packageName == null) {
            Log.i(TAG, "packageName is null");
        }

        option.openMode = mimeType;
        // This overload always applies the global list; it has no per-call override.
        option.nonsupportFileExtensions = nonsupportFileExtensions;
        return SecReaderImpl.asInterface().openDocWithSDK(option);
    }
    
    
	/**
	 * <p>
	 * 功能说明 按OpenDocOption中的参数打开文档，未设置不支持的扩展名时使用全局设置。
	 * <br/>
	 * @param option OpenDocOption 操作参数
	 * @return 是否成功
	 * @throws NoRMSAppFoundException
	 * @throws NoRecommendedAppException
	 */
	public boolean openDocWithSDK(OpenDocOption option) throws NoRMSAppFoundException, NoRecommendedAppException {
	    if (option == null) {
	        Log.e(TAG, "SecReader opendoc param option is null");
	        return false;
	    }
		// A per-call list wins only when it is non-empty; null or an empty array falls back to the
		// global one. The caller's option object is changed in place.
		if (option.nonsupportFileExtensions == null || option.nonsupportFileExtensions.length == 0) {
            option.nonsupportFileExtensions = nonsupportFileExtensions;
        }
        return SecReaderImpl.asInterface().openDocWithSDK(option);
	}

	/**
	 * <p>
	 * 功能说明 获取指定文件的mimetype。
	 * <br/>
	 * @param filePath String 待获取mimetype的文件全路径。
	 * @return String 返回指定文件的mimetype，如果返回null表示获取mimetype失败。
     */
    public static String getMIMEType(String filePath) {
        return SecReaderImpl.asInterface().getMIMEType(filePath);
    }

	/**
	 * <p>
     * 功能说明 设置推荐的三方应用列表。
     * <br/>
	 * @param recommendedAppList List<RecommendedAppInfo> 推荐应用列表。
	 * @return boolean 返回设置结果，true表示设置成功，false表示设置失败。
     */
    public boolean setRecommendedApp(List<RecommendedAppInfo> recommendedAppList) {
        return SecReaderImpl.asInterface().setRecommendedApp(recommendedAppList);
    }

	/**
	 * <p>
	 * 功能说明 获取当前所登录用户的用户名。
     * <br/>
	 * @param intent Intent 启动调用该方法的activity时所携带的intent。
	 * @return String 返回当前所登录用户的用户名，返回null表示获取失败。
     */
    public String getUserName(Intent intent) {
        return SecReaderImpl.asInterface().getUserName(intent);
    }

	/**
	 * <p>
	 * 功能说明 设置阅读非RMS加密文档的推荐的三方应用，列表中的应用可支持打开非RMS加密文档.
     * <br/>
	 * @param packageName String 推荐应用的包名。
	 * @param appName String 推荐应用的名字。
	 * @return boolean 返回设置结果，true表示设置成功，false表示设置失败。
     * @deprecated 建议使用setRecommendedApp(List<RecommendedAppInfo> recommendApp)
     * @see SecReader#setRecommendedApp(List)
     */
    public boolean setRecommendedApp(String packageName, String appName) {

        return SecReaderImpl.asInterface().setRecommendedApp(packageName, appName);
    }

	/**
	 * <p>
     * 功能说明 设置阅读非RMS加密文档的推荐的三方应用，列表中的应用可支持打开非RMS加密文档.
     * <br/>
	 * @param packageName String 推荐应用的包名。
	 * @param appName String 推荐应用的名字。
	 * @param guideSite String 推荐应用的引导地址，格式为"market://XXXXXX"。
	 * @return boolean 返回设置结果，true表示设置成功，false表示设置失败。
	 *  @deprecated 建议使用setRecommendedApp(List<RecommendedAppInfo> recommendApp)
	 *  @see SecReader#setRecommendedApp(List)
     */
    public boolean setRecommendedApp(String packageName, String appName, String guideSite) {
        Log.i(TAG, "SecReader -> setRecommendedApp packageName:" + packageName +
            ", appName:" + appName);
        return SecReaderImpl.asInterface().setRecommendedApp(packageName, appName, guideSite);
    }

	/**
	 * <p>
     * 功能说明 设置阅读非RMS加密文档的推荐的三方应用，列表中的应用可支持打开非RMS加密文档.
     * <br/>
	 * @param packageName String 推荐应用的包名。
	 * @param appName String 推荐应用的名字。
	 * @param miniVersionName String 推荐应用的最小版本号。
	 * @param convertTitle String 推荐应用的附加参数。
	 * @return boolean 返回设置结果，true表示设置成功，false表示设置失败。
	 *  @deprecated 建议使用setRecommendedApp(List<RecommendedAppInfo> recommendApp)
	 *  @see SecReader#setRecommendedApp(List)
     */
    public boolean setRecommendedApp(String packageName, String appName, String miniVersionName,
        String convertTitle) {
        Log.i(TAG, "SecReader -> setRecommendedApp packageName:" + packageName +
            ", appName:" + appName + ", miniVersionName:" + miniVersionName);
        return SecReaderImpl.asInterface().setRecommendedApp(packageName, appName, miniVersionName,
            convertTitle);
    }

    public int openFile(OpenDocOption option) {
        return SecReaderImpl.asInterface().openFile(option);
    }

	/**
	 * <p>
	 * 功能说明 判断系统中是否安装可以处理Intent的应用。
     * <br/>
	 * @param context   Context 上下文对象。
	 * @param intent Intent 待处理的Intent对象。
	 * @return boolean    返回系统中是否安装可以处理Intent的应用的标记，true表示已经安装，false表示未安装。
     */
    public boolean isIntentAvailable(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, the same set an
        // implicit startActivity could resolve. An empty result means false.
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list =
            packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

	/**
	 * <p>
	 * 功能说明 设置文档阅读界面上方的titleBar背景色。
     * <br/>
	 * @param bgColor int SecReader标题区的背景色。
     */
    public static void setNavigationBarBackgroundColor(int bgColor) {
        SDKDocViewer.setTitleBackgroundColor(bgColor);
    }

	/**
	 * <p>
	 * 功能说明 设置文档阅读界面上方的titleBar标题颜色。
     * <br/>
	 * @param textColor int SecReader标题区的标题显示的文字颜色。
     */
    public static void setNavigationBarTitleColor(int textColor) {
        SDKDocViewer.setTitleTextColor(textColor);
    }

	/**
	 * <p>
	 * 功能说明 设置文档阅读界面上方的titleBar返回按键图标的Drawable名称.
      * <br/>
	 * @param buttonDrawbleName String SecReader标题区的返回按键显示的图标名称。
     */
    public static void setBackDrawbleName(String buttonDrawbleName) {
        SDKDocTitleBar.setBackDrawbleName(buttonDrawbleName);
    }

	/**
	 * <p>
	 * 功能说明 设置文档阅读界面上方的titleBar分割线颜色。
     * <br/>
	 * @param separatorColor int SecReader标题区的分割线颜色。
     */
    public static void setSeparatorColor(int separatorColor) {
        SDKDocTitleBar.setDividerColor(separatorColor);
    }

}
