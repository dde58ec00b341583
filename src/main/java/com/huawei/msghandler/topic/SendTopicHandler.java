package com.huawei.msghandler.topic;

import android.text.TextUtils;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.ExecuteResult;
import com.huawei.data.topic.Topic;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.PubCircleTopic;
import com.huawei.ecs.mip.msg.PubCircleTopicAck;
import com.huawei.factory.ResourceGenerator;
import com.huawei.http.FileUploader;
import com.huawei.module.topic.TopicCache;
import com.huawei.module.topic.WorkCircleFunc;
import com.huawei.msghandler.ecs.EcsRequester;
import com.huawei.msghandler.json.body.LinkDataJsonBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Publishes a topic of the user's circle: the topic is shown at once as being sent, its pictures
 * or video are uploaded first, then the topic goes to the server; the outcome is broadcast on the
 * send_topic action.
 */
public class SendTopicHandler extends EcsRequester
{
    /**
     * 30 seconds, for the topic request that follows the uploads.
     */
    private static final int TOPIC_WAIT_TIME = 30 * 1000;

    /**
     * Media type passed to ResourceGenerator for a picture.
     */
    private static final int PICTURE = 3;

    private static final int VIDEO = 2;

    private final Topic topic;

    /**
     * The card of a topic that shares a link; its picture is uploaded like a topic's media.
     */
    private LinkDataJsonBody linkData;

    private final List<String> umList = new ArrayList<String>();

    private int uploadsLeft;

    private boolean failed;

    /**
     * Sends a topic again whose sending failed.
     *
     * @param needToast kept by the sending screen; the outcome reaches every topic screen through
     *            the send broadcast
     */
    public SendTopicHandler(Topic topic, boolean needToast)
    {
        this.topic = topic;
    }

    /**
     * A new topic of text and pictures, or of text and one video.
     */
    public SendTopicHandler(String owner, String content, List<String> mediaPaths, boolean isVideo,
            boolean needToast)
    {
        this(new Topic(owner, content, UUID.randomUUID().toString()), needToast);
        List<MediaResource> contents = new ArrayList<MediaResource>();
        if (mediaPaths != null)
        {
            for (String path : mediaPaths)
            {
                // A path that yields no resource is left out. If none is left, the topic goes out
                // as text.
                MediaResource media = new ResourceGenerator(path, isVideo ? VIDEO : PICTURE).parseMediaResource(owner,
                        0);
                if (media != null)
                {
                    contents.add(media);
                }
            }
        }
        topic.setContents(contents);
        topic.setContentType(contents.isEmpty() ? Topic.ContentType.TXT : Topic.ContentType.MEDIA);
    }

    /**
     * A new topic that shares a link, with the user's comment on it.
     */
    public SendTopicHandler(String owner, LinkDataJsonBody linkData)
    {
        this(new Topic(owner, linkData.getComment(), UUID.randomUUID().toString()), true);
        this.linkData = linkData;
        topic.setContentType(Topic.ContentType.CARD);
        // The card is encoded now so it shows while sending. It is encoded again once its picture
        // is uploaded, so it then carries the remote address.
        topic.setJsonString(linkData.encodeJson());
    }

    public Topic getTopic()
    {
        return topic;
    }

    /**
     * Shows the topic as being sent, then uploads what it carries; the topic itself is sent once
     * every upload succeeded.
     */
    public ExecuteResult sendRequest()
    {
        // The wait is set before anything is sent, because the request may go out here or later
        // from an upload callback.
        setWaitTime(TOPIC_WAIT_TIME);
        topic.setSendState(Topic.SendState.SENDING);
        TopicCache.getIns().addTopic(topic);
        // The id is -1 because no request exists yet. This broadcast only shows the topic as being
        // sent.
        broadcast(-1, 1, ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS);

        List<MediaResource> uploads = new ArrayList<MediaResource>();
        if (linkData != null)
        {
            // Only a picture that exists on this device is uploaded. An empty or missing path
            // sends the card as it is.
            MediaResource picture = localPicture(linkData.imgUrl);
            if (picture != null)
            {
                uploads.add(picture);
            }
        }
        else if (topic.getContents() != null)
        {
            uploads.addAll(topic.getContents());
        }
        if (uploads.isEmpty())
        {
            // With nothing to upload, the topic goes straight to the server and the result of that
            // send is returned.
            return sendRequest(newPubCircleTopic());
        }
        // The count is set before any upload starts, since an upload may finish before this loop
        // ends.
        uploadsLeft = uploads.size();
        for (MediaResource media : uploads)
        {
            onlyDoUpload(new TopicFileUploader(media), media);
        }
        // True means only that the uploads started; the outcome arrives later by broadcast.
        return new ExecuteResult(true);
    }

