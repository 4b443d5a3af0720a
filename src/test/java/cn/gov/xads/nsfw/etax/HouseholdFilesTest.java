/*
 * Drives the household files menu end to end through Robolectric. Most tests log in through the
 * real login screen, tap a menu row by position, and read the resulting grouped records, paged
 * lists, query forms and detail pages straight from their adapters rather than from drawn views.
 * records() reaches a taxpayer's stored data on the server object, so a test can change it and
 * reopen a screen to see how the client shows the change. entry, query and follow chain one screen
 * to the next, while groups, items and rows flatten adapter contents into alternating label/value
 * strings so a whole section compares in one assertEquals. Network loss is simulated by clearing
 * the active network info on the shadow connectivity manager.
 */
package cn.gov.xads.nsfw.etax;

import static cn.gov.xads.nsfw.etax.ToolboxTest.layout;
import static cn.gov.xads.nsfw.etax.ToolboxTest.pullUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.rent.activity.LoginActivity;
import com.example.rent.util.Consts;
import com.gartevex.files.FilesDetailType0Activity;
import com.gartevex.files.FilesDetailWebActivity;
import com.gartevex.files.FilesIndividualEvaActivity;
import com.gartevex.files.FilesQueryActivity;
import com.gartevex.files.FilesSingleListActivity;
import com.gartevex.files.FilesSingleListHasDetailActivity;
import com.gartevex.files.FilsMainActivity;
import com.gartevex.files.TaxablePropertyRegActivity;
import com.gartevex.files.model.FilesProjectInfo;
import com.gartevex.files.model.FilesSegmentInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Issue 15: the household tax files of the logged-in taxpayer, run from the 户籍档案 menu against the stand-in. */
public class HouseholdFilesTest extends AppTestBase {
	/**
	 * The toast text shown when a service returns nothing; tests wait on this text because an
	 * empty result brings no group or row count to wait for.
	 */
	static final String NO_DATA = "非常抱歉,暂无相关信息!";

	@Test
	public void withoutLoginGoesToLogin() {
		// a fresh start: no user, no session
		Consts.user = null;
		Consts.cooki = null;
		// With both session fields cleared, menu row 0 must finish its screen, toast the expiry
		// message and start LoginActivity; the finish comes asynchronously, so the test waits for
		// it before asserting.
		Activity detail = entry(open(FilsMainActivity.class), 0);
		waitFor(() -> detail.isFinishing());
		assertEquals("会话已过期，请重新登录", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		// the drill-down list only tells it
		Intent i = new Intent(app, FilesSingleListHasDetailActivity.class).putExtra("_Sname", "SN082002");
		// The drill-down list is opened directly with a service code. It reaches a second toast
		// (the first came from the detail screen above) but neither finishes nor starts the login
		// screen.
		final Activity docs = open(FilesSingleListHasDetailActivity.class, i);
		waitFor(() -> ShadowToast.shownToastCount() == 2);
		assertFalse(docs.isFinishing());
		assertNull(shadowOf(docs).getNextStartedActivity());
	}

	@Test
	public void recordEntries() {
		login("61011300001", "Shuiwu2024");
		FilsMainActivity main = open(FilsMainActivity.class);
		// Row 0 of the main menu is a record entry; its groups load asynchronously, hence the wait
		// on the group count, and all of them come back expanded.
		Activity detail = entry(main, 0);
		ExpandableListView list = (ExpandableListView) detail.findViewById(R.id.expandableListView);
		waitFor(() -> list.getExpandableListAdapter().getGroupCount() > 0);
		assertEquals(Arrays.asList("基本信息", "投资方信息", "财务负责人"), groups(list));
		for (int g = 0; g < 3; g++)
			assertTrue(list.isGroupExpanded(g));
		layout();
		List<String> shown = texts(detail.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("登记信息", "基本信息", "纳税人名称", "西安华泰商贸有限公司")));
		// a table group: one item per column, row by row
		assertEquals(Arrays.asList("序号", "1", "投资方名称", "李明", "证件种类", "居民身份证"), items(list, 1).subList(0, 6));
		// A table group gives one child per column per row, and items() yields two strings per
		// child, so 12 children are two rows of six columns each.
		assertEquals(12 * 2, items(list, 1).size());
		// an entry with no data
		Activity empty = entry(main, 8);
		waitFor(() -> NO_DATA.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, ((ExpandableListView) empty.findViewById(R.id.expandableListView)).getExpandableListAdapter().getGroupCount());
		// a table row without its last cell: that item shows empty
		JsonArray row = new JsonArray();
		for (String cell : new String[] { "王强", "居民身份证", "610103199001011234", "0%" })
			row.add(cell);
		records("91610113MA6TX0A21B").getAsJsonArray("SN080100").get(1).getAsJsonObject().getAsJsonArray("rows").add(row);
		// Reopening entry 0 from the same menu makes the client request the changed records again.
		ExpandableListView again = (ExpandableListView) entry(main, 0).findViewById(R.id.expandableListView);
		waitFor(() -> again.getExpandableListAdapter().getGroupCount() > 0);
		List<String> investors = items(again, 1);
		// Three rows of six give 18 children, 36 strings. The new row starts at child 12 (index
		// 24) with the number 3; its sixth child (indexes 34 and 35) is the amount label with an
		// empty value.
		assertEquals(18 * 2, investors.size());
		assertEquals(Arrays.asList("序号", "3", "投资方名称", "王强"), investors.subList(24, 28));
		assertEquals(Arrays.asList("投资金额(万元)", ""), investors.subList(34, 36));
	}

