/*
 * Shows the work-circle topic list from TopicCache, with a zoomable pull-down header, a reply bar
 * for answering topics and comments, and a footer that loads older topics. The first composition
 * or a pull-down starts a new-topic query on a thread pool. Results arrive as broadcasts, and the
 * receivers only set flags and post message codes to one Handler. handleMessage then reloads the
 * adapter from the cache and updates the progress bar, footer, notices and reply bar. The flags
 * searchNewIng, searchEnd and showFirstRefreshing are shared by the receivers, the handler and the
 * service-connect code so that only one query runs at a time. The handler must exist before
 * initializeComposition runs, and clearData unregisters both receivers.
 */
package com.huawei.espace.module.topic.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.huawei.R;
import com.huawei.common.LocalBroadcast;
import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.concurrent.ThreadManager;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.data.topic.Topic;
import com.huawei.data.topic.TopicComment;
import com.huawei.device.DeviceManager;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.chat.adapter.GlobalOnItemClickManagerUtils;
import com.huawei.espace.module.headphoto.ContactHeadFetcher;
import com.huawei.espace.module.topic.adapter.TopicAdapter;
import com.huawei.espace.module.topic.logic.TopicCallback;
import com.huawei.espace.module.topic.logic.TopicLogic;
import com.huawei.espace.module.topic.view.FooterView;
import com.huawei.espace.module.topic.view.OnReplyBarCallback;
import com.huawei.espace.module.topic.view.OnReplyBarListener;
import com.huawei.espace.module.topic.view.TopicReplyBar;
import com.huawei.espace.widget.dialog.DialogCache;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.module.topic.TopicCache;
import com.huawei.module.topic.Topics;
import com.huawei.module.topic.WorkCircleFunc;
import com.huawei.msghandler.topic.QueryTopicIdHandler;
import com.huawei.utils.InvokeUtil;
import com.huawei.utils.TimeOuter;
import com.huawei.widget.ZoomListView;

public class TopicActivity extends BaseActivity implements TopicCallback, OnReplyBarCallback {
    /**
     * Public message code. The scroll listener below posts it to close the reply bar when the list
     * goes idle or flings.
     */
    public static final int HIDE_REPLY_BAR = 2001;

    /**
     * Ends a new-topic query: clears searchNewIng, marks searchEnd, reloads the adapter, then
     * settles the progress bar and footer.
     */
    private static final int SEARCH_NEW_TOPIC = 1001;

    /**
     * Reloads the list from the cache, closes the cached dialog and hides the reply bar. It is
     * posted after topics or comments are sent, deleted or updated.
     */
    private static final int UPDATE_DATA = 1002;

    private static final int NEW_INVITE = 1004;

    private static final int NEW_COMMENT = 1005;

    private static final int UPDATE_FAIL_VIEW = 1006;

    /**
     * Posted when a search result reports no more data. It removes the footer and the last-item
     * listener, so reaching the end no longer asks for older topics.
     */
    private static final int NO_MORE_DATA = 1007;

    private static final int SHOW_OFFLINE_HINT = 1008;

    private static final int QUERY_CIRCLENUMBER_END = 1009;

    private Handler handler;

    private ZoomListView zoomLv;

    private ImageView notifyIv;

    private ProgressBar progressBar;

    private ReplyNoticeView noticeView;

    private FailNoticeView failNoticeView;

    private BackGroundView backGroundView;

    private ContactHeadFetcher fetcher;

    private TopicReplyBar mReplyBar;

    // 服务连接后是否显示首次刷新的进度条
    private boolean showFirstRefreshing = true;

    /**
     * 计算item在listview的开始位置
     */
    private int offset;

    private TopicAdapter topicAdapter;

    private FooterView footerView;

    OnZoomListener onZoomListener = new OnZoomListener();

    /**
     * searchNew refuses to start a query unless isTimeOut reports true, which throttles repeated
     * pull-downs.
     */
    private TimeOuter timeOuter = new TimeOuter(1000 * 5); // 5秒

    /**
     * True from searchNew until the SEARCH_NEW_TOPIC message is handled. It blocks overlapping
     * queries, and it lets only the first matching search result mark topics read.
     */
    private boolean searchNewIng = false;

