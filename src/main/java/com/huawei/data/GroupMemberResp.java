/*
 * Response that gathers PersonalContact members in the order added; addItem drops null, and
 * getGroupMembers returns the internal list itself, which starts empty rather than null, so
 * callers' edits change this response.
 */
package com.huawei.data;

import com.huawei.common.PersonalContact;
import com.huawei.ecs.mip.common.BaseMsg;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberResp extends BaseResponseData
{
    private static final long serialVersionUID = -229636386649234928L;
    
    private List<PersonalContact> members = new ArrayList<PersonalContact>();
    
    /**
     * 构造函数,调用父类的
     * @param inMsg
     */
    public GroupMemberResp(BaseMsg inMsg)
    {
        super(inMsg);
    }
    
    public void addItem(PersonalContact item)
    {
        if (null != item)
        {
            members.add(item);
        }
    }
    
    public List<PersonalContact> getGroupMembers()
    {
        return members;
    }
}
