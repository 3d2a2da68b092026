/*
 * String ids; the string behind update_apk_lib names the preference file that DownloadService
 * reads and writes.
 */
package com.jalletec;

public final class StringRes {

	public static final int app_name = 2131099648;

	public static final int update_apk_lib = 2131099655;
}
