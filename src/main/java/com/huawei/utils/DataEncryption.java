package com.huawei.utils;

import com.huawei.ecs.mip.proxy.Proxy;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.util.AES;
import com.huawei.service.EspaceService;

/**
 * Data encryption/decryption helpers.
 *  
 */
public final class DataEncryption
{
    // ************************************* Inside data *******************************************

    private static final int KEYLENGTH = 8;

    /**
     * 对称加密KEY信息
     */
    public static final String ENCRYPT_KEY = "";
    
    public static final String ENCRYPT_VECTOR = "";
    
    public static final String MD5_ALGORITHM = "";
    public static final String SHA256_ALGORITHM = "SHA-256";
    
    /**
     * for string char set
     */
    private static final String ENC = "UTF-8";

    // *********************************************************************************************

    /**
     * Private, to avoid instantiate. All functions are static methods.
     *
     */
    private DataEncryption()
    {

    }

    public static byte[] encrypt(final String sourceData, final String key)
    {
        byte[] szBuffer = null;
        try
        {
            // use Key to generate Encrypt data
            byte[] bKey = key.getBytes();
            byte[] bSourceData = sourceData.getBytes(ENC);
            szBuffer = new byte[bSourceData.length];

            int k = 0;

            for (int i = 0; i < bSourceData.length; i++)
            {
                szBuffer[i] = (byte) (bSourceData[i] ^ bKey[k]);
                k++;
                k = k % bKey.length;
            }
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").end();
        }
        return szBuffer;
    }
    //Encrypt the original string
    public static byte[] encrypt(final String sourceData)
    {
        byte[] buf = null;
        try
        {
            byte[] key_bytes = ENCRYPT_KEY.getBytes();
            byte[] vector = ENCRYPT_VECTOR.getBytes();
            AES aes = new AES(key_bytes, vector);
            buf = aes.encrypt(sourceData.getBytes());
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").end();
        }
        return buf;
    }
    
    //Decrypt your encrypted data string
    public static String unEncrypt(final byte[] encryptData)
    {
        byte[] decryptData = null;
        try
        {
            byte[] key_bytes = ENCRYPT_KEY.getBytes();
            byte[] vector = ENCRYPT_VECTOR.getBytes();
            AES aes = new AES(key_bytes, vector);
            decryptData = aes.decrypt(encryptData);
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").end();
        }
        
        String rtn = null;
        try
        {
            rtn = new String(decryptData, 0, AES.getValidSize(decryptData));
        }
        catch(Exception e)
        {
            Logger.beginError("eSpaceService").end();
        }
        return rtn;
    }
    
    /**
     * Decrypt encrypted data according to specific secret key information
     * @param encryptData encrypted data byte array
     * @param key key SAA password string
     * @return the decrypted String
     */
    public static String unEncrypt(final byte[] encryptData, final String key)
    {
        byte[] bKey = key.getBytes();
        byte[] szBuffer = new byte[encryptData.length];

        int k = 0;
        for (int i = 0; i < encryptData.length; i++)
        {
            szBuffer[i] = (byte) (encryptData[i] ^ bKey[k]);
            k++;
            k = k % bKey.length;
        }

        String context = null;
        try
        {
            context = new String(szBuffer, ENC);
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").end();
        }

        return context;
    }

    /**
     * get 8 padded Encryption   key 
     * if length of password not equal 8 ,then cut or pad it with its own leading characters to 8
     * @param source source SAA password.
     * @return key String padded to 8
     */
    private static String getEncryptionKey(final String source)
    {
        return getEncryptionKey(source, KEYLENGTH);
    }

    /**
     * obtain encryption key, padded with the source's characters from its start, repeated as
     * needed, to the real length.
     * @param source source source SAA password.
     * @param keyLength length of encryption key,default is 8
     * @return the complete key
     */
    private static String getEncryptionKey(final String source, final int keyLength)
    {
        String key = "";
        if (null != source)
        {
            final int sourceLen = 0;
            int length = source.length();
            if (length > keyLength)
            {
                key = source.substring(sourceLen, keyLength);
            }
            else if (length < keyLength)
            {
                StringBuffer blank = new StringBuffer("");
                for (int i = 0; i < keyLength - length; i++)
                {
                    blank.append(source.charAt(i % length));
                }
                key = source + blank.toString();
            }
            else
            {
                key = source;
            }
        }
        return key;
    }
    
    /**
     * Decrypt with the SAA key
     * @param source encrypted data byte array
     * @param sKey the secret key SAA password
     * @return the decrypted String
     */
    public static String unEncryption(byte[] source, String sKey)
    {
        String s = null;
        if ((null == source) || (source.length <= 0) 
        		|| (null == sKey) || ("".equals(sKey)))
        {
        	return s;
        }
        final String tmpKey = getEncryptionKey(sKey);

        if(null == tmpKey || KEYLENGTH != tmpKey.length())
        {
            return s;
        }
        
        s = unEncrypt(source, tmpKey);
        return s;
    }

    /**
     * Set the encryption method and the password for encryption. 
     * @param type encryption type; for 2 the AES random key part is appended to the key
     * and type 1 is passed on.
     * @param key  the session ID, used as the base of the encryption key.
     */
    public static void setEncryptType(int type, String key)
    {
    	if(null==key)
    	{
    		return;
    	}
    	String sKey=key;
        if(type==1)
        {
            sKey += "";
        }
        else if(type==2)
        {
			sKey += EspaceService.getService().getAesKeyRandomPart();
            type=1;
        }
        
        try
        {
  
            Logger.beginDebug("eSpaceService")
            .p("  type = ").p(type).end();
            
            Proxy.setCryptType(type, sKey.getBytes(), key.getBytes());
        }
        catch(Exception e)
        {
            Logger.beginError().p(e).end();
        }
    }
}
