package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.NotifyMsg;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

import java.util.Collection;

/**
 * The messages that arrived while the user was offline. (CC_UnreadMessagesNotify)
 */
public class UnreadMessagesNotify extends NotifyMsg
{
    private static final long serialVersionUID = 2923194759389087720L;

    public static final CmdCode CMD_CODE = CmdCode.CC_UnreadMessagesNotify;

    private static final int ID_MESSAGES = 1;
    private static final String NAME_MESSAGES = "messages";
    private static final String VARNAME_MESSAGES = null;
    private static final String ELEMENTNAME_MESSAGES = "message";

    private Collection<ChatMessageNotify> messages_;

    public Collection<ChatMessageNotify> getMessages()
    {
        return messages_;
    }

    public void setMessages(Collection<ChatMessageNotify> value)
    {
        messages_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        os.field(ID_MESSAGES, NAME_MESSAGES, messages_, VARNAME_MESSAGES, ELEMENTNAME_MESSAGES, ChatMessageNotify.class);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        messages_ = is.field(ID_MESSAGES, NAME_MESSAGES, messages_, VARNAME_MESSAGES, ELEMENTNAME_MESSAGES, ChatMessageNotify.class);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        os.write(NAME_MESSAGES, messages_, ChatMessageNotify.class);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        messages_ = is.read(NAME_MESSAGES, messages_, ChatMessageNotify.class);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write(NAME_MESSAGES, messages_);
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
