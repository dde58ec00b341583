package com.huawei.opentup;

import com.huawei.data.ExecuteResult;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.unifiedmessage.MediaResource;

import java.util.List;

/**
 * 消息接口。
 */
public interface ITupImMessage
{
    /**
     * 内部把对外的Callback转换成内部的PortalCallback，且各个manager/interface实际使用的PortalCallback进行调用
     * 此接口为了资源优化，不暴露给用户使用。
     *
     * @param callback 回调接口
     */
    void registerImCallback(TupImCallback callback);
    
    /**
     * 发送文本IM给人或群。
     * @param receiver 接收人或者群id
     * @param receiverIsGroup 接收是否是群聊
     * @param content 发送文本内容
     * @return 本地IM消息
     */
    InstantMessage sendImMessage(String receiver, boolean receiverIsGroup, String content);
    
    /**
     * 发送多媒体消息。
     *
     * @param receiver           接收人
     * @param receiverIsGroup    接收是否是群
     * @param mediaResourceInfos 多媒体信息
     * @return 本地IM消息
     */
    InstantMessage sendUmMessage(String receiver, boolean receiverIsGroup, MediaResource mediaResourceInfos);
    
    /**
     * 下载文件。
     *
     * @param im            消息
     * @param attach        附件
     * @param isAsync       是否阻塞
     * @return 布尔型
     */
    boolean downloadFile(InstantMessage im, MediaResource attach, boolean isAsync);
    
    /**
     * IM历史记录的查询。
     *
     * @param option          查询IM消息时的选项
     * @param sessionId       会话id
     * @param lastMessageDate 上一次收到的消息时间
     * @param maxNum          本次请求最大条数 --  续传功能：[1-1000] <br>
     *                        按会话查询：[1-1000] ；  按会话和媒体类型查询：[1-100]
     * @return IM历史记录响应
     */
    ExecuteResult queryHistoryMessage(int option, String sessionId, String lastMessageDate, int maxNum);
    
    /**
     * IM消息已读发送。
     *
     * @param message    信息对象
     * @param receiver   接收人
     * @param msgBoxType 信息类型
     * @param sendCount  发送消息次数
     * @return IM消息已读响应
     */
    ExecuteResult markRead(String message, String receiver, int msgBoxType, int sendCount);

    /**
     * 按照id获取消息。
     *
     * @param id 消息id
     * @return 消息
     */
    InstantMessage getImById(long id);
    
    /**
     * 消息是否存在。
     *
     * @param messageId 消息id
     * @return true：存在；false：不存在
     */
    boolean isExistIm(String messageId);
    
    /**
     * 插入消息。
     *
     * @param msg      消息
     * @param isUpdate true：更新，false：重新插入
     */
    void insertIm(InstantMessage msg, boolean isUpdate);
    
    /**
     * 删除消息。
     *
     * @param id 消息id
     */
    void deleteIm(long id);
    
    /**
     * 获取最后一条消息。
     *
     * @param contact 消息方id
     * @param type    联系人类型
     * @return 消息
     */
    InstantMessage getLastIm(String contact, int type);
    
    /**
     * 取消文件传输。
     * @param messageId messageUniqueId
     * @param forcedStop forcedStop
     */
    void cancelTransFile(long messageId, int forcedStop);
    
    /**
     * 删除消息 按业务id删除，业务id获取参考：com.huawei.data.entity.InstantMessage.getMessageId(Date)
     * @param type : 0:会话消息  1:IM消息
     * @param session:单聊是联系人id，多聊是群组id
     * @param sourceType:用于区分多个应用 比如present imp和IM应用，各自有一套感知消息机制，区分这两个系统的标记，现要求填常量 SOURCE_IM_MESSAGE, 与会话id配合，用于区分 会话 id
     * @param msgIdList:要删除的消息业务id
     * @param impListId:IM消息id，数据库主键
     */
    void deleteMessage(int type, String session, short sourceType, List<String> msgIdList, List<String> impListId);


}
