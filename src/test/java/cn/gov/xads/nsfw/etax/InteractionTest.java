/*
 * Exercises the interaction menu through Robolectric using the helpers of ExchangeTestSupport.
 * next() clicks a view, opens the started screen and waits for its progress dialog to close; row()
 * lays a list out so a row can be read or clicked; toastAfter() returns the toast one click
 * produced. The tests cover menu routing by survey type code, answering and submitting surveys
 * behind a verification code, vote percentages on the results screen, text answers recorded per
 * question on the server, and writing, numbering and looking up advice along with its validation
 * messages.
 */
package cn.gov.xads.nsfw.etax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.rent.activity.ComplaintsReportActivity;
import com.example.rent.activity.ExchangeActivity;
import com.example.rent.activity.MailboxActivity;
import com.example.rent.activity.MainActivity;
import com.example.rent.activity.SatisfactionActivity;
import com.example.rent.activity.SatisfactionInfo;
import com.example.rent.activity.TaxpayerActivity;
import com.example.rent.model.satisfaction.Satis;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Issue 9: the interaction menu, surveys and their results, taxpayer advice and its lookup. */
public class InteractionTest extends ExchangeTestSupport {

	@Test
	public void menuRowsOpenTheirScreens() {
		Activity main = open(MainActivity.class);
		main.findViewById(R.id.exchange).performClick();
		Activity menu = follow(main);
		assertEquals(ExchangeActivity.class, menu.getClass());
		// Three arrays are read in step. Both survey rows open the same screen and differ only by
		// surveyTypeCode "01" or "02", while the other rows carry no code (null).
		int[] rows = { R.id.satisfaction, R.id.need, R.id.taxpayer, R.id.complaints_report, R.id.mailbox };
		Class<?>[] screens = { SatisfactionActivity.class, SatisfactionActivity.class, TaxpayerActivity.class,
				ComplaintsReportActivity.class, MailboxActivity.class };
		String[] types = { "01", "02", null, null, null };
		for (int i = 0; i < rows.length; i++) {
			menu.findViewById(rows[i]).performClick();
			// getNextStartedActivity consumes the intent, so each loop step sees only the intent
			// its own click started.
			Intent next = shadowOf(menu).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			assertEquals(types[i], next.getStringExtra("surveyTypeCode"));
		}
	}

	@Test
	public void surveyIsAnsweredAndSubmittedWithItsCode() {
		Activity list = next(open(ExchangeActivity.class), R.id.satisfaction);
		assertEquals("满意度调查", text(list, R.id.back));
		// The satisfaction list holds only type 01 surveys; the training survey belongs to type 02
		// and must not appear here.
		List<String> shown = texts(surveys(list));
		assertTrue(shown.contains("2024年度纳税服务满意度调查"));
		assertFalse(shown.contains("纳税人学堂培训需求调查"));
		// offline a pull ends at once
		PullToRefreshListView pull = (PullToRefreshListView) list.findViewById(R.id.pullToRefreshView);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The online network info is kept and restored after the offline pull; without that, the
		// rest of the test would run offline.
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		TaxNewsPushTest.pullDown(pull);
		assertEquals("请检查网络连接", toast());
		assertFalse(pull.isRefreshing());
		shadowOf(cm).setActiveNetworkInfo(online);

		Activity info = survey();
		assertEquals("纳税人学堂培训需求调查", text(info, R.id.title));
		assertTrue(texts(row(info, R.id.listView, 0)).contains("1、您希望参加哪些主题的培训？"));
		type(info, R.id.checkCode, "x");
		assertEquals("验证码不正确，请重新输入", toastAfter(info, R.id.btn));

		// Clicking rly should replace the shown code. The loop tries up to three times in case one
		// click shows the same code again.
		String old = text(info, R.id.code);
		for (int i = 0; i < 3 && old.equals(text(info, R.id.code)); i++)
			click(info, R.id.rly);
		assertNotEquals(old, text(info, R.id.code));

		type(info, R.id.checkCode, text(info, R.id.code));
		// Ticking two options answers only question 0, which is multiple choice, so submitting
		// reports an unfinished question.
		option(info, 0, 0);
		option(info, 0, 2);
		assertEquals("有题目未完成", toastAfter(info, R.id.btn));
		option(info, 1, 1);
		answerText(info, 2, "希望多开设发票业务培训");
		assertEquals("您已成功提交问卷，感谢您的参与！", toastAfter(info, R.id.btn));
		// After a successful submit the button is hidden, which blocks a second submission.
		assertEquals(View.INVISIBLE, info.findViewById(R.id.btn).getVisibility());
	}

