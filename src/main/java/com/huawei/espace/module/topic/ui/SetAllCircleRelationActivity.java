/*
 * Lets the user pick which contacts, taken from the launching intent's account list, to add to the
 * work circle on first use. The chosen contacts are sent as one relation request. The screen waits
 * for the matching relation-changed broadcast, then clears the first-use flag and switches to
 * TopicActivity. If none of the accounts resolve to cached contacts, it sends an empty request and
 * skips the picker entirely. The adapter reports selection changes back through the inner handler,
 * which updates the select-all box and the open button.
 */
package com.huawei.espace.module.topic.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactComparator;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.ExecuteResult;
import com.huawei.ecs.mip.msg.SetCircleRelation;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.common.RequestErrorCodeHandler;
import com.huawei.espace.common.ResponseErrorCodeHandler;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.topic.adapter.SetAllCircleRelationAdapter;
import com.huawei.espace.module.topic.logic.AllContactList;
import com.huawei.espace.widget.IndexLayout;
import com.huawei.espace.widget.dialog.DialogCache;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espacev2.R;
import com.huawei.module.topic.Topics;
import com.huawei.module.topic.WorkCircleFunc;
import com.huawei.msghandler.topic.CircleRelationHandler;
import com.huawei.os.ActivityStack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置全部人都开通
 */
