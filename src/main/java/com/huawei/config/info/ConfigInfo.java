/*
 * Holds two values taken from an Android Context by init: the app's internal files directory and a
 * salt string from resources. Both getters return null until init runs, and a later call to init
 * overwrites them.
 */
package com.huawei.config.info;

import android.content.Context;

import com.huawei.R;

import java.io.File;

public class ConfigInfo
{
    private static File applicationFile;
    
    //配置的密钥加密盐值
    private static String tupEncryptSalt;
    
    private ConfigInfo()
    {
        
    }
    
    public static void init(Context context)
    {
        applicationFile = context.getFilesDir();
        tupEncryptSalt = context.getString(R.string.tup_encrypt_salt);
    }
    
    public static File getApplicationFile()
    {
        return applicationFile;
    }
    
    public static String getTupEncryptSalt()
    {
        return tupEncryptSalt;
    }
}
