/*
 * Adapter for the list of selected conference members, where each row shows a head photo, a status
 * icon, a name and a number, plus either a host badge or a delete icon depending on deleteEnable.
 * getView binds each row and wires three tap targets: the row goes to MoreItemListener.touchUp,
 * the delete icon removes the member from the shared list and posts that list to the handler, and
 * the head photo opens a contact detail screen through showDetail. The member list is held by
 * reference, so removals here change the caller's list too. setHandler must be called before any
 * delete icon is tapped, because the delete listener calls handler.sendMessage directly.
 */
package com.huawei.espace.module.conference.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.PhoneContact;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.data.entity.ConferenceMemberEntity;
import com.huawei.data.entity.People;
import com.huawei.espace.module.conference.logic.AddUtil;
import com.huawei.espace.module.contactdetail.logic.ContactDetailLogic;
import com.huawei.espace.module.headphoto.ContactHeadFetcher;
import com.huawei.espace.module.headphoto.LocalImageFetcher;
import com.huawei.espace.util.ContactUtil;
import com.huawei.espacev2.R;

import java.util.List;

public class MoreAddMemberItemAdapter extends BaseAdapter
{
    private final LayoutInflater inflater;

    private Context context;

    /**
     * Same list object the caller passed in; getCount and getView read it on every call, and
     * delete taps remove from it in place.
     */
    private List<ConferenceMemberEntity> selectMembers;

    private MoreItemListener itemListener;

    /**
     * Switches every row between host-badge mode and delete-icon mode; a change shows only when
     * rows are bound again.
     */
    private boolean deleteEnable;

    /**
     * Loads heads for members that are not local phone contacts, from their PersonalContact; see
     * handleHeadLogo.
     */
    private ContactHeadFetcher headFetcher;

    /**
     * Loads heads for local phone contacts (contact index type 3), by contact id.
     */
    private LocalImageFetcher loadFetcher;

    /**
     * Receives a message with what 0 and the updated member list after each delete; it stays null
     * until setHandler is called.
     */
    private Handler handler;

    public MoreAddMemberItemAdapter(Context context, List<ConferenceMemberEntity> selectedMember,
            MoreItemListener itemListener)
    {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        selectMembers = selectedMember;
        this.itemListener = itemListener;
        headFetcher = new ContactHeadFetcher(context);
        loadFetcher = new LocalImageFetcher(context);
    }

    public void setHandler(Handler handler)
    {
        this.handler = handler;
    }

    @Override
    public int getCount()
    {
        return selectMembers.size();
    }

    public void setDeleteEnable(boolean deleteEnable)
    {
        this.deleteEnable = deleteEnable;
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        // The row id is just the position, so ids shift when a member is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // A view is inflated and its child views looked up only when no recycled view is given; a
        // recycled view brings its ViewHolder back through its tag.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.more_add_member_item, parent, false);
            holder = makeHolder(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // Listeners are set again on every bind so that a recycled row points at its current
        // position, not the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                itemListener.touchUp(selectMembers.get(position));
            }
        });
        final ConferenceMemberEntity member = selectMembers.get(position);
        // With delete enabled, the host badge is hidden and the delete icon is shown.
        if (!deleteEnable)
        {
            if (member.isHost())
            {
                holder.emceeTv.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.emceeTv.setVisibility(View.GONE);
            }
            holder.optIv.setVisibility(View.GONE);
        }
        else
        {
            holder.emceeTv.setVisibility(View.GONE);
            holder.optIv.setVisibility(View.VISIBLE);
        }

        // The head source depends on the contact type, and status comes from the member's
        // PersonalContact.
        handleHeadLogo(holder.headIv, member);
        ContactUtil.handleStatusView(member.getPerson(), holder.stateIv);

        holder.nameTv.setText(member.getDisplayName());
        holder.numberTv.setText(member.getDisplayNumber());

        holder.optIv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The member is removed from the shared list before the message is sent, so
                // msg.obj already lacks it; notifyDataSetChanged is not called here, so refreshing
                // the view is left to whoever handles the message.
                selectMembers.remove(position);
                Message msg = new Message();
                msg.what = 0;
                msg.obj = selectMembers;
                handler.sendMessage(msg);
            }
        });
        holder.headIv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showDetail(position);
            }
        });
        return convertView;
    }

    /**
     * Only swaps the reference and does not notify observers, so the new list shows once the list
     * is bound again.
     */
    public void setSelectMembers(List<ConferenceMemberEntity> selectMembers)
    {
        this.selectMembers = selectMembers;
    }

    @NonNull
    private MoreAddMemberItemAdapter.ViewHolder makeHolder(View convertView)
    {
        ViewHolder holder;
        holder = new ViewHolder();
        holder.nameTv = (TextView) convertView.findViewById(R.id.main_name);
        holder.numberTv = (TextView) convertView.findViewById(R.id.main_info);
        holder.headIv = (ImageView) convertView.findViewById(R.id.contact_head);
        holder.stateIv = (ImageView) convertView.findViewById(R.id.espace_status_image);
        holder.emceeTv = (TextView) convertView.findViewById(R.id.member_host_image);
        holder.optIv = (ImageView) convertView.findViewById(R.id.more_logo);
        return holder;
    }

    /**
     * A member with no contact index, or with index type 3, goes through its local contact object;
     * any other type opens the eSpace contact detail for that People.
     */
    private void showDetail(int position)
    {
        People people = selectMembers.get(position).getContactIndex();

        // type 3 is a local phone contact
        if (people == null || people.getType() == 3)
        {
            toLoadPeopAcivity(selectMembers.get(position).getLocalContact());
        }
        else
        {
            ContactDetailLogic.goToContactDetailActivity(context, people);
        }
    }

    /**
     * Unlike showDetail, a null contact index takes the eSpace path here, so only an index of type
     * 3 loads a local photo.
     */
    private void handleHeadLogo(ImageView headIv, ConferenceMemberEntity member)
    {
        People people = member.getContactIndex();

        if (people != null && people.getType() == 3)
        {
            loadFetcher.loadLocalHeadPhoto(member.getContactId(), headIv, false);
        }
        else
        {
            PersonalContact pc = member.getPerson();
            headFetcher.loadHead(pc, headIv, true);
        }
    }

    private static class ViewHolder
    {
        TextView nameTv;

        TextView numberTv;

        ImageView headIv;

        ImageView stateIv;

        TextView emceeTv;

        ImageView optIv;
    }

    /**
     * A null argument opens nothing, and a non-null one is cast to PhoneContact. A matched contact
     * opens eSpace detail only when the self data's match-mobile value is 1; in every other case
     * the system contact screen opens.
     */
    private void toLoadPeopAcivity(Object contrtact)
    {
        if (contrtact == null)
        {
            return;
        }
        PhoneContact pContact = (PhoneContact) contrtact;
        if (pContact.isMatched()
                && SelfDataHandler.getIns().getSelfData().getMatchMobile().intValue() == 1)
        {
            AddUtil.toEspaceDetail(pContact, context);
        }
        else
        {
            AddUtil.toLocalDetail(pContact, context);
        }
    }

    /**
     * Row tap callback, given the member at the tapped position.
     */
    public interface MoreItemListener
    {
        void touchUp(ConferenceMemberEntity confMember);
    }
}
