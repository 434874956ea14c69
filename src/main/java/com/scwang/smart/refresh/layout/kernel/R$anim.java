/*
 * Holds the integer identifiers for animation resources, one public static int field per name,
 * read directly as R$anim.name; the class has no methods or shared logic. Every value shares the
 * 0x7F01 high half, and values rise in the same order as the field names but skip ranges, so code
 * must look up each field by name rather than compute one ID from another.
 */
package com.scwang.smart.refresh.layout.kernel;

/** aapt-generated resource IDs for res/anim. */
public final class R$anim {
  /**
   * These fields are static but not final, so they are not compile-time constants: they cannot
   * serve as switch case labels, and any code can reassign them. 0x7F010000 is 2130771968, a
   * positive int, so none of these IDs equals 0.
   */
  public static int abc_fade_in = 0x7F010000;

  public static int abc_fade_out = 0x7F010001;

  public static int abc_grow_fade_in_from_bottom = 0x7F010002;

  public static int abc_popup_enter = 0x7F010003;

  public static int abc_popup_exit = 0x7F010004;

  public static int abc_shrink_fade_out_from_bottom = 0x7F010005;

  public static int abc_slide_in_bottom = 0x7F010006;

  public static int abc_slide_in_top = 0x7F010007;

  public static int abc_slide_out_bottom = 0x7F010008;

  public static int abc_slide_out_top = 0x7F010009;

  public static int abc_tooltip_enter = 0x7F01000A;

  public static int abc_tooltip_exit = 0x7F01000B;

  /**
   * The values jump here from 0x7F01000B to 0x7F010010, so abc_tooltip_exit plus one is not the
   * value of any field in this class.
   */
  public static int btn_checkbox_to_checked_box_inner_merged_animation = 0x7F010010;

  public static int btn_checkbox_to_checked_box_outer_merged_animation = 0x7F010011;

  public static int btn_checkbox_to_checked_icon_null_animation = 0x7F010012;

  public static int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7F010013;

  public static int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7F010014;

  public static int btn_checkbox_to_unchecked_icon_null_animation = 0x7F010015;

  public static int btn_radio_to_off_mtrl_dot_group_animation = 0x7F010016;

  public static int btn_radio_to_off_mtrl_ring_outer_animation = 0x7F010017;

  public static int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7F010018;

  public static int btn_radio_to_on_mtrl_dot_group_animation = 0x7F010019;

  public static int btn_radio_to_on_mtrl_ring_outer_animation = 0x7F01001A;

  public static int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7F01001B;

  /**
   * Another jump, from 0x7F01001B to 0x7F010029, separates the btn_ run from the design_ run.
   */
  public static int design_bottom_sheet_slide_in = 0x7F010029;

  public static int design_bottom_sheet_slide_out = 0x7F01002A;

  public static int design_snackbar_in = 0x7F01002B;

  public static int design_snackbar_out = 0x7F01002C;

  public static int fragment_fast_out_extra_slow_in = 0x7F01003E;

  public static int linear_indeterminate_line1_head_interpolator = 0x7F01003F;

  public static int linear_indeterminate_line1_tail_interpolator = 0x7F010040;

  public static int linear_indeterminate_line2_head_interpolator = 0x7F010041;

  public static int linear_indeterminate_line2_tail_interpolator = 0x7F010042;

  public static int m3_bottom_sheet_slide_in = 0x7F010043;

  public static int m3_bottom_sheet_slide_out = 0x7F010044;

  public static int m3_motion_fade_enter = 0x7F010045;

  public static int m3_motion_fade_exit = 0x7F010046;

  /**
   * m3_ names sort before mtrl_ names because '3' precedes 't', and the values follow that order
   * with a skip from 0x7F010046 to 0x7F010049.
   */
  public static int mtrl_bottom_sheet_slide_in = 0x7F010049;

  public static int mtrl_bottom_sheet_slide_out = 0x7F01004A;

  public static int mtrl_card_lowers_interpolator = 0x7F01004B;
}
