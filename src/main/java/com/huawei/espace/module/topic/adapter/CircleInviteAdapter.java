/*
 * Feeds a list view with circle invitations, one row per invite showing the sender's name, head
 * photo and one of four state labels or buttons. The constructor registers a receiver for the
 * invite-list-changed action and also registers CircleInviteOpt's broadcasts, so the owner must
 * call unRegisterBroadcast when finished. When that action arrives, a redraw is posted through
 * EventHandler. notifyDataChanged instead swaps in a copy of a new list and redraws at once. Taps
 * on accept or invite pass the sender's account to CircleInviteOpt.
 */
package com.huawei.espace.module.topic.adapter;

import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.common.os.EventHandler;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.circle.CircleInvite;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.module.headphoto.ContactHeadFetcher;
import com.huawei.espace.module.topic.ui.CircleInviteActivity;
import com.huawei.espace.widget.circle.CircleInviteOpt;
import com.huawei.espacev2.R;
import com.huawei.module.topic.WorkCircleFunc;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子邀请写的类
 */
public class CircleInviteAdapter extends BaseAdapter {

    /**
     * The only action registered. It is also the only one the receiver reacts to.
     */
    private static final String[] ACTIONS = new String[] {
        "circle_notify_invite_list_changed"};

    /**
     * The constructor stores the caller's list without copying it. Each notifyDataChanged call
     * replaces it with a fresh copy.
     */
    private List<CircleInvite> circleInvite;

    private final CircleInviteOpt circleRelationOpt;

    private final ContactHeadFetcher headFetcher;

    private LayoutInflater inflater;

    /**
     * On a list-changed broadcast this only redraws the rows from the list already held. It does
     * not fetch a new list.
     */
    private BaseReceiver receiver = new BaseReceiver() {
        public void onReceive(String action, BaseData data) {
            if ("circle_notify_invite_list_changed"
                .equals(action)) {
                CircleInviteAdapter.this.updateData();
            }
        }
    };

    /**
     * 构造函数
     *
     * @param inviteList
     */
    public CircleInviteAdapter(final List<CircleInvite> inviteList,
            CircleInviteActivity act, Handler h) {
        inflater = LayoutInflater.from(act);
        // Stored by reference, so edits the caller makes to this list appear on the next redraw.
        this.circleInvite = inviteList;
        //注册广播接收器
        WorkCircleFunc.getIns().registerBroadcast(receiver, ACTIONS);
        circleRelationOpt = new CircleInviteOpt(act, h);
        // This registration has to be undone through unRegisterBroadcast, together with the
        // receiver above.
        circleRelationOpt.registerBroadcast();
        headFetcher = new ContactHeadFetcher(act);
    }

    /**
     * 通知数据更新
     */
    private void updateData() {
        // The redraw is handed to EventHandler rather than run inside onReceive.
        EventHandler.getIns().post(new Runnable() {
            @Override
            public void run() {
                CircleInviteAdapter.this.notifyDataSetChanged();
            }
        });
    }

    /**
     * 直接刷新页面数据
     *
     * @param list CircleInvite
     */
    public void notifyDataChanged(List<CircleInvite> list) {
        // A null list becomes an empty one, so getCount returns 0 instead of reading null.
        if (list == null) {
            circleInvite = new ArrayList<CircleInvite>();
        } else {
            circleInvite = new ArrayList<CircleInvite>(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return circleInvite.size();
    }

    @Override
    public Object getItem(int position) {
        return circleInvite.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final CircleInvite invite = circleInvite.get(position);
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.circle_item_invite_setting,
                null);
            // If inflation gives no view, the error is logged and null is returned for this row.
            if (null == view) {
                Logger.error("eSpaceApp", "");
                return null;
            }

            holder = new ViewHolder();
            holder.nameTxt = (TextView) view
                .findViewById(R.id.circle_message_ivOwner);
            holder.headerImg = (ImageView) view
                .findViewById(R.id.circle_message_iv);
            holder.circleAccept = (TextView) view
                .findViewById(R.id.circle_accept);
            holder.circleAgreed = (TextView) view
                .findViewById(R.id.circle_agreed);
            holder.circleInvite = (TextView) view
                .findViewById(R.id.circle_invite);
            holder.circleVerifying = (TextView) view
                .findViewById(R.id.circle_verifying);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The name falls back in order: cached contact display name, then the invite's own display
        // name, then the raw account. For example, with no cached contact and an empty invite
        // name, the account itself is shown.
        final String account = invite.getFromId();
        PersonalContact pc = ContactCache.getIns().getContactByAccount(account);
        String name = "";
        if (pc != null) {
            name = ContactTools.getDisplayName(pc);
        }
        if (TextUtils.isEmpty(name)) {
            name = invite.getDisplayName();
        }
        if (TextUtils.isEmpty(name)) {
            name = account;
        }
        holder.nameTxt.setText(name);
        // The numeric state chosen here picks which single label buttonShowControl shows.
        int state = invite.getInviteState().value();
        headFetcher.loadHead(invite.getFromId(), holder.headerImg);
        buttonShowControl(state, holder);
        // Listeners are set again on every bind, so a recycled row always acts on the account of
        // the invite it now shows.
        holder.circleAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                circleRelationOpt.acceptInvite(account);
            }
        });
        holder.circleInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                circleRelationOpt.sendInvite(account);
            }
        });
        return view;
    }

    private void buttonShowControl(final int state, final ViewHolder holder) {
        // All four are hidden first so a recycled row never keeps the previous invite's label. An
        // unknown state leaves all of them hidden.
        holder.circleAccept.setVisibility(View.GONE);
        holder.circleAgreed.setVisibility(View.GONE);
        holder.circleInvite.setVisibility(View.GONE);
        holder.circleVerifying.setVisibility(View.GONE);
        // Mapping: 3 shows accept, 0 shows invite, 1 shows agreed, 2 shows verifying. For example,
        // state 2 leaves only circleVerifying visible.
        switch (state) {
            case 3: //同意
                holder.circleAccept.setVisibility(View.VISIBLE);
                break;
            case 0: //加入圈子
                holder.circleInvite.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.circleAgreed.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.circleVerifying.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 取消注册
     */
    public void unRegisterBroadcast() {
        // Removes the receiver with the same ACTIONS array used at registration, then unregisters
        // CircleInviteOpt.
        WorkCircleFunc.getIns().unRegisterBroadcast(receiver, ACTIONS);
        if (circleRelationOpt != null) {
            circleRelationOpt.unRegister();
        }
    }

    /**
     * Caches the six row views found at inflation so reused rows skip findViewById.
     */
    private static class ViewHolder {
        TextView nameTxt = null;

        ImageView headerImg = null;

        TextView circleAccept = null;

        TextView circleAgreed = null;

        TextView circleInvite = null;

        TextView circleVerifying = null;
    }
}
