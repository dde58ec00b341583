package com.huawei.module.topic;

import com.huawei.data.topic.Topic;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.module.um.UmUtil;

/**
 * A picture or video of a topic, as its thumbnail is shown: where its files are kept, and how to
 * fetch it.
 */
public class TopicFetcherData {
    /**
     * Media type of a video.
     */
    private static final int MEDIA_VIDEO = 2;

    private final TopicLoaderManager loader;

    private final Topic topic;

    private final MediaResource resource;

    public TopicFetcherData(TopicLoaderManager loader, Topic topic, MediaResource resource) {
        this.loader = loader;
        this.topic = topic;
        this.resource = resource;
    }

    public MediaResource getResource() {
        return resource;
    }

    /**
     * The file of the medium in the topic's folder.
     */
    public String getFilePath() {
        // Built from the owner, the topic and the file name; getPath derives the thumbnail from
        // this path.
        return UmUtil.createCircleResPath(topic.getOwnerID(), topic.getTopicId(), resource.getName());
    }

    /**
     * The thumbnail of the medium.
     */
    public String getPath() {
        return UmUtil.getThumbnailPath(getFilePath());
    }

    /**
     * The local file of a medium that was picked on this device; null for one of the server.
     */
    public String getLocalPath() {
        return resource.getLocalPath();
    }

    public boolean isVideo() {
        // Any media type other than 2 counts as a picture, unknown ones included.
        return resource.getMediaType() == MEDIA_VIDEO;
    }

    public void download(int width, int height) {
        // Goes through the manager so a medium already downloading is not fetched twice; the
        // returned flag is dropped here.
        loader.downloadPic(topic, resource, width, height);
    }
}
