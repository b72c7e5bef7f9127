package com.jaltanex.lib.mvvm;

public final class R {
    private R() {}

    public static final class attr {
        public static int dashGap = 2130968961;
        public static int dashLength = 2130968962;
        public static int dashLineColor = 2130968963;
        public static int dashOrientation = 2130968964;
        public static int dashThickness = 2130968965;
        public static int maxHeight = 2130969422;

        private attr() {}
    }

    public static final class color {
        public static int badge_color = 2131099714;
        public static int black = 2131099735;
        public static int button_text_color = 2131099756;
        public static int colorAccent = 2131099769;
        public static int dialog_message_text_color = 2131099839;
        public static int disable_text_color = 2131099844;
        public static int dividing_line_color = 2131099845;
        public static int inactive_text_color = 2131099886;
        public static int indicator_text_color = 2131099887;
        public static int label_text_color = 2131099889;
        public static int navigationBarColor = 2131100539;
        public static int shadow_color = 2131100590;
        public static int statusBarColor = 2131100594;
        public static int subTitleColor = 2131100598;
        public static int textColorHint = 2131100629;
        public static int text_gray = 2131100633;
        public static int text_green = 2131100634;
        public static int text_light_gray = 2131100635;
        public static int text_red = 2131100638;
        public static int text_white = 2131100639;
        public static int tip_text_color = 2131100640;
        public static int translucent_10 = 2131100653;
        public static int translucent_20 = 2131100654;
        public static int translucent_30 = 2131100655;
        public static int translucent_40 = 2131100656;
        public static int translucent_50 = 2131100657;
        public static int translucent_60 = 2131100658;
        public static int translucent_70 = 2131100659;
        public static int translucent_80 = 2131100660;
        public static int translucent_90 = 2131100661;
        public static int translucent_95 = 2131100662;
        public static int transparent = 2131100665;
        public static int white = 2131100677;
        public static int window_background = 2131100678;

