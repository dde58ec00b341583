package com.huawei.opentup;

import android.content.Context;

import com.huawei.data.ExecuteResult;
import com.huawei.data.UploadHeadPhotoParam;
import com.huawei.data.entity.RecentChatContact;
import com.huawei.service.login.NetworkInfoManager;

import java.util.List;

/**
 * IM服务接口。
 */
// CHECKSTYLE:OFF
public interface ITupIm extends ITupImGroup, ITupImFriend, ITupImMessage, ITupImConfig
// CHECKSTYLE:ON
{
    /**
     * 初始化IM各模块资源。
     *
     * @param context    上下文
     * @param dataFolder 应用的data目录。
     */
    void init(Context context, String dataFolder);
    
    /**
     * 内部把对外的Callback转换成内部的PortalCallback，而各个manager/interface实际使用的PortalCallback进行调用
     * 此接口为了资源优化，不暴露给用户使用
     *
     * @param callback 回调接口
     */
    @Override
    void registerImCallback(TupImCallback callback);
    
    /**
     * 销毁回调接收组件并停止服务。
     */
    void unInit();
    
    /**
     * 登录。
     *
     * @param context   上下文
     * @param autoToken 登录账号
     * @param pwd       登录密码
     * @param type 认证服务器类型，目前只处理UPORTAL
     * @param uportalToken 统一身份认证，代表用户信息
     * 
     */
    void login(Context context, String autoToken, String pwd, NetworkInfoManager.AutServerType type, String uportalToken);
    
    /**
     * 去初始化IM各模块资源。
     * <p>
     * 适用于登出场景。
     */
    void clearResources();
    
    /**
     * 登出。
     *
     * @param isAutoLogin 是否自动登录
     * @return 执行结果 {@link ExecuteResult}
     */
    ExecuteResult logout(boolean isAutoLogin);
    
    /**
     * 好友、分组、会议、未读消息总同步。
     */
    void fullSyncRequest();
    
    /**
     * 好友、分组、会议、新消息异步同步。
     */
    void partialSyncRequest();
    
    /**
     * 设置当前联系人状态。
     *
     * @param status 状态
     * @return 执行结果 {@link ExecuteResult}
     */
    ExecuteResult setStatus(int status);
    
    /**
     * 设置签名。
     *
     * @param signature 签名
     * @return 执行结果 {@link ExecuteResult}
     */
    ExecuteResult setSignature(String signature);
    
    /**
     * 获取签名。
     *
     * @return 签名
     */
    String getSignature();
    
    /**
     * 上传头像。
     *
     * @param uploadHeadPhotoParam 上传头像请求
     * @return 执行结果 {@link ExecuteResult}
     */
    ExecuteResult setHeadPhoto(UploadHeadPhotoParam uploadHeadPhotoParam);

    /**
     * 加载最近联系人。
     * @return  RecentChatContact list
     */
    List<RecentChatContact> loadRecentSessions();
    
    /**
     * 删除最近联系人列表。
     */
    void deleteAllRecentSessions();
    
    /**
     * 删除最近联系人。
     * @param contact the data you want to delete
     */
    void deleteRecentSession(RecentChatContact contact);
    
    /**
     * 修改属性值。
     * @param contactSession recent data
     * @param messageDaoId the update value
     */
    void updateRecentMessageDaoId(RecentChatContact contactSession, long messageDaoId);
    
    /**
     * replace 如果唯一索引存在则替换，不存在则新增相当于sql的update或insert
     * @param contact recent data
     */
    void replace(RecentChatContact contact);
}
