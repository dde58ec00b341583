package com.huawei.conference.messages;

/**
 * Common header of the messages exchanged with the data conference library: length, version and a
 * reserved field, all 0. A request message writes itself out with toXML.
 */
public class BaseEConfMessage
{
    protected int len;

    protected int version;

    protected int reserved;

    /**
     * The header elements; a request message writes them inside its own MSG element.
     */
    public String toXML()
    {
        // Nothing here sets the fields, so a message that leaves them alone writes zeros, e.g.
        // "<len>0</len>".
        return "<len>" + len + "</len><version>" + version + "</version><reserved>" + reserved + "</reserved>";
    }
}
