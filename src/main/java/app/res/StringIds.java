/*
 * Gives each string resource an int identifier as a public static final field with a literal
 * value, so other code names a string by field instead of by number. Java copies such compile-time
 * constants into every class that reads them, so changing a number here has no effect on callers
 * compiled earlier until they are rebuilt. Most of the fields are declared in rising value order.
 * A closing group, beginning at check_permission, holds values that land in the gaps of that
 * ordered block, so no two fields in the class share a number.
 */
package app.res;

/**
 * Only static fields live here and no constructor is declared, so Java supplies an implicit public
 * no-argument one; nothing reads an instance, and final only blocks subclassing.
 */
public final class StringIds {

    /**
     * From here through ad_attribution the values climb by exactly one per field, 2131820544 to
     * 2131820584, which gives 41 fields on 41 consecutive numbers.
     */
    public static final int abc_action_bar_home_description = 2131820544;
    public static final int abc_action_bar_up_description = 2131820545;
    public static final int abc_action_menu_overflow_description = 2131820546;
    public static final int abc_action_mode_done = 2131820547;
    public static final int abc_activity_chooser_view_see_all = 2131820548;
    public static final int abc_activitychooserview_choose_application = 2131820549;
    public static final int abc_capital_off = 2131820550;
    public static final int abc_capital_on = 2131820551;
    public static final int abc_font_family_body_1_material = 2131820552;
    public static final int abc_font_family_body_2_material = 2131820553;
    public static final int abc_font_family_button_material = 2131820554;
    public static final int abc_font_family_caption_material = 2131820555;
    public static final int abc_font_family_display_1_material = 2131820556;
    public static final int abc_font_family_display_2_material = 2131820557;
    public static final int abc_font_family_display_3_material = 2131820558;
    public static final int abc_font_family_display_4_material = 2131820559;
    public static final int abc_font_family_headline_material = 2131820560;
    public static final int abc_font_family_menu_material = 2131820561;
    public static final int abc_font_family_subhead_material = 2131820562;
    public static final int abc_font_family_title_material = 2131820563;
    public static final int abc_menu_alt_shortcut_label = 2131820564;
    public static final int abc_menu_ctrl_shortcut_label = 2131820565;
    public static final int abc_menu_delete_shortcut_label = 2131820566;
    public static final int abc_menu_enter_shortcut_label = 2131820567;
    public static final int abc_menu_function_shortcut_label = 2131820568;
    public static final int abc_menu_meta_shortcut_label = 2131820569;
    public static final int abc_menu_shift_shortcut_label = 2131820570;
    public static final int abc_menu_space_shortcut_label = 2131820571;
    public static final int abc_menu_sym_shortcut_label = 2131820572;
    public static final int abc_prepend_shortcut_label = 2131820573;
    public static final int abc_search_hint = 2131820574;
    public static final int abc_searchview_description_clear = 2131820575;
    public static final int abc_searchview_description_query = 2131820576;
    public static final int abc_searchview_description_search = 2131820577;
    public static final int abc_searchview_description_submit = 2131820578;
    public static final int abc_searchview_description_voice = 2131820579;
    public static final int abc_shareactionprovider_share_with = 2131820580;
    public static final int abc_shareactionprovider_share_with_application = 2131820581;
    public static final int abc_toolbar_collapse_description = 2131820582;
    public static final int action_mark_as_read = 2131820583;
    public static final int ad_attribution = 2131820584;

    /**
     * This jumps from 2131820584 to 2131820586; the skipped 2131820585 is not unused, because
     * app_name in the closing group holds it.
     */
    public static final int appbar_scrolling_view_behavior = 2131820586;

    public static final int bottom_sheet_behavior = 2131820588;

    /**
     * The two numbers skipped after bottom_sheet_behavior (2131820588) are 2131820589 and
     * 2131820590, which cancel and cancel_str take further down.
     */
    public static final int character_counter_content_description = 2131820591;
    public static final int character_counter_pattern = 2131820592;

    public static final int common_google_play_services_unknown_issue = 2131820595;

    public static final int define_roundedimageview = 2131820597;

    /**
     * Between 2131820597 and 2131820601 only 2131820598 is taken, by dismiss_str below; no field
     * in this class holds 2131820599 or 2131820600, so not every gap gets filled.
     */
    public static final int empty_list = 2131820601;
    public static final int exit = 2131820602;
    public static final int exit_app = 2131820603;
    public static final int exit_game = 2131820604;
    public static final int exit_message = 2131820605;

