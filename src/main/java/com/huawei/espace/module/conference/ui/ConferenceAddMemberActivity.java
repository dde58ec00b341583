/*
 * Lets the user pick conference members from a searchable member view and a phone-contact view,
 * shows the picks as a row of icons, and returns the final list to the caller as an activity
 * result. Input comes in the launch bundle: either a conference id, whose current members are
 * loaded, or a member list whose first entry is taken as the emcee. LocalLogic holds two member
 * lists and the firstVisible flag that decides which one edits go to. Every add, remove or number
 * change goes through it and is followed by notifyView, which rebuilds the icon grid and the count
 * on the done button. A handler carries results from the search view, the service connection and a
 * close broadcast, and the done button packs the lists into the result before the activity is
 * popped.
 */
package com.huawei.espace.module.conference.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.R;
import com.huawei.common.LocalBroadcast;
import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.contacts.CallNumberLogic;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.PhoneContact;
import com.huawei.data.entity.ConferenceEntity;
import com.huawei.data.entity.ConferenceMemberEntity;
import com.huawei.data.entity.People;
import com.huawei.data.entity.PhoneNumber;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.data.conference.ConferenceDataHandler;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.framework.ui.base.LocalContactViewHolder;
import com.huawei.espace.framework.ui.base.SlidingEvent;
import com.huawei.espace.framework.ui.base.SlidingGroupView;
import com.huawei.espace.function.VoipFunc;
import com.huawei.espace.module.conference.logic.AddUtil;
import com.huawei.espace.module.conference.logic.ConferenceAddMemberLogic;
import com.huawei.espace.module.conference.logic.ConferenceUtil;
import com.huawei.espace.module.conference.logic.OnAddMemberListener;
import com.huawei.espace.module.conference.logic.OnAddMemberReceiverListener;
import com.huawei.espace.module.group.adapter.MemberAddAdapter;
import com.huawei.espace.module.main.adapter.SearchPhoneAdapter;
import com.huawei.espace.module.search.ui.SearchPhoneView;
import com.huawei.espace.util.SizeUtil;
import com.huawei.espace.widget.dialog.ConfirmDialog;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espace.widget.dialog.NumberDialog;
import com.huawei.espace.widget.dialog.NumberSelectDialog;
import com.huawei.espace.widget.tab.TabButton;
import com.huawei.espace.widget.tab.TabUtil;
import com.huawei.os.ActivityStack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Serves as the OnAddMemberListener that OnAddMemberReceiverListener calls back, so search
 * broadcasts reach onSearchContact through that listener.
 */
