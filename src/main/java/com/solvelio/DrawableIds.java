/*
 * Holds named int constants in a final class with no state or methods, each a compile-time
 * constant that callers compile in directly. All values are distinct, but they are not in
 * declaration order, so one constant cannot be worked out from another by its position.
 */
package com.solvelio;

public final class DrawableIds {
    public static final int scan_qr_code = 2130837890;
    public static final int bg_header = 2130837514;
    public static final int list_item_background = 2130837876;
    public static final int btn_red_n = 2130837516;
    public static final int btn_red_p = 2130837517;
    public static final int btn_red_selector = 2130837518;
    public static final int calendar_item_background_focused = 2130837521;
    public static final int calendar_item_notcurrent_background = 2130837523;
    public static final int calendar_item_background_today = 2130837522;
    public static final int calendar_item_background_current = 2130837520;
    public static final int calendar_item_background = 2130837519;
    public static final int calendar_notcurrentmonth_item_selector = 2130837524;
    public static final int empty_reload_view = 2130837833;
    public static final int default_ptr_flip = 2130837525;
    public static final int default_ptr_rotate = 2130837526;
    public static final int icon_back = 2130837872;
    public static final int loading_animation = 2130837886;
    /**
     * loading_1 to loading_9 hold consecutive values in name order, 2130837877 to 2130837885, and
     * loading_animation above takes the next one, 2130837886.
     */
    public static final int loading_1 = 2130837877;
    public static final int loading_2 = 2130837878;
    public static final int loading_3 = 2130837879;
    public static final int loading_4 = 2130837880;
    public static final int loading_5 = 2130837881;
    public static final int loading_6 = 2130837882;
    public static final int loading_7 = 2130837883;
    public static final int loading_8 = 2130837884;
    public static final int loading_9 = 2130837885;
    /**
     * plugin_uex_image_albumset_selected holds 2130837889, one above the preselected constant
     * declared after it.
     */
    public static final int plugin_uex_image_albumset_selected = 2130837889;
    public static final int plugin_uex_image_albumset_preselected = 2130837888;
    public static final int ic_launcher = 2130837839;
    public static final int hy_unread_count_bg = 2130837838;
    public static final int indicator_arrow = 2130837873;
    /**
     * indicator_bg_top is declared before indicator_bg_bottom but holds the higher value,
     * 2130837875 against 2130837874.
     */
    public static final int indicator_bg_top = 2130837875;
    public static final int indicator_bg_bottom = 2130837874;
}
