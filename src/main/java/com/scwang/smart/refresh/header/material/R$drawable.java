/*
 * Maps 180 names to integer identifiers in public static int fields, all assigned by one static
 * initializer when the class is first initialized. There are no methods and no state beyond these
 * fields, and callers only read them by name. Fields are listed alphabetically and their numbers
 * rise strictly in that order, so each value is unique. The sequence is split into runs with wide
 * gaps between them, and nothing in the class checks a number against anything else.
 */
package com.scwang.smart.refresh.header.material;

/**
 * A final class with no declared constructor, so Java supplies an empty public one; an instance
 * would hold nothing, since every member is static.
 */
public final class R$drawable {
  public static int abc_ab_share_pack_mtrl_alpha;
  
  public static int abc_action_bar_item_background_material;
  
  public static int abc_btn_borderless_material;
  
  public static int abc_btn_check_material;
  
  public static int abc_btn_check_material_anim;
  
  public static int abc_btn_check_to_on_mtrl_000;
  
  public static int abc_btn_check_to_on_mtrl_015;
  
  public static int abc_btn_colored_material;
  
  public static int abc_btn_default_mtrl_shape;
  
  public static int abc_btn_radio_material;
  
  public static int abc_btn_radio_material_anim;
  
  public static int abc_btn_radio_to_on_mtrl_000;
  
  public static int abc_btn_radio_to_on_mtrl_015;
  
  public static int abc_btn_switch_to_on_mtrl_00001;
  
  public static int abc_btn_switch_to_on_mtrl_00012;
  
  public static int abc_cab_background_internal_bg;
  
  public static int abc_cab_background_top_material;
  
  public static int abc_cab_background_top_mtrl_alpha;
  
  public static int abc_control_background_material;
  
  public static int abc_dialog_material_background;
  
  public static int abc_edit_text_material;
  
  public static int abc_ic_ab_back_material;
  
  public static int abc_ic_arrow_drop_right_black_24dp;
  
  public static int abc_ic_clear_material;
  
  public static int abc_ic_commit_search_api_mtrl_alpha;
  
  public static int abc_ic_go_search_api_material;
  
  public static int abc_ic_menu_copy_mtrl_am_alpha;
  
  public static int abc_ic_menu_cut_mtrl_alpha;
  
  public static int abc_ic_menu_overflow_material;
  
  public static int abc_ic_menu_paste_mtrl_am_alpha;
  
  public static int abc_ic_menu_selectall_mtrl_alpha;
  
  public static int abc_ic_menu_share_mtrl_alpha;
  
  public static int abc_ic_search_api_material;
  
  public static int abc_ic_voice_search_api_material;
  
  public static int abc_item_background_holo_dark;
  
  public static int abc_item_background_holo_light;
  
  public static int abc_list_divider_material;
  
  public static int abc_list_divider_mtrl_alpha;
  
  public static int abc_list_focused_holo;
  
  public static int abc_list_longpressed_holo;
  
  public static int abc_list_pressed_holo_dark;
  
  public static int abc_list_pressed_holo_light;
  
  public static int abc_list_selector_background_transition_holo_dark;
  
  public static int abc_list_selector_background_transition_holo_light;
  
  public static int abc_list_selector_disabled_holo_dark;
  
  public static int abc_list_selector_disabled_holo_light;
  
  public static int abc_list_selector_holo_dark;
  
  public static int abc_list_selector_holo_light;
  
  public static int abc_menu_hardkey_panel_mtrl_mult;
  
  public static int abc_popup_background_mtrl_mult;
  
  public static int abc_ratingbar_indicator_material;
  
  public static int abc_ratingbar_material;
  
  public static int abc_ratingbar_small_material;
  
  public static int abc_scrubber_control_off_mtrl_alpha;
  
  public static int abc_scrubber_control_to_pressed_mtrl_000;
  
  public static int abc_scrubber_control_to_pressed_mtrl_005;
  
  public static int abc_scrubber_primary_mtrl_alpha;
  
  public static int abc_scrubber_track_mtrl_alpha;
  
  public static int abc_seekbar_thumb_material;
  
