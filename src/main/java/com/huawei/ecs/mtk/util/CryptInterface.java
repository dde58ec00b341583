package com.huawei.ecs.mtk.util;

/**
 * A symmetric cipher of message bodies.
 */
public interface CryptInterface
{
    /**
     * Any exception may come out, so callers must handle Exception.
     */
    byte[] encrypt(byte[] src) throws Exception;

    byte[] decrypt(byte[] src) throws Exception;
}
