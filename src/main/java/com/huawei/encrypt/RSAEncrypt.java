/*
 * Encrypts a key string with an RSA public key held in memory by writing the key bytes to a
 * temporary .pem file and passing that file's path to TupRsaManager.rsaPublicEncrypt.
 * genEncryptedAESKey is the public entry point. encryptedRSA builds the file name, writes the
 * file, encrypts, then deletes the file. The static initializer loads the native library once,
 * when the class is first initialized, so the load always comes before any encryption call.
 */
package com.huawei.encrypt;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.ecs.mtk.log.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import rsa.sdk.TupRsaManager;

public class RSAEncrypt {
    
    static
    {
        TupRsaManager tupRsaManager = new TupRsaManager();
        tupRsaManager.loadLib();
    }
    
    /**
     * Failures to delete, create or write the file are logged and never thrown, so the caller goes
     * on to encrypt even when the file is missing or incomplete; a null pubKey leaves an empty
     * file.
     */
    static void writePubKeyToFile(byte[] pubKey, String strTempFile)
    {
        OutputStream out = null;
        File file = new File(strTempFile);
        try
        {
            // The old file is removed first because the stream below opens in append mode; without
            // the delete, the new key would be added after any earlier content at the same path.
            if (file.exists() && file.isFile())
            {
                if (!file.delete())
                {
                    Logger.info("eSpaceService", "delete file " + strTempFile + " failed.");
                }
            }
            
            if (!file.createNewFile()) {
                Logger.info("eSpaceService", "create file " + strTempFile + " failed.");
            }
        }
        catch (IOException e)
        {
            Logger.error("eSpaceService", e);
        }
        try
        {    
            out = new FileOutputStream(file, true);
            
            if (pubKey != null)
            {
                out.write(pubKey);
            }
            
            
        }
        catch (FileNotFoundException e1)
        {
            Logger.error("eSpaceService", e1);
        }
        catch (IOException e)
        {
            Logger.error("eSpaceService", e);
        }
        finally
        {
            try
            {
                // out stays null when opening the stream failed, so there is nothing to close.
                if (out != null)
                {
                    out.close();
                }
            }
            catch (IOException e)
            {
                Logger.error("eSpaceService", e);
            }
        }
      
    }
    
    /**
     * A null or empty key string returns a zero-length array without touching the file system.
     */
    public static byte[] genEncryptedAESKey(Context ctx, byte[] pubKey, String keyOriginalInString) {
        if (TextUtils.isEmpty(keyOriginalInString))
        {
            return new byte[0];
        }
        return encryptedRSA(ctx,pubKey,keyOriginalInString);
    }
    
    static byte[] encryptedRSA(Context ctx,byte[] oriPubKey,String keyOriginalInString) {
        //get path
        String destPubKeyFileName = genTempKeyFileName(ctx);
        // A null name means the app has no parent data directory; an empty array is returned and
        // no file is written.
        if (TextUtils.isEmpty(destPubKeyFileName))
        {
            return new byte[0];
        }
        
        //write key to tmp file,then encrypt
        writePubKeyToFile(oriPubKey,destPubKeyFileName);
        byte[] keyEncryptedInBinary = rsaEncrypt(keyOriginalInString, destPubKeyFileName);
        
        File file = new File(destPubKeyFileName);
        // The temporary key file is removed whatever rsaEncrypt returned; a failed delete is only
        // logged, and the encrypted bytes are still returned.
        if (!file.delete())
        {
            Logger.info("eSpaceService", "delete file " + file + " failed.");
        }    
        
        return keyEncryptedInBinary;
    }
    
    
    
    /**
     * Builds a file name in the parent of the app's files directory, from "PublicKey", the current
     * time in milliseconds and ".pem"; for example, a time of 12345 gives "PublicKey12345.pem".
     */
    static String genTempKeyFileName(Context ctx)
    {
        // get parent dir
        File appFileDir = ctx.getFilesDir().getParentFile();
        
        if (null == appFileDir)
        {
            return null;
        }
        
        String strCurTm = String.valueOf(System.currentTimeMillis());
        return appFileDir.getAbsolutePath() + File.separator + "PublicKey"
                + strCurTm + ".pem";
    }
    
    /**
     * A new TupRsaManager is created on each call; the plaintext goes in as a string and the key
     * is read from the file at keyFilePath.
     */
    static byte[] rsaEncrypt(String strSecrityKey, String keyFilePath)
    {
        TupRsaManager rsaManager = new TupRsaManager();
        return rsaManager.rsaPublicEncrypt(strSecrityKey, keyFilePath);
    }
    
}
