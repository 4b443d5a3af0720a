// Stands in for the tax service server's services of one area of the app (see the class comment below).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static standin.TaxServer.error;
import static standin.TaxServer.ok;
import static standin.TaxServer.str;

/** Services of the network tax school (study, courses, practice tests, enrolment) and of tax publicity (media, notices, service news). */
class School {

	static final String STUDY = "school_study.json", COURSE = "school_course.json", ENROL = "school_enrol.json",
			EXAM = "school_exam.json", MEDIA = "school_media.json", NOTICE = "school_notice.json", NEWS = "school_service.json";

	static void register(final TaxServer s) {
		// 在线学习: list, then a material (its click count grows as it is read)
		s.registerList("SN060005", STUDY, "resultInfo", "currentPage", "pageSize");
		s.register("SN060006", (c, session, req) -> {
			JsonObject m = s.find(STUDY, "UUID", str(c, "UUID"));
			if (m == null)
				return error("SYS0004", "没有找到该学习资料");
			count(m, "clicknums");
			JsonObject o = new JsonObject();
			o.addProperty("materialTitle", str(m, "RESOURCETITLE"));
			o.addProperty("clicknums", str(m, "clicknums"));
			o.addProperty("videoflag", str(m, "videoflag"));
			o.addProperty("videourl", url(s, str(m, "videourl")));
			JsonArray files = new JsonArray();
			for (JsonElement e : m.getAsJsonArray("fileList")) {
				JsonObject f = e.getAsJsonObject();
				JsonObject a = new JsonObject();
				a.addProperty("fileName", str(f, "fileName"));
				a.addProperty("downloadnums", str(f, "downloadnums"));
				a.addProperty("downUrl", url(s, str(f, "file")));
				files.add(a);
			}
			o.add("fileList", files);
			return ok(o);
		});

		// 课程计划 and 预约报名: courses with their places taken counted from the enrolments
		final TaxServer.ListService courses = s.new ListService(COURSE, "resultInfo", "currentPage", "pageSize", new TaxServer.Filter[0]);
		s.register("SN060001", (c, session, req) -> {
			TaxServer.Reply r = courses.serve(c, session, req);
			JsonArray page = new JsonArray();
			for (JsonElement e : r.content.getAsJsonObject().getAsJsonArray("resultInfo"))
				page.add(course(s, e.getAsJsonObject()));
			r.content.getAsJsonObject().add("resultInfo", page);
			return r;
		});
		s.register("SN060002", (c, session, req) -> {
			JsonObject m = s.find(COURSE, "UUID", str(c, "UUID"));
			if (m == null)
				return error("SYS0004", "没有找到该课程");
			count(m, "CLICKNUM");
			return ok(course(s, m));
		});
		s.register("SN060007", true, (c, session, req) -> {
			TaxServer.Reply r = courses.serve(c, session, req);
			JsonArray page = new JsonArray();
			for (JsonElement e : r.content.getAsJsonObject().getAsJsonArray("resultInfo")) {
				JsonObject o = course(s, e.getAsJsonObject());
				o.addProperty("COURSESTATE", enrolment(s, str(o, "UUID"), session) == null ? "0" : "1");
				page.add(o);
			}
			r.content.getAsJsonObject().add("resultInfo", page);
			return r;
		});
		s.register("SN060008", true, (c, session, req) -> {
			JsonObject m = s.find(COURSE, "UUID", str(c, "UUID"));
			if (m == null)
				return error("SYS0004", "没有找到该课程");
			if (enrolment(s, str(m, "UUID"), session) != null)
				return error("SYS0008", "您已报名该课程，请勿重复报名");
			int taken = taken(s, str(m, "UUID"));
			if (taken >= TaxServer.num(str(m, "ENROLLMENTQUOTA")))
				return error("SYS0008", "该课程报名人数已满");
			JsonObject o = new JsonObject();
			o.addProperty("UUID", str(m, "UUID"));
			o.addProperty("USER", user(session.user));
			o.addProperty("TAXPAYERNAME", session.user instanceof JsonObject ? str((JsonObject) session.user, "taxPayerName") : "");
			o.addProperty("REGISTRATIONNO", String.format("BM%tY%<tm%<td%03d", new java.util.Date(), s.nextNumber()));
			o.addProperty("NUM", String.valueOf(taken + 1));
			s.data(ENROL).getAsJsonArray().add(o);
			return ok(new JsonObject());
		});
		s.register("SN060009", true, (c, session, req) -> {
			JsonObject m = s.find(COURSE, "UUID", str(c, "UUID"));
			JsonObject e = m == null ? null : enrolment(s, str(m, "UUID"), session);
			if (e == null)
				return error("SYS0004", "您尚未报名该课程");
			JsonObject o = new JsonObject();
			for (String k : new String[] { "COURSENAME", "TEACHTIME", "TEACHPLACE", "ORGANIZERS" })
				o.addProperty(k, str(m, k));
			for (String k : new String[] { "TAXPAYERNAME", "REGISTRATIONNO", "NUM" })
				o.addProperty(k, str(e, k));
			return ok(o);
		});

		// 在线练习: exams, then the questions of one with their answers (graded on the phone)
		s.registerList("SN060003", EXAM, "resultInfo", "currentPage", "pageSize");
		s.register("SN060004", (c, session, req) -> {
			JsonObject m = s.find(EXAM, "UUID", str(c, "UUID"));
			if (m == null)
				return error("SYS0004", "没有找到该试卷");
			JsonObject o = new JsonObject();
			o.add("resultInfo", m.get("questions"));
			return ok(o);
		});

		// 税媒广告: the category tree, the filtered list; the detail is SN010011 (see media())
		s.registerList("SN040003", "school_media_tree.json", "maidaCommentTree", null, null);
		s.registerList("SN040005", MEDIA, "madiaQuyResult", "currentPage", "pageSize",
				TaxServer.Filter.contains("madiaTitle", "MADIA_TITLE"),
				TaxServer.Filter.contains("madiaContent", "CONTENT"),
				TaxServer.Filter.contains("madiaIssueOrg", "ISSUEORG"),
				TaxServer.Filter.from("issuedateStart", "ISSUEDATE"),
				TaxServer.Filter.to("issuedateEnd", "ISSUEDATE"),
				TaxServer.Filter.eq("madiaClassId", "CLASSID"),
				TaxServer.Filter.eq("madiaTaxTypeId", "TAXTYPEID"),
				TaxServer.Filter.eq("levyManageId", "LEVYMANAGEID"),
				TaxServer.Filter.eq("taxServiceId", "TAXSERVICEID"),
				TaxServer.Filter.eq("useTradeId", "USETRADEID"),
				TaxServer.Filter.eq("ownerTopicId", "OWNERTOPICID"));

		// 通知公告: list, then a notice (its click count grows as it is read)
		s.registerList("SN040001", NOTICE, "noticeResult", "currentPage", "pageSize");
		s.register("SN040002", (c, session, req) -> {
			JsonObject m = s.find(NOTICE, "NOTICEUUID", str(c, "noticeUuid"));
			if (m == null)
				return error("SYS0004", "没有找到该公告");
			count(m, "ciShu");
			JsonObject o = new JsonObject();
			for (String k : new String[] { "noticeContent", "noticePublishOrg", "noticeNums", "ciShu" })
				o.addProperty(k, str(m, k));
			o.addProperty("noticeTitle", str(m, "NOTICETITLE"));
			o.add("noticeFileList", files(s, m.getAsJsonArray("files"), "FILENAME", "DOWNURL"));
			return ok(o);
		});

		// 服务动态: list, then one item
		s.registerList("SN040006", NEWS, "serviceResult", "currentPage", "pageSize");
		s.register("SN040007", (c, session, req) -> {
			JsonObject m = s.find(NEWS, "SERVICESENDSUUID", str(c, "servicesendsUuid"));
			if (m == null)
				return error("SYS0004", "没有找到该服务动态");
			JsonObject o = new JsonObject();
			o.addProperty("serviceDetail", str(m, "serviceDetail"));
			o.add("filelist", files(s, m.getAsJsonArray("files"), "filename", "filedownurl"));
			return ok(o);
		});
	}

