/*
 * Adapter that renders a conference's participant list as rows, optionally followed by one
 * trailing "add member" row. The constructor registers a receiver for the local search broadcast,
 * and unRegisterBroadcast undoes that registration. setList supplies the members and setHandler
 * supplies the Handler that receives both forwarded search results and row clicks. getView reuses
 * a cached ViewHolder, rebinds touch and click listeners, then chooses the add-row or member-row
 * builder. The member row is filled from the head photo, resolved name, number, host or speaking
 * badge and call state icons, and the state icons are hidden while the local user is not
 * connected.
 */
package com.huawei.espace.module.conference.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.common.LocalBroadcast;
import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.common.os.EventHandler;
import com.huawei.common.res.LocContext;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.contacts.StrangerManager;
import com.huawei.data.entity.ConferenceMemberEntity;
import com.huawei.espace.module.headphoto.ContactHeadFetcher;
import com.huawei.espace.module.headphoto.LocalImageFetcher;
import com.huawei.espace.util.ContactUtil;
import com.huawei.espacev2.R;
import com.huawei.service.login.NetworkInfoManager;

import java.util.List;

public class ConfManagerItemAdapter extends BaseAdapter
{
    /**
     * Action list passed both to registerBroadcast in the constructor and to unRegisterBroadcast,
     * so the same array must be used in both places.
     */
    private String[] broadcast = new String[] {"com.huawei.espace.service.search"};
    
    /**
     * Forwards the search broadcast only when its payload is a LocalBroadcast.ReceiveData whose
     * check() returns true; other actions and payloads are dropped.
     */
    private final BaseReceiver receiver = new BaseReceiver()
    {
        
        @Override
        public void onReceive(String intentAct, BaseData data)
        {
            // A null payload fails instanceof anyway, so this returns early for both null and
            // foreign data types.
            if (null == data || !(data instanceof LocalBroadcast.ReceiveData))
            {
                return;
            }
            
            boolean ret = LocalBroadcast.ReceiveData.class.cast(data).check();
            if (!ret)
            {
                return;
            }
            if ("com.huawei.espace.service.search".equals(intentAct))
            {
                // Passes the search result to the owner's handler as message 1000. The broadcast is
                // ignored if setHandler has not been called yet, because adpaterHandler is null until then.
                if (null != adpaterHandler)
                {
                    adpaterHandler.sendEmptyMessage(1000);
                }
            }
        }
    };
    
    /** 联系人列表 */
    private List<ConferenceMemberEntity> confMembers;
    
    /** 加载头像 */
    private ContactHeadFetcher headFetcher;
    
    /**
     * Used for inflating resources and for colours in getView and the touch listener; kept for the
     * adapter's lifetime.
     */
    private Context context;
    
    /**
     * Stays null until setHandler is called. The receiver checks for null, but sendMessage does
     * not, so setHandler must be called before any row can be clicked.
     */
    private Handler adpaterHandler;
    
    private final LayoutInflater inflater;
    
    /**
     * 是否包含添加按钮项
     */
    private boolean isHaveAddButton;
    
    private final LocalImageFetcher loadFetcher;
    
    /**
     * Cached on each inflated row through setTag, so findViewById runs only once per row view.
     */
    private static class ViewHolder
    {
        ImageView confMemberImage;
        
        ImageView confSpeakerImage;
        
        ImageView confMutilTypeImage;
        
        ImageView confHandUpImage;
        
        TextView confHostTxt;
        
        TextView confNameTxt;
        
        TextView confNumberTxt;
        
        RelativeLayout layout;
        
        ImageView confStautsImage;
        
        ImageView eSpaceImageConf;

        TextView addMemberTxt;
        
        View mainInfoView;

        View dividerLine;
    }
    
