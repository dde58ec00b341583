/*
 * Keeps the local state of voice-mail messages and of the one message being played, and reports
 * changes to listeners through named local broadcasts. List, forward and delete requests go to the
 * service through the inner helper. The helper records the request id from each ExecuteResult so
 * the matching response can be paired with its message ids when it arrives at the registered
 * receiver. Playback status goes from init to play in handleBeginPlayMessage, toggles between play
 * and pause, and returns to init in clearData. A seek offset built up by fast-forward and rewind
 * is added to the call timer's count to give the play position. A failed list request schedules a
 * delayed retry, which clear() cancels.
 */
package com.huawei.espace.function;

import com.huawei.common.LocalBroadcast;
import com.huawei.common.abs.BaseBroadcast;
import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.common.os.EventHandler;
import com.huawei.concurrent.ThreadManager;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.MyAbility;
import com.huawei.contacts.MyOtherInfo;
import com.huawei.data.ExecuteResult;
import com.huawei.data.GetVoiceMailListResp;
import com.huawei.data.base.BaseResponseData;
import com.huawei.espace.common.OnTimerListener;
import com.huawei.espace.data.entity.VoiceMsgEntity;
import com.huawei.espace.data.voicemessage.VoiceMsgHandler;
import com.huawei.espace.framework.Services;
import com.huawei.espace.framework.util.DeviceUtil;
import com.huawei.espace.framework.util.MediaUtil;
import com.huawei.service.ServiceProxy;
import com.huawei.voip.data.VoiceMailNotifyData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class VoiceMessageFunc extends BaseBroadcast {
    /**
     * Payload for the broadcasts. result is the raw result code, respCode and describe come from
     * the service response, and msgId is set only when one message is concerned or when the
     * current message is asked for.
     */
    public static class VoiceMsgReceiveData extends BaseData {
        private static final long serialVersionUID = -6901277648057019303L;
        public String describe;
        public String msgId;
        public ResponseCodeHandler.ResponseCode respCode;
        public int result;
    }

    /**
     * List requests always use SORT_FIFO. delMessage(String) passes SORT_LIFO (0) as its flag, so
     * the boolean sent to deletVoiceMail is false.
     */
    public static final int SORT_LIFO = 0;
    public static final int SORT_FIFO = 1;

    /**
     * Playback states held in voiceMsgStatus; handleBeginPlayMessage also writes VOICEMSG_PLAY
     * onto the playing entity.
     */
    public static final int VOICEMSG_INIT = 0;
    public static final int VOICEMSG_PLAY = 1;
    public static final int VOICEMSG_PAUSE = 2;

    /**
     * Operation codes passed to VoipFunc.operVoiceMessage; VOICE_PAUSE both pauses and resumes.
     */
    private static final int VOICE_REWIND = 1;
    private static final int VOICE_PAUSE = 2;
    private static final int VOICE_FASTFORWARD = 3;
    private static final short DEFAULT_REQUEST_NUMBER = 999;
    /**
     * Size of one seek step, added to or subtracted from offsetTimeCount in the same units as the
     * talking-time count.
     */
    private static final int DEFAULT_PLAY_OFFSET = 6;
    /**
     * Delay passed to postDelayed before a failed list request is retried.
     */
    private static final short REQUEST_FIAL_DELAY_TIME = 30000;
    public static final String UPDATE_MSGLIST_NOTIFY = "local_voicemessage_msglist";
    public static final String UPDATE_UNREADCOUNT_NOTIFY = "local_voicemessage_unreadcount";
    public static final String DELETE_MESSAGE_RESP = "local_voicemessage_delmessageresp";
    public static final String UPDATE_STATUS_NOTIFY = "local_voicemessage_updatestatus";
    public static final String UPDATE_PLAYTIME_NOTIFY = "local_voicemessage_updatemsgtime";
    public static final String TRANSMIT_MESSAGE_RESP = "local_voicemessage_transmitmsgresp";

    /**
     * Eager singleton, so the constructor's subscription to the service actions happens when the
     * class is loaded.
     */
    private static VoiceMessageFunc ins = new VoiceMessageFunc();
    /**
     * Request id of a pending delete mapped to the message ids it covers; handleDelMessageResp
     * removes the entry when the response comes back.
     */
    private final Map<Integer, List<String>> delMessageId = new HashMap<Integer, List<String>>();
    /**
     * Request id of a pending forward mapped to its message id; removed when the response comes
     * back.
     */
    private final Map<Integer, String> transmitMsgId = new HashMap<Integer, String>();
    /**
     * Net seek offset from fast-forward and rewind, each step already trimmed to the message
     * bounds; clearData resets it to 0.
     */
    private int offsetTimeCount;
    private int voiceMsgStatus = VOICEMSG_INIT;
    private VoiceMsgEntity curPlayMessage;
    /**
     * Ids appended from every successful list response without a duplicate check. Cleared by
     * clear() or by a delete of an empty id list.
     */
    private List<String> voiceMsgId = new ArrayList<String>();
    HandleUadp handleUadp = new HandleUadp();

    /**
     * Holds the service calls and their response handlers. It reads and writes the outer
     * instance's fields directly.
     */
    private class HandleUadp {

        /**
         * Returns null when no service is available. Otherwise it stores the request id so
         * handleTransmitMessageResp can put the forwarded message id into its broadcast.
         */
        public ExecuteResult transmitMessage(String number, String msgId) {
            ServiceProxy service = Services.getService();
            if (service == null) {
                return null;
            }
            MyOtherInfo otherInfo = ContactLogic.getIns().getMyOtherInfo();
            ExecuteResult executeResult = service.forwardVoiceMail(number, msgId,
                    otherInfo.getMailBoxNum(), otherInfo.getVoiceMailPassword());
            transmitMsgId.put(executeResult.getId(), msgId);
            return executeResult;
        }

        /**
         * The list itself arrives later through the receiver as a getVoiceMialList response, not
         * in the returned ExecuteResult.
         */
        private ExecuteResult requestMessageList(short number) {
            ServiceProxy service = Services.getService();
            if (null == service) {
                return null;
            }
            MyOtherInfo otherInfo = ContactLogic.getIns().getMyOtherInfo();
            return service.getVoiceMailList(otherInfo.getMailBoxNum(),
                    otherInfo.getVoiceMailPassword(), null, VoiceMessageFunc.SORT_FIFO, number);
        }

        /**
         * Looks up the neighbour of entity in direction flage (callers pass 1 for next, -1 for
         * previous). It stops the current message only when a neighbour exists, so at either end
         * of the list playback carries on. It returns the neighbour without playing it.
         */
        private VoiceMsgEntity playMessage(VoiceMsgEntity entity, int flage) {
            if (null == entity) {
                return null;
            }
            VoiceMsgEntity targetEntity = VoiceMsgHandler.getIns().queryMessage(
                    entity.getId(), flage);
            if (null != targetEntity) {
                stopMessage(entity);
            }
            return targetEntity;
        }

        /**
         * Any message already in progress is stopped first. The entity becomes current only if
         * VoipFunc accepts the play request. Status stays unchanged until handleBeginPlayMessage
         * runs.
         */
        public boolean playMessage(VoiceMsgEntity entity) {
            if (null == entity) {
                return false;
            }
            if (getVoiceMsgStatus() != VOICEMSG_INIT) {
                stopMessage(curPlayMessage);
            }
            boolean playVoiceMessage = VoipFunc.getIns().playVoiceMessage(
                    entity.getShortCode(), entity.getFromDomain());
            if (playVoiceMessage) {
                setCurPlayMessage(entity);
            }
            return playVoiceMessage;
        }

        /**
         * msgId is null if the response id was never recorded or was already consumed.
         */
        public void handleTransmitMessageResp(int resultCode, BaseResponseData resp) {
            String msgId = transmitMsgId.remove(resp.getBaseId());
            VoiceMsgReceiveData data = new VoiceMsgReceiveData();
            data.result = resultCode;
            data.respCode = resp.getStatus();
            data.describe = resp.getDesc();
            data.msgId = msgId;
            sendBroadcast(TRANSMIT_MESSAGE_RESP, data);
        }

        private String getVoiceMessageId(GetVoiceMailListResp.VoiceMessage entity) {
            return entity.getId();
        }

        /**
         * The requested count is new plus old messages, cast to short; for example 2 new and 3 old
         * request 5. A zero total clears the local store and notifies listeners instead. A sum
         * above 32767 wraps negative and takes that same branch.
         */
        public void handleNewMessageNotify(VoiceMailNotifyData data) {
            if (null != data) {
                short newMessageCount = (short) (data.getNewCount() + data.getOldCount());
                if (newMessageCount > 0) {
                    requestMessageList(newMessageCount);
                } else {
                    VoiceMsgHandler.getIns().clear();
                    postBroadcast(UPDATE_UNREADCOUNT_NOTIFY, false);
                    sendBroadcast(UPDATE_MSGLIST_NOTIFY, null);
                }
            }
        }

        /**
         * On failure, removing before posting leaves at most one retry pending. Listeners are
         * notified on success and on failure alike.
         */
        public void handleMessageListResp(int resultCode, GetVoiceMailListResp resp) {
            List<GetVoiceMailListResp.VoiceMessage> messageList = resp.getVoiceMessageList();
            if (checkResponseIsOk(resultCode, resp)) {
                doHandleMessageListRespOk(messageList);
            } else {
                // 通信保护机制
                EventHandler.getIns().removeCallbacks(delayRequest);
                EventHandler.getIns().postDelayed(delayRequest, REQUEST_FIAL_DELAY_TIME);
            }
            postBroadcast(UPDATE_UNREADCOUNT_NOTIFY, false);
            sendBroadcast(UPDATE_MSGLIST_NOTIFY, null);
        }

        /**
         * Responses whose id has no pending entry are ignored. Local deletion happens only on
         * success, but DELETE_MESSAGE_RESP is sent in both cases.
         */
        public void handleDelMessageResp(int resultCode, BaseResponseData resp) {
            List<String> msgIdList = delMessageId.remove(resp.getBaseId());
            if (null == msgIdList) {
                return;
            }
            if (checkResponseIsOk(resultCode, resp)) {
                doDeleteVoiceMsg(msgIdList);
                postBroadcast(UPDATE_UNREADCOUNT_NOTIFY, false);
                postBroadcast(UPDATE_MSGLIST_NOTIFY, false);
            }
            VoiceMsgReceiveData data = new VoiceMsgReceiveData();
            data.result = resultCode;
            data.respCode = resp.getStatus();
            data.describe = resp.getDesc();
            if (msgIdList.size() == 1) {
                data.msgId = msgIdList.get(0);
            }
            sendBroadcast(DELETE_MESSAGE_RESP, data);
        }

        /**
         * Position is the timer count plus the seek offset, clamped to zero and the duration. For
         * example, timer 10, offset 6 and duration 12 give 16, returned as 12. With no current
         * message the duration is 0, so the result is 0. It also returns 0 when the id is null or
         * status is init.
         */
        public int getPlayTimeCount(String curMsgId) {
            if (false == checkVoiceMsgIsValidate(curMsgId)) {
                return 0;
            }
            int currentTimeCount = getTimeCount(curMsgId) + offsetTimeCount;
            VoiceMsgEntity curPlayMessage = getCurPlayMessage();
            int duration = 0;
            if (null != curPlayMessage) {
                duration = curPlayMessage.getDuration();
            }
            if (currentTimeCount < 0) {
                currentTimeCount = 0;
            } else if (currentTimeCount > duration) {
                currentTimeCount = duration;
            }
            return currentTimeCount;
        }

        /**
         * Trims a seek step so the target stays within the message. At 8 of a 10-long message, +6
         * targets 14 and returns 6-(14-10)=2. At 3, -6 targets -3 and returns -6-(-3)=-3.
         */
        private int filterOffsetTime(int inputDirection) {
            if (getCurPlayMessage() == null) {
                return 0;
            }
            int currentTimeCount = getPlayTimeCount(getCurPlayMessage().getId());
            int duration = getCurPlayMessage().getDuration();
            if (inputDirection >= 0) {
                return filterForwardOffset(inputDirection, duration,
                        (currentTimeCount + inputDirection));
            }
            return filterBackwardOffset(inputDirection,
                    (currentTimeCount + inputDirection));
        }

        /**
         * flag 1 becomes true for the service's boolean argument. The id list is stored under the
         * request id for handleDelMessageResp.
         */
        private ExecuteResult delMessage(List<String> msgId, int flag) {
            ServiceProxy service = Services.getService();
            if (null == service) {
                return null;
            }
            MyOtherInfo otherInfo = ContactLogic.getIns().getMyOtherInfo();
            ExecuteResult executeResult = service.deletVoiceMail(
                    otherInfo.getMailBoxNum(), otherInfo.getVoiceMailPassword(), msgId, flag == 1);
            delMessageId.put(executeResult.getId(), msgId);
            return executeResult;
        }

        /**
         * Dereferences curPlayMessage directly; every outer caller checks getCurPlayMessage() for
         * null before calling it.
         */
        public String getCurPlayMessageId() {
            return curPlayMessage.getId();
        }
    }

    /**
     * Creates an empty receiver list for each action this class broadcasts, then subscribes to the
     * three service responses and the contact-view update.
     */
    private VoiceMessageFunc() {
        broadcasts.put(UPDATE_MSGLIST_NOTIFY, new LinkedList<BaseReceiver>());
        broadcasts.put(UPDATE_UNREADCOUNT_NOTIFY, new LinkedList<BaseReceiver>());
        broadcasts.put(DELETE_MESSAGE_RESP, new LinkedList<BaseReceiver>());
        broadcasts.put(TRANSMIT_MESSAGE_RESP, new LinkedList<BaseReceiver>());
        broadcasts.put(UPDATE_STATUS_NOTIFY, new LinkedList<BaseReceiver>());
        broadcasts.put(UPDATE_PLAYTIME_NOTIFY, new LinkedList<BaseReceiver>());
        String[] actions = {
                "com.huawei.espace.service.getVoiceMialList",
                "com.huawei.espace.service.forwardVoiceMail",
                "com.huawei.espace.service.deletVoiceMail",
                "com.huawei.espace.module.update_contact_view"
        };
        LocalBroadcast.getIns().registerBroadcast(receiver, actions);
    }

    public static VoiceMessageFunc getIns() {
        return ins;
    }

    /**
     * The payload carries the current message id only when asked for and a message is current;
     * otherwise listeners receive null.
     */
    private void postBroadcast(String action, boolean needCurPlayMessageId) {
        VoiceMsgReceiveData data = null;
        if (needCurPlayMessageId && getCurPlayMessage() != null) {
            data = new VoiceMsgReceiveData();
            data.msgId = handleUadp.getCurPlayMessageId();
        }
        sendBroadcast(action, data);
    }

    /**
     * Success needs both result code 1 and the response's own success flag.
     */
    private boolean checkResponseIsOk(int resultCode, BaseResponseData resp) {
        return resultCode == 1 && resp.isResponseSuccess();
    }

    /**
     * Comparing the unread count before and after adding rings only when new unread messages
     * arrived. A null or empty list changes nothing.
     */
    private void doHandleMessageListRespOk(List<GetVoiceMailListResp.VoiceMessage> messageList) {
        if (null == messageList || messageList.isEmpty()) {
            return;
        }
        int beforeAdd = VoiceMsgHandler.getIns().getUnreadSize();
        VoiceMsgHandler.getIns().addMessage(messageList);
        if (VoiceMsgHandler.getIns().getUnreadSize() > beforeAdd) {
            playVoiceMsgRing();
        }
        for (GetVoiceMailListResp.VoiceMessage voiceMessage : messageList) {
            if (voiceMessage != null) {
                voiceMsgId.add(handleUadp.getVoiceMessageId(voiceMessage));
            }
        }
    }

    public ExecuteResult transmitMessage(String destNumber, String msgId) {
        return handleUadp.transmitMessage(destNumber, msgId);
    }

    /**
     * A null id yields an empty list, and a successful response to an empty list clears every
     * local message in doDeleteVoiceMsg.
     */
    public ExecuteResult delMessage(String delmsgId) {
        List<String> msgIdList = new ArrayList<>();
        if (null != delmsgId) {
            msgIdList.add(delmsgId);
        }
        return handleUadp.delMessage(msgIdList, SORT_LIFO);
    }

    /**
     * An empty list means every message.
     */
    private void doDeleteVoiceMsg(List<String> msgIdList) {
        if (msgIdList.isEmpty()) {
            voiceMsgId.clear();
            VoiceMsgHandler.getIns().clear();
        } else {
            for (String msgId : msgIdList) {
                voiceMsgId.remove(msgId);
            }
            VoiceMsgHandler.getIns().delMessage(msgIdList);
        }
    }

    public void handleNewMessageNotify(VoiceMailNotifyData data) {
        handleUadp.handleNewMessageNotify(data);
    }

    public boolean playMessage(VoiceMsgEntity entity) {
        return handleUadp.playMessage(entity);
    }

    /**
     * Called once playback has really started. It routes audio, starts the timer whose ticks post
     * play time, and marks both this object and the entity as playing.
     */
    public void handleBeginPlayMessage() {
        VoipFunc.getIns().selectAudioRoute();
        VoipFunc.getIns().startTimer(listener);
        setVoiceMsgStatus(VOICEMSG_PLAY);
        if (getCurPlayMessage() != null) {
            getCurPlayMessage().setStatus(VOICEMSG_PLAY);
        }
        postBroadcast(UPDATE_STATUS_NOTIFY, true);
        postBroadcast(UPDATE_MSGLIST_NOTIFY, false);
        postBroadcast(UPDATE_UNREADCOUNT_NOTIFY, false);
    }

    /**
     * Hangs up only when the entity is the current message. Status is reset only later by
     * clearData, reached through handleCloseMessageNotify.
     */
    public boolean stopMessage(VoiceMsgEntity curPlayMessage) {
        if (!isCurMessage(curPlayMessage)) {
            return false;
        }
        return VoipFunc.getIns().hangup();
    }

    public void handleCloseMessageNotify() {
        clearData();
    }

    /**
     * Broadcasts even from init, where the status is left unchanged.
     */
    private void doPlayOrPauseMessage() {
        if (getVoiceMsgStatus() == VOICEMSG_PAUSE) {
            setVoiceMsgStatus(VOICEMSG_PLAY);
        } else if (getVoiceMsgStatus() == VOICEMSG_PLAY) {
            setVoiceMsgStatus(VOICEMSG_PAUSE);
        }
        postBroadcast(UPDATE_STATUS_NOTIFY, true);
    }

    /**
     * Local state flips only when VoipFunc accepts the pause operation.
     */
    public boolean pauseMessage(VoiceMsgEntity curPlayMsg) {
        if (!isCurMessage(curPlayMsg)) {
            return false;
        }
        boolean rst = VoipFunc.getIns().operVoiceMessage(VOICE_PAUSE);
        if (rst) {
            doPlayOrPauseMessage();
        }
        return rst;
    }

    /**
     * The step is trimmed by filterOffsetTime before it is added, so the offset never moves the
     * position past the duration.
     */
    public boolean fastForwardMessage(VoiceMsgEntity curPlayMsg) {
        if (!isCurMessage(curPlayMsg)) {
            return false;
        }
        boolean returnCode = VoipFunc.getIns().operVoiceMessage(VOICE_FASTFORWARD);
        if (returnCode) {
            int curOffsetTime = DEFAULT_PLAY_OFFSET;
            offsetTimeCount += handleUadp.filterOffsetTime(curOffsetTime);
        }
        return returnCode;
    }

    public boolean rewindMessage(VoiceMsgEntity curPlayMsg) {
        if (!isCurMessage(curPlayMsg)) {
            return false;
        }
        final int offsetTime = -DEFAULT_PLAY_OFFSET;
        boolean rst = VoipFunc.getIns().operVoiceMessage(VOICE_REWIND);
        if (rst) {
            offsetTimeCount += handleUadp.filterOffsetTime(offsetTime);
        }
        return rst;
    }

    /**
     * Returns the next message and stops the current one only when a next exists; the caller must
     * play the result.
     */
    public VoiceMsgEntity queryNextMessage(VoiceMsgEntity curPlayMessage) {
        return handleUadp.playMessage(curPlayMessage, 1);
    }

    public VoiceMsgEntity queryPrevMessage(VoiceMsgEntity curPlayMessage) {
        return handleUadp.playMessage(curPlayMessage, -1);
    }

    /**
     * Nothing is broadcast while idle.
     */
    public void updatePlayTime() {
        if (getVoiceMsgStatus() != VOICEMSG_INIT) {
            postBroadcast(UPDATE_PLAYTIME_NOTIFY, true);
        }
    }

    public boolean isVoiceMessageAbility() {
        MyAbility ability = ContactLogic.getIns().getAbility();
        return VoipFunc.getIns().isVoIPDisplay() && ability.isVoiceMailAbility();
    }

    public int getVoiceMsgStatus() {
        return voiceMsgStatus;
    }

    public boolean isVoiceMsgStatusInit() {
        return voiceMsgStatus == VOICEMSG_INIT;
    }

    public boolean isVoiceMsgStatusPlay() {
        return voiceMsgStatus == VOICEMSG_PLAY;
    }

    public boolean isVoiceMsgStatusPause() {
        return voiceMsgStatus == VOICEMSG_PAUSE;
    }

    private void setVoiceMsgStatus(int voiceMsgStatus) {
        this.voiceMsgStatus = voiceMsgStatus;
    }

    /**
     * First means VoiceMsgHandler has no previous entry.
     */
    public boolean isFirstMessage(VoiceMsgEntity curPlayMessage) {
        VoiceMsgEntity prevMessage = VoiceMsgHandler.getIns().queryPre(curPlayMessage);
        return prevMessage == null;
    }

    public boolean isLastMessage(VoiceMsgEntity curPlayMessage) {
        VoiceMsgEntity nextMessage = VoiceMsgHandler.getIns().queryNext(curPlayMessage);
        return nextMessage == null;
    }

    private boolean checkVoiceMsgIsValidate(String curMsgId) {
        return curMsgId != null && getVoiceMsgStatus() != VOICEMSG_INIT;
    }

    /**
     * Only the current message has a running timer count; any other id counts 0.
     */
    private int getTimeCount(String curMsgId) {
        int timeCount = 0;
        if (getCurPlayMessage() != null && curMsgId.equals(handleUadp.getCurPlayMessageId())) {
            timeCount = VoipFunc.getIns().getTalkingTimeCount();
        }
        return timeCount;
    }

    public int getPlayTimeCount(String curMsgId) {
        return handleUadp.getPlayTimeCount(curMsgId);
    }

    public VoiceMsgEntity getCurPlayMessage() {
        return curPlayMessage;
    }

    public String getCurPlayMessageId() {
        return getCurPlayMessage() == null ? null : handleUadp.getCurPlayMessageId();
    }

    private void setCurPlayMessage(VoiceMsgEntity curPlayMessage) {
        this.curPlayMessage = curPlayMessage;
    }

    /**
     * Vibrates and rings unless the user is in uninterruptable mode.
     */
    private void playVoiceMsgRing() {
        if (!SelfInfoFunc.isUninterruptable()) {
            DeviceUtil.shortVibrator();
            MediaUtil.getInstance().playVoiceMsgRing(false);
        }
    }

    /**
     * Comparison is by id; false for a null entity.
     */
    public boolean isCurMessage(VoiceMsgEntity entity) {
        return entity != null && entity.equalsById(getCurPlayMessage());
    }

    /**
     * Status is broadcast before the current message is cleared, so the final status broadcast
     * still carries the ended message's id.
     */
    private void clearData() {
        VoipFunc.getIns().cancelTimer(listener);
        VoipFunc.getIns().setAudioRoute(0);
        setVoiceMsgStatus(VOICEMSG_INIT);
        postBroadcast(UPDATE_STATUS_NOTIFY, true);
        offsetTimeCount = 0;
        setCurPlayMessage(null);
    }

    /**
     * Cancels any pending list retry; messages held by VoiceMsgHandler are left in place.
     */
    public void clear() {
        EventHandler.getIns().removeCallbacks(delayRequest);
        voiceMsgId.clear();
    }

    public void stopCurMessage() {
        stopMessage(getCurPlayMessage());
    }

    /**
     * A target past the duration cuts the step by the overshoot.
     */
    private int filterForwardOffset(int inputDirection, int duration, int targetTime) {
        if (inputDirection >= 0) {
            if (targetTime > duration) {
                return inputDirection - (targetTime - duration);
            }
        }
        return inputDirection;
    }

    /**
     * A target below zero cuts the step by the undershoot.
     */
    private int filterBackwardOffset(int inputDirection, int targetTime) {
        if (inputDirection < 0) {
            if (targetTime < 0) {
                return inputDirection - targetTime;
            }
        }
        return inputDirection;
    }

    /**
     * A retry asks for DEFAULT_REQUEST_NUMBER messages.
     */
    private final Runnable delayRequest = new Runnable() {
        @Override
        public void run() {
            handleUadp.requestMessageList(DEFAULT_REQUEST_NUMBER);
        }
    };

    /**
     * On each tick while playing, it asks VoipFunc for the time. It broadcasts the play time
     * whenever status is not init, paused included.
     */
    private final OnTimerListener listener = new OnTimerListener() {
        @Override
        public void onTimer() {
            if (getVoiceMsgStatus() == VOICEMSG_PLAY) {
                VoipFunc.getIns().getTime();
            }
            updatePlayTime();
        }
    };

    /**
     * Work is queued onto a single thread, so responses are handled one at a time and in arrival
     * order. A list response is handled only when its payload has the expected type. A
     * contact-view update re-posts the status with a null payload.
     */
    private final BaseReceiver receiver = new BaseReceiver() {
        @Override
        public void onReceive(String action, BaseData data) {
            if (data != null && data instanceof LocalBroadcast.ReceiveData) {
                final LocalBroadcast.ReceiveData receiveData = (LocalBroadcast.ReceiveData) data;
                ThreadManager.getInstance().addToSingleThread(new Runnable() {
                    @Override
                    public void run() {
                        if (receiveData.action.equals("com.huawei.espace.service.getVoiceMialList")) {
                            if (receiveData.data instanceof GetVoiceMailListResp) {
                                handleUadp.handleMessageListResp(receiveData.result,
                                        (GetVoiceMailListResp) receiveData.data);
                            }
                        } else if (receiveData.action.equals("com.huawei.espace.service.forwardVoiceMail")) {
                            handleUadp.handleTransmitMessageResp(receiveData.result,
                                    receiveData.data);
                        } else if (receiveData.action.equals("com.huawei.espace.service.deletVoiceMail")) {
                            handleUadp.handleDelMessageResp(receiveData.result,
                                    receiveData.data);
                        } else if (receiveData.action.equals("com.huawei.espace.module.update_contact_view")) {
                            postBroadcast(UPDATE_STATUS_NOTIFY, false);
                        }
                    }
                });
            }
        }
    };
}
