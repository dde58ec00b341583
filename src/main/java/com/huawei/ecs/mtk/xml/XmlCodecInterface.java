package com.huawei.ecs.mtk.xml;

import com.huawei.ecs.mtk.util.Dumpable;

/**
 * An object that writes itself to and reads itself from an XML element.
 */
public interface XmlCodecInterface extends Dumpable
{
    void encode(XmlOutputStream os);

    /**
     * Reads the fields in the form encode writes them.
     */
    void decode(XmlInputStream is) throws XmlCodecException;
}
