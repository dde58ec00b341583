/*
 * Hosts one search screen whose concrete view is chosen from the "search_type" intent extra, then
 * forwards broadcast results to that view. initializeComposition reads the extras, builds the view
 * through getSearchView and registers two sets of broadcasts. The local actions in broadCastNames
 * are handled by onBroadcastReceive, and the group-zone actions by the receiver built in
 * registerBroadcast. Lifecycle callbacks pass the service connection, resume refresh and back
 * press on to the same view, and clearData unregisters both broadcast sets. The transfer variant
 * returns the picked contact or group to the caller through setResult instead of opening details.
 */
package com.huawei.espace.module.search.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;

import com.huawei.common.CommonVariables;
import com.huawei.common.LocalBroadcast;
import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.data.ConstGroupContact;
import com.huawei.data.entity.SearchEntity;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.group.logic.GroupFileStatusHelper;
import com.huawei.espace.widget.pulltorefresh.PullToRefreshListView;
import com.huawei.espacev2.R;
import com.huawei.groupzone.controller.DownloadFileReceiverData;
import com.huawei.groupzone.controller.GroupZoneFunc;
import com.huawei.groupzone.data.GroupFile;
import com.huawei.os.ActivityStack;

import java.util.List;

/**
 * 搜索Activity
 */
public class SearchActiviy extends BaseActivity
{
    private BaseSearchView searchView;

    private String[] broadCastNames;

    private String[] groupZoneSearchBroadCast;

    /**
     * Only consumed by search type 9; it stays -1 when the intent has no "department_id".
     */
    private int departmentId;
    
    private boolean forTransfer;
    
    private BaseReceiver receiver;
    
    /**
     * Only consumed by the type 10 map view, and null when the intent carries no "city".
     */
    private String city;
    
    /**
     * Overwritten from the intent before getSearchView runs; COMMON is kept when the extra is
     * absent.
     */
    int searchType = BaseSearchView.EnumSearchType.COMMON.getValue();
    
    @Override
    public void initializeData()
    {
        // Local broadcast actions routed in onBroadcastReceive; this array must be filled before
        // initializeComposition registers it.
        broadCastNames = new String[] {"com.huawei.espace.service.search",
        		"com.huawei.espace.service.deletfriend", "com.huawei.espace.module.update_enterprise_status", "com.huawei.espace.service.querymember"};
        
        // Group-zone actions handled by the receiver built in registerBroadcast; clearData uses
        // the same array to unregister.
        groupZoneSearchBroadCast = new String[]{"file_search_from_search_ack", "download_file_success", "download_file_fail"};
    }
    
    @Override
    public void initializeComposition()
    {
    	setContentView(R.layout.main_search);
        setTitle(getString(com.huawei.R.string.search_contact));
        // All extras are read before getSearchView, because its branches depend on searchType,
        // departmentId, city and forTransfer.
        searchType = getIntent().getIntExtra("search_type", BaseSearchView.EnumSearchType.COMMON.getValue());
        departmentId = getIntent().getIntExtra("department_id", -1);
        city = getIntent().getStringExtra("city");
        forTransfer = getIntent().getBooleanExtra("select_group_flag", false);
        ViewGroup rltCommon = (ViewGroup)findViewById(R.id.search_area);
        searchView = getSearchView();
        rltCommon.addView(searchView.buildView(R.layout.search,true));

        EditText searchEditText = searchView.getSearchWidget().getSearchInput();
        searchView.setSearchHint();
        searchEditText.setHintTextColor(getMyColor(com.huawei.R.color.textLoginDisable));
        // Closing the pull-to-refresh list hides the keyboard and leaves the screen.
        searchView.getContactListView().setOnCloseListener(new PullToRefreshListView.OnCloseListener()
        {

			@Override
			public void onClose() {
				searchView.hideSoftInput();
	            ActivityStack.getIns().popup(SearchActiviy.this);
			}
        	
        });
        registerBroadcast(this.broadCastNames);
        registerBroadcast();
    }
    
    private void registerBroadcast() {
    	receiver = new BaseReceiver() { 
            @Override  
            public void onReceive(String type, BaseData data) {   
            	// A file search reply goes straight to the view, while a download result refreshes
            	// only the affected file's status and row.
            	if ("file_search_from_search_ack".equals(type)) {
                    searchView.optSearchCoBroadcast(data);
            	} else if ("download_file_success".equals(type) || "download_file_fail".equals(type)) {
            		if (!(data instanceof DownloadFileReceiverData)) {
            			Logger.debug("eSpaceApp", "ReceiveData is not DownloadFileReceiverData");
                        return;
            		}
            		
            		DownloadFileReceiverData downloadFileReceiverData = (DownloadFileReceiverData) data;
                    GroupFile groupFile = downloadFileReceiverData.getGroupFile();
                    
                    // The file's status is recomputed before updateItem, so the row is redrawn
                    // with the new download state.
                    GroupFileStatusHelper.updateStatus(groupFile);
                    searchView.updateItem(groupFile);
					// The adapter notification is posted with runOnUiThread, so it runs on the UI
					// thread whichever thread delivers the broadcast.
					runOnUiThread(new Runnable(){
						@Override
						public void run() {
							searchView.notifyAdapter();
						}});
            	}
            }
        };
        
    	GroupZoneFunc.ins().registerBroadcast(receiver, groupZoneSearchBroadCast);
	}

