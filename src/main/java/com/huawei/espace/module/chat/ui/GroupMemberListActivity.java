/*
 * Shows a group's members in an indexed list and lets the user add or remove members through a
 * popup menu and a delete button. initializeData reads the group id from the intent and builds a
 * GroupLogic that reports group events to groupHandler. initializeComposition then builds the
 * title, list, menu and delete button from that logic, so it relies on groupLogic already being
 * set. Member-load and member-change events refresh the title count, the list and the menu, while
 * the other events only log, close cached dialogs or pop the screen. Delete mode is shared UI
 * state across the more-menu button, the delete button and the adapter's editing flag, and the
 * adapter reports its selection count back through handler.
 */
package com.huawei.espace.module.chat.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.common.CommonVariables;
import com.huawei.contacts.PersonalContact;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.group.logic.GroupLogic;
import com.huawei.espace.module.group.ui.GroupMemberAddActivity;
import com.huawei.espace.widget.IndexLayout;
import com.huawei.espace.widget.dialog.DialogCache;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espace.widget.dialog.NoticeBox;
import com.huawei.espace.widget.dialog.NoticeParams;
import com.huawei.espace.widget.dialog.adapter.PopupWindowItemData;
import com.huawei.espacev2.R;
import com.huawei.os.ActivityStack;
import com.huawei.service.login.NetworkInfoManager;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberListActivity extends BaseActivity implements IndexLayout.OnChangeListener {
    /**
     * Handles messages from the adapter and the popup menu. REFRESH_MEMLIST_DELETE_BTN carries the
     * selected-member count in arg1 for the delete button label. POPUPWINDOW_CLOSE_DELAY dismisses
     * the menu only if it is still showing, so a stale or repeated message does nothing.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_MEMLIST_DELETE_BTN: {
                    Logger.debug("eSpaceApp", "[groupmemlist] refresh_memlist_delete_btn");
                    refreshDeleteBtnText(msg.arg1);
                    break;
                }
                case POPUPWINDOW_CLOSE_DELAY:
                    if (null != popupMenuWindow && popupMenuWindow.isShowing()) {
                        popupMenuWindow.dismiss();
                        popupMenuWindow = null;
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private TextView deleteBtn;
    private GroupMemListAdapter memListAdapter;
    ListView memberListView;
    IndexLayout index;
    private ImageView moreMenuBtn;
    private List<Object> menuItems;
    private PopupWindow popupMenuWindow;
    /**
     * These handler codes share the values 0 and 1 with the MENU_* item positions; they do not
     * collide because one set is matched against msg.what and the other against
     * PopupWindowItemData item positions.
     */
    public static final int REFRESH_MEMLIST_DELETE_BTN = 0;
    private GroupLogic groupLogic;
    /**
     * True when the screen was opened in delete mode; while it is true, refreshMoreMenuBtnAndMenu
     * keeps the more button hidden. Only the intent extra sets it, and confirming a deletion
     * clears it.
     */
    boolean bIsDeletingMode = false;
    public static final int MENU_ADD_MEMBER = 0;
    public static final int MENU_DELETE_MEMBER = 1;
    public static final int POPUPWINDOW_CLOSE_DELAY = 1;

    @Override
    public void initializeData() {
        Intent intent = getIntent();
        String strGropupId = intent.getStringExtra("group_id");
        // Defaults to false when the caller passes no extra.
        bIsDeletingMode = intent.getBooleanExtra("can_edit_group_mem_list", false);
        Logger.debug("eSpaceApp", "[groupmemlist] bIsDeletingMode is " + bIsDeletingMode);
        Logger.debug("eSpaceApp", "[groupmemlist] strGropupId is " + strGropupId);

        // Without an id there is no group to load, so the screen is popped and groupLogic is never
        // created.
        if (TextUtils.isEmpty(strGropupId)) {
            Logger.warn("eSpaceApp", "[groupmemlist] strGropupId is null");
            ActivityStack.getIns().popup(this);
            return;
        }

        // groupHandler is a field initializer, so it already exists here even though it is
        // declared further down; GroupLogic's events arrive on it.
        groupLogic = new GroupLogic(strGropupId, groupHandler);
    }

    @Override
    public void initializeComposition() {
        Logger.debug("eSpaceApp", "[groupmemlist] initializeComposition");
        setContentView(R.layout.group_member_list_setting);
        // String.valueOf of an int is never empty, so the count is always appended; for example, 5
        // members gives the group-member label plus "(5)".
        String text = String.valueOf(groupLogic.getMembers().size());
        String count = "";
        if (!text.isEmpty()) {
            count = "(" + text + ")";
        }
        setTitle(getString(com.huawei.R.string.group_member) + count);

        memberListView = (ListView)findViewById(R.id.group_member_list);
        memberListView.setOnItemClickListener(null);

        memListAdapter = new GroupMemListAdapter(this, handler, groupLogic);
        // The list starts out of editing mode; clickDeleteGroupMemberMenu switches the adapter
        // into it.
        memListAdapter.setIsEditingGroupMember(false);
        memberListView.setAdapter(memListAdapter);
        memListAdapter.initDeleteGroupMemberItemBtn();

        // Built once here; refreshMoreMenuBtnAndMenu rebuilds it whenever the menu can be shown.
        this.menuItems = getMenuItemData();
        moreMenuBtn = (ImageView) findViewById(R.id.more_img);
        moreMenuBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Logger.debug("eSpaceApp", "[groupmemlist] OnClickListener moreMenuBtn... ");
                showMoreMenuWindow();
            }
        });
        refreshMoreMenuBtnAndMenu();
        
        deleteBtn = (TextView)findViewById(R.id.deleteGroupMemberBtn);
        deleteBtn.setVisibility(View.GONE);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Logger.debug("eSpaceApp", "[groupmemlist] OnClickListener deleteBtn... ");
                clickDeleteGroupMemberBtn();
            }
        });
        
        // Runs after moreMenuBtn and deleteBtn are bound, because clickDeleteGroupMemberMenu
        // changes the visibility of both.
        if (bIsDeletingMode) {
            clickDeleteGroupMemberMenu();
        }
        index = (IndexLayout) findViewById(R.id.index);
        index.setOnChangeListener(this);
    }

    @Override
    public void clearData() {
        // index is null if initializeComposition never ran, for example when an empty group id
        // popped the screen early.
        if (null != index) {
            index.removeIndexBox();
        }
    }

    /**
     * Receives events from GroupLogic. The codes logged as GROUP_DELETE close any cached dialog
     * and pop the screen; load end and member change refresh the list; the modified and
     * transformed codes only close dialogs; the rest only log.
     */
    private Handler groupHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
            case 1010:
            case 1013: {
                Logger.debug("eSpaceApp", "[groupmemlist] groupHandler GROUP_DELETE");
                DialogCache.getIns().close();
                ActivityStack.getIns().popup(GroupMemberListActivity.this);
                break;
            }
            case 1007: {
                Logger.debug("eSpaceApp", "[groupmemlist] groupHandler GROUP_KICKED");
                break;
            }
            case 1009:
            case 1015: {
                Logger.debug("eSpaceApp", "[groupmemlist] groupHandler GROUP_MODIFIED");
                DialogCache.getIns().close();
                break;
            }
            case 1001:
                Logger.debug("eSpaceApp", "[groupmemlist] groupHandler LOAD_MEMBER_START");
                break;

            case 1003:
                Logger.debug("eSpaceApp", "[groupmemlist] groupHandler LOAD_MEMBER_END");
                refreshGroupMembers();
                break;

            case 1005:
                Logger.debug("eSpaceApp", "[groupmemlist] groupHandler LOAD_MEMBER_FAILED");
                break;

            case 1002:
                Logger.debug("eSpaceApp", "[groupmemlist] groupHandler GROUP_UPDATED");
                break;
            case 1008: {
                Logger.debug("eSpaceApp",
                        "[groupmemlist] GROUP_MEMBER_CHANGED, GROUP_MEMBER_CHANGED ...");
                refreshGroupMembers();
                break;
            }
            case 1014: {
                Logger.debug("eSpaceApp", "[groupmemlist] groupHandler GROUP_TRANSFORMED");
                DialogCache.getIns().close();
                break;
            }
            default:
                break;
            }
        }
    };
    
    /**
     * Recomputes the title count, pushes the current member list into the adapter and redraws it.
     * It then re-evaluates the menu, because both capability checks depend on the member count.
     */
    private void refreshGroupMembers() {
        String text = String.valueOf(groupLogic.getMembers().size());
        String count = "";
        if (!text.isEmpty()) {
            count = "(" + text + ")";
        }
        setTitle(getString(com.huawei.R.string.group_member) + count);

        Logger.info("eSpaceApp", "[groupmemlist] refreshGroupMembers");
        memListAdapter.setData(groupLogic.getMembers());
        memListAdapter.notifyDataSetChanged();

        refreshMoreMenuBtnAndMenu();
    }
    
    /**
     * Adding is allowed for group type 1, or for type 0 when logged in through uPortal or HWUC and
     * the current user owns the group, and only while the group is below capacity. For example, a
     * type 1 group with 200 members and a capacity of 200 gives false.
     */
    private boolean isHasAddGroupMemberCapacity() {
        boolean bMultiMode = 1 == groupLogic.getGroupType();
        boolean bIsPrivate = NetworkInfoManager.getIns().isUportalLogin() || CommonVariables.getIns().isHWUC();
        boolean bFewerModel = bIsPrivate && groupLogic.getGroupType() == 0 && PersonalContact.isSelf(groupLogic.getOwner());
        boolean bCanAdd = bMultiMode || bFewerModel;
        return bCanAdd && groupLogic.getMembers().size() < groupLogic.getGroupCapacity();
    }

    /**
     * The type rule here has no owner check in bFewerModel, but the final result still requires
     * the current user to be the owner and more than one member. For example, the owner of a type
     * 0 group with 1 member gets false because 1 < 1 fails.
     */
    private boolean isHasDeleteGroupMemberCapacity() {
        boolean bMultiMode = 1 == groupLogic.getGroupType();
        boolean bIsPrivate = NetworkInfoManager.getIns().isUportalLogin() || CommonVariables.getIns().isHWUC();
        boolean bFewerModel = bIsPrivate && groupLogic.getGroupType() == 0;
        boolean bCanAdd = bMultiMode || bFewerModel;

        return bCanAdd && 1 < groupLogic.getMembers().size() && PersonalContact.isSelf(groupLogic.getOwner());
    }

    /**
     * Opens the popup anchored to the more button with the current menuItems; popupMenuWindow
     * keeps the window so that handler can dismiss it later.
     */
    private void showMoreMenuWindow() {

        NoticeParams params = new NoticeParams(this, 11);
        params.setAnchor(moreMenuBtn);
        params.setData(menuItems);
        params.setListViewItemListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isFastClick()) {
                    return;
                }

                // Dismissal goes through handler after 300 ms instead of happening here.
                handler.sendEmptyMessageDelayed(POPUPWINDOW_CLOSE_DELAY, 300);

                Object object = parent.getAdapter().getItem(position);
                if (object instanceof PopupWindowItemData) {
                    PopupWindowItemData popItem = (PopupWindowItemData)object;
                    // Dispatch uses the stored item position, not the list index, because the add
                    // item may be missing, which would put delete at index 0.
                    if (popItem.getItemPos() == MENU_ADD_MEMBER) {
                        Logger.debug("eSpaceApp", "menu_add_member");
                        clickAddGroupMemberMenu();
                    } else if (1 == popItem.getItemPos()) {
                        Logger.debug("eSpaceApp", "menu_delete_member");
                        clickDeleteGroupMemberMenu();
                    } else {
                        Logger.debug("eSpaceApp", "do nothing ");
                    }
                } else {
                    Logger.debug("eSpaceApp", "not PopupWindowItemData");
                }

            }
        });
        popupMenuWindow = NoticeBox.showPopupWindow(params);
    }
    
    /**
     * Add comes before delete when both are allowed; the list is empty when neither is allowed.
     */
    private List<Object> getMenuItemData() {
        boolean bAddMenu = isHasAddGroupMemberCapacity();
        boolean bDelMenu = isHasDeleteGroupMemberCapacity();

        List<Object> menuItems = new ArrayList<>();
        if (bAddMenu) {
            generateEntity(menuItems, com.huawei.R.string.call_addmember, MENU_ADD_MEMBER, R.drawable.group_detial_add_menu_icon);
        }
        if (bDelMenu) {
            generateEntity(menuItems, com.huawei.R.string.delete_member, MENU_DELETE_MEMBER, R.drawable.group_detial_delete_menu_icon);
        }
        return menuItems;
    }

    private void generateEntity(List<Object> menuItems, int textId, int itemPos, int leftResId) {
        PopupWindowItemData data = new PopupWindowItemData();
        data.setTextId(textId);
        data.setItemPos(itemPos);
        data.setLeftResId(leftResId);
        menuItems.add(data);
    }
    
    private void clickAddGroupMemberMenu() {
        Intent intent = new Intent(this, GroupMemberAddActivity.class);
        intent.putExtra("group_id", groupLogic.getGroupId());
        startActivity(intent);
    }

    /**
     * Swaps the more button for the delete button with a "(0)" label and turns on row selection in
     * the adapter. bIsDeletingMode is left unchanged.
     */
    private void clickDeleteGroupMemberMenu() {
        moreMenuBtn.setVisibility(View.GONE);
        deleteBtn.setVisibility(View.VISIBLE);
        refreshDeleteBtnText(0);
        memListAdapter.setIsEditingGroupMember(true);
        memListAdapter.notifyDataSetChanged();
    }

    /**
     * A count of zero or less shows "(0)"; for example, 3 selected shows the delete label plus
     * "(3)". String.valueOf never returns empty, so the inner "(0)" branch does not run.
     */
    public void refreshDeleteBtnText(int count) {
        String delBtnText = getString(com.huawei.R.string.delete);
        if (count <= 0) {
            delBtnText += "(0)";
        } else {
            String text;
            text = String.valueOf(count);
            if (text.isEmpty())
                delBtnText += "(0)";
            else
                delBtnText += "(" + text + ")";
        }
        deleteBtn.setText(delBtnText);
    }

    private void clickDeleteGroupMemberBtn() {
        // When offline the method returns early, and the screen stays in delete mode with the
        // current selection.
        if (DialogUtil.checkOffline()) {
            return;
        }
        bIsDeletingMode = false;
        moreMenuBtn.setVisibility(View.VISIBLE);
        deleteBtn.setVisibility(View.GONE);
        refreshDeleteBtnText(0);
        // The adapter deletes its selected members; the list itself refreshes later when
        // GroupLogic reports the member change.
        memListAdapter.doDeleteGroupMember();
        memListAdapter.notifyDataSetChanged();
        memListAdapter.setIsEditingGroupMember(false);
    }

    /**
     * Shows the more button only when at least one capability holds and the screen was not opened
     * in delete mode, rebuilding menuItems from the current group state.
     */
    private void refreshMoreMenuBtnAndMenu() {
        boolean bAddMenu = isHasAddGroupMemberCapacity();
        boolean bDelMenu = isHasDeleteGroupMemberCapacity();
        if((bAddMenu || bDelMenu) && !bIsDeletingMode) {
            moreMenuBtn.setVisibility(View.VISIBLE);
            menuItems = getMenuItemData();
            if (menuItems.isEmpty()) {
                moreMenuBtn.setVisibility(View.GONE);
            }
        } else {
            moreMenuBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onChange(String s) {
        Logger.debug("[CountryCode]", "select : " + s);
        int position = memListAdapter.getIndexPosition(s);
        memberListView.setSelection(position);
    }
}
