/*
 * Loads a page of circle topics, either the user's own (empty owner) or another account's, stores
 * them in TopicCache and the database, and broadcasts the result. sendRequest records the send
 * time in EventReporter so that the reply handler can report the load time. Replies are handled on
 * a separate thread, where saveTopic writes the page in one transaction, updates the has-more
 * flags and removes the user's locally failed topics that the server now returns. Null replies and
 * network errors first reload this owner's topics from the database and then broadcast the
 * failure.
 */
package com.huawei.msghandler.topic;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.common.os.ThreadTools;
import com.huawei.dao.DbVindicate;
import com.huawei.data.ExecuteResult;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.topic.Topic;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.QueryCircleTopicList;
import com.huawei.ecs.mip.msg.QueryCircleTopicListAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.module.topic.TopicCache;
import com.huawei.module.topic.TopicUtil;
import com.huawei.module.topic.WorkCircleFunc;
import com.huawei.msghandler.auto.cancel.AutoCancelStack;
import com.huawei.msghandler.ecs.EcsRequester;
import com.huawei.reportstatistics.controller.EventReporter;
import com.huawei.reportstatistics.data.CapabilityEvent;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * 
 * 获取微博列表消息处理类
 * 
 */
public class QueryCircleTopicListHandler extends EcsRequester {
    
    private static final short GET_PART = 0;
    
    private static final short GET_ALL = 1;
    
    /**
     * 获取大于ID新消息
     */
    public static final int SEARCH_NEW = 1;
    
    /**
     * 获取小于ID老消息
     */
    public static final int SEARCH_OLD = 0;
    
    /**
     * 新老都搜
     */
    public static final int SEARCH_MULTI = 2;
    
    /**
     * Starts true and is cleared only by checkHasMoreData. It is sent with every server-reply
     * broadcast, so receivers know whether paging can continue.
     */
    private boolean isHasMoreData = true;
    
    /**
     * 如果结果超出个数则可下拉加载更多
     */
    public static final int SEARCH_COUNT = 25;
    
    private static final int SEARCH_COUNT_LARGE = 80;
    
    private static final long SECOND_TO_MILLISECOND = 1000;
    
    private static final String QUERY_TOPIC_LIST = "query_circle_topic_list";
    
    private QueryCircleTopicList msg;
    
    private QueryCircleTopicListHandler(String user, String topicOwner, int count, String topicId, int searchType) {
        setWaitTime(15000);
        msg = new QueryCircleTopicList();
        msg.setTopicId(topicId);
        msg.setUser(user);
        msg.setQueryType(searchType);
        msg.setTopicOwner(topicOwner);
        // Every constructor asks for SEARCH_COUNT (25) topics. The topic id is the boundary that
        // the query type searches above or below.
        msg.setCount(count);
        msg.setLikeCommentMode(GET_ALL);
    }
    
    /**
     * 查询自己的朋友圈的大于{@param lastTopicId}最新或小于此{@param lastTopicId}的SEARCH_COUNT条
     * 
     * @param lastTopicId
     * @param searchType
     */
    public QueryCircleTopicListHandler(String lastTopicId, int searchType) {
        // For the user's own circle the owner is left empty, so saveTopic never clears this
        // circle's cached topics on an empty reply.
        this(CommonVariables.getIns().getUserAccount(), "", SEARCH_COUNT, lastTopicId, searchType);
    }
    
    /**
     * 查询baseAccount的朋友圈的大于{@param lastTopicId}最新或小于此{@param lastTopicId}的SEARCH_COUNT条
     * 
     * @param baseAccount
     * @param lastTopicId
     * @param searchType
     */
    public QueryCircleTopicListHandler(String baseAccount, String lastTopicId, int searchType) {
        this(CommonVariables.getIns().getUserAccount(), baseAccount, SEARCH_COUNT, lastTopicId, searchType);
        
    }
    
    public QueryCircleTopicListHandler(String lastTopicId) {
        // Without a search type the query uses SEARCH_MULTI, which neither resets nor clears the
        // has-more flags in saveTopic and checkHasMoreData.
        this(CommonVariables.getIns().getUserAccount(), "", SEARCH_COUNT, lastTopicId, SEARCH_MULTI);
    }
    
