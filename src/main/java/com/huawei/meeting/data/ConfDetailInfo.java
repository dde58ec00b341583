/*
 * Holds the full description of one conference on top of BaseHttpResponseData, as 46 mutable
 * fields reached through plain getters and setters that store their argument unchanged. Most
 * values, including ones whose names suggest counts, sizes, rates or on/off flags, are kept as
 * Strings, so any numeric or boolean meaning is left to the code reading them. Five fields are
 * MeetingType enums, one holds a nested PhoneConfInfo, and two are primitives: an int error code
 * and a boolean video flag. The constructor presets only the status and role; toString renders all
 * 46 fields.
 */
package com.huawei.meeting.data;

import com.huawei.meeting.common.MeetingType;

/**
 * Detailed information about a conference
 */
public class ConfDetailInfo extends BaseHttpResponseData {

    /**
     * Version stamp read by Java serialization for this class; altering it stops instances stored
     * under the previous value from being read back.
     */
    private static final long serialVersionUID = 8436010843498795881L;

    private String conf_id;

    /**
     * A primitive int, so it reads 0 until setErrorCode is called, and an unset code cannot be
     * told apart from an explicit 0.
     */
    private int errorCode;

    private String user_id;
    private String lang_id;
    /**
     * Start and end times, like time_now further down, are plain strings; nothing here parses them
     * or checks that the end follows the start.
     */
    private String conf_start_time;
    private String conf_end_time;
    /**
     * mtg_mode, lock_status and microphoneStatus get no constructor default, so they are null
     * until their setters run, and a switch over any of them on a fresh object throws
     * NullPointerException.
     */
    private MeetingType.ConfMode mtg_mode;
    private String conf_name;
    private String user_show;
    private MeetingType.LockStatus lock_status;
    private MeetingType.MeetingUserRole user_role;
    private String conf_pass;
    private String server_ip;
    private String site_id;
    private String access_code;
    private String conf_desp;
    private String conf_key;
    private String host_key;
    private String conf_tag;
    private String layout_model;
    /**
     * Values such as video_maxnum, audio_maxnum, video_width, video_max_width, max_time,
     * frame_len, sample_rate and max_user_count are stored as Strings, so nothing here parses or
     * range-checks them; a caller wanting a number must parse it, for example with
     * Integer.parseInt, and cope with null or non-numeric text itself.
     */
    private String video_maxnum;
    private String audio_maxnum;
    private String video_width;
    private String video_max_width;
    private String mcu_mode;
    /**
     * ipad_video_enable, and later roll_call and h323_enable, are Strings rather than booleans, so
     * nothing here limits them to two values; callers must agree on the text they compare against.
     */
    private String ipad_video_enable;
    /**
     * Starts at BOOK_SUCCESS through the constructor, the opposite of ConfBasicInfo, which starts
     * at BOOK_CONFFAILED; code converting between the two types cannot assume they share a default
     * status.
     */
    private MeetingType.MeetingConfStatus conf_status;
    private String max_time;
    private String crypt_key;
    private String mix_method;
    private String frame_len;
    private String sample_rate;
    private String codec_name;
    private String default_privilege;
    private String web_config;
    private String roll_call;
    private String h323_enable;
    private String invite_type;
    private String support_info;
    private String other_param;
    private String time_now;
    private String max_user_count;
    private MeetingType.MicrophoneStatus microphoneStatus;
    /**
     * Nested phone-access details, null until setPhoneConfInfo is called and held by reference, so
     * the object a caller passes in or gets back is the very one this instance keeps.
     */
    private PhoneConfInfo phoneConfInfo;
    private String enterpriseId;
    /**
     * Primitive boolean, false until set. Its accessors are named isHostOpenVideo and
     * setHostOpenVideo, which JavaBeans introspection reads as a property called hostOpenVideo,
     * not isHostOpenVideo.
     */
    private boolean isHostOpenVideo;

    /**
     * Sets only conf_status and user_role; every other reference field stays null, errorCode stays
     * 0 and isHostOpenVideo stays false. user_role defaults to PARTICIPANT, matching
     * ConfBasicInfo.
     */
    public ConfDetailInfo() {
        super();
        this.conf_status = MeetingType.MeetingConfStatus.BOOK_SUCCESS;
        this.user_role = MeetingType.MeetingUserRole.PARTICIPANT;
    }

    public String getConf_id() {
        return conf_id;
    }

