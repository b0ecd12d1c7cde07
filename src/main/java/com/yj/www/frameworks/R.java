package com.yj.www.frameworks;

public final class R {
	public static final class anim {
		public static final int slide_in_from_bottom = 2130968586;
		public static final int slide_in_from_top = 2130968589;
		public static final int slide_out_to_bottom = 2130968590;
		public static final int slide_out_to_top = 2130968593;
	}
	public static final class attr {
		/**  Colors
         */
		public static final int color_lock_pattern_view_error = 0x7f010000;
		public static final int color_lock_pattern_view_regular = 0x7f010001;
		public static final int color_lock_pattern_view_success = 0x7f010002;
		public static final int border_width = 0x7f010007;
		public static final int border_color = 0x7f010008;
		public static final int describeName = 0x7f010009;
		public static final int notEmpty = 0x7f01000a;
		public static final int regular1 = 0x7f01000b;
		public static final int regular1Message = 0x7f01000c;
		public static final int regular2 = 0x7f01000d;
		public static final int regular2Message = 0x7f01000e;
		public static final int progress_unreached_color = 0x7f01000f;
		public static final int progress_reached_color = 0x7f010010;
		public static final int progress_reached_bar_height = 0x7f010011;
		public static final int progress_unreached_bar_height = 0x7f010012;
		public static final int progress_text_size = 0x7f010013;
		public static final int progress_text_color = 0x7f010014;
		public static final int progress_text_offset = 0x7f010015;
		public static final int progress_text_visibility = 0x7f010016;
		public static final int aspect = 0x7f010017;
		public static final int pathColor = 0x7f010018;
		public static final int regularColor = 0x7f010019;
		public static final int errorColor = 0x7f01001a;
		public static final int successColor = 0x7f01001b;
		public static final int ptrRefreshableViewBackground = 0x7f010022;
		public static final int ptrHeaderBackground = 0x7f010023;
		public static final int ptrHeaderTextColor = 0x7f010024;
		public static final int ptrHeaderSubTextColor = 0x7f010025;
		public static final int ptrMode = 0x7f010026;
		public static final int ptrShowIndicator = 0x7f010027;
		public static final int ptrDrawable = 0x7f010028;
		public static final int ptrDrawableStart = 0x7f010029;
		public static final int ptrDrawableEnd = 0x7f01002a;
		public static final int ptrOverScroll = 0x7f01002b;
		public static final int ptrHeaderTextAppearance = 0x7f01002c;
		public static final int ptrSubHeaderTextAppearance = 0x7f01002d;
		public static final int ptrAnimationStyle = 0x7f01002e;
		public static final int ptrScrollingWhileRefreshingEnabled = 0x7f01002f;
		public static final int ptrListViewExtrasEnabled = 0x7f010030;
		public static final int ptrRotateDrawableWhilePulling = 0x7f010031;
		public static final int ptrAdapterViewBackground = 0x7f010032;
		public static final int ptrDrawableTop = 0x7f010033;
		public static final int ptrDrawableBottom = 0x7f010034;
		public static final int radius = 0x7f010035;
		public static final int borderWidth = 0x7f010036;
		public static final int offBorderColor = 0x7f010037;
		public static final int offColor = 0x7f010038;
		public static final int onColor = 0x7f010039;
		public static final int spotColor = 0x7f01003a;
		public static final int animate = 0x7f01003b;
	}
	public static final class bool {
	}
	public static final class color {
		public static final int lib_common_app_custom_dialog_btntextcolor = 0x7f0a0015;
		public static final int white = 0x7f0a005f;
		public static final int red = 0x7f0a004b;
		public static final int green = 0x7f0a0010;
		public static final int listitembg_pressed = 0x7f0a0018;
		public static final int listitembg = 0x7f0a0017;
		public static final int translate = 0x7f0a005c;
		public static final int lock_pattern_view_regular_dark = 0x7f0a001c;
		public static final int lock_pattern_view_error_dark = 0x7f0a001a;
		public static final int lock_pattern_view_success_dark = 0x7f0a001e;
		public static final int lock_pattern_view_regular_light = 0x7f0a001d;
		public static final int lock_pattern_view_error_light = 0x7f0a001b;
		public static final int lock_pattern_view_success_light = 0x7f0a001f;
		public static final int colorPrimary = 0x7f0a000a;
		public static final int colorBg = 0x7f0a0007;
		public static final int colorItemBg = 0x7f0a0008;
		public static final int colorItemBgPressed = 0x7f0a0009;
		public static final int colorSplit = 0x7f0a000b;
		public static final int textColor = 0x7f0a0056;
		public static final int textColorNotice = 0x7f0a0059;
		public static final int textColorStress = 0x7f0a005a;
		public static final int textColorHint = 0x7f0a0057;
		public static final int textColorLabel = 0x7f0a0058;
	}
	public static final class dimen {
		public static final int header_height = 0x7f070017;
		public static final int indicator_corner_radius = 0x7f07001e;
		public static final int indicator_internal_padding = 0x7f07001f;
		public static final int indicator_right_padding = 0x7f070020;
		public static final int header_footer_top_bottom_padding = 0x7f070016;
		public static final int header_footer_left_right_padding = 0x7f070015;
		public static final int lock_pattern_dot_line_width = 0x7f070021;
		public static final int lock_pattern_dot_size = 0x7f070022;
		public static final int lock_pattern_dot_size_activated = 0x7f070023;
		public static final int tr_height = 0x7f07004a;
		public static final int horizontal_margin = 0x7f070018;
		public static final int horizontal_margin_s = 0x7f070019;
		public static final int horizontal_margin_ss = 0x7f07001a;
		public static final int horizontal_margin_sss = 0x7f07001b;
		public static final int horizontal_margin_x = 0x7f07001c;
		public static final int horizontal_margin_xx = 0x7f07001d;
		public static final int vertical_margin = 0x7f07004b;
		public static final int vertical_margin_s = 0x7f07004c;
		public static final int vertical_margin_ss = 0x7f07004d;
		public static final int vertical_margin_sss = 0x7f07004e;
		public static final int vertical_margin_x = 0x7f07004f;
		public static final int vertical_margin_xx = 0x7f070050;
		public static final int textSize = 0x7f070040;
		public static final int textSize_big = 0x7f070042;
		public static final int textSize_x = 0x7f070044;
		public static final int textSize_xx = 0x7f070045;
		public static final int textSize_s = 0x7f070043;
		public static final int textSizeNav = 0x7f070041;
	}
	public static final class drawable {
		public static final int lib_common_img_error = 0x7f02005b;
		public static final int lib_common_app_custom_dialog_check_right_btn = 0x7f020053;
		public static final int lib_common_app_custom_dialog_check_left_btn = 0x7f020052;
		public static final int lib_common_app_custom_dialog_left_btn_select = 0x7f020056;
		public static final int lib_common_app_custom_dialog_check_single_btn = 0x7f020054;
		public static final int lib_common_app_custom_dialog_single_btn = 0x7f020059;
		public static final int lib_common_app_custom_dialog_single_btn_select = 0x7f02005a;
		public static final int indicator_arrow = 0x7f020047;
		public static final int indicator_bg_bottom = 0x7f020048;
		public static final int indicator_bg_top = 0x7f020049;
		public static final int lib_common_app_custom_dialog_right_btn_select = 0x7f020058;
		public static final int lib_common_app_custom_dialog_right_btn = 0x7f020057;
		public static final int lib_common_app_custom_dialog_left_btn = 0x7f020055;
		public static final int ic_launcher = 0x7f020032;
		public static final int default_ptr_flip = 0x7f020027;
		public static final int lib_common_app_custom_dialog_bg = 0x7f020051;
		public static final int default_ptr_rotate = 0x7f020028;
		public static final int lib_common_views_paomadeng1 = 0x7f02005d;
		public static final int lib_common_views_paomadeng = 0x7f02005c;
	}
	public static final class id {
		public static final int disabled = 0x7f0b0002;
		public static final int manualOnly = 0x7f0b0006;
		public static final int scrollview = 0x7f0b000c;
		public static final int flip = 0x7f0b000a;
		public static final int pull_to_refresh_image = 0x7f0b0297;
		public static final int pull_to_refresh_progress = 0x7f0b0298;
		public static final int visible = 0x7f0b0000;
		public static final int common_swipe_list_fragment_failure_tv = 0x7f0b0049;
		public static final int common_swipe_list_fragment_listview = 0x7f0b0047;
		public static final int common_swipe_list_fragment_empty_tv = 0x7f0b0048;
		public static final int gridview = 0x7f0b000b;
		public static final int lib_common_app_custom_dialog_neutral_btn = 0x7f0b00f9;
		public static final int rotate = 0x7f0b0009;
		public static final int lib_common_app_custom_dialog_confirm_btn = 0x7f0b00fb;
		public static final int lib_common_app_custom_dialog_message_tv = 0x7f0b00f6;
		public static final int pullFromStart = 0x7f0b0003;
		public static final int common_swipe_list_fragment_loading_pb = 0x7f0b004a;
		public static final int lib_common_views_paomadeng_item_img_iv = 0x7f0b00fe;
		public static final int lib_common_views_paomadeng_item_loading_pb = 0x7f0b00ff;
		public static final int common_pull_to_refresh_list_fragment_empty = 0x7f0b0045;
		public static final int webview = 0x7f0b000d;
		public static final int pullDownFromTop = 0x7f0b0007;
		public static final int both = 0x7f0b0005;
		public static final int common_pull_to_refresh_list_fragment_listview = 0x7f0b0044;
		public static final int fl_inner = 0x7f0b0296;
		public static final int lib_common_app_custom_dialog_title_tv = 0x7f0b00f4;
		public static final int pull_to_refresh_text = 0x7f0b0299;
		public static final int lib_common_views_paomadeng_container = 0x7f0b00fc;
		public static final int lib_common_views_paomadeng_bottom = 0x7f0b00fd;
		public static final int lib_common_app_custom_dialog_secondline_v = 0x7f0b00fa;
		public static final int invisible = 0x7f0b0001;
		public static final int lib_common_app_custom_dialog_firstline_v = 0x7f0b00f8;
		public static final int lib_common_app_custom_dialog_layout_ll = 0x7f0b00f3;
		public static final int lib_common_app_custom_dialog_cancel_btn = 0x7f0b00f7;
		public static final int common_pull_to_refresh_list_fragment_progressbar = 0x7f0b0046;
		public static final int lib_common_app_custom_dialog_messageContainer_rl = 0x7f0b00f5;
		public static final int pullFromEnd = 0x7f0b0004;
		public static final int pullUpFromBottom = 0x7f0b0008;
		public static final int pull_to_refresh_sub_text = 0x7f0b029a;
	}
	public static final class styleable {
		public static final int[] CircleImageView = { 0x7f010007, 0x7f010008 };
		public static final int[] CusEditText = { 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e };
		public static final int[] HorizontalProgressBarWithNumber = { 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016 };
		public static final int LockPatternViewEx1_regularColor = 0x2;
		public static final int LockPatternViewEx1_aspect = 0x0;
		public static final int LockPatternViewEx1_pathColor = 0x1;
		public static final int LockPatternViewEx1_successColor = 0x4;
		public static final int ToggleButton_onColor = 0x3;
		public static final int LockPatternViewEx1_errorColor = 0x3;
		public static final int HorizontalProgressBarWithNumber_progress_unreached_color = 0x0;
		public static final int CusEditText_regular1Message = 0x3;
		public static final int HorizontalProgressBarWithNumber_progress_reached_bar_height = 0x2;
		public static final int ToggleButton_animate = 0x5;
		public static final int HorizontalProgressBarWithNumber_progress_text_color = 0x5;
		public static final int[] PullToRefresh = { 0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034 };
		public static final int ToggleButton_borderWidth = 0x0;
		public static final int PullToRefresh_ptrHeaderBackground = 0x1;
		public static final int HorizontalProgressBarWithNumber_progress_unreached_bar_height = 0x3;
		public static final int[] RoundProgressBarWidthNumber = { 0x7f010035 };
		public static final int CusEditText_regular1 = 0x2;
		public static final int HorizontalProgressBarWithNumber_progress_text_size = 0x4;
		public static final int ToggleButton_spotColor = 0x4;
		public static final int PullToRefresh_ptrHeaderTextColor = 0x2;
		public static final int CusEditText_regular2 = 0x4;
		public static final int PullToRefresh_ptrHeaderSubTextColor = 0x3;
		public static final int PullToRefresh_ptrOverScroll = 0x9;
		public static final int[] LockPatternViewEx1 = { 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b };
		public static final int CusEditText_describeName = 0x0;
		public static final int ToggleButton_offColor = 0x2;
		public static final int RoundProgressBarWidthNumber_radius = 0x0;
		public static final int CusEditText_notEmpty = 0x1;
		public static final int HorizontalProgressBarWithNumber_progress_reached_color = 0x1;
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 0xd;
		public static final int CircleImageView_border_width = 0x0;
		public static final int PullToRefresh_ptrMode = 0x4;
		public static final int PullToRefresh_ptrShowIndicator = 0x5;
		public static final int PullToRefresh_ptrHeaderTextAppearance = 0xa;
		public static final int PullToRefresh_ptrListViewExtrasEnabled = 0xe;
		public static final int PullToRefresh_ptrDrawableStart = 0x7;
		public static final int PullToRefresh_ptrAdapterViewBackground = 0x10;
		public static final int PullToRefresh_ptrDrawableBottom = 0x12;
		public static final int CusEditText_regular2Message = 0x5;
		public static final int PullToRefresh_ptrDrawableTop = 0x11;
		public static final int PullToRefresh_ptrRefreshableViewBackground = 0x0;
		public static final int CircleImageView_border_color = 0x1;
		public static final int PullToRefresh_ptrDrawableEnd = 0x8;
		public static final int PullToRefresh_ptrDrawable = 0x6;
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 0xf;
		public static final int HorizontalProgressBarWithNumber_progress_text_offset = 0x6;
		public static final int HorizontalProgressBarWithNumber_progress_text_visibility = 0x7;
		public static final int ToggleButton_offBorderColor = 0x1;
		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 0xb;
		public static final int PullToRefresh_ptrAnimationStyle = 0xc;
		public static final int[] ToggleButton = { 0x7f010036, 0x7f010037, 0x7f010038, 0x7f010039, 0x7f01003a, 0x7f01003b };
	}
	public static final class string {
		public static final int pull_to_refresh_release_label = 0x7f0802e0;
		public static final int pull_to_refresh_refreshing_label = 0x7f0802df;
		public static final int pull_to_refresh_pull_label = 0x7f0802de;
		public static final int pull_to_refresh_from_bottom_release_label = 0x7f0802dd;
		public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f0802dc;
		public static final int pull_to_refresh_from_bottom_pull_label = 0x7f0802db;
		public static final int lockscreen_access_pattern_start = 0x7f080141;
		public static final int lockscreen_access_pattern_detected = 0x7f080140;
		public static final int lockscreen_access_pattern_cleared = 0x7f08013f;
		public static final int lockscreen_access_pattern_cell_added = 0x7f08013e;
	}
	public static final class integer {
	}
	public static final class xml {
		public static final int config_default = 0x7f050002;
	}
	public static final class style {
		public static final int lib_common_app_custom_dialog_style = 0x7f0c0019;
	}
	public static final class layout {
		public static final int common_pull_to_refresh_list_fragment = 0x7f030008;
		public static final int common_swipe_list_fragment = 0x7f030009;
		public static final int lib_common_app_custom_dialog = 0x7f030033;
		public static final int lib_common_views_paomadeng = 0x7f030034;
		public static final int lib_common_views_paomadeng_item = 0x7f030035;
		public static final int pull_to_refresh_header_horizontal = 0x7f030083;
		public static final int pull_to_refresh_header_vertical = 0x7f030084;
	}

}
