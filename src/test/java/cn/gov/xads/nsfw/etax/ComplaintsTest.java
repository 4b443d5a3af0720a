/*
 * Files complaints and reports through the app's menu screens and looks them up again by number
 * and password. It checks what the success and record screens show and what the test server
 * stored. file walks the whole path from the menu to the success screen, using helpers from
 * ExchangeTestSupport that open screens, pick values in child screens and read toasts.
 * formsRefuseMissingFields also checks that each form names the first empty field in the order the
 * form checks them.
 */
package cn.gov.xads.nsfw.etax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.example.rent.activity.Complaints_Info;
import com.example.rent.activity.ExchangeActivity;
import com.example.rent.activity.JubaoActivity;
import com.example.rent.model.TousuSearchModel;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Issue 10: complaints and reports are filed, then looked up by number and password. */
public class ComplaintsTest extends ExchangeTestSupport {

	@Test
	public void complaintIsFiled() {
		Activity done = file(R.id.hhu, false);
		assertEquals("行风廉政投诉", text(done, R.id.back));
		assertEquals("您的投诉已成功提交", text(done, R.id.title));
		// Complaint numbers are TS followed by 12 digits, and the password shown is the one typed
		// at login.
		assertTrue(text(done, R.id.num).matches("帐号：TS\\d{12}"));
		assertEquals("密码：mm2024", text(done, R.id.pwd));
	}

	@Test
	public void reportIsFiled() {
		Activity done = file(R.id.satisfaction, true);
		assertEquals("发票违章举报", text(done, R.id.back));
		assertEquals("您的举报已成功提交", text(done, R.id.title));
		// Report numbers are JB followed by 12 digits.
		assertTrue(text(done, R.id.num).matches("帐号：JB\\d{12}"));
		assertEquals("密码：mm2024", text(done, R.id.pwd));
	}

	@Test
	public void complaintAndReportAreLookedUp() {
		// substring(3) drops the three-character label 帐号：, leaving the number itself.
		String complaint = text(file(R.id.complaints_report, false), R.id.num).substring(3);
		String report = text(file(R.id.need, true), R.id.num).substring(3);

		Activity login = next(next(open(ExchangeActivity.class), R.id.complaints_report), R.id.mailbox);
		assertEquals("投诉查询", text(login, R.id.back));
		type(login, R.id.name, complaint);
		type(login, R.id.pwd, "mm2025");
		// A wrong password is refused with a toast, and the login screen stays open for the retry.
		assertEquals("查询号或密码不正确", toastAfter(login, R.id.btn));
		type(login, R.id.pwd, "mm2024");
		Activity record = next(login, R.id.btn);
		assertEquals("纳税服务投诉", text(record, R.id.COMPLAINTYPENAME));
		assertEquals("办税服务厅服务", text(record, R.id.THEME));
		assertEquals("王某", text(record, R.id.RESPONDENTNAME));
		assertEquals("办税服务厅", text(record, R.id.ASSESSORGNAME));
		assertEquals("城西税务分局", text(record, R.id.RESPONDENTTAXORGNAME));
		assertEquals("城南税务分局", text(record, R.id.COMPLAINTAXORGNAME));
		assertEquals("李明", text(record, R.id.COMPLAINPERSONNAME));
		// The two types file picks for a complaint, rly2 and rly5, come back joined by a comma.
		assertEquals("违规违纪,办税环境", text(record, R.id.VIOLATETYPE));
		assertEquals("窗口拒绝受理", text(record, R.id.DETAILCONTENT));

		login = next(next(open(ExchangeActivity.class), R.id.complaints_report), R.id.search);
		assertEquals("举报查询", text(login, R.id.back));
		type(login, R.id.name, report);
		type(login, R.id.pwd, "mm2024");
		record = next(login, R.id.btn);
		assertEquals("违法案件举报", text(record, R.id.COMPLAINTYPENAME));
		assertEquals("偷税", text(record, R.id.THEME));
		assertEquals("逃避追缴欠税", text(record, R.id.VIOLATETYPE));
		assertEquals("西城区", text(record, R.id.ASSESSORGNAME));
		assertEquals("城东税务分局", text(record, R.id.RESPONDENTTAXORGNAME));
		assertEquals("南城区", text(record, R.id.COMPLAINTAXORGNAME));
		// The date picked as year 2024, month index 4, day 20 comes back as 2024-05-20, since
		// picker months count from 0.
		assertEquals("2024-05-20", text(record, R.id.ACCEPTDATE));
		assertEquals("电话", text(record, R.id.ACCEPTWAY));
	}

