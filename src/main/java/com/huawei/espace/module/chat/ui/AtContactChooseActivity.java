/*
 * Lets the user pick group members to @-mention and hands the choice back to the caller through
 * setResult extras: "AtName"/"AtAccount" for members, or "AtAll" for everyone. initializeData
 * reads group_id, closing the screen when it is empty, and builds the adapter.
 * initializeComposition then wires the views, registers for member-query broadcasts and loads the
 * members, which are reloaded whenever a broadcast for this group arrives. The adapter reports
 * single picks and selection counts back through the handler. The finish button switches
 * multi-select mode on and off until something is selected, and after that it submits the
 * selection.
 */
package com.huawei.espace.module.chat.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.common.CommonVariables;
import com.huawei.common.LocalBroadcast;
import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.common.res.LocContext;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.data.ConstGroup;
import com.huawei.data.ConstGroupContact;
import com.huawei.data.QueryGroupMembersResponseData;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.chat.adapter.ContactChooseAdapter;
import com.huawei.espace.widget.IndexLayout;
import com.huawei.espacev2.R;
import com.huawei.os.ActivityStack;

import java.util.ArrayList;
import java.util.List;

public class AtContactChooseActivity extends BaseActivity implements View.OnClickListener, IndexLayout.OnChangeListener{
    private ContactChooseAdapter mAdapter;
    private ListView memberLv;
    private IndexLayout indexView;
    private List<ConstGroupContact> members = new ArrayList<ConstGroupContact>();
    private List<Object> items = new ArrayList<>();
    private TextView finishBtn;
    private boolean isSelectNumber;
    /**
     * True while no member is selected; refreshFinishBtnText flips this and isSelectNumber
     * together, so a finish press either switches select mode or returns the selection, never
     * both.
     */
    private boolean isShowSelectBtn = true;
    private final BaseReceiver receiver = new AtChooseReceiver();
    /**
     * Same action string that AtChooseReceiver checks; registered in initializeComposition and
     * unregistered in clearData.
     */
    private String[] filter = new String[]{"com.huawei.espace.action.querymember"};
    private String groupId;
    /**
     * Static, so its parity is shared by every instance in the process: 0 means the next finish
     * press enters multi-select, 1 means it leaves it.
     */
    private static int flag;

