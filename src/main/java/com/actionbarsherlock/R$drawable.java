/*
 * Maps each drawable name to a fixed int id used to refer to that drawable in place of its file,
 * as a flat table of constants with no methods and no state that changes. The ids share the upper
 * half 0x7f02 and differ only in the low 16 bits. Most names form one unbroken run, sorted by
 * name, from 0x7f020000 to 0x7f020254. A second run, from 0x7f020255 to 0x7f020269, holds a few
 * names whose values sit outside that sorted order even though their source lines stand among the
 * others.
 */
package com.actionbarsherlock;

/**
 * Only static final int fields with constant initializers appear here, so each one is a
 * compile-time constant. Java copies that value into every class that reads it when that class is
 * compiled. A caller built against an older copy keeps the old number until it is recompiled.
 * Editing a value by hand therefore changes only freshly compiled code, and the new number must
 * still match an entry in the packaged resources to resolve.
 */
public final class R$drawable {
	/**
	 * The sorted run starts at low index 0x0000 with this name and continues in name order; the
	 * first name that starts with "abs__" takes 0x0000 and the last,
	 * abs__textfield_searchview_right_holo_light, takes 0x006e, so this prefix fills indices 0
	 * through 110 with no gap.
	 */
	public static final int abs__ab_bottom_solid_dark_holo = 0x7f020000;
	public static final int abs__ab_bottom_solid_inverse_holo = 0x7f020001;
	public static final int abs__ab_bottom_solid_light_holo = 0x7f020002;
	public static final int abs__ab_bottom_transparent_dark_holo = 0x7f020003;
	public static final int abs__ab_bottom_transparent_light_holo = 0x7f020004;
	public static final int abs__ab_share_pack_holo_dark = 0x7f020005;
	public static final int abs__ab_share_pack_holo_light = 0x7f020006;
	public static final int abs__ab_solid_dark_holo = 0x7f020007;
	public static final int abs__ab_solid_light_holo = 0x7f020008;
	public static final int abs__ab_solid_shadow_holo = 0x7f020009;
	public static final int abs__ab_stacked_solid_dark_holo = 0x7f02000a;
	public static final int abs__ab_stacked_solid_light_holo = 0x7f02000b;
	public static final int abs__ab_stacked_transparent_dark_holo = 0x7f02000c;
	public static final int abs__ab_stacked_transparent_light_holo = 0x7f02000d;
	public static final int abs__ab_transparent_dark_holo = 0x7f02000e;
	/**
	 * Pairs such as this one and the entry above differ by one in value only because their names
	 * sort next to each other; code should refer to the name and not compute one id from the
	 * other.
	 */
	public static final int abs__ab_transparent_light_holo = 0x7f02000f;
	public static final int abs__activated_background_holo_dark = 0x7f020010;
	public static final int abs__activated_background_holo_light = 0x7f020011;
	public static final int abs__btn_cab_done_default_holo_dark = 0x7f020012;
	public static final int abs__btn_cab_done_default_holo_light = 0x7f020013;
	public static final int abs__btn_cab_done_focused_holo_dark = 0x7f020014;
	public static final int abs__btn_cab_done_focused_holo_light = 0x7f020015;
	public static final int abs__btn_cab_done_holo_dark = 0x7f020016;
	public static final int abs__btn_cab_done_holo_light = 0x7f020017;
	public static final int abs__btn_cab_done_pressed_holo_dark = 0x7f020018;
	public static final int abs__btn_cab_done_pressed_holo_light = 0x7f020019;
	public static final int abs__cab_background_bottom_holo_dark = 0x7f02001a;
	public static final int abs__cab_background_bottom_holo_light = 0x7f02001b;
	public static final int abs__cab_background_top_holo_dark = 0x7f02001c;
	public static final int abs__cab_background_top_holo_light = 0x7f02001d;
	public static final int abs__dialog_full_holo_dark = 0x7f02001e;
	public static final int abs__dialog_full_holo_light = 0x7f02001f;
	/**
	 * Underscore sorts before every lowercase letter by character code. That is why names with a
	 * shorter common prefix, such as abs__ic_clear at 0x24, precede their longer variants such as
	 * abs__ic_clear_disabled at 0x25.
	 */
	public static final int abs__ic_ab_back_holo_dark = 0x7f020020;
	public static final int abs__ic_ab_back_holo_light = 0x7f020021;
	public static final int abs__ic_cab_done_holo_dark = 0x7f020022;
	public static final int abs__ic_cab_done_holo_light = 0x7f020023;
	public static final int abs__ic_clear = 0x7f020024;
	public static final int abs__ic_clear_disabled = 0x7f020025;
	public static final int abs__ic_clear_holo_light = 0x7f020026;
	public static final int abs__ic_clear_normal = 0x7f020027;
	public static final int abs__ic_clear_search_api_disabled_holo_light = 0x7f020028;
	public static final int abs__ic_clear_search_api_holo_light = 0x7f020029;
	public static final int abs__ic_go = 0x7f02002a;
	public static final int abs__ic_go_search_api_holo_light = 0x7f02002b;
	public static final int abs__ic_menu_moreoverflow_holo_dark = 0x7f02002c;
	public static final int abs__ic_menu_moreoverflow_holo_light = 0x7f02002d;
	public static final int abs__ic_menu_moreoverflow_normal_holo_dark = 0x7f02002e;
	public static final int abs__ic_menu_moreoverflow_normal_holo_light = 0x7f02002f;
	public static final int abs__ic_menu_share_holo_dark = 0x7f020030;
	public static final int abs__ic_menu_share_holo_light = 0x7f020031;
	public static final int abs__ic_search = 0x7f020032;
	public static final int abs__ic_search_api_holo_light = 0x7f020033;
	public static final int abs__ic_voice_search = 0x7f020034;
	public static final int abs__ic_voice_search_api_holo_light = 0x7f020035;
	public static final int abs__item_background_holo_dark = 0x7f020036;
	public static final int abs__item_background_holo_light = 0x7f020037;
	public static final int abs__list_activated_holo = 0x7f020038;
	public static final int abs__list_divider_holo_dark = 0x7f020039;
	public static final int abs__list_divider_holo_light = 0x7f02003a;
	public static final int abs__list_focused_holo = 0x7f02003b;
	public static final int abs__list_longpressed_holo = 0x7f02003c;
	public static final int abs__list_pressed_holo_dark = 0x7f02003d;
	public static final int abs__list_pressed_holo_light = 0x7f02003e;
	public static final int abs__list_selector_background_transition_holo_dark = 0x7f02003f;
	public static final int abs__list_selector_background_transition_holo_light = 0x7f020040;
	public static final int abs__list_selector_disabled_holo_dark = 0x7f020041;
	public static final int abs__list_selector_disabled_holo_light = 0x7f020042;
	public static final int abs__list_selector_holo_dark = 0x7f020043;
	public static final int abs__list_selector_holo_light = 0x7f020044;
	public static final int abs__menu_dropdown_panel_holo_dark = 0x7f020045;
	public static final int abs__menu_dropdown_panel_holo_light = 0x7f020046;
	public static final int abs__progress_bg_holo_dark = 0x7f020047;
	public static final int abs__progress_bg_holo_light = 0x7f020048;
	public static final int abs__progress_horizontal_holo_dark = 0x7f020049;
	public static final int abs__progress_horizontal_holo_light = 0x7f02004a;
	public static final int abs__progress_medium_holo = 0x7f02004b;
	public static final int abs__progress_primary_holo_dark = 0x7f02004c;
	public static final int abs__progress_primary_holo_light = 0x7f02004d;
	public static final int abs__progress_secondary_holo_dark = 0x7f02004e;
	public static final int abs__progress_secondary_holo_light = 0x7f02004f;
	public static final int abs__search_dropdown_dark = 0x7f020050;
	public static final int abs__search_dropdown_light = 0x7f020051;
	public static final int abs__spinner_48_inner_holo = 0x7f020052;
	public static final int abs__spinner_48_outer_holo = 0x7f020053;
	public static final int abs__spinner_ab_default_holo_dark = 0x7f020054;
	public static final int abs__spinner_ab_default_holo_light = 0x7f020055;
	public static final int abs__spinner_ab_disabled_holo_dark = 0x7f020056;
	public static final int abs__spinner_ab_disabled_holo_light = 0x7f020057;
	public static final int abs__spinner_ab_focused_holo_dark = 0x7f020058;
	public static final int abs__spinner_ab_focused_holo_light = 0x7f020059;
	public static final int abs__spinner_ab_holo_dark = 0x7f02005a;
	public static final int abs__spinner_ab_holo_light = 0x7f02005b;
	public static final int abs__spinner_ab_pressed_holo_dark = 0x7f02005c;
	public static final int abs__spinner_ab_pressed_holo_light = 0x7f02005d;
	public static final int abs__tab_indicator_ab_holo = 0x7f02005e;
	public static final int abs__tab_selected_focused_holo = 0x7f02005f;
	public static final int abs__tab_selected_holo = 0x7f020060;
	public static final int abs__tab_selected_pressed_holo = 0x7f020061;
	public static final int abs__tab_unselected_pressed_holo = 0x7f020062;
	public static final int abs__textfield_search_default_holo_dark = 0x7f020063;
	public static final int abs__textfield_search_default_holo_light = 0x7f020064;
	public static final int abs__textfield_search_right_default_holo_dark = 0x7f020065;
	public static final int abs__textfield_search_right_default_holo_light = 0x7f020066;
	public static final int abs__textfield_search_right_selected_holo_dark = 0x7f020067;
	public static final int abs__textfield_search_right_selected_holo_light = 0x7f020068;
	public static final int abs__textfield_search_selected_holo_dark = 0x7f020069;
	public static final int abs__textfield_search_selected_holo_light = 0x7f02006a;
	public static final int abs__textfield_searchview_holo_dark = 0x7f02006b;
	public static final int abs__textfield_searchview_holo_light = 0x7f02006c;
	public static final int abs__textfield_searchview_right_holo_dark = 0x7f02006d;
	public static final int abs__textfield_searchview_right_holo_light = 0x7f02006e;
	/**
	 * The run continues without a break after the last "abs__" name: 0x006e plus one gives 0x006f
	 * here. "abs" sorts before "actionbar" because b comes before c.
	 */
	public static final int actionbar_background_part = 0x7f02006f;
	public static final int actionbar_bg = 0x7f020070;
	public static final int actionbar_delate_normal = 0x7f020071;
	public static final int actionbar_delate_pressed = 0x7f020072;
	public static final int actionbar_delete_normal = 0x7f020073;
	public static final int actionbar_delete_pressed = 0x7f020074;
	public static final int actionbar_feed_list_icon = 0x7f020075;
	public static final int actionbar_friend_page_search_normal = 0x7f020076;
	public static final int actionbar_friend_page_search_press = 0x7f020077;
	public static final int actionbar_ic_back_normal = 0x7f020078;
	public static final int actionbar_ic_back_press = 0x7f020079;
	public static final int actionbar_ic_finish_disable = 0x7f02007a;
	public static final int actionbar_ic_finish_normal = 0x7f02007b;
	public static final int actionbar_ic_finish_pressed = 0x7f02007c;
	public static final int actionbar_logo = 0x7f02007d;
	public static final int actionbar_main_page_new_msg_hint_bg = 0x7f02007e;
	public static final int actionbar_more = 0x7f02007f;
	public static final int actionbar_more_normal = 0x7f020080;
	public static final int actionbar_more_pressed = 0x7f020081;
	public static final int actionbar_msg = 0x7f020082;
	public static final int actionbar_msg_normal = 0x7f020083;
	public static final int actionbar_msg_pressed = 0x7f020084;
	public static final int actionbar_new_msg_container_bg = 0x7f020085;
	public static final int actionbar_report = 0x7f020086;
	public static final int actionbar_report_normal = 0x7f020087;
	public static final int actionbar_report_pressed = 0x7f020088;
	/**
	 * Within this group "actionbar_search_close_normal" (0x8a) sorts ahead of
	 * "actionbar_searchview_close" (0x90). The underscore after "search" has a lower code than the
	 * "v" in "searchview".
	 */
	public static final int actionbar_search_box = 0x7f020089;
	public static final int actionbar_search_close_normal = 0x7f02008a;
	public static final int actionbar_search_close_pressed = 0x7f02008b;
	public static final int actionbar_search_friend = 0x7f02008c;
	public static final int actionbar_search_ic_selector = 0x7f02008d;
	public static final int actionbar_search_normal = 0x7f02008e;
	public static final int actionbar_search_pressed = 0x7f02008f;
	public static final int actionbar_searchview_close = 0x7f020090;
	public static final int actionbar_searchview_search = 0x7f020091;
	public static final int actionbar_searchview_search_normal = 0x7f020092;
	public static final int actionbar_searchview_search_pressed = 0x7f020093;
	public static final int actionbar_selectable_bg = 0x7f020094;
	public static final int actionbar_selectable_selected_bg = 0x7f020095;
	public static final int actionbar_shadow = 0x7f020096;
	public static final int android_profile_account_bg = 0x7f020097;
	public static final int android_workthrough_1 = 0x7f020098;
	public static final int android_workthrough_2 = 0x7f020099;
	public static final int android_workthrough_3 = 0x7f02009a;
	public static final int at_item_bg = 0x7f02009b;
	public static final int background = 0x7f02009c;
	public static final int background_bg = 0x7f02009d;
	public static final int bg_striped_img = 0x7f02009e;
	public static final int big_loading_anim_icon = 0x7f02009f;
	/**
	 * This value lies outside the sorted run. Its neighbours by name, big_loading_anim_icon at
	 * 0x9f and bottom_bar_cancel_btn at 0xa0, leave no room. black takes 0x256, right after white
	 * at 0x255 at the end of the class.
	 */
	public static final int black = 0x7f020256;

