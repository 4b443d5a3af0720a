// Stands in for the tax service server's services of one area of the app (see the class comment below).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static standin.TaxServer.error;
import static standin.TaxServer.ok;
import static standin.TaxServer.str;

/** Services of tax regulations and hot FAQ (lists, category trees, texts, ratings), of the search and of the tax guides. */
class TaxInfo {

	static final String TEXTS = "taxinfo_texts.json", CATEGORIES = "taxinfo_categories.json", GUIDES = "taxinfo_guides.json",
			RATINGS = "taxinfo_ratings.json", SEARCH = "taxinfo_search.json";
	/** kind of text, its category-tree service, its list service */
	static final String[][] LISTS = { { "law", "SN010001", "SN010002" }, { "social", "SN010003", "SN010004" },
			{ "reading", "SN010005", "SN010006" }, { "faq", "SN010007", "SN010008" }, { "coach", "SN010009", "SN010010" } };
	static final String GUIDE_TYPE = "00000125", MEDIA_TYPE = "00000160";
	static final int SEARCH_PAGE = 10;

	static void register(final TaxServer s) {
		for (String[] l : LISTS) {
			final String kind = l[0];
			s.register(l[1], (c, session, req) -> ok(tree(s, kind)));
			s.register(l[2], (c, session, req) -> ok(policies(s, kind, c)));
		}
		s.register("SN010011", (c, session, req) -> content(s, str(c, "LAWSID")));
		s.register("SN010012", (c, session, req) -> rate(s, c, session));
		s.register("SN010013", (c, session, req) -> ratings(s, c));
		s.register("SN010015", (c, session, req) -> {
			JsonObject o = new JsonObject();
			for (String k : new String[] { "treeTypeO", "treeTypeT", "treeTypeTh" })
				o.add(k, s.data(GUIDES + "#" + k).deepCopy());
			return ok(o);
		});
		s.register("SN010016", (c, session, req) -> guide(s, str(c, "taxGuideTreeUUID")));
		s.register("SN000003", (c, session, req) -> {
			List<JsonObject> words = objects(s.data(SEARCH + "#hot").getAsJsonArray());
			words.sort(Comparator.comparingInt((JsonObject w) -> -TaxServer.num(str(w, "COUNT"))));
			JsonArray hot = new JsonArray();
			for (JsonObject w : words.subList(0, Math.min(8, words.size()))) {
				JsonObject o = new JsonObject();
				o.addProperty("WORD", str(w, "WORD"));
				hot.add(o);
			}
			JsonObject o = new JsonObject();
			o.add("hotList", hot);
			return ok(o);
		});
		s.register("SN000001", (c, session, req) -> search(s, c));
		s.register("SN000002", (c, session, req) -> facets(s, c));
	}

	// ---- tax regulations and hot FAQ

	/** The filter tree of one kind: its types, and the filter groups (children of 00000122) meant for it with their nodes. */
	static JsonObject tree(TaxServer s, String kind) {
		JsonArray types = new JsonArray(), nodes = new JsonArray();
		for (JsonObject t : objects(s.data(CATEGORIES + "#types").getAsJsonArray()))
			if (kind.equals(str(t, "KIND")))
				types.add(node(t));
		Set<String> groups = new LinkedHashSet<String>();
		List<JsonObject> all = objects(s.data(CATEGORIES + "#nodes").getAsJsonArray());
		for (JsonObject n : all)
			if ("00000122".equals(str(n, "PARENTNODECODE")) && n.getAsJsonArray("KINDS").contains(new JsonPrimitive(kind)))
				groups.add(str(n, "NODECODE"));
		for (JsonObject n : all)
			if (groups.contains(str(n, "NODECODE")) || groups.contains(str(n, "PARENTNODECODE")))
				nodes.add(node(n));
		JsonObject o = new JsonObject();
		o.add("type", types);
		o.add("nodeTree", nodes);
		return o;
	}

	static JsonObject node(JsonObject n) {
		JsonObject o = new JsonObject();
		for (String k : new String[] { "NODECODE", "NODENAME", "PARENTNODECODE" })
			if (n.has(k))
				o.addProperty(k, str(n, k));
		return o;
	}

	static final TaxServer.Filter[] POLICY_FILTERS = { TaxServer.Filter.contains("title", "TITLE"), TaxServer.Filter.contains("content", "CONTENT"),
			TaxServer.Filter.contains("wordnum", "WORDNUM"), TaxServer.Filter.contains("yearnum", "YEARNUM"),
			TaxServer.Filter.contains("indexnum", "INDEXNUM"), TaxServer.Filter.contains("issueorg", "ISSUEORG"),
			TaxServer.Filter.from("issuedatestart", "ISSUEDATE"), TaxServer.Filter.to("issuedateend", "ISSUEDATE") };

