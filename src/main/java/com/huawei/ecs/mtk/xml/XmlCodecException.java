package com.huawei.ecs.mtk.xml;

import com.huawei.ecs.mtk.codec.DecodeException;

/**
 * Raised when XML text does not parse or a value does not read as its field's type.
 */
public class XmlCodecException extends DecodeException
{
    private static final long serialVersionUID = 3171785049013946263L;

    private final Node.DecodeResults err_;

    public XmlCodecException(String message)
    {
        super(message);
        // A message-only exception carries no parse result, so getErr gives null.
        err_ = null;
    }

    /**
     * A parse error and the data from where it was found.
     */
    public XmlCodecException(Node.DecodeResults err, String data)
    {
        // The message is the error's text, then ": ", then the data.
        super(err + ": " + data);
        err_ = err;
    }

    public Node.DecodeResults getErr()
    {
        return err_;
    }
}
