/*
 * Shows a merged chat record: the card resource from the intent yields a list of message bodies,
 * which are handed to MergeMessageAdapter and summarised by a date range under the title. While
 * open, the screen looks up each distinct sender account, listens to four upload and download
 * broadcasts to refresh the list, and follows withdraw events for the original message through an
 * OprMsgWithdrawInvoker. initializeData builds the list and adapter that initializeComposition
 * then binds, and clearData undoes both registrations. The more button opens a share popup that
 * checks permission and supported types before forwarding the message, or closes the screen if it
 * was withdrawn.
 */
package com.huawei.espace.module.chat.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.contacts.StrangerManager;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.unifiedmessage.MergeCardResource;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.function.OnOprMsgWithdrawListener;
import com.huawei.espace.function.OprMsgWithdrawInvoker;
import com.huawei.espace.module.chat.adapter.MergeMessageAdapter;
import com.huawei.espace.module.chat.logic.CheckUtil;
import com.huawei.espace.module.chat.logic.TransferUtil;
import com.huawei.espace.widget.dialog.SimpleDialog;
import com.huawei.espacev2.R;
import com.huawei.module.um.UmFunc;
import com.huawei.module.um.UmReceiveData;
import com.huawei.msghandler.json.welink.MergeCardJsonBody;
import com.huawei.msghandler.json.welink.MergeMessageListBody;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MergeMessageActivity extends BaseActivity implements
        OnOprMsgWithdrawListener {
    private MergeCardResource cardResource;
    private MergeMessageAdapter adapter;
    /**
     * Filled by parseData from the card; the adapter, the contact search and the date range all
     * read this one list.
     */
    private List<MergeMessageListBody> mergeMessageList;
    private OprMsgWithdrawInvoker invoker;
    private InstantMessage instantMessage;
    private BaseReceiver umReceiver;
    private String[] umBroadcast;
    private ImageView moreMenuBtn;
    private PopupWindow popupWindow;
    private boolean withdraw = false;//是否撤回

    @Override
    public void initializeData() {
        Intent intent = getIntent();
        cardResource = (MergeCardResource) intent
                .getSerializableExtra("mergeMessageList");
        instantMessage = (InstantMessage) intent
                .getSerializableExtra("im");
        // parseData must come first: searchContacts and later initializeComposition read the list
        // it sets.
        parseData();
        searchContacts();
        // Created here because initializeComposition binds it to the list view and needs it to
        // exist already; the broadcast receiver also uses it.
        adapter = new MergeMessageAdapter(this);
        Logger.debug("eSpaceApp", "Do nothing!");
        invoker = new OprMsgWithdrawInvoker();
        invoker.registerListener(this);
        registerUM();
    }

    private void searchContacts() {
        // The set collapses repeated accounts, so a sender with many messages is looked up once;
        // accounts a, b, a lead to two searches.
        Set<String> numberSet = new HashSet<String>();
        for (MergeMessageListBody m : mergeMessageList) {
            numberSet.add(m.account);
        }
        for (String num : numberSet) {
            StrangerManager.getIns().searchStrangerWithEspaceNumber(num);
        }
    }

    private void parseData() {
        // Assumes the card body holds a MergeCardJsonBody; any other shape raises a
        // ClassCastException here.
        mergeMessageList = ((MergeCardJsonBody) cardResource
                .getJsonBody().cardContext).mergeMessage.mergeMessageList;
    }

    protected void registerUM() {
        umBroadcast = new String[]{"local_um_upload_process_update",
                "local_um_upload_file_finish", "local_um_download_file_finish",
                "local_um_download_process_update"};
        umReceiver = new BaseReceiver() {
            public void onReceive(String arg0, BaseData baseData) {
                // Only UmReceiveData payloads are handled; null or other data is dropped without a
                // refresh.
                if (baseData == null
                        || !(baseData instanceof UmReceiveData)) {
                    return;
                }
                final UmReceiveData data = (UmReceiveData) baseData;
                // For the two finish events the adapter first takes the finished media; both
                // runnables go to the UI thread in this order, so the refresh below comes after
                // it.
                if ("local_um_download_file_finish".equals(arg0)
                        || "local_um_upload_file_finish".equals(arg0)) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            adapter.loadMediaFinish(data);
                        }
                    });
                }
                // Every accepted event ends in a refresh; progress events get only this refresh.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };

        // The same receiver and name array must be passed to unRegisterUM, which is why both are
        // kept in fields.
        UmFunc.getIns().registerBroadcast(umReceiver, umBroadcast);
    }

    private void unRegisterUM() {
        UmFunc.getIns().unRegisterBroadcast(umReceiver, umBroadcast);
    }

    @Override
    public void initializeComposition() {
        setContentView(R.layout.merge_message_layout);
        TextView fromToDateTv = (TextView) findViewById(R.id.date_from_to_tv);
        ListView view = (ListView) findViewById(R.id.merge_msg_list);
        moreMenuBtn = (ImageView) findViewById(R.id.more_img);
        view.setAdapter(adapter);
        adapter.setInstantMessage(instantMessage);
        adapter.setMergeMessages(mergeMessageList);
        fromToDateTv.setText(parseFromToDate());
        setTitle(cardResource.getMergeTitle());
        findViewById(R.id.more_img).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showShareMergeMessagePop();
            }
        });

    }

    private void showShareMergeMessagePop() {
        View view = LayoutInflater.from(this).inflate(
                R.layout.share_popwindow, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // Permission is checked before the type check and the withdraw state; a failed
                // check shows a dialog and keeps the screen open without forwarding.
                if (!CheckUtil.checkCanSendMergeMsg(instantMessage)) {
                    showNotSupportTip(com.huawei.R.string.no_um_permission);
                    return;
                }
                if (!CheckUtil.checkSupportTypeForMergeTransfer(instantMessage)) {
                    showNotSupportTip(com.huawei.R.string.not_support_type_for_merge_transfer);
                    return;
                }
                // Only after both checks pass does a withdrawn message close the screen instead of
                // being forwarded.
                if (withdraw) {//聊天消息已撤回
                    finish();
                } else {
                    TransferUtil.transferOnlyOne(MergeMessageActivity.this, instantMessage);
                }
            }
        });
        popupWindow = generatePopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAsDropDown(moreMenuBtn, 0, 0);
    }

    public void showNotSupportTip(int resId) {
        new SimpleDialog(this, resId).show();
    }

    /**
     * Builds a focusable popup around the view; the view's key listener closes it on MENU and
     * consumes that key, while other keys return false and pass on.
     */
    private static synchronized PopupWindow generatePopupWindow(final View view,
                                                                int width, int height) {
        final PopupWindow popupWindow = new PopupWindow(view, width, height);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new View.OnKeyListener() {

            public boolean onKey(View arg0, int arg1, KeyEvent arg2) {
                if ((KeyEvent.KEYCODE_MENU == arg1) && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        return popupWindow;
    }

    /**
     * Takes the first and last entries as the ends of the range and formats each to its day only;
     * if both fall on one day the label is that single date, otherwise it reads first ~ last.
     */
    private String parseFromToDate() {
        if (mergeMessageList == null || mergeMessageList.isEmpty()) {
            return "";
        }
        int size = mergeMessageList.size();
        MergeMessageListBody begin = mergeMessageList.get(0);
        MergeMessageListBody end = mergeMessageList.get(size - 1);
        // A negative time at either end gives an empty label rather than a partial range.
        if (begin.time < 0 || end.time < 0) {
            return "";
        }
        CharSequence beginDate = DateFormat.format("yyyy-MM-dd", begin.time);
        CharSequence endDate = DateFormat.format("yyyy-MM-dd", end.time);
        return TextUtils.equals(beginDate, endDate) ? beginDate.toString()
                : beginDate.toString() + " ~ " + endDate.toString();
    }

    @Override
    public void clearData() {
        // invoker is null unless initializeData reached its creation, so deregistration is skipped
        // then.
        if (invoker != null) {
            invoker.deregisterListener(this);
        }
        unRegisterUM();
    }

    @Override
    public void onOprMsgWithdraw(long id, String errInfo) {
        // Matches the withdrawn id against the message from the intent; only a match sets the flag
        // read by the share popup.
        if (id == instantMessage.getId()) {
            withdraw = true;
        }
    }
}
