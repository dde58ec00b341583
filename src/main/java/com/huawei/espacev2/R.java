package com.huawei.espacev2;

/**
 Resource identifier constants.
 */
public final class R {

    public static final class xml {
        public static final int file_paths = 2131820544;
    }

    public static final class styleable {
        public static final int[] BottomLineLayout = {2130903076,
                2130903077, 2130903078, 2130903079,
                2130903090};
        public static final int BottomLineLayout_lineColor = 0;
        public static final int BottomLineLayout_linePaddingLeft = 1;
        public static final int BottomLineLayout_linePaddingRight = 2;
        public static final int BottomLineLayout_lineSize = 3;
        public static final int BottomLineLayout_showLine = 4;
        public static final int[] ClickableTextView = {2130903044};
        public static final int ClickableTextView_clickableText = 0;
        public static final int[] CoordinatorLayout = {2130903069,
                2130903098};
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        public static final int[] CoordinatorLayout_Layout = {
                16842931, 2130903070,
                2130903071, 2130903072,
                2130903073, 2130903074,
                2130903075};
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        public static final int[] CrumbView = {2130903045,
                2130903067, 2130903082};
        public static final int CrumbView_clickableTextColor = 0;
        public static final int CrumbView_innerTextSize = 1;
        public static final int CrumbView_plainTextColor = 2;
        public static final int[] CustomTheme = {2130903064};
        public static final int CustomTheme_gifMoviewViewStyle = 0;
        public static final int[] FloatingActionBtn = {2130903048, 2130903049,
                2130903050, 2130903051, 2130903052,
                2130903053};
        public static final int FloatingActionBtn_fabBg = 0;
        public static final int FloatingActionBtn_fabLabel = 1;
        public static final int FloatingActionBtn_fabPadding = 2;
        public static final int FloatingActionBtn_fabShowStroke = 3;
        public static final int FloatingActionBtn_fabSize = 4;
        public static final int FloatingActionBtn_fabSrc = 5;
        public static final int[] FontFamily = {2130903055,
                2130903056, 2130903057,
                2130903058, 2130903059,
                2130903060};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {16844082,
                16844083, 16844095, 2130903054,
                2130903061, 2130903062};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int[] GifMoviewView = {2130903063, 2130903081};
        public static final int GifMoviewView_gif = 0;
        public static final int GifMoviewView_paused = 1;
        public static final int[] LoadingImageView = {2130903043,
                2130903065, 2130903066};
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int[] RoundProgressBar = {2130903040, 2130903041,
                2130903080, 2130903084, 2130903085,
                2130903086, 2130903087};
        public static final int RoundProgressBar_bitmap = 0;
        public static final int RoundProgressBar_bmpWidth = 1;
        public static final int RoundProgressBar_max = 2;
        public static final int RoundProgressBar_roundColor = 3;
        public static final int RoundProgressBar_roundProgressColor = 4;
        public static final int RoundProgressBar_roundRadiu = 5;
        public static final int RoundProgressBar_roundWidth = 6;
        public static final int[] SelectableRoundedImageView = {16843037,
                2130903091, 2130903092,
                2130903093,
                2130903094, 2130903095,
                2130903096, 2130903097};
        public static final int SelectableRoundedImageView_android_scaleType = 0;
        public static final int SelectableRoundedImageView_sriv_border_color = 1;
        public static final int SelectableRoundedImageView_sriv_border_width = 2;
        public static final int SelectableRoundedImageView_sriv_left_bottom_corner_radius = 3;
        public static final int SelectableRoundedImageView_sriv_left_top_corner_radius = 4;
        public static final int SelectableRoundedImageView_sriv_oval = 5;
        public static final int SelectableRoundedImageView_sriv_right_bottom_corner_radius = 6;
        public static final int SelectableRoundedImageView_sriv_right_top_corner_radius = 7;
        public static final int[] SignInButton = {2130903042, 2130903046,
                2130903088};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        public static final int[] SwipeListView = {2130903099,
                2130903100, 2130903101,
                2130903102, 2130903103,
                2130903104, 2130903105,
                2130903106, 2130903107, 2130903108,
                2130903109, 2130903110};
        public static final int SwipeListView_swipeActionLeft = 0;
        public static final int SwipeListView_swipeActionRight = 1;
        public static final int SwipeListView_swipeAnimationTime = 2;
        public static final int SwipeListView_swipeBackView = 3;
        public static final int SwipeListView_swipeCloseAllItemsWhenMoveList = 4;
        public static final int SwipeListView_swipeDrawableChecked = 5;
        public static final int SwipeListView_swipeDrawableUnchecked = 6;
        public static final int SwipeListView_swipeFrontView = 7;
        public static final int SwipeListView_swipeMode = 8;
        public static final int SwipeListView_swipeOffsetLeft = 9;
        public static final int SwipeListView_swipeOffsetRight = 10;
        public static final int SwipeListView_swipeOpenOnLongPress = 11;
        public static final int[] pullToRefresh = {2130903083};
        public static final int pullToRefresh_ptrAnimationStyle = 0;
        public static final int[] slideswitch = {2130903068, 2130903089,
                2130903111};
        public static final int slideswitch_isOpen = 0;
        public static final int slideswitch_shape = 1;
        public static final int slideswitch_themeColor = 2;
    }


