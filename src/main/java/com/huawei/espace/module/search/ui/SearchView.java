/*
 * Builds result rows for the general contact search and decides what a tap on a row does, based on
 * the search type passed in. SearchBuildDataView hides the message and call icons on every row. It
 * wires a tap either to return a member to the caller (GROUP_MEMBER_ADD) or to onContactItemClick,
 * which opens personal settings or contact details. A tap also stores the contact, which a later
 * friend-deletion broadcast uses: optDeleteFriendBroadcast posts message 4, and
 * deleteFriendFromLocal removes that contact from the contacts group and clears its friend flag.
 */
package com.huawei.espace.module.search.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.huawei.R;
import com.huawei.common.CommonVariables;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.PersonContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.ui.base.ContactViewHolder;
import com.huawei.espace.module.contactdetail.ui.ContactDetailActivity;
import com.huawei.espace.module.setting.ui.PersonalSettingsActivity;
import com.huawei.os.ActivityStack;

/**
 * 通用搜索View封装
 */
public class SearchView extends BaseSearchView
{
    /**
     * Last contact passed to onContactItemClick; deleteFriendFromLocal acts on it and does nothing
     * while it is null.
     */
    private PersonalContact contact;
    protected Activity activity;
    private int searchType;
    
    protected String getActivitySimpleName() {
    	return activity.getClass().getSimpleName();
    }

    /**
     *
     * SearchView 构造函数
     *
     * @param activity Activity
     */
    public SearchView(Activity activity,int searchType)
    {
        super(activity);
        this.activity = activity;
        this.searchType = searchType;
    }
    
    public SearchView(Activity activity, int searchType, int departmentId) {
    	super(activity, searchType, departmentId);
    	this.activity = activity;
    	this.searchType = searchType;
    }