public class ConferenceAddMemberActivity extends BaseActivity implements
        OnAddMemberListener {

    /** Add conference members layout */
    private SlidingGroupView memberGroupView;

    /** Added contacts list */
    private GridView contactsToAddGv;

    /** Added conferencing contacts view */
    private MemberAddAdapter addAdapter;

    /** List contacts */
    private SearchPhoneView searchPhoneView = null;

    /** Contacts prompt labels */
    private TextView addMemberHintView = null;

    /** Number selection dialog */
    private Dialog phoneSelectDialog;

    /** Dialogs dismissed on destroy */
    private List<Dialog> dialogList = new ArrayList<Dialog>();

    /**
     * Page with the member search. It is given the handler and the member lists during composition
     * and the service once it connects.
     */
    private SearchAddMemberView addMemberView;

    /**
     * Page for local phone contacts, taken from searchPhoneView and added to memberGroupView only
     * when message 12 arrives.
     */
    private View phoneView;

    private TabUtil tabUtil;

    /**
     * Tab buttons kept in step with the visible page of memberGroupView. The drag handler builds
     * them again if they are null or empty.
     */
    private List<TabButton> tabs;

    private ConferenceAddMemberLogic addMemberLogic = new ConferenceAddMemberLogic();

    /**
     * Holds all selection state for this screen. Every view is redrawn from its lists, so a change
     * made to the lists and not followed by notifyView stays invisible.
     */
    LocalLogic localLogic = new LocalLogic();

    /**
     * Message code sent by sipReceiver. The screen is then popped from the handler, not from
     * inside the receiver callback.
     */
    private static final int CLOSED = 21;

    /** Column width of an added member icon, in dp */
    private static final float COLUMN_WIDTH = 60F;

    /**
     * Forwards the broadcasts from onBroadcastReceive to this activity's onSearchContact.
     */
    OnAddMemberReceiverListener listener = new OnAddMemberReceiverListener(this);

    /**
     * Action names registered in initializeData. They are kept so onDestroy can unregister exactly
     * the same set.
     */
    private String[] broadCastNames;

    /**
     * Local broadcast action that causes the icon row to be redrawn. It is unregistered in
     * onDestroy.
     */
    private String[] localContactBroadcast;

    /**
     * Action that closes the screen through the CLOSED message. It is registered and unregistered
     * with VoipFunc.
     */
    private String[] sipBroadcast;

    /** Members have been changed, prompted users to quit */
    private boolean operation = false;

    /**
     * Scroll container of the icon grid. notifyView scrolls it fully to the right so the newest
     * member stays visible.
     */
    private HorizontalScrollView horizontalScrollView;

    /**
     * Handler built without a looper, so it runs on the thread that creates the activity. This
     * lets results from the search view and the receivers touch views and state from one thread.
     */
    private final Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // New selection list from the search view
                case 0:
                    // Marks the screen as edited, so that back asks for confirmation from now on.
                    operation = true;
                    if (localLogic.firstVisible) {
                        // Stores the message's list object itself as the working list, not a copy,
                        // so later edits here act on that same list object.
                        localLogic.newSelectMembers = (List<ConferenceMemberEntity>) msg.obj;
                        notifyView(AddUtil.trans(localLogic.newSelectMembers));
                    } else {
                        localLogic.selectMembers = (List<ConferenceMemberEntity>) msg.obj;
                        notifyView(AddUtil.trans(localLogic.selectMembers));
                    }
                    break;
                // Open the full list of selected members
                case 2:
                    // Copies the working list, so the next activity gets its own list instead of
                    // the one this screen keeps editing.
                    List<ConferenceMemberEntity> listEntity = new ArrayList<ConferenceMemberEntity>();
                    Bundle bun = new Bundle();
                    if (localLogic.firstVisible) {
                        listEntity.addAll(localLogic.newSelectMembers);
                    } else {
                        listEntity.addAll(localLogic.selectMembers);
                    }
                    bun.putSerializable(
                            "conference_member_list",
                            (Serializable) listEntity);
                    // firstVisible is sent as the isManager flag. The result comes back through
                    // onActivityResult with request code 1.
                    bun.putBoolean("isManager",
                            localLogic.firstVisible);
                    ConferenceUtil.skipActivityForRusult(
                            ConferenceAddMemberActivity.this,
                            MoreAddMemberActivity.class, bun,
                            1);
                    break;
                // Service connected: add the search pages
                case 12:
                    // Runs only after the service connects (see onEspaceServiceConnected), because
                    // the search page needs the service first. The search page is added before the
                    // phone page, which fixes the page order.
                    memberGroupView.addView(addMemberView.buildView());
                    memberGroupView.addView(phoneView);
                    break;
                case CLOSED:
                    // After the popup this case falls through into default, which does nothing.
                    ActivityStack.getIns().popup(ConferenceAddMemberActivity.this);
               default:
                   break;
            }
        }
    };

    @Override
    public void initializeData() {
        // The bundle is optional. Without it localLogic keeps empty lists, firstVisible stays
        // false and emcee stays null.
        Bundle bundle = getIntent().getBundleExtra(
                "intent_transfer_key");
        if (bundle != null) {
            localLogic.parseBundle(bundle);
        }

        broadCastNames = new String[] { "com.huawei.espace.service.search" };
        // Search broadcasts reach onBroadcastReceive and are passed on through listener to
        // onSearchContact.
        registerBroadcast(broadCastNames);

        localContactBroadcast = new String[] { "com.huawei.espace.module.update_contact_view" };
        LocalBroadcast.getIns().registerBroadcast(localReceiver,
                localContactBroadcast);

        sipBroadcast = new String[] { "{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4105" };
        VoipFunc.getIns().registerBroadcast(sipReceiver, sipBroadcast);
    }
    /**
     * Redraws the icon row from the working list when the contact view update action arrives. Data
     * that is null or of another type is ignored.
     */
    private final BaseReceiver localReceiver = new BaseReceiver() {
        public void onReceive(String action,
                com.huawei.common.abs.BaseData data) {
            if (data == null
                    || !(data instanceof com.huawei.common.LocalBroadcast.ReceiveData)) {
                return;
            }

            LocalBroadcast.ReceiveData receiveData = (com.huawei.common.LocalBroadcast.ReceiveData) data;

            if ("com.huawei.espace.module.update_contact_view"
                    .equals(receiveData.action)) {
                // The redraw touches views, so it is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        notifyView(AddUtil.trans(localLogic.firstVisible ? localLogic.newSelectMembers
                                : localLogic.selectMembers));
                    }
                });
            }
        }

    };

    /**
     * Only forwards the action as a CLOSED message. The popup itself then happens in the handler.
     */
    private BaseReceiver sipReceiver = new BaseReceiver() {
        public void onReceive(String action, BaseData data) {
            if ("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4105".equals(action)) {
                myHandler.sendEmptyMessage(CLOSED);
            }
        }
    };

    @Override
    public void initializeComposition() {
        this.tabUtil = new TabUtil();
        this.addMemberView = new SearchAddMemberView(this);
        // Set before any findViewById call, since every view lookup below depends on this layout.
        setContentView(com.huawei.espacev2.R.layout.conference_add_member);
        addMemberHintView = (TextView) findViewById(com.huawei.espacev2.R.id.please_add_hint);
        setTitle(getString(R.string.add_contact));
        setRightBtn(R.string.btn_done, completeListener);
        memberGroupView = (SlidingGroupView) findViewById(com.huawei.espacev2.R.id.selectContactGroupView);
        // Needs addMemberView, created above, and passes the lists, emcee and count that
        // parseBundle filled in.
        sendNewConfMemberList();

        addMemberView.setHandler(myHandler);
        horizontalScrollView = (HorizontalScrollView) findViewById(com.huawei.espacev2.R.id.scrollview);
        // Existing conference: selections go to the list of new members
        if (localLogic.firstVisible) {
            // With firstVisible set, the search view is told to put its selections into the list
            // of new members.
            addMemberView.setAddNewListFlag(true);
        }

        SearchPhoneAdapter searchPhoneAdapter = new SearchPhoneAdapter(this,
                phoneItemListener);
        searchPhoneView = new SearchPhoneView(this, searchPhoneAdapter);

        phoneView = searchPhoneView.getPhoneView();
        // At the end of each drag, the tab given by intParam is marked as selected.
        memberGroupView.registerDragEvent(new SlidingEvent() {
            @Override
            public void onSlidingStart() {

            }

            @Override
            public void onSlidingEnd(SlidingEvent.SlidingMotionEvent messageEvent) {
                if (tabs == null || tabs.isEmpty()) {
                    tabs = tabUtil.initSearchTabs(ConferenceAddMemberActivity.this,
                            memberGroupView);
                }
                TabUtil.setSelectedTab(tabs, messageEvent.intParam);
            }

        });
        // Tabs are built once here and marked with the current screen, so the tab row matches the
        // page before any drag.
        tabs = tabUtil.initSearchTabs(this, memberGroupView);
        TabUtil.setSelectedTab(tabs, memberGroupView.getCurrentScreen());
        contactsToAddGv = (GridView) findViewById(com.huawei.espacev2.R.id.contacts_added_gv);
        initReconnect(com.huawei.espacev2.R.id.layout_detail);
        // The first icon row is built from newSelectMembers whatever the mode. onResume then
        // redraws it from the list that matches the mode.
        initAddMemberAdapter(AddUtil.trans(localLogic.newSelectMembers));
        
        initAddedMemberView(localLogic.newSelectMembers.size());
    }

    private void updateRightButton() {
        // Builds a label like the done text plus "(4/5)" for 4 selected with a limit of 5. The
        // count comes from curSelectedMemberCount and the limit from the user's own info.
        StringBuffer rightBtn = new StringBuffer();
        rightBtn.append(getString(R.string.btn_done));
        int maxConfMember = ContactLogic.getIns().getMyOtherInfo()
                .getMaxConfMember();
        rightBtn.append("(").append(localLogic.curSelectedMemberCount()).append("/")
                .append(maxConfMember).append(")");
        setRightBtn(rightBtn.toString());
    }

    @Override
    protected void onBack() {
        // After any edit, back asks for confirmation. Without edits the lists are cleared and the
        // screen closes at once.
        if (operation) {
            showDialog(getString(R.string.cancel_add_contact));
        } else {
            localLogic.clear();
            super.onBack();
        }
    }

    /**
     * Hides the icon grid and shows the hint. The adapter and the lists are left as they are.
     */
    private void removeMembersFromView() {
        contactsToAddGv.setVisibility(View.GONE);
        addMemberHintView.setVisibility(View.VISIBLE);
    }

    private void addDialog(Dialog dialog) {
        this.dialogList.add(dialog);
    }

    /**
     * Dismisses each dialog that is not null, then drops the list, so a second call returns at the
     * first check.
     */
    private void clearDialog() {
        if (dialogList == null || dialogList.isEmpty()) {
            return;
        }
        for (Dialog dialog : dialogList) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        dialogList = null;
    }

    @Override
    protected void onDestroy() {
        // Dialogs are dismissed before super.onDestroy so none stays attached to the finished
        // window.
        clearDialog();
        if (searchPhoneView != null) {
            searchPhoneView.clear();
        }
        if (addMemberView != null) {
            addMemberView.closeSearch();
        }

        // Undoes the three registrations made in initializeData, each on the same bus it was
        // registered with.
        unRegisterBroadcast(broadCastNames);
        LocalBroadcast.getIns().unRegisterBroadcast(localReceiver,
                localContactBroadcast);
        VoipFunc.getIns().unRegisterBroadcast(sipReceiver, sipBroadcast);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // In the mode without firstVisible, selectMembers is shown only when it has at least one
        // entry. In every other case newSelectMembers is shown.
        if (!localLogic.firstVisible && localLogic.selectMembers.size() >= 1) {
            notifyView(AddUtil.trans(localLogic.selectMembers));
        } else {
            notifyView(AddUtil.trans(localLogic.newSelectMembers));
        }
        searchPhoneView.notifyAdapter();
        super.onResume();
    }

    /**
     * Tells whether the element is already among the selections. The decision is made by
     * addMemberLogic from both lists, the mode flag and the emcee.
     */
    private boolean isIconDelete(Object element) {
        return addMemberLogic.isIconDelete(element, localLogic.selectMembers,
                localLogic.newSelectMembers, localLogic.firstVisible, localLogic.emcee);
    }

    /**
     * Picks the icon style for the element from the same inputs as isIconDelete, so the icon and
     * the tap action agree.
     */
    private int getIconStyle(Object element) {
        return addMemberLogic.getIconStyle(element, localLogic.selectMembers,
                localLogic.newSelectMembers, localLogic.firstVisible, localLogic.emcee);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through onBack, so unsaved edits are confirmed first, and the key is
        // reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Confirm dialog. Only its right button is given a listener here, which clears both lists and
     * pops the screen. No result is set, so nothing is returned to the caller.
     */
    private void showDialog(String message) {
        ConfirmDialog dialog = new ConfirmDialog(this, message);
        dialog.setRightButtonListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                localLogic.clear();
                ActivityStack.getIns().popup(ConferenceAddMemberActivity.this);
            }
        });
        dialog.show();
    }

    private void setIntentData(List<ConferenceMemberEntity> memberList) {
        // AddUtil.handle runs on the list before it is placed in the intent. The list is attached
        // as Serializable under intent_transfer_key with RESULT_OK.
        AddUtil.handle(memberList);
        Intent intent = new Intent();
        intent.putExtra("intent_transfer_key",
                (Serializable) memberList);
        setResult(RESULT_OK, intent);
    }

    /**
     * Binds each phone-contact row and turns taps on its call icon into adding, renumbering or
     * removing that contact.
     */
    private final SearchPhoneAdapter.OnSearchListener phoneItemListener = new SearchPhoneAdapter.OnSearchListener() {

        @Override
        public void getView(LocalContactViewHolder holder,
                final PhoneContact localMemberInfo) {
            holder.callView.setVisibility(View.VISIBLE);
            holder.callImage.setVisibility(View.VISIBLE);

            // The icon shows whether the contact is already added
            int iconStyle = getIconStyle(localMemberInfo);
            ConferenceAddMemberLogic.setBuildIcon(iconStyle,
                    holder.callImage, holder.callImage);

            // isDelete is read when the row is bound. The click handler uses that value, which
            // stays correct only because every change calls notifyAdapter and rebinds the rows.
            final boolean isDelete = isIconDelete(localMemberInfo);
            holder.callView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (isDelete) {
                        // Tapping a contact that is already added removes it by contact id from
                        // the working list, then redraws the icons and the rows.
                        localLogic.removeSelectContact(localMemberInfo);
                        notifyView(AddUtil.trans(localLogic.firstVisible ? localLogic.newSelectMembers
                                : localLogic.selectMembers));
                        searchPhoneView.notifyAdapter();
                    } else {
                        // A contact with no numbers gets a toast and no dialog.
                        List<PhoneNumber> li = LocalUtil.getNumbers(localMemberInfo);
                        if (li == null || li.isEmpty()) {
                            DialogUtil.showToast(
                                    ConferenceAddMemberActivity.this,
                                    R.string.contact_null_num);
                            return;
                        }
                        showSelectNumDialog(localMemberInfo);
                    }
                }
            });
        }

        @Override
        public void onUp(PhoneContact localMemberInfo) {
            // Opens the number dialog for the contact directly, without the empty-number check
            // made in getView.
            showSelectNumDialog(localMemberInfo);
        }

        private void showSelectNumDialog(PhoneContact localMemberInfo) {
            // For a contact already added, the position comes from addMemberLogic just after
            // isIconDelete runs. The number stored at that position is then passed on so the
            // dialog can mark it.
            boolean isDelete = isIconDelete(localMemberInfo);
            String str = null;
            int position = -1;
            if (isDelete) {
                position = addMemberLogic.getPositionInList();
                str = localLogic.getNumber(position);
            }
            List<PhoneNumber> li = null;
            // For a matched contact, the numbers of the cached personal contact found by its id
            // are used first. If there are none, the phone contact's own numbers are used.
            if (localMemberInfo.isMatched()) {
                PersonalContact o = queryByAccount(localMemberInfo.geteSpaceId());
                li = new CallNumberLogic().getEspaceNumberAndLocalNumber(o);
            }

            if (li == null || li.isEmpty()) {
                li = LocalUtil.getNumbers(localMemberInfo);
            }
           
            // A second dialog is not opened while one is still showing.
            if (phoneSelectDialog == null || !phoneSelectDialog.isShowing()) {
                String name = LocalUtil.getName(localMemberInfo);
                long contactId = LocalUtil.getContactId(localMemberInfo);
                select(li, name, contactId, str, position);
            }
        }

        private PersonalContact queryByAccount(String account) {
            return ContactCache.getIns().getContactByAccount(account);
        }
    };

    private void select(List<PhoneNumber> numberList, final String name,
            final long contactId, String selectedNum, final int position) {
        // The limit is checked before the dialog opens, but only for a new member: replacing the
        // number of an existing member (position != -1) adds no one.
        if (position == -1 && localLogic.isOverflow()) {
            DialogUtil.showToast(this, R.string.ctc_num_over_tip);
            return;
        }
        // An empty or null number list only writes a debug log. No dialog opens.
        if (numberList == null || numberList.isEmpty()) {
            Logger.debug("eSpaceApp", "phone number list empty or null!");
            return;
        }
        NumberSelectDialog numberDialog = new NumberSelectDialog(this,
                getString(R.string.dialog_number_select));
        // Mark the number currently in use as selected
        numberDialog.setData(
                new ArrayList<PhoneNumber>(numberList), selectedNum);
        numberDialog.addNumberSelectListener(new NumberDialog.NumberListener() {

            @Override
            public void onNumberSelect(PhoneNumber number) {
                String num = number.getNumber();
                // A number already held by the emcee or by a selection gets a toast, and nothing
                // changes.
                if (localLogic.getSelectNum(num)) {
                    DialogUtil.showToast(ConferenceAddMemberActivity.this,
                            R.string.checkifdup);
                    return;
                }
                // Already added member: replace its number
                if (position != -1 && !localLogic.isEmpty()) {
                    localLogic.setNumber(position, num);
                } else {
                    // Add a new conference member
                    setConfMemberEntity(number, contactId, name);
                }
                operation = true;
            }
        });


        numberDialog.show();
        // The dialog is kept to block a second one and is queued so clearDialog dismisses it on
        // destroy.
        this.phoneSelectDialog = numberDialog;
        addDialog(phoneSelectDialog);
    }

    /**
     * Adds the selected number as a new member and refreshes the views
     */
    private void setConfMemberEntity(PhoneNumber number, long contactId,
            String name) {
        // The new entity goes to the end of the working list. The rows are refreshed after that so
        // this contact's icon changes.
        ConferenceMemberEntity entity = LocalUtil.convert(number, contactId, name);
        if (localLogic.firstVisible) {
            localLogic.newSelectMembers.add(entity);
            notifyView(AddUtil.trans(localLogic.newSelectMembers));
        } else {
            localLogic.selectMembers.add(entity);
            notifyView(AddUtil.trans(localLogic.selectMembers));
        }
        searchPhoneView.notifyAdapter();
    }

    /**
     * Initialize the view of added member icons
     * 
     * @param size
     *        Number of added members
     */
    private void initAddedMemberView(int size) {
        // Width is size columns plus half a column. For example, 120 px columns and 3 members give
        // 120 * 3 + 60 = 420 px. No stretch and no spacing keep each icon at exactly one column
        // width.
        int capsuleSize = SizeUtil.dipToPx(COLUMN_WIDTH);
        LinearLayout.LayoutParams parames = new LinearLayout.LayoutParams(
                (int) (capsuleSize * size + 0.5 * capsuleSize),
                LinearLayout.LayoutParams.MATCH_PARENT);
        contactsToAddGv.setLayoutParams(parames);
        contactsToAddGv.setColumnWidth(capsuleSize);
        contactsToAddGv.setHorizontalSpacing(0);
        contactsToAddGv.setStretchMode(GridView.NO_STRETCH);
        contactsToAddGv.setNumColumns(size);
        // Uses the adapter field, so initAddMemberAdapter must run before this whenever the list
        // changes.
        contactsToAddGv.setAdapter(addAdapter);
    }

    private void initAddMemberAdapter(final List<PersonalContact> list) {
        // A new adapter is created on every redraw. The click listener captures the list that this
        // adapter shows.
        addAdapter = new MemberAddAdapter(this, list);
        addAdapter.setOnMemberClickListener(new MemberAddAdapter.OnMemberClickListener() {

            @Override
            public void onMemberClick(int position) {
                // The position is checked against the shown list, then removed from the working
                // list by index. Both the search views and the back confirmation are updated
                // afterwards.
                if (position < list.size()) {
                    localLogic.remove(position);
                    if (localLogic.firstVisible) {
                        notifyView(AddUtil.trans(localLogic.newSelectMembers));
                    } else {
                        notifyView(AddUtil.trans(localLogic.selectMembers));
                    }

                    addMemberView.notifyAdapter();
                    searchPhoneView.notifyAdapter();
                    operation = true;
                }
            }
        });
    }

    /**
     * Rebuilds the adapter and the grid, toggles between the icon grid and the hint, and refreshes
     * the done count. Every change to the lists ends here.
     */
    private void notifyView(List<PersonalContact> list) {
        initAddMemberAdapter(list);
        initAddedMemberView(list.size());
        if (list.isEmpty()) {
            contactsToAddGv.setVisibility(View.GONE);
            addMemberHintView.setVisibility(View.VISIBLE);
        } else {
            contactsToAddGv.setVisibility(View.VISIBLE);
            addMemberHintView.setVisibility(View.GONE);
            // The scroll is posted so it runs after the grid gets its new width.
            myHandler.post(new Runnable() {
                @Override
                public void run() {
                    horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
                }
            });
        }
        updateRightButton();
    }

    private void sendNewConfMemberList() {
        // Passes the loaded state to the search view. It must run after parseBundle, since it only
        // hands over those fields and lists.
        int addFlag = localLogic.addedMemberCount;
        ConferenceMemberEntity cand = localLogic.emcee;
        List<ConferenceMemberEntity> confMemberList = localLogic.selectMembers;
        List<ConferenceMemberEntity> newConfMemberList = localLogic.newSelectMembers;
        addMemberView.setMembers(confMemberList, newConfMemberList, cand, addFlag);
    }

    /**
     * Removes the index box of the search view
     */
    @Override
    public void clearData() {
        if (addMemberView != null) {
            addMemberView.removeIndexBox();
        }
    }

    @Override
    public void onEspaceServiceConnected() {
        // The service is handed to the search view before message 12 adds that view as a page.
        addMemberView.initService(getService());
        myHandler.sendEmptyMessage(12);
    }

    @Override
    public void onBroadcastReceive(LocalBroadcast.ReceiveData rd) {
        listener.onSearchContact(rd);
    }

    @Override
    public void onSearchContact(LocalBroadcast.ReceiveData rd) {
        addMemberView.optSearchCoBroadcast(rd);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with no data is ignored, so the lists stay as they were.
        if (data == null) {
            return;
        }

        switch (requestCode) {
            case 1:
                Serializable serializable = data
                        .getSerializableExtra("intent_transfer_key");
                List<ConferenceMemberEntity> members = null;
                if (serializable != null) {
                    // The extra is cast without a check. A missing extra leaves members null,
                    // which onCreateConference treats as an empty result.
                    members = (List<ConferenceMemberEntity>) serializable;
                }
                onCreateConference(members);
                break;
           default:
               break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * An empty or missing result empties the working list and hides the icons. Any other result
     * replaces the working list.
     */
    void onCreateConference(List<ConferenceMemberEntity> list) {
        if (list == null || list.isEmpty()) {
            // Replaces the working list with an empty one. The other list stays as it is.
            localLogic.addAll(new ArrayList<ConferenceMemberEntity>());
            removeMembersFromView();
        } else {
            localLogic.addAll(list);
        }
        // Only the search view is refreshed here. The icon grid is redrawn on onResume.
        addMemberView.notifyAdapter();
    }

    /**
     * Finishes the selection: it either refuses with a toast or sets the result and pops the
     * screen.
     */
    private final View.OnClickListener completeListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ConferenceEntity entity = ConferenceDataHandler.getIns().getConference(
                    localLogic.confId);
            // Conference with getIsFiltered() equal to 1 counts as filtered. A conference that
            // cannot be found counts as not filtered.
            boolean confFiltered = entity != null ? (entity.getIsFiltered() == 1 ? true : false) : false;
           
            // A filtered conference accepts only one new member
            boolean needToShowToast = confFiltered && localLogic.newSelectMembers.size() > 1;
            if (needToShowToast) {
                DialogUtil.showToast(ConferenceAddMemberActivity.this,
                        getString(R.string.add_member_onlyone));
            } else {
                ContactLogic.getIns().clearEnterpriseStatus();
                // When addedMemberCount is 8, the result is the existing members followed by the
                // new ones, in that order.
                if (localLogic.addedMemberCount == 8) {
                    // Return both the existing and the new members
                    List<ConferenceMemberEntity> list = new ArrayList<ConferenceMemberEntity>();
                    list.addAll(localLogic.selectMembers);
                    list.addAll(localLogic.newSelectMembers);
                    setIntentData(list);
                } else {
                    // Otherwise put the emcee back at the head of the list
                    if (localLogic.firstVisible) {
                        setIntentData(localLogic.newSelectMembers);
                    } else {
                        // Puts back the emcee that parseBundle left out. For example, input [A, B,
                        // C] gives selectMembers [B, C]; after adding D the result is [A, B, C,
                        // D].
                        localLogic.selectMembers.add(0, localLogic.emcee);
                        setIntentData(localLogic.selectMembers);
                    }
                }
                ActivityStack.getIns().popup(ConferenceAddMemberActivity.this);
            }
        }
   };

    /**
     * Static helpers that read contact fields and build member entities. They keep no state.
     */
    static class LocalUtil {
        private LocalUtil() {

        }

        static ConferenceMemberEntity convert(PhoneNumber n, long id, String name) {
            // The contact id is stored as a string in People, and removeSelectContact later
            // matches members against it the same way.
            People p = new People(null, null, String.valueOf(id));
            ConferenceMemberEntity entity = new ConferenceMemberEntity(p, name, n.getNumber());
            // Every member added from this screen gets status 2.
            entity.setStatus(2);
            return entity;
        }

        static List<PhoneNumber> getNumbers(PhoneContact p) {
            return p.getNumbers();
        }

        static long getContactId(PhoneContact p) {
            return p.getContactId();
        }

        static String getName(PhoneContact c) {
            return c.getName();
        }

        static int getCapsuleSize() {
            // Screen width minus 10.
            int screenWidth = DeviceManager.getScreenWidth();
            return screenWidth - 10;
        }
    }
    
    /**
     * Selection state. selectMembers holds existing or passed members and newSelectMembers holds
     * additions. firstVisible decides which one is the working list that add, remove, setNumber
     * and getNumber act on.
     */
    static class LocalLogic {
        String confId;

        ConferenceMemberEntity emcee;

        /**
         * Read from the AddMemberNum extra, with 0 as the default. The value 8 changes how lists
         * are parsed, counted and returned.
         */
        int addedMemberCount = 0;

        boolean firstVisible;

        private List<ConferenceMemberEntity> selectMembers = new ArrayList<ConferenceMemberEntity>();

        private List<ConferenceMemberEntity> newSelectMembers = new ArrayList<ConferenceMemberEntity>();

        /**
         * A bundle with conference_id loads that conference's members into selectMembers, sets
         * firstVisible and leaves emcee null. Without it, the passed list's first entry becomes
         * emcee. With a count of 8 the whole list goes to selectMembers; otherwise only entries
         * from index 1 on go there.
         */
        void parseBundle(Bundle bundle) {
            List<ConferenceMemberEntity> list = new ArrayList<ConferenceMemberEntity>();
            confId = bundle.getString("conference_id");
            if (confId != null) {
                ConferenceEntity conf = ConferenceDataHandler.getIns().getConference(confId);
                if (conf!= null) {
                    // A conference id that cannot be found still turns on firstVisible, with no
                    // existing members.
                    list.addAll(conf.getConfMemberList());
                }
                firstVisible = true;
                selectMembers.addAll(list);
            } else {
                addedMemberCount = bundle.getInt(
                        "AddMemberNum", 0);
                Serializable objs = bundle
                        .getSerializable("conference_member_list");

                List<ConferenceMemberEntity> tmpLi = null;
                if (objs != null) {
                    tmpLi = (List<ConferenceMemberEntity>) objs;
                }
                if (tmpLi != null) {
                    list.addAll(tmpLi);
                }
                if (!list.isEmpty()) {
                    emcee = list.get(0);
                }
                if (8 == addedMemberCount) {
                    firstVisible = true;
                    selectMembers.addAll(list);
                } else {
                    firstVisible = false;
                    // Skip the emcee at index 0
                    int s = list.size();
                    // A list of 0 or 1 entries leaves selectMembers empty. For example, [A, B, C]
                    // becomes [B, C].
                    if (s > 1) {
                        for (int i = 1; i < s; i++) {
                            selectMembers.add(list.get(i));
                        }
                    }
                }
            }
        }

        /**
         * Replaces the contents of the working list in place. The caller's list is copied, not
         * stored.
         */
        void addAll(List<ConferenceMemberEntity> list) {
            if (firstVisible) {
                newSelectMembers.clear();
                newSelectMembers.addAll(list);
            } else {
                selectMembers.clear();
                selectMembers.addAll(list);
            }
        }

        void remove(int position) {
            if (firstVisible) {
                newSelectMembers.remove(position);
            } else {
                selectMembers.remove(position);
            }
        }

        /**
         * Matches by the contact id as a string and removes only the first match. For example, id
         * 42 removes the first member whose contact id prints as 42.
         */
        private void removeSelectContact(PhoneContact localMemberInfo) {
            long lo = LocalUtil.getContactId(localMemberInfo);
            String s = String.valueOf(lo);
            Iterator<ConferenceMemberEntity> iterator;
            if (firstVisible) {
                iterator = newSelectMembers.iterator();
            } else {
                iterator = selectMembers.iterator();
            }
            while (iterator.hasNext()) {
                ConferenceMemberEntity m = iterator.next();
                if (s.equals(String.valueOf(m.getContactId()))) {
                    iterator.remove();
                    break;
                }
            }
        }

        /**
         * With firstVisible, existing members that have left are skipped, so 3 existing with 1
         * left plus 2 new gives 4. Without it, selectMembers has no emcee, so 1 is added: 3
         * selected plus 0 new gives 4.
         */
        int curSelectedMemberCount() {
            int size = selectMembers.size();
            if (firstVisible) {
                size = 0;
                for (ConferenceMemberEntity m : selectMembers) {
                    if (!m.isLeave()) {
                        size++;
                    }
                }
            }
            size += newSelectMembers.size();
            if (8 == addedMemberCount) {
                return size;
            } else {
                if (!firstVisible) {
                    size++;
                }
                return size;
            }
        }

        boolean isOverflow() {
            int curSelected = curSelectedMemberCount();
            int maxConfMember = ContactLogic.getIns().getMyOtherInfo().getMaxConfMember();
            // Overflow starts at the limit itself. With a limit of 5 and 5 counted, no new member
            // may be added.
            return curSelected >= maxConfMember;
        }

        /**
         * True only if both lists are empty, whatever the mode.
         */
        boolean isEmpty() {
            return selectMembers.isEmpty() && newSelectMembers.isEmpty();
        }

        /**
         * Changes the number on the entity object already in the working list. No view is redrawn
         * here.
         */
        void setNumber(int position, String num) {
            if (firstVisible) {
                newSelectMembers.get(position).setNumber(num);
            } else {
                selectMembers.get(position).setNumber(num);
            }
        }

        String getNumber(int position) {
            if (firstVisible) {
                return newSelectMembers.get(position).getNumber();
            } else {
                return selectMembers.get(position).getNumber();
            }
        }

        void clear() {
            selectMembers.clear();
            newSelectMembers.clear();
        }

        /**
         * Checks the emcee first. With firstVisible, both lists are searched, new members first;
         * otherwise only selectMembers is searched. Any match means the number is already taken.
         */
        boolean getSelectNum(String num) {

            if (emcee != null && num.equals(emcee.getNumber())) {
                return true;
            }

            boolean containInOne = false;
            if (firstVisible) {
                containInOne = AddUtil.containBy(num, newSelectMembers);
                if (containInOne) {
                    return true;
                } else {
                    containInOne = AddUtil.containBy(num, selectMembers);
                }
            } else {
                containInOne = AddUtil.containBy(num, selectMembers);
            }
            return containInOne;
        }

    }
}
