/*
 * Carries a login acknowledgement as a flat set of fields on top of RootErrorMsg and converts it
 * to XML, to JSON and to a Dumper listing. Each codec method first hands the stream to the parent
 * class and then visits the fields in one fixed sequence. XML tags every field with a number from
 * 3 to 162 plus an element name, while JSON uses only a key string. Every decode call receives a
 * field's current value and assigns the result back, so the field initializers shape what a
 * decoded message holds. Nested static classes model the list entries, push settings, video codec
 * limits and a backup server block.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.BaseObj;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.RootErrorMsg;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;
import java.util.Collection;
import java.util.Map;


/**
 * Login acknowledgement message.
 * Declares the constants that name and identify the message's fields,
 * and their variable names.
 */
public class LoginAck extends RootErrorMsg
{
    // Element names of the list entries:
    private static final String ELEMENTNAME_APPLIST =   "appInfo";
    /**
     * ELEMENTNAME_DEVICELIST and the appInfo constant above it hold the same text that LoginDevice
     * and AppInfo return from getRootName. The XML list calls for deviceList and appList also
     * spell that text out as literals. Those three places all name the per-item element, so a
     * change to one should be made to the other two as well, or the item element names and the
     * nested root names stop agreeing.
     */
    private static final String ELEMENTNAME_DEVICELIST = "loginDevice";

    // Field identifiers:
    private static final int ID_NAME =                  3;
    /**
     * Each ID_ value equals the literal number passed as the first argument of the matching XML
     * call in encodeOne and decodeOne. For example, mobile is 4 here and also in xml.field(4,
     * "mobile", ...) and is.field(4, "mobile", ...). A field renumbered here has to be renumbered
     * in both XML methods as well, because those methods carry the numbers themselves rather than
     * naming these constants.
     */
    private static final int ID_MOBILE =                4;
            private static final int ID_CALLNO =                5;
    private static final int ID_SEX =                   6;
    private static final int ID_HEADADDRESS =           7;
    private static final int ID_MAILADDRESS =           8;
            private static final int ID_FUNCID = 9;
    private static final int ID_IMUSERVER =             10;
    private static final int ID_IMUPORT =               11;
    private static final int ID_MAXCONFNUM =            12;
    private static final int ID_MAXSMSNUM =             13;
    private static final int ID_VOIPUNM =               14;
    private static final int ID_VOIPPIN =               15;
    private static final int ID_SERVERIP =              16;
    private static final int ID_SERVERPORT =            17;
    private static final int ID_COUNTRYCODE =           18;
    private static final int ID_USERAGENT =             19;
    private static final int ID_SERVERDOMAIN =          20;
    private static final int ID_OUTGOINGACCCODE =       21;
    private static final int ID_ENTVLEVEL =             22;
    private static final int ID_UPDATE =                23;
    private static final int ID_UCNUM =                 24;
    private static final int ID_UCPIN =                 25;
    private static final int ID_IMNUM =                 26;
    private static final int ID_IMPIN =                 27;
    private static final int ID_SIGNATURE =             28;
    private static final int ID_HEADID =                29;
    private static final int ID_CONFADDR =              30;
    private static final int ID_ID =                    31;
    private static final int ID_ESPACENUMBER =          32;
    private static final int ID_STAFFNO =               33;
    private static final int ID_PHONE =                 34;
    private static final int ID_VOIP =                  35;
    private static final int ID_VOIP2 =                 36;
    private static final int ID_FAX =                   37;
    private static final int ID_EMAIL =                 38;
    private static final int ID_SHORTPHONE =            39;
    private static final int ID_OFFICEPHONE =           40;
    private static final int ID_BINDNO =                41;
    private static final int ID_DEPTNAME =              42;
    private static final int ID_DEPTDESC =              43;
    private static final int ID_ADDRESS =               44;
    private static final int ID_BACKUP =                45;
    private static final int ID_MSGSIZE =               46;
    private static final int ID_PICSIZE =               47;
    private static final int ID_CONFCODE =              48;
    private static final int ID_NATIVENAME =            49;
    private static final int ID_LOCATION =              50;
    private static final int ID_MAADEPLOYID =           51;
    private static final int ID_AUDIOCODEC =            52;
    private static final int ID_VOICEMAILACCESSCODE =   53;
    private static final int ID_LASTLOCATION =          54;
    private static final int ID_CALLLIMITTYPE =         55;
    private static final int ID_MAILBOXNUM =            56;
    private static final int ID_HOMEPAGE =              57;
    private static final int ID_POSITION =              58;
    private static final int ID_POSTALCODE =            59;
    private static final int ID_ANR =                   60;
    private static final int ID_AUDIODSCP =             61;
    private static final int ID_VIDEODSCP =             62;
    private static final int ID_DATADSCP =              63;
    private static final int ID_SIPDSCP =               64;
    private static final int ID_MAADSCP =               65;
    private static final int ID_CONTROLCFU =            66;
    private static final int ID_HOLDDURATION =          67;
    /**
     * No ID_ constant holds 68. The run steps from ID_HOLDDURATION at 67 straight to ID_ILBCMODE
     * at 69, matching the literals used in both XML methods.
     */
    private static final int ID_ILBCMODE =              69;
    private static final int ID_SNRNUMBER =             70;
    private static final int ID_PASSWORD =              71;
    private static final int ID_PASSWORDCALLACCESSCODE = 72;
    private static final int ID_SNRACCESSCODE =         73;
    private static final int ID_ENTERPRISEID =          74;
    private static final int ID_EMSADDRESS1 =           75;
    private static final int ID_EMSADDRESS2 =           76;
    private static final int ID_EMSACCOUNT =            77;
    private static final int ID_EMSPASSWORD =           78;
    private static final int ID_SRTPPOLICY =            79;
    private static final int ID_TLSPOLICY =             80;
    private static final int ID_USERID =                81;
    private static final int ID_OTHERLOGINTYPE =        82;
    private static final int ID_UMSERVERHTTP =          83;
    private static final int ID_UMSERVERHTTPS =         84;
    private static final int ID_DIGITMAP =              85;
    private static final int ID_HELP =                  86;
    private static final int ID_CONFUPDATE =            87;
    private static final int ID_NOTESMAIL =             88;
    private static final int ID_FAXLIST =               89;
    private static final int ID_OTHERINFO =             90;
    private static final int ID_CONTACT =               91;
    private static final int ID_ASSISTANTLIST =         92;
    private static final int ID_DISPLAYNAME =           93;
    private static final int ID_FOREIGNNAME =           94;
    private static final int ID_VOIPLIST =              95;
    private static final int ID_ROOM =                  96;
    private static final int ID_INTERPHONELIST =        97;
    private static final int ID_DEPTDESCENGLISH =       98;
    private static final int ID_MOBILELIST =            99;
    private static final int ID_PHONELIST =             100;
    private static final int ID_HOMEPHONE =             101;
    private static final int ID_VIDEOCODEC =            102;
    private static final int ID_REGEXPIRES =            103;
    private static final int ID_SESSIONEXPIRES =        104;
    private static final int ID_MAXCONTACT =            105;
    private static final int ID_OPUSSAMPLINGFREQ =      106;
    private static final int ID_NETATE =                107;
    private static final int ID_REJECTRESPONSE =        108;
    private static final int ID_SP2 =                   109;
    private static final int ID_M2 =                    110;
    private static final int ID_SPDOMAIN =              111;
    private static final int ID_SP2DOMAIN =             112;
    private static final int ID_VOIPDOMAIN =            113;
    private static final int ID_VOIP2DOMAIN =           114;
    private static final int ID_SOFTCLIENTEXTPHONE      = 115;
    private static final int ID_SOFTCLIENTEXTPHONEDOMAIN =116;
    private static final int ID_CONFMEDIAXNUMBER =      117;
    private static final int ID_HEARTBEATTIME =         118;
    private static final int ID_AUDIOCODECMOBILE =      119;
    private static final int ID_SP3 =                   120;
    private static final int ID_SP3DOMAIN =             121;
    private static final int ID_SP4 =                   122;
    private static final int ID_SP4DOMAIN =             123;
    private static final int ID_SP5 =                   124;
    private static final int ID_SP5DOMAIN =             125;
    private static final int ID_SP6 =                   126;
    private static final int ID_SP6DOMAIN =             127;
    private static final int ID_VOIP3 =                 128;
    private static final int ID_VOIP4 =                 129;
    private static final int ID_VOIP5 =                 130;
    private static final int ID_VOIP6 =                 131;
    private static final int ID_SCORENETDEPLOYMODEL =   132;
    private static final int ID_MOSTHRESHOLD =          133;
    private static final int ID_VQMINTERVAL =           134;
    private static final int ID_BINDNOHIDEFLAG =        135;
    private static final int ID_SSLSOUTHTLSADDRESS =    136;
    private static final int ID_SSLNORTHTLSADDRESS =    137;
    private static final int ID_GROUPCAPACITY =         138;
    private static final int ID_UMSERVERPWD =           139;
    private static final int ID_GROUPMAXNUM =           140;
    private static final int ID_POSTERID =              141;
    private static final int ID_COMPONENTPARAMS =       142;
    private static final int ID_POSTERTIMESTAMP =       143;
    private static final int ID_POSTERBEGINTIME =       144;
    private static final int ID_POSTERENDTIME =         145;
    private static final int ID_DNDACTIVE =             146;
    private static final int ID_DNDDEACTIVE =           147;
    private static final int ID_DNDCONFIG =             148;
    private static final int ID_DNDSTATUS =             149;
    /**
     * Number 150 belongs to pushConfig, one of three nested-object fields together with backup at
     * 45 and videoCodec at 102. Their XML calls add the nested class after the variable name, so
     * they have a different argument shape from the scalar fields around them.
     */
    private static final int ID_PUSHCONFIG =            150;
    private static final int ID_MOSVALUE =              151;
    private static final int ID_FRIENDCIRCLEFIRSTUSED =  152;
    private static final int ID_UMHTTPLIST =            153;
    private static final int ID_UMHTTPSLIST =           154;
    /**
     * The two collection fields sit at 155 and 158. In XML, their calls add both a per-item
     * element name and an item class after the variable name. In JSON, they add only the item
     * class.
     */
    private static final int ID_DEVICELIST =            155;
    private static final int ID_OLDSTAFFNO =            156;
    private static final int ID_PWDEXPIREFLAG =         157;
    private static final int ID_APPLIST =               158;
    private static final int ID_SUBRETURN =             159;
    private static final int ID_SUBDESC =               160;
    private static final int ID_DEFCTDNUMBER =          161;
    private static final int ID_PLOGINTOKEN =           162;

    // XML names for these tags:
    private static final String NAME_FUNCID =       "funcid";
            /**
             * The NAME_ strings spell the XML element names that the XML calls also write out as
             * literals. The JSON methods use the same text as the key for almost every field. The
             * exceptions are update, confUpdate and friendCircleFirstUsed, noted at their own
             * constants.
             */
            private static final String NAME_CALLNO =           "callno";
    private static final String NAME_HEADADDRESS =  "headaddress";
    private static final String NAME_MAILADDRESS =  "mailaddress";
    private static final String NAME_IMUSERVER =    "imuserver";
    private static final String NAME_IMUPORT =      "imuport";
    private static final String NAME_MAXCONFNUM =   "maxconfnum";
    private static final String NAME_MAXSMSNUM =    "maxsmsnum";
    private static final String NAME_VOIPUNM =      "voipunm";
    private static final String NAME_VOIPPIN =      "voippin";
    private static final String NAME_SERVERIP =     "serverip";
    private static final String NAME_SERVERPORT =   "serverport";
    private static final String NAME_COUNTRYCODE =  "countrycode";
    private static final String NAME_USERAGENT =    "useragent";
    private static final String NAME_SERVERDOMAIN = "serverdomain";
    private static final String NAME_OUTGOINGACCCODE = "outgoingacccode";
    private static final String NAME_ENTVLEVEL =    "entvlevel";
    /**
     * XML writes and reads this field as "isupdate", which matches this constant. Both JSON
     * methods and the dump use "update" instead. The same value therefore travels under different
     * names in the two formats, and a rename has to be made in the right codec only.
     */
    private static final String NAME_UPDATE =       "isupdate";
    private static final String NAME_UCNUM =        "ucnum";
    private static final String NAME_UCPIN =        "ucpin";
    private static final String NAME_IMNUM =        "imnum";
    private static final String NAME_IMPIN =        "impin";
    private static final String NAME_SIGNATURE =    "signature";
    private static final String NAME_HEADID =       "headid";
    private static final String NAME_CONFADDR =     "confaddr";
    private static final String NAME_ID =           "id";
    private static final String NAME_ESPACENUMBER =       "eSpaceNumber";
    private static final String NAME_STAFFNO =      "staffNo";
    private static final String NAME_PHONE =        "phone";
    private static final String NAME_VOIP =         "voip";
    private static final String NAME_VOIP2 =        "voip2";
    private static final String NAME_FAX =          "fax";
    private static final String NAME_EMAIL =       "email";
    private static final String NAME_SHORTPHONE =   "shortPhone";
    private static final String NAME_OFFICEPHONE =  "officePhone";
    private static final String NAME_BINDNO =       "bindNo";
    private static final String NAME_DEPTNAME =     "deptName";
    private static final String NAME_DEPTDESC =     "deptDesc";
    private static final String NAME_NAME =         "name";
    private static final String NAME_MOBILE =       "mobile";
    private static final String NAME_ADDRESS =      "address";
    private static final String NAME_SEX =          "sex";
    private static final String NAME_BACKUP =       "backup";
    private static final String NAME_MSGSIZE =      "msgSize";
    private static final String NAME_PICSIZE =      "picSize";
    private static final String NAME_CONFCODE =     "confCode";
    private static final String NAME_NATIVENAME =   "nativeName";
    private static final String NAME_LOCATION =     "location";
    private static final String NAME_MAADEPLOYID =  "maaDeployID";
    private static final String NAME_AUDIOCODEC =   "audioCodec";
    private static final String NAME_VOICEMAILACCESSCODE = "voiceMailAccessCode";
    private static final String NAME_LASTLOCATION = "lastLocation";
    private static final String NAME_CALLLIMITTYPE = "callLimitType";
    private static final String NAME_MAILBOXNUM =   "mailBoxNum";
    private static final String NAME_HOMEPAGE =      "homepage";
    private static final String NAME_POSITION =      "position";
    private static final String NAME_POSTALCODE =    "postalcode";
    private static final String NAME_ANR = "ANR";
    private static final String NAME_AUDIODSCP =    "audioDSCP";
    private static final String NAME_VIDEODSCP =    "videoDSCP";
    private static final String NAME_DATADSCP =     "dataDSCP";
    private static final String NAME_SIPDSCP =      "sipDSCP";
    private static final String NAME_MAADSCP =      "maaDSCP";
    private static final String NAME_CONTROLCFU =      "controlCFU";
    private static final String NAME_HOLDDURATION =      "holdDuration";
    private static final String NAME_ILBCMODE =      "iLBCMode";
    private static final String NAME_SNRNUMBER =      "SNRNumber";
    private static final String NAME_PASSWORD =      "password";
    private static final String NAME_PASSWORDCALLACCESSCODE =      "passwordCallAccessCode";
    private static final String NAME_SNRACCESSCODE =      "SNRAccessCode";
    private static final String NAME_ENTERPRISEID =      "enterpriseID";
    private static final String NAME_EMSADDRESS1 =      "emsAddress1";
    private static final String NAME_EMSADDRESS2 =      "emsAddress2";
    private static final String NAME_EMSACCOUNT =      "emsAccount";
    private static final String NAME_EMSPASSWORD =      "emsPassword";
    private static final String NAME_SRTPPOLICY =      "srtpPolicy";
    private static final String NAME_TLSPOLICY =      "tlsPolicy";
    private static final String NAME_USERID =      "userID";
    private static final String NAME_OTHERLOGINTYPE =      "otherLoginType";
    private static final String NAME_UMSERVERHTTP =      "umServerHttp";
    private static final String NAME_UMSERVERHTTPS =      "umServerHttps";
    private static final String NAME_DIGITMAP =      "digitMap";
    private static final String NAME_HELP =      "help";
    /**
     * This follows the same split as NAME_UPDATE. "isConfUpdate" is the XML element name, while
     * the JSON encode, the JSON decode and the dump all use "confUpdate".
     */
    private static final String NAME_CONFUPDATE =      "isConfUpdate";
    private static final String NAME_NOTESMAIL =      "notesMail";
    private static final String NAME_FAXLIST =      "faxList";
    private static final String NAME_OTHERINFO =      "otherInfo";
    private static final String NAME_CONTACT =      "contact";
    private static final String NAME_ASSISTANTLIST =      "assistantList";
    private static final String NAME_DISPLAYNAME =      "displayName";
    private static final String NAME_FOREIGNNAME =      "foreignName";
    private static final String NAME_VOIPLIST =      "voipList";
    private static final String NAME_ROOM =          "room";
    private static final String NAME_INTERPHONELIST =      "interPhoneList";
    private static final String NAME_DEPTDESCENGLISH =      "deptDescEnglish";
    private static final String NAME_MOBILELIST =      "mobileList";
    private static final String NAME_PHONELIST =      "phoneList";
    private static final String NAME_HOMEPHONE =      "homePhone";
    private static final String NAME_VIDEOCODEC =      "videoCodec";
    private static final String NAME_REGEXPIRES =      "regExpires";
    private static final String NAME_SESSIONEXPIRES =      "sessionExpires";
    private static final String NAME_MAXCONTACT =      "maxContact";
    private static final String NAME_OPUSSAMPLINGFREQ =      "opusSamplingFreq";
    private static final String NAME_NETATE =      "netate";
    private static final String NAME_REJECTRESPONSE =      "rejectResponse";
    private static final String NAME_SP2 =      "sp2";
    private static final String NAME_M2 =      "m2";
    private static final String NAME_SPDOMAIN =      "spDomain";
    private static final String NAME_SP2DOMAIN =      "sp2Domain";
    private static final String NAME_VOIPDOMAIN =      "voipDomain";
    private static final String NAME_VOIP2DOMAIN =      "voip2Domain";
    private static final String NAME_SOFTCLIENTEXTPHONE = "softClientExtPhone";
    private static final String NAME_SOFTCLIENTEXTPHONEDOMAIN = "softClientExtPhoneDomain";
    private static final String NAME_CONFMEDIAXNUMBER=      "confMediaXNumber";
    private static final String NAME_HEARTBEATTIME=      "heartBeatTime";
    private static final String NAME_AUDIOCODECMOBILE=      "audioCodecMobile";
    private static final String NAME_SP3=      "sp3";
    private static final String NAME_SP3DOMAIN=      "sp3Domain";
    private static final String NAME_SP4=      "sp4";
    private static final String NAME_SP4DOMAIN=      "sp4Domain";
    private static final String NAME_SP5=      "sp5";
    private static final String NAME_SP5DOMAIN=      "sp5Domain";
    private static final String NAME_SP6=      "sp6";
    private static final String NAME_SP6DOMAIN=      "sp6Domain";
    private static final String NAME_VOIP3=      "voip3";
    private static final String NAME_VOIP4=      "voip4";
    private static final String NAME_VOIP5=      "voip5";
    private static final String NAME_VOIP6=      "voip6";
    private static final String NAME_SCORENETDEPLOYMODEL= "sCoreNetDeployModel";
    private static final String NAME_MOSTHRESHOLD= "mosthreshold";
    private static final String NAME_VQMINTERVAL= "vqminterval";
    private static final String NAME_BINDNOHIDEFLAG= "bindnoHideFlag";
    private static final String NAME_SSLSOUTHTLSADDRESS= "SSLSouthTLSAddress";
    private static final String NAME_SSLNORTHTLSADDRESS= "SSLNorthTLSAddress";
    private static final String NAME_GROUPCAPACITY= "groupCapacity";
    private static final String NAME_UMSERVERPWD= "umServerPwd";
    private static final String NAME_GROUPMAXNUM= "groupMaxNum";
    private static final String NAME_POSTERID= "posterId";
    private static final String NAME_COMPONENTPARAMS= "componentParams";
    private static final String NAME_POSTERTIMESTAMP= "posterTimestamp";
    private static final String NAME_POSTERBEGINTIME= "posterBeginTime";
    private static final String NAME_POSTERENDTIME= "posterEndTime";
    private static final String NAME_DNDACTIVE= "DNDActive";
    private static final String NAME_DNDDEACTIVE= "DNDDeactive";
    private static final String NAME_DNDCONFIG= "DNDConfig";
    private static final String NAME_DNDSTATUS= "DNDStatus";
    private static final String NAME_PUSHCONFIG= "pushConfig";
    private static final String NAME_MOSVALUE= "mosValue";
    /**
     * XML uses "isFriendCircleFirstUsed", the text held here. Both JSON methods and dumpOne use
     * "friendCircleFirstUsed", without the prefix.
     */
    private static final String NAME_FRIENDCIRCLEFIRSTUSED = "isFriendCircleFirstUsed";
    private static final String NAME_UMHTTPLIST= "umHttpList";
    private static final String NAME_UMHTTPSLIST= "umHttpsList";
    private static final String NAME_DEVICELIST= "deviceList";
    private static final String NAME_OLDSTAFFNO= "oldstaffNo";
    private static final String NAME_PWDEXPIREFLAG="pwdExpireFlag";
    private static final String NAME_APPLIST="appList";
    private static final String NAME_SUBDESC="subDesc";
    private static final String NAME_SUBRETURN="subReturn";
    private static final String NAME_DEFCTDNUMBER="defCTDNumber";
    private static final String NAME_PLOGINTOKEN ="plogintoken";
    
