/*
 * Request for CC_HidCircleState carrying a user string and a list of Record entries, each pairing
 * a target id with a hid flag. The outer encoders write user and then list, passing Record.class
 * so each item is handled as the nested type, and the decoders read them back in that order. In
 * XML each item is named 'record', matching the root name Record returns.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseObj;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

import java.util.List;

/**
 * Hides (or shows) the topics of contacts. (CC_HidCircleState)
 */
public class HidCircleState extends ArgMsg
{
    private static final long serialVersionUID = 2351092326467571814L;

    public static final CmdCode CMD_CODE = CmdCode.CC_HidCircleState;

    private static final int ID_USER = 1;
    private static final String NAME_USER = "user";
    private static final String VARNAME_USER = null;

    private static final int ID_LIST = 2;
    private static final String NAME_LIST = "list";
    private static final String VARNAME_LIST = null;
    /**
     * Item element name inside 'list'; only the XML calls use it.
     */
    private static final String ELEMENTNAME_LIST = "record";

    private String user_;
    /**
     * Null unless setList or a decode assigns it; the setter keeps the caller's list reference, so
     * later changes to that list show up in the message.
     */
    private List<Record> list_;

    public String getUser()
    {
        return user_;
    }

    public void setUser(String value)
    {
        user_ = value;
    }

    public List<Record> getList()
    {
        return list_;
    }

    public void setList(List<Record> value)
    {
        list_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        os.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        // Record.class goes with the list so the stream has the item type for every element.
        os.field(ID_LIST, NAME_LIST, list_, VARNAME_LIST, ELEMENTNAME_LIST, Record.class);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        user_ = is.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        list_ = is.field(ID_LIST, NAME_LIST, list_, VARNAME_LIST, ELEMENTNAME_LIST, Record.class);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        os.write(NAME_USER, user_);
        os.write(NAME_LIST, list_, Record.class);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        user_ = is.read(NAME_USER, user_);
        list_ = is.read(NAME_LIST, list_, Record.class);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write(NAME_USER, user_);
        // The dump call gets no item class, unlike the four codec calls.
        dumper.write(NAME_LIST, list_);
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

    /**
     * Whether the topics of a contact are hidden.
     */
    public static class Record extends BaseObj
    {
        private static final long serialVersionUID = 1462694306776911577L;

        private static final int ID_TARGETID = 1;
        private static final String NAME_TARGETID = "targetId";
        private static final String VARNAME_TARGETID = null;

        private static final int ID_HID = 2;
        private static final String NAME_HID = "hid";
        private static final String VARNAME_HID = null;

        /**
         * Identifies the contact the hid flag applies to; null until set.
         */
        private String targetId_;
        /**
         * A boolean, so a Record never given setHid reports false and is encoded with hid false.
         */
        private boolean hid_;

        public String getTargetId()
        {
            return targetId_;
        }

        public void setTargetId(String value)
        {
            targetId_ = value;
        }

        public boolean isHid()
        {
            return hid_;
        }

        public void setHid(boolean value)
        {
            hid_ = value;
        }

        @Override
        public void encodeOne(XmlOutputStream os)
        {
            os.field(ID_TARGETID, NAME_TARGETID, targetId_, VARNAME_TARGETID);
            // hid goes in as a child field in XML, not an attribute; both Record fields are
            // numbered 1 and 2 independently of the outer class's ids.
            os.field(ID_HID, NAME_HID, hid_, VARNAME_HID);
        }

        @Override
        public void decodeOne(XmlInputStream is) throws XmlCodecException
        {
            targetId_ = is.field(ID_TARGETID, NAME_TARGETID, targetId_, VARNAME_TARGETID);
            hid_ = is.field(ID_HID, NAME_HID, hid_, VARNAME_HID);
        }

        @Override
        public void encodeOne(JsonOutStream os)
        {
            os.write(NAME_TARGETID, targetId_);
            os.write(NAME_HID, hid_);
        }

        @Override
        public void decodeOne(JsonInStream is) throws JsonCodecException
        {
            targetId_ = is.read(NAME_TARGETID, targetId_);
            // Same key order as encodeOne for JSON: targetId, then hid.
            hid_ = is.read(NAME_HID, hid_);
        }

        @Override
        public void dumpOne(Dumper dumper)
        {
            dumper.write(NAME_TARGETID, targetId_);
            dumper.write(NAME_HID, hid_);
        }

        @Override
        public String getRootName()
        {
            // 'record' equals ELEMENTNAME_LIST in HidCircleState, so each list item and a
            // standalone Record share the element name.
            return "record";
        }
    }
}