    /**
     * 失败通知
     */
    @Override
    public void onNetWorkError(BaseMsg msg, int type) {
        // The database reload is requested before the failure broadcast goes out.
        queryFromDbWhenFail();
        // Unlike the null-reply path, this carries the request's own id and the error type passed
        // in by the requester.
        WorkCircleFunc.WorkCircleReceiveData data = new WorkCircleFunc.WorkCircleReceiveData(this.msg.id(),
            type,
            null,
            null);
        data.setAccount(this.msg.getTopicOwner());
        WorkCircleFunc.getIns().sendBroadcast(getAction(), data);
        
    }
    
    private void queryFromDbWhenFail() {
        // The last topic id that the cache holds for this owner is the starting point of the
        // database query.
        String topicId = TopicCache.getIns().getLastTopicId(msg.getTopicOwner());
        TopicCache.getIns().queryFromDatabase(msg.getTopicOwner(), topicId);
    }
    
    @Override
    public void onResponse(final BaseMsg msg) {
        // Parsing and saving run on a new thread named query_circle_topic_list, so the database
        // writes happen off the thread that delivers the reply.
        ThreadTools.start(new Runnable() {
            
            @Override
            public void run() {
                handleResponse(msg);
            }
        }, QUERY_TOPIC_LIST);
    }
    
