package com.quavivan.edu.live.teacher;

/**
 * Each field is an Android resource ID for a color, packed as 0xPPTTEEEE: package byte 0x7F, type
 * byte 0x0B for every color here, and a 16-bit entry index. For example, 2131427328 is 0x7F0B0000,
 * which is entry 0. These are compile-time constants, so Java inlines them into every class that
 * reads them. Changing a value here without recompiling those classes leaves them holding the old
 * number.
 */
public final class R$color {
    /**
     * The fields are in alphabetical order, not ID order. This entry is 0x7F0B0070 (index 112),
     * while most entries further down start from index 0. Never work out an ID from its
     * neighbour's value.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131427440;
    public static final int abc_background_cache_hint_selector_material_light = 2131427441;
    public static final int abc_color_highlight_material = 2131427442;
    /**
     * This is the lowest color ID, 0x7F0B0000 (index 0). The int is only a key for a resource
     * lookup, not the color value itself.
     */
    public static final int abc_input_method_navigation_guard = 2131427328;
    public static final int abc_primary_text_disable_only_material_dark = 2131427443;
    public static final int abc_primary_text_disable_only_material_light = 2131427444;
    public static final int abc_primary_text_material_dark = 2131427445;
    public static final int abc_primary_text_material_light = 2131427446;
    public static final int abc_search_url_text = 2131427447;
    public static final int abc_search_url_text_normal = 2131427329;
    public static final int abc_search_url_text_pressed = 2131427330;
    public static final int abc_search_url_text_selected = 2131427331;
    public static final int abc_secondary_text_material_dark = 2131427448;
    public static final int abc_secondary_text_material_light = 2131427449;
    public static final int accent_material_dark = 2131427332;
    public static final int accent_material_light = 2131427333;
    public static final int alltranslucent = 2131427334;
    public static final int background_floating_material_dark = 2131427335;
    public static final int background_floating_material_light = 2131427336;
    public static final int background_material_dark = 2131427337;
    public static final int background_material_light = 2131427338;
    public static final int bright_foreground_disabled_material_dark = 2131427339;
    public static final int bright_foreground_disabled_material_light = 2131427340;
    public static final int bright_foreground_inverse_material_dark = 2131427341;
    public static final int bright_foreground_inverse_material_light = 2131427342;
    public static final int bright_foreground_material_dark = 2131427343;
    public static final int bright_foreground_material_light = 2131427344;
    public static final int btn_color_gray = 2131427345;
    public static final int btn_color_sky_blue = 2131427346;
    public static final int btn_no_recommended_normal = 2131427347;
    public static final int btn_no_recommended_selected = 2131427348;
    public static final int btn_press_color_blue = 2131427349;
    public static final int btn_press_color_gray = 2131427350;
    public static final int btn_press_color_red = 2131427351;
    public static final int btn_press_color_sky_blue = 2131427352;
    public static final int button_material_dark = 2131427353;
    public static final int button_material_light = 2131427354;
    public static final int colorAccent = 2131427355;
    public static final int colorPrimary = 2131427356;
    public static final int colorPrimaryDark = 2131427357;
    public static final int common_btn_color_normal = 2131427358;
    public static final int common_btn_color_normal_red = 2131427359;
    public static final int common_btn_color_selected = 2131427360;
    public static final int common_btn_color_selected_red = 2131427361;
    public static final int common_disable_color_normal = 2131427362;
    public static final int common_disable_color_selected = 2131427363;
    public static final int common_tv_btn_color_normal = 2131427364;
    public static final int common_tv_btn_color_selected = 2131427365;
    public static final int common_tv_color_best = 2131427366;
    public static final int common_tv_color_first = 2131427367;
    public static final int common_tv_color_first_read = 2131427368;
    public static final int common_tv_color_second = 2131427369;
    public static final int common_tv_color_third = 2131427370;
    public static final int deep_blue_press_color_bg = 2131427371;
    public static final int design_fab_shadow_end_color = 2131427372;
    public static final int design_fab_shadow_mid_color = 2131427373;
    public static final int design_fab_shadow_start_color = 2131427374;
    public static final int design_fab_stroke_end_inner_color = 2131427375;
    public static final int design_fab_stroke_end_outer_color = 2131427376;
    public static final int design_fab_stroke_top_inner_color = 2131427377;
    public static final int design_fab_stroke_top_outer_color = 2131427378;
    public static final int design_snackbar_background_color = 2131427379;
    public static final int design_textinput_error_color_dark = 2131427380;
    public static final int design_textinput_error_color_light = 2131427381;
    public static final int dim_foreground_disabled_material_dark = 2131427382;
    public static final int dim_foreground_disabled_material_light = 2131427383;
    public static final int dim_foreground_material_dark = 2131427384;
    public static final int dim_foreground_material_light = 2131427385;
    public static final int download_state_progress_color = 2131427386;
    public static final int foreground_material_dark = 2131427387;
    public static final int foreground_material_light = 2131427388;
    public static final int highlighted_text_material_dark = 2131427389;
    public static final int highlighted_text_material_light = 2131427390;
    public static final int hint_foreground_material_dark = 2131427391;
    public static final int hint_foreground_material_light = 2131427392;
    public static final int live_username_tv_color = 2131427393;
    public static final int login_et_hint_color = 2131427394;
    public static final int main_bg_color = 2131427395;
    public static final int main_color = 2131427396;
    public static final int main_tv_color_black = 2131427397;
    public static final int main_tv_color_red = 2131427398;
    public static final int material_blue_grey_800 = 2131427399;
    public static final int material_blue_grey_900 = 2131427400;
    public static final int material_blue_grey_950 = 2131427401;
    public static final int material_deep_teal_200 = 2131427402;
    public static final int material_deep_teal_500 = 2131427403;
    public static final int material_grey_100 = 2131427404;
    public static final int material_grey_300 = 2131427405;
    public static final int material_grey_50 = 2131427406;
    public static final int material_grey_600 = 2131427407;
    public static final int material_grey_800 = 2131427408;
    public static final int material_grey_850 = 2131427409;
    public static final int material_grey_900 = 2131427410;
    public static final int primary_dark_material_dark = 2131427411;
    public static final int primary_dark_material_light = 2131427412;
    public static final int primary_material_dark = 2131427413;
    public static final int primary_material_light = 2131427414;
    public static final int primary_text_default_material_dark = 2131427415;
    public static final int primary_text_default_material_light = 2131427416;
    public static final int primary_text_disabled_material_dark = 2131427417;
    public static final int primary_text_disabled_material_light = 2131427418;
    public static final int ripple_material_dark = 2131427419;
    public static final int ripple_material_light = 2131427420;
    public static final int secondary_text_default_material_dark = 2131427421;
    public static final int secondary_text_default_material_light = 2131427422;
    public static final int secondary_text_disabled_material_dark = 2131427423;
    public static final int secondary_text_disabled_material_light = 2131427424;
    public static final int spilt_color_bg = 2131427425;
    public static final int status_bar_end_bg = 2131427426;
    public static final int status_bar_start_bg = 2131427427;
    public static final int switch_thumb_disabled_material_dark = 2131427428;
    public static final int switch_thumb_disabled_material_light = 2131427429;
    public static final int switch_thumb_normal_material_dark = 2131427430;
    public static final int switch_thumb_normal_material_light = 2131427431;
    public static final int tips_color = 2131427432;
    public static final int trailer_add_time_divider = 2131427433;
    public static final int trailer_add_time_picker_bg = 2131427434;
    /**
     * Names describe intent only. Whatever color this ID resolves to is defined in the resource
     * table, not by this field.
     */
    public static final int translucent = 2131427435;
    public static final int tv_color_blue = 2131427436;
    public static final int tv_color_deep_blue = 2131427437;
    public static final int tv_color_gray = 2131427438;
    public static final int tv_color_light_blue = 2131427439;
    /**
     * These two come after the alphabetical run and hold the highest color IDs: 0x7F0B007A
     * (2131427450) and 0x7F0B007B (2131427451). Any new color needs an index not already used
     * here. If two fields share a value, both names will resolve to the same resource.
     */
    public static final int switch_thumb_material_dark = 2131427450;
    public static final int switch_thumb_material_light = 2131427451;
}