	@Test
	public void resultsCountTheAnswerJustSent() {
		Activity info = survey();
		// Counts are read for question 1, the single-choice one, before answering it. After
		// submitting with option 2, that count must have grown by exactly one.
		List<Integer> before = votes(next(info, R.id.search), 1);
		type(info, R.id.checkCode, text(info, R.id.code));
		option(info, 0, 1);
		option(info, 1, 2);
		answerText(info, 2, "无");
		assertEquals("您已成功提交问卷，感谢您的参与！", toastAfter(info, R.id.btn));

		Activity results = next(info, R.id.search);
		assertEquals("纳税人学堂培训需求调查", text(results, R.id.title));
		List<Integer> after = votes(results, 1);
		assertEquals(before.get(2) + 1, (int) after.get(2));
		int total = 0;
		for (int v : after)
			total += v;
		// Each option shows votes*100/total with integer division, then the count; for example 3
		// of 7 votes shows "42%(3票)".
		View items = row(results, R.id.listView, 1).findViewById(R.id.listView);
		for (int i = 0; i < after.size(); i++)
			assertEquals(after.get(i) * 100 / total + "%(" + after.get(i) + "票)",
					texts(row((ListView) items, i)).get(1));
	}

	@Test
	public void eachTextAnswerIsSentForItsOwnQuestion() {
		// Text answers go into questions 2 and 0 in reverse order with a choice between them. Each
		// field must keep its own text on screen and on the server under its own question id.
		Activity info = survey("办税服务厅意见征集");
		answerText(info, 2, "设备常坏");
		answerText(info, 0, "窗口太少");
		option(info, 1, 1);
		assertEquals("窗口太少", ((EditText) row(info, R.id.listView, 0).findViewById(R.id.edit)).getText().toString());
		assertEquals("设备常坏", ((EditText) row(info, R.id.listView, 2).findViewById(R.id.edit)).getText().toString());
		type(info, R.id.checkCode, text(info, R.id.code));
		assertEquals("您已成功提交问卷，感谢您的参与！", toastAfter(info, R.id.btn));
		JsonArray sheets = server.data("complaints_answers.json").getAsJsonArray();
		JsonObject sent = sheets.get(sheets.size() - 1).getAsJsonObject().getAsJsonObject("answers");
		assertEquals("窗口太少", sent.get("SV24102Q1").getAsString());
		assertEquals("设备常坏", sent.get("SV24102Q3").getAsString());
	}

	@Test
	public void aSurveyTheServerDoesNotKnowShowsItsMessageAndSendsNothing() {
		// A survey id unknown to the server shows its message. Submitting, even with a correct
		// code, must add no sheet and leave the button visible.
		Satis gone = new Satis();
		gone.setSERVEYUUID("SV99999");
		Activity info = open(SatisfactionInfo.class, new Intent(app, SatisfactionInfo.class).putExtra("Satis", gone));
		waitFor(() -> "没有找到该问卷".equals(toast()));
		click(info, R.id.rly);
		type(info, R.id.checkCode, text(info, R.id.code));
		int sheets = server.data("complaints_answers.json").getAsJsonArray().size();
		click(info, R.id.btn);
		assertEquals(sheets, server.data("complaints_answers.json").getAsJsonArray().size());
		assertEquals(View.VISIBLE, info.findViewById(R.id.btn).getVisibility());
	}

	@Test
	public void adviceIsWrittenAndGetsItsNumber() {
		// The path is taxpayer, then state, then the first advice sort. Row 0's sort reaches the
		// form as adviceTypeCode "01" once the email and matching passwords are accepted.
		Activity sorts = next(next(open(ExchangeActivity.class), R.id.taxpayer), R.id.state);
		assertEquals("税收政策咨询", texts(row(sorts, R.id.listview, 0)).get(0));
		Activity login = next(sorts, row(sorts, R.id.listview, 0));
		type(login, R.id.email, "wang@example.com");
		type(login, R.id.pwd, "pw1234");
		type(login, R.id.verifypwd, "pw1234");
		Activity form = next(login, R.id.btn);
		assertEquals("01", form.getIntent().getStringExtra("adviceTypeCode"));
		type(form, R.id.title, "个体户定额");
		type(form, R.id.adviceContent, "定额如何调整？");
		type(form, R.id.checkCode, text(form, R.id.code));
		Activity done = next(form, R.id.btn);
		// The assigned account number is JY followed by twelve digits, and the chosen password is
		// shown back.
		assertTrue(text(done, R.id.num).matches("帐号：JY\\d{12}"));
		assertEquals("密码：pw1234", text(done, R.id.pwd));
		assertEquals("您的建议已成功提交", text(done, R.id.title));
	}

