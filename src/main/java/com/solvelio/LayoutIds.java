/*
 * Holds named int constants in a final class with no state or methods, each a compile-time
 * constant inlined into callers. Values strictly rise in declaration order and are all distinct,
 * so any of them can sit together as case labels in one switch statement.
 */
package com.solvelio;

public final class LayoutIds {
    /**
     * After activity_guide at 2130903040 the next value is 2130903042, and from there each line
     * through dlg_two_time_select at 2130903061 adds one.
     */
    public static final int activity_guide = 2130903040;
    public static final int activity_input_server_ip = 2130903042;
    public static final int activity_main = 2130903043;
    public static final int activity_photo_browser = 2130903044;
    public static final int activity_select_photos = 2130903045;
    public static final int activity_select_photos_folder = 2130903046;
    public static final int activity_tab_main = 2130903047;
    public static final int activity_update = 2130903048;
    public static final int activity_web = 2130903049;
    public static final int activity_web_normal = 2130903050;
    public static final int calendar = 2130903051;
    public static final int calendar_caption_item = 2130903052;
    public static final int calendar_item = 2130903053;
    public static final int calendar_month = 2130903054;
    public static final int calendar_view = 2130903055;
    public static final int dlg_calendar = 2130903056;
    public static final int dlg_input_two_text = 2130903057;
    public static final int dlg_listview = 2130903058;
    public static final int dlg_listview_item = 2130903059;
    public static final int dlg_process_alert = 2130903060;
    public static final int dlg_two_time_select = 2130903061;
    /**
     * The sequence jumps here to 2130903166 and runs by ones to pull_to_refresh_header_vertical at
     * 2130903171.
     */
    public static final int fragment_tab = 2130903166;
    public static final int grid_select_photo_item = 2130903167;
    public static final int list_select_photo_folder_item = 2130903168;
    public static final int new_version = 2130903169;
    public static final int pull_to_refresh_header_horizontal = 2130903170;
    public static final int pull_to_refresh_header_vertical = 2130903171;
    /**
     * A jump to 2130903176 starts a final run of five values that ends with zxing_test at
     * 2130903180.
     */
    public static final int view_custom_progress = 2130903176;
    public static final int view_progressbar = 2130903177;
    public static final int view_tab_item = 2130903178;
    public static final int zxing_main = 2130903179;
    public static final int zxing_test = 2130903180;
}
