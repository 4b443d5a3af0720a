/*
 * Covers the search screen and the tax guides. On the search side it tests keyword search with its
 * empty-input and no-hit cases, hot words, history and category choice, paging, sorting, match
 * mode and facet filters. It also checks which screen each hit opens, given its search-type code.
 * On the guide side it tests the guide tree, a guide entry's links, and parsing of replies that
 * lack their lists. Results are read straight from the list's adapter: pager gives the
 * pull-to-refresh view, hits skips header and footer rows, and row builds a hit's row view.
 * Screens are reached through the main menu (menu) or opened directly with the extras the app
 * passes (results, guide).
 */
package cn.gov.xads.nsfw.etax;

import static cn.gov.xads.nsfw.etax.TaxRegulationsTest.back;
import static cn.gov.xads.nsfw.etax.TaxRegulationsTest.click;
import static cn.gov.xads.nsfw.etax.TaxRegulationsTest.find;
import static cn.gov.xads.nsfw.etax.TaxRegulationsTest.html;
import static cn.gov.xads.nsfw.etax.TaxRegulationsTest.pager;
import static cn.gov.xads.nsfw.etax.TaxRegulationsTest.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.rent.activity.MainActivity;
import com.example.rent.activity.OnLineStudyInfo;
import com.example.rent.activity.SearchResultActivity;
import com.example.rent.activity.Tax_Guide_Info;
import com.example.rent.activity.Tax_Guide_Info_Activity;
import com.example.rent.activity.TaxContentActivity;
import com.example.rent.activity.TaxDownlondInfo;
import com.example.rent.activity.TaxFaqEvaluateActivity;
import com.example.rent.activity.TaxFaqInfoActivity;
import com.example.rent.activity.TestingInfo;
import com.example.rent.activity.TrainingCourse;
import com.example.rent.baidu.OverlayActivity;
import com.example.rent.model.Tree;
import com.example.rent.model.network.service.OnLineResultInfo;
import com.example.rent.model.search.SearchList;
import com.example.rent.model.search.SearchResult;
import com.example.rent.model.tax.Tax_Guide;
import com.example.rent.model.tax.service.AppraiseInfo;
import com.example.rent.model.tax.service.PolicyResult;
import com.example.rent.util.Consts;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Issue 6: the search, its hot words, history, sorting and facets, the hits it opens, and the tax guides. */
public class SearchAndGuidesTest extends AppTestBase {

	@Before
	public void noHistory() {
		// An empty history list, so that search words saved by an earlier test never show up as
		// history here.
		Consts.list = new ArrayList<String>();
	}

	@Test
	public void searchByKeyword() {
		Activity search = menu(R.id.seek);
		search.findViewById(R.id.searchBtn).performClick();
		// An empty keyword is refused with a toast, and no results screen is started.
		assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(search).getNextStartedActivity());
		Activity found = search(search, "印花税");
		List<String> ids = new ArrayList<String>();
		for (SearchList h : hits(found)) {
			ids.add(h.getId());
			// The server marks matches with <em> tags, so every hit carries the marked keyword in
			// its title or its text.
			assertTrue(h.getTitle() + h.getTextcontent(), (h.getTitle() + h.getTextcontent()).contains("<em>印花"));
		}
		assertTrue(ids.toString(), ids.containsAll(Arrays.asList("L0011", "R0005", "Q0007")));
		View first = row(found, 0);
		// The row shows the <em> markup as red FONT text in its title's HTML.
		assertTrue(html(first.findViewById(R.id.title)).contains("<FONT COLOR=\"#ff0000\">"));

