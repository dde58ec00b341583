package com.huawei.ecs.mtk.json;

import com.huawei.ecs.mtk.util.Dumpable;

/**
 * An object that writes itself to and reads itself from a JSON object.
 */
public interface JsonCodecInterface extends Dumpable
{
    void encode(JsonOutStream os);

    /**
     * Fills this object in place from the stream's members.
     */
    void decode(JsonInStream is) throws JsonCodecException;
}
