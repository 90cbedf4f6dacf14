/*
 * Holds integer ids for animation resources as compile-time constants, one per animation name, so
 * other code can refer to each animation by name.
 */
package com.elririo.ui;

/**
 * The class is final and holds only static constants. The values run consecutively from the first
 * entry to the last, so each name maps to a distinct id.
 */
public final class AnimationIds
{
    public static final int activity_scale_left_top_exit = 2130968576;
    public static final int activity_scale_right_top_exit = 2130968577;
    public static final int activity_slide_in_right = 2130968578;
    public static final int activity_slide_out_left = 2130968579;
    public static final int bottom_in = 2130968580;
    public static final int bottom_out = 2130968581;
    public static final int cycle_5 = 2130968582;
    public static final int fade_in = 2130968583;
    public static final int fade_out = 2130968584;
    public static final int icon_selected_animation = 2130968585;
    public static final int popup_close = 2130968586;
    public static final int popup_open = 2130968587;
    public static final int shake = 2130968588;
    public static final int slide_left_in = 2130968589;
    public static final int slide_left_out = 2130968590;
    public static final int slide_right_in = 2130968591;
    public static final int slide_right_out = 2130968592;
    public static final int top_in = 2130968593;
    public static final int top_out = 2130968594;
    public static final int zoom_exit = 2130968595;
}
