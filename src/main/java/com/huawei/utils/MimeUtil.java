package com.huawei.utils;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * MIME types of files.
 */
public final class MimeUtil
{
    private MimeUtil()
    {
    }

    /**
     * @return the MIME type of the file's suffix, "*&#47;*" when it is unknown
     */
    public static String getMimeTypeByFileSuffix(File file)
    {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String type = null;
        if (dot >= 0)
        {
            // MimeTypeMap looks up lower-case extensions, so "A.PDF" is looked up as "pdf".
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ENGLISH));
        }
        // A name without a dot, or an unknown suffix, gives the wildcard type.
        return type == null ? "*/*" : type;
    }
}
