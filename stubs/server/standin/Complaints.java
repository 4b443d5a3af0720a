// Stands in for the tax service server's services of one area of the app (see the class comment below).
package standin;

import static standin.TaxServer.error;
import static standin.TaxServer.ok;
import static standin.TaxServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;

import standin.TaxServer.Filter;
import standin.TaxServer.Reply;
import standin.TaxServer.Session;

/**
 * Services of the interaction area: surveys (SN030001-SN030004), taxpayer advice (SN030005-SN030007), the director's
 * mailbox (SN030008-SN030012), complaints and reports (SN030014-SN030018, SN030020-SN030022) and the check code
 * (SN030019) that every form of the area sends back.
 */
class Complaints {

	static final String LISTS = "complaints.json", SURVEYS = "complaints_surveys.json", ANSWERS = "complaints_answers.json",
			ADVICE = "complaints_advice.json", LETTERS = "complaints_letters.json", RECORDS = "complaints_records.json";
	static final String CODE = "complaints.checkCode";
	static final Random random = new Random();

	static void register(final TaxServer s) {
		// check codes: one per session; SN030019 makes a new one, the lists that carry one hand on the current one
		s.register("SN030019", (c, session, req) -> {
			JsonObject o = new JsonObject();
			o.addProperty("verificationcode", newCode(session));
			return ok(o);
		});

		// ---- surveys
		s.register("SN030001", (c, session, req) -> {
			List<JsonObject> all = new ArrayList<JsonObject>();
			for (JsonElement e : s.data(SURVEYS).getAsJsonArray())
				if (Filter.eq("surveyTypeCode", "SURVEYTYPECODE").test(c, e.getAsJsonObject()))
					all.add(e.getAsJsonObject());
			all.sort((a, b) -> str(b, "SERVEYSAVETIME").compareTo(str(a, "SERVEYSAVETIME")));
			JsonArray list = new JsonArray();
			for (JsonObject v : page(all, str(c, "currentPage"), str(c, "pageReCords")))
				list.add(pick(v, "SERVEYUUID", "SERVEYTITLE", "SERVEYSAVETIME"));
			JsonObject o = new JsonObject();
			o.add("surveyList", list);
			return ok(o);
		});
		s.register("SN030002", (c, session, req) -> {
			JsonObject v = s.find(SURVEYS, "SERVEYUUID", str(c, "surveyUuid"));
			if (v == null)
				return error("SYS0004", "没有找到该问卷");
			JsonObject o = new JsonObject();
			o.addProperty("surveyTitle", str(v, "SERVEYTITLE"));
			o.addProperty("surveyTypeName", str(v, "SURVEYTYPENAME"));
			o.addProperty("checkCode", code(session));
			o.add("surveyConent", v.get("questions").deepCopy());
			return ok(o);
		});
		s.register("SN030003", (c, session, req) -> {
			if (!checked(c, session))
				return error("SYS0003", "验证码不正确，请重新输入");
			String[] ids = str(c, "quesuidArr").split("\\|"), answers = str(c, "answerArr").split("\\|", -1);
			JsonObject survey = null;
			for (JsonElement e : s.data(SURVEYS).getAsJsonArray())
				if (question(e.getAsJsonObject(), ids[0]) != null)
					survey = e.getAsJsonObject();
			if (survey == null || ids.length != answers.length || ids.length != survey.getAsJsonArray("questions").size())
				return error("SYS0002", "问卷答案不完整，请重新提交");
			JsonObject sheet = new JsonObject();
			for (int i = 0; i < ids.length; i++) {
				if (question(survey, ids[i]) == null || answers[i].trim().isEmpty())
					return error("SYS0002", "问卷答案不完整，请重新提交");
				sheet.addProperty(ids[i], answers[i]);
			}
			JsonObject stored = new JsonObject();
			stored.addProperty("SERVEYUUID", str(survey, "SERVEYUUID"));
			stored.add("answers", sheet);
			s.data(ANSWERS).getAsJsonArray().add(stored);
			session.values.remove(CODE);
			return ok(new JsonObject());
		});
		s.register("SN030004", (c, session, req) -> {
			JsonObject v = s.find(SURVEYS, "SERVEYUUID", str(c, "surveyUuid"));
			if (v == null)
				return error("SYS0004", "没有找到该问卷");
			JsonArray result = new JsonArray();
			for (JsonElement qe : v.getAsJsonArray("questions")) {
				JsonObject q = qe.getAsJsonObject();
				if ("03".equals(str(q, "qtype")))
					continue; // free text: nothing to count
				String id = str(q, "qesUUid");
				int total = 0;
				int[] votes = new int[q.getAsJsonArray("itemMap").size()];
				for (JsonElement ae : s.data(ANSWERS).getAsJsonArray()) {
					String answer = str(ae.getAsJsonObject().getAsJsonObject("answers"), id);
					if (answer.isEmpty())
						continue;
					total++;
					List<String> picked = Arrays.asList(answer.split(","));
					for (int i = 0; i < votes.length; i++)
						if (picked.contains(str(q.getAsJsonArray("itemMap").get(i).getAsJsonObject(), "itemuuid")))
							votes[i]++;
				}
				JsonArray items = new JsonArray();
				for (int i = 0; i < votes.length; i++) {
					JsonObject item = new JsonObject();
					item.addProperty("itemcontent", str(q.getAsJsonArray("itemMap").get(i).getAsJsonObject(), "itemcontent"));
					item.addProperty("sumvote", String.valueOf(total));
					item.addProperty("votenum", String.valueOf(votes[i]));
					items.add(item);
				}
				JsonObject r = new JsonObject();
				r.addProperty("questionUUid", id);
				r.addProperty("questionType", str(q, "qtype"));
				r.addProperty("qusContent", str(q, "qesContent"));
				r.add("itemMap", items);
				result.add(r);
			}
			JsonObject o = new JsonObject();
			o.addProperty("secrecy", "0");
			o.addProperty("surveyTypeName", str(v, "SURVEYTYPENAME"));
			o.addProperty("surveyTitle", str(v, "SERVEYTITLE"));
			o.add("surveyResult", result);
			return ok(o);
		});

		// ---- taxpayer advice
		s.register("SN030005", (c, session, req) -> withCode(session, "adviceTyptList", s.data(LISTS + "#adviceTypes")));
		s.register("SN030006", (c, session, req) -> {
			if (!checked(c, session))
				return error("SYS0003", "验证码不正确，请重新输入");
			if (s.find(LISTS + "#adviceTypes", "ADVICECODE", str(c, "adviceTypeCode")) == null)
				return error("SYS0002", "请选择建议类别");
			if (str(c, "adviceTitle").isEmpty() || str(c, "adviceContent").isEmpty())
				return error("SYS0002", "标题和内容不能为空");
			JsonObject a = new JsonObject();
			a.addProperty("ADVICEQUYNUM", number(s, "JY"));
			a.addProperty("ADVICEQUYPWD", password(str(c, "adviceQuyPwd")));
			a.addProperty("ADVICECODE", str(c, "adviceTypeCode"));
			a.addProperty("ADVICETITLE", str(c, "adviceTitle"));
			a.addProperty("ADVICECONTENT", str(c, "adviceContent"));
			a.addProperty("REPLAYEMAIL", str(c, "replayEmail"));
			a.addProperty("SAVETIME", today());
			a.addProperty("ADVICESTATUS", "未处理");
			a.addProperty("REPLAYCONTENT", "");
			s.data(ADVICE).getAsJsonArray().add(a);
			session.values.remove(CODE);
			JsonObject o = new JsonObject();
			o.addProperty("adviceQuyNum", str(a, "ADVICEQUYNUM"));
			o.addProperty("adviceQuyPwd", str(a, "ADVICEQUYPWD"));
			return ok(o);
		});
		s.register("SN030007", (c, session, req) -> {
			JsonObject a = byNumber(s, ADVICE, "ADVICEQUYNUM", str(c, "adviceQuyNum"), "ADVICEQUYPWD", str(c, "adviceQuyPwd"));
			if (a == null)
				return error("SYS0001", "帐号或密码不正确");
			JsonObject r = pick(a, "ADVICECONTENT", "ADVICESTATUS", "ADVICETITLE", "REPLAYEMAIL", "REPLAYCONTENT");
			r.addProperty("ADVICETYPENAME", name(s, LISTS + "#adviceTypes", "ADVICECODE", str(a, "ADVICECODE"), "ADVICETYPENAME"));
			JsonArray list = new JsonArray();
			list.add(r);
			JsonObject o = new JsonObject();
			o.add("adviceTyptList", list);
			return ok(o);
		});

		// ---- director's mailbox
		s.register("SN030008", (c, session, req) -> withCode(session, "mailBoxOrg", s.data(LISTS + "#mailBranches")));
		s.register("SN030009", (c, session, req) -> {
			if (!checked(c, session))
				return error("SYS0003", "验证码不正确，请重新输入");
			if (s.find(LISTS + "#mailBranches", "ORGDEPTCODE", str(c, "publicOrg")) == null)
				return error("SYS0002", "分局不能为空");
			if (str(c, "letterTitle").isEmpty() || str(c, "letterContent").isEmpty())
				return error("SYS0002", "标题和内容不能为空");
			String num = number(s, "XJ");
			JsonObject l = new JsonObject();
			l.addProperty("LETTERUUID", "LT" + num);
			l.addProperty("LETTERQUERYNUM", num);
			l.addProperty("LETTERQUYPWD", password(str(c, "queryPwd")));
			l.addProperty("LETTERTITLE", str(c, "letterTitle"));
			l.addProperty("LETTERCONTENT", str(c, "letterContent"));
			l.addProperty("PUBLICORG", str(c, "publicOrg"));
			l.addProperty("ISPUBLIC", "0".equals(str(c, "isPublic")) ? "0" : "1");
			l.addProperty("PERSONNAME", str(c, "personName"));
			l.addProperty("TELPHONE", str(c, "telPhone"));
			l.addProperty("MOBILEPHONE", str(c, "mobilePhone"));
			l.addProperty("EMAIL", str(c, "email"));
			l.addProperty("SAVETIME", today());
			l.addProperty("DEALSTATUS", "未处理");
			l.addProperty("REPLAYCONTENT", "");
			l.addProperty("DEALTIME", "");
			l.addProperty("FILENAME", req.file == null ? "" : req.fileName);
			l.addProperty("FILE", req.file == null ? "" : save(num, req));
			s.data(LETTERS).getAsJsonArray().add(l);
			session.values.remove(CODE);
			JsonObject o = new JsonObject();
			o.addProperty("letterQueryNum", num);
			o.addProperty("letterQuyPwd", str(l, "LETTERQUYPWD"));
			return ok(o);
		});
		// public letters that have a reply, newest first
		s.register("SN030010", (c, session, req) -> {
			List<JsonObject> all = new ArrayList<JsonObject>();
			for (JsonElement e : s.data(LETTERS).getAsJsonArray())
				if ("1".equals(str(e.getAsJsonObject(), "ISPUBLIC")) && !str(e.getAsJsonObject(), "REPLAYCONTENT").isEmpty())
					all.add(e.getAsJsonObject());
			all.sort((a, b) -> str(b, "SAVETIME").compareTo(str(a, "SAVETIME")));
			JsonArray list = new JsonArray();
			for (JsonObject l : page(all, str(c, "currentPage"), str(c, "pageSize"))) {
				JsonObject r = pick(l, "LETTERUUID", "LETTERTITLE");
				r.addProperty("DEALSTATU", str(l, "DEALSTATUS"));
				list.add(r);
			}
			JsonObject o = new JsonObject();
			o.add("replayPublicResult", list);
			return ok(o);
		});
		s.register("SN030011", (c, session, req) -> {
			JsonObject l = s.find(LETTERS, "LETTERUUID", str(c, "letterUuid"));
			if (l == null || !"1".equals(str(l, "ISPUBLIC")))
				return error("SYS0004", "没有找到该信件");
			return letter(s, l);
		});
		s.register("SN030012", (c, session, req) -> {
			JsonObject l = byNumber(s, LETTERS, "LETTERQUERYNUM", str(c, "letterQueryNum"), "LETTERQUYPWD", str(c, "letterQuyPwd"));
			if (l == null)
				return error("SYS0001", "查询号或密码不正确");
			return letter(s, l);
		});

		// ---- complaints and reports
		s.registerList("SN030014", LISTS + "#offices", "complainAreaResult", null, null).total(null);
		s.register("SN030015", (c, session, req) -> {
			JsonArray themes = new JsonArray();
			for (JsonElement e : s.data(LISTS + "#themes").getAsJsonArray())
				if (Filter.eq("complainType", "COMPLAINTYPE").test(c, e.getAsJsonObject()))
					themes.add(pick(e.getAsJsonObject(), "THEMECODE", "THEMENAME"));
			return withCode(session, "complainThemeResult", themes);
		});
		s.registerList("SN030017", LISTS + "#districts", "complainBeiJuBaoAreaResult", null, null).total(null);
		s.registerList("SN030022", LISTS + "#units", "tousuCompany", null, null).total(null);
		s.register("SN030016", (c, session, req) -> file(s, c, session, "TS", "01", "02"));
		s.register("SN030018", (c, session, req) -> file(s, c, session, "JB", "03", "04"));
		s.register("SN030020", (c, session, req) -> record(s, c, "tousuinfo", "01", "02"));
		s.register("SN030021", (c, session, req) -> record(s, c, "jubaoinfo", "03", "04"));
	}

