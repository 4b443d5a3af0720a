/*
 * Robolectric tests that drive the tax-news push screens of the app: logging in through the login
 * form, opening the push pager from the main screen, and checking its unread and category lists,
 * the filter and result screens, the detail and link screens, and the unread badge set by the
 * background service. Each test starts logged out because the @Before hook clears the shared
 * Consts login fields, so tests that need a session call logIn first. Rows are read through each
 * list's adapter, and pulls are synthetic touch streams so the list's own gesture code starts the
 * loading; TaxRegulationsTest reuses count, pullUp and pullDown. Lost network is simulated by
 * clearing the shadow connectivity manager's active network and later restoring the saved
 * NetworkInfo.
 */
package cn.gov.xads.nsfw.etax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.MyService;
import com.example.rent.activity.LoginActivity;
import com.example.rent.activity.MainActivity;
import com.example.rent.activity.OnLineStudyInfo;
import com.example.rent.activity.PushScreen;
import com.example.rent.activity.PushScreenInfo;
import com.example.rent.activity.PushScreenInfoActivity;
import com.example.rent.activity.TaxContentActivity;
import com.example.rent.activity.TaxInformationPush;
import com.example.rent.activity.TestingInfo;
import com.example.rent.model.network.service.OnLineResultInfo;
import com.example.rent.model.push.PusHunread;
import com.example.rent.model.push.PushScreenInfoBean;
import com.example.rent.model.tax.service.PolicyResult;
import com.example.rent.util.Consts;
import com.google.gson.JsonElement;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Accounts;

public class TaxNewsPushTest extends AppTestBase {

	/**
	 * Runs before every test: Consts.user and Consts.cooki are static, so without this reset a
	 * login from one test would carry into the next, and the tests that expect the login screen
	 * would not see it.
	 */
	@Before
	public void loggedOut() {
		Consts.user = null;
		Consts.cooki = null;
	}

	/**
	 * Logs in through the real login screen rather than by setting Consts directly, so the app's
	 * own login request fills in the session; it returns only after the login screen is finishing,
	 * which callers rely on before opening any screen that needs the session.
	 */
	private void logIn(String user, String pwd) {
		// The device id is put on the telephony shadow before the login screen is created, so it
		// is already in place whenever that screen reads it.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		LoginActivity login = open(LoginActivity.class);
		EditText field = (EditText) login.findViewById(R.id.user);
		field.setText(user);
		((EditText) login.findViewById(R.id.pwd)).setText(pwd);
		// Makes the user field the current focus, as it would be after typing into it on a device.
		shadowOf(login).setCurrentFocus(field);
		login.findViewById(R.id.btn).performClick();
		waitFor(login::isFinishing);
	}

	/**
	 * Clicks the push entry on the main screen and returns the screen that click started; without
	 * a login that screen is still TaxInformationPush, which then finishes itself.
	 */
	private Activity openPush(MainActivity main) {
		main.findViewById(R.id.taxInformationPush).performClick();
		return follow(main);
	}

	/** The list of the pager's page (1 unread, 2..5 the categories). */
	private static PullToRefreshListView page(Activity push, int i) {
		// FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
		// this finds the page by position; it returns null while that page or its view does not
		// exist yet, letting waitFor conditions poll before the pager has built the page.
		Fragment f = ((FragmentActivity) push).getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
		return f == null || f.getView() == null ? null : (PullToRefreshListView) f.getView().findViewById(R.id.pullToRefreshView);
	}

	/** The list's data rows, the header and footer rows that the pull-to-refresh list wraps around them left out. */
	static int count(PullToRefreshListView list) {
		// A null list counts as 0 rows, so a condition such as count(page(push, 1)) > 0 stays
		// false until the page exists instead of throwing.
		return list == null ? 0 : rowViews(list.getRefreshableView()).size();
	}