    public static final int REFRESH_MEMBER_SELECT_BTN = 0x10;
    public static final int AT_MEMBER_NAME = 0x11;
    public static final String AT_NAME = "atName";
    public static final String EACCOUNT = "eAccount";

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 carries the adapter's current selection count.
            if (REFRESH_MEMBER_SELECT_BTN == msg.what) {
                refreshFinishBtnText(msg.arg1);
            } else if (AT_MEMBER_NAME == msg.what) {
                Bundle bundle = msg.getData();
                String atName = bundle.getString(AT_NAME);
                String eAccount = bundle.getString(EACCOUNT);
                atMember(atName,eAccount);
            }
        }
    };


    @Override
    public void initializeData() {
        groupId = getIntent().getStringExtra("group_id");

        if (TextUtils.isEmpty(groupId)) {
            ActivityStack.getIns().popup(this);
            return;
        }

        // The adapter starts with a copy of the still-empty items list; real members reach it
        // later through onLoadGroupMember.
        mAdapter = new ContactChooseAdapter(this, isGroupManager(),handler, new ArrayList<Object>(items));
    }

    @Override
    public void initializeComposition() {
        setContentView(R.layout.share_message_start);
        setTitle(getString(com.huawei.R.string.select_at_person));
        finishBtn = (TextView) findViewById(com.huawei.R.id.right_btn);
        finishBtn.setText(com.huawei.R.string.selectcurr);

        memberLv = (ListView) findViewById(R.id.recent_chat_select_layout);
        setAtAllLayoutVisible();
        memberLv.setAdapter(mAdapter);

        indexView = (IndexLayout) findViewById(R.id.at_index);
        indexView.setOnChangeListener(this);
        indexView.setVisibility(View.VISIBLE);
        initReconnect(R.id.layout_detail);

        LocalBroadcast.getIns().registerBroadcast(receiver, filter);

        loadGroupMember();
    }

    private void setAtAllLayoutVisible(){
        // The "@all" header and the finish button are set up only for the group manager; for other
        // users the button is never given a click listener.
        if (memberLv != null && onClickListener != null) {
            if (isGroupManager()) {
                View atAll = LayoutInflater.from(this).inflate(R.layout.at_all_view, memberLv, false);
                memberLv.addHeaderView(atAll);
                atAll.setOnClickListener(onClickListener);
                finishBtn.setVisibility(View.VISIBLE);
                finishBtn.setClickable(true);
                finishBtn.setOnClickListener(this);
            }
        }
    }

    private boolean isGroupManager() {
        ConstGroup group = ConstGroupManager.ins().findConstGroupById(groupId);
        // Counts as manager only when the group is found, its total member count is not exactly 1,
        // and the current user is its owner.
        return group != null && group.getTotalMemberNum() != 1 && PersonalContact.isSelf(group.getOwner());
    }

    private void putAllGroupMember(){
        Intent intent = new Intent();
        intent.putExtra("AtAll", LocContext.getString(com.huawei.media.R.string.at_all) + "\u2004");
        setResult(RESULT_OK, intent);
        ActivityStack.getIns().popup(AtContactChooseActivity.this);
    }

    private void atMember(String atName,String eAccount){
        // If either value is null, nothing is returned and the screen stays open.
        if (atName != null && eAccount != null) {
            ArrayList<String> account = new ArrayList<>(1);
            account.add(eAccount);
            Intent intent = new Intent();
            intent.putExtra("AtName", atName);
            intent.putExtra("AtAccount",account);
            setResult(RESULT_OK, intent);
            ActivityStack.getIns().popup(AtContactChooseActivity.this);
            return;
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ConstGroup group = ConstGroupManager.ins().findConstGroupById(groupId);
            // The header only acts when the group has more than one member.
            if (group !=null && group.getTotalMemberNum() > 1) {
                putAllGroupMember();
            }
        }
    };

    @Override
    public void clearData() {
        LocalBroadcast.getIns().unRegisterBroadcast(receiver, filter);
        if (indexView != null) {
            indexView.removeIndexBox();
        }
    }

    @Override
    public void onClick(View v) {
        if (com.huawei.R.id.right_btn == v.getId()) {
            onSelectFinished();
            return;
        }
    }

    private void onSelectFinished() {
        if (isShowSelectBtn) {
            // Example: the first press sees flag 0, shows cancel and turns on click-select, and
            // flag becomes 1; the next press undoes this and flag returns to 0.
            if (0 == flag){
                finishBtn.setText(com.huawei.R.string.btn_cancel);
                mAdapter.setClickSelect(true);
                mAdapter.notifyDataSetChanged();
            } else {
                finishBtn.setText(com.huawei.R.string.selectcurr);
                mAdapter.setClickSelect(false);
                mAdapter.notifyDataSetChanged();
            }
            flag++;
            flag %= 2;
        }

        // With nothing selected, a press only switches the mode. Once members are selected,
        // isShowSelectBtn is false, so the mode switch is skipped and the selection is returned.
        if (!isSelectNumber) {
            return;
        }

        Intent intent = new Intent();
        List<String> account = mAdapter.getAccount();
        intent.putExtra("AtName", mAdapter.getMember());
        intent.putStringArrayListExtra("AtAccount", new ArrayList<String>(account));
        setResult(RESULT_OK, intent);
        ActivityStack.getIns().popup(AtContactChooseActivity.this);
    }

    public void refreshFinishBtnText(int selectNumber){
        String btnDone = getString(com.huawei.R.string.btn_done);
        String btnText;
        // Example: 0 selected shows the cancel text; 3 selected shows the done text followed by
        // "(3)".
        if(selectNumber <= 0){
            btnText = getString(com.huawei.R.string.btn_cancel);
            isSelectNumber = false;
            isShowSelectBtn = true;
        }else{
            String number = String.valueOf(selectNumber);
            number= number.isEmpty()?"":("(" + number + ")");
            btnText = new StringBuilder(btnDone).append(number).toString();
            isSelectNumber = true;
            isShowSelectBtn = false;
        }

        finishBtn.setText(btnText);
    }

    /**
     * Any OK result from a child screen is passed on unchanged, and this screen closes.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            ActivityStack.getIns().popup(AtContactChooseActivity.this);
        }
    }

    @Override
    public void onChange(String index) {
        // Jumps the list to the first row of the tapped index letter, as found by the adapter.
        int position = mAdapter.getIndexPosition(index);
        memberLv.setSelection(position);
    }

    private class AtChooseReceiver implements BaseReceiver {

        @Override
        public void onReceive(String action, BaseData data) {
            if (!(data instanceof LocalBroadcast.ReceiveData)) {
                return;
            }
            if ("com.huawei.espace.action.querymember".equals(action)) {
                onLoadGroupMembers((LocalBroadcast.ReceiveData) data);
            }
        }

        private void onLoadGroupMembers(LocalBroadcast.ReceiveData data) {
            if (!(data.data instanceof QueryGroupMembersResponseData)) {
                return;
            }
            QueryGroupMembersResponseData response = (QueryGroupMembersResponseData) data.data;
            // Broadcasts about other groups are ignored; the comparison ignores case.
            if (!groupId.equalsIgnoreCase(response.getGroupId())) {
                return;
            }
            loadGroupMember();
        }
    }

    public void loadGroupMember() {
        String userAccount = CommonVariables.getIns().getUserAccount();
        // Removes the current user from the list so they cannot mention themselves; the break
        // right after the removal stops iterating a list that has just been modified.
        members = ConstGroupManager.ins().getGroupMembers(groupId);
        for (ConstGroupContact contact : members) {
            if(userAccount.equals(contact.getEspaceNumber())){
                members.remove(contact);
                break;
            }
        }
        onLoadGroupMember(members);
    }

    public void onLoadGroupMember(final List<ConstGroupContact> members) {
        // Posted to the UI thread so the adapter is always changed there, whichever thread called
        // this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                items.clear();
                // The adapter builds its indexed member list from members, and a copy of that list
                // becomes both items and the adapter's data source.
                mAdapter.setIndexGroupMemberData(members);
                // items is replaced by a copy of the adapter's indexed list, so the clear above
                // acts on the previous list and never on the adapter's own.
                items = new ArrayList<Object>(mAdapter.getmIndexedAllMembers());
                if(items != null) {
                    mAdapter.setDataSource(new ArrayList<Object>(items));
                }
                // Select buttons are reset after the data is replaced, before the list redraws.
                mAdapter.initSelectMemberBtn();
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
