/*
 * Holds the integer identifiers for drawable resources as public static int fields, one per name,
 * looked up directly by callers; the class has no methods or state beyond these values. All values
 * carry the 0x7F08 high half and rise in the same order as the field names, from 0x7F08005F to
 * 0x7F080388, with large skipped ranges. As a result, neither a field's position nor arithmetic on
 * a neighbour's value yields another field's ID. Because the fields are not final, each read sees
 * the current value rather than one inlined where it is used.
 */
package com.scwang.smart.refresh.layout.kernel;

/** aapt-generated resource IDs for res/drawable. */
public final class R$drawable {
  /**
   * The first value, 0x7F08005F, is 2131230815, which is 95 above 0x7F080000; only the low 16 bits
   * tell the drawables in this class apart.
   */
  public static int abc_ab_share_pack_mtrl_alpha = 0x7F08005F;

  public static int abc_action_bar_item_background_material = 0x7F080060;

  public static int abc_btn_borderless_material = 0x7F080061;

  public static int abc_btn_check_material = 0x7F080062;

  public static int abc_btn_check_material_anim = 0x7F080063;

  /**
   * abc_btn_check_to_on_mtrl_000 and _015 sit at adjacent values 0x7F080064 and 0x7F080065 even
   * though their numeric name suffixes differ by 15, so the suffix plays no part in the ID.
   */
  public static int abc_btn_check_to_on_mtrl_000 = 0x7F080064;

  public static int abc_btn_check_to_on_mtrl_015 = 0x7F080065;

  public static int abc_btn_colored_material = 0x7F080066;

  public static int abc_btn_default_mtrl_shape = 0x7F080067;

  public static int abc_btn_radio_material = 0x7F080068;

  public static int abc_btn_radio_material_anim = 0x7F080069;

  public static int abc_btn_radio_to_on_mtrl_000 = 0x7F08006A;

  public static int abc_btn_radio_to_on_mtrl_015 = 0x7F08006B;

  /**
   * Likewise the _00001 and _00012 suffixes map to adjacent IDs 0x7F08006C and 0x7F08006D.
   */
  public static int abc_btn_switch_to_on_mtrl_00001 = 0x7F08006C;

  public static int abc_btn_switch_to_on_mtrl_00012 = 0x7F08006D;

  public static int abc_cab_background_internal_bg = 0x7F08006E;

  public static int abc_cab_background_top_material = 0x7F08006F;

  public static int abc_cab_background_top_mtrl_alpha = 0x7F080070;

  public static int abc_control_background_material = 0x7F080071;

  public static int abc_dialog_material_background = 0x7F080072;

  public static int abc_edit_text_material = 0x7F080073;

  public static int abc_ic_ab_back_material = 0x7F080074;

  public static int abc_ic_arrow_drop_right_black_24dp = 0x7F080075;

  public static int abc_ic_clear_material = 0x7F080076;

  public static int abc_ic_commit_search_api_mtrl_alpha = 0x7F080077;

  public static int abc_ic_go_search_api_material = 0x7F080078;

  public static int abc_ic_menu_copy_mtrl_am_alpha = 0x7F080079;

  public static int abc_ic_menu_cut_mtrl_alpha = 0x7F08007A;

  public static int abc_ic_menu_overflow_material = 0x7F08007B;

  public static int abc_ic_menu_paste_mtrl_am_alpha = 0x7F08007C;

  public static int abc_ic_menu_selectall_mtrl_alpha = 0x7F08007D;

  public static int abc_ic_menu_share_mtrl_alpha = 0x7F08007E;

  public static int abc_ic_search_api_material = 0x7F08007F;

  public static int abc_ic_voice_search_api_material = 0x7F080080;

  public static int abc_item_background_holo_dark = 0x7F080081;

  public static int abc_item_background_holo_light = 0x7F080082;

  public static int abc_list_divider_material = 0x7F080083;

  public static int abc_list_divider_mtrl_alpha = 0x7F080084;

