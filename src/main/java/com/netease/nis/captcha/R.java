package com.netease.nis.captcha;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int coordinatorLayoutStyle = 2130968919;
        public static int font = 2130969099;
        public static int fontProviderAuthority = 2130969101;
        public static int fontProviderCerts = 2130969102;
        public static int fontProviderFetchStrategy = 2130969103;
        public static int fontProviderFetchTimeout = 2130969104;
        public static int fontProviderPackage = 2130969105;
        public static int fontProviderQuery = 2130969106;
        public static int fontStyle = 2130969108;
        public static int fontWeight = 2130969110;
        public static int keylines = 2130969205;
        public static int layout_anchor = 2130969320;
        public static int layout_anchorGravity = 2130969321;
        public static int layout_behavior = 2130969322;
        public static int layout_dodgeInsetEdges = 2130969371;
        public static int layout_insetEdge = 2130969384;
        public static int layout_keyline = 2130969385;
        public static int statusBarBackground = 2130969816;

        private attr() {
        }
    }

    public static final class bool {
        public static int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class color {
        public static int notification_action_color_filter = 2131100463;
        public static int notification_icon_bg_color = 2131100464;
        public static int ripple_material_light = 2131100485;
        public static int secondary_text_default_material_light = 2131100488;

        private color() {
        }
    }

    public static final class dimen {
        public static int compat_button_inset_horizontal_material = 2131165282;
        public static int compat_button_inset_vertical_material = 2131165283;
        public static int compat_button_padding_horizontal_material = 2131165284;
        public static int compat_button_padding_vertical_material = 2131165285;
        public static int compat_control_corner_material = 2131165286;
        public static int notification_action_icon_size = 2131166220;
        public static int notification_action_text_size = 2131166221;
        public static int notification_big_circle_margin = 2131166222;
        public static int notification_content_margin_start = 2131166223;
        public static int notification_large_icon_height = 2131166224;
        public static int notification_large_icon_width = 2131166225;
        public static int notification_main_column_padding_top = 2131166226;
        public static int notification_media_narrow_margin = 2131166227;
        public static int notification_right_icon_size = 2131166228;
        public static int notification_right_side_padding_top = 2131166229;
        public static int notification_small_icon_background_padding = 2131166230;
        public static int notification_small_icon_size_as_large = 2131166231;
        public static int notification_subtext_size = 2131166232;
        public static int notification_top_pad = 2131166233;
        public static int notification_top_pad_large_text = 2131166234;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int notification_action_background = 2131231566;
        public static int notification_bg = 2131231567;
        public static int notification_bg_low = 2131231568;
        public static int notification_bg_low_normal = 2131231569;
        public static int notification_bg_low_pressed = 2131231570;
        public static int notification_bg_normal = 2131231571;
        public static int notification_bg_normal_pressed = 2131231572;
        public static int notification_icon_background = 2131231573;
        public static int notification_template_icon_bg = 2131231574;
        public static int notification_template_icon_low_bg = 2131231575;
        public static int notification_tile_bg = 2131231576;
        public static int notify_panel_notification_icon_bg = 2131231577;
        public static int yd_captcha_anim_loading = 2131231794;
        public static int yd_ic_close = 2131231795;
        public static int yd_ic_error = 2131231796;
        public static int yd_rectangle = 2131231797;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_container = 2131361859;
        public static int action_divider = 2131361861;
        public static int action_image = 2131361862;
        public static int action_text = 2131361868;
        public static int actions = 2131361869;
        public static int async = 2131361935;
        public static int blocking = 2131361959;
        public static int bottom = 2131361961;
        public static int chronometer = 2131362016;
        public static int end = 2131362120;
        public static int forever = 2131362216;
        public static int glide_custom_view_target_tag = 2131362249;
        public static int icon = 2131362282;
        public static int icon_group = 2131362285;
        public static int img_btn_close = 2131362292;
        public static int info = 2131362297;
        public static int italic = 2131362307;
        public static int iv_loading = 2131362319;
        public static int left = 2131362988;
        public static int line1 = 2131362994;
        public static int line3 = 2131362995;
        public static int none = 2131363112;
        public static int normal = 2131363113;
        public static int notification_background = 2131363115;
        public static int notification_main_column = 2131363117;
        public static int notification_main_column_container = 2131363118;
        public static int right = 2131363219;
        public static int right_icon = 2131363222;
        public static int right_side = 2131363223;
        public static int rl_close = 2131363225;
        public static int start = 2131363340;
        public static int tag_transition_group = 2131363377;
        public static int text = 2131363382;
        public static int text2 = 2131363383;
        public static int time = 2131363400;
        public static int tip_dialog_rl = 2131363401;
        public static int title = 2131363402;
        public static int top = 2131363421;
        public static int tv_status = 2131363489;
        public static int web_view = 2131363530;

        private id() {
        }
    }

    public static final class integer {
        public static int status_bar_notification_info_maxnum = 2131427397;

        private integer() {
        }
    }

    public static final class layout {
        public static int notification_action = 2131558786;
        public static int notification_action_tombstone = 2131558787;
        public static int notification_template_custom_big = 2131558794;
        public static int notification_template_icon_group = 2131558795;
        public static int notification_template_part_chronometer = 2131558799;
        public static int notification_template_part_time = 2131558800;
        public static int yd_dialog_captcha = 2131558826;
        public static int yd_dialog_captcha_bottom = 2131558827;
        public static int yd_dialog_captcha_tip = 2131558828;
        public static int yd_dialog_captcha_tip_bottom = 2131558829;

        private layout() {
        }
    }

    public static final class string {
        public static int status_bar_notification_info_overflow = 2131952019;
        public static int yd_tip_close = 2131952219;
        public static int yd_tip_init_timeout = 2131952220;
        public static int yd_tip_load_failed = 2131952221;
        public static int yd_tip_loading = 2131952222;
        public static int yd_tip_no_network = 2131952223;
        public static int yd_tip_validate_timeout = 2131952224;

        private string() {
        }
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification = 2132017669;
        public static int TextAppearance_Compat_Notification_Info = 2132017670;
        public static int TextAppearance_Compat_Notification_Line2 = 2132017672;
        public static int TextAppearance_Compat_Notification_Time = 2132017675;
        public static int TextAppearance_Compat_Notification_Title = 2132017677;
        public static int Widget_Compat_NotificationActionContainer = 2132018043;
        public static int Widget_Compat_NotificationActionText = 2132018044;
        public static int Widget_Support_CoordinatorLayout = 2132018343;
        public static int yd_CaptchaDialogStyle = 2132018390;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] CoordinatorLayout = new int[] {2130969205, 2130969816};
        public static int CoordinatorLayout_keylines = 0;
        public static int CoordinatorLayout_statusBarBackground = 1;
        public static int[] CoordinatorLayout_Layout = new int[] {16842931, 2130969320, 2130969321, 2130969322, 2130969371, 2130969384, 2130969385};
        public static int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static int CoordinatorLayout_Layout_layout_anchor = 1;
        public static int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static int CoordinatorLayout_Layout_layout_behavior = 3;
        public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static int CoordinatorLayout_Layout_layout_keyline = 6;
        public static int[] FontFamily = new int[] {2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107};
        public static int FontFamily_fontProviderAuthority = 0;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFetchStrategy = 2;
        public static int FontFamily_fontProviderFetchTimeout = 3;
        public static int FontFamily_fontProviderPackage = 4;
        public static int FontFamily_fontProviderQuery = 5;
        public static int FontFamily_fontProviderSystemFontFamily = 6;
        public static int[] FontFamilyFont = new int[] {16844082, 16844083, 16844095, 16844143, 16844144, 2130969099, 2130969108, 2130969109, 2130969110, 2130970015};
        public static int FontFamilyFont_android_font = 0;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;

        private styleable() {
        }
    }
}
