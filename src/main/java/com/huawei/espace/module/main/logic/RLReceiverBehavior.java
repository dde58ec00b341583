/*
 * Turns broadcast results into OnRLReceiverListener callbacks. Each on* method with a BaseData
 * argument checks that it is a LocalBroadcast.ReceiveData whose data has the expected type, and
 * state and search updates also require result 1. Anything else is dropped silently. Head picture
 * and config changes both map to onRecentDataChange.
 */
package com.huawei.espace.module.main.logic;

import com.huawei.common.LocalBroadcast;
import com.huawei.common.abs.BaseData;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.MyAbility;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.Message;
import com.huawei.data.Messages;
import com.huawei.data.SearchContactsResp;
import com.huawei.data.base.BaseResponseData;
import com.huawei.espace.data.proc.responsedata.UpdateContactResp;

import java.util.List;

public class RLReceiverBehavior
{
    
    /**
     * Must be non-null, since every handler calls it directly.
     */
    private OnRLReceiverListener listener;
    
    
    public RLReceiverBehavior(OnRLReceiverListener listener)
    {
        this.listener = listener;
    }
    
    public void onStateChange(BaseData result)
    {
        if (!(result instanceof LocalBroadcast.ReceiveData))
        {
            return;
        }
        LocalBroadcast.ReceiveData data = (LocalBroadcast.ReceiveData)result;
        if (data.result != 1)
        {
            return;
        }
        if (!(data.data instanceof UpdateContactResp))
        {
            return;
        }
        UpdateContactResp obj = (UpdateContactResp)data.data;
        // A contact-synced value of 0 fires onContactSynced and returns at once, so status-change
        // accounts in the same response are not reported.
        if (obj.getContactSynced() == 0)
        {
            listener.onContactSynced();
            return;
        }
        List<String> accounts = obj.getStatusChangeAccounts();
        if (accounts == null || accounts.isEmpty())
        {
            return;
        }
        // Only a non-empty account list is forwarded.
        listener.onStateChange(accounts);
    }
    
    public void onSearchContact(BaseData aData)
    {
        if (!(aData instanceof LocalBroadcast.ReceiveData))
        {
            return;
        }
        LocalBroadcast.ReceiveData data = (LocalBroadcast.ReceiveData)aData;
        if (data.result != 1)
        {
            return;
        }
        if (!(data.data instanceof SearchContactsResp))
        {
            return;
        }
        SearchContactsResp resp = (SearchContactsResp)data.data;
        List<PersonalContact> contacts = resp.getContacts();
        if (contacts == null || contacts.isEmpty())
        {
            return;
        }
        // Only the first contact's eSpace number is passed on; any further contacts are ignored.
        listener.onSearchContact(contacts.get(0).getEspaceNumber());
    }
    
    public void onHeadPicChange()
    {
        listener.onRecentDataChange();
    }
    
    public void onConfigChange()
    {
        listener.onRecentDataChange();
    }
    
    public void onConnectToServer()
    {
        listener.onConnectToServer();
    }
    
    /**
     * Unlike the state and search handlers, this one does not check the result code.
     */
    public void onMessageIncoming(BaseData aData)
    {
        if (!(aData instanceof LocalBroadcast.ReceiveData))
        {
            return;
        }
        LocalBroadcast.ReceiveData data = (LocalBroadcast.ReceiveData)aData;
        BaseResponseData bsData = data.data;
        if (!(bsData instanceof Messages))
        {
            return;
        }
        Messages msgs = (Messages)bsData;
        MyAbility ability = ContactLogic.getIns().getAbility();
        List<Message> ims = msgs.getMsgList();
        // Nothing is reported when the list is null or empty or the IM ability is off.
        if (ims == null || ims.isEmpty() || !ability.isIMAbility())
        {
            return;
        }
        for (int i = 0; i < ims.size(); i++)
        {
            int contentType = ims.get(i).getType();
            // One callback per message of type 0 or 5, so three such messages give three
            // onMessageIncoming calls.
            if (contentType == 0 || contentType == 5)
            {
                listener.onMessageIncoming();
            }
        }
    }
    
}