    // Variable names of the fields; none of them is set:
    private static final String VARNAME_FUNCID =             null;
    /**
     * Each XML field call in encodeOne and decodeOne passes, as its fourth argument, the VARNAME_
     * constant whose suffix matches its field. Every one of these constants holds null, so all the
     * XML calls receive the same value in that slot. The JSON and dump methods take no variable
     * name at all.
     */
    private static final String VARNAME_CALLNO =             null;
    private static final String VARNAME_HEADADDRESS =        null;
    private static final String VARNAME_HEADID =             null;
    private static final String VARNAME_ID =                 null;
    private static final String VARNAME_IMNUM =              null;
    private static final String VARNAME_CONFADDR =           null;
    private static final String VARNAME_ENTVLEVEL =          null;
    private static final String VARNAME_ESPACENUMBER =             null;
    private static final String VARNAME_BACKUP =             null;
    private static final String VARNAME_CONFCODE =           null;
    private static final String VARNAME_DEPTDESC =       null;
    private static final String VARNAME_ADDRESS =        null;
    private static final String VARNAME_DEPTNAME =       null;
    private static final String VARNAME_COUNTRYCODE =    null;
    private static final String VARNAME_EMAIL =           null;
    private static final String VARNAME_FAX =             null;
    private static final String VARNAME_BINDNO=         null;
    private static final String VARNAME_AUDIOCODEC =     null;
    private static final String VARNAME_CALLLIMITTYPE = null;
    private static final String VARNAME_HOMEPAGE =    null;
    private static final String VARNAME_ANR =         null;
    private static final String VARNAME_AUDIODSCP =   null;
    private static final String VARNAME_COMPONENTPARAMS =   null;
    private static final String VARNAME_DATADSCP =    null;
    private static final String VARNAME_CONTROLCFU =     null;
    private static final String VARNAME_HOLDDURATION =     null;
    private static final String VARNAME_ILBCMODE =     null;
    private static final String VARNAME_ENTERPRISEID =     null;
    private static final String VARNAME_EMSADDRESS1 =     null;
    private static final String VARNAME_EMSADDRESS2 =     null;
    private static final String VARNAME_EMSACCOUNT =     null;
    private static final String VARNAME_EMSPASSWORD =     null;
    private static final String VARNAME_DIGITMAP =     null;
    private static final String VARNAME_HELP =     null;
    private static final String VARNAME_CONFUPDATE =     null;
    private static final String VARNAME_FAXLIST =     null;
    private static final String VARNAME_CONTACT =     null;
    private static final String VARNAME_ASSISTANTLIST =     null;
    private static final String VARNAME_DISPLAYNAME =     null;
    private static final String VARNAME_FOREIGNNAME =     null;
    private static final String VARNAME_DEPTDESCENGLISH =     null;

    private static final String VARNAME_HOMEPHONE =     null;
    private static final String VARNAME_CONFMEDIAXNUMBER =     null;
    private static final String VARNAME_HEARTBEATTIME =     null;
    private static final String VARNAME_AUDIOCODECMOBILE =     null;
    private static final String VARNAME_BINDNOHIDEFLAG= null;
    private static final String VARNAME_GROUPCAPACITY= null;
    private static final String VARNAME_GROUPMAXNUM= null;
    private static final String VARNAME_DNDACTIVE= null;
    private static final String VARNAME_DNDDEACTIVE= null;
    private static final String VARNAME_DNDCONFIG= null;
    private static final String VARNAME_DNDSTATUS= null;
    private static final String VARNAME_FRIENDCIRCLEFIRSTUSED = null;
    private static final String VARNAME_DEVICELIST= null;
    private static final String VARNAME_APPLIST=null;
    private static final String VARNAME_DEFCTDNUMBER=null;
	private static final String VARNAME_IMPIN = null;
	private static final String VARNAME_IMUPORT = null;
	private static final String VARNAME_IMUSERVER = null;
	private static final String VARNAME_INTERPHONELIST = null;
	private static final String VARNAME_LASTLOCATION = null;
	private static final String VARNAME_LOCATION = null;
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
	private static final String VARNAME_NETATE = null;
	private static final String VARNAME_NOTESMAIL = null;
	private static final String VARNAME_OFFICEPHONE = null;
	private static final String VARNAME_OLDSTAFFNO = null;
	private static final String VARNAME_OPUSSAMPLINGFREQ = null;
	private static final String VARNAME_OTHERINFO = null;
	private static final String VARNAME_OTHERLOGINTYPE = null;
	private static final String VARNAME_OUTGOINGACCCODE = null;
	private static final String VARNAME_PASSWORD = null;
	private static final String VARNAME_PASSWORDCALLACCESSCODE = null;
	private static final String VARNAME_PHONE = null;
	private static final String VARNAME_PHONELIST = null;
	private static final String VARNAME_PICSIZE = null;
	private static final String VARNAME_PLOGINTOKEN = null;
	private static final String VARNAME_POSITION = null;
	private static final String VARNAME_POSTALCODE = null;
	private static final String VARNAME_POSTERBEGINTIME = null;
	private static final String VARNAME_POSTERENDTIME = null;
	private static final String VARNAME_POSTERID = null;
	private static final String VARNAME_POSTERTIMESTAMP = null;
	private static final String VARNAME_PUSHCONFIG = null;
	private static final String VARNAME_PWDEXPIREFLAG = null;
	private static final String VARNAME_REGEXPIRES = null;
	private static final String VARNAME_REJECTRESPONSE = null;
	private static final String VARNAME_ROOM = null;
	private static final String VARNAME_SCORENETDEPLOYMODEL = null;
	private static final String VARNAME_SERVERDOMAIN = null;
	private static final String VARNAME_SERVERIP = null;
	private static final String VARNAME_SERVERPORT = null;
	private static final String VARNAME_SESSIONEXPIRES = null;
	private static final String VARNAME_SEX = null;
	private static final String VARNAME_SHORTPHONE = null;
	private static final String VARNAME_SIGNATURE = null;
	private static final String VARNAME_SIPDSCP = null;
	private static final String VARNAME_SNRACCESSCODE = null;
	private static final String VARNAME_SNRNUMBER = null;
	private static final String VARNAME_SOFTCLIENTEXTPHONE = null;
	private static final String VARNAME_SOFTCLIENTEXTPHONEDOMAIN = null;
	private static final String VARNAME_SP2 = null;
	private static final String VARNAME_SP2DOMAIN = null;
	private static final String VARNAME_SP3 = null;
	private static final String VARNAME_SP3DOMAIN = null;
	private static final String VARNAME_SP4 = null;
	private static final String VARNAME_SP4DOMAIN = null;
	private static final String VARNAME_SP5 = null;
	private static final String VARNAME_SP5DOMAIN = null;
	private static final String VARNAME_SP6 = null;
	private static final String VARNAME_SP6DOMAIN = null;
	private static final String VARNAME_SPDOMAIN = null;
	private static final String VARNAME_SRTPPOLICY = null;
	private static final String VARNAME_SSLNORTHTLSADDRESS = null;
	private static final String VARNAME_SSLSOUTHTLSADDRESS = null;
	private static final String VARNAME_STAFFNO = null;
	private static final String VARNAME_SUBDESC = null;
	private static final String VARNAME_SUBRETURN = null;
	private static final String VARNAME_TLSPOLICY = null;
	private static final String VARNAME_UCNUM = null;
	private static final String VARNAME_UCPIN = null;
	private static final String VARNAME_UMHTTPLIST = null;
	private static final String VARNAME_UMHTTPSLIST = null;
	private static final String VARNAME_UMSERVERHTTP = null;
	private static final String VARNAME_UMSERVERHTTPS = null;
	private static final String VARNAME_UMSERVERPWD = null;
	private static final String VARNAME_UPDATE = null;
	private static final String VARNAME_USERAGENT = null;
	private static final String VARNAME_USERID = null;
	private static final String VARNAME_VIDEOCODEC = null;
	private static final String VARNAME_VIDEODSCP = null;
	private static final String VARNAME_VOICEMAILACCESSCODE = null;
	private static final String VARNAME_VOIP = null;
	private static final String VARNAME_VOIP2 = null;
	private static final String VARNAME_VOIP2DOMAIN = null;
	private static final String VARNAME_VOIP3 = null;
	private static final String VARNAME_VOIP4 = null;
	private static final String VARNAME_VOIP5 = null;
	private static final String VARNAME_VOIP6 = null;
	private static final String VARNAME_VOIPDOMAIN = null;
	private static final String VARNAME_VOIPLIST = null;
	private static final String VARNAME_VOIPPIN = null;
	private static final String VARNAME_VOIPUNM = null;
	private static final String VARNAME_VQMINTERVAL = null;
    /**
     * This fixes the serialized form's identity. Changing it makes instances written earlier fail
     * to deserialize into this class.
     */
    private static final long serialVersionUID = 5507734570264337556L;
	
	// 命令码
	public final static CmdCode CMD_CODE = CmdCode.CC_Login;

	/**
	 * Every int and short field without an initializer starts at 0, so 0 cannot be told apart from
	 * "not received". String, collection, map and object fields start at null until their setter
	 * runs.
	 */
	private int ANR_;
	/**
	 * DNDActive_ and DNDDeactive_ are Strings that start at null, while DNDConfig_ and DNDStatus_
	 * are ints that start at 0. All four keep their capitalised names as JSON keys and dump
	 * labels.
	 */
	private String DNDActive_;
	private int DNDConfig_;
	private String DNDDeactive_;
	private int DNDStatus_;
	private String SNRAccessCode_;
	private String SNRNumber_;
	/**
	 * Both TLS address fields are plain Strings, written as XML numbers 137 and 136. South comes
	 * first on the wire even though north is declared first here. They are read back under the
	 * same names in every codec.
	 */
	private String SSLNorthTLSAddress_;
	private String SSLSouthTLSAddress_;
	private String address_;
	/**
	 * The collection is stored by reference when set. Later changes the caller makes to the same
	 * collection show up through this message.
	 */
	private Collection<AppInfo> appList_;
	/**
	 * assistantList_ is a single String, like faxList_, voipList_, interPhoneList_, mobileList_,
	 * phoneList_, umHttpList_ and umHttpsList_. Despite their names, none of these is a
	 * collection: each goes through the same scalar String calls as name_. This sets them apart
	 * from deviceList_ and appList_, which pass an item class.
	 */
	private String assistantList_;
	private String audioCodecMobile_;
	private String audioCodec_;
	private int audioDSCP_;
	/**
	 * backup_ holds a nested Backup object. The XML and JSON codecs pass Backup.class with it, and
	 * the Backup codec methods further down decide which four values appear inside it.
	 */
	private Backup backup_;
	private String bindNo_;
	private int bindnoHideFlag_;
	private String callno_;
	/**
	 * The map is held by reference, with the same sharing as the collections above.
	 */
	private Map<String, String> componentParams_;
	private String confCode_;
	private String confMediaXNumber_;
	/**
	 * Short fields hold -32768 to 32767. A setter taking a short forces callers to narrow any int
	 * first, which can wrap larger values.
	 */
	private short confUpdate_;
	private String confaddr_;
	private String contact_;
	private int controlCFU_;
	private String countrycode_;
	private int dataDSCP_;
	private String defCTDNumber_;
	private String deptDescEnglish_;
	private String deptDesc_;
	private String deptName_;
	/**
	 * deviceList_ holds LoginDevice entries. Like appList_, its setter keeps the caller's
	 * collection itself rather than a copy. The XML calls add "loginDevice" as the per-item
	 * element name.
	 */
	private Collection<LoginDevice> deviceList_;
	private String digitMap_;
	private String displayName_;
	private String eSpaceNumber_;
	private String email_;
	private String emsAccount_;
	private String emsAddress1_;
	private String emsAddress2_;
	private String emsPassword_;
	private String enterpriseID_;
	private short entvlevel_;
	private String faxList_;
	private String fax_;
	private String foreignName_;
	/**
	 * friendCircleFirstUsed_ is held as an int rather than a boolean, so any int value can be
	 * stored and sent, not just 0 or 1. It starts at 0.
	 */
	private int friendCircleFirstUsed_;
	private String funcid_;
	private int groupCapacity_;
	private int groupMaxNum_;
	private String headaddress_;
	private String headid_;
	private int heartBeatTime_;
	private String help_;
	private int holdDuration_;
	private String homePhone_;
	private String homepage_;
	private String id_;
	private String imnum_;
	private String impin_;
	private String imuport_;
	private String imuserver_;
	private String interPhoneList_;
	private String lastLocation_;
	private short location_;
	private String m2_;
	private int maaDSCP_;
	private String maaDeployID_;
	private String mailBoxNum_;
	private String mailaddress_;
	private int maxContact_;
	private short maxconfnum_;
	private short maxsmsnum_;
	private String mobileList_;
	private String mobile_;
	/**
	 * Starts at 0.0 and is compared against mosthreshold_, so see the default at that field.
	 */
	private float mosValue_;
	private int msgSize_;
	private String name_;
	private String nativeName_;
	private String notesMail_;
	private String officePhone_;
	private String oldstaffNo_;
	private String otherInfo_;
	private String outgoingacccode_;
	private String passwordCallAccessCode_;
	/**
	 * Credential-like strings such as password_, ucpin_, impin_, voippin_, umServerPwd_ and
	 * emsPassword_ are held as ordinary Strings. They are returned exactly as they were set.
	 */
	private String password_;
	private String phoneList_;
	private String phone_;
	private int picSize_;
	/**
	 * plogintoken_ carries the trailing true in the XML encode, the JSON encode and the dump
	 * alike. This matches the other fields handled the same way in all three.
	 */
	private String plogintoken_;
	private String position_;
	private String postalcode_;
	private int posterBeginTime_;
	private int posterEndTime_;
	private String posterId_;
	private int posterTimestamp_;
	/**
	 * pushConfig_ is null until set or decoded. A decode builds it as a PushConfig because both
	 * decode methods pass PushConfig.class with the current value.
	 */
	private PushConfig pushConfig_;
	private short pwdExpireFlag_;
	private int regExpires_;
	private String rejectResponse_;
	private String room_;
	private String serverdomain_;
	private String serverip_;
	/**
	 * The server port is kept as a String, not a number, in both LoginAck and its Backup. No range
	 * check or parsing happens anywhere in these classes.
	 */
	private String serverport_;
	private int sessionExpires_;
	private String sex_;
	private String shortPhone_;
	private String signature_;
	private int sipDSCP_;
	private String softClientExtPhoneDomain_;
	private String softClientExtPhone_;
	private String sp2Domain_;
	private String sp2_;
	private String sp3Domain_;
	private String sp3_;
	private String sp4Domain_;
	private String sp4_;
	private String sp5Domain_;
	private String sp5_;
	private String sp6Domain_;
	private String sp6_;
	private String spDomain_;
	private short srtpPolicy_;
	private String staffNo_;
	private String subDesc_;
	private short subReturn_;
	private short tlsPolicy_;
	private String ucnum_;
	private String ucpin_;
	private String umHttpList_;
	private String umHttpsList_;
	private String umServerHttp_;
	private String umServerHttps_;
	private String umServerPwd_;
	private short update_;
	private int userID_;
	private String useragent_;
	/**
	 * videoCodec_ is null until set or decoded. When a VideoCodec is created, its FrameSize,
	 * FrameRate and DataRate members are themselves null until set, even though those classes
	 * carry non-zero defaults of their own.
	 */
	private VideoCodec videoCodec_;
	private int videoDSCP_;
	private String voiceMailAccessCode_;
	private String voip2Domain_;
	private String voip2_;
	private String voip3_;
	private String voip4_;
	private String voip5_;
	private String voip6_;
	private String voipDomain_;
	private String voipList_;
	private String voip_;
	private String voippin_;
	private String voipunm_;
	/**
	 * These eight fields have non-zero starting values, unlike every other numeric field here,
	 * which starts at 0. A getter called before its setter returns the value below, not 0, so
	 * callers cannot use 0 to mean "not received" for these fields. -1 marks the limit type as
	 * unset.
	 */
	private short callLimitType_ = -1;
	/**
	 * The starting value is 30. Setting it to 0 is stored as given, because no setter in this
	 * class checks or clamps its argument.
	 */
	private int iLBCMode_ = 30;
	/**
	 * -1 is the "not set" value for the other login type. Any value 0 or above was supplied
	 * explicitly.
	 */
	private int otherLoginType_ = -1;
	/**
	 * The starting sampling frequency is 16000. setOpusSamplingFreq is not shown here, so this
	 * value stays until some other code writes the field.
	 */
	private int opusSamplingFreq_ = 16000;
	/**
	 * The starting value is 2, not 0. Code that compares against 0 to detect a missing value will
	 * not see this field as missing.
	 */
	private int netate_ = 2;
	/**
	 * -1 is the "not set" value for the deploy model, matching the other -1 defaults in this
	 * block.
	 */
	private int sCoreNetDeployModel_ = -1;
	/**
	 * This float threshold starts at 3.6. mosValue_ starts at 0.0, so comparing the two before
	 * either is set always finds the value below the threshold.
	 */
	private float mosthreshold_ = 3.6F;
	/**
	 * The interval starts at 5. The unit is not fixed by this class.
	 */
	private int vqminterval_ = 5;

	/**
	 * name_ goes out as XML number 3 and as JSON key "name", both times with the trailing true,
	 * and dumpOne also passes true for it. The same set of fields takes that flag in the XML
	 * encode, the JSON encode and the dump.
	 */
	public String getName() {
		return this.name_;
	}

	public void setName(String var) {
		this.name_ = var;
	}

	/**
	 * Returns the string last stored by setMobile, or by a decode of XML number 4 or JSON key
	 * "mobile", and null on a new message. mobileList_ is a separate String with its own number,
	 * 99.
	 */
	public String getMobile() {
		return this.mobile_;
	}

	public void setMobile(String var) {
		this.mobile_ = var;
	}

	public String getCallno() {
		return this.callno_;
	}

	public void setCallno(String var) {
		this.callno_ = var;
	}

	public String getSex() {
		return this.sex_;
	}

	public void setSex(String var) {
		this.sex_ = var;
	}

	/**
	 * headaddress_ is written without the trailing true in XML, JSON and the dump. This differs
	 * from the fields around it: name, mobile, callno, sex and mailaddress all carry the flag.
	 */
	public String getHeadaddress() {
		return this.headaddress_;
	}

	public void setHeadaddress(String var) {
		this.headaddress_ = var;
	}

	public String getMailaddress() {
		return this.mailaddress_;
	}

	public void setMailaddress(String var) {
		this.mailaddress_ = var;
	}

	/**
	 * funcid_ is XML number 9 and JSON key "funcid", with no trailing flag in any codec. The
	 * setter accepts any String, including null.
	 */
	public String getFuncid() {
		return this.funcid_;
	}

	public void setFuncid(String var) {
		this.funcid_ = var;
	}

	public String getImuserver() {
		return this.imuserver_;
	}

	public void setImuserver(String var) {
		this.imuserver_ = var;
	}

	/**
	 * The IM port is kept as a String, not an int. It is XML number 11, directly after imuserver_
	 * at number 10.
	 */
	public String getImuport() {
		return this.imuport_;
	}

	public void setImuport(String var) {
		this.imuport_ = var;
	}

	/**
	 * Returns the short as stored. No widening or defaulting happens here, so an unset value reads
	 * as 0.
	 */
	public short getMaxconfnum() {
		return this.maxconfnum_;
	}

	/**
	 * Takes a short, so a caller holding an int has to cast it first. For example, 40000 cast to
	 * short becomes -25536, and that is the value stored and later encoded.
	 */
	public void setMaxconfnum(short var) {
		this.maxconfnum_ = var;
	}

	/**
	 * maxsmsnum_ is also a short, at XML number 13, and reads 0 on a new message, just like
	 * maxconfnum_ at 12.
	 */
	public short getMaxsmsnum() {
		return this.maxsmsnum_;
	}

	public void setMaxsmsnum(short var) {
		this.maxsmsnum_ = var;
	}

	public String getVoipunm() {
		return this.voipunm_;
	}

	public void setVoipunm(String var) {
		this.voipunm_ = var;
	}

	/**
	 * voippin_ is written with the trailing true in all three output methods, like the other PIN
	 * fields, ucpin_ and impin_.
	 */
	public String getVoippin() {
		return this.voippin_;
	}

	public void setVoippin(String var) {
		this.voippin_ = var;
	}

	public String getServerip() {
		return this.serverip_;
	}

	public void setServerip(String var) {
		this.serverip_ = var;
	}

	public String getServerport() {
		return this.serverport_;
	}

	public void setServerport(String var) {
		this.serverport_ = var;
	}

	public String getCountrycode() {
		return this.countrycode_;
	}

	public void setCountrycode(String var) {
		this.countrycode_ = var;
	}

	public String getUseragent() {
		return this.useragent_;
	}

	public void setUseragent(String var) {
		this.useragent_ = var;
	}

	public String getServerdomain() {
		return this.serverdomain_;
	}

	public void setServerdomain(String var) {
		this.serverdomain_ = var;
	}

	public String getOutgoingacccode() {
		return this.outgoingacccode_;
	}

	public void setOutgoingacccode(String var) {
		this.outgoingacccode_ = var;
	}

	/**
	 * entvlevel_ is a short at XML number 22, placed just before update_ at 23. Both start at 0,
	 * so a reader cannot tell a sent 0 from a value that was never set.
	 */
	public short getEntvlevel() {
		return this.entvlevel_;
	}

	public void setEntvlevel(short var) {
		this.entvlevel_ = var;
	}

	/**
	 * The update field is a short and starts at 0 when not set.
	 */
	public short getUpdate() {
		return this.update_;
	}

	public void setUpdate(short var) {
		this.update_ = var;
	}

	/**
	 * ucnum_ and ucpin_ are separate Strings. Setting one never touches the other, and the class
	 * does not require them to be set together.
	 */
	public String getUcnum() {
		return this.ucnum_;
	}

	public void setUcnum(String var) {
		this.ucnum_ = var;
	}

	public String getUcpin() {
		return this.ucpin_;
	}

