/*
 * Callbacks RLReceiverBehavior makes after filtering broadcast results; each passes nothing or a
 * single value.
 */
package com.huawei.espace.module.main.logic;

import java.util.List;

public interface OnRLReceiverListener
{
    void onMessageIncoming();
    
    void onConnectToServer();
    
    void onStateChange(List<String> accounts);
    
    void onContactSynced();
    
    void onSearchContact(String account);
    
    void onRecentDataChange();
    
}
