/*
 * Maps file names to MIME types and back, and sorts files into four display categories. getSuffix
 * lower-cases the text after the last dot. That suffix drives getMimeType, which tries a local
 * table before Android's MimeTypeMap, and getFileType, which falls back to OTHER.
 * getSuffixByMimeType goes the other way through a separate reverse table, and the two category
 * methods translate between codes and localized labels. All tables are filled in static
 * initializers and only read afterwards.
 */
package com.huawei.groupzone.data;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.huawei.R;
import com.huawei.common.res.LocContext;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class FileType
{
    /**
     * Category codes returned by getFileType and getFileTypeByDetail. getFileTypeByDetail returns
     * ALL for a label matching none of the four, and getFileTypeDetail shows any code outside 0..3
     * with the total_type label.
     */
    public final static int DOCUMENT = 0;
    public final static int PICTURE = 1;
    public final static int MEDIA = 2;
    public final static int OTHER = 3;
    public final static int ALL = -1;

    private static HashMap<String, String> MIMEMapTable;
    /**
     * Maps a MIME type to a suffix with a leading dot. It is not the exact inverse of MIMEMapTable
     * because several suffixes share a type: "mp2" and "mp3" both map to "audio/x-mpeg", which
     * maps back only to ".mp3".
     */
    private static HashMap<String, String> fileSuffixMapTable;
    /**
     * Maps a suffix to a category and holds only picture, media and document suffixes; getFileType
     * counts any suffix absent here as OTHER.
     */
    private static HashMap<String, Integer> typeMap =
        new HashMap<String, Integer>();

    /**
     * Static blocks run in textual order during class initialization, and typeMap is created by
     * its field initializer before this block fills it.
     */
    static
    {
        typeMap.put("bmp", PICTURE);
        typeMap.put("gif", PICTURE);
        typeMap.put("jpg", PICTURE);
        typeMap.put("png", PICTURE);
        typeMap.put("jpeg", PICTURE);
        typeMap.put("webp", PICTURE);

        typeMap.put("mp4", MEDIA);
        typeMap.put("webm", MEDIA);
        typeMap.put("mkv", MEDIA);
        typeMap.put("mp3", MEDIA);
        typeMap.put("mid", MEDIA);
        typeMap.put("amr", MEDIA);
        typeMap.put("awb", MEDIA);
        typeMap.put("3gp", MEDIA);
        typeMap.put("m4a", MEDIA);
        typeMap.put("aac", MEDIA);
        typeMap.put("wav", MEDIA);
        typeMap.put("ogg", MEDIA);
        typeMap.put("flac", MEDIA);

        typeMap.put("txt", DOCUMENT);
        typeMap.put("pdf", DOCUMENT);
        typeMap.put("doc", DOCUMENT);
        typeMap.put("docx", DOCUMENT);
        typeMap.put("ppt", DOCUMENT);
        typeMap.put("pptx", DOCUMENT);
        typeMap.put("xls", DOCUMENT);
        typeMap.put("xlsx", DOCUMENT);
    }

    static
    {
        MIMEMapTable = new HashMap<String, String>();
        MIMEMapTable.put("3gp", "video/3gpp");
        MIMEMapTable.put("apk", "application/vnd.android.package-archive");
        MIMEMapTable.put("asf", "video/x-ms-asf");
        MIMEMapTable.put("avi", "video/x-msvideo");
        MIMEMapTable.put("bin", "application/octet-stream");
        MIMEMapTable.put("bmp", "image/bmp");
        MIMEMapTable.put("c", "text/plain");
        MIMEMapTable.put("class", "application/octet-stream");
        MIMEMapTable.put("conf", "text/plain");
        MIMEMapTable.put("cpp", "text/plain");
        MIMEMapTable.put("doc", "application/msword");
        MIMEMapTable.put("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        MIMEMapTable.put("xls", "application/vnd.ms-excel");
        MIMEMapTable.put("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        MIMEMapTable.put("exe", "application/octet-stream");
        MIMEMapTable.put("gif", "image/gif");
        MIMEMapTable.put("gtar", "application/x-gtar");
        MIMEMapTable.put("gz", "application/x-gzip");
        MIMEMapTable.put("h", "text/plain");
        MIMEMapTable.put("htm", "text/html");
        MIMEMapTable.put("html", "text/html");
        MIMEMapTable.put("jar", "application/java-archive");
        MIMEMapTable.put("java", "text/plain");
        MIMEMapTable.put("jpeg", "image/jpeg");
        MIMEMapTable.put("jpg", "image/jpeg");
        MIMEMapTable.put("js", "application/x-javascript");
        MIMEMapTable.put("log", "text/plain");
        MIMEMapTable.put("m3u", "audio/x-mpegurl");
        MIMEMapTable.put("m4a", "audio/mp4a-latm");
        MIMEMapTable.put("m4b", "audio/mp4a-latm");
        MIMEMapTable.put("m4p", "audio/mp4a-latm");
        MIMEMapTable.put("m4u", "video/vnd.mpegurl");
        MIMEMapTable.put("m4v", "video/x-m4v");
        MIMEMapTable.put("mov", "video/quicktime");
        MIMEMapTable.put("mp2", "audio/x-mpeg");
        MIMEMapTable.put("mp3", "audio/x-mpeg");
        MIMEMapTable.put("mp4", "video/mp4");
        MIMEMapTable.put("mpc", "application/vnd.mpohun.certificate");
        MIMEMapTable.put("mpe", "video/mpeg");
        MIMEMapTable.put("mpeg", "video/mpeg");
        MIMEMapTable.put("mpg", "video/mpeg");
        MIMEMapTable.put("mpg4", "video/mp4");
        MIMEMapTable.put("mpga", "audio/mpeg");
        MIMEMapTable.put("msg", "application/vnd.ms-outlook");
        MIMEMapTable.put("ogg", "audio/ogg");
        MIMEMapTable.put("pdf", "application/pdf");
        MIMEMapTable.put("png", "image/png");
        MIMEMapTable.put("pps", "application/vnd.ms-powerpoint");
        MIMEMapTable.put("ppt", "application/vnd.ms-powerpoint");
        MIMEMapTable.put("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        MIMEMapTable.put("prop", "text/plain");
        MIMEMapTable.put("rc", "text/plain");
        MIMEMapTable.put("rmvb", "audio/x-pn-realaudio");
        MIMEMapTable.put("rtf", "application/rtf");
        MIMEMapTable.put("sh", "text/plain");
        MIMEMapTable.put("tar", "application/x-tar");
        MIMEMapTable.put("tgz", "application/x-compressed");
        MIMEMapTable.put("txt", "text/plain");
        MIMEMapTable.put("wav", "audio/x-wav");
        MIMEMapTable.put("wma", "audio/x-ms-wma");
        MIMEMapTable.put("wmv", "audio/x-ms-wmv");
        MIMEMapTable.put("wps", "application/vnd.ms-works");
        MIMEMapTable.put("xml", "text/plain");
        MIMEMapTable.put("z", "application/x-compress");
        MIMEMapTable.put("zip", "application/x-zip-compressed");
        MIMEMapTable.put("webm", "video/*");
        MIMEMapTable.put("mkv", "video/*");
        MIMEMapTable.put("mid", "audio/*");
        MIMEMapTable.put("amr", "audio/*");
        MIMEMapTable.put("awb", "audio/*");
        MIMEMapTable.put("flac", "audio/*");
        MIMEMapTable.put("", "*/*");
    }

    static
    {
        fileSuffixMapTable = new HashMap<String, String>();
        fileSuffixMapTable.put("audio/x-mpegurl", ".m3u");
        fileSuffixMapTable.put("audio/x-mpeg", ".mp3");
        fileSuffixMapTable.put("audio/mpeg", ".mpga");
        fileSuffixMapTable.put("audio/ogg", ".ogg");
        fileSuffixMapTable.put("audio/x-pn-realaudio", ".rmvb");
        fileSuffixMapTable.put("audio/x-wav", ".wav");
        fileSuffixMapTable.put("audio/x-ms-wma", ".wma");
        fileSuffixMapTable.put("audio/x-ms-wmv", ".wmv");
        fileSuffixMapTable.put("audio/*", ".amr");
        fileSuffixMapTable.put("audio/mp4a-latm", ".m4a");
        fileSuffixMapTable.put("video/3gpp", ".3gp");
        fileSuffixMapTable.put("video/x-ms-asf", ".asf");
        fileSuffixMapTable.put("video/x-msvideo", ".avi");
        fileSuffixMapTable.put("video/vnd.mpegurl", ".m4u");
        fileSuffixMapTable.put("video/x-m4v", ".m4v");
        fileSuffixMapTable.put("video/quicktime", ".mov");
        fileSuffixMapTable.put("video/mp4", ".mp4");
        fileSuffixMapTable.put("video/mpeg", ".mpeg");
        fileSuffixMapTable.put("video/*", ".mkv");
        fileSuffixMapTable.put("image/bmp", ".bmp");
        fileSuffixMapTable.put("image/jpeg", ".jpg");
        fileSuffixMapTable.put("image/gif", ".gif");
        fileSuffixMapTable.put("image/png", ".png");
        fileSuffixMapTable.put("text/plain", ".txt");
        fileSuffixMapTable.put("text/html", ".html");
        fileSuffixMapTable.put("application/octet-stream", ".exe");
        fileSuffixMapTable.put("application/vnd.android.package-archive", ".apk");
        fileSuffixMapTable.put("application/msword", ".doc");
        fileSuffixMapTable.put("application/vnd.openxmlformats-officedocument.wordprocessingml.document", ".docx");
        fileSuffixMapTable.put("application/vnd.ms-excel", ".xls");
        fileSuffixMapTable.put("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", ".xlsx");
        fileSuffixMapTable.put("application/vnd.ms-powerpoint", ".ppt");
        fileSuffixMapTable.put("application/vnd.openxmlformats-officedocument.presentationml.presentation", ".pptx");
        fileSuffixMapTable.put("application/x-gtar", ".gtar");
        fileSuffixMapTable.put("application/x-gzip", ".gz");
        fileSuffixMapTable.put("application/java-archive", ".jar");
        fileSuffixMapTable.put("application/x-javascript", ".js");
        fileSuffixMapTable.put("application/vnd.mpohun.certificate", ".mpc");
        fileSuffixMapTable.put("application/vnd.ms-outlook", ".msg");
        fileSuffixMapTable.put("application/rtf", ".rtf");
        fileSuffixMapTable.put("application/x-tar", ".tar");
        fileSuffixMapTable.put("application/x-compressed", ".tgz");
        fileSuffixMapTable.put("application/vnd.ms-works", ".wps");
        fileSuffixMapTable.put("application/x-compress", ".z");
        fileSuffixMapTable.put("application/x-zip-compressed", ".zip");
        fileSuffixMapTable.put("application/pdf", ".pdf");
        fileSuffixMapTable.put("*/*", "");
    }


    /**
     * Returns the dotted suffix for an exact, case-sensitive MIME type string; for example,
     * "image/jpeg" gives ".jpg". An empty or unlisted type gives null.
     */
    public static String getSuffixByMimeType(String mimeType)
    {
        if (TextUtils.isEmpty(mimeType))
        {
            return null;
        }
        return fileSuffixMapTable.get(mimeType);
    }

    /**
     * Returns true when the name ends with any non-empty key of MIMEMapTable, checked
     * case-sensitively with endsWith and with no dot required. So "report.pdf" is true and
     * "REPORT.PDF" is false. The empty key is skipped because every string ends with "". fileName
     * must be non-null, since it is dereferenced.
     */
    public static boolean isFileNameWithSuffix(String fileName)
    {
        Set<Map.Entry<String, String>> set = MIMEMapTable.entrySet();

        for (Map.Entry<String, String> entry : set)
        {
            String suffix = entry.getKey();

            if (!suffix.equals(""))
            {
                if (fileName.endsWith(suffix))
                {
                    return true;
                }
            }

        }

        return false;

    }

    /**
     * "Photo.JPG" gives the suffix "jpg" and then "image/jpeg" from the local table. A suffix
     * missing from that table is passed to MimeTypeMap, which may also return null. A name with no
     * dot, or one ending in a dot, returns null.
     */
    public static String getMimeType(String fileName)
    {
        String mimeType = null;

        String suffix = getSuffix(fileName);
        if (TextUtils.isEmpty(suffix))
        {
            return mimeType;
        }

        mimeType = MIMEMapTable.get(suffix);
        if (mimeType == null)
        {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
        }

        return mimeType;
    }

    /**
     * Lower-cases with Locale.ENGLISH so the result does not depend on the device locale's case
     * rules. For example, "a.tar.GZ" gives "gz", "README" gives null and "name." gives "".
     */
    private static String getSuffix(String fileName)
    {
        if (TextUtils.isEmpty(fileName))
        {
            return null;
        }
        String suffix = null;

        int index = fileName.lastIndexOf('.');
        if (index >= 0)
        {
            suffix = fileName.substring(index + 1);
        }

        return suffix == null ? suffix : suffix.toLowerCase(Locale.ENGLISH);
    }

    /**
     * "clip.MP4" gives MEDIA and "notes.pdf" gives DOCUMENT. A missing suffix, or one absent from
     * typeMap such as "zip", gives OTHER.
     */
    public static int getFileType(String filePath)
    {
        String suffix = getSuffix(filePath);
        if (TextUtils.isEmpty(suffix))
        {
            return OTHER;
        }

        Integer type = typeMap.get(suffix);
        return type != null ? type.intValue() : OTHER;
    }

    /**
     * Compares the label with the current localized strings using equals, so only labels produced
     * in the same locale, such as those from getFileTypeDetail, are recognised. Any other text
     * gives ALL. type must be non-null.
     */
    public static int getFileTypeByDetail(String type)
    {
        if (type.equals(LocContext.getString(R.string.document)))
        {
            return DOCUMENT;
        }
        else if (type.equals(LocContext.getString(R.string.picture)))
        {
            return PICTURE;
        }
        else if (type.equals(LocContext.getString(R.string.media)))
        {
            return MEDIA;
        }
        else if (type.equals(LocContext.getString(R.string.other)))
        {
            return OTHER;
        }
        else
        {
            return ALL;
        }
    }

    /**
     * Reverses getFileTypeByDetail for the four categories; ALL and every other code get the
     * total_type label.
     */
    public static String getFileTypeDetail(int type)
    {
        switch (type)
        {
            case DOCUMENT:
                return LocContext.getString(R.string.document);
            case PICTURE:
                return LocContext.getString(R.string.picture);
            case MEDIA:
                return LocContext.getString(R.string.media);
            case OTHER:
                return LocContext.getString(R.string.other);
            default:
                return LocContext.getString(R.string.total_type);
        }

    }

}