    /**
     * Reset by searchNew and set when a query ends. checkHasMoreData treats an empty list as still
     * loading only while this is false.
     */
    private boolean searchEnd = false;

    /**
     * A single reusable Runnable; each doSearchNew call queues this same instance on the fixed
     * thread pool.
     */
    private SearchNewIdTask searchNewIdTask = new SearchNewIdTask();

    /**
     * Action names for the work-circle receiver. clearData passes the same array again to
     * unregister.
     */
    private String[] broadcasts;

    private BaseReceiver receiver;

    private String[] localBroadcasts;

    private BaseReceiver localReceiver;

    /**
     * Attached to the list only while older topics may exist. onSearchNewIng, onSearchOldFail and
     * NO_MORE_DATA detach it.
     */
    private OnItemVisibleListener onItemVisibleListener = new OnItemVisibleListener();

    @Override
    public void initializeData() {
        // The handler comes first because both receivers, and later initListView, post to it.
        initHandler();
        initBroadCast();
        initLocalBroadCast();
        fetcher = new ContactHeadFetcher(this);
        // Pixel size of the emptyWidth dimension. onReplyTopic subtracts it when scrolling a topic
        // above the reply bar.
        offset = (int) getResources().getDimension(R.dimen.emptyWidth);
    }

    @Override
    protected void onBack() {
        // 关闭回复控件
        mReplyBar.hide();
        super.onBack();
    }

