/*
 * Holds the VoIP settings shown on one screen as lazily loaded string fields, each backed by a
 * shared-preference store. Every getter returns its cached field. When StringUtil.isStringEmpty
 * reports the field empty, the getter first reloads it from VoipShare, or from CountryCodeShare
 * for the current code. Every setter writes the field and the store together, so a later instance
 * reads back what was last set. Only the server IP and port turn an empty string into null; the
 * other getters can return an empty string.
 */
package com.huawei.espace.data.call;

import com.huawei.espace.sharedprefer.CountryCodeShare;
import com.huawei.espace.sharedprefer.VoipShare;
import com.huawei.utils.StringUtil;

/**
 * Voip界面数据封装模块<br>
 * 该数据模型包括  服务器ip -- serverIp;服务器端口 -- serverPort;域 -- domain;userAgent;<br> 
 * 国家码 -- countryCode;外呼码 -- outgoingAccessCode;账号 -- account;密码 -- password;当前国家码 -- currentCode
 * 
 * @see <br>
 *      平台：Android<br>
 */
public class CallData
{
    private String serverIp;
    
    private String serverPort;
    
    private String domain;
    
    private String userAgent;
    
    private String countryCode;
    
    private String outgoingAccessCode;
    
    private String account;
    
    private String password;
    
    private String currentCode;
    
    public String getServerIp() {
        // Reloading on each empty read means a field that is cleared gets refilled from the store,
        // which holds whatever the matching setter last wrote.
        if (StringUtil.isStringEmpty(serverIp)) {
            serverIp = VoipShare.getIns().getVoIPServerIp();
        }
        // Turns an empty stored address into null, so callers only test for null; for example, a
        // store holding "" makes this getter return null.
        if ("".equals(serverIp)) {
            serverIp = null;
        }
        return serverIp;
    }
    
    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
        // Persisting here keeps field and store in step; passing an empty value makes the getter
        // fall back to the store, which now holds that same value.
        VoipShare.getIns().setVoIPServerIp(serverIp);
    }
    
    public String getServerPort() {
        if (StringUtil.isStringEmpty(serverPort)) {
            serverPort = VoipShare.getIns().getVoIPServerPort();
        }
        // Same empty-to-null rule as the server IP: an unset port comes back as null, not as an
        // empty string.
        if ("".equals(serverPort)) {
            serverPort = null;
        }
        return serverPort;
    }
    
    public void setServerPort(String serverPort) {
        this.serverPort = serverPort;
        VoipShare.getIns().setVoIPServerPort(serverPort);
    }
    
    public String getDomain() {
        if (StringUtil.isStringEmpty(domain)) {
            domain = VoipShare.getIns().getVoIPDomain();
        }
        return domain;
    }
    
    public void setDomain(String domain) {
        this.domain = domain;
        VoipShare.getIns().setVoIPDomain(domain);
    }
    
    public String getUserAgent() {
        if (StringUtil.isStringEmpty(userAgent)) {
            userAgent = VoipShare.getIns().getVoIPUserAgent();
        }
        return userAgent;
    }
    
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        VoipShare.getIns().setVoIPUserAgent(userAgent);
    }
    
    public String getCountryCode() {
        if (StringUtil.isStringEmpty(countryCode)) {
            countryCode = VoipShare.getIns().getVoIPCountryCode();
        }
        return countryCode;
    }
    
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        VoipShare.getIns().setVoIPCountryCode(countryCode);
    }

    public String getOutgoingAccessCode() {
        if (StringUtil.isStringEmpty(outgoingAccessCode)) {
            outgoingAccessCode = VoipShare.getIns().getOutgoingAccessCode();
        }
        return outgoingAccessCode;
    }

    public void setOutgoingAccessCode(String outgoingAccessCode) {
        this.outgoingAccessCode = outgoingAccessCode;
        VoipShare.getIns().setOutgoingAccessCode(outgoingAccessCode);
    }

    public String getAccount() {
        if (StringUtil.isStringEmpty(account)) {
            account = VoipShare.getIns().getVoIPAccount();
        }
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
        VoipShare.getIns().setVoIPAccount(account);
    }

    public String getPassword() {
        if (StringUtil.isStringEmpty(password)) {
            password = VoipShare.getIns().getVoipPassword();
        }
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
        VoipShare.getIns().setVoipPassword(password);
    }

    public String getCurrentCode() {
        if (StringUtil.isStringEmpty(currentCode)) {
            // Unlike the other fields, the current code is read from and written to
            // CountryCodeShare instead of VoipShare.
            currentCode = CountryCodeShare.getIns().getCurrentCode();
        }
        return currentCode;
    }

    public void setCurrentCode(String currentCode) {
        this.currentCode = currentCode;
        CountryCodeShare.getIns().setCurrentCode(currentCode);
    }
}
