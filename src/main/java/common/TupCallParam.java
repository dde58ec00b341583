/*
 * Defines one holder class of integer code tables for call configuration, events, states, routes,
 * results and errors, together with static builders that format parameters as small XML strings
 * rooted at a tupCall element. Nothing here keeps state: each nested class holds only public
 * static final int constants, and each builder joins its arguments between fixed tags, so results
 * depend only on the arguments and calls may come in any order. All the constants are compile-time
 * constants, so code that reads them has the number copied in when it is compiled, and changing a
 * value means recompiling those callers.
 */
package common;

/**
 * Every member is static and no constructor is declared, so the compiler adds a public no-argument
 * one; creating an instance gains nothing, as each method and table is reached through the class
 * name.
 */
public class TupCallParam
{


	/**
	 * Joins the three ints into the tupCall/videoControl layout with no checks on range or sign.
	 * For example getVideoControl(3, 1, 2) returns
	 * "<tupCall><videoControl><callId>3</callId>\r\n<operation>1</operation>\r\n<module>2</module>\r\n</videoControl>\r\n</tupCall>",
	 * and a negative id such as -1 is written as "-1".
	 */
	public static String getVideoControl(int callId, int operation, int module) 
	{
		// A CRLF follows each closing child tag and the closing videoControl tag, but none
		// separates the opening tupCall, videoControl and callId tags, which run together on the
		// first line; keep this spacing if the receiver compares text exactly.
		return "<tupCall><videoControl><callId>"+ callId+"</callId>\r\n"+
	           "<operation>"+ operation+"</operation>\r\n"+
	           "<module>"+ module +	
	           "</module>\r\n</videoControl>\r\n</tupCall>";
	}
	
	
	/**
	 * Two call kinds, 0 for audio and 1 for video; no other value is defined, so any other int has
	 * no name in this class.
	 */
	public static final class CALL_E_CALL_TYPE
    {
		public static final int TUP_CALLTYPE_AUDIO = 0;
		public static final int TUP_CALLTYPE_VIDEO = 1;
		
    }
	
	
	
	
	/**
	 * Success is 0 and failure is 1, so a result tested against TUP_SUCCESS means zero and any
	 * nonzero result is not success under this table.
	 */
	public static final class CALL_TUP_RESULT
    {
		public static final int TUP_SUCCESS = 0;
		public static final int TUP_FAIL = 1;
		
    }
	
	
	/**
	 * Builds the same three-child layout and CRLF spacing as getVideoControl with the wrapper
	 * renamed to dataControl; for the same arguments the two outputs differ only in that element
	 * name, e.g. getDataControl(3, 1, 2) gives "<tupCall><dataControl><callId>3</callId>\r\n...".
	 */
	public static String getDataControl(int callId, int operation, int module)
	{
		return "<tupCall><dataControl><callId>"+ callId+"</callId>\r\n"+
	           "<operation>"+ operation+"</operation>\r\n"+
	           "<module>"+ module +	
	           "</module>\r\n</dataControl>\r\n</tupCall>";
	}
	
	
	
	/**
	 * Configuration item ids. Values 1 to 79 rise in declaration order with 7 and 8 unused, 81 to
	 * 115 continue after that, and the later entries are declared in no numeric order up to 210.
	 * Java does not check that these numbers are distinct, so search the whole table for a number
	 * before giving it to a new id.
	 */
	public static final class CALL_D_CFG_ID
    {
	   /**
	    * Registration servers take 1 to 3 as primary, backup and local, and the proxy servers
	    * repeat the same three roles at 4 to 6; the second and third backups of each come much
	    * later, at 86 to 89.
	    */
	   public static final int CALL_D_CFG_ID_SERVER_REG_PRIMARY = 1;
		   public static final int CALL_D_CFG_ID_SERVER_REG_BACKUP = 2;
		   public static final int CALL_D_CFG_ID_SERVER_REG_LOCAL =3;
		   public static final int CALL_D_CFG_ID_SERVER_PROXY_PRIMARY = 4;
		   public static final int CALL_D_CFG_ID_SERVER_PROXY_BACKUP = 5;
		   public static final int CALL_D_CFG_ID_SERVER_PROXY_LOCAL = 6;
		   /**
		    * The SIP settings start here at 9 and run without gaps through 19; more SIP items are
		    * added far below at scattered values such as 121 to 140.
		    */
		   public static final int CALL_D_CFG_ID_SIP_PORT = 9;
		   public static final int CALL_D_CFG_ID_SIP_REGIST_TIMEOUT=10;
		   public static final int CALL_D_CFG_ID_SIP_SUBSCRIBE_TIMEOUT=11;
		   public static final int CALL_D_CFG_ID_SIP_REREGISTER_TIMEOUT=12;
		   public static final int CALL_D_CFG_ID_SIP_SWITCHCALL_TIMEOUT = 13;
		   public static final int CALL_D_CFG_ID_SIP_SESSIONTIMER_ENABLE=14;
		   public static final int CALL_D_CFG_ID_SIP_SESSIONTIME  =15;
		   public static final int CALL_D_CFG_ID_SIP_REJECT_TYPE  =16;
		   public static final int CALL_D_CFG_ID_SIP_TRANS_MODE = 17;
		   public static final int CALL_D_CFG_ID_SIP_TLS_ROOTCERTPATH = 18;
		   public static final int CALL_D_CFG_ID_SIP_SUPPORT_100REL = 19;
		   /**
		    * The DSCP switch and the SIP marking share 20 and 21, while the audio, video and data
		    * markings sit apart at 77, 78 and 90.
		    */
		   public static final int CALL_D_CFG_ID_DSCP_ENABLE  =20;
		   public static final int CALL_D_CFG_ID_DSCP_SIP    =21;
		   /**
		    * Environment items take 22 to 25; 25 keeps the name spelled USEAGENT as given.
		    */
		   public static final int CALL_D_CFG_ID_ENV_SOLUTION = 22;
		   public static final int CALL_D_CFG_ID_ENV_DISASTER_RECOVERY_MODE = 23;
		   public static final int CALL_D_CFG_ID_ENV_PRODUCT_TYPE = 24;
		   public static final int CALL_D_CFG_ID_ENV_USEAGENT = 25;
		   /**
		    * The service-right items run 26 to 31; group and designated pickup rights are added
		    * later at 187 and 188.
		    */
		   public static final int CALL_D_CFG_ID_SERVRIGHT_DND = 26;
		   public static final int CALL_D_CFG_ID_SERVRIGHT_CFU = 27;
		   public static final int CALL_D_CFG_ID_SERVRIGHT_CFB = 28;
		   public static final int CALL_D_CFG_ID_SERVRIGHT_CFNR = 29;
		   public static final int CALL_D_CFG_ID_SERVRIGHT_CFNA = 30;
		   public static final int CALL_D_CFG_ID_SERVRIGHT_CALLWAIT = 31;
		   public static final int CALL_D_CFG_ID_NET_NETADDRESS = 32;
		   public static final int CALL_D_CFG_ID_COMPATIBLE_PARAM_OUTGOINGCODE = 33;
		   public static final int CALL_D_CFG_ID_MOBILE_VVM_RIGHT = 34;
		   /**
		    * Media items fill 35 to 46 in one run; later media items such as 98 to 100, 102 and
		    * 119 are not adjacent to this block.
		    */
		   public static final int CALL_D_CFG_ID_MEDIA_SRTPMKI = 35;
		   public static final int CALL_D_CFG_ID_MEDIA_SRTP_MODE = 36;
		   public static final int CALL_D_CFG_ID_MEDIA_MERGE_SRTP_RTP = 37;
		   public static final int CALL_D_CFG_ID_MEDIA_RTP_PRIORITY = 38;
		   public static final int CALL_D_CFG_ID_MEDIA_CRYPTOSUITE = 39;
		   public static final int CALL_D_CFG_ID_MEDIA_SDP_OLINE_INFO = 40;
		   public static final int CALL_D_CFG_ID_MEDIA_MOS_TIME = 41;
		   public static final int CALL_D_CFG_ID_MEDIA_MOS_THRESHOLD = 42;
		   public static final int CALL_D_CFG_ID_MEDIA_MOS_SENDINFOSWITCH = 43;
		   public static final int CALL_D_CFG_ID_MEDIA_SENDONLYFREE = 44;
		   public static final int CALL_D_CFG_ID_MEDIA_USEPACKMODE = 45;
		   public static final int CALL_D_CFG_ID_MEDIA_RECORDFILE_INFO = 46;
		   /**
		    * Audio items fill 47 to 61 without gaps, one value per name in declaration order.
		    */
		   public static final int CALL_D_CFG_ID_AUDIO_CODEC = 47;
		   public static final int CALL_D_CFG_ID_AUDIO_ANR = 48;
		   public static final int CALL_D_CFG_ID_AUDIO_AEC = 49;
		   public static final int CALL_D_CFG_ID_AUDIO_AGC = 50;
		   public static final int CALL_D_CFG_ID_AUDIO_DTMF_MODE = 51;
		   public static final int CALL_D_CFG_ID_AUDIO_DTMF_PT = 52;
		   public static final int CALL_D_CFG_ID_AUDIO_ILBCMODE = 53;
		   public static final int CALL_D_CFG_ID_AUDIO_PACKETTIME = 54;
		   public static final int CALL_D_CFG_ID_AUDIO_NETATELEVEL = 55;
		   public static final int CALL_D_CFG_ID_AUDIO_VADFLAG = 56;
		   public static final int CALL_D_CFG_ID_AUDIO_CLOCKRATE = 57;
		   public static final int CALL_D_CFG_ID_AUDIO_CHANNELS = 58;
		   public static final int CALL_D_CFG_ID_AUDIO_BITS = 59;
		   public static final int CALL_D_CFG_ID_AUDIO_PORT_RANGE = 60;
		   public static final int CALL_D_CFG_ID_AUDIO_PLAYFILE_ADDITIONINFO = 61;
		   /**
		    * Video items fill 62 to 76; the data-channel items from 103 onward reuse the same
		    * suffixes (LEVEL, ARQ, TACTIC, CODEC and so on) with their own values, so a video id
		    * and its data twin never share a number.
		    */
		   public static final int CALL_D_CFG_ID_VIDEO_LEVEL = 62;
		   public static final int CALL_D_CFG_ID_VIDEO_DEFAULT_IMAGE = 63;
		   public static final int CALL_D_CFG_ID_VIDEO_ARQ = 64;
		   public static final int CALL_D_CFG_ID_VIDEO_TACTIC = 65;
		   public static final int CALL_D_CFG_ID_VIDEO_CODEC = 66;
		   public static final int CALL_D_CFG_ID_VIDEO_ERRORCORRECTING = 67;
		   public static final int CALL_D_CFG_ID_VIDEO_FRAMESIZE = 68;
		   public static final int CALL_D_CFG_ID_VIDEO_DATARATE = 69;
		   public static final int CALL_D_CFG_ID_VIDEO_HDACCELERATE = 70;
		   public static final int CALL_D_CFG_ID_VIDEO_FRAMERATE = 71;
		   public static final int CALL_D_CFG_ID_VIDEO_CODER_QUALITY = 72;
		   public static final int CALL_D_CFG_ID_VIDEO_KEYFRAMEINTERVAL = 73;
		   public static final int CALL_D_CFG_ID_VIDEO_ARS = 74;
		   public static final int CALL_D_CFG_ID_VIDEO_CAPTURE_ROTATION = 75;
		   public static final int CALL_D_CFG_ID_VIDEO_PORT_RANGE = 76;
		   /**
		    * The audio and video DSCP markings are numbered after the video block at 77 and 78,
		    * not beside 20 and 21.
		    */
		   public static final int CALL_D_CFG_ID_DSCP_AUDIO = 77;
		   public static final int CALL_D_CFG_ID_DSCP_VIDEO = 78;
		   public static final int CALL_D_CFG_ID_VIDEO_FORCE_IDR_INFO = 79;
		   /**
		    * Value 80 is skipped between 79 and 81 and no name in this table takes it.
		    */
		   public static final int CALL_D_CFG_ID_MEDIA_ENABLE_DATA = 81;
		   public static final int CALL_D_CFG_ID_DATA_CAPTURE_FUNC = 82;
		   public static final int CALL_D_CFG_ID_SIP_ENABLE_CORPORATE_DIRECTORY = 83;
		   public static final int CALL_D_CFG_ID_VIDEO_H264_QUALITY_LEVEL = 84;
		   public static final int CALL_D_CFG_ID_SIP_ENABLE_PRESENCE_TE = 85;
		   /**
		    * The second and third backups for registration (86, 87) and proxy (88, 89) extend the
		    * primary, backup and local sets declared at 1 to 6.
		    */
		   public static final int CALL_D_CFG_ID_SERVER_REG_BACKUP2 = 86;
		   public static final int CALL_D_CFG_ID_SERVER_REG_BACKUP3 = 87;
		   public static final int CALL_D_CFG_ID_SERVER_PROXY_BACKUP2 = 88;
		   public static final int CALL_D_CFG_ID_SERVER_PROXY_BACKUP3 = 89;
		   public static final int CALL_D_CFG_ID_DSCP_DATA    =90;
		   public static final int CALL_D_CFG_ID_SIP_REJECT_VIDEO_TYPE    =91;
		   public static final int CALL_D_CFG_ID_SIP_USE_VPP_CALLID  =92;
		   public static final int CALL_D_CFG_ID_VIDEO_NETLOSSRATE =93;
		   
