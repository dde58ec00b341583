/*
 * Copies the content behind a content Uri into a new local file and returns that file's path, or
 * "" on any failure. decodeFileProvider drives the steps in order. A metadata query fills in the
 * display name and size, then a read-only descriptor is opened and kept in a field. Next, a target
 * file is named from the display name plus a timestamp, and the bytes are copied before both
 * streams and the descriptor are closed. The fields hand state from one step to the next.
 */
package com.huawei.espace.widget.share;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.io.Closeables;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileProviderStrategy {
    private String sourceFileName = "";
    private long sourceFileSize = 0;
    private ParcelFileDescriptor openedDescriptor = null;
    /**
     * Column order matters: index 0 is read as the name and index 1 as the size.
     */
    private static final String[] PROJECTION = {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};

    public String decodeFileProvider(Context context, Uri uri, String dirPath){
        queryFileProvider(context, uri);

        // A size of 0 or less returns "" before any descriptor is opened.
        if(0 >= sourceFileSize) {
            return "";
        }

        FileDescriptor fd = openFileProvider(context, uri);
        
        if(null == fd){
            return "";
        }

        File file = createFileProviderFile(dirPath);

        // The descriptor is already open at this point, so it is closed here before returning.
        if(null == file){
            Closeables.closeDescriptor(openedDescriptor);
            return "";
        }
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;


        try {
        	inputStream = new FileInputStream(fd);
        	outputStream = new FileOutputStream(file);

            // Bytes are copied in 512-byte chunks until read returns -1; a 1300-byte source takes
            // writes of 512, 512 and 276.
            byte[] buf = new byte[512];
            int c = -1;
            while ((c = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, c);
            }
            outputStream.flush();
            // The path value is fixed here, and the finally block then closes both streams and the
            // descriptor before the method returns.
            return file.getPath();
        } catch (IOException e) {
            // Errors are logged and execution falls through to the final return of "".
            Logger.error("eSpaceService", e);
        } finally{
        	Closeables.closeCloseable(outputStream);
        	Closeables.closeCloseable(inputStream);
        	Closeables.closeDescriptor(openedDescriptor);
        }

        return "";
    }

    private void queryFileProvider(Context context, Uri uri){
        Cursor cursor = null;
        try{
            cursor = context.getContentResolver().query(uri, PROJECTION, null, null, null);

            // With no cursor or no row, the name and size fields keep their current values.
            if (null == cursor || !cursor.moveToFirst()) {
                return;
            }
            sourceFileName = cursor.getString(0);
            sourceFileSize = cursor.getLong(1);
        }finally {
            if(null != cursor) {
                cursor.close();
            }
        }
    }

    private FileDescriptor openFileProvider(Context context, Uri uri){
        ParcelFileDescriptor parcelFileDescriptor = null;

        try {
            context.revokeUriPermission(uri,Intent.FLAG_GRANT_READ_URI_PERMISSION);
            parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
        } catch (FileNotFoundException e) {
            Logger.error("eSpaceService", e);
        }

        // The ParcelFileDescriptor stays open until decodeFileProvider closes it after the copy.
        openedDescriptor = parcelFileDescriptor;
        // A failed open stores null, and the null return makes decodeFileProvider return "".
        return (null != parcelFileDescriptor) ? parcelFileDescriptor.getFileDescriptor() : null;

    }

    private File createFileProviderFile(String tmpFileDir) {
        File tmpFile = null;
        // Without a directory there is no target file, which ends the decode with "".
        if (TextUtils.isEmpty(tmpFileDir)) {
            return tmpFile;
        }

        try {
            String tmpFileName = createTargetName();
            tmpFile = new File(tmpFileDir + File.separator + tmpFileName);
            // An existing regular file with this name is reused, and the FileOutputStream later
            // truncates and overwrites it.
            if (tmpFile.exists() && tmpFile.isFile()) {
                return tmpFile;
            }
            // If a directory already has this name, createNewFile returns false and the method
            // returns null.
            if (tmpFile.createNewFile()) {
                return tmpFile;
            }
        } catch (IOException e) {
            Logger.error("eSpaceService", e);
        }
        return null;
    }

    private String createTargetName(){
        // the display name comes from another app; keep only its last path segment
        String fileName = new File(sourceFileName).getName();
        // The last dot splits name from extension: "report.final.pdf" becomes "report.final_" plus
        // the millis plus ".pdf", "README" becomes "README_" plus the millis, and ".bashrc"
        // becomes "_" plus the millis plus ".bashrc".
        int index = fileName.lastIndexOf(".");
        if (index < 0) {
            return fileName + "_" + System.currentTimeMillis();
        }
        String extName = fileName.substring(index);
        String name = fileName.substring(0, index);
        return name + "_" + System.currentTimeMillis() + extName;
    }
}
