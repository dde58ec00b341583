/*
 * Holds the reply data for the CC_QueryCorpContacts command and converts it to and from XML and
 * JSON, and into a readable dump. The outer message carries an int total, a collection of member
 * entries and a collection of department entries, and a separate int sum for each collection.
 * Every XML, JSON and dump method first lets RootErrorMsg handle its own part, then handles this
 * class's fields in one fixed order. Each collection is handed to the stream together with the
 * element name "record" and one of the two nested entry classes. Each nested class encodes,
 * decodes and dumps a single entry as a flat list of named values. The only state is the fields,
 * which callers fill through setters before encoding and read through getters after decoding.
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
 * Subclass of RootErrorMsg: every codec and dump override below calls the superclass version
 * first, so the inherited data comes before this class's fields in every output, and is read
 * before them on input.
 */
public class QueryCorpContactsAck extends RootErrorMsg {
    /**
     * Version number for standard Java serialization of this class. Changing it makes previously
     * serialized instances unreadable by this class.
     */
    private static final long serialVersionUID = 5942334195087832057L;

    /**
     * Command code of this message, returned by getCmdCode so that the rest of the framework can
     * tie the message to its command. Being static and final, it is the same for every instance.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_QueryCorpContacts;
    // 总记录数域名
    private static final String NAME_TOTAL = "total";
    // 记录项
    private static final String NAME_ENTADDRRECORD = "entAddrRecord";
    /**
     * Attribute name for the member-entry count. It is the same string, "sum", as
     * NAME_DEPTRECORDSUM. The two do not clash because each field_attr call pairs "sum" with a
     * different collection name: entAddrRecord here, deptRecord for departments.
     */
    private static final String NAME_ENTADDRRECORDSUM = "sum";
    /**
     * Element name for each member entry inside the entAddrRecord collection.
     * EntAddrRecord.getRootName returns this same constant, so the name passed to the stream and
     * the name the entry reports for itself cannot drift apart.
     */
    private static final String ELEMENTNAME_ENTADDRRECORD = "record";
    // 记录项
    private static final String NAME_DEPTRECORD = "deptRecord";
    /**
     * Attribute name for the department-entry count, paired with NAME_DEPTRECORD in field_attr. It
     * has the same text as the member sum name, so only the collection name tells the two counts
     * apart.
     */
    private static final String NAME_DEPTRECORDSUM = "sum";
    /**
     * Element name for each department entry; DeptRecord.getRootName returns it. It is the same
     * string, "record", as the member element name. On decode, the class literal passed next to
     * each collection, not the element name, decides which nested type each entry becomes.
     */
    private static final String ELEMENTNAME_DEPTRECORD = "record";

    /**
     * Field ids for the XML codec. This class uses 3 through 7, one per field and sum. A new outer
     * field needs an id that is not already used here, for example 8.
     */
    private static final int ID_TOTAL = 3;
    /**
     * A null var name is used for the three plain fields. Only the two sum attributes carry a var
     * name, and those names match the getters getEntAddrRecord_sum and getDeptRecord_sum.
     */
    private static final String VARNAME_TOTAL = null;
    private static final int ID_ENTADDRRECORD = 4;
    private static final String VARNAME_ENTADDRRECORD = null;
    private static final int ID_ENTADDRRECORDSUM = 5;
    /**
     * Var name given to the XML codec for the member sum. The JSON codec and the dump do not use
     * it: they write the literal key "entAddrRecordSum", without the underscore. Renaming the sum
     * therefore means changing both spellings.
     */
    private static final String VARNAME_ENTADDRRECORDSUM = "entAddrRecord_sum";
    private static final int ID_DEPTRECORD = 6;
    private static final String VARNAME_DEPTRECORD = null;
    private static final int ID_DEPTRECORDSUM = 7;
    /**
     * Var name for the department sum in XML. JSON and dump use "deptRecordSum" instead, so the
     * same value appears under two spellings, depending on the format.
     */
    private static final String VARNAME_DEPTRECORDSUM = "deptRecord_sum";
    /**
     * 总记录数
     */
    private int total_;
    /**
     * 组织地址簿
     */
    private Collection<EntAddrRecord> entAddrRecord_;
    /**
     * Count sent alongside the member collection as its "sum" attribute. It is a plain int that
     * starts at 0. Nothing in this class derives it from the collection's size. If a caller stores
     * two entries but never calls setEntAddrRecord_sum, encode writes two record elements with sum
     * 0.
     */
    private int entAddrRecordSum_;
    /**
     * 部门地址簿
     */
    private Collection<DeptRecord> deptRecord_;
    /**
     * Count sent alongside the department collection. Like the member sum, it is independent of
     * deptRecord_ and stays 0 unless it is set or decoded.
     */
    private int deptRecordSum_;

	
    /**
     * Leaves total_ and both sums at 0 and both collections null. A fresh instance is therefore
     * encoded with null collections unless setters run first. The no-argument form also lets the
     * decode methods fill an empty instance.
     */
    public QueryCorpContactsAck() {

    }

    /**
     * Returns the total as last set or decoded. It starts at 0, and no method here computes it
     * from the collections.
     */
    public int getTotal() {
        return total_;
    }

    /**
     * Stores the total exactly as given. No range check is made, so negative values are kept and
     * encoded as they are.
     */
    public void setTotal(int total) {
        this.total_ = total;
    }

    /**
     * Returns the stored collection reference itself, not a copy. Entries a caller adds through it
     * change what this message encodes next. It is null until set or decoded.
     */
    public Collection<EntAddrRecord> getEntAddrRecord() {
        return entAddrRecord_;
    }

    /**
     * Keeps the caller's collection by reference. Because the parameter has the same name as the
     * field, the assignment needs "this". A null argument is stored and later passed to the
     * encoders as null.
     */
    public void setEntAddrRecord(Collection<EntAddrRecord> entAddrRecord_) {
        this.entAddrRecord_ = entAddrRecord_;
    }

    /**
     * The underscore in the method name matches VARNAME_ENTADDRRECORDSUM, not the field name.
     * Returns 0 until the value is set or decoded.
     */
    public int getEntAddrRecord_sum() {
        return entAddrRecordSum_;
    }

    /**
     * Stores the member count with no check against the size of entAddrRecord_.
     */
    public void setEntAddrRecord_sum(int entAddrRecordSum) {
        this.entAddrRecordSum_ = entAddrRecordSum;
    }

    /**
     * Returns the stored department collection reference, or null before it is set or decoded.
     */
    public Collection<DeptRecord> getDeptRecord() {
        return deptRecord_;
    }

    /**
     * Stores the caller's department collection by reference. Later changes the caller makes to
     * that collection show up in the next encode.
     */
    public void setDeptRecord(Collection<DeptRecord> deptRecord_) {
        this.deptRecord_ = deptRecord_;
    }

    /**
     * Returns the department sum, which is independent of deptRecord_ and starts at 0.
     */
    public int getDeptRecord_sum() {
        return deptRecordSum_;
    }

    /**
     * Stores the department count as given. No check against the collection is made.
     */
    public void setDeptRecord_sum(int deptRecordSum) {
        this.deptRecordSum_ = deptRecordSum;
    }

    /**
     * XML encoding. The superclass writes its part first, then total, the member collection and
     * its sum, then the department collection and its sum. decodeOne(XmlInputStream) reads the
     * same fields in the same order, so a field added here must be added there in the matching
     * place.
     */
    @Override
    public void encodeOne(XmlOutputStream stream) {
        super.encodeOne(stream);
        // The total goes out as an ordinary field with id 3 and no var name.
        stream.field(ID_TOTAL, NAME_TOTAL, total_, VARNAME_TOTAL);
        // Each element of the member collection is written under "record". EntAddrRecord.class
        // tells the stream which entry type the collection holds, and that type encodes its own
        // attributes.
        stream.field(ID_ENTADDRRECORD, NAME_ENTADDRRECORD, entAddrRecord_, VARNAME_ENTADDRRECORD, ELEMENTNAME_ENTADDRRECORD, EntAddrRecord.class);
        // field_attr receives both the collection name entAddrRecord and the attribute name "sum".
        // This ties the count to that collection, as opposed to the total, which is written as a
        // field of its own.
        stream.field_attr(ID_ENTADDRRECORDSUM, NAME_ENTADDRRECORD, NAME_ENTADDRRECORDSUM, entAddrRecordSum_, VARNAME_ENTADDRRECORDSUM);
        // Department entries are written the same way as member entries: under "record" and typed
        // by DeptRecord.class, which writes its five attributes.
        stream.field(ID_DEPTRECORD, NAME_DEPTRECORD, deptRecord_, VARNAME_DEPTRECORD, ELEMENTNAME_DEPTRECORD, DeptRecord.class);
        // Department count, tied to the deptRecord collection through its name and using id 7.
        stream.field_attr(ID_DEPTRECORDSUM, NAME_DEPTRECORD, NAME_DEPTRECORDSUM, deptRecordSum_, VARNAME_DEPTRECORDSUM);
    }

    /**
     * XML decoding, in the same order as encoding. Each call receives the field's current value
     * and its result replaces the field. Whatever the stream returns for a missing item, including
     * a value it derives from the one passed in, is what remains.
     */
    @Override
    public void decodeOne(XmlInputStream stream) throws XmlCodecException {
        // Lets the superclass read its own part before any of this class's fields are read.
        super.decodeOne(stream);
        total_ = stream.field(ID_TOTAL, NAME_TOTAL, total_, VARNAME_TOTAL);
        // The class literal tells the stream to build EntAddrRecord objects for this collection.
        // The department collection passes DeptRecord.class under the same element name "record".
        entAddrRecord_ = stream.field(ID_ENTADDRRECORD, NAME_ENTADDRRECORD, entAddrRecord_, VARNAME_ENTADDRRECORD, ELEMENTNAME_ENTADDRRECORD, EntAddrRecord.class);
        // The member sum is read from the "sum" attribute of the entAddrRecord collection. It is
        // not checked against how many entries were just read.
        entAddrRecordSum_ = stream.field_attr(ID_ENTADDRRECORDSUM, NAME_ENTADDRRECORD, NAME_ENTADDRRECORDSUM, entAddrRecordSum_, VARNAME_ENTADDRRECORDSUM);
        // The department collection is read with DeptRecord.class as its entry type and the
        // current collection passed in. The result replaces deptRecord_.
        deptRecord_ = stream.field(ID_DEPTRECORD, NAME_DEPTRECORD, deptRecord_, VARNAME_DEPTRECORD, ELEMENTNAME_DEPTRECORD, DeptRecord.class);
        // The department count is read from the deptRecord collection's "sum" attribute, again
        // without comparing it to the number of entries.
        deptRecordSum_ = stream.field_attr(ID_DEPTRECORDSUM, NAME_DEPTRECORD, NAME_DEPTRECORDSUM, deptRecordSum_, VARNAME_DEPTRECORDSUM);
    }

