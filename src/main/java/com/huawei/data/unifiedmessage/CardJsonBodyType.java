/*
 * JSON body holding only cardType, which traverse passes through the codec stream under that name
 * and then replaces with whatever the stream returns.
 */
package com.huawei.data.unifiedmessage;

import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;
import com.huawei.msghandler.json.welink.AbsJsonBody;

public class CardJsonBodyType extends AbsJsonBody{

    private static final long serialVersionUID = 2216602917751600186L;

    public int cardType;
    @Override
    public void traverse(CodecStream stream) throws DecodeException {
        cardType = stream.io(0, "cardType", cardType, false);
    }

}
