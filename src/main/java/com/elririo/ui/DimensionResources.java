/*
 * Holds integer identifiers for dimension values as public static final fields of a final class
 * that has no methods. Some fields are set where they are declared. The others are blank finals
 * filled in by the static initializer when the class is initialized. The values run without a gap
 * from 2131230720 to 2131230793, and each is used by exactly one field, so a new field needs a
 * number outside that range to stay unique.
 */
package com.elririo.ui;

public final class DimensionResources {

	/**
	 * The four action_item fields take consecutive values, 2131230760 to 2131230763, and
	 * quick_action_width follows at 2131230764.
	 */
	public static final int action_item_height = 2131230760;

	public static final int action_item_icon_h_margin = 2131230761;

	public static final int action_item_text_padding = 2131230762;

	public static final int action_item_text_width = 2131230763;

	public static final int bcr_ttl_text_size = 2131230744;
	
	/**
	 * A blank final set to 2131230748 in the static block; like every field assigned there, it is
	 * read at run time rather than copied into callers, and it cannot be a switch case label.
	 */
	public static final int big_offline_text_size;

	public static final int big_pincode_text_size;

	public static final int com_facebook_loginview_compound_drawable_padding = 2131230728;

	public static final int com_facebook_loginview_padding_bottom = 2131230727;

	public static final int com_facebook_loginview_padding_left = 2131230724;

	public static final int com_facebook_loginview_padding_right = 2131230725;

	public static final int com_facebook_loginview_padding_top = 2131230726;

	public static final int com_facebook_loginview_text_size = 2131230729;

	public static final int com_facebook_picker_divider_width = 2131230721;

	public static final int com_facebook_picker_place_image_size = 2131230720;

	public static final int com_facebook_profilepictureview_preset_size_large = 2131230732;

	public static final int com_facebook_profilepictureview_preset_size_normal = 2131230731;

	public static final int com_facebook_profilepictureview_preset_size_small = 2131230730;

	public static final int com_facebook_usersettingsfragment_profile_picture_height = 2131230723;

	public static final int com_facebook_usersettingsfragment_profile_picture_width = 2131230722;

	public static final int detail_content_leftmargin = 2131230739;

	public static final int explore_block_item_height = 2131230793;

	/**
	 * The space before the semicolon has no effect; this is still a blank final that the static
	 * block must assign exactly once.
	 */
	public static final int giftcard_code_image_height ;

	public static final int giftcard_code_image_height_selected ;

	public static final int giftcard_code_image_width ;

	public static final int giftcard_code_image_width_selected ;

	public static final int giftcard_detail_code_image_height ;

	public static final int giftcard_detail_code_image_height_large ;
	
	public static final int giftcard_detail_code_image_width ;

	public static final int giftcard_detail_code_image_width_large ;
	
	public static final int giftcard_list_horizontal_padding;

	/**
	 * A constant initializer: callers get 2131230778 copied in at compile time, so changing it
	 * here means rebuilding them.
	 */
	public static final int giftcard_list_raidus = 2131230778;
	
	public static final int gifting_progress_view_stroke_height = 2131230741;
	
	public static final int inbox_cell_button_height ;

	public static final int inbox_cell_button_height_large ;

	public static final int inbox_cell_swipe_view_padding ;

	public static final int inbox_detail_image_spacing_horizontal ;

	/**
	 * This 2131230765 and the large variant's 2131230766 are inline, while
	 * inbox_detail_image_spacing_horizontal, which comes next at 2131230767, is assigned in the
	 * static block.
	 */
	public static final int inbox_detail_padding_horizontal = 2131230765;

	public static final int inbox_detail_padding_horizontal_large = 2131230766;

	public static final int inbox_detail_text_padding_horizontal = 2131230768;

	public static final int inbox_handle_button_height = 2131230754;

	public static final int inbox_handle_button_width ;
	
	public static final int logo_height = 2131230736;