    /**
     * JSON encoding. It uses keys only, with no ids or var names. The superclass part is written
     * first. The sums are written as separate top-level keys, not as attributes attached to their
     * collection.
     */
    @Override
    public void encodeOne(JsonOutStream stream) {
        super.encodeOne(stream);
        // total uses the same key in JSON as in XML.
        stream.write(NAME_TOTAL, total_);
        // The collection is written under its name with EntAddrRecord.class as the element type.
        // No element name "record" is passed, unlike in XML.
        stream.write(NAME_ENTADDRRECORD, entAddrRecord_, EntAddrRecord.class);
        // A literal key, not a constant. It must match the literal in decodeOne(JsonInStream) and
        // dumpOne, and it differs from the XML var name "entAddrRecord_sum".
        stream.write("entAddrRecordSum", entAddrRecordSum_);
        // The department collection is written under "deptRecord" with DeptRecord.class as its
        // element type.
        stream.write(NAME_DEPTRECORD, deptRecord_, DeptRecord.class);
        // Literal key "deptRecordSum", repeated in JSON decode and in the dump.
        stream.write("deptRecordSum", deptRecordSum_);
    }


    /**
     * JSON decoding in the encode order. Each read receives the current value and its result
     * replaces the field. The keys must match the encode side exactly, including the two literal
     * sum keys.
     */
    @Override
    public void decodeOne(JsonInStream stream) throws JsonCodecException {
        super.decodeOne(stream);
        total_ = stream.read(NAME_TOTAL, total_);
        // EntAddrRecord.class tells the reader which type to create for each array entry. Its
        // decodeOne(JsonInStream) then fills that entry.
        entAddrRecord_ = stream.read(NAME_ENTADDRRECORD, entAddrRecord_, EntAddrRecord.class);
        // Reads the member count from the literal key. A different spelling here would leave the
        // result to whatever the reader returns for an absent key.
        entAddrRecordSum_ = stream.read("entAddrRecordSum", entAddrRecordSum_);
        // Rebuilds the department collection with DeptRecord.class as its entry type.
        deptRecord_ = stream.read(NAME_DEPTRECORD, deptRecord_, DeptRecord.class);
        // Reads the department count under the same literal key that encode wrote.
        deptRecordSum_ = stream.read("deptRecordSum", deptRecordSum_);
    }


    /**
     * Readable dump of the superclass part followed by this class's five fields. It uses the JSON
     * key spellings for the sums and passes no element class for the collections.
     */
    @Override
    public void dumpOne(Dumper dumper) {
        super.dumpOne(dumper);
        dumper.write(NAME_TOTAL, total_);
        // The collection is handed to the dumper as it is. How each entry is printed is left to
        // the dumper and the entry's own dumpOne.
        dumper.write(NAME_ENTADDRRECORD, entAddrRecord_);
        dumper.write("entAddrRecordSum", entAddrRecordSum_);
        dumper.write(NAME_DEPTRECORD, deptRecord_);
        dumper.write("deptRecordSum", deptRecordSum_);
    }

    /**
     * Name of the top-level element for this message. The nested classes instead return "record",
     * their entry element name.
     */
    @Override
    public String getRootName() {

        return "root";
    }

    /**
     * Returns the shared CMD_CODE constant, so every instance reports CC_QueryCorpContacts.
     */
    @Override
    public CmdCode getCmdCode() {
        return CMD_CODE;
    }

    /**
     * 部门地址簿
     * 
     */
    public static class DeptRecord extends BaseObj {
        /**
         * Java serialization version for the nested department entry. It is separate from the
         * outer class's value.
         */
        private static final long serialVersionUID = 2450867571445515768L;
        
        /**
         * Attribute and JSON key names for a department entry. They are scoped to this nested
         * class, so they do not collide with the member entry's constants of the same Java names,
         * such as NAME_DEPTNAME, which there has the text "deptname" with a lower-case n.
         */
        private static final String NAME_ID = "id";
        private static final String NAME_DEPTNAME = "deptName";
        private static final String NAME_PARENTDEPT = "parentDept";
        private static final String NAME_COUNT = "count";
        private static final String NAME_CHILDREN = "children";
        
        /**
         * XML ids 1 to 5 for the department entry's fields. The numbering starts again for each
         * nested class, so these ids repeat values used in EntAddrRecord and in the outer class.
         */
        private static final int ID_ID = 1;
        private static final String VARNAME_ID = null;
        private static final int ID_DEPTNAME = 2;
        private static final String VARNAME_DEPTNAME = null;
        private static final int ID_PARENTDEPT = 3;
        private static final String VARNAME_PARENTDEPT = null;
        private static final int ID_COUNT = 4;
        private static final String VARNAME_COUNT = null;
        private static final int ID_CHILDREN = 5;
        private static final String VARNAME_CHILDREN = null;
        
        /**
         * 部门id
         */
        private String id_;
        /**
         * 部门名
         */
        private String deptName_;
        /**
         * 上级部门id
         */
        private String parentDept_;
        /**
         * 部门人数
         */
        private int count_;
        /**
         * 子部门个数
         */
        private int children_;


        /**
         * Returns the department id as a string. It is null until set or decoded.
         */
        public String getId() {
            return id_;
        }

        /**
         * The parameter shares the field's name, so "this" is needed to assign the field and not
         * the parameter.
         */
        public void setId(String id_) {
            this.id_ = id_;
        }

        public String getDeptName() {
            return deptName_;
        }

        public void setDeptName(String deptName_) {
            this.deptName_ = deptName_;
        }

        /**
         * Returns the parent department id string. Nothing here checks that it refers to another
         * entry in the same reply.
         */
        public String getParentDept() {
            return parentDept_;
        }

        public void setParentDept(String parentDept_) {
            this.parentDept_ = parentDept_;
        }

        /**
         * Returns the count value, an int that is 0 unless set or decoded.
         */
        public int getCount() {
            return count_;
        }

        public void setCount(int count_) {
            this.count_ = count_;
        }

        /**
         * Returns the children value as an int, starting at 0.
         */
        public int getChildren() {
            return children_;
        }

        public void setChildren(int children_) {
            this.children_ = children_;
        }

        /**
         * Writes the five fields as attributes of the entry's "record" element, in id order 1 to
         * 5. Unlike many member entry attributes, none passes an extra flag argument.
         */
        @Override
        public void encodeOne(XmlOutputStream stream) {
            // The string id is written first. If id_ is null, the stream receives null, as for
            // every other string here.
            stream.attr(ID_ID, NAME_ID, id_, VARNAME_ID);
            stream.attr(ID_DEPTNAME, NAME_DEPTNAME, deptName_, VARNAME_DEPTNAME);
            stream.attr(ID_PARENTDEPT, NAME_PARENTDEPT, parentDept_, VARNAME_PARENTDEPT);
            // The two ints go through the same attr call as the strings, with the int value passed
            // directly.
            stream.attr(ID_COUNT, NAME_COUNT, count_, VARNAME_COUNT);
            stream.attr(ID_CHILDREN, NAME_CHILDREN, children_, VARNAME_CHILDREN);
        }

        /**
         * Reads the five attributes in the order they were written. Each call receives the current
         * value and its result replaces the field. The two int fields use the int form of attr.
         */
        @Override
        public void decodeOne(XmlInputStream stream) throws XmlCodecException {
            // The current id_ is handed in with the name and id, and the returned string becomes
            // the new id_.
            id_ = stream.attr(ID_ID, NAME_ID, id_, VARNAME_ID);
            deptName_ = stream.attr(ID_DEPTNAME, NAME_DEPTNAME, deptName_, VARNAME_DEPTNAME);
            parentDept_ = stream.attr(ID_PARENTDEPT, NAME_PARENTDEPT, parentDept_, VARNAME_PARENTDEPT);
            // count_ is read with the int value passed in, so the stream returns an int for it.
            count_ = stream.attr(ID_COUNT, NAME_COUNT, count_, VARNAME_COUNT);
            children_ = stream.attr(ID_CHILDREN, NAME_CHILDREN, children_, VARNAME_CHILDREN);
        }
        
        /**
         * JSON form of a department entry: five keys named by the same constants as the XML
         * attributes, written in the same order.
         */
        @Override
        public void encodeOne(JsonOutStream stream) {
            stream.write(NAME_ID, id_);
            stream.write(NAME_DEPTNAME, deptName_);
            stream.write(NAME_PARENTDEPT, parentDept_);
            stream.write(NAME_COUNT, count_);
            stream.write(NAME_CHILDREN, children_);
        }

        /**
         * Reads the five keys back in the encode order, each time replacing the field with the
         * value returned by the reader.
         */
        @Override
        public void decodeOne(JsonInStream stream) throws JsonCodecException {
            id_ = stream.read(NAME_ID, id_);
            deptName_ = stream.read(NAME_DEPTNAME, deptName_);
            parentDept_ = stream.read(NAME_PARENTDEPT, parentDept_);
            count_ = stream.read(NAME_COUNT, count_);
            children_ = stream.read(NAME_CHILDREN, children_);
        }

        /**
         * Dumps the five fields under their JSON key names, with no flag arguments. This matches
         * both encoders.
         */
        @Override
        public void dumpOne(Dumper dumper) {
            dumper.write(NAME_ID, id_);
            dumper.write(NAME_DEPTNAME, deptName_);
            dumper.write(NAME_PARENTDEPT, parentDept_);
            dumper.write(NAME_COUNT, count_);
            dumper.write(NAME_CHILDREN, children_);
        }

        /**
         * Returns the outer class's ELEMENTNAME_DEPTRECORD, "record", so this name and the one
         * passed to the outer codec calls come from a single constant.
         */
        @Override
        public String getRootName() {
            return ELEMENTNAME_DEPTRECORD;
        }

    }

    /**
     * 组织地址簿
     * 
     */
    public static class EntAddrRecord extends BaseObj {
        /**
         * Java serialization version for the member entry class, separate from the other two
         * classes.
         */
        private static final long serialVersionUID = 5279460194495353844L;
        
