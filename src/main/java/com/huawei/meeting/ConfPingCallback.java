package com.huawei.meeting;

import android.support.annotation.NonNull;

import com.huawei.meeting.common.PingServerResult;

import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Waits for a single ping result and releases the thread waiting on the latch. A heartbeat runs on
 * a private single-thread scheduler until a final result arrives.
 */
public class ConfPingCallback implements PingCallback {
    private PingServerResult pingResult;

    private CountDownLatch pingLatch;

    private ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();

    public ConfPingCallback(@NonNull PingServerResult pingResult, @NonNull CountDownLatch pingLatch) {
        this.pingResult = pingResult;
        this.pingLatch = pingLatch;

        ///启动单独线程心跳。
        TimerTask confHeartBeatTimerTask = new ConfPingCallback.PingTimerTask();
        // The heartbeat starts at once and repeats every 20 ms. It stops in pingMsgNotify on a final
        // result, which ConfPingUtil also reports itself when the ping never starts.
        service.scheduleAtFixedRate(confHeartBeatTimerTask, 0,20, TimeUnit.MILLISECONDS);
    }

    /**
     * ping IP
     *
     * @param failIP     失败IP
     * @param succIP     成功IP
     * @param notifyType 结果类型
     * @param delay      回包最大延时
     * @param avgDealy   平均时间
     * @param lossRate   丢包率
     */
    @Override
    public void pingMsgNotify(int failIP, String succIP, int notifyType, int delay,
                              int avgDealy, int lossRate) {
        // Type 2 is a success, and succIP becomes the chosen server. Type 1 is ignored, and the
        // method keeps waiting with the heartbeat still running. Any other type is a failure, with
        // an empty server.
        switch (notifyType) {
            case 2:
                pingResult.setResult(0);
                pingResult.setServer(succIP);
                break;

            case 1:
              return;

            default:
                pingResult.setResult(-1);
                pingResult.setServer("");
                break;
        }

        // The heartbeat is stopped before the latch is released, so the waiting thread never
        // resumes with the scheduler still firing.
        service.shutdownNow();
        pingLatch.countDown();
    }

    private static class PingTimerTask extends TimerTask {
        @Override
        public void run() {
            Conference.getInstance().confHeartBeat(0);
        }
    }
}
