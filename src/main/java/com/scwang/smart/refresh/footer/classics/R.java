package com.scwang.smart.refresh.footer.classics;

public final class R {
    public static final class anim {
        public static int abc_fade_in = 2130771968;

        public static int abc_fade_out = 2130771969;

        public static int abc_grow_fade_in_from_bottom = 2130771970;

        public static int abc_popup_enter = 2130771971;

        public static int abc_popup_exit = 2130771972;

        public static int abc_shrink_fade_out_from_bottom = 2130771973;

        public static int abc_slide_in_bottom = 2130771974;

        public static int abc_slide_in_top = 2130771975;

        public static int abc_slide_out_bottom = 2130771976;

        public static int abc_slide_out_top = 2130771977;

        public static int abc_tooltip_enter = 2130771978;

        public static int abc_tooltip_exit = 2130771979;

        public static int btn_checkbox_to_checked_box_inner_merged_animation = 2130771984;

        public static int btn_checkbox_to_checked_box_outer_merged_animation = 2130771985;

        public static int btn_checkbox_to_checked_icon_null_animation = 2130771986;

        public static int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771987;

        public static int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771988;

        public static int btn_checkbox_to_unchecked_icon_null_animation = 2130771989;

        public static int btn_radio_to_off_mtrl_dot_group_animation = 2130771990;

        public static int btn_radio_to_off_mtrl_ring_outer_animation = 2130771991;

        public static int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771992;

        public static int btn_radio_to_on_mtrl_dot_group_animation = 2130771993;

        public static int btn_radio_to_on_mtrl_ring_outer_animation = 2130771994;

        public static int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771995;

        public static int design_bottom_sheet_slide_in = 2130772009;

        public static int design_bottom_sheet_slide_out = 2130772010;

        public static int design_snackbar_in = 2130772011;

        public static int design_snackbar_out = 2130772012;

        public static int fragment_fast_out_extra_slow_in = 2130772030;

        public static int linear_indeterminate_line1_head_interpolator = 2130772031;

        public static int linear_indeterminate_line1_tail_interpolator = 2130772032;

        public static int linear_indeterminate_line2_head_interpolator = 2130772033;

        public static int linear_indeterminate_line2_tail_interpolator = 2130772034;

        public static int m3_bottom_sheet_slide_in = 2130772035;

        public static int m3_bottom_sheet_slide_out = 2130772036;

        public static int m3_motion_fade_enter = 2130772037;

        public static int m3_motion_fade_exit = 2130772038;

        public static int mtrl_bottom_sheet_slide_in = 2130772041;

        public static int mtrl_bottom_sheet_slide_out = 2130772042;

        public static int mtrl_card_lowers_interpolator = 2130772043;
    }

    public static final class animator {
        public static int design_appbar_state_list_animator = 2130837504;

        public static int design_fab_hide_motion_spec = 2130837505;

        public static int design_fab_show_motion_spec = 2130837506;

        public static int fragment_close_enter = 2130837507;

        public static int fragment_close_exit = 2130837508;

        public static int fragment_fade_enter = 2130837509;

        public static int fragment_fade_exit = 2130837510;

        public static int fragment_open_enter = 2130837511;

        public static int fragment_open_exit = 2130837512;

        public static int m3_appbar_state_list_animator = 2130837513;

        public static int m3_btn_elevated_btn_state_list_anim = 2130837514;

        public static int m3_btn_state_list_anim = 2130837515;

        public static int m3_card_elevated_state_list_anim = 2130837516;

        public static int m3_card_state_list_anim = 2130837517;

        public static int m3_chip_state_list_anim = 2130837518;

        public static int m3_elevated_chip_state_list_anim = 2130837519;

        public static int m3_extended_fab_change_size_collapse_motion_spec = 2130837520;

        public static int m3_extended_fab_change_size_expand_motion_spec = 2130837521;

        public static int m3_extended_fab_hide_motion_spec = 2130837522;

        public static int m3_extended_fab_show_motion_spec = 2130837523;

        public static int m3_extended_fab_state_list_animator = 2130837524;

        public static int mtrl_btn_state_list_anim = 2130837525;

        public static int mtrl_btn_unelevated_state_list_anim = 2130837526;

