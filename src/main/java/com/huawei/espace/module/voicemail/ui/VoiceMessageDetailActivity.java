/*
 * Shows one voice message: its caller, the time it was left, playback controls with a progress
 * bar, previous/next navigation, forwarding and deletion. initializeData loads the message by the
 * id passed in the intent and registers for voice-message broadcasts, and initializeComposition
 * binds the views. Every onResume calls initView, which redraws the screen from msgEntity.
 * Playback is driven through the VoiceMessageFunc singleton, and the activity reads its status
 * back from there. Broadcast results are filtered by message id and forwarded as what codes to
 * mHandler, whose handleMessage applies the matching UI change on the thread the handler was
 * created on.
 */
package com.huawei.espace.module.voicemail.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.R;
import com.huawei.common.CommonVariables;
import com.huawei.common.LocalBroadcast;
import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.MyAbility;
import com.huawei.contacts.PersonalContact;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.common.RequestErrorCodeHandler;
import com.huawei.espace.common.ResponseErrorCodeHandler;
import com.huawei.espace.data.entity.VoiceMsgEntity;
import com.huawei.espace.data.voicemessage.VoiceMsgHandler;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.function.CallFunc;
import com.huawei.espace.function.VoiceMessageFunc;
import com.huawei.espace.function.VoipFunc;
import com.huawei.espace.module.chat.logic.ChatJumpUtil;
import com.huawei.espace.module.headphoto.ContactHeadFetcher;
import com.huawei.espace.module.headphoto.LocalImageFetcher;
import com.huawei.espace.util.ContactUtil;
import com.huawei.espace.widget.dialog.CallDialog;
import com.huawei.espace.widget.dialog.ConfirmDialog;
import com.huawei.espace.widget.dialog.DialogCache;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.os.ActivityStack;
import com.huawei.utils.DateUtil;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * 语音留言详情界面
 *
 */
public class VoiceMessageDetailActivity extends BaseActivity {

    /**
     * What codes sent to mHandler. The receiver sends UPDATE_STATUS_NOTIFY and
     * UPDATE_PLAYTIME_NOTIFY only for broadcasts about the message currently shown.
     */
    public static final int UPDATE_STATUS_NOTIFY = 1;

    public static final int UPDATE_PLAYTIME_NOTIFY = 2;

    /**
     * Sent for any message-list broadcast, whatever its id, so the previous/next buttons are
     * re-evaluated.
     */
    public static final int UPDATE_MSGLIST_NOTIFY = 3;

    public static final int DELETE_MESSAGE_SUCCESS = 4;

    /**
     * Carries the whole VoiceMsgReceiveData as its obj, so handleMessage can read respCode and
     * describe.
     */
    public static final int RESPONSE_CODE_ERROR = 5;

    /**
     * Carries the broadcast's non-1 result code, boxed as an Integer.
     */
    public static final int REQUEST_CODE_ERROR = 6;

    public static final int TRANSMIT_MESSAGE_RESP = 7;

    /**
     * TRANSMIT_MESSAGE_SUCCESS and TRANSMIT_MESSAGE_FAIL never serve as what codes. They travel
     * only as the obj of a TRANSMIT_MESSAGE_RESP message, so they do not clash with the other
     * codes.
     */
    public static final int TRANSMIT_MESSAGE_SUCCESS = 8;

    public static final int TRANSMIT_MESSAGE_FAIL = 9;

    /**
     * Posted by onBroadcastReceive when the contact-view broadcast arrives; it refreshes only the
     * presence icon.
     */
    public static final int UPDAT_CONTACT_STATUS = 10;

    private ImageView animView;

    /**
     * Holds the running frame animation and is reset to null when stopped, so a second stop
     * request does nothing.
     */
    private AnimationDrawable animationDrawable = null;

    private ImageButton playOrPauseBtn;

    private ImageButton stopBtn;

    private ImageView speedView;

    private ImageView backView;

    private ImageButton nextBtn;

    private ImageButton lastBtn;

    private ViewGroup transforLayout;

    private TextView transforTxtView;

    private ViewGroup delectLayout;

    private TextView delectTxtView;

    private SeekBar seekBar;

    //留言时间
    private TextView voiceTimeView;

    //播放到多少时长
    private TextView startTime;

    //总时长
    private TextView endTime;

    private TextView nameView;

    private TextView numberView;

    private ImageView headImage;

    private ImageView importNoteView;

    private ImageView statusImage;

    private LinearLayout imCallLayout;

    private ImageButton imBtn;

    private ImageButton callBtn;

    private ImageButton videoBtn;

    /**
     * Contact taken from the current message in initView and null when the message has none. The
     * call, IM, video and head-image logic all branch on this null.
     */
    private PersonalContact contact;

