/*
 * Declares the group operations that GroupLogic delegates, each returning an ExecuteResult;
 * GroupServerImpl implements them over ServiceProxy and returns null when no request can be sent.
 */
package com.huawei.espace.module.group.logic;

import com.huawei.contacts.PersonalContact;
import com.huawei.data.ConstGroup;
import com.huawei.data.ExecuteResult;

import java.util.List;

public interface GroupServerInterface
{
    ExecuteResult deleteGroup(ConstGroup group);

    ExecuteResult transformGroup(ConstGroup group);
    
    ExecuteResult modifyGroup(String content, int type, ConstGroup group);
    
    ExecuteResult unnotifyGroup(boolean unnotify, String groupId, int groupType);
    
    ExecuteResult fixGroup(boolean isFix, String groupId);
    
    ExecuteResult leaveGroup(String groupId, int groupType);
    
    ExecuteResult kickFromGroup(String groupId,
        int groupType,
        PersonalContact kickOne);
    
    ExecuteResult inviteToGroup(List<PersonalContact> invitePersons, ConstGroup group);
}