        public static int mtrl_card_state_list_anim = 2130837527;

        public static int mtrl_chip_state_list_anim = 2130837528;

        public static int mtrl_extended_fab_change_size_collapse_motion_spec = 2130837529;

        public static int mtrl_extended_fab_change_size_expand_motion_spec = 2130837530;

        public static int mtrl_extended_fab_hide_motion_spec = 2130837531;

        public static int mtrl_extended_fab_show_motion_spec = 2130837532;

        public static int mtrl_extended_fab_state_list_animator = 2130837533;

        public static int mtrl_fab_hide_motion_spec = 2130837534;

        public static int mtrl_fab_show_motion_spec = 2130837535;

        public static int mtrl_fab_transformation_sheet_collapse_spec = 2130837536;

        public static int mtrl_fab_transformation_sheet_expand_spec = 2130837537;
    }

    public static final class bool {
        public static int abc_action_bar_embed_tabs = 2131034112;

        public static int abc_config_actionMenuItemAllCaps = 2131034113;

        public static int mtrl_btn_textappearance_all_caps = 2131034117;
    }

    public static final class drawable {
        public static int abc_ab_share_pack_mtrl_alpha = 2131230815;

        public static int abc_action_bar_item_background_material = 2131230816;

        public static int abc_btn_borderless_material = 2131230817;

        public static int abc_btn_check_material = 2131230818;

        public static int abc_btn_check_material_anim = 2131230819;

        public static int abc_btn_check_to_on_mtrl_000 = 2131230820;

        public static int abc_btn_check_to_on_mtrl_015 = 2131230821;

        public static int abc_btn_colored_material = 2131230822;

        public static int abc_btn_default_mtrl_shape = 2131230823;

        public static int abc_btn_radio_material = 2131230824;

        public static int abc_btn_radio_material_anim = 2131230825;

        public static int abc_btn_radio_to_on_mtrl_000 = 2131230826;

        public static int abc_btn_radio_to_on_mtrl_015 = 2131230827;

        public static int abc_btn_switch_to_on_mtrl_00001 = 2131230828;

        public static int abc_btn_switch_to_on_mtrl_00012 = 2131230829;

        public static int abc_cab_background_internal_bg = 2131230830;

        public static int abc_cab_background_top_material = 2131230831;

        public static int abc_cab_background_top_mtrl_alpha = 2131230832;

        public static int abc_control_background_material = 2131230833;

        public static int abc_dialog_material_background = 2131230834;

        public static int abc_edit_text_material = 2131230835;

        public static int abc_ic_ab_back_material = 2131230836;

        public static int abc_ic_arrow_drop_right_black_24dp = 2131230837;

        public static int abc_ic_clear_material = 2131230838;

        public static int abc_ic_commit_search_api_mtrl_alpha = 2131230839;

        public static int abc_ic_go_search_api_material = 2131230840;

        public static int abc_ic_menu_copy_mtrl_am_alpha = 2131230841;

        public static int abc_ic_menu_cut_mtrl_alpha = 2131230842;

        public static int abc_ic_menu_overflow_material = 2131230843;

        public static int abc_ic_menu_paste_mtrl_am_alpha = 2131230844;

        public static int abc_ic_menu_selectall_mtrl_alpha = 2131230845;

        public static int abc_ic_menu_share_mtrl_alpha = 2131230846;

        public static int abc_ic_search_api_material = 2131230847;

        public static int abc_ic_voice_search_api_material = 2131230848;

        public static int abc_item_background_holo_dark = 2131230849;

        public static int abc_item_background_holo_light = 2131230850;

        public static int abc_list_divider_material = 2131230851;

        public static int abc_list_divider_mtrl_alpha = 2131230852;

        public static int abc_list_focused_holo = 2131230853;

        public static int abc_list_longpressed_holo = 2131230854;

        public static int abc_list_pressed_holo_dark = 2131230855;

        public static int abc_list_pressed_holo_light = 2131230856;

        public static int abc_list_selector_background_transition_holo_dark = 2131230857;

        public static int abc_list_selector_background_transition_holo_light = 2131230858;

        public static int abc_list_selector_disabled_holo_dark = 2131230859;