  public static int abc_seekbar_tick_mark_material;
  
  public static int abc_seekbar_track_material;
  
  public static int abc_spinner_mtrl_am_alpha;
  
  public static int abc_spinner_textfield_background_material;
  
  public static int abc_star_black_48dp;
  
  public static int abc_star_half_black_48dp;
  
  public static int abc_switch_thumb_material;
  
  public static int abc_switch_track_mtrl_alpha;
  
  public static int abc_tab_indicator_material;
  
  public static int abc_tab_indicator_mtrl_alpha;
  
  public static int abc_text_cursor_material;
  
  public static int abc_text_select_handle_left_mtrl;
  
  public static int abc_text_select_handle_middle_mtrl;
  
  public static int abc_text_select_handle_right_mtrl;
  
  public static int abc_textfield_activated_mtrl_alpha;
  
  public static int abc_textfield_default_mtrl_alpha;
  
  public static int abc_textfield_search_activated_mtrl_alpha;
  
  public static int abc_textfield_search_default_mtrl_alpha;
  
  public static int abc_textfield_search_material;
  
  public static int abc_vector_test;
  
  public static int avd_hide_password;
  
  public static int avd_show_password;
  
  public static int btn_checkbox_checked_mtrl;
  
  public static int btn_checkbox_checked_to_unchecked_mtrl_animation;
  
  public static int btn_checkbox_unchecked_mtrl;
  
  public static int btn_checkbox_unchecked_to_checked_mtrl_animation;
  
  public static int btn_radio_off_mtrl;
  
  public static int btn_radio_off_to_on_mtrl_animation;
  
  public static int btn_radio_on_mtrl;
  
  public static int btn_radio_on_to_off_mtrl_animation;
  
  public static int design_fab_background;
  
  public static int design_ic_visibility;
  
  public static int design_ic_visibility_off;
  
  public static int design_password_eye;
  
  public static int design_snackbar_background;
  
  public static int ic_arrow_back_black_24;
  
  public static int ic_clear_black_24;
  
  public static int ic_clock_black_24dp;
  
  public static int ic_keyboard_black_24dp;
  
  public static int ic_m3_chip_check;
  
  public static int ic_m3_chip_checked_circle;
  
  public static int ic_m3_chip_close;
  
  public static int ic_mtrl_checked_circle;
  
  public static int ic_mtrl_chip_checked_black;
  
  public static int ic_mtrl_chip_checked_circle;
  
  public static int ic_mtrl_chip_close_circle;
  
  public static int ic_search_black_24;
  
  public static int m3_appbar_background;
  
  public static int m3_avd_hide_password;
  
  public static int m3_avd_show_password;
  
  public static int m3_password_eye;
  
  public static int m3_popupmenu_background_overlay;
  
  public static int m3_radiobutton_ripple;
  
  public static int m3_selection_control_ripple;
  
  public static int m3_tabs_background;
  
  public static int m3_tabs_line_indicator;
  
  public static int m3_tabs_rounded_line_indicator;
  
  public static int m3_tabs_transparent_background;
  
  public static int material_cursor_drawable;
  
  public static int material_ic_calendar_black_24dp;
  
  public static int material_ic_clear_black_24dp;
  
  public static int material_ic_edit_black_24dp;
  
  public static int material_ic_keyboard_arrow_left_black_24dp;
  
  public static int material_ic_keyboard_arrow_next_black_24dp;
  
  public static int material_ic_keyboard_arrow_previous_black_24dp;
  
  public static int material_ic_keyboard_arrow_right_black_24dp;
  
  public static int material_ic_menu_arrow_down_black_24dp;
  
  public static int material_ic_menu_arrow_up_black_24dp;
  
  public static int mtrl_bottomsheet_drag_handle;
  
  public static int mtrl_checkbox_button;
  
  public static int mtrl_checkbox_button_checked_unchecked;
  
  public static int mtrl_checkbox_button_icon;
  
  public static int mtrl_checkbox_button_icon_checked_indeterminate;
  
  public static int mtrl_checkbox_button_icon_checked_unchecked;
  
