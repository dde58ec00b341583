/*
 * Shows voice mail messages in the conversation item layout. getItemHolder binds the row's views
 * into a VoiceMailViewHolder, and loadItemData fills them from the VoiceMsgEntity at the position.
 * It also wires two click targets: the play area toggles playback through VoiceMessageFunc, and
 * the whole row opens VoiceMessageDetailActivity. loadTouchEvent adds a CheckForTap per row that
 * recolours it while pressed and resets it otherwise. The play state shown in a row comes from
 * comparing the item's id with the id VoiceMessageFunc reports as currently playing.
 */
package com.huawei.espace.module.voicemail.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.espace.data.entity.VoiceMsgEntity;
import com.huawei.espace.framework.application.EspaceApp;
import com.huawei.espace.framework.ui.base.MultipleGroupAdapter;
import com.huawei.espace.framework.ui.base.ViewHolder;
import com.huawei.espace.function.VoiceMessageFunc;
import com.huawei.espace.module.voicemail.logic.VoiceMessageLogic;
import com.huawei.espace.module.voicemail.ui.VoiceMessageDetailActivity;
import com.huawei.espace.util.ContactUtil;
import com.huawei.espace.util.DateParser;
import com.huawei.espace.util.HeadPhotoUtil;
import com.huawei.espace.widget.CheckForTap;
import com.huawei.espace.widget.PressRelativeLayout;
import com.huawei.espacev2.R;
import com.huawei.utils.StringUtil;

import java.util.List;

public class VoiceMessageListAdapter extends MultipleGroupAdapter
{

    private Context context;
    
    private DateParser parser;

    public VoiceMessageListAdapter(Context context, List<VoiceMsgEntity> data)
    {
        // The entity list is passed as a raw List so it can be handed to the base constructor
        // together with VoiceMsgEntity.class.
        super(context, R.layout.conversation_item, VoiceMsgEntity.class, (List) data);
        this.context = context;
        parser = new DateParser();
    }

    @Override
    public ViewHolder getItemHolder(View convertView, int id)
    {
        VoiceMailViewHolder holder = new VoiceMailViewHolder();
        holder.itemBg = (PressRelativeLayout) convertView.findViewById(R.id.conversation_item);
        holder.photo = (ImageView) convertView.findViewById(R.id.recent_item_image);
        holder.name = (TextView) convertView.findViewById(R.id.recent_name);
        holder.number = (TextView) convertView.findViewById(R.id.content_text);
        holder.time = (TextView) convertView.findViewById(R.id.recent_time_text);
        holder.playTag = (ImageView) convertView.findViewById(R.id.recent_call_btn);
        holder.playLayout = (LinearLayout) convertView.findViewById(R.id.call_layout);
        holder.unReadTv = (TextView) convertView.findViewById(R.id.recent_msg_count);
        holder.importantTagIv = (ImageView) convertView.findViewById(R.id.item_tag_important);
        holder.statusIv = (ImageView) convertView.findViewById(R.id.recent_item_status);
        // The layout's type image is hidden on every voice mail row, since nothing here fills it.
        convertView.findViewById(R.id.recent_type_image).setVisibility(View.GONE);
        return holder;
    }