		   /**
		    * The data-channel items that mirror video items start here; for instance
		    * DATA_NETLOSSRATE is 94 beside VIDEO_NETLOSSRATE at 93, and DATA_H264_QUALITY_LEVEL is
		    * 95 beside VIDEO_H264_QUALITY_LEVEL at 84.
		    */
		   public static final int CALL_D_CFG_ID_DATA_NETLOSSRATE   =94;
		   public static final int CALL_D_CFG_ID_DATA_H264_QUALITY_LEVEL =95;
		   public static final int CALL_D_CFG_ID_BFCP_PARAM      =96;
		   public static final int CALL_D_CFG_ID_BFCP_PORT_RANGE      =97;
		   public static final int CALL_D_CFG_ID_MEDIA_IFRAME_METHOD      =98;
		   public static final int CALL_D_CFG_ID_MEDIA_FLUID_CONTROL      =99;
		   public static final int CALL_D_CFG_ID_MEDIA_DEL_PORT0_LINE      =100;
		   public static final int CALL_D_CFG_ID_AUDIO_RFC2198      =101;
		   
		   public static final int CALL_D_CFG_ID_MEDIA_WND_PARAM      =102;
		   /**
		    * DATA_LEVEL through DATA_CODEC take 103 to 106 in the same suffix order that
		    * VIDEO_LEVEL through VIDEO_CODEC use at 62, 64, 65 and 66.
		    */
		   public static final int CALL_D_CFG_ID_DATA_LEVEL      	 =103;
		   public static final int CALL_D_CFG_ID_DATA_ARQ      	 =104;
		   public static final int CALL_D_CFG_ID_DATA_TACTIC      	 =105;
		   public static final int CALL_D_CFG_ID_DATA_CODEC        =106;
		   
		   public static final int CALL_D_CFG_ID_DATA_ERRORCORRECTING  =107;
		   public static final int CALL_D_CFG_ID_DATA_FRAMESIZE         =108;
		   public static final int CALL_D_CFG_ID_DATA_DATARATE          =109;
		   public static final int CALL_D_CFG_ID_DATA_HDACCELERATE      =110;
		   public static final int CALL_D_CFG_ID_DATA_FRAMERATE         =111;

