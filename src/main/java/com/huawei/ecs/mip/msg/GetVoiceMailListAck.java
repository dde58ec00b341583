/*
 * Carries the reply to a voice-mail list request: a collection of Message records encoded after
 * whatever the RootErrorMsg parent writes. Every codec and dump method calls the parent's version
 * first and then handles the list, so parent fields come first in each output. Message.class is
 * passed to the XML and JSON streams as the element type for the list. Each Message handles its
 * eleven fields in one fixed order in its own XML, JSON and dump methods.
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
 * Inquire the voice mail.
 *
 */
public class GetVoiceMailListAck extends RootErrorMsg {
	private static final long serialVersionUID = 5433441468486250478L;

	/**
	 * Shares its command code with the GetVoiceMailList request.
	 */
	public static final CmdCode CMD_CODE = CmdCode.CC_GetVoiceMailList;

	/**
	 * Null until set or decoded; the getter returns this same collection object, so changes made
	 * through it change the message.
	 */
	private Collection<Message> list_;
	/**
	 * The leave message list. 
	 * @see Message
	 */
	public Collection<Message> getList() { return list_; }
	public void setList(Collection<Message> list) { this.list_ = list; }

    @Override
    public CmdCode getCmdCode() {
        return CMD_CODE;
    }

    @Override
    public String getRootName() {
        return "root";
    }

    /**
     * The list takes XML ID 3; no field declared in this class uses IDs 1 or 2.
     */
    private static final int ID_LIST = 3;
    private static final String NAME_LIST = "list";
    private static final String VARNAME_LIST = null;
    /**
     * Each list item is written as a message element, the same name Message.getRootName returns.
     */
    private static final String ELEMENTNAME_LIST = "message";

    /**
     * Parent fields first, then the list with its element name and item class.
     */
    @Override
    public void encodeOne(XmlOutputStream stm) {
        super.encodeOne(stm);
        stm.field(ID_LIST, NAME_LIST, list_, VARNAME_LIST, ELEMENTNAME_LIST, Message.class);
    }

    @Override
    public void decodeOne(XmlInputStream stm) throws XmlCodecException {
        super.decodeOne(stm);
        list_ = stm.field(ID_LIST, NAME_LIST, list_, VARNAME_LIST, ELEMENTNAME_LIST, Message.class);
    }

    @Override
    public void encodeOne(JsonOutStream stm) {
        super.encodeOne(stm);
        stm.write(NAME_LIST, list_, Message.class);
    }

    /**
     * Same order as the JSON encoder: parent fields, then the list rebuilt as Message items.
     */
    @Override
    public void decodeOne(JsonInStream stm) throws JsonCodecException {
        super.decodeOne(stm);
        list_ = stm.read(NAME_LIST, list_, Message.class);
    }

    /**
     * Unlike the codec calls, the dump passes no item class for the list.
     */
    @Override
    public void dumpOne(Dumper dp) {
        super.dumpOne(dp);
        dp.write(NAME_LIST, list_);
    }

    
    /**
     * A single voice message. 
     *
     */
    public static class Message extends BaseObj {
        private static final long serialVersionUID = 4036933243196574365L;

        private String id_;
        /**
         * Message ID. 
         */
        public String getId() { return id_; }
        public void setId(String id) { this.id_ = id; }
        
        /**
         * Starts at -1, outside the documented 0 to 3 and 9, so a Message whose type was never set
         * does not read as 0 (read voice mail).
         */
        private short type_ = -1;
        /**
         * Voice mail type. The value can be the following: 
         *  0 is the read voice mail;
         *  1 is the unread voice mail;
         *  2 is the read and urgent voice mail;
         *  3 is the unread and urgent voice mail;
         *  9 is the delete voice mail. 
         */
        public short getType() { return type_; }
        public void setType(short type) { this.type_ = type; }
        
        private String from_;
        /**
         * Caller number. 
         */
        public String getFrom() { return from_; }
        public void setFrom(String from) { this.from_ = from; }
        
        /**
         * Written to XML as the domain attribute of the from element and to JSON under the key
         * fromDomain, and reached through getFrom_domain and setFrom_domain.
         */
        private String fromDomain_;
        /**
         * Domain to which the caller number belongs. 
         */
        public String getFrom_domain() { return fromDomain_; }
        public void setFrom_domain(String fromDomain) { this.fromDomain_ = fromDomain; }
        
