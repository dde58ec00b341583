/*
 * Carries the address-book configuration reply: two lists of field descriptions, one for account
 * fields and one for detail fields, added after the fields of RootErrorMsg. Each codec and dump
 * method runs the superclass first, then accountList, then detailList, so XML and JSON both keep
 * that order. The nested AccountInfo and DetailInfo hold the same four members (name, label,
 * canDisplay and canModify) and code them the same way. They differ only in type and in the root
 * name each gives itself. The reply uses the same command code as the GetConfig request, so the
 * two are told apart by class, not by code.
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
 * The address book configuration. (CC_GetConfig)
 */
public class GetConfigAck extends RootErrorMsg
{
    private static final long serialVersionUID = 2791528029921012390L;

    /**
     * Equal to GetConfig.CMD_CODE, so the command code alone does not tell this reply from its
     * request.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_GetConfig;

    /**
     * Ids start at 3 here, as in the other replies in this package that extend RootErrorMsg. No
     * field of this class takes id 1 or 2.
     */
    private static final int ID_ACCOUNTLIST = 3;
    private static final String NAME_ACCOUNTLIST = "accountList";
    private static final String VARNAME_ACCOUNTLIST = null;
    /**
     * Matches AccountInfo.getRootName(), so an entry is named "account" both by this list's calls
     * and by the entry itself.
     */
    private static final String ELEMENTNAME_ACCOUNTLIST = "account";

    private static final int ID_DETAILLIST = 4;
    private static final String NAME_DETAILLIST = "detailList";
    private static final String VARNAME_DETAILLIST = null;
    /**
     * Matches DetailInfo.getRootName(), "detail"; keep the two in step if either changes.
     */
    private static final String ELEMENTNAME_DETAILLIST = "detail";

    /**
     * Null until set or decoded; a null or empty collection is handed to the streams as it stands.
     */
    private Collection<AccountInfo> accountList_;
    private Collection<DetailInfo> detailList_;

    public Collection<AccountInfo> getAccountList()
    {
        return accountList_;
    }

    public void setAccountList(Collection<AccountInfo> value)
    {
        accountList_ = value;
    }

    public Collection<DetailInfo> getDetailList()
    {
        return detailList_;
    }

