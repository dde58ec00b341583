package com.huawei.ecs.mip.msg;
import com.huawei.ecs.mip.common.RootErrorMsg;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;

import java.util.Collection;
import java.util.Map;

/**
 * 登录响应消息<br>
 */
public class LoginAck extends RootErrorMsg{

    //用户信息
    private String name_;//用户名,
    private String mobile_;//手机号，当VoIP子系统需要使用AS作为认证服务器时，此字段表示数字口令名,
    private String callno_;//呼叫号码，当VoIP子系统需要使用AS作为认证服务器时，Callno与number字段相同,
    private String sex_;//性别男(0)/女(1),
    private String headaddress_;//头像地址,
    private String mailaddress_;//自定义邮箱地址,
    private String funcid_;//权限,
    private String imuserver_;//IM服务器地址,
    private String imuport_;//IM服务器端口,
    private short maxconfnum_;//最大电话会议能力,
    private short maxsmsnum_;//文件最多消息能力,
    private String voipunm_;//VoIP子系统名,
    private String voippin_;//VoIP子系统认证密码,
    private String serverip_;//服务器地址,当VoIP子系统需要使用AS作为认证服务器时，此字段表示AS地址,
    private String serverport_;//服务器端口，当VoIP子系统需要使用AS作为认证服务器时，此字段表示AS端口,
    private String countrycode_;//国家码，当VoIP子系统需要使用AS作为认证服务器时，用于给非本国分配号码,
    private String useragent_;//客户端类型,
    private String serverdomain_;//信令服务器域名，当VoIP子系统需要使用AS作为认证服务器时，此字段为空字符串,
    private String outgoingacccode_;//呼出接入码，当VoIP子系统需要使用AS作为认证服务器时，此字段为空字符串,
    private short entvlevel_;//企业等级,
    private short update_;//升级按钮显示标志,
    private String ucnum_;//UC会议帐户名,
    private String ucpin_;//UC会议账户密码,
    private String imnum_;//IM帐户名,
    private String impin_;//IM账户密码,
    private String signature_;//登录密码,
    private String headid_;//头像ID,
    private String confaddr_;//网络数据下载服务器地址,
    private String id_;//用户账号,
    private String eSpaceNumber_;//用户卡号,
    private String staffNo_;//员工编号,
    private String phone_;//用户固定电话,
    private String voip_;//VoIP电话,
    private String voip2_;//VoIP电话2,
    private String fax_;//用户传真,
    private String email_;//用户邮箱地址,
    private String shortPhone_;//用户短号,
    private String officePhone_;//用户小灵通,
    private String bindNo_;//号码绑定设备，不绑定时为空字符串,
    private String deptName_;//部门名称,
    private String deptDesc_;//部门描述,
    private String address_;//联系地址,
    private Backup backup_;//容灾信息,
    private int msgSize_;//用户空间，单位为MB,
    private int picSize_;//用户图片空间，单位为MB,
    private String confCode_;//网络数据下载服务器观看密码,
    private String nativeName_;//本土化姓名,
    private short location_;//用户在组织结构中的标记,
    private String maaDeployID_;//所属区域(若无请为空,
    private String audioCodec_;//支持的音频编解码能力,
    private String voiceMailAccessCode_;//语音信箱访问码，不支持语音信箱时，此字段为空字符串,
    private String lastLocation_;//用户上次登录的服务器的地址,
    /**
     * The starting value is -1. decodeOne keeps it only if the incoming JSON does not replace it.
     */
    private short callLimitType_ = -1;//1-研究院个人帐户 3-停机单 5-单机单5-单机单pc+osp2-研究院虚拟帐户 4-逐呼控制 6-单机单 睿客+osp1-焦点个人帐户 8-逐呼控制3-小组帐户 -1-不控制
    private String mailBoxNum_;//UC信箱容量,
    private String homepage_;//个人首页地址,
    private String position_;//职位,
    private String postalcode_;//邮政编码,
    private int ANR_;//个人的ANR号码,
    private int audioDSCP_;//语音流的DSCP值,
    private int videoDSCP_;//视频流的DSCP值,
    private int dataDSCP_;//宽带协作数据流的DSCP值,
    private int sipDSCP_;//SIP消息流的DSCP值,
    private int maaDSCP_;//会议数据的DSCP值,
    private int controlCFU_;//个人是否控制前转功能,
    private int holdDuration_;//设备保持呼叫时间,
    /**
     * The starting value is 30. decodeOne passes it as the second argument when reading
     * "iLBCMode".
     */
    private int iLBCMode_ = 30;//ILBC编码格式,
    private String SNRNumber_;//SNR号码,
    private String password_;//登录密码,
    private String passwordCallAccessCode_;//PBX终端呼叫访问码,
    private String SNRAccessCode_;//SNR号码呼叫访问码,
    private String enterpriseID_;//企业ID,
    private String emsAddress1_;//语音会议EMS服务器,
    private String emsAddress2_;//备用语音会议EMS服务器,
    private String emsAccount_;//语音会议登录账号,
    private String emsPassword_;//语音会议登录密码,
    private short srtpPolicy_;//SRTP加密策略，0:SRTP不加密，1:SRTP有加密,
    private short tlsPolicy_;//TLS策略，0:不使能TLS，1:使能TLS,
    private int userID_;//用户ID,
    private int otherLoginType_ = -1;//登录类型,对于网页电话和网页会议窗口，服务器暂不验证，不做处理,
    private String umServerHttp_;
    private String umServerHttps_;
    private String digitMap_;//数图,
    private String help_;//帮助路径,
    private short confUpdate_;//UC会议升级标志,
    private String notesMail_;//自定义邮箱账号,
    private String faxList_;//传真列表,
    private String otherInfo_;//备注,
    private String contact_;//行政级别,
    private String assistantList_;//秘书列表,
    private String displayName_;//显示名称,
    private String foreignName_;//用户英文名,
    private String voipList_;//VoIP号码列表,
    private String room_;//房间号,
    private String interPhoneList_;//小灵通列表,
    private String deptDescEnglish_;//部门描述英文,
    private String mobileList_;//手机列表,
    private String phoneList_;//固定号码列表,
    private String homePhone_;//家庭电话,