	/** The row views the list's adapter gives, headers left out. */
	static List<View> rowViews(ListView lv) {
		// Each row view is built fresh from the adapter with no convert view, so the result covers
		// every data row, not only the ones laid out on screen.
		List<View> out = new ArrayList<View>();
		ListAdapter a = lv.getAdapter();
		// Header and footer rows of a wrapped list report a negative view type
		// (ITEM_VIEW_TYPE_HEADER_OR_FOOTER), so only rows with a type of 0 or more are data rows.
		for (int i = 0; i < a.getCount(); i++)
			if (a.getItemViewType(i) >= 0)
				out.add(a.getView(i, null, lv));
		return out;
	}

	static List<String> titles(PullToRefreshListView list) {
		List<String> out = new ArrayList<String>();
		for (View row : rowViews(list.getRefreshableView()))
			out.add(((TextView) row.findViewById(R.id.concent)).getText().toString());
		return out;
	}

	private static View row(PullToRefreshListView list, String title) {
		for (View row : rowViews(list.getRefreshableView()))
			if (((TextView) row.findViewById(R.id.concent)).getText().toString().equals(title))
				return row;
		// Failing with the title asked for makes a missing row show up as a test failure rather
		// than a null pointer later.
		throw new AssertionError("no row " + title);
	}