	public void setUcpin(String var) {
		this.ucpin_ = var;
	}

	public String getImnum() {
		return this.imnum_;
	}

	public void setImnum(String var) {
		this.imnum_ = var;
	}

	public String getImpin() {
		return this.impin_;
	}

	public void setImpin(String var) {
		this.impin_ = var;
	}

	/**
	 * signature_ is a plain String written with the trailing true. Nothing in this class checks
	 * it, trims it or changes it in any other way.
	 */
	public String getSignature() {
		return this.signature_;
	}

	public void setSignature(String var) {
		this.signature_ = var;
	}

	/**
	 * headid_, at XML 29, is a separate field from headaddress_, at 7. Setting one does not touch
	 * the other.
	 */
	public String getHeadid() {
		return this.headid_;
	}

	public void setHeadid(String var) {
		this.headid_ = var;
	}

	public String getConfaddr() {
		return this.confaddr_;
	}

	public void setConfaddr(String var) {
		this.confaddr_ = var;
	}

	/**
	 * id_ is a String at XML 31 and JSON key "id". It is distinct from userID_, an int at 81, and
	 * no method here derives one from the other.
	 */
	public String getId() {
		return this.id_;
	}

	public void setId(String var) {
		this.id_ = var;
	}

	public String getESpaceNumber() {
		return this.eSpaceNumber_;
	}

	public void setESpaceNumber(String var) {
		this.eSpaceNumber_ = var;
	}

	/**
	 * staffNo_ is XML 33. oldstaffNo_, at 156, is a separate String, so setting a new staff number
	 * does not move the old one into oldstaffNo_.
	 */
	public String getStaffNo() {
		return this.staffNo_;
	}

	public void setStaffNo(String var) {
		this.staffNo_ = var;
	}

	public String getPhone() {
		return this.phone_;
	}

	public void setPhone(String var) {
		this.phone_ = var;
	}

	/**
	 * voip_ and voip2_ sit at XML 35 and 36, while voip3_ to voip6_ sit at 128 to 131. All six
	 * carry the trailing true, whereas the matching voipDomain_ and voip2Domain_ do not.
	 */
	public String getVoip() {
		return this.voip_;
	}

	public void setVoip(String var) {
		this.voip_ = var;
	}

	public String getVoip2() {
		return this.voip2_;
	}

	public void setVoip2(String var) {
		this.voip2_ = var;
	}

	public String getFax() {
		return this.fax_;
	}

	public void setFax(String var) {
		this.fax_ = var;
	}

	public String getEmail() {
		return this.email_;
	}

	public void setEmail(String var) {
		this.email_ = var;
	}

	public String getShortPhone() {
		return this.shortPhone_;
	}

	public void setShortPhone(String var) {
		this.shortPhone_ = var;
	}

	public String getOfficePhone() {
		return this.officePhone_;
	}

	public void setOfficePhone(String var) {
		this.officePhone_ = var;
	}

	/**
	 * bindNo_ is a String at XML 41, written with the trailing true. bindnoHideFlag_, at 135, is a
	 * separate int that no method here ties to it.
	 */
	public String getBindNo() {
		return this.bindNo_;
	}

	public void setBindNo(String var) {
		this.bindNo_ = var;
	}

	/**
	 * deptName_, deptDesc_ and deptDescEnglish_ are independent Strings at XML 42, 43 and 98. All
	 * three carry the trailing true.
	 */
	public String getDeptName() {
		return this.deptName_;
	}

	public void setDeptName(String var) {
		this.deptName_ = var;
	}

	public String getDeptDesc() {
		return this.deptDesc_;
	}

	public void setDeptDesc(String var) {
		this.deptDesc_ = var;
	}

	public String getAddress() {
		return this.address_;
	}

	public void setAddress(String var) {
		this.address_ = var;
	}

	/**
	 * Returns the stored Backup reference, not a copy. It is null until setBackup runs.
	 */
	public Backup getBackup() {
		return this.backup_;
	}

	/**
	 * Stores the reference as given. Null is accepted and clears the value.
	 */
	public void setBackup(Backup var) {
		this.backup_ = var;
	}

	/**
	 * msgSize_ and picSize_ are ints at XML 46 and 47, and both are 0 until set. This class fixes
	 * no unit for either and applies no upper limit.
	 */
	public int getMsgSize() {
		return this.msgSize_;
	}

	public void setMsgSize(int var) {
		this.msgSize_ = var;
	}

	public int getPicSize() {
		return this.picSize_;
	}

	public void setPicSize(int var) {
		this.picSize_ = var;
	}

	public String getConfCode() {
		return this.confCode_;
	}

	public void setConfCode(String var) {
		this.confCode_ = var;
	}

	/**
	 * nativeName_, displayName_ and foreignName_ are separate Strings at XML 49, 93 and 94. Each
	 * carries the trailing true, and none is filled in from another.
	 */
	public String getNativeName() {
		return this.nativeName_;
	}

	public void setNativeName(String var) {
		this.nativeName_ = var;
	}

	/**
	 * Location is a short here, while lastLocation_ is a String, so the two are not
	 * interchangeable.
	 */
	public short getLocation() {
		return this.location_;
	}

	public void setLocation(short var) {
		this.location_ = var;
	}

	/**
	 * maaDeployID_ is a String at XML 51. No code here relates it to maaDSCP_, the int at 65.
	 */
	public String getMaaDeployID() {
		return this.maaDeployID_;
	}

	public void setMaaDeployID(String var) {
		this.maaDeployID_ = var;
	}	
	
	/**
	 * audioCodec_ and audioCodecMobile_ are separate Strings at XML 52 and 119. The class keeps
	 * both and never derives one from the other.
	 */
	public String getAudioCodec() {
		return this.audioCodec_;
	}

	public void setAudioCodec(String var) {
		this.audioCodec_ = var;
	}

	public String getVoiceMailAccessCode() {
		return this.voiceMailAccessCode_;
	}

	public void setVoiceMailAccessCode(String var) {
		this.voiceMailAccessCode_ = var;
	}

	public String getLastLocation() {
		return this.lastLocation_;
	}

	public void setLastLocation(String var) {
		this.lastLocation_ = var;
	}

	/**
	 * Returns -1 until setCallLimitType runs, because of the field initializer.
	 */
	public short getCallLimitType() {
		return this.callLimitType_;
	}

	/**
	 * Stores whatever short arrives, including -1. A caller can therefore put the field back to
	 * its starting value by passing -1.
	 */
	public void setCallLimitType(short var) {
		this.callLimitType_ = var;
	}

	public String getMailBoxNum() {
		return this.mailBoxNum_;
	}

	public void setMailBoxNum(String var) {
		this.mailBoxNum_ = var;
	}

	public String getHomepage() {
		return this.homepage_;
	}

	public void setHomepage(String var) {
		this.homepage_ = var;
	}

	public String getPosition() {
		return this.position_;
	}

	public void setPosition(String var) {
		this.position_ = var;
	}

	/**
	 * postalcode_ is written without the trailing true, even though the homepage_ and position_
	 * fields just before it carry the flag.
	 */
	public String getPostalcode() {
		return this.postalcode_;
	}

	public void setPostalcode(String var) {
		this.postalcode_ = var;
	}

	/**
	 * Starts at 0 like the other uninitialized ints.
	 */
	public int getANR() {
		return this.ANR_;
	}

	public void setANR(int var) {
		this.ANR_ = var;
	}

	/**
	 * DSCP values are stored as plain ints with no check on their range.
	 */
	public int getAudioDSCP() {
		return this.audioDSCP_;
	}

	public void setAudioDSCP(int var) {
		this.audioDSCP_ = var;
	}

	/**
	 * videoDSCP_, dataDSCP_, sipDSCP_ and maaDSCP_ follow audioDSCP_ at XML 62 to 65. Each is an
	 * int starting at 0.
	 */
	public int getVideoDSCP() {
		return this.videoDSCP_;
	}

	public void setVideoDSCP(int var) {
		this.videoDSCP_ = var;
	}

	public int getDataDSCP() {
		return this.dataDSCP_;
	}

	public void setDataDSCP(int var) {
		this.dataDSCP_ = var;
	}

	public int getSipDSCP() {
		return this.sipDSCP_;
	}

	public void setSipDSCP(int var) {
		this.sipDSCP_ = var;
	}

	public int getMaaDSCP() {
		return this.maaDSCP_;
	}

	public void setMaaDSCP(int var) {
		this.maaDSCP_ = var;
	}

	public int getControlCFU() {
		return this.controlCFU_;
	}

	public void setControlCFU(int var) {
		this.controlCFU_ = var;
	}

	public int getHoldDuration() {
		return this.holdDuration_;
	}

	public void setHoldDuration(int var) {
		this.holdDuration_ = var;
	}

	/**
	 * Returns 30 until setILBCMode is called.
	 */
	public int getILBCMode() {
		return this.iLBCMode_;
	}

	/**
	 * Overwrites the starting value of 30 with the given int. Decoding a value from XML number 69
	 * or from the JSON key "iLBCMode" replaces it in the same way.
	 */
	public void setILBCMode(int var) {
		this.iLBCMode_ = var;
	}

	public String getSNRNumber() {
		return SNRNumber_;
	}

	/**
	 * Assigns the field without "this." because the parameter name differs in case from the field.
	 * Renaming the parameter to SNRNumber_ would shadow the field and turn this into a
	 * self-assignment.
	 */
	public void setSNRNumber(String sNRNumber) {
		SNRNumber_ = sNRNumber;
	}

	/**
	 * password_ is XML 71 and JSON "password". passwordCallAccessCode_, at 72, is a separate
	 * String that this class does not link to it.
	 */
	public String getPassword() {
		return password_;
	}

	public void setPassword(String password) {
		this.password_ = password;
	}

	public String getPasswordCallAccessCode() {
		return passwordCallAccessCode_;
	}

	public void setPasswordCallAccessCode(String passwordCallAccessCode) {
		this.passwordCallAccessCode_ = passwordCallAccessCode;
	}

	public String getSNRAccessCode() {
		return SNRAccessCode_;
	}

	/**
	 * Assigns the field without "this." for the same reason as setSNRNumber, and the same rule
	 * about renaming the parameter applies.
	 */
	public void setSNRAccessCode(String sNRAccessCode) {
		SNRAccessCode_ = sNRAccessCode;
	}

	public String getEnterpriseID() {
		return enterpriseID_;
	}

	public void setEnterpriseID(String enterpriseID) {
		this.enterpriseID_ = enterpriseID;
	}

	/**
	 * emsAddress1_ and emsAddress2_ are independent Strings at XML 75 and 76. No code here prefers
	 * one or falls back to the other.
	 */
	public String getEmsAddress1() {
		return emsAddress1_;
	}

	public void setEmsAddress1(String emsAddress1) {
		this.emsAddress1_ = emsAddress1;
	}

	public String getEmsAddress2() {
		return emsAddress2_;
	}

	public void setEmsAddress2(String emsAddress2) {
		this.emsAddress2_ = emsAddress2;
	}

	/**
	 * Returns the stored EMS account string, which is null until something assigns emsAccount_.
	 */
	public String getEmsAccount() {
		return emsAccount_;
	}
	
	
	/**
	 * Only a setter exists for the account, so the value set here is not readable through this
	 * class.
	 */
	public void setEmsAccount(String account){
		this.emsAccount_=account;
	}
	
	/**
	 * The password travels in this message as a plain String, returned exactly as set.
	 */
	public String getEmsPassword(){
		return emsPassword_;
	}
	
	public void setEmsPassword(String password){
		this.emsPassword_=password;
	}
	/**
	 * The srtp and tls policies are shorts. An int passed in must be cast by the caller, and
	 * values outside -32768..32767 wrap when cast.
	 */
	public short getSrtpPolicy() {
		return srtpPolicy_;
	}
	/**
	 * srtpPolicy_ and tlsPolicy_ are XML 79 and 80, and both start at 0.
	 */
	public void setSrtpPolicy(short srtppolicy) {
		this.srtpPolicy_ = srtppolicy;
	}
	public short getTlsPolicy() {
		return tlsPolicy_;
	}
	public void setTlsPolicy(short tlsPolicy) {
		this.tlsPolicy_ = tlsPolicy;
	}
	/**
	 * userID_ is an int at XML 81 and is 0 until set. It is separate from the String id_ at 31.
	 */
	public int getUserID() {
		return userID_;
	}
	public void setUserID(int userID) {
		this.userID_ = userID;
	}
	/**
	 * Returns -1 on a new message. A decode of XML 82 or JSON "otherLoginType" replaces it, and
	 * setOtherLoginType stores any int, including negative values other than -1.
	 */
	public int getOtherLoginType() {
		return otherLoginType_;
	}
	public void setOtherLoginType(int loginType) {
		this.otherLoginType_ = loginType;
	}
	/**
	 * umServerHttp_ and umServerHttps_, at XML 83 and 84, have same-named counterparts in Backup.
	 * The two copies are separate fields, and nothing here copies one into the other.
	 */
	public String getUmServerHttp() {
		return umServerHttp_;
	}

	public void setUmServerHttp(String umServerHttp) {
		this.umServerHttp_ = umServerHttp;
	}
	public String getUmServerHttps() {
		return umServerHttps_;
	}

	public void setUmServerHttps(String umServerHttps) {
		this.umServerHttps_ = umServerHttps;
	}
	public String getDigitMap() {
		return digitMap_;
	}

	public void setDigitMap(String digitMap) {
		this.digitMap_ = digitMap;
	}
	public String getHelp() {
		return help_;
	}

	public void setHelp(String help) {
		this.help_ = help;
	}
	/**
	 * Held as a short, so any int value must fit -32768..32767 before being cast in.
	 */
	public short getConfUpdate() {
		return confUpdate_;
	}

	public void setConfUpdate(short confUpdate) {
		this.confUpdate_ = confUpdate;
	}
	public String getNotesMail() {
		return notesMail_;
	}

	public void setNotesMail(String notesMail) {
		this.notesMail_ = notesMail;
	}
	/**
	 * faxList_ is a String at XML 89, separate from fax_ at 37. Setting one leaves the other
	 * untouched.
	 */
	public String getFaxList() {
		return faxList_;
	}

	public void setFaxList(String fax) {
		this.faxList_ = fax;
	}
	public String getOtherInfo() {
		return otherInfo_;
	}

	public void setOtherInfo(String info) {
		this.otherInfo_ = info;
	}
	public String getContact() {
		return contact_;
	}

	public void setContact(String contact) {
		this.contact_ = contact;
	}
	public String getAssistantList() {
		return assistantList_;
	}

	public void setAssistantList(String assistantList) {
		this.assistantList_ = assistantList;
	}
	public String getDisplayName() {
		return displayName_;
	}

	public void setDisplayName(String displayName) {
		this.displayName_ = displayName;
	}
	public String getForeignName() {
		return foreignName_;
	}

	public void setForeignName(String foreignName) {
		this.foreignName_ = foreignName;
	}
	public String getVoipList() {
		return voipList_;
	}

	public void setVoipList(String voip) {
		this.voipList_ = voip;
	}
	public String getRoom() {
		return room_;
	}

	public void setRoom(String room) {
		this.room_ = room;
	}
	public String getInterPhoneList() {
		return interPhoneList_;
	}

	public void setInterPhoneList(String twinning) {
		this.interPhoneList_ = twinning;
	}
	public String getDeptDescEnglish() {
		return deptDescEnglish_;
	}

	public void setDeptDescEnglish(String dept) {
		this.deptDescEnglish_ = dept;
	}
	public String getMobileList() {
		return mobileList_;
	}

	public void setMobileList(String mobile) {
		this.mobileList_ = mobile;
	}
	public String getPhoneList() {
		return phoneList_;
	}

	public void setPhoneList(String phone) {
		this.phoneList_ = phone;
	}
	public String getHomePhone() {
		return homePhone_;
	}

	public void setHomePhone(String homePhone) {
		this.homePhone_ = homePhone;
	}
	/**
	 * Returns the stored VideoCodec itself, or null until it is set or decoded. Changes made
	 * through the returned object show up in later encodes of this message.
	 */
	public VideoCodec getVideoCodec() {
		return videoCodec_;
	}

	public void setVideoCodec(VideoCodec videoCodec) {
		this.videoCodec_ = videoCodec;
	}
	/**
	 * regExpires_ and sessionExpires_ are ints at XML 103 and 104, and both are 0 until set. No
	 * unit is fixed here.
	 */
	public int getRegExpires() {
		return regExpires_;
	}

	public void setRegExpires(int regExpires) {
		this.regExpires_ = regExpires;
	}
	public int getSessionExpires() {
		return sessionExpires_;
	}

	public void setSessionExpires(int sessionExpires) {
		this.sessionExpires_ = sessionExpires;
	}
	public int getMaxContact() {
		return maxContact_;
	}

	public void setMaxContact(int maxContact) {
		this.maxContact_ = maxContact;
	}
	/**
	 * Returns 16000 until setOpusSamplingFreq below, or a decode of XML 106 or JSON
	 * "opusSamplingFreq", writes the field.
	 */
	public int getOpusSamplingFreq() {
		return opusSamplingFreq_;
	}

	public void setOpusSamplingFreq(int opusSamplingFreq) {
		this.opusSamplingFreq_ = opusSamplingFreq;
	}
	/**
	 * Returns 2 on a new message. The value is stored and sent as a plain int, with no check on
	 * its range.
	 */
	public int getNetate() {
		return netate_;
	}

	public void setNetate(int netate) {
		this.netate_ = netate;
	}
	public String getRejectResponse() {
		return rejectResponse_;
	}

	public void setRejectResponse(String rejectResponse) {
		this.rejectResponse_ = rejectResponse;
	}
	/**
	 * sp2_ through sp6_ are Strings paired with spNDomain_ fields. The sp values carry the
	 * trailing true in every codec and the domain values never do. spDomain_, at 111, has no plain
	 * sp partner in this class.
	 */
	public String getSp2() {
		return sp2_;
	}

	public void setSp2(String sp2) {
		this.sp2_ = sp2;
	}
	public String getM2() {
		return m2_;
	}

	public void setM2(String m2) {
		this.m2_ = m2;
	}
	public String getSpDomain() {
		return spDomain_;
	}

	public void setSpDomain(String spDomain) {
		this.spDomain_ = spDomain;
	}
	public String getSp2Domain() {
		return sp2Domain_;
	}

	public void setSp2Domain(String sp2Domain) {
		this.sp2Domain_ = sp2Domain;
	}
	public String getVoipDomain() {
		return voipDomain_;
	}

	public void setVoipDomain(String voipDomain) {
		this.voipDomain_ = voipDomain;
	}
	public String getVoip2Domain() {
		return voip2Domain_;
	}

	public void setVoip2Domain(String voip2Domain) {
		this.voip2Domain_ = voip2Domain;
	}
	/**
	 * softClientExtPhone_, at XML 115, carries the trailing true, while its domain at 116 does
	 * not. This is the same split as in the sp and voip pairs.
	 */
	public String getSoftClientExtPhone() {
		return softClientExtPhone_;
	}

	public void setSoftClientExtPhone(String softClientExtPhone) {
		this.softClientExtPhone_ = softClientExtPhone;
	}
	public String getSoftClientExtPhoneDomain() {
		return softClientExtPhoneDomain_;
	}

	public void setSoftClientExtPhoneDomain(String softClientExtPhoneDomain) {
		this.softClientExtPhoneDomain_ = softClientExtPhoneDomain;
	}
	public String getConfMediaXNumber() {
		return confMediaXNumber_;
	}

	public void setConfMediaXNumber(String confMediaXNumber) {
		this.confMediaXNumber_ = confMediaXNumber;
	}
	/**
	 * heartBeatTime_ is an int at XML 118 and is 0 until set. The class applies no unit or minimum
	 * to it.
	 */
	public int getHeartBeatTime() {
		return heartBeatTime_;
	}

	public void setHeartBeatTime(int heartBeatTime) {
		this.heartBeatTime_ = heartBeatTime;
	}
	public String getAudioCodecMobile() {
		return audioCodecMobile_;
	}

	public void setAudioCodecMobile(String audioCodecMobile) {
		this.audioCodecMobile_ = audioCodecMobile;
	}
	public String getSp3() {
		return sp3_;
	}

	public void setSp3(String sp3) {
		this.sp3_ = sp3;
	}
	public String getSp3Domain() {
		return sp3Domain_;
	}

	public void setSp3Domain(String sp3Domain) {
		this.sp3Domain_ = sp3Domain;
	}
	public String getSp4() {
		return sp4_;
	}

	public void setSp4(String sp4) {
		this.sp4_ = sp4;
	}
	public String getSp4Domain() {
		return sp4Domain_;
	}

	public void setSp4Domain(String sp4Domain) {
		this.sp4Domain_ = sp4Domain;
	}
	public String getSp5() {
		return sp5_;
	}

	public void setSp5(String sp5) {
		this.sp5_ = sp5;
	}
	public String getSp5Domain() {
		return sp5Domain_;
	}

	public void setSp5Domain(String sp5Domain) {
		this.sp5Domain_ = sp5Domain;
	}
	public String getSp6() {
		return sp6_;
	}

	public void setSp6(String sp6) {
		this.sp6_ = sp6;
	}
	public String getSp6Domain() {
		return sp6Domain_;
	}

	public void setSp6Domain(String sp6Domain) {
		this.sp6Domain_ = sp6Domain;
	}
	public String getVoip3() {
		return voip3_;
	}

	public void setVoip3(String voip3) {
		this.voip3_ = voip3;
	}
	public String getVoip4() {
		return voip4_;
	}

	public void setVoip4(String voip4) {
		this.voip4_ = voip4;
	}
	public String getVoip5() {
		return voip5_;
	}