        /**
         * Names used both as XML attribute names and as JSON keys for a member entry. Their
         * spellings, such as "eSpaceNumber", "shortphone" and "bindno", are exactly what goes over
         * the wire, whatever the matching getter is called.
         */
        private static final String NAME_ID = "id";
        private static final String NAME_DOMAIN = "domain";
        private static final String NAME_NAME = "name";
        private static final String NAME_ESPACENUMBER = "eSpaceNumber";
        private static final String NAME_STAFFNO = "staffNo";
        private static final String NAME_SEX = "sex";
        private static final String NAME_PHONE = "phone";
        private static final String NAME_VOIP = "voip";
        private static final String NAME_VOIP2 = "voip2";
        private static final String NAME_NATIVENAME = "nativeName";
        private static final String NAME_MOBILE = "mobile";
        private static final String NAME_FAX = "fax";
        private static final String NAME_EMAIL = "email";
        private static final String NAME_SHORTPHONE = "shortphone";
        private static final String NAME_OFFICEPHONE = "officephone";
        private static final String NAME_BINDNO = "bindno";
        /**
         * "deptname" with a lower-case n, while DeptRecord's constant of the same Java name holds
         * "deptName". Each class uses only its own constant, so the two entry types carry the
         * department name under differently spelled keys.
         */
        private static final String NAME_DEPTNAME = "deptname";
        private static final String NAME_DEPTDESC = "deptDesc";
        private static final String NAME_SIGNATURE = "signature";
        private static final String NAME_ADDRESS = "address";
        private static final String NAME_ORIGINMOBILE = "originMobile";
        private static final String NAME_ORIGINOFFICE = "originOffice";
        private static final String NAME_HEADID = "headid";
        private static final String NAME_HOMEPAGE = "homepage";
        private static final String NAME_POSITION = "position";
        private static final String NAME_POSTALCODE = "postalcode";
        private static final String NAME_NOTESMAIL = "notesMail";
        private static final String NAME_FAXLIST = "faxList";
        private static final String NAME_OTHERINFO = "otherInfo";
        private static final String NAME_CONTACT = "contact";
        private static final String NAME_ASSISTANTLIST = "assistantList";
        private static final String NAME_DISPLAYNAME = "displayName";
        private static final String NAME_FOREIGNNAME = "foreignName";
        private static final String NAME_VOIPLIST = "voipList";
        private static final String NAME_SOFTCLIENTEXTPHONE = "softClientExtPhone";
        private static final String NAME_SOFTCLIENTEXTPHONEDOMAIN = "softClientExtPhoneDomain";
        private static final String NAME_SP2 = "sp2";
        private static final String NAME_M2 = "m2";
        private static final String NAME_SPDOMAIN = "spDomain";
        private static final String NAME_SP2DOMAIN = "sp2Domain";
        private static final String NAME_VOIPDOMAIN = "voipDomain";
        private static final String NAME_VOIP2DOMAIN = "voip2Domain";
        private static final String NAME_ROOM = "room";
        private static final String NAME_INTERPHONELIST = "interPhoneList";
        private static final String NAME_DEPTDESCENGLISH = "deptDescEnglish";
        private static final String NAME_TIMEZONE = "timezone";
        private static final String NAME_SIMPLIFIEDPINYIN = "simplifiedPinyin";
        private static final String NAME_MOBILELIST = "mobileList";
        private static final String NAME_PHONELIST = "phoneList";
		/**
		 * Names for the 21 fields that follow phoneList. They take XML ids 50 to 70 below and are
		 * handled after phoneList in every codec and dump method.
		 */
		private static final String NAME_TIMEZONEVALUE = "timezoneValue";
		private static final String NAME_HOMEPHONE = "homePhone";
		private static final String NAME_SP3 = "sp3";
		private static final String NAME_SP3DOMAIN = "sp3Domain";
		private static final String NAME_SP4 = "sp4";
		private static final String NAME_SP4DOMAIN = "sp4Domain";
		private static final String NAME_SP5 = "sp5";
		private static final String NAME_SP5DOMAIN = "sp5Domain";
		private static final String NAME_SP6 = "sp6";
		private static final String NAME_SP6DOMAIN = "sp6Domain";
		private static final String NAME_VOIP3 = "voip3";
		private static final String NAME_VOIP4 = "voip4";
		private static final String NAME_VOIP5 = "voip5";
		private static final String NAME_VOIP6 = "voip6";
		private static final String NAME_PINYINNAME = "pinyinName";
		private static final String NAME_BINDNOHIDEFLAG = "bindnoHideFlag";
		private static final String NAME_DEFCTDNUMBER = "defCTDNumber";
		private static final String NAME_DEFCALLMODE = "defCallMode";
		private static final String NAME_ACCOUNTTYPE = "accountType";
		private static final String NAME_IPPHONE = "ipPhone";
		private static final String NAME_UCSERVICENUMBER = "ucServiceNumber";
		
        /**
         * XML ids run from 1 to 70 with no gaps, one per field, in the same order as the encode
         * and decode calls. A new field would take 71 and needs a matching line in all five codec
         * and dump methods.
         */
        private static final int ID_ID = 1;
        /**
         * As in the other two classes, every field of this entry uses a null var name. Only the
         * outer sums have one.
         */
        private static final String VARNAME_ID = null;
        private static final int ID_DOMAIN = 2;
        private static final String VARNAME_DOMAIN = null;
        private static final int ID_NAME = 3;
        private static final String VARNAME_NAME = null;
        private static final int ID_ESPACENUMBER = 4;
        private static final String VARNAME_ESPACENUMBER = null;
        private static final int ID_STAFFNO = 5;
        private static final String VARNAME_STAFFNO = null;
        private static final int ID_SEX = 6;
        private static final String VARNAME_SEX = null;
        private static final int ID_PHONE = 7;
        private static final String VARNAME_PHONE = null;
        private static final int ID_VOIP = 8;
        private static final String VARNAME_VOIP = null;
        private static final int ID_VOIP2 = 9;
        private static final String VARNAME_VOIP2 = null;
        private static final int ID_NATIVENAME = 10;
        private static final String VARNAME_NATIVENAME = null;
        private static final int ID_MOBILE = 11;
        private static final String VARNAME_MOBILE = null;
        private static final int ID_FAX = 12;
        private static final String VARNAME_FAX = null;
        private static final int ID_EMAIL = 13;
        private static final String VARNAME_EMAIL = null;
        private static final int ID_SHORTPHONE = 14;
        private static final String VARNAME_SHORTPHONE = null;
        private static final int ID_OFFICEPHONE = 15;
        private static final String VARNAME_OFFICEPHONE = null;
        private static final int ID_BINDNO = 16;
        private static final String VARNAME_BINDNO = null;
        private static final int ID_DEPTNAME = 17;
        private static final String VARNAME_DEPTNAME = null;
        private static final int ID_DEPTDESC = 18;
        private static final String VARNAME_DEPTDESC = null;
        private static final int ID_SIGNATURE = 19;
        private static final String VARNAME_SIGNATURE = null;
        private static final int ID_ADDRESS = 20;
        private static final String VARNAME_ADDRESS = null;
        private static final int ID_ORIGINMOBILE = 21;
        private static final String VARNAME_ORIGINMOBILE = null;
        private static final int ID_ORIGINOFFICE = 22;
        private static final String VARNAME_ORIGINOFFICE = null;
        private static final int ID_HEADID = 23;
        private static final String VARNAME_HEADID = null;
        private static final int ID_HOMEPAGE = 24;
        private static final String VARNAME_HOMEPAGE = null;
        private static final int ID_POSITION = 25;
        private static final String VARNAME_POSITION = null;
        private static final int ID_POSTALCODE = 26;
        private static final String VARNAME_POSTALCODE = null;
        private static final int ID_NOTESMAIL = 27;
        private static final String VARNAME_NOTESMAIL = null;
        private static final int ID_FAXLIST = 28;
        private static final String VARNAME_FAXLIST = null;
        private static final int ID_OTHERINFO = 29;
        private static final String VARNAME_OTHERINFO = null;
        private static final int ID_CONTACT = 30;
        private static final String VARNAME_CONTACT = null;
        private static final int ID_ASSISTANTLIST = 31;
        private static final String VARNAME_ASSISTANTLIST = null;
        private static final int ID_DISPLAYNAME = 32;
        private static final String VARNAME_DISPLAYNAME = null;
        private static final int ID_FOREIGNNAME = 33;
        private static final String VARNAME_FOREIGNNAME = null;
        private static final int ID_VOIPLIST = 34;
        private static final String VARNAME_VOIPLIST = null;
        private static final int ID_SOFTCLIENTEXTPHONE = 35;
        private static final String VARNAME_SOFTCLIENTEXTPHONE = null;
        private static final int ID_SOFTCLIENTEXTPHONEDOMAIN = 36;
        private static final String VARNAME_SOFTCLIENTEXTPHONEDOMAIN = null;
        private static final int ID_SP2 = 37;
        private static final String VARNAME_SP2 = null;
        private static final int ID_M2 = 38;
        private static final String VARNAME_M2 = null;
        private static final int ID_SPDOMAIN = 39;
        private static final String VARNAME_SPDOMAIN = null;
        private static final int ID_SP2DOMAIN = 40;
        private static final String VARNAME_SP2DOMAIN = null;
        private static final int ID_VOIPDOMAIN = 41;
        private static final String VARNAME_VOIPDOMAIN = null;
        private static final int ID_VOIP2DOMAIN = 42;
        private static final String VARNAME_VOIP2DOMAIN = null;
        private static final int ID_ROOM = 43;
        private static final String VARNAME_ROOM = null;
        private static final int ID_INTERPHONELIST = 44;
        private static final String VARNAME_INTERPHONELIST = null;
        private static final int ID_DEPTDESCENGLISH = 45;
        private static final String VARNAME_DEPTDESCENGLISH = null;
        private static final int ID_TIMEZONE = 46;
        private static final String VARNAME_TIMEZONE = null;
        private static final int ID_SIMPLIFIEDPINYIN = 47;
        private static final String VARNAME_SIMPLIFIEDPINYIN = null;
        private static final int ID_MOBILELIST = 48;
        private static final String VARNAME_MOBILELIST = null;
        private static final int ID_PHONELIST = 49;
        private static final String VARNAME_PHONELIST = null;
        private static final int ID_TIMEZONEVALUE = 50;
        private static final String VARNAME_TIMEZONEVALUE = null;
        private static final int ID_HOMEPHONE = 51;
        private static final String VARNAME_HOMEPHONE = null;
        private static final int ID_SP3 = 52;
        private static final String VARNAME_SP3 = null;
        private static final int ID_SP3DOMAIN = 53;
        private static final String VARNAME_SP3DOMAIN = null;
        private static final int ID_SP4 = 54;
        private static final String VARNAME_SP4 = null;
        private static final int ID_SP4DOMAIN = 55;
        private static final String VARNAME_SP4DOMAIN = null;
        private static final int ID_SP5 = 56;
        private static final String VARNAME_SP5 = null;
        private static final int ID_SP5DOMAIN = 57;
        private static final String VARNAME_SP5DOMAIN = null;
        private static final int ID_SP6 = 58;
        private static final String VARNAME_SP6 = null;
        private static final int ID_SP6DOMAIN = 59;
        private static final String VARNAME_SP6DOMAIN = null;
        private static final int ID_VOIP3 = 60;
        private static final String VARNAME_VOIP3 = null;
        private static final int ID_VOIP4 = 61;
        private static final String VARNAME_VOIP4 = null;
        private static final int ID_VOIP5 = 62;
        private static final String VARNAME_VOIP5 = null;
        private static final int ID_VOIP6 = 63;
        private static final String VARNAME_VOIP6 = null;
        private static final int ID_PINYINNAME = 64;
        private static final String VARNAME_PINYINNAME = null;
        private static final int ID_BINDNOHIDEFLAG = 65;
        private static final String VARNAME_BINDNOHIDEFLAG = null;
        private static final int ID_DEFCTDNUMBER = 66;
        private static final String VARNAME_DEFCTDNUMBER = null;
        private static final int ID_DEFCALLMODE = 67;
        private static final String VARNAME_DEFCALLMODE = null;
        private static final int ID_ACCOUNTTYPE = 68;
        private static final String VARNAME_ACCOUNTTYPE = null;
        private static final int ID_IPPHONE = 69;
        private static final String VARNAME_IPPHONE = null;
        private static final int ID_UCSERVICENUMBER = 70;
        private static final String VARNAME_UCSERVICENUMBER = null;
        /** 企业内部唯一标识 */
        private String id_;
        /** 成员所属企业ID */
        private String domain_;
        /** 成员名称 */
        private String name_;
        /** eSpace号码 */
        private String eSpaceNumber_;
        /** 工号 */
        private String staffNo_;
        /** 性别 */
        private String sex_;
        /** 电话 */
        private String phone_;
        /** VoIP号码 */
        private String voip_;
        /** 第二个VoIP号码（视频号码） */
        private String voip2_;
        /** 姓名原生文字格式 */
        private String nativeName_;
        /** 手机 */
        private String mobile_;
        /** 传真 */
        private String fax_;
        /** 电子邮件 */
        private String email_;
        /** 短号 */
        private String shortphone_;
        /** 办公电话号码 */
        private String officephone_;
        /** 专线号码 */
        private String bindno_;
        /** 所属部门 */
        private String deptname_;
        /** 部门描述 */
        private String deptDesc_;
        /** 个人签名 */
        private String signature_;
        /** 地址 */
        private String address_;
        /** 原始手机号码 */
        private String originMobile_;
        /**
         * Stored, encoded and decoded like its neighbours. In all three writers it is among the
         * fields that pass the extra true argument.
         */
        private String originOffice_;
        /** 头像id */
        private String headid_;
        /** 主页地址 */
        private String homepage_;
        /** 职务 */
        private String position_;
        /** 邮编 */
        private String postalcode_;
        /** Notes邮箱地址 */
        private String notesMail_;
        /** 传真号码列表 */
        private String faxList_;
        /** 其他信息 */
        private String otherInfo_;
        /** 业务联系人 */
        private String contact_;
        /** 成员助理列表 */
        private String assistantList_;
        /** 成员显示名称 */
        private String displayName_;
        /** 成员外文名 */
        private String foreignName_;
        /** 成员VoIP号码列表 */
        private String voipList_;
        /** 软终端扩展话机号码 */
        private String softClientExtPhone_;
        /** 软终端扩展话机域 */
        private String softClientExtPhoneDomain_;
        /** 第二个SP号码 */
        private String sp2_;
        /** 视频号码 */
        private String m2_;
        /** SP域 */
        private String spDomain_;
        /** 第二个SP号码域 */
        private String sp2Domain_;
        /** VoIP号码域 */
        private String voipDomain_;
        /** 视频号码域 */
        private String voip2Domain_;
        /** 房间号 */
        private String room_;
        /** 国际电话列表 */
        private String interPhoneList_;
        /** 部门英文描述 */
        private String deptDescEnglish_;
        /** 成员所在时区 */
        private String timezone_;
        /** 姓名拼音简拼 */
        private String simplifiedPinyin_;
        /** 移动电话号码列表 */
        private String mobileList_;
        /** 电话号码列表 */
        private String phoneList_;
		/**
		 * The fields added after phoneList_. All are strings except bindnoHideFlag_, an int, and
		 * defCallMode_, a short. Each has its own getter, setter and a line in every codec and
		 * dump method, placed after phoneList.
		 */
		private String timezoneValue_;
		private String homePhone_;
		private String sp3_;
		private String sp3Domain_;
		private String sp4_;
		private String sp4Domain_;
		private String sp5_;
		private String sp5Domain_;
		private String sp6_;
		private String sp6Domain_;
		private String voip3_;
		private String voip4_;
		private String voip5_;
		private String voip6_;
		private String pinyinName_;
		/**
		 * An int, unlike the string fields around it. It starts at 0 and is written without the
		 * extra true argument.
		 */
		private int bindnoHideFlag_;
		private String defCTDNumber_;
		/**
		 * Held as a short. The decode methods assign the stream's result straight back, so the
		 * read call must return a short for this field.
		 */
		private short defCallMode_;
		private String accountType_;
		private String ipPhone_;
		private String ucServiceNumber_;

