/*
 * Static accessors for values kept in the app's private preferences file, whose file name and keys
 * come from string resources. The web root and the app icon id are each written with a synchronous
 * commit. When never set, they read back as an empty string and 0. Other classes use them to build
 * page URLs and to give DownloadService an icon.
 */
package com.solvelio.HybridCore;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvelio.StringIds;

public class WebSettings {
    public static String getWebRoot(Context context) {
        SharedPreferences sp = context.getSharedPreferences(context
                        .getResources().getString(StringIds.hyb_preferences),
                Context.MODE_PRIVATE);
        // Empty when setWebRoot was never called, so URLs built from it start with just the slash
        // and path.
        return sp.getString(context.getResources().getString(
                StringIds.hyb_web_root), "");
    }

    public static void setAppIconId(Context context, int id) {
        SharedPreferences sp = context.getSharedPreferences(context
                        .getResources().getString(StringIds.hyb_preferences),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(
                context.getResources().getString(StringIds.hyb_app_icon_id), id);
        // commit blocks until the value is written, so later reads in this process see the new id.
        editor.commit();
    }

    public static void setWebRoot(Context context, String root) {
        SharedPreferences sp = context.getSharedPreferences(context
                        .getResources().getString(StringIds.hyb_preferences),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(context.getResources().getString(
                StringIds.hyb_web_root), root);
        editor.commit();
    }

    public static int getAppIconId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(context
                        .getResources().getString(StringIds.hyb_preferences),
                Context.MODE_PRIVATE);
        // 0 means no icon was ever stored, and callers receive it unchanged.
        return sp.getInt(
                context.getResources().getString(StringIds.hyb_app_icon_id), 0);
    }
}
