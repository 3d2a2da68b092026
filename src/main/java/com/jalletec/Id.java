/*
 * Holds the view ids that ProcessDialog looks up with findViewById and that ProgressNotifier
 * targets through RemoteViews. Each value must equal the id of a view inside the layout those
 * classes inflate, so these and the resources change together.
 */
package com.jalletec;

public final class Id {

	public static final int btn_cancel = 2131296335;

	public static final int btn_update = 2131296576;

	public static final int textview = 2131296318;

	public static final int tvName = 2131296573;

	public static final int tvUpdateMessage = 2131296575;

	public static final int tvVersionName = 2131296574;

	public static final int btnCancelDownload = 2131296321;
	public static final int btnDismiss = 2131296322;
	public static final int custom_progress_icon = 2131296604;
	public static final int custom_progressbar = 2131296607;
	public static final int progressbar = 2131296320;
	public static final int tvState = 2131296319;
	public static final int tv_custom_progress_status = 2131296606;
	public static final int tv_custom_progress_title = 2131296605;
}
