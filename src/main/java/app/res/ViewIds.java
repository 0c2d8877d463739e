/*
 * Maps names to fixed int identifiers through public static final fields with literal values.
 * Since these are compile-time constants, Java inlines them into each reading class and lets them
 * serve as switch case labels, so renumbering requires recompiling the readers. Values rise
 * strictly in declaration order from 2131361793 to 2131362245. Runs of related names tend to share
 * consecutive numbers, and gaps of various sizes separate those runs. Names that differ only in
 * letter case or by one character are distinct fields with distinct values.
 */
package app.res;

/**
 * The class declares no constructor, so Java gives it an implicit public one, although every
 * member here is static; final only stops subclassing.
 */
public final class ViewIds {

    /**
     * The ten names that start with a capital letter come first, and their values are not
     * consecutive. Banner is 2131361794 and Dark is 2131361796, so 2131361795 has no field;
     * 2131361798 and 2131361801 are skipped in the same way.
     */
    public static final int AdAttribution = 2131361793;
    public static final int Banner = 2131361794;
    public static final int Dark = 2131361796;
    public static final int Exit = 2131361797;
    public static final int HEIGHT = 2131361799;
    public static final int Light = 2131361800;
    public static final int Medium = 2131361802;
    /**
     * Java names are case-sensitive, so Message (2131361803) and message (2131362026) are separate
     * fields, as are Normal (2131361804) and normal (2131362100). Using the wrong one still
     * compiles but hands over the other number.
     */
    public static final int Message = 2131361803;
    public static final int Normal = 2131361804;
    public static final int WIDTH = 2131361807;
    /**
     * From action_bar through activity_chooser_view_content the values run without a gap,
     * 2131361809 to 2131361827, which makes 19 fields on 19 numbers.
     */
    public static final int action_bar = 2131361809;
    public static final int action_bar_activity_content = 2131361810;
    public static final int action_bar_container = 2131361811;
    public static final int action_bar_root = 2131361812;
    public static final int action_bar_spinner = 2131361813;
    public static final int action_bar_subtitle = 2131361814;
    public static final int action_bar_title = 2131361815;
    public static final int action_container = 2131361816;
    public static final int action_context_bar = 2131361817;
    public static final int action_divider = 2131361818;
    public static final int action_image = 2131361819;
    public static final int action_menu_divider = 2131361820;
    public static final int action_menu_presenter = 2131361821;
    public static final int action_mode_bar = 2131361822;
    public static final int action_mode_bar_stub = 2131361823;
    public static final int action_mode_close_button = 2131361824;
    public static final int action_text = 2131361825;
    public static final int actions = 2131361826;
    public static final int activity_chooser_view_content = 2131361827;
    public static final int ad_choices_container = 2131361828;
    public static final int add = 2131361829;
    public static final int alertTitle = 2131361830;
    /**
     * After alertTitle at 2131361830 this skips three numbers, 2131361831 to 2131361833, and none
     * of them belongs to a field here.
     */
    public static final int async = 2131361834;
    public static final int auto = 2131361835;
    public static final int avi = 2131361837;
    public static final int background = 2131361840;
    public static final int blocking = 2131361843;
    public static final int body = 2131361844;
    public static final int bottom = 2131361845;
    public static final int bottom_to_top = 2131361848;
    /**
     * These five fields take 2131361850 to 2131361854 in a row; the following buttonPanel jumps to
     * 2131361858.
     */
    public static final int browser_actions_header_text = 2131361850;
    public static final int browser_actions_menu_item_icon = 2131361851;
    public static final int browser_actions_menu_item_text = 2131361852;
    public static final int browser_actions_menu_items = 2131361853;
    public static final int browser_actions_menu_view = 2131361854;
    public static final int buttonPanel = 2131361858;
    public static final int cardView = 2131361864;
    public static final int cardViewShowAds = 2131361865;
    public static final int cardViewVideo = 2131361866;
    public static final int center = 2131361867;
    public static final int checkbox = 2131361871;
    public static final int chronometer = 2131361872;
    public static final int clamp = 2131361875;
    public static final int container = 2131361880;
    public static final int content = 2131361881;
    public static final int contentPanel = 2131361882;
    public static final int contentSh = 2131361883;
    public static final int coordinator = 2131361884;
    public static final int cta = 2131361886;
    public static final int ctaSh = 2131361887;
    public static final int custom = 2131361889;
    public static final int customPanel = 2131361890;
    /**
     * Eight consecutive values from 2131361891 to 2131361898 run up to design_navigation_view.
     * After it, edit_query jumps to 2131361912, which leaves the thirteen numbers 2131361899 to
     * 2131361911 with no field.
     */
    public static final int decor_content_parent = 2131361891;
    public static final int default_activity_button = 2131361892;
    public static final int description = 2131361893;
    public static final int design_bottom_sheet = 2131361894;
    public static final int design_menu_item_action_area = 2131361895;
    public static final int design_menu_item_action_area_stub = 2131361896;
    public static final int design_menu_item_text = 2131361897;
    public static final int design_navigation_view = 2131361898;
    public static final int edit_query = 2131361912;
    public static final int end = 2131361914;
    public static final int expand_activities_button = 2131361920;
    public static final int expanded_menu = 2131361922;
    public static final int fill = 2131361923;
    public static final int filled = 2131361926;
    public static final int fixed = 2131361927;
    public static final int forever = 2131361928;
    public static final int ghost_view = 2131361930;
    public static final int giftAnimLayout = 2131361931;
    /**
     * The four give_us_a_review_landmine fields sit on 2131361932 to 2131361935, and gone
     * continues the run at 2131361936.
     */
    public static final int give_us_a_review_landmine_button = 2131361932;
    public static final int give_us_a_review_landmine_main_layout = 2131361933;
    public static final int give_us_a_review_landmine_text_1 = 2131361934;
    public static final int give_us_a_review_landmine_text_2 = 2131361935;
    public static final int gone = 2131361936;
    public static final int group_divider = 2131361937;
    public static final int headline = 2131361939;
    public static final int headlineSh = 2131361940;
    public static final int hicvp = 2131361941;
    public static final int home = 2131361943;
    public static final int icon = 2131361946;
    public static final int iconSh = 2131361947;
    public static final int iconShrimmer = 2131361948;
    public static final int icon_group = 2131361950;
    public static final int image = 2131361952;
    public static final int imageClose = 2131361953;
    public static final int imgBorringFace = 2131361956;
    public static final int imgJewelry = 2131361957;
    public static final int imgLigh = 2131361958;
    /**
     * The digit in each imgStar name rises in step with the value: imgStar1 is 2131361959 and
     * imgStar7 is 2131361965. This holds only because of how these seven are declared, so no code
     * should compute one from the other.
     */
    public static final int imgStar1 = 2131361959;
    public static final int imgStar2 = 2131361960;
    public static final int imgStar3 = 2131361961;
    public static final int imgStar4 = 2131361962;
    public static final int imgStar5 = 2131361963;
    public static final int imgStar6 = 2131361964;
    public static final int imgStar7 = 2131361965;
    public static final int imgTop = 2131361966;
    public static final int info = 2131361968;
    public static final int invisible = 2131361969;
    public static final int italic = 2131361970;
    public static final int item = 2131361971;
    public static final int item_touch_helper_previous_elevation = 2131361972;
    public static final int labeled = 2131361973;
    public static final int largeLabel = 2131361974;
    public static final int layoutLoading = 2131361975;
    public static final int left = 2131361978;
    public static final int left_to_right = 2131361979;
    public static final int line1 = 2131361980;
    public static final int line3 = 2131361981;
    public static final int linear = 2131361982;
    public static final int listMode = 2131361983;
    public static final int list_item = 2131361984;
    public static final int ll_connection_lost = 2131361985;
    /**
     * mainLayout (2131361990) and masked (2131361991) are followed by media_view at 2131362025.
     * That leaves 33 numbers, 2131361992 to 2131362024, without a field, which is the widest gap
     * in the class.
     */
    public static final int mainLayout = 2131361990;
    public static final int masked = 2131361991;
    public static final int media_view = 2131362025;
    public static final int message = 2131362026;
    public static final int middle = 2131362027;
    public static final int middleSh = 2131362028;
    public static final int mini = 2131362029;
    public static final int mirror = 2131362030;
    public static final int mtrl_child_content_container = 2131362031;
    public static final int mtrl_internal_children_alpha_tag = 2131362032;
    public static final int multiply = 2131362033;
    /**
     * The nine myButton fields occupy 2131362034 to 2131362042 in a row; myButtonWathVideo must be
     * referenced with exactly that spelling.
     */
    public static final int myButtonAction = 2131362034;
    public static final int myButtonActionShare = 2131362035;
    public static final int myButtonBack = 2131362036;
    public static final int myButtonClose = 2131362037;
    public static final int myButtonPlay = 2131362038;
    public static final int myButtonShowAds = 2131362039;
    public static final int myButtonStartGame = 2131362040;
    public static final int myButtonUpdate = 2131362041;
    public static final int myButtonWathVideo = 2131362042;
    public static final int myFaceBookAdsLayout = 2131362043;
    public static final int myImageButtonClose = 2131362044;
    public static final int myImageViewDefaultAdsFailed = 2131362045;
    public static final int myImageViewDefaultBanner = 2131362046;
    public static final int myImageViewFeature = 2131362047;
    public static final int myImageViewIcon = 2131362048;
    public static final int myImageViewLogo = 2131362049;
    public static final int myImageViewPreview = 2131362050;
    public static final int myImageViewTop = 2131362051;
    public static final int myImageViewbg = 2131362052;
    /**
     * myLayourAdchoice (2131362053) and myLayoutAdchoice (2131362054) differ by one letter yet
     * hold different values, so a reference must name exactly the one intended.
     */
    public static final int myLayourAdchoice = 2131362053;
    public static final int myLayoutAdchoice = 2131362054;
    public static final int myLayoutAudioPreview = 2131362055;
    public static final int myLayoutBottom = 2131362056;
    public static final int myLayoutBottomSh = 2131362057;
    public static final int myLayoutIcon = 2131362058;
    public static final int myLayoutLoading = 2131362059;
    public static final int myLayoutMain = 2131362060;
    /**
     * This takes 2131362062; the number 2131362061 between it and myLayoutMain has no field here.
     */
    public static final int myLayoutRecoment = 2131362062;
    public static final int myLayoutRetry = 2131362063;
    public static final int myLoadingWidget = 2131362064;
    public static final int myNativeAdsLayout = 2131362065;
    public static final int myProgressBar = 2131362066;
    /**
     * The eight myShareLayout fields fill 2131362067 to 2131362074 without a gap.
     */
    public static final int myShareLayoutFacebook = 2131362067;
    public static final int myShareLayoutGoogle = 2131362068;
    public static final int myShareLayoutInstagram = 2131362069;
    public static final int myShareLayoutMessenger = 2131362070;
    public static final int myShareLayoutMore = 2131362071;
    public static final int myShareLayoutSave = 2131362072;
    public static final int myShareLayoutTwitter = 2131362073;
    public static final int myShareLayoutWhatsapp = 2131362074;
    public static final int myTextViewAutioTitle = 2131362075;
    public static final int myTextViewCategory = 2131362076;
    public static final int myTextViewDate = 2131362077;
    public static final int myTextViewDes = 2131362078;
    public static final int myTextViewDone = 2131362079;
    public static final int myTextViewMessage = 2131362080;
    public static final int myTextViewMsg = 2131362081;
    public static final int myTextViewRecomentTitle = 2131362082;
    public static final int myTextViewRewardVideoTv = 2131362083;
    public static final int myTextViewShowAdsTv = 2131362084;
    public static final int myTextViewText = 2131362085;
    public static final int myTextViewTime = 2131362086;
    public static final int myTextViewTitle = 2131362087;
    public static final int myWebview = 2131362088;
    public static final int myWebviewBanner = 2131362089;
    /**
     * Its lowercase t sets it apart from the myTextView fields above; because of case sensitivity
     * it is a separate name, holding 2131362090.
     */
    public static final int mytextViewLoading = 2131362090;
    /**
     * These five fields run from 2131362091 to 2131362095; the step after
     * navigation_header_container to none skips 2131362097 and 2131362098.
     */
    public static final int native_ad_media = 2131362091;
    public static final int native_ad_social_context = 2131362092;
    public static final int native_ad_sponsored_label = 2131362093;
    public static final int native_ad_unit = 2131362094;
    public static final int native_ad_view = 2131362095;
    public static final int navigation_header_container = 2131362096;
    public static final int none = 2131362099;
    public static final int normal = 2131362100;
    public static final int notification_background = 2131362101;
    public static final int notification_main_column = 2131362102;
    public static final int notification_main_column_container = 2131362103;
    public static final int outline = 2131362104;
    public static final int packed = 2131362105;
    public static final int parallax = 2131362106;
    public static final int parent = 2131362107;
    public static final int parentPanel = 2131362108;
    public static final int parent_matrix = 2131362109;
    public static final int percent = 2131362110;
    public static final int pin = 2131362111;
    public static final int primary = 2131362112;
    public static final int primarySh = 2131362113;
    public static final int progress = 2131362114;
    /**
     * progress is 2131362114 and this is 2131362116, so 2131362115 is unassigned in this class.
     */
    public static final int progress_circular = 2131362116;
    public static final int progress_horizontal = 2131362117;
    public static final int radial = 2131362118;
    public static final int radio = 2131362119;
    public static final int ratingBar = 2131362120;
    public static final int recycleview = 2131362122;
    public static final int reloadAds = 2131362123;
    public static final int repeat = 2131362124;
    public static final int restart = 2131362125;
    public static final int reverse = 2131362126;
    public static final int right = 2131362127;
    public static final int right_icon = 2131362128;
    public static final int right_side = 2131362129;
    public static final int right_to_left = 2131362130;
    public static final int root = 2131362131;
    public static final int row_two = 2131362132;
    public static final int row_twoSh = 2131362133;
    public static final int save_image_matrix = 2131362134;
    public static final int save_non_transition_alpha = 2131362135;
    public static final int save_scale_type = 2131362136;
    public static final int screen = 2131362137;
    public static final int scrollIndicatorDown = 2131362139;
    public static final int scrollIndicatorUp = 2131362140;
    public static final int scrollView = 2131362141;
    public static final int scrollable = 2131362142;
    /**
     * The ten search fields use 2131362143 to 2131362152 consecutively, and secondary continues
     * the run at 2131362153.
     */
    public static final int search_badge = 2131362143;
    public static final int search_bar = 2131362144;
    public static final int search_button = 2131362145;
    public static final int search_close_btn = 2131362146;
    public static final int search_edit_frame = 2131362147;
    public static final int search_go_btn = 2131362148;
    public static final int search_mag_icon = 2131362149;
    public static final int search_plate = 2131362150;
    public static final int search_src_text = 2131362151;
    public static final int search_voice_btn = 2131362152;
    public static final int secondary = 2131362153;
    public static final int secondaryProgress = 2131362154;
    public static final int select_dialog_listview = 2131362157;
    public static final int selected = 2131362158;
    public static final int shimmer_view_container = 2131362160;
    public static final int shortcut = 2131362161;
    public static final int smallLabel = 2131362166;
    public static final int snackbar_action = 2131362168;
    public static final int snackbar_text = 2131362169;
    public static final int spacer = 2131362172;
    public static final int split_action_bar = 2131362174;
    public static final int spread = 2131362175;
    public static final int spread_inside = 2131362176;
    /**
     * src_atop, src_in and src_over hold 2131362177 to 2131362179, then start skips to 2131362181.
     */
    public static final int src_atop = 2131362177;
    public static final int src_in = 2131362178;
    public static final int src_over = 2131362179;
    public static final int start = 2131362181;
    public static final int stretch = 2131362183;
    public static final int submenuarrow = 2131362184;
    public static final int submit_area = 2131362185;
    public static final int swipe_container = 2131362187;
    public static final int tabMode = 2131362190;
    /**
     * The three tag fields sit on 2131362191 to 2131362193, and the text fields after them
     * continue the run up to 2131362197.
     */
    public static final int tag_transition_group = 2131362191;
    public static final int tag_unhandled_key_event_manager = 2131362192;
    public static final int tag_unhandled_key_listeners = 2131362193;
    public static final int text = 2131362194;
    public static final int text2 = 2131362195;
    public static final int textSpacerNoButtons = 2131362196;
    public static final int textSpacerNoTitle = 2131362197;
    public static final int text_input_password_toggle = 2131362199;
    public static final int textinput_counter = 2131362200;
    public static final int textinput_error = 2131362201;
    public static final int textinput_helper_text = 2131362202;
    public static final int time = 2131362204;
    public static final int title = 2131362205;
    public static final int titleDividerNoCustom = 2131362207;
    public static final int title_template = 2131362208;
    public static final int top = 2131362209;
    public static final int topPanel = 2131362210;
    public static final int top_to_bottom = 2131362211;
    public static final int touch_outside = 2131362213;
    /**
     * These five transition fields run from 2131362214 to 2131362218, after which tv_error_message
     * jumps to 2131362222.
     */
    public static final int transition_current_scene = 2131362214;
    public static final int transition_layout_save = 2131362215;
    public static final int transition_position = 2131362216;
    public static final int transition_scene_layoutid_cache = 2131362217;
    public static final int transition_transform = 2131362218;
    public static final int tv_error_message = 2131362222;
    public static final int txt1 = 2131362225;
    public static final int txt_linearlayout = 2131362227;
    public static final int uniform = 2131362229;
    public static final int unlabeled = 2131362230;
    public static final int up = 2131362231;
    public static final int viewPage = 2131362235;
    public static final int view_offset_helper = 2131362237;
    public static final int visible = 2131362240;
    public static final int wrap = 2131362244;
    /**
     * This last field sets the top of the range. The 304 fields declared here span 2131361793 to
     * 2131362245, a range of 453 numbers, so 149 numbers in that range have no field in this
     * class.
     */
    public static final int wrap_content = 2131362245;
}