	@Test
	public void taxablePropertySubmenu() {
		login("61011300001", "Shuiwu2024");
		// Menu row 2 opens a submenu instead of a record; that submenu's row 0 passes service
		// SN080300 in the "_Sname" extra.
		Activity menu = entry(open(FilsMainActivity.class), 2);
		assertTrue(menu instanceof TaxablePropertyRegActivity);
		Activity detail = entry(menu, 0);
		assertEquals("SN080300", detail.getIntent().getStringExtra("_Sname"));
		ExpandableListView list = (ExpandableListView) detail.findViewById(R.id.expandableListView);
		waitFor(() -> list.getExpandableListAdapter().getGroupCount() > 0);
		assertEquals(Arrays.asList("车船使用税项目登记"), groups(list));
		// Vehicle rows are flattened like other tables, so both plate values appear among group
		// 0's items.
		assertTrue(items(list, 0).containsAll(Arrays.asList("号牌号码", "陕A·8K236", "陕A·3F917")));
	}

	@Test
	public void individualAssessment() {
		// the individual business's account, not yet confirmed on this device: the SMS step
		login("61010300002", "Nashui8888");
		Activity eva = entry(open(FilsMainActivity.class), 3);
		assertTrue(eva instanceof FilesIndividualEvaActivity);
		ExpandableListView list = (ExpandableListView) eva.findViewById(R.id.expandableListView);
		// Exactly three groups are expected: two record groups plus the quota details.
		waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 3);
		assertEquals(Arrays.asList("定期定额户基本信息", "房屋、土地、车船情况登记信息", "定额核定明细"), groups(list));
		assertTrue(items(list, 2).containsAll(Arrays.asList("个人所得税", "270.00")));
		// Once every part has loaded, the progress dialog must already be closed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// no record groups yet (nothing registered): the quota details alone
		records("92610103MA6W5K3L7P").add("SN080400", new JsonArray());
		ExpandableListView none = (ExpandableListView) entry(open(FilsMainActivity.class), 3).findViewById(R.id.expandableListView);
		waitFor(() -> none.getExpandableListAdapter().getGroupCount() == 1);
		assertEquals(Arrays.asList("定额核定明细"), groups(none));
		// the network gone while the server answers the first request: the dialog closes
		FilsMainActivity menu = open(FilsMainActivity.class);
		Activity cut;
		// The entry is opened and the network cleared while this thread holds server's monitor, so
		// the cut is in place before the test waits for any reply.
		synchronized (server) {
			cut = entry(menu, 3);
			shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		}
		// With the network gone, the screen toasts the check-network message, closes its dialog
		// and stays open instead of finishing.
		waitFor(() -> "请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(cut.isFinishing());
	}