    public static final class style {
        public static final int Animation = 2131689472;
        public static final int Animation_Activity = 2131689473;
        public static final int DialogStyleActivity = 2131689474;
        public static final int ETheme = 2131689475;
        public static final int ETheme_Slide = 2131689476;
        public static final int ETheme_Slide_TStatus = 2131689477;
        public static final int ETheme_TStatus = 2131689478;
        public static final int ETheme_TStatus_FullScreen = 2131689479;
        public static final int ETheme_Translucent = 2131689480;
        public static final int NotificationText = 2131689481;
        public static final int NotificationTitle = 2131689482;
        public static final int Plate = 2131689483;
        public static final int Plate_NumberLabel = 2131689484;
        public static final int PopupWindowStyle = 2131689485;
        public static final int ProgressBarCustom = 2131689486;
        public static final int Setting = 2131689487;
        public static final int Setting_Check = 2131689488;
        public static final int Setting_ItemDouble = 2131689489;
        public static final int Setting_ItemDoubleKey = 2131689490;
        public static final int Setting_ItemDoubleValue = 2131689491;
        public static final int Setting_ItemLabelOther = 2131689492;
        public static final int Setting_ItemLabelOther_Exit = 2131689493;
        public static final int Setting_ItemSingle = 2131689494;
        public static final int Setting_ItemSingleLabel = 2131689495;
        public static final int Setting_ItemTitle = 2131689496;
        public static final int Setting_LabelDivide = 2131689497;
        public static final int Setting_LabelDivideFont = 2131689498;
        public static final int TextAppearance_Compat_Notification = 2131689499;
        public static final int TextAppearance_Compat_Notification_Info = 2131689500;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131689501;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131689502;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131689503;
        public static final int TextAppearance_Compat_Notification_Media = 2131689504;
        public static final int TextAppearance_Compat_Notification_Time = 2131689505;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131689506;
        public static final int TextAppearance_Compat_Notification_Title = 2131689507;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131689508;
        public static final int Theme_dialog = 2131689509;
        public static final int Widget_Compat_NotificationActionContainer = 2131689510;
        public static final int Widget_Compat_NotificationActionText = 2131689511;
        public static final int Widget_Support_CoordinatorLayout = 2131689512;
        public static final int about_bottom_text_style = 2131689513;
        public static final int about_text_style = 2131689514;
        public static final int add_numbers_style = 2131689515;
        public static final int btn_dialog_style = 2131689516;
        public static final int callback_numbers_type = 2131689517;
        public static final int callback_numbers_value = 2131689518;
        public static final int chatBtnStyle = 2131689519;
        public static final int chat_content_container = 2131689520;
        public static final int chat_fail_image = 2131689521;
        public static final int chat_item_mail_root = 2131689522;
        public static final int chat_item_root = 2131689523;
        public static final int content_dialog_style = 2131689524;
        public static final int custom_numbers = 2131689525;
        public static final int custom_numbers_edittext = 2131689526;
        public static final int custom_numbers_text = 2131689527;
        public static final int dialog_text_new = 2131689528;
        public static final int drawer_mask = 2131689529;
        public static final int eDialogStyle = 2131689530;
        public static final int edit_custom_numbers_style = 2131689531;
        public static final int email_button_style = 2131689532;
        public static final int email_reply_dialog_textview = 2131689533;
        public static final int enumbers = 2131689534;
        public static final int fab_mask = 2131689535;
        public static final int fab_mini = 2131689536;
        public static final int fab_tv_style = 2131689537;
        public static final int gif_movie_view_style = 2131689538;
        public static final int group_setting_text = 2131689539;
        public static final int guide_text_style = 2131689540;
        public static final int head_style = 2131689541;
        public static final int hwpush_NoActionBar = 2131689542;
        public static final int loadingProgressBar = 2131689543;
        public static final int menu = 2131689544;
        public static final int noback_dialog = 2131689545;
        public static final int progressBarStyleGroupZone = 2131689546;
        public static final int progressBarStyleHorizontal = 2131689547;
        public static final int recent_count = 2131689548;
        public static final int recent_date = 2131689549;
        public static final int recent_date_base = 2131689550;
        public static final int recent_dnd = 2131689551;
        public static final int recent_head = 2131689552;
        public static final int recent_head_base = 2131689553;
        public static final int recent_info = 2131689554;
        public static final int recent_info_common = 2131689555;
        public static final int recent_item = 2131689556;
        public static final int recent_name = 2131689557;
        public static final int recent_name_normal = 2131689558;
        public static final int recent_name_talking = 2131689559;
        public static final int recent_state = 2131689560;
        public static final int reply_dialog_animation = 2131689561;
        public static final int reply_dialog_style = 2131689562;
        public static final int search_activity_animation = 2131689563;
        public static final int search_tab = 2131689564;
        public static final int selfBlogBar = 2131689565;
        public static final int setting_content_text = 2131689566;
        public static final int setting_image_icon = 2131689567;
        public static final int setting_text = 2131689568;
        public static final int setting_text2 = 2131689569;
        public static final int setting_text_hint = 2131689570;
        public static final int setting_text_info = 2131689571;
        public static final int setting_title = 2131689572;
        public static final int sketch_color_style = 2131689573;
        public static final int sketch_font_style = 2131689574;
        public static final int sketch_text_style = 2131689575;
        public static final int state_style = 2131689576;
        public static final int status_theme_bg = 2131689577;
        public static final int themeStatusBar = 2131689578;
        public static final int title_back_style = 2131689579;
        public static final int title_dialog_style = 2131689580;
        public static final int title_icon_base = 2131689581;
        public static final int title_icon_style = 2131689582;
        public static final int title_style = 2131689583;
        public static final int um_load_text_style = 2131689584;
        public static final int unread_count = 2131689585;
        public static final int unread_count_common = 2131689586;
        public static final int upsdkDlDialog = 2131689587;
    }