  public static int abc_list_focused_holo = 0x7F080085;

  public static int abc_list_longpressed_holo = 0x7F080086;

  public static int abc_list_pressed_holo_dark = 0x7F080087;

  public static int abc_list_pressed_holo_light = 0x7F080088;

  public static int abc_list_selector_background_transition_holo_dark = 0x7F080089;

  public static int abc_list_selector_background_transition_holo_light = 0x7F08008A;

  public static int abc_list_selector_disabled_holo_dark = 0x7F08008B;

  public static int abc_list_selector_disabled_holo_light = 0x7F08008C;

  public static int abc_list_selector_holo_dark = 0x7F08008D;

  public static int abc_list_selector_holo_light = 0x7F08008E;

  public static int abc_menu_hardkey_panel_mtrl_mult = 0x7F08008F;

  public static int abc_popup_background_mtrl_mult = 0x7F080090;

  public static int abc_ratingbar_indicator_material = 0x7F080091;

  public static int abc_ratingbar_material = 0x7F080092;

  public static int abc_ratingbar_small_material = 0x7F080093;

  public static int abc_scrubber_control_off_mtrl_alpha = 0x7F080094;

  public static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7F080095;

  public static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7F080096;

  public static int abc_scrubber_primary_mtrl_alpha = 0x7F080097;

  public static int abc_scrubber_track_mtrl_alpha = 0x7F080098;

  public static int abc_seekbar_thumb_material = 0x7F080099;

  public static int abc_seekbar_tick_mark_material = 0x7F08009A;

  public static int abc_seekbar_track_material = 0x7F08009B;

  public static int abc_spinner_mtrl_am_alpha = 0x7F08009C;

  public static int abc_spinner_textfield_background_material = 0x7F08009D;

  public static int abc_star_black_48dp = 0x7F08009E;

  public static int abc_star_half_black_48dp = 0x7F08009F;

  public static int abc_switch_thumb_material = 0x7F0800A0;

  public static int abc_switch_track_mtrl_alpha = 0x7F0800A1;

  public static int abc_tab_indicator_material = 0x7F0800A2;

  public static int abc_tab_indicator_mtrl_alpha = 0x7F0800A3;

  public static int abc_text_cursor_material = 0x7F0800A4;

  public static int abc_text_select_handle_left_mtrl = 0x7F0800A5;

  public static int abc_text_select_handle_middle_mtrl = 0x7F0800A6;

  public static int abc_text_select_handle_right_mtrl = 0x7F0800A7;

  public static int abc_textfield_activated_mtrl_alpha = 0x7F0800A8;

  public static int abc_textfield_default_mtrl_alpha = 0x7F0800A9;

  public static int abc_textfield_search_activated_mtrl_alpha = 0x7F0800AA;

  public static int abc_textfield_search_default_mtrl_alpha = 0x7F0800AB;

  public static int abc_textfield_search_material = 0x7F0800AC;

  public static int abc_vector_test = 0x7F0800AD;

  /**
   * After abc_vector_test at 0x7F0800AD the values jump to 0x7F0800F6, a gap of 73, so the abc_
   * run cannot be extended by adding to its last value.
   */
  public static int avd_hide_password = 0x7F0800F6;

  public static int avd_show_password = 0x7F0800F7;

  /**
   * Another jump, from 0x7F0800F7 to 0x7F08015D, leaves these two fields 102 apart.
   */
  public static int btn_checkbox_checked_mtrl = 0x7F08015D;

  public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7F08015E;

  public static int btn_checkbox_unchecked_mtrl = 0x7F08015F;

  public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7F080160;

  /**
   * The previous field is 0x7F080160, so 0x7F080161 is the value of no field here, even inside a
   * run that otherwise steps by one.
   */
  public static int btn_radio_off_mtrl = 0x7F080162;

  public static int btn_radio_off_to_on_mtrl_animation = 0x7F080163;

  public static int btn_radio_on_mtrl = 0x7F080164;

