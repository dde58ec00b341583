/*
 * Shows the member list of one group and keeps it current. The group id comes from the launching
 * intent. Once the service connects, a background lookup resolves the group and queries its
 * members, while a progress dialog shows and LoadGroupMemberTask fills the adapter. Local
 * broadcasts and friend-cache callbacks are turned into message codes and posted to mHandler,
 * which makes the list, title and dialog changes on the main thread. Broadcasts and the friend
 * listener are registered in initializeComposition and removed in onDestroy and clearData.
 */
package com.huawei.espace.module.group.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactListener;
import com.huawei.contacts.PersonalContact;
import com.huawei.common.ResponseCodeHandler;
import com.huawei.data.BaseResponseData;
import com.huawei.data.ConstGroup;
import com.huawei.data.GroupChangeNotifyData;
import com.huawei.data.GroupMemberChangedNotifyData;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.common.RequestErrorCodeHandler;
import com.huawei.espace.common.ResponseErrorCodeHandler;
import com.huawei.espace.data.proc.responsedata.UpdateContactResp;
import com.huawei.espace.data.selfinfo.SelfDataHandler;
import com.huawei.espace.framework.common.ActivityStack;
import com.huawei.common.LocalBroadcast;
import com.huawei.concurrent.ThreadManager;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.group.adapter.GroupMemberAdapter;
import com.huawei.espace.module.group.logic.ConstGroupLogic;
import com.huawei.espace.module.group.logic.LoadGroupMemberTask;
import com.huawei.espace.widget.dialog.NoticeBox;
import com.huawei.espace.widget.dialog.NoticeParams;
import com.huawei.espacev2.R;

import java.util.List;

/**
 * Listens on the friends cache, so any friend add, update, removal or clear redraws the rows.
 */
public class GroupMemberActivity extends BaseActivity implements ContactListener
{
    /**
     * Codes 1 to 8 and 11 to 13 are what mHandler switches on. Code 10 is matched inside the load
     * task's own handler, and RESULT_CODE is the activity result.
     */
    private static final int ADD_FRIEND_SUCCESS = 1;

    private static final int ADD_FRIEND_FAIL = 2;

    private static final int ERROR_RESPONSE = 3;

    private static final int ERROR_REQUEST = 4;

    // 更新群成员
    private static final int GROUP_MEMBER_CHANGE = 5;
    
    private static final int GROUP_DELETE = 6;
    
    private static final int GROUP_UPDATE_INFO = 7;
    
    private static final int GROUP_KICK_SELF = 8;
    
    private static final int RESULT_CODE = 9;
    
    private static final int LOAD_MEMBER_SUCCESS = 10;
    
    private static final int LOAD_GROUP_DATA = 11;
    
    private static final int UPDATE_CONTACT_VIEW = 12;
    
    private static final int DELETE_FRIEND_SUCCESS = 13;

    private GroupMemberAdapter mAdapter;

    /**
     * Actions registered in initializeComposition and unregistered in onDestroy; the same array
     * serves both.
     */
    private String[] mBroadCastNames;

    private TextView mContactNumbers;

    private ListView mMemberListView;

    /**
     * Last member list delivered by the load task; its size feeds the title count.
     */
    private List<Object> mConstGroupContacts;

    private String mGroupId;

    /**
     * Written from background threads in loadGroupData and handleContactStatus, and read on the
     * main thread for LOAD_GROUP_DATA.
     */
    private ConstGroup mConstGroup;

    private ConstGroupLogic mGroupLogic;

    /**
     * Progress dialog shown while members load; onReconnect dismisses it and nulls it when the
     * link is down.
     */
    private Dialog mLoadMemberDialog;