    public void setConf_id(String conf_id) {
        this.conf_id = conf_id;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getLang_id() {
        return lang_id;
    }

    public void setLang_id(String lang_id) {
        this.lang_id = lang_id;
    }

    public String getConf_start_time() {
        return conf_start_time;
    }

    /**
     * Stores the text exactly as given; nothing compares it with conf_end_time or time_now.
     */
    public void setConf_start_time(String conf_start_time) {
        this.conf_start_time = conf_start_time;
    }

    public String getConf_end_time() {
        return conf_end_time;
    }

    public void setConf_end_time(String conf_end_time) {
        this.conf_end_time = conf_end_time;
    }

    public MeetingType.ConfMode getMtg_mode() {
        return mtg_mode;
    }

    public void setMtg_mode(MeetingType.ConfMode mtg_mode) {
        this.mtg_mode = mtg_mode;
    }

    public String getConf_name() {
        return conf_name;
    }

    public void setConf_name(String conf_name) {
        this.conf_name = conf_name;
    }

    public String getUser_show() {
        return user_show;
    }

    public void setUser_show(String user_show) {
        this.user_show = user_show;
    }

    public MeetingType.LockStatus getLock_status() {
        return lock_status;
    }

    public void setLock_status(MeetingType.LockStatus lock_status) {
        this.lock_status = lock_status;
    }

    public MeetingType.MeetingUserRole getUser_role() {
        return user_role;
    }

    public void setUser_role(MeetingType.MeetingUserRole user_role) {
        this.user_role = user_role;
    }

    public String getConf_pass() {
        return conf_pass;
    }

    public void setConf_pass(String conf_pass) {
        this.conf_pass = conf_pass;
    }

    public String getServer_ip() {
        return server_ip;
    }

    public void setServer_ip(String server_ip) {
        this.server_ip = server_ip;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getConf_key() {
        return conf_key;
    }

    public void setConf_key(String conf_key) {
        this.conf_key = conf_key;
    }

    public String getConf_tag() {
        return conf_tag;
    }

    public void setConf_tag(String conf_tag) {
        this.conf_tag = conf_tag;
    }

    public String getLayout_model() {
        return layout_model;
    }

    public void setLayout_model(String layout_model) {
        this.layout_model = layout_model;
    }

    public String getVideo_maxnum() {
        return video_maxnum;
    }

    public void setVideo_maxnum(String video_maxnum) {
        this.video_maxnum = video_maxnum;
    }

    public String getAudio_maxnum() {
        return audio_maxnum;
    }

    public void setAudio_maxnum(String audio_maxnum) {
        this.audio_maxnum = audio_maxnum;
    }

    public String getVideo_width() {
        return video_width;
    }

    public void setVideo_width(String video_width) {
        this.video_width = video_width;
    }

    public String getVideo_max_width() {
        return video_max_width;
    }

    public void setVideo_max_width(String video_max_width) {
        this.video_max_width = video_max_width;
    }

    public String getMcu_mode() {
        return mcu_mode;
    }

    public void setMcu_mode(String mcu_mode) {
        this.mcu_mode = mcu_mode;
    }

    public String getIpad_video_enable() {
        return ipad_video_enable;
    }

    public void setIpad_video_enable(String ipad_video_enable) {
        this.ipad_video_enable = ipad_video_enable;
    }

    public MeetingType.MeetingConfStatus getConf_status() {
        return conf_status;
    }

    public void setConf_status(MeetingType.MeetingConfStatus conf_status) {
        this.conf_status = conf_status;
    }

    public String getMax_time() {
        return max_time;
    }

    public void setMax_time(String max_time) {
        this.max_time = max_time;
    }

    public String getCrypt_key() {
        return crypt_key;
    }

    public void setCrypt_key(String crypt_key) {
        this.crypt_key = crypt_key;
    }

    public String getMix_method() {
        return mix_method;
    }

    public void setMix_method(String mix_method) {
        this.mix_method = mix_method;
    }

    public String getFrame_len() {
        return frame_len;
    }

    public void setFrame_len(String frame_len) {
        this.frame_len = frame_len;
    }

    public String getSample_rate() {
        return sample_rate;
    }

    public void setSample_rate(String sample_rate) {
        this.sample_rate = sample_rate;
    }

    public String getCodec_name() {
        return codec_name;
    }

    public void setCodec_name(String codec_name) {
        this.codec_name = codec_name;
    }

    public String getDefault_privilege() {
        return default_privilege;
    }

    public void setDefault_privilege(String default_privilege) {
        this.default_privilege = default_privilege;
    }

    public String getWeb_config() {
        return web_config;
    }

    public void setWeb_config(String web_config) {
        this.web_config = web_config;
    }

    public String getRoll_call() {
        return roll_call;
    }

    public void setRoll_call(String roll_call) {
        this.roll_call = roll_call;
    }

    public String getH323_enable() {
        return h323_enable;
    }

    public void setH323_enable(String h323_enable) {
        this.h323_enable = h323_enable;
    }

    public String getInvite_type() {
        return invite_type;
    }

    public void setInvite_type(String invite_type) {
        this.invite_type = invite_type;
    }

    public String getSupport_info() {
        return support_info;
    }

    public void setSupport_info(String support_info) {
        this.support_info = support_info;
    }

    public String getOther_param() {
        return other_param;
    }

    public void setOther_param(String other_param) {
        this.other_param = other_param;
    }

    public String getTime_now() {
        return time_now;
    }

    public void setTime_now(String time_now) {
        this.time_now = time_now;
    }

    public String getMax_user_count() {
        return max_user_count;
    }

    public void setMax_user_count(String max_user_count) {
        this.max_user_count = max_user_count;
    }

    public MeetingType.MicrophoneStatus getMicrophoneStatus() {
        return microphoneStatus;
    }

    public void setMicrophoneStatus(MeetingType.MicrophoneStatus microphoneStatus) {
        this.microphoneStatus = microphoneStatus;
    }

    /**
     * Returns the stored object itself, so changes made through it show up in this instance and in
     * its toString.
     */
    public PhoneConfInfo getPhoneConfInfo() {
        return phoneConfInfo;
    }

    /**
     * Accepts null, which clears the nested details; toString then prints phoneConfInfo=null.
     */
    public void setPhoneConfInfo(PhoneConfInfo phoneConfInfo) {
        this.phoneConfInfo = phoneConfInfo;
    }

    public String getAccess_code() {
        return access_code;
    }

    public void setAccess_code(String access_code) {
        this.access_code = access_code;
    }

    public String getConf_desp() {
        return conf_desp;
    }

    public void setConf_desp(String conf_desp) {
        this.conf_desp = conf_desp;
    }

    public String getHost_key() {
        return host_key;
    }

    public void setHost_key(String host_key) {
        this.host_key = host_key;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public boolean isHostOpenVideo() {
        return isHostOpenVideo;
    }

    public void setHostOpenVideo(boolean isHostOpenVideo) {
        this.isHostOpenVideo = isHostOpenVideo;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order, except that phoneConfInfo moves to the end after
        // isHostOpenVideo and is rendered inline through PhoneConfInfo.toString. Null Strings
        // print as null, and nothing inherited is printed because super.toString is never called.
        return "ConfDetailInfo [conf_id=" + conf_id + ", errorCode=" + errorCode + ", user_id=" + user_id + ", " +
                "lang_id=" + lang_id + ", conf_start_time=" + conf_start_time + ", conf_end_time=" + conf_end_time +
                ", " +
                "mtg_mode=" + mtg_mode + ", conf_name=" + conf_name + ", user_show=" + user_show + ", lock_status=" +
                lock_status + ", user_role=" + user_role + ", conf_pass=" + conf_pass + ", server_ip=" + server_ip +
                ", " +
                "site_id=" + site_id + ", access_code=" + access_code + ", conf_desp=" + conf_desp + ", conf_key=" +
                conf_key + ", host_key=" + host_key + ", conf_tag=" + conf_tag + ", layout_model=" + layout_model +
                ", " +
                "video_maxnum=" + video_maxnum + ", audio_maxnum=" + audio_maxnum + ", video_width=" + video_width +
                ", video_max_width=" + video_max_width + ", mcu_mode=" + mcu_mode + ", ipad_video_enable=" +
                ipad_video_enable + ", " +
                "conf_status=" + conf_status + ", max_time=" + max_time + ", crypt_key=" + crypt_key + ", mix_method=" +
                mix_method + ", frame_len=" + frame_len + ", sample_rate=" + sample_rate + ", codec_name=" +
                codec_name +
                ", default_privilege=" + default_privilege + ", web_config=" + web_config + ", roll_call=" + roll_call +
                ", " +
                "h323_enable=" + h323_enable + ", invite_type=" + invite_type + ", support_info=" + support_info +
                ", " +
                "other_param=" + other_param + ", time_now=" + time_now + ", max_user_count=" + max_user_count +
                ", microphoneStatus=" + microphoneStatus + ", enterpriseId=" + enterpriseId + ", isHostOpenVideo=" +
                isHostOpenVideo + ", phoneConfInfo=" + phoneConfInfo + "]";
    }
}
