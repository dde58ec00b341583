/*
 * Shows the bulletin list held by BulletinLogic and pages more items in from the service. A
 * refresh comes from the menu button, a service connection or a push notice: it sets
 * ACTION_REFRESH and queries from REQUEST_TIME. The footer button sets ACTION_REQUEST and queries
 * from the time of the last listed item. Each service answer arrives as a local broadcast and
 * reaches BulletinHandler DELAY_TIME ms later. There it is checked for request and server errors,
 * then routed by action: a list answer merges into BulletinLogic, and a detail answer marks the
 * item read and opens BulletinContentActivity. The adapter shares BulletinLogic's list object, so
 * notifyDataSetChanged is enough to show changes.
 */
package com.huawei.espace.module.bulletin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.huawei.common.LocalBroadcast;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.data.BulletinPushData;
import com.huawei.data.ExecuteResult;
import com.huawei.data.GetNewsDetailResp;
import com.huawei.data.GetNewsListResp;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.entity.BulletinUnits;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.common.RequestErrorCodeHandler;
import com.huawei.espace.common.ResponseErrorCodeHandler;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.bulletin.logic.BulletinLogic;
import com.huawei.espace.util.NotificationUtil;
import com.huawei.espace.widget.dialog.DialogCache;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espacev2.R;
import com.huawei.os.ActivityStack;

import java.util.List;

/**
 * bulletin Activity.
 * 
 */
public class BulletinActivity extends BaseActivity{
    /**
     * MyListView
     */
    private ListView myListView = null;

    /**
     * bulletin list layout
     */
    private RelativeLayout relativeLayout;
    
    /**
     * add more message button
     */
    private Button moreBtn;
    
    /**
     * layout holding the more message button
     */
    private LinearLayout btnLayout;

    /**
     * MyAdapter
     */
    private BulletinAdapter moreNewsAdapter;
    
    /**
     * process data and fresh UI
     */
    private BulletinHandler bulletinHandler;
    
    /**
     * broadCastNames  
     * */
    private String[] broadCastNames;
    
    /**
     * current bulletin units
     */
    private BulletinUnits currentUnit;
    /**
     * listview delay time
     */
    private static final int DELAY_TIME = 500;

    private LayoutInflater mLayoutInflater;
    
