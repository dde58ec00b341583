/*
 * Builds a request for a conference member's information, holding an action type that defaults to
 * GetConfUserInfo, a user and a conference id. It encodes and decodes these three fields to XML
 * and JSON and writes them in a dump, in the same order everywhere. The action type's key is
 * ActionType in XML but actionType in JSON and the dump.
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

public class GetConfMemberInfo extends ArgMsg
{
//////////////////////////////////////////////////////////////////////
    private static final long   serialVersionUID  = 5550710894857091028L;
    /**
     * Returned by getCmdCode for every instance.
     */
    public  static final CmdCode CMD_CODE = CmdCode.CC_GetMemberInfo;
    private static final String NAME_ACTIONTYPE    = "ActionType";// string 1 O
    private static final int    ID_ACTIONTYPE      = 1;
    private static final String VARNAME_ACTIONTYPE = null;

    private static final String NAME_USER    = "user";// string 1 O
    private static final int    ID_USER      = 2;
    private static final String VARNAME_USER = null;

    private static final String NAME_CONFID    = "confID";// string 1 O
    private static final int    ID_CONFID      = 3;
    private static final String VARNAME_CONFID = null;


    
    /**
     * Keeps GetConfUserInfo until setActionType or decoding replaces it, so a freshly built
     * request encodes that value.
     */
    private String  actionType_ = "GetConfUserInfo";  //1
    public String getActionType()
    { return actionType_; }
    public void setActionType( String actionType )
    { this.actionType_ = actionType; }
    
    private String  user_;  //1
    public String getUser()
    { return user_; }
    public void setUser( String user )
    { this.user_ = user; }
    
    private String  confID_;  //1
    public String getConfID()
    { return confID_; }
    public void setConfID( String confID )
    { this.confID_ = confID; }

////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        // Only these three fields are written, with no parent call; ids 1 to 3 go only to the XML
        // stream.
        os.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        os.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        os.field(ID_CONFID, NAME_CONFID, confID_, VARNAME_CONFID);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        this.actionType_ = is.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        this.user_ = is.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        this.confID_ = is.field(ID_CONFID, NAME_CONFID, confID_, VARNAME_CONFID);
    }

   
    @Override
    public void encodeOne(JsonOutStream os)
    {
        // Lowercase literal key instead of NAME_ACTIONTYPE; the JSON decodeOne and dumpOne use the
        // same literal, while XML keeps ActionType.
        os.write("actionType", actionType_);
        os.write(NAME_USER, user_);
        os.write(NAME_CONFID, confID_);
    }
    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        actionType_ = is.read("actionType", actionType_);
        user_ = is.read(NAME_USER, user_);
        confID_ = is.read(NAME_CONFID, confID_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write("actionType", actionType_);
        dumper.write(NAME_USER, user_);
        dumper.write(NAME_CONFID, confID_);
    }

//////////////////////////////////////////////////////////////////////
    public CmdCode getCmdCode() { return CMD_CODE; }
    /**
     * Root element name is the fixed string root.
     */
    @Override
    public String getRootName() { return "root"; }
} // end of getconfmemberinf
