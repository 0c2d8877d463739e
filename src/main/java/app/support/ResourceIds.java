/*
 * Holds a flat table of static int constants keyed by name, with values rising in the same order
 * as the fields are listed. Most fields are compile-time constants set in their declarations.
 * Seven md_ fields are blank finals that the static block fills in at class initialization, in
 * slots that keep the rising order intact.
 */
package app.support;

/**
 * Final, so no subclass can add names to this table.
 */
public final class ResourceIds {
    /**
     * The abc_ fields that follow count up by one from 2131165844, one value per field, except
     * where a value is skipped.
     */
    public static final int abc_action_bar_content_inset_material = 2131165844;
    public static final int abc_action_bar_content_inset_with_nav = 2131165845;
    public static final int abc_action_bar_default_height_material = 2131165846;
    public static final int abc_action_bar_default_padding_end_material = 2131165847;
    public static final int abc_action_bar_default_padding_start_material = 2131165848;
    public static final int abc_action_bar_elevation_material = 2131165849;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165850;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165851;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165852;
    public static final int abc_action_bar_stacked_max_height = 2131165853;
    public static final int abc_action_bar_stacked_tab_max_width = 2131165854;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165855;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165856;
    public static final int abc_action_button_min_height_material = 2131165857;
    public static final int abc_action_button_min_width_material = 2131165858;
    public static final int abc_action_button_min_width_overflow_material = 2131165859;
    public static final int abc_alert_dialog_button_bar_height = 2131165860;
    /**
     * Skips 2131165861, which no field here holds, so the sequence is not dense and a value cannot
     * be found by counting from the first field.
     */
    public static final int abc_button_inset_horizontal_material = 2131165862;
    public static final int abc_button_inset_vertical_material = 2131165863;
    public static final int abc_button_padding_horizontal_material = 2131165864;
    public static final int abc_button_padding_vertical_material = 2131165865;
    public static final int abc_cascading_menus_min_smallest_width = 2131165866;
    public static final int abc_config_prefDialogWidth = 2131165867;
    public static final int abc_control_corner_material = 2131165868;
    public static final int abc_control_inset_material = 2131165869;
    public static final int abc_control_padding_material = 2131165870;
    /**
     * Another single-value gap: abc_control_padding_material is 2131165870 and this is 2131165872.
     */
    public static final int abc_dialog_fixed_height_major = 2131165872;
    public static final int abc_dialog_fixed_height_minor = 2131165873;
    public static final int abc_dialog_fixed_width_major = 2131165874;
    public static final int abc_dialog_fixed_width_minor = 2131165875;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165876;
    public static final int abc_dialog_list_padding_top_no_title = 2131165877;
    public static final int abc_dialog_min_width_major = 2131165878;
    public static final int abc_dialog_min_width_minor = 2131165879;
    public static final int abc_dialog_padding_material = 2131165880;
    public static final int abc_dialog_padding_top_material = 2131165881;
    public static final int abc_dialog_title_divider_material = 2131165882;
    public static final int abc_disabled_alpha_material_dark = 2131165883;
    public static final int abc_disabled_alpha_material_light = 2131165884;
    public static final int abc_dropdownitem_icon_width = 2131165885;
    public static final int abc_dropdownitem_text_padding_left = 2131165886;
    public static final int abc_dropdownitem_text_padding_right = 2131165887;
    public static final int abc_edit_text_inset_bottom_material = 2131165888;
    public static final int abc_edit_text_inset_horizontal_material = 2131165889;
    public static final int abc_edit_text_inset_top_material = 2131165890;
    public static final int abc_floating_window_z = 2131165891;
    public static final int abc_list_item_padding_horizontal_material = 2131165892;
    public static final int abc_panel_menu_list_width = 2131165893;
    public static final int abc_progress_bar_height_material = 2131165894;
    public static final int abc_search_view_preferred_height = 2131165895;
    public static final int abc_search_view_preferred_width = 2131165896;
    public static final int abc_seekbar_track_background_height_material = 2131165897;
    public static final int abc_seekbar_track_progress_height_material = 2131165898;
    public static final int abc_select_dialog_padding_start_material = 2131165899;
    public static final int abc_switch_padding = 2131165900;
    /**
     * The abc_text_size_ fields run from 2131165901 through 2131165918 with no gaps, in
     * alphabetical order of their suffixes.
     */
    public static final int abc_text_size_body_1_material = 2131165901;
    public static final int abc_text_size_body_2_material = 2131165902;
    public static final int abc_text_size_button_material = 2131165903;
    public static final int abc_text_size_caption_material = 2131165904;
    public static final int abc_text_size_display_1_material = 2131165905;
    public static final int abc_text_size_display_2_material = 2131165906;
    public static final int abc_text_size_display_3_material = 2131165907;
    public static final int abc_text_size_display_4_material = 2131165908;
    public static final int abc_text_size_headline_material = 2131165909;
    public static final int abc_text_size_large_material = 2131165910;
    public static final int abc_text_size_medium_material = 2131165911;
    public static final int abc_text_size_menu_header_material = 2131165912;
    public static final int abc_text_size_menu_material = 2131165913;
    public static final int abc_text_size_small_material = 2131165914;
    public static final int abc_text_size_subhead_material = 2131165915;
    public static final int abc_text_size_subtitle_material_toolbar = 2131165916;
    public static final int abc_text_size_title_material = 2131165917;
    public static final int abc_text_size_title_material_toolbar = 2131165918;
    /**
     * The sequence jumps from 2131165918 to 2131165935 here, so neighbouring names do not imply
     * neighbouring values.
     */
    public static final int circular_progress_border = 2131165935;
    public static final int compat_button_inset_horizontal_material = 2131165936;
    public static final int compat_button_inset_vertical_material = 2131165937;
    public static final int compat_button_padding_horizontal_material = 2131165938;
    public static final int compat_button_padding_vertical_material = 2131165939;
    public static final int compat_control_corner_material = 2131165940;
    /**
     * Jumps from compat_control_corner_material at 2131165940 to 2131166002.
     */
    public static final int disabled_alpha_material_dark = 2131166002;
    public static final int disabled_alpha_material_light = 2131166003;
    public static final int fastscroll_default_thickness = 2131166004;
    public static final int fastscroll_margin = 2131166005;
    public static final int fastscroll_minimum_range = 2131166006;
    public static final int highlight_alpha_material_colored = 2131166029;
    public static final int highlight_alpha_material_dark = 2131166030;
    public static final int highlight_alpha_material_light = 2131166031;
    public static final int hint_alpha_material_dark = 2131166032;
    public static final int hint_alpha_material_light = 2131166033;
    public static final int hint_pressed_alpha_material_dark = 2131166034;
    public static final int hint_pressed_alpha_material_light = 2131166035;
    /**
     * The item_touch_helper_ values are consecutive, from 2131166036 to 2131166038.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131166036;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131166037;
    public static final int item_touch_helper_swipe_escape_velocity = 2131166038;
    /**
     * The md_ group starts at 2131166041. From here on, the inline values and the static-block
     * values interleave and together stay ascending.
     */
    public static final int md_action_corner_radius = 2131166041;
    public static final int md_bg_corner_radius = 2131166042;
    /**
     * Blank final with no initializer, so Java requires the static block to assign it exactly
     * once. It receives 2131166043, right after md_bg_corner_radius at 2131166042.
     */
    public static final int md_button_frame_vertical_padding;
    /**
     * Also blank. The static block assigns it 2131166044, just below md_button_inset_horizontal at
     * 2131166045.
     */
    public static final int md_button_height;
    public static final int md_button_inset_horizontal = 2131166045;
    public static final int md_button_inset_vertical = 2131166046;
    public static final int md_button_min_width = 2131166047;
    /**
     * Blank. The static block gives it 2131166048, which fills the gap between md_button_min_width
     * (2131166047) and md_button_padding_horizontal (2131166049).
     */
    public static final int md_button_padding_frame_side;
    public static final int md_button_padding_horizontal = 2131166049;
    public static final int md_button_padding_horizontal_internalexternal = 2131166050;
    public static final int md_button_padding_vertical = 2131166051;
    public static final int md_button_textpadding_horizontal = 2131166052;
    public static final int md_button_textsize = 2131166053;
    /**
     * Skips 2131166054, which no field here holds.
     */
    public static final int md_content_padding_bottom = 2131166055;
    public static final int md_content_padding_top = 2131166056;
    public static final int md_content_textsize = 2131166057;
    /**
     * Blank. It takes 2131166058 from the static block, between md_content_textsize (2131166057)
     * and md_dialog_horizontal_margin (2131166059).
     */
    public static final int md_dialog_frame_margin;
    public static final int md_dialog_horizontal_margin = 2131166059;
    public static final int md_dialog_max_width = 2131166060;
    public static final int md_dialog_vertical_margin = 2131166061;
    /**
     * Blank. It gets 2131166062, between md_dialog_vertical_margin (2131166061) and md_icon_margin
     * (2131166063).
     */
    public static final int md_divider_height;
    public static final int md_icon_margin = 2131166063;
    public static final int md_icon_max_size = 2131166064;
    public static final int md_listitem_control_margin = 2131166065;
    public static final int md_listitem_height = 2131166066;
    public static final int md_listitem_margin_left = 2131166067;
    public static final int md_listitem_textsize = 2131166068;
    public static final int md_listitem_vertical_margin = 2131166069;
    public static final int md_listitem_vertical_margin_choice = 2131166070;
    /**
     * This field and the next are blank finals that take 2131166071 and 2131166072, just before
     * md_notitle_vertical_padding_more at 2131166073.
     */
    public static final int md_neutral_button_margin;
    public static final int md_notitle_vertical_padding;
    public static final int md_notitle_vertical_padding_more = 2131166073;
    /**
     * Values 2131166074 through 2131166078 are skipped; no field here holds them.
     */
    public static final int md_simplelistitem_padding_top = 2131166079;
    public static final int md_title_frame_margin_bottom = 2131166080;
    public static final int md_title_frame_margin_bottom_less = 2131166081;
    public static final int md_title_textsize = 2131166082;
    /**
     * The notification_ fields run from 2131166131 to 2131166145 with no gaps, one value per
     * field.
     */
    public static final int notification_action_icon_size = 2131166131;
    public static final int notification_action_text_size = 2131166132;
    public static final int notification_big_circle_margin = 2131166133;
    public static final int notification_content_margin_start = 2131166134;
    public static final int notification_large_icon_height = 2131166135;
    public static final int notification_large_icon_width = 2131166136;
    public static final int notification_main_column_padding_top = 2131166137;
    public static final int notification_media_narrow_margin = 2131166138;
    public static final int notification_right_icon_size = 2131166139;
    public static final int notification_right_side_padding_top = 2131166140;
    public static final int notification_small_icon_background_padding = 2131166141;
    public static final int notification_small_icon_size_as_large = 2131166142;
    public static final int notification_subtext_size = 2131166143;
    public static final int notification_top_pad = 2131166144;
    public static final int notification_top_pad_large_text = 2131166145;
    /**
     * The tooltip_ fields are consecutive, from 2131166156 to 2131166163, and end the table with
     * its largest value.
     */
    public static final int tooltip_corner_radius = 2131166156;
    public static final int tooltip_horizontal_padding = 2131166157;
    public static final int tooltip_margin = 2131166158;
    public static final int tooltip_precise_anchor_extra_offset = 2131166159;
    public static final int tooltip_precise_anchor_threshold = 2131166160;
    public static final int tooltip_vertical_padding = 2131166161;
    public static final int tooltip_y_offset_non_touch = 2131166162;
    public static final int tooltip_y_offset_touch = 2131166163;

    static {
        // Runs once, when ResourceIds is initialized. These seven fields are not set by constant
        // expressions in their declarations, so they are not compile-time constants. Other classes
        // therefore read them at run time, which triggers this initialization, and they cannot be
        // used as switch case labels or annotation values. The inline fields, by contrast, are
        // copied into callers at compile time, so changing one requires recompiling its callers.
        md_button_frame_vertical_padding = 2131166043;
        md_button_height = 2131166044;
        md_button_padding_frame_side = 2131166048;
        md_dialog_frame_margin = 2131166058;
        md_divider_height = 2131166062;
        md_neutral_button_margin = 2131166071;
        md_notitle_vertical_padding = 2131166072;
    }
}
