/*
 * Sends a topic comment through AutoSendProcess so that it is resent until a final reply arrives,
 * and registers itself in AutoCancelStack under the comment id so it can be cancelled. The inner
 * handler builds the process in its constructor, so the process exists before sendForFirst is
 * called. The request goes out through the process; replies reach the handler's onAck, and the
 * outcome reaches the subclass's handleResponse.
 */
package com.huawei.msghandler.auto;

import com.huawei.data.ExecuteResult;
import com.huawei.data.topic.TopicComment;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.proxy.MsgCallback;
import com.huawei.ecs.mip.proxy.TimedoutCallback;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.msghandler.auto.cancel.AutoCancel;
import com.huawei.msghandler.auto.cancel.AutoCancelStack;
import com.huawei.msghandler.topic.SendTopicCommentHandler;

public abstract class AutoSendComment implements AutoCancel
{
    private static final int TIMEOUT = 30 * 1000;
    
    private static final String SEND_CALLBACK = "Send Callback";
    
    private static final String TIMEOUT_CALLBACK = "Timeout Callback";
    
    private AutoSendCommentHandler autoSendCommentHandler;
    
    private AutoSendProcess process;
    
    public AutoSendComment(TopicComment comment)
    {
        autoSendCommentHandler = new AutoSendCommentHandler(comment);
    }
    
    public ExecuteResult sendForFirst()
    {
        // Registering before sending lets a cancel reach this object while the first send is still
        // in progress.
        String key = keyForCancel();
        AutoCancelStack.getIns().addAutoCancel(key, this);
        return autoSendCommentHandler.sendRequest();
    }
    
    public String keyForCancel()
    {
        return autoSendCommentHandler.getComment().getCommentId();
    }
    
    @Override
    public void cancel()
    {
        // Stops further resends and login-triggered retries; a message already handed to the proxy
        // is not withdrawn here.
        if (process != null)
        {
            process.cancel();
        }
    }
    
    protected abstract void handleResponse(boolean ok, String msg);
    
    private class AutoSendCommentHandler extends SendTopicCommentHandler
    {
        public AutoSendCommentHandler(TopicComment tc)
        {
            super(tc);
            
            MsgCallback msgCallBack = new MsgCallback(SEND_CALLBACK)
            {
                @Override
                public void onMsg(BaseMsg msg)
                {
                    super.onMsg(msg);
                    onAck(msg);
                }
            };
            // The 30000 ms wait given here becomes the process's per-attempt wait, so its watchdog
            // fires after 30000 + 5000 = 35000 ms.
            TimedoutCallback timeoutCallBack = new TimedoutCallback(TIMEOUT_CALLBACK, this, TIMEOUT, getArg())
            {
                @Override
                public void onMsg(BaseMsg msg)
                {
                    super.onMsg(msg);
                    // Reached only once the process stops intercepting timeouts; error value -1 is
                    // reported against the request id.
                    notifyError(msg.id(), -1);
                    Logger.info("Hw_Auto", "Sno#" + msg.getSno());
                }
            };
            process = new AutoSendProcess(getArg(), msgCallBack, timeoutCallBack);
            // With the overall window disabled, checkTimeout never reports expiry, so resending
            // continues until a final reply or a cancel.
            process.setNoTimeOut(true);
        }
        
        @Override
        public void handleResponse(boolean ok, String msg)
        {
            AutoSendComment.this.handleResponse(ok, msg);
        }
        
        @Override
        public ExecuteResult sendRequest()
        {
            // The result reflects only whether the first handover to the proxy succeeded; after a
            // false result the retry timer is already running.
            return new ExecuteResult(process.sendForFirst());
        }
    }
}
