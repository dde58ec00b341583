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
 * Invites contacts to the work circle, or answers their invitations. (CC_SetCircleRelation)
 */
public class SetCircleRelation extends ArgMsg
{
    private static final long serialVersionUID = -1617739633792606301L;

    public static final CmdCode CMD_CODE = CmdCode.CC_SetCircleRelation;

    private static final int ID_USER = 1;
    private static final String NAME_USER = "user";
    private static final String VARNAME_USER = null;

    private static final int ID_FIRSTUSE = 2;
    private static final String NAME_FIRSTUSE = "firstUse";
    private static final String VARNAME_FIRSTUSE = null;

    private static final int ID_LIST = 3;
    private static final String NAME_LIST = "list";
    private static final String VARNAME_LIST = null;
    private static final String ELEMENTNAME_LIST = "record";

    private String user_;
    private int firstUse_;
    private List<Record> list_;

    public String getUser()
    {
        return user_;
    }

    public void setUser(String value)
    {
        user_ = value;
    }

    public int getFirstUse()
    {
        return firstUse_;
    }

    public void setFirstUse(int value)
    {
        firstUse_ = value;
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
        os.field(ID_FIRSTUSE, NAME_FIRSTUSE, firstUse_, VARNAME_FIRSTUSE);
        os.field(ID_LIST, NAME_LIST, list_, VARNAME_LIST, ELEMENTNAME_LIST, Record.class);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        user_ = is.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        firstUse_ = is.field(ID_FIRSTUSE, NAME_FIRSTUSE, firstUse_, VARNAME_FIRSTUSE);
        list_ = is.field(ID_LIST, NAME_LIST, list_, VARNAME_LIST, ELEMENTNAME_LIST, Record.class);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        os.write(NAME_USER, user_);
        os.write(NAME_FIRSTUSE, firstUse_);
        os.write(NAME_LIST, list_, Record.class);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        user_ = is.read(NAME_USER, user_);
        firstUse_ = is.read(NAME_FIRSTUSE, firstUse_);
        list_ = is.read(NAME_LIST, list_, Record.class);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write(NAME_USER, user_);
        dumper.write(NAME_FIRSTUSE, firstUse_);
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
     * An invitation to a contact and what is done with it (optType).
     */
    public static class Record extends BaseObj
    {
        private static final long serialVersionUID = 1462694306776911577L;

        private static final int ID_TARGETID = 1;
        private static final String NAME_TARGETID = "targetId";
        private static final String VARNAME_TARGETID = null;

        private static final int ID_OPTTYPE = 2;
        private static final String NAME_OPTTYPE = "optType";
        private static final String VARNAME_OPTTYPE = null;

        private String targetId_;
        private int optType_;

        public String getTargetId()
        {
            return targetId_;
        }

        public void setTargetId(String value)
        {
            targetId_ = value;
        }

        public int getOptType()
        {
            return optType_;
        }

        public void setOptType(int value)
        {
            optType_ = value;
        }

        @Override
        public void encodeOne(XmlOutputStream os)
        {
            os.field(ID_TARGETID, NAME_TARGETID, targetId_, VARNAME_TARGETID);
            os.field(ID_OPTTYPE, NAME_OPTTYPE, optType_, VARNAME_OPTTYPE);
        }

        @Override
        public void decodeOne(XmlInputStream is) throws XmlCodecException
        {
            targetId_ = is.field(ID_TARGETID, NAME_TARGETID, targetId_, VARNAME_TARGETID);
            optType_ = is.field(ID_OPTTYPE, NAME_OPTTYPE, optType_, VARNAME_OPTTYPE);
        }

        @Override
        public void encodeOne(JsonOutStream os)
        {
            os.write(NAME_TARGETID, targetId_);
            os.write(NAME_OPTTYPE, optType_);
        }

        @Override
        public void decodeOne(JsonInStream is) throws JsonCodecException
        {
            targetId_ = is.read(NAME_TARGETID, targetId_);
            optType_ = is.read(NAME_OPTTYPE, optType_);
        }

        @Override
        public void dumpOne(Dumper dumper)
        {
            dumper.write(NAME_TARGETID, targetId_);
            dumper.write(NAME_OPTTYPE, optType_);
        }

        @Override
        public String getRootName()
        {
            return "record";
        }
    }
}
