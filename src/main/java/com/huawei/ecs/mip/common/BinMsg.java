/*
 * Frames a protocol message as bytes: a 12-byte header, then the body, optionally preceded by a
 * 4-byte length. The header is a 2-byte version, a packed 4-byte comb type, a 2-byte sequence
 * number and a 4-byte session id. decode fills the fields from an array and encode writes them
 * back. setCombType and getCombType unpack and pack the comb type, passing the message type
 * through adjustMsgType, which reads version_ and sender_, so those must be set first. createMsg
 * turns the header into a BaseMsg through MsgFactory, and the BaseMsg constructor copies one back.
 */
package com.huawei.ecs.mip.common;

import com.huawei.ecs.mtk.base.Bytes;
import com.huawei.ecs.mtk.base.EnumNameValue;
import com.huawei.ecs.mtk.base.StringOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.util.Util;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public class BinMsg
{
    // 消息版本号
    public static final short MIP_MSG_VERSION_HTTP = 1;
    public static final short MIP_MSG_VERSION_TCP = 2;
    public static final short MIP_MSG_VERSION_WITH_CMD = 3;
    /**
     * Version 3 is above MIP_MSG_VERSION_TCP, so default-constructed messages never get the
     * ARG/ACK swap.
     */
    public static final short MIP_MSG_VERSION_CURRENT = MIP_MSG_VERSION_WITH_CMD;
    
    // Comb Type 标志位掩码
    private static final int BASE64_MASK = 0x04;
    private static final int ZIP_MASK = 0x02;
    private static final int CRYPT_MASK = 0x01;
    
    /**
     * Counts the 12 header bytes plus the body, never the optional 4-byte prefix.
     */
    private int length_;      /* 消息的总长度 */
    private short version_;   /* 协议的版本 */
    private SenderType sender_;    /* 发送类型 */
    private MsgType msgType_;      /* 消息类型 */
    private MsgClass msgClass_;    /* 消息大类 */
    private CmdCode cmdCode_;      /* 消息命令码 */
    private boolean base64Disabled_;/* 是否指示消息体为Base64编码(false:不是;true:是) */
    private boolean crypted_;     /* 是否指示消息被客户端加密发送(false:没有;true:有) */
    private boolean zipped_;      /* 是否指示消息经过压缩(false:没有;true:有) */
    private short sno_;       /* 消息的序列号 */
    private int sessionid_;   /* 会话唯一标识 */
    private byte[] body_;     /* 消息体 */

    /** Default constructor */
    public BinMsg()
    {
        // 默认使用新消息格式发送
        version_ = MIP_MSG_VERSION_CURRENT;
    }

    /** Constructor */
    public BinMsg(byte[] data, boolean hasLen)
    {
        decode(data, hasLen);
    }
    
    public BinMsg(BaseMsg msg)
    {
        // Copies header fields only; body_ stays unset, so setBody must come before encode or
        // setupLength, which read body_.length.
        version_ = msg.getVersion();
        sender_ = SenderType.ST_Mobile;
        msgType_ = msg.getMsgType();
        msgClass_ = msg.getMsgClass();
        cmdCode_ = msg.getCmdCode();
        base64Disabled_ = msg.isBase64Disabled();
        crypted_ = msg.isCrypted();
        zipped_ = msg.isZipped();
        sno_ = msg.getSno();
        sessionid_ = msg.getSessionid();
    }

    /** Constructor */
    public BinMsg(short version, SenderType sender,
        MsgType msgType, CmdCode cmdCode,
        boolean base64Disabled,
        boolean crypted,
        boolean zipped,
        short sno, int sessionid)
    {
        version_ = version;
        sender_ = sender;
        msgType_ = msgType;
        // The class is the command code's high byte: CC_Login, 0x0101, gives MsgClass.get(0x01),
        // which getCombType needs in order to write the full code back.
        msgClass_ = MsgClass.get((cmdCode.value() >> 8) & 0xFF);
        cmdCode_ = cmdCode;
        base64Disabled_ = base64Disabled;
        crypted_ = crypted;
        zipped_ = zipped;
        sno_ = sno;
        sessionid_ = sessionid;
    }

    /** Constructor */
    public BinMsg(short version, int combType, short sno, int sessionid, byte[] body)
    {
        // Assigned before setCombType because adjustMsgType, called inside it, reads version_.
        version_ = version;
        setCombType(combType);
        sno_ = sno;
        sessionid_ = sessionid;
        body_ = body;
        setupLength();
    }
    
    public void setCombType(int combType)
    {
        // Layout: bits 28-31 sender, 24-27 message type, 16-23 message class, 0-2 flags. sender_
        // is set first because adjustMsgType on the next line reads it.
        sender_ = SenderType.get((combType >> 28) & 0x0F);
        msgType_ = adjustMsgType(MsgType.get((combType >> 24) & 0x0F));
        msgClass_ = MsgClass.get((combType >> 16) & 0xFF);
        // Read as 16 bits from bits 8-23, overlapping the class byte: 0x10010100 gives code 0x0101
        // and class 0x01. Unlisted codes come back null, and the mask rules out CC_Unknown.
        cmdCode_ = CmdCode.get((combType >> 8) & 0xFFFF);
        crypted_ = (combType & CRYPT_MASK) != 0;
        zipped_ = (combType & ZIP_MASK) != 0;;
        base64Disabled_ = (combType & BASE64_MASK) != 0;
    }
    
    public int getCombType()
    {
        // Only the command code's low byte goes in, at bits 8-15; bits 16-23 hold msgClass_, so
        // decoding restores the code only when msgClass_ is its high byte. All four enum fields
        // must be non-null.
        int combType = 
            ((sender_.value() & 0x0f) << 28) |
            ((adjustMsgType(msgType_).value() & 0x0F) << 24) |
            ((msgClass_.value()  & 0xFF) << 16) |
            ((cmdCode_.value() & 0xFF) << 8) |
            (crypted_ ? CRYPT_MASK : 0) | 
            (zipped_ ? ZIP_MASK : 0) |
            (base64Disabled_ ? BASE64_MASK : 0)
            ;
        return combType;
    }

    /**
     * The ARG type and ACK type are reverted in old MAA client.
     * <p>协议升级后，ARG & ACK 的定义正确。在这种条件下如果
     * 老的客户端产生一个ACK，就必须以ARG发送，而老的服务
     * 器将读取结果为ACK。
     */
    private MsgType adjustMsgType(MsgType type)
    {
        // Used both when unpacking and packing, so the swap cancels on a round trip: a version 2
        // frame from ST_MAA with ARG on the wire is held as ACK and written back as ARG.
        if ((version_<=MIP_MSG_VERSION_TCP)
            && (sender_==SenderType.ST_MAA))
        {
            if (type==MsgType.MT_ARG)
                type = MsgType.MT_ACK;
            else if (type==MsgType.MT_ACK)
                type = MsgType.MT_ARG;
        }
        return type;
    }

    /** Return the message based on messsage id. */
    public BaseMsg createMsg()
    {
        // Type and command code alone choose the class; sender, message class and body are not
        // copied, and a null from MsgFactory is returned as is.
        MsgId msgid = new MsgId(msgType_, cmdCode_);
        BaseMsg msg = MsgFactory.createObject(msgid);
        if (msg != null)
        {
            msg.setBase64Disabled(base64Disabled_);
            msg.setCrypted(crypted_);
            msg.setZipped(zipped_);
            msg.setSno(sno_);
            msg.setSessionid(sessionid_);
            msg.setVersion(version_);
        }
        return msg;
    }
    
    public String createKeyString()
    {
        // Depends only on the session id, so all messages of one session share a key.
        return getKeyString(sessionid_);
    }
    
    static public String getKeyString(int sessionid)
    {
        return Util.int2hexstr(sessionid, 4);
    }
    
    public void setupLength()
    {
        // 12 is the header: version 2 + comb type 4 + sequence number 2 + session id 4 bytes.
        // body_ must be set.
        length_ = 12 + body_.length;
    }

    /** Encodes message to byte stream. */
    public byte[] encode(boolean crypt, boolean hasLen)
    {
        // Recomputing here means a value given to setLength never reaches the frame.
        setupLength(); //** update the length_ component.
        
        int total = 0;
        if (hasLen)
            total += 4;
        // A 20-byte body gives length_ 32 and, with the prefix, a 36-byte array whose prefix reads
        // 32, as decode expects.
        total += length_;

        ByteBuffer buffer = ByteBuffer.allocate(total);
        if (hasLen)
            buffer.putInt(length_);
        buffer.putShort(version_);
        buffer.putInt(getCombType());
        buffer.putShort(sno_);
        buffer.putInt(sessionid_);        
        buffer.put(body_);

        byte[] data = new byte[total];
        ((Buffer) buffer).flip();
        buffer.get(data);
        return data;
    }

    /** Decodes byte stream to message. */
    public void decode(byte[] data, boolean hasLen)
    {
        ByteBuffer buffer = ByteBuffer.wrap(data);
        // Without a prefix the whole array is the length, so either way length_ includes the 12
        // header bytes.
        if (hasLen)
            length_ = buffer.getInt();
        else
            length_ = data.length;
        version_ = buffer.getShort();
        setCombType(buffer.getInt());
        sno_ = buffer.getShort();
        sessionid_ = buffer.getInt();
        // A 36-byte array whose prefix reads 32 leaves a 20-byte body; bytes past the body are
        // ignored. The header reads above also throw BufferUnderflowException on arrays shorter
        // than the header.
        int bodyLength = length_ - 12;
        if (bodyLength < 0 || bodyLength > buffer.remaining())
            throw new BufferUnderflowException();
        body_ = new byte[bodyLength];
        buffer.get(body_);
    }
    
    /** The message information. */
    public class Info
    {
        @Override
        public String toString()
        {
            // Reads the outer message's fields when toString runs, so it shows current values, not
            // those at info() time.
            StringBuffer sb = new StringBuffer(32);
            sb.append(cmdCode_).append(".").append(msgType_).append(" #").append(sno_);
            return sb.toString();
        }
    }
    public Info info()
    {
        return new Info();
    }
    
    /** The id of the message. */
    public int id()
    {
        // The command code goes in the upper 16 bits and the sequence number in the lower, as
        // BaseMsg.id has it. Command 0x0101 with number 5 gives 0x01010005.
        return (cmdCode_.value() << 16) ^ (sno_ & 0xFFFF);
    }
    
    /** 消息的总长度 */
    public int getLength()
    {
        return length_;
    }

    /**
     * encode overwrites this through setupLength.
     */
    public void setLength(int length)
    {
        length_ = length;
    }

    /** 协议的版本 */
    public short getVersion()
    {
        return version_;
    }

    public void setVersion(short version)
    {
        version_ = version;
    }

    /** 发送类型 */
    public SenderType getSender()
    {
        return sender_;
    }

    public void setSender(SenderType sender)
    {
        sender_ = sender;
    }

    /** 消息类型 */
    public MsgType getMsgType()
    {
        return msgType_;
    }

    public void setMsgType(MsgType msgType)
    {
        msgType_ = msgType;
    }

    /** The message class. */
    public MsgClass getMsgClass()
    {
        return msgClass_;
    }

    public void setMsgClass(MsgClass msgClass)
    {
        msgClass_ = msgClass;
    }
    
    /** The message code. */
    public CmdCode getCmdCode()
    {
        return cmdCode_;
    }

    public void setCmdCode(CmdCode cmdCode)
    {
        cmdCode_ = cmdCode;
    }

    /** 是否指示消息体为Base64编码(false:不是;true:是) */
    public boolean isBase64Disabled()
    {
        return base64Disabled_;
    }

    public void setBase64Disabled(boolean base64Disabled)
    {
        base64Disabled_ = base64Disabled;
    }

    /** 是否指示消息被客户端加密发送(false:没有;true:有) */
    public boolean isCrypted()
    {
        return crypted_;
    }

    public void setCrypted(boolean crypted)
    {
        crypted_ = crypted;
    }

    /** 是否指示消息经过压缩(false:没有;true:有) */
    public boolean isZipped()
    {
        return zipped_;
    }

    public void setZipped(boolean zipped)
    {
        zipped_ = zipped;
    }

    /** 消息的序列号 */
    public short getSno()
    {
        return sno_;
    }

    public void setSno(short sno)
    {
        sno_ = sno;
    }

    /** 会话唯一标识 */
    public int getSessionid()
    {
        return sessionid_;
    }

    public void setSessionid(int sessionid)
    {
        sessionid_ = sessionid;
    }

    /** 消息体 */
    public byte[] getBody()
    {
        return body_;
    }

    public void setBody(byte[] body)
    {
        body_ = body;
    }

    @Override
    public String toString()
    {
        StringOutStream os = new StringOutStream();
        // cmdCode_ can be null because CmdCode.get returns null for unlisted codes; the other
        // enums are read unchecked and must be set.
        if (cmdCode_ != null)
            os.p("cmdCode", new EnumNameValue(cmdCode_.name(), cmdCode_.value(), 2));
        os.p("msgType", new EnumNameValue(msgType_.name(), msgType_.value(), 0));
        os.p("msgClass", new EnumNameValue(msgClass_.name(), msgClass_.value(), 0));
        os.p("sender", new EnumNameValue(sender_.name(), sender_.value(), 0));
        os.p("crypted", Boolean.valueOf(crypted_));
        os.p("zipped", Boolean.valueOf(zipped_));
        os.p("nobase64", Boolean.valueOf(base64Disabled_));
        os.p("length", Integer.valueOf(length_));
        os.p("version", Short.valueOf(version_));
        os.pHex("sno", sno_, 2);
        return os.toString();
    }

    /** The message header information. */
    public class HeadBytes
    {
        @Override
        public String toString()
        {
            // The same 12 header bytes encode writes, without prefix or body.
            ByteBuffer buffer = ByteBuffer.allocate(12);
            buffer.putShort(version_);
            buffer.putInt(getCombType());
            buffer.putShort(sno_);
            buffer.putInt(sessionid_);
            return Dumper.dump(new Bytes(buffer.array()));
        }
    }
    public HeadBytes headBytes()
    {
        return new HeadBytes();
    }
}
