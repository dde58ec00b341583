/*
 * Plays the app's sounds through one shared singleton: dial-pad tones through a SoundPool, bundled
 * raw tones and system ringtone or notification URIs through a single MediaPlayer. The call,
 * message, notify and voice-mail entry points read a stored ring value from SelfDataHandler. For
 * each of them, a stored 0 returns early unless isDefault is set. The message, notify and
 * voice-mail entries, and playCallRingEspace, treat 1 as the default sound. playCallRing also
 * sends a stored 1 to the system ringtone. A value of 2 or more picks a name from a tone array.
 * Every MediaPlayer setup and release is queued on one single-thread executor, so stop and play
 * requests run in the order they were submitted. Audio focus is requested through the AudioManager
 * before looping rings and the other focus-enabled sounds.
 */
package com.huawei.espace.framework.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.huawei.R;
import com.huawei.common.res.LocContext;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.os.SDKBuild;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * The instance initializer further down reads the AudioManager from LocContext, so LocContext must
 * already hold a context when getInstance first builds the object.
 */
public class MediaUtil implements IMediaUtil, AudioFocus {

    /**
     * Created lazily inside getInstance while holding the class lock.
     */
    private static MediaUtil instance;

    private static final String CALLRING = "In.wav";

    private static final String RESPONSE_RING = "ringing.wav";

    private static final String DUDU = "dudu.wav";

    private static final String DEFAULT_NEWS_WAV = "news.wav";

    /**
     * Indexed by stored ring value minus 2 in getAudioFileName: a stored 2 selects Guitar.wav and
     * a stored 5 selects Ring a ring.wav. Each name here needs a key in ringResources for playRing
     * to find its resource.
     */
    private static final String[] CALL_RINGS = new String[] {
            "Guitar.wav", "NewMail.wav",
            "Rainbow.wav", "Ring a ring.wav"
    };

    /**
     * Used for message rings; the list matches NOTICE_RINGS, so the same stored value picks the
     * same sound in both.
     */
    private static final String[] MSG_RINGS = new String[] {
            "charm bell.wav", "dingdong.wav",
            "echo.wav", "harmonics.wav",
            "jingling.wav", "light bell.wav",
            "msgtip.wav", "news.wav",
            "thrumming.wav"
    };

    /**
     * Shared by notify rings and voice-mail rings, which getTones maps to the same array.
     */
    private static final String[] NOTICE_RINGS = new String[] {
            "charm bell.wav", "dingdong.wav",
            "echo.wav", "harmonics.wav",
            "jingling.wav", "light bell.wav",
            "msgtip.wav", "news.wav",
            "thrumming.wav"
    };

    private MediaPlayer mediaPlayer;

    private ExecutorService executorService;

    /**
     * Maps every playable file name to its raw resource id; playRing looks names up here, never on
     * disk.
     */
    private static Map<String, Integer> ringResources = new HashMap<String, Integer>();

    private static final String CTD_MUSIC_ZH = "ctd_music_zh.mp3";

    private static final String CTD_MUSIC_EN = "ctd_music_en.mp3";

    static {
        ringResources.put(CALLRING, R.raw.in);
        ringResources.put(RESPONSE_RING, R.raw.ringing);
        ringResources.put(DUDU, R.raw.dudu);
        ringResources.put("Guitar.wav", R.raw.guitar);
        // Same key as CALLRING, so this put only stores the same id again.
        ringResources.put("In.wav", R.raw.in);
        ringResources.put("NewMail.wav", R.raw.new_mail);
        ringResources.put("Rainbow.wav", R.raw.rainbow);
        ringResources.put("Ring a ring.wav", R.raw.ringaring);
        ringResources.put("charm bell.wav", R.raw.charm_bell);
        ringResources.put("dingdong.wav", R.raw.dingdong);
        ringResources.put("echo.wav", R.raw.echo);
        ringResources.put("harmonics.wav", R.raw.harmonics);
        ringResources.put("jingling.wav", R.raw.jingling);
        ringResources.put("light bell.wav", R.raw.light_bell);
        ringResources.put("msgtip.wav", R.raw.msgtip);
        ringResources.put(DEFAULT_NEWS_WAV, R.raw.news);
        ringResources.put("thrumming.wav", R.raw.thrumming);
        ringResources.put(CTD_MUSIC_ZH, R.raw.ctd_music_zh);
        ringResources.put(CTD_MUSIC_EN, R.raw.ctd_music_en);
    }

