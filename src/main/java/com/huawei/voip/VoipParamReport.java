/*
 * Gathers voice quality samples for one call (MOS, packet loss, delay, jitter) parsed from tagged
 * strings, averages them, and sends the result as a call report through the service proxy. A
 * caller builds an object with the two parties, feeds samples through the save and add methods,
 * and calls reportData at the end; a MOS sample below the configured threshold also triggers a
 * report at once. Sent reports wait in a static map keyed by request id until the listener set up
 * in the static initializer passes the response to handleReportResult.
 */
package com.huawei.voip;

import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.contacts.ContactLogic;
import com.huawei.data.ExecuteResult;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.unifiedmessage.CallReportData;
import com.huawei.device.DeviceManager;
import com.huawei.msghandler.callas.CallReportRequester;
import com.huawei.service.EspaceService;
import com.huawei.service.ServiceProxy;
import com.huawei.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class VoipParamReport extends CallReportData
{
    /**
     * 已发送、等待服务器响应的上报数据，按请求id保存
     */
    private static final Map<Integer, CallReportData> reportMap = new HashMap<Integer, CallReportData>();
    
    static
    {
        // Runs when the class is first initialized, so the listener is in place before any report
        // from this class can be sent.
        CallReportRequester.Invoker.instance()
                .setOnReportListener(new OnVoipReportListener());
    }
    
    private static final class OnVoipReportListener implements
            CallReportRequester.OnReportListener
    {
        
        @Override
        public void onReportSuccess(BaseResponseData responseData)
        {
            // Success maps to 1 and failure to -1, and handleReportResult treats any value other
            // than 1 as a failure.
            handleReportResult(1, responseData);
        }
        
        @Override
        public void onReportFail(BaseResponseData responseData)
        {
            handleReportResult(-1, responseData);
        }
        
    }
    
    public static void reportData(VoipParamReport data)
    {
        if (null == data)
        {
            return;
        }
        
        // The averages overwrite the inherited fields each time, so a report sent early by addMos
        // and a later one both cover all samples so far; for example, MOS samples 4.0 and 3.0 give
        // 3.5. Times are whole seconds since the epoch.
        data.setMos(data.averageMos());
        data.setDelay(data.averageDelay());
        data.setLost(data.averageLost());
        data.setJitter(data.averageJitter());
        data.setEndTime((int)(System.currentTimeMillis() / 1000));
        
        reportCallData(data);
    }
    
    private static void reportCallData(CallReportData data)
    {
        EspaceService service = EspaceService.getService();
        // Without a running service the report is dropped and nothing is recorded.
        if (null == service)
        {
            return;
        }
        
        ServiceProxy proxy = service.getServiceProxy();
        if (null == proxy)
        {
            delayReportData(data);
            return;
        }
        
        ExecuteResult result = proxy.callReport(data);
        // Only accepted requests are tracked, keyed by the id that the response later carries as
        // its base id.
        if (result.isResult())
        {
            reportMap.put(result.getId(), data);
        }
    }
    
    private static void delayReportData(CallReportData data)
    {
        // TODO 延时上报
    }
    
    public static void handleReportResult(int result,
            BaseResponseData responsedata)
    {
        if (null == responsedata)
        {
            return;
        }
        // The entry is removed before any check, so each id is handled once; a duplicate or
        // unknown response finds nothing and returns.
        CallReportData data = reportMap.remove(responsedata.getBaseId());
        if (null == data
                || ResponseCodeHandler.ResponseCode.NO_MSG_SERVER == responsedata.getStatus())
        {
            return;
        }
        
        // A NO_MSG_SERVER status was already filtered out above, so only other failures or
        // non-success statuses reach delayReportData.
        if (1 != result
                || ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS != responsedata.getStatus())
        {
            delayReportData(data);
        }
    }
    
    private static final long serialVersionUID = 8818905924863214066L;
    
    private float totalMosValue;
    
    private int totalDelayValue;
    
    private int totalLostValue;
    
    private int totalJitterValue;
    
    private int mosNumber;
    
    private int jitterNumber;
    
    private int delayNumber;
    
    private int lostNumber;
    
    public VoipParamReport(String from, String to)
    {
        setUser(ContactLogic.getIns().getMyContact().getEspaceNumber());
        setFrom(from);
        setTo(to);
        setStartTime((int)(System.currentTimeMillis() / 1000));
        String timeZone = TimeZone.getDefault().getDisplayName(false,
                TimeZone.SHORT);
        if (null != timeZone)
        {
            // The short display name is reduced to its offset, for example "GMT+08:00" becomes
            // "+08:00", while a named abbreviation stays unchanged.
            timeZone = timeZone.replace("GMT", "");
        }
        setTimezone(timeZone);
        short netType;
        // Mobile data is checked first, so if both links report connected the type is 1 rather
        // than 2; 0 means neither.
        if (DeviceManager.isDataTrafficConnection())
        {
            netType = 1;
        }
        else if (DeviceManager.isWifiConnect())
        {
            netType = 2;
        }
        else
        {
            netType = 0;
        }
        setNetType(netType);
        setHmeVersion("");
        setDeviceType(CommonVariables.getIns()
                .getMobileOsType());
        setClientVersion(CommonVariables.getIns()
                .getVersion());
    }
    
    public void saveMosValue(String mosValue)
    {
        if (TextUtils.isEmpty(mosValue))
        {
            return;
        }
        
        // Parses the float between the mos tags with 0 as the fallback; for example
        // "<mos>3.8</mos>" gives 3.8.
        float value = StringUtil.findFloatElement(mosValue, "<mos>", "</mos>",
                0f);
        addMos(value);
    }
    
    public void saveOtherValue(String paramValue)
    {
        if (TextUtils.isEmpty(paramValue))
        {
            return;
        }
        
        // Each call adds one sample to all three counters even when a tag is absent, so a fallback
        // 0 is counted and pulls that average down.
        addLost(StringUtil.findIntElement(paramValue, "<lost>", "</lost>", 0));
        addDelay(StringUtil.findIntElement(paramValue, "<delay>", "</delay>", 0));
        addJitter(StringUtil.findIntElement(paramValue, "<jitter>", "</jitter>",
                0));
    }
    
    /**
     * 添加一个MOS值，低于配置的MOS阈值时立即上报
     * 
     * @param mosValue MOS值
     */
    public void addMos(float mosValue)
    {
        // Negative values are skipped entirely and do not raise the sample count.
        if (mosValue < 0)
        {
            return;
        }
        
        this.totalMosValue += mosValue;
        this.mosNumber++;
        // The sample is added to the totals before the comparison, so the immediate report already
        // includes it, and later reports keep it in the average.
        if (mosValue < ContactLogic.getIns()
                .getMyOtherInfo()
                .getMosValue())
        {
            reportData(this);
        }
    }
    
    public void addLost(int lostValue)
    {
        this.totalLostValue += lostValue;
        this.lostNumber++;
    }
    
    public void addDelay(int delayValue)
    {
        this.totalDelayValue += delayValue;
        this.delayNumber++;
    }
    
    public void addJitter(int jitterValue)
    {
        this.totalJitterValue += jitterValue;
        this.jitterNumber++;
    }
    
    /**
     * 获取平均的MOS值
     * 
     * @return 平均的MOS值
     */
    private float averageMos()
    {
        // A count of zero returns 0 instead of dividing by zero.
        if (0 == this.mosNumber)
        {
            return 0;
        }
        
        return this.totalMosValue * 1.0f / this.mosNumber;
    }
    
    private int averageLost()
    {
        if (0 == this.lostNumber)
        {
            return 0;
        }
        
        // Integer division truncates; for example, a loss total of 7 over 2 samples gives 3.
        return this.totalLostValue / this.lostNumber;
    }
    
    private int averageDelay()
    {
        if (0 == this.delayNumber)
        {
            return 0;
        }
        
        return this.totalDelayValue / this.delayNumber;
    }
    
    private int averageJitter()
    {
        if (0 == this.jitterNumber)
        {
            return 0;
        }
        
        return this.totalJitterValue / this.jitterNumber;
    }
}
