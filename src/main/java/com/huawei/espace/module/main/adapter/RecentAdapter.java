/*
 * Backs the recent-conversations list: it keeps the records passed to setResource, inflates one
 * row layout per item type and binds each row's texts, unread count, pinned state, head icon and
 * click handlers. getView reads the record's item type, FactoryHandler builds and tags a holder
 * for a new row, and loadViewAndAddListener sends the holder to the bind method for that type;
 * public-account and multi-terminal rows go to two helper behaviour objects. Long clicks open list
 * dialogs whose item positions map to mark read, pin or delete; these copy the record into a
 * RecentChatContact and pass the change to RecentConversationFunc, often on the fixed thread pool.
 * setListView must be called before scrolling settles, because the fluency listener switches the
 * fetchers to cache-only loading while flinging and loads the visible head icons once the list is
 * idle.
 */
package com.huawei.espace.module.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.R;
import com.huawei.concurrent.ThreadManager;
import com.huawei.config.PackageConfiguration;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.dao.impl.DepartNoticeDao;
import com.huawei.dao.impl.PublicAccountMsgDao;
import com.huawei.data.entity.DepartmentNotice;
import com.huawei.data.entity.People;
import com.huawei.data.entity.RecentChatContact;
import com.huawei.data.publicno.PublicAccount;
import com.huawei.data.publicno.message.PublicAccountMsg;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.function.RecentConversationFunc;
import com.huawei.espace.module.chat.logic.ChatJumpUtil;
import com.huawei.espace.module.chat.ui.GroupDetailSettingActivity;
import com.huawei.espace.module.contactdetail.logic.ContactDetailLogic;
import com.huawei.espace.module.headphoto.PublicHeadFetcher;
import com.huawei.espace.module.main.data.ChatRecent;
import com.huawei.espace.module.main.data.GroupChatRecent;
import com.huawei.espace.module.main.data.MultiTerminalRecent;
import com.huawei.espace.module.main.data.NotificationRecent;
import com.huawei.espace.module.main.data.PublicChatRecent;
import com.huawei.espace.module.main.data.PublicRecent;
import com.huawei.espace.module.main.data.RecentBase;
import com.huawei.espace.module.main.data.SingleChatRecent;
import com.huawei.espace.module.main.data.WelcomeRecent;
import com.huawei.espace.module.main.data.WrongRecent;
import com.huawei.espace.module.main.ui.DepartmentNoticeActivity;
import com.huawei.espace.module.main.ui.FirstLoginMsgActivity;
import com.huawei.espace.module.main.ui.MultiTerminalActivity;
import com.huawei.espace.module.publicacc.PublicRecentActivity;
import com.huawei.espace.util.UIUtil;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espace.widget.dialog.ListDialog;
import com.huawei.espace.widget.dialog.SimpleListDialog;
import com.huawei.module.publicaccount.PublicAccountCache;
import com.huawei.reportstatistics.controller.EventReporter;
import com.huawei.reportstatistics.data.StatsEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Row view types are the values of RecentBase.getItemType; the same value chooses both the layout
 * in FactoryHandler and the bind method in loadViewAndAddListener, so the two switches must stay
 * in step.
 */
public class RecentAdapter extends StateAdapter
{
    /**
     * ListView needs every view type to lie in 0..count-1, so this must stay above the largest
     * type handled here, 10 (multi-terminal).
     */
    private static final int ITEM_TYPE_COUNT = 11;

    private Context context;

    /**
     * Backing list for getCount and getItem; only setResource replaces its contents, and
     * nextUnreadLocation scans a copy of it.
     */
    private final List<RecentBase> records = new ArrayList<RecentBase>();

    private final FactoryHandler factoryHandler;

    private final FetcherHandler fetcherHandler;

    /**
     * Receives scroll-state and idle callbacks once setListView wires it to the list through
     * LvFluent.
     */
    private final LOnFluentListener listener = new LOnFluentListener();

    /**
     * Owns its own PublicHeadFetcher and fromCache flag, which the fluency listener updates
     * together with fetcherHandler's flag.
     */
    private PubNoRecentBehavior mBehavior;

    /**
     * Creates its own FetcherHandler, separate from fetcherHandler, and uses it only for the fixed
     * multi-terminal icon.
     */
    private MultiTerminalBehavior multiTerminalBehavior;

    public RecentAdapter(Context context)
    {
        super();
        this.context = context;
        // Each helper is built from the same context, which the click handlers later use to start
        // activities and read strings.
        fetcherHandler = new FetcherHandler(context);
        factoryHandler = new FactoryHandler(context);
        mBehavior = new PubNoRecentBehavior(context);
        multiTerminalBehavior = new MultiTerminalBehavior(context);
    }

    @Override
    public void setListView(ListView lv)
    {
        // The LvFluent instance is not stored; it only attaches listener to this list view, so
        // call this once per ListView before any idle callback can fire.
        super.setListView(lv);
        new LvFluent(lv, listener);
    }

    /**
     * Replaces the shown records. Discussions are dropped without the
     * discussion ability, and the chat with oneself is dropped unless
     * file transfer to oneself is enabled.
     */
    public void setResource(List<RecentBase> recentResources)
    {
        // The null check throws before records is cleared, so a rejected call leaves the earlier
        // rows in place.
        if (recentResources == null)
        {
            throw new IllegalArgumentException("records is null");
        }

        records.clear();

        // When filtering applies, the rest of the method works on the new list that filterDiscuss
        // returns, so the caller's list is not touched by that step.
        if (!ContactLogic.getIns().getAbility().isDiscussGroupAbility())
        {
            recentResources = filterDiscuss(recentResources);
        }

        if (!ContactLogic.getIns().getMyOtherInfo().isSelfFileTrans())
        {
            // The self check compares every record's uid against this number; a record with a null
            // uid would throw here.
            String selfAccount = ContactLogic.getIns().getMyContact()
                    .getEspaceNumber();
            for (RecentBase r : recentResources)
            {
                // Only a single chat counts: a group or public record whose uid happens to equal
                // the own number is kept.
                if (r.getUid().equals(selfAccount)
                        && r instanceof SingleChatRecent)
                {
                    // Removing from the list being iterated is only safe because the loop breaks
                    // right away; continuing would raise ConcurrentModificationException. Only the
                    // first matching record is removed, from whichever list recentResources points
                    // to at this point.
                    recentResources.remove(r);
                    break;
                }
            }
        }

        // Only the backing list changes here; no change notification is issued in this method.
        records.addAll(recentResources);
    }

