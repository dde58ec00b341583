/*
 * JSON body with a single field. traverse maps oprType to the key of the same name at index 0 of
 * the codec stream.
 */
package com.huawei.module.opr;

import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;
import com.huawei.msghandler.json.welink.AbsJsonBody;

/**
 * 消息体类型实体
 */
public class OprJsonBodyType extends AbsJsonBody {
    private static final long serialVersionUID = 20316223991198252L;

    public String oprType;

    public OprJsonBodyType() {
    }

    @Override
    public void traverse(CodecStream cs) throws DecodeException {
        oprType = cs.io(0, "oprType", oprType, false);
    }
}