public class SetAllCircleRelationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Receives selection events from SetAllCircleRelationAdapter, which gets this handler at
     * construction. It keeps the select-all image, the select-all flag and the open button in step
     * with individual row choices.
     */
    public class SetAllCircleRelationHandler extends Handler {
        public static final int ON_ALL_CONTACT_SELECT = 1;

        public static final int ON_NOT_ALL_CONTACT_SELECT = 2;

        public static final int ON_NON_CONTACT_SELECT = 3;

        public static final int ON_CONTACT_SELECT = 4;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case ON_ALL_CONTACT_SELECT:
                selectAllContact.setImageResource(R.drawable.btn_square_selected);
                allContactList.setSelectAll(true);
                break;
            case ON_NOT_ALL_CONTACT_SELECT:
                selectAllContact.setImageResource(R.drawable.btn_square_unselected);
                allContactList.setSelectAll(false);
                break;
            case ON_CONTACT_SELECT:
                makeOPenBtnEnable(true);
                break;
            case ON_NON_CONTACT_SELECT:
                makeOPenBtnEnable(false);
                break;
            default:
                break;
            }
        }
    }

    private static final String[] ACTIONS = { "circle_on_circle_relation_changed" };

    /** 全选 */
    private ImageView selectAllContact;

    /** 通信录列表 */
    private ListView contactListView;

    private IndexLayout indexView;

    Button openBtn;

    private AllContactList allContactList = new AllContactList();

    private ContactComparator<PersonalContact> comparator = new ContactComparator<PersonalContact>();

    private Map<String, Integer> indexPositions;

    /**
     * -1 means no request is pending. The receiver acts only on a broadcast whose result id equals
     * the stored request id, then resets it.
     */
    private int requestId = -1;

    private SetAllCircleRelationHandler handler = new SetAllCircleRelationHandler();

    private BaseReceiver receiver = new BaseReceiver() {
        @Override
        public void onReceive(String action, BaseData data) {
            if (data == null
                    || !(data instanceof WorkCircleFunc.WorkCircleReceiveData)) {
                return;
            }
            // A matching reply closes the progress dialog opened in onClick before the result is
            // handled.
            if (action.equals("circle_on_circle_relation_changed")) {
                WorkCircleFunc.WorkCircleReceiveData receiveData = (WorkCircleFunc.WorkCircleReceiveData) data;
                if (receiveData.getResultId() != requestId) {
                    return;
                }
                requestId = -1;
                DialogCache.getIns().close();
                dataHandle(receiveData);
            }
        }
    };

    /**
     * Clears the first-use flag on the user's own info. It then broadcasts circle_notify_new_topic
     * with no data so other circle screens can react.
     */
    private void clearFirstUse() {
        ContactLogic.getIns().getMyOtherInfo().setFirstUseCircle(false);
        WorkCircleFunc.getIns().sendBroadcast("circle_notify_new_topic", null);
    }

    private void dataHandle(WorkCircleFunc.WorkCircleReceiveData data) {
        // Failure can happen at two levels: a request-level result other than 1, or a server
        // response code other than success. Each goes to its own error handler, and the screen
        // stays open.
        if (data.getResult() != 1) {
            RequestErrorCodeHandler.getIns().handleReqErrorCode(data.getResult());
            return;
        }
        ResponseCodeHandler.ResponseCode respCode = data.getRespCode();
        if (respCode != ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS) {
            ResponseErrorCodeHandler.getIns().handleError(data.getRespCode(), data.getDescribe());
            return;
        }

        clearFirstUse();
        gotoSomeActivity(TopicActivity.class);
    }

    /**
     * Pops this activity after starting the target, so going back does not return to the picker.
     */
    private void gotoSomeActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
        ActivityStack.getIns().popup(this);
    }

    @Override
    public void initializeData() {
        WorkCircleFunc.getIns().registerBroadcast(receiver, ACTIONS);
    }

    @Override
    public void initializeComposition() {
        List<Object> indexElementList = getIndexContacts();
        // No resolvable contacts: the empty-record request is sent without waiting for its reply,
        // and the screen moves on before any layout is set.
        if (indexElementList == null || indexElementList.isEmpty()) {
            ArrayList<SetCircleRelation.Record> records = new ArrayList<SetCircleRelation.Record>();
            new CircleRelationHandler(records, true).sendRequest();
            clearFirstUse();
            gotoSomeActivity(TopicActivity.class);
            return;
        }
        setContentView(R.layout.set_all_circle_relation);
        LinearLayout allSelectLayout = (LinearLayout) findViewById(R.id.all_contact_select_layout);
        selectAllContact = (ImageView) findViewById(R.id.select_iv);
        contactListView = (ListView) findViewById(R.id.contact_list);
        indexView = (IndexLayout) findViewById(R.id.index);
        openBtn = (Button) findViewById(R.id.open_btn);

        setTitle(getString(com.huawei.R.string.select_colleagues_to_invite));
        openBtn.setText(Topics.getCircleText(this, com.huawei.R.string.enter_colleague_circle));
        openBtn.setOnClickListener(this);
        // The button starts enabled even when nothing is selected yet; later changes come from the
        // handler and the select-all toggle.
        makeOPenBtnEnable(true);

        indexView.setOnChangeListener(indexChangeListener);
        allSelectLayout.setOnClickListener(onAllSelectListener);
        allContactList.init(indexElementList);
        setSelectImage(selectAllContact, allContactList.isSelectAll());
        contactAdapter = new SetAllCircleRelationAdapter(this, allContactList, handler);
        contactListView.setAdapter(contactAdapter);
        updateIndexView();
    }
    

    @Override
    public void onClick(View v) {
        if (R.id.open_btn == v.getId()) {
            ArrayList<SetCircleRelation.Record> records = new ArrayList<SetCircleRelation.Record>();
            // The adapter's selection flags are read together with allContactList to build the
            // records. If sendRequest fails, no id is stored and no dialog is shown.
            boolean[] selects = contactAdapter.getSelect();
            if (selects == null) {
                return;
            }
            allContactList.setRecords(records, selects);
            ExecuteResult result = new CircleRelationHandler(records, true).sendRequest();
            if (result.isResult()) {
                requestId = result.getId();
                DialogUtil.showProcessDialog(SetAllCircleRelationActivity.this,
                        getString(com.huawei.R.string.saving), result);
            }
        }
    }

    @Override
    public void clearData() {
        WorkCircleFunc.getIns().unRegisterBroadcast(receiver, ACTIONS);
    }

    /** 全部选择事件 */
    private View.OnClickListener onAllSelectListener = new View.OnClickListener() {
        public void onClick(View v) {
            // The button's enabled state follows the new select-all state. Clearing all selections
            // therefore also disables sending.
            if (!allContactList.hasContactList()) {
                return;
            }
            boolean allSelected = allContactList.toggleAndGetSelectAll();
            contactAdapter.setSelectState(allSelected);
            setSelectImage(selectAllContact, allSelected);
            contactAdapter.notifyDataSetChanged();
            makeOPenBtnEnable(allSelected);
        }
    };

    private IndexLayout.OnChangeListener indexChangeListener = new IndexLayout.OnChangeListener() {
        public void onChange(String letter) {
            // Letters with no recorded position, including before getIndexContacts has run, are
            // ignored.
            if (indexPositions == null || indexPositions.get(letter) == null) {
                return;
            }
            int position = indexPositions.get(letter);
            contactListView.setSelection(position);
            Logger.debug("eSpaceApp", "leter=" + letter + ":position=" + position);
        }
    };

    private void setSelectImage(ImageView view, boolean selected) {
        if (selected) {
            view.setImageResource(R.drawable.btn_square_selected);
        }
        else {
            view.setImageResource(R.drawable.btn_square_unselected);
        }
    }

    private void updateIndexView() {
        if (!allContactList.hasContactList()) {
            indexView.setVisibility(View.GONE);
        }
        else {
            indexView.setVisibility(View.VISIBLE);
        }
    }

    private void makeOPenBtnEnable(boolean enabled) {
        openBtn.setClickable(enabled);
        if (enabled) {
            openBtn.setTextColor(getResources().getColor(com.huawei.R.color.text_receive));
            openBtn.setBackgroundResource(R.drawable.blog_msg_selector);
            // Padding is set again after each background change, because setting a background can
            // replace the view's padding with the drawable's.
            openBtn.setPadding(80, 0, 80, 0);
        }
        else {
            openBtn.setTextColor(getResources().getColor(com.huawei.R.color.no_press));
            openBtn.setBackgroundResource(R.drawable.firstlogin_bg_disable);
            openBtn.setPadding(80, 0, 80, 0);
        }
    }

    private List<Object> getIndexContacts() {
        // Empty accounts and accounts missing from ContactCache are skipped. The method returns
        // null when none remain, which sends initializeComposition down the no-picker path.
        ArrayList<String> list = getIntent()
                .getStringArrayListExtra("first_use_circle_contact_list");
        if (list == null) {
            return null;
        }
        List<PersonalContact> buddies = new ArrayList<PersonalContact>();
        for (String account : list) {
            if (TextUtils.isEmpty(account)) {
                continue;
            }
            PersonalContact contact = ContactCache.getIns().getContactByAccount(account);
            if (contact != null) {
                buddies.add(contact);
            }
        }
        if (buddies.isEmpty()) {
            return null;
        }
        // A comparator that breaks its contract makes the sort throw IllegalArgumentException.
        // This is logged, and the list is used in whatever order it is left.
        try {
            Collections.sort(buddies, comparator);
        }
        catch (IllegalArgumentException e) {
            Logger.error("eSpaceApp", "error, please check! + " + e.toString());
        }

        indexPositions = new HashMap<String, Integer>();
        indexPositions.clear();
        // Position 0 is reserved for the search entry. getContactsWithIndex then builds the
        // indexed list and fills in the letter positions that indexChangeListener reads.
        indexPositions.put("search", 0);
        return ContactTools.getContactsWithIndex(buddies, indexPositions, 0);
    }

    /**
     * Assigned only in initializeComposition after the picker layout is built; it stays null on
     * the path that skips the picker.
     */
    private SetAllCircleRelationAdapter contactAdapter;
}
