/*
 * Models a circle topic with its text, media resources, card data, and favor and reply comment
 * lists. A topic is built locally for sending, or from a QueryCircleTopicAck or
 * QueryCircleTopicListAck, and server times in seconds become milliseconds on the way in. The
 * favors and replies lists are final and guarded by lock; their setters merge in local comments
 * not yet sent, and getUiFavors and getUiReplies return copies for display. The inner LocLogic
 * writes umList, contents and linkJsonBody, so setUmList and setJsonString also parse media and
 * card data. Identity uses the server topicID when both sides have one, else the local id.
 */
package com.huawei.data.topic;

import android.content.res.Resources;
import android.text.TextUtils;

import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.data.unifiedmessage.ResourcesParser;
import com.huawei.ecs.mip.msg.PubCircleTopic;
import com.huawei.ecs.mip.msg.QueryCircleTopicAck;
import com.huawei.ecs.mip.msg.QueryCircleTopicListAck;
import com.huawei.ecs.mtk.codec.DecodeException;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.DateUtil;
import com.huawei.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Topic {
    /**
     * Converts server seconds to milliseconds, e.g. 1600000000 s becomes 1600000000000 ms.
     */
    private static final long SECOND_TO_MILLISECOND = 1000L;

    /**
     * topic 内容类型
     * 
     */
    public enum ContentType {
        /**
         * 默认值
         */
        CREATE(-1),
        /**
         * 占位文本，表示普通文本类型
         */
        TXT(0),
        /**
         * 占位文本，表示多媒体类型（普通文本+图片+视频）
         */
        MEDIA(1),
        /**
         * 占位文本，表示卡片类型
         */
        CARD(2);

        /**
         * Value sent on the wire; setContentType(int) maps 0, 1 and 2 onto TXT, MEDIA and CARD,
         * and never selects CREATE.
         */
        private int mValue = 0;

        private ContentType(int value) {
            this.mValue = value;
        }

        public int value() {
            return mValue;
        }
    }

    /**
     * 显示标志
     * 
     * 
     */
    public enum ShowState {
        /**
         * 显示
         */
        SHOW(0),
        /**
         * 不显示
         */
        NOT_SHOW(1);

        /**
         * saveTopicValidFlag maps response 0 to SHOW and every other code to NOT_SHOW.
         */
        private int mValue = 0;

        private ShowState(int value) {
            this.mValue = value;
        }

        public int value() {
            return mValue;
        }
    }

    /**
     * 发送状态
     * 
     * 
     */
    public enum SendState {
        /**
         * 发送失败
         */
        FAIL(-1),
        /**
         * 发送成功
         */
        SUCCESS(0),
        /**
         * 正在发送
         */
        SENDING(2);

        /**
         * saveSendState maps -1, 0 and 2 onto these states and any other code to SUCCESS.
         */
        private int mValue = 0;

        private SendState(int value) {
            mValue = value;
        }

        public int value() {
            return mValue;
        }
    }

    /**
     * Guards favors and replies; each method here that reads or changes those lists holds it.
     */
    private final Object lock = new Object();
    /**
     * 自增id
     */
    private int id = -1;
    /**
     * topic id
     */
    private String topicID = null;
    /**
     * setting the content information
     */
    private String content = null;
    /**
     * Written only through LocLogic.setUmList, which also rebuilds contents from it.
     */
    private String umList = null;

    /**
     * Parsed from umList and may be null until setUmList or setContents runs; getMediaResource and
     * getResourceSize handle null.
     */
    private List<MediaResource> contents;
    /**
     * creation time
     */
    private long createTime;
    /**
     * 更新时间
     */
    private long updateTime;
    /**
     * 发送状态
     */
    private SendState sendState = SendState.SUCCESS;

    /**
     * topic是否删除
     */
    private ShowState topicValidFlag = ShowState.SHOW;
    /**
     * topic类型
     */
    private ContentType contentType = ContentType.TXT;
    /**
     * Card JSON; isCard needs it non-empty as well as the CARD content type.
     */
    private String jsonString;
    private LocLogic locLogic = new LocLogic();
    /**
     * Set only through LocLogic.setTopicLinkJsonBody and stays null until a non-empty JSON string
     * is set.
     */
    private TopicLinkJsonBody linkJsonBody;
    private final List<TopicComment> favors = new ArrayList<TopicComment>();
    private final List<TopicComment> replies = new ArrayList<TopicComment>();
    private String ownerID;
    private long startUpTime;

    public Topic() {
    }

    /**
     * constructor a topic
     *
     * @param ownerID
     * @param content
     * @param topicId
     */
    public Topic(String ownerID, String content, String topicId) {
        // A locally created topic takes its creation time from the device clock and stays SENDING
        // until updateWhenSuccess or saveSendState changes it.
        this();
        this.setOwnerID(ownerID);
        this.setContent(content);
        this.setCreateTime(System.currentTimeMillis());
        this.setSendState(SendState.SENDING);
        this.setTopicId(topicId);

    }

    /**
     * 根据服务器的QueryCircleTopicAck生成一条Topic对象
     *
     * @param tid
     * @param ack
     */
    public Topic(String tid, QueryCircleTopicAck ack) {
        this();
        this.setTopicId(tid);
        this.setOwnerID(ack.getTopicOwner());
        this.setContent(ack.getContent());
        // getUmList joins the ack's IDs into one string, and setUmList then parses that string
        // into contents.
        this.setUmList(Topic.getUmList(ack.getUmList()));
        // 服务器提供的是秒，手机上用毫秒
        this.setCreateTime(ack.getTime() * SECOND_TO_MILLISECOND);
        // genReplies and genFavors return null when the ack has no entries, which the setters
        // treat as no server comments; this.replies and this.favors are still empty here, so no
        // local comments are kept.
        this.setReplies(Topic.genReplies(tid, ack));
        this.setFavors(Topic.genFavors(tid, ack));
        this.setUpdateTime(ack.getUpdateTime() * SECOND_TO_MILLISECOND);
        // An unknown type code leaves the default TXT in place.
        this.setContentType(ack.getContentType());
        // The card is decoded only for non-empty JSON.
        this.setJsonString(ack.getNewcontent());
    }

    /**
     * 根据服务器的QueryCircleTopicListAck生成一条Topic对象
     *
     * @param ack
     */
    public Topic(QueryCircleTopicListAck.Topic ack) {
        this();
        this.setTopicId(ack.getTopicId());
        // These match the field defaults; the list ack carries no comments, so favors and replies
        // stay empty.
        this.setSendState(SendState.SUCCESS);
        this.setTopicValidFlag(ShowState.SHOW);
        this.setOwnerID(ack.getTopicOwner());
        this.setContent(ack.getContent());
        this.setContentType(ack.getContentType());
        this.setJsonString(ack.getNewcontent());
        this.setUmList(Topic.getUmList(ack.getUmList()));
        // 服务器提供的是秒，手机上用毫秒
        this.setCreateTime(ack.getTime() * SECOND_TO_MILLISECOND);
        this.setUpdateTime(ack.getUpdateTime() * SECOND_TO_MILLISECOND);
    }

    /**
     * 获取指定用户的收藏，未收藏过返回null
     * 
     * @param fromId
     * @return TopicComment
     */
    public TopicComment getFavorComment(String fromId) {
        // Linear scan under the lock that returns the first favor from fromId, or null.
        synchronized (lock) {
            for (TopicComment comment : favors) {
                if (comment.isFromIdEqual(fromId)) {
                    return comment;
                }
            }
        }
        return null;
    }

    public boolean isSending() {
        return getSendState().equals(SendState.SENDING);
    }

    /**
     * 根据服务器的topic信息更新本地已有的topic信息
     *
     * @param topic
     */
    public void updateByServerTopic(Topic topic) {
        // Copies only the server-owned state: comments, send state, valid flag and update time,
        // while content, IDs and creation time stay local. The comment setters keep this topic's
        // unsent comments alongside the server's.
        this.setFavors(topic.getFavors());
        this.setReplies(topic.getReplies());
        this.setSendState(topic.getSendState());
        this.setTopicValidFlag(topic.getTopicValidFlag());
        this.setUpdateTime(topic.getUpdateTime());
    }

    public String getCreateTimeStr(Resources resource) {
        return DateUtil.getTopicDate(resource, getCreateTime());
    }

    /**
     * 是否为卡片类型数据
     * 
     * @return boolean
     */
    public boolean isCard() {
        // A CARD topic with empty JSON is not treated as a card.
        return contentType == ContentType.CARD && !TextUtils.isEmpty(jsonString);
    }

    /**
     * 获取卡片留言
     * 
     * @return String
     */
    public String getCardComment() {
        String string = null;
        if (linkJsonBody == null) {
            return null;
        }
        string = linkJsonBody.getJsonBody().getComment();
        return string;
    }

    /**
     * 是否相等的id
     * 
     * @param id(int)
     * @return boolean
     */
    public boolean isEqual(int id) {
        return this.id == id;
    }

    /**
     * 
     * 发送成功更新本地ID
     * 
     * @param topicId
     */
    public void updateWhenSuccess(String topicId) {
        // Replaces the local topicID with the server's and resets createTime to now. Since
        // hashCode depends on topicID, a topic held in a hash-based collection should be removed
        // before this call and added again after.
        this.setTopicId(topicId);
        this.setSendState(SendState.SUCCESS);
        this.setCreateTime(System.currentTimeMillis());
    }

    /**
     * 更新标志是否相同
     * 
     * @param flag(ShowState)
     * @return boolean
     */
    public boolean isSameValidFlag(ShowState flag) {
        return topicValidFlag == flag;
    }

    /**
     * 将用户圈中的topic转换成PubCircleTopic对象
     *
     * @return
     */
    public PubCircleTopic newPubCircleTopic() {
        // Builds the outgoing wire message; the content type is sent as its int value, e.g. CARD
        // goes as 2.
        PubCircleTopic circleTopic = new PubCircleTopic();
        circleTopic.setFrom(this.getOwnerID());
        circleTopic.setContent(this.getContent());
        circleTopic.setTopicGUID(this.getTopicId());
        circleTopic.setNewcontent(this.getJsonString());
        circleTopic.setContentType(this.getContentType().value());
        return circleTopic;
    }

    /**
     * 获取卡片数据
     * 
     * @return TopicLinkJsonBody
     */
    public TopicLinkJsonBody getLinkJsonBody() {
        return linkJsonBody;
    }

    /**
     * 获取卡片title
     * 
     * @return String
     */
    public String getCardTitle() {
        return locLogic.getCardTitle();
    }

    /**
     * 设置卡片数据
     *
     * @param linkJsonBody
     */
    public void setLinkDataJsonBodyObject(TopicLinkJsonBody linkJsonBody) {
        // Goes through LocLogic, which also parses the cover image from the body's imgUrl.
        locLogic.setTopicLinkJsonBody(linkJsonBody);
    }

    /**
     * 获取封面资源
     * 
     * @return MediaResource
     */
    public MediaResource getCardImgResource() {
        return locLogic.getCardImgResource();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTopicId() {
        return topicID;
    }

    public void setTopicId(String topicID) {
        this.topicID = topicID;
    }

    public List<MediaResource> getContents() {
        return contents;
    }

    public MediaResource getMediaResource(int position) {
        // Returns null instead of throwing for a negative or too-large position or an absent list,
        // e.g. position 3 with two resources gives null.
        if (null != contents && position >= 0 && position < contents.size()) {
            return contents.get(position);
        }
        return null;
    }

    public int getResourceSize() {
        return null == contents ? 0 : contents.size();
    }

    public void setContents(List<MediaResource> contents) {
        this.contents = contents;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUmList() {
        return umList;
    }

    public void setUmList(String umList) {
        // Replaces both umList and the parsed contents in one step.
        locLogic.setUmList(umList);
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getReplyCount() {
        synchronized (lock) {
            return (null == replies || replies.isEmpty()) ? 0 : replies.size();
        }
    }

    public List<TopicComment> getReplies() {
        synchronized (lock) {
            return replies;
        }
    }

    /**
     * 设置正文评论
     * 
     * @param replies(List<TopicComment>)
     */
    public void setReplies(List<TopicComment> replies) {
        synchronized (lock) {
            // Unsent comments (any state but SUCCESS) are taken from the current list before it is
            // cleared, because the clear would otherwise lose them. For example, current [A
            // SENDING, B SUCCESS] and incoming [C, D] give [A, C, D] sorted; B survives only if
            // the server sends it again.
            List<TopicComment> failedList = getFailedComments(this.replies);
            if (null != replies) {
                failedList.addAll(replies);
            }
            this.replies.clear();
            this.replies.addAll(failedList);
            sortComment(this.replies);
        }
    }

    /**
     * 获取失败的评论
     * 
     * @param comments(List<TopicComment>)
     * @return List<TopicComment>
     */
    private List<TopicComment> getFailedComments(List<TopicComment> comments) {
        return locLogic.getFailedComments(comments);
    }

    public int getFavorCount() {
        synchronized (lock) {
            return (null == favors || favors.isEmpty()) ? 0 : favors.size();
        }
    }

    /**
     * 用于UI的展示用的点赞列表<br>
     * 此列表是一个copy结构的列表，不会存在并发操作的问题<br>
     * 由于是copy列表，耗费内存，谨记不可在性能要求较高的方法中调用。<br>
     * 现用于ListView数据源
     * 
     * @return List<TopicComment>
     */
    public List<TopicComment> getUiFavors() {
        synchronized (lock) {
            // The copy is taken under the lock, so callers can iterate it while other threads
            // change the stored list.
            return new ArrayList<TopicComment>(favors);
        }
    }

    /**
     * 用于UI显示用的回复列表<br>
     * 此列表是一个copy结构的列表，不会存在并发操作的问题<br>
     * 由于是copy列表，耗费内存，谨记不可在性能要求较高的方法中调用。<br>
     * 现用于ListView数据源
     * 
     * @return List<TopicComment>
     */
    public List<TopicComment> getUiReplies() {
        synchronized (lock) {
            return new ArrayList<TopicComment>(replies);
        }
    }

    public List<TopicComment> getFavors() {
        synchronized (lock) {
            return favors;
        }
    }

    /**
     * 设置收藏
     * 
     * @param favors(List<TopicComment>)
     */

    public void setFavors(List<TopicComment> favors) {
        synchronized (lock) {
            List<TopicComment> failedList = getFailedComments(this.favors);
            if (null != favors) {
                failedList.addAll(favors);
            }
            // Favors, unlike replies, pass the merged list through TopicComment.filter before
            // storing it.
            List<TopicComment> filter = TopicComment.filter(failedList);
            this.favors.clear();
            this.favors.addAll(filter);
            sortComment(this.favors);
        }
    }

    /**
     * 移除某条评论
     * 
     * @param comment(TopicComment)
     */
    public void removeComment(TopicComment comment) {
        if (null == comment) {
            return;
        }
        synchronized (lock) {
            // Chooses the list by the comment's type; removal matches by TopicComment.equals.
            if (comment.isTypeFavor()) {
                this.favors.remove(comment);
            }
            else {
                this.replies.remove(comment);
            }
        }
    }

    public SendState getSendState() {
        return sendState;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * 设置发送状态
     * 
     * @param sendState(SendState)
     */
    public void setSendState(SendState sendState) {
        this.sendState = sendState;
    }

    /**
     * 是否发送失败
     * 
     * @return boolean
     */
    public boolean isSendFail() {
        return SendState.FAIL == sendState;
    }

    public boolean isSameSendState(SendState newState) {
        return newState == this.sendState;
    }

    /**
     * 保存发送状态
     * 
     * @param errCode(int)
     */
    public void saveSendState(int errCode) {
        // For example, errCode 5 falls to the default and counts as SUCCESS.
        switch (errCode) {
        case 0:
            setSendState(SendState.SUCCESS);
            break;
        case -1:
            setSendState(SendState.FAIL);
            break;
        case 2:
            setSendState(SendState.SENDING);
            break;
        default:
            setSendState(SendState.SUCCESS);
            break;
        }
    }

    public ShowState getTopicValidFlag() {
        return topicValidFlag;
    }

    public void setTopicValidFlag(ShowState topicValidFlag) {
        this.topicValidFlag = topicValidFlag;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public void setContentType(ContentType contenttype) {
        this.contentType = contenttype;
    }

    /**
     * 设置topic的类型
     * 
     * @param type(int)
     */
    public void setContentType(int type) {
        // Codes other than 0, 1 and 2, including -1, leave the current type unchanged.
        switch (type) {
        case 0:
            setContentType(ContentType.TXT);
            break;
        case 1:
            setContentType(ContentType.MEDIA);
            break;
        case 2:
            setContentType(ContentType.CARD);
            break;
        default:
            break;
        }
    }

    public String getJsonString() {
        return jsonString;
    }

    /**
     * 设置卡片的JsonString
     * 
     * @param jsonString(String)
     */
    public void setJsonString(String jsonString) {
        // A decode failure is only logged, and the body is still attached and jsonString still
        // stored. An empty or null string leaves any earlier linkJsonBody in place while
        // jsonString is overwritten, so isCard then returns false.
        if (!TextUtils.isEmpty(jsonString)) {
            TopicLinkJsonBody linkJsonBody = new TopicLinkJsonBody();
            try {
                linkJsonBody.getJsonBody().decodeJson(jsonString);
            }
            catch (DecodeException e) {
                Logger.debug("Topic", "[CaptureShot Failed]event");
            }
            this.setLinkDataJsonBodyObject(linkJsonBody);
        }
        this.jsonString = jsonString;
    }

    /**
     * 保存显示标志
     * 
     * @param response(int)
     */
    public void saveTopicValidFlag(int response) {
        // For example, responses 1 and -1 both give NOT_SHOW.
        switch (response) {
        case 0:
            setTopicValidFlag(ShowState.SHOW);
            break;

        default:
            setTopicValidFlag(ShowState.NOT_SHOW);
            break;
        }
    }

    public String getOwnerID() {
        return ownerID;
    }

    public void setOwnerID(String from) {
        this.ownerID = from;
    }

    @Override
    public int hashCode() {
        // Topics with a server topicID hash by it alone; otherwise the local id is used.
        return !TextUtils.isEmpty(topicID) ? topicID.hashCode() : id;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Topic) {
            Topic topic = (Topic) o;
            // topicID is compared only when both sides have one; otherwise the local ids decide,
            // so two unsent topics that both have id -1 are equal.
            if (!TextUtils.isEmpty(topicID) && !TextUtils.isEmpty(topic.getTopicId())) {
                return this.topicID.equals(topic.getTopicId());
            }
            return this.id == topic.getId();
        }
        return false;
    }

    /**
     * 添加一条评论
     * 
     * @param comment(TopicComment)
     */
    public void addComment(TopicComment comment) {
        if (null == comment) {
            Logger.error("eSpaceService", "comment null");
            return;
        }

        synchronized (lock) {
            // A new favor is added; a repeat favor from another user marks the stored one unread
            // and copies its comment ID, while a repeat of the user's own favor changes nothing.
            // Replies are added unless an equal one is present. Nothing is re-sorted here, so new
            // comments stay at the end until the next setFavors or setReplies.
            if (comment.isTypeFavor()) {
                if (!TopicComment.containsFavor(this.favors, comment)) {
                    addComment(this.favors, comment);
                }
                // 收藏更新的时候，发现是自己收藏过了，就不在做更新动作
                else if (!comment.isFromIdSelf()) {

                    // 这次是收藏，而且收藏过了，那么以现在的这条为准来更新
                    TopicComment findFavor = TopicComment.findFavor(favors, comment.getFromId());
                    if (null != findFavor) {
                        findFavor.setReadStateToUnRead();
                        findFavor.copyCommentId(comment);
                    }
                }
            }
            else {
                addComment(this.replies, comment);
            }
        }
    }

    /**
     * 添加评论
     * 
     * @param list(List<TopicComment>)
     * @param comment(TopicComment)
     */
    private void addComment(List<TopicComment> list, TopicComment comment) {
        // Duplicates are detected through TopicComment.equals.
        if (list.contains(comment)) {
            return;
        }
        list.add(comment);
    }

    /**
     * Orders comments by numeric commentId; comments whose ID reads as -1 come after the others and
     * are ordered among themselves by local id. A missing or unparsable ID reads as 0.
     */
    private static class MyComparator implements Comparator<TopicComment>, Serializable {

        private static final long serialVersionUID = 6676563809566637618L;

        /**
         * 优先按commentId比较，commentId无法解析时按id比较
         */
        @Override
        public int compare(TopicComment o1, TopicComment o2) {
            String commentId1 = o1.getCommentId();
            String commentId2 = o2.getCommentId();
            long lcommentId1 = StringUtil.stringToLong(commentId1);
            long lcommentId2 = StringUtil.stringToLong(commentId2);
            // A parsed ID sorts before -1, e.g. "12" versus "-1" returns -1; when both are -1 the
            // local ids decide, e.g. 4 versus 7 returns -1.
            if (lcommentId1 == -1 || lcommentId2 == -1) {
                if (lcommentId1 != -1) {
                    return -1;
                }
                if (lcommentId2 != -1) {
                    return 1;
                }
                return o1.getId() < o2.getId() ? -1 : (o1.getId() == o2.getId() ? 0 : 1);
            }
            else {
                // The sign of the difference gives ascending order, e.g. 30 versus 12 gives 18 and
                // returns 1, so 12 comes first.
                long test = lcommentId1 - lcommentId2;
                if (test == 0) {
                    return 0;
                }
                else if (test > 0) {
                    return 1;
                }
                else {
                    return -1;
                }
            }
        }
    }

    private void sortComment(List<TopicComment> list) {

        // Collections.sort is stable, so comments that compare equal keep their merge order, with
        // the kept local comments ahead of the incoming ones.
        Collections.sort(list, new MyComparator());
    }

    /**
     * 供内部使用，专门来处理本地逻辑相关的类，不需要保留
     *
     */
    private class LocLogic {

        /**
         * 获取卡片title
         * 
         * @return String
         */
        public String getCardTitle() {
            String string = null;
            if (linkJsonBody == null) {
                return null;
            }
            string = linkJsonBody.getJsonBody().title;
            return string;
        }

        /**
         * 设置TopicLinkJsonBody 对象，同时解析其中的封面图片资源
         *
         * @param topicLinkJsonBody
         */
        public void setTopicLinkJsonBody(TopicLinkJsonBody topicLinkJsonBody) {
            linkJsonBody = topicLinkJsonBody;
            // Fills the body's image resource from its imgUrl, which getCardImgResource later
            // returns.
            topicLinkJsonBody.parseImgResource(topicLinkJsonBody.getJsonBody().imgUrl);
        }

        /**
         * 获取封面资源
         * 
         * @return MediaResource
         */
        public MediaResource getCardImgResource() {
            if (linkJsonBody == null) {
                return null;
            }
            return linkJsonBody.getImgResource();
        }

        /**
         * 设置多媒体资源
         * 
         * @param umList(String)
         */
        public void setUmList(String umList) {
            Topic.this.umList = umList;
            // Every call replaces contents with a fresh parse of umList.
            ResourcesParser resParser = new ResourcesParser(umList);
            contents = resParser.getResources();
        }

        /**
         * 获取失败的评论
         * 
         * @param comments(List<TopicComment>)
         * @return List<TopicComment>
         */
        private List<TopicComment> getFailedComments(List<TopicComment> comments) {
            List<TopicComment> dueWithList = new ArrayList<TopicComment>();
            for (TopicComment topicComment : comments) {
                // Anything other than SUCCESS counts, so SENDING comments are kept as well as FAIL
                // ones.
                if (topicComment.getSendState() != SendState.SUCCESS) {
                    dueWithList.add(topicComment);
                }
            }
            return dueWithList;
        }
    }

    public long getStartUpTime() {
        return startUpTime;
    }

    public void setStartUpTime(long startUpTime) {
        this.startUpTime = startUpTime;
    }

    /**
     * 根据服务器返回的QueryCircleTopicAck生成回复列表
     *
     * @param tid
     * @param ack
     * @return
     */
    private static List<TopicComment> genReplies(String tid, QueryCircleTopicAck ack) {
        // Returns null rather than an empty list when the ack has no comments.
        List<TopicComment> commentList = null;
        // 构造回复Topic列表
        if (null != ack.getCommentList() && !ack.getCommentList().isEmpty()) {
            commentList = new ArrayList<TopicComment>();
            for (QueryCircleTopicAck.Comment comment : ack.getCommentList()) {
                commentList.add(new TopicComment(tid, comment));
            }
        }
        return commentList;
    }

    /**
     * 根据服务器的QueryCircleTopicAck生成收藏列表
     * 
     * @param tid
     * @param ack
     * @return List<TopicComment>
     */
    public static List<TopicComment> genFavors(String tid, QueryCircleTopicAck ack) {
        // Like genReplies, returns null when the ack has no likes.
        List<TopicComment> likeList = null;
        if (null != ack.getLikeList() && !ack.getLikeList().isEmpty()) {
            likeList = new ArrayList<TopicComment>();
            for (QueryCircleTopicAck.Like like : ack.getLikeList()) {
                likeList.add(new TopicComment(tid, like));
            }
        }
        return likeList;
    }

    /**
     * 将相关联系人依次拼接为列表字符串
     *
     * @param atContacts
     * @return
     */
    public static String getUmList(Collection<String> atContacts) {
        String atList = null;
        // IDs are appended with no separator, e.g. ["a", "b"] gives "ab"; a null or empty
        // collection gives null.
        if (null != atContacts && !atContacts.isEmpty()) {
            StringBuilder listBuilder = new StringBuilder("");
            for (String id : atContacts) {
                listBuilder.append(id);
            }
            atList = listBuilder.toString();
        }
        return atList;
    }

    @Override
    public String toString() {
        // The hash after the bracket comes from topicID when it is set, else from the local id.
        return "Topic [id=" + id + ", topicID=" + topicID + "]" + hashCode();
    }

}
