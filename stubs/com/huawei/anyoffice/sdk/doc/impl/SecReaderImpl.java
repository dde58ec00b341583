// Stand-in for the secure-gateway SDK's secure document reader: there is no rights-managed reader
// here, so documents open in a plain viewer app through the system.
package com.huawei.anyoffice.sdk.doc.impl;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.huawei.anyoffice.sdk.doc.OpenDocOption;
import com.huawei.anyoffice.sdk.doc.SecReader;
import com.huawei.anyoffice.sdk.doc.util.FileOpenUtil;
import com.huawei.anyoffice.sdk.exception.NoRMSAppFoundException;
import com.huawei.anyoffice.sdk.exception.NoRecommendedAppException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class SecReaderImpl
{
    private static final SecReaderImpl INSTANCE = new SecReaderImpl();

    private final List<SecReader.RecommendedAppInfo> recommendedApps = new ArrayList<SecReader.RecommendedAppInfo>();

    private SecReaderImpl()
    {
    }

    public static SecReaderImpl asInterface()
    {
        return INSTANCE;
    }

    public boolean isRMSDoc(String filePath)
    {
        return false;
    }

    public boolean isRMSDoc(String filePath, byte[] firstFragmentBytes)
    {
        return false;
    }

    public boolean openRMSDoc(Context context, String filePath, String packageName) throws NoRMSAppFoundException
    {
        throw new NoRMSAppFoundException("no rights-managed document reader");
    }

    /**
     * Opens the file with the given app, or with any app that shows its type.
     */
    public boolean openDocWithSDK(OpenDocOption option) throws NoRMSAppFoundException, NoRecommendedAppException
    {
        String suffix = option.filePath.substring(option.filePath.lastIndexOf('.') + 1).toLowerCase(Locale.ENGLISH);
        if (option.nonsupportFileExtensions != null)
        {
            for (String extension : option.nonsupportFileExtensions)
            {
                if (suffix.equalsIgnoreCase(extension))
                {
                    return false;
                }
            }
        }
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(option.filePath)), mimeType == null ? "*/*" : mimeType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (option.packageName != null)
        {
            intent.setPackage(option.packageName);
        }
        try
        {
            option.context.startActivity(intent);
            return true;
        }
        catch (ActivityNotFoundException e)
        {
            throw new NoRecommendedAppException("no app opens " + option.filePath);
        }
    }

    public int openFile(OpenDocOption option)
    {
        try
        {
            return openDocWithSDK(option) ? 0 : -1;
        }
        catch (NoRMSAppFoundException | NoRecommendedAppException e)
        {
            return -1;
        }
    }

    public String getMIMEType(String filePath)
    {
        return FileOpenUtil.getMIMEType(filePath);
    }

    public String getUserName(Intent intent)
    {
        return intent.getStringExtra(SecReader.USER_NAME);
    }

    public synchronized boolean setRecommendedApp(List<SecReader.RecommendedAppInfo> apps)
    {
        recommendedApps.clear();
        if (apps != null)
        {
            recommendedApps.addAll(apps);
        }
        return true;
    }

    public boolean setRecommendedApp(String packageName, String appName)
    {
        return setRecommendedApp(packageName, appName, "", "");
    }

    public boolean setRecommendedApp(String packageName, String appName, String guideSite)
    {
        return setRecommendedApp(packageName, appName, "", "");
    }

    public synchronized boolean setRecommendedApp(String packageName, String appName, String miniVersionName,
        String convertTitle)
    {
        SecReader.RecommendedAppInfo info = new SecReader.RecommendedAppInfo();
        info.packageName = packageName;
        info.appName = appName;
        info.miniVersionName = miniVersionName;
        recommendedApps.add(info);
        return true;
    }
}