	/**
	 * The six bottom_bar constants are not written in value order. Sorted by name they run cancel
	 * 0xa0, feed 0xa1, finish 0xa2, new_feed 0xa3, next 0xa4, profile 0xa5, which is the
	 * sorted-run rule again. Their order in the source has no effect on the numbers.
	 */
	public static final int bottom_bar_next_btn = 0x7f0200a4;

	public static final int bottom_bar_finish_btn = 0x7f0200a2;

	public static final int bottom_bar_cancel_btn = 0x7f0200a0;

	public static final int bottom_bar_feed_btn = 0x7f0200a1;

	public static final int bottom_bar_profile_btn = 0x7f0200a5;

	public static final int bottom_bar_new_feed_btn = 0x7f0200a3;

	/**
	 * After the bottom_bar block, the sorted run continues one past 0xa5 at 0xa6.
	 */
	public static final int bubble_burst = 0x7f0200a6;

	public static final int camera_crop_autocrop = 0x7f0200a7;

	public static final int camera_crop_height = 0x7f0200a8;

	public static final int camera_crop_width = 0x7f0200a9;

	public static final int comment_keyboard = 0x7f0200aa;

	public static final int comment_keyboard_normal = 0x7f0200ab;

	public static final int comment_keyboard_pressed = 0x7f0200ac;

