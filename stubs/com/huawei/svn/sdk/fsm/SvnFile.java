// Stand-in for the secure-gateway SDK's encrypted file system: without it, files are plain files.
package com.huawei.svn.sdk.fsm;

import java.io.File;

public class SvnFile extends File
{
    private static final long serialVersionUID = 1L;

    public SvnFile(String path)
    {
        super(path);
    }
}
