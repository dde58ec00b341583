/*
 * Runs one search across several sources and shows the matches as a single sectioned list, and
 * shows recent searches while idle. For each key, GlobalSearchLogic asks GlobalSearchManager for
 * matches by category. It puts contacts first and the shared searchButton right after them, and
 * gives every later non-empty category a string header. GlobalBuildDataView binds each
 * SearchEntity row by its integer type. DefHandler routes taps by that same type and saves each
 * opened entity in SearchCache, which initDataList reads back as the recent-search section. The
 * forTransfer flag is fixed at construction; when true, it skips the history and searches only
 * contacts and groups.
 */
package com.huawei.espace.module.search.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.huawei.R;
import com.huawei.common.res.LocContext;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.PhoneContact;
import com.huawei.contacts.SearchCache;
import com.huawei.contacts.search.GlobalSearchManager;
import com.huawei.data.ConstGroup;
import com.huawei.data.SearchContactsResp;
import com.huawei.data.entity.People;
import com.huawei.data.entity.SearchEntity;
import com.huawei.data.publicno.PublicAccount;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.ui.base.ConversationViewHolder;
import com.huawei.espace.module.chat.logic.ChatJumpUtil;
import com.huawei.espace.module.contactdetail.logic.ContactDetailLogic;
import com.huawei.espace.module.headphoto.ContactHeadFetcher;
import com.huawei.espace.module.headphoto.GroupHeadFetcher;
import com.huawei.espace.module.headphoto.LocalImageFetcher;
import com.huawei.espace.module.headphoto.PublicHeadFetcher;
import com.huawei.espace.module.publicacc.PublicNoChatActivity;
import com.huawei.espace.module.search.entity.SearchButton;
import com.huawei.espace.util.AndroidSystemUtil;
import com.huawei.espace.util.ContactUtil;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espace.widget.search.ICancelSearch;
import com.huawei.espace.widget.search.ISearchLogic;
import com.huawei.factory.SearchEntityFactory;
import com.huawei.reportstatistics.controller.EventReporter;
import com.huawei.reportstatistics.data.StatsEvent;

import java.util.ArrayList;
import java.util.List;

public class GlobalSearchView extends SearchView {
    /**
     * When true, initDataList leaves the list untouched and GlobalSearchLogic skips phone contacts
     * and public accounts.
     */
    private final boolean forTransfer;

    /**
     * Static helpers that sort a SearchEntity by its integer type (1 or 2 contact, 3 or 4 group or
     * discussion, 6 public account) and handle a tap on it.
     */
    static final class DefHandler {
        private DefHandler() {
        }

        /**
         * Checks contact, then group or discussion, then public account, then a PhoneContact
         * payload, in that order. Every branch except the final toast adds the entity to
         * SearchCache, so it appears under recent searches the next time initDataList runs.
         */
        static void onClickEntity(Context context, SearchEntity entity, String nowActivity) {
            boolean needCache = true;
            if (isContact(entity)) {
                // Entity type 2 gives getContactType(true) = 2, and type 1 gives 1, so the People
                // type equals the entity type.
                People people = new People(entity.getJid(),
                        getContactType(entity.getType() == 2));
                ContactDetailLogic.goToContactDetailActivity(context, people);
                EventReporter.getIns().report(StatsEvent.CLICK_CONTACTSCARD, nowActivity);
            } else if (isGroupOrDiscuss(entity)) {
                // Entity type 3 passes isGroup = true and gives group type 2, while type 4 gives
                // 3.
                ChatJumpUtil.gotoChatSetting(context, entity.getJid(),
                        getGroupType(isGroup(entity)));
            } else if (isPubNo(entity)) {
                Intent intent = new Intent(context, PublicNoChatActivity.class);
                intent.putExtra("pub_acc_num", entity.getJid());
                context.startActivity(intent);
            } else {
                Object obj = entity.getObj();
                if (obj != null && obj instanceof PhoneContact) {
                    PhoneContact c = (PhoneContact) obj;
                    // A matched phone contact opens the in-app detail screen with its eSpace id as
                    // type 1. An unmatched one opens the system contact screen by contact id and
                    // lookup key.
                    if (c.isMatched()) {
                        People people = new People(c.geteSpaceId(), 1);
                        ContactDetailLogic.goToContactDetailActivity(context, people);
                    } else {
                        AndroidSystemUtil.showPhoneContactDetail(context, c.getContactId(),
                                c.getLookupKey());
                    }
                } else {
                    // The entity could not be opened, so it is shown as a toast and kept out of
                    // the history.
                    needCache = false;
                    DialogUtil.showToast(LocContext.getContext(), R.string.nomatchpersons);
                }
            }

            if (needCache) {
                SearchCache.getIns().add(entity);
            }
        }

