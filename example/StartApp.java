import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.weltelio.AppStartActivity;
import com.weltelio.TestHost;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import upgradeserver.UpgradeServer;

/** Starts the app from its launcher against the upgrade-server stand-in, as a user would. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		UpgradeServer server = TestHost.startServer();
		Activity screen = Robolectric.buildActivity(AppStartActivity.class).setup().get();
		print(screen);
		for (int i = 0; i < 5; i++) {
			Activity current = screen;
			try {
				TestHost.waitUntil(() -> shadowOf(current).peekNextStartedActivity() != null);
			} catch (AssertionError timedOut) {
				break;
			}
			screen = TestHost.startNext(current);
			print(screen);
		}
		View root = screen.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		server.stop();
	}

	private static void print(Activity screen) {
		Intent intent = screen.getIntent();
		String url = TestHost.webView(screen.getWindow().getDecorView()) == null ? "" : TestHost.lastUrl(screen);
		System.out.println("screen: " + screen.getClass().getName() + " title=\""
				+ (intent.hasExtra("title") ? intent.getStringExtra("title") : screen.getTitle()) + "\" url=" + url);
	}
}
