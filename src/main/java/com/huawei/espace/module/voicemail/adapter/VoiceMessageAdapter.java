/*
 * Binds voice-mail entries to rows of the conversation_item layout. getItemHolder looks each row's
 * views up once, and loadItemData fills them on every bind. A row shows a head photo chosen by
 * contact type, an unread badge, the name or the sender, the time, an important flag, and a play
 * or stop icon. The stop icon appears only when the entry's id matches the message
 * VoiceMessageFunc reports as playing. Tapping the play area toggles playback through
 * PlayLayoutOnClick. Tapping the row sets the skip flag in VoiceMessageLogic, opens
 * VoiceMessageDetailActivity with the entry id, and stops the playing message if it is a different
 * one.
 */
package com.huawei.espace.module.voicemail.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.common.res.LocContext;
import com.huawei.espace.data.entity.VoiceMsgEntity;
import com.huawei.espace.framework.ui.base.MultipleGroupAdapter;
import com.huawei.espace.framework.ui.base.ViewHolder;
import com.huawei.espace.function.VoiceMessageFunc;
import com.huawei.espace.module.headphoto.ContactHeadFetcher;
import com.huawei.espace.module.headphoto.LocalImageFetcher;
import com.huawei.espace.module.voicemail.logic.VoiceMessageLogic;
import com.huawei.espace.module.voicemail.ui.VoiceMessageDetailActivity;
import com.huawei.espace.util.ContactUtil;
import com.huawei.espacev2.R;
import com.huawei.utils.DateUtil;

import java.util.List;

public class VoiceMessageAdapter extends MultipleGroupAdapter{

    private ContactHeadFetcher headFetcher;

    private final LocalImageFetcher localFetcher;

    private Context context;

    public VoiceMessageAdapter(Context context, List<VoiceMsgEntity> data) {
        // The typed list is cast to a raw List to match the base constructor, so entries come back
        // as Object and are cast to VoiceMsgEntity again on bind.
        super(context, R.layout.conversation_item, VoiceMsgEntity.class, (List) data);
        this.context = context;
        headFetcher = new ContactHeadFetcher(context);
        localFetcher = new LocalImageFetcher(context);
    }

    @Override
    public ViewHolder getItemHolder(View view, int type) {
        VoiceMailViewHolder viewHolder = new VoiceMailViewHolder();
        viewHolder.itemBg = (RelativeLayout)view.findViewById(R.id.conversation_item);
        viewHolder.headLayout = (ViewGroup) view.findViewById(R.id.recent_call_head_layout);
        viewHolder.photo = (ImageView) view.findViewById(R.id.recent_item_image);
        viewHolder.name = (TextView) view.findViewById(R.id.recent_name);
        viewHolder.number = (TextView) view.findViewById(R.id.recent_content);
        viewHolder.time = (TextView) view.findViewById(R.id.recent_time_text);
        viewHolder.playTag = (ImageView) view.findViewById(R.id.recent_call_btn);
        viewHolder.playLayout = (LinearLayout) view.findViewById(R.id.call_layout);
        viewHolder.unReadTv =
                (TextView) view.findViewById(R.id.recent_msg_count);
        viewHolder.importantTagIv =
                (ImageView)view.findViewById(R.id.item_tag_important);
        viewHolder.statusIv = (ImageView) view.findViewById(R.id.recent_item_status);
        //隐藏电话图标
        view.findViewById(R.id.recent_type_image).setVisibility(View.GONE);
        return viewHolder;
    }