        /**
         * Returns the internal member id, null until set or decoded. In every writer it is one of
         * the fields written without the extra flag.
         */
        public String getId() {
            return id_;
        }

        public void setId(String id_) {
            this.id_ = id_;
        }

        /**
         * Returns the domain string. Like id, it is written without the extra flag.
         */
        public String getDomain() {
            return domain_;
        }

        public void setDomain(String domain_) {
            this.domain_ = domain_;
        }

        public String getName() {
            return name_;
        }

        public void setName(String name_) {
            this.name_ = name_;
        }

        /**
         * The method name capitalises the E, while the wire key constant is "eSpaceNumber", with a
         * lower-case e.
         */
        public String getESpaceNumber() {
            return eSpaceNumber_;
        }

        public void setESpaceNumber(String eSpaceNumber_) {
            this.eSpaceNumber_ = eSpaceNumber_;
        }

        public String getStaffNo() {
            return staffNo_;
        }

        public void setStaffNo(String staffNo_) {
            this.staffNo_ = staffNo_;
        }

        /**
         * Sex is held as a free string. Nothing here restricts its values.
         */
        public String getSex() {
            return sex_;
        }

        public void setSex(String sex_) {
            this.sex_ = sex_;
        }

        public String getPhone() {
            return phone_;
        }

        public void setPhone(String phone_) {
            this.phone_ = phone_;
        }

        public String getVoip() {
            return voip_;
        }

        public void setVoip(String voip_) {
            this.voip_ = voip_;
        }

        public String getVoip2() {
            return voip2_;
        }

        public void setVoip2(String voip2_) {
            this.voip2_ = voip2_;
        }

        public String getNativeName() {
            return nativeName_;
        }

        public void setNativeName(String nativeName_) {
            this.nativeName_ = nativeName_;
        }

        public String getMobile() {
            return mobile_;
        }

        public void setMobile(String mobile_) {
            this.mobile_ = mobile_;
        }

        public String getFax() {
            return fax_;
        }

        public void setFax(String fax_) {
            this.fax_ = fax_;
        }

        public String getEmail() {
            return email_;
        }

        public void setEmail(String email_) {
            this.email_ = email_;
        }

        public String getShortphone() {
            return shortphone_;
        }

        public void setShortphone(String shortphone_) {
            this.shortphone_ = shortphone_;
        }

        public String getOfficephone() {
            return officephone_;
        }

        public void setOfficephone(String officephone_) {
            this.officephone_ = officephone_;
        }

        /**
         * Returns bindno_. Its companion bindnoHideFlag_ is a separate int, and no code in this
         * class links the two.
         */
        public String getBindno() {
            return bindno_;
        }

        public void setBindno(String bindno_) {
            this.bindno_ = bindno_;
        }

        /**
         * Returns the department name, carried as a plain string on the member entry. It is
         * written under the key "deptname", not as a reference to a DeptRecord.
         */
        public String getDeptname() {
            return deptname_;
        }

        public void setDeptname(String deptname_) {
            this.deptname_ = deptname_;
        }

        public String getDeptDesc() {
            return deptDesc_;
        }

        public void setDeptDesc(String deptDesc_) {
            this.deptDesc_ = deptDesc_;
        }

        public String getSignature() {
            return signature_;
        }

        public void setSignature(String signature_) {
            this.signature_ = signature_;
        }

        public String getAddress() {
            return address_;
        }

        public void setAddress(String address_) {
            this.address_ = address_;
        }

        public String getOriginMobile() {
            return originMobile_;
        }

        public void setOriginMobile(String originMobile_) {
            this.originMobile_ = originMobile_;
        }

        public String getOriginOffice() {
            return originOffice_;
        }

        public void setOriginOffice(String originOffice_) {
            this.originOffice_ = originOffice_;
        }

        public String getHeadid() {
            return headid_;
        }

        public void setHeadid(String headid_) {
            this.headid_ = headid_;
        }

        public String getHomepage() {
            return homepage_;
        }

        public void setHomepage(String homepage_) {
            this.homepage_ = homepage_;
        }

        public String getPosition() {
            return position_;
        }

        public void setPosition(String position_) {
            this.position_ = position_;
        }

        public String getPostalcode() {
            return postalcode_;
        }

        public void setPostalcode(String postalcode_) {
            this.postalcode_ = postalcode_;
        }

        public String getNotesMail() {
            return notesMail_;
        }

        public void setNotesMail(String notesMail_) {
            this.notesMail_ = notesMail_;
        }

        /**
         * The list fields, such as faxList, voipList and mobileList, are single strings. No
         * splitting or joining happens in this class.
         */
        public String getFaxList() {
            return faxList_;
        }

        public void setFaxList(String faxList_) {
            this.faxList_ = faxList_;
        }

        public String getOtherInfo() {
            return otherInfo_;
        }

        public void setOtherInfo(String otherInfo_) {
            this.otherInfo_ = otherInfo_;
        }

        public String getContact() {
            return contact_;
        }

        public void setContact(String contact_) {
            this.contact_ = contact_;
        }

        public String getAssistantList() {
            return assistantList_;
        }

        public void setAssistantList(String assistantList_) {
            this.assistantList_ = assistantList_;
        }

        public String getDisplayName() {
            return displayName_;
        }

        public void setDisplayName(String displayName_) {
            this.displayName_ = displayName_;
        }

        public String getForeignName() {
            return foreignName_;
        }

        public void setForeignName(String foreignName_) {
            this.foreignName_ = foreignName_;
        }

        public String getVoipList() {
            return voipList_;
        }

        public void setVoipList(String voipList_) {
            this.voipList_ = voipList_;
        }

        public String getSoftClientExtPhone() {
            return softClientExtPhone_;
        }

        public void setSoftClientExtPhone(String softClientExtPhone_) {
            this.softClientExtPhone_ = softClientExtPhone_;
        }

        public String getSoftClientExtPhoneDomain() {
            return softClientExtPhoneDomain_;
        }

        public void setSoftClientExtPhoneDomain(String softClientExtPhoneDomain_) {
            this.softClientExtPhoneDomain_ = softClientExtPhoneDomain_;
        }

        public String getSp2() {
            return sp2_;
        }

        public void setSp2(String sp2_) {
            this.sp2_ = sp2_;
        }

        public String getM2() {
            return m2_;
        }

        public void setM2(String m2_) {
            this.m2_ = m2_;
        }

