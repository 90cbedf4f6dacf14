/*
 * Gives Java code fixed names for the integer view ids of the app's layouts by copying each R.id
 * entry it lists into a public static final int field of the same name. Other code can read a
 * field such as ViewIds.fragment_container wherever Android takes a view id, for example
 * findViewById, or compare it with the id of a view it was handed. Every field is final, so
 * nothing can assign them after initialization, and the class has no methods and no mutable state.
 * Its only dependency is at compile time on R.id, and each value is exactly what R.id holds for
 * that name. The unqualified R also depends on the package declared here: moving the class to
 * another package without adding an import would make R refer to that package's R, or to nothing.
 */
package com.elririo.ui;

/**
 * Flat table of view ids. Each field copies the R.id entry of the same name from R, which resolves
 * to com.elririo.ui.R because there is no import. Every right-hand side must name an existing R.id
 * entry, so removing or renaming an id in the resources stops this class from compiling until the
 * matching field changes too. The class is final but declares no constructor, so Java supplies a
 * public no-argument one and instances can still be created; they hold no state. Field order means
 * nothing, and the numbers are whatever the resource build assigns, so no code should depend on
 * their order or their size.
 */
public final class ViewIds {

    /**
     * Every initializer copies an R.id field, so what kind of field this becomes depends on R.id.
     * If R.id.progress_bar is a constant variable, progress_bar is one too: its value is inlined
     * into each class that reads it, and it may serve as a switch case label. If R.id fields are
     * not final, progress_bar is set once when ViewIds initializes, case labels that use it do not
     * compile, and readers see whatever R.id held at that moment.
     */
    public static final int progress_bar = R.id.progress_bar;
    /**
     * A field compiling here only proves that the resource build knows the id name. A view lookup
     * with it still returns null when the layout actually inflated does not declare that id. Use
     * each id only against a layout that declares it, or check the lookup result for null.
     */
    public static final int launch_product_query = R.id.launch_product_query;
    /**
     * scrollView1 keeps the camelCase and the digit of its resource name. Java identifiers and
     * resource names are both case-sensitive, so ViewIds.scrollview1 or ViewIds.scroll_view1 would
     * not compile. The same holds for photoList, offerTitle, startDate, relativeLayout1, textView1
     * and the other mixed-case fields below.
     */
    public static final int scrollView1 = R.id.scrollView1;
    
    /**
     * This is com.elririo.ui.R.id.list, a different resource from android.R.id.list even though
     * the simple names match. A view that carries this id is not found by a lookup made with
     * android.R.id.list, and the reverse is also true.
     */
    public static final int list = R.id.list;
    public static final int navigation_bar = R.id.navigation_bar;
    public static final int unify_title_bar = R.id.unify_title_bar;
    public static final int account_page = R.id.account_page;
    public static final int fragment_container = R.id.fragment_container;
    public static final int preview_view = R.id.preview_view;
    public static final int viewfinder_view = R.id.viewfinder_view;
    public static final int bcr_title = R.id.bcr_title;
    public static final int post_processing_wait = R.id.post_processing_wait;
    public static final int bcr_btn_cancel = R.id.bcr_btn_cancel;
    /**
     * bcr_title, bcr_btn_cancel and bcr_btn_switch share a prefix only in their names; R gives
     * them no grouping. Renaming one of them in the layouts requires changing only its own field
     * and its readers, and the other two stay valid.
     */
    public static final int bcr_btn_switch = R.id.bcr_btn_switch;

    public static final int brand_logo = R.id.brand_logo;

    public static final int news = R.id.news;
    public static final int menu_divider = R.id.menu_divider;
    public static final int menu = R.id.menu;
    public static final int initial_loading = R.id.initial_loading;
    public static final int badge_list = R.id.badge_list;
    public static final int quantity_label = R.id.quantity_label;
    public static final int send_by = R.id.send_by;
    public static final int anonymous_view = R.id.anonymous_view;
    public static final int link_loyalty_layout = R.id.link_loyalty_layout;
    public static final int create_loyalty_layout = R.id.create_loyalty_layout;
    public static final int brand_name = R.id.brand_name;
    public static final int tab_header = R.id.tab_header;
    public static final int tab_container = R.id.tab_container;
    public static final int gift_card_amount_label = R.id.gift_card_amount_label;
    public static final int gift_expire_label = R.id.gift_expire_label;
    /**
     * amount is its own entry, separate from gift_card_amount, amount_applied and the other
     * amount-named ids in this table. A view tagged with any of those is not matched by a lookup
     * or comparison that uses this field.
     */
    public static final int amount = R.id.amount;
    public static final int address = R.id.address;
    public static final int view_flipper = R.id.view_flipper;
    public static final int gift_card_layout = R.id.gift_card_layout;
    public static final int original_value = R.id.original_value;
    public static final int saving_value = R.id.saving_value;
    public static final int gifted_from = R.id.gifted_from;

    public static final int discount_sept_line = R.id.discount_sept_line;
    public static final int discount_layout = R.id.discount_layout;
    public static final int details = R.id.details;

    /**
     * sub_total, tax, total_discount and shipping_cost are distinct from sub_total_value,
     * sales_tax, sales_tax_value, shipping_value and total_discount_value further down. Each of
     * these names is a separate R.id entry with its own value, so a change made through the view
     * found by one field leaves the view found by another untouched.
     */
    public static final int sub_total = R.id.sub_total;
    public static final int tax = R.id.tax;
    public static final int total_discount = R.id.total_discount;
    public static final int shipping_cost = R.id.shipping_cost;

    public static final int receipt_list = R.id.receipt_list;

    public static final int gift_card_amount = R.id.gift_card_amount;
    public static final int next_btn = R.id.next_btn;
    public static final int add_payment_method = R.id.add_payment_method;

    public static final int edit_account_fields = R.id.edit_account_fields;
    public static final int card_type_selector = R.id.card_type_selector;
    /**
     * card_number is one of several card-number ids in this table, together with
     * card_number_label, cardNumberText, debit_card_number and gift_card_number. Each is a
     * separate entry, so code that reads input from a view must use the exact field declared on
     * that view in its layout.
     */
    public static final int card_number = R.id.card_number;
    public static final int expiration = R.id.expiration;
    public static final int year = R.id.year;
    public static final int month = R.id.month;
    public static final int cvv = R.id.cvv;
    public static final int first_name_of_billing_info = R.id.first_name_of_billing_info;
    public static final int last_name_of_billing_info = R.id.last_name_of_billing_info;
    /**
     * address1 and address2 are separate R.id entries from address above, from street1 and street2
     * below, and from the recipient_addr_ fields. Nothing here links them: a lookup by one never
     * finds a view declared with another. The trailing digits are part of the names, not
     * positions, so address1 + 1 is not address2.
     */
    public static final int address1 = R.id.address1;
    public static final int address2 = R.id.address2;
    public static final int city = R.id.city;
    /**
     * flash_mode_control_horizontal, current_flash_mode and flash_modes are container ids, and
     * flash_off, flash_on and flash_auto are three more unrelated ints. Code that maps a clicked
     * view to a mode has to compare its id against each field in turn, because the numeric values
     * carry no order that matches off, on, auto.
     */
    public static final int flash_mode_control_horizontal = R.id.flash_mode_control_horizontal;
    public static final int current_flash_mode = R.id.current_flash_mode;
    public static final int flash_modes = R.id.flash_modes;
    public static final int flash_off = R.id.flash_off;
    public static final int flash_on = R.id.flash_on;
    public static final int flash_auto = R.id.flash_auto;
    public static final int activated_text = R.id.activated_text;
    public static final int indexed_view = R.id.indexed_view;
    public static final int save_buttonbar = R.id.save_buttonbar;
    public static final int save = R.id.save;
    /**
     * cancel is distinct from bcr_btn_cancel, upload_cancel and cancel_button elsewhere in the
     * table. A click handler that compares a view's id only against cancel does not match views
     * that carry any of the other three.
     */
    public static final int cancel = R.id.cancel;
    public static final int upload_ok = R.id.upload_ok;
    public static final int retake = R.id.retake;
    public static final int upload_cancel = R.id.upload_cancel;
    public static final int view_pdf = R.id.view_pdf;
    public static final int file_title = R.id.file_title;
    public static final int file_description = R.id.file_description;
    public static final int checkmark = R.id.checkmark;
    /**
     * photoList, photoListContainer and photoListContainerLayout are three separate ids even
     * though each name extends the previous one. A lookup with the shorter name never returns the
     * view tagged with a longer one.
     */
    public static final int photoList = R.id.photoList;
    public static final int restart_preview = R.id.restart_preview;
    public static final int photoListContainer = R.id.photoListContainer;
    public static final int mask_cover = R.id.mask_cover;
    public static final int option_filter = R.id.option_filter;
    public static final int pull_down_list = R.id.pull_down_list;
    public static final int pull_down_mask = R.id.pull_down_mask;
    public static final int sort_option = R.id.sort_option;
    /**
     * view_animator sits apart from view_flipper and flipper in the table. All three are plain
     * ids, and the field alone tells nothing about the view class declared with it; the layout
     * that declares each id decides that.
     */
    public static final int view_animator = R.id.view_animator;
    public static final int top_search_bar = R.id.top_search_bar;
    public static final int geofencing_header = R.id.geofencing_header;
    public static final int geofencing_close = R.id.geofencing_close;
    public static final int geofencing_selection = R.id.geofencing_selection;
    public static final int recipient_name = R.id.recipient_name;
    public static final int top_split = R.id.top_split;
    public static final int quantity_value = R.id.quantity_value;
    public static final int catalog_header = R.id.catalog_header;
    public static final int category_name = R.id.category_name;
    public static final int item_counts = R.id.item_counts;
    public static final int catalog_title = R.id.catalog_title;
    /**
     * This is the app's own R.id.content, not android.R.id.content. The frame into which an
     * Activity places its content view answers to android.R.id.content, so a lookup with this
     * field finds only a view that a layout declared with this app id.
     */
    public static final int content = R.id.content;

