/*
 * Defines the integer operation codes for the meeting layer, grouped by name prefix into numeric
 * bands: CONF_OPER from 100 with its phone codes from 150, VIDEO_OPER from 200, AUDIO_OPER from
 * 300, DS_OPER from 400, WB_OPER from 500, AS_OPER from 600, CHAT_OPER from 700, FT_OPER from 750,
 * ANNO_OPER from 800 and POLL_OPER from 900. The class holds no state and no methods. Callers pass
 * a code as the numeric message id of a request, as ConfPrew does with the VIDEO_OPER_WIZ values.
 * No two fields share a value, so the band alone tells which area a code belongs to.
 */
package com.huawei.meeting;

/**
 * Every field is a public static final int set from a literal, which makes it a compile-time
 * constant. javac copies the number into each class that reads it, so a changed value reaches
 * callers only after they are recompiled. A new code should take a number from the gaps noted
 * below, because reusing one would make two operations indistinguishable.
 */
public class ConfOper {

    //会议
    public static final int CONF_OPER_JOIN = 100;
    /**
     * CONF_OPER codes run without a break from 100 (JOIN) to 123 (SETIPMAP), and the band ends
     * with 130 and 136. The numbers 124 to 129 and 131 to 135 are not assigned in this class.
     */
    public static final int CONF_OPER_LEAVE = 101;
    public static final int CONF_OPER_TERMINATE = 102;
    public static final int CONF_OPER_LOCK = 103;
    public static final int CONF_OPER_UNLOCK = 104;
    public static final int CONF_OPER_KICKOUT = 105;
    public static final int CONF_OPER_SET_ROLE = 106;
    public static final int CONF_OPER_REQUEST_ROLE = 107;
    public static final int CONF_OPER_SEND_DATA = 108;
    public static final int CONF_OPER_LOAD_COMPONENT = 109;
    public static final int CONF_OPER_SET_PHONE_CONFIG = 110;
    public static final int CONF_OPER_UPDATE_PARAM = 111;
    public static final int CONF_OPER_SUSPEND = 112;
    public static final int CONF_OPER_RESUME = 113;
    public static final int CONF_OPER_SET_CONFIG = 114;
    public static final int CONF_OPER_SET_QOS = 115;
    public static final int CONF_OPER_UPDATE_USERINFO = 116;
    public static final int CONF_OPER_MUTE = 117;
    public static final int CONF_OPER_REQUEST_PINNUM = 118;
    public static final int CONF_OPER_LOG_CONFIG = 119;
    public static final int CONF_OPER_SERVERIP_LIST = 120;
    public static final int CONF_OPER_GET_SERVERTIME  = 121;
    public static final int CONF_OPER_SET_COMPONENT_OPTION = 122;
    public static final int CONF_OPER_SETIPMAP = 123;
    /**
     * Shares its suffix with VIDEO_OPER_SET_AUTOADJUSTPARAM, but the two are different codes with
     * values 130 and 233, so a caller must pick by full name, not by suffix.
     */
    public static final int CONF_OPER_SET_AUTOADJUSTPARAM = 130;
    public static final int CONF_OPER_TOKEN_REQUEST = 136;

    //phone
    public static final int CONF_OPER_PHONE_MUTE = 150;
    /**
     * Phone codes take 150 to 160 in sequence, then 163 to 169, and finally 173. The numbers 161,
     * 162 and 170 to 172 are left free in this band.
     */
    public static final int CONF_OPER_PHONE_LOCK = 151;
    public static final int CONF_OPER_PHONE_EXTEND = 152;
    public static final int CONF_OPER_PHONE_STATUS_GET = 153;
    public static final int CONF_OPER_PHONE_CALL_KILL_OFF = 154;
    public static final int CONF_OPER_PHONE_CALL_OUT  = 155;
    public static final int CONF_OPER_PHONE_CALL_SET_NAME  = 156;
    public static final int CONF_OPER_PHONE_CALL_MUTE =  157;
    public static final int CONF_OPER_PHONE_CALL_OPEN_VIDEO = 158;
    public static final int CONF_OPER_PHONE_BIND_USER = 159;
    public static final int CONF_OPER_PHONE_SEND_MSG_TO_MGW = 160;
    public static final int CONF_OPER_PHONE_CHAIRMAN_REQ = 163;
    public static final int CONF_OPER_PHONE_CHAIRMAN_RELEASE = 164;
    public static final int CONF_OPER_PHONE_CALL_HANGUP = 165;
    public static final int CONF_OPER_PHONE_BROADCAST = 166;

