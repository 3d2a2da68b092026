/*
 * Receives the style-config response. On success the manager stores it. On failure the handler
 * falls back to the saved style, or stops the app when no style was ever saved.
 */
package com.solvelio.HybridCore;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

class ConfigRequestHandler extends AsyncHttpResponseHandler {
    final CacheUpdateManager manager;
    private final Context context;

    ConfigRequestHandler(CacheUpdateManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        Log.e("读取配置文件", "读取配置文件 失败=" + content);

        SharedPreferences prefs = context.getSharedPreferences(
                "huati_style_configs", Context.MODE_PRIVATE);
        String data_init_html = prefs.getString("data_init_html", "");

        // A saved data_init_html means an earlier config was stored, so startup continues with the
        // stored values. Otherwise a dialog that cannot be cancelled offers only closing the
        // activity, which requires context to be an Activity.
        if (!data_init_html.equals("")) {
            manager.applyStyleConfig(context);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    context).setTitle("提示")
                    .setCancelable(false).setMessage("网络无响应");
            builder.setPositiveButton("确定", new ExitOnClickListener(this, context));
            builder.create().show();
        }
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        Log.e("读取配置文件", "读取配置文件=" + content);
        manager.saveConfig(context, content);
    }
}
