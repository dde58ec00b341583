package com.huawei.module.topic;

import android.widget.ImageView;

import com.huawei.data.topic.Topic;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.http.FileDownloader;

import java.util.HashSet;
import java.util.Set;

/**
 * Shows the pictures and videos of topics, and downloads those that are not on the device yet.
 * Each medium is downloaded once at a time; the screens are told when a download ends.
 */
public class TopicLoaderManager {
    /**
     * Keys of the downloads under way, built by key(); every access locks the set itself.
     */
    private final Set<String> downloading = new HashSet<>();

    private final LoadStrategyGlideTopic loadStrategy = new LoadStrategyGlideTopic();

    private int defaultPic;

    private int defaultVideo;

    /**
     * The images shown while a picture or a video is not loaded.
     */
    public void init(int defaultPic, int defaultVideo) {
        this.defaultPic = defaultPic;
        this.defaultVideo = defaultVideo;
    }

    public void loadTopicPic(Topic topic, MediaResource media, ImageView imageView) {
        TopicFetcherData data = new TopicFetcherData(this, topic, media);
        // Videos show the video placeholder until loaded, all others the picture one; before init
        // both are 0.
        loadStrategy.load(imageView.getContext(), data, imageView, data.isVideo() ? defaultVideo : defaultPic);
    }

    /**
     * Returns false when the medium is downloading already. A size of 0 downloads the whole file,
     * any other its thumbnail of that size.
     */
    public boolean downloadPic(final Topic topic, final MediaResource media, int width, int height) {
        // A thumbnail needs both sides above 0; a 0 or negative side fetches the whole file, under
        // its own key.
        final boolean smallPic = width > 0 && height > 0;
        final String key = key(topic.getTopicId(), media.getRemoteUrl(), smallPic);
        synchronized (downloading) {
            // add returns false when the key is present, so checking and marking happen under one
            // lock and two callers cannot both start the same download.
            if (!downloading.add(key)) {
                return false;
            }
        }
        TopicFetcherData data = new TopicFetcherData(this, topic, media);
        FileDownloader<Topic> downloader = new FileDownloader<Topic>(topic, media) {
            @Override
            public void onSuccess(String domainId, String name) {
                super.onSuccess(domainId, name);
                // The key is freed on success and on failure alike, so a later call may download
                // again.
                removeUrl(topic.getTopicId(), media.getRemoteUrl(), smallPic);
                notifyDownload(WorkCircleFunc.UPDATE_DATA, topic);
            }

            @Override
            public void onFail(int code) {
                super.onFail(code);
                removeUrl(topic.getTopicId(), media.getRemoteUrl(), smallPic);
                notifyDownload(WorkCircleFunc.UPDATE_DATA_FAIL, topic);
            }
        };
        // A thumbnail goes to the thumbnail path, the whole file to the topic's file path.
        return downloader.download(smallPic ? data.getPath() : data.getFilePath(), width, height);
    }

    public void removeUrl(String topicId, String url, boolean smallPic) {
        synchronized (downloading) {
            downloading.remove(key(topicId, url, smallPic));
        }
    }

    public boolean isTopicMediaInDownload(String topicId, MediaResource media, boolean asPic) {
        synchronized (downloading) {
            return downloading.contains(key(topicId, media.getRemoteUrl(), asPic));
        }
    }

    private static String key(String topicId, String url, boolean smallPic) {
        // The size flag is part of the key, so a medium's thumbnail and whole file may download at
        // the same time, e.g. "t1|u|true" and "t1|u|false".
        return topicId + '|' + url + '|' + smallPic;
    }

    private static void notifyDownload(String action, Topic topic) {
        // The broadcast carries only the topic id; screens find the topic by it.
        WorkCircleFunc.WorkCircleReceiveData data = new WorkCircleFunc.WorkCircleReceiveData();
        data.setTopicId(topic.getTopicId());
        WorkCircleFunc.getIns().sendBroadcast(action, data);
    }
}