    /**
     * Creating the adapter registers the broadcast receiver immediately, so every instance needs a
     * matching unRegisterBroadcast call.
     */
    public ConfManagerItemAdapter(Context context)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
        headFetcher = new ContactHeadFetcher(context);
        loadFetcher = new LocalImageFetcher(context);
        LocalBroadcast.getIns().registerBroadcast(receiver, broadcast);
    }
    
    /**
     * setHandler
     * 
     * @param handler Handler
     */
    
    public void setHandler(Handler handler)
    {
        adpaterHandler = handler;
    }
    
    /**
     * setList
     * 
     * @param memberList List<ConferenceMemberEntity>
     * @param isAdd boolean
     */
    public void setList(List<ConferenceMemberEntity> memberList, boolean isAdd)
    {
        // Stores the caller's list reference without copying it and without calling
        // notifyDataSetChanged, so the list view refreshes only when that is triggered separately.
        this.confMembers = memberList;
        this.isHaveAddButton = isAdd;
    }
    
    @Override
    public int getCount()
    {
        int num = getConfMemberNumber();
        // With 4 members and the add button on, this gives 5 rows: positions 0 to 3 are members
        // and position 4 is the add row.
        return isHaveAddButton ? num + 1 : num;
    }
    
    private int getConfMemberNumber()
    {
        return confMembers != null ? confMembers.size() : 0;
    }
    
    @Override
    public Object getItem(int position)
    {
        // Only member positions reach this from buildMemberItem; the add row is handled before any
        // lookup.
        return confMembers == null ? null : confMembers.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        View conventview = convertView;
        if (conventview == null)
        {
            holder = new ViewHolder();
            // Inflated without a parent, so layout params from the row's root are not applied
            // against the list.
            conventview = inflater.inflate(R.layout.conference_manager_item, null);
            initHolder(conventview, holder);
            // The root background is set only once, on creation; the touch listener later changes
            // the inner layout's background, not this one.
            conventview.setBackgroundColor(context.getResources().getColor(com.huawei.R.color.meeting_bg));
            conventview.setTag(holder);
        }
        else
        {
            // 复用convertView时取出已有的holder
            holder = (ViewHolder) conventview.getTag();
        }

        // Both listeners are rebound on every call because a recycled view can now show a
        // different position, and the click listener captures that position.
        holder.mainInfoView.setOnTouchListener(confManagerListener(holder));
        holder.mainInfoView.setOnClickListener(itemClickListener(position));

        // A recycled view may have shown either kind of row before, so each builder sets every
        // visibility it depends on.
        if (isAddMemberItem(position))
        {
            buildAddMemberItem(holder);
        }
        else
        {
            buildMemberItem(position, holder);
        }
        return conventview;
    }
    
    /**
     * Hides every member-specific view and clears the texts, so a row recycled from a member row
     * shows only the add icon and label.
     */
    private void buildAddMemberItem(ViewHolder holder)
    {
        // 添加
        holder.confMemberImage.setImageResource(R.drawable.meeting_icon_add_normal);
        holder.eSpaceImageConf.setVisibility(View.GONE);
        holder.addMemberTxt.setVisibility(View.VISIBLE);
        holder.confNameTxt.setText("");
        holder.confNumberTxt.setText("");
        holder.confHostTxt.setVisibility(View.GONE);
        holder.confMutilTypeImage.setVisibility(View.GONE);
        holder.confSpeakerImage.setVisibility(View.GONE);
        holder.confStautsImage.setVisibility(View.GONE);
        holder.confHandUpImage.setVisibility(View.GONE);
        holder.dividerLine.setVisibility(View.GONE);
    }
    
    private void buildMemberItem(int position,  ViewHolder holder)
    {

        Object object = getItem(position);
        // Also covers a null list, since null is not an instance of ConferenceMemberEntity; in
        // that case the recycled view keeps its old content.
        if (!(object instanceof ConferenceMemberEntity))
        {
            return;
        }

        // Undoes what buildAddMemberItem hid, because this view may have been the add row before.
        holder.addMemberTxt.setVisibility(View.GONE);
        holder.dividerLine.setVisibility(View.VISIBLE);
        
        ConferenceMemberEntity member = (ConferenceMemberEntity) object;

        loadHeadPhoto(holder.confMemberImage, member);
        ContactUtil.handleStatusView(member.getPerson(), holder.eSpaceImageConf);

        setName(holder, member);

        setNumber(holder, member);

        setHostStatus(holder, member);

        // Runs last because it decides, from the local connection state, whether the state icons
        // are shown at all.
        switchVisibilityByConnect(holder, member);
    }

    private void setNumber(ViewHolder holder, ConferenceMemberEntity member)
    {
        // The same displayed number is also the key for the stranger lookup in setName.
        String numberTxt = Tools.number(member);
        holder.confNumberTxt.setText(numberTxt);
        // 号码颜色统一
        int numTxtColor = LocContext.getResources().getColor(com.huawei.R.color.textSecondary);
        holder.confNumberTxt.setTextColor(numTxtColor);
    }

    private void setName(ViewHolder holder, ConferenceMemberEntity member)
    {
        // Three cases are handled: the local user gets a "(me)" suffix, UPORTAL servers resolve
        // the name through the stranger cache, and all others show the member's own display name.
        String display = member.getDisplayName();
        if (member.isSelf())
        {
            // Falls back to the member's display name when the user's own contact has no display
            // name.
            String myName = ContactTools.getDisplayName(ContactLogic.getIns().getMyContact());
            if (TextUtils.isEmpty(myName))
            {
                myName = display;
            }
            // 会议中自己姓名显示为：姓名（我）
            holder.confNameTxt.setText(myName + "(" + context.getString(com.huawei.R.string.me) + ")");
        }
        else if (NetworkInfoManager.AutServerType.UPORTAL == NetworkInfoManager.getIns()
                .getAutServerType())
        {
            // The number is used as the lookup key; when nothing is found, a search is started at
            // most once per number.
            String number = Tools.number(member);
            PersonalContact contact = StrangerManager.getIns().findStrangerByNumer(number);

            if (null == contact)
            {
                // The search record stops repeated searches for the same number across rebinds.
                // The result arrives later as the search broadcast, which receiver forwards to the
                // handler.
                if (!StrangerManager.getIns().getSearchRecord().contains(number))
                {
                    StrangerManager.getIns().searchStrangerWithNumber(number);
                    StrangerManager.getIns().addSearchRecordList(number);
                }
                display = member.getDisplayName();
                holder.confNameTxt.setText(display);
            }
            else
            {
                // Example: if the member stored "A" and the contact's account is "A", the
                // contact's name is shown; if the contact's account is "B", espaceNumber stays
                // empty and the member's display name is shown.
                String espaceNumber = "";
                // 第一次获取到espaceNumber,并保存，如果为空或者有变，则用成员显示名替代显示
                if (!TextUtils.isEmpty(member.getConfMemEspaceNumber()) && !member.getConfMemEspaceNumber().equals(Tools.account(contact)))
                {
                    // A mismatch keeps the stored number unchanged, so the first account seen
                    // stays bound to this member.
                    espaceNumber = "";
                }
                else
                {
                    // 第一次保存或者跟原来的espaceNumber相同，则保存,并显示姓名
                    member.setConfMemEspaceNumber(Tools.account(contact));
                    // When the stored number is empty, the contact's account is saved here, which
                    // fixes the comparison for later binds.
                    espaceNumber = Tools.display(contact);
                }
                // Covers both the mismatch case and a contact that has an empty display name.
                espaceNumber = TextUtils.isEmpty(espaceNumber) ? display : espaceNumber;
                holder.confNameTxt.setText(espaceNumber);
            }
        }
        else
        {
            holder.confNameTxt.setText(display);
        }
        // Reset on every bind because the touch listener recolours only the number text.
        int memTxtColor = LocContext.getResources().getColor(com.huawei.R.color.black);
        holder.confNameTxt.setTextColor(memTxtColor);
    }

    private void switchVisibilityByConnect(ViewHolder holder, ConferenceMemberEntity member)
    {
        // 未连接时隐藏状态图标
        if (!SelfDataHandler.getIns().getSelfData().isConnect())
        {
            holder.confMutilTypeImage.setVisibility(View.GONE);
            holder.confSpeakerImage.setVisibility(View.GONE);
            holder.confStautsImage.setVisibility(View.GONE);
            holder.confHandUpImage.setVisibility(View.GONE);
            return;
        }

        // Each icon is set explicitly to VISIBLE or GONE so that no state carries over from the
        // recycled view.
        boolean isDataMulti = member.isInDataConference();
        holder.confMutilTypeImage.setVisibility(isDataMulti ? View.VISIBLE : View.GONE);

        boolean isSpeaker = member.isPresent();
        holder.confSpeakerImage.setVisibility(isSpeaker ? View.VISIBLE : View.GONE);

        holder.confStautsImage.setVisibility(View.VISIBLE);

        boolean isHandup = member.isHandUp();
        // The hand-up icon needs both flags; a member with a raised hand who is not in the
        // conference shows nothing.
        holder.confHandUpImage.setVisibility(isHandup
                && member.isInConference() ? View.VISIBLE : View.GONE);

        // Any state other than 1, 3 or 5 falls to the default "leave" drawable in showStateIv.
        int state = Tools.state(member);
        showStateIv(holder.confStautsImage, state);
    }

    private void setHostStatus(ViewHolder holder, ConferenceMemberEntity member)
    {
        // Speaking takes precedence over host, so a host who is speaking shows the speaker badge.
        if (member.isSpeaking())
        {
            holder.confHostTxt.setBackgroundResource(R.drawable.icon_speaker);
            holder.confHostTxt.setVisibility(View.VISIBLE);
        }
        else if (member.isHost())
        {
            holder.confHostTxt.setBackgroundResource(R.drawable.video_host);
            holder.confHostTxt.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.confHostTxt.setVisibility(View.GONE);
        }
    }
    
    /**
     * Looks up views by id once per inflated row. The layout field is only recoloured by the touch
     * listener.
     */
    private void initHolder(View view, ViewHolder holder)
    {
        holder.confMemberImage = (ImageView) view.findViewById(R.id.contact_head);
        holder.eSpaceImageConf = (ImageView) view.findViewById(R.id.espace_status_image);
        holder.confNameTxt = (TextView) view.findViewById(R.id.main_name);
        holder.confNumberTxt = (TextView) view.findViewById(R.id.main_info);
        holder.confHostTxt = (TextView) view.findViewById(R.id.member_host_image);
        holder.confMutilTypeImage = (ImageView) view.findViewById(R.id.media);
        holder.confSpeakerImage = (ImageView) view.findViewById(R.id.speaker);
        holder.confHandUpImage = (ImageView) view.findViewById(R.id.handup);
        holder.confStautsImage = (ImageView) view.findViewById(R.id.stauts);
        holder.layout = (RelativeLayout) view.findViewById(R.id.conf_manager_ll);
        holder.mainInfoView = view.findViewById(R.id.main_item_view);

        holder.addMemberTxt = (TextView) view.findViewById(R.id.add_conf_member);
        holder.dividerLine = view.findViewById(R.id.divider_line);

    }
    
    /**
     * Phone contacts are loaded by contact id from local storage; all other members are loaded
     * through their person data.
     */
    private void loadHeadPhoto(ImageView headImg, ConferenceMemberEntity member)
    {
        if (member.isPhoneContact())
        {
            loadFetcher.loadLocalHeadPhoto(member.getContactId(), headImg, false);
        }
        else
        {
            headFetcher.loadHead(member.getPerson(), headImg, false);
        }
    }
    
    /**
     * The background is first reset to the calling animation, so every state starts from that
     * drawable regardless of what the recycled view showed.
     */
    private void showStateIv(ImageView callStautsImg, int state)
    {
        // 这里是与会人员当前的状态
        callStautsImg.setBackgroundResource(R.drawable.conf_calling_animation);
        callStautsImg.setContentDescription("conf_calling");
        switch (state)
        {
            case 1:
                // The animation is fetched before the background is replaced, so stop() acts on
                // the drawable that was just set.
                AnimationDrawable anim = (AnimationDrawable) callStautsImg.getBackground();
                callStautsImg.setBackgroundResource(R.drawable.conf_calling_success);
                callStautsImg.setContentDescription("conf_calling_success");
                anim.stop();
                break;
            case 3:
                callStautsImg.setBackgroundResource(R.drawable.conf_calling_mute);
                callStautsImg.setContentDescription("conf_calling_mute");
                break;
            case 5:
                // 播放呼叫动画
                AnimationDrawable animation = (AnimationDrawable) callStautsImg.getBackground();
                // Starting the animation is posted through EventHandler instead of being called
                // inline.
                MyRunnable runnable = new MyRunnable(animation);
                EventHandler.getIns().post(runnable);
                break;
            default:
                callStautsImg.setBackgroundResource(R.drawable.conf_calling_leave);
                callStautsImg.setContentDescription("conf_calling_leave");
        }
    }
    
    /**
     * Rows are never treated as add rows when the add button is off, whatever the position.
     */
    private boolean isAddMemberItem(int position)
    {
        if (!isHaveAddButton)
        {
            return false;
        }
        // Example: with 3 members plus the add button, getCount is 4, so only position 3 returns
        // true.
        return position == ((getCount() - 1));
    }
    
    /**
     * The position is captured when the view is bound, which is why getView rebinds this listener
     * on every call.
     */
    private View.OnClickListener itemClickListener(final int position)
    {
        return new View.OnClickListener()
        {
            
            @Override
            public void onClick(View view)
            {
                if (isAddMemberItem(position))
                {
                    // The add row sends what 23 and member rows send what 10, each with arg1 set
                    // to the bound position.
                    sendMessage(23, position);
                }
                else
                {
                    sendMessage(10, position);
                }
            }
        };
    }
    
    /**
     * A new Message is built on each click and sent to the handler set by setHandler.
     */
    private void sendMessage(int mesageType, int position)
    {
        Message mes = new Message();
        mes.what = mesageType;
        mes.arg1 = position;
        adpaterHandler.sendMessage(mes);
    }
    
    /**
     * Gives press feedback: the row is highlighted on down and restored on up or cancel.
     */
    private View.OnTouchListener confManagerListener(final ViewHolder holder)
    {
        return new View.OnTouchListener()
        {
            
            @Override
            public boolean onTouch(View view, MotionEvent event)
            {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    holder.confNumberTxt.setTextColor(context.getResources()
                            .getColor(com.huawei.R.color.black));
                    holder.layout.setBackgroundColor(context.getResources()
                            .getColor(com.huawei.R.color.conf_manager_bg));
                }
                else if (MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction())
                {
                    holder.confNumberTxt.setTextColor(context.getResources()
                            .getColor(com.huawei.R.color.textSecondary));
                    holder.layout.setBackgroundColor(context.getResources()
                            .getColor(com.huawei.R.color.meeting_bg));
                }
                // Returning false leaves the event unconsumed, so the click listener set in
                // getView still fires.
                return false;
            }
        };
    }
    
    /**
     * unRegisterBroadcast
     */
    public void unRegisterBroadcast()
    {
        // Must pass the same receiver and action array that were registered in the constructor.
        LocalBroadcast.getIns().unRegisterBroadcast(receiver, broadcast);
    }

    /**
     * Small static accessors shared by setName, setNumber and switchVisibilityByConnect.
     */
    private static class Tools
    {
        static String account(PersonalContact contact)
        {
            return contact.getEspaceNumber();
        }

        static String display(PersonalContact contact)
        {
            return contact.getDisplayName();
        }

        static String number(ConferenceMemberEntity member)
        {
            return member.getDisplayNumber();
        }

        static int state(ConferenceMemberEntity member)
        {
            return member.getStatus();
        }
    }
    
    /**
     * Holds the drawable so that start() can run later on whatever thread EventHandler posts to.
     */
    private static class MyRunnable implements Runnable
    {
        
        private AnimationDrawable animationDrawable;
        
        public MyRunnable(AnimationDrawable animationDrawable)
        {
            this.animationDrawable = animationDrawable;
        }
        
        @Override
        public void run()
        {
            animationDrawable.start();
        }
    }
    
}
