package cn.gov.xads.nsfw.etax;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the interaction area's tests share: clicks, typing, list rows, results of picker screens, the last toast. */
public abstract class ExchangeTestSupport extends AppTestBase {

	public interface Step {
		void on(Activity a);
	}

	/** Waits until the screen's requests are answered: its progress dialog is closed. */
	protected static void settle() {
		waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d == null || !d.isShowing();
		});
	}

	protected static void click(View v) {
		v.performClick();
		settle();
	}

	protected static void click(Activity a, int id) {
		click(a.findViewById(id));
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The screen a click on the view opens, with its first replies in. */
	protected Activity next(Activity from, View v) {
		click(v);
		Activity a = follow(from);
		settle();
		return a;
	}

	protected Activity next(Activity from, int id) {
		return next(from, from.findViewById(id));
	}

	/** Row i of a list, laid out as on screen (scrolled to when out of sight). */
	protected static View row(ListView list, int i) {
		layout(list);
		if (i < list.getFirstVisiblePosition() || i > list.getLastVisiblePosition()) {
			list.setSelection(i);
			layout(list);
		}
		return list.getChildAt(i - list.getFirstVisiblePosition());
	}

	private static void layout(View v) {
		View root = v.getRootView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
		root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
	}

	protected static View row(Activity a, int listId, int i) {
		return row((ListView) a.findViewById(listId), i);
	}

	/** Opens the screen a click on the view starts for a result, does the step there and hands its result back. */
	protected Activity pick(Activity from, int id, Step step) {
		Activity child = next(from, id);
		step.on(child);
		assertTrue("picker still open", child.isFinishing());
		shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		settle();
		return child;
	}

	/** Picks row i of the picker's list. */
	protected Activity pickRow(Activity from, int id, int listId, int i) {
		return pick(from, id, a -> click(row(a, listId, i)));
	}

	/** The toast a click on the view shows (null for none). */
	protected static String toastAfter(Activity a, int id) {
		ShadowToast.reset();
		click(a, id);
		return toast();
	}
}
