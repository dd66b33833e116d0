/*
 * The start (host): the part of a device that the app needs and no more. It starts the stand-in server on loopback,
 * points the app's server address at it, lets Robolectric create the application and launch the manifest's launcher
 * activity, runs the main looper through the delays and follows each activity that gets started. Then it prints the
 * activity that shows and its visible texts, and saves a PNG of the screen to target/start.png.
 * Run through ./start (surefire skips it in the test run).
 */
package standin.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.server.StandInApp;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		StandInApp.start(app);
		try {
			Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			Activity shown = null;
			for (int hops = 0; next != null && hops < 10; hops++) {
				System.out.println("start: " + next.getComponent().getClassName());
				@SuppressWarnings("unchecked")
				Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
				shown = Robolectric.buildActivity(type, next).setup().get();
				next = null;
				for (int i = 0; i < 40 && next == null && !shown.isFinishing(); i++) {
					Thread.sleep(50); // background work runs in real time
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
					next = shadowOf(app).getNextStartedActivity();
				}
				if (next == null) {
					next = shadowOf(app).getNextStartedActivity();
				}
			}
			report(shown);
		} finally {
			StandInApp.stop();
		}
	}

	private static void report(Activity shown) throws Exception {
		View root = shown.getWindow().getDecorView();
		System.out.println("shows: " + shown.getClass().getName());
		List<String> texts = new ArrayList<String>();
		collect(root, texts);
		for (String t : texts) {
			System.out.println("  text: " + t);
		}
		int w = 480, h = 800;
		root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, w, h);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/start.png");
		png.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen: " + png.getAbsolutePath());
	}

	private static void collect(View v, List<String> texts) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			texts.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), texts);
			}
		}
	}
}