	/**
	 * Only comment_list_bg sits in the sorted run, at 0xad. The normal and pressed variants on the
	 * next two lines fall in the second run at 0x267 and 0x268, so the three ids are not adjacent.
	 */
	public static final int comment_list_bg = 0x7f0200ad;
	public static final int comment_list_normal_bg = 0x7f020267;
	public static final int comment_list_pressed_bg = 0x7f020268;

	/**
	 * The sorted run continues from 0xad to 0xae here. The second-run entries just above do not
	 * use any index in the main sequence.
	 */
	public static final int comment_mic_selector = 0x7f0200ae;

	public static final int comment_microphone_normal = 0x7f0200af;

	public static final int comment_microphone_pressed = 0x7f0200b0;

	public static final int comment_record_btn_bg_normal = 0x7f0200b1;

	public static final int comment_record_btn_bg_pressed = 0x7f0200b2;

	public static final int comment_record_btn_bg_selector = 0x7f0200b3;

	public static final int comment_record_start_btn = 0x7f0200b4;

	public static final int comment_record_stop_btn = 0x7f0200b5;

	public static final int comment_reply_bg = 0x7f0200b6;

	public static final int comment_reply_cancel_btn_normal = 0x7f0200b7;

	public static final int comment_reply_cancel_btn_pressed = 0x7f0200b8;

	public static final int comment_reply_cancel_selector = 0x7f0200b9;

	public static final int comment_reply_shade = 0x7f0200ba;
	/**
	 * The numbers inside these two names are part of the names only. The ids are 0xbb and 0xbc,
	 * one apart, like any two neighbouring names.
	 */
	public static final int default_header_100 = 0x7f0200bb;
	public static final int default_header_200 = 0x7f0200bc;
	public static final int detail_comment_header_cover = 0x7f0200bd;
	public static final int detail_comment_sound_bg = 0x7f0200be;
	/**
	 * detail_comment_upload_anim at 0xbf sorts before detail_listen_like_split_line at 0xc0
	 * because "comment" precedes "listen". The detail_page group then takes 0xc1 onward.
	 */
	public static final int detail_comment_upload_anim = 0x7f0200bf;

	public static final int detail_listen_like_split_line = 0x7f0200c0;

	public static final int detail_page_blank = 0x7f0200c1;

	public static final int detail_page_comment_play = 0x7f0200c2;

	public static final int detail_page_comment_reply = 0x7f0200c3;

	public static final int detail_page_comment_reply_btn = 0x7f0200c4;

	public static final int detail_page_comment_reply_bubble = 0x7f0200c5;

	public static final int detail_page_comment_reply_selected = 0x7f0200c6;

	public static final int detail_page_comment_sound_normal = 0x7f0200c7;

	public static final int detail_page_comment_sound_pressed = 0x7f0200c8;

	public static final int detail_page_comment_sound_selected = 0x7f0200c9;
	public static final int detail_page_comment_stop = 0x7f0200ca;
	/**
	 * The four numbered upload frames have consecutive ids, 0xcb through 0xce, because "_1" to
	 * "_4" sort in numeric order while they stay single digits. Ten or more frames would break
	 * that, as the login bubble names further down show.
	 */
	public static final int detail_page_comment_upload_1 = 0x7f0200cb;
	public static final int detail_page_comment_upload_2 = 0x7f0200cc;
	public static final int detail_page_comment_upload_3 = 0x7f0200cd;
	public static final int detail_page_comment_upload_4 = 0x7f0200ce;

	public static final int detail_page_share_disable = 0x7f0200cf;

	public static final int detail_page_share_normal = 0x7f0200d0;

	public static final int editprofile_head = 0x7f0200d1;

	public static final int feed_cover_bg = 0x7f0200d2;

