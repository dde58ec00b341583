package com.huawei.ecs.mip.msg;
import com.huawei.ecs.mip.common.RootErrorMsg;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;

/**
 * Login acknowledgement decoded from XML; the error fields come from RootErrorMsg and every other
 * field is filled by decodeOne from its numbered tag.
 */
public class LoginAck extends RootErrorMsg {
    /**
     * Each VARNAME_ constant declared here is null and is passed as the last name argument of its
     * matching field call, so a change to one of these values changes how that field is looked up
     * for every decode.
     */
    private static final String VARNAME_ADDRESS = null;
    private static final String VARNAME_ANR = null;
    private static final String VARNAME_APPLIST = null;
    private static final String VARNAME_ASSISTANTLIST = null;
    /**
     * Separate from VARNAME_AUDIOCODECMOBILE; the two codec fields use different tags (52 and 119)
     * and must keep distinct names.
     */
    private static final String VARNAME_AUDIOCODEC = null;
    private static final String VARNAME_AUDIOCODECMOBILE = null;
    private static final String VARNAME_AUDIODSCP = null;
    private static final String VARNAME_BACKUP = null;
    private static final String VARNAME_BINDNO = null;
    private static final String VARNAME_BINDNOHIDEFLAG = null;
    private static final String VARNAME_CALLLIMITTYPE = null;
    private static final String VARNAME_CALLNO = null;
    private static final String VARNAME_COMPONENTPARAMS = null;
    private static final String VARNAME_CONFADDR = null;
    private static final String VARNAME_CONFCODE = null;
    private static final String VARNAME_CONFMEDIAXNUMBER = null;
    private static final String VARNAME_CONFUPDATE = null;
    private static final String VARNAME_CONTACT = null;
    private static final String VARNAME_CONTROLCFU = null;
    private static final String VARNAME_COUNTRYCODE = null;
    private static final String VARNAME_DATADSCP = null;
    private static final String VARNAME_DEFCTDNUMBER = null;
    private static final String VARNAME_DEPTDESC = null;
    private static final String VARNAME_DEPTDESCENGLISH = null;
    private static final String VARNAME_DEPTNAME = null;
    private static final String VARNAME_DEVICELIST = null;
    private static final String VARNAME_DIGITMAP = null;
    private static final String VARNAME_DISPLAYNAME = null;
    private static final String VARNAME_DNDACTIVE = null;
    private static final String VARNAME_DNDCONFIG = null;
    private static final String VARNAME_DNDDEACTIVE = null;
    private static final String VARNAME_DNDSTATUS = null;
    private static final String VARNAME_EMAIL = null;
    private static final String VARNAME_EMSACCOUNT = null;
    private static final String VARNAME_EMSADDRESS1 = null;
    private static final String VARNAME_EMSADDRESS2 = null;
    /**
     * Credential field; like VARNAME_PASSWORD and the PIN fields it is decoded the same way as any
     * other string, with no special handling here.
     */
    private static final String VARNAME_EMSPASSWORD = null;
    private static final String VARNAME_ENTERPRISEID = null;
    private static final String VARNAME_ENTVLEVEL = null;
    private static final String VARNAME_ESPACENUMBER = null;
    private static final String VARNAME_FAX = null;
    private static final String VARNAME_FAXLIST = null;
    private static final String VARNAME_FOREIGNNAME = null;
    private static final String VARNAME_FRIENDCIRCLEFIRSTUSED = null;
    private static final String VARNAME_FUNCID = null;
    private static final String VARNAME_GROUPCAPACITY = null;
    private static final String VARNAME_GROUPMAXNUM = null;
    private static final String VARNAME_HEADADDRESS = null;
    private static final String VARNAME_HEADID = null;
    private static final String VARNAME_HEARTBEATTIME = null;
    private static final String VARNAME_HELP = null;
    private static final String VARNAME_HOLDDURATION = null;
    private static final String VARNAME_HOMEPAGE = null;
    private static final String VARNAME_HOMEPHONE = null;
    private static final String VARNAME_ID = null;
    private static final String VARNAME_ILBCMODE = null;
    private static final String VARNAME_IMNUM = null;
    private static final String VARNAME_IMPIN = null;
    private static final String VARNAME_IMUPORT = null;
    private static final String VARNAME_IMUSERVER = null;
    private static final String VARNAME_INTERPHONELIST = null;
    private static final String VARNAME_LASTLOCATION = null;
    private static final String VARNAME_LOCATION = null;
    /**
     * Not a typo to be merged with VARNAME_MOBILE; it is used for the m2 field at tag 110.
     */
    private static final String VARNAME_M2 = null;
    private static final String VARNAME_MAADEPLOYID = null;
    private static final String VARNAME_MAADSCP = null;
    private static final String VARNAME_MAILADDRESS = null;
    private static final String VARNAME_MAILBOXNUM = null;
    private static final String VARNAME_MAXCONFNUM = null;
    private static final String VARNAME_MAXCONTACT = null;
    private static final String VARNAME_MAXSMSNUM = null;
    private static final String VARNAME_MOBILE = null;
    private static final String VARNAME_MOBILELIST = null;
    private static final String VARNAME_MOSTHRESHOLD = null;
    private static final String VARNAME_MOSVALUE = null;
    private static final String VARNAME_MSGSIZE = null;
    private static final String VARNAME_NAME = null;
    private static final String VARNAME_NATIVENAME = null;
    /**
     * Spelled as the wire name "netate" at tag 107; keep the spelling so the constant still
     * matches the field call that uses it.
     */
    private static final String VARNAME_NETATE = null;
    private static final String VARNAME_NOTESMAIL = null;
    private static final String VARNAME_OFFICEPHONE = null;
    private static final String VARNAME_OLDSTAFFNO = null;
    private static final String VARNAME_OPUSSAMPLINGFREQ = null;
    private static final String VARNAME_OTHERINFO = null;
    private static final String VARNAME_OTHERLOGINTYPE = null;
    private static final String VARNAME_OUTGOINGACCCODE = null;
    private static final String VARNAME_PASSWORD = null;