        public String getSpDomain() {
            return spDomain_;
        }

        public void setSpDomain(String spDomain_) {
            this.spDomain_ = spDomain_;
        }

        public String getSp2Domain() {
            return sp2Domain_;
        }

        public void setSp2Domain(String sp2Domain_) {
            this.sp2Domain_ = sp2Domain_;
        }

        public String getVoipDomain() {
            return voipDomain_;
        }

        public void setVoipDomain(String voipDomain_) {
            this.voipDomain_ = voipDomain_;
        }

        public String getVoip2Domain() {
            return voip2Domain_;
        }

        public void setVoip2Domain(String voip2Domain_) {
            this.voip2Domain_ = voip2Domain_;
        }

        public String getRoom() {
            return room_;
        }

        public void setRoom(String room_) {
            this.room_ = room_;
        }

        public String getInterPhoneList() {
            return interPhoneList_;
        }

        public void setInterPhoneList(String interPhoneList_) {
            this.interPhoneList_ = interPhoneList_;
        }

        public String getDeptDescEnglish() {
            return deptDescEnglish_;
        }

        public void setDeptDescEnglish(String deptDescEnglish_) {
            this.deptDescEnglish_ = deptDescEnglish_;
        }

        /**
         * timezone_ is one of the few strings written without the extra flag. timezoneValue_, a
         * separate field, is likewise written without it.
         */
        public String getTimezone() {
            return timezone_;
        }

        public void setTimezone(String timezone_) {
            this.timezone_ = timezone_;
        }

        public String getSimplifiedPinyin() {
            return simplifiedPinyin_;
        }

        public void setSimplifiedPinyin(String simplifiedPinyin_) {
            this.simplifiedPinyin_ = simplifiedPinyin_;
        }

        public String getMobileList() {
            return mobileList_;
        }

        public void setMobileList(String mobileList_) {
            this.mobileList_ = mobileList_;
        }

        public String getPhoneList() {
            return phoneList_;
        }

        public void setPhoneList(String phoneList_) {
            this.phoneList_ = phoneList_;
        }

		public String getTimezoneValue() {
			return timezoneValue_;
		}

		/**
		 * Setters in this later block assign without "this", because the parameter name lacks the
		 * field's trailing underscore.
		 */
		public void setTimezoneValue(String timezoneValue) {
			timezoneValue_ = timezoneValue;
		}

		public String getHomePhone() {
			return homePhone_;
		}

		public void setHomePhone(String homePhone) {
			homePhone_ = homePhone;
		}

		public String getSp3() {
			return sp3_;
		}

		public void setSp3(String sp3) {
			sp3_ = sp3;
		}

		public String getSp3Domain() {
			return sp3Domain_;
		}

		public void setSp3Domain(String sp3Domain) {
			sp3Domain_ = sp3Domain;
		}

		public String getSp4() {
			return sp4_;
		}

		public void setSp4(String sp4) {
			sp4_ = sp4;
		}

		public String getSp4Domain() {
			return sp4Domain_;
		}

		public void setSp4Domain(String sp4Domain) {
			sp4Domain_ = sp4Domain;
		}

		public String getSp5() {
			return sp5_;
		}

		public void setSp5(String sp5) {
			sp5_ = sp5;
		}

		public String getSp5Domain() {
			return sp5Domain_;
		}

		public void setSp5Domain(String sp5Domain) {
			sp5Domain_ = sp5Domain;
		}

		public String getSp6() {
			return sp6_;
		}

		public void setSp6(String sp6) {
			sp6_ = sp6;
		}

		public String getSp6Domain() {
			return sp6Domain_;
		}

		public void setSp6Domain(String sp6Domain) {
			sp6Domain_ = sp6Domain;
		}

		public String getVoip3() {
			return voip3_;
		}

		public void setVoip3(String voip3) {
			voip3_ = voip3;
		}

		public String getVoip4() {
			return voip4_;
		}

		public void setVoip4(String voip4) {
			voip4_ = voip4;
		}

		public String getVoip5() {
			return voip5_;
		}

		public void setVoip5(String voip5) {
			voip5_ = voip5;
		}

		public String getVoip6() {
			return voip6_;
		}

		public void setVoip6(String voip6) {
			voip6_ = voip6;
		}

		public String getPinyinName() {
			return pinyinName_;
		}

		public void setPinyinName(String pinyinName) {
			pinyinName_ = pinyinName;
		}

		/**
		 * Returns the flag as an int, 0 unless set or decoded.
		 */
		public int getBindnoHideFlag() {
			return bindnoHideFlag_;
		}

		public void setBindnoHideFlag(int bindnoHideFlag) {
			bindnoHideFlag_ = bindnoHideFlag;
		}

		public String getDefCTDNumber() {
			return defCTDNumber_;
		}

		public void setDefCTDNumber(String defCTDNumber) {
			defCTDNumber_ = defCTDNumber;
		}

		/**
		 * Returns the stored short, 0 unless set or decoded.
		 */
		public short getDefCallMode() {
			return defCallMode_;
		}

		public void setDefCallMode(short defCallMode) {
			defCallMode_ = defCallMode;
		}

		public String getAccountType() {
			return accountType_;
		}

		public void setAccountType(String accountType) {
			accountType_ = accountType;
		}

		public String getIpPhone() {
			return ipPhone_;
		}

		public void setIpPhone(String ipPhone) {
			ipPhone_ = ipPhone;
		}

		public String getUcServiceNumber() {
			return ucServiceNumber_;
		}

		public void setUcServiceNumber(String ucServiceNumber) {
			ucServiceNumber_ = ucServiceNumber;
		}

		/**
		 * Writes all 70 fields as attributes of one "record" element, in id order. The calls with
		 * an extra true argument are the same 52 fields as in the JSON encoder and the dump. The
		 * 18 without it are id, domain, eSpaceNumber, postalcode, the eight domain fields,
		 * timezone, timezoneValue, bindnoHideFlag, defCallMode and accountType.
		 */
		@Override
        public void encodeOne(XmlOutputStream stream) {
	        // id and domain are passed without the extra flag, as the first two of the 18
	        // unflagged fields.
	        stream.attr(ID_ID, NAME_ID, id_, VARNAME_ID);
	        stream.attr(ID_DOMAIN, NAME_DOMAIN, domain_, VARNAME_DOMAIN);
	        // name is the first field that passes true as the last argument. From here on, most
	        // person-related strings pass it.
	        stream.attr(ID_NAME, NAME_NAME, name_, VARNAME_NAME, true);
	        stream.attr(ID_ESPACENUMBER, NAME_ESPACENUMBER, eSpaceNumber_, VARNAME_ESPACENUMBER);
	        stream.attr(ID_STAFFNO, NAME_STAFFNO, staffNo_, VARNAME_STAFFNO, true);
	        stream.attr(ID_SEX, NAME_SEX, sex_, VARNAME_SEX, true);
	        stream.attr(ID_PHONE, NAME_PHONE, phone_, VARNAME_PHONE, true);
	        stream.attr(ID_VOIP, NAME_VOIP, voip_, VARNAME_VOIP, true);
	        stream.attr(ID_VOIP2, NAME_VOIP2, voip2_, VARNAME_VOIP2, true);
	        stream.attr(ID_NATIVENAME, NAME_NATIVENAME, nativeName_, VARNAME_NATIVENAME, true);
	        stream.attr(ID_MOBILE, NAME_MOBILE, mobile_, VARNAME_MOBILE, true);
	        stream.attr(ID_FAX, NAME_FAX, fax_, VARNAME_FAX, true);
	        stream.attr(ID_EMAIL, NAME_EMAIL, email_, VARNAME_EMAIL, true);
	        stream.attr(ID_SHORTPHONE, NAME_SHORTPHONE, shortphone_, VARNAME_SHORTPHONE, true);
	        stream.attr(ID_OFFICEPHONE, NAME_OFFICEPHONE, officephone_, VARNAME_OFFICEPHONE, true);
	        stream.attr(ID_BINDNO, NAME_BINDNO, bindno_, VARNAME_BINDNO, true);
	        stream.attr(ID_DEPTNAME, NAME_DEPTNAME, deptname_, VARNAME_DEPTNAME, true);
	        stream.attr(ID_DEPTDESC, NAME_DEPTDESC, deptDesc_, VARNAME_DEPTDESC, true);
	        stream.attr(ID_SIGNATURE, NAME_SIGNATURE, signature_, VARNAME_SIGNATURE, true);
	        stream.attr(ID_ADDRESS, NAME_ADDRESS, address_, VARNAME_ADDRESS, true);
	        stream.attr(ID_ORIGINMOBILE, NAME_ORIGINMOBILE, originMobile_, VARNAME_ORIGINMOBILE, true);
	        stream.attr(ID_ORIGINOFFICE, NAME_ORIGINOFFICE, originOffice_, VARNAME_ORIGINOFFICE, true);
	        stream.attr(ID_HEADID, NAME_HEADID,  headid_, VARNAME_HEADID, true);
	        stream.attr(ID_HOMEPAGE, NAME_HOMEPAGE,  homepage_, VARNAME_HOMEPAGE, true);
	        stream.attr(ID_POSITION, NAME_POSITION, position_, VARNAME_POSITION, true);
	        // postalcode is written without the flag, between the flagged position and notesMail.
	        stream.attr(ID_POSTALCODE, NAME_POSTALCODE, postalcode_, VARNAME_POSTALCODE);
	        stream.attr(ID_NOTESMAIL, NAME_NOTESMAIL, notesMail_, VARNAME_NOTESMAIL, true);
	        stream.attr(ID_FAXLIST, NAME_FAXLIST, faxList_, VARNAME_FAXLIST, true);
	        stream.attr(ID_OTHERINFO, NAME_OTHERINFO, otherInfo_, VARNAME_OTHERINFO, true);
	        stream.attr(ID_CONTACT, NAME_CONTACT, contact_, VARNAME_CONTACT, true);
	        stream.attr(ID_ASSISTANTLIST, NAME_ASSISTANTLIST, assistantList_, VARNAME_ASSISTANTLIST, true);
	        stream.attr(ID_DISPLAYNAME, NAME_DISPLAYNAME, displayName_, VARNAME_DISPLAYNAME, true);
	        stream.attr(ID_FOREIGNNAME, NAME_FOREIGNNAME, foreignName_, VARNAME_FOREIGNNAME, true);
	        stream.attr(ID_VOIPLIST, NAME_VOIPLIST, voipList_, VARNAME_VOIPLIST, true);
	        stream.attr(ID_SOFTCLIENTEXTPHONE, NAME_SOFTCLIENTEXTPHONE, softClientExtPhone_, VARNAME_SOFTCLIENTEXTPHONE, true);
	        // The domain companions of phone-number fields are written without the flag:
	        // softClientExtPhoneDomain here, and later spDomain through voip2Domain and sp3Domain
	        // through sp6Domain.
	        stream.attr(ID_SOFTCLIENTEXTPHONEDOMAIN, NAME_SOFTCLIENTEXTPHONEDOMAIN, softClientExtPhoneDomain_, VARNAME_SOFTCLIENTEXTPHONEDOMAIN);
	        stream.attr(ID_SP2, NAME_SP2, sp2_, VARNAME_SP2, true);
	        stream.attr(ID_M2, NAME_M2, m2_, VARNAME_M2, true);
	        stream.attr(ID_SPDOMAIN, NAME_SPDOMAIN, spDomain_, VARNAME_SPDOMAIN);
	        stream.attr(ID_SP2DOMAIN, NAME_SP2DOMAIN, sp2Domain_, VARNAME_SP2DOMAIN);
	        stream.attr(ID_VOIPDOMAIN, NAME_VOIPDOMAIN, voipDomain_, VARNAME_VOIPDOMAIN);
	        stream.attr(ID_VOIP2DOMAIN, NAME_VOIP2DOMAIN, voip2Domain_, VARNAME_VOIP2DOMAIN);
	        stream.attr(ID_ROOM, NAME_ROOM, room_, VARNAME_ROOM, true);
	        stream.attr(ID_INTERPHONELIST, NAME_INTERPHONELIST, interPhoneList_, VARNAME_INTERPHONELIST, true);
	        stream.attr(ID_DEPTDESCENGLISH, NAME_DEPTDESCENGLISH, deptDescEnglish_, VARNAME_DEPTDESCENGLISH, true);
	        // timezone is written without the flag, as is timezoneValue later.
	        stream.attr(ID_TIMEZONE, NAME_TIMEZONE, timezone_, VARNAME_TIMEZONE);
	        stream.attr(ID_SIMPLIFIEDPINYIN, NAME_SIMPLIFIEDPINYIN, simplifiedPinyin_, VARNAME_SIMPLIFIEDPINYIN, true);
	        stream.attr(ID_MOBILELIST, NAME_MOBILELIST, mobileList_, VARNAME_MOBILELIST, true);
	        stream.attr(ID_PHONELIST, NAME_PHONELIST, phoneList_, VARNAME_PHONELIST, true);
	        stream.attr(ID_TIMEZONEVALUE, NAME_TIMEZONEVALUE, timezoneValue_, VARNAME_TIMEZONEVALUE);
	        stream.attr(ID_HOMEPHONE, NAME_HOMEPHONE, homePhone_,VARNAME_HOMEPHONE,true);
	        stream.attr(ID_SP3, NAME_SP3, sp3_, VARNAME_SP3,true);
	        stream.attr(ID_SP3DOMAIN, NAME_SP3DOMAIN, sp3Domain_, VARNAME_SP3DOMAIN);
	        stream.attr(ID_SP4, NAME_SP4, sp4_, VARNAME_SP4,true);
	        stream.attr(ID_SP4DOMAIN, NAME_SP4DOMAIN, sp4Domain_, VARNAME_SP4DOMAIN);
	        stream.attr(ID_SP5, NAME_SP5, sp5_, VARNAME_SP5,true);
	        stream.attr(ID_SP5DOMAIN, NAME_SP5DOMAIN, sp5Domain_, VARNAME_SP5DOMAIN);
	        stream.attr(ID_SP6, NAME_SP6, sp6_, VARNAME_SP6,true);
	        stream.attr(ID_SP6DOMAIN, NAME_SP6DOMAIN, sp6Domain_, VARNAME_SP6DOMAIN);
	        stream.attr(ID_VOIP3, NAME_VOIP3, voip3_, VARNAME_VOIP3,true);
	        stream.attr(ID_VOIP4, NAME_VOIP4, voip4_, VARNAME_VOIP4,true);
	        stream.attr(ID_VOIP5, NAME_VOIP5, voip5_, VARNAME_VOIP5,true);
	        stream.attr(ID_VOIP6, NAME_VOIP6, voip6_, VARNAME_VOIP6,true);
	        stream.attr(ID_PINYINNAME, NAME_PINYINNAME, pinyinName_, VARNAME_PINYINNAME,true);
	        // The int flag field is written through the same attr call with no extra argument.
	        stream.attr(ID_BINDNOHIDEFLAG, NAME_BINDNOHIDEFLAG, bindnoHideFlag_, VARNAME_BINDNOHIDEFLAG);
	        stream.attr(ID_DEFCTDNUMBER, NAME_DEFCTDNUMBER, defCTDNumber_, VARNAME_DEFCTDNUMBER,true);
	        // The short field is written with no extra argument, as is accountType on the next
	        // call.
	        stream.attr(ID_DEFCALLMODE, NAME_DEFCALLMODE, defCallMode_, VARNAME_DEFCALLMODE);
	        stream.attr(ID_ACCOUNTTYPE, NAME_ACCOUNTTYPE, accountType_, VARNAME_ACCOUNTTYPE);
	        stream.attr(ID_IPPHONE, NAME_IPPHONE, ipPhone_, VARNAME_IPPHONE,true);
	        stream.attr(ID_UCSERVICENUMBER, NAME_UCSERVICENUMBER, ucServiceNumber_, VARNAME_UCSERVICENUMBER,true);
        }

