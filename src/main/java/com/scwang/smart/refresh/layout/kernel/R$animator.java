/*
 * Holds integer identifiers for animator resources as public static int fields read by name, with
 * no behavior of their own. Every value carries the 0x7F02 high half, which keeps them apart from
 * the 0x7F01 values in R$anim. In this class each value is exactly one more than the previous
 * field's, running from 0x7F020000 to 0x7F020021 across 34 fields.
 */
package com.scwang.smart.refresh.layout.kernel;

/** aapt-generated resource IDs for res/animator. */
public final class R$animator {
  /**
   * 0x7F020000 equals 2130837504, which is 65536 above R$anim.abc_fade_in, so an animator ID never
   * compares equal to an animation ID.
   */
  public static int design_appbar_state_list_animator = 0x7F020000;

  public static int design_fab_hide_motion_spec = 0x7F020001;

  public static int design_fab_show_motion_spec = 0x7F020002;

  public static int fragment_close_enter = 0x7F020003;

  public static int fragment_close_exit = 0x7F020004;

  public static int fragment_fade_enter = 0x7F020005;

  public static int fragment_fade_exit = 0x7F020006;

  public static int fragment_open_enter = 0x7F020007;

  public static int fragment_open_exit = 0x7F020008;

  public static int m3_appbar_state_list_animator = 0x7F020009;

  public static int m3_btn_elevated_btn_state_list_anim = 0x7F02000A;

  public static int m3_btn_state_list_anim = 0x7F02000B;

  public static int m3_card_elevated_state_list_anim = 0x7F02000C;

  public static int m3_card_state_list_anim = 0x7F02000D;

  public static int m3_chip_state_list_anim = 0x7F02000E;

  public static int m3_elevated_chip_state_list_anim = 0x7F02000F;

  /**
   * Names that match apart from the m3_ or mtrl_ prefix are separate fields with separate values,
   * as with m3_extended_fab_show_motion_spec at 0x7F020013 and mtrl_extended_fab_show_motion_spec
   * at 0x7F02001C, so one cannot stand in for the other.
   */
  public static int m3_extended_fab_change_size_collapse_motion_spec = 0x7F020010;

  public static int m3_extended_fab_change_size_expand_motion_spec = 0x7F020011;

  public static int m3_extended_fab_hide_motion_spec = 0x7F020012;

  public static int m3_extended_fab_show_motion_spec = 0x7F020013;

  public static int m3_extended_fab_state_list_animator = 0x7F020014;

  public static int mtrl_btn_state_list_anim = 0x7F020015;

  public static int mtrl_btn_unelevated_state_list_anim = 0x7F020016;

  public static int mtrl_card_state_list_anim = 0x7F020017;

  public static int mtrl_chip_state_list_anim = 0x7F020018;

  public static int mtrl_extended_fab_change_size_collapse_motion_spec = 0x7F020019;

  public static int mtrl_extended_fab_change_size_expand_motion_spec = 0x7F02001A;

  public static int mtrl_extended_fab_hide_motion_spec = 0x7F02001B;

  public static int mtrl_extended_fab_show_motion_spec = 0x7F02001C;

  public static int mtrl_extended_fab_state_list_animator = 0x7F02001D;

  public static int mtrl_fab_hide_motion_spec = 0x7F02001E;

  public static int mtrl_fab_show_motion_spec = 0x7F02001F;

  public static int mtrl_fab_transformation_sheet_collapse_spec = 0x7F020020;

  public static int mtrl_fab_transformation_sheet_expand_spec = 0x7F020021;
}
