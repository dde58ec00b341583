/*
 * Carries the reply to a conference-list request: a total count plus a collection of
 * per-conference records, each held by the nested ConfInfo. Both the message and each record
 * convert themselves to and from XML and JSON and write a readable dump. The outer message calls
 * its parent's matching method first, so inherited fields come before total and conflist. XML
 * calls pass a numeric id beside each name, while JSON and the dump use names only. Each format's
 * encode and decode list fields in the same order, so a new field needs matching entries in all
 * five methods of its class.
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
 * Reply message tied to CC_GetConferenceList through CMD_CODE; RootErrorMsg supplies the inherited
 * part that is encoded, decoded and dumped ahead of total and conflist.
 */
public class GetConfListAck extends RootErrorMsg
{
//////////////////////////////////////////////////////////////////////
    private static final long   serialVersionUID  = 3320841785768057267L;
    /**
     * Returned by getCmdCode, so every instance reports the same command code whatever its
     * contents.
     */
    public  static final CmdCode CMD_CODE = CmdCode.CC_GetConferenceList;
    /**
     * Key for total in XML, JSON and the dump alike, so changing it renames the field in all three
     * outputs.
     */
    private static final String NAME_TOTAL    = "total";// int 1 O
    /**
     * Numeric id passed only to the XML stream; the JSON and dump methods never use it.
     */
    private static final int    ID_TOTAL      = 3;
    /**
     * Every VARNAME constant in this file is null, so each XML call passes null in that position.
     */
    private static final String VARNAME_TOTAL = null;

    private static final String NAME_CONFLIST    = "conflist";
    private static final int    ID_CONFLIST      = 4;
    private static final String VARNAME_CONFLIST = null;
    /**
     * Element name for each conflist entry in XML; it equals the string ConfInfo.getRootName
     * returns, so the two should change together.
     */
    private static final String ELEMENTNAME_CONFLIST = "confinfo";

    /**
     * Starts at 0 and changes only through setTotal or decoding; nothing here keeps it equal to
     * the size of conflist_.
     */
    private int  total_;  //1
    public int getTotal()
    { return total_; }
    public void setTotal( int total )
    { this.total_ = total; }

    /**
     * Starts null; setConflist stores the caller's collection reference itself, so later changes
     * the caller makes to that collection show up here.
     */
    private Collection<ConfInfo>  conflist_;
    public Collection<ConfInfo> getConflist()
    { return conflist_; }
    public void setConflist( Collection<ConfInfo> conflist )
    { this.conflist_ = conflist; }

////////////////////////////////////////////////////////////////////////////////////////
	@Override
    public void encodeOne(XmlOutputStream os)
	{
	    // Parent fields are written first, and decodeOne calls super at the same point so both
	    // directions keep the same field order.
	    super.encodeOne(os);
		os.field(ID_TOTAL, NAME_TOTAL, total_, VARNAME_TOTAL);
	    // Along with the collection, the stream gets the per-entry element name confinfo and
	    // ConfInfo.class.
	    os.field(ID_CONFLIST, NAME_CONFLIST, conflist_, VARNAME_CONFLIST, ELEMENTNAME_CONFLIST, ConfInfo.class);
	}

	@Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
	{
	    super.decodeOne(is);
		this.total_ = is.field(ID_TOTAL, NAME_TOTAL, total_, VARNAME_TOTAL);
		// ConfInfo.class is passed so the stream has the entry type for the collection it returns;
		// that result replaces conflist_.
		this.conflist_ = is.field(ID_CONFLIST, NAME_CONFLIST, conflist_, VARNAME_CONFLIST, ELEMENTNAME_CONFLIST, ConfInfo.class);
	}

    @Override
    public void encodeOne(JsonOutStream os)
    {
    	super.encodeOne(os);
        os.write(NAME_TOTAL, total_);
        // JSON has no per-entry element name, only the key conflist and the entry class.
        os.write(NAME_CONFLIST, conflist_, ConfInfo.class);
    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
    	super.decodeOne(is);
        total_ = is.read(NAME_TOTAL, total_);
        // The current conflist_ goes in with the key, and whatever the stream returns replaces it.
        conflist_ = is.read(NAME_CONFLIST, conflist_, ConfInfo.class);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
    	super.dumpOne(dumper);
        dumper.write(NAME_TOTAL, total_);
        // The dump receives the collection without ConfInfo.class or an element name.
        dumper.write(NAME_CONFLIST, conflist_);
    }

