/*
 * Integer identifiers for boolean resources. The values 0x7f050000, 0x7f050001 and 0x7f050005 are
 * not contiguous.
 */
package com.scwang.smart.refresh.header.classics;

public final class R$bool {
	public static int abc_action_bar_embed_tabs = 0x7f050000;
	public static int abc_config_actionMenuItemAllCaps = 0x7f050001;
	public static int mtrl_btn_textappearance_all_caps = 0x7f050005;

	public R$bool() {
	}
}
