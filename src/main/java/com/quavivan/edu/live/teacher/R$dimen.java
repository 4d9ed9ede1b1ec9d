package com.quavivan.edu.live.teacher;

/**
 * Each field is an Android resource ID for a dimension, in the same 0xPPTTEEEE layout as the color
 * IDs but with type byte 0x08. Because the type byte differs, a dimen and a color with the same
 * entry index never collide. Index 0 is 2131230720 here and 2131427328 as a color. These are also
 * compile-time constants inlined into callers, so edits only take effect in recompiled code.
 */
public final class R$dimen {
    /**
     * The order is alphabetical, not by ID. This entry is 0x7F08000D (index 13), while the next
     * one is index 1. Read each value as it stands rather than counting from the line above.
     */
    public static final int abc_action_bar_content_inset_material = 2131230733;
    public static final int abc_action_bar_default_height_material = 2131230721;
    public static final int abc_action_bar_default_padding_end_material = 2131230734;
    public static final int abc_action_bar_default_padding_start_material = 2131230735;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131230765;
    public static final int abc_action_bar_overflow_padding_end_material = 2131230766;
    public static final int abc_action_bar_overflow_padding_start_material = 2131230767;
    public static final int abc_action_bar_progress_bar_size = 2131230722;
    public static final int abc_action_bar_stacked_max_height = 2131230768;
    public static final int abc_action_bar_stacked_tab_max_width = 2131230769;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131230770;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131230771;
    public static final int abc_action_button_min_height_material = 2131230772;
    public static final int abc_action_button_min_width_material = 2131230773;
    public static final int abc_action_button_min_width_overflow_material = 2131230774;
    /**
     * This is the lowest dimen ID, 0x7F080000 (index 0).
     */
    public static final int abc_alert_dialog_button_bar_height = 2131230720;
    public static final int abc_button_inset_horizontal_material = 2131230775;
    public static final int abc_button_inset_vertical_material = 2131230776;
    public static final int abc_button_padding_horizontal_material = 2131230777;
    public static final int abc_button_padding_vertical_material = 2131230778;
    public static final int abc_config_prefDialogWidth = 2131230725;
    public static final int abc_control_corner_material = 2131230779;
    public static final int abc_control_inset_material = 2131230780;
    public static final int abc_control_padding_material = 2131230781;
    public static final int abc_dialog_fixed_height_major = 2131230726;
    public static final int abc_dialog_fixed_height_minor = 2131230727;
    public static final int abc_dialog_fixed_width_major = 2131230728;
    public static final int abc_dialog_fixed_width_minor = 2131230729;
    public static final int abc_dialog_list_padding_vertical_material = 2131230782;
    public static final int abc_dialog_min_width_major = 2131230730;
    public static final int abc_dialog_min_width_minor = 2131230731;
    public static final int abc_dialog_padding_material = 2131230783;
    public static final int abc_dialog_padding_top_material = 2131230784;
    /**
     * Despite the name, this is still just a dimen resource ID. The int carries no alpha or size
     * value of its own.
     */
    public static final int abc_disabled_alpha_material_dark = 2131230785;
    public static final int abc_disabled_alpha_material_light = 2131230786;
    public static final int abc_dropdownitem_icon_width = 2131230787;
    public static final int abc_dropdownitem_text_padding_left = 2131230788;
    public static final int abc_dropdownitem_text_padding_right = 2131230789;
    public static final int abc_edit_text_inset_bottom_material = 2131230790;
    public static final int abc_edit_text_inset_horizontal_material = 2131230791;
    public static final int abc_edit_text_inset_top_material = 2131230792;
    public static final int abc_floating_window_z = 2131230793;
    public static final int abc_list_item_padding_horizontal_material = 2131230794;
    public static final int abc_panel_menu_list_width = 2131230795;
    public static final int abc_search_view_preferred_width = 2131230796;
    public static final int abc_search_view_text_min_width = 2131230732;
    public static final int abc_seekbar_track_background_height_material = 2131230797;
    public static final int abc_seekbar_track_progress_height_material = 2131230798;
    public static final int abc_select_dialog_padding_start_material = 2131230799;
    public static final int abc_switch_padding = 2131230744;
    public static final int abc_text_size_body_1_material = 2131230800;
    public static final int abc_text_size_body_2_material = 2131230801;
    public static final int abc_text_size_button_material = 2131230802;
    public static final int abc_text_size_caption_material = 2131230803;
    public static final int abc_text_size_display_1_material = 2131230804;
    public static final int abc_text_size_display_2_material = 2131230805;
    public static final int abc_text_size_display_3_material = 2131230806;
    public static final int abc_text_size_display_4_material = 2131230807;
    public static final int abc_text_size_headline_material = 2131230808;
    public static final int abc_text_size_large_material = 2131230809;
    public static final int abc_text_size_medium_material = 2131230810;
    public static final int abc_text_size_menu_material = 2131230811;
    public static final int abc_text_size_small_material = 2131230812;
    public static final int abc_text_size_subhead_material = 2131230813;
    public static final int abc_text_size_subtitle_material_toolbar = 2131230723;
    public static final int abc_text_size_title_material = 2131230814;
    public static final int abc_text_size_title_material_toolbar = 2131230724;
    public static final int activity_horizontal_margin = 2131230745;
    public static final int activity_vertical_margin = 2131230815;
    public static final int arc_radius = 2131230816;
    public static final int avator_thumb_width_mini = 2131230746;
    public static final int avator_thumb_width_small = 2131230747;
    public static final int design_appbar_elevation = 2131230817;
    public static final int design_bottom_sheet_modal_elevation = 2131230818;
    public static final int design_bottom_sheet_modal_peek_height = 2131230819;
    public static final int design_fab_border_width = 2131230820;
    public static final int design_fab_elevation = 2131230821;
    public static final int design_fab_image_size = 2131230822;
    public static final int design_fab_size_mini = 2131230823;
    public static final int design_fab_size_normal = 2131230824;
    public static final int design_fab_translation_z_pressed = 2131230825;
    public static final int design_navigation_elevation = 2131230826;
    public static final int design_navigation_icon_padding = 2131230827;
    public static final int design_navigation_icon_size = 2131230828;
    public static final int design_navigation_max_width = 2131230736;
    public static final int design_navigation_padding_bottom = 2131230829;
    public static final int design_navigation_separator_vertical_padding = 2131230830;
    public static final int design_snackbar_action_inline_max_width = 2131230737;
    public static final int design_snackbar_background_corner_radius = 2131230738;
    public static final int design_snackbar_elevation = 2131230831;
    public static final int design_snackbar_extra_spacing_horizontal = 2131230739;
    public static final int design_snackbar_max_width = 2131230740;
    public static final int design_snackbar_min_width = 2131230741;
    public static final int design_snackbar_padding_horizontal = 2131230832;
    public static final int design_snackbar_padding_vertical = 2131230833;
    public static final int design_snackbar_padding_vertical_2lines = 2131230742;
    public static final int design_snackbar_text_size = 2131230834;
    public static final int design_tab_max_width = 2131230835;
    public static final int design_tab_scrollable_min_width = 2131230743;
    public static final int design_tab_text_size = 2131230836;
    public static final int design_tab_text_size_2line = 2131230837;
    public static final int disabled_alpha_material_dark = 2131230838;
    public static final int disabled_alpha_material_light = 2131230839;
    public static final int divider_height = 2131230748;
    public static final int highlight_alpha_material_colored = 2131230840;
    public static final int highlight_alpha_material_dark = 2131230841;
    public static final int highlight_alpha_material_light = 2131230842;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131230843;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131230844;
    public static final int item_touch_helper_swipe_escape_velocity = 2131230845;
    public static final int list_best_level = 2131230749;
    public static final int list_first_level = 2131230750;
    public static final int list_min_level = 2131230751;
    public static final int list_second_level = 2131230752;
    public static final int list_third_level = 2131230753;
    public static final int main_icon_size = 2131230754;
    /**
     * The number in a name like margin_12 is not the field's value. The value is the ID 2131230755
     * (0x7F080023, index 35). The actual size comes from the resource table when the ID is
     * resolved, for example through Resources.getDimensionPixelSize, which scales it for the
     * device.
     */
    public static final int margin_12 = 2131230755;
    public static final int margin_16 = 2131230756;
    public static final int margin_23 = 2131230757;
    public static final int margin_24 = 2131230758;
    /**
     * The margin_* fields sort as strings, so margin_3 comes after margin_24 and margin_5 after
     * margin_30. Their IDs follow that same string order, not numeric size.
     */
    public static final int margin_3 = 2131230759;
    public static final int margin_30 = 2131230760;
    public static final int margin_5 = 2131230761;
    public static final int margin_8 = 2131230762;
    public static final int split_height_1 = 2131230763;
    public static final int titlebar_height = 2131230764;
    /**
     * These three come after the alphabetical run and hold the highest dimen IDs, 0x7F08007E
     * through 0x7F080080 (2131230846 to 2131230848). Index 128 is past one byte but still well
     * inside the 16-bit entry range. A new dimen needs an index not already taken in this class,
     * or two names will resolve to the same value.
     */
    public static final int notification_large_icon_height = 2131230846;
    public static final int notification_large_icon_width = 2131230847;
    public static final int notification_subtext_size = 2131230848;
}
