/*
 * Contract for a main-screen controller: switch pages, open dial or add, report mask visibility,
 * bind views.
 */
package com.huawei.espace.module.main.logic;

import android.app.Activity;

public interface IManager
{
    
    void switchTo(int which);
    
    void switchToDial();
    
    void switchToAdd();
    
    boolean isMaskShown();
    
    void findView(Activity activity);
    
}