        private String name_;
        /**
         * Caller name. 
         */
        public String getName() { return name_; }
        public void setName(String name) { this.name_ = name; }
        
        /**
         * Signed int seconds, so the largest value is 2147483647; it is written and read as is,
         * with no unit conversion.
         */
        private int time_;
        /**
         * Timestamp when the voice mail is received. Unit: second. 
         */
        public int getTime() { return time_; }
        public void setTime(int time) { this.time_ = time; }
        
        private int duration_;
        /**
         * Voice mail duration (Unit: second) 
         */
        public int getDuration() { return duration_; }
        public void setDuration(int duration) { this.duration_ = duration; }
        
        /**
         * Also starts at -1; as a primitive short, like type_, it is always encoded as a number,
         * even when never set.
         */
        private short status_ = -1;
        /**
         * Voice mail status.
         */
        public short getStatus() { return status_; }
        public void setStatus(short status) { this.status_ = status; }
        
        private String importance_;
        /**
         * Voice mail importance.
         */
        public String getImportance() { return importance_; }
        public void setImportance(String importance) { this.importance_ = importance; }
        
        private String sensitivity_;
        /**
         * Sensitivity of the voice mail.
         */
        public String getSensitivity() { return sensitivity_; }
        public void setSensitivity(String sensitivity) { this.sensitivity_ = sensitivity; }
        
        private String shortCode_;
        /**
         * Short code. 
         */
        public String getShortCode() { return shortCode_; }
        public void setShortCode(String shortCode) { this.shortCode_ = shortCode; }

        @Override
        public String getRootName() {
            return "message";
        }

        /**
         * IDs 1 to 11 follow declaration order; fromDomain keeps ID 4 even though it is written as
         * an attribute rather than an element.
         */
        private static final int ID_ID = 1;
        private static final int ID_TYPE = 2;
        private static final int ID_FROM = 3;
        private static final int ID_FROMDOMAIN = 4;
        private static final int ID_NAME = 5;
        private static final int ID_TIME = 6;
        private static final int ID_DURATION = 7;
        private static final int ID_STATUS = 8;
        private static final int ID_IMPORTANCE = 9;
        private static final int ID_SENSITIVITY = 10;
        private static final int ID_SHORTCODE = 11;

        private static final String NAME_ID = "id";
        private static final String NAME_TYPE = "type";
        private static final String NAME_FROM = "from";
        /**
         * An attribute name, not an element name: field_attr places it on the from element.
         */
        private static final String NAME_FROMDOMAIN = "domain";
        private static final String NAME_NAME = "name";
        private static final String NAME_TIME = "time";
        private static final String NAME_DURATION = "duration";
        private static final String NAME_STATUS = "status";
        private static final String NAME_IMPORTANCE = "importance";
        private static final String NAME_SENSITIVITY = "sensitivity";
        private static final String NAME_SHORTCODE = "shortCode";

        private static final String VARNAME_ID = null;
        private static final String VARNAME_TYPE = null;
        private static final String VARNAME_FROM = null;
        /**
         * The only non-null variable-name argument in Message, given with the from attribute.
         */
        private static final String VARNAME_FROMDOMAIN = "from_domain";
        private static final String VARNAME_NAME = null;
        private static final String VARNAME_TIME = null;
        private static final String VARNAME_DURATION = null;
        private static final String VARNAME_STATUS = null;
        private static final String VARNAME_IMPORTANCE = null;
        private static final String VARNAME_SENSITIVITY = null;
        private static final String VARNAME_SHORTCODE = null;