	/**
	 * Maps searchType to a view: COMMON, TRANSFER_MESSAGE and PUBLIC_ACCOUNT by enum value, 5
	 * phone contacts, 6 groups, 7 group members, 9 department search and 10 map places. Any other
	 * value falls back to a plain SearchView carrying that type.
	 */
	private BaseSearchView getSearchView()
    {
        if (BaseSearchView.EnumSearchType.COMMON.getValue() == searchType)
        {
            return new GlobalSearchView(this);
        } else if (BaseSearchView.EnumSearchType.TRANSFER_MESSAGE.getValue() == searchType) {
            return getTransferSearchView();
        }
        else if (BaseSearchView.EnumSearchType.PUBLIC_ACCOUNT.getValue() == searchType)
        {
        	return new PublicAccountSearchView(this);
        }
        else if (5 == searchType)
        {    
        	return new PhoneContactSearch(this);
        }
        else if (6 == searchType)
        {
        	return new GroupSearchView(this, forTransfer);
        }
        else if (7 == searchType)
        {
        	return initGroupMemberView();
        }
        else if (9 == searchType)
        {
            return new SearchView(this, 9, departmentId);
        }
        else if (10 == searchType)
        {
            return new MapPoiSearchView(this, city);
        }
        return new SearchView(this,searchType);
    }

    private BaseSearchView initGroupMemberView()
    {
        String groupId = getIntent().getStringExtra("group_id");
        if (TextUtils.isEmpty(groupId))
        {
            ActivityStack.getIns().popup(SearchActiviy.this);
        }
        List<ConstGroupContact> members = ConstGroupManager.ins()
                .getGroupMembers(groupId);
        // The signed-in account's own entry is removed from the member list. The loop breaks right
        // after the remove, so the for-each iterator never advances over the modified list, and
        // only the first matching entry is removed.
        for (ConstGroupContact member : members)
        {
            if (CommonVariables.getIns().getUserAccount()
                    .equals(member.getEspaceNumber()))
            {
                members.remove(member);
                break;
            }
        }
        return new GroupMemberView(this, members);
    }
    
	/**
	 * Both click paths in this variant end by setting RESULT_OK with an intent that names the
	 * pick, then popping this activity.
	 */
	private SearchView getTransferSearchView() {
    	return new GlobalSearchView(this, true){
    		@Override
    		protected void onClickEntity(SearchEntity entity)
    		{
    			Intent it = new Intent();
    			// Type 1 returns the contact's eSpace number and title. Group types return the id,
    			// the name and group_type, which is 0 for entity type 3 and 1 otherwise. Any other
    			// type still returns RESULT_OK, with an empty intent.
    			if(entity.getType() == 1) {//联系人
    				it.putExtra("eSpaceNumber", entity.getJid());
    				it.putExtra("contact_name", entity.getTitle());
    			} else if(isGroup(entity.getType())) {//群组
    				it.putExtra("group_id", entity.getJid());
    				it.putExtra("group_name", entity.getTitle());
    				it.putExtra("group_type", entity.getType() == 3?0:1);
    			}
                SearchActiviy.this.setResult(RESULT_OK, it);
                ActivityStack.getIns().popup(SearchActiviy.this);
    		}
    		
    		@Override
    		protected void onContactItemClick(PersonalContact pContact, int position, boolean isGroupMember) 
    		{
    			// Passing true makes the base method only record the contact and return, so it
    			// does not open a detail screen.
    			super.onContactItemClick(pContact, position, true);
    	
    			// A contact without an eSpace number stops here, which leaves the screen open with
    			// no result set.
    			if(TextUtils.isEmpty(pContact.getEspaceNumber())) {
    				Logger.debug("eSpaceApp", "this do not have eSpaceNumber.");
    				return;
    			}
    			
                Intent it = new Intent();
                it.putExtra("eSpaceNumber", pContact.getEspaceNumber());
                it.putExtra("contact_name", ContactTools.getDisplayNameForSearch(pContact));
                SearchActiviy.this.setResult(RESULT_OK, it);
                ActivityStack.getIns().popup(SearchActiviy.this);
    		}
    	};
    }

    @Override
    public void onBroadcastReceive(LocalBroadcast.ReceiveData data)
    {
        String action = data.action;
        Logger.debug("eSpaceApp", "action : " + data.action);
        // Search and member-query replies go to the view. A friend deletion is acted on only when
        // data.check() passes and the view is a SearchView, the type that handles deletion.
        if ("com.huawei.espace.service.search".equals(action) || ("com.huawei.espace.service.querymember".equals(action)))
        {
            searchView.optSearchCoBroadcast(data);
        }
		else if ("com.huawei.espace.service.deletfriend".equals(action)
				&& data.check() && searchView instanceof SearchView)
		{
            ((SearchView)searchView).optDeleteFriendBroadcast();
		}
    }
    
    @Override
    protected void onBack()
    {
    	// searchView is still null if back arrives before initializeComposition has built it.
    	if (searchView != null) {
    		searchView.closeSearch();
    	}
        super.onBack();
    }

    @Override
    public boolean supportSwipeBg()
    {
        return false;
    }

    @Override
    public void onEspaceServiceConnected()
    {
        searchView.initService(getService());
        super.onEspaceServiceConnected();
    }
    
    @Override
    protected void onResume()
    {
        // Refreshes the list each time the screen returns, for example after a detail screen
        // opened from a result is closed.
        searchView.notifyDataSetChanged();
        super.onResume();
    }

    @Override
    public void clearData()
    {
        // Undoes both registrations from initializeComposition, using the same action arrays and
        // receiver.
        unRegisterBroadcast(broadCastNames);
        
        GroupZoneFunc.ins().unRegisterBroadcast(receiver, groupZoneSearchBroadCast);
    }
}