    public static final int store_logo = R.id.store_logo;
    public static final int store_name = R.id.store_name;
    public static final int items_container = R.id.items_container;

    public static final int first_catalog_name = R.id.first_catalog_name;
    public static final int second_catalog_name = R.id.second_catalog_name;

    public static final int left_catalog_name = R.id.left_catalog_name;
    public static final int right_catalog_name = R.id.right_catalog_name;

    /**
     * items_containner_linear, like store_detail_facebok, diffent_days, expire_bannner,
     * receipt_muilt_items, amount_avalible and contant_section, spells its field exactly as its
     * R.id entry. A rename must change the layout id, this line and every reader together, or the
     * right-hand side stops resolving.
     */
    public static final int items_containner_linear = R.id.items_containner_linear;
    /**
     * first_item, second_item, left_item and right_item, and the first_, second_, left_ and right_
     * item_count fields, are independent ids whose values follow no positional order. Code that
     * picks one of a pair by position has to choose the field explicitly. For example, an array
     * {first_item, second_item} makes index 0 yield first_item and index 1 yield second_item.
     */
    public static final int first_item = R.id.first_item;
    public static final int left_item_count = R.id.left_item_count;
    public static final int right_item_count = R.id.right_item_count;

    public static final int second_item_count = R.id.second_item_count;
    public static final int note = R.id.note;
    public static final int gift = R.id.gift;
    /**
     * message is the app's id, not android.R.id.message, which has the same simple name. A view
     * found through one of them is never the view found through the other, because the two values
     * come from different R classes.
     */
    public static final int message = R.id.message;
    public static final int loyalty_id = R.id.loyalty_id;
    public static final int main_content = R.id.main_content;
    public static final int gifting_progress_view = R.id.gifting_progress_view;
    public static final int gifting_progress_view_stroke = R.id.gifting_progress_view_stroke;
    public static final int delete_split = R.id.delete_split;
    public static final int brand_desc = R.id.brand_desc;
    public static final int store_list = R.id.store_list;
    public static final int store_item = R.id.store_item;
    public static final int details_icon = R.id.details_icon;

    public static final int actionbar_compat_title = R.id.actionbar_compat_title;
    public static final int actionbar_compat_item_share = R.id.actionbar_compat_item_share;
    public static final int catalog_list = R.id.catalog_list;
    public static final int catalog_item_frame = R.id.catalog_item_frame;
    public static final int category_products_frame = R.id.category_products_frame;
    public static final int store_detail_container = R.id.store_detail_container;
    public static final int catalog_image = R.id.catalog_image;
    public static final int catalog_label = R.id.catalog_label;
    public static final int catalog_large = R.id.catalog_large;
    public static final int catalog_small = R.id.catalog_small;
    public static final int top_navigator = R.id.top_navigator;
    public static final int store_detail_facebok = R.id.store_detail_facebok;

    /**
     * sayt_container and clear_button here pair up by name with sayt_container2 and clear_button2
     * further down, but each of the four is its own R.id entry with no numeric link to its
     * partner.
     */
    public static final int sayt_container = R.id.sayt_container;
    public static final int clear_button = R.id.clear_button;
    public static final int store_description = R.id.store_description;

    public static final int main_view_cover = R.id.main_view_cover;

    public static final int framelayout1 = R.id.framelayout1;
    public static final int framelayout2 = R.id.framelayout2;
    public static final int facebook_icon = R.id.facebook_icon;
    /**
     * search_view and search_view2 are two ids. The one a lookup finds depends only on which of
     * them the inflated layout declares, not on the suffix.
     */
    public static final int search_view = R.id.search_view;

    public static final int edit_caption = R.id.edit_caption;
    public static final int summary_info_layout = R.id.summary_info_layout;
    public static final int gifted_ticket_list = R.id.gifted_ticket_list;
    public static final int withdraw = R.id.withdraw;
    public static final int gifting_review_details = R.id.gifting_review_details;
    public static final int super_event = R.id.super_event;
    public static final int start_icon = R.id.start_icon;
    public static final int locationSection = R.id.locationSection;
    public static final int location_icon = R.id.location_icon;
    public static final int startDate = R.id.startDate;
    public static final int location_action_icon = R.id.location_action_icon;
    public static final int location = R.id.location;
    /**
     * diffent_days and same_day are two separate ids. The table shows nothing about whether a
     * layout declares one, both or neither, so a lookup for either can come back null.
     */
    public static final int diffent_days = R.id.diffent_days;
    public static final int same_day = R.id.same_day;
    public static final int endDate = R.id.endDate;
    public static final int end_icon = R.id.end_icon;


    public static final int starts = R.id.starts;
    public static final int ends = R.id.ends;
    public static final int event_map = R.id.event_map;
    public static final int start_time = R.id.start_time;
    public static final int end_time = R.id.end_time;
    public static final int time = R.id.time;
    public static final int location_detail = R.id.location_detail;
    public static final int store_image = R.id.store_image;
    public static final int portrait = R.id.portrait;
    public static final int guest = R.id.guest;
    /**
     * name and name1 are unrelated entries; the 1 is part of the resource name only, and this
     * table has no name2. friend_name2, further down, pairs with friend_name, not with these.
     */
    public static final int name = R.id.name;
    public static final int terms_of_use = R.id.terms_of_use;
    public static final int privacy_policy = R.id.privacy_policy;
    public static final int manual_code = R.id.manual_code;
    public static final int scan_button_split = R.id.scan_button_split;
    public static final int scan_button = R.id.scan_button;
    public static final int sms = R.id.sms;
    public static final int email_button = R.id.email_button;
    public static final int link_facebook_divider = R.id.link_facebook_divider;
    public static final int link_facebook = R.id.link_facebook;
    public static final int snippet = R.id.snippet;
    public static final int disclosure = R.id.disclosure;
    public static final int clickable_region = R.id.clickable_region;
    public static final int phone = R.id.phone;

    public static final int close = R.id.close;
    public static final int email_divider = R.id.email_divider;
    public static final int submit_btn = R.id.submit_btn;
    public static final int gift_card_check = R.id.gift_card_check;
    public static final int gift_card_nickname = R.id.gift_card_nickname;
    public static final int pwd = R.id.pwd;
    public static final int sign_in_with_different_user = R.id.sign_in_with_different_user;
    public static final int user_name = R.id.user_name;
    public static final int sign_in_button = R.id.sign_in_button;

