/*
 * Packs a message identifier into one int. The low byte is the message type and bits 8 to 23 are
 * the command code. Bits 16 to 23, the high byte of that command code, are also read as the
 * message class. Constructors build the value from bytes, from a type and a code, or take it raw,
 * and the getters cut fields back out with shifts and masks. Equality and hashing use the int
 * alone, which is also the key MsgFactory registers classes under.
 */
package com.huawei.ecs.mip.common;

import com.huawei.ecs.mtk.util.Util;

/**
 * Message id.
 */
public class MsgId {

    /**
     * value.
     */
    private int value_;

    /**
     * Default Constructor.
     */
    public MsgId() {
        // -1 sets every bit, so an unset id reads back type 0xFF and command code 0xFFFF.
        this.value_ = -1;
    }

    /**
     * Constructor with three bytes.
     *
     * @param byte0 lowest byte.
     * @param msgclass message class byte (bits 16-23).
     * @param byte1 byte at bits 8-15.
     */
    public MsgId(byte byte0, byte msgclass, byte byte1) {
        // Masking with 0xFF stops sign extension of negative bytes. For example, bytes 0x01, 0x02
        // and 0x03 give 0x020301, with type 0x01, command code 0x0203 and class 0x02.
        this.value_ = (byte0 & 0xFF) | ((msgclass & 0xFF) << 16) | ((byte1 & 0xFF) << 8);
    }

    /**
     * Constructor.
     *
     * @param msgType message type.
     * @param cmdCode command code.
     */
    public MsgId(MsgType msgType, CmdCode cmdCode) {
        // Only 16 bits of the command code survive, and its upper byte lands in the message-class
        // bits, so here the class is implied by the code.
        value_ = (cmdCode.value() & 0xFFFF) << 8;
        value_ |= (msgType.value() & 0xFF);
    }

    /**
     * Constructor.
     *
     * @param value value.
     */
    public MsgId(int value) {
        this.value_ = value;
    }

    /**
     * Get value.
     *
     * @return Value.
     */
    public int getValue() {
        return value_;
    }

    /**
     * Set value.
     *
     * @param value Value.
     */
    public void setValue(int value) {
        this.value_ = value;
    }

    /**
     * Get message type.
     *
     * @return Message type.
     */
    public MsgType getMsgType() {
        return MsgType.get((value_ & 0xFF));
    }

    /**
     * get Command code.
     *
     * @return Command code.
     */
    public CmdCode getCmdCode() {
        // The arithmetic shift carries a sign for negative values, but the 0xFFFF mask drops it.
        return CmdCode.get((value_ >> 8) & 0xFFFF);
    }

    /**
     * get Message class.
     *
     * @return MsgClass.
     */
    public MsgClass getMsgClass() {
        return MsgClass.get((value_ >> 16) & 0xFF);
    }

    /**
     * from message class.
     * @param clazz message class.
     * @return message id.
     */
    public static <T extends BaseMsg> MsgId from(Class<T> clazz) {
        BaseMsg m = Util.createInstance(clazz);
        // The id is whatever getMsgId returns on a newly built instance, or null when no instance
        // is produced.
        return m == null ? null : m.getMsgId();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof MsgId)) {
            return false;
        }
        MsgId msgId = (MsgId)obj;
        if (value_ != msgId.value_) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return value_;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(64);
        sb.append("0x");
        // The digits are value_ >> 8, left-padded to at least four hex digits, so 0x020301 prints
        // as 0x0203 followed by the command code and the type. A negative value keeps its sign
        // through the shift and prints eight digits.
        StringBuffer st = new StringBuffer(Integer.toHexString(value_ >> 8));
        while (st.length() < 4) {
            st.insert(0, '0');
        }
        sb.append(st);
        sb.append('.');
        sb.append(getCmdCode());
        sb.append('.');
        sb.append(getMsgType());

        return sb.toString();
    }
}
