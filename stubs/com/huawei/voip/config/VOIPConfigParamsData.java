// Stand-in for the call SDK's VoIP settings of the TUP stack: reads them from what the sign-in
// saved (MyOtherInfo, MyAbility, and the uPortal SIP account in the app's preferences).
package com.huawei.voip.config;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.common.CommonVariables;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.MyOtherInfo;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.login.ServerInfo;
import com.huawei.device.DeviceManager;
import com.huawei.service.login.NetworkInfoManager;
import com.huawei.tup.login.LoginSingleServerInfo;
import com.huawei.uportal.UportalLoginRespDataSaver;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads each VoIP setting on demand from the signed-in user's contact details, abilities and
 * stored preferences, and keeps no state of its own, so each getter gives what was saved last.
 * Under uPortal authentication the password comes from preferences, and so does the server list
 * when one was saved as a JSON array; otherwise both come from the contact details. An empty
 * domain preference falls back to the user's own contact's domain. Numbers held as text are parsed
 * leniently: jitter text "20;abc" gives min 20, max 0 and peak 0.
 */
public class VOIPConfigParamsData extends com.huawei.voip.data.VOIPConfigParamsData
{
    public VOIPConfigParamsData()
    {
        super(null);
    }

    private static MyOtherInfo info()
    {
        return ContactLogic.getIns().getMyOtherInfo();
    }

    private static boolean isUportal()
    {
        return NetworkInfoManager.getIns().getAutServerType() == NetworkInfoManager.AutServerType.UPORTAL;
    }

    private static String preference(String key)
    {
        return CommonVariables.getIns().getStringPreferences(key, DEFAULT_STRING);
    }

    @Override
    public String getVoipNumber()
    {
        return info().getVoipunm();
    }

    @Override
    public String getVoipPassword()
    {
        return isUportal() ? preference(VOIPPASSWORD) : info().getVoippin();
    }

    /**
     * The uPortal SIP account, as "sip:user@domain" or "user".
     */
    public String getUserName()
    {
        return preference(VOIP_NUMBER);
    }

    public int getVoipPasswordType()
    {
        return CommonVariables.getIns().getIntPreferences(UportalLoginRespDataSaver.SIP_PASSWORD_TYPE, 0);
    }

    public String getUserNameVoip()
    {
        return info().getVoipunm();
    }

    @Override
    public String getDomain()
    {
        String domain = preference(DOMAIN);
        PersonalContact self = ContactLogic.getIns().getMyContact();
        return TextUtils.isEmpty(domain) && self != null ? self.getDomain() : domain;
    }

    @Override
    public String getServerIp()
    {
        return info().getServerIp();
    }

    @Override
    public String getServerPort()
    {
        return info().getServerPort();
    }

    public String getPriServerIp()
    {
        return info().getServerIp();
    }

    public String getSipRequestUri()
    {
        return preference(UportalLoginRespDataSaver.SIP_REQUEST_URI);
    }

    /**
     * The SIP servers of the uPortal sign-in, or else the one server of the sign-in answer.
     */
    public List<ServerInfo> getServerInfos()
    {
        List<ServerInfo> servers = new ArrayList<ServerInfo>();
        String json = preference(UportalLoginRespDataSaver.SIP_MULTI_SERVER);
        if (isUportal() && !TextUtils.isEmpty(json))
        {
            List<LoginSingleServerInfo> saved = new Gson().fromJson(json,
                new TypeToken<List<LoginSingleServerInfo>>()
                {
                }.getType());
            for (LoginSingleServerInfo server : saved)
            {
                servers.add(new ServerInfo(server.getServerUri(), server.getServerPort()));
            }
        }
        else if (!TextUtils.isEmpty(info().getServerIp()))
        {
            servers.add(new ServerInfo(info().getServerIp(), toInt(info().getServerPort(), 0)));
        }
        return servers;
    }

    @Override
    public String getUserAgent()
    {
        return info().getUserAgent();
    }

    @Override
    public String getCountryCode()
    {
        return info().getCountryCode();
    }

    /**
     * A sign-in answer without an outgoing access code leaves it empty.
     */
    @Override
    public String getOutgoingAccessCode()
    {
        String code = info().getOutgoingaccoude();
        return code == null ? DEFAULT_STRING : code;
    }

    @Override
    public String getConfCode()
    {
        return info().getConfCode();
    }

    @Override
    public short getLocation()
    {
        return info().getLocation();
    }

    @Override
    public String getMaaDeployID()
    {
        return info().getMaaDeployID();
    }

    @Override
    public boolean isVoipFlag()
    {
        return ContactLogic.getIns().getAbility().isVoipFlag();
    }

    @Override
    public boolean isNotWIFIAbility()
    {
        return ContactLogic.getIns().getAbility().isVoip3GAbility();
    }

    @Override
    public String getLocalIpAddress()
    {
        return DeviceManager.getIpAddress();
    }

    public String getAudioCode()
    {
        return info().getAudioCode();
    }

    @Override
    public int getSipDSCP()
    {
        return info().getSipDSCP();
    }

    @Override
    public int getAudioDSCP()
    {
        return info().getAudioDSCP();
    }

    @Override
    public int getVideoDSCP()
    {
        return info().getVideoDSCP();
    }

    public int getDataDSCP()
    {
        return info().getDataDSCP();
    }

    public int getRegExpires()
    {
        return info().getRegExpires();
    }

    public int getSessionExpires()
    {
        return info().getSessionExpires();
    }

    public int getOpusSamplingFreq()
    {
        return info().getOpusSamplingFreq();
    }

    public int getNetate()
    {
        return info().getNetate();
    }

    public String getNetateParam()
    {
        return info().getNetateParam();
    }

    /**
     * The jitter buffer settings come as "min;max;peak".
     */
    public int getJitBufParamMin()
    {
        return jitBufParam(0);
    }

    public int getJitBufParamMax()
    {
        return jitBufParam(1);
    }

    public int getJitBufParamPeak()
    {
        return jitBufParam(2);
    }

    private static int jitBufParam(int index)
    {
        String[] values = info().getJitBufParam().split(";");
        return index < values.length ? toInt(values[index], 0) : 0;
    }

    private static int toInt(String value, int defaultValue)
    {
        try
        {
            return Integer.parseInt(value.trim());
        }
        catch (NumberFormatException | NullPointerException e)
        {
            return defaultValue;
        }
    }
}