        /**
         * fromDomain is written right after from, the element it is an attribute of; name alone
         * gets the extra true argument, as in the JSON and dump methods.
         */
        @Override
        public void encodeOne(XmlOutputStream stm) {
            stm.field(ID_ID, NAME_ID, id_, VARNAME_ID);
            stm.field(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
            stm.field(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
            stm.field_attr(ID_FROMDOMAIN, NAME_FROM, NAME_FROMDOMAIN, fromDomain_, VARNAME_FROMDOMAIN);
            stm.field(ID_NAME, NAME_NAME, name_, VARNAME_NAME, true);
            stm.field(ID_TIME, NAME_TIME, time_, VARNAME_TIME);
            stm.field(ID_DURATION, NAME_DURATION, duration_, VARNAME_DURATION);
            stm.field(ID_STATUS, NAME_STATUS, status_, VARNAME_STATUS);
            stm.field(ID_IMPORTANCE, NAME_IMPORTANCE, importance_, VARNAME_IMPORTANCE);
            stm.field(ID_SENSITIVITY, NAME_SENSITIVITY, sensitivity_, VARNAME_SENSITIVITY);
            stm.field(ID_SHORTCODE, NAME_SHORTCODE, shortCode_, VARNAME_SHORTCODE);
        }

        /**
         * Mirrors encodeOne field for field; field_attr reads the domain attribute of the from
         * element back into fromDomain_.
         */
        @Override
        public void decodeOne(XmlInputStream stm) throws XmlCodecException {
            id_ = stm.field(ID_ID, NAME_ID, id_, VARNAME_ID);
            type_ = stm.field(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
            from_ = stm.field(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
            fromDomain_ = stm.field_attr(ID_FROMDOMAIN, NAME_FROM, NAME_FROMDOMAIN, fromDomain_, VARNAME_FROMDOMAIN);
            name_ = stm.field(ID_NAME, NAME_NAME, name_, VARNAME_NAME);
            time_ = stm.field(ID_TIME, NAME_TIME, time_, VARNAME_TIME);
            duration_ = stm.field(ID_DURATION, NAME_DURATION, duration_, VARNAME_DURATION);
            status_ = stm.field(ID_STATUS, NAME_STATUS, status_, VARNAME_STATUS);
            importance_ = stm.field(ID_IMPORTANCE, NAME_IMPORTANCE, importance_, VARNAME_IMPORTANCE);
            sensitivity_ = stm.field(ID_SENSITIVITY, NAME_SENSITIVITY, sensitivity_, VARNAME_SENSITIVITY);
            shortCode_ = stm.field(ID_SHORTCODE, NAME_SHORTCODE, shortCode_, VARNAME_SHORTCODE);
        }

        /**
         * JSON has no attributes, so fromDomain becomes its own key, given as a literal rather
         * than NAME_FROMDOMAIN, which is "domain".
         */
        @Override
        public void encodeOne(JsonOutStream stm) {
            stm.write(NAME_ID, id_);
            stm.write(NAME_TYPE, type_);
            stm.write(NAME_FROM, from_);
            stm.write("fromDomain", fromDomain_);
            stm.write(NAME_NAME, name_, true);
            stm.write(NAME_TIME, time_);
            stm.write(NAME_DURATION, duration_);
            stm.write(NAME_STATUS, status_);
            stm.write(NAME_IMPORTANCE, importance_);
            stm.write(NAME_SENSITIVITY, sensitivity_);
            stm.write(NAME_SHORTCODE, shortCode_);
        }

        /**
         * Keys match the JSON encoder one for one; the literal fromDomain must stay in step with
         * encodeOne.
         */
        @Override
        public void decodeOne(JsonInStream stm) throws JsonCodecException {
            id_ = stm.read(NAME_ID, id_);
            type_ = stm.read(NAME_TYPE, type_);
            from_ = stm.read(NAME_FROM, from_);
            fromDomain_ = stm.read("fromDomain", fromDomain_);
            name_ = stm.read(NAME_NAME, name_);
            time_ = stm.read(NAME_TIME, time_);
            duration_ = stm.read(NAME_DURATION, duration_);
            status_ = stm.read(NAME_STATUS, status_);
            importance_ = stm.read(NAME_IMPORTANCE, importance_);
            sensitivity_= stm.read(NAME_SENSITIVITY, sensitivity_);
            shortCode_= stm.read(NAME_SHORTCODE, shortCode_);
        }

        /**
         * Prints with the JSON key names, including fromDomain, and flags name with true as the
         * encoders do.
         */
        @Override
        public void dumpOne(Dumper dp) {
            dp.write(NAME_ID, id_);
            dp.write(NAME_TYPE, type_);
            dp.write(NAME_FROM, from_);
            dp.write("fromDomain", fromDomain_);
            dp.write(NAME_NAME, name_, true);
            dp.write(NAME_TIME, time_);
            dp.write(NAME_DURATION, duration_);
            dp.write(NAME_STATUS, status_);
            dp.write(NAME_IMPORTANCE, importance_);
            dp.write(NAME_SENSITIVITY, sensitivity_);
            dp.write(NAME_SHORTCODE, shortCode_);
        }
    }
}
