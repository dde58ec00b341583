package com.huawei.espace.module.voicemail.ui;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.common.ResponseCodeHandler;
import com.huawei.data.ExecuteResult;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.common.RequestErrorCodeHandler;
import com.huawei.espace.common.ResponseErrorCodeHandler;
import com.huawei.espace.data.entity.VoiceMsgEntity;
import com.huawei.espace.data.voicemessage.VoiceMsgHandler;
import com.huawei.espace.framework.ui.handler.SlidingHandler;
import com.huawei.espace.function.VoiceMessageFunc;
import com.huawei.espace.module.main.ui.MainActivity;
import com.huawei.espace.module.voicemail.adapter.VoiceMessageGridAdapter;
import com.huawei.espace.module.voicemail.adapter.VoiceMessageListAdapter;
import com.huawei.espace.module.voicemail.logic.VoiceMessageLogic;
import com.huawei.espace.widget.ComputeGridView;
import com.huawei.espace.widget.NormalSlidingDrawer;
import com.huawei.espace.widget.ScrollLoadListView;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espace.widget.dialog.NoticeBox;
import com.huawei.espace.widget.dialog.NoticeParams;
import com.huawei.espacev2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds and drives the voice message tab of MainActivity. It shows an "all" or "unread" list
 * chosen from a grid, loads older pages through a footer, and handles delete and load responses
 * from VoiceMessageFunc.
 */
public class VoiceMessageViewHandler {
    private MainActivity context;

    private LayoutInflater inflater;

    // VoiceMessage tab
    private View mailView;

    private ScrollLoadListView mailList;

    private ImageView arrow;

    private ComputeGridView mailGrid;

    private NormalSlidingDrawer drawer;

    private TextView mailTitle;

    private View loadView;

    private TextView loadTextView;

    private LinearLayout loadProLayout;

    private VoiceMessageListAdapter listAdapter;

    private VoiceMessageGridAdapter gridAdapter;

    private List<VoiceMsgEntity> voiceMsgList;

    private Dialog deleteDialog;

    private Dialog deleteProcessDialog;

    private VoiceMessageLogic vmLogic;

    /**
     * This holds the id of the initial list request. Its failure shows a reload button instead of
     * an error notice. It is reset to 0 once that failure has been handled.
     */
    private int firstRequestId;

    private boolean isShowReloadBtn;

    private boolean isAddLoadView;

    private boolean isAllVoiceMsgShow = true;

    private boolean isLoading;

    private static final int REQUEST_FAIL = 1;

    private static final int RESPONSE_FAIL = 2;

    private static final int UPDATE_VOICE_MESSAGE_DATA = 4;

    private static final int UPDATE_PLAY_STATUS = 8;

    private static final int FIRST_REQUEST_FAILED = 32;

    public VoiceMessageViewHandler(MainActivity context) {
        this.context = context;
        // The receiver and handler are field initializers, so they already exist when this runs
        // and when init uses the handler.
        regBroadcast();
        vmLogic = new VoiceMessageLogic();
        voiceMsgList = new ArrayList<VoiceMsgEntity>();
        init();
    }

    public void init() {
        inflater = LayoutInflater.from(context);
        mailView = inflater.inflate(R.layout.main_conversation, null);

        mailList = (ScrollLoadListView)mailView.findViewById(R.id.contactlist);
        arrow = (ImageView)mailView.findViewById(R.id.contact_triangle_image);
        mailGrid = (ComputeGridView)mailView.findViewById(R.id.contactgridView);
        drawer = (NormalSlidingDrawer)mailView.findViewById(R.id.layout_conversation);
        mailTitle = (TextView)mailView.findViewById(R.id.contact_title_up);

        SlidingHandler handler = new SlidingHandler(drawer, mailGrid, 1);
        handler.init(mailList, arrow, false);

        mailTitle.setText(context.getString(R.string.all_voice_mails));
        handleListView();
        handleGridView();
        processNoVoiceMsg();
    }

