/*
 * Holds the fields of a login request and converts them to and from XML and JSON, and writes them
 * to a diagnostic dump, on top of the ArgMsg base. Each of the 31 fields has a numeric ID, an
 * element name and a null variable name, kept in parallel constant tables. Every codec method
 * walks the fields in the same order, from ID 1 to 31. Callers either fill an instance through
 * setters and then encode it, or decode into an instance and read it through getters. Decoding
 * hands each field's current value to the stream, so a fresh instance enters decoding with the
 * initializer defaults. getCmdCode and getRootName return fixed values that do not depend on any
 * field.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

/**
 * Login
 */
public class Login extends ArgMsg 
{
    /** Serial version UID */
    private static final long serialVersionUID = 5507734570268622847L;
    
    /** CmdCode */
    public static final CmdCode CMD_CODE = CmdCode.CC_Login;

    /**
     * Numeric field IDs passed to the XML streams. They run from 1 to 31 without gaps, and each is
     * matched by a NAME_ and a VARNAME_ constant below. The XML encodeOne and decodeOne use them
     * in ascending order. A new field needs the next free number and a matching line in all five
     * codec methods, placed at the same position in each.
     */
    private static final int ID_ACTIONTYPE = 1;
    private static final int ID_USER = 2;
    private static final int ID_PWD = 3;
    private static final int ID_TIMESTAMP = 4;
    private static final int ID_DEVICEID = 5;
    private static final int ID_CT = 6;
    private static final int ID_CONFIGTIMESTAMP = 7;
    private static final int ID_IPADDRESS = 8;
    private static final int ID_IPADDRESSTYPE = 9;
    private static final int ID_TIMEZONE = 10;
    private static final int ID_MAAIPADDRESS = 11;
    private static final int ID_DEVICETOKEN = 12;
    private static final int ID_DSTTIMEZONE = 13;
    private static final int ID_CAMERA = 14;
    private static final int ID_WEBNETLOCATION = 15;
    private static final int ID_APNSSERVER = 16;
    private static final int ID_APNSCER = 17;
    private static final int ID_STATESUBSCRIBE = 18;
    private static final int ID_PICTURESIZE = 19; 
    private static final int ID_APPID = 20;
    private static final int ID_APPURL = 21;
    private static final int ID_RANDOM = 22;
    private static final int ID_LOGINTOKEN = 23;
    private static final int ID_AUTHTYPE = 24;
    private static final int ID_VOIPTOKEN = 25;
    private static final int ID_EMUIVERSION = 26;  
    private static final int ID_CLASSNAME = 27;
    private static final int ID_DEVICENAME = 28;
    private static final int ID_DEVICEDETAIL = 29;
    private static final int ID_AUTOLOGIN = 30;
    private static final int ID_PUSHOPTION = 31;

    /**
     * Element names used by XML encoding and decoding, and for most fields also as the JSON and
     * dump keys. ActionType and isAutoLogin are used only in XML: the JSON and dump methods write
     * those two fields under the literal keys actionType and autoLogin. Renaming either of these
     * two constants therefore changes the XML form alone.
     */
    private static final String NAME_ACTIONTYPE        = "ActionType";
    private static final String NAME_USER                 = "user";
    private static final String NAME_PWD                 = "pwd";
    private static final String NAME_TIMESTAMP             = "timestamp";
    private static final String NAME_DEVICEID             = "deviceid";
    private static final String NAME_CT                 = "ct";
    private static final String NAME_CONFIGTIMESTAMP    = "configTimestamp";
    private static final String NAME_IPADDRESS             = "ipAddress";
    private static final String NAME_IPADDRESSTYPE         = "ipAddressType";
    private static final String NAME_TIMEZONE            = "timezone";
    private static final String NAME_MAAIPADDRESS         = "maaIpAddress";
    private static final String NAME_DEVICETOKEN         = "deviceToken";
    private static final String NAME_DSTTIMEZONE         = "dstTimeZone";
    private static final String NAME_CAMERA                 = "camera";
    private static final String NAME_WEBNETLOCATION     = "webNetLocation";
    private static final String NAME_APNSSERVER            = "apnsserver";
    private static final String NAME_APNSCER            = "apnscer";
    private static final String NAME_STATESUBSCRIBE        = "stateSubscribe";
    private static final String NAME_PICTURESIZE        = "pictureSize";
    private static final String NAME_APPID                 = "appID";
    private static final String NAME_APPURL             = "appURL";
    private static final String NAME_RANDOM             = "random";
    private static final String NAME_LOGINTOKEN         = "loginToken";
    private static final String NAME_AUTHTYPE             = "authType";
    private static final String NAME_VOIPTOKEN             = "voipToken";
    private static final String NAME_EMUIVERSION         = "emuiVersion";
    private static final String NAME_CLASSNAME            = "className";
    private static final String NAME_DEVICENAME         = "deviceName";
    private static final String NAME_DEVICEDETAIL         = "deviceDetail";
    private static final String NAME_AUTOLOGIN             = "isAutoLogin";
    private static final String NAME_PUSHOPTION         = "pushOption";

