package com.huawei.service;

import com.huawei.ecs.mip.common.BinMsg;

/**
 * 连接的接口,所有的连接方式都必须实现此接口
 */
public interface ImpsConnection
{
    /**
     * 连接通道是否连接上通知.
     * 
     * @param blnConnected
     *            true 连接上,false 未连接
     */
    public void connectedNotify(boolean blnConnected);
    
    /**
     * 连接不可用通知.
     */
    public void connectUnreachable();
    
    /**
     * 接收消息.
     * 
     * @param xmlBinMsg
     *            xml消息
     */
    public abstract void ReceiveMsg(BinMsg xmlBinMsg);
    
    /**
     * TCP连接端口.
     * 
     * @return int
     */
    public int getTcpPort();
    
    /**
     * TCP连接地址.
     * 
     * @return string
     */
    public String getTcpAddress();
    
    /**
     * Gets the encrypt type.
     * 
     * @return the encrypt type 加密的类型
     */
    public int getEncryptType();
    
    /**
     * Gets the tCP version.
     * 
     * @return the tCP version TCP的版本
     */
    public int getTCPVersion();
    
    /**
     * Gets the trans id.
     * 
     * @return int
     */
    public int getTransId();
}
