/*
 * On a forced logout, logs out through EaseHelper and broadcasts key hx_force_logout, the given
 * content and this package name.
 */
package com.weltelio;

import android.content.Intent;

import com.hyphenate.chatuidemo.EaseHelper;
import com.hyphenate.chatuidemo.EaseHelper.OnForceLogoutListener;
import com.util.AppUtil;

class ForceLogoutListener implements OnForceLogoutListener {
	final AppContext appContext;

	ForceLogoutListener(AppContext appContext) {
		this.appContext = appContext;
	}

	@Override
	public void forceLogout(String content) {
		EaseHelper.getInstance().logout(false, null);
		Intent it = new Intent();
		it.setAction("com.solvelio.HybridCore.HybWebView.BROAD_CAST_ACTION");
		// Reads AppContext.appContext, which is only set after AppContext.onCreate has run.
		it.putExtra("packageName", AppUtil.getPackageName(appContext.appContext));
		it.putExtra("key",
				"hx_force_logout");
		it.putExtra("value", content);
		appContext.sendBroadcast(it);
	}
}