  public static int mtrl_checkbox_button_icon_indeterminate_checked;
  
  public static int mtrl_checkbox_button_icon_indeterminate_unchecked;
  
  public static int mtrl_checkbox_button_icon_unchecked_checked;
  
  public static int mtrl_checkbox_button_icon_unchecked_indeterminate;
  
  public static int mtrl_checkbox_button_unchecked_checked;
  
  public static int mtrl_dialog_background;
  
  public static int mtrl_dropdown_arrow;
  
  public static int mtrl_ic_arrow_drop_down;
  
  public static int mtrl_ic_arrow_drop_up;
  
  public static int mtrl_ic_cancel;
  
  public static int mtrl_ic_check_mark;
  
  public static int mtrl_ic_checkbox_checked;
  
  public static int mtrl_ic_checkbox_unchecked;
  
  public static int mtrl_ic_error;
  
  public static int mtrl_ic_indeterminate;
  
  public static int mtrl_navigation_bar_item_background;
  
  public static int mtrl_popupmenu_background;
  
  public static int mtrl_popupmenu_background_overlay;
  
  public static int mtrl_switch_thumb;
  
  public static int mtrl_switch_thumb_checked;
  
  public static int mtrl_switch_thumb_checked_pressed;
  
  public static int mtrl_switch_thumb_checked_unchecked;
  
  public static int mtrl_switch_thumb_pressed;
  
  public static int mtrl_switch_thumb_pressed_checked;
  
  public static int mtrl_switch_thumb_pressed_unchecked;
  
  public static int mtrl_switch_thumb_unchecked;
  
  public static int mtrl_switch_thumb_unchecked_checked;
  
  public static int mtrl_switch_thumb_unchecked_pressed;
  
  public static int mtrl_switch_track;
  
  public static int mtrl_switch_track_decoration;
  
  public static int mtrl_tabs_default_indicator;
  
  public static int navigation_empty_icon;
  
  public static int notification_action_background;
  
  public static int notification_bg;
  
  public static int notification_bg_low;
  
  public static int notification_bg_low_normal;
  
  public static int notification_bg_low_pressed;
  
  public static int notification_bg_normal;
  
  public static int notification_bg_normal_pressed;
  
  public static int notification_icon_background;
  
  public static int notification_template_icon_bg;
  
  public static int notification_template_icon_low_bg;
  
  public static int notification_tile_bg;
  
  public static int notify_panel_notification_icon_bg;
  
  public static int test_level_drawable;
  
  public static int tooltip_frame_dark;
  
  public static int tooltip_frame_light;
  
