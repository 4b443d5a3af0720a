/*
 * Base class for the app's Robolectric tests. Before each test it starts and resets the test
 * server, clears the login globals in Consts and grants READ_PHONE_STATE. It gives subclasses
 * helpers to open activities, to follow the activity an action started, to pump the main looper
 * until a condition holds and to collect the texts on screen.
 */
package cn.gov.xads.nsfw.etax;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import com.example.rent.util.Consts;

import standin.TaxServer;

/** Starts the stand-in server and gives the app's tests a way to wait for its replies. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected TaxServer server;
	protected Application app;

	@Before
	public void startServer() {
		// reset gives each test the server's starting data, whatever earlier tests added or
		// changed.
		server = TaxServer.start();
		server.reset();
		Consts.cooki = null;
		Consts.user = null;
		Consts.userName = null;
		Consts.pwd = null;
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	/** Runs the main looper until the condition holds (requests run on worker threads). */
	protected static void waitFor(Condition condition) {
		// Checks about every 20 ms for up to 10 seconds. Before each check, idle() runs queued
		// main-thread work, such as results posted back by worker threads.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.holds())
				return;
			// Fails with "timed out" once the deadline passes without the condition holding.
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public interface Condition {
		boolean holds();
	}

	protected <T extends Activity> T open(Class<T> cls) {
		return open(cls, new Intent(app, cls));
	}

	protected <T extends Activity> T open(Class<T> cls, Intent intent) {
		// setup() takes the activity through create, start, post-create, resume and visible, so it
		// is on screen when returned.
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		return c.get();
	}

	/** Opens the screen that the given activity started last, the way Android would. */
	protected Activity follow(Activity from) {
		// getNextStartedActivity removes the intent it returns, so each started screen can be
		// followed only once.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertTrue("no screen started", next != null);
		try {
			return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Every text the view tree shows. */
	protected static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		collect(v, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		// A view that is INVISIBLE or GONE is skipped together with everything under it.
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}
}