        static boolean isContact(SearchEntity entity) {
            return isContact(entity.getType());
        }

        static boolean isGroup(SearchEntity entity) {
            return 3 == entity.getType();
        }

        static boolean isGroupOrDiscuss(SearchEntity entity) {
            return isGroupOrDiscuss(entity.getType());
        }

        static boolean isPubNo(SearchEntity entity) {
            return 6 == entity.getType();
        }

        /**
         * The boolean selects between two fixed codes; callers pass whether the entity type is 2
         * (contacts) or 3 (groups).
         */
        static int getContactType(boolean isAlt) {
            return isAlt ? 2 : 1;
        }

        static int getGroupType(boolean isAlt) {
            return isAlt ? 2 : 3;
        }

        static boolean isContact(int type) {
            return 1 == type || 2 == type;
        }

        static boolean isGroupOrDiscuss(int type) {
            return 3 == type || 4 == type;
        }
    }

    public GlobalSearchView(Activity activity) {
        this(activity, false);
    }

    public GlobalSearchView(Activity activity, boolean forTransfer) {
        // Always uses the COMMON search type, whatever forTransfer is.
        super(activity, EnumSearchType.COMMON.getValue());
        this.forTransfer = forTransfer;
    }

    @Override
    public View buildView(int searchType, boolean isSwitch) {
        // Always passes isSwitch = true to the base view, whatever the caller passed. The search
        // logic is installed only after the base view is built.
        View view = super.buildView(searchType, true);
        getSearchWidget().setSearchLogic(new GlobalSearchLogic(forTransfer));
        return view;
    }

    @Override
    public IBuildDataView getBuildDataView() {
        return new GlobalBuildDataView();
    }

    @Override
    protected void initDataList() {
        if (forTransfer) {
            return;
        }
        // Rebuilt from scratch on each call. With an empty cache, the list stays empty but the
        // adapter is still refreshed.
        getDataList().clear();
        searchAdapter.setEmptyItemEnable(false);
        List<SearchEntity> searchEntities = SearchCache.getIns().getAll();
        if (!searchEntities.isEmpty()) {
            List<Object> dataList = new ArrayList<>(searchEntities);
            // The "type-clear" button is appended after the cached entities, at the end of the
            // recent-search group.
            dataList.add(new SearchButton("type-clear"));
            getDataList().addGroupDataAll(R.string.recentsearch_tip, dataList);
        }
        notifyAdapter();
    }

    /**
     * @param tipId   tips which you want to show
     * @param isEmpty whether the empty view is suppressed
     */
    @Override
    public void setEmptyDataView(int tipId, boolean isEmpty) {
        // Does something only when isEmpty is false. It then enables the adapter's empty item with
        // -2 and the tip text.
        if (!isEmpty) {
            searchAdapter.setEmptyItemEnable(true);
            searchAdapter.setEmptyViewParam(-2, tipId);
        }
    }

    @Override
    protected void onSearchStartFirst() {
        // Offline, nothing is searched. A blank condition also does nothing.
        if (DialogUtil.checkOffline()) {
            return;
        }
        if (!TextUtils.isEmpty(getSearchWidget().getCondition())) {
            // Content type 2 is set while a search runs. onSearchEnd, insertData and cancelSearch
            // set it back to 1.
            searchButton.setContentType(2);
            notifyAdapter();
            searchContact();
        }
    }

    @Override
    protected void onClearSearchHistory() {
        // The on-screen list is cleared and redrawn before the stored history is wiped.
        getDataList().clear();
        notifyAdapter();
        SearchCache.getIns().clearData();
    }

    @Override
    protected void onSearchEnd(SearchContactsResp resp) {
        searchButton.setContentType(1);
        changePullMode();
        super.onSearchEnd(resp);
    }

    @Override
    protected void onContactItemClick(PersonalContact contact, int keyword, boolean isUnSync) {
        super.onContactItemClick(contact, keyword, isUnSync);
        // After the base handling, the contact is saved to recent searches and the click is
        // reported with this activity's name.
        SearchCache.getIns().add(SearchEntityFactory.create(contact));
        EventReporter.getIns().report(StatsEvent.CLICK_CONTACTSCARD, getActivitySimpleName());
    }

    public class GlobalSearchLogic implements ISearchLogic<Object>, ICancelSearch {
        /**
         * Built with the resolved message_pressed colour value.
         */
        GlobalSearchManager searchManager;
        private boolean forTransfer;

        public GlobalSearchLogic(boolean forTransfer) {
            int sc = getColor(R.color.message_pressed);
            searchManager = new GlobalSearchManager(sc);
            this.forTransfer = forTransfer;
        }

