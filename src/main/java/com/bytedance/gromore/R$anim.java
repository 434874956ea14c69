/*
 * Holds one integer id per animation or interpolator resource as public static fields, which
 * callers pass wherever an Android API expects an anim resource id. The static initializer sets
 * every value when the class is first used, and nothing in this class changes them afterwards.
 */
package com.bytedance.gromore;

/**
 * Being final, it cannot be subclassed; its instances carry no state, since every field is static.
 */
public final class R$anim {
    /**
     * These static ints are not final, so they are not compile-time constants: each use reads the
     * field at run time instead of having the number copied in where it is used.
     */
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
    public static int bullet_bottom_dialog_enter;
    public static int bullet_bottom_dialog_exit;
    public static int cj_pay_activity_add_in_animation;
    public static int cj_pay_activity_fade_in_animation;
    public static int cj_pay_activity_fade_out_animation;
    public static int cj_pay_activity_remove_out_animation;
    public static int cj_pay_expo_easeout_interpolator;
    public static int cj_pay_fragment_down_out_animation;
    public static int cj_pay_fragment_up_in_animation;
    public static int cj_pay_quadratic_easein_interpolator;
    public static int cj_pay_slide_in_from_bottom_with_bezier;
    public static int cj_pay_slide_out_to_bottom_with_bezier;
    public static int cj_pay_slide_right_in;
    public static int ec_alpha_in;
    public static int ec_alpha_out;
    public static int ec_base_enter;
    public static int ec_base_exit;
    public static int ec_bottom_in;
    public static int ec_bottom_out;
    public static int ec_commerce_activity_in;
    public static int ec_commerce_activity_out;
    public static int ec_commerce_pre_out;
    public static int ec_pop_bottom_in;
    public static int ec_pop_bottom_out;
    public static int ec_pop_slide_in;
    public static int ec_pop_slide_out;
    public static int ec_slide_in;
    public static int ec_slide_out;
    public static int ec_zoom_in;
    public static int ec_zoom_out;
    public static int shopping_popup_fade_in;
    public static int shopping_popup_fade_out;
    public static int tt_text_animation_x_in;
    public static int tt_text_animation_y_in;
    public static int tt_text_animation_y_out;

    public R$anim() {
    }

    static {
        // Within a prefix group the values are consecutive in name order: abc_fade_in is
        // 2130771968 and abc_fade_out is 2130771969, one higher. Each name must keep its own
        // number, because a swapped value would make a caller load the wrong animation.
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
        // The sequence jumps from 2130771979 to 2130771996 here, so ids are not contiguous across
        // groups and cannot be found by adding an offset to another field.
        bullet_bottom_dialog_enter = 2130771996;
        bullet_bottom_dialog_exit = 2130771997;
        cj_pay_activity_add_in_animation = 2130771998;
        cj_pay_activity_fade_in_animation = 2130771999;
        cj_pay_activity_fade_out_animation = 2130772000;
        cj_pay_activity_remove_out_animation = 2130772001;
        cj_pay_expo_easeout_interpolator = 2130772002;
        cj_pay_fragment_down_out_animation = 2130772003;
        cj_pay_fragment_up_in_animation = 2130772004;
        cj_pay_quadratic_easein_interpolator = 2130772005;
        cj_pay_slide_in_from_bottom_with_bezier = 2130772006;
        cj_pay_slide_out_to_bottom_with_bezier = 2130772007;
        cj_pay_slide_right_in = 2130772008;
        // A jump from 2130772008 to 2130772013 starts the ec_ group, which runs without gaps up to
        // ec_zoom_out at 2130772029.
        ec_alpha_in = 2130772013;
        ec_alpha_out = 2130772014;
        ec_base_enter = 2130772015;
        ec_base_exit = 2130772016;
        ec_bottom_in = 2130772017;
        ec_bottom_out = 2130772018;
        ec_commerce_activity_in = 2130772019;
        ec_commerce_activity_out = 2130772020;
        ec_commerce_pre_out = 2130772021;
        ec_pop_bottom_in = 2130772022;
        ec_pop_bottom_out = 2130772023;
        ec_pop_slide_in = 2130772024;
        ec_pop_slide_out = 2130772025;
        ec_slide_in = 2130772026;
        ec_slide_out = 2130772027;
        ec_zoom_in = 2130772028;
        ec_zoom_out = 2130772029;
        shopping_popup_fade_in = 2130772046;
        shopping_popup_fade_out = 2130772047;
        // These last three ids, 2130772052 to 2130772054, are the largest, so the assignments read
        // in ascending numeric order from top to bottom.
        tt_text_animation_x_in = 2130772052;
        tt_text_animation_y_in = 2130772053;
        tt_text_animation_y_out = 2130772054;
    }
}
