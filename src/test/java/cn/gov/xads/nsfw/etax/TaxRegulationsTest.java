/*
 * Robolectric tests for the tax regulations and hot FAQ screens: the tabbed pager with its pages
 * of ten, the filter screen with its type and category rows, the advanced search, the law text
 * with attachments, FAQ answers with their ratings and a new rating, and the parsers' handling of
 * replies without lists. The helpers at the end find shown views by their text, read list titles
 * through the adapter, and pass finished screens' results back by hand with receiveResult. The
 * @Before hook clears HotFaqActivity.policy, a static that would otherwise carry one test's filter
 * into the next. Touch pulls come from TaxNewsPushTest, while pull calls the list's refresh
 * listener directly.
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
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.rent.activity.HotFaqActivity;
import com.example.rent.activity.MainActivity;
import com.example.rent.activity.TaxContentActivity;
import com.example.rent.activity.TaxEvaluateActivity;
import com.example.rent.activity.TaxFaqInfoActivity;
import com.example.rent.model.tax.ScreenResult;
import com.example.rent.model.tax.service.AppraiseInfo;
import com.example.rent.model.tax.service.PolicyResult;
import com.example.rent.model.tax.service.TaxContentResult;
import com.example.rent.model.tax.service.TaxFaqEvaluateResult;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** Issue 5: tax regulations and hot FAQ, their filters, texts and ratings. */
public class TaxRegulationsTest extends AppTestBase {

	/**
	 * HotFaqActivity.policy is static, so it is reset to null before each test.
	 */
	@Before
	public void freshFilters() {
		HotFaqActivity.policy = null;
	}