		   /**
		    * DATA_KEYFRAMEINTERVAL and DATA_PORT_RANGE close the data block at 112 and 113; the
		    * data ARS item is declared much later, at 116.
		    */
		   public static final int CALL_D_CFG_ID_DATA_KEYFRAMEINTERVAL  =112;
		   public static final int CALL_D_CFG_ID_DATA_PORT_RANGE        =113;
		   public static final int CALL_D_CFG_ID_VIDEO_PARAM_TABLE        =114;
		   public static final int CALL_D_CFG_ID_VIDEO_LOWBANDWIDTH_ABILITY =115;
		   /**
		    * From this line on the values are no longer in ascending order (119, then 182, then
		    * 117), so the position of a name in this list says nothing about its number.
		    */
		   public static final int CALL_D_CFG_ID_MEDIA_SDP_CT        = 119;
		   public static final int CALL_D_CFG_ID_DATA_RESOLUTION_TABLE        = 182;
		   public static final int CALL_D_CFG_ID_VIDEOSESSION_PREVIEWTYPE    =117;
		   public static final int CALL_D_CFG_ID_DISPLAY_ROTATION             =118;
		   public static final int CALL_D_CFG_ID_AUDIO_BAND_LIMIT  =122;
		   public static final int CALL_D_CFG_ID_AUDIO_CLOSE_WAIT  =141;
		   public static final int CALL_D_CFG_ID_ACCOUNT_AUTH_SIP  =151;
		   public static final int CALL_D_CFG_ID_ACCOUNT_PASSWORD_TYPE =157;
		   public static final int CALL_D_CFG_ID_ACCOUNT_LABEL_NAME   =163;
		   public static final int CALL_D_CFG_ID_CONF_DATACONF_AUX_SWITCH = 173;
		   public static final int CALL_D_CFG_ID_VIDEO_RESOLUTION_TABLE        = 168;
		   public static final int CALL_D_CFG_ID_AUDIO_OPENSLES_MODE       = 171;
		   /**
		    * The audio jitter and NETATE items are declared in descending order, 166 then 165, and
		    * 178 and 192 follow; compare by value, not by position.
		    */
		   public static final int CALL_D_CFG_ID_AUDIO_JITTER_BUF            = 166;
		   public static final int CALL_D_CFG_ID_AUDIO_NETATE               = 165;
		   public static final int CALL_D_CFG_ID_AUDIO_NETATE_REDPT_SWITCH   = 178;
		   public static final int CALL_D_CFG_ID_AUDIO_PKT_RED_NUM_IN_STG    =192;
		   public static final int CALL_D_CFG_ID_BFCP_TLS_PARAMS             =159;
		   public static final int CALL_D_CFG_ID_BW_CALC_POLICY             =184;
		   public static final int CALL_D_CFG_ID_CALLWAIT_ENABLE   =185;
		   public static final int CALL_D_CFG_ID_BFCP_KEEP_ALIVE_TIME            =200;
		   public static final int CALL_D_CFG_ID_CONTACT_WITH_WELINK_SYMBOL=183;
		   /**
		    * DATA_ARS takes 116, which falls inside the earlier rising run between 115 and 117
		    * although it is declared among values near 190.
		    */
		   public static final int CALL_D_CFG_ID_DATA_ARS                  =116;
		   public static final int CALL_D_CFG_ID_DATA_HARQ                 =194;
		   public static final int CALL_D_CFG_ID_DONOT_ATTACH_HOST_IF_URI_IS_DOMAIN          =191;
		   public static final int CALL_D_CFG_ID_ENV_FORCE_DEREG_DISCONNCENT_TLS             =181;
		   public static final int CALL_D_CFG_ID_MEDIA_LOOSE_IP_NEGO                         =144;
		   public static final int CALL_D_CFG_ID_MEDIA_LOOSE_PORT_NEGO                       =143;
		   public static final int CALL_D_CFG_ID_MEDIA_MEDIA_SDP_ENABLE_RTCP_VSR             =198;
		   public static final int CALL_D_CFG_ID_MEDIA_MOS_NTFTYPE                           =147;
		   public static final int CALL_D_CFG_ID_MEDIA_RTP_HDR_EXT                           =195;
		   public static final int CALL_D_CFG_ID_VIDEO_TMMBR_THRESHOLD                       =196;
		   public static final int CALL_D_CFG_ID_MEDIA_VIDEO_MTU                              =172;
		   public static final int CALL_D_CFG_ID_RESUME_RECVONLY_IF_BEHELD                    =189;
		   public static final int CALL_D_CFG_ID_SERVRIGHT_DESPICKUP                  =188;
		   public static final int CALL_D_CFG_ID_MEDIA_CHAN_UPDATE_DYNAMIC                  =186;
		   public static final int CALL_D_CFG_ID_SERVRIGHT_GROUP_PICKUP                  =187;
		   public static final int CALL_D_CFG_ID_SIP_DOMAIN_DISASTER_RECOVERY   =154;
		   public static final int CALL_D_CFG_ID_SIP_IPCALL_TRANS_SERVER  = 152;
		   public static final int CALL_D_CFG_ID_SIP_PAI_PRIORITY   =149;
		   /**
		    * The SIP_ALLOW items declared below use 132 to 138, with SIP_TLS_NOSTANDARD here at
		    * 129 and SIP_TLS_VERSION at 139, so the SIP options cluster in the 120s and 130s.
		    */
		   public static final int CALL_D_CFG_ID_SIP_TLS_NOSTANDARD                             =129;
		   public static final int CALL_D_CFG_ID_SIP_UNDIALOG_INFO_NUMBER                       =179;
		   public static final int CALL_D_CFG_ID_SIP_USE_MAA_CONFCTRL                           =145;
		   public static final int CALL_D_CFG_ID_VIDEO_H264_FORCE_SINGLE_PT                   =162;
		   public static final int CALL_D_CFG_ID_ACCOUNT_ENABLE_SIP                           =177;
		   public static final int CALL_D_CFG_ID_CALL_NO_STREAM_DETECT_ENABLE                 =175;
		   public static final int CALL_D_CFG_ID_CALL_NO_STREAM_DETECT_INTERVAL               =176;
		   public static final int CALL_D_CFG_ID_CALL_W3ACCOUNT                               =207;
		   public static final int CALL_D_CFG_ID_ENABLE_AUDIO_CHIPENCRYPT                     =210;
		   public static final int CALL_D_CFG_ID_ENV_CALLINFO_INCLUDE_W3ACCOUNT               =206;
		   public static final int CALL_D_CFG_ID_FIREWALL_MODE                                =160;
		   public static final int CALL_D_CFG_ID_LOGIN_ENABLE_LOGOUT                          =161;
		   public static final int CALL_D_CFG_ID_MEDIA_ENABLE_BFCP                            =123;
		   public static final int CALL_D_CFG_ID_MEDIA_LINK_TYPE                              =202;
		   public static final int CALL_D_CFG_ID_MEDIA_SCREEN_SIZE                            =153;
		   public static final int CALL_D_CFG_ID_MEDIA_SDP_SUPPORT_EC_DIRECTION               =209;
		   public static final int CALL_D_CFG_ID_MEDIA_SEND_EC_PKT_IN_RTP                     =197;
		   public static final int CALL_D_CFG_ID_MEDIA_SETQOS_INFO                            =127;
		   public static final int CALL_D_CFG_ID_REINVITE_NOSDP_REPLYMODE                     =190;
		   public static final int CALL_D_CFG_ID_SERVRIGHT_CALLALERT                          =155;
		   /**
		    * The SIP_ALLOW family that follows spans 132 to 138, one value per SIP method name,
		    * declared in an order unrelated to those values.
		    */
		   public static final int CALL_D_CFG_ID_SIPGLOBAL_CONTENT_TYPE                       =141;
		   public static final int CALL_D_CFG_ID_SIP_ALLOWINFO                                =136;
		   public static final int CALL_D_CFG_ID_SIP_ALLOWMESSAGE                             =132;
		   public static final int CALL_D_CFG_ID_SIP_ALLOWNOTIFY                              =138;
		   public static final int CALL_D_CFG_ID_SIP_ALLOWPRACK                               =133;
		   public static final int CALL_D_CFG_ID_SIP_ALLOWREFER                               =137;
		   public static final int CALL_D_CFG_ID_SIP_ALLOWSUBSCRIBE                           =135;
		   public static final int CALL_D_CFG_ID_SIP_ALLOWUPDATE                              =134;
		   public static final int CALL_D_CFG_ID_SIP_ANONYMOUSNUM                             =126;
		   public static final int CALL_D_CFG_ID_SIP_DISABLE_AUTO_DEREGISTER                  =174;
		   public static final int CALL_D_CFG_ID_SIP_ENABLE_REG_SUB                           =150;
		   public static final int CALL_D_CFG_ID_SIP_KEEP_ALIVE_TIME                          =199;
		   public static final int CALL_D_CFG_ID_SIP_NTF_180_INSTEAD                          =148;
		   public static final int CALL_D_CFG_ID_SIP_NTF_REMOTECTRL                           =146;
		   public static final int CALL_D_CFG_ID_SIP_PREVENT_ATTACK                           =170;
		   public static final int CALL_D_CFG_ID_SIP_REFER_AUDVIE_MODE                        =131;
		   public static final int CALL_D_CFG_ID_SIP_REFER_AUTO_BYE                           =140;
		   public static final int CALL_D_CFG_ID_SIP_REG_HW_EC_CAP                            =205;
		   public static final int CALL_D_CFG_ID_SIP_REQUEST_URI                              =201;
		   public static final int CALL_D_CFG_ID_SIP_SESSIONTIMER_LENIENT                     =121;
		   public static final int CALL_D_CFG_ID_SIP_STRICT_CHECK_CSEQ                        =125;
		   public static final int CALL_D_CFG_ID_SIP_SUB_AUTH_TYPE                            =124;
		   public static final int CALL_D_CFG_ID_SIP_TLS_ANONYMOUS_ENABLE                     =167;
		   public static final int CALL_D_CFG_ID_SIP_TLS_VERSION                              =139;
		   public static final int CALL_D_CFG_ID_SIP_TRUST_IP_LIST                            =180;
		   public static final int CALL_D_CFG_ID_SIP_VCOM_TICKTIME                            =203;
		   public static final int CALL_D_CFG_ID_USM_INCORP_CALLAS                            =208;
		   public static final int CALL_D_CFG_ID_VIDEO_BITRATE_LIMITED_SET                    =158;
		   public static final int CALL_D_CFG_ID_VIDEO_CAP_ROTATE_CTRL_MODE                   =128;
		   public static final int CALL_D_CFG_ID_VIDEO_CLARITY_FLUENCY_ENABLE                 =130;
		   public static final int CALL_D_CFG_ID_VIDEO_CROP_ENABLE                            =204;
		   public static final int CALL_D_CFG_ID_VIDEO_HARQ                                   =193;
		   public static final int CALL_D_CFG_ID_VIDEO_RESOLUTION_RANGE_SHIFT                 =169;
		   /**
		    * This one name has no _ID_ segment, unlike every other entry in the table; reference
		    * it exactly as spelled, as its value 156 sits among the other ids.
		    */
		   public static final int CALL_D_CFG_SIP_USER_TYPE                                   =156;
	   
    }			                               	   
			    
			
    
    
	
	
	/**
	 * Message-waiting kinds 0 to 6. BUTT sits one past the last real kind, so a value v names a
	 * kind exactly when 0 <= v < 7, and BUTT itself equals the count of kinds.
	 */
	public static final class CALL_E_MSG_WAIT_TYPE
    {
	   public static final int CALL_E_MSG_WAIT_TYPE_VOICE = 0;
	   public static final int CALL_E_MSG_WAIT_TYPE_VIDEO = 1;
	   public static final int CALL_E_MSG_WAIT_TYPE_FAX = 2;
	   public static final int CALL_E_MSG_WAIT_TYPE_PAGER = 3;
	   public static final int CALL_E_MSG_WAIT_TYPE_MULTIMEDIA = 4;
	   public static final int CALL_E_MSG_WAIT_TYPE_TEXT = 5;
	   public static final int CALL_E_MSG_WAIT_TYPE_VITRUALVM = 6;
	   public static final int CALL_E_MSG_WAIT_TYPE_BUTT = 7;
   	}
	
	
	/**
	 * Three file formats, 0 to 2, with no BUTT entry; getAudioPlayfileAdditioninfoData writes
	 * whatever int it receives, so nothing there ties its argument to this range.
	 */
	public static final class CALL_E_FILE_FORMAT
    {
	   public static final int CALL_FILE_FORMAT_PCM = 0;
	   public static final int CALL_FILE_FORMAT_WAV = 1;
	   public static final int CALL_FILE_FORMAT_AMR = 2;
   	}
	
