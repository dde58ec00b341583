/*
 * Holds SIP call settings as one mutable object of ints, TupBool flags, enum modes and prebuilt
 * XML strings, read back through plain getters. Every int field starts at NOT_SET (-1) and most
 * TupBool fields start at TupBool.TUP_BUT, so a caller can tell a value that was never set from
 * one that was. Some setters pass their input through a guard (checkInt, checkString,
 * checkServerCfg or checkServiceRightCfg); on bad input the guard logs under the tag "callcfg" and
 * the old value stays, with no exception. Server, service right, content type and whitelist
 * setters render their arguments into a <tupCall> XML fragment, and the getter returns that
 * fragment. Each setter writes only its own field, so calls can come in any order and the last
 * accepted call wins.
 */
package object;

import common.FireWallMode;
import common.Log;
import common.ReInviteNoSdpReplyMode;
import common.ReferMode;
import common.RejectVideoType;
import common.TupBool;

import java.util.List;

public class TupCallCfgSIP {
	/**
	 * Sentinel for "not configured". Every int field below starts at this -1, and checkInt accepts
	 * it, so passing -1 to a checked setter resets that field to unset. It is an instance field
	 * rather than a static constant, and it appears in the toString output.
	 */
	private int NOT_SET = -1;
	
	private int sipPort = NOT_SET;

	private int sipRegistTimeout = NOT_SET;

	private int sipSubscribeTimeout = NOT_SET;

	private int sipReregisterTimeout = NOT_SET;

	private int sipSwitchCallTimeout = NOT_SET;

	/**
	 * TupBool flags start at TUP_BUT rather than at a true or false member, so a getter returns
	 * TUP_BUT until its setter is called.
	 */
	private TupBool sipSessionTimerEnable = TupBool.TUP_BUT;

	private int sipSessionTime = NOT_SET;

	private int sipRejectType = NOT_SET;

	private int sipTransMode = NOT_SET;
	
	private TupBool useW3AccountForCall = TupBool.TUP_BUT;

	/**
	 * String fields start as null, and their getters return null until a setter call is accepted.
	 */
	private String sipTlsRootcertpath;

	private TupBool sipSupport100rel = TupBool.TUP_BUT;

	private TupBool dscpEnable = TupBool.TUP_BUT;

	private int dscpSip = NOT_SET;
	
	private int envSolution = NOT_SET;

	private int envDisasterRecoveryMode = NOT_SET;

	private int envProductType = NOT_SET;
	
	private String envUseagent;

    /**
     * Each service right field holds a whole XML fragment built by getCFGServrightData, not the
     * raw access codes.
     */
    private String servrightDnd;

    private String servrightCfu;

    private String servrightCfb;

    private String servrightCfnr;

    private String servrightCfna;
    
    private String servrightCallwait;
    
    /**
     * Each registrar and proxy field holds an XML fragment built by getCFGServerData, not a bare
     * address.
     */
    private String serverRegPrimary;

	private String serverRegBackup;
	
	private String serverRegBackup2;
	
	private String serverRegBackup3;

	private String serverRegLocal;

	private String serverProxyPrimary;

	private String serverProxyBackup;
	
	private String serverProxyBackup2;
	
	private String serverProxyBackup3;

	private String serverProxyLocal;
	
	private FireWallMode fireWallMode;

    private String netAddress;

    private String outGoingCode;

    private String anonymousNum;

    private String undialoginfonumber;

    private String dataServiceRightCallAlert;

    private String servrightGroupPickup;

    private String servrightDesignatedPickup;

    /**
     * Holds one fragment built by getContentTypeData. Only one entry is kept, so a later call with
     * another index replaces the earlier entry.
     */
    private String contentType;
	/**
	 * Starts at the BUTT member of RejectVideoType rather than null.
	 */
	private RejectVideoType rejectVideoType = RejectVideoType.CALL_D_REJECTVIDEOTYPE_BUTT;
	
	private int forceDeregDisconnectTls = NOT_SET;
	
	private TupBool sessionTimerLenient = TupBool.TUP_BUT;
	
	private TupBool allowMessage = TupBool.TUP_BUT;
	
	private TupBool allowPrack = TupBool.TUP_BUT;
	
	private TupBool allowUpdate = TupBool.TUP_BUT;
	
	private TupBool allowSubscribe = TupBool.TUP_BUT;
	
	private TupBool allowInfo = TupBool.TUP_BUT;
	
	private TupBool allowRefer = TupBool.TUP_BUT;
	
	private TupBool allowNotify = TupBool.TUP_BUT;
	
	private TupBool mobileVvmRight = TupBool.TUP_BUT;
	
	/**
	 * Built only by setWhiteListInfo from a list of ServerInfo entries; no setter takes a ready
	 * string.
	 */
	private String whiteListInfo;
	
	private TupBool ifUseVPPCallId = TupBool.TUP_BUT;
	