	/** SN030016/SN030018: stores a complaint (01/02) or a report (03/04) as sent, with its query number and password. */
	static Reply file(TaxServer s, JsonObject c, Session session, String prefix, String type1, String type2) {
		if (!checked(c, session))
			return error("SYS0003", "验证码不正确，请重新输入");
		String type = str(c, "complainType");
		if (!type.equals(type1) && !type.equals(type2))
			return error("SYS0002", "投诉举报类型不正确");
		if (str(c, "responDentname").isEmpty() || str(c, "detailContent").isEmpty() || str(c, "complainTaxorgCode").isEmpty())
			return error("SYS0002", "信息录入不完整，请重新确认");
		JsonObject r = c.deepCopy();
		r.remove("checkCode");
		r.addProperty("complainQuyNum", number(s, prefix));
		r.addProperty("queryPwd", password(str(c, "queryPwd")));
		r.addProperty("dealAdvice", "");
		r.addProperty("saveTime", today());
		s.data(RECORDS).getAsJsonArray().add(r);
		session.values.remove(CODE);
		JsonObject o = new JsonObject();
		o.addProperty("complainQuyNum", str(r, "complainQuyNum"));
		o.addProperty("complainQuyPwd", str(r, "queryPwd"));
		return ok(o);
	}

	/** SN030020/SN030021: a stored complaint or report by number and password, with the names its codes stand for. */
	static Reply record(TaxServer s, JsonObject c, String key, String type1, String type2) {
		JsonObject r = byNumber(s, RECORDS, "complainQuyNum", str(c, "queryNum"), "queryPwd", str(c, "queryPwd"));
		String type = r == null ? "" : str(r, "complainType");
		if (!type.equals(type1) && !type.equals(type2))
			return error("SYS0001", "查询号或密码不正确");
		boolean report = type.equals("03") || type.equals("04");
		JsonObject o = new JsonObject();
		o.addProperty("COMPLAINPERSONNAME", str(r, "complainPersonName"));
		o.addProperty("COMPLAINTYPENAME", new String[] { "行风廉政投诉", "纳税服务投诉", "发票违章举报", "违法案件举报" }[Integer.parseInt(type) - 1]);
		o.addProperty("COMPLAINPERSONCID", str(r, "complainPersoncId"));
		o.addProperty("COMPLAINTAXORGNAME", report ? name(s, LISTS + "#districts", "DIQUCODE", str(r, "complainTaxorgCode"), "DIQUNAME")
				: name(s, LISTS + "#offices", "ORGDEPTCODE", str(r, "complainTaxorgCode"), "ORGDEPTSORTNAME"));
		o.addProperty("COMPLAINCOMPANY", str(r, "complainCompany"));
		o.addProperty("COMPLAINADDRESS", str(r, "complainAddress"));
		o.addProperty("COMPLAINZIPCODE", str(r, "complainZipCode"));
		o.addProperty("COMPLAINTELPHONE", str(r, "complainTelphone"));
		o.addProperty("COMPLAINEMAIL", str(r, "complainEmail"));
		o.addProperty("COMPLAINFAX", str(r, "complainFax"));
		o.addProperty("COMPLAINMOBPHONE", str(r, "complainMobphone"));
		o.addProperty("THEME", name(s, LISTS + "#themes", "THEMECODE", str(r, "complainThemeCode"), "THEMENAME"));
		o.addProperty("DETAILCONTENT", str(r, "detailContent"));
		String v1 = str(r, "violateType1"), v2 = str(r, "violateType2");
		o.addProperty("VIOLATETYPE", v2.isEmpty() || v2.equals(v1) ? v1 : v1.isEmpty() ? v2 : v1 + "," + v2);
		o.addProperty("RESPONDENTNAME", str(r, "responDentname"));
		o.addProperty("RESPONDENTTAXORGNAME", name(s, LISTS + "#offices", "ORGDEPTCODE", str(r, "responDentTaxorgcode"), "ORGDEPTSORTNAME"));
		o.addProperty("ASSESSORGNAME", report ? name(s, LISTS + "#districts", "DIQUCODE", str(r, "assessOrgcode"), "DIQUNAME")
				: name(s, LISTS + "#units", "orgdeptcode", str(r, "assessOrgcode"), "orgdeptsortname"));
		o.addProperty("MANAGEADDRESS", str(r, "manageAddress"));
		o.addProperty("RESPONDENTZIPCODE", str(r, "respondentZipcode"));
		o.addProperty("RESPONDENTPHONE", str(r, "responDentPhone"));
		o.addProperty("RESPONDENTEMAIL", str(r, "responDentEmail"));
		o.addProperty("RESPONDENTFAX", str(r, "respondentFax"));
		if (report) {
			o.addProperty("ACCEPTDATE", str(r, "acceptDate"));
			o.addProperty("ACCEPTWAY", str(r, "acceptWay"));
		} else {
			o.addProperty("RESPONDENTMOBPHONE", str(r, "respondentMobphone"));
		}
		o.addProperty("DEALADVICE", str(r, "dealAdvice").isEmpty() ? "待处理" : str(r, "dealAdvice"));
		JsonArray list = new JsonArray();
		list.add(o);
		JsonObject out = new JsonObject();
		out.add(key, list);
		return ok(out);
	}