    /**
     * Every variable name is null. Each XML field call passes one as its fourth argument; the JSON
     * and dump methods do not use them.
     */
    private static final String VARNAME_ACTIONTYPE         = null;
    private static final String VARNAME_USER             = null;
    private static final String VARNAME_PWD             = null;
    private static final String VARNAME_TIMESTAMP         = null;
    private static final String VARNAME_DEVICEID         = null;
    private static final String VARNAME_CT                 = null;
    private static final String VARNAME_CONFIGTIMESTAMP    = null;
    private static final String VARNAME_IPADDRESS         = null;
    private static final String VARNAME_IPADDRESSTYPE     = null;
    private static final String VARNAME_TIMEZONE         = null;
    private static final String VARNAME_MAAIPADDRESS     = null;
    private static final String VARNAME_DEVICETOKEN     = null;
    private static final String VARNAME_DSTTIMEZONE     = null;
    private static final String VARNAME_CAMERA             = null;
    private static final String VARNAME_WEBNETLOCATION     = null;
    private static final String VARNAME_APNSSERVER         = null;
    private static final String VARNAME_APNSCER            = null;
    private static final String VARNAME_STATESUBSCRIBE    = null;
    private static final String VARNAME_PICTURESIZE     = null;
    private static final String VARNAME_APPID             = null;
    private static final String VARNAME_APPURL             = null;
    private static final String VARNAME_RANDOM             = null;
    private static final String VARNAME_LOGINTOKEN         = null;
    private static final String VARNAME_AUTHTYPE         = null;
    private static final String VARNAME_VOIPTOKEN         = null;
    private static final String VARNAME_EMUIVERSION     = null;
    private static final String VARNAME_CLASSNAME         = null;
    private static final String VARNAME_DEVICENAME         = null;
    private static final String VARNAME_DEVICEDETAIL     = null;
    private static final String VARNAME_AUTOLOGIN         = null;
    private static final String VARNAME_PUSHOPTION         = null;

