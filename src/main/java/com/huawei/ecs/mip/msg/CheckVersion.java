/*
 * Defines a version-check request message as a flat record. It holds six identity strings (os, ua,
 * vr, la, user and deviceBrand) plus an action type and nineteen integer fields named as abilities
 * or flags. The message can be written to and read from XML and JSON, and dumped for debugging.
 * The XML path identifies each field by a numeric ID, an element name constant and a null var-name
 * constant, while the JSON path and the dumper use inline string keys. Every encoder, decoder and
 * the dumper visit the fields in the same fixed order, from actionType through businessGroup. Each
 * decoder hands the field's current value to the stream and stores what comes back, so values set
 * before decoding are what the stream receives for that field. The class reports the
 * CC_VersionCheck command code and the XML root name "root".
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
 * A mutable message built on ArgMsg, whose encodeOne, decodeOne, dumpOne, getCmdCode and
 * getRootName overrides it supplies. No constructor is declared, so an instance starts with the
 * field initialisers below and is then filled either through setters or through one of the
 * decodeOne methods.
 */
public class CheckVersion
    extends ArgMsg
{
    /**
     * NAME of fields.
     */

    private static final String NAME_ACTIONTYPE = "ActionType";

    /**
     * The NAME_ constants are the XML element names that encodeOne(XmlOutputStream) and
     * decodeOne(XmlInputStream) pass beside each ID. The JSON and dump methods use their own
     * string literals, which match these names except for the first field: XML uses "ActionType"
     * while JSON and the dumper use "actionType". A rename must therefore be made in each place
     * separately.
     */
    private static final String NAME_OS = "os";

    private static final String NAME_UA = "ua";

    private static final String NAME_VR = "vr";

    private static final String NAME_LA = "la";

    private static final String NAME_USER = "user";

    private static final String NAME_ENCRYPT = "encrypt";

    private static final String NAME_UMABILITY = "umAbility";

    private static final String NAME_ENCRYPT2 = "encrypt2";

    private static final String NAME_TCPV3GROUPSUPPORT = "tcpv3GroupSupport";

    private static final String NAME_GROUPABILITY = "groupAbility";

    private static final String NAME_UMABILITY2 = "umAbility2";

    private static final String NAME_MULTIPLEMSG = "multipleMsg";

    private static final String NAME_CIRCLEABILITY = "circleAbility";

    private static final String NAME_SERVICENOABILITY = "serviceNoAbility";

    private static final String NAME_UNREADMSGPUSH = "unreadMsgPush";

    private static final String NAME_DEVICEBRAND = "deviceBrand";

    private static final String NAME_PULICNOFORWARD = "pulicNoForward";

    private static final String NAME_BATCHGMCHANGE = "batchGMChange";

    private static final String NAME_NOTIFYMSGREAD = "notifyMsgRead";

    private static final String NAME_MULTITERMINALONLINE = "multiTerminalOnline";

    private static final String NAME_TERMINALCOMPATIBLE = "terminalCompatible";

    private static final String NAME_LOGINREPLAYATTACK = "loginReplayAttack";

    private static final String NAME_MICROAPPOA = "microAPPOA";

    private static final String NAME_ESPACEGOLF = "eSpaceGolf";

    private static final String NAME_BUSINESSGROUP = "businessGroup";

    /**
     * ID of fields.
     */

    private static final int ID_ACTIONTYPE = 1;

    /**
     * Field IDs run from 1 to 26 with no gaps or repeats, in the same order as the fields are
     * declared and encoded. Each ID is passed with its matching NAME_ constant on every XML field
     * call, so a new field needs a new unused ID plus both constants.
     */
    private static final int ID_OS = 2;

    private static final int ID_UA = 3;

    private static final int ID_VR = 4;

    private static final int ID_LA = 5;

    private static final int ID_USER = 6;

    private static final int ID_ENCRYPT = 7;

    private static final int ID_UMABILITY = 8;

    private static final int ID_ENCRYPT2 = 9;

    private static final int ID_TCPV3GROUPSUPPORT = 10;

    private static final int ID_GROUPABILITY = 11;

    private static final int ID_UMABILITY2 = 12;

    private static final int ID_MULTIPLEMSG = 13;

    private static final int ID_CIRCLEABILITY = 14;

    private static final int ID_SERVICENOABILITY = 15;

    private static final int ID_UNREADMSGPUSH = 16;

    private static final int ID_DEVICEBRAND = 17;

    private static final int ID_PULICNOFORWARD = 18;

    private static final int ID_BATCHGMCHANGE = 19;

    private static final int ID_NOTIFYMSGREAD = 20;

    private static final int ID_MULTITERMINALONLINE = 21;

    private static final int ID_TERMINALCOMPATIBLE = 22;

    private static final int ID_LOGINREPLAYATTACK = 23;

    private static final int ID_MICROAPPOA = 24;

    private static final int ID_ESPACEGOLF = 25;

    private static final int ID_BUSINESSGROUP = 26;

    /**
     * VarName of fields.
     */

    private static final String VARNAME_ACTIONTYPE = null;

    /**
     * Every VARNAME_ constant is null and is handed unchanged as the last argument of each XML
     * field call, in encoding and decoding alike.
     */
    private static final String VARNAME_OS = null;

    private static final String VARNAME_UA = null;

    private static final String VARNAME_VR = null;

    private static final String VARNAME_LA = null;

    private static final String VARNAME_USER = null;

    private static final String VARNAME_ENCRYPT = null;

    private static final String VARNAME_UMABILITY = null;

    private static final String VARNAME_ENCRYPT2 = null;

    private static final String VARNAME_TCPV3GROUPSUPPORT = null;

    private static final String VARNAME_GROUPABILITY = null;

    private static final String VARNAME_UMABILITY2 = null;

    private static final String VARNAME_MULTIPLEMSG = null;

    private static final String VARNAME_CIRCLEABILITY = null;

    private static final String VARNAME_SERVICENOABILITY = null;

    private static final String VARNAME_UNREADMSGPUSH = null;

    private static final String VARNAME_DEVICEBRAND = null;

    private static final String VARNAME_PULICNOFORWARD = null;

    private static final String VARNAME_BATCHGMCHANGE = null;

    private static final String VARNAME_NOTIFYMSGREAD = null;

    private static final String VARNAME_MULTITERMINALONLINE = null;

    private static final String VARNAME_TERMINALCOMPATIBLE = null;

    private static final String VARNAME_LOGINREPLAYATTACK = null;

    private static final String VARNAME_MICROAPPOA = null;

    private static final String VARNAME_ESPACEGOLF = null;

    private static final String VARNAME_BUSINESSGROUP = null;

    /**
     * Fixed serialization identifier; if instances are serialized with Java serialization, a
     * stream is read only when this number matches, so changing it makes earlier serialized forms
     * unreadable.
     */
    private static final long serialVersionUID = 3459057040094763661L;

    /**
     * CmdCode of CheckVersion.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_VersionCheck;

    /**
     * Define the fields of CheckVersion
     */

    private String actionType_ = "CheckVersion";

    /**
     * The string fields, apart from actionType_, have no initialiser and stay null until a setter
     * or a decoder assigns them; they are encoded as they stand, null included.
     */
    private String os_;

    private String ua_;

    private String vr_;

    private String la_;

    private String user_;

    /**
     * The int fields left without an initialiser start at 0, so a new instance encodes 0 for each
     * of them unless a setter is called first.
     */
    private int encrypt_;

    private int umAbility_;

    /**
     * Unlike the other int fields, encrypt2_ starts at -1. A new instance that is never given a
     * value therefore writes encrypt2 as -1 in XML, JSON and the dump, and -1 is also the value
     * handed to the decoders for this field.
     */
    private int encrypt2_ = -1;

    private int tcpv3GroupSupport_;

    private int groupAbility_;

    private int umAbility2_;

    private int multipleMsg_;

    private int circleAbility_;

    private int serviceNoAbility_;

    private int unreadMsgPush_;

    private String deviceBrand_;

    private int pulicNoForward_;

    private int batchGMChange_;

    private int notifyMsgRead_;

    private int multiTerminalOnline_;

    private int terminalCompatible_;

    private int loginReplayAttack_;

    private int microAPPOA_;

    private int eSpaceGolf_;

    private int businessGroup_;

    /**
     * Getter of actionType_
     *
     * @return actionType_
     */
    public String getActionType()
    {
        // Returns "CheckVersion", the initial value, unless setActionType or a decode has replaced
        // it.
        return actionType_;
    }

    /**
     * Setter of actionType_
     */
    public void setActionType(String actionType)
    {
        // Stores the argument as given, with no check, so null or any other text is encoded as is.
        actionType_ = actionType;
    }

    /**
     * Getter of os_
     *
     * @return os_
     */
    public String getOs()
    {
        return os_;
    }

    /**
     * Setter of os_
     */
    public void setOs(String os)
    {
        // Plain assignment, like every setter here: no validation or copying takes place, and the
        // value is used unchanged by the next encode or dump.
        os_ = os;
    }

    /**
     * Getter of ua_
     *
     * @return ua_
     */
    public String getUa()
    {
        return ua_;
    }

    /**
     * Setter of ua_
     */
    public void setUa(String ua)
    {
        ua_ = ua;
    }

    /**
     * Getter of vr_
     *
     * @return vr_
     */
    public String getVr()
    {
        return vr_;
    }

    /**
     * Setter of vr_
     */
    public void setVr(String vr)
    {
        vr_ = vr;
    }

    /**
     * Getter of la_
     *
     * @return la_
     */
    public String getLa()
    {
        return la_;
    }

    /**
     * Setter of la_
     */
    public void setLa(String la)
    {
        la_ = la;
    }

    /**
     * Getter of user_
     *
     * @return user_
     */
    public String getUser()
    {
        return user_;
    }

    /**
     * Setter of user_
     */
    public void setUser(String user)
    {
        user_ = user;
    }

    /**
     * Getter of encrypt_
     *
     * @return encrypt_
     */
    public int getEncrypt()
    {
        return encrypt_;
    }

    /**
     * Setter of encrypt_
     */
    public void setEncrypt(int encrypt)
    {
        encrypt_ = encrypt;
    }

    /**
     * Getter of umAbility_
     *
     * @return umAbility_
     */
    public int getUmAbility()
    {
        return umAbility_;
    }

    /**
     * Setter of umAbility_
     */
    public void setUmAbility(int umAbility)
    {
        umAbility_ = umAbility;
    }

    /**
     * Getter of encrypt2_
     *
     * @return encrypt2_
     */
    public int getEncrypt2()
    {
        return encrypt2_;
    }

    /**
     * Setter of encrypt2_
     */
    public void setEncrypt2(int encrypt2)
    {
        // Call this to replace the -1 starting value; passing -1 again gives the same encoded
        // result as never calling it.
        encrypt2_ = encrypt2;
    }

    /**
     * Getter of tcpv3GroupSupport_
     *
     * @return tcpv3GroupSupport_
     */
    public int getTcpv3GroupSupport()
    {
        return tcpv3GroupSupport_;
    }

    /**
     * Setter of tcpv3GroupSupport_
     */
    public void setTcpv3GroupSupport(int tcpv3GroupSupport)
    {
        // Any int is accepted, including negatives, with no range check applied.
        tcpv3GroupSupport_ = tcpv3GroupSupport;
    }

    /**
     * Getter of groupAbility_
     *
     * @return groupAbility_
     */
    public int getGroupAbility()
    {
        return groupAbility_;
    }

    /**
     * Setter of groupAbility_
     */
    public void setGroupAbility(int groupAbility)
    {
        groupAbility_ = groupAbility;
    }

    /**
     * Getter of umAbility2_
     *
     * @return umAbility2_
     */
    public int getUmAbility2()
    {
        return umAbility2_;
    }

    /**
     * Setter of umAbility2_
     */
    public void setUmAbility2(int umAbility2)
    {
        umAbility2_ = umAbility2;
    }

    /**
     * Getter of multipleMsg_
     *
     * @return multipleMsg_
     */
    public int getMultipleMsg()
    {
        return multipleMsg_;
    }

    /**
     * Setter of multipleMsg_
     */
    public void setMultipleMsg(int multipleMsg)
    {
        multipleMsg_ = multipleMsg;
    }

    /**
     * Getter of circleAbility_
     *
     * @return circleAbility_
     */
    public int getCircleAbility()
    {
        return circleAbility_;
    }

    /**
     * Setter of circleAbility_
     */
    public void setCircleAbility(int circleAbility)
    {
        circleAbility_ = circleAbility;
    }

    /**
     * Getter of serviceNoAbility_
     *
     * @return serviceNoAbility_
     */
    public int getServiceNoAbility()
    {
        return serviceNoAbility_;
    }

    /**
     * Setter of serviceNoAbility_
     */
    public void setServiceNoAbility(int serviceNoAbility)
    {
        serviceNoAbility_ = serviceNoAbility;
    }

    /**
     * Getter of unreadMsgPush_
     *
     * @return unreadMsgPush_
     */
    public int getUnreadMsgPush()
    {
        return unreadMsgPush_;
    }

    /**
     * Setter of unreadMsgPush_
     */
    public void setUnreadMsgPush(int unreadMsgPush)
    {
        unreadMsgPush_ = unreadMsgPush;
    }

    /**
     * Getter of deviceBrand_
     *
     * @return deviceBrand_
     */
    public String getDeviceBrand()
    {
        return deviceBrand_;
    }

    /**
     * Setter of deviceBrand_
     */
    public void setDeviceBrand(String deviceBrand)
    {
        // deviceBrand_ is the only String among the later fields, so it goes through the String
        // overloads of the codecs while its neighbours use the int ones.
        deviceBrand_ = deviceBrand;
    }

    /**
     * Getter of pulicNoForward_
     *
     * @return pulicNoForward_
     */
    public int getPulicNoForward()
    {
        return pulicNoForward_;
    }

    /**
     * Setter of pulicNoForward_
     */
    public void setPulicNoForward(int pulicNoForward)
    {
        pulicNoForward_ = pulicNoForward;
    }

    /**
     * Getter of batchGMChange_
     *
     * @return batchGMChange_
     */
    public int getBatchGMChange()
    {
        return batchGMChange_;
    }

    /**
     * Setter of batchGMChange_
     */
    public void setBatchGMChange(int batchGMChange)
    {
        batchGMChange_ = batchGMChange;
    }

    /**
     * Getter of notifyMsgRead_
     *
     * @return notifyMsgRead_
     */
    public int getNotifyMsgRead()
    {
        return notifyMsgRead_;
    }

    /**
     * Setter of notifyMsgRead_
     */
    public void setNotifyMsgRead(int notifyMsgRead)
    {
        notifyMsgRead_ = notifyMsgRead;
    }

    /**
     * Getter of multiTerminalOnline_
     *
     * @return multiTerminalOnline_
     */
    public int getMultiTerminalOnline()
    {
        return multiTerminalOnline_;
    }

    /**
     * Setter of multiTerminalOnline_
     */
    public void setMultiTerminalOnline(int multiTerminalOnline)
    {
        multiTerminalOnline_ = multiTerminalOnline;
    }

    /**
     * Getter of terminalCompatible_
     *
     * @return terminalCompatible_
     */
    public int getTerminalCompatible()
    {
        return terminalCompatible_;
    }

    /**
     * Setter of terminalCompatible_
     */
    public void setTerminalCompatible(int terminalCompatible)
    {
        terminalCompatible_ = terminalCompatible;
    }

    /**
     * Getter of loginReplayAttack_
     *
     * @return loginReplayAttack_
     */
    public int getLoginReplayAttack()
    {
        return loginReplayAttack_;
    }

    /**
     * Setter of loginReplayAttack_
     */
    public void setLoginReplayAttack(int loginReplayAttack)
    {
        loginReplayAttack_ = loginReplayAttack;
    }

    /**
     * Getter of microAPPOA_
     *
     * @return microAPPOA_
     */
    public int getMicroAPPOA()
    {
        return microAPPOA_;
    }

    /**
     * Setter of microAPPOA_
     */
    public void setMicroAPPOA(int microAPPOA)
    {
        microAPPOA_ = microAPPOA;
    }

    /**
     * Getter of eSpaceGolf_
     *
     * @return eSpaceGolf_
     */
    public int getESpaceGolf()
    {
        return eSpaceGolf_;
    }

    /**
     * Setter of eSpaceGolf_
     */
    public void setESpaceGolf(int eSpaceGolf)
    {
        eSpaceGolf_ = eSpaceGolf;
    }

    /**
     * Getter of businessGroup_
     *
     * @return businessGroup_
     */
    public int getBusinessGroup()
    {
        return businessGroup_;
    }

    /**
     * Setter of businessGroup_
     */
    public void setBusinessGroup(int businessGroup)
    {
        // This is the last field, ID 26; the encoders, decoders and dumper all handle it after
        // eSpaceGolf_.
        businessGroup_ = businessGroup;
    }

    /**
     * Encode one object to xml data.
     *
     * @param os : xml data output stream.
     */
    @Override
    public void encodeOne(XmlOutputStream os)
    {
        // Writes the fields from ID 1 to ID 26 in declaration order. decodeOne(XmlInputStream)
        // reads them in the same order, so any field that is added or moved must change in both
        // methods.
        os.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);

        os.field(ID_OS, NAME_OS, os_, VARNAME_OS);

        os.field(ID_UA, NAME_UA, ua_, VARNAME_UA);

        os.field(ID_VR, NAME_VR, vr_, VARNAME_VR);

        os.field(ID_LA, NAME_LA, la_, VARNAME_LA);

        os.field(ID_USER, NAME_USER, user_, VARNAME_USER);

        // The int fields are passed as primitives, so the int overload of field is chosen, not the
        // String one used for the fields above.
        os.field(ID_ENCRYPT, NAME_ENCRYPT, encrypt_, VARNAME_ENCRYPT);

        os.field(ID_UMABILITY, NAME_UMABILITY, umAbility_, VARNAME_UMABILITY);

        // encrypt2_ is written even while it still holds its -1 starting value; no field here is
        // skipped because of its content.
        os.field(ID_ENCRYPT2, NAME_ENCRYPT2, encrypt2_, VARNAME_ENCRYPT2);

        os.field(ID_TCPV3GROUPSUPPORT, NAME_TCPV3GROUPSUPPORT, tcpv3GroupSupport_,
            VARNAME_TCPV3GROUPSUPPORT);

        os.field(ID_GROUPABILITY, NAME_GROUPABILITY, groupAbility_, VARNAME_GROUPABILITY);

        os.field(ID_UMABILITY2, NAME_UMABILITY2, umAbility2_, VARNAME_UMABILITY2);

        os.field(ID_MULTIPLEMSG, NAME_MULTIPLEMSG, multipleMsg_, VARNAME_MULTIPLEMSG);

        os.field(ID_CIRCLEABILITY, NAME_CIRCLEABILITY, circleAbility_, VARNAME_CIRCLEABILITY);

        os.field(ID_SERVICENOABILITY, NAME_SERVICENOABILITY, serviceNoAbility_,
            VARNAME_SERVICENOABILITY);

        os.field(ID_UNREADMSGPUSH, NAME_UNREADMSGPUSH, unreadMsgPush_, VARNAME_UNREADMSGPUSH);

        // This String field sits between int fields, so the overload switches back to the String
        // form for this call only.
        os.field(ID_DEVICEBRAND, NAME_DEVICEBRAND, deviceBrand_, VARNAME_DEVICEBRAND);

        os.field(ID_PULICNOFORWARD, NAME_PULICNOFORWARD, pulicNoForward_, VARNAME_PULICNOFORWARD);

        os.field(ID_BATCHGMCHANGE, NAME_BATCHGMCHANGE, batchGMChange_, VARNAME_BATCHGMCHANGE);

        os.field(ID_NOTIFYMSGREAD, NAME_NOTIFYMSGREAD, notifyMsgRead_, VARNAME_NOTIFYMSGREAD);

        os.field(ID_MULTITERMINALONLINE, NAME_MULTITERMINALONLINE, multiTerminalOnline_,
            VARNAME_MULTITERMINALONLINE);

        os.field(ID_TERMINALCOMPATIBLE, NAME_TERMINALCOMPATIBLE, terminalCompatible_,
            VARNAME_TERMINALCOMPATIBLE);

        os.field(ID_LOGINREPLAYATTACK, NAME_LOGINREPLAYATTACK, loginReplayAttack_,
            VARNAME_LOGINREPLAYATTACK);

        os.field(ID_MICROAPPOA, NAME_MICROAPPOA, microAPPOA_, VARNAME_MICROAPPOA);

        os.field(ID_ESPACEGOLF, NAME_ESPACEGOLF, eSpaceGolf_, VARNAME_ESPACEGOLF);

        // Last XML write; nothing follows the businessGroup element for this message.
        os.field(ID_BUSINESSGROUP, NAME_BUSINESSGROUP, businessGroup_, VARNAME_BUSINESSGROUP);

    }

    /**
     * Decode one object from xml data.
     *
     * @param is : xml data input stream.
     */
    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        // Each XML read passes the field's current value along with its ID, name and var name, and
        // the value returned replaces the field. For example, if decoding starts on a new
        // instance, the call for actionType_ is handed "CheckVersion".
        actionType_ = is.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);

        os_ = is.field(ID_OS, NAME_OS, os_, VARNAME_OS);

        ua_ = is.field(ID_UA, NAME_UA, ua_, VARNAME_UA);

        vr_ = is.field(ID_VR, NAME_VR, vr_, VARNAME_VR);

        la_ = is.field(ID_LA, NAME_LA, la_, VARNAME_LA);

        user_ = is.field(ID_USER, NAME_USER, user_, VARNAME_USER);

        encrypt_ = is.field(ID_ENCRYPT, NAME_ENCRYPT, encrypt_, VARNAME_ENCRYPT);

        umAbility_ = is.field(ID_UMABILITY, NAME_UMABILITY, umAbility_, VARNAME_UMABILITY);

        // On a new instance the value handed in here is -1, not 0, because of encrypt2_'s
        // initialiser.
        encrypt2_ = is.field(ID_ENCRYPT2, NAME_ENCRYPT2, encrypt2_, VARNAME_ENCRYPT2);

        tcpv3GroupSupport_ = is.field(ID_TCPV3GROUPSUPPORT, NAME_TCPV3GROUPSUPPORT,
            tcpv3GroupSupport_, VARNAME_TCPV3GROUPSUPPORT);

        groupAbility_ = is.field(ID_GROUPABILITY, NAME_GROUPABILITY, groupAbility_,
            VARNAME_GROUPABILITY);

        umAbility2_ = is.field(ID_UMABILITY2, NAME_UMABILITY2, umAbility2_, VARNAME_UMABILITY2);

        multipleMsg_ = is.field(ID_MULTIPLEMSG, NAME_MULTIPLEMSG, multipleMsg_, VARNAME_MULTIPLEMSG);

        circleAbility_ = is.field(ID_CIRCLEABILITY, NAME_CIRCLEABILITY, circleAbility_,
            VARNAME_CIRCLEABILITY);

        serviceNoAbility_ = is.field(ID_SERVICENOABILITY, NAME_SERVICENOABILITY, serviceNoAbility_,
            VARNAME_SERVICENOABILITY);

        unreadMsgPush_ = is.field(ID_UNREADMSGPUSH, NAME_UNREADMSGPUSH, unreadMsgPush_,
            VARNAME_UNREADMSGPUSH);

        // String read for deviceBrand_, placed at ID 17 between the int reads to match the write
        // order in encodeOne.
        deviceBrand_ = is.field(ID_DEVICEBRAND, NAME_DEVICEBRAND, deviceBrand_, VARNAME_DEVICEBRAND);

        pulicNoForward_ = is.field(ID_PULICNOFORWARD, NAME_PULICNOFORWARD, pulicNoForward_,
            VARNAME_PULICNOFORWARD);

        batchGMChange_ = is.field(ID_BATCHGMCHANGE, NAME_BATCHGMCHANGE, batchGMChange_,
            VARNAME_BATCHGMCHANGE);

        notifyMsgRead_ = is.field(ID_NOTIFYMSGREAD, NAME_NOTIFYMSGREAD, notifyMsgRead_,
            VARNAME_NOTIFYMSGREAD);

        multiTerminalOnline_ = is.field(ID_MULTITERMINALONLINE, NAME_MULTITERMINALONLINE,
            multiTerminalOnline_, VARNAME_MULTITERMINALONLINE);

        terminalCompatible_ = is.field(ID_TERMINALCOMPATIBLE, NAME_TERMINALCOMPATIBLE,
            terminalCompatible_, VARNAME_TERMINALCOMPATIBLE);

        loginReplayAttack_ = is.field(ID_LOGINREPLAYATTACK, NAME_LOGINREPLAYATTACK,
            loginReplayAttack_, VARNAME_LOGINREPLAYATTACK);

        microAPPOA_ = is.field(ID_MICROAPPOA, NAME_MICROAPPOA, microAPPOA_, VARNAME_MICROAPPOA);

        eSpaceGolf_ = is.field(ID_ESPACEGOLF, NAME_ESPACEGOLF, eSpaceGolf_, VARNAME_ESPACEGOLF);

        // Final XML read, ID 26, matching the last write in encodeOne(XmlOutputStream).
        businessGroup_ = is.field(ID_BUSINESSGROUP, NAME_BUSINESSGROUP, businessGroup_,
            VARNAME_BUSINESSGROUP);

    }

    /**
     * Encode one object to JSON data.
     *
     * @param os : JSON data output stream.
     */
    @Override
    public void encodeOne(JsonOutStream os)
    {
        // JSON keys are inline literals, not the NAME_ constants. This key is "actionType" with a
        // lower-case a, while the XML element name is "ActionType", so the two formats name this
        // field differently.
        os.write("actionType", actionType_);

        os.write("os", os_);

        os.write("ua", ua_);

        os.write("vr", vr_);

        os.write("la", la_);

        os.write("user", user_);

        // Each int is boxed with Integer.valueOf before it is written. decodeOne(JsonInStream)
        // reads the same keys back as Integer and unboxes them.
        os.write("encrypt", Integer.valueOf(encrypt_));

        os.write("umAbility", Integer.valueOf(umAbility_));

        // encrypt2_ is written under the key "encrypt2" even while it holds -1.
        os.write("encrypt2", Integer.valueOf(encrypt2_));

        os.write("tcpv3GroupSupport", Integer.valueOf(tcpv3GroupSupport_));

        os.write("groupAbility", Integer.valueOf(groupAbility_));

        os.write("umAbility2", Integer.valueOf(umAbility2_));

        os.write("multipleMsg", Integer.valueOf(multipleMsg_));

        os.write("circleAbility", Integer.valueOf(circleAbility_));

        os.write("serviceNoAbility", Integer.valueOf(serviceNoAbility_));

        os.write("unreadMsgPush", Integer.valueOf(unreadMsgPush_));

        // deviceBrand_ is written as a String, without boxing, unlike the int fields around it.
        os.write("deviceBrand", deviceBrand_);

        os.write("pulicNoForward", Integer.valueOf(pulicNoForward_));

        os.write("batchGMChange", Integer.valueOf(batchGMChange_));

        os.write("notifyMsgRead", Integer.valueOf(notifyMsgRead_));

        os.write("multiTerminalOnline", Integer.valueOf(multiTerminalOnline_));

        os.write("terminalCompatible", Integer.valueOf(terminalCompatible_));

        os.write("loginReplayAttack", Integer.valueOf(loginReplayAttack_));

        os.write("microAPPOA", Integer.valueOf(microAPPOA_));

        os.write("eSpaceGolf", Integer.valueOf(eSpaceGolf_));

        // Last JSON key written; the keys follow the same order as the XML fields.
        os.write("businessGroup", Integer.valueOf(businessGroup_));

    }

    /**
     * Parser the CheckVersion from json.
     *
     * @param is : JSON data input stream.
     */
    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        // Each JSON read passes the key and the field's current value, and the result replaces the
        // field. The keys are the same literals encodeOne(JsonOutStream) writes, so a key renamed
        // on one side must be renamed on the other.
        actionType_ = is.read("actionType", actionType_);

        os_ = is.read("os", os_);

        ua_ = is.read("ua", ua_);

        vr_ = is.read("vr", vr_);

        la_ = is.read("la", la_);

        user_ = is.read("user", user_);

        // The current int is boxed as the argument, and the Integer that read returns is unboxed
        // with intValue back into the field.
        encrypt_ = is.read("encrypt", Integer.valueOf(encrypt_)).intValue();

        umAbility_ = is.read("umAbility", Integer.valueOf(umAbility_)).intValue();

        // On a new instance the boxed value passed here is -1, from encrypt2_'s initialiser.
        encrypt2_ = is.read("encrypt2", Integer.valueOf(encrypt2_)).intValue();

        tcpv3GroupSupport_ = is.read("tcpv3GroupSupport", Integer.valueOf(tcpv3GroupSupport_))
            .intValue();

        groupAbility_ = is.read("groupAbility", Integer.valueOf(groupAbility_)).intValue();

        umAbility2_ = is.read("umAbility2", Integer.valueOf(umAbility2_)).intValue();

        multipleMsg_ = is.read("multipleMsg", Integer.valueOf(multipleMsg_)).intValue();

        circleAbility_ = is.read("circleAbility", Integer.valueOf(circleAbility_)).intValue();

        serviceNoAbility_ = is.read("serviceNoAbility", Integer.valueOf(serviceNoAbility_))
            .intValue();

        unreadMsgPush_ = is.read("unreadMsgPush", Integer.valueOf(unreadMsgPush_)).intValue();

        // String read for deviceBrand_, with no boxing or unboxing.
        deviceBrand_ = is.read("deviceBrand", deviceBrand_);

        pulicNoForward_ = is.read("pulicNoForward", Integer.valueOf(pulicNoForward_)).intValue();

        batchGMChange_ = is.read("batchGMChange", Integer.valueOf(batchGMChange_)).intValue();

        notifyMsgRead_ = is.read("notifyMsgRead", Integer.valueOf(notifyMsgRead_)).intValue();

        multiTerminalOnline_ = is.read("multiTerminalOnline", Integer.valueOf(multiTerminalOnline_))
            .intValue();

        terminalCompatible_ = is.read("terminalCompatible", Integer.valueOf(terminalCompatible_))
            .intValue();

        loginReplayAttack_ = is.read("loginReplayAttack", Integer.valueOf(loginReplayAttack_))
            .intValue();

        microAPPOA_ = is.read("microAPPOA", Integer.valueOf(microAPPOA_)).intValue();

        eSpaceGolf_ = is.read("eSpaceGolf", Integer.valueOf(eSpaceGolf_)).intValue();

        // Final JSON read; after it every field holds either what read returned for its key or the
        // value produced from the current value passed in.
        businessGroup_ = is.read("businessGroup", Integer.valueOf(businessGroup_)).intValue();

    }

    /**
     * Debug one object.
     */
    @Override
    public void dumpOne(Dumper writer)
    {
        // The dump uses the same lower-case keys as JSON and passes the int fields directly, not
        // boxed, so the Dumper's int overloads handle them.
        writer.write("actionType", actionType_);

        writer.write("os", os_);

        writer.write("ua", ua_);

        writer.write("vr", vr_);

        writer.write("la", la_);

        writer.write("user", user_);

        writer.write("encrypt", encrypt_);

        writer.write("umAbility", umAbility_);

        // encrypt2_ shows as -1 in the dump on an instance where it was never set or decoded.
        writer.write("encrypt2", encrypt2_);

        writer.write("tcpv3GroupSupport", tcpv3GroupSupport_);

        writer.write("groupAbility", groupAbility_);

        writer.write("umAbility2", umAbility2_);

        writer.write("multipleMsg", multipleMsg_);

        writer.write("circleAbility", circleAbility_);

        writer.write("serviceNoAbility", serviceNoAbility_);

        writer.write("unreadMsgPush", unreadMsgPush_);

        writer.write("deviceBrand", deviceBrand_);

        writer.write("pulicNoForward", pulicNoForward_);

        writer.write("batchGMChange", batchGMChange_);

        writer.write("notifyMsgRead", notifyMsgRead_);

        writer.write("multiTerminalOnline", multiTerminalOnline_);

        writer.write("terminalCompatible", terminalCompatible_);

        writer.write("loginReplayAttack", loginReplayAttack_);

        writer.write("microAPPOA", microAPPOA_);

        writer.write("eSpaceGolf", eSpaceGolf_);

        // Last dump entry; the dump lists all 26 fields in the same order as the encoders.
        writer.write("businessGroup", businessGroup_);

    }

    /**
     * Get the command code of message.
     *
     * @return CMD_CODE
     */
    @Override
    public CmdCode getCmdCode()
    {
        // Returns the static CMD_CODE, which is CC_VersionCheck, so every instance reports the
        // same code whatever its field values are.
        return CMD_CODE;
    }

    /**
     * Get the name of message object used as a xml root element.
     *
     * @return "root"
     */
    @Override
    public String getRootName()
    {
        // A fixed literal; it does not depend on actionType_ or on any other field.
        return "root";
    }
}
