/*
 * Shows the comments other users left on the current user's work-circle topics, 40 at a time, and
 * opens a topic's detail page when a row is tapped. getTopicComments reads one page at offset
 * startNum, records the unfiltered page size in lastPageSize and drops the user's own comments.
 * That size decides whether pulling past the last row may load more. Broadcasts are registered in
 * initializeData and removed in clearData. The receiver only posts message codes, and the handler
 * acts on them: it reloads every loaded page, closes the screen after a topic deletion, or just
 * redraws.
 */
package com.huawei.espace.module.topic.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.contacts.ContactLogic;
import com.huawei.data.topic.TopicComment;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.topic.adapter.CommentAdapter;
import com.huawei.espace.widget.pulltorefresh.PullToRefreshBase;
import com.huawei.espace.widget.pulltorefresh.PullToRefreshListView;
import com.huawei.espace.widget.webview.GifMovieView;
import com.huawei.espacev2.R;
import com.huawei.module.topic.WorkCircleFunc;
import com.huawei.os.ActivityStack;

import java.util.ArrayList;
import java.util.List;

public class TopicCommentActivity extends BaseActivity {

    private static final String[] ACTIONS = new String[] {

    "com.huawei.espace.service.querytopicdetail",

    "com.huawei.espace.action_del_topic",

    "update_data"
    };

    /**
     * Page size for each getMyCommentList call, and the threshold below which a page is taken as
     * the last one.
     */
    private static final int AMOUNT = 40;

    private static final int DEL_SUCCESS = 1002;

    private static final int NOTIFY_DATA = 1003;

    private static final int UPDATE_DATA = 1001;

    private CommentAdapter commentAdapter;

    private LayoutInflater inflater;

    private Handler handler;

    /**
     * Offset of the most recently loaded page. It only moves in steps of AMOUNT, so 0, 40, 80 and
     * so on.
     */
    private int startNum = 0;

    /**
     * Raw size of the last page fetched, before own comments are removed. A page of 40 with 5 own
     * comments leaves this at 40 while only 35 rows are added.
     */
    private int lastPageSize = 0;

    private BaseReceiver receiver;

