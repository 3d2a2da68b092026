/*
 * Holds eleven named int constants in a final class with no state or methods; being compile-time
 * constants, they are inlined into code compiled against them.
 */
package com.solvelio;

public final class DimenIds {
    /**
     * Values rise by one per line, from 2131230720 here to 2131230730 for right_btn_width_padding.
     */
    public static final int indicator_right_padding = 2131230720;
    public static final int indicator_corner_radius = 2131230721;
    public static final int indicator_internal_padding = 2131230722;
    public static final int header_footer_left_right_padding = 2131230723;
    public static final int header_footer_top_bottom_padding = 2131230724;
    public static final int activity_horizontal_margin = 2131230725;
    public static final int activity_vertical_margin = 2131230726;
    public static final int bar_height = 2131230727;
    public static final int right_btn_width_old = 2131230728;
    public static final int right_btn_width = 2131230729;
    public static final int right_btn_width_padding = 2131230730;
}