	public void setVoip5(String voip5) {
		this.voip5_ = voip5;
	}
	public String getVoip6() {
		return voip6_;
	}
	public void setVoip6(String voip6) {
		this.voip6_ = voip6;
	}
	/**
	 * Returns -1 until set or decoded. The getter and setter spell SCore with a capital S, while
	 * the field and the wire name use sCore.
	 */
	public int getSCoreNetDeployModel() {
		return sCoreNetDeployModel_;
	}

	public void setSCoreNetDeployModel(int sCoreNetDeployModel) {
		this.sCoreNetDeployModel_ = sCoreNetDeployModel;
	}
	/**
	 * Returns 3.6F on a new message. A float cannot hold 3.6 exactly, so comparing the result with
	 * the double 3.6 using == is false. Compare with 3.6F or allow a tolerance instead.
	 */
	public float getMosthreshold() {
		return mosthreshold_;
	}

	public void setMosthreshold(float mosthreshold) {
		this.mosthreshold_ = mosthreshold;
	}
	public int getVqminterval() {
		return vqminterval_;
	}

	public void setVqminterval(int vqminterval) {
		this.vqminterval_ = vqminterval;
	}
	public int getBindnoHideFlag() {
		return bindnoHideFlag_;
	}

	public void setBindnoHideFlag(int bindnoHideFlag) {
		this.bindnoHideFlag_ = bindnoHideFlag;
	}
	public String getSSLSouthTLSAddress() {
		return SSLSouthTLSAddress_;
	}

	public void setSSLSouthTLSAddress(String SSLSouthTLSAddress) {
		this.SSLSouthTLSAddress_ = SSLSouthTLSAddress;
	}
	public String getSSLNorthTLSAddress() {
		return SSLNorthTLSAddress_;
	}

	public void setSSLNorthTLSAddress(String SSLNorthTLSAddress) {
		this.SSLNorthTLSAddress_ = SSLNorthTLSAddress;
	}
	/**
	 * groupCapacity_, at XML 138, and groupMaxNum_, at 140, are independent ints. Nothing here
	 * checks one against the other.
	 */
	public int getGroupCapacity() {
		return groupCapacity_;
	}

	public void setGroupCapacity(int groupCapacity) {
		this.groupCapacity_ = groupCapacity;
	}
	public String getUmServerPwd() {
		return umServerPwd_;
	}

	public void setUmServerPwd(String umServerPwd) {
		this.umServerPwd_ = umServerPwd;
	}
	public int getGroupMaxNum() {
		return groupMaxNum_;
	}

	public void setGroupMaxNum(int gromax) {
		this.groupMaxNum_ = gromax;
	}
	/**
	 * posterId_ is a String at XML 141. The poster times that follow are ints at 143 to 145, with
	 * componentParams_ at 142 sitting between them.
	 */
	public String getPosterId() {
		return posterId_;
	}

	public void setPosterId(String posterId) {
		this.posterId_ = posterId;
	}
	/**
	 * Returns the stored map itself, and null when never set.
	 */
	public Map<String, String> getComponentParams() {
		return componentParams_;
	}

	/**
	 * Keeps the caller's map itself, so entries the caller adds later appear in the next encode.
	 * Both the XML and the JSON calls give String.class for the keys and for the values.
	 */
	public void setComponentParams(Map<String, String> componentParams) {
		this.componentParams_ = componentParams;
	}
	/**
	 * The poster times are ints, giving a range up to 2147483647. Any value wider than that must
	 * be narrowed by the caller before it is set.
	 */
	public int getPosterTimestamp() {
		return posterTimestamp_;
	}

	public void setPosterTimestamp(int posterTimestamp) {
		this.posterTimestamp_ = posterTimestamp;
	}
	public int getPosterBeginTime() {
		return posterBeginTime_;
	}

	public void setPosterBeginTime(int posterBeginTime) {
		this.posterBeginTime_ = posterBeginTime;
	}
	public int getPosterEndTime() {
		return posterEndTime_;
	}

	public void setPosterEndTime(int posterEndTime) {
		this.posterEndTime_ = posterEndTime;
	}
	
    /**
     * The four do-not-disturb accessors come in set/get pairs. Config and status default to 0 and
     * the two command strings default to null.
     */
    public void setDNDActive(String DNDActive)  { this.DNDActive_ = DNDActive; }
    public String getDNDActive()   { return DNDActive_; }
  
    public void setDNDDeactive(String DNDDeactive)      { this.DNDDeactive_ = DNDDeactive; }
    public String getDNDDeactive()       { return DNDDeactive_; }

    /**
     * DNDConfig_ and DNDStatus_ are ints that start at 0 and are stored as given. A value other
     * than 0 or 1 is kept and sent unchanged.
     */
    public int getDNDConfig()   { return DNDConfig_; }
    public void setDNDConfig(int DNDConfig)  { this.DNDConfig_ = DNDConfig; }

    public int getDNDStatus()   { return DNDStatus_; }
    public void setDNDStatus(int DNDStatus)  { this.DNDStatus_ = DNDStatus; }
	/**
	 * Returns the stored PushConfig itself, or null. On a newly built PushConfig, the two flags
	 * start at false and the two strings at null.
	 */
	public PushConfig getPushConfig() {
		return pushConfig_;
	}

	public void setPushConfig(PushConfig pushConfig) {
		this.pushConfig_ = pushConfig;
	}
	/**
	 * mosValue_ is a float at XML 151 that starts at 0.0F. It is sent as given, and no method in
	 * this class compares it with mosthreshold_.
	 */
	public float getMosValue() {
		return mosValue_;
	}

	public void setMosValue(float mosValue) {
		this.mosValue_ = mosValue;
	}
	public int getFriendCircleFirstUsed() {
		return friendCircleFirstUsed_;
	}

	public void setFriendCircleFirstUsed(int friendCircleFirstUsed) {
		this.friendCircleFirstUsed_ = friendCircleFirstUsed;
	}
	/**
	 * umHttpList_ and umHttpsList_ are single Strings, not collections, at XML 153 and 154. Any
	 * list structure inside them is left to the caller to parse.
	 */
	public String getUmHttpList() {
		return umHttpList_;
	}

	public void setUmHttpList(String umHttpList) {
		this.umHttpList_ = umHttpList;
	}
	public String getUmHttpsList() {
		return umHttpsList_;
	}

	public void setUmHttpsList(String umHttpsList) {
		this.umHttpsList_ = umHttpsList;
	}
	/**
	 * Returns the stored reference itself, so edits through the result change this message's list.
	 */
	public Collection<LoginDevice> getDeviceList() {
		return deviceList_;
	}
	
	/**
	 * Stores the caller's collection itself. A null argument clears the field, and the codecs then
	 * receive null for XML 155 and JSON "deviceList".
	 */
	public void setDeviceList(Collection<LoginDevice> deviceList) {
		this.deviceList_ = deviceList;
	}
	public String getOldstaffNo() {
		return oldstaffNo_;
	}

	public void setOldstaffNo(String oldstaffNo) {
		this.oldstaffNo_ = oldstaffNo;
	}
	/**
	 * Short flag stored as given. Its default is 0 when never set.
	 */
	public short getPwdExpireFlag() {
		return pwdExpireFlag_;
	}

	public void setPwdExpireFlag(short pwdExpire) {
		this.pwdExpireFlag_ = pwdExpire;
	}
	/**
	 * Same sharing as getDeviceList: the caller gets the stored collection, not a copy.
	 */
	public Collection<AppInfo> getAppList() {
		return appList_;
	}

	/**
	 * Keeps the caller's collection. Its entries need to be AppInfo objects, because the XML calls
	 * pass AppInfo.class with "appInfo" as the item name and the JSON calls pass AppInfo.class
	 * too.
	 */
	public void setAppList(Collection<AppInfo> appList) {
		this.appList_ = appList;
	}
	/**
	 * Short result code for the subscription. It stays 0 unless set, so 0 cannot be told apart
	 * from "not set".
	 */
	public short getSubReturn() {
		return subReturn_;
	}

	public void setSubReturn(short subReturn) {
		this.subReturn_ = subReturn;
	}
	/**
	 * subDesc_, at XML 160, pairs with the short subReturn_ at 159. The ID_ constants list
	 * SUBRETURN before SUBDESC, while the NAME_ constants list them the other way round; the XML
	 * numbers follow the ID_ order.
	 */
	public String getSubDesc() {
		return subDesc_;
	}

	public void setSubDesc(String subDesc) {
		this.subDesc_ = subDesc;
	}
	public String getDefCTDNumber() {
		return defCTDNumber_;
	}

	public void setDefCTDNumber(String defCTDNumber) {
		this.defCTDNumber_ = defCTDNumber;
	}
		/**
		 * The token is held as set, and null when never set.
		 */
		public String getPlogintoken() {
			return plogintoken_;
		}

		public void setPlogintoken(String plogintoken) {
			this.plogintoken_ = plogintoken;
		}
    
