package com.huawei.anyoffice.sdk.doc.util;

import java.util.ArrayList;

/**
 * Lists and extracts the entries of an archive.
 */
public interface CompressProcessor
{
    ArrayList<CompressObject> getFileList(String path, String password, int type);

    byte[] extrace(String path, String fileName, String password, int isManual);

    /**
     * Takes the same path, fileName, password and isManual arguments as extrace.
     */
    int getSize(String path, String fileName, String password, int isManual);
}
