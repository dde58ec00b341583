/*
 * Callbacks that ChatMenuBar fires when its input-switch button or a menu command is used.
 */
package com.huawei.espace.module.publicacc.widget;

public interface OnMenuBarListener {
    void onSwitchEdit();
    
    void onMenuAction();
    
    boolean isCanMenu();
}
