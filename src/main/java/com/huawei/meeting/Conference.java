/*
 * Holds one lazily created shared object that gathers SDK settings, turns them into XML request
 * strings for initialization, ping and tunnel start-up, and routes event callbacks to listeners
 * registered by integer handle. Setters such as setDpi, setLogLevel, setPath and setCaneraName
 * only store values, which initSDK or initSDK2 read when building the init XML, so they must run
 * first. initSDK2 also starts a repeating timer and a static Handler that drives heart beats
 * through the ConfInstance given to setConfInstance. exitSDK2 tears these down before releasing
 * all conferences through ConferenceEngine. Incoming events arrive either broadcast through
 * callback or addressed by handle through multicallback.
 */
package com.huawei.meeting;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.huawei.conference.Callback;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;

public class Conference
{
    /**
     * The handler built in initSDK2 and exitSDK2 both call through this field; it stays null until
     * setConfInstance is called.
     */
    private ConfInstance conf;
    /**
     * Listeners keyed by conference handle; callback visits all of them while multicallback picks
     * one. A second addCallback with the same handle replaces the earlier listener.
     */
    Map<Integer, IConfCallback> callbackMap;
    /**
     * Both default to 260 in the constructor and are copied into the init XML as dev_dpi_x and
     * dev_dpi_y.
     */
    private float devXDpi,  devYDpi;
    /**
     * All start empty and stay empty in the init XML unless setPath or setCaneraName runs before
     * initSDK or initSDK2.
     */
    private String logPath,  tempPath,  backCameraName,  frontCameraName;
    private PingCallback pingCB;
    /**
     * Both default to 1; setLogLevel only stores them for the next init XML, while
     * setLogLevelDynamic also hands them to confLogConfig.
     */
    private int mediaLogLevel,  sdkLogLevel;
    /**
     * Created only by initSDK2, which schedules ConferenceTimeTask on it; exitSDK2 cancels both
     * and sets them to null.
     */
    public Timer Conferencetimer;
    public MyTask ConferenceTimeTask;
    /**
     * Public and static; each message it handles triggers conf.confHeartBeat(). It is null until
     * initSDK2 runs and again after exitSDK2.
     */
    public static Handler mConferenceheartBeatHandler;
    /**
     * Created on the first getInstance call and then kept for the life of the class.
     */
    private static Conference instance = null;
    /**
     * Static switch set by OpenLogPrint; it starts off.
     */
    static boolean IsOpenLogPrint = false;

    /**
     * Private, so instances come only from getInstance; it fills the defaults that the init XML
     * uses when no setter runs.
     */
    private Conference()
    {
        conf = null;
        devXDpi = 260F;
        devYDpi = 260F;
        sdkLogLevel = 1;
        mediaLogLevel = 1;
        callbackMap = new HashMap();
        pingCB = null;
        logPath = "";
        tempPath = "";
        frontCameraName = "";
        backCameraName = "";
    }

    /**
     * Returns the single shared object, creating it on first use.
     */
    public static Conference getInstance()
    {
        if(instance == null)
            instance = new Conference();
        return instance;
    }

    public void setConfInstance(ConfInstance confinstance)
    {
        conf = confinstance;
    }

    public void setPingCallback(PingCallback pingcallback)
    {
        pingCB = pingcallback;
    }

    public void addCallback(int handle, IConfCallback iconfcallback)
    {
        callbackMap.put(Integer.valueOf(handle), iconfcallback);
    }

    /**
     * Removing an unknown handle does nothing; after removal, events that multicallback receives
     * for that handle are dropped.
     */
    public void removeCallback(int handle)
    {
        callbackMap.remove(Integer.valueOf(handle));
    }

    public void OpenLogPrint(boolean enable)
    {
        IsOpenLogPrint = enable;
    }

    /**
     * Fans one event out to every registered listener in HashMap order, which is not defined,
     * skipping null entries that addCallback may have stored.
     */
    public void callback(int msgType, int result, long param, String text, byte data[])
    {
        for(Iterator iterator = callbackMap.values().iterator(); iterator.hasNext();)
        {
            IConfCallback iconfcallback = (IConfCallback)iterator.next();
            if(iconfcallback != null)
                iconfcallback.confMsgNotify(msgType, result, param, text, data);
        }

    }

