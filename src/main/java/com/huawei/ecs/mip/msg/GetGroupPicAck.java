/*
 * Carries the reply that names the members whose head pictures make up a group picture. It holds a
 * list of Item entries, each a user and a headid, after the fields of RootErrorMsg. The outer
 * codec and dump methods run the superclass first and then idList, and each Item codes user before
 * headid. The command code is CC_GetGroupPic and the outer root is "root".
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
 * The members whose head pictures make up the group picture. (CC_GetGroupPic)
 */
public class GetGroupPicAck extends RootErrorMsg
{
    private static final long serialVersionUID = -3012431423849936645L;

    public static final CmdCode CMD_CODE = CmdCode.CC_GetGroupPic;

    /**
     * Id 3 follows the pattern of the other replies here. Despite its name, the list holds Item
     * objects with two strings each, not bare ids.
     */
    private static final int ID_IDLIST = 3;
    private static final String NAME_IDLIST = "idList";
    private static final String VARNAME_IDLIST = null;
    /**
     * Equal to Item.getRootName(), so entries are named "item" from both sides.
     */
    private static final String ELEMENTNAME_IDLIST = "item";

    private Collection<Item> idList_;

    public Collection<Item> getIdList()
    {
        return idList_;
    }

    public void setIdList(Collection<Item> value)
    {
        idList_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        super.encodeOne(os);
        // The element name and Item.class go into both XML calls, and Item.class into both JSON
        // calls, so encode and decode agree on the entry type.
        os.field(ID_IDLIST, NAME_IDLIST, idList_, VARNAME_IDLIST, ELEMENTNAME_IDLIST, Item.class);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        super.decodeOne(is);
        idList_ = is.field(ID_IDLIST, NAME_IDLIST, idList_, VARNAME_IDLIST, ELEMENTNAME_IDLIST, Item.class);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        super.encodeOne(os);
        os.write(NAME_IDLIST, idList_, Item.class);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        super.decodeOne(is);
        idList_ = is.read(NAME_IDLIST, idList_, Item.class);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        super.dumpOne(dumper);
        // The list is dumped under its name alone, without an element class.
        dumper.write(NAME_IDLIST, idList_);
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
     * A member whose head picture makes up the group picture.
     */
    public static class Item extends BaseObj
    {
        private static final long serialVersionUID = -1223768073753432704L;

        /**
         * Item numbers its own fields from 1, separately from the outer message's ids.
         */
        private static final int ID_USER = 1;
        private static final String NAME_USER = "user";
        private static final String VARNAME_USER = null;

        private static final int ID_HEADID = 2;
        /**
         * The wire name is all lowercase, "headid", in both XML and JSON.
         */
        private static final String NAME_HEADID = "headid";
        private static final String VARNAME_HEADID = null;

        private String user_;
        private String headid_;

        public String getUser()
        {
            return user_;
        }

        public void setUser(String value)
        {
            user_ = value;
        }

        public String getHeadid()
        {
            return headid_;
        }

        public void setHeadid(String value)
        {
            headid_ = value;
        }

        @Override
        public void encodeOne(XmlOutputStream os)
        {
            os.field(ID_USER, NAME_USER, user_, VARNAME_USER);
            // user is coded before headid in every method of Item.
            os.field(ID_HEADID, NAME_HEADID, headid_, VARNAME_HEADID);
        }

        @Override
        public void decodeOne(XmlInputStream is) throws XmlCodecException
        {
            // Decoding passes each field's current value in and stores whatever the stream
            // returns.
            user_ = is.field(ID_USER, NAME_USER, user_, VARNAME_USER);
            headid_ = is.field(ID_HEADID, NAME_HEADID, headid_, VARNAME_HEADID);
        }

        @Override
        public void encodeOne(JsonOutStream os)
        {
            os.write(NAME_USER, user_);
            os.write(NAME_HEADID, headid_);
        }

        @Override
        public void decodeOne(JsonInStream is) throws JsonCodecException
        {
            user_ = is.read(NAME_USER, user_);
            headid_ = is.read(NAME_HEADID, headid_);
        }

        @Override
        public void dumpOne(Dumper dumper)
        {
            dumper.write(NAME_USER, user_);
            dumper.write(NAME_HEADID, headid_);
        }

        @Override
        public String getRootName()
        {
            // Must stay equal to ELEMENTNAME_IDLIST.
            return "item";
        }
    }
}
