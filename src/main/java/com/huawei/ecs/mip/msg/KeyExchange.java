/*
 * Carries an action type, a user ID and raw key bytes, and encodes them to XML or JSON, decodes
 * them back and dumps them. The encode, decode and dump methods go through the three fields in ID
 * order, 1 to 3. The action type starts as "KeyExchange". As in JoinMediaX, it is keyed
 * "ActionType" in XML but "actionType" in JSON and dumps.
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
 * KeyExchange - Exchange key
 */
public class KeyExchange extends ArgMsg
{
    // ID
    private static final int ID_ACTIONTYPE           = 1;
    private static final int ID_USER                 = 2;
    private static final int ID_KEY                  = 3;

    // Name
    private static final String NAME_ACTIONTYPE      = "ActionType";
    private static final String NAME_USER            = "user";
    private static final String NAME_KEY             = "key";

    // variable name
    private static final String VARNAME_ACTIONTYPE   = null;
    private static final String VARNAME_USER         = null;
    private static final String VARNAME_KEY          = null;
    
    // serial version UID
    private static final long serialVersionUID = 2666725012162779038L;

    // commmand code
    public static final CmdCode CMD_CODE = CmdCode.CC_KeyExchange;
    
    // Actiontype
    private String actionType_ = "KeyExchange";
    // userID
    private String user_;
    // key
    private byte[] key_;
    
    /**
     * Getter of actionType.<br>
     *
     * @return the actionType.
     */
    public String getActionType()
    {
        return actionType_;
    }

    /**
     * Setter of actionType.<br>
     *
     * @param actionType Value of actionType.
     */
    public void setActionType(String actionType)
    {
        this.actionType_ = actionType;
    }

    /**
     * Getter of user.<br>
     *
     * @return the user.
     */
    public String getUser()
    {
        return user_;
    }

    /**
     * Setter of user.<br>
     *
     * @param user Value of user.
     */
    public void setUser(String user)
    {
        this.user_ = user;
    }

    /**
     * Getter of key.<br>
     *
     * @return the key.
     */
    public byte[] getKey()
    {
        // Returns the stored array itself, not a copy, so changes made through it show up in the
        // next encode.
        return key_;
    }

    /**
     * Setter of key.<br>
     *
     * @param key Value of key.
     */
    public void setKey(byte[] key)
    {
        // Keeps the caller's array by reference. Altering that array after this call changes what
        // the encoders write.
        this.key_ = key;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        os.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        os.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        // Only the key gets the extra true flag, and it gets it in the XML, JSON and dump methods
        // alike.
        os.field(ID_KEY, NAME_KEY, key_, VARNAME_KEY, true);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        // Decoding passes each current value in and keeps the returned one, so key_ becomes
        // whatever array the stream returns.
        actionType_ = is.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        user_ = is.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        key_ = is.field(ID_KEY, NAME_KEY, key_, VARNAME_KEY);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        // Uses a lower-case first letter here, unlike NAME_ACTIONTYPE, which is used for XML.
        os.write("actionType", actionType_);
        os.write(NAME_USER, user_);
        os.write(NAME_KEY, key_, true);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        actionType_ = is.read("actionType", actionType_);
        user_ = is.read(NAME_USER, user_);
        key_ = is.read(NAME_KEY, key_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write("actionType", actionType_);
        dumper.write(NAME_USER, user_);
        dumper.write(NAME_KEY, key_, true);
    }

    @Override
    public CmdCode getCmdCode()
    {
        // KeyExchangeAck returns this same CC_KeyExchange code.
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        return "root";
    }
}
