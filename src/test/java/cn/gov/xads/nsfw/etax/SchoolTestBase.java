package cn.gov.xads.nsfw.etax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.annotation.Config;

/** What the school and publicity tests do on the screens: a tall screen, so that every row of a list is laid out. */
@Config(qualifiers = "w360dp-h2400dp")
public abstract class SchoolTestBase extends AppTestBase {

	static View root(Activity a) {
		return a.getWindow().getDecorView();
	}

	static boolean shows(Activity a, String text) {
		return texts(root(a)).contains(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Clicks the shown text the way a finger would: the nearest view that takes clicks gets it. */
	static void click(Activity a, String text) {
		click(root(a), text);
	}

	static void click(View root, String text) {
		row(root, text).performClick();
	}

	/** The nearest view around the shown text that takes clicks (a list's row). */
	static View row(View root, String text) {
		View v = find(root, text);
		assertTrue("not shown: " + text, v != null);
		// The text has to sit inside a view that takes clicks; the loop climbs up the parents
		// until it finds one.
		while (!v.hasOnClickListeners())
			v = (View) v.getParent();
		return v;
	}

	private static View find(View v, String text) {
		// Hidden or gone views are skipped together with everything under them, so hidden text
		// never matches.
		if (v.getVisibility() != View.VISIBLE)
			return null;
		// Only the whole text matches, never a part of it.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null)
					return f;
			}
		return null;
	}

	/** Drags the list up past its end, which asks for the next page. */
	static void pullUp(Activity a) {
		PullToRefreshListView v = (PullToRefreshListView) a.findViewById(R.id.pullToRefreshView);
		long t = SystemClock.uptimeMillis();
		// The drag starts 20 px above the bottom edge; ten moves of 60 px each take it 600 px up.
		float x = v.getWidth() / 2f, y = v.getHeight() - 20;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
		// The finger lifts 200 ms after going down, at the last point of the drag.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 600, 0));
	}

	/** The screen handed this file of the server to the phone's viewer. */
	static void opened(Activity a, String file) {
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// Only the end of the link is checked, because the server's address in front of it can
		// change.
		assertTrue(view.getDataString(), view.getDataString().endsWith(file));
	}
}
