/*
 * Maps 40 names to fixed integer identifiers. Each lives in a public static int field that one
 * static initializer fills when the class is first initialized. There are no methods and no other
 * state, so callers only read the fields by name. Fields are listed in alphabetical order and
 * their numbers rise in that same order, so no two fields share a value. The sequence does skip
 * some numbers between groups.
 */
package com.scwang.smart.refresh.header.material;

/**
 * Final, with only static fields, so it cannot be subclassed and an instance would hold nothing;
 * all use goes through the fields.
 */
public final class R$anim {
  public static int abc_fade_in;
  
  public static int abc_fade_out;
  
  public static int abc_grow_fade_in_from_bottom;
  
  public static int abc_popup_enter;
  
  public static int abc_popup_exit;
  
  public static int abc_shrink_fade_out_from_bottom;
  
  public static int abc_slide_in_bottom;
  
  public static int abc_slide_in_top;
  
  public static int abc_slide_out_bottom;
  
  public static int abc_slide_out_top;
  
  public static int abc_tooltip_enter;
  
  public static int abc_tooltip_exit;
  
  public static int btn_checkbox_to_checked_box_inner_merged_animation;
  
  public static int btn_checkbox_to_checked_box_outer_merged_animation;
  
  public static int btn_checkbox_to_checked_icon_null_animation;
  
  public static int btn_checkbox_to_unchecked_box_inner_merged_animation;
  
  public static int btn_checkbox_to_unchecked_check_path_merged_animation;
  
  public static int btn_checkbox_to_unchecked_icon_null_animation;
  
  public static int btn_radio_to_off_mtrl_dot_group_animation;
  
  public static int btn_radio_to_off_mtrl_ring_outer_animation;
  
  public static int btn_radio_to_off_mtrl_ring_outer_path_animation;
  
  public static int btn_radio_to_on_mtrl_dot_group_animation;
  
  public static int btn_radio_to_on_mtrl_ring_outer_animation;
  
  public static int btn_radio_to_on_mtrl_ring_outer_path_animation;
  
  public static int design_bottom_sheet_slide_in;
  
  public static int design_bottom_sheet_slide_out;
  
  public static int design_snackbar_in;
  
  public static int design_snackbar_out;
  
  public static int fragment_fast_out_extra_slow_in;
  
  public static int linear_indeterminate_line1_head_interpolator;
  
  public static int linear_indeterminate_line1_tail_interpolator;
  
  public static int linear_indeterminate_line2_head_interpolator;
  
  public static int linear_indeterminate_line2_tail_interpolator;
  
  public static int m3_bottom_sheet_slide_in;
  
  public static int m3_bottom_sheet_slide_out;
  
  public static int m3_motion_fade_enter;
  
  public static int m3_motion_fade_exit;
  
  public static int mtrl_bottom_sheet_slide_in;
  
  public static int mtrl_bottom_sheet_slide_out;
  
  public static int mtrl_card_lowers_interpolator;
  
  static {
    // Java runs this block once, before another class first reads any field; until then every
    // field holds the default 0. The fields are not final, so readers fetch these values at run
    // time rather than as compile-time constants, and the values cannot serve as switch case
    // labels.
    abc_fade_in = 2130771968;
    abc_fade_out = 2130771969;
    abc_grow_fade_in_from_bottom = 2130771970;
    abc_popup_enter = 2130771971;
    abc_popup_exit = 2130771972;
    abc_shrink_fade_out_from_bottom = 2130771973;
    abc_slide_in_bottom = 2130771974;
    abc_slide_in_top = 2130771975;
    abc_slide_out_bottom = 2130771976;
    abc_slide_out_top = 2130771977;
    abc_tooltip_enter = 2130771978;
    abc_tooltip_exit = 2130771979;
    // The numbers jump from 2130771979 to 2130771984 here, leaving 2130771980 through 2130771983
    // unused in this class. The twelve entries from this line run without a break to 2130771995.
    btn_checkbox_to_checked_box_inner_merged_animation = 2130771984;
    btn_checkbox_to_checked_box_outer_merged_animation = 2130771985;
    btn_checkbox_to_checked_icon_null_animation = 2130771986;
    btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771987;
    btn_checkbox_to_unchecked_check_path_merged_animation = 2130771988;
    btn_checkbox_to_unchecked_icon_null_animation = 2130771989;
    btn_radio_to_off_mtrl_dot_group_animation = 2130771990;
    btn_radio_to_off_mtrl_ring_outer_animation = 2130771991;
    btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771992;
    btn_radio_to_on_mtrl_dot_group_animation = 2130771993;
    btn_radio_to_on_mtrl_ring_outer_animation = 2130771994;
    btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771995;
    // After 2130771995 the next value is 2130772009, so 13 numbers go unused before these four.
    design_bottom_sheet_slide_in = 2130772009;
    design_bottom_sheet_slide_out = 2130772010;
    design_snackbar_in = 2130772011;
    design_snackbar_out = 2130772012;
    // The sequence skips 17 values after 2130772012; from here it runs unbroken through
    // 2130772038.
    fragment_fast_out_extra_slow_in = 2130772030;
    linear_indeterminate_line1_head_interpolator = 2130772031;
    linear_indeterminate_line1_tail_interpolator = 2130772032;
    linear_indeterminate_line2_head_interpolator = 2130772033;
    linear_indeterminate_line2_tail_interpolator = 2130772034;
    m3_bottom_sheet_slide_in = 2130772035;
    m3_bottom_sheet_slide_out = 2130772036;
    m3_motion_fade_enter = 2130772037;
    m3_motion_fade_exit = 2130772038;
    // Only 2130772039 and 2130772040 are skipped before these three. The table ends at 2130772043,
    // so its 40 fields spread over 76 numbers.
    mtrl_bottom_sheet_slide_in = 2130772041;
    mtrl_bottom_sheet_slide_out = 2130772042;
    mtrl_card_lowers_interpolator = 2130772043;
  }
}
