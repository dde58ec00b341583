/*
 * Opens group files for preview. A server GroupFile is handed to FilePreviewActivity, while a
 * local path is first opened read-only through SecReader and falls back to the same activity when
 * that fails. openFile calls checkAppInstalled before opening, which for the document, multimedia
 * and compressed MIME types requires the package registered for that type in the constructor. Each
 * instance sets up its own SecReader once, at construction.
 */
package com.huawei.espace.module.group.logic;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.anyoffice.sdk.doc.SecReader;
import com.huawei.anyoffice.sdk.doc.util.FileOpenUtil;
import com.huawei.anyoffice.sdk.exception.NoRMSAppFoundException;
import com.huawei.anyoffice.sdk.exception.NoRecommendedAppException;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.module.chat.ui.FilePreviewActivity;
import com.huawei.groupzone.data.GroupFile;
import com.huawei.utils.EncryptUtil;
import com.huawei.utils.FileUtil;

import java.util.ArrayList;

/**
 * 预览业务逻辑
 *
 */
public class FilePreviewManager {
    
    /**
     * anyoffice 只读模式
     */
    
    public static final String ANYOFFICE_OPEN_MODE = "readonly";
    
    /**
     * WPS方式的包名
     */
    public final static String WPS_PCK_NAME = "com.kingsoft.moffice_pro_hw";
    
    /**
     * AnyView方式包名
     */
    public final static String ANYVIEW_PCK_NAME = "com.huawei.anyoffice.anyview";
    
    /**
     * WPS方式的MimeType
     */
    public static final String DOCUMENT_TYPE = "application/anyoffice-document";
    
    /**
     * AnyView方式的MimeType
     */
    public static final String MULTIMEDIA_TYPE = "application/anyoffice-multimedia";
    
    /**
     * AnyView方式的MimeType
     */
    public static final String COMPRESSED_TYPE = "application/anyoffice-compressed";
    
    private Context context;
    
    /**
     * Configured in the constructor from an empty recommended-app list plus the three MIME type
     * mappings.
     */
    private SecReader secReader;
    
    public FilePreviewManager(Context context) {
        this.context = context;
        secReader = new SecReader();
        // 指定打开文件所用的推荐应用
        secReader.setRecommendedApp(new ArrayList<>());
        // Document MIME types open in WPS. AnyView is registered for the multimedia and
        // compressed MIME types.
        secReader.setRecommendedApp(WPS_PCK_NAME, "WPS", DOCUMENT_TYPE);
        secReader.setRecommendedApp(ANYVIEW_PCK_NAME, "AnyView", MULTIMEDIA_TYPE);
        secReader.setRecommendedApp(ANYVIEW_PCK_NAME, "AnyView", COMPRESSED_TYPE);

    }
    
    /**
     *加载服务器文件
     */
    public void startFilePreview(GroupFile f) {
        // The file is passed whole as a Serializable extra under the key group_zone_file.
        Intent intent = new Intent(context, FilePreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("group_zone_file", f);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    
    /**
     *加载本地文件
     */
    public void startFilePreview(String filePath) {
        boolean openFileSuccess = false;
        // An empty path skips opening and goes straight to the activity fallback.
        if (!TextUtils.isEmpty(filePath)) {
            String mdmFilePath = EncryptUtil.getMdmPath(filePath);
            boolean isFileExist = FileUtil.isFileExist(filePath);
            boolean isMdmFileExist = FileUtil.isFileExist(mdmFilePath);
            if (isFileExist || isMdmFileExist) {
                // The plain path wins when both exist; the path from EncryptUtil.getMdmPath is
                // used only when the plain file is absent.
                String fullPath = isFileExist ? filePath : mdmFilePath;
                openFileSuccess = openFile(fullPath);
            }
        }
        if (openFileSuccess) {
            return;
        }
        // Reached when the path is empty, neither file exists, or openFile returned false; the
        // activity receives the original path, not the MDM one, under oldPath.
        Intent intent = new Intent(context, FilePreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("oldPath", filePath);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }  
    
    /**
     * 文件预览
     *
     * @param fileName 预览文件名path
     * @return true 预览成功
     */
    public boolean openFile(String fileName) {
        Logger.info("eSpaceApp", "[Hw_File]path#" + fileName);
        
        // A missing viewer app for the file's MIME type returns false before SecReader is called,
        // which sends startFilePreview to its fallback.
        if (!checkAppInstalled(fileName)) {
            return false;
        }
        
        boolean ret = false;
        try {
            if (!TextUtils.isEmpty(fileName)) {
                ret = secReader.openDocWithSDK(context, fileName, null, ANYOFFICE_OPEN_MODE);
            }
        }
        catch (NoRMSAppFoundException e) {
            ret = false;
        }
        catch (NoRecommendedAppException e) {
            ret = false;
        }
        Logger.info("eSpaceApp", "[Hw_File]ret#" + ret);
        return ret;
    }
    
    /**
     * 根据文件获取不同的类型来判断安装了哪些应用
     * 
     */
    private boolean checkAppInstalled(String fileName) {
        if (fileName == null) {
            return false;
        }
        
        // MIME types other than the three registered ones pass without any package check.
        String mimeType = FileOpenUtil.getMIMEType(fileName);
        if (DOCUMENT_TYPE.equals(mimeType)) {
            if (!isAppInstalled(context, WPS_PCK_NAME)) {
                Logger.info("eSpaceApp", "[Hw_File]not installed");
                return false;
            }
        }
        else if (MULTIMEDIA_TYPE.equals(mimeType) || COMPRESSED_TYPE.equals(mimeType)) {
            if (!isAppInstalled(context, ANYVIEW_PCK_NAME)) {
                Logger.info("eSpaceApp", "[Hw_File]not installed");
                return false;
            }
            
        }
        return true;
    }
    
    /**
     * 判断应用是否安装
     * 
     * @param context context
     * @param packageName 包名
     * @return boolean
     */
    private boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            // Flag 0 requests no extra package details; the call throws NameNotFoundException when
            // the package is absent, which yields false.
            pm.getPackageInfo(packageName, 0);
            installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }
}
