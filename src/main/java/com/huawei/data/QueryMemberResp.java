/*
 * Holds one page of directory members, together with a count, the department id, and flags for the
 * first page and for search results. The base class gets the message. Every field here is set by
 * the caller after construction.
 */
package com.huawei.data;

import com.huawei.contacts.PersonalContact;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import java.util.List;

/**
 * A page of the members of a department, or of the directory's search.
 */
public class QueryMemberResp extends BaseResponseData
{
    private static final long serialVersionUID = 674442000317785005L;

    /**
     * The count is stored apart from the member list and is never taken from its size, so the two
     * can differ.
     */
    private int count;

    private int departmentId;

    /**
     * Both flags start false, so an answer that is never marked reads as a later page of a
     * department listing.
     */
    private boolean firstPage;

    /**
     * The list is null until set and is kept as passed, without a copy.
     */
    private List<PersonalContact> memberList;

    private boolean search;

    public QueryMemberResp(BaseMsg msg)
    {
        super(msg);
    }

    public int getCount()
    {
        return count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public int getDepartmentId()
    {
        return departmentId;
    }

    public void setDepartmentId(int departmentId)
    {
        this.departmentId = departmentId;
    }

    public boolean isFirstPage()
    {
        return firstPage;
    }

    public void setFirstPage(boolean firstPage)
    {
        this.firstPage = firstPage;
    }

    public List<PersonalContact> getMemberList()
    {
        return memberList;
    }

    public void setMemberList(List<PersonalContact> memberList)
    {
        this.memberList = memberList;
    }

    public boolean isSearch()
    {
        return search;
    }

    public void setSearch(boolean search)
    {
        this.search = search;
    }
}
