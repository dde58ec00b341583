/*
 * Shows the device's phone contacts in an indexed list with a search box, and switches one shared
 * adapter between the full list and search results. LoadCommand builds full lists on a thread pool
 * and posts them as CONTACT_LOAD_END to handler, which copies them into records. searchHander
 * takes the SearchWidget's results (1000) and reload requests (0), and sets state so that
 * background loads are ignored while results are shown. When local contacts are switched off, the
 * empty view offers a reload button that leads through a confirm dialog to showLocalContacts, then
 * to a delayed matching prompt. clear() removes the cache listener.
 */
package com.huawei.espace.module.search.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.huawei.common.os.EventHandler;
import com.huawei.concurrent.ThreadManager;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.PhoneContact;
import com.huawei.contacts.PhoneContactCache;
import com.huawei.contacts.SelfData;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.function.SelfInfoFunc;
import com.huawei.espace.module.main.adapter.PhoneAdapter;
import com.huawei.espace.widget.IndexLayout;
import com.huawei.espace.widget.dialog.ConfirmDialog;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espace.widget.search.ISearchLogic;
import com.huawei.espace.widget.search.SearchWidget;
import com.huawei.espacev2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机界面搜索SearchWidget封装
 *
 */
public class SearchPhoneView
{
    /**
     * Lock held around the adapter updates made in searchHander.
     */
    private final Object object = new Object();
    /**上下文**/
    private Activity activity;

    /**搜索控件**/
    private SearchWidget searchWidget;
    
    private static final int CONTACT_LOAD_START = 0;
    
    private static final int CONTACT_LOAD_END = 1;
    
    private static final int UPDATE_EMPTY_VIEW = 2;
    
    /**
     * Holds 0 while the full list is shown and 1000 while search results are shown; handler drops
     * load messages unless it is 0.
     */
    private int state = CONTACT_LOAD_START;
    
    /**根视图**/
    private final View phoneView;

    /**联系人列表**/
    private final ListView contactLv;

    /**索引**/
    private IndexLayout indexLyt;
    
    /**适配器**/
    private PhoneAdapter mAdapter;
    
    /**
     * Set when the user confirms loading local contacts, so that the next completed load shows the
     * matching prompt once.
     */
    private boolean needShowMatchDialog = false;
    
    private PhoneContactCache.OnUpdateListener onUpdateListener;

