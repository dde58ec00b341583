/*
 * Holds the reply to CC_QueryCirclePeopleNumber: an error part handled by RootErrorMsg plus three
 * integers, which are the user count, the user's rank and how many users they surpass. Every
 * encode, decode and dump method first delegates to the superclass. It then handles the three
 * integers in the fixed order number, ranking, surpass. XML output tags each integer with a
 * numeric id and a name, while JSON and the dump use only the name.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.RootErrorMsg;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

/**
 * The number of users, the user's ranking and how many users the user surpasses. (CC_QueryCirclePeopleNumber)
 */
public class QueryCirclePeopleNumberAck extends RootErrorMsg
{
    private static final long serialVersionUID = -4498206011895533804L;

    public static final CmdCode CMD_CODE = CmdCode.CC_QueryCirclePeopleNumber;

    /**
     * The field ids declared here start at 3 and rise by one per field; none of this class's own
     * fields uses id 1 or 2.
     */
    private static final int ID_PEOPLENUMBER = 3;
    private static final String NAME_PEOPLENUMBER = "peopleNumber";
    private static final String VARNAME_PEOPLENUMBER = null;

    private static final int ID_PEOPLERANKING = 4;
    private static final String NAME_PEOPLERANKING = "peopleRanking";
    private static final String VARNAME_PEOPLERANKING = null;

    private static final int ID_PEOPLESURPASS = 5;
    private static final String NAME_PEOPLESURPASS = "peopleSurpass";
    private static final String VARNAME_PEOPLESURPASS = null;

    /**
     * Primitive ints read as 0 until they are set or decoded, and none of the setters checks sign
     * or range.
     */
    private int peopleNumber_;
    private int peopleRanking_;
    private int peopleSurpass_;

    public int getPeopleNumber()
    {
        return peopleNumber_;
    }

    public void setPeopleNumber(int value)
    {
        peopleNumber_ = value;
    }

    public int getPeopleRanking()
    {
        return peopleRanking_;
    }

    public void setPeopleRanking(int value)
    {
        peopleRanking_ = value;
    }

    public int getPeopleSurpass()
    {
        return peopleSurpass_;
    }

    public void setPeopleSurpass(int value)
    {
        peopleSurpass_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        // The superclass writes its fields before these three, so the error part comes first in
        // the XML, and decodeOne reads in that same order.
        super.encodeOne(os);
        os.field(ID_PEOPLENUMBER, NAME_PEOPLENUMBER, peopleNumber_, VARNAME_PEOPLENUMBER);
        os.field(ID_PEOPLERANKING, NAME_PEOPLERANKING, peopleRanking_, VARNAME_PEOPLERANKING);
        os.field(ID_PEOPLESURPASS, NAME_PEOPLESURPASS, peopleSurpass_, VARNAME_PEOPLESURPASS);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        super.decodeOne(is);
        peopleNumber_ = is.field(ID_PEOPLENUMBER, NAME_PEOPLENUMBER, peopleNumber_, VARNAME_PEOPLENUMBER);
        peopleRanking_ = is.field(ID_PEOPLERANKING, NAME_PEOPLERANKING, peopleRanking_, VARNAME_PEOPLERANKING);
        peopleSurpass_ = is.field(ID_PEOPLESURPASS, NAME_PEOPLESURPASS, peopleSurpass_, VARNAME_PEOPLESURPASS);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        super.encodeOne(os);
        // JSON keys are the NAME_ constants only; the ids used on the XML path play no part here.
        os.write(NAME_PEOPLENUMBER, peopleNumber_);
        os.write(NAME_PEOPLERANKING, peopleRanking_);
        os.write(NAME_PEOPLESURPASS, peopleSurpass_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        super.decodeOne(is);
        peopleNumber_ = is.read(NAME_PEOPLENUMBER, peopleNumber_);
        peopleRanking_ = is.read(NAME_PEOPLERANKING, peopleRanking_);
        peopleSurpass_ = is.read(NAME_PEOPLESURPASS, peopleSurpass_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        super.dumpOne(dumper);
        dumper.write(NAME_PEOPLENUMBER, peopleNumber_);
        dumper.write(NAME_PEOPLERANKING, peopleRanking_);
        dumper.write(NAME_PEOPLESURPASS, peopleSurpass_);
    }

    @Override
    public CmdCode getCmdCode()
    {
        // This is the same code that the request class QueryCirclePeopleNumber returns.
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        return "root";
    }
}
