/*
 * Holds the reply to CC_SetForwardNumber: the error data from RootErrorMsg plus a list of Result
 * entries, each with a status and a value. Every codec method first lets RootErrorMsg handle its
 * part and then codes results, so in each form the inherited content comes before the list. Result
 * follows the same pattern for its two ints.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.BaseObj;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.RootErrorMsg;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

import java.util.Collection;

/**
 * The outcome of each rule. (CC_SetForwardNumber)
 */
public class SetCallforwardPolicyAck extends RootErrorMsg
{
    private static final long serialVersionUID = 1555244049830440847L;

    public static final CmdCode CMD_CODE = CmdCode.CC_SetForwardNumber;

    private static final int ID_RESULTS = 3;
    private static final String NAME_RESULTS = "results";
    private static final String VARNAME_RESULTS = null;
    private static final String ELEMENTNAME_RESULTS = "result";

    /**
     * Null until set or decoded; the setter stores the given collection itself rather than a copy.
     */
    private Collection<Result> results_;

    public Collection<Result> getResults()
    {
        return results_;
    }

    public void setResults(Collection<Result> value)
    {
        results_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        // The superclass part is written first and decodeOne reads it first; moving either call
        // alone would put the two methods out of step.
        super.encodeOne(os);
        os.field(ID_RESULTS, NAME_RESULTS, results_, VARNAME_RESULTS, ELEMENTNAME_RESULTS, Result.class);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        super.decodeOne(is);
        // Replaces results_ with whatever collection the reader returns for the results wrapper
        // and result elements.
        results_ = is.field(ID_RESULTS, NAME_RESULTS, results_, VARNAME_RESULTS, ELEMENTNAME_RESULTS, Result.class);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        super.encodeOne(os);
        // Result.class travels with the list because the Collection's element type is erased at
        // run time.
        os.write(NAME_RESULTS, results_, Result.class);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        super.decodeOne(is);
        results_ = is.read(NAME_RESULTS, results_, Result.class);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        super.dumpOne(dumper);
        dumper.write(NAME_RESULTS, results_);
    }

    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        // Same root name as the request, so the request and reply share the root element name.
        return "root";
    }

    /**
     * The outcome for one rule: its status and value 1 when it was set.
     */
    public static class Result extends BaseObj
    {
        private static final long serialVersionUID = -3872763146605977205L;

        private static final int ID_STATUS = 1;
        private static final String NAME_STATUS = "status";
        private static final String VARNAME_STATUS = null;

        private static final int ID_VALUE = 2;
        private static final String NAME_VALUE = "value";
        private static final String VARNAME_VALUE = null;

        /**
         * Both start at 0 and pass through as plain ints; the class comment's 1 for a set rule is
         * not checked here.
         */
        private int status_;
        private int value_;

        public int getStatus()
        {
            return status_;
        }

        public void setStatus(int value)
        {
            status_ = value;
        }

        public int getValue()
        {
            return value_;
        }

        public void setValue(int value)
        {
            value_ = value;
        }

        @Override
        public void encodeOne(XmlOutputStream os)
        {
            os.field(ID_STATUS, NAME_STATUS, status_, VARNAME_STATUS);
            os.field(ID_VALUE, NAME_VALUE, value_, VARNAME_VALUE);
        }

        @Override
        public void decodeOne(XmlInputStream is) throws XmlCodecException
        {
            status_ = is.field(ID_STATUS, NAME_STATUS, status_, VARNAME_STATUS);
            value_ = is.field(ID_VALUE, NAME_VALUE, value_, VARNAME_VALUE);
        }

        @Override
        public void encodeOne(JsonOutStream os)
        {
            os.write(NAME_STATUS, status_);
            os.write(NAME_VALUE, value_);
        }

        @Override
        public void decodeOne(JsonInStream is) throws JsonCodecException
        {
            status_ = is.read(NAME_STATUS, status_);
            value_ = is.read(NAME_VALUE, value_);
        }

        @Override
        public void dumpOne(Dumper dumper)
        {
            dumper.write(NAME_STATUS, status_);
            dumper.write(NAME_VALUE, value_);
        }

        @Override
        public String getRootName()
        {
            // Matches the element name result that the outer class gives for the list.
            return "result";
        }
    }
}
