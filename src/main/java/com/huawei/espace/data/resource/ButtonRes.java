/*
 * Builds two fixed lookup tables, keyed by the button ids declared here, that give the images and
 * labels for the call and conference control buttons. The static block fills both tables once,
 * when the class is first used: a front table with one or more drawable ids per button, and a back
 * table whose rows are {drawable id, string id} pairs. Where a button has several states, each
 * state is one position in its array, and the small index constants give those positions as
 * numbers. Callers read both tables only through getFrontRes and getBackRes, which return the
 * stored arrays themselves and null for any id with no entry.
 */
package com.huawei.espace.data.resource;

import android.util.SparseArray;

import com.huawei.espacev2.R;

/**
 * Holds only static constants, the two tables and their getters; being final with a private
 * constructor, it is never instantiated or subclassed.
 */
public final class ButtonRes {

    /**
     * Left empty; it exists only so no instance can be created.
     */
    private ButtonRes() {

    }

    // index
    public static final int RES_MAIN = 0;
    /**
     * RES_MAIN (0) and RES_BACK (1) are two distinct values for telling the front table from the
     * back table; nothing in this class reads them.
     */
    public static final int RES_BACK = 1;

    // button id
    public static final int MORE_BTN = 0;
    /**
     * Button ids run from 0 to 37 with no gaps or repeats, and each is used directly as a
     * SparseArray key in both tables, so a new button needs a new unused number and its own put
     * calls below.
     */
    public static final int MUTE_BTN = 1;
    public static final int DIAL_BTN = 2;
    public static final int TRANSOUT_BTN = 3;
    public static final int EXITCONF_BTN = 4;
    public static final int ADDMEMBER_BTN = 5;
    public static final int UPDATEMULTI_BTN = 6;
    public static final int SHAREVIEW_BTN = 7;
    public static final int HOME_BTN = 8;
    public static final int CONFMANAGER_BTN = 9;
    public static final int LOUDHAILER_BTN = 10;
    public static final int HOLD_BTN = 11;
    public static final int SENDMSG_BTN = 12;
    public static final int SNR_BTN = 13;
    public static final int EXITCALL_BTN = 14;
    public static final int EXITVIDEO_BTN = 15;
    public static final int SWITCHVIDEO_BTN = 16;
    public static final int VIDEOCALL_BTN = 17;
    public static final int VIDEOCONF_BTN = 18;
    public static final int LOCALVIDEO_BTN = 19;
    public static final int VIDEOCHANNELS_BTN = 20;
    public static final int CONF_MUTE_BTN = 21;
    public static final int CONF_MUTE_OFF_BTN = 22;
    public static final int CALL_FORWARD_BTN = 23;
    /**
     * Each transparent variant has its own key rather than a flag on the plain id, so it can map
     * to different drawables in the front table while sharing rows in the back table.
     */
    public static final int TRANSPARENT_LOUDHAILER_BTN = 24;
    public static final int TRANSPARENT_EXITCONF_BTN = 25;
    public static final int TRANSPARENT_MUTE_BTN = 26;
    public static final int TRANSPARENT_CONFMANAGER_BTN = 27;
    public static final int TRANSPARENT_MORE_BTN = 28;
    public static final int TRANSPARENT_HOME_BTN = 29;
    public static final int TRANSPARENT_VIDEOCONF_BTN = 30;
    public static final int TRANSPARENT_SHAREVIEW_BTN = 31;
    public static final int TRANSPARENT_SWITCHVIDEO_BTN = 32;
    public static final int TRANSPARENT_LOCALVIDEO_BTN = 33;
    public static final int REQUEST_CONF_CHAIRMAN = 34;
    public static final int RELEASE_CONF_CHAIRMAN = 35;
    public static final int HAND_UP_BTN = 36;
    public static final int CONF_DETAIL = 37;
    // 音频输出方式
    public static final int LOUDHAILER_INDEX = 1;
    /**
     * The values 0 to 2 cover the three positions of the loudspeaker entries in both tables, each
     * of which holds exactly three items.
     */
    public static final int BLUETOOTH_INDEX = 2;
    public static final int HEADPHONES_INDEX = 0;

