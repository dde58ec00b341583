/*
 * Shows one contact's work-circle topics in a zoomable list, with the contact's photo and name as
 * a header and a status footer. The contact is read from the launching intent, and the screen pops
 * itself when none is found. Topic queries run on a thread pool and return no value; results
 * arrive as broadcasts, which the receiver turns into handler messages so that all UI work runs on
 * the main thread. Each refresh re-reads the topics for this account from TopicCache. Older topics
 * are loaded when the last item becomes visible, and newer ones when the user finishes a
 * pull-to-zoom gesture.
 */
package com.huawei.espace.module.topic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.common.res.LocService;
import com.huawei.concurrent.ThreadManager;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.entity.People;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.contactdetail.logic.ContactDetailLogic;
import com.huawei.espace.module.headphoto.ContactHeadFetcher;
import com.huawei.espace.module.topic.adapter.PersonalTopicAdapter;
import com.huawei.espace.widget.photo.RoundCornerPhotoView;
import com.huawei.espacev2.R;
import com.huawei.module.topic.TopicCache;
import com.huawei.module.topic.WorkCircleFunc;
import com.huawei.os.ActivityStack;
import com.huawei.utils.TimeOuter;
import com.huawei.widget.ZoomListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Message codes that the receiver, the zoom listener and the footer setup send to the handler.
 */
public class PersonalTopicActivity extends BaseActivity {
    private static final int SEARCH_END = 1001;

    private static final int UPDATE_DATA = 1002;

    private static final int LOADING_FAIL = 1003;

    private static final int NO_MORE_DATA = 1004;

    private Handler handler;

    /**
     * Throttles pull-to-zoom refreshes: a gesture that finishes before isTimeOut() reports true
     * queues no new query.
     */
    private TimeOuter timeOuter = new TimeOuter(5000);

    private ContactDetailLogic contactDetailLogic;

    private PersonalContact currentContact;

    private String espaceNumber;

    private LayoutInflater inflater;

    private ZoomListView zoomLv;

    private PersonalTopicAdapter adapter;

    private ContactHeadFetcher headFetcher;

    private OnItemVisibleListener onItemVisibleListener =
            new OnItemVisibleListener();

    /**
     * The action list is kept so that clearData can unregister exactly the actions that were
     * registered.
     */
    private String[] broadcasts;

    private BaseReceiver receiver;

    private View noMoreDataView;

    private View progressBar;

    private TextView tipTv;

    private QueryNewTask queryNewTask;

    private QueryOldTask queryOldTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class sees it when it sets up the activity.
        singleTask = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initializeData() {
        contactDetailLogic = new ContactDetailLogic();
        headFetcher = new ContactHeadFetcher(this);
        // addFooterView posts to this handler during initializeComposition, so the handler must
        // exist before the layout is built.
        initHandler();
        initBroadcast();
        initContact();
    }

    @Override
    public void initializeComposition() {
        // initContact leaves currentContact null when the intent carries no usable contact, and
        // the activity is already being popped.
        if (currentContact == null) {
            return;
        }
        setContentView(R.layout.topic);
        initListView();
        initRightBtn();
        initTitle();
    }

    @Override
    public void onEspaceServiceConnected() {
        if (currentContact == null) {
            return;
        }
        // The tasks capture the account only once the service is up; the zoom and last-item
        // listeners reuse these same instances.
        queryNewTask = new QueryNewTask(espaceNumber);
        queryOldTask = new QueryOldTask(espaceNumber);

        // Contacts that do not receive circle messages are never queried. The footer shows the
        // no-more-data tip at once, matching the empty list that initListView gave them.
        if (currentContact.isReceiveCircleMsgEnable()) {
            putToBg(queryNewTask);
        }
        else {
            handler.sendEmptyMessage(NO_MORE_DATA);
        }
    }

