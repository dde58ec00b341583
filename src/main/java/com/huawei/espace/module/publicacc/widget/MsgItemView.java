package com.huawei.espace.module.publicacc.widget;

import java.sql.Timestamp;

/**
 * Steps a message item view uses to fill in its parts.
 */
public interface MsgItemView {
    /**
     * 载入消息标题
     */
    void loadTitle();
    
    /**
     * 载入消息内容
     */
    void loadContent();
    
    /**
     * 载入消息图标
     */
    void loadLogo();
    
    /**
     * 载入时间
     * @param date date
     */
    void loadTime(Timestamp date);
}