        private color() {}
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131165275;
        public static int bottom_dialog_radius = 2131165323;
        public static int button_height = 2131165329;
        public static int content_margin_screen_border = 2131165341;
        public static int content_margin_title = 2131165342;
        public static int dialog_button_width = 2131165453;
        public static int dividing_line_height = 2131165457;
        public static int dp1 = 2131165458;
        public static int dp10 = 2131165459;
        public static int dp100 = 2131165460;
        public static int dp101 = 2131165461;
        public static int dp102 = 2131165462;
        public static int dp103 = 2131165463;
        public static int dp104 = 2131165464;
        public static int dp105 = 2131165465;
        public static int dp106 = 2131165466;
        public static int dp107 = 2131165467;
        public static int dp108 = 2131165468;
        public static int dp109 = 2131165469;
        public static int dp11 = 2131165470;
        public static int dp110 = 2131165471;
        public static int dp112 = 2131165472;
        public static int dp113 = 2131165473;
        public static int dp114 = 2131165474;
        public static int dp115 = 2131165475;
        public static int dp12 = 2131165476;
        public static int dp120 = 2131165477;
        public static int dp124 = 2131165478;
        public static int dp125 = 2131165479;
        public static int dp128 = 2131165480;
        public static int dp13 = 2131165481;
        public static int dp130 = 2131165482;
        public static int dp135 = 2131165483;
        public static int dp136 = 2131165484;
        public static int dp137 = 2131165485;
        public static int dp14 = 2131165486;
        public static int dp140 = 2131165487;
        public static int dp143 = 2131165488;
        public static int dp145 = 2131165489;
        public static int dp15 = 2131165490;
        public static int dp150 = 2131165491;
        public static int dp153 = 2131165492;
        public static int dp154 = 2131165493;
        public static int dp158 = 2131165494;
        public static int dp159 = 2131165495;
        public static int dp16 = 2131165496;
        public static int dp160 = 2131165497;
        public static int dp161 = 2131165498;
        public static int dp165 = 2131165499;
        public static int dp169 = 2131165500;
        public static int dp17 = 2131165501;
        public static int dp170 = 2131165502;
        public static int dp174 = 2131165503;
        public static int dp175 = 2131165504;
        public static int dp176 = 2131165505;
        public static int dp18 = 2131165506;
        public static int dp180 = 2131165507;
        public static int dp19 = 2131165508;
        public static int dp190 = 2131165509;
        public static int dp2 = 2131165510;
        public static int dp20 = 2131165511;
        public static int dp200 = 2131165512;
        public static int dp205 = 2131165513;
        public static int dp21 = 2131165514;
        public static int dp210 = 2131165515;
        public static int dp212 = 2131165516;
        public static int dp217 = 2131165517;
        public static int dp22 = 2131165518;
        public static int dp220 = 2131165519;
        public static int dp226 = 2131165520;
        public static int dp23 = 2131165521;
        public static int dp230 = 2131165522;
        public static int dp237 = 2131165523;
        public static int dp24 = 2131165524;
        public static int dp240 = 2131165525;
        public static int dp245 = 2131165526;
        public static int dp25 = 2131165527;
        public static int dp250 = 2131165528;
        public static int dp252 = 2131165529;
        public static int dp255 = 2131165530;
        public static int dp26 = 2131165531;
        public static int dp260 = 2131165532;
        public static int dp27 = 2131165533;
        public static int dp270 = 2131165534;
        public static int dp28 = 2131165535;
        public static int dp280 = 2131165536;
        public static int dp284 = 2131165537;
        public static int dp287 = 2131165538;
        public static int dp29 = 2131165539;
        public static int dp290 = 2131165540;
        public static int dp3 = 2131165541;
        public static int dp30 = 2131165542;
        public static int dp300 = 2131165543;
        public static int dp303 = 2131165544;
        public static int dp31 = 2131165545;
        public static int dp310 = 2131165546;
        public static int dp32 = 2131165547;
        public static int dp320 = 2131165548;
        public static int dp323 = 2131165549;
        public static int dp33 = 2131165550;
        public static int dp330 = 2131165551;
        public static int dp34 = 2131165552;
        public static int dp340 = 2131165553;
        public static int dp35 = 2131165554;
        public static int dp350 = 2131165555;
        public static int dp36 = 2131165556;
        public static int dp360 = 2131165557;
        public static int dp37 = 2131165558;
        public static int dp370 = 2131165559;
        public static int dp38 = 2131165560;
        public static int dp380 = 2131165561;
        public static int dp39 = 2131165562;
        public static int dp390 = 2131165563;
        public static int dp4 = 2131165564;
        public static int dp40 = 2131165565;
        public static int dp400 = 2131165566;
        public static int dp41 = 2131165567;
        public static int dp410 = 2131165568;
        public static int dp42 = 2131165569;
        public static int dp420 = 2131165570;
        public static int dp43 = 2131165571;
        public static int dp430 = 2131165572;
        public static int dp44 = 2131165573;
        public static int dp440 = 2131165574;
        public static int dp45 = 2131165575;
        public static int dp450 = 2131165576;
        public static int dp455 = 2131165577;
        public static int dp46 = 2131165578;
        public static int dp460 = 2131165579;
        public static int dp47 = 2131165580;
        public static int dp470 = 2131165581;
        public static int dp48 = 2131165582;
        public static int dp480 = 2131165583;
        public static int dp49 = 2131165584;
        public static int dp490 = 2131165585;
        public static int dp494 = 2131165586;
        public static int dp5 = 2131165587;
        public static int dp50 = 2131165588;
        public static int dp500 = 2131165589;
        public static int dp51 = 2131165590;
        public static int dp52 = 2131165591;
        public static int dp53 = 2131165592;
        public static int dp54 = 2131165593;
        public static int dp55 = 2131165594;
        public static int dp56 = 2131165595;
        public static int dp57 = 2131165596;
        public static int dp58 = 2131165597;
        public static int dp59 = 2131165598;
        public static int dp5_5 = 2131165599;
        public static int dp6 = 2131165600;
        public static int dp60 = 2131165601;
        public static int dp600 = 2131165602;
        public static int dp61 = 2131165603;
        public static int dp62 = 2131165604;
        public static int dp620 = 2131165605;
        public static int dp63 = 2131165606;
        public static int dp630 = 2131165607;
        public static int dp64 = 2131165608;
        public static int dp640 = 2131165609;
        public static int dp65 = 2131165610;
        public static int dp650 = 2131165611;
        public static int dp66 = 2131165612;
        public static int dp67 = 2131165613;
        public static int dp68 = 2131165614;
        public static int dp69 = 2131165615;
        public static int dp7 = 2131165616;
        public static int dp70 = 2131165617;
        public static int dp71 = 2131165618;
        public static int dp72 = 2131165619;
        public static int dp73 = 2131165620;
        public static int dp74 = 2131165621;
        public static int dp75 = 2131165622;
        public static int dp76 = 2131165623;
        public static int dp77 = 2131165624;
        public static int dp78 = 2131165625;
        public static int dp79 = 2131165626;
        public static int dp8 = 2131165627;
        public static int dp80 = 2131165628;
        public static int dp81 = 2131165629;
        public static int dp82 = 2131165630;
        public static int dp83 = 2131165631;
        public static int dp84 = 2131165632;
        public static int dp85 = 2131165633;
        public static int dp86 = 2131165634;
        public static int dp87 = 2131165635;
        public static int dp88 = 2131165636;
        public static int dp89 = 2131165637;
        public static int dp9 = 2131165638;
        public static int dp90 = 2131165639;
        public static int dp91 = 2131165640;
        public static int dp92 = 2131165641;
        public static int dp93 = 2131165642;
        public static int dp94 = 2131165643;
        public static int dp95 = 2131165644;
        public static int dp96 = 2131165645;
        public static int dp97 = 2131165646;
        public static int dp98 = 2131165647;
        public static int dp99 = 2131165648;
        public static int edittext_height = 2131167658;
        public static int edittext_padding = 2131167659;
        public static int label_font_size = 2131167687;
        public static int large_font_size = 2131167688;
        public static int large_large_font_size = 2131167689;
        public static int loading_dialog_width = 2131167690;
        public static int normal_font_size = 2131168318;
        public static int shadow_height = 2131168346;
        public static int small_button_height = 2131168349;
        public static int small_font_size = 2131168350;
        public static int small_small_font_size = 2131168351;
        public static int sp10 = 2131168352;
        public static int sp11 = 2131168353;
        public static int sp12 = 2131168354;
        public static int sp13 = 2131168355;
        public static int sp14 = 2131168356;
        public static int sp15 = 2131168357;
        public static int sp16 = 2131168358;
        public static int sp17 = 2131168359;
        public static int sp18 = 2131168360;
        public static int sp19 = 2131168361;
        public static int sp20 = 2131168362;
        public static int sp21 = 2131168363;
        public static int sp22 = 2131168364;
        public static int sp23 = 2131168365;
        public static int sp24 = 2131168366;
        public static int sp25 = 2131168367;
        public static int sp26 = 2131168368;
        public static int sp27 = 2131168369;
        public static int sp28 = 2131168370;
        public static int sp29 = 2131168371;
        public static int sp30 = 2131168372;
        public static int sp32 = 2131168373;
        public static int sp40 = 2131168374;
        public static int sp9 = 2131168375;
        public static int srl_footer_height = 2131168571;
        public static int srl_header_height = 2131168572;
        public static int tab_height = 2131168611;
        public static int titleBarHeight = 2131168639;
        public static int title_badge_size = 2131168642;
        public static int title_menu_size = 2131168646;
        public static int toolbar_title_font_size = 2131168649;

