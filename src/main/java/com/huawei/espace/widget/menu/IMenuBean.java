package com.huawei.espace.widget.menu;

/**
 * 菜单接口
 */

public interface IMenuBean {

    /**
     * 设置菜单图片
     */
    void setDraw(int draw);

    /**
     * 设置菜单文本
     */
    void setText(int text);

    /**
     * 设置事件
     */
    void setOnClickListener(MenuBean.MenuListener menuListener);
}