    public static final int CONF_OPER_PHONE_VOICE_ACTIVE = 167;
    public static final int CONF_OPER_PHONE_FREE_DISCUSS = 168;
    public static final int CONF_OPER_PHONE_RAISE_HAND = 169;
    public static final int CONF_OPER_PHONE_BROADCAST_MULTIFRAME = 173;

    /////audio/////
    public static final int AUDIO_OPER_OPEN_MIC = 301;
    /**
     * Audio codes fill 300 to 319, and GET_STATISTICS stands alone at 331. SET_AUDIOPARAM holds
     * 300 even though it is declared after the others, because declaration order has no effect on
     * a constant's value.
     */
    public static final int AUDIO_OPER_CLOSE_MIC = 302;
    public static final int AUDIO_OPER_MUTE_MIC = 303;
    public static final int AUDIO_OPER_OPEN_SPEAKER = 304;
    public static final int AUDIO_OPER_CLOSE_SPEAKER = 305;
    public static final int AUDIO_OPER_MUTE_SPEAKER = 306;
    public static final int AUDIO_OPER_SET_MIC_VOLUME = 307;
    public static final int AUDIO_OPER_GET_MIC_VOLUME = 308;
    public static final int AUDIO_OPER_SET_SPEAKER_VOLUME =  309;
    public static final int AUDIO_OPER_GET_SPEAKER_VOLUME =  310;
    public static final int AUDIO_OPER_MUTE_ALL = 311;
    public static final int AUDIO_OPER_NOTIFY_CMD =   312;
    public static final int AUDIO_OPER_ENTER_PRIVATE_CHAT =   313;
    public static final int AUDIO_OPER_LEAVE_PRIVATE_CHAT =   314;
    public static final int AUDIO_OPER_REQUEST_VOICE_ASSISTANT =   315;
    public static final int AUDIO_OPER_RELEASE_VOICE_ASSISTANT =   316;
    public static final int AUDIO_OPER_SET_MAX_OPENED_MIC =  317;
    public static final int AUDIO_OPER_RELEASE_MGW_CHANNEL =  318;
    public static final int AUDIO_OPER_REQUEST_MGW_CHANNEL =  319;

    public static final int AUDIO_OPER_SET_AUDIOPARAM  = 300;

    public static final int AUDIO_OPER_GET_STATISTICS = 331;

