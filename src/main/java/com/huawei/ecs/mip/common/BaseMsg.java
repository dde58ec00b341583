/*
 * Base type of protocol messages. Subclasses supply the message type and usually the command code,
 * error id and processing, while the base keeps the header values. getMsgClass derives a value
 * from the command code alone, and id derives one from the command code and the sequence number
 * together. next_ lets several messages that share one body be chained.
 */
package com.huawei.ecs.mip.common;

import com.huawei.ecs.mtk.log.Logger;

/**
 * Base of messages. Besides its fields a message carries the header values that travel in its
 * BinMsg: sequence number, session id, protocol version and the body flags. An ack answers the
 * request with the same command code and sequence number.
 */
public abstract class BaseMsg extends BaseObj
{
    /**
     * Kept fixed so that serialized forms stay compatible across builds of this class.
     */
    private static final long serialVersionUID = 7370419045413926931L;

    private short version_ = BinMsg.MIP_MSG_VERSION_CURRENT;
    private boolean base64Disabled_;
    private boolean crypted_;
    private boolean zipped_;
    private short sno_;
    private int sessionid_;
    /** The next message of the same body, when the body held several. */
    private BaseMsg next_;

    public abstract MsgType getMsgType();

    public CmdCode getCmdCode()
    {
        return CmdCode.CC_Unknown;
    }

    /**
     * The class of the command code: its high byte.
     */
    public MsgClass getMsgClass()
    {
        // For example, a code value of 0x0203 gives class 2; the mask keeps only that byte.
        return MsgClass.get((getCmdCode().value() >> 8) & 0xFF);
    }

    public MsgId getMsgId()
    {
        return new MsgId(getMsgType(), getCmdCode());
    }

    /**
     * Command code in the upper 16 bits, sequence number in the lower, as BinMsg.id has it.
     */
    public int id()
    {
        // The mask stops a negative short from sign-extending into the command half. For example,
        // code 0x0203 with sno 5 gives 0x02030005, and with sno -1 it gives 0x0203FFFF. Since the
        // shifted code has zero low bits, XOR acts as OR here.
        return (getCmdCode().value() << 16) ^ (sno_ & 0xFFFF);
    }

    /**
     * Short text naming the message: "CC_Login.MT_ARG #5".
     */
    public class Info
    {
        @Override
        public String toString()
        {
            return getCmdCode() + "." + getMsgType() + " #" + sno_;
        }
    }

    public Info info()
    {
        return new Info();
    }

    /**
     * The error the message reports, 0 when none.
     */
    public int errid()
    {
        return 0;
    }

    public String errinfo()
    {
        return null;
    }

    public boolean ok()
    {
        // Follows errid, so a subclass changes both results by overriding errid alone.
        return errid() == 0;
    }

    /**
     * Called by MsgCallback with its parameter; processor subclasses handle the message here.
     */
    public void onProcess(Object param)
    {
        Logger.beginDebug().p("no processor for ").p(info()).end();
    }

    public BaseMsg getNext()
    {
        return next_;
    }

    public void setNext(BaseMsg next)
    {
        next_ = next;
    }

    public short getVersion()
    {
        return version_;
    }

    public void setVersion(short version)
    {
        version_ = version;
    }

    public boolean isBase64Disabled()
    {
        return base64Disabled_;
    }

    public void setBase64Disabled(boolean base64Disabled)
    {
        base64Disabled_ = base64Disabled;
    }

    public boolean isCrypted()
    {
        return crypted_;
    }

    public void setCrypted(boolean crypted)
    {
        crypted_ = crypted;
    }

    public boolean isZipped()
    {
        return zipped_;
    }

    public void setZipped(boolean zipped)
    {
        zipped_ = zipped;
    }

    public short getSno()
    {
        return sno_;
    }

    public void setSno(short sno)
    {
        sno_ = sno;
    }

    public int getSessionid()
    {
        return sessionid_;
    }

    public void setSessionid(int sessionid)
    {
        sessionid_ = sessionid;
    }
}
