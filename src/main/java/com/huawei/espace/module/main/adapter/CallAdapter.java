/*
 * Binds recent-call records to list rows, covering ongoing-call rows and call-history rows.
 * getView inflates a row by the record's item type through FactoryHandler and keeps a holder in
 * the view's tag. loadAndAddListener then fills the text, loads the head icon through
 * FetcherHandler and attaches click handlers. FetcherHandler.fromCache is shared state:
 * LOnFluentListener sets it while the list slides, and when scrolling stops it loads icons for the
 * visible rows. Clicks reopen the ongoing call screen, dial through a type-specific behaviour,
 * open the call log or contact details, or show a call/edit/delete dialog.
 */
package com.huawei.espace.module.main.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.R;
import com.huawei.common.res.LocContext;
import com.huawei.data.entity.People;
import com.huawei.data.entity.RecentCallContact;
import com.huawei.data.entity.RecentChatContact;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.function.CallRecentManager;
import com.huawei.espace.function.DialProxy;
import com.huawei.espace.function.RecentConversationFunc;
import com.huawei.espace.function.VoipFunc;
import com.huawei.espace.module.contactdetail.logic.ContactDetailLogic;
import com.huawei.espace.module.dial.logic.DialLogic;
import com.huawei.espace.module.main.data.CallRecent;
import com.huawei.espace.module.main.data.RecentBase;
import com.huawei.espace.module.main.data.TalkingRecent;
import com.huawei.espace.module.main.logic.CLTypeBehavior;
import com.huawei.espace.module.main.logic.CLTypeBehaviorFactory;
import com.huawei.espace.module.main.ui.CallLogActivity;
import com.huawei.espace.module.media.ui.MediaActivity;
import com.huawei.espace.module.media.ui.VideoActivity;
import com.huawei.espace.util.AndroidSystemUtil;
import com.huawei.espace.widget.dialog.SimpleListDialog;
import com.huawei.utils.permission.NewPermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class CallAdapter extends StateAdapter
{
    /**
     * Prefix of the per-uid tag set on an ongoing-call row's time view.
     */
    public static final String TALKING_TIME_TAG = "talking_time_";
    
    /**
     * Order sets the view types: CallRecent is 0 and TalkingRecent is 1; getViewTypeCount returns
     * the list's size, 2.
     */
    final List<Class> classes = new ArrayList<Class>();
    
    private Context context;
    
    /**
     * The adapter's own copy of the records, replaced as a whole by setResource.
     */
    final List<RecentBase> records = new ArrayList<RecentBase>();
    
    final LOnFluentListener listener = new LOnFluentListener();
    
    final FetcherHandler fetcherHandler;
    
    final FactoryHandler factoryHandler;
    
    public CallAdapter(Context context)
    {
        this.context = context;
        fetcherHandler = new FetcherHandler(context);
        factoryHandler = new FactoryHandler(context);
        classes.add(CallRecent.class);
        classes.add(TalkingRecent.class);
    }

    @Override
    public void setListView(ListView listView)
    {
        super.setListView(listView);
        // The LvFluent is built with the list and this adapter's listener; the object is not kept
        // in a field.
        new LvFluent(listView, listener);
    }
    
    /**
     * Copies the given records into the adapter's list, and a null list throws
     * IllegalArgumentException. It does not call notifyDataSetChanged itself.
     */
    public void setResource(List<RecentBase> records)
    {
        if (records == null)
        {
            throw new IllegalArgumentException("records is null");
        }
        this.records.clear();
        this.records.addAll(records);
    }
    
    @Override
    public int getCount()
    {
        return records.size();
    }

    @Override
    public RecentBase getItem(int position)
    {
        return records.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public int getItemViewType(int position)
    {
        RecentBase rb = getItem(position);
        // The type is the index of the record's class in classes, so a TalkingRecent gives 1 and a
        // CallRecent 0; a null record gives 0.
        return rb == null ? 0 : classes.indexOf(rb.getClass());
    }
    
    @Override
    public int getViewTypeCount()
    {
        return classes.size();
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        RecentBase rb = getItem(position);
        if (convertView == null)
        {
            convertView = factoryHandler.initViewHolder(rb, parent);
        }
        if (convertView == null)
        {
            return null;
        }
        convertView.setActivated(rb.isTop());
        RecentHolder holder = (RecentHolder)convertView.getTag();
        loadAndAddListener(holder, rb);
        return convertView;
    }

    private void loadAndAddListener(RecentHolder holder,RecentBase rb)
    {
        // Item type 8 fills an ongoing-call row and 1 a call-history row; other types leave the
        // row as it is.
        switch (rb.getItemType())
        {
            case 8:
                loadTalkingRecent(holder, rb);
                break;
            case 1:
                loadCallRecent(holder, rb);
                break;
            default:
                break;
        }
    }

    private void addTalkingRecentListener(TalkingHolder holder,
            final TalkingRecent talking)
    {
        holder.container.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                // A video call reopens VideoActivity, any other call MediaActivity.
                // FLAG_ACTIVITY_NEW_TASK is added because context need not be an activity, and
                // startActivity from a non-activity context requires it.
                Class<?> clazz = VoipFunc.getIns().isVideoTalking() ? 
                        VideoActivity.class : MediaActivity.class;
                Intent intent = new Intent(context, clazz);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        // A long press does nothing on an ongoing-call row.
        holder.container.setOnLongClickListener(null);
        headClick(holder.logoIv,talking.getUid(),talking.getContactType());
    }
    
    private void addCallRecentListener(CallHolder holder,
            final CallRecent call)
    {
        // Tapping the row dials through AudioCommand and the detail button opens the call log;
        // both skip fast repeat clicks.
        holder.container.setOnClickListener(new AudioCommand(call));
        holder.toDetailBtn.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                if (DeviceManager.isFastClick())
                {
                    return;
                }
                Helper.toCallLogActivity(context, call);
            }
        });
        holder.container.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                showCallLongClickDialog(call);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
        headClick(holder.logoIv,call.getUid(),call.getContactType());
    }
    
    /**
     * Contact types 1 and 2 open the app's contact detail and type 3 the phone contacts' detail
     * for the account; any other type does nothing.
     */
    private void headClick(ImageView icon ,final String account,final int contactType){
        icon.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                if (1 == contactType
                        || 2 == contactType)
                {
                    People people = new People(account, contactType);
                    ContactDetailLogic.goToContactDetailActivity(context, people);
                }
                else if (3 == contactType)
                {
                    AndroidSystemUtil.showPhoneContactDetail(context, account);
                }
            }
        });
        
    }
    
    /**
     * Builds a three-item dialog for a history row. Position 0 asks for the microphone permission
     * and dials, 1 opens the dial screen with the number, and 2 deletes the record and notifies
     * through CallRecentManager. A record with null content is logged and no dialog appears. The
     * null check must come before Helper.make(call), which calls toString on the content.
     */
    private void showCallLongClickDialog(final CallRecent call)
    {
        CharSequence cs = call.getContent();
        if (cs == null)
        {
            Logger.error("eSpaceApp", "call number null.");
            return;
        }
        final String number = cs.toString();
        
        final RecentCallContact callLog = Helper.make(call);
        final List<Object> data = Helper.make(context, number);
        final SimpleListDialog dialog = new SimpleListDialog(context, data);
        // 拨打、编辑、删除
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                dialog.dismiss();
                switch (position)
                {
                    case 0:
                        requestMicrophonePermission(callLog);
                        break;
                    case 1:
                        goToDialView(number, callLog);
                        break;
                    case 2:
                        CallRecentManager.getIns().deleteAndNotify(callLog);
                        break;
                    default:
                        break;
                }
            }
        });
        dialog.show();
    }

    protected void goToDialView(String callNumber, RecentCallContact contact)
    {
        // Only the number's length is logged. An empty or null number leaves the dial screen
        // closed; otherwise the contact's key, type and name become the People passed to
        // DialLogic.
        if (!TextUtils.isEmpty(callNumber))
        {
            Logger.debug("eSpaceApp", "number=" + callNumber.length());
            People people = new People(contact.getKey(), contact.getType());
            people.setName(contact.getName());
            DialLogic.gotoDial(context, callNumber, people);
        }
        else
        {
            Logger.debug("eSpaceApp", "number is null");
        }
    }
    
    public void setTop(RecentChatContact recent)
    {
        // Flips the chat's top flag: a top chat is sent false, any other true.
        RecentConversationFunc.getIns().setChatToTop(
                recent.getContactAccount(), recent.getType(), !recent.isTop());
    }
    
    private void loadTalkingRecent(RecentHolder holder,RecentBase rb)
    {
        // Mismatched holders or records leave the row unchanged, and only the holder case is
        // logged. Passing a TalkingRecent to loadCallRecentHeadIcon, which takes a CallRecent,
        // means TalkingRecent is a subtype of CallRecent.
        if (!(holder instanceof TalkingHolder))
        {
            Logger.info("eSpaceApp", "[Hw_Recent]!Talking");
            return;
        }
        if (!(rb instanceof TalkingRecent))
        {
            return;
        }
        TalkingRecent talking = (TalkingRecent)rb;
        TalkingHolder talkingHolder = (TalkingHolder)holder;
        talkingHolder.container.setActivated(false);
        // For uid "abc" the tag is "talking_time_abc", which lets the row's time view be found by
        // tag.
        talkingHolder.timeTv.setTag(TALKING_TIME_TAG + talking.getUid());
        talkingHolder.nameTv.setText(talking.getName());
        talkingHolder.infoTv.setText(talking.getContent());
        talkingHolder.timeTv.setText(talking.getDate());
        
        fetcherHandler.loadCallRecentHeadIcon(talkingHolder, talking);
        
        addTalkingRecentListener(talkingHolder,talking);
    }
    
    private void loadCallRecent(RecentHolder holder,RecentBase rb)
    {
        if (!(holder instanceof CallHolder))
        {
            Logger.info("eSpaceApp", "[Hw_Recent]!Call");
            return;
        }
        if (!(rb instanceof CallRecent))
        {
            return;
        }
        CallRecent call = (CallRecent)rb;
        CallHolder callHolder = (CallHolder)holder;
        callHolder.nameTv.setText(call.getName());
        callHolder.infoTv.setText(call.getContent());
        callHolder.dateTv.setText(call.getDate());
        callHolder.callTypeIv.setImageResource(
                call.getCallTypeIcon());
        // Call type "2" shows the name in red. The else branch restores the primary colour,
        // because a recycled row may still be red from another record.
        if ("2".equals(call.getCallType()))
        {
            callHolder.nameTv.setTextColor(LocContext.getColor(R.color.callRed));
        }
        else
        {
            callHolder.nameTv.setTextColor(LocContext
                    .getColor(R.color.textPrimary));
        }

        fetcherHandler.loadCallRecentHeadIcon(callHolder, call);
        
        addCallRecentListener(callHolder, call);
    }
    
    /**
     * Dialling goes ahead in both callbacks; a denied permission is only logged.
     */
    private void requestMicrophonePermission(final RecentCallContact callLog) {
        NewPermissionUtils.permission(Manifest.permission.RECORD_AUDIO)
                .callback(new NewPermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        DialProxy.dial(callLog);
                    }

                    @Override
                    public void onDenied() {
                        Logger.info("eSpaceApp", "microphone permission denied");
                        DialProxy.dial(callLog);
                    }

                }).request();
    }
    
    /**
     * Static builders for the dialog items, the call-log record and the call-log intent from a
     * CallRecent.
     */
    static final class Helper
    {
        private Helper()
        {
        }
        
        /**
         * Item order must match the positions handled in showCallLongClickDialog: call with the
         * number, edit, delete.
         */
        static List<Object> make(Context context,String number){
            List<Object> list = new ArrayList<Object>();
            list.add(context.getString(R.string.call) + " " + number);
            list.add(context.getString(R.string.edit));
            list.add(context.getString(R.string.delete));
            return list;
        }
        
        /**
         * Needs non-null content, since toString is called on it; showCallLongClickDialog checks
         * this first.
         */
        static RecentCallContact make(CallRecent call)
        {
            RecentCallContact callLog = new RecentCallContact();
            callLog.setCallNumber(call.getContent().toString());
            callLog.setKey(call.getUid());
            callLog.setType(call.getContactType());
            callLog.setCallState(call.getCallState());
            return callLog;
        }

        static void toCallLogActivity(Context context,CallRecent call)
        {
            // Extras carry the content as call_number, the contact type, and the uid under KEY.
            Intent intent = new Intent(context, CallLogActivity.class);
            intent.putExtra("call_number", call.getContent());
            intent.putExtra("contact_type", call.getContactType());
            intent.putExtra("KEY", call.getUid());
            context.startActivity(intent);
        }

    }
    
    static final class FetcherHandler extends StateAdapter.FetcherHandler {
        /**
         * Public and toggled by LOnFluentListener; each load here passes it on to the fetchers.
         */
        public boolean fromCache = false;

        FetcherHandler(Context context) {
            super(context);
        }

        /**
         * Chooses the icon source by contact type. Type 3 or an empty account loads a local photo
         * and clears the tag. Type 1 tags the view with "head_icon_" plus the account, e.g.
         * "head_icon_abc", and loads that head. Other types load with an empty account. The tag is
         * set on every call because the ImageView may be recycled from another row.
         */
        void loadCallRecentHeadIcon(RecentHolder holder, CallRecent call) {
            String account = call.getUid();
            int contactType = call.getContactType();
            ImageView logoIv = holder.logoIv;
            if (contactType == 3
                    || TextUtils.isEmpty(account)) {
                logoIv.setTag(null);
                localFetcher.loadLocalHeadPhoto(account, logoIv, fromCache);
            } else if (contactType == 1) {
                logoIv.setTag("head_icon_" + account);
                singleFetcher.loadHead(account, logoIv, fromCache, false);
            } else {
                logoIv.setTag(null);
                singleFetcher.loadHead("", logoIv, fromCache, false);
            }
        }
    }
    
    /**
     * Ties icon loading to scrolling. While the list slides, fromCache is true. On idle, icons
     * load for positions startIndex through endIndex inclusive, so 3 to 7 loads five rows. The
     * loop stops early if sliding starts again.
     */
    class LOnFluentListener implements LvFluent.OnFluentListener
    {

        @Override
        public void onState(boolean isSlide)
        {
            fetcherHandler.fromCache = isSlide;
        }

        @Override
        public void onIdle(int startIndex, int endIndex)
        {
            while (startIndex <= endIndex)
            {
                if (fetcherHandler.fromCache)
                {
                    break;
                }
                RecentBase rb = getItem(startIndex);
                fetcherHandler.loadHeadIcon(mListView, rb);
                startIndex++;
            }
        }
        
    }
    
    /**
     * Inflates rows and makes holders. inflate passes false for attachToRoot because ListView adds
     * the rows to itself.
     */
    static final class FactoryHandler
    {
        final LayoutInflater inflater;

        FactoryHandler(Context context)
        {
            inflater = LayoutInflater.from(context);
        }

        View inflate(int resource, ViewGroup parent)
        {
            return inflater.inflate(resource, parent, false);
        }
        
        CallHolder newCallViewHolder(View convertView)
        {
            return new CallHolder(convertView);
        }
        
        TalkingHolder newTalkingViewHolder(View convertView)
        {
            return new TalkingHolder(convertView);
        }
        
        /**
         * Item type 8 builds an ongoing-call row and 1 a call-history row with its count hidden;
         * any other type returns null, which getView passes on.
         */
        View initViewHolder(RecentBase rb, ViewGroup parent)
        {
            View convertView = null;
            switch (rb.getItemType())
            {
                case 8:
                    convertView = inflate(com.huawei.espacev2.R.layout.recent_talking, parent);
                    convertView.setTag(newTalkingViewHolder(convertView));
                    break;
                case 1:
                    convertView = inflate(com.huawei.espacev2.R.layout.recent_call, parent);
                    CallHolder holder = newCallViewHolder(convertView);
                    preCallViewHolder(holder);
                    convertView.setTag(holder);
                    break;
                default:
                    break;
            }
            return convertView;
        }
        
        void preCallViewHolder(CallHolder holder){
            holder.countTv.setVisibility(View.GONE);
        }
    }

    /**
     * Ongoing-call holder that adds the time view found by id.
     */
    static class TalkingHolder extends RecentHolder
    {
        final TextView timeTv;

        TalkingHolder(View convertView)
        {
            super(convertView);
            timeTv = (TextView)findViewById(com.huawei.espacev2.R.id.recent_time);
        }
    }
    
    /**
     * Adds date and count views to RecentHolder; call rows hide the count in preCallViewHolder.
     */
    static class NormalHolder extends RecentHolder
    {
        final TextView dateTv;
        
        final TextView countTv;
        
        NormalHolder(View convertView)
        {
            super(convertView);
            
            dateTv = (TextView)findViewById(com.huawei.espacev2.R.id.recent_date);
            countTv = (TextView)findViewById(com.huawei.espacev2.R.id.recent_count);
        }
    }
    
    
    /**
     * Call-history holder that adds the call-type icon and the button that opens the call log.
     */
    static class CallHolder extends NormalHolder
    {
        final ImageView callTypeIv;
        
        final View toDetailBtn;
        
        CallHolder(View convertView)
        {
            super(convertView);
            callTypeIv = (ImageView) findViewById(com.huawei.espacev2.R.id.recent_type);
            toDetailBtn = findViewById(com.huawei.espacev2.R.id.to_detail_btn);
        }
    }
    
    /**
     * Click handler for a history row. It skips fast repeat clicks, builds a RecentCallContact
     * from uid, type and number, and hands it to the behaviour that CLTypeBehaviorFactory picks
     * for that account and type.
     */
    static class AudioCommand implements View.OnClickListener
    {
        final CallRecent recent;
        
        AudioCommand(CallRecent recent)
        {
            this.recent = recent;
        }
        
        @Override
        public void onClick(View widget)
        {
            if (DeviceManager.isFastClick())
            {
                return;
            }
            String account = recent.getUid();
            int contactType = recent.getContactType();
            // A record with no content is logged and ignored.
            CharSequence cs = recent.getContent();
            if (cs == null)
            {
                Logger.error("eSpaceApp", "call number null.");
                return;
            }
            String number = cs.toString();
            RecentCallContact audioCall = new RecentCallContact();

            audioCall.setKey(account);
            audioCall.setType(contactType);
            audioCall.setCallNumber(number);
            CLTypeBehavior behavior = genTypeBehavior(account, contactType);
            behavior.onAudioBtnClick(widget.getContext(), audioCall);
        }

        CLTypeBehavior genTypeBehavior(String account, int contactType)
        {
            return CLTypeBehaviorFactory.create(account, contactType);
        }
    }
    
}