    private Handler mHandler = new Handler()
    {
        
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(final Message msg)
        {
            // Every message, including unhandled codes, first closes the adapter's dialog.
            mAdapter.closeDialog();
            Logger.debug("eSpaceApp", "msg.what=" + msg.what + ":msg.arg1="
                + msg.arg1);
            switch (msg.what)
            {
                // arg1 carries the reply id, but only the log above reads it.
                case ADD_FRIEND_SUCCESS:
                    addFriendUpdate();
                    break;
                // A failed add needs no list change. Because the reply status was not success,
                // handleAddFri also posts ERROR_RESPONSE for it.
                case ADD_FRIEND_FAIL:
                    break;
                case ERROR_RESPONSE:
                    BaseResponseData respData = (BaseResponseData)msg.obj;
                    ResponseCodeHandler.ResponseCode respCode = respData.getStatus();
                    String desc = respData.getDesc();
                    ResponseErrorCodeHandler.getIns()
                            .handleError(respCode, desc);
                    break;
                case ERROR_REQUEST:
                    int errorResult = msg.arg1;
                    RequestErrorCodeHandler.getIns().handleReqErrorCode(errorResult);
                    Logger.debug("eSpaceApp",
                            "request error occur,error code is " + errorResult);
                    break;
                case GROUP_MEMBER_CHANGE:
                // Both codes reload the whole member list through a new load task rather than
                // patching rows.
                case GROUP_UPDATE_INFO:
                    Logger.debug("eSpaceApp", "GROUP_MEMBER_CHANGE");
                    updateDataSource();
                    break;
                case GROUP_DELETE:
                case GROUP_KICK_SELF:
                	// The group is gone or this user was removed, so the screen leaves the stack
                	// and reports RESULT_CODE (9) to the caller.
                	ActivityStack.getInstance().popup(GroupMemberActivity.this);
                	setResult(RESULT_CODE);
                    break;
                case LOAD_GROUP_DATA:
                	// mConstGroup stays null when the lookup found nothing, so the owner is set
                	// only for a known group.
                	if (null != mConstGroup)
                	{
                		mGroupLogic.setmOwner(mConstGroup.getOwner());
                	}
                	break;
                case UPDATE_CONTACT_VIEW:
                	Logger.debug("eSpaceApp", "UPDATE_CONTACT_VIEW");
                	// Replaces the rows with the logic's current members, which
                	// handleContactStatus has just sorted.
                	mAdapter.setDataSource((List)mGroupLogic.getGroupMembers());
                	break;
                case DELETE_FRIEND_SUCCESS:
                	mAdapter.notifyDataSetChanged();
                	break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Reads the group id before the base onCreate runs; the launching intent must carry a
        // "group_id" extra.
        initData();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onReconnect()
    {
        // Only a lost connection matters here: the loading dialog is dismissed and dropped so it
        // does not stay up while no data can arrive.
        if (!SelfDataHandler.getIns().getSelfData().isConnect())
        {
            if (null != mLoadMemberDialog && mLoadMemberDialog.isShowing())
            {
                mLoadMemberDialog.dismiss();
                mLoadMemberDialog = null;
            }
        }
    }

    @Override
    public void initializeData()
    {
        mBroadCastNames = new String[] {"com.huawei.espace.service.addfriend",
                "com.huawei.espace.service.acceptFriendResp",
                "com.huawei.espace.action.querymember",
                "com.huawei.espace.action.groupdelete",
                "com.huawei.espace.action.requestjoingroup",
                "com.huawei.espace.action.memberadd",
                "com.huawei.espace.module.update_contact_view",
                "com.huawei.espace.service.deletfriend"};
        mGroupLogic = new ConstGroupLogic();
        // The adapter starts with no data source; rows appear once the load task or a handler
        // message sets one.
        mAdapter = new GroupMemberAdapter(this, null, mGroupLogic);
    }

    @Override
    public void onBroadcastReceive(final LocalBroadcast.ReceiveData resp)
    {
        String action = resp.action;
        Logger.debug("eSpaceApp", "action=" + action);
        // Each branch only parses the broadcast and posts a message; the UI work happens in
        // mHandler.
        if ("com.huawei.espace.service.addfriend".equals(action))
        {
            handleAddFri(resp);
        }
        else if ("com.huawei.espace.action.groupdelete".equals(action))
        {
            handleGroupDelete(resp);
        }
        else if ("com.huawei.espace.action.querymember".equals(action))
        {
            mHandler.sendEmptyMessage(GROUP_MEMBER_CHANGE);
        }
        else if ("com.huawei.espace.action.requestjoingroup".equals(action))
        {
        }
        else if ("com.huawei.espace.action.memberadd".equals(action))
        {
            handlerMemberChange(resp);
        }
        else if ("com.huawei.espace.module.update_contact_view".equals(resp.action))
        {
            handleContactStatus(resp);
        }else if ("com.huawei.espace.service.deletfriend".equals(resp.action))
        {
        	handleDeleteFri(resp);
        }
    }
    
    private void handleAddFri(final LocalBroadcast.ReceiveData resp)
    {
        Logger.debug("eSpaceApp", "resp.result=" + resp.result);
        // A result of 1 means resp.data holds a reply; any other value is a request error code
        // passed on unchanged. Example: a reply with a non-success status posts ADD_FRIEND_FAIL
        // and then ERROR_RESPONSE.
        if (1 == resp.result)
        {
            optAddFriendBroadcast(resp);
            if (!ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS.equals(resp.data.getStatus()))
            {
                handleResponseError(resp.data);
            }
        }
        else
        {
            handleRequestError(resp.result);
        }
    }
    
    private void handleDeleteFri(final LocalBroadcast.ReceiveData resp)
    {
    	// The list refreshes only when the result is 1 and the reply status is success; every
    	// other case is ignored without a message.
    	if (null != resp && 1 == resp.result 
    			&& ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS.equals(resp.data.getStatus()))
    	{
    		mHandler.sendEmptyMessage(DELETE_FRIEND_SUCCESS);
    	}
    }

    private void handleResponseError(final BaseResponseData data)
    {
        // The reply travels in obj so the handler can read its status and description on the main
        // thread.
        Message msg = new Message();
        msg.what = ERROR_RESPONSE;
        msg.obj = data;
        mHandler.sendMessage(msg);
    }

    private void handleRequestError(final int result)
    {
        Message msg = new Message();
        msg.what = ERROR_REQUEST;
        msg.arg1 = result;
        mHandler.sendMessage(msg);
    }

    private void optAddFriendBroadcast(final LocalBroadcast.ReceiveData resp)
    {
        BaseResponseData response = resp.data;
        Message msg = new Message();
        if (ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS.equals(resp.data.getStatus()))
        {
            msg.what = ADD_FRIEND_SUCCESS;
            // Only successful replies put their id in arg1.
            msg.arg1 = response.getID();
        }
        else
        {
            msg.what = ADD_FRIEND_FAIL;
        }
        mHandler.sendMessage(msg);
    }

    private void handlerMemberChange(final LocalBroadcast.ReceiveData resp)
    {
        GroupMemberChangedNotifyData changeData = (GroupMemberChangedNotifyData)resp.data;
        String selfCount = SelfDataHandler.getIns().getSelfData().getAccount();
        Logger.debug("eSpaceApp", "getType=" + changeData.getType());
        // A kick counts as self-removal only when the kicked contact's eSpace number matches this
        // user's account, compared ignoring case. Every other change, including kicks of other
        // members, reloads the list.
        if ("kick".equalsIgnoreCase(changeData.getType())
            && changeData.getContact() != null
            && selfCount.equalsIgnoreCase(changeData.getContact()
                    .getEspaceNumber()))
        {
            Logger.debug("eSpaceApp", "geteSpaceNumber="
                + changeData.getContact().getEspaceNumber());
            mHandler.sendEmptyMessage(GROUP_KICK_SELF);
        }
        else
        {
            mHandler.sendEmptyMessage(GROUP_MEMBER_CHANGE);
        }
    }

    /**
     * 解散手机端群组接口
     * 
     * @param resp
     */
    private void handleGroupDelete(final LocalBroadcast.ReceiveData resp)
    {
        GroupChangeNotifyData changeData = (GroupChangeNotifyData)resp.data;
        // Acts only on a "groupremove" notice for the group shown here; notices about other groups
        // are ignored.
        if (changeData != null
                && "groupremove".equals(changeData.getType()))
        {
            String groupId = changeData.getGroupId();
            if (mGroupId.equals(groupId))
            {
                mHandler.sendEmptyMessage(GROUP_DELETE);
                Logger.debug("eSpaceApp", "groupremove");
            }
        }
    }
    
    private void handleContactStatus(final LocalBroadcast.ReceiveData data)
    {
        if (null == data || null == data.data)
        {
            return;
        }
        
        final UpdateContactResp resp = (UpdateContactResp)data.data;
        
        // The lookup and sort run on the fixed pool, off the main thread; only the final view
        // update is posted back.
        ThreadManager.getInstance().addToFixedThreadPool(new Runnable()
        {
            
            @Override
            public void run()
            {
                Logger.debug("eSpaceApp", "handleContactStatus");
                // When getContactSynced() is 0, the group is looked up again to refresh the owner
                // before sorting; otherwise only the sort runs.
                if (0 == resp.getContactSynced())
                {
                    if (null != getService() && getService().getGroupManager() != null)
                    {
                        mConstGroup = getService().getGroupManager()
                                .findConstGroupById(mGroupId);
                        if (null != mConstGroup)
                        {
                            mGroupLogic.setmOwner(mConstGroup.getOwner());
                        }
                    }
                }
                mGroupLogic.sortContacts();
                mHandler.sendEmptyMessage(UPDATE_CONTACT_VIEW);
            }
        });
    }

    @Override
    public void initializeComposition()
    {
        setContentView(R.layout.group_members);
        // Registers the actions built in initializeData, so that array must exist by now.
        registerBroadcast(mBroadCastNames);
        mContactNumbers = (TextView)findViewById(R.id.group_member_title_txt);
        mMemberListView = (ListView)this.findViewById(R.id.group_member_listview);
        initReconnect(R.id.group_member_container);
        // Paired with removeListener in clearData.
        ContactCache.getIns().getFriends().addListener(this);
    }

    @Override
    public void clearData()
    {
        ContactCache.getIns().getFriends().removeListener(this);
    }

    private void initData()
    {
        mGroupId = getIntent().getExtras().getString("group_id");
    }

    /**
     * When eSpaceService connected what do
     */
    @Override
    public void onEspaceServiceConnected()
    {
        // loadGroupData only queues work on a single background thread, so the dialog and the
        // member task start without waiting for the group lookup.
        loadGroupData(LOAD_GROUP_DATA);
    	showLoadMemberDialog();
        loadGroupMember();
    }

    /**
     * 
     * <load member task>
     * 
     */
    private void loadGroupMember()
    {
        // A new task is created on every reload; its handleMessage is where the loaded members
        // reach this screen.
        new LoadGroupMemberTask(this, mGroupLogic, mGroupId) {

            @Override
            public void handleMessage(final Message msg)
            {
                if (msg.what == LOAD_MEMBER_SUCCESS)
                {
                    if (null != mLoadMemberDialog)
                    {
                        mLoadMemberDialog.dismiss();
                    }
                    mConstGroupContacts = (List<Object>)msg.obj;
                    Logger.debug("eSpaceApp", "Contacts="
                        + String.valueOf(mConstGroupContacts));
                    mAdapter.setDataSource(mConstGroupContacts);
                    // The title is the group_member string followed by the count in brackets; for
                    // example, 7 members gives that text then "(7)".
                    StringBuffer titleNumber = new StringBuffer();
                    titleNumber.append(getResources().getString(R.string.group_member));
                    titleNumber.append('(')
                            .append(mConstGroupContacts.size())
                            .append(')');
                    Logger.debug("eSpaceApp", "titleNumber="
                        + titleNumber);
                    mContactNumbers.setText(titleNumber);
                    // The adapter is attached to the list view on every successful load, not only
                    // the first.
                    mMemberListView.setAdapter(mAdapter);
                }
            }
        }.execute();
    }

    /**
     * 
     * <将选中的联系人标记为好友并刷新列表>
     */
    private void addFriendUpdate()
    {
        Logger.debug("eSpaceApp", "updateData");
        // The selected person is marked as a friend (1) locally, and the data source is reset from
        // the group logic's members so the row redraws.
        PersonalContact pc = mAdapter.getSelectPerson();
        if (pc != null)
        {
            pc.setFriend(1);
        }
        mAdapter.setDataSource((List)mGroupLogic.getGroupMembers());
    }

    private void updateDataSource()
    {
        loadGroupMember();
    }

    @Override
    protected void onDestroy()
    {
        unRegisterBroadcast(mBroadCastNames);
        super.onDestroy();
    }
    
    private void showLoadMemberDialog()
    {
        // Keeps the dialog in mLoadMemberDialog so the load task and onReconnect can dismiss it.
        NoticeParams params = new NoticeParams(this, 13);
        params.setMessage(getString(R.string.updating));
        mLoadMemberDialog = NoticeBox.showDialog(params);
    }
    
    private void loadGroupData(final int type)
    {
        Runnable runnable = new Runnable()
        {
            
            @Override
            public void run()
            {
                // Without a service or a group manager, nothing is queried and the type message is
                // not posted either.
                if (null != getService()
                        && null != getService().getGroupManager())
                {
                    mConstGroup = getService().getGroupManager()
                            .findConstGroupById(mGroupId);
                    // asks the server for the members the first time, later reloads them
                    if (null != mConstGroup)
                    {
                        getService().getGroupManager().queryGroupMembersByGroupId(mGroupId,
                                mConstGroup.getGroupType());
                    }
                    // Posted even when no group was found; the LOAD_GROUP_DATA case checks for
                    // null before using it.
                    mHandler.sendEmptyMessage(type);
                }
            }
        };
        
        ThreadManager.getInstance().addToSingleThread(runnable);
    }
    
    @Override
    public void onAdded(PersonalContact contact)
    {
        // All four listener callbacks share one refresh path and ignore the contact passed in.
        notifyDataSetChanged();
    }

    @Override
    public void onUpdate()
    {
        notifyDataSetChanged();
    }

    @Override
    public void onRemoved(PersonalContact contact)
    {
        notifyDataSetChanged();
    }

    @Override
    public void onClear()
    {
        notifyDataSetChanged();
    }
    
    private void notifyDataSetChanged()
    {
        // runOnUiThread keeps the adapter refresh on the UI thread, whichever thread the cache
        // callback came from.
        runOnUiThread(new Runnable()
        {
            public void run()
            {
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
