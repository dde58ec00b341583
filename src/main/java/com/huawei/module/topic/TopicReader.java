package com.huawei.module.topic;

import android.text.TextUtils;

import com.huawei.data.topic.SimpleTopicItem;
import com.huawei.msghandler.topic.QueryCircleTopicListHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the topics of the circle (owner "") and of persons: the kept ones first, then those that
 * the server has newer or older than the ones shown.
 */
public class TopicReader {
    private final WorkCircleFunc func;

    private final TopicCache cache;

    /**
     * The topics of the circle that the server has, newest first.
     */
    private final List<SimpleTopicItem> serverTopics = new ArrayList<>();

    public TopicReader(WorkCircleFunc func, TopicCache cache) {
        this.func = func;
        this.cache = cache;
    }

    /**
     * Shows the kept topics of the circle.
     */
    public void initReadTopic() {
        // The empty owner stands for the circle, as in request().
        cache.queryFromDatabase("", "");
        func.sendBroadcast(WorkCircleFunc.UPDATE_DATA, null);
    }

    public synchronized void checkNewTopicIds(List<SimpleTopicItem> items) {
        // Replaced rather than merged, so the list holds only the last server answer; callers hand
        // it in newest first.
        serverTopics.clear();
        serverTopics.addAll(items);
    }

    public void queryNewTopic(String owner) {
        // Asks for topics newer than the owner's first kept topic.
        request(owner, cache.getFirstTopicId(owner), QueryCircleTopicListHandler.SEARCH_NEW);
    }

    public void queryOldTopic(String owner) {
        request(owner, cache.getLastTopicId(owner), QueryCircleTopicListHandler.SEARCH_OLD);
    }

    private static void request(String owner, String topicId, int searchType) {
        // An empty or null owner asks for the circle; any other owner for that person's topics.
        if (TextUtils.isEmpty(owner)) {
            new QueryCircleTopicListHandler(topicId, searchType).sendRequest();
        } else {
            new QueryCircleTopicListHandler(owner, topicId, searchType).sendRequest();
        }
    }

    /**
     * Until the server listed its topics, more may come; after, more come unless the topic given
     * is its oldest.
     */
    public synchronized boolean hasMoreTopic(String lastTopicId) {
        // Without a server list or a last topic, the screen keeps offering to load more.
        if (serverTopics.isEmpty() || TextUtils.isEmpty(lastTopicId)) {
            return true;
        }
        // The server list is newest first, so its last item is the oldest topic.
        return !lastTopicId.equals(serverTopics.get(serverTopics.size() - 1).getTopicId());
    }
}
