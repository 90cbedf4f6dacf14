package com.elririo.ui;

/**
 * Each int array lists attribute ids. An int named Array_attr is the index of that attribute
 * within its array, so the value read for BorderView_horizontal_radio is at position 2. The
 * BorderView offsets are declared out of order, but each still equals the position of its id.
 * Within every array the ids ascend, and no app-defined id appears in two arrays. Reordering an
 * array means updating its offsets to match.
 */
public final class StyleableResources
{

    /**
     * BorderView attributes.
     */ 
	public static final int BorderView[] = {
		/** Background color of the border  */
        0x7f010034, 
        /** Border line color  */
        0x7f010035,
        /** Horizontal radius of the border  */
        0x7f010036,
        /** Vertical radius of the border  */
        0x7f010037,
        /** Corner radius of the border  */
        0x7f010038
    };
    /** Offset of the backgroud_color attribute in the {@link #BorderView} array. */
    public static final int BorderView_backgroud_color = 0;
	/** Offset of the border_color attribute in the {@link #BorderView} array. */
	public static final int BorderView_border_color = 1;
	/** Offset of the vertical_radio attribute in the {@link #BorderView} array. */
	public static final int BorderView_vertical_radio = 3;
	/** Offset of the horizontal_radio attribute in the {@link #BorderView} array. */
	public static final int BorderView_horizontal_radio = 2;
	/** Offset of the border_radio attribute in the {@link #BorderView} array. */
public static final int BorderView_border_radio = 4;

    /**
     * GradientTextView attributes.
     */ 
	public static final int GradientTextView[] = {
        0x7f010014,
        0x7f010015,
        0x7f010016,  
        0x7f010017
        
    };
    /** Offset of the gradientStartColor attribute in the {@link #GradientTextView} array. */
    public static final int GradientTextView_gradientStartColor = 0;
	/** Offset of the gradientEndColor attribute in the {@link #GradientTextView} array. */
	public static final int GradientTextView_gradientEndColor = 1;
	/** Offset of the gradientAngle attribute in the {@link #GradientTextView} array. */
	public static final int GradientTextView_gradientAngle = 2;
	/** Offset of the alwaysGradient attribute in the {@link #GradientTextView} array. */
	public static final int GradientTextView_alwaysGradient = 3;

    /**
    * SearchView attributes.
    */ 
   public static final int SearchView[] = {
       /** Whether to show the scan button  */
       0x7f010039, 
       /** Whether to show the search button  */
       0x7f01003a, 
       /** Background of the search text field  */
       0x7f01003b,
       /** Hint of the search text field  */
       0x7f01003c
   };
   /** Offset of the show_scan_button attribute in the {@link #SearchView} array. */
   public static final int SearchView_show_scan_button= 0;
	/** Offset of the show_search_button attribute in the {@link #SearchView} array. */
	public static final int SearchView_show_search_button = 1;
	/** Offset of the search_text_background attribute in the {@link #SearchView} array. */
	public static final int SearchView_search_text_background = 2;
	/** Offset of the hint attribute in the {@link #SearchView} array. */
	public static final int SearchView_hint = 3;

    /**
     * Attributes of com.facebook.widget.FriendPickerFragment.
     */
    public static final int com_facebook_friend_picker_fragment[] = {
            0x7f010007
    };
    /**
     * The array has one entry, so 0 is its only valid offset.
     */
    public static final int com_facebook_friend_picker_fragment_multi_select = 0;

    /**
     * Attributes of com.facebook.widget.LoginButton.
     */
    public static final int com_facebook_login_view[] = {
            0x7f01000c,
            0x7f01000d,
            0x7f01000e,
            0x7f01000f
    };
    /**
     * These offsets, 0 through 3, follow the four ids above in order. A new attribute goes at
     * offset 4, with its id added at the end.
     */
    public static final int com_facebook_login_view_confirm_logout = 0;
    public static final int com_facebook_login_view_fetch_user_info = 1;
    public static final int com_facebook_login_view_login_text = 2;
    public static final int com_facebook_login_view_logout_text = 3;