    // 点击回复列表项
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                int position, long id) {
            // Rows that hold no TopicComment give null here and are ignored.
            TopicComment comment = (TopicComment) parent
                    .getItemAtPosition(position);

            if (comment == null) {
                return;
            }
            String rsId = comment.getTopicId();
            if (!TextUtils.isEmpty(rsId)) {
                Intent topicIntent = new Intent(TopicCommentActivity.this,
                        TopicDetailActivity.class);
                String strRsId = comment.getTopicId();
                String fromId = comment.getFromId();
                int topicNo = comment.getId();
                try {
                    topicIntent.putExtra("id", strRsId);
                    topicIntent.putExtra("topicno", topicNo);
                    // Only replies pass their sender as "reply_to", so the detail screen's reply
                    // bar starts out addressed to that person. Plain comments open it with no
                    // target.
                    if (comment.getType() == TopicComment.CommentType.REPLY) topicIntent
                            .putExtra("reply_to", fromId);
                    startActivity(topicIntent);
                } catch (ActivityNotFoundException noFound) {
                    Logger.error("eSpaceApp", "link to topic failed,"
                            + "topicID is " + strRsId + " id is " + topicNo);
                }
            }
        }
    };

    /**
     * 广播接收器
     */
    private void initBroadCast() {
        // Each action becomes a message code for the handler. The receiver itself touches no
        // views.
        receiver = new BaseReceiver() {
            @Override
            public void onReceive(String action, BaseData event) {
                if ("com.huawei.espace.service.querytopicdetail".equals(action)) {
                    handler.sendEmptyMessage(UPDATE_DATA);
                } else if ("circle_notify_new_comment"
                        .equals(action)) {
                    handler.sendEmptyMessage(UPDATE_DATA);
                } else if ("com.huawei.espace.action_del_topic".equals(action)) {
                    handler.sendEmptyMessage(DEL_SUCCESS);
                }else if("update_data".equals(action)){
                    handler.sendEmptyMessage(NOTIFY_DATA);
                }
            }
        };
        WorkCircleFunc.getIns().registerBroadcast(receiver,ACTIONS);
    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case UPDATE_DATA:
                    // Reloads every page from offset 0 up to the current startNum, so all rows
                    // shown so far are kept.
                    List<TopicComment> allComments = new ArrayList<TopicComment>();
                    int shownStart = startNum;
                    // With startNum at 80 this calls getTopicComments three times, at offsets 0,
                    // 40 and 80. startNum is then restored to 80, so the next load-more still asks
                    // for offset 120. lastPageSize ends up holding the size of the final page.
                    for (startNum = 0; startNum <= shownStart; startNum += AMOUNT) {
                        allComments.addAll(getTopicComments());
                    }
                    startNum = shownStart;
                    commentAdapter.notifyDataChanged(allComments);
                    break;
                case DEL_SUCCESS:
                    // The topic behind these comments was deleted, so the screen is removed from
                    // the activity stack.
                    ActivityStack.getIns().popup(TopicCommentActivity.this);
                    break;
                case NOTIFY_DATA:
                    // Redraws the existing rows without fetching again.
                    commentAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
                }
            }
        };
    }

    @Override
    public void initializeData() {
        WorkCircleFunc.getIns().setNewCommentReaded();
        initHandler();
        initBroadCast();
    }

    @Override
    public void initializeComposition() {
        setContentView(R.layout.all_comment);
        setTitle(getString(com.huawei.R.string.comment));
        initListView();
    }

    private void initListView() {
        final PullToRefreshListView commentListView = (PullToRefreshListView) findViewById(R.id.comment);
        LinearLayout nodata = (LinearLayout) findViewById(R.id.no_data_id);
        inflater = LayoutInflater.from(this);
        // This first fetch uses offset 0 and sets lastPageSize, and the pull mode chosen just
        // below depends on that value.
        List<TopicComment> listData = getTopicComments();
        commentAdapter = new CommentAdapter(listData, inflater);
        // A raw page shorter than AMOUNT means nothing follows, so pulling is turned off. With 40
        // raw rows it stays on, even if filtering left fewer visible.
        if (lastPageSize < AMOUNT) {
            commentListView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            commentListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }
        commentListView.getRefreshableView()
                .setOnItemClickListener(onItemClickListener);
        commentListView.setOnFirstItemVisibleListener(null);
        commentListView
                .setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                    @Override
                    public void onLastItemVisible() {
                        // The offset moves forward before the fetch, so getTopicComments reads the
                        // next page and updates lastPageSize.
                        startNum+=AMOUNT;
                        final List<TopicComment> preShowlists = getTopicComments();
                        // lastPageSize is copied now because the delayed runnable runs later, and
                        // another fetch may change the field before then.
                        final int pageSize = lastPageSize;
                        if (pageSize > 0) {
                            commentListView.setOnFirstItemVisibleListener(null);
                            commentListView.setRefreshing();
                            // The new list is the adapter's current rows followed by the new page.
                            // It is built before the delay, so the runnable only swaps it in.
                            final List<TopicComment> commentsTemp = new ArrayList<TopicComment>(
                                    commentAdapter.getTopicComments());
                            commentsTemp.addAll(preShowlists);
                            // The 500 ms delay keeps the refreshing indicator on screen before the
                            // rows appear. If pageSize is 15, the rows are added and pulling is
                            // disabled, because 15 is below 40.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    commentAdapter
                                            .notifyDataChanged(commentsTemp);
                                    commentListView.onRefreshComplete();
                                    if(pageSize < AMOUNT){
                                        commentListView
                                        .setMode(PullToRefreshBase.Mode.DISABLED);
                                    }
                                }
                            }, 500);
                        } else {
                            // An empty raw page ends loading at once and turns off pulling for
                            // good.
                            commentListView.onRefreshComplete();
                            commentListView
                                    .setMode(PullToRefreshBase.Mode.DISABLED);
                        }
                    }
                });

        commentListView.setAdapter(commentAdapter);
        // Emptiness is checked after filtering, so a first page made up only of the user's own
        // comments also shows the no-data picture.
        if (listData.isEmpty()) {
            nodata.setVisibility(View.VISIBLE);
            commentListView.setVisibility(View.GONE);
            GifMovieView nodatagif = (GifMovieView) findViewById(R.id.no_data_gif);
            nodatagif.setMovieResource(R.mipmap.bg_no_circle_msg);
        } else {
            nodata.setVisibility(View.GONE);
            commentListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void clearData() {
        WorkCircleFunc.getIns().unRegisterBroadcast(receiver,ACTIONS);
    }

    private List<TopicComment> getTopicComments() {
        // Because own comments are filtered after paging, a page can return fewer than AMOUNT
        // items. The size checks therefore use the unfiltered page size kept in lastPageSize.
        List<TopicComment> myCommentList = WorkCircleFunc.getIns().getMyCommentList(startNum,AMOUNT);
        // Stored before filtering so that the page-size checks match the server's paging and not
        // the number of rows shown.
        lastPageSize = myCommentList.size();
        List<TopicComment> topicCommentList = new ArrayList<TopicComment>();
        for (TopicComment comment : myCommentList) {
            // Drops comments whose sender is the logged-in account.
            if (!ContactLogic.getIns().isSelfAccount(comment.getFromId())) {
                topicCommentList.add(comment);
            }
        }
        return topicCommentList;
    }
}