	/**
	 * Service rights 0 to 51 in one unbroken run, with BUTT at 52 one past the last; adding a
	 * right before BUTT means moving BUTT up to keep it one past the end.
	 */
	public static final class CALL_E_SERVICE_RIGHT_TYPE
    {
	   public static final int CALL_E_SERVICE_RIGHT_TYPE_ABBRDIAL = 0;
	   public static final int CALL_E_SERVICE_RIGHT_TYPE_CTD = 1;
       public static final int CALL_E_SERVICE_RIGHT_TYPE_CALLDEFLECTION = 2;
       public static final int CALL_E_SERVICE_RIGHT_TYPE_ATTENDANT = 3;
       public static final int CALL_E_SERVICE_RIGHT_TYPE_SECRETARYSERVICE = 4;
       public static final int CALL_E_SERVICE_RIGHT_TYPE_SECRETARYSTATIONSERVICE = 5;
       public static final int CALL_E_SERVICE_RIGHT_TYPE_GROUPPICKUP = 6;
       public static final int CALL_E_SERVICE_RIGHT_TYPE_DESIGNATEPICKUP = 7;
       public static final int CALL_E_SERVICE_RIGHT_TYPE_ACB = 8;
       public static final int CALL_E_SERVICE_RIGHT_TYPE_RECORDING = 9;
       public static final int CALL_E_SERVICE_RIGHT_TYPE_CALLTRANSFER = 10;
       public static final int CALL_E_SERVICE_RIGHT_TYPE_CALLPARK = 11;
       public static final int CALL_E_SERVICE_RIGHT_TYPE_CALLHOLD = 12;
       public static final int CALL_E_SERVICE_RIGHT_TYPE_DONOTDISTURB = 13;
       public static final int CALL_E_SERVICE_RIGHT_TYPE_THREEPARTYCONFERENCE = 14;
       public static final int CALL_E_SERVICE_RIGHT_TYPE_CALLFORWARDING_UNCONDITIONAL = 15;
       public static final int CALL_E_SERVICE_RIGHT_TYPE_CALLFORWARDING_ONBUSY = 16;
       public static final int CALL_E_SERVICE_RIGHT_TYPE_CALLFORWARDING_NOREPLY = 17;
       public static final int CALL_E_SERVICE_RIGHT_TYPE_CALLFORWARDING_OFFLINE = 18;
       public static final int CALL_E_SERVICE_RIGHT_TYPE_CALLFORWARDINGTOVOICEMAILBOX_UNCONDITIONAL = 19;
       public static final int CALL_E_SERVICE_RIGHT_TYPE_CALLFORWARDINGTOVOICEMAILBOX_ONBUSY = 20;
       public static final int CALL_E_SERVICE_RIGHT_TYPE_CALLFORWARDINGTOVOICEMAILBOX_NOREPLY = 21;
       public static final int CALL_E_SERVICE_RIGHT_TYPE_CALLFORWARDINGTOVOICEMAILBOX_OFFLINE = 22;
       public static final int CALL_E_SERVICE_RIGHT_TYPE_VOICECONFERENCE = 23;
       public static final int CALL_E_SERVICE_RIGHT_TYPE_CORPORATEDIRECTORY = 24;
       public static final int CALL_E_SERVICE_RIGHT_TYPE_INDIVIDUALDIRECTORY = 25;
       public static final int CALL_E_SERVICE_RIGHT_TYPE_TURNPHONE = 26;
       public static final int CALL_E_SERVICE_RIGHT_TYPE_VOICECALL = 27;
       public static final int CALL_E_SERVICE_RIGHT_TYPE_EXTENSIONMOBILITY = 28;
       public static final int CALL_E_SERVICE_RIGHT_TYPE_SUBREGSTATE = 29;
       public static final int CALL_E_SERVICE_RIGHT_TYPE_BLF = 30;
       public static final int CALL_E_SERVICE_RIGHT_TYPE_PRESENCE = 31;
       public static final int CALL_E_SERVICE_RIGHT_TYPE_INTERCOM = 32;
       public static final int CALL_E_SERVICE_RIGHT_TYPE_DICF = 33;
       public static final int CALL_E_SERVICE_RIGHT_TYPE_ABSENT = 34;
       public static final int CALL_E_SERVICE_RIGHT_TYPE_TURN_VM = 35;
       public static final int CALL_E_SERVICE_RIGHT_TYPE_HOT_LINE = 36;
       public static final int CALL_E_SERVICE_RIGHT_TYPE_MCID = 37;
       public static final int CALL_E_SERVICE_RIGHT_TYPE_CALL_LIMIT = 38;
       public static final int CALL_E_SERVICE_RIGHT_TYPE_CALL_WAIT = 39;
       public static final int CALL_E_SERVICE_RIGHT_TYPE_VVM = 40;
       public static final int CALL_E_SERVICE_RIGHT_TYPE_BARGE = 41;
       public static final int CALL_E_SERVICE_RIGHT_TYPE_LBS = 42;
       public static final int CALL_E_SERVICE_RIGHT_TYPE_PRIVACY = 43;
       public static final int CALL_E_SERVICE_RIGHT_TYPE_HOLD_PRIVATE = 44;
       public static final int CALL_E_SERVICE_RIGHT_TYPE_BRIDGE = 45;
       public static final int CALL_E_SERVICE_RIGHT_TYPE_RESUME = 46;
       public static final int CALL_E_SERVICE_RIGHT_TYPE_VOICE_MAIL = 47;
       public static final int CALL_E_SERVICE_RIGHT_TYPE_HUNTGROUP = 48;
       public static final int CALL_E_SERVICE_RIGHT_TYPE_VIRTUALVM = 49;
       public static final int CALL_E_SERVICE_RIGHT_TYPE_UC2X_VOICECONFERENCE = 50;
       public static final int CALL_E_SERVICE_RIGHT_TYPE_CALL_ALERT = 51;
       public static final int CALL_E_SERVICE_RIGHT_TYPE_BUTT = 52;
			    
    }
	
	/**
	 * Re-INVITE notification kinds: 0 none, 1 hold, 2 unhold, and BUTT at 3 as the end marker.
	 */
	public static final class CALL_E_REINVITE_TYPE
    {
	   public static final int CALL_E_REINVITE_PNOTIFICATION_NONE = 0;
       public static final int CALL_E_REINVITE_PNOTIFICATION_HOLD = 1;
       public static final int CALL_E_REINVITE_PNOTIFICATION_UNHOLD = 2;
       public static final int CALL_E_REINVITE_PNOTIFICATION_BUTT = 3;
    }
	
	/**
	 * Match outcomes run from full match at 0 to no match at 3 with BUTT at 4; the numbers order
	 * the outcomes, but nothing here says a smaller value is a better match beyond the names.
	 */
	public static final class DM_MATCH_RESULT
    {
	   public static final int DMM_FULL_MATCH = 0;
       public static final int DMM_TIMEROUT_MATCH = 1;
       public static final int DMM_PART_MATCH = 2;
       public static final int DMM_NO_MATCH = 3;
       public static final int DMM_MATCH_BUTT = 4;
    }
	
	/**
	 * Service call kinds are not contiguous: 1 to 4, 25 to 32, 37 and 38, then 51 and 52. Each
	 * on/off pair takes two consecutive values with the enabling one first and odd, e.g.
	 * FORWARD_ONBUSY_ACTIVE 27 and FORWARD_ONBUSY_DEACTIVE 28. There is no BUTT, so no range check
	 * covers the whole table.
	 */
	public static final class CALL_E_SERVICE_CALL_TYPE
    {
	   public static final int CALL_E_SERVICE_CALL_TYPE_REG_DND = 1;
       public static final int CALL_E_SERVICE_CALL_TYPE_UNREG_DND = 2;
       public static final int CALL_E_SERVICE_CALL_TYPE_CALL_WAIT_ACTIVE = 3;
       public static final int CALL_E_SERVICE_CALL_TYPE_CALL_WAIT_DEACTIVE = 4;
       public static final int CALL_E_SERVICE_CALL_TYPE_FORWARD_UNCONDITION_ACTIVE = 25;
       public static final int CALL_E_SERVICE_CALL_TYPE_FORWARD_UNCONDITION_DEACTIVE = 26;
       public static final int CALL_E_SERVICE_CALL_TYPE_FORWARD_ONBUSY_ACTIVE = 27;
       public static final int CALL_E_SERVICE_CALL_TYPE_FORWARD_ONBUSY_DEACTIVE = 28;
       public static final int CALL_E_SERVICE_CALL_TYPE_FORWARD_NOREPLY_ACTIVE = 29;
       public static final int CALL_E_SERVICE_CALL_TYPE_FORWARD_NOREPLY_DEACTIVE = 30;
       public static final int CALL_E_SERVICE_CALL_TYPE_FORWARD_OFFLINE_ACTIVE = 31;
       public static final int CALL_E_SERVICE_CALL_TYPE_FORWARD_OFFLINE_DEACTIVE = 32;
       public static final int CALL_E_SERVICE_CALL_TYPE_GOURPPICKUP = 37;
       public static final int CALL_E_SERVICE_CALL_TYPE_DESPICKUP = 38;
       public static final int CALL_E_SERVICE_CALL_TYPE_CALL_ALERT_ACTIVE = 51;
       public static final int CALL_E_SERVICE_CALL_TYPE_CALL_ALERT_DEACTIVE = 52;
    }
	
	/**
	 * The three concrete transports are 0 to 2; DEFAULT at 3 and SVN at 4 come after them and BUTT
	 * closes at 5, so a test v <= 2 picks out exactly UDP, TLS and TCP.
	 */
	public static final class CALL_E_TRANSPORTMODE
    {
	   public static final int CALL_E_TRANSPORTMODE_UDP = 0;
       public static final int CALL_E_TRANSPORTMODE_TLS = 1;
       public static final int CALL_E_TRANSPORTMODE_TCP = 2;
       public static final int CALL_E_TRANSPORTMODE_DEFAULT = 3;
       public static final int CALL_E_TRANSPORTMODE_SVN = 4;
       public static final int CALL_E_TRANSPORTMODE_BUTT = 5;
    }
	
	/**
	 * DTMF modes 0 to 3 with BUTT at 4; RFC2833 and CONST2833 are distinct values 1 and 2.
	 */
	public static final class CALL_E_DTMF_MODE
    {
	   public static final int CALL_E_DTMF_MODE_TRANSPARENT = 0;
       public static final int CALL_E_DTMF_MODE_RFC2833 = 1;
       public static final int CALL_E_DTMF_MODE_CONST2833 = 2;
       public static final int CALL_E_DTMF_MODE_INFO = 3;
       public static final int CALL_E_DTMF_MODE_BUTT = 4;
    }
	
	/**
	 * SRTP modes rise in strictness by name from disable 0 through option 1 to force 2, with BUTT
	 * at 3.
	 */
	public static final class CALL_E_SRTP_MODE
    {
	   public static final int CALL_E_SRTP_MODE_DISABLE = 0;
       public static final int CALL_E_SRTP_MODE_OPTION = 1;
       public static final int CALL_E_SRTP_MODE_FORCE = 2;
       public static final int CALL_E_SRTP_MODE_BUTT = 3;
    }
			    
	
	
	/**
	 * The stored value is an index from 1 to 5, not the number in the name: CALL_D_REJECTTYPE_486
	 * is 1 and CALL_D_REJECTTYPE_403 is 5. No constant takes 0, and BUTT is 6.
	 */
	public static final class CALL_E_REJECTCALL_TYPE
    {
	   public static final int CALL_D_REJECTTYPE_486 = 1;
       public static final int CALL_D_REJECTTYPE_603 = 2;
       public static final int CALL_D_REJECTTYPE_404 = 3;
       public static final int CALL_D_REJECTTYPE_480 = 4;
       public static final int CALL_D_REJECTTYPE_403 = 5;
       public static final int CALL_D_REJECTTYPE_BUTT = 6;
    }

	/**
	 * Product kinds phone 0, PC 1, mobile 2, and BUTT at 3.
	 */
	public static final class CALL_E_PRODUCT_TYPE
    {
	   public static final int CALL_E_PRODUCT_TYPE_PHONE = 0;
       public static final int CALL_E_PRODUCT_TYPE_PC = 1;
       public static final int CALL_E_PRODUCT_TYPE_MOBILE = 2;
       public static final int CALL_E_PRODUCT_TYPE_BUTT = 3;
    }

