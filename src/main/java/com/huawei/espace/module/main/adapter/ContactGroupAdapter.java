/*
 * Binds PersonalContact rows in a contact list, each with a head photo, presence status, name,
 * status text and two action buttons for messaging and calling. getItemHolder collects a row's
 * views, and loadItemData fills them and wires the listeners. Row taps go through a single shared
 * ContactCheckForTap. On each ACTION_DOWN it is rebound to the touched row and contact, and every
 * event is then passed to it. Its tap, reset and up callbacks colour the row, restore it, and open
 * the contact's detail screen. The message button opens a chat and the call button opens a call
 * dialog, each only when the contact has the needed number or ability.
 */
package com.huawei.espace.module.main.adapter;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.common.PersonalContact;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.data.entity.People;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.framework.ui.base.MultipleGroupAdapter;
import com.huawei.espace.framework.ui.base.ViewHolder;
import com.huawei.espace.module.chat.ui.ChatActivity;
import com.huawei.espace.module.contactdetail.ui.ContactDetailActivity;
import com.huawei.espace.util.ContactUtil;
import com.huawei.espace.util.HeadPhotoUtil;
import com.huawei.espace.widget.CheckForTap;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espacev2.R;
import com.huawei.utils.StringUtil;

import java.util.List;

public class ContactGroupAdapter extends MultipleGroupAdapter
{
    
    /**
     * One instance is shared by all rows and rebound on every ACTION_DOWN, so it tracks only the
     * row being touched; it stays null until the first press.
     */
    ContactCheckForTap check;
    
    /**
     * Kept as a BaseActivity so the call dialog and startActivity calls can use it.
     */
    private BaseActivity context;
    
    /**
     * 传递context，便于跳转activity
     */
    public ContactGroupAdapter(BaseActivity context, List<Object> data)
    {
        super(context, R.layout.contact_item, PersonalContact.class, data);
        this.context = context;
    }
    
    /**
     * Protected so a subclass can replace how a call starts; here it shows DialogUtil's call
     * dialog for the contact.
     */
    protected void handleCallOperation(PersonalContact tempObject)
    {
        DialogUtil.showCallDialog(context, tempObject);
    }
    
    private void goToChatActivity(PersonalContact pc)
    {
        // A chat is keyed by the eSpace number, so a contact without one opens nothing.
        String espaceNumber = pc.geteSpaceNumber();
        if (!StringUtil.isStringEmpty(espaceNumber))
        {
            Logger.debug("eSpaceApp", "goToChatActivity");
            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra("eSpaceNumber", espaceNumber);
            context.startActivity(intent);
        }
    }
    
    protected void showPersonDetail(PersonalContact person)
    {
        // A contact with an eSpace number is keyed by that number with type 1; any other contact
        // falls back to its contact id with type 2. ContactDetailActivity receives the People
        // object under "person_contact_detail".
        People people = new People();
        if (StringUtil.isStringEmpty(person.geteSpaceNumber()))
        {
            people.setType(2);
            people.setKey(person.getContactId());
        }
        else
        {
            people.setType(1);
            people.setKey(person.geteSpaceNumber());
        }
        Intent intent = new Intent(context, ContactDetailActivity.class);
        intent.putExtra("person_contact_detail", people);
        context.startActivity(intent);
    }
    
    @Override
    public boolean isEnabled(int position)
    {
        // Every row reports itself disabled, so the list's own click and selection handling never
        // fires. Row presses are handled by the touch listener set in loadItemData instead.
        return false;
    }
    