    private void handleListView() {
        mailList.setOnLoadListener(new ScrollLoadListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // This guard allows only one load-more at a time. isLoading is cleared when a list
                // or delete response arrives, on success or failure.
                if (isAddLoadView && !isLoading) {
                    updateLoadView(true);
                    loadVmList(true);
                    isLoading = true;
                }
            }
        });
        processLoadView();
        listAdapter = new VoiceMessageListAdapter(context, voiceMsgList);
        mailList.setAdapter(listAdapter);
    }

    /**
     * The footer is shown only while VoiceMessageFunc reports earlier messages. isAddLoadView
     * makes sure it is added once.
     */
    private void processLoadView() {
        if (VoiceMessageFunc.getIns().isMoreEarly()) {
            if (!isAddLoadView) {
                initLoadView();
                // The adapter is set again after the footer is added. On the first call
                // listAdapter is still null, and handleListView sets it right after.
                mailList.addFooterView(loadView);
                mailList.setAdapter(listAdapter);
                isAddLoadView = true;
            }
            updateLoadView(false);
        } else {
            hideLoadView();
        }
    }

    private void initLoadView() {
        if (loadView == null) {
            loadView = inflater.inflate(R.layout.more, null);
            loadTextView = (TextView)loadView.findViewById(R.id.search_more);
            loadProLayout = (LinearLayout)loadView.findViewById(R.id.more_ProgressBar);
            // The footer itself is disabled, so taps on it do nothing; loading starts only from
            // the list's scroll listener.
            loadView.setEnabled(false);
        }
    }

    private void updateLoadView(boolean isLoad) {
        if (loadView != null) {
            if (isLoad) {
                loadTextView.setVisibility(View.GONE);
                loadProLayout.setVisibility(View.VISIBLE);
            } else {
                loadProLayout.setVisibility(View.GONE);
                loadTextView.setVisibility(View.VISIBLE);
                // Outside of loading, the footer shows the "more" text in place of the progress
                // bar.
                loadTextView.setText(context.getString(R.string.search_new_more_no_count));
            }
        }
    }

    private void handleGridView() {
        List<Integer> stringResIds = new ArrayList<Integer>();
        stringResIds.add(R.string.all_voice_mails);
        stringResIds.add(R.string.unread_voice_mails);

        gridAdapter = new VoiceMessageGridAdapter(context, stringResIds, handler);
        mailGrid.setAdapter(gridAdapter);
        mailGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid position 0 is "all voice mails"; any other position means "unread".
                if (position == 0) {
                    viewAllVoiceMsg();
                } else {
                    viewUnreadVoiceMsg();
                }
            }
        });
    }

    private void viewAllVoiceMsg() {
        voiceMsgList.clear();
        voiceMsgList.addAll(VoiceMsgHandler.getIns().getMessage());
        mailTitle.setText(context.getString(R.string.all_voice_mails));
        // This flag selects the empty-view icon and text, the highlighted grid cell, and which
        // delete call runs.
        isAllVoiceMsgShow = true;
        handler.sendEmptyMessage(UPDATE_VOICE_MESSAGE_DATA);
    }

    private void viewUnreadVoiceMsg() {
        voiceMsgList = VoiceMsgHandler.getIns().getUnreadMsg();
        mailTitle.setText(context.getString(R.string.unread_voice_mails));
        isAllVoiceMsgShow = false;
        handler.sendEmptyMessage(UPDATE_VOICE_MESSAGE_DATA);
    }

    private void showDeleteDialog() {
        NoticeParams params = new NoticeParams(context, 4);
        params.setMessage(context.getString(R.string.voicemessage_before_delete_prompt));
        params.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog(deleteDialog);
            }
        });
        params.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog(deleteDialog);
                deleteProcessDialog = DialogUtil.showProcessDialog(context,
                        context.getString(R.string.voicemessage_deleting), null);
                // Delete acts on whatever filter is currently shown: all messages or only unread
                // ones.
                if (isAllVoiceMsgShow) {
                    VoiceMessageFunc.getIns().delAllMessage();
                } else {
                    VoiceMessageFunc.getIns().delUnReadMessage();
                }
            }

        });
        deleteDialog = NoticeBox.showDialog(params);
    }

    public void processNoVoiceMsg() {
        // For an empty or null list, the footer is removed and the adapter gets a fresh empty
        // list. After a failed first load, no icon is shown (-1) and the load-failed prompt
        // appears. Otherwise the icon and text follow the current filter.
        if (voiceMsgList == null || voiceMsgList.isEmpty()) {
            hideLoadView();
            listAdapter.setDataSource(new ArrayList<VoiceMsgEntity>());
            listAdapter.setEmptyViewParam(
                    isShowReloadBtn ? -1 : isAllVoiceMsgShow ? R.drawable.icon_empty_no_voice_msg
                            : R.drawable.icon_empty_no_unread_voice_msg,
                    isShowReloadBtn ? R.string.voicemessage_load_failed_prompt
                            : isAllVoiceMsgShow ? R.string.prompt_no_voicemsg
                                    : R.string.prompt_no_unread_voicemsg);
            gridAdapter.setmHightPosition(isAllVoiceMsgShow ? 0 : 1, true);
        }
    }

    private void refreshData() {
        // The list is refilled in place from the cache for the current filter, so the adapter
        // keeps the same list object.
        voiceMsgList.clear();
        voiceMsgList.addAll(isAllVoiceMsgShow ? VoiceMsgHandler.getIns().getMessage()
                : VoiceMsgHandler.getIns().getUnreadMsg());
        handler.sendEmptyMessage(UPDATE_VOICE_MESSAGE_DATA);
    }

    private ExecuteResult loadVmList(boolean isLoadMore) {
    	return VoiceMessageFunc.getIns().requestMessageList(isLoadMore);
    }

    public void loadVmListFirstTime() {
        // The id is kept only when a result comes back. With a null result, firstRequestId stays
        // as it was.
        ExecuteResult result = loadVmList(false);
        if (result != null) {
            firstRequestId = result.getID();
        }
    }

    private void hideLoadView() {
        if (isAddLoadView) {
            mailList.removeFooterView(loadView);
        }
    }

    private void regBroadcast() {
        VoiceMessageFunc
                .getIns()
                .registerBroadcast(receiver,
                        new String[] { "local_voicemessage_msglist",
                                "local_voicemessage_updatestatus",
                                "local_voicemessage_delmessageresp" });
    }

    private VoiceMessageFunc.VoiceMsgBroadcastReceiver receiver = new VoiceMessageFunc.VoiceMsgBroadcastReceiver() {
        @Override
        public void onVoiceMsgReceive(String action, VoiceMessageFunc.VoiceMsgReceiveData receiveData) {
            // List responses and delete responses are handled alike. Both close the delete
            // progress dialog and end any pending load-more.
            if ("local_voicemessage_msglist".equals(action)
                    || "local_voicemessage_delmessageresp".equals(action)) {
                closeDialog(deleteProcessDialog);
                isLoading = false;
                // With no data attached, the cached messages are simply shown again.
                if (receiveData == null) {
                    refreshData();
                } else if (1 == receiveData.result) {
                    if (ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS.equals(receiveData.respCode)) {
                        isShowReloadBtn = false;
                        refreshData();
                    } else {
                        // A failure of a later request only shows an error, while a failure of the
                        // first request switches the list to the reload state.
                        if (firstRequestId != receiveData.resultId) {
                            handler.sendMessage(vmLogic.getMessageByTransfer(receiveData.respCode,
                                    receiveData.describe, RESPONSE_FAIL));
                            Logger.debug("eSpaceApp",
                                    "response error, error message : responseCode = "
                                            + receiveData.respCode + ", desc = "
                                            + receiveData.describe);
                        } else {
                            // Resetting the id makes any later failure go through normal error
                            // handling.
                            firstRequestId = 0;
                            handler.sendEmptyMessage(FIRST_REQUEST_FAILED);
                        }
                    }
                } else {
                    if (firstRequestId != receiveData.resultId) {
                        handler.sendMessage(vmLogic.getMessageByTransfer(receiveData.result, null,
                                REQUEST_FAIL));
                        Logger.debug("eSpaceApp",
                                "request error, error code : " + receiveData.result);
                    } else {
                        firstRequestId = 0;
                        handler.sendEmptyMessage(FIRST_REQUEST_FAILED);
                    }
                }
            } else if ("local_voicemessage_updatestatus".equals(action)) {
                handler.sendEmptyMessage(UPDATE_PLAY_STATUS);
            }
        }
    };

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FIRST_REQUEST_FAILED:
                    // The reload button issues a fresh first-page request without recording its
                    // id.
                    listAdapter.setShowContactReloadButton(true, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            loadVmList(false);
                        }
                    });
                    listAdapter.setEmptyViewParam(-1, R.string.voicemessage_load_failed_prompt);
                    isShowReloadBtn = true;
                    listAdapter.notifyDataSetChanged();
                    break;
                case REQUEST_FAIL:
                    updateLoadView(false);
                    // getMessageByTransfer is expected to put the code under
                    // "handler_transfer_key" as an Integer for REQUEST_FAIL, and as a ResponseCode
                    // plus "error_code_desc" for RESPONSE_FAIL.
                    RequestErrorCodeHandler.getIns().handleReqErrorCode(
                            (Integer)msg.getData().getSerializable(
                                    "handler_transfer_key"));
                    break;
                case RESPONSE_FAIL:
                    updateLoadView(false);
                    ResponseErrorCodeHandler.getIns().handleError(
                            (ResponseCodeHandler.ResponseCode)msg.getData().getSerializable(
                                    "handler_transfer_key"),
                            msg.getData().getString("error_code_desc"));
                    break;
                case UPDATE_VOICE_MESSAGE_DATA:
                    processNoVoiceMsg();
                    // An empty list was already handled by processNoVoiceMsg, so the footer and
                    // data updates are skipped.
                    if (voiceMsgList == null || voiceMsgList.isEmpty()) {
                        break;
                    }
                    processLoadView();
                    gridAdapter.setmHightPosition(isAllVoiceMsgShow ? 0 : 1, false);
                    listAdapter.setDataSource(voiceMsgList);
                    listAdapter.notifyDataSetChanged();
                    break;
                // A play-status change only redraws rows; the data stays the same.
                case UPDATE_PLAY_STATUS:
                    listAdapter.notifyDataSetChanged();
                    break;
                // delete icon tapped in the grid
                case 16:
                    showDeleteDialog();
                    break;
                default:
                    break;
            }
        }
    };

    private void closeDialog(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public View getMailView() {
        return mailView;
    }

    /**
     * This must be called to stop receiving, using the same action names passed in regBroadcast.
     */
    public void clearVoiceMessageData() {
        VoiceMessageFunc
                .getIns()
                .unRegisterBroadcast(receiver,
                        new String[] { "local_voicemessage_msglist",
                                "local_voicemessage_updatestatus",
                                "local_voicemessage_delmessageresp" });
    }

}
