/*
 * Holds the int codes for messages passed between the UI and the native conference layer. The
 * 0x10xx codes go from the UI to the native layer and the 0x20xx codes come back. Each one is a
 * compile-time constant, so the value is copied into calling code at compile time, and changing a
 * value means recompiling every user.
 */
package com.huawei.conference.messages;

final public class EConferenceMsgType {

    //UI => NativeLayer

    /** 进入会议 */
    final static public int UIMSG_JOIN_CONF = 0x1001;
    /** 离开会议 */
    final static public int UIMSG_LEAVE_CONF = 0x1002;
    /** 音频设备 */
    final static public int UIMSG_AUDIO_SETTING = 0x1003;
    /** 查询音频设备列表 */
    final static public int UIMSG_ENUM_AUDIO_DEVICE = 0x1004;
    /** 查询摄像头列表 */
    final static public int UIMSG_ENUM_VIDEO_DEVICE = 0x1005;
    final static public int UIMSG_SEND_CHATMSG = 0x1006;
    /** 设置本地渲染窗口 */
    final static public int UIMSG_SET_VIDEO_VIEW = 0x1007;
    /** 回收视频内存 */
    final static public int UIMSG_RECYCLE_VIDEO_DATA = 0x1009;
    /** 回收共享桌面内存 */
    final static public int UIMSG_RECYCLE_SHAREAD_DATA = 0x1008;
    /** 摄像头切换 */
    final static public int UIMSG_ACTION_VIDEO = 0x1012;
    /** 踢出特定的与会方 */
    final static public int UIMSG_EJECT_USER = 0x1013;
    /** 静音/取消静音 */
    final static public int UIMSG_ACTION_AUDIO = 0x1014;
    /** 设置演讲人 */
    final static public int UIMSG_SET_PRESENTER = 0x1010;
    /** 手机设置演讲人 */
    final static public int UIMSG_STATUS_CHANGE = 0x1011;
    /** 程序进入后台 */
    final static public int UIMSG_ENTER_BACKGROUND = 0x1015;
    /** 程序转入前台 */
    final static public int UIMSG_ENTER_FOREGROUND = 0x1016;
    /** PS网络变更 */
    final static public int UIMSG_MODULE_CHANGE = 0x1017;
    /** PS请求文档 */
    final static public int UIMSG_PS_RENDER_CURPAGE = 0x1018;
    
  //涌现
    /**
     * 请求添加公有云2.0与会方
     */
    final static public int UIMSG_PHONE_STATUS_UPDATE = 0x1020;
    /**
     * 静音、取消静音 涌现
     */
    final static public int UIMSG_PHONE_USER_MUTE = 0x1021;
    /**
     * 删除与会方 涌现
     */
    final static public int UIMSG_PHONE_USER_DELETE = 0x1022;
    /**
     *  结束会议
     */
    final static public int UIMSG_TERMINATE_CONF = 0x1023;
    /**
     * 登录其他终端的会议
     */
    final static public int UIMSG_GET_PARAM_FROM_PORTAL = 0x1024;
    /**
     * 获取辅流数据，或停止获取辅流数据
     */
    final public static int UIMSG_GET_SHARE_DATA = 0x1025;

    
    /////////////////////NaticeLayer=>UI////////////////////
    /** 入会结果消息 */
    final static public int MSG_JOINCONF_RESULT = 0x2001;
    /** 接收聊天消息 */
    final static public int MSG_RECV_CHATMSG = 0x2002;
    /** 活动说话人 */
    final static public int MSG_ACTIVE_TALKER = 0x2003;
    /** 接收到的远程共享桌面数据消息 */
    final static public int MSG_RECV_SHARED_DATA = 0x2004;
    /** 共享桌面的远程端 */
    final static public int MSG_SHARED_INFO = 0x2005;

    /**
     * 0x2000 is the lowest code in the native-to-UI range, one below MSG_JOINCONF_RESULT.
     */
    final static public int MSG_GETPARAM_RESULT = 0x2000;
    
    /** 收到用户状态信息*/
    final static public int MSG_USER_STATUS = 0x2006;
    
    /** 收到会议结束信息 */
    final static public int MSG_CONF_TERMINATE = 0x2007;
    /** 收到服务器端设置主持人信息 */
    final static public int MSG_HOSTER = 0x2008;
    /** 收到服务器端设置演讲人信息 */
    final static public int MSG_PRESENTER = 0x2009;

    /**
     * MSG_PHONE_LEAVE through MSG_PHONE_READY form a separate block from 0x2040 to 0x2043.
     */
    final static public int MSG_PHONE_LEAVE = 0x2040;
    /** 手机端用户进入会议 */
    final static public int MSG_PHONE_ENTER = 0x2041;
    /** 手机端用户状态更新 */
    final static public int MSG_PHONE_UPDATE = 0x2042;
    /** 手机端用户进入成功 */
    final static public int MSG_PHONE_READY = 0x2043;
    //VideoData => UI
    final static public int MSG_VIDEO_DATA = 0x2015;

    /** 协作服务掉线*/
    final static public int MSG_NET_BROKEN = 0x2014;
    
    final static public int MSG_STATUS_CHANGE = 0x2016;
    
    final static public int MSG_USER_JOIN = 0x2012;
    
    final static public int MSG_USER_LEAVE = 0x2013;
    
    final static public int MSG_ENUM_AUDIO_RESULT = 0x2010;
    
    final static public int MSG_ENUM_VIDEO_RESULT = 0x2011;
    
    final static public int MSG_USER_CAMERA_INFO = 0x2017;
    
    /**
     * 0x201A is the hex value after MSG_USER_EJECTED's 0x2019, while MSG_STOP_SHARING takes
     * 0x2018.
     */
    final static public int MSG_START_SHARING = 0x201A;
    
    final static public int MSG_STOP_SHARING = 0x2018;
    
    final static public int MSG_USER_EJECTED = 0x2019;
    
}
