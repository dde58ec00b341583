/*
 * Contract for a popup menu that can be shown on demand.
 */
package com.huawei.espace.widget.menu;

/**
 * 菜单PopupWindow接口
 */

public interface IMenuPopupWindow {

    void showMenuWindow();

}
