/*
 * Holds three named integer identifiers that a static initializer sets once; the third jumps from
 * 2131034113 to 2131034117.
 */
package com.scwang.smart.refresh.header.material;

public final class R$bool {
  public static int abc_action_bar_embed_tabs;
  
  public static int abc_config_actionMenuItemAllCaps;
  
  public static int mtrl_btn_textappearance_all_caps;
  
  static {
    abc_action_bar_embed_tabs = 2131034112;
    abc_config_actionMenuItemAllCaps = 2131034113;
    mtrl_btn_textappearance_all_caps = 2131034117;
  }
}