	/** A success reply that holds no record gives an empty one instead of a crash. */
	@Test
	public void repliesWithoutTheRecordParseToAnEmptyOne() throws Exception {
		assertEquals("", TousuSearchModel.parses(new JSONObject("{}")).getTHEME());
		assertEquals("", TousuSearchModel.parse(new JSONObject("{\"jubaoinfo\":[]}")).getACCEPTDATE());
	}

	@Test
	public void formsRefuseMissingFields() {
		Activity login = next(next(open(ExchangeActivity.class), R.id.complaints_report), R.id.hhu);
		// The first row of the sort list opens the login form for that sort.
		login = next(login, row(login, R.id.listview, 0));
		assertEquals("信息录入不完整，请重新确认", toastAfter(login, R.id.btn));
		// Passwords a and b differ, so the mismatch check fires now instead of the
		// incomplete-fields one.
		type(login, R.id.pwd, "a");
		type(login, R.id.verifypwd, "b");
		assertEquals("两次密码不一致，请重新输入", toastAfter(login, R.id.btn));

		Activity form = form(Complaints_Info.class, "01");
		// Appending 9 makes the typed code one character longer than the shown code, so it can
		// never match.
		type(form, R.id.checkCode, text(form, R.id.code) + "9");
		assertEquals("验证码不正确，请重新输入", toastAfter(form, R.id.btn));
		type(form, R.id.checkCode, text(form, R.id.code));
		// From here, each fix moves the form on to its next empty field.
		assertEquals("投诉人所在地区不能为空", toastAfter(form, R.id.btn));
		complainant(form, false);
		assertEquals("被投诉人姓名不能为空", toastAfter(form, R.id.btn));
		type(form, R.id.responDentname, "王某");
		assertEquals("被投诉人经营地址不能为空", toastAfter(form, R.id.btn));
		type(form, R.id.manageAddress, "城东办税服务厅");
		assertEquals("被投诉人单位不能为空", toastAfter(form, R.id.btn));
		pickRow(form, R.id.orgdeptsortname, R.id.listview, 0);
		assertEquals("投诉内容不能为空", toastAfter(form, R.id.btn));
		type(form, R.id.detailContent, "窗口拒绝受理");
		assertEquals("被投诉人所在地区不能为空", toastAfter(form, R.id.btn));

		// The report form, type 04, checks the reporter's area first and the violation type next.
		form = form(JubaoActivity.class, "04");
		type(form, R.id.checkCode, text(form, R.id.code));
		assertEquals("举报人所在地区不能为空", toastAfter(form, R.id.btn));
		complainant(form, true);
		assertEquals("违法类型不能为空", toastAfter(form, R.id.btn));
	}