    public static final int debit_card_number = R.id.debit_card_number;
    public static final int purchase_gift_card = R.id.purchase_gift_card;
    public static final int link_account_btn = R.id.link_account_btn;
    public static final int loyalty_card = R.id.loyalty_card;
    public static final int un_linked = R.id.un_linked;
    public static final int create_loyalty_card_first = R.id.create_loyalty_card_first;
    public static final int container = R.id.container;
    public static final int type = R.id.type;
    public static final int media_cover = R.id.media_cover;
    public static final int pin = R.id.pin;
    public static final int membership_items = R.id.membership_items;
    public static final int barcode = R.id.barcode;
    public static final int staticcode = R.id.staticcode;
    public static final int giftcard_list = R.id.giftcard_list;
    public static final int add_coupon = R.id.add_coupon;
    public static final int coupon_code = R.id.coupon_code;
    public static final int order_giftcard_section = R.id.order_giftcard_section;
    public static final int order_coupon_section = R.id.order_coupon_section;
    public static final int order_coupon_divider = R.id.order_coupon_divider;
    public static final int order_giftcard_divider = R.id.order_giftcard_divider;
    public static final int return_receipt = R.id.return_receipt;
    public static final int order_details = R.id.order_details;
    public static final int call = R.id.call;
    public static final int payment_methods_section = R.id.payment_methods_section;
    public static final int payment_methods_divider = R.id.payment_methods_divider;
    public static final int shipping_address_section = R.id.shipping_address_section;
    public static final int shipping_address_divider = R.id.shipping_address_divider;
    public static final int checkout = R.id.checkout;
    public static final int shop_cart_summary = R.id.shop_cart_summary;
    public static final int order_list = R.id.order_list;
    public static final int recipient = R.id.recipient;
    public static final int order_total = R.id.order_total;
    public static final int page_forward = R.id.page_forward;
    public static final int price_info_section = R.id.price_info_section;
    public static final int offer_type_attach = R.id.offer_type_attach;
    /**
     * top_search_bar2 is not derived from top_search_bar; the two values are independent, so
     * switching a layout from one id to the other requires switching every reader to the matching
     * field.
     */
    public static final int top_search_bar2 = R.id.top_search_bar2;
    public static final int spacing_view = R.id.spacing_view;
    public static final int pick_result_grid = R.id.pick_result_grid;
    public static final int page_reload = R.id.page_reload;
    public static final int pick_result_gallery = R.id.pick_result_gallery;
    public static final int pick_result_count = R.id.pick_result_count;
    public static final int empty_space = R.id.empty_space;
    public static final int login_as_guest = R.id.login_as_guest;
    /**
     * sayt_container2, clear_button2, search_box2 and search_view2 are each their own R.id
     * entries, not aliases of sayt_container, clear_button, search_box and search_view. Code that
     * wires up one search row by the unsuffixed ids does not reach views that carry the suffixed
     * ones.
     */
    public static final int sayt_container2 = R.id.sayt_container2;
    public static final int clear_button2 = R.id.clear_button2;
    public static final int search_box2 = R.id.search_box2;
    public static final int search_recipient = R.id.search_recipient;
    /**
     * tickets_remaining2 pairs by name with tickets_remaining further down, and friend_icon3 with
     * friend_icon and friend_icon2. None of these values can be derived from another, so each must
     * be named directly.
     */
    public static final int tickets_remaining2 = R.id.tickets_remaining2;
    public static final int search_button = R.id.search_button;
    public static final int friend_icon3 = R.id.friend_icon3;
    public static final int search_view2 = R.id.search_view2;
    public static final int section_title = R.id.section_title;
    public static final int header1 = R.id.header1;
    public static final int tab_description = R.id.tab_description;
    public static final int header2 = R.id.header2;
    public static final int header3 = R.id.header3;
    public static final int scroll_section = R.id.scroll_section;
    public static final int customer_id = R.id.customer_id;
    public static final int order_id = R.id.order_id;

    public static final int brand_category = R.id.brand_category;
    public static final int purchase_time = R.id.purchase_time;
    public static final int purchase_location = R.id.purchase_location;
    public static final int brand_likes = R.id.brand_likes;
    public static final int offline_indicator = R.id.offline_indicator;
    public static final int search_brand_category = R.id.search_brand_category;
    public static final int uid = R.id.uid;
    public static final int password_layout = R.id.password_layout;
    public static final int password = R.id.password;
    public static final int forgot_password = R.id.forgot_password;
    public static final int toc_pp_layout = R.id.toc_pp_layout;
    public static final int toc_pp = R.id.toc_pp;
    public static final int date_label = R.id.date_label;
    public static final int recipient_email_phone = R.id.recipient_email_phone;
    public static final int action_button = R.id.action_button;
    public static final int order_status = R.id.order_status;
    public static final int scanner_button = R.id.scanner_button;
    public static final int back = R.id.back;
    public static final int date = R.id.date;
    public static final int quantity = R.id.quantity;
    public static final int brand_icon = R.id.brand_icon;
    public static final int order_price = R.id.order_price;
    public static final int order_date = R.id.order_date;
    public static final int barcode_img = R.id.barcode_img;
    public static final int code_info = R.id.code_info;
    public static final int pincode_refresh = R.id.pincode_refresh;
    /**
     * pincode, big_pincode, text_pin_code and big_text_pin_code, and staticcode with its big_,
     * text_ and big_text_ variants, are eight separate ids. Nothing links a field to its big_
     * counterpart, so each view has to be looked up through its own field.
     */
    public static final int pincode = R.id.pincode;
    public static final int my_shop = R.id.my_shop;
    public static final int file_snapshot = R.id.file_snapshot;
    public static final int total_label = R.id.total_label;
    public static final int text_pin_code = R.id.text_pin_code;
    public static final int big_pincode = R.id.big_pincode;
    public static final int location_section_divider = R.id.location_section_divider;
    public static final int details_container = R.id.details_container;
    public static final int split_line_bottom = R.id.split_line_bottom;
    public static final int reset_all = R.id.reset_all;
    public static final int post_to_wall = R.id.post_to_wall;
    public static final int invite_friends = R.id.invite_friends;
    public static final int select_friends = R.id.select_friends;
    public static final int select_friends_separator = R.id.select_friends_separator;
    public static final int logo_image = R.id.logo_image;
    public static final int share_action = R.id.share_action;
    public static final int created_time = R.id.created_time;
    public static final int customer_id_number = R.id.customer_id_number;
    public static final int customer_id_barcode = R.id.customer_id_barcode;
    public static final int link_account_button = R.id.link_account_button;
    public static final int search_result_grid = R.id.search_result_grid;
    public static final int gift_image = R.id.gift_image;
    public static final int gift_name = R.id.gift_name;
    public static final int gift_description_layout = R.id.gift_description_layout;
    public static final int recipient_image = R.id.recipient_image;
    public static final int value = R.id.value;
    public static final int tickets_sightkey_timer = R.id.tickets_sightkey_timer;
    public static final int sign_up_by_email = R.id.sign_up_by_email;

    public static final int timer_text = R.id.timer_text;
    public static final int like_action = R.id.like_action;
    public static final int loading_spinner = R.id.loading_spinner;
    public static final int search_brand_likes = R.id.search_brand_likes;
    public static final int search_src_text = R.id.search_src_text;
    public static final int friend_name2 = R.id.friend_name2;
    public static final int section_header_text = R.id.section_header_text;