	@Test
	public void queryForm() {
		login("61011300001", "Shuiwu2024");
		// Row 12 is a query form whose rows are built after loading. Four children mean start
		// date, end date, levy type and the button; texts() then reads each label/value pair
		// followed by the button's text.
		FilesQueryActivity form = (FilesQueryActivity) entry(open(FilsMainActivity.class), 12);
		LinearLayout fields = (LinearLayout) form.findViewById(R.id.queryLayout);
		waitFor(() -> fields.getChildCount() == 4);
		assertEquals(Arrays.asList("开始日期", "2024-01-01", "结束日期", "2024-12-31", "征收类型", "全部", "查询"), texts(fields));
		// the start date through its picker
		TextView start = field(fields, 0);
		start.performClick();
		// The click shows a DatePickerDialog. updateDate takes zero-based months, so (2023, 0, 1)
		// is 1 January and the field shows 2023-01-01 after confirming.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(2023, 0, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		layout();
		assertEquals("2023-01-01", start.getText().toString());
		// the levy type from its list
		TextView type = field(fields, 2);
		type.performClick();
		// Levy types are offered in a popup ListView. Clicking position 1 selects the second
		// option, which is sent as levyType "1".
		ListView options = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
		options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);
		assertEquals("正常申报", type.getText().toString());
		fields.getChildAt(3).performClick();
		// peekNextStartedActivity reads the intent without consuming it, so follow(form) can still
		// open the same screen afterwards.
		Intent query = shadowOf(form).peekNextStartedActivity();
		assertEquals("SN081201", query.getStringExtra("_Sname"));
		assertEquals("2023-01-01", query.getStringExtra("startdate"));
		assertEquals("1", query.getStringExtra("levyType"));
		Activity result = follow(form);
		assertTrue(result instanceof FilesSingleListActivity);
		final PullToRefreshListView ptr = (PullToRefreshListView) result.findViewById(R.id.listView);
		// The first page holds 20 records of 7 items at 2 strings each, 280 in all. Mode BOTH
		// means a pull-up can still load more.
		waitFor(() -> rows(ptr).size() == 20 * 7 * 2);
		assertEquals(PullToRefreshBase.Mode.BOTH, ptr.getMode());
		// Pulling up adds the last 8 records for 28 in all; with nothing left to load, the mode
		// drops to PULL_FROM_START.
		pullUp(ptr);
		waitFor(() -> rows(ptr).size() == 28 * 7 * 2);
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, ptr.getMode());
		List<String> rows = rows(ptr);
		// Stepping by 2 visits only labels, so every levy-type value on both pages is checked
		// against the chosen filter.
		for (int i = 0; i < rows.size(); i += 2)
			if (rows.get(i).equals("征收类型"))
				assertEquals("正常申报", rows.get(i + 1));
		// The last record takes the final 14 strings (7 items times 2), and its number is 28.
		assertEquals(Arrays.asList("序号", "28"), rows.subList(rows.size() - 14, rows.size() - 12));
	}

	@Test
	public void queryRules() {
		login("61011300001", "Shuiwu2024");
		FilsMainActivity main = open(FilsMainActivity.class);
		// an input condition: only the invoice of that number
		FilesQueryActivity form = (FilesQueryActivity) entry(main, 7);
		LinearLayout fields = (LinearLayout) form.findViewById(R.id.queryLayout);
		waitFor(() -> fields.getChildCount() == 5);
		((EditText) field(fields, 2)).setText("02893315");
		fields.getChildAt(4).performClick();
		final PullToRefreshListView ptr = (PullToRefreshListView) follow(form).findViewById(R.id.listView);
		waitFor(() -> rows(ptr).size() > 0);
		assertEquals(Arrays.asList("序号", "1", "开具日期", "2024-09-26", "申请单号", "DK20240926009"), rows(ptr).subList(0, 6));
		// Eight items times two strings is exactly one record. A single page leaves the list in
		// PULL_FROM_START.
		assertEquals(8 * 2, rows(ptr).size());
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, ptr.getMode());
		// a yearly ledger: the chosen year's rows as a record, a year without rows has no data
		form = (FilesQueryActivity) entry(main, 11);
		LinearLayout year = (LinearLayout) form.findViewById(R.id.queryLayout);
		waitFor(() -> year.getChildCount() == 2);
		year.getChildAt(1).performClick();
		ExpandableListView list = (ExpandableListView) follow(form).findViewById(R.id.expandableListView);
		waitFor(() -> list.getExpandableListAdapter().getGroupCount() > 0);
		assertEquals(Arrays.asList("序号", "1", "年度", "2024", "核定项目", "印花税(买卖合同)"), items(list, 0).subList(0, 6));
		assertEquals(6 * 2, items(list, 0).size());
		field(year, 0).performClick();
		ListView options = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
		// Choosing option 2 of the year popup sends yearno "2022". That year has no rows, so the
		// opened screen toasts NO_DATA.
		options.performItemClick(options.getAdapter().getView(2, null, options), 2, 2);
		year.getChildAt(1).performClick();
		assertEquals("2022", shadowOf(form).peekNextStartedActivity().getStringExtra("yearno"));
		follow(form);
		waitFor(() -> NO_DATA.equals(ShadowToast.getTextOfLatestToast()));
		// a company has no individual assessment: the reason is shown and the screen stays
		Activity eva = entry(main, 3);
		waitFor(() -> "非常抱歉,暂无个体评定信息!".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(eva.isFinishing());
	}

	@Test
	public void listsWithoutForm() {
		login("61011300001", "Shuiwu2024");
		FilsMainActivity main = open(FilsMainActivity.class);
		// Row 4 opens a paged list without a form. It pages 20 records of 7 items first and 25
		// after one pull-up, and then stops offering pull-up.
		final PullToRefreshListView basis = (PullToRefreshListView) entry(main, 4).findViewById(R.id.listView);
		waitFor(() -> rows(basis).size() == 20 * 7 * 2);
		assertEquals(PullToRefreshBase.Mode.BOTH, basis.getMode());
		pullUp(basis);
		waitFor(() -> rows(basis).size() == 25 * 7 * 2);
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, basis.getMode());
		// Row 14 has only 3 records, a single page, so it never offers pull-up.
		Activity arrears = entry(main, 14);
		final PullToRefreshListView owed = (PullToRefreshListView) arrears.findViewById(R.id.listView);
		waitFor(() -> rows(owed).size() == 3 * 7 * 2);
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, owed.getMode());
		assertTrue(texts(arrears.getWindow().getDecorView()).contains("欠税信息查询"));
		// a pull-down offline stops spinning
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		TaxNewsPushTest.pullDown(owed);
		assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
		layout();
		assertFalse(owed.isRefreshing());
	}

	@Test
	public void drillDown() {
		login("61011300001", "Shuiwu2024");
		FilsMainActivity main = open(FilsMainActivity.class);
		// a financial report's page
		Activity reports = query(entry(main, 18));
		assertTrue(reports instanceof FilesSingleListHasDetailActivity);
		PullToRefreshListView ptr = (PullToRefreshListView) reports.findViewById(R.id.listView);
		// Nine records of six items each. rowWith finds the row showing the detail link, and
		// clicking its value view starts the page with the record's detailId.
		waitFor(() -> rows(ptr).size() == 9 * 6 * 2);
		layout();
		ToolboxTest.rowWith(ptr.getRefreshableView(), "点击查看详情").findViewById(R.id.value).performClick();
		Intent open = shadowOf(reports).peekNextStartedActivity();
		assertEquals("RPT2024Q101", open.getStringExtra("detailId"));
		Activity page = follow(reports);
		assertTrue(page instanceof FilesDetailWebActivity);
		WebView web = (WebView) page.findViewById(R.id.webView1);
		// The page arrives through loadDataWithBaseURL, so the wait is for that call's recorded
		// data rather than for a URL load.
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		// the page as it is, its "#" colours too (not read as a URL)
		String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("资产负债表") && html.contains("西安华泰商贸有限公司") && html.contains("货币资金"));
		assertTrue(html, html.contains("background:#E3EEFA") && html.endsWith("</html>"));
		assertEquals("utf-8", shadowOf(web).getLastLoadDataWithBaseURL().encoding);
		// a document's record
		Activity docs = query(entry(main, 20));
		PullToRefreshListView list = (PullToRefreshListView) docs.findViewById(R.id.listView);
		waitFor(() -> rows(list).size() == 3 * 6 * 2);
		layout();
		ToolboxTest.rowWith(list.getRefreshableView(), "点击查看详情").findViewById(R.id.value).performClick();
		Activity doc = follow(docs);
		assertTrue(doc instanceof FilesDetailType0Activity);
		assertEquals("WS61011324000381", doc.getIntent().getStringExtra("taxFileId"));
		ExpandableListView groups = (ExpandableListView) doc.findViewById(R.id.expandableListView);
		waitFor(() -> groups.getExpandableListAdapter().getGroupCount() > 0);
		assertEquals(Arrays.asList("文书信息", "纳税人信息"), groups(groups));
		assertTrue(items(groups, 0).contains("西雁税通〔2024〕3812号"));
	}

	/** Logs in through the login screen as the app does, with the SMS step when the server asks for it. */
	private void login(String user, String password) {
		// The device id is fixed before the login screen opens, so every login in these tests
		// presents the same device.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		final LoginActivity login = open(LoginActivity.class);
		EditText name = (EditText) login.findViewById(R.id.user);
		name.setText(user);
		((EditText) login.findViewById(R.id.pwd)).setText(password);
		// Gives the screen a focused view, as typing into the name field on a device would leave
		// one.
		shadowOf(login).setCurrentFocus(name);
		login.findViewById(R.id.btn).performClick();
		final View sms = login.findViewById(R.id.rly);
		// Either outcome ends the wait: the screen finishes after a plain login, or the SMS panel
		// becomes visible when the account needs confirming on this device.
		waitFor(() -> login.isFinishing() || sms.getVisibility() == View.VISIBLE);
		if (!login.isFinishing()) {
			login.findViewById(R.id.regist_get_code).performClick();
			waitFor(() -> "请注意查收验证码".equals(ShadowToast.getTextOfLatestToast()));
			((EditText) login.findViewById(R.id.regist_code)).setText(server.lastSms(user + "001"));
			login.findViewById(R.id.btn).performClick();
			waitFor(() -> login.isFinishing());
		}
		assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
	}

	/** A taxpayer's stored record groups in the stand-in, by service. */
	private JsonObject records(String taxRegCode) {
		// Tests add to or replace members of the returned object, then reopen a screen to see the
		// client render the change.
		return server.data("toolbox_files.json#taxpayers").getAsJsonObject().getAsJsonObject(taxRegCode).getAsJsonObject("records");
	}

	/** Taps a row of a menu list and opens the screen it starts. */
	private Activity entry(Activity menu, int position) {
		ListView list = (ListView) menu.findViewById(R.id.listView);
		// Builds the row view from the adapter and passes the position as both position and id, as
		// a real tap on that row would.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return follow(menu);
	}

	/** Queries a form with its given values and opens the result screen. */
	private Activity query(Activity form) {
		final LinearLayout fields = (LinearLayout) form.findViewById(R.id.queryLayout);
		// Field rows are ViewGroups (label plus value), and the submit button is the only plain
		// view. The form is complete once its last child is not a ViewGroup, and that child is
		// clicked.
		waitFor(() -> fields.getChildCount() > 0 && !(fields.getChildAt(fields.getChildCount() - 1) instanceof ViewGroup));
		fields.getChildAt(fields.getChildCount() - 1).performClick();
		return follow(form);
	}

	/** The value view of a form's row. */
	private static TextView field(LinearLayout fields, int row) {
		// The value view may be a plain TextView or an EditText, and both cast to TextView.
		return (TextView) ((ViewGroup) fields.getChildAt(row)).getChildAt(1);
	}

	private static List<String> groups(ExpandableListView list) {
		List<String> out = new ArrayList<String>();
		ExpandableListAdapter a = list.getExpandableListAdapter();
		for (int g = 0; g < a.getGroupCount(); g++)
			out.add(((FilesSegmentInfo) a.getGroup(g)).getLable());
		return out;
	}

	/** A group's label/value pairs, one after the other. */
	private static List<String> items(ExpandableListView list, int group) {
		List<String> out = new ArrayList<String>();
		ExpandableListAdapter a = list.getExpandableListAdapter();
		// Children are FilesProjectInfo objects; a child with no value still adds its entry,
		// keeping the label/value alternation intact.
		for (int c = 0; c < a.getChildrenCount(group); c++) {
			FilesProjectInfo info = (FilesProjectInfo) a.getChild(group, c);
			out.add(info.getLable());
			out.add(info.getValue());
		}
		return out;
	}

	/** A paged list's label/value pairs, one after the other. */
	private static List<String> rows(PullToRefreshListView ptr) {
		List<String> out = new ArrayList<String>();
		// The pull-to-refresh list wraps its adapter in a HeaderViewListAdapter. Unwrapping it
		// leaves header and footer entries out, so counts cover only record items.
		ListAdapter a = ((HeaderViewListAdapter) ptr.getRefreshableView().getAdapter()).getWrappedAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			FilesProjectInfo info = (FilesProjectInfo) a.getItem(i);
			out.add(info.getLable());
			out.add(info.getValue());
		}
		return out;
	}
}
