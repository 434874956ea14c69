/*
 * Maps 34 names to integer identifiers through public static int fields that one static
 * initializer sets once; there are no methods and no other state. Names appear in alphabetical
 * order. The numbers climb by exactly one per field, from 2130837504 to 2130837537, so this table
 * has no gaps and no repeated value.
 */
package com.scwang.smart.refresh.header.material;

/**
 * Final and holding only static fields, so it works purely as a lookup by name; nothing here
 * changes a value after initialization.
 */
public final class R$animator {
  public static int design_appbar_state_list_animator;
  
  public static int design_fab_hide_motion_spec;
  
  public static int design_fab_show_motion_spec;
  
  public static int fragment_close_enter;
  
  public static int fragment_close_exit;
  
  public static int fragment_fade_enter;
  
  public static int fragment_fade_exit;
  
  public static int fragment_open_enter;
  
  public static int fragment_open_exit;
  
  public static int m3_appbar_state_list_animator;
  
  public static int m3_btn_elevated_btn_state_list_anim;
  
  public static int m3_btn_state_list_anim;
  
  public static int m3_card_elevated_state_list_anim;
  
  public static int m3_card_state_list_anim;
  
  public static int m3_chip_state_list_anim;
  
  public static int m3_elevated_chip_state_list_anim;
  
  public static int m3_extended_fab_change_size_collapse_motion_spec;
  
  public static int m3_extended_fab_change_size_expand_motion_spec;
  
  public static int m3_extended_fab_hide_motion_spec;
  
  public static int m3_extended_fab_show_motion_spec;
  
  public static int m3_extended_fab_state_list_animator;
  
  public static int mtrl_btn_state_list_anim;
  
  public static int mtrl_btn_unelevated_state_list_anim;
  
  public static int mtrl_card_state_list_anim;
  
  public static int mtrl_chip_state_list_anim;
  
  public static int mtrl_extended_fab_change_size_collapse_motion_spec;
  
  public static int mtrl_extended_fab_change_size_expand_motion_spec;
  
  public static int mtrl_extended_fab_hide_motion_spec;
  
  public static int mtrl_extended_fab_show_motion_spec;
  
  public static int mtrl_extended_fab_state_list_animator;
  
  public static int mtrl_fab_hide_motion_spec;
  
  public static int mtrl_fab_show_motion_spec;
  
  public static int mtrl_fab_transformation_sheet_collapse_spec;
  
  public static int mtrl_fab_transformation_sheet_expand_spec;
  
  static {
    // Runs once when the class is initialized; before that, every field reads as Java's default 0.
    // The first value is exactly 65536 above the first value in R$anim (2130837504 minus
    // 2130771968), and each later line adds one.
    design_appbar_state_list_animator = 2130837504;
    design_fab_hide_motion_spec = 2130837505;
    design_fab_show_motion_spec = 2130837506;
    fragment_close_enter = 2130837507;
    fragment_close_exit = 2130837508;
    fragment_fade_enter = 2130837509;
    fragment_fade_exit = 2130837510;
    fragment_open_enter = 2130837511;
    fragment_open_exit = 2130837512;
    // Entries with different name prefixes share one counter: fragment_open_exit is 2130837512 and
    // this first m3_ entry is 2130837513.
    m3_appbar_state_list_animator = 2130837513;
    m3_btn_elevated_btn_state_list_anim = 2130837514;
    m3_btn_state_list_anim = 2130837515;
    m3_card_elevated_state_list_anim = 2130837516;
    m3_card_state_list_anim = 2130837517;
    m3_chip_state_list_anim = 2130837518;
    m3_elevated_chip_state_list_anim = 2130837519;
    m3_extended_fab_change_size_collapse_motion_spec = 2130837520;
    m3_extended_fab_change_size_expand_motion_spec = 2130837521;
    m3_extended_fab_hide_motion_spec = 2130837522;
    m3_extended_fab_show_motion_spec = 2130837523;
    m3_extended_fab_state_list_animator = 2130837524;
    // The mtrl_ entries continue the same counter, from 2130837525 through 2130837537, so the last
    // field is 33 above the first.
    mtrl_btn_state_list_anim = 2130837525;
    mtrl_btn_unelevated_state_list_anim = 2130837526;
    mtrl_card_state_list_anim = 2130837527;
    mtrl_chip_state_list_anim = 2130837528;
    mtrl_extended_fab_change_size_collapse_motion_spec = 2130837529;
    mtrl_extended_fab_change_size_expand_motion_spec = 2130837530;
    mtrl_extended_fab_hide_motion_spec = 2130837531;
    mtrl_extended_fab_show_motion_spec = 2130837532;
    mtrl_extended_fab_state_list_animator = 2130837533;
    mtrl_fab_hide_motion_spec = 2130837534;
    mtrl_fab_show_motion_spec = 2130837535;
    mtrl_fab_transformation_sheet_collapse_spec = 2130837536;
    mtrl_fab_transformation_sheet_expand_spec = 2130837537;
  }
}
