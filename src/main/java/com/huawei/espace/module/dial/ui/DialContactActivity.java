/*
 * Lets the user pick a contact to dial from two swipeable pages, a searched-contact list and a
 * local phone list, with tabs kept in step with the pager. The layout and SearchContactView are
 * built in initializeComposition, but the pages are assembled only after the service connects:
 * onEspaceServiceConnected hands the service to the search view and posts a message whose handler
 * builds the views and the adapter. Search broadcasts registered in initializeData are passed on
 * to the search view, and clearData closes its dialogs and unregisters them. A tap on the local
 * page becomes a People object and goes down the same select path as the search list.
 */
package com.huawei.espace.module.dial.ui;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.huawei.common.LocalBroadcast;
import com.huawei.contacts.PhoneContact;
import com.huawei.data.entity.People;
import com.huawei.data.entity.PhoneNumber;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.framework.ui.base.LocalContactViewHolder;
import com.huawei.espace.module.main.adapter.ScreenSlideAdapter;
import com.huawei.espace.module.main.adapter.SearchPhoneAdapter;
import com.huawei.espace.module.search.ui.SearchPhoneView;
import com.huawei.espace.widget.tab.DialTabs;
import com.huawei.espacev2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 拨号界面选择联系人
 */
public class DialContactActivity extends BaseActivity
{
    private SearchPhoneView searchPhoneView = null;
    
    private SearchContactView searchContactView = null;
    
    private DialTabs dialTabs = null;
    
    private List<View> views = null;
    
    private ViewPager slidingGroupView = null;
    
    private String[] broadCastNames;
    
    private SearchPhoneAdapter.OnSearchListener onSearchListener = new SearchPhoneAdapter.OnSearchListener()
    {
        
        @Override
        public void getView(LocalContactViewHolder holder, PhoneContact contact)
        {
            
        }
        
        @Override
        public void onUp(PhoneContact contact)
        {
            // The contact id becomes the People id as a string, and the name and numbers come
            // straight from the phone contact; no PersonalContact is passed, so the number dialog
            // gets null.
            People people = new People(String.valueOf(contact.getContactId()),
                    3);
            people.setName(contact.getName());
            List<PhoneNumber> numbers = contact.getNumbers();
            searchContactView.select(numbers, people, null);
        }
    };
    
    @Override
    protected void onBack()
    {
        searchContactView.closeSearch();
        super.onBack();
    }
    
    @Override
    public void initializeData()
    {
        broadCastNames = new String[] { "com.huawei.espace.service.search" };
        registerBroadcast(broadCastNames);
    }
    
    @Override
    public void initializeComposition()
    {
        setContentView(R.layout.dial_select_contact);
        slidingGroupView = (ViewPager) findViewById(R.id.slidingGroupView);
        searchContactView = new SearchContactView(this);
        views = new ArrayList<View>();
        setTitle(getString(com.huawei.R.string.dial_select_contact));
        initReconnect(R.id.layout_detail);
    }
    
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * the page building in handleMessage runs there after onEspaceServiceConnected posts to it.
     */
    private final Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            views.clear();
            views.add(searchContactView.buildView());
            
            SearchPhoneAdapter searchAdapter = new SearchPhoneAdapter(DialContactActivity.this,
                    onSearchListener);
            searchPhoneView = new SearchPhoneView(DialContactActivity.this,
                    searchAdapter);
            // 本地联系人列表
            views.add(searchPhoneView.getPhoneView());
            
            slidingGroupView.setAdapter(new ScreenSlideAdapter(views));
            // dialTabs must exist before the page listener below fires, because both callbacks
            // call it directly.
            dialTabs = new DialTabs(DialContactActivity.this, slidingGroupView);
            slidingGroupView.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
            {
                @Override
                public void onPageSelected(int position)
                {
                    dialTabs.setSelectedTab(position);
                }
                
                @Override
                public void onPageScrolled(int position, float positionOffset,
                        int positionOffsetPixels)
                {
                    // Passes the partial scroll offset along with the page, unlike onPageSelected,
                    // which sends only the final position.
                    dialTabs.indicateTab(position, positionOffsetPixels);
                }
                
                @Override
                public void onPageScrollStateChanged(int state)
                {
                    
                }
            });
        }
    };
    
    @Override
    public void clearData()
    {
        if (null != searchContactView)
        {
            searchContactView.closeDialog();
            searchContactView.closeSearch();
            searchContactView.removeIndexBox();
        }
        // searchPhoneView is created only in the handler, so it stays null if the service never
        // connected before clearing.
        if (null != searchPhoneView)
        {
            searchPhoneView.clear();
        }
        unRegisterBroadcast(broadCastNames);
    }
    
    @Override
    public void onEspaceServiceConnected()
    {
        searchContactView.initService(getService());
        // Each connection rebuilds the two pages in views, so reconnecting does not grow the
        // list.
        handler.sendMessage(new Message());
    }
    
    @Override
    public void onBroadcastReceive(LocalBroadcast.ReceiveData data)
    {
        // Only the search action registered in initializeData is handled; other actions are
        // ignored.
        if ("com.huawei.espace.service.search".equals(data.action))
        {
            searchContactView.optSearchCoBroadcast(data);
        }
    }
}