    // Reads each field from the stream by its tag number and XML name.
    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException {
        // The base error fields must be read first, since the stream is consumed in order and this
        // class's tags continue from 3 onward.
        super.decodeOne(is);
        // Each call passes the current value as the fallback, so a tag absent from the message
        // leaves the field at whatever it held before decoding.
        name_              = is.field(3, "name", name_, VARNAME_NAME);
        mobile_            = is.field(4, "mobile", mobile_, VARNAME_MOBILE);
        callno_            = is.field(5, "callno", callno_, VARNAME_CALLNO);
        sex_               = is.field(6, "sex", sex_, VARNAME_SEX);
        headaddress_       = is.field(7, "headaddress", headaddress_, VARNAME_HEADADDRESS);
        mailaddress_       = is.field(8, "mailaddress", mailaddress_, VARNAME_MAILADDRESS);
        funcid_            = is.field(9, "funcid", funcid_, VARNAME_FUNCID);
        imuserver_         = is.field(10, "imuserver", imuserver_, VARNAME_IMUSERVER);
        imuport_           = is.field(11, "imuport", imuport_, VARNAME_IMUPORT);
        maxconfnum_        = is.field(12, "maxconfnum", maxconfnum_, VARNAME_MAXCONFNUM);
        maxsmsnum_         = is.field(13, "maxsmsnum", maxsmsnum_, VARNAME_MAXSMSNUM);
        voipunm_           = is.field(14, "voipunm", voipunm_, VARNAME_VOIPUNM);
        voippin_           = is.field(15, "voippin", voippin_, VARNAME_VOIPPIN);
        serverip_          = is.field(16, "serverip", serverip_, VARNAME_SERVERIP);
        serverport_        = is.field(17, "serverport", serverport_, VARNAME_SERVERPORT);
        countrycode_       = is.field(18, "countrycode", countrycode_, VARNAME_COUNTRYCODE);
        useragent_         = is.field(19, "useragent", useragent_, VARNAME_USERAGENT);
        serverdomain_      = is.field(20, "serverdomain", serverdomain_, VARNAME_SERVERDOMAIN);
        outgoingacccode_   = is.field(21, "outgoingacccode", outgoingacccode_, VARNAME_OUTGOINGACCCODE);
        entvlevel_         = is.field(22, "entvlevel", entvlevel_, VARNAME_ENTVLEVEL);
        // The XML name is "isupdate" while the field is update_; the wire name, not the field
        // name, must match the sender.
        update_            = is.field(23, "isupdate", update_, VARNAME_UPDATE);
        ucnum_             = is.field(24, "ucnum", ucnum_, VARNAME_UCNUM);
        ucpin_             = is.field(25, "ucpin", ucpin_, VARNAME_UCPIN);
        imnum_             = is.field(26, "imnum", imnum_, VARNAME_IMNUM);
        impin_             = is.field(27, "impin", impin_, VARNAME_IMPIN);
        signature_         = is.field(28, "signature", signature_, VARNAME_SIGNATURE);
        headid_            = is.field(29, "headid", headid_, VARNAME_HEADID);
        confaddr_          = is.field(30, "confaddr", confaddr_, VARNAME_CONFADDR);
        id_                = is.field(31, "id", id_, VARNAME_ID);
        eSpaceNumber_      = is.field(32, "eSpaceNumber", eSpaceNumber_, VARNAME_ESPACENUMBER);
        staffNo_           = is.field(33, "staffNo", staffNo_, VARNAME_STAFFNO);
        phone_             = is.field(34, "phone", phone_, VARNAME_PHONE);
        voip_              = is.field(35, "voip", voip_, VARNAME_VOIP);
        voip2_             = is.field(36, "voip2", voip2_, VARNAME_VOIP2);
        fax_               = is.field(37, "fax", fax_, VARNAME_FAX);
        email_             = is.field(38, "email", email_, VARNAME_EMAIL);
        shortPhone_        = is.field(39, "shortPhone", shortPhone_, VARNAME_SHORTPHONE);
        officePhone_       = is.field(40, "officePhone", officePhone_, VARNAME_OFFICEPHONE);
        bindNo_            = is.field(41, "bindNo", bindNo_, VARNAME_BINDNO);
        deptName_          = is.field(42, "deptName", deptName_, VARNAME_DEPTNAME);
        deptDesc_          = is.field(43, "deptDesc", deptDesc_, VARNAME_DEPTDESC);
        address_           = is.field(44, "address", address_, VARNAME_ADDRESS);
        // Nested message types are decoded through their class and the untyped result is cast
        // back; the class argument and the cast must name the same type.
        backup_            = (Backup)is.field(45, "backup", backup_, VARNAME_BACKUP, Backup.class);
        msgSize_           = is.field(46, "msgSize", msgSize_, VARNAME_MSGSIZE);
        picSize_           = is.field(47, "picSize", picSize_, VARNAME_PICSIZE);
        confCode_          = is.field(48, "confCode", confCode_, VARNAME_CONFCODE);
        nativeName_        = is.field(49, "nativeName", nativeName_, VARNAME_NATIVENAME);
        location_          = is.field(50, "location", location_, VARNAME_LOCATION);
        maaDeployID_       = is.field(51, "maaDeployID", maaDeployID_, VARNAME_MAADEPLOYID);
        audioCodec_        = is.field(52, "audioCodec", audioCodec_, VARNAME_AUDIOCODEC);
        voiceMailAccessCode_ = is.field(53, "voiceMailAccessCode", voiceMailAccessCode_, VARNAME_VOICEMAILACCESSCODE);
        lastLocation_      = is.field(54, "lastLocation", lastLocation_, VARNAME_LASTLOCATION);
        callLimitType_     = is.field(55, "callLimitType", callLimitType_, VARNAME_CALLLIMITTYPE);
        mailBoxNum_        = is.field(56, "mailBoxNum", mailBoxNum_, VARNAME_MAILBOXNUM);
        homepage_          = is.field(57, "homepage", homepage_, VARNAME_HOMEPAGE);
        position_          = is.field(58, "position", position_, VARNAME_POSITION);
        postalcode_        = is.field(59, "postalcode", postalcode_, VARNAME_POSTALCODE);
        ANR_               = is.field(60, "ANR", ANR_, VARNAME_ANR);
        audioDSCP_         = is.field(61, "audioDSCP", audioDSCP_, VARNAME_AUDIODSCP);
        videoDSCP_         = is.field(62, "videoDSCP", videoDSCP_, VARNAME_VIDEODSCP);
        dataDSCP_          = is.field(63, "dataDSCP", dataDSCP_, VARNAME_DATADSCP);
        sipDSCP_           = is.field(64, "sipDSCP", sipDSCP_, VARNAME_SIPDSCP);
        maaDSCP_           = is.field(65, "maaDSCP", maaDSCP_, VARNAME_MAADSCP);
        controlCFU_        = is.field(66, "controlCFU", controlCFU_, VARNAME_CONTROLCFU);
        holdDuration_      = is.field(67, "holdDuration", holdDuration_, VARNAME_HOLDDURATION);
        // Tag 68 is skipped; do not reuse it, since every tag number here is fixed by the message
        // format and shifting one would misread every later field.
        iLBCMode_          = is.field(69, "iLBCMode", iLBCMode_, VARNAME_ILBCMODE);
        SNRNumber_         = is.field(70, "SNRNumber", SNRNumber_, VARNAME_SNRNUMBER);
        // Decodes a password into a plain field of the message object.
        password_          = is.field(71, "password", password_, VARNAME_PASSWORD);
        passwordCallAccessCode_ = is.field(72, "passwordCallAccessCode", passwordCallAccessCode_, VARNAME_PASSWORDCALLACCESSCODE);
        SNRAccessCode_     = is.field(73, "SNRAccessCode", SNRAccessCode_, VARNAME_SNRACCESSCODE);
        enterpriseID_      = is.field(74, "enterpriseID", enterpriseID_, VARNAME_ENTERPRISEID);
        emsAddress1_       = is.field(75, "emsAddress1", emsAddress1_, VARNAME_EMSADDRESS1);
        emsAddress2_       = is.field(76, "emsAddress2", emsAddress2_, VARNAME_EMSADDRESS2);
        emsAccount_        = is.field(77, "emsAccount", emsAccount_, VARNAME_EMSACCOUNT);
        emsPassword_       = is.field(78, "emsPassword", emsPassword_, VARNAME_EMSPASSWORD);
        srtpPolicy_        = is.field(79, "srtpPolicy", srtpPolicy_, VARNAME_SRTPPOLICY);
        tlsPolicy_         = is.field(80, "tlsPolicy", tlsPolicy_, VARNAME_TLSPOLICY);
        userID_            = is.field(81, "userID", userID_, VARNAME_USERID);
        otherLoginType_    = is.field(82, "otherLoginType", otherLoginType_, VARNAME_OTHERLOGINTYPE);
        umServerHttp_      = is.field(83, "umServerHttp", umServerHttp_, VARNAME_UMSERVERHTTP);
        umServerHttps_     = is.field(84, "umServerHttps", umServerHttps_, VARNAME_UMSERVERHTTPS);
        digitMap_          = is.field(85, "digitMap", digitMap_, VARNAME_DIGITMAP);
        help_              = is.field(86, "help", help_, VARNAME_HELP);
        // Wire name "isConfUpdate" differs from the field name confUpdate_, as with "isupdate"
        // above.
        confUpdate_        = is.field(87, "isConfUpdate", confUpdate_, VARNAME_CONFUPDATE);
        notesMail_         = is.field(88, "notesMail", notesMail_, VARNAME_NOTESMAIL);
        faxList_           = is.field(89, "faxList", faxList_, VARNAME_FAXLIST);
        otherInfo_         = is.field(90, "otherInfo", otherInfo_, VARNAME_OTHERINFO);
        contact_           = is.field(91, "contact", contact_, VARNAME_CONTACT);
        assistantList_     = is.field(92, "assistantList", assistantList_, VARNAME_ASSISTANTLIST);
        displayName_       = is.field(93, "displayName", displayName_, VARNAME_DISPLAYNAME);
        foreignName_       = is.field(94, "foreignName", foreignName_, VARNAME_FOREIGNNAME);
        voipList_          = is.field(95, "voipList", voipList_, VARNAME_VOIPLIST);
        room_              = is.field(96, "room", room_, VARNAME_ROOM);
        interPhoneList_    = is.field(97, "interPhoneList", interPhoneList_, VARNAME_INTERPHONELIST);
        deptDescEnglish_   = is.field(98, "deptDescEnglish", deptDescEnglish_, VARNAME_DEPTDESCENGLISH);
        mobileList_        = is.field(99, "mobileList", mobileList_, VARNAME_MOBILELIST);
        phoneList_         = is.field(100, "phoneList", phoneList_, VARNAME_PHONELIST);
        homePhone_         = is.field(101, "homePhone", homePhone_, VARNAME_HOMEPHONE);
        // Another nested type read by class with a matching cast, like backup_ at tag 45.
        videoCodec_        = (VideoCodec)is.field(102, "videoCodec", videoCodec_, VARNAME_VIDEOCODEC, VideoCodec.class);
        regExpires_        = is.field(103, "regExpires", regExpires_, VARNAME_REGEXPIRES);
        sessionExpires_    = is.field(104, "sessionExpires", sessionExpires_, VARNAME_SESSIONEXPIRES);
        maxContact_        = is.field(105, "maxContact", maxContact_, VARNAME_MAXCONTACT);
        opusSamplingFreq_  = is.field(106, "opusSamplingFreq", opusSamplingFreq_, VARNAME_OPUSSAMPLINGFREQ);
        netate_            = is.field(107, "netate", netate_, VARNAME_NETATE);
        rejectResponse_    = is.field(108, "rejectResponse", rejectResponse_, VARNAME_REJECTRESPONSE);
        sp2_               = is.field(109, "sp2", sp2_, VARNAME_SP2);
        m2_                = is.field(110, "m2", m2_, VARNAME_M2);
        spDomain_          = is.field(111, "spDomain", spDomain_, VARNAME_SPDOMAIN);
        sp2Domain_         = is.field(112, "sp2Domain", sp2Domain_, VARNAME_SP2DOMAIN);
        voipDomain_        = is.field(113, "voipDomain", voipDomain_, VARNAME_VOIPDOMAIN);
        voip2Domain_       = is.field(114, "voip2Domain", voip2Domain_, VARNAME_VOIP2DOMAIN);
        softClientExtPhone_ = is.field(115, "softClientExtPhone", softClientExtPhone_, VARNAME_SOFTCLIENTEXTPHONE);
        softClientExtPhoneDomain_ = is.field(116, "softClientExtPhoneDomain", softClientExtPhoneDomain_, VARNAME_SOFTCLIENTEXTPHONEDOMAIN);
        confMediaXNumber_  = is.field(117, "confMediaXNumber", confMediaXNumber_, VARNAME_CONFMEDIAXNUMBER);
        heartBeatTime_     = is.field(118, "heartBeatTime", heartBeatTime_, VARNAME_HEARTBEATTIME);
        audioCodecMobile_  = is.field(119, "audioCodecMobile", audioCodecMobile_, VARNAME_AUDIOCODECMOBILE);
        sp3_               = is.field(120, "sp3", sp3_, VARNAME_SP3);
        sp3Domain_         = is.field(121, "sp3Domain", sp3Domain_, VARNAME_SP3DOMAIN);
        sp4_               = is.field(122, "sp4", sp4_, VARNAME_SP4);
        sp4Domain_         = is.field(123, "sp4Domain", sp4Domain_, VARNAME_SP4DOMAIN);
        sp5_               = is.field(124, "sp5", sp5_, VARNAME_SP5);
        sp5Domain_         = is.field(125, "sp5Domain", sp5Domain_, VARNAME_SP5DOMAIN);
        sp6_               = is.field(126, "sp6", sp6_, VARNAME_SP6);
        sp6Domain_         = is.field(127, "sp6Domain", sp6Domain_, VARNAME_SP6DOMAIN);
        voip3_             = is.field(128, "voip3", voip3_, VARNAME_VOIP3);
        voip4_             = is.field(129, "voip4", voip4_, VARNAME_VOIP4);
        voip5_             = is.field(130, "voip5", voip5_, VARNAME_VOIP5);
        voip6_             = is.field(131, "voip6", voip6_, VARNAME_VOIP6);
        sCoreNetDeployModel_ = is.field(132, "sCoreNetDeployModel", sCoreNetDeployModel_, VARNAME_SCORENETDEPLOYMODEL);
        mosthreshold_      = is.field(133, "mosthreshold", mosthreshold_, VARNAME_MOSTHRESHOLD);
        vqminterval_       = is.field(134, "vqminterval", vqminterval_, VARNAME_VQMINTERVAL);
        bindnoHideFlag_    = is.field(135, "bindnoHideFlag", bindnoHideFlag_, VARNAME_BINDNOHIDEFLAG);
        SSLSouthTLSAddress_ = is.field(136, "SSLSouthTLSAddress", SSLSouthTLSAddress_, VARNAME_SSLSOUTHTLSADDRESS);
        SSLNorthTLSAddress_ = is.field(137, "SSLNorthTLSAddress", SSLNorthTLSAddress_, VARNAME_SSLNORTHTLSADDRESS);
        groupCapacity_     = is.field(138, "groupCapacity", groupCapacity_, VARNAME_GROUPCAPACITY);
        umServerPwd_       = is.field(139, "umServerPwd", umServerPwd_, VARNAME_UMSERVERPWD);
        groupMaxNum_       = is.field(140, "groupMaxNum", groupMaxNum_, VARNAME_GROUPMAXNUM);
        posterId_          = is.field(141, "posterId", posterId_, VARNAME_POSTERID);
        // Map-valued field; the two String.class arguments give the key and value types for each
        // decoded entry.
        componentParams_   = is.field(142, "componentParams", componentParams_, VARNAME_COMPONENTPARAMS, String.class, String.class);
        posterTimestamp_   = is.field(143, "posterTimestamp", posterTimestamp_, VARNAME_POSTERTIMESTAMP);
        posterBeginTime_   = is.field(144, "posterBeginTime", posterBeginTime_, VARNAME_POSTERBEGINTIME);
        posterEndTime_     = is.field(145, "posterEndTime", posterEndTime_, VARNAME_POSTERENDTIME);
        DNDActive_         = is.field(146, "DNDActive", DNDActive_, VARNAME_DNDACTIVE);
        DNDDeactive_       = is.field(147, "DNDDeactive", DNDDeactive_, VARNAME_DNDDEACTIVE);
        DNDConfig_         = is.field(148, "DNDConfig", DNDConfig_, VARNAME_DNDCONFIG);
        DNDStatus_         = is.field(149, "DNDStatus", DNDStatus_, VARNAME_DNDSTATUS);
        // Nested type decoded by class; the cast to PushConfig must match the class argument.
        pushConfig_        = (PushConfig)is.field(150, "pushConfig", pushConfig_, VARNAME_PUSHCONFIG, PushConfig.class);
        mosValue_          = is.field(151, "mosValue", mosValue_, VARNAME_MOSVALUE);
        // Wire name carries an "is" prefix that the field name drops.
        friendCircleFirstUsed_ = is.field(152, "isFriendCircleFirstUsed", friendCircleFirstUsed_, VARNAME_FRIENDCIRCLEFIRSTUSED);
        umHttpList_        = is.field(153, "umHttpList", umHttpList_, VARNAME_UMHTTPLIST);
        umHttpsList_       = is.field(154, "umHttpsList", umHttpsList_, VARNAME_UMHTTPSLIST);
        // List field: "loginDevice" names each element in the XML and LoginDevice.class is the
        // type each element decodes to; both must change together.
        deviceList_        = is.field(155, "deviceList", deviceList_, VARNAME_DEVICELIST, "loginDevice", LoginDevice.class);
        oldstaffNo_        = is.field(156, "oldstaffNo", oldstaffNo_, VARNAME_OLDSTAFFNO);
        pwdExpireFlag_     = is.field(157, "pwdExpireFlag", pwdExpireFlag_, VARNAME_PWDEXPIREFLAG);
        // Same list form as deviceList_, with "appInfo" elements decoded as AppInfo.
        appList_           = is.field(158, "appList", appList_, VARNAME_APPLIST, "appInfo", AppInfo.class);
        subReturn_         = is.field(159, "subReturn", subReturn_, VARNAME_SUBRETURN);
        subDesc_           = is.field(160, "subDesc", subDesc_, VARNAME_SUBDESC);
        defCTDNumber_      = is.field(161, "defCTDNumber", defCTDNumber_, VARNAME_DEFCTDNUMBER);
        // Highest tag in use; a new field should take the next unused number rather than fill a
        // gap such as 68.
        plogintoken_       = is.field(162, "plogintoken", plogintoken_, VARNAME_PLOGINTOKEN);
    }

}