        @Override
        public List<Object> search(String key) {
            List<Object> list = new ArrayList<>();

            searchContact(list, key);
            list.add(searchButton);
            searchGroup(list, key);

            if (!forTransfer) {
                searchPhoneContact(list, key);
                searchPublicNo(list, key);
            }

            return list;
        }

        final void searchContact(List<Object> list, String key) {
            // A null or empty result adds nothing to the list.
            List<SearchEntity> entityList = searchManager.searchGlobalContact(key);
            if (entityList != null && !entityList.isEmpty()) {
                list.addAll(entityList);
            }
        }

        final void searchGroup(List<Object> list, String key) {
            List<SearchEntity> entityList = searchManager.searchGlobalGroup(key);
            if (entityList != null && !entityList.isEmpty()) {
                // A header is added only when the section has at least one match.
                list.add(getContext().getString(R.string.constant_group));
                list.addAll(entityList);
            }
        }

        final void searchPhoneContact(List<Object> list, String key) {
            List<SearchEntity> entityList = searchManager.searchGlobalPhoneContact(key);
            if (entityList != null && !entityList.isEmpty()) {
                list.add(GlobalSearchView.this.getContext().getString(R.string.phone_contact));
                list.addAll(entityList);
            }
        }

        final void searchPublicNo(List<Object> list, String key) {
            List<SearchEntity> entityList = searchManager.searchGlobalPublic(key);
            if (entityList != null && !entityList.isEmpty()) {
                list.add(GlobalSearchView.this.getContext().getString(R.string.public_account));
                list.addAll(entityList);
            }
        }

        @Override
        public void cancelSearch() {
            // Puts the button back to content type 1 before the outer view cancels the running
            // search.
            searchButton.setContentType(1);
            cancel();
        }
    }

    @Override
    protected void insertData(List<?> list, String tag) {
        // Base-search results replace the empty item and are grouped under the contacts heading.
        searchAdapter.setEmptyItemEnable(false);
        searchButton.setContentType(1);
        getDataList().addGroupDataAll(R.string.contacts, list);
    }

    /**
     * groupHeadFetcher is created with the row builder. localFetcher and pFetcher are created on
     * the first row of type 5 or 6 and reused for later rows.
     */
    private class GlobalBuildDataView extends SearchView.SearchBuildDataView {
        private GroupHeadFetcher groupHeadFetcher = new GroupHeadFetcher(LocContext.getContext());
        private LocalImageFetcher localFetcher;
        private PublicHeadFetcher pFetcher = null;