    /**
     * The instance initializer that sets the AudioManager and focus listener runs as part of this
     * constructor.
     */
    private MediaUtil() {

    }

    public static MediaUtil getInstance() {
        synchronized (MediaUtil.class) {
            if (null == instance) {
                instance = new MediaUtil();
            }
            return instance;
        }
    }

    @Override
    public void playSound(int key) {
        // A tone plays only when the ringer is in normal mode and the system dial-pad tone setting
        // is 1; an absent setting counts as 1.
        boolean modeRing = AudioManager.RINGER_MODE_NORMAL == manager
                .getRingerMode();
        boolean toneRing = Settings.System.getInt(LocContext
                .getContentResolver(),
                Settings.System.DTMF_TONE_WHEN_DIALING, 1) == 1;
        if (modeRing && toneRing) {
            KeypadSounds.play(key);
        }
    }

    @Override
    public void playResponseRing() {
        // Loops on the voice-call stream with focus, so it keeps playing until pausePlayer or
        // stopPlayer releases the player.
        playRing(RESPONSE_RING, true, true, AudioManager.STREAM_VOICE_CALL);
    }

    @Override
    public void playDudu() {
        // Plays once without requesting focus.
        playRing(DUDU, false, false, AudioManager.STREAM_VOICE_CALL);
    }

    @Override
    public void playCtdMusic() {
        String fileName = DeviceManager.isChinese() ? CTD_MUSIC_ZH : CTD_MUSIC_EN;
        playRing(fileName, false, true, AudioManager.STREAM_RING);
    }

    @Override
    public void playCallRingEspace(boolean isDefault) {
        // Trace: stored 1 keeps In.wav; stored 3 gives CALL_RINGS[1], NewMail.wav; stored 9 is
        // past the array, gives null and returns. With isDefault, any stored value, even 0, ends
        // as In.wav.
        int rid = SelfDataHandler.getIns().getSelfData().getIncomingCallRing();
        if (0 == rid && !isDefault)
            return;

        String fileName = CALLRING;
        if (1 != rid) {
            fileName = getAudioFileName(rid,
                    com.huawei.espacev2.R.id.toneSetLayout);
        }

        if (isDefault) {
            fileName = CALLRING;
        }

        if (TextUtils.isEmpty(fileName))
            return;
        playRing(fileName, true, true, AudioManager.STREAM_RING);
    }

    @Override
    public void playCallRing(boolean isDefault) {
        // Queues a stop of any current sound first, so the new ring replaces it rather than
        // overlapping.
        pausePlayer();
        int rid = SelfDataHandler.getIns().getSelfData().getIncomingCallRing();
        if (0 == rid && !isDefault)
            return;

        // Only a stored value of 2 or more without isDefault plays a bundled tone; a stored 1, or
        // isDefault, goes to the system ringtone.
        if (1 != rid && !isDefault) {
            String fileName = getAudioFileName(rid,
                    com.huawei.espacev2.R.id.toneSetLayout);
            if (TextUtils.isEmpty(fileName))
                return;
            playRing(fileName, true, true, AudioManager.STREAM_RING);
        } else {
            Context context = LocContext.getContext();
            final Uri alert = RingtoneManager.getActualDefaultRingtoneUri(
                    context, RingtoneManager.TYPE_RINGTONE);
            // With no system ringtone set, falls back to the bundled In.wav through
            // playCallRingEspace.
            if (null == alert) {
                pausePlayer();
                playCallRingEspace(isDefault);
                return;
            }
            pausePlayer();
            final Context finalContext = context;
            playRingtoneOnExecutor(finalContext, alert);
        }
    }