  public static int btn_radio_on_to_off_mtrl_animation = 0x7F080165;

  /**
   * design_fab_background starts a run of five consecutive IDs, 0x7F080170 to 0x7F080174, after a
   * gap of 11 from btn_radio_on_to_off_mtrl_animation.
   */
  public static int design_fab_background = 0x7F080170;

  public static int design_ic_visibility = 0x7F080171;

  public static int design_ic_visibility_off = 0x7F080172;

  public static int design_password_eye = 0x7F080173;

  public static int design_snackbar_background = 0x7F080174;

  /**
   * From design_snackbar_background at 0x7F080174 the values jump by 103 to 0x7F0801DB, and the
   * following ic_ fields stay scattered (0x7F0801E5, 0x7F0801E6, 0x7F0801EF, 0x7F0801F3) rather
   * than consecutive.
   */
  public static int ic_arrow_back_black_24 = 0x7F0801DB;

  public static int ic_clear_black_24 = 0x7F0801E5;

  public static int ic_clock_black_24dp = 0x7F0801E6;

  public static int ic_keyboard_black_24dp = 0x7F0801EF;

  public static int ic_m3_chip_check = 0x7F0801F3;

  public static int ic_m3_chip_checked_circle = 0x7F0801F4;

  public static int ic_m3_chip_close = 0x7F0801F5;

  public static int ic_mtrl_checked_circle = 0x7F0801F6;

  public static int ic_mtrl_chip_checked_black = 0x7F0801F7;

  public static int ic_mtrl_chip_checked_circle = 0x7F0801F8;

  public static int ic_mtrl_chip_close_circle = 0x7F0801F9;

  public static int ic_search_black_24 = 0x7F08020D;

  /**
   * ic_search_black_24 at 0x7F08020D is followed by this field at 0x7F080313, the widest gap in
   * the class at 262. From here through notify_panel_notification_icon_bg at 0x7F080359, the
   * values step by exactly one per field, 71 entries in all.
   */
  public static int m3_appbar_background = 0x7F080313;

  public static int m3_avd_hide_password = 0x7F080314;

  public static int m3_avd_show_password = 0x7F080315;

  public static int m3_password_eye = 0x7F080316;

  public static int m3_popupmenu_background_overlay = 0x7F080317;

  public static int m3_radiobutton_ripple = 0x7F080318;

  public static int m3_selection_control_ripple = 0x7F080319;

  public static int m3_tabs_background = 0x7F08031A;

  public static int m3_tabs_line_indicator = 0x7F08031B;

  public static int m3_tabs_rounded_line_indicator = 0x7F08031C;

  public static int m3_tabs_transparent_background = 0x7F08031D;

  public static int material_cursor_drawable = 0x7F08031E;

  public static int material_ic_calendar_black_24dp = 0x7F08031F;

  public static int material_ic_clear_black_24dp = 0x7F080320;

  public static int material_ic_edit_black_24dp = 0x7F080321;

  public static int material_ic_keyboard_arrow_left_black_24dp = 0x7F080322;

  public static int material_ic_keyboard_arrow_next_black_24dp = 0x7F080323;

  public static int material_ic_keyboard_arrow_previous_black_24dp = 0x7F080324;

  public static int material_ic_keyboard_arrow_right_black_24dp = 0x7F080325;

  public static int material_ic_menu_arrow_down_black_24dp = 0x7F080326;

  public static int material_ic_menu_arrow_up_black_24dp = 0x7F080327;

  public static int mtrl_bottomsheet_drag_handle = 0x7F080328;

  public static int mtrl_checkbox_button = 0x7F080329;

  /**
   * Names that hold the same state words in reverse order are distinct fields, as with
   * checked_unchecked at 0x7F08032A and unchecked_checked at 0x7F080332, so swapping the word
   * order refers to a different ID.
   */
  public static int mtrl_checkbox_button_checked_unchecked = 0x7F08032A;

  public static int mtrl_checkbox_button_icon = 0x7F08032B;