    /**
     * Defaults to Login, so an instance that never calls setActionType still encodes that value in
     * XML, JSON and the dump.
     */
    private String actionType_ = "Login";           // Action type
    private String user_;                           // User name: account
    private String pwd_;                            // Password
    /**
     * Starts as a string of fourteen zeros rather than null, so encoding without setTimestamp
     * sends those zeros.
     */
    private String timestamp_ = "00000000000000";   // Timestamp
    private String deviceid_;                       // Device id
    /**
     * Starts at 1 rather than the int default of 0, and keeps that value through encoding unless
     * setCt changes it.
     */
    private int ct_ = 1;
    private String configTimestamp_;
    private String ipAddress_;                      // IP address
    /**
     * Starts at -1, unlike every other numeric default in this class. A fresh instance hands -1 to
     * the stream when this field is decoded.
     */
    private int ipAddressType_ = -1;
    private String timezone_;                       // Time zone
    private String maaIpAddress_;
    private String deviceToken_;
    private String dstTimeZone_;                    // DST time zone
    /**
     * camera, apnsserver, apnscer, stateSubscribe and authType all start at 1. webNetLocation,
     * pictureSize, autoLogin and pushOption keep the Java default of 0.
     */
    private int camera_ = 1;
    private int webNetLocation_;
    /**
     * Declared short, as are apnscer, stateSubscribe, authType and autoLogin. Their setters take a
     * short, so these values travel through the codecs as shorts, not ints.
     */
    private short apnsserver_ = 1;
    private short apnscer_ = 1;
    private short stateSubscribe_ = 1;
    private int pictureSize_;
    private String appID_;
    private String appURL_;
    private String random_;
    private String loginToken_;
    private short authType_ = 1;
    private String voipToken_;                      // VoIP token
    private String emuiVersion_;                    // EMUI version
    private String className_;                      // 代码名称
    private String deviceName_;                     // 设备名称
    private String deviceDetail_;                   // 设备详情
    /**
     * Encoded under the XML name isAutoLogin but under the JSON and dump key autoLogin.
     */
    private short autoLogin_;                       // Auto login flag
    private int pushOption_;                        // Push option

    /** ActionType */
    public String getActionType() {return actionType_;}
    /**
     * Replacing the Login default here changes what all three output methods write for the action
     * type, but not what getCmdCode returns.
     */
    public void setActionType(String actionType) {this.actionType_ = actionType;}

    /** User, Account */
    public String getUser() {return user_;}
    public void setUser(String user) {this.user_ = user;}

    /** Password */
    public String getPwd() {return pwd_;}
    public void setPwd(String pwd) {this.pwd_ = pwd;}

    /** timestamp */
    public String getTimestamp() {return timestamp_;}
    /**
     * Passing null replaces the fourteen-zero default, and the encoders then receive null for this
     * field.
     */
    public void setTimestamp(String timestamp) {this.timestamp_ = timestamp;}

    /** deviceid */
    public String getDeviceid() {return deviceid_;}
    public void setDeviceid(String deviceid) {this.deviceid_ = deviceid;}

    /** ct */
    public int getCt() {return ct_;}
    public void setCt(int ct) {this.ct_ = ct;}

    /** configTimestamp */
    public String getConfigTimestamp() {return configTimestamp_;}
    public void setConfigTimestamp(String configTimestamp) {this.configTimestamp_ = configTimestamp;}

    /** ipAddress */
    public String getIpAddress() {return ipAddress_;}
    public void setIpAddress(String ipAddress) {this.ipAddress_ = ipAddress;}

    /** ipAddressType */
    public int getIpAddressType() {return ipAddressType_;}
    public void setIpAddressType(int ipaddressType) {this.ipAddressType_ = ipaddressType;}

    /** timezone */
    public String getTimezone() {return timezone_;}
    public void setTimezone(String timezone) {this.timezone_ = timezone;}

    /** maaIpAddress */
    public String getMaaIpAddress() {return maaIpAddress_;}
    public void setMaaIpAddress(String maaIpAddress) {this.maaIpAddress_ = maaIpAddress;}

    /** deviceToken */
    public String getDeviceToken() {return deviceToken_;}
    public void setDeviceToken(String deviceToken) {this.deviceToken_ = deviceToken;}

    /** dstTimeZone */
    public String getDstTimeZone() {return dstTimeZone_;}
    public void setDstTimeZone(String dstTimeZone) {this.dstTimeZone_ = dstTimeZone;}

    /** camera */
    public int getCamera() {return camera_;}
    public void setCamera(int camera) {this.camera_ = camera;}

    /** webNetLocation */
    public int getWebNetLocation() {return webNetLocation_;}
    public void setWebNetLocation(int webNetLocation) {this.webNetLocation_ = webNetLocation;}