    private MediaResource localPicture(String path)
    {
        if (TextUtils.isEmpty(path) || !new File(path).exists())
        {
            return null;
        }
        return new ResourceGenerator(path, PICTURE).parseMediaResource(topic.getOwnerID(), 0);
    }

    /**
     * Uploads one picture or video of the topic.
     */
    public void onlyDoUpload(FileUploader upload, MediaResource mr)
    {
        upload.upload();
    }

    private synchronized void onUploaded(MediaResource media, String fileId)
    {
        // Once an upload has failed, later successes are ignored, so a topic already shown as
        // failed is never sent.
        if (failed)
        {
            return;
        }
        String remote = media.toString(fileId);
        if (linkData != null)
        {
            linkData.imgUrl = remote;
            topic.setJsonString(linkData.encodeJson());
        }
        else
        {
            // umList follows the order in which the uploads finish, not the order of the pictures.
            umList.add(remote);
        }
        uploadsLeft--;
        // With three pictures, the third success sends the topic. The count and the failed flag
        // share this handler's lock.
        if (uploadsLeft == 0)
        {
            sendRequest(newPubCircleTopic());
        }
    }

    private synchronized void onUploadFailed()
    {
        // Several uploads may fail; only the first one marks the topic failed and broadcasts.
        if (!failed)
        {
            failed = true;
            notifyFail();
        }
    }

    private PubCircleTopic newPubCircleTopic()
    {
        PubCircleTopic request = topic.newPubCircleTopic();
        // For a card topic umList stays empty, because its picture address travels in the JSON.
        request.setUmList(umList);
        return request;
    }

    @Override
    public void onResponse(BaseMsg msg)
    {
        // An answer of another type counts as a failed send.
        if (!(msg instanceof PubCircleTopicAck))
        {
            notifyFail();
            return;
        }
        PubCircleTopicAck ack = (PubCircleTopicAck) msg;
        ResponseCodeHandler.ResponseCode code = ResponseCodeHandler.getResponseCode(
                ResponseCodeHandler.ServerType.MAA, ack.errid());
        // Only errid 0 is success; any other code leaves the topic failed. The mapped code is
        // broadcast either way.
        if (ack.errid() == 0)
        {
            topic.updateWhenSuccess(ack.getTopicId());
        }
        else
        {
            topic.saveSendState(-1);
        }
        // The cache is updated in both cases so the circle shows the new state.
        TopicCache.getIns().replaceTopic(topic);
        broadcast(msg.id(), 1, code);
    }

    /**
     * The topic could not be sent: it stays in the circle as failed, ready to be sent again.
     */
    public void notifyFail()
    {
        topic.saveSendState(-1);
        TopicCache.getIns().replaceTopic(topic);
        // The id is -1 and the code is null because a failure may have no request behind it;
        // result 0 tells the screens it failed.
        broadcast(-1, 0, null);
    }

    @Override
    public void onNetWorkError(BaseMsg msg, int errorCode)
    {
        // A request that was not sent or got no answer in time ends like a failed upload.
        notifyFail();
    }

    private void broadcast(int id, int result, ResponseCodeHandler.ResponseCode code)
    {
        WorkCircleFunc.WorkCircleReceiveData data = new WorkCircleFunc.WorkCircleReceiveData(id, result, code, null);
        data.setTopicId(topic.getTopicId());
        WorkCircleFunc.getIns().sendBroadcast(getAction(), data);
    }

    @Override
    public String getAction()
    {
        return "com.huawei.espace.action_send_topic";
    }

    /**
     * One uploader per media file. Its success or failure is reported back into this handler under
     * its lock.
     */
    private class TopicFileUploader extends FileUploader<Topic>
    {
        TopicFileUploader(MediaResource media)
        {
            super(topic, media);
        }

        @Override
        public NormalParam getParam()
        {
            return new NormalParam(NormalParam.CIRCLE);
        }

        @Override
        public void onSuccess(String fileId, String fileUrl)
        {
            onUploaded(resource, fileId);
        }

        @Override
        public void onFail(int status)
        {
            onUploadFailed();
        }
    }
}