    /**
     * Attributes of com.facebook.widget.PickerFragment.
     */
    public static final int com_facebook_picker_fragment[] = {
            0x7f010000,
            0x7f010001,
            0x7f010002,
            0x7f010003,
            0x7f010004,
            0x7f010005,
            0x7f010006
    };
    /**
     * Seven ids and seven offsets, 0 through 6. An offset of 7 or more would run past the array.
     */
    public static final int com_facebook_picker_fragment_show_pictures = 0;
    public static final int com_facebook_picker_fragment_extra_fields = 1;
    public static final int com_facebook_picker_fragment_show_title_bar = 2;
    public static final int com_facebook_picker_fragment_title_text = 3;
    public static final int com_facebook_picker_fragment_done_button_text = 4;
    public static final int com_facebook_picker_fragment_title_bar_background = 5;
    public static final int com_facebook_picker_fragment_done_button_background = 6;

    /**
     * Attributes of com.facebook.widget.PlacePickerFragment.
     */
    public static final int com_facebook_place_picker_fragment[] = {
            0x7f010008,
            0x7f010009,
            0x7f01000a,
            0x7f01000b
    };
    /**
     * Offsets 0 through 3 match the four ids 0x7f010008 through 0x7f01000b in order.
     */
    public static final int com_facebook_place_picker_fragment_radius_in_meters = 0;
    public static final int com_facebook_place_picker_fragment_results_limit = 1;
    public static final int com_facebook_place_picker_fragment_search_text = 2;
    public static final int com_facebook_place_picker_fragment_show_search_box = 3;

    /**
     * Attributes of com.facebook.widget.ProfilePictureView.
     */
    public static final int com_facebook_profile_picture_view[] = {
            0x7f010010,
            0x7f010011
    };
    /**
     * preset_size is the first id, 0x7f010010, and is_cropped the second, 0x7f010011.
     */
    public static final int com_facebook_profile_picture_view_preset_size = 0;
    public static final int com_facebook_profile_picture_view_is_cropped = 1;

    /**
     * TextViewWithFont attributes.
     */ 
    public static final int TextViewWithFont[] = {
    		/** Font file used for the TextView  */
            0x7f01002c
        };
    /** Offset of the ttf_font attribute in the {@link #TextViewWithFont} array. */ 
    public static final int TextViewWithFont_ttf_font = 0;
    
    /**
     * RoundImageView attributes.
     */
    public static final int RoundImageView[] = {
    	/** Attribute Round Width of the RoundImageView. */
    	0x7f010032,
    	/** Attribute Round Height of the RoundImageView. */
    	0x7f010033
    };
    /**
     * Offset of the roundWidth attribute in the {@link #RoundImageView} array.
     */
    public static final int RoundImageView_roundWidth = 0;
    /**
     * Offset of the roundHeight attribute in the {@link #RoundImageView} array.
     */
    public static final int RoundImageView_roundHeight = 1;

    /**
     * SizeFitTextView attributes.
     */
    public static final int SizeFitTextView[] = {
    		/** Maximum of text line of the TextView  */
    		0x01010153,
    		/** Minimal text size  */
    		0x7f010018,
    		/** Maximal text size  */
    		0x7f010019
    };
    /**
     * Offset of the android:maxLines attribute in the {@link #SizeFitTextView} array.
     */
    public static final int SizeFitTextView_android_maxLines = 0;
    /**
     * Offset of the minTextSize attribute in the {@link #SizeFitTextView} array.
     */
    public static final int SizeFitTextView_minTextSize = 1;
    
    
    /**
     * The framework id 0x01010153 comes first because it is the smallest value. That shifts the
     * app-defined attributes to offsets 1 and 2, so maxTextSize, the third id 0x7f010019, is at 2.
     */
    public static final int SizeFitTextView_maxTextSize = 2;

    /**
     * ViewPagerWithIndicator attributes, in the order of the index constants below.
     */
    public static final int ViewPagerWithIndicator[] = {
        0x7f01001a,
        0x7f01001b,
        0x7f01001c,
        0x7f01001d,
        0x7f01001e,
        0x7f01001f,
        0x7f010020,
        0x7f010021,
        0x7f010022,
        0x7f010023,
        0x7f010024,
        0x7f010025,
        0x7f010026,
        0x7f010027,
        0x7f010028,
        0x7f010029
    };