    @Override
    public void clearData() {
        WorkCircleFunc.getIns().unRegisterBroadcast(receiver, broadcasts);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void searchOld() {
        // Four guards in order: enough items already shown, a bound service, and requests
        // currently allowed. Only the third shows a failure in the footer; the others just log.
        if (!canSearchOld()) {
            Logger.debug("eSpaceApp", "can't search old.");
            return;
        }
        if (getService() == null) {
            Logger.debug("eSpaceApp", "service null.");
            return;
        }
        if (!LocService.isRequestAble()) {
            handler.sendEmptyMessage(LOADING_FAIL);
            return;
        }
        // The listener is detached before queueing so that repeated last-item events cannot queue
        // duplicate queries. onSearchEnd attaches it again when the result arrives.
        zoomLv.setOnItemVisibleListener(null);
        putToBg(queryOldTask);
    }

    /**
     * Static, so the pooled runnable holds only the account string and no reference to the
     * activity.
     */
    static class QueryNewTask implements Runnable {
        private final String account;

        QueryNewTask(String account) {
            this.account = account;
        }

        @Override
        public void run() {
            WorkCircleFunc.getIns().queryNewTopic(account);
        }
    }

    static class QueryOldTask implements Runnable {
        private final String account;

        QueryOldTask(String account) {
            this.account = account;
        }

        @Override
        public void run() {
            WorkCircleFunc.getIns().queryOldTopic(account);
        }
    }

    /**
     * Runs the task on ThreadManager's fixed pool. Results come back only through the registered
     * broadcasts.
     */
    private void putToBg(Runnable task) {
        ThreadManager.getInstance().addToFixedThreadPool(task);
    }

    /**
     * Reattaches the load-older trigger only while canQueryOld holds. Otherwise, scrolling to the
     * end stays inert.
     */
    private void onSearchEnd() {
        if (canQueryOld()) {
            zoomLv.setOnItemVisibleListener(onItemVisibleListener);
        }
        else {
            zoomLv.setOnItemVisibleListener(null);
        }
    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                // SEARCH_END refreshes the list and then decides whether loading older topics may
                // continue. UPDATE_DATA only refreshes the list.
                case SEARCH_END:
                    applyDataChange();
                    onSearchEnd();
                    break;
                case UPDATE_DATA:
                    applyDataChange();
                    break;
                // The failure and no-more-data cases differ only in the tip text: both stop
                // further loading, show the footer and hide its progress view.
                case LOADING_FAIL:
                    zoomLv.setOnItemVisibleListener(null);
                    noMoreDataView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    tipTv.setText(com.huawei.R.string.contact_load_fail);
                    break;
                case NO_MORE_DATA:
                    zoomLv.setOnItemVisibleListener(null);
                    noMoreDataView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    tipTv.setText(com.huawei.R.string.no_more_data);
                    break;
                default:
                    break;
                }
            }
        };
    }

    private void applyDataChange() {
        // Swaps in the cached topic list for this account instead of merging, so send, delete and
        // update broadcasts all get the same full refresh.
        adapter.setDataSource(TopicCache.getIns().getTopics(espaceNumber),
                true);
    }

    private void initBroadcast() {
        broadcasts = new String[] { "com.huawei.espace.action_search_topic",
                "update_data",
                "action_query_topic_ids",
                "com.huawei.espace.action_send_topic",
                "com.huawei.espace.action_del_topic" };
        receiver = new BaseReceiver() {
            @Override
            public void onReceive(String action, BaseData data) {
                // Only search results carry per-account data. The other actions cause a plain
                // refresh or an end-of-search pass.
                if ("com.huawei.espace.action_search_topic".equals(action)) {
                    onReceiveSearchTopic(data);
                }
                else if ("update_data".equals(action)
                        || "com.huawei.espace.action_del_topic".equals(action)
                        || "com.huawei.espace.action_send_topic".equals(action)) {
                    handler.sendEmptyMessage(UPDATE_DATA);
                }
                else if ("action_query_topic_ids".equals(action)) {
                    handler.sendEmptyMessage(SEARCH_END);
                }
            }
        };
        WorkCircleFunc.getIns().registerBroadcast(receiver, broadcasts);
    }

    /**
     * 处理查询数据的广播
     * 
     * @param data
     */
    private void onReceiveSearchTopic(BaseData data) {
        // Results for other accounts are dropped, because the cache and broadcasts are shared with
        // other circle screens.
        if (data == null
                || !(data instanceof WorkCircleFunc.WorkCircleReceiveData)) {
            return;
        }
        WorkCircleFunc.WorkCircleReceiveData receiveData = (WorkCircleFunc.WorkCircleReceiveData) data;
        if (TextUtils.isEmpty(receiveData.getAccount())) {
            return;
        }
        if (!receiveData.getAccount().equals(espaceNumber)) {
            return;
        }
        // Handler messages run in the order they are sent. The footer therefore switches to
        // no-more-data before SEARCH_END refreshes the list and re-checks canQueryOld.
        if (!receiveData.isHasMoreData()) {
            handler.sendEmptyMessage(NO_MORE_DATA);
        }
        handler.sendEmptyMessage(SEARCH_END);
    }

    private void initContact() {
        People people = (People) getIntent().getSerializableExtra(
                "person_contact_detail");
        if (people != null) {
            espaceNumber = people.getKey();
            currentContact = contactDetailLogic.getContact(people);
        }
        // Without a contact or account the screen cannot work, so it pops itself. Later init
        // methods skip their work when currentContact is null.
        if (currentContact == null
                || TextUtils.isEmpty(espaceNumber)) {
            ActivityStack.getIns().popup(this);
        }
    }

    private void initTitle() {
        // Your own circle gets a fixed title; anyone else's circle is titled with that contact's
        // display name.
        if (currentContact.isSelf()) {
            setTitle(getString(com.huawei.R.string.my_circle));
        }
        else {
            setTitle(ContactTools.getDisplayName(currentContact, null, null));
        }
    }

    private void initRightBtn() {
        // The message-list button appears only on your own circle. isFastClick drops rapid repeat
        // taps so only one comment screen opens.
        if (currentContact.isSelf()) {
            setRightImg(R.mipmap.icon_msg_list_normal,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isFastClick()) {
                                return;
                            }
                            Intent intent = new Intent(
                                    PersonalTopicActivity.this,
                                    TopicCommentActivity.class);
                            startActivity(intent);
                        }
                    });
        }
    }

    /**
     * 是否可以继续查询更久之前的数据
     */
    private boolean canQueryOld() {
        // Both conditions are needed: the contact must receive circle messages, and WorkCircleFunc
        // must still report older topics for this account.
        return currentContact.isReceiveCircleMsgEnable()
                && WorkCircleFunc.getIns().hasMoreTopic(espaceNumber);
    }

    private void initListView() {
        zoomLv = (ZoomListView) findViewById(R.id.zoom_lv);
        zoomLv.addZoomListener(new OnZoomListener());
        zoomLv.setZoomRatio(1.6);
        inflater = LayoutInflater.from(this);
        // The header and footer are added before setAdapter, which older ListView versions
        // require.
        addBackground(zoomLv);
        addFooterView(zoomLv);

        // Contacts with circle messages disabled get an empty list rather than whatever TopicCache
        // holds for them.
        List topics = null;
        if (currentContact.isReceiveCircleMsgEnable()) {
            topics = TopicCache.getIns().getTopics(espaceNumber);
        }
        else {
            topics = new ArrayList<>();
        }
        adapter = new PersonalTopicAdapter(topics,
                inflater, currentContact.isSelf());
        zoomLv.setAdapter(adapter);
    }

    private void addFooterView(ListView listView) {
        View footerView = inflater.inflate(
                R.layout.topic_end, listView, false);
        noMoreDataView = footerView.findViewById(R.id.no_more_data);
        progressBar = noMoreDataView.findViewById(R.id.progress);
        tipTv = (TextView) noMoreDataView.findViewById(R.id.tip);
        listView.addFooterView(footerView);
        // When requests are not allowed at build time, the footer shows the load-failure tip from
        // the start.
        if (!LocService.isRequestAble()) {
            handler.sendEmptyMessage(LOADING_FAIL);
        }
    }

    private void addBackground(ListView listView) {
        View view = inflater.inflate(R.layout.topic_head,
                listView, false);
        RoundCornerPhotoView headView = (RoundCornerPhotoView) view.findViewById(R.id.headImage);
        headView.setBigMaskImage();
        headFetcher.loadHead(currentContact, headView, false);

        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()) {
                    return;
                }
                // The click builds a People from the contact's eSpace number and opens its detail
                // screen.
                People people = new People(
                        currentContact.getEspaceNumber(),
                        1);
                ContactDetailLogic.goToContactDetailActivity(
                        PersonalTopicActivity.this, people);
            }
        });
        TextView textView = (TextView) view.findViewById(R.id.myName);
        textView.setText(PersonContactTools.getAtName(currentContact));
        listView.addHeaderView(view);
    }

    private boolean canSearchOld() {
        // Loading older topics is refused until the adapter reports at least 25 items. For
        // example, with 24 items, reaching the end of the list does nothing.
        return adapter.getCount() >= 25;
    }

    private class OnZoomListener implements ZoomListView.OnZoomListener {
        @Override
        public void onZoomFinished() {
            // Checks run in order: no network shows the failure footer, no service only logs, and
            // a call inside the throttle window is dropped silently.
            if (!DeviceManager.isNetActive()) {
                handler.sendEmptyMessage(LOADING_FAIL);
                return;
            }
            if (getService() == null) {
                Logger.debug("eSpaceApp", "service null.");
                return;
            }
            if (!timeOuter.isTimeOut()) {
                return;
            }
            ThreadManager.getInstance().addToFixedThreadPool(queryNewTask);
        }
    }

    /**
     * Attached only while older topics can still be loaded. searchOld and the handler remove it at
     * other times.
     */
    class OnItemVisibleListener implements ZoomListView.OnItemVisibleListener {
        @Override
        public void onLastItemVisible() {
            searchOld();
        }
    }
}
