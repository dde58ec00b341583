/*
 * Notification under CC_FriendAddResult, sent with root element "presence" rather than "root". In
 * XML, from, to and type go through attr, while nickname and update go through field. JSON and the
 * Dumper write all five as plain named members. decodeOne mirrors this split, so each value must
 * be read with the same call that wrote it. FriendAddingNotify and FriendRemovedNotify share the
 * same fields and encoding; only the command code and serialVersionUID differ.
 */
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

/**
 * The answer to the user's request to add a contact: type "subscribed" or "unsubscribed"; update 1 or 2 says the contacts must be reloaded. (CC_FriendAddResult)
 */
public class FriendAddResultNotify extends NotifyMsg
{
    private static final long serialVersionUID = -339641569434937906L;

    public static final CmdCode CMD_CODE = CmdCode.CC_FriendAddResult;

    private static final int ID_FROM = 1;
    private static final String NAME_FROM = "from";
    private static final String VARNAME_FROM = null;

    private static final int ID_TO = 2;
    private static final String NAME_TO = "to";
    private static final String VARNAME_TO = null;

    /**
     * type is a free String; setType and decoding accept any text, not just "subscribed" or
     * "unsubscribed".
     */
    private static final int ID_TYPE = 3;
    private static final String NAME_TYPE = "type";
    private static final String VARNAME_TYPE = null;

    private static final int ID_NICKNAME = 4;
    private static final String NAME_NICKNAME = "nickname";
    private static final String VARNAME_NICKNAME = null;

    /**
     * update is an int with no range check; values other than 1 or 2 are stored as given, and an
     * unset update is 0.
     */
    private static final int ID_UPDATE = 5;
    private static final String NAME_UPDATE = "update";
    private static final String VARNAME_UPDATE = null;

    private String from_;
    private String to_;
    private String type_;
    private String nickname_;
    private int update_;

    public String getFrom()
    {
        return from_;
    }

    public void setFrom(String value)
    {
        from_ = value;
    }

    public String getTo()
    {
        return to_;
    }

    public void setTo(String value)
    {
        to_ = value;
    }

    public String getType()
    {
        return type_;
    }

    public void setType(String value)
    {
        type_ = value;
    }

    public String getNickname()
    {
        return nickname_;
    }

    public void setNickname(String value)
    {
        nickname_ = value;
    }

    public int getUpdate()
    {
        return update_;
    }

    public void setUpdate(int value)
    {
        update_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        // These three go through attr while nickname and update go through field; decodeOne must
        // use the same call for each value.
        os.attr(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        os.attr(ID_TO, NAME_TO, to_, VARNAME_TO);
        os.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        os.field(ID_NICKNAME, NAME_NICKNAME, nickname_, VARNAME_NICKNAME);
        os.field(ID_UPDATE, NAME_UPDATE, update_, VARNAME_UPDATE);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        // Reads use attr for the same three values that encodeOne wrote with attr, then field for
        // the last two.
        from_ = is.attr(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        to_ = is.attr(ID_TO, NAME_TO, to_, VARNAME_TO);
        type_ = is.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        nickname_ = is.field(ID_NICKNAME, NAME_NICKNAME, nickname_, VARNAME_NICKNAME);
        update_ = is.field(ID_UPDATE, NAME_UPDATE, update_, VARNAME_UPDATE);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        // JSON has no attribute split: all five values are plain named members in id order.
        os.write(NAME_FROM, from_);
        os.write(NAME_TO, to_);
        os.write(NAME_TYPE, type_);
        os.write(NAME_NICKNAME, nickname_);
        os.write(NAME_UPDATE, update_);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        from_ = is.read(NAME_FROM, from_);
        to_ = is.read(NAME_TO, to_);
        type_ = is.read(NAME_TYPE, type_);
        nickname_ = is.read(NAME_NICKNAME, nickname_);
        update_ = is.read(NAME_UPDATE, update_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write(NAME_FROM, from_);
        dumper.write(NAME_TO, to_);
        dumper.write(NAME_TYPE, type_);
        dumper.write(NAME_NICKNAME, nickname_);
        dumper.write(NAME_UPDATE, update_);
    }

    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        // "presence" is shared by all three friend notifications, unlike the "root" used by the
        // request and reply messages here.
        return "presence";
    }
}
