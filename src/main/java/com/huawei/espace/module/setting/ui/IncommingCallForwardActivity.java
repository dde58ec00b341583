/*
 * Hosts an Android settings screen for four incoming-call forwarding rules: unconditional, on
 * busy, on no reply and when not registered. Setup binds each row's widgets, hides rows the
 * account's ability lacks, seeds every checkbox state to false and then asks the service for the
 * current policies. Broadcast responses come back through onBroadcastReceive, which fills the rows
 * or marks failed rules after a save. The user toggles rows by tapping them and edits numbers. The
 * save button validates enabled rows, builds a CallForwardInfo from the rows and sends it.
 * selectedStateMap, keyed by each row's checkbox ImageView, is the shared record of which rules
 * are enabled, and both the tap handler and the save path read it.
 */
package com.huawei.espace.module.setting.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.common.CommonVariables;
import com.huawei.common.LocalBroadcast;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.common.os.EventHandler;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.MyAbility;
import com.huawei.data.CallForwardInfo;
import com.huawei.data.ExecuteResult;
import com.huawei.data.SetForwardNumberResp;
import com.huawei.ecs.mip.msg.SetCallforwardPolicyAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.Services;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.widget.dialog.DialogCache;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espacev2.R;
import com.huawei.msghandler.pushmsg.ConfigChangeNotifyData;
import com.huawei.os.ActivityStack;
import com.huawei.service.ServiceProxy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the touch listener for the four rows, the click listener for the save button
 * and delete icons, and the focus listener for the four number editors, then tells them apart by
 * view id.
 */