        public static int abc_list_selector_disabled_holo_light = 2131230860;

        public static int abc_list_selector_holo_dark = 2131230861;

        public static int abc_list_selector_holo_light = 2131230862;

        public static int abc_menu_hardkey_panel_mtrl_mult = 2131230863;

        public static int abc_popup_background_mtrl_mult = 2131230864;

        public static int abc_ratingbar_indicator_material = 2131230865;

        public static int abc_ratingbar_material = 2131230866;

        public static int abc_ratingbar_small_material = 2131230867;

        public static int abc_scrubber_control_off_mtrl_alpha = 2131230868;

        public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230869;

        public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230870;

        public static int abc_scrubber_primary_mtrl_alpha = 2131230871;

        public static int abc_scrubber_track_mtrl_alpha = 2131230872;

        public static int abc_seekbar_thumb_material = 2131230873;

        public static int abc_seekbar_tick_mark_material = 2131230874;

        public static int abc_seekbar_track_material = 2131230875;

        public static int abc_spinner_mtrl_am_alpha = 2131230876;

        public static int abc_spinner_textfield_background_material = 2131230877;

        public static int abc_star_black_48dp = 2131230878;

        public static int abc_star_half_black_48dp = 2131230879;

        public static int abc_switch_thumb_material = 2131230880;

        public static int abc_switch_track_mtrl_alpha = 2131230881;

        public static int abc_tab_indicator_material = 2131230882;

        public static int abc_tab_indicator_mtrl_alpha = 2131230883;

        public static int abc_text_cursor_material = 2131230884;

        public static int abc_text_select_handle_left_mtrl = 2131230885;

        public static int abc_text_select_handle_middle_mtrl = 2131230886;

        public static int abc_text_select_handle_right_mtrl = 2131230887;

        public static int abc_textfield_activated_mtrl_alpha = 2131230888;

        public static int abc_textfield_default_mtrl_alpha = 2131230889;

        public static int abc_textfield_search_activated_mtrl_alpha = 2131230890;

        public static int abc_textfield_search_default_mtrl_alpha = 2131230891;

        public static int abc_textfield_search_material = 2131230892;

        public static int abc_vector_test = 2131230893;

        public static int avd_hide_password = 2131230966;

        public static int avd_show_password = 2131230967;

        public static int btn_checkbox_checked_mtrl = 2131231069;

        public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231070;

        public static int btn_checkbox_unchecked_mtrl = 2131231071;

        public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231072;

        public static int btn_radio_off_mtrl = 2131231074;

        public static int btn_radio_off_to_on_mtrl_animation = 2131231075;

        public static int btn_radio_on_mtrl = 2131231076;

        public static int btn_radio_on_to_off_mtrl_animation = 2131231077;

        public static int design_fab_background = 2131231088;

        public static int design_ic_visibility = 2131231089;

        public static int design_ic_visibility_off = 2131231090;

        public static int design_password_eye = 2131231091;

        public static int design_snackbar_background = 2131231092;

        public static int ic_arrow_back_black_24 = 2131231195;

        public static int ic_clear_black_24 = 2131231205;

        public static int ic_clock_black_24dp = 2131231206;

        public static int ic_keyboard_black_24dp = 2131231215;

        public static int ic_m3_chip_check = 2131231219;

        public static int ic_m3_chip_checked_circle = 2131231220;

        public static int ic_m3_chip_close = 2131231221;

        public static int ic_mtrl_checked_circle = 2131231222;

        public static int ic_mtrl_chip_checked_black = 2131231223;

        public static int ic_mtrl_chip_checked_circle = 2131231224;

        public static int ic_mtrl_chip_close_circle = 2131231225;

        public static int ic_search_black_24 = 2131231245;

        public static int m3_appbar_background = 2131231507;

        public static int m3_avd_hide_password = 2131231508;

        public static int m3_avd_show_password = 2131231509;

        public static int m3_password_eye = 2131231510;

        public static int m3_popupmenu_background_overlay = 2131231511;

        public static int m3_radiobutton_ripple = 2131231512;

        public static int m3_selection_control_ripple = 2131231513;

        public static int m3_tabs_background = 2131231514;

        public static int m3_tabs_line_indicator = 2131231515;

