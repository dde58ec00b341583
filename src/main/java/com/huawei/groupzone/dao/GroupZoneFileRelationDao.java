/*
 * Reads and writes rows in groupfilerelation that link a group file id to an instant message id;
 * GroupZoneFileDao uses query to attach the message id to the files it loads.
 */
package com.huawei.groupzone.dao;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.groupzone.data.GroupFileRelation;
import com.huawei.groupzone.data.GroupFileRelationColumns;

import java.util.List;

/**
 * 群文件与群聊天记录关联的Dao
 *
 */
public class GroupZoneFileRelationDao extends GroupFileRelationColumns
{


    /**
     * When isMsgId is true it filters on groupfileid and returns the message id; when false it
     * filters on instantmessageid and returns the group file id. Only the first match counts, and
     * 0 means no link.
     */
    public int query(int fileId, boolean isMsgId)
    {
        String key = isMsgId?"groupfileid":"instantmessageid";
        List<GroupFileRelation> relations = queryEntity(null, key + " = ?", new String[] {String.valueOf(fileId)}, null, null, null, null);
        if (relations != null && relations.size() > 0)
        {
            GroupFileRelation relation = relations.get(0);
            return isMsgId ? relation.getInstantMessageId() : relation.getGroupFileId();
        }
        return 0;
    }

    public void insert(int groupFileId, int instantMessageId)
    {
        GroupFileRelation item = new GroupFileRelation(groupFileId, instantMessageId);
        insertEntity(item);
    }

    public void delete(String groupFileId)
    {
        deleteEntity("groupfileid= ?", new String[] {groupFileId});
    }
    
    /**
     * groupId is matched against the groupfileid column. A non-positive id on either side is
     * logged and the update is skipped.
     */
    public void updateByGroupId(int msgId, int groupId)
    {
        if (msgId <= 0 || groupId <= 0)
        {
            Logger.error("eSpaceService", "id is 0, not update.");
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("update ").append("groupfilerelation").append(" set ").append("instantmessageid").append(" = ? ")
            .append(" where ").append("groupfileid").append(" = ?");
        execSql(sb.toString(), new String[] {String.valueOf(msgId), String.valueOf(groupId)});
    }
}
