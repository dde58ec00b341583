package com.huawei.msghandler.json.welink;

import com.huawei.ecs.ems.DataObject;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

import java.io.Serializable;

/**
 * A JSON message body whose fields each subclass walks in {@link #traverse(CodecStream)}.
 */
public abstract class AbsJsonBody extends DataObject implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Abstract here so that every body has to walk its own fields; there is no shared default.
     */
    @Override
    public abstract void traverse(CodecStream stream) throws DecodeException;
}
