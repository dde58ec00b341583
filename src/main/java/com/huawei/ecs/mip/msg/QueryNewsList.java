/*
 * Builds the request for bulletin headers: a user string, an int count and a long timestamp, each
 * a child element of a "root" element. All three go through XML, JSON and dump in the same order
 * and under the same names. QueryNewsListAck returns the headers under the same command code.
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
 * Asks for at most count bulletins newer than timestamp. (CC_QueryNewsList)
 */
public class QueryNewsList extends ArgMsg
{
    private static final long serialVersionUID = -3649564068877284446L;

    public static final CmdCode CMD_CODE = CmdCode.CC_QueryNewsList;

    private static final int ID_USER = 1;
    private static final String NAME_USER = "user";
    private static final String VARNAME_USER = null;

    private static final int ID_COUNT = 2;
    private static final String NAME_COUNT = "count";
    private static final String VARNAME_COUNT = null;

    private static final int ID_TIMESTAMP = 3;
    private static final String NAME_TIMESTAMP = "timestamp";
    private static final String VARNAME_TIMESTAMP = null;

    private String user_;
    /**
     * count_ and timestamp_ are primitives, so a new request holds count 0 and timestamp 0 until
     * they are set, and the encoders always receive numbers, never null.
     */
    private int count_;
    /**
     * timestamp_ is a long, the same type as QueryNewsListAck.Record's time, so the value from a
     * header's getTime can be passed to setTimestamp without conversion.
     */
    private long timestamp_;

    public String getUser()
    {
        return user_;
    }

    public void setUser(String value)
    {
        user_ = value;
    }

    public int getCount()
    {
        return count_;
    }

    public void setCount(int value)
    {
        count_ = value;
    }

    public long getTimestamp()
    {
        return timestamp_;
    }

    public void setTimestamp(long value)
    {
        timestamp_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        os.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        os.field(ID_COUNT, NAME_COUNT, count_, VARNAME_COUNT);
        // The encoders are called with an int and a long here, and the reads in decodeOne return
        // those same types. Changing a field's type means changing its encode and decode calls
        // together.
        os.field(ID_TIMESTAMP, NAME_TIMESTAMP, timestamp_, VARNAME_TIMESTAMP);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        user_ = is.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        count_ = is.field(ID_COUNT, NAME_COUNT, count_, VARNAME_COUNT);
        timestamp_ = is.field(ID_TIMESTAMP, NAME_TIMESTAMP, timestamp_, VARNAME_TIMESTAMP);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        os.write(NAME_USER, user_);
        os.write(NAME_COUNT, count_);
        os.write(NAME_TIMESTAMP, timestamp_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        user_ = is.read(NAME_USER, user_);
        count_ = is.read(NAME_COUNT, count_);
        timestamp_ = is.read(NAME_TIMESTAMP, timestamp_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write(NAME_USER, user_);
        dumper.write(NAME_COUNT, count_);
        dumper.write(NAME_TIMESTAMP, timestamp_);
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
