/*
 * Builds the request message for command CC_QueryCorpContacts. It carries eleven caller-set
 * values: action type, user, department, condition, pagecount, pagenum, fields, show, the
 * queryCustom flag, queryField and searchFlag. The root name is "root". Callers fill the values
 * through the setters. The ArgMsg overrides then handle output: one encodeOne/decodeOne pair for
 * XML streams, one for JSON streams, and dumpOne for the Dumper, and all of them walk the fields
 * in the same order. Each field has a NAME_ key, an ID_ index from 1 to 11, and a VARNAME_
 * constant that is null for every field in this class.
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

public class QueryCorpContacts extends ArgMsg
{
    private static final long serialVersionUID = 5923933477154976761L;

    /**
     * Public so the command can be read without creating a message; getCmdCode returns this same
     * constant.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_QueryCorpContacts;
    /** Format: ActionType */
    private static final String NAME_ACTIONTYPE = "ActionType";

    /** Field index of ActionType. */
    private static final int ID_ACTIONTYPE = 1;

    /**
     * Passed as the last argument of each XML field call; every VARNAME_ constant in this class is
     * null.
     */
    private static final String VARNAME_ACTIONTYPE = null;

    /**
     * The constructor presets this to GetEPersonList, so an instance built without setActionType
     * still hands that action to every encoder.
     */
    private String actionType_;

    /** Format: user */
    private static final String NAME_USER = "user";

    /** Field index of user. */
    private static final int ID_USER = 2;

    private static final String VARNAME_USER = null;

    private String user_;

    /** Format: department */
    private static final String NAME_DEPARTMENT = "department";

    /** Field index of department. */
    private static final int ID_DEPARTMENT = 3;

    private static final String VARNAME_DEPARTMENT = null;

    private String department_;

    /** Format: condition */
    private static final String NAME_CONDITION = "condition";

    /** Field index of condition. */
    private static final int ID_CONDITION = 4;

    private static final String VARNAME_CONDITION = null;

    private String condition_;

    /** Format: pagecount */
    private static final String NAME_PAGECOUNT = "pagecount";

    /** Field index of pagecount. */
    private static final int ID_PAGECOUNT = 5;

    private static final String VARNAME_PAGECOUNT = null;

    /**
     * The constructor does not set this, so it keeps Java's default of 0 unless setPagecount is
     * called; the encoders pass it as an int, not a string.
     */
    private int pagecount_;

    /** Format: pagenum */
    private static final String NAME_PAGENUM = "pagenum";

    /** Field index of pagenum. */
    private static final int ID_PAGENUM = 6;

    private static final String VARNAME_PAGENUM = null;

    private int pagenum_;

    /** Format: fields */
    private static final String NAME_FIELDS = "fields";

    /** Field index of fields. */
    private static final int ID_FIELDS = 7;

    private static final String VARNAME_FIELDS = null;

    private String fields_;

    /** Format: show */
    private static final String NAME_SHOW = "show";

    /** Field index of show. */
    private static final int ID_SHOW = 8;

    private static final String VARNAME_SHOW = null;

    private String show_;

    /** Format: queryCustom */
    private static final String NAME_QUERYCUSTOM = "queryCustom";

    /** Field index of queryCustom. */
    private static final int ID_QUERYCUSTOM = 9;

    private static final String VARNAME_QUERYCUSTOM = null;

    /**
     * Defaults to false until setQueryCustom is called.
     */
    private boolean queryCustom_;

    /** Format: queryField */
    private static final String NAME_QUERYFIELD = "queryField";

    /** Field index of queryField. */
    private static final int ID_QUERYFIELD = 10;

    private static final String VARNAME_QUERYFIELD = null;

    private String queryField_;

    /** Format: searchFlag */
    private static final String NAME_SEARCHFLAG = "searchFlag";

    /** Field index of searchFlag. */
    private static final int ID_SEARCHFLAG = 11;

    private static final String VARNAME_SEARCHFLAG = null;

    /**
     * Keeps the int default of 0 until setSearchFlag is called.
     */
    private int searchFlag_;

    /**
     * Only actionType_ gets a value here. The string fields stay null, and the int and boolean
     * fields stay 0 and false until set.
     */
    public QueryCorpContacts()
    {
        actionType_ = "GetEPersonList";
    }

    public String getActionType()
    {
        return actionType_;
    }

    public void setActionType(String actionType)
    {
        actionType_ = actionType;
    }

    public String getUser()
    {
        return user_;
    }

    public void setUser(String user)
    {
        user_ = user;
    }

    public String getDepartment()
    {
        return department_;
    }

    public void setDepartment(String department)
    {
        department_ = department;
    }

    public String getCondition()
    {
        return condition_;
    }

    public void setCondition(String condition)
    {
        condition_ = condition;
    }

    public int getPagecount()
    {
        return pagecount_;
    }

    public void setPagecount(int pagecount)
    {
        pagecount_ = pagecount;
    }

    public int getPagenum()
    {
        return pagenum_;
    }

    public void setPagenum(int pagenum)
    {
        pagenum_ = pagenum;
    }

    public String getFields()
    {
        return fields_;
    }

    public void setFields(String fields)
    {
        fields_ = fields;
    }

    public String getShow()
    {
        return show_;
    }

    public void setShow(String show)
    {
        show_ = show;
    }

    public boolean isQueryCustom()
    {
        return queryCustom_;
    }

    public void setQueryCustom(boolean queryCustom)
    {
        queryCustom_ = queryCustom;
    }

    public String getQueryField()
    {
        return queryField_;
    }

    public void setQueryField(String queryField)
    {
        queryField_ = queryField;
    }

    public int getSearchFlag()
    {
        return searchFlag_;
    }

    public void setSearchFlag(int searchFlag)
    {
        searchFlag_ = searchFlag;
    }

    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        // Same root name as QueryCountry and QueryCountryAck.
        return "root";
    }

    // Codec

    @Override
    public void encodeOne(XmlOutputStream xos)
    {
        // Writes each field with its ID, element name, value and VARNAME, in ID order 1 through
        // 11. decodeOne repeats this exact order and these pairs, so a new field has to be added
        // to both methods in the same place.
        xos.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        xos.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        xos.field(ID_DEPARTMENT, NAME_DEPARTMENT, department_, VARNAME_DEPARTMENT);
        xos.field(ID_CONDITION, NAME_CONDITION, condition_, VARNAME_CONDITION);
        xos.field(ID_PAGECOUNT, NAME_PAGECOUNT, pagecount_, VARNAME_PAGECOUNT);
        xos.field(ID_PAGENUM, NAME_PAGENUM, pagenum_, VARNAME_PAGENUM);
        xos.field(ID_FIELDS, NAME_FIELDS, fields_, VARNAME_FIELDS);
        xos.field(ID_SHOW, NAME_SHOW, show_, VARNAME_SHOW);
        xos.field(ID_QUERYCUSTOM, NAME_QUERYCUSTOM, queryCustom_, VARNAME_QUERYCUSTOM);
        xos.field(ID_QUERYFIELD, NAME_QUERYFIELD, queryField_, VARNAME_QUERYFIELD);
        xos.field(ID_SEARCHFLAG, NAME_SEARCHFLAG, searchFlag_, VARNAME_SEARCHFLAG);
    }

    @Override
    public void decodeOne(XmlInputStream xis) throws XmlCodecException
    {
        // Each read gets the field's current value as its fourth argument, and the result is
        // stored back into that field. On a fresh object, actionType_ goes in as GetEPersonList
        // and the int fields go in as 0.
        actionType_ = xis.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
        user_ = xis.field(ID_USER, NAME_USER, user_, VARNAME_USER);
        department_ = xis.field(ID_DEPARTMENT, NAME_DEPARTMENT, department_, VARNAME_DEPARTMENT);
        condition_ = xis.field(ID_CONDITION, NAME_CONDITION, condition_, VARNAME_CONDITION);
        pagecount_ = xis.field(ID_PAGECOUNT, NAME_PAGECOUNT, pagecount_, VARNAME_PAGECOUNT);
        pagenum_ = xis.field(ID_PAGENUM, NAME_PAGENUM, pagenum_, VARNAME_PAGENUM);
        fields_ = xis.field(ID_FIELDS, NAME_FIELDS, fields_, VARNAME_FIELDS);
        show_ = xis.field(ID_SHOW, NAME_SHOW, show_, VARNAME_SHOW);
        queryCustom_ = xis.field(ID_QUERYCUSTOM, NAME_QUERYCUSTOM, queryCustom_, VARNAME_QUERYCUSTOM);
        queryField_ = xis.field(ID_QUERYFIELD, NAME_QUERYFIELD, queryField_, VARNAME_QUERYFIELD);
        searchFlag_ = xis.field(ID_SEARCHFLAG, NAME_SEARCHFLAG, searchFlag_, VARNAME_SEARCHFLAG);
    }

    @Override
    public void encodeOne(JsonOutStream jos)
    {
        // The JSON key is the literal "actionType" with a lower-case a, while XML uses
        // NAME_ACTIONTYPE, "ActionType". Every other field uses its NAME_ constant in both
        // formats.
        jos.write("actionType", actionType_);
        jos.write(NAME_USER, user_);
        jos.write(NAME_DEPARTMENT, department_);
        jos.write(NAME_CONDITION, condition_);
        jos.write(NAME_PAGECOUNT, pagecount_);
        jos.write(NAME_PAGENUM, pagenum_);
        jos.write(NAME_FIELDS, fields_);
        jos.write(NAME_SHOW, show_);
        jos.write(NAME_QUERYCUSTOM, queryCustom_);
        jos.write(NAME_QUERYFIELD, queryField_);
        jos.write(NAME_SEARCHFLAG, searchFlag_);
    }

    @Override
    public void decodeOne(JsonInStream jis) throws JsonCodecException
    {
        // Reads with the same keys encodeOne writes, including the lower-case actionType. Renaming
        // a key means changing this method, encodeOne and dumpOne together.
        actionType_ = jis.read("actionType", actionType_);
        user_ = jis.read(NAME_USER, user_);
        department_ = jis.read(NAME_DEPARTMENT, department_);
        condition_ = jis.read(NAME_CONDITION, condition_);
        pagecount_ = jis.read(NAME_PAGECOUNT, pagecount_);
        pagenum_ = jis.read(NAME_PAGENUM, pagenum_);
        fields_ = jis.read(NAME_FIELDS, fields_);
        show_ = jis.read(NAME_SHOW, show_);
        queryCustom_ = jis.read(NAME_QUERYCUSTOM, queryCustom_);
        queryField_ = jis.read(NAME_QUERYFIELD, queryField_);
        searchFlag_ = jis.read(NAME_SEARCHFLAG, searchFlag_);
    }

    @Override
    public void dumpOne(Dumper d)
    {
        // Dumps under the JSON key names, so the output shows actionType rather than ActionType.
        d.write("actionType", actionType_);
        d.write(NAME_USER, user_);
        d.write(NAME_DEPARTMENT, department_);
        d.write(NAME_CONDITION, condition_);
        d.write(NAME_PAGECOUNT, pagecount_);
        d.write(NAME_PAGENUM, pagenum_);
        d.write(NAME_FIELDS, fields_);
        d.write(NAME_SHOW, show_);
        d.write(NAME_QUERYCUSTOM, queryCustom_);
        d.write(NAME_QUERYFIELD, queryField_);
        d.write(NAME_SEARCHFLAG, searchFlag_);
    }
}