        /**
         * Reads all 70 attributes in the encode order. No read call takes the extra flag, even for
         * the 52 fields that pass it on encode. Each call receives the current value and its
         * result replaces the field.
         */
        @Override
        public void decodeOne(XmlInputStream stream) throws XmlCodecException {
	        id_ = stream.attr(ID_ID, NAME_ID, id_, VARNAME_ID);
	        domain_ = stream.attr(ID_DOMAIN, NAME_DOMAIN, domain_, VARNAME_DOMAIN);
	        // name is read with the four-argument form, although it was written with the extra
	        // true argument.
	        name_ = stream.attr(ID_NAME, NAME_NAME, name_, VARNAME_NAME);
	        eSpaceNumber_ = stream.attr(ID_ESPACENUMBER, NAME_ESPACENUMBER, eSpaceNumber_, VARNAME_ESPACENUMBER);
	        staffNo_ = stream.attr(ID_STAFFNO, NAME_STAFFNO, staffNo_, VARNAME_STAFFNO);
	        sex_ = stream.attr(ID_SEX, NAME_SEX, sex_, VARNAME_SEX);
	        phone_ = stream.attr(ID_PHONE, NAME_PHONE, phone_, VARNAME_PHONE);
	        voip_ = stream.attr(ID_VOIP, NAME_VOIP, voip_, VARNAME_VOIP);
	        voip2_ = stream.attr(ID_VOIP2, NAME_VOIP2, voip2_, VARNAME_VOIP2);
	        nativeName_ = stream.attr(ID_NATIVENAME, NAME_NATIVENAME, nativeName_, VARNAME_NATIVENAME);
	        mobile_ = stream.attr(ID_MOBILE, NAME_MOBILE, mobile_, VARNAME_MOBILE);
	        fax_ = stream.attr(ID_FAX, NAME_FAX, fax_, VARNAME_FAX);
	        email_ = stream.attr(ID_EMAIL, NAME_EMAIL, email_, VARNAME_EMAIL);
	        shortphone_ = stream.attr(ID_SHORTPHONE, NAME_SHORTPHONE, shortphone_, VARNAME_SHORTPHONE);
	        officephone_ = stream.attr(ID_OFFICEPHONE, NAME_OFFICEPHONE, officephone_, VARNAME_OFFICEPHONE);
	        bindno_ = stream.attr(ID_BINDNO, NAME_BINDNO, bindno_, VARNAME_BINDNO);
	        deptname_ = stream.attr(ID_DEPTNAME, NAME_DEPTNAME, deptname_, VARNAME_DEPTNAME);
	        deptDesc_ = stream.attr(ID_DEPTDESC, NAME_DEPTDESC, deptDesc_, VARNAME_DEPTDESC);
	        signature_ = stream.attr(ID_SIGNATURE, NAME_SIGNATURE, signature_, VARNAME_SIGNATURE);
	        address_ = stream.attr(ID_ADDRESS, NAME_ADDRESS, address_, VARNAME_ADDRESS);
	        originMobile_ = stream.attr(ID_ORIGINMOBILE, NAME_ORIGINMOBILE, originMobile_, VARNAME_ORIGINMOBILE);
	        originOffice_ = stream.attr(ID_ORIGINOFFICE, NAME_ORIGINOFFICE, originOffice_, VARNAME_ORIGINOFFICE);
	        headid_ = stream.attr(ID_HEADID, NAME_HEADID,  headid_, VARNAME_HEADID);
	        homepage_ = stream.attr(ID_HOMEPAGE, NAME_HOMEPAGE,  homepage_, VARNAME_HOMEPAGE);
	        position_ = stream.attr(ID_POSITION, NAME_POSITION, position_, VARNAME_POSITION);
	        postalcode_ = stream.attr(ID_POSTALCODE, NAME_POSTALCODE, postalcode_, VARNAME_POSTALCODE);
	        notesMail_ = stream.attr(ID_NOTESMAIL, NAME_NOTESMAIL, notesMail_, VARNAME_NOTESMAIL);
	        faxList_ = stream.attr(ID_FAXLIST, NAME_FAXLIST, faxList_, VARNAME_FAXLIST);
	        otherInfo_ = stream.attr(ID_OTHERINFO, NAME_OTHERINFO, otherInfo_, VARNAME_OTHERINFO);
	        contact_ = stream.attr(ID_CONTACT, NAME_CONTACT, contact_, VARNAME_CONTACT);
	        assistantList_ = stream.attr(ID_ASSISTANTLIST, NAME_ASSISTANTLIST, assistantList_, VARNAME_ASSISTANTLIST);
	        displayName_ = stream.attr(ID_DISPLAYNAME, NAME_DISPLAYNAME, displayName_, VARNAME_DISPLAYNAME);
	        foreignName_ = stream.attr(ID_FOREIGNNAME, NAME_FOREIGNNAME, foreignName_, VARNAME_FOREIGNNAME);
	        voipList_ = stream.attr(ID_VOIPLIST, NAME_VOIPLIST, voipList_, VARNAME_VOIPLIST);
	        softClientExtPhone_ = stream.attr(ID_SOFTCLIENTEXTPHONE, NAME_SOFTCLIENTEXTPHONE, softClientExtPhone_, VARNAME_SOFTCLIENTEXTPHONE);
	        softClientExtPhoneDomain_ = stream.attr(ID_SOFTCLIENTEXTPHONEDOMAIN, NAME_SOFTCLIENTEXTPHONEDOMAIN, softClientExtPhoneDomain_, VARNAME_SOFTCLIENTEXTPHONEDOMAIN);
	        sp2_ = stream.attr(ID_SP2, NAME_SP2, sp2_, VARNAME_SP2);
	        m2_ = stream.attr(ID_M2, NAME_M2, m2_, VARNAME_M2);
	        spDomain_ = stream.attr(ID_SPDOMAIN, NAME_SPDOMAIN, spDomain_, VARNAME_SPDOMAIN);
	        sp2Domain_ = stream.attr(ID_SP2DOMAIN, NAME_SP2DOMAIN, sp2Domain_, VARNAME_SP2DOMAIN);
	        voipDomain_ = stream.attr(ID_VOIPDOMAIN, NAME_VOIPDOMAIN, voipDomain_, VARNAME_VOIPDOMAIN);
	        voip2Domain_ = stream.attr(ID_VOIP2DOMAIN, NAME_VOIP2DOMAIN, voip2Domain_, VARNAME_VOIP2DOMAIN);
	        room_ = stream.attr(ID_ROOM, NAME_ROOM, room_, VARNAME_ROOM);
	        interPhoneList_ = stream.attr(ID_INTERPHONELIST, NAME_INTERPHONELIST, interPhoneList_, VARNAME_INTERPHONELIST);
	        deptDescEnglish_ = stream.attr(ID_DEPTDESCENGLISH, NAME_DEPTDESCENGLISH, deptDescEnglish_, VARNAME_DEPTDESCENGLISH);
	        timezone_ = stream.attr(ID_TIMEZONE, NAME_TIMEZONE, timezone_, VARNAME_TIMEZONE);
	        simplifiedPinyin_ = stream.attr(ID_SIMPLIFIEDPINYIN, NAME_SIMPLIFIEDPINYIN, simplifiedPinyin_, VARNAME_SIMPLIFIEDPINYIN);
	        mobileList_ = stream.attr(ID_MOBILELIST, NAME_MOBILELIST, mobileList_, VARNAME_MOBILELIST);
	        phoneList_ = stream.attr(ID_PHONELIST, NAME_PHONELIST, phoneList_, VARNAME_PHONELIST);
	        timezoneValue_ = stream.attr(ID_TIMEZONEVALUE, NAME_TIMEZONEVALUE, timezoneValue_, VARNAME_TIMEZONEVALUE);
	        homePhone_ = stream.attr(ID_HOMEPHONE, NAME_HOMEPHONE, homePhone_,VARNAME_HOMEPHONE);
	        sp3_ = stream.attr(ID_SP3, NAME_SP3, sp3_, VARNAME_SP3);
	        sp3Domain_ = stream.attr(ID_SP3DOMAIN, NAME_SP3DOMAIN, sp3Domain_, VARNAME_SP3DOMAIN);
	        sp4_ = stream.attr(ID_SP4, NAME_SP4, sp4_, VARNAME_SP4);
	        sp4Domain_ = stream.attr(ID_SP4DOMAIN, NAME_SP4DOMAIN, sp4Domain_, VARNAME_SP4DOMAIN);
	        sp5_ = stream.attr(ID_SP5, NAME_SP5, sp5_, VARNAME_SP5);
	        sp5Domain_ = stream.attr(ID_SP5DOMAIN, NAME_SP5DOMAIN, sp5Domain_, VARNAME_SP5DOMAIN);
	        sp6_ = stream.attr(ID_SP6, NAME_SP6, sp6_, VARNAME_SP6);
	        sp6Domain_ = stream.attr(ID_SP6DOMAIN, NAME_SP6DOMAIN, sp6Domain_, VARNAME_SP6DOMAIN);
	        voip3_ = stream.attr(ID_VOIP3, NAME_VOIP3, voip3_, VARNAME_VOIP3);
	        voip4_ = stream.attr(ID_VOIP4, NAME_VOIP4, voip4_, VARNAME_VOIP4);
	        voip5_ = stream.attr(ID_VOIP5, NAME_VOIP5, voip5_, VARNAME_VOIP5);
	        voip6_ = stream.attr(ID_VOIP6, NAME_VOIP6, voip6_, VARNAME_VOIP6);
	        pinyinName_ = stream.attr(ID_PINYINNAME, NAME_PINYINNAME, pinyinName_, VARNAME_PINYINNAME);
	        // The int field receives the stream's return value, which the int current value passed
	        // in determines.
	        bindnoHideFlag_ = stream.attr(ID_BINDNOHIDEFLAG, NAME_BINDNOHIDEFLAG, bindnoHideFlag_, VARNAME_BINDNOHIDEFLAG);
	        defCTDNumber_ = stream.attr(ID_DEFCTDNUMBER, NAME_DEFCTDNUMBER, defCTDNumber_, VARNAME_DEFCTDNUMBER);
	        // The short current value is passed in, and the result is assigned straight to the
	        // short field.
	        defCallMode_ = stream.attr(ID_DEFCALLMODE, NAME_DEFCALLMODE, defCallMode_, VARNAME_DEFCALLMODE);
	        accountType_ = stream.attr(ID_ACCOUNTTYPE, NAME_ACCOUNTTYPE, accountType_, VARNAME_ACCOUNTTYPE);
	        ipPhone_ = stream.attr(ID_IPPHONE, NAME_IPPHONE, ipPhone_, VARNAME_IPPHONE);
	        ucServiceNumber_ = stream.attr(ID_UCSERVICENUMBER, NAME_UCSERVICENUMBER, ucServiceNumber_, VARNAME_UCSERVICENUMBER);
        }
        