        @Override
        public void buildItem(ConversationViewHolder holder, final SearchEntity entity, int itemPosition) {
            // Every bind resets text and visibility, so a reused holder does not keep widgets from
            // a row of another type. callIcon is null-checked because the holder may not have one.
            holder.name.setText(entity.getTitle());
            holder.info.setText(entity.getDescription());
            holder.statusImg.setVisibility(View.INVISIBLE);
            holder.time.setVisibility(View.GONE);
            holder.count.setVisibility(View.GONE);
            holder.espaceIcon.setVisibility(View.GONE);
            holder.headImg.setVisibility(View.VISIBLE);
            if (holder.callIcon != null) {
                holder.callIcon.setVisibility(View.GONE);
            }
            // The listener captures this row's entity, so a tap routes through onClickEntity,
            // which subclasses can override.
            holder.conversationLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    GlobalSearchView.this.onClickEntity(entity);
                }
            });
            //If it is a contact
            if (entity.getType() == 2 || entity.getType() == 1) {
                PersonalContact contact = getContact(entity.getObj());
                if (contact == null) {
                    contact = new PersonalContact();
                    if (entity.getType() == 1) {
                        contact.setEspaceNumber(entity.getJid());
                    } else {
                        contact.setContactId(entity.getJid());
                    }
                    CharSequence cs = entity.getTitle();
                    contact.setName(cs != null ? cs.toString() : "");
                    ContactCache.getIns().addStranger(contact);
                }
                // Contact info replaces the description only when the description is a String.
                GlobalSearchView.this.getView(contact, holder, headFetcher, entity.getDescription() instanceof String);
            } else if (entity.getType() == 3 || entity.getType() == 4) {
                // Type 3 gives fetcherType 0 and type 4 gives 1. A payload that is not a
                // ConstGroup reaches getView as null.
                GlobalSearchView.this
                        .getView(getGroup(entity.getObj()), holder, groupHeadFetcher, entity.getType() == 3 ? 0 : 1);
            } else if (entity.getType() == 5) {
                if (localFetcher == null) {
                    localFetcher = new LocalImageFetcher(getContext());
                }

                if (holder.callIcon != null) {
                    holder.callIcon.setVisibility(View.VISIBLE);
                    // The payload is read again at tap time. Without numbers, the tap is only
                    // logged and no call dialog opens.
                    holder.callIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PhoneContact pContact = getPhoneContact(entity.getObj());
                            if (pContact == null || pContact.getNumbers() == null) {
                                Logger.debug("eSpaceApp", "phone_contact, number is null");
                            } else {
                                DialogUtil.showCallDialog(context, pContact);
                                Logger.debug("eSpaceApp", "phone_contact, number exist ");
                            }
                        }
                    });
                } else {
                    Logger.debug("[Contact]", "holder.callIcon = null");
                }

                PhoneContact pContact = getPhoneContact(entity.getObj());
                if (pContact != null) {
                    // The description is replaced by the first phone number, but only when at
                    // least one number exists.
                    if (pContact.getNumbers() != null && pContact.getNumbers().size() > 0) {
                        String number = pContact.getNumbers().get(0).getNumber();
                        holder.info.setText(number);
                    }
                }

                GlobalSearchView.this.getView(localFetcher, getPhoneContact(entity.getObj()), holder);
            } else if (entity.getType() == 6) {
                if (pFetcher == null) {
                    pFetcher = new PublicHeadFetcher(getContext(), true);
                }
                GlobalSearchView.this.getView(pFetcher, getPublicAccount(entity.getObj()), holder);
            }
        }
    }

    /**
     * True for types 3 and 4.
     */
    protected boolean isGroup(int type) {
        return DefHandler.isGroupOrDiscuss(type);
    }

    protected void onClickEntity(SearchEntity entity) {
        final String activitySimpleName = getActivitySimpleName();
        DefHandler.onClickEntity(getContext(), entity, activitySimpleName);
    }

    /**
     * Loads the head, updates the status icon, and overwrites the info line only when showInfo is
     * true.
     */
    private void getView(PersonalContact contact, ConversationViewHolder holder,
            ContactHeadFetcher fetcher, boolean showInfo) {
        fetcher.loadHead(contact, holder.headImg, false);
        ContactUtil.handleStatusView(contact, holder.statusImg, true, true);

        if (showInfo) {
            ContactUtil.showInfo(contact, holder.info, true);
        }
    }

    /**
     * Like getContact, getPhoneContact and getPublicAccount, this returns the payload only when it
     * has the expected class and null otherwise. Each caller then checks for null or passes it on.
     */
    private ConstGroup getGroup(Object obj) {
        if (obj == null) {
            return null;
        }

        if (obj instanceof ConstGroup) {
            return (ConstGroup) obj;
        }
        return null;
    }

    private PersonalContact getContact(Object obj) {
        if (obj == null) {
            return null;
        }

        if (obj instanceof PersonalContact) {
            return (PersonalContact) obj;
        }

        return null;
    }

    private PhoneContact getPhoneContact(Object obj) {
        if (obj == null) {
            return null;
        }

        if (obj instanceof PhoneContact) {
            return (PhoneContact) obj;
        }

        return null;
    }

    private PublicAccount getPublicAccount(Object obj) {
        if (obj == null) {
            return null;
        }

        if (obj instanceof PublicAccount) {
            return (PublicAccount) obj;
        }

        return null;
    }

    private void getView(PublicHeadFetcher fetcher, PublicAccount pubAcc,
            ConversationViewHolder holder) {
        // With no public account, the head image is left as it was.
        if (pubAcc == null) {
            return;
        }
        fetcher.loadPubLogo(pubAcc, holder.headImg);
    }

    private void getView(LocalImageFetcher fetcher, PhoneContact contact,
            ConversationViewHolder holder) {
        if (contact == null) {
            return;
        }
        fetcher.loadLocalHeadPhoto(contact.getContactId(), holder.headImg, false);

        // The eSpace badge is shown only for phone contacts matched to an eSpace account.
        holder.espaceIcon.setVisibility(contact.isMatched() ? View.VISIBLE : View.GONE);
    }

    private void getView(ConstGroup group, ConversationViewHolder holder,
            GroupHeadFetcher headFetcher, int fetcherType) {
        // Without discuss-group ability, every group row gets the fixed group_head image. With it,
        // the fetcher loads the head, and fetcherType 0 (entity type 3) also keeps the status
        // image hidden.
        if (ContactLogic.getIns().getAbility().isDiscussGroupAbility()) {
            if (fetcherType == 0) {
                holder.statusImg.setVisibility(View.INVISIBLE);
            }

            headFetcher.loadHead(group, holder.headImg);
        } else {
            holder.headImg.setImageResource(com.huawei.espacev2.R.mipmap.group_head);
        }
    }
}
