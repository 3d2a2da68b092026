/*
 * Layout ids: ProcessDialog inflates dlg_process_alert, and ProgressNotifier builds its
 * RemoteViews from view_custom_progress.
 */
package com.jalletec;

public final class Layout {

	public static final int activity_main = 2130903043;

	public static final int new_version = 2130903169;

	public static final int dlg_process_alert = 2130903060;
	public static final int view_custom_progress = 2130903176;
}
