/*
 * Builds request identifiers by packing four one-byte fields into a single int, and exposes one
 * identifier per client request type. Each field initialiser passes combMessageType the
 * destination, request group, request kind and connection mode, so the ids are computed when the
 * class is first initialised. Because the initialisers call a method, these ints are not
 * compile-time constants: they cannot serve as switch case labels and are read from this class at
 * run time rather than copied into callers. All the packed values here differ from one another.
 */
package com.huawei.common;

import com.huawei.module.IMessage;

public class RequestId implements IMessage{
	/**
	 * Packs to 0x01000100, which is 16777472; it is the only id here whose second byte is 0x00.
	 */
	public static int REQ_VERSION = combMessageType((byte) 0x01, //TO_SERVER
			(byte) 0x00, //VERSION
			(byte) 0x01, //CONN_HTTP
			(byte) 0x00);//CONNECTING_TYPE
    /**
     * Worked example: bytes 0x01, 0x01, 0x01, 0x00 pack to 0x01010100, which is 16843008.
     */
    public static final int REQ_LOGIN = combMessageType((byte) 0x01, //TO_SERVER
            (byte) 0x01, //LOGIN
            (byte) 0x01, //LOGIN
            (byte) 0x00);//CONNECTEDBYHTTP
    /**
     * IM requests carry 0x03 in the second byte, and most of them carry 0x01 as the TCP connection
     * mode in the low byte; this one packs to 0x01031301.
     */
    public static final int REQ_IM = combMessageType((byte) 0x01, //TO_SERVER
	        (byte) 0x03, //IM
	        (byte) 0x13, //IM_PUSH
	        (byte) 0x01);//CONNECTINGTYPETCP
    public static final int REQ_SYN_CONTACT = combMessageType((byte) 0x01, //TO_SERVER
            (byte) 0x01, //LOGIN
            (byte) 0x04, //GETALLFRIENDLIST
            (byte) 0x00);//CONNECTEDBYHTTP
    public static final int REQ_PARTIAL_SYN_CONTACT = combMessageType((byte) 0x01, //TO_SERVER
            (byte) 0x01, //LOGIN
            (byte) 0x05,
            (byte) 0x00);//CONNECTEDBYHTTP
    public static final int REQ_HEART_BEAT = combMessageType((byte) 0x01, //TO_SERVER
            (byte) 0x03, //IM
            (byte) 0x12,
            (byte) 0x01);//CONNECTINGTYPETCP
    public static final int REQ_AGREE_FRIEND_INVITE = combMessageType((byte) 0x01, //TO_SERVER
	        (byte) 0x03, //IM
	        (byte) 0x06,
	        (byte) 0x01);//CONNECTINGTYPETCP
    public static final int REQ_REJECT_FRIEND_INVITE = combMessageType((byte) 0x01, //TO_SERVER
	        (byte) 0x03, //IM
	        (byte) 0x07,
	        (byte) 0x01);//CONNECTINGTYPETCP
    public static final int REQ_SEND_MSG = combMessageType((byte) 0x01, //TO_SERVER
            (byte) 0x03, //IM
            (byte) 0x0A,
            (byte) 0x01);//CONNECTINGTYPETCP
    public static final int REQ_SIGN = combMessageType((byte) 0x01, //TO_SERVER
            (byte) 0x03, //IM
            (byte) 0x02,
            (byte) 0x01);//CONNECTINGTYPETCP
    public static final int REQ_SEARCH_ENTERPRISE = combMessageType((byte) 0x01, //TO_SERVER
            (byte) 0x01, //LOGIN
            (byte) 0x08,
            (byte) 0x00);//CONNECTEDBYHTTP
    public static final int REQ_ADD_FRIEND = combMessageType((byte) 0x01, //TO_SERVER
            (byte) 0x03, //IM
            (byte) 0x04,
            (byte) 0x01);//CONNECTINGTYPETCP
    public static final int REQ_DEL_FRIEND = combMessageType((byte) 0x01, //TO_SERVER
            (byte) 0x03, //IM
            (byte) 0x05,
            (byte) 0x01);//CONNECTINGTYPETCP
    /**
     * The call-forward and call-transfer ids share group 0x01 with login and differ only in the
     * third byte, 0x0C to 0x0F, so get-forward packs to 0x01010C00.
     */
    public static final int REQ_GET_CALLFWD = combMessageType((byte) 0x01, //TO_SERVER
            (byte) 0x01,  //REQ_TYPE_CALLFWD
            (byte) 0x0C,  //REQ_TYPE_GET_CALLFWD
            (byte) 0x00); //CONNECTINGTYPE_HTTP
    public static final int REQ_GET_CALLTRANS = combMessageType((byte) 0x01, //TO_SERVER
            (byte) 0x01, //REQ_TYPE_CALLFWD
            (byte) 0x0E,
            (byte) 0x00);//CONNECTINGTYPE_HTTP
    public static final int REQ_SEND_CALLFWD = combMessageType((byte) 0x01, //TO_SERVER
            (byte) 0x01, //REQ_TYPE_CALLFWD
            (byte) 0x0D, //REQ_SEND_CALLFWD
            (byte) 0x00);//CONNECTINGTYPE_HTTP
    public static final int REQ_SEND_CALLTRANS = combMessageType((byte) 0x01, //TO_SERVER
            (byte) 0x01, //REQ_TYPE_CALLFWD
            (byte) 0x0F,
            (byte) 0x00);//CONNECTINGTYPE_HTTP
    /**
     * Conference requests use group 0x02 and kind bytes 0x01 through 0x0A; create packs to
     * 0x01020100.
     */
    public static final int REQ_CONF_CREATE = combMessageType((byte) 0x01, //TO_SERVER
            (byte) 0x02, //REQ_TYPE_CTC_CONF
            (byte) 0x01, //REQ_TYPE_CONF_CREATE
            (byte) 0x00);//CONNECTEDBYHTTP
    public static final int REQ_CONF_STOP = combMessageType((byte) 0x01, //TO_SERVER
            (byte) 0x02, //TO_AGENT
            (byte) 0x02, //CONF_STOP
            (byte) 0x00);//CONNECTEDBYHTTP
    public static final int REQ_CONF_ADDMEMBER = combMessageType((byte) 0x01, //TO_SERVER
            (byte) 0x02, //TO_AGENT
            (byte) 0x03, //ADD MEMBER
            (byte) 0x00);//CONNECTEDBYHTTP
    public static final int REQ_CONF_DELMEMBER = combMessageType((byte) 0x01, //TO_SERVER
            (byte) 0x02, //TO_AGENT
            (byte) 0x04, // DEL MEMBER
            (byte) 0x00);//CONNECTEDBYHTTP
    public static final int REQ_CONF_MODIFYTALKMODE = combMessageType((byte) 0x01, //TO_SERVER
            (byte) 0x02, //REQ_TYPE_CTC_CONF
            (byte) 0x05, //REQ_TYPE_CONF_MODIFYTALKMODE
            (byte) 0x00);//CONNECTEDBYHTTP
    public static final int REQ_CONF_GETCONFLIST = combMessageType((byte) 0x01, //TO_SERVER
            (byte) 0x02, //REQ_TYPE_CTC_CONF
            (byte) 0x06, //REQ_TYPE_CONF_GETCONFLIST
            (byte) 0x00);//CONNECTEDBYHTTP
    public static final int REQ_CONF_GETMEMBER = combMessageType((byte) 0x01, //TO_SERVER
            (byte) 0x02, //REQ_TYPE_CTC_CONF
            (byte) 0x07, //REQ_TYPE_CONF_GETMEMBER
            (byte) 0x00);//CONNECTEDBYHTTP
    public static final int REQ_TYPE_CTD = combMessageType((byte) 0x01, //TO_SERVER
            (byte) 0x02, //REQ_TYPE_CTC_CONF
            (byte) 0x08, //REQ_TYPE_CTD
            (byte) 0x00);//CONNECTEDBYHTTP
    public static final int REQ_LOGOUT_IM = combMessageType((byte) 0x01, //TO_SERVER
            (byte) 0x03, //IM
            (byte) 0x11,
            (byte) 0x01);//CONNECTINGTYPETCP
    /**
     * Packs to 0x01030D00; its low byte is 0x00, while the other IM-group ids end in 0x01.
     */
    public static final int REQ_GROUP_MEMBER = combMessageType((byte) 0x01, //TO_SERVER
            (byte) 0x03, //IM
            (byte) 0x0D,
            (byte)0x00);
    public static final int REQ_CONF_INFO = combMessageType((byte) 0x01, //TO_SERVER
            (byte) 0x02, //REQ_TYPE_CTC_CONF
            (byte) 0x0A, //REQ_TYPE_CONF_INFO
            (byte) 0x00);//CONNECTEDBYHTTP
    public static final int REQ_JOIN_CONF = combMessageType((byte) 0x01, //TO_SERVER
            (byte) 0x02, //REQ_TYPE_CTC_CONF
            (byte) 0x09, //REQ_TYPE_JOIN_CONF
            (byte) 0x00);//CONNECTEDBYHTTP
	
	/**
	 * Each byte is masked with 0xFF before shifting, so a negative byte such as (byte) 0x80
	 * contributes 0x80 instead of sign-extending to 0xFFFFFF80 and overwriting the higher fields.
	 * toServerType lands in bits 24 to 31, conType in 16 to 23, reqType in 8 to 15 and reqMode in
	 * 0 to 7. A toServerType of 0x80 or above makes the result negative, because bit 31 is the int
	 * sign bit.
	 */
	public static final int combMessageType(byte toServerType, byte conType, byte reqType, byte reqMode)
	{
		int reqid = (0xFF&toServerType) << 24 | (0xFF&conType) << 16 | (0xFF&reqType) << 8 | 0xFF&reqMode;
		
		// Masking an int with 0xFFFFFFFF keeps all 32 bits, so the packed value is returned as
		// computed.
		return 0xFFFFFFFF&reqid;
	}
}
