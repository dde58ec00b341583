package com.huawei.ecs.mip.common;

import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonCodecInterface;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.util.Util;
import com.huawei.ecs.mtk.xml.Node;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlCodecInterface;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

import java.io.Serializable;

/**
 * Base of every protocol object. A class writes and reads its own fields in encodeOne, decodeOne
 * and dumpOne (calling super first when it extends another object); encode, decode and dump wrap
 * them in the element named by getRootName.
 */
public abstract class BaseObj implements XmlCodecInterface, JsonCodecInterface, Serializable
{
    private static final long serialVersionUID = -3702180342468212262L;

    public void encodeOne(XmlOutputStream os)
    {
    }

    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
    }

    public void encodeOne(JsonOutStream os)
    {
    }

    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
    }

    public void dumpOne(Dumper dumper)
    {
    }

    /**
     * Names the XML element that wraps the object; ConfigPush overrides it with "root".
     */
    public String getRootName()
    {
        return getClassName();
    }

    public String getClassName()
    {
        return Util.getClassName(this);
    }

    @Override
    public void encode(XmlOutputStream os)
    {
        // Enter, own fields, leave: encodeOne writes fields only, never its own element.
        os.enter(this, getRootName());
        encodeOne(os);
        os.leave();
    }

    @Override
    public void decode(XmlInputStream is) throws XmlCodecException
    {
        is.enter(this, getRootName());
        decodeOne(is);
        is.leave();
    }

    @Override
    public void encode(JsonOutStream os)
    {
        // JSON takes no root name, so getRootName affects XML only.
        os.enter(this);
        encodeOne(os);
        os.leave();
    }

    @Override
    public void decode(JsonInStream is) throws JsonCodecException
    {
        is.enterCodec(this);
        decodeOne(is);
        is.leaveCodec();
    }

    @Override
    public void dump(Dumper dumper)
    {
        dumper.enter(this);
        dumpOne(dumper);
        dumper.leave();
    }

    public void encodeAll(XmlOutputStream os)
    {
        encode(os);
    }

    public void encodeAll(JsonOutStream os)
    {
        encode(os);
    }

    /**
     * Reads the whole object; false (logged) when the input does not match it.
     */
    public boolean decodeAll(XmlInputStream is)
    {
        // Only codec exceptions turn into false; any other runtime exception still reaches the
        // caller.
        try
        {
            decode(is);
            return true;
        }
        catch (XmlCodecException e)
        {
            Logger.beginError().p(getClassName()).p(": ").p(e).end();
            return false;
        }
    }

    public boolean decodeAll(JsonInStream is)
    {
        try
        {
            decode(is);
            return true;
        }
        catch (JsonCodecException e)
        {
            Logger.beginError().p(getClassName()).p(": ").p(e).end();
            return false;
        }
    }

    /**
     * Reads the object from XML text; false (logged) when the text does not parse or match.
     */
    public boolean fromXml(String xml)
    {
        XmlInputStream is = XmlInputStream.parse(xml);
        // A parse that yields null gives false without decoding anything.
        return is != null && decodeAll(is);
    }

    /**
     * The XML of this object; dumping is the stream mode (1 fills missing fields with samples, 3
     * masks secrets), flags and level the Node layout.
     */
    public String toXml(int flags, int dumping, int level)
    {
        XmlOutputStream os = new XmlOutputStream(dumping);
        encode(os);
        return os.encode(flags, level);
    }

    public String toXml()
    {
        // No layout flags, plain mode, level 0.
        return toXml(0, 0, 0);
    }

    /**
     * The XML as the log shows it: formatted, secrets masked.
     */
    public String toFormattedLogSampleXml()
    {
        return toXml(Node.FORMATTEDLOG, 3, 1);
    }

    /**
     * The JSON of this object; format bits as JsonOutStream has them (8 samples, 0x10 masks
     * secrets, 1 and 2 layout).
     */
    public String toJson(int format, int level)
    {
        JsonOutStream os = new JsonOutStream(format, level);
        encode(os);
        return os.encode(format, level);
    }

    public String toJson()
    {
        return toJson(0, 0);
    }

    public String toFormattedJson()
    {
        // Format 3 sets both layout bits but neither the sample bit nor the mask bit.
        return toJson(3, 0);
    }

    @Override
    public String toString()
    {
        // The text comes from Dumper, not from toXml or toJson.
        return Dumper.dump(this);
    }
}
