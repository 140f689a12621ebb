package com.lanvadex.nativetemplate;

/**
 * @noinspection all
 */
public final class R {
  private R() {}

  public static final class color {
    public static int top_on_ad_green = 2131100576;

    public static int top_on_bg_from = 2131100577;

    public static int top_on_bg_native_dark = 2131100578;

    public static int top_on_bg_native_light = 2131100579;

    public static int top_on_black = 2131100580;

    public static int top_on_blue = 2131100581;

    public static int top_on_divider = 2131100582;

    public static int top_on_gray = 2131100583;

    public static int top_on_green = 2131100584;

    public static int top_on_neutral_100 = 2131100585;

    public static int top_on_neutral_200 = 2131100586;

    public static int top_on_neutral_300 = 2131100587;

    public static int top_on_neutral_900 = 2131100588;

    public static int top_on_outline = 2131100589;

    public static int top_on_primary_dark = 2131100590;

    public static int top_on_primary_light = 2131100591;

    public static int top_on_red = 2131100592;

    public static int top_on_test_background_color = 2131100593;

    public static int top_on_test_background_color_2 = 2131100594;

    public static int top_on_text_primary_dark = 2131100595;

    public static int top_on_text_primary_light = 2131100596;

    public static int top_on_text_secondary_dark = 2131100597;

    public static int top_on_text_secondary_light = 2131100598;

    public static int top_on_white = 2131100599;

    private color() {}
  }

  public static final class drawable {
    public static int top_on_border_4 = 2131231500;

    public static int top_on_border_4_dark = 2131231501;

    public static int top_on_border_4_light = 2131231502;

    public static int top_on_border_4_top_left = 2131231503;

    public static int top_on_primary_dark = 2131231504;

    public static int top_on_primary_light = 2131231505;

    public static int top_on_rounded_corners_shape = 2131231506;

    private drawable() {}
  }

  public static final class id {
    public static int ad_notification_view = 2131361869;

    public static int background = 2131362249;

    public static int body = 2131362257;

    public static int cta = 2131362368;

    public static int divider_1 = 2131362396;

    public static int divider_2 = 2131362397;

    public static int header = 2131362464;

    public static int icon = 2131362484;

    public static int ll_ad_title = 2131362542;

    public static int media_view = 2131362762;

    public static int middle = 2131362764;

    public static int native_ad_content_image_area = 2131362804;

    public static int native_ad_desc = 2131362805;

    public static int native_ad_from = 2131362806;

    public static int native_ad_image = 2131362807;

    public static int native_ad_install_btn = 2131362808;

    public static int native_ad_logo = 2131362809;

    public static int native_ad_title = 2131362810;

    public static int primary = 2131362875;

    public static int template_view = 2131362991;

    private id() {}
  }

  public static final class layout {
    public static int top_on_exit_app = 2131558747;

    public static int top_on_horizontal_image_template_view = 2131558748;

    public static int top_on_horizontal_video_template_view = 2131558749;

    public static int top_on_search = 2131558750;

    public static int top_on_square_template_view = 2131558751;

    public static int top_on_vertical_template_view = 2131558752;

    private layout() {}
  }
}
