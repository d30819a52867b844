package dekho.live.apploomic;

public final class R {
  private R() {}

  public static final class color {

    public static int accent_green = 2131099673;

    public static int accent_orange = 2131099676;

    public static int accent_red = 2131099677;

    public static int background_dark = 2131099680;

    public static int bg_card = 2131099685;

    public static int bg_dark = 2131099686;

    public static int bg_dark_surface = 2131099687;

    public static int bg_input = 2131099688;

    public static int black = 2131099689;

    public static int border_gray = 2131099690;

    public static int divider = 2131099762;

    public static int ic_launcher_background = 2131099777;

    public static int nav_item_color = 2131100618;

    public static int player_background = 2131100622;

    public static int purple_200 = 2131100631;

    public static int purple_500 = 2131100632;

    public static int purple_700 = 2131100633;

    public static int surface_dark = 2131100640;

    public static int teal_200 = 2131100647;

    public static int teal_700 = 2131100648;

    public static int text_accent = 2131100649;

    public static int text_hint = 2131100650;

    public static int text_primary = 2131100651;

    public static int text_secondary = 2131100652;

    public static int transparent = 2131100655;

    public static int white = 2131100656;

    private color() {}
  }

  public static final class drawable {

    public static int app_logo = 2131230840;

    public static int bg_announcement = 2131230843;

    public static int bg_channel_badge = 2131230844;

    public static int bg_circle_outline = 2131230845;

    public static int bg_filter_active = 2131230846;

    public static int bg_filter_active_two = 2131230847;

    public static int bg_filter_inactive = 2131230848;

    public static int bg_icon_button = 2131230849;

    public static int bg_icon_telegram = 2131230850;

    public static int bg_input = 2131230851;

    public static int bg_live_badge = 2131230852;

    public static int bg_spinner = 2131230853;

    public static int colors = 2131230864;

    public static int exo_icon_previous = 2131230928;

    public static int ic_arrow_back = 2131230970;

    public static int ic_back = 2131230972;

    public static int ic_brightness = 2131230973;

    public static int ic_categories = 2131230980;

    public static int ic_channels = 2131230981;

    public static int ic_check_double = 2131230982;

    public static int ic_circle_accent = 2131230983;

    public static int ic_clipboard = 2131230985;

    public static int ic_clock = 2131230986;

    public static int ic_close = 2131230988;

    public static int ic_delete = 2131230989;

    public static int ic_fire = 2131230992;

    public static int ic_launcher_background = 2131230994;

    public static int ic_launcher_foreground = 2131230995;

    public static int ic_live = 2131230996;

    public static int ic_live_events = 2131230997;

    public static int ic_music_new = 2131231006;

    public static int ic_paste = 2131231008;

    public static int ic_person = 2131231009;

    public static int ic_play = 2131231010;

    public static int ic_rotate = 2131231011;

    public static int ic_round_fullscreen_24 = 2131231012;

    public static int ic_round_more_vert_24 = 2131231013;

    public static int ic_sports = 2131231015;

    public static int ic_star = 2131231016;

    public static int ic_star_filled = 2131231017;

    public static int ic_sub_title = 2131231018;

    public static int ic_telegram = 2131231019;

    public static int icforward = 2131231020;

    public static int iclock = 2131231021;

    public static int icnext = 2131231022;

    public static int icpause = 2131231023;

    public static int icreplay = 2131231024;

    public static int icunlock = 2131231025;

    public static int input_field_background = 2131231027;

    public static int outline_search_24 = 2131231161;

    public static int playback_icons_bg = 2131231162;

    public static int playback_icons_bg2 = 2131231163;

    public static int ripple_bg = 2131231164;

    public static int rounded_chat = 2131231165;

    public static int spinner_background = 2131231167;

    private drawable() {}
  }

  public static final class id {

    public static int banner_container = 2131361890;

    public static int barrierEnd = 2131361896;

    public static int bottom_icons = 2131361905;

    public static int bottom_navigation = 2131361906;

    public static int btnBack = 2131361916;

    public static int btnClearAll = 2131361917;

    public static int btnClose = 2131361918;

    public static int btnFavorite = 2131361919;

    public static int btnLogin = 2131361920;

    public static int btnLogout = 2131361921;

    public static int btnMarkAllRead = 2131361922;

    public static int btnMyReports = 2131361923;

    public static int btnMyReviews = 2131361924;

    public static int btnNotifications = 2131361925;

    public static int btnPasteCookie = 2131361926;

    public static int btnPasteDrmLicense = 2131361927;

    public static int btnPasteOrigin = 2131361928;

    public static int btnPasteReferer = 2131361929;

    public static int btnPasteStreamUrl = 2131361930;

    public static int btnRate = 2131361931;

    public static int btnRegister = 2131361932;

    public static int btnReport = 2131361933;

