/*
 * Exercises the network school's four parts: online study, course plans, practice tests and
 * enrolment. Each part is opened from the main menu, and the test clicks on visible text through
 * SchoolTestBase's helpers. Lists and details load asynchronously, so each step waits for a known
 * text to appear before acting on it. Enrolment needs a logged-in user, so that test clears the
 * session first and logs in through the login screen. Offline cases clear the active network
 * before the screen opens.
 */
package cn.gov.xads.nsfw.etax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.example.rent.activity.MainActivity;
import com.example.rent.activity.NetworkSchoolActivity;
import com.example.rent.activity.OnLineStudyInfoWeb;
import com.example.rent.util.Consts;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** 网上税校: 在线学习, 课程计划, 在线练习, 预约报名. */
public class NetworkSchoolTest extends SchoolTestBase {

	@Before
	public void device() {
		// Every test runs with the same fixed device id on the emulated phone.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
	}

	@Test
	public void onlineStudy() {
		Activity list = school(R.id.on_line);
		waitFor(() -> shows(list, "增值税一般纳税人申报表填写讲解"));
		// The second course is not on the first page; only the pull-up that loads the next page
		// brings it in.
		assertFalse(shows(list, "社会保险费申报缴纳流程"));
		pullUp(list);
		waitFor(() -> shows(list, "社会保险费申报缴纳流程"));

		click(list, "增值税一般纳税人申报表填写讲解");
		Activity info = follow(list);
		waitFor(() -> shows(info, "增值税申报表填写说明.txt"));
		// The click count is checked only for its digits, while the download count is a fixed
		// value from the data.
		assertTrue(text(info, R.id.txt1).matches("点击次数:\\d+"));
		assertTrue(shows(info, "下载次数:312"));
		info.findViewById(R.id.vieo).performClick();
		Activity web = follow(info);
		assertTrue(web instanceof OnLineStudyInfoWeb);
		// The video button opens OnLineStudyInfoWeb, whose WebView loads the course's HTML video
		// page from the server's files.
		assertTrue(shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("/files/school_video_vat.html"));
		click(info, "增值税申报表填写说明.txt");
		opened(info, "/files/school_vat_form_guide.txt");

		click(list, "社会保险费申报缴纳流程");
		Activity none = follow(list);
		waitFor(() -> shows(none, "社会保险费申报缴纳流程"));
		none.findViewById(R.id.vieo).performClick();
		// A course without a video shows a "no playable video" toast instead of opening a page.
		assertEquals("没有获取到可播发的视频", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void coursePlan() {
		Activity list = school(R.id.training_course);
		waitFor(() -> shows(list, "增值税申报实务培训"));
		click(list, "增值税申报实务培训");
		Activity course = follow(list);
		waitFor(() -> shows(course, "王建国"));
		for (String s : new String[] { "增值税申报实务培训", "2024-07-09 09:00-11:30", "市税务局四楼报告厅", "市税务局纳税服务科",
				"60", "2024-06-20", "2024-07-05", "全行业", "全市" })
			assertTrue(s, shows(course, s));
		// Counts are checked only for being all digits, not for their values.
		assertTrue(text(course, R.id.ORGCOUNT).matches("\\d+"));
		assertTrue(text(course, R.id.CLICKNUM).matches("\\d+"));
		course.findViewById(R.id.DOWNLOADURL).performClick();
		opened(course, "/files/school_course_vat.txt");

		click(list, "个人所得税扣缴申报培训");
		// A course without an attachment shows the "no attachment" label in place of a link.
		assertEquals("无附件", text(follow(list), R.id.DOWNLOADURL));
	}

	@Test
	public void practiceTest() {
		Activity list = school(R.id.testing);
		waitFor(() -> shows(list, "增值税基础知识练习"));
		click(list, "增值税基础知识练习");
		Activity exam = follow(list);
		waitFor(() -> shows(exam, "13%"));
		// Question 1 is single choice: 9% is clicked, then 13%, so the last choice B is the one
		// that stands.
		click(question(exam, 1), "9%");
		click(question(exam, 1), "13%");
		// Question 2 is multiple choice, and each click toggles an option. Going through A, B, C
		// and B again leaves A and C, which the answers below expect as "A,C".
		for (String s : new String[] { "将自产货物用于集体福利", "购进货物发生非正常损失", "将自产货物无偿赠送他人", "购进货物发生非正常损失" })
			click(question(exam, 2), s);
		click(question(exam, 3), "正确");
		exam.findViewById(R.id.btn).performClick();
		// Question 4 is still unanswered, so the submit is refused and no answers are revealed
		// yet.
		assertEquals("请填写完试题，再提交", ShadowToast.getTextOfLatestToast());
		assertFalse(shows(exam, "用户选择的答案：B"));

		click(question(exam, 4), "错误");
		exam.findViewById(R.id.btn).performClick();
		waitFor(() -> true);
		// After a full submit, each question's row shows the user's answer and the correct answer;
		// here they match for all four questions.
		String[] answers = { "B", "A,C", "正确", "错误" };
		for (int i = 0; i < answers.length; i++) {
			List<String> shown = texts(question(exam, i + 1));
			assertTrue(shown.toString(), shown.contains("用户选择的答案：" + answers[i]));
			assertTrue(shown.toString(), shown.contains("     正确答案：" + answers[i]));
		}

		// offline the questions never arrive: submitting then does nothing
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		click(list, "增值税基础知识练习");
		Activity empty = follow(list);
		assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
		empty.findViewById(R.id.btn).performClick();
		waitFor(() -> true);
		assertFalse(empty.isFinishing());
	}

	@Test
	public void enrolment() {
		// With no user and no cookie, the app treats the session as logged out.
		Consts.user = null;
		Consts.cooki = null;
		Activity school = open(NetworkSchoolActivity.class);
		school.findViewById(R.id.satisfaction).performClick();
		Activity refused = follow(school);
		// The enrolment screen refuses by finishing itself with a session-expired toast; the login
		// screen is the activity it started.
		waitFor(() -> refused.isFinishing());
		assertEquals("会话已过期，请重新登录", ShadowToast.getTextOfLatestToast());
		login(follow(refused));

		school.findViewById(R.id.satisfaction).performClick();
		Activity list = follow(school);
		waitFor(() -> shows(list, "个人所得税扣缴申报培训"));
		// Each course row carries its state label: one course is already enrolled, another is not.
		assertTrue(texts(row(root(list), "小微企业税收优惠政策宣讲")).contains("已报名"));
		assertTrue(texts(row(root(list), "个人所得税扣缴申报培训")).contains("未报名"));
		click(list, "个人所得税扣缴申报培训");
		Activity info = follow(list);
		// Waiting for the quota to show as 40 ensures the details have loaded before the enrol
		// button is tapped.
		waitFor(() -> "40".equals(text(info, R.id.ENROLLMENTQUOTA)));
		click(info, "去报名");
		waitFor(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("已报名", text(info, R.id.COURSESTATE));
		click(info, "查看听课证信息");
		Activity card = follow(info);
		waitFor(() -> shows(card, "西安华泰商贸有限公司"));
		assertEquals("个人所得税扣缴申报培训", text(card, R.id.COURSENAME));
		assertTrue(text(card, R.id.REGISTRATIONNO).startsWith("BM"));

		click(list, "新办企业涉税事项辅导");
		Activity full = follow(list);
		// This course's quota is 2 and already full, so the enrolment is refused and the state
		// stays "not enrolled".
		waitFor(() -> "2".equals(text(full, R.id.ENROLLMENTQUOTA)));
		click(full, "去报名");
		waitFor(() -> "该课程报名人数已满".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("未报名", text(full, R.id.COURSESTATE));
	}

	@Test
	public void enrolmentListOfflineSaysSoAndClosesItsDialog() {
		// The network is cut before the school screen opens, so the enrolment list's request fails
		// at once.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Activity school = open(NetworkSchoolActivity.class);
		school.findViewById(R.id.satisfaction).performClick();
		follow(school);
		assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** Opens the main menu's 网上税校 and clicks the given row there. */
	private Activity school(int row) {
		// The row is a view id on the school screen, not a list position.
		Activity main = open(MainActivity.class);
		main.findViewById(R.id.networkschool).performClick();
		Activity school = follow(main);
		school.findViewById(row).performClick();
		return follow(school);
	}

	/** Logs in on the login screen as a user would: account, password, the login button. */
	private static void login(Activity login) {
		((EditText) login.findViewById(R.id.user)).setText("61011300001");
		EditText pwd = (EditText) login.findViewById(R.id.pwd);
		pwd.setText("Shuiwu2024");
		// Gives the password field focus, as typing into it would have done, before the login
		// button is pressed.
		shadowOf(login).setCurrentFocus(pwd);
		login.findViewById(R.id.btn).performClick();
		waitFor(() -> login.isFinishing());
		assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
	}

	/** The row of the n-th question. */
	private static View question(Activity exam, int n) {
		ViewGroup list = (ViewGroup) exam.findViewById(R.id.listView);
		// The rows can arrive after the screen opens; n starts at 1, so question n is child n - 1.
		waitFor(() -> list.getChildCount() >= n);
		return list.getChildAt(n - 1);
	}
}
