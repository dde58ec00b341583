/*
 * Backs a list of recent-call records with rows inflated from the shared conversation item layout.
 * setDataSource swaps in the list, and getView binds each row through show(). Each row also gets
 * three listeners. A click opens CallLogActivity, a long click offers deletion through the
 * injected IDeleteFromServer, and a tap on the head area opens the matching contact detail. The
 * record's type code drives name lookup, head photo and detail navigation alike: 1 uses account
 * lookup, 2 uses id lookup, and 3 uses the phone contact store.
 */
package com.huawei.espace.module.setting.adapter;

import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.common.res.LocContext;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.PhoneContact;
import com.huawei.contacts.PhoneContactCache;
import com.huawei.data.ExecuteResult;
import com.huawei.data.entity.People;
import com.huawei.data.entity.RecentCallContact;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.contactdetail.logic.ContactDetailLogic;
import com.huawei.espace.module.headphoto.ContactHeadFetcher;
import com.huawei.espace.module.headphoto.LocalImageFetcher;
import com.huawei.espace.module.main.ui.CallLogActivity;
import com.huawei.espace.module.setting.logic.IDeleteFromServer;
import com.huawei.espace.util.AndroidSystemUtil;
import com.huawei.espace.util.ContactUtil;
import com.huawei.espace.util.ConversationUtil;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espace.widget.dialog.SimpleListDialog;
import com.huawei.espacev2.R;
import com.huawei.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class CallLogAdapter extends BaseAdapter {
    private BaseActivity context;

    private LayoutInflater inflater;

    private ContactHeadFetcher headFetcher;

    private final LocalImageFetcher localFetcher;

    /**
     * Performs the server-side delete chosen from the long-click dialog; it is supplied by the
     * constructor.
     */
    private IDeleteFromServer invoker = null;

    /**
     * Starts empty so getCount works before any data arrives; setDataSource replaces it with the
     * caller's own list.
     */
    private List<RecentCallContact> callLogs = new ArrayList<RecentCallContact>();

    /**
     * Caches the row's child views in the view tag so recycled rows skip the findViewById lookups.
     */
    private static class LogViewHolder {
        ViewGroup headLayout;

        ImageView head;

        ImageView callType;

        TextView name;

        TextView number;

        TextView startTime;

        ImageView status;

        TextView msgCount;
    }

    public CallLogAdapter(BaseActivity context, IDeleteFromServer innvoker) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.headFetcher = new ContactHeadFetcher(context);
        this.localFetcher = new LocalImageFetcher(context);
        this.invoker = innvoker;
    }

    /**
     * A null list is ignored and the previous data stays shown. Otherwise the caller's list is
     * kept by reference, so later changes to it show up on the next redraw.
     */
    public void setDataSource(List<RecentCallContact> logs) {
        if (logs == null) {
            return;
        }
        this.callLogs = logs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return callLogs.size();
    }

    @Override
    public RecentCallContact getItem(int position) {
        return callLogs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogViewHolder holder = null;
        View view = null;
        // A recycled row already carries its holder in its tag, so only new rows are inflated and
        // looked up.
        if (convertView == null) {
            holder = new LogViewHolder();
            view = this.inflater.inflate(R.layout.conversation_item, parent, false);
            holder.head = (ImageView) view.findViewById(R.id.recent_item_image);
            holder.headLayout = (ViewGroup) view.findViewById(R.id.recent_call_head_layout);
            holder.callType = (ImageView) view.findViewById(R.id.recent_type_image);
            holder.name = (TextView) view.findViewById(R.id.recent_name);
            holder.number = (TextView) view.findViewById(R.id.recent_content);
            holder.startTime = (TextView) view.findViewById(R.id.recent_time_text);
            holder.status = (ImageView) view.findViewById(R.id.recent_item_status);
            holder.msgCount = (TextView) view.findViewById(R.id.recent_msg_count);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (LogViewHolder) view.getTag();
        }
        // Listeners are reset on every bind because a recycled row would otherwise act on the
        // record it showed before.
        RecentCallContact callLog = this.getItem(position);
        show(callLog, holder);
        setHeadTouchListener(callLog, holder.headLayout);
        int resid = ConversationUtil.getCallLogTypeDrawable(callLog.getCallType());
        holder.callType.setBackgroundResource(resid);
        setItemListener(callLog, view);
        return view;
    }

    /**
     * 设置长按监听和点击监听
     */
    private void setItemListener(final RecentCallContact callLog, View parent) {
        // Returning true consumes the long press, so the plain click listener does not also fire.
        parent.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                CallLogAdapter.this.onLongClickItem(callLog);
                return true;
            }

        });
        parent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes the record and marks it as server-sourced; request code 1001 brings the
                // result back to the hosting activity's onActivityResult.
                Intent intent = new Intent(CallLogAdapter.this.context, CallLogActivity.class);
                intent.putExtra("calllog", callLog);
                intent.putExtra("isfromserver", true);
                CallLogAdapter.this.context.startActivityForResult(intent, 1001);
            }

        });
    }

    /**
     * 长按弹出删除的选择项， 点击 删除则从服务器删除记录
     */
    private void onLongClickItem(final RecentCallContact callLog) {
        // The dialog lists a single entry, so position is not checked and any selection means
        // delete.
        final List<Object> data = new ArrayList<Object>();
        data.add(this.getStr(com.huawei.R.string.delete));
        final SimpleListDialog dialog = new SimpleListDialog(this.context, data);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // The delete runs with the activity's service, and the returned ExecuteResult is
                // handed to the progress dialog, which shows the "operating" text while the
                // request is pending.
                ExecuteResult result =
                        CallLogAdapter.this.invoker.deleteFromServer(
                                CallLogAdapter.this.context.getService(), callLog);
                DialogUtil.showProcessDialog(CallLogAdapter.this.context,
                        CallLogAdapter.this.getStr(com.huawei.R.string.msg_operating), result);
            }

        });
        dialog.show();
    }

    private String getStr(int id) {
        return this.context.getResources().getString(id);
    }

    /**
     * 设置头像点击监听
     */
    private void setHeadTouchListener(final RecentCallContact callLog, View headLayout) {
        headLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CallLogAdapter.this.toDetail(callLog);
            }
        });
    }

    /**
     * 进入详情界面
     */
    private void toDetail(RecentCallContact callLog) {
        int type = callLog.getType();
        String key = callLog.getKey();
        // Types 1 and 2 are directory contacts wrapped in a People with the same key and type;
        // type 3 is a phone-book contact. Any other type does nothing.
        if (type == 1 || type == 2) {
            People people = new People(key, type);
            ContactDetailLogic.goToContactDetailActivity(this.context, people);
        }
        else if (type == 3) {
            AndroidSystemUtil.showPhoneContactDetail(this.context, key);
        }
    }

    /**
     * Resolves the contact name and fills the row with head photo, status, number and time.
     */
    private void show(RecentCallContact callLog, LogViewHolder holder) {
        // Stays null for type 3 and unknown types, so the head fetcher and status view then get no
        // contact.
        PersonalContact person = null;
        String key = callLog.getKey();
        // An empty key skips name lookup, and the record keeps whatever name it already holds.
        if (!TextUtils.isEmpty(key)) {
            switch (callLog.getType()) {
                case 1:
                    person = ContactCache.getIns().getContactByAccount(key);
                    if (person != null) {
                        // The resolved display name is written back into the record itself, so the
                        // list entry is updated, not just the row.
                        callLog.setName(ContactTools.getDisplayName(person));
                    }
                    break;
                case 2:
                    person = ContactCache.getIns().getContactById(key);
                    if (person != null) {
                        callLog.setName(ContactTools.getDisplayName(person));
                    }
                    break;
                case 3:
                    // Type 3 keys must be decimal integer strings, because they are parsed as the
                    // phone contact id.
                    PhoneContact phone =
                            PhoneContactCache.getIns().getContact(Integer.parseInt(key));
                    if (phone != null) {
                        callLog.setName(phone.getName());
                    }
                    break;
                default:
                    break;
            }
        }
        // Type 3 loads the locally stored photo by key, and type 1 loads the contact's head. Every
        // other type, including 2, shows the default local head.
        if (3 == callLog.getType()) {
            localFetcher.loadLocalHeadPhoto(key, holder.head, false);
        }
        else if (1 == callLog.getType()) {
            headFetcher.loadHead(person, holder.head, false);
        }
        else {
            holder.head.setImageResource(R.mipmap.default_head_local);
        }
        holder.name.setText(callLog.getName());
        ContactUtil.handleStatusView(person, holder.status);
        holder.number.setText(callLog.getCallNumber());
        int resid = ConversationUtil.getCallLogTypeDrawable(callLog.getCallType());
        holder.callType.setBackgroundResource(resid);
        Resources res = LocContext.getResources();
        // Shows the call's end time, formatted by DateUtil.
        holder.startTime.setText(DateUtil.getConverStringDate(res, callLog.getEndTime(), false));
        // The borrowed conversation layout has a message count badge that call rows never use.
        holder.msgCount.setVisibility(View.GONE);
    }

}