    @Override
    public void loadItemData(Object itemData, ViewHolder vHolder, int type, int position) {

        // A holder of any other class is ignored and its row is left unfilled.
        if(!(vHolder instanceof VoiceMailViewHolder)){
            return;
        }

        final VoiceMailViewHolder mailViewHolder = (VoiceMailViewHolder) vHolder;
        // The entry is read by position through getItem, not from the itemData argument.
        final VoiceMsgEntity item = (VoiceMsgEntity) getItem(position);
        mailViewHolder.headLayout.setBackgroundDrawable(null);
        // When getPeople() is null the default head photo is shown, so a recycled row does not keep
        // whatever head photo it showed before.
        if (item.getPeople() != null) {
            // 3: 本地联系人, 1: eSpace联系人
            if (3 == item.getPeople().getType()) {
                localFetcher.loadLocalHeadPhoto(item.getPeople().getKey(),
                        mailViewHolder.photo,
                        false);
            }
            else if (1 == item.getPeople().getType()) {
                // eSpace contacts load their head through getPerson(), while local contacts use
                // the key of getPeople().
                headFetcher.loadHead(item.getPerson(), mailViewHolder.photo, false);
            } else {
                mailViewHolder.photo.setImageResource(R.mipmap.default_head_local);
            }
        } else {
            mailViewHolder.photo.setImageResource(R.mipmap.default_head_local);
        }
        // 0: 未读
        if (0 == item.getStatus()) {
            mailViewHolder.unReadTv.setVisibility(View.VISIBLE);
            // The badge always reads "1", because each row stands for a single message.
            mailViewHolder.unReadTv.setText("1");
        }
        else {
            mailViewHolder.unReadTv.setVisibility(View.GONE);
        }
        // An empty or null name falls back to the sender, so a message with no name shows the
        // sender in both text views.
        mailViewHolder.name.setText(TextUtils.isEmpty(item.getName()) ?
                item.getFrom() : item.getName() );
        mailViewHolder.number.setText(item.getFrom());
        //添加在线状态
        ContactUtil.handleStatusView(item.getPerson(),mailViewHolder.statusIv);
        final Resources res = LocContext.getResources();
        mailViewHolder.time.setText(DateUtil.getConverStringDate(res, item.getTime(),
                false));
        mailViewHolder.importantTagIv.setVisibility(item.isImportUrgent() ? View.VISIBLE : View.GONE);
        mailViewHolder.playTag.setVisibility(View.VISIBLE);
        // A null id always gets the play icon. The icon only changes when the list is redrawn,
        // which VoiceMessageActivity does on a status broadcast.
        if((item.getId() != null) && (item.getId().equals(VoiceMessageFunc.getIns().getCurPlayMessageId()))){
            mailViewHolder.playTag.setBackgroundResource(R.drawable.icon_voicemail_stop);
        }else{
            mailViewHolder.playTag.setBackgroundResource(R.drawable.icon_voicemail_play);
        }
        // A new listener is made on each bind so that a recycled row acts on its current entry,
        // not on the one it showed before.
        mailViewHolder.playLayout.setOnClickListener(new PlayLayoutOnClick(item));
        mailViewHolder.itemBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //标记页面跳转
                VoiceMessageLogic.setActivitySkip(true);
                Intent intent = new Intent(context, VoiceMessageDetailActivity.class);
                intent.putExtra("intent_transfer_key", item.getId());
                context.startActivity(intent);
                // The check runs after the detail screen is started. Tapping the row of the
                // message that is already playing leaves it playing.
                if((!VoiceMessageFunc.getIns().isCurMessage(item))){
                    VoiceMessageFunc.getIns().stopMessage(VoiceMessageFunc.getIns().getCurPlayMessage());
                }
            }
        });
    }

    /**
     * Each field is filled once by getItemHolder and then reused on every later bind of the same
     * row.
     */
    private static class VoiceMailViewHolder extends ViewHolder {
        public RelativeLayout itemBg;
        //层view
        public ViewGroup headLayout;
        //头像
        public ImageView photo;
        //名称
        public TextView name;
        //联系方式
        public TextView number;
        //播放标志
        public ImageView playTag;
        //播放布局
        public LinearLayout playLayout;
        //未读标识
        public TextView unReadTv;
        //时间
        public TextView time;
        //在线状态
        public ImageView statusIv;
        //重要标志
        public ImageView importantTagIv;
    }

    /**
     * Toggles playback for the one entry fixed at construction: it stops the entry if it is the
     * current message and plays it otherwise.
     */
    private static class PlayLayoutOnClick implements View.OnClickListener{
        private VoiceMsgEntity item;
        PlayLayoutOnClick(VoiceMsgEntity entity){
            item = entity;
        }
        @Override
        public void onClick(View v) {
            if(VoiceMessageFunc.getIns().isCurMessage(item)){
                VoiceMessageFunc.getIns().stopMessage(item);
            }
            else{
                VoiceMessageFunc.getIns().playMessage(item);
            }
        }
    }
}
