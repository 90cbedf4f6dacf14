/*
 * Holds integer identifiers as static final constants, with no methods or other state. Its 51
 * values run without gaps from 2131099648 to 2131099698 and rise in declaration order, which is
 * alphabetical, so each value belongs to exactly one field. Most fields are set where they are
 * declared; the rest are blank finals that the static block assigns when the class is initialized.
 */
package com.elririo.ui;

public final class RawResources {
    /**
     * Lowest value in the class; each later field in declaration order is one higher, e.g. beep is
     * 2131099649 and ds_digi, the eighth field, is 2131099655.
     */
    public static final int account_creation = 2131099648;
    /**
     * Blank final, assigned in the static block rather than here, so it is not a compile-time
     * constant and cannot be a switch case label or annotation value, while account_creation above
     * can.
     */
    public static final int beep;
    public static final int d1;
    public static final int d2;
    public static final int d3;
    public static final int d4;
    public static final int d5;
    public static final int ds_digi;
    /**
     * Initialized with a constant expression, so javac copies this number into every class that
     * reads it; after a change those classes must be recompiled or they keep the old value.
     */
    public static final int emailtemplate = 2131099656;
    public static final int emailtemplateevent = 2131099657;
    public static final int emailtemplategift = 2131099658;
    public static final int emailtemplateinvite = 2131099659;
    public static final int emailtemplateoffer = 2131099660;
    public static final int external_browser_config = 2131099661;
    public static final int fractal_dat = 2131099662;
    public static final int fractal_fsh = 2131099663;
    public static final int fractal_vsh = 2131099664;
    /**
     * Six-field groups like this one take six consecutive values in the order negative x, y, z
     * then positive x, y, z; lava runs from 2131099665 to 2131099670.
     */
    public static final int lava_negative_x;
    public static final int lava_negative_y;
    public static final int lava_negative_z;
    public static final int lava_positive_x;
    public static final int lava_positive_y;
    public static final int lava_positive_z;
    public static final int night_negative_x;
    public static final int night_negative_y;
    public static final int night_negative_z;
    public static final int night_positive_x;
    public static final int night_positive_y;
    public static final int night_positive_z;
    public static final int pinterest_web = 2131099677;
    public static final int skin = 2131099678;
    public static final int terrain_negative_x;
    public static final int terrain_negative_y;
    public static final int terrain_negative_z;
    public static final int terrain_positive_x;
    public static final int terrain_positive_y;
    public static final int terrain_positive_z;
    public static final int twitter_web = 2131099685;
    public static final int uffizi_gallery_negative_x;
    public static final int uffizi_gallery_negative_y;
    public static final int uffizi_gallery_negative_z;
    public static final int uffizi_gallery_positive_x;
    public static final int uffizi_gallery_positive_y;
    public static final int uffizi_gallery_positive_z;
    public static final int version = 2131099692;
    public static final int waterscape_negative_x;
    public static final int waterscape_negative_y;
    public static final int waterscape_negative_z;
    public static final int waterscape_positive_x;
    public static final int waterscape_positive_y;
    public static final int waterscape_positive_z;

    static {
        // Runs once, at class initialization, which the first read of any blank final here
        // triggers; Java requires each blank final to be assigned exactly once in this block, so
        // dropping or repeating a line fails to compile.
        beep = 2131099649;
        d1 = 2131099650;
        d2 = 2131099651;
        d3 = 2131099652;
        d4 = 2131099653;
        d5 = 2131099654;
        ds_digi = 2131099655;
        lava_negative_x = 2131099665;
        lava_negative_y = 2131099666;
        lava_negative_z = 2131099667;
        lava_positive_x = 2131099668;
        lava_positive_y = 2131099669;
        lava_positive_z = 2131099670;
        night_negative_x = 2131099671;
        night_negative_y = 2131099672;
        night_negative_z = 2131099673;
        night_positive_x = 2131099674;
        night_positive_y = 2131099675;
        night_positive_z = 2131099676;
        terrain_negative_x = 2131099679;
        terrain_negative_y = 2131099680;
        terrain_negative_z = 2131099681;
        terrain_positive_x = 2131099682;
        terrain_positive_y = 2131099683;
        terrain_positive_z = 2131099684;
        uffizi_gallery_negative_x = 2131099686;
        uffizi_gallery_negative_y = 2131099687;
        uffizi_gallery_negative_z = 2131099688;
        uffizi_gallery_positive_x = 2131099689;
        uffizi_gallery_positive_y = 2131099690;
        uffizi_gallery_positive_z = 2131099691;
        waterscape_negative_x = 2131099693;
        waterscape_negative_y = 2131099694;
        waterscape_negative_z = 2131099695;
        waterscape_positive_x = 2131099696;
        waterscape_positive_y = 2131099697;
        waterscape_positive_z = 2131099698;
    }
}
