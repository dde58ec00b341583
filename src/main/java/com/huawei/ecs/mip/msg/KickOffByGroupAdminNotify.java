package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.BaseObj;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.NotifyMsg;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

/**
 * KickOffByGroupAdminNotify - Kick off by Group Admin Notify
 */
public class KickOffByGroupAdminNotify extends NotifyMsg
{
    // ID
    private static final int ID_FROM             = 1;
    private static final int ID_TO               = 2;
    private static final int ID_TYPE             = 3;
    private static final int ID_ITEM             = 4;

    // Name
    private static final String NAME_FROM        = "from";
    private static final String NAME_TO          = "to";
    private static final String NAME_TYPE        = "type";
    private static final String NAME_ITEM        = "item";

    // variable name
    private static final String VARNAME_FROM     = null;
    private static final String VARNAME_TO       = null;
    private static final String VARNAME_TYPE     = null;
    private static final String VARNAME_ITEM     = null;
    
    // serial version UID
    private static final long serialVersionUID = 2758313253307003327L;

    // commmand code
    public static final CmdCode CMD_CODE = CmdCode.CC_GroupMemberChangedNotify;
    
    // from
    private String from_;
    // to
    private String to_;
    // Type, "kick" by default.
    private String type_ = "kick";

    private Item item_;
    
    /**
     * Getter of from.<br>
     *
     * @return the from.
     */
    public String getFrom()
    {
        return from_;
    }

    /**
     * Setter of from.<br>
     *
     * @param from Value of from.
     */
    public void setFrom(String from)
    {
        this.from_ = from;
    }

    /**
     * Getter of to.<br>
     *
     * @return the to.
     */
    public String getTo()
    {
        return to_;
    }

    /**
     * Setter of to.<br>
     *
     * @param to Value of to.
     */
    public void setTo(String to)
    {
        this.to_ = to;
    }

    /**
     * Getter of type.<br>
     *
     * @return the type.
     */
    public String getType()
    {
        return type_;
    }

    /**
     * Setter of type.<br>
     *
     * @param type Value of type.
     */
    public void setType(String type)
    {
        this.type_ = type;
    }

    /**
     * Getter of item.<br>
     *
     * @return the item.
     */
    public Item getItem()
    {
        return item_;
    }

    /**
     * Setter of item.<br>
     *
     * @param item Value of item.
     */
    public void setItem(Item item)
    {
        this.item_ = item;
    }

    /**
     * from, to and type become attributes of the "message" root, while item is a nested element
     * decoded as an Item; this class has no JSON encoding.
     */
    @Override
    public void encodeOne(XmlOutputStream os)
    {
        os.attr(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        os.attr(ID_TO, NAME_TO, to_, VARNAME_TO);
        // type is "kick" unless it is set or decoded otherwise, so a notify built without setType
        // still goes out with "kick".
        os.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        // Item.class tells the stream which type to build on decode; a null item_ is passed to the
        // stream as it is.
        os.field(ID_ITEM, NAME_ITEM, item_, VARNAME_ITEM, Item.class);
    }

    /**
     * Attributes are read before the element, matching the encoder; a missing attribute keeps the
     * current value, so type stays "kick" when it is absent.
     */
    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        from_ = is.attr(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        to_ = is.attr(ID_TO, NAME_TO, to_, VARNAME_TO);
        type_ = is.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        item_ = is.field(ID_ITEM, NAME_ITEM, item_, VARNAME_ITEM, Item.class);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write(NAME_FROM, from_);
        dumper.write(NAME_TO, to_);
        dumper.write(NAME_TYPE, type_);
        dumper.write(NAME_ITEM, item_);
    }

    /**
     * This reuses CC_GroupMemberChangedNotify instead of a code of its own, so it shares that code
     * with the group member change message.
     */
    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        return "message";
    }

    // Item of KickOffByGroupAdminNotify
    public static class Item extends BaseObj
    {
        // ID
        private static final int ID_JID              = 1;
        /**
         * The IDs do not follow the write order; reason has ID 2 but is written last, after the
         * attributes with IDs 1, 3, 4 and 5.
         */
        private static final int ID_REASON           = 2;
        private static final int ID_NAME             = 3;
        private static final int ID_BD               = 4;
        private static final int ID_DOMAIN           = 5;

