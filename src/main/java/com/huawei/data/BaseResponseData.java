/*
 * Holds the outcome of one request: a status code, a text description and the BaseMsg it came
 * from, whose id getID exposes. Status starts as COMMON_ERROR, so a response reads as failed until
 * setStatus is called.
 */
package com.huawei.data;

import com.huawei.common.ResponseCodeHandler;
import com.huawei.ecs.mip.common.BaseMsg;

import java.io.Serializable;

/**
 * 
 * 此类表示请求被响应后需要用到的数据.
 * 这个类设计要注意，因为序列化的关系，成员变量最好是基本类型与String这样的，要可序列化的。
 * 需要实例化的对象，延时实例化。不然序列化的时候，同样会被序列化到，浪费性能。
 * 成员变量的序列化，必须实现 Serializable接口
 * @see
 */
public class BaseResponseData implements Serializable
{
    private static final long serialVersionUID = 3552686326281481879L;

    /**
     * 请求状态
     */
    protected ResponseCodeHandler.ResponseCode status = ResponseCodeHandler.ResponseCode.COMMON_ERROR;
    
    /**
     * 状态描述
     */
    protected String desc;
    
    /**
     * 原始消息
     */
    protected BaseMsg msg = null;
    
    /**
     * 
     * Constructor
     * @param inMsg
     */
    public BaseResponseData(BaseMsg inMsg)
    {
        // The message may be null; getID allows for that.
        this.msg = inMsg;
    }
    
    /**
     * 
     * getStatus
     * @return ResponseCode
     */
    public ResponseCodeHandler.ResponseCode getStatus()
    {
        return status;
    }
    
    /**
     * 
     * setStatus
     * @param inStatus ResponseCode
     */
    public void setStatus(ResponseCodeHandler.ResponseCode inStatus)
    {
        this.status = inStatus;
    }
    
    /**
     * 
     * getDesc
     * @return String
     */
    public String getDesc()
    {
        return desc;
    }
    
    /**
     * 
     * setDesc
     * @param inDesc String
     */
    public void setDesc(String inDesc)
    {
        this.desc = inDesc;
    }
    
    /**
     * 
     * getID
     * @return int
     */
    public int getID()
    {
        // Without a message the id is 0, the same value a message with id 0 would give.
        return (msg != null) ? msg.id() : 0;
    }
}
