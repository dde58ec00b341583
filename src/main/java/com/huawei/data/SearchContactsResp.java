/*
 * Holds the contacts a search found and a count. Both are set after construction.
 */
package com.huawei.data;

import com.huawei.contacts.PersonalContact;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import java.util.List;

/**
 * The contacts that a search found.
 */
public class SearchContactsResp extends BaseResponseData
{
    private static final long serialVersionUID = 951280536759720574L;

    private List<PersonalContact> contacts;

    /**
     * The count is set on its own and is not taken from the list's size; it stays 0 until set.
     */
    private int count;

    public SearchContactsResp(BaseMsg msg)
    {
        super(msg);
    }

    public List<PersonalContact> getContacts()
    {
        return contacts;
    }

    public void setContacts(List<PersonalContact> contacts)
    {
        this.contacts = contacts;
    }

    public int getCount()
    {
        return count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }
}
