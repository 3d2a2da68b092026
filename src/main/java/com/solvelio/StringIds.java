/*
 * Holds sixteen named int constants in a final class with no state or methods; as compile-time
 * constants, their values are inlined into code compiled against them.
 */
package com.solvelio;

public final class StringIds {
    /**
     * Values run by ones in declaration order, from 2131099648 here to 2131099663 for
     * hyb_HYBJsObjCModel_Class_Name.
     */
    public static final int app_name = 2131099648;
    public static final int pull_to_refresh_pull_label = 2131099649;
    public static final int pull_to_refresh_release_label = 2131099650;
    public static final int pull_to_refresh_refreshing_label = 2131099651;
    public static final int pull_to_refresh_from_bottom_pull_label = 2131099652;
    public static final int pull_to_refresh_from_bottom_release_label = 2131099653;
    public static final int pull_to_refresh_from_bottom_refreshing_label = 2131099654;
    public static final int update_apk_lib = 2131099655;
    public static final int hello = 2131099656;
    public static final int dialog_cancel_text = 2131099657;
    public static final int bf_btn_cancel = 2131099658;
    public static final int SolveLio = 2131099659;
    public static final int hyb_preferences = 2131099660;
    public static final int hyb_web_root = 2131099661;
    public static final int hyb_app_icon_id = 2131099662;
    public static final int hyb_HYBJsObjCModel_Class_Name = 2131099663;
}