	public static final int logo_width = 2131230735;

	public static final int loyalty_code_image_height ;

	public static final int loyalty_code_image_height_large ;

	public static final int loyalty_code_image_width ;

	public static final int loyalty_code_image_width_large ;

	public static final int loyalty_image_horizontal_padding ;
	
	public static final int media_icon_height ;

	public static final int media_view_top_padding ;
	
	public static final int product_default_option_item_padding ;

	public static final int product_option_item_size ;

	public static final int product_option_item_spacing ;
	
	public static final int product_option_container_margin_top = 2131230781;
	
	public static final int product_option_panel_padding = 2131230780;
	
	public static final int product_option_panel_width = 2131230779;
	
	public static final int product_pull_down_list_image_size ;

	public static final int quick_action_width = 2131230764;
	
	public static final int receipt_image_continer_padding = 2131230792;
	
	public static final int recycle_cell_height ;

	public static final int small_offline_text_size ;

	public static final int small_pincode_text_size ;
	
	public static final int social_post_main_content_margin ;
	
	public static final int tab_round_radius = 2131230740;
	
	public static final int title_icon_height = 2131230756;
	
	public static final int title_icon_min_width = 2131230755;

	public static final int title_margin = 2131230759;

	public static final int title_text_h_padding = 2131230757;
	
	public static final int title_text_v_padding = 2131230758;

	public static final int titlebar_height = 2131230733;

	public static final int titlebar_right_margin = 2131230734;

	public static final int toc_height = 2131230738;
	
	public static final int toc_width = 2131230737;

	static {
		// Assigns every blank final once, as the compiler requires, in an order that no line
		// depends on. The text sizes interleave: small_pincode 2131230745, big_pincode 2131230746,
		// small_offline 2131230747, big_offline 2131230748.
		big_offline_text_size = 2131230748;

		big_pincode_text_size = 2131230746;

		// Width sits one below height in each pair: width 2131230773, height 2131230774, then
		// selected width 2131230775 and selected height 2131230776; the detail sizes below follow
		// the same pattern from 2131230769.
		giftcard_code_image_height = 2131230774;
		
		giftcard_code_image_height_selected = 2131230776;
		
		giftcard_code_image_width = 2131230773;
		
		giftcard_code_image_width_selected = 2131230775;

		giftcard_detail_code_image_height = 2131230770;
		
		giftcard_detail_code_image_height_large = 2131230772;
		
		giftcard_detail_code_image_width = 2131230769;
		
		giftcard_detail_code_image_width_large = 2131230771;

		giftcard_list_horizontal_padding = 2131230777;
		
		inbox_cell_button_height = 2131230750;

		inbox_cell_button_height_large = 2131230751;
		
		inbox_cell_swipe_view_padding = 2131230752;
		
		inbox_detail_image_spacing_horizontal = 2131230767;
		
		inbox_handle_button_width = 2131230753;

		// The loyalty code image sizes repeat that layout at 2131230787 to 2131230790, just after
		// loyalty_image_horizontal_padding at 2131230786.
		loyalty_code_image_height = 2131230788;

		loyalty_code_image_height_large = 2131230790;

		loyalty_code_image_width = 2131230787;

		loyalty_code_image_width_large = 2131230789;

		loyalty_image_horizontal_padding = 2131230786;
		
		media_icon_height = 2131230743;

		media_view_top_padding = 2131230742;
		
		product_default_option_item_padding = 2131230784;

		product_option_item_size = 2131230782;

		product_option_item_spacing = 2131230783;
		
		product_pull_down_list_image_size = 2131230785;

		recycle_cell_height = 2131230749;

		small_offline_text_size = 2131230747;

		small_pincode_text_size = 2131230745;
		
		// 2131230791 sits just below the inline receipt_image_continer_padding at 2131230792 and
		// explore_block_item_height at 2131230793, the top of the range.
		social_post_main_content_margin = 2131230791;
	}
}
