package com.huawei.utils;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.io.Closeables;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Packs log files and unpacks bundled resources.
 */
public final class ZipUtil
{
    private static final int BUFFER_SIZE = 8192;

    private ZipUtil()
    {
    }

    /**
     * Packs the given files (paths) into one zip file, each under its own name.
     *
     * @return whether the zip file was written
     */
    public static boolean zipMultiFile(Object[] paths, String zipPath)
    {
        ZipOutputStream out = null;
        try
        {
            out = new ZipOutputStream(new FileOutputStream(zipPath));
            // Missing paths and directories are skipped, and the result is still true.
            for (Object p : paths)
            {
                File file = new File(String.valueOf(p));
                if (!file.isFile())
                {
                    continue;
                }
                // Only the file name goes into the entry. Two files of the same name from
                // different folders make putNextEntry throw a ZipException, and false is returned.
                out.putNextEntry(new ZipEntry(file.getName()));
                InputStream in = new FileInputStream(file);
                try
                {
                    copy(in, out);
                }
                finally
                {
                    Closeables.closeCloseable(in);
                }
                out.closeEntry();
            }
            return true;
        }
        catch (IOException e)
        {
            Logger.error("ZipUtil", e.toString());
            return false;
        }
        finally
        {
            // Closing writes the zip's central directory; until then the file is not a complete
            // archive.
            Closeables.closeCloseable(out);
        }
    }

    /**
     * Unpacks a zip stream into the folder; entries that would land outside it are skipped.
     */
    public static void unZipFile(InputStream zip, String dir) throws IOException
    {
        File root = new File(dir);
        // The trailing separator keeps "/data/out2" from passing as inside "/data/out".
        String rootPath = root.getCanonicalPath() + File.separator;
        ZipInputStream in = new ZipInputStream(zip);
        try
        {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null)
            {
                File file = new File(root, entry.getName());
                // Canonical paths resolve ".." and links, so an entry like "../x" that lands
                // outside the folder is skipped.
                if (!file.getCanonicalPath().startsWith(rootPath))
                {
                    continue;
                }
                if (entry.isDirectory())
                {
                    FileUtil.mkDirectory(file);
                    continue;
                }
                FileUtil.mkDirectory(file.getParentFile());
                OutputStream out = new FileOutputStream(file);
                try
                {
                    // Reads the current entry to its end. Only out is closed; in stays open for
                    // the next entry.
                    copy(in, out);
                }
                finally
                {
                    Closeables.closeCloseable(out);
                }
            }
        }
        finally
        {
            Closeables.closeCloseable(in);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException
    {
        byte[] buffer = new byte[BUFFER_SIZE];
        int len;
        // read returns -1 at the end. 0 comes only from an empty buffer, which BUFFER_SIZE rules
        // out.
        while ((len = in.read(buffer)) > 0)
        {
            out.write(buffer, 0, len);
        }
    }
}