    /**
     * Stores the caller's collection reference, so later changes to that collection show up in
     * what is encoded.
     */
    public void setDetailList(Collection<DetailInfo> value)
    {
        detailList_ = value;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        super.encodeOne(os);
        // Each list passes its own element name and class: account with AccountInfo, detail with
        // DetailInfo.
        os.field(ID_ACCOUNTLIST, NAME_ACCOUNTLIST, accountList_, VARNAME_ACCOUNTLIST, ELEMENTNAME_ACCOUNTLIST, AccountInfo.class);
        os.field(ID_DETAILLIST, NAME_DETAILLIST, detailList_, VARNAME_DETAILLIST, ELEMENTNAME_DETAILLIST, DetailInfo.class);
    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        super.decodeOne(is);
        // The decoded lists replace the fields in the order the encoder wrote them, accounts first
        // and then details.
        accountList_ = is.field(ID_ACCOUNTLIST, NAME_ACCOUNTLIST, accountList_, VARNAME_ACCOUNTLIST, ELEMENTNAME_ACCOUNTLIST, AccountInfo.class);
        detailList_ = is.field(ID_DETAILLIST, NAME_DETAILLIST, detailList_, VARNAME_DETAILLIST, ELEMENTNAME_DETAILLIST, DetailInfo.class);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        super.encodeOne(os);
        os.write(NAME_ACCOUNTLIST, accountList_, AccountInfo.class);
        os.write(NAME_DETAILLIST, detailList_, DetailInfo.class);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        super.decodeOne(is);
        accountList_ = is.read(NAME_ACCOUNTLIST, accountList_, AccountInfo.class);
        detailList_ = is.read(NAME_DETAILLIST, detailList_, DetailInfo.class);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        super.dumpOne(dumper);
        // Each list is dumped under its list name alone, without an element class.
        dumper.write(NAME_ACCOUNTLIST, accountList_);
        dumper.write(NAME_DETAILLIST, detailList_);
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
     * An account field of the address book.
     */
    public static class AccountInfo extends BaseObj
    {
        /**
         * Each nested class has its own serialization version, separate from the outer class's.
         */
        private static final long serialVersionUID = -3996062624720250838L;

        /**
         * Ids 1 to 4 follow the order the codec methods use: name, label, canDisplay, canModify.
         */
        private static final int ID_NAME = 1;
        private static final String NAME_NAME = "name";
        private static final String VARNAME_NAME = null;

        private static final int ID_LABEL = 2;
        private static final String NAME_LABEL = "label";
        private static final String VARNAME_LABEL = null;

        private static final int ID_CANDISPLAY = 3;
        private static final String NAME_CANDISPLAY = "canDisplay";
        private static final String VARNAME_CANDISPLAY = null;

        private static final int ID_CANMODIFY = 4;
        private static final String NAME_CANMODIFY = "canModify";
        private static final String VARNAME_CANMODIFY = null;

        private String name_;
        private String label_;
        /**
         * Held and coded as ints rather than booleans; no method here checks their values.
         */
        private int canDisplay_;
        private int canModify_;

        public String getName()
        {
            return name_;
        }

        public void setName(String value)
        {
            name_ = value;
        }

        public String getLabel()
        {
            return label_;
        }

        public void setLabel(String value)
        {
            label_ = value;
        }

        public int getCanDisplay()
        {
            return canDisplay_;
        }

        public void setCanDisplay(int value)
        {
            canDisplay_ = value;
        }

        public int getCanModify()
        {
            return canModify_;
        }

        public void setCanModify(int value)
        {
            canModify_ = value;
        }

        @Override
        public void encodeOne(XmlOutputStream os)
        {
            // Unlike the outer message, there is no superclass call here, so this entry codes only
            // its own four fields.
            os.field(ID_NAME, NAME_NAME, name_, VARNAME_NAME);
            os.field(ID_LABEL, NAME_LABEL, label_, VARNAME_LABEL);
            os.field(ID_CANDISPLAY, NAME_CANDISPLAY, canDisplay_, VARNAME_CANDISPLAY);
            os.field(ID_CANMODIFY, NAME_CANMODIFY, canModify_, VARNAME_CANMODIFY);
        }

        @Override
        public void decodeOne(XmlInputStream is) throws XmlCodecException
        {
            name_ = is.field(ID_NAME, NAME_NAME, name_, VARNAME_NAME);
            label_ = is.field(ID_LABEL, NAME_LABEL, label_, VARNAME_LABEL);
            canDisplay_ = is.field(ID_CANDISPLAY, NAME_CANDISPLAY, canDisplay_, VARNAME_CANDISPLAY);
            canModify_ = is.field(ID_CANMODIFY, NAME_CANMODIFY, canModify_, VARNAME_CANMODIFY);
        }

        @Override
        public void encodeOne(JsonOutStream os)
        {
            os.write(NAME_NAME, name_);
            os.write(NAME_LABEL, label_);
            os.write(NAME_CANDISPLAY, canDisplay_);
            os.write(NAME_CANMODIFY, canModify_);
        }

        @Override
        public void decodeOne(JsonInStream is) throws JsonCodecException
        {
            name_ = is.read(NAME_NAME, name_);
            label_ = is.read(NAME_LABEL, label_);
            canDisplay_ = is.read(NAME_CANDISPLAY, canDisplay_);
            canModify_ = is.read(NAME_CANMODIFY, canModify_);
        }

        @Override
        public void dumpOne(Dumper dumper)
        {
            dumper.write(NAME_NAME, name_);
            dumper.write(NAME_LABEL, label_);
            dumper.write(NAME_CANDISPLAY, canDisplay_);
            dumper.write(NAME_CANMODIFY, canModify_);
        }

        @Override
        public String getRootName()
        {
            // Same as ELEMENTNAME_ACCOUNTLIST, so an entry names itself the way the list names it.
            return "account";
        }
    }

    /**
     * A detail field of the address book.
     */
    public static class DetailInfo extends BaseObj
    {
        private static final long serialVersionUID = 2978298698348917071L;

        /**
         * Same ids, names and order as AccountInfo; the two classes are coded alike and differ
         * only in root name and type.
         */
        private static final int ID_NAME = 1;
        private static final String NAME_NAME = "name";
        private static final String VARNAME_NAME = null;

        private static final int ID_LABEL = 2;
        private static final String NAME_LABEL = "label";
        private static final String VARNAME_LABEL = null;

        private static final int ID_CANDISPLAY = 3;
        private static final String NAME_CANDISPLAY = "canDisplay";
        private static final String VARNAME_CANDISPLAY = null;

        private static final int ID_CANMODIFY = 4;
        private static final String NAME_CANMODIFY = "canModify";
        private static final String VARNAME_CANMODIFY = null;

        private String name_;
        private String label_;
        private int canDisplay_;
        private int canModify_;

        public String getName()
        {
            return name_;
        }

        public void setName(String value)
        {
            name_ = value;
        }

        public String getLabel()
        {
            return label_;
        }

        public void setLabel(String value)
        {
            label_ = value;
        }

        public int getCanDisplay()
        {
            return canDisplay_;
        }

        public void setCanDisplay(int value)
        {
            canDisplay_ = value;
        }

        public int getCanModify()
        {
            return canModify_;
        }

        public void setCanModify(int value)
        {
            canModify_ = value;
        }

        @Override
        public void encodeOne(XmlOutputStream os)
        {
            os.field(ID_NAME, NAME_NAME, name_, VARNAME_NAME);
            os.field(ID_LABEL, NAME_LABEL, label_, VARNAME_LABEL);
            os.field(ID_CANDISPLAY, NAME_CANDISPLAY, canDisplay_, VARNAME_CANDISPLAY);
            os.field(ID_CANMODIFY, NAME_CANMODIFY, canModify_, VARNAME_CANMODIFY);
        }

        @Override
        public void decodeOne(XmlInputStream is) throws XmlCodecException
        {
            // Decodes in the same order as encodeOne, and each field is replaced by the stream's
            // result for it.
            name_ = is.field(ID_NAME, NAME_NAME, name_, VARNAME_NAME);
            label_ = is.field(ID_LABEL, NAME_LABEL, label_, VARNAME_LABEL);
            canDisplay_ = is.field(ID_CANDISPLAY, NAME_CANDISPLAY, canDisplay_, VARNAME_CANDISPLAY);
            canModify_ = is.field(ID_CANMODIFY, NAME_CANMODIFY, canModify_, VARNAME_CANMODIFY);
        }

        @Override
        public void encodeOne(JsonOutStream os)
        {
            os.write(NAME_NAME, name_);
            os.write(NAME_LABEL, label_);
            os.write(NAME_CANDISPLAY, canDisplay_);
            os.write(NAME_CANMODIFY, canModify_);
        }

        @Override
        public void decodeOne(JsonInStream is) throws JsonCodecException
        {
            name_ = is.read(NAME_NAME, name_);
            label_ = is.read(NAME_LABEL, label_);
            canDisplay_ = is.read(NAME_CANDISPLAY, canDisplay_);
            canModify_ = is.read(NAME_CANMODIFY, canModify_);
        }

        @Override
        public void dumpOne(Dumper dumper)
        {
            dumper.write(NAME_NAME, name_);
            dumper.write(NAME_LABEL, label_);
            dumper.write(NAME_CANDISPLAY, canDisplay_);
            dumper.write(NAME_CANMODIFY, canModify_);
        }

        @Override
        public String getRootName()
        {
            // Same as ELEMENTNAME_DETAILLIST.
            return "detail";
        }
    }
}
