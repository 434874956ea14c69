/*
 * Maps animation resource names to int identifiers, one public static field per name, so other
 * code can name an animation by field instead of by a literal number. Nothing is computed here.
 * Each field is read at runtime and handed to resource-loading calls, and the class holds no other
 * state. Every value shares the 0x7f01 prefix, and values rise strictly as the names go up in sort
 * order, so each value belongs to exactly one field.
 */
package com.scwang.smart.refresh.header.classics;

/**
 * Final, with only static members. It is used through the class name rather than through
 * instances, and it cannot be subclassed to add or replace entries.
 */
public final class R$anim {
	/**
	 * The fields are static but not final, so they are not compile-time constants. They cannot be
	 * used as switch case labels, and callers read the current value at runtime rather than having
	 * it inlined into their own code.
	 */
	public static int abc_fade_in = 0x7f010000;
	public static int abc_fade_out = 0x7f010001;
	public static int abc_grow_fade_in_from_bottom = 0x7f010002;
	public static int abc_popup_enter = 0x7f010003;
	public static int abc_popup_exit = 0x7f010004;
	public static int abc_shrink_fade_out_from_bottom = 0x7f010005;
	public static int abc_slide_in_bottom = 0x7f010006;
	public static int abc_slide_in_top = 0x7f010007;
	public static int abc_slide_out_bottom = 0x7f010008;
	public static int abc_slide_out_top = 0x7f010009;
	public static int abc_tooltip_enter = 0x7f01000a;
	public static int abc_tooltip_exit = 0x7f01000b;
	/**
	 * The values are not contiguous. abc_tooltip_exit is 0x7f01000b, but this field is 0x7f010010,
	 * so no identifier may be derived by adding an offset to another one.
	 */
	public static int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010010;
	public static int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010011;
	public static int btn_checkbox_to_checked_icon_null_animation = 0x7f010012;
	public static int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010013;
	public static int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010014;
	public static int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010015;
	public static int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010016;
	public static int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010017;
	public static int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010018;
	public static int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010019;
	public static int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f01001a;
	public static int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01001b;
	/**
	 * The values jump again here, from 0x7f01001b to 0x7f010029, and later from 0x7f010042 to
	 * 0x7f010043 and from 0x7f010046 to 0x7f010049.
	 */
	public static int design_bottom_sheet_slide_in = 0x7f010029;
	public static int design_bottom_sheet_slide_out = 0x7f01002a;
	public static int design_snackbar_in = 0x7f01002b;
	public static int design_snackbar_out = 0x7f01002c;
	public static int fragment_fast_out_extra_slow_in = 0x7f01003e;
	public static int linear_indeterminate_line1_head_interpolator = 0x7f01003f;
	public static int linear_indeterminate_line1_tail_interpolator = 0x7f010040;
	public static int linear_indeterminate_line2_head_interpolator = 0x7f010041;
	public static int linear_indeterminate_line2_tail_interpolator = 0x7f010042;
	public static int m3_bottom_sheet_slide_in = 0x7f010043;
	public static int m3_bottom_sheet_slide_out = 0x7f010044;
	public static int m3_motion_fade_enter = 0x7f010045;
	public static int m3_motion_fade_exit = 0x7f010046;
	public static int mtrl_bottom_sheet_slide_in = 0x7f010049;
	public static int mtrl_bottom_sheet_slide_out = 0x7f01004a;
	public static int mtrl_card_lowers_interpolator = 0x7f01004b;

	/**
	 * The constructor does nothing. An instance carries no fields of its own, so creating one
	 * gives access to nothing beyond the static members.
	 */
	public R$anim() {
	}
}
