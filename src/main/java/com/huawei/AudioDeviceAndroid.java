/*
 * Drives 16-bit mono PCM call audio on Android and keeps the output route (speaker, earpiece,
 * wired headset or Bluetooth SCO) in step with system events. InitRecording and InitPlayback
 * create the platform objects, the Start methods set the call audio mode and the shared flags,
 * PlayAudio and RecordAudio copy 960-byte blocks between direct ByteBuffers and the device under
 * one lock per direction, and the Stop methods release everything. Broadcasts about SCO, headset
 * and wired-plug changes arrive in onReceive or the inner broadcastReceiver, which update shared
 * static flags and report events through Notify to AudioDeviceEngine. Bluetooth switching and
 * notifications stay inert until GetCPU_ABI marks the layer initialized.
 */
package com.huawei;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.io.FileFilter;
import java.nio.ByteBuffer;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;

public class AudioDeviceAndroid extends BroadcastReceiver
{
    /**
     * Master switch for all Bluetooth handling, changed only by SetBlueToothStatus. While false,
     * enableBluetooth returns 0 at once, the availability and support queries return -1, and both
     * receivers ignore the Bluetooth intents.
     */
    private static boolean _blueToothStatus = true;
    
    private static boolean _HeadSetConnectStatus = false;
    
    /**
     * Written only by isBluetoothSupported. isBluetoothAvailable reports 0 while this is false, so
     * support must be probed once before any Bluetooth path can see the adapter as usable.
     */
    private static boolean _BlueToothSupport = false;
    
    /**
     * Cached headset connection state. isBluetoothConnected refreshes it, and the receivers set it
     * on connect and disconnect. Below API 14 isBluetoothConnected falls back to this value, and a
     * wired unplug uses it to decide whether to bring SCO back.
     */
    private static boolean _BlueToothConnectStatus = false;
    
    /**
     * True while the SCO audio broadcast last reported a state other than disconnected and the
     * adapter was usable. GetJavaRouteStatus reports route 2 (Bluetooth) only when this flag is
     * set.
     */
    private static boolean _BlueToothInuseStatus = false;
    
    /**
     * Set after this class itself called startBluetoothSco, and cleared whenever it stops SCO.
     * Receivers use it to decide whether a disconnect must also stop SCO.
     */
    private static boolean _startSco = false;
    
    /**
     * Set by StartPlaybackPrepare and cleared by StopPlaybackPrepare. enableBluetooth(1) refuses
     * to start SCO while this is false, and StartRecording skips setting the audio mode while it
     * is true.
     */
    private static boolean _isPlaying = false;
    
    /**
     * Set when recording starts and cleared by StopRecordingPrepare. StartPlayback and
     * StopPlayback consult it so that the audio mode is entered and left only once for both
     * directions.
     */
    private static boolean _isRecording = false;
    
    /**
     * Cached SDK level. It stays 0 until isBluetoothSupported, InitPlayback or GetAPILevel runs,
     * so until then every level check takes its lowest-level branch; for example
     * isBluetoothConnected then uses the A2DP fallback.
     */
    private static int _APILEVEL = 0;
    
    /**
     * Action string of an older headset state broadcast. Both receivers handle it next to the
     * public connection-state action, reading the extra named below.
     */
    private static String BT_STAT_CHANGED = "android.bluetooth.headset.action.STATE_CHANGED";
    
    private static String BT_EXTRA = "android.bluetooth.headset.extra.STATE";
    
    /**
     * Used as the default when the state extra is missing, so a missing extra is treated as a
     * disconnect.
     */
    private static int STATE_DISCONNECTED = 0;
    
    private static int STATE_CONNECTED = 2;
    
    private BluetoothAdapter _bluetoothAdapter;
    
    private Context _context;
    
    /**
     * Set only by GetCPU_ABI. Until then enableBluetooth is a no-op, the receivers send no
     * notifications, InitPlaybackPrepare requests no audio focus and StopPlaybackPrepare skips
     * stopBluetoothSco.
     */
    private static boolean _JavaInitialized = false;
    
    /**
     * Event code most recently handed to Notify. It is overwritten before every call.
     */
    private static int NotifyType;
    
    /**
     * Event codes 1 to 7 sent as the first argument of Notify. Only _RouteChange carries a route
     * value in the second argument; the others send 0.
     */
    private static int _BlueToothConnect = 1;
    
    private static int _BlueToothDisconnect = 2;
    
    private static int _BlueToothInuse = 3;
    
    private static int _BlueToothUnuse = 4;
    
    private static int _HeadsetPlugIn = 5;
    
    private static int _HeadSetPlugOut = 6;
    
    private static int _RouteChange = 7;
    
    /**
     * Last route reported to the native side, in GetJavaRouteStatus codes (1 speaker, 2 Bluetooth,
     * 3 earpiece, 4 wired headset). It starts at earpiece and lets updateRouteStatusNow skip route
     * changes that did not change anything.
     */
    private static int _RouteStatusNow = 3;
    
    /**
     * Index that setInputDev translates into the value -1 instead of passing it through.
     */
    private static int _ResetCardID = 100;
    
    /**
     * Set to 1 on a wired plug-in. Unplug broadcasts are ignored while it is 0, and
     * updateRouteStatusNow resets it after reporting an unplug, so each unplug is reported at most
     * once per plug-in.
     */
    private static int notifyFlag = 0;
    
    /**
     * AudioTrack buffer size in bytes for devices outside InitPlayback's list. 17640 bytes hold
     * 8820 mono 16-bit samples, which is 200 ms at 44100 Hz or about 551 ms at 16000 Hz.
     */
    private static int _PlayBufSize = 17640;
    
    /**
     * Recomputed on every SetPlayoutSpeaker call from model-name prefixes. It selects the
     * mode-switching speaker path for API levels 5 to 7.
     */
    static boolean samsung;
    
    private AudioManager _audioManager;
    
    private AudioTrack _audioTrack = null;
    
    private AudioRecord _audioRecord = null;
    
    /**
     * Held by PlayAudio and StopPlayback so that the track cannot be stopped and released while a
     * write is in progress.
     */
    private final ReentrantLock _playLock = new ReentrantLock();
    
    /**
     * Same role for recording: RecordAudio and StopRecording serialize on it.
     */
    private final ReentrantLock _recLock = new ReentrantLock();
    
    /**
     * Direct 960-byte buffer (480 samples) that RecordAudio fills on each call. It is overwritten
     * in full every time.
     */
    private ByteBuffer _recBuffer;
    
    /**
     * Direct 960-byte buffer that PlayAudio drains on each call. It must sit at position 0 with
     * all 960 bytes remaining when PlayAudio starts, because the whole buffer is copied out.
     */
    private ByteBuffer _playBuffer;
    
    /**
     * Heap staging arrays: AudioTrack.write and AudioRecord.read are called with byte arrays, so
     * each block passes through one of these.
     */
    private byte[] _tempBufPlay;
    
    private byte[] _tempBufRec;
    
    /**
     * First-call markers for the playout and record threads. Each is set back to true on stop, so
     * the next thread to call PlayAudio or RecordAudio raises its own priority again.
     */
    private boolean _doPlayInit = true;
    
    private boolean _doRecInit = true;
    
    /**
     * Set to 5 * sampleRate / 200, the sample count of 25 ms; at 16000 Hz that is 400.
     */
    private int _bufferedRecSamples = 0;
    
    /**
     * Estimate of samples written to the track but not yet played. PlayAudio adds each write and
     * subtracts the advance of the play head.
     */
    private int _bufferedPlaySamples = 0;
    
    /**
     * Previous unsigned 32-bit head reading and the number of times the reading wrapped to a
     * smaller value. Together they extend the head to 64 bits.
     */
    private long _lastRawPlaybackHeadPosition = 0;
    
    private long _rawPlaybackHeadWrapCount;
    
    /**
     * Extended head position at the previous PlayAudio call, used to measure how far playback
     * advanced since then.
     */
    private long _playPosition = 0;
    
    /**
     * Top of the 0 to 255 volume scale used by SetPlayoutVolume and GetPlayoutVolume.
     */
    private int maxLevel = 0xff;
    
    private int headseton = 0;
    
    /**
     * Event kinds dispatched by updateRouteStatusNow. Type_JustUpdateRoute (10) matches no branch
     * there, so an intent that sets no other kind produces no notification.
     */
    private int Type_HeadSetPlugOut = 1;
    
    private int Type_HeadSetPlugIn = 2;
    
    private int Type_BlueToothDisconnect = 3;
    
    private int Type_BlueToothConnect = 4;
    
    private int Type_BlueToothInUse = 5;
    
    private int Type_BlueToothEnable = 6;
    
    private int Type_SetSpeakerOn = 0;
    
    private int Type_BlueToothUnUse = 7;
    
    private int Type_JustUpdateRoute = 10;
    
    /**
     * True when InitPlaybackPrepare took transient audio focus because music was playing.
     * StopPlaybackPrepare gives the focus back and clears the flag.
     */
    private boolean _musicPause = false;

    /**
     * Pending speaker request. SetPlayoutSpeaker sets it while SCO is in use; the SCO-disconnected
     * broadcast then turns the speaker on and clears it.
     */
    private static boolean mBluetoothToSpeaker = false;
    
