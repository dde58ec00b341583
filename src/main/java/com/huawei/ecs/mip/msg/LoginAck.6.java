package com.huawei.ecs.mip.msg;
import com.huawei.ecs.mip.common.RootErrorMsg;
import com.huawei.ecs.mtk.json.JsonOutStream;

import java.util.Collection;
import java.util.Map;

/**
 * Response message whose encodeOne writes every declared field as a keyed JSON entry. Fields left
 * unassigned still go out with their Java defaults (0, null) or with the initial values given
 * below.
 */
public class LoginAck extends RootErrorMsg
{
    private int userID_;

    private String name_;

    private String mobile_;

    private String sex_;

    private String headaddress_;

    private String mailaddress_;

    private String funcid_;

    private String imuserver_;

    private String imuport_;

    private short maxconfnum_;

    private short maxsmsnum_;

    private String voipunm_;

    private String voippin_;

    private String serverip_;

    private String serverport_;

    private String countrycode_;

    private String useragent_;

    private String serverdomain_;

    private String outgoingacccode_;

    private short entvlevel_;

    private short update_;

    private String ucnum_;

    private String ucpin_;

    private String imnum_;

    private String impin_;

    private String signature_;

    private String headid_;

    private String confaddr_;

    private String id_;

    private String eSpaceNumber_;

    private String staffNo_;

    private String phone_;
    private Backup backup_;

    private String voip_;

    private String voip2_;

    private String fax_;

    private String email_;

    private String shortPhone_;

    private String officePhone_;

    private String bindNo_;

    private String deptName_;

    private String deptDesc_;

    private String address_;

    private String callno_;

    private int msgSize_;

    private int picSize_;

    private String confCode_;

    private String nativeName_;

    private short location_;

    private String maaDeployID_;

    private String audioCodec_;

    private String voiceMailAccessCode_;

    private String lastLocation_;

    /**
     * Starts at -1 rather than 0, so encodeOne writes -1 for callLimitType unless the field is
     * assigned.
     */
    private short callLimitType_ = -1;

    private String mailBoxNum_;

    private String homepage_;

    private String position_;

    private String postalcode_;

    private int ANR_;

    private int audioDSCP_;

    private int videoDSCP_;

    private int dataDSCP_;

    private int sipDSCP_;

    private int maaDSCP_;

    private int controlCFU_;

    private int holdDuration_;

    /**
     * Non-zero initial value; an unassigned message emits "iLBCMode" as 30, not 0.
     */
    private int iLBCMode_ = 30;

    private String SNRNumber_;

    private String password_;

    private String passwordCallAccessCode_;

    private String SNRAccessCode_;

    private String enterpriseID_;

    private String emsAddress1_;

    private String emsAddress2_;

    private String emsAccount_;

    private String emsPassword_;

    private short srtpPolicy_;

    private short tlsPolicy_;

    /**
     * Starts at -1, so an unassigned otherLoginType is written as -1 rather than 0.
     */
    private int otherLoginType_ = -1;

    private String umServerHttp_;

    private String umServerHttps_;

    private String digitMap_;

    private String help_;

    private short confUpdate_;

    private String notesMail_;

    private String faxList_;

    private String otherInfo_;

    private String contact_;

    private String assistantList_;

    private String displayName_;

    private String foreignName_;

    private String voipList_;

    private String room_;

    private String interPhoneList_;

    private String deptDescEnglish_;

    private String mobileList_;

    private String phoneList_;

    private String homePhone_;

    private String defCTDNumber_;

    private VideoCodec videoCodec_;

    private int regExpires_;

    private int sessionExpires_;

    private int maxContact_;

    /**
     * Unassigned messages emit "opusSamplingFreq" as 16000.
     */
    private int opusSamplingFreq_ = 16000;

    /**
     * Unassigned messages emit "netate" as 2.
     */
    private int netate_ = 2;

    private String rejectResponse_;

    private String sp2_;

    private String m2_;

    private String spDomain_;

    private String sp2Domain_;

    private String voipDomain_;

    private String voip2Domain_;

    private String softClientExtPhone_;

    private String softClientExtPhoneDomain_;

    private String confMediaXNumber_;

    private int heartBeatTime_;

    private String audioCodecMobile_;

    private String sp3_;

    private String sp3Domain_;

    private String sp4_;

    private String sp4Domain_;

    private String sp5_;

    private String sp5Domain_;

    private String sp6_;

    private String sp6Domain_;

    private String voip3_;

    private String voip4_;

    private String voip5_;

    private String voip6_;

    /**
     * Starts at -1; encodeOne writes -1 unless the field is assigned.
     */
    private int sCoreNetDeployModel_ = -1;

    /**
     * Float with a non-zero start; written as 3.6 unless assigned.
     */
    private float mosthreshold_ = 3.6f;

    /**
     * Unassigned messages emit "vqminterval" as 5.
     */
    private int vqminterval_ = 5;

    private int bindnoHideFlag_;

    private String SSLSouthTLSAddress_;

    private String SSLNorthTLSAddress_;

    private int groupCapacity_;

    private String umServerPwd_;

    private int groupMaxNum_;

    private String posterId_;

    private Map<String, String> componentParams_;

    private int posterTimestamp_;

    private int posterBeginTime_;

    private int posterEndTime_;

    private String DNDActive_;

    private String DNDDeactive_;

    private int DNDConfig_;

    private int DNDStatus_;

    private PushConfig pushConfig_;

    private float mosValue_;

    private int friendCircleFirstUsed_;

    private String umHttpList_;

    private String umHttpsList_;

    private Collection<LoginDevice> deviceList_;

    private short pwdExpireFlag_;

    private String oldstaffNo_;

    private Collection<AppInfo> appList_;

    private short subReturn_;

    private String subDesc_;

    private String plogintoken_;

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
        out.write( "DNDActive", DNDActive_ );
        out.write( "DNDDeactive", DNDDeactive_ );
        out.write( "DNDConfig", DNDConfig_ );
        out.write( "DNDStatus", DNDStatus_ );
        // Nested PushConfig object; written with its class token like backup and videoCodec.
        out.write( "pushConfig", pushConfig_, PushConfig.class );
        out.write( "mosValue", mosValue_ );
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

}
