package com.huawei.ecs.mtk.pml;

import com.huawei.ecs.mtk.util.Dumpable;

/**
 * An object that writes itself to and reads itself from PML.
 */
public interface PmlCodecInterface extends Dumpable
{
    void encode(PmlOutStream os);

    /**
     * Malformed PML, or a unit that cannot be read as the asked type, comes out as CodecException.
     */
    void decode(PmlInStream is) throws CodecException;
}
