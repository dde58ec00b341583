/*
 * Reply to PubCircleComment that writes whatever RootErrorMsg encodes, followed by one commentId
 * string. Every format method calls the parent first and then handles commentId. The parent part
 * therefore comes before commentId both when writing and when reading, and all five methods follow
 * that order.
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
 * The id the server gave the comment. (CC_PubCircleComment)
 */
public class PubCircleCommentAck extends RootErrorMsg
{
    private static final long serialVersionUID = 821532610503115360L;

    public static final CmdCode CMD_CODE = CmdCode.CC_PubCircleComment;

    /**
     * The key "commentId" differs from the request's "commentGUID", so the client's id and this id
     * travel under different names.
     */
    private static final int ID_COMMENTID = 3;
    private static final String NAME_COMMENTID = "commentId";
    private static final String VARNAME_COMMENTID = null;

    private String commentId_;

    public String getCommentId()
    {
        return commentId_;
    }

    public void setCommentId(String value)
    {
        commentId_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        super.encodeOne(os);
        os.field(ID_COMMENTID, NAME_COMMENTID, commentId_, VARNAME_COMMENTID);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        super.decodeOne(is);
        // Read after the parent's fields, matching the order encodeOne writes.
        commentId_ = is.field(ID_COMMENTID, NAME_COMMENTID, commentId_, VARNAME_COMMENTID);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        super.encodeOne(os);
        os.write(NAME_COMMENTID, commentId_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        super.decodeOne(is);
        // Left null until a decode or a setter fills it.
        commentId_ = is.read(NAME_COMMENTID, commentId_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        super.dumpOne(dumper);
        dumper.write(NAME_COMMENTID, commentId_);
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