	public static final int feed_item_below_shadow = 0x7f0200d3;
	public static final int feed_item_bubble_btn_bg = 0x7f0200d4;
	public static final int feed_item_comment_img = 0x7f0200d5;
	public static final int feed_item_content_above_shadow = 0x7f0200d6;
	public static final int feed_item_downloading_anim_icon = 0x7f0200d7;
	/**
	 * This name is out of sorted order. It holds 0x269, the highest id in the class and the last
	 * of the second run, while its sorted neighbours feed_item_downloading_anim_icon and
	 * feed_item_head_cover hold 0xd7 and 0xd8 back to back.
	 */
	public static final int feed_item_has_cover_drawable = 0x7f020269;
	public static final int feed_item_head_cover = 0x7f0200d8;
	public static final int feed_item_head_cover_pressed = 0x7f0200d9;
	public static final int feed_item_head_handle = 0x7f0200da;
	public static final int feed_item_head_handle_for_profile = 0x7f0200db;
	public static final int feed_item_head_handle_like = 0x7f0200dc;
	public static final int feed_item_like_img_large = 0x7f0200dd;
	public static final int feed_item_like_img_liked = 0x7f0200de;
	public static final int feed_item_like_img_no_liked = 0x7f0200df;
	public static final int feed_item_liking_anim_icon = 0x7f0200e0;
	public static final int feed_item_no_pic_cover = 0x7f0200e1;
	public static final int feed_item_play_btn = 0x7f0200e2;
	public static final int feed_item_play_stop_controller_bg = 0x7f0200e3;
	public static final int feed_item_play_stop_controller_bg_nor = 0x7f0200e4;
	public static final int feed_item_play_stop_controller_bg_pressed = 0x7f0200e5;
	public static final int feed_item_play_stop_controller_bg_selected = 0x7f0200e6;
	public static final int feed_item_stop_btn = 0x7f0200e7;
	public static final int feed_item_tail_handle = 0x7f0200e8;
	/**
	 * Like the comment upload frames, uploading_1 through uploading_4 run consecutively from 0xe9
	 * to 0xec. The anim icon that follows takes 0xed because "anim" sorts after the digits.
	 */
	public static final int feed_item_uploading_1 = 0x7f0200e9;
	public static final int feed_item_uploading_2 = 0x7f0200ea;
	public static final int feed_item_uploading_3 = 0x7f0200eb;
	public static final int feed_item_uploading_4 = 0x7f0200ec;
	public static final int feed_item_uploading_anim_icon = 0x7f0200ed;
	public static final int feed_item_user_header_bg = 0x7f0200ee;
	public static final int feed_list_empty_img = 0x7f0200ef;

	/**
	 * "feed_share_photo_bg" (0xf0) sorts before "feedlike_bg" (0xf1). The underscore after "feed"
	 * has a lower code than the letter l.
	 */
	public static final int feed_share_photo_bg = 0x7f0200f0;
	public static final int feedlike_bg = 0x7f0200f1;
	public static final int feedlike_icon_like = 0x7f0200f2;
	public static final int filter_effect_item_pressed_bg = 0x7f0200f3;

	public static final int filter_ic_base = 0x7f0200f4;

	public static final int friend_fb_invite_n = 0x7f0200f5;
	public static final int friend_fb_invite_p = 0x7f0200f6;

	public static final int friend_find_tip = 0x7f0200f7;
	public static final int friend_follow = 0x7f0200f8;
	public static final int friend_follow_bg = 0x7f0200f9;

	public static final int friend_invite = 0x7f0200fa;

	public static final int friend_invite_bg_selector = 0x7f0200fb;

	public static final int friend_invited = 0x7f0200fc;
	public static final int friend_item_bg_selector = 0x7f0200fd;

	public static final int friend_page_blank_ic = 0x7f0200fe;

	public static final int friend_page_shadow_bottom = 0x7f0200ff;
	public static final int friend_page_shadow_up_left_right = 0x7f020100;
	public static final int friend_profile_page_ic_arrow_right_normal = 0x7f020101;
	public static final int friend_profile_page_ic_arrow_right_pressed = 0x7f020102;

	public static final int friend_search_arrow_selector = 0x7f020103;

	public static final int friend_search_bg = 0x7f020104;

	public static final int friend_search_bg_box = 0x7f020105;

	public static final int friend_search_box = 0x7f020106;

	public static final int friend_search_cancel_btn_n = 0x7f020107;
	public static final int friend_search_cancel_btn_p = 0x7f020108;

	public static final int friend_search_delete_selector = 0x7f020109;

	public static final int friend_select_bg_selector = 0x7f02010a;

	public static final int friend_unfollow = 0x7f02010b;

	/**
	 * gray1 through gray8 form a contiguous block from 0x257 to 0x25e in the second run, directly
	 * after black at 0x256. The main run, meanwhile, jumps straight from friend_unfollow at 0x10b
	 * to guide_main_page_highlight at 0x10c.
	 */
	public static final int gray1 = 0x7f020257;
	public static final int gray2 = 0x7f020258;
	public static final int gray3 = 0x7f020259;
	public static final int gray4 = 0x7f02025a;
	public static final int gray5 = 0x7f02025b;
	public static final int gray6 = 0x7f02025c;
	public static final int gray7 = 0x7f02025d;
	public static final int gray8 = 0x7f02025e;

	/**
	 * The guide group takes the twelve ids 0x10c to 0x117 in name order. The main_page entries
	 * sort before the new_dub_page entries, which sort before voice_filter_page.
	 */
	public static final int guide_main_page_highlight = 0x7f02010c;
	public static final int guide_main_page_text_img_new_feed = 0x7f02010d;
	public static final int guide_main_page_text_record_a_dub = 0x7f02010e;
	public static final int guide_new_dub_page_highlight_photo_cover = 0x7f02010f;
	public static final int guide_new_dub_page_highlight_share = 0x7f020110;
	public static final int guide_new_dub_page_text_add_photo_cover = 0x7f020111;
	public static final int guide_new_dub_page_text_post = 0x7f020112;
	public static final int guide_new_dub_page_text_share = 0x7f020113;
	public static final int guide_voice_filter_page_highlight = 0x7f020114;
	public static final int guide_voice_filter_page_text_add_filter = 0x7f020115;
	public static final int guide_voice_filter_page_text_done = 0x7f020116;
	public static final int guide_voice_filter_page_text_next = 0x7f020117;
	public static final int head_cover_82 = 0x7f020118;
	public static final int home_link = 0x7f020119;

	public static final int ic_renren_selector = 0x7f02011a;

	public static final int ic_weibo_selector = 0x7f02011b;

	public static final int ic_weixin_selector = 0x7f02011c;