	private int DSCPValue = NOT_SET;

	private TupBool subAuthType = TupBool.TUP_BUT;
	
	private ReferMode referMode;
	
	private TupBool regSub = TupBool.TUP_BUT;
	
	private TupBool trans = TupBool.TUP_BUT;
	
	private int referAutoBye = NOT_SET;
	
	private int sipusertype = NOT_SET;
	
	/**
	 * This TupBool has no initializer, so getDisableAutoDereg returns null until it is set. The
	 * same holds for resumeWithRecvonlyIfBeHeld, dontAttachHostIfUriIsdomain and
	 * enableDataConfAux.
	 */
	private TupBool disenableAutoDereg;
	
	private TupBool enableLogout = TupBool.TUP_BUT;
	
	private TupBool enableTLSAnonymous = TupBool.TUP_BUT;
	
	private TupBool checkCSeq = TupBool.TUP_BUT;
	
	private TupBool tlsNoStandard = TupBool.TUP_BUT;

	private int tlsVersion = NOT_SET;
	
	private TupBool useMAA = TupBool.TUP_BUT;
	
	private TupBool ntfRemoteCtrl = TupBool.TUP_BUT;

	private int paiPriority = NOT_SET;
	
	private TupBool ntf180 = TupBool.TUP_BUT;
	
	private TupBool disasterRecovery = TupBool.TUP_BUT;
	
	private TupBool resumeWithRecvonlyIfBeHeld;
	
	private TupBool dontAttachHostIfUriIsdomain;
	
	private ReInviteNoSdpReplyMode reInviteNoSDPReplyMode;
	
	private int contactWithWelinkSymbol = NOT_SET;
	
	private TupBool enablePreventAttack = TupBool.TUP_BUT;
	
	private TupBool enableCallWait = TupBool.TUP_BUT;
	
	private int sipKeepAliveTime = NOT_SET;
	
	private int bfcpKeepAliveTime = NOT_SET;
	
	private TupBool enableDataConfAux;
	
	private int vcomTickTime = NOT_SET;
	
	private TupBool sipRegHwEcCap = TupBool.TUP_BUT;
	
	private String requestUri;
	
	private TupBool usmInCorpCallAS = TupBool.TUP_BUT;
		
	public int getSipPort() {
		return sipPort;
	}

	/**
	 * Goes through checkInt. -1 resets the port to unset, values below -1 are logged and ignored,
	 * and there is no upper bound, so 70000 is stored.
	 */
	public void setSipPort(int sipPort) {
        if (checkInt(sipPort, "setSipPort")) {
            this.sipPort = sipPort;
        }
	}
	
	public TupBool getSubAuthType() {
		return subAuthType;
	}

	public void setSubAuthType(TupBool subAuthType) {
		this.subAuthType = subAuthType;
	}
	
	public RejectVideoType getRejectVideoType() {
		return rejectVideoType;
	}

	public void setRejectVideoType(RejectVideoType rejectVideoType) {
		this.rejectVideoType = rejectVideoType;
	}
	
	public int getDSCPValue() {
		return DSCPValue;
	}

	/**
	 * Stored without any check. This field is separate from dscpSip, which goes through checkInt.
	 */
	public void setDSCPValue(int dSCPValue) {
		DSCPValue = dSCPValue;
	}
	
	public TupBool getIfUseVPPCallId() {
		return ifUseVPPCallId;
	}

	public void setIfUseVPPCallId(TupBool ifUseVPPCallId) {
		this.ifUseVPPCallId = ifUseVPPCallId;
	}
	
	public int getSipRegistTimeout() {
		return sipRegistTimeout;
	}

	public void setSipRegistTimeout(int sipRegistTimeout) {
        if (checkInt(sipRegistTimeout, "setSipRegistTimeout")) {
            this.sipRegistTimeout = sipRegistTimeout;
        }
	}

	public int getSipSubscribeTimeout() {
		return sipSubscribeTimeout;
	}

	public void setSipSubscribeTimeout(int sipSubscribeTimeout) {
        if (checkInt(sipSubscribeTimeout, "setSipSubscribeTimeout")) {
            this.sipSubscribeTimeout = sipSubscribeTimeout;
        }
	}

	public int getSipReregisterTimeout() {
		return sipReregisterTimeout;
	}

    public void setSipReregisterTimeout(int sipReregisterTimeout) {
        // The name passed for logging is the field name, so a rejected call logs
        // "sipReregisterTimeout param is wrong". Search the logs for that text, not for the setter
        // name.
        if (checkInt(sipReregisterTimeout, "sipReregisterTimeout")) {
            this.sipReregisterTimeout = sipReregisterTimeout;
        }
    }

    public int getSipSwitchCallTimeout() {
        return sipSwitchCallTimeout;
    }

    public void setSipSwitchCallTimeout(int sipSwitchCallTimeout) {
        // Stored as given, with no checkInt guard, so values below -1 are kept. The same holds for
        // setSipSessionTime just below.
        this.sipSwitchCallTimeout = sipSwitchCallTimeout;
    }