    /**
     * Target account chosen on the search screen (request code 1). It is reused only when the user
     * retries a failed forward.
     */
    private String eSpaceNumber = null;

    private CallDialog callDialog;

    /**
     * Message currently shown. It is replaced in place by nextVoice and lastVoice, and every id
     * check in the receiver compares against it.
     */
    private VoiceMsgEntity msgEntity;

    /**
     * 广播的ACTION.
     */
    private String[] broadcast = new String[] {
            "local_voicemessage_updatestatus",
            "local_voicemessage_updatemsgtime",
            "local_voicemessage_msglist",
            "local_voicemessage_delmessageresp",
            "local_voicemessage_transmitmsgresp"};

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Each case only touches views. Broadcast callbacks reach the UI solely through these
            // codes, never by updating views directly.
            switch (msg.what) {
                case UPDATE_STATUS_NOTIFY:
                    updateVoiceStatusView();
                    break;

                case UPDATE_PLAYTIME_NOTIFY:
                    updateSeekbarAndTimeView(getCurPosition());
                    break;

                case UPDATE_MSGLIST_NOTIFY:
                    updateLastOrNextVoice();
                    break;

                case TRANSMIT_MESSAGE_RESP:
                    // The obj is one of the two TRANSMIT_ constants, auto-boxed by sendMessage, so
                    // it unboxes to 8 or 9.
                    int respCode = (Integer)msg.obj;
                    if (respCode == TRANSMIT_MESSAGE_SUCCESS) {
                        DialogUtil.showToast(VoiceMessageDetailActivity.this, R.string.transf_success_voicemsg);
                    } else {
                        showTransmitFailDialog();
                    }
                    break;

                case DELETE_MESSAGE_SUCCESS:
                    // Deletion was confirmed by the server, so the activity pops itself off the
                    // ActivityStack.
                    ActivityStack.getIns().popup(VoiceMessageDetailActivity.this);
                    break;

                case RESPONSE_CODE_ERROR:
                    ResponseErrorCodeHandler.getIns().handleError(
                            ((VoiceMessageFunc.VoiceMsgReceiveData)msg.obj).respCode,
                            ((VoiceMessageFunc.VoiceMsgReceiveData)msg.obj).describe);
                    break;

                case UPDAT_CONTACT_STATUS:
                    ContactUtil.handleStatusView(contact, statusImage);
                    break;

                case REQUEST_CODE_ERROR:
                    // The obj is entity.result, boxed by the receiver when the result was not 1.
                    RequestErrorCodeHandler.getIns().handleReqErrorCode((Integer)msg.obj);
                    break;

                default:
                    break;
            }
        }
    };

    private HandleUadp handleUadp = new HandleUadp();

    private class HandleUadp {

        /**
         * Opens the member search with request code 1, which onActivityResult matches to store
         * eSpaceNumber. The message id is attached only when the message has one.
         */
        private void skipSearchMemberAcivity() {
            Intent intent = new Intent(VoiceMessageDetailActivity.this,
                    SearchVoiceMemberActivity.class);
            if (null != msgEntity && !TextUtils.isEmpty(msgEntity.getId())) {
                intent.putExtra("voiceMsgID", msgEntity.getId());
            }
            startActivityForResult(intent, 1);
        }

        /**
         * With a known contact, CallDialog picks the number; its flag is the negation, so true
         * there means video. Without a contact, the message's from number is dialled directly as
         * audio, or as a video call of type 3.
         */
        private void showCallDialog(boolean isAudio) {
            if (null != contact) {
                callDialog = new CallDialog(VoiceMessageDetailActivity.this, contact, !isAudio);
                callDialog.show();
                return;
            }

            if (isAudio) {
                CallFunc.getIns().dial(msgEntity.getFrom(), msgEntity.getPeople());
            } else {
                // 3: 视频呼叫
                CallFunc.getIns().dial(msgEntity.getFrom(), msgEntity.getPeople(),
                        3, true);
            }
        }

        /**
         * The video button needs VoIP display enabled, video ability on this account, a callable
         * number, and a contact who is not the logged-in user. For example, a message left by the
         * user's own account hides video even when all other checks pass.
         */
        private boolean isVideoVisible() {
            MyAbility myAbility = ContactLogic.getIns().getAbility();
            boolean isSelf = false;
            String contactNumber = (contact == null ? null : contact.getEspaceNumber());
            String eSpaceNumber = CommonVariables.getIns().getUserAccount();
            // An empty or missing contact number never counts as self, so messages without a
            // contact can still offer video.
            if (!TextUtils.isEmpty(contactNumber) && eSpaceNumber.equals(contactNumber)) {
                isSelf = true;
            }
            boolean isShowBtn = VoipFunc.getIns().isVoIPDisplay()
                    && myAbility.isVideoCallAbility() && !isSelf && isCallVisible();
            return isShowBtn;

        }

        /**
         * Calling is possible if the contact shows a number or, failing that, if the message
         * carries a from number. A message with neither hides the call button.
         */
        private boolean isCallVisible() {
            if ((null != contact && contact.haveShowNumber())
                    || !TextUtils.isEmpty(msgEntity.getFrom())) {
                return true;
            }
            return false;
        }

        /**
         * initMsgInfoView: <br>
         *  初始化留言的联系人和时间信息
         *
         */
        private void initMsgInfoView() {

            if (null != msgEntity.getPeople()) {
                initHeadImage();
            }

            // With no stored name, the from number moves up into the name field and the number
            // field is left blank, so the number is never shown twice.
            if (TextUtils.isEmpty(msgEntity.getName())) {
                nameView.setText(msgEntity.getFrom());
                numberView.setText("");
            } else {
                nameView.setText(msgEntity.getName());
                numberView.setText(msgEntity.getFrom());
            }
            importNoteView.setVisibility(msgEntity.isImportUrgent() ? View.VISIBLE : View.GONE);
            Timestamp ts = msgEntity.getTime();
            // A message without a timestamp shows an empty time rather than failing in DateUtil.
            voiceTimeView.setText(ts == null ? "" : DateUtil.getStringDate(ts, true));
            ContactUtil.handleStatusView(contact, statusImage);
        }

        private String getMsgEntryId() {
            return msgEntity.getId();
        }

        /**
         * getPlayerMax: <br>
         * 得到最大进度
         *
         * @return 语音时长
         */
        private int getPlayerMax() {
            // Zero when no message is loaded, which makes the seek bar's maximum 0 and shows a
            // zero end time.
            if (null == msgEntity) {
                return 0;
            }
            return msgEntity.getDuration();
        }

        private void initHeadImage() {
            // 3: 本地联系人, 1: 企业联系人
            if (msgEntity.getPeople().getType() == 3) {
                LocalImageFetcher localHeadFecher = new LocalImageFetcher(
                        VoiceMessageDetailActivity.this);
                // A local contact's photo is looked up by the people key. An enterprise photo
                // below is loaded from contact, so the two sources differ.
                localHeadFecher
                        .loadLocalHeadPhoto(msgEntity.getPeople().getKey(), headImage,
                                false);
            } else if (msgEntity.getPeople().getType() == 1) {
                ContactHeadFetcher headFecher = new ContactHeadFetcher(
                        VoiceMessageDetailActivity.this);
                headFecher.loadHead(contact, headImage, false);
            } else {
                // Any other people type gets the default local head image.
                headImage.setImageResource(com.huawei.espacev2.R.mipmap.default_head_local);
            }
        }
    }

    private SeekBar.OnSeekBarChangeListener barChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            // Whatever progress the user drags to is overwritten with the player's position. The
            // bar therefore only displays progress and never seeks.
            updateSeekBar(getCurPosition());
        }
    };

    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case com.huawei.espacev2.R.id.next_vocie_btn:
                    //下一个语音
                    nextVoice();
                    break;

                case com.huawei.espacev2.R.id.last_vocie_btn:
                    //上一个语音
                    lastVoice();
                    break;

                case com.huawei.espacev2.R.id.playorpause_vocie_btn:
                    // Playback starts only from the initial state. In any other state, playing or
                    // paused, the click is passed to pauseVoice.
                    if (isVoiceInit()) {
                        playVoice();
                    } else {
                        pauseVoice();
                    }
                    break;

                case com.huawei.espacev2.R.id.stop_vocie_btn:
                    stopVoice();
                    break;

                case com.huawei.espacev2.R.id.next_process_btn:
                    //快进
                    fastForwardVoice();
                    break;

                case com.huawei.espacev2.R.id.last_process_btn:
                    //快退
                    rewindVoice();
                    break;

                case com.huawei.espacev2.R.id.accept_btn:
                    skipSearchMemberAcivity();
                    break;

                case com.huawei.espacev2.R.id.reject_btn://弹出删除对话框
                    showDelectCurMsgVoiceDialog();
                    break;

                case com.huawei.espacev2.R.id.message_btn:// 发送消息
                    // Playback is paused before jumping to chat, so it does not continue behind
                    // the chat screen.
                    if (isVoicePlaying()) {
                        pauseVoice();
                    }
                    ChatJumpUtil.goToChat(VoiceMessageDetailActivity.this, contact);
                    break;

                case com.huawei.espacev2.R.id.call_btn:// 语音通话
                    handleUadp.showCallDialog(true);
                    break;

                case com.huawei.espacev2.R.id.video_btn:
                    handleUadp.showCallDialog(false);
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onResume() {

        // The whole screen is rebuilt from msgEntity before super.onResume. Status changes made
        // while the screen was hidden, including the stop in onPause, are shown on return.
        initView();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Leaving the foreground always stops the current message. When the screen returns it
        // starts from the stopped state.
        if (null != msgEntity) {
            VoiceMessageFunc.getIns().stopMessage(msgEntity);
        }
        super.onPause();
    }

    /**
     * This needs the views from initializeComposition. The contact is set first because the info,
     * IM, call and video checks that follow all read it.
     */
    private void initView() {
        if (msgEntity == null) {
            return;
        }

        PersonalContact contactTmp = msgEntity.getPerson();
        contact = (contactTmp == null ? null : contactTmp);
        handleUadp.initMsgInfoView();
        initImAndCallView();
        updateVoiceStatusView();
        initDuringTimeAndSeekbar();
        updateLastOrNextVoice();
        // Re-reads the play position last, after the seek bar's maximum has been set by
        // initDuringTimeAndSeekbar.
        updateSeekbarAndTimeView(getCurPosition());
    }

    @Override
    public void initializeData() {
        VoiceMsgEntity msg = null;
        // The message id arrives under "intent_transfer_key". A missing id, or an id that
        // VoiceMsgHandler cannot resolve, closes the activity.
        String msgId = getIntent().getStringExtra(
                "intent_transfer_key");
        if (!TextUtils.isEmpty(msgId)) {
            msg = VoiceMsgHandler.getIns().queryMessage(msgId);
            msgEntity = msg;
            // The receiver is registered as soon as an id is present, even if the lookup then
            // fails. onDestroy unregisters it in every case.
            VoiceMessageFunc.getIns().registerBroadcast(receiver, broadcast);
            if (msgEntity == null) {
                ActivityStack.getIns().popup(this);
            }
        } else {
            ActivityStack.getIns().popup(this);
        }
    }

    @Override
    public void initializeComposition() {

        setContentView(com.huawei.espacev2.R.layout.voice_email_detail);
        headImage = (ImageView) findViewById(com.huawei.espacev2.R.id.contact_head);
        statusImage = (ImageView) findViewById(com.huawei.espacev2.R.id.contact_status);
        animView = (ImageView) findViewById(com.huawei.espacev2.R.id.voice_email_logo);
        nameView = (TextView) findViewById(com.huawei.espacev2.R.id.contact_name);
        numberView = (TextView) findViewById(com.huawei.espacev2.R.id.num_txt);
        voiceTimeView = (TextView) findViewById(com.huawei.espacev2.R.id.time_txt);
        startTime = (TextView) findViewById(com.huawei.espacev2.R.id.begin_time);
        endTime = (TextView) findViewById(com.huawei.espacev2.R.id.end_time);

        imCallLayout = (LinearLayout) findViewById(com.huawei.espacev2.R.id.im_call_ll);
        imBtn = (ImageButton) findViewById(com.huawei.espacev2.R.id.message_btn);
        imBtn.setOnClickListener(listener);
        callBtn = (ImageButton) findViewById(com.huawei.espacev2.R.id.call_btn);
        callBtn.setOnClickListener(listener);
        videoBtn = (ImageButton) findViewById(com.huawei.espacev2.R.id.video_btn);
        videoBtn.setOnClickListener(listener);

        speedView = (ImageView) findViewById(com.huawei.espacev2.R.id.next_process_btn);
        speedView.setOnClickListener(listener);
        backView = (ImageView) findViewById(com.huawei.espacev2.R.id.last_process_btn);
        backView.setOnClickListener(listener);
        playOrPauseBtn = (ImageButton) findViewById(com.huawei.espacev2.R.id.playorpause_vocie_btn);
        playOrPauseBtn.setOnClickListener(listener);
        stopBtn = (ImageButton) findViewById(com.huawei.espacev2.R.id.stop_vocie_btn);
        stopBtn.setOnClickListener(listener);

        lastBtn = (ImageButton) findViewById(com.huawei.espacev2.R.id.last_vocie_btn);
        lastBtn.setOnClickListener(listener);
        nextBtn = (ImageButton) findViewById(com.huawei.espacev2.R.id.next_vocie_btn);
        nextBtn.setOnClickListener(listener);
        transforLayout = (ViewGroup) findViewById(com.huawei.espacev2.R.id.accept_btn);
        transforLayout.setOnClickListener(listener);
        transforTxtView = (TextView) findViewById(com.huawei.espacev2.R.id.button1);
        transforTxtView.setText(getString(R.string.voice_transf));

        delectLayout = (ViewGroup) findViewById(com.huawei.espacev2.R.id.reject_btn);
        delectLayout.setOnClickListener(listener);
        delectTxtView = (TextView) findViewById(com.huawei.espacev2.R.id.button2);
        delectTxtView.setText(getString(R.string.delete));
        seekBar = (SeekBar) findViewById(com.huawei.espacev2.R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(barChangeListener);
        importNoteView = (ImageView)findViewById(com.huawei.espacev2.R.id.import_note);
        // Besides the views, a local broadcast for contact-view updates is registered. It is
        // handled in onBroadcastReceive and unregistered in onDestroy.
        initReconnect(com.huawei.espacev2.R.id.root_view);

        borcastNames = new String[1];
        borcastNames[0] = "com.huawei.espace.module.update_contact_view";
        registerBroadcast(borcastNames);
    }

    private String[] borcastNames;

    /**
     * Each button's visibility is set first. changHeadBtnVisible then reads the same predicates to
     * pick backgrounds by how many buttons are visible.
     */
    private void initImAndCallView() {
        setHeadBtnVisible(isIMVisible(), imBtn);
        setHeadBtnVisible(isCallVisible(), callBtn);
        setHeadBtnVisible(handleUadp.isVideoVisible(), videoBtn);
        changHeadBtnVisible();
    }

    private void setHeadBtnVisible(boolean isVisible, View btn) {

        btn.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Adds buttons in IM, call, video order using the same checks as initImAndCallView, so the
     * list matches exactly the buttons left visible.
     */
    private void addButton(List<ImageButton> buttons) {

        if (isIMVisible()) {
            buttons.add(imBtn);
        }

        if (isCallVisible()) {
            buttons.add(callBtn);
        }

        if (handleUadp.isVideoVisible()) {
            buttons.add(videoBtn);
        }
    }

    /**
     * The first visible button gets the left-edge background and the last gets the right-edge one.
     * For example, with only call and video visible, call takes the message-left drawable and
     * video the call-right drawable. At most three buttons can be added, so the default case is
     * reached only when none is visible; it hides the whole row.
     */
    private void changHeadBtnVisible() {
        imCallLayout.setVisibility(View.VISIBLE);
        List<ImageButton> btns = new ArrayList<ImageButton>();
        addButton(btns);
        switch (btns.size()) {
            case 1:
                btns.get(0).setBackgroundResource(com.huawei.espacev2.R.drawable.detail_tab_call_press_only);
                break;
            case 2:
                btns.get(0).setBackgroundResource(com.huawei.espacev2.R.drawable.detail_tab_message_bg_press);
                btns.get(1).setBackgroundResource(com.huawei.espacev2.R.drawable.detail_tab_call_bg_press);
                break;
            case 3:
                btns.get(0).setBackgroundResource(com.huawei.espacev2.R.drawable.detail_tab_message_bg_press);
                btns.get(1).setBackgroundResource(com.huawei.espacev2.R.drawable.voice_mid_btn_select);
                btns.get(2).setBackgroundResource(com.huawei.espacev2.R.drawable.detail_tab_call_bg_press);
                break;
            default:
                Logger.debug("Voice Message","button not 1,2 3, set unVisiable...");
                imCallLayout.setVisibility(View.GONE);
                break;
        }
    }

    private boolean isCallVisible() {
        return handleUadp.isCallVisible();
    }

    private boolean isIMVisible() {
        if (null == contact) {
            return false;
        }

        // No contact means no IM button. Otherwise the contact's IM ability decides.
        return contact.isHaveIMAbility(false);
    }

    private void initDuringTimeAndSeekbar() {

        // The same duration sets both the end-time label and the seek bar maximum. Positions from
        // getPlayTimeCount must be in the same unit as getDuration for the bar to line up.
        endTime.setText(DateUtil.getTimeString(getPlayerMax()));
        seekBar.setMax(getPlayerMax());
    }

    /**
     * controlCallAnimation: <br>
     *  开始或停止动画的播放
     *
     */
    private void controlCallAnimation(boolean isStart) {

        if (!isStart) {
            if (animationDrawable != null) {
                animationDrawable.stop();
                animationDrawable = null;
            }
        } else {
            // The drawable is read from the view background, which updateAnimLogoView has just set
            // to the animation resource. Starting it is posted to the handler so it runs after the
            // current call stack returns.
            animationDrawable = (AnimationDrawable)animView.getBackground();
            mHandler.post(new Runnable() {

                /**
                 * start: <br>
                 *  开始动画的播放
                 *
                 */
                @Override
                public void run() {

                    animationDrawable.start();
                }
            });
        }
    }

    /**
     * fastForwardVoice: <br>
     *  语音快进
     *
     */
    private void fastForwardVoice() {

        if (null == msgEntity) {
            return;
        }
        // Fast forward, rewind, play and pause only issue the request to VoiceMessageFunc. The UI
        // changes when the status and time broadcasts come back for this message id.
        VoiceMessageFunc.getIns().fastForwardMessage(msgEntity);
    }

    /**
     * rewindVoice: <br>
     *  语音快退
     *
     */
    private void rewindVoice() {

        if (null == msgEntity) {
            return;
        }
        VoiceMessageFunc.getIns().rewindMessage(msgEntity);
    }

    /**
     * playVoice: <br>
     *  开始语音
     *
     */
    private void playVoice() {

        if (null == msgEntity) {
            return;
        }
        VoiceMessageFunc.getIns().playMessage(msgEntity);
    }

    /**
     * pauseVoice: <br>
     *  暂停播放语音
     *
     */
    private void pauseVoice() {

        if (null == msgEntity) {
            return;
        }
        VoiceMessageFunc.getIns().pauseMessage(msgEntity);
    }

    /**
     * stopVoice: <br>
     *  结束播放语音
     *
     */
    private void stopVoice() {

        if (null == msgEntity) {
            return;
        }
        // Only stop updates the UI directly, and only when stopMessage reports success. The
        // progress is then reset to 0 without waiting for a broadcast.
        if (VoiceMessageFunc.getIns().stopMessage(msgEntity)) {
            // 如果设置成功则更改UI
            updateVoiceStatusView();
            updateSeekbarAndTimeView(0);
        }
    }

    /**
     * updateSeekbarAndTimeView: <br>
     *  更新进度条和时间的UI
     *
     */
    private void updateSeekbarAndTimeView(int currProcess) {

        startTime.setText(DateUtil.getTimeString(currProcess));
        updateSeekBar(currProcess);
    }

    /**
     * 更新上一个下一个UI按钮状态
     */
    private void updateLastOrNextVoice() {

        if (null == msgEntity) {
            return;
        }
        // The previous button is disabled at the first message and the next button at the last,
        // with matching disabled images.
        boolean flag = VoiceMessageFunc.getIns().isFirstMessage(msgEntity);
        lastBtn.setImageResource(flag ? com.huawei.espacev2.R.drawable.last_voice_disable : com.huawei.espacev2.R.drawable.last_voice_select);
        lastBtn.setEnabled(!flag);

        boolean isLast = VoiceMessageFunc.getIns().isLastMessage(msgEntity);
        nextBtn.setImageResource(isLast ? com.huawei.espacev2.R.drawable.next_voice_disable: com.huawei.espacev2.R.drawable.next_voice_select);
        nextBtn.setEnabled(!isLast);
    }

    /**
     * updateVoiceStatusView: <br>
     *  更新播放状态相关的显示
     *
     */
    private void updateVoiceStatusView() {

        // The order matters: the animation and buttons are redrawn from the player status, then
        // the progress is re-read from VoiceMessageFunc.
        updateAnimLogoView();
        updateOperatePlayerBtns();
        updateOperatePlayerProccessView();
        updateDeleteVoiceView();
        updateSeekbarAndTimeView(getCurPosition());
    }

    /**
     * updateOperatePlayerProccessView: <br>
     * 更新进度控制按钮视图的显示
     *
     */
    private void updateOperatePlayerProccessView() {

        // Rewind and fast forward are enabled only while a message is actually playing.
        backView.setImageResource(isVoicePlaying() ? com.huawei.espacev2.R.drawable.voice_last_process_select : com.huawei.espacev2.R.drawable.voice_process_last_disable);
        backView.setEnabled(isVoicePlaying());
        speedView.setImageResource(isVoicePlaying() ? com.huawei.espacev2.R.drawable.voice_next_process_select: com.huawei.espacev2.R.drawable.voice_process_next_disable);
        speedView.setEnabled(isVoicePlaying());
    }

    /**
     * updateOperatePlayerBtns: <br>
     * 更新播放和停止按钮的显示
     *
     */
    private void updateOperatePlayerBtns() {

        playOrPauseBtn.setImageResource(isVoicePlaying() ? com.huawei.espacev2.R.drawable.pause_voice_select : com.huawei.espacev2.R.drawable.play_voice_select);
        // Stop is disabled only in the initial state, so it stays usable while playing or paused.
        stopBtn.setImageResource(isVoiceInit() ? com.huawei.espacev2.R.drawable.stop_voice_disable: com.huawei.espacev2.R.drawable.stop_voice_select);
        stopBtn.setEnabled(!isVoiceInit());
    }

    /**
     * updateAnimLogoView: <br>
     * 更新播放动画的图片
     *
     */
    private void updateAnimLogoView() {

        if (isVoicePlaying()) {
            animView.setBackgroundResource(com.huawei.espacev2.R.drawable.voice_play_animation);
            controlCallAnimation(true);
        } else if (isVoicePause()) {
            controlCallAnimation(false);
        } else {
            controlCallAnimation(false);
            if (msgEntity.isStatusUnRead()) {
                animView.setBackgroundResource(com.huawei.espacev2.R.drawable.voice_unread_play_logo);
            } else {
                animView.setBackgroundResource(com.huawei.espacev2.R.drawable.voice_play_logo);
            }
        }
    }

    private void updateDeleteVoiceView() {
        // Delete is enabled only in the initial state. A message cannot be deleted while it is
        // playing or paused, and the colours and background follow the same rule.
        delectTxtView.setTextColor(isVoiceInit() ? getResources().getColor(R.color.white) : getResources().getColor(R.color.textSecondary));
        delectLayout.setBackgroundResource(isVoiceInit() ? com.huawei.espacev2.R.drawable.selector_btn_red: com.huawei.espacev2.R.drawable.btn_red_disable);
        delectLayout.setEnabled(isVoiceInit());
    }

    /**
     * nextVoice: <br>
     *  切换到下一个语音
     *
     */
    private void nextVoice() {

        if (null == msgEntity) {
            return;
        }
        // A null result, past the end of the list, leaves the current message and screen
        // unchanged. Otherwise the screen is rebuilt for the new message through initView.
        VoiceMsgEntity entity = VoiceMessageFunc.getIns().queryNextMessage(
                msgEntity);
        if (entity != null) {
            msgEntity = entity;
            initView();
        }
    }

    /**
     * lastVoice: <br>
     * 切换到上一个语音
     *
     */
    private void lastVoice() {

        if (null == msgEntity) {
            return;
        }
        VoiceMsgEntity entity = VoiceMessageFunc.getIns().queryPrevMessage(msgEntity);
        if (entity != null) {
            msgEntity = entity;
            initView();
        }
    }

    /**
     * updateSeekBar: <br>
     * 更新播放进度
     *
     */
    private void updateSeekBar(int progress) {

        seekBar.setProgress(progress);
    }

    private int getPlayerMax() {
        return handleUadp.getPlayerMax();
    }

    private int getCurPosition() {

        if (null == msgEntity) {
            return 0;
        }
        // The position is looked up by message id, with 0 when no message is loaded. It feeds both
        // the seek bar and the start-time label.
        return VoiceMessageFunc.getIns().getPlayTimeCount(handleUadp.getMsgEntryId());
    }

    private void showDelectCurMsgVoiceDialog() {
        ConfirmDialog chooseDialog = new ConfirmDialog(VoiceMessageDetailActivity.this, R.string.delect_voicemsg);
        // Deletion runs only from the dialog's right button. Dismissing the dialog leaves the
        // message untouched.
        chooseDialog.setRightButtonListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                delCurrentVoiceMsg();
            }
        });
        chooseDialog.show();
    }

    /**
     * delCurrentVoiceMsg: <br>
     * 删除当前的语音留言
     *
     */
    private void delCurrentVoiceMsg() {

        if (null == msgEntity) {
            return;
        }
        // The request is sent first and a progress dialog is shown. The receiver closes that
        // dialog through DialogCache when the delete response arrives, and success then pops the
        // activity.
        VoiceMessageFunc.getIns().delMessage(handleUadp.getMsgEntryId());
        DialogUtil.showProcessDialog(this,
                getResources().getString(R.string.voice_delecting));
    }

    private void showTransmitFailDialog() {
        ConfirmDialog chooseDialog = new ConfirmDialog(
                VoiceMessageDetailActivity.this, R.string.transf_fail_voicemsg);
        chooseDialog.setRightText(R.string.try_again);
        chooseDialog.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry is sent only when both the message id and the account picked earlier on
                // the search screen are present. Otherwise the confirm button does nothing.
                if(msgEntity != null && !TextUtils.isEmpty(msgEntity.getId())
                        && !TextUtils.isEmpty(eSpaceNumber)){
                    VoiceMessageFunc.getIns().transmitMessage(
                            eSpaceNumber, msgEntity.getId());
                }
            }
        });
        chooseDialog.show();
    }

    @Override
    public void clearData() {
    }

    /**
     * 语音是否在播放
     */
    private boolean isVoicePlaying() {
        // The status checks take no message argument. They report the status held by
        // VoiceMessageFunc itself, not one looked up for msgEntity.
        return VoiceMessageFunc.getIns().isVoiceMsgStatusPlay();
    }

    /**
     * 语音是否已暂停
     */
    private boolean isVoicePause() {
        return VoiceMessageFunc.getIns().isVoiceMsgStatusPause();
    }

    /**
     * isVoiceInit: <br>
     * 语音是否处于初始（未播放）状态
     */
    private boolean isVoiceInit() {
        return VoiceMessageFunc.getIns().isVoiceMsgStatusInit();
    }

    /**
     * sendMessage: <br>
     * 发送消息
     *
     */
    private void sendMessage(int what, Object obj) {
        // Packs what and obj into a pooled Message so the receiver's results are handled by
        // mHandler rather than inside onReceive.
        mHandler.sendMessage(mHandler.obtainMessage(what, obj));
    }

    /**
     * 显示搜索界面
     */
    private void skipSearchMemberAcivity() {
        handleUadp.skipSearchMemberAcivity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        // A cancelled search with no data leaves eSpaceNumber as it was. The result code is not
        // checked, only the request code.
        if (data == null) {
            return;
        }

        if (requestCode == 1) {
            eSpaceNumber = data.getStringExtra("eSpaceNumber");
        }
    }

    /**
     * 处理广播
     */
    private BaseReceiver receiver = new BaseReceiver() {

        @Override
        public void onReceive(String action, BaseData baseData) {
            // isSameMsgId is true only for VoiceMsgReceiveData carrying a non-empty msgId equal to
            // the shown message's id. Any other payload leaves it false, which filters out all
            // id-checked actions.
            boolean isSameMsgId = false;
            VoiceMessageFunc.VoiceMsgReceiveData entity = null;
            boolean isExist = (null != msgEntity);

            if (baseData instanceof VoiceMessageFunc.VoiceMsgReceiveData) {
                entity = (VoiceMessageFunc.VoiceMsgReceiveData)baseData;
                isSameMsgId = isExist && (TextUtils.isEmpty(entity.msgId) ? false
                        : entity.msgId.equals(msgEntity.getId()));
            }

            if ("local_voicemessage_updatestatus".equals(action)) {
                if (isSameMsgId) {
                    sendMessage(UPDATE_STATUS_NOTIFY, null);
                }
            } else if ("local_voicemessage_updatemsgtime".equals(action)) {
                if (isSameMsgId) {
                    sendMessage(UPDATE_PLAYTIME_NOTIFY, null);
                }
            } else if ("local_voicemessage_msglist".equals(action)) {
                sendMessage(UPDATE_MSGLIST_NOTIFY, null);
            } else if ("local_voicemessage_delmessageresp".equals(action)) {
                // The deleting progress dialog is closed on every delete response, even one about
                // a different message, before the id check.
                DialogCache.getIns().close();
                if (isSameMsgId) {
                    // A result of 1 means the request itself succeeded, and respCode then decides.
                    // For example, result 1 with REQUEST_SUCCESS closes the screen, result 1 with
                    // any other code shows a response error, and any other result is reported as a
                    // request error.
                    if (1 == entity.result) {
                        if (entity.respCode == ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS) {
                            sendMessage(DELETE_MESSAGE_SUCCESS, null);
                        } else {
                            sendMessage(RESPONSE_CODE_ERROR, entity);
                        }
                    } else {
                        sendMessage(REQUEST_CODE_ERROR, entity.result);
                    }
                }
            } else if ("local_voicemessage_transmitmsgresp".equals(action)) {
                if (isSameMsgId) {
                    // A forward counts as successful only when result is 1 and respCode is
                    // REQUEST_SUCCESS. Every other combination opens the retry dialog.
                    if (1 == entity.result
                            && entity.respCode == ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS) {
                        sendMessage(TRANSMIT_MESSAGE_RESP, TRANSMIT_MESSAGE_SUCCESS);
                    } else {
                        sendMessage(TRANSMIT_MESSAGE_RESP, TRANSMIT_MESSAGE_FAIL);
                    }
                }
            }
        }
    };

    private void clearDialog() {
    }

    @Override
    protected void onDestroy() {
        clearDialog();
        // Both registrations are removed, the local contact broadcast and the VoiceMessageFunc
        // receiver, so neither receives broadcasts after destruction.
        unRegisterBroadcast(borcastNames);
        VoiceMessageFunc.getIns().unRegisterBroadcast(receiver, broadcast);

        super.onDestroy();
    }

    @Override
    public void onBroadcastReceive(LocalBroadcast.ReceiveData receiveData) {
        // Only the contact-update action is handled here. It is routed through mHandler so the
        // presence icon is redrawn in handleMessage.
        if (receiveData.isSameAction("com.huawei.espace.module.update_contact_view")) {
            mHandler.sendEmptyMessage(UPDAT_CONTACT_STATUS);
        }
    }
}
