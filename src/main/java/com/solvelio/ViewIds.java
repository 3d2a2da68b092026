/*
 * Holds ninety-five named int constants in a final class with no state or methods; each is a
 * compile-time constant inlined into callers compiled against it. All values are distinct, so any
 * of them can appear together as case labels in one switch. They are not in declaration order, and
 * several names differ only in letter case or spelling, so each must be used by its exact name.
 */
package com.solvelio;

public final class ViewIds {
    public static final int viewPager = 2131296282;
    public static final int pointContainer = 2131296283;
    public static final int webview = 2131296257;
    public static final int scrollview = 2131296258;
    public static final int textview = 2131296318;
    /**
     * gridview here holds 2131296256, while gridView further down holds 2131296293; the two differ
     * only in case and are not interchangeable.
     */
    public static final int gridview = 2131296256;
    public static final int decode = 2131296260;
    public static final int decode_failed = 2131296261;
    public static final int decode_succeeded = 2131296262;
    public static final int auto_focus = 2131296259;
    public static final int encode_failed = 2131296263;
    public static final int encode_succeeded = 2131296264;
    public static final int launch_product_query = 2131296265;
    public static final int quit = 2131296266;
    public static final int restart_preview = 2131296267;
    public static final int return_scan_result = 2131296268;
    public static final int search_book_contents_failed = 2131296269;
    public static final int search_book_contents_succeeded = 2131296270;
    /**
     * manualOnly is declared first among these three but holds the highest value, 2131296273,
     * above both at 2131296271 and disabled at 2131296272.
     */
    public static final int manualOnly = 2131296273;
    public static final int both = 2131296271;
    public static final int disabled = 2131296272;
    public static final int pullDownFromTop = 2131296274;
    public static final int pullFromEnd = 2131296275;
    public static final int pullFromStart = 2131296276;
    public static final int pullUpFromBottom = 2131296277;
    public static final int flip = 2131296278;
    public static final int rotate = 2131296279;
    public static final int button = 2131296288;
    /**
     * edIp0 to edIp3 hold four consecutive values in index order, 2131296284 to 2131296287.
     */
    public static final int edIp0 = 2131296284;
    public static final int edIp1 = 2131296285;
    public static final int edIp2 = 2131296286;
    public static final int edIp3 = 2131296287;
    /**
     * In each tv and ed pair the tv value is one below the ed value, for example tv1 at 2131296314
     * and ed1 at 2131296315, even though ed is declared first.
     */
    public static final int ed1 = 2131296315;
    public static final int tv1 = 2131296314;
    public static final int ed2 = 2131296317;
    public static final int tv2 = 2131296316;
    public static final int tvState = 2131296319;
    public static final int progressbar = 2131296320;
    public static final int btnCancelDownload = 2131296321;
    public static final int btnDismiss = 2131296322;
    /**
     * The four np constants run consecutively from 2131296323 for npStartHour to 2131296326 for
     * npEndMin, start before end and hour before minute.
     */
    public static final int npStartHour = 2131296323;
    public static final int npStartMin = 2131296324;
    public static final int npEndHour = 2131296325;
    public static final int npEndMin = 2131296326;
    public static final int lyContent = 2131296300;
    public static final int ivFailLoad = 2131296302;
    public static final int ivBg = 2131296297;
    public static final int spYear = 2131296311;
    public static final int spMonth = 2131296312;
    public static final int calendarViewLayout = 2131296313;
    public static final int tv_custom_progress_status = 2131296606;
    public static final int tv_custom_progress_title = 2131296605;
    public static final int custom_progress_icon = 2131296604;
    public static final int custom_progressbar = 2131296607;
    public static final int preview_view = 2131296610;
    public static final int viewfinder_view = 2131296611;
    public static final int test_iv = 2131296613;
    public static final int txtResult = 2131296614;
    public static final int calendar_view_pager = 2131296310;
    public static final int calendar_days_gridviewssss = 2131296306;
    public static final int calendar_captions_gridview = 2131296305;
    public static final int calendar_caption_date = 2131296307;
    public static final int header = 2131296303;
    public static final int title = 2131296304;
    public static final int calendar_month_view = 2131296309;
    public static final int date = 2131296308;
    public static final int ivBack = 2131296290;
    public static final int gridView = 2131296293;
    public static final int listview = 2131296294;
    public static final int bottomTab = 2131296295;
    public static final int fragment_container = 2131296296;
    public static final int sildingFinishLayout = 2131296298;
    public static final int hyWebFrame = 2131296299;
    public static final int actionbar = 2131296301;
    public static final int tvVersionName = 2131296574;
    public static final int tvUpdateMessage = 2131296575;
    public static final int btn_update = 2131296576;
    /**
     * btn_cancel at 2131296335 is separate from btnCancelDownload at 2131296321 above; names that
     * look alike here never share a value.
     */
    public static final int btn_cancel = 2131296335;
    /**
     * The six pull_to_refresh constants take consecutive values in declaration order, from
     * 2131296578 to 2131296583.
     */
    public static final int pull_to_refresh_image = 2131296578;
    public static final int pull_to_refresh_progress = 2131296579;
    public static final int pull_to_refresh_Left_FrameLayout = 2131296580;
    public static final int pull_to_refresh_center_LinearLayout = 2131296581;
    public static final int pull_to_refresh_text = 2131296582;
    public static final int pull_to_refresh_sub_text = 2131296583;
    public static final int ivTab = 2131296609;
    public static final int tvTab = 2131296608;
    public static final int btnBack = 2131296612;
    public static final int imageView = 2131296523;
    public static final int lyCheck = 2131296571;
    public static final int ivCheck = 2131296572;
    public static final int tvName = 2131296573;
    public static final int unread_msg_number = 2131296357;
    public static final int fl_inner = 2131296577;
    public static final int btnOK = 2131296292;
    public static final int tvTitle = 2131296291;
}
