package com.huawei.module.topic;

import com.huawei.data.topic.TopicComment;
import com.huawei.ecs.mip.msg.QueryCircleTopicListAck;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the comments of a topic that the server listed.
 */
public final class TopicUtil {
    private TopicUtil() {
    }

    /**
     * Returns null when the topic has no replies.
     */
    public static List<TopicComment> genReplies(QueryCircleTopicListAck.Topic topic) {
        // Null rather than an empty list, so callers must check for null.
        if (topic.getCommentList() == null || topic.getCommentList().isEmpty()) {
            return null;
        }
        List<TopicComment> replies = new ArrayList<>();
        for (QueryCircleTopicListAck.Topic.Comment comment : topic.getCommentList()) {
            // Each reply is tied to the id of the topic it belongs to.
            replies.add(new TopicComment(topic.getTopicId(), comment));
        }
        return replies;
    }

    /**
     * Returns null when nobody liked the topic.
     */
    public static List<TopicComment> genFavors(QueryCircleTopicListAck.Topic topic) {
        // Null rather than an empty list, as for replies; likes are built into TopicComment
        // entries too.
        if (topic.getLikeList() == null || topic.getLikeList().isEmpty()) {
            return null;
        }
        List<TopicComment> favors = new ArrayList<>();
        for (QueryCircleTopicListAck.Topic.Like like : topic.getLikeList()) {
            favors.add(new TopicComment(topic.getTopicId(), like));
        }
        return favors;
    }
}