    /**
     * Reads the same field as getSipSessionTimerEnable further down; both return the stored
     * TupBool.
     */
    public TupBool isSipSessionTimerEnable() {
        return sipSessionTimerEnable;
    }

    public void setSipSessionTimerEnable(TupBool sipSessionTimerEnable) {
        this.sipSessionTimerEnable = sipSessionTimerEnable;
    }

    public int getSipSessionTime() {
        return sipSessionTime;
    }

    public void setSipSessionTime(int sipSessionTime) {
        this.sipSessionTime = sipSessionTime;
    }

    public int getSipRejectType() {
        return sipRejectType;
    }

    public void setSipRejectType(int sipRejectType) {
        if (checkInt(sipRejectType, "sipRejectType")) {
            this.sipRejectType = sipRejectType;
        }
    }
    
    public ReferMode getReferMode() {
		return referMode;
	}

	public void setReferMode(ReferMode referMode) {
		this.referMode = referMode;
	}

    public int getSipTransMode() {
        return sipTransMode;
    }

    public void setSipTransMode(int sipTransMode) {
        if (checkInt(sipTransMode, "sipTransMode")) {
            this.sipTransMode = sipTransMode;
        }
    }

    public String getSipTlsRootcertpath() {
        return sipTlsRootcertpath;
    }

    public void setSipTlsRootcertpath(String sipTlsRootcertpath) {
        // checkString rejects only the empty string. null passes, so setSipTlsRootcertpath(null)
        // clears a path set earlier.
        if(checkString(sipTlsRootcertpath, "setSipTlsRootcertpath")) {
            this.sipTlsRootcertpath = sipTlsRootcertpath;
        }
    }

    public String getServicerightCallAlert() {
        return dataServiceRightCallAlert;
    }

    /**
     * The fragment is stored in dataServiceRightCallAlert. A rejected call logs under the name
     * setServrightCallAlert and keeps the previous fragment.
     */
    public void setServicerightCallAlert(int right, String activeAccessCode, String deactiveAccessCode) {
        if (checkServiceRightCfg(right, activeAccessCode, deactiveAccessCode, "setServrightCallAlert")) {
            dataServiceRightCallAlert = getCFGServrightData(right, activeAccessCode, deactiveAccessCode);
        }
    }

    public int getEnvSolution() {
        return envSolution;
    }

    public void setEnvSolution(int envSolution) {
        if (checkInt(envSolution, "setEnvSolution")) {
            this.envSolution = envSolution;
        }
    }

    public int getEnvDisasterRecoveryMode() {
        return envDisasterRecoveryMode;
    }

    public void setEnvDisasterRecoveryMode(int envDisasterRecoveryMode) {
        if (checkInt(envDisasterRecoveryMode, "setEnvDisasterRecoveryMode")) {
            this.envDisasterRecoveryMode = envDisasterRecoveryMode;
        }
    }

    public int getEnvProductType() {
        return envProductType;
    }

    public void setEnvProductType(int envProductType) {
        if (checkInt(envProductType, "setEnvProductType")) {
            this.envProductType = envProductType;
        }
    }
    
    public TupBool getUseW3Account() {
		return useW3AccountForCall;
	}

	public void setUseW3Account(TupBool useW3AccountForCall) {
		this.useW3AccountForCall = useW3AccountForCall;
	}

	public int getForceDeregDisconnectTls() {
		return forceDeregDisconnectTls;
	}

	public void setForceDeregDisconnectTls(int forceDeregDisconnectTls) {
		this.forceDeregDisconnectTls = forceDeregDisconnectTls;
	}

    public String getEnvUseagent() {
        return envUseagent;
    }

    public void setEnvUseagent(String envUseagent) {
        if (checkString(envUseagent, "setEnvUseagent")) {
            this.envUseagent = envUseagent;
        }
    }

	public TupBool getCheckCSeq() {
		return checkCSeq;
	}

	public void setCheckCSeq(TupBool checkCSeq) {
		this.checkCSeq = checkCSeq;
	}
	
    public TupBool getTlsNoStandard() {
		return tlsNoStandard;
	}

	public void setTlsNoStandard(TupBool tlsNoStandard) {
		this.tlsNoStandard = tlsNoStandard;
	}

	public String getServrightDnd() {
        return servrightDnd;
    }

    /**
     * Example: right 1 with codes "*78" and "*79" passes the check and stores
     * <tupCall><serviceRightcfg><right>1</right>, then <activeAccessCode>*78</activeAccessCode>
     * and <deactiveAccessCode>*79</deactiveAccessCode>, each element followed by CRLF, closed by
     * </serviceRightcfg> and </tupCall>.
     */
    public void setServrightDnd(int right, String activeAccessCode, String deactiveAccessCode) {
        if (checkServiceRightCfg(right, activeAccessCode, deactiveAccessCode, "setServrightDnd")) {
            servrightDnd = getCFGServrightData(right, activeAccessCode, deactiveAccessCode);
        }
    }

