/*
 * Pairs each light app action with the string key it is known by, and resolves a key back to its
 * constant.
 */
package com.huawei.espace.module.lightapp.entity;

public enum ActionsEntity {
    // 生活号转发消息到单聊
    SHARE_TO_CONTACT("shareToContact"),
    // 生活号转发消息到同事圈
    SHARE_TO_CIRCLE("shareToTimeline"),
    // 生活号转发消息到同事圈(截屏)
    SHARE_CAPTURE("shareCaptureToTimeline"),
    // 打开浏览器
    OPEN_BROWSER("open_browser"),
    // 复制Url
    COPY_URL("copyUrl"),
    // js和native交互配置
    CONFIG("config"),
    // 发送消息
    SEND_MSG("sendMessage"),
    // 请求接收消息
    REQUEST_MSG("requestMessage"),
    // 接收消息
    RECEIVE_MSG("onReceiveMessage"),
    // 显示标题栏
    SHOW_NAVIGATION_BAR("showNavigationBar"),
    // 隐藏标题栏
    HIDE_NAVIGATION_BAR("hideNavigationBar"),
    // 创建会议
    CREATE_CONFERENCE("createConference"),
    // 获取用户头像
    GET_USERS_HEADIMAGE("getUsersHeadImage"),
    // 关闭当前页面
    CLOSE_WINDOW("closeWindow"),
    // 获取用户信息
    GET_USERS_INFO("getUsersInfo"),
    // 打开系统内置输入框
    OPEN_INPUT_PANEL("openInputPanel"),
    // 关闭系统内置输入框
    CLOSE_INPUT_PANEL("closeInputPanel"),
    // 创建群组
    CREATE_GROUP("createGroup"),
    // 获取关注数量
    GET_FEET_COUNT("getFeetCount"),
    // 获取关注列表
    GET_FRIENDS_LIST("getFriendsList"),
    // 打开聊天窗口
    OPEN_CHAT_WINDOW("openChatWindow");

    private String actionKey;

    ActionsEntity(String actionKey) {
        this.actionKey = actionKey;
    }

    public String getActionKey() {
        return actionKey;
    }

    /**
     * Scans all constants with a case-sensitive equals; an unknown or null key returns null. For
     * example, "closeWindow" gives CLOSE_WINDOW, while "CloseWindow" gives null.
     */
    public static ActionsEntity getActionsEntity(String actionKey) {
        ActionsEntity[] entities = values();
        for (ActionsEntity entity : entities) {
            if (entity.getActionKey().equals(actionKey)) {
                return entity;
            }
        }
        return null;
    }

}
