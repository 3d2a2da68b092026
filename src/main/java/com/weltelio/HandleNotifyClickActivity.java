/*
 * Handles a notification tap by storing the JSON string built by NotifyIntentProvider. It then
 * either starts AppStartActivity, when this is the only activity, or broadcasts BOARD_RELOAD to
 * the running tabs, and finally closes itself.
 */
package com.weltelio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.hyphenate.chatuidemo.NativeObj;
import com.hyphenate.util.EasyUtils;
import com.util.AppUtil;

public class HandleNotifyClickActivity extends Activity {
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handle_notify_click);
        // The key must match the one NotifyIntentProvider writes, and the launching intent is
        // expected to carry extras.
        String strData = getIntent().getExtras().getString("NOTIFY_CLICK_DATA_KEY_STRIN");
        NativeObj.saveNotifyClickData(this, strData);
        if (EasyUtils.isSingleActivity(this))
            startActivity(new Intent(this, AppStartActivity.class));
        else {
            Intent it = new Intent();
            it.setAction("com.solvelio.Activity.TabMainActivity.BOARD_CAST");
            it.putExtra("packageName", AppUtil.getPackageName(this));
            it.putExtra("key", "BOARD_RELOAD");
            sendBroadcast(it);
        }
        // Finishes in both branches, so this screen never stays open.
        finish();
    }
}