    public static int btnReset = 2131361934;

    public static int btnRestart = 2131361935;

    public static int btnSwitchChannel = 2131361936;

    public static int btn_clear_search = 2131361937;

    public static int btn_telegram = 2131361938;

    public static int categoryContainer = 2131361948;

    public static int divider = 2131362006;

    public static int dualAudioBtn = 2131362016;

    public static int etComment = 2131362034;

    public static int etCookie = 2131362035;

    public static int etDescription = 2131362036;

    public static int etDrmLicense = 2131362037;

    public static int etEmail = 2131362038;

    public static int etName = 2131362039;

    public static int etOrigin = 2131362040;

    public static int etPassword = 2131362041;

    public static int etReferer = 2131362042;

    public static int etSearch = 2131362043;

    public static int etStreamUrl = 2131362044;

    public static int etTitle = 2131362045;

    public static int exo_duration = 2131362059;

    public static int exo_ffwd = 2131362063;

    public static int exo_pause = 2131362074;

    public static int exo_play = 2131362075;

    public static int exo_position = 2131362078;

    public static int exo_prev = 2131362079;

    public static int exo_progress = 2131362080;

    public static int exo_rew = 2131362083;

    public static int fabPlay = 2131362098;

    public static int filterContainer = 2131362104;

    public static int fragment_container = 2131362117;

    public static int headerTicker = 2131362132;

    public static int imageView = 2131362149;

    public static int indicatorImageView = 2131362156;

    public static int indicatorTextView = 2131362157;

    public static int indicatorView = 2131362158;

    public static int ivCategoryIcon = 2131362189;

    public static int ivChannelLogo = 2131362190;

    public static int ivCheck = 2131362191;

    public static int ivFilterIcon = 2131362192;

    public static int ivFlagA = 2131362193;

    public static int ivFlagB = 2131362194;

    public static int ivTeamAFlag = 2131362195;

    public static int ivTeamBFlag = 2131362196;

    public static int layoutAuthOptions = 2131362201;

    public static int layoutUserInfo = 2131362202;

    public static int llAnnouncement = 2131362212;

    public static int llSearch = 2131362213;

    public static int lock = 2131362214;

    public static int lottieLive = 2131362215;

    public static int main = 2131362218;

    public static int nav_categories = 2131362288;

    public static int nav_live = 2131362289;

    public static int nav_profile = 2131362290;

    public static int playerView = 2131362355;

    public static int progress = 2131362361;

    public static int progressBar = 2131362362;

    public static int progressOverlay = 2131362363;

    public static int ratingBar = 2131362368;

    public static int recyclerCategories = 2131362371;

    public static int recyclerCategoryEvents = 2131362372;

    public static int recyclerChannels = 2131362373;

    public static int recyclerEvents = 2131362374;

    public static int recyclerNotifications = 2131362375;

    public static int recyclerView = 2131362376;

    public static int recyclerview_icon = 2131362377;

    public static int root_layout = 2131362387;

    public static int rotate = 2131362388;

    public static int rvCategories = 2131362391;

    public static int rvFilters = 2131362392;

    public static int scaling = 2131362397;

    public static int search_btn = 2131362406;

    public static int spinnerDrmScheme = 2131362438;

    public static int spinnerPriority = 2131362439;

    public static int spinnerUserAgent = 2131362440;

    public static int subtitleBtn = 2131362463;

    public static int swipeRefresh = 2131362466;

    public static int toolbar = 2131362505;

    public static int toolbar_events = 2131362506;

    public static int tvBack = 2131362522;

    public static int tvCategoryCount = 2131362523;

    public static int tvCategoryName = 2131362524;

    public static int tvCategoryTitle = 2131362525;

    public static int tvChannelName = 2131362526;

    public static int tvChannelTitle = 2131362527;

    public static int tvComment = 2131362528;

    public static int tvDate = 2131362529;

    public static int tvDescription = 2131362530;

    public static int tvEmpty = 2131362531;

    public static int tvErrorDetails = 2131362532;

    public static int tvEventStatus = 2131362533;

    public static int tvFilter = 2131362534;

    public static int tvForgotPassword = 2131362535;

    public static int tvLiveTime = 2131362536;

    public static int tvLogin = 2131362537;

    public static int tvNotifBadge = 2131362538;

    public static int tvPlaceholder = 2131362539;

    public static int tvRegister = 2131362540;

    public static int tvStatus = 2131362541;

    public static int tvTeamAName = 2131362542;

    public static int tvTeamBName = 2131362543;

    public static int tvTeams = 2131362544;

    public static int tvTicker = 2131362545;

    public static int tvTickerEvents = 2131362546;

    public static int tvTime = 2131362547;

    public static int tvTimer = 2131362548;

    public static int tvTitle = 2131362549;

