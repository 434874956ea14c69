package com.tallalix.lite.privacy;

public final class R {
  private R() {}

  public static final class anim {
    public static int privacy_dialog_bottom_in = 2130772044;

    public static int privacy_dialog_bottom_out = 2130772045;

    private anim() {}
  }

  public static final class attr {
    public static int navigation_bar = 2130969559;

    public static int privacy_agree = 2130969616;

    public static int privacy_auto_install = 2130969617;

    public static int privacy_bg_agree = 2130969618;

    public static int privacy_bg_dialog = 2130969619;

    public static int privacy_check_agree = 2130969620;

    public static int privacy_content = 2130969621;

    public static int privacy_disagree = 2130969622;

    public static int privacy_link = 2130969623;

    public static int privacy_second_title = 2130969624;

    public static int privacy_title = 2130969625;

    private attr() {}
  }

  public static final class color {
    public static int brower_bg_agree = 2131099704;

    public static int brower_privacy_agree = 2131099705;

    public static int brower_privacy_auto_install = 2131099706;

    public static int brower_privacy_bg_dialog = 2131099707;

    public static int brower_privacy_content = 2131099708;

    public static int brower_privacy_disagree = 2131099709;

    public static int brower_privacy_link = 2131099710;

    public static int brower_privacy_second_title = 2131099711;

    public static int brower_privacy_title = 2131099712;

    public static int brower_ripple_color = 2131099713;

    public static int calendar_bg_agree = 2131099716;

    public static int calendar_privacy_agree = 2131099717;

    public static int calendar_privacy_auto_install = 2131099718;

    public static int calendar_privacy_bg_dialog = 2131099719;

    public static int calendar_privacy_content = 2131099720;

    public static int calendar_privacy_disagree = 2131099721;

    public static int calendar_privacy_link = 2131099722;

    public static int calendar_privacy_second_title = 2131099723;

    public static int calendar_privacy_title = 2131099724;

    public static int calendar_ripple_color = 2131099725;

    public static int dismiss_color = 2131099780;

    public static int gamecenter_bg_agree = 2131099796;

    public static int gamecenter_privacy_link = 2131099797;

    public static int ic_back_stroke = 2131099801;

    public static int navigation_bar = 2131100461;

    public static int privacy_background = 2131100476;

    public static int privacy_permission_bg = 2131100477;

    public static int privacy_permission_desc = 2131100478;

    public static int privacy_permission_title = 2131100479;

    public static int privacy_text_disagree = 2131100480;

    public static int scrollbar_thumb = 2131100486;

    public static int transparent = 2131100533;

    private color() {}
  }

  public static final class dimen {
    public static int agree_text = 2131165265;

    public static int bar_privacy_margin_top = 2131165272;

    public static int bar_privacy_nested_scroll_view = 2131165273;

    public static int bar_privacy_padding_bottom = 2131165274;

    public static int bar_privacy_sv_margin_top = 2131165275;

    public static int br_privacy_agree_margin_top = 2131165276;

    public static int bt_agree = 2131165277;

    public static int disagree_text = 2131165340;

    public static int privacy_agree_button_height = 2131166235;

    public static int privacy_agree_button_margin_horizontal = 2131166236;

    public static int privacy_agree_button_margin_top = 2131166237;

    public static int privacy_agree_button_text_size = 2131166238;

    public static int privacy_agree_margin_top = 2131166239;

    public static int privacy_button_padding_horizontal = 2131166240;

    public static int privacy_button_text_size = 2131166241;

    public static int privacy_buttons_margin_top = 2131166242;

    public static int privacy_checkbox_container_height = 2131166243;

    public static int privacy_content_inner_margin = 2131166244;

    public static int privacy_content_line_height = 2131166245;

    public static int privacy_content_line_spacing = 2131166246;

    public static int privacy_content_margin_horizontal = 2131166247;

    public static int privacy_content_margin_top = 2131166248;

    public static int privacy_content_text_size = 2131166249;

    public static int privacy_dialog_width = 2131166250;

    public static int privacy_margin_horizontal = 2131166251;

    public static int privacy_margin_top = 2131166252;

    public static int privacy_nested_scroll_view = 2131166253;

