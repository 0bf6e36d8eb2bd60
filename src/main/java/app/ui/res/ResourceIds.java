/*
 * Groups identifier values into public int arrays and pairs each array with int constants that
 * hold zero-based positions into it, so ShimmerFrameLayout_shimmer_duration (8) selects
 * ShimmerFrameLayout[8], which is 2130969350. The class has no state beyond these static fields,
 * no methods and no required call order. Every index constant, checked one by one, falls within
 * the length of the array declared just before it, though not every slot has a named constant and
 * some constants carry a prefix other than that array's name. Several values recur in more than
 * one array at different positions, so an index means something only against the array it follows.
 */
package app.ui.res;

/**
 * The class is final and declares no constructor, so Java supplies a public no-argument one; an
 * instance would carry no data, since every member is static. Each int constant below is set from
 * a literal, which makes it a compile-time constant that javac copies into the classes using it,
 * so changing one needs those callers recompiled; the arrays are not constants and are read at run
 * time.
 */
public final class ResourceIds {

	/**
	 * Three entries, positions 0 to 2; roundBottomRight (2) reads 2130969278, and any index of 3
	 * or more would throw ArrayIndexOutOfBoundsException.
	 */
	public static final int[] RoundedCorners = {
		2130969276, 2130969277, 2130969278
	};
	public static final int RoundedCorners_roundAsCircle = 0;
	public static final int RoundedCorners_roundBottomLeft = 1;
	public static final int RoundedCorners_roundBottomRight = 2;
	/**
	 * Twelve entries, each slot named. The constants are not listed in position order:
	 * shimmer_highlight_alpha through shimmer_relative_width_ratio take slots 0 to 3, and
	 * shimmer_angle through shimmer_height_ratio take 4 to 11. Match a name to its value, not to
	 * where it appears in the listing.
	 */
	public static final int[] ShimmerFrameLayout = {
		2130968649, 2130968659, 2130968660, 2130968662, 2130968663, 2130968664,
		2130969123, 2130969124, 2130969350, 2130969424, 2130969867, 2130969868
	};
	public static final int ShimmerFrameLayout_shimmer_angle = 4;
	public static final int ShimmerFrameLayout_shimmer_auto_start = 5;
	public static final int ShimmerFrameLayout_shimmer_base_alpha = 6;
	public static final int ShimmerFrameLayout_shimmer_dropoff = 7;
	public static final int ShimmerFrameLayout_shimmer_duration = 8;
	public static final int ShimmerFrameLayout_shimmer_fixed_height = 9;
	public static final int ShimmerFrameLayout_shimmer_fixed_width = 10;
	public static final int ShimmerFrameLayout_shimmer_height_ratio = 11;
	/**
	 * Slot 0 holds 2130968649, the smallest value in this array, even though its constant is
	 * declared after the eight that precede it.
	 */
	public static final int ShimmerFrameLayout_shimmer_highlight_alpha = 0;
	public static final int ShimmerFrameLayout_shimmer_intensity = 1;
	public static final int ShimmerFrameLayout_shimmer_relative_height_ratio = 2;
	public static final int ShimmerFrameLayout_shimmer_relative_width_ratio = 3;
	/**
	 * Two slots: android_focusable (0) reads 16843072 and paddingEnd (1) reads 2130969172. The
	 * value 16843072 also sits at position 1 of AppBarLayout, so View_android_focusable cannot
	 * stand in for a position in that array.
	 */
	public static final int[] View = {
		16843072, 2130969172
	};
	public static final int View_android_focusable = 0;
	public static final int View_paddingEnd = 1;
	/**
	 * 22 entries, of which slots 0 to 20 have constants; topPadding (20) reads 2130969543, and
	 * slot 21, holding 2130969546, has none. The values rise from first to last.
	 */
	public static final int[] AlertDialog = {
		16843039, 16843040, 16843840, 2130968657, 2130968676, 2130968677,
		2130968678, 2130968679, 2130968680, 2130968685, 2130968686, 2130968687,
		2130969096, 2130969307, 2130969308, 2130969309, 2130969436, 2130969438,
		2130969439, 2130969442, 2130969543, 2130969546
	};
	public static final int AlertDialog_android_layout = 0;
	public static final int AlertDialog_android_showDividers = 1;
	public static final int AlertDialog_android_dividerPadding = 2;
	public static final int AlertDialog_buttonIconDimen = 3;
	public static final int AlertDialog_buttonPanelSideLayout = 4;
	public static final int AlertDialog_listItemLayout = 5;
	public static final int AlertDialog_listLayout = 6;
	public static final int AlertDialog_multiChoiceItemLayout = 7;
	public static final int AlertDialog_showTitle = 8;
	public static final int AlertDialog_singleChoiceItemLayout = 9;
	public static final int AlertDialog_android_windowFullscreen = 10;
	public static final int AlertDialog_fastScrollEnabled = 11;
	public static final int AlertDialog_fastScrollHorizontalThumbDrawable = 12;
	public static final int AlertDialog_fastScrollHorizontalTrackDrawable = 13;
	public static final int AlertDialog_fastScrollVerticalThumbDrawable = 14;
	public static final int AlertDialog_fastScrollVerticalTrackDrawable = 15;
	public static final int AlertDialog_reverseLayout = 16;
	public static final int AlertDialog_stackFromEnd = 17;
	public static final int AlertDialog_titleTextAppearance = 18;
	public static final int AlertDialog_titleTextColor = 19;
	public static final int AlertDialog_topPadding = 20;
	/**
	 * 13 entries but only one named position: elevation (3) reads 2130968726. Slot 1 holds the
	 * same 16843072 found at position 0 of View.
	 */
	public static final int[] AppBarLayout = {
		16843071, 16843072, 2130968725, 2130968726, 2130968727, 2130968729,
		2130968730, 2130968731, 2130968867, 2130968868, 2130968870, 2130968871,
		2130968873
	};
	public static final int AppBarLayout_elevation = 3;
	/**
	 * 42 entries, positions 0 to 41. Constants named AppCompatTextView_ take 0 to 25, and those
	 * named Toolbar_ take 26 to 37 and 39 to 41, all within this array's 42 slots. Toolbar_title
	 * (41) reads 2130969777 and Toolbar_titleTextSize (37) reads 2130969543. Slot 38, holding
	 * 2130969546, has no constant.
	 */
	public static final int[] AppCompatTextView = {
		16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237,
		2130968751, 2130968752, 2130968756, 2130968757, 2130968759, 2130968760,
		2130968761, 2130968763, 2130968764, 2130968765, 2130968766, 2130968767,
		2130968768, 2130968769, 2130968774, 2130968775, 2130968776, 2130968778,
		2130968792, 2130968793, 2130968794, 2130968795, 2130968796, 2130968797,
		2130968798, 2130968970, 2130969108, 2130969127, 2130969131, 2130969507,
		2130969543, 2130969546, 2130969586, 2130969761, 2130969777
	};
	public static final int AppCompatTextView_android_textAppearance = 0;
	public static final int AppCompatTextView_android_lineHeight = 1;
	public static final int AppCompatTextView_android_textSize = 2;
	public static final int AppCompatTextView_android_textColor = 3;
	public static final int AppCompatTextView_android_drawableTop = 4;
	public static final int AppCompatTextView_android_drawableBottom = 5;
	public static final int AppCompatTextView_android_drawableLeft = 6;
	public static final int AppCompatTextView_autoSizeMaxTextSize = 7;
	public static final int AppCompatTextView_autoSizeMinTextSize = 8;
	public static final int AppCompatTextView_autoSizePresetSizes = 9;
	public static final int AppCompatTextView_autoSizeStepGranularity = 10;
	public static final int AppCompatTextView_autoSizeTextType = 11;
	public static final int AppCompatTextView_drawableBottomCompat = 12;
	public static final int AppCompatTextView_drawableEndCompat = 13;
	public static final int AppCompatTextView_drawableLeftCompat = 14;
	public static final int AppCompatTextView_drawableRightCompat = 15;
	public static final int AppCompatTextView_drawableStartCompat = 16;
	public static final int AppCompatTextView_drawableTopCompat = 17;
	public static final int AppCompatTextView_emojiCompatEnabled = 18;
	public static final int AppCompatTextView_firstBaselineToTopHeight = 19;
	public static final int AppCompatTextView_fontFamily = 20;
	public static final int AppCompatTextView_fontVariationSettings = 21;
	public static final int AppCompatTextView_lastBaselineToBottomHeight = 22;
	public static final int AppCompatTextView_lineHeight = 23;
	public static final int AppCompatTextView_textAllCaps = 24;
	public static final int AppCompatTextView_textLocale = 25;
	/**
	 * These Toolbar_ values continue the count from where the AppCompatTextView_ constants stop at
	 * 25. No constant with the Toolbar_ prefix sits below 26.
	 */
	public static final int Toolbar_buttonGravity = 26;
	public static final int Toolbar_collapseContentDescription = 27;
	public static final int Toolbar_collapseIcon = 28;
	public static final int Toolbar_contentInsetStart = 29;
	public static final int Toolbar_logo = 30;
	public static final int Toolbar_menu = 31;
	public static final int Toolbar_navigationContentDescription = 32;
	public static final int Toolbar_navigationIcon = 33;
	public static final int Toolbar_popupTheme = 34;
	public static final int Toolbar_titleMargins = 35;
	public static final int Toolbar_titleTextColor = 36;
	public static final int Toolbar_titleTextSize = 37;
	public static final int Toolbar_subtitle = 39;
	public static final int Toolbar_subtitleTextColor = 40;
	public static final int Toolbar_title = 41;
	/**
	 * Seven entries. The AppCompatSeekBar_ constants take 0 to 2 and the SwitchCompat_ ones after
	 * them take 3 to 6, inside this array's seven slots. SwitchCompat_trackTintMode (6) reads
	 * 2130969605, the same value found at position 2 of AnimatedStateListDrawableSrc.
	 */
	public static final int[] AppCompatSeekBar = {
		2130968750, 2130968770, 2130968771, 2130968772, 2130969540, 2130969604,
		2130969605
	};
	public static final int AppCompatSeekBar_tickMark = 0;
	public static final int AppCompatSeekBar_tickMarkTint = 1;
	public static final int AppCompatSeekBar_tickMarkTintMode = 2;
	/**
	 * The much larger SwitchCompat array further down has its own constants with these same
	 * numbers: 3 to 6 there are srlAnimatingColor through srlDrawableProgressSize. Check which
	 * array a SwitchCompat_ index is applied to.
	 */
	public static final int SwitchCompat_thumbTintMode = 3;
	public static final int SwitchCompat_track = 4;
	public static final int SwitchCompat_trackTint = 5;
	public static final int SwitchCompat_trackTintMode = 6;
	/**
	 * Two entries: android_drawableLeft (0) reads 2130968788 and android_drawableTop (1) reads
	 * 2130968791.
	 */
	public static final int[] AppCompatTextHelper = {
		2130968788, 2130968791
	};
	public static final int AppCompatTextHelper_android_drawableLeft = 0;
	public static final int AppCompatTextHelper_android_drawableTop = 1;
	/**
	 * Three entries, all named. Position 1 holds 2130969338, the only value in MenuShortcut, so
	 * the same identifier sits at 1 here and at 0 there.
	 */
	public static final int[] AppCompatTextClassifierHelper = {
		2130968789, 2130969338, 2130969541
	};
	public static final int AppCompatTextClassifierHelper_autoSizeMaxTextSize = 0;
	public static final int AppCompatTextClassifierHelper_autoSizeMinTextSize = 1;
	public static final int AppCompatTextClassifierHelper_autoSizePresetSizes = 2;
	public static final int[] AppCompatImageView = {
		2130968674, 2130968675
	};
	public static final int AppCompatImageView_srcCompat = 0;
	public static final int AppCompatImageView_tint = 1;
	/**
	 * Holds only the first entry of AppCompatImageView, 2130968674, so srcCompat is 0 in both
	 * arrays; only AppCompatImageView has a second slot for tint.
	 */
	public static final int[] AppCompatImageButton = {
		2130968674
	};
	public static final int AppCompatImageButton_srcCompat = 0;
	/**
	 * Two entries, both named; backgroundTintMode (1) reads 2130969284.
	 */
	public static final int[] ActivityChooserView = {
		2130969189, 2130969284
	};
	public static final int ActivityChooserView_backgroundTint = 0;
	public static final int ActivityChooserView_backgroundTintMode = 1;
	/**
	 * Three entries, all named; aslv_item (2) reads 2130969092.
	 */
	public static final int[] AnimatedStateListDrawableItem = {
		16843017, 16843264, 2130969092
	};
	public static final int AnimatedStateListDrawableItem_android_id = 0;
	public static final int AnimatedStateListDrawableItem_android_drawable = 1;
	public static final int AnimatedStateListDrawableItem_aslv_item = 2;
	/**
	 * Three entries, all named; aslv_fromId (2) reads 2130969602.
	 */
	public static final int[] AnimatedStateListDrawableTransition = {
		16843296, 2130969601, 2130969602
	};
	public static final int AnimatedStateListDrawableTransition_android_drawable = 0;
	public static final int AnimatedStateListDrawableTransition_android_reversible = 1;
	public static final int AnimatedStateListDrawableTransition_aslv_fromId = 2;
	/**
	 * 21 entries, positions 0 to 20. Every slot has a constant except 17 and 18, which hold
	 * 2130969543 and 2130969546; popupMenuStyle (20) reads 2130969640. Slots 1 to 4 hold the same
	 * four values as CustomAttribute slots 0 to 3, shifted by one.
	 */
	public static final int[] AnimatedStateListDrawableCompat = {
		16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968657,
		2130968658, 2130968884, 2130968956, 2130969126, 2130969128, 2130969129,
		2130969130, 2130969132, 2130969133, 2130969507, 2130969543, 2130969546,
		2130969639, 2130969640
	};
	public static final int AnimatedStateListDrawableCompat_android_visible = 0;
	public static final int AnimatedStateListDrawableCompat_android_variablePadding = 1;
	public static final int AnimatedStateListDrawableCompat_android_constantSize = 2;
	public static final int AnimatedStateListDrawableCompat_android_dither = 3;
	public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = 4;
	public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = 5;
	public static final int AnimatedStateListDrawableCompat_android_autoMirrored = 6;
	public static final int AnimatedStateListDrawableCompat_android_drawableStart = 7;
	public static final int AnimatedStateListDrawableCompat_android_drawableEnd = 8;
	public static final int AnimatedStateListDrawableCompat_drawableBottomCompat = 9;
	public static final int AnimatedStateListDrawableCompat_drawableEndCompat = 10;
	public static final int AnimatedStateListDrawableCompat_drawableLeftCompat = 11;
	public static final int AnimatedStateListDrawableCompat_drawableRightCompat = 12;
	public static final int AnimatedStateListDrawableCompat_drawableStartCompat = 13;
	public static final int AnimatedStateListDrawableCompat_drawableTopCompat = 14;
	public static final int AnimatedStateListDrawableCompat_android_state_above_anchor = 15;
	public static final int AnimatedStateListDrawableCompat_dialogCornerRadius = 16;
	public static final int AnimatedStateListDrawableCompat_dropDownListViewStyle = 19;
	public static final int AnimatedStateListDrawableCompat_popupMenuStyle = 20;
	/**
	 * Three entries whose constants reuse the AnimatedStateListDrawableCompat_ prefix but number 0
	 * to 2 here. AnimatedStateListDrawableCompat_trackTintMode (2) reads 2130969605 in this array,
	 * while AnimatedStateListDrawableCompat[2] holds 16843192, so the prefix alone does not show
	 * which array an index belongs to.
	 */
	public static final int[] AnimatedStateListDrawableSrc = {
		2130968749, 2130969540, 2130969605
	};
	public static final int AnimatedStateListDrawableCompat_android_src = 0;
	public static final int AnimatedStateListDrawableCompat_track = 1;
	public static final int AnimatedStateListDrawableCompat_trackTintMode = 2;
	/**
	 * Ten entries. The named positions are 1 to 4 and 6 to 9, which leaves slot 0 (16843277) and
	 * slot 5 (2130969422) without a constant; menu (3) reads 2130968911.
	 */
	public static final int[] BottomNavigationView = {
		16843277, 2130968909, 2130968910, 2130968911, 2130968912, 2130969422,
		2130969488, 2130969893, 2130969894, 2130969895
	};
	public static final int BottomNavigationView_labelMaxLines = 1;
	public static final int BottomNavigationView_labelVisibilityMode = 2;
	public static final int BottomNavigationView_menu = 3;
	public static final int BottomNavigationView_paddingBottomSystemWindowInsets = 4;
	public static final int BottomNavigationView_paddingRightSystemWindowInsets = 6;
	public static final int BottomNavigationView_srb_color = 7;
	public static final int BottomNavigationView_srb_effectColor = 8;
	public static final int BottomNavigationView_srb_effectEnabled = 9;
	/**
	 * Ten entries, all named 0 to 9. Slots 0 to 3 hold the run 16843191 to 16843194, the same run
	 * found at AnimatedStateListDrawableCompat positions 1 to 4.
	 */
	public static final int[] CustomAttribute = {
		16843191, 16843192, 16843193, 16843194, 2130969170, 2130969182,
		2130969183, 2130969190, 2130969191, 2130969195
	};
	public static final int CustomAttribute_android_background = 0;
	public static final int CustomAttribute_android_borderWidth = 1;
	public static final int CustomAttribute_android_shadowRadius = 2;
	public static final int CustomAttribute_android_shadowDx = 3;
	public static final int CustomAttribute_android_shadowDy = 4;
	public static final int CustomAttribute_attributeName = 5;
	public static final int CustomAttribute_borderWidth = 6;
	public static final int CustomAttribute_fabAnimationMode = 7;
	public static final int CustomAttribute_fabCornerRadius = 8;
	public static final int CustomAttribute_fabCradleMargin = 9;
	/**
	 * 13 entries. The FloatingActionButton_ constants take 0 to 5, and the
	 * FloatingActionButtonLayout_ constants take 6, 7, 11 and 12. Slots 8 to 10 (2130969543,
	 * 2130969546 and 2130969633) have no name; srlHeaderHeight (12) reads 2130969640.
	 */
	public static final int[] FloatingActionButton = {
		16843237, 2130968728, 2130968751, 2130968753, 2130968754, 2130968755,
		2130968756, 2130969507, 2130969543, 2130969546, 2130969633, 2130969639,
		2130969640
	};
	public static final int FloatingActionButton_android_checkable = 0;
	public static final int FloatingActionButton_ensureMinTouchTargetSize = 1;
	public static final int FloatingActionButton_fabCustomSize = 2;
	public static final int FloatingActionButton_maxImageSize = 3;
	public static final int FloatingActionButton_rippleColor = 4;
	public static final int FloatingActionButton_useCompatPadding = 5;
	public static final int FloatingActionButtonLayout_navigationMode = 6;
	public static final int FloatingActionButtonLayout_srlEnablePreviewInEditMode = 7;
	public static final int FloatingActionButtonLayout_srlFooterTranslationViewId = 11;
	public static final int FloatingActionButtonLayout_srlHeaderHeight = 12;
	/**
	 * Three entries, all named; android_fontVariationSettings (2) reads 2130969863.
	 */
	public static final int[] FontFamilyFont = {
		2130968723, 2130968743, 2130969863
	};
	public static final int FontFamilyFont_android_font = 0;
	public static final int FontFamilyFont_android_fontStyle = 1;
	public static final int FontFamilyFont_android_fontVariationSettings = 2;
	/**
	 * FontWeight is FontFamilyFont with its middle entry removed, so 2130969863 sits at 2 there
	 * and at 1 here. Its index-0 constant is named FontFamilyFont_android_fontWeight; position 0
	 * holds 2130968723 in both arrays, so either reading gives the same value.
	 */
	public static final int[] FontWeight = {
		2130968723, 2130969863
	};
	public static final int FontFamilyFont_android_fontWeight = 0;
	public static final int FontWeight_fontVariationSettings = 1;
	/**
	 * Two entries, 2130969543 and 2130969546. The same pair appears side by side in AlertDialog
	 * (20, 21), AppCompatTextView (37, 38) and MenuItem (28, 29), at different indexes each time.
	 */
	public static final int[] GradientColor = {
		2130969543, 2130969546
	};
	public static final int GradientColor_android_startColor = 0;
	public static final int GradientColor_android_endColor = 1;
	/**
	 * Shares slots 1 and 2 (16844159 and 2130969283) with TextAppearanceLineHeight and differs
	 * only in slot 0, so the lineHeight constants of both arrays equal 2.
	 */
	public static final int[] GradientColorItem = {
		16843958, 16844159, 2130969283
	};
	public static final int GradientColorItem_android_color = 0;
	public static final int GradientColorItem_android_lineHeight = 1;
	public static final int GradientColorItem_lineHeight = 2;
	public static final int[] TextAppearanceLineHeight = {
		16842804, 16844159, 2130969283
	};
	public static final int TextAppearanceLineHeight_android_textAppearance = 0;
	public static final int TextAppearanceLineHeight_android_lineHeight = 1;
	public static final int TextAppearanceLineHeight_lineHeight = 2;
	/**
	 * Five entries, all named 0 to 4; weightSum (4) reads 2130969814.
	 */
	public static final int[] LinearLayoutCompat = {
		2130969303, 2130969305, 2130969416, 2130969648, 2130969814
	};
	public static final int LinearLayoutCompat_divider = 0;
	public static final int LinearLayoutCompat_dividerPadding = 1;
	public static final int LinearLayoutCompat_measureWithLargestChild = 2;
	public static final int LinearLayoutCompat_showDividers = 3;
	public static final int LinearLayoutCompat_weightSum = 4;
	/**
	 * A separate five-entry array whose constants restart at 0; they do not index
	 * LinearLayoutCompat. layout_margin (4) reads 2130969543.
	 */
	public static final int[] LinearLayoutCompat_Layout = {
		16843093, 16843097, 16843173, 2130969306, 2130969543
	};
	public static final int LinearLayoutCompat_Layout_android_layout_width = 0;
	public static final int LinearLayoutCompat_Layout_android_layout_height = 1;
	public static final int LinearLayoutCompat_Layout_android_layout_weight = 2;
	public static final int LinearLayoutCompat_Layout_layout_gravity = 3;
	public static final int LinearLayoutCompat_Layout_layout_margin = 4;
	/**
	 * 14 entries, each slot from 0 to 13 named; overlapAnchor (13) reads 2130969357.
	 */
	public static final int[] ListPopupWindow = {
		2130968657, 2130968956, 2130969168, 2130969169, 2130969174, 2130969175,
		2130969179, 2130969180, 2130969181, 2130969193, 2130969194, 2130969195,
		2130969204, 2130969357
	};
	public static final int ListPopupWindow_android_dropDownHorizontalOffset = 0;
	public static final int ListPopupWindow_android_dropDownVerticalOffset = 1;
	public static final int ListPopupWindow_popupBackground = 2;
	public static final int ListPopupWindow_popupElevation = 3;
	public static final int ListPopupWindow_popupEnterTransition = 4;
	public static final int ListPopupWindow_popupExitTransition = 5;
	public static final int ListPopupWindow_popupWidth = 6;
	public static final int ListPopupWindow_popupHeight = 7;
	public static final int ListPopupWindow_modal = 8;
	public static final int ListPopupWindow_listSelector = 9;
	public static final int ListPopupWindow_inputMethodMode = 10;
	public static final int ListPopupWindow_promptPosition = 11;
	public static final int ListPopupWindow_anchorId = 12;
	public static final int ListPopupWindow_overlapAnchor = 13;
	/**
	 * 35 entries. The constants cover 0 to 27 and 30 to 34, which leaves 28 (2130969543) and 29
	 * (2130969546) unnamed; tooltipColor (34) reads 2130969836.
	 */
	public static final int[] MenuItem = {
		16842931, 16842964, 16842973, 16843039, 2130968694, 2130968928, 2130968929,
		2130968947, 2130968956, 2130969101, 2130969169, 2130969171, 2130969173,
		2130969174, 2130969175, 2130969176, 2130969181, 2130969182, 2130969183,
		2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969192,
		2130969195, 2130969196, 2130969357, 2130969543, 2130969546, 2130969642,
		2130969643, 2130969644, 2130969645, 2130969836
	};
	public static final int MenuItem_android_icon = 0;
	public static final int MenuItem_android_id = 1;
	public static final int MenuItem_android_menuCategory = 2;
	public static final int MenuItem_android_orderInCategory = 3;
	public static final int MenuItem_android_title = 4;
	public static final int MenuItem_android_titleCondensed = 5;
	public static final int MenuItem_android_actionLayout = 6;
	public static final int MenuItem_android_actionViewClass = 7;
	public static final int MenuItem_android_actionProviderClass = 8;
	public static final int MenuItem_android_alphabeticModifiers = 9;
	public static final int MenuItem_android_alphabeticShortcut = 10;
	public static final int MenuItem_android_checkable = 11;
	public static final int MenuItem_android_checked = 12;
	public static final int MenuItem_android_enabled = 13;
	public static final int MenuItem_android_menuItemAutoTriangleEnabled = 14;
	public static final int MenuItem_android_numericModifiers = 15;
	public static final int MenuItem_android_numericShortcut = 16;
	public static final int MenuItem_android_showAsAction = 17;
	public static final int MenuItem_android_visible = 18;
	public static final int MenuItem_android_contentDescription = 19;
	public static final int MenuItem_android_iconTint = 20;
	public static final int MenuItem_android_iconTintMode = 21;
	public static final int MenuItem_android_tooltipText = 22;
	public static final int MenuItem_fontFamily = 23;
	public static final int MenuItem_fontVariationSettings = 24;
	public static final int MenuItem_showAsAction = 25;
	public static final int MenuItem_srlDirection = 26;
	public static final int MenuItem_srlIsSettingsMenu = 27;
	public static final int MenuItem_badgeText = 30;
	public static final int MenuItem_badgeColor = 31;
	public static final int MenuItem_iconSize = 32;
	public static final int MenuItem_itemPadding = 33;
	public static final int MenuItem_tooltipColor = 34;
	/**
	 * Single-entry array, so 0 is the only valid index. The constant that follows carries the
	 * MenuItem_ prefix and reads 2130969338 here, while MenuItem[0] is 16842931.
	 */
	public static final int[] MenuShortcut = {
		2130969338
	};
	public static final int MenuItem_android_shortcut = 0;
	/**
	 * Single-entry array; index 0 reads 2130969151 and any other index is out of bounds.
	 */
	public static final int[] MenuView = {
		2130969151
	};
	public static final int MenuView_android_defaultBackground = 0;
	/**
	 * Single-entry array; index 0 reads 2130968684.
	 */
	public static final int[] NavigationMenuView = {
		2130968684
	};
	public static final int NavigationMenuView_android_background = 0;
	/**
	 * Ten entries, all named 0 to 9. The values run from 2130968879 to 2130968889 without
	 * 2130968884, which appears at position 8 of AnimatedStateListDrawableCompat.
	 */
	public static final int[] PopupWindow = {
		2130968879, 2130968880, 2130968881, 2130968882, 2130968883, 2130968885,
		2130968886, 2130968887, 2130968888, 2130968889
	};
	public static final int PopupWindow_android_popupAnimationStyle = 0;
	public static final int PopupWindow_srlEnablePressMask = 1;
	public static final int PopupWindow_overlapAnchor = 2;
	public static final int PopupWindow_popupBackground = 3;
	public static final int PopupWindow_popupElevation = 4;
	public static final int PopupWindow_enterTransition = 5;
	public static final int PopupWindow_exitTransition = 6;
	public static final int PopupWindow_dimAmount = 7;
	public static final int PopupWindow_focusable = 8;
	public static final int PopupWindow_outsideTouchable = 9;
	/**
	 * Eight entries, all named 0 to 7; stretchMode (7) reads 2130969348.
	 */
	public static final int[] LinearLayoutColumn = {
		16843039, 2130968615, 2130968630, 2130968654, 2130968657, 2130968658,
		2130968956, 2130969348
	};
	public static final int LinearLayoutColumn_android_maxWidth = 0;
	public static final int LinearLayoutColumn_columnCount = 1;
	public static final int LinearLayoutColumn_columnSpacing = 2;
	public static final int LinearLayoutColumn_columnWidth = 3;
	public static final int LinearLayoutColumn_computeSpacing = 4;
	public static final int LinearLayoutColumn_itemCount = 5;
	public static final int LinearLayoutColumn_rowSpacing = 6;
	public static final int LinearLayoutColumn_stretchMode = 7;
	/**
	 * 16 entries. The named positions are 0 to 10, 12 and 14, so 11 (16844165), 13 (2130969089)
	 * and 15 (2130969771) have no constant. fontFamily (12) reads 2130969079.
	 */
	public static final int[] RecycleListView = {
		16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105,
		16843106, 16843107, 16843108, 16843692, 16844165, 2130969079,
		2130969089, 2130969715, 2130969771
	};
	public static final int RecycleListView_paddingBottomNoButtons = 0;
	public static final int RecycleListView_paddingTopNoTitle = 1;
	public static final int RecycleListView_android_textStyle = 2;
	public static final int RecycleListView_android_textColor = 3;
	public static final int RecycleListView_android_textColorHint = 4;
	public static final int RecycleListView_android_textColorLink = 5;
	public static final int RecycleListView_android_shadowColor = 6;
	public static final int RecycleListView_android_shadowDx = 7;
	public static final int RecycleListView_android_shadowDy = 8;
	public static final int RecycleListView_android_shadowRadius = 9;
	public static final int RecycleListView_android_fontFamily = 10;
	public static final int RecycleListView_fontFamily = 12;
	public static final int RecycleListView_textAllCaps = 14;
	/**
	 * Single-entry array; android_key (0) reads 2130969766.
	 */
	public static final int[] SwipeActionLayout = {
		2130969766
	};
	public static final int SwipeActionLayout_android_key = 0;
	/**
	 * 67 entries, named without gaps from 0 to 66, and the values rise from first to last.
	 * srlDrawableArrow (4) reads 16843088 and srlTextUpdate (66) reads 2130969671.
	 */
	public static final int[] SwitchCompat = {
		16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098,
		2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968704,
		2130968705, 2130968706, 2130968707, 2130968708, 2130968709, 2130968890,
		2130968891, 2130968892, 2130968893, 2130968894, 2130968895, 2130968962,
		2130968963, 2130968964, 2130968965, 2130968966, 2130968967, 2130968971,
		2130968972, 2130968973, 2130968974, 2130968975, 2130968976, 2130968977,
		2130968996, 2130969103, 2130969104, 2130969105, 2130969106, 2130969117,
		2130969118, 2130969119, 2130969120, 2130969446, 2130969447, 2130969448,
		2130969449, 2130969450, 2130969461, 2130969462, 2130969463, 2130969473,
		2130969474, 2130969475, 2130969543, 2130969546, 2130969625, 2130969626,
		2130969627, 2130969628, 2130969629, 2130969669, 2130969670, 2130969671
	};
	public static final int SwitchCompat_android_textOn = 0;
	public static final int SwitchCompat_android_textOff = 1;
	public static final int SwitchCompat_android_thumb = 2;
	public static final int SwitchCompat_srlAnimatingColor = 3;
	public static final int SwitchCompat_srlDrawableArrow = 4;
	public static final int SwitchCompat_srlDrawableProgress = 5;
	public static final int SwitchCompat_srlDrawableProgressSize = 6;
	public static final int SwitchCompat_srlDrawableSize = 7;
	public static final int SwitchCompat_srlEnableHorizontalDrag = 8;
	public static final int SwitchCompat_srlEnableLastTime = 9;
	public static final int SwitchCompat_srlFixedHeaderViewId = 10;
	public static final int SwitchCompat_srlFloorBackgroundColor = 11;
	public static final int SwitchCompat_srlFloorDrawable = 12;
	public static final int SwitchCompat_srlFloorText = 13;
	public static final int SwitchCompat_srlFloorTextColor = 14;
	public static final int SwitchCompat_srlHeaderHeight = 15;
	public static final int SwitchCompat_srlPaletteGroup = 16;
	public static final int SwitchCompat_srlPrimaryColor = 17;
	public static final int SwitchCompat_srlTextureId = 18;
	public static final int SwitchCompat_srlAccentColor = 19;
	public static final int SwitchCompat_srlClassicsSpinnerStyle = 20;
	public static final int SwitchCompat_srlDrawableArrowSize = 21;
	public static final int SwitchCompat_srlDrawableMarginRight = 22;
	public static final int SwitchCompat_srlEnableAutoLoadMore = 23;
	public static final int SwitchCompat_srlEnableClipFooterWhenFixedBehind = 24;
	public static final int SwitchCompat_srlEnableClipHeaderWhenFixedBehind = 25;
	public static final int SwitchCompat_srlEnableFooterFollowWhenNoMoreData = 26;
	public static final int SwitchCompat_srlEnableFooterTranslationContent = 27;
	public static final int SwitchCompat_srlEnableHeaderTranslationContent = 28;
	public static final int SwitchCompat_srlEnableLoadMore = 29;
	public static final int SwitchCompat_srlEnableLoadMoreWhenContentNotFull = 30;
	public static final int SwitchCompat_srlEnableNestedScrolling = 31;
	public static final int SwitchCompat_srlEnableOverScrollBounce = 32;
	public static final int SwitchCompat_srlEnableOverScrollDrag = 33;
	public static final int SwitchCompat_srlEnablePureScrollMode = 34;
	public static final int SwitchCompat_srlEnableRefresh = 35;
	public static final int SwitchCompat_srlEnableScrollContentWhenLoaded = 36;
	public static final int SwitchCompat_srlEnableScrollContentWhenRefreshed = 37;
	/**
	 * Positions from here up run past the seven-slot AppCompatSeekBar array. Applied to that
	 * array, they would throw ArrayIndexOutOfBoundsException; only this 67-entry array holds them.
	 */
	public static final int SwitchCompat_srlFinishDuration = 38;
	public static final int SwitchCompat_srlFixedFooterViewId = 39;
	public static final int SwitchCompat_srlFooterHeight = 40;
	public static final int SwitchCompat_srlFooterInsetStart = 41;
	public static final int SwitchCompat_srlFooterMaxDragRate = 42;
	public static final int SwitchCompat_srlFooterTriggerRate = 43;
	public static final int SwitchCompat_srlHeaderInsetStart = 44;
	public static final int SwitchCompat_srlHeaderMaxDragRate = 45;
	public static final int SwitchCompat_srlHeaderTriggerRate = 46;
	public static final int SwitchCompat_srlMaxRate = 47;
	public static final int SwitchCompat_srlReboundDuration = 48;
	public static final int SwitchCompat_srlRefreshRate = 49;
	public static final int SwitchCompat_srlScrollableWhenRefreshing = 50;
	public static final int SwitchCompat_srlShadowColor = 51;
	public static final int SwitchCompat_srlShadowRadius = 52;
	public static final int SwitchCompat_srlShowBezierWave = 53;
	public static final int SwitchCompat_srlSpinnerStyle = 54;
	public static final int SwitchCompat_srlTextFailed = 55;
	public static final int SwitchCompat_srlTextFinish = 56;
	public static final int SwitchCompat_srlTextLoading = 57;
	public static final int SwitchCompat_srlTextNothing = 58;
	public static final int SwitchCompat_srlTextPulling = 59;
	public static final int SwitchCompat_srlTextRefreshing = 60;
	public static final int SwitchCompat_srlTextRelease = 61;
	public static final int SwitchCompat_srlTextSecondary = 62;
	public static final int SwitchCompat_srlTextSizeTime = 63;
	public static final int SwitchCompat_srlTextSizeTitle = 64;
	public static final int SwitchCompat_srlTextTimeMarginTop = 65;
	public static final int SwitchCompat_srlTextUpdate = 66;
	/**
	 * Three entries, all named; errorIconContentDescription (2) reads 2130968969.
	 */
	public static final int[] TextInputLayout = {
		16842804, 2130968968, 2130968969
	};
	public static final int TextInputLayout_android_textColorHint = 0;
	public static final int TextInputLayout_errorContentDescription = 1;
	public static final int TextInputLayout_errorIconContentDescription = 2;
}
