/*
 * Acts as the single entry point of the work circle feature. It owns a topic loader, a relation
 * service, a statistics service, a comment service and a topic reader, shares the cached topic
 * store, and forwards most public calls to them. Server responses and push notices arrive through
 * the handle and onQuery methods, update the cache or services, and usually end in a broadcast
 * named by one of the action constants and carrying a WorkCircleReceiveData. The class itself
 * keeps only two pieces of changing state: a retry counter for invite-list syncing and a map of
 * pending reject requests.
 */
package com.huawei.module.topic;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.huawei.common.abs.BaseBroadcast;
import com.huawei.common.constant.ResponseCodeHandler.ResponseCode;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.data.ExecuteResult;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.circle.CircleInvite;
import com.huawei.data.topic.SimpleTopicItem;
import com.huawei.data.topic.Topic;
import com.huawei.data.topic.TopicComment;
import com.huawei.data.unifiedmessage.CircleBaseResponseData;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.ecs.mip.msg.QueryTopicIdAck;
import com.huawei.ecs.mip.msg.SetCircleRelation;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.framework.BaseFuncReceiveData;
import com.huawei.msghandler.auto.cancel.AutoCancelStack;
import com.huawei.msghandler.topic.CircleRelationHandler;
import com.huawei.msghandler.topic.DelTopicHandler;
import com.huawei.msghandler.topic.HideCircleStateHandler;
import com.huawei.msghandler.topic.QueryCircleTopicHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkCircleFunc extends BaseBroadcast {
    /**
     * Created eagerly when the class loads; with the constructor private, getIns is the only way
     * to reach an instance.
     */
    private static WorkCircleFunc ins = new WorkCircleFunc();

    /**
     * Action names passed to sendBroadcast by the methods below, so receivers can tell the kinds
     * of change apart.
     */
    public static final String NOTIFY_CIRCLE_INVITE_LIST_CHANGED = "circle_notify_invite_list_changed";

    public static final String NOTIFY_NEW_TOPIC = "circle_notify_new_topic";

    public static final String NOTIFY_NEW_COMMENT = "circle_notify_new_comment";

    public static final String ON_CIRCLE_AUTH_CHANGED = "circle_on_circle_auth_changed";

    public static final String ON_CIRCLE_RELATION_CHANGED = "circle_on_circle_relation_changed";

    public static final String ON_FIRST_USE_CONTACT_BACK = "circle_on_first_use_contact_back";

    public static final String UPDATE_DATA = "update_data";

    public static final String UPDATE_DATA_FAIL = "update_data_fail";

    public static final String UPDATE_PROCESS = "update_process";

    /**
     * Operation codes for circle relation records; requestHideCircleInvite sends REJECT_INVITE as
     * the operation type.
     */
    public static final int INVITE = 0;

    public static final int RELIEVE_INVITE = 1;

    public static final int ACCEPT_INVITE = 2;

    public static final int REJECT_INVITE = 3;

    public static final int UNKNOWN_INVITE = 99;

    /**
     * Maps the ExecuteResult id of a sent reject request to the rejected account.
     * handleCircleRelationChangedRespone removes the entry when the reply arrives and only then
     * sends the hide request, so hiding always follows the reject.
     */
    private Map<Integer, String> rejectAndHideRequestId = new HashMap<Integer, String>();

    private static final int MAX_RETRY_NUM = 5;

    private static final int TEN = 10;

    /**
     * Counts consecutive invite-list sync retries; it goes back to 0 on success or when retrying
     * stops.
     */
    private int curRetryNum = 0;

    private final TopicLoaderManager loaderManager = new TopicLoaderManager();

    private final TopicRelationService topicRelationManager = new TopicRelationService();

    private final RelationStaticsCountService relationStaticsCountService = new RelationStaticsCountService();

    /**
     * The same cache instance is handed to the topic reader, so both see the same topic lists.
     */
    private final TopicCache topicCache = TopicCache.getIns();

    /**
     * The comment service and reader are given this instance so they can call back into it.
     */
    private final CommentService commentService = new CommentService(this);

    private final TopicReader topicReader = new TopicReader(this, topicCache);

    private WorkCircleFunc() {
    }

    /**
     * 删除主题后调用
     */
    public void delTopicSuccess() {

        // The empty id selects the main topic list. If a deletion leaves it with fewer than 10
        // topics (for example 9), older topics are requested to refill it.
        if (getIns().topicCache.getTopics("").size() < 10){
            queryOldTopic("");

        }

    }

    public void replyTopic(String account, String commentId, String content) {
        commentService.replyTopic(account, commentId, content);
    }

    public void removeComment(TopicComment comment) {
        commentService.removeComment(comment, true);
    }

    public void updateTopicComments(Topic topic) {
        // The cached copy of the same topic, looked up by id, is passed next to the incoming one
        // so the comment service can compare or merge them.
        Topic fav = topicCache.getTopicByTopicId(topic.getTopicId());
        commentService.updateTopicComments(topic, fav);
    }

    public void initTopicData(int beginIndex, int queryNum) {
        // Order matters here: the reader and the relation query start first, the current circle
        // state is broadcast, then comments are set up, and finally the loader gets the paging
        // range.
        topicReader.initReadTopic();
        topicRelationManager.queryAllRelations();

        notifyWorkCircleState();
        commentService.init();
        loaderManager.init(beginIndex, queryNum);
    }

    public static WorkCircleFunc getIns() {
        return ins;
    }

    public String getStaticsShowStr(Context ctx) {
        return relationStaticsCountService.getStaticsShowStr(ctx,
                getCircleRelationNumber());
    }

    public int getCircleRelationNumber() {
        return topicRelationManager.getCircleRelationNumber();
    }

    public List<CircleInvite> getNewInviteList() {
        return topicRelationManager.getNewInviteList();
    }

    public int getCircleRelationByAccount(String account) {
        return topicRelationManager.getCircleRelationByAccount(account);
    }

    /**
     * 同步圈关系
     */
    public void handleSyncCircleInviteList(ResponseCode status,
            boolean isNotifyStateChanged) {
        // 同步成功
        if (status == ResponseCode.REQUEST_SUCCESS) {
            // Only a successful sync can broadcast the state change, and only when the caller asks
            // for it.
            if (isNotifyStateChanged) {
                notifyWorkCircleState();
            }
            curRetryNum = 0;
        }
        // 同步数据失败时短连接5次重试机制
        else if (isServerSupport(status) && curRetryNum < MAX_RETRY_NUM) {
            // Retry rule traced: a failure with the counter at 0 resyncs and sets it to 1, and so
            // on, until a failure with the counter at 4 resyncs and sets it to 5. The next failure
            // falls to the else branch and resets it, so there are at most five retries in a row.
            syncCircleInviteList(false);
            curRetryNum++;
        }
        else {
            curRetryNum = 0;
        }
    }

    /**
     * A retry counts as worthwhile only while the own account is connected and the reply code is
     * not NO_MSG_SERVER.
     */
    private boolean isServerSupport(ResponseCode resonseCode) {
        return SelfDataHandler.getIns().getSelfData().isConnect()
                && resonseCode != ResponseCode.NO_MSG_SERVER;
    }

    /**
     * 删除主题
     *
     * @param topic 要删除的主题
     */
    public boolean delTopic(final Topic topic) {
        // A null topic is not deleted and reports failure.
        if (topic == null) {
            return false;
        }

        String topicId = topic.getTopicId();

        // A topic that failed to send is handled only on the device. It is removed from the cache,
        // older topics are queried to fill the gap, and any pending auto-cancel entry under its id
        // is cancelled. Then a delete result with id -1, status 1 and needUpdateFail set is
        // broadcast, and true is returned at once.
        if (topic.isSendFail()) {
            topicCache.removeTopic(topic);
            queryOldTopic("");
            AutoCancelStack.getIns().cancelAuto(topicId);

            WorkCircleReceiveData data = new WorkCircleReceiveData(-1, 1, ResponseCode.REQUEST_SUCCESS, null);
            data.setNeedUpdateFail(true);
            WorkCircleFunc.getIns().sendBroadcast("com.huawei.espace.action_del_topic",  data);
            return true;
        } else {
            // Otherwise the server is asked to delete the topic and the handler's result flag is
            // returned; this path leaves the cache unchanged.
            ExecuteResult result = new DelTopicHandler(topicId).sendRequest();
            return result.isResult();
        }
    }

    public boolean delTopicComment(TopicComment comment) {
        return commentService.delTopicComment(comment);
    }

    public void handleNewTopic(String topicId) {
        // The new-topic flag stays set until setTopicRead clears it and broadcasts the same action
        // with no data.
        topicCache.setHaveNewTopic(true);

        WorkCircleReceiveData data = new WorkCircleReceiveData();
        data.setTopicId(topicId);

        sendBroadcast(NOTIFY_NEW_TOPIC, data);
    }

    public void handleNewComment(TopicComment comment,String topicId) {
        // After storing the comment and broadcasting, the parent topic is looked up, which
        // requests it from the server if it is neither cached nor already searched for.
        commentService.addComment(comment, true);
        sendBroadcast(NOTIFY_NEW_COMMENT, null);

        getTopicDetailById(topicId);
    }

    /**
     * 响应圈权限改变通知，广播结果
     */
    public void handleCircleAuthChangedRespone(int status, BaseResponseData obj) {
        sendResponseOnly(status, obj, ON_CIRCLE_AUTH_CHANGED);
    }

    /**
     * 响应圈关系改变通知，广播结果
     */
    public void handleCircleRelationChangedRespone(int status,
            BaseResponseData obj) {
        // remove returns null unless this reply answers a reject sent by requestHideCircleInvite;
        // the entry is dropped whether or not a hide follows.
        String account = rejectAndHideRequestId.remove(obj.getBaseId());
        if (!TextUtils.isEmpty(account)) {
            new HideCircleStateHandler(account).sendRequest();
        }
        else if (1 == status && obj.isResponseSuccess()) {
            syncCircleInviteList(false);
        }
        sendResponseOnly(status, obj, ON_CIRCLE_RELATION_CHANGED);
    }

    public void handleFirstUseContactList(int status,
            CircleBaseResponseData baseData) {
        // The constructor copies the id, status, code, description, topic and comment ids from the
        // response.
        WorkCircleReceiveData data = new WorkCircleReceiveData(status, baseData);
        data.setObj(baseData.getObj());
        sendBroadcast(ON_FIRST_USE_CONTACT_BACK, data);
    }

    private void sendResponseOnly(int action, BaseResponseData obj,
            String broadcastType) {
        // A null response produces no broadcast.
        if (obj == null)
            return;

        WorkCircleReceiveData data = new WorkCircleReceiveData(action, obj);

        sendBroadcast(broadcastType, data);
    }

    public void onQueryItemSuccess(Collection<QueryTopicIdAck.Record> records) {

        List<SimpleTopicItem> items = new ArrayList<SimpleTopicItem>();
        // Each returned record becomes a SimpleTopicItem. An empty or null result marks the main
        // list as having no more topics, yet the reader still checks the (empty) list and queries
        // for new topics.
        if (records != null && !records.isEmpty()) {
            for (QueryTopicIdAck.Record record : records) {
                items.add(new SimpleTopicItem(record));
            }
        }
        else {
            Logger.warn("eSpaceService", "query ids empty.");
            topicCache.setHasMoreTopic("", false);
        }

        topicReader.checkNewTopicIds(items);
        topicReader.queryNewTopic("");
    }

    /**
     * 判断是否还有更多主题
     *
     * @param topicId 主题id
     */
    public boolean hasMoreTopic(String topicId) {
        // For the main list (empty id) the cache flag and the reader's check from the last cached
        // topic id must both be true; cache true with reader false gives false. Other ids depend
        // on the cache alone.
        boolean has = topicCache.hasMoreTopic(topicId);
        if (TextUtils.isEmpty(topicId)) {
            has &= topicReader.hasMoreTopic(topicCache.getLastTopicId(topicId));
        }

        return has;
    }

    /**
     * 查询较新的主题
     *
     * @param topicId 主题id
     */
    public void queryNewTopic(String topicId) {
        topicReader.queryNewTopic(topicId);
    }

    /**
     * 查询较旧的主题
     *
     * @param topicId 主题id
     */
    public void queryOldTopic(String topicId) {
        topicReader.queryOldTopic(topicId);
    }

    public void resendTopicComment() {
        commentService.resendFailedComment();
    }

    public Topic getTopicDetailById(String topicId) {
        // An empty id returns null and sends no request.
        if (TextUtils.isEmpty(topicId)) {
            return null;
        }
        Topic topic = topicCache.getTopicDetail(topicId);
        if (topic == null) {
            // The search history makes sure a missing topic is requested from the server only
            // once; the method still returns null for it this time.
            if (!topicCache.isContainTopicHistory(topicId)) {
                QueryCircleTopicHandler tmp = new QueryCircleTopicHandler(topicId);
                tmp.sendRequest();
                topicCache.addTopicSearchHistory(topicId);
            }
        }
        return topic;
    }

    public void syncCircleInviteList(boolean isShowing) {
        topicRelationManager.syncCircleInviteList(isShowing);
    }

    public ExecuteResult requestHideCircleInvite(String account,
            boolean isReject) {
        // A reject sends a REJECT_INVITE relation record. Its id is stored only when the result is
        // non-null and successful, so the hide request goes out later with the reply. Without a
        // reject the hide request is sent directly.
        if (isReject) {
            SetCircleRelation.Record record = new SetCircleRelation.Record();
            record.setTargetId(account);
            record.setOptType(REJECT_INVITE);
            CircleRelationHandler handler = new CircleRelationHandler(record,
                    false);
            ExecuteResult executeResult = handler.sendRequest();
            if (executeResult != null && executeResult.isResult()) {
                rejectAndHideRequestId.put(executeResult.getId(), account);
            }
            return executeResult;
        }
        else {
            HideCircleStateHandler handler = new HideCircleStateHandler(account);
            return handler.sendRequest();
        }

    }

    public void sendQueryCirclePeopleNumberRequest() {
        relationStaticsCountService.reqStatics();
    }


    public void setTopicRead() {
        topicCache.setHaveNewTopic(false);
        sendBroadcast(NOTIFY_NEW_TOPIC,  null);
    }

    public int getNewCommentCount() {
        return commentService.getNewCommentCount();
    }

    public List<TopicComment> getAllNewCommentList() {
        return commentService.getAllNewCommentList();
    }

    public List<TopicComment> getMyCommentList(int startResultCode, int resultCode) {
        return commentService.getMyCommentList(startResultCode, resultCode);
    }

    /**
     * 设置新消息全部已读
     */
    public void setNewCommentReaded() {
        // Resets the unread-comment count before telling listeners, so they read the cleared
        // value.
        commentService.clearNewCommentCount();
        sendBroadcast(NOTIFY_NEW_COMMENT,  null);
    }

    public void updateNewComment() {
        sendBroadcast(NOTIFY_NEW_COMMENT,  null);
    }

    public void clearNewInvite() {
        topicRelationManager.setHaveNewInvite(false);

        notifyWorkCircleState();
    }

    /**
     * 通知圈首页各种状态
     */
    public void notifyWorkCircleState() {
        // Sent without data; receivers are expected to read the current invite and relation state
        // themselves.
        sendBroadcast(NOTIFY_CIRCLE_INVITE_LIST_CHANGED,  null);
    }

    public void loadTopicPic(Topic topic, MediaResource url, ImageView imageView) {
        loaderManager.loadTopicPic(topic, url, imageView);
    }

    public boolean downloadPic(Topic topic, MediaResource file) {
        // Both trailing size arguments are passed as 0.
        return loaderManager.downloadPic(topic, file, 0, 0);
    }

    public boolean favorTopic(Topic topic) {
        return commentService.favorTopic(topic);
    }

    public void removeUrl(String topicId, String url, boolean smallPic) {
        loaderManager.removeUrl(topicId, url, smallPic);
    }

    public boolean isTopicMediaInDownload(String topicId, MediaResource media, boolean asPic) {
        return loaderManager.isTopicMediaInDownload(topicId, media, asPic);
    }

    public boolean isHaveNewInvite() {
        return topicRelationManager.isHaveNewInvite();
    }

    /**
     * 数据使用此类传递
     */
    public static class WorkCircleReceiveData extends BaseFuncReceiveData {

        private static final long serialVersionUID = -924467544639618932L;

        /** 主题ID */
        private String topicId;

        /** 评论ID */
        private String commentId;

        private String account;

        private int relation;

        private long dbId;

        private Object obj;

        /** 更新失败标志 */
        private boolean needUpdateFail = false;

        /** 是否加载更多数据 */
        private boolean hasMoreData = true;

        private int curSize;

        private int tolSize;

        public boolean isHasMoreData() {
            return hasMoreData;
        }

        public void setHasMoreData(boolean hasMoreData) {
            this.hasMoreData = hasMoreData;
        }

        /**
         * Uses -1 for id and status and null for the code and description, as in the new-topic and
         * read-state broadcasts.
         */
        public WorkCircleReceiveData() {
            super(-1, -1, null, null);
        }

        public WorkCircleReceiveData(int id, int status, ResponseCode returnCode, String info) {
            super(id, status, returnCode, info);
        }

        /**
         * Fills the base fields from the response, then copies its topic id, comment id and
         * attached object.
         */
        public WorkCircleReceiveData(int status, CircleBaseResponseData obj) {
            this(obj.getBaseId(), status, obj.getStatus(), obj.getDesc());
            setTopicId(obj.getTopicId());
            setCommentId(obj.getCommentId());
            setObj(obj.getObj());
        }

        /**
         * Copies only the base id, status, code and description; the topic-specific fields stay
         * unset.
         */
        public WorkCircleReceiveData(int status, BaseResponseData obj) {
            this(obj.getBaseId(), status, obj.getStatus(), obj.getDesc());
        }

        public String getCommentId() {
            return commentId;
        }

        public void setCommentId(String commentId) {
            this.commentId = commentId;
        }

        public String getTopicId() {
            return topicId;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }

        public long getDbId() {
            return dbId;
        }

        public void setDbId(long dbId) {
            this.dbId = dbId;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public int getRelation() {
            return relation;
        }

        public void setRelation(int relation) {
            this.relation = relation;
        }

        public Object getObj() {
            return obj;
        }

        public void setObj(Object obj) {
            this.obj = obj;
        }

        /**
         * @return the needUpdateFail
         */
        public boolean isNeedUpdateFail() {
            return needUpdateFail;
        }

        /**
         * @param needUpdateFail the needUpdateFail to set
         */
        public void setNeedUpdateFail(boolean needUpdateFail) {
            this.needUpdateFail = needUpdateFail;
        }

        /**
         * @param curSize the curSize to set
         */
        public void setCurSize(int curSize) {
            this.curSize = curSize;
        }

        /**
         * @return the curSize
         */
        public int getCurSize() {
            return curSize;
        }

        /**
         * @param tolSize the tolSize to set
         */
        public void setTolSize(int tolSize) {
            this.tolSize = tolSize;
        }

        /**
         * @return the tolSize
         */
        public int getTolSize() {
            return tolSize;
        }

    }

}