    /**
     * Last speaker state requested through SetPlayoutSpeaker.
     */
    private static boolean _loudspeakerOn=false;

    /**
     * Low-latency values handed out unchanged by the three getters near the end of the class; they
     * hold false and 0 from construction.
     */
    private boolean mAudioLowLatencySupported = false;

    private int sampleRate_LowLatency = 0;

    private int framesPerBuffer_LowLatency = 0;
    
    /**
     * Set by setAudioSTBMode(1). While true, checkDevice_MODE_IN_COMMUNICATION reports true and
     * every switch into MODE_IN_COMMUNICATION is skipped.
     */
    private static boolean mSTB_OtherFlag = false;
    
    /**
     * Directory that GetCpuNumCores lists to count CPU entries.
     */
    private static String fileName = "/sys/devices/system/cpu/";
    
    private static String logTag = "iMedia HME AD java";
    
    /**
     * Hands the context and this class's slash-separated name to AudioDeviceEngine. The _context
     * field is not assigned here.
     */
    public static void SetContext(Context context)
    {
        setAndroidObjects(context, "com/huawei/AudioDeviceAndroid");
    }
    
    /** Allocates the audio buffers and gets the Bluetooth adapter */
    public AudioDeviceAndroid()
    {
        // A failed allocation is only logged, so the two direct buffers may stay null while the
        // heap arrays below are still created.
        try
        {
            _playBuffer = ByteBuffer.allocateDirect(960);
            _recBuffer = ByteBuffer.allocateDirect(960);
        }
        catch (Exception e)
        {
            DoLog(e.getMessage());
        }
        _tempBufPlay = new byte[960];
        _tempBufRec = new byte[960];
        
        // Always true in a fresh instance; the adapter is looked up once here, and
        // isBluetoothSupported may fetch it again later if it is still missing.
        if (_bluetoothAdapter == null)
        {
            // Below API 14, on a thread with no Looper, one is prepared just for the adapter
            // lookup and quit right after, so the calling thread is not left with a running loop.
            if (Looper.myLooper() == null && Build.VERSION.SDK_INT < 14)
            {
                Looper.prepare();
                _bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                Looper localLooper = Looper.myLooper();
                if (localLooper != null)
                {
                    localLooper.quit();
                }
            }
            else
            {
                _bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            }
        }
    }
    
    /**
     * Turns all Bluetooth handling on or off for every instance, since the flag is static. It
     * always returns 0.
     */
    private int SetBlueToothStatus(boolean status)
    {
        _blueToothStatus = status;
        DoLog("====>SetBlueToothStatus : " + _blueToothStatus);
        return 0;
    }
    
    /** Changes output routing and notify the native layer */
    private int enableBluetooth(int command)
    {
        // Returns 0 without action when Bluetooth handling is off or the layer is not yet
        // initialized. Command 1 starts SCO, command 0 stops it, and any other command does
        // nothing and returns 0.
        if (!_blueToothStatus)
        {
            return 0;
        }
        
        if (!_JavaInitialized)
        {
            return 0;
        }
        
        getAudioManager();
        if (_audioManager == null)
        {
            DoLog("Could not enableBluetooth - no audio manager");
            return (-1);
        }
        
        // Starting needs an active playout, no SCO already started and on, and a connected
        // headset. It returns -1 only when no headset is connected; the other refusals return 0.
        if (command == 1)
        {
            if (_isPlaying == false)
            {
                DoLogErr(" can not enable blueTooth when not calling!");
                return 0;
            }
            
            if (_startSco && _audioManager.isBluetoothScoOn())
            {
                DoLogErr("BlueToothSco Already started!");
                return 0;
            }
            
            if (isBluetoothConnected())
            {
                // Routing is switched on before the link is started. The route-change check below
                // may still see the old route, because route 2 also needs _BlueToothInuseStatus,
                // which the later SCO broadcast sets.
                _audioManager.setBluetoothScoOn(true);
                _audioManager.startBluetoothSco();
                _startSco = true;
                
                updateRouteStatusNow(Type_BlueToothEnable);
                return 0;
            }
            return -1;
        }
        else if (command == 0)
        {
            // Stopping has no preconditions, so it is also called from receivers and from
            // SetPlayoutSpeaker even when SCO was never started.
            _audioManager.stopBluetoothSco();
            _audioManager.setBluetoothScoOn(false);
            _startSco = false;
            DoLog(" ===>enableBluetooth stopBluetoothSco ; setBluetoothScoOn:false");
        }

        return 0;
    }
    
    /**
     * Gets BluetoothDevice Music Status
     * 
     * @return 1: Music On; 0:Not
     */
    private int isA2dpMusicOn()
    {
        // Returns -1 when Bluetooth handling is off or there is no audio manager, 1 only when A2DP
        // is on and music is playing at the same time, otherwise 0.
        if (!_blueToothStatus)
        {
            return -1;
        }
        
        getAudioManager();
        if (_audioManager == null)
        {
            return -1;
        }
        
        boolean a2dpOn = _audioManager.isBluetoothA2dpOn();
        boolean musicOn = _audioManager.isMusicActive();
        DoLog("====>BlueTooth a2dp is " + a2dpOn + "  musicActive is " + musicOn);
        if (a2dpOn && musicOn)
        {
            return 1;
        }
        else
        {
            return 0;
        }
    }
    
    /**
     * Gets Bluetooth Status
     * 
     * @return 1: available; 0:Not
     */
    private int isBluetoothAvailable()
    {
        // Returns -1 when Bluetooth handling is off, otherwise 1 only when support was confirmed
        // earlier by isBluetoothSupported, an adapter exists and it is enabled. Every other case
        // gives 0.
        if (!_blueToothStatus)
        {
            return -1;
        }
        
        if (!_BlueToothSupport)
        {
            DoLog("Local Bluetooth is not Support ");
            return 0;
        }
        
        if (_bluetoothAdapter == null)
        {
            return 0;
        }
        
        else if (!_bluetoothAdapter.isEnabled())
        {
            DoLog(" Local Bluetooth is unAvailable ");
            return 0;
        }
        return 1;
    }
    
    /**
     * Gets Bluetooth Support Status
     * 
     * @return 1: Support; 0:Not
     */
    private int isBluetoothSupported()
    {
        // Fetches the audio manager before the flag check, and as a side effect caches the API
        // level in _APILEVEL. Returns -1 when Bluetooth handling is off or there is no manager.
        getAudioManager();
        
        if (!_blueToothStatus)
        {
            return -1;
        }
        
        if (_audioManager == null)
            return -1;
        
        _APILEVEL = Build.VERSION.SDK_INT;
        // Below API 8 support is always denied. From there on, support follows
        // isBluetoothScoAvailableOffCall, and _BlueToothSupport records the outcome for
        // isBluetoothAvailable.
        if (_APILEVEL < 8)
        {
            _BlueToothSupport = false;
            return 0;
        }
        
        if (_audioManager.isBluetoothScoAvailableOffCall())
        {
            _BlueToothSupport = true;
            // When the adapter is still missing it is fetched here; if that throws, 0 is returned,
            // although _BlueToothSupport has already been set to true.
            if (_bluetoothAdapter == null)
            {
                try
                {
                    _bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                }
                catch (Exception e)
                {
                    DoLog(e.getMessage());
                    return 0;
                }
            }
            return 1;
        }
        else
        {
            _BlueToothSupport = false;
            DoLogErr("Bluetooth is Not Supported");
            return 0;
        }
    }
    
    /*
     * Check if a Bluetooth Headset is Connected. The headset profile state is only queried from API level 14 on;
     * lower levels fall back to the A2DP state.
     */
    public boolean isBluetoothConnected()
    {
        // Each answer is also written to _BlueToothConnectStatus through setConnectStatus, so
        // calling this refreshes the cached state that the receivers and the lower-API fallback
        // read.
        if (isBluetoothAvailable() != 1 || !_blueToothStatus)
        {
            return false;
        }
        
        // This profile query is used only once _APILEVEL holds 14 or more; while it is still 0 the
        // A2DP fallback below runs instead.
        if (_APILEVEL >= 14) // API 14 and above
        {
            int headsetState = _bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
            
            if (headsetState == BluetoothProfile.STATE_CONNECTED)
            {
                setConnectStatus(true);
                DoLog("BlueTooth Headset is connected!");
                return true;
            }
            else
            {
                setConnectStatus(false);
                DoLog("BlueTooth Headset is disConnected!");
                return false;
            }
        }
        
        // below API 14
        getAudioManager();
        // Below API 14 an active A2DP link counts as connected; otherwise the last value recorded
        // by the receivers is returned unchanged.
        if (_audioManager != null && _audioManager.isBluetoothA2dpOn())
        {
            setConnectStatus(true);
            return true;
        }
        
        return _BlueToothConnectStatus;
    }
    
    private static void setConnectStatus(boolean status)
    {
        _BlueToothConnectStatus = status;
    }
    