    public void multicallback(int handle, int msgType, int result, long param, String text, byte data[])
    {
        // the native side passes an unsigned 32-bit value
        long unsignedParam = param;
        // Maps a negative long back to its unsigned 32-bit value by adding 2^32; for example -1
        // becomes 4294967295 and -2 becomes 4294967294, while 5 stays 5.
        if(param < 0L)
            unsignedParam = param + 0x100000000L;
        // An unknown handle finds no listener, and the event is dropped.
        IConfCallback iconfcallback = callbackMap.get(Integer.valueOf(handle));
        if(iconfcallback != null)
            iconfcallback.confMsgNotify(msgType, result, unsignedParam, text, data);
    }

    /**
     * Forwards ping results to the single listener from setPingCallback; nothing happens before
     * one is set.
     */
    public void pingcallback(int result, String ipAddress, int param1, int param2, int param3, int param4)
    {
        if(pingCB != null)
            pingCB.pingMsgNotify(result, ipAddress, param1, param2, param3, param4);
    }

    /**
     * Reads only the first count entries of ipList, so count must not exceed its length; the
     * result of confPingRequest is returned unchanged.
     */
    public int pingIpList(String ipList[], int count, int useTls, int timeOut)
    {
        StringBuilder stringbuilder = new StringBuilder(120);
        stringbuilder.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>").append("<MSG type=\"PingIpList\">").append("<version>0</version>");
        String ipAddrs = "";
        // Each address is followed by a semicolon, so ipList {"a", "b"} with count 2 gives "a;b;",
        // and count 0 gives an empty ipaddrs element.
        for(int index = 0; index < count; index++)
        {
            ipAddrs = (new StringBuilder()).append(ipAddrs).append(ipList[index]).toString();
            ipAddrs = (new StringBuilder()).append(ipAddrs).append(";").toString();
        }