  static {
    // Runs once at class initialization; until it completes, every field reads as Java's default
    // 0. The fields are not final, so readers fetch the values at run time and cannot use them as
    // switch case labels. The opening run starts here at 2131230815 and climbs by one per line
    // through abc_vector_test at 2131230893: 79 fields with no gap.
    abc_ab_share_pack_mtrl_alpha = 2131230815;
    abc_action_bar_item_background_material = 2131230816;
    abc_btn_borderless_material = 2131230817;
    abc_btn_check_material = 2131230818;
    abc_btn_check_material_anim = 2131230819;
    // Trailing digits in names such as _000 and _015 bear no relation to the values: these two
    // fields get 2131230820 and 2131230821, one apart like their neighbours.
    abc_btn_check_to_on_mtrl_000 = 2131230820;
    abc_btn_check_to_on_mtrl_015 = 2131230821;
    abc_btn_colored_material = 2131230822;
    abc_btn_default_mtrl_shape = 2131230823;
    abc_btn_radio_material = 2131230824;
    abc_btn_radio_material_anim = 2131230825;
    abc_btn_radio_to_on_mtrl_000 = 2131230826;
    abc_btn_radio_to_on_mtrl_015 = 2131230827;
    abc_btn_switch_to_on_mtrl_00001 = 2131230828;
    abc_btn_switch_to_on_mtrl_00012 = 2131230829;
    abc_cab_background_internal_bg = 2131230830;
    abc_cab_background_top_material = 2131230831;
    abc_cab_background_top_mtrl_alpha = 2131230832;
    abc_control_background_material = 2131230833;
    abc_dialog_material_background = 2131230834;
    abc_edit_text_material = 2131230835;
    abc_ic_ab_back_material = 2131230836;
    abc_ic_arrow_drop_right_black_24dp = 2131230837;
    abc_ic_clear_material = 2131230838;
    abc_ic_commit_search_api_mtrl_alpha = 2131230839;
    abc_ic_go_search_api_material = 2131230840;
    abc_ic_menu_copy_mtrl_am_alpha = 2131230841;
    abc_ic_menu_cut_mtrl_alpha = 2131230842;
    abc_ic_menu_overflow_material = 2131230843;
    abc_ic_menu_paste_mtrl_am_alpha = 2131230844;
    abc_ic_menu_selectall_mtrl_alpha = 2131230845;
    abc_ic_menu_share_mtrl_alpha = 2131230846;
    abc_ic_search_api_material = 2131230847;
    abc_ic_voice_search_api_material = 2131230848;
    abc_item_background_holo_dark = 2131230849;
    abc_item_background_holo_light = 2131230850;
    // Names that share a stem still sort character by character. abc_list_divider_material
    // (2131230851) comes before abc_list_divider_mtrl_alpha (2131230852) because 'a' precedes 't'.
    abc_list_divider_material = 2131230851;
    abc_list_divider_mtrl_alpha = 2131230852;
    abc_list_focused_holo = 2131230853;
    abc_list_longpressed_holo = 2131230854;
    abc_list_pressed_holo_dark = 2131230855;
    abc_list_pressed_holo_light = 2131230856;
    // Each holo_dark and holo_light pair here sits one apart, dark before light, for example
    // 2131230857 and 2131230858, since 'd' sorts ahead of 'l'.
    abc_list_selector_background_transition_holo_dark = 2131230857;
    abc_list_selector_background_transition_holo_light = 2131230858;
    abc_list_selector_disabled_holo_dark = 2131230859;
    abc_list_selector_disabled_holo_light = 2131230860;
    abc_list_selector_holo_dark = 2131230861;
    abc_list_selector_holo_light = 2131230862;
    abc_menu_hardkey_panel_mtrl_mult = 2131230863;
    abc_popup_background_mtrl_mult = 2131230864;
    abc_ratingbar_indicator_material = 2131230865;
    abc_ratingbar_material = 2131230866;
    abc_ratingbar_small_material = 2131230867;
    abc_scrubber_control_off_mtrl_alpha = 2131230868;
    abc_scrubber_control_to_pressed_mtrl_000 = 2131230869;
    abc_scrubber_control_to_pressed_mtrl_005 = 2131230870;
    abc_scrubber_primary_mtrl_alpha = 2131230871;
    abc_scrubber_track_mtrl_alpha = 2131230872;
    abc_seekbar_thumb_material = 2131230873;
    abc_seekbar_tick_mark_material = 2131230874;
    abc_seekbar_track_material = 2131230875;
    abc_spinner_mtrl_am_alpha = 2131230876;
    abc_spinner_textfield_background_material = 2131230877;
    abc_star_black_48dp = 2131230878;
    abc_star_half_black_48dp = 2131230879;
    abc_switch_thumb_material = 2131230880;
    abc_switch_track_mtrl_alpha = 2131230881;
    abc_tab_indicator_material = 2131230882;
    abc_tab_indicator_mtrl_alpha = 2131230883;
    abc_text_cursor_material = 2131230884;
    abc_text_select_handle_left_mtrl = 2131230885;
    abc_text_select_handle_middle_mtrl = 2131230886;
    abc_text_select_handle_right_mtrl = 2131230887;
    // The textfield entries run from 2131230888 to 2131230892. abc_textfield_search_material comes
    // last among the search names because 'm' follows 'a' and 'd' at that position.
    abc_textfield_activated_mtrl_alpha = 2131230888;
    abc_textfield_default_mtrl_alpha = 2131230889;
    abc_textfield_search_activated_mtrl_alpha = 2131230890;
    abc_textfield_search_default_mtrl_alpha = 2131230891;
    abc_textfield_search_material = 2131230892;
    abc_vector_test = 2131230893;
    // The opening run ended at 2131230893, and this field jumps to 2131230966, so the 72 numbers
    // from 2131230894 to 2131230965 go unused here.
    avd_hide_password = 2131230966;
    avd_show_password = 2131230967;
    // After avd_show_password at 2131230967 the sequence resumes at 2131231069, a gap of 101
    // values. It then runs for four fields to 2131231072.
    btn_checkbox_checked_mtrl = 2131231069;
    btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231070;
    btn_checkbox_unchecked_mtrl = 2131231071;
    btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231072;
    // 2131231073 is skipped, so the radio entries run from 2131231074 to 2131231077 instead of
    // following the checkbox entries directly.
    btn_radio_off_mtrl = 2131231074;
    btn_radio_off_to_on_mtrl_animation = 2131231075;
    btn_radio_on_mtrl = 2131231076;
    btn_radio_on_to_off_mtrl_animation = 2131231077;
    // Ten values, 2131231078 through 2131231087, go unused before these five consecutive entries
    // ending at 2131231092.
    design_fab_background = 2131231088;
    design_ic_visibility = 2131231089;
    design_ic_visibility_off = 2131231090;
    design_password_eye = 2131231091;
    design_snackbar_background = 2131231092;
    // The ic_ entries are sparse: 2131231195, then 2131231205 and 2131231206, then 2131231215,
    // then seven from 2131231219 to 2131231225, then 2131231245. Adjacent fields here differ by up
    // to 20, so the distance between neighbours says nothing about a field's position in the list.
    ic_arrow_back_black_24 = 2131231195;
    ic_clear_black_24 = 2131231205;
    ic_clock_black_24dp = 2131231206;
    ic_keyboard_black_24dp = 2131231215;
    // ic_m3_ sorts before ic_mtrl_ because the digit 3 precedes the letter t, which is why these
    // seven rise in the order shown, from 2131231219 to 2131231225.
    ic_m3_chip_check = 2131231219;
    ic_m3_chip_checked_circle = 2131231220;
    ic_m3_chip_close = 2131231221;
    ic_mtrl_checked_circle = 2131231222;
    ic_mtrl_chip_checked_black = 2131231223;
    ic_mtrl_chip_checked_circle = 2131231224;
    ic_mtrl_chip_close_circle = 2131231225;
    ic_search_black_24 = 2131231245;
    // The widest gap in the class comes here: from ic_search_black_24 at 2131231245 to 2131231507,
    // 261 numbers go unused. From this field the values rise by one per line without a break for
    // 71 fields.
    m3_appbar_background = 2131231507;
    m3_avd_hide_password = 2131231508;
    m3_avd_show_password = 2131231509;
    m3_password_eye = 2131231510;
    m3_popupmenu_background_overlay = 2131231511;
    m3_radiobutton_ripple = 2131231512;
    m3_selection_control_ripple = 2131231513;
    m3_tabs_background = 2131231514;
    m3_tabs_line_indicator = 2131231515;
    m3_tabs_rounded_line_indicator = 2131231516;
    m3_tabs_transparent_background = 2131231517;
    // m3_ entries sort ahead of material_ entries because the digit 3 precedes the letter a. So
    // material_cursor_drawable continues the run at 2131231518, straight after
    // m3_tabs_transparent_background at 2131231517.
    material_cursor_drawable = 2131231518;
    material_ic_calendar_black_24dp = 2131231519;
    material_ic_clear_black_24dp = 2131231520;
    material_ic_edit_black_24dp = 2131231521;
    material_ic_keyboard_arrow_left_black_24dp = 2131231522;
    material_ic_keyboard_arrow_next_black_24dp = 2131231523;
    material_ic_keyboard_arrow_previous_black_24dp = 2131231524;
    material_ic_keyboard_arrow_right_black_24dp = 2131231525;
    material_ic_menu_arrow_down_black_24dp = 2131231526;
    material_ic_menu_arrow_up_black_24dp = 2131231527;
    mtrl_bottomsheet_drag_handle = 2131231528;
    // The bare name mtrl_checkbox_button (2131231529) precedes its longer variants.
    // _checked_unchecked (2131231530) lands before the _icon family, which spans 2131231531 to
    // 2131231537, and _unchecked_checked follows at 2131231538.
    mtrl_checkbox_button = 2131231529;
    mtrl_checkbox_button_checked_unchecked = 2131231530;
    mtrl_checkbox_button_icon = 2131231531;
    // The six _icon_ variants from 2131231532 to 2131231537 pair each of checked, indeterminate
    // and unchecked with each of the other two, one field per ordered pair.
    mtrl_checkbox_button_icon_checked_indeterminate = 2131231532;
    mtrl_checkbox_button_icon_checked_unchecked = 2131231533;
    mtrl_checkbox_button_icon_indeterminate_checked = 2131231534;
    mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231535;
    mtrl_checkbox_button_icon_unchecked_checked = 2131231536;
    mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231537;
    mtrl_checkbox_button_unchecked_checked = 2131231538;
    // mtrl_dialog_background through mtrl_ic_indeterminate, 2131231539 to 2131231548, continue the
    // run with no break after the last checkbox entry.
    mtrl_dialog_background = 2131231539;
    mtrl_dropdown_arrow = 2131231540;
    mtrl_ic_arrow_drop_down = 2131231541;
    mtrl_ic_arrow_drop_up = 2131231542;
    mtrl_ic_cancel = 2131231543;
    mtrl_ic_check_mark = 2131231544;
    mtrl_ic_checkbox_checked = 2131231545;
    mtrl_ic_checkbox_unchecked = 2131231546;
    mtrl_ic_error = 2131231547;
    mtrl_ic_indeterminate = 2131231548;
    mtrl_navigation_bar_item_background = 2131231549;
    mtrl_popupmenu_background = 2131231550;
    mtrl_popupmenu_background_overlay = 2131231551;
    // The ten mtrl_switch_thumb fields occupy 2131231552 to 2131231561. Like the checkbox icons,
    // they include compound names for pairs drawn from checked, pressed and unchecked, each with
    // its own value.
    mtrl_switch_thumb = 2131231552;
    mtrl_switch_thumb_checked = 2131231553;
    mtrl_switch_thumb_checked_pressed = 2131231554;
    mtrl_switch_thumb_checked_unchecked = 2131231555;
    mtrl_switch_thumb_pressed = 2131231556;
    mtrl_switch_thumb_pressed_checked = 2131231557;
    mtrl_switch_thumb_pressed_unchecked = 2131231558;
    mtrl_switch_thumb_unchecked = 2131231559;
    mtrl_switch_thumb_unchecked_checked = 2131231560;
    mtrl_switch_thumb_unchecked_pressed = 2131231561;
    mtrl_switch_track = 2131231562;
    mtrl_switch_track_decoration = 2131231563;
    mtrl_tabs_default_indicator = 2131231564;
    navigation_empty_icon = 2131231565;
    notification_action_background = 2131231566;
    // The six notification_bg fields take 2131231567 to 2131231572. The bare name comes first
    // because a name that is a prefix of another sorts ahead of it.
    notification_bg = 2131231567;
    notification_bg_low = 2131231568;
    notification_bg_low_normal = 2131231569;
    notification_bg_low_pressed = 2131231570;
    notification_bg_normal = 2131231571;
    notification_bg_normal_pressed = 2131231572;
    notification_icon_background = 2131231573;
    notification_template_icon_bg = 2131231574;
    notification_template_icon_low_bg = 2131231575;
    notification_tile_bg = 2131231576;
    // notify_ sorts after notification_ because at the first difference 'y' follows 'i'. This
    // field, at 2131231577, closes the 71-field run.
    notify_panel_notification_icon_bg = 2131231577;
    // After 2131231577 the numbers skip 44 values to 2131231622. The last three fields are
    // consecutive and end the table at 2131231624, so the 180 fields spread over 810 numbers
    // starting from 2131230815.
    test_level_drawable = 2131231622;
    tooltip_frame_dark = 2131231623;
    tooltip_frame_light = 2131231624;
  }
}
