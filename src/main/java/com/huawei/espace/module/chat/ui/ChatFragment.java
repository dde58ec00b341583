package com.huawei.espace.module.chat.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.common.res.LocContext;
import com.huawei.concurrent.ThreadManager;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactClientStatus;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.MyAbility;
import com.huawei.contacts.MyOtherInfo;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.SelfData;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.data.ConstGroupContact;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.device.DeviceManager;
import com.huawei.device.DimenInfo;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.data.constant.IntentData;
import com.huawei.espace.framework.fragment.BaseFragment;
import com.huawei.espace.framework.util.DeviceUtil;
import com.huawei.espace.function.ImFunc;
import com.huawei.espace.function.MergeTransferFunc;
import com.huawei.espace.function.SelfInfoFunc;
import com.huawei.espace.function.VoipFunc;
import com.huawei.espace.module.chat.adapter.ChatAdapter;
import com.huawei.espace.module.chat.adapter.ChatAdapter.OnAtListener;
import com.huawei.espace.module.chat.adapter.DisplayUtils;
import com.huawei.espace.module.chat.adapter.EmotionAdapter;
import com.huawei.espace.module.chat.adapter.EmotionGridViewAdapter;
import com.huawei.espace.module.chat.adapter.EmotionPagerAdapter;
import com.huawei.espace.module.chat.adapter.GlobalOnItemClickManagerUtils;
import com.huawei.espace.module.chat.adapter.MoreOptsAdapter;
import com.huawei.espace.module.chat.adapter.QuickReplyAdapter;
import com.huawei.espace.module.chat.logic.ChatDataLogic.ListItem;
import com.huawei.espace.module.chat.logic.ChatJumpUtil;
import com.huawei.espace.module.chat.logic.ChatLogic;
import com.huawei.espace.module.chat.logic.CheckUtil;
import com.huawei.espace.module.chat.logic.GroupChatLogic;
import com.huawei.espace.module.chat.logic.IMChatLogic;
import com.huawei.espace.module.chat.logic.ImageLoaderFactory;
import com.huawei.espace.module.chat.logic.OprMsgCallback;
import com.huawei.espace.module.chat.logic.TransByEmailProcess;
import com.huawei.espace.module.chat.logic.TransferChecker;
import com.huawei.espace.module.chat.logic.TransferChecker.OnChecker;
import com.huawei.espace.module.chat.logic.TransferUtil;
import com.huawei.espace.module.chat.ui.OnSoftBoardGLListener.OnSoftBoardListener;
import com.huawei.espace.module.conference.ui.ConferenceCreateActivity;
import com.huawei.espace.module.conference.util.SkipUtil;
import com.huawei.espace.module.group.logic.GroupLogic;
import com.huawei.espace.util.AndroidSystemUtil;
import com.huawei.espace.util.EmotionDrawable;
import com.huawei.espace.util.PermissionUtils;
import com.huawei.espace.util.SpannableStringParser;
import com.huawei.espace.util.UIUtil;
import com.huawei.espace.util.WaterMarkUtil;
import com.huawei.espace.widget.EmojiIndicatorView;
import com.huawei.espace.widget.SoundWaveView;
import com.huawei.espace.widget.dialog.ConfirmDialog;
import com.huawei.espace.widget.dialog.ConfirmTitleDialog;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espace.widget.dialog.SimpleDialog;
import com.huawei.espace.widget.dialog.SimpleListDialog;
import com.huawei.espace.widget.pulltorefresh.SoftDownListView;
import com.huawei.espacev2.R;
import com.huawei.groupzone.controller.GroupZoneFunc;
import com.huawei.lang.Command;
import com.huawei.module.um.UmConstant;
import com.huawei.module.um.UmReceiveData;
import com.huawei.module.um.UmUtil;
import com.huawei.os.SDKBuild;
import com.huawei.reportstatistics.controller.EventReporter;
import com.huawei.reportstatistics.data.StatsEvent;
import com.huawei.utils.DateUtil;
import com.huawei.utils.FileUtil;
import com.huawei.utils.SoftInputUtil;
import com.huawei.utils.StringUtil;
import com.huawei.utils.permission.NewPermissionUtils;
import com.huawei.widget.DispatchLayout;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ChatFragment extends BaseFragment implements OnClickListener, OprMsgCallback {
    /**
     * Milliseconds per second; combined with VOICE_RECORD_TIME_RATE it turns the recording tick
     * counter `time` into whole seconds.
     */
    private static final int ONE_SECOND = 1000;
    
    /**
     * Also used as a handler message code: receiving it recounts the input text and refreshes the
     * remaining-characters counter.
     */
    private static final int SHOW_WORD_COUNT = 8;
    
    /**
     * Upper bound on non-prompt messages that may be forwarded or emailed in one batch; going over
     * shows a warning dialog and stops the operation.
     */
    private static final int MSG_CHOOSE_TOTAL = 100;
    
    /**
     * Request code for the @-contact picker started from the TextWatcher; its result is routed to
     * atContactChoose by onActivityResult.
     */
    private static final int AT_CONTACT_CHOOSE = 520;
    
    /**
     * Handler code that makes the floating date hint visible again.
     */
    private static final int UPDATE_TIMESTAMP = 1005;
    
    /**
     * Handler code that hides the floating date hint; updateTimeStamp reposts it 500 ms ahead on
     * every scroll, so the hint disappears half a second after scrolling stops.
     */
    private static final int HIDE_TIMESTAMP = 1006;
    
    /**
     * Handler code that hides the recording hint banner; it is sent 500 ms after a recording ends
     * so the final prompt stays readable briefly.
     */
    private static final int RECORD_TIMELIMIT_DELAY = 1003;
    
    /**
     * Sent from the recording Timer thread once the configured maximum length is reached; the
     * handler then stops the recording and sends it.
     */
    private static final int RECORD_TIMELIMIT_BEYOND = 1004;
    
    /**
     * Timer period in milliseconds for recording; each tick adds one to `time`, so 10 ticks make
     * one second.
     */
    private static final int VOICE_RECORD_TIME_RATE = 100;
    
    /**
     * Upper bound used by handler code 248 for the seconds-left prompt: with time at 250 ticks (25
     * s) it shows 60 - 25 = 35.
     */
    private static final int RECORD_TIME_MAX_SECOND = 60;
    
    /**
     * Handler code posted on every recording tick to redraw the sound wave from the microphone
     * volume and update the elapsed-time text.
     */
    private static final int VOLUMEANDTIMECHANGE = 0xFC;
    
    /**
     * Largest number of unread messages fetched per tap on the unread hint; larger backlogs are
     * fetched in batches of this size.
     */
    private static final int MAX_LOAD_COUNT = 200;
    
    /**
     * At most this many member names that do not fit are listed in the conference-size warning of
     * handleCtcButton.
     */
    private static final int CTC_EXCEED_NAME_LIMIT = 4;
    
    /**
     * Badge shown when the group space reports an unread file; refreshGroupNotify and
     * markGroupFileRead toggle it.
     */
    private View groupNotify;
    
    private ViewGroup bottomArea = null;
    
    private ImageView sendTxtBtn = null;
    
    private TextView recordPrompt = null;
    
    private LinearLayout audioHintLayout = null;
    
    private TextView speakHintTv = null;
    
    private ImageView recordIv = null;
    
    private TextView timePromptView = null;
    
    /**
     * Temporary audio file of the current recording: created in startRecord, deleted when the
     * recording is cancelled or too short, otherwise handed to chatLogic for sending.
     */
    private String recordPath;
    
    private View convertView;
    
    private TextView stateTv;
    
    private ImageView settingBtn;
    
    private TextView nameTv;
    
    private TextView wordCountTv;
    
    private EditText inputEt;
    
    private View recordBtn;
    
    /**
     * Recording tick counter; startRecordTimeChange resets it to 0, the Timer thread increments it
     * every 100 ms and the main-thread handler reads it for display and duration.
     */
    private int time;
    
    /**
     * Maximum message length from the account's configuration; it is both the input LengthFilter
     * limit and the base of the remaining-characters counter.
     */
    private int maxWordCount;
    
    /**
     * Non-cancellable dialog shown while recording so other touches are blocked; created lazily
     * once, then reused.
     */
    private Dialog keepOutDialog;
    
    private Timer timer;
    
    private TextView dateHint;
    
    /**
     * Temporary PNG path chosen before launching the sketch screen; read back when request 224
     * returns OK and sent as a picture.
     */
    private String picPath;
    
    private ChatAdapter adapter;
    
    private Activity activity;
    
    private ChatLogic chatLogic;
    
    private SpannableStringParser parser;
    
    private EmojiIndicatorView llPointGroup;
    
    /**
     * Their selected state marks which under-panel is open; clearBottomFocus resets it, and a
     * second tap on a selected button brings the keyboard back.
     */
    private View moreOptBtn, emotionBtn;
    
    private LinearLayout emotionArea;
    
    private ListView quickReplyLv;
    
    private GridView moreOptsGv;
    
    /**
     * True only between startRecord and stopRecord; onClick and disappearListener ignore input
     * while it is set, and handleRecordEnd uses it to detect an end without a start.
     */
    private boolean startRecordOrNot;
    
    private SoundWaveView recordArea;
    
    private SoftDownListView chatContentLv;
    
    private ViewGroup topBtnArea;
    
    private View imMoreView;
    
    /**
     * Panel below the input bar holding the emotion pager, quick replies, more-options grid and
     * recorder; its height follows the last soft-keyboard height so switching between keyboard and
     * panel keeps the layout stable.
     */
    private ViewGroup underArea;
    
    private UnreadHintView unreadHintView;
    
    private TextView unreadView;
    
    private MoreOptsAdapter optsAdapter;
    
    /**
     * Set by initChatUI; false means no chat target was found, so lifecycle methods return early
     * or pop the fragment.
     */
    private boolean isValiDate;
    
    /**
     * Contact account for a single chat or group id for a group chat; used for history, settings,
     * calls and @-picker extras.
     */
    private String curAccount;
    
    /**
     * Strategy for single vs group behaviour; starts as SingleState so calls made before
     * initChatUI still have a target, and is replaced on each chat initialisation.
     */
    private NumberState state = new SingleState();

    private View callIv;

    /**
     * Lowest unread message id when the chat opened; compared as a string against visible message
     * ids while scrolling and parsed as a number when a message is withdrawn.
     */
    private String unreadMinID;

    /**
     * Highest unread message id when the chat opened; together with unreadMinID it bounds the
     * range checked in checkReduceUnreadCount.
     */
    private String unreadMaxID;

    /**
     * Unread count captured when the chat opened; initUnreadSetting uses it to decide whether the
     * unread hint appears.
     */
    private int totalUnreadCount;

    /**
     * Unread messages not yet loaded into the list; reduced as history batches arrive (handler
     * codes 1, 300, 302) and when a withdrawn message lies in the unread id range.
     */
    private int realUnreadCount;

    /**
     * Number shown on the unread hint; starts at the total and is lowered in steps of whole
     * batches as unread messages load.
     */
    private int showedUnreadCount;

    /**
     * Largest member count a conference may have; read from configuration in initData and used by
     * handleCtcButton to cut the member list.
     */
    private int maxDicMember;

    /**
     * Account passed by an @ that did not come from the picker list; the TextWatcher inserts it
     * into the at-list at addIndex once the text edit arrives.
     */
    private String atNameFromHead;

    /**
     * True after such a non-list @ until the TextWatcher has recorded its account; it changes how
     * inserted text is treated.
     */
    private boolean isHeadAt;
    
    /**
     * Index in chatLogic's at-list where the next picked accounts go; setInitCount sets it to the
     * number of complete mentions before the edit point.
     */
    private int addIndex;
    
    /**
     * Set when the send button is pressed so that clearing the input does not remove @ accounts or
     * run mention deletion; the next onAt resets it.
     */
    private boolean isSendMessage = false;
    
    /**
     * Media passed in the opening intent to send automatically once history has loaded and IM
     * ability is confirmed (handler code 1); also written to saved state.
     */
    private MediaResource needSendMessage;
    
    /**
     * Set when an incoming message is handled; the next touch dispatched to the root layout clears
     * notifications once and resets it.
     */
    private boolean notificationNeedClean = false;

    /**
     * Runs after the opening animation: invalid chats are popped, otherwise group logic is built
     * (a no-op for single chats), the contact is looked up, the chat is prepared, the adapter is
     * rebound to the logic's data and the more-options grid is rebuilt.
     */
    @Override
    public void initDataAfterOrWithoutAnim() {
        if (!isValiDate) {
            popup();
            return;
        }
        state.initGroupLogic(curAccount, groupHandler);
        chatLogic.searchContact();
        chatLogic.prepareChat();
        adapter.setMessageData(chatLogic.getData());
        updateMoreButton();
    }

    /**
     * Keeps the host activity, because initUnderLayout builds the soft-keyboard listener,
     * SoftBoardModeC and MoreOptsAdapter from it during inflate.
     */
    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    /**
     * Parses the chat target first; if that fails nothing else runs, because startOperation and
     * initUnreadSetting both need a chatLogic.
     */
    @Override
    protected void initBaseDataBeforeAnim() {
        if (!initChatUI()) {
            return;
        }
        startOperation();
        initUnreadSetting();
    }

    /**
     * Runs at creation and on each resume with a valid chat, so notifications are cleared and IM
     * ability is rechecked every time the screen returns.
     */
    private void startOperation() {
        if (!isValiDate) {
            return;
        }
        chatLogic.preInitSetting();
        chatLogic.clearNotifications();
        chatLogic.checkIMAbility();
    }

    protected void onBack() {
        popup();
    }

    /**
     * Tidies keyboard, panels, chat session and multi-select state before the base class removes
     * the fragment.
     */
    @Override
    public void popup() {
        preOnBack();

        super.popup();
    }

    /**
     * Also called after a successful forward through TransProcess, so it must leave multi-select
     * mode and clear selections in addition to closing keyboard and panel.
     */
    private void preOnBack() {
        hideUnderArea();
        closeSystemKeyboard();
        closeCurrentChatting();
        if (delSelectBtn.isShown()) {
            hideMultiSelectLayout();
            adapter.setSelectedItems(false);
        }
    }
    
    private ImageView delSelectBtn;
    
    private TextView chooseAllBtn;
    
    private ImageView transformMsg;

    private ImageView emailBtn;

    /**
     * The Boolean tag on chooseAllBtn records whether everything is selected; a missing tag counts
     * as false, so the first tap selects all and relabels the button as cancel.
     */
    private void toggleChooseAll() {
        Boolean tag = (Boolean) chooseAllBtn.getTag();

        if (tag != null && tag) {
            adapter.unSelectAll();
            setSelectTextAll();
        }
        else {
            chooseAllBtn.setText(getString(com.huawei.R.string.btn_cancel));
            adapter.selectAll();
            chooseAllBtn.setTag(true);
        }
    }

    private void setSelectTextAll() {
        chooseAllBtn.setText(getString(com.huawei.R.string.all_select));
        chooseAllBtn.setTag(false);
    }

    /**
     * Leaves multi-select mode: restores the normal title bar and input bar, then clears every
     * selection in the adapter.
     */
    private void hideMultiSelectLayout() {
        supportMoreOperate(false);
        adapter.setSupportMultiSelect(false);
        adapter.unSelectAll();
    }

    private void showCallDialog() {
        PersonalContact contact = ContactCache.getIns().getContactByAccount(curAccount);
        if (contact != null) {
            DialogUtil.showCallDialog(getActivity(), contact);
        }
    }

    /**
     * Refuses while a VoIP call is active; otherwise takes the group members, puts the user first
     * and drops members without a number. If more remain than maxDicMember, e.g. 30 with a limit
     * of 25, min(30 - 25, 4) = 4 names from indexes 25 to 28 are listed in a warning and the
     * conference is offered with the first 25 only; moving the user first keeps them inside that
     * cut.
     */
    private void handleCtcButton() {
        if (VoipFunc.getIns().isVoipCalling()) {
            DialogUtil.showToast(getActivity(), getString(com.huawei.R.string.call_in_progress));
        }
        else {
            List<ConstGroupContact> contacts = ConstGroupManager.ins().getGroupMembers(curAccount);
            moveSelfToFirstPlace(contacts);
            removeNoNumberContact(contacts);
            if (contacts.size() > maxDicMember) {
                StringBuilder builder = new StringBuilder();
                int minimum = Math.min(contacts.size() - maxDicMember, CTC_EXCEED_NAME_LIMIT);
                int end = minimum + maxDicMember;
                for (int i = maxDicMember; i < end; i++) {
                    ConstGroupContact contact = contacts.get(i);
                    if (contact != null) {
                        builder.append(ContactTools.getDisplayName(contact, null, null)).append(',');
                    }
                }
                showCTCExceedDialog(builder.substring(0, builder.length() - 1),
                        contacts.subList(0, maxDicMember));
            }
            else {
                SkipUtil.showCreateConf(contacts, getActivity(), ConferenceCreateActivity.class);
            }
        }
    }

    /**
     * Walks backwards so removing an entry does not shift indexes not yet visited.
     */
    private void removeNoNumberContact(List<ConstGroupContact> list) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (TextUtils.isEmpty(SkipUtil.getConstGroupContactNum(list.get(i)))) {
                list.remove(i);
            }
        }
    }

    /**
     * Stops right after the remove/add pair, since continuing a for-each loop over a list changed
     * this way would throw ConcurrentModificationException.
     */
    private void moveSelfToFirstPlace(List<ConstGroupContact> contacts) {
        for (ConstGroupContact contact : contacts) {
            if (contact.isSelf()) {
                contacts.remove(contact);
                contacts.add(0, contact);
                break;
            }
        }
    }

    /**
     * The prompt combines the member limit with the omitted names; only the confirm button creates
     * the conference, using the already truncated list.
     */
    private void showCTCExceedDialog(String str, final List<ConstGroupContact> contacts) {
        String content = getString(com.huawei.R.string.group_conf_member_max, maxDicMember, str);
        ConfirmDialog dialog = new ConfirmDialog(getActivity(), content);
        dialog.setRightButtonListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipUtil.showCreateConf(contacts, getActivity(),
                        ConferenceCreateActivity.class);
            }
        });
        dialog.show();
    }

    /**
     * Opens the picture/video picker for this account; an OK result comes back as request 128 and
     * is handled by chatLogic.handleChooseMedia.
     */
    private void showMediaActivity(boolean isShowVideo) {
        Intent intent = new Intent(getActivity(), PictureMainActivity.class);
        intent.putExtra("is_video", isShowVideo);
        intent.putExtra("account_name", curAccount);
        intent.putExtra("from_activity", IntentData.SourceAct.IM_CHAT.ordinal());
        startActivityForResult(intent, 128);
    }
    
    /**
     * Builds the synthetic list entry that marks where unread messages begin; its type and status
     * are fixed codes and it carries no message id.
     */
    private InstantMessage generateUnreadPrompt() {
        InstantMessage instantMessage = new InstantMessage();
        instantMessage.setType(11);
        instantMessage.setStatus("0201");
        return instantMessage;
    }
    
    /**
     * Called after an unread batch arrives (handler 302). The count still unloaded is
     * realUnreadCount - 200: with 450 it becomes 250 and the hint is updated to 250 when
     * supportShowAllUnread is set; with 150 it is negative and the hint is hidden.
     */
    private void checkShoundHideHintView() {
        unreadHintView.hideLoading();
        showedUnreadCount = realUnreadCount - MAX_LOAD_COUNT;
        if (showedUnreadCount > 0 && supportShowAllUnread) {
            realUnreadCount = showedUnreadCount;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    unreadHintView.setText(showedUnreadCount);
                }
            });
        }
        else {
            unreadHintView.hideView();
        }
    }

    /**
     * Converts ticks to seconds by time * 100 / 1000, e.g. 125 ticks give 12 seconds, and formats
     * that as a time string.
     */
    private String getTimeByTimeCount(int time) {
        int currentTime = (time * VOICE_RECORD_TIME_RATE) / ONE_SECOND;
        return DateUtil.getTimeString(currentTime);
    }

    /**
     * Shows presence only when the user's account has a presence ability, the contact is a normal
     * contact and supports presence; for the user's own account the current self status is used.
     * In all other cases the status view stays hidden.
     */
    private void setStatusText(PersonalContact data) {
        stateTv.setVisibility(View.GONE);
        if ((!ContactLogic.getIns().getAbility().isPresenceAbility())
                && (!ContactLogic.getIns().getAbility().isNormalPresenceAbility())) {
            return;
        }
        if (data == null || !data.isNormalContact()) {
            return;
        }
        else {
            if (!data.isPresenceAbility()) {
                return;
            }
            int status = data.getStatus(true);
            if (data.isSelf()) {
                status = SelfInfoFunc.getIns().getStatus();
            }
            stateTv.setVisibility(View.VISIBLE);
            stateTv.setText("[");
            stateTv.append(ContactClientStatus.getStatusString(status));
            stateTv.append("]");
        }
    }

    /**
     * Uses the top of the third child currently laid out as the anchor offset; when fewer children
     * exist it falls back to the list header height.
     */
    private int getItemTop() {
        View view = chatContentLv.getChildAt(2);
        int itemTop = 0;
        if (view != null) {
            itemTop = view.getTop();
        }
        else {
            itemTop = chatContentLv.headerViewHeight();
        }
        return itemTop;
    }

    /**
     * A non-positive offset means no anchor, so plain setSelection is used; a positive one keeps
     * the row at that distance from the top.
     */
    private void setListSelection(int pos, int top) {
        if (top <= 0) {
            chatContentLv.setSelection(pos);
        }
        else {
            setSelectionFromTop(pos, top);
        }
    }
    
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    final void setSelectionFromTop(int pos, int top) {
        chatContentLv.setSelectionFromTop(pos, top);
    }

    /**
     * Takes the anchor before notifying the adapter, then selects count + 2 so the row that was on
     * screen keeps its offset after count older rows are prepended, e.g. 20 older messages lead to
     * select(22, top).
     */
    private void onLoadOldChatData(int count) {
        int itemTop = getItemTop();
        chatContentLv.stopLoadMore();
        adapter.notifyDataSetChanged();
        select(count + 2, itemTop);
    }

    /**
     * After an unread batch the list smooth-scrolls to the top; the exact selection waits in
     * moveToPositionRunnable until scrolling goes idle.
     */
    private void onLoadUnreadChatData() {
        chatContentLv.stopLoadMore();
        adapter.notifyDataSetChanged();
        scrollToPosition(0);
    }

    /**
     * Applies the selection now and once more after the next layout pass, because
     * notifyDataSetChanged can relayout the list and lose the first selection.
     */
    private void select(final int pos, final int top) {
        setListSelection(pos, top);
        chatContentLv.post(new Runnable() {
            @Override
            public void run() {
                setListSelection(pos, top);
            }
        });
    }

    /**
     * The emotion parser is shared by draft restore and @ edits; underlines are turned off so
     * parsed text looks like normal input.
     */
    public void initData() {
        parser = new SpannableStringParser();
        parser.setShowUnderLine(false);
        MyOtherInfo myOtherInfo = ContactLogic.getIns().getMyOtherInfo();
        maxDicMember = myOtherInfo.getMaxConfMember();
    }
    
    /**
     * Marks messages read and reattaches the adapter first. updateOrPopup returns 1 when it popped
     * the fragment, in which case nothing further runs; otherwise the operations of startOperation
     * repeat, the group-file badge refreshes and the input bar is shown again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isValiDate) {
            chatLogic.markRead();
        }
        adapter.onAttachedToWindow();
        adapter.notifyDataSetChanged();
        int updateStatus = updateOrPopup();
        if (1 == updateStatus || !isValiDate) {
            return;
        }
        Logger.debug("eSpaceApp", "");
        startOperation();
        refreshGroupNotify();
        bottomArea.setVisibility(View.VISIBLE);
    }

    /**
     * The unread hint appears only when the unread count exceeds both the visible row count and 10
     * and both id bounds are known, e.g. 15 unread with 8 visible rows shows it while 9 unread
     * hides it.
     */
    private void initUnreadSetting() {
        totalUnreadCount = chatLogic.getUnreadCount();
        unreadMaxID = chatLogic.getUnreadMaxID();
        unreadMinID = chatLogic.getUnreadMinID();
        showedUnreadCount = totalUnreadCount;
        Logger.debug("eSpaceService", "unreadCount----->" + totalUnreadCount);
        if (totalUnreadCount > getVisiableItemCount() && totalUnreadCount > 10
                && !unreadMinID.isEmpty() && !unreadMaxID.isEmpty()) {
            unreadHintView.setText(showedUnreadCount);
        }
        else {
            unreadHintView.setVisibility(View.GONE);
        }
    }
    
    /**
     * Returns 0 when nothing applies, 2 when a new intent for another chat was applied through
     * updateFragment, and 1 when the recent-list action popped the fragment; onResume stops on 1.
     */
    private int updateOrPopup() {
        Intent intent = getIntent();
        if (intent == null) {
            return 0;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return 0;
        }
        String contactNumber = intent.getStringExtra("eSpaceNumber");
        String groupID = intent.getStringExtra("group_id");
        boolean onNewIntent = intent.getBooleanExtra("isOnNewIntent", false);
        if (action.equals("com.huawei.espace.module.chat.chatfragment") && onNewIntent) {
            if (!TextUtils.isEmpty(contactNumber) || !TextUtils.isEmpty(groupID)) {
                updateFragment();
                return 2;
            }
        }
        else if (action.equals("com.huawei.espace.module.main.recentcontrol")) {
            popup();
            return 1;
        }
        return 0;
    }
    
    /**
     * Stops recording and audio playback unless the proximity sensor is active or near, so
     * earpiece playback can continue. The intent is replaced with an empty one so onResume does
     * not apply the same action again, image loading is resumed and a running email transfer is
     * cancelled.
     */
    @Override
    public void onPause() {
        super.onPause();
        adapter.onDetachedToWindow();
        if (!adapter.isSensorActive()
                && !adapter.isNear()) {
            handleRecordEnd(true);
            adapter.stopAudio();
        }
        setIntent(new Intent());
        ImageLoaderFactory.ins().setPauseWork(false);
        hideSoftBoard();
        if (transByEmailProcess != null) {
            transByEmailProcess.setCanceled(true);
        }
    }

    /**
     * Saves the trimmed draft on a pool thread and replaces the intent so a later resume starts
     * without an action.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (!adapter.isSensorActive()) {
            handleRecordEnd(true);
            adapter.stopAudio();
        }
        postInBack(new Runnable() {
            @Override
            public void run() {
                String draft = inputEt
                        .getText().toString();
                if (chatLogic == null) {
                    Logger.warn("eSpaceApp", "draft = " + draft);
                    Logger.warn("eSpaceApp", "chatLogic is null, not handle... ");
                    return;
                }
                chatLogic.notifyDraft(draft.trim());
            }
        });
        setIntent(new Intent());
    }

    /**
     * Runs work on the shared fixed thread pool of ThreadManager.
     */
    private void postInBack(Runnable runnable) {
        ThreadManager.getInstance().addToFixedThreadPool(runnable);
    }


    /**
     * 对聊天界面的内容进行初始化
     * 
     * @return 初始化是否成功
     */
    private boolean initChatUI() {
        // Without an intent there is no chat target, so the fragment is marked invalid and later
        // steps pop it.
        if (getIntent() == null) {
            Logger.error("eSpaceApp", "Method getIntent() returns null!");
            isValiDate = false;
            return false;
        }
        String contactNumber = null;
        String contactName = null;
        String groupID = null;
        String groupName = null;
        // Any exception while reading extras is logged and execution falls through to the id
        // check, so unreadable extras end as an invalid chat.
        try {
            Bundle bundle = getIntent().getExtras();
            if (null == bundle) {
                Logger.error("eSpaceApp", "Method getIntent() returns null!");
                isValiDate = false;
                return false;
            }
            groupID = bundle.getString("group_id");
            groupName = bundle.getString("group_name");
            contactNumber = bundle.getString("eSpaceNumber");
            contactName = bundle.getString("contact_name");

            needSendMessage = (MediaResource) getIntent().getSerializableExtra(
                    "mediaResource");
        } catch (ClassCastException cce) {
            Logger.error("eSpaceApp", cce.toString());
        } catch (Exception e) {
            Logger.error("eSpaceApp", e);
        }
        // A group id takes precedence over a contact number when both are present.
        if (TextUtils.isEmpty(contactNumber) && TextUtils.isEmpty(groupID)) {
            Logger.error("eSpaceService", "no useful account!");
            isValiDate = false;
            return false;
        }
        // Tears down the logic of a previous chat when this fragment instance is reused for a new
        // target.
        onChatterClose();
        if (!TextUtils.isEmpty(groupID)) {
            initGroupChatLogic(groupID, groupName);
        }
        else {
            initSingleChatLogic(contactNumber, contactName);
        }
        isValiDate = true;
        return true;
    }

    /**
     * Sets the account and single-chat strategy, creates IMChatLogic bound to `handler`, loads
     * title and local history, registers this fragment for withdraw callbacks and requests the
     * contact status; Integer.MAX_VALUE is clamped by the list to the last row, so the newest
     * message is shown.
     */
    private void initSingleChatLogic(String contactNumber, String contactName) {
        curAccount = contactNumber;
        state = new SingleState();
        chatLogic = state.initChatLogic(curAccount, contactName, handler);
        chatLogic.loadTitleTv(nameTv, contactName);
        state.loadSettingBtn(settingBtn);
        List<ListItem> data = chatLogic.getChatLocalHistory(curAccount);
        chatLogic.setOprMsgCallback(this);
        chatLogic.sendUpdateStatusMsg();
        adapter.setMessageData(data);
        adapter.setGroupChat(false);
        chatContentLv.setSelection(Integer.MAX_VALUE);
    }

    /**
     * Same sequence as initSingleChatLogic but with GroupState and GroupChatLogic, and the adapter
     * is told the chat is a group.
     */
    private void initGroupChatLogic(String groupID, String groupName) {
        curAccount = groupID;
        state = new GroupState();
        chatLogic = state.initChatLogic(curAccount, groupName, handler);
        chatLogic.loadTitleTv(nameTv, groupName);
        state.loadSettingBtn(settingBtn);
        List<ListItem> data = chatLogic.getChatLocalHistory(curAccount);
        chatLogic.setOprMsgCallback(this);
        chatLogic.sendUpdateStatusMsg();
        adapter.setMessageData(data);
        adapter.setGroupChat(true);
        chatContentLv.setSelection(Integer.MAX_VALUE);
    }

    private void updateSettingBtn() {
        state.updateSettingBtn(settingBtn);
    }
    
    /**
     * Lets the strategy clear a stale group-file flag, then redraws the badge from the current
     * flag.
     */
    private void initGroupFileReadStatus() {
        state.initGroupFileRead();
        refreshGroupNotify();
    }

    /**
     * Quick repeated taps are ignored so only one settings screen opens.
     */
    private void showSetting() {
        if (DeviceManager.isFastClick()) {
            return;
        }
        ChatJumpUtil.gotoChatSetting(getActivity(), curAccount, chatLogic.getType());
    }

    /**
     * Runs only when an earlier chat exists: data is cleared and the adapter detached from it
     * before the logic is destroyed, then multi-select mode is left.
     */
    private void onChatterClose() {
        if (chatLogic != null) {
            chatLogic.clearData();
            adapter.setMessageData(null);
            chatLogic.destroy();
            adapter.clear();
            hideMultiSelectLayout();
        }
    }

    /**
     * parseIntent restores the intent from saved state first, and initView builds every widget
     * before initBaseDataBeforeAnim and the lifecycle callbacks use them.
     */
    @Override
    public View inflate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        convertView = inflater.inflate(R.layout.chat_im_single, container, false);
        parseIntent(savedInstanceState);
        initData();
        initView();
        return convertView;
    }

    /**
     * Rebuilds an intent from the keys written by onSaveInstanceState; it carries no action, so
     * updateOrPopup treats it as nothing to do.
     */
    private void parseIntent(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        String contactNumber = bundle.getString("eSpaceNumber");
        String groupId = bundle.getString("group_id");
        String groupName = bundle.getString("group_name");
        String contactName = bundle.getString("contact_name");
        Logger.warn("eSpaceApp", "uid = " + contactNumber);
        Logger.warn("eSpaceApp", "groupId = " + groupId);
        Intent intent = new Intent();
        intent.putExtra("eSpaceNumber", contactNumber);
        intent.putExtra("group_id", groupId);
        intent.putExtra("group_name", groupName);
        intent.putExtra("contact_name", contactName);
        setIntent(intent);
    }

    /**
     * The strategy writes the account under the contact-number key or the group-id key, so
     * parseIntent restores the right kind of chat.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        state.onSaveInstanceState(outState, curAccount);
        outState.putSerializable("mediaResource", needSendMessage);
    }
    
    /**
     * Clears the screen for reuse: stops list loading, blanks title and status, closes keyboard
     * and panels and stops recording and audio unless the proximity sensor is active; the draft is
     * saved synchronously here, unlike in onStop.
     */
    @Override
    public void reset() {
        if (!isValiDate) {
            return;
        }
        stateTv.setVisibility(View.GONE);
        chatContentLv.stopLoadMore();
        nameTv.setText("");
        hideSoftBoard();
        chatLogic.saveNoHistory(false);
        preOnBack();
        if (!adapter.isSensorActive()) {
            handleRecordEnd(true);
            adapter.stopAudio();
        }
        ImageLoaderFactory.ins().setPauseWork(false);

        String draft = inputEt.getText().toString();
        chatLogic.notifyDraft(draft.trim());
    }

    /**
     * initBottomLayout must run before initUnderLayout, because the emotion grids attach to
     * inputEt; initOtherLayout creates unreadHintView, which is needed once multi-select mode can
     * be entered.
     */
    public void initView() {
        initTopArea();

        initNoWorkPrompt();

        initCenterLayout();

        initBottomLayout();

        initUnderLayout();

        initAudioRecordLayout();

        initOtherLayout();
    }

    /**
     * The callback runs before each touch event is dispatched; it clears notifications only once
     * after a message arrives, not on every touch.
     */
    private void initOtherLayout() {
        ((DispatchLayout) convertView.findViewById(R.id.chat_im_lyt))
                .setOnDispatchListener(new DispatchLayout.OnDispatchListener() {
            @Override
            public void onBeforeDispatch() {
                if(notificationNeedClean){
                    notificationNeedClean = false;
                    chatLogic.clearNotifications();
                }
            }
        });
        unreadHintView = (UnreadHintView) convertView.findViewById(R.id.unread_hint);
        unreadHintView.init();
        unreadHintView.prepareToShow();
        unreadHintView.setOnClickListener(this);
    }
    
    /**
     * Wires the title bar; touches on its top area close keyboard or panel through
     * disappearListener.
     */
    private void initTopArea() {
        groupNotify = convertView.findViewById(R.id.group_notify);
        unreadView = (TextView) convertView.findViewById(R.id.unreadCountView);
        convertView.findViewById(R.id.back_iv).setOnClickListener(this);

        convertView.findViewById(R.id.left_layout).setOnClickListener(this);

        nameTv = (TextView) convertView.findViewById(R.id.title_text);
        stateTv = (TextView) convertView.findViewById(R.id.status_tv);
        settingBtn = (ImageView) convertView.findViewById(R.id.right_img);
        settingBtn.setOnClickListener(this);

        imMoreView = convertView.findViewById(R.id.more_op_delete_ex);

        callIv = convertView.findViewById(R.id.call_top);
        callIv.setOnClickListener(this);

        topBtnArea = (ViewGroup) convertView.findViewById(R.id.top_buttons);

        chooseAllBtn = (TextView)convertView.findViewById(com.huawei.R.id.right_btn);
        chooseAllBtn.setOnClickListener(this);

        dateHint = (TextView) convertView.findViewById(R.id.date_hint);
        convertView.findViewById(R.id.rlChatTop).setOnTouchListener(disappearListener);
    }

    /**
     * Acts only when the account supports the group space and the chat type is not 1; otherwise
     * the badge is left unchanged.
     */
    private void refreshGroupNotify() {
        if (ContactLogic.getIns().getMyOtherInfo().isSupportGroupZone()
            && chatLogic.getType() != 1) {
            if(GroupZoneFunc.ins().isGroupFileUnRead(chatLogic.getCurAccount())) {
                groupNotify.setVisibility(View.VISIBLE);
            } else {
            	groupNotify.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Same conditions as refreshGroupNotify; marks the group's files read and hides the badge.
     */
    private void markGroupFileRead() {
        if (ContactLogic.getIns().getMyOtherInfo().isSupportGroupZone()
            && chatLogic.getType() != 1) {
            GroupZoneFunc.ins().markGroupFileRead(chatLogic.getCurAccount());
            groupNotify.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the work-relation banner when the configuration forbids such chats, using the Chinese
     * or English text by device language and keeping the layout text when the configured one is
     * blank. The touch handler only toggles the selected look on down and up and consumes those
     * two actions.
     */
    private void initNoWorkPrompt() {
        MyOtherInfo otherInfo = ContactLogic.getIns().getMyOtherInfo();
        boolean isPromptNoWork = otherInfo.forbidNoWorkRelation();
        View noWorkPrompt = convertView.findViewById(R.id.work_relation_prompt);
        workRelationContent = (TextView) convertView.findViewById(R.id.work_relation_content);
        workRelationContent.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    workRelationContent.setSelected(true);
                }
                else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    workRelationContent.setSelected(false);
                }
                else {
                    return false;
                }
                return true;
            }
        });
        if (isPromptNoWork) {
            if (DeviceManager.isChinese()) {
                String workTip = ContactLogic.getIns().getMyOtherInfo().forbidNoWorkMarkWordZN();
                if (workTip != null && !workTip.trim().isEmpty()) {
                    workRelationContent.setText(workTip);
                }
            }
            else {
                String workTip = ContactLogic.getIns().getMyOtherInfo().forbidNoWorkMarkWordEN();
                if (workTip != null && !workTip.trim().isEmpty()) {
                    workRelationContent.setText(workTip);
                }
            }
            noWorkPrompt.setVisibility(View.VISIBLE);
        }
        else {
            noWorkPrompt.setVisibility(View.GONE);
        }
    }
    private TextView workRelationContent;
    /**
     * The email button is shown only when the account may copy messages.
     */
    private void initCenterLayout() {
        initChatContent();

        initChatAdapter();
        
        delSelectBtn = (ImageView)convertView.findViewById(R.id.more_op_delete);
        transformMsg = (ImageView)convertView.findViewById(R.id.more_op_transform_btn);
        emailBtn = (ImageView)convertView.findViewById(R.id.more_op_email);
        delSelectBtn.setOnClickListener(this);
        transformMsg.setOnClickListener(this);
        emailBtn.setOnClickListener(this);
        if (!ContactLogic.getIns().getAbility().isAllowCopy()) {
            emailBtn.setVisibility(View.GONE);
        } else {
            emailBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Deletes through chatLogic, which updates the list data, then redraws the adapter.
     */
    private void delAllSelectedItems(List<ListItem> selectedItems) {
        if (selectedItems == null) {
            Logger.warn("eSpaceApp", "selected items are null.");
            return;
        }
        chatLogic.delItem(selectedItems, curAccount, chatLogic.getType());
        adapter.notifyDataSetChanged();
    }

    /**
     * Pauses image loading while the list scrolls, pauses GIF animation on fling and resumes it on
     * idle, and runs a pending scroll command once scrolling goes idle.
     */
    private void initChatContent() {
        chatContentLv = (SoftDownListView) convertView.findViewById(R.id.lvChatHistory);
        chatContentLv.savePullLoadEnable(true);
        chatContentLv.saveOnXScrollListener(new SoftDownListView.OnXScrollListener() {
            public int startIndex;
            public int endIndex;

            @Override
            public void onXScrollStateChanged(AbsListView view, int scrollState) {
                boolean isIdle = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
                ImageLoaderFactory.ins().setPauseWork(!isIdle);

                if(isIdle || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING ) {
                    adapter.notifyGifAnimation(view, startIndex, endIndex, !isIdle);
                }

                if(isIdle && moveToPositionRunnable != null) {
                    moveToPositionRunnable.run(null);
                    moveToPositionRunnable = null;
                }
            }

            @Override
            public void onXScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                startIndex = firstVisibleItem;
                endIndex = firstVisibleItem + visibleItemCount;
                if (endIndex >= totalItemCount) {
                    endIndex = totalItemCount - 1;
                }

                if (unreadHintView != null && unreadHintView.getVisibility() == View.VISIBLE) {
                    checkShouldShowUnreadHint(startIndex);
                }

                Object object = view.getItemAtPosition(firstVisibleItem);

                if (!(object instanceof ListItem)) {
                    dateHint.setVisibility(View.GONE);
                    return;
                }
                updateTimeStamp((ListItem) object);
            }

            // Hides the hint once the first visible row is at or before the oldest unread message,
            // by string comparison of ids, or when there is no further history.
            private void checkShouldShowUnreadHint(int startIndex) {
                if (chatLogic.getData() == null || chatLogic.getData().isEmpty()) {
                    return;
                }
                InstantMessage insMsg = chatLogic.getData().get(startIndex).insMsg;
                if (insMsg == null || TextUtils.isEmpty(insMsg.getMessageId())) {
                    return;
                }
                if (unreadMinID.compareTo(insMsg.getMessageId()) >= 0 || chatLogic.isNoHistory()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            unreadHintView.hideView();
                        }
                    });
                }
            }
        });

        // Pulling down requests older messages unless history is exhausted; the page arrives as
        // handler code 300.
        chatContentLv.saveXListViewListener(new SoftDownListView.IXListViewListener() {
            @Override
            public void onLoadMore() {
                if (chatLogic.isNoHistory()) {
                    return;
                }
                chatContentLv.updateHeaderHeight();
                chatLogic.loadMoreChatData();
            }
        });

        // A size change, such as the keyboard opening, jumps to the last row so the newest message
        // stays visible.
        chatContentLv.saveOnSizeChangeListener(new SoftDownListView.OnSizeChangeListener() {
            @Override
            public void onSizeChange() {
                chatContentLv.setSelection(chatContentLv.getAdapter().getCount());
            }
        });
        
        // With a watermark configured, the background is regenerated only when the list height
        // changes, since global layout fires often; zero sizes are skipped because no bitmap can
        // be made for them.
        MyOtherInfo otherInfo = ContactLogic.getIns().getMyOtherInfo();
        if (otherInfo.isbWatermark()) {
            chatContentLv.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        boolean chatContentLvViewTree = chatContentLv.getHeight() > 0
                                && chatContentLv.getWidth() > 0;
                        if (!chatContentLvViewTree) {
                            return;
                        }
                        if (lastChatContentLvHeight == chatContentLv.getHeight()) {
                            Logger.debug("eSpaceService", "[WaterMark] lastChatContentLvHeight = "
                                            + lastChatContentLvHeight);
                            return;
                        }
                        else {
                            lastChatContentLvHeight = chatContentLv.getHeight();
                        }
                        Logger.debug("eSpaceService", "[WaterMark] chatContentLv begin water mark, Height = "
                                        + lastChatContentLvHeight);
                        Drawable background = WaterMarkUtil.getWaterMarkBackground(
                                chatContentLv.getBackground(), chatContentLv.getWidth(),
                                chatContentLv.getHeight(), "");
                        if (background != null) {
                            UIUtil.setBackground(chatContentLv, background);
                        }
                        Logger.debug("eSpaceService", "[WaterMark] chatContentLv end water mark ...");
                    }
                });
        }
    }

    private int lastChatContentLvHeight;

    /**
     * Row touches inside the adapter are routed to disappearListener so tapping a message also
     * closes the keyboard or panel.
     */
    private void initChatAdapter() {
        adapter = new ChatAdapter(getActivity());
        adapter.setOnAtListener(onAtListener);
        adapter.setListView(chatContentLv);
        chatContentLv.setAdapter(adapter);
        adapter.setTouchListener(new ChatAdapter.TouchListener() {
            @Override
            public void onTouch(MotionEvent motion) {
                disappearListener.onTouch(chatContentLv, motion);
            }
        });

        adapter.addListener(new ChatAdapter.ChatListener() {
            @Override
            public void onDelete(ListItem listItem) {
                int Type = chatLogic.getType();
                String curID = curAccount;
                chatLogic.delItem(listItem, curID, Type);
                adapter.notifyDataSetChanged();
                changeViewAbility(false);
            }

            @Override
            public void onWithdraw(ListItem listItem) {
                if (DialogUtil.checkOffline()) {
                    return;
                }
                String prompt = getString(com.huawei.R.string.opr_msg_withdraw_ing);
                DialogUtil.showProcessDialog(getActivity(), prompt);
                chatLogic.withdraw(listItem.insMsg);
            }

            @Override
            public void onMoreOperate() {
                supportMoreOperate(true);
            }

            @Override
            public void onSelectedItemCountChange(int totalSelected) {
                changeViewAbility(totalSelected > 0);
            }

            @Override
            public void longClickOperate() {
                hideUnderArea();
            }

            @Override
            public void hideBottomArea() {
                bottomArea.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Enables and disables the delete, forward and email buttons together, driven by whether any
     * item is selected.
     */
    private void changeViewAbility(boolean ability) {
        delSelectBtn.setEnabled(ability);
        delSelectBtn.setClickable(ability);
        transformMsg.setEnabled(ability);
        transformMsg.setClickable(ability);
        emailBtn.setEnabled(ability);
        emailBtn.setClickable(ability);
    }

    /**
     * Entering multi-select swaps the title buttons for select-all, hides the input bar and hides
     * the unread hint; leaving restores bar and buttons but not the hint.
     */
    private void supportMoreOperate(boolean support) {
        if (support) {
            topBtnArea.setVisibility(View.GONE);
            chooseAllBtn.setVisibility(View.VISIBLE);
            delSelectBtn.setVisibility(View.VISIBLE);
            imMoreView.setVisibility(View.VISIBLE);
            setSelectTextAll();
            bottomArea.setVisibility(View.INVISIBLE);
            unreadHintView.setVisibility(View.GONE);
        }
        else {
            topBtnArea.setVisibility(View.VISIBLE);
            chooseAllBtn.setVisibility(View.GONE);
            delSelectBtn.setVisibility(View.GONE);
            imMoreView.setVisibility(View.GONE);
            bottomArea.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A date prompt row hides the floating hint itself. Otherwise the hide is rescheduled 500 ms
     * ahead and the text is rewritten only when the computed timestamp differs from curTimeStamp.
     */
    private void updateTimeStamp(ListItem listItem) {
        Timestamp timestamp = chatLogic.getNewTimestamp(listItem, curTimeStamp);
        if (listItem.isSameItemType(ListItem.ItemType.PromptDate)) {
            dateHint.setVisibility(View.GONE);
            return;
        }
        handler.removeMessages(HIDE_TIMESTAMP);
        handler.sendEmptyMessageDelayed(HIDE_TIMESTAMP, 500L);
        if (timestamp != null && !timestamp.equals(curTimeStamp)) {
            Logger.debug("eSpaceApp", "updateTimestamp = " + timestamp);
            curTimeStamp = timestamp;
            Resources resources = LocContext.getResources();
            String converStringDate = DateUtil.getConverStringDate(resources, curTimeStamp, true);
			dateHint.setText(converStringDate);
        }
    }

    /**
     * Wires the input bar; the LengthFilter stops typing at maxWordCount characters and
     * textWatcher handles counting and @ mentions.
     */
    private void initBottomLayout() {
        moreOptBtn = convertView.findViewById(R.id.btn_more);
        moreOptBtn.setOnClickListener(this);
        moreOptBtn.setSelected(false);
        bottomArea = (ViewGroup)convertView.findViewById(R.id.chat_bottom_layout);
        wordCountTv = (TextView)convertView.findViewById(R.id.txt_leave_count);
        emotionBtn = convertView.findViewById(R.id.emotion_button);
        emotionBtn.setOnClickListener(this);
        emotionBtn.setSelected(false);
        inputEt = (EditText)convertView.findViewById(R.id.et_txt_input);
        // 输入框长度限制
        maxWordCount = ContactLogic.getIns().getMyOtherInfo().getMaxMessageLength();
        inputEt.setFilters(new InputFilter[] {
                new LengthFilter(maxWordCount)});
        inputEt.addTextChangedListener(textWatcher);
    }

    /**
     * Typing exactly the switch-fragment string clears the input, leaves the chat and toggles the
     * stored support-fragment setting.
     */
    private void checkTextValue(String editable) {
        if (getString(com.huawei.R.string.switch_fragment).equalsIgnoreCase(editable)) {
            inputEt.setText("");
            onBack();
            SelfData selfData = SelfDataHandler.getIns().getSelfData();
            selfData.setSupportFragment(!selfData.isSupportFragment());
        }
    }

    /**
     * When the keyboard appears, the under-panel is resized to the keyboard height so a later
     * panel takes the same space, then hidden with its button selections cleared.
     */
    OnSoftBoardListener onSoftBoardListener = new OnSoftBoardListener() {
        @Override
        public void onSoftBoardHidden() {
            softBoardShown = false;
        }

        @Override
        public void onSoftBoardShown(int softBoardHeight) {
            softBoardShown = true;
            ViewGroup.LayoutParams layoutParams = underArea.getLayoutParams();
            layoutParams.height = softBoardHeight;
            underArea.setLayoutParams(layoutParams);
            clearBottomFocus();
            underArea.setVisibility(View.GONE);
            softBoardModeC.setResizeHidden();
        }
    };

    private OnSoftBoardGLListener onSoftBoardGLListener;

    private SoftBoardModeC softBoardModeC;

    /**
     * The initial panel height comes from DimenInfo until a real keyboard height is reported; the
     * layout listener added here is removed in onDestroy.
     */
    private void initUnderLayout() {
        underArea = (ViewGroup) convertView.findViewById(R.id.more_layout);
        ViewGroup.LayoutParams layoutParams = underArea.getLayoutParams();
        layoutParams.height = DimenInfo.getSoftBoardHeight();
        underArea.setLayoutParams(layoutParams);

        onSoftBoardGLListener = new OnSoftBoardGLListener(activity, onSoftBoardListener);
        underArea.getViewTreeObserver().addOnGlobalLayoutListener(onSoftBoardGLListener);

        softBoardModeC = new SoftBoardModeC(activity);

        emotionArea = (LinearLayout) underArea.findViewById(R.id.layout_more_emotion);
        initEmotionView(convertView);
        initListener();
        quickReplyLv = (ListView) underArea.findViewById(R.id.list_quick_reply);
        quickReplyLv.setAdapter(new QuickReplyAdapter(getActivity()));
        quickReplyLv.setOnItemClickListener(itemClickListener);

        moreOptsGv = (GridView) underArea.findViewById(R.id.grid_more_opts);
        moreOptsGv.setAdapter(optsAdapter = new MoreOptsAdapter(activity));
        moreOptsGv.setOnItemClickListener(moreItemClickListener);
        recordArea = (SoundWaveView) underArea.findViewById(R.id.record_audio);
        recordArea.saveRecordCallBack(new SoundWaveView.RecordCallBack() {
            @Override
            public void onEndRecord(boolean sendOrCancel) {
                handleRecordEnd(sendOrCancel);
            }

            @Override
            public void onTouchRegionChange(boolean outOrIn) {
                handleTouchRegionChange(outOrIn);
            }
        });
        speakHintTv = (TextView) underArea.findViewById(R.id.speak_hint);
        recordIv = (ImageView) underArea.findViewById(R.id.btn_say_pressed);
        // Long press starts recording only after the microphone permission is granted and never
        // during a VoIP call; returning false leaves the long press unconsumed.
        recordIv.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (VoipFunc.getIns().isVoipCalling(true)) {
                    showToast(getString(com.huawei.R.string.call_in_progress));
                    return false;
                }
                requestMicrophonePermission();
                return false;
            }
        });
        clearUnderFocus();
    }

    private void initAudioRecordLayout() {
        recordBtn = convertView.findViewById(R.id.btn_audio_start);
        recordBtn.setOnClickListener(this);
        sendTxtBtn = (ImageView) convertView.findViewById(R.id.btn_chat_send);
        sendTxtBtn.setOnClickListener(this);
        recordPrompt = (TextView) convertView.findViewById(R.id.prompt_cancel_send);
        audioHintLayout = (LinearLayout) convertView.findViewById(R.id.audio_hint);
        timePromptView = (TextView) convertView.findViewById(R.id.prompt_time);
    }

    /**
     * Closes the under-panel, clears its button states and children, then restores the window's
     * resize mode.
     */
    private void hideUnderArea() {
        clearBottomFocus();
        clearUnderFocus();
        underArea.setVisibility(View.GONE);
        softBoardModeC.setResizeHidden();
    }

    void clearBottomFocus() {
        recordBtn.setSelected(false);
        moreOptBtn.setSelected(false);
        emotionBtn.setSelected(false);
    }

    /**
     * Non-OK results let chatLogic drop temporary data for that request. OK results: 128 picked
     * media, 224 finished sketch at picPath, AT_CONTACT_CHOOSE picked mentions, 131 a chosen
     * location sent as a media message.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK != resultCode) {
            Logger.debug("eSpaceApp", "result not ok , result code = " + resultCode);
            chatLogic.clearTempUmData(requestCode);
            return;
        }
        switch (requestCode) {
            case 128:
                chatLogic.handleChooseMedia(data);
                break;
            case 224:
                chatLogic.preparePicMsgToSend(picPath, false);
                break;
            case AT_CONTACT_CHOOSE:
                atContactChoose(data);
                break;
            case 131: {
                Serializable locationBean = data.getSerializableExtra("dataMap");
                chatLogic.sendMediaMsg((MediaResource) locationBean, false);
            }
                break;
            default:
                break;
        }
    }

    /**
     * An AtAll extra inserts the @-all text. Otherwise the picked accounts go into the at-list at
     * addIndex, only while that index is within the list size, and the names text is inserted as
     * coming from the list.
     */
    private void atContactChoose(Intent data) {
        String stringExtra = data.getStringExtra("AtAll");
        String nameSpaceName = "";
        if (stringExtra != null) {
            onAtListener.onAt(stringExtra, "", true, true);
        }
        else {
            if (chatLogic.getAtList().size() >= addIndex) {
                chatLogic.getAtList().addAll(addIndex, data.getStringArrayListExtra("AtAccount"));
            }
            nameSpaceName = data.getStringExtra("AtName");
            onAtListener.onAt(nameSpaceName, "", true, false);
        }
    }

    private OnAtListener onAtListener = new OnAtListener() {
        @Override
        public void onAt(String name, String uuid, boolean fromList, boolean allAt) {
            atNameFromHead = uuid;
            isHeadAt = !fromList;
            isSendMessage = false;
            if (!allAt && !fromList) {
                name = "@" + name + "\u2005";
            }
            inputEt.requestFocus();
            if (inputEt.getText().length() + name.length() > maxWordCount) {
                return;
            }
            int index = inputEt.getSelectionStart();
            inputEt.getText().insert(index, name);
            inputEt.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!softBoardShown) {
                        showSoftBoard();
                    }
                }
            }, 100);
        }
    };

    private Timestamp curTimeStamp = null;

    /**
     * The tapped position is mapped through the array built by updateMoreButton, so the same
     * position can mean different actions depending on which buttons are enabled.
     */
    private OnItemClickListener moreItemClickListener = new OnItemClickListener() {
        public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
            if (DeviceManager.isFastClick()) {
                return;
            }
            int[] moreData = optsAdapter.getMoreBtnArray();
            if(moreData == null) {
                return;
            }
            int action = moreData[position];
            switch (action) {
                case 8: // location
                    Intent intent = new Intent(getActivity(), MapActivity.class);
                    startActivityForResult(intent, 131);
                    break;
                case 7: // CTC
                    handleCtcButton();
                    break;
		        case 6: // sketch
		            // The sketch screen opens only when saving is possible; picPath is created
		            // first so the result handler knows which file to send.
		            if (AndroidSystemUtil.isEnableSave(getActivity())) {
		                picPath = UmUtil.createTempResPath("png");
		                Intent intentSketch = new Intent(getActivity(),SketchActivity.class);
		                intentSketch.putExtra("sketch_path", picPath);
		                startActivityForResult(intentSketch, 224);
		            }
		            break;
                case 4: // image
                    showMediaActivity(false);
                    break;
                case 5: // video
                    showMediaActivity(true);
                    break;
                case 3: // video call
                    PersonalContact contact = ContactCache.getIns().getContactByAccount(curAccount);
                    if (contact != null) {
                        DialogUtil.showVideoDialog(getActivity(), contact);
                    }
                    break;
                case 2: // call
                    showCallDialog();
                    break;
                case 1: // quick reply
                    quickReplyLv.setVisibility(View.VISIBLE);
                    moreOptsGv.setVisibility(View.GONE);
                    emotionArea.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * An EmotionAdapter source inserts the emotion at the cursor; a quick-reply row sends its text
     * immediately without going through the input box.
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
            Adapter adapter = (Adapter) adapterView.getAdapter();
            if (adapter instanceof EmotionAdapter) {
                insertEmotion(position);
            }
            else if (adapter instanceof QuickReplyAdapter) {
                TextView textView = (TextView) itemView.findViewById(R.id.message_text);
                chatLogic.processMessageToSend(getActivity(), textView.getText().toString(), false);
            }
        }
    };

    private boolean supportShowAllUnread = false;

    /**
     * Messages arriving after the fragment is detached are dropped, so no view is touched once it
     * is gone.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (isDetached()) {
                Logger.debug("eSpaceApp","on anim, please check.");
                return;
            }
            switch (msg.what) {
            // Full history reload: the list is rebuilt from the message payload and
            // realUnreadCount becomes the shown count minus those already read in the payload.
            // Pending intent media is sent once IM ability is confirmed, then cleared so it is
            // sent only once.
            case 1: {
                if (chatLogic.getData() != null) {
                    chatLogic.getData().clear();
                }
                chatContentLv.turnPullLoadingFlagToFalse();
                chatLogic.saveNoHistory(false);
                chatLogic.parseData((List) msg.obj);
                int readCount = ImFunc.getIns().calculateRealCountByType((List)msg.obj, false);
                realUnreadCount = showedUnreadCount - readCount;
                adapter.setMessageData(chatLogic.getData());
                if (chatLogic.checkIMAbility()) {
                    chatLogic.autoSendMessage(getActivity(),needSendMessage);
                    needSendMessage = null;
                }
                break;
            }
            case 2: {
                // arg1 of 999 only updates a message's status; otherwise the message is appended
                // and the list follows it only if the user was already at the bottom.
                if (msg.arg1 == 999) {
                    adapter.updateMessageStatus(msg.obj);
                }
                else {
                    boolean locatedAtBottom = adapter.isLocatedAtBottom();
                    chatLogic.appendIMMessage((InstantMessage) msg.obj);
                    adapter.notifyDataSetChanged();
                    if (locatedAtBottom) {
                        select(Integer.MAX_VALUE, -1);
                    }
                }
                notificationNeedClean = true;
                break;
            }
            // Ignored when the fragment is not added, since the views may not be usable.
            case 3:
                if (isAdded()) {
                    updateSettingBtn();
                    initGroupFileReadStatus();
                }
                break;
            case 4:
                if (msg.obj instanceof Integer) {
                    countUnread((Integer) msg.obj);
                }
                break;
            case 7:
                refreshGroupNotify();
                break;
            // Counted with StringUtil.sizeOf, the same measure afterTextChanged uses.
            case SHOW_WORD_COUNT: {
                int textLength = StringUtil.sizeOf(inputEt.getText().toString());
                setWordCount(textLength);
                break;
            }
            case 9:
                adapter.notifyDataSetChanged();
                break;
            // A contact payload shows its presence text; any other payload hides the status.
            case 32:
                if (msg.obj instanceof PersonalContact) {
                    stateTv.setVisibility(View.VISIBLE);
                    setStatusText((PersonalContact) msg.obj);
                }
                else {
                    stateTv.setVisibility(View.GONE);
                }
                break;
            // Unlike code 2, this append always scrolls to the bottom.
            case 35:
                adapter.putItem(chatLogic.appendIMMessage((InstantMessage) msg.obj));
                adapter.notifyDataSetChanged();
                select(Integer.MAX_VALUE, -1);
                break;
            case 36:
                chatLogic.deleteRedundancyMsg((InstantMessage) msg.obj);
                adapter.notifyDataSetChanged();
                break;
            case 37:
                adapter.updateItem((InstantMessage) msg.obj);
                break;
            // A null name leaves the title unchanged; a new name also rebuilds the more-options
            // buttons.
            case 48:
                if (msg.obj != null) {
                    nameTv.setText((String) msg.obj);
                    nameTv.requestLayout();
                    updateMoreButton();
                }
                break;
            case 64:
                closeCurrentChatting();
                break;
            // Seconds left are 60 minus elapsed seconds, e.g. 450 ticks give 60 - 45 = 15.
            case 248: {
                int lastTime = RECORD_TIME_MAX_SECOND - time / 10;
                String format = getString(com.huawei.R.string.audio_record_time_leave);
                timePromptView.setText(String.format(format, lastTime));
                break;
            }
            case VOLUMEANDTIMECHANGE:
                if (startRecordOrNot) {
                    recordArea.invalidateView(VoipFunc.getIns().getCurMicroVol());
                }
                timePromptView.setText(getTimeByTimeCount(time));
                break;
            // An older page is prepended; the unread messages in it are subtracted from
            // realUnreadCount and the view keeps its position through onLoadOldChatData.
            case 300: {
                List msgList = (List) msg.obj;
                int count = chatLogic.parseOldData(msgList);
                int readCount = ImFunc.getIns().calculateRealCountByType((List)msg.obj, true);
                realUnreadCount = realUnreadCount - readCount;
                Logger.debug("eSpaceService", "MSG_PREPEND,Count---->" + readCount + "/realUnreadCount--->"
                                + realUnreadCount);
                onLoadOldChatData(count);
                break;
            }
            case 301:
                chatLogic.clearData();
                adapter.notifyDataSetChanged();
                unreadHintView.hideView();
                break;
            // The unread marker is added to the end of the batch before parsing, then the list
            // jumps to the top and the hint is updated or hidden.
            case 302: {
                List list = (List) msg.obj;
                list.add(generateUnreadPrompt());
                Logger.debug("eSpaceService", "get unread message,Count---->" + chatLogic.parseOldData(list));
                onLoadUnreadChatData();
                checkShoundHideHintView();
                break;
            }
            case 1000:
                adapter.onUploadProgress(msg.arg1, msg.arg2);
                break;
            case 1001: {
                UmReceiveData receiveData = (UmReceiveData) msg.obj;
                adapter.onTransFinish(receiveData, UmConstant.getFinishAction(msg.arg1));
                adapter.refreshTimeOfTransmitFinish(receiveData);
                break;
            }
            case 1002:
                adapter.onDownloadProgress(msg.arg1, msg.arg2, (Integer) msg.obj);
                break;
            case RECORD_TIMELIMIT_DELAY:
                audioHintLayout.setVisibility(View.GONE);
                break;
            // The limit was reached while recording: the banner shows the timeout text and is
            // hidden 500 ms later, recording stops and the file is sent with the configured
            // maximum length as its duration.
            case RECORD_TIMELIMIT_BEYOND: {
                recordPrompt.setText(getString(com.huawei.R.string.voice_recording_about2_timeout));
                handler.sendEmptyMessageDelayed(RECORD_TIMELIMIT_DELAY, 500);
                refreshWhenStop();
                stopRecord();
                MyOtherInfo myOtherInfo = ContactLogic.getIns().getMyOtherInfo();
                chatLogic.prepareAudioToSend(recordPath, myOtherInfo.getUmVoiceRecordLength());
                break;
            }
            case UPDATE_TIMESTAMP:
                dateHint.setVisibility(View.VISIBLE);
                break;
            case HIDE_TIMESTAMP:
                dateHint.setVisibility(View.GONE);
                break;
            case 1007:
                initEditText();
                break;
            default:
                break;
            }
        }
    };

    /**
     * Handles group metadata events from GroupLogic: some refresh the badge, member count or
     * more-options grid, others mark group files read and hide or show the settings button or
     * status.
     */
    private Handler groupHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1002:
                    refreshGroupNotify();
                    state.updateStatusTV();
                    break;
                case 1003:
                    updateMoreButton();
                    state.updateStatusTV();
                    break;
                case 1007:
                    markGroupFileRead();
                    settingBtn.setVisibility(View.GONE);
                    break;
                case 1013:
                    markGroupFileRead();
                    stateTv.setVisibility(View.GONE);
                    break;
                case 1017:
                    settingBtn.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    private void closeCurrentChatting() {
        ImFunc.getIns().closeChat();
    }

    /**
     * Inserts at the cursor; nothing happens when the editable or the emotion for that index is
     * null.
     */
    private void insertEmotion(int index) {
        SpannableString emotion = EmotionDrawable.getEmotionSpannableString(index);
        Editable editable = inputEt.getEditableText();
        if (editable != null && emotion != null) {
            editable.insert(inputEt.getSelectionStart(), emotion);
        }
    }

    private void countUnread(Integer unreadCount) {
        UIUtil.showUnreadCount(unreadView, unreadCount);
    }

    /**
     * Closes the chat session, removes the keyboard listener and destroys logic, adapter, the copy
     * window and the strategy, each guarded because inflate may not have completed.
     */
    @Override
    public void onDestroy() {
        ImFunc.getIns().closeChat();

        removeOnGlobalLayoutListener();
        if (chatLogic != null) {
            chatLogic.destroy();
        }
        if (adapter != null) {
            adapter.onDestroy();
        }
        CopyPasteWindow.hide();
        if (state != null) {
            state.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * The draft is set with the watcher removed so restoring it does not run mention bookkeeping;
     * the cursor goes to the end and the word count follows 50 ms later, once line count is known.
     */
    public void initEditText() {
        if (!isAdded()) {
            return;
        }
        if (!TextUtils.isEmpty(chatLogic.draftContent())) {
            SpannableString draft = parser.parseInnerEmotion(chatLogic.draftContent());
            Logger.debug("eSpaceApp", "draft= " + draft);
            inputEt.removeTextChangedListener(textWatcher);
            inputEt.setText(draft);
            int length = inputEt.getText().toString().length();
            inputEt.setSelection(length);
            inputEt.addTextChangedListener(textWatcher);
            switchSendMsgBtn(chatLogic.isUmBtnVisible(), length <= 0);
            handler.sendEmptyMessageDelayed(SHOW_WORD_COUNT, 50);
        }
        else {
            inputEt.setText("");
        }
    }

    /**
     * Back closes the under-panel first, then multi-select mode, each consuming the key; otherwise
     * the chat session is closed and false lets the host handle back. Menu only closes keyboard
     * and panel.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_BACK == keyCode) {
                closeSystemKeyboard();
                if (underArea.isShown()) {
                    hideUnderArea();
                    return true;
                }
                else if (delSelectBtn.isShown()) {
                    hideMultiSelectLayout();
                    return true;
                }
                closeCurrentChatting();
            }
            else if (KeyEvent.KEYCODE_MENU == keyCode) {
                closeSystemKeyboard();
                hideUnderArea();
            }
        }
        return false;
    }


    private void closeSystemKeyboard() {
        if (softBoardShown) {
            hideSoftBoard();
        }
    }

    private void showToast(String prompt) {
        DialogUtil.showToast(getActivity(), prompt);
    }

    /**
     * Builds the ordered action codes shown in the more-options grid, padding unused slots with
     * -1. With media and call enabled only the array is 4, 2, 5, 6, 1, -1, -1, -1. The eight slots
     * fit every code at once, and quick reply (1) always comes last.
     */
    private void updateMoreButton() {
        int[] data = new int[] {
                -1, -1, -1, -1, -1, -1, -1, -1
        };
        int index = 0;
        boolean visible = chatLogic.isUmBtnVisible();
        if (visible) {
            int image = 4;
            data[index++] = image;
        }

        if (chatLogic.isCallBtnVisible()) {
            data[index] = 2;
            callIv.setVisibility(View.VISIBLE);
            index++;
        } else {
            callIv.setVisibility(View.GONE);
        }

        if (chatLogic.isVideoBtnVisible()) {
            data[index++] = 3;
        }

        if (chatLogic.isCTCBtnVisible()) {
            data[index++] = 7;
        }

        if (visible) {
            data[index++] = 5;
            //this is sketch Btn.
            data[index++] = 6;
        }

        // Location comes after media and sketch and before the quick-reply entry.
        if (chatLogic.isLocationBtnVisible()) {
            data[index++] = 8;
        }

        data[index++] = 1;
        boolean editEmptyOrNot = inputEt.getText().length() <= 0;
        switchSendMsgBtn(chatLogic.isUmBtnVisible(), editEmptyOrNot);
        optsAdapter.setMoreBtnArray(data);
        optsAdapter.notifyDataSetChanged();
    }

    /**
     * Empty input shows the more button, plus the record button when media is allowed; non-empty
     * input replaces them with the send button in selected state.
     */
    private void switchSendMsgBtn(boolean umAbility, boolean editEmptyOrNot) {
        if (editEmptyOrNot) {
            if (umAbility) {
                recordBtn.setVisibility(View.VISIBLE);
                moreOptBtn.setVisibility(View.VISIBLE);
                sendTxtBtn.setSelected(false);
                sendTxtBtn.setVisibility(View.GONE);
            } else {
                recordBtn.setVisibility(View.GONE);
                moreOptBtn.setVisibility(View.VISIBLE);
                sendTxtBtn.setSelected(false);
                sendTxtBtn.setVisibility(View.GONE);
                sendTxtBtn.setImageResource(R.drawable.send_selector);
            }
        } else {
            moreOptBtn.setVisibility(View.GONE);
            sendTxtBtn.setSelected(true);
            sendTxtBtn.setVisibility(View.VISIBLE);
            sendTxtBtn.setImageResource(R.drawable.send_selector);
        }
    }

    /**
     * The counter is shown only when the input spans more than one line, as maxWordCount minus
     * length, e.g. 2000 - 1990 shows 10. A text over the limit gives a negative number and
     * switches to the warning colour.
     */
    public void setWordCount(int textLength) {
        if (inputEt.getLineCount() <= 1) {
            wordCountTv.setVisibility(View.GONE);
            return;
        }
        wordCountTv.setVisibility(View.VISIBLE);
        if (textLength <= 0) {
            wordCountTv.setText("");
        } else {
            if (textLength > maxWordCount) {
                wordCountTv.setTextColor(getResources().getColor(com.huawei.R.color.chat_word_cout));
            } else {
                wordCountTv.setTextColor(getResources().getColor(com.huawei.R.color.dial_bg_gray));
            }
            int word = maxWordCount - textLength;
            wordCountTv.setText(String.valueOf(word));
        }
    }

    /**
     * While recording every click is ignored, so panels and sending cannot interrupt the recorder.
     */
    @Override
    public void onClick(View v) {
        if (startRecordOrNot) {
            return;
        }
        int id = v.getId();
        switch (id) {
            case com.huawei.R.id.right_btn:
                toggleChooseAll();
                break;
            case R.id.more_op_delete:
                showConfirmDialog();
                break;
            case R.id.more_op_transform_btn:
                showSendImDialog();
                break;
            case R.id.more_op_email:
                showSendByEmailDialog();
                break;
            case R.id.btn_more:
                onMoreOptBtnClick();
                break;
            case R.id.emotion_button:
                onEmotionBtnClick();
                break;
            case R.id.btn_chat_send:
                isSendMessage = true;
                sendMessage(inputEt.getText().toString());
                break;
            case R.id.btn_audio_start:
                onRecordBtnClick();
                break;
            case R.id.right_img:
                showSetting();
                break;
            case R.id.back_iv:
                if (DeviceManager.isFastClick()) {
                    return;
                }
                onBack();
                break;
            case R.id.left_layout:
                if (delSelectBtn.isShown()) {
                    hideMultiSelectLayout();
                }
                break;
            case R.id.call_top:
                showCallDialog();
                break;
            case R.id.im_setting_more:
                if (DeviceManager.isFastClick()) {
                    return;
                }
                ChatJumpUtil.gotoChatSetting(getActivity(), curAccount, chatLogic.getType());
                showSetting();
                break;
            case R.id.unread_hint:
                onUnrendHintClick();
                break;
            default:
                break;
        }

    }

    /**
     * Further taps are blocked while loading. When nothing is left to fetch, a marker goes at the
     * oldest unread message and the list scrolls there, unless realUnreadCount is 0 and chatLogic
     * reports remaining multi messages. Otherwise showedUnreadCount drops by whole loaded batches,
     * e.g. 500 shown and 250 left gives 250 / 200 * 200 = 200 so it becomes 300, and min(200,
     * remaining) more are requested.
     */
    private void onUnrendHintClick() {
        unreadHintView.setClickable(false);
        if (DialogUtil.checkOffline()) {
            unreadHintView.hideView();
            return;
        }
        if (realUnreadCount <= 0 ) {
            if (realUnreadCount == 0 && chatLogic.isRestMultiMsg()) {
                return;
            }
            final int position = calculatePosition();
            final InstantMessage instantMessage = generateUnreadPrompt();
            chatLogic.appendNewMsgPrompt(instantMessage, position);
            adapter.notifyDataSetChanged();
            chatContentLv.smoothScrollToPosition(position);
            unreadHintView.hideView();
            return;
        }
        if (showedUnreadCount - realUnreadCount >= MAX_LOAD_COUNT) {
            showedUnreadCount -= (showedUnreadCount - realUnreadCount) / MAX_LOAD_COUNT * MAX_LOAD_COUNT;
            Logger.debug("eSpaceService", "showedUnreadCount,Count---->" + showedUnreadCount);
        }
        if (realUnreadCount > MAX_LOAD_COUNT) {
            Logger.debug("eSpaceService", "loadMoreChatData,Count---->" + MAX_LOAD_COUNT);
            chatLogic.loadMoreChatDataByCount(MAX_LOAD_COUNT);
        }
        else {
            Logger.debug("eSpaceService", "loadMoreChatData,Count---->" + realUnreadCount);
            chatLogic.loadMoreChatDataByCount(realUnreadCount);
        }
        unreadHintView.showLoading();
    }

    /**
     * Finds the row of the oldest unread message by id; position 1 is used when it is not in the
     * loaded data.
     */
    private int calculatePosition() {
        List<ListItem> datas = chatLogic.getData();
        for (int position = 0; position < datas.size(); position++) {
            InstantMessage message = datas.get(position).insMsg;
            if (message != null && unreadMinID.equals(message.getMessageId())) {
                return position;
            }
        }
        return 1;
    }
    
    /**
     * Pending selection run by the scroll listener when the list next becomes idle, then cleared.
     */
    Command moveToPositionRunnable;
    
    private void scrollToPosition(final int position) {
        chatContentLv.smoothScrollToPosition(position);
        moveToPositionRunnable = new Command() {
            @Override
            public void run(Object obj) {
                select(position, getItemTop());
            }
        };
    }
    
    /**
     * Counts visible rows from first to last visible position inclusive, e.g. 3 to 10 gives 8; 0
     * before the list exists.
     */
    private int getVisiableItemCount() {
        if (chatContentLv == null) {
            return 0;
        }
        return (chatContentLv.getLastVisiblePosition() - chatContentLv.getFirstVisiblePosition()) + 1;
    }

    /**
     * The input is cleared only when chatLogic accepted the text, so a refused message stays
     * editable.
     */
    private void sendMessage(String content) {
        boolean processMessage = chatLogic.processMessageToSend(getActivity(), content, true);
        if (processMessage) {
            inputEt.setText("");
        }
    }

    /**
     * Static, so holding it in a dialog does not hold the fragment.
     */
    private static class MyOnClickListener implements OnClickListener {
        private ConfirmTitleDialog dialog;

        public MyOnClickListener(ConfirmTitleDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        private boolean isAtDelete = false;
        private String atString;
        private int atIndex = 0;
        private boolean isDeleteAction = false;//usual delete action
        private StringBuilder sb;
        private int names;
        private int listLength;
        private int befNames;
        private int aftNames;
        private boolean isFromContactActivity = false;
        private void setInitCount(CharSequence s, int start, int count) {
            sb = new StringBuilder(s);
            final int compareLength = 1;
            if(sb.length() >= start + compareLength  && sb.length() >= start + count){
                befNames = StringUtil.getMatcherTime(sb.substring(0,start+1),
                        "(?<=@)[^@\\u2005]+(?=\\u2005)");
                aftNames = StringUtil.getMatcherTime(sb.substring(start + count,sb.length()),
                        "(?<=@)[^@\\u2005]+(?=\\u2005)");
                names = befNames + aftNames;
                listLength = chatLogic.getAtList().size();
                addIndex = befNames;
            }
        }
        // Records the deletion as pending text with the cursor at start; afterTextChanged performs
        // the actual setText.
        private void textDelete(StringBuilder sb, int start, int end) {
            sb.delete(start, end);
            atString = sb.toString();
            isAtDelete = true;
            atIndex = start;    
        }
        // Turning the terminator into a plain space stops the regex matching that mention, so it
        // no longer counts as one.
        private void textReplace(StringBuilder sb, int start, int index) {
            final int compareLength = 1;
            sb.replace(index,index + compareLength, " ");
            atString = sb.toString();
            isAtDelete = true;
            atIndex = start;    
        }
        // Deleting a terminator while counts match the list removes the account of the mention
        // just before the cursor, then marks everything from the preceding @ through the
        // terminator for deletion, so the whole mention disappears at once.
        private void deleteAtString(CharSequence s, int start) {
            if ('\u2005' == s.charAt(start) && befNames > 0 && names == listLength) {
                chatLogic.getAtList().remove(befNames - 1);
            }
            int index = sb.substring(0, start).lastIndexOf('@');
            if (index != -1) {
                textDelete(sb, index, start + 1);
            }
        }
        // A deletion inside a mention removes its account and turns the next terminator into a
        // space, then marks the deleted range for removal in the corrected text.
        private void replaceAtSpace(int start, int count) {
            chatLogic.getAtList().remove(befNames);
            int index = sb.substring(start, sb.length()).indexOf('\u2005');
            start = start + index;
            if (index != -1 && '\u2005' == sb.charAt(start)) {
                final int compareLength = 1;
                sb.replace(start,start + compareLength, " ");
                textDelete(sb, start - index, start - index + count);
            } 
        }
        // Opens the picker when @ is typed at the very start, after a character that is not a
        // letter or digit, or directly after an emotion token; after a letter or digit, as in an
        // e-mail address, it does not.
        private void startAtActivity(CharSequence s, int start) {
            Intent intentForAt = new Intent();
            intentForAt.setClass(getActivity(), AtContactChooseActivity.class);
            intentForAt.putExtra("group_id", curAccount);
            if (start == 0) {
                hideSoftBoard();
                startActivityForResult(intentForAt, AT_CONTACT_CHOOSE);
                return;
            }
            String lastEmot =  String.valueOf(s.subSequence(0, s.length() - 1));
            String lastEmotion = parser.getLastEmotion(lastEmot);
            if (!StringUtil.isLetterOrDigit(s.charAt(start - 1))) {
                hideSoftBoard();
                startActivityForResult(intentForAt, AT_CONTACT_CHOOSE);
                return;
            }
            else if(!TextUtils.isEmpty(lastEmotion)) {
                if (lastEmot.endsWith(lastEmotion)) {
                    hideSoftBoard();
                    startActivityForResult(intentForAt, AT_CONTACT_CHOOSE);
                    return;
                }
            }
        }
        // Removes the account of the mention split by the edit and marks its terminator to become
        // a space.
        private void repSpecialSpace(StringBuilder sb, int start, int befNames, int count) {
            chatLogic.getAtList().remove(befNames);
            int index = sb.substring(start, sb.length()).indexOf('\u2005');
            start = start + index;
            if (index != -1 && '\u2005' == sb.charAt(start)) {
                textReplace(sb, start - index + count, start);
            }
        }
        // Typing @ inside an existing mention first breaks that mention; the flag then tells the
        // next text events that the text came from the picker.
        private void replaceSpaceAndStartActivity(CharSequence s, int start, int count) {
            setInitCount(s, start, count);
            if (listLength > 0 && names < listLength) {
                repSpecialSpace(sb, start, befNames, count);
            }
            isFromContactActivity = true;
            startAtActivity(s, start);
        }
        // Handles inserted text. Unless the @ came from an avatar or the picker, pasted
        // terminators become spaces. If the insertion split one mention it is broken, or replaced
        // by the avatar account, and a pending avatar account is added at addIndex. Insertion at
        // position 0 adds it first.
        private void replaceSpaceOnCount(CharSequence s, int start, int count) {
            if (!isHeadAt && !isFromContactActivity) {
                s = deleteCopySpace(s, start, count);
            }
            if (start > 0 && start < s.length() && !isFromContactActivity) {
                setInitCount(s, start, count);
                if (listLength > 0 && names < listLength && names + 1 == listLength) {
                    if (isHeadAt) {
                        setFromHeadAt(sb, start + count, befNames);
                        addAtNameFromHead(atNameFromHead);
                        isHeadAt = false;
                    } else {
                        repSpecialSpace(sb, start, befNames, count);
                    }
                } else {
                    if (isHeadAt) {
                        addAtNameFromHead(atNameFromHead);
                        isHeadAt = false;
                    }
                }
            } else if (start == 0 && isHeadAt){
                addIndex = 0;
                addAtNameFromHead(atNameFromHead);
                isHeadAt = false;
            } 
            isFromContactActivity = false;
            return;
        }
        // Does nothing for an empty account; inserts only while addIndex is within the list size.
        private void addAtNameFromHead(String atName) {
            if (atName == null || atName.isEmpty()) {
                return;
            }
            if (chatLogic.getAtList().size() >= addIndex) {
                if (addIndex > 0) {
                    chatLogic.getAtList().add(addIndex, atName);
                } else {
                    chatLogic.getAtList().add(0, atName);
                }             
            }
        }
        // Removes the split mention's account and turns the terminator found from start onward
        // into a space.
        private void setFromHeadAt(StringBuilder sb, int start, int befNames) {
            chatLogic.getAtList().remove(befNames);
            int index = sb.substring(start, sb.length()).indexOf('\u2005');
            start = start + index;
            if (index != -1 && '\u2005' == sb.charAt(start)) {
                textReplace(sb, start - index, start);
            }
        }
        // For replacements, accounts whose mentions vanished are removed: with 3 accounts, 1
        // mention before and 1 after, only index 1 is cleared. The next terminator after start is
        // then turned into a space.
        private void replaceSpaceOnBefore(CharSequence s, int start, int count) {
            setInitCount(s, start, count);
            if(listLength > 0 && befNames + aftNames < listLength) {
                int fromIndex = listLength - aftNames;
                chatLogic.getAtList().subList(befNames, fromIndex).clear();
                int index = sb.substring(start, sb.length()).indexOf('\u2005');
                start = start + index;
                if(index != -1 && '\u2005' == sb.charAt(start)){
                    textReplace(sb, start - index + count, start);
                }
            }            
        }
        private StringBuilder deleteCopySpace(CharSequence s, int start, int count) {
            StringBuilder parser = new StringBuilder(s);
            for (int i = start;i < start + count; i = i + 1) {
                if(parser.charAt(i) == '\u2005' || parser.charAt(i) == '\u2004') {
                    parser.replace(i,i+1," ");
                    isAtDelete = true;
                }
            }
            atString = parser.toString();
            atIndex = start + count;
            return parser;
        }

        // Acts only on pure deletions (after is 0) in chats whose type is not 1, and does nothing
        // when the text is cleared by sending; the flag it sets tells onTextChanged the deletion
        // was already handled.
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (chatLogic.getType() != 1 && after == 0) {
                isDeleteAction = false;
                if (start >= 0 && start < s.length()) {
                    setInitCount(s, start, count);
                    if(isSendMessage) {
                        return;
                    }
                    if ('\u2005' == s.charAt(start) || '\u2004' == s.charAt(start)) {
                        deleteAtString(s, start);
                        isDeleteAction = true;
                    } 
                    else if(listLength > 0 && names < listLength && names + 1 == listLength){
                        replaceAtSpace(start, count);
                        isDeleteAction = true;
                    }
                }
            }
        }

        // Replacements and deletions (before > 0) take the first branch: clearing the whole text
        // empties the at-list unless it follows a send. Insertions are handled only for group chat
        // logic whose group still exists; a single @ opens the picker.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (chatLogic.getType() == 1 || before > 0) {
                if(chatLogic.getType() != 1 && before > 0 && start >= 0 && start <= s.length()){
                    if (start == 0 && s.length() == 0) {
                        if(isSendMessage) {
                            return;
                        }
                        chatLogic.delAtList();
                    } else {
                        if (isDeleteAction) {
                            return;
                        }
                        if (count != before) {
                            if (!isHeadAt) {
                                if(isFromContactActivity) {
                                    replaceSpaceOnBefore(s, start, count);
                                } else if(!isFromContactActivity){
                                    s = deleteCopySpace(s, start, count);
                                    replaceSpaceOnBefore(s, start, count);
                                }
                            } else {
                                replaceSpaceOnBefore(s, start, count);
                            }
                        }
                    }
                }
            } else {
                if (!(chatLogic instanceof GroupChatLogic)) {
                    return;
                }
                if (((GroupChatLogic)chatLogic).isGroupDelete()) {
                    return;
                }
                if (count == 1 && '@' == s.charAt(start)) {
                    replaceSpaceAndStartActivity(s, start, count);
                } 
                else if(count > 0) {
                    replaceSpaceOnCount(s, start, count);
                }                
            }
        }

        // Updates the counter and switch-fragment check; getString can throw
        // IllegalStateException, for example when the fragment is not attached, so that is caught.
        // The send button follows the trimmed length. Pending corrections clear isAtDelete before
        // setText so re-entering the watcher does not apply them again.
        @Override
        public void afterTextChanged(Editable editable) {
            String inputMessage = editable.toString();
            int textLength = StringUtil.sizeOf(inputMessage);
            int effectVeLength = StringUtil.trimSizeOf(inputMessage);
            setWordCount(textLength);
            try {
                checkTextValue(inputMessage);
            }
            catch (IllegalStateException e) {
                Logger.debug("eSpaceService", e.toString());
            }
            boolean umBtnVisible = chatLogic.isUmBtnVisible();
            switchSendMsgBtn(umBtnVisible, effectVeLength > 0 ? false : true);
            if(isAtDelete) {
                SpannableString spanAt = parser.parseInnerEmotion(atString);
                isAtDelete = false;
                inputEt.setText(spanAt);
                inputEt.setSelection(atIndex);
            }
        }
    };

    /**
     * Static and stateless: a single chat has no group logic, so the group-related methods do
     * nothing.
     */
    private static class SingleState implements NumberState {

        @Override
        public ChatLogic initChatLogic(String curAccount, String name, Handler handler) {
            return new IMChatLogic(handler, curAccount);
        }

        @Override
        public void initGroupLogic(String groupID, Handler handler) {

        }

        @Override
        public void onSaveInstanceState(Bundle bundle, String curNumber) {
            bundle.putString("eSpaceNumber", curNumber);
        }

        @Override
        public void loadSettingBtn(ImageView settingBtn) {
            settingBtn.setImageResource(R.drawable.im_setting_selector);
        }

        @Override
        public void updateSettingBtn(ImageView settingBtn) {
            settingBtn.setVisibility(View.VISIBLE);
        }

        @Override
        public void updateStatusTV() {

        }

        @Override
        public void initGroupFileRead() {

        }

        @Override
        public void onDestroy() {
        }
    }

    /**
     * An inner class because it writes stateTv and reads chatLogic; gLogic exists only after
     * initGroupLogic.
     */
    private class GroupState implements NumberState {
        private GroupLogic gLogic;

        @Override
        public ChatLogic initChatLogic(String curAccount, String name, android.os.Handler handler) {
            return new GroupChatLogic(handler, curAccount, name);
        }

        @Override
        public void initGroupLogic(String groupID, Handler handler) {
            gLogic = new GroupLogic(groupID, handler);
        }

        @Override
        public void onSaveInstanceState(Bundle bundle, String curNumber) {
            bundle.putString("group_id", curNumber);
        }

        @Override
        public void loadSettingBtn(ImageView settingBtn) {
            settingBtn.setImageResource(R.drawable.im_setting_group_selector);
        }

        /**
         * The settings button stays hidden until the group itself is known.
         */
        @Override
        public void updateSettingBtn(ImageView settingBtn) {
            if (gLogic == null || gLogic.getGroup() == null) {
                settingBtn.setVisibility(View.GONE);
            }
            else {
                settingBtn.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Shows the member count in parentheses, e.g. "(12)"; with no group or zero members the
         * status text is left as it was.
         */
        @Override
        public void updateStatusTV() {
            if (gLogic.getGroup() != null && gLogic.getGroup().getTotalMemberNum() > 0) {
                stateTv.setText("(" + gLogic.getGroup().getTotalMemberNum() + ")");
                stateTv.setVisibility(View.VISIBLE);
            }
        }

        /**
         * When the group is not loaded, a stale unread-file flag for this account is cleared.
         */
        @Override
        public void initGroupFileRead() {
            if ((gLogic == null || gLogic.getGroup() == null) && chatLogic != null
                    && GroupZoneFunc.ins().isGroupFileUnRead(chatLogic.getCurAccount())) {
                GroupZoneFunc.ins().markGroupFileRead(chatLogic.getCurAccount());
            }
        }

        @Override
        public void onDestroy() {
            if (gLogic != null) {
                gLogic.clear();
            }
        }
    }

    /**
     * Operations whose behaviour differs between single and group chats.
     */
    private interface NumberState {
        ChatLogic initChatLogic(String curAccount, String name, Handler handler);

        void initGroupLogic(String groupID, Handler handler);

        void loadSettingBtn(ImageView settingBtn);

        void updateSettingBtn(ImageView settingBtn);

        void updateStatusTV();

        void onSaveInstanceState(Bundle bundle, String curAccount);
        
        void initGroupFileRead();

        void onDestroy();
    }

    /**
     * Hides every child of the under-panel without hiding the panel itself.
     */
    void clearUnderFocus() {
        quickReplyLv.setVisibility(View.GONE);
        moreOptsGv.setVisibility(View.GONE);
        recordArea.setVisibility(View.GONE);
        emotionArea.setVisibility(View.GONE);
    }

    /**
     * Switches the window to pan mode before showing the panel so the layout does not resize, and
     * shows only the options grid.
     */
    private void showMoreOptUnder() {
        softBoardModeC.setPanHidden();
        underArea.setVisibility(View.VISIBLE);
        moreOptsGv.setVisibility(View.VISIBLE);
        quickReplyLv.setVisibility(View.GONE);
        emotionArea.setVisibility(View.GONE);
        recordArea.setVisibility(View.GONE);
    }

    /**
     * Shows only the emotion area and restores the last viewed page.
     */
    private void showEmotionUnder() {
        softBoardModeC.setPanHidden();
        underArea.setVisibility(View.VISIBLE);
        moreOptsGv.setVisibility(View.GONE);
        quickReplyLv.setVisibility(View.GONE);
        emotionArea.setVisibility(View.VISIBLE);
        emotionViewPager.setCurrentItem(emotionPageIndex);
        recordArea.setVisibility(View.GONE);
    }

    private void showRecordUnder() {
        softBoardModeC.setPanHidden();
        underArea.setVisibility(View.VISIBLE);
        moreOptsGv.setVisibility(View.GONE);
        quickReplyLv.setVisibility(View.GONE);
        emotionArea.setVisibility(View.GONE);
        recordArea.setVisibility(View.VISIBLE);
    }

    /**
     * Holds the context weakly so a queued runnable does not keep a finished activity alive, and
     * does nothing once it has been collected.
     */
    private static class ShowSingleBtnDialog implements Runnable {
        private WeakReference<Context> weakReference;
        private String prompt;

        public ShowSingleBtnDialog(Context context, String prompt) {
            weakReference = new WeakReference<Context>(context);
            this.prompt = prompt;
        }

        @Override
        public void run() {
            Context context = weakReference.get();
            if (context == null) {
                return;
            }
            DialogUtil.showSingleButtonDialog(context, prompt);
        }
    }

    /**
     * Reports the event with this class's simple name as page information.
     */
    private void report(StatsEvent eventId) {
        String pageInfo = getClass().getSimpleName();
        EventReporter.getIns().report(eventId, pageInfo);
    }

    /**
     * A second tap on the selected button brings the keyboard back, whose appearance hides the
     * panel; a first tap selects it, shows the panel and hides the keyboard.
     */
    private void onMoreOptBtnClick() {
        if (chatLogic.getType() == 1) {
            report(StatsEvent.CLICK_PTOP_ADD);
        }
        else {
            report(StatsEvent.CLICK_GROUP_ADD);
        }
        if (moreOptBtn.isSelected()) {
            showSoftBoard();
        }
        else {
            moreOptBtn.setSelected(true);
            recordBtn.setSelected(false);
            emotionBtn.setSelected(false);
            showMoreOptUnder();
            hideSoftBoard();
        }
    }

    private void onEmotionBtnClick() {
        if (chatLogic.getType() == 1) {
            report(StatsEvent.CLICK_PTOP_PHIZ);
        }
        else {
            report(StatsEvent.CLICK_GROUP_PHIZ);
        }
        if (emotionBtn.isSelected()) {
            showSoftBoard();
        }
        else {
            emotionBtn.setSelected(true);
            recordBtn.setSelected(false);
            moreOptBtn.setSelected(false);
            showEmotionUnder();
            hideSoftBoard();
        }
    }

    /**
     * Recording needs writable storage; otherwise the tap only logs.
     */
    private void onRecordBtnClick() {
        if (!AndroidSystemUtil.isEnableSave(getActivity())) {
            Logger.warn("eSpaceApp", "no support save");
            return;
        }
        if (chatLogic.getType() == 1) {
            report(StatsEvent.CLICK_PTOP_MICROPHONE);
        }
        else {
            report(StatsEvent.CLICK_GROUP_MICROPHONE);
        }
        if (recordBtn.isSelected()) {
            showSoftBoard();
        }
        else {
            recordBtn.setSelected(true);
            emotionBtn.setSelected(false);
            moreOptBtn.setSelected(false);
            showRecordUnder();
            hideSoftBoard();
        }
    }

    /**
     * Tracked by onSoftBoardListener; decides whether a touch closes the keyboard or the
     * under-panel.
     */
    private boolean softBoardShown = false;
    
    void showSoftBoard() {
        SoftInputUtil.showSoftInput(getActivity(), inputEt);
    }

    void hideSoftBoard() {
        SoftInputUtil.hideSoftInput(getActivity(), inputEt);
    }

    /**
     * Created once; the host window is also set to blur what lies behind dialogs, and the dialog
     * cannot be cancelled by the user.
     */
    private void showKeepOutDialog() {
        if (keepOutDialog == null) {
            keepOutDialog = new Dialog(getActivity(), com.huawei.R.style.noback_dialog);
            WindowManager.LayoutParams attrs = keepOutDialog.getWindow().getAttributes();
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
            keepOutDialog.getWindow().setAttributes(attrs);
            keepOutDialog.setCancelable(false);
            attrs.alpha = 0.5f;
        }
        if (!keepOutDialog.isShowing()) {
            keepOutDialog.show();
        }
    }

    private void dismissKeepOutDialog() {
        if (keepOutDialog != null && keepOutDialog.isShowing()) {
            keepOutDialog.dismiss();
        }
    }

    /**
     * Cancels a long press in progress on the record button so recording does not start.
     */
    public void cancelRecordLongPress() {
        if (recordIv != null) {
            recordIv.cancelLongPress();
        }
    }

    /**
     * Returning focus to the window moves input focus back to the text box.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            inputEt.requestFocus();
        }
    }

    /**
     * Static, so the last emotion page survives fragment recreation and is shared by all
     * instances.
     */
    private static int emotionPageIndex = 0;

    /**
     * Forwards the selected items one by one or merged; each successful path calls preOnBack, so
     * multi-select mode ends after forwarding.
     */
    private class TransProcess {
        private List<ListItem> items;

        private Context context;

        private OnChecker onChecker = new OnChecker() {
            public void onCheck(boolean canTrans) {
                ChatFragment.this.preOnBack();
            }
        };

        private final TransferChecker checker = new TransferChecker(onChecker);

        TransProcess(Context context, List<ListItem> items) {
            this.context = context;
            this.items = items;
        }

        public void transMultiItem() {
            transAllSelectedItems(items);
        }

        public void mergeMultiItemOld() {
            transMergeSelectedItems(items);
        }

        /**
         * A single item is forwarded one by one; larger selections must pass the count, type and
         * permission checks before the merged card is sent.
         */
        public void mergeMultiItemNew() {
            if (items == null || items.isEmpty()) {
                return;
            }
            if (items.size() == 1) {
                transMultiItem();
                return;
            }
            if (checkItem(items)) {
                MergeTransferFunc.getIns().setItems(items);
                TransferUtil.transferByMerge(context, 1);
                ChatFragment.this.preOnBack();
            }
        }

        /**
         * A configuration value of 1 selects the merged-card path; any other value merges the
         * items into one text message.
         */
        public void mergeMultiItem() {
            if (1 == ContactLogic.getIns().getMyOtherInfo().getMergeForwardCard()) {
                mergeMultiItemNew();
                return;
            }
            mergeMultiItemOld();
        }
        
        private boolean checkItem(List<ListItem> items) {
            if (items == null || items.isEmpty()) {
                Logger.warn("eSpaceApp", "Items is empty!");
                return false;
            }
            return checkSelectedTotalNums(items)
                    && checkAvailableForMerge(items);
        }

        /**
         * Merges the items into text and refuses it, with a dialog, when it exceeds the maximum
         * message length.
         */
        private void transMergeSelectedItems(List<ListItem> items) {
            if (items == null || items.isEmpty()) {
                Logger.warn("eSpaceApp", "Items is empty!");
                return;
            }
            if (!checkSelectedTotalNums(items)) {
                return;
            }
            CharSequence messages = TransferUtil.mergeImSelectedItem(context, items);
            String message = messages.toString();
            if (!checkMessageLength(message)) {
                return;
            }
            TransferUtil.transferByMergeOld(context, message);
            ChatFragment.this.preOnBack();
        }

        private boolean checkMessageLength(String message) {
            MyOtherInfo info = ContactLogic.getIns().getMyOtherInfo();
            if (StringUtil.sizeOf(message) > info.getMaxMessageLength()) {
                String limit = String.valueOf(info.getMaxMessageLength());
                String prompt = getString(com.huawei.R.string.im_out_of_max_prompt, limit);
                new SimpleDialog(context, prompt).show();
                return false;
            }
            return true;
        }

        /**
         * Checks the count, then merge support, then whether the checker accepts each item,
         * showing a matching dialog on the first failure.
         */
        private void transAllSelectedItems(List<ListItem> selectedItems) {
            if (selectedItems == null || selectedItems.isEmpty()) {
                Logger.warn("eSpaceApp", "selected items are null.");
                return;
            }
            if (!checkSelectedTotalNums(selectedItems)) {
                return;
            }
            if (!checkMergeTransfer(selectedItems)) {
                checker.showNotSupportMerge(context);
                return;
            }
            if (checker.canTransferThis(selectedItems)) {
                TransferUtil.transferOneByOne(context, checker);
                ChatFragment.this.preOnBack();
            }
            else {
                checker.showNotSupportTip(context);
            }
        }

        /**
         * A null item fails at once; the first item with media type 10 decides the result and
         * later items are not examined; with none, the result is true.
         */
        private boolean checkMergeTransfer(List<ListItem> selectedItems) {
            for (ListItem listItem : selectedItems) {
                if (listItem == null || listItem.insMsg == null) {
                    return false;
                }
                else {
                    if (listItem.insMsg.getMediaType() == 10) {
                        return CheckUtil.checkSupportTypeForMergeTransfer(listItem.insMsg);
                    }
                }
            }
            return true;
        }

        /**
         * Stops at the first item whose type is not allowed or whose media needs a missing
         * permission, showing the matching dialog.
         */
        private boolean checkAvailableForMerge(List<ListItem> selectedItems) {
            for (ListItem listItem : selectedItems) {
                int mediaType = listItem.insMsg.getMediaType();
                if (!checkCanSendByType(mediaType)) {
                    String prompt = getString(com.huawei.R.string.nonsupport_message_for_merge);
                    new SimpleDialog(context, prompt).show();
                    return false;
                }
                if (!checkCanSendByPermission(listItem)) {
                    String prompt = getString(com.huawei.R.string.no_um_permission);
                    new SimpleDialog(context, prompt).show();
                    return false;
                }
            }
            return true;
        }

        /**
         * Media types 2 and 3 need the media ability and type 4 needs group-file support; other
         * types pass.
         */
        private boolean checkCanSendByPermission(ListItem listItem) {
            MyAbility ability = ContactLogic.getIns().getAbility();
            switch (listItem.insMsg.getMediaType()) {
                case 2:
                case 3:
                    if (!ability.isUmAbility()) {
                        Logger.warn("eSpaceApp", "Not support to send um!");
                        return false;
                    }
                    break;
                case 4:
                    if (!ability.isSupportGroupFile()) {
                        Logger.warn("eSpaceApp", "Not support to send file!");
                        return false;
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
        
        /**
         * Prompt messages and empty items are not counted, but the dialog shows the full selection
         * size next to the limit.
         */
        private boolean checkSelectedTotalNums(List<ListItem> selectedItems) {
            int total = 0;
            for (ListItem listItem : selectedItems) {
                if (listItem != null && listItem.insMsg != null && !listItem.insMsg.isPromptMsg()) {
                    total++;
                }
            }
            if (total > MSG_CHOOSE_TOTAL) {
                String prompt = getString(com.huawei.R.string.im_ms_sendnums_waring, MSG_CHOOSE_TOTAL,
                        selectedItems.size());
                new SimpleDialog(context, prompt).show();
                return false;
            }
            return true;
        }

        /**
         * Only these media types can be merged; any other type stops the merge.
         */
        private boolean checkCanSendByType(int mediaType) {
            return mediaType == 0
                    || mediaType == 2
                    || mediaType == 3
                    || mediaType == 5
                    || mediaType == 99
                    || mediaType == 4;
        }

    }

    /**
     * Deletion happens only after confirmation, then multi-select mode ends.
     */
    private void showConfirmDialog() {
        final ConfirmTitleDialog dialog = new ConfirmTitleDialog(getActivity(),
                com.huawei.R.string.info, com.huawei.R.string.sure_del_chat);
        dialog.setRightButtonListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                delAllSelectedItems(adapter.getSelectedItems());
                hideMultiSelectLayout();
            }

        });
        dialog.setLeftButtonListener(new MyOnClickListener(dialog));
        dialog.show();
    }

    /**
     * Row 0 forwards one by one, row 1 merges; the selection is read when a row is tapped, not
     * when the dialog opens.
     */
    private void showSendImDialog() {
        List<Object> objs = new ArrayList<Object>();
        objs.add(getString(com.huawei.R.string.im_send_onebyone));
        objs.add(getString(com.huawei.R.string.im_send_merge));
        final SimpleListDialog dialog = new SimpleListDialog(getActivity(), objs);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                dialog.dismiss();
                TransProcess process = new TransProcess(getActivity(), adapter.getSelectedItems());
                switch (i) {
                    case 0:
                        process.transMultiItem();
                        break;
                    case 1:
                        process.mergeMultiItem();
                        break;
                    default:
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * Same counting as checkSelectedTotalNums but returns true when the limit is exceeded.
     */
    private boolean exceedMaxNumbers(List<ListItem> selectedItems) {
        int total = 0;

        for (ListItem listItem : selectedItems) {
            if (listItem == null || listItem.insMsg == null || listItem.insMsg.isPromptMsg()) {
                continue;
            }
            else {
                total++;
            }
        }
        if (total > MSG_CHOOSE_TOTAL) {
            String prompt = getString(com.huawei.R.string.im_ms_sendnums_waring, MSG_CHOOSE_TOTAL,
                    selectedItems.size());
            SimpleDialog dialog = new SimpleDialog(getActivity(), prompt);
            dialog.show();
            return true;
        }
        return false;
    }

    private TransByEmailProcess transByEmailProcess;

    /**
     * The selection is captured before the dialog, and the process is kept in a field so onPause
     * can cancel it.
     */
    private void showSendByEmailDialog() {
        final List<ListItem> selectedItems = adapter.getSelectedItems();
        if (exceedMaxNumbers(selectedItems)) {
            return;
        }
        final ConfirmTitleDialog dialog = new ConfirmTitleDialog(getActivity(), com.huawei.R.string.info,
                com.huawei.R.string.confirm_send_by_email);
        dialog.setRightButtonListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                transByEmailProcess = new TransByEmailProcess(getActivity(), selectedItems,
                        chatLogic);
                transByEmailProcess.transByEmail();
                hideMultiSelectLayout();
            }
        });
        dialog.setLeftButtonListener(new MyOnClickListener(dialog));
        dialog.show();
    }

    /**
     * List data and audio state are updated on the calling thread; selection, options and redraw
     * are posted to the main thread.
     */
    @Override
    public void onOprMsgWithdrawSuccess(final List<ListItem> items) {
        chatLogic.onMixOprMsgWithdraw(items);
        adapter.updateItemAudio(items);
        handler.post(new Runnable() {
            @Override
            public void run() {
                adapter.updateItemSelected(items);
                adapter.updateItemOption(items);
                adapter.updateItemMixed(items);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onOprMsgWithdrawSuccess(String msgId) {
        checkReduceUnreadCount(msgId);
    }

    /**
     * Ids are compared as numbers: with bounds 100 and 150, withdrawing 120 lowers realUnreadCount
     * by one, while ids that are not numeric are only logged.
     */
    private void checkReduceUnreadCount(String msgId) {
        if (msgId.isEmpty()) {
            return;
        }
        long id;
        long minId;
        long maxId;
        try {
            id = Long.parseLong(msgId);
            minId = Long.parseLong(unreadMinID);
            maxId = Long.parseLong(unreadMaxID);
        } catch (NumberFormatException e) {
            Logger.error("eSpaceService",
                    "messageID not right! msgID-->" + msgId + "/minID-->" + unreadMinID + "/maxID-->" + unreadMaxID);
            return;
        }
        // 撤回的消息在未读范围内时，未读数减一
        if (id >= minId && id <= maxId) {
            // Keeps the unread-batch arithmetic in onUnrendHintClick from fetching a withdrawn
            // message.
            realUnreadCount--;
        }
    }

    @Override
    public List<ListItem> getItemByMsgId(String msgId) {
        return chatLogic.getItemByMsgId(msgId);
    }

    /**
     * Splits seconds into minutes and seconds, e.g. 125 gives "2" + minutes unit + "5" + seconds
     * unit, while 120 omits the seconds part; the dialog is posted to the main thread.
     */
    @Override
    public void onOprMsgWithdrawTimeout(int seconds) {
        Context context = getActivity();
        StringBuilder builder = new StringBuilder(30);
        int minutes = seconds / 60;
        if (minutes != 0) {
            String unit = context.getString(com.huawei.R.string.minutes_picker);
            builder.append(minutes);
            builder.append(unit);
        }
        int remainSeconds = seconds % 60;
        if (remainSeconds != 0) {
            String unit = context.getString(com.huawei.media.R.string.esecond);
            builder.append(remainSeconds);
            builder.append(unit);
        }
        String prompt = context.getString(com.huawei.R.string.opr_msg_withdraw_timeout, builder.toString());
        handler.post(new ShowSingleBtnDialog(context, prompt));
    }

    @Override
    public void onOprMsgWithdrawFail(String prompt) {
        // Posted so the dialog is shown on the main thread whatever thread reports the failure.
        handler.post(new ShowSingleBtnDialog(getActivity(), prompt));
    }

    public void refreshContactStatus() {
        chatLogic.sendUpdateStatusMsg();
    }

    /**
     * Keeps the page indicator and the static page index in step with the pager.
     */
    protected void initListener() {
        emotionViewPager.addOnPageChangeListener(new OnPageChangeListener() {
            public void onPageSelected(int pos) {
                llPointGroup.playPointByIndex(pos);
                emotionPageIndex = pos;
            }

            public void onPageScrolled(int pos, float f, int arg2) {

            }

            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    private void initEmotion() {
        int screenWidth = DisplayUtils.getScreenWidthPixels(getActivity());
        int spacing = DisplayUtils.dp2px(getActivity(), 12.0F);
        // 每页 7 列 3 行
        int itemWidth = (screenWidth - spacing * 8) / 7;
        int gvHeight = itemWidth * 3 + spacing * 6;
        int i = 0;
        int j = 0;
        List<GridView> gridViews = new ArrayList<GridView>();
        List<Bitmap> gridEmoji = new ArrayList<Bitmap>();
        while (i < EmotionDrawable.getCount()) {
            gridEmoji.add(EmotionDrawable.getEmotionBitmap(i));
            // Each page takes 20 emotions; leftovers form a last, shorter page.
            if (gridEmoji.size() == 20) {
                gridViews.add(createEmotionGridView(gridEmoji, screenWidth, spacing, itemWidth,
                        gvHeight, j));
                j++;
                gridEmoji = new ArrayList<Bitmap>();
            }
            i++;
        }
        if (!gridEmoji.isEmpty()) {
            gridViews.add(createEmotionGridView(gridEmoji, screenWidth, spacing, itemWidth, gvHeight, j));
        }
        llPointGroup.initIndicator(gridViews.size());
        llPointGroup.playPointByIndex(emotionPageIndex);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, gvHeight);
        emotionViewPager.setLayoutParams(layoutParams);
        EmotionPagerAdapter spAdapter = new EmotionPagerAdapter(gridViews);
        emotionViewPager.setAdapter(spAdapter);
        emotionViewPager.setCurrentItem(emotionPageIndex);
    }

    /**
     * The page index lets the shared click manager map a cell to its emotion; every grid attaches
     * the same input box.
     */
    private GridView createEmotionGridView(List<Bitmap> gridEmoji, int screenWidth, int spacing,
            int itemWidth, int gvHeight, int index) {
        GridView gv = new GridView(getActivity());
        gv.setSelector(android.R.color.transparent);
        gv.setNumColumns(7);
        gv.setPadding(spacing, spacing, spacing, spacing);
        gv.setHorizontalSpacing(spacing);
        gv.setVerticalSpacing(spacing * 2);
        gv.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, gvHeight));
        gv.setAdapter(new EmotionGridViewAdapter(getActivity(), gridEmoji, itemWidth));
        gv.setOnItemClickListener(GlobalOnItemClickManagerUtils.getInstance().getOnItemClickListener(index));
        GlobalOnItemClickManagerUtils.getInstance().attachToEditText(inputEt);
        return gv;
    }

    /**
     * Must run after inputEt exists, since the grids created here attach to it.
     */
    protected void initEmotionView(View view) {
        emotionViewPager = (ViewPager) view.findViewById(R.id.vp_complate_emotion_layout);
        llPointGroup = (EmojiIndicatorView) view.findViewById(R.id.ll_point_group);

        initEmotion();
    }

    private ViewPager emotionViewPager;

    /**
     * Recording starts only in the granted callback; a denial shows the no-permission dialog.
     */
    private void requestMicrophonePermission() {
        NewPermissionUtils.permission("android.permission.RECORD_AUDIO")
                .callback(new NewPermissionUtils.SimpleCallback() {
                    @Override public void onGranted() {
                        startRecord();
                    }
                    @Override public void onDenied() {
                        Logger.info("eSpaceApp", "microphone permission denied");
                        PermissionUtils.showNoPermissionDialog(
                                com.huawei.R.string.apply_for_record_permission, 0);
                    }
                }).request();
    }

    /**
     * Ignored while recording; otherwise a touch closes the keyboard if shown, else the
     * under-panel, and returning false lets the touch continue to the touched view.
     */
    private OnTouchListener disappearListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (startRecordOrNot) {
                return false;
            }
            if (softBoardShown) {
                hideSoftBoard();
            } else {
                hideUnderArea();
            }
            return false;
        }
    };

    /**
     * Blocks other touches with the dialog, disables the input, stops any playing audio and starts
     * the tick timer before the recorder, so the elapsed time counts from the start; the screen is
     * kept on during recording.
     */
    private void startRecord() {
        showKeepOutDialog();
        startRecordOrNot = true;
        inputEt.setEnabled(false);
        recordIv.setBackgroundResource(R.drawable.voice_input_click);
        // 设置录音动画的中心位置、最小半径和最大半径
        prepareSoundWave();
        // 停止播放语音
        adapter.stopAudio();
        startRecordTimeChange();
        handler.removeMessages(RECORD_TIMELIMIT_DELAY);
        recordPath = UmUtil.createTempAudioResPath();
        // 开始录音
        VoipFunc.getIns().startRecord(recordPath);

        DeviceUtil.setKeepScreenOn(getActivity());

        audioHintLayout.setVisibility(View.VISIBLE);
        audioHintLayout.setBackgroundColor(getResources().getColor(com.huawei.R.color.main_conf_item_red));
        recordPrompt.setText(getString(com.huawei.R.string.slip_out_to_cancel_send));
        speakHintTv.setVisibility(View.INVISIBLE);
    }

    /**
     * removeOnGlobalLayoutListener exists only from API level 16, hence the version check.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    final void removeOnGlobalLayoutListener() {
        if (underArea != null && SDKBuild.hasJellyBean()) {
            underArea.getViewTreeObserver().removeOnGlobalLayoutListener(onSoftBoardGLListener);
        }
    }

    /**
     * 录音完成时的操作
     * 
     * @param sendOrCancel 发送或者取消
     * @return 始终返回 false
     */
    private boolean handleRecordEnd(boolean sendOrCancel) {
        // empty press event check
        if (!startRecordOrNot) {
            // Not recording: only the wave is cleared and nothing is sent or deleted.
            stopSoundWave();
            return false;
        }
        recordIv.setBackgroundResource(R.drawable.voice_input_selector);
        speakHintTv.setVisibility(View.VISIBLE);
        stopRecord();
        // 录音时间
        int recordSeconds = time / 10;

        // stopRecord has already cancelled the timer, so `time` is final; 9 ticks give 9 / 10 = 0
        // seconds, which counts as too short.
        if (!sendOrCancel) {
            // 滑动取消
            delRecordFile();
        }
        else if (recordSeconds < 1) {
            // 录音时间太短
            audioHintLayout.setVisibility(View.VISIBLE);
            audioHintLayout.setBackgroundColor(getResources().getColor(com.huawei.R.color.chat_red));
            recordPrompt.setText(com.huawei.R.string.record_time_tooshort); // 录音时间太短,应该取消
            delRecordFile();
        }
        else {
            chatLogic.prepareAudioToSend(recordPath, recordSeconds);
        }
        // Every path that ended a recording hides the hint banner 500 ms later.
        handler.sendEmptyMessageDelayed(RECORD_TIMELIMIT_DELAY, 500);
        return false;
    }

    /**
     * Only colours and prompt change here; whether to cancel is decided when the touch ends.
     */
    private boolean handleTouchRegionChange(boolean inRegion) {
        if (!startRecordOrNot) {
            return false;
        }
        if (!inRegion) {
            // 滑动到取消区域，出现取消提示
            audioHintLayout.setVisibility(View.VISIBLE);
            audioHintLayout.setBackgroundColor(getResources().getColor(com.huawei.R.color.chat_red));
            recordPrompt.setText(com.huawei.R.string.release_to_cancel_send); // 放开手指，取消发送。
        }
        else {
            audioHintLayout.setBackgroundColor(getResources().getColor(com.huawei.R.color.main_conf_item_red));
            recordPrompt.setText(com.huawei.R.string.slip_out_to_cancel_send); // 手指上滑，取消发送。
        }
        return false;
    }

    /**
     * Ticks every 100 ms from time 0; when elapsed seconds reach the configured limit, e.g. 600
     * ticks for 60 s, it posts the limit message and cancels itself.
     */
    private void startRecordTimeChange() {
        stopSoundWave();
        timePromptView.setVisibility(View.VISIBLE);
        audioHintLayout.setVisibility(View.VISIBLE);
        time = 0;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if ((time * VOICE_RECORD_TIME_RATE) / ONE_SECOND >= ContactLogic.getIns().getMyOtherInfo()
                        .getUmVoiceRecordLength()) {
                    handler.sendEmptyMessage(RECORD_TIMELIMIT_BEYOND);
                    stopRecordTimeChange();
                }
                handler.sendEmptyMessage(VOLUMEANDTIMECHANGE);
                time = time + 1;
            }
        }, 0, VOICE_RECORD_TIME_RATE);
    }

    /**
     * Pending volume updates are removed so no stale tick redraws the wave after stopping.
     */
    private void stopRecordTimeChange() {
        if (timer != null) {
            handler.removeMessages(VOLUMEANDTIMECHANGE);
            timer.purge();
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 删除录音文件
     */
    private void delRecordFile() {
        // 删除录音文件
        File file = FileUtil.newFile(recordPath);
        // A missing file is not an error; only a failed delete is logged.
        if (file.exists() && !file.delete()) {
            Logger.error("eSpaceApp", "delete file error");
        }
    }

    /**
     * when first press down to speak button, the record will start.
     */
    private void prepareSoundWave() {

        // 将x,y的绝对坐标转化成view的相对坐标。
        int[] recordLocation = new int[2];
        // The wave's centre is expressed in recordArea's coordinates: y is the button's vertical
        // midpoint in the window minus the area's top, e.g. button at 1500 with height 200 and
        // area at 1200 give (3000 + 200) / 2 - 1200 = 400.
        recordIv.getLocationInWindow(recordLocation);
        int y = recordLocation[1];

        // 将录音动画的中心点设置在录音按钮中心
        int[] recordAnimLocation = new int[2];
        recordArea.getLocationInWindow(recordAnimLocation);
        Logger.debug("eSpaceApp", "x = " + recordAnimLocation[0]
                        + "/y = " + recordAnimLocation[1]);
        int cx = (recordIv.getRight() + recordIv.getLeft()) / 2
                - recordAnimLocation[0]; // 外圈的中点的X坐标
        int cy = (y + y + recordIv.getHeight()) / 2- recordAnimLocation[1]; // 外圈的中点的Y坐标
        // Minimum radius is half the button height; the maximum is (height + width) / 4, the
        // average of the area's half-height and half-width.
        recordArea.saveCx(cx);
        recordArea.saveCy(cy);
        // 录音动画最小半径为录音按钮高度的一半
        recordArea.setMinRadius(recordIv.getHeight() / 2);
        // 录音动画最大半径
        recordArea.setMaxRadius((recordArea.getHeight() + recordArea.getWidth()) / 4);
    }

    /**
     * here need to set the voice input icon delay back.
     */
    private void refreshWhenStop() {
        // Restores idle visuals and hides the hint banner immediately, without the 500 ms delay.
        recordIv.setBackgroundResource(R.drawable.voice_input_normal);
        speakHintTv.setVisibility(View.VISIBLE);
        handler.sendEmptyMessage(RECORD_TIMELIMIT_DELAY);
    }

    /**
     * Undoes every effect of startRecord: dialog, flag, disabled input, wave, time text, recorder,
     * screen-on and timer.
     */
    private void stopRecord() {
        dismissKeepOutDialog();
        startRecordOrNot = false;
        inputEt.setEnabled(true);
        stopSoundWave();
        timePromptView.setVisibility(View.GONE);
        // 停止录音
        VoipFunc.getIns().stopRecord();

        DeviceUtil.releaseKeepScreen();
        stopRecordTimeChange();
    }

    /**
     * A volume of -1 is passed to clear the wave animation.
     */
    private void stopSoundWave() {
        recordArea.invalidateView(-1);
    }
}