    public static int privacy_padding_bottom = 2131166254;

    public static int privacy_sv_margin_top = 2131166255;

    public static int privacy_title_text_size = 2131166256;

    public static int v_space = 2131166270;

    private dimen() {}
  }

  public static final class drawable {
    public static int bg_auto_update_agree_alpha_98 = 2131231061;

    public static int br_privacy_bg_disargee = 2131231067;

    public static int privacy_bg_argee = 2131231580;

    public static int privacy_bg_dialog = 2131231581;

    public static int privacy_bg_permission = 2131231582;

    public static int privacy_caldendar_ic_radio_checked = 2131231583;

    public static int privacy_canlendar_check_agree = 2131231584;

    public static int privacy_check_agree = 2131231585;

    public static int privacy_game_check_agree = 2131231586;

    public static int privacy_ic_back = 2131231587;

    public static int privacy_ic_dismiss_network = 2131231588;

    public static int privacy_ic_radio_checked = 2131231589;

    public static int privacy_ic_radio_unchecked = 2131231590;

    public static int privacy_ic_refresh_network = 2131231591;

    public static int privacy_scrollbar_thumb = 2131231592;

    public static int prvacy_game_ic_radio_checked = 2131231593;

    private drawable() {}
  }

  public static final class id {
    public static int back = 2131361940;

    public static int cb_agree = 2131362000;

    public static int container = 2131362041;

    public static int header = 2131362265;

    public static int header_title = 2131362268;

    public static int iv_icon = 2131362318;

    public static int privacy_root = 2131363168;

    public static int rv_permission_infos = 2131363237;

    public static int sv = 2131363357;

    public static int tv_agree = 2131363466;

    public static int tv_content = 2131363472;

    public static int tv_desc = 2131363473;

    public static int tv_disagree = 2131363474;

    public static int tv_second_title = 2131363488;

    public static int tv_title = 2131363490;

    public static int v_space = 2131363501;

    public static int web = 2131363523;

    public static int web_load_error_icon = 2131363527;

    public static int web_load_error_text = 2131363528;

    private id() {}
  }

  public static final class layout {
    public static int br_privacy_dialog_privacy = 2131558460;

    public static int br_privacy_dialog_privacy_update = 2131558461;

    public static int privacy_activity_web = 2131558801;

    public static int privacy_dialog_privacy = 2131558802;

    public static int privacy_dialog_privacy_update = 2131558803;

    public static int privacy_item_permission = 2131558804;

    public static int privacy_mine_header = 2131558805;

    private layout() {}
  }

  public static final class mipmap {
    public static int bg_auto_update_agree = 2131755008;

    public static int privacy_ic_address_book = 2131755029;

    public static int privacy_ic_calender = 2131755030;

    public static int privacy_ic_call_log = 2131755031;

    public static int privacy_ic_camera = 2131755032;

    public static int privacy_ic_device = 2131755033;

    public static int privacy_ic_installed_app_list = 2131755034;

    public static int privacy_ic_location = 2131755035;

    public static int privacy_ic_message = 2131755036;

    public static int privacy_ic_microphone = 2131755037;

    public static int privacy_ic_music = 2131755038;

    public static int privacy_ic_network = 2131755039;

    public static int privacy_ic_phone = 2131755040;

    public static int privacy_ic_photo = 2131755041;

    public static int privacy_ic_storage = 2131755042;

    private mipmap() {}
  }

  public static final class string {
    public static int privacy_agree = 2131951958;

    public static int privacy_disagree = 2131951960;

    public static int privacy_load_failed_and_try_again = 2131951961;

    public static int privacy_no_network = 2131951962;

    public static int privacy_null_intent = 2131951963;

    public static int privacy_wifi_auto_update = 2131951969;

    private string() {}
  }

  public static final class style {
    public static int Theme_PrivacyApp = 2132017854;

    public static int Theme_PrivacyBase = 2132017855;

    public static int brower = 2132018358;

    public static int calendar = 2132018359;

    public static int dialog_animation = 2132018361;

    public static int gameCenter = 2132018363;

    public static int privacy_dialog = 2132018368;

    private style() {}
  }
}
