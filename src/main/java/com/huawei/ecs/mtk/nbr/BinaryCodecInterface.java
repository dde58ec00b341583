package com.huawei.ecs.mtk.nbr;

/**
 * An object that writes its own tagged fields to a binary stream.
 */
public interface BinaryCodecInterface
{
    /**
     * BinaryInStream finds fields by tag, so they may be written in any order.
     */
    void encode(BinaryOutStream os);
}
