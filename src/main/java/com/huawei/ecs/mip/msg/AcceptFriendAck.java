/*
 * Acknowledgement sent for the accept-friend presence exchange. On top of what PresenceErrorMsg
 * carries, it adds sender, recipient, the contact's display details (nickname, native name,
 * signature) and an update flag. Every codec and dump method calls the superclass first and then
 * handles its own six fields in a fixed order, so the inherited fields come before these in XML,
 * JSON and dumps. The boolean update is boxed for the XML and JSON calls and written as a
 * primitive to the Dumper.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.PresenceErrorMsg;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

/**
 * AcceptFriendAck
 */
public class AcceptFriendAck extends PresenceErrorMsg {
	private static final long serialVersionUID = 2884006910647390861L;

	/**
	 * Same code as the AcceptFriend request, so the command code alone does not tell the two
	 * apart.
	 */
	public static final CmdCode CMD_CODE = CmdCode.CC_AcceptFriend;

	private static final String NAME_FROM = "from";
	private static final String VARNAME_FROM = null;
	/**
	 * Field ids here run from 3 to 8, one per field.
	 */
	private static final int ID_FROM = 3;
	
	private static final String NAME_TO = "to";
	private static final String VARNAME_TO = null;
	private static final int ID_TO = 4;
	
	private static final String NAME_NICKNAME = "nickname";
	private static final String VARNAME_NICKNAME = null;
	private static final int ID_NICKNAME = 5;
	
	private static final String NAME_NATIVENAME = "nativeName";
	private static final String VARNAME_NATIVENAME = null;
	private static final int ID_NATIVENAME = 6;
	
	private static final String NAME_SIGNATURE = "signature";
	private static final String VARNAME_SIGNATURE = null;
	private static final int ID_SIGNATURE = 7;
	
	private static final String NAME_UPDATE = "update";
	private static final String VARNAME_UPDATE = null;
	private static final int ID_UPDATE= 8;
	
	private String from_;

	private String to_;

	private String nickname_;

	private String nativeName_;

	private String signature_;

	/**
	 * Primitive, so it starts as false and holds no null.
	 */
	private boolean update_;

	/**
	 * Constructor of AcceptFriendAck
	 */
    public AcceptFriendAck(){

    }

    /**
     * from
     * @return from
     */
	public String getFrom() {
		return from_;
	}

    /**
     * from
     * @param from the from to set
     */

	public void setFrom(String from) {
		from_ = from;
	}

    /**
     * to
     * @return to
     */
	public String getTo() {
		return to_;
	}

    /**
     * to
     * @param to the to to set
     */

	public void setTo(String to) {
		to_ = to;
	}

    /**
     * nickname
     * @return nickname
     */
	public String getNickname() {
		return nickname_;
	}

    /**
     * nickname
     * @param nickname the nickname to set
     */

	public void setNickname(String nickname) {
		nickname_ = nickname;
	}

    /**
     * nativeName
     * @return nativeName
     */
	public String getNativeName() {
		return nativeName_;
	}

    /**
     * nativeName
     * @param nativeName the nativeName to set
     */

	public void setNativeName(String nativeName) {
		nativeName_ = nativeName;
	}

    /**
     * signature
     * @return signature
     */
	public String getSignature() {
		return signature_;
	}

    /**
     * signature
     * @param signature the signature to set
     */

	public void setSignature(String signature) {
		signature_ = signature;
	}

    /**
     * update
     * @return update
     */
	public boolean isUpdate() {
		return update_;
	}

    /**
     * update
     * @param update the update to set
     */

	public void setUpdate(boolean update) {
		update_ = update;
	}

	@Override
	public void encodeOne(XmlOutputStream stream) {
		// The superclass fields are encoded first; decodeOne reads in the same order, which it
		// needs because both sides walk the fields in one sequence.
		super.encodeOne(stream);
		stream.attr(AcceptFriendAck.ID_FROM, AcceptFriendAck.NAME_FROM,from_, AcceptFriendAck.VARNAME_FROM);
		stream.attr(AcceptFriendAck.ID_TO, AcceptFriendAck.NAME_TO,to_, AcceptFriendAck.VARNAME_TO);
		// nickname, nativeName and signature pass the extra true flag; from, to and update do not.
		stream.attr(AcceptFriendAck.ID_NICKNAME, AcceptFriendAck.NAME_NICKNAME,nickname_, AcceptFriendAck.VARNAME_NICKNAME,true);
		stream.attr(AcceptFriendAck.ID_NATIVENAME, AcceptFriendAck.NAME_NATIVENAME,nativeName_, AcceptFriendAck.VARNAME_NATIVENAME,true);
		stream.attr(AcceptFriendAck.ID_SIGNATURE, AcceptFriendAck.NAME_SIGNATURE,signature_, AcceptFriendAck.VARNAME_SIGNATURE,true);
		// update is boxed with Boolean.valueOf before it goes to the stream.
		stream.attr(AcceptFriendAck.ID_UPDATE, AcceptFriendAck.NAME_UPDATE,Boolean.valueOf(update_), AcceptFriendAck.VARNAME_UPDATE);

	}

