/*
 * Holds the reply listing topic ids: the RootErrorMsg part followed by a collection of Record
 * entries, each holding a topic id string and an int update time, inside a "root" element.
 * Encoding, decoding and dumping pass from this message to each Record, whose two fields are child
 * elements of a "record" element. The outer methods call super first, so the base fields come
 * before the list, in the same order for encoding and decoding.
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
 * The ids of the topics. (CC_QueryTopicId)
 */
public class QueryTopicIdAck extends RootErrorMsg
{
    private static final long serialVersionUID = -318294482904238183L;

    public static final CmdCode CMD_CODE = CmdCode.CC_QueryTopicId;

    private static final int ID_LIST = 3;
    private static final String NAME_LIST = "list";
    private static final String VARNAME_LIST = null;
    /**
     * Entry elements are named record, the same string Record.getRootName returns; change both
     * together.
     */
    private static final String ELEMENTNAME_LIST = "record";

    /**
     * list_ is null until it is set or decoded, since no default collection is created.
     */
    private Collection<Record> list_;

    public Collection<Record> getList()
    {
        return list_;
    }

    public void setList(Collection<Record> value)
    {
        list_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        super.encodeOne(os);
        os.field(ID_LIST, NAME_LIST, list_, VARNAME_LIST, ELEMENTNAME_LIST, Record.class);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        super.decodeOne(is);
        list_ = is.field(ID_LIST, NAME_LIST, list_, VARNAME_LIST, ELEMENTNAME_LIST, Record.class);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        super.encodeOne(os);
        os.write(NAME_LIST, list_, Record.class);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        super.decodeOne(is);
        list_ = is.read(NAME_LIST, list_, Record.class);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        super.dumpOne(dumper);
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
     * A topic id and when it changed (seconds).
     */
    public static class Record extends BaseObj
    {
        private static final long serialVersionUID = 1462694306776911577L;

        private static final int ID_TOPICID = 1;
        private static final String NAME_TOPICID = "topicId";
        private static final String VARNAME_TOPICID = null;

        private static final int ID_UPDATETIME = 2;
        private static final String NAME_UPDATETIME = "updateTime";
        private static final String VARNAME_UPDATETIME = null;

        private String topicId_;
        /**
         * updateTime_ is an int count of seconds, unlike the long time of the bulletin headers. It
         * is 0 until set and uses the int codec overloads, so widening it to long means changing
         * the field, its accessors and all four codec and dump calls together.
         */
        private int updateTime_;

        public String getTopicId()
        {
            return topicId_;
        }

        public void setTopicId(String value)
        {
            topicId_ = value;
        }

        public int getUpdateTime()
        {
            return updateTime_;
        }

        public void setUpdateTime(int value)
        {
            updateTime_ = value;
        }

        @Override
        public void encodeOne(XmlOutputStream os)
        {
            os.field(ID_TOPICID, NAME_TOPICID, topicId_, VARNAME_TOPICID);
            os.field(ID_UPDATETIME, NAME_UPDATETIME, updateTime_, VARNAME_UPDATETIME);
        }

        @Override
        public void decodeOne(XmlInputStream is) throws XmlCodecException
        {
            topicId_ = is.field(ID_TOPICID, NAME_TOPICID, topicId_, VARNAME_TOPICID);
            // Each read receives the field's current value, and the reads follow the order of
            // encodeOne: topicId first, then updateTime.
            updateTime_ = is.field(ID_UPDATETIME, NAME_UPDATETIME, updateTime_, VARNAME_UPDATETIME);
        }

        @Override
        public void encodeOne(JsonOutStream os)
        {
            os.write(NAME_TOPICID, topicId_);
            os.write(NAME_UPDATETIME, updateTime_);
        }

        @Override
        public void decodeOne(JsonInStream is) throws JsonCodecException
        {
            topicId_ = is.read(NAME_TOPICID, topicId_);
            updateTime_ = is.read(NAME_UPDATETIME, updateTime_);
        }

        @Override
        public void dumpOne(Dumper dumper)
        {
            dumper.write(NAME_TOPICID, topicId_);
            dumper.write(NAME_UPDATETIME, updateTime_);
        }

        @Override
        public String getRootName()
        {
            return "record";
        }
    }
}
