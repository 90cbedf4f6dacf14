/*
 * Holds a flat table of integer identifiers for colors as public static final fields of a final
 * class that has no methods. Some fields get their number where they are declared. The rest are
 * blank finals that the static initializer fills in when the class is first initialized. Fields
 * can only be read, and no field's value depends on another. The values span 2131296256 to
 * 2131296352 with no repeats, and no field uses the run from 2131296331 to 2131296341.
 */
package com.elririo.ui;

public final class ColorResources {

    /**
     * Left blank here and assigned at class initialization, so this is not a compile-time
     * constant: other classes read it at run time, and it cannot serve as a case label in a
     * switch.
     */
    public static final int app_primary;

    public static final int brand_accent;

    public static final int brand_accent_overlay_grey_4;

    public static final int facebook_blue;

    public static final int offer_critical;

    public static final int warning_color;

    public static final int warning_text_color;

    public static final int grey_1;

    public static final int grey_3;

    public static final int grey_4;

    public static final int lightGray;

    /**
     * Initialized with a constant, so the compiler copies 2131296343 into every class that uses
     * it; if the number changes, those classes keep the old value until they are recompiled.
     */
    public static final int tab_text_selector = 2131296343;

    public static final int text_accent;

    public static final int text_highlight;

    public static final int text_primary;

    public static final int text_ribbon;

    public static final int text_secondary;

    public static final int text_tertiary;

    public static final int white;

    /**
     * Declaration order says nothing about the numbers: blue is 2131296267 here, while
     * facebook_blue, declared earlier, gets 2131296268 in the static block.
     */
    public static final int blue = 2131296267;

    public static final int com_facebook_blue = 2131296258;

    public static final int com_facebook_picker_search_bar_background = 2131296256;

    public static final int com_facebook_picker_search_bar_text = 2131296257;

    public static final int com_facebook_usersettingsfragment_connected_shadow_color = 2131296260;

    public static final int com_facebook_usersettingsfragment_connected_text_color = 2131296259;

    public static final int com_facebook_loginview_text_color = 2131296262;

    public static final int com_facebook_usersettingsfragment_not_connected_text_color = 2131296261;

    public static final int gray = 2131296264;

    public static final int orange = 2131296265;

    /**
     * The static block gives these five 2131296269 to 2131296273 in the order declared here
     * (default, fb, twitter, pinterest, instagram), although it assigns instagram before pinterest
     * and twitter.
     */
    public static final int social_tab_header_default;

    public static final int social_tab_header_fb;

    public static final int social_tab_header_twitter;

    public static final int social_tab_header_pinterest;

    public static final int social_tab_header_instagram;

    public static final int darkGray = 2131296274;

    public static final int possible_result_points;

    public static final int result_image_border;

    /**
     * The only inline value among the result and viewfinder fields: possible_result_points is
     * 2131296276, result_image_border 2131296277, this 2131296278, and result_points resumes at
     * 2131296279, up to viewfinder_mask at 2131296283.
     */
    public static final int result_minor_text = 2131296278;

    public static final int result_points;

    public static final int result_view;

    public static final int viewfinder_frame;

    public static final int viewfinder_laser;

    public static final int viewfinder_mask;

    public static final int inbox_item_background;

    public static final int left_menu_item_bg_color_selected = 2131296286;

    public static final int nav_bar_background = 2131296288;

    public static final int nav_bar_item_background = 2131296287;

    public static final int nav_bar_text = 2131296330;

    public static final int request_badge_background = 2131296285;

    public static final int activity_background_color;

    public static final int text_button = 2131296304;

    public static final int text_header = 2131296301;

    public static final int list_default = 2131296296;

    public static final int titlebar_top;

    public static final int titlebar_bottom = 2131296315;

    public static final int titlebar_button_stroke = 2131296316;

    public static final int shop_checkout_item_selected_color = 2131296291;

    public static final int shop_checkout_item_unselected_color = 2131296292;

    public static final int loyalty_card_toast_background = 2131296295;

    public static final int shop_chooser_background = 2131296321;

    public static final int notification_color = 2131296310;

    public static final int show_ticket_background_purple = 2131296284;

    public static final int default_mask = 2131296320;

    public static final int grey_4_trans_89 = 2131296323;

    public static final int text_color_006799 = 2131296344;

    public static final int text_color_262626 = 2131296345;

    public static final int text_color_689c2e = 2131296347;

    public static final int text_color_7f7f7f = 2131296348;

    public static final int text_color_808080 = 2131296349;

    public static final int text_color_555555 = 2131296346;

    public static final int text_color_999999 = 2131296350;

    public static final int text_color_black = 2131296351;

    public static final int text_color_primary_grey1 = 2131296352;

    /**
     * 2131296342 comes after nav_bar_text's 2131296330, and no field here uses the eleven numbers
     * in between.
     */
    public static final int link = 2131296342;

    public static final int overlay_background_color = 2131296325;

    public static final int overlay_button_text = 2131296326;

    public static final int overlay_guest_text = 2131296327;

    public static final int product_sold_out_background_color = 2131296328;

    public static final int grey_4_trans_95 = 2131296322;

    public static final int shop_searchbox_background_color = 2131296293;

    public static final int voucher_detail_divider_color = 2131296294;

    public static final int grey_2 = 2131296306;

    public static final int product_pull_down_mask = 2131296329;

    public static final int highlight_primary = 2131296313;

    public static final int list_separator_stroke = 2131296317;

    public static final int section_separator_stroke_1 = 2131296318;

    static {
        // Each blank final above must be assigned exactly once in this block or compilation fails;
        // the order is free because no assignment reads another field.
        warning_color = 2131296311;
        warning_text_color = 2131296289;
        offer_critical = 2131296263;

        grey_1 = 2131296305;

        grey_3 = 2131296307;

        grey_4 = 2131296308;

        lightGray = 2131296275;

        white = 2131296266;

        possible_result_points = 2131296276;

        result_image_border = 2131296277;

        result_points = 2131296279;

        result_view = 2131296280;

        viewfinder_frame = 2131296281;

        viewfinder_laser = 2131296282;

        viewfinder_mask = 2131296283;

        inbox_item_background = 2131296319;

        activity_background_color = 2131296290;

        social_tab_header_default = 2131296269;

        social_tab_header_fb = 2131296270;

        social_tab_header_instagram = 2131296273;

        social_tab_header_pinterest = 2131296272;

        social_tab_header_twitter = 2131296271;

        facebook_blue = 2131296268;

        titlebar_top = 2131296314;

        app_primary = 2131296312;

        brand_accent = 2131296309;

        brand_accent_overlay_grey_4 = 2131296324;

        text_accent = 2131296299;

        text_primary = 2131296297;

        text_ribbon = 2131296303;

        text_secondary = 2131296298;

        text_tertiary = 2131296300;

        text_highlight = 2131296302;
    }

}
