/*
 * Handles the server's group-file-changed notification. When the change type is 0, the group id is
 * present, and the file is not recorded locally as owned by the current user, the group is marked
 * as having unread files and a broadcast with no data is sent. Separately, a positive timestamp
 * from the notice is written to the group's database row and to the cached group object, if one
 * exists.
 */
package com.huawei.groupzone.maahandler;

import android.text.TextUtils;

import com.huawei.common.abs.BaseBroadcast;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.dao.impl.ConstGroupDaoImpl;
import com.huawei.data.ConstGroup;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.GroupFileChanged;
import com.huawei.ecs.mip.proxy.MsgCallback;
import com.huawei.groupzone.controller.GroupZoneFunc;
import com.huawei.groupzone.dao.GroupZoneFileDao;
import com.huawei.groupzone.data.GroupFile;
import com.huawei.groupzone.data.receiverdata.FileUrlReportReceiverData;
import com.huawei.utils.StringUtil;

public class GroupFileChangeNotifyHandler extends MsgCallback {
    private BaseBroadcast broadcast;
    private String broadcastName;

    public GroupFileChangeNotifyHandler(BaseBroadcast broadcast,
                                        String broadcastName) {
        super("GroupFileChangeNotify");
        this.broadcast = broadcast;
        this.broadcastName = broadcastName;
    }

    @Override
    public void onMsg(BaseMsg msg) {
        if (!(msg instanceof GroupFileChanged)) {
            return;
        }
        GroupFileChanged groupFile = (GroupFileChanged) msg;
        String groupId = groupFile.getGroupId();
        String timestamp = groupFile.getTimestamp();
        int type = groupFile.getOptType();
        GroupZoneFileDao dao = new GroupZoneFileDao();
        // Ownership is looked up in the local file table, so a file that is not stored locally
        // counts as not owned by the user and its change is marked unread.
        GroupFile groupFileDB = dao.queryByFileId(groupFile.getId());
        boolean self = false;
        if (groupFileDB != null) {
            self = PersonalContact.isSelf(groupFileDB.getOwnerAccount());
        }
        if (type == 0 && !TextUtils.isEmpty(groupId) && !self) {
            GroupZoneFunc.ins().setGroupFileUnread(groupId);
            sendBroadcast(null);
        }

        // The timestamp string is converted to a number and only positive values are stored;
        // otherwise both the database row and the cached group are left untouched.
        long timestampNumber = StringUtil.stringToLong(timestamp);
        if (timestampNumber > 0) {
            ConstGroupDaoImpl dbDao = new ConstGroupDaoImpl();
            dbDao.updateTimeStamp(groupId, timestampNumber);

            ConstGroup group = ConstGroupManager.ins().findConstGroupByIdInCache(groupId);
            if (group != null) {
                group.setTimestamp(timestampNumber);
            }
        }
    }

    private void sendBroadcast(FileUrlReportReceiverData msg) {
        if (broadcast == null || TextUtils.isEmpty(broadcastName)) {
            return;
        }
        broadcast.sendBroadcast(broadcastName, msg);
    }

}