    public static final class string {
        public static final int AddToTab = 2131623936;
        public static final int AddToTabTimeOut = 2131623937;
        public static final int Chat = 2131623938;
        public static final int Fri = 2131623939;
        public static final int Join = 2131623940;
        public static final int LanguageType = 2131623941;
        public static final int LoginAgain = 2131623942;
        public static final int Meeting = 2131623943;
        public static final int Moderator = 2131623944;
        public static final int Mon = 2131623945;
        public static final int NoVOIPRight = 2131623946;
        public static final int NumOfFixMembers = 2131623947;
        public static final int Password = 2131623948;
        public static final int Sat = 2131623949;
        public static final int SendSMS = 2131623950;
        public static final int Server = 2131623951;
        public static final int Sun = 2131623952;
        public static final int Thu = 2131623953;
        public static final int Tue = 2131623954;
        public static final int UpdateDataNow = 2131623955;
        public static final int Wed = 2131623956;
        public static final int a_location = 2131623957;
        public static final int about = 2131623958;
        public static final int about_logo_bottom = 2131623959;
        public static final int about_share_content = 2131623960;
        public static final int aboutdetail = 2131623961;
        public static final int accept_msg_alltime = 2131623962;
        public static final int account = 2131623963;
        public static final int account_empty_hint = 2131623964;
        public static final int account_login_otherplace = 2131623965;
        public static final int account_protection = 2131623966;
        public static final int account_secure = 2131623967;
        public static final int account_security = 2131623968;
        public static final int accountsetinfo = 2131623969;
        public static final int add_audio_email = 2131623970;
        public static final int add_contact = 2131623971;
        public static final int add_custom_number = 2131623972;
        public static final int add_friend = 2131623973;
        public static final int add_friend_invite = 2131623974;
        public static final int add_group_hint = 2131623975;
        public static final int add_member_onlyone = 2131623976;
        public static final int add_new_group_member = 2131623977;
        public static final int add_numbers = 2131623978;
        public static final int add_to_colleague_circle = 2131623979;
        public static final int add_to_main_screen = 2131623980;
        public static final int added_const_group_notify = 2131623981;
        public static final int added_contact = 2131623982;
        public static final int added_contact_list = 2131623983;
        public static final int added_to_group = 2131623984;
        public static final int addnew = 2131623985;
        public static final int address = 2131623986;
        public static final int addtocontact = 2131623987;
        public static final int addtofriend = 2131623988;
        public static final int agree = 2131623989;
        public static final int album = 2131623990;
        public static final int all_del = 2131623991;
        public static final int all_deselect = 2131623992;
        public static final int all_sd_card_picture = 2131623993;
        public static final int all_sd_card_video = 2131623994;
        public static final int all_select = 2131623995;
        public static final int all_voice_mails = 2131623996;
        public static final int allcontact = 2131623997;
        public static final int already_cancel = 2131623998;
        public static final int already_download = 2131623999;
        public static final int already_modify = 2131624000;
        public static final int already_new_version = 2131624001;
        public static final int alway_finish_activity_display = 2131624002;
        public static final int another_account_hint = 2131624003;
        public static final int answer_time = 2131624004;
        public static final int answer_time_sec = 2131624005;
        public static final int any_file_uploading_prompts = 2131624006;
        public static final int anyway_forward_hint = 2131624007;
        public static final int anyway_forward_hint2 = 2131624008;
        public static final int anyway_forward_no_number = 2131624009;
        public static final int anyway_forward_num_empty = 2131624010;
        public static final int anyway_incomming_forward_txt = 2131624011;
        public static final int appinfo_from = 2131624012;
        public static final int apply_for_call_phone_permission = 2131624013;
        public static final int apply_for_camera_permission = 2131624014;
        public static final int apply_for_chairperson = 2131624015;
        public static final int apply_for_contact_permission = 2131624016;
        public static final int apply_for_device_id_permission = 2131624017;
        public static final int apply_for_float_window_permission = 2131624018;
        public static final int apply_for_location_permission = 2131624019;
        public static final int apply_for_permission = 2131624020;
        public static final int apply_for_record_permission = 2131624021;
        public static final int apply_for_storage_permission = 2131624022;
        public static final int ask_call = 2131624023;
        public static final int assitant_fail = 2131624024;
        public static final int assitant_success = 2131624025;
        public static final int at_all = 2131624026;
        public static final int at_msg_notify = 2131624027;
        public static final int at_msg_notify_all = 2131624028;
        public static final int at_msg_push_notify = 2131624029;
        public static final int audio = 2131624030;
        public static final int audio_fail = 2131624031;
        public static final int audio_msg_from_other = 2131624032;
        public static final int audio_msg_from_self = 2131624033;
        public static final int audio_play_failed = 2131624034;
        public static final int audio_record_begin = 2131624035;
        public static final int audio_record_end = 2131624036;
        public static final int audio_record_time_leave = 2131624037;
        public static final int audio_talking = 2131624038;
        public static final int aut_server_type = 2131624039;
        public static final int auto_accept_mode = 2131624040;
        public static final int auto_accept_time = 2131624041;
        public static final int auto_accept_tips = 2131624042;
        public static final int auto_joinin_group_notify = 2131624043;
        public static final int awaiting = 2131624044;
        public static final int away = 2131624045;
        public static final int b_location = 2131624046;
        public static final int back = 2131624047;
        public static final int bb_call_no_choose = 2131624048;
        public static final int be_group_manager = 2131624049;
        public static final int begin = 2131624050;
        public static final int begin_date = 2131624051;
        public static final int begin_time = 2131624052;
        public static final int behangedup = 2131624053;
        public static final int bfcp_error = 2131624054;
        public static final int bfcp_on_accept = 2131624055;
        public static final int bfcp_start = 2131624056;
        public static final int bfcp_tip = 2131624057;
        public static final int btn_add = 2131624058;
        public static final int btn_cancel = 2131624059;
        public static final int btn_create = 2131624060;
        public static final int btn_done = 2131624061;
        public static final int btn_examine = 2131624062;
        public static final int btn_ignore = 2131624063;
        public static final int btn_publish = 2131624064;
        public static final int btn_receive = 2131624065;
        public static final int btn_relogin = 2131624066;
        public static final int btn_send = 2131624067;
        public static final int btn_sure = 2131624068;
        public static final int bug_feedback = 2131624069;
        public static final int build = 2131624070;
        public static final int buildTimestamp = 2131624071;
        public static final int bulletin = 2131624072;
        public static final int bulletin_loading_context = 2131624073;
        public static final int bulletin_refresh_list = 2131624074;
        public static final int busy = 2131624075;
        public static final int busy_forward_num_empty = 2131624076;
        public static final int busy_incomming_forward_txt = 2131624077;
        public static final int c_location = 2131624078;
        public static final int call = 2131624079;
        public static final int call_addmember = 2131624080;
        public static final int call_come = 2131624081;
        public static final int call_detail_title = 2131624082;
        public static final int call_forward_success = 2131624083;
        public static final int call_forward_transphone = 2131624084;
        public static final int call_history = 2131624085;
        public static final int call_hold = 2131624086;
        public static final int call_in_progress = 2131624087;
        public static final int call_message = 2131624088;
        public static final int call_out = 2131624089;
        public static final int call_refuse = 2131624090;
        public static final int call_request_timeout = 2131624091;
        public static final int call_resume = 2131624092;
        public static final int call_setting = 2131624093;
        public static final int call_setting_call_type = 2131624094;
        public static final int call_setting_callback_number = 2131624095;
        public static final int call_setting_ctd = 2131624096;
        public static final int call_setting_ctd_replace = 2131624097;
        public static final int call_setting_local = 2131624098;
        public static final int call_setting_voip = 2131624099;
        public static final int call_speaker = 2131624100;
        public static final int call_srtp_talking = 2131624101;
        public static final int call_stop = 2131624102;
        public static final int call_sure = 2131624103;
        public static final int call_talking = 2131624104;
        public static final int call_tip_video_call_invite = 2131624105;
        public static final int call_voip_fail = 2131624106;
        public static final int call_waitaccept = 2131624107;
        public static final int call_with = 2131624108;
        public static final int callback_number = 2131624109;
        public static final int callback_number_empty = 2131624110;
        public static final int callbacknumber_failure = 2131624111;
        public static final int caller_ctc_quit = 2131624112;
        public static final int callfailed = 2131624113;
        public static final int calling_retry_later = 2131624114;
        public static final int calllog_load_fail = 2131624115;
        public static final int calllog_load_success = 2131624116;
        public static final int calllogtime = 2131624117;
        public static final int callmyself = 2131624118;
        public static final int callnumber_failure = 2131624119;
        public static final int calltime = 2131624120;
        public static final int calltime_hour = 2131624121;
        public static final int cancel_add_contact = 2131624122;
        public static final int cancel_hangup_info = 2131624123;
        public static final int cancel_im_top = 2131624124;
        public static final int cancel_mute_full_conf = 2131624125;
        public static final int cancel_prompt = 2131624126;
        public static final int cancelhint = 2131624127;
        public static final int cancelled = 2131624128;
        public static final int capture_share_to_circle = 2131624129;
        public static final int card_msg_local_tip = 2131624130;
        public static final int cdt_call = 2131624131;
        public static final int cert_invalid = 2131624132;
        public static final int cert_overtime = 2131624133;
        public static final int cert_verify = 2131624134;
        public static final int cert_will_overtime = 2131624135;
        public static final int change_discussion_name = 2131624136;
        public static final int change_group_name = 2131624137;
        public static final int change_password = 2131624138;
        public static final int channel_close = 2131624139;
        public static final int chat_account_empty_hint = 2131624140;
        public static final int chat_history = 2131624141;
        public static final int chat_history_for_email = 2131624142;
        public static final int chat_history_for_email_group = 2131624143;
    }
}
