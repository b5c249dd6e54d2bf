package android.support.transition;

public final class R {
    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131755303;
        public static final int TextAppearance_Compat_Notification_Info = 2131755304;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755306;
        public static final int TextAppearance_Compat_Notification_Time = 2131755309;
        public static final int TextAppearance_Compat_Notification_Title = 2131755311;
        public static final int Widget_Compat_NotificationActionContainer = 2131755431;
        public static final int Widget_Compat_NotificationActionText = 2131755432;
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131689548;
    }

    public static final class styleable {
        public static final int[] FontFamily = new int[]{2130968751, 2130968752, 2130968753, 2130968754, 2130968755, 2130968756};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 2130968749, 2130968757, 2130968758};
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
    }

    public static final class layout {
        public static final int notification_action = 2131427382;
        public static final int notification_action_tombstone = 2131427383;
        public static final int notification_template_custom_big = 2131427390;
        public static final int notification_template_icon_group = 2131427391;
        public static final int notification_template_part_chronometer = 2131427395;
        public static final int notification_template_part_time = 2131427396;
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361802;
    }

    public static final class id {
        public static final int action_container = 2131296287;
        public static final int action_divider = 2131296289;
        public static final int action_image = 2131296290;
        public static final int action_text = 2131296297;
        public static final int actions = 2131296298;
        public static final int async = 2131296307;
        public static final int blocking = 2131296311;
        public static final int chronometer = 2131296327;
        public static final int forever = 2131296362;
        public static final int ghost_view = 2131296363;
        public static final int icon = 2131296367;
        public static final int icon_group = 2131296368;
        public static final int info = 2131296383;
        public static final int italic = 2131296385;
        public static final int line1 = 2131296410;
        public static final int line3 = 2131296411;
        public static final int normal = 2131296430;
        public static final int notification_background = 2131296431;
        public static final int notification_main_column = 2131296432;
        public static final int notification_main_column_container = 2131296433;
        public static final int parent_matrix = 2131296438;
        public static final int right_icon = 2131296446;
        public static final int right_side = 2131296447;
        public static final int save_image_matrix = 2131296448;
        public static final int save_non_transition_alpha = 2131296449;
        public static final int save_scale_type = 2131296450;
        public static final int tag_transition_group = 2131296491;
        public static final int text = 2131296492;
        public static final int text2 = 2131296493;
        public static final int time = 2131296499;
        public static final int title = 2131296500;
        public static final int transition_current_scene = 2131296506;
        public static final int transition_layout_save = 2131296507;
        public static final int transition_position = 2131296508;
        public static final int transition_scene_layoutid_cache = 2131296509;
        public static final int transition_transform = 2131296510;
    }

    public static final class drawable {
        public static final int notification_action_background = 2131230856;
        public static final int notification_bg = 2131230857;
        public static final int notification_bg_low = 2131230858;
        public static final int notification_bg_low_normal = 2131230859;
        public static final int notification_bg_low_pressed = 2131230860;
        public static final int notification_bg_normal = 2131230861;
        public static final int notification_bg_normal_pressed = 2131230862;
        public static final int notification_icon_background = 2131230863;
        public static final int notification_template_icon_bg = 2131230864;
        public static final int notification_template_icon_low_bg = 2131230865;
        public static final int notification_tile_bg = 2131230866;
        public static final int notify_panel_notification_icon_bg = 2131230867;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165262;
        public static final int compat_button_inset_vertical_material = 2131165263;
        public static final int compat_button_padding_horizontal_material = 2131165264;
        public static final int compat_button_padding_vertical_material = 2131165265;
        public static final int compat_control_corner_material = 2131165266;
        public static final int notification_action_icon_size = 2131165322;
        public static final int notification_action_text_size = 2131165323;
        public static final int notification_big_circle_margin = 2131165324;
        public static final int notification_content_margin_start = 2131165325;
        public static final int notification_large_icon_height = 2131165326;
        public static final int notification_large_icon_width = 2131165327;
        public static final int notification_main_column_padding_top = 2131165328;
        public static final int notification_media_narrow_margin = 2131165329;
        public static final int notification_right_icon_size = 2131165330;
        public static final int notification_right_side_padding_top = 2131165331;
        public static final int notification_small_icon_background_padding = 2131165332;
        public static final int notification_small_icon_size_as_large = 2131165333;
        public static final int notification_subtext_size = 2131165334;
        public static final int notification_top_pad = 2131165335;
        public static final int notification_top_pad_large_text = 2131165336;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099767;
        public static final int notification_icon_bg_color = 2131099768;
        public static final int ripple_material_light = 2131099780;
        public static final int secondary_text_default_material_light = 2131099782;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class attr {
        public static final int font = 2130968749;
        public static final int fontProviderAuthority = 2130968751;
        public static final int fontProviderCerts = 2130968752;
        public static final int fontProviderFetchStrategy = 2130968753;
        public static final int fontProviderFetchTimeout = 2130968754;
        public static final int fontProviderPackage = 2130968755;
        public static final int fontProviderQuery = 2130968756;
        public static final int fontStyle = 2130968757;
        public static final int fontWeight = 2130968758;
    }
}