    public static final int option_hint = R.id.option_hint;
    public static final int option_type_name = R.id.option_type_name;
    /**
     * tickets_remaining has no numeric relation to tickets_remaining2; the value of one cannot be
     * worked out from the other.
     */
    public static final int tickets_remaining = R.id.tickets_remaining;
    public static final int mask2 = R.id.mask2;
    public static final int friend_name = R.id.friend_name;
    public static final int friend_icon2 = R.id.friend_icon2;
    public static final int friend_icon = R.id.friend_icon;
    public static final int first_name = R.id.first_name;
    public static final int last_name = R.id.last_name;
    public static final int email = R.id.email;
    public static final int divider = R.id.divider;
    public static final int shop_first_time_ux = R.id.shop_first_time_ux;
    public static final int spinner = R.id.spinner;
    public static final int shop_name = R.id.shop_name;
    public static final int phone_area = R.id.phone_area;
    public static final int phone_header = R.id.phone_header;
    public static final int phone_number = R.id.phone_number;
    public static final int email_info = R.id.email_info;
    public static final int address_area = R.id.address_area;
    public static final int address_icon = R.id.address_icon;
    public static final int address_header = R.id.address_header;
    public static final int email_icon = R.id.email_icon;
    public static final int email_header = R.id.email_header;
    public static final int operation_hours = R.id.operation_hours;
    public static final int distance = R.id.distance;
    public static final int this_is_my_store = R.id.this_is_my_store;
    public static final int search_logo = R.id.search_logo;
    public static final int user_image = R.id.user_image;
    public static final int option_grid = R.id.option_grid;
    public static final int option_items_container = R.id.option_items_container;
    public static final int search_history_list = R.id.search_history_list;
    public static final int sub_tab = R.id.sub_tab;
    public static final int search_frame = R.id.search_frame;
    public static final int sort_divider = R.id.sort_divider;
    public static final int brand_action = R.id.brand_action;
    public static final int search_combo = R.id.search_combo;
    public static final int toc_list = R.id.toc_list;
    public static final int tutorial = R.id.tutorial;
    public static final int message_badge = R.id.message_badge;
    public static final int notifications = R.id.notifications;
    public static final int notification_label = R.id.notification_label;
    public static final int location_log_viewer = R.id.location_log_viewer;
    public static final int settings_page = R.id.settings_page;
    public static final int location_list_layout = R.id.location_list_layout;
    /**
     * icon, like title, progress, copy, content, list and message elsewhere in this table, shares
     * its simple name with an android.R.id entry but is the app's own id. The two values differ,
     * so a lookup made with one never matches a view tagged with the other.
     */
    public static final int icon = R.id.icon;
    public static final int each_label = R.id.each_label;
    public static final int account_item_layout = R.id.account_item_layout;
    public static final int account_header_text = R.id.account_header_text;
    public static final int items_counts = R.id.items_counts;
    public static final int account_primary_text = R.id.account_primary_text;
    public static final int account_group = R.id.account_group;
    public static final int build_info = R.id.build_info;
    public static final int account_overflow_item_text = R.id.account_overflow_item_text;
    public static final int action_text = R.id.action_text;
    public static final int account_tab = R.id.account_tab;
    public static final int login_section = R.id.login_section;
    public static final int non_social_layout = R.id.non_social_layout;
    public static final int create_account_btn = R.id.create_account_btn;
    public static final int account_fields_container = R.id.account_fields_container;
    public static final int item_list = R.id.item_list;
    public static final int webview_container = R.id.webview_container;
    public static final int social_content_layout = R.id.social_content_layout;
    public static final int webview = R.id.webview;
    public static final int superlayout = R.id.superlayout;
    public static final int expire_bannner = R.id.expire_bannner;
    public static final int webview_pp = R.id.webview_pp;
    public static final int webview_tou = R.id.webview_tou;
    public static final int login = R.id.login;
    public static final int sign_up = R.id.sign_up;
    public static final int login_with_facebook = R.id.login_with_facebook;
    public static final int tou_button = R.id.tou_button;
    public static final int privacy_policy_button = R.id.privacy_policy_button;
    public static final int fb_like_webview = R.id.fb_like_webview;
    public static final int add_badge = R.id.add_badge;
    public static final int loyalty_image = R.id.loyalty_image;
    public static final int default_toc_pp = R.id.default_toc_pp;

    public static final int split_session = R.id.split_session;
    public static final int gift_card_view = R.id.gift_card_view;
    public static final int add_gift_card_divider = R.id.add_gift_card_divider;
    public static final int buy_gift_card_divider = R.id.buy_gift_card_divider;
    public static final int buy_gift_card = R.id.buy_gift_card;
    public static final int gift_recipient = R.id.gift_recipient;
    public static final int quantity_text = R.id.quantity_text;
    public static final int quantity_info = R.id.quantity_info;
    public static final int total_discounted_label = R.id.total_discounted_label;
    public static final int total_discount_value = R.id.total_discount_value;
    public static final int gift_short_description_total = R.id.gift_short_description_total;
    /**
     * total_value_before_discounsted, total_discounsted_value and total_value_after_discounsted
     * use a spelling that differs from total_discounted_label and total_discount_value above. Each
     * field must be written exactly as declared, and the two spellings cannot be swapped in either
     * direction.
     */
    public static final int total_value_before_discounsted = R.id.total_value_before_discounsted;
    public static final int total_discounsted_value = R.id.total_discounsted_value;
    public static final int total_value_after_discounsted = R.id.total_value_after_discounsted;
    public static final int left_icon_container = R.id.left_icon_container;
    public static final int receipt_status = R.id.receipt_status;
    public static final int right_icon_container = R.id.right_icon_container;
    public static final int original_price_tag = R.id.original_price_tag;
    public static final int price_message = R.id.price_message;
    public static final int message_name = R.id.message_name;
    public static final int offerTitle = R.id.offerTitle;
    public static final int pageName = R.id.pageName;
    public static final int message_sent_time = R.id.message_sent_time;
    public static final int inboxRead = R.id.inboxRead;
    public static final int ribbon_split = R.id.ribbon_split;
    public static final int price = R.id.price;
    public static final int offer_title = R.id.offer_title;
    public static final int brief_info = R.id.brief_info;
    public static final int property = R.id.property;

    public static final int submit_button = R.id.submit_button;
    public static final int ribbonText = R.id.ribbonText;
    public static final int offer_image = R.id.offer_image;
    public static final int price_section = R.id.price_section;
    public static final int scroll_view = R.id.scroll_view;
    public static final int expire_time = R.id.expire_time;
    public static final int payment_account = R.id.payment_account;
    public static final int card_image_container = R.id.card_image_container;
    public static final int card_number_label = R.id.card_number_label;
    public static final int divider1 = R.id.divider1;
    public static final int validation_codes = R.id.validation_codes;
    public static final int gift_card_number = R.id.gift_card_number;
    public static final int pin_label = R.id.pin_label;
    public static final int gift_card_pin = R.id.gift_card_pin;
    public static final int gift_card_image = R.id.gift_card_image;
    public static final int fine_print = R.id.fine_print;
    public static final int front = R.id.front;

    public static final int gift_card_balance = R.id.gift_card_balance;
    public static final int gift_card_last_update = R.id.gift_card_last_update;

    public static final int recipient_list = R.id.recipient_list;
    public static final int gift_ribbon = R.id.gift_ribbon;

    public static final int zoom_bar = R.id.zoom_bar;
    public static final int zoom_window = R.id.zoom_window;

    public static final int store_media_list = R.id.store_media_list;
    public static final int option_name = R.id.option_name;

    public static final int option_values = R.id.option_values;
    public static final int options_panel = R.id.options_panel;
    public static final int zigzag_cover = R.id.zigzag_cover;
    public static final int wallet_item = R.id.wallet_item;
    public static final int top_scroll_view = R.id.top_scroll_view;
    public static final int content_message_description = R.id.content_message_description;

    public static final int total_price = R.id.total_price;
    public static final int order_remaining_time = R.id.order_remaining_time;
    public static final int short_desc_layout = R.id.short_desc_layout;
    public static final int image_placeholder = R.id.image_placeholder;
    public static final int eventInfo = R.id.eventInfo;
    public static final int ticket_icon = R.id.ticket_icon;
    public static final int long_desc = R.id.long_desc;
    public static final int dynamic_block = R.id.dynamic_block;
    public static final int empty_block = R.id.empty_block;
    public static final int login_area = R.id.login_area;
    public static final int logo = R.id.logo;
    public static final int login_native = R.id.login_native;
    public static final int view_pager = R.id.view_pager;
    public static final int pager_tab_strip = R.id.pager_tab_strip;

    public static final int sign_in_by_facebook = R.id.sign_in_by_facebook;
    public static final int loading_badges_empty_view = R.id.loading_badges_empty_view;

    public static final int leftMessageDetails = R.id.leftMessageDetails;
    public static final int media_icon = R.id.media_icon;
    public static final int media_number = R.id.media_number;
    public static final int mediainfo = R.id.mediainfo;
    public static final int flipper = R.id.flipper;
    public static final int info = R.id.info;

    public static final int maxZoom = R.id.maxZoom;
    /**
     * album_pic1 is listed here, while album_pic2 to album_pic6 and album_row1 and album_row2
     * appear much further down. Code that walks the six pictures should build an array from the
     * six fields, for example {album_pic1, album_pic2, album_pic3, album_pic4, album_pic5,
     * album_pic6}, where index 2 gives album_pic3. Adding 2 to album_pic1 gives no defined result.
     */
    public static final int album_pic1 = R.id.album_pic1;
    public static final int share_icon = R.id.share_icon;
    public static final int caption = R.id.caption;
    public static final int more_information = R.id.more_information;
    public static final int more_information_control = R.id.more_information_control;
    public static final int item_divider = R.id.item_divider;
    public static final int finePrintSection = R.id.finePrintSection;
    public static final int ticket_background = R.id.ticket_background;
    public static final int zip = R.id.zip;
    public static final int state = R.id.state;
    public static final int street1 = R.id.street1;
    public static final int street2 = R.id.street2;
    public static final int photo_grid_header = R.id.photo_grid_header;
    public static final int x_more_num = R.id.x_more_num;
    public static final int x_more_container = R.id.x_more_container;
    public static final int x_more_more = R.id.x_more_more;
    public static final int gallery_name = R.id.gallery_name;
    public static final int gallery_photo_count = R.id.gallery_photo_count;
    public static final int photo_gallery_container = R.id.photo_gallery_container;
    public static final int photo_gallery = R.id.photo_gallery;
    public static final int photo_player_bottom = R.id.photo_player_bottom;
    public static final int photo_details = R.id.photo_details;
    public static final int photo_gallery_header = R.id.photo_gallery_header;
    public static final int selected_photo = R.id.selected_photo;
    public static final int top_view = R.id.top_view;
    public static final int photo_uploader = R.id.photo_uploader;
    public static final int ticket_3d_loading = R.id.ticket_3d_loading;
    public static final int cancel_button = R.id.cancel_button;
    public static final int close_button = R.id.close_button;

