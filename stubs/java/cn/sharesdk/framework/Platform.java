// Stand-in for a sign-in platform: no client app is here, so authorize() reports an error; completeAuthorize() is the test's hook.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
	private static final int AUTHORIZE = 1;

	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Ignored here; in the real SDK, true turns off sign-in through the client app, so
	 * authorization goes through a web page.
	 */
	public void SSOSetting(boolean disable) {
	}

	public PlatformDb getDb() {
		return db;
	}

	/** Reports the missing client app to the listener on the main thread. */
	public void authorize() {
		final PlatformActionListener l = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (l != null)
					l.onError(Platform.this, AUTHORIZE,
							new IllegalStateException(name + " client is not installed"));
			}
		});
	}

	/** Test hook: signs in as the given user and reports completion to the listener. */
	public void completeAuthorize(String userId, String token, String userName) {
		db.userId = userId;
		db.token = token;
		db.userName = userName;
		if (listener != null)
			listener.onComplete(this, AUTHORIZE, new HashMap<String, Object>());
	}
}
