/*
 * Holds three integer identifiers for boolean resources as static int fields, 0x7F05-prefixed and
 * not contiguous.
 */
package com.scwang.smart.refresh.layout.kernel;

/** aapt-generated resource IDs for res/bool. */
public final class R$bool {
  public static int abc_action_bar_embed_tabs = 0x7F050000;

  public static int abc_config_actionMenuItemAllCaps = 0x7F050001;

  public static int mtrl_btn_textappearance_all_caps = 0x7F050005;
}