	/**
	 * Two registration failover modes, 0 and 1, with BUTT at 2.
	 */
	public static final class CALL_E_REG_FAILOVER_MODE
    {
	   public static final int CALL_E_REG_FAILOVER_MODE_REGMASTER = 0;
       public static final int CALL_E_REG_FAILOVER_MODE_REGALL = 1;
       public static final int CALL_E_REG_FAILOVER_MODE_BUTT = 2;	
    }

	
	public static final class CALL_E_NET_ENVIRONMENT
    {
	  
	   /**
	    * Network environment kinds take 0 to 7 without gaps, and BUTT at 8 closes the run.
	    */
	   public static final int CALL_E_NET_UC1X = 0;
       public static final int CALL_E_NET_UC2X = 1;
       public static final int CALL_E_NET_OTHERS = 2;
       public static final int CALL_E_NET_ASTERISK = 3;
       public static final int CALL_E_NET_BROADSOFT = 4;
       public static final int CALL_E_NET_IPCC = 5;
       public static final int CALL_E_NET_IMSUC_MIX = 6;
       public static final int CALL_E_NETWORK_HUAWEIUC = 7;
       public static final int CALL_E_NET_BUTT = 8;
    }

	/**
	 * Values 0 to 4 name the same routes in the same order as the first five entries of
	 * CALL_E_AUDDEV_ROUTE, so a value from this table maps to that one unchanged; there is no BUTT
	 * here.
	 */
	public static final class CALL_E_MOBILE_AUIDO_ROUTE
    {
	   public static final int CALL_MBOILE_AUDIO_ROUTE_DEFAULT = 0;
       public static final int CALL_MOBILE_AUDIO_ROUTE_LOUDSPEAKER = 1;
       public static final int CALL_MOBILE_AUDIO_ROUTE_BLUETOOTH = 2;
       public static final int CALL_MOBILE_AUDIO_ROUTE_EARPIECE = 3;
       public static final int CALL_MOBILE_AUDIO_ROUTE_HEADSET = 4;
    }
    
	
	/**
	 * Extends the five routes above with SUBDEFAULT 5, HDMI 6 and USB 7, and ends with MAX at 8
	 * one past the last route.
	 */
	public static final class CALL_E_AUDDEV_ROUTE
    {
	   public static final int CALL_E_AUD_DEV_ROUTE_DEFAULT = 0;
       public static final int CALL_E_AUD_DEV_ROUTE_LOUDSPEAKER = 1;
       public static final int CALL_E_AUD_DEV_ROUTE_BLUETOOTH = 2;
       public static final int CALL_E_AUD_DEV_ROUTE_EARPIECE = 3;
       public static final int CALL_E_AUD_DEV_ROUTE_HEADSET = 4;
       public static final int CALL_E_AUD_DEV_ROUTE_SUBDEFAULT = 5;
       public static final int CALL_E_AUD_DEV_ROUTE_HDMI = 6;
       public static final int CALL_E_AUD_DEV_ROUTE_USB = 7;
       public static final int CALL_E_AUD_DEV_ROUTE_MAX = 8;
    }

	
	
	/**
	 * Output devices use their own numbering, which differs from the route tables: bluetooth is 1
	 * here but 2 in CALL_E_AUDDEV_ROUTE, so values must be translated, not copied. The ring
	 * entries 6 to 9 pair with speaker 0, bluetooth 1, HDMI 4 and USB 5; earpiece and headset have
	 * no ring entry.
	 */
	public static final class CALL_E_AO_DEV
    {
	   public static final int CALL_E_AO_DEV_SPEAKER = 0;
       public static final int CALL_E_AO_DEV_BLUETOOTH = 1;
       public static final int CALL_E_AO_DEV_EARPIECE = 2;
       public static final int CALL_E_AO_DEV_HEADSET = 3;
       public static final int CALL_E_AO_DEV_HDMI = 4;
       public static final int CALL_E_AO_DEV_USB = 5;
       public static final int CALL_E_AO_DEV_SPEAKERRING = 6;
       public static final int CALL_E_AO_DEV_BLUETOOTHRING = 7;
       public static final int CALL_E_AO_DEV_HDMIRING = 8;
       public static final int CALL_E_AO_DEV_USBRING = 9;
       public static final int CALL_E_AO_DEV_BUTT = 10;
    }

	
	/**
	 * Device kinds mic 0, speaker 1, video 2, with BUTT at 3.
	 */
	public static final class CALL_E_DEVICE_TYPE
    {
	   public static final int CALL_E_CALL_DEVICE_MIC = 0;
       public static final int CALL_E_CALL_DEVICE_SPEAK = 1;
       public static final int CALL_E_CALL_DEVICE_VIDEO = 2;
       public static final int CALL_E_CALL_DEVICE_BUTT = 3;
    }

	/**
	 * The numbers do not follow the order a registration passes through: DEREGISTERING is 2 and
	 * REGISTERED is 3, so a test such as state >= REGISTERING does not mean registered; compare
	 * against the wanted state by equality.
	 */
	public static final class CALL_E_REG_STATE
    {
	   public static final int CALL_E_REG_STATE_UNREGISTER = 0;
       public static final int CALL_E_REG_STATE_REGISTERING = 1;
       public static final int CALL_E_REG_STATE_DEREGISTERING = 2;
       public static final int CALL_E_REG_STATE_REGISTERED = 3;
       public static final int CALL_E_REG_STATE_BUTT = 4;
    }

	/**
	 * BUTT is 0 and COMMON is 1 here, so the one-past-the-end pattern of the other tables does not
	 * hold; compare against COMMON directly.
	 */
	public static final class CALL_E_CALL_ALERTTYPE
    {
	   
       public static final int CALL_E_CALL_ALERTTYPE_COMMON = 1;     
       public static final int CALL_E_CALL_ALERTTYPE_BUTT = 0; 
    }

	
	/**
	 * URI parameter kinds 0 to 3 with BUTT at 4; the first name is spelled NORAML and must be used
	 * as written.
	 */
	public static final class CALL_E_URI_PARAMTYPE
    {
	   public static final int CALL_E_URI_PARAM_NORAML = 0;
       public static final int CALL_E_URI_PARAM_INTERCOM = 1;
       public static final int CALL_E_URI_PARAM_PAGING = 2;
       public static final int CALL_E_URI_PARAM_APPEARANCE_PRIVATE = 3;
       public static final int CALL_E_URI_PARAM_BUTT = 4;
    }

	
	
	/**
	 * Call states 0 to 5 with BUTT at 6; IDLE is 0, so a zero-filled state reads as idle.
	 */
	public static final class CALL_E_CALL_STATE
    {
	   public static final int CALL_E_CALL_STATE_IDLE = 0;
       public static final int CALL_E_CALL_STATE_IN = 1;
       public static final int CALL_E_CALL_STATE_OUT = 2;
       public static final int CALL_E_CALL_STATE_LIVE = 3;
       public static final int CALL_E_CALL_STATE_HOLD = 4;
       public static final int CALL_E_CALL_STATE_END = 5;
       public static final int CALL_E_CALL_STATE_BUTT = 6;
    }
	
	/**
	 * Event codes, written in hex and declared in no numeric order, with gaps between groups.
	 * Names carry either EVT or JNI, and both kinds share one number space, so a new code must not
	 * reuse any value in this class.
	 */
	public static final class CallEvent
    {
	    /**
	     * The basic call lifecycle events run 0x0001 to 0x000D, i.e. 1 to 13, in declaration
	     * order.
	     */
	    public static final int CALL_E_EVT_SIPACCOUNT_INFO = 0x0001;
	    
	    public static final  int CALL_E_EVT_CALL_STARTCALL_RESULT = 0x0002;
	    
	    public static final  int CALL_E_EVT_CALL_INCOMMING = 0x0003;
	    
	    public static final  int CALL_E_EVT_CALL_OUTGOING = 0x0004;
	    
	    public static final int CALL_E_EVT_CALL_RINGBACK = 0x0005;
	    
	    public static final int CALL_E_EVT_CALL_CONNECTED = 0x0006;
	    
	    public static final int CALL_E_EVT_CALL_ENDED = 0x0007;
	    
	    public static final int CALL_E_EVT_CALL_DESTROY = 0x0008;
	    
	    public static final int CALL_E_EVT_CALL_RTP_CREATED = 0x0009;
	    
	    public static final int CALL_E_EVT_CALL_ADD_VIDEO = 0x000A;
	    
	    public static final int CALL_E_EVT_CALL_DEL_VIDEO = 0x000B;
	    
	    public static final int CALL_E_EVT_CALL_MODIFY_VIDEO_RESULT = 0x000C;
	    
	    public static final int CALL_E_EVT_CALL_REFRESH_VIEW = 0x000D;

	    /**
	     * 0x000E, i.e. 14, is skipped between REFRESH_VIEW at 0x000D and MOBILE_ROUTE_CHANGE at
	     * 0x000F.
	     */
	    public static final int CALL_E_EVT_MOBILE_ROUTE_CHANGE = 0x000F;

	    public static final int CALL_E_EVT_AUDIO_END_FILE = 0x0010;
	    public static final int CALL_E_EVT_NET_QUALITY_CHANGE = 0x0011;
	    public static final int CALL_E_EVT_STATISTIC_NETINFO = 0x0012;
	    public static final int CALL_E_EVT_STATISTIC_MOS = 0x0013;
	    /**
	     * The QoS statistic codes 0x0014 and 0x0015 carry the JNI prefix though they sit in the
	     * same run as the EVT statistics 0x0011 to 0x0013.
	     */
	    public static final int CALL_E_JNI_STATISTIC_QOS = 0x0014;
		 
	    public static final int CALL_E_JNI_STATISTIC_LOCAL_QOS = 0x0015;
	    
	    /**
	     * 0x0016 to 0x0018 are skipped, so the video events resume at 0x0019, i.e. 25.
	     */
	    public static final int CALL_E_EVT_VIDEO_OPERATION = 0x0019;
		 
	    public static final int CALL_E_EVT_VIDEO_STATISTIC_NETINFO = 0x001A;
	    
