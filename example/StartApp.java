/*
 * Runs the app's launch as a Robolectric test and ends by rendering the last screen to a PNG file.
 * TestHost starts the server, then AppStartActivity is opened. After that, each screen's shadow is
 * polled for an activity it started, and that activity is opened in turn. open builds each screen
 * through an ActivityController and prints its class, title and web view URL before start, resume
 * and visible, then returns it so the loop can poll it. The server is stopped only after the
 * picture is written.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import com.weltelio.AppStartActivity;
import com.weltelio.TestHost;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import upgradeserver.UpgradeServer;

/**
 * Starts the app from its launcher against the upgrade-server stand-in, as a user would, and saves
 * a real picture of the last screen (NATIVE graphics) to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		// The server is started before the first screen is created, so anything a screen requests
		// during onCreate already has it running.
		UpgradeServer server = TestHost.startServer();
		// Robolectric's shadow reports external storage as mounted, so screens that check the
		// storage state see it available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity screen = open(new Intent(RuntimeEnvironment.getApplication(), AppStartActivity.class));
		// At most five follow-on screens are opened after the launcher screen, so the loop ends
		// even if screens keep starting new ones.
		for (int i = 0; i < 5; i++) {
			// screen is reassigned in the loop, so the lambda needs this effectively final copy.
			Activity current = screen;
			try {
				// peekNextStartedActivity leaves the intent queued, so getNextStartedActivity
				// below can still take it.
				TestHost.waitUntil(() -> shadowOf(current).peekNextStartedActivity() != null);
			} catch (AssertionError timedOut) {
				// An AssertionError from waitUntil counts as the wait running out: no further
				// screen was started, and the current one is the last.
				break;
			}
			// getNextStartedActivity removes the intent from the shadow's queue, and open builds
			// whatever activity class its component names.
			screen = open(shadowOf(current).getNextStartedActivity());
		}
		View root = screen.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, and NATIVE graphics mode makes the draw
		// below produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
			// PNG is lossless, so the quality value 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		server.stop();
	}

	/** Creates the screen, prints it with the URL its web view loaded, then shows it. */
	@SuppressWarnings("unchecked")
	private static Activity open(Intent intent) throws Exception {
		// The class is loaded by the name in the intent's component, so a started intent works for
		// any activity class; create() runs only onCreate.
		ActivityController<Activity> controller = Robolectric.buildActivity(
				(Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).create();
		Activity screen = controller.get();
		android.webkit.WebView webView = TestHost.webView(screen.getWindow().getDecorView());
		// An empty URL is printed when the screen has no web view.
		String url = webView == null ? "" : webView.getUrl();
		// A "title" extra on the intent is preferred over the activity's own title.
		System.out.println("screen: " + screen.getClass().getName() + " title=\""
				+ (intent.hasExtra("title") ? intent.getStringExtra("title") : screen.getTitle()) + "\" url=" + url);
		// Printing happens before start, so the URL shown is the one set during onCreate.
		controller.start().resume().visible();
		return screen;
	}
}