    /**
     * Initialize the recording: create an AudioRecord object. This method does not begin recording.
     */
    private int InitRecording(int audioSource, int sampleRate)
    {
        // get the minimum buffer size that can be used
        int minRecordBufferSize =
            AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        
        // Negative values from getMinBufferSize signal a query error; they make the buffer size
        // below negative, and the constructor then throws, which gives -2.
        DoLog("min rec buf size is " + minRecordBufferSize);
        
        // set the buffer size to 3 times the minimum, 4 times on k3v2oem1 devices
        int recordBufferSize = 0;
        // The record buffer is three times the minimum, four times on one listed device name. For
        // example a 1280-byte minimum gives 3840 bytes.
        if (Build.DEVICE.contains("k3v2oem1"))
        {
            recordBufferSize = 4 * minRecordBufferSize;
            DoLogErr("=================DEVICE is FrontPro       :" + Build.DEVICE);
        }
        else
        {
            recordBufferSize = 3 * minRecordBufferSize;
        }
        _bufferedRecSamples = 5 * sampleRate / 200;
        
        // release the object
        if (_audioRecord != null)
        {
            // A previous recorder is released before the new one is created, so InitRecording can
            // be called again without stopping first.
            try
            {
                _audioRecord.release();
                _audioRecord = null;
            }
            catch (Exception e)
            {
                DoLog(e.getMessage());
            }
        }
        
        try
        {
            // From API 11 on the source is always VOICE_COMMUNICATION and the audioSource argument
            // is ignored. Because _APILEVEL may still be 0, this depends on an earlier call having
            // cached the level.
            if (_APILEVEL >= 11)
            {
                _audioRecord =
                    new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, sampleRate,
                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, recordBufferSize);
            }
            else
            {
                _audioRecord =
                    new AudioRecord(audioSource, sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                        recordBufferSize);
            }
        }
        catch (Exception e)
        {
            DoLog(e.getMessage());
            return -2;
        }
        
        DoLog("Tag: after audioRecord create");
        
        // check that the audioRecord is ready to be used
        if (_audioRecord.getState() != AudioRecord.STATE_INITIALIZED)
        {
            DoLogErr(" AudioRecord state is not ready to be used !");
            return -3;
        }
        
