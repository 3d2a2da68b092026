// Stand-in for the EaseUI kit's entry point: holds the new-message notifier.
package com.hyphenate.easeui.controller;

import android.content.Context;

public class EaseUI {
	private static final EaseUI instance = new EaseUI();
	private EaseNotifier notifier;

	public static EaseUI getInstance() {
		return instance;
	}

	/**
	 * Only builds the notifier; the real kit's init also starts EMClient, which here needs its own
	 * init call.
	 */
	public void init(Context context) {
		notifier = new EaseNotifier(context.getApplicationContext());
	}

	public EaseNotifier getNotifier() {
		return notifier;
	}
}