    /** apnsserver */
    public short getApnsserver() {return apnsserver_;}
    /**
     * Takes a short, so a caller holding an int must cast, which keeps only the low 16 bits; for
     * example (short) 65537 stores 1.
     */
    public void setApnsserver(short apnsserver) {this.apnsserver_ = apnsserver;}

    /** apnscer */
    public short getApnscer() {return apnscer_;}
    public void setApnscer(short apnscer) {this.apnscer_ = apnscer;}

    /** stateSubscribe */
    public short getStateSubscribe() {return stateSubscribe_;}
    public void setStateSubscribe(short stateSubscribe) {this.stateSubscribe_ = stateSubscribe;}

    /** pictureSize */
    public int getPictureSize() {return pictureSize_;}
    public void setPictureSize(int pictureSize) {this.pictureSize_ = pictureSize;}

    /** appID */
    public String getAppID() {return appID_;}
    public void setAppID(String appID) {this.appID_ = appID;}

    /** appURL */
    public String getAppURL() {return appURL_;}
    public void setAppURL(String appURL) {this.appURL_ = appURL;}

    /** random */
    public String getRandom() {return random_;}
    public void setRandom(String random) {this.random_ = random;}

    /** loginToken */
    public String getLoginToken() {return loginToken_;}
    public void setLoginToken(String loginToken) {this.loginToken_ = loginToken;}

    /** authType */
    public short getAuthType() {return authType_;}
    /**
     * Overwrites the default of 1. The same short-cast rule applies as for apnsserver.
     */
    public void setAuthType(short authType) {this.authType_ = authType;}

    /** voipToken */
    public String getVoipToken() {return voipToken_;}
    public void setVoipToken(String voipToken) {this.voipToken_ = voipToken;}

    /** Huawei emui version. */
    public String getEmuiVersion() {return emuiVersion_;}
    public void setEmuiVersion(String emuiVersion) {this.emuiVersion_ = emuiVersion;}

    /** className. */
    @Override
    public String getClassName() {return className_;}
    /**
     * The getter above overrides the inherited getClassName. Any caller reaching it through the
     * base type therefore gets this field, which is null on a new instance until it is set here or
     * decoded.
     */
    public void setClassName(String className) {this.className_ = className;}

    /** deviceName. */
    public String getDeviceName() {return deviceName_;}
    public void setDeviceName(String deviceName) {this.deviceName_ = deviceName;}

    /** deviceDetail. */
    public String getDeviceDetail() {return deviceDetail_;}
    public void setDeviceDetail(String deviceDetail) {this.deviceDetail_ = deviceDetail;}
    
    /** autoLogin. */
    public short getAutoLogin() {return autoLogin_;}
    public void setAutoLogin(short autoLogin) {this.autoLogin_ = autoLogin;}

    /** pushOption. */
    public int getPushOption() {return pushOption_;}
    /**
     * If this setter is never called, every output method writes the default 0.
     */
    public void setPushOption(int pushOption) {this.pushOption_ = pushOption;}

