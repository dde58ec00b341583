/*
 * Request under CC_DeleteGroupFile naming a group and an id within it, encoded as two XML fields,
 * two JSON members or two Dumper entries. The groupId and id pair is written and read in the same
 * order on every path. A new field needs an entry in all five codec methods and the next id, 3.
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
 * Deletes a file of a group. (CC_DeleteGroupFile)
 */
public class DeleteGroupFile extends ArgMsg
{
    private static final long serialVersionUID = 2470969175111612047L;

    public static final CmdCode CMD_CODE = CmdCode.CC_DeleteGroupFile;

    private static final int ID_GROUPID = 1;
    private static final String NAME_GROUPID = "groupId";
    private static final String VARNAME_GROUPID = null;

    /**
     * "id" is separate from groupId; ids 1 and 2 must stay unique within this message.
     */
    private static final int ID_ID = 2;
    private static final String NAME_ID = "id";
    private static final String VARNAME_ID = null;

    private String groupId_;
    private String id_;

    public String getGroupId()
    {
        return groupId_;
    }

    public void setGroupId(String value)
    {
        groupId_ = value;
    }

    public String getId()
    {
        return id_;
    }

    public void setId(String value)
    {
        id_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        os.field(ID_GROUPID, NAME_GROUPID, groupId_, VARNAME_GROUPID);
        os.field(ID_ID, NAME_ID, id_, VARNAME_ID);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        // Each read passes in the field's current value and stores the returned one, and reads
        // follow the same order as encodeOne.
        groupId_ = is.field(ID_GROUPID, NAME_GROUPID, groupId_, VARNAME_GROUPID);
        id_ = is.field(ID_ID, NAME_ID, id_, VARNAME_ID);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        os.write(NAME_GROUPID, groupId_);
        os.write(NAME_ID, id_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        groupId_ = is.read(NAME_GROUPID, groupId_);
        id_ = is.read(NAME_ID, id_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        // The dump repeats the JSON names and order, without the numeric ids.
        dumper.write(NAME_GROUPID, groupId_);
        dumper.write(NAME_ID, id_);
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
