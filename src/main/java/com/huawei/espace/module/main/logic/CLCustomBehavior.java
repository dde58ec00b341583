/*
 * Call-log row behaviour for a custom contact found by contact id in ContactCache. It follows
 * CLContactBehavior for the head, department, detail and call buttons, but identifies the contact
 * by id with People type 2. The status icon is always hidden, and IM support and isSelf are always
 * false. The chat button does nothing.
 */
package com.huawei.espace.module.main.logic;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.common.res.LocContext;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.entity.People;
import com.huawei.data.entity.RecentCallContact;
import com.huawei.espace.function.CallFunc;
import com.huawei.espace.function.DialProxy;
import com.huawei.espace.module.contactdetail.logic.ContactDetailLogic;
import com.huawei.espace.module.headphoto.ContactHeadFetcher;
import com.huawei.espace.widget.dialog.DialogUtil;

public class CLCustomBehavior implements CLTypeBehavior
{
    /**
     * Null when no contact has this id; loadHead is the only method that uses it without checking.
     */
    private PersonalContact contact;
    
    private ContactHeadFetcher fetcher =
        new ContactHeadFetcher(LocContext.getContext());
    
    public CLCustomBehavior(String uid)
    {
        contact = ContactCache.getIns().getContactById(uid);
    }
    
    public void loadHead(ImageView icon)
    {
        fetcher.loadHead(contact, icon, false);
    }
    
    public void loadState(ImageView imageView)
    {
        // The status icon is hidden even when a contact is found.
        imageView.setVisibility(View.INVISIBLE);
    }
    
    public void loadDepartment(TextView textView)
    {
        if (contact == null)
        {
            textView.setVisibility(View.INVISIBLE);
        }
        else
        {
            String department = contact.getDepartment();
            if (!TextUtils.isEmpty(department))
            {
                textView.setText(department);
                textView.setVisibility(View.VISIBLE);
            }
            else
            {
                textView.setVisibility(View.INVISIBLE);
            }
        }
    }
    
    public boolean isSupportIm()
    {
        // Fixed to false whatever the contact, as isSelf is.
        return false;
    }
    
    public boolean isSelf()
    {
        return false;
    }
    
    public boolean isContactExist()
    {
        return contact != null;
    }
    
    public void showDetail(Context context)
    {
        if (contact == null)
        {
            return;
        }
        
        String server = contact.getContactId();
        ContactDetailLogic.goToContactDetailActivity(context,
            new People(server, 2));
    }
    
    public void onAudioBtnClick(Context context, RecentCallContact param)
    {
        if (contact == null)
        {
            // Unknown contact: dial the call record's own number, the same as when there is no
            // shown number.
            DialProxy.dial(param);
        }
        else
        {
            if (contact.haveShowNumber())
            {
                DialogUtil.showCallDialog(context, contact);
            }
            else
            {
                DialProxy.dial(param);
            }
        }
    }
    
    public void onVideoBtnClick(Context context, String displayName)
    {
        if (contact == null)
        {
            // Unknown contact: dial by display name with a null target.
            CallFunc.getIns()
                .dial(displayName, null, 3, true);
        }
        else
        {
            if (contact.haveShowNumber())
            {
                DialogUtil.showVideoDialog(context, contact);
            }
            else
            {
                String server = contact.getContactId();
                // Same id-and-type-2 target as showDetail builds.
                People callTarget = new People(server, 2);
                CallFunc.getIns().dial(displayName,
                    callTarget,
                    3,
                    true);
            }
        }
    }
    
    /**
     * The chat button does nothing for custom contacts.
     */
    public void onChatBtnClick(Context context)
    {
    }
}