    //////////////////////////////////////////////////////////
    public static class ConfInfo extends BaseObj
    {
        /**
         * ConfInfo holds one conference record of nineteen fields with XML ids 1 to 19, written
         * and read in that id order.
         */
        private static final long serialVersionUID = 7888457599074747878L;
        private static final String NAME_CONFID = "confID"; //1,O
        private static final int    ID_CONFID   = 1;
        private static final String VARNAME_CONFID = null;

        /**
         * String fields of a record start null until set or decoded.
         */
        private String confID_;
        public String getConfID()
        { return confID_; }
        public void setConfID( String confID )
        { this.confID_ = confID; }

        private static final String NAME_SBJ = "sbj"; //1,O
        private static final int    ID_SBJ   = 2;
        private static final String VARNAME_SBJ = null;

        private String sbj_;
        public String getSbj()
        { return sbj_; }
        public void setSbj( String sbj )
        { this.sbj_ = sbj; }

        /**
         * time and endtime are kept as plain strings; no parsing or checking of their form happens
         * here.
         */
        private static final String NAME_TIME = "time"; //1,O
        private static final int    ID_TIME   = 3;
        private static final String VARNAME_TIME = null;

        private String time_;
        public String getTime()
        { return time_; }
        public void setTime( String time )
        { this.time_ = time; }

        private static final String NAME_ENDTIME = "endtime"; //1,O
        private static final int    ID_ENDTIME   = 4;
        private static final String VARNAME_ENDTIME = null;

        private String endtime_;
        public String getEndtime()
        { return endtime_; }
        public void setEndtime( String endtime )
        { this.endtime_ = endtime; }

        /**
         * XML uses this capitalised Cer key, but the JSON and dump methods use the literal cer
         * instead of this constant, so renaming it changes only the XML name.
         */
        private static final String NAME_CER = "Cer"; //1,O
        private static final int    ID_CER   = 5;
        private static final String VARNAME_CER = null;

        private String cer_;
        public String getCer()
        { return cer_; }
        public void setCer( String cer )
        { this.cer_ = cer; }

        private static final String NAME_CREATOR = "creator"; //1,O
        private static final int    ID_CREATOR   = 6;
        private static final String VARNAME_CREATOR = null;

        private String creator_;
        public String getCreator()
        { return creator_; }
        public void setCreator( String creator )
        { this.creator_ = creator; }

        /**
         * Like NAME_CER, this capitalised key is used only by XML; JSON and the dump use the
         * literal status.
         */
        private static final String NAME_STATUS = "Status"; //1,O
        private static final int    ID_STATUS   = 7;
        private static final String VARNAME_STATUS = null;

        /**
         * Starts at -1 rather than 0, so a record whose status was never set encodes -1, while the
         * other numeric fields encode 0.
         */
        private int status_ = -1;
        public int getStatus()
        { return status_; }
        public void setStatus( int status )
        { this.status_ = status; }

        private static final String NAME_TYPE = "type"; //1,O
        private static final int    ID_TYPE   = 8;
        private static final String VARNAME_TYPE = null;

        /**
         * type_, mediaType_, srtpPolicy_ and tlsPolicy_ are short, so callers holding an int must
         * cast before calling these setters.
         */
        private short type_;
        public short getType()
        { return type_; }
        public void setType( short type )
        { this.type_ = type; }

        private static final String NAME_MEDIATYPE = "mediaType"; //1,O
        private static final int    ID_MEDIATYPE   = 9;
        private static final String VARNAME_MEDIATYPE = null;

        private short mediaType_;
        public short getMediaType()
        { return mediaType_; }
        public void setMediaType( short mediaType )
        { this.mediaType_ = mediaType; }

        private static final String NAME_SRTPPOLICY = "srtpPolicy"; //1,O
        private static final int    ID_SRTPPOLICY   = 10;
        private static final String VARNAME_SRTPPOLICY = null;

        private short srtpPolicy_;
        public short getSrtpPolicy()
        { return srtpPolicy_; }
        public void setSrtpPolicy( short srtpPolicy )
        { this.srtpPolicy_ = srtpPolicy; }

        private static final String NAME_TLSPOLICY = "tlsPolicy"; //1,O
        private static final int    ID_TLSPOLICY     = 11;
        private static final String VARNAME_TLSPOLICY = null;