    public static final int order_time = R.id.order_time;
    public static final int icon_container = R.id.icon_container;
    public static final int name1 = R.id.name1;
    /**
     * icon1, icon2 and icon3 are three independent ids. To treat them as a sequence, collect them
     * in an array such as {icon1, icon2, icon3}, where index 1 is icon2, rather than computing one
     * from another.
     */
    public static final int icon1 = R.id.icon1;
    public static final int icon2 = R.id.icon2;
    public static final int icon3 = R.id.icon3;
    public static final int arrow_icon = R.id.arrow_icon;
    public static final int detail_content = R.id.detail_content;
    public static final int check_icon = R.id.check_icon;
    public static final int delete = R.id.delete;
    public static final int no_loyalty_button = R.id.no_loyalty_button;
    public static final int location_primary_text = R.id.location_primary_text;
    public static final int geofencing_section = R.id.geofencing_section;
    public static final int has_card_button = R.id.has_card_button;

    public static final int like_us_text = R.id.like_us_text;
    public static final int small_post = R.id.small_post;
    public static final int small_post_no_image = R.id.small_post_no_image;

    public static final int dot_line = R.id.dot_line;
    public static final int tab_layout = R.id.tab_layout;
    public static final int post_footer_like = R.id.post_footer_like;
    public static final int post_footer_time = R.id.post_footer_time;
    public static final int post_footer_comment = R.id.post_footer_comment;
    public static final int post_media_image = R.id.post_media_image;
    public static final int post_music_player = R.id.post_music_player;
    public static final int post_media_view = R.id.post_media_view;
    public static final int linkAttachmentImage = R.id.linkAttachmentImage;
    public static final int linkAttachmentTitle = R.id.linkAttachmentTitle;
    public static final int linkAttachmentText = R.id.linkAttachmentText;
    public static final int linkAttachmentVideo = R.id.linkAttachmentVideo;
    public static final int expire_section = R.id.expire_section;
    public static final int voucher_back = R.id.voucher_back;
    public static final int voucher_list = R.id.voucher_list;
    public static final int tickets_3d_sightkey = R.id.tickets_3d_sightkey;
    public static final int tracks = R.id.tracks;
    public static final int studio_buys = R.id.studio_buys;
    public static final int final_sale_items = R.id.final_sale_items;
    public static final int studio_buys_label = R.id.studio_buys_label;
    public static final int final_sale_items_label = R.id.final_sale_items_label;
    public static final int item_value = R.id.item_value;
    public static final int item_size = R.id.item_size;
    public static final int item_color = R.id.item_color;
    public static final int item_quantity = R.id.item_quantity;
    public static final int quantity_layout = R.id.quantity_layout;
    public static final int input_item = R.id.input_item;
    public static final int input_label = R.id.input_label;
    public static final int picker_label = R.id.picker_label;
    public static final int button = R.id.button;
    public static final int tap_hint = R.id.tap_hint;
    public static final int sub_total_value = R.id.sub_total_value;
    public static final int expense_section = R.id.expense_section;
    public static final int giftcard = R.id.giftcard;

    public static final int shipping_value = R.id.shipping_value;

    public static final int final_total = R.id.final_total;
    public static final int return_info = R.id.return_info;
    public static final int return_item_divider = R.id.return_item_divider;
    public static final int return_item_num = R.id.return_item_num;
    public static final int return_total_label = R.id.return_total_label;
    public static final int return_total = R.id.return_total;
    public static final int return_quantity_label = R.id.return_quantity_label;
    public static final int return_quantity = R.id.return_quantity;

    public static final int page_name = R.id.page_name;

    public static final int sign_in_btn = R.id.sign_in_btn;

    public static final int return_status = R.id.return_status;
    public static final int bar_code_image = R.id.bar_code_image;

    public static final int total_price_divider = R.id.total_price_divider;
    public static final int total_price_section = R.id.total_price_section;
    public static final int return_info_divider = R.id.return_info_divider;

    public static final int payment_block = R.id.payment_block;
    public static final int giftcard_value = R.id.giftcard_value;

    public static final int payment_info = R.id.payment_info;

    public static final int add_gift_card = R.id.add_gift_card;
    public static final int gift_card_block = R.id.gift_card_block;

    /**
     * check2 has no check or check1 field in this table, and mask2 has no mask or mask1. A
     * trailing digit here does not imply a sibling entry.
     */
    public static final int check2 = R.id.check2;
    public static final int payment_icon = R.id.payment_icon;
    public static final int card_type = R.id.card_type;

    public static final int empty_gift_cards = R.id.empty_gift_cards;
    public static final int gift_card_details = R.id.gift_card_details;

    public static final int payment_method = R.id.payment_method;
    public static final int payment_method_layout = R.id.payment_method_layout;

    public static final int left_divider = R.id.left_divider;
    public static final int right_divider = R.id.right_divider;
    public static final int right_part = R.id.right_part;
    public static final int left_part = R.id.left_part;
    public static final int home_button = R.id.home_button;
    public static final int page_back = R.id.page_back;

    public static final int purchase_button_div = R.id.purchase_button_div;
    public static final int zip_code = R.id.zip_code;
    
    
    public static final int location_result = R.id.location_result;
    /**
     * divider1a, divider2a and divider3a are separate from divider1, divider2 and divider3, and
     * all six are separate from divider. A lookup with divider1 never returns the view declared as
     * divider1a.
     */
    public static final int divider1a = R.id.divider1a;
    public static final int location_result_list = R.id.location_result_list;
    public static final int current_location = R.id.current_location;
    public static final int map_container_director = R.id.map_container_director;
    public static final int used_by = R.id.used_by;
    public static final int divider2a = R.id.divider2a;
    public static final int divider3a = R.id.divider3a;
    public static final int search_result_list = R.id.search_result_list;
    
    public static final int divider2 = R.id.divider2;
    public static final int purchase_date = R.id.purchase_date;
    
    public static final int accept_button = R.id.accept_button;
    public static final int accept = R.id.accept;

    public static final int expire_icon = R.id.expire_icon;

    public static final int timeRemaining = R.id.timeRemaining;
    public static final int time_remaining_split_line = R.id.time_remaining_split_line;

    public static final int event_info = R.id.event_info;
    public static final int coupon_title = R.id.coupon_title;
    public static final int gifted_layout = R.id.gifted_layout;
    public static final int gifted_value = R.id.gifted_value;
    public static final int purchased_on_value =  R.id.purchased_on_value;
    public static final int purchased_on_label =  R.id.purchased_on_label;
    public static final int you_paid_value = R.id.you_paid_value;
    public static final int you_paid_label = R.id.you_paid_label;
    public static final int paid_layout_divider = R.id.paid_layout_divider;
    public static final int paid_layout = R.id.paid_layout;
    public static final int event_detail_layout = R.id.event_detail_layout;
    public static final int email_text = R.id.email_text;
    public static final int information = R.id.information;

    public static final int event_start_time = R.id.event_start_time;
    public static final int event_hold_date = R.id.event_hold_date;
    public static final int event_hold_time = R.id.event_hold_time;
    public static final int available_quantity = R.id.available_quantity;

    public static final int tickets_3d_bg = R.id.tickets_3d_bg;

    public static final int voucher_info = R.id.voucher_info;

    public static final int available_value = R.id.available_value;
    public static final int available_layout = R.id.available_layout;

    public static final int available_methods = R.id.available_methods;
    public static final int voucher_info_header = R.id.voucher_info_header;
    public static final int voucher_provider = R.id.voucher_provider;
    /**
     * add_gift_card2 is a separate entry from add_gift_card above; a click comparison against one
     * does not match a view declared with the other.
     */
    public static final int add_gift_card2 = R.id.add_gift_card2;
    public static final int voucher_icon = R.id.voucher_icon;
    public static final int voucher_name = R.id.voucher_name;
    public static final int event_detail = R.id.event_detail;
    public static final int event_detail_header = R.id.event_detail_header;
    public static final int action_name = R.id.action_name;
    public static final int action_type = R.id.action_type;
    public static final int action_points = R.id.action_points;
    public static final int action_earn = R.id.action_earn;
    public static final int action_item = R.id.action_item;
    public static final int action_date = R.id.action_date;
    public static final int media_title = R.id.media_title;

    public static final int tab_name = R.id.tab_name;

