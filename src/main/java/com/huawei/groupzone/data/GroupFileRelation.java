/*
 * Links a stored group file's id to an instant message id, one pair per relation row.
 */
package com.huawei.groupzone.data;

import com.huawei.dao.dbobject.GroupFileRelationBase;

public class GroupFileRelation extends GroupFileRelationBase {
    private static final long serialVersionUID = 1234241627241309444L;

    public GroupFileRelation(){
    }

    /**
     * Takes the message id first and the file id second.
     */
    public GroupFileRelation(int instantMessageId, int fileId) {
        this.setGroupFileId(fileId);
        this.setInstantMessageId(instantMessageId);
    }
}