    //video
    public static final int VIDEO_OPER_OPEN                           = 200;
    /**
     * Video codes run from 200 to 223 with no gaps. The WIZ codes 218 to 221 and 223 also appear
     * as bare literals in the ConfPrew methods, so changing one of them here does not change what
     * ConfPrew sends; both places must be edited together.
     */
    public static final int VIDEO_OPER_CLOSE                          = 201;
    public static final int VIDEO_OPER_PAUSE                          = 202;
    public static final int VIDEO_OPER_RESUME                         = 203;
    public static final int VIDEO_OPER_ATTACH                         = 204;
    public static final int VIDEO_OPER_DETACH                         = 205;
    public static final int VIDEO_OPER_SWITCH                         = 206;
    public static final int VIDEO_OPER_SET_CAPTURE_ROTATE             = 207;
    public static final int VIDEO_OPER_SETPARAM                       = 208;
    public static final int VIDEO_OPER_GETPARAM                       = 209;
    public static final int VIDEO_OPER_GETDEVICE_NUM                  = 210;
    public static final int VIDEO_OPER_GETDEVICE_INFO                 = 211;
    public static final int VIDEO_OPER_GETDEVICECAPBILITY_NUM         = 212;
    public static final int VIDEO_OPER_GETDEVICECAPBILITY_INFO        = 213;
    public static final int VIDEO_OPER_NOTIFY                         = 214;
    public static final int VIDEO_OPER_SNAPSHOT                       = 215;
    public static final int VIDEO_OPER_SETENCODE_MAXRESOLUTION        = 216;
    public static final int VIDEO_OPER_SET_MAX_OPENED_VIDEO     = 217;
    public static final int VIDEO_OPER_WIZ_START_CAPTURE    =   218;
    public static final int VIDEO_OPER_WIZ_CLOSE_CAPTURE      =   219;
    public static final int VIDEO_OPER_WIZ_START_RENDER       =   220;
    public static final int VIDEO_OPER_WIZ_CLOSE_RENDER       =   221;
    public static final int VIDEO_OPER_RENDER_SNAPSHOT  =    222;
    public static final int VIDEO_OPER_WIZ_CAPTURE_PARAM           = 223;

    /**
     * The video band resumes at 230, leaving 224 to 229 unassigned, and ends at 235 with the two
     * statistics queries.
     */
    public static final int VIDEO_OPER_DETACH_ALL_SUBSTREAM = 230;
    public static final int VIDEO_OPER_ATTACH_BATCH = 231;
    public static final int VIDEO_OPER_SET_CODERATETABLE = 232;
    public static final int VIDEO_OPER_SET_AUTOADJUSTPARAM = 233;                  //自适应调节参数

    public static final int VIDEO_OPER_GET_ENCODESTATISTICS              = 234;
    public static final int VIDEO_OPER_GET_DECODESTATISTICS              = 235;
    //doc common
    public static final int DS_OPER_OPEN                              = 400;
    /**
     * DS_OPER codes are 400 to 404, plus 416 for GET_DOC_COUNT. WB_OPER_GET_DOC_COUNT is a
     * separate code, 517, in the WB band.
     */
    public static final int DS_OPER_CLOSE                              = 401;
    public static final int DS_OPER_SET_CURRENTPAGE                    = 402;
    public static final int DS_OPER_ROTATE_PAGE                        = 403;
    public static final int DS_OPER_ZOOM                              = 404;
    public static final int DS_OPER_GET_DOC_COUNT                      = 416;

    //共享控制
    public static final int AS_OPER_SET_PRIVILEGE        = 600;
    /**
     * AS_OPER codes are not declared in numeric order: 600 to 611 come first, then 680 and 681,
     * then the view codes 620 to 624, then 698 before 694. The next free number must therefore be
     * found from the values, not from the last declaration of the group.
     */
    public static final int AS_OPER_REQ_PRIVILEGE        = 601;
    public static final int AS_OPER_GET_PARAM            = 602;
    public static final int AS_OPER_SET_PARAM            = 603;
    public static final int AS_OPER_FLUSH_SCREENDATA    = 604;
    public static final int AS_OPER_SET_OWNER            = 605;
    public static final int AS_OPER_ATTACH                 = 606;
    public static final int AS_OPER_DETACH                 = 607;
    public static final int AS_OPER_START                 = 608;
    public static final int AS_OPER_STOP                 = 609;
    public static final int AS_OPER_INPUT_MSG            = 610;
    public static final int AS_OPER_SETSCALERATE           = 611;

    public static final int AS_OPER_INIT_RESOURCES       = 680;
    public static final int AS_OPER_REG_CUSTOMER_ANNO   = 681;        // 注册自定义annoe类型

    //AS视图
    public static final int AS_OPER_VIEW_CREATE            = 620;
    public static final int AS_OPER_VIEW_DESTROY           = 621;
    public static final int AS_OPER_VIEW_UPDATE            = 622;
    public static final int AS_OPER_VIEW_UPDATE_DATA      = 623;
    public static final int AS_OPER_VIEW_UPDATE_DATA_EX   = 624;