    public String getServrightCfu() {
        return servrightCfu;
    }

    public void setServrightCfu(int right, String activeAccessCode, String deactiveAccessCode) {
        if (checkServiceRightCfg(right, activeAccessCode, deactiveAccessCode, "setServrightCfu")) {
            servrightCfu = getCFGServrightData(right, activeAccessCode, deactiveAccessCode);
        }
    }

    public String getServrightCfb() {
        return servrightCfb;
    }

    public void setServrightCfb(int right, String activeAccessCode, String deactiveAccessCode) {
        if (checkServiceRightCfg(right, activeAccessCode, deactiveAccessCode, "setServrightCfb")) {
            servrightCfb = getCFGServrightData(right, activeAccessCode, deactiveAccessCode);
        }
    }

    public String getServrightCfnr() {
        return servrightCfnr;
    }

    public void setServrightCfnr(int right, String activeAccessCode, String deactiveAccessCode) {
        if (checkServiceRightCfg(right, activeAccessCode, deactiveAccessCode, "setServrightCfnr")) {
            servrightCfnr = getCFGServrightData(right, activeAccessCode, deactiveAccessCode);
        }
    }

    public String getServrightGroupPickup() {
        return servrightGroupPickup;
    }

    public void setServrightGroupPickup(int right, String activeAccessCode, String deactiveAccessCode) {
        if (checkServiceRightCfg(right, activeAccessCode, deactiveAccessCode, "setServrightGroupPickup")) {
            servrightGroupPickup = getCFGServrightData(right, activeAccessCode, deactiveAccessCode);
        }
    }

    public String getServrightDesignatedPickup() {
        return servrightDesignatedPickup;
    }

    public void setServrightDesignatedPickup(int right, String activeAccessCode, String deactiveAccessCode) {
        if (checkServiceRightCfg(right, activeAccessCode, deactiveAccessCode, "setServrightDesignatedPickup")) {
            servrightDesignatedPickup = getCFGServrightData(right, activeAccessCode, deactiveAccessCode);
        }
    }

    public String getServrightCfna() {
        return servrightCfna;
    }

    public void setServrightCfna(int right, String activeAccessCode, String deactiveAccessCode) {
        if (checkServiceRightCfg(right, activeAccessCode, deactiveAccessCode, "setServrightCfna")) {
            servrightCfna = getCFGServrightData(right, activeAccessCode, deactiveAccessCode);
        }
    }

    public String getServrightCallwait() {
        return servrightCallwait;
    }

    public void setServrightCallwait(int right, String activeAccessCode, String deactiveAccessCode) {
        if (checkServiceRightCfg(right, activeAccessCode, deactiveAccessCode, "setServrightCallwait")) {
            servrightCallwait = getCFGServrightData(right, activeAccessCode, deactiveAccessCode);
        }
    }


    public String getServerRegPrimary() {
        return serverRegPrimary;
    }

    /**
     * Example: address "host" with port 5060 stores
     * <tupCall><serverCfg><serverAddress>host</serverAddress>, then <serverPort>5060</serverPort>
     * and the closing tags, with CRLF between the elements. Port 0 is also accepted; port -1 is
     * logged and dropped.
     */
    public void setServerRegPrimary(String address, int port) {
        if (checkServerCfg(address, port, "setServerRegPrimary")) {
            serverRegPrimary = getCFGServerData(address, port);
        }
    }

    public String getServerRegBackup() {
        return serverRegBackup;
    }

    public void setServerRegBackup(String address, int port) {
        if (checkServerCfg(address, port, "setServerRegBackup")) {
            serverRegBackup = getCFGServerData(address, port);
        }
    }
    
    public String getServerRegBackup2() {
        return serverRegBackup2;
    }

    public void setServerRegBackup2(String address, int port) {
        if (checkServerCfg(address, port, "setServerRegBackup2")) {
            serverRegBackup2 = getCFGServerData(address, port);
        }
    }

    public String getServerRegBackup3() {
        return  serverRegBackup3;
    }

    public void setServerRegBackup3(String address, int port) {
        if (checkServerCfg(address, port, "setServerRegBackup3")) {
        	serverRegBackup3 = getCFGServerData(address, port);
        }
    }

    public String getServerRegLocal() {
        return serverRegLocal;
    }

    public void setServerRegLocal(String address, int port) {
        if (checkServerCfg(address, port, "setServerRegLocal")) {
            serverRegLocal = getCFGServerData(address, port);
        }
    }

    public String getServerProxyPrimary() {
        return serverProxyPrimary;
    }

    public void setServerProxyPrimary(String address, int port) {
        if (checkServerCfg(address, port, "setServerProxyPrimary")) {
            serverProxyPrimary = getCFGServerData(address, port);
        }
    }