	@Override
	public void decodeOne(XmlInputStream stream) throws XmlCodecException {
		super.decodeOne(stream);
		from_ = stream.attr(AcceptFriendAck.ID_FROM, AcceptFriendAck.NAME_FROM,from_, AcceptFriendAck.VARNAME_FROM);
		to_ = stream.attr(AcceptFriendAck.ID_TO, AcceptFriendAck.NAME_TO,to_, AcceptFriendAck.VARNAME_TO);
		nickname_ = stream.attr(AcceptFriendAck.ID_NICKNAME, AcceptFriendAck.NAME_NICKNAME,nickname_, AcceptFriendAck.VARNAME_NICKNAME);
		nativeName_ = stream.attr(AcceptFriendAck.ID_NATIVENAME, AcceptFriendAck.NAME_NATIVENAME,nativeName_, AcceptFriendAck.VARNAME_NATIVENAME);
		signature_ = stream.attr(AcceptFriendAck.ID_SIGNATURE, AcceptFriendAck.NAME_SIGNATURE,signature_, AcceptFriendAck.VARNAME_SIGNATURE);
		// The current value goes in boxed, and the Boolean that comes back is unboxed into the
		// primitive field.
		update_ = stream.attr(AcceptFriendAck.ID_UPDATE, AcceptFriendAck.NAME_UPDATE,Boolean.valueOf(update_), AcceptFriendAck.VARNAME_UPDATE);

	}

	@Override
	public void encodeOne(JsonOutStream stream) {
		super.encodeOne(stream);
		stream.write(AcceptFriendAck.NAME_FROM,from_);
		stream.write(AcceptFriendAck.NAME_TO,to_);
		// The JSON writes use the same true flags as the XML attributes for nickname, nativeName
		// and signature.
		stream.write(AcceptFriendAck.NAME_NICKNAME,nickname_,true);
		stream.write(AcceptFriendAck.NAME_NATIVENAME,nativeName_,true);
		stream.write(AcceptFriendAck.NAME_SIGNATURE,signature_,true);
		// Boxed as in the XML path, so both formats pass update in the same form.
		stream.write(AcceptFriendAck.NAME_UPDATE,Boolean.valueOf(update_));

	}

	@Override
	public void decodeOne(JsonInStream stream) throws JsonCodecException {
		super.decodeOne(stream);
		from_ = stream.read(AcceptFriendAck.NAME_FROM,from_);
		to_ = stream.read(AcceptFriendAck.NAME_TO,to_);
		nickname_ = stream.read(AcceptFriendAck.NAME_NICKNAME,nickname_);
		nativeName_ = stream.read(AcceptFriendAck.NAME_NATIVENAME,nativeName_);
		signature_ = stream.read(AcceptFriendAck.NAME_SIGNATURE,signature_);
		// Same unboxing as the XML path.
		update_ = stream.read(AcceptFriendAck.NAME_UPDATE,Boolean.valueOf(update_));

	}



	@Override
	public void dumpOne(Dumper dumper) {
		super.dumpOne(dumper);
		dumper.write(AcceptFriendAck.NAME_FROM,from_);
		dumper.write(AcceptFriendAck.NAME_TO,to_);
		dumper.write(AcceptFriendAck.NAME_NICKNAME,nickname_,true);
		dumper.write(AcceptFriendAck.NAME_NATIVENAME,nativeName_,true);
		dumper.write(AcceptFriendAck.NAME_SIGNATURE,signature_,true);
		// The dump writes the primitive directly, without boxing.
		dumper.write(AcceptFriendAck.NAME_UPDATE,update_);

	}

	@Override
	public CmdCode getCmdCode() {
		// Returns CMD_CODE, which holds the same value as AcceptFriend.CMD_CODE.
		return AcceptFriendAck.CMD_CODE;
	}

	@Override
	public String getRootName() {
		// Rooted at "presence", the same as the request message.
		return "presence";
	}

}
