/*
 * Holds named integer constants and nothing else: one final class with no methods and no instance
 * state. Every member is a public static final int set to a literal, so each is a compile-time
 * constant that the Java compiler copies into any class that names it, instead of reading this
 * class at run time. Fields are listed in character order of their names, while their values
 * follow a different order, so a field's position says nothing about its number. Callers only read
 * these fields; there is nothing to call and no call order to keep.
 */
package com.actionbarsherlock;

/**
 * Declared final and with no explicit constructor, so the compiler supplies a public no-argument
 * one; an instance would carry no data, because every member is static. The dollar sign is a legal
 * identifier character, so the class name stands as written.
 */
public final class R$string
{
	/**
	 * Bio and Sex come before all the lowercase names because the ordering compares characters,
	 * and 'B' (66) and 'S' (83) both precede 'a' (97). Their values run the other way: Sex is
	 * 2131493062, one below Bio at 2131493063.
	 */
	public static final int Bio = 2131493063;
	public static final int Sex = 2131493062;
	/**
	 * These values sit just under Integer.MAX_VALUE of 2147483647. This one, 2131492864, leaves a
	 * headroom of 15990783, so a caller that adds a large offset to one of these ints can overflow
	 * into a negative number. The up_description entry on the next line is 2131492865, one higher.
	 */
	public static final int abs__action_bar_home_description = 2131492864;
	public static final int abs__action_bar_up_description = 2131492865;
	public static final int abs__action_menu_overflow_description = 2131492866;
	public static final int abs__action_mode_done = 2131492867;
	/**
	 * List order is by name, not by value. dialog_title_default appears before see_all, yet it
	 * holds 2131492869 against 2131492868, so a value can never be inferred from a neighbouring
	 * line.
	 */
	public static final int abs__activity_chooser_view_dialog_title_default = 2131492869;
	public static final int abs__activity_chooser_view_see_all = 2131492868;
	public static final int abs__activitychooserview_choose_application = 2131492871;
	/**
	 * The five searchview entries fill 2131492874 through 2131492878 in the order search, query,
	 * clear, submit, voice, which differs from the alphabetical order they have here.
	 */
	public static final int abs__searchview_description_clear = 2131492876;
	public static final int abs__searchview_description_query = 2131492875;
	public static final int abs__searchview_description_search = 2131492874;
	public static final int abs__searchview_description_submit = 2131492877;
	public static final int abs__searchview_description_voice = 2131492878;
	/**
	 * share_action_provider_share_with (2131492870) and shareactionprovider_share_with
	 * (2131492872) differ only by underscores. Java treats them as separate fields with separate
	 * values, so a caller must use the exact spelling it means.
	 */
	public static final int abs__share_action_provider_share_with = 2131492870;
	public static final int abs__shareactionprovider_share_with = 2131492872;
	public static final int abs__shareactionprovider_share_with_application = 2131492873;
	/**
	 * Each field is a constant expression, so it may appear as a case label in a switch. The
	 * compiler rejects a switch that lists two of these fields if their values are equal.
	 */
	public static final int actionbar_search_hint = 2131493007;
	public static final int alert_btn_sure = 2131493144;
	public static final int alert_dialog_title = 2131493276;
	/**
	 * app_name (2131492984) and app_name_push (2131492887) sit next to each other here but are 97
	 * apart in value, since the listing follows names only.
	 */
	public static final int app_name = 2131492984;
	public static final int app_name_push = 2131492887;
	public static final int asyn_to_renren_text = 2131493011;
	public static final int asyn_to_weibo_text = 2131493012;
	public static final int at_notification = 2131493282;
	public static final int audio_recorder_not_ready = 2131493267;
	public static final int authorize = 2131493034;
	public static final int authorize_fail_fb = 2131493199;
	public static final int authorize_fail_tw = 2131493200;
	public static final int btn_about = 2131493179;
	/**
	 * The int type does not tell one kind of identifier from another, so passing any of these
	 * values where some other int is expected still compiles. Only the value given here links a
	 * name to its entry.
	 */
	public static final int btn_cancel = 2131493148;
	public static final int btn_check_for_update = 2131493160;
	public static final int btn_clear_data = 2131493175;
	public static final int btn_clear_notification = 2131493176;
	public static final int btn_connect = 2131493140;
	public static final int btn_connect_settings = 2131493173;
	public static final int btn_disconnect = 2131493141;
	public static final int btn_edit_profile = 2131493172;
	public static final int btn_feedback = 2131493178;
	public static final int btn_from_comment = 2131493191;
	public static final int btn_from_everyone = 2131493190;
	public static final int btn_from_followings = 2131493189;
	public static final int btn_logout = 2131493180;
	public static final int btn_new_entrants = 2131493193;
	public static final int btn_new_followers = 2131493186;
	public static final int btn_no = 2131493146;
	public static final int btn_notify_types = 2131493181;
	public static final int btn_off = 2131493188;
	public static final int btn_ok = 2131493147;
	public static final int btn_push_settings = 2131493174;
	public static final int btn_rate_calriren = 2131493177;
	public static final int btn_rate_calriren_neg = 2131493155;
	public static final int btn_rate_calriren_pos = 2131493154;
	public static final int btn_update_cancel = 2131493197;
	public static final int btn_update_yes = 2131493196;
	public static final int btn_yes = 2131493145;
	/**
	 * build_code, server_code, release_code and from_id hold the consecutive values 2131492879 to
	 * 2131492882, even though the listing scatters them.
	 */
	public static final int build_code = 2131492879;
	public static final int cancel = 2131493275;
	public static final int cannot_unlike = 2131493005;
	public static final int comment = 2131493030;
	public static final int comment_record_btn_text = 2131493043;
	public static final int comment_text_alert_left = 2131493104;
	public static final int comment_text_alert_right = 2131493103;
	public static final int comment_text_hint = 2131493100;
	public static final int comment_text_limit = 2131493102;
	public static final int comment_text_title_bar = 2131493101;
	public static final int comments = 2131493029;
	public static final int connect_to_facebook = 2131493272;
	public static final int connect_to_twitter = 2131493273;
	public static final int cropimage_hint = 2131493091;
	public static final int delete = 2131493022;
	public static final int delete_confirm = 2131493032;
	public static final int delete_feed_warming = 2131493020;
	public static final int deleting = 2131493021;
	public static final int detail_share_connect = 2131493035;
	public static final int detail_share_login = 2131493036;
	public static final int dialog_message = 2131492994;
	public static final int done = 2131493064;
	public static final int editProfilePicture = 2131493060;
	public static final int editProfileTitle = 2131493059;
	public static final int editText_feedback_hint = 2131493157;
	public static final int experience_more_1 = 2131492986;
	public static final int experience_more_2 = 2131492987;
	public static final int facebook = 2131493270;
	public static final int facebook_invite_text = 2131493110;
	public static final int feed_detail_add_comment_prompt = 2131493033;
	/**
	 * The feed_detail popup entries are seven consecutive values, in the order refresh 2131493229,
	 * delete, share_to_rr, share_to_wb, share_to_wx, share_to_py, and cancel at 2131493235.
	 */
	public static final int feed_detail_popup_menu_cancel = 2131493235;
	public static final int feed_detail_popup_menu_delete = 2131493230;
	public static final int feed_detail_popup_menu_refresh = 2131493229;
	public static final int feed_detail_popup_menu_share_to_py = 2131493234;
	public static final int feed_detail_popup_menu_share_to_rr = 2131493231;
	public static final int feed_detail_popup_menu_share_to_wb = 2131493232;
	public static final int feed_detail_popup_menu_share_to_wx = 2131493233;
	public static final int feed_is_deleted = 2131493019;
	/**
	 * The play-count pair is adjacent: the one_tail text is 2131493000 and the other_tail text is
	 * 2131493001, a difference of 1.
	 */
	public static final int feed_item_play_count_one_tail_text = 2131493000;
	public static final int feed_item_play_count_other_tail_text = 2131493001;
	public static final int feed_share_default_content = 2131493041;
	public static final int feed_share_hine_cotent = 2131493042;
	public static final int feed_share_title = 2131493040;
	/**
	 * The filter_effect group runs from hint at 2131493082 through base, fast, robot, zombie and
	 * trumpet to onstage at 2131493088, seven consecutive values in an order unlike the
	 * alphabetical one.
	 */
	public static final int filter_effect_base = 2131493083;
	public static final int filter_effect_fast = 2131493084;
	public static final int filter_effect_hint = 2131493082;
	public static final int filter_effect_onstage = 2131493088;
	public static final int filter_effect_robot = 2131493085;
	public static final int filter_effect_trumpet = 2131493087;
	public static final int filter_effect_zombie = 2131493086;
	public static final int find_friend_guide_text = 2131493008;
	public static final int follow_cancel = 2131492999;
	public static final int follow_confirm = 2131492998;
	public static final int follow_renren = 2131492996;
	public static final int follow_us = 2131492995;
	public static final int follow_weibo = 2131492997;
	/**
	 * The friend title entries climb from following at 2131493208 to liked at 2131493214, in the
	 * order following, follower, find, facebook, twitter, listener, liked.
	 */
	public static final int friend_cancel = 2131493221;
	public static final int friend_facebook = 2131493217;
	public static final int friend_facebook_title = 2131493211;
	public static final int friend_find_title = 2131493210;
	public static final int friend_follower_title = 2131493209;
	public static final int friend_following_title = 2131493208;
	public static final int friend_invite = 2131493220;
	public static final int friend_invite_hint_cotent = 2131493281;
	public static final int friend_liked_title = 2131493214;
	public static final int friend_listener_title = 2131493213;
	public static final int friend_menu_title = 2131493228;
	public static final int friend_no_users = 2131493222;
	public static final int friend_search = 2131493216;
	public static final int friend_search_for = 2131493227;
	public static final int friend_search_no_result = 2131493223;
	public static final int friend_searching = 2131493226;
	public static final int friend_sugestion = 2131493215;
	public static final int friend_toast_follow = 2131493224;
	public static final int friend_toast_unfollow = 2131493225;
	public static final int friend_twitter = 2131493218;
	public static final int friend_twitter_title = 2131493212;
	public static final int friend_weixin = 2131493219;
	public static final int from_id = 2131492882;
	public static final int guest_nick_name = 2131493006;
	public static final int guide_btn_text_launch_login = 2131493278;
	public static final int in_reply_to = 2131493013;
	public static final int last_check_time = 2131492898;
	/**
	 * like is 2131493028 and likes is 2131493027. The pairs play/plays (2131493026/2131493025) and
	 * comment/comments (2131493030/2131493029) follow the same pattern, with the plural one below
	 * the singular.
	 */
	public static final int like = 2131493028;
	public static final int likes = 2131493027;
	public static final int login = 2131493274;
	public static final int login_progress_dialog_text = 2131493111;
	/**
	 * The login_renren_enter entries run username 2131493283, password 2131493284, captcha
	 * 2131493285. The renren_login_hint trio further down keeps that order at 2131492989 to
	 * 2131492991.
	 */
	public static final int login_renren_enter_captcha = 2131493285;
	public static final int login_renren_enter_password = 2131493284;
	public static final int login_renren_enter_username = 2131493283;
	public static final int message_already_the_latest_version = 2131493156;
	public static final int message_cancel_comment = 2131493097;
	public static final int message_cancel_publisher = 2131493089;
	public static final int message_clear_data = 2131493150;
	public static final int message_clear_notification = 2131493152;
	public static final int message_disconnect = 2131493143;
	public static final int message_feedback_return = 2131493158;
	public static final int message_have_to_update = 2131493195;
	public static final int message_logout_alert = 2131493149;
	public static final int message_over_max_reply_number = 2131493038;
	public static final int message_rate_calriren = 2131493153;
	public static final int message_record_to_text = 2131493099;
	public static final int message_release_log_default = 2131493151;
	public static final int message_report_someone = 2131493039;
	public static final int message_text_to_record = 2131493098;
	public static final int message_update_version = 2131493194;
	public static final int more_persons_like_text = 2131493010;
	public static final int msg_authenticating = 2131493269;
	public static final int msg_unbinding = 2131493277;
	/**
	 * name_dup (2131493055), nickname_dup (2131493136) and pref_user_name_dup (2131492905) are
	 * three unrelated fields despite their similar names. Changing one leaves the values of the
	 * others untouched.
	 */
	public static final int name_dup = 2131493055;
	public static final int name_notlaw = 2131493056;
	public static final int name_short = 2131493057;
	/**
	 * The network_statistics entries are consecutive: title 2131492883, up 2131492884, down
	 * 2131492885, label 2131492886.
	 */
	public static final int network_statistics_down = 2131492885;
	public static final int network_statistics_label = 2131492886;
	public static final int network_statistics_title = 2131492883;
	public static final int network_statistics_up = 2131492884;
	public static final int nickname_complete_fail = 2131493138;
	public static final int nickname_complete_progress_dialog_text = 2131493139;
	/**
	 * The nickname entries fill 2131493131 to 2131493139, starting with nickname_ok and ending
	 * with nickname_complete_progress_dialog_text.
	 */
	public static final int nickname_dup = 2131493136;
	public static final int nickname_illegal = 2131493137;
	public static final int nickname_input = 2131493132;
	public static final int nickname_menu_title = 2131493134;
	public static final int nickname_ok = 2131493131;
	public static final int nickname_rules = 2131493135;
	public static final int nickname_title = 2131493133;
	public static final int no_more_feed = 2131493002;
	public static final int not_delete = 2131493023;
	public static final int notify_delete_filed = 2131493074;
	public static final int notify_deleteing = 2131493073;
	public static final int notify_empty = 2131493075;
	public static final int notify_feed_publish_forbidden_word_error = 2131493071;
	/**
	 * The notify entries run in value order upload_msg 2131493068, one_feed_upload_msg 2131493069,
	 * uploading_failed 2131493070, forbidden_word_error 2131493071, new_msg 2131493072, deleteing
	 * 2131493073, delete_filed 2131493074, empty 2131493075.
	 */
	public static final int notify_feed_upload_msg = 2131493068;
	public static final int notify_feed_uploading_failed = 2131493070;
	public static final int notify_new_msg = 2131493072;
	public static final int notify_one_feed_upload_msg = 2131493069;
	public static final int ok = 2131493024;
	public static final int one_person_like_text = 2131493009;
	/**
	 * own_folowings_md5 holds 2131492974, between pref_is_first_start (2131492973) and
	 * pref_guide_display_times (2131492975), so it sits inside a run of values otherwise held by
	 * pref_ names.
	 */
	public static final int own_folowings_md5 = 2131492974;
	public static final int photo_format_unsupported = 2131493246;
	public static final int play = 2131493026;
	public static final int plays = 2131493025;
	/**
	 * The pref_ fields have values spread from pref_user_status at 2131492899 to pref_cover_dir at
	 * 2131492983. The alphabetical listing separates related entries such as pref_user_id
	 * (2131492900) and pref_user_name (2131492901).
	 */
	public static final int pref_comment_last_time = 2131492969;
	public static final int pref_connect_renren = 2131492944;
	public static final int pref_connect_weibo = 2131492945;
	public static final int pref_cover_dir = 2131492983;
	public static final int pref_date = 2131492979;
	public static final int pref_first_enter_application = 2131492961;
	public static final int pref_guide_display_times = 2131492975;
	public static final int pref_has_new_version = 2131492954;
	public static final int pref_is_first_start = 2131492973;
	public static final int pref_is_recording = 2131492978;
	public static final int pref_is_within_quiet_time = 2131492928;
	public static final int pref_isfirst_click_like_button = 2131492924;
	public static final int pref_large_head_url = 2131492923;
	public static final int pref_mac_address = 2131492962;
	public static final int pref_newUpdate = 2131492947;
	public static final int pref_new_version_code = 2131492955;
	public static final int pref_new_version_url = 2131492956;
	public static final int pref_notify_hasmore = 2131492968;
	public static final int pref_notify_last_time = 2131492967;
	public static final int pref_notify_update_last_time = 2131492960;
	public static final int pref_play_autoplay = 2131492941;
	public static final int pref_play_handset_mode = 2131492943;
	public static final int pref_play_shake_to_next_sound = 2131492942;
	public static final int pref_pre_version_code = 2131492953;
	public static final int pref_publish_filter_guide_view = 2131492977;
	public static final int pref_publish_info_guide_view = 2131492976;
	public static final int pref_publish_privacy = 2131492964;
	public static final int pref_publish_share_to_renren = 2131492965;
	public static final int pref_publish_share_to_weibo = 2131492966;
	/**
	 * Each pref_push notify group orders its values off, followings, everyone: like at 2131492930
	 * to 2131492932, comment at 2131492933 to 2131492935, at at 2131492938 to 2131492940. The
	 * comment group also has from_comment at 2131492936 and from_stranger at 2131492937.
	 */
	public static final int pref_push_at_notify_everyone = 2131492940;
	public static final int pref_push_at_notify_followings = 2131492939;
	public static final int pref_push_at_notify_off = 2131492938;
	public static final int pref_push_comment_notify_everyone = 2131492935;
	public static final int pref_push_comment_notify_followings = 2131492934;
	public static final int pref_push_comment_notify_from_comment = 2131492936;
	public static final int pref_push_comment_notify_from_stranger = 2131492937;
	public static final int pref_push_comment_notify_off = 2131492933;
	public static final int pref_push_like_notify_everyone = 2131492932;
	public static final int pref_push_like_notify_followings = 2131492931;
	public static final int pref_push_like_notify_off = 2131492930;
	public static final int pref_push_notify_new_entrants = 2131492951;
	public static final int pref_push_notify_new_fellowers = 2131492929;
	public static final int pref_push_notify_quiet_time = 2131492927;
	public static final int pref_push_notify_sound = 2131492925;
	public static final int pref_push_notify_vibration = 2131492926;
	public static final int pref_release_log = 2131492963;
	/**
	 * The renren entries run token 2131492918, is_login 2131492919, expire_in 2131492920, username
	 * 2131492921, account 2131492922. The weibo counterparts take 2131492914 to 2131492917, in the
	 * order is_login, token, token_secret, username.
	 */
	public static final int pref_renren_account = 2131492922;
	public static final int pref_renren_expire_in = 2131492920;
	public static final int pref_renren_is_login = 2131492919;
	public static final int pref_renren_remain_count = 2131492980;
	public static final int pref_renren_share_like = 2131492948;
	public static final int pref_renren_share_when_publishing = 2131492950;
	public static final int pref_renren_token = 2131492918;
	public static final int pref_renren_token_expired = 2131492971;
	public static final int pref_renren_username = 2131492921;
	public static final int pref_settings = 2131492952;
	public static final int pref_tokens = 2131492913;
	public static final int pref_update_browser_uri = 2131492957;
	public static final int pref_update_notify_last_time = 2131492959;
	public static final int pref_upgrade_type = 2131492958;
	public static final int pref_user_description = 2131492902;
	public static final int pref_user_followers = 2131492910;
	public static final int pref_user_followings = 2131492912;
	public static final int pref_user_gender = 2131492909;
	public static final int pref_user_id = 2131492900;
	public static final int pref_user_local_url = 2131492904;
	public static final int pref_user_name = 2131492901;
	public static final int pref_user_name_dup = 2131492905;
	public static final int pref_user_photoId = 2131492911;
	public static final int pref_user_photo_url = 2131492903;
	public static final int pref_user_sns_bind_type = 2131492907;
	public static final int pref_user_status = 2131492899;
	public static final int pref_user_view_name_relation = 2131492906;
	public static final int pref_user_voice_count = 2131492908;
	public static final int pref_version = 2131492946;
	public static final int pref_weibo_is_login = 2131492914;
	public static final int pref_weibo_remain_count = 2131492981;
	public static final int pref_weibo_request_cursor = 2131492982;
	public static final int pref_weibo_share_like = 2131492949;
	public static final int pref_weibo_token = 2131492915;
	public static final int pref_weibo_token_expired = 2131492972;
	public static final int pref_weibo_token_secret = 2131492916;
	public static final int pref_weibo_username = 2131492917;
	public static final int pref_widget_share_weibo = 2131492970;
	public static final int privacy_feed_cannot_share = 2131493031;
	/**
	 * profile_Follow, profile_Following and profile_Voice sort ahead of profile_female because
	 * uppercase 'F' and 'V' precede lowercase 'f'. Identifiers are case-sensitive, so a lowercase
	 * spelling of these names refers to no field.
	 */
	public static final int profile_Follow = 2131493047;
	public static final int profile_Following = 2131493051;
	public static final int profile_Voice = 2131493049;
	public static final int profile_female = 2131493052;
	public static final int profile_male = 2131493053;
	public static final int profile_no_feed = 2131493044;
	public static final int profile_one = 2131493048;
	public static final int profile_one_Voice = 2131493050;
	public static final int profile_other_no_feed = 2131493045;
	public static final int profile_spilt = 2131493046;
	public static final int profile_unknow = 2131493054;
	public static final int publish_info_private = 2131493243;
	public static final int publish_info_title = 2131493244;
	/**
	 * The publish popup entries are consecutive: reset_photo 2131493236, show_large_photo
	 * 2131493237, select_camera 2131493238, select_gallery 2131493239, select_cancel 2131493240.
	 */
	public static final int publish_popup_menu_reset_photo = 2131493236;
	public static final int publish_popup_menu_select_camera = 2131493238;
	public static final int publish_popup_menu_select_cancel = 2131493240;
	public static final int publish_popup_menu_select_gallery = 2131493239;
	public static final int publish_popup_menu_show_large_photo = 2131493237;
	public static final int publish_sdcard_not_available = 2131493241;
	public static final int publish_sdcard_space_not_enough = 2131493242;
	/**
	 * The publisher values run recorder_hint 2131493076, comment_hint 2131493077, cannot_record
	 * 2131493078, the recording alert cancel and delete at 2131493079 and 2131493080, and
	 * recording_time at 2131493081. The filter_effect block follows at 2131493082, so these two
	 * groups are contiguous.
	 */
	public static final int publisher_cannot_record = 2131493078;
	public static final int publisher_comment_hint = 2131493077;
	public static final int publisher_connect_no = 2131493095;
	public static final int publisher_connect_to_fb_title = 2131493092;
	public static final int publisher_connect_to_tw_title = 2131493093;
	public static final int publisher_connect_yes = 2131493094;
	public static final int publisher_description_hint = 2131493090;
	public static final int publisher_recorder_hint = 2131493076;
	public static final int publisher_recording_alert_cancel = 2131493079;
	public static final int publisher_recording_alert_delete = 2131493080;
	public static final int publisher_recording_time = 2131493081;
	public static final int publisher_share_to = 2131493096;
	/**
	 * The refresh_listview entries are consecutive: header normal 2131493105, ready 2131493106,
	 * loading 2131493107, then footer normal 2131493108 and the_end 2131493109.
	 */
	public static final int refresh_listview_footer_hint_normal = 2131493108;
	public static final int refresh_listview_header_hint_loading = 2131493107;
	public static final int refresh_listview_header_hint_normal = 2131493105;
	public static final int refresh_listview_header_hint_ready = 2131493106;
	public static final int refresh_listview_the_end = 2131493109;
	public static final int release_code = 2131492881;
	public static final int renren_invite_text = 2131493279;
	public static final int renren_login_hint_captcha = 2131492991;
	public static final int renren_login_hint_password = 2131492990;
	public static final int renren_login_hint_username = 2131492989;
	public static final int renren_login_is_logining = 2131492992;
	public static final int renren_login_title = 2131492988;
	public static final int reply_someone = 2131493037;
	public static final int report = 2131493016;
	public static final int report_sending = 2131493017;
	public static final int report_success = 2131493018;
	public static final int server_code = 2131492880;
	/**
	 * The service entries fill 2131492888 to 2131492897 in the order run, close, wating_network,
	 * disconnect, connect, lostconnect, error, error_client, errr_subscribe, subscribe. Renaming
	 * any of them breaks every source reference to the old name.
	 */
	public static final int service_close = 2131492889;
	public static final int service_connect = 2131492892;
	public static final int service_disconnect = 2131492891;
	public static final int service_error = 2131492894;
	public static final int service_error_client = 2131492895;
	public static final int service_errr_subscribe = 2131492896;
	public static final int service_lostconnect = 2131492893;
	public static final int service_run = 2131492888;
	public static final int service_subscribe = 2131492897;
	public static final int service_wating_network = 2131492890;
	public static final int setting_about_and = 2131493203;
	public static final int setting_about_privacy_policy = 2131493202;
	public static final int setting_about_terms_of_service = 2131493204;
	public static final int setting_msg_ugc_uploading = 2131493201;
	public static final int setting_notification_types_tips_dialog_loading = 2131493206;
	public static final int setting_notification_types_tips_dialog_updating = 2131493207;
	public static final int settting_feedback_done = 2131493205;
	public static final int share_to_sns_success = 2131493015;
	public static final int sharing_to_sns = 2131493014;
	/**
	 * The suggest entries span 2131493114 (suggest_title_text) to 2131493130
	 * (suggest_dialog_negative_btn). Here the dialog's positive button, at 2131493129, sits one
	 * below the negative button.
	 */
	public static final int suggest_add_renren_friends_btn = 2131493121;
	public static final int suggest_add_renren_public_page = 2131493124;
	public static final int suggest_add_weibo_friends_btn = 2131493120;
	public static final int suggest_add_weibo_public_page = 2131493125;
	public static final int suggest_category_friends_in_bobo = 2131493116;
	public static final int suggest_category_friends_suggest = 2131493117;
	public static final int suggest_dialog_negative_btn = 2131493130;
	public static final int suggest_dialog_positive_btn = 2131493129;
	public static final int suggest_find_friends_number = 2131493123;
	public static final int suggest_find_more_renren_friends = 2131493119;
	public static final int suggest_find_more_weibo_friends = 2131493118;
	public static final int suggest_find_no_friends = 2131493122;
	public static final int suggest_menu_title = 2131493115;
	public static final int suggest_message_have_few_friends = 2131493128;
	public static final int suggest_message_title = 2131493127;
	public static final int suggest_searching_friends = 2131493126;
	public static final int suggest_title_text = 2131493114;
	public static final int suggestion_btn_text = 2131493265;
	public static final int suggestion_mid_title = 2131493266;
	/**
	 * The textView entries occupy two ranges. Version and the connect and share labels take
	 * 2131493159 to 2131493167; sound, vibration, quiet time and the notification labels take
	 * 2131493182 to 2131493192.
	 */
	public static final int textView_comment_notifications = 2131493192;
	public static final int textView_like_notifications = 2131493187;
	public static final int textView_quiet_exact_time = 2131493185;
	public static final int textView_quiet_time = 2131493184;
	public static final int textView_renren_connect = 2131493164;
	public static final int textView_share_like = 2131493166;
	public static final int textView_share_when_publishing = 2131493167;
	public static final int textView_sound = 2131493182;
	public static final int textView_version = 2131493159;
	public static final int textView_vibration = 2131493183;
	public static final int textView_weibo_connect = 2131493165;
	public static final int ticket = 2131493112;
	public static final int tips_delete = 2131493066;
	public static final int tips_no_sdcard = 2131493065;
	public static final int title_alert_dialog = 2131493142;
	public static final int title_delete = 2131493067;
	public static final int title_notify = 2131492985;
	public static final int toast_choose_photo_failed = 2131493245;
	public static final int toast_network_exception = 2131493198;
	public static final int token = 2131493113;
	/**
	 * The topbar values span 2131493161 to 2131493171 and interleave with the textView values
	 * 2131493164 to 2131493167, so a group of names does not map to one block of numbers.
	 */
	public static final int topbar_about = 2131493161;
	public static final int topbar_connect_setting = 2131493162;
	public static final int topbar_feedback = 2131493168;
	public static final int topbar_notify_types = 2131493163;
	public static final int topbar_publish = 2131493171;
	public static final int topbar_push_setting = 2131493169;
	public static final int topbar_setting = 2131493170;
	public static final int try_it_submit_btn_hint = 2131493003;
	public static final int try_it_submit_feed_hint = 2131493004;
	public static final int twitter = 2131493271;
	public static final int update_token_tips = 2131493268;
	public static final int uploading_now = 2131493058;
	public static final int userName = 2131493061;
	public static final int weibo_invite_text = 2131493280;
	public static final int weibo_login_title = 2131492993;
	/**
	 * Each weixin dialog variant takes three consecutive values in the order title, content,
	 * positive button: not_install at 2131493286 to 2131493288, and low_version at 2131493289 to
	 * 2131493291.
	 */
	public static final int weixin_dialog_content_low_version = 2131493290;
	public static final int weixin_dialog_content_not_install = 2131493287;
	public static final int weixin_dialog_positive_btn_low_version = 2131493291;
	public static final int weixin_dialog_positive_btn_not_install = 2131493288;
	public static final int weixin_dialog_title_low_version = 2131493289;
	public static final int weixin_dialog_title_not_install = 2131493286;
	public static final int weixin_invite_description = 2131493293;
	public static final int weixin_invite_title = 2131493292;
	public static final int weixin_message_share_failed_no_link = 2131493296;
	public static final int weixin_share_default_description = 2131493295;
	public static final int weixin_share_title = 2131493294;
	/**
	 * The widget alert buttons run delete 2131493251, yes 2131493252, ok 2131493253, no
	 * 2131493254, cancel 2131493255, with connect apart at 2131493264. The dialog titles
	 * (2131493260, 2131493261) and messages (2131493262, 2131493263) each put facebook before
	 * twitter.
	 */
	public static final int widget_alert_btn_cancel = 2131493255;
	public static final int widget_alert_btn_connect = 2131493264;
	public static final int widget_alert_btn_delete = 2131493251;
	public static final int widget_alert_btn_no = 2131493254;
	public static final int widget_alert_btn_ok = 2131493253;
	public static final int widget_alert_btn_yes = 2131493252;
	public static final int widget_description_hint = 2131493258;
	public static final int widget_description_max_num = 2131493259;
	public static final int widget_facebook_alert_dialog_title = 2131493260;
	public static final int widget_facebook_alert_message = 2131493262;
	public static final int widget_message_cancel = 2131493249;
	public static final int widget_message_post_cancel = 2131493250;
	public static final int widget_message_record_reset = 2131493256;
	public static final int widget_privacy_text = 2131493257;
	public static final int widget_textView_recording = 2131493248;
	public static final int widget_topbar_title = 2131493247;
	public static final int widget_twitter_alert_dialog_title = 2131493261;
	/**
	 * A field added or renumbered here does not change callers that are already compiled. They
	 * keep the old value copied into them until they are rebuilt against this class.
	 */
	public static final int widget_twitter_alert_message = 2131493263;
}
