// Stand-in for the native layer of the TUP call SDK, which cannot be had here. It keeps the SIP
// registration and the calls of this process: a number registered by one call manager can be
// called from another, rings there and connects when answered; the voice mail system answers a
// call to its box number; a call to any other number ends as not found. A click-to-dial call of
// the company server rings the caller's number, then the number it calls, and connects the two.
// Calls into a conference join the conference of the conference control stand-in.
// There is no audio or video device: media calls only answer, and the device's audio route is
// told set up when a call's audio starts (a moment after it connects or resumes). A call is read
// from call-state XML by TupParser once; that one object is kept up to date and handed with each
// of the call's events, on a thread of their own.
package mimenia;

import android.content.Context;

import com.huawei.tup.confctrl.ConfctrlModule;

import common.TupCallBackBaseNotify;
import common.TupCallParam.CALL_E_CALL_STATE;
import common.TupCallParam.CALL_E_REG_STATE;
import common.TupCallParam.CallEvent;
import common.HdacceleType;
import common.TransportType;
import common.VideoWndType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import object.AudioStreamInfo;
import object.HdacceleRate;
import object.MediaDirection;
import object.StreamInfo;
import object.TupCallCfgAccount;
import object.TupCallCfgAudioVideo;
import object.TupCallCfgBFCP;
import object.TupCallCfgMedia;
import object.TupCallCfgSIP;
import object.TupDevice;
import object.VideoStreamInfo;
import object.VideoWndInfo;

public class TupCallManager {
    private static final int SUCCESS = 0;

    private static final int FAILURE = 1;

    private static final int REASON_NOT_FOUND = 404;

    private static final int REASON_FORBIDDEN = 403;

    /**
     * The state the call stack reports once a deregistration is done.
     */
    private static final int REG_STATE_DEREGISTERED = CALL_E_REG_STATE.CALL_E_REG_STATE_BUTT;