    private VideoCodec videoCodec_;//用户视频编码配置,
    private int regExpires_;//SC SIP服务器regExpires定时器,
    private int sessionExpires_;//会话刷新间隔,
    private int maxContact_;//生成的contact数,
    /**
     * The starting value is 16000. decodeOne passes it as the second argument when reading
     * "opusSamplingFreq".
     */
    private int opusSamplingFreq_ = 16000;//音频编解的采样率,
    /**
     * The starting value is 2. decodeOne passes it as the second argument when reading "netate".
     */
    private int netate_ = 2;//网络状态,
    private String rejectResponse_;//被拒绝响应图像地址,
    private String sp2_;//M6网视推界/呼叫入口一:M6网视推界/呼叫入口一的接入号码,
    private String m2_;//M6网视紧急状态呼叫号码:M6网视终端紧急状态呼叫号码,
    private String spDomain_;//M6网视推界主域,
    private String sp2Domain_;//M6网视推界从域,
    private String voipDomain_;//VoIP子系统的主域地址,
    private String voip2Domain_;//VoIP子系统的从域地址,
    private String softClientExtPhone_;//sip拓展:电视电话和9155活动坐席号码
    private String softClientExtPhoneDomain_;//sip拓展：电视电话和9155活动坐席号码对应的主域，当前为AnyOffice
    private String confMediaXNumber_;//会议软终端号码
    private int heartBeatTime_;//体检时间间隔
    private String audioCodecMobile_;//移动端默认编码

