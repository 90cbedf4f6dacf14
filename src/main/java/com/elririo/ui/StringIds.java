/*
 * Maps readable names to fixed int values. There are no methods and no instance state: every
 * member is a public static final int set from a literal. Each initialiser is a compile-time
 * constant, so javac copies the number into any class that reads it. Editing a literal here
 * therefore reaches a caller only after that caller is recompiled too. Names are declared in
 * character-code order, but the numbers follow no such order, so neighbouring declarations rarely
 * hold neighbouring values. Nothing in the class maps a value back to its name.
 */
package com.elririo.ui;

/**
 * Simple translatable string constants
 */
public final class StringIds {
	/**
	 * Java names are case-sensitive, so this upper-case name is its own member. It heads the list
	 * because upper-case letters come before lower-case ones in character-code order. Its value
	 * 2131362286 differs from quantity (2131361893), quantity_ (2131361998) and quantity_x
	 * (2131362266). Swapping one of these names for another still compiles but yields a different
	 * number.
	 */
	public static final int QTY = 2131362286;
	/**
	 * Each value here is a constant expression, so it can serve as a case label in a switch. A
	 * switch that lists two of these names holding the same value would fail to compile. Numeric
	 * order does not follow the listing: this member holds 2131361963, while the next one,
	 * accept_gift, holds 2131362479, a gap of 516.
	 */
	public static final int accept = 2131361963;
	public static final int accept_gift = 2131362479;
	/**
	 * The digits 610 are part of the identifier and have no arithmetic role in this class. Four
	 * accept_gift_ names fill the run 2131361980 to 2131361983: _success is 1980, _card_success
	 * 1981, this one 1982 and _default_error 1983. Plain accept_gift sits far away at 2131362479,
	 * right after track_gift_in_giftcards at 2131362478.
	 */
	public static final int accept_gift_610_error = 2131361982;
	public static final int accept_gift_card_success = 2131361981;
	public static final int accept_gift_default_error = 2131361983;
	public static final int accept_gift_success = 2131361980;
	public static final int accepted = 2131362633;
	/**
	 * A trailing underscore makes a distinct identifier. accepted_on is 2131362229 and
	 * accepted_on_ is 2131362107, so adding or dropping the underscore in a caller still compiles
	 * and silently selects the other value. The same split holds for available and available_
	 * (2131361968 and 2131362013) and for quantity and quantity_ (2131361893 and 2131361998).
	 */
	public static final int accepted_on = 2131362229;
	public static final int accepted_on_ = 2131362107;
	public static final int accepting_gift = 2131362054;
	public static final int access_exclusive_offers_nearby = 2131362571;
	public static final int account = 2131361839;
	public static final int account_already_exist = 2131362464;
	public static final int account_not_exist = 2131362463;
	public static final int action_not_complete = 2131362079;
	public static final int action_not_possible_in_offline_mode = 2131362106;
	public static final int activities = 2131362322;
	public static final int add_a_coupon = 2131362506;
	public static final int add_a_gift_card = 2131362609;
	public static final int add_a_loyalty_card = 2131362476;
	public static final int add_address = 2131362542;
	public static final int add_address_failed = 2131362555;
	public static final int add_address_success = 2131362554;
	public static final int add_existing_card = 2131362471;
	/**
	 * Three near-identical names hold three different numbers: add_gift_card 2131362496,
	 * add_giftcard 2131362447 and add_my_gift_card 2131362223. A caller gets the one it spells
	 * exactly, since nothing here links them. gift_card (2131362220) and gift_cards (2131362221)
	 * likewise differ only by their final letter.
	 */
	public static final int add_gift_card = 2131362496;
	public static final int add_giftcard = 2131362447;
	public static final int add_my_gift_card = 2131362223;
	public static final int add_page_failed = 2131361933;
	public static final int add_payment_method = 2131362504;
	public static final int add_payment_method_success = 2131362558;
	public static final int add_shipping_address = 2131362503;
	public static final int add_to_cart = 2131362287;
	public static final int address = 2131362258;
	public static final int address_1_hint = 2131362536;
	public static final int address_2_hint = 2131362537;
	public static final int album = 2131361905;
	public static final int album_not_available = 2131361959;
	public static final int almost_done = 2131362707;
	public static final int already_have_an_account = 2131362490;
	public static final int already_have_loyalty_card = 2131362438;
	public static final int already_linked_to_another_fb_account = 2131362444;
	public static final int amount_available = 2131362224;
	public static final int app_code = 2131362017;
	public static final int app_icon_url = 2131362146;
	public static final int app_name = 2131362454;
	public static final int app_name_all_cap = 2131362340;
	public static final int apply = 2131362513;
	/**
	 * archive (2131361985) and recycle_bin (2131361984) hold adjacent values, and so do their
	 * _desc partners: recycle_bin_desc is 2131362337 and archive_desc is 2131362338. The pairing
	 * exists only in the literals; changing one number does not move its partner.
	 */
	public static final int archive = 2131361985;
	public static final int archive_desc = 2131362338;
	/**
	 * The archive_item_ names and want_to_archive_item_, declared far below, form one run of
	 * values. archive_item is 2131362023, want_to_archive_item_ 2131362024, archive_item_success
	 * 2131362025 and archive_item_fail 2131362026. The delete_message members continue the run at
	 * 2131362027 to 2131362030, so source position says nothing about which values lie together.
	 */
	public static final int archive_item = 2131362023;
	public static final int archive_item_fail = 2131362026;
	public static final int archive_item_success = 2131362025;
	public static final int archived = 2131362011;
	public static final int ask_stop_music = 2131361870;
	public static final int auto = 2131361955;
	/**
	 * available (2131361968) and available_ (2131362013) are separate members.
	 * available_gift_status, at 2131362012, sits numerically next to available_, not next to
	 * available.
	 */
	public static final int available = 2131361968;
	public static final int available_ = 2131362013;
	public static final int available_actions = 2131362622;
	public static final int available_amount_ = 2131362225;
	public static final int available_gift_status = 2131362012;
	public static final int available_in_wallet = 2131362077;
	/**
	 * Each award_msg_ name has an _x_point partner whose value is exactly 9 higher. For example,
	 * like_facebook_page 2131362347 pairs with 2131362356, and share_offer_sms 2131362354 pairs
	 * with 2131362363. Together with you_earned_x_points (2131362346) and you_earned_x_point
	 * (2131362355), these eighteen members fill 2131362346 to 2131362363 without a gap. The offset
	 * belongs to the literals alone; no code here derives one value from another.
	 */
	public static final int award_msg_like_facebook_page = 2131362347;
	public static final int award_msg_like_facebook_page_x_point = 2131362356;
	public static final int award_msg_like_facebook_post = 2131362349;
	public static final int award_msg_like_facebook_post_x_point = 2131362358;
	public static final int award_msg_link_facebook_account = 2131362350;
	public static final int award_msg_link_facebook_account_x_point = 2131362359;
	public static final int award_msg_share_facebook_post = 2131362348;
	public static final int award_msg_share_facebook_post_x_point = 2131362357;
	public static final int award_msg_share_offer_email = 2131362353;
	public static final int award_msg_share_offer_email_x_point = 2131362362;
	public static final int award_msg_share_offer_facebook = 2131362351;
	public static final int award_msg_share_offer_facebook_x_point = 2131362360;
	public static final int award_msg_share_offer_sms = 2131362354;
	public static final int award_msg_share_offer_sms_x_point = 2131362363;
	public static final int award_msg_share_offer_twitter = 2131362352;
	public static final int award_msg_share_offer_twitter_x_point = 2131362361;
	public static final int back = 2131361836;
	public static final int back_to_app = 2131361897;
	public static final int badges = 2131361972;
	public static final int barcode = 2131362677;
	public static final int barcode_or_qr_code = 2131362678;
	public static final int billing_details = 2131362432;
	public static final int billing_information = 2131362277;
	public static final int brands = 2131362526;
	public static final int buy_a_gift_card = 2131362610;
	public static final int buy_giftcard = 2131362446;
	public static final int buy_now = 2131361855;
	public static final int by = 2131361838;
	public static final int call = 2131362661;
	public static final int camera = 2131362398;
	public static final int cancel = 2131361835;
	public static final int cannot_process_payment = 2131362076;
	public static final int capital_product_details = 2131362305;
	public static final int card_number = 2131362160;
	public static final int card_type = 2131362653;
	public static final int cart = 2131362548;
	public static final int cash = 2131362316;
	public static final int checkout = 2131362516;
	public static final int choose_from_contacts = 2131362181;
	public static final int choose_overlay = 2131361937;
	public static final int city = 2131362422;
	public static final int claim_coupon_fail = 2131362038;
	public static final int claim_coupon_succeed = 2131362039;
	public static final int claim_now = 2131361854;
	public static final int claimed_lower_case = 2131362492;
	public static final int claimed_on = 2131362228;
	public static final int claiming_coupon = 2131362037;
	public static final int clear = 2131362641;
	public static final int close = 2131361960;
	public static final int color = 2131362698;
	public static final int color_size = 2131362265;
	/**
	 * The com_facebook_ names fill one unbroken run from 2131361792 through 2131361816, one value
	 * for each of twenty-five members. Their numeric order is unrelated to their listing:
	 * com_facebook_dialogloginactivity_ok_button holds the bottom value 2131361792, and
	 * com_facebook_requesterror_permissions holds the top value 2131361816.
	 */
	public static final int com_facebook_choose_friends = 2131361807;
	public static final int com_facebook_dialogloginactivity_ok_button = 2131361792;
	public static final int com_facebook_internet_permission_error_message = 2131361811;
	public static final int com_facebook_internet_permission_error_title = 2131361810;
	/**
	 * com_facebook_loading (2131361809) is distinct from loading (2131361901), loading_content
	 * (2131361871) and loading_wait (2131361922). A caller receives whichever of these four
	 * numbers its exact name selects.
	 */
	public static final int com_facebook_loading = 2131361809;
	public static final int com_facebook_loginview_cancel_action = 2131361798;
	public static final int com_facebook_loginview_log_in_button = 2131361794;
	public static final int com_facebook_loginview_log_out_action = 2131361797;
	public static final int com_facebook_loginview_log_out_button = 2131361793;
	public static final int com_facebook_loginview_logged_in_as = 2131361795;
	public static final int com_facebook_loginview_logged_in_using_facebook = 2131361796;
	public static final int com_facebook_logo_content_description = 2131361799;
	public static final int com_facebook_nearby = 2131361808;
	public static final int com_facebook_picker_done_button_text = 2131361806;
	public static final int com_facebook_placepicker_subtitle_catetory_only_format = 2131361804;
	public static final int com_facebook_placepicker_subtitle_format = 2131361803;
	public static final int com_facebook_placepicker_subtitle_were_here_only_format = 2131361805;
	public static final int com_facebook_requesterror_password_changed = 2131361814;
	public static final int com_facebook_requesterror_permissions = 2131361816;
	public static final int com_facebook_requesterror_reconnect = 2131361815;
	public static final int com_facebook_requesterror_relogin = 2131361813;
	public static final int com_facebook_requesterror_web_login = 2131361812;
	public static final int com_facebook_usersettingsfragment_log_in_button = 2131361800;
	public static final int com_facebook_usersettingsfragment_logged_in = 2131361801;
	public static final int com_facebook_usersettingsfragment_not_logged_in = 2131361802;
	public static final int comment = 2131361820;
	public static final int comment_fail = 2131361954;
	public static final int comment_success = 2131361953;
	public static final int company_url = 2131362143;
	public static final int complete = 2131362672;
	public static final int completed = 2131362563;
	public static final int confirm = 2131361900;
	public static final int confirmation = 2131362074;
	public static final int connect_fb_to_gift_friends = 2131362483;
	public static final int connect_with_facebook = 2131362484;
	public static final int contact = 2131362662;
	public static final int contact_us = 2131361863;
	/**
	 * The four content_type_ members take 2131362596 to 2131362599, and default_content_type
	 * follows at 2131362600. Within the run, video (2131362598) comes before iframe (2131362599),
	 * the reverse of their order in the listing.
	 */
	public static final int content_type_audio = 2131362596;
	public static final int content_type_gallery = 2131362597;
	public static final int content_type_iframe = 2131362599;
	public static final int content_type_video = 2131362598;
	public static final int continue_text = 2131362183;
	public static final int coupon = 2131362505;
	public static final int coupon_code = 2131362018;
	public static final int coupons_applied = 2131362680;
	public static final int create_account = 2131362436;
	public static final int create_account_via_fb_hint = 2131362705;
	public static final int create_category_failed = 2131361915;
	public static final int create_link_loyalty_account = 2131362339;
	public static final int create_loyalty_card = 2131362709;
	public static final int create_loyalty_card_button = 2131362708;
	public static final int create_loyalty_card_in_social_tab = 2131362710;
	public static final int create_native_account_hint_info = 2131362644;
	public static final int create_native_account_lack_info = 2131362645;
	public static final int create_new_badge = 2131361973;
	public static final int creating_account = 2131362494;
	public static final int credit_card = 2131362317;
	public static final int credit_card_details = 2131362427;
	public static final int credit_card_save_fail = 2131362531;
	public static final int current_location = 2131362167;
	public static final int customer_id = 2131362191;
	public static final int customer_service_email = 2131362270;
	public static final int cvv_number = 2131362428;
	public static final int date = 2131362263;
	/**
	 * The four date_of_birth_ variants occupy 2131362392 to 2131362395: _capitalize is 2392,
	 * _optional_capitalize 2393, _all_cap 2394 and _optional_all_cap 2395. Each is a separate
	 * member, and none is derived from another.
	 */
	public static final int date_of_birth_all_cap = 2131362394;
	public static final int date_of_birth_capitalize = 2131362392;
	public static final int date_of_birth_optional_all_cap = 2131362395;
	public static final int date_of_birth_optional_capitalize = 2131362393;
	public static final int debit_card = 2131362315;
	public static final int default_content_type = 2131362600;
	public static final int default_country = 2131362538;
	public static final int default_shipping_and_return_policy = 2131362304;
	public static final int delete = 2131361924;
	/**
	 * delete_badge, delete_badge_success, delete_badge_fail and delete_badge_x hold 2131362019,
	 * 2131362020, 2131362021 and 2131362022. This numeric order differs from the listing, where
	 * _fail comes before _success.
	 */
	public static final int delete_badge = 2131362019;
	public static final int delete_badge_fail = 2131362021;
	public static final int delete_badge_success = 2131362020;
	public static final int delete_badge_x = 2131362022;
	public static final int delete_message = 2131362027;
	public static final int delete_message_fail = 2131362030;
	public static final int delete_message_success = 2131362029;
	public static final int deliver = 2131362180;
	public static final int delivery_method = 2131362184;
	public static final int delivery_non_native_user_hint = 2131362187;
	public static final int description = 2131362302;
	public static final int details = 2131361895;
	public static final int do_not_wish_to_disclose = 2131362388;
	public static final int done = 2131361853;
	public static final int dont_allow = 2131362170;
	public static final int download_overlay = 2131361938;
	public static final int download_pdf_wait = 2131361904;
	public static final int each = 2131362296;
	public static final int earn_more = 2131362696;
	public static final int earn_points_description = 2131362620;
	public static final int earned = 2131362623;
	public static final int edit_profile = 2131362420;
	public static final int edit_recipient = 2131362285;
	public static final int email = 2131361825;
	public static final int email_address = 2131362197;
	public static final int email_optional = 2131361826;
	public static final int empty_cart_text = 2131362517;
	public static final int empty_earn_points = 2131362638;
	public static final int empty_inbox_msg = 2131362050;
	public static final int empty_points_history = 2131362639;
	public static final int empty_recycled_msg = 2131362051;
	public static final int ends = 2131362065;
	public static final int enter = 2131362119;
	public static final int enter_code_here = 2131362615;
	public static final int enter_manually = 2131362117;
	public static final int enter_manually_msg = 2131362118;
	public static final int enter_your_message_here = 2131362612;
	public static final int err_membership_not_enough_member_id = 2131362712;
	public static final int err_membership_not_match = 2131362711;
	public static final int error = 2131361856;
	public static final int error_displaying_media = 2131361881;
	public static final int error_load_offer = 2131361926;
	public static final int error_load_product = 2131361925;
	public static final int error_not_valid_url = 2131361928;
	public static final int event_details = 2131361830;
	public static final int event_location = 2131362493;
	public static final int events = 2131361818;
	public static final int exchanged = 2131362249;
	public static final int exclusive_offers_nearby = 2131362581;
	public static final int exclusives_from_store = 2131362582;
	public static final int exiting_loyalty_id = 2131362376;
	public static final int expedited_shipping = 2131362512;
	public static final int expiration = 2131362429;
	public static final int expired = 2131361964;
	public static final int expired_date = 2131361966;
	/**
	 * The expiry names split across distant ranges. expires_in_x_days (2131361917),
	 * expires_in_1_day (2131361918) and expires_today (2131361919) sit together, while expires_
	 * (2131361965) and expires_on (2131362605) do not. expired (2131361964) and expired_date
	 * (2131361966) lie on either side of expires_.
	 */
	public static final int expires_ = 2131361965;
	public static final int expires_in_1_day = 2131361918;
	public static final int expires_in_x_days = 2131361917;
	public static final int expires_on = 2131362605;
	public static final int expires_today = 2131361919;
	public static final int explore = 2131362326;
	public static final int external_storage_not_available = 2131362561;
	public static final int facebook = 2131362007;
	public static final int facebook_account_already_linked_failure = 2131362441;
	public static final int facebook_activity = 2131362697;
	public static final int facebook_wall_post = 2131362175;
	public static final int fail_to_access_temp_folder = 2131362560;
	public static final int fail_to_get_content = 2131361877;
	public static final int failed_to_purchase_the_item = 2131362469;
	public static final int faq = 2131361845;
	public static final int fb_limit_reached = 2131362604;
	public static final int feedback_fail = 2131361865;
	public static final int feedback_success = 2131361866;
	public static final int female = 2131362386;
	public static final int fifty_more = 2131362704;
	public static final int filter = 2131362637;
	public static final int final_sale_items = 2131362259;
	public static final int final_total = 2131362257;
	public static final int fine_print = 2131361967;
	public static final int first_name = 2131362389;
	/**
	 * Eight length-limit members fill 2131362402 to 2131362409 in pairs. password_too_short is
	 * 2402 and password_too_long 2403; uid_too_short is 2404 and uid_too_long 2405. After that
	 * come fn_too_short 2406, ln_too_short 2407, fn_too_long 2408 and ln_too_long 2409, so the fn_
	 * and ln_ names interleave.
	 */
	public static final int fn_too_long = 2131362408;
	public static final int fn_too_short = 2131362406;
	public static final int force_upgrade = 2131361940;
	public static final int forgot_password = 2131362411;
	public static final int form_validation_error = 2131362410;
	public static final int forward = 2131361896;
	public static final int free = 2131362327;
	public static final int from_someone = 2131362063;
	public static final int future = 2131361886;
	public static final int gallery = 2131362399;
	/**
	 * The gender_ variants mirror the date_of_birth_ layout at 2131362381 to 2131362384: gender is
	 * 2381, gender_optional 2382, gender_all_cap 2383 and gender_optional_all_cap 2384.
	 * gender_prompt is 2131362387, two values past female (2131362386).
	 */
	public static final int gender = 2131362381;
	public static final int gender_all_cap = 2131362383;
	public static final int gender_optional = 2131362382;
	public static final int gender_optional_all_cap = 2131362384;
	public static final int gender_prompt = 2131362387;
	public static final int general_network_error = 2131361921;
	public static final int geofencing_display_benefits_description = 2131362576;
	public static final int geofencing_display_benefits_title = 2131362575;
	public static final int geofencing_display_turn_on_hint = 2131362578;
	public static final int geofencing_display_turn_on_title = 2131362577;
	public static final int get_loyalty_card = 2131362474;
	public static final int get_loyalty_card_instantly = 2131362435;
	public static final int gift = 2131362178;
	public static final int gift_accepted = 2131362010;
	public static final int gift_card = 2131362220;
	public static final int gift_card_empty_text = 2131362525;
	public static final int gift_card_nickname = 2131362213;
	public static final int gift_card_number = 2131362215;
	/**
	 * gift_card_number_with_ps (2131362606) and pin_with_ps (2131362607) are neighbours. Their
	 * counterparts without the suffix lie elsewhere: gift_card_number at 2131362215, pin at
	 * 2131362159 and pin_code at 2131362015.
	 */
	public static final int gift_card_number_with_ps = 2131362606;
	public static final int gift_cards = 2131362221;
	public static final int gift_cards_applied = 2131362679;
	public static final int gift_default_user_msg = 2131362487;
	public static final int gift_fb_title = 2131362145;
	public static final int gift_in_transit = 2131362520;
	public static final int gift_mail_subject = 2131362141;
	public static final int gift_notification = 2131362174;
	public static final int gift_sms_message = 2131362142;
	public static final int gift_success_message = 2131362172;
	public static final int gift_summary = 2131362083;
	public static final int gift_this = 2131362001;
	public static final int gift_to_self_error = 2131362465;
	public static final int gift_with_mark = 2131362488;
	public static final int gifted = 2131361969;
	public static final int gifted_on_ = 2131361999;
	public static final int guest = 2131361850;
	public static final int have_a_coupon_code = 2131362614;
	public static final int high_to_low_price = 2131362530;
	public static final int hint_message_for_link_card = 2131362377;
	public static final int history_all_cap = 2131362341;
	public static final int hours_of_operation = 2131362280;
	public static final int howmany_guests = 2131361832;
	public static final int howmany_likes = 2131361974;
	public static final int howmany_photos = 2131361914;
	public static final int i_capital = 2131362524;
	public static final int i_do_not_have_a_loyalty_card = 2131362714;
	public static final int i_have_a_loyalty_card = 2131362713;
	public static final int in_store = 2131362579;
	public static final int inbox = 2131362306;
	public static final int incorrect_login_try_again = 2131362670;
	public static final int incorrect_zip_code = 2131362532;
	public static final int initilazing_paypal = 2131362299;
	public static final int input_location = 2131362518;
	public static final int invalid = 2131362014;
	public static final int invalid_account_or_password = 2131362461;
	public static final int invalid_certificate_msg = 2131362533;
	public static final int invalid_email_format = 2131362401;
	public static final int invalid_format = 2131362595;
	public static final int invalid_giftcard_number = 2131362217;
	public static final int invalid_giftcard_pin = 2131362218;
	public static final int invalid_link = 2131361948;
	public static final int invalid_login_format = 2131362499;
	public static final int invalid_phone_format = 2131362642;
	public static final int invalid_x = 2131362553;
	public static final int invite = 2131361986;
	public static final int invite_contacts = 2131362031;
	public static final int invite_facebook_friends = 2131361989;
	public static final int invite_fb_caption = 2131362148;
	public static final int invite_fb_description = 2131362149;
	public static final int invite_fb_title = 2131362147;
	public static final int invite_friends = 2131361987;
	public static final int invite_friends_sms_message = 2131362032;
	public static final int item = 2131362186;
	public static final int item_no_ = 2131362264;
	public static final int item_price_x = 2131362546;
	public static final int items = 2131362272;
	public static final int items_purchase = 2131362625;
	public static final int items_redeem = 2131362627;
	public static final int items_return = 2131362626;
	public static final int join_app = 2131362033;
	/**
	 * The relative-time names fill 2131362328 to 2131362336, though they are declared far apart.
	 * today is 2328, yesterday 2329, last_week 2330, older 2331, just_now 2332, one_minute_ago
	 * 2333, many_minutes_ago 2334, one_hour_ago 2335 and many_hours_ago 2336. Singular and plural
	 * forms are separate members with consecutive values.
	 */
	public static final int just_now = 2131362332;
	public static final int last_day = 2131362275;
	public static final int last_name = 2131362390;
	public static final int last_updated = 2131362161;
	public static final int last_week = 2131362330;
	public static final int latest_facebook_updates = 2131362594;
	public static final int left = 2131361971;
	public static final int like = 2131361822;
	public static final int like_facebook_page = 2131362365;
	public static final int like_facebook_post = 2131362367;
	public static final int like_fail = 2131361952;
	public static final int like_page = 2131362690;
	public static final int like_post = 2131362692;
	public static final int like_success = 2131361951;
	public static final int like_us_on_facebook = 2131362522;
	public static final int likes = 2131361931;
	/**
	 * Most link_account_ members sit between 2131362192 and 2131362212.
	 * link_account_error_invalid_params, however, holds 2131362580, far outside that span, so a
	 * range test over those bounds would not include it.
	 */
	public static final int link_account = 2131362200;
	public static final int link_account_customerid_hint = 2131362194;
	public static final int link_account_error_customer_id = 2131362210;
	public static final int link_account_error_customer_id_already_linked = 2131362206;
	public static final int link_account_error_email = 2131362209;
	public static final int link_account_error_internal = 2131362204;
	public static final int link_account_error_invalid_params = 2131362580;
	public static final int link_account_error_linked_account = 2131362205;
	public static final int link_account_error_linked_customer_id = 2131362211;
	public static final int link_account_error_linked_email = 2131362212;
	public static final int link_account_error_malformed_email = 2131362207;
	public static final int link_account_error_zipcode = 2131362208;
	public static final int link_account_failure_msg = 2131362202;
	public static final int link_account_help = 2131362199;
	public static final int link_account_help_url = 2131362192;
	public static final int link_account_instruction = 2131362193;
	public static final int link_account_optional = 2131362195;
	public static final int link_account_success_msg = 2131362201;
	public static final int link_account_waiting = 2131362203;
	public static final int link_account_zipcode = 2131362196;
	/**
	 * link_facebook (2131362343), link_facebook_account (2131362368), link_fb (2131362691) and
	 * linked_to_facebook (2131362443) are four unrelated numbers despite the shared stem.
	 */
	public static final int link_facebook = 2131362343;
	public static final int link_facebook_account = 2131362368;
	public static final int link_facebook_failure = 2131362440;
	public static final int link_facebook_success = 2131362442;
	public static final int link_fb = 2131362691;
	/**
	 * The numeric suffixes on the link_gift_card_failed_ names are part of the identifiers and do
	 * not match their values. _failed_821 is 2131362233, _821_no_pin 2234, _815 2235, _500 2236,
	 * _613 2237, _619 2238 and _820 2239. With link_gift_card_success at 2232 and this member,
	 * _failed_timeout and _failed_http_request at 2240 to 2242, eleven members fill 2131362232 to
	 * 2131362242.
	 */
	public static final int link_gift_card_fail = 2131362240;
	public static final int link_gift_card_failed_500 = 2131362236;
	public static final int link_gift_card_failed_613 = 2131362237;
	public static final int link_gift_card_failed_619 = 2131362238;
	public static final int link_gift_card_failed_815 = 2131362235;
	public static final int link_gift_card_failed_820 = 2131362239;
	public static final int link_gift_card_failed_821 = 2131362233;
	public static final int link_gift_card_failed_821_no_pin = 2131362234;
	public static final int link_gift_card_failed_http_request = 2131362242;
	public static final int link_gift_card_failed_timeout = 2131362241;
	public static final int link_gift_card_success = 2131362232;
	public static final int link_gift_card_waiting = 2131362219;
	public static final int link_loyalty_for_receipts = 2131362472;
	public static final int link_loyalty_for_rewards = 2131362473;
	public static final int linked_to_facebook = 2131362443;
	public static final int list = 2131362165;
	public static final int ln_too_long = 2131362409;
	public static final int ln_too_short = 2131362407;
	public static final int load_badge_details_failed = 2131362084;
	public static final int load_badge_failed = 2131361979;
	public static final int load_event_detail_failed = 2131361879;
	public static final int load_giftcard_templates = 2131362449;
	public static final int load_giftcard_templates_fail = 2131362216;
	public static final int load_inbox_fail = 2131362052;
	public static final int load_recycled_fail = 2131362053;
	public static final int load_template_fail = 2131362144;
	public static final int load_vouchers_failed_message = 2131361861;
	public static final int loading = 2131361901;
	public static final int loading_content = 2131361871;
	public static final int loading_fail = 2131361878;
	public static final int loading_wait = 2131361922;
	public static final int location = 2131362066;
	public static final int location_based_offers = 2131362572;
	public static final int location_not_found = 2131362154;
	public static final int location_service = 2131362168;
	public static final int login_already_exists = 2131362497;
	public static final int login_info = 2131361849;
	public static final int login_to_recv_gift = 2131362158;
	public static final int low_to_high_price = 2131362529;
	public static final int loyalty = 2131362320;
	public static final int loyalty_card_empty_text = 2131362475;
	public static final int loyalty_not_available = 2131362643;
	public static final int male = 2131362385;
	public static final int many_hours_ago = 2131362336;
	public static final int many_minutes_ago = 2131362334;
	public static final int map = 2131362164;
	public static final int member_since = 2131362618;
	public static final int menu = 2131361819;
	public static final int message = 2131361846;
	public static final int message_not_found = 2131362111;
	public static final int message_sent_at_ = 2131362125;
	public static final int mm = 2131362430;
	public static final int more = 2131362268;
	public static final int more_information = 2131362090;
	public static final int most_popular = 2131362528;
	public static final int most_relevant = 2131362527;
	public static final int msg_camera_framework_bug = 2131361929;
	public static final int music_player = 2131361869;
	public static final int music_playing = 2131361868;
	public static final int my_gift_card = 2131362162;
	public static final int my_giftcards = 2131362448;
	public static final int my_info_all_cap = 2131362342;
	public static final int my_info_optional = 2131362396;
	public static final int my_loyalty_card = 2131362321;
	public static final int my_point_history = 2131362695;
	public static final int my_purchases = 2131362671;
	public static final int my_social_activities = 2131362716;
	public static final int my_store = 2131362115;
	public static final int n_days = 2131362273;
	public static final int network_error = 2131361873;
	public static final int network_timeout = 2131361920;
	public static final int new_price_and_original_price = 2131362267;
	public static final int news = 2131361817;
	public static final int news_comments = 2131362534;
	public static final int news_likes = 2131362535;
	public static final int next = 2131361962;
	public static final int no = 2131361837;
	public static final int no_address = 2131362457;
	public static final int no_amount_changed_for_zero_purchase = 2131362674;
	public static final int no_archived_items = 2131361860;
	public static final int no_back_camera = 2131362152;
	public static final int no_content_available = 2131361902;
	public static final int no_customer_support_email_address = 2131362666;
	public static final int no_customer_support_phone_number = 2131362665;
	public static final int no_description_available = 2131361995;
	public static final int no_email_app = 2131362151;
	public static final int no_empty_code = 2131362121;
	public static final int no_event = 2131361876;
	public static final int no_fb_friends = 2131362061;
	public static final int no_fb_friends_found = 2131362062;
	public static final int no_gift_cards = 2131361859;
	public static final int no_location_information = 2131362071;
	public static final int no_log_found = 2131362543;
	public static final int no_news = 2131361875;
	public static final int no_payment = 2131362456;
	public static final int no_pending_orders = 2131362673;
	public static final int no_phone_support = 2131362153;
	public static final int no_photo_loaded = 2131361906;
	public static final int no_products_found = 2131361903;
	public static final int no_receipts = 2131361858;
	public static final int no_recipients_selected = 2131362080;
	public static final int no_results_found = 2131361909;
	public static final int no_shops = 2131362163;
	public static final int no_sms_support = 2131362150;
	public static final int no_store_location = 2131362667;
	public static final int no_venue_info = 2131361862;
	public static final int no_video_loaded = 2131361907;
	public static final int no_vouchers = 2131361857;
	public static final int non_user_generated_errors = 2131362498;
	public static final int nor_facebook_gift_review_submit_information = 2131362188;
	public static final int not_available = 2131362082;
	public static final int notifications = 2131362629;
	public static final int num_photo_of_total = 2131361913;
	public static final int off = 2131361956;
	public static final int off_caps = 2131362573;
	public static final int offer_ends = 2131362300;
	public static final int offer_expired = 2131362088;
	public static final int offer_out_of_stock = 2131362085;
	public static final int offer_post_description = 2131362035;
	public static final int offer_post_name = 2131362034;
	public static final int offline_mode = 2131362105;
	/**
	 * ok (2131361833) and okay (2131361834) are consecutive but separate members. yes (2131361934)
	 * and no (2131361837) pair up only in name; their values lie 97 apart.
	 */
	public static final int ok = 2131361833;
	public static final int okay = 2131361834;
	public static final int older = 2131362331;
	public static final int on = 2131361957;
	public static final int on_caps = 2131362574;
	/**
	 * one_day (2131362274) sits between n_days (2131362273) and last_day (2131362275). The
	 * singular and counted forms are neighbouring but distinct members.
	 */
	public static final int one_day = 2131362274;
	public static final int one_hour_ago = 2131362335;
	/**
	 * one_item (2131362541) directly follows x_items (2131362540) and x_images (2131362539). item
	 * (2131362186) and items (2131362272) lie elsewhere.
	 */
	public static final int one_item = 2131362541;
	public static final int one_item_returned = 2131362245;
	public static final int one_minute_ago = 2131362333;
	public static final int online_order_date = 2131362657;
	public static final int online_order_number = 2131362655;
	public static final int online_order_total = 2131362656;
	public static final int online_purchase = 2131362261;
	public static final int open_in_browser = 2131361899;
	public static final int optional = 2131362648;
	public static final int options = 2131362289;
	public static final int or_all_cap = 2131362437;
	public static final int or_lower_case = 2131362515;
	public static final int order_available_in_wallet = 2131362078;
	public static final int order_placed = 2131362650;
	public static final int order_summary = 2131362521;
	public static final int order_total = 2131362502;
	public static final int orders = 2131362668;
	public static final int original = 2131362700;
	public static final int original_detail = 2131362684;
	public static final int original_price = 2131362281;
	public static final int other_social_action = 2131362364;
	public static final int out_of_stock = 2131362566;
	public static final int out_of_stock_first_captalized = 2131362589;
	public static final int overview = 2131361887;
	public static final int page_details_not_found = 2131362108;
	public static final int page_name = 2131361889;
	public static final int paid_success = 2131362455;
	/**
	 * password (2131361827), password_m_to_n_chars (2131361828) and password_min_chars
	 * (2131361829) are consecutive. The length-limit members password_too_short and
	 * password_too_long sit far off at 2131362402 and 2131362403.
	 */
	public static final int password = 2131361827;
	public static final int password_m_to_n_chars = 2131361828;
	public static final int password_min_chars = 2131361829;
	public static final int password_recovery = 2131362414;
	public static final int password_reset_message = 2131362412;
	public static final int password_send_message_succeed = 2131362413;
	public static final int password_too_long = 2131362403;
	public static final int password_too_short = 2131362402;
	public static final int pay_now = 2131362514;
	public static final int payment = 2131362073;
	public static final int payment_information = 2131362460;
	public static final int payment_method = 2131362189;
	public static final int payment_methods = 2131362276;
	public static final int payment_pending = 2131361991;
	public static final int payment_process_success = 2131362075;
	public static final int paypal = 2131362318;
	/**
	 * The paypal_ progress and failure members fill 2131362055 to 2131362059. In numeric order
	 * they are initialize_fail, create_transaction_fail, confirm_payment_fail, creating_order and
	 * confirming_payment. paypal_error is 2131362081, paypal is 2131362318, and
	 * initilazing_paypal, named as spelled, is 2131362299.
	 */
	public static final int paypal_confirm_payment_fail = 2131362057;
	public static final int paypal_confirming_payment = 2131362059;
	public static final int paypal_create_transaction_fail = 2131362056;
	public static final int paypal_creating_order = 2131362058;
	public static final int paypal_error = 2131362081;
	public static final int paypal_initialize_fail = 2131362055;
	public static final int pending = 2131362562;
	public static final int people_like_this = 2131361880;
	public static final int personal_message = 2131362450;
	public static final int phone = 2131362250;
	public static final int phone_number = 2131362424;
	public static final int phone_purchase = 2131362262;
	public static final int photo_not_available = 2131361958;
	public static final int photos = 2131362550;
	public static final int picture_save_error_message = 2131361946;
	public static final int picture_save_message = 2131361945;
	public static final int picture_saved = 2131361944;
	public static final int pin = 2131362159;
	public static final int pin_code = 2131362015;
	public static final int pin_help = 2131362214;
	public static final int pin_with_ps = 2131362607;
	public static final int place_order = 2131362652;
	public static final int placed_order_id = 2131362701;
	public static final int please_enable_current_location = 2131362171;
	public static final int please_input_giftcard_number = 2131362231;
	public static final int please_input_giftcard_pin = 2131362230;
	public static final int please_wait = 2131361883;
	public static final int points = 2131362451;
	public static final int points_history_description = 2131362619;
	public static final int post = 2131361824;
	/**
	 * A mixed-case name among lower-case ones. It sorts before post_on_my_wall_fail because the
	 * letter O precedes the underscore in character-code order. Its value 2131361831 is unrelated
	 * to post_on_my_wall_success (2131361949), post_on_my_wall_fail (2131361950) and post_to_wall
	 * (2131361988).
	 */
	public static final int postOnWall = 2131361831;
	public static final int post_on_my_wall_fail = 2131361950;
	public static final int post_on_my_wall_success = 2131361949;
	public static final int post_to_wall = 2131361988;
	public static final int prepare_media = 2131361882;
	public static final int preview = 2131361947;
	public static final int price = 2131362295;
	public static final int price_each = 2131362000;
	public static final int privacy_policy = 2131361843;
	public static final int processing = 2131362702;
	public static final int product_cannot_be_transacted = 2131362110;
	public static final int product_details = 2131361888;
	public static final int product_not_found = 2131362565;
	public static final int product_out_of_stock = 2131362109;
	public static final int pts = 2131362685;
	public static final int purchase_a_new_gift_card = 2131362611;
	public static final int purchase_email_message = 2131362375;
	public static final int purchase_gift_card = 2131362495;
	public static final int purchased = 2131362248;
	public static final int purchased_by_app = 2131362072;
	public static final int purchased_on = 2131362227;
	public static final int qr_code = 2131362676;
	public static final int qr_code_reader = 2131362345;
	public static final int quantity = 2131361893;
	public static final int quantity_ = 2131361998;
	public static final int quantity_exceeds_limit = 2131362654;
	public static final int quantity_reset_to_max_available = 2131362089;
	/**
	 * quantity_x (2131362266), quantity_exceeds_limit (2131362654),
	 * quantity_reset_to_max_available (2131362089) and the_quantity_you_bought_exceeds_limitation
	 * (2131362467) are four separate numbers. The wording of the second and last names overlaps,
	 * but their values do not.
	 */
	public static final int quantity_x = 2131362266;
	public static final int reach_claim_limit = 2131362087;
	public static final int reach_purchase_limit = 2131362086;
	/**
	 * The realtime_offer_ members fill 2131362101 to 2131362104: notification_title is 2101,
	 * stack_message 2102, this one 2103 and dialog_title 2104. The run sits directly after the
	 * transfer_ block, which ends at 2131362100.
	 */
	public static final int realtime_offer_dialog_msg = 2131362103;
	public static final int realtime_offer_dialog_title = 2131362104;
	public static final int realtime_offer_notification_title = 2131362101;
	public static final int realtime_offer_stack_message = 2131362102;
	public static final int receipt_actions = 2131362588;
	public static final int receipt_detail = 2131362310;
	public static final int receipt_email_subject = 2131362269;
	public static final int receipt_items = 2131362311;
	public static final int receipts = 2131362309;
	public static final int recently_earned = 2131362621;
	public static final int recipient = 2131362284;
	public static final int recommend_upgrade = 2131361941;
	public static final int recycle_bin = 2131361984;
	public static final int recycle_bin_desc = 2131362337;
	public static final int redeem_a_gift_card = 2131362616;
	public static final int redeem_by_brand = 2131362628;
	public static final int redeemed = 2131361892;
	public static final int redeeming_gift_card = 2131362617;
	public static final int refresh = 2131361867;
	public static final int refresh_pincode_failed = 2131362016;
	public static final int refreshing_content = 2131361872;
	public static final int related_products = 2131362301;
	public static final int remove_as_my_store = 2131362124;
	public static final int repurchase = 2131362587;
	public static final int request_badge = 2131361975;
	public static final int request_badge_failed = 2131361978;
	public static final int request_current_location = 2131362169;
	public static final int requesting = 2131361977;
	public static final int required = 2131362647;
	public static final int resend_email = 2131362415;
	public static final int resending_validation_email = 2131362544;
	public static final int reset = 2131362681;
	public static final int reset_all = 2131362682;
	public static final int respond = 2131361821;
	public static final int retake = 2131361942;
	public static final int retry = 2131362155;
	public static final int return_badge = 2131362683;
	public static final int return_quantity = 2131362255;
	public static final int return_receipt = 2131362312;
	public static final int return_receipts = 2131362313;
	public static final int return_status = 2131362243;
	public static final int return_text = 2131362244;
	public static final int return_total = 2131362256;
	public static final int returned = 2131362247;
	public static final int review = 2131362179;
	public static final int reward_details = 2131362523;
	public static final int rewards = 2131362624;
	public static final int rewards_of_per_doller = 2131362694;
	public static final int sales_tax = 2131362252;
	public static final int same_as_billing_address = 2131362434;
	public static final int same_as_shipping_address = 2131362433;
	public static final int save = 2131361943;
	public static final int save_toc_failed = 2131361916;
	public static final int saving = 2131361908;
	public static final int saving_content = 2131361852;
	public static final int savings = 2131362283;
	public static final int scan = 2131362116;
	public static final int scan_qrcode = 2131361927;
	public static final int scanner_help_msg = 2131362120;
	public static final int search = 2131362486;
	public static final int search_brand = 2131361890;
	public static final int search_facebook_for = 2131361923;
	public static final int search_fb_friends_fail = 2131362060;
	public static final int search_location_hint = 2131362166;
	public static final int search_products = 2131362122;
	public static final int search_term_empty = 2131361930;
	public static final int searching_for = 2131361910;
	public static final int select = 2131362569;
	public static final int select_a = 2131362291;
	public static final int select_a_delivery_method = 2131362185;
	public static final int select_contact_methods = 2131362182;
	public static final int select_friends = 2131362009;
	public static final int select_friends_to_invite = 2131361990;
	public static final int select_pose = 2131362112;
	public static final int select_recipient = 2131362485;
	public static final int select_send_method_message = 2131362173;
	public static final int select_shipping_method = 2131362510;
	public static final int send = 2131361847;
	public static final int send_by = 2131362176;
	public static final int send_fb_notification_complete = 2131362043;
	public static final int send_fb_notification_fail = 2131362044;
	public static final int send_gift = 2131362282;
	public static final int sending_offer_sms_message = 2131362002;
	public static final int sent_by_x = 2131362634;
	public static final int service_name = 2131362374;
	public static final int session_expired_msg = 2131362344;
	public static final int set_as_my_store = 2131362123;
	public static final int set_date = 2131362568;
	public static final int set_now = 2131362156;
	public static final int settings = 2131362570;
	public static final int share = 2131361823;
	public static final int share_as_sms = 2131362586;
	public static final int share_facebook_post = 2131362366;
	public static final int share_fb_post = 2131362602;
	public static final int share_offer = 2131362631;
	/**
	 * Three share sets follow the same numeric order of facebook, twitter, email, sms.
	 * share_offer_ runs from 2131362369 to 2131362372. share_on_facebook, share_on_twitter,
	 * share_over_email and share_as_sms run from 2131362583 to 2131362586. share_via_ runs from
	 * 2131362686 to 2131362689. Their names differ in prefix, so no single pattern names all
	 * twelve.
	 */
	public static final int share_offer_email = 2131362371;
	public static final int share_offer_facebook = 2131362369;
	public static final int share_offer_sms = 2131362372;
	public static final int share_offer_twitter = 2131362370;
	public static final int share_on_facebook = 2131362583;
	public static final int share_on_twitter = 2131362584;
	public static final int share_over_email = 2131362585;
	public static final int share_post = 2131362693;
	public static final int share_product_sms = 2131362593;
	public static final int share_via_email = 2131362688;
	public static final int share_via_facebook = 2131362686;
	public static final int share_via_sms = 2131362689;
	public static final int share_via_twitter = 2131362687;
	public static final int shared_via_app = 2131362036;
	public static final int sharing_message_sms_message = 2131362003;
	public static final int ship_to = 2131362664;
	public static final int shipping = 2131362253;
	public static final int shipping_address = 2131362507;
	public static final int shipping_addresses = 2131362508;
	public static final int shipping_and_return = 2131362303;
	public static final int shipping_information = 2131362459;
	public static final int shipping_method = 2131362509;
	public static final int shipping_methods = 2131362458;
	public static final int shop = 2131362324;
	public static final int shop_loveapp = 2131362222;
	public static final int shopping_cart_empty = 2131362549;
	/**
	 * Fourteen sign_in and sign_up members fill 2131362126 to 2131362139, from sign_in at 2126
	 * through sign_up_for_new_account at 2139, with sign_out at 2133. Other members with the same
	 * stems do not belong to that run: sign_in_empty (2131362640), sign_in_first (2131362190),
	 * sign_in_id (2131362198), sign_in_as_different_user (2131362669) and sign_up_agreement
	 * (2131362391).
	 */
	public static final int sign_in = 2131362126;
	public static final int sign_in_as_different_user = 2131362669;
	public static final int sign_in_empty = 2131362640;
	public static final int sign_in_empty_gift_cards = 2131362128;
	public static final int sign_in_empty_loyalty_cards = 2131362131;
	public static final int sign_in_empty_loyalty_rewards = 2131362132;
	public static final int sign_in_empty_receipts = 2131362130;
	public static final int sign_in_empty_vouchers = 2131362129;
	public static final int sign_in_first = 2131362190;
	public static final int sign_in_id = 2131362198;
	public static final int sign_in_with_app = 2131362127;
	public static final int sign_out = 2131362133;
	public static final int sign_up = 2131362134;
	public static final int sign_up_agreement = 2131362391;
	public static final int sign_up_btn = 2131362135;
	public static final int sign_up_by_email = 2131362137;
	public static final int sign_up_for_loyalty = 2131362136;
	public static final int sign_up_for_new_account = 2131362139;
	public static final int sign_up_with_facebook = 2131362138;
	public static final int size = 2131362699;
	public static final int skip = 2131362379;
	public static final int skip_this = 2131362380;
	public static final int sms = 2131362006;
	public static final int social = 2131362113;
	public static final int social_with_mark = 2131362489;
	public static final int sold_out = 2131362288;
	public static final int sorry = 2131361874;
	public static final int sorry_no_offer = 2131361912;
	public static final int sort = 2131362636;
	public static final int sort_by = 2131362635;
	public static final int sort_order_all_cap = 2131362519;
	public static final int specifications = 2131362290;
	public static final int standard_shipping = 2131362511;
	public static final int starts = 2131362064;
	public static final int stop = 2131361898;
	public static final int stop_music = 2131361848;
	public static final int storage_of_stock_error = 2131362466;
	public static final int store_caps = 2131362373;
	public static final int store_credit = 2131362319;
	public static final int store_details = 2131362278;
	public static final int store_locator = 2131362325;
	public static final int store_order_date = 2131362660;
	public static final int store_order_number = 2131362658;
	public static final int store_order_total = 2131362659;
	public static final int store_slogan = 2131362646;
	public static final int storefront = 2131362323;
	public static final int stores = 2131362177;
	public static final int street = 2131362421;
	public static final int studio_buys = 2131362260;
	public static final int sub_total = 2131362251;
	public static final int subject = 2131361864;
	public static final int submit = 2131362378;
	public static final int summary = 2131362613;
	public static final int tap_to_enlarge = 2131362706;
	public static final int tax = 2131362501;
	public static final int terms_of_use = 2131361844;
	public static final int textfield_required = 2131362400;
	public static final int thank_you = 2131362649;
	public static final int the_quantity_you_bought_exceeds_limitation = 2131362467;
	public static final int this_is_my_store = 2131362279;
	public static final int this_month = 2131361885;
	public static final int this_week = 2131361884;
	public static final int thoughts_share = 2131362630;
	public static final int ticket_class = 2131362567;
	public static final int ticket_expired_or_removed = 2131362468;
	public static final int to = 2131362292;
	public static final int toc_add_page_dialog_msg = 2131361932;
	public static final int toc_add_page_dialog_title = 2131361842;
	public static final int toc_change_page_list = 2131361841;
	public static final int toc_menu_add_page = 2131361840;
	public static final int today = 2131362328;
	public static final int total = 2131361894;
	public static final int total_claimed = 2131361993;
	public static final int total_discount = 2131362254;
	public static final int total_due = 2131362297;
	public static final int total_purchase_x = 2131362271;
	public static final int total_purchased = 2131361992;
	public static final int total_purchased_amount = 2131362608;
	public static final int total_received = 2131361994;
	public static final int total_refund = 2131362703;
	public static final int total_x = 2131362547;
	public static final int track = 2131362663;
	public static final int track_gift_in_giftcards = 2131362478;
	public static final int track_gift_in_vouchers = 2131362477;
	public static final int transaction_number = 2131362601;
	public static final int transaction_will_expire = 2131362298;
	/**
	 * The ten transfer_ message members fill 2131362091 to 2131362100 with no gap. The ticket
	 * titles and messages come first, then the acknowledgement pair at 2095 and 2096, then the
	 * error titles and messages. transferring (2131362040) and transfer_tickets_fail (2131362041)
	 * sit apart from this block.
	 */
	public static final int transfer_acknowledgement_notification_title = 2131362095;
	public static final int transfer_acknowledgement_stack_message = 2131362096;
	public static final int transfer_giftcard_error_msg = 2131362100;
	public static final int transfer_giftcard_error_title = 2131362098;
	public static final int transfer_ticket_dialog_msg = 2131362092;
	public static final int transfer_ticket_dialog_title = 2131362093;
	public static final int transfer_ticket_error_msg = 2131362099;
	public static final int transfer_ticket_error_title = 2131362097;
	public static final int transfer_ticket_notification_title = 2131362091;
	public static final int transfer_ticket_stack_message = 2131362094;
	public static final int transfer_tickets_fail = 2131362041;
	public static final int transferring = 2131362040;
	public static final int try_again = 2131361911;
	public static final int tutorial = 2131361891;
	public static final int twitter = 2131362008;
	public static final int uid_too_long = 2131362405;
	public static final int uid_too_short = 2131362404;
	/**
	 * un_archive (2131362067), want_to_un_archive_item_ (2131362068), un_archive_item_success
	 * (2131362069) and un_archive_item_fail (2131362070) repeat the four-value layout of the
	 * archive_item run at 2131362023 to 2131362026.
	 */
	public static final int un_archive = 2131362067;
	public static final int un_archive_item_fail = 2131362070;
	public static final int un_archive_item_success = 2131362069;
	public static final int under_required_age = 2131362491;
	public static final int unidentified_email_address = 2131362462;
	public static final int update_address_failed = 2131362557;
	public static final int update_address_success = 2131362556;
	public static final int update_payment_method_success = 2131362559;
	public static final int upgrade_session_benefits = 2131362470;
	/**
	 * upgrade_title (2131361939), force_upgrade (2131361940) and recommend_upgrade (2131361941)
	 * are consecutive values, even though their names are listed far apart.
	 */
	public static final int upgrade_title = 2131361939;
	public static final int upload = 2131361935;
	public static final int use_by_all_cap = 2131362425;
	public static final int use_by_first_cap = 2131362426;
	public static final int use_picture_from = 2131362397;
	public static final int useful_links = 2131362715;
	public static final int user_cancel_fb_dialog = 2131362042;
	public static final int validate_account = 2131362439;
	public static final int validation_email_resent = 2131362545;
	public static final int validation_email_was_sent_to = 2131362417;
	public static final int validation_instruction = 2131362418;
	public static final int validation_reminder_toast_msg = 2131362419;
	public static final int value = 2131361970;
	public static final int version = 2131361851;
	public static final int via_x = 2131362632;
	public static final int view_all_cap = 2131362500;
	public static final int view_all_num_items = 2131362314;
	public static final int view_badge = 2131361976;
	public static final int view_pdf = 2131361961;
	public static final int visit_shop = 2131362445;
	public static final int voucher_remaining = 2131361996;
	public static final int vouchers = 2131362308;
	public static final int vouchers_remaining = 2131361997;
	public static final int wallet = 2131362307;
	/**
	 * The wallet_offer_ pair sits in the run 2131362002 to 2131362005. sending_offer_sms_message
	 * is 2002, sharing_message_sms_message 2003, wallet_offer_sms_message 2004 and
	 * wallet_offer_post_name 2005. The wallet_receipt_ members hold a separate run, 2131362590 to
	 * 2131362592.
	 */
	public static final int wallet_offer_post_name = 2131362005;
	public static final int wallet_offer_sms_message = 2131362004;
	public static final int wallet_receipt_post_description = 2131362591;
	public static final int wallet_receipt_post_name = 2131362590;
	public static final int wallet_receipt_sms_message = 2131362592;
	public static final int want_to_archive_item_ = 2131362024;
	public static final int want_to_delete_message_ = 2131362028;
	public static final int want_to_un_archive_item_ = 2131362068;
	public static final int withdraw = 2131362114;
	/**
	 * withdraw_gift_fail (2131362045), withdraw_gift_fail_already_accepted (2046),
	 * withdraw_gift_confirm (2047), withdrawing_gift (2048) and withdraw_gift (2049) form one run.
	 * Plain withdraw, at 2131362114, lies outside it.
	 */
	public static final int withdraw_gift = 2131362049;
	public static final int withdraw_gift_confirm = 2131362047;
	public static final int withdraw_gift_fail = 2131362045;
	public static final int withdraw_gift_fail_already_accepted = 2131362046;
	public static final int withdrawing_gift = 2131362048;
	public static final int write_caption = 2131361936;
	public static final int write_something = 2131362603;
	public static final int x1 = 2131362294;
	public static final int x4 = 2131362293;
	public static final int x_and_y_more = 2131362564;
	public static final int x_each = 2131362552;
	/**
	 * x_feet_away (2131362480), x_miles_away (2131362481) and x_mile_away (2131362482) are
	 * consecutive. The singular and plural mile names differ by one letter, so a slip between them
	 * compiles and yields the neighbouring value.
	 */
	public static final int x_feet_away = 2131362480;
	public static final int x_images = 2131362539;
	public static final int x_item_returned = 2131362246;
	public static final int x_items = 2131362540;
	public static final int x_mile_away = 2131362482;
	public static final int x_miles_away = 2131362481;
	/**
	 * x_point (2131362452) and x_points (2131362453) sit directly after points (2131362451). The
	 * same singular-plural split holds elsewhere in this class at 2131362355 and 2131362346.
	 */
	public static final int x_point = 2131362452;
	public static final int x_points = 2131362453;
	public static final int yes = 2131361934;
	public static final int yesterday = 2131362329;
	public static final int you_already_signed_in = 2131362157;
	public static final int you_earned_x_point = 2131362355;
	public static final int you_earned_x_points = 2131362346;
	public static final int you_paid = 2131362226;
	public static final int your_account_is_not_activated = 2131362416;
	public static final int your_friend = 2131362140;
	public static final int your_order_id = 2131362651;
	public static final int yyyy = 2131362431;
	/**
	 * zero_purchase_disabled (2131362675) and no_amount_changed_for_zero_purchase (2131362674)
	 * hold neighbouring values even though their names are listed far apart.
	 */
	public static final int zero_purchase_disabled = 2131362675;
	public static final int zip_code = 2131362423;
	/**
	 * Three zip names hold three unrelated values: zip_code_5_digits is 2131362551, zip_code
	 * 2131362423 and link_account_zipcode 2131362196. Like every member here, this literal is
	 * copied into callers at compile time, so changing it takes effect only in recompiled code.
	 */
	public static final int zip_code_5_digits = 2131362551;
}