    public static final int my_store_button = R.id.my_store_button;
    public static final int my_store = R.id.my_store;

    public static final int toolbar = R.id.toolbar;
    public static final int search_view_layout = R.id.search_view_layout;

    public static final int voucher_front = R.id.voucher_front;

    public static final int timer_view = R.id.timer_view;

    public static final int search_brand_name = R.id.search_brand_name;
    public static final int search_toc_info = R.id.search_toc_info;

    public static final int product_img = R.id.product_img;
    public static final int product_brand = R.id.product_brand;
    public static final int options_section = R.id.options_section;
    public static final int short_desc_div = R.id.short_desc_div;
    public static final int short_desc = R.id.short_desc;
    public static final int product_name = R.id.product_name;
    public static final int product_price = R.id.product_price;
    public static final int origin_price = R.id.origin_price;

    public static final int return_mark = R.id.return_mark;
    public static final int share_receipt = R.id.share_receipt;

    public static final int add_to_cart = R.id.add_to_cart;
    public static final int related_products_container = R.id.related_products_container;
    public static final int related_products = R.id.related_products;

    public static final int shipping_and_return_divider = R.id.shipping_and_return_divider;
    public static final int shipping_and_return_title = R.id.shipping_and_return_title;
    public static final int shipping_and_return_content = R.id.shipping_and_return_content;

    public static final int product_details = R.id.product_details;
    public static final int product_details_title = R.id.product_details_title;
    public static final int product_details_content = R.id.product_details_content;

    public static final int product_details_divider = R.id.product_details_divider;
    public static final int product_details_container = R.id.product_details_container;

    public static final int select_recipient_method = R.id.select_recipient_method;
    public static final int card_info_layout = R.id.card_info_layout;

    public static final int sort_value = R.id.sort_value;
    public static final int sort_type = R.id.sort_type;