	/**
	 * icon at 0x11d comes before icon_female (0x11e) and icon_male (0x11f). A name that is a
	 * prefix of another sorts first.
	 */
	public static final int icon = 0x7f02011d;
	public static final int icon_female = 0x7f02011e;
	public static final int icon_male = 0x7f02011f;

	public static final int invite_page_default_image = 0x7f020120;

	public static final int invite_wixin_icon = 0x7f020121;

	public static final int like_flip_btn = 0x7f020122;
	public static final int like_flip_button_normal = 0x7f020123;
	public static final int like_flip_button_pressed = 0x7f020124;

	public static final int likers_listeners_bg = 0x7f020125;
	/**
	 * Like the comment list pair, these normal and pressed variants lie in the second run at 0x265
	 * and 0x266. likers_listeners_bg sits in the main run at 0x125.
	 */
	public static final int likers_listeners_normal_bg = 0x7f020265;
	public static final int likers_listeners_pressed_bg = 0x7f020266;

	public static final int listview_slider = 0x7f020126;
	public static final int listview_splitor = 0x7f020127;
	/**
	 * The eight big frames hold 0x128 to 0x12f and the eight small frames continue at 0x130 to
	 * 0x137. "big" sorts before "small", so each set is contiguous and the small set starts right
	 * where the big one ends.
	 */
	public static final int loading_animation_big_1 = 0x7f020128;
	public static final int loading_animation_big_2 = 0x7f020129;
	public static final int loading_animation_big_3 = 0x7f02012a;
	public static final int loading_animation_big_4 = 0x7f02012b;
	public static final int loading_animation_big_5 = 0x7f02012c;
	public static final int loading_animation_big_6 = 0x7f02012d;
	public static final int loading_animation_big_7 = 0x7f02012e;
	public static final int loading_animation_big_8 = 0x7f02012f;
	public static final int loading_animation_small_1 = 0x7f020130;
	public static final int loading_animation_small_2 = 0x7f020131;
	public static final int loading_animation_small_3 = 0x7f020132;
	public static final int loading_animation_small_4 = 0x7f020133;
	public static final int loading_animation_small_5 = 0x7f020134;
	public static final int loading_animation_small_6 = 0x7f020135;
	public static final int loading_animation_small_7 = 0x7f020136;
	public static final int loading_animation_small_8 = 0x7f020137;
	public static final int login_bg = 0x7f020138;
	public static final int login_btn_normal = 0x7f020139;
	public static final int login_btn_press = 0x7f02013a;
	public static final int login_btn_rr_normal = 0x7f02013b;
	public static final int login_btn_rr_pressed = 0x7f02013c;

	public static final int login_btn_rr_selector = 0x7f02013d;

	public static final int login_btn_try_selector = 0x7f02013e;
	public static final int login_btn_wb_normal = 0x7f02013f;
	public static final int login_btn_wb_pressed = 0x7f020140;
	public static final int login_btn_wb_selector = 0x7f020141;
	public static final int login_button_bg = 0x7f020142;
	public static final int login_learn_normal = 0x7f020143;
	public static final int login_learn_pressed = 0x7f020144;
	public static final int login_line = 0x7f020145;
	public static final int login_logo = 0x7f020146;
	public static final int login_page_btn_renren = 0x7f020147;
	public static final int login_page_btn_try = 0x7f020148;
	public static final int login_page_btn_weibo = 0x7f020149;
	/**
	 * These four ids, 0x14a to 0x14d, follow character order rather than numeric order. "10" and
	 * "11" sort before "3" because '1' is below '3', and "3" sorts before "9". A caller that needs
	 * the frames in numeric order has to list the names itself.
	 */
	public static final int login_page_bubble_anime_10 = 0x7f02014a;
	public static final int login_page_bubble_anime_11 = 0x7f02014b;
	public static final int login_page_bubble_anime_3 = 0x7f02014c;
	public static final int login_page_bubble_anime_9 = 0x7f02014d;
	public static final int login_page_bubble_bg = 0x7f02014e;
	public static final int login_page_captcha_bg = 0x7f02014f;
	public static final int login_slogan = 0x7f020150;
	/**
	 * The main-page names take the sorted ids 0x151 to 0x15b. Blank lines in the source do not
	 * affect numbering, as 0x153 to 0x154 across the gap shows.
	 */
	public static final int main_bottom_bar = 0x7f020151;
	public static final int main_detail_page_bottom_bar_above_shadow = 0x7f020152;
	public static final int main_page_bottom_bar = 0x7f020153;

	public static final int main_page_bottom_bar_feed_btn_nor = 0x7f020154;
	public static final int main_page_bottom_bar_feed_btn_selected = 0x7f020155;

	public static final int main_page_bottom_bar_new_feed_btn_nor = 0x7f020156;
	public static final int main_page_bottom_bar_new_feed_btn_pressed = 0x7f020157;

	public static final int main_page_bottom_bar_profile_btn_nor = 0x7f020158;
	public static final int main_page_bottom_bar_profile_btn_selected = 0x7f020159;

	public static final int main_page_using_hint_find_friend_bg = 0x7f02015a;

	public static final int main_page_using_hint_find_friend_icon = 0x7f02015b;
	/**
	 * The two "mm_" names at 0x15c and 0x15d fall between "main_page" and "notify" because m-m
	 * sorts after m-a.
	 */
	public static final int mm_chat_listitem = 0x7f02015c;
	public static final int mm_trans = 0x7f02015d;

	public static final int notify_at_normal = 0x7f02015e;
	public static final int notify_at_pressed = 0x7f02015f;
	public static final int notify_at_selector = 0x7f020160;

