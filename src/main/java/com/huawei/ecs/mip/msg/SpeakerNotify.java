package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.BaseObj;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.NotifyMsg;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

import java.util.List;

/**
 * Who is speaking in a conference. (CC_SpeakerNotify)
 */
public class SpeakerNotify extends NotifyMsg
{
    private static final long serialVersionUID = 3611848590377620669L;

    public static final CmdCode CMD_CODE = CmdCode.CC_SpeakerNotify;

    private static final int ID_CONFID = 1;
    private static final String NAME_CONFID = "confID";
    private static final String VARNAME_CONFID = null;

    private static final int ID_MEMBERS = 2;
    private static final String NAME_MEMBERS = "members";
    private static final String VARNAME_MEMBERS = null;
    private static final String ELEMENTNAME_MEMBERS = "member";

    private String confID_;
    private List<Member> members_;

    public String getConfID()
    {
        return confID_;
    }

    public void setConfID(String value)
    {
        confID_ = value;
    }

    public List<Member> getMembers()
    {
        return members_;
    }

    public void setMembers(List<Member> value)
    {
        members_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        os.field(ID_CONFID, NAME_CONFID, confID_, VARNAME_CONFID);
        os.field(ID_MEMBERS, NAME_MEMBERS, members_, VARNAME_MEMBERS, ELEMENTNAME_MEMBERS, Member.class);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        confID_ = is.field(ID_CONFID, NAME_CONFID, confID_, VARNAME_CONFID);
        members_ = is.field(ID_MEMBERS, NAME_MEMBERS, members_, VARNAME_MEMBERS, ELEMENTNAME_MEMBERS, Member.class);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        os.write(NAME_CONFID, confID_);
        os.write(NAME_MEMBERS, members_, Member.class);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        confID_ = is.read(NAME_CONFID, confID_);
        members_ = is.read(NAME_MEMBERS, members_, Member.class);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write(NAME_CONFID, confID_);
        dumper.write(NAME_MEMBERS, members_);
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
     * A speaking attendee.
     */
    public static class Member extends BaseObj
    {
        private static final long serialVersionUID = 1124219871340229695L;

        private static final int ID_NUMBER = 1;
        private static final String NAME_NUMBER = "number";
        private static final String VARNAME_NUMBER = null;

        private static final int ID_CEE = 2;
        private static final String NAME_CEE = "cee";
        private static final String VARNAME_CEE = null;

        private static final int ID_ACCOUNT = 3;
        private static final String NAME_ACCOUNT = "account";
        private static final String VARNAME_ACCOUNT = null;

        private String number_;
        private String cee_;
        private String account_;

        public String getNumber()
        {
            return number_;
        }

        public void setNumber(String value)
        {
            number_ = value;
        }

        public String getCee()
        {
            return cee_;
        }

        public void setCee(String value)
        {
            cee_ = value;
        }

        public String getAccount()
        {
            return account_;
        }

        public void setAccount(String value)
        {
            account_ = value;
        }

        @Override
        public void encodeOne(XmlOutputStream os)
        {
            os.field(ID_NUMBER, NAME_NUMBER, number_, VARNAME_NUMBER);
            os.field(ID_CEE, NAME_CEE, cee_, VARNAME_CEE);
            os.field(ID_ACCOUNT, NAME_ACCOUNT, account_, VARNAME_ACCOUNT);
        }

        @Override
        public void decodeOne(XmlInputStream is) throws XmlCodecException
        {
            number_ = is.field(ID_NUMBER, NAME_NUMBER, number_, VARNAME_NUMBER);
            cee_ = is.field(ID_CEE, NAME_CEE, cee_, VARNAME_CEE);
            account_ = is.field(ID_ACCOUNT, NAME_ACCOUNT, account_, VARNAME_ACCOUNT);
        }

        @Override
        public void encodeOne(JsonOutStream os)
        {
            os.write(NAME_NUMBER, number_);
            os.write(NAME_CEE, cee_);
            os.write(NAME_ACCOUNT, account_);
        }

        @Override
        public void decodeOne(JsonInStream is) throws JsonCodecException
        {
            number_ = is.read(NAME_NUMBER, number_);
            cee_ = is.read(NAME_CEE, cee_);
            account_ = is.read(NAME_ACCOUNT, account_);
        }

        @Override
        public void dumpOne(Dumper dumper)
        {
            dumper.write(NAME_NUMBER, number_);
            dumper.write(NAME_CEE, cee_);
            dumper.write(NAME_ACCOUNT, account_);
        }

        @Override
        public String getRootName()
        {
            return "member";
        }
    }
}
