/*
 * Holds 318 int constants, one per name, each giving a layout a fixed numeric id that other code
 * can store, pass or compare instead of a name. Every value has the upper half 0x7f03. The lower
 * half counts up by one from 0x0000 to 0x013d in the order the names are written, so no two
 * constants share a value. The names are written in character-code order, which puts a bare name
 * before its suffixed forms and an underscore before any letter or digit. Because each field is
 * static, final and set from a literal, callers read it as a compile-time constant, with no
 * object, shared state or call order involved.
 */
package com.elririo.ui;

/**
 * Class that lists all layout ids.
 */
public final class LayoutIds {
    /**
     * The sequence starts here at low half 0x0000, and each later constant adds one, so a
     * constant's low half equals the number of constants written above it. Javac copies the
     * literal of a static final int set this way into every class that reads it, so a changed
     * value here reaches a reader only once that reader is recompiled.
     */
    public static final int account = 0x7f030000;
    /**
     * account_build_info gets 0x7f030001, right after account, because a name that is a prefix of
     * another sorts first.
     */
    public static final int account_build_info = 0x7f030001;
    public static final int account_header = 0x7f030002;
    public static final int account_item = 0x7f030003;
    public static final int account_link_facebook_item = 0x7f030004;
    public static final int account_major_separator = 0x7f030005;
    public static final int account_section = 0x7f030006;
    public static final int action_item = 0x7f030007;
    /**
     * The activity_ names start here, eight places after account, and run through activity_social
     * at 0x7f030011: ten consecutive values, 0x08 through 0x11.
     */
    public static final int activity_billing_info = 0x7f030008;
    public static final int activity_gift_card_details = 0x7f030009;
    public static final int activity_gift_cards = 0x7f03000a;
    public static final int activity_gift_confirmation = 0x7f03000b;
    public static final int activity_my_purchases = 0x7f03000c;
    public static final int activity_payment_info_list = 0x7f03000d;
    public static final int activity_rewards = 0x7f03000e;
    public static final int activity_shipping_info = 0x7f03000f;
    public static final int activity_shop_checkout = 0x7f030010;
    public static final int activity_social = 0x7f030011;
    public static final int address_form = 0x7f030012;
    public static final int archive_list = 0x7f030013;
    public static final int archived_ticket_list_item = 0x7f030014;
    public static final int badge_list = 0x7f030015;
    public static final int badge_list_item = 0x7f030016;
    public static final int badge_list_item_request_new = 0x7f030017;
    public static final int bcr_capture = 0x7f030018;
    public static final int brand_detail_description = 0x7f030019;
    public static final int brand_detail_title = 0x7f03001a;
    public static final int brand_details = 0x7f03001b;
    public static final int brand_search_list_item = 0x7f03001c;
    public static final int brand_search_view = 0x7f03001d;
    public static final int camera_view = 0x7f03001e;
    public static final int catalog_fragment_layout = 0x7f03001f;
    public static final int category_products_layout = 0x7f030020;
    public static final int choose_recipient_method_layout = 0x7f030021;
    public static final int claim_coupon = 0x7f030022;
    /**
     * This entry is one above claim_coupon at 0x7f030022 because the shorter name is its prefix.
     * The same base-then-_large pairing recurs further down, for example event_info_inbox at
     * 0x7f03004c and event_info_inbox_large at 0x7f03004d.
     */
    public static final int claim_coupon_large = 0x7f030023;
    public static final int color_option_item = 0x7f030024;
    /**
     * The fourteen names that share the com_ prefix take 0x7f030025 through 0x7f030032.
     * common_login follows at 0x7f030033 because underscore (code 95) sorts before m (code 109).
     * Sorting alone decides their position; the prefix does not reserve a separate range.
     */
    public static final int com_facebook_friendpickerfragment = 0x7f030025;
    public static final int com_facebook_login_activity_layout = 0x7f030026;
    public static final int com_facebook_picker_activity_circle_row = 0x7f030027;
    public static final int com_facebook_picker_checkbox = 0x7f030028;
    public static final int com_facebook_picker_image = 0x7f030029;
    public static final int com_facebook_picker_list_row = 0x7f03002a;
    public static final int com_facebook_picker_list_section_header = 0x7f03002b;
    public static final int com_facebook_picker_search_box = 0x7f03002c;
    public static final int com_facebook_picker_title_bar = 0x7f03002d;
    public static final int com_facebook_picker_title_bar_stub = 0x7f03002e;
    public static final int com_facebook_placepickerfragment = 0x7f03002f;
    public static final int com_facebook_placepickerfragment_list_row = 0x7f030030;
    public static final int com_facebook_search_bar_layout = 0x7f030031;
    public static final int com_facebook_usersettingsfragment = 0x7f030032;
    public static final int common_login = 0x7f030033;
    public static final int common_login_new = 0x7f030034;
    public static final int confirm_ticket_transfer_cell = 0x7f030035;
    public static final int coupon_code_block = 0x7f030036;
    public static final int create_account_check_box_text_field = 0x7f030037;
    public static final int create_account_container = 0x7f030038;
    public static final int create_account_datepicker_field = 0x7f030039;
    public static final int create_account_locator_field = 0x7f03003a;
    public static final int create_account_name_section = 0x7f03003b;
    public static final int create_account_picker_field = 0x7f03003c;
    public static final int create_account_scanner_field = 0x7f03003d;
    public static final int create_account_text_field = 0x7f03003e;
    public static final int create_account_text_section = 0x7f03003f;
    public static final int create_loyalty_fragment = 0x7f030040;
    public static final int debit_card_section = 0x7f030041;
    public static final int default_map_view_balloon = 0x7f030042;
    public static final int default_option_item = 0x7f030043;
    public static final int delivery_method = 0x7f030044;
    public static final int dialog_relogin = 0x7f030045;
    public static final int edit_account = 0x7f030046;
    public static final int empty_loyalty_card = 0x7f030047;
    public static final int empty_screen_with_login_section = 0x7f030048;
    /**
     * event at 0x7f030049 precedes event_detail and the other event_ names by the prefix rule.
     */
    public static final int event = 0x7f030049;
    public static final int event_detail = 0x7f03004a;
    public static final int event_info = 0x7f03004b;
    public static final int event_info_inbox = 0x7f03004c;
    public static final int event_info_inbox_large = 0x7f03004d;
    public static final int event_list_item = 0x7f03004e;
    public static final int event_ticket_info = 0x7f03004f;
    public static final int explore_list_header = 0x7f030050;
    public static final int explore_long = 0x7f030051;
    public static final int explore_short = 0x7f030052;
    public static final int explore_short_item = 0x7f030053;
    /**
     * explorer_sub_category comes after every explore_ name, ending with explore_short_item at
     * 0x7f030053, because underscore (code 95) sorts before r (code 114).
     */
    public static final int explorer_sub_category = 0x7f030054;
    public static final int explorer_top_category = 0x7f030055;
    public static final int external_social_web = 0x7f030056;
    public static final int feedback = 0x7f030057;
    public static final int fragment_container = 0x7f030058;
    public static final int fragment_loyalty_card = 0x7f030059;
    public static final int fragment_product_category_list = 0x7f03005a;
    public static final int fragment_select_recipient = 0x7f03005b;
    public static final int free_product_details = 0x7f03005c;
    public static final int friend_group_layout = 0x7f03005d;
    public static final int friend_item_layout = 0x7f03005e;
    public static final int geofence_toast = 0x7f03005f;
    public static final int geofencing_display_view = 0x7f030060;
    public static final int gift_card_back = 0x7f030061;
    public static final int gift_card_front = 0x7f030062;
    public static final int gift_card_image_list_item = 0x7f030063;
    public static final int gift_review = 0x7f030064;
    public static final int gift_review_spinner_item = 0x7f030065;
    public static final int gift_send_method = 0x7f030066;
    public static final int gift_summary = 0x7f030067;
    public static final int gift_summary_bar = 0x7f030068;
    /**
     * This name sorts after every gift_ name, because underscore precedes c. It sorts before
     * gifted_ticket_cell at 0x7f03006a, because c precedes e.
     */
    public static final int giftcard_coupon_applied_item = 0x7f030069;
    public static final int gifted_ticket_cell = 0x7f03006a;
    public static final int gifting_progress_layout = 0x7f03006b;
    public static final int gifting_progress_view_stroke = 0x7f03006c;
    public static final int image_viewer = 0x7f03006d;
    /**
     * The inbox_ names take 22 consecutive values, 0x7f03006e through 0x7f030083. The low halves
     * 0x6e and 0x83 are 110 and 131, and 131 - 110 + 1 = 22.
     */
    public static final int inbox_content_detail_description = 0x7f03006e;
    public static final int inbox_content_detail_description_large = 0x7f03006f;
    public static final int inbox_details_container = 0x7f030070;
    public static final int inbox_gift_detail_description = 0x7f030071;
    public static final int inbox_gift_detail_description_large = 0x7f030072;
    public static final int inbox_gift_giftcard_detail_description = 0x7f030073;
    public static final int inbox_gift_giftcard_detail_description_large = 0x7f030074;
    public static final int inbox_item_property_text_for_coupon = 0x7f030075;
    public static final int inbox_item_property_text_for_gift = 0x7f030076;
    public static final int inbox_item_property_text_for_message = 0x7f030077;
    public static final int inbox_item_property_text_for_ticket = 0x7f030078;
    public static final int inbox_item_property_text_for_voucher = 0x7f030079;
    public static final int inbox_list = 0x7f03007a;
    public static final int inbox_list_item = 0x7f03007b;
    public static final int inbox_list_item_large = 0x7f03007c;
    /**
     * This entry falls between inbox_list_item_large and inbox_list_item_right_part. It extends
     * the first name, and where it differs from the second, l comes before r.
     */
    public static final int inbox_list_item_large_right_part = 0x7f03007d;
    public static final int inbox_list_item_right_part = 0x7f03007e;
    public static final int inbox_list_item_with_scrollview = 0x7f03007f;
    public static final int inbox_list_item_with_scrollview_large = 0x7f030080;
    public static final int inbox_menu_item = 0x7f030081;
    public static final int inbox_offer_detail_description = 0x7f030082;
    public static final int inbox_offer_detail_description_large = 0x7f030083;
    public static final int inc_fetch_grid_spinner = 0x7f030084;
    public static final int inline_web_browser = 0x7f030085;
    public static final int inline_web_browser_with_spinner = 0x7f030086;
    public static final int inline_web_browser_with_titlebar = 0x7f030087;
    public static final int invite_friends = 0x7f030088;
    public static final int large_music = 0x7f030089;
    public static final int large_post = 0x7f03008a;
    public static final int large_post_no_image = 0x7f03008b;
    public static final int layout_original_receipts_list = 0x7f03008c;
    public static final int left_menu = 0x7f03008d;
    /**
     * Digits also sort by character code, so divider1 gets 0x7f03008e and divider2 gets
     * 0x7f03008f. A name ending in divider10 would sort between these two, not after them, which
     * would shift divider2's value.
     */
    public static final int left_menu_divider1 = 0x7f03008e;
    public static final int left_menu_divider2 = 0x7f03008f;
    public static final int license_display_view = 0x7f030090;
    public static final int like_us_on_facebook = 0x7f030091;
    /**
     * The link_ names take 0x7f030092 through 0x7f030095, and linking_menuitem follows at
     * 0x7f030096 because underscore sorts before i.
     */
    public static final int link_account_layout = 0x7f030092;
    public static final int link_gallery_details = 0x7f030093;
    public static final int link_gift_card = 0x7f030094;
    public static final int link_loyalty_landing_layout = 0x7f030095;
    public static final int linking_menuitem = 0x7f030096;
    public static final int list_item_add_button = 0x7f030097;
    public static final int list_item_billing_info = 0x7f030098;
    public static final int list_item_gift_card = 0x7f030099;
    public static final int loading = 0x7f03009a;
    public static final int loading_badges = 0x7f03009b;
    public static final int login_front_screen = 0x7f03009c;
    public static final int loyaltycard_front = 0x7f03009d;
    /**
     * Worked position: the low half 0x009e is 158, so 158 constants are written before main.
     */
    public static final int main = 0x7f03009e;
    public static final int main_content = 0x7f03009f;
    public static final int member_ship_item = 0x7f0300a0;
    public static final int menu_brand = 0x7f0300a1;
    public static final int menu_digital_ticket_item = 0x7f0300a2;
    public static final int menu_list_item_facebook = 0x7f0300a3;
    public static final int menu_list_item_with_icon = 0x7f0300a4;
    public static final int menu_store_item_list = 0x7f0300a5;
    public static final int native_login = 0x7f0300a6;
    public static final int new_inbox_list_item = 0x7f0300a7;
    public static final int noimage_with_refresh_button = 0x7f0300a8;
    public static final int offer_info = 0x7f0300a9;
    public static final int offer_info_large = 0x7f0300aa;
    public static final int offers_list_item = 0x7f0300ab;
    public static final int offline_indicator = 0x7f0300ac;
    public static final int operation_hours_item = 0x7f0300ad;
    public static final int option_container_header = 0x7f0300ae;
    public static final int order_confirmation_view = 0x7f0300af;
    public static final int original_receipt_list_item = 0x7f0300b0;
    public static final int password_reset = 0x7f0300b1;
    public static final int paypal_action = 0x7f0300b2;
    public static final int paypal_result = 0x7f0300b3;
    public static final int pdf_details = 0x7f0300b4;
    public static final int pending_placed_order_list_item = 0x7f0300b5;
    public static final int personal_message = 0x7f0300b6;
    public static final int photo_gallery = 0x7f0300b7;
    public static final int photo_gallery_header = 0x7f0300b8;
    public static final int photo_gallery_header_with_fade = 0x7f0300b9;
    public static final int photo_gallery_item = 0x7f0300ba;
    public static final int photo_player = 0x7f0300bb;
    public static final int photo_swipe = 0x7f0300bc;
    public static final int photo_uploader = 0x7f0300bd;
    public static final int pincode_view = 0x7f0300be;
    /**
     * The placed_order_ names take six values, 0x7f0300bf through 0x7f0300c4. Here brief sorts
     * first and singleitem last.
     */
    public static final int placed_order_brief_info_section = 0x7f0300bf;
    public static final int placed_order_details = 0x7f0300c0;
    public static final int placed_order_list = 0x7f0300c1;
    public static final int placed_order_list_item = 0x7f0300c2;
    public static final int placed_order_list_item_image = 0x7f0300c3;
    public static final int placed_order_singleitem_details = 0x7f0300c4;
    /**
     * Inserting a name at its sorted place would raise the value of every constant after it by
     * one. Because readers hold inlined copies, any class that is not recompiled would keep the
     * old numbers and then point at a different layout.
     */
    public static final int plain_text_list_item = 0x7f0300c5;
    public static final int points_history_item = 0x7f0300c6;
    public static final int points_history_pending_item = 0x7f0300c7;
    public static final int post_comment = 0x7f0300c8;
    public static final int post_footer = 0x7f0300c9;
    public static final int post_message = 0x7f0300ca;
    public static final int product_category_list = 0x7f0300cb;
    public static final int product_category_list_item = 0x7f0300cc;
    public static final int product_details = 0x7f0300cd;
    public static final int product_details_content = 0x7f0300ce;
    public static final int product_details_spinner_item = 0x7f0300cf;
    public static final int product_item_view = 0x7f0300d0;
    public static final int product_option = 0x7f0300d1;
    public static final int product_option_new = 0x7f0300d2;
    public static final int product_options_divider = 0x7f0300d3;
    public static final int product_options_panel = 0x7f0300d4;
    public static final int product_scanner = 0x7f0300d5;
    public static final int product_scanner_with_titlebar = 0x7f0300d6;
    public static final int products_layout = 0x7f0300d7;
    public static final int quick_action = 0x7f0300d8;
    /**
     * The receipt_ names take nine values, 0x7f0300d9 through 0x7f0300e1. The _noimage form
     * follows receipt_list_item by the prefix rule.
     */
    public static final int receipt_details = 0x7f0300d9;
    public static final int receipt_footer_section = 0x7f0300da;
    public static final int receipt_item_field_view = 0x7f0300db;
    public static final int receipt_item_list = 0x7f0300dc;
    public static final int receipt_list = 0x7f0300dd;
    public static final int receipt_list_item = 0x7f0300de;
    public static final int receipt_list_item_noimage = 0x7f0300df;
    public static final int receipt_payinfo_section = 0x7f0300e0;
    public static final int receipt_singleitem_details = 0x7f0300e1;
    public static final int recycle_bin_list_item = 0x7f0300e2;
    public static final int related_product_item_view = 0x7f0300e3;
    public static final int return_receipt_mark_section = 0x7f0300e4;
    /**
     * The rewards_ names take five values, 0x7f0300e5 through 0x7f0300e9.
     */
    public static final int rewards_content = 0x7f0300e5;
    public static final int rewards_plan_fragment_layout = 0x7f0300e6;
    public static final int rewards_plan_section = 0x7f0300e7;
    public static final int rewards_plan_shopping_item = 0x7f0300e8;
    public static final int rewards_plan_social_item = 0x7f0300e9;
    public static final int root_catalog = 0x7f0300ea;
    public static final int root_catalog_item = 0x7f0300eb;
    public static final int root_product_category_list_item = 0x7f0300ec;
    public static final int search_box = 0x7f0300ed;
    public static final int search_friends_cell = 0x7f0300ee;
    public static final int search_friends_gallery_cell = 0x7f0300ef;
    public static final int search_friends_grid = 0x7f0300f0;
    public static final int search_friends_grid_cell = 0x7f0300f1;
    public static final int search_friends_table = 0x7f0300f2;
    /**
     * search_view follows the five search_friends_ names, 0x7f0300ee through 0x7f0300f2, because f
     * precedes v.
     */
    public static final int search_view = 0x7f0300f3;
    public static final int section_bar = 0x7f0300f4;
    public static final int settings = 0x7f0300f5;
    public static final int shipping_address_section = 0x7f0300f6;
    /**
     * The shop_ names run from here, 0x7f0300f7, to shop_search_box at 0x7f030101. The shopping_
     * names follow from 0x7f030102, because underscore sorts before p.
     */
    public static final int shop_checkout_applied_coupon_item = 0x7f0300f7;
    public static final int shop_checkout_cart_item = 0x7f0300f8;
    public static final int shop_checkout_coupon_item = 0x7f0300f9;
    public static final int shop_checkout_coupon_layout = 0x7f0300fa;
    public static final int shop_checkout_gift_card_item = 0x7f0300fb;
    public static final int shop_checkout_gift_card_layout = 0x7f0300fc;
    public static final int shop_first_time_ux = 0x7f0300fd;
    public static final int shop_option_filter_fragment = 0x7f0300fe;
    public static final int shop_option_item = 0x7f0300ff;
    public static final int shop_option_item_checklist = 0x7f030100;
    public static final int shop_search_box = 0x7f030101;
    public static final int shopping_cart = 0x7f030102;
    public static final int shopping_cart_item = 0x7f030103;
    public static final int shopping_cart_title_bar_view = 0x7f030104;
    public static final int sign_up_instruction_section = 0x7f030105;
    public static final int sign_up_navi = 0x7f030106;
    public static final int simple_spinner_item = 0x7f030107;
    public static final int single_menu_item = 0x7f030108;
    public static final int single_menu_label = 0x7f030109;
    public static final int size_option_item = 0x7f03010a;
    public static final int slapshot_overlay = 0x7f03010b;
    public static final int small_music = 0x7f03010c;
    /**
     * small_post at 0x7f03010d comes after small_music and before its seven suffixed forms, which
     * end with small_post_video at 0x7f030114.
     */
    public static final int small_post = 0x7f03010d;
    public static final int small_post_album = 0x7f03010e;
    public static final int small_post_content = 0x7f03010f;
    public static final int small_post_link = 0x7f030110;
    public static final int small_post_music = 0x7f030111;
    public static final int small_post_no_image = 0x7f030112;
    public static final int small_post_no_image_content = 0x7f030113;
    public static final int small_post_video = 0x7f030114;
    public static final int social_facebook_fragment = 0x7f030115;
    public static final int social_facebook_login = 0x7f030116;
    public static final int social_plan_item_layout = 0x7f030117;
    /**
     * The _large form again sits one above its base name, here 0x7f030118 after 0x7f030117, ahead
     * of social_plan_layout at 0x7f030119.
     */
    public static final int social_plan_item_layout_large = 0x7f030118;
    public static final int social_plan_layout = 0x7f030119;
    public static final int social_plan_layout_large = 0x7f03011a;
    public static final int social_sub_tab = 0x7f03011b;
    public static final int sort_option_fragment = 0x7f03011c;
    public static final int staticcode_view = 0x7f03011d;
    /**
     * The store_ names take eight values, 0x7f03011e through 0x7f030125. tab_button follows at
     * 0x7f030126.
     */
    public static final int store_detail = 0x7f03011e;
    public static final int store_list = 0x7f03011f;
    public static final int store_list_item = 0x7f030120;
    public static final int store_locator = 0x7f030121;
    public static final int store_locator_details = 0x7f030122;
    public static final int store_locator_list_item = 0x7f030123;
    public static final int store_media_item = 0x7f030124;
    public static final int store_media_list = 0x7f030125;
    public static final int tab_button = 0x7f030126;
    public static final int ticket_info = 0x7f030127;
    public static final int ticket_list_item = 0x7f030128;
    public static final int tillys_shop = 0x7f030129;
    public static final int timer = 0x7f03012a;
    public static final int title_button = 0x7f03012b;
    /**
     * toc_search at 0x7f03012c precedes toc_search_box and toc_search_list_item by the prefix
     * rule, and box precedes list.
     */
    public static final int toc_search = 0x7f03012c;
    public static final int toc_search_box = 0x7f03012d;
    public static final int toc_search_list_item = 0x7f03012e;
    public static final int toggle_button_layout = 0x7f03012f;
    public static final int tutorial = 0x7f030130;
    public static final int unify_title_bar = 0x7f030131;
    public static final int unify_web_navigation_bar = 0x7f030132;
    public static final int upgrade_session_layout = 0x7f030133;
    public static final int validate_account = 0x7f030134;
    public static final int validate_account_fragment = 0x7f030135;
    public static final int video_player = 0x7f030136;
    public static final int view_pager_with_strip = 0x7f030137;
    /**
     * The voucher_ names take four values, 0x7f030138 through 0x7f03013b, ordered back, details,
     * front, list.
     */
    public static final int voucher_back = 0x7f030138;
    public static final int voucher_details = 0x7f030139;
    public static final int voucher_front = 0x7f03013a;
    public static final int voucher_list = 0x7f03013b;
    /**
     * The digit 3 (code 51) sorts before f, so the 3d entry gets 0x7f03013c and the fractal entry
     * gets 0x7f03013d.
     */
    public static final int wallet_tickets_3d_sightkey = 0x7f03013c;
    /**
     * This is the last constant. Its low half 0x013d is 317, and counting from 0 that makes 318
     * constants. A constant appended after it would take 0x7f03013e without moving any other
     * value, unlike an insertion in sorted order.
     */
    public static final int wallet_tickets_fractal_sightkey = 0x7f03013d;
}
