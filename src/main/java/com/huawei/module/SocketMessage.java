/*
 * Gives BinMsg protocol-level names: type, command, sequence number, transaction ID and the zip
 * and crypt flags. Every accessor delegates directly to an inherited BinMsg method and adds no
 * state. The class and all its methods are final.
 */
package com.huawei.module;

import com.huawei.ecs.mip.common.BinMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.MsgType;

public final class SocketMessage extends BinMsg
{
    /**
    *
    * 消息类型
    *
    */ 
    public final MsgType getType()
    {
        return super.getMsgType();
    }
    
    public final CmdCode getCommand()
    {
        return super.getCmdCode();
    }
    
    /**
     * 报文序列号
     * @see com.huawei.module.SocketMessage#setSequenceNumber(short)
     */
    public final short getSequenceNumber()
    {
        // Reads the same sno field that setSequenceNumber writes, so a value set through either
        // name is seen through both.
        return super.getSno();
    }
    
    public final void setSequenceNumber(short value)
    {
        super.setSno(value);
    }
    
    /**
     * 消息事务号
     * @see com.huawei.module.SocketMessage#setTransId(int)
     */
    public final int getTransId()
    {
        // The transaction ID is the inherited session ID, so setTransId and setSessionid write the
        // same value.
        return super.getSessionid();
    }
    
    public final void setTransId(int value)
    {
        super.setSessionid(value);
    }
    
    /**
     * Pass-throughs to isZipped and isCrypted that report the flags held by BinMsg.
     */
    public final boolean isZip()
    {
        return super.isZipped();
    }
    
    public final boolean isSec()
    {
        return super.isCrypted();
    }
}
