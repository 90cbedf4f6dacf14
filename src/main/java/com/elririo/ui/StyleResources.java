/*
 * Maps 172 style names to distinct integer identifiers held in static final fields, with no
 * methods and no other state. The values fill every integer from 2131427328 to 2131427499 exactly
 * once. Declaration order is by name, uppercase before lowercase, and differs from value order, so
 * a field's neighbours in the file are not its numeric neighbours. Two fields are blank finals set
 * in the static block; the rest are initialized where declared. No value here falls in the range
 * used by RawResources.
 */
package com.elririo.ui;

/**
 * Style resource identifiers.
 */
public final class StyleResources {
    /**
     * Order in the file follows the name, not the value: this first field holds 2131427414 while
     * the next two, AccountSectionTitleStyle and AccountStyle, hold 2131427413 and 2131427412, so
     * a new field's value cannot be read off its position.
     */
    public static final int AccountSectionSeparatorLine = 2131427414;
    public static final int AccountSectionTitleStyle = 2131427413;
    public static final int AccountStyle = 2131427412;
    /**
     * Uppercase-named fields all lie in 2131427397 to 2131427499 and this ActionBarCompat trio
     * opens that run at 2131427397 to 2131427399; lowercase-named fields take 2131427328 to
     * 2131427396, with one exception, current_price_apperance.
     */
    public static final int ActionBarCompatItemBase = 2131427397;
    public static final int ActionBarCompatTitle = 2131427399;
    public static final int ActionBarCompatTitleBase = 2131427398;
    public static final int AlertTheme = 2131427495;
    public static final int ButtonStyle = 2131427409;
    public static final int CreateAccountTextStyle = 2131427410;
    public static final int CreateAccountTextWidgetStyle = 2131427411;
    public static final int DatePickerDialogTheme = 2131427497;
    public static final int EditTextStyle = 2131427408;
    public static final int LeftMenuItem = 2131427400;
    public static final int LeftMenuLabel = 2131427401;
    public static final int LoginInputTextStyle = 2131427422;
    public static final int PagerTabStripText = 2131427424;
    public static final int PlacedOrderShippingAddrText = 2131427418;
    public static final int ReceiptPayInfoMainText = 2131427417;
    public static final int ReturnMarkTextStyle = 2131427419;
    public static final int ShopCheckoutDetailItemText = 2131427406;
    public static final int ShopCheckoutElement = 2131427402;
    public static final int ShopCheckoutHeader = 2131427403;
    public static final int ShopCheckoutItem = 2131427405;
    public static final int ShopCheckoutItemText = 2131427407;
    public static final int ShopCheckoutSubHeader = 2131427404;
    public static final int SignUpFieldInstructionStyle = 2131427421;
    public static final int SignUpFieldLabelStyle = 2131427420;
    public static final int SocialNewsSeparatorLine = 2131427416;
    public static final int SplashBackground = 2131427496;
    /**
     * TextAppearance holds 2131427454; its suffixed variants fill 2131427455 to 2131427491 except
     * 2131427486, which belongs to TitleAppearance_Details.
     */
    public static final int TextAppearance = 2131427454;
    public static final int TextAppearance_00314B = 2131427463;
    public static final int TextAppearance_00314B_22 = 2131427464;
    public static final int TextAppearance_444444 = 2131427490;
    public static final int TextAppearance_444444_20 = 2131427491;
    public static final int TextAppearance_555555 = 2131427465;
    public static final int TextAppearance_555555_18 = 2131427466;
    public static final int TextAppearance_555555_20 = 2131427467;
    public static final int TextAppearance_555555_21 = 2131427468;
    public static final int TextAppearance_555555_24 = 2131427469;
    public static final int TextAppearance_555555_28 = 2131427470;
    public static final int TextAppearance_555555_40 = 2131427471;
    public static final int TextAppearance_659b4d = 2131427485;
    public static final int TextAppearance_666666 = 2131427481;
    public static final int TextAppearance_666666_18 = 2131427482;
    public static final int TextAppearance_98b4cc = 2131427483;
    public static final int TextAppearance_98b4cc_24 = 2131427484;
    public static final int TextAppearance_999999 = 2131427472;
    public static final int TextAppearance_999999_18 = 2131427473;
    public static final int TextAppearance_Black = 2131427455;
    public static final int TextAppearance_Black_18 = 2131427456;
    public static final int TextAppearance_Black_20 = 2131427457;
    public static final int TextAppearance_Black_28 = 2131427458;
    public static final int TextAppearance_Black_30 = 2131427459;
    public static final int TextAppearance_Details = 2131427487;
    public static final int TextAppearance_Link = 2131427460;
    public static final int TextAppearance_Link_20 = 2131427461;
    public static final int TextAppearance_White = 2131427474;
    public static final int TextAppearance_White_16 = 2131427475;
    public static final int TextAppearance_White_18 = 2131427477;
    public static final int TextAppearance_White_20 = 2131427478;
    public static final int TextAppearance_White_24 = 2131427479;
    public static final int TextAppearance_White_28 = 2131427480;
    /**
     * Value order does not follow the numeric suffix: TextAppearance_White_30 holds 2131427476,
     * between White_16 (2131427475) and White_18 (2131427477), so sorting these fields by value
     * does not give suffix order.
     */
    public static final int TextAppearance_White_30 = 2131427476;
    public static final int TextAppearance_bbbbbb = 2131427488;
    public static final int TextAppearance_bbbbbb_20 = 2131427489;
    public static final int TextAppearance_d5d5d5 = 2131427462;
    public static final int ThemeSelector = 2131427415;
    public static final int Theme_Transparent = 2131427498;
    public static final int Theme_Transparent_Dialog = 2131427499;
    /**
     * TitleAppearance holds 2131427425, and its Black, 555555, 999999, Link, White, 006699, 659b4d
     * and 686868 variants fill 2131427426 to 2131427453 without gaps.
     */
    public static final int TitleAppearance = 2131427425;
    public static final int TitleAppearance_006699 = 2131427447;
    public static final int TitleAppearance_006699_26 = 2131427448;
    public static final int TitleAppearance_555555 = 2131427432;
    public static final int TitleAppearance_555555_20 = 2131427433;
    public static final int TitleAppearance_555555_22 = 2131427434;
    public static final int TitleAppearance_659b4d = 2131427449;
    public static final int TitleAppearance_659b4d_30 = 2131427450;
    public static final int TitleAppearance_686868 = 2131427451;
    public static final int TitleAppearance_686868_24 = 2131427452;
    public static final int TitleAppearance_686868_26 = 2131427453;
    public static final int TitleAppearance_999999 = 2131427435;
    public static final int TitleAppearance_999999_18 = 2131427436;
    public static final int TitleAppearance_999999_20 = 2131427437;
    public static final int TitleAppearance_Black = 2131427426;
    public static final int TitleAppearance_Black_20 = 2131427427;
    public static final int TitleAppearance_Black_22 = 2131427428;
    public static final int TitleAppearance_Black_23 = 2131427429;
    public static final int TitleAppearance_Black_26 = 2131427430;
    public static final int TitleAppearance_Black_28 = 2131427431;
    /**
     * TitleAppearance_Details (2131427486) and TextAppearance_Details (2131427487) are adjacent in
     * value although 36 declarations apart in the file.
     */
    public static final int TitleAppearance_Details = 2131427486;
    /**
     * TitleAppearance_LeftMenuItem and TitleAppearance_LeftMenuLabel hold 2131427492 and
     * 2131427493, separate from LeftMenuItem and LeftMenuLabel at 2131427400 and 2131427401; the
     * two pairs are distinct identifiers and are not interchangeable.
     */
    public static final int TitleAppearance_LeftMenuItem = 2131427492;
    public static final int TitleAppearance_LeftMenuLabel = 2131427493;
    public static final int TitleAppearance_Link = 2131427438;
    public static final int TitleAppearance_Link_21 = 2131427439;
    public static final int TitleAppearance_Link_22 = 2131427440;
    public static final int TitleAppearance_White = 2131427441;
    public static final int TitleAppearance_White_16 = 2131427442;
    public static final int TitleAppearance_White_20 = 2131427443;
    public static final int TitleAppearance_White_22 = 2131427444;
    public static final int TitleAppearance_White_24 = 2131427445;
    public static final int TitleAppearance_White_28 = 2131427446;
    public static final int UpGradeSessionInputTextStyle = 2131427423;
    public static final int account_caption_style = 2131427366;
    public static final int account_item_layout = 2131427372;
    public static final int account_option_style = 2131427368;
    public static final int account_panel_style = 2131427367;
    public static final int account_primary_text = 2131427370;
    public static final int account_secondary_text = 2131427371;
    public static final int account_section_header_text = 2131427369;
    public static final int brand_detail_category_style = 2131427346;
    public static final int brand_detail_description_style = 2131427350;
    public static final int brand_detail_header_style = 2131427342;
    public static final int brand_detail_icon_style = 2131427344;
    public static final int brand_detail_like_style = 2131427347;
    public static final int brand_detail_link_item_style = 2131427349;
    public static final int brand_detail_name_style = 2131427345;
    public static final int brand_detail_option_style = 2131427348;
    public static final int brand_name_style = 2131427335;
    public static final int browser_back_style = 2131427362;
    public static final int browser_cancel_style = 2131427365;
    public static final int browser_forward_style = 2131427363;
    public static final int browser_refresh_style = 2131427364;
    public static final int change_page_list_header_style = 2131427343;
    public static final int clear_icon_style = 2131427351;
    /**
     * The two com_facebook_loginview fields hold the lowest values, 2131427328 and 2131427329, so
     * every other constant in the class is greater than 2131427329.
     */
    public static final int com_facebook_loginview_default_style = 2131427328;
    public static final int com_facebook_loginview_silver_style = 2131427329;
    public static final int confirm_button_style = 2131427391;
    /**
     * The only lowercase-named field whose value exceeds 2131427396; it lies between
     * TitleAppearance_LeftMenuLabel (2131427493) and AlertTheme (2131427495).
     */
    public static final int current_price_apperance = 2131427494;
    public static final int edit_text = 2131427389;
    public static final int event_detail_action_style = 2131427359;
    public static final int event_detail_brand_name = 2131427361;
    public static final int event_detail_by = 2131427360;
    public static final int eventlist_action_map_style = 2131427358;
    public static final int eventlist_action_style = 2131427357;
    public static final int friend_cell_name_style = 2131427387;
    public static final int friend_cell_quantity_style = 2131427388;
    public static final int gift_this_icon = 2131427384;
    public static final int gift_this_label = 2131427385;
    public static final int gifted_bar_style = 2131427379;
    public static final int gifted_view_quantity = 2131427383;
    public static final int gifted_view_text = 2131427382;
    public static final int gifts_accepted_bar_style = 2131427381;
    public static final int gifts_unaccepted_bar_style = 2131427380;
    public static final int line_horizontal = 2131427374;
    public static final int line_vertical = 2131427375;
    public static final int map_popup_animation = 2131427373;
    public static final int post_caption_style = 2131427339;
    public static final int post_description_style = 2131427338;
    public static final int post_footer_style = 2131427340;
    public static final int post_message_style = 2131427336;
    public static final int post_name_style = 2131427337;
    public static final int post_view_margin = 2131427341;
    public static final int search_bar_style = 2131427386;
    public static final int search_brand_name = 2131427354;
    public static final int search_category_name = 2131427355;
    public static final int search_icon_style = 2131427353;
    public static final int search_likes = 2131427356;
    public static final int search_logo_style = 2131427352;
    public static final int section_bar_style = 2131427334;
    public static final int tab_icon_style = 2131427333;
    public static final int tab_text_style = 2131427392;
    public static final int ticket_name_text = 2131427390;
    public static final int title_bar_background = 2131427330;
    public static final int title_bar_name_style = 2131427331;
    public static final int title_bar_text_button_style = 2131427332;
    public static final int title_bar_top_edge_style = 2131427376;
    public static final int title_bar_vertical_splitter_left_style = 2131427377;
    public static final int title_bar_vertical_splitter_right_style = 2131427378;
    /**
     * Blank final, like voucher_details_label below: it is set in the static block, so unlike
     * voucher_details_text and voucher_details_value it is not a compile-time constant and is not
     * copied into the classes that read it; they load it at run time, which initializes this
     * class.
     */
    public static final int voucher_details_fineprint;
    public static final int voucher_details_label;
    /**
     * The four voucher_details fields take 2131427393 to 2131427396 in the order label, text,
     * value, fineprint, so the two statically assigned ones sit at the two ends of that run.
     */
    public static final int voucher_details_text = 2131427394;
    public static final int voucher_details_value = 2131427395;

    static {
        // Runs before either blank final can be read, since the JVM initializes the class on first
        // access; each of the two fields must be assigned here exactly once or the class does not
        // compile.
        voucher_details_fineprint = 2131427396;
        voucher_details_label = 2131427393;
    }
}
