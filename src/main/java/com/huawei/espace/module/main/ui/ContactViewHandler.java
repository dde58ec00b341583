/*
 * Drives the contacts screen, which has three pages (server teams, fixed groups and phone
 * contacts) sharing one list view and selected from a tab grid. Loading runs on a single worker
 * thread through ThreadManager, and results come back as messages to `handler`, which swaps
 * adapter data on the thread that built this object. Phone-contact search results arrive
 * separately through `searchHander`; both handlers and `updateIndexView` share `dataList` under
 * its lock. The phone-number matching flow prompts the user once, sends numbers to the service in
 * batches, and counts responses before showing a single toast. `clearContactsData` undoes the
 * listener and observer registrations made in the constructor.
 */
package com.huawei.espace.module.main.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.ContentObserver;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.common.CommonVariables;
import com.huawei.data.ConstGroup;
import com.huawei.data.GetCountryResp;
import com.huawei.data.MatchMobileResp;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.common.RequestErrorCodeHandler;
import com.huawei.espace.data.entity.ContactTeam;
import com.huawei.espace.data.entity.LocalContact;
import com.huawei.espace.data.proc.responsedata.UpdateContactResp;
import com.huawei.espace.data.selfinfo.SelfData;
import com.huawei.espace.data.selfinfo.SelfDataHandler;
import com.huawei.espace.framework.application.EspaceApp;
import com.huawei.espace.framework.common.EventHandler;
import com.huawei.espace.framework.common.ThreadManager;
import com.huawei.espace.framework.ui.handler.SlidingHandler;
import com.huawei.espace.function.ContactFunc;
import com.huawei.espace.function.LocalContactFunc;
import com.huawei.espace.function.SelfInfoFunc;
import com.huawei.espace.module.main.adapter.ContactGroupAdapter;
import com.huawei.espace.module.main.adapter.GroupAdapter;
import com.huawei.espace.module.main.adapter.PhoneAdapter;
import com.huawei.espace.module.main.adapter.TabAdapter;
import com.huawei.espace.module.main.adapter.TeamAdapter;
import com.huawei.espace.module.main.logic.EspaceContactLogic;
import com.huawei.espace.module.main.logic.LocalContactLogic;
import com.huawei.espace.widget.ComputeGridView;
import com.huawei.espace.widget.ListViewIndex;
import com.huawei.espace.widget.NormalSlidingDrawer;
import com.huawei.espace.widget.ScrollLoadListView;
import com.huawei.espace.widget.dialog.NoticeBox;
import com.huawei.espace.widget.dialog.NoticeParams;
import com.huawei.espace.widget.search.ISearchLogic;
import com.huawei.espace.widget.search.SearchWidget;
import com.huawei.espacev2.R;

import java.util.ArrayList;
import java.util.List;

public class ContactViewHandler {
    /**
     * Number of team cells passed to `SlidingHandler.initGridLayout` when sizing the team grid.
     */
    private static final int TEAM_COUNT = 9;

    private final MainActivity context;

    private final LayoutInflater mInflater;

    private final EspaceContactLogic contactLogic;

    private View contactView;

    private TextView contactTitle;

    private ScrollLoadListView contactList;

    private ComputeGridView contactGridView;

    private GridView mTabGridView;

    private TextView indexBox;

    private PhoneAdapter phoneAdapter;

    private ImageView mTitleTriangleImage;

    private ListViewIndex indexView;

    private final LocalContactLogic localLogic;

    private TeamAdapter contactTeamAdapter;

    private WindowManager windowManager;

    private NormalSlidingDrawer drawer;

    private TabAdapter mTabAdapter;

    private static final int ESPACE_CONTACT_LOAD_FAILED = 5;

    public static final int MAX_SEND_NUMBER = 300;

    public static final int ESPACE_CONTACT_PAGE = 0;

    public static final int GROUP_CONTACT_PAGE = 1;

    public static final int LOCAL_CONTACT_PAGE = 2;

    public static final int LOCAL_CONTACT_OK = 3;

    public static final int LOCAL_CONTACT_LOAD = 4;

    public static final int LOCAL_NO_SET_MATCH = 0;

    public static final int LOCAL_SET_MATCH = 1;

    public static final int MSG_ESPACE_CONTACT_OK = 1;

    public static final int MSG_ESPACE_CONTACT_LOAD = 2;

    public static final int LOCAL_SET_NO_MATCH = 2;

    public static final int HEAD_LOAD_OK = 6;

    private static final int ESPACE_CONTACT_LOAD_NO_SORT = 6;

    /**
     * Which page the shared `contactList` is showing; the show* methods return early when asked
     * for the page already shown, so adapters are not reset or reloaded twice.
     */
    private int currentPage = ESPACE_CONTACT_PAGE;

    /**
     * Choice made in the match dialog, written to SelfData when that dialog is dismissed; it
     * starts as LOCAL_SET_NO_MATCH, so closing the dialog without pressing a button stores that
     * value.
     */
    private int isMatchLocal = LOCAL_SET_NO_MATCH;

    private SearchWidget searchWidget;

