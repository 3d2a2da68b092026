// Stand-in for the social sign-in SDK: hands out one Platform a name.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class ShareSDK {
	private static final HashMap<String, Platform> platforms = new HashMap<String, Platform>();

	/**
	 * Does nothing here, whereas the real SDK initializes itself at this call.
	 */
	public static void initSDK(Context context) {
	}

	/** The same Platform comes back for the same name, so a test can reach the one the app uses. */
	public static synchronized Platform getPlatform(Context context, String name) {
		Platform platform = platforms.get(name);
		if (platform == null) {
			platform = new Platform(name);
			platforms.put(name, platform);
		}
		return platform;
	}
}