        private dimen() {}
    }

    public static final class drawable {
        public static int animate_dialog_progress = 2131230857;
        public static int badge = 2131230862;
        public static int bottom_sheet_dialog_bg = 2131230888;
        public static int button_bg = 2131230902;
        public static int dialog_bg = 2131230935;
        public static int edittext_bg = 2131230952;
        public static int item_button_bg = 2131231025;
        public static int negative_button_bg = 2131231106;
        public static int shape_loading_dialog = 2131231163;
        public static int small_button_bg = 2131231164;
        public static int tab_indicator = 2131231179;
        public static int toast_bg = 2131231182;
        public static int window_background = 2131231206;

        private drawable() {}
    }

    public static final class id {
        public static int barrier = 2131296435;
        public static int btn_album = 2131296468;
        public static int btn_camera = 2131296474;
        public static int btn_cancel = 2131296475;
        public static int btn_negative = 2131296488;
        public static int btn_positive = 2131296493;
        public static int fragment_container = 2131296779;
        public static int horizontal = 2131296816;
        public static int icon = 2131296823;
        public static int iv_back = 2131296863;
        public static int menu_container = 2131297071;
        public static int message = 2131297074;
        public static int progressBar = 2131297231;
        public static int title = 2131297525;
        public static int titleBar = 2131297526;
        public static int tv_title = 2131297675;
        public static int vertical = 2131297707;

        private id() {}
    }

    public static final class layout {
        public static int activity_base_title = 2131492894;
        public static int custom_toast = 2131492923;
        public static int dialog_loading = 2131492967;
        public static int dialog_topic = 2131492968;
        public static int horizontal_dividing_line = 2131493074;
        public static int image_picker_bottom_sheet = 2131493078;
        public static int title_menu = 2131493257;
        public static int titlebar = 2131493258;
        public static int vertical_dividing_line = 2131493267;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_ask_dialog = 2131624108;
        public static int ic_back = 2131624109;
        public static int ic_error_dialog = 2131624142;
        public static int ic_loading = 2131624159;
        public static int ic_success_dialog = 2131624192;
        public static int ic_warning_dialog = 2131624205;