        private short tlsPolicy_;
        public short getTlsPolicy()
        { return tlsPolicy_; }
        public void setTlsPolicy( short tlsPolicy )
        { this.tlsPolicy_ = tlsPolicy; }
        
        private static final String NAME_TIMEZONE = "timezone"; //1,O
        private static final int    ID_TIMEZONE   = 12;
        private static final String VARNAME_TIMEZONE = null;

        private String timezone_;
        public String getTimezone()
        { return timezone_; }
        public void setTimezone( String timezone )
        { this.timezone_ = timezone; }
        
        private static final String NAME_PASSCODE = "passcode"; //1,O
        private static final int    ID_PASSCODE   = 13;
        private static final String VARNAME_PASSCODE = null;

        private String passcode_;
        public String getPasscode()
        { return passcode_; }
        public void setPasscode( String passcode )
        { this.passcode_ = passcode; }
        
        private static final String NAME_ACCESSCODE = "accesscode"; //1,O
        private static final int    ID_ACCESSCODE   = 14;
        private static final String VARNAME_ACCESSCODE = null;

        private String accesscode_;
        public String getAccesscode()
        { return accesscode_; }
        public void setAccesscode( String accesscode )
        { this.accesscode_ = accesscode; }
        
        private static final String NAME_CHAIRMANPWD = "chairmanPwd"; //1,O
        private static final int    ID_CHAIRMANPWD   = 15;
        private static final String VARNAME_CHAIRMANPWD = null;

        private String chairmanPwd_;
        public String getChairmanPwd()
        { return chairmanPwd_; }
        public void setChairmanPwd( String chairmanPwd )
        { this.chairmanPwd_ = chairmanPwd; }
        
        private static final String NAME_MEMBERPWD = "memberPwd"; //1,O
        private static final int    ID_MEMBERPWD   = 16;
        private static final String VARNAME_MEMBERPWD = null;

        private String memberPwd_;
        public String getMemberPwd()
        { return memberPwd_; }
        public void setMemberPwd( String memberPwd )
        { this.memberPwd_ = memberPwd; }
        
        private static final String NAME_AREAID = "areaID"; //1,O
        private static final int    ID_AREAID   = 17;
        private static final String VARNAME_AREAID = null;

        private String areaID_;
        public String getAreaID()
        { return areaID_; }
        public void setAreaID( String areaID )
        { this.areaID_ = areaID; }
        
        private static final String NAME_CONFTYPE = "confType"; //1,O
        private static final int    ID_CONFTYPE   = 18;
        private static final String VARNAME_CONFTYPE = null;

        /**
         * Unlike the short-typed type_, confType_ is an int and starts at 0.
         */
        private int confType_;
        public int getConfType()
        { return confType_; }
        public void setConfType( int confType )
        { this.confType_ = confType; }
        
        private static final String NAME_OUTERACCESSCODE = "outerAccesscode"; //1,O
        private static final int    ID_OUTERACCESSCODE   = 19;
        private static final String VARNAME_OUTERACCESSCODE = null;

        private String outerAccesscode_;
        public String getOuterAccesscode()
        { return outerAccesscode_; }
        public void setOuterAccesscode( String outerAccesscode )
        { this.outerAccesscode_ = outerAccesscode; }