    public String getServerProxyBackup() {
        return serverProxyBackup;
    }
    
    /**
     * Sits between the proxy backup accessors but has nothing to do with them;
     * getServerProxyBackup above pairs with setServerProxyBackup below.
     */
    public void setContentType(int index, String mediaType, String subMediaType) { 
   
        // The index must lie in 0..15 inclusive, and both media strings must be non-null and
        // non-empty. If any test fails, the call logs and keeps the previous contentType.
        if (index >= 0 && index <= 15 
             && mediaType != null && !"".equals(mediaType) 
             && subMediaType != null  && !"".equals(subMediaType)) {
            contentType = getContentTypeData(index, mediaType, subMediaType);
        } else {
        	Log.d("callcfg", "setContentType param is wrong");
        }
    }
    
    private String getContentTypeData(int index, String mediaType, String subMediaType) {
        // Values are joined verbatim. Index 2 with "application" and "xml" gives <index>2</index>,
        // <mediaType>application</mediaType> and <subMediaType>xml</subMediaType>, each followed
        // by CRLF, inside <tupCall><contentType>.
        return "<tupCall><contentType><index>" + index + "</index>\r\n" 
                           + "<mediaType>" + mediaType + "</mediaType>\r\n"
                           + "<subMediaType>" + subMediaType + "</subMediaType>\r\n"
                           + "</contentType></tupCall>";
    }
    
    
    public String getContentType() {
    	return contentType;
    }

    public void setServerProxyBackup(String address, int port) {
        if (checkServerCfg(address, port, "setServerProxyBackup")) {
            serverProxyBackup = getCFGServerData(address, port);
        }
    }
    
    public String getServerProxyBackup2() {
        return serverProxyBackup2;
    }

    public void setServerProxyBackup2(String address, int port) {
        if (checkServerCfg(address, port, "setServerProxyBackup2")) {
            serverProxyBackup2 = getCFGServerData(address, port);
        }
    }

    public String getServerProxyBackup3() {
        return serverProxyBackup3;
    }

    public void setServerProxyBackup3(String address, int port) {
        if (checkServerCfg(address, port, "setServerProxyBackup3")) {
            serverProxyBackup3 = getCFGServerData(address, port);
        }
    }
    
    public String getServerProxyLocal() {
        return serverProxyLocal;
    }

    public void setServerProxyLocal(String address, int port) {
        if (checkServerCfg(address, port, "setServerProxyLocal")) {
            serverProxyLocal = getCFGServerData(address, port);
        }
    }

    public String getNetAddress() {
        return netAddress;
    }

    public void setNetAddress(String netAddress) {
        if (checkString(netAddress, "setNetAddress")) {
            this.netAddress = netAddress;
        }
    }

    public TupBool getSipSessionTimerEnable() {
        return sipSessionTimerEnable;
    }

    public TupBool getSipSupport100rel() {
        return sipSupport100rel;
    }

    public void setSipSupport100rel(TupBool sipSupport100rel) {
        this.sipSupport100rel = sipSupport100rel;
    }

    public TupBool getDscpEnable() {
        return dscpEnable;
    }

    public void setDscpEnable(TupBool dscpEnable) {
        this.dscpEnable = dscpEnable;
    }

    public int getDscpSip() {
        return dscpSip;
    }

    public void setDscpSip(int dscpSip) {
        if (checkInt(dscpSip, "setDscpSip")) {
            this.dscpSip = dscpSip;
        }
    }

    public String getOutGoingCode() {
        return outGoingCode;
    }

    public void setOutGoingCode(String outGoingCode) {
        if (checkString(outGoingCode, "setOutGoingCode")) {
            this.outGoingCode = outGoingCode;
        }
    }

    public String getAnonymousNum() {
        return anonymousNum;
    }

    public void setAnonymousNum(String anonymousNum) {
        // No checkString guard here, so an empty string is stored as is. setOutGoingCode, by
        // contrast, rejects the empty string.
        this.anonymousNum = anonymousNum;
    }
    
    public void setUnDialogInfoNumber(String undialoginfonumber){
    	this.undialoginfonumber = undialoginfonumber;
    }
    
    public String getUnDialogInfoNumber() {
    	return undialoginfonumber;
    }
    
    public String getWhiteListInfo() {
    	return whiteListInfo;
    }
    