    /**
     * 过滤讨论<br>
     * 
     * 1、没有讨论权力的话 过滤掉讨论的session
     * 
     * @return List<RecentBase>
     */
    private List<RecentBase> filterDiscuss(List<RecentBase> list)
    {
        // A null or empty input is returned as the same object; any other input yields a new list.
        if (list == null || list.isEmpty())
        {
            return list;
        }

        List<RecentBase> temp = new ArrayList<RecentBase>();

        for (RecentBase rec : list)
        {
            // Keeps a record unless ConstGroupManager knows its uid as a discussion, so a group
            // whose uid it does not know is kept.
            if (!ConstGroupManager.ins().isDiscussion(rec.getUid()))
            {
                temp.add(rec);
            }
        }

        return temp;
    }

    @Override
    public int getCount()
    {
        return records.size();
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are just positions, so they change whenever setResource reorders or drops records.
        return position;
    }

    @Override
    public RecentBase getItem(int position)
    {
        return records.get(position);
    }

    @Override
    public int getViewTypeCount()
    {
        return ITEM_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position)
    {
        // The type read from the record must agree with the layout inflated for a recycled view,
        // since ListView only passes back views made for the same type.
        return RATools.type(getItem(position));
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        // A recycled view already carries a holder built for this type, so only a missing view
        // goes through the factory.
        RecentBase rec = getItem(position);
        if (view == null)
        {
            view = factoryHandler.initViewHolder(RATools.type(rec), parent);
        }

        if (view != null)
        {
            // Every bind reruns this, so a recycled row cannot keep the pinned state of the record
            // it showed before.
            view.setActivated(rec.isTop());
            // The holder comes from the tag FactoryHandler set when it inflated the row.
            final RecentHolder holder = (RecentHolder) view.getTag();
            loadViewAndAddListener(holder, rec);
        }

        return view;
    }

    private void loadViewAndAddListener(RecentHolder holder, RecentBase recent)
    {
        // Types with no case here (for example 1, 2 or 8) get no data or listeners bound; the
        // numbers match FactoryHandler.initViewHolder.
        switch (RATools.type(recent))
        {
        case 0:
            loadWrongRecent(holder, recent);
            break;
        case 10:
            multiTerminalBehavior.loadMultiTerminalRecent(holder, recent);
            break;
        case 7:
            loadSingleChatRecent(holder, recent);
            break;
        case 3:
            loadGroupChatRecent(holder, recent);
            break;
        case 5:
            mBehavior.loadPubChatRecent(holder, recent);
            break;
        case 6:
            mBehavior.loadPubNoEntrance(holder, recent);
            break;
        case 4:
            loadNoticeRecent(holder, recent);
            break;
        case 9:
            loadWelcomeRecent(holder, recent);
            break;
        default:
            break;
        }
    }

    private void loadWrongRecent(RecentHolder holder, RecentBase rec)
    {
        // Every bind method checks the holder class and the record class before casting, so an
        // item type that does not match its record class leaves the row as it was.
        if (!(holder instanceof ChatHolder))
        {
            Logger.info("eSpaceApp", "[Hw_Recent]!Recent");
            return;
        }

        if (!(rec instanceof WrongRecent))
        {
            return;
        }

        final WrongRecent recent = (WrongRecent) rec;
        ChatHolder chatHolder = (ChatHolder) holder;

        // Error records show their own name, content and date, but FactoryHandler hid the unread
        // count for this type.
        chatHolder.loadCommon(recent);

        // A fixed default head replaces whatever image the recycled view had.
        fetcherHandler.loadWrongHeadIcon(chatHolder);

        // Only a long-click delete is set for error rows; the container's click listener is not
        // set here.
        addWrongListener(chatHolder, recent);
    }

    private void loadNoticeRecent(RecentHolder holder, RecentBase rec)
    {
        if (!(holder instanceof ChatHolder))
        {
            Logger.info("eSpaceApp", "[Hw_Recent]!Recent");
            return;
        }

        if (!(rec instanceof NotificationRecent))
        {
            return;
        }

        final NotificationRecent recent = (NotificationRecent) rec;
        ChatHolder chatHolder = (ChatHolder) holder;

        chatHolder.loadCommon(recent);
        // Notices show an unread count, unlike error rows.
        chatHolder.loadUnreadCount(recent);

        fetcherHandler.loadNoticeHeadIcon(chatHolder);

        // Binding sets listeners on every bind, so the new ones replace those left by the record
        // the recycled row showed before.
        addNotificationListener(chatHolder, recent);
    }

    private void loadWelcomeRecent(RecentHolder holder, RecentBase rec)
    {
        if (!(holder instanceof ChatHolder))
        {
            Logger.info("eSpaceApp", "[Hw_Recent]!Recent");
            return;
        }

        if (!(rec instanceof WelcomeRecent))
        {
            return;
        }

        WelcomeRecent recent = (WelcomeRecent) rec;
        ChatHolder chatHolder = (ChatHolder) holder;

        // Welcome rows ignore the record's texts and show two fixed strings; date, count and
        // notify icon were hidden when the holder was made.
        chatHolder.nameTv.setText(R.string.firstlogin_message_head);
        chatHolder.infoTv.setText(R.string.firstlogin_message_title);

        fetcherHandler.loadWelcomeHeadIcon(chatHolder);

        addWelcomeListener(chatHolder, recent);
    }

    private void loadSingleChatRecent(RecentHolder holder, RecentBase rec)
    {
        if (!(holder instanceof ChatHolder))
        {
            Logger.info("eSpaceApp", "[Hw_Recent]!Recent");
            return;
        }

        if (!(rec instanceof SingleChatRecent))
        {
            return;
        }

        SingleChatRecent recent = (SingleChatRecent) rec;
        ChatHolder chatHolder = (ChatHolder) holder;

        // State is loaded only for single chats; their layout is the recent_item one, which keeps
        // the state view.
        chatHolder.loadState(recent);
        chatHolder.loadCommon(recent);
        chatHolder.loadUnreadCount(recent);

        // The head loader gets the cache-only flag that the fluency listener last set.
        fetcherHandler.loadSingleHeadIcon(chatHolder, recent);

        addSingleListener(chatHolder, recent);
    }