        @Override
        public void encodeOne(XmlOutputStream os)
        {
            // Written in id order 1 to 19; decodeOne reads the same order, which keeps the two in
            // step.
            os.field(ID_CONFID,  NAME_CONFID,  confID_,  VARNAME_CONFID);
            os.field(ID_SBJ,  NAME_SBJ,  sbj_,  VARNAME_SBJ);
            os.field(ID_TIME,  NAME_TIME,  time_,  VARNAME_TIME);
            os.field(ID_ENDTIME,  NAME_ENDTIME,  endtime_,  VARNAME_ENDTIME);
            os.field(ID_CER,  NAME_CER,  cer_,  VARNAME_CER);
            // The extra true argument appears only for creator, passcode, chairmanPwd and
            // memberPwd, here, in JSON encoding and in the dump; the decode calls never pass it.
            os.field(ID_CREATOR,  NAME_CREATOR,  creator_, VARNAME_CREATOR, true);
            os.field(ID_STATUS,  NAME_STATUS, status_, VARNAME_STATUS);
            os.field(ID_TYPE,  NAME_TYPE, type_, VARNAME_TYPE);
            os.field(ID_MEDIATYPE,  NAME_MEDIATYPE, mediaType_, VARNAME_MEDIATYPE);
            os.field(ID_SRTPPOLICY,  NAME_SRTPPOLICY,  srtpPolicy_,  VARNAME_SRTPPOLICY);
            os.field(ID_TLSPOLICY,  NAME_TLSPOLICY,  tlsPolicy_,  VARNAME_TLSPOLICY);
            os.field(ID_TIMEZONE,  NAME_TIMEZONE,  timezone_,  VARNAME_TIMEZONE);
            os.field(ID_PASSCODE,  NAME_PASSCODE,  passcode_,  VARNAME_PASSCODE, true);
            os.field(ID_ACCESSCODE,  NAME_ACCESSCODE,  accesscode_,  VARNAME_ACCESSCODE);
            os.field(ID_CHAIRMANPWD,  NAME_CHAIRMANPWD,  chairmanPwd_,  VARNAME_CHAIRMANPWD, true);
            os.field(ID_MEMBERPWD,  NAME_MEMBERPWD,  memberPwd_,  VARNAME_MEMBERPWD, true);
            os.field(ID_AREAID,  NAME_AREAID,  areaID_,  VARNAME_AREAID);
            os.field(ID_CONFTYPE,  NAME_CONFTYPE,  confType_,  VARNAME_CONFTYPE);
            os.field(ID_OUTERACCESSCODE,  NAME_OUTERACCESSCODE,  outerAccesscode_,  VARNAME_OUTERACCESSCODE);
        }

