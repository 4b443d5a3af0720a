package com.android.volley;

public final class R
{
  public static final class color
  {
    public static final int photo_crop_dim_color = 2131165185;
    public static final int photo_crop_highlight_color = 2131165186;
    public static final int solid_black = 2131165184;
  }
  
  public static final class dimen
  {
    public static final int photo_crop_stroke_width = 2131230721;
    public static final int photo_crop_width = 2131230720;
    public static final int photo_preview_size = 2131230722;
  }
  
  public static final class string
  {
    public static final int auth_failed = 2131296262;
    public static final int generic_error = 2131296259;
    public static final int generic_server_down = 2131296257;
    public static final int generic_server_timeout = 2131296258;
    public static final int no_internet = 2131296260;
    public static final int no_network_connection = 2131296256;
    public static final int parsing_failed = 2131296261;
  }
}
