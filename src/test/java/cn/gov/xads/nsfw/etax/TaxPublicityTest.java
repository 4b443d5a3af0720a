/*
 * Robolectric tests for the tax media list with its category and advanced filters, the notice list
 * and the service-news list. Each list is opened from the main menu or, for the filters, from the
 * media list screen; a first page is shown, a pull-up loads the item left off it, and an item
 * opens a detail screen with its HTML body and attachment. Category picks run on their own
 * screens, and their results are handed back with receiveResult, since the pick screen only
 * finishes. The parser test checks that replies without their lists give empty lists.
 */
package cn.gov.xads.nsfw.etax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.example.rent.activity.CommentsFragment;
import com.example.rent.activity.MainActivity;
import com.example.rent.model.exchange.Notice;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** 税媒广告 with its filters, 通知公告, 服务资讯. */
public class TaxPublicityTest extends SchoolTestBase {

	@Test
	public void media() {
		// The first item is on the first page and the second only on the next, so the pull-up is
		// what makes it appear.
		Activity list = menu(R.id.tax_advertise);
		waitFor(() -> shows(list, "减税降费政策进万家"));
		assertFalse(shows(list, "发票违法举报奖励办法解读"));
		pullUp(list);
		waitFor(() -> shows(list, "发票违法举报奖励办法解读"));

		click(list, "减税降费政策进万家");
		Activity info = follow(list);
		waitFor(() -> shows(info, "减税降费政策汇编.txt"));
		// The body is read from the HTML last loaded into the web view, not from the drawn page.
		assertTrue(html(info, R.id.webview).contains("<h3>减税降费政策进万家</h3>"));
		click(info, "减税降费政策汇编.txt");
		opened(info, ".txt");

		// The media list screen is still open, so the next item is opened from it directly.
		click(list, "电子发票全面推开答疑");
		Activity none = follow(list);
		// An item with no attachment shows a no-attachment label in place of the link.
		waitFor(() -> shows(none, "无附件"));
		assertTrue(html(none, R.id.webview).contains("电子发票全面推开答疑"));
	}

	@Test
	public void filterByCategory() {
		Activity screen = filters();
		pick(screen, "税种", "增值税");
		pick(screen, "适用行业", "批发零售业");
		// After the pick, the category row shows the picked value.
		assertTrue(texts(row(root(screen), "适用行业")).contains("批发零售业"));
		click(screen, "搜索");
		Activity found = follow(screen);
		waitFor(() -> shows(found, "电子发票全面推开答疑"));
		assertFalse(shows(found, "减税降费政策进万家"));
		click(found, "电子发票全面推开答疑");
		Activity info = follow(found);
		waitFor(() -> html(info, R.id.webview).contains("电子发票全面推开答疑"));

		// Reset is clicked on the filter screen that is still open beneath the result screens.
		click(screen, "重置");
		// Reset clears the picked value from the category row; the search after it finds both
		// items.
		waitFor(() -> !texts(row(root(screen), "适用行业")).contains("批发零售业"));
		click(screen, "搜索");
		Activity all = follow(screen);
		waitFor(() -> shows(all, "减税降费政策进万家"));
		assertTrue(shows(all, "电子发票全面推开答疑"));
	}

	@Test
	public void advancedSearch() {
		Activity screen = filters();
		click(screen, "高级搜索");
		Activity form = follow(screen);
		((EditText) form.findViewById(R.id.txt1)).setText("发票");
		((EditText) form.findViewById(R.id.txt2)).setText("开具");
		((EditText) form.findViewById(R.id.txt3)).setText("市税务局");
		// DatePickerDialog months count from 0, so month 2 shows as 03 and month 5 as 06, as the
		// next two checks expect.
		date(form, R.id.startime, 2024, 2, 1);
		date(form, R.id.endtime, 2024, 5, 30);
		assertEquals("2024-03-01", text(form, R.id.startime));
		assertEquals("2024-06-30", text(form, R.id.endtime));
		click(form, "搜索");
		Activity found = follow(form);
		waitFor(() -> shows(found, "电子发票全面推开答疑"));
		assertFalse(shows(found, "发票违法举报奖励办法解读"));

		// Reset on the advanced form finishes that form and opens a blank one in its place.
		click(form, "重置");
		Activity blank = follow(form);
		assertTrue(form.isFinishing());
		// Joining the two fields and comparing with "" checks in one step that the word field and
		// the start date are both blank.
		assertEquals("", text(blank, R.id.txt1) + text(blank, R.id.startime));
		click(blank, "搜索");
		Activity all = follow(blank);
		// Either title shows that the unfiltered search has loaded before the check on the
		// first-page item.
		waitFor(() -> shows(all, "发票违法举报奖励办法解读") || shows(all, "减税降费政策进万家"));
		assertTrue(shows(all, "减税降费政策进万家"));
	}