    private void playRingtoneOnExecutor(final Context finalContext,
            final Uri alert) {
        // Runs on the shared executor, so it waits behind any release queued by pausePlayer. Every
        // exception is caught here, so a bad URI only logs and nothing plays.
        getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    requestAudioFocus(AudioManager.STREAM_RING);
                    MediaPlayer player = getMediaPlayer();
                    player.reset();
                    player.setAudioStreamType(AudioManager.STREAM_RING);
                    player.setDataSource(finalContext, alert);
                    player.prepare();
                    // Loops until a later stop releases the player.
                    player.setLooping(true);
                    player.start();
                }
                catch (Exception e) {
                    Logger.error("FrameWork", e.toString());
                }
            }
        });
    }

    /**
     * Maps a stored value to a tone name by offset 2: index 2 gives tones[0], index 4 gives
     * tones[2]. Any index below 2, or at or past tones.length + 2, returns null, and callers then
     * play nothing.
     */
    private String getAudioFileName(int index, int id) {
        String[] tones = getTones(id);
        String fileName = null;
        for (int num = 0; num < tones.length; num++) {
            if (index == num + 2) {
                fileName = tones[num];
                break;
            }
        }
        return fileName;
    }

    /**
     * An id this switch does not list yields an empty array, so getAudioFileName returns null for
     * it.
     */
    public static String[] getTones(int id) {
        String[] tones;
        switch (id) {
        case com.huawei.espacev2.R.id.toneSetLayout:
            tones = CALL_RINGS;
            break;
        case com.huawei.espacev2.R.id.toneSetLayout1:
            tones = MSG_RINGS;
            break;
        case com.huawei.espacev2.R.id.toneSetLayout2:
        case com.huawei.espacev2.R.id.toneSetLayout3:
            tones = NOTICE_RINGS;
            break;
        default:
            tones = new String[] {};
        }
        return tones;
    }

    @Override
    public void pausePlayer() {
        if (isPlaying()) {
            stopPlayer();
        }
    }

    /**
     * Shares the instance lock with getMediaPlayer and releaseMediaPlayer. An
     * IllegalStateException from the player is logged and treated as not playing.
     */
    private synchronized boolean isPlaying() {
        if (null == mediaPlayer)
            return false;

        boolean isPlaying = false;
        try {
            isPlaying = mediaPlayer.isPlaying();
        }
        catch (IllegalStateException e) {
            Logger.error("eSpaceApp", e.toString());
        }
        return isPlaying;
    }

    @Override
    public void stopPlayer() {
        // The release is queued behind any pending play task, so it takes effect after them. Audio
        // focus is not abandoned here.
        getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                Logger.debug("eSpaceApp", "stop mediaplayer");
                releaseMediaPlayer();
            }
        });
    }

    /**
     * Clearing the field makes getMediaPlayer create a fresh player on the next play.
     */
    private synchronized void releaseMediaPlayer() {
        if (null != mediaPlayer) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void playRing(String fileName, boolean isLoop, boolean focus,
            final int type) {
        // The resource is opened on the calling thread. If it is not found, afd stays null and
        // PlayAction logs and returns.
        Resources resources = LocContext.getResources();
        AssetFileDescriptor afd = null;
        try {
            afd = resources.openRawResourceFd(ringResources.get(fileName));
        }
        catch (Resources.NotFoundException e) {
            Logger.error("FrameWork", e.toString());
        }
        // The stop is queued before the play task, so the executor releases the old player and
        // then builds a new one.
        pausePlayer();
        try {
            getExecutorService().execute(
                    new PlayAction(afd, isLoop, focus, type));
        }
        catch(RejectedExecutionException e){
            Logger.error("eSpaceApp", e.toString());
        }
    }

    /**
     * Lazily creates the shared player. After a release it returns a new object, so tasks always
     * fetch it again rather than caching it.
     */
    private synchronized MediaPlayer getMediaPlayer() {
        if (null == mediaPlayer) {
            mediaPlayer = new MediaPlayer();
        }
        return mediaPlayer;
    }

    /**
     * Creates the single-thread executor on first use; it stays for the app's life, so a stop from
     * another thread never meets it shut down.
     */
    private ExecutorService getExecutorService() {
        synchronized (MediaUtil.class) {
            if (executorService == null) {
                executorService = Executors.newSingleThreadExecutor();
            }
            return executorService;
        }
    }

    /**
     * Carries one opened resource descriptor to the executor thread. It owns the descriptor from
     * then on and closes it after use.
     */
    private class PlayAction implements Runnable {

        private AssetFileDescriptor afd;

        private boolean looping;

        private boolean focus;

        private int type;

        public PlayAction(AssetFileDescriptor afd, boolean looping,
                boolean focus, int type) {
            this.afd = afd;
            this.looping = looping;
            this.focus = focus;
            this.type = type;
        }

        public void run() {
            if (null == afd) {
                Logger.debug("eSpaceApp", "afd is null,return");
                return;
            }
            try {
                Logger.debug("Hw_Media",
                        "focus#" + focus + ",type#" + type);
                // Focus is never requested on the notification stream, even when focus is true, as
                // with playCustomRing's notification calls.
                if(focus && AudioManager.STREAM_NOTIFICATION != type){
                    requestAudioFocus(type);
                }
                MediaPlayer player = getMediaPlayer();
                // reset returns a reused player to idle so a new data source can be set.
                player.reset();
                player.setAudioStreamType(type);
                // Offset and length are required because a raw resource is a slice of the package
                // file, not a whole file.
                player.setDataSource(afd.getFileDescriptor(),
                        afd.getStartOffset(), afd.getLength());
                player.prepare();
                player.setLooping(looping);
                player.start();
            }
            catch (IllegalArgumentException e) {
                Logger.error("FrameWork", e.toString());
            }
            catch (IllegalStateException e) {
                Logger.error("FrameWork", e.toString());
            }
            catch (IOException e) {
                Logger.error("FrameWork", e.toString());
            }
            finally {
                try {
                    // Closing after prepare is fine, because the player has already read the
                    // descriptor.
                    afd.close();
                }
                catch (IOException e) {
                    Logger.error("FrameWork", e.toString());
                }
            }

        }
    }

    @Override
    public void playMessageRing(boolean isDefault,boolean isGroup) {
        // While a sound is playing, a non-group message plays nothing. A group message goes on,
        // and the play path's pausePlayer stops the current sound.
        int rid = SelfDataHandler.getIns().getSelfData().getImRing();
        if (0 == rid && !isDefault)
            return;

        if (isPlaying() && !isGroup)
            return;

        // A stored 1, or isDefault, plays the system notification sound instead of a bundled tone.
        if (1 != rid && !isDefault) {
            int id = com.huawei.espacev2.R.id.toneSetLayout1;
            playCustomRing(rid, id, AudioManager.STREAM_NOTIFICATION);
        }
        else {
            playDefaultRing();
        }
    }
    
    @Override
    public void playNotifyRing(boolean isDefault) {
        // Same rules as playMessageRing, but with no check for a sound already playing.
        int rid = SelfDataHandler.getIns().getSelfData().getNotifyRing();
        if (0 == rid && !isDefault)
            return;

        if (1 != rid && !isDefault) {
            int id = com.huawei.espacev2.R.id.toneSetLayout2;
            playCustomRing(rid, id, AudioManager.STREAM_NOTIFICATION);
        }
        else {
            playDefaultRing();
        }
    }

    @Override
    public void playVoiceMsgRing(boolean isDefault) {
        // Uses the same tone list as notify rings, through the toneSetLayout3 case.
        int rid = SelfDataHandler.getIns().getSelfData().getVoiceMailRing();
        if (0 == rid && !isDefault)
            return;

        if (1 != rid && !isDefault) {
            int id = com.huawei.espacev2.R.id.toneSetLayout3;
            playCustomRing(rid, id, AudioManager.STREAM_NOTIFICATION);
        }
        else {
            playDefaultRing();
        }
    }

    private void playDefaultRing() {
        // If the system has no default notification sound URI, the bundled news.wav plays once on
        // the notification stream instead.
        Uri alert = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (null != alert) {
            // Queues a stop before the play task, in the same order as playRing.
            pausePlayer();
            try {
                getExecutorService().execute(new DefaultRingRunnable(alert));
            }
            catch(RejectedExecutionException e){
                Logger.error("eSpaceApp", e.toString());
            }
        }
        else {
            Logger.debug("eSpaceApp",
                    "Cannot found system notification ring");
            playRing(DEFAULT_NEWS_WAV, false, false,
                    AudioManager.STREAM_NOTIFICATION);
        }
    }

    @Override
    public void playCustomRing(int rid, int id, int streamType) {
        String fileName = getAudioFileName(rid,
                id);
        if (TextUtils.isEmpty(fileName))
            return;
        playRing(fileName, false, true, streamType);
    }

    /**
     * Plays a system notification URI once on the notification stream, without requesting focus;
     * every exception is logged.
     */
    private class DefaultRingRunnable implements Runnable {

        private Uri alert;

        public DefaultRingRunnable(Uri alert) {
            this.alert = alert;
        }

        public void run() {
            if (null == alert) {
                Logger.debug("eSpaceApp", "alert is null,return");
                return;
            }
            try {
                MediaPlayer player = getMediaPlayer();
                player.reset();
                player.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
                // The context is read when the task runs, not when it is queued.
                player.setDataSource(LocContext.getContext(), alert);
                player.prepare();
                player.setLooping(false);
                player.start();
            }
            catch (IllegalArgumentException e) {
                Logger.error("FrameWork", e.toString());
            }
            catch (IllegalStateException e) {
                Logger.error("FrameWork", e.toString());
            }
            catch (IOException e) {
                Logger.error("FrameWork", e.toString());
            }
            catch (Exception e) {
                Logger.error("FrameWork", e.toString());
            }
        }
    }

    /**
     * Passed as the focus gain type when SDKBuild.hasKitKat() is true.
     */
    static final int AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE = 4;
    private final AudioManager manager;
    private AudioManager.OnAudioFocusChangeListener mListener;
    {
        mListener = new OnListener();
        manager = (AudioManager) LocContext.getContext()
                .getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * The static block runs on the first KeypadSounds.play call, which loads all twelve keypad
     * sounds at once.
     */
    private static class KeypadSounds {
        private SoundPool spool;

        private Map<Integer, Integer> soundSrc;

        private static KeypadSounds ins;

        static {
            initSoundResource(LocContext.getContext());
        }

        public static synchronized void initSoundResource(Context context) {
            // ids and res are paired by position, so callZero plays m0, callX plays m10 and callJ
            // plays m11. Both arrays must keep the same length and order.
            int[] ids = new int[] {
                    com.huawei.espacev2.R.id.callZero, com.huawei.espacev2.R.id.callOne,
                    com.huawei.espacev2.R.id.callTwo, com.huawei.espacev2.R.id.callThree,
                    com.huawei.espacev2.R.id.callFour, com.huawei.espacev2.R.id.callFive,
                    com.huawei.espacev2.R.id.callSix, com.huawei.espacev2.R.id.callSeven,
                    com.huawei.espacev2.R.id.callEight, com.huawei.espacev2.R.id.callNine,
                    com.huawei.espacev2.R.id.callX, com.huawei.espacev2.R.id.callJ };
            int[] res = new int[] {
                    R.raw.m0, R.raw.m1, R.raw.m2, R.raw.m3, R.raw.m4,
                    R.raw.m5, R.raw.m6, R.raw.m7, R.raw.m8, R.raw.m9,
                    R.raw.m10, R.raw.m11
            };
            ins = new KeypadSounds();
            // Allows as many simultaneous streams as there are keys. load returns a sound id right
            // away while decoding continues in the background.
            ins.spool = new SoundPool(ids.length, AudioManager.STREAM_MUSIC, 0);
            ins.soundSrc = new HashMap<Integer, Integer>();
            for (int i = 0; i < res.length; i++) {
                ins.soundSrc.put(ids[i],
                        ins.spool.load(context, res[i], 1));
            }
        }

        public static synchronized void play(int key) {
            if (null != ins && null != ins.spool) {
                // A key not in the map passes -1 as the sound id.
                ins.spool.play(ins.getSounds(key), 1.0f, 1.0f, 1, 0, 1.0f);
            }
        }

        private synchronized int getSounds(int ids) {
            Integer sound = null;
            if (null != ins.soundSrc) {
                sound = ins.soundSrc.get(ids);
            }
            return null == sound ? -1 : sound;
        }
    }

    @Override
    public boolean requestAudioFocus(int type){
        // Before KitKat it asks for transient focus that lets other audio duck, and from KitKat on
        // for exclusive transient focus. It returns true only when focus is granted.
        int audioType = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK;
        if(SDKBuild.hasKitKat()){
            audioType = AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE;
        }
        int ret = manager.requestAudioFocus(mListener, type, audioType);
        Logger.debug("Hw_Media", "request focus ret#" + ret);
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == ret;
    }

    @Override
    public boolean releaseAudioFocus(){
        // Abandons focus through the same listener used for the request, which is how the
        // AudioManager matches the two.
        int ret = manager.abandonAudioFocus(mListener);
        Logger.debug("Hw_Media", "release focus ret#" + ret);
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == ret;
    }

    /**
     * Ignores every focus change, so losing focus never pauses or stops the player.
     */
    static class OnListener implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int ret){
        }
    }
}