    public static final int AS_OPER_SET_BGCOLOR            = 698;

    /**
     * Declared among the AS view codes but numbered 694, just below AS_OPER_SET_BGCOLOR at 698.
     * These two are the highest AS_OPER values.
     */
    public static final int AS_OPER_GET_AUXFLOW_STATISTICS = 694;//获取辅流统计信息
    /**
     * ANNO_OPER codes occupy 800 to 821 consecutively, then SELECT_LINE at 826, leaving 822 to 825
     * unassigned.
     */
    public static final int ANNO_OPER_INIT                          = 800;
    public static final int ANNO_OPER_REG_CUSTOM_TYPE            = 801;
    public static final int ANNO_OPER_SET_CONFIG                    = 802;
    public static final int ANNO_OPER_CREATE_START              = 803;
    public static final int ANNO_OPER_CREATE_CUSTOMER_UPDATE        = 804;
    public static final int ANNO_OPER_CREATE_DRAWING_UPDATE        = 805;
    public static final int ANNO_OPER_CREATE_STOP                   = 806;
    public static final int ANNO_OPER_LASER_START                   = 807;
    public static final int ANNO_OPER_LASER_MOVETO                 = 808;
    public static final int ANNO_OPER_LASER_STOP                    = 809;
    public static final int ANNO_OPER_TEXT_CREATE                   = 810;
    public static final int ANNO_OPER_TEXT_UPDATE                   = 811;
    public static final int ANNO_OPER_TEXT_GETINFO                  = 812;
    public static final int ANNO_OPER_EDIT_START                    = 813;
    public static final int ANNO_OPER_EDIT_UPDATE                   = 814;
    public static final int ANNO_OPER_EDIT_DONE                     = 815;
    public static final int ANNO_OPER_SELECT_POINT                  = 816;
    public static final int ANNO_OPER_SELECT_RECT                  = 817;
    public static final int ANNO_OPER_DEL                              = 818;
    public static final int ANNO_OPER_SET_PEN                       = 819;
    public static final int ANNO_OPER_SET_BRUSH                     = 820;
    public static final int ANNO_OPER_GET_INFO                      = 821;

    public static final int ANNO_OPER_SELECT_LINE         = 826;
    //白板操作
    public static final int WB_OPER_NEW_DOC                    = 500;
    /**
     * WB_OPER codes are 500 to 506, then 511 to 517 after a gap of four numbers (507 to 510).
     */
    public static final int WB_OPER_NEW_PAGE                = 501;
    public static final int WB_OPER_COPY_PAGE                = 502;
    public static final int WB_OPER_DEL_DOC                    = 503;
    public static final int WB_OPER_DEL_PAGE                = 504;
    public static final int WB_OPER_SET_CURRENTPAGE        = 505;
    public static final int WB_OPER_ZOOM                    = 506;
    public static final int WB_OPER_GETPAGEID_BYPAGENO        = 511;
    public static final int WB_OPER_GETPAGENO_BYPAGEID        = 512;
    public static final int WB_OPER_GET_PAGE_INFO            =  513;
    public static final int WB_OPER_SET_PAGE_BGCOLOR         =  514;

    public static final int WB_OPER_SET_DOC_PAGE_SIZE = 515;
    public static final int WB_OPER_GET_DOC_PAGE_SIZE = 516;
    public static final int WB_OPER_GET_DOC_COUNT = 517;

    //chat
    public static final int CHAT_OPER_SEND                    = 700;
    /**
     * CHAT_OPER codes use 700 to 707, and the FT_OPER codes start at 750 in the same hundred. That
     * leaves 708 to 749 as the free range between them.
     */
    public static final int CHAT_OPER_CREATE_GROUP           = 701;
    public static final int CHAT_OPER_DESTROY_GROUP          = 702;
    public static final int CHAT_OPER_JOIN_GROUP               = 703;
    public static final int CHAT_OPER_LEAVE_GROUP             = 704;
    public static final int CHAT_OPER_INVITE                   = 705;
    public static final int CHAT_OPER_KICKOUT                = 706;
    public static final int CHAT_OPER_REMOVE_PUBLIC_MSG      = 707;