    /**
     * Order matters here. The footer is added before setAdapter, which older platform levels
     * require. The empty view is attached to the list's parent before setEmptyView so that it can
     * be drawn.
     */
    @Override
    public void initializeComposition() {
        setContentView(R.layout.bulletin_frame);
        relativeLayout = (RelativeLayout) findViewById(R.id.bulletin_list_layout);
        
        mLayoutInflater = LayoutInflater.from(BulletinActivity.this);
        
        View emptyView = mLayoutInflater.inflate(R.layout.bulletin_empty_view, null);
        
        // Passes BulletinLogic's own list object, so a later change to it only needs
        // notifyDataSetChanged.
        moreNewsAdapter = new BulletinAdapter(this, BulletinLogic.getNewsList());
        
        myListView = (ListView) findViewById(R.id.more_listview);
        
        myListView.setScrollbarFadingEnabled(true);
        
        initMoreRequestBtn();
        
        myListView.setAdapter(moreNewsAdapter);
        
        /**
         * empty view shown while the list has no items
         */
        ViewGroup vg = (ViewGroup)myListView.getParent();
        vg.addView(emptyView);
        myListView.setEmptyView(emptyView);
        // When the shared list is empty or no more news remain, the footer just added is taken
        // back off. addMoreRequest restores it after a list answer.
        removeMoreRequestBtn();
        
        initReconnect(R.id.bulletinFrame);
        setTitle(getString(com.huawei.R.string.bulletin));
        
        setRightImg(R.mipmap.menu_refresh, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
    }

   
    /**
     * register broadcast
     * */
    private void register() {
        // The get-list answer, the get-detail answer and the bulletin push notice. BulletinHandler
        // matches on these same strings, and onDestroy unregisters this same array.
        broadCastNames = new String[] {
             //get newslist response
            "com.huawei.espace.service.getnewslist",
            //get newsdetail response
            "com.huawei.espace.service.getnewsdetail",
            //bulletin push notify
            "com.huawie.espace.service.bulletinPushNotify"
        };
        registerBroadcast(broadCastNames);
    }
    
    private void refresh() {
        // When DialogUtil.checkOffline reports offline, no query is sent and no progress dialog
        // opens.
        if (DialogUtil.checkOffline()) {
            return;
        }
        // ACTION_REFRESH makes queryNews send even when newsRemain is false. It also makes
        // requestNewsList clear the list before adding the answer.
        BulletinLogic.setCurrentAction(BulletinLogic.ACTION_REFRESH);
        ExecuteResult result = BulletinLogic.queryNews(getService(), BulletinLogic.REQUEST_TIME);
        DialogUtil.showProcessDialog(this,
                getText(com.huawei.R.string.bulletin_refresh_list).toString(), result);
    }
    
    /**
     * request bulletin content
     * @param index the bulletin indexs
     */
    public void requestContents(int index) {
        // index is the adapter position, which matches the shared list because the adapter reads
        // that same list. currentUnit records which item the coming detail answer belongs to.
        currentUnit = BulletinLogic.getNewsList().get(index);
        ExecuteResult result = BulletinLogic.queryContents(getService(),
        currentUnit.getId());
        DialogUtil.showProcessDialog(this,
                getText(com.huawei.R.string.bulletin_loading_context).toString(), result);
    }

    @Override
    public void clearData() {
        BulletinLogic.clear();
    }

    @Override
    public void onEspaceServiceConnected() {
        // Loads the first page as soon as the service connects, like refresh but without the
        // offline check.
        BulletinLogic.setCurrentAction(BulletinLogic.ACTION_REFRESH);
        ExecuteResult result = BulletinLogic.queryNews(getService(), BulletinLogic.REQUEST_TIME);
        DialogUtil.showProcessDialog(this,
                getText(com.huawei.R.string.bulletin_refresh_list).toString(), result);
    }

    @Override
    public void initializeData() {
        register();
        bulletinHandler = new BulletinHandler();
    }

    @Override
    public void onBroadcastReceive(LocalBroadcast.ReceiveData receiveData) {
        // Each queued message carries its own broadcast data.
        bulletinHandler.setReceiveData(receiveData);
        Message msg = new Message();
        msg.obj = receiveData;
        // BulletinHandler was built without a Looper, so the message is handled on the looper of
        // the thread that ran initializeData, half a second later.
        bulletinHandler.sendMessageDelayed(msg, DELAY_TIME);
    }
    
    /**
     * handler get news list response.
     * 
     * @param newsResp get news list response
     */
    private void goToList(GetNewsListResp newsResp) {
        // requestNewsList clears the list first under ACTION_REFRESH, appends the records and
        // resets the action to ACTION_NONE. It also sets newsRemain by whether a full page came
        // back: 15 records keep it true, 9 make it false.
        BulletinLogic.requestNewsList(newsResp.getList());
        relativeLayout.invalidate();
        this.moreNewsAdapter.notifyDataSetChanged();
        // Puts the footer back if more news remain, or removes it otherwise.
        addMoreRequest();
    }

    /**
     * add more request button
     */
    private void addMoreRequest() {
        // The footer count check stops the same footer being added twice as pages keep arriving.
        if (BulletinLogic.isNewsRemain() && myListView.getFooterViewsCount() == 0) {
            initMoreRequestBtn();
        }
        // Runs after the add so that an empty list or no remaining news still ends with no footer.
        // removeFooterView only returns false when the footer is not attached.
        removeMoreRequestBtn();
    }
    
    /**
     * remove more request button
     */
    private void removeMoreRequestBtn() {
        // Either condition removes the footer: nothing is left to fetch, or there are no items to
        // page after.
        if (!BulletinLogic.isNewsRemain() || BulletinLogic.getNewsList().isEmpty()) {
            relativeLayout.invalidate();
            myListView.removeFooterView(btnLayout);
            moreNewsAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * initialize more request button
     */
    private void initMoreRequestBtn() {
        // The footer layout is inflated once and reused, so every add and remove refers to the
        // same view.
        if (btnLayout == null) {
            btnLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.more_layout, null);
            btnLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            moreBtn = (Button) btnLayout.findViewById(R.id.more_bulletins_btn);
        }
        // The listener is set again on each call. It sends the request on ACTION_DOWN rather than
        // on a click.
        moreBtn.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    request();
                }
                // Returning true consumes every touch, so the button gets no normal click
                // handling.
                return true;
            }
        });
        relativeLayout.invalidate();
        myListView.addFooterView(btnLayout);
        moreNewsAdapter.notifyDataSetChanged();
    }
    
    /**
     * get news list request
     */
    private void request() {
        // ACTION_REQUEST makes requestNewsList append instead of clearing. queryNews then sends
        // only while newsRemain is true, and otherwise returns null.
        BulletinLogic.setCurrentAction(BulletinLogic.ACTION_REQUEST);

        List<BulletinUnits> list = BulletinLogic.getNewsList();
        ExecuteResult result;
        if (null != list && !list.isEmpty()) {
            // The last item's time is passed as the begin time of the next page, so paging
            // continues after the oldest shown item.
            result = BulletinLogic.queryNews(getService(), list.get(list.size() - 1).getTime());
        } else {
            // With no items yet, this falls back to REQUEST_TIME (0), the same start as a refresh.
            result = BulletinLogic.queryNews(getService(), BulletinLogic.REQUEST_TIME);
        }
        
        DialogUtil.showProcessDialog(this,
                getString(com.huawei.R.string.bulletin_refresh_list), result);
    }

    /**
     * handler get news content response.
     * 
     * @param contentResp get news content response
     */
    private void goToContents(GetNewsDetailResp contentResp) {
        // A missing answer, or one with no content, opens nothing and leaves the item unread.
        if (null == contentResp) {
            return;
        }
        String newsContent = contentResp.getNewsContent();
        if (newsContent != null) {
            // setStatus updates the shared item for the adapter. putStatus records it in
            // BulletinLogic's status map and saves it through BulletinDao, so later list answers
            // keep it marked read.
            currentUnit.setStatus(1);
            BulletinLogic.putStatus(currentUnit, 1);
            this.moreNewsAdapter.notifyDataSetChanged();
            // Title, time and content go as extras under BulletinLogic's keys, which
            // BulletinContentActivity reads back.
            Intent intent = new Intent(this, BulletinContentActivity.class);
            intent.putExtra(BulletinLogic.BULLETIN_TITLE, currentUnit.getTitle());
            intent.putExtra(BulletinLogic.BULLETIN_TIME, currentUnit.getTime());
            Logger.debug("eSpaceApp", "getTitle()=" + currentUnit.getTitle() 
                    + ":getTime()=" + currentUnit.getTime());
            intent.putExtra(BulletinLogic.CONTENT, newsContent);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the same action array that register set up.
        unRegisterBroadcast(broadCastNames);
        super.onDestroy();
    }

    @Override
    public void onReconnect() {
        // With no connection, any open progress dialog is closed so it stops waiting for an
        // answer.
        if(!SelfDataHandler.getIns().getSelfData().isConnect()){
            DialogCache.getIns().close();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityStack.getIns().popupAbove(BulletinActivity.class);
        ActivityStack.getIns().popup(BulletinActivity.class);
        super.onCreate(savedInstanceState);
    }
    
    /**
     * A broadcast result of 1 is the only one treated as a request that got through. Any other
     * code goes to RequestErrorCodeHandler.
     */
    private boolean isRequestSucceed(int result) {
        return result == 1;
    }
    
    /**
     * process data and fresh UI .
     */
    private class BulletinHandler extends Handler {
        private LocalBroadcast.ReceiveData response;

        public void setReceiveData(LocalBroadcast.ReceiveData response) {
            this.response = response;
        }
        
        @Override
        public void handleMessage(Message msg) {
            // Every answer, good or bad, closes the open progress dialog first.
            DialogCache.getIns().close();
            LocalBroadcast.ReceiveData response = (LocalBroadcast.ReceiveData) msg.obj;
            BaseResponseData Data = response.data;
            // The first of two checks: this one covers the request result, and the next covers the
            // server status inside the data. Each failure goes to its own error handler and stops
            // the handling.
            if (!isRequestSucceed(response.result) || Data == null) {
                RequestErrorCodeHandler.getIns().handleReqErrorCode(response.result);
                return;
            }
            ResponseCodeHandler.ResponseCode status = Data.getStatus();
            if (!ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS.equals(status)) {
                String desc = Data.getDesc();
                ResponseErrorCodeHandler.getIns().handleError(status, desc);
                return;
            }
            String action = response.action;
            // Both the action and the data type must match. A push notice triggers a full refresh
            // of the list.
            if ("com.huawei.espace.service.getnewslist".equals(action) && 
                    (Data instanceof GetNewsListResp)) {
                goToList((GetNewsListResp) Data);
            } else if ("com.huawei.espace.service.getnewsdetail".equals(action) && 
                    (Data instanceof GetNewsDetailResp)) {
                goToContents((GetNewsDetailResp) Data);
            } else if ("com.huawie.espace.service.bulletinPushNotify".equals(action) && 
                    (Data instanceof BulletinPushData)){
                refresh();
            }
        }
    }
    
    @Override
    protected void onResume() {
        // Clears the bulletin notification each time the screen comes to the front.
        NotificationUtil.cancelBulletinNotification();
        super.onResume();
    }
}
