/*
 * Carries a request for recent sessions as four fields (action type, user, a millisecond time and
 * a count) and converts it to and from XML and JSON through stream objects the caller supplies.
 * All encoders, decoders and the dump visit the fields in the same order, ids 1 to 4. Each decoder
 * passes a field's current value into the stream and stores whatever the stream returns. The
 * action type starts as the class's own name, and getCmdCode reports the matching fixed command
 * code.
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

public class QueryRecentSessions extends ArgMsg
{
    private static final long serialVersionUID = 6590281525275585013L;
    /**
     * The XML tag is "ActionType" with a capital A, while the JSON and dump methods use the
     * literal "actionType", so this key's spelling depends on the format.
     */
    private static final String NAME_ACTIONTYPE = "ActionType";
    private static final int ID_ACTIONTYPE = 1;
    private static final String VARNAME_ACTIONTYPE = null;
    /**
     * Preset so that a message encoded without calling setActionType still carries the command
     * name.
     */
    private String actionType_ = "QueryRecentSessions";
    
    private static final String NAME_USER = "user";
    private static final int ID_USER = 2;
    private static final String VARNAME_USER = null;
    private String user_;
    
    private static final String NAME_MILLTIME = "milltime";
    private static final int ID_MILLTIME = 3;
    private static final String VARNAME_MILLTIME = null;
    /**
     * As a long field it stays 0 until set or decoded, and the same holds for count_.
     */
    private long milltime_;
    
    private static final String NAME_COUNT = "count";
    private static final int ID_COUNT = 4;
    private static final String VARNAME_COUNT = null;
    private long count_;
    
    public static final CmdCode CMD_CODE = CmdCode.CC_QueryRecentSessions;
    
    public QueryRecentSessions()
    {
        
    }
    
    /**
     * @return the value of actionType
     */
    public String getActionType()
    {
        return actionType_;
    }
    /**
     * @param actionType_ the value of actionType to set
     */
    public void setActionType(String actionType_)
    {
        this.actionType_ = actionType_;
    }
    /**
     * @return the value of user
     */
    public String getUser()
    {
        return user_;
    }
    /**
     * @param user_ the value of user to set
     */
    public void setUser(String user_)
    {
        this.user_ = user_;
    }
    /**
     * @return the value of milltime
     */
    public long getMilltime()
    {
        return milltime_;
    }
    /**
     * @param milltime_ the value of milltime to set
     */
    public void setMilltime(long milltime_)
    {
        this.milltime_ = milltime_;
    }
    /**
     * @return the value of count
     */
    public long getCount()
    {
        return count_;
    }
    /**
     * @param count_ the value of count to set
     */
    public void setCount(long count_)
    {
        this.count_ = count_;
    }

    @Override
    public void encodeOne(XmlOutputStream xos)
    {
        // Each XML field is written with its numeric id and tag name, and the null VARNAME
        // constants are passed through unchanged.
        xos.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        xos.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        xos.field(ID_MILLTIME, NAME_MILLTIME, milltime_, VARNAME_MILLTIME);
        xos.field(ID_COUNT, NAME_COUNT, count_, VARNAME_COUNT);
    }

    @Override
    public void decodeOne(XmlInputStream xis) throws XmlCodecException
    {
        // The field's current value goes in beside the id and name, and the returned value
        // replaces it.
        actionType_ = xis.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        user_ = xis.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        milltime_ = xis.field(ID_MILLTIME, NAME_MILLTIME, milltime_, VARNAME_MILLTIME);
        count_ = xis.field(ID_COUNT, NAME_COUNT, count_, VARNAME_COUNT);
    }

    @Override
    public void encodeOne(JsonOutStream xos)
    {
        // The JSON keys are the tag-name constants except for the action type, which uses the
        // lowercase literal instead of NAME_ACTIONTYPE.
        xos.write("actionType", actionType_);
        xos.write(NAME_USER, user_);
        xos.write(NAME_MILLTIME, milltime_);
        xos.write(NAME_COUNT, count_);
    }

    @Override
    public void decodeOne(JsonInStream xis) throws JsonCodecException
    {
        actionType_ = xis.read("actionType", actionType_);
        user_ = xis.read(NAME_USER, user_);
        milltime_ = xis.read(NAME_MILLTIME, milltime_);
        count_ = xis.read(NAME_COUNT, count_);
    }
    
    @Override
    public void dumpOne(Dumper d)
    {
        // The dump uses the same keys as the JSON encoder.
        d.write("actionType", actionType_);
        d.write(NAME_USER, user_);
        d.write(NAME_MILLTIME, milltime_);
        d.write(NAME_COUNT, count_);
    }

    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        return "root";
    }

}