  public static int mtrl_checkbox_button_icon_checked_indeterminate = 0x7F08032C;

  public static int mtrl_checkbox_button_icon_checked_unchecked = 0x7F08032D;

  public static int mtrl_checkbox_button_icon_indeterminate_checked = 0x7F08032E;

  public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7F08032F;

  public static int mtrl_checkbox_button_icon_unchecked_checked = 0x7F080330;

  public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7F080331;

  public static int mtrl_checkbox_button_unchecked_checked = 0x7F080332;

  public static int mtrl_dialog_background = 0x7F080333;

  public static int mtrl_dropdown_arrow = 0x7F080334;

  public static int mtrl_ic_arrow_drop_down = 0x7F080335;

  public static int mtrl_ic_arrow_drop_up = 0x7F080336;

  public static int mtrl_ic_cancel = 0x7F080337;

  public static int mtrl_ic_check_mark = 0x7F080338;

  public static int mtrl_ic_checkbox_checked = 0x7F080339;

  public static int mtrl_ic_checkbox_unchecked = 0x7F08033A;

  public static int mtrl_ic_error = 0x7F08033B;

  public static int mtrl_ic_indeterminate = 0x7F08033C;

  public static int mtrl_navigation_bar_item_background = 0x7F08033D;

  public static int mtrl_popupmenu_background = 0x7F08033E;

  public static int mtrl_popupmenu_background_overlay = 0x7F08033F;

  /**
   * Ten mtrl_switch_thumb fields run from 0x7F080340 to 0x7F080349 in plain alphabetical order of
   * their suffixes (checked, checked_pressed, checked_unchecked, pressed and so on), not grouped
   * by state.
   */
  public static int mtrl_switch_thumb = 0x7F080340;

  public static int mtrl_switch_thumb_checked = 0x7F080341;

  public static int mtrl_switch_thumb_checked_pressed = 0x7F080342;

  public static int mtrl_switch_thumb_checked_unchecked = 0x7F080343;

  public static int mtrl_switch_thumb_pressed = 0x7F080344;

  public static int mtrl_switch_thumb_pressed_checked = 0x7F080345;

  public static int mtrl_switch_thumb_pressed_unchecked = 0x7F080346;

  public static int mtrl_switch_thumb_unchecked = 0x7F080347;

  public static int mtrl_switch_thumb_unchecked_checked = 0x7F080348;

  public static int mtrl_switch_thumb_unchecked_pressed = 0x7F080349;

  public static int mtrl_switch_track = 0x7F08034A;

  public static int mtrl_switch_track_decoration = 0x7F08034B;

  public static int mtrl_tabs_default_indicator = 0x7F08034C;

  public static int navigation_empty_icon = 0x7F08034D;

  /**
   * The notification_ fields sort before notify_panel_notification_icon_bg because at the sixth
   * letter 'i' precedes 'y', and their values follow that order.
   */
  public static int notification_action_background = 0x7F08034E;

  public static int notification_bg = 0x7F08034F;

  public static int notification_bg_low = 0x7F080350;

  public static int notification_bg_low_normal = 0x7F080351;

  public static int notification_bg_low_pressed = 0x7F080352;

  public static int notification_bg_normal = 0x7F080353;

  public static int notification_bg_normal_pressed = 0x7F080354;

  public static int notification_icon_background = 0x7F080355;

  public static int notification_template_icon_bg = 0x7F080356;

  public static int notification_template_icon_low_bg = 0x7F080357;

  public static int notification_tile_bg = 0x7F080358;

  public static int notify_panel_notification_icon_bg = 0x7F080359;

  /**
   * The last run starts at 0x7F080386, 45 above notify_panel_notification_icon_bg, and ends with
   * tooltip_frame_light at 0x7F080388, the highest value in this class.
   */
  public static int test_level_drawable = 0x7F080386;

  public static int tooltip_frame_dark = 0x7F080387;

  public static int tooltip_frame_light = 0x7F080388;
}