        // On success returns the minimum buffer size rather than 0. The errors are -2
        // (construction threw) and -3 (recorder not initialized).
        return minRecordBufferSize;
    }
    
    /**
     * Requires InitRecording first. Returns -4 when there is no recorder, -5 when starting threw,
     * -6 when the recorder did not enter the recording state, and 0 on success.
     */
    private int StartRecording()
    {
        DoLog("Tag: enter audioRecord start");
        
        // Set the audio mode before recording starts, unless playout has already set it
        if(_isPlaying == false)
        	SetAudioMode(true);
        
        // check if we have been stopped while waiting to start
        if (_audioRecord == null)
        {
            return -4;
        }
        
        try
        {
            _audioRecord.startRecording();
        }
        catch (IllegalStateException e)
        {
            DoLogErr(e.getMessage());
            return -5;
        }
        
        DoLog("Tag: after audioRecord start");
        
        // check that the audioRecord is recording
        if (_audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING)
        {
            DoLogErr("==========> AudioRecord Device has being used by other Process!!!");
            return -6;
        }
        
        // Set only after the recording state is confirmed, so a failed start leaves the flag
        // false.
        _isRecording = true;
        
        return 0;
    }
    
    /**
     * Returns -2 when there is no audio manager, -3 when creation threw, -4 when the track is not
     * initialized, otherwise the minimum buffer size. StartPlayback must follow.
     */
    private int InitPlayback(int sampleRate)
    {
        // get a reference to the audio manager
        getAudioManager();
        if (_audioManager == null)
        {
            return -2;
        }
        
        // Reads the level from the string field and caches it in _APILEVEL, which the stream
        // choice below and the Bluetooth checks depend on.
        _APILEVEL = Integer.parseInt(Build.VERSION.SDK);
        
        // Audio focus and SCO routing are prepared before the track exists, so this step also runs
        // when creation later fails.
        InitPlaybackPrepare();
        
        // get the minimum buffer size that can be used
        int minPlayBufferSize =
            AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        
        DoLog("min play buf size is " + minPlayBufferSize);
        
        // set the buffer size: 3 times the minimum on the listed devices, a fixed size otherwise
        int playBufferSize = 0;
        // Three times the minimum on three listed device names, the fixed 17640 bytes on all
        // others.
        if (Build.DEVICE.contains("k3v2oem1") 
        		|| Build.DEVICE.contains("umts_milestone2") 
        		|| Build.DEVICE.contains("hwu8860"))
        {
            playBufferSize = 3 * minPlayBufferSize;
            DoLogErr("=================DEVICE is :" + Build.DEVICE);
        }
        else
        {
            playBufferSize = _PlayBufSize;
        }
        
        // Head tracking restarts from zero because the new track's play head starts at zero; stale
        // values would distort the estimate in PlayAudio.
        _bufferedPlaySamples = 0;
        _lastRawPlaybackHeadPosition = 0;
        _rawPlaybackHeadWrapCount = 0;
        _playPosition = 0;
        
        // release the object
        if (_audioTrack != null)
        {
            // Any previous track is stopped and released first, so repeated initialization leaves
            // at most one track.
            try
            {
                _audioTrack.stop();
                _audioTrack.release();
                _audioTrack = null;
            }
            catch (Exception e)
            {
                DoLogErr(e.toString());
            }
        }
        
        // create the AudioTrack object
        try
        {
            // One device name at API 13 plays on the music stream; every other case uses the
            // voice-call stream, whose volume SetPlayoutVolume and GetPlayoutVolume control.
            if (13 == _APILEVEL && Build.DEVICE.contains("hws7300u"))
            {
                _audioTrack =
                    new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, playBufferSize, AudioTrack.MODE_STREAM);
            }
            else
            {
                _audioTrack =
                    new AudioTrack(AudioManager.STREAM_VOICE_CALL, sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, playBufferSize, AudioTrack.MODE_STREAM);
            }
        }
        catch (Exception e)
        {
            DoLog(e.getMessage());
            return -3;
        }
        
        DoLog("Tag: after AudioTrack create");
        
        // check that the audioTrack is ready for use
        if (_audioTrack.getState() != AudioTrack.STATE_INITIALIZED)
        {
            DoLogErr(" AudioTrack state is not ready to be used !");
            return -4;
        }
        
        return minPlayBufferSize;
    }
    
    /**
     * Requires InitPlayback first. Returns -5 when there is no track, -6 when play threw, -7 when
     * the track is not playing, and 0 on success.
     */
    private int StartPlayback()
    {
        DoLog("Tag: enter AudioTrack start");
        
        // Set the audio mode before playout starts, unless recording has already set it
        if(_isRecording == false)
        	SetAudioMode(true);
        
        // check if we have been stopped while waiting to start
        if (_audioTrack == null)
        {
            return -5;
        }
        
        // _isPlaying must be true before any SCO start, because enableBluetooth(1) refuses while
        // it is false.
        StartPlaybackPrepare();
        
        try
        {
            _audioTrack.play();
        }
        catch (IllegalStateException e)
        {
            DoLogErr(e.toString());
            return -6;
        }
        
        DoLog("Tag: after AudioTrack start");
        
        // check that the audioTrack is playing
        if (_audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING)
        {
            DoLogErr("AudioTrack state is no Playing");
            return -7;
        }
        
        // reset the expected playout position
        _audioTrack.setPlaybackHeadPosition(0);

        return 0;
    }

    /**
     * Returns 0 unconditionally; no low-latency probing takes place.
     */
    private int CheckLowLatency() {
        return 0;
    }
    
    /**
     * Set the correlative attribute
     */
    private void InitPlaybackPrepare()
    {
        // Must contain getAudioManager()!
        getAudioManager();
        
        // Relies on InitPlayback having confirmed the audio manager; this method dereferences it
        // without its own null check.
        if (_audioManager.isMusicActive())
        {
            // Transient focus on the music stream is requested only once initialized. The flag is
            // set before the request, so StopPlaybackPrepare releases focus even when the request
            // returned 0, which is the failure result.
            if (_JavaInitialized)
            {
                _musicPause = true;
                int result =
                    _audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                if (result == 0)
                {
                    DoLogErr(" Rsequest AudioFocus failed!");
                }
            }
        }
        
        // SCO routing is switched on early and followed by a 200 ms pause; StartPlaybackPrepare
        // then starts the link itself.
        if (isBluetoothConnected())
        {
            _audioManager.setBluetoothScoOn(true);
            try
            {
                Thread.sleep(200);
            }
            catch (InterruptedException e)
            {
                DoLog("thread sleep exception:" + e.getMessage());
            }
        }
    }
    
    /**
     * set the correlative attribute
     */
    private void StartPlaybackPrepare()
    {
        // Starts the SCO link when a headset is connected, then marks playout as running.
        if (isBluetoothConnected())
        {
            _audioManager.startBluetoothSco();
            _startSco = true;
        }
        
        _isPlaying = true;
    }
    
    /**
     * reset the correlative attribute
     * 
     */
    private void StopPlaybackPrepare()
    {
        // Stops SCO only when a headset is still connected, and skips stopBluetoothSco before
        // initialization, but always turns SCO routing off in that case.
        if (isBluetoothConnected())
        {
            if (_JavaInitialized)
            {
                _audioManager.stopBluetoothSco();
            }
            
            _audioManager.setBluetoothScoOn(false);
            _startSco = false;
        }
        
        _isPlaying = false;
        
        // Focus is released only when InitPlaybackPrepare took it.
        if (_musicPause == false)
            return;
        else
        {
            // Below API 14, and on one listed model, the focus is taken once more and released
            // again; other devices simply abandon it.
            if (_APILEVEL < 14)
            {
                _audioManager.abandonAudioFocus(null);
                _audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                _audioManager.abandonAudioFocus(null);
            }
            else
            {
                if (Build.MODEL.contains("MI-ONE"))
                {
                    _audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                    _audioManager.abandonAudioFocus(null);
                }
                else
                {
                    _audioManager.abandonAudioFocus(null);
                }
            }
            
            _musicPause = false;
        }
    }
    
    /**
     * Sets the recording flag only; StartRecording also sets it.
     */
    private void StartRecordingPrepare()
    {
        _isRecording = true;
    }
    
    private void StopRecordingPrepare()
    {
        _isRecording = false;
    }
    
    /**
     * Returns -1 when there is no recorder or stop throws; in the latter case the recorder is kept
     * and only _doRecInit is reset. Returns 0 after releasing the recorder.
     */
    private int StopRecording()
    {
        DoLog("Tag: enter AudioRecord stop");
        
        if (_audioRecord == null)
        {
            return -1;
        }
        
        // stop recording
        _recLock.lock();
        try
        {
            // stop is called only on a recording recorder. release then runs in both cases, so an
            // initialized but never started recorder is freed as well.
            if (_audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING)
            {
                try
                {
                    _audioRecord.stop();
                }
                catch (IllegalStateException e)
                {
                    DoLog(e.getMessage());
                    _doRecInit = true;
                    return -1;
                }
            }
            
            _audioRecord.release();
            _audioRecord = null;
            _doRecInit = true;
        }
        finally
        {
            // Ensure we always unlock, both for success, exception or error return.
            _recLock.unlock();
        }
        DoLog("Tag: after AudioRecord stop");
        
        // The mode returns to normal only when playout is not running, which pairs with the
        // start-side check in StartRecording.
        if (_isPlaying == false)
        {
            SetAudioMode(false);
        }
        
        StopRecordingPrepare();
        return 0;
    }
    
    /**
     * Mirror of StopRecording for the track: -1 when there is no track or stop throws (the track
     * is then kept), 0 after release. StopPlaybackPrepare runs last and clears _isPlaying.
     */
    private int StopPlayback()
    {
        DoLog("Tag: enter AudioTrack stop");
        
        if (_audioTrack == null)
        {
            return -1;
        }
        
        // stop playout
        _playLock.lock();
        try
        {
            // After stop, flush discards samples still queued, so a later track starts without old
            // audio.
            if (_audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING)
            {
                try
                {
                    _audioTrack.stop();
                }
                catch (IllegalStateException e)
                {
                    DoLogErr(e.toString());
                    _doPlayInit = true;
                    return -1;
                }
                
                // flush the buffers
                _audioTrack.flush();
            }
            
            // release the object
            _audioTrack.release();
            _audioTrack = null;
            _doPlayInit = true;
            
        }
        finally
        {
            // Ensure we always unlock, both for success, exception or error return.
            _playLock.unlock();
        }
        
        DoLog("Tag: after AudioTrack stop");
        
        // Normal mode is restored only if recording has already stopped; StopPlaybackPrepare then
        // tears down SCO and returns audio focus.
        if (_isRecording == false)
        {
            SetAudioMode(false);
        }
        
        StopPlaybackPrepare();
        return 0;
    }

    /**
     * Requires a non-null track and runs under _playLock from PlayAudio. Because the raw reading
     * is masked, 0x80000000 reads as 2147483648 rather than a negative number.
     */
    private long getPlaybackHeadPosition()
    {
        // Mask to read the position as an unsigned 32-bit value.
        long rawPlaybackHeadPosition = 0xFFFFFFFFL & _audioTrack.getPlaybackHeadPosition();
        // Count wrap-arounds of the 32-bit position.
        if (_lastRawPlaybackHeadPosition > rawPlaybackHeadPosition)
        {
            _rawPlaybackHeadWrapCount++;
        }
        _lastRawPlaybackHeadPosition = rawPlaybackHeadPosition;
        return rawPlaybackHeadPosition + (_rawPlaybackHeadWrapCount << 32);
    }
    
    /**
     * Writes lengthInBytes bytes taken from the start of _playBuffer, which must be at most 960.
     * Returns -2 with no track, -1 on a short write, otherwise the buffered-sample estimate.
     */
    private int PlayAudio(int lengthInBytes)
    {
        int bufferedSamples = 0;
        
        _playLock.lock();
        try
        {
            if (_audioTrack == null)
            {
                return -2; // We have probably closed down while waiting for play lock.
            }
            
            // raise the priority of the playout thread on the first call
            if (_doPlayInit)
            {
                try
                {
                    android.os.Process.setThreadPriority(-14);
                }
                catch (Exception e)
                {
                    DoLog("Set play thread priority failed: " + e.getMessage());
                }
                _doPlayInit = false;
            }
            
            // get copies all 960 bytes and advances the position; the rewind after the write
            // resets it, so the buffer is ready for the next block.
            _playBuffer.get(_tempBufPlay);
            int writtenSamples = _audioTrack.write(_tempBufPlay, 0, lengthInBytes);
            _playBuffer.rewind(); // Rewind and prepare for next write.
            
            // write returns a byte count, so shifting by one gives samples; 320 bytes add 160
            // samples.
            _bufferedPlaySamples += (writtenSamples >> 1);
            
            long playheadPos = getPlaybackHeadPosition();
            
            // A head behind the stored position means it restarted, so the reference is reset and
            // the whole current head counts as played.
            if (playheadPos < _playPosition)
            {
                _playPosition = 0;
            }
            
            // Subtracts the samples played since the last call. For example, 160 written with the
            // head moving from 1000 to 1100 raises the estimate by 60.
            _bufferedPlaySamples -= (playheadPos - _playPosition);
            _playPosition = playheadPos;
            
            if (_isRecording == false)
            {
                bufferedSamples = _bufferedPlaySamples;
            }
            
            if (writtenSamples != lengthInBytes)
            {
                return -1;
            }
            
            return _bufferedPlaySamples;
        }
        finally
        {
            // Ensure we always unlock, both for success, exception or error return.
            _playLock.unlock();
        }
    }
    
    /**
     * Reads up to lengthInBytes bytes, which must be at most 960, into the start of _recBuffer.
     * Returns -2 with no recorder, -1 on a short read, and otherwise the playout buffered-sample
     * estimate.
     */
    private int RecordAudio(int lengthInBytes)
    {
        _recLock.lock();
        try
        {
            if (_audioRecord == null)
            {
                return -2; // We have probably closed down while waiting for rec lock
            }
            
            // raise the priority of the recording thread on the first call
            if (_doRecInit)
            {
                try
                {
                    android.os.Process.setThreadPriority(-12);
                    
                }
                catch (Exception e)
                {
                    DoLog("Set rec thread priority failed: " + e.getMessage());
                }
                _doRecInit = false;
            }
            
            // put copies the whole 960-byte array, so bytes beyond the fresh read still hold data
            // from earlier reads; the buffer is rewound first so the copy always starts at
            // position 0.
            _recBuffer.rewind(); // Reset the position to start of buffer.
            int readBytes = _audioRecord.read(_tempBufRec, 0, lengthInBytes);
            _recBuffer.put(_tempBufRec);
            
            if (readBytes != lengthInBytes)
            {
                return -1;
            }
        }
        catch (Exception e)
        {
            DoLogErr("RecordAudio try failed: " + e.getMessage());
        }
        finally
        {
            // Ensure we always unlock, both for success, exception or error return.
            _recLock.unlock();
        }
        
        return _bufferedPlaySamples;
    }
    
    /**
     * Switches the output between the loudspeaker and the earpiece or headset.
     */
    private int SetPlayoutSpeaker(boolean loudspeakerOn)
    {
        // Returns -1 with no audio manager, otherwise 0. The target route is reached directly, or
        // later through the SCO-disconnected broadcast when Bluetooth audio is active.
        getAudioManager();
        if (_audioManager == null)
        {
            DoLogErr("Could not change audio routing - no audio manager");
            return (-1);
        }
        
        _loudspeakerOn= loudspeakerOn;
        
        int currRoute = GetJavaRouteStatus();
        // Skips work when the route already matches: 1 means speaker, and 3 or 4 mean earpiece or
        // wired headset. Route 2 (Bluetooth) never short-circuits here.
        if ((currRoute == 1) && (loudspeakerOn))
        {
            DoLog("already loudSpeaker now !");
            return 0;
        }
        
        if (((currRoute == 3) || (currRoute == 4)) && (!loudspeakerOn))
        {
            DoLog("already earPiece or headset now !");
            return 0;
        }
        
        // With SCO in use and started, only the pending flag is set and SCO stopped; when the
        // broadcast reports the link down, the receiver turns the speaker on.
        if (_BlueToothInuseStatus && _startSco)
        {
            // the speaker is switched on once the SCO link is down
            mBluetoothToSpeaker = true;
            enableBluetooth(0);
            return 0;
        }
        else 
        {
            int osAPI = Integer.parseInt(Build.VERSION.SDK);
            
            // API 3 and 4 switch by audio mode alone: normal mode for the speaker, in-call mode
            // for the earpiece.
            if ((3 == osAPI) || (4 == osAPI))
            {
                if (loudspeakerOn)
                    _audioManager.setMode(AudioManager.MODE_NORMAL);
                else
                    _audioManager.setMode(AudioManager.MODE_IN_CALL);
            }
            else
            {
                samsung = (Build.MODEL.contains("SAMSUNG"))||(Build.MODEL.contains("SPH-"))||(Build.MODEL.contains("SGH-"))||(Build.MODEL.contains("GT-"));
                // For the model prefixes above at API 5 to 7, the mode and the speaker are set in
                // opposite orders depending on direction.
                if(samsung && ((5 == osAPI) || (6 == osAPI) || (7 == osAPI)))
                {
                    if (loudspeakerOn)
                    {
                        _audioManager.setMode(AudioManager.MODE_IN_CALL);
                        _audioManager.setSpeakerphoneOn(loudspeakerOn);
                    }
                    else
                    {
                        _audioManager.setSpeakerphoneOn(loudspeakerOn);
                        _audioManager.setMode(AudioManager.MODE_NORMAL);
                    }
                        
                }
                else if(osAPI >= 14)
                { 
                    // From API 14 the mode is forced to MODE_IN_COMMUNICATION only when both
                    // directions run and the device is not excluded.
                    if(_isPlaying == true && _isRecording == true && !checkDevice_MODE_IN_COMMUNICATION())
                    	_audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                	
                    _audioManager.setSpeakerphoneOn(loudspeakerOn);
                }
                else
                    _audioManager.setSpeakerphoneOn(loudspeakerOn);
            }
            
            // Always reports the route that results afterwards, even when it equals the last one.
            updateRouteStatusNow(Type_SetSpeakerOn);
            
            return 0;
        }
    }
    
    /**
     * Sets the voice call volume from a level between 0 and maxLevel.
     */
    private int SetPlayoutVolume(int level)
    {
        // Maps a level of 0 to maxLevel onto the voice-call stream's steps. Returns -1 when the
        // level is out of range, on the matching firmware, with no manager or with zero steps, and
        // 0 after setting the volume.
        int osAPI = Integer.parseInt(Build.VERSION.SDK);
        int newLevel = level;
        int lDestLevelStream = 0;
        
        int leve = 0;
        int iReturn = -1;
        
        DoLogErr("enter SetPlayoutVolume" + level);
        if (newLevel > maxLevel || level < 0)
        {
            return iReturn;
        }

        getAudioManager();

        // the volume is left unchanged on this firmware
        if(Build.VERSION.INCREMENTAL.contains("2.3.30") && (osAPI == 15))
        { 
            iReturn = -1;
        }
        else
        {
            if (_audioManager == null)
            {
                iReturn = -1;
            }
            else
            {
                leve = _audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
                DoLogErr("leve getStreamMaxVolume" + leve);
                
                if (leve != 0)
                {
                    // Integer scaling rounds down. With 5 steps, level 128 gives 5 * 128 / 255 =
                    // 2, and 255 gives 5.
                    lDestLevelStream = (leve * newLevel / maxLevel);
                    _audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, lDestLevelStream, 0);
                    DoLogErr("iDestLevelStream" + lDestLevelStream);
                    iReturn = 0;
                }
                else
                {
                    return -1;
                }
            }
        }
        
        DoLogErr("leave SetPlayoutVolume" + iReturn);
        return iReturn;
    }
    
    /**
     * Scales the current voice-call volume back to 0 to 255, rounding down: 2 of 5 steps gives 2 *
     * 255 / 5 = 102. A set followed by a get therefore need not return the same level.
     */
    private int GetPlayoutVolume()
    {
        getAudioManager();

        if (_audioManager == null)
        {
            return -1;
        }
        
        int leve = _audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        int levMax = _audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        
        return (leve * maxLevel / levMax);
    }
    
    /**
     * Needs a non-null track, which SetAudioMode checks before calling. Every mode ends with the
     * track gain at its maximum.
     */
    private void restoreVolume(int mode)
    {
        getAudioManager();

        if (_audioManager == null)
        {
            DoLogErr("Could not restoreVolume - no audio manager");
            return;
        }
        
        switch (_audioManager.getMode())
        {
            case AudioManager.MODE_IN_CALL:
                // In call mode, a stored positive "oldring" preference also sets the voice-call
                // volume to max * mode / 50; with the 40 passed by SetAudioMode and 5 steps, that
                // is 4. The preference read needs _context.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(_context);
                int oldRing = prefs.getInt("oldring", 0);
                if (oldRing > 0)
                {
                    int leve = _audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
                    
                    _audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, (leve * mode / 50), 0);
                }
                _audioTrack.setStereoVolume(AudioTrack.getMaxVolume(), AudioTrack.getMaxVolume());
                break;
            case AudioManager.MODE_IN_COMMUNICATION:
                _audioTrack.setStereoVolume(AudioTrack.getMaxVolume(), AudioTrack.getMaxVolume());
                break;
            case AudioManager.MODE_NORMAL:
            default:
                _audioTrack.setStereoVolume(AudioTrack.getMaxVolume(), AudioTrack.getMaxVolume());
                break;
        }
    }
    
    /**
     * From API 14, and unless the device is excluded, enters MODE_IN_COMMUNICATION for a call and
     * MODE_NORMAL afterwards. The track gain is restored whenever a track exists.
     */
    private void SetAudioMode(boolean startCall)
    {
        int osAPI = Build.VERSION.SDK_INT;
        
        getAudioManager();
        if (_audioManager == null)
        {
            DoLogErr("Could not set audio mode - no audio manager");
            return;
        }

        if (14 <= osAPI && !checkDevice_MODE_IN_COMMUNICATION())
        {
            if (startCall == true)
                _audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            else
                _audioManager.setMode(AudioManager.MODE_NORMAL);
        }
        
        if(_audioTrack != null)
        	restoreVolume(40);
        DoLogErr("other device set mode and volume ");
    }

    /**
     * Collects device name, SDK level, model and hardware strings and passes them to setVision in
     * that order.
     */
    private void checkVision(){
      String save_device = Build.DEVICE.toString();
      int save_build_sdk = Integer.parseInt(Build.VERSION.SDK);
      String save_brand = Build.MODEL.toString();
      String save_hardware = Build.HARDWARE.toString();
      setVision( save_device, save_build_sdk, save_brand, save_hardware);          
    }

    /**
     * True means this device must not be switched into MODE_IN_COMMUNICATION: one model at API 15,
     * two listed device names, or any device after setAudioSTBMode(1). The API check uses the
     * cached _APILEVEL.
     */
    private boolean checkDevice_MODE_IN_COMMUNICATION()
    {
    	if(((_APILEVEL == 15) && (Build.MODEL.equals("U8836D"))))   // HWU8836D MODE_IN_COMMUNICATION
    		return true;

        if ((Build.DEVICE.toString().equals("Hi3718CV100")))  // STB_ PLATFORM CV100 deviceName(Build.DEVICE)
            return true;
        
        if ((Build.DEVICE.toString().equals("Hi3798MV100")))  // STB_ PLATFORM MV100 deviceName(Build.DEVICE)
            return true;
        
        if (mSTB_OtherFlag) 
        	return true;

        return false;
    }

    /**
     * Only the value 1 sets the flag; any other value clears it.
     */
    public void setAudioSTBMode(int mode){
      if (mode==1){
          mSTB_OtherFlag = true;
      }else{
        mSTB_OtherFlag = false;      
      }
    }

    
    /**
     * 1 or 0 view of isBluetoothConnected, which also refreshes the cached connection state.
     */
    private int GetBlueToothConnectStatus()
    {
        if (isBluetoothConnected())
        {
            return 1;
        }
        else
        {
            return 0;
        }
    }
    
    /**
     * Applies the given platform priority to the calling thread; returns -1 if that throws,
     * otherwise 0.
     */
    private int setThreadPriority(int iThreadPriority)
    {
        int iReturn = 0;
        try
        {
            android.os.Process.setThreadPriority(iThreadPriority);
        }
        catch (Exception e)
        {
            iReturn = -1;
            DoLog("Set thread priority failed: " + e.getMessage());
        }
        
        DoLogErr("Set thread priority success");
        return iReturn;
    }
    
    /**
     * Returns -1 without an audio manager. Precedence runs speaker (1) over Bluetooth (2) over
     * wired headset (4) over earpiece (3): a plugged headset with the speaker on reports 1.
     */
    private int GetJavaRouteStatus()
    {
        getAudioManager();
        
        if (_audioManager == null) // Can not retrieve the context
            return -1;
            
        boolean headseton = _audioManager.isWiredHeadsetOn();
        boolean bluetoothScoon = _audioManager.isBluetoothScoOn();
        boolean speakerOn = _audioManager.isSpeakerphoneOn();
        
        int result = 3;

        result = headseton ? 4 : 3; // Wired Headset (4) or Earpiece (3)
        // SCO being on is not enough: Bluetooth counts only once the SCO broadcast marked it in
        // use and Bluetooth handling is enabled.
        if (bluetoothScoon && _BlueToothInuseStatus && _blueToothStatus)
            result = 2; // Bluetooth
        
        result = speakerOn ? 1 : result; // Speaker
        return result;
    }
    
    /** Gets device for the connect status */
    private int GetConnectDevType()
    {
        // Returns -1 without an audio manager, otherwise 0 for nothing attached, 1 for a wired
        // headset, 2 for a Bluetooth headset and 3 for both. The Bluetooth check also refreshes
        // the cached connection state.
        int result = 0;
        
        getAudioManager();
        
        if (_audioManager == null)
            return -1;
            
        boolean headseton = _audioManager.isWiredHeadsetOn();
        boolean mIsScoOn = isBluetoothConnected();
        result = headseton ? 1 : 0; // headset(1)
        result = mIsScoOn ? 2 : result; // Bluetooth(2)
        
        if (headseton && mIsScoOn)
        {
            result = 3; // both
        }
        
        return result;
    }
    
    /**
     * Fetches the manager lazily and keeps it. It stays null while _context is null, so callers
     * must check the field afterwards.
     */
    private void getAudioManager()
    {
        if (_audioManager == null && _context != null)
            _audioManager = (AudioManager)_context.getSystemService(Context.AUDIO_SERVICE);
    }
    
    /**
     * Turns an event kind into Notify calls. Kinds matching no branch, such as
     * Type_JustUpdateRoute, send nothing; some branches block the calling thread for 500 ms.
     */
    private void updateRouteStatusNow(int route)
    {
        
        // An unplug is reported only after a recorded plug-in. The pause lets the platform settle
        // its routing before the route is read; afterwards the flag is cleared.
        if ((route == Type_HeadSetPlugOut) && (notifyFlag == 1))
        {
            NotifyType = _HeadSetPlugOut;
            Notify(NotifyType, 0);
            try
            {
                Thread.sleep(500);
            }
            catch (InterruptedException e)
            {
                DoLog(e.getMessage());
            }
            
            int nowRoute = GetJavaRouteStatus();
            if (nowRoute != _RouteStatusNow)
            {
                NotifyType = _RouteChange;
                Notify(NotifyType, nowRoute);
                _RouteStatusNow = nowRoute;
            }
            
            notifyFlag = 0;
        }
        else if (route == Type_HeadSetPlugIn)
        {
            // After a plug-in the route is always re-sent, even when it did not change.
            NotifyType = _HeadsetPlugIn;
            Notify(NotifyType, 0);
            
            try
            {
                Thread.sleep(500);
            }
            catch (InterruptedException e)
            {
                DoLog(e.getMessage());
            }
            
            _RouteStatusNow = GetJavaRouteStatus();
            NotifyType = _RouteChange;
            Notify(NotifyType, _RouteStatusNow);
        }
        else if (route == Type_BlueToothDisconnect)
        {
            NotifyType = _BlueToothDisconnect;
            Notify(NotifyType, 0);
            
            int nowRoute = GetJavaRouteStatus();
            if (_RouteStatusNow != nowRoute)
            {
                NotifyType = _RouteChange;
                Notify(NotifyType, nowRoute);
            }
            _RouteStatusNow = nowRoute;
        }
        else if (route == Type_BlueToothConnect)
        {
            
            // A connect sends the event alone; the route change follows once the SCO broadcast
            // marks Bluetooth in use.
            NotifyType = _BlueToothConnect;
            Notify(NotifyType, 0);
        }
        else if (route == Type_SetSpeakerOn)
        {
            // A speaker change always re-sends the current route.
            _RouteStatusNow = GetJavaRouteStatus();
            NotifyType = _RouteChange;
            Notify(NotifyType, _RouteStatusNow);
        }
        else if (route == Type_BlueToothInUse)
        {
            int nowRoute = GetJavaRouteStatus();
            if (_RouteStatusNow != nowRoute)
            {
                NotifyType = _RouteChange;
                Notify(NotifyType, nowRoute);
            }
            _RouteStatusNow = nowRoute;
        }
        else if (route == Type_BlueToothEnable)
        {
            int nowRoute = GetJavaRouteStatus();
            if (_RouteStatusNow != nowRoute)
            {
                NotifyType = _RouteChange;
                Notify(NotifyType, nowRoute);
                
            }
            _RouteStatusNow = nowRoute;
        }
        else if (route == Type_BlueToothUnUse)
        {
            int nowRoute = GetJavaRouteStatus();
            if (_RouteStatusNow != nowRoute)
            {
                NotifyType = _RouteChange;
                Notify(NotifyType, nowRoute);
            }
            _RouteStatusNow = nowRoute;
        }
    }

    /** Get the device native output sample */
    private int getNativeOutputSampleRate(){
        // Return the low-latency fields unchanged; nothing in this class assigns them, so the
        // values are the defaults.
        return sampleRate_LowLatency;
    }
    
    private boolean isAudioLowLatencySupported(){
        return mAudioLowLatencySupported;
    }
    
    private int getAudioLowLatencyOutputFrameSize(){
        return framesPerBuffer_LowLatency;
    }
    
    /**
     * Returns 1 for an ABI containing armeabi-v7a, which is checked first because that name also
     * contains armeabi, 0 for other armeabi variants, 2 otherwise. As a side effect it marks the
     * layer initialized.
     */
    private int GetCPU_ABI()
    {
        int iReturn = 0;
        
        if (Build.CPU_ABI.contains("armeabi-v7a"))
        {
            iReturn = 1;
        }
        else if (Build.CPU_ABI.contains("armeabi-v6a") || Build.CPU_ABI.contains("armeabi"))
        {
            iReturn = 0;
        }
        else
        {
            iReturn = 2;
        }
        _JavaInitialized = true;
        return iReturn;
    }
    
    /**
     * Refreshes and returns the cached API level used by the level checks throughout the class.
     */
    private int GetAPILevel()
    {
        _APILEVEL = Build.VERSION.SDK_INT;
        return _APILEVEL;
    }

    /**
     * Counts entries named cpu followed by exactly one digit, so cpufreq and cpuidle are excluded
     * and at most ten entries can match. Returns 1 when listing fails or throws.
     */
    private int GetCpuNumCores() {
      try {
        // CPU=/sys/devices/system/cpu/, Use regex to parse the directory
        // Return the number of cores (virtual CPU devices)
        class CpuFilter implements FileFilter {
          @Override
          public boolean accept(File pathname) {
            // Check if the name matches "cpu[0-9]"
            if (Pattern.matches("cpu[0-9]", pathname.getName())) {
              return true;
            }

            return false;
          }
        }

        File dir = new File(fileName);
        File[] files = dir.listFiles(new CpuFilter());

        if (files != null) {
          DoLog("CPU Count: " + files.length);
          return files.length;
        } else {
          return 1;
        }

      } catch (Exception e) {
        DoLogErr("CPU Count: Failed.");
        return 1;
      }
    }

    /**
     * Sends a direct-mode parameter; any value other than 1 turns the mode off. Nothing happens
     * without an audio manager.
     */
    public void setAudioDirectModeOn(int on)
    {
        getAudioManager();
        
        if (_audioManager == null)
        {
            return;
        }
        
      if (on==1)
      {
         _audioManager.setParameters("direct-mode=1");
      }
      else
      {
         _audioManager.setParameters("direct-mode=0");
      }

    }

    /**
     * Builds a key-value parameter from the index, for example 2 gives audio.usb.input.setting=2.
     * The reset index 100 sends -1. It uses the cached manager as it stands.
     */
    public void setInputDev(int index)
    {
        String inputid = "";
        if (index == _ResetCardID)
        {
            inputid = "audio.usb.input.setting=" + "-1";
        }
        else
        {
             inputid = "audio.usb.input.setting=" + index;
        }
        DoLog("===>setInputDev :" + inputid);
        _audioManager.setParameters(inputid);
    }

    /**
     * Expects a value of the form card;device. For example, 1;0 calls setSTBDev(0) and returns 1.
     * Returns 1 with no audio manager and -1 when there is no semicolon or a number fails to
     * parse.
     */
    public int getHDMIcard()
    {
        getAudioManager();
        
        if (_audioManager == null)
            return 1;
            
        String HDMIcard = _audioManager.getParameters("STB_AUDIO_HDMI");
        DoLog("===>getParameters :" + HDMIcard);
        if (HDMIcard.contains(";"))
        {
            String[] getData = HDMIcard.split(";");
            try
            {
                int CardID = Integer.parseInt(getData[0]);
                setSTBDev(Integer.parseInt(getData[1]));
                return CardID;
            }
            catch (Exception e)
            {
                DoLogErr("===>HDMIcard IS error in parseInt!!!!!!!!!!!! ");
                return -1;
            }
        }
        else
        {
            DoLogErr("===>HDMIcard IS error; not contain ;!!!!!!!!!!!! ");
            return -1;
        }
    }
    
    /**
     * Handles SCO audio state, both headset state actions and wired-plug broadcasts when this
     * object is the registered receiver. An exception inside a handler returns before any
     * notification is sent.
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {
        Log.i(logTag, "into BroadcastReceiverTE!");
        int syndicRoute = Type_JustUpdateRoute; // just update route
        
        String action = intent.getAction();
        
        // The broadcast context gives access to the audio manager even when _context was never
        // set.
        if (null == _audioManager && null != context)
        {
            _audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        }
        
        if (null == _audioManager)
        {
            DoLogErr("Could not  Receiver BroadcastReceiver - no audio manager");
            return;
        }
        
        if (null == action)
        {
            return;
        }
        
        if (action.equals(android.media.AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED))
        {
            if (_blueToothStatus)
            {
                try
                {
                    int state =
                        intent.getIntExtra(android.media.AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_ERROR);
                    // On disconnect a started SCO link is stopped. A pending speaker request is
                    // then carried out, and the event becomes a speaker change.
                    if (AudioManager.SCO_AUDIO_STATE_DISCONNECTED == state)
                    {
                        syndicRoute = Type_BlueToothUnUse;
                        _BlueToothInuseStatus = false;
                        if (_startSco)
                        {
                            enableBluetooth(0);
                        }
                        
                        Log.i(logTag, "BroadcastReceiver BlueTooth is Unuse 1");
                        
                        if (mBluetoothToSpeaker){
                            if (_APILEVEL >= 14){
                                if ((_isPlaying == true) && (_isRecording == true) && !checkDevice_MODE_IN_COMMUNICATION())
                                    _audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                                _audioManager.setSpeakerphoneOn(true);
                            }else{
                                _audioManager.setSpeakerphoneOn(true);
                            }
                            
                            syndicRoute = Type_SetSpeakerOn;
                            mBluetoothToSpeaker = false; // set back false
                        }
                        
                    }
                    else
                    {
                        // Any other state, including the error default used when the extra is
                        // missing, counts as Bluetooth in use whenever the adapter is available.
                        if (1 == isBluetoothAvailable())
                        {
                            _BlueToothInuseStatus = true;
                            _BlueToothConnectStatus = true;
                            syndicRoute = Type_BlueToothInUse;
                            Log.i(logTag, "BroadcastReceiver BlueTooth is Inuse");
                        }
                        else
                        {
                            syndicRoute = Type_BlueToothUnUse;
                            _BlueToothInuseStatus = false;
                            enableBluetooth(0);
                            
                            Log.i(logTag, "BroadcastReceiver BlueTooth is Unuse 2");
                        }
                    }
                }
                catch (Exception e)
                {
                    return;
                }
            }
        }
        else if (action.equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED))
        {
            if (_blueToothStatus)
            {
                try
                {
                    int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, STATE_DISCONNECTED);
                    switch (state)
                    {
                        case BluetoothHeadset.STATE_CONNECTED:
                            _BlueToothConnectStatus = true;
                            // The link is first stopped so that a fresh start follows. During a
                            // call, BlueToothThread re-enables SCO after a delay on its own
                            // thread, so this receiver does not wait.
                            enableBluetooth(0); // reset Bluetooth
                            if ((1 == isBluetoothAvailable()) && (_isPlaying == true))
                            {
                                if(_APILEVEL >= 14 && !checkDevice_MODE_IN_COMMUNICATION())
                                    _audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                                BlueToothThread bluetoothT=new BlueToothThread(); 
                                bluetoothT.start();        
                            }
                            
                            syndicRoute = Type_BlueToothConnect;
                            Log.i(logTag, "BroadcastReceiver OS 3.0 BlueTooth is connected");
                            break;
                            
                        case BluetoothHeadset.STATE_DISCONNECTED:
                            // SCO is also stopped when it was started here but the adapter no
                            // longer reports itself available.
                            if ((1 == isBluetoothAvailable()) || _startSco)
                            {
                                enableBluetooth(0); // disable Bluetooth
                            }
                            _BlueToothConnectStatus = false;
                            _BlueToothInuseStatus = false;
                            syndicRoute = Type_BlueToothDisconnect;
                            Log.i(logTag, "BroadcastReceiver OS 3.0 BlueTooth is disconnected");
                        default:
                            break;
                    }
                }
                catch (Exception e)
                {
                    return;
                }
            }
        }
        else if (action.equals(BT_STAT_CHANGED))
        {
            if (_blueToothStatus)
            {
                try
                {
                    int state = intent.getIntExtra(BT_EXTRA, STATE_DISCONNECTED);
                    switch (state)
                    {
                        // Unlike the branch above, this older action waits 500 ms and starts SCO
                        // on the receiving thread itself.
                        case BluetoothProfile.STATE_CONNECTED:
                            _BlueToothConnectStatus = true;
                            enableBluetooth(0); // reset Bluetooth
                            if ((1 == isBluetoothAvailable()) && (_isPlaying == true))
                            {
                                if(_APILEVEL >= 14 && !checkDevice_MODE_IN_COMMUNICATION())
                                    _audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                                
                                _audioManager.setSpeakerphoneOn(false);

                                try
                                {
                                    Thread.sleep(500);
                                }
                                catch (InterruptedException e)
                                {
                                    DoLog(e.getMessage());
                                }
                                
                                enableBluetooth(1);
                                
                            }
                            
                            syndicRoute = Type_BlueToothConnect;
                            Log.i(logTag, "BroadcastReceiver BlueTooth is connected");
                            break;
                            
                        case BluetoothHeadset.STATE_DISCONNECTED:
                            if ((1 == isBluetoothAvailable()) || _startSco)
                            {
                                enableBluetooth(0); // disable Bluetooth
                            }
                            _BlueToothConnectStatus = false;
                            _BlueToothInuseStatus = false;
                            syndicRoute = Type_BlueToothDisconnect;
                            Log.i(logTag, "BroadcastReceiver BlueTooth is Disconnected ");
                        default:
                            break;
                    }
                }
                catch (Exception e)
                {
                    return;
                }
            }
        }
        else if (action.equals(Intent.ACTION_HEADSET_PLUG))
        {
            try
            {
                // An extra state of 1 means plugged in. During a call, SCO is dropped so audio
                // follows the wire, with an extra 500 ms pause below API 14, and the speaker is
                // turned off.
                if (intent.getIntExtra("state", 0) == 1)
                {
                    notifyFlag = 1;
                    
                    if ((_APILEVEL >= 14) && !checkDevice_MODE_IN_COMMUNICATION())
                    {
                        if ((_isPlaying == true) && (_isRecording == true))
                            _audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    }
                    
                    if (_isPlaying && _blueToothStatus && (1 == isBluetoothAvailable()))
                    {
                        if (_APILEVEL < 14)
                        {
                            try
                            {
                                Thread.sleep(500);
                            }
                            catch (InterruptedException e)
                            {
                                DoLog(e.getMessage());
                            }
                        }
                        
                        enableBluetooth(0); // disable Bluetooth(sco)
                    }
                    
                    _audioManager.setSpeakerphoneOn(false);
                    
                    _HeadSetConnectStatus = true;
                    
                    syndicRoute = Type_HeadSetPlugIn;
                    Log.i(logTag, "BroadcastReceiver headset plugged in!");
                    
                }
                else
                {
                    // An unplug without a recorded plug-in is dropped entirely. Otherwise SCO is
                    // restarted after 500 ms when a Bluetooth headset is still connected;
                    // enableBluetooth acts only during playout.
                    if (notifyFlag == 0)
                    {
                        return;
                    }
                    
                    if (_BlueToothConnectStatus && _blueToothStatus)
                    {
                        try
                        {
                            Thread.sleep(500);
                        }
                        catch (InterruptedException e)
                        {
                            DoLog(e.getMessage());
                        }
                        
                        enableBluetooth(1);
                    }
                    _HeadSetConnectStatus = false;
                    syndicRoute = Type_HeadSetPlugOut;
                    Log.i(logTag, "BroadcastReceiver headset plugged out!");
                }
            }
            catch (Exception e)
            {
                return;
            }
        }
        
        // Before initialization no event is sent, but a plug-in still updates the stored route, so
        // later comparisons start from the wired state.
        if (_JavaInitialized)
        {
            updateRouteStatusNow(syndicRoute);
        }
        else // Route Status OF Headset didn't received by Native
        {
            if (syndicRoute == Type_HeadSetPlugIn)
                _RouteStatusNow = GetJavaRouteStatus();
        }
    }
    
    /*
     * BroadcastReceiver - notify the native audio layer of headset changes.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver()
    {
        // Same handling as onReceive, plus adapter power-off handled as a headset disconnect.
        @Override
        public void onReceive(Context context, Intent intent)
        {
            Log.i(logTag, "into BroadcastReceiver!");
            int syndicRoute = Type_JustUpdateRoute; // just update route
            
            String action = intent.getAction();
            
            if (null == _audioManager && null != context)
            {
                _audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
            }
            
            if (null == _audioManager)
            {
                DoLogErr("Could not  Receiver BroadcastReceiver - no audio manager");
                return;
            }
            
            if (null == action)
            {
                return;
            }
            
            if (action.equals(android.media.AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED))
            {
                if (_blueToothStatus)
                {
                    
                    try
                    {
                        
                        int state =
                            intent.getIntExtra(android.media.AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_ERROR);
                        if (AudioManager.SCO_AUDIO_STATE_DISCONNECTED == state)
                        {
                            syndicRoute = Type_BlueToothUnUse;
                            _BlueToothInuseStatus = false;
                            if (_startSco)
                            {
                                enableBluetooth(0);
                            }
                            
                            Log.i(logTag, "BroadcastReceiver BlueTooth is Unuse 1");
                            
                            if (mBluetoothToSpeaker){
                                if (_APILEVEL >= 14){
                                    if ((_isPlaying == true) && (_isRecording == true) && !checkDevice_MODE_IN_COMMUNICATION())
                                        _audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                                    _audioManager.setSpeakerphoneOn(true);
                                }else{
                                    _audioManager.setSpeakerphoneOn(true);
                                }
                                    
                                // In this receiver the speaker is turned on again after the
                                // branch; the calls are repeated, so the end state is the same.
                                _audioManager.setSpeakerphoneOn(true);
                                syndicRoute = Type_SetSpeakerOn;
                                mBluetoothToSpeaker = false; // set back false
                            }
                            
                        }
                        
                        else
                        {
                            if (1 == isBluetoothAvailable())
                            {
                                _BlueToothInuseStatus = true;
                                _BlueToothConnectStatus = true;
                                syndicRoute = Type_BlueToothInUse;
                                Log.i(logTag, "BroadcastReceiver BlueTooth is Inuse");
                            }
                            else
                            {
                                syndicRoute = Type_BlueToothUnUse;
                                _BlueToothInuseStatus = false;
                                enableBluetooth(0);
                                
                                Log.i(logTag, "BroadcastReceiver BlueTooth is Unuse 2");
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        return;
                    }
                    
                }
            }
            
            else if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED))
            {
                if (_blueToothStatus)
                {
                    try
                    {
                        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                        // the Bluetooth adapter has been switched off
                        if (state == BluetoothAdapter.STATE_OFF)
                        {
                            if ((1 == isBluetoothAvailable()) || _startSco)
                            {
                                enableBluetooth(0); // disable Bluetooth
                            }
                            _BlueToothConnectStatus = false;
                            _BlueToothInuseStatus = false;
                            syndicRoute = Type_BlueToothDisconnect;
                        }
                    }
                    catch (Exception e)
                    {
                        return;
                    }
                }
            }
            
            else if (action.equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED))
            {
                if (_blueToothStatus)
                {
                    try
                    {
                        int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, STATE_DISCONNECTED);
                        switch (state)
                        {
                            // Connect handling here matches onReceive: stop SCO, then during a
                            // call hand the restart to BlueToothThread.
                            case BluetoothHeadset.STATE_CONNECTED:
                                _BlueToothConnectStatus = true;
                                enableBluetooth(0); // reset Bluetooth
                                if ((1 == isBluetoothAvailable()) && (_isPlaying == true))
                                {
                                    if(_APILEVEL >= 14 && !checkDevice_MODE_IN_COMMUNICATION())
                                        _audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                                    BlueToothThread bluetoothT=new BlueToothThread(); 
                                    bluetoothT.start();        
                                }
                                
                                syndicRoute = Type_BlueToothConnect;
                                Log.i(logTag, "BroadcastReceiver OS 3.0 BlueTooth is connected");
                                break;
                                
                            case BluetoothHeadset.STATE_DISCONNECTED:
                                if ((1 == isBluetoothAvailable()) || _startSco)
                                {
                                    enableBluetooth(0); // disable Bluetooth
                                }
                                _BlueToothConnectStatus = false;
                                _BlueToothInuseStatus = false;
                                syndicRoute = Type_BlueToothDisconnect;
                                Log.i(logTag, "BroadcastReceiver OS 3.0 BlueTooth is disconnected");
                            default:
                                break;
                        }
                    }
                    catch (Exception e)
                    {
                        return;
                    }
                }
            }
            else if (action.equals(BT_STAT_CHANGED))
            {
                if (_blueToothStatus)
                {
                    try
                    {
                        int state = intent.getIntExtra(BT_EXTRA, STATE_DISCONNECTED);
                        switch (state)
                        {
                            case BluetoothProfile.STATE_CONNECTED:
                                _BlueToothConnectStatus = true;
                                enableBluetooth(0); // reset Bluetooth
                                if ((1 == isBluetoothAvailable()) && (_isPlaying == true))
                                {
                                    if(_APILEVEL >= 14 && !checkDevice_MODE_IN_COMMUNICATION())
                                        _audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                                    
                                    _audioManager.setSpeakerphoneOn(false);

                                    try
                                    {
                                        Thread.sleep(500);
                                    }
                                    catch (InterruptedException e)
                                    {
                                        DoLog(e.getMessage());
                                    }
                                    
                                    enableBluetooth(1);
                                    
                                }
                                
                                syndicRoute = Type_BlueToothConnect;
                                Log.i(logTag, "BroadcastReceiver BlueTooth is connected");
                                break;
                                
                            case BluetoothHeadset.STATE_DISCONNECTED:
                                if ((1 == isBluetoothAvailable()) || _startSco)
                                {
                                    enableBluetooth(0); // disable Bluetooth
                                }
                                _BlueToothConnectStatus = false;
                                _BlueToothInuseStatus = false;
                                syndicRoute = Type_BlueToothDisconnect;
                                Log.i(logTag, "BroadcastReceiver BlueTooth is Disconnected ");
                            default:
                                break;
                        }
                    }
                    catch (Exception e)
                    {
                        return;
                    }
                }
            }
            else if (action.equals(Intent.ACTION_HEADSET_PLUG))
            {
                try
                {
                    if (intent.getIntExtra("state", 0) == 1)
                    {
                        notifyFlag = 1;
                        
                        if ((_APILEVEL >= 14) && !checkDevice_MODE_IN_COMMUNICATION())
                        {
                            // Same plug-in handling as onReceive; the device check is simply
                            // repeated inside the inner condition.
                            if ((_isPlaying == true) && (_isRecording == true) && !checkDevice_MODE_IN_COMMUNICATION())
                                _audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                        }
                        
                        if (_isPlaying && _blueToothStatus && (1 == isBluetoothAvailable()))
                        {
                            if (_APILEVEL < 14)
                            {
                                try
                                {
                                    Thread.sleep(500);
                                }
                                catch (InterruptedException e)
                                {
                                    DoLog(e.getMessage());
                                }
                            }
                            
                            enableBluetooth(0); // disable Bluetooth(sco)
                        }
                        
                        _audioManager.setSpeakerphoneOn(false);
                        
                        _HeadSetConnectStatus = true;
                        
                        syndicRoute = Type_HeadSetPlugIn;
                        Log.i(logTag, "BroadcastReceiver headset plugged in!");
                        
                    }
                    else
                    {
                        if (notifyFlag == 0)
                        {
                            return;
                        }
                        
                        if (_BlueToothConnectStatus && _blueToothStatus)
                        {
                            try
                            {
                                Thread.sleep(500);
                            }
                            catch (InterruptedException e)
                            {
                                DoLog(e.getMessage());
                            }
                            
                            enableBluetooth(1);
                        }
                        _HeadSetConnectStatus = false;
                        syndicRoute = Type_HeadSetPlugOut;
                        Log.i(logTag, "BroadcastReceiver headset plugged out!");
                    }
                }
                catch (Exception e)
                {
                    return;
                }
            }
            
            // As in onReceive, before initialization only a plug-in updates the stored route, and
            // nothing is sent.
            if (_JavaInitialized)
            {
                updateRouteStatusNow(syndicRoute);
            }
            else // Route Status OF Headset didn't received by Native
            {
        
                if (syndicRoute == Type_HeadSetPlugIn)
                    _RouteStatusNow = GetJavaRouteStatus();
            }
        }
    };
    
    /*
     * Waits, then routes the call audio to the Bluetooth headset.
     */
    public class BlueToothThread extends Thread
    {
        /**
         * Waits twice, 2000 ms each above API 14 (4 s in total) and 500 ms each otherwise, then
         * turns the speaker off and starts SCO. An interruption only shortens the wait.
         */
        @Override
        public void run()
        {
            try
            {
                if (_APILEVEL > 14)
                {
                    Thread.sleep(2000);
                }
                else
                {
                    Thread.sleep(500);
                }
            }
            catch (InterruptedException e)
            {
                DoLog(e.getMessage());
            }
            
            try
            {
                if (_APILEVEL > 14)
                {
                    Thread.sleep(2000);
                }
                else
                {
                    Thread.sleep(500);
                }
            }
            catch (InterruptedException e)
            {
                DoLog(e.getMessage());
            }
            
            _audioManager.setSpeakerphoneOn(false);

            enableBluetooth(1);
        }
    }
    
    /**
     * Static delegation to AudioDeviceEngine.
     */
    private static void setAndroidObjects(Context context, String loaderClass) { AudioDeviceEngine.setAndroidObjects(context, loaderClass); }
    
    public void setVision(String Device, int API_L, String model,String hardware) { AudioDeviceEngine.setVision(Device, API_L, model, hardware); }
    
    public void setSTBDev(int type) { AudioDeviceEngine.setSTBDev(type); }
    
    /**
     * Forwards an event code and its value, a route or 0, to AudioDeviceEngine.notifyRoute.
     */
    public void Notify(int NotifyType, int ret) { AudioDeviceEngine.notifyRoute(NotifyType, ret); }

    /**
     * Debug and error logging under one shared tag.
     */
    private void DoLog(String msg)
    {
    	Log.d(logTag, msg);
    	
    }
    
    private void DoLogErr(String msg)
    {
        Log.e(logTag, msg);
    }
}
