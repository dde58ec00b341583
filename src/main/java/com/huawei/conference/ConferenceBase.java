/*
 * Shared base for conference implementations, holding account, domain, server, token and
 * data-conference fields that subclasses and ConferenceData read. initParams fills most of them
 * from the CallManager's VOIP configuration and derives the ppi URI from country code, account and
 * domain. createSipStr and createParam build the SIP URI and the tagged request text from these
 * values. clear resets only the data-conference session fields so the account settings survive
 * between conferences.
 */
package com.huawei.conference;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.ServiceProxy;
import com.huawei.utils.StringUtil;
import com.huawei.voip.CallManager;
import com.huawei.voip.data.VOIPConfigParamsData;

import imssdk.UniSwitch;

public abstract class ConferenceBase implements ConferenceInterface
{
    
    protected String account;
    protected String domainName;
    protected String param;
    protected String useragent = "";
    protected String serverIP;
    protected String logPath;
    protected String infoBody;
    protected String sipFrom;
    protected String sipTo;
    /**
     * Passed to StringUtil.remove together with index 0 when initParams builds ppi from the
     * account.
     */
    protected static final char ZERO = '0';
    protected static final int ACCOUNT_LENGTH = 8;
    protected static final String STAR = "*";
    protected UniSwitch usTest;    

    protected String strRet;
    protected ConfCallbackInterface confCallback;
    protected String name;
    protected String portalURL;
    protected String userID;
    protected String siteID;
    //鉴权token
    protected String token;  
    
    protected ServiceProxy serviceProxy;

    /**
     * Every instance gets its own ServiceProxy; the logged hashCode lets log lines be matched to a
     * particular conference object.
     */
    public ConferenceBase()
    {
        serviceProxy =  new ServiceProxy();
        Logger.beginInfo("eSpaceService").p("Create conference Object  hashCode = ").p(hashCode()).end();
    }


    /**
     * Plain setter; initParams later overwrites account with the VOIP number from the
     * configuration.
     */
    public void setAccount(String account)
    {
       this.account = account;
    }
    public void setDomainName(String domainName)
    {
        this.domainName = domainName;
    }
    public void setOutgoingacccode(String outgoingacccode)
    {
        this.outgoingacccode = outgoingacccode;

    }
    public void setCountryCode(String countryCode)
    {
        this.countryCode = countryCode;
    }

    public void setPpi(String ppi)
    {
        this.ppi = ppi;
    }
    public void setUseragent(String useragent)
    {
        this.useragent = useragent;
    }

    public void setServerIP(String pSerevrIP)
    {
        this.serverIP = pSerevrIP;
    }

    /**
     * Held only through setRecallID and getRecallID; no other shown method reads it.
     */
    protected String recallid;
   
    @Override
    public void setRecallID(String recallid) {
        this.recallid = recallid;
        
    }
    public String getRecallID() {
        return recallid;
        
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }
    
    /**
     * Set either through setBindNumber or from the configuration's bind number in initParams,
     * whichever runs last.
     */
    protected String bindNumber;
    
    /**
     * get bind number
     */
    @Override
    public String getBindNumber() {
        return bindNumber;
    }
    
    /**
     * set bind number
     */
    public void setBindNumber(String bindNum) {
        bindNumber = bindNum;
    }
    
    /**
     * The callback stored here is the only ConfCallbackInterface this object keeps; setting it
     * again replaces the previous one.
     */
    public void setConfCallback(ConfCallbackInterface confCallback) {
        this.confCallback = confCallback;
    }
    
    public String getUserID()
    {
        return userID;
    }
    public void setUserID(String pUserId){
        userID = pUserId;
    }

    public void setConfCode(String confCode) {
        this.confCode = confCode;
    }

    /**
     * ConferenceData.init appends its log file name directly to this value, so it needs a trailing
     * separator to act as a directory.
     */
    public String getLogPath()
    {
        return logPath;
    }
    
    public void setLogPath(String logPath)
    {
        this.logPath = logPath;
    }
    
    /**
     * 数据会议需要设置的数据报文的DSCP
     */
    protected int dataConferenceDSCP = 43;
    
    public int getDataConferenceDSCP()
    {
        return dataConferenceDSCP;
    }
    
    public void setDataConferenceDSCP(int dscp)
    {
        this.dataConferenceDSCP = dscp;
    }
    
    /**
     * 清空参数
     */
    public void clear()
    {
       
        dataConfID = null;
        serverIP = null;
        confKey = null;
        siteID = null;
        protalURL= null;
        callInNumber = null;
 
    }

    protected String dataConfID = null;

    protected String confKey;

    /**
     * This field is separate from portalURL; clear resets this one only.
     */
    protected String protalURL;

    protected String confCode;

    protected String callInNumber;

    protected String countryCode;
    
    protected String voipAccount;

    protected String outgoingacccode;

    /**
     * Stays empty unless initParams finds a non-empty country code.
     */
    protected String ppi = "";

    protected String audioConfID = null;
    
    protected String confIDType;
    
    
  //会议主机的密码
    protected String passcode;

    /**
     * Produces "sip:" + account + "@" + domain with no checks; a null argument is appended as the
     * text "null" by StringBuilder.
     */
    public String createSipStr(String shortEspaceAccount, String domain) {
        StringBuilder sb = new StringBuilder();
        sb.append("sip:")
          .append(shortEspaceAccount)
          .append("@")
          .append(domain)
        ;
        return sb.toString();
    }

   /**
    * Builds a sip block with from, to and a body element typed application/Huawei-TAS; every
    * element sits on its own line ending in CRLF, and the values are inserted exactly as given.
    */
   public String createParam(String fromNumber, String toNumber, String infoBody) {
       StringBuilder sbParam = new StringBuilder();
       sbParam.append("<sip>\r\n");
       sbParam.append("<from>")
              .append(fromNumber)
              .append("</from>\r\n");
       sbParam.append("<to>")
              .append(toNumber)
              .append("</to>\r\n");
       sbParam.append("<body type=\"application/Huawei-TAS\">")
              .append(infoBody)
              .append("</body>\r\n")
       ;
       sbParam.append("</sip>\r\n");
       return sbParam.toString();
   }
   
   protected int iCmdId;
   
    protected boolean audioConfFlag = true;
  
  /**
   * Requires callManager.getVoipConfig() to return a configuration. It overwrites confCode,
   * bindNumber, domainName, outgoingacccode, account, countryCode and the DSCP value, so any
   * earlier setter calls for those fields are lost.
   */
  public void initParams(CallManager callManager)
  {
      
      usTest = callManager.getUs();
      VOIPConfigParamsData data = callManager.getVoipConfig();
      confCode = data.getConfCode();
      bindNumber = data.getBindNo();
      domainName = data.getDomain();
      outgoingacccode = data.getOutgoingAccessCode();
      account = data.getVoipNumber();
      countryCode = data.getCountryCode();
      dataConferenceDSCP = data.getDataConferenceDSCP();
      // ppi is rebuilt only when a country code exists. It is the trimmed country code, then the
      // account after StringUtil.remove with index 0 and ZERO, then "@" and the domain. With no
      // country code, ppi keeps its previous value, "" by default.
      if (!StringUtil.isStringEmpty(countryCode))
      {
          ppi = "sip:" + countryCode.trim() + StringUtil.remove(account, 0, ZERO) + "@" + domainName;
      }
      //Get UserName
      name = data.getUsername();

  }
}