	/** SN030011/SN030012: one letter with its reply. */
	static Reply letter(TaxServer s, JsonObject l) {
		JsonObject r = pick(l, "LETTERTITLE", "DEALSTATUS", "LETTERCONTENT", "FILENAME", "REPLAYCONTENT", "DEALTIME");
		r.addProperty("REPLAYORG", str(l, "REPLAYCONTENT").isEmpty() ? ""
				: name(s, LISTS + "#mailBranches", "ORGDEPTCODE", str(l, "PUBLICORG"), "ORGDEPTSORTNAME"));
		r.addProperty("DOWNURL", str(l, "FILE").isEmpty() ? "" : s.base + "/files/" + str(l, "FILE"));
		JsonArray list = new JsonArray();
		list.add(r);
		JsonObject o = new JsonObject();
		o.add("letterInfo", list);
		return ok(o);
	}

	/** A letter's picture goes to data/files, where the server's static path serves it. */
	static String save(String num, TaxServer.Request req) throws IOException {
		String name = "upload_" + num + "_" + req.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
		Files.write(Paths.get(TaxServer.DATA + "files", name), req.file);
		return name;
	}

	static Reply withCode(Session session, String key, JsonElement list) {
		JsonObject o = new JsonObject();
		o.addProperty("checkCode", code(session));
		o.add(key, list.deepCopy());
		return ok(o);
	}