        // Name
        private static final String NAME_JID         = "jid";
        private static final String NAME_REASON      = "reason";
        private static final String NAME_NAME        = "name";
        private static final String NAME_BD          = "bd";
        private static final String NAME_DOMAIN      = "domain";

        // variable name
        private static final String VARNAME_JID      = null;
        private static final String VARNAME_REASON   = null;
        private static final String VARNAME_NAME     = null;
        private static final String VARNAME_BD       = null;
        private static final String VARNAME_DOMAIN   = null;

        // serial version UID
        private static final long serialVersionUID = 2773448826310679743L;

        private String jid_;
        private String name_;
        private String bd_;
        private String domain_;
        private String reason_;
        /**
         * Getter of jid.<br>
         *
         * @return the jid.
         */
        public String getJid()
        {
            return jid_;
        }
        /**
         * Setter of jid.<br>
         *
         * @param jid Value of jid.
         */
        public void setJid(String jid)
        {
            this.jid_ = jid;
        }
        /**
         * Getter of name.<br>
         *
         * @return the name.
         */
        public String getName()
        {
            return name_;
        }
        /**
         * Setter of name.<br>
         *
         * @param name Value of name.
         */
        public void setName(String name)
        {
            this.name_ = name;
        }
        /**
         * Getter of bd.<br>
         *
         * @return the bd.
         */
        public String getBd()
        {
            return bd_;
        }
        /**
         * Setter of bd.<br>
         *
         * @param bd Value of bd.
         */
        public void setBd(String bd)
        {
            this.bd_ = bd;
        }
        /**
         * Getter of domain.<br>
         *
         * @return the domain.
         */
        public String getDomain()
        {
            return domain_;
        }
        /**
         * Setter of domain.<br>
         *
         * @param domain Value of domain.
         */
        public void setDomain(String domain)
        {
            this.domain_ = domain;
        }
        /**
         * Getter of reason.<br>
         *
         * @return the reason.
         */
        public String getReason()
        {
            return reason_;
        }
        /**
         * Setter of reason.<br>
         *
         * @param reason Value of reason.
         */
        public void setReason(String reason)
        {
            this.reason_ = reason;
        }
        /**
         * All attributes are written before the reason element, and decodeOne reads them in the
         * same order.
         */
        @Override
        public void encodeOne(XmlOutputStream os)
        {
            os.attr(ID_JID, NAME_JID, jid_, VARNAME_JID);
            os.attr(ID_NAME, NAME_NAME, name_, VARNAME_NAME);
            os.attr(ID_BD, NAME_BD, bd_, VARNAME_BD);
            os.attr(ID_DOMAIN, NAME_DOMAIN, domain_, VARNAME_DOMAIN);
            os.field(ID_REASON, NAME_REASON, reason_, VARNAME_REASON);
        }
        @Override
        public void decodeOne(XmlInputStream is) throws XmlCodecException
        {
            jid_ = is.attr(ID_JID, NAME_JID, jid_, VARNAME_JID);
            name_ = is.attr(ID_NAME, NAME_NAME, name_, VARNAME_NAME);
            bd_ = is.attr(ID_BD, NAME_BD, bd_, VARNAME_BD);
            domain_ = is.attr(ID_DOMAIN, NAME_DOMAIN, domain_, VARNAME_DOMAIN);
            reason_ = is.field(ID_REASON, NAME_REASON, reason_, VARNAME_REASON);
        }
        @Override
        public void dumpOne(Dumper dumper)
        {
            dumper.write(NAME_JID, jid_);
            dumper.write(NAME_NAME, name_);
            dumper.write(NAME_BD, bd_);
            dumper.write(NAME_DOMAIN, domain_);
            dumper.write(NAME_REASON, reason_);
        }
        /**
         * This root name is the element name for the nested item, matching NAME_ITEM in the outer
         * class.
         */
        @Override
        public String getRootName()
        {
            return "item";
        }
    }
}