    /** {@inheritDoc} */
    @Override
    public void encodeOne(XmlOutputStream os)
    {
        // Writes all 31 fields in ID order. Each call passes the field's ID, element name, current
        // value and null variable name. A null string field is passed to the stream as it is.
        os.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        os.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        // The extra true argument is passed only for pwd, deviceid, ipAddress, deviceToken,
        // random, loginToken, voipToken and deviceDetail. The JSON writer and dumpOne flag exactly
        // the same eight fields, so adding a field to this set or removing one should be done in
        // all three methods. What the flag does is decided inside the stream.
        os.field(ID_PWD, NAME_PWD, pwd_, VARNAME_PWD, true);
        os.field(ID_TIMESTAMP, NAME_TIMESTAMP, timestamp_, VARNAME_TIMESTAMP);
        os.field(ID_DEVICEID, NAME_DEVICEID, deviceid_, VARNAME_DEVICEID, true);
        os.field(ID_CT, NAME_CT, ct_, VARNAME_CT);
        os.field(ID_CONFIGTIMESTAMP, NAME_CONFIGTIMESTAMP, configTimestamp_, VARNAME_CONFIGTIMESTAMP);
        os.field(ID_IPADDRESS, NAME_IPADDRESS, ipAddress_, VARNAME_IPADDRESS, true);
        os.field(ID_IPADDRESSTYPE, NAME_IPADDRESSTYPE, ipAddressType_, VARNAME_IPADDRESSTYPE);
        os.field(ID_TIMEZONE, NAME_TIMEZONE, timezone_, VARNAME_TIMEZONE);
        os.field(ID_MAAIPADDRESS, NAME_MAAIPADDRESS, maaIpAddress_, VARNAME_MAAIPADDRESS);
        os.field(ID_DEVICETOKEN, NAME_DEVICETOKEN, deviceToken_, VARNAME_DEVICETOKEN, true);
        os.field(ID_DSTTIMEZONE, NAME_DSTTIMEZONE, dstTimeZone_, VARNAME_DSTTIMEZONE);
        os.field(ID_CAMERA, NAME_CAMERA, camera_, VARNAME_CAMERA);
        os.field(ID_WEBNETLOCATION, NAME_WEBNETLOCATION, webNetLocation_, VARNAME_WEBNETLOCATION);
        os.field(ID_APNSSERVER, NAME_APNSSERVER, apnsserver_, VARNAME_APNSSERVER);
        os.field(ID_APNSCER, NAME_APNSCER, apnscer_, VARNAME_APNSCER);
        os.field(ID_STATESUBSCRIBE, NAME_STATESUBSCRIBE, stateSubscribe_, VARNAME_STATESUBSCRIBE);
        os.field(ID_PICTURESIZE, NAME_PICTURESIZE, pictureSize_, VARNAME_PICTURESIZE);
        os.field(ID_APPID, NAME_APPID, appID_, VARNAME_APPID);
        os.field(ID_APPURL, NAME_APPURL, appURL_, VARNAME_APPURL);
        os.field(ID_RANDOM, NAME_RANDOM, random_, VARNAME_RANDOM, true);
        os.field(ID_LOGINTOKEN, NAME_LOGINTOKEN, loginToken_, VARNAME_LOGINTOKEN, true);
        os.field(ID_AUTHTYPE, NAME_AUTHTYPE, authType_, VARNAME_AUTHTYPE);
        os.field(ID_VOIPTOKEN, NAME_VOIPTOKEN, voipToken_, VARNAME_VOIPTOKEN, true);
        os.field(ID_EMUIVERSION, NAME_EMUIVERSION, emuiVersion_, VARNAME_EMUIVERSION);        
        os.field(ID_CLASSNAME, NAME_CLASSNAME, className_, VARNAME_CLASSNAME);
        os.field(ID_DEVICENAME, NAME_DEVICENAME, deviceName_, VARNAME_DEVICENAME);
        os.field(ID_DEVICEDETAIL, NAME_DEVICEDETAIL, deviceDetail_, VARNAME_DEVICEDETAIL, true);
        // Written under isAutoLogin here, matching NAME_AUTOLOGIN, whereas the JSON and dump
        // methods use autoLogin.
        os.field(ID_AUTOLOGIN, NAME_AUTOLOGIN, autoLogin_, VARNAME_AUTOLOGIN);
        os.field(ID_PUSHOPTION, NAME_PUSHOPTION, pushOption_, VARNAME_PUSHOPTION);
        
    }

