package edu.ralriria.android.model;

public final class R {
    public static final class styleable {
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int[] FontFamily = {2130903251, 2130903252, 2130903253, 2130903254, 2130903255, 2130903256};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 2130903249, 2130903257, 2130903258};
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131558658;
        public static final int TextAppearance_Compat_Notification_Info = 2131558659;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131558661;
        public static final int TextAppearance_Compat_Notification_Time = 2131558664;
        public static final int TextAppearance_Compat_Notification_Title = 2131558666;
        public static final int Widget_Compat_NotificationActionContainer = 2131558784;
        public static final int Widget_Compat_NotificationActionText = 2131558785;
    }

    public static final class string {
        public static final int app_name = 2131492893;
        public static final int status_bar_notification_info_overflow = 2131492980;
    }

    public static final class layout {
        public static final int notification_action = 2131361951;
        public static final int notification_action_tombstone = 2131361952;
        public static final int notification_template_custom_big = 2131361959;
        public static final int notification_template_icon_group = 2131361960;
        public static final int notification_template_part_chronometer = 2131361964;
        public static final int notification_template_part_time = 2131361965;
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131296281;
    }

    public static final class id {
        public static final int action_container = 2131230752;
        public static final int action_divider = 2131230754;
        public static final int action_image = 2131230755;
        public static final int action_text = 2131230765;
        public static final int actions = 2131230767;
        public static final int async = 2131230788;
        public static final int blocking = 2131230799;
        public static final int chronometer = 2131230820;
        public static final int forever = 2131230921;
        public static final int icon = 2131230943;
        public static final int icon_group = 2131230946;
        public static final int info = 2131230953;
        public static final int italic = 2131230958;
        public static final int line1 = 2131230973;
        public static final int line3 = 2131230974;
        public static final int normal = 2131231026;
        public static final int notification_background = 2131231028;
        public static final int notification_main_column = 2131231029;
        public static final int notification_main_column_container = 2131231030;
        public static final int right_icon = 2131231104;
        public static final int right_side = 2131231106;
        public static final int text = 2131231200;
        public static final int text2 = 2131231201;
        public static final int time = 2131231209;
        public static final int title = 2131231212;
    }

    public static final class drawable {
        public static final int notification_action_background = 2131165416;
        public static final int notification_bg = 2131165417;
        public static final int notification_bg_low = 2131165418;
        public static final int notification_bg_low_normal = 2131165419;
        public static final int notification_bg_low_pressed = 2131165420;
        public static final int notification_bg_normal = 2131165421;
        public static final int notification_bg_normal_pressed = 2131165422;
        public static final int notification_icon_background = 2131165423;
        public static final int notification_template_icon_bg = 2131165424;
        public static final int notification_template_icon_low_bg = 2131165425;
        public static final int notification_tile_bg = 2131165426;
        public static final int notify_panel_notification_icon_bg = 2131165427;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131099725;
        public static final int compat_button_inset_vertical_material = 2131099726;
        public static final int compat_button_padding_horizontal_material = 2131099727;
        public static final int compat_button_padding_vertical_material = 2131099728;
        public static final int compat_control_corner_material = 2131099729;
        public static final int notification_action_icon_size = 2131099790;
        public static final int notification_action_text_size = 2131099791;
        public static final int notification_big_circle_margin = 2131099792;
        public static final int notification_content_margin_start = 2131099793;
        public static final int notification_large_icon_height = 2131099794;
        public static final int notification_large_icon_width = 2131099795;
        public static final int notification_main_column_padding_top = 2131099796;
        public static final int notification_media_narrow_margin = 2131099797;
        public static final int notification_right_icon_size = 2131099798;
        public static final int notification_right_side_padding_top = 2131099799;
        public static final int notification_small_icon_background_padding = 2131099800;
        public static final int notification_small_icon_size_as_large = 2131099801;
        public static final int notification_subtext_size = 2131099802;
        public static final int notification_top_pad = 2131099803;
        public static final int notification_top_pad_large_text = 2131099804;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131034200;
        public static final int notification_icon_bg_color = 2131034201;
        public static final int ripple_material_light = 2131034213;
        public static final int secondary_text_default_material_light = 2131034215;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130968576;
    }

    public static final class attr {
        public static final int font = 2130903249;
        public static final int fontProviderAuthority = 2130903251;
        public static final int fontProviderCerts = 2130903252;
        public static final int fontProviderFetchStrategy = 2130903253;
        public static final int fontProviderFetchTimeout = 2130903254;
        public static final int fontProviderPackage = 2130903255;
        public static final int fontProviderQuery = 2130903256;
        public static final int fontStyle = 2130903257;
        public static final int fontWeight = 2130903258;
    }
}
