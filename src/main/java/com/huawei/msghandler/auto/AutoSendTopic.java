/*
 * Sends a topic with automatic retry: media uploads run through AutoUploadProcess and the topic
 * request through AutoSendProcess, each with a 5-minute window. On first send the object is
 * registered in AutoCancelStack under the topic id, and cancel stops whichever processes have been
 * created by then. The inner handler overrides the upload and send hooks of SendTopicHandler to
 * insert these processes.
 */
package com.huawei.msghandler.auto;

import com.huawei.data.ExecuteResult;
import com.huawei.data.topic.Topic;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.proxy.MsgCallback;
import com.huawei.ecs.mip.proxy.TimedoutCallback;
import com.huawei.http.FileUploader;
import com.huawei.msghandler.auto.cancel.AutoCancel;
import com.huawei.msghandler.auto.cancel.AutoCancelStack;
import com.huawei.msghandler.json.body.LinkDataJsonBody;
import com.huawei.msghandler.topic.SendTopicHandler;

import java.util.List;

public class AutoSendTopic implements AutoCancel
{
    /**
     * 5 * 60 * 1000 = 300000 ms, set explicitly on both processes.
     */
    private static final int MAX_WAIT_TIME = 5 * 60 * 1000;

    /**
     * Per-attempt wait that AutoSendProcess adopts from the timeout callback, so its watchdog
     * fires after 35000 ms.
     */
    private static final int TIMER_CALLBACK = 30 * 1000;

    private static final String SEND_CALLBACK = "Send Callback";

    private static final String TIMEOUT_CALLBACK = "Timeout Callback";

    private AutoUploadProcess uploadProcess;

    private AutoSendProcess sendProcess;

    private AutoSendTopicHandler autoSendTopicHandler;

    public AutoSendTopic(Topic topic, boolean isLink)
    {
        autoSendTopicHandler = new AutoSendTopicHandler(topic, isLink);
    }

    public AutoSendTopic(String title, String content, List<String> media, boolean isLink, boolean isPublic)
    {
        autoSendTopicHandler = new AutoSendTopicHandler(title, content, media, isLink, isPublic);
    }
    
    public AutoSendTopic(String title, LinkDataJsonBody linkData)
    {
        autoSendTopicHandler = new AutoSendTopicHandler(title, linkData);
    }
    
    public ExecuteResult sendForFirst()
    {
        String key = keyForCancel();
        AutoCancelStack.getIns().addAutoCancel(key, this);
        return autoSendTopicHandler.sendRequest();
    }

    public String keyForCancel()
    {
        return autoSendTopicHandler.getTopic().getTopicId();
    }

    @Override
    public void cancel()
    {
        // Either process may still be null if sending has not yet reached that stage.
        if (uploadProcess != null)
        {
            uploadProcess.cancel();
        }

        if (sendProcess != null)
        {
            sendProcess.cancel();
        }
    }

    private class AutoSendTopicHandler extends SendTopicHandler
    {
        public AutoSendTopicHandler(Topic tc, boolean isLink)
        {
            super(tc, isLink);
        }

        public AutoSendTopicHandler(String title, String content, List<String> media, boolean isLink, boolean isPublic)
        {
            super(title, content, media, isLink, isPublic);
        }
        
        public AutoSendTopicHandler(String title, LinkDataJsonBody linkData)
        {
            super(title, linkData);
        }

        @Override
        public void onlyDoUpload(final FileUploader upload, final MediaResource mr)
        {
            // Each upload call replaces this field, so cancel reaches only the most recent upload
            // process.
            uploadProcess = new AutoUploadProcess(upload, mr);
            uploadProcess.setMaxWaitTime(MAX_WAIT_TIME);
            uploadProcess.uploadForFirst();
        }

        @Override
        public ExecuteResult sendRequest(BaseMsg msg)
        {
            MsgCallback msgCallBack = new MsgCallback(SEND_CALLBACK)
            {
                @Override
                public void onMsg(BaseMsg msg)
                {
                    super.onMsg(msg);
                    // Replies forwarded by the process, including those restamped with the first
                    // sequence number, go to the handler's onAck.
                    onAck(msg);
                }
            };
            TimedoutCallback timeoutCallBack = new TimedoutCallback(TIMEOUT_CALLBACK, this, TIMER_CALLBACK, msg)
            {
                @Override
                public void onMsg(BaseMsg msg)
                {
                    super.onMsg(msg);
                    // Called only after the process stops retrying: when it is cancelled or its
                    // 5-minute window has ended.
                    notifyFail();
                }
            };

            // The field is overwritten on each call, so cancel affects only the latest send
            // process.
            sendProcess = new AutoSendProcess(msg, msgCallBack, timeoutCallBack);
            sendProcess.setMaxWaitTime(MAX_WAIT_TIME);
            
            return new ExecuteResult(sendProcess.sendForFirst());
        }
    }
}