    private void initHandler() {
        // new Handler() without a looper argument binds to the looper of the thread that creates
        // it. All view updates below therefore run there, whichever thread a broadcast arrives on.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case NEW_INVITE:
                        TopicLogic.showInviteCount(handler, notifyIv);
                        break;
                    case NEW_COMMENT:
                        showNewCommentTip();
                        break;
                    case UPDATE_DATA:
                        // Reloading before closing the dialog and the bar means a finished send or
                        // delete leaves no input open over stale data.
                        applyDataChange();
                        DialogCache.getIns().close();
                        if (mReplyBar.isShown()) {
                            mReplyBar.hide();
                        }
                        break;
                    case SEARCH_NEW_TOPIC:
                        // The flags are reset before the view is settled, so a later pull-down can
                        // start a new query and checkHasMoreData sees this one as ended.
                        searchNewIng = false;
                        searchEnd = true;
                        applyDataChange();
                        onSearchNewEnd();
                        break;
                    case UPDATE_FAIL_VIEW:
                        failNoticeView.updateFailDataToView();
                        break;
                    case NO_MORE_DATA:
                        // 移除加载更多页脚 ，zoomlv移除监听
                        zoomLv.setOnItemVisibleListener(null);
                        footerView.showFooter(false);
                        break;
                    case HIDE_REPLY_BAR:
                        if (mReplyBar.isShown()) {
                            mReplyBar.hide();
                        }
                        break;
                    // Unnamed message code that requests older topics, the same request the
                    // last-item listener makes.
                    case 2003:
                        // 查询更早的话题
                        WorkCircleFunc.getIns().queryOldTopic("");
                        break;
                    case SHOW_OFFLINE_HINT:
                        DialogUtil.checkOffline();
                        break;
                    case QUERY_CIRCLENUMBER_END:
                        backGroundView.setRelationCountText();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void showNewCommentTip() {
        // After a 200 ms delay, reads the new-comment count on the handler's thread, then redraws
        // the list so the notice and items stay consistent.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                noticeView.applyData(WorkCircleFunc.getIns().getNewCommentCount());
                topicAdapter.notifyDataSetChanged();
            }
        }, 200);
    }

    private void initLocalBroadCast() {
        localBroadcasts = new String[] { "com.huawei.espace.service.connecttoserver" };
        localReceiver = new BaseReceiver() {
            @Override
            public void onReceive(String action, BaseData data) {
                // When the self data reports connected, this broadcast is ignored and the first
                // query keeps running.
                if ("com.huawei.espace.service.connecttoserver".equals(action)
                        && !SelfDataHandler.getIns().getSelfData().isConnect()) {
                    // 未连接时结束首次查询
                    showFirstRefreshing = false;
                    handler.sendEmptyMessage(SEARCH_NEW_TOPIC);
                }
            }
        };
        LocalBroadcast.getIns().registerBroadcast(localReceiver, localBroadcasts);
    }

    private void initBroadCast() {
        // Every one of these ten actions has a case in the switch below.
        broadcasts = new String[] { "update_data", "com.huawei.espace.action_search_topic", "action_query_topic_ids",
                "com.huawei.espace.action_send_topic", "com.huawei.espace.action_send_topic_comment",
                "com.huawei.espace.action_del_topic", "com.huawei.action_del_comment",
                "circle_notify_invite_list_changed", "circle_notify_new_comment",
                "com.huawei.espace.service.querycirclepeoplenumber" };
        receiver = new BaseReceiver() {
            @Override
            public void onReceive(String action, BaseData data) {
                // No case touches views directly; each one posts message codes, possibly after
                // updating the shared flags.
                switch (action) {
                    case "action_query_topic_ids":
                        onReceiveTopicIds(data);
                        break;
                    case "com.huawei.espace.action_search_topic":
                        onReceiveSearchTopic(data);
                        break;
                    case "circle_notify_new_comment":
                        handler.sendEmptyMessage(NEW_COMMENT);
                        break;
                    case "circle_notify_invite_list_changed":
                        handler.sendEmptyMessage(NEW_INVITE);
                        break;
                    case "com.huawei.espace.action_del_topic":
                        // A topic delete passes isDel true, so a failed request also shows the
                        // offline hint. Sends and generic updates pass false.
                        updateViewWhenUpdate(data, true);
                        break;
                    case "com.huawei.espace.action_send_topic_comment":
                        handler.sendEmptyMessage(UPDATE_DATA);
                        break;
                    case "com.huawei.espace.action_send_topic":
                    case "update_data":
                        updateViewWhenUpdate(data, false);
                        break;
                    case "com.huawei.action_del_comment":
                        onReceiveDelComment(data);
                        break;
                    case "com.huawei.espace.service.querycirclepeoplenumber":
                        // 接收查询圈子人数的广播
                        handler.sendEmptyMessage(QUERY_CIRCLENUMBER_END);
                        break;
                    default:
                        break;
                }
            }
        };
        WorkCircleFunc.getIns().registerBroadcast(receiver, broadcasts);
    }

    private void onReceiveTopicIds(BaseData data) {
        // Only a failed ID query or an unexpected payload ends the search here. On success nothing
        // is posted, and the search-topic broadcast that follows finishes it.
        if (!(data instanceof WorkCircleFunc.WorkCircleReceiveData)) {
            showFirstRefreshing = false;
            handler.sendEmptyMessage(SEARCH_NEW_TOPIC);
            return;
        }
        WorkCircleFunc.WorkCircleReceiveData receiveData = (WorkCircleFunc.WorkCircleReceiveData) data;
        if (!receiveData.isRequestOk()) {
            showFirstRefreshing = false;
            handler.sendEmptyMessage(SEARCH_NEW_TOPIC);
        }
    }

    /**
     * UPDATE_DATA is posted first and unconditionally, so the list reloads even when the payload
     * is missing or of another type. Only a failed request adds the offline hint.
     */
    private void onReceiveDelComment(BaseData data) {
        handler.sendEmptyMessage(UPDATE_DATA);
        if (data == null || !(data instanceof WorkCircleFunc.WorkCircleReceiveData)) {
            return;
        }
        WorkCircleFunc.WorkCircleReceiveData receiveData = (WorkCircleFunc.WorkCircleReceiveData) data;
        if (!receiveData.isRequestOk()) {
            handler.sendEmptyMessage(SHOW_OFFLINE_HINT);
        }
    }

    /**
     * 更新界面，必要时刷新失败条目；删除失败时提示离线
     * 
     * @param data
     * @param isDel
     *            是否是删除
     */
    private void updateViewWhenUpdate(BaseData data, boolean isDel) {
        // Example: a failed delete whose data has isNeedUpdateFail true posts UPDATE_DATA,
        // UPDATE_FAIL_VIEW and SHOW_OFFLINE_HINT, in that order.
        handler.sendEmptyMessage(UPDATE_DATA);
        if (data == null || !(data instanceof WorkCircleFunc.WorkCircleReceiveData)) {
            return;
        }
        WorkCircleFunc.WorkCircleReceiveData receiveData = (WorkCircleFunc.WorkCircleReceiveData) data;
        if (receiveData.isNeedUpdateFail()) {
            handler.sendEmptyMessage(UPDATE_FAIL_VIEW);
        }
        // 删除失败时提示离线
        if (isDel && !receiveData.isRequestOk()) {
            handler.sendEmptyMessage(SHOW_OFFLINE_HINT);
        }
    }

    private void onReceiveSearchTopic(BaseData data) {
        // Any search result ends the first-refresh state, even one that is then skipped because it
        // carries an account.
        showFirstRefreshing = false;
        if (!(data instanceof WorkCircleFunc.WorkCircleReceiveData)) {
            handler.sendEmptyMessage(SEARCH_NEW_TOPIC);
            return;
        }
        WorkCircleFunc.WorkCircleReceiveData receiveData = (WorkCircleFunc.WorkCircleReceiveData) data;
        // 带account的查询结果不在此处理
        if (!TextUtils.isEmpty(receiveData.getAccount())) {
            return;
        }
        // The fail-view and no-more-data codes are queued before SEARCH_NEW_TOPIC, so the handler
        // processes them first.
        onReceiveSearchTopicNotify(receiveData);
        // searchNewIng is still true here because SEARCH_NEW_TOPIC has only been queued. So the
        // first result of a query started by searchNew marks topics read.
        if (searchNewIng) {
            searchNewIng = false;
            WorkCircleFunc.getIns().setTopicRead();
        }
    }

    private void onReceiveSearchTopicNotify(WorkCircleFunc.WorkCircleReceiveData receiveData) {
        if (receiveData.isNeedUpdateFail()) {
            handler.sendEmptyMessage(UPDATE_FAIL_VIEW);
        }
        // Example: a result with isHasMoreData false queues NO_MORE_DATA and then
        // SEARCH_NEW_TOPIC. onSearchNewEnd then checks hasMoreTopic and shows the footer again if
        // it reports true.
        if (!receiveData.isHasMoreData()) {
            handler.sendEmptyMessage(NO_MORE_DATA);
        }
        handler.sendEmptyMessage(SEARCH_NEW_TOPIC);
    }

    @Override
    public void initializeComposition() {
        setContentView(com.huawei.espacev2.R.layout.topic);
        findViewById(R.id.title_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopicLogic.checkDoubleClickAndScrollToTop(v, TopicActivity.this.zoomLv);
            }
        });

        setTitle(Topics.getCircleText(this, com.huawei.media.R.string.colleague_circle));
        setRightImg(com.huawei.espacev2.R.mipmap.edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isFastClick guard drops a quick second tap, so TopicNewActivity is not
                // started twice.
                if (DeviceManager.isFastClick()) {
                    return;
                }
                startActivity(new Intent(TopicActivity.this, TopicNewActivity.class));
            }
        });
        ImageView view = (ImageView) findViewById(com.huawei.espacev2.R.id.more_img);
        view.setImageResource(com.huawei.espacev2.R.mipmap.circle_add);
        // 绑定点击邀请事件
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DeviceManager.isFastClick()) {
                    return;
                }
                TopicLogic.startInviteActivity(TopicActivity.this);
            }
        });
        view.setVisibility(View.VISIBLE);
        notifyIv = (ImageView) findViewById(com.huawei.espacev2.R.id.new_invite_notify);
        // The order matters: searchNew sets the visibility of progressBar, which initListView
        // takes from the inflated header.
        initListView();
        initReplyBar();
        searchNew();
    }

    /**
     * 初始化回复控件
     */
    private void initReplyBar() {
        mReplyBar = (TopicReplyBar) findViewById(com.huawei.espacev2.R.id.topic_reply_bar);
        // The callback is registered before inflating, and the bar starts hidden; onReplyTopic and
        // onReplyComment open it.
        mReplyBar.addReplyCallback(this);
        mReplyBar.inflate();
        mReplyBar.hide();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open reply bar and consumes the key; with the bar closed, the key goes to
        // the base class. Menu always hides the emotion area and is always consumed.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (mReplyBar.isShown()) {
                mReplyBar.hide();
                return true;
            }
        } else if (KeyEvent.KEYCODE_MENU == keyCode) {
            mReplyBar.hideEmotionArea();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onEspaceServiceConnected() {
        // On service connection, an empty list whose query has not ended gets the footer. The
        // progress bar comes back only while showFirstRefreshing is still set.
        if (checkHasMoreData()) {
            footerView.showFooter(true);
        }
        if (showFirstRefreshing) {
            onSearchNewIng();
        }
    }

    private void onSearchNewIng() {
        // The last-item listener is detached while a query runs, so reaching the end does not also
        // request older topics.
        zoomLv.setOnItemVisibleListener(null);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void onSearchNewEnd() {
        // hasMoreTopic chooses between re-arming load-more with a visible footer and removing
        // both.
        if (WorkCircleFunc.getIns().hasMoreTopic("")) {
            zoomLv.setOnItemVisibleListener(onItemVisibleListener);
            progressBar.setVisibility(View.GONE);
            footerView.showFooter(true);
        } else {
            progressBar.setVisibility(View.GONE);
            onSearchOldFail();
        }
    }

    private void onSearchOldFail() {
        zoomLv.setOnItemVisibleListener(null);
        footerView.showFooter(false);
    }

    private boolean checkHasMoreData() {
        // 列表为空，且查询尚未结束
        return topicAdapter.isEmpty() && !searchEnd;
    }

    private void initListView() {
        // The adapter starts from the current cache contents, so cached topics show before the
        // first query ends.
        topicAdapter = new TopicAdapter(TopicCache.getIns().getTopics(""), this, true);
        zoomLv = (ZoomListView) findViewById(com.huawei.espacev2.R.id.zoom_lv);
        zoomLv.setZoomRatio(1.6);
        zoomLv.setHeaderDividersEnabled(false);
        zoomLv.setFastScrollEnabled(false);
        View view = LayoutInflater.from(this).inflate(com.huawei.espacev2.R.layout.lv_header, zoomLv, false);
        progressBar = (ProgressBar) view.findViewById(com.huawei.espacev2.R.id.progress);
        zoomLv.addHeaderView(view); // header加入必须在setAdapter之前。

        zoomLv.addZoomListener(onZoomListener);

        // 滚动时隐藏回复控件
        zoomLv.setOnScrollListener(new TopicListPreLoader());
        // BackGroundView takes the inflated header, so it is built after inflation.
        // QUERY_CIRCLENUMBER_END later refreshes its relation count text.
        backGroundView = new BackGroundView(this, fetcher, view);
        topicAdapter.init(zoomLv, fetcher, this);
        zoomLv.setAdapter(topicAdapter);
        noticeView = new ReplyNoticeView(this, zoomLv);
        failNoticeView = new FailNoticeView(this, zoomLv);
        footerView = new FooterView(this, zoomLv);
        // 更新邀请小红点
        handler.sendEmptyMessage(NEW_INVITE);

    }

    @Override
    public void clearData() {
        // Guards against clearData running while mReplyBar is still unassigned.
        if (null != mReplyBar) {
            mReplyBar.removeOnGlobalLayoutListener();
            if (mReplyBar.isShown()) {
                mReplyBar.hide();
            }
        }
        // Unregisters with the same arrays that were used to register. Messages already queued on
        // the handler are not removed and still run.
        WorkCircleFunc.getIns().unRegisterBroadcast(receiver, broadcasts);
        LocalBroadcast.getIns().unRegisterBroadcast(localReceiver, localBroadcasts);
    }

    @Override
    protected void onPause() {
        super.onPause();
        fetcher.setPauseWork(false);
        // onDetachedToWindow here and onAttachedToWindow in onResume mark the span during which
        // the adapter is in the foreground.
        topicAdapter.onDetachedToWindow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        topicAdapter.onAttachedToWindow();
        // Rebinds the singleton helper to this screen's input field each time the screen returns
        // to the front.
        GlobalOnItemClickManagerUtils.getInstance()
                .attachToEditText((EditText) findViewById(com.huawei.espacev2.R.id.et_txt_input));
    }

    private void applyDataChange() {
        // Replaces the adapter's data with the cache's current list; every UPDATE_DATA and
        // SEARCH_NEW_TOPIC reload goes through here.
        topicAdapter.setDataSource(TopicCache.getIns().getTopics(""));
    }

    @Override
    public void onReplyTopic(Topic topic, final View view) {
        // Tapping reply while the bar is open only closes it; a second tap opens it for the new
        // target.
        if (mReplyBar.isShown()) {
            mReplyBar.hide();
            return;
        }
        mReplyBar.show(topic.getTopicId(), null, new OnReplyBarListener() {
            @Override
            public void onPositionUp(int y) {
                int[] location = new int[2];
                view.getLocationInWindow(location);
                int absY = location[1] + view.getHeight(); // view底部在窗口中的位置
                // Scrolls the list so the item's bottom sits offset pixels above the bar's top.
                // Example: item top 800, height 100, bar top 600, offset 20 gives absY 900, and
                // the list scrolls by 280.
                InvokeUtil.scrollListBy(zoomLv, absY - y - offset);
            }
        });
        mReplyBar.touchToFocus();
    }

    @Override
    public void onDetailTopic(Topic topic) {
        if (mReplyBar.isShown()) {
            mReplyBar.hide();
        }
    }

    @Override
    public void onReplyComment(TopicComment comment, final View view) {
        if (mReplyBar.isShown()) {
            mReplyBar.hide();
            return;
        }
        // Comment replies pass the commenter id and scroll by absY - y with no offset. Example: a
        // bottom at 900 with the bar at 600 scrolls by 300.
        mReplyBar.show(comment.getTopicId(), comment.getFromId(), new OnReplyBarListener() {
            @Override
            public void onPositionUp(int y) {
                int[] location = new int[2];
                view.getLocationInWindow(location);
                int absY = location[1] + view.getHeight(); // view底部在窗口中的位置
                InvokeUtil.scrollListBy(zoomLv, absY - y);
            }
        });
        mReplyBar.touchToFocus();
    }

    /**
     * 发送之后立即刷新列表
     * 
     * @param content
     */
    @Override
    public void onSendReply(String content) {
        // Empty content changes nothing. Otherwise the adapter redraws at once, before any
        // broadcast triggers a reload.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        topicAdapter.notifyDataSetChanged();
    }

    /**
     * 查询新话题，正在查询或未超过查询间隔时不查询
     */
    private void searchNew() {
        // There are two guards: a query already running, or timeOuter not yet reporting a timeout.
        // Passing both resets searchEnd, so an empty list counts as loading again.
        if (searchNewIng || !timeOuter.isTimeOut()) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        searchNewIng = true;
        searchEnd = false;
        doSearchNew();
    }

    private void doSearchNew() {
        ThreadManager.getInstance().addToFixedThreadPool(searchNewIdTask);
    }

    /**
     * A static nested class, so it holds no reference to the activity; it only sends the topic ID
     * query.
     */
    private static class SearchNewIdTask implements Runnable {
        @Override
        public void run() {
            new QueryTopicIdHandler().sendRequest();
        }
    }

    private class TopicListPreLoader implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // IDLE and FLING both hide the reply bar; TOUCH_SCROLL alone does not. Hiding goes
            // through the handler, so it runs after this callback returns.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                    || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                handler.sendEmptyMessage(HIDE_REPLY_BAR);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }

    }

    private class OnItemVisibleListener implements ZoomListView.OnItemVisibleListener {
        @Override
        public void onLastItemVisible() {
            searchOld();
        }

        /**
         * Runs when the last item becomes visible. With too few cached topics, it removes
         * load-more instead of querying.
         */
        private void searchOld() {
            if (!canSearchOld()) {
                onSearchOldFail();
                return;
            }
            doSearchOld();
        }

        private void doSearchOld() {
            WorkCircleFunc.getIns().queryOldTopic("");
        }

        private boolean canSearchOld() {
            // Example: 24 cached topics turn load-more off, while 25 or more request older topics.
            return TopicCache.getIns().getTopics("").size() >= 25;
        }
    }

    /**
     * 下拉结束：无网络时显示进度条，3秒后结束；有网络时查询新话题
     */
    private class OnZoomListener implements ZoomListView.OnZoomListener {
        @Override
        public void onZoomFinished() {
            if (!DeviceManager.isNetActive()) {
                // The visibility check keeps repeated offline pulls from queuing several delayed
                // onSearchNewEnd runs while one is already pending.
                if (progressBar.getVisibility() != View.VISIBLE) {
                    progressBar.setVisibility(View.VISIBLE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onSearchNewEnd();
                        }
                    }, 3 * 1000);
                }
                return;
            }
            searchNew();
        }
    }
}
