package com.huawei.utils;

/**
 *
 * 功能简述 android通道id常量
 */
public interface ChannelConstant
{
    /**
     * 订阅号消息
     */
    String CHANNEL_ID_SUBSCRIBE = "channel_id_subscribe";
    
    /**
     * 推送消息
     */
    String CHANNEL_ID_PUSH = "channel_id_push";
    
    /**
     * 聊天消息
     */
    String CHANNEL_ID_CHAT = "channel_id_chat";
}
