/*
 * Wraps one request so that it is resent until a final reply, a cancel or the end of the overall
 * window. The caller's callbacks are hidden behind interceptors passed to Proxy.sendMsg, and
 * onInterceptResponse decides for each reply or timeout whether to swallow it and resend, or
 * forward it with the first sequence number restored. Resends come from three sources: a 3 s retry
 * timer, an AutoResponseWait watchdog armed after every accepted send, and login-success
 * broadcasts from AutoManager. A single-permit semaphore makes reply handling wait for
 * sendForFirst, so firstSno is stored before any reply is forwarded.
 */
package com.huawei.msghandler.auto;

import com.huawei.common.res.LocService;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.MessageErrorMsg;
import com.huawei.ecs.mip.common.RootErrorMsg;
import com.huawei.ecs.mip.proxy.MsgCallback;
import com.huawei.ecs.mip.proxy.Proxy;
import com.huawei.ecs.mip.proxy.TimedoutCallback;
import com.huawei.ecs.mtk.log.Logger;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Semaphore;

/**
 * Sends a message and keeps resending it while there is no connection or no valid response,
 * until it is acknowledged, cancelled or timed out.
 */
public final class AutoSendProcess extends AbsAutoProcess implements AutoResponseWait.ResponseWait,
    AutoManager.OnLoginListener
{
    private static final int DEFAULT_PER_WAIT_TIME = 30 * 1000;
    
    /**
     * Slack added to the per-attempt wait so that the watchdog fires 5 s after the interceptor
     * timeout, e.g. 30000 + 5000 = 35000 ms.
     */
    private static final int MORE_PER_WAIT_TIME = 5 * 1000;
    
    private static final String RESEND_MESSAGE = "Resend Message";
    
    private static final String INTERCEPT_TIMEOUT = "Intercept Timeout";
    
    private static final String INTERCEPT_RESPONSE = "Intercept Response";
    
    private static final String SUCCESS = "success";
    
    private BaseMsg arg;
    
    private MsgCallback msgCallbackIn;
    
    private MsgCallback msgCallbackOut;
    
    private TimedoutCallback timeoutCallbackIn;
    
    private TimedoutCallback timeoutCallbackOut;
    
    private AutoResponseWait autoResponseWait;
    
    /**
     * Every reply is stamped with this number before it reaches the caller, so the caller always
     * sees the number the first send produced.
     */
    private short firstSno = 0;
    
    private int perWaitTime = DEFAULT_PER_WAIT_TIME;
    
    private Timer autoSendTimer;
    
    private Semaphore semaphore = new Semaphore(1);
    
    private AutoManager manager = AutoManager.instance();
    
    public AutoSendProcess(BaseMsg arg, MsgCallback msgCB, TimedoutCallback timeoutCB)
    {
        if (arg == null)
        {
            throw new IllegalArgumentException("arg is null");
        }
        this.arg = arg;
        
        msgCallbackIn = msgCB;
        // Registered with the proxy in place of the caller's callback on every send, so each reply
        // first passes through onInterceptResponse.
        msgCallbackOut = new LocalMsgCallback(INTERCEPT_RESPONSE);
        
        if (timeoutCB != null)
        {
            timeoutCallbackIn = timeoutCB;
            // The caller's wait also sets the interceptor timeout created below and the watchdog
            // period.
            perWaitTime = timeoutCallbackIn.waitMillis();
        }
        timeoutCallbackOut = new OutTimeOutCallback(INTERCEPT_TIMEOUT, perWaitTime, this.arg);
        autoResponseWait = new AutoResponseWait(this);
    }
    
    private final class LocalMsgCallback extends MsgCallback
    {
        
        public LocalMsgCallback(String name)
        {
            super(name);
        }
        
        @Override
        public void onMsg(final BaseMsg msg)
        {
            try
            {
                // Blocks while sendForFirst holds the permit, so a fast reply is examined only
                // after firstSno and the callback id are set.
                semaphore.acquire();
            }
            catch (InterruptedException e)
            {
                Logger.info("Hw_Auto", "e#" + e);
            }
            
            if (onInterceptResponse(msg, false))
            {
                Logger.info("Hw_Auto", "intercept response#" + msg.getSno());
                semaphore.release();
                return;
            }
            
            if (null != msgCallbackIn)
            {
                // The reply may answer a resend, so it is restamped with the first sequence number
                // before it is forwarded.
                msg.setSno(firstSno);
                msgCallbackIn.onMsg(msg);
            }
            
            Logger.info("Hw_Auto", "msg response#" + msg.getSno());
            semaphore.release();
        }
    }
    
    private final class OutTimeOutCallback extends TimedoutCallback
    {
        public OutTimeOutCallback(String name, int waitMillis, BaseMsg rqst)
        {
            super(name, null, waitMillis, rqst);
        }
        
        @Override
        public void onMsg(BaseMsg msg)
        {
            // An interceptor timeout is swallowed while retrying is still allowed, and forwarded
            // to the caller only once the process has given up.
            super.onMsg(msg);
            if (onInterceptResponse(msg, true))
            {
                Logger.info("Hw_Auto", "intercept timeout#" + msg.getSno());
                return;
            }
            
            if (timeoutCallbackIn != null)
            {
                msg.setSno(firstSno);
                timeoutCallbackIn.onMsg(msg);
            }
        }
    }
    
    private boolean onInterceptResponse(BaseMsg msg, boolean isTimeOut)
    {
        // Any reply or timeout means the current attempt is over, so its watchdog is disarmed
        // before deciding.
        autoResponseWait.cancelWaitTimer();
        
        // Once cancelled or past the window, the event is forwarded to the caller and login
        // broadcasts stop reaching this process.
        if (canceled || checkTimeout())
        {
            manager.removeListener(this);
            return false;
        }
        
        // On timeout the request is resent at once if possible, otherwise the 3 s retry timer
        // takes over; either way the event is swallowed.
        if (isTimeOut)
        {
            cancelAutoSendTimer();
            if (!checkConnect() || !sendMsgByProxy())
            {
                startAutoSendTimer();
            }
            return true;
        }
        
        if (msg.ok())
        {
            // onInterceptOkAck returning false marks a final reply, which ends retrying and is
            // forwarded.
            if (!onInterceptOkAck(msg))
            {
                Logger.info("Hw_Auto", "sno#" + msg.getSno());
                manager.removeListener(this);
                cancelAutoSendTimer();
                return false;
            }
        }
        else if (msg.errid() == 7)
        {
            // errid 7 is also treated as final: retrying stops and the reply is forwarded.
            Logger.info("Hw_Auto", "error code = 7");
            manager.removeListener(this);
            cancelAutoSendTimer();
            return false;
        }
        
        // Every other reply, whether an intercepted ok reply or another error, is swallowed and a
        // resend is scheduled.
        if (!canceled)
        {
            startAutoSendTimer();
        }
        return true;
        
    }
    
    /**
     * successack应答中拦截有query不成功的情况
     */
    private boolean onInterceptOkAck(BaseMsg msg)
    {
        // A MessageErrorMsg is final when its type is "success" or it carries no query; otherwise
        // it is resent.
        if (msg instanceof MessageErrorMsg)
        {
            MessageErrorMsg msgErr = (MessageErrorMsg) msg;
            if (SUCCESS.equals(msgErr.getType()))
            {
                return false;
            }
            else if (msgErr.getQuery() == null)
            {
                return false;
            }
            return true;
        }
        else if (msg instanceof RootErrorMsg)
        {
            return false;
        }
        
        return true;
    }
    
    /**
     * Delay in ms between retry attempts; a failed attempt schedules the next one, so retries
     * repeat every 3 s.
     */
    private static final int TIMER_TASK = 3 * 1000;
    
    private void cancelAutoSendTimer()
    {
        if (autoSendTimer != null)
        {
            autoSendTimer.cancel();
            autoSendTimer = null;
        }
    }
    
    private void startAutoSendTimer()
    {
        cancelAutoSendTimer();
        
        autoSendTimer = new Timer(RESEND_MESSAGE);
        autoSendTimer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                // Giving up reports a timeout to the caller using the request itself, restamped
                // with firstSno, since no reply exists.
                if (canceled || checkTimeout())
                {
                    autoResponseWait.cancelWaitTimer();
                    Logger.info("Hw_Auto", "timeout#" + firstSno);
                    
                    if (timeoutCallbackIn != null)
                    {
                        arg.setSno(firstSno);
                        timeoutCallbackIn.onMsg(arg);
                    }
                    return;
                }
                
                // Without a usable connection the timer reschedules itself, polling every 3 s
                // until a connection appears or the window ends.
                if (!checkConnect())
                {
                    startAutoSendTimer();
                    return;
                }
                
                if (!sendMsgByProxy())
                {
                    Logger.info("Hw_Auto", "send fail#" + firstSno);
                    
                    startAutoSendTimer();
                }
                else
                {
                    Logger.info("Hw_Auto", "send success#" + firstSno);
                    // After an accepted send, the watchdog armed by sendMsgByProxy takes over from
                    // the retry timer.
                    cancelAutoSendTimer();
                }
            }
        }, TIMER_TASK);
    }
    
    private boolean checkConnect()
    {
        if (LocService.isRequestAble())
        {
            return true;
        }
        else
        {
            Logger.info("Hw_Auto", "not connect#" + firstSno);
            
        }
        return false;
    }
    
    public boolean sendForFirst()
    {
        try
        {
            semaphore.acquire();
        }
        catch (InterruptedException e)
        {
            Logger.info("Hw_Auto", "e#" + e);
        }
        
        // Starts the overall window that checkTimeout measures against.
        timeForFirst = System.currentTimeMillis();
        // Registered so that a later login success resends at once instead of waiting for the
        // retry timer.
        manager.addListener(this);
        
        if (sendMsgByProxy())
        {
            // The caller's callback is given the request id in both branches, because replies to
            // resends are still forwarded to it.
            msgCallbackIn.id(arg.id());
            firstSno = arg.getSno();
            Logger.info("Hw_Auto", "send success first#" + firstSno);
            semaphore.release();
            return true;
        }
        
        msgCallbackIn.id(arg.id());
        firstSno = arg.getSno();
        Logger.info("Hw_Auto", "send fail first#" + firstSno);
        
        semaphore.release();
        
        if (!canceled)
        {
            // A failed first send falls back to the 3 s retry timer unless the process was
            // cancelled meanwhile.
            startAutoSendTimer();
        }
        return false;
    }
    
    private boolean sendMsgByProxy()
    {
        if (canceled)
        {
            return false;
        }
        if (Proxy.sendMsg(arg, msgCallbackOut, timeoutCallbackOut))
        {
            // Each accepted send arms the watchdog; if neither a reply nor the interceptor timeout
            // disarms it, onWaitTimeout resends.
            autoResponseWait.startWaitTimer();
            return true;
        }
        
        return false;
    }
    
    @Override
    public void onWaitTimeout()
    {
        // The watchdog fired without any reply, so it resends directly, or schedules a retry if
        // there is no connection or the send fails.
        if (checkConnect() && sendMsgByProxy())
        {
            return;
        }
        
        if (!canceled)
        {
            startAutoSendTimer();
        }
    }
    
    @Override
    public long getWaitTime()
    {
        return perWaitTime + MORE_PER_WAIT_TIME;
    }
    
    @Override
    public void cancel()
    {
        // Setting canceled makes sendMsgByProxy refuse further sends and makes the next
        // intercepted event pass through to the caller.
        canceled = true;
        cancelAutoSendTimer();
        manager.removeListener(this);
    }
    
    @Override
    public void onLoginSuccess()
    {
        // Withdraws the outstanding interceptor registration, then handles it as a timeout, which
        // resends now or schedules a retry.
        Proxy.cancelMsg(msgCallbackOut);
        onInterceptResponse(arg, true);
    }
}
