/*
 * Constants for the binary socket protocol: message direction bytes, body mode bytes for each
 * compression and encryption combination, a protocol version, and command codes grouped under
 * MSG_TYPE. Each nested group pairs its TYPE byte with command numbers that are unique only inside
 * that group, so a command is known by the pair. For example, command 1 means version check in
 * group 0, login in group 1 and conference creation in group 2.
 */
package com.huawei.module;

/**
 * The (byte) casts on 0x81, 0x82 and 0x83 are required because those int literals exceed
 * Byte.MAX_VALUE; stored as signed bytes they read as -127, -126 and -125.
 */
public interface IMessage
{
    /**
     * 消息类型 请求
     */
    public static final byte TYPE_REQ = (byte) 0x01;
    
    /**
     * 消息类型 应答
     */
    public static final byte TYPE_RSP = (byte) 0x81;
    
    /**
     * 消息类型 推送
     */
    public static final byte TYPE_PUSH = (byte) 0x83;
    
    /**
     * 内容是否进行压缩
     */
    public static final byte MODE_UNZIP_UNENC = 0x00; //非压缩非加密
    
    /**
     * 内容是否进行压缩
     */
    public static final byte MODE_UNZIP_ENC = 0x01; //非压缩加密
    
    /**
     * 内容是否进行压缩
     */
    public static final byte MODE_ZIP_UNENC = 0x02; //压缩非加密
    
    /**
     * 内容是否进行压缩
     */
    public static final byte MODE_ZIP_ENC = 0x03; //压缩加密
    
    /**
     * Declared short rather than byte like the other header constants; its value is 2.
     */
    public static final short FIRST_MESSAGE_VERSION = 0x02;
    
    /**
     * Like the response and push types, 0x82 is 130 as an int, so comparing against a byte read
     * from the wire must compare bytes or mask with 0xFF.
     */
    public static final byte TYPE_DIR = (byte) 0x82; //报文分段模式

    /**
     * Holds only nested constant groups. Group TYPE values 0, 1, 2, 3 and 4 are distinct, while
     * command numbers repeat across groups.
     */
    public static interface MSG_TYPE
    {
        public static interface TYPE_CHECK_VERSION
        {
            public static final byte TYPE = 0; // 消息组
            public static final byte COM_CHECKVERSION = 1;// 检查版本升级
        }
        
        public static interface TYPE_CONF
        {
            public static final byte TYPE = 2; // 消息组
            public static final byte COM_CREATECONF = 1; // 创建会议 
            public static final byte COM_STOPCONF = 2; // 释放会议 
            public static final byte COM_ADDCONFUSER = 3; // 添加会议成员 
            public static final byte COM_DELCONFUSER = 4; // 删除会议成员 
            public static final byte COM_MDFYTALKMODE = 5; // 修改对讲模式
            public static final byte COM_GETCONFLIST = 6; // 获取会议列表
            public static final byte COM_GETCONFUSERINFO = 7; // 获取会议成员信息
            public static final byte COM_CTDCALL = 8; // 一键加入会议
            public static final byte COM_JOIN_CONF = 9; // 入会协商。
            
            /**
             * 会议状态通知：
             */
            public static final byte COM_CONF_INFO = 10;
        }
        
        public static interface TYPE_PERSONINFO
        {
            public static final byte TYPE = 1; // 消息组
            public static final byte COM_LOGIN = 1; // 登陆
             public static final byte COM_SYNCCLIENT   = 2;//客户端数据同步
            public static final byte COM_GETPERSONLIST = 3; // 获取个人信息
            public static final byte COM_GETALLUSER = 4; // 获取所有同事
            public static final byte COM_GETPARTIALUSER = 5; // 部分同事信息获取
            public static final byte COM_NGETPARTIALUSER = 6; // N+推送部分同事信息获取
            public static final byte COM_GETPGROUPLIST = 7; // 群组列表获取
            public static final byte COM_GETEPERSONLIST = 8; // 个人信息获取
            public static final byte COM_ADDFRIEND     = 9;//好友邀請
              /**
               * Declared short, unlike the byte constants around it, so expressions that use it
               * are at least short-typed; the value 10 still fits in a byte.
               */
              public static final short COM_GETDEPARTLIST   = 10;//获取部门组织架构列表 
            public static final byte COM_QUERYTRANSPHONE = 12; // 查询呼叫转移
            public static final byte COM_SETTRANSPHONE = 13; // 设置呼叫转移
            /**
             * Values 19 and 20 are declared before 14 and 15; group 1 has no constant numbered 11
             * or 16 to 18.
             */
            public static final byte COM_SETCOUNTRY = 19; // 设置国家码
            public static final byte COM_GETCOUNTRY = 20; // 获取国家码
            