    /**
     * Runs deleteFriendFromLocal on the looper of the thread that created this view, not on the
     * caller's thread.
     */
    private final Handler searchHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
					case 4:
					{
						deleteFriendFromLocal();
						break;
					}
					default:
						break;
            }
        }
    };

	private void deleteFriendFromLocal()
	{
        if (contact == null)
        {
        	Logger.warn("eSpaceApp", " contact is null.");
        	return;
        }

        if (getDataList().dataInGroupByFri(R.string.contacts, contact))
		{
			getDataList().remove(R.string.contacts, contact);
			// When the removal leaves the contacts group empty, the local section is cleared as a
			// whole.
			if (getDataList().isEmptyByGroup(R.string.contacts))
			{
				clearLocalData();
			}
		}

		Logger.debug("eSpaceApp", "delete friend: " + contact.getEspaceNumber() + "-" + contact.getFriend());
        // The friend flag is cleared even when the contact was not in the contacts group.
        contact.setFriend(null);
        notifyAdapter();
	}
    
	@Override
    protected void initDataList()
    {
    	notifyAdapter();
    }

	@Override
	public IBuildDataView getBuildDataView()
	{
		return new SearchBuildDataView();
	}
	
	protected class SearchBuildDataView extends BaseBuildDataView {

		@Override
		public void buildItem(ContactViewHolder itemVH, PersonalContact contact, int position) 
		{
			super.buildItem(itemVH, contact, position);
			
			// Only the general search replaces the row name with the search display name.
			if (EnumSearchType.COMMON.getValue() == searchType)
			{
				String strRealName = PersonContactTools.getDisplayNameForSearch(contact, false);
				Logger.debug("eSpaceApp", "strRealName = " + strRealName);
			    itemVH.nameText.setText(strRealName);
			}

			if(EnumSearchType.CIRCLE_INVITE.getValue() == searchType)
			{
				// Here position carries a group's string resource id, not a row index; rows in the
				// enterPrisecontact group keep their signature text.
				if(position != R.string.enterPrisecontact) { //联系人不显示部门信息
					itemVH.signatureText.setText(contact.getDepartmentName() == null ? "" : contact.getDepartmentName());
				}
			}
			
            itemVH.messageImage.setVisibility(View.GONE);
            itemVH.callImage.setVisibility(View.GONE);
		    
            if (EnumSearchType.GROUP_MEMBER_ADD.getValue() == searchType)
            {
                // Only contacts with an eSpace number get a click that adds them as a member.
                if (!TextUtils.isEmpty(contact.getEspaceNumber()))
                {
                    itemVH.nameText.setTextColor(getColor(R.color.textPrimary));
                    buildGroupMemberAddView(itemVH, contact);
                }
                else
                {
                 // 外域搜索到的号码,未添加过好友,并非有效的成员列表
                    itemVH.nameText.setTextColor(getColor(R.color.textSecondary));
                    itemVH.container.setOnClickListener(null);
                }
            }
            else
            {
                buildCommonView(itemVH, contact, position);
            }
		}
		
	}

	public void optDeleteFriendBroadcast()
	{
		sendMessage(4);
	}

    /**
     * 发送消息到Handler
     *
     * @param msgWhat what参数
     */
    private void sendMessage(int msgWhat)
    {
        Message msg = new Message();
        msg.what = msgWhat;
        searchHandler.sendMessage(msg);

    }
    
    private void buildGroupMemberAddView(ContactViewHolder viewHolder, final PersonalContact contact)
    {
        viewHolder.container.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
            	ContactCache.getIns().updateStranger(contact, true);
            	//创建群组时直接添加成员
                Intent it = new Intent();
                it.putExtra("eSpaceNumber", contact.getEspaceNumber());
                // The result code is the GROUP_MEMBER_ADD value, not RESULT_OK.
                activity.setResult(EnumSearchType.GROUP_MEMBER_ADD.getValue(), it);
                ActivityStack.getIns().popup(activity);
            }
        });
    }
    
    protected void buildCommonView(ContactViewHolder itemVH, final PersonalContact contact, final int position) 
    {
        itemVH.container.setOnClickListener(new View.OnClickListener()
        {

			@Override
			public void onClick(View v) 
			{
				onContactItemClick(contact, position, false);
			}
        });
    }
    
    protected void onContactItemClick(PersonalContact pContact, int position, boolean isGroupMember) 
    {
        // The contact is stored before the isGroupMember check. A subclass that calls with true,
        // such as the transfer view in SearchActiviy, still records it for a later deletion.
        this.contact = pContact;
    	if(isGroupMember) {
    		return;
    	}
    	
    	String myAccount = CommonVariables.getIns().getUserAccount();
    	// Tapping one's own account opens personal settings instead of the detail screen.
    	if(pContact.getEspaceNumber().equals(myAccount)) {
    		getContext().startActivity(new Intent(getContext(), PersonalSettingsActivity.class));
    	} else {
            Intent intent = new Intent(getContext(),
                    ContactDetailActivity.class);
            // An empty nickname is replaced with null before the contact is put into the intent.
            if (TextUtils.isEmpty(pContact.getNickname()))
            {
            	pContact.setNickname(null);
            }
            ContactCache.getIns().updateStranger(pContact, true);
            intent.putExtra("person_contact_detail", pContact);
            // The head flag is set only for non-friends that have a head value, and the enter flag
            // is true only for rows from the enterPrisecontact group.
            if (!isFriend(pContact) && !TextUtils.isEmpty(pContact.getHead()))
            {
                intent.putExtra("person_contact_head", true);
            }
            intent.putExtra("person_contact_detail_enter",
                    R.string.enterPrisecontact == position);
            Logger.debug("eSpaceApp", "search--go to contact detail:"
                    + pContact.getEspaceNumber());
            getContext().startActivity(intent);
    	}
    }
    
    private boolean isFriend(PersonalContact contact) {
        // A contact counts as a friend when isLocal says so or its friend value equals 1; a null
        // friend value means not a friend.
        return isLocal(contact)
                || (contact.getFriend() != null && contact.getFriend() == 1);
    }
}