	/**
	 * Rebuilds whiteListInfo from scratch on each call. A null list throws at list.size(), and
	 * each element is cast to ServerInfo, so any other element type throws ClassCastException. In
	 * both cases the field keeps its old value, because it is assigned only after the loop.
	 */
	public void setWhiteListInfo(List list) {

		StringBuilder localStringBuilder = new StringBuilder();
		localStringBuilder.append("<tupCall>");
		
		localStringBuilder.append("<Whitelist>");
		{
			localStringBuilder.append("<ServerCfg>");
			// Tags are numbered by list position. Two entries give ServerCfgIP0, ServerCfgPort0,
			// ServerCfgIP1 and ServerCfgPort1, and each closing tag is followed by CRLF. IP and
			// port go in through StringBuilder.append's string conversion.
			for (int i = 0; i < list.size(); ++i) {
				ServerInfo localServerInfo = (ServerInfo)list.get(i);
				
					localStringBuilder.append("<ServerCfgIP");
			        localStringBuilder.append(i);
			        localStringBuilder.append(">");
			        localStringBuilder.append(localServerInfo.getServerIp());
					localStringBuilder.append("</ServerCfgIP");
			        localStringBuilder.append(i);
			        localStringBuilder.append(">\r\n");
					
			        localStringBuilder.append("<ServerCfgPort");
			        localStringBuilder.append(i);
			        localStringBuilder.append(">");
			        localStringBuilder.append(localServerInfo.getServerPort());
					localStringBuilder.append("</ServerCfgPort");
			        localStringBuilder.append(i);
			        localStringBuilder.append(">\r\n");
			}
			localStringBuilder.append("</ServerCfg>\r\n");
			
			// Count repeats list.size(). An empty list yields <ServerCfg></ServerCfg> followed by
			// <Count>0</Count>.
			localStringBuilder.append("<Count>").append(list.size()).append("</Count>\r\n");
		}
		localStringBuilder.append("</Whitelist>\r\n");
		
		// This builder ends with a CRLF after </tupCall>; the content type, service right and
		// server fragments do not.
		localStringBuilder.append("</tupCall>\r\n");

		this.whiteListInfo = localStringBuilder.toString();
		
	}

	public TupBool getMobileVvmRight() {
		return mobileVvmRight;
	}

	public void setMobileVvmRight(TupBool mobileVvmRight) {
		this.mobileVvmRight = mobileVvmRight;
	}

	public TupBool getAllowMessage() {
		return allowMessage;
	}

	public void setAllowMessage(TupBool allowMessage) {
		this.allowMessage = allowMessage;
	}

	public TupBool getAllowPrack() {
		return allowPrack;
	}

	public void setAllowPrack(TupBool allowPrack) {
		this.allowPrack = allowPrack;
	}

	public TupBool getAllowUpdate() {
		return allowUpdate;
	}

	public void setAllowUpdate(TupBool allowUpdate) {
		this.allowUpdate = allowUpdate;
	}

	public TupBool getAllowSubscribe() {
		return allowSubscribe;
	}

	public void setAllowSubscribe(TupBool allowSubscribe) {
		this.allowSubscribe = allowSubscribe;
	}

	public TupBool getAllowInfo() {
		return allowInfo;
	}

	public void setAllowInfo(TupBool allowInfo) {
		this.allowInfo = allowInfo;
	}

	public TupBool getAllowRefer() {
		return allowRefer;
	}

	public void setAllowRefer(TupBool allowRefer) {
		this.allowRefer = allowRefer;
	}

	public TupBool getAllowNotify() {
		return allowNotify;
	}

	public void setAllowNotify(TupBool allowNotify) {
		this.allowNotify = allowNotify;
	}
	
	public int getTlsVersion() {
		return tlsVersion;
	}

	public void setTlsVersion(int tlsVersion) {
		// Stored without validation. The value keeps its -1 unset default only until this is
		// called.
		this.tlsVersion = tlsVersion;
	}

	/**
	 * The IPCallTransServer setter and getter read and write the field named trans.
	 */
	public void setIPCallTransServer(TupBool trans){
		this.trans = trans;
	}

	public TupBool getIPCallTransServer(){
		return this.trans;
	}

	public void setUseMAA(TupBool useMAA) {
		this.useMAA = useMAA;
	}

	public TupBool getUseMAA() {
		return this.useMAA;
	}

	public void setNtfRemoteCtrl(TupBool remote){
		this.ntfRemoteCtrl = remote;
	}
	
	public TupBool getNtfRemoteCtrl(){
		return this.ntfRemoteCtrl;
	}

	public void setPaiPriority(int priority){
		this.paiPriority = priority;
	}
	
	public int getPaiPriority(){
		return this.paiPriority;
	}

	public void setNtf180(TupBool ntf){
		this.ntf180 = ntf;
	}
	
	public TupBool getNtf180(){
		return this.ntf180;
	}
	
	public void setRegSub(TupBool sub){
		this.regSub = sub;
	}
	
	public TupBool getRegSub(){
		return this.regSub;
	}

	public void setDisasterRecovery(TupBool dr){
		this.disasterRecovery = dr;
	}
	
	public TupBool getDisasterRecovery(){
		return this.disasterRecovery;
	}

	public TupBool getResumeWithRecvonlyIfBeHeld() {
		return resumeWithRecvonlyIfBeHeld;
	}