        @Override
        public void decodeOne(XmlInputStream is) throws XmlCodecException
        {
            // No parent call here; each value the stream returns replaces the field, with the
            // current value passed in.
            confID_ = is.field(ID_CONFID, NAME_CONFID, confID_, VARNAME_CONFID);
            sbj_ = is.field(ID_SBJ, NAME_SBJ, sbj_, VARNAME_SBJ);
            time_ = is.field(ID_TIME, NAME_TIME, time_, VARNAME_TIME);
            endtime_ = is.field(ID_ENDTIME, NAME_ENDTIME, endtime_, VARNAME_ENDTIME);
            cer_ = is.field(ID_CER, NAME_CER, cer_, VARNAME_CER);
            creator_ = is.field(ID_CREATOR, NAME_CREATOR, creator_, VARNAME_CREATOR);
            status_ = is.field(ID_STATUS, NAME_STATUS, status_, VARNAME_STATUS);
            type_ = is.field(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
            mediaType_ = is.field(ID_MEDIATYPE, NAME_MEDIATYPE, mediaType_, VARNAME_MEDIATYPE);
            srtpPolicy_ = is.field(ID_SRTPPOLICY, NAME_SRTPPOLICY, srtpPolicy_, VARNAME_SRTPPOLICY);
            tlsPolicy_ = is.field(ID_TLSPOLICY, NAME_TLSPOLICY, tlsPolicy_, VARNAME_TLSPOLICY);
            timezone_ = is.field(ID_TIMEZONE, NAME_TIMEZONE, timezone_, VARNAME_TIMEZONE);
            passcode_ = is.field(ID_PASSCODE, NAME_PASSCODE, passcode_, VARNAME_PASSCODE);
            accesscode_ = is.field(ID_ACCESSCODE, NAME_ACCESSCODE, accesscode_, VARNAME_ACCESSCODE);
            chairmanPwd_ = is.field(ID_CHAIRMANPWD, NAME_CHAIRMANPWD, chairmanPwd_, VARNAME_CHAIRMANPWD);
            memberPwd_ = is.field(ID_MEMBERPWD, NAME_MEMBERPWD, memberPwd_, VARNAME_MEMBERPWD);
            areaID_ = is.field(ID_AREAID, NAME_AREAID, areaID_, VARNAME_AREAID);
            confType_ = is.field(ID_CONFTYPE, NAME_CONFTYPE, confType_, VARNAME_CONFTYPE);
            outerAccesscode_ = is.field(ID_OUTERACCESSCODE, NAME_OUTERACCESSCODE, outerAccesscode_, VARNAME_OUTERACCESSCODE);
        }
        @Override
        public void encodeOne(JsonOutStream os)
        {
            os.write(NAME_CONFID, confID_);
            os.write(NAME_SBJ, sbj_);
            os.write(NAME_TIME, time_);
            os.write(NAME_ENDTIME, endtime_);
            // Uses the lowercase literal cer instead of NAME_CER, so the JSON key differs in case
            // from the XML one; decodeOne reads the same literal, keeping JSON round trips
            // matched.
            os.write("cer", cer_);
            os.write(NAME_CREATOR, creator_, true);
            // Lowercase literal status, not NAME_STATUS; the JSON decodeOne and dumpOne use the
            // same literal.
            os.write("status", status_);
            os.write(NAME_TYPE, type_);
            os.write(NAME_MEDIATYPE, mediaType_);
            os.write(NAME_SRTPPOLICY, srtpPolicy_);
            os.write(NAME_TLSPOLICY, tlsPolicy_);
            os.write(NAME_TIMEZONE, timezone_);
            os.write(NAME_PASSCODE, passcode_, true);
            os.write(NAME_ACCESSCODE, accesscode_);
            os.write(NAME_CHAIRMANPWD, chairmanPwd_, true);
            os.write(NAME_MEMBERPWD, memberPwd_, true);
            os.write(NAME_AREAID, areaID_);
            os.write(NAME_CONFTYPE, confType_);
            os.write(NAME_OUTERACCESSCODE, outerAccesscode_);
        }

        @Override
        public void decodeOne(JsonInStream is) throws JsonCodecException
        {
            confID_ = is.read(NAME_CONFID, confID_);
            sbj_ = is.read(NAME_SBJ, sbj_);
            time_ = is.read(NAME_TIME, time_);
            endtime_ = is.read(NAME_ENDTIME, endtime_);
            // Must stay the same literal that encodeOne writes, or the value written under cer
            // would not be read back.
            cer_ = is.read("cer", cer_);
            creator_ = is.read(NAME_CREATOR, creator_);
            status_ = is.read("status", status_);
            type_ = is.read(NAME_TYPE, type_);
            mediaType_ = is.read(NAME_MEDIATYPE, mediaType_);
            srtpPolicy_ = is.read(NAME_SRTPPOLICY, srtpPolicy_);
            tlsPolicy_ = is.read(NAME_TLSPOLICY, tlsPolicy_);
            timezone_ = is.read(NAME_TIMEZONE, timezone_);
            passcode_ = is.read(NAME_PASSCODE, passcode_);
            accesscode_ = is.read(NAME_ACCESSCODE, accesscode_);
            chairmanPwd_ = is.read(NAME_CHAIRMANPWD, chairmanPwd_);
            memberPwd_ = is.read(NAME_MEMBERPWD, memberPwd_);
            areaID_ = is.read(NAME_AREAID, areaID_);
            confType_ = is.read(NAME_CONFTYPE, confType_);
            outerAccesscode_ = is.read(NAME_OUTERACCESSCODE, outerAccesscode_);
        }

    /**
     * Dump keys and order follow the JSON encoding, including the lowercase cer and status keys
     * and the true flag on the same four fields.
     */
    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write(NAME_CONFID, confID_);
        dumper.write(NAME_SBJ, sbj_);
        dumper.write(NAME_TIME, time_);
        dumper.write(NAME_ENDTIME, endtime_);
        dumper.write("cer", cer_);
        dumper.write(NAME_CREATOR, creator_, true);
        dumper.write("status", status_);
        dumper.write(NAME_TYPE, type_);
        dumper.write(NAME_MEDIATYPE, mediaType_);
        dumper.write(NAME_SRTPPOLICY, srtpPolicy_);
        dumper.write(NAME_TLSPOLICY, tlsPolicy_);
        dumper.write(NAME_TIMEZONE, timezone_);
        dumper.write(NAME_PASSCODE, passcode_, true);
        dumper.write(NAME_ACCESSCODE, accesscode_);
        dumper.write(NAME_CHAIRMANPWD, chairmanPwd_, true);
        dumper.write(NAME_MEMBERPWD, memberPwd_, true);
        dumper.write(NAME_AREAID, areaID_);
        dumper.write(NAME_CONFTYPE, confType_);
        dumper.write(NAME_OUTERACCESSCODE, outerAccesscode_);
    }
    /**
     * Returns confinfo, the same name the outer message gives each conflist element.
     */
    @Override
    public String getRootName()
    {
        return ELEMENTNAME_CONFLIST;
    }
   }// ============== end of confinfo ================
 //////////////////////////////////////////////////////////////////////

    public CmdCode getCmdCode() { return CMD_CODE; }
	/**
	 * The outer message's root element name is the fixed string root.
	 */
	@Override
    public String getRootName() { return "root"; }
} //get conflist ack