	public static final int notify_attention_and_join_normal = 0x7f020161;
	public static final int notify_attention_and_join_pressed = 0x7f020162;
	public static final int notify_icon = 0x7f020163;
	public static final int notify_like_normal = 0x7f020164;
	public static final int notify_like_pressed = 0x7f020165;
	public static final int notify_like_selector = 0x7f020166;
	public static final int notify_list_selector = 0x7f020167;
	public static final int notify_msg_attention_and_join_selector = 0x7f020168;
	public static final int notify_msg_icon_selector = 0x7f020169;
	/**
	 * This is the first of two notify names taken out of the sorted run. Here it holds 0x25f,
	 * while its neighbours notify_msg_icon_selector and notify_page_empty are 0x169 and 0x16a with
	 * nothing between them.
	 */
	public static final int notify_normal_bg_drawable = 0x7f02025f;
	public static final int notify_page_empty = 0x7f02016a;
	public static final int notify_page_item_split_line = 0x7f02016b;
	public static final int notify_page_msg_normal = 0x7f02016c;
	public static final int notify_page_msg_pressed = 0x7f02016d;
	public static final int notify_page_sound_normal = 0x7f02016e;
	public static final int notify_page_sound_pressed = 0x7f02016f;
	/**
	 * The second out-of-run notify name takes 0x260, right after notify_normal_bg_drawable at
	 * 0x25f. The sorted notify_page_sound_pressed at 0x16f and notify_reply_normal at 0x170 stay
	 * adjacent.
	 */
	public static final int notify_press_bg_drawable = 0x7f020260;
	public static final int notify_reply_normal = 0x7f020170;
	public static final int notify_reply_pressed = 0x7f020171;
	public static final int notify_reply_selector = 0x7f020172;
	public static final int notify_sound_icon_selector = 0x7f020173;
	public static final int notify_system_normal = 0x7f020174;
	public static final int notify_system_pressed = 0x7f020175;
	public static final int notify_system_selector = 0x7f020176;

	/**
	 * The popup_menu group runs in name order from 0x177, with two exceptions. The item normal and
	 * pressed backgrounds are pulled into the second run.
	 */
	public static final int popup_menu_camara_normal = 0x7f020177;
	public static final int popup_menu_camara_pressed = 0x7f020178;
	public static final int popup_menu_camera_icon = 0x7f020179;
	public static final int popup_menu_cancel_icon = 0x7f02017a;
	public static final int popup_menu_cancel_normal = 0x7f02017b;
	public static final int popup_menu_cancel_pressed = 0x7f02017c;
	public static final int popup_menu_delete_icon = 0x7f02017d;

	public static final int popup_menu_dropdown_bg = 0x7f02017e;
	public static final int popup_menu_dropdown_item_bg = 0x7f02017f;

	public static final int popup_menu_dropdown_light_line = 0x7f020180;

	public static final int popup_menu_female_icon = 0x7f020181;
	public static final int popup_menu_female_normal = 0x7f020182;
	public static final int popup_menu_female_pressed = 0x7f020183;
	public static final int popup_menu_item_bg = 0x7f020184;
	/**
	 * This id and the next, 0x263 and 0x264, come from the second run. The sorted neighbours
	 * popup_menu_item_bg at 0x184 and popup_menu_male_icon at 0x185 remain consecutive.
	 */
	public static final int popup_menu_item_normal_bg = 0x7f020263;
	public static final int popup_menu_item_pressed_bg = 0x7f020264;
	public static final int popup_menu_male_icon = 0x7f020185;
	public static final int popup_menu_male_normal = 0x7f020186;
	public static final int popup_menu_male_pressed = 0x7f020187;
	public static final int popup_menu_photo_icon = 0x7f020188;
	public static final int popup_menu_photo_normal = 0x7f020189;
	public static final int popup_menu_photo_pressed = 0x7f02018a;
	public static final int popup_menu_refresh_icon = 0x7f02018b;
	public static final int popup_menu_refresh_normal_icon = 0x7f02018c;
	public static final int popup_menu_refresh_pressed_icon = 0x7f02018d;
	/**
	 * Within the share entries, a bare name precedes its "_normal" and "_pressed" forms. That is
	 * why popup_menu_share_pengyou (0x18e) precedes popup_menu_share_pengyou_normal (0x18f).
	 */
	public static final int popup_menu_share_pengyou = 0x7f02018e;

	public static final int popup_menu_share_pengyou_normal = 0x7f02018f;

	public static final int popup_menu_share_pengyou_pressed = 0x7f020190;

	public static final int popup_menu_share_renren_normal = 0x7f020191;

	public static final int popup_menu_share_renren_pressed = 0x7f020192;
	public static final int popup_menu_share_rr = 0x7f020193;

	public static final int popup_menu_share_weibo = 0x7f020194;

	public static final int popup_menu_share_weibo_normal = 0x7f020195;

	public static final int popup_menu_share_weibo_pressed = 0x7f020196;

	public static final int popup_menu_share_weixin_normal = 0x7f020197;

	public static final int popup_menu_share_weixin_pressed = 0x7f020198;
	public static final int popup_menu_share_wexin = 0x7f020199;
	/**
	 * The profile group occupies 0x19a to 0x1a6 in name order. Then publisher starts at 0x1a7,
	 * because "profile" sorts before "publisher".
	 */
	public static final int profile_button_bg = 0x7f02019a;
	public static final int profile_comment = 0x7f02019b;
	public static final int profile_follow = 0x7f02019c;
	public static final int profile_head_bg = 0x7f02019d;
	public static final int profile_light = 0x7f02019e;

	public static final int profile_list_background = 0x7f02019f;

	public static final int profile_list_mid = 0x7f0201a0;
	public static final int profile_page_bg = 0x7f0201a1;

	public static final int profile_setting_arrow_icon = 0x7f0201a2;

	public static final int profile_setting_selected = 0x7f0201a3;

	public static final int profile_setting_unselected = 0x7f0201a4;
	public static final int profile_settings = 0x7f0201a5;
	public static final int profile_unfollow = 0x7f0201a6;
	public static final int publisher_add_start = 0x7f0201a7;
	public static final int publisher_add_stop = 0x7f0201a8;
	public static final int publisher_addphoto_green = 0x7f0201a9;
	public static final int publisher_addphoto_normal_green = 0x7f0201aa;
	public static final int publisher_addphoto_normal_transparent = 0x7f0201ab;
	public static final int publisher_addphoto_pressed_green = 0x7f0201ac;
	public static final int publisher_addphoto_pressed_transparent = 0x7f0201ad;
	public static final int publisher_addphoto_transparent = 0x7f0201ae;
	/**
	 * The five numbered play frames run from 0x1af to 0x1b3 in both name and numeric order, since
	 * each suffix is a single digit.
	 */
	public static final int publisher_animation_play_1 = 0x7f0201af;
	public static final int publisher_animation_play_2 = 0x7f0201b0;
	public static final int publisher_animation_play_3 = 0x7f0201b1;
	public static final int publisher_animation_play_4 = 0x7f0201b2;
	public static final int publisher_animation_play_5 = 0x7f0201b3;

	public static final int publisher_at_btn_normal = 0x7f0201b4;

