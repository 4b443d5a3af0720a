/*
 * Robolectric tests that drive the toolbox from its menu into three features: the office tree and
 * map, the paged and filterable form-download list, and the monthly tax calendar. Each test opens
 * an activity and moves to the next screen with the inherited follow. Screens that load data are
 * awaited with waitFor. Layout and gestures are advanced by hand on the main looper's clock. The
 * filter screen is opened with filter and closed with back, and back must come after the screen
 * has finished, because it takes the queued start intent and the screen's result.
 */
package cn.gov.xads.nsfw.etax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.example.rent.activity.GoodMapSort;
import com.example.rent.activity.TaxCalendar;
import com.example.rent.activity.TaxCalendar_Info;
import com.example.rent.activity.TaxDownlond;
import com.example.rent.activity.TaxDownlondInfo;
import com.example.rent.activity.TaxDownlondScreen;
import com.example.rent.activity.ToolboxActivity;
import com.example.rent.activity.TreeView;
import com.example.rent.baidu.DituInfo;
import com.example.rent.baidu.OverlayActivity;
import com.example.rent.model.Tree;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Issue 14: the toolbox (tax office map, form downloads, tax calendar), run from its menu against the stand-in. */
public class ToolboxTest extends AppTestBase {

	@Test
	public void officeMap() throws Exception {
		ToolboxActivity box = open(ToolboxActivity.class);
		box.findViewById(R.id.gaodemap).performClick();
		Activity sort = follow(box);
		assertTrue(sort instanceof GoodMapSort);
		final TreeView tree = (TreeView) sort.findViewById(R.id.pullToRefreshView);
		waitFor(() -> tree.getAdapter() != null);
		// The tree starts with only the four top-level areas, so no district rows are shown yet.
		assertEquals(Arrays.asList("西安市", "宝鸡市", "咸阳市", "杨凌示范区"), titles(tree));
		// Clicking row 1 (宝鸡市) inserts its two districts right after it, and a second click on the
		// same row collapses them back to four rows.
		click(tree, 1);
		assertEquals(Arrays.asList("西安市", "宝鸡市", "渭滨区", "金台区", "咸阳市", "杨凌示范区"), titles(tree));
		click(tree, 1);
		assertEquals(4, tree.getCount());
		// Row 0 expands 西安市, so row 2 is then its second district, whose area id 610103 the map
		// intent must carry.
		click(tree, 0);
		click(tree, 2);
		// peek leaves the intent queued so that follow can still start the map from it.
		Intent toMap = shadowOf(sort).peekNextStartedActivity();
		assertEquals("610103", ((Tree) toMap.getSerializableExtra("Tree")).getDATAAREAID());
		Activity map = follow(sort);
		assertTrue(map instanceof OverlayActivity);
		final MapView mapView = (MapView) map.findViewById(R.id.bmapView);
		waitFor(() -> mapView.getMap().getMarkers().size() > 0);
		// The markers arrive asynchronously, and once any exist there must be exactly two for this
		// area.
		assertEquals(2, mapView.getMap().getMarkers().size());
		// a tap on the second marker's icon
		mapView.getChildAt(1).performClick();
		View window = mapView.getMap().getInfoWindow().getView();
		assertTrue(texts(window).containsAll(Arrays.asList("碑林区税务局太乙路办税服务厅", "西安市碑林区太乙路68号")));
		window.findViewById(R.id.popLayout).performClick();
		Activity info = follow(map);
		assertTrue(info instanceof DituInfo);
		List<String> shown = texts(info.getWindow().getDecorView());
		// The list of every text shown is the failure message, so a mismatch prints what the page
		// held instead.
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("机构名称：碑林区税务局太乙路办税服务厅", "区域名称：碑林区",
				"区域地址：西安市碑林区太乙路68号", "机构电话：029-82501473")));
		final ImageView photo = (ImageView) info.findViewById(R.id.image);
		// The photo loads asynchronously; the test passes only once the ImageView has some
		// drawable.
		waitFor(() -> photo.getDrawable() != null);
	}

	@Test
	public void formDownloads() throws Exception {
		ToolboxActivity box = open(ToolboxActivity.class);
		box.findViewById(R.id.taxDownlond).performClick();
		final TaxDownlond list = (TaxDownlond) follow(box);
		final PullToRefreshListView ptr = (PullToRefreshListView) list.findViewById(R.id.pullToRefreshView);
		waitFor(() -> materials(ptr).size() == 10);
		// The first page holds 10 rows, and BOTH mode still allows a pull from the end.
		assertEquals(PullToRefreshBase.Mode.BOTH, ptr.getMode());
		pullUp(ptr);
		waitFor(() -> materials(ptr).size() == 18);
		// After the second page adds 8 rows the list is 18 long, and pulling from the end must be
		// switched off.
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, ptr.getMode());

		// the filter: 表证单书 of the form type 发票类
		TaxDownlondScreen screen = filter(list);
		((Spinner) screen.findViewById(R.id.spinner)).setSelection(1);
		// Idling runs the spinner's selection callback, which is what reveals the form-type list.
		shadowOf(Looper.getMainLooper()).idle();
		final ListView types = (ListView) screen.findViewById(R.id.listview);
		assertEquals(View.VISIBLE, types.getVisibility());
		rowWith(types, "发票类").performClick();
		screen.findViewById(R.id.search).performClick();
		back(list, screen);
		waitFor(() -> materials(ptr).size() == 3);
		assertEquals(Arrays.asList("纳税人领用发票票种核定表", "增值税专用发票最高开票限额申请单", "发票缴销登记表"), materials(ptr));

		// reset clears it
		screen = filter(list);
		((Spinner) screen.findViewById(R.id.spinner)).setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();
		screen.findViewById(R.id.chongzhi).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, screen.findViewById(R.id.listview).getVisibility());
		screen.findViewById(R.id.search).performClick();
		back(list, screen);
		waitFor(() -> materials(ptr).size() == 10);

		// a material's files: a tap views the file at the stand-in's address
		layout();
		rowWith(ptr.getRefreshableView(), "变更税务登记表").performClick();
		final Activity info = follow(list);
		assertTrue(info instanceof TaxDownlondInfo);
		assertEquals("MAT0003", info.getIntent().getStringExtra("code"));
		final ListView files = (ListView) info.findViewById(R.id.listView);
		waitFor(() -> files.getAdapter() != null);
		layout();
		rowWith(files, "变更税务登记表.txt").performClick();
		// get, unlike peek, takes the intent off the queue, so the next tap's intent is checked on
		// its own.
		Intent view = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(server.base + "/files/toolbox_form_bgdj.txt", view.getDataString());
		// Reading one byte proves the server really serves the file at that address.
		try (InputStream in = new URL(view.getDataString()).openStream()) {
			assertTrue(in.read() >= 0);
		}
		// on a phone with no app that views the file, a toast says so
		shadowOf(app).checkActivities(true);
		rowWith(files, "变更税务登记表.txt").performClick();
		assertEquals("没有可以打开该文件的应用", ShadowToast.getTextOfLatestToast());
		// The error is shown as a toast and the files screen stays open.
		assertFalse(info.isFinishing());
	}

	@Test
	public void pullUpOfflineAsksForTheSamePageOnceOnline() {
		TaxDownlond list = open(TaxDownlond.class);
		final PullToRefreshListView ptr = (PullToRefreshListView) list.findViewById(R.id.pullToRefreshView);
		waitFor(() -> materials(ptr).size() == 10);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// A null active network is how the app sees being offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		pullUp(ptr);
		assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
		layout();
		// The refresh indicator must be cleared even though nothing was loaded.
		assertFalse(ptr.isRefreshing());
		shadowOf(cm).setActiveNetworkInfo(online);
		pullUp(ptr);
		// Reaching 18 rather than 26 shows that the failed pull did not advance the page, so page
		// two was fetched.
		waitFor(() -> materials(ptr).size() == 18);
		assertFalse(ptr.isRefreshing());
	}

	@Test
	public void filterRules() {
		TaxDownlond list = open(TaxDownlond.class);
		final PullToRefreshListView ptr = (PullToRefreshListView) list.findViewById(R.id.pullToRefreshView);
		waitFor(() -> materials(ptr).size() == 10);
		// a form type picked under 表证单书 is not sent once another file type is chosen
		TaxDownlondScreen screen = filter(list);
		Spinner spinner = (Spinner) screen.findViewById(R.id.spinner);
		spinner.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		rowWith((ListView) screen.findViewById(R.id.listview), "登记类").performClick();
		spinner.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		screen.findViewById(R.id.search).performClick();
		Intent result = shadowOf(screen).getResultIntent();
		// Spinner position 2 is sent as code 02, and the form type picked under position 1 is
		// dropped.
		assertEquals("02", result.getStringExtra("fileTypeCode"));
		assertEquals("", result.getStringExtra("isSelected"));
		back(list, screen);
		waitFor(() -> materials(ptr).size() == 2);
		// Two results are fewer than a page of 10, so pulling from the end is off.
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, ptr.getMode());
		// the back button of the filter screen changes nothing
		screen = filter(list);
		// back still asserts that the screen is finishing, so the back button must finish it; the
		// list keeps its two rows.
		screen.findViewById(R.id.back).performClick();
		back(list, screen);
		assertEquals(2, materials(ptr).size());
	}

	@Test
	public void taxCalendar() throws Exception {
		ToolboxActivity box = open(ToolboxActivity.class);
		box.findViewById(R.id.taxCalendar).performClick();
		Activity months = follow(box);
		assertTrue(months instanceof TaxCalendar);
		GridView grid = (GridView) months.findViewById(R.id.monthGrid);
		assertEquals(12, grid.getCount());
		layout();
		// 3月 is the third cell, so it is clicked at position 2, and the page receives month "3".
		grid.performItemClick(rowWith(grid, "3月"), 2, 2);
		Activity page = follow(months);
		assertTrue(page instanceof TaxCalendar_Info);
		assertEquals("3", page.getIntent().getStringExtra("month"));
		final WebView web = (WebView) page.findViewById(R.id.web);
		// The URL is loaded only after the page has done its own setup, so the test waits for it.
		waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		String url = shadowOf(web).getLastLoadedUrl();
		assertEquals(server.base + "/files/toolbox_calendar_03.png", url);
		// The content type confirms the server returns the image itself.
		assertEquals("image/png", new URL(url).openConnection().getContentType());
	}

	/** Opens the filter screen from the list the way its 筛选 button does, and waits for its form types. */
	private TaxDownlondScreen filter(TaxDownlond list) {
		list.findViewById(R.id.screen).performClick();
		// The start intent is only peeked, so back can later take it and pass it to receiveResult.
		final TaxDownlondScreen screen = (TaxDownlondScreen) open(TaxDownlondScreen.class,
				shadowOf(list).peekNextStartedActivityForResult().intent);
		final ListView types = (ListView) screen.findViewById(R.id.listview);
		// The screen is ready once all six form types are in its list.
		waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() == 6);
		layout();
		return screen;
	}

	/** Hands the finished filter screen's result back to the list, as Android does. */
	private void back(TaxDownlond list, TaxDownlondScreen screen) {
		assertTrue(screen.isFinishing());
		// receiveResult matches the result to the request by the intent that started the screen.
		shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent,
				shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	/** The titles the materials list shows. */
	private static List<String> materials(PullToRefreshListView ptr) {
		List<String> out = new ArrayList<String>();
		ListView lv = ptr.getRefreshableView();
		// The pull-to-refresh list wraps its adapter with header and footer rows, so titles are
		// read from the wrapped adapter to skip them.
		ListAdapter a = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		for (int i = 0; i < a.getCount(); i++)
			out.add(((TextView) a.getView(i, null, lv).findViewById(R.id.concent)).getText().toString());
		return out;
	}

	private static List<String> titles(TreeView tree) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < tree.getCount(); i++)
			out.add(((Tree) tree.getAdapter().getItem(i)).getTitle());
		return out;
	}

	private static void click(ListView list, int position) {
		// The row view is passed with the position also used as the id, and then layout shows any
		// rows the click inserted.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		layout();
	}

	/** Lets the screen lay itself out (frames run on the main looper's clock). */
	static void layout() {
		// 100 ms of main-looper time is enough for pending frames and posted work to run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** The list row that shows the given text. */
	static View rowWith(ViewGroup list, String text) {
		for (int i = 0; i < list.getChildCount(); i++)
			if (texts(list.getChildAt(i)).contains(text))
				return list.getChildAt(i);
		// The error lists every text in the group, which helps to see which row was missing.
		throw new AssertionError("no row " + text + " in " + texts(list));
	}

	/** Pulls the list up: finger drags scroll it to its end, then one more pulls. */
	static void pullUp(PullToRefreshListView ptr) {
		ListView lv = ptr.getRefreshableView();
		// The loop drags until the last visible position is within two of the count, which
		// includes the header and footer rows. It is capped at 50 drags so a list that never
		// scrolls cannot loop forever.
		for (int k = 0; k < 50 && lv.getLastVisiblePosition() < lv.getCount() - 2; k++)
			drag(ptr);
		// Once the list is at its end, this extra drag overscrolls it, which starts the pull from
		// the end.
		drag(ptr);
	}

	private static void drag(View v) {
		// The gesture starts mid-width, 10 px above the bottom edge.
		float x = v.getWidth() / 2f, y = v.getHeight() - 10;
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// The 201 moves each rise 2 px, from y-20 to y-420, and the up event ends at y-420, so the
		// finger sweeps upward and the content scrolls toward its end.
		for (int i = 0; i <= 200; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x, y - 20 - i * 2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y - 420, 0));
	}
}
