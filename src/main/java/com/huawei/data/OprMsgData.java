/*
 * Holds the result of an operation on messages: a list of strings named effectList, an error
 * number, the operation type and a timeout. The constructor reads nothing from the message, so all
 * four start null or 0 until callers set them.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import java.util.List;

/**
 * The answer to an operation on messages, e.g. withdrawing one.
 */
public class OprMsgData extends BaseResponseData
{
    private static final long serialVersionUID = 134754549536056727L;

    private List<String> effectList;

    private int error;

    private int oprType;

    private short timeout;

    public OprMsgData(BaseMsg msg)
    {
        super(msg);
    }

    public List<String> getEffectList()
    {
        return effectList;
    }

    public void setEffectList(List<String> effectList)
    {
        // Keeps the caller's list itself, not a copy.
        this.effectList = effectList;
    }

    public int getError()
    {
        return error;
    }

    public void setError(int error)
    {
        this.error = error;
    }

    public int getOprType()
    {
        return oprType;
    }

    public void setOprType(int oprType)
    {
        this.oprType = oprType;
    }

    public short getTimeout()
    {
        return timeout;
    }

    public void setTimeout(short timeout)
    {
        // timeout is a short, so it cannot hold values above 32767.
        this.timeout = timeout;
    }
}
