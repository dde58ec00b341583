/*
 * Stateless helpers for video playback. They read a topic's first media resource, build its local
 * circle path, and ask the WorkCircleFunc and UmFunc singletons about download or transfer state.
 */
package com.huawei.espace.module.chat.logic;

import com.huawei.data.entity.InstantMessage;
import com.huawei.data.topic.Topic;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.module.topic.WorkCircleFunc;
import com.huawei.module.um.UmFunc;
import com.huawei.module.um.UmReceiveData;
import com.huawei.module.um.UmUtil;

import java.util.List;

public class VideoPlayerHelper
{
    /**
     * Returns the first content resource, or null when the topic is null or its content list is
     * null or empty.
     */
    public MediaResource getMeidaResource(Topic topicInfo)
    {
        MediaResource result = null;
        if(topicInfo == null)
        {
            return null;
        }
        List<MediaResource> resList = topicInfo.getContents();
        if(resList == null || resList.isEmpty())
        {
            return null;
        }
        
        result = resList.get(0);
        return result;
    }

    public String getVideoPath(Topic topicInfo, MediaResource res)
    {
        return UmUtil.createCircleResPath(topicInfo.getOwnerID(), topicInfo.getTopicId(), res.getName());
    }
    
    public boolean isMediaDownloading(Topic topicInfo,MediaResource res)
    {
        return WorkCircleFunc.getIns().isTopicMediaInDownload(topicInfo.getTopicId(),res, false);
    }
    
    /**
     * Compares message ids and media ids with ==. A null message or resource, or null msg or media
     * fields in data, gives false.
     */
    public boolean isCurrentVideo(UmReceiveData data, InstantMessage wrappedMsg, MediaResource res)
    {
        if(wrappedMsg == null || res==null)
        {
            return false;
        }
        return ((data.msg != null)
                && (data.msg.getId() == wrappedMsg.getId())
                && (data.media != null)
                && (data.media.getMediaId() == res.getMediaId())
                );
    }
    
    /**
     * isOa selects the public transfer check; both checks ask about the full file, not the
     * thumbnail.
     */
    public boolean isInTransFile(InstantMessage wrappedMsg, MediaResource res,boolean isOa)
    {
        if(isOa)
        {
            return UmFunc.getIns().isPublicInTransFile(wrappedMsg.getId(),
                    res.getMediaId(),
                    false);
        }
        return UmFunc.getIns().isInTransFile(wrappedMsg.getId(),
                res.getMediaId(),
                false);
    }
    
    public boolean isSameTopicId(Topic topic, String topicId)
    {
        // False when either argument is null or the topic ids differ.
        if(topicId == null || topic == null || !topicId.equals(topic.getTopicId()))
        {
            return false;
        }
        return true;
    }
}