	/** A page of the texts of one kind, newest first, that carry every chosen category code and match the advanced fields. */
	static JsonObject policies(TaxServer s, String kind, JsonObject c) {
		List<String> codes = new ArrayList<String>();
		if (c.get("classpaths") != null && c.get("classpaths").isJsonArray())
			for (JsonObject p : objects(c.getAsJsonArray("classpaths")))
				if (!str(p, "NODECODE").isEmpty())
					codes.add(str(p, "NODECODE"));
		List<JsonObject> hits = new ArrayList<JsonObject>();
		next: for (JsonObject t : objects(s.data(TEXTS).getAsJsonArray())) {
			if (!kind.equals(str(t, "KIND")) || !strings(t.getAsJsonArray("NODECODES")).containsAll(codes))
				continue;
			for (TaxServer.Filter f : POLICY_FILTERS)
				if (!f.test(c, t))
					continue next;
			hits.add(t);
		}
		hits.sort(Comparator.comparing((JsonObject t) -> str(t, "ISSUEDATE")).reversed());
		JsonArray rows = new JsonArray();
		for (JsonObject t : page(hits, TaxServer.num(str(c, "currentPage")), TaxServer.num(str(c, "pageSize")))) {
			JsonObject o = new JsonObject();
			for (String k : new String[] { "LAWSID", "TITLE", "ISSUEDATE", "WORDNUM" })
				o.addProperty(k, str(t, k));
			rows.add(o);
		}
		JsonObject o = new JsonObject();
		o.add("pageResult", rows);
		o.addProperty("total", hits.size());
		return o;
	}

	/** SN010011: the body of a text (or of a media item of the school area), its attachments and its rating summary; each read counts. */
	static TaxServer.Reply content(TaxServer s, String id) {
		JsonObject t = s.find(TEXTS, "LAWSID", id);
		JsonObject o;
		if (t != null) {
			t.addProperty("ACCESSNUM", TaxServer.num(str(t, "ACCESSNUM")) + 1);
			o = new JsonObject();
			o.addProperty("LAWSID", id);
			o.addProperty("TITLE", str(t, "TITLE"));
			o.addProperty("CONTENT", str(t, "CONTENT"));
			JsonArray atts = new JsonArray();
			for (JsonObject a : objects(t.getAsJsonArray("ATTACHMENT"))) {
				JsonObject att = new JsonObject();
				att.addProperty("ATTNAME", str(a, "ATTNAME"));
				att.addProperty("ATTURL", url(s, str(a, "ATTURL")));
				atts.add(att);
			}
			o.add("ATTACHMENT", atts);
			o.add("appraiseInfo", appraise(s, typeOfKind(s, str(t, "KIND")), str(t, "KIND"), id, str(t, "ACCESSNUM"), false));
		} else {
			o = School.media(s, id);
			if (o == null)
				return error("SYS0004", "没有找到相关记录");
			o.add("appraiseInfo", appraise(s, MEDIA_TYPE, "media", id, "", false));
		}
		return ok(o);
	}

	/** The rating summary of a text or guide: lower-case keys for SN010011, SOURCEAVG/VIEWCOUNT for SN010016. */
	static JsonObject appraise(TaxServer s, String ktype, String kclass, String kuuid, String views, boolean guide) {
		JsonObject o = new JsonObject();
		o.addProperty(guide ? "VIEWCOUNT" : "accessnum", views);
		o.addProperty(guide ? "SOURCEAVG" : "sourceavg", String.format(Locale.ROOT, "%.1f", average(rated(s, ktype, kclass, kuuid))));
		o.addProperty("ktype", ktype);
		o.addProperty("kclass", kclass);
		o.addProperty("kuuid", kuuid);
		return o;
	}

