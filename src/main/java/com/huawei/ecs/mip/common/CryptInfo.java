/*
 * Holds one channel's cipher choice and key and routes encrypt and decrypt to the matching
 * routine. That is the private scheme in Functions, or AES through an object built once at
 * construction; unknown types return the input unchanged.
 */
package com.huawei.ecs.mip.common;

import com.huawei.ecs.mtk.util.AES;
import com.huawei.ecs.mtk.util.CryptInterface;

/**
 * 通道的加密信息
 */
public class CryptInfo implements CryptInterface
{
    private CryptType type_;
    private byte[] key_;
    private byte[] initVector_; 
    private AES aes_;
    
    /**
     * Selects the private scheme with no initialisation vector.
     */
    public CryptInfo(byte[] key)
    {
        type_ = CryptType.CT_Private;
        key_ = key;
        initVector_ = null;
    }
    
    public CryptInfo(int type, byte[] key, byte[] initVector) throws Exception
    {
        type_ = CryptType.get(type);
        key_ = key;
        initVector_ = initVector;
        
        // aes_ is created only for CT_AES, and only that branch uses it.
        if (type_ == CryptType.CT_AES)
            aes_ = new AES(key_, initVector_);
    }
    
    /**
     * Both methods lock the instance, so concurrent calls on one channel run one at a time.
     */
    @Override
    synchronized public byte[] encrypt(byte[] src) throws Exception
    {
        if (type_ == CryptType.CT_Private)
            return Functions.encryptPrivate(src, key_);
        else if (type_ == CryptType.CT_AES)
            return aes_.encrypt(src);
        else
            return src;
    }

    @Override
    synchronized public byte[] decrypt(byte[] src) throws Exception
    {
        if (type_ == CryptType.CT_Private)
            return Functions.decryptPrivate(src, key_);
        else if (type_ == CryptType.CT_AES)
            return aes_.decrypt(src);
        else
            return src;
    }
}