	public void setResumeWithRecvonlyIfBeHeld(
			TupBool resumeWithRecvonlyIfBeHeld) {
		this.resumeWithRecvonlyIfBeHeld = resumeWithRecvonlyIfBeHeld;
	}

	public TupBool getDontAttachHostIfUriIsdomain() {
		return dontAttachHostIfUriIsdomain;
	}

	public void setDontAttachHostIfUriIsdomain(
			TupBool dontAttachHostIfUriIsdomain) {
		this.dontAttachHostIfUriIsdomain = dontAttachHostIfUriIsdomain;
	}

	public ReInviteNoSdpReplyMode getReInviteNoSDPReplyMode() {
		return reInviteNoSDPReplyMode;
	}

	public void setReInviteNoSDPReplyMode(ReInviteNoSdpReplyMode mode) {
		this.reInviteNoSDPReplyMode = mode;
	}
	
	/**
	 * Every service right setter shares this builder. It inserts its arguments verbatim, with no
	 * escaping, so callers must run checkServiceRightCfg first to keep null and empty codes out.
	 */
	private String getCFGServrightData(int right, String activeAccessCode, String deactiveAccessCode) {
        return "<tupCall><serviceRightcfg><right>" + right + "</right>\r\n"
                + "<activeAccessCode>" + activeAccessCode + "</activeAccessCode>\r\n"
                + "<deactiveAccessCode>" + deactiveAccessCode + "</deactiveAccessCode>\r\n"
                + "</serviceRightcfg>\r\n</tupCall>";
    }

    /**
     * Every registrar and proxy setter shares this builder. The port is written in decimal and the
     * address verbatim.
     */
    private String getCFGServerData(String address, int port) {
        return "<tupCall><serverCfg><serverAddress>" + address + "</serverAddress>\r\n"
                 + "<serverPort>" + port + "</serverPort>\r\n"
                 + "</serverCfg>\r\n</tupCall>";
    }

    private boolean checkServerCfg(String address, int port, String methodName) {
        // Only a null or empty address or a negative port fails. Port 0 passes and there is no
        // upper bound. A failure only logs, so the caller cannot tell a rejected call from an
        // accepted one.
        if (address == null || "".equals(address) || port < 0) {
        	Log.d("callcfg", methodName + " param is wrong");
            return false;
        }
        return true;
    }

    private boolean checkServiceRightCfg(int right, String activeAccessCode, String deactiveAccessCode, String methodName) {
        // right 0 passes. A negative right, or either code null or empty, fails and is logged
        // under the given method name.
        if (right < 0 || activeAccessCode == null || "".equals(activeAccessCode) || deactiveAccessCode == null
             || "".equals(deactiveAccessCode)) {
        	Log.d("callcfg", methodName + " param is wrong");
            return false;
        }
        return true;
    }

	public TupBool getSessionTimerLenient() {
		return sessionTimerLenient;
	}

	public void setSessionTimerLenient(TupBool sessionTimerLenient) {
		this.sessionTimerLenient = sessionTimerLenient;
	}
	
	public int getReferAutoBye() {
		return referAutoBye;
	}

	public void setReferAutoBye(int referAutoBye) {
		this.referAutoBye = referAutoBye;
	}
	
	public int getSipUserType() {
		return sipusertype;
	}

	public void setSipUserType(int type) {
		this.sipusertype = type;
	}
	
	public FireWallMode getFireWallMode() {
		return fireWallMode;
	}

	public void setFireWallMode(FireWallMode mode) {
		this.fireWallMode = mode;
	}
	
	public void setEnableLogOut(TupBool log){
		this.enableLogout = log;
	}
	
	public TupBool getEnableLogOut() {
		return this.enableLogout;
	}
	
	public void setTLSAnonymousEnable(TupBool Anonymous){
		this.enableTLSAnonymous = Anonymous;
	}
	
	public TupBool getTLSAnonymousEnable() {
		return this.enableTLSAnonymous;
	}

	public void setDataConfAuxSwitch(TupBool enable){
		this.enableDataConfAux = enable;
	}
	
	public TupBool getDataConfAuxSwitch() {
		return this.enableDataConfAux;
	}
	
	public void setDisableAutoDereg(TupBool resault) {
		this.disenableAutoDereg = resault;
	}
	
	public TupBool getDisableAutoDereg(){
		return disenableAutoDereg;
	}
	
	public void setContactWithWelinkSymbol(int contactWithWelinkSymbol) {
		this.contactWithWelinkSymbol = contactWithWelinkSymbol;
	}
	
	public int getContactWithWelinkSymbol(){
		return this.contactWithWelinkSymbol;
	}
	
	public void setPreventAttackEnable(TupBool enable) {
		this.enablePreventAttack = enable;
	}
	
	public TupBool getPreventAttackEnable() {
		return this.enablePreventAttack;
	}
	
	public TupBool getCallWaitEnable() {
		return this.enableCallWait;
	}
	