	public static final int publisher_at_btn_pressed = 0x7f0201b5;

	public static final int publisher_at_button = 0x7f0201b6;

	/**
	 * publisher_at_item_bg and its selected variant hold 0x261 and 0x262 in the second run.
	 * Meanwhile publisher_at_button at 0x1b6 is followed directly by
	 * publisher_at_item_splitter_line at 0x1b7.
	 */
	public static final int publisher_at_item_bg = 0x7f020261;
	public static final int publisher_at_item_bg_selected = 0x7f020262;
	public static final int publisher_at_item_splitter_line = 0x7f0201b7;
	public static final int publisher_at_list_et_shadow = 0x7f0201b8;
	public static final int publisher_at_list_item_sort = 0x7f0201b9;
	public static final int publisher_at_list_title_shadow = 0x7f0201ba;
	public static final int publisher_crop_rect = 0x7f0201bb;
	public static final int publisher_desc_bg = 0x7f0201bc;

	public static final int publisher_info_renren_normal = 0x7f0201bd;

	public static final int publisher_info_renren_selected = 0x7f0201be;

	public static final int publisher_info_weibo_normal = 0x7f0201bf;

	public static final int publisher_info_weibo_selected = 0x7f0201c0;

	public static final int publisher_new_dub_page_watermark = 0x7f0201c1;

	public static final int publisher_newdub_renren_normal = 0x7f0201c2;

	public static final int publisher_newdub_renren_pressed = 0x7f0201c3;

	public static final int publisher_newdub_renren_select = 0x7f0201c4;

	public static final int publisher_newdub_weibo_normal = 0x7f0201c5;

	public static final int publisher_newdub_weibo_pressed = 0x7f0201c6;

	public static final int publisher_newdub_weibo_select = 0x7f0201c7;
	/**
	 * publisher_pattern (0x1c8) precedes publisher_pattern_bg (0x1c9) by the prefix rule, and both
	 * come after the newdub names because "pa" sorts after "ne".
	 */
	public static final int publisher_pattern = 0x7f0201c8;
	public static final int publisher_pattern_bg = 0x7f0201c9;

	public static final int publisher_privacy_off = 0x7f0201ca;

	public static final int publisher_privacy_on = 0x7f0201cb;

	public static final int publisher_shadow_above_bottom_bar = 0x7f0201cc;
	public static final int publisher_start = 0x7f0201cd;
	public static final int publisher_start_normal = 0x7f0201ce;
	public static final int publisher_start_pressed = 0x7f0201cf;
	public static final int publisher_stop = 0x7f0201d0;
	public static final int publisher_stop_normal = 0x7f0201d1;
	public static final int publisher_stop_pressed = 0x7f0201d2;
	public static final int publisher_tab_bg = 0x7f0201d3;

	/**
	 * The publisher_tab pairs are each normal then pressed, one apart. They run from cancel at
	 * 0x1d4 to stop_pressed at 0x1df, the last publisher id before refresh_arrow at 0x1e0.
	 */
	public static final int publisher_tab_cancel_normal = 0x7f0201d4;

	public static final int publisher_tab_cancel_pressed = 0x7f0201d5;

	public static final int publisher_tab_finish_normal = 0x7f0201d6;
	public static final int publisher_tab_finish_pressed = 0x7f0201d7;

	public static final int publisher_tab_mic_normal = 0x7f0201d8;
	public static final int publisher_tab_mic_pressed = 0x7f0201d9;

	public static final int publisher_tab_next_normal = 0x7f0201da;
	public static final int publisher_tab_next_pressed = 0x7f0201db;

	public static final int publisher_tab_start_normal = 0x7f0201dc;
	public static final int publisher_tab_start_pressed = 0x7f0201dd;

	public static final int publisher_tab_stop_normal = 0x7f0201de;
	public static final int publisher_tab_stop_pressed = 0x7f0201df;

	public static final int refresh_arrow = 0x7f0201e0;

	public static final int refresh_bg = 0x7f0201e1;

	public static final int refresh_feed_bg = 0x7f0201e2;
	public static final int refresh_load_more_logo = 0x7f0201e3;
	public static final int refresh_logo = 0x7f0201e4;
	/**
	 * The search names take 0x1e5 to 0x1ee. set_nickname_aviliable, with the name as written, then
	 * sorts next at 0x1ef.
	 */
	public static final int search_cancel_selector = 0x7f0201e5;
	public static final int search_delete_normal = 0x7f0201e6;
	public static final int search_delete_pressed = 0x7f0201e7;
	public static final int search_ic_gray = 0x7f0201e8;

	public static final int search_renren_normal = 0x7f0201e9;

	public static final int search_renren_pressed = 0x7f0201ea;

	public static final int search_weibo_normal = 0x7f0201eb;

	public static final int search_weibo_pressed = 0x7f0201ec;

	public static final int search_weixin_normal = 0x7f0201ed;

	public static final int search_weixin_pressed = 0x7f0201ee;

	public static final int set_nickname_aviliable = 0x7f0201ef;

	public static final int set_nickname_clear = 0x7f0201f0;

	public static final int set_nickname_disable = 0x7f0201f1;

	public static final int set_nickname_edittext_bg = 0x7f0201f2;

	public static final int set_nickname_edittext_bg_shadow_bottom = 0x7f0201f3;

	/**
	 * The setting group is the longest block here, running from 0x1f4 to 0x213 in name order. The
	 * slipbutton handle and background names stay one apart like every other neighbour pair.
	 */
	public static final int setting_about_page_bottom_text = 0x7f0201f4;
	public static final int setting_about_page_ic_update = 0x7f0201f5;

	public static final int setting_about_page_logo = 0x7f0201f6;
	public static final int setting_btn_connected_selector = 0x7f0201f7;
	public static final int setting_btn_disconnected_selector = 0x7f0201f8;

	public static final int setting_cell_arrow_bottom_normal = 0x7f0201f9;

	public static final int setting_cell_arrow_bottom_press = 0x7f0201fa;

	public static final int setting_cell_arrow_top_normal = 0x7f0201fb;

	public static final int setting_cell_arrow_top_press = 0x7f0201fc;

	public static final int setting_cell_bottom_normal = 0x7f0201fd;

	public static final int setting_cell_bottom_press = 0x7f0201fe;

	public static final int setting_cell_shadow_bottom = 0x7f0201ff;

	public static final int setting_cell_shadow_top = 0x7f020200;