    /**
     * Holds the current search results; while it is non-empty the letter index stays hidden.
     * Guarded by its own monitor in `searchHander` and `updateIndexView`.
     */
    private final List<Object> dataList = new ArrayList<Object>();

    private Dialog mMatchLocalDialog;

    private ContentObserver localContactObserver;

    private LocalContactFunc.UpdateLocalContactListener updateLocalListener;

    private SelfInfoFunc.UpdateShowTypeListener showTypeListener;

    public ContactTeam currentTeam;

    private ContactGroupAdapter contactAdapter;

    private GroupAdapter groupAdapter;

    private SlidingHandler slidingHandler;

    private boolean isFirstLogin = false;

    /**
     * Package-visible flag; nothing in this class reads or writes it.
     */
    boolean titleIsDown = false;

    /**
     * Set when a server load is sent and cleared on success or failure, so `processFirstFail`
     * reports a failure only once per load.
     */
    protected boolean isLoadingContact = false;

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * constructs this object. what 0 restores the full phone list; what 1 shows the
     * `List<LocalContact>` carried in `msg.obj`.
     */
    private Handler searchHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Logger.debug("eSpaceApp", "what: " + msg.what);
            switch (msg.what) {
                case 0:
                    synchronized (dataList) {
                        dataList.clear();
                        // Clearing `dataList` first matters: `updateIndexView` shows the index
                        // only when no search results are held.
                        phoneAdapter.setDataSource(localLogic.getLocalContacts());
                        if (!phoneAdapter.isEmpty()) {
                            indexView.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 1:
                    synchronized (dataList) {
                        dataList.clear();
                        dataList.addAll((List<LocalContact>) msg.obj);
                        phoneAdapter.setDataSource(dataList);
                        // A filtered result list does not follow the index positions, so the
                        // letter strip is hidden.
                        indexView.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Receives load results from the worker thread and from `localLogic`, which is given this
     * handler, and applies them to adapters on the handler's looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Logger.debug("eSpaceApp", "what: " + msg.what);

            switch (msg.what) {
                case MSG_ESPACE_CONTACT_OK:
                    contactAdapter.setDataSource(contactLogic.getEspaceContacts());
                    break;
                // Full load done: clears the first-login flag, refreshes team contacts, groups and
                // teams, then resizes the grid and re-checks the selected team.
                case MSG_ESPACE_CONTACT_LOAD:
                    processFirstLogin();
                    contactAdapter.setDataSource(contactLogic.getEspaceContacts());
                    processGroup();
                    contactTeamAdapter.setDataSource(contactLogic.getContactTeams());
                    initContactGridViewLayout();
                    break;
                case LOCAL_CONTACT_OK:
                    // The flag comes from `notifyLocalDataRefresh`; true reloads using the stored
                    // match setting, false shows the indexed list as is and may offer the match
                    // prompt.
                    boolean isMatch = msg.getData().getBoolean("local_contact_match");
                    if (isMatch) {
                        loadLocalContacts(SelfDataHandler.getIns().getSelfData().getMatchMobile());
                    } else {
                        phoneAdapter.setDataSource(localLogic.getIndexedContacts());
                        updateIndexView();
                        showMatchDialog();
                    }
                    break;
                case LOCAL_CONTACT_LOAD:
                    phoneAdapter.setDataSource(localLogic.getIndexedContacts());
                    updateIndexView();
                    showMatchDialog();
                    break;
                // Posted one second after a failed load by `handleContactSyncedFail`.
                case ESPACE_CONTACT_LOAD_FAILED:
                    processFirstFail();
                    break;
                // The data changed without needing a new sort, so redrawing the current data is
                // enough.
                case ESPACE_CONTACT_LOAD_NO_SORT:
                    contactAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }

    };

    private ContactDialogHandler contactDialogHandler;

    /**
     * Set when the user turns matching on; `handleMatchResponseTimes` shows a result toast only
     * while this is true.
     */
    private boolean isShowMatchToast = false;

    /**
     * Number of batches sent by the last `sendMatchMobile`; compared with the service's response
     * count to know when every batch has answered.
     */
    private int mSendMatchMobileTimes = 0;

    /**
     * Team grid height from the last `initGridLayout`; -1 until the first full load.
     */
    private int tempGridViewHeight = -1;

    /**
     * The `handler` field initializer runs before this body, so `localLogic` receives a ready
     * handler. `contactView` must be inflated before `initContactView` looks up its children.
     */
    public ContactViewHandler(MainActivity context, boolean firstLogin, boolean isUpgrade) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.contactView = mInflater.inflate(R.layout.main_contact, null);
        contactLogic = new EspaceContactLogic();
        localLogic = new LocalContactLogic(handler);
        registerObserver();
        registerTypeChangeListener();
        registerUpdateLocalListener();
        initContactView();
        isFirstLogin = firstLogin;
        contactDialogHandler = new ContactDialogHandler(context, firstLogin, isUpgrade);
    }

    /**
     * Called on a successful full load; the dialog handler is told on every success, first login
     * or not.
     */
    public void processFirstLogin() {
        if (isFirstLogin) {
            isFirstLogin = false;
        }
        contactDialogHandler.handleContactLoadResult(true);
    }

    /**
     * Acts only while a load is flagged as running, then clears the flag, so a second failure
     * message for the same load does nothing. On first login the list also gets a reload button.
     */
    private void processFirstFail() {
        if (isLoadingContact) {
            isLoadingContact = false;
            contactDialogHandler.handleContactLoadResult(false);
            if (isFirstLogin) {
                makeReloadBtVisiable();
                contactAdapter.notifyDataSetChanged();//用于展示重载按钮
            }
        }
    }

    private void processGroup() {
        List<ConstGroup> groups = ContactFunc.getIns()
                .getConstGroups(context.getService());
        // An empty list is passed when there are no groups, so the group page clears rather than
        // keeping stale rows.
        if (groups != null && !groups.isEmpty()) {
            groupAdapter.setDataSource(new ArrayList<Object>(groups));
        } else {
            groupAdapter.setDataSource(new ArrayList<Object>());
        }
    }

    public View getContactView() {
        return contactView;
    }

    /**
     * True only when screen 0 is current and the team page is selected, which is the condition for
     * reloading team contacts.
     */
    private boolean isEspaceContactPage() {
        return context.isCurrentScreen(0)
                && (currentPage == ESPACE_CONTACT_PAGE);
    }

    private boolean isMoving() {
        return drawer.isMoving();
    }

    private void initContactView() {
        final View view = contactView;
        contactTitle = (TextView) view.findViewById(R.id.contact_title_up);
        mTitleTriangleImage = (ImageView) view.findViewById(R.id.contact_triangle_image);

        contactList = (ScrollLoadListView) view.findViewById(R.id.contactlist);
        contactGridView = (ComputeGridView) view.findViewById(R.id.contactgridView);
        mTabGridView = (GridView) view.findViewById(R.id.contact_tab_grid);

        indexView = (ListViewIndex) view.findViewById(R.id.listindex);
        drawer = (NormalSlidingDrawer) view.findViewById(R.id.slidingdrawer);
        // The sliding handler ties the drawer to the team grid; 3 is passed to it as given.
        slidingHandler = new SlidingHandler(drawer, contactGridView, 3);
        slidingHandler.init(contactList, mTitleTriangleImage, mTabGridView, true);
        searchWidget = (SearchWidget) view.findViewById(R.id.searh_widget);
        // Search is run by LocalContactFunc; results and resets reach `searchHander` as what 1 and
        // what 0.
        searchWidget.initSearch(false, new ISearchLogic<LocalContact>() {
            @Override
            public List<LocalContact> searchContact(String condition) {
                return LocalContactFunc.getIns().searchContact(condition);
            }
        }, searchHander);

        // The drawer and list listeners are set up first; `handleLocalContactListView` then adds
        // the floating letter box to the window.
        handleContactDDListView();
        handleLocalContactListView();
        handleContactGridView();
        handleGroupView();

        handleTabLayout();
    }

    private void handleTabLayout() {
        // With groups disabled the tab grid has two columns, so tab 1 becomes the phone-contact
        // tab (see `handleTabClick`).
        if (!SelfDataHandler.getIns().getSelfData().isGroupEnable()) {
            mTabGridView.setNumColumns(2);
        }
        mTabAdapter = new TabAdapter(context);
        mTabGridView.setAdapter(mTabAdapter);
        mTabGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Logger.debug("eSpaceApp", "position=" + position);
                mTabAdapter.setmHightPosition(position);
                mTabAdapter.notifyDataSetChanged();
                handleTabClick(position);
                // Only the team tab (position 0) makes room for the team grid below the tabs.
                changeHeight(position == 0, tempGridViewHeight);
            }
        });
    }

    /**
     * Moves the drawer cover to the tab height, plus the grid height on the team page. Example:
     * tabs 100 px, grid 300 px gives 400 on the team page and 100 elsewhere; before the first full
     * load `gridHeight` is -1, giving 99.
     */
    private void changeHeight(boolean isContactPage, int gridHeight) {
        int tabHeight = mTabGridView.getHeight();
        int height = tabHeight + (isContactPage ? gridHeight : 0);
        drawer.changeCoverLocation(height);
    }

    private void handleTabClick(int position) {
        switch (position) {
            case ESPACE_CONTACT_PAGE:
                //espace联系人
                showEspaceContact();
                break;
            case GROUP_CONTACT_PAGE:
                //配置为false时不显示group
                if (SelfDataHandler.getIns().getSelfData().isGroupEnable()) {
                    //固定群组
                    showConstantGroup();
                } else {
                    showLocalContact();
                }
                break;
            case LOCAL_CONTACT_PAGE:
                showLocalContact();
                break;
            default:
                break;
        }
    }

    private void handleGroupView() {
        groupAdapter = new GroupAdapter(context, null);
    }

    private void handleLocalContactListView() {

        phoneAdapter = new PhoneAdapter(context, null, true);
        // The empty-list text depends on whether all phone contacts are shown or only matched
        // ones.
        updateEmptyUI(phoneAdapter, isShowAllLocalContact());
        initIndexBox();
    }

    private boolean isShowAllLocalContact() {
        return 1 == SelfDataHandler.getIns().getSelfData()
                .getShowAllLocalContact();
    }

    /**
     * Reloads team contacts only when that page is visible; `horizontal` also re-offers the match
     * prompt after a layout change.
     */
    public void notifyDataChange(boolean horizontal) {
        Logger.debug("eSpaceApp", "horizontal=" + horizontal);
        if (isEspaceContactPage()) {
            loadContactData();//展示的是同构联系人
        }

        if (horizontal) {
            showMatchDialog();
        }

    }

    private void handleContactGridView() {
        ComputeGridView grid = contactGridView;
        final List<ContactTeam> groups = contactLogic.getContactTeams();
        // Selects the first team by default; `get(0)` requires at least one team, or it throws
        // IndexOutOfBoundsException.
        currentTeam = groups.get(0);
        Logger.debug("eSpaceApp", "groups=" + groups.size());
        contactTeamAdapter = new TeamAdapter(context, groups);

        grid.setAdapter(contactTeamAdapter);
        grid.setOnItemClickListener(contactTeamItemListener);
        grid.setScrollbarFadingEnabled(false);
    }

    /**
     * Team cells are ignored depending on the adapter's type: type 1 ignores the last cell, type 2
     * the last two, type -1 none, and any other type ignores every click.
     */
    AdapterView.OnItemClickListener contactTeamItemListener =
        new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
                Logger.debug("eSpaceApp", "getCurType=" + contactTeamAdapter.getCurType());
                if (contactTeamAdapter.getCurType() == 1) {
                    if (position != contactTeamAdapter.getCount() - 1) {
                        gridItemClick(position);
                    }
                } else if (contactTeamAdapter.getCurType() == 2) {
                    if (position == contactTeamAdapter.getCount() - 1
                            || position == contactTeamAdapter.getCount() - 2) {

                    } else {
                        gridItemClick(position);
                    }
                } else if (contactTeamAdapter.getCurType() == -1) {
                    gridItemClick(position);
                }

            }

        };

    /**
     * Does nothing when the clicked team is already selected, so repeat taps do not reload or
     * scroll.
     */
    private void gridItemClick(int position) {
        ContactTeam team = (ContactTeam) contactTeamAdapter
                .getItem(position);
        if (!currentTeam.equals(team)) {
            //根据touchevent事件中止listview的fling状态
            contactList.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
            contactList.setSelection(0);
            currentTeam = team;
            // This prepares team data on the calling thread, unlike `loadContactData`, and then
            // posts the refresh.
            contactLogic.prepareTeamContactsData(currentTeam == null ? "group_all_contact"
                    : currentTeam.getTeamId());
            handler.sendEmptyMessage(MSG_ESPACE_CONTACT_OK);
            contactTitle.setText(team.getName());
            contactTeamAdapter.setHightPosition(position);
        }

    }

    /**
     * After teams are reloaded, a selected team that no longer exists is replaced by the first
     * team; otherwise its highlight is set again at its new index.
     */
    private void checkTeamExisted() {
        List<ContactTeam> teams = contactLogic.getContactTeams();
        if (teams == null) {
            return;
        }
        if (!teams.contains(currentTeam)) {
            gridItemClick(0);
        } else {
            int index = teams.indexOf(currentTeam);
            contactTeamAdapter.setHightPosition(index);
        }
    }

    private void handleContactDDListView() {
        // The same Runnable is used for posting and removing, so removing it cancels a refresh
        // queued by an earlier drawer move.
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                notifyDataChange(false);
            }
        };
        //不在拉动的时候延迟后才去做
        //关键是要移除掉先前保存的runable对象
        drawer.setmOnDrawerOperateListener(new NormalSlidingDrawer.OnDrawerOperateListener() {
            @Override
            public void onOperateStarted() {
                // A drag that starts before the delay ends cancels the pending refresh, so data is
                // not reloaded mid-drag.
                contactList.removeCallbacks(r);
            }

            @Override
            public void onOperateEnded() {
                contactList.removeCallbacks(r);
                // The refresh runs one tap timeout after the drawer stops; removing first keeps at
                // most one refresh queued.
                contactList.postDelayed(r, ViewConfiguration.getTapTimeout());
            }
        });
        drawer.setmInterceptorListener(new NormalSlidingDrawer.InterceptorListener() {
            @Override
            public boolean intercept() {
                // The drawer takes the touch when the list is scrolled past its top or when the
                // visible letter index is being touched.
                final int offset = contactList.computeScrollOffset();
                final boolean isIndex =
                    indexView.getVisibility() == android.view.View.VISIBLE ? indexView.isTouch()
                            : false;
                return offset > 0 || isIndex;
            }
        });
        contactAdapter = new ContactGroupAdapter(context, null);
        // Uses the same stored setting that the type-1 show-type event updates, to choose the team
        // list's empty text.
        boolean z = 1 == SelfDataHandler.getIns().getSelfData()
                .getShowEspaceOffline();
        updateEmptyUI(contactAdapter, z);
        contactList.setAdapter(contactAdapter);
        contactList.setLongClickable(false);
    }

    /**
     * The left button is labelled with `rightButtonText` and declines; the right button is
     * labelled with `leftButtonText` and accepts. The `mMatchLocalDialog` field is set after
     * `showDialog` returns and is read by both buttons and by `showMatchDialog`.
     */
    protected void showMatchLocalDialog(int rightButtonText, int leftButtonText) {
        NoticeParams params = new NoticeParams(context, 2);
        params.setLeftButtonText(context.getResources().getString(rightButtonText));
        params.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.debug("eSpaceApp", "onRClick");
                // Declining stores LOCAL_SET_NO_MATCH (2) on dismiss; since `showMatchDialog`
                // prompts only when the stored value is LOCAL_NO_SET_MATCH (0), the prompt does
                // not come back.
                isMatchLocal = LOCAL_SET_NO_MATCH;
                context.showToast(R.string.matchlocal_tip);
                mMatchLocalDialog.dismiss();
            }
        });
        params.setRightButtonText(context.getResources().getString(leftButtonText));
        params.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.debug("eSpaceApp", "onlClick");
                mMatchLocalDialog.dismiss();
                isMatchLocal = LOCAL_SET_MATCH;
                // Makes `handleMatchResponseTimes` show a result toast once every batch has
                // answered.
                isShowMatchToast = true;
                //向服务器发送请求
                loadLocalContacts(LOCAL_SET_MATCH);
                context.showToast(R.string.matchphoneisopened);
            }
        });
        params.setDialogDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Logger.debug("eSpaceApp", "onDismiss" + isMatchLocal);
                // Every way of closing the dialog stores the current choice and clears the field,
                // so a later prompt can open again.
                SelfDataHandler.getIns().getSelfData()
                        .setMatchMobile(isMatchLocal);
                mMatchLocalDialog = null;
            }
        });
        mMatchLocalDialog = NoticeBox.showDialog(params);

    }

    public void handleContactLoadFail() {
        String timeStamp = CommonVariables.getIns().getTimeStamp();
        Logger.debug("eSpaceApp", "timeStamp = " + timeStamp);
        // The timestamp is stored before the failure is reported.
        SelfDataHandler.getIns().getSelfData().setTimeStemp(timeStamp);

        handleContactSyncedFail();
    }

    /**
     * event 0 ends a full load; event 1 is handled as a change to already loaded data; any other
     * value is ignored.
     */
    public void handleContactDataChange(UpdateContactResp resp) {
        boolean needSort = resp.isSort();
        int event = resp.getContactSynced();
        Logger.debug("eSpaceApp", "needsort" + needSort + "/event" + event);
        //加载
        if (event == 0) {
            isLoadingContact = false;
            String timeStamp = CommonVariables.getIns().getTimeStamp();
            SelfDataHandler.getIns().getSelfData().setTimeStemp(timeStamp);
            // Groups are requested before MSG_ESPACE_CONTACT_LOAD is posted; that message reads
            // them back in `processGroup`.
            ContactFunc.getIns().getAllConstGroups(context.getService());
            contactLogic.prepareTeamContactsData(currentTeam == null ? "group_all_contact"
                    : currentTeam.getTeamId());
            handler.sendEmptyMessage(MSG_ESPACE_CONTACT_LOAD);

        } else  if (1 == event) {
            // Updates are skipped while another page or screen is shown or the drawer is moving;
            // the drawer's end listener then calls `notifyDataChange`, which reloads.
            if (isEspaceContactPage() && !isMoving()) {

                if (needSort) {
                    loadContactData();
                } else {
                    handler.sendEmptyMessage(ESPACE_CONTACT_LOAD_NO_SORT);
                }
            }

        }

    }

    /**
     * Work is queued on ThreadManager's single thread, so successive reloads run in order; the
     * adapter is updated only when MSG_ESPACE_CONTACT_OK reaches `handler`.
     */
    public void loadContactData() {
        ThreadManager.getInstance().addToSingleThread(new Runnable() {
            @Override
            public void run() {
                contactLogic.prepareTeamContactsData(currentTeam == null ? "group_all_contact"
                        : currentTeam.getTeamId());
                handler.sendEmptyMessage(MSG_ESPACE_CONTACT_OK);
            }
        });

    }

    private void handleContactSyncedFail() {
        Message message = new Message();
        message.what = ESPACE_CONTACT_LOAD_FAILED;
        // The failure message is delayed by one second before `processFirstFail` handles it.
        handler.sendMessageDelayed(message, 1000);
    }

    public void makeReloadBtVisiable() {
        contactAdapter.setShowContactReloadButton(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reloads only when connected; otherwise error code -2 goes to the shared error
                // handler and the reload button stays.
                if (SelfDataHandler.getIns().getSelfData().isConnect()) {
                    loadEspaceContacts();
                    contactAdapter.setShowContactReloadButton(false, null);
                    contactDialogHandler.reloadContactDialog();

                } else {
                    RequestErrorCodeHandler.getIns().handleReqErrorCode(-2);
                    Logger.debug("eSpaceApp", "request error occur,error code is "
                            + -2);
                }

            }
        });
    }

    /**
     * The letter index is shown only on the phone page with a non-empty list and no search
     * results; in every other case it is hidden or left as it is.
     */
    private void updateIndexView() {
        if (currentPage != LOCAL_CONTACT_PAGE || phoneAdapter.isEmpty()) {
            indexView.setVisibility(android.view.View.GONE);
        } else {
            synchronized (dataList) {
                if (dataList.isEmpty()) {
                    indexView.setVisibility(android.view.View.VISIBLE);
                }
            }
        }
    }

    /**
     * Checked 500 ms later on EventHandler, so the state is read when the task runs, not when it
     * was posted. The prompt needs matching still unset, the match permission, phone contacts
     * present, screen 0 and the phone page.
     */
    private void showMatchDialog() {
        EventHandler.getIns().postDelayed(new Runnable() {
            @Override
            public void run() {
                SelfData sData = SelfDataHandler.getIns().getSelfData();
                boolean hasPower = sData.isMatchLocalPower();
                int match = sData.getMatchMobile();
                Logger.debug("eSpaceApp", "hasPower->" + hasPower);
                if (match == LOCAL_NO_SET_MATCH && hasPower && !phoneAdapter.isEmpty()
                        && context.isCurrentScreen(0) && currentPage == LOCAL_CONTACT_PAGE) {
                    // The null check stops a second prompt while one is open.
                    if (mMatchLocalDialog == null) {
                        showMatchLocalDialog(R.string.btn_cancel, R.string.openmatch);
                    }
                }
            }
        }, 500);

    }

    //展示所有联系人的列表
    private void showLocalContact() {
        if (currentPage == LOCAL_CONTACT_PAGE) {
            return;
        }
        searchWidget.setVisibility(View.VISIBLE);

        currentPage = LOCAL_CONTACT_PAGE;
        contactList.setAdapter(phoneAdapter);
        contactTitle.setText(R.string.phone_contact);
        contactGridView.setVisibility(android.view.View.GONE);

        updateIndexView();
        showMatchDialog();
    }

    //固定群组层级展示
    private void showConstantGroup() {
        if (currentPage == GROUP_CONTACT_PAGE) {
            return;
        }
        // The index is hidden here because the group page has no letter positions.
        searchWidget.setVisibility(View.GONE);//固定群组没有搜索框

        currentPage = GROUP_CONTACT_PAGE;
        contactTitle.setText(R.string.constant_group);
        contactGridView.setVisibility(android.view.View.GONE);
        indexView.setVisibility(android.view.View.GONE);
        contactList.setAdapter(groupAdapter);
    }

    //espace联系人层级展示
    private void showEspaceContact() {
        if (currentPage == ESPACE_CONTACT_PAGE) {
            return;
        }

        currentPage = ESPACE_CONTACT_PAGE;
        searchWidget.setVisibility(View.GONE);//espace联系人没有搜索框

        indexView.setVisibility(android.view.View.GONE);
        contactGridView.setVisibility(android.view.View.VISIBLE);
        // `currentTeam` is set by `handleContactGridView` at construction, so the title always has
        // a team here.
        contactTitle.setText(currentTeam.getName());
        contactList.setAdapter(contactAdapter);
        loadContactData();
    }

    public void showContactDialog() {
        contactDialogHandler.showContactDialog();
    }

    public void loadEspaceContacts() {
        ThreadManager.getInstance().addToSingleThread(new Runnable() {
            @Override
            public void run() {
                Logger.debug("eSpaceApp", " in");
                // A null sync mode falls back to mode 2.
                Integer synMode = SelfDataHandler.getIns().getSelfData().getSyncmode();
                if (context.getService() != null) {
                    // The loading flag is raised only when a service exists, so a load that was
                    // never sent cannot trigger failure handling.
                    isLoadingContact = true;
                    context.getService().loadContacts(
                            synMode == null ? 2 : synMode.intValue(), null);
                }

            }
        });
    }

    /**
     * `isMatch` takes the SelfData match values: only LOCAL_SET_MATCH (1) with match permission
     * runs the match pipeline and sends the unmatched numbers; 0, 2 or no permission load the list
     * without matching.
     */
    private void loadLocalContacts(final int isMatch) {

        Runnable loadRunnable = new Runnable() {
            @Override
            public void run() {
                Logger.debug("eSpaceApp", "-->isMatch=" + isMatch);
                boolean isMatchMobile = SelfDataHandler.getIns().getSelfData().isMatchLocalPower();
                if (!isMatchMobile || isMatch == LOCAL_NO_SET_MATCH || LOCAL_SET_NO_MATCH == isMatch) {
                    localLogic.localUnMatchPipeLine();
                } else {

                    List<String> unMatchedNumbers = localLogic.localMatchPipeLine();
                    sendMatchMobile(unMatchedNumbers);
                }
            }
        };

        ThreadManager.getInstance().addToSingleThread(loadRunnable);
    }

    public void handleCountryCodeResponse(final GetCountryResp countryResp) {

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                contactDialogHandler.handleCountryCodeResponse(countryResp);
            }
        });

    }

    /**
     * The response is handed to `localLogic` on the single worker thread, which queues it behind
     * any load already running there.
     */
    public void handleLocalMatchResponse(final MatchMobileResp resp) {
        ThreadManager.getInstance().addToSingleThread(new Runnable() {
            @Override
            public void run() {
                Logger.debug("eSpaceApp", " in");
                localLogic.handleServerResponse(resp);
            }
        });

    }

    /**
     * Without a pending toast the counters are just reset. Otherwise nothing happens until the
     * response count equals the number of batches sent; then one toast reports failure if any
     * batch failed.
     */
    public void handleMatchResponseTimes(final int allRespTimes, int successTimes, int failedTimes) {
        if (!isShowMatchToast) {
            context.resetMatchMobileTimes();
        } else {
            Logger.debug("eSpaceApp", "allRespTimes/failedTimes/mSendMatchMobileTime:"
                    + allRespTimes + ":" + successTimes + ":" + failedTimes);
            if (mSendMatchMobileTimes == allRespTimes) {
                showMatchResultDialog(failedTimes);
                isShowMatchToast = false;
                context.resetMatchMobileTimes();
            }
        }
    }

    private void showMatchResultDialog(final int failedTimes) {

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (failedTimes > 0) {
                    context.showToast(R.string.match_failed);
                } else {
                    context.showToast(R.string.match_success);
                }
            }
        });

    }

    public void removeIndexBox() {
        // Removes the overlay from the window; the field keeps its reference.
        if (indexBox != null) {
            windowManager.removeView(indexBox);
            Logger.debug("eSpaceApp", "indexBox had removed");
        }
    }

    /**
     * Numbers go to the service in batches of at most 300, and the batch count is kept for
     * `handleMatchResponseTimes`. Example: 650 numbers gives times 2 and beyond 50, so batches
     * [0,300), [300,600) and [600,650) are sent and the count is 3. Exactly 600 gives count 2; 300
     * or fewer are sent in one call with count 1.
     */
    private void sendMatchMobile(List<String> numbers) {

        Logger.debug("eSpaceApp", "sendList->" + numbers);

        if (numbers == null || numbers.isEmpty()) {
            Logger.debug("eSpaceApp", "send size->" + 0);
            return;
        }

        if (MAX_SEND_NUMBER < numbers.size()) {
            int times = numbers.size() / MAX_SEND_NUMBER;
            int beyond = numbers.size() % MAX_SEND_NUMBER;
            for (int i = 0; i < times; i++) {

                // `subList` is a view of `numbers`, so each batch is copied into its own list
                // before being passed on.
                List<String> subData =
                    new ArrayList<String>(numbers.subList(i * MAX_SEND_NUMBER, (i * MAX_SEND_NUMBER)
                            + (MAX_SEND_NUMBER)));
                context.getService().matchMobile(subData);

                mSendMatchMobileTimes = times;

            }
            if (beyond != 0) {

                List<String> data = new ArrayList<String>(numbers.subList(times
                        * MAX_SEND_NUMBER, numbers.size()));
                context.getService().matchMobile(data);
                mSendMatchMobileTimes = times + 1;

            }

        } else {
            context.getService().matchMobile(numbers);
            mSendMatchMobileTimes = 1;
        }
        Logger.debug("eSpaceApp", "send done");
    }

    /**
     * The grid height is saved so later tab clicks can reuse it; the selected team is re-checked
     * before the drawer is moved.
     */
    private void initContactGridViewLayout() {
        tempGridViewHeight = slidingHandler.initGridLayout(TEAM_COUNT, mTabGridView);
        checkTeamExisted();
        changeHeight(currentPage == ESPACE_CONTACT_PAGE, tempGridViewHeight);
    }

    private void registerTypeChangeListener() {
        showTypeListener = new SelfInfoFunc.UpdateShowTypeListener() {

            @Override
            public void onUpdateShowType(int type, boolean isOpen) {

                // Type 1 toggles the team list's empty text and reloads it; type 2 does the same
                // for the phone list; type 3 turns matching on or off.
                if (1 == type) {

                    Logger.debug("eSpaceApp", "type->" + type);
                    updateEmptyUI(contactAdapter, isOpen);
                    loadContactData();

                } else if (2 == type) {

                    Logger.debug("eSpaceApp", "type->" + type);
                    //更新其中的一个
                    updateEmptyUI(phoneAdapter, isOpen);
                    phoneAdapter.setDataSource(localLogic.getLocalContacts());
                    updateIndexView();

                } else if (3 == type) {
                    if (isOpen) {
                        isShowMatchToast = true;
                        notifyLocalDataRefresh(true);
                    } else {
                        // Match marks are deleted on the worker thread, and the refresh message is
                        // posted only after that, so the list never shows stale marks.
                        ThreadManager.getInstance().addToSingleThread(new Runnable() {
                            @Override
                            public void run() {
                                localLogic.deleteAllMatchMark();
                                notifyLocalDataRefresh(false);
                            }
                        });
                    }

                }
            }
        };
        SelfInfoFunc.getIns().addShowTpyeListener(showTypeListener);
    }

    /**
     * Refresh requests go through `handler` as LOCAL_CONTACT_OK, so the adapter is always updated
     * on the handler's looper.
     */
    private void notifyLocalDataRefresh(boolean isMatch) {
        Message msg = new Message();
        msg.what = LOCAL_CONTACT_OK;
        Bundle bundle = new Bundle();
        bundle.putBoolean("local_contact_match", isMatch);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    public void registerUpdateLocalListener() {
        updateLocalListener = new LocalContactFunc.UpdateLocalContactListener() {

            @Override
            public void onUpdateLocalContact() {
                Logger.debug("eSpaceApp", "local change or load ok");
                // Reloads with the stored match setting, so a changed phone book is matched again
                // only when matching is on.
                loadLocalContacts(SelfDataHandler.getIns().getSelfData().getMatchMobile());
            }
        };
        LocalContactFunc.getIns().addLocalContactListener(updateLocalListener);
    }

    private void registerObserver() {
        final Uri uri = ContactsContract.Data.CONTENT_URI;
        // `notifyForDescendants` is true, so changes anywhere under ContactsContract.Data reach
        // LocalContactFunc, which then calls back `onUpdateLocalContact`.
        localContactObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean isChanged) {
                LocalContactFunc.getIns().onLocalContactChanged();
            }
        };
        EspaceApp.getIns().getContentResolver()
                .registerContentObserver(uri, true, localContactObserver);
    }

    private void unRegisterObserver() {
        EspaceApp.getIns().getContentResolver().unregisterContentObserver(localContactObserver);
    }

    /**
     * Places a square letter bubble in the window, sized and placed from the screen. Example:
     * 1080×1920 gives x = 1080*5/24 = 225, y = 1920*3/80 = 72 and side 1920/8 = 240 px.
     */
    private void initIndexBox() {
        final DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);

        final int now_screen_width = dm.widthPixels;
        final int now_screen_height = dm.heightPixels;
        Logger.debug("eSpaceApp", "screen_width=" + now_screen_width + "screen_height="
                + now_screen_height);

        final int x = now_screen_width * 5 / 24;
        final int y = now_screen_height * 3 / 80;
        final int sideLength = now_screen_height / 8;

        indexBox = (TextView) mInflater.inflate(R.layout.side_bar_box, null);
        indexBox.setVisibility(View.INVISIBLE);
        Logger.debug("eSpaceApp", "POSITION_Y=" + y);
        // Not focusable or touchable, so the bubble never takes input from the list under it.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(sideLength, sideLength, x, y,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(indexBox, lp);
        indexView.setOnTouchLetterChangedListener(new OnIndexListener());
    }

    /**
     * Undoes the constructor's show-type listener, local-contact listener and content observer,
     * then clears the logic and dialog state; the letter box is removed separately by
     * `removeIndexBox`.
     */
    public void clearContactsData() {
        SelfInfoFunc.getIns().removeShowTpyeListener(showTypeListener);
        LocalContactFunc.getIns().removeLocalContactListener(updateLocalListener);
        unRegisterObserver();
        localLogic.clear();
        contactDialogHandler.clearData();
    }

    private class OnIndexListener implements ListViewIndex.OnTouchLetterChangedListener {

        @Override
        public void onTouchLetterChanged(String s, boolean isHideBox) {

            if (isHideBox) {
                indexBox.setVisibility(View.GONE);
            } else {
                indexBox.setVisibility(View.VISIBLE);
            }

            indexBox.setText(s);

            if (localLogic.getIndexPositions().get(s) != null) {

                int position = (Integer) localLogic.getIndexPositions().get(s);
                contactList.setSelection(position);

                Logger.debug("eSpaceApp", "s=" + s + ":position=" + position);
            }

        }

    }

    /**
     * The empty-list text depends on the adapter's class and the flag; adapters of any other class
     * are left unchanged.
     */
    private void updateEmptyUI(BaseAdapter adapter, boolean isOpen) {
        if (adapter instanceof PhoneAdapter) {
            if (isOpen) {
                phoneAdapter.setEmptyViewParam(R.drawable.ic_no_contact, R.string.no_person_contact);
            } else {
                phoneAdapter.setEmptyViewParam(R.drawable.ic_no_contact, R.string.nomatchpersons);
            }
        } else if (adapter instanceof ContactGroupAdapter) {
            if (isOpen) {
                contactAdapter.setEmptyViewParam(R.drawable.ic_no_contact,
                        R.string.no_person_contact);
            } else {
                contactAdapter.setEmptyViewParam(R.drawable.ic_no_contact,
                        R.string.noonlinepersons);
            }
        }
    }

    public void onTimeZoneChanged() {

    }

    public void setNetNoticeVisible(boolean isVisible) {
        contactDialogHandler.setNetNoticeVisible(isVisible);
    }
}