	/** The session's current check code, made when it has none. */
	static String code(Session session) {
		Object code = session.values.get(CODE);
		return code == null ? newCode(session) : (String) code;
	}

	static String newCode(Session session) {
		String code = String.format("%04d", random.nextInt(10000));
		session.values.put(CODE, code);
		return code;
	}

	static boolean checked(JsonObject c, Session session) {
		return session.values.get(CODE) != null && session.values.get(CODE).equals(str(c, "checkCode"));
	}

	static JsonObject question(JsonObject survey, String id) {
		for (JsonElement e : survey.getAsJsonArray("questions"))
			if (id.equals(str(e.getAsJsonObject(), "qesUUid")))
				return e.getAsJsonObject();
		return null;
	}

	static JsonObject byNumber(TaxServer s, String file, String numField, String num, String pwdField, String pwd) {
		JsonObject r = s.find(file, numField, num);
		return r != null && !num.isEmpty() && str(r, pwdField).equals(pwd) ? r : null;
	}

	static String name(TaxServer s, String file, String codeField, String code, String nameField) {
		JsonObject r = s.find(file, codeField, code);
		return r == null ? "" : str(r, nameField);
	}

	static JsonObject pick(JsonObject from, String... keys) {
		JsonObject o = new JsonObject();
		for (String k : keys)
			o.addProperty(k, str(from, k));
		return o;
	}

	/** One page (1-based) of the list; everything when the request sends no paging. */
	static List<JsonObject> page(List<JsonObject> all, String page, String size) {
		int p = TaxServer.num(page), n = TaxServer.num(size);
		if (p <= 0 || n <= 0)
			return all;
		return all.subList(Math.min(all.size(), (p - 1) * n), Math.min(all.size(), p * n));
	}

	static String number(TaxServer s, String prefix) {
		return prefix + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", s.nextNumber());
	}

	static String password(String chosen) {
		return chosen.isEmpty() ? String.format("%06d", random.nextInt(1000000)) : chosen;
	}

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}
}
