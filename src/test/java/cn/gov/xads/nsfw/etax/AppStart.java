package cn.gov.xads.nsfw.etax;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: launches the app as Android would (its launcher activity), lets the splash run out,
 * prints what the main menu shows and saves a screenshot to target/main-menu.png.
 * Run with: mvn -q test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

	@Test
	public void start() throws Exception {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = open(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
		System.out.println("Splash: " + splash.getClass().getSimpleName() + " " + texts(splash.getWindow().getDecorView()));
		// Moves the main looper's clock three seconds forward, so work the splash posted with a
		// delay runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Activity main = follow(splash);
		// The condition holds at once, so this only idles the main looper once, letting the main
		// menu finish starting.
		waitFor(() -> true);
		View root = main.getWindow().getDecorView();
		System.out.println("Screen: " + main.getClass().getSimpleName());
		for (String text : texts(root))
			System.out.println("  " + text);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// NATIVE graphics mode makes draw produce real pixels for the screenshot.
		root.draw(new Canvas(bitmap));
		// The target directory must already exist; a Maven build creates it.
		try (FileOutputStream out = new FileOutputStream("target/main-menu.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/main-menu.png");
	}
}
