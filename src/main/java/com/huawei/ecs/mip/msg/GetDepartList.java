/*
 * Models a request message that carries an action name, a user, a parent id and two paging
 * numbers, and converts it to and from XML and JSON and into a debug dump. Each encode, decode and
 * dump method handles the five fields in one fixed order: action type, user, parent id, page
 * count, page number. The XML path names each field with the NAME_ constants plus a numeric tag,
 * while the JSON and dump paths use literal keys, so the action type is "ActionType" in XML but
 * "actionType" in JSON. getCmdCode and getRootName give the base type the command code and root
 * name for this message.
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
*   GetDepartList
*/
public class GetDepartList extends ArgMsg
{
    /**
     * This command code is also used by GetDepartListAck, so the request and its reply share it.
     */
    public final static CmdCode CMD_CODE = CmdCode.CC_GetCorpDeptInfo;

    /**
     * Java serialization compares this value against a stored form, and changing it makes earlier
     * serialized instances unreadable.
     */
    private final static long serialVersionUID = 3686509893894774413L;

    /**
     * These are the XML element names. The capitalised "ActionType" differs from the "actionType"
     * key written by the JSON encoder.
     */
    private final static String NAME_ACTIONTYPE = "ActionType";
    private final static String NAME_USER = "user";
    private final static String NAME_PARENTID = "parentId";
    private final static String NAME_PAGECOUNT = "pagecount";
    private final static String NAME_PAGENUM = "pagenum";

    /**
     * These numeric tags are passed with each XML field name and are numbered in the order the
     * fields are encoded.
     */
    private final static int ID_ACTIONTYPE = 1;
    private final static int ID_USER = 2;
    private final static int ID_PARENTID = 3;
    private final static int ID_PAGECOUNT = 4;
    private final static int ID_PAGENUM = 5;

    /**
     * This constant is passed as the last argument of every XML field call, and all five are null
     * here.
     */
    private final static String VARNAME_ACTIONTYPE = null;
    private final static String VARNAME_USER = null;
    private final static String VARNAME_PARENTID = null;
    private final static String VARNAME_PAGECOUNT = null;
    private final static String VARNAME_PAGENUM = null;

    /**
     * The action type defaults to the class's own name, so a freshly built request carries it
     * without a setter call.
     */
    private String actionType_ = "GetDepartList";

    private String user_;

    /**
     * The parent id starts at -1 rather than 0, and that value is encoded as it stands unless
     * setParentId is called.
     */
    private int parentId_ = -1;

    /**
     * Both paging values start at 0 and are written unchanged, since no range is checked here or
     * in the setters.
     */
    private int pagecount_;

    private int pagenum_;

    /**
    *   GetDepartList
    */
    public GetDepartList()
    {
    }

    /**
    *   getActionType
    */
    public String getActionType()
    {
        return actionType_;
    }

    /**
    *   setActionType
    */
    public void setActionType(String actionType)
    {
        actionType_ = actionType;
    }

    /**
    *   getUser
    */
    public String getUser()
    {
        return user_;
    }

    /**
    *   setUser
    */
    public void setUser(String user)
    {
        user_ = user;
    }

    /**
    *   getParentId
    */
    public int getParentId()
    {
        return parentId_;
    }

    /**
    *   setParentId
    */
    public void setParentId(int parentId)
    {
        parentId_ = parentId;
    }

    /**
    *   getPagecount
    */
    public int getPagecount()
    {
        return pagecount_;
    }

    /**
    *   setPagecount
    */
    public void setPagecount(int pagecount)
    {
        pagecount_ = pagecount;
    }

    /**
    *   getPagenum
    */
    public int getPagenum()
    {
        return pagenum_;
    }

    /**
    *   setPagenum
    */
    public void setPagenum(int pagenum)
    {
        pagenum_ = pagenum;
    }

    /**
     * Every field is written in tag order, including a user that is still null.
     */
    @Override
    public void encodeOne(XmlOutputStream stream)
    {
        //  actionType
        stream.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);

        //  user
        stream.field(ID_USER, NAME_USER, user_, VARNAME_USER);

        //  parentId
        stream.field(ID_PARENTID, NAME_PARENTID, parentId_, VARNAME_PARENTID);

        //  pagecount
        stream.field(ID_PAGECOUNT, NAME_PAGECOUNT, pagecount_, VARNAME_PAGECOUNT);

        //  pagenum
        stream.field(ID_PAGENUM, NAME_PAGENUM, pagenum_, VARNAME_PAGENUM);
    }

    /**
     * Each call receives the field's current value and its result replaces the field, so the
     * initial defaults, such as -1 for the parent id, are what the reader is given. Fields are
     * read in the same order they are written.
     */
    @Override
    public void decodeOne(XmlInputStream stream)throws XmlCodecException
    {
        //  actionType
        actionType_ = stream.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);

        //  user
        user_ = stream.field(ID_USER, NAME_USER, user_, VARNAME_USER);

        //  parentId
        parentId_ = stream.field(ID_PARENTID, NAME_PARENTID, parentId_, VARNAME_PARENTID);

        //  pagecount
        pagecount_ = stream.field(ID_PAGECOUNT, NAME_PAGECOUNT, pagecount_, VARNAME_PAGECOUNT);

        //  pagenum
        pagenum_ = stream.field(ID_PAGENUM, NAME_PAGENUM, pagenum_, VARNAME_PAGENUM);
    }

    /**
     * These keys are literal strings and must match those read by the JSON decoder, or a round
     * trip loses the value.
     */
    @Override
    public void encodeOne(JsonOutStream stream)
    {
        //  actionType
        stream.write("actionType", actionType_);

        //  user
        stream.write("user", user_);

        //  parentId
        stream.write("parentId", parentId_);

        //  pagecount
        stream.write("pagecount", pagecount_);

        //  pagenum
        stream.write("pagenum", pagenum_);
    }

    @Override
    public void decodeOne(JsonInStream stream)throws JsonCodecException
    {
        //  actionType
        actionType_ = stream.read("actionType", actionType_);

        //  user
        user_ = stream.read("user", user_);

        //  parentId
        parentId_ = stream.read("parentId", parentId_);

        //  pagecount
        pagecount_ = stream.read("pagecount", pagecount_);

        //  pagenum
        pagenum_ = stream.read("pagenum", pagenum_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        //  actionType
        dumper.write("actionType", actionType_);

        //  user
        dumper.write("user", user_);

        //  parentId
        dumper.write("parentId", parentId_);

        //  pagecount
        dumper.write("pagecount", pagecount_);

        //  pagenum
        dumper.write("pagenum", pagenum_);
    }

    @Override
    public CmdCode getCmdCode()
    {
        // The command code is fixed for the class and is not affected by setActionType.
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        // Returns the same root name, "root", that GetDepartListAck and GetGroupFile return.
        return "root";
    }

}
