/*
 * A pull-to-refresh list for topics. Pulling from the top asks the server for new topic ids, and
 * reaching the last item loads older topics by sending message 2003 to the handler given to init.
 * Pulling starts disabled and switches to pull-from-start once the first item is visible. The
 * owner ends each load with refreshWhenSearchEnd or refreshWhenNotMoreData. The second removes the
 * load-older trigger until refreshWhenSearchEnd(true) puts it back.
 */
package com.huawei.espace.module.topic.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import com.huawei.device.DeviceManager;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.widget.pulltorefresh.PullToRefreshListView;
import com.huawei.module.topic.TopicCache;
import com.huawei.msghandler.topic.QueryTopicIdHandler;

public class TopicPullToRefreshView extends PullToRefreshListView {
    private Handler handler;

    /**
     * True at first and after each new-ids query; compareSearchNewAndSet returns it and clears it,
     * so it reads true once each time.
     */
    private boolean searchNew = true;

    public TopicPullToRefreshView(Context context) {
        super(context);
    }

    public TopicPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(final Handler handler) {
        this.handler = handler;
        setMode(Mode.DISABLED);
        setScrollingWhileRefreshingEnabled(true);
        setOnPullDownListener(new OnPullDownListener() {

            @Override
            public void onPullDown() {
                Logger.debug("eSpaceApp", "onPullDown");
                // When offline, no request is sent and the spinner is closed after 3000 ms.
                if (!DeviceManager.isNetActive()) {
                    Logger.debug("eSpaceApp", "onPullDown_network_error");
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            onRefreshComplete();
                        }

                    }, 3000);
                    return;
                }

                queryNewTopicIds();
            }

        });
        setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                searchOld();
            }
        });
        setOnFirstItemVisibleListener(new OnFirstItemVisibleListener() {

            @Override
            public void onFirstItemVisible() {
                Logger.debug("eSpaceApp", "onFirstItemVisible");
                setMode(Mode.PULL_FROM_START);
            }
        });
    }

    private void searchOld() {
        if (!canSearchOld()) {
            Logger.debug("eSpaceApp", "can't search old.");
            return;
        }

        // Switching to pull-from-end before setRefreshing puts the spinner at the bottom. The
        // message is sent 500 ms later, and only if a handler was set.
        setMode(Mode.PULL_FROM_END);
        setRefreshing();
        if (handler != null) {
            handler.sendEmptyMessageDelayed(2003,
                    500);
        }
    }

    private boolean canSearchOld() {
        // Older topics load only once the cache for the empty key holds at least 25 topics.
        return TopicCache.getIns().getTopics("").size() >= 25;
    }

    private void queryNewTopicIds() {
        searchNew = true;
        new QueryTopicIdHandler().sendRequest();
        setRefreshing();
    }

    public void refreshWhenSearchEnd(boolean hasMore) {
        onRefreshComplete();
        if (!hasMore) {
            return;
        }
        setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                searchOld();
            }
        });
    }

    public void refreshWhenNotMoreData() {
        onRefreshComplete();
        setMode(Mode.PULL_FROM_START);
        setOnLastItemVisibleListener(null);
    }

    public boolean compareSearchNewAndSet() {
        if (searchNew) {
            searchNew = false;
            return true;
        }
        return false;
    }

    @Override
    protected void onSizeChanged(int w, int h) {
        if (h == 0) {
            super.onSizeChanged(w, h);
        }
    }
}
