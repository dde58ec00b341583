/*
 * Strategy for a call-log detail screen. init fills a CLCallback from the launching Intent, and
 * newBroadcast lists the actions to listen for. delete and onDelete handle removal, while the
 * listener methods attach the callback to change notifications. Local and server call logs each
 * get their own implementation.
 */
package com.huawei.espace.module.main.logic;

import android.app.Activity;
import android.content.Intent;

import com.huawei.common.LocalBroadcast;
import com.huawei.data.entity.RecentCallContact;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.service.ServiceProxy;

/**
 * 处理通话记录的逻辑，抽离出来，提供不同的实现类
 * 
 */
public interface CLBehavior
{
    void init(Intent intent, CLCallback callback);
    
    String[] newBroadcast();
    
    void addRightBtnClickListener(BaseActivity activity, RecentCallContact recent);
    
    void delete(Activity activity, ServiceProxy proxy, RecentCallContact recent);
    
    void registerListener(CLCallback callback);
    
    void unregisterListener(CLCallback callback);
    
    void onDelete(LocalBroadcast.ReceiveData receiveData);
}