	@Test
	public void notices() {
		Activity list = menu(R.id.notice);
		assertTrue(shows(list, "通知公告"));
		waitFor(() -> shows(list, "关于2024年6月征期延长的通知"));
		assertFalse(shows(list, "关于开展税收宣传月活动的通知"));
		pullUp(list);
		waitFor(() -> shows(list, "关于开展税收宣传月活动的通知"));

		click(list, "关于2024年6月征期延长的通知");
		Activity info = follow(list);
		waitFor(() -> shows(info, "征期日历.txt"));
		assertEquals("关于2024年6月征期延长的通知", text(info, R.id.title));
		// The click count is only checked for its form, a digit string after the label.
		assertTrue(text(info, R.id.ciShu).matches("点击次数：\\d+"));
		assertEquals("发布机构：市税务局", text(info, R.id.noticePublishOrg));
		assertEquals("文件编号：市税通〔2024〕31号", text(info, R.id.time));
		assertTrue(html(info, R.id.noticeContent).contains("6月19日"));
		click(info, "征期日历.txt");
		opened(info, ".txt");
	}

	@Test
	public void serviceNews() {
		Activity list = menu(R.id.fuwu);
		waitFor(() -> shows(list, "市税务局开展“税务开放日”活动"));
		assertFalse(shows(list, "社保费缴费服务再提速"));
		pullUp(list);
		waitFor(() -> shows(list, "社保费缴费服务再提速"));

		click(list, "市税务局开展“税务开放日”活动");
		Activity info = follow(list);
		waitFor(() -> shows(info, "开放日活动安排.txt"));
		assertTrue(html(info, R.id.webview).contains("<h3>市税务局开展“税务开放日”活动</h3>"));
		click(info, "开放日活动安排.txt");
		opened(info, ".txt");
	}

	@Test
	public void mediaSearchPullUpOfflineEndsAndAsksForTheSamePageLater() {
		Activity screen = filters();
		click(screen, "搜索");
		Activity found = follow(screen);
		waitFor(() -> shows(found, "减税降费政策进万家"));
		assertFalse(shows(found, "发票违法举报奖励办法解读"));
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		pullUp(found);
		PullToRefreshListView list = (PullToRefreshListView) found.findViewById(R.id.pullToRefreshView);
		waitFor(() -> "请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));
		// The refreshing state can end a little after the toast, so it is waited for and not
		// asserted at once.
		waitFor(() -> !list.isRefreshing());
		shadowOf(cm).setActiveNetworkInfo(online);
		pullUp(found);
		waitFor(() -> shows(found, "发票违法举报奖励办法解读"));
	}

	/** Clicks an entry of the main menu and opens the screen it starts. */
	private Activity menu(int entry) {
		Activity main = open(MainActivity.class);
		main.findViewById(entry).performClick();
		return follow(main);
	}

	/** The media list's 筛选 screen with its categories loaded. */
	private Activity filters() {
		// Opened directly rather than through the main menu, so each filter test starts from the
		// media list screen.
		Activity list = open(CommentsFragment.class);
		click(list, "筛选");
		Activity screen = follow(list);
		// Category names appear only once their reply has arrived.
		waitFor(() -> shows(screen, "税种"));
		return screen;
	}

	/** Picks a value of a category on its own screen and hands the pick back, as Android does with a result. */
	private void pick(Activity screen, String category, String value) {
		click(screen, category);
		// The started intent is peeked before follow, so receiveResult can pass it back as the
		// request the result answers.
		Intent started = shadowOf(screen).peekNextStartedActivity();
		Activity item = follow(screen);
		click(item, value);
		assertTrue(item.isFinishing());
		// Clicking a value finishes the pick screen without the result reaching the filter screen,
		// so it is passed back here with the result code and intent the pick screen set.
		shadowOf(screen).receiveResult(started, shadowOf(item).getResultCode(), shadowOf(item).getResultIntent());
		waitFor(() -> true);
	}

	/** Picks a date in the date dialog that the field opens. */
	private static void date(Activity form, int field, int year, int month, int day) {
		form.findViewById(field).performClick();
		// Waits until the latest dialog is a date picker that is showing, so a dialog left from an
		// earlier pick is not used.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog && ShadowDialog.getLatestDialog().isShowing());
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		d.updateDate(year, month, day);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The field is read only after the dialog has closed and set its text.
		waitFor(() -> !d.isShowing());
	}

	/** Success replies without their lists give empty lists: no notices, no media items. */
	@Test
	public void repliesWithoutTheirListsParseToEmptyLists() throws Exception {
		assertTrue(((List<?>) Notice.parse(new JSONObject("{\"total\":0}"))).isEmpty());
		assertTrue(((List<?>) Notice.parses(new JSONObject("{\"total\":0}"))).isEmpty());
	}

	private static String html(Activity a, int id) {
		ShadowWebView.LoadDataWithBaseURL loaded = shadowOf((WebView) a.findViewById(id)).getLastLoadDataWithBaseURL();
		// An empty string when nothing was loaded makes the contains checks fail rather than
		// throw.
		return loaded == null ? "" : loaded.data;
	}
}