    /** {@inheritDoc} */
    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        // Reads the fields in the same ID order the encoder writes them. Each call receives the
        // field's current value, and its result overwrites the field. A fresh instance therefore
        // goes in with the initializer defaults, such as Login and the fourteen-zero timestamp. No
        // true flag is passed on this side for any field.
        actionType_ = is.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        user_       = is.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        pwd_        = is.field(ID_PWD, NAME_PWD, pwd_, VARNAME_PWD);
        timestamp_  = is.field(ID_TIMESTAMP, NAME_TIMESTAMP, timestamp_, VARNAME_TIMESTAMP);
        deviceid_   = is.field(ID_DEVICEID, NAME_DEVICEID, deviceid_, VARNAME_DEVICEID);
        ct_         = is.field(ID_CT, NAME_CT, ct_, VARNAME_CT);
        configTimestamp_    = is.field(ID_CONFIGTIMESTAMP, NAME_CONFIGTIMESTAMP, configTimestamp_, VARNAME_CONFIGTIMESTAMP);
        ipAddress_  = is.field(ID_IPADDRESS, NAME_IPADDRESS, ipAddress_, VARNAME_IPADDRESS);
        ipAddressType_  = is.field(ID_IPADDRESSTYPE, NAME_IPADDRESSTYPE, ipAddressType_, VARNAME_IPADDRESSTYPE);
        timezone_       = is.field(ID_TIMEZONE, NAME_TIMEZONE, timezone_, VARNAME_TIMEZONE);
        maaIpAddress_   = is.field(ID_MAAIPADDRESS, NAME_MAAIPADDRESS, maaIpAddress_, VARNAME_MAAIPADDRESS);
        deviceToken_    = is.field(ID_DEVICETOKEN, NAME_DEVICETOKEN, deviceToken_, VARNAME_DEVICETOKEN);
        dstTimeZone_    = is.field(ID_DSTTIMEZONE, NAME_DSTTIMEZONE, dstTimeZone_, VARNAME_DSTTIMEZONE);
        camera_         = is.field(ID_CAMERA, NAME_CAMERA, camera_, VARNAME_CAMERA);
        webNetLocation_ = is.field(ID_WEBNETLOCATION, NAME_WEBNETLOCATION, webNetLocation_, VARNAME_WEBNETLOCATION);
        apnsserver_     = is.field(ID_APNSSERVER, NAME_APNSSERVER, apnsserver_, VARNAME_APNSSERVER);
        apnscer_        = is.field(ID_APNSCER, NAME_APNSCER, apnscer_, VARNAME_APNSCER);
        stateSubscribe_ = is.field(ID_STATESUBSCRIBE, NAME_STATESUBSCRIBE, stateSubscribe_, VARNAME_STATESUBSCRIBE);
        pictureSize_    = is.field(ID_PICTURESIZE, NAME_PICTURESIZE, pictureSize_, VARNAME_PICTURESIZE);
        appID_          = is.field(ID_APPID, NAME_APPID, appID_, VARNAME_APPID);
        appURL_         = is.field(ID_APPURL, NAME_APPURL, appURL_, VARNAME_APPURL);
        random_         = is.field(ID_RANDOM, NAME_RANDOM, random_, VARNAME_RANDOM);
        loginToken_     = is.field(ID_LOGINTOKEN, NAME_LOGINTOKEN, loginToken_, VARNAME_LOGINTOKEN);
        authType_       = is.field(ID_AUTHTYPE, NAME_AUTHTYPE, authType_, VARNAME_AUTHTYPE);
        voipToken_      = is.field(ID_VOIPTOKEN, NAME_VOIPTOKEN, voipToken_, VARNAME_VOIPTOKEN);
        emuiVersion_    = is.field(ID_EMUIVERSION, NAME_EMUIVERSION, emuiVersion_, VARNAME_EMUIVERSION);
        className_      = is.field(ID_CLASSNAME, NAME_CLASSNAME, className_, VARNAME_CLASSNAME);
        deviceName_      = is.field(ID_DEVICENAME, NAME_DEVICENAME, deviceName_, VARNAME_DEVICENAME);
        deviceDetail_   = is.field(ID_DEVICEDETAIL, NAME_DEVICEDETAIL, deviceDetail_, VARNAME_DEVICEDETAIL);
        autoLogin_      = is.field(ID_AUTOLOGIN, NAME_AUTOLOGIN, autoLogin_, VARNAME_AUTOLOGIN);
        pushOption_     = is.field(ID_PUSHOPTION, NAME_PUSHOPTION, pushOption_, VARNAME_PUSHOPTION);
    }

    /** {@inheritDoc} */
    @Override
    public void encodeOne(JsonOutStream os)
    {
        // Uses the literal key actionType, not NAME_ACTIONTYPE, so the JSON form starts with a
        // lowercase a while XML uses ActionType. Every other key comes from a NAME_ constant,
        // except autoLogin below.
        os.write("actionType", actionType_);
        os.write(NAME_USER, user_);
        // The true argument marks the same eight fields as the XML encoder.
        os.write(NAME_PWD, pwd_, true);
        os.write(NAME_TIMESTAMP, timestamp_);
        os.write(NAME_DEVICEID, deviceid_, true);
        os.write(NAME_CT, ct_);
        os.write(NAME_CONFIGTIMESTAMP, configTimestamp_);
        os.write(NAME_IPADDRESS, ipAddress_, true);
        os.write(NAME_IPADDRESSTYPE, ipAddressType_);
        os.write(NAME_TIMEZONE, timezone_);
        os.write(NAME_MAAIPADDRESS, maaIpAddress_);
        os.write(NAME_DEVICETOKEN, deviceToken_, true);
        os.write(NAME_DSTTIMEZONE, dstTimeZone_);
        os.write(NAME_CAMERA, camera_);
        os.write(NAME_WEBNETLOCATION, webNetLocation_);
        os.write(NAME_APNSSERVER, apnsserver_);
        os.write(NAME_APNSCER, apnscer_);
        os.write(NAME_STATESUBSCRIBE, stateSubscribe_);
        os.write(NAME_PICTURESIZE, pictureSize_);
        os.write(NAME_APPID, appID_);
        os.write(NAME_APPURL, appURL_);
        os.write(NAME_RANDOM, random_, true);
        os.write(NAME_LOGINTOKEN, loginToken_, true);
        os.write(NAME_AUTHTYPE, authType_);
        os.write(NAME_VOIPTOKEN, voipToken_, true);
        os.write(NAME_EMUIVERSION, emuiVersion_);
        os.write(NAME_CLASSNAME, className_);
        os.write(NAME_DEVICENAME, deviceName_);
        os.write(NAME_DEVICEDETAIL, deviceDetail_, true);
        // Written as autoLogin rather than NAME_AUTOLOGIN's isAutoLogin. The JSON decodeOne reads
        // the same literal, so the two JSON methods match each other, and a JSON key named
        // isAutoLogin is never read.
        os.write("autoLogin", autoLogin_);
        os.write(NAME_PUSHOPTION, pushOption_);
    }

    /** {@inheritDoc} */
    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        // Reads keys in the same order and spelling as the JSON encodeOne, including the literals
        // actionType and autoLogin. Each read gets the current field value along with the key, and
        // its result replaces the field.
        actionType_     = is.read("actionType", actionType_);
        user_           = is.read(NAME_USER, user_);
        pwd_            = is.read(NAME_PWD, pwd_); 
        timestamp_      = is.read(NAME_TIMESTAMP, timestamp_);
        deviceid_       = is.read(NAME_DEVICEID, deviceid_);
        ct_             = is.read(NAME_CT, ct_);
        configTimestamp_= is.read(NAME_CONFIGTIMESTAMP, configTimestamp_);
        ipAddress_      = is.read(NAME_IPADDRESS, ipAddress_);
        ipAddressType_  = is.read(NAME_IPADDRESSTYPE, ipAddressType_);
        timezone_       = is.read(NAME_TIMEZONE, timezone_);
        maaIpAddress_   = is.read(NAME_MAAIPADDRESS, maaIpAddress_);
        deviceToken_    = is.read(NAME_DEVICETOKEN, deviceToken_);
        dstTimeZone_    = is.read(NAME_DSTTIMEZONE, dstTimeZone_);
        camera_         = is.read(NAME_CAMERA, camera_);
        webNetLocation_ = is.read(NAME_WEBNETLOCATION, webNetLocation_);
        apnsserver_     = is.read(NAME_APNSSERVER, apnsserver_);
        apnscer_        = is.read(NAME_APNSCER, apnscer_);
        stateSubscribe_ = is.read(NAME_STATESUBSCRIBE, stateSubscribe_);
        pictureSize_    = is.read(NAME_PICTURESIZE, pictureSize_);
        appID_          = is.read(NAME_APPID, appID_);
        appURL_         = is.read(NAME_APPURL, appURL_);
        random_         = is.read(NAME_RANDOM, random_);
        loginToken_     = is.read(NAME_LOGINTOKEN, loginToken_);
        authType_       = is.read(NAME_AUTHTYPE, authType_);
        voipToken_      = is.read(NAME_VOIPTOKEN, voipToken_);
        emuiVersion_    = is.read(NAME_EMUIVERSION, emuiVersion_);
        className_      = is.read(NAME_CLASSNAME, className_);
        deviceName_     = is.read(NAME_DEVICENAME, deviceName_);
        deviceDetail_   = is.read(NAME_DEVICEDETAIL, deviceDetail_);
        // Reads the literal key autoLogin, mirroring the writer. The XML name isAutoLogin plays no
        // part in JSON.
        autoLogin_      = is.read("autoLogin", autoLogin_);
        pushOption_     = is.read(NAME_PUSHOPTION, pushOption_);
    }

    /** {@inheritDoc} */
    @Override
    public void dumpOne(Dumper dumper)
    {
        // Mirrors the JSON encodeOne key for key: the same literal actionType and autoLogin keys
        // and the true flag on the same eight fields. Dump output therefore lines up with the JSON
        // form, and any change to one should be repeated in the other.
        dumper.write("actionType", actionType_);
        dumper.write(NAME_USER, user_);
        dumper.write(NAME_PWD, pwd_, true);
        dumper.write(NAME_TIMESTAMP, timestamp_);
        dumper.write(NAME_DEVICEID, deviceid_, true);
        dumper.write(NAME_CT, ct_);
        dumper.write(NAME_CONFIGTIMESTAMP, configTimestamp_);
        dumper.write(NAME_IPADDRESS, ipAddress_, true);
        dumper.write(NAME_IPADDRESSTYPE, ipAddressType_);
        dumper.write(NAME_TIMEZONE, timezone_);
        dumper.write(NAME_MAAIPADDRESS, maaIpAddress_);
        dumper.write(NAME_DEVICETOKEN, deviceToken_, true);
        dumper.write(NAME_DSTTIMEZONE, dstTimeZone_);
        dumper.write(NAME_CAMERA, camera_);
        dumper.write(NAME_WEBNETLOCATION, webNetLocation_);
        dumper.write(NAME_APNSSERVER, apnsserver_);
        dumper.write(NAME_APNSCER, apnscer_);
        dumper.write(NAME_STATESUBSCRIBE, stateSubscribe_);
        dumper.write(NAME_PICTURESIZE, pictureSize_);
        dumper.write(NAME_APPID, appID_);
        dumper.write(NAME_APPURL, appURL_);
        dumper.write(NAME_RANDOM, random_, true);
        dumper.write(NAME_LOGINTOKEN, loginToken_, true);
        dumper.write(NAME_AUTHTYPE, authType_);
        dumper.write(NAME_VOIPTOKEN, voipToken_, true);
        dumper.write(NAME_EMUIVERSION, emuiVersion_);
        dumper.write(NAME_CLASSNAME, className_);
        dumper.write(NAME_DEVICENAME, deviceName_);
        dumper.write(NAME_DEVICEDETAIL, deviceDetail_, true);
        dumper.write("autoLogin", autoLogin_);
        dumper.write(NAME_PUSHOPTION, pushOption_);
    }
   
    /** {@inheritDoc} */
    @Override
    public CmdCode getCmdCode()
    {
        // Returns CMD_CODE, fixed to CC_Login for every instance, whatever actionType_ holds.
        return CMD_CODE;
    }

    /**
     * Fixed to the literal root for every instance, independent of any field.
     */
    @Override
    public String getRootName()
    {
        return "root";
    }
}
