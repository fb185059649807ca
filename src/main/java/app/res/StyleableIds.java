/*
 * Pairs each styleable array of attribute IDs with int constants that give each attribute's
 * position inside the array with the same prefix, so a reader picks an attribute by index instead
 * of by searching. Every array is in ascending numeric order, and its index constants run 0, 1, 2
 * and onward in declaration order.
 */
package app.res;

/** 
 * Styleable attribute arrays and their indices.
 */
public final class StyleableIds {
	/**
	 * The three android_-prefixed attributes get indices 0 to 2 because their IDs are the
	 * smallest. The 11 entries are indexed 0 to 10, so BannerImageViewPager_dotsSpacing = 9 picks
	 * 0x7f030009.
	 */
	public static final int[] BannerImageViewPager = {
			0x010100af, 0x0101011d, 0x0101011e, 0x7f030000,
			0x7f030003, 0x7f030005, 0x7f030006, 0x7f030007,
			0x7f030008, 0x7f030009, 0x7f03000a };
	public static final int BannerImageViewPager_android_gravity = 0;
	public static final int BannerImageViewPager_android_scaleType = 1;
	public static final int BannerImageViewPager_android_adjustViewBounds = 2;
	public static final int BannerImageViewPager_autoChange = 3;
	public static final int BannerImageViewPager_changeInterval = 4;
	public static final int BannerImageViewPager_dotsBackground = 5;
	public static final int BannerImageViewPager_dotsBgAlpha = 6;
	public static final int BannerImageViewPager_dotsBlurImage = 7;
	public static final int BannerImageViewPager_dotsFocusImage = 8;
	public static final int BannerImageViewPager_dotsSpacing = 9;
	public static final int BannerImageViewPager_dotsViewHeight = 10;
	public static final int[] CircleImageView = {
			0x7f030001, 0x7f030002 };
	public static final int CircleImageView_border_color = 0;
	public static final int CircleImageView_border_width = 1;
	public static final int[] FontFamily = {
			0x7f03000d, 0x7f03000e, 0x7f03000f, 0x7f030010,
			0x7f030011, 0x7f030012 };
	public static final int FontFamily_fontProviderAuthority = 0;
	public static final int FontFamily_fontProviderCerts = 1;
	public static final int FontFamily_fontProviderFetchStrategy = 2;
	public static final int FontFamily_fontProviderFetchTimeout = 3;
	public static final int FontFamily_fontProviderPackage = 4;
	public static final int FontFamily_fontProviderQuery = 5;
	public static final int[] FontFamilyFont = {
			0x7f03000c, 0x7f030013, 0x7f030014 };
	public static final int FontFamilyFont_font = 0;
	public static final int FontFamilyFont_fontStyle = 1;
	public static final int FontFamilyFont_fontWeight = 2;
	/**
	 * Reordering any entry means renumbering its index constants, because XCircleIndicator_radius
	 * = 2 is correct only while 0x7f030015 stays third.
	 */
	public static final int[] XCircleIndicator = {
			0x7f030004, 0x7f03000b, 0x7f030015, 0x7f030016 };
	public static final int XCircleIndicator_circleInterval = 0;
	public static final int XCircleIndicator_fillColor = 1;
	public static final int XCircleIndicator_radius = 2;
	public static final int XCircleIndicator_strokeColor = 3;
}