            /**
             * Declared after 19 and 20 but numbered between 13 and 19, so sorting by declaration
             * does not give sorted codes.
             */
            public static final byte COM_QUERYCALLFORWARDPOLICY = 14; // 查询呼叫前转策略
            public static final byte COM_SETCALLFORWARDPOLICY = 15; // 设置呼叫前转策略
        }
        
        public static interface TYPE_PUSH
        {
            public static final byte TYPE = 4; // 消息组
            public static final byte PUSH_STATUS_FRIEND_CHANGED = 1; // 好友状态变更
            /**
             * Delete is 3 and add is 2 even though delete comes first; dispatch must go by value,
             * not position.
             */
            public static final byte PUSH_DEL_FRIEND = 3;
            public static final byte PUSH_ADD_FRIEND = 2;
            public static final byte PUSH_ADD_FRIEND_RESULT = 4;
            //接收者收到此通知，拉取详细信息
            public static final byte PUSH_GET_IM_MSG = 7;//im消息    
   
            /**
             * Push codes in this group are 1 to 4, 7, 11 to 17, 20 and 25; the ones in between
             * have no constant here.
             */
            public static final byte PUSH_ADD_FRIEND_AGREE = 13;//添加好友申请同意或拒绝
         
            public static final byte PUSH_CTC_STATUS = 12;
            public static final byte PUSH_CTD_STATUS = 11;  
            public static final byte PUSH_GROUP_KICK = 14;
            public static final byte PUSH_IMESSAGE_NOARRIVED = 15;//服务器推送消息-消息未送达
            public static final byte PUSH_GMESSAGE_NOARRIVED = 16;//服务器推送群组消息-消息未送达
              public static final byte PUSH_TICKOUT = 17; //被踢下线
              /**
               * Codes 25 and 20 share the same description text, yet they are separate values and
               * have to be matched separately.
               */
              public static final byte PUSH_CTC_CONF_INFO  = 25;//TCM 会议成员业务状态变更推送信令
              
              public static final byte PUSH_CTC_CONF_STATUS  = 20;//TCM 会议成员业务状态变更推送信令
              
        }
        
        public static interface TYPE_IM
        {
            public static final byte TYPE = 3; // 消息组
            public static final byte COM_IM_LOGIN = 1; // IM登陆
            public static final byte COM_SET_SIGN = 2; // 设置签名
            public static final byte COM_REQ_FRIEND_LIST = 3; // 请求好友列表信息
            public static final byte COM_ADD_FRIEND = 4; // 添加好友
            public static final byte COM_DEL_FRIEND = 5; // 删除朋友
            public static final byte COM_AGREE_ADD_FRIEND = 6; // 同意添加朋友
            public static final byte COM_REFUSE_ADD_FRIEND = 7;  
            public static final byte COM_VIEW_FRIEND_INFO = 8; // 查看好友详细信息
            public static final byte COM_QUERY_ONLINE = 9; // 查询在线状态  
            public static final byte COM_SEMD_IM_MSG = 10; // 发送普通消息
            public static final byte COM_SEND_IM_GROUP_MSG = 11; // 发送组消息
            public static final byte COM_GET_GROUP_LIST = 12;//获取群组列表
            public static final byte COM_GET_GROUPMEMBER_LIST = 13;//获取群组成员
            public static final byte COM_AGREE_ADD_GROUP = 14;//同意加入或创建群组 
            public static final byte COM_REFUSE_ADD_GROUP = 15;//拒绝该请求
            public static final byte COM_IM_LOGOUT = 17;         
            /**
             * 0x13 is 19 in decimal, so in this group 19 is set-status and 18 is the heartbeat,
             * with 16 left unassigned.
             */
            public static final byte COM_SET_STATUS = 0x13;//设置状态
            public static final byte COM_GET_IM_HEART  = 18;  //IM心跳
        }
    }
}