	    public static final int CALL_E_EVT_VIDEO_QUALITY = 0x001B;
		 
	    public static final int CALL_E_EVT_VIDEO_FRAMESIZE_CHANGE = 0x001C;
	    
	    public static final int CALL_E_EVT_DATA_READY = 0x001E;
	    
	    public static final int CALL_E_EVT_DATA_SENDING = 0x001F;
	    
	    public static final int CALL_E_EVT_DATA_RECVING = 0x0020;
		 
	    public static final int CALL_E_EVT_DATA_START_ERR = 0x0021;
		 
	    public static final int CALL_E_EVT_DATA_STOPPED = 0x0022;

	    public static final int CALL_E_EVT_SESSION_MODIFIED = 0x0023;
		 
	    public static final int CALL_E_EVT_SESSION_CODEC = 0x0024;

	    /**
	     * At 0x0104, i.e. 260, this code belongs numerically with the 0x0100 to 0x0107 group
	     * further down, not with the data events it is declared beside.
	     */
	    public static final int CALL_E_EVT_VIDEO_TMMBR_SWITCH = 0x0104;

	    /**
	     * These high codes lie between 0x007F and 0x00FF; 0x00FF is 255 and 0x007F is 127, so the
	     * declaration order gives no hint of the value.
	     */
	    public static final int CALL_E_EVT_BFCP_REINITED = 0x00FF;
	    public static final int CALL_E_JNI_DEVICE_STATUS_CHANGE = 0x007F;
	    public static final int CALL_E_EVT_REG_UNSUPORTED_CONEVNE = 0x00FD;
	    public static final int CALL_E_JNI_LOGOUT_NOTIFY = 0x00FE;
	    public static final int CALL_E_EVT_TO_UI_CTD_INFO = 0x00FA;
	    /**
	     * Transfer, hold, unhold and voicemail results come in success/failed pairs on consecutive
	     * values, success first, e.g. BLD_TRANSFER_SUCCESS 0x002B and BLD_TRANSFER_FAILED 0x002C.
	     */
	    public static final int CALL_E_EVT_CALL_BLD_TRANSFER_SUCCESS = 0x002B;
	    public static final int CALL_E_EVT_CALL_BLD_TRANSFER_FAILED = 0x002C;
	    public static final int CALL_E_EVT_CALL_BLD_TRANSFER_RECV_SUC_RSP = 0x0032;
	    public static final int CALL_E_EVT_CALL_ATD_TRANSFER_SUCCESS = 0x0102;
	    public static final int CALL_E_EVT_CALL_ATD_TRANSFER_FAILED = 0x0103;
	    public static final int CALL_E_EVT_NEW_SERVICE_RIGHT = 0x0100;
	    public static final int CALL_E_EVT_CALL_VOICEMAIL_SUB_SUCCESS = 0x003A;
	    public static final int CALL_E_EVT_CALL_VOICEMAIL_SUB_FAILED = 0x003B;
	    public static final int CALL_E_EVT_DECODE_SUCCESS = 0x003C;
	    public static final int CALL_E_EVT_DATA_FRAMESIZE_CHANGE = 0x003D;
	    public static final int CALL_E_EVT_CALL_UNHOLD_SUCCESS = 0x0027;
	    public static final int CALL_E_EVT_CALL_UNHOLD_FAILED = 0x0028;
	    public static final int CALL_E_EVT_CALL_UPATE_REMOTEINFO = 0x00AF;
	    public static final int CALL_E_EVT_SIPACCOUNT_WMI = 0x0031;
	    public static final int CALL_E_EVT_SET_IPT_SERVICE_SUCCESS = 0x002F;
	    public static final int CALL_E_EVT_SET_IPT_SERVICE_FAILED = 0x0030;
	    public static final int CALL_E_EVT_CALL_HOLD_SUCCESS = 0x0025;
	    public static final int CALL_E_EVT_CALL_HOLD_FAILED = 0x0026;
	    public static final int CALL_E_EVT_BETRANSFERTOPRERECECONF = 0x00FC;
	    
	    /**
	     * Server conference events occupy 0x00C8 to 0x00E0, i.e. 200 to 224. ADDRESSOR is declared
	     * second but its value 0x00D0 falls between DATACONF_PARAM 0x00CF and
	     * MODIFYATTENDEE_RESULT 0x00D1.
	     */
	    public static final int CALL_E_EVT_SERVERCONF_INCOMING = 0x00C8;
	    public static final int CALL_E_EVT_SERVERCONF_ADDRESSOR = 0x00D0;
	    public static final int CALL_E_EVT_SERVERCONF_CREATE_RESULT = 0x00C9;
	    public static final int CALL_E_EVT_SERVERCONF_CONNECT_RESULT = 0x00CA;
	    public static final int CALL_E_EVT_SERVERCONF_ADDATTENDEE_RESULT = 0x00CB;
	    public static final int CALL_E_EVT_SERVERCONF_REFRESHLIST = 0x00CC;
	    public static final int CALL_E_EVT_SERVERCONF_SUBJECT = 0x00CD;
	    public static final int CALL_E_EVT_SERVERCONF_CHAIRMAN_NUM = 0x00CE;
	    public static final int CALL_E_EVT_SERVERCONF_DATACONF_PARAM = 0x00CF;
	    public static final int CALL_E_EVT_SERVERCONF_MODIFYATTENDEE_RESULT = 0x00D1;
	    public static final int CALL_E_EVT_SERVERCONF_KICKATTENDEE_RESULT = 0x00D2;
	    public static final int CALL_E_EVT_SERVERCONF_END_RESULT = 0x00D3;
	    public static final int CALL_E_EVT_SERVERCONF_ENDED = 0x00D4;
	    public static final int CALL_E_EVT_SERVERCONF_ACCESSCODEJOINED_SUCCESS = 0x00D5;
	    public static final int CALL_E_EVT_SERVERCONF_ATTENDEEKICKED = 0x00D6;
	    public static final int CALL_E_EVT_SERVERCONF_ATTENDEEJOINED_RESULT = 0x00D7;
	    public static final int CALL_E_EVT_SERVERCONF_ATTENDEEQUIT = 0x00D8;
	    public static final int CALL_E_EVT_SERVERCONF_BETRANSFERTOCONF = 0x00D9;
	    public static final int CALL_E_EVT_SERVERCONF_TRANSFERTOCONF_RESULT = 0x00DA;
	    public static final int CALL_E_EVT_SERVERCONF_HOLD_RESULT = 0x00DB;
	    public static final int CALL_E_EVT_SERVERCONF_UNHOLD_RESULT = 0x00DC;
	    public static final int CALL_E_EVT_SERVERCONF_MUTE_STATUS_CHANGE = 0x00DD;
	    public static final int CALL_E_EVT_SERVERCONF_LOCK_STATUS_CHANGE = 0x00DE;
	    public static final int CALL_E_EVT_SERVERCONF_CONNECT_ONEKEY_TO_CONF_RESULT = 0x00DF;
	    public static final int CALL_E_EVT_SERVERCONF_ATTENDEEJOINED_FAILED = 0x00E0;
	    public static final int CALL_E_EVT_DIALOG_INFO = 0x00E6;
	    public static final int CALL_E_EVT_CALL_HME_INTERFACE_FAILED = 0x0107;
	    public static final int CALL_E_EVT_IMS_FORWARD_RESULT = 0x009E;

		/**
		 * These codes are written with three hex digits; 0x108 is the same value as 0x0108, i.e.
		 * 264, and the group here spans 0x108 to 0x10D.
		 */
		public static final int CALL_E_EVT_DEBUG_SEND = 0x108;
		public static final int CALL_E_EVT_CONFERENCE_ID_IND = 0x10B;
		
		 public static final int CALL_E_EVT_SUB_CONFERENCE_RESULT_NOTIFY = 0x109;
		 public static final int CALL_E_EVT_USM_INC_AS_CONF_STATUS_IND = 0x10C;
		 public static final int CALL_E_EVT_AUDIT_DIR = 0x10D;
		 
		 /**
		  * CONFERENCEINFO_REFRESHLIST at 0x10A fills the slot between SUB_CONFERENCE_RESULT_NOTIFY
		  * 0x109 and CONFERENCE_ID_IND 0x10B declared above.
		  */
		 public static final int CALL_E_EVT_CONFERENCEINFO_REFRESHLIST= 0x10A;
		 public static final int CALL_E_EVT_DEVICE_HOWL_STATUS = 0x0105;
		 public static final int CALL_E_EVT_AUDIO_RESET_ROUTE = 0x0106;
		 public static final int CALL_E_EVT_NO_STREAM_DURATION = 0x0101;
		 public static final int CALL_E_EVT_MEDIA_ERROR_INFO = 0x00FB;


	    /**
	     * The codes from here to the end sit in the 0x0079 to 0x0085 range, declared out of order;
	     * for instance ONLINESTATE_NOTIFY_INFO 0x0079 appears after FORCEUNREG_INFO 0x007B.
	     */
	    public static final int CALL_E_JNI_SIP_AUTH_TYPE = 0x0080;

	    public static final int CALL_E_JNI_PASSWORD_CHANGEED_RESULT = 0x007D;

	    public static final int CALL_E_JNI_SUB_ONLINESTATE_RESULT_INFO = 0x007C;

	    public static final int CALL_E_EVY_FORCEUNREG_INFO = 0x007B;

	    public static final int CALL_E_EVT_ONLINESTATE_NOTIFY_INFO = 0x0079;

	    public static final int CALL_E_EVT_NETADDR_NOTIFY_INFO = 0x007A;

	    public static final int CALL_E_JNI_APPLY_LICENSE_RESULT = 0x0082;
	    public static final int CALL_E_JNI_GET_LICENSE_TYPE_RESULT = 0x0081;
	    public static final int CALL_E_JNI_REFRESH_LICENSE_FAILED = 0x0083;
	    public static final int CALL_E_JNI_RELEASE_LICENSE_RESULT = 0x0084;
	    public static final int CALL_E_JNI_REFER_NOTIFY = 0x0085;
	    /**
	     * 0x7E is 126 written without padding; it lies between PASSWORD_CHANGEED_RESULT 0x007D and
	     * DEVICE_STATUS_CHANGE 0x007F.
	     */
	    public static final int CALL_E_JNI_IDO_OVER_BFCP = 0x7E;
	    