    /**
     * Another two-value pair, 0 and 1.
     */
    public static final int PASS_INDEX = 0;
    public static final int TAKE_INDEX = 1;

    // 共享状态
    public static final int SHARING_INDEX = 1;

    /**
     * Both share-view entries in the front table hold two drawables, so positions 0 and 1 are the
     * only valid ones there.
     */
    public static final int NOSHARE_INDEX = 0;

    // 举手/取消举手
    public static final int HANDUP_INDEX = 0;
    /**
     * The hand-up entries in both tables list the raise state first and the cancel state second.
     */
    public static final int HANDUP_CANCEL_INDEX = 1;

    // 本地视频
    public static final int CLOSELOCAL_INDEX = 0;
    /**
     * The local-video back entry has two rows, so only 0 and 1 are in range.
     */
    public static final int OPENLOCAL_INDEX = 1;

    // 打开/关闭视频通道
    public static final int VIDEOCHANNELS_CLOSE = 0;
    /**
     * Both video-channel entries list the close state at 0 and the open state at 1.
     */
    public static final int VIDEOCHANNELS_OPEN = 1;

    /**
     * Maps a button id to an array of drawable ids; an array has length 1 for a button with one
     * look and 2 or 3 for a button with several states. Only the static block writes to it.
     */
    static final SparseArray<int[]> BUTTON_MAP_MAIN = new SparseArray<int[]>();
    /**
     * Maps a button id to rows of {drawable id, string id}, one row per state; for example, the
     * hold entry has two rows, hold and resume.
     */
    static final SparseArray<int[][]> BUTTON_MAP_BACK = new SparseArray<int[][]>();

