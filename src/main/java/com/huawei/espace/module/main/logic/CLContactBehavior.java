/*
 * Call-log row behaviour for a contact found by account. Every method reads the PersonalContact
 * that the constructor looks up once in ContactCache. The display methods fill the head, status
 * and department views. When no contact was found, the call buttons fall back to the call record
 * or the display name. When the contact has a number to show, the audio and video buttons open a
 * dialog instead of dialing.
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
import com.huawei.espace.module.chat.logic.ChatJumpUtil;
import com.huawei.espace.module.contactdetail.logic.ContactDetailLogic;
import com.huawei.espace.module.headphoto.ContactHeadFetcher;
import com.huawei.espace.util.ContactUtil;
import com.huawei.espace.widget.dialog.DialogUtil;

public class CLContactBehavior implements CLTypeBehavior
{
    /**
     * Null when the account is unknown; every method checks for that except loadHead and
     * onChatBtnClick.
     */
    private PersonalContact contact;
    
    private ContactHeadFetcher fetcher =
        new ContactHeadFetcher(LocContext.getContext());
    
    public CLContactBehavior(String uid)
    {
        contact = ContactCache.getIns().getContactByAccount(uid);
    }
    
    public void loadHead(ImageView icon)
    {
        fetcher.loadHead(contact, icon, false);
    }
    
    public void loadState(ImageView imageView)
    {
        // No status icon is set when the contact is unknown or getEspaceNumber is empty, and the
        // view is left as it was.
        if (contact == null || TextUtils.isEmpty(contact.getEspaceNumber()))
        {
            return;
        }
        ContactUtil.handleStatusView(contact, imageView);
    }
    
    public void loadDepartment(TextView textView)
    {
        if (contact == null)
        {
            // INVISIBLE rather than GONE keeps the view's space in the layout whether or not a
            // department shows.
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
        return contact != null && contact.isHaveIMAbility(false);
    }
    
    public boolean isSelf()
    {
        return contact != null && contact.isSelf();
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
        
        String server = contact.getEspaceNumber();
        // Opens details by the getEspaceNumber value with People type 1, where CLCustomBehavior
        // uses the contact id and type 2.
        ContactDetailLogic.goToContactDetailActivity(context, new People(server,
            1));
    }
    
    public void onAudioBtnClick(Context context, RecentCallContact param)
    {
        if (contact == null)
        {
            // Unknown contact: dial the number held in the call record itself.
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
            // Unknown contact: dial by display name with a null target, using the same arguments
            // as the known-contact branch.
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
                String server = contact.getEspaceNumber();
                // The target is built the same way as in showDetail: the getEspaceNumber value
                // with type 1.
                People callTarget = new People(server, 1);
                CallFunc.getIns().dial(displayName,
                    callTarget,
                    3,
                    true);
            }
        }
    }
    
    public void onChatBtnClick(Context context)
    {
        // The contact is passed on even when it is null.
        ChatJumpUtil.goToChat(context, contact);
    }
}
