/*
 * Maps each of 775 names to a fixed int, one public static final field per name, with no methods
 * and nothing that changes at run time. Every initializer is an int literal, so each field is a
 * compile-time constant. Code elsewhere that names R$id.x gets the number copied into its own
 * class file and can use it as a switch case label. Reading such a field does not cause this class
 * to be initialized. The list is kept in ASCII order of the names, while the values follow their
 * own, unrelated order.
 */
package com.actionbarsherlock;

/**
 * Final, so nothing can extend it. It declares no constructor, so Java supplies a public
 * no-argument one, but an instance would carry no data because every member is static. Because the
 * values are inlined into the code that reads them, changing a number here reaches a caller only
 * once that caller is compiled again. Until then the two sides silently disagree.
 */
public final class R$id
{
    /**
     * Entries run in ASCII order of their names, which is why this capitalised name comes first:
     * 'S' is 83, and every other name here starts with a lowercase letter, 97 or above. The same
     * byte order puts imageView_ before image_ and textView_ before textview_, because 'V' (86)
     * sorts before '_' (95) and before 'v' (118). A new entry keeps the list searchable only if it
     * follows this order; its value has to be chosen on its own.
     */
    public static final int ScrollView = 2131165852;
    /**
     * The 40 fields whose names start with abs__ hold values in two runs. Six sit at 2131165194
     * through 2131165199. The other 34 fill 2131165352 through 2131165386, except 2131165375,
     * which belongs to edit_query. A test by numeric range therefore never picks out exactly this
     * prefix.
     */
    public static final int abs__action_bar = 2131165370;
    /**
     * Holds 2131165369, one below abs__action_bar on the line above, even though its name sorts
     * later. Neighbours in this list are not neighbours in value, so a value must be read from its
     * own line and never inferred from its position.
     */
    public static final int abs__action_bar_container = 2131165369;
    public static final int abs__action_bar_subtitle = 2131165353;
    public static final int abs__action_bar_title = 2131165352;
    public static final int abs__action_context_bar = 2131165371;
    public static final int abs__action_menu_divider = 2131165196;
    public static final int abs__action_menu_presenter = 2131165197;
    public static final int abs__action_mode_bar = 2131165374;
    public static final int abs__action_mode_bar_stub = 2131165373;
    public static final int abs__action_mode_close_button = 2131165356;
    public static final int abs__activity_chooser_view_content = 2131165357;
    public static final int abs__checkbox = 2131165366;
    public static final int abs__content = 2131165365;
    public static final int abs__default_activity_button = 2131165360;
    public static final int abs__expand_activities_button = 2131165358;
    /**
     * Values 2131165184 up to this field's 2131165194 go, in order, to wrap_content, normal,
     * listMode, tabMode, useLogo, showHome, homeAsUp, showTitle, showCustom, disableHome and this
     * field. The bottom of the range therefore mixes prefixed and unprefixed names. The next five
     * values, up to 2131165199, are the remaining abs__ fields of the low run.
     */
    public static final int abs__home = 2131165194;
    public static final int abs__icon = 2131165362;
    public static final int abs__image = 2131165359;
    public static final int abs__imageButton = 2131165354;
    public static final int abs__list_item = 2131165361;
    public static final int abs__progress_circular = 2131165198;
    public static final int abs__progress_horizontal = 2131165199;
    public static final int abs__radio = 2131165368;
    public static final int abs__search_badge = 2131165377;
    public static final int abs__search_bar = 2131165376;
    public static final int abs__search_button = 2131165378;
    public static final int abs__search_close_btn = 2131165383;
    public static final int abs__search_edit_frame = 2131165379;
    public static final int abs__search_go_btn = 2131165385;
    public static final int abs__search_mag_icon = 2131165380;
    public static final int abs__search_plate = 2131165381;
    public static final int abs__search_src_text = 2131165382;
    public static final int abs__search_voice_btn = 2131165386;
    public static final int abs__shortcut = 2131165367;
    public static final int abs__split_action_bar = 2131165372;
    public static final int abs__submit_area = 2131165384;
    public static final int abs__textButton = 2131165355;
    public static final int abs__title = 2131165363;
    public static final int abs__titleDivider = 2131165364;
    public static final int abs__up = 2131165195;
    /**
     * Part of the top of the range. In order, 2131165948 through 2131165958 go to comment_submit,
     * detail_action_more, detail_action_sub_delete_report, detail_action_sub_cancel,
     * action_search_friend, this field, btn_friend_search, nickname_done, profile_settings_btn,
     * publisher_submit and setting_feedback_action_done. So action_search_friend and this field
     * are consecutive, 2131165952 and 2131165953, with the search one lower.
     */
    public static final int action_new_msg = 2131165953;
    public static final int action_search_friend = 2131165952;
    public static final int add_cover_guide_hint = 2131165742;
    public static final int add_cover_guide_view = 2131165734;
    public static final int at_dir_input_tv = 2131165758;
    public static final int at_et = 2131165752;
    public static final int at_item_title = 2131165390;
    public static final int at_left_btn = 2131165750;
    public static final int at_splitter_line = 2131165389;
    public static final int at_title_bar = 2131165749;
    public static final int at_topbar_title = 2131165751;
    public static final int at_user_head = 2131165391;
    public static final int at_user_name = 2131165392;
    public static final int auth_canceled = 2131165330;
    public static final int auth_failure = 2131165329;
    /**
     * auth_fb_success is 2131165312 and this field is one more, at 2131165313. auth_weibo_success
     * (2131165327) and auth_weibo_failure (2131165328) follow the same success-then-failure step.
     * That step is not uniform across the table: update_token_failure and
     * notify_delete_from_server_failed sit one below their success partners. Code should compare
     * against the named field rather than add or subtract one.
     */
    public static final int auth_fb_fail = 2131165313;
    public static final int auth_fb_success = 2131165312;
    public static final int auth_weibo_failure = 2131165328;
    public static final int auth_weibo_success = 2131165327;
    public static final int bottom_bar = 2131165476;
    public static final int bottom_shadow = 2131165426;
    public static final int btn_about_check_for_update = 2131165814;
    public static final int btn_friend_search = 2131165954;
    /**
     * Values 2131165786 to 2131165796 go, in order, to username, username_del, password,
     * password_del, this field, img_captcha, change_captcha, et_captcha, login, config_server_ip
     * and config_server_button. The four names containing captcha therefore take the consecutive
     * values 2131165790 to 2131165793, even though the alphabetical list scatters them.
     */
    public static final int captcha = 2131165790;
    public static final int center_div_line = 2131165741;
    public static final int change_captcha = 2131165792;
    public static final int close_tips_dialog = 2131165338;
    public static final int comment_blank_panel = 2131165416;
    public static final int comment_dispatcher_comment_is_deleted = 2131165344;
    public static final int comment_edittext = 2131165424;
    public static final int comment_filter_bottom_bar = 2131165398;
    public static final int comment_fragment_container = 2131165393;
    public static final int comment_left_btn = 2131165420;
    public static final int comment_record_anim = 2131165412;
    public static final int comment_record_btn = 2131165415;
    public static final int comment_recorder_hint = 2131165413;
    public static final int comment_right_btn = 2131165421;
    public static final int comment_rl = 2131165409;
    public static final int comment_rl_anim = 2131165411;
    public static final int comment_rl_bar = 2131165414;
    public static final int comment_submit = 2131165948;
    public static final int comment_text_btn = 2131165525;
    public static final int comment_text_content_layout = 2131165423;
    public static final int comment_text_limit = 2131165425;
    public static final int comment_title_bar = 2131165419;
    public static final int comment_topbar_shadow = 2131165427;
    public static final int comment_topbar_title = 2131165422;
    public static final int config_server_button = 2131165796;
    public static final int config_server_ip = 2131165795;
    public static final int content_list = 2131165656;
    public static final int context_region = 2131165657;
    public static final int crop_bottom_bar = 2131165431;
    public static final int crop_discard = 2131165432;
    public static final int crop_layout = 2131165428;
    public static final int crop_save = 2131165433;
    public static final int detail_action_more = 2131165949;
    public static final int detail_action_sub_cancel = 2131165951;
    public static final int detail_action_sub_delete_report = 2131165950;
    /**
     * The four detail_comment_*_tag fields hold 2131165348 through 2131165351, directly after
     * friend_photo_url_tag at 2131165347. By value they run reply_bubble (348), reply_comment
     * (349), this field (350) and play_view (351), which is not the order their names sort in.
     */
    public static final int detail_comment_play_comment_tag = 2131165350;
    public static final int detail_comment_play_view_tag = 2131165351;
    public static final int detail_comment_reply_bubble_tag = 2131165348;
    public static final int detail_comment_reply_comment_tag = 2131165349;
    public static final int disableHome = 2131165193;
    /**
     * Holds 2131165434, with save at 2131165435. These follow crop_discard (2131165432) and
     * crop_save (2131165433). The crop_ pair and the unprefixed pair are distinct numbers, so a
     * check against one never matches the other. The crop_ run starts at crop_layout, 2131165428,
     * followed by image (429) and viewdown (430).
     */
    public static final int discard = 2131165434;
    public static final int divider = 2131165903;
    public static final int down = 2131165651;
    public static final int edit = 2131165675;
    public static final int edit_description = 2131165687;
    public static final int edit_pic = 2131165679;
    public static final int edit_pic_container = 2131165678;
    public static final int edit_profile_arrow = 2131165677;
    /**
     * A trailing 1 does not mean the next value. edit_profile_arrow is 2131165677 while this field
     * is 2131165685, eight higher. By contrast, edit_profile_model and edit_profile_model1 are
     * consecutive at 2131165239 and 2131165240.
     */
    public static final int edit_profile_arrow1 = 2131165685;
    public static final int edit_profile_container = 2131165674;
    public static final int edit_profile_model = 2131165239;
    public static final int edit_profile_model1 = 2131165240;
    public static final int edit_profile_name = 2131165680;
    public static final int edit_profile_pic = 2131165676;
    /**
     * Sits inside the run of abs__ values: 2131165374 is abs__action_mode_bar and 2131165376 is
     * abs__search_bar. A range test over 2131165352 to 2131165386 therefore matches this field as
     * well.
     */
    public static final int edit_query = 2131165375;
    public static final int edit_sex_profile = 2131165683;
    /**
     * editprofile_got_from_server_success is 2131165237 and this field is 2131165238. Just below
     * them, profile_get_feed_success and profile_get_feed_failed sit at 2131165235 and 2131165236,
     * again with success first.
     */
    public static final int editprofile_got_from_server_failed = 2131165238;
    public static final int editprofile_got_from_server_success = 2131165237;
    public static final int empty_icon = 2131165654;
    public static final int empty_region = 2131165653;
    public static final int empty_text = 2131165655;
    public static final int et_captcha = 2131165793;
    public static final int facebook = 2131165332;
    /**
     * This field and fate_feed_comment_list_new_comment and fate_feed_comment_list_publish_error
     * take 2131165283 to 2131165285, right after the seven feed_comment_publish_ values end at
     * 2131165282. The two fate_feed_list_ fields sit earlier, at 2131165274 and 2131165275,
     * between the feed_publish_ and feed_comment_publish_ runs.
     */
    public static final int fate_feed_comment_list_changed = 2131165283;
    public static final int fate_feed_comment_list_new_comment = 2131165284;
    public static final int fate_feed_comment_list_publish_error = 2131165285;
    public static final int fate_feed_list_changed = 2131165274;
    public static final int fate_feed_list_new_feed = 2131165275;
    public static final int feed_btn = 2131165477;
    /**
     * The distance from a new_feed id to its fatal_error id differs between the two publish
     * families. feed_publish_new_feed 2131165268 to feed_publish_fatal_error 2131165272 is 4.
     * feed_comment_publish_new_feed 2131165276 to this field 2131165282 is 6. An offset learned
     * from one family cannot be reused for the other.
     */
    public static final int feed_comment_publish_fatal_error = 2131165282;
    public static final int feed_comment_publish_feed_deleted_error = 2131165280;
    public static final int feed_comment_publish_forbidden_word_error = 2131165279;
    public static final int feed_comment_publish_new_feed = 2131165276;
    public static final int feed_comment_publish_processed = 2131165277;
    public static final int feed_comment_publish_published = 2131165278;
    public static final int feed_comment_publish_recoverable_error = 2131165281;
    public static final int feed_detail_add_listener = 2131165244;
    public static final int feed_detail_bind_sns = 2131165255;
    public static final int feed_detail_blank_page_logo_iv = 2131165530;
    public static final int feed_detail_blank_page_rl = 2131165529;
    public static final int feed_detail_bottom_bar_ll = 2131165524;
    public static final int feed_detail_bottom_bar_shadow_iv = 2131165527;
    public static final int feed_detail_bottom_comment_layout = 2131165523;
    public static final int feed_detail_comment_item_bottom_split_line_iv = 2131165546;
    public static final int feed_detail_comment_item_header_cover_iv = 2131165533;
    public static final int feed_detail_comment_item_header_iv = 2131165532;
    public static final int feed_detail_comment_item_reply_bubble_iv = 2131165536;
    public static final int feed_detail_comment_item_reply_iv = 2131165537;
    public static final int feed_detail_comment_item_reply_name_ll = 2131165543;
    public static final int feed_detail_comment_item_reply_rl = 2131165535;
    public static final int feed_detail_comment_item_reply_to_tv = 2131165544;
    public static final int feed_detail_comment_item_reply_to_username_tv = 2131165545;
    public static final int feed_detail_comment_item_sound_content_rl = 2131165538;
    public static final int feed_detail_comment_item_sound_length_tv = 2131165542;
    public static final int feed_detail_comment_item_sound_play_iv = 2131165540;
    public static final int feed_detail_comment_item_sound_strip_iv = 2131165539;
    public static final int feed_detail_comment_item_text_comment_tv = 2131165547;
    public static final int feed_detail_comment_item_time_tv = 2131165548;
    public static final int feed_detail_comment_item_top_include = 2131165534;
    public static final int feed_detail_comment_item_top_split_line_iv = 2131165531;
    public static final int feed_detail_comment_item_upload_iv = 2131165541;
    public static final int feed_detail_comment_item_username_tv = 2131165549;
    /**
     * Ends a run that starts at feed_detail_get_feed, 2131165243, and reaches this field at
     * 2131165260. image_down_success and image_down_failed sit inside it at 2131165258 and
     * 2131165259, directly after feed_detail_network_error at 2131165257.
     */
    public static final int feed_detail_default_error = 2131165260;
    public static final int feed_detail_delete_comment = 2131165251;
    public static final int feed_detail_delete_feed = 2131165252;
    public static final int feed_detail_delete_reply_btn = 2131165418;
    public static final int feed_detail_feed_below_desc_line = 2131165570;
    public static final int feed_detail_feed_comment_num_tv = 2131165579;
    public static final int feed_detail_feed_cover_bg_iv = 2131165552;
    public static final int feed_detail_feed_cover_iv = 2131165551;
    public static final int feed_detail_feed_desc_ll = 2131165568;
    public static final int feed_detail_feed_desc_tv = 2131165569;
    public static final int feed_detail_feed_duration_tv = 2131165558;
    public static final int feed_detail_feed_like_listen_num_msg_rl = 2131165571;
    public static final int feed_detail_feed_like_msg_rl = 2131165575;
    public static final int feed_detail_feed_like_tv = 2131165577;
    public static final int feed_detail_feed_liker_num_tv = 2131165576;
    public static final int feed_detail_feed_listen_msg_rl = 2131165572;
    public static final int feed_detail_feed_listen_tv = 2131165574;
    public static final int feed_detail_feed_listener_num_tv = 2131165573;
    public static final int feed_detail_feed_msg1_rl = 2131165553;
    public static final int feed_detail_feed_msg2_ll = 2131165559;
    public static final int feed_detail_feed_msg_rl = 2131165550;
    public static final int feed_detail_feed_owner_header_cover_iv = 2131165556;
    public static final int feed_detail_feed_owner_header_iv = 2131165555;
    public static final int feed_detail_feed_owner_name_tv = 2131165566;
    public static final int feed_detail_feed_play_iv = 2131165557;
    public static final int feed_detail_feed_shadow_iv = 2131165578;
    public static final int feed_detail_feed_sound_content_iv = 2131165554;
    public static final int feed_detail_feed_sound_prob = 2131165567;
    public static final int feed_detail_get_comments = 2131165247;
    public static final int feed_detail_get_feed = 2131165243;
    public static final int feed_detail_get_listeners = 2131165245;
    public static final int feed_detail_get_more_comments = 2131165248;
    public static final int feed_detail_get_more_listeners = 2131165246;
    public static final int feed_detail_like_bubble_iv = 2131165561;
    public static final int feed_detail_like_feed = 2131165249;
    public static final int feed_detail_like_iv = 2131165562;
    public static final int feed_detail_like_listen_split_line = 2131165488;
    public static final int feed_detail_like_rl = 2131165560;
    public static final int feed_detail_listview = 2131165526;
    public static final int feed_detail_main_rl = 2131165521;
    public static final int feed_detail_network_error = 2131165257;
    public static final int feed_detail_no_comment_tv = 2131165580;
    public static final int feed_detail_normal_page_rl = 2131165522;
    public static final int feed_detail_publishe_comment = 2131165250;
    public static final int feed_detail_reply_name_layout = 2131165394;
    public static final int feed_detail_reply_user_name_text = 2131165417;
    public static final int feed_detail_report_feed = 2131165253;
    public static final int feed_detail_share_bubble_iv = 2131165564;
    public static final int feed_detail_share_iv = 2131165565;
    public static final int feed_detail_share_rl = 2131165563;
    public static final int feed_detail_share_to_sns = 2131165254;
    public static final int feed_detail_top_bar_shadow_iv = 2131165528;
    public static final int feed_detail_update_token = 2131165256;
    /**
     * Each feed_list_ error id is its plain counterpart plus three. got_list_from_server
     * 2131165202 pairs with 2131165205, got_more_from_server 2131165203 with 2131165206, and this
     * field 2131165204 with feed_list_got_default_list_err 2131165207.
     * feed_list_got_list_from_local, at 2131165201, has no _err partner.
     */
    public static final int feed_list_got_default_list = 2131165204;
    public static final int feed_list_got_default_list_err = 2131165207;
    public static final int feed_list_got_list_from_local = 2131165201;
    public static final int feed_list_got_list_from_server = 2131165202;
    public static final int feed_list_got_list_from_server_err = 2131165205;
    public static final int feed_list_got_more_from_server = 2131165203;
    public static final int feed_list_got_more_from_server_err = 2131165206;
    public static final int feed_list_loading_empty = 2131165582;
    public static final int feed_list_view = 2131165581;
    public static final int feed_listview = 2131165454;
    /**
     * The six feed_publish_ values run 2131165268 to 2131165273 as new_feed, processed, published,
     * recoverable_error, this field and forbidden_word_error. The first three steps match the
     * feed_comment_publish_ run. After that, the two runs put their error ids in different orders,
     * and the comment family adds feed_deleted_error.
     */
    public static final int feed_publish_fatal_error = 2131165272;
    public static final int feed_publish_forbidden_word_error = 2131165273;
    public static final int feed_publish_new_feed = 2131165268;
    public static final int feed_publish_processed = 2131165269;
    public static final int feed_publish_published = 2131165270;
    public static final int feed_publish_recoverable_error = 2131165271;
    public static final int feed_share_content_edt = 2131165585;
    public static final int feed_share_image_view = 2131165586;
    public static final int feed_share_text_count_view = 2131165587;
    public static final int filter_effct_guide_hint = 2131165407;
    public static final int filter_effect_guide_view = 2131165405;
    public static final int filter_effect_hint = 2131165403;
    public static final int filter_next_guide_hint = 2131165408;
    public static final int filter_pgb = 2131165396;
    public static final int filter_rl = 2131165395;
    public static final int find_friend_guide_layout = 2131165583;
    public static final int find_friend_guide_view = 2131165584;
    public static final int follow = 2131165290;
    public static final int follow_status_img = 2131165626;
    public static final int follow_status_img_layout = 2131165625;
    public static final int follow_status_layout = 2131165659;
    public static final int fragment_container = 2131165479;
    public static final int friend_activity_rl = 2131165436;
    public static final int friend_fb_invite_button = 2131165618;
    public static final int friend_find_loading_refresh_bg = 2131165597;
    public static final int friend_find_loading_rl = 2131165596;
    public static final int friend_find_loading_text = 2131165598;
    public static final int friend_footer_progressbar = 2131165632;
    public static final int friend_fragment_container = 2131165455;
    public static final int friend_get_list_error = 2131165310;
    public static final int friend_item_bg_reg = 2131165621;
    public static final int friend_item_top_view1 = 2131165622;
    public static final int friend_item_top_view2 = 2131165623;
    public static final int friend_list_get_from_local = 2131165287;
    public static final int friend_list_get_from_server = 2131165286;
    public static final int friend_listview = 2131165438;
    public static final int friend_loading_empty = 2131165439;
    public static final int friend_network_error = 2131165309;
    public static final int friend_photo_url_tag = 2131165347;
    public static final int friend_search_foot = 2131165590;
    public static final int friend_tip_icon = 2131165619;
    public static final int friend_tip_text = 2131165620;
    public static final int friend_title_bar = 2131165588;
    public static final int friend_top_shadow = 2131165437;
    /**
     * The get_..._from_server fields for listeners, more listeners, likers and more likers take
     * 2131165293 to 2131165296 in that order, so each get_more_ value is its plain counterpart
     * plus one. get_others_followings_from_server at 2131165297 and this field at 2131165298
     * follow. feed_detail_get_listeners and feed_detail_get_more_listeners (2131165245,
     * 2131165246) show the same plus-one step.
     */
    public static final int get_followers_from_server = 2131165298;
    public static final int get_likers_from_server = 2131165295;
    public static final int get_listeners_from_server = 2131165293;
    public static final int get_more_likers_from_server = 2131165296;
    public static final int get_more_listeners_from_server = 2131165294;
    public static final int get_others_followings_from_server = 2131165297;
    public static final int get_own_followings_from_local = 2131165289;
    public static final int get_own_followings_from_server = 2131165288;
    public static final int get_sns_friend_count = 2131165304;
    public static final int get_sns_friend_count_renren_and_weibo = 2131165305;
    public static final int get_sns_renren_friend = 2131165300;
    public static final int get_sns_weibo_friend = 2131165301;
    public static final int get_suggest_list_from_server = 2131165299;
    public static final int get_user_sns_friend_4guide = 2131165306;
    /**
     * The number after guide_view_blank_ does not track the value. blank_1 is 2131165404 and
     * blank_4 is 2131165406, while blank_2 is 2131165736 and blank_3 is 2131165735, so blank_3 is
     * lower than blank_2. blank_5 and blank_6 are 2131165738 and 2131165739.
     */
    public static final int guide_view_blank_1 = 2131165404;
    public static final int guide_view_blank_2 = 2131165736;
    public static final int guide_view_blank_3 = 2131165735;
    public static final int guide_view_blank_4 = 2131165406;
    public static final int guide_view_blank_5 = 2131165738;
    public static final int guide_view_blank_6 = 2131165739;
    public static final int guide_view_four = 2131165635;
    public static final int head_img = 2131165624;
    public static final int header_img_container = 2131165691;
    public static final int homeAsUp = 2131165190;
    public static final int image = 2131165429;
    public static final int imageView_about_checkupdate_hint = 2131165816;
    /**
     * Each of the 12 imageView_ fields in this block is its layout_ partner plus one. For example,
     * layout_like_off is 2131165857 and imageView_like_off is 2131165858. The pairs fill
     * 2131165853 to 2131165877 in step, except 2131165871, which is textView_at_notification; it
     * sits between the comment_ pairs and the at_ pairs.
     */
    public static final int imageView_at_from_everyone = 2131165877;
    public static final int imageView_at_from_followings = 2131165875;
    public static final int imageView_at_off = 2131165873;
    public static final int imageView_comment_from_comment = 2131165868;
    public static final int imageView_comment_from_everyone = 2131165870;
    public static final int imageView_comment_from_followings = 2131165866;
    public static final int imageView_comment_off = 2131165864;
    public static final int imageView_like_from_everyone = 2131165862;
    public static final int imageView_like_from_followings = 2131165860;
    public static final int imageView_like_off = 2131165858;
    public static final int imageView_new_entrants = 2131165856;
    public static final int imageView_new_followers = 2131165854;
    public static final int image_down_failed = 2131165259;
    public static final int image_down_success = 2131165258;
    public static final int imageview_about_logo = 2131165818;
    public static final int img_captcha = 2131165791;
    public static final int info = 2131165910;
    public static final int info_pgb = 2131165717;
    public static final int info_two = 2131165911;
    public static final int inner_arrow = 2131165469;
    public static final int inner_comment = 2131165466;
    public static final int inner_content = 2131165473;
    public static final int inner_cover = 2131165457;
    public static final int inner_desc_text = 2131165446;
    public static final int inner_favourite = 2131165460;
    public static final int inner_feed_content = 2131165444;
    public static final int inner_feed_head_handle = 2131165442;
    public static final int inner_feed_message = 2131165449;
    public static final int inner_feed_message_name = 2131165448;
    public static final int inner_feed_progress_bar = 2131165445;
    public static final int inner_feed_tail = 2131165452;
    public static final int inner_feed_tail_handle = 2131165453;
    public static final int inner_follow = 2131165467;
    public static final int inner_genderimage = 2131165465;
    public static final int inner_head = 2131165459;
    public static final int inner_header = 2131165441;
    public static final int inner_likefeed_message = 2131165447;
    public static final int inner_line = 2131165470;
    public static final int inner_logo = 2131165471;
    public static final int inner_name = 2131165462;
    public static final int inner_namecontainer = 2131165464;
    public static final int inner_playbutton = 2131165458;
    public static final int inner_playcount = 2131165463;
    public static final int inner_pop_btn = 2131165475;
    public static final int inner_pop_message = 2131165474;
    public static final int inner_profile_description = 2131165468;
    public static final int inner_reply = 2131165461;
    public static final int inner_small_cover = 2131165456;
    public static final int inner_tail = 2131165451;
    public static final int inner_text = 2131165472;
    public static final int inner_time = 2131165443;
    public static final int inner_user_like = 2131165450;
    public static final int input_splitter_line = 2131165759;
    public static final int input_splitter_line_top = 2131165756;
    public static final int invite_fb_logo = 2131165905;
    public static final int invite_fb_text = 2131165906;
    public static final int invite_friend = 2131165308;
    public static final int invite_renren_text = 2131165605;
    public static final int invite_tw_logo = 2131165908;
    public static final int invite_tw_no_friend = 2131165637;
    public static final int invite_tw_text = 2131165909;
    public static final int invite_twitter_listview = 2131165636;
    public static final int invite_twitter_shadow_top = 2131165638;
    public static final int invite_weibo_friend = 2131165303;
    /**
     * Each item_..._count_ group holds four consecutive values in the order container, bubble,
     * img, text. Like runs 2131165502 to 2131165505 and comment runs 2131165507 to 2131165510.
     * They are split by item_like_comment_gap at 2131165506, so the comment group is the like
     * group shifted by five.
     */
    public static final int item_comment_count_bubble = 2131165508;
    public static final int item_comment_count_container = 2131165507;
    public static final int item_comment_count_img = 2131165509;
    public static final int item_comment_count_text = 2131165510;
    public static final int item_content_container = 2131165495;
    public static final int item_cover_gradient_cover = 2131165499;
    public static final int item_cover_img = 2131165498;
    public static final int item_cover_img_container = 2131165496;
    public static final int item_cover_thumb_img = 2131165497;
    public static final int item_desc_text = 2131165520;
    public static final int item_duration_text = 2131165515;
    public static final int item_head_handle_img = 2131165493;
    public static final int item_head_play_container = 2131165512;
    public static final int item_like_comment_btn_container = 2131165501;
    public static final int item_like_comment_gap = 2131165506;
    public static final int item_like_count_bubble = 2131165503;
    public static final int item_like_count_container = 2131165502;
    public static final int item_like_count_img = 2131165504;
    public static final int item_like_count_text = 2131165505;
    public static final int item_play_count_text = 2131165511;
    public static final int item_play_progress_bar = 2131165500;
    public static final int item_play_stop_controller = 2131165513;
    public static final int item_play_stop_controller_gap = 2131165516;
    public static final int item_play_stop_img = 2131165514;
    public static final int item_submit_time = 2131165494;
    public static final int item_user_head_controller = 2131165518;
    public static final int item_user_head_img = 2131165517;
    public static final int item_user_nickname_text = 2131165519;
    public static final int launch_guide_activity = 2131165345;
    public static final int launch_login_activity = 2131165346;
    public static final int layout = 2131165919;
    public static final int layout_about = 2131165849;
    public static final int layout_about_version = 2131165812;
    public static final int layout_at_from_everyone = 2131165876;
    public static final int layout_at_from_followings = 2131165874;
    public static final int layout_at_off = 2131165872;
    /**
     * By value, 2131165842 to 2131165850 run layout_edit_profile, layout_connect_setting,
     * layout_push_setting, this field, layout_clear_notifications, layout_rate_calriren,
     * layout_feedback, layout_about and layout_logout. This sequence differs from the alphabetical
     * one shown here.
     */
    public static final int layout_clear_data = 2131165845;
    public static final int layout_clear_notifications = 2131165846;
    public static final int layout_comment_from_comment = 2131165867;
    public static final int layout_comment_from_everyone = 2131165869;
    public static final int layout_comment_from_followings = 2131165865;
    public static final int layout_comment_off = 2131165863;
    public static final int layout_connect_setting = 2131165843;
    public static final int layout_edit_profile = 2131165842;
    public static final int layout_feedback = 2131165848;
    public static final int layout_like_from_everyone = 2131165861;
    public static final int layout_like_from_followings = 2131165859;
    public static final int layout_like_off = 2131165857;
    public static final int layout_logout = 2131165850;
    public static final int layout_new_entrants = 2131165855;
    public static final int layout_new_followers = 2131165853;
    public static final int layout_notify_types = 2131165879;
    public static final int layout_push_setting = 2131165844;
    public static final int layout_rate_calriren = 2131165847;
    /**
     * The weibo block is the renren block plus ten, entry for entry. layout_renren 2131165820 and
     * layout_weibo 2131165830 line up that way, as do setting_btn_connect_renren 2131165822 and
     * setting_btn_connect_weibo 2131165832. Within each share setting, layout_, textView_ and
     * slipBtn_ take three consecutive values. For example, renren when_publishing is 2131165823,
     * 824 and 825.
     */
    public static final int layout_renren = 2131165820;
    public static final int layout_share_renren_like = 2131165826;
    public static final int layout_share_renren_when_publishing = 2131165823;
    public static final int layout_share_weibo_like = 2131165836;
    public static final int layout_share_weibo_when_publishing = 2131165833;
    public static final int layout_weibo = 2131165830;
    public static final int left_btn = 2131165884;
    public static final int like_dispatcher_feed_is_liked = 2131165342;
    public static final int list = 2131165912;
    public static final int listMode = 2131165186;
    public static final int listener_dispatcher_feed_is_listened = 2131165343;
    public static final int loading = 2131165644;
    public static final int loading_center = 2131165645;
    public static final int loading_imageview = 2131165646;
    public static final int login = 2131165794;
    public static final int login_cancel = 2131165917;
    public static final int login_fb = 2131165915;
    public static final int login_logo = 2131165640;
    public static final int login_rr_btn = 2131165641;
    public static final int login_try_it_btn = 2131165643;
    public static final int login_tw = 2131165916;
    public static final int login_wb_btn = 2131165642;
    public static final int logout_fb_fail = 2131165315;
    public static final int logout_fb_success = 2131165314;
    public static final int main_bottom_bar_above_shadow = 2131165480;
    public static final int main_guide_cover_layout = 2131165647;
    public static final int main_guide_hl = 2131165648;
    public static final int msg = 2131165660;
    public static final int msg_count_hint = 2131165388;
    public static final int msg_icon = 2131165387;
    public static final int network_exception = 2131165324;
    public static final int new_feed_guide_cover_layout = 2131165652;
    public static final int new_msg_count = 2131165200;
    public static final int nick_name = 2131165682;
    public static final int nickname_Imageview_is_ok = 2131165800;
    public static final int nickname_done = 2131165955;
    public static final int nickname_editText = 2131165801;
    public static final int nickname_edittext_bg = 2131165799;
    public static final int nickname_linearlayout = 2131165798;
    public static final int nickname_rootlayout = 2131165797;
    public static final int nickname_shadow_top = 2131165803;
    public static final int nickname_text = 2131165627;
    public static final int nickname_textview_rule = 2131165802;
    public static final int normal = 2131165185;
    /**
     * The notify_ ids do not keep one success/failure order. notify_got_from_server_success
     * 2131165264 comes before notify_got_from_server_failed 2131165265. For delete it is the other
     * way round: this field's _failed partner is 2131165266 and the _success one is 2131165267.
     */
    public static final int notify_delete_from_server = 2131165263;
    public static final int notify_delete_from_server_failed = 2131165266;
    public static final int notify_delete_from_server_success = 2131165267;
    public static final int notify_got_from_local = 2131165261;
    public static final int notify_got_from_server = 2131165262;
    public static final int notify_got_from_server_failed = 2131165265;
    public static final int notify_got_from_server_success = 2131165264;
    public static final int otherinfo_got_list_from_server = 2131165219;
    public static final int otherprofile_list_got_list_from_server_err = 2131165230;
    public static final int otherprofile_list_got_more_from_server_err = 2131165231;
    public static final int otherprofileinfo_got_list_from_server = 2131165222;
    public static final int otheruserinfo_got_list_from_local = 2131165221;
    public static final int otheruserinfo_got_list_from_server = 2131165220;
    public static final int own_following_err = 2131165311;
    public static final int own_following_network_error = 2131165292;
    public static final int password = 2131165788;
    public static final int password_del = 2131165789;
    public static final int personal_info = 2131165690;
    public static final int photo = 2131165658;
    public static final int popup_menu_dropdown_def_item_ll = 2131165665;
    public static final int popup_menu_dropdown_def_item_tv = 2131165666;
    public static final int popup_menu_dropdown_def_listview = 2131165664;
    public static final int popup_menu_dropdown_def_rl = 2131165663;
    public static final int popup_menu_location_def_content_rl = 2131165668;
    public static final int popup_menu_location_def_item_icon_iv = 2131165671;
    public static final int popup_menu_location_def_item_tv = 2131165672;
    public static final int popup_menu_location_def_listview = 2131165669;
    public static final int popup_menu_location_def_rl = 2131165667;
    public static final int popup_menu_location_def_top_line_iv = 2131165670;
    /**
     * Holds 2131165902. position_top is 2131165900 and suggest_content 2131165901 lies between the
     * two, so the pair of position_ ids is two apart, not adjacent. divider follows at 2131165903.
     */
    public static final int position_bottom = 2131165902;
    public static final int position_top = 2131165900;
    public static final int post_guide_hint = 2131165740;
    public static final int profile_bottom_container = 2131165484;
    public static final int profile_btn = 2131165478;
    public static final int profile_buttons = 2131165701;
    public static final int profile_comment_btn = 2131165694;
    public static final int profile_comment_img = 2131165695;
    public static final int profile_content = 2131165483;
    public static final int profile_description_container = 2131165700;
    public static final int profile_fans = 2131165702;
    public static final int profile_fans_count = 2131165703;
    public static final int profile_fans_str = 2131165704;
    public static final int profile_follower_btn = 2131165696;
    public static final int profile_follower_state = 2131165217;
    public static final int profile_followers = 2131165486;
    public static final int profile_followers_append = 2131165487;
    public static final int profile_followers_container = 2131165485;
    public static final int profile_followers_str = 2131165706;
    public static final int profile_following = 2131165490;
    public static final int profile_following_append = 2131165491;
    public static final int profile_following_by_id = 2131165233;
    public static final int profile_following_container = 2131165489;
    public static final int profile_following_count = 2131165705;
    public static final int profile_following_state = 2131165218;
    public static final int profile_fragment_container = 2131165673;
    public static final int profile_get_feed_failed = 2131165236;
    public static final int profile_get_feed_success = 2131165235;
    public static final int profile_head_controller = 2131165693;
    public static final int profile_img = 2131165692;
    public static final int profile_list = 2131165689;
    public static final int profile_list_got_list_from_server_err = 2131165228;
    public static final int profile_list_got_more_from_server = 2131165232;
    public static final int profile_list_got_more_from_server_err = 2131165229;
    public static final int profile_list_loading_empty = 2131165707;
    public static final int profile_list_loading_empty_text = 2131165492;
    /**
     * Holds 2131165708, one above profile_list_loading_empty at 2131165707.
     * profile_list_loading_empty_text, despite the shared name, is 2131165492, far below both.
     */
    public static final int profile_list_loading_empty_text2 = 2131165708;
    public static final int profile_listview = 2131165482;
    public static final int profile_myself = 2131165216;
    public static final int profile_name_container = 2131165697;
    public static final int profile_nick_name = 2131165699;
    public static final int profile_settings_btn = 2131165956;
    public static final int profile_sex_img = 2131165698;
    public static final int profile_text_sex = 2131165684;
    public static final int profile_text_sex_info = 2131165686;
    public static final int profile_text_user_name = 2131165681;
    public static final int profile_unfollow_by_id = 2131165234;
    public static final int profileinfo_got_list_from_local = 2131165223;
    public static final int profileinfo_got_list_from_server = 2131165224;
    public static final int progress_icon = 2131165913;
    public static final int publisher_additional_info_at_panel = 2131165731;
    public static final int publisher_additional_info_bt_selectphoto = 2131165730;
    public static final int publisher_additional_info_et_description = 2131165719;
    public static final int publisher_additional_info_iv_renren = 2131165723;
    public static final int publisher_additional_info_iv_weibo = 2131165724;
    public static final int publisher_additional_info_lv_atlist = 2131165732;
    public static final int publisher_additional_info_privacy_panel = 2131165721;
    public static final int publisher_additional_info_select_cover_panel = 2131165728;
    public static final int publisher_additional_info_tv_desclimit = 2131165720;
    public static final int publisher_additional_info_tv_shareto = 2131165722;
    public static final int publisher_at_button = 2131165718;
    public static final int publisher_at_edit_shadow = 2131165755;
    public static final int publisher_at_full_name = 2131165747;
    public static final int publisher_at_head_title = 2131165757;
    public static final int publisher_at_item_title = 2131165745;
    public static final int publisher_at_listview = 2131165754;
    public static final int publisher_at_splitter_line = 2131165744;
    public static final int publisher_at_topbar_shadow = 2131165753;
    public static final int publisher_at_user_head = 2131165746;
    public static final int publisher_at_user_name = 2131165748;
    public static final int publisher_cancel_btn = 2131165399;
    public static final int publisher_effect_item_desc = 2131165761;
    public static final int publisher_effect_item_icon = 2131165760;
    public static final int publisher_filter_gl_effects = 2131165397;
    public static final int publisher_filter_ll_category = 2131165762;
    public static final int publisher_filter_play = 2131165400;
    public static final int publisher_fragment_container = 2131165709;
    public static final int publisher_info_box = 2131165715;
    public static final int publisher_info_guide_view = 2131165733;
    public static final int publisher_info_play_btn = 2131165729;
    public static final int publisher_info_shadow = 2131165402;
    public static final int publisher_iv_cover = 2131165716;
    public static final int publisher_left_btn = 2131165711;
    public static final int publisher_next_btn = 2131165401;
    public static final int publisher_record_anim = 2131165766;
    public static final int publisher_record_pgb = 2131165410;
    public static final int publisher_recorder_hint = 2131165767;
    /**
     * Holds 2131165215. It falls between sound_player_progress at 2131165214 and profile_myself at
     * 2131165216, so a value range covering the sound_player_ ids ends one below it.
     */
    public static final int publisher_recording_msg = 2131165215;
    public static final int publisher_right_btn = 2131165713;
    public static final int publisher_rl_btbar = 2131165768;
    public static final int publisher_scroll = 2131165714;
    public static final int publisher_submit = 2131165957;
    public static final int publisher_title_bar = 2131165710;
    public static final int publisher_topbar_shadow = 2131165725;
    public static final int push_settings_to_server = 2131165334;
    public static final int push_settings_to_server_fail = 2131165336;
    public static final int push_settings_to_server_success = 2131165335;
    public static final int record_blank_panel = 2131165770;
    public static final int record_btn = 2131165769;
    public static final int record_pgb = 2131165764;
    public static final int record_rl = 2131165763;
    public static final int record_rl_anim = 2131165765;
    public static final int refresh_btn = 2131165896;
    public static final int refresh_layout = 2131165895;
    /**
     * The footer ids run 2131165771 to 2131165777, starting here and ending with
     * refresh_listview_footer_gap_view. The header ids follow at 2131165778 to 2131165785,
     * starting with refresh_listview_header_content and ending with
     * refresh_listview_header_logo_iv. The two groups abut without a gap.
     */
    public static final int refresh_listview_footer_content = 2131165771;
    public static final int refresh_listview_footer_gap_view = 2131165777;
    public static final int refresh_listview_footer_hint_textview = 2131165776;
    public static final int refresh_listview_footer_line_iv = 2131165772;
    public static final int refresh_listview_footer_load_bg_iv = 2131165773;
    public static final int refresh_listview_footer_loading_iv = 2131165774;
    public static final int refresh_listview_footer_logo_iv = 2131165775;
    public static final int refresh_listview_header_content = 2131165778;
    public static final int refresh_listview_header_feed_refresh_bg_iv = 2131165780;
    public static final int refresh_listview_header_hint_tv = 2131165784;
    public static final int refresh_listview_header_loading_iv = 2131165783;
    public static final int refresh_listview_header_loading_rl = 2131165779;
    public static final int refresh_listview_header_logo_iv = 2131165785;
    public static final int refresh_listview_header_refresh_arrow_iv = 2131165782;
    public static final int refresh_listview_header_refresh_bg_iv = 2131165781;
    /**
     * renren_reg 2131165603, weibo_reg 2131165608 and weixin_reg 2131165613 step by five. The
     * _search fields step the same way: 604, 609, 614. The gaps are filled by search_fb_arrow
     * (2131165607) and search_tw_arrow (2131165612). Only the renren and weibo groups have a
     * _remain_count, at 606 and 611.
     */
    public static final int renren_reg = 2131165603;
    public static final int renren_remain_count = 2131165606;
    public static final int renren_search = 2131165604;
    public static final int right_btn = 2131165885;
    /**
     * Holds 2131165440, just below inner_header at 2131165441. The 33 inner_ fields fill
     * 2131165441 to 2131165475, apart from 2131165454 and 2131165455, which are feed_listview and
     * friend_fragment_container.
     */
    public static final int root = 2131165440;
    public static final int save = 2131165435;
    public static final int search_btn = 2131165631;
    public static final int search_btn_bg = 2131165630;
    public static final int search_cancel_btn_top = 2131165595;
    public static final int search_clear_icon_top = 2131165594;
    public static final int search_content_text = 2131165633;
    public static final int search_edit_icon1_header = 2131165601;
    public static final int search_edit_icon1_top = 2131165593;
    public static final int search_edt_header = 2131165600;
    public static final int search_edt_top = 2131165592;
    public static final int search_fb_arrow = 2131165607;
    public static final int search_footer_bg_reg = 2131165629;
    public static final int search_footer_region = 2131165628;
    public static final int search_friend_from_server = 2131165302;
    public static final int search_region_header = 2131165599;
    public static final int search_top = 2131165591;
    public static final int search_tw_arrow = 2131165612;
    public static final int select_reg = 2131165602;
    public static final int setting_about_all_bottom_view = 2131165805;
    public static final int setting_about_and = 2131165808;
    public static final int setting_about_bottom_text = 2131165806;
    public static final int setting_about_btns = 2131165810;
    public static final int setting_about_privacy_policy = 2131165807;
    public static final int setting_about_shadow_bottom = 2131165817;
    public static final int setting_about_shadow_up = 2131165811;
    public static final int setting_about_terms_of_service = 2131165809;
    public static final int setting_about_top_bar_shadow = 2131165804;
    public static final int setting_btn_connect_renren = 2131165822;
    public static final int setting_btn_connect_weibo = 2131165832;
    public static final int setting_connect_shadow = 2131165829;
    public static final int setting_connect_top_bar_shadow = 2131165819;
    /**
     * The largest value in the table, 2131165958. Integer.MAX_VALUE is 2147483647, so adding more
     * than 16317689 to this value wraps to a negative int rather than failing.
     */
    public static final int setting_feedback_action_done = 2131165958;
    public static final int setting_feedback_editText = 2131165839;
    public static final int setting_feedback_top_bar_shadow = 2131165840;
    public static final int setting_notify_types_top_bar_shadow = 2131165851;
    public static final int setting_push_top_bar_shadow = 2131165878;
    public static final int share_guide_hint = 2131165743;
    public static final int share_guide_view = 2131165737;
    public static final int showCustom = 2131165192;
    public static final int showHome = 2131165189;
    public static final int showTitle = 2131165191;
    /**
     * Holds 2131165883, one above textView_push_quiet_time at 2131165882. slipBtn_sound and
     * slipBtn_vibration are 2131165880 and 2131165881, so the four push-setting controls take 880
     * to 883. layout_notify_types sits just below, at 2131165879.
     */
    public static final int slipBtn_quiet_time = 2131165883;
    public static final int slipBtn_share_renren_like = 2131165828;
    public static final int slipBtn_share_renren_when_publishing = 2131165825;
    public static final int slipBtn_share_weibo_like = 2131165838;
    public static final int slipBtn_share_weibo_when_publishing = 2131165835;
    public static final int slipBtn_sound = 2131165880;
    public static final int slipBtn_vibration = 2131165881;
    public static final int sns_connect_fail = 2131165316;
    public static final int sns_connect_fb_success = 2131165317;
    public static final int sns_connect_has_bind = 2131165322;
    public static final int sns_connect_has_used = 2131165321;
    public static final int sns_connect_illegal = 2131165323;
    public static final int sns_connect_tw_success = 2131165318;
    public static final int sns_disconnect_fail = 2131165320;
    public static final int sns_disconnect_success = 2131165319;
    /**
     * By value, the seven sound_player_ fields run new (2131165208), loading (209), start (210),
     * this field (211), stop (212), finish (213) and progress (214). The list shows them
     * alphabetically instead, which is why this field comes first.
     */
    public static final int sound_player_error = 2131165211;
    public static final int sound_player_finish = 2131165213;
    public static final int sound_player_loading = 2131165209;
    public static final int sound_player_new = 2131165208;
    public static final int sound_player_progress = 2131165214;
    public static final int sound_player_start = 2131165210;
    public static final int sound_player_stop = 2131165212;
    public static final int splash_imageview = 2131165887;
    public static final int submit_sound_btn = 2131165481;
    public static final int suggest_content = 2131165901;
    public static final int suggest_footer_content_text = 2131165891;
    public static final int suggest_footer_image = 2131165890;
    public static final int suggest_footer_layout = 2131165889;
    public static final int suggest_footer_title_text = 2131165888;
    public static final int suggest_header = 2131165899;
    public static final int suggest_invite_fb_layout = 2131165904;
    public static final int suggest_invite_tw_layout = 2131165907;
    public static final int suggest_listview = 2131165897;
    public static final int suggest_loading_refresh_bg = 2131165893;
    public static final int suggest_loading_rl = 2131165892;
    public static final int suggest_loading_text = 2131165894;
    public static final int suggest_shadow_top = 2131165898;
    public static final int suggest_text = 2131165617;
    public static final int suggestion_reg = 2131165616;
    public static final int sv = 2131165841;
    /**
     * Both setting exchanges use three consecutive values in the order request, success, failure.
     * push_settings_to_server is 2131165334, 335 and 336. sync_setting_from_server is 2131165339,
     * 340 and 341. Between them sit sync_setting_network_exception (337) and close_tips_dialog
     * (338).
     */
    public static final int sync_from_server_fail = 2131165341;
    public static final int sync_from_server_success = 2131165340;
    public static final int sync_setting_from_server = 2131165339;
    public static final int sync_setting_network_exception = 2131165337;
    public static final int tabMode = 2131165187;
    public static final int test = 2131165589;
    public static final int textView_about_check_for_update = 2131165815;
    public static final int textView_at_notification = 2131165871;
    public static final int textView_push_quiet_time = 2131165882;
    public static final int textView_renren = 2131165821;
    public static final int textView_share_renren_like = 2131165827;
    public static final int textView_share_renren_when_publishing = 2131165824;
    public static final int textView_share_weibo_like = 2131165837;
    public static final int textView_share_weibo_when_publishing = 2131165834;
    public static final int textView_weibo = 2131165831;
    public static final int textview_about_Version = 2131165813;
    public static final int textview_rest_num = 2131165688;
    public static final int time = 2131165662;
    public static final int tips = 2131165914;
    public static final int title = 2131165649;
    public static final int title_bar = 2131165924;
    public static final int title_icon = 2131165886;
    public static final int topbar_title_textView = 2131165712;
    public static final int total_view_group = 2131165639;
    public static final int twitter = 2131165333;
    public static final int type = 2131165661;
    public static final int unbind_network_exception = 2131165331;
    public static final int unfollow = 2131165291;
    public static final int up = 2131165650;
    /**
     * Holds 2131165325, and update_token_success holds 2131165326, so here failure sits one below
     * success. That is the reverse of the auth_ and image_down_ pairs. feed_detail_update_token,
     * at 2131165256, is a separate number.
     */
    public static final int update_token_failure = 2131165325;
    public static final int update_token_success = 2131165326;
    public static final int upload_user_follow_list = 2131165307;
    public static final int useLogo = 2131165188;
    public static final int user_change_photo = 2131165242;
    public static final int user_profile = 2131165241;
    public static final int userinfo_change_from_server = 2131165227;
    public static final int userinfo_got_list_from_server = 2131165225;
    public static final int userinfo_upload_from_server = 2131165226;
    public static final int username = 2131165786;
    public static final int username_del = 2131165787;
    public static final int viewdown = 2131165430;
    public static final int viewpager = 2131165634;
    public static final int water_mark = 2131165727;
    public static final int water_mark_layout = 2131165726;
    public static final int webview = 2131165918;
    public static final int weibo_reg = 2131165608;
    public static final int weibo_remain_count = 2131165611;
    public static final int weibo_search = 2131165609;
    public static final int weibo_search_text = 2131165610;
    public static final int weixin_reg = 2131165613;
    public static final int weixin_search = 2131165614;
    public static final int weixin_search_text = 2131165615;
    /**
     * The 27 widget_ fields fill 2131165920 to 2131165947, from widget_home_btn to
     * widget_imageView_share_weibo. The one value in that span without the prefix is 2131165924,
     * title_bar. The span is bounded below by layout (2131165919) and above by comment_submit
     * (2131165948).
     */
    public static final int widget_bottom_bar_lyt = 2131165935;
    public static final int widget_editText_message = 2131165941;
    public static final int widget_full_layout = 2131165921;
    public static final int widget_home_btn = 2131165920;
    public static final int widget_imageView_play = 2131165938;
    public static final int widget_imageView_reset = 2131165939;
    public static final int widget_imageView_share_renren = 2131165946;
    public static final int widget_imageView_share_weibo = 2131165947;
    public static final int widget_imgView_record_btn = 2131165933;
    public static final int widget_imgView_stop = 2131165936;
    public static final int widget_main_layout = 2131165923;
    public static final int widget_message_layout = 2131165940;
    public static final int widget_play_lyt = 2131165937;
    public static final int widget_play_pgb = 2131165932;
    public static final int widget_publisher_whole = 2131165922;
    public static final int widget_record_pgb = 2131165931;
    public static final int widget_share_layout = 2131165944;
    public static final int widget_textview_max_num = 2131165942;
    public static final int widget_textview_record = 2131165934;
    public static final int widget_textview_rest_num = 2131165943;
    public static final int widget_textview_share_to = 2131165945;
    public static final int widget_top_bar_shadow = 2131165930;
    public static final int widget_topbar_btn_back = 2131165926;
    public static final int widget_topbar_btn_cancel = 2131165927;
    public static final int widget_topbar_logo = 2131165925;
    public static final int widget_topbar_right_btn = 2131165928;
    public static final int widget_topbar_title_text = 2131165929;
    /**
     * The smallest value in the table. The largest, 2131165958 in setting_feedback_action_done, is
     * 774 above it, so the 775 fields fit within a span of exactly 775 integers.
     */
    public static final int wrap_content = 2131165184;
}