	@Test
	public void adviceIsLookedUpByNumberAndPassword() {
		Activity search = next(next(open(ExchangeActivity.class), R.id.taxpayer), R.id.search_state);
		type(search, R.id.name, "JY202403150001");
		type(search, R.id.pwd, "000000");
		// A known number with the wrong password must be refused with a toast before the right
		// password opens the letter.
		assertEquals("帐号或密码不正确", toastAfter(search, R.id.btn));
		type(search, R.id.pwd, "123456");
		Activity letter = next(search, R.id.btn);
		assertEquals("小规模纳税人免征增值税的销售额标准", text(letter, R.id.title));
		assertEquals("税收政策咨询", text(letter, R.id.ADVICETYPENAMEtxt));
		assertEquals("已回复", text(letter, R.id.ADVICESTATUStxt));
		assertTrue(text(letter, R.id.REPLAYCONTENT).startsWith("小规模纳税人发生增值税应税销售行为"));
	}

	@Test
	public void adviceFormsRefuseWhatTheyMayNotSend() {
		// Each check is reached only after the earlier ones pass: first empty fields, then a
		// password mismatch, then the email format, and on the form the title, content, missing
		// code and wrong code.
		Activity sorts = next(open(TaxpayerActivity.class), R.id.state);
		Activity login = next(sorts, row(sorts, R.id.listview, 1));
		assertEquals("信息录入不完整，请重新确认", toastAfter(login, R.id.btn));
		type(login, R.id.email, "wang@example.com");
		type(login, R.id.pwd, "a1");
		type(login, R.id.verifypwd, "a2");
		assertEquals("两次密码不一致，请重新输入", toastAfter(login, R.id.btn));
		type(login, R.id.verifypwd, "a1");
		type(login, R.id.email, "wang@example");
		assertEquals("邮箱格式不正确，请重新输入", toastAfter(login, R.id.btn));

		type(login, R.id.email, "wang@example.com");
		Activity form = next(login, R.id.btn);
		assertEquals("标题不能为空", toastAfter(form, R.id.btn));
		type(form, R.id.title, "标题");
		assertEquals("内容不能为空", toastAfter(form, R.id.btn));
		type(form, R.id.adviceContent, "内容");
		assertEquals("请输入验证码", toastAfter(form, R.id.btn));
		type(form, R.id.checkCode, text(form, R.id.code) + "9");
		assertEquals("验证码不正确，请重新输入", toastAfter(form, R.id.btn));
	}

	private static ListView surveys(Activity list) {
		// Survey rows live in the ListView inside the pull-to-refresh wrapper.
		return ((PullToRefreshListView) list.findViewById(R.id.pullToRefreshView)).getRefreshableView();
	}

	/** The 02 survey with a multiple-choice, a single-choice and a text question, opened from its list. */
	private Activity survey() {
		return survey("纳税人学堂培训需求调查");
	}

	/** A 02 survey, opened from its list. */
	private Activity survey(String title) {
		Activity list = next(open(ExchangeActivity.class), R.id.need);
		assertEquals("办税需求调查", text(list, R.id.back));
		ListView lv = surveys(list);
		// Scans every row by title; row() scrolls to rows out of sight before reading them.
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			if (texts(row(lv, i)).contains(title))
				return next(list, row(lv, i));
		throw new AssertionError("survey not listed");
	}

	/** Ticks option i of question q (the box the question's type shows). */
	private static void option(Activity info, int q, int i) {
		// Choice rows carry two boxes, check1 and check. Whichever is visible gets clicked, with
		// check1 tried first.
		View item = row((ListView) row(info, R.id.listView, q).findViewById(R.id.listView), i);
		View box = item.findViewById(R.id.check1);
		click(box.getVisibility() == View.VISIBLE ? box : item.findViewById(R.id.check));
	}

	private static void answerText(Activity info, int q, String text) {
		((EditText) row(info, R.id.listView, q).findViewById(R.id.edit)).setText(text);
	}

	/** The vote counts the results screen shows for question q's options. */
	private static List<Integer> votes(Activity results, int q) {
		ListView items = (ListView) row(results, R.id.listView, q).findViewById(R.id.listView);
		List<Integer> out = new ArrayList<Integer>();
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			// Each option text ends in "(N票)", so the number between '(' and '票' is parsed;
			// "42%(3票)" gives 3.
			String t = texts(row(items, i)).get(1);
			out.add(Integer.parseInt(t.substring(t.indexOf('(') + 1, t.indexOf('票'))));
		}
		return out;
	}
}