    /**
     * Quantity and quantity, above, are two fields and two resources that differ only in the case
     * of the first letter. Java rejects two fields with the same name in one class, so each R.id
     * name can appear here at most once; these two fit only because identifiers are
     * case-sensitive. A case-insensitive search or rename would merge them.
     */
    public static final int Quantity = R.id.Quantity;
    public static final int above_options_divider = R.id.above_options_divider;
    public static final int account_icon = R.id.account_icon;
    public static final int account_name = R.id.account_name;
    public static final int action = R.id.action;
    public static final int action_icon = R.id.action_icon;
    /**
     * album_pic2 to album_pic6 complete the set that begins with album_pic1 earlier in the table.
     * The split in position has no effect on their values.
     */
    public static final int album_pic2 = R.id.album_pic2;
    public static final int album_pic3 = R.id.album_pic3;
    public static final int album_pic4 = R.id.album_pic4;
    public static final int album_pic5 = R.id.album_pic5;
    public static final int album_pic6 = R.id.album_pic6;
    public static final int album_row1 = R.id.album_row1;
    public static final int album_row2 = R.id.album_row2;
    public static final int amount_applied = R.id.amount_applied;
    public static final int amount_avalible = R.id.amount_avalible;
    public static final int apply_coupon_code = R.id.apply_coupon_code;
    public static final int archive_list = R.id.archive_list;
    public static final int audio_image = R.id.audio_image;
    public static final int author = R.id.author;
    public static final int auto_focus = R.id.auto_focus;
    public static final int available_label = R.id.available_label;
    public static final int back_brand = R.id.back_brand;
    public static final int back_product_name = R.id.back_product_name;
    public static final int badge_info = R.id.badge_info;
    public static final int badge_spinner = R.id.badge_spinner;
    public static final int badge_status = R.id.badge_status;
    public static final int big_staticcode = R.id.big_staticcode;
    public static final int big_text_pin_code = R.id.big_text_pin_code;
    public static final int big_text_staticcode = R.id.big_text_staticcode;
    public static final int billing_info_layout = R.id.billing_info_layout;
    public static final int blur_mask_image = R.id.blur_mask_image;
    public static final int bottom_fade = R.id.bottom_fade;
    public static final int bottom_margin = R.id.bottom_margin;
    public static final int brand = R.id.brand;
    public static final int brand_detail = R.id.brand_detail;
    public static final int brand_detail_category = R.id.brand_detail_category;
    public static final int brand_detail_description = R.id.brand_detail_description;
    public static final int brand_detail_icon = R.id.brand_detail_icon;
    public static final int brand_detail_like = R.id.brand_detail_like;
    public static final int brand_detail_like_button = R.id.brand_detail_like_button;
    public static final int brand_detail_name = R.id.brand_detail_name;
    public static final int brand_detail_navigator = R.id.brand_detail_navigator;
    public static final int brand_layout = R.id.brand_layout;
    public static final int button_layout = R.id.button_layout;
    public static final int by = R.id.by;
    public static final int cardNumberText = R.id.cardNumberText;
    public static final int cart_icon = R.id.cart_icon;
    public static final int catalog_loading_divider = R.id.catalog_loading_divider;
    public static final int cellStyle = R.id.cellStyle;
    public static final int choose_from_contacts = R.id.choose_from_contacts;
    public static final int color = R.id.color;
    public static final int color_option_item = R.id.color_option_item;
    /**
     * The com_facebook_ ids come from the same com.elririo.ui.R as every other field. They compile
     * only while the resource build places entries of exactly these names in that class, so if the
     * resources that declare them leave the build, these lines are the first to fail.
     */
    public static final int com_facebook_login_activity_progress_bar = R.id.com_facebook_login_activity_progress_bar;
    public static final int com_facebook_picker_activity_circle = R.id.com_facebook_picker_activity_circle;
    public static final int com_facebook_picker_checkbox = R.id.com_facebook_picker_checkbox;
    public static final int com_facebook_picker_checkbox_stub = R.id.com_facebook_picker_checkbox_stub;
    public static final int com_facebook_picker_divider = R.id.com_facebook_picker_divider;
    public static final int com_facebook_picker_done_button = R.id.com_facebook_picker_done_button;
    public static final int com_facebook_picker_image = R.id.com_facebook_picker_image;
    public static final int com_facebook_picker_list_section_header = R.id.com_facebook_picker_list_section_header;
    public static final int com_facebook_picker_list_view = R.id.com_facebook_picker_list_view;
    public static final int com_facebook_picker_profile_pic_stub = R.id.com_facebook_picker_profile_pic_stub;
    public static final int com_facebook_picker_row_activity_circle = R.id.com_facebook_picker_row_activity_circle;
    public static final int com_facebook_picker_search_text = R.id.com_facebook_picker_search_text;
    public static final int com_facebook_picker_title = R.id.com_facebook_picker_title;
    public static final int com_facebook_picker_title_bar = R.id.com_facebook_picker_title_bar;
    public static final int com_facebook_picker_title_bar_stub = R.id.com_facebook_picker_title_bar_stub;
    public static final int com_facebook_picker_top_bar = R.id.com_facebook_picker_top_bar;
    public static final int com_facebook_search_bar_view = R.id.com_facebook_search_bar_view;
    public static final int com_facebook_usersettingsfragment_login_button = R.id.com_facebook_usersettingsfragment_login_button;
    public static final int com_facebook_usersettingsfragment_logo_image = R.id.com_facebook_usersettingsfragment_logo_image;
    public static final int com_facebook_usersettingsfragment_profile_name = R.id.com_facebook_usersettingsfragment_profile_name;
    public static final int comment_content = R.id.comment_content;
    public static final int comment_header = R.id.comment_header;
    public static final int condition = R.id.condition;
    public static final int condition_layout_container = R.id.condition_layout_container;
    public static final int cont = R.id.cont;
    public static final int contant_section = R.id.contant_section;
    public static final int continue_btn = R.id.continue_btn;
    public static final int control_panel = R.id.control_panel;
    /**
     * copy is the app's id, distinct from android.R.id.copy; views or menu items tagged with the
     * platform id are not matched by comparisons against this field.
     */
    public static final int copy = R.id.copy;
    public static final int copy_split = R.id.copy_split;
    public static final int coupon_block = R.id.coupon_block;
    public static final int coupon_code_block = R.id.coupon_code_block;
    public static final int coupon_code_title = R.id.coupon_code_title;
    public static final int coupon_details = R.id.coupon_details;
    public static final int coupon_icon = R.id.coupon_icon;
    public static final int coupon_image = R.id.coupon_image;
    public static final int coupon_list = R.id.coupon_list;
    public static final int coupon_type = R.id.coupon_type;
    public static final int create_account_hint_label = R.id.create_account_hint_label;
    public static final int datepicker = R.id.datepicker;
    public static final int datepicker_divider = R.id.datepicker_divider;
    public static final int datepicker_section = R.id.datepicker_section;
    public static final int debit_card_label = R.id.debit_card_label;
    public static final int debit_card_section = R.id.debit_card_section;
    /**
     * decode, decode_failed and decode_succeeded, like encode_failed, encode_succeeded and the
     * search_book_contents_ fields below, are plain R.id ints. Distinct names in one R.id class
     * receive distinct values from the resource build, so comparing a received int against each
     * field tells them apart.
     */
    public static final int decode = R.id.decode;
    public static final int decode_failed = R.id.decode_failed;
    public static final int decode_succeeded = R.id.decode_succeeded;
    public static final int deliver = R.id.deliver;
    public static final int description = R.id.description;
    public static final int description_content = R.id.description_content;
    public static final int description_div = R.id.description_div;
    public static final int description_divider = R.id.description_divider;
    public static final int description_section = R.id.description_section;
    public static final int description_title = R.id.description_title;
    public static final int detail = R.id.detail;
    public static final int detail1 = R.id.detail1;
    public static final int detail2 = R.id.detail2;
    public static final int detail3 = R.id.detail3;
    public static final int detailsSection = R.id.detailsSection;
    public static final int details_content = R.id.details_content;
    public static final int details_description = R.id.details_description;
    public static final int disable_mask = R.id.disable_mask;
    public static final int div = R.id.div;
    public static final int divider3 = R.id.divider3;
    public static final int done = R.id.done;
    public static final int email_area = R.id.email_area;
    public static final int empty_image = R.id.empty_image;
    public static final int empty_spinner = R.id.empty_spinner;
    public static final int empty_text = R.id.empty_text;
    public static final int empty_view = R.id.empty_view;
    public static final int encode_failed = R.id.encode_failed;
    public static final int encode_succeeded = R.id.encode_succeeded;
    public static final int enter = R.id.enter;
    public static final int event_info_layout = R.id.event_info_layout;
    /**
     * event_info_viewstub is an id like any other in this table; nothing here ties it to
     * event_info_layout or event_info, so each of the three has to be looked up by its own field.
     */
    public static final int event_info_viewstub = R.id.event_info_viewstub;
    public static final int event_location = R.id.event_location;
    public static final int expand_button = R.id.expand_button;
    public static final int expire = R.id.expire;
    public static final int expires_label = R.id.expires_label;
    public static final int external_web_view = R.id.external_web_view;
    public static final int facebook = R.id.facebook;
    public static final int feedback_type = R.id.feedback_type;
    public static final int filter_type = R.id.filter_type;
    public static final int filter_value = R.id.filter_value;
    public static final int final_total_divider = R.id.final_total_divider;
    public static final int final_total_label = R.id.final_total_label;
    public static final int fine_print_split_line = R.id.fine_print_split_line;
    public static final int first_item_count = R.id.first_item_count;
    public static final int first_line = R.id.first_line;
    public static final int footer = R.id.footer;
    public static final int footer_divider = R.id.footer_divider;
    public static final int footer_section = R.id.footer_section;
    public static final int fragment = R.id.fragment;
    public static final int front_brand = R.id.front_brand;
    public static final int front_gift_card_amount_available = R.id.front_gift_card_amount_available;
    public static final int front_photo = R.id.front_photo;
    public static final int front_product_name = R.id.front_product_name;
    public static final int gender = R.id.gender;
    public static final int giftIcon = R.id.giftIcon;
    public static final int gift_card_icon = R.id.gift_card_icon;
    public static final int gift_description = R.id.gift_description;
    public static final int gift_value = R.id.gift_value;
    public static final int giftcard_detail_layout = R.id.giftcard_detail_layout;
    public static final int giftcard_info = R.id.giftcard_info;
    public static final int gifted = R.id.gifted;
    public static final int gifted_date = R.id.gifted_date;
    public static final int gifted_divider = R.id.gifted_divider;
    public static final int gifted_label = R.id.gifted_label;
    public static final int gifted_section = R.id.gifted_section;
    /**
     * gone holds the resource id named gone, a value chosen by the resource build. It is not the
     * View visibility constant of a similar name, so passing it where a visibility value is
     * expected does not hide a view.
     */
    public static final int gone = R.id.gone;
    public static final int group_name = R.id.group_name;
    public static final int icon_arrow = R.id.icon_arrow;
    public static final int icon_location = R.id.icon_location;
    public static final int icon_pin = R.id.icon_pin;
    public static final int icon_section = R.id.icon_section;
    public static final int icon_voucher = R.id.icon_voucher;
    /**
     * The field id holds R.id.id. Inside this class the simple name id refers to this field, while
     * R.id stays a qualified reference to the nested id class of R, so the initializer resolves as
     * intended.
     */
    public static final int id = R.id.id;
    public static final int image = R.id.image;
    public static final int image_container = R.id.image_container;
    public static final int image_preview = R.id.image_preview;
    public static final int image_swipe_layout = R.id.image_swipe_layout;
    public static final int image_swipe_view = R.id.image_swipe_view;
    public static final int inboxItemListView = R.id.inboxItemListView;
    public static final int initialize_paypal = R.id.initialize_paypal;
    public static final int input_field_session = R.id.input_field_session;
    public static final int instruction_divider_bottom = R.id.instruction_divider_bottom;
    public static final int instruction_divider_top = R.id.instruction_divider_top;
    public static final int instruction_section = R.id.instruction_section;
    public static final int instruction_text = R.id.instruction_text;
    /**
     * invisible, like gone above and visible below, is a resource id and not a visibility
     * constant, so it only identifies a view declared with that id.
     */
    public static final int invisible = R.id.invisible;
    public static final int item_detail_divider = R.id.item_detail_divider;
    public static final int item_layout = R.id.item_layout;
    public static final int item_loading = R.id.item_loading;
    public static final int item_name = R.id.item_name;
    public static final int item_number = R.id.item_number;
    public static final int item_price = R.id.item_price;
    public static final int item_size_color = R.id.item_size_color;
    public static final int itemleft = R.id.itemleft;
    public static final int itemright = R.id.itemright;
    public static final int items_num = R.id.items_num;
    public static final int keyboard_view = R.id.keyboard_view;
    public static final int keypad_frame = R.id.keypad_frame;
    public static final int keyword = R.id.keyword;
    /**
     * large, small, normal and vertical are id entries only; their values carry no size or
     * orientation meaning and are unrelated to any platform constant of the same name.
     */
    public static final int large = R.id.large;
    public static final int left_item = R.id.left_item;
    public static final int left_menus = R.id.left_menus;
    public static final int left_pane = R.id.left_pane;
    public static final int left_view = R.id.left_view;
    public static final int limitedBanner = R.id.limitedBanner;
    public static final int link_button = R.id.link_button;
    public static final int list_add_btn = R.id.list_add_btn;
    public static final int list_container = R.id.list_container;
    public static final int loading = R.id.loading;
    public static final int local_ribbon = R.id.local_ribbon;
    public static final int location_placeholder = R.id.location_placeholder;
    public static final int login_button = R.id.login_button;
    public static final int login_in = R.id.login_in;
    public static final int login_layout = R.id.login_layout;
    public static final int loyaltycard_back = R.id.loyaltycard_back;
    public static final int loyaltycard_front = R.id.loyaltycard_front;
    public static final int lv_primary_text = R.id.lv_primary_text;
    public static final int main_ticket = R.id.main_ticket;
    public static final int manual_input_div = R.id.manual_input_div;
    public static final int manual_input_section = R.id.manual_input_section;
    public static final int map_container = R.id.map_container;
    public static final int measurement = R.id.measurement;
    public static final int membership_creation_field = R.id.membership_creation_field;
    public static final int menu_icon = R.id.menu_icon;
    public static final int message_content = R.id.message_content;
    public static final int message_details_div = R.id.message_details_div;
    public static final int message_icon = R.id.message_icon;
    public static final int more_info = R.id.more_info;
    public static final int name_section = R.id.name_section;
    public static final int navigation_buttons = R.id.navigation_buttons;
    public static final int normal = R.id.normal;
    public static final int offer_description_layout = R.id.offer_description_layout;
    public static final int offer_ends_label = R.id.offer_ends_label;
    public static final int offer_info = R.id.offer_info;
    public static final int offer_name = R.id.offer_name;
    public static final int offer_property = R.id.offer_property;
    public static final int offer_type = R.id.offer_type;
    public static final int offline_view = R.id.offline_view;
    public static final int ok_button = R.id.ok_button;
    public static final int option_items_hsv = R.id.option_items_hsv;
    public static final int order_location = R.id.order_location;
    public static final int order_total_label = R.id.order_total_label;
    public static final int original_cost = R.id.original_cost;
    public static final int original_price = R.id.original_price;
    public static final int original_receipts_list = R.id.original_receipts_list;
    public static final int overlay_container = R.id.overlay_container;
    public static final int pay_detail = R.id.pay_detail;
    public static final int pay_now = R.id.pay_now;
    public static final int payment_method_type = R.id.payment_method_type;
    public static final int paypal = R.id.paypal;
    public static final int paypal_layout = R.id.paypal_layout;
    public static final int personal_message = R.id.personal_message;
    public static final int phone_button = R.id.phone_button;
    /**
     * photoListContainerLayout is a third id beside photoList and photoListContainer; the longer
     * name adds no link to the shorter ones.
     */
    public static final int photoListContainerLayout = R.id.photoListContainerLayout;
    public static final int photo_desc_edit = R.id.photo_desc_edit;
    public static final int photo_preview = R.id.photo_preview;
    public static final int picker = R.id.picker;
    public static final int picker_subtitle = R.id.picker_subtitle;
    public static final int pinHelp = R.id.pinHelp;
    public static final int pinText = R.id.pinText;
    public static final int pin_code_view = R.id.pin_code_view;
    public static final int pin_section = R.id.pin_section;
    public static final int placed_order_list = R.id.placed_order_list;
    public static final int post = R.id.post;
    public static final int post_caption = R.id.post_caption;
    public static final int post_description = R.id.post_description;
    public static final int post_footer = R.id.post_footer;
    public static final int post_message = R.id.post_message;
    public static final int post_name = R.id.post_name;
    public static final int preview = R.id.preview;
    public static final int product_color = R.id.product_color;
    public static final int product_desc_layout = R.id.product_desc_layout;
    public static final int product_detail = R.id.product_detail;
    public static final int product_grid = R.id.product_grid;
    public static final int product_image = R.id.product_image;
    public static final int product_no = R.id.product_no;
    public static final int product_quantity = R.id.product_quantity;
    public static final int product_size = R.id.product_size;
    public static final int product_sort_controller = R.id.product_sort_controller;
    /**
     * progress is the app's own id and differs from android.R.id.progress; it is also separate
     * from progress_bar and the loading ids.
     */
    public static final int progress = R.id.progress;
    public static final int purchase_button = R.id.purchase_button;
    public static final int purchase_date_label = R.id.purchase_date_label;
    public static final int purchased_on_layout = R.id.purchased_on_layout;
    public static final int quit = R.id.quit;
    public static final int read_flag = R.id.read_flag;
    public static final int receipt_badge = R.id.receipt_badge;
    public static final int receipt_muilt_items = R.id.receipt_muilt_items;
    public static final int receipt_singleitem_details = R.id.receipt_singleitem_details;
    public static final int recipient_addr_city = R.id.recipient_addr_city;
    public static final int recipient_addr_country = R.id.recipient_addr_country;
    public static final int recipient_addr_state = R.id.recipient_addr_state;
    public static final int recipient_addr_street1 = R.id.recipient_addr_street1;
    public static final int recipient_addr_street2 = R.id.recipient_addr_street2;
    public static final int recipient_addr_zip = R.id.recipient_addr_zip;
    public static final int relativeLayout1 = R.id.relativeLayout1;
    public static final int relogin_desc = R.id.relogin_desc;
    public static final int remove_item = R.id.remove_item;
    public static final int request_badge = R.id.request_badge;
    public static final int resend_button = R.id.resend_button;
    public static final int resetmessage = R.id.resetmessage;
    public static final int retry = R.id.retry;
    public static final int return_scan_result = R.id.return_scan_result;
    public static final int review = R.id.review;
    public static final int right_item = R.id.right_item;
    public static final int right_pane = R.id.right_pane;
    public static final int right_view = R.id.right_view;
    public static final int sales_tax = R.id.sales_tax;
    public static final int sales_tax_value = R.id.sales_tax_value;
    public static final int savings = R.id.savings;
    public static final int scan_loyalty_code = R.id.scan_loyalty_code;
    public static final int search_book_contents_failed = R.id.search_book_contents_failed;
    public static final int search_book_contents_succeeded = R.id.search_book_contents_succeeded;
    public static final int search_box = R.id.search_box;
    public static final int search_divider = R.id.search_divider;
    public static final int search_product = R.id.search_product;
    public static final int second_item = R.id.second_item;
    public static final int second_line = R.id.second_line;
    public static final int selector = R.id.selector;
    public static final int send = R.id.send;
    public static final int send_user_image = R.id.send_user_image;
    public static final int send_user_personal_message = R.id.send_user_personal_message;
    public static final int shipping = R.id.shipping;
    public static final int shipping_address = R.id.shipping_address;
    public static final int shipping_and_return = R.id.shipping_and_return;
    public static final int shipping_label = R.id.shipping_label;
    public static final int shipping_method = R.id.shipping_method;
    public static final int shop_cart_items = R.id.shop_cart_items;
    public static final int shop_search_box = R.id.shop_search_box;
    public static final int short_description = R.id.short_description;
    public static final int signup_button = R.id.signup_button;
    public static final int small = R.id.small;
    public static final int social_plan = R.id.social_plan;
    public static final int social_plan_content = R.id.social_plan_content;
    public static final int social_plan_div = R.id.social_plan_div;
    public static final int social_plan_header = R.id.social_plan_header;
    public static final int social_plan_item = R.id.social_plan_item;
    public static final int social_plan_item_icon = R.id.social_plan_item_icon;
    public static final int social_plan_item_points = R.id.social_plan_item_points;
    public static final int social_plan_item_text = R.id.social_plan_item_text;
    public static final int social_plan_star = R.id.social_plan_star;
    public static final int social_ribbon = R.id.social_ribbon;
    public static final int social_tab_content = R.id.social_tab_content;
    public static final int social_tab_header = R.id.social_tab_header;
    public static final int sold_out_mark = R.id.sold_out_mark;
    public static final int splash_image = R.id.splash_image;
    public static final int status_label = R.id.status_label;
    public static final int status_layout = R.id.status_layout;
    public static final int subTextBar = R.id.subTextBar;
    public static final int sub_category_header = R.id.sub_category_header;
    public static final int take_photo = R.id.take_photo;
    public static final int textView1 = R.id.textView1;
    public static final int text_info = R.id.text_info;
    public static final int text_staticcode = R.id.text_staticcode;
    public static final int tick_icon = R.id.tick_icon;
    public static final int ticket_class = R.id.ticket_class;
    public static final int ticket_class_section = R.id.ticket_class_section;
    public static final int ticket_image = R.id.ticket_image;
    public static final int ticket_name = R.id.ticket_name;
    public static final int tickets_fractal_sightkey = R.id.tickets_fractal_sightkey;
    public static final int timeRemainingSection = R.id.timeRemainingSection;
    /**
     * title is the app's id, not android.R.id.title. A single @+id name yields one R.id entry
     * however many layouts declare it, so this one value can tag views in several layouts, and a
     * lookup returns the first match in the subtree it searches.
     */
    public static final int title = R.id.title;
    public static final int top = R.id.top;
    public static final int top_divider = R.id.top_divider;
    public static final int total = R.id.total;
    public static final int total_layout = R.id.total_layout;
    public static final int total_price_label = R.id.total_price_label;
    public static final int total_purchased_amount = R.id.total_purchased_amount;
    public static final int total_quantity = R.id.total_quantity;
    public static final int total_value = R.id.total_value;
    public static final int transaction_id_label = R.id.transaction_id_label;
    public static final int try_again = R.id.try_again;
    public static final int unit_price = R.id.unit_price;
    public static final int unit_price_label = R.id.unit_price_label;
    public static final int unit_price_value = R.id.unit_price_value;
    public static final int upload_buttonbar = R.id.upload_buttonbar;
    public static final int upload_preview = R.id.upload_preview;
    public static final int upload_toolbar = R.id.upload_toolbar;
    public static final int vertical = R.id.vertical;
    public static final int video_details = R.id.video_details;
    public static final int video_view = R.id.video_view;
    /**
     * visible, like gone and invisible, is a resource id, not a View visibility value.
     */
    public static final int visible = R.id.visible;
    public static final int visit_shop = R.id.visit_shop;
    public static final int visit_shop_divider = R.id.visit_shop_divider;
    public static final int you_paid = R.id.you_paid;
    /**
     * Each line in the table keeps the field name equal to the R.id name on its right. A new line
     * should follow the same form, because a field whose name differs from its initializer still
     * compiles but breaks that name-for-name match.
     */
    public static final int zipcode_divider = R.id.zipcode_divider;

}