    @Override
    public void loadItemData(Object object, ViewHolder holder, int id, int position)
    {
        if (holder != null && holder instanceof VoiceMailViewHolder)
        {
            VoiceMailViewHolder voiceHolder = (VoiceMailViewHolder) holder;
            final VoiceMsgEntity item = (VoiceMsgEntity) getItem(position);
            // type 3: group sender, photo loaded from local storage
            if (item.getPeople() != null && 3 == item.getPeople().getType())
            {
                HeadPhotoUtil.getInstance().loadLocalHeadPhoto(item.getPeople().getKey(), voiceHolder.photo);
            }
            else
            {
                // Reached when people is null or its type is anything but 3; the photo is then
                // loaded from the person.
                HeadPhotoUtil.getInstance().loadHeadPhoto(item.getPerson(), voiceHolder.photo);
            }

            // Status 0 shows the unread badge with a fixed count of 1, since each row is a single
            // message; any other status hides it.
            if (item.getStatus() == 0)
            {
                voiceHolder.unReadTv.setVisibility(View.VISIBLE);
                voiceHolder.unReadTv.setText("1");
            }
            else
            {
                voiceHolder.unReadTv.setVisibility(View.GONE);
            }
            // An empty name falls back to the from value, which is also shown on the second line.
            voiceHolder.name.setText(StringUtil.isStringEmpty(item.getName()) ? item.getFrom() : item.getName());
            voiceHolder.number.setText(item.getFrom());
            ContactUtil.handleStatusView(item.getPerson(), voiceHolder.statusIv);
            voiceHolder.time.setText(parser.getConverStringDate(item.getTime(), false));
            voiceHolder.importantTagIv.setVisibility(item.isImportUrgent() ? View.VISIBLE : View.GONE);
            // The null check keeps equals from being called on a missing id; a row with no id
            // always shows the play icon.
            if (item.getId() != null && item.getId().equals(VoiceMessageFunc.getIns().getCurPlayMessageId()))
            {
                voiceHolder.playTag.setBackgroundResource(R.drawable.selector_voicemail_stop);
            }
            else
            {
                voiceHolder.playTag.setBackgroundResource(R.drawable.selector_voicemail_play);
            }
            voiceHolder.playLayout.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    // If this item is the current message, a tap stops it; otherwise it starts
                    // playing this item.
                    if (VoiceMessageFunc.getIns().isCurMessage(item))
                    {
                        VoiceMessageFunc.getIns().stopMessage(item);
                    }
                    else
                    {
                        VoiceMessageFunc.getIns().playMessage(item);
                    }
                }
            });
            voiceHolder.itemBg.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    // The skip flag is set before startActivity so it is already set when the
                    // detail screen starts.
                    VoiceMessageLogic.setActivitySkip(true);
                    Intent intent = new Intent(context, VoiceMessageDetailActivity.class);
                    intent.putExtra("intent_transfer_key", item.getId());
                    context.startActivity(intent);
                    // Playback survives opening the detail only when the tapped row is the current
                    // message; opening any other row stops whatever is currently playing.
                    if(!VoiceMessageFunc.getIns().isCurMessage(item))
                    {
                        VoiceMessageFunc.getIns().stopMessage(VoiceMessageFunc.getIns().getCurPlayMessage());
                    }
                }
            });
        }
    }
    
    @Override
    protected void loadTouchEvent(View convertView, int id, Object object)
    {
        VoiceMsgEntity entity = null;
        // An object of any other type leaves entity null, and the tap helper is then built with
        // null data.
        if (object instanceof VoiceMsgEntity)
        {
            entity = (VoiceMsgEntity) object;
        }
        final CheckForTap<View, VoiceMsgEntity> checkForTap = new VoiceMsgCheckForTap(convertView, entity);
        // Reset first so a recycled row view starts in its normal colours instead of a leftover
        // pressed state.
        checkForTap.reset(convertView);
        convertView.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                checkForTap.handleMotionEvent(event);
                // Returning false passes every event on, so the row's own click handling still
                // runs after the tap helper has seen it.
                return false;
            }
        });
    }

    /**
     * Tap callbacks that recolour a row. tap gives white text on the item_click background, reset
     * restores the normal name and number colours and item_background, and up does nothing. Both
     * recolour methods act only when the view's tag is a VoiceMailViewHolder.
     */
    private class VoiceMsgCheckForTap extends CheckForTap<View, VoiceMsgEntity>
    {

        protected VoiceMsgCheckForTap(View holder, VoiceMsgEntity data)
        {
            super(holder, data);
        }

        @Override
        public void reset(View holder)
        {
            if (holder.getTag() instanceof VoiceMailViewHolder)
            {
                VoiceMailViewHolder viewHolder = (VoiceMailViewHolder) holder.getTag();
                viewHolder.name.setTextColor(EspaceApp.getIns().getResources().getColor(R.color.conversation_name_color));
                viewHolder.number.setTextColor(EspaceApp.getIns().getResources().getColor(R.color.welcome_accountinfo_text));
                holder.setBackgroundResource(R.color.item_background);
            }
        }

        @Override
        public void tap(View view)
        {
            if (view.getTag() instanceof VoiceMailViewHolder)
            {
                VoiceMailViewHolder viewHolder = (VoiceMailViewHolder) view.getTag();
                viewHolder.name.setTextColor(EspaceApp.getIns().getResources().getColor(R.color.white));
                viewHolder.number.setTextColor(EspaceApp.getIns().getResources().getColor(R.color.white));
                view.setBackgroundResource(R.color.item_click);
            }
        }

        @Override
        public void up(VoiceMsgEntity data)
        {
        }
        
    }

    /**
     * The fields are private, but the enclosing adapter can still read and write them directly
     * because the class is nested. They are filled in getItemHolder and set again by loadItemData
     * for each item.
     */
    private static class VoiceMailViewHolder extends ViewHolder
    {
        private ImageView photo;

        private TextView name;

        private TextView number;

        private TextView time;

        private ImageView playTag;

        private PressRelativeLayout itemBg;
        
        /**
         * Click target that toggles playback of this row's message, while playTag shows stop or
         * play.
         */
        private LinearLayout playLayout;

        private TextView unReadTv;
        
        private ImageView statusIv;
        
        private ImageView importantTagIv;
    }
}