public class IncommingCallForwardActivity extends BaseActivity implements
        View.OnClickListener, View.OnTouchListener, View.OnFocusChangeListener {

    /**
     * Status codes for the four rules. They are compared with Policy.getStatus() when filling rows
     * and with Result.getStatus() after a save, and passed as the status of each Policy built for
     * saving. Being short lets them serve as case labels against those short values.
     */
    private static final short ANYWAY_FORWARD = 0;
    private static final short BUSY_FORWARD = 1;
    private static final short NO_REPLY_FORWARD = 2;
    private static final short NO_REG_FORWARD = 3;

    /**
     * Order matters: onBroadcastReceive treats index 0 as the save response, 1 as the query
     * response and 2 as a configuration-change notice. The same array is registered in
     * initializeData and unregistered in onDestroy.
     */
    private static final String[] ACTIONS = new String[] {
            "com.huawei.espace.service.setcallforwardpolicy",
            "com.huawei.espace.service.querycallforwardpolicy",
            "com.huawie.espace.service.configChangeNotify" };

    /**
     * Busy-forward row: the touchable container, its label, the checkbox image, the area holding
     * the number editor, the editor, and its error and delete icons.
     */
    private RelativeLayout busyInCommingForwardView;
    private TextView busyForwardTv;
    private ImageView busyForwardIv;
    private RelativeLayout busyForwardEtArea;
    private EditText busyForwardEt;
    private ImageView busyForwardError;
    private ImageView busyForwardDeleteIv;
    /**
     * Only read at setup, while still false, to hide the editor area, and overwritten from
     * selectedStateMap in checkETContent just before validation.
     */
    private boolean isBusyForwardEnable = false;

    /**
     * No-reply row, laid out like the busy row.
     */
    private RelativeLayout noReplyForwardView;
    private TextView noReplyForwardVv;
    private ImageView noReplyForwardIv;
    private RelativeLayout noReplyForwardEtArea;
    private EditText noReplyForwardEt;
    private ImageView noReplyForwardError;
    private ImageView noReplyForwardDeleteIv;
    private boolean isNoReplyForwardEnable = false;

    /**
     * Not-registered row, laid out like the busy row.
     */
    private RelativeLayout noRegForwardView;
    private TextView noRegForwardTv;
    private ImageView noRegForwardIv;
    private RelativeLayout noRegForwardEtArea;
    private EditText noRegForwardEt;
    private ImageView noRegForwardError;
    private ImageView noRegForwardDeleteIv;
    private boolean isNoRegForwardEnable = false;

    /**
     * Unconditional row. It has two extra text views for when isControlCFU() is true and the rule
     * is shown read-only instead of being editable.
     */
    private RelativeLayout anywayForwardView;
    private TextView anywayForwardTv;
    private ImageView anywayForwardIv;
    private RelativeLayout anywayForwardEtArea;
    private EditText anywayForwardEt;
    private ImageView anywayForwardError;
    private ImageView anywayForwardDeleteIv;
    /**
     * Shows the unconditional number as plain text, in place of the checkbox and editor, when
     * isControlCFU() is true.
     */
    private TextView anywayForwardNumTv;
    private TextView anywayForwardHintTv;
    /**
     * Shared hint shown by setSaveErrIconVisible whenever any rule fails to save. Nothing in this
     * class hides it again.
     */
    private TextView saveResultHintTv;
    private boolean isAnywayForwardEnable = false;

    /**
     * Holds the checked state of each row, keyed by its checkbox ImageView. It is seeded false in
     * cacheSelectedDefaultState, overwritten by server data in cacheSelectedState and by taps in
     * onTouchItem. All four keys must be present before a touch arrives, because onTouch unboxes
     * the value into a boolean parameter.
     */
    private Map<Object, Boolean> selectedStateMap = new HashMap<Object, Boolean>();

    /**
     * Subscribes to the three ACTIONS so that query, save and configuration-change results reach
     * onBroadcastReceive.
     */
    @Override
    public void initializeData() {
        registerBroadcast(ACTIONS);
    }

    /**
     * A null info or a null policy list resets the unconditional row to an empty, unchecked
     * number. Otherwise each policy updates the row matching its status. A row with no matching
     * policy keeps its current state, and a policy with an unknown status is ignored.
     */
    private void initCallForwardInfoData(CallForwardInfo info) {
        List<CallForwardInfo.Policy> list =
                IcfHelper.getPolicies(info);
        if (list == null) {
            changeUiData(anywayForwardIv, anywayForwardEt, anywayForwardEtArea,
                    "", false, false);
            return;
        }
        // Read once and passed to every row update, so that each editor is only revealed when the
        // account supports that rule.
        MyAbility ability = ContactLogic.getIns().getAbility();
        for (CallForwardInfo.Policy iter : list) {
            changeUiData(new Info(iter), ability);
        }
    }

    /**
     * Picks the row's widgets from the policy status and pairs them with the matching ability
     * flag. For example, a status of 1 updates the busy widgets and checks
     * isCallForwardingOnBusy().
     */
    private void changeUiData(Info info, MyAbility ability) {
        switch (info.state) {
            case ANYWAY_FORWARD:
                changeUiData(anywayForwardIv, anywayForwardEt,
                        anywayForwardEtArea, info.number, info.enable,
                        ability.isCallForwardingUnconditional());
                break;

            case BUSY_FORWARD:
                changeUiData(busyForwardIv, busyForwardEt, busyForwardEtArea,
                        info.number, info.enable,
                        ability.isCallForwardingOnBusy());
                break;

            case NO_REPLY_FORWARD:
                changeUiData(noReplyForwardIv, noReplyForwardEt,
                        noReplyForwardEtArea, info.number, info.enable,
                        ability.isCallForwardingNoReplay());
                break;

            case NO_REG_FORWARD:
                changeUiData(noRegForwardIv, noRegForwardEt, noRegForwardEtArea,
                        info.number, info.enable,
                        ability.isCallForwardingOffline());
                break;

            default:
                break;
        }
    }

    /**
     * Records isEnable in selectedStateMap first, so even a read-only unconditional row keeps a
     * correct state for saving and toggling. The editor area is shown only when the rule is both
     * enabled and supported. For example, isEnable true with supportAbility false gives a selected
     * checkbox but a hidden editor.
     */
    private void changeUiData(ImageView imageView, EditText editText, View etArea,
            String number, boolean isEnable, boolean supportAbility) {
        cacheSelectedState(imageView, isEnable);
        // Identity comparison selects the unconditional row, which alone has the isControlCFU()
        // read-only display.
        if (editText == anywayForwardEt) {
            if (ContactLogic.getIns().getMyOtherInfo().isControlCFU()) {
                imageView.setVisibility(View.GONE);
                etArea.setVisibility(View.GONE);

                // An empty or null number is replaced by a fixed string, so the read-only text
                // never appears blank.
                if (TextUtils.isEmpty(number)) {
                    number = getString(com.huawei.R.string.anyway_forward_no_number);
                }
                anywayForwardNumTv.setText(number);
                anywayForwardNumTv.setVisibility(View.VISIBLE);
                // The hint is only ever turned on here. When the rule is unsupported, it keeps the
                // visibility that displayCallForwardItems gave it.
                if (supportAbility) {
                    anywayForwardHintTv.setVisibility(View.VISIBLE);
                }
                Logger.debug("eSpaceApp", "anyway:by admin");
            } else {
                Logger.debug("eSpaceApp", "anyway:by terminal");
                imageView.setImageResource(isEnable ? R.drawable.btn_square_selected
                        : R.drawable.btn_square_unselected);
                imageView.setVisibility(View.VISIBLE);
                anywayForwardNumTv.setVisibility(View.GONE);
                anywayForwardHintTv.setVisibility(View.GONE);

                editText.setText(number);
                if (isEnable && supportAbility) {
                    etArea.setVisibility(View.VISIBLE);
                } else {
                    etArea.setVisibility(View.GONE);
                }
            }
        } else {
            editText.setText(number);
            imageView.setImageResource(isEnable ? R.drawable.btn_square_selected
                    : R.drawable.btn_square_unselected);
            if (isEnable && supportAbility) {
                etArea.setVisibility(View.VISIBLE);
            } else {
                etArea.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Must run after the checkbox views are found, because the map keys are those exact instances,
     * and before any touch or save reads the map.
     */
    private void cacheSelectedDefaultState() {
        selectedStateMap.put(busyForwardIv, false);
        selectedStateMap.put(noReplyForwardIv, false);
        selectedStateMap.put(noRegForwardIv, false);
        selectedStateMap.put(anywayForwardIv, false);
    }

    /**
     * Keys by the ImageView instance, so a value stored here is what onTouch, checkETContent and
     * generateCallForwardInfo later read for that row.
     */
    private void cacheSelectedState(ImageView imageView, boolean isEnable) {
        Logger.debug("eSpaceApp", new StringBuilder("imageView:").append(
                imageView).append(",isEnable:").append(isEnable).toString());
        selectedStateMap.put(imageView, isEnable);
    }

    /**
     * Inflates the layout, adds a save button routed to onClick, and wires each row: touch on the
     * container, a text watcher and focus listener on the editor, and a click listener on the
     * delete icon. The order of the last steps matters. Rows are filtered by ability before the
     * map is seeded, and the query is sent only after seeding, so the server's states replace the
     * defaults rather than the reverse.
     */
    @Override
    public void initializeComposition() {
        setContentView(R.layout.incomming_call_forward_setting);

        setTitle(getString(com.huawei.R.string.incomming_call_forward_transphone));
        setRightBtn(com.huawei.R.string.save, this);

        busyInCommingForwardView = (RelativeLayout) findViewById(R.id.busy_incomming_forward_view);
        busyInCommingForwardView.setOnTouchListener(this);
        busyForwardTv = (TextView) findViewById(R.id.busy_forward_tv);
        busyForwardIv = (ImageView) findViewById(R.id.busy_forward_iv);
        busyForwardEtArea = (RelativeLayout) findViewById(R.id.busy_forward_et_area);
        busyForwardEt = (EditText) findViewById(R.id.busy_forward_et);
        busyForwardEt.addTextChangedListener(new EditTextWatcher(
                R.id.busy_forward_et));
        busyForwardError = (ImageView) findViewById(R.id.busy_forward_error);
        busyForwardDeleteIv = (ImageView) findViewById(R.id.busy_forward_delete_iv);
        // The enable flags are still false here, so every editor area starts hidden until server
        // data or a tap reveals it.
        busyForwardEtArea.setVisibility(isBusyForwardEnable ? View.VISIBLE
                : View.GONE);

        noReplyForwardView = (RelativeLayout) findViewById(R.id.no_reply_forward_view);
        noReplyForwardView.setOnTouchListener(this);
        noReplyForwardVv = (TextView) findViewById(R.id.no_reply_forward_tv);
        noReplyForwardIv = (ImageView) findViewById(R.id.no_reply_forward_iv);
        noReplyForwardEtArea = (RelativeLayout) findViewById(R.id.no_reply_forward_et_area);
        noReplyForwardEt = (EditText) findViewById(R.id.no_reply_forward_et);
        noReplyForwardEt.addTextChangedListener(new EditTextWatcher(
                R.id.no_reply_forward_et));
        noReplyForwardDeleteIv = (ImageView) findViewById(R.id.no_reply_forward_delete_iv);
        noReplyForwardEtArea
                .setVisibility(isNoReplyForwardEnable ? View.VISIBLE
                        : View.GONE);
        noReplyForwardError = (ImageView) findViewById(R.id.no_reply_forward_error);

        noRegForwardView = (RelativeLayout) findViewById(R.id.no_reg_forward_view);
        noRegForwardView.setOnTouchListener(this);
        noRegForwardTv = (TextView) findViewById(R.id.no_reg_forward_tv);
        noRegForwardIv = (ImageView) findViewById(R.id.no_reg_forward_iv);
        noRegForwardEtArea = (RelativeLayout) findViewById(R.id.no_reg_forward_et_area);
        noRegForwardEt = (EditText) findViewById(R.id.no_reg_forward_et);
        noRegForwardEt.addTextChangedListener(new EditTextWatcher(
                R.id.no_reg_forward_et));
        noRegForwardDeleteIv = (ImageView) findViewById(R.id.no_reg_forward_delete_iv);
        noRegForwardEtArea.setVisibility(isNoRegForwardEnable ? View.VISIBLE
                : View.GONE);
        noRegForwardError = (ImageView) findViewById(R.id.no_reg_forward_error);

        anywayForwardView = (RelativeLayout) findViewById(R.id.anyway_forward_view);
        anywayForwardView.setOnTouchListener(this);
        anywayForwardTv = (TextView) findViewById(R.id.anyway_forward_tv);
        anywayForwardIv = (ImageView) findViewById(R.id.anyway_forward_iv);
        anywayForwardEtArea = (RelativeLayout) findViewById(R.id.anyway_forward_et_area);
        anywayForwardEt = (EditText) findViewById(R.id.anyway_forward_et);
        anywayForwardEt.addTextChangedListener(new EditTextWatcher(
                R.id.anyway_forward_et));
        anywayForwardDeleteIv = (ImageView) findViewById(R.id.anyway_forward_delete_iv);
        anywayForwardHintTv = (TextView) findViewById(R.id.anyway_forward_hint_tv);
        anywayForwardEtArea.setVisibility(isAnywayForwardEnable ? View.VISIBLE
                : View.GONE);
        anywayForwardHintTv.setVisibility(isAnywayForwardEnable ? View.VISIBLE
                : View.GONE);
        anywayForwardError = (ImageView) findViewById(R.id.anyway_forward_error);
        anywayForwardNumTv = (TextView) findViewById(R.id.anyway_forward_num_tv);
        saveResultHintTv = (TextView) findViewById(R.id.save_result_hint_tv);

        busyForwardEt.setOnFocusChangeListener(this);
        noReplyForwardEt.setOnFocusChangeListener(this);
        noRegForwardEt.setOnFocusChangeListener(this);
        anywayForwardEt.setOnFocusChangeListener(this);

        busyForwardDeleteIv.setOnClickListener(this);
        noReplyForwardDeleteIv.setOnClickListener(this);
        noRegForwardDeleteIv.setOnClickListener(this);
        anywayForwardDeleteIv.setOnClickListener(this);

        // May call popup on this activity when no rule is supported. The remaining setup steps
        // below still run after it returns.
        displayCallForwardItems();

        cacheSelectedDefaultState();

        // The query is sent only when the account has the incoming-forward ability. Passing true
        // selects the "updating" dialog text.
        if (ContactLogic.getIns().getAbility().mixIsForwardIncomingAbility()) {
            sendQueryCallforwardPolicyRequest(true);
        }

        initReconnect(R.id.incomming_forward_root);
    }

    /**
     * Shows each row only when its ability flag is true and hides the editor of any unsupported
     * row. It runs at setup and again on every query response, before the response data is
     * applied, so that ability changes are reflected.
     */
    private void displayCallForwardItems() {
        MyAbility ability = ContactLogic.getIns().getAbility();
        busyInCommingForwardView
                .setVisibility(ability.isCallForwardingOnBusy() ? View.VISIBLE
                        : View.GONE);
        if (!ability.isCallForwardingOnBusy()) {
            busyForwardEtArea.setVisibility(View.GONE);
        }

        noReplyForwardView
                .setVisibility(ability.isCallForwardingNoReplay() ? View.VISIBLE
                        : View.GONE);
        if (!ability.isCallForwardingNoReplay()) {
            noReplyForwardEtArea.setVisibility(View.GONE);
        }

        noRegForwardView
                .setVisibility(ability.isCallForwardingOffline() ? View.VISIBLE
                        : View.GONE);
        if (!ability.isCallForwardingOffline()) {
            noRegForwardEtArea.setVisibility(View.GONE);
        }

        anywayForwardView
                .setVisibility(ability.isCallForwardingUnconditional() ? View.VISIBLE
                        : View.GONE);
        if (!ability.isCallForwardingUnconditional()) {
            anywayForwardEtArea.setVisibility(View.GONE);
        }

        // The unconditional hint is visible only when the rule is supported and isControlCFU() is
        // true, which matches the read-only display that changeUiData builds.
        anywayForwardHintTv.setVisibility(ability
                .isCallForwardingUnconditional()
                && ContactLogic.getIns().getMyOtherInfo().isControlCFU() ? View.VISIBLE
                : View.GONE);

        // 没有配置任何转接项时直接退出界面
        if (!ability.isCallForwardingOnBusy()
                && !ability.isCallForwardingNoReplay()
                && !ability.isCallForwardingOffline()
                && !ability.isCallForwardingUnconditional()) {
            // Passes this activity to ActivityStack's popup once the four checks above find no
            // supported rule.
            ActivityStack.getIns().popup(this);
        }
    }

    /**
     * Ignores null data. For every action, including the configuration notice, it first closes
     * whatever dialog DialogCache holds, which ends the progress dialog shown for a pending query
     * or save. It then dispatches on the ACTIONS index.
     */
    @Override
    public void onBroadcastReceive(LocalBroadcast.ReceiveData data) {
        if (data == null) {
            return;
        }
        DialogCache.getIns().close();

        if (ACTIONS[0].equals(data.action)) { // 设置号码
            onSetForwardNumsResponse(data);

        } else if (ACTIONS[1].equals(data.action)) { // 查询号码
            onQueryForwardNumsResponse(data);

        } else if (ACTIONS[2].equals(data.action)) {
            onConfigChangeNotify(data);
        }
    }

    /**
     * Re-queries only when the notice succeeded and carries a ConfigChangeNotifyData payload.
     * Passing false shows the "forward settings updating" text instead of the setup text.
     */
    private void onConfigChangeNotify(LocalBroadcast.ReceiveData data) {
        if (IcfHelper.isSuccess(data)
                && data.data instanceof ConfigChangeNotifyData) {
            sendQueryCallforwardPolicyRequest(false);
        }
    }

    /**
     * The progress dialog is requested before the query is sent. The query's answer arrives later
     * as the ACTIONS[1] broadcast. The ExecuteResult passed to the dialog here is null.
     */
    private void sendQueryCallforwardPolicyRequest(boolean showDialog) {
        ExecuteResult result = null;
        showProcessDialog(getString(showDialog ? com.huawei.R.string.updating
                : com.huawei.R.string.forward_settings_updating), result);
        ServiceProxy service = Services.getService();
        if (null != service) {
            service.queryCallforwardPolicy();
        }
    }

    /**
     * runOnUiThread lets a caller on any thread show the dialog. When called on the UI thread, it
     * runs at once.
     */
    private void showProcessDialog(final String msg, final ExecuteResult code) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                DialogUtil.showProcessDialog(IncommingCallForwardActivity.this,
                        msg, code);
            }
        });
    }

    /**
     * The visibility refresh happens even when the query failed, so abilities are reapplied either
     * way. Both tasks go through runOnUiThread, so they run in this order: on the UI thread they
     * run immediately, and otherwise they are queued one after the other.
     */
    private void onQueryForwardNumsResponse(LocalBroadcast.ReceiveData data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                displayCallForwardItems();
            }
        });

        if (IcfHelper.isSuccess(data)
                && data.data instanceof CallForwardInfo) {
            final CallForwardInfo info = (CallForwardInfo) data.data;
            // 获取数据成功后在UI线程刷新界面
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initCallForwardInfoData(info);
                }
            });
        }
    }

    /**
     * A result code other than 1, or a null results collection, shows the failure toast. A payload
     * of the wrong type returns with no feedback. Each result is checked and applied to its row.
     * The activity pops only if every result has value 1. For example, busy=1 and noReply=0 leaves
     * the screen open, hides the busy error and flags the no-reply row.
     */
    private void onSetForwardNumsResponse(LocalBroadcast.ReceiveData data) {
        if (!IcfHelper.isOk(data)) {
            onSetFailed();
            return;
        }

        SetForwardNumberResp resp;
        if (data.data instanceof SetForwardNumberResp) {
            resp = (SetForwardNumberResp) data.data;
        } else {
            return;
        }

        Collection<SetCallforwardPolicyAck.Result> list = resp.getResults();
        if (list == null) {
            onSetFailed();
            return;
        }
        // An empty results collection leaves this true, so the screen is popped with nothing
        // marked.
        boolean shouldPop = true;// 全部设置成功时才回弹到呼叫设置界面
        boolean success = false;
        for (SetCallforwardPolicyAck.Result ret : list) {
            success = (ret.getValue() == 1);
            if (!success) {
                shouldPop = false;
            }
            doHandleSetResults(ret);
        }
        if (shouldPop) {
            // Posted on EventHandler, the same handler that setSaveErrIconVisible uses for its
            // icon updates.
            EventHandler.getIns().post(new Runnable() {

                @Override
                public void run() {
                    ActivityStack.getIns().popup(
                            IncommingCallForwardActivity.this);
                }
            });
        }
    }

    /**
     * Posts the failure toast on EventHandler, the handler used for the other post-save UI work.
     */
    private void onSetFailed() {
        EventHandler.getIns().post(new Runnable() {

            @Override
            public void run() {
                DialogUtil.showToast(IncommingCallForwardActivity.this,
                        com.huawei.R.string.forwardsetfailure);
            }
        });
    }

    /**
     * Value 1 means the rule was saved. The unconditional row is skipped when isControlCFU() is
     * true, because its editor and icons are hidden in that mode. Unknown statuses only log.
     */
    private void doHandleSetResults(SetCallforwardPolicyAck.Result ret) {
        boolean success = (ret.getValue() == 1);
        Logger.debug("eSpaceApp",
                new StringBuilder().append("status[").append(ret.getStatus())
                        .append("],success[").append(success).append("]")
                        .toString());
        switch (ret.getStatus()) {
            case ANYWAY_FORWARD:
                if (!ContactLogic.getIns().getMyOtherInfo().isControlCFU()) {
                    setSaveErrIconVisible(anywayForwardEt, anywayForwardError,
                            anywayForwardDeleteIv, success);
                }
                break;
            case BUSY_FORWARD:
                setSaveErrIconVisible(busyForwardEt, busyForwardError,
                        busyForwardDeleteIv, success);
                break;
            case NO_REPLY_FORWARD:
                setSaveErrIconVisible(noReplyForwardEt, noReplyForwardError,
                        noReplyForwardDeleteIv, success);
                break;
            case NO_REG_FORWARD:
                setSaveErrIconVisible(noRegForwardEt, noRegForwardError,
                        noRegForwardDeleteIv, success);
                break;
            default:
                break;
        }
    }

    /**
     * On success it hides the error icon. On failure it shows the error icon only when the editor
     * has text, shows the shared hint and hides the delete icon. For example, a failed rule with
     * an empty editor ends with the error hidden and the hint visible.
     */
    private void setSaveErrIconVisible(final EditText et, final ImageView saveErrIcon,
            final ImageView delIcon, final boolean success) {
        EventHandler.getIns().post(new Runnable() {

            @Override
            public void run() {
                saveErrIcon.setVisibility(success ? View.GONE : View.VISIBLE);
                if (!success) {
                    Editable edit = et.getText();
                    if (edit.length() == 0) {
                        saveErrIcon.setVisibility(View.GONE);
                    }
                    saveResultHintTv.setVisibility(View.VISIBLE);
                    delIcon.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Nothing to release: the only subscription is removed in onDestroy.
     */
    @Override
    public void clearData() {
    }

    /**
     * right_btn starts the save. An editor id hides that row's error and shows its delete icon if
     * text exists. A delete icon empties its editor, which triggers EditTextWatcher, and the
     * watcher then hides both icons because the trimmed text is empty.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.huawei.R.id.right_btn:
                saveOrSendData();
                break;
            case R.id.anyway_forward_et:
                anywayForwardError.setVisibility(View.GONE);
                if (anywayForwardEt.getText().length() > 0) {
                    anywayForwardDeleteIv.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.busy_forward_et:
                busyForwardError.setVisibility(View.GONE);
                if (busyForwardEt.getText().length() > 0) {
                    busyForwardDeleteIv.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.no_reg_forward_et:
                noRegForwardError.setVisibility(View.GONE);
                if (noRegForwardEt.getText().length() > 0) {
                    noRegForwardDeleteIv.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.no_reply_forward_et:
                noReplyForwardError.setVisibility(View.GONE);
                if (noReplyForwardEt.getText().length() > 0) {
                    noReplyForwardDeleteIv.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.busy_forward_delete_iv:
                busyForwardEt.setText("");
                break;
            case R.id.no_reply_forward_delete_iv:
                noReplyForwardEt.setText("");
                break;
            case R.id.no_reg_forward_delete_iv:
                noRegForwardEt.setText("");
                break;
            case R.id.anyway_forward_delete_iv:
                anywayForwardEt.setText("");
                break;

            default:
                break;
        }
    }

    /**
     * Validates first. On failure, checkETContent has already shown a prompt and true is returned
     * without sending. If no rule would be included, for example when only the unconditional rule
     * is supported and isControlCFU() is true, it returns false without sending. Otherwise it
     * sends the policies and shows a saving dialog bound to the returned ExecuteResult.
     */
    private boolean saveOrSendData() {
        if (checkETContent()) {
            if (IcfHelper.getPolicies(
                    generateCallForwardInfo()).isEmpty()) {
                return false;
            }
            ExecuteResult result = getService().setCallforwardPolicy(
                    generateCallForwardInfo());
            DialogUtil.showProcessDialog(this,
                    getString(com.huawei.R.string.saving), result);
        } else {
            return true;
        }
        return true;
    }

    /**
     * Adds one Policy per supported row in the order busy, no reply, not registered,
     * unconditional. Unchecked rows are still sent with their trimmed number and a false state.
     * The unconditional rule is left out when isControlCFU() is true, because the user cannot edit
     * it.
     */
    private CallForwardInfo generateCallForwardInfo() {
        ArrayList<CallForwardInfo.Policy> result = new ArrayList<CallForwardInfo.Policy>();
        MyAbility ability = ContactLogic.getIns().getAbility();
        if (ability.isCallForwardingOnBusy()) {
            result.add(new CallForwardInfo.Policy(getETContent(busyForwardEt),
                    BUSY_FORWARD, selectedStateMap.get(busyForwardIv)));
        }

        if (ability.isCallForwardingNoReplay()) {
            result.add(new CallForwardInfo.Policy(getETContent(noReplyForwardEt),
                    NO_REPLY_FORWARD, selectedStateMap.get(noReplyForwardIv)));
        }

        if (ability.isCallForwardingOffline()) {
            result.add(new CallForwardInfo.Policy(getETContent(noRegForwardEt),
                    NO_REG_FORWARD, selectedStateMap.get(noRegForwardIv)));
        }

        if (ability.isCallForwardingUnconditional()
                && !ContactLogic.getIns().getMyOtherInfo().isControlCFU()) {
            result.add(new CallForwardInfo.Policy(getETContent(anywayForwardEt),
                    ANYWAY_FORWARD, selectedStateMap.get(anywayForwardIv)));
        }

        return IcfHelper.make(result);
    }

    /**
     * 校验已启用的转接项号码不能为空
     */
    private boolean checkETContent() {
        // Copies the map into the enable flags. A null entry keeps the flag's previous value. The
        // checks below run in a fixed order and stop at the first enabled, supported row whose
        // number trims to empty, so at most one prompt appears. For example, busy checked with "
        // " entered shows the busy prompt.
        if (selectedStateMap.get(busyForwardIv) != null) {
            isBusyForwardEnable = selectedStateMap.get(busyForwardIv);
        }
        if (selectedStateMap.get(noReplyForwardIv) != null) {
            isNoReplyForwardEnable = selectedStateMap.get(noReplyForwardIv);
        }
        if (selectedStateMap.get(noRegForwardIv) != null) {
            isNoRegForwardEnable = selectedStateMap.get(noRegForwardIv);
        }
        if (selectedStateMap.get(anywayForwardIv) != null) {
            isAnywayForwardEnable = selectedStateMap.get(anywayForwardIv);
        }
        MyAbility ability = ContactLogic.getIns().getAbility();
        if (ability.isCallForwardingOnBusy() && isBusyForwardEnable
                && isETEmpty(busyForwardEt)) {
            showDlgPrompt(getString(com.huawei.R.string.busy_forward_num_empty));
            return false;
        }

        if (ability.isCallForwardingNoReplay() && isNoReplyForwardEnable
                && isETEmpty(noReplyForwardEt)) {
            showDlgPrompt(getString(com.huawei.R.string.no_reply_forward_num_empty));
            return false;
        }

        if (ability.isCallForwardingOffline() && isNoRegForwardEnable
                && isETEmpty(noRegForwardEt)) {
            showDlgPrompt(getString(com.huawei.R.string.no_reg_forward_num_empty));
            return false;
        }

        // Skipped when isControlCFU() is true, since that number is shown read-only and is never
        // sent.
        if (!ContactLogic.getIns().getMyOtherInfo().isControlCFU()
                && ability.isCallForwardingUnconditional()
                && isAnywayForwardEnable && isETEmpty(anywayForwardEt)) {
            showDlgPrompt(getString(com.huawei.R.string.anyway_forward_num_empty));
            return false;
        }

        return true;
    }

    private void showDlgPrompt(String promtInfo) {
        DialogUtil.showSingleButtonDialog(this, promtInfo);
    }

    /**
     * Trims, so surrounding spaces are never saved and whitespace-only input counts as empty in
     * isETEmpty.
     */
    private String getETContent(EditText et) {
        return et.getText().toString().trim();
    }

    private boolean isETEmpty(EditText et) {
        return TextUtils.isEmpty(getETContent(et).trim());
    }

    /**
     * Returns true for every event so the row keeps receiving the gesture up to ACTION_UP, which
     * is where the toggle happens. Each map value is unboxed here, so its key must already be
     * present.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.busy_incomming_forward_view:
                onTouchItem(event, busyForwardTv, busyInCommingForwardView,
                        selectedStateMap.get(busyForwardIv), busyForwardIv,
                        busyForwardEtArea);
                break;
            case R.id.no_reply_forward_view:
                onTouchItem(event, noReplyForwardVv, noReplyForwardView,
                        selectedStateMap.get(noReplyForwardIv),
                        noReplyForwardIv, noReplyForwardEtArea);
                break;
            case R.id.no_reg_forward_view:
                onTouchItem(event, noRegForwardTv, noRegForwardView,
                        selectedStateMap.get(noRegForwardIv), noRegForwardIv,
                        noRegForwardEtArea);
                break;
            case R.id.anyway_forward_view:
                onTouchItem(event, anywayForwardTv, anywayForwardView,
                        selectedStateMap.get(anywayForwardIv), anywayForwardIv,
                        anywayForwardEtArea);
                break;
        }
        return true;
    }

    /**
     * DOWN highlights the row. UP and CANCEL restore the normal look, but only UP toggles the
     * state, so a cancelled gesture changes nothing. The unconditional row cannot be toggled when
     * isControlCFU() is true. For example, a stored false becomes true on UP, which selects the
     * checkbox and shows the editor.
     */
    private void onTouchItem(MotionEvent event, TextView tv,
            View view, boolean defaultValue, ImageView iv,
            View forwardEtArea) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            tv.setTextColor(getResources().getColor(
                    com.huawei.R.color.white));
            view.setBackgroundResource(R.drawable.bg_corner_circle_no_shadow_blue);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP) {
            tv.setTextColor(getResources().getColor(
                    com.huawei.R.color.textPrimary));
            view.setBackgroundResource(R.drawable.bg_row_single_normal);
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return;
            }
            if (view != anywayForwardView
                    || !ContactLogic.getIns().getMyOtherInfo()
                            .isControlCFU()) {
                boolean newValue = !defaultValue;
                selectedStateMap.put(iv, newValue);
                iv.setImageResource(newValue ? R.drawable.btn_square_selected
                        : R.drawable.btn_square_unselected);
                forwardEtArea.setVisibility(newValue ? View.VISIBLE
                        : View.GONE);
            }
        }
    }

    /**
     * Moves the cursor to the end of the number. The delete icon shows only when the editor is
     * focused and non-empty, and showing it hides the error icon. Losing focus hides the delete
     * icon but leaves any error icon as it is.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v instanceof EditText) {
            EditText editText = (EditText) v;
            String number = editText.getText().toString();
            editText.setSelection(number.length());
            boolean shouldShowIcon = hasFocus
                    && !TextUtils.isEmpty(number);
            switch (v.getId()) {
                case R.id.anyway_forward_et:
                    setIconsVisibility(anywayForwardDeleteIv,
                            anywayForwardError, shouldShowIcon);
                    break;
                case R.id.busy_forward_et:
                    setIconsVisibility(busyForwardDeleteIv, busyForwardError,
                            shouldShowIcon);
                    break;
                case R.id.no_reg_forward_et:
                    setIconsVisibility(noRegForwardDeleteIv, noRegForwardError,
                            shouldShowIcon);
                    break;
                case R.id.no_reply_forward_et:
                    setIconsVisibility(noReplyForwardDeleteIv,
                            noReplyForwardError, shouldShowIcon);
                    break;
            }
        }
    }

    /**
     * Hides the error icon only when the delete icon is being shown, so the two never appear
     * together from this path.
     */
    private void setIconsVisibility(ImageView deleteIcon, ImageView errorIcon,
            boolean shouldShowIcon) {
        deleteIcon.setVisibility(shouldShowIcon ? View.VISIBLE : View.GONE);
        if (shouldShowIcon) {
            errorIcon.setVisibility(View.GONE);
        }
    }

    /**
     * One watcher per editor, told apart by the editor id given at construction, since every
     * instance calls back into the same activity fields.
     */
    private class EditTextWatcher implements TextWatcher {
        private int id;

        public EditTextWatcher(int id) {
            this.id = id;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        /**
         * Only the after-change callback does work. The other two callbacks are left empty.
         */
        @Override
        public void afterTextChanged(Editable s) {
            switch (this.id) {
                case R.id.busy_forward_et:
                    onTextChanged(s, busyForwardEt, busyForwardDeleteIv,
                            busyForwardError);
                    break;
                case R.id.no_reply_forward_et:
                    onTextChanged(s, noReplyForwardEt, noReplyForwardDeleteIv,
                            noReplyForwardError);
                    break;
                case R.id.no_reg_forward_et:
                    onTextChanged(s, noRegForwardEt, noRegForwardDeleteIv,
                            noRegForwardError);
                    break;
                case R.id.anyway_forward_et:
                    onTextChanged(s, anywayForwardEt, anywayForwardDeleteIv,
                            anywayForwardError);
                    break;

                default:
                    break;
            }
        }

        /**
         * Any edit hides the error icon. The delete icon shows only when the trimmed text is
         * non-empty and the editor has focus, so text set by changeUiData while the editor is
         * unfocused leaves it hidden.
         */
        private void onTextChanged(Editable s, EditText et, ImageView deleteIV,
                ImageView errorIV) {
            errorIV.setVisibility(View.GONE);
            if (s == null || (s.toString() == null) || (deleteIV == null)) {
                return;
            }

            if (!"".equals(et.getText().toString().trim()) && et.hasFocus()) {
                deleteIV.setVisibility(View.VISIBLE);
            } else {
                deleteIV.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unregisters the same ACTIONS registered in initializeData before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        unRegisterBroadcast(ACTIONS);
        super.onDestroy();
    }

    /**
     * Copies one policy's status, number and enabled flag; the status is compared with the four
     * status constants in changeUiData.
     */
    static final class Info {
        final short state;
        final String number;
        final boolean enable;

        Info(CallForwardInfo.Policy policy) {
            state = policy.getStatus();
            number = policy.getNumber();
            enable = policy.isEnable();
        }
    }

    /**
     * Static helpers for broadcast results and CallForwardInfo conversion; the private constructor
     * blocks instances.
     */
    static final class IcfHelper {

        private IcfHelper() {}

        /**
         * A result code of 1 counts as OK, the same value the save results use for success.
         */
        static boolean isOk(LocalBroadcast.ReceiveData data) {
            return (1 == data.result);
        }

        /**
         * Short-circuits, so the payload's status is read only when the result code is 1.
         */
        static boolean isSuccess(LocalBroadcast.ReceiveData data) {
            return isOk(data)
                    && ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS.equals(data.data.getStatus());
        }

        /**
         * Null-safe, so callers can test for null instead of checking info themselves.
         */
        static List<CallForwardInfo.Policy> getPolicies(
                CallForwardInfo info) {
            return (info == null) ? null : info.getNumberList();
        }

        /**
         * Wraps the list in a new CallForwardInfo. The type left on the object is the one chosen
         * from the server type: 1 when it equals "UC2.0", otherwise 0.
         */
        static CallForwardInfo make(List<CallForwardInfo.Policy> list) {
            CallForwardInfo info = new CallForwardInfo(null);
            info.setType((short) 1);
            info.setNumberList(list);
            info.setType("UC2.0".equals(CommonVariables.getIns().getServerType()) ? (short) 1
                    : (short) 0);
            return info;
        }
    }
}
