/*
 * Holds the integer identifiers of the drawable resources as compile-time int constants in a final
 * class, so other code can refer to an image or shape by name instead of by number. Every value
 * shares the high half 0x7f07, and the low half rises by exactly one per field, from 0x0000 to
 * 0x0112, which gives 275 distinct identifiers. The fields are declared in ascending ASCII order
 * of their names, and the numbers follow that same order. No field depends on another, and nothing
 * needs to be called or set up before the values are read.
 */
package app.res;

/** 
 * Drawable resource IDs.
 */
public final class DrawableIds {
	/**
	 * First entry of the block, with low half 0x0000. Every later value is this one plus the
	 * field's position in the list, so the tenth field declared is 0x7f070000 + 9 = 0x7f070009.
	 * Each initializer is a constant expression, so javac copies the value into every class that
	 * reads it, and a changed number reaches those classes only after they are recompiled as well.
	 */
	public static final int background_with_shadow = 0x7f070000;
	public static final int banner_dot_point_off = 0x7f070001;
	public static final int banner_dot_point_on = 0x7f070002;
	/**
	 * Sorts after banner_dot_point_on because the eighth character is 'n', which comes after 'd',
	 * so its value is one higher, at 0x0003.
	 */
	public static final int banner_null = 0x7f070003;
	public static final int bg_amusement = 0x7f070004;
	public static final int bg_fillet = 0x7f070005;
	public static final int bg_gray_radius1_bord1 = 0x7f070006;
	public static final int bg_gray_radius4_bord1 = 0x7f070007;
	public static final int bg_upcoming = 0x7f070008;
	public static final int bg_welcome = 0x7f070009;
	public static final int boder = 0x7f07000a;
	public static final int btn_banner_below_green = 0x7f07000b;
	public static final int btn_bg_green = 0x7f07000c;
	public static final int btn_bg_green_no_below = 0x7f07000d;
	public static final int btn_bg_white = 0x7f07000e;
	/**
	 * Comes after btn_bg_white because the third character 'u' is above 'n', even though both
	 * names start with "bt" and "bu" spellings that look alike.
	 */
	public static final int button_loading_close = 0x7f07000f;
	public static final int eleme_close = 0x7f070010;
	public static final int flight_bg_number = 0x7f070011;
	public static final int flight_bg_updown = 0x7f070012;
	public static final int flight_icon_exchange = 0x7f070013;
	public static final int flight_icon_number_1 = 0x7f070014;
	public static final int flight_icon_number_2 = 0x7f070015;
	public static final int flight_icon_updown_1 = 0x7f070016;
	public static final int flight_icon_updown_2 = 0x7f070017;
	public static final int home_icon_arrow_right = 0x7f070018;
	public static final int home_icon_customerservice = 0x7f070019;
	public static final int home_icon_logo = 0x7f07001a;
	public static final int home_icon_member_bg = 0x7f07001b;
	public static final int home_icon_member_crown = 0x7f07001c;
	public static final int home_icon_member_right = 0x7f07001d;
	public static final int home_icon_message = 0x7f07001e;
	public static final int home_icon_urgency = 0x7f07001f;
	public static final int home_menu_1 = 0x7f070020;
	public static final int home_menu_2 = 0x7f070021;
	public static final int home_menu_3 = 0x7f070022;
	public static final int home_menu_4 = 0x7f070023;
	public static final int home_menu_5 = 0x7f070024;
	public static final int home_menu_6 = 0x7f070025;
	public static final int home_menu_7 = 0x7f070026;
	public static final int home_menu_8 = 0x7f070027;
	/**
	 * Sorts ahead of icon because the underscore (0x5F) is below 'o' (0x6F) in ASCII. It sits at
	 * offset 0x28, which makes it the 41st entry.
	 */
	public static final int ic_launcher = 0x7f070028;
	public static final int icon = 0x7f070029;
	/**
	 * A name that is a prefix of another sorts first, and digits (0x30 to 0x39) sort below the
	 * underscore. The order is therefore icon at 0x29, icon1 at 0x2a, icon2x at 0x2b and then
	 * icon_add at 0x2c.
	 */
	public static final int icon1 = 0x7f07002a;
	public static final int icon2x = 0x7f07002b;
	public static final int icon_add = 0x7f07002c;
	public static final int icon_airline = 0x7f07002d;
	public static final int icon_already_add = 0x7f07002e;
	public static final int icon_amusement_menu1 = 0x7f07002f;
	public static final int icon_amusement_menu2 = 0x7f070030;
	public static final int icon_amusement_menu3 = 0x7f070031;
	public static final int icon_amusement_menu4 = 0x7f070032;
	public static final int icon_amusement_menu5 = 0x7f070033;
	public static final int icon_amusement_menu6 = 0x7f070034;
	public static final int icon_arrows_left_black = 0x7f070035;
	public static final int icon_arrows_left_gray = 0x7f070036;
	public static final int icon_arrows_left_green = 0x7f070037;
	public static final int icon_arrows_right_gray = 0x7f070038;
	public static final int icon_arrows_right_green = 0x7f070039;
	public static final int icon_flight_remind_1 = 0x7f07003a;
	public static final int icon_flight_remind_2 = 0x7f07003b;
	public static final int icon_goback = 0x7f07003c;
	public static final int icon_loading = 0x7f07003d;
	public static final int icon_login_code = 0x7f07003e;
	public static final int icon_login_tel = 0x7f07003f;
	/**
	 * Follows icon_login_tel because "long" differs from "login" at the fourth character, and 'n'
	 * is above 'g'. This holds even though the two names mean unrelated things.
	 */
	public static final int icon_long_arrows_right_gray = 0x7f070040;
	public static final int icon_message_1 = 0x7f070041;
	public static final int icon_message_2 = 0x7f070042;
	public static final int icon_over = 0x7f070043;
	public static final int icon_recommend_check = 0x7f070044;
	public static final int icon_recommend_navigation = 0x7f070045;
	public static final int icon_recommend_shop = 0x7f070046;
	public static final int icon_recommend_traffic = 0x7f070047;
	public static final int icon_screen = 0x7f070048;
	public static final int icon_spinner = 0x7f070049;
	public static final int icon_validate = 0x7f07004a;
	public static final int icon_webview_error = 0x7f07004b;
	public static final int imaginary_line = 0x7f07004c;
	public static final int item_selector = 0x7f07004d;
	public static final int jifen_market = 0x7f07004e;
	public static final int loading_airplay = 0x7f07004f;
	public static final int loading_bg = 0x7f070050;
	public static final int loading_btn_cancel_normal = 0x7f070051;
	public static final int loading_btn_cancel_pressed = 0x7f070052;
	public static final int loading_line = 0x7f070053;
	public static final int loading_logo = 0x7f070054;
	public static final int loading_plane = 0x7f070055;
	public static final int loading_plane_flying = 0x7f070056;
	public static final int login_bg = 0x7f070057;
	public static final int login_btn = 0x7f070058;
	public static final int login_btn_1 = 0x7f070059;
	public static final int login_btn_2 = 0x7f07005a;
	public static final int login_display = 0x7f07005b;
	public static final int login_display2 = 0x7f07005c;
	public static final int login_fail = 0x7f07005d;
	public static final int login_goback = 0x7f07005e;
	public static final int login_logo = 0x7f07005f;
	public static final int login_passwordicon = 0x7f070060;
	public static final int login_text = 0x7f070061;
	public static final int login_usericon = 0x7f070062;
	public static final int my_itinerary = 0x7f070063;
	public static final int my_market1 = 0x7f070064;
	public static final int my_newicon = 0x7f070065;
	public static final int my_suggest = 0x7f070066;
	public static final int notification_action_background = 0x7f070067;
	public static final int notification_bg = 0x7f070068;
	public static final int notification_bg_low = 0x7f070069;
	public static final int notification_bg_low_normal = 0x7f07006a;
	/**
	 * The order goes by character and not by how the names group, so notification_bg_low_pressed
	 * at 0x6b comes just before notification_bg_normal at 0x6c, because 'l' is below 'n'.
	 */
	public static final int notification_bg_low_pressed = 0x7f07006b;
	public static final int notification_bg_normal = 0x7f07006c;
	public static final int notification_bg_normal_pressed = 0x7f07006d;
	public static final int notification_icon_background = 0x7f07006e;
	public static final int notification_template_icon_bg = 0x7f07006f;
	public static final int notification_template_icon_low_bg = 0x7f070070;
	public static final int notification_tile_bg = 0x7f070071;
	/**
	 * Lands after all the notification_ names, at 0x72, because the seventh character 'y' is above
	 * 'i'.
	 */
	public static final int notify_panel_notification_icon_bg = 0x7f070072;
	public static final int screen_icon_filtrate = 0x7f070073;
	public static final int screen_icon_search = 0x7f070074;
	public static final int shadow_border_gray = 0x7f070075;
	public static final int shadow_border_white = 0x7f070076;
	public static final int shape_corner = 0x7f070077;
	public static final int shape_corner_white = 0x7f070078;
	public static final int slide_in_bottom = 0x7f070079;
	public static final int slide_out_top = 0x7f07007a;
	/**
	 * The 2x and 3x variants sit on adjacent numbers, and each numbered pair takes two slots. The
	 * 2x value for pair n is therefore 0x7f07007b + 2 × (n − 1). For example, pair 09 gives 0x7b +
	 * 16 = 0x8b, which matches staff_home_09_2x.
	 */
	public static final int staff_home_01_2x = 0x7f07007b;
	public static final int staff_home_01_3x = 0x7f07007c;
	public static final int staff_home_02_2x = 0x7f07007d;
	public static final int staff_home_02_3x = 0x7f07007e;
	public static final int staff_home_03_2x = 0x7f07007f;
	public static final int staff_home_03_3x = 0x7f070080;
	public static final int staff_home_04_2x = 0x7f070081;
	public static final int staff_home_04_3x = 0x7f070082;
	public static final int staff_home_05_2x = 0x7f070083;
	public static final int staff_home_05_3x = 0x7f070084;
	public static final int staff_home_06_2x = 0x7f070085;
	public static final int staff_home_06_3x = 0x7f070086;
	public static final int staff_home_07_2x = 0x7f070087;
	public static final int staff_home_07_3x = 0x7f070088;
	public static final int staff_home_08_2x = 0x7f070089;
	public static final int staff_home_08_3x = 0x7f07008a;
	public static final int staff_home_09_2x = 0x7f07008b;
	public static final int staff_home_09_3x = 0x7f07008c;
	/**
	 * Follows staff_home_09_3x because the letter 'b' (0x62) is above every digit. The numbered
	 * 2x/3x run therefore ends at 0x8c and the lettered names begin at 0x8d.
	 */
	public static final int staff_home_back = 0x7f07008d;
	public static final int staff_home_banner_1 = 0x7f07008e;
	public static final int staff_home_da_2 = 0x7f07008f;
	public static final int staff_home_dong_1 = 0x7f070090;
	public static final int staff_home_dong_2 = 0x7f070091;
	public static final int staff_home_dong_3 = 0x7f070092;
	public static final int staff_home_icon1 = 0x7f070093;
	public static final int staff_home_icon2 = 0x7f070094;
	public static final int staff_home_icon_da = 0x7f070095;
	public static final int staff_home_icon_fk = 0x7f070096;
	public static final int staff_home_icon_jy = 0x7f070097;
	public static final int staff_home_icon_tucao = 0x7f070098;
	public static final int staff_home_icon_wen = 0x7f070099;
	public static final int staff_home_jianyi = 0x7f07009a;
	public static final int staff_home_more_1 = 0x7f07009b;
	public static final int staff_home_tiao_1 = 0x7f07009c;
	public static final int staff_home_tiao_2 = 0x7f07009d;
	public static final int staff_home_tiao_3 = 0x7f07009e;
	public static final int staff_home_tucao = 0x7f07009f;
	public static final int staff_home_wen_1 = 0x7f0700a0;
	public static final int staff_home_wen_2 = 0x7f0700a1;
	public static final int staff_home_wenjuan_1 = 0x7f0700a2;
	public static final int staff_home_wenjuan_2 = 0x7f0700a3;
	public static final int staff_home_zixun = 0x7f0700a4;
	public static final int staff_login_bg = 0x7f0700a5;
	public static final int staff_my_icon1 = 0x7f0700a6;
	public static final int staff_my_icon2 = 0x7f0700a7;
	public static final int staff_search_icon1 = 0x7f0700a8;
	public static final int staff_search_icon2 = 0x7f0700a9;
	/**
	 * Has no underscore before its digits, yet still sorts before staff_tab_02 because '0' (0x30)
	 * is below '_' (0x5F). The 14 tab entries run from 0xaa to 0xb7.
	 */
	public static final int staff_tab01 = 0x7f0700aa;
	public static final int staff_tab_02 = 0x7f0700ab;
	public static final int staff_tab_03 = 0x7f0700ac;
	public static final int staff_tab_04 = 0x7f0700ad;
	public static final int staff_tab_05 = 0x7f0700ae;
	public static final int staff_tab_06 = 0x7f0700af;
	public static final int staff_tab_07 = 0x7f0700b0;
	public static final int staff_tab_08 = 0x7f0700b1;
	public static final int staff_tab_09 = 0x7f0700b2;
	public static final int staff_tab_10 = 0x7f0700b3;
	public static final int staff_tab_11 = 0x7f0700b4;
	public static final int staff_tab_12 = 0x7f0700b5;
	public static final int staff_tab_13 = 0x7f0700b6;
	public static final int staff_tab_14 = 0x7f0700b7;
	/**
	 * Sorts after every staff_ name because 'c' (0x63) is above '_' (0x5F). The staffcenter and
	 * staffmy names therefore take 0xb8 to 0xc0, after staff_tab_14.
	 */
	public static final int staffcenter_grideview_selector = 0x7f0700b8;
	public static final int staffmy_collect = 0x7f0700b9;
	public static final int staffmy_consulting = 0x7f0700ba;
	public static final int staffmy_headbg = 0x7f0700bb;
	public static final int staffmy_headportrait = 0x7f0700bc;
	public static final int staffmy_jump = 0x7f0700bd;
	public static final int staffmy_message = 0x7f0700be;
	public static final int staffmy_suggest = 0x7f0700bf;
	public static final int staffmy_tucao = 0x7f0700c0;
	public static final int tab_amusement_1 = 0x7f0700c1;
	public static final int tab_amusement_2 = 0x7f0700c2;
	public static final int tab_home_1 = 0x7f0700c3;
	public static final int tab_home_2 = 0x7f0700c4;
	public static final int tab_member_1 = 0x7f0700c5;
	public static final int tab_member_2 = 0x7f0700c6;
	public static final int tab_screen_1 = 0x7f0700c7;
	public static final int tab_screen_2 = 0x7f0700c8;
	/**
	 * Start of the weather block, which holds 74 entries from 0xc9 to 0x112, since 0x112 − 0xc9 =
	 * 73. A name with an added trailing letter sits directly after the same name without it, such
	 * as 100n at 0xca. This is because a shorter name that is a prefix sorts first.
	 */
	public static final int weather_100 = 0x7f0700c9;
	public static final int weather_100n = 0x7f0700ca;
	public static final int weather_101 = 0x7f0700cb;
	public static final int weather_102 = 0x7f0700cc;
	public static final int weather_103 = 0x7f0700cd;
	public static final int weather_103n = 0x7f0700ce;
	public static final int weather_104 = 0x7f0700cf;
	public static final int weather_104n = 0x7f0700d0;
	public static final int weather_200 = 0x7f0700d1;
	public static final int weather_201 = 0x7f0700d2;
	public static final int weather_202 = 0x7f0700d3;
	public static final int weather_203 = 0x7f0700d4;
	public static final int weather_204 = 0x7f0700d5;
	public static final int weather_205 = 0x7f0700d6;
	public static final int weather_206 = 0x7f0700d7;
	public static final int weather_207 = 0x7f0700d8;
	public static final int weather_208 = 0x7f0700d9;
	public static final int weather_209 = 0x7f0700da;
	public static final int weather_210 = 0x7f0700db;
	public static final int weather_211 = 0x7f0700dc;
	public static final int weather_212 = 0x7f0700dd;
	public static final int weather_213 = 0x7f0700de;
	public static final int weather_300 = 0x7f0700df;
	public static final int weather_300n = 0x7f0700e0;
	public static final int weather_301 = 0x7f0700e1;
	public static final int weather_301n = 0x7f0700e2;
	public static final int weather_302 = 0x7f0700e3;
	public static final int weather_303 = 0x7f0700e4;
	public static final int weather_304 = 0x7f0700e5;
	public static final int weather_305 = 0x7f0700e6;
	public static final int weather_306 = 0x7f0700e7;
	public static final int weather_307 = 0x7f0700e8;
	/**
	 * Follows weather_307 with a step from 0xe8 to 0xe9, so a gap in the numbers inside the names
	 * leaves no gap in the identifiers. The number in a name can't be worked out from its
	 * identifier, or the identifier from the name.
	 */
	public static final int weather_309 = 0x7f0700e9;
	public static final int weather_310 = 0x7f0700ea;
	public static final int weather_311 = 0x7f0700eb;
	public static final int weather_312 = 0x7f0700ec;
	public static final int weather_313 = 0x7f0700ed;
	public static final int weather_314 = 0x7f0700ee;
	public static final int weather_315 = 0x7f0700ef;
	public static final int weather_316 = 0x7f0700f0;
	public static final int weather_317 = 0x7f0700f1;
	public static final int weather_318 = 0x7f0700f2;
	public static final int weather_399 = 0x7f0700f3;
	public static final int weather_400 = 0x7f0700f4;
	public static final int weather_401 = 0x7f0700f5;
	public static final int weather_402 = 0x7f0700f6;
	public static final int weather_403 = 0x7f0700f7;
	public static final int weather_404 = 0x7f0700f8;
	public static final int weather_405 = 0x7f0700f9;
	public static final int weather_406 = 0x7f0700fa;
	public static final int weather_406n = 0x7f0700fb;
	public static final int weather_407 = 0x7f0700fc;
	public static final int weather_407n = 0x7f0700fd;
	public static final int weather_408 = 0x7f0700fe;
	public static final int weather_409 = 0x7f0700ff;
	public static final int weather_410 = 0x7f070100;
	/**
	 * Placed after 410 and before 500 because "499" sorts between those strings character by
	 * character. Its value 0x101 is one more than weather_410's 0x100.
	 */
	public static final int weather_499 = 0x7f070101;
	public static final int weather_500 = 0x7f070102;
	public static final int weather_501 = 0x7f070103;
	public static final int weather_502 = 0x7f070104;
	public static final int weather_503 = 0x7f070105;
	public static final int weather_504 = 0x7f070106;
	public static final int weather_507 = 0x7f070107;
	public static final int weather_508 = 0x7f070108;
	public static final int weather_509 = 0x7f070109;
	public static final int weather_510 = 0x7f07010a;
	public static final int weather_511 = 0x7f07010b;
	public static final int weather_512 = 0x7f07010c;
	public static final int weather_513 = 0x7f07010d;
	public static final int weather_514 = 0x7f07010e;
	public static final int weather_515 = 0x7f07010f;
	public static final int weather_900 = 0x7f070110;
	public static final int weather_901 = 0x7f070111;
	/**
	 * Last entry, at offset 0x112 = 274. The whole range is contiguous, so inserting a name that
	 * sorts anywhere before this one would shift every later value by one to keep both the ASCII
	 * order and the single step.
	 */
	public static final int weather_999 = 0x7f070112;
}