        /**
         * JSON writer for one member entry. It uses the same 70 keys and order as the XML
         * attributes, and passes the extra true argument on exactly the same 52 fields.
         */
        @Override
        public void encodeOne(JsonOutStream stream) {
            stream.write(NAME_ID, id_);
            stream.write(NAME_DOMAIN, domain_);
            // As in XML, name is the first string written with the extra true argument. id, domain
            // and eSpaceNumber around it are not.
            stream.write(NAME_NAME, name_, true);
            stream.write(NAME_ESPACENUMBER, eSpaceNumber_);
            stream.write(NAME_STAFFNO, staffNo_, true);
            stream.write(NAME_SEX, sex_, true);
            stream.write(NAME_PHONE, phone_, true);
            stream.write(NAME_VOIP, voip_, true);
            stream.write(NAME_VOIP2, voip2_, true);
            stream.write(NAME_NATIVENAME, nativeName_, true);
            stream.write(NAME_MOBILE, mobile_, true);
            stream.write(NAME_FAX, fax_, true);
            stream.write(NAME_EMAIL, email_, true);
            stream.write(NAME_SHORTPHONE, shortphone_, true);
            stream.write(NAME_OFFICEPHONE, officephone_, true);
            stream.write(NAME_BINDNO, bindno_, true);
            stream.write(NAME_DEPTNAME, deptname_, true);
            stream.write(NAME_DEPTDESC, deptDesc_, true);
            stream.write(NAME_SIGNATURE, signature_, true);
            stream.write(NAME_ADDRESS, address_, true);
            stream.write(NAME_ORIGINMOBILE, originMobile_, true);
            stream.write(NAME_ORIGINOFFICE, originOffice_, true);
            stream.write(NAME_HEADID, headid_, true);
            stream.write(NAME_HOMEPAGE, homepage_, true);
            stream.write(NAME_POSITION, position_, true);
            stream.write(NAME_POSTALCODE, postalcode_);
            stream.write(NAME_NOTESMAIL, notesMail_, true);
            stream.write(NAME_FAXLIST, faxList_, true);
            stream.write(NAME_OTHERINFO, otherInfo_, true);
            stream.write(NAME_CONTACT, contact_, true);
            stream.write(NAME_ASSISTANTLIST, assistantList_, true);
            stream.write(NAME_DISPLAYNAME, displayName_, true);
            stream.write(NAME_FOREIGNNAME, foreignName_, true);
            stream.write(NAME_VOIPLIST, voipList_, true);
            stream.write(NAME_SOFTCLIENTEXTPHONE, softClientExtPhone_, true);
            stream.write(NAME_SOFTCLIENTEXTPHONEDOMAIN, softClientExtPhoneDomain_);
            stream.write(NAME_SP2, sp2_, true);
            stream.write(NAME_M2, m2_, true);
            stream.write(NAME_SPDOMAIN, spDomain_);
            stream.write(NAME_SP2DOMAIN, sp2Domain_);
            stream.write(NAME_VOIPDOMAIN, voipDomain_);
            stream.write(NAME_VOIP2DOMAIN, voip2Domain_);
            stream.write(NAME_ROOM, room_, true);
            stream.write(NAME_INTERPHONELIST, interPhoneList_, true);
            stream.write(NAME_DEPTDESCENGLISH, deptDescEnglish_, true);
            stream.write(NAME_TIMEZONE, timezone_);
            stream.write(NAME_SIMPLIFIEDPINYIN, simplifiedPinyin_, true);
            stream.write(NAME_MOBILELIST, mobileList_, true);
            stream.write(NAME_PHONELIST, phoneList_, true);
            stream.write(NAME_TIMEZONEVALUE, timezoneValue_);
            stream.write(NAME_HOMEPHONE, homePhone_,true);
            stream.write(NAME_SP3, sp3_,true);
            stream.write(NAME_SP3DOMAIN, sp3Domain_);
            stream.write(NAME_SP4, sp4_,true);
            stream.write(NAME_SP4DOMAIN, sp4Domain_);
            stream.write(NAME_SP5, sp5_,true);
            stream.write(NAME_SP5DOMAIN, sp5Domain_);
            stream.write(NAME_SP6, sp6_,true);
            stream.write(NAME_SP6DOMAIN, sp6Domain_);
            stream.write(NAME_VOIP3, voip3_,true);
            stream.write(NAME_VOIP4, voip4_,true);
            stream.write(NAME_VOIP5, voip5_,true);
            stream.write(NAME_VOIP6, voip6_,true);
            stream.write(NAME_PINYINNAME, pinyinName_,true);
            // The int and short fields, here and two calls below, are written with no extra
            // argument, as in XML.
            stream.write(NAME_BINDNOHIDEFLAG, bindnoHideFlag_);
            stream.write(NAME_DEFCTDNUMBER, defCTDNumber_,true);
            stream.write(NAME_DEFCALLMODE, defCallMode_);
            stream.write(NAME_ACCOUNTTYPE, accountType_);
            stream.write(NAME_IPPHONE, ipPhone_,true);
            stream.write(NAME_UCSERVICENUMBER, ucServiceNumber_,true);
        }

