// Stand-in for the secure-gateway SDK's encrypted file reader: without the encrypted file system,
// it reads the plain file.
package com.huawei.svn.sdk.fsm;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class SvnFileInputStream extends FileInputStream
{
    public SvnFileInputStream(String path) throws FileNotFoundException
    {
        super(path);
    }
}