        public static int m3_tabs_rounded_line_indicator = 2131231516;

        public static int m3_tabs_transparent_background = 2131231517;

        public static int material_cursor_drawable = 2131231518;

        public static int material_ic_calendar_black_24dp = 2131231519;

        public static int material_ic_clear_black_24dp = 2131231520;

        public static int material_ic_edit_black_24dp = 2131231521;

        public static int material_ic_keyboard_arrow_left_black_24dp = 2131231522;

        public static int material_ic_keyboard_arrow_next_black_24dp = 2131231523;

        public static int material_ic_keyboard_arrow_previous_black_24dp = 2131231524;

        public static int material_ic_keyboard_arrow_right_black_24dp = 2131231525;

        public static int material_ic_menu_arrow_down_black_24dp = 2131231526;

        public static int material_ic_menu_arrow_up_black_24dp = 2131231527;

        public static int mtrl_bottomsheet_drag_handle = 2131231528;

        public static int mtrl_checkbox_button = 2131231529;

        public static int mtrl_checkbox_button_checked_unchecked = 2131231530;

        public static int mtrl_checkbox_button_icon = 2131231531;

        public static int mtrl_checkbox_button_icon_checked_indeterminate = 2131231532;

        public static int mtrl_checkbox_button_icon_checked_unchecked = 2131231533;

        public static int mtrl_checkbox_button_icon_indeterminate_checked = 2131231534;

        public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231535;

        public static int mtrl_checkbox_button_icon_unchecked_checked = 2131231536;

        public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231537;

        public static int mtrl_checkbox_button_unchecked_checked = 2131231538;

        public static int mtrl_dialog_background = 2131231539;

        public static int mtrl_dropdown_arrow = 2131231540;

        public static int mtrl_ic_arrow_drop_down = 2131231541;

        public static int mtrl_ic_arrow_drop_up = 2131231542;

        public static int mtrl_ic_cancel = 2131231543;

        public static int mtrl_ic_check_mark = 2131231544;

        public static int mtrl_ic_checkbox_checked = 2131231545;

        public static int mtrl_ic_checkbox_unchecked = 2131231546;

        public static int mtrl_ic_error = 2131231547;

        public static int mtrl_ic_indeterminate = 2131231548;

        public static int mtrl_navigation_bar_item_background = 2131231549;

        public static int mtrl_popupmenu_background = 2131231550;

        public static int mtrl_popupmenu_background_overlay = 2131231551;

        public static int mtrl_switch_thumb = 2131231552;

        public static int mtrl_switch_thumb_checked = 2131231553;

        public static int mtrl_switch_thumb_checked_pressed = 2131231554;

        public static int mtrl_switch_thumb_checked_unchecked = 2131231555;

        public static int mtrl_switch_thumb_pressed = 2131231556;

        public static int mtrl_switch_thumb_pressed_checked = 2131231557;

        public static int mtrl_switch_thumb_pressed_unchecked = 2131231558;

        public static int mtrl_switch_thumb_unchecked = 2131231559;

        public static int mtrl_switch_thumb_unchecked_checked = 2131231560;

        public static int mtrl_switch_thumb_unchecked_pressed = 2131231561;

        public static int mtrl_switch_track = 2131231562;

        public static int mtrl_switch_track_decoration = 2131231563;

        public static int mtrl_tabs_default_indicator = 2131231564;

        public static int navigation_empty_icon = 2131231565;

        public static int notification_action_background = 2131231566;

        public static int notification_bg = 2131231567;

        public static int notification_bg_low = 2131231568;

        public static int notification_bg_low_normal = 2131231569;

        public static int notification_bg_low_pressed = 2131231570;

        public static int notification_bg_normal = 2131231571;

        public static int notification_bg_normal_pressed = 2131231572;

        public static int notification_icon_background = 2131231573;

        public static int notification_template_icon_bg = 2131231574;

        public static int notification_template_icon_low_bg = 2131231575;

        public static int notification_tile_bg = 2131231576;

        public static int notify_panel_notification_icon_bg = 2131231577;

        public static int test_level_drawable = 2131231622;

        public static int tooltip_frame_dark = 2131231623;

        public static int tooltip_frame_light = 2131231624;
    }
}