    @Override
    public ViewHolder getItemHolder(View convertView, int layoutId)
    {
        // A fresh holder is built on each call; this method only finds the views and sets nothing
        // on them.
        ContactViewHolder holder = new ContactViewHolder();
        holder.contactHead = (ImageView) convertView
                .findViewById(R.id.contact_head);
        holder.contactStatus = (ImageView) convertView
                .findViewById(R.id.espace_status_image);
        holder.contactMsg = (ImageView) convertView.findViewById(R.id.iv_msg);
        holder.contactCall = (ImageView) convertView.findViewById(R.id.iv_call);
        holder.name = (TextView) convertView.findViewById(R.id.main_name);
        holder.signature = (TextView) convertView.findViewById(R.id.main_info);
        holder.infoTag = (TextView) convertView.findViewById(R.id.main_info_tag);
        holder.callLayout = (LinearLayout) convertView
                .findViewById(R.id.ll_control_call);
        holder.messageLayout = (LinearLayout) convertView
                .findViewById(R.id.ll_control_message);
        holder.contact_item = (RelativeLayout) convertView
                .findViewById(R.id.contact_item);
        return holder;
    }
    
    @Override
    public void loadItemData(Object o, final ViewHolder holder,
            final int layoutId, int position)
    {
        // A null holder, or one of another type, leaves the row untouched.
        if (null == holder || !(holder instanceof ContactViewHolder))
        {
            return;
        }
        // The item is cast without a check, so the data rows must be PersonalContact objects.
        final PersonalContact tempObject = (PersonalContact) o;
        final ContactViewHolder myHolder = (ContactViewHolder) holder;
        HeadPhotoUtil.getInstance().loadHeadPhoto(tempObject,
                myHolder.contactHead);
        ContactUtil.handleStatusView(tempObject, myHolder.contactStatus);
        String nameText = ContactUtil.getDisplayName(tempObject);
        myHolder.name.setText(nameText);
        ContactUtil.handleStatusDetail(tempObject, myHolder.infoTag,
                myHolder.signature);
        // Both action layouts are set on every bind because a recycled row may still carry another
        // contact's state.
        setContactMsgLayout(myHolder, tempObject);
        setContactCallLayout(myHolder, tempObject);
        // 触屏事件，相应item的点击效果
        myHolder.contact_item.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN)
                {
                    // The first press creates the shared checker; later presses rebind it to this
                    // row and contact instead of allocating a new one.
                    if (check == null)
                    {
                        check = new ContactCheckForTap(myHolder, tempObject);
                    }
                    else
                    {
                        check.init(myHolder, tempObject);
                    }
                }
                // Every event is forwarded, not only ACTION_DOWN. Returning true consumes the
                // whole gesture, so the later move, up and cancel events also reach this listener.
                check.handleMotionEvent(event);
                return true;
            }
        });
    }
    
    /**
     * 设置Contact的Call Layout
     */
    private void setContactCallLayout(final ContactViewHolder myHolder,
            final PersonalContact o)
    {
        // Calling stays available if the contact has either an eSpace number or any phone number;
        // the button is hidden only when both are missing. INVISIBLE rather than GONE keeps the
        // row's layout width unchanged.
        if (StringUtil.isStringEmpty(o.geteSpaceNumber())
                && !ContactUtil.isHaveNumbers(o))
        {
            myHolder.callLayout.setVisibility(View.INVISIBLE);
            myHolder.contactCall
                    .setBackgroundResource(R.drawable.gray_recent_contact_tel);
        }
        else
        {
            myHolder.callLayout.setVisibility(View.VISIBLE);
            myHolder.contactCall
                    .setBackgroundResource(R.drawable.recent_contact_tel);
            myHolder.callLayout.setOnClickListener(new View.OnClickListener()
            {
                
                @Override
                public void onClick(View v)
                {
                    handleCallOperation(o);
                }
            });
            // This listener only swaps the pressed icon and returns false, so the click listener
            // above still receives the tap. ACTION_CANCEL also restores the icon, so a cancelled
            // press does not leave it looking pressed.
            myHolder.callLayout.setOnTouchListener(new View.OnTouchListener()
            {
                
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    int action = event.getAction();
                    if (action == MotionEvent.ACTION_DOWN)
                    {
                        setBackgroundResource(myHolder.contactCall,
                                R.drawable.ic_call_press);
                    }
                    else if (action == MotionEvent.ACTION_UP
                            || action == MotionEvent.ACTION_CANCEL)
                    {
                        setBackgroundResource(myHolder.contactCall,
                                R.drawable.recent_contact_tel);
                    }
                    return false;
                }
            });
        }
    }
    
    /**
     * 设置Contact的Message Layout
     */
    private void setContactMsgLayout(final ContactViewHolder myHolder,
            final PersonalContact o)
    {
        // Messaging needs both an eSpace number and IM ability, so either one missing hides the
        // button. For example, a contact with a number but no IM ability gets the gray icon.
        if (StringUtil.isStringEmpty(o.geteSpaceNumber())
                || !ContactUtil.isHaveIMAbility(o))
        {
            myHolder.messageLayout.setVisibility(View.INVISIBLE);
            myHolder.contactMsg.setBackgroundResource(R.drawable.gray_message);
        }
        else
        {
            myHolder.messageLayout.setVisibility(View.VISIBLE);
            myHolder.contactMsg.setBackgroundResource(R.drawable.message);
            myHolder.messageLayout.setOnClickListener(new View.OnClickListener()
            {
                
                @Override
                public void onClick(View v)
                {
                    goToChatActivity(o);
                }
            });
            
            // As with the call button, returning false leaves the click to the click listener
            // while this listener handles the pressed icon.
            myHolder.messageLayout.setOnTouchListener(new View.OnTouchListener()
            {
                
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    int action = event.getAction();
                    if (action == MotionEvent.ACTION_DOWN)
                    {
                        setBackgroundResource(myHolder.contactMsg,
                                R.drawable.message_click);
                    }
                    else if (action == MotionEvent.ACTION_UP
                            || action == MotionEvent.ACTION_CANCEL)
                    {
                        setBackgroundResource(myHolder.contactMsg,
                                R.drawable.message);
                    }
                    return false;
                }
            });
        }
    }
    
    private void setBackgroundResource(View view, int id)
    {
        view.setBackgroundResource(id);
    }
    
    /**
     * The fields are package-private so the nested checker and the listeners can reach them
     * directly.
     */
    private static class ContactViewHolder extends ViewHolder
    {
        ImageView contactHead;
        
        ImageView contactStatus;
        
        ImageView contactMsg;
        
        ImageView contactCall;
        
        LinearLayout callLayout;
        
        LinearLayout messageLayout;
        
        TextView name;
        
        TextView signature;
        
        TextView infoTag;
        
        RelativeLayout contact_item;
    }
    
    /**
     * Inner rather than static so its callbacks can use the adapter's context and
     * showPersonDetail.
     */
    class ContactCheckForTap extends
            CheckForTap<ContactViewHolder, PersonalContact>
    {
        
        protected ContactCheckForTap(ContactViewHolder myHolder,
                PersonalContact tempObject)
        {
            super(myHolder, tempObject);
        }
        
        @Override
        public void tap(ContactViewHolder myHolder)
        {
            // Pressed look: white name, signature and action icons on the item_click background.
            myHolder.name.setTextColor(context.getResources().getColor(
                    R.color.white));
            myHolder.signature.setTextColor(context.getResources().getColor(
                    R.color.white));
            setBackgroundResource(myHolder.contactMsg, R.drawable.message_white);
            setBackgroundResource(myHolder.contactCall,
                    R.drawable.recent_contact_tel_white);
            myHolder.contact_item.setBackgroundResource(R.color.item_click);
        }
        
        @Override
        public void reset(ContactViewHolder myHolder)
        {
            // Undoes tap by restoring the normal name and signature colours, the normal action
            // icons and the item_background colour.
            myHolder.name.setTextColor(context.getResources().getColor(
                    R.color.conversation_name_color));
            myHolder.signature.setTextColor(context.getResources().getColor(
                    R.color.conversation_text_color));
            setBackgroundResource(myHolder.contactMsg, R.drawable.message);
            setBackgroundResource(myHolder.contactCall,
                    R.drawable.recent_contact_tel);
            myHolder.contact_item.setBackgroundResource(R.color.item_background);
        }
        
        @Override
        public void up(PersonalContact tempObject)
        {
            // Opens the detail screen for the contact the checker was last bound to.
            showPersonDetail(tempObject);
        }
    }
    
}
