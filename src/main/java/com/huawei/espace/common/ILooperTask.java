/*
 * Contract for a delayed runner that executes queued Command tasks.
 */
package com.huawei.espace.common;

import com.huawei.lang.Command;

/**
 * 定时任务服务接口<br>
 * 
 */
public interface ILooperTask {

    public void start(long ms);

    public void stop();

    public void addTask(Command task);
}