        stringbuilder.append("<ipaddrs>").append(ipAddrs).append("</ipaddrs>").append("<count>").append(count).append("</count>").append("<UseTls>").append(useTls).append("</UseTls>").append("<dwTimeOut>").append(timeOut).append("</dwTimeOut>").append("</MSG>");
        return confPingRequest(stringbuilder.toString());
    }

    /**
     * Stored for the init XML and returned by getDevXdpi and getDevYdpi; changing them after init
     * does not resend them.
     */
    public void setDpi(float xDpi, float yDpi)
    {
        devXDpi = xDpi;
        devYDpi = yDpi;
    }

    public void setLogLevel(int mediaLevel, int sdkLevel)
    {
        mediaLogLevel = mediaLevel;
        sdkLogLevel = sdkLevel;
    }

    /**
     * Unlike setLogLevel, this also pushes the new levels through confLogConfig at once, besides
     * storing them for a later init.
     */
    public void setLogLevelDynamic(int mediaLevel, int sdkLevel)
    {
        mediaLogLevel = mediaLevel;
        sdkLogLevel = sdkLevel;
        confLogConfig(mediaLogLevel, sdkLogLevel);
    }

    /**
     * Stored only; the directories reach the init XML built by the next initSDK or initSDK2.
     */
    public void setPath(String logDir, String tempDir)
    {
        logPath = logDir;
        tempPath = tempDir;
    }

    /**
     * The argument order puts the back camera name first and the front camera name second.
     */
    public void setCaneraName(String backName, String frontName)
    {
        frontCameraName = frontName;
        backCameraName = backName;
    }

    /**
     * Builds the init XML from the stored fields, plus devType and selfThread written as 1 or 0,
     * then passes it to confInit; conf_mode is fixed at 0 here.
     */
    public void initSDK(boolean selfThread, int devType)
    {
        StringBuilder stringbuilder = new StringBuilder(120);
        stringbuilder.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>").append("<MSG type = \"initSDK\">").append("<version>0</version>").append("<os_type>5</os_type>").append((new StringBuilder()).append("<dev_type>").append(devType).append("</dev_type>").toString()).append((new StringBuilder()).append("<SelfThread>").append(((selfThread) ? 1 : 0)).append("</SelfThread>").toString()).append((new StringBuilder()).append("<dev_dpi_x>").append(devXDpi).append("</dev_dpi_x>").toString()).append((new StringBuilder()).append("<dev_dpi_y>").append(devYDpi).append("</dev_dpi_y>").toString()).append((new StringBuilder()).append("<media_log_level>").append(mediaLogLevel).append("</media_log_level>").toString()).append((new StringBuilder()).append("<sdk_log_level>").append(sdkLogLevel).append("</sdk_log_level>").toString()).append((new StringBuilder()).append("<log_path>").append(logPath).append("</log_path>").toString()).append((new StringBuilder()).append("<temp_path>").append(tempPath).append("</temp_path>").toString()).append((new StringBuilder()).append("<camera_back>").append(backCameraName).append("</camera_back>").toString()).append((new StringBuilder()).append("<camera_front>").append(frontCameraName).append("</camera_front>").toString()).append("<conf_mode>0</conf_mode>").append("</MSG>");
        confInit(stringbuilder.toString());
    }

    /**
     * Sends the same init XML as initSDK, then sets up the periodic timer and the heart-beat
     * handler that exitSDK2 later stops.
     */
    public void initSDK2(boolean selfThread, int devType)
    {
        StringBuilder stringbuilder = new StringBuilder(120);
        stringbuilder.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>").append("<MSG type = \"initSDK\">").append("<version>0</version>").append("<os_type>5</os_type>").append((new StringBuilder()).append("<dev_type>").append(devType).append("</dev_type>").toString()).append((new StringBuilder()).append("<SelfThread>").append(((selfThread) ? 1 : 0)).append("</SelfThread>").toString()).append((new StringBuilder()).append("<dev_dpi_x>").append(devXDpi).append("</dev_dpi_x>").toString()).append((new StringBuilder()).append("<dev_dpi_y>").append(devYDpi).append("</dev_dpi_y>").toString()).append((new StringBuilder()).append("<media_log_level>").append(mediaLogLevel).append("</media_log_level>").toString()).append((new StringBuilder()).append("<sdk_log_level>").append(sdkLogLevel).append("</sdk_log_level>").toString()).append((new StringBuilder()).append("<log_path>").append(logPath).append("</log_path>").toString()).append((new StringBuilder()).append("<temp_path>").append(tempPath).append("</temp_path>").toString()).append((new StringBuilder()).append("<camera_back>").append(backCameraName).append("</camera_back>").toString()).append((new StringBuilder()).append("<camera_front>").append(frontCameraName).append("</camera_front>").toString()).append("<conf_mode>0</conf_mode>").append("</MSG>");
        confInit(stringbuilder.toString());
        Conferencetimer = new Timer();
        ConferenceTimeTask = new MyTask();
        // The task first runs 200 ms after scheduling and then every 50 ms on the timer's own
        // thread.
        Conferencetimer.schedule(ConferenceTimeTask, 200L, 50L);
        // The no-argument Handler binds to the calling thread's Looper, so initSDK2 must run on a
        // thread that has one, and its messages are handled on that thread.
        mConferenceheartBeatHandler = new Handler() {

            @Override
            public void handleMessage(Message message)
            {
                super.handleMessage(message);
                // Uses the conf field, so setConfInstance must have run before the first message
                // arrives.
                conf.confHeartBeat();
            }
        };
    }

    /**
     * Unlike the init XML, conf_mode is 1 here, and isvKey is not written into the XML but passed
     * to confInitIsv beside it.
     */
    public void initIsv(String isvAccount, String isvKey, String rsaDir)
    {
        StringBuilder stringbuilder = new StringBuilder(120);
        stringbuilder.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>").append("<MSG type = \"initIsv\">").append("<version>0</version>").append((new StringBuilder()).append("<isv_account>").append(isvAccount).append("</isv_account>").toString()).append((new StringBuilder()).append("<rsa_dir>").append(rsaDir).append("</rsa_dir>").toString()).append("<conf_mode>1</conf_mode>").append("</MSG>");
        confInitIsv(stringbuilder.toString(), isvKey);
    }

    /**
     * Unlike exitSDK2, this leaves any timer, task and heart-beat handler from initSDK2 in place,
     * so initSDK pairs with exitSDK and initSDK2 with exitSDK2.
     */
    public void exitSDK()
    {
        confUnInit();
    }

    /**
     * Stops the timer and its task, resets the handle through conf.setconfHandle(0) and drops the
     * static handler before releasing everything through confUnInit; conf must be set, or the
     * reset throws a NullPointerException.
     */
    public void exitSDK2()
    {
        // Each null check lets this part run even when initSDK2 never created the timer or task.
        if(Conferencetimer != null)
        {
            Conferencetimer.cancel();
            Conferencetimer = null;
            System.out.printf("Conferencetimer.cancel\n", new Object[0]);
        }
        if(ConferenceTimeTask != null)
        {
            ConferenceTimeTask.cancel();
            ConferenceTimeTask = null;
            System.out.printf("Conferencetimer.cancel\n", new Object[0]);
        }
        conf.setconfHandle(0);
        mConferenceheartBeatHandler = null;
        confUnInit();
    }

    /**
     * This overload fixes the library name, work directory and local address in the XML; only the
     * server, tunnel mode and credentials come from the caller.
     */
    public int Svn_Start(String serverUrl, int serverPort, int tunnelMode, String userName, String password)
    {
        StringBuilder stringbuilder = new StringBuilder(120);
        stringbuilder.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>").append("<MSG type = \"Svn_Start\">").append("<version>0</version>").append("<utf8ShareLibName>libsvnapi.so</utf8ShareLibName>").append("<androidWorkDir>/mnt/sdcard</androidWorkDir>").append("<ulLocalAddress>0</ulLocalAddress>").append((new StringBuilder()).append("<acServerURL>").append(serverUrl).append("</acServerURL>").toString()).append((new StringBuilder()).append("<usServerPort>").append(serverPort).append("</usServerPort>").toString()).append((new StringBuilder()).append("<usTunnelMode>").append(tunnelMode).append("</usTunnelMode>").toString()).append((new StringBuilder()).append("<acUserName>").append(userName).append("</acUserName>").toString()).append((new StringBuilder()).append("<acPassword>").append(password).append("</acPassword>").toString()).append("</MSG>");
        return confStartSvnNet(stringbuilder.toString());
    }

    /**
     * Every element value comes from the caller, including the library name, the local address as
     * a long, the CA and the verify mode; the XML goes to confStartStgNet.
     */
    public int Stg_Start(String shareLibName, long localAddress, String serverUrl, int serverPort, String userName, String password, int tunnelMode, String proxyUrl, 
            int proxyPort, String proxyUserName, String proxyPassword, String ca, int verifyMode)
    {
        StringBuilder stringbuilder = new StringBuilder(120);
        stringbuilder.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>").append("<MSG type = \"Stg_Start\">").append("<version>0</version>").append((new StringBuilder()).append("<utf8ShareLibName>").append(shareLibName).append("</utf8ShareLibName>").toString()).append((new StringBuilder()).append("<ulLocalAddress>").append(localAddress).append("</ulLocalAddress>").toString()).append((new StringBuilder()).append("<acServerURL>").append(serverUrl).append("</acServerURL>").toString()).append((new StringBuilder()).append("<usServerPort>").append(serverPort).append("</usServerPort>").toString()).append((new StringBuilder()).append("<acUserName>").append(userName).append("</acUserName>").toString()).append((new StringBuilder()).append("<acPassword>").append(password).append("</acPassword>").toString()).append((new StringBuilder()).append("<usTunnelMode>").append(tunnelMode).append("</usTunnelMode>").toString()).append((new StringBuilder()).append("<acProxyUrl>").append(proxyUrl).append("</acProxyUrl>").toString()).append((new StringBuilder()).append("<usProxyPort>").append(proxyPort).append("</usProxyPort>").toString()).append((new StringBuilder()).append("<acProxyUserName>").append(proxyUserName).append("</acProxyUserName>").toString()).append((new StringBuilder()).append("<acProxyPassword>").append(proxyPassword).append("</acProxyPassword>").toString()).append((new StringBuilder()).append("<ca>").append(ca).append("</ca>").toString()).append((new StringBuilder()).append("<verifymode>").append(verifyMode).append("</verifymode>").toString()).append("</MSG>");
        return confStartStgNet(stringbuilder.toString());
    }

    /**
     * Uses the same message type as the five-argument overload, but drops the fixed library, work
     * directory and local address elements and adds proxy URL, port, type, credentials and domain.
     */
    public int Svn_Start(String serverUrl, int serverPort, int tunnelMode, String userName, String password, String proxyUrl, int proxyPort, 
            int proxyType, String proxyUserName, String proxyPassword, String proxyDomain)
    {
        StringBuilder stringbuilder = new StringBuilder(120);
        stringbuilder.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>").append("<MSG type = \"Svn_Start\">").append("<version>0</version>").append((new StringBuilder()).append("<acServerURL>").append(serverUrl).append("</acServerURL>").toString()).append((new StringBuilder()).append("<usServerPort>").append(serverPort).append("</usServerPort>").toString()).append((new StringBuilder()).append("<usTunnelMode>").append(tunnelMode).append("</usTunnelMode>").toString()).append((new StringBuilder()).append("<acUserName>").append(userName).append("</acUserName>").toString()).append((new StringBuilder()).append("<acPassword>").append(password).append("</acPassword>").toString()).append((new StringBuilder()).append("<acProxyUrl>").append(proxyUrl).append("</acProxyUrl>").toString()).append((new StringBuilder()).append("<usProxyPort>").append(proxyPort).append("</usProxyPort>").toString()).append((new StringBuilder()).append("<usProxyType>").append(proxyType).append("</usProxyType>").toString()).append((new StringBuilder()).append("<acProxyUserName>").append(proxyUserName).append("</acProxyUserName>").toString()).append((new StringBuilder()).append("<acProxyPassword>").append(proxyPassword).append("</acProxyPassword>").toString()).append((new StringBuilder()).append("<acProxyDomain>").append(proxyDomain).append("</acProxyDomain>").toString()).append("</MSG>");
        return confStartSvnNet(stringbuilder.toString());
    }

    public int Svn_Stop()
    {
        return confStopSvnNet();
    }

    public void Svn_SetState(int state)
    {
        confSetSvnNetState(state);
    }

    public float getDevXdpi()
    {
        return devXDpi;
    }

    public float getDevYdpi()
    {
        return devYDpi;
    }

    /**
     * Drops the result of confHeartBeat; callers that need it call confHeartBeat directly.
     */
    public void confereceHeartBeat(int handle)
    {
        confHeartBeat(handle);
    }

    /**
     * Passes straight through to ConferenceEngine.handleMsg and returns its result.
     */
    public int confHandleMsg(int handle, int msgId, String param, byte data[]) { return ConferenceEngine.handleMsg(handle, msgId, param, data); }

    public int confHeartBeat(int handle) { return ConferenceEngine.heartBeat(handle); }

    private int confInit(String xml) { return 0; }

    private int confInitIsv(String xml, String key) { return 0; }

    private int confLogConfig(int mediaLevel, int sdkLevel) { return 0; }

    public int confMultiNew(MultiCallback multicallback, String param, int handle, byte data[]) { return ConferenceEngine.newConf(param, data); }

    public int confNew(Callback callback, String param, byte data[]) { return ConferenceEngine.newConf(param, data); }

    public int confPingRequest(String xml) { return ConferenceEngine.ping(xml); }

    /**
     * Delegates to ConferenceEngine.release for one handle; confUnInit instead calls
     * ConferenceEngine.releaseAll, which both exitSDK paths reach.
     */
    public int confRelease(int handle) { return ConferenceEngine.release(handle); }

    public int confRenderDraw(int handle, int componentId, float scale, int width, int height, int flags) { return 0; }

    public int confRenderInit() { return 0; }

    public int confRenderPreDraw(int handle, int componentId, float scale, int width, int height) { return 0; }

    public int confRenderResize(int handle, int componentId, int width, int height) { return 0; }

    public int confSetSvnNetState(int state) { return 0; }

    public int confStartStgNet(String xml) { return -1; }

    public int confStartSvnNet(String xml) { return -1; }

    public int confStopStgNet() { return 0; }

    public int confStopSvnNet() { return 0; }

    private int confUnInit() { return ConferenceEngine.releaseAll(); }

    // Looks for NEON support in the CPU features listed by /proc/cpuinfo.
    private static boolean getNeon()
    {
        boolean hasNeon = false;
        FileReader filereader = null;
        BufferedReader bufferedreader = null;
        try
        {
            filereader = new FileReader("/proc/cpuinfo");
            bufferedreader = new BufferedReader(filereader, 1024);
            String line;
            while((line = bufferedreader.readLine()) != null)
            {
                String lowerLine = line.toLowerCase();
                if(lowerLine.contains("neon") && lowerLine.contains("features"))
                    hasNeon = true;
            }
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
        finally
        {
            if(bufferedreader != null)
                try
                {
                    bufferedreader.close();
                }
                catch(IOException ioexception1)
                {
                    ioexception1.printStackTrace();
                }
            if(filereader != null)
                try
                {
                    filereader.close();
                }
                catch(IOException ioexception2) { }
        }
        return hasNeon;
    }

    public int setAndroidObjects(Context context) { return 0; }

    /**
     * Runs once at class load, leaving the static handler null until initSDK2 assigns it.
     */
    static 
    {
        mConferenceheartBeatHandler = null;
    }
}
