package com.cr;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int font = 2130968720;
        public static final int fontProviderAuthority = 2130968722;
        public static final int fontProviderCerts = 2130968723;
        public static final int fontProviderFetchStrategy = 2130968724;
        public static final int fontProviderFetchTimeout = 2130968725;
        public static final int fontProviderPackage = 2130968726;
        public static final int fontProviderQuery = 2130968727;
        public static final int fontStyle = 2130968728;
        public static final int fontWeight = 2130968729;
        public static final int tcvBackground = 2130968887;
        public static final int tcvBorder = 2130968888;
        public static final int tcvBorderItem = 2130968889;
        public static final int tcvCanTagClick = 2130968890;
        public static final int tcvEndText = 2130968891;
        public static final int tcvItemBorderHorizontal = 2130968892;
        public static final int tcvItemBorderVertical = 2130968893;
        public static final int tcvRightResId = 2130968894;
        public static final int tcvShowEndText = 2130968895;
        public static final int tcvShowRightImg = 2130968896;
        public static final int tcvSingleLine = 2130968897;
        public static final int tcvTagResId = 2130968898;
        public static final int tcvTextColor = 2130968899;
        public static final int tcvTextSize = 2130968900;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099756;
        public static final int notification_icon_bg_color = 2131099757;
        public static final int notification_material_background_media_default_color = 2131099758;
        public static final int primary_text_default_material_dark = 2131099768;
        public static final int ripple_material_light = 2131099780;
        public static final int secondary_text_default_material_dark = 2131099781;
        public static final int secondary_text_default_material_light = 2131099782;

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165258;
        public static final int activity_vertical_margin = 2131165259;
        public static final int compat_button_inset_horizontal_material = 2131165263;
        public static final int compat_button_inset_vertical_material = 2131165264;
        public static final int compat_button_padding_horizontal_material = 2131165265;
        public static final int compat_button_padding_vertical_material = 2131165266;
        public static final int compat_control_corner_material = 2131165267;
        public static final int notification_action_icon_size = 2131165349;
        public static final int notification_action_text_size = 2131165350;
        public static final int notification_big_circle_margin = 2131165351;
        public static final int notification_content_margin_start = 2131165352;
        public static final int notification_large_icon_height = 2131165353;
        public static final int notification_large_icon_width = 2131165354;
        public static final int notification_main_column_padding_top = 2131165355;
        public static final int notification_media_narrow_margin = 2131165356;
        public static final int notification_right_icon_size = 2131165357;
        public static final int notification_right_side_padding_top = 2131165358;
        public static final int notification_small_icon_background_padding = 2131165359;
        public static final int notification_small_icon_size_as_large = 2131165360;
        public static final int notification_subtext_size = 2131165361;
        public static final int notification_top_pad = 2131165362;
        public static final int notification_top_pad_large_text = 2131165363;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int arrow_right = 2131230816;
        public static final int common_alert_dialog_bg = 2131230826;
        public static final int common_alert_dialog_but = 2131230827;
        public static final int common_confirm_dialog_but = 2131230836;
        public static final int common_confirm_dialog_cancel = 2131230837;
        public static final int common_progress_bg = 2131230838;
        public static final int notification_action_background = 2131230875;
        public static final int notification_bg = 2131230876;
        public static final int notification_bg_low = 2131230877;
        public static final int notification_bg_low_normal = 2131230878;
        public static final int notification_bg_low_pressed = 2131230879;
        public static final int notification_bg_normal = 2131230880;
        public static final int notification_bg_normal_pressed = 2131230881;
        public static final int notification_icon_background = 2131230882;
        public static final int notification_template_icon_bg = 2131230883;
        public static final int notification_template_icon_low_bg = 2131230884;
        public static final int notification_tile_bg = 2131230885;
        public static final int notify_panel_notification_icon_bg = 2131230886;
        public static final int tag_background = 2131230900;
        public static final int transparent_bg = 2131230904;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action0 = 2131296267;
        public static final int action_container = 2131296275;
        public static final int action_divider = 2131296277;
        public static final int action_image = 2131296278;
        public static final int action_settings = 2131296284;
        public static final int action_text = 2131296285;
        public static final int actions = 2131296286;
        public static final int async = 2131296296;
        public static final int blocking = 2131296316;
        public static final int cancel;
        public static final int cancel_action = 2131296342;
        public static final int chronometer = 2131296371;
        public static final int confirm;
        public static final int end_padder = 2131296464;
        public static final int forever = 2131296485;
        public static final int icon = 2131296517;
        public static final int icon_group = 2131296518;
        public static final int info = 2131296542;
        public static final int italic = 2131296544;
        public static final int line1 = 2131296574;
        public static final int line3 = 2131296576;
        public static final int media_actions = 2131296602;
        public static final int message;
        public static final int msg;
        public static final int normal = 2131296645;
        public static final int notification_background = 2131296646;
        public static final int notification_main_column = 2131296647;
        public static final int notification_main_column_container = 2131296648;
        public static final int right_icon = 2131296701;
        public static final int right_side = 2131296702;
        public static final int status_bar_latest_event_content = 2131296768;
        public static final int tag = 2131296779;
        public static final int text = 2131296781;
        public static final int text2 = 2131296782;
        public static final int time = 2131296790;
        public static final int title = 2131296808;

        static {
            cancel = 2131296341;
            confirm = 2131296393;
            message = 2131296603;
            msg = 2131296616;
        }

        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131361796;
        public static final int status_bar_notification_info_maxnum = 2131361801;

        private integer() {
        }
    }

    public static final class layout {
        public static final int common_alert_dialog;
        public static final int common_confirm_dialog;
        public static final int common_progress_dialog;
        public static final int item_tag = 2131427409;
        public static final int notification_action = 2131427416;
        public static final int notification_action_tombstone = 2131427417;
        public static final int notification_media_action = 2131427418;
        public static final int notification_media_cancel_action = 2131427419;
        public static final int notification_template_big_media = 2131427420;
        public static final int notification_template_big_media_custom = 2131427421;
        public static final int notification_template_big_media_narrow = 2131427422;
        public static final int notification_template_big_media_narrow_custom = 2131427423;
        public static final int notification_template_custom_big = 2131427424;
        public static final int notification_template_icon_group = 2131427425;
        public static final int notification_template_lines_media = 2131427426;
        public static final int notification_template_media = 2131427427;
        public static final int notification_template_media_custom = 2131427428;
        public static final int notification_template_part_chronometer = 2131427429;
        public static final int notification_template_part_time = 2131427430;

        static {
            common_alert_dialog = 2131427386;
            common_confirm_dialog = 2131427387;
            common_progress_dialog = 2131427388;
        }

        private layout() {
        }
    }

    public static final class string {
        public static final int action_settings = 2131689503;
        public static final int app_name = 2131689508;
        public static final int hello_world = 2131689594;
        public static final int status_bar_notification_info_overflow = 2131689755;

        private string() {
        }
    }

    public static final class style {
        public static final int LoadingDialog;
        public static final int TextAppearance_Compat_Notification = 2131755269;
        public static final int TextAppearance_Compat_Notification_Info = 2131755270;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131755271;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755272;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131755273;
        public static final int TextAppearance_Compat_Notification_Media = 2131755274;
        public static final int TextAppearance_Compat_Notification_Time = 2131755275;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131755276;
        public static final int TextAppearance_Compat_Notification_Title = 2131755277;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131755278;
        public static final int Widget_Compat_NotificationActionContainer = 2131755396;
        public static final int Widget_Compat_NotificationActionText = 2131755397;
        public static final int alertMsgDialog;

        static {
            LoadingDialog = 2131755182;
            alertMsgDialog = 2131755410;
        }

        private style() {
        }
    }

    public static final class styleable {
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamily = new int[]{2130968722, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727};
        public static final int[] FontFamilyFont = new int[]{2130968720, 2130968728, 2130968729};
        public static final int TagCloudView_tcvBackground = 0;
        public static final int TagCloudView_tcvBorder = 1;
        public static final int TagCloudView_tcvBorderItem = 2;
        public static final int TagCloudView_tcvCanTagClick = 3;
        public static final int TagCloudView_tcvEndText = 4;
        public static final int TagCloudView_tcvItemBorderHorizontal = 5;
        public static final int TagCloudView_tcvItemBorderVertical = 6;
        public static final int TagCloudView_tcvRightResId = 7;
        public static final int TagCloudView_tcvShowEndText = 8;
        public static final int TagCloudView_tcvShowRightImg = 9;
        public static final int TagCloudView_tcvSingleLine = 10;
        public static final int TagCloudView_tcvTagResId = 11;
        public static final int TagCloudView_tcvTextColor = 12;
        public static final int TagCloudView_tcvTextSize = 13;
        public static final int[] TagCloudView = new int[]{2130968887, 2130968888, 2130968889, 2130968890, 2130968891, 2130968892, 2130968893, 2130968894, 2130968895, 2130968896, 2130968897, 2130968898, 2130968899, 2130968900};

        private styleable() {
        }
    }
}