	/** SN010012: stores a rating of a known text or guide, under the logged-in taxpayer's name. */
	static TaxServer.Reply rate(TaxServer s, JsonObject c, TaxServer.Session session) {
		String kuuid = str(c, "kuuid"), words = str(c, "appraisecontent").trim();
		if (s.find(TEXTS, "LAWSID", kuuid) == null && s.find(GUIDES + "#guides", "TAXGUIDETREEUUID", kuuid) == null && School.media(s, kuuid) == null)
			return error("SYS0004", "没有找到评价的内容");
		float grade;
		try {
			grade = Float.parseFloat(str(c, "grade"));
		} catch (NumberFormatException e) {
			grade = -1;
		}
		if (grade < 0 || grade > 5)
			return error("SYS0001", "评分应在0到5之间");
		if (words.isEmpty())
			return error("SYS0001", "请输入评价内容");
		JsonObject r = new JsonObject();
		r.addProperty("ktype", str(c, "ktype"));
		r.addProperty("kclass", str(c, "kclass"));
		r.addProperty("kuuid", kuuid);
		r.addProperty("TAXPAYERNAME", taxpayer(session.user));
		r.addProperty("OPTIME", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		r.addProperty("KNOWLEDGESCORCE", grade == (int) grade ? String.valueOf((int) grade) : String.valueOf(grade));
		r.addProperty("APPRAISECONTENT", words);
		s.data(RATINGS).getAsJsonArray().add(r);
		return ok(new JsonObject());
	}

	static String taxpayer(Object user) {
		if (user instanceof JsonObject)
			for (String k : new String[] { "taxPayerName", "userName" })
				if (!str((JsonObject) user, k).isEmpty())
					return str((JsonObject) user, k);
		return "匿名用户";
	}

	/** SN010013: the ratings of one text, newest first, paged, with the count, average, best, worst and last date of all of them. */
	static TaxServer.Reply ratings(TaxServer s, JsonObject c) {
		List<JsonObject> all = rated(s, str(c, "ktype"), str(c, "kclass"), str(c, "kuuid"));
		all.sort(Comparator.comparing((JsonObject r) -> str(r, "OPTIME")).reversed());
		float max = 0, min = 0;
		for (int i = 0; i < all.size(); i++) {
			float g = score(all.get(i));
			max = i == 0 ? g : Math.max(max, g);
			min = i == 0 ? g : Math.min(min, g);
		}
		JsonArray rows = new JsonArray();
		for (JsonObject r : page(all, TaxServer.num(str(c, "currentPage")), TaxServer.num(str(c, "pageSize")))) {
			JsonObject o = new JsonObject();
			for (String k : new String[] { "TAXPAYERNAME", "OPTIME", "KNOWLEDGESCORCE", "APPRAISECONTENT" })
				o.addProperty(k, str(r, k));
			rows.add(o);
		}
		JsonObject o = new JsonObject();
		o.addProperty("appraisecount", String.valueOf(all.size()));
		o.addProperty("gradeaverage", String.format(Locale.ROOT, "%.1f", average(all)));
		o.addProperty("grademax", String.valueOf(max));
		o.addProperty("grademin", String.valueOf(min));
		o.addProperty("lastappraisedate", all.isEmpty() ? "" : str(all.get(0), "OPTIME").split(" ")[0]);
		o.add("resultInfo", rows);
		return ok(o);
	}

	/** The stored ratings of one item (ktype and kclass are matched when the request gives them). */
	static List<JsonObject> rated(TaxServer s, String ktype, String kclass, String kuuid) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject r : objects(s.data(RATINGS).getAsJsonArray()))
			if (kuuid.equals(str(r, "kuuid")) && (ktype.isEmpty() || ktype.equals(str(r, "ktype")))
					&& (kclass.isEmpty() || kclass.equals(str(r, "kclass"))))
				out.add(r);
		return out;
	}

	static float score(JsonObject r) {
		try {
			return Float.parseFloat(str(r, "KNOWLEDGESCORCE"));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static float average(List<JsonObject> rs) {
		float sum = 0;
		for (JsonObject r : rs)
			sum += score(r);
		return rs.isEmpty() ? 0 : sum / rs.size();
	}

	// ---- tax guides

	/** SN010016: one guide's entries with their link rows (stand-in file links made absolute) and its rating summary; each read counts. */
	static TaxServer.Reply guide(TaxServer s, String id) {
		JsonObject g = s.find(GUIDES + "#guides", "TAXGUIDETREEUUID", id);
		if (g == null)
			return error("SYS0004", "没有找到该办税指南");
		g.addProperty("VIEWCOUNT", TaxServer.num(str(g, "VIEWCOUNT")) + 1);
		JsonArray items = new JsonArray();
		for (JsonObject i : objects(g.getAsJsonArray("items"))) {
			JsonObject item = i.deepCopy();
			for (JsonObject k : objects(item.getAsJsonArray("keyboard")))
				k.addProperty("itemLableParam", url(s, str(k, "itemLableParam")));
			items.add(item);
		}
		JsonObject o = new JsonObject();
		o.add("items", items);
		o.add("appraiseInfo", appraise(s, GUIDE_TYPE, "guide", id, str(g, "VIEWCOUNT"), true));
		return ok(o);
	}

	// ---- search

	/**
	 * SN000001: the records of the whole stand-in (texts, guides, and the other areas' media, offices, forms, courses,
	 * study items and tests) that match the keywords (最小匹配 "0": any two-character part of a word; 最大匹配 "1": every
	 * whole word), of the search type, carrying every chosen filter code; sorted and paged by pageNum.
	 */
	static TaxServer.Reply search(TaxServer s, JsonObject c) {
		String keys = str(c, "keyWords").trim();
		if (keys.isEmpty())
			return error("SYS0001", "请输入搜索关键字");
		int pageNum = Math.max(1, TaxServer.num(str(c, "pageNum")));
		List<String> units = units(keys, "1".equals(str(c, "searchState")));
		boolean all = "1".equals(str(c, "searchState"));
		String type = str(c, "searchType");
		List<String> chosen = codes(str(c, "chooseFilter"));
		List<JsonObject> hits = new ArrayList<JsonObject>();
		for (JsonObject r : index(s)) {
			String text = str(r, "title") + " " + str(r, "text");
			int found = 0;
			for (String u : units)
				if (text.contains(u))
					found++;
			if ((all ? found == units.size() : found > 0) && (type.isEmpty() || type.equals(str(r, "TYPE")))
					&& strings(r.getAsJsonArray("codes")).containsAll(chosen))
				hits.add(r);
		}
		if (pageNum == 1 && !hits.isEmpty())
			countWord(s, keys);
		String sort = str(c, "sortParams");
		Comparator<JsonObject> order = "accessnum".equals(sort) || "starlevel".equals(sort)
				? Comparator.comparingInt((JsonObject r) -> TaxServer.num(str(r, sort)))
				: Comparator.comparing((JsonObject r) -> str(r, "issuedate"));
		hits.sort(sort.isEmpty() || "1".equals(str(c, "sortRules")) ? order.reversed() : order);
		Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
		for (JsonObject r : hits)
			counts.merge(str(r, "knowlegetype"), 1, Integer::sum);
		JsonArray countList = new JsonArray(), list = new JsonArray();
		for (Map.Entry<String, Integer> e : counts.entrySet()) {
			JsonObject o = new JsonObject();
			o.addProperty("countShortName", e.getKey());
			o.addProperty("countNum", String.valueOf(e.getValue()));
			countList.add(o);
		}
		for (JsonObject r : page(hits, pageNum, SEARCH_PAGE)) {
			JsonObject o = new JsonObject();
			o.addProperty("id", str(r, "id"));
			o.addProperty("title", mark(str(r, "title"), units, 0, Integer.MAX_VALUE));
			o.addProperty("textcontent", snippet(str(r, "text"), units));
			for (String k : new String[] { "knowlegetype", "issueorg", "issuedate", "accessnum", "starlevel", "url" })
				o.addProperty(k, str(r, k));
			list.add(o);
		}
		JsonObject o = new JsonObject();
		o.addProperty("pageNum", pageNum);
		o.addProperty("maxPage", Math.max(1, (hits.size() + SEARCH_PAGE - 1) / SEARCH_PAGE));
		o.addProperty("chooseFilter", str(c, "chooseFilter"));
		o.addProperty("searchType", type);
		o.add("countList", countList);
		o.add("searchList", list);
		return ok(o);
	}

	/** A keyword that found something counts for the hot words. */
	static void countWord(TaxServer s, String word) {
		JsonArray hot = s.data(SEARCH + "#hot").getAsJsonArray();
		for (JsonObject w : objects(hot))
			if (word.equals(str(w, "WORD"))) {
				w.addProperty("COUNT", TaxServer.num(str(w, "COUNT")) + 1);
				return;
			}
		JsonObject w = new JsonObject();
		w.addProperty("WORD", word);
		w.addProperty("COUNT", 1);
		hot.add(w);
	}

	/** The words of the keywords; for the smallest match each word longer than two characters is cut into its two-character parts. */
	static List<String> units(String keys, boolean whole) {
		List<String> out = new ArrayList<String>();
		for (String w : keys.split("\\s+"))
			if (whole || w.length() <= 2)
				out.add(w);
			else
				for (int i = 0; i + 2 <= w.length(); i++)
					out.add(w.substring(i, i + 2));
		return out;
	}

	static List<String> codes(String filter) {
		List<String> out = new ArrayList<String>();
		for (String f : filter.split(","))
			if (!f.trim().isEmpty())
				out.add(f.trim());
		return out;
	}

	/** The text from..to with every place a unit occurs in wrapped in <em>, the rest HTML-escaped. */
	static String mark(String text, List<String> units, int from, int to) {
		boolean[] hit = new boolean[text.length()];
		for (String u : units)
			for (int i = text.indexOf(u); i >= 0; i = text.indexOf(u, i + 1))
				for (int j = i; j < i + u.length(); j++)
					hit[j] = true;
		StringBuilder b = new StringBuilder();
		to = Math.min(to, text.length());
		for (int i = from; i < to; i++) {
			if (hit[i] && (i == from || !hit[i - 1]))
				b.append("<em>");
			char ch = text.charAt(i);
			b.append(ch == '<' ? "&lt;" : ch == '>' ? "&gt;" : ch == '&' ? "&amp;" : String.valueOf(ch));
			if (hit[i] && (i == to - 1 || !hit[i + 1]))
				b.append("</em>");
		}
		return b.toString();
	}

	/** About 80 characters of the text around its first hit. */
	static String snippet(String text, List<String> units) {
		int first = text.length();
		for (String u : units)
			if (text.contains(u))
				first = Math.min(first, text.indexOf(u));
		int from = first == text.length() ? 0 : Math.max(0, first - 20), to = Math.min(text.length(), from + 80);
		return (from > 0 ? "…" : "") + mark(text, units, from, to) + (to < text.length() ? "…" : "");
	}

	/** Every searchable record as {id, title, text, knowlegetype, issueorg, issuedate, accessnum, starlevel, url, TYPE, codes}. */
	static List<JsonObject> index(TaxServer s) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject t : objects(s.data(TEXTS).getAsJsonArray())) {
			JsonObject k = s.find(SEARCH + "#kinds", "KIND", str(t, "KIND"));
			out.add(record(s, str(t, "LAWSID"), str(t, "TITLE"), plain(str(t, "CONTENT")), str(k, "LABEL"), str(t, "ISSUEORG"),
					str(t, "ISSUEDATE"), str(t, "ACCESSNUM"), "SN010011", str(k, "TYPE"), t.getAsJsonArray("NODECODES")));
		}
		for (JsonObject g : objects(s.data(GUIDES + "#guides").getAsJsonArray())) {
			StringBuilder text = new StringBuilder();
			for (JsonObject i : objects(g.getAsJsonArray("items")))
				text.append(str(i, "title")).append("：").append(str(i, "content")).append(" ");
			out.add(record(s, str(g, "TAXGUIDETREEUUID"), str(g, "TITLE"), text.toString().trim(), str(s.find(SEARCH + "#kinds", "KIND", "guide"), "LABEL"),
					str(g, "ISSUEORG"), str(g, "ISSUEDATE"), str(g, "VIEWCOUNT"), "SN010016", GUIDE_TYPE, g.getAsJsonArray("NODECODES")));
		}
		for (JsonObject src : objects(s.data(SEARCH + "#sources").getAsJsonArray())) {
			if (!new File(TaxServer.DATA + str(src, "file")).isFile())
				continue;
			for (JsonObject r : objects(s.data(str(src, "file")).getAsJsonArray())) {
				StringBuilder text = new StringBuilder();
				for (String f : strings(src.getAsJsonArray("text")))
					text.append(plain(str(r, f))).append(" ");
				String date = str(r, str(src, "date"));
				out.add(record(s, str(r, str(src, "id")), str(r, str(src, "title")), text.toString().trim(), str(src, "LABEL"), str(r, str(src, "org")),
						date.length() > 10 ? date.substring(0, 10) : date, String.valueOf(TaxServer.num(str(r, str(src, "access")))), str(src, "url"),
						str(src, "TYPE"), new JsonArray()));
			}
		}
		return out;
	}

	static JsonObject record(TaxServer s, String id, String title, String text, String label, String org, String date, String access,
			String url, String type, JsonArray nodes) {
		JsonObject o = new JsonObject();
		o.addProperty("id", id);
		o.addProperty("title", title);
		o.addProperty("text", text);
		o.addProperty("knowlegetype", label);
		o.addProperty("issueorg", org);
		o.addProperty("issuedate", date);
		o.addProperty("accessnum", access.isEmpty() ? "0" : access);
		o.addProperty("starlevel", String.valueOf(Math.round(average(rated(s, "", "", id)))));
		o.addProperty("url", url);
		o.addProperty("TYPE", type);
		JsonArray codes = nodes.deepCopy();
		codes.add(type);
		if (date.length() >= 4)
			codes.add("Y" + date.substring(0, 4));
		o.add("codes", codes);
		return o;
	}

	/**
	 * SN000002: the filter groups of the search with their options and counts: 知识类型 (the record types), 税种 and 业务类别
	 * (the category nodes) and 年度. The type chosen in chooseFilter (if any) is answered as selNodeCode, and the other groups
	 * count only the records of that type.
	 */
	static TaxServer.Reply facets(TaxServer s, JsonObject c) {
		JsonObject names = s.data(SEARCH + "#typeNames").getAsJsonObject();
		String type = "";
		for (String code : codes(str(c, "chooseFilter")))
			if (names.has(code))
				type = code;
		Map<String, Integer> types = new LinkedHashMap<String, Integer>(), others = new LinkedHashMap<String, Integer>();
		for (JsonObject r : index(s)) {
			types.merge(str(r, "TYPE"), 1, Integer::sum);
			if (type.isEmpty() || type.equals(str(r, "TYPE")))
				for (String code : strings(r.getAsJsonArray("codes")))
					others.merge(code, 1, Integer::sum);
		}
		JsonArray main = new JsonArray(), sub = new JsonArray();
		addGroup(main, "M1", "知识类型");
		for (Map.Entry<String, JsonElement> n : names.entrySet())
			if (types.containsKey(n.getKey()))
				addOption(sub, "M1", 1, n.getValue().getAsString() + "（" + types.get(n.getKey()) + "）", n.getKey());
		String[][] groups = { { "M2", "G10" }, { "M3", "G40" } };
		for (String[] g : groups) {
			JsonObject head = s.find(CATEGORIES + "#nodes", "NODECODE", g[1]);
			addGroup(main, g[0], str(head, "NODENAME"));
			for (JsonObject n : objects(s.data(CATEGORIES + "#nodes").getAsJsonArray()))
				if (g[1].equals(str(n, "PARENTNODECODE")) && others.containsKey(str(n, "NODECODE")))
					addOption(sub, g[0], 2, str(n, "NODENAME") + "（" + others.get(str(n, "NODECODE")) + "）", str(n, "NODECODE"));
		}
		addGroup(main, "M4", "年度");
		List<String> years = new ArrayList<String>();
		for (String code : others.keySet())
			if (code.matches("Y\\d{4}"))
				years.add(code);
		years.sort(Comparator.reverseOrder());
		for (String y : years)
			addOption(sub, "M4", 2, y.substring(1) + "年（" + others.get(y) + "）", y);
		JsonObject o = new JsonObject();
		o.addProperty("selNodeCode", type);
		o.add("filterMainList", main);
		o.add("filterSubList", sub);
		return ok(o);
	}

	static void addGroup(JsonArray main, String code, String name) {
		JsonObject o = new JsonObject();
		o.addProperty("NODECODE", code);
		o.addProperty("NODENAME", name);
		main.add(o);
	}

	static void addOption(JsonArray sub, String parent, int level, String name, String code) {
		JsonObject o = new JsonObject();
		o.addProperty("PARENTNODECODE", parent);
		o.addProperty("NODELEVEL", level);
		o.addProperty("NODENAME", name);
		o.addProperty("NODEPATHOFCODE", code);
		sub.add(o);
	}

	// ---- helpers

	static String typeOfKind(TaxServer s, String kind) {
		return str(s.find(SEARCH + "#kinds", "KIND", kind), "TYPE");
	}

	/** A link to a file of the stand-in ("files/NAME") made absolute; any other link as it is. */
	static String url(TaxServer s, String link) {
		return link.startsWith("files/") ? s.base + "/" + link : link;
	}

	static String plain(String html) {
		return html.replaceAll("<[^>]*>", " ").replace("&nbsp;", " ").replaceAll("\\s+", " ").trim();
	}

	static <T> List<T> page(List<T> all, int page, int size) {
		if (page <= 0 || size <= 0)
			return all;
		return all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size));
	}

	static List<JsonObject> objects(JsonArray a) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		if (a != null)
			for (JsonElement e : a)
				out.add(e.getAsJsonObject());
		return out;
	}

	static List<String> strings(JsonArray a) {
		List<String> out = new ArrayList<String>();
		if (a != null)
			for (JsonElement e : a)
				out.add(e.getAsString());
		return out;
	}
}
