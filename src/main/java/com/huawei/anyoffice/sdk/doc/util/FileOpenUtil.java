package com.huawei.anyoffice.sdk.doc.util;

import android.webkit.MimeTypeMap;

import com.huawei.anyoffice.sdk.doc.SecReader;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Sorts files by the kind of app that opens them: documents, images, media and archives, or any
 * type for the rest.
 */
public final class FileOpenUtil
{
    private static final String ANY_TYPE = "*/*";

    private static final List<String> DOCUMENTS = Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx",
        "pdf", "txt", "rtf", "wps", "et", "dps", "csv");

    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");

    private static final List<String> MULTIMEDIA = Arrays.asList("mp3", "wav", "amr", "aac", "m4a", "mp4",
        "3gp", "avi", "mkv", "wmv", "mov");

    private static final List<String> COMPRESSED = Arrays.asList("zip", "rar", "7z", "gz", "tar");

    private FileOpenUtil()
    {
    }

    /**
     * Null, a name without a dot, and an unknown suffix all give any type.
     */
    public static String getMIMEType(String fileName)
    {
        if (fileName == null || fileName.lastIndexOf('.') < 0)
        {
            return ANY_TYPE;
        }
        // Only the text after the last dot counts, lower-cased in the English locale so the device
        // language does not change it. "a.tar.gz" gives "gz", "A.PDF" gives "pdf", and "name."
        // gives "".
        String suffix = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ENGLISH);
        if (DOCUMENTS.contains(suffix))
        {
            return SecReader.SDK_MIMETYPE_DOCUMENT;
        }
        if (IMAGES.contains(suffix))
        {
            return SecReader.SDK_MIMETYPE_IMAGE;
        }
        if (MULTIMEDIA.contains(suffix))
        {
            return SecReader.SDK_MIMETYPE_MULTIMEDIA;
        }
        if (COMPRESSED.contains(suffix))
        {
            return SecReader.SDK_MIMETYPE_COMPRESSED;
        }
        return ANY_TYPE;
    }

    /**
     * The file name suffix, with its dot, for a MIME type such as a server sends; "" when unknown.
     */
    public static String getSuffixByMIMEType(String mimeType)
    {
        // An unknown or null type gives "". "application/pdf" gives ".pdf".
        String extension = mimeType == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        return extension == null ? "" : "." + extension;
    }
}
