package com.calnorel.mymusicfpeapp;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int enter_from_bot = 2130771999;

    public static int exit_to_top = 2130772000;

    public static int fade_in = 2130772001;

    public static int fade_in_quick = 2130772002;

    public static int fade_out = 2130772003;
  }

  public static final class attr {
    private attr() {}

    public static int bgBottomSheetBack = 2130968699;

    public static int bgBottomSong = 2130968700;

    public static int bgBtnSearch = 2130968701;

    public static int bgCancel = 2130968702;

    public static int bgDrawer = 2130968703;

    public static int bgExit = 2130968704;

    public static int bgIcSort = 2130968705;

    public static int bgMultiAdd = 2130968706;

    public static int bgProgressBar = 2130968707;

    public static int bgTrack = 2130968708;

    public static int colorHover = 2130968848;

    public static int colorbg1 = 2130968901;

    public static int colorbg2 = 2130968902;

    public static int colorbg3 = 2130968903;

    public static int colorbg4 = 2130968904;

    public static int endBg = 2130969021;

    public static int icBottomSheetBack = 2130969166;

    public static int icDisc1 = 2130969167;

    public static int icDisc2 = 2130969168;

    public static int icDisc3 = 2130969169;

    public static int icDisc4 = 2130969170;

    public static int icTrack = 2130969171;

    public static int startBg = 2130969651;

    public static int strokeTabLayout = 2130969673;

    public static int subTextColor = 2130969676;

    public static int textColor = 2130969772;

    public static int textColorInvert = 2130969774;

    public static int tintIcon = 2130969823;

    public static int tintIconOpacity = 2130969824;
  }

  public static final class color {
    private color() {}

    public static int black = 2131099730;

    public static int colorHoverDark = 2131099749;

    public static int colorHoverLight = 2131099750;

    public static int dark_cyan_blue = 2131099762;

    public static int deep_teal = 2131099763;

    public static int divider = 2131099806;

    public static int ic_launcher_background = 2131099836;

    public static int status_bar_dark = 2131100566;

    public static int status_bar_light = 2131100567;

    public static int white = 2131100654;
  }

  public static final class dimen {
    private dimen() {}

    public static int _0_5dp = 2131165184;

    public static int _0dp = 2131165185;

    public static int _100dp = 2131165186;

    public static int _10dp = 2131165187;

    public static int _116dp = 2131165188;

    public static int _12dp = 2131165189;

    public static int _12sp = 2131165190;

    public static int _13sp = 2131165191;

    public static int _14dp = 2131165192;

    public static int _14sp = 2131165193;

    public static int _150dp = 2131165194;

    public static int _156dp = 2131165195;

    public static int _15sp = 2131165196;

    public static int _16dp = 2131165197;

    public static int _16sp = 2131165198;

    public static int _17sp = 2131165199;

    public static int _18dp = 2131165200;

    public static int _18sp = 2131165201;

    public static int _1dp = 2131165202;

    public static int _200dp = 2131165203;

    public static int _20dp = 2131165204;

    public static int _20sp = 2131165205;

    public static int _22dp = 2131165206;

    public static int _24dp = 2131165207;

    public static int _24sp = 2131165208;

    public static int _25dp = 2131165209;

    public static int _26dp = 2131165210;

    public static int _270dp = 2131165211;

    public static int _280dp = 2131165212;

    public static int _28dp = 2131165213;

    public static int _29dp = 2131165214;

    public static int _2dp = 2131165215;

    public static int _30dp = 2131165216;

    public static int _32dp = 2131165217;

    public static int _34dp = 2131165218;

    public static int _36dp = 2131165219;

    public static int _38dp = 2131165220;

    public static int _3dp = 2131165221;

    public static int _40dp = 2131165222;

    public static int _42dp = 2131165223;

    public static int _43dp = 2131165224;

    public static int _44dp = 2131165225;

    public static int _46dp = 2131165226;

    public static int _47dp = 2131165227;

    public static int _48dp = 2131165228;

    public static int _4dp = 2131165229;

    public static int _50dp = 2131165230;

    public static int _56dp = 2131165231;

    public static int _57dp = 2131165232;

    public static int _58dp = 2131165233;

    public static int _5dp = 2131165234;

    public static int _60dp = 2131165235;

    public static int _61dp = 2131165236;

    public static int _64dp = 2131165237;

    public static int _65dp = 2131165238;

    public static int _68dp = 2131165239;

    public static int _6dp = 2131165240;

    public static int _76dp = 2131165241;

    public static int _80dp = 2131165242;

    public static int _84dp = 2131165243;

    public static int _8dp = 2131165244;
  }

  public static final class drawable {
    private drawable() {}

    public static int background_dialog = 2131231070;

    public static int background_selector = 2131231071;

    public static int background_selector_round = 2131231072;

    public static int background_selector_round_black = 2131231073;

    public static int background_selector_round_white = 2131231074;

    public static int bg_bottom_sheet_main = 2131231075;

    public static int bg_bottom_song = 2131231076;

    public static int bg_btn_home_1 = 2131231077;

    public static int bg_btn_home_2 = 2131231078;

    public static int bg_dialog = 2131231079;

    public static int bg_drawer = 2131231080;

    public static int bg_main = 2131231081;

    public static int bg_player = 2131231082;

    public static int bg_search_track = 2131231083;

    public static int bg_timer_select = 2131231084;

    public static int bg_timer_selected = 2131231085;

    public static int bg_timer_unselected = 2131231086;

    public static int bg_track = 2131231087;

    public static int bg_use = 2131231088;

    public static int bg_using = 2131231089;

    public static int color_cursor = 2131231099;

    public static int corner_12dp_top = 2131231119;

    public static int corner_24dp_left = 2131231120;

    public static int corner_24dp_right = 2131231121;

    public static int corner_42dp = 2131231122;

    public static int custom_thumb = 2131231123;

    public static int custom_track = 2131231124;

    public static int ic_add = 2131231141;

    public static int ic_add_multi = 2131231142;

    public static int ic_add_playlist = 2131231143;

    public static int ic_add_queue = 2131231144;

    public static int ic_album = 2131231145;

    public static int ic_arrange = 2131231146;

    public static int ic_arrow_right = 2131231148;

    public static int ic_artist = 2131231149;

    public static int ic_back = 2131231150;

    public static int ic_back_new = 2131231151;

    public static int ic_backward = 2131231152;

    public static int ic_bottom_sheet = 2131231153;

    public static int ic_clear = 2131231160;

    public static int ic_close_round = 2131231163;

    public static int ic_cross_left = 2131231164;

    public static int ic_dark_off = 2131231165;

    public static int ic_dark_on = 2131231166;

    public static int ic_delete = 2131231167;

    public static int ic_disc_large = 2131231168;

    public static int ic_disc_small = 2131231169;

    public static int ic_disc_small_light = 2131231170;

    public static int ic_dot = 2131231171;

    public static int ic_dot_select = 2131231172;

    public static int ic_down = 2131231173;

    public static int ic_down_round = 2131231174;

    public static int ic_download = 2131231175;

    public static int ic_download_new = 2131231176;

    public static int ic_download_round = 2131231177;

    public static int ic_drag = 2131231178;

    public static int ic_empty_list = 2131231179;

    public static int ic_equalizer = 2131231180;

    public static int ic_exit = 2131231181;

    public static int ic_fav = 2131231182;

    public static int ic_fav_more = 2131231183;

    public static int ic_forward = 2131231184;

    public static int ic_history = 2131231185;

    public static int ic_info = 2131231186;

    public static int ic_language_round = 2131231188;

    public static int ic_launcher_background = 2131231189;

    public static int ic_launcher_foreground = 2131231190;

    public static int ic_light_off = 2131231191;

    public static int ic_light_on = 2131231192;

    public static int ic_loop = 2131231193;

    public static int ic_loop_one = 2131231194;

    public static int ic_menu = 2131231198;

    public static int ic_more = 2131231199;

    public static int ic_more_new = 2131231200;

    public static int ic_music = 2131231205;

    public static int ic_no_found = 2131231206;

    public static int ic_no_loop = 2131231207;

    public static int ic_pause_round = 2131231209;

    public static int ic_pause_small = 2131231210;

    public static int ic_play_circle = 2131231211;

    public static int ic_play_more = 2131231212;

    public static int ic_play_next = 2131231213;

    public static int ic_play_round = 2131231214;

    public static int ic_play_small = 2131231215;

    public static int ic_playlist = 2131231216;

    public static int ic_policy_round = 2131231217;

    public static int ic_privacy = 2131231218;

    public static int ic_privacy_corner = 2131231219;

    public static int ic_privacy_round = 2131231220;

    public static int ic_queue_small = 2131231221;

    public static int ic_rate = 2131231222;

    public static int ic_rate_corner = 2131231223;

    public static int ic_rate_round = 2131231224;

    public static int ic_rate_round1 = 2131231225;

    public static int ic_remove = 2131231226;

    public static int ic_remove_new = 2131231227;

    public static int ic_rename = 2131231228;

    public static int ic_repeat_off = 2131231229;

    public static int ic_repeat_off_new = 2131231230;

    public static int ic_repeat_on = 2131231231;

    public static int ic_repeat_on_new = 2131231232;

    public static int ic_repeat_one = 2131231233;

    public static int ic_repeat_one_new = 2131231234;

    public static int ic_scroll_to_top = 2131231235;

    public static int ic_search = 2131231236;

    public static int ic_select = 2131231238;

    public static int ic_setting = 2131231239;

    public static int ic_setting_corner = 2131231240;

    public static int ic_setting_round = 2131231241;

    public static int ic_share = 2131231242;

    public static int ic_share_round = 2131231243;

    public static int ic_shuffle = 2131231244;

    public static int ic_shuffle_off = 2131231245;

    public static int ic_shuffle_on = 2131231246;

    public static int ic_system_off = 2131231247;

    public static int ic_system_on = 2131231248;

    public static int ic_theme = 2131231249;

    public static int ic_theme_round = 2131231250;

    public static int ic_tick = 2131231251;

    public static int ic_tick_circle = 2131231252;

    public static int ic_tick_language = 2131231253;

    public static int ic_timer = 2131231254;

    public static int ic_timer_corner = 2131231255;

    public static int ic_timer_round = 2131231256;

    public static int ic_track = 2131231257;

    public static int ic_trash = 2131231258;

    public static int ic_unfav = 2131231259;

    public static int ic_unfav_more = 2131231260;

    public static int ic_up_round = 2131231261;

    public static int ic_version = 2131231262;

    public static int ic_version_round = 2131231263;

    public static int img_add_playlist = 2131231264;

    public static int img_dark_theme = 2131231265;

    public static int img_light_theme = 2131231266;

    public static int img_my_favorite = 2131231267;
  }

  public static final class font {
    private font() {}

    public static int inter_bold_700 = 2131296256;

    public static int inter_extrabold_800 = 2131296257;

    public static int inter_medium_500 = 2131296258;

    public static int inter_regular_400 = 2131296259;

    public static int inter_semibold_600 = 2131296260;
  }

  public static final class id {
    private id() {}

    public static int adContainer = 2131361867;

    public static int adView = 2131361868;

    public static int bottomSong = 2131362259;

    public static int btnAdd = 2131362269;

    public static int btnAddMulti = 2131362270;

    public static int btnAddNow = 2131362271;

    public static int btnAddPlaylist = 2131362272;

    public static int btnAddQueue = 2131362273;

    public static int btnAlbum = 2131362274;

    public static int btnArtist = 2131362275;

    public static int btnBack = 2131362276;

    public static int btnBackward = 2131362277;

    public static int btnCancel = 2131362278;

    public static int btnCancel1 = 2131362279;

    public static int btnClear = 2131362280;

    public static int btnClose = 2131362281;

    public static int btnCreate = 2131362282;

    public static int btnCreateNew = 2131362283;

    public static int btnCreatePlaylist = 2131362284;

    public static int btnDark = 2131362285;

    public static int btnDateAdded = 2131362286;

    public static int btnDateModified = 2131362287;

    public static int btnDelete = 2131362288;

    public static int btnDone = 2131362289;

    public static int btnDownloaded = 2131362290;

    public static int btnDrag = 2131362291;

    public static int btnDuration = 2131362292;

    public static int btnEqualizer = 2131362293;

    public static int btnExit = 2131362294;

    public static int btnFav = 2131362295;

    public static int btnFavorite = 2131362296;

    public static int btnFileName = 2131362297;

    public static int btnForward = 2131362298;

    public static int btnInfo = 2131362299;

    public static int btnLight = 2131362300;

    public static int btnMenu = 2131362301;

    public static int btnMore = 2131362302;

    public static int btnMoreFav = 2131362303;

    public static int btnPlay = 2131362304;

    public static int btnPlayAll = 2131362305;

    public static int btnPlayNext = 2131362306;

    public static int btnPlayPause = 2131362307;

    public static int btnPrivacy = 2131362308;

    public static int btnQueue = 2131362309;

    public static int btnRate = 2131362310;

    public static int btnRemove = 2131362311;

    public static int btnRemoveFromPlaylist = 2131362312;

    public static int btnRename = 2131362313;

    public static int btnRepeat = 2131362314;

    public static int btnSave = 2131362315;

    public static int btnSearchAndDownload = 2131362316;

    public static int btnSelectAll = 2131362317;

    public static int btnSelected = 2131362318;

    public static int btnSet = 2131362319;

    public static int btnSetting = 2131362320;

    public static int btnShare = 2131362321;

    public static int btnShareApp = 2131362322;

    public static int btnShuffle = 2131362323;

    public static int btnSleepTimer = 2131362324;

    public static int btnSort = 2131362325;

    public static int btnSystem = 2131362326;

    public static int btnTheme = 2131362327;

    public static int btnTimer = 2131362328;

    public static int btnTitle = 2131362329;

    public static int btnUse = 2131362330;

    public static int btnVersion = 2131362331;

    public static int custom = 2131362370;

    public static int discMusic = 2131362394;

    public static int dot = 2131362398;

    public static int drawerLayout = 2131362407;

    public static int edtCustom = 2131362416;

    public static int edtPlaylist = 2131362417;

    public static int edtSearch = 2131362418;

    public static int fragmentContainer = 2131362445;

    public static int gifPlaying = 2131362451;

    public static int gr1 = 2131362454;

    public static int gr2 = 2131362455;

    public static int gr3 = 2131362456;

    public static int guideLine = 2131362462;

    public static int icAlbum = 2131362474;

    public static int icArtist = 2131362475;

    public static int icDateAdded = 2131362476;

    public static int icDateModified = 2131362477;

    public static int icDuration = 2131362478;

    public static int icFav = 2131362479;

    public static int icFileName = 2131362480;

    public static int icSearch = 2131362481;

    public static int icSelectAll = 2131362482;

    public static int icTitle = 2131362483;

    public static int imageDeleteText = 2131362491;

    public static int imageDownload = 2131362492;

    public static int imageScrollToTop = 2131362493;

    public static int image_back = 2131362494;

    public static int image_check = 2131362495;

    public static int image_get_suggest = 2131362496;

    public static int image_leading = 2131362497;

    public static int img = 2131362498;

    public static int imgAlbum = 2131362499;

    public static int imgDark = 2131362500;

    public static int imgDelete = 2131362501;

    public static int imgDisc = 2131362502;

    public static int imgLight = 2131362503;

    public static int imgPlaylist = 2131362504;

    public static int imgPreview = 2131362505;

    public static int imgSystem = 2131362506;

    public static int imgTitle = 2131362507;

    public static int imgTrack = 2131362508;

    public static int layoutEmpty = 2131362523;

    public static int layoutRefresh = 2131362524;

    public static int layout_ads_container = 2131362525;

    public static int layout_download_path = 2131362526;

    public static int layout_language = 2131362527;

    public static int layout_privacy = 2131362528;

    public static int layout_rate_app = 2131362529;

    public static int layout_share = 2131362530;

    public static int layout_theme = 2131362531;

    public static int layout_version = 2131362532;

    public static int ll_root = 2131362543;

    public static int lnText = 2131362544;

    public static int loading = 2131362545;

    public static int m15 = 2131362547;

    public static int m30 = 2131362548;

    public static int m45 = 2131362550;

    public static int m60 = 2131362551;

    public static int m90 = 2131362552;

    public static int mCustom = 2131362553;

    public static int main = 2131362554;

    public static int middle = 2131362764;

    public static int mins15 = 2131362766;

    public static int mins30 = 2131362767;

    public static int mins45 = 2131362768;

    public static int mins60 = 2131362769;

    public static int mins90 = 2131362770;

    public static int minsCustom = 2131362771;

    public static int my_template = 2131362803;

    public static int navigationView = 2131362812;

    public static int progress = 2131362877;

    public static int progressBar = 2131362878;

    public static int progressLoadMore = 2131362879;

    public static int progressLoading = 2131362880;

    public static int progressSearching = 2131362881;

    public static int rcvAlbum = 2131362887;

    public static int rcvArtist = 2131362888;

    public static int rcvList = 2131362889;

    public static int rcvPlaylist = 2131362890;

    public static int rcvQueue = 2131362891;

    public static int rcvTrack = 2131362892;

    public static int recyclerViewList = 2131362894;

    public static int recycler_language = 2131362895;

    public static int refresh = 2131362896;

    public static int scrollView = 2131362916;

    public static int seekBar = 2131362929;

    public static int space = 2131362949;

    public static int strokeRemove = 2131362971;

    public static int tabBar = 2131362975;

    public static int tabLayout = 2131362976;

    public static int text_cancel = 2131362999;

    public static int text_download_path = 2131363000;

    public static int text_ok = 2131363004;

    public static int text_sub_language = 2131363005;

    public static int text_suggest = 2131363006;

    public static int text_title = 2131363007;

    public static int text_version = 2131363008;

    public static int txt15 = 2131363036;

    public static int txt30 = 2131363037;

    public static int txt45 = 2131363038;

    public static int txt60 = 2131363039;

    public static int txt90 = 2131363040;

    public static int txtAdd = 2131363041;

    public static int txtAlbum = 2131363042;

    public static int txtArtist = 2131363043;

    public static int txtArtistBot = 2131363044;

    public static int txtArtistName = 2131363045;

    public static int txtCount = 2131363046;

    public static int txtCurrentTime = 2131363047;

    public static int txtCustom = 2131363048;

    public static int txtCustomNoTime = 2131363049;

    public static int txtDelete = 2131363050;

    public static int txtDescription = 2131363051;

    public static int txtDetail = 2131363052;

    public static int txtDuration = 2131363053;

    public static int txtGenres = 2131363054;

    public static int txtNameAlbum = 2131363055;

    public static int txtNamePlaylist = 2131363056;

    public static int txtNumberAlbum = 2131363057;

    public static int txtNumberFav = 2131363058;

    public static int txtNumberSong = 2131363059;

    public static int txtPath = 2131363060;

    public static int txtPlaylist = 2131363061;

    public static int txtPrivacy = 2131363062;

    public static int txtRate = 2131363063;

    public static int txtReady = 2131363064;

    public static int txtSetting = 2131363065;

    public static int txtSize = 2131363066;

    public static int txtSub = 2131363067;

    public static int txtTimer = 2131363068;

    public static int txtTitle = 2131363069;

    public static int txtTitleBot = 2131363070;

    public static int txtTrack = 2131363071;

    public static int txtVersion = 2131363072;

    public static int view1 = 2131363080;

    public static int view2 = 2131363081;

    public static int view3 = 2131363082;

    public static int viewAddTrack = 2131363083;

    public static int viewBottom = 2131363084;

    public static int viewCustom = 2131363085;

    public static int viewList = 2131363086;

    public static int viewNumberTrack = 2131363087;

    public static int viewPager = 2131363088;

    public static int viewScroll = 2131363089;

    public static int viewSearch = 2131363090;

    public static int viewSelect = 2131363091;

    public static int viewTime = 2131363092;

    public static int webview = 2131363102;
  }

  public static final class layout {
    private layout() {}

    public static int activity_add_multi = 2131558428;

    public static int activity_album_view = 2131558429;

    public static int activity_artist_view = 2131558430;

    public static int activity_change_theme = 2131558431;

    public static int activity_favorite_view = 2131558432;

    public static int activity_main = 2131558433;

    public static int activity_player = 2131558434;

    public static int activity_playlist_view = 2131558435;

    public static int activity_privacy = 2131558436;

    public static int activity_queue = 2131558437;

    public static int activity_search_online = 2131558438;

    public static int activity_setting = 2131558439;

    public static int activity_splash = 2131558440;

    public static int bottom_sheet_add_playlist = 2131558571;

    public static int bottom_sheet_back = 2131558572;

    public static int bottom_sheet_info = 2131558573;

    public static int bottom_sheet_more = 2131558574;

    public static int bottom_sheet_playlist = 2131558575;

    public static int bottom_sheet_sleep_timer = 2131558576;

    public static int bottom_sheet_sort = 2131558577;

    public static int custom_toast = 2131558581;

    public static int dialog_clear_queue = 2131558597;

    public static int dialog_create_playlist = 2131558598;

    public static int dialog_language = 2131558599;

    public static int dialog_remove_file = 2131558600;

    public static int dialog_remove_queue = 2131558601;

    public static int dialog_rename_playlist = 2131558602;

    public static int fragment_album = 2131558603;

    public static int fragment_artist = 2131558604;

    public static int fragment_download = 2131558605;

    public static int fragment_home = 2131558606;

    public static int fragment_playlist = 2131558607;

    public static int fragment_search = 2131558608;

    public static int fragment_track = 2131558609;

    public static int item_add_multi = 2131558617;

    public static int item_add_playlist = 2131558618;

    public static int item_album_in_artist = 2131558619;

    public static int item_artist = 2131558620;

    public static int item_header_track = 2131558621;

    public static int item_language = 2131558622;

    public static int item_native_admob = 2131558623;

    public static int item_playlist = 2131558624;

    public static int item_queue = 2131558625;

    public static int item_song_download = 2131558626;

    public static int item_suggest_search = 2131558627;

    public static int item_track = 2131558628;

    public static int layout_empty = 2131558629;

    public static int nav_header = 2131558725;
  }

  public static final class menu {
    private menu() {}

    public static int drawer_menu = 2131689472;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131755008;

    public static int ic_launcher_foreground = 2131755009;

    public static int ic_launcher_round = 2131755010;
  }

  public static final class plurals {
    private plurals() {}

    public static int added_title_to_the_playing_queue = 2131820544;

    public static int album_count = 2131820545;

    public static int artist_count = 2131820546;

    public static int song_count = 2131820548;
  }

  public static final class raw {
    private raw() {}

    public static int anim_playing = 2131886080;
  }

  public static final class string {
    private string() {}

    public static int add_new_tracks = 2131951644;

    public static int add_now = 2131951645;

    public static int add_to_playing_queue = 2131951646;

    public static int add_to_playlist = 2131951647;

    public static int add_tracks = 2131951648;

    public static int added = 2131951649;

    public static int album = 2131951650;

    public static int album_ = 2131951651;

    public static int albums = 2131951652;

    public static int all = 2131951653;

    public static int app_name = 2131951796;

    public static int app_themes = 2131951797;

    public static int arabic = 2131951799;

    public static int are_you_sure_you_want_to_exit = 2131951800;

    public static int artist = 2131951801;

    public static int artists = 2131951802;

    public static int cancel1 = 2131951819;

    public static int cancel2 = 2131951820;

    public static int clear = 2131951824;

    public static int clear_my_favorite = 2131951825;

    public static int clear_playing_queue = 2131951826;

    public static int com_google_firebase_crashlytics_mapping_file_id = 2131951828;

    public static int create_new_playlist = 2131951848;

    public static int custom = 2131951849;

    public static int dark_mode = 2131951850;

    public static int date_added = 2131951851;

    public static int date_modified = 2131951852;

    public static int default_language = 2131951853;

    public static int default_web_client_id = 2131951854;

    public static int delete = 2131951856;

    public static int delete_from_device = 2131951857;

    public static int delete_playlist = 2131951858;

    public static int do_you_want_to_clear_my_favorite = 2131951859;

    public static int do_you_want_to_clear_playing_queue = 2131951860;

    public static int do_you_want_to_delete_playlist = 2131951861;

    public static int do_you_want_to_remove_the_file = 2131951862;

    public static int done = 2131951863;

    public static int download = 2131951864;

    public static int download_folder = 2131951865;

    public static int download_successfully = 2131951866;

    public static int downloaded = 2131951867;

    public static int downloading = 2131951868;

    public static int duration = 2131951869;

    public static int empty_list = 2131951887;

    public static int english = 2131951888;

    public static int enjoy_listening = 2131951889;

    public static int enter_name_playlist = 2131951890;

    public static int enter_number_of_minutes = 2131951891;

    public static int equalizer = 2131951892;

    public static int exit = 2131951895;

    public static int exit_app = 2131951896;

    public static int file_name = 2131951913;

    public static int file_path = 2131951914;

    public static int france = 2131951915;

    public static int gcm_defaultSenderId = 2131951916;

    public static int genres = 2131951917;

    public static int getting_ready = 2131951918;

    public static int google_api_key = 2131951919;

    public static int google_app_id = 2131951920;

    public static int google_crash_reporting_api_key = 2131951921;

    public static int google_storage_bucket = 2131951922;

    public static int hello_blank_fragment = 2131951923;

    public static int home = 2131951925;

    public static int items_selected = 2131951928;

    public static int languages = 2131951929;

    public static int light_mode = 2131951930;

    public static int mins = 2131952005;

    public static int minutes = 2131952006;

    public static int music_downloader = 2131952069;

    public static int my_favorite = 2131952070;

    public static int no_playlist = 2131952074;

    public static int no_result_found = 2131952075;

    public static int no_results_found_in_the_library = 2131952076;

    public static int no_tracks = 2131952077;

    public static int nothing_found = 2131952078;

    public static int only_download_up_to_3_songs_in_queue = 2131952092;

    public static int play = 2131952101;

    public static int play_next = 2131952102;

    public static int playing_now = 2131952103;

    public static int playing_queue = 2131952104;

    public static int playlist = 2131952105;

    public static int playlist_name = 2131952106;

    public static int please_choose_songs = 2131952107;

    public static int please_enter_name_of_playlist = 2131952108;

    public static int please_select_time = 2131952109;

    public static int portuguese = 2131952110;

    public static int privacy_policy = 2131952111;

    public static int privacy_policy1 = 2131952112;

    public static int project_id = 2131952113;

    public static int rate_app = 2131952114;

    public static int rate_us = 2131952115;

    public static int rating_app = 2131952116;

    public static int remove = 2131952117;

    public static int remove_from_playlist = 2131952118;

    public static int remove_from_queue = 2131952119;

    public static int rename = 2131952120;

    public static int reset = 2131952121;

    public static int save = 2131952129;

    public static int search_amp_download_now = 2131952130;

    public static int search_in_library = 2131952131;

    public static int search_music_online = 2131952133;

    public static int search_or_enter_keyword = 2131952134;

    public static int select_all = 2131952138;

    public static int set_timer = 2131952139;

    public static int settings = 2131952140;

    public static int settings_app = 2131952141;

    public static int share = 2131952142;

    public static int share_app = 2131952143;

    public static int share_track = 2131952144;

    public static int size = 2131952147;

    public static int sleep_timer = 2131952148;

    public static int sleep_timer1 = 2131952149;

    public static int sort_by = 2131952150;

    public static int spanish = 2131952151;

    public static int system = 2131952153;

    public static int the_song_is_downloading_please_wait = 2131952154;

    public static int theme_app = 2131952155;

    public static int there_are_no_playlist_created = 2131952156;

    public static int there_are_no_song_downloaded = 2131952157;

    public static int there_are_no_song_in_the_list = 2131952158;

    public static int there_are_no_tracks_in_the_playlist = 2131952159;

    public static int this_name_is_existed = 2131952160;

    public static int this_theme_is_being_used = 2131952161;

    public static int title = 2131952162;

    public static int track = 2131952163;

    public static int track_ = 2131952164;

    public static int track_information = 2131952165;

    public static int tracks = 2131952166;

    public static int tracks_ = 2131952167;

    public static int tracks_to_playlist = 2131952168;

    public static int turn_off_later = 2131952321;

    public static int unknown = 2131952322;

    public static int use_now = 2131952323;

    public static int using = 2131952324;

    public static int version = 2131952325;
  }

  public static final class style {
    private style() {}

    public static int Base_Theme_MSDownloader06 = 2132017243;

    public static int CustomNavigationItemTextAppearance = 2132017445;

    public static int TextTabLayout = 2132017685;

    public static int Theme_MSDownloader06_Dark = 2132017715;

    public static int Theme_MSDownloader06_Light = 2132017716;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 2132148224;

    public static int data_extraction_rules = 2132148225;

    public static int file_paths = 2132148226;
  }
}