    private String sp3_;//M6网视推进３／呼叫入口三接入号码,
    private String sp3Domain_;//推进３ＶＯＩＰ主域,
    private String sp4_;//M6网视推进４／呼叫入口四接入号码,
    private String sp4Domain_;//推进４ＶＯＩＰ主域,
    private String sp5_;//M6网视推进５／呼叫入口五接入号码,
    private String sp5Domain_;//推进５ＶＯＩＰ主域,
    private String sp6_;//M6网视推进６／呼叫入口六接入号码,
    private String sp6Domain_;//推进６ＶＯＩＰ主域,
    private String voip3_;//VOIP号码３／号码池号码３,
    private String voip4_;//VOIP号码４／号码池号码４,
    private String voip5_;//VOIP号码５／号码池号码５,
    private String voip6_;//VOIP号码６／号码池号码６,
    /**
     * The starting value is -1. decodeOne passes it as the second argument when reading
     * "sCoreNetDeployModel".
     */
    private int sCoreNetDeployModel_ = -1;//4GVoLTE的接入组网模式,
    private float mosthreshold_ = 3.6f;//二级VQM的MOS阈值,
    private int vqminterval_ = 5;//VQM信息上报间隔,
    private int bindnoHideFlag_;//是否携带绑定号码畅显模式
    private String SSLSouthTLSAddress_;//M3南向TLS的地址,
    private String SSLNorthTLSAddress_;//M3北向TLS的地址,
    private String umServerPwd_;
    /**
     * The keys and values are strings and are read as a map in decodeOne. The field stays null
     * until it is read.
     */
    private Map<String, String> componentParams_;

    private int posterTimestamp_;//时间戳。当用户的时间戳变化时，更新图片
    private int posterBeginTime_;//起始时间（UTC),如果在当前时间之前，则忽略该字段
    private int posterEndTime_;//结束时间,0为永远有效
    private String DNDActive_;//激活勿扰下发的的号码   格式: 1111,2222,3333
    private String DNDDeactive_;//取消勿扰下发的号码   格式: 1111,2222,3333
    private int DNDConfig_;//1，自动回复信息生效;0,自动回复信息失效,
    private int DNDStatus_;//DND状态，0表示开启DND，1表示关闭DND,
    private PushConfig pushConfig_;//消息推送配置
    private float mosValue_;//客户端MOS值
    private int friendCircleFirstUsed_;
    private int groupCapacity_;//群最大容量
    private int groupMaxNum_;//帐号支持群个数
    private String posterId_;
    private String umHttpList_;
    private String umHttpsList_;

    /**
     * The elements are LoginDevice objects read from "deviceList". The field stays null until it
     * is read.
     */
    private Collection<LoginDevice> deviceList_;
    private String oldstaffNo_;
    private short pwdExpireFlag_;
    /**
     * The elements are AppInfo objects read from "appList". The field stays null until it is read.
     */
    private Collection<AppInfo> appList_;
	private short subReturn_;
    private String subDesc_;
    private String defCTDNumber_;//默认外显号码
    private String plogintoken_;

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
        srtpPolicy_ = in.read("srtpPolicy",srtpPolicy_);
        tlsPolicy_ = in.read("tlsPolicy",tlsPolicy_);
        userID_ = in.read("userID",userID_);
        // The current value is passed in, so the field starts at -1 before this read.
        otherLoginType_ = in.read("otherLoginType",otherLoginType_);
        umServerHttp_ = in.read("umServerHttp",umServerHttp_);
        umServerHttps_ = in.read("umServerHttps",umServerHttps_);
        digitMap_ = in.read("digitMap",digitMap_);
        help_ = in.read("help",help_);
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
        pushConfig_ = in.read("pushConfig",pushConfig_,PushConfig.class);
        mosValue_ = in.read("mosValue", mosValue_);
        friendCircleFirstUsed_ = in.read("friendCircleFirstUsed",friendCircleFirstUsed_);
        umHttpList_ = in.read("umHttpList",umHttpList_);
        umHttpsList_ = in.read("umHttpsList",umHttpsList_);
        // The collection is read with the class of its elements. appList is read the same way with
        // AppInfo.
        deviceList_ = in.read("deviceList",deviceList_,LoginDevice.class);
        oldstaffNo_ = in.read("oldstaffNo", oldstaffNo_);
        pwdExpireFlag_ = in.read("pwdExpireFlag", pwdExpireFlag_);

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


}