    private static final ExecutorService EVENTS = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "tup-call-events");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * The number of the voice mail system: it answers the calls to it and to the numbers that
     * begin with it, which the company server gives its voice mails as their short codes.
     */
    public static final String VOICE_MAIL_BOX = "8000";

    /** How long the audio device takes to start a call's audio. */
    private static final long AUDIO_START_MILLIS = 300;

    private static final ScheduledExecutorService AUDIO = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "tup-audio-device");
        thread.setDaemon(true);
        return thread;
    });

    private static final Map<String, TupCallManager> REGISTERED = new HashMap<>();

    private static final Map<Integer, Call> CALLS = new HashMap<>();

    private static int lastCallId;

    private static int lastPlay;

    /** How long a file plays. */
    private static final long PLAY_MILLIS = 200;

    /** The plays that have not ended yet, by handle. */
    private static final Set<Integer> PLAYING = ConcurrentHashMap.newKeySet();

    private static final ScheduledExecutorService PLAYS = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "tup-media-play");
        thread.setDaemon(true);
        return thread;
    });

    private final TupCallBackBaseNotify notify;

    private TupCallCfgSIP cfgSIP;

    private TupCallCfgAudioVideo cfgAudioVideo;

    private int regState = CALL_E_REG_STATE.CALL_E_REG_STATE_UNREGISTER;

    private String account;

    private int audioRoute;

    public TupCallManager(TupCallBackBaseNotify notify, Context context) {
        this.notify = notify;
    }

    /**
     * Nothing to load: the native libraries are stood in for by this class.
     */
    public void loadLibForUC() {
    }

    public void setAndroidObjects() {
    }

    public void registerReceiver() {
    }

    public void callInit() {
    }

    public void logStart(int level, int maxSizeKb, int fileCount, String path) {
    }

    public void logSetParams(int level, int maxSizeKb, int fileCount, String path) {
    }

    public void hmeLogInfo(int level, int maxSizeMb, int mediaLevel, int fileCount) {
    }

    public void setCfgSIP(TupCallCfgSIP cfg) {
        cfgSIP = cfg;
    }

    public void setCfgAudioAndVideo(TupCallCfgAudioVideo cfg) {
        cfgAudioVideo = cfg;
    }

    public void setCfgMedia(TupCallCfgMedia cfg) {
    }

    public void setCfgBFCP(TupCallCfgBFCP cfg) {
    }

    public void setCfgAccount(TupCallCfgAccount cfg) {
    }

    public void setCfgIPTService(int registerCode, String format) {
    }

    public void setAssistStreamEnable(boolean enable) {
    }

    /**
     * There is no local SIP port to close here.
     */
    public int callStopLocalServer() {
        return SUCCESS;
    }

    public synchronized int getRegState() {
        return regState;
    }

    public synchronized void setRegState(int state) {
        regState = state;
    }

    /**
     * Registers the account at the registrar set in the SIP settings. The account can be called
     * from now on; the result comes as a registration event.
     */
    public int callRegister(String userName, String authName, String password) {
        String registrar = cfgSIP == null ? "" : TupParser.findStringElement(cfgSIP.getServerRegPrimary(),
                "<serverAddress>", "</serverAddress>", "");
        if (isEmpty(userName) || isEmpty(password) || isEmpty(registrar)) {
            setRegState(CALL_E_REG_STATE.CALL_E_REG_STATE_UNREGISTER);
            sendRegisterResult(userName, registrar, REASON_FORBIDDEN);
            return FAILURE;
        }
        synchronized (TupCallManager.class) {
            REGISTERED.put(userName, this);
        }
        synchronized (this) {
            account = userName;
            regState = CALL_E_REG_STATE.CALL_E_REG_STATE_REGISTERED;
        }
        sendRegisterResult(userName, registrar, SUCCESS);
        return SUCCESS;
    }

    public int callDeregister() {
        synchronized (TupCallManager.class) {
            REGISTERED.values().remove(this);
        }
        setRegState(REG_STATE_DEREGISTERED);
        sendRegisterResult(account, "", SUCCESS);
        return SUCCESS;
    }

    public int callStartRefreshRegister() {
        return getRegState() == CALL_E_REG_STATE.CALL_E_REG_STATE_REGISTERED ? SUCCESS : FAILURE;
    }

    public int callStopRefreshRegister() {
        return SUCCESS;
    }

    public TupCall makeCall(String number) {
        return startCall(number, false);
    }

    public TupCall makeVideoCall(String number) {
        return startCall(number, true);
    }

    /**
     * Calls into a conference of the conference control stand-in; the app gives the conference
     * id first. The call connects when this account may join the conference.
     */
    public TupCall makeAccessReservedConfCall(int mediaType, String confId, String accessNumber, String password) {
        synchronized (TupCallManager.class) {
            if (getRegState() != CALL_E_REG_STATE.CALL_E_REG_STATE_REGISTERED) {
                return null;
            }
            Call call = new Call(this, confId, false, mediaType == 1);
            call.confId = confId;
            call.state = CALL_E_CALL_STATE.CALL_E_CALL_STATE_OUT;
            send(call, CallEvent.CALL_E_EVT_CALL_OUTGOING);
            if (ConfctrlModule.getIns().joinByCall(confId, account)) {
                call.state = CALL_E_CALL_STATE.CALL_E_CALL_STATE_LIVE;
                send(call, CallEvent.CALL_E_EVT_CALL_CONNECTED);
                startAudio(call);
            } else {
                end(call, REASON_NOT_FOUND, true);
            }
            return call.tupCall;
        }
    }

    private TupCall startCall(String number, boolean video) {
        synchronized (TupCallManager.class) {
            if (getRegState() != CALL_E_REG_STATE.CALL_E_REG_STATE_REGISTERED || isEmpty(number)) {
                return null;
            }
            Call call = new Call(this, number, false, video);
            call.state = CALL_E_CALL_STATE.CALL_E_CALL_STATE_OUT;
            send(call, CallEvent.CALL_E_EVT_CALL_STARTCALL_RESULT);
            send(call, CallEvent.CALL_E_EVT_CALL_OUTGOING);
            TupCallManager callee = REGISTERED.get(number);
            if (number.startsWith(VOICE_MAIL_BOX)) {
                // the voice mail system answers at once; the rest of the number is the message
                call.state = CALL_E_CALL_STATE.CALL_E_CALL_STATE_LIVE;
                send(call, CallEvent.CALL_E_EVT_CALL_CONNECTED);
                startAudio(call);
            } else if (callee == null || callee == this) {
                end(call, REASON_NOT_FOUND, true);
            } else {
                Call incoming = new Call(callee, account, true, video);
                incoming.state = CALL_E_CALL_STATE.CALL_E_CALL_STATE_IN;
                incoming.peer = call;
                call.peer = incoming;
                send(incoming, CallEvent.CALL_E_EVT_CALL_INCOMMING);
            }
            return call.tupCall;
        }
    }

    /**
     * The called side rings: the caller hears the ring back.
     */
    static synchronized void alertingCall(int callId) {
        Call call = CALLS.get(callId);
        if (call != null && call.peer != null) {
            send(call.peer, CallEvent.CALL_E_EVT_CALL_RINGBACK);
        }
    }

    static synchronized void acceptCall(int callId, boolean isVideo) {
        Call call = CALLS.get(callId);
        if (call == null || call.state != CALL_E_CALL_STATE.CALL_E_CALL_STATE_IN) {
            return;
        }
        call.video = call.video && isVideo;
        call.state = CALL_E_CALL_STATE.CALL_E_CALL_STATE_LIVE;
        send(call, CallEvent.CALL_E_EVT_CALL_CONNECTED);
        startAudio(call);
        if (call.peer == null) {
            ringCtdCallee(call);
            return;
        }
        call.peer.video = call.video;
        if (call.peer.state != CALL_E_CALL_STATE.CALL_E_CALL_STATE_LIVE) {
            call.peer.state = CALL_E_CALL_STATE.CALL_E_CALL_STATE_LIVE;
            send(call.peer, CallEvent.CALL_E_EVT_CALL_CONNECTED);
            startAudio(call.peer);
        }
        tellCtd(call, CALL_E_CALL_STATE.CALL_E_CALL_STATE_LIVE);
    }

    /**
     * Tells the progress of a click-to-dial call, with its id and the call state of the call stack:
     * IN while the caller's number rings, OUT while the number it calls rings, LIVE when the two
     * talk, END when it is over.
     */
    public interface CtdListener {
        void onCtdState(int callId, int state);
    }

    /**
     * Places a click-to-dial call, as the call server does for the company server: the caller's
     * number rings (showing the number it calls) and, once it answers, the called number rings
     * (showing the caller's). Returns the call's id; its progress goes to the listener.
     */
    public static synchronized int clickToDial(String caller, String callee, CtdListener listener) {
        TupCallManager phone = REGISTERED.get(caller);
        int id = phone == null ? ++lastCallId : new Call(phone, callee, true, false).id;
        Call call = CALLS.get(id);
        if (call == null) {
            EVENTS.execute(() -> listener.onCtdState(id, CALL_E_CALL_STATE.CALL_E_CALL_STATE_END));
            return id;
        }
        call.ctdCallee = callee;
        call.ctd = listener;
        call.ctdId = id;
        call.state = CALL_E_CALL_STATE.CALL_E_CALL_STATE_IN;
        send(call, CallEvent.CALL_E_EVT_CALL_INCOMMING);
        tellCtd(call, CALL_E_CALL_STATE.CALL_E_CALL_STATE_IN);
        return id;
    }

    /**
     * The caller of a click-to-dial call answered: the number it calls rings now.
     */
    private static void ringCtdCallee(Call caller) {
        TupCallManager phone = caller.ctdCallee == null ? null : REGISTERED.get(caller.ctdCallee);
        if (phone == null || phone == caller.owner) {
            end(caller, REASON_NOT_FOUND, true);
            return;
        }
        Call incoming = new Call(phone, caller.owner.account, true, false);
        incoming.state = CALL_E_CALL_STATE.CALL_E_CALL_STATE_IN;
        incoming.ctd = caller.ctd;
        incoming.ctdId = caller.ctdId;
        incoming.peer = caller;
        caller.peer = incoming;
        send(incoming, CallEvent.CALL_E_EVT_CALL_INCOMMING);
        tellCtd(caller, CALL_E_CALL_STATE.CALL_E_CALL_STATE_OUT);
    }

    private static void tellCtd(Call call, int state) {
        CtdListener listener = call.ctd;
        int id = call.ctdId;
        if (listener != null) {
            EVENTS.execute(() -> listener.onCtdState(id, state));
        }
    }

    static synchronized void endCall(int callId) {
        Call call = CALLS.get(callId);
        if (call == null) {
            return;
        }
        end(call, SUCCESS, false);
        if (call.peer != null) {
            end(call.peer, SUCCESS, true);
        }
    }

    static synchronized int holdCall(int callId, boolean hold) {
        Call call = CALLS.get(callId);
        int from = hold ? CALL_E_CALL_STATE.CALL_E_CALL_STATE_LIVE : CALL_E_CALL_STATE.CALL_E_CALL_STATE_HOLD;
        if (call == null || call.state != from) {
            return FAILURE;
        }
        call.state = hold ? CALL_E_CALL_STATE.CALL_E_CALL_STATE_HOLD : CALL_E_CALL_STATE.CALL_E_CALL_STATE_LIVE;
        send(call, hold ? CallEvent.CALL_E_EVT_CALL_HOLD_SUCCESS : CallEvent.CALL_E_EVT_CALL_UNHOLD_SUCCESS);
        if (!hold) {
            startAudio(call);
        }
        return SUCCESS;
    }

    static synchronized int mediaMute(int callId, int type, boolean isMute) {
        return CALLS.containsKey(callId) ? SUCCESS : FAILURE;
    }

    static synchronized int sendDTMF(int callId, int code) {
        Call call = CALLS.get(callId);
        return call != null && call.state == CALL_E_CALL_STATE.CALL_E_CALL_STATE_LIVE ? SUCCESS : FAILURE;
    }

    /**
     * Transfers are not offered by the switchboard of this process.
     */
    static int transfer(int callId, String number) {
        return FAILURE;
    }

    /**
     * Diverts a call that rings here unanswered: it ends here and the caller's call rings the given
     * number instead, or ends as not found when no other phone has that number.
     */
    static synchronized int divert(int callId, String number) {
        Call call = CALLS.get(callId);
        if (call == null || call.peer == null || call.state != CALL_E_CALL_STATE.CALL_E_CALL_STATE_IN || isEmpty(number)) {
            return FAILURE;
        }
        Call caller = call.peer;
        call.peer = null;
        end(call, SUCCESS, false);
        TupCallManager callee = REGISTERED.get(number);
        if (callee == null || callee == caller.owner) {
            end(caller, REASON_NOT_FOUND, true);
            return SUCCESS;
        }
        Call incoming = new Call(callee, caller.owner.account, true, caller.video);
        incoming.state = CALL_E_CALL_STATE.CALL_E_CALL_STATE_IN;
        incoming.peer = caller;
        caller.peer = incoming;
        send(incoming, CallEvent.CALL_E_EVT_CALL_INCOMMING);
        return SUCCESS;
    }

    static synchronized void reInvite(int callId) {
        Call call = CALLS.get(callId);
        if (call != null) {
            send(call, CallEvent.CALL_E_EVT_SESSION_MODIFIED);
        }
    }

    static void sendInfo(int callId, String body) {
    }

    /**
     * Asks the other side to add video; it answers through replyAddVideo.
     */
    static synchronized int addVideo(int callId) {
        Call call = CALLS.get(callId);
        if (call == null || call.peer == null || call.video || call.state != CALL_E_CALL_STATE.CALL_E_CALL_STATE_LIVE) {
            return FAILURE;
        }
        send(call.peer, CallEvent.CALL_E_EVT_CALL_ADD_VIDEO);
        return SUCCESS;
    }

    static synchronized void replyAddVideo(int callId, boolean isAccept) {
        Call call = CALLS.get(callId);
        if (call == null || call.peer == null) {
            return;
        }
        call.video = isAccept;
        call.peer.video = isAccept;
        call.peer.modifyVideoResult = isAccept ? SUCCESS : FAILURE;
        send(call.peer, CallEvent.CALL_E_EVT_CALL_MODIFY_VIDEO_RESULT);
    }

    static synchronized void delVideo(int callId) {
        Call call = CALLS.get(callId);
        if (call == null || !call.video) {
            return;
        }
        call.video = false;
        call.modifyVideoResult = SUCCESS;
        send(call, CallEvent.CALL_E_EVT_CALL_MODIFY_VIDEO_RESULT);
        if (call.peer != null) {
            call.peer.video = false;
            send(call.peer, CallEvent.CALL_E_EVT_CALL_DEL_VIDEO);
        }
    }

    static void setCaptureRotation(int callId, int cameraIndex, int rotation) {
    }

    static void setDisplayRotation(int callId, VideoWndType wndType, int rotation) {
    }

    /**
     * The audio (and video) stream of a live call, as plain RTP with the configured codec.
     */
    static synchronized StreamInfo getStreamInfo(int callId) {
        Call call = CALLS.get(callId);
        if (call == null) {
            return null;
        }
        StreamInfo info = new StreamInfo();
        info.setCallID(callId);
        info.setCallState(call.state);
        AudioStreamInfo audio = new AudioStreamInfo();
        audio.setEncodeProtocol(call.owner.audioCodec());
        audio.setDecodeProtocol(call.owner.audioCodec());
        audio.setIsSRTP(TransportType.MEDIASERVICE_TRANS_RTP);
        info.setAudioStreamInfo(audio);
        if (call.video) {
            VideoStreamInfo video = new VideoStreamInfo();
            video.setIsSRTP(TransportType.MEDIASERVICE_TRANS_RTP);
            info.setVideoStreamInfo(video);
        }
        return info;
    }

    public void setCallDirCapability(int callId, int module, int capability, MediaDirection direction) {
    }

    public int callReinvite(int callId) {
        reInvite(callId);
        return SUCCESS;
    }

    public synchronized void setMobileAudioRoute(int route) {
        audioRoute = route;
    }

    public synchronized int getMobileAudioRoute() {
        return audioRoute;
    }

    /**
     * There is no microphone: the recording is an empty file.
     */
    public int mediaStartRecord(int channel, String fileName, int format) {
        try {
            new File(fileName).createNewFile();
            return SUCCESS;
        } catch (IOException e) {
            return FAILURE;
        }
    }

    public int mediaStopRecord(int channel) {
        return SUCCESS;
    }

    public int mediaGetMicLevel() {
        return 0;
    }

    public void setAudioPlayfileAdditioninfo(int format) {
    }

    /**
     * There is no speaker: a file that exists plays for PLAY_MILLIS, and the end of a play that is
     * not stopped before is told with the handle that this answers (-1 when the file is missing);
     * a play that repeats until it is stopped (loops below 0) never ends by itself.
     */
    public int mediaStartplay(int loops, String path) {
        if (!new File(path).isFile()) {
            return -1;
        }
        int handle = ++lastPlay;
        PLAYING.add(handle);
        if (loops >= 0) {
            PLAYS.schedule(() -> {
                if (PLAYING.remove(handle)) {
                    EVENTS.execute(() -> notify.onAudioEndFile(handle));
                }
            }, PLAY_MILLIS, TimeUnit.MILLISECONDS);
        }
        return handle;
    }

    public int mediaStopplay(int handle) {
        PLAYING.remove(handle);
        return SUCCESS;
    }

    public int mediaSetVideoIndex(int index) {
        return SUCCESS;
    }

    public int createVideoWindow(int type, int surface) {
        return SUCCESS;
    }

    public int createVideoWindow(int type, int surface, int displayType) {
        return SUCCESS;
    }

    public int updateVideoWindow(int type, int surface, int orient) {
        return SUCCESS;
    }

    public int updateVideoWindow(VideoWndInfo info, int orient) {
        return SUCCESS;
    }

    public int setVideoCaptureFile(int index, String file) {
        return SUCCESS;
    }

    public int setMboileVideoOrient(int callId, int cameraIndex, int orient, int portrait, int landscape,
            int seascape) {
        return SUCCESS;
    }

    /**
     * There are no cameras here.
     */
    public List<TupDevice> tupGetDevices(int type) {
        return new ArrayList<>();
    }

    public HdacceleRate getHdaccelerate() {
        HdacceleRate rate = new HdacceleRate();
        rate.setEncode(HdacceleType.Other);
        rate.setDecode(HdacceleType.Other);
        return rate;
    }

    private String audioCodec() {
        return cfgAudioVideo == null ? "" : cfgAudioVideo.getAudioCodec();
    }

    private void sendRegisterResult(String user, String registrar, int reason) {
        int state = getRegState();
        String xml = "<tupCall><accountId>0</accountId><regState>" + state + "</regState><reasonCode>" + reason
                + "</reasonCode><userNum>" + user + "</userNum><telNum>" + user + "</telNum><registedAddress>"
                + registrar + "</registedAddress></tupCall>";
        EVENTS.execute(() -> notify.onRegisterResult(TupParser.parserRegisterAck(xml)));
    }

    /**
     * The audio device starts a call's audio a moment after the call connects or resumes, and the
     * audio route is set up for it, which the call stack tells as a route reset.
     */
    private static void startAudio(Call call) {
        AUDIO.schedule(() -> {
            synchronized (TupCallManager.class) {
                if (CALLS.get(call.id) == call && call.state == CALL_E_CALL_STATE.CALL_E_CALL_STATE_LIVE) {
                    send(call, CallEvent.CALL_E_EVT_AUDIO_RESET_ROUTE);
                }
            }
        }, AUDIO_START_MILLIS, TimeUnit.MILLISECONDS);
    }

    private static void end(Call call, int reason, boolean passive) {
        tellCtd(call, CALL_E_CALL_STATE.CALL_E_CALL_STATE_END);
        call.ctd = null;
        if (call.peer != null) {
            call.peer.ctd = null;
        }
        call.state = CALL_E_CALL_STATE.CALL_E_CALL_STATE_END;
        call.reason = reason;
        call.passiveEnd = passive;
        CALLS.remove(call.id);
        if (call.confId != null) {
            ConfctrlModule.getIns().leaveByCall(call.confId, call.owner.account);
        }
        send(call, CallEvent.CALL_E_EVT_CALL_ENDED);
        send(call, CallEvent.CALL_E_EVT_CALL_DESTROY);
    }

    /**
     * Sends an event of the call, with the call's state at this moment, to its call manager.
     */
    private static void send(Call call, int event) {
        TupCall tupCall = call.toTupCall(event);
        TupCallManager owner = call.owner;
        EVENTS.execute(() -> dispatch(owner, event, tupCall));
    }

    private static void dispatch(TupCallManager owner, int event, TupCall call) {
        TupCallBackBaseNotify notify = owner.notify;
        switch (event) {
            case CallEvent.CALL_E_EVT_AUDIO_RESET_ROUTE:
                notify.onAudioResetRoute(owner.getMobileAudioRoute(), owner.getMobileAudioRoute());
                break;
            case CallEvent.CALL_E_EVT_CALL_STARTCALL_RESULT:
                notify.onCallStartResult(call);
                break;
            case CallEvent.CALL_E_EVT_CALL_OUTGOING:
                notify.onCallGoing(call);
                break;
            case CallEvent.CALL_E_EVT_CALL_INCOMMING:
                notify.onCallComing(call);
                break;
            case CallEvent.CALL_E_EVT_CALL_RINGBACK:
                notify.onCallRingBack(call);
                break;
            case CallEvent.CALL_E_EVT_CALL_CONNECTED:
                notify.onCallConnected(call);
                break;
            case CallEvent.CALL_E_EVT_CALL_ENDED:
                notify.onCallEnded(call);
                break;
            case CallEvent.CALL_E_EVT_CALL_DESTROY:
                notify.onCallDestroy(call);
                break;
            case CallEvent.CALL_E_EVT_CALL_HOLD_SUCCESS:
                notify.onCallHoldSuccess(call);
                break;
            case CallEvent.CALL_E_EVT_CALL_UNHOLD_SUCCESS:
                notify.onCallUnHoldSuccess(call);
                break;
            case CallEvent.CALL_E_EVT_CALL_ADD_VIDEO:
                notify.onCallAddVideo(call);
                break;
            case CallEvent.CALL_E_EVT_CALL_DEL_VIDEO:
                notify.onCallDelVideo(call);
                break;
            case CallEvent.CALL_E_EVT_CALL_MODIFY_VIDEO_RESULT:
                notify.onCallViedoResult(call);
                break;
            default:
                notify.onSessionModified(call);
                break;
        }
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * A call as the native layer keeps it; its peer is the other side's call in this process.
     */
    private static final class Call {
        private final int id;

        private final TupCallManager owner;

        private final String remote;

        private final boolean incoming;

        private boolean video;

        private int state;

        private int reason;

        private boolean passiveEnd;

        private int modifyVideoResult;

        private String confId;

        /** Of a click-to-dial call: the number that its caller calls, its listener and its id. */
        private String ctdCallee;

        private CtdListener ctd;

        private int ctdId;

        private Call peer;

        private TupCall tupCall;

        private Call(TupCallManager owner, String remote, boolean incoming, boolean video) {
            this.id = ++lastCallId;
            this.owner = owner;
            this.remote = remote;
            this.incoming = incoming;
            this.video = video;
            CALLS.put(id, this);
        }

        /**
         * The call's one object, which the app keeps for the whole call: it is read from the
         * call-state XML at the first event and brought up to date at each later one.
         */
        private TupCall toTupCall(int event) {
            if (tupCall == null) {
                tupCall = TupParser.paserCallInfo("<tupCall><callId>" + id + "</callId><telNum>" + remote
                        + "</telNum><displayName>" + remote + "</displayName><isIn>" + (incoming ? 1 : 0)
                        + "</isIn><haveSDP>1</haveSDP><isFocus>" + (confId == null ? 0 : 1) + "</isFocus><serverConfID>"
                        + (confId == null ? "" : confId) + "</serverConfID></tupCall>");
            }
            tupCall.setEvent(event);
            tupCall.setCallType(video ? 1 : 0);
            tupCall.setCallState(state);
            tupCall.setReasonCode(reason);
            tupCall.setIsPassiveEnd(passiveEnd ? 1 : 0);
            tupCall.setIsviedo(video ? 1 : 0);
            tupCall.setModifyVideoResult(modifyVideoResult);
            tupCall.setAudioDecodecName(owner.audioCodec());
            return tupCall;
        }
    }
}