    /**
     * Sixteen ids, 0x7f01001a through 0x7f010029, with one offset each from 0 through 15. Adding
     * or removing an id means renumbering every offset that follows it.
     */
    public static final int ViewPagerWithIndicator_indicator_visibility = 0;
    public static final int ViewPagerWithIndicator_pager_padding = 1;
    public static final int ViewPagerWithIndicator_pager_background = 2;
    public static final int ViewPagerWithIndicator_indicator_padding = 3;
    public static final int ViewPagerWithIndicator_indicator_active = 4;
    public static final int ViewPagerWithIndicator_indicator_normal = 5;
    public static final int ViewPagerWithIndicator_indicator_background = 6;
    public static final int ViewPagerWithIndicator_indicator_abovePager = 7;
    public static final int ViewPagerWithIndicator_indicator_belowPager = 8;
    public static final int ViewPagerWithIndicator_indicator_alignParentLeft = 9;
    public static final int ViewPagerWithIndicator_indicator_alignParentTop = 10;
    public static final int ViewPagerWithIndicator_indicator_alignParentRight = 11;
    public static final int ViewPagerWithIndicator_indicator_alignParentBottom = 12;
    public static final int ViewPagerWithIndicator_indicator_centerInParent = 13;
    public static final int ViewPagerWithIndicator_indicator_centerHorizontal = 14;
    public static final int ViewPagerWithIndicator_indicator_centerVertical = 15;
    
    
    /**
     * android:horizontalSpacing and android:columnWidth
     */
    public static final int PhotoGridView[] = {
    	0x01010114,
    	
    	0x01010117,
    };
    /**
     * This array holds only framework attributes: horizontalSpacing 0x01010114 at offset 0 and
     * columnWidth 0x01010117 at offset 1.
     */
    public static final int PhotoGridView_android_horizontalSpacing = 0;
    public static final int PhotoGridView_android_columnWidth = 1;

    /**
     * android:galleryItemBackground
     */
    public static final int PhotoPlayer[] = {
        0x0101004c
    };
    /**
     * The array has one entry, so 0 is its only valid offset.
     */
    public static final int PhotoPlayer_android_galleryItemBackground = 0;

    /**
     * RoundedCornerImageView attributes.
     */
    public static final int RoundedCornerImageView[] = {
    		/** Corner radius on the X axis.  */
    		0x7f010012,
    		/** Corner radius on the Y axis.  */
    		0x7f010013
        };
        /** Offset of the corner_xRadius attribute in the {@link #RoundedCornerImageView} array. */
        public static final int RoundedCornerImageView_corner_xRadius = 0;
        /** Offset of the corner_yRadius attribute in the {@link #RoundedCornerImageView} array. */
        public static final int RoundedCornerImageView_corner_yRadius = 1; 

        /**
         * RoundLayout attributes, at offsets 0 through 4 as defined below. This array is declared
         * at class level like the others, despite its indentation.
         */
        public static final int RoundLayout[] = {
    		/** RoundRect Width of the DrawView.  */
    		0x7f01002d,
    		/** RoundRect Height of the DrawView.  */
    		0x7f01002e,
    		/** fill color of the RoundRect .  */
    		0x7f01002f,
    		/** border width of the RoundRect .  */
    		0x7f010030,
    		/** border fill color of the RoundRect .  */
    		0x7f010031
        
        };

        /**
         * Offset of the round_width attribute in the {@link #RoundLayout} array.
         */
        public static final int RoundLayout_round_width = 0;
        /**
         * Offset of the round_height attribute in the {@link #RoundLayout} array.
         */
        public static final int RoundLayout_round_height = 1;
        /**
         * Offset of the round_fill_color attribute in the {@link #RoundLayout} array.
         */
        public static final int RoundLayout_round_fill_color= 2;
        /**
         * Offset of the border_width attribute in the {@link #RoundLayout} array.
         */
        public static final int RoundLayout_border_width= 3;
        /**
         * Offset of the border_fill_color attribute in the {@link #RoundLayout} array.
         */
        public static final int RoundLayout_border_fill_color= 4;

}