	    public static final int CALL_E_JNI_CALL_SRTP_STATE = 0x00B0;
    
    }
	
	/**
	 * Reason codes: 0 means OK, the 400 to 606 entries carry the SIP response status numbers their
	 * names describe, and 801 to 835 form one gap-free local range beyond them. A maintainer can
	 * tell the two sources apart with a check such as code >= 801.
	 */
	public static final class CALL_E_REASON_CODE
    {
	   public static final int CALL_E_REASON_CODE_OK = 0;
	   public static final int CALL_E_REASON_CODE_BADREQUEST = 400;
	   public static final int CALL_E_REASON_CODE_PAYMENTREQUIRED = 402;
	   public static final int CALL_E_REASON_CODE_FORBIDDEN = 403;
	   public static final int CALL_E_REASON_CODE_NOTFOUND = 404;
	   public static final int CALL_E_REASON_CODE_METHODNOTALLOWED = 405;
	   public static final int CALL_E_REASON_CODE_RESNOTACCEPTABLE = 406;
	   public static final int CALL_E_REASON_CODE_REQUESTTIMEOUT = 408;
	   public static final int CALL_E_REASON_CODE_GONE = 410;
	   public static final int CALL_E_REASON_CODE_REQUESTENTITYTOOLARGE = 413;
	   public static final int CALL_E_REASON_CODE_REQUESTURITOOLONG = 414;
	   public static final int CALL_E_REASON_CODE_UPSUPPORTEDMEDIATYPE = 415;
	   public static final int CALL_E_REASON_CODE_UPSUPPORTEDURISCHEME = 416;
	   public static final int CALL_E_REASON_CODE_BADEXTENSION = 420;
	   public static final int CALL_E_REASON_CODE_EXTENSIONREQUIRED = 421;
	   public static final int CALL_E_REASON_CODE_TEMPORARILYUNAVAILABLE = 480;
	   public static final int CALL_E_REASON_CODE_CALLTRANSACTIONDOESNOTEXIST = 481;
	   public static final int CALL_E_REASON_CODE_LOOPDETECTED = 482;
	   public static final int CALL_E_REASON_CODE_TOOMANYHOPS = 483;
	   public static final int CALL_E_REASON_CODE_ADDRESSINCOMPLETE = 484;
	   public static final int CALL_E_REASON_CODE_AMBIGUOUS = 485;
	   public static final int CALL_E_REASON_CODE_BUSYHERE = 486;
	   public static final int CALL_E_REASON_CODE_REQUESTTEMINATED = 487;
	   public static final int CALL_E_REASON_CODE_NOTACCEPTABLEHERE = 488;
	   public static final int CALL_E_REASON_CODE_REQUESTPENDING = 491;
	   public static final int CALL_E_REASON_CODE_UNDECIPHERABLE = 493;
	   public static final int CALL_E_REASON_CODE_SERVERINTERNALERROR = 500;
	   public static final int CALL_E_REASON_CODE_NOTIMPLEMENTED = 501;
	   public static final int CALL_E_REASON_CODE_BADGATEWAY = 502;
	   public static final int CALL_E_REASON_CODE_SERVICEUNAVAILABLE = 503;
	   public static final int CALL_E_REASON_CODE_SERVERTIMEOUT = 504;
	   public static final int CALL_E_REASON_CODE_VERSIONNOTSUPPORTED = 505;
	   public static final int CALL_E_REASON_CODE_MESSAGETOOLARGE = 513;
	   public static final int CALL_E_REASON_CODE_BUSYEVERYWHERE = 600;
	   public static final int CALL_E_REASON_CODE_DECLINE = 603;
	   public static final int CALL_E_REASON_CODE_DOESNOTEXISTEVERYWHERE = 604;
	   public static final int CALL_E_REASON_CODE_NOTACCEPTABLE = 606;
	   /**
	    * The local codes from 801 run one per name with no gaps up to 835; a new local reason
	    * would take 836 to keep the run unbroken.
	    */
	   public static final int CALL_E_REASON_CODE_TLS_CERTIFICATE_INVALIDE = 801;
	   public static final int CALL_E_REASON_CODE_TLS_RECV_CERTIFICATE_FAIL = 802;
	   public static final int CALL_E_REASON_CODE_REGISTER_RESEND = 803;
	   public static final int CALL_E_REASON_CODE_REGINFO_FAIL = 804;
	   public static final int CALL_E_REASON_CODE_SERIALNO_EXCEEDTIME = 805;
	   public static final int CALL_E_REASON_CODE_GK_UNREGISTER = 806;
	   public static final int CALL_E_REASON_CODE_GK_URQ_REGISTER = 807;
	   public static final int CALL_E_REASON_CODE_REGISTER_AUTH_FAIL = 808;
	   public static final int CALL_E_REASON_CODE_CALLEE_OFFLINE = 809;
	   public static final int CALL_E_REASON_CODE_NOT_REGISTERED = 810;
	   public static final int CALL_E_REASON_CODE_FULL_REGISTRATION_REQUIRED = 811;
	   public static final int CALL_E_REASON_CODE_SECURITY_ERROR = 812;
	   public static final int CALL_E_REASON_CODE_INVALID_INPUT = 813;
	   public static final int CALL_E_REASON_CODE_RESPONSE_TIMEOUT = 814;
	   public static final int CALL_E_REASON_CODE_ROUTE_CALL_TO_GK = 815;
	   public static final int CALL_E_REASON_CODE_MSD_FAILED = 816;
	   public static final int CALL_E_REASON_CODE_INSUFFICIENT_ENCRYTION_RESOURCE = 817;
	   public static final int CALL_E_REASON_CODE_NON_STD_REASON = 818;
	   public static final int CALL_E_REASON_CODE_OTHER_ERROR = 819;
	   public static final int CALL_E_REASON_CODE_REGISTER_DUPLICATE_ALIAS = 820;
	   public static final int CALL_E_REASON_CODE_REGISTER_TRANSPORTNOTSUPPORTED = 821;
	   public static final int CALL_E_REASON_CODE_DISCONNECT_NO_RESPONSE = 822;
	   public static final int CALL_E_REASON_CODE_FAIL_ENCRYPT_NEGOTIATION = 823;
	   public static final int CALL_E_REASON_CODE_BANDWIDTH_INSUFFICIENT = 824;
	   public static final int CALL_E_REASON_CODE_INSUFFICIENT_BANDWIDTH_UNITS = 825;
	   public static final int CALL_E_REASON_CODE_CODEC_NOT_AVAILABLE = 826;
	   public static final int CALL_E_REASON_CODE_CODEC_INSUFFICIENT_SIZE_UNITS = 827;
	   public static final int CALL_E_REASON_CODE_VIDEO_CODEC_NEGOTIATE_FAIL = 828;
	   public static final int CALL_E_REASON_CODE_ARQ_TIMEOUT = 829;
	   public static final int CALL_E_REASON_CODE_REGISTER_SECURITYDENIAL = 830;
	   public static final int CALL_E_REASON_CODE_REGISTER_RESOURCE_UNAVAILABLE = 831;
	   public static final int CALL_E_REASON_CODE_DISCONNECT_TIMEOUT = 832;
	   public static final int CALL_E_REASON_CODE_REG_INVALID_SVRIP = 833;
	   public static final int CALL_E_REASON_CODE_TCP_ESTFAIL = 834;
	   public static final int CALL_E_REASON_CODE_TLS_ESTFAIL = 835;
    }
	
	/**
	 * BFCP start errors 0 to 6, with 0 meaning no error, so a nonzero value is a failure under
	 * this table; there is no BUTT.
	 */
	public static final class CALL_E_BFCP_START_ERROR
    {
	   public static final int CALL_E_BFCP_START_ERROR_NO_ERROR = 0;
	   public static final int CALL_E_BFCP_START_ERROR_REQUEST_FLOOR_DENIED = 1;
	   public static final int CALL_E_BFCP_START_ERROR_UDP_NETWORK_ERROR = 2;
	   public static final int CALL_E_BFCP_START_ERROR_TCP_NETWORK_ERROR = 3;
	   public static final int CALL_E_BFCP_START_ERROR_NO_RESPOND_FROM_PEER = 4;
	   public static final int CALL_E_BFCP_START_ERROR_REQUEST_FLOOR_FAILED = 5;
	   public static final int CALL_E_BFCP_START_ERROR_FORCE_REQUEST_FAILED = 6;
    }
	