        /**
         * Reads the 70 keys in the encode order. As on the XML side, no read passes the extra
         * flag, and each result replaces the field's current value.
         */
        @Override
        public void decodeOne(JsonInStream stream) throws JsonCodecException {
            id_ = stream.read(NAME_ID, id_);
            domain_ = stream.read(NAME_DOMAIN, domain_);
            // name is read plainly, although it was written with the extra true argument.
            name_ = stream.read(NAME_NAME, name_);
            eSpaceNumber_ = stream.read(NAME_ESPACENUMBER, eSpaceNumber_);
            staffNo_ = stream.read(NAME_STAFFNO, staffNo_);
            sex_ = stream.read(NAME_SEX, sex_);
            phone_ = stream.read(NAME_PHONE, phone_);
            voip_ = stream.read(NAME_VOIP, voip_);
            voip2_ = stream.read(NAME_VOIP2, voip2_);
            nativeName_ = stream.read(NAME_NATIVENAME, nativeName_);
            mobile_ = stream.read(NAME_MOBILE, mobile_);
            fax_ = stream.read(NAME_FAX, fax_);
            email_ = stream.read(NAME_EMAIL, email_);
            shortphone_ = stream.read(NAME_SHORTPHONE, shortphone_);
            officephone_ = stream.read(NAME_OFFICEPHONE, officephone_);
            bindno_ = stream.read(NAME_BINDNO, bindno_);
            deptname_ = stream.read(NAME_DEPTNAME, deptname_);
            deptDesc_ = stream.read(NAME_DEPTDESC, deptDesc_);
            signature_ = stream.read(NAME_SIGNATURE, signature_);
            address_ = stream.read(NAME_ADDRESS, address_);
            originMobile_ = stream.read(NAME_ORIGINMOBILE, originMobile_);
            originOffice_ = stream.read(NAME_ORIGINOFFICE, originOffice_);
            headid_ = stream.read(NAME_HEADID, headid_);
            homepage_ = stream.read(NAME_HOMEPAGE, homepage_);
            position_ = stream.read(NAME_POSITION, position_);
            postalcode_ = stream.read(NAME_POSTALCODE, postalcode_);
            notesMail_ = stream.read(NAME_NOTESMAIL, notesMail_);
            faxList_ = stream.read(NAME_FAXLIST, faxList_);
            otherInfo_ = stream.read(NAME_OTHERINFO, otherInfo_);
            contact_ = stream.read(NAME_CONTACT, contact_);
            assistantList_ = stream.read(NAME_ASSISTANTLIST, assistantList_);
            displayName_ = stream.read(NAME_DISPLAYNAME, displayName_);
            foreignName_ = stream.read(NAME_FOREIGNNAME, foreignName_);
            voipList_ = stream.read(NAME_VOIPLIST, voipList_);
            softClientExtPhone_ = stream.read(NAME_SOFTCLIENTEXTPHONE, softClientExtPhone_);
            softClientExtPhoneDomain_ = stream.read(NAME_SOFTCLIENTEXTPHONEDOMAIN, softClientExtPhoneDomain_);
            sp2_ = stream.read(NAME_SP2, sp2_);
            m2_ = stream.read(NAME_M2, m2_);
            spDomain_ = stream.read(NAME_SPDOMAIN, spDomain_);
            sp2Domain_ = stream.read(NAME_SP2DOMAIN, sp2Domain_);
            voipDomain_ = stream.read(NAME_VOIPDOMAIN, voipDomain_);
            voip2Domain_ = stream.read(NAME_VOIP2DOMAIN, voip2Domain_);
            room_ = stream.read(NAME_ROOM, room_);
            interPhoneList_ = stream.read(NAME_INTERPHONELIST, interPhoneList_);
            deptDescEnglish_ = stream.read(NAME_DEPTDESCENGLISH, deptDescEnglish_);
            timezone_ = stream.read(NAME_TIMEZONE, timezone_);
            simplifiedPinyin_ = stream.read(NAME_SIMPLIFIEDPINYIN, simplifiedPinyin_);
            mobileList_ = stream.read(NAME_MOBILELIST, mobileList_);
            phoneList_ = stream.read(NAME_PHONELIST, phoneList_);
            timezoneValue_ = stream.read(NAME_TIMEZONEVALUE, timezoneValue_);
            homePhone_ = stream.read(NAME_HOMEPHONE, homePhone_);
            sp3_ = stream.read(NAME_SP3, sp3_);
            sp3Domain_ = stream.read(NAME_SP3DOMAIN, sp3Domain_);
            sp4_ = stream.read(NAME_SP4, sp4_);
            sp4Domain_ = stream.read(NAME_SP4DOMAIN, sp4Domain_);
            sp5_ = stream.read(NAME_SP5, sp5_);
            sp5Domain_ = stream.read(NAME_SP5DOMAIN, sp5Domain_);
            sp6_ = stream.read(NAME_SP6, sp6_);
            sp6Domain_ = stream.read(NAME_SP6DOMAIN, sp6Domain_);
            voip3_ = stream.read(NAME_VOIP3, voip3_);
            voip4_ = stream.read(NAME_VOIP4, voip4_);
            voip5_ = stream.read(NAME_VOIP5, voip5_);
            voip6_ = stream.read(NAME_VOIP6, voip6_);
            pinyinName_ = stream.read(NAME_PINYINNAME, pinyinName_);
            // The int field is read with its current value passed in, and the returned value is
            // assigned back.
            bindnoHideFlag_ = stream.read(NAME_BINDNOHIDEFLAG, bindnoHideFlag_);
            defCTDNumber_ = stream.read(NAME_DEFCTDNUMBER, defCTDNumber_);
            // The short field is read the same way, with the result assigned straight to the
            // short.
            defCallMode_ = stream.read(NAME_DEFCALLMODE, defCallMode_);
            accountType_ = stream.read(NAME_ACCOUNTTYPE, accountType_);
            ipPhone_ = stream.read(NAME_IPPHONE, ipPhone_);
            ucServiceNumber_ = stream.read(NAME_UCSERVICENUMBER, ucServiceNumber_);
        }



        /**
         * Dumps all 70 fields under their JSON key names. The extra true argument appears on
         * exactly the same fields as in both encoders, so the three writers agree field by field.
         */
        @Override
        public void dumpOne(Dumper dumper) {
            dumper.write(NAME_ID, id_);
            dumper.write(NAME_DOMAIN, domain_);
            // name is dumped with the extra true argument, matching how it is written in XML and
            // JSON.
            dumper.write(NAME_NAME, name_, true);
            dumper.write(NAME_ESPACENUMBER, eSpaceNumber_);
            dumper.write(NAME_STAFFNO, staffNo_, true);
            dumper.write(NAME_SEX, sex_, true);
            dumper.write(NAME_PHONE, phone_, true);
            dumper.write(NAME_VOIP, voip_, true);
            dumper.write(NAME_VOIP2, voip2_, true);
            dumper.write(NAME_NATIVENAME, nativeName_, true);
            dumper.write(NAME_MOBILE, mobile_, true);
            dumper.write(NAME_FAX, fax_, true);
            dumper.write(NAME_EMAIL, email_, true);
            dumper.write(NAME_SHORTPHONE, shortphone_, true);
            dumper.write(NAME_OFFICEPHONE, officephone_, true);
            dumper.write(NAME_BINDNO, bindno_, true);
            dumper.write(NAME_DEPTNAME, deptname_, true);
            dumper.write(NAME_DEPTDESC, deptDesc_, true);
            dumper.write(NAME_SIGNATURE, signature_, true);
            dumper.write(NAME_ADDRESS, address_, true);
            dumper.write(NAME_ORIGINMOBILE, originMobile_, true);
            dumper.write(NAME_ORIGINOFFICE, originOffice_, true);
            dumper.write(NAME_HEADID, headid_, true);
            dumper.write(NAME_HOMEPAGE, homepage_, true);
            dumper.write(NAME_POSITION, position_, true);
            dumper.write(NAME_POSTALCODE, postalcode_);
            dumper.write(NAME_NOTESMAIL, notesMail_, true);
            dumper.write(NAME_FAXLIST, faxList_, true);
            dumper.write(NAME_OTHERINFO, otherInfo_, true);
            dumper.write(NAME_CONTACT, contact_, true);
            dumper.write(NAME_ASSISTANTLIST, assistantList_, true);
            dumper.write(NAME_DISPLAYNAME, displayName_, true);
            dumper.write(NAME_FOREIGNNAME, foreignName_, true);
            dumper.write(NAME_VOIPLIST, voipList_, true);
            dumper.write(NAME_SOFTCLIENTEXTPHONE, softClientExtPhone_, true);
            dumper.write(NAME_SOFTCLIENTEXTPHONEDOMAIN, softClientExtPhoneDomain_);
            dumper.write(NAME_SP2, sp2_, true);
            dumper.write(NAME_M2, m2_, true);
            dumper.write(NAME_SPDOMAIN, spDomain_);
            dumper.write(NAME_SP2DOMAIN, sp2Domain_);
            dumper.write(NAME_VOIPDOMAIN, voipDomain_);
            dumper.write(NAME_VOIP2DOMAIN, voip2Domain_);
            dumper.write(NAME_ROOM, room_, true);
            dumper.write(NAME_INTERPHONELIST, interPhoneList_, true);
            dumper.write(NAME_DEPTDESCENGLISH, deptDescEnglish_, true);
            dumper.write(NAME_TIMEZONE, timezone_);
            dumper.write(NAME_SIMPLIFIEDPINYIN, simplifiedPinyin_, true);
            dumper.write(NAME_MOBILELIST, mobileList_, true);
            dumper.write(NAME_PHONELIST, phoneList_, true);
            dumper.write(NAME_TIMEZONEVALUE, timezoneValue_);
            dumper.write(NAME_HOMEPHONE, homePhone_,true);
            dumper.write(NAME_SP3, sp3_,true);
            dumper.write(NAME_SP3DOMAIN, sp3Domain_);
            dumper.write(NAME_SP4, sp4_,true);
            dumper.write(NAME_SP4DOMAIN, sp4Domain_);
            dumper.write(NAME_SP5, sp5_,true);
            dumper.write(NAME_SP5DOMAIN, sp5Domain_);
            dumper.write(NAME_SP6, sp6_,true);
            dumper.write(NAME_SP6DOMAIN, sp6Domain_);
            dumper.write(NAME_VOIP3, voip3_,true);
            dumper.write(NAME_VOIP4, voip4_,true);
            dumper.write(NAME_VOIP5, voip5_,true);
            dumper.write(NAME_VOIP6, voip6_,true);
            dumper.write(NAME_PINYINNAME, pinyinName_,true);
            // The int and short fields, here and two calls below, are dumped with no extra
            // argument, matching the encoders.
            dumper.write(NAME_BINDNOHIDEFLAG, bindnoHideFlag_);
            dumper.write(NAME_DEFCTDNUMBER, defCTDNumber_,true);
            dumper.write(NAME_DEFCALLMODE, defCallMode_);
            dumper.write(NAME_ACCOUNTTYPE, accountType_);
            dumper.write(NAME_IPPHONE, ipPhone_,true);
            dumper.write(NAME_UCSERVICENUMBER, ucServiceNumber_,true);
        }

        /**
         * Returns the outer class's ELEMENTNAME_ENTADDRRECORD, "record". This is the same text
         * DeptRecord returns, so the two entry types share one element name.
         */
        @Override
        public String getRootName() {
            return ELEMENTNAME_ENTADDRRECORD;
        }
    }
}