    public static final int fab_transformation_scrim_behavior = 2131820607;
    public static final int fab_transformation_sheet_behavior = 2131820608;
    public static final int force_update = 2131820610;

    public static final int grant_message = 2131820613;

    public static final int hide_bottom_view_on_scroll_behavior = 2131820616;

    /**
     * These nine fields sit on consecutive values 2131820628 to 2131820636, while the eleven
     * numbers 2131820617 to 2131820627 just before them have no field in this class.
     */
    public static final int library_roundedimageview_author = 2131820628;
    public static final int library_roundedimageview_authorWebsite = 2131820629;
    public static final int library_roundedimageview_isOpenSource = 2131820630;
    public static final int library_roundedimageview_libraryDescription = 2131820631;
    public static final int library_roundedimageview_libraryName = 2131820632;
    public static final int library_roundedimageview_libraryVersion = 2131820633;
    public static final int library_roundedimageview_libraryWebsite = 2131820634;
    public static final int library_roundedimageview_licenseId = 2131820635;
    public static final int library_roundedimageview_repositoryLink = 2131820636;

    /**
     * From 2131820636 this skips eleven numbers; loading_ads (2131820637),
     * mark_all_message_as_read (2131820638) and message_center (2131820647) fill three of them.
     */
    public static final int msg_loading = 2131820648;
    public static final int msg_unsuccessful_try_again = 2131820649;

    public static final int mtrl_chip_close_icon_content_description = 2131820650;

    public static final int new_version = 2131820652;

    public static final int not_available = 2131820655;
    public static final int password_toggle_content_description = 2131820656;
    public static final int path_password_eye = 2131820657;
    public static final int path_password_eye_mask_strike_through = 2131820658;
    public static final int path_password_eye_mask_visible = 2131820659;
    public static final int path_password_strike_through = 2131820660;

    public static final int quit_game = 2131820663;

    public static final int rate_me = 2131820664;
    /**
     * Here the value steps over 2131820665, which belongs to rate_now in the closing group.
     */
    public static final int rate_this_app = 2131820666;

    public static final int recommend_apps = 2131820667;
    public static final int retry = 2131820668;
    public static final int s1 = 2131820669;
    public static final int s2 = 2131820670;
    public static final int s3 = 2131820671;
    public static final int s4 = 2131820672;
    public static final int s5 = 2131820673;
    public static final int s6 = 2131820674;
    public static final int s7 = 2131820675;
    public static final int search_menu_title = 2131820676;
    public static final int share = 2131820677;
    public static final int share_done = 2131820678;
    public static final int share_facebook = 2131820679;
    public static final int share_google_plus = 2131820680;
    public static final int share_instagram = 2131820681;
    public static final int share_messenger = 2131820682;
    public static final int share_more = 2131820683;
    public static final int share_save = 2131820684;
    public static final int share_title = 2131820685;
    public static final int share_twitter = 2131820686;
    public static final int share_via = 2131820687;
    public static final int share_whatsapp = 2131820688;
    public static final int show_ads = 2131820689;
    public static final int start_game = 2131820690;
    public static final int status_bar_notification_info_overflow = 2131820691;

    /**
     * After 2131820691 the next value in declared order is 2131820701; suggest_update (2131820692)
     * and update (2131820697) take two of the nine numbers in between.
     */
    public static final int wait_for_minutes = 2131820701;
    public static final int watch_video = 2131820702;
    /**
     * Declaration order and value order part ways from here, for example 2131820594 comes before
     * 2131820593. That is harmless, because a constant's position in the class changes nothing
     * about its value. Each of these eighteen values is absent from the block above.
     */
    public static final int check_permission = 2131820594;
    public static final int check_network_connection = 2131820593;
    public static final int cancel = 2131820589;
    public static final int dismiss_str = 2131820598;
    public static final int cancel_str = 2131820590;
    public static final int continue_str = 2131820596;
    public static final int game_store = 2131820612;
    public static final int application_url = 2131820587;
    public static final int free = 2131820611;
    public static final int have_fun = 2131820615;
    public static final int app_name = 2131820585;
    public static final int update = 2131820697;
    public static final int suggest_update = 2131820692;
    public static final int rate_now = 2131820665;
    public static final int no_message = 2131820653;
    public static final int loading_ads = 2131820637;
    public static final int mark_all_message_as_read = 2131820638;
    public static final int message_center = 2131820647;
}
