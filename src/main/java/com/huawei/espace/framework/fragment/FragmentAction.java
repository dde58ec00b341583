package com.huawei.espace.framework.fragment;

/**
 * fragment的标识
 *
 */
public class FragmentAction
{
    /**
     * 最近联系人界面
     */
    public static final String RECENTCONTROL = "com.huawei.espace.module.main.recentcontrol";
    
    /**
     * 聊天窗口
     */
    public static final String CHAT = "com.huawei.espace.module.chat.chatfragment";
    
}