    // poll
    public static final int POLL_OPER_NEW_POLL              = 900;
    /**
     * POLL_OPER codes cover every number from 900 to 931 with no gap, so there is no free value
     * inside this band.
     */
    public static final int POLL_OPER_NEW_QUESTION          = 901;

    public static final int POLL_OPER_REG_GLOBAL_PARAM      = 902;
    public static final int POLL_OPER_REG_POLL_PARAM        = 903;
    public static final int POLL_OPER_UPDATE_GLOBAl_PARAM   = 904;
    public static final int POLL_OPER_UPDATE_POLL_PARAM     = 905;

    public static final int POLL_OPER_SEND_POLL_DATA        = 906;
    public static final int POLL_OPER_COMMIT_ANSWERS        = 907;

    /**
     * In each title and user-data pair the setter has the even number and the getter the odd one
     * (908/909, 910/911), even though the getter is declared first.
     */
    public static final int POLL_OPER_GET_POLL_TITLE        = 909;
    public static final int POLL_OPER_SET_POLL_TITLE        = 908;
    public static final int POLL_OPER_GET_POLL_USERDATA     = 911;
    public static final int POLL_OPER_SET_POLL_USERDATA     = 910;

    public static final int POLL_OPER_DELETE_POLL           = 912;
    public static final int POLL_OPER_GET_POLL_COUNT        = 913;
    public static final int POLL_OPER_GET_POLLID_BY_INDEX   = 914;
    public static final int POLL_OPER_GET_QUESTION_COUNT    = 915;
    public static final int POLL_OPER_GET_POLL_CREATOR_USERID = 916;

    public static final int POLL_OPER_SET_QUESTION_TYPE     = 917;
    public static final int POLL_OPER_SET_QUESTION_CONTENT  = 918;
    public static final int POLL_OPER_SET_QUESTION_OPTIONS  = 919;
    public static final int POLL_OPER_SET_QUESTION_USERDATA = 920;
    public static final int POLL_OPER_DELETE_QUESTION       = 921;

    public static final int POLL_OPER_GET_QUESTION          = 922;
    public static final int POLL_OPER_GET_QUESTION_USERDATA = 923;
    public static final int POLL_OPER_GET_QUESTONID_BY_INDEX = 924;

    public static final int POLL_OPER_SET_QUESTION_ANSWER           = 925;
    public static final int POLL_OPER_GET_QUESTION_ANSWER           = 926;
    public static final int POLL_OPER_GET_QUESTION_ANSWER_USERDATA  = 927;

    /**
     * The save and load codes 928 to 931 close the poll band and are the highest values in the
     * class.
     */
    public static final int POLL_OPER_SAVE_POLL             = 928;
    public static final int POLL_OPER_SAVE_POLLS_ALL        = 929;
    public static final int POLL_OPER_SAVE_LOCAL_POLLS      = 930;
    public static final int POLL_OPER_LOAD_FROM_FILE        = 931;
    //file
    public static final int FT_OPER_UPLOAD_FILE              = 750;
    /**
     * FT_OPER codes 750 to 757 pair start and cancel codes for upload (750, 752) and download
     * (753, 754). 751 is the upload to many, and 755 to 757 are remove, pause and resume.
     */
    public static final int FT_OPER_UPLOAD_FILE_TO_MANY      = 751;
    public static final int FT_OPER_CANCEL_UPLOADING         = 752;
    public static final int FT_OPER_DOWNLOAD_FILE            = 753;
    public static final int FT_OPER_CANCEL_DOWNLOADING       = 754;
    public static final int FT_OPER_REMOVE_FILE              = 755;
    public static final int FT_OPER_PAUSE                  = 756;
    public static final int FT_OPER_RESUME                 = 757;

}