    private void handleResponse(BaseMsg msg) {
        WorkCircleFunc.WorkCircleReceiveData data = null;
        boolean needUpdateFail = false;
        if (msg == null) {
            data = new WorkCircleFunc.WorkCircleReceiveData(-1, 0, null, null);
            data.setAccount(this.msg.getTopicOwner());
            queryFromDbWhenFail();
        } else {
            long now = System.currentTimeMillis();
            long sendTime = EventReporter.getIns().getSendGetTopic();
            // Load time is now minus the time stored by sendRequest. For example, a request sent
            // at 10000 ms and answered at 10750 ms reports 750.
            long costTime = now - sendTime;
            EventReporter.getIns().report(CapabilityEvent.WORKCOMMUNITY_SSCREEN_LOAD_T,
                costTime,
                "5");
            QueryCircleTopicListAck ack = (QueryCircleTopicListAck)msg;
            if (0 == ack.errid()) {
                
                Logger.debug("eSpaceService", "start " + System.currentTimeMillis());
                // True only if the page contained one of the user's own topics that the cache
                // still held as a failed send.
                needUpdateFail = saveTopic(ack.getList());
                Logger.debug("eSpaceService", "end " + System.currentTimeMillis());
            }
            
            BaseResponseData baseRspData = new BaseResponseData(ack);
            baseRspData.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.errid()));
            baseRspData.setDesc(ack.errinfo());
            data = new WorkCircleFunc.WorkCircleReceiveData(ack.id(),
                1,
                baseRspData.getStatus(),
                baseRspData.getDesc());
            data.setAccount(this.msg.getTopicOwner());
            data.setNeedUpdateFail(needUpdateFail);
            data.setHasMoreData(isHasMoreData);
            
        }
        WorkCircleFunc.getIns().sendBroadcast(getAction(), data);
    }
    
    private boolean saveTopic(Collection<QueryCircleTopicListAck.Topic> recordList) {
        // Every query type except SEARCH_MULTI first resets the owner's has-more flag to true, and
        // a short page may clear it just below.
        if (msg.getQueryType() != SEARCH_MULTI) {
            // 搜多条，不能处理是否还有更多
            TopicCache.getIns().setHasMoreTopic(msg.getTopicOwner(), true);
        }
        
        // A null list counts as a short page. For example, a SEARCH_OLD page of 10 topics (fewer
        // than 25) ends paging, while a full page of 25 leaves the flag true.
        if (null == recordList || recordList.size() < SEARCH_COUNT) {
            // 如果个数小于SEARCH_COUNT则无更多数据
            checkHasMoreData();
        }
        
        boolean needUpdateFail = false;
        if (null == recordList || recordList.isEmpty()) {
            // An empty SEARCH_NEW reply with no topic id, for another account, clears that
            // account's cached topics. An empty owner (the user's own circle) never takes this
            // branch.
            if (msg.getQueryType() == SEARCH_NEW && TextUtils.isEmpty(msg.getTopicId())
                && !TextUtils.isEmpty(msg.getTopicOwner())) {
                TopicCache.getIns().clearPersonalTopics(msg.getTopicOwner());
            }
            return false;
        }
        
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        // Without a database, nothing from the page is stored or removed, and the method returns
        // false.
        if (null == db) {
            return false;
        }
        
        // All topics of the page are written inside one transaction. If anything throws before
        // setTransactionSuccessful, the transaction is ended in the finally block without being
        // marked successful.
        db.beginTransaction();
        try {
            LinkedList<Topic> dataList = new LinkedList<Topic>();
            Iterator<QueryCircleTopicListAck.Topic> iterator = recordList.iterator();
            Topic topic = null;
            while (iterator.hasNext()) {
                QueryCircleTopicListAck.Topic lastTopic = iterator.next();
                // 一旦删除过本地发送失败的朋友圈，后续不再检查
                if (needUpdateFail || checkDeleteLocalFailTopic(lastTopic)) {
                    needUpdateFail = true;
                    
                } else {
                    needUpdateFail = false;
                }
                topic = new Topic(lastTopic);
                topic.setReplies(TopicUtil.genReplies(lastTopic));
                topic.setFavors(TopicUtil.genFavors(lastTopic));
                dataList.add(topic);
                WorkCircleFunc.getIns().updateTopicComments(topic);
            }
            // 如果大于前一条则直接放列表即可
            boolean isParted = msg.getQueryType() == SEARCH_NEW;
            // SEARCH_NEW pages are passed to addTopics as parted, and every other query type is
            // not.
            TopicCache.getIns().addTopics(dataList, msg.getTopicOwner(), isParted);
            db.setTransactionSuccessful();
            
        } finally {
            DbVindicate.endTransaction(db);
        }
        return needUpdateFail;
    }
    
    /**
     * 检验是否需要删除本地发送失败的朋友圈
     * 
     * @param lastTopic 拉取到朋友圈
     * @return 是否需要删除
     */
    private boolean checkDeleteLocalFailTopic(QueryCircleTopicListAck.Topic lastTopic) {
        Topic topic = new Topic();
        boolean isDeleteSendFail = false;
        // Only topics owned by the current account are checked. Any other topic returns false
        // without touching the cache.
        if (CommonVariables.getIns().getUserAccount().equals(lastTopic.getTopicOwner())) {
            // The probe is keyed by the server's topic GUID with the FAIL send state. The result
            // of TopicCache.removeTopic becomes the return value.
            topic.setTopicId(lastTopic.getTopicGUID());
            topic.setSendState(Topic.SendState.FAIL);
            isDeleteSendFail = TopicCache.getIns().removeTopic(topic);
            // Any auto-cancel entry under the same GUID is removed as well, whether or not
            // removeTopic found a match.
            AutoCancelStack.getIns().removeCancel(topic.getTopicId());
        }
        return isDeleteSendFail;
    }
    
    private void checkHasMoreData() {
        // Only SEARCH_OLD, or SEARCH_NEW without a topic id, can end paging. SEARCH_MULTI, and
        // SEARCH_NEW after a known id, leave the flag unchanged.
        if ((msg.getQueryType() == SEARCH_OLD)
            || (msg.getQueryType() == SEARCH_NEW && TextUtils.isEmpty(msg.getTopicId()))) {
            // 小于更早并且不搜此人新
            isHasMoreData = false;
            TopicCache.getIns().setHasMoreTopic(msg.getTopicOwner(), isHasMoreData);
        }
    }
    
    public ExecuteResult sendRequest() {
        long now = System.currentTimeMillis();
        // The send time must be stored before sending, because handleResponse subtracts it to
        // report the load time.
        EventReporter.getIns().setSendGetTopic(now);
        return sendRequest(msg);
    }
    
    @Override
    public String getAction() {
        return "com.huawei.espace.action_search_topic";
    }
    
}