    private void loadGroupChatRecent(RecentHolder holder, RecentBase rec)
    {
        if (!(holder instanceof ChatHolder))
        {
            Logger.info("eSpaceApp", "[Hw_Recent]!Recent");
            return;
        }

        if (!(rec instanceof GroupChatRecent))
        {
            return;
        }

        GroupChatRecent recent = (GroupChatRecent) rec;

        ChatHolder chatHolder = (ChatHolder) holder;
        chatHolder.loadCommon(recent);
        // Group rows show the notify icon only when the record returns a nonzero icon id; a single
        // chat holder hid it once when it was built.
        chatHolder.loadNoNotify(recent);
        chatHolder.loadUnreadCount(recent);
        // Third-party app groups get middle ellipsizing of the name.
        chatHolder.loadThirdPartApp(recent);
        fetcherHandler.loadGroupHeadIcon(chatHolder, recent);
        addGroupChatListener(chatHolder, recent);
    }

    private void addNotificationListener(final ChatHolder holder,
            final NotificationRecent recent)
    {
        holder.container.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(context,
                        DepartmentNoticeActivity.class);
                // The notice activity receives the record id under department_notice_id; no
                // fast-click guard applies here.
                intent.putExtra("department_notice_id",
                        recent.getRecordId());
                context.startActivity(intent);
            }
        });
        holder.container.setOnLongClickListener(new OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                showDepartmentDialog(recent);
                return true;
            }
        });
        // The notice logo has no click action, and clearing it drops a listener from an earlier
        // bind of this row.
        holder.logoIv.setOnClickListener(null);
    }

    private void showDepartmentDialog(final NotificationRecent recent)
    {
        // The dialog has one entry, so any item click in DepartmentItemClick means delete.
        List<Object> temp = new ArrayList<Object>();
        temp.add(context.getString(R.string.delete));
        SimpleListDialog dialog = new SimpleListDialog(context, temp);
        dialog.setOnItemClickListener(new DepartmentItemClick(dialog, recent));
        dialog.show();
    }

    private static class DepartmentItemClick implements OnItemClickListener
    {
        SimpleListDialog dialog;

        NotificationRecent notification;

        DepartmentItemClick(SimpleListDialog dialog,
                NotificationRecent notification)
        {
            super();
            this.dialog = dialog;
            this.notification = notification;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                int position, long id)
        {
            // The dialog closes before the lookup, so it closes even when the notice is no longer
            // stored.
            dialog.dismiss();

            // The notice is read again by record id and only deleted when it still exists; a
            // missing notice does nothing.
            DepartmentNotice disnoticeDepart = DepartNoticeDao
                    .getDepartmentNotice(notification.getRecordId());
            if (disnoticeDepart != null)
            {
                RecentConversationFunc.getIns().delRecentOfCommon(
                        disnoticeDepart);
            }
        }
    }

    private void addWelcomeListener(final ChatHolder holder,
            final WelcomeRecent recent)
    {
        holder.container.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // DeviceManager.isFastClick filters rapid repeat taps so the activity is not
                // opened twice.
                if (!DeviceManager.isFastClick())
                {
                    Intent intent = new Intent(context,
                            FirstLoginMsgActivity.class);
                    context.startActivity(intent);
                }
            }
        });

        // Welcome rows share the chat long-click menu; showNormalChatLongDialog leaves out the
        // read option for them.
        setChatLongClickListener(holder.container, recent);
        holder.logoIv.setOnClickListener(null);
    }

    private void addWrongListener(final ChatHolder holder,
            final WrongRecent recent)
    {
        // The error row's only action is this one-entry delete menu.
        holder.container.setOnLongClickListener(new OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                showDeleteDialog(recent);
                return true;
            }
        });
    }

    private void showDeleteDialog(WrongRecent recent)
    {
        List<Object> temp = new ArrayList<Object>();
        temp.add(context.getString(R.string.delete));
        SimpleListDialog dialog = new SimpleListDialog(context, temp);
        dialog.setOnItemClickListener(new OnDeleteItemClickListener(recent,
                dialog));
        dialog.show();
    }

    /**
     * Deletes an error record by converting it with RATools.convert, which gives type 0 through
     * Helper.getChatType.
     */
    private static class OnDeleteItemClickListener implements OnItemClickListener
    {
        private WrongRecent source;

        private SimpleListDialog target;

        public OnDeleteItemClickListener(WrongRecent source,
                SimpleListDialog target)
        {
            this.source = source;
            this.target = target;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id)
        {
            target.dismiss();
            // The conversion runs at click time, so it copies the record's pin and unread state at
            // that moment.
            RecentChatContact rcc = RATools.convert(source);
            RecentConversationFunc.getIns().delRecentOfCommon(rcc);
        }
    }

    private void addGroupChatListener(final ChatHolder holder,
            final GroupChatRecent recent)
    {
        holder.container.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Without the global IM ability a toast explains the limit and the group is not
                // opened; this path has no fast-click guard.
                if (!checkGlobalImAbility())
                {
                    return;
                }

                final CharSequence uid = recent.getName();
                // A null name becomes an empty string so the chat screen always receives non-null
                // text.
                String name = (uid == null) ? "" : uid.toString();
                ChatJumpUtil.gotoGroupChat(context, recent.getUid(), name);

                EventReporter reporter = EventReporter.getIns();
                // The click is reported with the simple class name of the hosting context as its
                // source.
                reporter.report(StatsEvent.CLICK_GROUP, context.getClass()
                        .getSimpleName());
            }
        });

        setChatLongClickListener(holder.container, recent);
        // Tapping the group logo opens its detail settings with chat_id and chat_type 2, guarded
        // against fast repeat taps.
        holder.logoIv.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!DeviceManager.isFastClick())
                {
                    Intent intent = new Intent(context,
                            GroupDetailSettingActivity.class);
                    intent.putExtra("chat_id", recent.getUid());
                    intent.putExtra("chat_type", 2);
                    context.startActivity(intent);
                }
            }
        });
    }

    private void addSingleListener(final ChatHolder holder,
            final SingleChatRecent recent)
    {
        holder.container.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Fast-click filtering comes first, so a rejected tap shows no ability toasts.
                if (DeviceManager.isFastClick())
                {
                    return;
                }

                // Both the account-wide IM ability and the contact's own IM ability must hold;
                // each failing check shows its own toast.
                if (!checkGlobalImAbility() || !checkHaveImAbility(recent))
                {
                    return;
                }

                CharSequence uid = recent.getName();
                String number = (uid == null) ? "" : uid.toString();
                ChatJumpUtil.goToChat(context, recent.getUid(), number);

                EventReporter reporter = EventReporter.getIns();
                reporter.report(StatsEvent.CLICK_PTOP, context.getClass()
                        .getSimpleName());
            }

            private boolean checkHaveImAbility(SingleChatRecent recent)
            {
                String uid = recent.getUid();
                // A contact missing from the cache is built from the record's uid and name and
                // added as a stranger, so later lookups for this uid find it.
                PersonalContact contact = ContactCache.getIns()
                        .getContactByAccount(uid);
                if (contact == null)
                {
                    contact = new PersonalContact();
                    contact.setEspaceNumber(uid);
                    CharSequence name = recent.getName();
                    // Unlike the click handler, a null name stays null here instead of becoming an
                    // empty string.
                    String number = (name == null) ? null : name.toString();
                    contact.setName(number);
                    ContactCache.getIns().addStranger(contact);
                }

                if (!contact.isIMAbility())
                {
                    // The toast names the contact by ContactTools.getDisplayName, filled into the
                    // no_im_ability format string.
                    String tips = String.format(
                            context.getString(R.string.no_im_ability),
                            ContactTools.getDisplayName(contact));
                    DialogUtil.showToast(context, tips);
                    return false;
                }
                return true;
            }
        });

        setChatLongClickListener(holder.container, recent);
        // The logo opens the contact detail for the same uid, with no fast-click guard.
        headClickForSingleChat(holder.logoIv, RATools.uid(recent));
    }

    private void headClickForSingleChat(ImageView logoIv, final String uid)
    {
        logoIv.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // The contact detail screen is opened through a People built from the uid and type
                // value 1.
                People people = new People(uid, 1);
                ContactDetailLogic.goToContactDetailActivity(context, people);
            }
        });
    }

    private void setChatLongClickListener(View container, RecentBase base)
    {
        // The record is copied into a final local so the anonymous listener can capture it.
        final RecentBase recent = base;
        container.setOnLongClickListener(new OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                showNormalChatLongDialog(recent);
                return true;
            }
        });
    }

    private void showNormalChatLongDialog(RecentBase recent)
    {
        List<Object> temp = new ArrayList<Object>();
        // The mark read/unread entry appears only for chat records when
        // PackageConfiguration.isRead is on, and never for welcome rows; its presence shifts the
        // positions of the later entries.
        if (recent instanceof ChatRecent
                && PackageConfiguration.isRead()
                && !(recent instanceof WelcomeRecent))
        {
            int unread = ((ChatRecent) recent).getUnreadCount();
            // Label follows the count: 0 unread offers mark unread, 3 unread offers mark read;
            // ReadAction later flips the state the same way.
            if (unread <= 0)
            {
                temp.add(context.getString(R.string.mark_unread));
            }
            else
            {
                temp.add(context.getString(R.string.mark_read));
            }
        }

        // The pin entry always reads as the opposite of the current state.
        if (recent.isTop())
        {
            temp.add(context.getString(R.string.cancel_im_top));
        }
        else
        {
            temp.add(context.getString(R.string.move_to_top));
        }

        temp.add(context.getString(R.string.delete));

        SimpleListDialog dialog = new SimpleListDialog(context, temp);
        // OnOperClickListener maps positions back to actions, so it must use the same rule as
        // above for whether the read entry is at position 0.
        dialog.setOnItemClickListener(new OnOperClickListener(context, recent,
                dialog));
        dialog.show();
    }

    private boolean checkGlobalImAbility()
    {
        // Reads the ability of the signed-in account, not of the contact on the row.
        if (!ContactLogic.getIns().getAbility().isIMAbility())
        {
            Logger.debug("eSpaceApp", "you don't have im ability!");
            String tip = context.getString(R.string.im_right_limit);
            DialogUtil.showToast(context, tip);
            return false;
        }

        return true;
    }

    /**
     * Returns the position of the next chat record after start that has unread messages, or 0 when
     * none follows, so repeated calls wrap back to the top.
     */
    public int nextUnreadLocation(int start)
    {
        // Scans a copy so a setResource call during the scan cannot change the list being walked.
        List<RecentBase> temp = new ArrayList<RecentBase>(records);
        int index = 0;

        while (true)
        {
            // Each pass tests start+1; for records [pub, chat 0 unread, chat 3 unread] and start
            // 0, index 1 fails, start becomes 1, index 2 matches and 2 is returned; start 2 gives
            // index 3, which is past the end, so 0 is returned.
            index = start + 1;
            if (index >= temp.size())
            {
                // 0 is returned even when position 0 has no unread messages; with start -1 the
                // scan begins at position 0.
                return 0;
            }

            final RecentBase rec = temp.get(index);
            if (rec instanceof ChatRecent)
            {
                ChatRecent recent = (ChatRecent) rec;
                if (recent.getUnreadCount() > 0)
                {
                    break;
                }
            }
            start = index;
        }

        return index;

    }

    private static final class FetcherHandler extends StateAdapter.FetcherHandler
    {
        
        /**
         * Set by the fluency listener: true while the list can fling, so head loads passed this
         * flag ask for cached images only.
         */
        public boolean fromCache = false;

        FetcherHandler(Context context)
        {
            super(context);
        }

        void loadSingleHeadIcon(ChatHolder holder, SingleChatRecent recent)
        {
            final String uid = recent.getUid();
            // The row's logo is tagged with the account it is meant to show; the fixed-icon
            // loaders below clear the tag so a recycled row does not keep this one.
            holder.logoIv.setTag("head_icon_" + uid);
            singleFetcher.loadHead(uid, holder.logoIv, fromCache, false);
        }

        void loadGroupHeadIcon(ChatHolder holder, GroupChatRecent recent)
        {
            final String uid = recent.getUid();
            holder.logoIv.setTag("head_icon_" + uid);
            // Group heads use the group fetcher with the same cache-only flag.
            groupFetcher.loadGroupHead(uid, holder.logoIv, fromCache);
        }

        void loadWrongHeadIcon(ChatHolder holder)
        {
            holder.logoIv.setTag(null);
            holder.logoIv.setImageResource(com.huawei.espacev2.R.mipmap.default_head);
        }

        void loadNoticeHeadIcon(ChatHolder holder)
        {
            holder.logoIv.setTag(null);
            holder.logoIv.setImageResource(com.huawei.espacev2.R.mipmap.recent_dept_notice);
        }

        void loadWelcomeHeadIcon(ChatHolder holder)
        {
            holder.logoIv.setTag(null);
            holder.logoIv.setImageResource(com.huawei.espacev2.R.mipmap.recent_welcome);
        }
        
        void loadMultiTerminalIcon(ChatHolder holder)
        {
            holder.logoIv.setTag(null);
            holder.logoIv.setImageResource(com.huawei.espacev2.R.mipmap.multi_terminal_notify);
        }
    }

    private static final class FactoryHandler
    {
        /**
         * One inflater, made from the adapter's context, serves every row type.
         */
        final LayoutInflater inflater;

        FactoryHandler(Context context)
        {
            super();
            inflater = LayoutInflater.from(context);
        }

        View inflate(int layoutId, ViewGroup parent)
        {
            // Inflating with attachToRoot false lets the ListView attach the row itself while
            // still using the parent's layout params.
            return inflater.inflate(layoutId, parent, false);
        }

        ChatHolder newChatHolder(View view)
        {
            return new ChatHolder(view);
        }

        View initViewHolder(int type, ViewGroup parent)
        {
            View view = null;
            // Layouts: error and single chat rows use recent_item, all other handled types use
            // recent_without_state; the holder built here is kept as the view's tag for every
            // later bind.
            switch (type)
            {
            case 0:
                view = inflate(com.huawei.espacev2.R.layout.recent_item, parent);
                final ChatHolder wrongHolder = newChatHolder(view);
                preWrongViewHolder(wrongHolder);
                view.setTag(wrongHolder);
                break;
            case 4:
                view = inflate(com.huawei.espacev2.R.layout.recent_without_state, parent);
                final ChatHolder noticeHolder = newChatHolder(view);
                preNoticeViewHolder(noticeHolder);
                view.setTag(noticeHolder);
                break;
            case 10:
                view = inflate(com.huawei.espacev2.R.layout.recent_without_state, parent);
                final ChatHolder terminalHolder = newChatHolder(view);
                preMultiTerminalHolder(terminalHolder);
                view.setTag(terminalHolder);
                break;
            case 7:
                view = inflate(com.huawei.espacev2.R.layout.recent_item, parent);
                final ChatHolder singleChatHolder = newChatHolder(view);
                preSingleViewHolder(singleChatHolder);
                view.setTag(singleChatHolder);
                break;
            case 3:
                view = inflate(com.huawei.espacev2.R.layout.recent_without_state, parent);
                // Group holders get no preparation, since their notify icon is set on each bind by
                // loadNoNotify.
                view.setTag(newChatHolder(view));
                break;
            case 5:
                view = inflate(com.huawei.espacev2.R.layout.recent_without_state, parent);
                // Public chat rows get a NormalHolder with no notify icon field, which is why
                // loadPubChatRecent checks only for NormalHolder.
                view.setTag(new NormalHolder(view));
                break;
            case 6:
                view = inflate(com.huawei.espacev2.R.layout.recent_without_state, parent);
                final ChatHolder pubNoEntranceHolder = newChatHolder(view);
                prePubNoEntranceViewHolder(pubNoEntranceHolder);
                view.setTag(pubNoEntranceHolder);
                break;
            case 9:
                view = inflate(com.huawei.espacev2.R.layout.recent_without_state, parent);
                final ChatHolder wel = newChatHolder(view);
                preWelcomeHolder(wel);
                view.setTag(wel);
                break;
            default:
                break;
            }
            return view;
        }

        /**
         * These pre steps run once per new view; since a recycled view is only reused for the same
         * type, views hidden here stay hidden.
         */
        void preWelcomeHolder(ChatHolder holder)
        {
            holder.noNotifyIv.setVisibility(View.GONE);
            holder.countTv.setVisibility(View.GONE);
            holder.dateTv.setVisibility(View.GONE);
        }

        void preSingleViewHolder(ChatHolder holder)
        {
            holder.noNotifyIv.setVisibility(View.GONE);
        }

        void preNoticeViewHolder(ChatHolder holder)
        {
            holder.noNotifyIv.setVisibility(View.GONE);
        }
        
        void preMultiTerminalHolder(ChatHolder holder)
        {
            holder.noNotifyIv.setVisibility(View.GONE);
            holder.countTv.setVisibility(View.GONE);
        }

        void prePubNoEntranceViewHolder(ChatHolder holder)
        {
            // The entrance row hides its count and starts with the notify icon hidden;
            // loadPubNoEntrance shows that icon again when the entrance is unread.
            holder.countTv.setVisibility(View.GONE);
            holder.noNotifyIv.setVisibility(View.GONE);
            holder.noNotifyIv.setImageResource(com.huawei.espacev2.R.mipmap.notify_normal);
            holder.noNotifyIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        void preWrongViewHolder(ChatHolder holder)
        {
            holder.countTv.setVisibility(View.GONE);
        }
    }

    private static class ChatHolder extends NormalHolder
    {
        ImageView noNotifyIv;

        ChatHolder(View view)
        {
            super(view);
            noNotifyIv = (ImageView) findViewById(com.huawei.espacev2.R.id.recent_notify);
        }

        void loadNoNotify(GroupChatRecent recent)
        {
            int resId = recent.getNotifyIcon();
            boolean show = (resId != 0);

            // Only visibility follows the id: nonzero shows the icon, 0 hides it.
            int visibility = show ? View.VISIBLE : View.GONE;
            noNotifyIv.setVisibility(visibility);
        }

        /**
         * 
         * 加载第三方应用讨论组
         */
        void loadThirdPartApp(GroupChatRecent recent)
        {
            if (recent.isThirdPartAppGroup())
            {
                Logger.debug("eSpaceApp", "name#" + recent.getName());
                nameTv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            }
        }
    }

    static class NormalHolder extends RecentHolder
    {
        final TextView dateTv;

        final TextView countTv;

        NormalHolder(View view)
        {
            super(view);
            dateTv = (TextView) findViewById(com.huawei.espacev2.R.id.recent_date);
            countTv = (TextView) findViewById(com.huawei.espacev2.R.id.recent_count);
        }

        void loadCommon(RecentBase recent)
        {
            // Name, content and date are set on every bind, replacing the texts of the previous
            // record.
            nameTv.setText(recent.getName());
            infoTv.setText(recent.getContent());
            dateTv.setText(recent.getDate());
        }

        void loadUnreadCount(ChatRecent recent)
        {
            int unreadCount = recent.getUnreadCount();
            // UIUtil.showUnreadCount handles how the count appears; the public chat fallback
            // passes 0 to it.
            UIUtil.showUnreadCount(countTv, unreadCount);
        }
    }

    private static final class Helper
    {

        /**
         * Maps a record to the conversation type stored in RecentChatContact, checking the classes
         * in order and returning the first match; anything else, such as a group chat, gets 2.
         * These values differ from the row item types.
         */
        static int getChatType(RecentBase recent)
        {
            if (recent instanceof WelcomeRecent)
            {
                return 4;
            }
            if (recent instanceof WrongRecent)
            {
                return 0;
            }
            if (recent instanceof SingleChatRecent)
            {
                return 1;
            }
            if (recent instanceof PublicChatRecent)
            {
                return 5;
            }
            if (recent instanceof MultiTerminalRecent)
            {
                return 6;
            }
            return 2;
        }
    }

    private static final class RATools
    {

        static String uid(RecentBase recent)
        {
            return recent.getUid();
        }

        static int type(RecentBase recent)
        {
            return recent.getItemType();
        }

        static boolean top(RecentBase recent)
        {
            return recent.isTop();
        }

        static RecentChatContact convert(RecentBase recent)
        {
            // Builds a detached copy: account, type, pin state and, for chat records only, the
            // unread count; other records keep the RecentChatContact default.
            RecentChatContact rcc = new RecentChatContact();
            rcc.setContactAccount(uid(recent));
            rcc.setType(Helper.getChatType(recent));
            rcc.setTop(top(recent));
            if (recent instanceof ChatRecent)
            {
                rcc.setUnReadMsgsCount(((ChatRecent) recent).getUnreadCount());
            }

            return rcc;
        }
    }

    private static final class ReadAction implements Runnable
    {
        final RecentChatContact target;

        ReadAction(RecentChatContact target)
        {
            super();
            this.target = target;
        }

        @Override
        public void run()
        {
            // A count of 0 makes read true and passes false; a count of 3 makes read false and
            // passes true, the inverse of the snapshot's state.
            boolean read = target.getUnReadMsgsCount() <= 0;

            RecentConversationFunc.getIns().setChatRead(
                    target.getContactAccount(), target.getType(), !read);
        }
    }

    private static final class TopAction implements Runnable
    {
        final RecentChatContact target;

        TopAction(RecentChatContact target)
        {
            super();
            this.target = target;
        }

        @Override
        public void run()
        {
            // Passes the inverse of the pin state copied into the snapshot, so each run toggles
            // it.
            RecentConversationFunc.getIns().setChatToTop(
                    target.getContactAccount(), target.getType(),
                    !target.isTop());
        }
    }

    private static class OnOperClickListener implements OnItemClickListener
    {
        private Context context;

        private RecentBase source;

        private SimpleListDialog target;

        public OnOperClickListener(Context c, RecentBase s, SimpleListDialog t)
        {
            this.context = c;
            this.source = s;
            this.target = t;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id)
        {
            // The snapshot is taken before dismissing, from the record bound when the dialog
            // opened.
            RecentChatContact rcc = RATools.convert(source);
            target.dismiss();
            // This test must match the one in showNormalChatLongDialog: with the read entry,
            // positions are 0 read, 1 pin, 2 delete; without it, 0 pin, 1 delete.
            if (!(source instanceof WelcomeRecent)
                    && PackageConfiguration.isRead())
            {
                switch (position)
                {
                case 0:
                    // Marking read or unread needs a live connection; when offline a toast asks to
                    // retry and nothing is queued.
                    if (checkIsConnect())
                    {
                        setRead(rcc);
                    }
                    break;
                case 1:
                    setTop(rcc);
                    break;
                case 2:
                    // Delete runs on the calling thread, while read and pin changes go to the
                    // fixed thread pool.
                    RecentConversationFunc.getIns().delRecentOfCommon(rcc);
                    break;
                default:
                    break;
                }

            }
            else
            {
                switch (position)
                {
                case 0:
                    setTop(rcc);
                    break;
                case 1:
                    RecentConversationFunc.getIns().delRecentOfCommon(rcc);
                    break;

                default:
                    break;
                }
            }
        }

        private boolean checkIsConnect()
        {
            // Connection state comes from the self data that SelfDataHandler holds.
            boolean connect = SelfDataHandler.getIns().getSelfData().isConnect();
            if (!connect)
            {
                String tips = context
                        .getString(R.string.file_preview_bad_network_retry_later);
                DialogUtil.showToast(context, tips);
            }
            return connect;
        }

        public void setRead(RecentChatContact rcc)
        {
            ThreadManager.getInstance().addToFixedThreadPool(new ReadAction(rcc));
        }

        public void setTop(RecentChatContact rcc)
        {
            ThreadManager.getInstance().addToFixedThreadPool(new TopAction(rcc));
        }
    }

    private static final class TopMultiTerminalAction implements Runnable
    {
        final RecentChatContact target;

        TopMultiTerminalAction(RecentChatContact target)
        {
            super();
            this.target = target;
        }

        @Override
        public void run()
        {
            // Multi-terminal rows use their own pin call with the same toggle as TopAction.
            RecentConversationFunc.getIns().setMultiTerminalToTop(
                    target.getContactAccount(), target.getType(),
                    !target.isTop());
        }
    }

    private static class OnMultiTerminalTopClickListener implements OnItemClickListener
    {
        private RecentBase source;

        private SimpleListDialog target;

        public OnMultiTerminalTopClickListener(RecentBase s, SimpleListDialog t)
        {
            this.source = s;
            this.target = t;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id)
        {
            RecentChatContact rcc = RATools.convert(source);
            target.dismiss();
            // The multi-terminal dialog has a single entry, so only position 0 does anything.
            switch (position)
            {
            case 0:
                setTop(rcc);
                break;

            default:
                break;
            }
        }

        public void setTop(RecentChatContact rcc)
        {
            ThreadManager.getInstance().addToFixedThreadPool(
                    new TopMultiTerminalAction(rcc));
        }
    }

    private class LOnFluentListener implements LvFluent.OnFluentListener
    {
        @Override
        public void onState(boolean canFling)
        {
            // Both flags must change together so public and regular heads switch to cache-only
            // loading at the same moment.
            mBehavior.fromCache = canFling;
            fetcherHandler.fromCache = canFling;
        }

        @Override
        public void onIdle(int firstVisible, int lastVisiblie)
        {
            // Idle callbacks need the list view set by setListView; without it this throws instead
            // of loading.
            if (mListView == null)
            {
                throw new Resources.NotFoundException("Hw_Fluent>no available ListView!");
            }

            int len = lastVisiblie;

            int index = firstVisible;
            // Loading stops as soon as a fling starts again, and header rows are skipped because
            // their list positions do not map to records.
            for (; index <= len && !fetcherHandler.fromCache; index++)
            {
                int startIndex = mListView.getHeaderViewsCount();
                if (index < startIndex)
                {
                    continue;
                }

                // List positions are shifted by the header count: with 1 header and visible
                // positions 0 to 5, position 0 is skipped and records 0 to 4 are loaded.
                int pos = index - startIndex;
                // Stops at the first position past the records, such as a footer row.
                if ((pos >= getCount()))
                {
                    break;
                }
                fetcherHandler.loadHeadIcon(mListView, getItem(pos));
            }
        }
    }
    
    private static class MultiTerminalBehavior {
        
        private RecentAdapter.FetcherHandler fetcherHandler;
       
        private Context context;
        
        protected MultiTerminalBehavior(Context c){
            super();
            this.context = c;
            fetcherHandler = new RecentAdapter.FetcherHandler(context);
        }
        
        private void loadMultiTerminalRecent(RecentHolder holder, RecentBase rec){
            if (!(holder instanceof ChatHolder))
            {
                Logger.info("eSpaceApp", "[Hw_Recent]!Recent");
                return;
            }

            if (!(rec instanceof MultiTerminalRecent))
            {
                return;
            }

            final MultiTerminalRecent recent = (MultiTerminalRecent) rec;
            ChatHolder chatHolder = (ChatHolder) holder;

            
            // The multi-terminal row shows fixed strings; only the date comes from the record.
            chatHolder.nameTv.setText(R.string.multi_terminal_pc_login);
            chatHolder.infoTv.setText(R.string.multi_terminal_change_status);
            chatHolder.dateTv.setText(recent.getDate());
            fetcherHandler.loadMultiTerminalIcon(chatHolder);
            addMultiTerminalListener(chatHolder, recent);
        }
        
        private void addMultiTerminalListener(final ChatHolder holder,
                final MultiTerminalRecent recent)
        {
            holder.container.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (!DeviceManager.isFastClick())
                    {
                        Intent intent = new Intent(context,
                               MultiTerminalActivity.class);
                        context.startActivity(intent);
                    }
                }
            });

            // Pinning is the only long-click action for this row.
            setMultiTerminalClickListener(holder.container, recent);
            holder.logoIv.setOnClickListener(null);
        }
        
        private void setMultiTerminalClickListener(View container, RecentBase base){
            final RecentBase recent = base;
            container.setOnLongClickListener(new OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    showMultiTerminalLongDialog(recent);
                    return true;
                }
            });
        }
        
        private void showMultiTerminalLongDialog(RecentBase recent){
            
            List<Object> temp = new ArrayList<Object>();

            // The single entry reads as the opposite of the current pin state, matching the toggle
            // in TopMultiTerminalAction.
            if (recent.isTop())
            {
                temp.add(context.getString(R.string.cancel_im_top));
            }
            else
            {
                temp.add(context.getString(R.string.move_to_top));
            }

            SimpleListDialog dialog = new SimpleListDialog(context, temp);
            dialog.setOnItemClickListener(new OnMultiTerminalTopClickListener(recent,
                    dialog));
            dialog.show();
        }
        
    }
    
    private static class PubNoRecentBehavior
    {
        private PublicHeadFetcher fetcher;

        private PublicRecentAdapter.PublicNoMsgHandler publicNoMsgHandler;
        
        /**
         * Kept in step with fetcherHandler.fromCache by the fluency listener and passed to every
         * public logo load.
         */
        private boolean fromCache = false;

        private Context context;

        protected PubNoRecentBehavior(Context c)
        {
            super();
            this.context = c;
            // The boolean passed to the fetcher is kept as given; its meaning is
            // PublicHeadFetcher's own.
            fetcher = new PublicHeadFetcher(c, true);
            publicNoMsgHandler = new PublicRecentAdapter.PublicNoMsgHandler(c);
        }
      
        private void loadPubChatRecent(RecentHolder holder, RecentBase rec)
        {
            if (!(holder instanceof NormalHolder))
            {
                return;
            }

            if (!(rec instanceof PublicChatRecent))
            {
                return;
            }
            
            String uid = rec.getUid();

            final NormalHolder normalHolder = (NormalHolder) holder;
            final PublicChatRecent recent = (PublicChatRecent) rec;
         // 如果PublicAccount没有找到，只显示账号和日期.
            if (PublicAccountCache.getIns().findPublicAccount(uid) == null)
            {
                // When the account is unknown to the cache, the row shows the raw account, the
                // date, empty content, no unread count and the default icon.
                normalHolder.nameTv.setText(uid);
                normalHolder.dateTv.setText(recent.getDate());
                normalHolder.infoTv.setText("");
                UIUtil.showUnreadCount(normalHolder.countTv, 0);
                normalHolder.logoIv.setTag(null);
                normalHolder.logoIv.setImageResource(
                        com.huawei.espacev2.R.drawable.icon_public_account);
                // Clearing all three listeners stops a recycled row from keeping the actions of
                // the public chat it showed before.
                normalHolder.container.setOnClickListener(null);
                normalHolder.container.setOnLongClickListener(null);
                normalHolder.logoIv.setOnClickListener(null);
                return;
            }

            normalHolder.loadCommon(recent);
            normalHolder.loadUnreadCount(recent);

            // The same cache lookup runs again here; the row was only bound this far because it
            // returned an account.
            loadPubChatHeadIcon(normalHolder, uid);

            addPubChatListener(normalHolder, rec);
        }

        private void loadPubChatHeadIcon(NormalHolder recent, String account)
        {
            PublicAccount pub = PublicAccountCache.getIns()
                    .findPublicAccount(account);

            fetcher.loadPubLogo(pub, recent.logoIv, fromCache);
        }
        
        private void loadPubNoEntranceHeadIcon(ChatHolder holder)
        {
            holder.logoIv.setTag(null);
            holder.logoIv
                    .setImageResource(com.huawei.espacev2.R.drawable.icon_public_account);
        }
        
        private void loadPubNoEntrance(RecentHolder holder, RecentBase rec)
        {
            if (!(holder instanceof ChatHolder))
            {
                Logger.info("eSpaceApp", "[Hw_Recent]!Recent");
                return;
            }

            if (!(rec instanceof PublicRecent))
            {
                return;
            }

            final PublicRecent recent = (PublicRecent) rec;
            ChatHolder chatHolder = (ChatHolder) holder;

            chatHolder.loadCommon(recent);

            // The entrance marks unread public messages by showing the notify icon, which its pre
            // step set up with a fixed image.
            int noNotifyVisibility = recent.isRead() ? View.GONE
                    : View.VISIBLE;
            chatHolder.noNotifyIv.setVisibility(noNotifyVisibility);
            loadPubNoEntranceHeadIcon(chatHolder);
            addPubNoEntranceListener(chatHolder);
        }
        
        private void addPubNoEntranceListener(final ChatHolder holder)
        {
            holder.container.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Opening the entrance has no fast-click guard.
                    Intent intent = new Intent(context,
                            PublicRecentActivity.class);
                    context.startActivity(intent);
                }
            });

            holder.container.setOnLongClickListener(new OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    onEntranceLongClick();
                    return true;
                }
            });
            holder.logoIv.setOnClickListener(null);
        }
        
        private void onEntranceLongClick()
        {
            List<Object> temp = new ArrayList<Object>();
            temp.add(context.getString(R.string.delete));
            SimpleListDialog dialog = new SimpleListDialog(context, temp);
            // Deleting the entrance clears all public recents through DelAllRecentOfPublic on the
            // fixed thread pool.
            dialog.setOnItemClickListener(new DelEntrance(dialog));
            dialog.show();
        }
        
        private void addPubChatListener(final NormalHolder holder,
                final RecentBase recentBase)
        {
            holder.container.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    onShowPublicNo(recentBase);
                }
            });

            holder.container.setOnLongClickListener(new OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    onPubChatLongClick(recentBase);
                    return true;
                }
            });
            holder.logoIv.setOnClickListener(null);
        }
        
        private void onShowPublicNo(RecentBase rec)
        {
            if (!(rec instanceof PublicChatRecent))
            {
                return;
            }

            PublicChatRecent recent = (PublicChatRecent) rec;
            final String uid = rec.getUid();
            // The EMAIL account, in any letter case, opens the mail view; micro apps open from
            // their last stored message and do nothing when none exists; any other account opens
            // its public-number screen.
            if ("EMAIL".equalsIgnoreCase(uid))
            {
                publicNoMsgHandler.showEmail(rec.getUid());
            }
            else if (PublicAccount.Type.MICRO_APP == recent.getType())
            {
                PublicAccountMsg msg = PublicAccountMsgDao.queryLast(uid);
                if (msg != null)
                {
                    publicNoMsgHandler.showMicroApp(msg, uid);
                }
            }
            else
            {
                publicNoMsgHandler.showPublicNo(rec.getUid());
            }
        }
        
        private void onPubChatLongClick(RecentBase rec)
        {
            final List<ListDialog.Info> infoList = new ArrayList<ListDialog.Info>();
            // Only the EMAIL account gets a pin entry, placed before delete; other public chats
            // show delete alone.
            handleTopEmail(rec, infoList);

            String delete = context.getString(R.string.delete);
            // Each ListDialog.Info pairs a label with the Runnable that carries out that entry.
            infoList.add(new ListDialog.Info(delete, new DelPubChat(
                    RATools.convert(rec))));

            ListDialog dialog = new ListDialog(context);
            dialog.setListener(dialog.new Listener());
            dialog.show(infoList);
        }
        
        private void handleTopEmail(RecentBase rec, List<ListDialog.Info> infoList)
        {

            final String uid = rec.getUid();

            if (!"EMAIL".equalsIgnoreCase(uid))
            {
                return;
            }

            // Both branches build the same TopPubChat, which toggles the pin; only the label
            // differs.
            if (rec.isTop())
            {
                TopPubChat pubChat = new TopPubChat(RATools.convert(rec));
                String topDes = context.getString(R.string.cancel_im_top);
                infoList.add(new ListDialog.Info(topDes, pubChat));
            }
            else
            {
                TopPubChat topPubChat = new TopPubChat(RATools.convert(rec));
                String canceltop = context.getString(R.string.move_to_top);
                infoList.add(new ListDialog.Info(canceltop, topPubChat));
            }
        }
    }

    private static class DelPubChat implements Runnable
    {
        final RecentChatContact rcc;

        DelPubChat(RecentChatContact rcc)
        {
            super();
            this.rcc = rcc;
        }

        @Override
        public void run()
        {
            // Public chats are deleted through the public-specific call rather than
            // delRecentOfCommon.
            RecentConversationFunc.getIns().delRecentOfPublic(rcc);

        }
    }

    private static class DelAllRecentOfPublic implements Runnable
    {
        @Override
        public void run()
        {
            RecentConversationFunc.getIns().delAllRecentOfPublic();
        }
    }

    private static class DelEntrance implements OnItemClickListener
    {
        SimpleListDialog dialog;

        DelEntrance(SimpleListDialog dialog)
        {
            super();
            this.dialog = dialog;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id)
        {

            // The dialog closes first, then the delete of all public recents is queued on the
            // fixed thread pool.
            dialog.dismiss();
            ThreadManager.getInstance().addToFixedThreadPool(
                    new DelAllRecentOfPublic());

        }
    }

    private static class TopPubChat implements Runnable
    {
        private final RecentChatContact rcc;

        TopPubChat(RecentChatContact rcc)
        {
            super();
            this.rcc = rcc;
        }

        @Override
        public void run()
        {
            // Uses the general setChatToTop with the inverse of the copied pin state, as TopAction
            // does for chats.
            RecentConversationFunc.getIns().setChatToTop(
                    rcc.getContactAccount(), rcc.getType(), !rcc.isTop());

        }
    }
}
