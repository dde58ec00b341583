package com.huawei.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.io.Closeables;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * File helpers and the app's storage folders.
 */
public final class FileUtil
{
    public static final String DOT = ".";

    public static final String SUFFIX_JPG = ".jpg";

    private static final String TAG = "FileUtil";

    private static final int BUFFER_SIZE = 8192;

    private static final double KB = 1024.0;

    /**
     * This is set once, at class load. Without external storage, the default becomes
     * File.separator followed by "eSpace".
     */
    private static String fileStorage = getSdcardPath() + File.separator + "eSpace";

    private FileUtil()
    {
    }

    /**
     * Sets the root folder of the app's files.
     */
    public static void configFileStorage(String path)
    {
        // Null keeps the current root. Any other value, empty included, replaces it.
        if (path != null)
        {
            fileStorage = path;
        }
    }

    public static String getFileStorage()
    {
        return fileStorage;
    }

    /**
     * @return the root folder of the files that are kept encrypted
     */
    public static String getEncryptPath()
    {
        // This is built from the current root on each call, so it follows configFileStorage.
        return fileStorage + File.separator + "mdm";
    }

    /**
     * @return the external storage's path, "" when there is none
     */
    public static String getSdcardPath()
    {
        File dir = Environment.getExternalStorageDirectory();
        return dir == null ? "" : dir.getPath();
    }

