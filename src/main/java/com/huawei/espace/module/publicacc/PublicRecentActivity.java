/*
 * Lists recent public-account conversations and keeps the list current. Opening and closing the
 * screen both mark the public entrance as read. A listener registered with RecentConversationFunc
 * posts to a Handler, which reloads the adapter from the same source. Deletions requested by the
 * adapter run on a shared fixed thread pool.
 */
package com.huawei.espace.module.publicacc;

import android.os.Handler;
import android.os.Message;

import com.huawei.concurrent.ThreadManager;
import com.huawei.data.entity.ConversationEntity;
import com.huawei.data.entity.RecentChatContact;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.function.OnPublicRecentListener;
import com.huawei.espace.function.RecentConversationFunc;
import com.huawei.espace.module.main.adapter.PublicRecentAdapter;
import com.huawei.espace.widget.ScrollLoadListView;
import com.huawei.espacev2.R;

import java.util.List;

public class PublicRecentActivity extends BaseActivity {

    private static final int UPDATE_RECENT_PUBLIC_ACCOUNT = 1;

    private ScrollLoadListView recentLv;

    private PublicRecentAdapter recentAdapter;

    private OnPublicRecentListener conversationListener = new OnPublicRecentListener() {

        @Override
        public void onUpdate() {
            // Reloading goes through the handler, so the adapter is always updated on the
            // handler's thread, whatever thread calls onUpdate.
            handler.sendEmptyMessage(UPDATE_RECENT_PUBLIC_ACCOUNT);
        }
    };

    /**
     * Created by a field initializer, so it exists before initializeData registers the listener
     * that posts to it.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UPDATE_RECENT_PUBLIC_ACCOUNT) {
                recentAdapter.load(getAllRecentOfPublic());
            }

        }
    };

    @Override
    public void initializeData() {
        // Marked read here and again in clearData, so messages that arrive while the screen is
        // open are covered too.
        RecentConversationFunc.getIns().setPublicEntranceRead();

        RecentConversationFunc.getIns().addRecentConversationListener(
            conversationListener);
    }

    @Override
    public void initializeComposition() {
        setContentView(R.layout.recent_public_msg);
        setTitle(getString(com.huawei.R.string.public_account));
        recentLv = (ScrollLoadListView) findViewById(R.id.public_recent_lv);
        initConversationList();

    }

    @Override
    public void clearData() {
        RecentConversationFunc.getIns().removeRecentConversationListener(
            conversationListener);
        RecentConversationFunc.getIns().setPublicEntranceRead();

    }

    private void initConversationList() {
        recentAdapter = new PublicRecentAdapter(this);
        recentAdapter.setOnRecentListener(new RecentListener());
        recentAdapter.load(getAllRecentOfPublic());
        recentAdapter.setListView(recentLv);
        recentLv.setAdapter(recentAdapter);
    }

    public List<RecentChatContact> getAllRecentOfPublic() {
        return RecentConversationFunc.getIns().getAllRecentOfPublic();
    }

    /**
     * Static nested classes, so the queued deletion keeps no reference to the activity.
     */
    static class RecentListener implements PublicRecentAdapter.OnRecentListener {

        @Override
        public void onDelete(ConversationEntity entity) {
            Runnable run = new DeleteRecent(entity);
            ThreadManager.getInstance().addToFixedThreadPool(run);
        }

    }

    static class DeleteRecent implements Runnable {
        ConversationEntity entity;

        public DeleteRecent(ConversationEntity entity) {
            this.entity = entity;
        }

        @Override
        public void run() {
            // Only RecentChatContact entries can be deleted; any other entity is ignored.
            if (!(entity instanceof RecentChatContact)) {
                return;
            }

            RecentChatContact recentContact = (RecentChatContact) entity;
            RecentConversationFunc.getIns().delRecentOfPublic(recentContact);
        }
    }
}
