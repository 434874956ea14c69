/*
 * Maps drawable resource names to int identifiers that are read at runtime and passed to
 * drawable-loading calls. Nothing is computed here, and the class holds no state beyond these
 * static fields. Every value carries the 0x7f08 prefix, which keeps it distinct from the
 * identifiers in the animation, animator and boolean classes of this package. Within the class, a
 * field's value rises strictly with its name in sort order, so each value maps back to a single
 * name. The values come in contiguous runs separated by jumps, so only the field itself gives a
 * drawable's identifier.
 */
package com.scwang.smart.refresh.header.classics;

/**
 * Final, and instances are never needed. The fields are static and non-final, so they are not
 * constants and cannot appear as switch case labels, and comparisons must be written against the
 * field values.
 */
public final class R$drawable {
	/**
	 * The 79 fields from here through abc_vector_test take consecutive values from 0x7f08005f to
	 * 0x7f0800ad, one step per field in name order. Only inside this run does a neighbour sit
	 * exactly one above or below.
	 */
	public static int abc_ab_share_pack_mtrl_alpha = 0x7f08005f;
	public static int abc_action_bar_item_background_material = 0x7f080060;
	public static int abc_btn_borderless_material = 0x7f080061;
	public static int abc_btn_check_material = 0x7f080062;
	public static int abc_btn_check_material_anim = 0x7f080063;
	public static int abc_btn_check_to_on_mtrl_000 = 0x7f080064;
	public static int abc_btn_check_to_on_mtrl_015 = 0x7f080065;
	public static int abc_btn_colored_material = 0x7f080066;
	public static int abc_btn_default_mtrl_shape = 0x7f080067;
	public static int abc_btn_radio_material = 0x7f080068;
	public static int abc_btn_radio_material_anim = 0x7f080069;
	public static int abc_btn_radio_to_on_mtrl_000 = 0x7f08006a;
	public static int abc_btn_radio_to_on_mtrl_015 = 0x7f08006b;
	public static int abc_btn_switch_to_on_mtrl_00001 = 0x7f08006c;
	public static int abc_btn_switch_to_on_mtrl_00012 = 0x7f08006d;
	public static int abc_cab_background_internal_bg = 0x7f08006e;
	public static int abc_cab_background_top_material = 0x7f08006f;
	public static int abc_cab_background_top_mtrl_alpha = 0x7f080070;
	public static int abc_control_background_material = 0x7f080071;
	public static int abc_dialog_material_background = 0x7f080072;
	public static int abc_edit_text_material = 0x7f080073;
	public static int abc_ic_ab_back_material = 0x7f080074;
	public static int abc_ic_arrow_drop_right_black_24dp = 0x7f080075;
	public static int abc_ic_clear_material = 0x7f080076;
	public static int abc_ic_commit_search_api_mtrl_alpha = 0x7f080077;
	public static int abc_ic_go_search_api_material = 0x7f080078;
	public static int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080079;
	public static int abc_ic_menu_cut_mtrl_alpha = 0x7f08007a;
	public static int abc_ic_menu_overflow_material = 0x7f08007b;
	public static int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08007c;
	public static int abc_ic_menu_selectall_mtrl_alpha = 0x7f08007d;
	public static int abc_ic_menu_share_mtrl_alpha = 0x7f08007e;
	public static int abc_ic_search_api_material = 0x7f08007f;
	public static int abc_ic_voice_search_api_material = 0x7f080080;
	public static int abc_item_background_holo_dark = 0x7f080081;
	public static int abc_item_background_holo_light = 0x7f080082;
	public static int abc_list_divider_material = 0x7f080083;
	public static int abc_list_divider_mtrl_alpha = 0x7f080084;
	public static int abc_list_focused_holo = 0x7f080085;
	public static int abc_list_longpressed_holo = 0x7f080086;
	public static int abc_list_pressed_holo_dark = 0x7f080087;
	public static int abc_list_pressed_holo_light = 0x7f080088;
	public static int abc_list_selector_background_transition_holo_dark = 0x7f080089;
	public static int abc_list_selector_background_transition_holo_light = 0x7f08008a;
	public static int abc_list_selector_disabled_holo_dark = 0x7f08008b;
	public static int abc_list_selector_disabled_holo_light = 0x7f08008c;
	public static int abc_list_selector_holo_dark = 0x7f08008d;
	public static int abc_list_selector_holo_light = 0x7f08008e;
	public static int abc_menu_hardkey_panel_mtrl_mult = 0x7f08008f;
	public static int abc_popup_background_mtrl_mult = 0x7f080090;
	public static int abc_ratingbar_indicator_material = 0x7f080091;
	public static int abc_ratingbar_material = 0x7f080092;
	public static int abc_ratingbar_small_material = 0x7f080093;
	public static int abc_scrubber_control_off_mtrl_alpha = 0x7f080094;
	public static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080095;
	public static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080096;
	public static int abc_scrubber_primary_mtrl_alpha = 0x7f080097;
	public static int abc_scrubber_track_mtrl_alpha = 0x7f080098;
	public static int abc_seekbar_thumb_material = 0x7f080099;
	public static int abc_seekbar_tick_mark_material = 0x7f08009a;
	public static int abc_seekbar_track_material = 0x7f08009b;
	public static int abc_spinner_mtrl_am_alpha = 0x7f08009c;
	public static int abc_spinner_textfield_background_material = 0x7f08009d;
	public static int abc_star_black_48dp = 0x7f08009e;
	public static int abc_star_half_black_48dp = 0x7f08009f;
	public static int abc_switch_thumb_material = 0x7f0800a0;
	public static int abc_switch_track_mtrl_alpha = 0x7f0800a1;
	public static int abc_tab_indicator_material = 0x7f0800a2;
	public static int abc_tab_indicator_mtrl_alpha = 0x7f0800a3;
	public static int abc_text_cursor_material = 0x7f0800a4;
	public static int abc_text_select_handle_left_mtrl = 0x7f0800a5;
	public static int abc_text_select_handle_middle_mtrl = 0x7f0800a6;
	public static int abc_text_select_handle_right_mtrl = 0x7f0800a7;
	public static int abc_textfield_activated_mtrl_alpha = 0x7f0800a8;
	public static int abc_textfield_default_mtrl_alpha = 0x7f0800a9;
	public static int abc_textfield_search_activated_mtrl_alpha = 0x7f0800aa;
	public static int abc_textfield_search_default_mtrl_alpha = 0x7f0800ab;
	public static int abc_textfield_search_material = 0x7f0800ac;
	public static int abc_vector_test = 0x7f0800ad;
	/**
	 * After abc_vector_test at 0x7f0800ad, the sequence jumps to 0x7f0800f6. A field's position in
	 * this list therefore says nothing about its offset from the first value.
	 */
	public static int avd_hide_password = 0x7f0800f6;
	public static int avd_show_password = 0x7f0800f7;
	/**
	 * There is another jump here, from 0x7f0800f7 to 0x7f08015d. The run then breaks once more, at
	 * 0x7f080161, between btn_checkbox_unchecked_to_checked_mtrl_animation and btn_radio_off_mtrl,
	 * so this group of eight does not form a single run.
	 */
	public static int btn_checkbox_checked_mtrl = 0x7f08015d;
	public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08015e;
	public static int btn_checkbox_unchecked_mtrl = 0x7f08015f;
	public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080160;
	public static int btn_radio_off_mtrl = 0x7f080162;
	public static int btn_radio_off_to_on_mtrl_animation = 0x7f080163;
	public static int btn_radio_on_mtrl = 0x7f080164;
	public static int btn_radio_on_to_off_mtrl_animation = 0x7f080165;
	/**
	 * These five fields form their own consecutive run, from 0x7f080170 to 0x7f080174.
	 */
	public static int design_fab_background = 0x7f080170;
	public static int design_ic_visibility = 0x7f080171;
	public static int design_ic_visibility_off = 0x7f080172;
	public static int design_password_eye = 0x7f080173;
	public static int design_snackbar_background = 0x7f080174;
	/**
	 * The ic_ fields are scattered: 0x7f0801db, then 0x7f0801e5 and 0x7f0801e6, then 0x7f0801ef,
	 * then the run from 0x7f0801f3 to 0x7f0801f9, and finally 0x7f08020d. Neighbouring names here
	 * can sit many values apart.
	 */
	public static int ic_arrow_back_black_24 = 0x7f0801db;
	public static int ic_clear_black_24 = 0x7f0801e5;
	public static int ic_clock_black_24dp = 0x7f0801e6;
	public static int ic_keyboard_black_24dp = 0x7f0801ef;
	public static int ic_m3_chip_check = 0x7f0801f3;
	public static int ic_m3_chip_checked_circle = 0x7f0801f4;
	public static int ic_m3_chip_close = 0x7f0801f5;
	public static int ic_mtrl_checked_circle = 0x7f0801f6;
	public static int ic_mtrl_chip_checked_black = 0x7f0801f7;
	public static int ic_mtrl_chip_checked_circle = 0x7f0801f8;
	public static int ic_mtrl_chip_close_circle = 0x7f0801f9;
	public static int ic_search_black_24 = 0x7f08020d;
	/**
	 * From here through notify_panel_notification_icon_bg, 71 fields take consecutive values from
	 * 0x7f080313 to 0x7f080359. This is the longest unbroken run in the class.
	 */
	public static int m3_appbar_background = 0x7f080313;
	public static int m3_avd_hide_password = 0x7f080314;
	public static int m3_avd_show_password = 0x7f080315;
	public static int m3_password_eye = 0x7f080316;
	public static int m3_popupmenu_background_overlay = 0x7f080317;
	public static int m3_radiobutton_ripple = 0x7f080318;
	public static int m3_selection_control_ripple = 0x7f080319;
	public static int m3_tabs_background = 0x7f08031a;
	public static int m3_tabs_line_indicator = 0x7f08031b;
	public static int m3_tabs_rounded_line_indicator = 0x7f08031c;
	public static int m3_tabs_transparent_background = 0x7f08031d;
	public static int material_cursor_drawable = 0x7f08031e;
	public static int material_ic_calendar_black_24dp = 0x7f08031f;
	public static int material_ic_clear_black_24dp = 0x7f080320;
	public static int material_ic_edit_black_24dp = 0x7f080321;
	public static int material_ic_keyboard_arrow_left_black_24dp = 0x7f080322;
	public static int material_ic_keyboard_arrow_next_black_24dp = 0x7f080323;
	public static int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080324;
	public static int material_ic_keyboard_arrow_right_black_24dp = 0x7f080325;
	public static int material_ic_menu_arrow_down_black_24dp = 0x7f080326;
	public static int material_ic_menu_arrow_up_black_24dp = 0x7f080327;
	public static int mtrl_bottomsheet_drag_handle = 0x7f080328;
	/**
	 * Names that share a stem, such as the checkbox and switch-thumb variants below, still get
	 * their own distinct values. Their order follows the full name, so
	 * mtrl_checkbox_button_checked_unchecked comes before mtrl_checkbox_button_icon.
	 */
	public static int mtrl_checkbox_button = 0x7f080329;
	public static int mtrl_checkbox_button_checked_unchecked = 0x7f08032a;
	public static int mtrl_checkbox_button_icon = 0x7f08032b;
	public static int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f08032c;
	public static int mtrl_checkbox_button_icon_checked_unchecked = 0x7f08032d;
	public static int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f08032e;
	public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f08032f;
	public static int mtrl_checkbox_button_icon_unchecked_checked = 0x7f080330;
	public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f080331;
	public static int mtrl_checkbox_button_unchecked_checked = 0x7f080332;
	public static int mtrl_dialog_background = 0x7f080333;
	public static int mtrl_dropdown_arrow = 0x7f080334;
	public static int mtrl_ic_arrow_drop_down = 0x7f080335;
	public static int mtrl_ic_arrow_drop_up = 0x7f080336;
	public static int mtrl_ic_cancel = 0x7f080337;
	public static int mtrl_ic_check_mark = 0x7f080338;
	public static int mtrl_ic_checkbox_checked = 0x7f080339;
	public static int mtrl_ic_checkbox_unchecked = 0x7f08033a;
	public static int mtrl_ic_error = 0x7f08033b;
	public static int mtrl_ic_indeterminate = 0x7f08033c;
	public static int mtrl_navigation_bar_item_background = 0x7f08033d;
	public static int mtrl_popupmenu_background = 0x7f08033e;
	public static int mtrl_popupmenu_background_overlay = 0x7f08033f;
	public static int mtrl_switch_thumb = 0x7f080340;
	public static int mtrl_switch_thumb_checked = 0x7f080341;
	public static int mtrl_switch_thumb_checked_pressed = 0x7f080342;
	public static int mtrl_switch_thumb_checked_unchecked = 0x7f080343;
	public static int mtrl_switch_thumb_pressed = 0x7f080344;
	public static int mtrl_switch_thumb_pressed_checked = 0x7f080345;
	public static int mtrl_switch_thumb_pressed_unchecked = 0x7f080346;
	public static int mtrl_switch_thumb_unchecked = 0x7f080347;
	public static int mtrl_switch_thumb_unchecked_checked = 0x7f080348;
	public static int mtrl_switch_thumb_unchecked_pressed = 0x7f080349;
	public static int mtrl_switch_track = 0x7f08034a;
	public static int mtrl_switch_track_decoration = 0x7f08034b;
	public static int mtrl_tabs_default_indicator = 0x7f08034c;
	public static int navigation_empty_icon = 0x7f08034d;
	public static int notification_action_background = 0x7f08034e;
	public static int notification_bg = 0x7f08034f;
	public static int notification_bg_low = 0x7f080350;
	public static int notification_bg_low_normal = 0x7f080351;
	public static int notification_bg_low_pressed = 0x7f080352;
	public static int notification_bg_normal = 0x7f080353;
	public static int notification_bg_normal_pressed = 0x7f080354;
	public static int notification_icon_background = 0x7f080355;
	public static int notification_template_icon_bg = 0x7f080356;
	public static int notification_template_icon_low_bg = 0x7f080357;
	public static int notification_tile_bg = 0x7f080358;
	public static int notify_panel_notification_icon_bg = 0x7f080359;
	/**
	 * The last three fields jump to 0x7f080386 and run to 0x7f080388, which is the highest value
	 * in this class.
	 */
	public static int test_level_drawable = 0x7f080386;
	public static int tooltip_frame_dark = 0x7f080387;
	public static int tooltip_frame_light = 0x7f080388;

	/**
	 * The constructor is empty. An instance exposes nothing that the static fields do not.
	 */
	public R$drawable() {
	}
}
