/*
 * Records usage and capability events, stores each as a Base64-encoded JSON body in a local table,
 * and uploads them in batches. A report call checks the server ability on the caller's thread,
 * then builds the JSON on a pool thread; doReport checks the account flag, bumps an in-memory
 * count, inserts the row, and sends once the count reaches the configured batch size.
 * sendSavedInfo sends stored events through ReportStatsDataRequester and records its requestId so
 * only one upload is in flight. onResponse and onNetWorkError accept only the reply matching that
 * id, delete the sent rows when errid is 0, and clear the id. The class also keeps connection
 * timing values set by other code.
 */
package com.huawei.reportstatistics.controller;

import android.text.TextUtils;

import com.huawei.common.res.LocService;
import com.huawei.concurrent.ThreadManager;
import com.huawei.contacts.ContactLogic;
import com.huawei.data.ExecuteResult;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.proxy.Proxy;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.reportstatistics.dao.EventReportDao;
import com.huawei.reportstatistics.data.CapabilityEventBase;
import com.huawei.reportstatistics.data.EventReport;
import com.huawei.reportstatistics.data.StatsEventBase;
import com.huawei.reportstatistics.maahandler.ReportStatsDataRequester;
import com.huawei.sharedprefer.AccountShare;
import com.huawei.utils.Base64;
import com.huawei.utils.StringUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter implements ReportStatsDataRequester.OnReportListener
{
    /**
     * Eagerly created singleton returned by getIns.
     */
    private static EventReporter reporter = new EventReporter();
    
    private final EventReportDao reportDao;
    
    /**
     * Cached count of stored events, guarded by this; a value of 0 or less means it must be
     * reloaded from the table.
     */
    private int number = 0;
    
    /**
     * Id of the upload in flight, guarded by this; 0 means none is pending.
     */
    private int requestId = 0;
    
    /**
     * This and the timing fields below are plain, unsynchronized values that callers set; this
     * class only stores them and reads five of them in getReportInfos.
     */
    private long sendLoginRequest;

    private long sendKeyExchange;

    private long dnsDuration;

    private long tcpDuration;
    
    private long searchBusTime;
    
    private long sendRoamingTime;
    
    private long sendCheckVersion;
    
    private long sendGetTopic;
    
    /**
     * Map keys used by getReportInfos.
     */
    public static final String SEND_KEY_EXCHANGE = "sendKeyExchange";

    public static final String DNS_DURATION = "dnsDuration";

    public static final String TCP_DURATION = "tcpDuration";

    public static final String SEND_CHECK_VERSION = "sendCheckVersion";

    public static final String SEND_LOGIN_REQUEST = "sendLoginRequest";

    private EventReporter()
    {
        reportDao = new EventReportDao();
    }

    public long getSendKeyExchange()
    {
        return sendKeyExchange;
    }

    public void setSendKeyExchange(long sendKeyExchange)
    {
        this.sendKeyExchange = sendKeyExchange;
    }

    public long getSendLoginRequest()
    {
        return sendLoginRequest;
    }

    public void setSendLoginRequest(long sendLoginRequest)
    {
        this.sendLoginRequest = sendLoginRequest;
    }

    public static EventReporter getIns()
    {
        return reporter;
    }
    
    /**
     * Same as the three-argument form with an empty customInfo.
     */
    public void report(final StatsEventBase eventId, final String pageName)
    {
        report(eventId, pageName, "");
    }

    /**
     * Report
     * 
     * @param eventId event ID
     * @param pageName PAGE Name
     * @param customInfo other info
     */
    public void report(final StatsEventBase eventId, final String pageName, final String customInfo)
    {
        // If the JSON cannot be built (null or empty), the event is dropped and nothing is stored.
        if (!ContactLogic.getIns().getAbility().isEventNotifyServer())
        {
            Logger.debug("eSpaceService", "not have ability.");
            return;
        }
        ThreadManager.getInstance().addToFixedThreadPool(new Runnable()
        {
            
            @Override
            public void run()
            {
                String statsJson = ErHandler.buildStatsJson(eventId, pageName, customInfo);
                if (!TextUtils.isEmpty(statsJson))
                {
                    doReport(statsJson, ErHandler.CLICK_JSON_TYPE);
                }
            }
        });
        
    }
    
    /**
     * The duration is written into the JSON as a decimal string.
     */
    public void report(final CapabilityEventBase eventId, final long duration, final String customInfo)
    {
        if (!ContactLogic.getIns().getAbility().isEventNotifyServer())
        {
            Logger.debug("eSpaceService", "not have ability.");
            return;
        }
        ThreadManager.getInstance().addToFixedThreadPool(new Runnable()
        {
            
            @Override
            public void run()
            {
                String capabilityJson = ErHandler.buildCapabilityJson(eventId, duration, customInfo);
                if (!TextUtils.isEmpty(capabilityJson))
                {
                    doReport(capabilityJson, ErHandler.CAPABILITY_JSON_TYPE);
                }
            }
        });
    }
    
    private boolean isNeedSendInConfigFile()
    {
        return AccountShare.getIns().getNeedReportToServer();
    }
    
    /**
     * Returns whatever the persisted write reports.
     */
    public boolean setNeedSendToConfigFile(boolean sendFlag)
    {
        Logger.info("eSpaceService", "set NeedSendToConfigFile = " + sendFlag);
        return AccountShare.getIns().setNeedReportToServer(sendFlag);
    }
    
    /**
     * Runs on a pool thread; the count is bumped before the insert, and the threshold is checked
     * after both.
     */
    private void doReport(String stateJson, int jsonType)
    {
        if (!isNeedSendInConfigFile())
        {
            Logger.debug("eSpaceService", "isNeedSendInConfigFile is false");
            return;
        }
        addNumber();
        insertInfo(ErHandler.makeEventReport(stateJson, jsonType));
        if (isNeedSend())
        {
            sendSavedInfo();
        }
    }
    
    /**
     * Example: with number 0 and 4 rows already stored, it loads 4 and increments to 5, counting
     * the event doReport is about to insert.
     */
    private synchronized void addNumber()
    {
        if (number <= 0)
        {
            number = reportDao.queryEventCount();
        }
        ++number;
    }
    
    /**
     * The count can drop to 0 or below, which makes the next addNumber reload it from the table.
     */
    private synchronized void delNumber(int count)
    {
        number -= count;
    }
    
    /**
     * Being synchronized, a reply handled in onResponse on another thread waits until requestId is
     * assigned here, so it cannot be dropped as a mismatch.
     */
    private synchronized void sendSavedInfo()
    {
        if (!LocService.isRequestAble())
        {
            return;
        }
        if (requestId != 0)
        {
            Logger.debug("eSpaceService", "requesting.");
            return;
        }
        // At most this many stored events form one batch, the same value that triggers sending.
        int count = ErHandler.getReportCount();
        Logger.debug("eSpaceService", "count#" + count);
        List<EventReport> original = reportDao.queryLastestEvent(count);
        if (original == null || original.isEmpty())
        {
            Logger.debug("eSpaceService", "not have report events.");
            return;
        }
        // The batch is handed to the requester with this listener, and the same list comes back in
        // onResponse for deletion.
        ReportStatsDataRequester dataRequester = new ReportStatsDataRequester(this, original);
        ExecuteResult execute = dataRequester.sendRequest();
        // On a failed send requestId stays 0, so the next doReport that reaches the threshold
        // tries again.
        if (execute.isResult())
        {
            requestId = execute.getId();
        }
    }
    
    /**
     * Deletes the rows and lowers the cached count by the batch size; empty or null input does
     * nothing.
     */
    public void delete(List<EventReport> original)
    {
        if (original == null || original.isEmpty())
        {
            return;
        }
        reportDao.delete(original);
        delNumber(original.size());
    }
    
    /**
     * Whether the saved events need to be sent
     * 
     * @return true if the saved event count reached the report count
     */
    private boolean isNeedSend()
    {
        // The batch size is read outside the lock; e.g. with 20, sending starts once number
        // reaches 20, and with 0 every event triggers it.
        int count = ErHandler.getReportCount();
        synchronized (this)
        {
            return number >= count;
        }
    }
    
    private void insertInfo(EventReport info)
    {
        // Only a positive DAO id is written back to the event object.
        int id = reportDao.insert(info);
        if (id > 0)
        {
            info.setId(id);
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void onResponse(BaseMsg response, List<EventReport> original)
    {
        // Replies whose id differs from requestId, such as one arriving after clear, are ignored.
        if (response == null)
        {
            return;
        }
        synchronized (this)
        {
            if (response.id() != requestId)
            {
                return;
            }
            // Only errid 0 deletes the batch; any other code keeps the rows for a later upload,
            // while requestId is still reset.
            if (response.errid() == 0)
            {
                Logger.debug("eSpaceService", "error response.");
                delete(original);
            }
            requestId = 0;
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void onNetWorkError(BaseMsg response, List<EventReport> original)
    {
        // Network errors take the same path as normal replies.
        onResponse(response, original);
    }
    
    /**
     * Forgets the pending upload so sendSavedInfo can start another; a late reply for the old id
     * then no longer matches.
     */
    public synchronized void clear()
    {
        requestId = 0;
    }

    public long getSearchBusTime()
    {
        return searchBusTime;
    }

    public void setSearchBusTime(long searchBusTime)
    {
        this.searchBusTime = searchBusTime;
    }

    public long getSendRoamingTime()
    {
        return sendRoamingTime;
    }

    public void setSendRoamingTime(long sendRoamingTime)
    {
        this.sendRoamingTime = sendRoamingTime;
    }

    public long getSendCheckVersion()
    {
        return sendCheckVersion;
    }

    public void setSendCheckVersion(long sendCheckVersion)
    {
        this.sendCheckVersion = sendCheckVersion;
    }

    public long getDnsDuration()
    {
        return dnsDuration;
    }

    public void setDnsDuration(long dnsDuration)
    {
        this.dnsDuration = dnsDuration;
    }

    public long getTcpDuration()
    {
        return tcpDuration;
    }

    public void setTcpDuration(long tcpDuration)
    {
        this.tcpDuration = tcpDuration;
    }

    public long getSendGetTopic()
    {
        return sendGetTopic;
    }

    public void setSendGetTopic(long sendGetTopic)
    {
        this.sendGetTopic = sendGetTopic;
    }
    /**
     * Builds a new map on each call with five timing values; searchBusTime, sendRoamingTime and
     * sendGetTopic are not included.
     */
    public Map<String, Long> getReportInfos()
    {
        Map<String, Long> reportInfos = new HashMap<>();
        reportInfos.put(DNS_DURATION, dnsDuration);
        reportInfos.put(TCP_DURATION, tcpDuration);
        reportInfos.put(SEND_KEY_EXCHANGE, sendKeyExchange);
        reportInfos.put(SEND_CHECK_VERSION, sendCheckVersion);
        reportInfos.put(SEND_LOGIN_REQUEST, sendLoginRequest);
        return reportInfos;
    }
    
    /**
     * Builds the stored event bodies and reads the batch size.
     */
    static final class ErHandler
    {
        private static final String DIVIDER = "_";
        
        private static final int RANDOM_STRING_LENGTH = 6;
        
        /**
         * Type codes stored on each EventReport to tell a stats body from a capability body.
         */
        private static final int CLICK_JSON_TYPE = 1;
        
        private static final int CAPABILITY_JSON_TYPE = 2;
        
        private ErHandler()
        {
        }
        
        /**
         * Read on every call, so a changed batch size takes effect on the next event.
         */
        static int getReportCount()
        {
            return ContactLogic.getIns().getMyOtherInfo().getReportCount();
        }

        /**
         * Encapsulation report event
         * 
         * @param stateJson encoded event body
         * @param jsonType event type
         * @return EventReport
         */
        static EventReport makeEventReport(String stateJson, int jsonType)
        {
            // The id stays unset until insertInfo stores it.
            EventReport mEventReport = new EventReport();
            mEventReport.setEventReportType(jsonType);
            mEventReport.setEventReportBody(stateJson);
            return mEventReport;
        }

        /**
         * Encapsulation json string for server
         * 
         * @param eventId 
         * @param pageName 
         * @param customInfo 
         * @return Base64 encoded json string, or null on failure
         */
        static String buildStatsJson(final StatsEventBase eventId, final String pageName,
                final String customInfo)
        {
            // Produces {sessionID, event: {eventID, timestamp, customInfo, page: {pageName,
            // pageID, level}}}, then Base64 of its UTF-8 bytes.
            JSONObject result = new JSONObject();
            JSONObject eventObject = new JSONObject();
            JSONObject pageObject = new JSONObject();
            try
            {
                String curTime = Long.toString(System.currentTimeMillis());
                pageObject.put("pageName", pageName);
                // Example: pageName "home" at time 12345 gives "home_12345_" followed by six
                // random characters.
                pageObject.put("pageID",
                        pageName + DIVIDER + curTime + DIVIDER
                                + StringUtil.getRandomString(RANDOM_STRING_LENGTH));
                pageObject.put("level", eventId.getLevel());
                eventObject.put("eventID", eventId.toString());
                eventObject.put("timestamp", curTime);
                eventObject.put("customInfo", customInfo);
                eventObject.put("page", pageObject);
                result.put("sessionID", Proxy.sessionidString());
                result.put("event", eventObject);
            }
            catch (JSONException e)
            {
                Logger.debug("eSpaceService", e.toString());
                return null;
            }
            // UTF-8 is a charset every Java platform must support, so a null result in practice
            // comes from the JSON branch.
            String jsonString = result.toString();
            Logger.debug("eSpaceService", "event = " + eventObject.toString());
            try
            {
                return Base64.encode(jsonString.getBytes("UTF-8"));
            }
            catch (UnsupportedEncodingException e)
            {
                Logger.error("eSpaceService", e);
            }
            return null;
        }
        
        static String buildCapabilityJson(CapabilityEventBase eventId, long duration, String customInfo)
        {
            // Produces {sessionID, event: {eventID, network, timestamp, customInfo, duration}},
            // encoded the same way; e.g. duration 250 becomes "250".
            JSONObject result = new JSONObject();
            JSONObject eventObject = new JSONObject();
            try
            {
                String curTime = Long.toString(System.currentTimeMillis());
                eventObject.put("eventID", eventId.toString());
                eventObject.put("network", DeviceManager.getNetworkType());
                eventObject.put("timestamp", curTime);
                eventObject.put("customInfo", customInfo);
                eventObject.put("duration", Long.toString(duration));
                result.put("sessionID", Proxy.sessionidString());
                result.put("event", eventObject);
            }
            catch (JSONException e)
            {
                Logger.debug("eSpaceService", e.toString());
                return null;
            }
            String jsonString = result.toString();
            Logger.debug("eSpaceService", eventObject.toString());
            try
            {
                return Base64.encode(jsonString.getBytes("UTF-8"));
            }
            catch (UnsupportedEncodingException e)
            {
                Logger.error("eSpaceService", e);
            }
            return null;
        }
    }
}