	/**
	 * Writes this acknowledgement as XML. The fields come out in the exact order of the calls
	 * below, so moving a call changes the element order a reader sees.
	 */
	@Override
	public void encodeOne(XmlOutputStream xml)
	{
		// The inherited RootErrorMsg fields are written first, so they come before the login info.
		// The numbering of this class starts at 3, after whatever the parent emits.
		super.encodeOne(xml);
		
		// The first argument is a per-field number that rises with each call. Some calls pass a
		// trailing true and some omit it. That flag is chosen per field, so copy it deliberately
		// when adding or moving a field.
		xml.field(3, "name", name_, VARNAME_NAME, true);
		xml.field(4, "mobile", mobile_, VARNAME_MOBILE, true);
		xml.field(5, "callno", callno_, VARNAME_CALLNO, true);
		xml.field(6, "sex", sex_, VARNAME_SEX, true);
		xml.field(7, "headaddress", headaddress_, VARNAME_HEADADDRESS);
		xml.field(8, "mailaddress", mailaddress_, VARNAME_MAILADDRESS, true);
		xml.field(9, "funcid", funcid_, VARNAME_FUNCID);
		xml.field(10, "imuserver", imuserver_, VARNAME_IMUSERVER);
		xml.field(11, "imuport", imuport_, VARNAME_IMUPORT);
		// maxconfnum_ and maxsmsnum_ are shorts, so the XML stream receives short values here,
		// while the calls around them pass Strings.
		xml.field(12, "maxconfnum", maxconfnum_, VARNAME_MAXCONFNUM);
		xml.field(13, "maxsmsnum", maxsmsnum_, VARNAME_MAXSMSNUM);
		xml.field(14, "voipunm", voipunm_, VARNAME_VOIPUNM, true);
		xml.field(15, "voippin", voippin_, VARNAME_VOIPPIN, true);
		xml.field(16, "serverip", serverip_, VARNAME_SERVERIP);
		xml.field(17, "serverport", serverport_, VARNAME_SERVERPORT);
		xml.field(18, "countrycode", countrycode_, VARNAME_COUNTRYCODE);
		xml.field(19, "useragent", useragent_, VARNAME_USERAGENT);
		xml.field(20, "serverdomain", serverdomain_, VARNAME_SERVERDOMAIN);
		xml.field(21, "outgoingacccode", outgoingacccode_, VARNAME_OUTGOINGACCCODE);
		xml.field(22, "entvlevel", entvlevel_, VARNAME_ENTVLEVEL);
		// The XML element is named "isupdate" while the Java field is update_. Renaming either
		// side alone changes the wire name or breaks the link to the data.
		xml.field(23, "isupdate", update_, VARNAME_UPDATE);
		// ucnum through headid, numbers 24 to 29, all take the trailing true. The three calls
		// after them, 30 to 32, do not.
		xml.field(24, "ucnum", ucnum_, VARNAME_UCNUM, true);
		xml.field(25, "ucpin", ucpin_, VARNAME_UCPIN, true);
		xml.field(26, "imnum", imnum_, VARNAME_IMNUM, true);
		xml.field(27, "impin", impin_, VARNAME_IMPIN, true);
		xml.field(28, "signature", signature_, VARNAME_SIGNATURE, true);
		xml.field(29, "headid", headid_, VARNAME_HEADID, true);
		xml.field(30, "confaddr", confaddr_, VARNAME_CONFADDR);
		xml.field(31, "id", id_, VARNAME_ID);
		xml.field(32, "eSpaceNumber", eSpaceNumber_, VARNAME_ESPACENUMBER);
		xml.field(33, "staffNo", staffNo_, VARNAME_STAFFNO, true);
		xml.field(34, "phone", phone_, VARNAME_PHONE, true);
		xml.field(35, "voip", voip_, VARNAME_VOIP, true);
		xml.field(36, "voip2", voip2_, VARNAME_VOIP2, true);
		xml.field(37, "fax", fax_, VARNAME_FAX, true);
		xml.field(38, "email", email_, VARNAME_EMAIL, true);
		xml.field(39, "shortPhone", shortPhone_, VARNAME_SHORTPHONE, true);
		xml.field(40, "officePhone", officePhone_, VARNAME_OFFICEPHONE, true);
		xml.field(41, "bindNo", bindNo_, VARNAME_BINDNO, true);
		xml.field(42, "deptName", deptName_, VARNAME_DEPTNAME, true);
		xml.field(43, "deptDesc", deptDesc_, VARNAME_DEPTDESC, true);
		xml.field(44, "address", address_, VARNAME_ADDRESS);
		// Composite values pass their element class (here Backup) so the stream can write the
		// nested structure, not a plain scalar.
		xml.field(45, "backup", backup_, VARNAME_BACKUP, Backup.class);
		xml.field(46, "msgSize", msgSize_, VARNAME_MSGSIZE);
		xml.field(47, "picSize", picSize_, VARNAME_PICSIZE);
		xml.field(48, "confCode", confCode_, VARNAME_CONFCODE);
		xml.field(49, "nativeName", nativeName_, VARNAME_NATIVENAME, true);
		xml.field(50, "location", location_, VARNAME_LOCATION);
		xml.field(51, "maaDeployID", maaDeployID_, VARNAME_MAADEPLOYID);
		xml.field(52, "audioCodec", audioCodec_, VARNAME_AUDIOCODEC);
		xml.field(53, "voiceMailAccessCode", voiceMailAccessCode_, VARNAME_VOICEMAILACCESSCODE, true);
		xml.field(54, "lastLocation", lastLocation_, VARNAME_LASTLOCATION);
		// callLimitType_ starts at -1. A message whose limit type was never set therefore still
		// writes -1 here, not 0.
		xml.field(55, "callLimitType", callLimitType_, VARNAME_CALLLIMITTYPE);
		xml.field(56, "mailBoxNum", mailBoxNum_, VARNAME_MAILBOXNUM, true);
		xml.field(57, "homepage", homepage_, VARNAME_HOMEPAGE, true);
		xml.field(58, "position", position_, VARNAME_POSITION, true);
		xml.field(59, "postalcode", postalcode_, VARNAME_POSTALCODE);
		xml.field(60, "ANR", ANR_, VARNAME_ANR);
		xml.field(61, "audioDSCP", audioDSCP_, VARNAME_AUDIODSCP);
		xml.field(62, "videoDSCP", videoDSCP_, VARNAME_VIDEODSCP);
		xml.field(63, "dataDSCP", dataDSCP_, VARNAME_DATADSCP);
		xml.field(64, "sipDSCP", sipDSCP_, VARNAME_SIPDSCP);
		xml.field(65, "maaDSCP", maaDSCP_, VARNAME_MAADSCP);
		xml.field(66, "controlCFU", controlCFU_, VARNAME_CONTROLCFU);
		xml.field(67, "holdDuration", holdDuration_, VARNAME_HOLDDURATION);
		// The numbering jumps from 67 to 69 here. Number 68 is not written by this method.
		xml.field(69, "iLBCMode", iLBCMode_, VARNAME_ILBCMODE);
		xml.field(70, "SNRNumber", SNRNumber_, VARNAME_SNRNUMBER, true);
		xml.field(71, "password", password_, VARNAME_PASSWORD, true);
		xml.field(72, "passwordCallAccessCode", passwordCallAccessCode_, VARNAME_PASSWORDCALLACCESSCODE, true);
		xml.field(73, "SNRAccessCode", SNRAccessCode_, VARNAME_SNRACCESSCODE);
		xml.field(74, "enterpriseID", enterpriseID_, VARNAME_ENTERPRISEID);

		// The four EMS calls, 75 to 78, all take the trailing true. enterpriseID just above and
		// srtpPolicy just below do not.
		xml.field(75, "emsAddress1", emsAddress1_, VARNAME_EMSADDRESS1, true);
		xml.field(76, "emsAddress2", emsAddress2_, VARNAME_EMSADDRESS2, true);
		xml.field(77, "emsAccount", emsAccount_, VARNAME_EMSACCOUNT, true);
		xml.field(78, "emsPassword", emsPassword_, VARNAME_EMSPASSWORD, true);
		xml.field(79, "srtpPolicy", srtpPolicy_, VARNAME_SRTPPOLICY);
		xml.field(80, "tlsPolicy", tlsPolicy_, VARNAME_TLSPOLICY);
		xml.field(81, "userID", userID_, VARNAME_USERID);
		// otherLoginType_ is written even when it still holds -1, so the reader receives -1 for a
		// login type that was never set.
		xml.field(82, "otherLoginType", otherLoginType_, VARNAME_OTHERLOGINTYPE);
		xml.field(83, "umServerHttp", umServerHttp_, VARNAME_UMSERVERHTTP);
		xml.field(84, "umServerHttps", umServerHttps_, VARNAME_UMSERVERHTTPS);

		xml.field(85, "digitMap", digitMap_, VARNAME_DIGITMAP);
		xml.field(86, "help", help_, VARNAME_HELP);
		
		// The element name "isConfUpdate" differs from the field name confUpdate_. The tag text is
		// fixed by this literal, not by the field.
		xml.field(87, "isConfUpdate", confUpdate_, VARNAME_CONFUPDATE);

		xml.field(88, "notesMail", notesMail_, VARNAME_NOTESMAIL, true);
		xml.field(89, "faxList", faxList_, VARNAME_FAXLIST, true);
		xml.field(90, "otherInfo", otherInfo_, VARNAME_OTHERINFO);
		
		xml.field(91, "contact", contact_, VARNAME_CONTACT, true);
		xml.field(92, "assistantList", assistantList_, VARNAME_ASSISTANTLIST, true);
		xml.field(93, "displayName", displayName_, VARNAME_DISPLAYNAME, true);
		xml.field(94, "foreignName", foreignName_, VARNAME_FOREIGNNAME, true);
		xml.field(95, "voipList", voipList_, VARNAME_VOIPLIST);
		xml.field(96, "room", room_, VARNAME_ROOM, true);
		xml.field(97, "interPhoneList", interPhoneList_, VARNAME_INTERPHONELIST, true);
		xml.field(98, "deptDescEnglish", deptDescEnglish_, VARNAME_DEPTDESCENGLISH, true);
		xml.field(99, "mobileList", mobileList_, VARNAME_MOBILELIST, true);
		xml.field(100, "phoneList", phoneList_, VARNAME_PHONELIST, true);
		xml.field(101, "homePhone", homePhone_, VARNAME_HOMEPHONE, true);
		// The videoCodec field passes VideoCodec.class, in the same way backup passes
		// Backup.class, so it is written as a nested structure.
		xml.field(102, "videoCodec", videoCodec_, VARNAME_VIDEOCODEC, VideoCodec.class);
		xml.field(103, "regExpires", regExpires_, VARNAME_REGEXPIRES);
		xml.field(104, "sessionExpires", sessionExpires_, VARNAME_SESSIONEXPIRES);
		xml.field(105, "maxContact", maxContact_, VARNAME_MAXCONTACT);
		// opusSamplingFreq_ goes out as 16000 when it was never set, and netate_ on the next line
		// goes out as 2.
		xml.field(106, "opusSamplingFreq", opusSamplingFreq_, VARNAME_OPUSSAMPLINGFREQ);
		xml.field(107, "netate", netate_, VARNAME_NETATE);
		xml.field(108, "rejectResponse", rejectResponse_, VARNAME_REJECTRESPONSE);
		// sp2 and m2 take the trailing true. The four domain calls from 111 to 114 do not.
		xml.field(109, "sp2", sp2_, VARNAME_SP2, true);
		xml.field(110, "m2", m2_, VARNAME_M2, true);
		xml.field(111, "spDomain", spDomain_, VARNAME_SPDOMAIN);
		xml.field(112, "sp2Domain", sp2Domain_, VARNAME_SP2DOMAIN);
		xml.field(113, "voipDomain", voipDomain_, VARNAME_VOIPDOMAIN);
		xml.field(114, "voip2Domain", voip2Domain_, VARNAME_VOIP2DOMAIN);
		xml.field(115, "softClientExtPhone", softClientExtPhone_, VARNAME_SOFTCLIENTEXTPHONE, true);
		xml.field(116, "softClientExtPhoneDomain", softClientExtPhoneDomain_, VARNAME_SOFTCLIENTEXTPHONEDOMAIN);
		xml.field(117, "confMediaXNumber", confMediaXNumber_, VARNAME_CONFMEDIAXNUMBER, true);
		xml.field(118, "heartBeatTime", heartBeatTime_, VARNAME_HEARTBEATTIME);
		xml.field(119, "audioCodecMobile", audioCodecMobile_, VARNAME_AUDIOCODECMOBILE);
		xml.field(120, "sp3", sp3_, VARNAME_SP3, true);
		xml.field(121, "sp3Domain", sp3Domain_, VARNAME_SP3DOMAIN);
		xml.field(122, "sp4", sp4_, VARNAME_SP4, true);
		xml.field(123, "sp4Domain", sp4Domain_, VARNAME_SP4DOMAIN);
		xml.field(124, "sp5", sp5_, VARNAME_SP5, true);
		xml.field(125, "sp5Domain", sp5Domain_, VARNAME_SP5DOMAIN);
		xml.field(126, "sp6", sp6_, VARNAME_SP6, true);
		xml.field(127, "sp6Domain", sp6Domain_, VARNAME_SP6DOMAIN);
		xml.field(128, "voip3", voip3_, VARNAME_VOIP3, true);
		xml.field(129, "voip4", voip4_, VARNAME_VOIP4, true);
		xml.field(130, "voip5", voip5_, VARNAME_VOIP5, true);
		xml.field(131, "voip6", voip6_, VARNAME_VOIP6, true);
		// sCoreNetDeployModel_ writes -1 when never set. In the same case, mosthreshold_ and
		// vqminterval_ on the next lines write 3.6 and 5.
		xml.field(132, "sCoreNetDeployModel", sCoreNetDeployModel_, VARNAME_SCORENETDEPLOYMODEL);
		xml.field(133, "mosthreshold", mosthreshold_, VARNAME_MOSTHRESHOLD);
		xml.field(134, "vqminterval", vqminterval_, VARNAME_VQMINTERVAL);
		xml.field(135, "bindnoHideFlag", bindnoHideFlag_, VARNAME_BINDNOHIDEFLAG);
		xml.field(136, "SSLSouthTLSAddress", SSLSouthTLSAddress_, VARNAME_SSLSOUTHTLSADDRESS);
		xml.field(137, "SSLNorthTLSAddress", SSLNorthTLSAddress_, VARNAME_SSLNORTHTLSADDRESS);
		xml.field(138, "groupCapacity", groupCapacity_, VARNAME_GROUPCAPACITY);
		xml.field(139, "umServerPwd", umServerPwd_, VARNAME_UMSERVERPWD, true);
		xml.field(140, "groupMaxNum", groupMaxNum_, VARNAME_GROUPMAXNUM);
		xml.field(141, "posterId", posterId_, VARNAME_POSTERID);
		// componentParams is a map. The two String.class arguments give its key and value types,
		// matching the multiple='s:s' marker in the message description. Unlike other collections
		// it also takes the trailing true.
		xml.field(142, "componentParams", componentParams_, VARNAME_COMPONENTPARAMS, String.class, String.class, true);
		// The three poster times are ints. A 0 is written for any of them that was never set.
		xml.field(143, "posterTimestamp", posterTimestamp_, VARNAME_POSTERTIMESTAMP);
		xml.field(144, "posterBeginTime", posterBeginTime_, VARNAME_POSTERBEGINTIME);
		xml.field(145, "posterEndTime", posterEndTime_, VARNAME_POSTERENDTIME);
		// The four DND fields are written back to back, numbered 146 to 149. Per the description,
		// DNDConfig and DNDStatus are 0/1 flags.
		xml.field(146,"DNDActive",DNDActive_, VARNAME_DNDACTIVE);
		xml.field(147,"DNDDeactive",DNDDeactive_, VARNAME_DNDDEACTIVE);
		xml.field(148,"DNDConfig",DNDConfig_, VARNAME_DNDCONFIG);
		xml.field(149,"DNDStatus",DNDStatus_, VARNAME_DNDSTATUS);
		// pushConfig is written as a nested PushConfig structure, in the same way as backup and
		// videoCodec.
		xml.field(150, "pushConfig", pushConfig_, VARNAME_PUSHCONFIG, PushConfig.class);
		// mosValue_ is written as a float, and as 0.0 when never set. It is the only float in the
		// message besides mosthreshold_ at 133.
		xml.field(151,"mosValue",mosValue_, VARNAME_MOSVALUE);
		// The element name carries an "is" prefix ("isFriendCircleFirstUsed") that the field
		// friendCircleFirstUsed_ does not.
		xml.field(152,"isFriendCircleFirstUsed",friendCircleFirstUsed_, VARNAME_FRIENDCIRCLEFIRSTUSED);
		xml.field(153, "umHttpList", umHttpList_, VARNAME_UMHTTPLIST);
		xml.field(154, "umHttpsList", umHttpsList_, VARNAME_UMHTTPSLIST);
		// List fields name both the outer element and the per-item element. Each entry of
		// deviceList_ is written as a "loginDevice" element of type LoginDevice.
		xml.field(155, "deviceList", deviceList_, VARNAME_DEVICELIST, "loginDevice", LoginDevice.class);
		xml.field(156, "oldstaffNo", oldstaffNo_, VARNAME_OLDSTAFFNO, true);
		xml.field(157, "pwdExpireFlag", pwdExpireFlag_, VARNAME_PWDEXPIREFLAG);
		// appList_ follows the same list form as deviceList: each entry is written as an "appInfo"
		// element of type AppInfo.
		xml.field(158, "appList", appList_, VARNAME_APPLIST, "appInfo", AppInfo.class);
		xml.field(159, "subReturn", subReturn_, VARNAME_SUBRETURN);
		xml.field(160, "subDesc", subDesc_, VARNAME_SUBDESC);
		xml.field(161, "defCTDNumber", defCTDNumber_, VARNAME_DEFCTDNUMBER, true);
		// plogintoken is the last element, numbered 162. A new field appended here would take the
		// next number in sequence.
		xml.field(162, "plogintoken", plogintoken_, VARNAME_PLOGINTOKEN, true);
    }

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
        // maxconfnum_ is a short, and the result is assigned back without a cast, so this call
        // yields a short value just as the XML encode passed one.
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
        // Nested message types are decoded through their class.
        backup_            = is.field(45, "backup", backup_, VARNAME_BACKUP, Backup.class);
        msgSize_           = is.field(46, "msgSize", msgSize_, VARNAME_MSGSIZE);
        picSize_           = is.field(47, "picSize", picSize_, VARNAME_PICSIZE);
        confCode_          = is.field(48, "confCode", confCode_, VARNAME_CONFCODE);
        nativeName_        = is.field(49, "nativeName", nativeName_, VARNAME_NATIVENAME);
        location_          = is.field(50, "location", location_, VARNAME_LOCATION);
        maaDeployID_       = is.field(51, "maaDeployID", maaDeployID_, VARNAME_MAADEPLOYID);
        audioCodec_        = is.field(52, "audioCodec", audioCodec_, VARNAME_AUDIOCODEC);
        voiceMailAccessCode_ = is.field(53, "voiceMailAccessCode", voiceMailAccessCode_, VARNAME_VOICEMAILACCESSCODE);
        lastLocation_      = is.field(54, "lastLocation", lastLocation_, VARNAME_LASTLOCATION);
        // On a new message the value handed in is -1, the initializer of callLimitType_, rather
        // than 0.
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
        // The value handed in is -1 on a new message, the initializer of otherLoginType_.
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
        // Another nested type read by class, like backup_ at tag 45.
        videoCodec_        = is.field(102, "videoCodec", videoCodec_, VARNAME_VIDEOCODEC, VideoCodec.class);
        regExpires_        = is.field(103, "regExpires", regExpires_, VARNAME_REGEXPIRES);
        sessionExpires_    = is.field(104, "sessionExpires", sessionExpires_, VARNAME_SESSIONEXPIRES);
        maxContact_        = is.field(105, "maxContact", maxContact_, VARNAME_MAXCONTACT);
        // On a new message, opusSamplingFreq_ hands in 16000 and netate_ on the next line hands in
        // 2.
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
        // On a new message, sCoreNetDeployModel_, mosthreshold_ and vqminterval_ hand in -1, 3.6F
        // and 5 respectively.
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
        // Nested type decoded by class.
        pushConfig_        = is.field(150, "pushConfig", pushConfig_, VARNAME_PUSHCONFIG, PushConfig.class);
        // mosValue_ is the float read here, with 0.0F as the value handed in on a new message.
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
        // subReturn_ is a short and subDesc_ a String. They are read in that order, as numbers 159
        // and 160.
        subReturn_         = is.field(159, "subReturn", subReturn_, VARNAME_SUBRETURN);
        subDesc_           = is.field(160, "subDesc", subDesc_, VARNAME_SUBDESC);
        defCTDNumber_      = is.field(161, "defCTDNumber", defCTDNumber_, VARNAME_DEFCTDNUMBER);
        // Highest tag in use; a new field should take the next unused number rather than fill a
        // gap such as 68.
        plogintoken_       = is.field(162, "plogintoken", plogintoken_, VARNAME_PLOGINTOKEN);
    }

    /**
     * Writes this message's entries after those of the parent class. Each key string here is the
     * wire name the reader matches on. Renaming a Java field is harmless, but changing a key
     * string changes the output. The key order follows these calls, not the field declarations.
     * For example, "userID" is declared first but written late, and "oldstaffNo" precedes
     * "pwdExpireFlag". Some string writes pass a trailing true and others do not. That flag is
     * chosen per key, so keep it when moving or copying a line.
     */
    @Override
    public void encodeOne( JsonOutStream out )
    {
        // Runs first so the inherited entries come before every key below. Moving this call
        // changes the key order of the whole object.
        super.encodeOne( out );

        // From here on, the true/false split on string fields decides how each one is handled by
        // JsonOutStream. Check it per field rather than copying a neighbour's form.
        out.write( "name", name_, true );
        out.write( "mobile", mobile_, true );
        out.write( "callno", callno_, true );
        out.write( "sex", sex_, true );
        out.write( "headaddress", headaddress_ );
        out.write( "mailaddress", mailaddress_, true );
        out.write( "funcid", funcid_ );
        out.write( "imuserver", imuserver_ );
        out.write( "imuport", imuport_ );
        // maxconfnum_ and maxsmsnum_ go out as shorts. Their JSON keys are the field names without
        // the trailing underscore.
        out.write( "maxconfnum", maxconfnum_ );
        out.write( "maxsmsnum", maxsmsnum_ );
        out.write( "voipunm", voipunm_, true );
        out.write( "voippin", voippin_, true );
        out.write( "serverip", serverip_ );
        out.write( "serverport", serverport_ );
        out.write( "countrycode", countrycode_ );
        out.write( "useragent", useragent_ );
        out.write( "serverdomain", serverdomain_ );
        out.write( "outgoingacccode", outgoingacccode_ );
        out.write( "entvlevel", entvlevel_ );
        // JSON writes this field under "update", while the XML method writes it as "isupdate".
        // decodeOne(JsonInStream) reads "update", so the two JSON methods agree with each other.
        out.write( "update", update_ );
        out.write( "ucnum", ucnum_, true );
        out.write( "ucpin", ucpin_, true );
        out.write( "imnum", imnum_, true );
        out.write( "impin", impin_, true );
        out.write( "signature", signature_, true );
        out.write( "headid", headid_, true );
        out.write( "confaddr", confaddr_ );
        out.write( "id", id_ );
        out.write( "eSpaceNumber", eSpaceNumber_ );
        out.write( "staffNo", staffNo_, true );
        out.write( "phone", phone_, true );
        out.write( "voip", voip_, true );
        out.write( "voip2", voip2_, true );
        out.write( "fax", fax_, true );
        out.write( "email", email_, true );
        out.write( "shortPhone", shortPhone_, true );
        out.write( "officePhone", officePhone_, true );
        out.write( "bindNo", bindNo_, true );
        out.write( "deptName", deptName_, true );
        out.write( "deptDesc", deptDesc_, true );
        out.write( "address", address_ );
        // Nested objects are written with their class passed alongside. Changing the field's type
        // means changing this argument to match.
        out.write( "backup", backup_, Backup.class );
        out.write( "msgSize", msgSize_ );
        out.write( "picSize", picSize_ );
        out.write( "confCode", confCode_ );
        out.write( "nativeName", nativeName_, true );
        out.write( "location", location_ );
        out.write( "maaDeployID", maaDeployID_  );
        out.write( "audioCodec", audioCodec_ );
        out.write( "voiceMailAccessCode", voiceMailAccessCode_, true );
        out.write( "lastLocation", lastLocation_  );
        // callLimitType_ writes -1 when never set, the same as in XML.
        out.write( "callLimitType", callLimitType_ );
        out.write( "mailBoxNum", mailBoxNum_, true );
        out.write( "homepage", homepage_, true );
        out.write( "position", position_, true );
        out.write( "postalcode", postalcode_ );
        out.write( "ANR", ANR_ );
        out.write( "audioDSCP", audioDSCP_ );
        out.write( "videoDSCP", videoDSCP_ );
        out.write( "dataDSCP", dataDSCP_ );
        out.write( "sipDSCP", sipDSCP_ );
        out.write( "maaDSCP", maaDSCP_ );
        out.write( "controlCFU", controlCFU_ );
        out.write( "holdDuration", holdDuration_ );
        // iLBCMode_ writes 30 when never set.
        out.write( "iLBCMode", iLBCMode_ );
        out.write( "SNRNumber", SNRNumber_, true );
        // password is written with the trailing true, like the other credential-style strings
        // (emsPassword, umServerPwd, plogintoken). Keep the same form if the line is edited.
        out.write( "password", password_, true );
        out.write( "passwordCallAccessCode", passwordCallAccessCode_, true );
        out.write( "SNRAccessCode", SNRAccessCode_ );
        out.write( "enterpriseID", enterpriseID_ );
        out.write( "emsAddress1", emsAddress1_, true );
        out.write( "emsAddress2", emsAddress2_, true );
        out.write( "emsAccount", emsAccount_, true );
        out.write( "emsPassword", emsPassword_, true );
        out.write( "srtpPolicy", srtpPolicy_ );
        out.write( "tlsPolicy", tlsPolicy_ );
        out.write( "userID", userID_ );
        out.write( "otherLoginType", otherLoginType_ );
        out.write( "umServerHttp", umServerHttp_ );
        out.write( "umServerHttps", umServerHttps_ );
        out.write( "digitMap", digitMap_ );
        out.write( "help", help_ );
        // The JSON key "confUpdate" differs from the XML element "isConfUpdate". The JSON decode
        // reads "confUpdate", so the two JSON methods match.
        out.write( "confUpdate", confUpdate_ );
        out.write( "notesMail", notesMail_, true );
        out.write( "faxList", faxList_, true );
        out.write( "otherInfo", otherInfo_ );
        out.write( "contact", contact_, true );
        out.write( "assistantList", assistantList_, true );
        out.write( "displayName", displayName_, true );
        out.write( "foreignName", foreignName_, true );
        out.write( "voipList", voipList_ );
        out.write( "room", room_, true );
        out.write( "interPhoneList", interPhoneList_, true );
        out.write( "deptDescEnglish", deptDescEnglish_, true );
        out.write( "mobileList", mobileList_, true );
        out.write( "phoneList", phoneList_, true );
        out.write( "homePhone", homePhone_, true );
        // Like backup, this nested value is written with its class token, so the field type and
        // the argument must stay in step.
        out.write( "videoCodec", videoCodec_, VideoCodec.class );
        out.write( "regExpires", regExpires_ );
        out.write( "sessionExpires", sessionExpires_ );
        out.write( "maxContact", maxContact_ );
        out.write( "opusSamplingFreq", opusSamplingFreq_ );
        // netate_ writes 2, and opusSamplingFreq_ on the line before writes 16000, when neither
        // was set.
        out.write( "netate", netate_ );
        out.write( "rejectResponse", rejectResponse_ );
        out.write( "sp2", sp2_, true );
        out.write( "m2", m2_, true );
        out.write( "spDomain", spDomain_ );
        out.write( "sp2Domain", sp2Domain_ );
        out.write( "voipDomain", voipDomain_ );
        out.write( "voip2Domain", voip2Domain_ );
        out.write( "softClientExtPhone", softClientExtPhone_, true );
        out.write( "softClientExtPhoneDomain", softClientExtPhoneDomain_ );
        out.write( "confMediaXNumber", confMediaXNumber_, true );
        out.write( "heartBeatTime", heartBeatTime_ );
        out.write( "audioCodecMobile", audioCodecMobile_ );
        out.write( "sp3", sp3_, true );
        out.write( "sp3Domain", sp3Domain_ );
        out.write( "sp4", sp4_, true );
        out.write( "sp4Domain", sp4Domain_ );
        out.write( "sp5", sp5_, true );
        out.write( "sp5Domain", sp5Domain_ );
        out.write( "sp6", sp6_, true );
        out.write( "sp6Domain", sp6Domain_ );
        out.write( "voip3", voip3_, true );
        out.write( "voip4", voip4_, true );
        out.write( "voip5", voip5_, true );
        out.write( "voip6", voip6_, true );
        // sCoreNetDeployModel_ writes -1 when never set.
        out.write( "sCoreNetDeployModel", sCoreNetDeployModel_ );
        // mosthreshold is a float and goes through the float overload. With the initial value
        // above, it is written as 3.6 when unassigned.
        out.write( "mosthreshold", mosthreshold_ );
        out.write( "vqminterval", vqminterval_ );
        out.write( "bindnoHideFlag", bindnoHideFlag_ );
        out.write( "SSLSouthTLSAddress", SSLSouthTLSAddress_ );
        out.write( "SSLNorthTLSAddress", SSLNorthTLSAddress_ );
        out.write( "groupCapacity", groupCapacity_ );
        out.write( "umServerPwd", umServerPwd_, true );
        out.write( "groupMaxNum", groupMaxNum_ );
        out.write( "posterId", posterId_ );
        // The map is written with String as both key and value class, plus the trailing true. Its
        // entries must therefore stay String to String for this call to match the field's declared
        // type.
        out.write( "componentParams", componentParams_, String.class, String.class, true );
        out.write( "posterTimestamp", posterTimestamp_ );
        out.write( "posterBeginTime", posterBeginTime_ );
        out.write( "posterEndTime", posterEndTime_ );
        // DNDActive_ and DNDDeactive_ are written as Strings, and DNDConfig_ and DNDStatus_ as
        // ints. Their keys equal the field names, capitals included.
        out.write( "DNDActive", DNDActive_ );
        out.write( "DNDDeactive", DNDDeactive_ );
        out.write( "DNDConfig", DNDConfig_ );
        out.write( "DNDStatus", DNDStatus_ );
        // Nested PushConfig object; written with its class token like backup and videoCodec.
        out.write( "pushConfig", pushConfig_, PushConfig.class );
        // mosValue_ goes out as a float, and as 0.0 when never set.
        out.write( "mosValue", mosValue_ );
        // The key "friendCircleFirstUsed" has no "is" prefix, unlike the XML element for the same
        // field. The JSON decode reads the same key without the prefix.
        out.write( "friendCircleFirstUsed", friendCircleFirstUsed_ );
        out.write( "umHttpList", umHttpList_ );
        out.write( "umHttpsList", umHttpsList_ );
        // Collections pass only the element class. The deviceList elements must be LoginDevice to
        // match this argument.
        out.write( "deviceList", deviceList_, LoginDevice.class );
        out.write( "oldstaffNo", oldstaffNo_, true );
        out.write( "pwdExpireFlag", pwdExpireFlag_ );
        // appList elements must be AppInfo to match the class passed here.
        out.write( "appList", appList_, AppInfo.class );
        out.write( "subReturn", subReturn_ );
        out.write( "subDesc", subDesc_ );
        // defCTDNumber is declared in the middle of the class but written near the end. Its
        // position in the output follows this call.
        out.write( "defCTDNumber", defCTDNumber_, true );
        // Last entry of the object. New keys appended below it will come after plogintoken in the
        // output.
        out.write( "plogintoken", plogintoken_, true );
    }

    /**
     * Reads every field of the login response from the JSON input, in place on this instance. The
     * base message is decoded first, so the fields inherited from RootErrorMsg are filled before
     * any field below. Each read passes the field's current value as its second argument, and the
     * result is assigned straight back. A field whose key is not read therefore still holds its
     * initializer or its value from an earlier decode.
     */
    @Override
    public void decodeOne(JsonInStream in) throws JsonCodecException {
        super.decodeOne(in);

        // The JSON keys are the field names without the trailing underscore, with the case kept,
        // for example "ANR", "SNRNumber" and "DNDActive". A renamed field must keep its key
        // string, or that value is no longer read.
        name_ = in.read("name",name_);
        mobile_ = in.read("mobile",mobile_);
        callno_ = in.read("callno",callno_);
        sex_ = in.read("sex",sex_);
        headaddress_ = in.read("headaddress",headaddress_);
        mailaddress_ = in.read("mailaddress",mailaddress_);
        funcid_ = in.read("funcid",funcid_);
        imuserver_ = in.read("imuserver",imuserver_);
        imuport_ = in.read("imuport",imuport_);
        // This read assigns to a short field, so the read overload is chosen from the type of the
        // second argument. Changing a field's type also changes which overload is called.
        maxconfnum_ = in.read("maxconfnum",maxconfnum_);
        maxsmsnum_ = in.read("maxsmsnum",maxsmsnum_);
        voipunm_ = in.read("voipunm",voipunm_);
        voippin_ = in.read("voippin",voippin_);
        serverip_ = in.read("serverip",serverip_);
        serverport_ = in.read("serverport",serverport_);
        countrycode_ = in.read("countrycode",countrycode_);
        useragent_ = in.read("useragent",useragent_);
        serverdomain_ = in.read("serverdomain",serverdomain_);
        outgoingacccode_ = in.read("outgoingacccode",outgoingacccode_);
        entvlevel_ = in.read("entvlevel",entvlevel_);
        // Reads the key "update", matching the JSON encode. An XML message carries this value
        // under "isupdate" instead, so the XML and JSON names for update_ are not interchangeable.
        update_ = in.read("update",update_);
        ucnum_ = in.read("ucnum",ucnum_);
        ucpin_ = in.read("ucpin",ucpin_);
        imnum_ = in.read("imnum",imnum_);
        impin_ = in.read("impin",impin_);
        signature_ = in.read("signature",signature_);
        headid_ = in.read("headid",headid_);
        confaddr_ = in.read("confaddr",confaddr_);
        id_ = in.read("id",id_);
        eSpaceNumber_ = in.read("eSpaceNumber",eSpaceNumber_);
        staffNo_ = in.read("staffNo",staffNo_);
        phone_ = in.read("phone",phone_);
        voip_ = in.read("voip",voip_);
        voip2_ = in.read("voip2",voip2_);
        fax_ = in.read("fax",fax_);
        email_ = in.read("email",email_);
        shortPhone_ = in.read("shortPhone",shortPhone_);
        officePhone_ = in.read("officePhone",officePhone_);
        bindNo_ = in.read("bindNo",bindNo_);
        deptName_ = in.read("deptName",deptName_);
        deptDesc_ = in.read("deptDesc",deptDesc_);
        address_ = in.read("address",address_);
        // Nested objects are read with their class so the value is built as that type. The same
        // pattern is used for videoCodec and pushConfig.
        backup_ = in.read("backup",backup_,Backup.class);
        msgSize_ = in.read("msgSize",msgSize_);
        picSize_ = in.read("picSize",picSize_);
        confCode_ = in.read("confCode",confCode_);
        nativeName_ = in.read("nativeName",nativeName_);
        location_ = in.read("location",location_);
        maaDeployID_ = in.read("maaDeployID",maaDeployID_);
        audioCodec_ = in.read("audioCodec",audioCodec_);
        voiceMailAccessCode_ = in.read("voiceMailAccessCode",voiceMailAccessCode_);
        lastLocation_ = in.read("lastLocation",lastLocation_);
        // The current value is passed in, so before any decode this field starts at -1, the value
        // the field comment gives for no control. Reading the key assigns whatever code the JSON
        // carries, and it is never checked against the listed codes.
        callLimitType_ = in.read("callLimitType",callLimitType_);
        mailBoxNum_ = in.read("mailBoxNum",mailBoxNum_);
        homepage_ = in.read("homepage",homepage_);
        position_ = in.read("position",position_);
        postalcode_ = in.read("postalcode",postalcode_);
        ANR_ = in.read("ANR",ANR_);
        audioDSCP_ = in.read("audioDSCP",audioDSCP_);
        videoDSCP_ = in.read("videoDSCP",videoDSCP_);
        dataDSCP_ = in.read("dataDSCP",dataDSCP_);
        sipDSCP_ = in.read("sipDSCP",sipDSCP_);
        maaDSCP_ = in.read("maaDSCP",maaDSCP_);
        controlCFU_ = in.read("controlCFU",controlCFU_);
        holdDuration_ = in.read("holdDuration",holdDuration_);
        // The current value is passed in, so the field starts at 30 before this read rather than
        // 0.
        iLBCMode_ = in.read("iLBCMode",iLBCMode_);
        SNRNumber_ = in.read("SNRNumber",SNRNumber_);
        password_ = in.read("password",password_);
        passwordCallAccessCode_ = in.read("passwordCallAccessCode",passwordCallAccessCode_);
        SNRAccessCode_ = in.read("SNRAccessCode",SNRAccessCode_);
        enterpriseID_ = in.read("enterpriseID",enterpriseID_);
        emsAddress1_ = in.read("emsAddress1",emsAddress1_);
        emsAddress2_ = in.read("emsAddress2",emsAddress2_);
        emsAccount_ = in.read("emsAccount",emsAccount_);
        emsPassword_ = in.read("emsPassword",emsPassword_);
        // srtpPolicy_ and tlsPolicy_ are shorts, and both hand in 0 on a new message.
        srtpPolicy_ = in.read("srtpPolicy",srtpPolicy_);
        tlsPolicy_ = in.read("tlsPolicy",tlsPolicy_);
        userID_ = in.read("userID",userID_);
        // The current value is passed in, so the field starts at -1 before this read.
        otherLoginType_ = in.read("otherLoginType",otherLoginType_);
        umServerHttp_ = in.read("umServerHttp",umServerHttp_);
        umServerHttps_ = in.read("umServerHttps",umServerHttps_);
        digitMap_ = in.read("digitMap",digitMap_);
        help_ = in.read("help",help_);
        // Reads "confUpdate", the same key the JSON encode writes, not the XML element name.
        confUpdate_ = in.read("confUpdate",confUpdate_);
        notesMail_ = in.read("notesMail",notesMail_);
        faxList_ = in.read("faxList",faxList_);
        otherInfo_ = in.read("otherInfo",otherInfo_);
        contact_ = in.read("contact",contact_);
        assistantList_ = in.read("assistantList",assistantList_);
        displayName_ = in.read("displayName",displayName_);
        foreignName_ = in.read("foreignName",foreignName_);
        voipList_ = in.read("voipList",voipList_);
        room_ = in.read("room",room_);
        interPhoneList_ = in.read("interPhoneList",interPhoneList_);
        deptDescEnglish_ = in.read("deptDescEnglish",deptDescEnglish_);
        mobileList_ = in.read("mobileList",mobileList_);
        phoneList_ = in.read("phoneList",phoneList_);
        homePhone_ = in.read("homePhone",homePhone_);
        // VideoCodec.class tells the stream which type to build for this key. VideoCodec has its
        // own decodeOne(JsonInStream) for its three members.
        videoCodec_ = in.read("videoCodec",videoCodec_,VideoCodec.class);
        regExpires_ = in.read("regExpires",regExpires_);
        sessionExpires_ = in.read("sessionExpires",sessionExpires_);
        maxContact_ = in.read("maxContact",maxContact_);
        // The current value is passed in, so the field starts at 16000 before this read.
        opusSamplingFreq_ = in.read("opusSamplingFreq",opusSamplingFreq_);
        // The current value is passed in, so the field starts at 2 before this read.
        netate_ = in.read("netate",netate_);
        rejectResponse_ = in.read("rejectResponse",rejectResponse_);
        sp2_ = in.read("sp2",sp2_);
        m2_ = in.read("m2",m2_);
        spDomain_ = in.read("spDomain",spDomain_);
        sp2Domain_ = in.read("sp2Domain",sp2Domain_);
        voipDomain_ = in.read("voipDomain",voipDomain_);
        voip2Domain_ = in.read("voip2Domain",voip2Domain_);
        softClientExtPhone_ = in.read("softClientExtPhone",softClientExtPhone_);
        softClientExtPhoneDomain_ = in.read("softClientExtPhoneDomain",softClientExtPhoneDomain_);
        confMediaXNumber_ = in.read("confMediaXNumber", confMediaXNumber_);
        heartBeatTime_ = in.read("heartBeatTime", heartBeatTime_);
        audioCodecMobile_ = in.read("audioCodecMobile", audioCodecMobile_);

        sp3_ = in.read("sp3",sp3_);
        sp3Domain_ = in.read("sp3Domain",sp3Domain_);
        sp4_ = in.read("sp4",sp4_);
        sp4Domain_ = in.read("sp4Domain",sp4Domain_);
        sp5_ = in.read("sp5",sp5_);
        sp5Domain_ = in.read("sp5Domain",sp5Domain_);
        sp6_ = in.read("sp6",sp6_);
        sp6Domain_ = in.read("sp6Domain",sp6Domain_);
        voip3_ = in.read("voip3",voip3_);
        voip4_ = in.read("voip4",voip4_);
        voip5_ = in.read("voip5",voip5_);
        voip6_ = in.read("voip6",voip6_);

        // This field starts at -1. Together with mosthreshold (3.6f) and vqminterval (5), this
        // group is the set of numeric fields here whose starting value is not zero.
        sCoreNetDeployModel_ = in.read("sCoreNetDeployModel", sCoreNetDeployModel_);
        // This is the only float here besides mosValue. The value starts at 3.6f before the read.
        mosthreshold_ = in.read("mosthreshold", mosthreshold_);
        // vqminterval_ hands in 5 on a new message.
        vqminterval_ = in.read("vqminterval", vqminterval_);
        bindnoHideFlag_ = in.read("bindnoHideFlag", bindnoHideFlag_);

        SSLSouthTLSAddress_ = in.read("SSLSouthTLSAddress",SSLSouthTLSAddress_);
        SSLNorthTLSAddress_ = in.read("SSLNorthTLSAddress",SSLNorthTLSAddress_);
        groupCapacity_ = in.read("groupCapacity",groupCapacity_);
        umServerPwd_ = in.read("umServerPwd",umServerPwd_);
        groupMaxNum_ = in.read("groupMaxNum",groupMaxNum_);
        posterId_ = in.read("posterId",posterId_);
        // The map is read with String.class for both its keys and its values. Non-string entries
        // are not converted by anything in this class.
        componentParams_ = in.read("componentParams",componentParams_,String.class,String.class);
        posterTimestamp_ = in.read("posterTimestamp",posterTimestamp_);
        posterBeginTime_ = in.read("posterBeginTime",posterBeginTime_);
        posterEndTime_ = in.read("posterEndTime",posterEndTime_);
        // The value is kept as the raw comma-separated string, for example "1111,2222,3333". It is
        // not split here, and neither is DNDDeactive.
        DNDActive_ = in.read("DNDActive", DNDActive_);
        DNDDeactive_ = in.read("DNDDeactive",DNDDeactive_);
        DNDConfig_ = in.read("DNDConfig", DNDConfig_);
        DNDStatus_ = in.read("DNDStatus", DNDStatus_);
        // PushConfig.class selects the type built for "pushConfig". The current pushConfig_, which
        // is null on a new message, is handed in.
        pushConfig_ = in.read("pushConfig",pushConfig_,PushConfig.class);
        mosValue_ = in.read("mosValue", mosValue_);
        // Reads "friendCircleFirstUsed", without the "is" prefix that the XML element carries.
        friendCircleFirstUsed_ = in.read("friendCircleFirstUsed",friendCircleFirstUsed_);
        umHttpList_ = in.read("umHttpList",umHttpList_);
        umHttpsList_ = in.read("umHttpsList",umHttpsList_);
        // The collection is read with the class of its elements. appList is read the same way with
        // AppInfo.
        deviceList_ = in.read("deviceList",deviceList_,LoginDevice.class);
        oldstaffNo_ = in.read("oldstaffNo", oldstaffNo_);
        pwdExpireFlag_ = in.read("pwdExpireFlag", pwdExpireFlag_);

        // appList_ is read with AppInfo.class, the same class given to the JSON encode, so the
        // element type matches on both sides.
        appList_ = in.read("appList",appList_,AppInfo.class);
        // The sub-result code and its description are read after the appList, but they are
        // separate from the error fields that the base class decodes.
        subReturn_ = in.read("subReturn", subReturn_);
        subDesc_ = in.read("subDesc", subDesc_);
        defCTDNumber_ = in.read("defCTDNumber", defCTDNumber_);
        // This is the last field read. New fields can be added anywhere in the method, because
        // each read stands alone and looks up its own key.
        plogintoken_ = in.read("plogintoken", plogintoken_);
    }

	/**
	 * Dumps every field after the base-class state, in declaration order. Some calls pass a third
	 * argument of true. It is set on the personal and credential fields: names, numbers,
	 * addresses, PINs and passwords, the token, and the component parameter map. It is left off on
	 * server, codec and policy settings. A new field of either kind should follow the same pattern
	 * so the dump treats it like its neighbours.
	 */
	@Override
	public void dumpOne(Dumper dumper) {
		// The parent's dump runs first, so the RootErrorMsg entries appear before the login
		// fields, in the same order as in the codec methods.
		super.dumpOne(dumper);
		dumper.write("name", name_, true);
		dumper.write("mobile", mobile_, true);
		dumper.write("callno", callno_, true);
		dumper.write("sex", sex_, true);
		dumper.write("headaddress", headaddress_);
		dumper.write("mailaddress", mailaddress_, true);
		dumper.write("funcid", funcid_);
		dumper.write("imuserver", imuserver_);
		dumper.write("imuport", imuport_);
		dumper.write("maxconfnum", maxconfnum_);
		dumper.write("maxsmsnum", maxsmsnum_);
		dumper.write("voipunm", voipunm_, true);
		dumper.write("voippin", voippin_, true);
		dumper.write("serverip", serverip_);
		dumper.write("serverport", serverport_);
		dumper.write("countrycode", countrycode_);
		dumper.write("useragent", useragent_);
		dumper.write("serverdomain", serverdomain_);
		dumper.write("outgoingacccode", outgoingacccode_);
		dumper.write("entvlevel", entvlevel_);
		dumper.write("update", update_);
		dumper.write("ucnum", ucnum_, true);
		dumper.write("ucpin", ucpin_, true);
		dumper.write("imnum", imnum_, true);
		dumper.write("impin", impin_, true);
		dumper.write("signature", signature_, true);
		dumper.write("headid", headid_, true);
		dumper.write("confaddr", confaddr_);
		dumper.write("id", id_);
		dumper.write("eSpaceNumber", eSpaceNumber_);
		dumper.write("staffNo", staffNo_, true);
		dumper.write("phone", phone_, true);
		dumper.write("voip", voip_, true);
		dumper.write("voip2", voip2_, true);
		dumper.write("fax", fax_, true);
		dumper.write("email", email_, true);
		dumper.write("shortPhone", shortPhone_, true);
		dumper.write("officePhone", officePhone_, true);
		dumper.write("bindNo", bindNo_, true);
		dumper.write("deptName", deptName_, true);
		dumper.write("deptDesc", deptDesc_, true);
		dumper.write("address", address_);
		// backup_ is passed without its class, unlike in the XML and JSON calls. Backup supplies
		// its own dumpOne with four names.
		dumper.write("backup", backup_);
		dumper.write("msgSize", msgSize_);
		dumper.write("picSize", picSize_);
		dumper.write("confCode", confCode_);
		dumper.write("nativeName", nativeName_, true);
		dumper.write("location", location_);
		dumper.write("maaDeployID", maaDeployID_);
		dumper.write("audioCodec", audioCodec_);
		dumper.write("voiceMailAccessCode", voiceMailAccessCode_, true);
		dumper.write("lastLocation", lastLocation_);
		dumper.write("callLimitType", callLimitType_);
		dumper.write("mailBoxNum", mailBoxNum_, true);
		dumper.write("homepage", homepage_, true);
		dumper.write("position", position_, true);
		dumper.write("postalcode", postalcode_);
		dumper.write("ANR", ANR_);
		dumper.write("audioDSCP", audioDSCP_);
		dumper.write("videoDSCP", videoDSCP_);
		dumper.write("dataDSCP", dataDSCP_);
		dumper.write("sipDSCP", sipDSCP_);
		dumper.write("maaDSCP", maaDSCP_);
		dumper.write("controlCFU", controlCFU_);
		dumper.write("holdDuration", holdDuration_);
		dumper.write("iLBCMode", iLBCMode_);
		dumper.write("SNRNumber", SNRNumber_, true);
		// password_ gets the same true flag here that it gets in both encode methods.
		dumper.write("password", password_, true);
		dumper.write("passwordCallAccessCode", passwordCallAccessCode_, true);
		dumper.write("SNRAccessCode", SNRAccessCode_);
		dumper.write("enterpriseID", enterpriseID_);
		dumper.write("emsAddress1", emsAddress1_, true);
		dumper.write("emsAddress2", emsAddress2_, true);
		dumper.write("emsAccount", emsAccount_, true);
		dumper.write("emsPassword", emsPassword_, true);
		dumper.write("srtpPolicy", srtpPolicy_);
		dumper.write("tlsPolicy", tlsPolicy_);
		dumper.write("userID", userID_);
		dumper.write("otherLoginType", otherLoginType_);
		dumper.write("umServerHttp", umServerHttp_);
		dumper.write("umServerHttps", umServerHttps_);
		dumper.write("digitMap", digitMap_);
		dumper.write("help", help_);
		dumper.write("confUpdate", confUpdate_);
		dumper.write("notesMail", notesMail_, true);
		dumper.write("faxList", faxList_, true);
		dumper.write("otherInfo", otherInfo_);
		dumper.write("contact", contact_, true);
		dumper.write("assistantList", assistantList_, true);
		dumper.write("displayName", displayName_, true);
		dumper.write("foreignName", foreignName_, true);
		dumper.write("voipList", voipList_);
		dumper.write("room", room_, true);
		dumper.write("interPhoneList", interPhoneList_, true);
		dumper.write("deptDescEnglish", deptDescEnglish_, true);
		dumper.write("mobileList", mobileList_, true);
		dumper.write("phoneList", phoneList_, true);
		dumper.write("homePhone", homePhone_, true);
		// videoCodec_ is handed over as an object with no class argument. VideoCodec has its own
		// dumpOne.
		dumper.write("videoCodec", videoCodec_);
		dumper.write("regExpires", regExpires_);
		dumper.write("sessionExpires", sessionExpires_);
		dumper.write("maxContact", maxContact_);
		dumper.write("opusSamplingFreq", opusSamplingFreq_);
		dumper.write("netate", netate_);
		dumper.write("rejectResponse", rejectResponse_);
		dumper.write("sp2", sp2_, true);
		dumper.write("m2", m2_, true);
		dumper.write("spDomain", spDomain_);
		dumper.write("sp2Domain", sp2Domain_);
		dumper.write("voipDomain", voipDomain_);
		dumper.write("voip2Domain", voip2Domain_);
		dumper.write("softClientExtPhone", softClientExtPhone_, true);
		dumper.write("softClientExtPhoneDomain", softClientExtPhoneDomain_);
		dumper.write("confMediaXNumber", confMediaXNumber_, true);
		dumper.write("heartBeatTime", heartBeatTime_);
		dumper.write("audioCodecMobile", audioCodecMobile_);
		dumper.write("sp3", sp3_, true);
		dumper.write("sp3Domain", sp3Domain_);
		dumper.write("sp4", sp4_, true);
		dumper.write("sp4Domain", sp4Domain_);
		dumper.write("sp5", sp5_, true);
		dumper.write("sp5Domain", sp5Domain_);
		dumper.write("sp6", sp6_, true);
		dumper.write("sp6Domain", sp6Domain_);
		dumper.write("voip3", voip3_, true);
		dumper.write("voip4", voip4_, true);
		dumper.write("voip5", voip5_, true);
		dumper.write("voip6", voip6_, true);
		dumper.write("sCoreNetDeployModel", sCoreNetDeployModel_);
		// mosthreshold_ is a float, so a new message shows 3.6 here.
		dumper.write("mosthreshold", mosthreshold_);
		dumper.write("vqminterval", vqminterval_);
		dumper.write("bindnoHideFlag", bindnoHideFlag_);
		dumper.write("SSLSouthTLSAddress", SSLSouthTLSAddress_);
		dumper.write("SSLNorthTLSAddress", SSLNorthTLSAddress_);
		dumper.write("groupCapacity", groupCapacity_);
		dumper.write("umServerPwd", umServerPwd_, true);
		dumper.write("groupMaxNum", groupMaxNum_);
		dumper.write("posterId", posterId_);
		// componentParams_ is the only map in the dump. Unlike in the codecs, it is passed without
		// key and value classes and keeps only the true flag.
		dumper.write("componentParams", componentParams_, true);
		dumper.write("posterTimestamp", posterTimestamp_);
		dumper.write("posterBeginTime", posterBeginTime_);
		dumper.write("posterEndTime", posterEndTime_);
		dumper.write("DNDActive", DNDActive_);
		dumper.write("DNDDeactive", DNDDeactive_);
		dumper.write("DNDConfig", DNDConfig_);
		dumper.write("DNDStatus", DNDStatus_);
		dumper.write("pushConfig", pushConfig_);
		dumper.write("mosValue", mosValue_);
		dumper.write("friendCircleFirstUsed", friendCircleFirstUsed_);
		dumper.write("umHttpList", umHttpList_);
		dumper.write("umHttpsList", umHttpsList_);
		// deviceList_ and appList_ are dumped without their item classes or item element names,
		// unlike in the XML and JSON calls.
		dumper.write("deviceList", deviceList_);
		dumper.write("oldstaffNo", oldstaffNo_, true);
		dumper.write("pwdExpireFlag", pwdExpireFlag_);
		dumper.write("appList", appList_);
		dumper.write("subReturn", subReturn_);
		dumper.write("subDesc", subDesc_);
		dumper.write("defCTDNumber", defCTDNumber_, true);
		dumper.write("plogintoken", plogintoken_, true);
	}

	/**
	 * Ties this message to the login command. Returns the shared constant, so every instance
	 * reports the same code.
	 */
	@Override
	public CmdCode getCmdCode() {
		return CMD_CODE;
	}

	/**
	 * The root element name for the ack is the generic "root", unlike the nested types, which use
	 * their own names ("loginDevice", "appInfo", "pushConfig").
	 */
	@Override
	public String getRootName() {
		return "root";
	}
	
	/**
	 * One entry of the ack's device list: a device type and a login time. XML uses numeric ids 1
	 * and 2, and JSON uses the NAME_ strings. Both codecs must stay in step when a field is added.
	 */
	public static class LoginDevice extends BaseObj {

		/**
		 * deviceType_ is a String and loginTime_ a long, so the XML stream receives one value of
		 * each type, numbered 1 and 2.
		 */
		@Override
		public void encodeOne(XmlOutputStream stream) {
			// Fields are written in id order. decodeOne reads them in the same order, so any new
			// field needs the same place in both methods.
			stream.field(ID_DEVICETYPE, NAME_DEVICETYPE, deviceType_, null);
			stream.field(ID_LOGINTIME, NAME_LOGINTIME, loginTime_, null);
		}

		@Override
		public void decodeOne(XmlInputStream stream) throws XmlCodecException {
			// The current value is passed as the fallback. If an element is absent, the field
			// keeps what it held before decoding, which is null or 0 on a fresh object.
			deviceType_ = stream.field(ID_DEVICETYPE, NAME_DEVICETYPE, deviceType_, null);
			loginTime_ = stream.field(ID_LOGINTIME, NAME_LOGINTIME, loginTime_, null);
		}

		/**
		 * The JSON keys are "deviceType" and "loginTime", with no numbers. loginTime_ is passed as
		 * a long, so no narrowing to int happens in this class.
		 */
		@Override
		public void encodeOne(JsonOutStream stream) {
			stream.write(NAME_DEVICETYPE, deviceType_);
			stream.write(NAME_LOGINTIME, loginTime_);
		}

		@Override
		public void decodeOne(JsonInStream stream) throws JsonCodecException {
			// As in the XML path, the existing value is the fallback, so a missing JSON key leaves
			// the field unchanged.
			deviceType_ = stream.read(NAME_DEVICETYPE, deviceType_);
			loginTime_ = stream.read(NAME_LOGINTIME, loginTime_);
		}

		/**
		 * The dump uses the same two names as JSON, in the same order.
		 */
		@Override
		public void dumpOne(Dumper dumper) {
			dumper.write(NAME_DEVICETYPE, deviceType_);
			dumper.write(NAME_LOGINTIME, loginTime_);
		}

		/**
		 * The root name "loginDevice" is the same text that the LoginAck XML list calls give as
		 * the per-item element for deviceList.
		 */
		@Override
		public String getRootName() {
			return "loginDevice";
		}
		
		/**
		 * These ids are what the XML stream keys on. Renumbering them changes the encoded form and
		 * breaks exchange with peers using the old ids.
		 */
		private static final int ID_DEVICETYPE = 1;
		private static final String VARNAME_DEVICETYPE = null;
		private static final String NAME_DEVICETYPE = "deviceType";
		private static final int ID_LOGINTIME = 2;
		private static final String VARNAME_LOGINTIME = null;
		private static final String NAME_LOGINTIME = "loginTime";

		/**
		 * Changing this value makes previously serialized LoginDevice objects fail to deserialize.
		 */
		private static final long serialVersionUID = 1379018912797553360L;
		/**
		 * deviceType_ is a free-form String. No set of device types is checked here, and the
		 * setter accepts null.
		 */
		private String deviceType_;

		/**
		 * 获取设备类型
		 * 
		 * @return 设备类型
		 */
		public String getDeviceType() {
			return deviceType_;
		}

		/**
		 * 设置设备类型
		 * 
		 * @param deviceType
		 *            设备类型
		 */
		public void setDeviceType(String deviceType) {
			this.deviceType_ = deviceType;
		}

		/**
		 * Held as a long with a default of 0, so 0 is what a device decoded without a login time
		 * reports.
		 */
		private long loginTime_;

		/**
		 * 获取登录的时间
		 * 
		 * @return 登录的时间
		 */
		public long getLoginTime() {
			return loginTime_;
		}

		/**
		 * 设置登录的时间
		 * 
		 * @param loginTime
		 *            登录的时间
		 */
		public void setLoginTime(long loginTime) {
			this.loginTime_ = loginTime;
		}

	}

	/**
	 * One entry of the ack's application list: id, name and logo, all strings. XML ids run 1 to 3
	 * in the same order as the JSON names.
	 */
	public static class AppInfo extends BaseObj {

		@Override
		public void encodeOne(XmlOutputStream stream) {
			// The write order here must match the read order in decodeOne. A missing element on
			// decode keeps the prior value, which is null on a new object.
			stream.field(ID_APPID, NAME_APPID, appID_, null);
			stream.field(ID_APPNAME, NAME_APPNAME, appName_, null);
			stream.field(ID_APPLOGO, NAME_APPLOGO, appLogo_, null);
		}

		/**
		 * The reads mirror encodeOne, with the same numbers, the same names and the same order.
		 * Each read hands in the current value and assigns the result back.
		 */
		@Override
		public void decodeOne(XmlInputStream stream) throws XmlCodecException {
			appID_ = stream.field(ID_APPID, NAME_APPID, appID_, null);
			appName_ = stream.field(ID_APPNAME, NAME_APPNAME, appName_, null);
			appLogo_ = stream.field(ID_APPLOGO, NAME_APPLOGO, appLogo_, null);
		}

		/**
		 * The JSON keys "appID", "appName" and "appLogo" are written in the same order as the XML
		 * numbers 1 to 3.
		 */
		@Override
		public void encodeOne(JsonOutStream stream) {
			stream.write(NAME_APPID, appID_);
			stream.write(NAME_APPNAME, appName_);
			stream.write(NAME_APPLOGO, appLogo_);
		}

		@Override
		public void decodeOne(JsonInStream stream) throws JsonCodecException {
			appID_ = stream.read(NAME_APPID, appID_);
			appName_ = stream.read(NAME_APPNAME, appName_);
			appLogo_ = stream.read(NAME_APPLOGO, appLogo_);
		}

		@Override
		public void dumpOne(Dumper dumper) {
			dumper.write(NAME_APPID, appID_);
			dumper.write(NAME_APPNAME, appName_);
			dumper.write(NAME_APPLOGO, appLogo_);
		}

		/**
		 * The root name "appInfo" matches the item element name that LoginAck passes for appList
		 * in XML.
		 */
		@Override
		public String getRootName() {
			return "appInfo";
		}
		
		/**
		 * The numeric ids define the XML form. Keep them unique within this class, and do not
		 * reuse a retired id for a different field.
		 */
		private static final int ID_APPID = 1;
		private static final String VARNAME_APPID = null;
		private static final String NAME_APPID = "appID";
		private static final int ID_APPNAME = 2;
		private static final String VARNAME_APPNAME = null;
		private static final String NAME_APPNAME = "appName";
		private static final int ID_APPLOGO = 3;
		private static final String VARNAME_APPLOGO = null;
		private static final String NAME_APPLOGO = "appLogo";

		/**
		 * Changing this value makes previously serialized AppInfo objects fail to deserialize.
		 */
		private static final long serialVersionUID = 1825407114428281586L;
		/**
		 * appID_ is a String, so an id set as "007" is returned as "007" rather than as a number.
		 */
		private String appID_;

		/**
		 * 
		 * 获取应用id
		 * 
		 * @return 应用id
		 */
		public String getAppID() {
			return appID_;
		}

		/**
		 * 
		 * 设置应用的id
		 * 
		 * @param appID
		 *            应用的id
		 */
		public void setAppID(String appID) {
			this.appID_ = appID;
		}

		/**
		 * appName_ has no length or character check. The setter stores any String, including null.
		 */
		private String appName_;

		/**
		 * 
		 * 获取应用的名字
		 * 
		 * @return 应用的名字
		 */
		public String getAppName() {
			return appName_;
		}

		/**
		 * 
		 * 设置应用的名字
		 * 
		 * @param appName
		 *            应用的名字
		 */
		public void setAppName(String appName) {
			this.appName_ = appName;
		}

		/**
		 * appLogo_ is a plain String. This class does not load or check what it refers to.
		 */
		private String appLogo_;

		/**
		 * 
		 * 获取应用logo
		 * 
		 * @return 应用logo
		 */
		public String getAppLogo() {
			return appLogo_;
		}

		/**
		 * 
		 * 设置应用logo
		 * 
		 * @param appLogo
		 *            应用logo
		 */
		public void setAppLogo(String appLogo) {
			this.appLogo_ = appLogo;
		}

	}

	/**
	 * Push settings carried in the ack: an overall enable flag, a quiet period given as start and
	 * end strings, and a flag for that period. XML ids run 1 to 4.
	 */
	public static class PushConfig extends BaseObj {

		/**
		 * enable_ and timeEnable_ are booleans, with the two period strings between them, so the
		 * XML numbers run boolean, String, String, boolean.
		 */
		@Override
		public void encodeOne(XmlOutputStream stream) {
			// Booleans and strings are written side by side in id order. decodeOne must read them
			// back in the same order.
			stream.field(ID_ENABLE, NAME_ENABLE, enable_, null);
			stream.field(ID_NOPUSHSTART, NAME_NOPUSHSTART, noPushStart_, null);
			stream.field(ID_NOPUSHEND, NAME_NOPUSHEND, noPushEnd_, null);
			stream.field(ID_TIMEENABLE, NAME_TIMEENABLE, timeEnable_, null);
		}

		@Override
		public void decodeOne(XmlInputStream stream) throws XmlCodecException {
			// The prior values act as fallbacks. On a fresh object, both flags default to false
			// and both period strings to null when the elements are absent.
			enable_ = stream.field(ID_ENABLE, NAME_ENABLE, enable_, null);
			noPushStart_ = stream.field(ID_NOPUSHSTART, NAME_NOPUSHSTART, noPushStart_, null);
			noPushEnd_ = stream.field(ID_NOPUSHEND, NAME_NOPUSHEND, noPushEnd_, null);
			timeEnable_ = stream.field(ID_TIMEENABLE, NAME_TIMEENABLE, timeEnable_, null);
		}

		/**
		 * JSON writes the four values under "enable", "noPushStart", "noPushEnd" and "timeEnable",
		 * in the same order as the XML numbers.
		 */
		@Override
		public void encodeOne(JsonOutStream stream) {
			stream.write(NAME_ENABLE, enable_);
			stream.write(NAME_NOPUSHSTART, noPushStart_);
			stream.write(NAME_NOPUSHEND, noPushEnd_);
			stream.write(NAME_TIMEENABLE, timeEnable_);
		}

		@Override
		public void decodeOne(JsonInStream stream) throws JsonCodecException {
			enable_ = stream.read(NAME_ENABLE, enable_);
			noPushStart_ = stream.read(NAME_NOPUSHSTART, noPushStart_);
			noPushEnd_ = stream.read(NAME_NOPUSHEND, noPushEnd_);
			timeEnable_ = stream.read(NAME_TIMEENABLE, timeEnable_);
		}

		@Override
		public void dumpOne(Dumper dumper) {
			dumper.write(NAME_ENABLE, enable_);
			dumper.write(NAME_NOPUSHSTART, noPushStart_);
			dumper.write(NAME_NOPUSHEND, noPushEnd_);
			dumper.write(NAME_TIMEENABLE, timeEnable_);
		}

		/**
		 * The root name "pushConfig" is the same text that LoginAck uses as the element name and
		 * JSON key for its pushConfig_ field.
		 */
		@Override
		public String getRootName() {
			return "pushConfig";
		}
		
		/**
		 * The ids here must stay aligned with the encode and decode order above. They also fix the
		 * XML layout that peers expect.
		 */
		private static final int ID_ENABLE = 1;
		private static final String VARNAME_ENABLE = null;
		private static final String NAME_ENABLE = "enable";
		private static final int ID_NOPUSHSTART = 2;
		private static final String VARNAME_NOPUSHSTART = null;
		private static final String NAME_NOPUSHSTART = "noPushStart";
		private static final int ID_NOPUSHEND = 3;
		private static final String VARNAME_NOPUSHEND = null;
		private static final String NAME_NOPUSHEND = "noPushEnd";
		private static final int ID_TIMEENABLE = 4;
		private static final String VARNAME_TIMEENABLE = null;
		private static final String NAME_TIMEENABLE = "timeEnable";

		/**
		 * Changing this value makes previously serialized PushConfig objects fail to deserialize.
		 */
		private static final long serialVersionUID = 1743841364754751483L;
		/**
		 * enable_ starts at false. isEnable and isTimeEnable use the boolean getter form, while
		 * the setters keep the set prefix.
		 */
		private boolean enable_;
	
		/**
		 * 
		 * getEnable
		 * @return return enable
		 */
		public boolean isEnable() {
			return enable_;
		}
		
		/**
		 * 
		 * setEnable
		 * @param enable enable
		 */
		public void setEnable(boolean enable) {
			this.enable_ = enable;
		}
		/**
		 * The start and end are kept as plain strings with no parsing or checking here. Any format
		 * rule is left to the code that reads them.
		 */
		private String noPushStart_;
	
		/**
		 * 
		 * getNoPushStart
		 * @return return noPushStart
		 */
		public String getNoPushStart() {
			return noPushStart_;
		}
		
		/**
		 * 
		 * setNoPushStart
		 * @param noPushStart noPushStart
		 */
		public void setNoPushStart(String noPushStart) {
			this.noPushStart_ = noPushStart;
		}
		/**
		 * noPushEnd_ is independent of noPushStart_. Nothing here checks that the end comes after
		 * the start, or that both are set together.
		 */
		private String noPushEnd_;
	
		/**
		 * 
		 * getNoPushEnd
		 * @return return noPushEnd
		 */
		public String getNoPushEnd() {
			return noPushEnd_;
		}
		
		/**
		 * 
		 * setNoPushEnd
		 * @param noPushEnd noPushEnd
		 */
		public void setNoPushEnd(String noPushEnd) {
			this.noPushEnd_ = noPushEnd;
		}
		/**
		 * timeEnable_ starts at false and is stored separately from enable_. No method here makes
		 * one depend on the other.
		 */
		private boolean timeEnable_;
	
		/**
		 * 
		 * getTimeEnable
		 * @return return timeEnable
		 */
		public boolean isTimeEnable() {
			return timeEnable_;
		}
		
		/**
		 * 
		 * setTimeEnable
		 * @param timeEnable timeEnable
		 */
		public void setTimeEnable(boolean timeEnable) {
			this.timeEnable_ = timeEnable;
		}

	}
    /**
     * VideoCodec groups three nested objects: frame size, frame rate and data rate. Each nested
     * object holds six int settings, p2p, conf and mcu, each with a soft and hard variant, and is
     * encoded to XML or JSON and dumped field by field.
     */
    public static class VideoCodec extends BaseObj
    {
        /**
         * This is the serialization id for the Serializable form. Changing it makes earlier
         * serialized instances unreadable.
         */
        private static final long serialVersionUID = 1815324910962865111L;
        private static final String VARNAME_FRAMESIZE = null ;
        private static final String VARNAME_FRAMERATE = null ;
        private static final String VARNAME_DATARATE  = null ;
        private static final String NAME_FRAMESIZE = "frameSize";
        private static final String NAME_FRAMERATE = "frameRate";
        private static final String NAME_DATARATE = "dataRate";
        /**
         * Ids 1 to 3 are local to this class and line up with the NAME_ and VARNAME_ constants of
         * the same suffix. Every encode and decode call passes the three together, so change them
         * as a set.
         */
        private static final int ID_FRAMESIZE = 1;
        private static final int ID_FRAMERATE = 2;
        private static final int ID_DATARATE  = 3;

        /**
         * These three are null until a setter or a decode assigns them. Encode and dump hand them
         * to the streams as they are, so null handling rests with the streams.
         */
        private FrameSize frameSize_ ;
        private FrameRate frameRate_ ;
        private DataRate  dataRate_  ;

        /**
         * Returns the stored FrameSize itself, or null until it is set or decoded. An edit made
         * through the result changes what the next encode writes.
         */
        public FrameSize getFrameSize()
        {
            return frameSize_;
        }
        public void setFrameSize(FrameSize frameSize)
        {
            frameSize_ = frameSize;
        }

        public FrameRate getFrameRate()
        {
            return frameRate_;
        }
        public void setFrameRate(FrameRate frameRate)
        {
            frameRate_ = frameRate;
        }

        public DataRate getDataRate()
        {
            return dataRate_;
        }
        public void setDataRate(DataRate dataRate)
        {
            dataRate_ = dataRate;
        }

        @Override
        public void encodeOne(XmlOutputStream out)
        {
            // Each nested object is written as a field. Its id, name, variable name and class must
            // match the matching decodeOne call exactly.
            out.field(ID_FRAMESIZE, NAME_FRAMESIZE, frameSize_, VARNAME_FRAMESIZE, FrameSize.class) ;
            out.field(ID_FRAMERATE, NAME_FRAMERATE, frameRate_, VARNAME_FRAMERATE, FrameRate.class) ;
            out.field(ID_DATARATE , NAME_DATARATE , dataRate_ , VARNAME_DATARATE , DataRate.class);
        }

        @Override
        public void decodeOne(XmlInputStream in) throws XmlCodecException
        {
            // Each XML read is handed the field's current value and its class, and the result
            // replaces the field, so the three reads must stay in the same order and use the same
            // ids, names and classes as encodeOne above.
            frameSize_ = in.field(ID_FRAMESIZE, NAME_FRAMESIZE, frameSize_, VARNAME_FRAMESIZE, FrameSize.class) ;
            frameRate_ = in.field(ID_FRAMERATE, NAME_FRAMERATE, frameRate_, VARNAME_FRAMERATE, FrameRate.class) ;
            dataRate_  = in.field(ID_DATARATE , NAME_DATARATE , dataRate_ , VARNAME_DATARATE , DataRate.class);
        }

        @Override
        public void encodeOne(JsonOutStream out)
        {
            // The JSON output carries only the key name and the value, with no id. The keys match
            // those read back in decodeOne(JsonInStream).
            out.write(NAME_FRAMESIZE, frameSize_, FrameSize.class);
            out.write(NAME_FRAMERATE, frameRate_, FrameRate.class);
            out.write(NAME_DATARATE , dataRate_ , DataRate.class);
        }

        @Override
        public void decodeOne(JsonInStream in) throws JsonCodecException
        {
            // The JSON reads mirror encodeOne(JsonOutStream) key for key. Each read is given the
            // current value and the class to build, and the returned object replaces the field
            // outright.
            frameSize_ = in.read(NAME_FRAMESIZE, frameSize_, FrameSize.class);
            frameRate_ = in.read(NAME_FRAMERATE, frameRate_, FrameRate.class);
            dataRate_  = in.read(NAME_DATARATE , dataRate_ , DataRate.class);
        }
        @Override
        public void dumpOne(Dumper dp)
        {
            // The dump uses the same names as the wire keys, so dumped output and encoded output
            // label fields alike.
            dp.write(NAME_FRAMESIZE, frameSize_);
            dp.write(NAME_FRAMERATE, frameRate_);
            dp.write(NAME_DATARATE , dataRate_);
        }
        @Override
        public String getRootName()
        {
            // This root name is the element or object name for the group. It must stay the same on
            // the sending and receiving sides.
            return "videoCodec" ;
        }
        /**
         * FrameSize holds six int values that default to 4. They are encoded as XML attributes or
         * JSON numbers.
         */
        public static class FrameSize extends BaseObj
        {
            /**
             * This is the serialization id for FrameSize. Changing it breaks reading earlier
             * serialized instances.
             */
            private static final long serialVersionUID = 8672861065284669605L;

            /**
             * All six VARNAME_ constants are null. Each goes into the attr call that uses the ID_
             * and NAME_ of the same suffix.
             */
            private static final String VARNAME_P2PSOFT = null;
            private static final String VARNAME_P2PHARD = null;
            private static final String VARNAME_CONFSOFT = null;
            private static final String VARNAME_CONFHARD = null;
            private static final String VARNAME_MCUSOFT = null;
            private static final String VARNAME_MCUHARD = null;

            private static final String NAME_P2PSOFT = "p2pSoft";
            private static final String NAME_P2PHARD = "p2pHard";
            private static final String NAME_CONFSOFT = "confSoft";
            private static final String NAME_CONFHARD = "confHard";
            private static final String NAME_MCUSOFT = "mcuSoft";
            private static final String NAME_MCUHARD = "mcuHard";

            /**
             * These ids restart at 1 inside FrameSize, apart from the ids in VideoCodec. Each id
             * is paired with the NAME_ and VARNAME_ constant of the same suffix in every attr
             * call.
             */
            private static final int ID_P2PSOFT = 1;
            private static final int ID_P2PHARD = 2;
            private static final int ID_CONFSOFT = 3;
            private static final int ID_CONFHARD = 4;
            private static final int ID_MCUSOFT = 5;
            private static final int ID_MCUHARD = 6;

            /**
             * All six sizes start at 4. A FrameSize that is built but never decoded or set keeps
             * this value for encoding and dumping.
             */
            private int p2pSoft_ = 4;
            private int p2pHard_ = 4;
            private int confSoft_ = 4;
            private int confHard_ = 4;
            private int mcuSoft_ = 4;
            private int mcuHard_ = 4;

            /**
             * Returns 4 until setP2pSoft or a decode changes it. The other five getters here
             * behave the same way with their own fields.
             */
            public int getP2pSoft()
            {
                return p2pSoft_;
            }

            public void setP2pSoft(int p2pSoft)
            {
                p2pSoft_ = p2pSoft;
            }

            public int getP2pHard()
            {
                return p2pHard_;
            }

            public void setP2pHard(int p2pHard)
            {
                p2pHard_ = p2pHard;
            }

            public int getConfSoft()
            {
                return confSoft_;
            }

            public void setConfSoft(int confSoft)
            {
                confSoft_ = confSoft;
            }

            public int getConfHard()
            {
                return confHard_;
            }

            public void setConfHard(int confHard)
            {
                confHard_ = confHard;
            }

            public int getMcuSoft()
            {
                return mcuSoft_;
            }

            public void setMcuSoft(int mcuSoft)
            {
                mcuSoft_ = mcuSoft;
            }

            public int getMcuHard()
            {
                return mcuHard_;
            }

            public void setMcuHard(int mcuHard)
            {
                mcuHard_ = mcuHard;
            }

            @Override
            public void encodeOne(XmlOutputStream out)
            {
                // The six values are written as XML attributes, not child fields, using the same
                // id and name pairs that decodeOne reads back.
                out.attr(ID_P2PSOFT, NAME_P2PSOFT, p2pSoft_, VARNAME_P2PSOFT);
                out.attr(ID_P2PHARD, NAME_P2PHARD, p2pHard_, VARNAME_P2PHARD);
                out.attr(ID_CONFSOFT, NAME_CONFSOFT, confSoft_, VARNAME_CONFSOFT);
                out.attr(ID_CONFHARD, NAME_CONFHARD, confHard_, VARNAME_CONFHARD);
                out.attr(ID_MCUSOFT, NAME_MCUSOFT, mcuSoft_, VARNAME_MCUSOFT);
                out.attr(ID_MCUHARD, NAME_MCUHARD, mcuHard_, VARNAME_MCUHARD);
            }

            @Override
            public void decodeOne(XmlInputStream in) throws XmlCodecException
            {
                // Each attribute read is given the field's current value, here 4 unless a setter
                // or an earlier decode changed it, and the returned int replaces it. Keep ids,
                // names and order in step with encodeOne.
                p2pSoft_ = in.attr(ID_P2PSOFT, NAME_P2PSOFT, p2pSoft_,VARNAME_P2PSOFT);
                p2pHard_ = in.attr(ID_P2PHARD, NAME_P2PHARD, p2pHard_,VARNAME_P2PHARD);
                confSoft_ = in.attr(ID_CONFSOFT, NAME_CONFSOFT, confSoft_,VARNAME_CONFSOFT);
                confHard_ = in.attr(ID_CONFHARD, NAME_CONFHARD, confHard_,VARNAME_CONFHARD);
                mcuSoft_ = in.attr(ID_MCUSOFT, NAME_MCUSOFT, mcuSoft_, VARNAME_MCUSOFT);
                mcuHard_ = in.attr(ID_MCUHARD, NAME_MCUHARD, mcuHard_, VARNAME_MCUHARD);
            }

            @Override
            public void encodeOne(JsonOutStream out)
            {
                // Plain int values are written under the same keys that decodeOne(JsonInStream)
                // reads.
                out.write(NAME_P2PSOFT, p2pSoft_);
                out.write(NAME_P2PHARD, p2pHard_);
                out.write(NAME_CONFSOFT, confSoft_);
                out.write(NAME_CONFHARD, confHard_);
                out.write(NAME_MCUSOFT, mcuSoft_);
                out.write(NAME_MCUHARD, mcuHard_);
            }

            @Override
            public void decodeOne(JsonInStream in) throws JsonCodecException
            {
                // JSON reads use only the key name and the current value, with no numeric id.
                // Renaming a NAME_ constant therefore changes both the XML attribute and the JSON
                // key at once.
                p2pSoft_ = in.read(NAME_P2PSOFT, p2pSoft_);
                p2pHard_ = in.read(NAME_P2PHARD, p2pHard_);
                confSoft_ = in.read(NAME_CONFSOFT, confSoft_);
                confHard_ = in.read(NAME_CONFHARD, confHard_);
                mcuSoft_ = in.read(NAME_MCUSOFT, mcuSoft_);
                mcuHard_ = in.read(NAME_MCUHARD, mcuHard_);
            }
            /**
             * The dump uses the same six names, in the same order, as the JSON encode.
             */
            @Override
            public void dumpOne(Dumper dp)
            {
                dp.write(NAME_P2PSOFT, p2pSoft_);
                dp.write(NAME_P2PHARD, p2pHard_);
                dp.write(NAME_CONFSOFT, confSoft_);
                dp.write(NAME_CONFHARD, confHard_);
                dp.write(NAME_MCUSOFT, mcuSoft_);
                dp.write(NAME_MCUHARD, mcuHard_);
            }
            @Override
            public String getRootName()
            {
                // Root name of this nested object. It matches NAME_FRAMESIZE in VideoCodec.
                return "frameSize" ;
            }
        }
        /**
         * FrameRate has the same layout as FrameSize, with every value defaulting to 20.
         */
        public static class FrameRate extends BaseObj
        {
            /**
             * This is the serialization id for FrameRate. Changing it breaks reading earlier
             * serialized instances.
             */
            private static final long serialVersionUID = 8672861069713461413L;

            private static final String VARNAME_P2PSOFT = null;
            private static final String VARNAME_P2PHARD = null;
            private static final String VARNAME_CONFSOFT = null;
            private static final String VARNAME_CONFHARD = null;
            private static final String VARNAME_MCUSOFT = null;
            private static final String VARNAME_MCUHARD = null;

            private static final String NAME_P2PSOFT = "p2pSoft";
            private static final String NAME_P2PHARD = "p2pHard";
            private static final String NAME_CONFSOFT = "confSoft";
            private static final String NAME_CONFHARD = "confHard";
            private static final String NAME_MCUSOFT = "mcuSoft";
            private static final String NAME_MCUHARD = "mcuHard";

            /**
             * The ids and names repeat those of FrameSize exactly. The two classes differ only in
             * defaults and root name.
             */
            private static final int ID_P2PSOFT = 1;
            private static final int ID_P2PHARD = 2;
            private static final int ID_CONFSOFT = 3;
            private static final int ID_CONFHARD = 4;
            private static final int ID_MCUSOFT = 5;
            private static final int ID_MCUHARD = 6;

            /**
             * All six rates start at 20, the value encoded if nothing sets them.
             */
            private int p2pSoft_ = 20;
            private int p2pHard_ = 20;
            private int confSoft_ = 20;
            private int confHard_ = 20;
            private int mcuSoft_ = 20;
            private int mcuHard_ = 20;

            /**
             * Returns 20 until set or decoded. Each getter here has the same form as its
             * counterpart in FrameSize.
             */
            public int getP2pSoft()
            {
                return p2pSoft_;
            }

            public void setP2pSoft(int p2pSoft)
            {
                p2pSoft_ = p2pSoft;
            }

            public int getP2pHard()
            {
                return p2pHard_;
            }

            public void setP2pHard(int p2pHard)
            {
                p2pHard_ = p2pHard;
            }

            public int getConfSoft()
            {
                return confSoft_;
            }

            public void setConfSoft(int confSoft)
            {
                confSoft_ = confSoft;
            }

            public int getConfHard()
            {
                return confHard_;
            }

            public void setConfHard(int confHard)
            {
                confHard_ = confHard;
            }

            public int getMcuSoft()
            {
                return mcuSoft_;
            }

            public void setMcuSoft(int mcuSoft)
            {
                mcuSoft_ = mcuSoft;
            }

            public int getMcuHard()
            {
                return mcuHard_;
            }

            public void setMcuHard(int mcuHard)
            {
                mcuHard_ = mcuHard;
            }

            @Override
            public void encodeOne(XmlOutputStream out)
            {
                // Written as attributes in the same order and with the same ids that decodeOne
                // reads.
                out.attr(ID_P2PSOFT, NAME_P2PSOFT, p2pSoft_, VARNAME_P2PSOFT);
                out.attr(ID_P2PHARD, NAME_P2PHARD, p2pHard_, VARNAME_P2PHARD);
                out.attr(ID_CONFSOFT, NAME_CONFSOFT, confSoft_, VARNAME_CONFSOFT);
                out.attr(ID_CONFHARD, NAME_CONFHARD, confHard_, VARNAME_CONFHARD);
                out.attr(ID_MCUSOFT, NAME_MCUSOFT, mcuSoft_, VARNAME_MCUSOFT);
                out.attr(ID_MCUHARD, NAME_MCUHARD, mcuHard_, VARNAME_MCUHARD);
            }

            @Override
            public void decodeOne(XmlInputStream in) throws XmlCodecException
            {
                // The same reading pattern as FrameSize, but a field left at its initializer still
                // holds 20 when it is passed to the read.
                p2pSoft_ = in.attr(ID_P2PSOFT, NAME_P2PSOFT, p2pSoft_,VARNAME_P2PSOFT);
                p2pHard_ = in.attr(ID_P2PHARD, NAME_P2PHARD, p2pHard_,VARNAME_P2PHARD);
                confSoft_ = in.attr(ID_CONFSOFT, NAME_CONFSOFT, confSoft_,VARNAME_CONFSOFT);
                confHard_ = in.attr(ID_CONFHARD, NAME_CONFHARD, confHard_,VARNAME_CONFHARD);
                mcuSoft_ = in.attr(ID_MCUSOFT, NAME_MCUSOFT, mcuSoft_, VARNAME_MCUSOFT);
                mcuHard_ = in.attr(ID_MCUHARD, NAME_MCUHARD, mcuHard_, VARNAME_MCUHARD);
            }

            /**
             * Uses the same six keys, in the same order, as the FrameSize JSON encode. Only the
             * values differ, with 20 for each by default.
             */
            @Override
            public void encodeOne(JsonOutStream out)
            {
                out.write(NAME_P2PSOFT, p2pSoft_);
                out.write(NAME_P2PHARD, p2pHard_);
                out.write(NAME_CONFSOFT, confSoft_);
                out.write(NAME_CONFHARD, confHard_);
                out.write(NAME_MCUSOFT, mcuSoft_);
                out.write(NAME_MCUHARD, mcuHard_);
            }

            /**
             * Each read hands in the current value, which is 20 on a new object, and assigns the
             * result back.
             */
            @Override
            public void decodeOne(JsonInStream in) throws JsonCodecException
            {
                p2pSoft_ = in.read(NAME_P2PSOFT, p2pSoft_);
                p2pHard_ = in.read(NAME_P2PHARD, p2pHard_);
                confSoft_ = in.read(NAME_CONFSOFT, confSoft_);
                confHard_ = in.read(NAME_CONFHARD, confHard_);
                mcuSoft_ = in.read(NAME_MCUSOFT, mcuSoft_);
                mcuHard_ = in.read(NAME_MCUHARD, mcuHard_);
            }
            @Override
            public void dumpOne(Dumper dp)
            {
                dp.write(NAME_P2PSOFT, p2pSoft_);
                dp.write(NAME_P2PHARD, p2pHard_);
                dp.write(NAME_CONFSOFT, confSoft_);
                dp.write(NAME_CONFHARD, confHard_);
                dp.write(NAME_MCUSOFT, mcuSoft_);
                dp.write(NAME_MCUHARD, mcuHard_);
            }
            @Override
            public String getRootName()
            {
                // Root name of this nested object. It matches NAME_FRAMERATE in VideoCodec.
                return "frameRate" ;
            }
        }

        /**
         * DataRate has the same layout as FrameSize, with every value defaulting to 768.
         */
        public static class DataRate extends BaseObj
        {
            /**
             * This is the serialization id for DataRate. Changing it breaks reading earlier
             * serialized instances.
             */
            private static final long serialVersionUID = 7876802354929252278L;

            private static final String VARNAME_P2PSOFT = null;
            private static final String VARNAME_P2PHARD = null;
            private static final String VARNAME_CONFSOFT = null;
            private static final String VARNAME_CONFHARD = null;
            private static final String VARNAME_MCUSOFT = null;
            private static final String VARNAME_MCUHARD = null;

            private static final String NAME_P2PSOFT = "p2pSoft";
            private static final String NAME_P2PHARD = "p2pHard";
            private static final String NAME_CONFSOFT = "confSoft";
            private static final String NAME_CONFHARD = "confHard";
            private static final String NAME_MCUSOFT = "mcuSoft";
            private static final String NAME_MCUHARD = "mcuHard";

            /**
             * The ids and names repeat those of FrameSize exactly. DataRate differs only in
             * defaults and root name.
             */
            private static final int ID_P2PSOFT = 1;
            private static final int ID_P2PHARD = 2;
            private static final int ID_CONFSOFT = 3;
            private static final int ID_CONFHARD = 4;
            private static final int ID_MCUSOFT = 5;
            private static final int ID_MCUHARD = 6;

            /**
             * All six rates start at 768, the value encoded if nothing sets them.
             */
            private int p2pSoft_ = 768;
            private int p2pHard_ = 768;
            private int confSoft_ = 768;
            private int confHard_ = 768;
            private int mcuSoft_ = 768;
            private int mcuHard_ = 768;

            /**
             * Returns 768 until set or decoded. The other five getters return their own fields in
             * the same way.
             */
            public int getP2pSoft()
            {
                return p2pSoft_;
            }

            public void setP2pSoft(int p2pSoft)
            {
                p2pSoft_ = p2pSoft;
            }

            public int getP2pHard()
            {
                return p2pHard_;
            }

            public void setP2pHard(int p2pHard)
            {
                p2pHard_ = p2pHard;
            }

            public int getConfSoft()
            {
                return confSoft_;
            }

            public void setConfSoft(int confSoft)
            {
                confSoft_ = confSoft;
            }

            public int getConfHard()
            {
                return confHard_;
            }

            public void setConfHard(int confHard)
            {
                confHard_ = confHard;
            }

            public int getMcuSoft()
            {
                return mcuSoft_;
            }

            public void setMcuSoft(int mcuSoft)
            {
                mcuSoft_ = mcuSoft;
            }

            public int getMcuHard()
            {
                return mcuHard_;
            }

            public void setMcuHard(int mcuHard)
            {
                mcuHard_ = mcuHard;
            }

            @Override
            public void encodeOne(XmlOutputStream out)
            {
                // Written as attributes in the same order and with the same ids that decodeOne
                // reads.
                out.attr(ID_P2PSOFT, NAME_P2PSOFT, p2pSoft_, VARNAME_P2PSOFT);
                out.attr(ID_P2PHARD, NAME_P2PHARD, p2pHard_, VARNAME_P2PHARD);
                out.attr(ID_CONFSOFT, NAME_CONFSOFT, confSoft_, VARNAME_CONFSOFT);
                out.attr(ID_CONFHARD, NAME_CONFHARD, confHard_, VARNAME_CONFHARD);
                out.attr(ID_MCUSOFT, NAME_MCUSOFT, mcuSoft_, VARNAME_MCUSOFT);
                out.attr(ID_MCUHARD, NAME_MCUHARD, mcuHard_, VARNAME_MCUHARD);
            }

            @Override
            public void decodeOne(XmlInputStream in) throws XmlCodecException
            {
                // The same reading pattern as FrameSize, but a field left at its initializer still
                // holds 768 when it is passed to the read.
                p2pSoft_ = in.attr(ID_P2PSOFT, NAME_P2PSOFT, p2pSoft_,VARNAME_P2PSOFT);
                p2pHard_ = in.attr(ID_P2PHARD, NAME_P2PHARD, p2pHard_,VARNAME_P2PHARD);
                confSoft_ = in.attr(ID_CONFSOFT, NAME_CONFSOFT, confSoft_,VARNAME_CONFSOFT);
                confHard_ = in.attr(ID_CONFHARD, NAME_CONFHARD, confHard_,VARNAME_CONFHARD);
                mcuSoft_ = in.attr(ID_MCUSOFT, NAME_MCUSOFT, mcuSoft_, VARNAME_MCUSOFT);
                mcuHard_ = in.attr(ID_MCUHARD, NAME_MCUHARD, mcuHard_, VARNAME_MCUHARD);
            }

            /**
             * Uses the same six keys as FrameSize and FrameRate. With nothing set, each key
             * carries 768.
             */
            @Override
            public void encodeOne(JsonOutStream out)
            {
                out.write(NAME_P2PSOFT, p2pSoft_);
                out.write(NAME_P2PHARD, p2pHard_);
                out.write(NAME_CONFSOFT, confSoft_);
                out.write(NAME_CONFHARD, confHard_);
                out.write(NAME_MCUSOFT, mcuSoft_);
                out.write(NAME_MCUHARD, mcuHard_);
            }

            /**
             * Each read hands in the current value, which is 768 on a new object, and assigns the
             * result back.
             */
            @Override
            public void decodeOne(JsonInStream in) throws JsonCodecException
            {
                p2pSoft_ = in.read(NAME_P2PSOFT, p2pSoft_);
                p2pHard_ = in.read(NAME_P2PHARD, p2pHard_);
                confSoft_ = in.read(NAME_CONFSOFT, confSoft_);
                confHard_ = in.read(NAME_CONFHARD, confHard_);
                mcuSoft_ = in.read(NAME_MCUSOFT, mcuSoft_);
                mcuHard_ = in.read(NAME_MCUHARD, mcuHard_);
            }
            @Override
            public void dumpOne(Dumper dp)
            {
                dp.write(NAME_P2PSOFT, p2pSoft_);
                dp.write(NAME_P2PHARD, p2pHard_);
                dp.write(NAME_CONFSOFT, confSoft_);
                dp.write(NAME_CONFHARD, confHard_);
                dp.write(NAME_MCUSOFT, mcuSoft_);
                dp.write(NAME_MCUHARD, mcuHard_);
            }
            @Override
            public String getRootName()
            {
                // Root name of this nested object. It matches NAME_DATARATE in VideoCodec.
                return "dataRate" ;
            }
        }
    }

	/**
	 * Groups the same four connection fields that LoginAck declares, and is encoded as its own
	 * element under the root name "backup".
	 */
	public static class Backup extends BaseObj {
		private static final long serialVersionUID = 8526762187712489956L;

		/**
		 * These four names equal the LoginAck element names for serverip, serverport, umServerHttp
		 * and umServerHttps. They belong to the nested backup element, however, so the values
		 * stored here are separate from the top-level fields of the same names.
		 */
		private static final String NAME_SERVERIP = "serverip";

		private static final String NAME_SERVERPORT = "serverport";

		private static final String NAME_UMSERVERHTTP = "umServerHttp";

		private static final String NAME_UMSERVERHTTPS = "umServerHttps";

		/**
		 * The null variable names are passed to every XML field call; the ID, NAME and VARNAME of
		 * a field are always used together.
		 */
		private static final String VARNAME_SERVERIP = null;

		private static final String VARNAME_SERVERPORT = null;

		private static final String VARNAME_UMSERVERHTTP = null;

		private static final String VARNAME_UMSERVERHTTPS = null;

		/**
		 * Field IDs 1 to 4 go into the XML encoding alongside the names, so changing one alters
		 * the XML form of this element.
		 */
		private static final int ID_SERVERIP = 1;

		private static final int ID_SERVERPORT = 2;

		private static final int ID_UMSERVERHTTP = 3;

		private static final int ID_UMSERVERHTTPS = 4;

		/**
		 * Server IP address.
		 */
		private String serverip_;

		/**
		 * Server port.
		 */
		private String serverport_;

		/**
		 * HTTP address of the UM server.
		 */
		private String umServerHttp_;

		/**
		 * HTTPS address of the UM server.
		 */
		private String umServerHttps_;

		/**
		 * Get the server IP address.
		 * 
		 * @return The server IP address.
		 */
		public String getServerip() {
			return serverip_;
		}

		/**
		 * Set the server IP address.
		 * 
		 * @param value The server IP address.
		 */
		public void setServerip(String value) {
			serverip_ = value;
		}

		/**
		 * Get the server port.
		 * 
		 * @return The server port.
		 */
		public String getServerport() {
			return serverport_;
		}

		/**
		 * Set the server port.
		 * 
		 * @param value The server port.
		 */
		public void setServerport(String value) {
			serverport_ = value;
		}

		/**
		 * Get the HTTP address of the UM server.
		 * 
		 * @return The HTTP address of the UM server.
		 */
		public String getUmServerHttp() {
			return umServerHttp_;
		}

		/**
		 * Set the HTTP address of the UM server.
		 * 
		 * @param value The HTTP address of the UM server.
		 */
		public void setUmServerHttp(String value) {
			umServerHttp_ = value;
		}

		/**
		 * Get the HTTPS address of the UM server.
		 * 
		 * @return The HTTPS address of the UM server.
		 */
		public String getUmServerHttps() {
			return umServerHttps_;
		}

		/**
		 * Set the HTTPS address of the UM server.
		 * 
		 * @param value The HTTPS address of the UM server.
		 */
		public void setUmServerHttps(String value) {
			umServerHttps_ = value;
		}

		/**
		 * Writes the four Strings, numbered 1 to 4, in declaration order. decodeOne below reads
		 * them back in the same order with the same numbers and names.
		 */
		@Override
		public void encodeOne(XmlOutputStream xml) {
			xml.field(ID_SERVERIP, NAME_SERVERIP, serverip_, VARNAME_SERVERIP);
			xml.field(ID_SERVERPORT, NAME_SERVERPORT, serverport_, VARNAME_SERVERPORT);
			xml.field(ID_UMSERVERHTTP, NAME_UMSERVERHTTP, umServerHttp_, VARNAME_UMSERVERHTTP);
			xml.field(ID_UMSERVERHTTPS, NAME_UMSERVERHTTPS, umServerHttps_, VARNAME_UMSERVERHTTPS);
		}

		@Override
		public void decodeOne(XmlInputStream xml) throws XmlCodecException {
			// Each decoded value is passed the current field value, so an object reused for
			// decoding starts from its previous contents rather than from null.
			serverip_ = xml.field(ID_SERVERIP, NAME_SERVERIP, serverip_, VARNAME_SERVERIP);
			serverport_ = xml.field(ID_SERVERPORT, NAME_SERVERPORT, serverport_, VARNAME_SERVERPORT);
			umServerHttp_ = xml.field(ID_UMSERVERHTTP, NAME_UMSERVERHTTP, umServerHttp_, VARNAME_UMSERVERHTTP);
			umServerHttps_ = xml.field(ID_UMSERVERHTTPS, NAME_UMSERVERHTTPS, umServerHttps_, VARNAME_UMSERVERHTTPS);
		}

		/**
		 * JSON uses only the field names, not the IDs, so renaming a NAME constant changes the
		 * JSON key and breaks decoding of previously written data.
		 */
		@Override
		public void encodeOne(JsonOutStream json) {
			json.write(NAME_SERVERIP, serverip_);
			json.write(NAME_SERVERPORT, serverport_);
			json.write(NAME_UMSERVERHTTP, umServerHttp_);
			json.write(NAME_UMSERVERHTTPS, umServerHttps_);
		}

		@Override
		public void decodeOne(JsonInStream json) throws JsonCodecException {
			// Reads use the same keys and order as encodeOne, so a field written by encodeOne
			// comes back into the same member.
			serverip_ = json.read(NAME_SERVERIP, serverip_);
			serverport_ = json.read(NAME_SERVERPORT, serverport_);
			umServerHttp_ = json.read(NAME_UMSERVERHTTP, umServerHttp_);
			umServerHttps_ = json.read(NAME_UMSERVERHTTPS, umServerHttps_);
		}

		/**
		 * The dump writes the same four names and values as the JSON encoding, in the same order.
		 */
		@Override
		public void dumpOne(Dumper out) {
			out.write(NAME_SERVERIP, serverip_);
			out.write(NAME_SERVERPORT, serverport_);
			out.write(NAME_UMSERVERHTTP, umServerHttp_);
			out.write(NAME_UMSERVERHTTPS, umServerHttps_);
		}

		@Override
		public String getRootName() {
			// This element name comes back from getRootName and is separate from the field names
			// above; keep it in step with the peers that read this message.
			return "backup";
		}
	}
}