	@Test
	public void reportOnTheComplaintFormSendsTheAcceptDateAndWayItShows() {
		// Type 03 on Complaints_Info: the complainant screen hides kubao, and the form itself
		// shows it, as checked after the pick.
		Activity form = form(Complaints_Info.class, "03");
		type(form, R.id.responDentname, "王某");
		type(form, R.id.manageAddress, "城东办税服务厅");
		pickRow(form, R.id.orgdeptsortname, R.id.listview, 0);
		pickRow(form, R.id.responDentTaxorgcode, R.id.listview, 1);
		pick(form, R.id.user, u -> {
			// this form asks for the accept date and way itself
			assertEquals(View.GONE, u.findViewById(R.id.kubao).getVisibility());
			type(u, R.id.complainPersonName, "李明");
			pickRow(u, R.id.complainTaxorgName, R.id.listview, 2);
			click(u, R.id.btn);
		});
		assertEquals(View.VISIBLE, form.findViewById(R.id.kubao).getVisibility());
		form.findViewById(R.id.acceptDate).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The tap on the date field is handled through the looper, so idle runs it before the
		// dialog is read.
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Month index 4 is May, which gives the 2024-05-20 checked below.
		d.updateDate(2024, 4, 20);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		type(form, R.id.acceptWay, "信函");
		type(form, R.id.detailContent, "虚开发票");
		type(form, R.id.checkCode, text(form, R.id.code));
		Activity done = next(form, R.id.btn);
		// Finds the stored record by the number on the success screen, to confirm the date and way
		// reached the server.
		JsonObject report = server.find("complaints_records.json", "complainQuyNum", text(done, R.id.num).substring(3));
		assertEquals("2024-05-20", report.get("acceptDate").getAsString());
		assertEquals("信函", report.get("acceptWay").getAsString());
	}

	/** Files a complaint or report from the menu row, picking what the form asks; gives the success screen. */
	private Activity file(int row, boolean report) {
		// Goes from the menu to the complaints and reports entry, then to the given row's sort
		// list.
		Activity sorts = next(next(open(ExchangeActivity.class), R.id.complaints_report), row);
		Activity login = next(sorts, row(sorts, R.id.listview, 0));
		// The password typed twice here is the one the later lookups use.
		type(login, R.id.pwd, "mm2024");
		type(login, R.id.verifypwd, "mm2024");
		Activity form = next(login, R.id.btn);
		type(form, R.id.responDentname, "王某");
		type(form, R.id.manageAddress, "城东办税服务厅");
		pickRow(form, R.id.orgdeptsortname, R.id.listview, 0);
		// The respondent's tax office is the second row of the list; complainant picks the third
		// row for the complainant's area.
		pickRow(form, R.id.responDentTaxorgcode, R.id.listview, 1);
		complainant(form, report);
		if (report) {
			// a tick on the type's box selects it
			pick(form, R.id.complaintsMold, m -> {
				// Taps the select view inside the second row of listView, then btn confirms and
				// returns to the form.
				click(row(m, R.id.listView, 1).findViewById(R.id.select));
				click(m, R.id.btn);
			});
		} else {
			pick(form, R.id.complaintsMold, m -> {
				// Toggles the rly2 and rly5 rows, which the lookup expects as the two complaint
				// types.
				click(m, R.id.rly2);
				click(m, R.id.rly5);
				click(m, R.id.btn);
			});
		}
		type(form, R.id.detailContent, "窗口拒绝受理");
		// The check code is copied from the code view on screen, so it always matches.
		type(form, R.id.checkCode, text(form, R.id.code));
		return next(form, R.id.btn);
	}

	/** The complainant's (reporter's) details, with the third area of the list and, for a report, the accept date and way. */
	private void complainant(Activity form, boolean report) {
		pick(form, R.id.user, u -> {
			type(u, R.id.complainPersonName, "李明");
			type(u, R.id.complainPersoncId, "610102198805061234");
			type(u, R.id.complainMobphone, "13800000001");
			pickRow(u, R.id.complainTaxorgName, R.id.listview, 2);
			if (report) {
				u.findViewById(R.id.acceptDate).performClick();
				DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
				// Month index 4 is May, so the lookup later expects 2024-05-20.
				d.updateDate(2024, 4, 20);
				d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				settle();
				type(u, R.id.acceptWay, "电话");
			}
			click(u, R.id.btn);
		});
	}

	/** The form as TousuLogin opens it. */
	private Activity form(Class<? extends Activity> cls, String type) {
		// Passes the extras TousuLogin would: title, the password mm2024, the complaint type,
		// THEMECODE as the type plus 01 (so 01 gives 0101) and a check code.
		Intent intent = new Intent(app, cls).putExtra("title", "表单").putExtra("pwd", "mm2024")
				.putExtra("complainType", type).putExtra("THEMECODE", type + "01").putExtra("checkCode", "0000");
		Activity form = open(cls, intent);
		settle();
		return form;
	}
}