	public void setCallWaitEnable(TupBool callWaitEnable){
		this.enableCallWait = callWaitEnable;
	}

	public int getSipKeepAliveTime() {
		return sipKeepAliveTime;
	}

	/**
	 * Stored without checks, like setBfcpKeepAliveTime and setSipVcomTickTime. The setter name
	 * spells Alivetime with a lower-case t, unlike the getter.
	 */
	public void setSipKeepAlivetime(int sipKeepAliveTime) {
		this.sipKeepAliveTime = sipKeepAliveTime;
	}
	public int getBfcpKeepAliveTime() {
		return bfcpKeepAliveTime;
	}

	public void setBfcpKeepAliveTime(int bfcpKeepAliveTime) {
		this.bfcpKeepAliveTime = bfcpKeepAliveTime;
	}
	
	/**
	 * The accessors carry a Sip prefix that the vcomTickTime field lacks; the value is stored
	 * without checks.
	 */
	public void setSipVcomTickTime(int vcomTickTime){
		this.vcomTickTime = vcomTickTime;
	}
	
	public int getSipVcomTickTime() {
		return vcomTickTime;
	}

	public void setSipRegHwEcCap(TupBool sipRegHwEcCap) {
		this.sipRegHwEcCap = sipRegHwEcCap;
	}

	public TupBool getSipRegHwEcCap() {
		return sipRegHwEcCap;
	}
	
	public String getSipRequestUri() {
		return requestUri;
	}

	/**
	 * Stored as given in requestUri; null and empty strings both pass.
	 */
	public void setSipRequestUri(String sipRequestUri) {
		this.requestUri = sipRequestUri;
	}
	
	public void setUsmInCorpCallAS(TupBool usmInCorpCallAS) {
		this.usmInCorpCallAS = usmInCorpCallAS;
	}
	
	public TupBool getUsmInCorpCallAS() {
		return this.usmInCorpCallAS;
	}

	// NOT_SET itself is accepted as "leave unset"
	private boolean checkInt(int val, String methodName) {
        // Only -2 and lower fail, so -5 is logged and dropped. 0 and large positive values pass.
        if (val < NOT_SET) {
        	Log.d("callcfg", methodName + " param is wrong");
            return false;
        }
        return true;
    }

    private boolean checkString(String val, String methodName) {
        // Only the exact empty string fails. A single space passes, and so does null, because
        // "".equals(null) is false.
        if ("".equals(val)) {
        	Log.d("callcfg", methodName + " param is wrong");
            return false;
        }
        return true;
    }
    
	@Override
	public String toString() {
		// Lists only some of the fields, starting with NOT_SET itself. serverRegBackup2,
		// serverProxyBackup3, contentType, whiteListInfo and most flags don't appear, so this
		// string is not a full dump of the settings.
		return "TupCallCfgSIP [NOT_SET=" + NOT_SET + ", sipPort=" + sipPort
				+ ", sipRegistTimeout=" + sipRegistTimeout
				+ ", sipSubscribeTimeout=" + sipSubscribeTimeout
				+ ", sipReregisterTimeout=" + sipReregisterTimeout
				+ ", sipSwitchCallTimeout=" + sipSwitchCallTimeout
				+ ", sipSessionTimerEnable=" + sipSessionTimerEnable
				+ ", sipSessionTime=" + sipSessionTime + ", sipRejectType="
				+ sipRejectType + ", sipTransMode=" + sipTransMode
				+ ", sipTlsRootcertpath=" + sipTlsRootcertpath
				+ ", sipSupport100rel=" + sipSupport100rel + ", dscpEnable="
				+ dscpEnable + ", dscpSip=" + dscpSip + ", envSolution="
				+ envSolution + ", envDisasterRecoveryMode="
				+ envDisasterRecoveryMode + ", envProductType="
				+ envProductType + ", envUseagent=" + envUseagent
				+ ", servrightDnd=" + servrightDnd + ", servrightCfu="
				+ servrightCfu + ", servrightCfb=" + servrightCfb
				+ ", servrightCfnr=" + servrightCfnr + ", servrightCfna="
				+ servrightCfna + ", servrightCallwait="
				+ servrightCallwait + ", serverRegPrimary="
				+ serverRegPrimary + ", serverRegBackup=" + serverRegBackup
				+ ", serverRegLocal=" + serverRegLocal
				+ ", serverProxyPrimary=" + serverProxyPrimary
				+ ", serverProxyBackup=" + serverProxyBackup
				+ ", serverProxyLocal=" + serverProxyLocal + ", netAddress="
				+ netAddress + ", outGoingCode=" + outGoingCode
				+ ", mobileVvmRight=" + mobileVvmRight + ", anonymousNum="
				+ anonymousNum + ", enableCallWait=" + enableCallWait
				+ ", servrightGroupPickup=" + servrightGroupPickup
				+ ", servrightDesignatedPickup=" + servrightDesignatedPickup
				+ "]";
	}

}