    public static int tvTournamentTitle = 2131362550;

    public static int tvUserEmail = 2131362551;

    public static int tvUserName = 2131362552;

    public static int tvVS = 2131362553;

    public static int tv_notification_message = 2131362554;

    public static int tv_notification_time = 2131362555;

    public static int tv_notification_title = 2131362556;

    public static int unlock = 2131362560;

    public static int video_back = 2131362565;

    public static int video_more = 2131362567;

    public static int video_next = 2131362568;

    public static int video_title = 2131362569;

    public static int view_unread_indicator = 2131362578;

    public static int void_view_Id = 2131362581;

    public static int webViewInterstitial = 2131362582;

    public static int zoom_Layout = 2131362595;

    private id() {}
  }

  public static final class layout {

    public static int activity_adsterra_interstitial = 2131558428;

    public static int activity_crash = 2131558429;

    public static int activity_events = 2131558430;

    public static int activity_forgot_password = 2131558431;

    public static int activity_login = 2131558432;

    public static int activity_main = 2131558433;

    public static int activity_network_stream = 2131558434;

    public static int activity_player = 2131558435;

    public static int activity_register = 2131558436;

    public static int activity_splash = 2131558437;

    public static int custom_playback_view = 2131558445;

    public static int dialog_rate = 2131558461;

    public static int dialog_report = 2131558462;

    public static int exo_layout_view = 2131558463;

    public static int fragment_categories = 2131558475;

    public static int fragment_category_detail = 2131558476;

    public static int fragment_event_detail = 2131558477;

    public static int fragment_my_list = 2131558478;

    public static int fragment_notifications = 2131558479;

    public static int fragment_placeholder = 2131558480;

    public static int fragment_profile = 2131558481;

    public static int item_category = 2131558485;

    public static int item_category_circle = 2131558486;

    public static int item_channel_picker = 2131558487;

    public static int item_event_card = 2131558488;

    public static int item_filter_chip = 2131558489;

    public static int item_notification = 2131558490;

    public static int item_report = 2131558491;

    public static int item_review = 2131558492;

    public static int swipe_zoom_design = 2131558572;

    private layout() {}
  }

  public static final class menu {

    public static int bottom_nav_menu = 2131689472;

    private menu() {}
  }

  public static final class mipmap {

    public static int ic_launcher = 2131755008;

    public static int ic_launcher_foreground = 2131755009;

    public static int ic_launcher_round = 2131755010;

    private mipmap() {}
  }

  public static final class raw {

    public static int live_lottery = 2131886082;

    public static int live_lottery2 = 2131886083;

    private raw() {}
  }

  public static final class string {

    public static int account = 2131951643;

    public static int added_to_favorites = 2131951644;

    public static int app_name = 2131951646;

    public static int back = 2131951648;

    public static int categories = 2131951668;

    public static int clearkey = 2131951673;

    public static int clipboard_empty = 2131951674;

    public static int cookie_hint = 2131951693;

    public static int default_user_agent = 2131951695;

    public static int drm_license_hint = 2131951696;

    public static int error_empty_url = 2131951698;

    public static int error_playback = 2131951700;

    public static int favorite = 2131951760;

    public static int gcm_defaultSenderId = 2131951762;

    public static int google_api_key = 2131951763;

    public static int google_app_id = 2131951764;

    public static int google_crash_reporting_api_key = 2131951765;

    public static int google_storage_bucket = 2131951766;

    public static int live_events = 2131951770;

    public static int loading_configs = 2131951771;

    public static int login = 2131951776;

    public static int logout = 2131951777;

    public static int menu_profile = 2131951824;

    public static int my_reports = 2131951899;

    public static int my_reviews = 2131951900;

    public static int network_stream = 2131951903;

    public static int notifications = 2131951906;

    public static int onesignal_app_id = 2131951907;

    public static int origin_hint = 2131951908;

    public static int paste = 2131951910;

    public static int pasted_from_clipboard = 2131951911;

    public static int play = 2131951919;

    public static int project_id = 2131951920;

    public static int referer_hint = 2131951921;

    public static int register = 2131951922;

    public static int removed_from_favorites = 2131951923;

    public static int sports = 2131951930;

    public static int startapp_app_id = 2131951931;

    public static int starting_stream = 2131951932;

    public static int stream_url_hint = 2131951934;

    private string() {}
  }

  public static final class style {

    public static int Base_Theme_NetworkStream = 2132017279;

    public static int LoadingProgressBar = 2132017502;

    public static int RatingBar = 2132017554;

    public static int Theme_NetworkStream = 2132018055;

    public static int Theme_NetworkStream_Fullscreen = 2132018056;

    private style() {}
  }

  public static final class xml {

    public static int backup_rules = 2132148224;

    public static int data_extraction_rules = 2132148225;

    private xml() {}
  }
}