	/** Scrolls to the end and drags the list up, as a finger pulling for the next page. */
	static void pullUp(PullToRefreshListView list) {
		// Selecting the second-to-last position and then waiting for the last position to be
		// visible puts the end of the list on screen, which a pull from the end needs before it
		// can start.
		ListView lv = list.getRefreshableView();
		lv.setSelection(lv.getCount() - 2);
		waitFor(() -> lv.getLastVisiblePosition() == lv.getCount() - 1);
		long t = SystemClock.uptimeMillis();
		// The drag starts 10 pixels above the list's bottom; for a list 800 pixels high the events
		// go down at 790, move to 770, 750 and 390, and lift at 390, so the first small moves get
		// past the touch slop and the last carries the pull well past its threshold.
		float y = list.getHeight() - 10;
		for (float[] e : new float[][] { { MotionEvent.ACTION_DOWN, y }, { MotionEvent.ACTION_MOVE, y - 20 },
				{ MotionEvent.ACTION_MOVE, y - 40 }, { MotionEvent.ACTION_MOVE, y - 400 }, { MotionEvent.ACTION_UP, y - 400 } })
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], 50, e[1], 0));
	}

	/** Drags the list down from its top, as a finger pulling to reload it. */
	static void pullDown(PullToRefreshListView list) {
		ListView lv = list.getRefreshableView();
		// Selecting position 0 and waiting until the first visible position is at most 1 allows
		// for a header row at position 0 while the first data row is still at the top.
		lv.setSelection(0);
		waitFor(() -> lv.getFirstVisiblePosition() <= 1);
		long t = SystemClock.uptimeMillis();
		// The same five-event drag as pullUp, going down from y 10 to y 410, so the list sees a
		// pull from its start.
		for (float[] e : new float[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 30 },
				{ MotionEvent.ACTION_MOVE, 50 }, { MotionEvent.ACTION_MOVE, 410 }, { MotionEvent.ACTION_UP, 410 } })
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], 50, e[1], 0));
	}

	@Test
	public void withoutLoginThePushEntryOpensLogin() {
		Activity push = openPush(open(MainActivity.class));
		assertTrue(push instanceof TaxInformationPush);
		waitFor(push::isFinishing);
		assertEquals(LoginActivity.class.getName(), shadowOf(push).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void unreadTabAndPagedCategoryTabsWithLevelIcons() {
		logIn("61011300001", "Shuiwu2024");
		Activity push = openPush(open(MainActivity.class));
		// the unread tab and the first category load at once, each with its own reply
		waitFor(() -> count(page(push, 1)) > 0 && count(page(push, 2)) > 0);
		List<String> unread = titles(page(push, 1));
		assertTrue(unread.containsAll(Arrays.asList("您单位的发票领购资格已核准", "您的发票领购申请已受理", "元旦假期办税服务安排")));
		assertFalse(unread.contains("2026年度企业所得税汇算清缴培训通知"));
		PullToRefreshListView mine = page(push, 2);
		// The first category page holds 10 rows before any pull-up; the pull-up below adds 2 more,
		// for 12.
		assertEquals(10, titles(mine).size());
		assertTrue(titles(mine).contains("2026年度企业所得税汇算清缴培训通知"));
		assertFalse(titles(mine).contains("您的发票领购申请已受理"));
		// The level icon is checked through the resource the shadow drawable was created from, so
		// the test tells the normal icon from the important one without comparing bitmaps.
		ImageView normal = (ImageView) row(mine, "个人所得税扣缴明细申报指引").findViewById(R.id.image);
		ImageView important = (ImageView) row(mine, "您单位的发票领购资格已核准").findViewById(R.id.image);
		assertEquals(R.drawable.normal, shadowOf(normal.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.important, shadowOf(important.getDrawable()).getCreatedFromResId());
		// btn2 switches the pager to the first category page before the pull-up, so the drag goes
		// to the list on screen.
		push.findViewById(R.id.btn2).performClick();
		pullUp(mine);
		waitFor(() -> titles(mine).size() == 12);
		assertEquals("季度财务报表报送提醒", titles(mine).get(11));
		String[][] tabs = { { "3", "您的税务登记变更申请已办结" }, { "4", "网上税校：增值税申报表填写讲解已上线" }, { "5", "国庆假期申报期限顺延公告" } };
		for (String[] tab : tabs) {
			int i = Integer.parseInt(tab[0]);
			// The array is indexed by page number, so entries 0 to 2 are padding and tab 3 maps to
			// btn3, 4 to btn4 and 5 to btn5.
			push.findViewById(new int[] { 0, 0, 0, R.id.btn3, R.id.btn4, R.id.btn5 }[i]).performClick();
			waitFor(() -> count(page(push, i)) > 0);
			assertTrue(titles(page(push, i)).contains(tab[1]));
			// Checking that the important item from the first category is absent shows each tab
			// lists its own category only.
			assertFalse(titles(page(push, i)).contains("您单位的发票领购资格已核准"));
		}
	}

	@Test
	public void filterByLevelDatesAndTitleWords() {
		logIn("61011300001", "Shuiwu2024");
		Activity push = openPush(open(MainActivity.class));
		push.findViewById(R.id.btn2).performClick();
		// The filter button is visible on a category page; the test then opens the filter screen
		// from it.
		assertEquals(View.VISIBLE, push.findViewById(R.id.screen).getVisibility());
		push.findViewById(R.id.screen).performClick();
		Activity screen = follow(push);
		assertTrue(screen instanceof PushScreen);
		Spinner level = (Spinner) screen.findViewById(R.id.spinnerBase2);
		// The level spinner gets its adapter only after its choices are loaded, so nothing is
		// selected before that.
		waitFor(() -> level.getAdapter() != null);
		assertEquals("我的信息", ((TextView) screen.findViewById(R.id.spinnerBase1)).getText().toString());
		level.setSelection(1);
		waitFor(() -> level.getSelectedItemPosition() == 1);
		assertEquals("一般", level.getSelectedItem());
		screen.findViewById(R.id.startime).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
		// The start date is computed from today, so the 30-day window moves with the clock and the
		// expected result stays the same whenever the test runs.
		LocalDate from = LocalDate.now().minusDays(30);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months count from 0 while LocalDate months count from 1, so March (3)
		// is passed as 2.
		picker.updateDate(from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth());
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The field shows the picked date as yyyy-MM-dd, the same form LocalDate.toString gives,
		// so the two strings can be compared directly.
		waitFor(() -> from.toString().equals(((TextView) screen.findViewById(R.id.startime)).getText().toString()));
		((EditText) screen.findViewById(R.id.edit)).setText("申报");
		screen.findViewById(R.id.btn).performClick();
		Activity result = follow(screen);
		assertTrue(result instanceof PushScreenInfo);
		// The result screen gets the category code "01" for the category picked on the filter
		// screen.
		assertEquals("01", result.getIntent().getStringExtra("DETAILCODE"));
		PullToRefreshListView list = (PullToRefreshListView) result.findViewById(R.id.pullToRefreshView);
		waitFor(() -> count(list) > 0);
		// 申报 in the title, 一般, in 我的信息, of the last 30 days: not 紧急 TS26120001, not 41 days old TS26120007
		assertEquals(Arrays.asList("个人所得税扣缴明细申报指引"), titles(list));
	}

	@Test
	public void filterOfASwipedToTabIsThatTabsCategory() {
		logIn("61011300001", "Shuiwu2024");
		Activity push = openPush(open(MainActivity.class));
		waitFor(() -> count(page(push, 1)) > 0);
		// a finger swipes from the unread tab to 我的信息, and the pager settles there (making its neighbour ready)
		View pager = push.findViewById(R.id.pager);
		long t = SystemClock.uptimeMillis();
		// The drag starts 10 pixels from the right edge and moves left in ten steps of a twelfth
		// of the width, 10 ms apart; for a width of 1200 it goes from 1190 to 190 and lifts at
		// 190, far enough to settle on the next page.
		float y = pager.getHeight() / 2f, x = pager.getWidth() - 10;
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++)
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * pager.getWidth() / 12f, y, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x - pager.getWidth() * 10 / 12f, y, 0));
		// the frames that scroll the pager to its new page
		View root = push.getWindow().getDecorView();
		Bitmap frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// ViewPager advances its settling scroll in computeScroll, which runs while views are
		// drawn, so each of the 40 steps lets 16 ms of main-looper time pass and then draws the
		// window; about 640 ms of frames lets the scroll finish.
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			root.draw(new Canvas(frame));
		}
		// Page 3 existing shows the pager has settled on page 2, since the pager builds the
		// neighbours of the page it rests on.
		waitFor(() -> count(page(push, 2)) > 0 && page(push, 3) != null);
		assertTrue(((RadioButton) push.findViewById(R.id.btn2)).isChecked());
		push.findViewById(R.id.screen).performClick();
		Activity screen = follow(push);
		// A filter opened from the first category page carries flag 1 in its intent.
		assertEquals(1, screen.getIntent().getIntExtra("flag", -1));
		waitFor(() -> ((TextView) screen.findViewById(R.id.spinnerBase1)).getText().length() > 0);
		assertEquals("我的信息", ((TextView) screen.findViewById(R.id.spinnerBase1)).getText().toString());
	}

	@Test
	public void filterOfflineOpensNothingAndItsResultsPageOnAfterAnOfflinePull() {
		logIn("61011300001", "Shuiwu2024");
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// A null active network is how these tests go offline; the NetworkInfo saved just before
		// is put back to go online again.
		shadowOf(cm).setActiveNetworkInfo(null);
		Activity offline = open(PushScreen.class, new Intent(app, PushScreen.class).putExtra("flag", 1));
		offline.findViewById(R.id.btn).performClick();
		// With no network the search click starts no result screen.
		assertNull(shadowOf(offline).getNextStartedActivity());
		shadowOf(cm).setActiveNetworkInfo(online);
		// A second filter screen is opened online, since the offline one was used only for the
		// failed click.
		Activity screen = open(PushScreen.class, new Intent(app, PushScreen.class).putExtra("flag", 1));
		// The search is clicked only once the level spinner's choices have loaded.
		waitFor(() -> ((Spinner) screen.findViewById(R.id.spinnerBase2)).getAdapter() != null);
		screen.findViewById(R.id.btn).performClick();
		PullToRefreshListView list = (PullToRefreshListView) follow(screen).findViewById(R.id.pullToRefreshView);
		waitFor(() -> count(list) == 10);
		// offline a pull-up ends at once, and the next one asks for the same page
		shadowOf(cm).setActiveNetworkInfo(null);
		ShadowToast.reset();
		pullUp(list);
		waitFor(() -> "请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));
		// The offline pull-up ends without leaving the list in its refreshing state.
		assertFalse(list.isRefreshing());
		shadowOf(cm).setActiveNetworkInfo(online);
		pullUp(list);
		waitFor(() -> titles(list).size() == 12);
		// The 12th title is the first row of the second page, which shows the offline attempt did
		// not move the list on to a later page.
		assertEquals("季度财务报表报送提醒", titles(list).get(11));
	}

	@Test
	public void detailShowsThePushAndTakesItOffTheUnreadTab() {
		logIn("61011300001", "Shuiwu2024");
		MainActivity main = open(MainActivity.class);
		Activity push = openPush(main);
		waitFor(() -> count(page(push, 1)) > 0);
		String title = "关于按期申报2026年11月份税款的提醒";
		row(page(push, 1), title).performClick();
		Activity detail = follow(push);
		assertTrue(detail instanceof PushScreenInfoActivity);
		TextView content = (TextView) detail.findViewById(R.id.CONTENT);
		waitFor(() -> content.getText().length() > 0);
		assertTrue(content.getText().toString().startsWith("贵单位2026年11月份的营业税"));
		assertEquals(title, ((TextView) detail.findViewById(R.id.TITLE)).getText().toString());
		assertEquals("TS26120001", ((TextView) detail.findViewById(R.id.PUSHINFONO)).getText().toString());
		assertEquals("紧急", ((TextView) detail.findViewById(R.id.LEVELNAME)).getText().toString());
		assertEquals("我的信息", ((TextView) detail.findViewById(R.id.DETAILNAME)).getText().toString());
		assertEquals("西安市雁塔区地方税务局", ((TextView) detail.findViewById(R.id.ORGDEPTNAME)).getText().toString());
		assertEquals("张明", ((TextView) detail.findViewById(R.id.TAXOFFICIALNAME)).getText().toString());
		assertEquals("西安华泰商贸有限公司", ((TextView) detail.findViewById(R.id.TAXPAYERNAME)).getText().toString());
		assertEquals("91610113MA6TX0A21B", ((TextView) detail.findViewById(R.id.TAXREGCODE)).getText().toString());
		// This push has no linked law, test or course, so its link button stays hidden.
		assertEquals(View.GONE, detail.findViewById(R.id.btn).getVisibility());
		// The push screen is opened again from the same main screen, so the unread tab is reloaded
		// after the detail was seen.
		Activity again = openPush(main);
		waitFor(() -> count(page(again, 1)) > 0);
		assertFalse(titles(page(again, 1)).contains(title));
		assertTrue(titles(page(again, 1)).contains("您单位的发票领购资格已核准"));

		// a push that names no department shows the rest
		for (JsonElement p : server.data("push.json#pushes").getAsJsonArray())
			if ("TS26120002".equals(p.getAsJsonObject().get("PUSHINFONO").getAsString()))
				p.getAsJsonObject().remove("ORGDEPTNAME");
		row(page(again, 1), "您单位的发票领购资格已核准").performClick();
		Activity plain = follow(again);
		waitFor(() -> ((TextView) plain.findViewById(R.id.CONTENT)).getText().length() > 0);
		// The missing department shows as an empty string while the official's name is still
		// shown.
		assertEquals("", ((TextView) plain.findViewById(R.id.ORGDEPTNAME)).getText().toString());
		assertEquals("李娜", ((TextView) plain.findViewById(R.id.TAXOFFICIALNAME)).getText().toString());
	}

	@Test
	public void linkButtonOpensTheLawTestOrCourse() {
		logIn("61011300001", "Shuiwu2024");
		Object[][] links = { { "TS26120003", TaxContentActivity.class, "L0001" }, { "TS26120016", TestingInfo.class, "KS0001" },
				{ "TS26120017", OnLineStudyInfo.class, "OL0001" } };
		for (Object[] link : links) {
			PushScreenInfoBean bean = new PushScreenInfoBean();
			bean.setPUSHINFONO((String) link[0]);
			// The bean carries only the push number; the detail screen loads the rest itself,
			// which is why the test waits for the content.
			Activity detail = open(PushScreenInfoActivity.class, new Intent(app, PushScreenInfoActivity.class).putExtra("bean", bean));
			View btn = detail.findViewById(R.id.btn);
			waitFor(() -> ((TextView) detail.findViewById(R.id.CONTENT)).getText().length() > 0);
			assertEquals(View.VISIBLE, btn.getVisibility());
			btn.performClick();
			// peekNextStartedActivity leaves the intent in place, so follow can still open the
			// screen it names after the extra has been read.
			Intent next = shadowOf(detail).peekNextStartedActivity();
			Object policy = next.getSerializableExtra("policy");
			// Law links carry a PolicyResult whose id is its LAWSID, while test and course links
			// carry an OnLineResultInfo whose id is its UUID.
			String uuid = policy instanceof PolicyResult ? ((PolicyResult) policy).getLAWSID() : ((OnLineResultInfo) policy).getUUID();
			assertEquals(link[2], uuid);
			Activity linked = follow(detail);
			assertEquals(link[1], linked.getClass());
		}
	}

	@Test
	public void badgeCountsUnreadPushesAndHidesWhenAllAreRead() {
		// 张伟's pushes: TS26120020 and TS26120022 unread
		logIn("61011600003", "Qinchuan2023");
		MainActivity main = open(MainActivity.class);
		// getNextStartedService takes one started service per call, so the loop skips any others
		// until it reaches the MyService start.
		Intent started = shadowOf(app).getNextStartedService();
		while (!MyService.class.getName().equals(started.getComponent().getClassName()))
			started = shadowOf(app).getNextStartedService();
		TextView badge = (TextView) main.findViewById(R.id.numTxt);
		// The service is built from the very intent the main screen started it with, then created
		// and given one start command (flags 0, start id 1), which makes it fetch the unread
		// count.
		Robolectric.buildService(MyService.class, started).create().startCommand(0, 1);
		waitFor(() -> badge.getVisibility() == View.VISIBLE);
		// This account has two unread pushes, so the badge shows 2.
		assertEquals("2", badge.getText().toString());
		Activity push = openPush(main);
		waitFor(() -> count(page(push, 1)) > 0);
		// Opening each detail marks that push read; the wait on the content makes sure the detail
		// reply has arrived before the next one is opened.
		for (String title : new String[] { "关于申报2026年11月份税款的提醒", "元旦假期办税服务安排" }) {
			row(page(push, 1), title).performClick();
			Activity detail = follow(push);
			waitFor(() -> ((TextView) detail.findViewById(R.id.CONTENT)).getText().length() > 0);
		}
		// the service asks again a minute later
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		// With both pushes read the next poll finds none unread and the badge is hidden.
		waitFor(() -> badge.getVisibility() == View.GONE);
	}

	@Test
	public void offlinePullsEndAndAPullUpAsksForItsPageAgain() {
		logIn("61011300001", "Shuiwu2024");
		Activity push = openPush(open(MainActivity.class));
		// Both the unread page and a full first category page of 10 rows are waited for before the
		// network is cut.
		waitFor(() -> count(page(push, 1)) > 0 && count(page(push, 2)) == 10);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		push.findViewById(R.id.btn2).performClick();
		PullToRefreshListView mine = page(push, 2);
		shadowOf(cm).setActiveNetworkInfo(null);
		ShadowToast.reset();
		pullUp(mine);
		// The toast is checked at once, without waiting, so the offline pull-up reports the lost
		// network during the touch handling itself.
		assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
		assertFalse(mine.isRefreshing());
		shadowOf(cm).setActiveNetworkInfo(online);
		pullUp(mine);
		// Back online, the pull-up loads the same second page, bringing the list to 12 rows.
		waitFor(() -> titles(mine).size() == 12);
		// a pull-down offline ends on the unread tab and on the other category tabs
		int[] btns = { 0, R.id.btn1, 0, R.id.btn3, R.id.btn4, R.id.btn5 };
		for (int i : new int[] { 1, 3, 4, 5 }) {
			push.findViewById(btns[i]).performClick();
			waitFor(() -> count(page(push, i)) > 0);
			PullToRefreshListView list = page(push, i);
			shadowOf(cm).setActiveNetworkInfo(null);
			ShadowToast.reset();
			pullDown(list);
			assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
			assertFalse(list.isRefreshing());
			// The network is restored at the end of each turn, so the next tab still loads its
			// first page online.
			shadowOf(cm).setActiveNetworkInfo(online);
		}
	}

	@Test
	public void expiredSessionLogsInAgainSilently() {
		logIn("61011300001", "Shuiwu2024");
		// The sessions expire after the login, so the push screen's first requests meet an expired
		// session.
		Accounts.expireSessions(server);
		Activity push = openPush(open(MainActivity.class));
		waitFor(() -> count(page(push, 1)) > 0 && count(page(push, 2)) > 0);
		// The screen stays open and starts no login screen, and the category page still loads,
		// which shows a new session was obtained without asking the user.
		assertFalse(push.isFinishing());
		assertNull(shadowOf(push).getNextStartedActivity());
		assertTrue(titles(page(push, 2)).contains("2026年度企业所得税汇算清缴培训通知"));
	}

	/** An unread reply that leaves out a list keeps the others. */
	@Test
	public void unreadReplyWithoutAListKeepsTheOthers() throws Exception {
		// The reply has the important list, an empty myApplyList and no general list at all.
		PusHunread unread = (PusHunread) PusHunread.parse(new JSONObject("{\"importantMessageList\":[{\"PUSHINFONO\":\"TS26120001\",\"TITLE\":\"元旦假期办税服务安排\"}],\"myApplyList\":[]}"));
		// The important entry alone makes up the combined list, and the missing general list
		// parses as empty instead of failing.
		assertEquals(1, unread.getAllList().size());
		assertTrue(unread.getGeneralMessageList().isEmpty());
	}

	@Test
	public void serverDownEndsTheWait() {
		logIn("61011300001", "Shuiwu2024");
		// Dialogs shown before the server goes down are counted, so the wait below reacts only to
		// a new one.
		int before = ShadowDialog.getShownDialogs().size();
		server.unavailable = true;
		Activity push = openPush(open(MainActivity.class));
		// The wait ends when a new dialog has been shown and the latest one has closed again, so
		// the loading dialog does not stay up when requests fail.
		waitFor(() -> ShadowDialog.getShownDialogs().size() > before && !ShadowDialog.getLatestDialog().isShowing());
		assertFalse(push.isFinishing());
		// The screen stays open with an empty unread page.
		assertEquals(0, count(page(push, 1)));
	}

	@Test
	public void failedSilentLoginShowsTheExpiredSession() {
		logIn("61011300001", "Shuiwu2024");
		// The logged-in user object is kept to check that the failed silent login leaves it as it
		// was.
		Object user = Consts.user;
		// the password was changed on another phone, then the session expired
		server.find("accounts.json", "userCode", "61011300001001").addProperty("passWord", "Xinmima2026");
		Accounts.expireSessions(server);
		Activity push = openPush(open(MainActivity.class));
		// When the silent login fails the push screen finishes and starts the login screen.
		waitFor(push::isFinishing);
		assertEquals(LoginActivity.class.getName(), shadowOf(push).getNextStartedActivity().getComponent().getClassName());
		// Consts.user still holds the same object, so the failure neither clears nor replaces the
		// stored user.
		assertSame(user, Consts.user);
	}

	@Test
	public void withoutLoginTheFilterAndTheDetailShowTheServerMessage() {
		// Opening the filter screen without a session shows the server's message and sends the
		// user to the login screen.
		Activity screen = open(PushScreen.class, new Intent(app, PushScreen.class).putExtra("flag", 1));
		waitFor(screen::isFinishing);
		assertEquals("会话已过期，请重新登录", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		logIn("61011300001", "Shuiwu2024");
		PushScreenInfoBean bean = new PushScreenInfoBean();
		// This push number is one of the other account's pushes in the badge test, so for this
		// login the detail reply finds nothing and its message is shown.
		bean.setPUSHINFONO("TS26120020");
		open(PushScreenInfoActivity.class, new Intent(app, PushScreenInfoActivity.class).putExtra("bean", bean));
		waitFor(() -> "没有找到该推送信息".equals(ShadowToast.getTextOfLatestToast()));
	}
}