	/**
	 * The SN010011 content of a media item (CommentsInfo asks SN010011 with the MADIAID as LAWSID), or null when the id is
	 * no media item: the SN010011 service answers with it for the ids that are not its own.
	 */
	static JsonObject media(TaxServer s, String id) {
		JsonObject m = s.find(MEDIA, "MADIAID", id);
		if (m == null)
			return null;
		JsonObject o = new JsonObject();
		o.addProperty("LAWSID", id);
		o.addProperty("TITLE", str(m, "MADIA_TITLE"));
		o.addProperty("CONTENT", str(m, "CONTENT"));
		o.add("ATTACHMENT", files(s, m.getAsJsonArray("ATTACHMENT"), "ATTNAME", "ATTURL"));
		return o;
	}

	/** A course as the app reads it: a copy with the places taken and an absolute attachment link. */
	static JsonObject course(TaxServer s, JsonObject m) {
		JsonObject o = m.deepCopy();
		o.addProperty("ORGCOUNT", String.valueOf(taken(s, str(m, "UUID"))));
		o.addProperty("DOWNLOADURL", url(s, str(m, "DOWNLOADURL")));
		return o;
	}

	static int taken(TaxServer s, String course) {
		int n = 0;
		for (JsonElement e : s.data(ENROL).getAsJsonArray())
			if (course.equals(str(e.getAsJsonObject(), "UUID")))
				n++;
		return n;
	}

	static JsonObject enrolment(TaxServer s, String course, TaxServer.Session session) {
		String user = user(session.user);
		for (JsonElement e : s.data(ENROL).getAsJsonArray())
			if (course.equals(str(e.getAsJsonObject(), "UUID")) && user.equals(str(e.getAsJsonObject(), "USER")))
				return e.getAsJsonObject();
		return null;
	}

	/** Who the logged-in account is: its userCode (or user name, or tax code) when the session holds the account's JSON. */
	static String user(Object u) {
		if (u instanceof JsonObject)
			for (String k : new String[] { "userCode", "userName", "taxRegCode" })
				if (!str((JsonObject) u, k).isEmpty())
					return str((JsonObject) u, k);
		return String.valueOf(u);
	}

	/** Attachments {name, file} as the app reads them: the name under nameKey, the file's link on this server under urlKey. */
	static JsonArray files(TaxServer s, JsonArray in, String nameKey, String urlKey) {
		JsonArray out = new JsonArray();
		for (JsonElement e : in) {
			JsonObject f = e.getAsJsonObject();
			JsonObject a = new JsonObject();
			a.addProperty(nameKey, str(f, nameKey));
			a.addProperty(urlKey, url(s, str(f, "file")));
			out.add(a);
		}
		return out;
	}

	/** A file of data/files as a link on this server; "" stays "". */
	static String url(TaxServer s, String file) {
		return file.isEmpty() || file.startsWith("http") ? file : s.base + "/files/" + file;
	}

	static void count(JsonObject m, String key) {
		m.addProperty(key, TaxServer.num(str(m, key)) + 1);
	}
}
