// Stands in for the tax service server's services of one area of the app (see the class comment below).
package standin;

import static standin.TaxServer.error;
import static standin.TaxServer.ok;
import static standin.TaxServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import standin.TaxServer.Filter;
import standin.TaxServer.Session;

/**
 * Services of the push area: the logged-in user's tax news pushes (SN020001-SN020004), the taxpayer searches
 * (SN050100/200/300 and their details), the invoice lottery announcements (SN050001/2) and the invoice checks
 * and reports of the invoice screens (SN050003-SN050025).
 */
class Push {

	static final String PUSHES = "push.json#pushes", TAXPAYERS = "push_taxpayers.json", LOTTERY = "push_lottery.json",
			KINDS = "push_invoice_kinds.json", INVOICES = "push_invoices.json", REPORTS = "push_reports.json";

	static void register(final TaxServer s) {
		// the user's unread pushes in the five groups of the first tab
		s.register("SN020001", true, (c, session, req) -> {
			JsonObject o = new JsonObject();
			for (String k : new String[] { "importantMessageList", "myApplyList", "myTaxSchoolList", "vocationNewsList", "generalMessageList" })
				o.add(k, new JsonArray());
			for (JsonObject p : pushes(s, session))
				if ("0".equals(str(p, "CONFIRMSTATUSCODE"))) {
					String d = str(p, "DETAILCODE");
					o.getAsJsonArray(d.equals("02") ? "myApplyList" : d.equals("03") ? "myTaxSchoolList" : d.equals("04") ? "vocationNewsList"
							: "一般".equals(str(p, "LEVELNAME")) ? "generalMessageList" : "importantMessageList").add(row(p));
				}
			return ok(o);
		});

		// the filter's choices: the categories (index = DETAILCODE) and the levels (index = the LEVELCODE the screen sends)
		s.register("SN020002", true, (c, session, req) -> {
			JsonObject o = new JsonObject();
			o.add("detailList", s.data("push.json#detailList"));
			o.add("levelList", s.data("push.json#levelList"));
			return ok(o);
		});

		// a page of the user's pushes of a category, by level, dates and title words ("" or "00": no filter)
		final Filter[] filters = { Filter.eq("DETAILCODE", "DETAILCODE").orAll("00"), Filter.contains("TITLE", "TITLE"),
				Filter.from("PUSHDATESTART", "STARTTIME"), Filter.to("PUSHDATEEND", "STARTTIME"),
				Filter.eq("CONFIRMSTATUSCODE", "CONFIRMSTATUSCODE") };
		s.register("SN020003", true, (c, session, req) -> {
			// PushScreen sends a level's place in levelList unpadded ("1", "2"), the tabs "00" for all
			int level = TaxServer.num(str(c, "LEVELCODE"));
			JsonArray all = new JsonArray();
			next: for (JsonObject p : pushes(s, session)) {
				for (Filter f : filters)
					if (!f.test(c, p))
						continue next;
				if (level == 0 || level == TaxServer.num(str(p, "LEVELCODE")))
					all.add(row(p));
			}
			int page = TaxServer.num(str(c, "currentPage")), size = TaxServer.num(str(c, "pageSize"));
			JsonArray rows = new JsonArray();
			for (int i = (Math.max(page, 1) - 1) * size; size > 0 && i < Math.min(all.size(), Math.max(page, 1) * size); i++)
				rows.add(all.get(i));
			JsonObject o = new JsonObject();
			o.add("resultInfo", size > 0 ? rows : all);
			o.addProperty("total", all.size());
			return ok(o);
		});

		// one push of the user, which is then read
		s.register("SN020004", true, (c, session, req) -> {
			for (JsonObject p : pushes(s, session))
				if (p.get("PUSHINFONO").getAsString().equals(str(c, "PUSHINFONO"))) {
					p.addProperty("CONFIRMSTATUSCODE", "1");
					JsonObject o = p.deepCopy();
					o.remove("daysAgo");
					return ok(o);
				}
			return error("SYS0004", "没有找到该推送信息");
		});

		// taxpayers by unit or person, name words and the number of the chosen document type
		final String[][] numbers = { { "LICENSENO", "ORGCODE", "MANAGECODE", "TAXREGCODE" }, { "IDCARDNO", "MANAGECODE", "TAXREGCODE" } };
		for (String sname : new String[] { "SN050100", "SN050200", "SN050300" })
			s.register(sname, (c, session, req) -> {
				String[] f = numbers[TaxServer.num(str(c, "credentialsType")) == 1 ? 1 : 0];
				int t = TaxServer.num(str(c, "taxpayerTypeCode"));
				return s.new ListService(TAXPAYERS, "list", "currentPage", "pageRowNumber", new Filter[] {
						Filter.eq("credentialsType", "credentialsType"), Filter.contains("taxpayerName", "TAXPAYERNAME"),
						Filter.eq("inputNumber", f[t < f.length ? t : 0]) }).serve(c, session, req);
			});
		for (String sname : new String[] { "SN050101", "SN050201", "SN050301" })
			s.registerDetail(sname, TAXPAYERS, "taxRegCode", "TAXREGCODE");

		// the lottery announcements and one with its winning invoices
		s.registerList("SN050001", LOTTERY, "lotteryBathResult", "currentPage", "pageReCords");
		s.register("SN050002", (c, session, req) -> {
			JsonObject l = s.find(LOTTERY, "LOTTERYUUID", str(c, "lotteryUuid"));
			if (l == null)
				return error("SYS0004", "没有找到该摇奖公告");
			JsonObject o = new JsonObject();
			o.addProperty("lotteryTitle", str(l, "LOTTERYTITLE"));
			o.addProperty("lotteryDate", str(l, "LOTTERYDATE"));
			o.add("lotteryInvoiceResult", l.get("lotteryInvoiceResult"));
			return ok(o);
		});

		// the kind of invoice an invoice code belongs to, which picks the check screen's fields
		s.register("SN050003", (c, session, req) -> {
			String code = str(c, "invoiceClassCode").trim();
			JsonObject k = s.find(KINDS, "invoiceClassCode", code);
			if (k != null)
				return ok(k);
			JsonObject o = new JsonObject();
			o.addProperty("invoiceClassCode", code);
			o.addProperty("errorMsg", "发票代码" + code + "不存在，请核对后重新输入");
			return ok(o);
		});
		// the checks: the invoice by code and number (or the 20-digit number that joins them) and its secret
		s.register("SN050004", (c, session, req) -> check(s, str(c, "invoiceClassCode") + str(c, "invoiceNum"), "invonicePassWord", str(c, "invonicePassWord"), "发票密码"));
		s.register("SN050006", (c, session, req) -> check(s, str(c, "invoiceNo"), "queryCode", str(c, "queryCode"), "查询码"));
		s.register("SN050008", (c, session, req) -> check(s, str(c, "invoiceClassCode") + str(c, "invoiceNum"), "invoiceSum", str(c, "invoiceSum"), "票面金额"));
		s.register("SN050010", (c, session, req) -> check(s, str(c, "invoiceClassCode") + str(c, "invoiceNum"), null, null, null));
		s.register("SN050011", (c, session, req) -> check(s, str(c, "invoiceNo"), "queryCode", str(c, "queryCode"), "查询码"));
		s.register("SN050025", (c, session, req) -> check(s, str(c, "invoiceNo"), "securityNum", str(c, "securityNum"), "防伪码"));

		// a report about an invoice, kept with a number
		s.register("SN050023", (c, session, req) -> {
			boolean stored = !str(c, "invoiceNo").trim().isEmpty() && !str(c, "personName").trim().isEmpty()
					&& str(c, "telephone").trim().length() >= 11;
			if (stored) {
				JsonObject r = c.deepCopy();
				r.addProperty("REPORTNO", "JB" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", s.nextNumber()));
				r.addProperty("REPORTTIME", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
				s.data(REPORTS).getAsJsonArray().add(r);
			}
			JsonObject o = new JsonObject();
			o.addProperty("resultFlag", stored);
			return ok(o);
		});
	}

	/** The logged-in user's pushes, newest first. */
	static List<JsonObject> pushes(TaxServer s, Session session) {
		String owner = owner(session);
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : s.data(PUSHES).getAsJsonArray()) {
			JsonObject p = e.getAsJsonObject();
			// a push's date is kept as days before today, so that the filter's default range (the last year) holds them
			if (!p.has("STARTTIME"))
				p.addProperty("STARTTIME", LocalDate.now().minusDays(p.get("daysAgo").getAsInt()).toString());
			if (owner.equals(str(p, "TAXREGCODE")))
				out.add(p);
		}
		out.sort((a, b) -> str(b, "STARTTIME").compareTo(str(a, "STARTTIME")));
		return out;
	}

	/** The taxpayer code of the session's user. */
	static String owner(Session session) {
		Object u = session.user;
		return u instanceof JsonObject ? str((JsonObject) u, "taxRegCode") : String.valueOf(u);
	}

	static JsonObject row(JsonObject p) {
		JsonObject o = new JsonObject();
		for (String k : new String[] { "PUSHINFONO", "TITLE", "STARTTIME", "LEVELNAME", "DETAILNAME" })
			o.addProperty(k, str(p, k));
		return o;
	}

	/**
	 * The check result: results[0].value[0].value is the return code ("000" true invoice, "001" unknown, "002" wrong
	 * secret), segment[0].value the rows shown (type "票样" carries the picture's URL).
	 */
	static TaxServer.Reply check(TaxServer s, String invoiceNo, String secretField, String secret, String secretName) {
		invoiceNo = invoiceNo.trim();
		JsonObject inv = null;
		for (JsonElement e : s.data(INVOICES).getAsJsonArray())
			if (invoiceNo.equals(str(e.getAsJsonObject(), "invoiceClassCode") + str(e.getAsJsonObject(), "invoiceNum")))
				inv = e.getAsJsonObject();
		String code = invoiceNo.length() > 12 ? invoiceNo.substring(0, 12) : invoiceNo;
		JsonArray rows = new JsonArray();
		rows.add(text("发票代码", code));
		rows.add(text("发票号码", invoiceNo.substring(code.length())));
		String returnCode;
		if (inv == null) {
			returnCode = "001";
			rows.add(text("查询结果", "未查到该发票的开具信息，请向税务机关举报"));
		} else {
			JsonObject kind = s.find(KINDS, "invoiceClassCode", code);
			rows.add(text("发票名称", kind == null ? "" : str(kind, "invoiceSortName")));
			String kept = secretField == null ? "" : str(inv, secretField);
			if (secretField != null && (kept.isEmpty() || !(secretField.equals("invoiceSum") ? sameAmount(kept, secret) : kept.equals(secret.trim())))) {
				returnCode = "002";
				rows.add(text("查询结果", secretName + "与开具信息不符，疑为假发票，请向税务机关举报"));
			} else {
				returnCode = "000";
				int n = inv.get("queryCount").getAsInt() + 1;
				inv.addProperty("queryCount", n);
				rows.add(text("开票单位", str(inv, "payee")));
				rows.add(text("付款单位", str(inv, "payer")));
				rows.add(text("开票项目", str(inv, "item")));
				rows.add(text("开票金额", str(inv, "invoiceSum")));
				rows.add(text("开票日期", str(inv, "date")));
				rows.add(text("查询结果", "此发票为真票，本发票第" + n + "次被查询"));
				if (!str(inv, "pic").isEmpty()) {
					JsonObject pic = new JsonObject();
					pic.addProperty("type", "票样");
					pic.addProperty("value", s.base + "/files/" + str(inv, "pic"));
					rows.add(pic);
				}
			}
		}
		JsonObject result = new JsonObject();
		JsonArray value = new JsonArray();
		JsonObject rc = new JsonObject();
		rc.addProperty("value", returnCode);
		value.add(rc);
		result.add("value", value);
		JsonArray results = new JsonArray();
		results.add(result);
		JsonObject segment = new JsonObject();
		segment.add("value", rows);
		JsonArray segments = new JsonArray();
		segments.add(segment);
		JsonObject o = new JsonObject();
		o.add("results", results);
		o.add("segment", segments);
		return ok(o);
	}

	/** Equal amounts ("100" and "100.00"). */
	static boolean sameAmount(String a, String b) {
		try {
			return new BigDecimal(a.trim()).compareTo(new BigDecimal(b.trim())) == 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	static JsonObject text(String lable, String value) {
		JsonObject o = new JsonObject();
		o.addProperty("type", "text");
		o.addProperty("lable", lable);
		o.addProperty("value", value);
		return o;
	}
}