        private mipmap() {}
    }

    public static final class string {
        public static int access_media_files_permission_usage_description = 2131820573;
        public static int agree = 2131820581;
        public static int already_the_latest_version = 2131820599;
        public static int bluetooth_permission_usage_description = 2131820733;
        public static int camera = 2131820750;
        public static int camera_permission_usage_description = 2131820751;
        public static int cancel = 2131820752;
        public static int cancelling = 2131820754;
        public static int choose_from_album = 2131820780;
        public static int colon_empty = 2131820808;
        public static int comma_empty = 2131820809;
        public static int delete = 2131820843;
        public static int deleting = 2131820844;
        public static int download = 2131820855;
        public static int footer_loaded_failed = 2131821007;
        public static int footer_loaded_success = 2131821008;
        public static int footer_loading = 2131821009;
        public static int footer_no_more_data = 2131821010;
        public static int footer_pull_up_to_load_more = 2131821011;
        public static int footer_release_to_load_more = 2131821012;
        public static int header_last_update = 2131821062;
        public static int header_pull_down_to_refresh = 2131821063;
        public static int header_refresh_failed = 2131821064;
        public static int header_refresh_success = 2131821065;
        public static int header_refreshing = 2131821066;
        public static int header_release_to_refresh = 2131821067;
        public static int loading = 2131821150;
        public static int location = 2131821154;
        public static int logging_out = 2131821157;
        public static int login_has_expired_please_login_again = 2131821159;
        public static int nearby_device = 2131821283;
        public static int no_data = 2131821295;
        public static int not_allowed = 2131821306;
        public static int ok = 2131821316;
        public static int picture_and_video = 2131821334;
        public static int please_enter = 2131821341;
        public static int please_select = 2131821360;
        public static int please_wait = 2131821366;
        public static int press_again_to_exit_app = 2131821369;
        public static int prompt_permission_denied = 2131821370;
        public static int prompt_the_purpose_of_permissions = 2131821371;
        public static int querying = 2131821374;
        public static int retry = 2131821407;
        public static int save = 2131821418;
        public static int saving = 2131821421;
        public static int search = 2131821429;
        public static int searching = 2131821433;
        public static int select_all = 2131821437;
        public static int sending = 2131821442;
        public static int take_photo = 2131821516;
        public static int tips = 2131821538;
        public static int tips_enable_location_services = 2131821539;
        public static int write_file_to_public_dir = 2131821614;

        private string() {}
    }

    public static final class style {
        public static int BottomSheetDialog = 2131886386;
        public static int CornerBottomSheet = 2131886390;
        public static int app_font = 2131887291;
        public static int base_button = 2131887293;
        public static int base_text = 2131887294;
        public static int dialog_message_text = 2131887313;
        public static int dialog_negative_btn = 2131887314;
        public static int dialog_positive_btn = 2131887315;
        public static int dialog_title_text = 2131887316;
        public static int edit_text = 2131887317;
        public static int green_text = 2131887322;
        public static int horizontal_dividing_line = 2131887323;
        public static int indicator_text = 2131887324;
        public static int item_positive_btn = 2131887325;
        public static int label_text = 2131887326;
        public static int large_large_text = 2131887328;
        public static int large_text = 2131887329;
        public static int negative_btn = 2131887330;
        public static int normal_text = 2131887331;
        public static int positive_btn = 2131887336;
        public static int red_text = 2131887337;
        public static int small_positive_btn = 2131887344;
        public static int small_small_text = 2131887345;
        public static int small_text = 2131887346;
        public static int tab_indicator = 2131887350;
        public static int tip_text = 2131887351;
        public static int toolbar_back = 2131887352;
        public static int toolbar_badge = 2131887353;
        public static int toolbar_menu = 2131887354;
        public static int toolbar_title = 2131887355;
        public static int vertical_dividing_line = 2131887357;

        private style() {}
    }

    public static final class styleable {
        public static int DashedLineView_dashGap;
        public static int DashedLineView_dashLength = 1;
        public static int DashedLineView_dashLineColor = 2;
        public static int DashedLineView_dashOrientation = 3;
        public static int DashedLineView_dashThickness = 4;
        public static int MaxHeightFrameLayout_maxHeight;
        public static int[] DashedLineView = {2130968961, 2130968962, 2130968963, 2130968964, 2130968965};
        public static int[] MaxHeightFrameLayout = {2130969422};

        private styleable() {}
    }

    public static final class xml {
        public static int file_paths = 2132017152;
        public static int network_security_config = 2132017153;

        private xml() {}
    }
}
