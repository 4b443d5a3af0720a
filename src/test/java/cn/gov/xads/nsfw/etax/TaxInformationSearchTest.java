/*
 * Drives the tax information search screens under Robolectric, from the main menu row through each
 * screen that follows, against the test server's data. A click starts an activity and follow moves
 * the test onto that screen, so each helper returns the activity for the next step. Screens that
 * start only after a server reply are awaited by polling for the next started activity, while
 * checks the forms make locally are asserted right after the click from the latest toast. The list
 * helpers come from TaxNewsPushTest, and the report test reads back what the server stored.
 */
package cn.gov.xads.nsfw.etax;

import static cn.gov.xads.nsfw.etax.TaxNewsPushTest.count;
import static cn.gov.xads.nsfw.etax.TaxNewsPushTest.pullUp;
import static cn.gov.xads.nsfw.etax.TaxNewsPushTest.rowViews;
import static cn.gov.xads.nsfw.etax.TaxNewsPushTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.aldevel.demo.theinvoice.ui.CheckInvoice;
import com.aldevel.demo.theinvoice.ui.InputInvoice;
import com.aldevel.demo.theinvoice.ui.InvoiceDetail;
import com.aldevel.demo.theinvoice.ui.ResultInvoice;
import com.example.rent.activity.CreditActivity;
import com.example.rent.activity.CreditActivityList;
import com.example.rent.activity.CreditInfoActivity;
import com.example.rent.activity.FilesSeacher;
import com.example.rent.activity.MainActivity;
import com.example.rent.activity.SecondDrawingInfo;
import com.example.rent.activity.TaxInforBasic;
import com.example.rent.activity.TaxInforState;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zijunlin.Zxing.Demo.CaptureActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class TaxInformationSearchTest extends AppTestBase {

	/** 涉税查询's row, opened from the main menu. */
	private Activity openRow(int row) {
		// Two hops: the menu item opens the search screen, and clicking the given row there opens
		// the screen that is returned.
		MainActivity main = open(MainActivity.class);
		main.findViewById(R.id.tax_information_search).performClick();
		Activity search = follow(main);
		search.findViewById(row).performClick();
		return follow(search);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	/** Clicks a list row where the screen listens: its ly or the row itself. */
	private static void click(View row) {
		// Some list rows take their clicks on an inner ly layout and others on the row itself, so
		// the click goes to ly only when it has a listener; clicking a view with no listener would
		// do nothing.
		View ly = row.findViewById(R.id.ly);
		(ly != null && ly.hasOnClickListeners() ? ly : row).performClick();
	}

	private Activity searchTaxpayer(int row, String words) {
		Activity form = openRow(row);
		assertTrue(form instanceof CreditActivity);
		type(form, R.id.taxpayerName, words);
		form.findViewById(R.id.btn).performClick();
		Activity list = follow(form);
		assertTrue(list instanceof CreditActivityList);
		return list;
	}

	/** The value column of the invoice check's result. */
	private static String result(Activity r, String label) {
		// texts gives the layout's shown strings in order, and each value comes right after its
		// label; a label that is not shown gives indexOf -1, so the first string is returned.
		List<String> shown = texts(r.findViewById(R.id.activity_result_invoice_list_layout));
		return shown.get(shown.indexOf(label) + 1);
	}

	private Activity check(Activity input, String code) {
		type(input, R.id.activity_input_invoice_input, code);
		input.findViewById(R.id.activity_input_btn_submit).performClick();
		// A code of the right length is checked with the server before CheckInvoice opens, so the
		// start is polled for rather than read at once.
		waitFor(() -> shadowOf(input).peekNextStartedActivity() != null);
		Activity check = follow(input);
		assertTrue(check instanceof CheckInvoice);
		return check;
	}

	private Activity submit(Activity check, String number, String secret) {
		type(check, R.id.activity_check_invoice_input_number, number);
		type(check, R.id.activity_check_invoice_input_pwd, secret);
		check.findViewById(R.id.activity_check_invoice_btn_submit).performClick();
		// The result also waits on the server, and the tests call submit more than once on one
		// CheckInvoice, so that form must stay usable after a result opens.
		waitFor(() -> shadowOf(check).peekNextStartedActivity() != null);
		Activity r = follow(check);
		assertTrue(r instanceof ResultInvoice);
		return r;
	}

	@Test
	public void creditBasicsAndStatusListMatchesAndShowTheirFields() {
		// Each row holds the search row to open, the name words, the detail screen expected, a
		// field on that screen and that field's text.
		Object[][] jobs = { { R.id.credit, "华信", CreditInfoActivity.class, R.id.LOGINADDRESS, "A级" },
				{ R.id.complaints_report, "华信", TaxInforBasic.class, R.id.MAINBUSIDESC, "029-88321456" },
				{ R.id.satisfaction, "康宁", TaxInforState.class, R.id.LOGINADDRESS, "非正常户" } };
		for (Object[] job : jobs) {
			Activity list = searchTaxpayer((Integer) job[0], (String) job[1]);
			PullToRefreshListView rows = (PullToRefreshListView) list.findViewById(R.id.pullToRefreshView);
			waitFor(() -> count(rows) > 0);
			// The words match exactly one taxpayer, and the detail's OPERPOSTCODE must repeat the
			// list title, which ties the row to the record opened.
			assertEquals(1, titles(rows).size());
			assertTrue(titles(rows).get(0).contains((String) job[1]));
			click(rowViews(rows.getRefreshableView()).get(0));
			Activity detail = follow(list);
			assertEquals(job[2], detail.getClass());
			waitFor(() -> text(detail, (Integer) job[3]).length() > 0);
			assertEquals(job[4], text(detail, (Integer) job[3]));
			assertEquals(titles(rows).get(0), text(detail, R.id.OPERPOSTCODE));
		}
	}

	@Test
	public void taxpayerListPullUpOfflineEndsAndAsksForTheSamePageLater() {
		Activity list = searchTaxpayer(R.id.credit, "有限公司");
		PullToRefreshListView rows = (PullToRefreshListView) list.findViewById(R.id.pullToRefreshView);
		// The first page holds 10 rows.
		waitFor(() -> count(rows) == 10);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// With no active network, the pull-up must show the network toast and stop refreshing
		// before the network is restored.
		shadowOf(cm).setActiveNetworkInfo(null);
		pullUp(rows);
		waitFor(() -> "请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> !rows.isRefreshing());
		shadowOf(cm).setActiveNetworkInfo(online);
		pullUp(rows);
		// Reaching 12, ten plus two, after one successful pull shows that the retry loaded the
		// second page, the page the offline pull failed to load.
		waitFor(() -> count(rows) == 12);
	}

	@Test
	public void taxpayerSearchRefusesAnEmptyNameAndSaysWhenNothingMatches() {
		Activity form = openRow(R.id.credit);
		// An empty name is refused at once: the toast is already shown and no activity has
		// started.
		form.findViewById(R.id.btn).performClick();
		assertEquals("请输入纳税人名称关键字!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).getNextStartedActivity());
		// a person's document types replace a unit's
		((Spinner) form.findViewById(R.id.spinnerBase)).setSelection(1);
		// The label changes only after the selection is handled, so the test waits for it.
		waitFor(() -> "身份证号码".equals(text(form, R.id.txtName)));
		type(form, R.id.taxpayerName, "张永强");
		type(form, R.id.inputNumber, "610113198203150000");
		form.findViewById(R.id.btn).performClick();
		Activity list = follow(form);
		// The list screen still opens, and an empty result shows a toast and leaves the list
		// without rows.
		waitFor(() -> "没有获取到相关数据".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(titles((PullToRefreshListView) list.findViewById(R.id.pullToRefreshView)).isEmpty());
	}

	@Test
	public void lotteryAnnouncementsPageAndShowTheirWinningInvoices() {
		Activity lottery = openRow(R.id.secondDrawing);
		PullToRefreshListView rows = (PullToRefreshListView) lottery.findViewById(R.id.pullToRefreshView);
		waitFor(() -> count(rows) > 0);
		// The first page shows 10 announcements.
		assertEquals(10, titles(rows).size());
		// offline a pull-up ends at once, and the next one asks for the same page
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		pullUp(rows);
		waitFor(() -> "请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));
		// Here refreshing must already have stopped once the toast is shown, with no wait as in
		// the taxpayer list.
		assertFalse(rows.isRefreshing());
		shadowOf(cm).setActiveNetworkInfo(online);
		pullUp(rows);
		waitFor(() -> titles(rows).size() == 12);
		// Index 11 is the last row of the second page, loaded by the retry.
		assertEquals("2025年1月份地税发票有奖活动开奖公告", titles(rows).get(11));
		click(rowViews(rows.getRefreshableView()).get(0));
		Activity info = follow(lottery);
		assertTrue(info instanceof SecondDrawingInfo);
		// The detail fills in after a server reply, so the date field is awaited before the title,
		// the date and the winner list are read.
		waitFor(() -> text(info, R.id.PRACTICEDATE).length() > 0);
		assertEquals("2025年12月份地税发票有奖活动开奖公告", text(info, R.id.OPERPOSTCODE));
		assertEquals("2026-01-15", text(info, R.id.PRACTICEDATE));
		List<View> winners = rowViews((ListView) info.findViewById(R.id.listView));
		assertEquals(8, winners.size());
		assertEquals("16101140010634234300", ((TextView) winners.get(0).findViewById(R.id.INVOICENO)).getText().toString());
		assertEquals("500", ((TextView) winners.get(0).findViewById(R.id.TOTALAMOUNT)).getText().toString());
	}

	@Test
	public void invoiceCheckShowsTrueInvoiceWithPictureAndReportsAFalseOne() {
		Activity input = openRow(R.id.seclectRly);
		assertTrue(input instanceof InputInvoice);
		// Eleven digits fail the 12-digit rule before any server call, so the toast is there at
		// once and no screen starts.
		type(input, R.id.activity_input_invoice_input, "16101140100");
		input.findViewById(R.id.activity_input_btn_submit).performClick();
		assertEquals("发票代码为12位", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(input).getNextStartedActivity());
		Activity check = check(input, "161011401001");
		// The hint names the kind of invoice that the 12-digit code maps to.
		assertEquals("您查询是:陕西省地方税务局通用定额发票", text(check, R.id.activity_check_invoice_hint));
		Activity result = submit(check, "03216587", "482615");
		assertEquals("西安市莲湖区百味餐饮有限公司", result(result, "开票单位"));
		assertEquals("100.00", result(result, "开票金额"));
		assertTrue(result(result, "查询结果").startsWith("此发票为真票"));
		// A true invoice hides the report form and offers a picture row, whose intent carries the
		// picture path under a files directory.
		assertEquals(View.GONE, result.findViewById(R.id.activity_result_invoice_report_layout).getVisibility());
		result.findViewById(R.id.activity_result_invoice_list_item_pic_layout).performClick();
		Activity picture = follow(result);
		assertTrue(picture instanceof InvoiceDetail);
		assertTrue(picture.getIntent().getStringExtra("pic").endsWith("/files/push_invoice_quota.png"));

		// The same CheckInvoice is used again with a wrong secret.
		Activity fake = submit(check, "03216587", "000000");
		assertTrue(result(fake, "查询结果").startsWith("发票密码与开具信息不符"));
		assertEquals(View.VISIBLE, fake.findViewById(R.id.activity_result_invoice_report_layout).getVisibility());
		// On a failed check the picture row is absent from the layout, not merely hidden.
		assertNull(fake.findViewById(R.id.activity_result_invoice_list_item_pic_layout));
		type(fake, R.id.activity_result_invoice_input_name, "刘洋");
		type(fake, R.id.activity_result_invoice_input_phone, "13991234567");
		fake.findViewById(R.id.activity_result_invoice_btn_submit).performClick();
		waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
		// stored is ORed over every report on the server, so earlier entries in the file don't
		// matter; one entry must carry the 20-digit invoice number, the 12-digit code 161011401001
		// followed by the 8-digit number 03216587, with the reporter's name and the reason code.
		boolean stored = false;
		for (com.google.gson.JsonElement e : server.data("push_reports.json").getAsJsonArray()) {
			JsonObject r = e.getAsJsonObject();
			stored |= r.get("invoiceNo").getAsString().equals("16101140100103216587") && r.get("personName").getAsString().equals("刘洋")
					&& r.get("reasonCode").getAsString().equals("002");
		}
		assertTrue(stored);
	}

	@Test
	public void eachInvoiceKindGetsItsOwnCheckFields() {
		// code, number, secret, label of the number, label of the secret (null: no secret field)
		String[][] kinds = { { "161011401001", "03216588", "907132", "发票号码", "密码" },
				{ "161011402055", "16101140205500872341", "58213046791234560087", "机打票号", "查询码" },
				{ "161011403021", "01245906", "12800", "发票号码", "票面总金额" },
				{ "161011404005", "16101140400500031877", "90817263541829304756", "发票赋码", "查询码" },
				{ "161011404006", "16101140400600102455", "11223344556677889900", "机打票号", "查询码" },
				{ "161011405001", "00451290", null, "发票号码", null } };
		// One InputInvoice serves every kind: check types each code into the same field and
		// follows the CheckInvoice that it starts.
		Activity input = open(InputInvoice.class);
		for (String[] kind : kinds) {
			Activity check = check(input, kind[0]);
			assertEquals(kind[3], text(check, R.id.activity_check_invoice_input_number_hint));
			// The last kind has no secret, so its whole secret layout must be gone.
			if (kind[4] == null)
				assertEquals(View.GONE, check.findViewById(R.id.activity_check_invoice_input_pwd_layout).getVisibility());
			else
				assertEquals(kind[4], text(check, R.id.activity_check_invoice_text_pwd));
			Activity result = submit(check, kind[1], kind[2]);
			// The code is the assertion message, so a failure names the kind that failed.
			assertTrue(kind[0], result(result, "查询结果").startsWith("此发票为真票"));
		}
	}

	@Test
	public void scannedInvoiceIsCheckedByNumberAndSecurityCode() {
		Activity input = openRow(R.id.seclectRly);
		// The image button opens the scanner, and the scanner's manual input and button are found
		// by tag.
		input.findViewById(R.id.image).performClick();
		Activity scanner = follow(input);
		assertTrue(scanner instanceof CaptureActivity);
		((EditText) scanner.getWindow().getDecorView().findViewWithTag("input")).setText("16101140205500872341|2026-09-21|7730516289");
		scanner.getWindow().getDecorView().findViewWithTag("btn").performClick();
		Activity seacher = follow(scanner);
		assertTrue(seacher instanceof FilesSeacher);
		assertEquals("16101140205500872341", text(seacher, R.id.invoiceNo));
		assertEquals("7730516289", text(seacher, R.id.securityNum));
		seacher.findViewById(R.id.btn).performClick();
		// The check goes to the server, so the test waits for the result screen.
		waitFor(() -> shadowOf(seacher).peekNextStartedActivity() != null);
		Activity result = follow(seacher);
		assertTrue(result instanceof ResultInvoice);
		assertEquals("西安钟楼商贸有限公司", result(result, "开票单位"));
		assertTrue(result(result, "查询结果").startsWith("此发票为真票"));
	}

	@Test
	public void invoiceFormsRefuseWhatTheServerCannotCheck() {
		Activity input = open(InputInvoice.class);
		type(input, R.id.activity_input_invoice_input, "161099999999");
		input.findViewById(R.id.activity_input_btn_submit).performClick();
		// An unknown 12-digit code is refused only after the server answers; the field is cleared
		// and no screen starts.
		waitFor(() -> "发票代码161099999999不存在，请核对后重新输入".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", text(input, R.id.activity_input_invoice_input));
		assertNull(shadowOf(input).getNextStartedActivity());

		Activity check = check(input, "161011403021");
		type(check, R.id.activity_check_invoice_input_number, "01245906");
		// For this kind the secret is the total amount: leaving it empty gives the fill-in toast,
		// and 12.8.0, not a valid amount, gives the amount toast.
		check.findViewById(R.id.activity_check_invoice_btn_submit).performClick();
		assertEquals("请按照页面填写", ShadowToast.getTextOfLatestToast());
		type(check, R.id.activity_check_invoice_input_pwd, "12.8.0");
		check.findViewById(R.id.activity_check_invoice_btn_submit).performClick();
		assertEquals("输入金额不对", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(check).getNextStartedActivity());

		// An invoice the server doesn't know still opens a result screen, one that offers the
		// report form.
		Activity unknown = submit(check, "99999999", "100");
		assertTrue(result(unknown, "查询结果").startsWith("未查到该发票"));
		unknown.findViewById(R.id.activity_result_invoice_btn_submit).performClick();
		// A report needs both a name and a phone, and a 7-digit phone is refused.
		assertEquals("姓名和电话不为空", ShadowToast.getTextOfLatestToast());
		type(unknown, R.id.activity_result_invoice_input_name, "刘洋");
		type(unknown, R.id.activity_result_invoice_input_phone, "1399123");
		unknown.findViewById(R.id.activity_result_invoice_btn_submit).performClick();
		assertEquals("电话不正确", ShadowToast.getTextOfLatestToast());
	}
}
