/*
 * Runs queued Command tasks one at a time on an Android Handler, spacing them by a fixed delay.
 * Because the queue is a Stack, the most recently added task runs first.
 */
package com.huawei.espace.common;

import android.os.Handler;

import com.huawei.lang.Command;

import java.util.Stack;

/**
 * 循环 任务<br>
 * 
 */
public class LooperTask implements Runnable, ILooperTask {
    final Handler handler = new Handler();
    final Stack<Command> tasks = new Stack<Command>();

    private long delay = 300L;

    public LooperTask(final long ms) {
        delay = ms;
    }

    @Override
    public void run() {
        // An empty stack ends the chain: nothing is reposted, so tasks added later run only after
        // start is called again.
        if (tasks.isEmpty()) {
            return;
        }

        Command task = tasks.pop();
        task.run(null);
        handler.postDelayed(this, delay);
    }

    @Override
    public void start(final long ms) {
        handler.postDelayed(this, ms);
    }

    public void clear() {
        tasks.clear();
    }

    @Override
    public void stop() {
        clear();
        handler.removeCallbacks(this);
    }

    @Override
    public void addTask(final Command task) {
        tasks.add(task);
    }
}