	@Test
	public void tabsListTheirItemsTenToAPage() throws Exception {
		Activity tax = menu(R.id.taxRegulations);
		waitFor(() -> rows(tax).size() == 10);
		assertEquals("关于调整增值税纳税申报有关事项的公告", rows(tax).get(0));
		PullToRefreshListView list = pager(tax);
		// The direct pull-up loads the second page, which holds only 3 rows, so the list grows
		// from 10 to 13.
		pull(list, true);
		waitFor(() -> rows(tax).size() == 13);
		// After that short page the list allows only pulls from the start, as no further page is
		// asked for.
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, list.getMode());
		pull(list, false);
		// A pull-down reloads the first page alone, back to 10 rows.
		waitFor(() -> rows(tax).size() == 10);
		tax.findViewById(R.id.btn2).performClick();
		waitFor(() -> rows(tax).contains("中华人民共和国社会保险法"));
		assertEquals(5, rows(tax).size());
		tax.findViewById(R.id.btn4).performClick();
		waitFor(() -> rows(tax).contains("新办企业税务登记流程辅导"));
		// A row of the FAQ tab opens the FAQ answer screen, not the law text screen, with the
		// item's id in the PolicyResult extra.
		row(tax, 0);
		Intent faq = shadowOf(tax).getNextStartedActivity();
		assertEquals(TaxFaqInfoActivity.class.getName(), faq.getComponent().getClassName());
		assertEquals("C0001", ((PolicyResult) faq.getSerializableExtra("policy")).getLAWSID());
	}

	@Test
	public void offlinePullsEndAndAPullUpAsksForItsPageAgain() {
		Activity tax = menu(R.id.taxRegulations);
		waitFor(() -> rows(tax).size() == 10);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		PullToRefreshListView list = pager(tax);
		shadowOf(cm).setActiveNetworkInfo(null);
		ShadowToast.reset();
		// The touch-driven pull-up is used here, because the offline check needs the list's own
		// gesture handling rather than a direct listener call.
		TaxNewsPushTest.pullUp(list);
		assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
		assertFalse(list.isRefreshing());
		shadowOf(cm).setActiveNetworkInfo(online);
		TaxNewsPushTest.pullUp(list);
		waitFor(() -> rows(tax).size() == 13);
		// the other tabs hold one page: a pull-down offline ends on each
		for (int btn : new int[] { R.id.btn2, R.id.btn3, R.id.btn4 }) {
			tax.findViewById(btn).performClick();
			// Each of these tabs holds 5 rows, one short page.
			waitFor(() -> rows(tax).size() == 5);
			PullToRefreshListView tab = pager(tax);
			shadowOf(cm).setActiveNetworkInfo(null);
			ShadowToast.reset();
			TaxNewsPushTest.pullDown(tab);
			assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
			assertFalse(tab.isRefreshing());
			shadowOf(cm).setActiveNetworkInfo(online);
		}
	}

	@Test
	public void filterByTypeAndCategoriesThenReset() {
		Activity tax = menu(R.id.taxRegulations);
		waitFor(() -> rows(tax).size() == 10);
		tax.findViewById(R.id.screen).performClick();
		Activity screen = follow(tax);
		waitFor(() -> find(screen, "税种") != null);
		// The filter screen does not offer the expired-documents row.
		assertEquals(null, find(screen, "失效文件"));
		screen.findViewById(R.id.btn1).performClick();
		Activity types = follow(screen);
		click(types, "部门规章");
		// The chosen type is handed back to the filter screen, whose btn1 then shows it as its
		// text.
		back(screen, types);
		assertEquals("部门规章", ((TextView) screen.findViewById(R.id.btn1)).getText().toString());
		pick(screen, "税种", "增值税");
		// a row tapped and left without a choice keeps its own label
		click(screen, "发文单位");
		Activity none = follow(screen);
		// back1 leaves the choice screen without picking anything.
		none.findViewById(R.id.back1).performClick();
		back(screen, none);
		// The row left without a choice still shows its default, while the row picked before keeps
		// its value.
		assertEquals("全部", label(screen, "发文单位"));
		assertEquals("增值税", label(screen, "税种"));
		screen.findViewById(R.id.search).performClick();
		Activity filtered = follow(screen);
		// Type and tax category together leave a single document.
		waitFor(() -> rows(filtered).equals(Arrays.asList("中华人民共和国发票管理办法实施细则")));

		// reset drops every pick; picks made after it show on their rows and all apply
		filtered.findViewById(R.id.screen).performClick();
		Activity again = follow(filtered);
		waitFor(() -> find(again, "增值税") != null);
		// Reset finishes this filter screen and opens a fresh one with no picks.
		again.findViewById(R.id.reset).performClick();
		assertTrue(again.isFinishing());
		Activity reset = follow(again);
		waitFor(() -> find(reset, "税种") != null);
		// The fresh screen shows no earlier pick.
		assertEquals(null, find(reset, "增值税"));
		pick(reset, "税种", "增值税");
		pick(reset, "发文单位", "财政部");
		assertTrue(find(reset, "增值税") != null);
		reset.findViewById(R.id.search).performClick();
		Activity picked = follow(reset);
		// Both picks made after the reset apply, leaving a single notice.
		waitFor(() -> rows(picked).equals(Arrays.asList("关于全面推开营业税改征增值税试点的通知")));
	}

	@Test
	public void filterOnALaterTabKeepsToItsCategory() {
		Activity tax = menu(R.id.taxRegulations);
		waitFor(() -> rows(tax).size() == 10);
		tax.findViewById(R.id.btn2).performClick();
		waitFor(() -> rows(tax).size() == 5);
		tax.findViewById(R.id.screen).performClick();
		Activity screen = follow(tax);
		waitFor(() -> find(screen, "险种") != null);
		pick(screen, "险种", "工伤保险");
		screen.findViewById(R.id.search).performClick();
		Activity filtered = follow(screen);
		// The filtered results open on pager page 2, the tab the filter was started from.
		assertEquals(2, ((ViewPager) filtered.findViewById(R.id.pager)).getCurrentItem());
		waitFor(() -> rows(filtered).size() > 0);
		// The results keep the listed order.
		assertEquals(Arrays.asList("工伤保险条例", "中华人民共和国社会保险法"), rows(filtered));
	}

	@Test
	public void advancedSearchByWordsAndDates() {
		Activity tax = menu(R.id.taxRegulations);
		waitFor(() -> rows(tax).size() == 10);
		tax.findViewById(R.id.screen).performClick();
		Activity screen = follow(tax);
		waitFor(() -> find(screen, "税种") != null);
		screen.findViewById(R.id.advanced_search).performClick();
		Activity adv = follow(screen);
		// The regulations' advanced form shows the layout that the hot FAQ form hides further
		// down.
		assertEquals(View.VISIBLE, adv.findViewById(R.id.ly).getVisibility());
		((EditText) adv.findViewById(R.id.txt1)).setText("增值税");
		adv.findViewById(R.id.startime).performClick();
		// Idling the main looper lets the click show its dialog before the latest dialog is read.
		shadowOf(Looper.getMainLooper()).idle();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Month 0 is January, so the field shows -01-01 after the year.
		date.updateDate(2016, 0, 1);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2016-01-01", ((TextView) adv.findViewById(R.id.startime)).getText().toString());
		adv.findViewById(R.id.search).performClick();
		Activity found = follow(adv);
		waitFor(() -> rows(found).equals(Arrays.asList("关于调整增值税纳税申报有关事项的公告", "关于全面推开营业税改征增值税试点的通知")));
	}

	@Test
	public void readALawAndOpenItsAttachment() throws Exception {
		Activity tax = menu(R.id.taxRegulations);
		waitFor(() -> rows(tax).size() == 10);
		row(tax, 1);
		Activity law = follow(tax);
		assertEquals("关于全面推开营业税改征增值税试点的通知", ((TextView) law.findViewById(R.id.back)).getText().toString());
		// Attachments are listed by name once the text's reply has arrived.
		waitFor(() -> find(law, "附件2：营业税改征增值税试点有关事项的规定") != null);
		assertTrue(html(law.findViewById(R.id.webview)).contains("全面推开营业税改征增值税试点"));
		click(law, "附件1：营业税改征增值税试点实施办法");
		Intent view = shadowOf(law).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The attachment link is checked by really connecting to the URL in the view intent and
		// expecting HTTP 200.
		HttpURLConnection c = (HttpURLConnection) new URL(view.getData().toString()).openConnection();
		assertEquals(200, c.getResponseCode());
		c.disconnect();

		// The first row's text has no attachment and shows the no-attachment label.
		row(tax, 0);
		Activity plain = follow(tax);
		waitFor(() -> find(plain, "无附件") != null);
	}

	@Test
	public void hotFaqListFilterAndAnswer() throws Exception {
		Activity hot = menu(R.id.hotFaq);
		waitFor(() -> rows(hot).size() == 10);
		pull(pager(hot), true);
		// The hot FAQ's second page adds a single row, for 11.
		waitFor(() -> rows(hot).size() == 11);
		hot.findViewById(R.id.screen).performClick();
		Activity screen = follow(hot);
		waitFor(() -> find(screen, "业务类别") != null);
		// The hot FAQ's filter screen hides this layout.
		assertEquals(View.GONE, screen.findViewById(R.id.layout).getVisibility());
		pick(screen, "业务类别", "税务登记");
		screen.findViewById(R.id.search).performClick();
		Activity filtered = follow(screen);
		// The category filter leaves two questions in this order; the answer screen opened from
		// the second one shows its question as its title.
		waitFor(() -> rows(filtered).equals(Arrays.asList("个体工商户如何办理税务登记？", "跨区域经营需要办理什么涉税手续？")));
		row(filtered, 1);
		Activity answer = follow(filtered);
		assertEquals("跨区域经营需要办理什么涉税手续？", ((TextView) answer.findViewById(R.id.backtxt)).getText().toString());
		waitFor(() -> html(answer.findViewById(R.id.webview)).contains("外出经营活动税收管理证明"));

		// the advanced form of the hot FAQ hides the fields FAQs don't have, like pages 3 and 4
		filtered.findViewById(R.id.screen).performClick();
		Activity screen2 = follow(filtered);
		waitFor(() -> find(screen2, "业务类别") != null);
		screen2.findViewById(R.id.advanced_search).performClick();
		Activity adv = follow(screen2);
		// The FAQ advanced form hides the layout shown on the regulations form.
		assertEquals(View.GONE, adv.findViewById(R.id.ly).getVisibility());
		((EditText) adv.findViewById(R.id.txt2)).setText("两证整合");
		adv.findViewById(R.id.search).performClick();
		Activity found = follow(adv);
		// A phrase in the second field leaves a single question.
		waitFor(() -> rows(found).equals(Arrays.asList("个体工商户如何办理税务登记？")));
	}

	@Test
	public void hotFaqPullUpOfflineEndsAndAsksForTheSamePageLater() {
		Activity hot = menu(R.id.hotFaq);
		waitFor(() -> rows(hot).size() == 10);
		PullToRefreshListView list = pager(hot);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		TaxNewsPushTest.pullUp(list);
		waitFor(() -> "请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> !list.isRefreshing());
		shadowOf(cm).setActiveNetworkInfo(online);
		TaxNewsPushTest.pullUp(list);
		waitFor(() -> rows(hot).size() == 11);
	}

	@Test
	public void ratingsOfAnAnswerAndANewRating() {
		Activity faq = faq("Q0002", "发票丢失了怎么办？");
		waitFor(() -> html(faq.findViewById(R.id.webview)).contains("登报声明作废"));
		faq.findViewById(R.id.search).performClick();
		Activity ratings = follow(faq);
		waitFor(() -> find(ratings, "西安市碑林区鑫源餐饮店") != null);
		// The answer starts with two ratings averaging 3.5.
		assertEquals("2", ((TextView) ratings.findViewById(R.id.appraisecount)).getText().toString());
		assertEquals(3.5f, ((RatingBar) ratings.findViewById(R.id.gradeaverage)).getRating(), 0.01);
		ratings.findViewById(R.id.evaluate).performClick();
		Activity rate = follow(ratings);
		rate.findViewById(R.id.btn).performClick();
		// Submitting without text shows a prompt and keeps the rating screen open.
		assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
		assertFalse(rate.isFinishing());
		((RatingBar) rate.findViewById(R.id.grade)).setRating(5);
		((EditText) rate.findViewById(R.id.appraisecontent)).setText("说明很清楚");
		rate.findViewById(R.id.btn).performClick();
		waitFor(() -> rate.isFinishing());
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
		// The finished rating screen's result is passed back so the ratings screen reloads its
		// summary.
		back(ratings, rate);
		waitFor(() -> "3".equals(((TextView) ratings.findViewById(R.id.appraisecount)).getText().toString()));
		// The new rating of 5 becomes the highest grade and the count goes from 2 to 3.
		assertEquals(5f, ((RatingBar) ratings.findViewById(R.id.grademax)).getRating(), 0.01);
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// The last rating date is compared with today in yyyy-MM-dd form, the day the new rating
		// was made.
		assertEquals(today, ((TextView) ratings.findViewById(R.id.lastappraisedate)).getText().toString());
	}

	@Test
	public void ratingsPulledUpPastAFullLastPageStayShown() {
		// ten ratings of the answer in all: one full page, then an empty one
		for (int i = 0; i < 8; i++) {
			JsonObject r = new JsonObject();
			r.addProperty("ktype", "00000127");
			r.addProperty("kclass", "faq");
			r.addProperty("kuuid", "Q0002");
			r.addProperty("TAXPAYERNAME", "纳税人" + i);
			r.addProperty("OPTIME", "2016-08-0" + (i + 1) + " 09:00");
			r.addProperty("KNOWLEDGESCORCE", "4");
			r.addProperty("APPRAISECONTENT", "清楚");
			server.data("taxinfo_ratings.json").getAsJsonArray().add(r);
		}
		Activity faq = faq("Q0002", "发票丢失了怎么办？");
		waitFor(() -> html(faq.findViewById(R.id.webview)).contains("登报声明作废"));
		faq.findViewById(R.id.search).performClick();
		Activity ratings = follow(faq);
		PullToRefreshListView list = pager(ratings);
		// A full first page of 10 rows leaves pulls from both ends allowed.
		waitFor(() -> TaxNewsPushTest.count(list) == 10);
		assertEquals(PullToRefreshBase.Mode.BOTH, list.getMode());
		TaxNewsPushTest.pullUp(list);
		// The pull-up finds an empty page, after which only pulls from the start are allowed and
		// the refresh has ended.
		waitFor(() -> list.getMode() == PullToRefreshBase.Mode.PULL_FROM_START && !list.isRefreshing());
		assertEquals(View.VISIBLE, ratings.findViewById(R.id.linear).getVisibility());
		assertEquals(View.GONE, ratings.findViewById(R.id.tishi).getVisibility());
		// The 10 rows already shown stay, the ratings layout stays visible and the no-ratings hint
		// stays hidden.
		assertEquals(10, TaxNewsPushTest.count(list));
	}

	@Test
	public void unknownTextsAndUnratedItems() {
		PolicyResult gone = new PolicyResult();
		gone.setLAWSID("L9999");
		gone.setTITLE("已删除的文件");
		Activity law = open(TaxContentActivity.class, new Intent(app, TaxContentActivity.class).putExtra("policy", gone));
		// A law id that does not exist shows the not-found message.
		waitFor(() -> "没有找到相关记录".equals(ShadowToast.getTextOfLatestToast()));
		// an answer that is gone: its message, and its ratings button does nothing, as before the reply
		ShadowToast.reset();
		Activity goneFaq = faq("Q9999", "已删除的问题");
		// The click comes before the answer's reply, so the ratings button starts nothing yet.
		goneFaq.findViewById(R.id.search).performClick();
		assertEquals(null, shadowOf(goneFaq).getNextStartedActivity());
		waitFor(() -> "没有找到相关记录".equals(ShadowToast.getTextOfLatestToast()));
		// After the not-found reply the button still starts nothing.
		goneFaq.findViewById(R.id.search).performClick();
		assertEquals(null, shadowOf(goneFaq).getNextStartedActivity());

		Activity faq = faq("Q0005", "纳税人逾期申报会有什么后果？");
		waitFor(() -> html(faq.findViewById(R.id.webview)).length() > 0);
		faq.findViewById(R.id.search).performClick();
		Activity ratings = follow(faq);
		// An answer nobody has rated shows the hint and hides the ratings layout.
		waitFor(() -> ratings.findViewById(R.id.tishi).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, ratings.findViewById(R.id.linear).getVisibility());

		AppraiseInfo info = new AppraiseInfo();
		info.setKtype("00000127");
		info.setKclass("faq");
		info.setKuuid("Q9999");
		// A rating for an unknown answer fails with its message and leaves the rating screen open.
		Activity rate = open(TaxEvaluateActivity.class, new Intent(app, TaxEvaluateActivity.class).putExtra("appraiseInfo", info));
		((EditText) rate.findViewById(R.id.appraisecontent)).setText("好");
		rate.findViewById(R.id.btn).performClick();
		waitFor(() -> "没有找到评价的内容".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(rate.isFinishing());
	}

	/** Success replies of the stand-in's shapes without their lists: a search with no hits or no content, a filter with no categories, a text without attachments, an item nobody rated. */
	@Test
	public void repliesWithoutTheirListsParseToEmptyLists() throws Exception {
		assertTrue(PolicyResult.parse(new JSONObject("{\"total\":0}")).isEmpty());
		// The reply has no _Content, so opt returns null and parsing that null gives an empty
		// list.
		assertTrue(PolicyResult.parse((JSONObject) new JSONObject("{\"_Head\":{\"_ResCode\":\"SYS0000\"}}").opt("_Content")).isEmpty());
		// A filter reply with types and no node tree gives one type and an empty tree list.
		ScreenResult screen = ScreenResult.parse(new JSONObject("{\"type\":[{\"NODECODE\":\"01\",\"NODENAME\":\"法律\"}]}"));
		assertEquals(1, screen.getTax_typeList().size());
		assertTrue(screen.getTax_nodeTreeList().isEmpty());
		// A text without attachments keeps its content and gets an empty attachment list.
		TaxContentResult text = (TaxContentResult) TaxContentResult.parse(new JSONObject("{\"LAWSID\":\"L0001\",\"CONTENT\":\"正文\"}"));
		assertEquals("正文", text.getCONTENT());
		assertTrue(text.getATTACHMENT().isEmpty());
		// A summary with no rating list keeps its count and gets an empty list.
		TaxFaqEvaluateResult rated = (TaxFaqEvaluateResult) TaxFaqEvaluateResult.parse(new JSONObject("{\"appraisecount\":\"0\",\"gradeaverage\":\"0.0\"}"));
		assertEquals("0", rated.getAppraisecount());
		assertTrue(rated.getTaxFaqObjList().isEmpty());
	}

	// ---- helpers
	/** The FAQ answer screen, opened as the hot FAQ list opens it. */
	Activity faq(String id, String title) {
		// Only the id and title are set; the answer screen loads the rest itself.
		PolicyResult p = new PolicyResult();
		p.setLAWSID(id);
		p.setTITLE(title);
		return open(TaxFaqInfoActivity.class, new Intent(app, TaxFaqInfoActivity.class).putExtra("policy", p));
	}

	/** On the filter screen: taps a filter row, then one of its choices. */
	void pick(Activity screen, String row, String choice) {
		// Taps the row, picks on the screen it opens, and hands that screen's result back to the
		// filter screen.
		click(screen, row);
		Activity nodes = follow(screen);
		click(nodes, choice);
		back(screen, nodes);
	}

	/** The value a filter row shows when its list binds it. */
	static String label(Activity screen, String row) {
		// Each row view is built fresh from the adapter, so rows outside the screen are found too;
		// the row's label is in name and its shown choice in value.
		ListView l = (ListView) screen.findViewById(R.id.listView);
		for (int i = 0; i < l.getAdapter().getCount(); i++) {
			View v = l.getAdapter().getView(i, null, l);
			if (row.equals(((TextView) v.findViewById(R.id.name)).getText().toString()))
				return ((TextView) v.findViewById(R.id.value)).getText().toString();
		}
		throw new AssertionError("no row " + row);
	}

	/** Hands the result of a finished screen to the one that started it for a result. */
	static void back(Activity parent, Activity child) {
		// Only a finishing screen has a result to hand back; its own intent is passed as the
		// request, and idling the looper lets the parent handle the result before the caller reads
		// it.
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The shown TextView with exactly this text (or that starts with it, where it ends in "（"), or null. */
	static TextView find(Activity a, String text) {
		// Pending main-looper work runs first, so views updated by replies already delivered are
		// found.
		shadowOf(Looper.getMainLooper()).idle();
		return find(a.getWindow().getDecorView(), text);
	}

	static TextView find(View v, String text) {
		// A view that is not visible hides its whole subtree, so nothing inside a gone or
		// invisible layout is found.
		if (v.getVisibility() != View.VISIBLE)
			return null;
		String shown = v instanceof TextView ? ((TextView) v).getText().toString() : null;
		// A text ending in "（" matches any shown text that begins with it, so a label followed by
		// a count in brackets can be found without the count.
		if (shown != null && (text.equals(shown) || text.endsWith("（") && shown.startsWith(text)))
			return (TextView) v;
		// The search goes depth first and the first match in child order wins.
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = find(((ViewGroup) v).getChildAt(i), text);
				if (t != null)
					return t;
			}
		return null;
	}

	/** Clicks the view that shows this text, or the nearest one around it that takes clicks. */
	static void click(Activity a, String text) {
		View v = find(a, text);
		assertTrue("no " + text, v != null);
		// The shown text is often a label inside a clickable row, so the walk climbs parents until
		// a view with a click listener is found.
		while (!v.hasOnClickListeners())
			v = (View) v.getParent();
		v.performClick();
	}

	/** The HTML last loaded into a WebView. */
	static String html(View webview) {
		ShadowWebView.LoadDataWithBaseURL d = shadowOf((WebView) webview).getLastLoadDataWithBaseURL();
		return d == null ? "" : d.data;
	}

	/** Taps row i of the current list. */
	static void row(Activity a, int i) {
		ListView l = pager(a).getRefreshableView();
		// Adapter positions count the header rows first, so data row i is at i plus the header
		// count.
		l.getAdapter().getView(i + l.getHeaderViewsCount(), null, l).performClick();
	}


	Activity menu(int id) {
		MainActivity main = open(MainActivity.class);
		main.findViewById(id).performClick();
		return follow(main);
	}

	/** The list of the pager's current page, or the screen's own list. */
	static PullToRefreshListView pager(Activity a) {
		View pager = a.findViewById(R.id.pager);
		if (pager == null)
			return (PullToRefreshListView) a.findViewById(R.id.pullToRefreshView);
		return (PullToRefreshListView) ((FragmentActivity) a).getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + ((ViewPager) pager).getCurrentItem()).getView()
				.findViewById(R.id.pullToRefreshView);
	}

	/** The titles the current list shows, through its adapter. */
	static List<String> rows(Activity a) {
		List<String> out = new java.util.ArrayList<String>();
		ListView l = pager(a).getRefreshableView();
		// The data rows are the adapter's count minus headers and footers; with one header and one
		// footer around 10 rows the adapter counts 12 and the loop reads 10.
		for (int i = 0; i < l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount(); i++)
			out.add(((TextView) l.getAdapter().getView(i + l.getHeaderViewsCount(), null, l).findViewById(R.id.concent)).getText().toString());
		return out;
	}

	/** A pull down or up, as the list's refresh listener gets it. */
	@SuppressWarnings("unchecked")
	static void pull(PullToRefreshListView v, boolean up) throws Exception {
		// Reads the private listener field of PullToRefreshBase by reflection, so a pull reaches
		// the screen's refresh handler without any touch events.
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		PullToRefreshBase.OnRefreshListener2<ListView> l = (PullToRefreshBase.OnRefreshListener2<ListView>) f.get(v);
		if (up) {
			// A pull-up is only valid while pulls from both ends are allowed, so it is asserted
			// before the listener is called; a pull-down has no such check.
			assertEquals(PullToRefreshBase.Mode.BOTH, v.getMode());
			l.onPullUpToRefresh(v);
		} else
			l.onPullDownToRefresh(v);
	}
}