    static {
        // Each one-element array below is the single image of a button that does not change its
        // look.
        int[] more = {
                R.drawable.audio_bg_more
        };
        int[] transparentMore = {
                R.drawable.audio_bg_more_transparent
        };
        int[] mute = {
                R.drawable.audio_bg_mute
        };
        int[] transparentMute = {
                R.drawable.audio_bg_mute_transparent
        };
        int[] dial = {
                R.drawable.audio_bg_dial_plate
        };
        int[] transout = {
                R.drawable.audio_bg_transfer
        };
        int[] exit = {
                R.drawable.audio_bg_exit
        };
        int[] transparentexit = {
                R.drawable.audio_bg_exit_transparrent
        };
        int[] add = {
                R.drawable.audio_bg_add
        };
        int[] multi = {
                R.drawable.audio_bg_multi
        };
        int[] home = {
                R.drawable.audio_bg_home
        };
        int[] transparenthome = {
                R.drawable.audio_bg_home_transparent
        };
        int[] confmanage = {
                R.drawable.audio_bg_conf_manage
        };
        int[] transparentconfmanage = {
                R.drawable.audio_bg_conf_manage_transparrent
        };
        int[] hold = {
                R.drawable.audio_bg_holding
        };
        int[] snr = {
                R.drawable.audio_bg_snr
        };
        int[] exitvideo = {
                R.drawable.audio_bg_end_video
        };
        int[] switchvideo = {
                R.drawable.audio_bg_switch_camera
        };
        int[] transparentswitchvideo = {
                R.drawable.audio_bg_switch_camera_transparent
        };
        int[] videocall = {
                R.drawable.audio_bg_video
        };
        // videoconf and localVideo are separate arrays that hold the same drawable, so the two
        // keys that use them do not share an array.
        int[] videoconf = {
                R.drawable.audio_bg_video_transparent
        };
        int[] muteConf = {
                R.drawable.audio_bg_mute_conf
        };
        int[] muteOffConf = {
                R.drawable.audio_bg_mute_off_conf
        };
        int[] localVideo = {
                R.drawable.audio_bg_video_transparent
        };

        int[] requestChairman = {
                R.drawable.audio_bg_conf_request_chairman
        };
        int[] releaseChairman = {
                R.drawable.audio_bg_conf_release_chairman
        };

        int[] confDetail = {
                R.drawable.audio_bg_conf_summary
        };

        // Several keys are given the same array instance. Because the getters return that
        // instance, a caller that writes into it changes the result for every key sharing it.
        BUTTON_MAP_MAIN.put(MORE_BTN, more);
        BUTTON_MAP_MAIN.put(MUTE_BTN, mute);
        // SparseArray.put replaces an existing value, so this entry is overwritten further down by
        // transparentMute, and getFrontRes(TRANSPARENT_MUTE_BTN) returns the transparent drawable.
        BUTTON_MAP_MAIN.put(TRANSPARENT_MUTE_BTN, mute);
        BUTTON_MAP_MAIN.put(DIAL_BTN, dial);
        BUTTON_MAP_MAIN.put(TRANSOUT_BTN, transout);
        BUTTON_MAP_MAIN.put(EXITCONF_BTN, exit);
        // Replaced further down in the same way by transparentexit.
        BUTTON_MAP_MAIN.put(TRANSPARENT_EXITCONF_BTN, exit);
        BUTTON_MAP_MAIN.put(ADDMEMBER_BTN, add);
        BUTTON_MAP_MAIN.put(UPDATEMULTI_BTN, multi);
        // Position 0 holds the multi drawable and position 1 the share drawable, the same order as
        // NOSHARE_INDEX (0) and SHARING_INDEX (1).
        BUTTON_MAP_MAIN.put(SHAREVIEW_BTN, new int[] {
                R.drawable.audio_bg_multi, R.drawable.audio_bg_share
        });
        BUTTON_MAP_MAIN.put(TRANSPARENT_SHAREVIEW_BTN, new int[] {
                R.drawable.audio_bg_multi_transparent, R.drawable.audio_bg_share_transparent
        });
        BUTTON_MAP_MAIN.put(HOME_BTN, home);
        BUTTON_MAP_MAIN.put(TRANSPARENT_HOME_BTN, transparenthome);
        BUTTON_MAP_MAIN.put(CONFMANAGER_BTN, confmanage);
        // Three states in the order loudhailer, voice, bluetooth; BLUETOOTH_INDEX (2) falls on the
        // bluetooth drawable.
        BUTTON_MAP_MAIN.put(LOUDHAILER_BTN, new int[] {
                R.drawable.audio_bg_loudhailer,
                R.drawable.audio_bg_voice,
                R.drawable.audio_bg_bluetooth
        });
        BUTTON_MAP_MAIN.put(HOLD_BTN, hold);
        BUTTON_MAP_MAIN.put(SNR_BTN, snr);
        // Shares the exit array with EXITCONF_BTN.
        BUTTON_MAP_MAIN.put(EXITCALL_BTN, exit);
        BUTTON_MAP_MAIN.put(EXITVIDEO_BTN, exitvideo);
        BUTTON_MAP_MAIN.put(SWITCHVIDEO_BTN, switchvideo);
        BUTTON_MAP_MAIN.put(TRANSPARENT_SWITCHVIDEO_BTN, transparentswitchvideo);
        BUTTON_MAP_MAIN.put(VIDEOCALL_BTN, videocall);
        // VIDEOCONF_BTN reuses the videocall array, while the back table gives it its own label
        // row.
        BUTTON_MAP_MAIN.put(VIDEOCONF_BTN, videocall);
        BUTTON_MAP_MAIN.put(CONF_MUTE_BTN, muteConf);
        BUTTON_MAP_MAIN.put(CONF_MUTE_OFF_BTN, muteOffConf);
        // CALL_FORWARD_BTN shares the transout array with TRANSOUT_BTN.
        BUTTON_MAP_MAIN.put(CALL_FORWARD_BTN, transout);
        BUTTON_MAP_MAIN.put(TRANSPARENT_LOUDHAILER_BTN, new int[] {
                R.drawable.audio_bg_loudhailer_transparrent,
                R.drawable.audio_bg_voice_transparent,
                R.drawable.audio_bg_bluetooth_transparent
        });
        // Because this comes after the earlier put for the same key, it is the value that remains.
        BUTTON_MAP_MAIN.put(TRANSPARENT_EXITCONF_BTN, transparentexit);
        BUTTON_MAP_MAIN.put(TRANSPARENT_MUTE_BTN, transparentMute);
        BUTTON_MAP_MAIN.put(TRANSPARENT_CONFMANAGER_BTN, transparentconfmanage);
        BUTTON_MAP_MAIN.put(TRANSPARENT_MORE_BTN, transparentMore);
        BUTTON_MAP_MAIN.put(TRANSPARENT_VIDEOCONF_BTN, videoconf);
        // LOCALVIDEO_BTN gets an entry, but TRANSPARENT_LOCALVIDEO_BTN (33) and SENDMSG_BTN (12)
        // are never put here, so getFrontRes returns null for them.
        BUTTON_MAP_MAIN.put(LOCALVIDEO_BTN, localVideo);
        // Close drawable at 0 and open drawable at 1, matching VIDEOCHANNELS_CLOSE and
        // VIDEOCHANNELS_OPEN.
        BUTTON_MAP_MAIN.put(VIDEOCHANNELS_BTN, new int[] {
                R.drawable.audio_bg_video_close, R.drawable.audio_bg_video_transparent
        });
        BUTTON_MAP_MAIN.put(REQUEST_CONF_CHAIRMAN, requestChairman);
        BUTTON_MAP_MAIN.put(RELEASE_CONF_CHAIRMAN, releaseChairman);
        // Raise-hand drawable at 0, cancel at 1, in the same order as HANDUP_INDEX and
        // HANDUP_CANCEL_INDEX.
        BUTTON_MAP_MAIN.put(HAND_UP_BTN, new int[] {
                R.drawable.audio_bg_conf_hand_up, R.drawable.audio_bg_conf_cancel_hand_up
        });
        // CONF_DETAIL (37) is the highest id and the last entry in the front table.
        BUTTON_MAP_MAIN.put(CONF_DETAIL, confDetail);

        // each entry: {drawable id, string id}
        int[][] videoChannelsIcon = {
                {
                        R.drawable.conf_close_video, com.huawei.R.string.close_video_channels
                }, {
                        R.drawable.conf_open_video, com.huawei.R.string.open_video_channels
                }
        };
        // Drawable ids in these rows come from the imported com.huawei.espacev2.R and string ids
        // from com.huawei.R, so the two halves of a row refer to different resource classes.
        int[][] more_logo = {
                {
                        R.drawable.media_tranous, com.huawei.R.string.history_more
                }
        };
        int[][] exit_logo = {
                {
                        R.drawable.media_tranous, com.huawei.R.string.over
                }
        };
        // Row 0 labels the mute action and row 1 the cancel-mute action; both rows use the same
        // drawable.
        int[][] mute_logo = {
                {
                        R.drawable.media_tranous, com.huawei.R.string.phone_mute
                }, {
                        R.drawable.media_tranous, com.huawei.R.string.phone_mute_cancel
                }
        };
        // callforward_logo and transout_logo hold identical values but are separate arrays, so a
        // caller that changes one does not change the other.
        int[][] callforward_logo = {
                {
                        R.drawable.media_tranous, com.huawei.R.string.media_transout
                }
        };
        int[][] transout_logo = {
                {
                        R.drawable.media_tranous, com.huawei.R.string.media_transout
                }
        };
        int[][] addcontact_logo = {
                {
                        R.drawable.media_add_contact, com.huawei.R.string.add_contact
                }
        };
        int[][] update_logo = {
                {
                        R.drawable.media_update_mult, com.huawei.R.string.media_update_multconf
                }
        };
        int[][] home_logo = {
                {
                        R.drawable.media_home, com.huawei.R.string.media_home
                }
        };
        int[][] confmanager_logo = {
                {
                        R.drawable.conf_manager_logo, com.huawei.R.string.conf_mamager
                }
        };
        // Three rows to match the three loudspeaker states in the front table; each row has a
        // different drawable but the same string.
        int[][] mic_logo = {
                {
                        R.drawable.media_loud_hailer, com.huawei.R.string.video_loud_hailer
                }, {
                        R.drawable.media_unloud_hailer, com.huawei.R.string.video_loud_hailer
                }, {
                        R.drawable.media_bluetooth, com.huawei.R.string.video_loud_hailer
                }
        };
        int[][] hold_logo = {
                {
                        R.drawable.media_call_keep, com.huawei.R.string.call_hold
                }, {
                        R.drawable.media_resume_call_keep, com.huawei.R.string.call_resume
                }
        };
        int[][] chat_logo = {
                {
                        R.drawable.conf_chat_logo, com.huawei.R.string.media_instantmsg
                }
        };
        // Two rows, one for each SNR state, with different drawables and strings.
        int[][] snr_logo = {
                {
                        R.drawable.media_single_reach, com.huawei.R.string.voip_one_transfer
                }, {
                        R.drawable.media_tranous, com.huawei.R.string.voip_get_back
                }
        };

        int[][] hangup_logo = {
                {
                        R.drawable.icon_close_video, com.huawei.R.string.media_exit_video
                }
        };
        int[][] switchvideo_logo = {
                {
                        R.drawable.conf_switch_video, com.huawei.R.string.conf_switch_video
                }
        };
        int[][] videocall_logo = {
                {
                        R.drawable.media_voice_pop, com.huawei.R.string.voip_to_video
                }
        };
        int[][] confVideo_logo = {
                {
                        R.drawable.media_voice_pop_focus, com.huawei.R.string.conf_upate_video
                }
        };
        int[][] dial_logo = {
                {
                        R.drawable.media_dial_pad, com.huawei.R.string.dial_pad
                }
        };
        // Both rows use the same string and differ only in drawable, so the label stays the same
        // when this state changes.
        int[][] localVideoIcon = {
                {
                        R.drawable.conf_open_status, com.huawei.R.string.open_local_video
                }, {
                        R.drawable.conf_close_status, com.huawei.R.string.open_local_video
                }
        };

        int[][] conf_mute_logo = {
                {
                        R.drawable.pop_icon_conf_mute, com.huawei.R.string.mute_full_conf
                }
        };
        int[][] conf_mute_off_logo = {
                {
                        R.drawable.pop_icon_conf_mute_off, com.huawei.R.string.cancel_mute_full_conf
                }
        };

        int[][] conf_request_chairman_logo = {
                {
                        R.drawable.conf_open_request_chairman, com.huawei.R.string.conf_request_chairman
                }
        };

        int[][] conf_release_chairman_logo = {
                {
                        R.drawable.conf_open_release_chairman, com.huawei.R.string.conf_release_chairman
                }
        };

        int[][] conf_handup_logo = {
                {
                        R.drawable.conf_open_hand_up, com.huawei.R.string.conf_hand_up
                }, {
                        R.drawable.conf_open_cancel_hand_up, com.huawei.R.string.conf_cancel_hand_up
                }
        };

        int[][] conf_detail_logo = {
                {
                        R.drawable.conf_summary_back, com.huawei.R.string.conf_detail
                }
        };

        // more_logo goes under both MORE_BTN and TRANSPARENT_MORE_BTN, so the two ids return the
        // same array.
        BUTTON_MAP_BACK.put(MORE_BTN, more_logo);
        BUTTON_MAP_BACK.put(TRANSPARENT_MORE_BTN, more_logo);
        BUTTON_MAP_BACK.put(MUTE_BTN, mute_logo);
        BUTTON_MAP_BACK.put(DIAL_BTN, dial_logo);
        // Only EXITCALL_BTN gets the exit row; EXITCONF_BTN, TRANSPARENT_EXITCONF_BTN,
        // TRANSPARENT_MUTE_BTN, both share-view ids and TRANSPARENT_LOCALVIDEO_BTN have no back
        // entry, so getBackRes returns null for them.
        BUTTON_MAP_BACK.put(EXITCALL_BTN, exit_logo);
        BUTTON_MAP_BACK.put(TRANSOUT_BTN, transout_logo);
        BUTTON_MAP_BACK.put(ADDMEMBER_BTN, addcontact_logo);
        BUTTON_MAP_BACK.put(UPDATEMULTI_BTN, update_logo);
        BUTTON_MAP_BACK.put(HOME_BTN, home_logo);
        BUTTON_MAP_BACK.put(TRANSPARENT_HOME_BTN, home_logo);
        BUTTON_MAP_BACK.put(CONFMANAGER_BTN, confmanager_logo);
        BUTTON_MAP_BACK.put(TRANSPARENT_CONFMANAGER_BTN, confmanager_logo);
        BUTTON_MAP_BACK.put(LOUDHAILER_BTN, mic_logo);
        BUTTON_MAP_BACK.put(TRANSPARENT_LOUDHAILER_BTN, mic_logo);
        BUTTON_MAP_BACK.put(HOLD_BTN, hold_logo);
        // SENDMSG_BTN has an entry in this table only, not in the front table.
        BUTTON_MAP_BACK.put(SENDMSG_BTN, chat_logo);
        BUTTON_MAP_BACK.put(SNR_BTN, snr_logo);
        BUTTON_MAP_BACK.put(EXITVIDEO_BTN, hangup_logo);
        BUTTON_MAP_BACK.put(SWITCHVIDEO_BTN, switchvideo_logo);
        BUTTON_MAP_BACK.put(TRANSPARENT_SWITCHVIDEO_BTN, switchvideo_logo);
        BUTTON_MAP_BACK.put(VIDEOCALL_BTN, videocall_logo);
        BUTTON_MAP_BACK.put(VIDEOCONF_BTN, confVideo_logo);
        BUTTON_MAP_BACK.put(TRANSPARENT_VIDEOCONF_BTN, confVideo_logo);
        BUTTON_MAP_BACK.put(LOCALVIDEO_BTN, localVideoIcon);
        BUTTON_MAP_BACK.put(VIDEOCHANNELS_BTN, videoChannelsIcon);
        BUTTON_MAP_BACK.put(CONF_MUTE_BTN, conf_mute_logo);
        BUTTON_MAP_BACK.put(CONF_MUTE_OFF_BTN, conf_mute_off_logo);
        BUTTON_MAP_BACK.put(CALL_FORWARD_BTN, callforward_logo);
        BUTTON_MAP_BACK.put(REQUEST_CONF_CHAIRMAN, conf_request_chairman_logo);
        BUTTON_MAP_BACK.put(RELEASE_CONF_CHAIRMAN, conf_release_chairman_logo);
        BUTTON_MAP_BACK.put(HAND_UP_BTN, conf_handup_logo);
        BUTTON_MAP_BACK.put(CONF_DETAIL, conf_detail_logo);
    }

    /**
     * Looks up the rows for a button id; the result is null for an id never put, so callers must
     * check before indexing, and valid row indexes run from 0 to length minus 1.
     */
    public static int[][] getBackRes(int index) {
        return BUTTON_MAP_BACK.get(index);
    }

    /**
     * Looks up the drawable ids for a button id; for example getFrontRes(10) returns the three
     * loudspeaker drawables, and an id without an entry, such as 12, gives null.
     */
    public static int[] getFrontRes(int index) {
        return BUTTON_MAP_MAIN.get(index);
    }
}
