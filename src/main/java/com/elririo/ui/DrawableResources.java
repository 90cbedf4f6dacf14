/*
 * Holds a fixed table of named int constants and nothing else: the class has no methods, no
 * instance fields and no mutable state, so there is no call order to respect and callers simply
 * read a field by name. All 387 fields are public static final ints set from literals, which makes
 * each one a compile-time constant that the Java compiler copies into every class that reads it.
 * Values rise strictly from 2130837504 on the first field to 2130837902 on the last, with a few
 * integers skipped along the way, so every name maps to a different number.
 */
package com.elririo.ui;

/**
 * Being final, the class cannot be subclassed; it declares no constructor, so Java supplies a
 * public no-argument one, but an instance carries no state and every field is read statically, as
 * in DrawableResources.icon.
 */
public final class DrawableResources {

    /**
     * This lowest value, 2130837504, fits in an int with room to spare: Integer.MAX_VALUE
     * 2147483647 minus the highest value here, 2130837902, leaves 16645745, so every literal
     * compiles without an L suffix, and one above 2147483647 would be a compile error. Because
     * each field is a constant expression, changing a number here does not reach classes already
     * compiled against the old one until they are recompiled too.
     */
    public static final int accent2_ribbon = 2130837504;
    public static final int account = 2130837505;
    public static final int acordn_arrow_down = 2130837506;
    public static final int acordn_arrow_up = 2130837507;
    /**
     * From here on each value is the previous one plus one unless a gap is noted, so action_button
     * is 2130837508, four past the first value 2130837504, matching its position as the fifth
     * entry.
     */
    public static final int action_button = 2130837508;
    /**
     * The base name and its disabled, grey1 and normal variants take consecutive values 2130837509
     * to 2130837512, following the name order of the list rather than any grouping by variant.
     */
    public static final int action_button_background = 2130837509;
    public static final int action_button_background_disabled = 2130837510;
    public static final int action_button_background_grey1 = 2130837511;
    public static final int action_button_background_normal = 2130837512;
    /**
     * The four actionbar_compat_item names run 2130837513 to 2130837516; they come after every
     * action_button name because '_' (0x5F) sorts before 'b' (0x62), which puts "action_" ahead of
     * "actionb".
     */
    public static final int actionbar_compat_item = 2130837513;
    public static final int actionbar_compat_item_focused = 2130837514;
    public static final int actionbar_compat_item_pressed = 2130837515;
    public static final int actionbar_compat_item_selected = 2130837516;
    public static final int arrow_grey = 2130837517;
    /**
     * The nine award_icon_ names hold the unbroken run 2130837518 to 2130837526 (1526 minus 1518
     * plus 1 is 9), one value per suffix in alphabetical order from email to twitter.
     */
    public static final int award_icon_email = 2130837518;
    public static final int award_icon_fb = 2130837519;
    public static final int award_icon_like = 2130837520;
    public static final int award_icon_link = 2130837521;
    public static final int award_icon_page = 2130837522;
    public static final int award_icon_share = 2130837523;
    public static final int award_icon_shop = 2130837524;
    public static final int award_icon_sms = 2130837525;
    public static final int award_icon_twitter = 2130837526;
    /**
     * back sorts before back_to_app and both before background_gradient_ff_f2, since a shorter
     * prefix comes first and '_' sorts before 'g'; the list keeps that character ordering
     * throughout.
     */
    public static final int back = 2130837527;
    public static final int back_to_app = 2130837528;
    public static final int background_gradient_ff_f2 = 2130837529;
    public static final int background_gradient_reverse = 2130837530;
    public static final int background_gradient_white_grey = 2130837531;
    public static final int background_inbox_image_swipe_view = 2130837532;
    public static final int background_inbox_read = 2130837533;
    public static final int background_offline = 2130837534;
    public static final int background_quantity_spinner = 2130837535;
    public static final int background_rounded_rectangle_border = 2130837536;
    public static final int background_sign_up_button = 2130837537;
    public static final int background_size_option_item = 2130837538;
    public static final int background_size_option_selected = 2130837539;
    public static final int background_white_rectangle_with_black_border = 2130837540;
    public static final int background_white_rectangle_with_gray_border = 2130837541;
    public static final int background_zag = 2130837542;
    public static final int barcode_white_50 = 2130837543;
    public static final int bcr_action_button_background = 2130837544;
    public static final int bcr_border = 2130837545;
    public static final int bg_clock2x = 2130837546;
    public static final int button_background_text_fb_login = 2130837547;
    public static final int button_background_text_secondary = 2130837548;
    public static final int button_checkout_round_grey1 = 2130837549;
    public static final int button_fade = 2130837550;
    public static final int button_gift_withdraw = 2130837551;
    public static final int button_gray = 2130837552;
    public static final int button_placeholder = 2130837553;
    public static final int button_refresh2x = 2130837554;
    /**
     * These two selector names fall between button_refresh2x and button_refresh_pressed2x because
     * in character order '2' (0x32) comes before '_' and "pl" comes before "pr"; a new name placed
     * by the same rule lands between neighbours whose values are already taken.
     */
    public static final int button_refresh_plugincode_selector = 2130837555;
    public static final int button_refresh_plugincode_small_selector = 2130837556;
    public static final int button_refresh_pressed2x = 2130837557;
    /**
     * button_refreshsmall2x follows the button_refresh_ names because '_' sorts before 's', so the
     * "small" entries sit after every underscore variant even though they share a stem.
     */
    public static final int button_refreshsmall2x = 2130837558;
    public static final int button_refreshsmall_pressed2x = 2130837559;
    public static final int button_shutter = 2130837560;
    public static final int button_tutorial = 2130837561;
    /**
     * "add_badge" sorts before "addbadge" since '_' precedes 'b', which is why this entry holds
     * 2130837562 and the addbadge pair take 2130837563 and 2130837564.
     */
    public static final int button_wallet_add_badge_selecotr = 2130837562;
    public static final int button_wallet_addbadge_2x = 2130837563;
    public static final int button_wallet_addbadge_pressed_2x = 2130837564;
    public static final int check_green_2x = 2130837565;
    public static final int checkbox_active = 2130837566;
    public static final int checkbox_default = 2130837567;
    public static final int checkmark = 2130837568;
    public static final int checkmark_selector = 2130837569;
    public static final int clock_icon_white = 2130837570;
    public static final int close_x = 2130837571;
    public static final int color_check = 2130837572;
    /**
     * The com_facebook_ prefixed names form one unbroken block of 32 values, 2130837573 to
     * 2130837604, each one past its predecessor; one more name with the same prefix is declared
     * separately at the end of the class with a much higher value.
     */
    public static final int com_facebook_button_blue = 2130837573;
    public static final int com_facebook_button_blue_focused = 2130837574;
    public static final int com_facebook_button_blue_normal = 2130837575;
    public static final int com_facebook_button_blue_pressed = 2130837576;
    public static final int com_facebook_button_check = 2130837577;
    public static final int com_facebook_button_check_off = 2130837578;
    public static final int com_facebook_button_check_on = 2130837579;
    public static final int com_facebook_button_grey_focused = 2130837580;
    public static final int com_facebook_button_grey_normal = 2130837581;
    public static final int com_facebook_button_grey_pressed = 2130837582;
    public static final int com_facebook_close = 2130837583;
    public static final int com_facebook_inverse_icon = 2130837584;
    public static final int com_facebook_list_divider = 2130837585;
    public static final int com_facebook_list_section_header_background = 2130837586;
    public static final int com_facebook_loginbutton_silver = 2130837587;
    public static final int com_facebook_logo = 2130837588;
    public static final int com_facebook_picker_item_background = 2130837589;
    public static final int com_facebook_picker_list_focused = 2130837590;
    public static final int com_facebook_picker_list_longpressed = 2130837591;
    public static final int com_facebook_picker_list_pressed = 2130837592;
    public static final int com_facebook_picker_list_selector = 2130837593;
    public static final int com_facebook_picker_list_selector_background_transition = 2130837594;
    public static final int com_facebook_picker_list_selector_disabled = 2130837595;
    public static final int com_facebook_picker_magnifier = 2130837596;
    public static final int com_facebook_picker_top_button = 2130837597;
    public static final int com_facebook_place_default_icon = 2130837598;
    public static final int com_facebook_profile_default_icon = 2130837599;
    public static final int com_facebook_profile_picture_blank_portrait = 2130837600;
    public static final int com_facebook_profile_picture_blank_square = 2130837601;
    public static final int com_facebook_top_background = 2130837602;
    public static final int com_facebook_top_button = 2130837603;
    public static final int com_facebook_usersettingsfragment_background_gradient = 2130837604;
    /**
     * compass comes after the whole com_facebook_ block rather than before it because "com_" sorts
     * ahead of "comp", '_' being lower than 'p'.
     */
    public static final int compass = 2130837605;
    public static final int customer_card_background = 2130837606;
    public static final int customer_card_info_background = 2130837607;
    public static final int default_toggle = 2130837608;
    public static final int dot_2x = 2130837609;
    public static final int dot_actv_2x = 2130837610;
    public static final int dotted_line = 2130837611;
    public static final int dotted_line_2x = 2130837612;
    public static final int dotted_line_repeat = 2130837613;
    public static final int edit_text_background = 2130837614;
    public static final int edit_text_background_selector = 2130837615;
    public static final int edit_text_background_with_selected = 2130837616;
    public static final int event_list_action_button_background_noselected = 2130837617;
    public static final int event_list_action_button_background_selected = 2130837618;
    public static final int event_list_action_button_background_selector = 2130837619;
    public static final int explore_dropshadow_1 = 2130837620;
    public static final int fb_white = 2130837621;
    public static final int flashmode_background = 2130837622;
    public static final int forward = 2130837623;
    public static final int geofence_background = 2130837624;
    public static final int geofencing_illus = 2130837625;
    public static final int gift_blue_2x = 2130837626;
    public static final int gift_progress_checked = 2130837627;
    public static final int gift_send_checkmark_checked = 2130837628;
    public static final int gift_send_checkmark_selector = 2130837629;
    public static final int giftcard_default = 2130837630;
    public static final int giftcard_fade_mask = 2130837631;
    public static final int gifted_bar_2x = 2130837632;
    public static final int horizontal_stroke_2x = 2130837633;
    /**
     * icon holds 2130837634, 130 past the first value, and every icon_ name after it sorts later
     * because a name sorts after any shorter name that is its prefix.
     */
    public static final int icon = 2130837634;
    public static final int icon_archive = 2130837635;
    public static final int icon_arrow = 2130837636;
    public static final int icon_arrow_grey = 2130837637;
    public static final int icon_audio = 2130837638;
    public static final int icon_audio_lt = 2130837639;
    public static final int icon_avatar = 2130837640;
    public static final int icon_avatar_sm = 2130837641;
    public static final int icon_barcode = 2130837642;
    public static final int icon_base_validation_2x = 2130837643;
    public static final int icon_cal_detail = 2130837644;
    public static final int icon_camera = 2130837645;
    public static final int icon_camera_lt = 2130837646;
    public static final int icon_cart = 2130837647;
    public static final int icon_check = 2130837648;
    public static final int icon_checkout_card = 2130837649;
    public static final int icon_checkout_coupon = 2130837650;
    public static final int icon_checkout_giftcard = 2130837651;
    public static final int icon_checkout_pin = 2130837652;
    public static final int icon_checkout_ship = 2130837653;
    public static final int icon_clear = 2130837654;
    public static final int icon_clip = 2130837655;
    public static final int icon_clock = 2130837656;
    public static final int icon_clock_sm = 2130837657;
    public static final int icon_detail_star = 2130837658;
    public static final int icon_detail_star_large = 2130837659;
    public static final int icon_directions = 2130837660;
    public static final int icon_email_gift = 2130837661;
    public static final int icon_empty_cart = 2130837662;
    public static final int icon_empty_fb = 2130837663;
    public static final int icon_empty_giftcard = 2130837664;
    public static final int icon_empty_inbox = 2130837665;
    public static final int icon_empty_loyalty = 2130837666;
    public static final int icon_empty_receipts = 2130837667;
    public static final int icon_empty_signin = 2130837668;
    public static final int icon_empty_vouchers = 2130837669;
    public static final int icon_ex_fb = 2130837670;
    public static final int icon_facebook = 2130837671;
    public static final int icon_fail = 2130837672;
    public static final int icon_fb_gift = 2130837673;
    public static final int icon_fb_share = 2130837674;
    public static final int icon_flash = 2130837675;
    public static final int icon_gallery_explore = 2130837676;
    public static final int icon_geopin = 2130837677;
    public static final int icon_geopin_sm = 2130837678;
    /**
     * Values are not contiguous here: icon_geopin_sm is 2130837678 and icon_gift_sm is 2130837680,
     * so no field holds 2130837679, and adding 1 to a field's value does not always yield the
     * value of the next field.
     */
    public static final int icon_gift_sm = 2130837680;
    public static final int icon_gift_small = 2130837681;
    public static final int icon_giftcards_card = 2130837682;
    public static final int icon_giftcards_cart = 2130837683;
    public static final int icon_inbox_detailview_details = 2130837684;
    public static final int icon_inbox_detailview_details_large = 2130837685;
    public static final int icon_inbox_detailview_expires = 2130837686;
    public static final int icon_inbox_detailview_expires_large = 2130837687;
    public static final int icon_inbox_detailview_pin = 2130837688;
    public static final int icon_inbox_detailview_pin_large = 2130837689;
    public static final int icon_inbox_detailview_startend = 2130837690;
    public static final int icon_info_voucher = 2130837691;
    public static final int icon_inst_share = 2130837692;
    public static final int icon_like = 2130837693;
    public static final int icon_like_selected = 2130837694;
    public static final int icon_location = 2130837695;
    public static final int icon_locator_store = 2130837696;
    public static final int icon_locator_store_selected = 2130837697;
    public static final int icon_map_arrow = 2130837698;
    public static final int icon_message_blue = 2130837699;
    /**
     * No field holds any of the four values 2130837701 to 2130837704, so the next entry,
     * icon_nav_catalog, is 2130837705 rather than 2130837701.
     */
    public static final int icon_nav_activity = 2130837700;
    public static final int icon_nav_catalog = 2130837705;
    public static final int icon_nav_giftcard = 2130837706;
    public static final int icon_nav_inbox = 2130837707;
    public static final int icon_nav_linked = 2130837708;
    public static final int icon_nav_loveapp = 2130837709;
    public static final int icon_nav_loyalty = 2130837710;
    public static final int icon_nav_more = 2130837711;
    public static final int icon_nav_receipts = 2130837712;
    /**
     * The jump from icon_nav_receipts at 2130837712 to this entry at 2130837714 leaves 2130837713
     * without a name.
     */
    public static final int icon_nav_shop = 2130837714;
    public static final int icon_nav_social = 2130837715;
    public static final int icon_nav_storelocator = 2130837716;
    public static final int icon_nav_unlinked = 2130837717;
    public static final int icon_nav_vouchers = 2130837718;
    /**
     * icon_nav_vouchers is 2130837718 and this entry is 2130837720, so 2130837719 is another value
     * no field holds.
     */
    public static final int icon_no_pending = 2130837720;
    public static final int icon_notification = 2130837721;
    public static final int icon_overflow = 2130837722;
    public static final int icon_page_back = 2130837723;
    public static final int icon_page_back_disable = 2130837724;
    public static final int icon_page_forward = 2130837725;
    public static final int icon_page_forward_disable = 2130837726;
    public static final int icon_phone = 2130837727;
    public static final int icon_pin_detail = 2130837728;
    public static final int icon_pint_share = 2130837729;
    public static final int icon_product_descrip = 2130837730;
    public static final int icon_product_detail = 2130837731;
    public static final int icon_product_shipping = 2130837732;
    public static final int icon_question_mark = 2130837733;
    public static final int icon_receipt_list = 2130837734;
    public static final int icon_receipt_share = 2130837735;
    public static final int icon_receipts_mail = 2130837736;
    public static final int icon_receipts_phone = 2130837737;
    public static final int icon_receipts_pin = 2130837738;
    public static final int icon_scan_grey = 2130837739;
    public static final int icon_scanner = 2130837740;
    public static final int icon_search = 2130837741;
    public static final int icon_search_recipient = 2130837742;
    public static final int icon_share = 2130837743;
    public static final int icon_share_explore = 2130837744;
    public static final int icon_signin = 2130837745;
    public static final int icon_signin_fb = 2130837746;
    public static final int icon_signup = 2130837747;
    public static final int icon_sms_gift = 2130837748;
    public static final int icon_social_fb = 2130837749;
    public static final int icon_social_fb_large = 2130837750;
    public static final int icon_social_sms = 2130837751;
    public static final int icon_social_sms_large = 2130837752;
    public static final int icon_social_twitter = 2130837753;
    public static final int icon_social_twitter_large = 2130837754;
    public static final int icon_spalsh_fb = 2130837755;
    public static final int icon_store_list = 2130837756;
    public static final int icon_store_location = 2130837757;
    /**
     * 2130837758 is skipped between icon_store_location at 2130837757 and this entry at
     * 2130837759.
     */
    public static final int icon_store_map = 2130837759;
    public static final int icon_t = 2130837760;
    public static final int icon_trash = 2130837761;
    public static final int icon_twit_share = 2130837762;
    public static final int icon_unarchive = 2130837763;
    /**
     * 2130837764 has no field; icon_unarchive is 2130837763 and icon_video starts again at
     * 2130837765.
     */
    public static final int icon_video = 2130837765;
    public static final int icon_video_dk = 2130837766;
    public static final int icon_video_lt = 2130837767;
    public static final int icon_video_play = 2130837768;
    public static final int icon_voucher_detail = 2130837769;
    public static final int icon_voucher_list = 2130837770;
    /**
     * The value after icon_voucher_list, 2130837771, is skipped, and 2130837773 is skipped just
     * after this entry, so image_loyalty and inbox_gift_icon are each two past their predecessors.
     */
    public static final int image_loyalty = 2130837772;
    public static final int inbox_gift_icon = 2130837774;
    public static final int inbox_gift_icon_large = 2130837775;
    public static final int inbox_grabber = 2130837776;
    public static final int inbox_handle = 2130837777;
    public static final int inbox_list_clock_large = 2130837778;
    public static final int inbox_list_clock_small = 2130837779;
    public static final int inbox_list_geofence_large = 2130837780;
    public static final int inbox_list_geofence_small = 2130837781;
    public static final int inbox_list_gift_large = 2130837782;
    public static final int inbox_list_gift_small = 2130837783;
    public static final int inbox_list_loyalty_large = 2130837784;
    public static final int inbox_subdiv = 2130837785;
    public static final int item_count_badge = 2130837786;
    public static final int keypad_delete = 2130837787;
    public static final int leftmenu_item_background_selector = 2130837788;
    public static final int link_account_button_background = 2130837789;
    public static final int link_account_button_background_normal = 2130837790;
    public static final int link_account_button_background_pressed = 2130837791;
    public static final int link_account_editbox_background = 2130837792;
    public static final int link_account_editbox_background_focused = 2130837793;
    public static final int link_account_editbox_background_normal = 2130837794;
    public static final int link_gallery_action_background = 2130837795;
    public static final int list_selector = 2130837796;
    public static final int locate = 2130837797;
    public static final int location_bar_background = 2130837798;
    public static final int location_button_background = 2130837799;
    public static final int location_button_background_normal = 2130837800;
    public static final int mail_white = 2130837801;
    public static final int manualentry_white_50 = 2130837802;
    public static final int map_balloon = 2130837803;
    public static final int map_pin = 2130837804;
    public static final int map_pin_mystore = 2130837805;
    public static final int map_pin_selected = 2130837806;
    public static final int map_pin_selector = 2130837807;
    public static final int menu_bubble_72 = 2130837808;
    public static final int menu_fb_72 = 2130837809;
    public static final int menu_message_72 = 2130837810;
    public static final int message_icon = 2130837811;
    public static final int message_icon_large = 2130837812;
    public static final int my_store_button_hightlight_border = 2130837813;
    public static final int nav_badge = 2130837814;
    public static final int noimage_icon = 2130837815;
    public static final int open_in_browser = 2130837816;
    public static final int oval_red = 2130837817;
    public static final int pagination = 2130837818;
    public static final int pagination_active = 2130837819;
    /**
     * pagination_active sorts before pagination_actv because after the shared "act" the characters
     * 'i' and 'v' decide the order, so the two take 2130837819 and 2130837820 respectively.
     */
    public static final int pagination_actv = 2130837820;
    public static final int pagination_default = 2130837821;
    public static final int paypal_button_2x = 2130837822;
    public static final int paypal_button_hit_2x = 2130837823;
    public static final int paypal_result_shortdesc_background = 2130837824;
    /**
     * paypay_button_background follows the three paypal_ names because 'l' sorts before 'y' at the
     * sixth character, giving it 2130837825.
     */
    public static final int paypay_button_background = 2130837825;
    public static final int pdf_detail_bottom_rounded = 2130837826;
    public static final int pdf_icon_alpha = 2130837827;
    public static final int pending_list_item_bk = 2130837828;
    public static final int photo_gallery_background = 2130837829;
    public static final int photo_gallery_item_background = 2130837830;
    public static final int photo_gallery_top = 2130837831;
    public static final int photo_player_background_selected = 2130837832;
    public static final int photo_player_background_selector = 2130837833;
    public static final int photo_player_background_unselected = 2130837834;
    public static final int photo_player_fade_background = 2130837835;
    public static final int player_pause_32_32 = 2130837836;
    public static final int player_play_32_32 = 2130837837;
    public static final int product_detail_pagination_active = 2130837838;
    public static final int product_detail_pagination_default = 2130837839;
    public static final int product_image_border = 2130837840;
    public static final int product_size_option_chosen = 2130837841;
    public static final int product_size_option_default = 2130837842;
    public static final int product_size_option_disabled = 2130837843;
    public static final int purchase_info_background = 2130837844;
    public static final int receipt_badge = 2130837845;
    public static final int receipt_card = 2130837846;
    public static final int receipt_list_item_background = 2130837847;
    public static final int receipt_store_location = 2130837848;
    public static final int rectangle_bottom_rounded_selector = 2130837849;
    public static final int rectangle_rounded_selector = 2130837850;
    public static final int rectangle_rounded_white_gradient = 2130837851;
    public static final int rectangle_selected_all_rounded = 2130837852;
    public static final int rectangle_selected_bottom_rounded = 2130837853;
    public static final int rectangle_selected_top_rounded = 2130837854;
    /**
     * Each rectangle_ name takes the next value in character order, so inserting one here while
     * keeping values rising with names would shift the value of every later field, and classes
     * compiled earlier would still hold the old numbers.
     */
    public static final int rectangle_top_rounded_selector = 2130837855;
    public static final int rectangle_white_all_rounded = 2130837856;
    public static final int rectangle_white_all_rounded_8dp = 2130837857;
    public static final int refresh = 2130837858;
    public static final int ribbon = 2130837859;
    public static final int sayt_list_background = 2130837860;
    public static final int scan_button_shape = 2130837861;
    public static final int scan_icon = 2130837862;
    public static final int scanner_bottom_bar_background = 2130837863;
    public static final int scanner_bottom_button_background = 2130837864;
    public static final int search = 2130837865;
    public static final int search_field_2x = 2130837866;
    public static final int search_friend_grid_cell_mask = 2130837867;
    public static final int search_friend_grid_cell_name = 2130837868;
    public static final int section_bar = 2130837869;
    public static final int selected_toggle = 2130837870;
    public static final int setstore_bubble = 2130837871;
    public static final int shop_checkout_layout_border = 2130837872;
    public static final int shop_count_badge = 2130837873;
    public static final int silver_button_2x = 2130837874;
    public static final int sms_white = 2130837875;
    public static final int social_star = 2130837876;
    public static final int splash_screen_blank = 2130837877;
    public static final int stop = 2130837878;
    public static final int ticket_icon_2x = 2130837879;
    public static final int titlebar_background = 2130837880;
    public static final int toc_arrow = 2130837881;
    public static final int toc_brand_logo_bordered = 2130837882;
    public static final int toc_brand_logo_view_mode = 2130837883;
    public static final int toc_search_bar_background = 2130837884;
    public static final int total_tilebg_2x = 2130837885;
    public static final int transparent_background = 2130837886;
    public static final int trela_an_gift = 2130837887;
    public static final int trela_an_share = 2130837888;
    public static final int trela_logo = 2130837889;
    /**
     * twitter_white is 2130837891, two past trela_logo at 2130837889, so 2130837890 belongs to no
     * field.
     */
    public static final int twitter_white = 2130837891;
    public static final int unhide_button = 2130837892;
    public static final int unhide_button_active = 2130837893;
    public static final int unhide_button_state_selector = 2130837894;
    public static final int unread = 2130837895;
    public static final int vip_details = 2130837896;
    public static final int vip_star = 2130837897;
    public static final int voucher_detail_background = 2130837898;
    public static final int voucher_list_mask = 2130837899;
    public static final int wallet_tilebg_2x = 2130837900;
    /**
     * x_button, at 2130837901, is the last name in character order; everything from the first
     * field down to here keeps values rising in step with the names.
     */
    public static final int x_button = 2130837901;
    /**
     * This entry breaks the name order, since by its spelling it would sit inside the
     * com_facebook_ block, yet it holds the highest value, 2130837902, one past x_button. Because
     * all values in the class stay distinct, any of these constants can serve as a case label in
     * the same switch without a duplicate-label compile error.
     */
    public static final int com_facebook_picker_default_separator_color = 2130837902;
}
