package com.huawei.msghandler.json.welink;

import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

/**
 * A card message: its kind and a context of the type that kind has (e.g. a merged chat record).
 */
public class CardJsonBody<T extends AbsJsonBody> extends AbsJsonBody
{
    private static final long serialVersionUID = 1L;

    public int cardType;

    /**
     * Decoded only when an object of the expected type is set first.
     */
    public T cardContext;

    @Override
    public void traverse(CodecStream stream) throws DecodeException
    {
        cardType = stream.io(0, "cardType", cardType, false);
        // With no context set, field 1 is skipped and the context stays null, because the class to
        // decode into comes from the object set beforehand, such as a MergeCardJsonBody.
        if (cardContext != null)
        {
            cardContext = stream.io(1, "cardContext", cardContext, false, contextClass());
        }
    }

    /**
     * The unchecked cast holds, since the class is that of the current T object.
     */
    @SuppressWarnings("unchecked")
    private Class<? extends T> contextClass()
    {
        return (Class<? extends T>) cardContext.getClass();
    }
}