	public static final int setting_cell_top_normal = 0x7f020201;

	public static final int setting_cell_top_press = 0x7f020202;
	public static final int setting_connect_page_btn_connect_normal = 0x7f020203;
	public static final int setting_connect_page_btn_connect_press = 0x7f020204;
	public static final int setting_connect_page_btn_connected_normal = 0x7f020205;

	public static final int setting_down_arrow_selector = 0x7f020206;

	public static final int setting_down_selector = 0x7f020207;

	public static final int setting_ic_selected = 0x7f020208;
	public static final int setting_logout = 0x7f020209;
	public static final int setting_main_page_ic_logout_normal = 0x7f02020a;
	public static final int setting_main_page_ic_logout_press = 0x7f02020b;
	public static final int setting_notification_types_page_ic_select_normal = 0x7f02020c;
	public static final int setting_notification_types_page_ic_select_press = 0x7f02020d;
	public static final int setting_slipbutton_bg_off = 0x7f02020e;
	public static final int setting_slipbutton_bg_on = 0x7f02020f;
	public static final int setting_slipbutton_handle_left = 0x7f020210;
	public static final int setting_slipbutton_handle_right = 0x7f020211;

	public static final int setting_up_arrow_selector = 0x7f020212;

	public static final int setting_up_selector = 0x7f020213;
	/**
	 * The three shadow names take 0x214 to 0x216. Then single entries and small groups carry the
	 * sorted run through sound, splash, suggest, test and tips up to 0x226.
	 */
	public static final int shadow_left = 0x7f020214;
	public static final int shadow_right = 0x7f020215;
	public static final int shadow_top = 0x7f020216;
	public static final int sound_play_progress = 0x7f020217;
	public static final int splash_bg = 0x7f020218;
	public static final int splash_page_bg_item = 0x7f020219;
	public static final int splash_page_logo = 0x7f02021a;
	public static final int suggest_list_seleced = 0x7f02021b;
	public static final int suggest_list_unseleced = 0x7f02021c;
	public static final int suggest_refresh_btn = 0x7f02021d;
	public static final int suggestion_btn_selector = 0x7f02021e;
	public static final int suggestion_page_btn_normal = 0x7f02021f;
	public static final int suggestion_page_btn_press = 0x7f020220;
	public static final int test_cover = 0x7f020221;
	public static final int test_header1 = 0x7f020222;
	public static final int test_heart = 0x7f020223;
	public static final int tips_bg = 0x7f020224;
	public static final int tips_done = 0x7f020225;
	public static final int tips_progress = 0x7f020226;

	/**
	 * top_bar_refresh_btn at 0x227 sorts before topbar_btn_back at 0x22a. The underscore in "top_"
	 * ranks below the letter b in "topb".
	 */
	public static final int top_bar_refresh_btn = 0x7f020227;
	public static final int top_bar_refresh_btn_nor = 0x7f020228;
	public static final int top_bar_refresh_btn_pressed = 0x7f020229;

	public static final int topbar_btn_back = 0x7f02022a;

	public static final int topbar_btn_delete = 0x7f02022b;

	public static final int topbar_btn_finish = 0x7f02022c;
	/**
	 * The try_ names fill 0x22d to 0x237. The "try_it" names precede "try_page" because i sorts
	 * before p.
	 */
	public static final int try_it_login_cancel_selector = 0x7f02022d;
	public static final int try_it_login_rr_selector = 0x7f02022e;
	public static final int try_it_login_wb_selector = 0x7f02022f;
	public static final int try_page_login_bg = 0x7f020230;
	public static final int try_page_login_cancel_normal = 0x7f020231;
	public static final int try_page_login_cancel_press = 0x7f020232;
	public static final int try_page_login_dialog_shadow = 0x7f020233;
	public static final int try_page_login_renren_normal = 0x7f020234;
	public static final int try_page_login_renren_press = 0x7f020235;
	public static final int try_page_login_weibo_normal = 0x7f020236;
	public static final int try_page_login_weibo_press = 0x7f020237;

	public static final int using_hint_arrow_down = 0x7f020238;

	public static final int using_hint_arrow_up = 0x7f020239;
	public static final int using_hint_bg = 0x7f02023a;
	/**
	 * The widget group runs from 0x23b to its final name widget_topbar_bg at 0x254. That is index
	 * 596 and the end of the sorted run, since 2·256 + 5·16 + 4 = 596.
	 */
	public static final int widget_back_selector = 0x7f02023b;
	public static final int widget_bg = 0x7f02023c;
	public static final int widget_bottom_tab_bg = 0x7f02023d;
	public static final int widget_btn_finish_disable = 0x7f02023e;
	public static final int widget_btn_finish_normal = 0x7f02023f;
	public static final int widget_btn_finish_press = 0x7f020240;
	public static final int widget_btn_play_normal = 0x7f020241;
	public static final int widget_btn_play_press = 0x7f020242;

	public static final int widget_btn_reset = 0x7f020243;

	public static final int widget_btn_reset_press = 0x7f020244;

	public static final int widget_cancel_btn_normal = 0x7f020245;

	public static final int widget_cancel_btn_press = 0x7f020246;
	public static final int widget_cancel_selector = 0x7f020247;
	public static final int widget_desktop_logo = 0x7f020248;
	public static final int widget_desktop_logo_press = 0x7f020249;

	public static final int widget_discription_bg = 0x7f02024a;
	public static final int widget_finish_selector = 0x7f02024b;

	public static final int widget_ic_play = 0x7f02024c;

	public static final int widget_ic_stop = 0x7f02024d;

	public static final int widget_logo = 0x7f02024e;

	public static final int widget_play_btn_bg = 0x7f02024f;
	public static final int widget_reset_selector = 0x7f020250;

	public static final int widget_shadow = 0x7f020251;

	public static final int widget_topbar_back_normal = 0x7f020252;
	public static final int widget_topbar_back_press = 0x7f020253;

	/**
	 * widget_topbar_bg holds the highest value in the sorted run. The next id, 0x255, belongs to
	 * white, the first entry of the second run.
	 */
	public static final int widget_topbar_bg = 0x7f020254;
	/**
	 * white opens the second run at 0x255, followed in value by black at 0x256, the eight grays,
	 * the notify, publisher_at, popup_menu, likers_listeners and comment_list pairs, and finally
	 * feed_item_has_cover_drawable at 0x269.
	 */
	public static final int white = 0x7f020255;

}