		Activity none = search(search, "火星旅游");
		waitFor(() -> "没有获取到相关数据".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, hits(none).size());
	}

	@Test
	public void hotWordsHistoryAndCategories() {
		Activity search = menu(R.id.seek);
		TextView hot = (TextView) search.findViewById(R.id.txt2);
		waitFor(() -> hot.getText().length() > 0);
		hot.performClick();
		// Tapping a hot word searches for it at once, passing the word as the keyWords extra.
		assertEquals(hot.getText().toString(), shadowOf(search).getNextStartedActivity().getStringExtra("keyWords"));

		search.findViewById(R.id.all).performClick();
		Activity dialog = follow(search);
		click(dialog, "法规");
		back(search, dialog);
		assertEquals("法规", ((TextView) search.findViewById(R.id.all)).getText().toString());
		Activity laws = search(search, "车船税");
		// Choosing the regulations category sends the type code "00000001"; every hit then has
		// that knowledge type.
		assertEquals("00000001", laws.getIntent().getStringExtra("searchType"));
		for (SearchList h : hits(laws))
			assertEquals("法规", h.getKnowlegetype());

		Activity again = menu(R.id.seek);
		// The earlier search has put its words into history, so the clear-history row shows and
		// the old keyword can be tapped.
		assertTrue(find(again, "清除历史搜索数据") != null);
		click(again, "车船税");
		assertEquals("车船税", shadowOf(again).getNextStartedActivity().getStringExtra("keyWords"));
		again.findViewById(R.id.tishi).performClick();
		// The tishi view clears the history, so the saved keyword's row goes away.
		waitFor(() -> find(again, "车船税") == null);
	}

	@Test
	public void sortMatchModeAndFacets() throws Exception {
		Activity found = results("增值税");
		// A page holds 10 hits.
		waitFor(() -> hits(found).size() == 10);
		// offline a pull-up ends at once, and the next one asks for the same page
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		TaxNewsPushTest.pullUp(pager(found));
		waitFor(() -> "请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));
		// The failed pull-up stops refreshing at once; the next online pull then loads page two,
		// giving 20 hits.
		assertFalse(pager(found).isRefreshing());
		shadowOf(cm).setActiveNetworkInfo(online);
		pull(pager(found), true);
		waitFor(() -> hits(found).size() == 20);
		sort(found, R.id.lly1, R.id.rly1);
		// Changing the sort reloads from the first page (10 hits); the date column sorts ascending
		// and the follows column descending.
		waitFor(() -> hits(found).size() == 10 && ordered(found, "date", true));
		sort(found, R.id.lly2, R.id.rly2);
		waitFor(() -> ordered(found, "follows", false));

		Activity two = results("车船税 缴纳");
		waitFor(() -> hits(two).size() == 10);
		two.findViewById(R.id.lly4).performClick();
		// Toggling lly4 switches to maximum match, where both words must match: only Q0010 and
		// L0012 remain. Toggling it again returns the full page of 10.
		assertEquals("最大匹配", ((TextView) two.findViewById(R.id.searchStateTxt)).getText().toString());
		waitFor(() -> ids(two).equals(Arrays.asList("Q0010", "L0012")));
		two.findViewById(R.id.lly4).performClick();
		waitFor(() -> hits(two).size() == 10);

		two.findViewById(R.id.screen).performClick();
		Activity facets = follow(two);
		waitFor(() -> find(facets, "知识类型") != null);
		click(facets, "知识类型");
		// Choosing a knowledge-type facet adds it to the chosen bar (toply) before the tax-type
		// facet is added; with both applied, only Q0010 remains.
		click(facets, "问题（");
		waitFor(() -> find(facets.findViewById(R.id.toply), "问题（") != null);
		click(facets, "税种");
		click(facets, "车船税（");
		facets.findViewById(R.id.searchbtn).performClick();
		back(two, facets);
		waitFor(() -> ids(two).equals(Arrays.asList("Q0010")));
	}

	@Test
	public void hitsOpenTheScreenTheirCodeNames() {
		// Each case is a keyword, a search-type code and the screen its first hit must open; the
		// code 00000161 leads to three different screens depending on the hit.
		Object[][] cases = { { "印花税", "00000001", TaxContentActivity.class }, { "印花税", "00000127", TaxFaqInfoActivity.class },
				{ "登记", "00000125", Tax_Guide_Info.class }, { "办税服务厅", "00000128", OverlayActivity.class },
				{ "登记", "00000159", TaxDownlondInfo.class }, { "培训", "00000161", TrainingCourse.class },
				{ "演示", "00000161", OnLineStudyInfo.class }, { "练习", "00000161", TestingInfo.class } };
		for (Object[] c : cases) {
			Activity found = results((String) c[0], (String) c[1]);
			waitFor(() -> hits(found).size() > 0);
			SearchList hit = hits(found).get(0);
			row(found, 0).performClick();
			Intent next = shadowOf(found).getNextStartedActivity();
			assertEquals(((Class<?>) c[2]).getName(), next.getComponent().getClassName());
			// Titles come highlighted; removing the <em> and </em> tags turns "关于<em>印花税</em>…"
			// into the plain title that the opened screen receives.
			String title = hit.getTitle().replaceAll("</?em>", "");
			// Each target screen reads the hit's id from a different extra, so each branch checks
			// the extra that belongs to its class.
			if (c[2] == TaxContentActivity.class || c[2] == TaxFaqInfoActivity.class) {
				PolicyResult p = (PolicyResult) next.getSerializableExtra("policy");
				assertEquals(hit.getId(), p.getLAWSID());
				assertEquals(title, p.getTITLE());
			} else if (c[2] == Tax_Guide_Info.class) {
				assertEquals(hit.getId(), next.getStringExtra("getTaxGuideTreeUUID"));
				assertEquals(title, next.getStringExtra("name"));
			} else if (c[2] == OverlayActivity.class) {
				assertEquals(hit.getId(), ((Tree) next.getSerializableExtra("Tree")).getDATAAREAID());
				assertEquals("1", ((Tree) next.getSerializableExtra("Tree")).getFLAG());
			} else if (c[2] == TaxDownlondInfo.class) {
				assertEquals(hit.getId(), next.getStringExtra("code"));
				assertEquals(title, next.getStringExtra("name"));
			} else if (c[2] == TrainingCourse.class)
				assertEquals(hit.getId(), next.getStringExtra("uId"));
			else
				assertEquals(hit.getId(), ((OnLineResultInfo) next.getSerializableExtra("policy")).getUUID());
		}
		// a tap on the highlighted title (a WebView) opens the hit too
		Activity found = results("印花税", "00000001");
		waitFor(() -> hits(found).size() > 0);
		// An ACTION_UP event on the title's view also opens the hit, as a tap on the highlighted
		// text would.
		row(found, 0).findViewById(R.id.title).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		Intent next = shadowOf(found).getNextStartedActivity();
		assertEquals("关于印花税若干具体问题的规定", ((PolicyResult) next.getSerializableExtra("policy")).getTITLE());
	}

	@Test
	public void guideTreeExpandsAndOpensLeaves() {
		Activity tree = menu(R.id.taxGuide);
		waitFor(() -> find(tree, "税务登记") != null);
		// Child rows are indented by four spaces, and a grandchild is already visible, so the tree
		// opens expanded.
		assertTrue(find(tree, "    异地承包工程临时登记") != null);
		click(tree, "设立登记");
		// A first click on a branch collapses it and a second click expands it again; a click on a
		// leaf starts the guide with its id and its plain name.
		waitFor(() -> find(tree, "    单位纳税人设立登记") == null);
		click(tree, "设立登记");
		click(tree, "    单位纳税人设立登记");
		Intent leaf = shadowOf(tree).getNextStartedActivity();
		assertEquals("ZN010101", leaf.getStringExtra("getTaxGuideTreeUUID"));
		assertEquals("单位纳税人设立登记", leaf.getStringExtra("name"));
		click(tree, "    异地承包工程临时登记");
		assertEquals("ZN01010201", shadowOf(tree).getNextStartedActivity().getStringExtra("getTaxGuideTreeUUID"));
		click(tree, "变更登记");
		// A top-level row without shown children opens its own guide directly.
		assertEquals("ZN0102", shadowOf(tree).getNextStartedActivity().getStringExtra("getTaxGuideTreeUUID"));
	}

	@Test
	public void guideEntryAndItsLinks() {
		Activity guide = guide("ZN010101", "单位纳税人设立登记");
		waitFor(() -> find(guide, "办理地点") != null);
		assertEquals("单位纳税人设立登记", ((TextView) guide.findViewById(R.id.back)).getText().toString());
		// link(guide, entry, n) taps the n-th link under an entry; each kind of link opens a
		// different target: a law, a web page, an office on the map, or a flow page.
		link(guide, "适用范围", 0);
		Intent law = shadowOf(guide).getNextStartedActivity();
		assertEquals(TaxContentActivity.class.getName(), law.getComponent().getClassName());
		assertEquals("L0006", ((PolicyResult) law.getSerializableExtra("policy")).getLAWSID());
		link(guide, "所需资料", 0);
		Intent web = shadowOf(guide).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertTrue(web.getDataString().endsWith("/files/taxinfo_guide_form_A11.html"));
		link(guide, "办理地点", 0);
		Tree office = (Tree) shadowOf(guide).getNextStartedActivity().getSerializableExtra("Tree");
		assertEquals("610102", office.getDATAAREAID());
		assertEquals("1", office.getFLAG());
		link(guide, "办理流程", 0);
		Activity page = follow(guide);
		assertTrue(page instanceof Tax_Guide_Info_Activity);
		assertTrue(shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("/files/taxinfo_guide_flow_A11.html"));
		guide.findViewById(R.id.search).performClick();
		Activity ratings = follow(guide);
		assertTrue(ratings instanceof TaxFaqEvaluateActivity);
		waitFor(() -> find(ratings, "西安华泰商贸有限公司") != null);
		link(guide, "办理流程", 1);
		Intent other = shadowOf(guide).getNextStartedActivity();
		assertEquals("ZN0102", other.getStringExtra("getTaxGuideTreeUUID"));
		// A link to another guide opens it and finishes the current guide.
		assertTrue(guide.isFinishing());

		Activity gone = guide("ZN9999", "办税指南详情");
		// An id that has no guide gives a "guide not found" toast.
		waitFor(() -> "没有找到该办税指南".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void guideLinkNoAppOpensAndGuideBeforeItsReply() {
		// a web link on a phone without a browser
		Activity guide = guide("ZN010101", "单位纳税人设立登记");
		waitFor(() -> find(guide, "所需资料") != null);
		// checkActivities(true) makes starting an intent that no registered activity can handle
		// fail, as on a phone without a browser; the app answers with a toast and stays open.
		shadowOf(app).checkActivities(true);
		link(guide, "所需资料", 0);
		assertEquals("没有可以打开该网页的应用", ShadowToast.getTextOfLatestToast());
		assertFalse(guide.isFinishing());
		// offline: the entry never arrives, and its ratings button does nothing
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Activity offline = guide("ZN010101", "单位纳税人设立登记");
		assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
		offline.findViewById(R.id.search).performClick();
		// Offline, the entry never loads, so its ratings button starts nothing.
		assertNull(shadowOf(offline).getNextStartedActivity());
	}

	// ---- helpers

	Activity menu(int id) {
		MainActivity main = open(MainActivity.class);
		main.findViewById(id).performClick();
		return follow(main);
	}

	/** Types the keywords into the search screen and taps search. */
	Activity search(Activity search, String words) {
		// Clearing toasts first means that an old toast cannot satisfy the wait below; the wait
		// ends on hits or on a new toast.
		ShadowToast.reset();
		((EditText) search.findViewById(R.id.seek)).setText(words);
		search.findViewById(R.id.searchBtn).performClick();
		Activity found = follow(search);
		assertEquals(words, found.getIntent().getStringExtra("keyWords"));
		waitFor(() -> hits(found).size() > 0 || ShadowToast.getTextOfLatestToast() != null);
		return found;
	}

	/** The results screen, opened as the search screen opens it. */
	Activity results(String words) {
		return results(words, "");
	}

	Activity results(String words, String type) {
		ShadowToast.reset();
		// An empty type is what the search screen passes when no category is chosen.
		return open(SearchResultActivity.class, new Intent(app, SearchResultActivity.class).putExtra("searchType", type).putExtra("keyWords", words));
	}

	Activity guide(String id, String name) {
		return open(Tax_Guide_Info.class, new Intent(app, Tax_Guide_Info.class).putExtra("getTaxGuideTreeUUID", id).putExtra("name", name));
	}

	static List<SearchList> hits(Activity a) {
		List<SearchList> out = new ArrayList<SearchList>();
		ListView l = pager(a).getRefreshableView();
		// Skips header and footer rows: with 1 header, 10 hits and 1 footer, the count is 12 and i
		// runs from 1 to 10.
		for (int i = l.getHeaderViewsCount(); i < l.getAdapter().getCount() - l.getFooterViewsCount(); i++)
			out.add((SearchList) l.getAdapter().getItem(i));
		return out;
	}

	static List<String> ids(Activity a) {
		List<String> out = new ArrayList<String>();
		for (SearchList h : hits(a))
			out.add(h.getId());
		return out;
	}

	/** The row the list shows for hit i. */
	static View row(Activity a, int i) {
		ListView l = pager(a).getRefreshableView();
		// getView with a null convertView builds a fresh row for that position, so the row
		// reflects the adapter's data rather than any view on screen.
		return l.getAdapter().getView(i + l.getHeaderViewsCount(), null, l);
	}

	/** Whether the rows are ordered by date, or by follows as the row shows them (关注：n). */
	static boolean ordered(Activity a, String by, boolean up) {
		List<SearchList> h = hits(a);
		for (int i = 1; i < h.size(); i++) {
			// Ascending (up) fails on any pair where the earlier value is greater, descending
			// fails on any pair where it is smaller; an empty or one-hit list counts as ordered.
			int c = by.equals("date") ? h.get(i - 1).getIssuedate().compareTo(h.get(i).getIssuedate())
					: Integer.compare(follows(a, i - 1), follows(a, i));
			if (up ? c > 0 : c < 0)
				return false;
		}
		return true;
	}

	static int follows(Activity a, int i) {
		// Parses the row's follows label, so "关注：12" gives 12.
		return Integer.parseInt(((TextView) row(a, i).findViewById(R.id.textview)).getText().toString().replace("关注：", ""));
	}

	/** Success replies of the stand-in's shapes without their lists: a search with no hits, a guide without entries, an entry without links, a guide without its rating summary. */
	@Test
	public void repliesWithoutTheirListsParseToEmptyLists() throws Exception {
		// A reply with counts but no hit list must still give an empty list instead of null.
		SearchResult none = (SearchResult) SearchResult.parse(new JSONObject("{\"pageNum\":1,\"maxPage\":1,\"countList\":[{\"countShortName\":\"法规\",\"countNum\":\"0\"}]}"));
		assertEquals(1, none.getCountList().size());
		assertTrue(none.getSearchList().isEmpty());
		assertTrue(Tax_Guide.parse(new JSONObject("{\"appraiseInfo\":{\"VIEWCOUNT\":\"3\"}}")).getGuide_info().isEmpty());
		Tax_Guide guide = Tax_Guide.parse(new JSONObject("{\"items\":[{\"title\":\"办理流程\",\"content\":\"携带证件\"}]}"));
		assertEquals("办理流程", guide.getGuide_info().get(0).getTitle());
		assertTrue(guide.getGuide_info().get(0).getKeyboard().isEmpty());
		// A guide reply with no rating summary still gives an appraise-info object, whose kuuid is
		// null.
		assertNull(guide.getAppraiseInfo().getKuuid());
	}

	/** Opens the sort choice of one column and picks one of its two orders. */
	void sort(Activity found, int column, int choice) {
		found.findViewById(column).performClick();
		Activity sort = follow(found);
		sort.findViewById(choice).performClick();
		back(found, sort);
	}

	/** Taps link row n ("注n+1") of a guide's entry. */
	static void link(Activity guide, String entry, int n) {
		View row = find(guide, entry);
		// Climbs from the entry's text view to the row whose parent is the outer list; that row
		// holds its own inner list with the same id, whose child n is the link.
		while (((View) row.getParent()).getId() != R.id.listView)
			row = (View) row.getParent();
		((ViewGroup) row.findViewById(R.id.listView)).getChildAt(n).performClick();
	}
}
