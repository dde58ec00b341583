/*
 * Loads one group's members off the UI thread. doInBackground reaches the group manager through
 * the activity's service, records the group's owner in the shared ConstGroupLogic, then fetches
 * and sorts the members. onPostExecute wraps the list in a message for handleMessage, which does
 * nothing here, so a caller sees the result only by overriding it.
 */
package com.huawei.espace.module.group.logic;

import android.os.AsyncTask;
import android.os.Message;

import com.huawei.data.ConstGroup;
import com.huawei.data.ConstGroupContact;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.module.group.ui.GroupMemberActivity;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.service.ServiceProxy;

import java.util.List;

public class LoadGroupMemberTask extends AsyncTask<Void, Void, List<ConstGroupContact>>{
	private static final int LOAD_MEMBER_SUCCESS = 10;

	private GroupMemberActivity mContext;
	private String mGroupId;
	private List<ConstGroupContact> mConstGroupContacts;
	private ConstGroupLogic mLogic;

	public LoadGroupMemberTask(GroupMemberActivity context, ConstGroupLogic logic, String groupid) {
		mContext = context;
		mGroupId = groupid;
		mLogic = logic;
	}

	@Override
	protected List<ConstGroupContact> doInBackground(Void... params) {
		ServiceProxy service = mContext.getService();
		ConstGroupManager manager = null;
		if (service != null) {
			manager = service.getGroupManager();
		}

		if (manager != null) {
			ConstGroup group = manager.findConstGroupById(mGroupId);
			if (group != null) {
				// The owner must be set before sortContacts runs, because the comparator moves the
				// account equal to mOwner to the top.
				mLogic.setmOwner(group.getOwner());
			}
			mConstGroupContacts = manager.getGroupMembers(mGroupId);
			if (mConstGroupContacts != null) {
				Logger.debug("eSpaceApp", "mConstGroupContacts="
						+ mConstGroupContacts.size());
				mLogic.sortContacts(mConstGroupContacts);
			}
			Logger.debug("eSpaceApp", "doInBackground");
		}
		return mLogic.getGroupMembers();
	}

	@Override
	protected void onPostExecute(List<ConstGroupContact> result) {
		Message msg = new Message();
		msg.what = LOAD_MEMBER_SUCCESS;
		msg.obj = result;
		handleMessage(msg);
		Logger.debug("eSpaceApp", "onPostExecute end...");
		super.onPostExecute(result);
	}

	public void handleMessage(Message msg) {
	}
}