	/**
	 * Error ids declared in no numeric order. Taken together, the constants cover every value from
	 * 134226177 to 134226267 with none skipped, so any int outside that range matches no name
	 * here.
	 */
	public static final class CALL_E_ERR_ID
    {
	   public static final int CALL_E_ERR_GENERAL_ERROR = 134226177;
	   public static final int CALL_E_ERR_PARAM_ERROR = 134226178;
	   public static final int CALL_E_ERR_MEM_ERROR = 134226179;
	   public static final int CALL_E_ERR_SYSTEM_ERROR = 134226180;
	   public static final int CALL_E_ERR_MSG_ERROR = 134226181;
	   public static final int CALL_E_ERR_CFG_ERROR = 134226182;
	   public static final int CALL_E_ERR_NET_ERROR = 134226183;
	   public static final int CALL_E_ERR_ACCESS_ERROR = 134226184;
	   public static final int CALL_E_ERR_STATE_ERROR = 134226186;
	   public static final int CALL_E_ERR_REQSRV_ERROR = 134226188;
	   public static final int CALL_E_ERR_REQRES_ERROR = 134226189;
	   public static final int CALL_E_ERR_CALLRECORD_ERROR = 134226191;
	   public static final int CALL_E_ERR_MPROC_ERROR = 134226192;
	   public static final int CALL_E_ERR_MAX_CALL_ERROR = 134226193;
	   public static final int CALL_E_ERR_SIPID_NOTEXIT_ERROR = 134226194;
	   public static final int CALL_E_ERR_CALLID_NOEXIT_ERROR = 134226195;
	   public static final int CALL_E_ERR_REGISTERING_ERROR = 134226196;
	   public static final int CALL_E_ERR_REGIST_FALL_ERROR = 134226197;
	   public static final int CALL_E_ERR_DEREGIST_FALL_ERROR = 134226198;
	   public static final int CALL_E_ERR_SET_SIP_INFO_ERROR = 134226199;
	   public static final int CALL_E_ERR_NOTIFYSIPACCOUNT_ERROR = 134226201;
	   public static final int CALL_E_ERR_SERVICE_CONFLICT_ERROR = 134226234;
	   public static final int CALL_E_ERR_SETACCOUNT_ERROR = 134226200;
	   public static final int CALL_E_ERR_SIPSEVER_ERROR = 134226202;
	   public static final int CALL_E_ERR_SIPACCOUNTINFO_ERROR = 134226203;
	   public static final int CALL_E_ERR_SIPC_ERROR = 134226204;
	   public static final int CALL_E_ERR_UNREGISTER_ERROR = 134226205;
	   public static final int CALL_E_ERR_SUB_FALL_ERROR = 134226206;
	   public static final int CALL_E_ERR_DESUBING_ERROR = 134226207;
	   public static final int CALL_E_ERR_SUBING_ERROR = 134226208;
	   /**
	    * TIMER, OPERATE and SERVICE_DOING take 134226185, 134226187 and 134226190, filling the
	    * holes left in the run declared above them.
	    */
	   public static final int CALL_E_ERR_TIMER_ERROR = 134226185;
	   public static final int CALL_E_ERR_OPERATE_ERROR = 134226187;
	   public static final int CALL_E_ERR_SERVICE_DOING = 134226190;
	   public static final int CALL_E_ERR_AA_LOGIN_ERROR = 134226219;
	   public static final int CALL_E_ERR_AA_REQRANDOMNUM_ERROR = 134226218;
	   public static final int CALL_E_ERR_AA_NOMAINSERVER_ERROR = 134226222;
	   public static final int CALL_E_ERR_AA_PASSWORD_ERROR = 134226223;
	   public static final int CALL_E_ERR_AA_USERNAME_ERROR = 134226224;
	   public static final int CALL_E_ERR_AA_USERLOGINED_ERROR = 134226225;
	   public static final int CALL_E_ERR_AA_ACCOUNTLOCKED_ERROR = 134226226;
	   public static final int CALL_E_ERR_AA_CONNECT_ERROR = 134226229;
	   public static final int CALL_E_ERR_AA_PARSEXML_ERROR = 134226228;
	   public static final int CALL_E_ERR_AA_TERMINALTYPE_ERROR = 134226227;
	   public static final int CALL_E_ERR_MEDIA_CFG_ERROR = 134226230;
	   public static final int CALL_E_ERR_AA_GETSRINFO_ERROR = 134226231;
	   public static final int CALL_E_ERR_AA_LACKSR_ERROR = 134226232;
	   public static final int CALL_E_ERR_NETWORKENV_ERROR = 134226233;
	   public static final int CALL_E_ERR_AA_TIMEOUT_ERROR = 134226235;
	   public static final int CALL_E_ERR_AA_UNKOWN_ERROR = 134226236;


	   
	   /**
	    * From here the ids continue upward from 134226237; the conference and local-conference
	    * entries further down go back to fill 134226209 to 134226221.
	    */
	   public static final int CALL_E_ERR_PICKUP_ADDTIP_ERROR = 134226237;
	   public static final int CALL_E_ERR_PICKUP_REMOVETIP_ERROR = 134226238;
	   public static final int CALL_E_ERR_PICKUP_CREATERINGNUM_ERROR = 134226239;
	   public static final int CALL_E_ERR_VVM_PARAM_ERR = 134226240;
	   public static final int CALL_E_ERR_GET_IPT_INFO_ERR = 134226241;
	   public static final int CALL_E_ERR_VVM_GETVOICEMAIL_ERR = 134226242;
	   public static final int CALL_E_ERR_ATTENDEE_ALREADY_EXIST = 134226243;
	   public static final int CALL_E_ERR_ATTENDEE_NOT_EXIST = 134226244;
	   public static final int CALL_E_ERR_CREATE_CONF_WND_ERROR = 134226245;

	   public static final int CALL_E_ERR_CREATE_CONF_WND_EXIST = 134226246;
	   public static final int CALL_E_ERR_GET_CONF_LIST_INFO_ERROR = 134226247;
	   public static final int CALL_E_ERR_NEED_CHAIRMAN_TO_OPERATE = 134226248;
	   public static final int CALL_E_ERR_NO_VIDEO_DEVICE_TO_OPERATE = 134226249;
	   public static final int CALL_E_ERR_NOT_STOP_REFRESHREG = 134226250;
	   public static final int CALL_E_ERR_NOTIFY_ONLINE_STATE_ERROR = 134226251;
	   public static final int CALL_E_ERR_NOTIFY_NETADDR_ERROR = 134226252;
	   public static final int CALL_E_ERR_INFO_FORCEUNREG_ERROR = 134226253;
	   public static final int CALL_E_ERR_TLSROOTCERT_ERROR = 134226254;
	   public static final int CALL_E_ERR_AD_AUTH_FAIL = 134226255;
	   public static final int CALL_E_ERR_CALL_NUMBER_UPPER_LIMIT = 134226258;
	   public static final int CALL_E_ERR_ENCRYPT_CALL_UPPER_LIMIT = 134226259;
	   public static final int CALL_E_ERR_GET_CONF_LIST_INFO_DOING = 134226256;
	   public static final int CALL_E_ERR_CALL_PROHIBITED = 134226257;
	   /**
	    * These conference errors take 134226209 to 134226221, values lower than the pickup and VVM
	    * errors declared before them.
	    */
	   public static final int CALL_E_ERR_CONF_STATE_ERROR = 134226212;
	   public static final int CALL_E_ERR_JOINTSTATENOTIFY_ERROR = 134226213;
	   public static final int CALL_E_ERR_CONFID_NOTEXIST_ERROR = 134226214;
	   public static final int CALL_E_ERR_CONF_VIDEO_HOLD_ERROR = 134226215;
	   public static final int CALL_E_ERR_CONF_VIDEO_UNHOLD_ERROR = 134226216;
	   public static final int CALL_E_ERR_MAX_SERVER_CONF_ERROR = 134226217;
	   public static final int CALL_E_ERR_LOCAL_MAX_CONFER_ERROR = 134226209;
	   public static final int CALL_E_ERR_LOCAL_CONFER_NOEXIT_ERROR = 134226210;
	   public static final int CALL_E_ERR_LOCAL_CONFER_NOMATCH_ERROR = 134226211;
	   public static final int CALL_E_ERR_CONF_VIDEO_START_ERROR = 134226221;
	   public static final int CALL_E_ERR_CONF_VIDEO_TYPE_NO_MATCH = 134226220;
	   public static final int CALL_E_ERR_SHOULD_DEGRADE_TO_AUDIO = 134226260;
	   public static final int CALL_E_ERR_H323ID_NOTEXIST_ERROR = 134226261;
	   public static final int CALL_E_ERR_H323_ACCOUNTINFO_ERROR = 134226262;
	   public static final int CALL_E_ERR_NOTIFY_H323_ACCOUNT_ERROR = 134226263;
	   
	   /**
	    * SET_H323_INFO_ERROR, CALL_PROTOCOL_NOT_SUPPORT and LOCAL_RESOURCE_NOT_ENOUGH take
	    * 134226266 down to 134226264 in reverse order; NOTIFY_ACCESSNUM_ERROR at 134226267 is the
	    * highest id in the table.
	    */
	   public static final int CALL_E_ERR_SET_H323_INFO_ERROR = 134226266;
	   public static final int CALL_E_ERR_CALL_PROTOCOL_NOT_SUPPORT = 134226265;
	   public static final int CALL_E_ERR_LOCAL_RESOURCE_NOT_ENOUGH = 134226264;
	   public static final int CALL_E_ERR_NOTIFY_ACCESSNUM_ERROR = 134226267;
	  
    }
	
	/**
	 * Builds the initNet document with four children in fixed order. A null logPath is written as
	 * the text "null" by string concatenation. For example getInitInfo(1024, 5, 3, "logs") returns
	 * "<tupCall><initNet><maxSize>1024</maxSize>\r\n<fileCount>5</fileCount>\r\n<logLevel>3</logLevel>\r\n<logPath>logs</logPath>\r\n</initNet>\r\n</tupCall>".
	 */
	public static String getInitInfo(int maxSize, int fileCount, int logLevel, String logPath) 
	{
		return "<tupCall><initNet><maxSize>"+maxSize+"</maxSize>\r\n"+
	           "<fileCount>"+fileCount+"</fileCount>\r\n"+
	           "<logLevel>"+logLevel+"</logLevel>\r\n"+
	           "<logPath>"+logPath+"</logPath>\r\n"+
	           "</initNet>\r\n</tupCall>";
	}
	
	/**
	 * Wraps a single fileFormat child, e.g. an argument of 1 gives
	 * "<tupCall><audioPlayFileAdditionInfo><fileFormat>1</fileFormat>\r\n</audioPlayFileAdditionInfo>\r\n</tupCall>";
	 * the int is not checked against CALL_E_FILE_FORMAT.
	 */
	public static String getAudioPlayfileAdditioninfoData(int fileFormat)
	{
		return "<tupCall><audioPlayFileAdditionInfo><fileFormat>"+fileFormat+"</fileFormat>\r\n"+
				"</audioPlayFileAdditionInfo>\r\n</tupCall>";
	}
	
	/**
	 * Writes choice, portrait, landscape and seascape as four children in that order, each
	 * followed by CRLF; e.g. getVideoOrient(0, 1, 2, 3) yields
	 * "<tupCall><videoOrient><choice>0</choice>\r\n<portrait>1</portrait>\r\n<landscape>2</landscape>\r\n<seascape>3</seascape>\r\n</videoOrient>\r\n</tupCall>".
	 */
	public static String getVideoOrient(int choice, int portrait, int landscape, int seascape)
	{
		return "<tupCall><videoOrient><choice>"+choice+"</choice>\r\n"+
		"<portrait>"+portrait+"</portrait>\r\n"+
		"<landscape>"+landscape+"</landscape>\r\n"+
		"<seascape>"+seascape+"</seascape>\r\n"+
		"</videoOrient>\r\n</tupCall>";
	}
}
