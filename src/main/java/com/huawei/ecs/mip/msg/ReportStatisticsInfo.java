/*
 * Builds the CC_ReportStatisticsInfo request from an action type preset to ReportStatisticsInfo, a
 * user, and two string collections of click and capability events. XML encoding uses the NAME_
 * constants with ids 1 to 4 and writes each collection item as an element named id. JSON encoding
 * and the dumper use their own literal keys instead. As a result the action type key differs by
 * format: ActionType in XML, and actionType in JSON and the dump. No superclass codec is called.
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

import java.util.Collection;

/**
 * Uploads a batch of usage statistics events (CC_ReportStatisticsInfo)
 */
public class ReportStatisticsInfo extends ArgMsg
{
    private static final long serialVersionUID = 1L;

    public static final CmdCode CMD_CODE = CmdCode.CC_ReportStatisticsInfo;

    private static final int ID_ACTIONTYPE = 1;
    private static final String NAME_ACTIONTYPE = "ActionType";
    private static final String VARNAME_ACTIONTYPE = null;

    private static final int ID_USER = 2;
    private static final String NAME_USER = "user";
    private static final String VARNAME_USER = null;

    private static final int ID_CLICKEVENTS = 3;
    private static final String NAME_CLICKEVENTS = "clickEvents";
    private static final String VARNAME_CLICKEVENTS = null;
    /**
     * Both collections use id as the XML item element, so a clickEvents list of two strings gives
     * two id elements under clickEvents.
     */
    private static final String ELEMENTNAME_CLICKEVENTS = "id";

    private static final int ID_CAPABILITYEVENTS = 4;
    private static final String NAME_CAPABILITYEVENTS = "capabilityEvents";
    private static final String VARNAME_CAPABILITYEVENTS = null;
    private static final String ELEMENTNAME_CAPABILITYEVENTS = "id";

    /**
     * Preset, so a new message carries ReportStatisticsInfo without any setter call. A decode
     * overwrites it with what the stream returns.
     */
    private String actionType_ = "ReportStatisticsInfo";
    private String user_;
    /**
     * Both collections are null until set or decoded. The getters and setters share the reference
     * without copying.
     */
    private Collection<String> clickEvents_;
    private Collection<String> capabilityEvents_;

    public String getActionType()
    {
        return actionType_;
    }

    public void setActionType(String value)
    {
        actionType_ = value;
    }

    public String getUser()
    {
        return user_;
    }

    public void setUser(String value)
    {
        user_ = value;
    }

    public Collection<String> getClickEvents()
    {
        return clickEvents_;
    }

    public void setClickEvents(Collection<String> value)
    {
        clickEvents_ = value;
    }

    public Collection<String> getCapabilityEvents()
    {
        return capabilityEvents_;
    }

    public void setCapabilityEvents(Collection<String> value)
    {
        capabilityEvents_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        // The XML key comes from NAME_ACTIONTYPE, which is the capitalised ActionType.
        os.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        os.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        os.field(ID_CLICKEVENTS, NAME_CLICKEVENTS, clickEvents_, VARNAME_CLICKEVENTS, ELEMENTNAME_CLICKEVENTS, String.class);
        os.field(ID_CAPABILITYEVENTS, NAME_CAPABILITYEVENTS, capabilityEvents_, VARNAME_CAPABILITYEVENTS, ELEMENTNAME_CAPABILITYEVENTS, String.class);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        actionType_ = is.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        user_ = is.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        clickEvents_ = is.field(ID_CLICKEVENTS, NAME_CLICKEVENTS, clickEvents_, VARNAME_CLICKEVENTS, ELEMENTNAME_CLICKEVENTS, String.class);
        capabilityEvents_ = is.field(ID_CAPABILITYEVENTS, NAME_CAPABILITYEVENTS, capabilityEvents_, VARNAME_CAPABILITYEVENTS, ELEMENTNAME_CAPABILITYEVENTS, String.class);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        // JSON uses literal keys, not the NAME_ constants. Here the action type key is lower-case,
        // unlike the XML name, while the other three keys equal their constants. Renaming a
        // constant changes only the XML key.
        os.write("actionType", actionType_);
        os.write("user", user_);
        os.write("clickEvents", clickEvents_, String.class);
        os.write("capabilityEvents", capabilityEvents_, String.class);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        // Reads the same literal keys that encodeOne(JsonOutStream) writes, so the two JSON
        // methods stay in step even though the XML key is ActionType.
        actionType_ = is.read("actionType", actionType_);
        user_ = is.read("user", user_);
        clickEvents_ = is.read("clickEvents", clickEvents_, String.class);
        capabilityEvents_ = is.read("capabilityEvents", capabilityEvents_, String.class);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        // The dump labels follow the JSON literals, not the XML names.
        dumper.write("actionType", actionType_);
        dumper.write("user", user_);
        dumper.write("clickEvents", clickEvents_);
        dumper.write("capabilityEvents", capabilityEvents_);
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
