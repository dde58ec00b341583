/*
 * Lists the groups ConstGroupManager marks for display and either opens a tapped group's chat or,
 * when started with select_group_flag, returns the group to the caller. Row taps reach this
 * activity through the handler given to GroupAdapter, as message 1000 carrying the group in obj.
 * The list is reloaded at composition and on every resume. Local broadcasts either reload the list
 * or only redraw it. The search button opens SearchActiviy for a result, and any result that has
 * data is relayed unchanged to this activity's caller.
 */
package com.huawei.espace.module.group.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.huawei.common.LocalBroadcast;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.data.ConstGroup;
import com.huawei.device.DeviceManager;
import com.huawei.espace.data.proc.responsedata.UpdateContactResp;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.chat.logic.ChatJumpUtil;
import com.huawei.espace.module.main.adapter.GroupAdapter;
import com.huawei.espace.module.main.ui.SetEmptyView;
import com.huawei.espace.module.search.ui.SearchActiviy;
import com.huawei.espacev2.R;
import com.huawei.os.ActivityStack;

import java.util.ArrayList;
import java.util.List;

public class GroupsActivity extends BaseActivity implements View.OnClickListener {

    private ListView groupList;

    private GroupAdapter groupAdapter;

    private String[] broadcasts;

    /**
     * True when the caller wants a group picked and returned instead of a chat opened; it is also
     * forwarded to the search screen.
     */
    private boolean selectGroupFlag;

    @Override
    public void initializeData() {
        broadcasts = new String[] {"com.huawei.espace.module.update_contact_view",
                "com.huawei.espace.service.getGroupPic"};
        selectGroupFlag = getIntent().getBooleanExtra("select_group_flag", false);
    }

    @Override
    public void initializeComposition() {
        setContentView(R.layout.groups);

        groupList = (ListView) findViewById(R.id.group_list);
        setEmptyView();
        // The adapter starts with no data until loadGroups fills it, and it gets the handler so
        // rows can post tap messages.
        groupAdapter = new GroupAdapter(this, null, handler);
        groupAdapter.setListView(groupList);
        groupList.setAdapter(groupAdapter);
        setRightImg(R.drawable.nav_search, this);
        setTitle(getString(com.huawei.R.string.constant_group));
        loadGroups();
        // Registered only after the adapter exists, because notifyDataChanged uses it.
        registerBroadcast(broadcasts);
        initReconnect(R.id.root);
    }

    @Override
    protected void onResume() {
        // Reloaded on each resume so group changes made while another screen was on top are shown.
        loadGroups();
        super.onResume();
    }

    private void setEmptyView() {
        new SetEmptyView(groupList, R.drawable.bg_no_group_history, com.huawei.R.string.no_group_tip);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without data leaves this screen open whatever its code; otherwise the code and
        // data are passed through and the screen closes, so a group picked in search reaches the
        // original caller.
        if (data == null) {
            return;
        }
        setResult(resultCode, data);
        ActivityStack.getIns().popup(this);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            // The cast happens before the what check, and only message 1000 triggers any action.
            ConstGroup group = (ConstGroup) msg.obj;
            if (1000 == msg.what) {
                onGroupClicked(group);
            }
            super.handleMessage(msg);
        }
    };

    private void onGroupClicked(ConstGroup group) {

        // Without IM ability the group's chat settings open in mode 2, even in picker mode.
        if (!ContactLogic.getIns().getAbility().isIMAbility()) {
            ChatJumpUtil.gotoChatSetting(this, group.getGroupId(), 2);
            return;
        }

        if (!selectGroupFlag) {
            ChatJumpUtil.gotoGroupChat(this, group.getGroupId(), ConstGroupManager.ins().getUIName(group));
        } else {
            // In picker mode the group is returned under group_entity with RESULT_OK.
            Intent intent = new Intent();
            intent.putExtra("group_entity", group);
            setResult(RESULT_OK, intent);
            ActivityStack.getIns().popup(this);
        }
    }

    private void loadGroups() {
        // The adapter always gets a new ArrayList, either a copy of the shown groups or an empty
        // one, so it never holds the manager's own list.
        List<ConstGroup> groups = ConstGroupManager.ins().getShowGroups();
        if (!groups.isEmpty()) {
            groupAdapter.setDataSource(new ArrayList<>(groups));
        } else {
            groupAdapter.setDataSource(new ArrayList<>());
        }
    }

    @Override
    public void onBroadcastReceive(LocalBroadcast.ReceiveData data) {
        if (data == null) {
            return;
        }
        if ("com.huawei.espace.module.update_contact_view".equals(data.action)) {
            UpdateContactResp resp = null;
            if (data.data instanceof UpdateContactResp) {
                resp = (UpdateContactResp) data.data;
            }
            if (resp == null) {
                return;
            }
            // A synced value of 0 rebuilds the list from the manager on the UI thread; any other
            // value only redraws the current rows.
            if (resp.getContactSynced() == 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadGroups();
                    }
                });
            } else {
                notifyDataChanged();
            }
        } else if ("com.huawei.espace.service.getGroupPic".equals(data.action)) {
            notifyDataChanged();
        }
    }

    private void notifyDataChanged() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                groupAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void clearData() {
        unRegisterBroadcast(broadcasts);
    }


    @Override
    public void onClick(View v) {
        //防暴力第一道
        if (DeviceManager.isFastClick()) {
            return;
        }
        // Search type 6 and the picker flag are forwarded with request code 6; onActivityResult
        // handles the reply without checking the request code.
        Intent intent = new Intent(GroupsActivity.this, SearchActiviy.class);
        intent.putExtra("search_type", 6);
        intent.putExtra("select_group_flag", selectGroupFlag);
        startActivityForResult(intent, 6);
    }

}
