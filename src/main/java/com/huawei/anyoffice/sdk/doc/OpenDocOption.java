package com.huawei.anyoffice.sdk.doc;

import android.content.Context;

/**
 * How SecReader opens a document: the file, the app to open it with (may be null), the open mode
 * and the file extensions that are not opened.
 */
public class OpenDocOption
{
    /**
     * Plain holder with public fields; every field stays null until set.
     */
    public Context context;

    public String filePath;

    public String packageName;

    public String openMode;

    public String[] nonsupportFileExtensions;
}