    // 缓存数据
    final List<Object> records = new ArrayList<Object>();
    
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) 
        {

            // Empty-view updates are handled whatever the state is.
            if (UPDATE_EMPTY_VIEW == msg.what)
            {
                updateEmptyView();
                return;
            }

            // 搜索结果显示期间不刷新全量列表
            if (CONTACT_LOAD_START != state)
            {
                return;
            }

            if (CONTACT_LOAD_END == msg.what)
            {
                records.clear();
                records.addAll((List<?>)msg.obj);
                // The loading row is turned off before the new source is set; the index bar and
                // empty view are then updated to match the data.
                mAdapter.setShowLoading(false);
                mAdapter.setDataSource(records);
                updateEmptyUI();
                if (needShowMatchDialog)
                {
                    showMatchDialog();
                    // The flag is cleared after one prompt, so later reloads, such as those
                    // triggered by cache updates, do not repeat it.
                    needShowMatchDialog = false;
                }
            }
            else if ((msg.what == CONTACT_LOAD_START))
            {
                mAdapter.setShowLoading(true);
                mAdapter.notifyDataSetChanged();
            }
        }
    };
    
    private Handler searchHander = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
        	Logger.debug("eSpaceApp", "what: " + msg.what);
            switch (msg.what)
            {
            // A request to return to the full list queues a reload and sets state back to 0. Both
            // handlers were created on the same thread's looper, so the resulting CONTACT_LOAD_END
            // cannot be handled before state is reset here.
            case 0:
                synchronized (object)
                {
                	loadContacts();
                }
                state = 0;
                break;
            // Search results replace the adapter data and hide the index. State 1000 then makes
            // handler ignore full-list loads until a 0 message arrives.
            case 1000:
                synchronized (object)
                {
                    @SuppressWarnings("unchecked")
                    List<PhoneContact> searchList = (List<PhoneContact>)msg.obj;
                	mAdapter.setDataSource(searchList);
                	indexLyt.setVisibility(View.GONE);
                }
                state = 1000;
                break;
            default:
                break;
            }
        }
    };

    /**
     *
     * SearchPhoneView 构造函数
     *
     * @param activity Activity
     * @param adapter PhoneAdapter
     */
    public SearchPhoneView(Activity activity, PhoneAdapter adapter)
    {
        super();
        this.activity = activity;
        this.mAdapter = adapter;
        phoneView = LayoutInflater.from(activity).inflate(R.layout.search_phone, null);
        contactLv = (ListView)phoneView.findViewById(R.id.phone_list);
        searchWidget = (SearchWidget)phoneView.findViewById(R.id.search_widget);
        // searchHander receives the widget's results and reload requests, and each search runs
        // through SearchPhoneLogic against PhoneContactCache.
        searchWidget.initSearch(false, new SearchPhoneLogic(), searchHander);
        registerUpdateLocalListener();
        // initViewAttribute assigns indexLyt and turns on the loading row before the first load is
        // queued, because CONTACT_LOAD_END calls updateEmptyUI, which uses indexLyt.
        initViewAttribute();
        loadContacts();
    }

    public void hideSearchWidget()
    {
        if (searchWidget != null)
        {
            searchWidget.setVisibility(View.GONE);
        }
    }
    
    private static class SearchPhoneLogic implements ISearchLogic<PhoneContact>
    {
        @Override
        public List<PhoneContact> search(String keyCode)
        {
            return PhoneContactCache.getIns().searchContact(keyCode);
        }
    }
    
    /**
     * 注册本地联系人更新回调
     */
    public void registerUpdateLocalListener()
    {
        // Any cache update, including a finished match, queues a full reload; clear() removes this
        // listener.
        onUpdateListener = new PhoneContactCache.OnUpdateListener()
        {
            @Override
            public void onUpdate()
            {
                Logger.debug("eSpaceApp", "phone contacts changed or matched");
                loadContacts();
            }
        };
        PhoneContactCache.getIns().addListener(onUpdateListener);
    }
    
    private void initViewAttribute()
    {
        contactLv.setAdapter(mAdapter);
        indexLyt = (IndexLayout)phoneView.findViewById(R.id.phone_index);
        indexLyt.setOnChangeListener(new IndexLayout.OnChangeListener()
        {
            @Override
            public void onChange(String content)
            {
                // Looks up the index string itself in the adapter's data and scrolls to that row;
                // a string that is not in the data gives -1 from indexOf.
                int position = mAdapter.getMyData().indexOf(content);
                contactLv.setSelection(position);
            }
        });
        mAdapter.setShowLoading(true);
        indexLyt.setVisibility(View.GONE);
    }
    
    private void updateEmptyUI()
    {
        // The index bar is shown only when there is data to index.
        if (mAdapter.isEmpty())
        {
            indexLyt.setVisibility(View.GONE);
            updateEmptyView();
        }
        else
        {
            indexLyt.setVisibility(View.VISIBLE);
        }
    }
    
    private void updateEmptyView()
    {
        // With the show-all-local setting on, the empty view just says there are no contacts. With
        // it off, it shows the no-phone-contact text and a reload button that opens the confirm
        // dialog.
        if (SelfDataHandler.getIns().getSelfData().isShowAllLocalContact())
        {
            mAdapter.setShowLoading(false);
            mAdapter.setShowContactReloadButton(false, null);
            mAdapter.notifyDataSetChanged();
            setEmptyView();
        }
        else
        {
        	mAdapter.setEmptyViewParam(R.drawable.ic_no_contact, com.huawei.R.string.no_phone_contact);
        	mAdapter.setShowContactReloadButton(true, new View.OnClickListener()
            {   
                @Override
                public void onClick(View v)
                {
                    showLoadLocalDialog();
                }
            });
        }
    }
    
    public void setEmptyView()
    {
    	mAdapter.setEmptyViewParam(R.drawable.ic_no_contact, com.huawei.R.string.no_person_contact);
    }
    
    /**
     * 显示加载本地联系人弹出框
     */
    public void showLoadLocalDialog()
    {
        // Cancel stores 2 for the show-all-local setting. Confirm shows local contacts and then
        // arms needShowMatchDialog, which is still in time because the load result is only handled
        // after this click handler returns on the UI thread.
        ConfirmDialog dialog = new ConfirmDialog(activity, com.huawei.R.string.local_load_confirm);
        dialog.setLeftText(com.huawei.R.string.btn_cancel);
        dialog.setRightText(com.huawei.R.string.load_contact);
        dialog.setLeftButtonListener(new LocalOnClickListener());
        dialog.setRightButtonListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showLocalContacts();
                needShowMatchDialog = true;
            }
        });
        dialog.show();
    }
    
    public void showMatchDialog()
    {
        // Waits 500 ms, then prompts only if the stored match value is 0 and the account has the
        // match-mobile ability.
        final int delayMillis = 500;
        EventHandler.getIns().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                SelfData selfData = SelfDataHandler.getIns().getSelfData();
                boolean hasPower  = ContactLogic.getIns().getAbility().isMatchMobile();
                int value = selfData.getMatchMobile();
                Logger.debug("eSpaceApp", "hasPower->" + hasPower);
                if ((value == 0) && hasPower)
                {
                    showMatchLocalDialog();
                }
            }
        }, delayMillis);
    }
    
    private void showMatchLocalDialog()
    {
        // Declining stores 2 as the match value and shows a tip. Later showMatchDialog calls need
        // 0, so they no longer prompt.
        View.OnClickListener cancelListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SelfDataHandler.getIns().getSelfData()
                        .setMatchMobile(2);
                DialogUtil.showToast(
                        activity,
                        com.huawei.R.string.matchlocal_tip);
            }
        };
        View.OnClickListener okListener = new InfoOnClickListener();
        DialogUtil.ContactU.showMatchDialog(activity, cancelListener,
                okListener);
    }

    /**
     * 加载联系人
     */
    private void loadContacts()
    {
        // Runs on the fixed thread pool; the list is built off the UI thread and only copied into
        // records, which the adapter shows, on CONTACT_LOAD_END.
        ThreadManager.getInstance().addToFixedThreadPool(new LoadCommand());
    }
    
    /**
     * 获取根视图
     *
     * @return phoneView
     */
    public View getPhoneView()
    {
        return phoneView;
    }

    
    public void notifyAdapter()
    {
        mAdapter.notifyDataSetChanged();
    }

    
    public Object getItem(int position)
    {
        return mAdapter.getItem(position);
    }
    
    /**
     * Unregisters the cache listener added in the constructor. Until then, the cache keeps this
     * view reachable and each update keeps queuing loads.
     */
    public void clear()
    {
        indexLyt.removeIndexBox();
        PhoneContactCache.getIns().removeListener(onUpdateListener);
    }
    
    /**
     * 显示本地联系人
     */
    public void showLocalContacts()
    {
        // When this runs on the UI thread, as from the dialog button, both messages are handled
        // only after it returns. updateEmptyView therefore already sees the new setting, and the
        // loading row stays up until CONTACT_LOAD_END, provided state is 0.
        handler.sendEmptyMessage(UPDATE_EMPTY_VIEW);
        SelfDataHandler.getIns().getSelfData()
                .setShowAllLocalContact(1);
        handler.sendEmptyMessage(CONTACT_LOAD_START);
        PhoneContactCache.getIns().loadContacts();
    }
    
    private class LoadCommand implements Runnable
    {
        @Override
        public void run()
        {
            // The list goes with the message, so records is only changed on the UI thread.
            handler.obtainMessage(CONTACT_LOAD_END, PhoneContactCache.getIns().getIndexContacts()).sendToTarget();
        }
    }
    
    private static class InfoOnClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            SelfInfoFunc.getIns().setShowType(
                    2, true);
        }
    }
    
    /**
     * Cancel button of showLoadLocalDialog; it stores 2 for the show-all-local setting.
     */
    private static class LocalOnClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            Logger.debug("eSpaceApp", "onRClick");
            SelfDataHandler.getIns().getSelfData()
                    .setShowAllLocalContact(2);
        }
    }
}
