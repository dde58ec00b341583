/*
 * Process-wide singleton that owns a lazily created SelfData, which clear discards. initSelfData
 * queues a task on ThreadManager's fixed pool that creates SelfData if needed and calls four of
 * its getters. Later callers then find it already created.
 */
package com.huawei.espace.data.selfinfo;

import com.huawei.concurrent.ThreadManager;

public class SelfDataHandler {

    private static SelfDataHandler ins = new SelfDataHandler();
    private SelfData data;

    public static SelfDataHandler getIns() {
        return ins;
    }

    public SelfData getSelfData() {
        if (data == null) {
            data = new SelfData();
        }
        return data;
    }

    public void clear() {
        this.data = null;
    }

    /**
     * 在后台线程预加载个人设置数据
     */
    public void initSelfData() {
        ThreadManager.getInstance().addToFixedThreadPool(new Runnable() {
            
            @Override
            public void run() {
                // Goes through getSelfData rather than the field, so if clear runs first the task
                // simply creates a new SelfData.
                SelfData selfData = getSelfData();
                selfData.getAutoSetCallState();
                selfData.getCallType();
                selfData.getShowEspaceOffline();
                selfData.getShowAllLocalContact();
            }
        });
    }

}