    public static boolean isSaveFileEnable()
    {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isQCOM()
    {
        // Lower-casing with Locale.ENGLISH keeps the match independent of the device's language.
        return Build.HARDWARE != null && Build.HARDWARE.toLowerCase(Locale.ENGLISH).contains("qcom");
    }

    /**
     * @return the canonical form of path, null for a path that can't be resolved
     */
    public static String checkFile(String path)
    {
        if (path == null)
        {
            return null;
        }
        try
        {
            // Resolves "." and ".." and links; for example, "/a/b/../c" becomes "/a/c".
            return new File(path).getCanonicalPath();
        }
        catch (IOException e)
        {
            Logger.error(TAG, "bad path");
            return null;
        }
    }

    public static File newFile(String path)
    {
        return new File(path);
    }

    public static FileInputStream newFileInputStream(String path) throws FileNotFoundException
    {
        return new FileInputStream(path);
    }

    public static FileOutputStream newFileOutputStream(String path) throws FileNotFoundException
    {
        return new FileOutputStream(path);
    }

    public static boolean isFileExist(String path)
    {
        return path != null && new File(path).exists();
    }

    public static boolean mkDirectory(File dir)
    {
        // Returns true when the folder already exists, and false when the path names a plain file
        // or can't be made.
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    public static boolean createPath(String path)
    {
        return createPath(path, true);
    }

    /**
     * Makes the folder.
     *
     * @param noMedia whether to put a ".nomedia" file in it, keeping its pictures out of the gallery
     */
    public static boolean createPath(String path, boolean noMedia)
    {
        if (path == null)
        {
            return false;
        }
        File dir = new File(path);
        if (!mkDirectory(dir))
        {
            return false;
        }
        if (noMedia)
        {
            try
            {
                File nomedia = new File(dir, ".nomedia");
                // A missing ".nomedia" is only logged. The folder still counts as made.
                if (!nomedia.exists() && !nomedia.createNewFile())
                {
                    Logger.debug(TAG, "no .nomedia");
                }
            }
            catch (IOException e)
            {
                Logger.error(TAG, e.toString());
            }
        }
        return true;
    }

    /**
     * Makes an empty temporary file in dir.
     *
     * @param crypt whether the file will hold encrypted data
     */
    public static File createTempFile(File dir, boolean crypt) throws IOException
    {
        // The result of mkDirectory is ignored. createTempFile throws IOException when the folder
        // is unusable. Both prefixes meet its three-character minimum.
        mkDirectory(dir);
        return File.createTempFile(crypt ? "enc" : "tmp", ".tmp", dir);
    }

    /**
     * Deletes a file or a folder with all it holds.
     */
    public static boolean deleteFile(File file)
    {
        if (file == null || !file.exists())
        {
            return false;
        }
        // listFiles gives null for a plain file, which ends the recursion. Children go first,
        // because only an empty folder can be deleted.
        File[] children = file.listFiles();
        if (children != null)
        {
            for (File child : children)
            {
                deleteFile(child);
            }
        }
        // False when anything inside could not be deleted.
        return file.delete();
    }

    /**
     * Deletes what dir holds, but for the given folders.
     */
    public static void deleteFileExceptDirs(File dir, File[] keep)
    {
        deleteFileExceptDirOrFiles(dir, keep);
    }

    /**
     * Deletes what dir holds, but for the given folders and files.
     */
    public static void deleteFileExceptDirOrFiles(File dir, File[] keep)
    {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null)
        {
            return;
        }
        for (File child : children)
        {
            boolean kept = false;
            // keep must not be null. Null entries are ignored. A kept folder is skipped whole,
            // contents included.
            for (File k : keep)
            {
                if (k != null && k.getAbsolutePath().equals(child.getAbsolutePath()))
                {
                    kept = true;
                    break;
                }
            }
            if (!kept)
            {
                deleteFile(child);
            }
        }
    }

    public static boolean copyFile(String from, String to)
    {
        FileInputStream in = null;
        try
        {
            in = new FileInputStream(from);
            // The input is closed here, because moveFile leaves it open.
            return moveFile(in, to);
        }
        catch (IOException e)
        {
            Logger.error(TAG, e.toString());
            return false;
        }
        finally
        {
            Closeables.closeCloseable(in);
        }
    }

    /**
     * Writes the stream into the file at path; the stream is left open.
     */
    public static boolean moveFile(InputStream in, String path)
    {
        OutputStream out = null;
        try
        {
            File file = new File(path);
            // The parent folder is made first, since FileOutputStream can't create one.
            mkDirectory(file.getParentFile());
            out = new FileOutputStream(file);
            byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            while ((len = in.read(buffer)) > 0)
            {
                out.write(buffer, 0, len);
            }
            // After an IOException, the partly written file stays on disk.
            return true;
        }
        catch (IOException e)
        {
            Logger.error(TAG, e.toString());
            return false;
        }
        finally
        {
            Closeables.closeCloseable(out);
        }
    }

    /**
     * Writes the bytes into the file; a path that is not absolute is taken in the app's files
     * folder.
     *
     * @param append whether to add to the end of the file instead of replacing it
     * @return whether all was written
     */
    public static boolean saveBytes(Context context, String path, byte[] data, boolean append)
    {
        if (path == null || data == null)
        {
            return false;
        }
        File file = new File(path);
        // A relative path is taken inside getFilesDir, never the process's working folder.
        if (!file.isAbsolute())
        {
            file = new File(context.getFilesDir(), path);
        }
        mkDirectory(file.getParentFile());
        OutputStream out = null;
        try
        {
            // With append false, an existing file is cut to zero length first.
            out = new FileOutputStream(file, append);
            out.write(data);
            return true;
        }
        catch (IOException e)
        {
            Logger.error(TAG, e.toString());
            return false;
        }
        finally
        {
            Closeables.closeCloseable(out);
        }
    }

    /**
     * Copies a raw resource into the app's files folder under name, unless it is there already.
     */
    public static boolean moveRawOutFromApp(Context context, int rawId, String name)
    {
        File file = new File(context.getFilesDir(), name);
        // An existing file is kept as is, whatever it holds.
        if (file.exists())
        {
            return true;
        }
        InputStream in = null;
        try
        {
            in = context.getResources().openRawResource(rawId);
            return moveFile(in, file.getPath());
        }
        finally
        {
            Closeables.closeCloseable(in);
        }
    }

    /**
     * @return the file path of a content or file URI, or null
     */
    public static String getPath(Context context, Uri uri)
    {
        if (uri == null)
        {
            return null;
        }
        // File URIs are read directly. Any other scheme is looked up in the DATA column, and query
        // errors are logged and give null.
        if ("file".equalsIgnoreCase(uri.getScheme()))
        {
            return uri.getPath();
        }
        Cursor cursor = null;
        try
        {
            cursor = context.getContentResolver().query(uri, new String[] {MediaStore.MediaColumns.DATA},
                    null, null, null);
            if (cursor != null && cursor.moveToFirst())
            {
                // This can itself be null when the column holds no path.
                return cursor.getString(0);
            }
        }
        catch (RuntimeException e)
        {
            Logger.error(TAG, e.toString());
        }
        finally
        {
            Closeables.closeCursor(cursor);
        }
        return null;
    }

    /**
     * @return the folder of the login posters
     */
    public static File getPosterDir(Context context)
    {
        File dir = new File(context.getFilesDir(), "poster");
        mkDirectory(dir);
        return dir;
    }

    public static String createPosterName(String posterId, long timestamp)
    {
        // For example, "abc" and 42 give "abc_42.jpg".
        return posterId + "_" + timestamp + SUFFIX_JPG;
    }

    /**
     * @return the size in bytes as text with two decimals, e.g. "1.50 MB"
     */
    public static String getShowFileTwoDecimalSize(long size)
    {
        // Steps are 1024. For example, 512 gives "512 B", 1536 gives "1.50 KB", and 1572864 gives
        // "1.50 MB".
        if (size < KB)
        {
            return size + " B";
        }
        if (size < KB * KB)
        {
            return String.format(Locale.ENGLISH, "%.2f KB", size / KB);
        }
        if (size < KB * KB * KB)
        {
            return String.format(Locale.ENGLISH, "%.2f MB", size / (KB * KB));
        }
        return String.format(Locale.ENGLISH, "%.2f GB", size / (KB * KB * KB));
    }

    /**
     * @return whether the file was renamed
     */
    public static boolean renameFile(String from, String to)
    {
        return from != null && to != null && new File(from).renameTo(new File(to));
    }

    /**
     * @return the name, or when dir holds a file of that name already, the name with a number that
     *         no file of dir has, e.g. "a(1).txt"
     */
    public static String renameFileIfExist(String dir, String name)
    {
        if (name == null || !new File(dir, name).exists())
        {
            return name;
        }
        // Only a dot after the first character starts the extension. ".nomedia" becomes
        // ".nomedia(1)", and "a.tar.gz" becomes "a.tar(1).gz".
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        int i = 1;
        String candidate;
        // Numbers start at 1 and rise until no file of dir has the name.
        do
        {
            candidate = base + "(" + i++ + ")" + ext;
        }
        while (new File(dir, candidate).exists());
        return candidate;
    }
}
