// Stands in for the tax service server's toolbox services (tax office map, form downloads, tax calendar) and household tax files.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashSet;
import java.util.Set;

import static standin.TaxServer.error;
import static standin.TaxServer.num;
import static standin.TaxServer.ok;
import static standin.TaxServer.str;

/**
 * The toolbox: SN070001-SN070007 on data/toolbox_{areas,offices,calendar,formtypes,materials}.json.
 * Household tax files: SN080100-SN082900 on data/toolbox_files.json, whose "taxpayers" hold, per taxRegCode of the
 * logged-in account, "records" (groups of label/value items or of a table), "tables" (rows filtered by the request
 * and paged; columns starting with "_" are filter codes, not shown), "reports" and "documents" (the drill-down details);
 * its "conditions" are the query forms.
 */
class Toolbox {
	static final String AREAS = "toolbox_areas.json", OFFICES = "toolbox_offices.json", CALENDAR = "toolbox_calendar.json",
			FORMTYPES = "toolbox_formtypes.json", MATERIALS = "toolbox_materials.json", FILES = "toolbox_files.json";
	static final String NONE = "SYS0004";

	static void register(final TaxServer s) {
		// the area tree and the offices
		s.register("SN070001", (c, session, req) -> {
			JsonObject o = new JsonObject();
			o.add("treeList", s.data(AREAS));
			o.add("orgInfoList", s.data(OFFICES));
			return ok(o);
		});
		// the offices of an area: flag "1" that area alone, otherwise with every area under it
		s.register("SN070002", (c, session, req) -> {
			String areaId = str(c, "areaId");
			if (s.find(AREAS, "DATAAREAID", areaId) == null)
				return error(NONE, "没有找到该区域");
			Set<String> areas = new HashSet<String>();
			areas.add(areaId);
			for (boolean grew = !"1".equals(str(c, "flag")); grew;) {
				grew = false;
				for (JsonElement e : s.data(AREAS).getAsJsonArray())
					if (areas.contains(str(e.getAsJsonObject(), "AREAFATHERID")) && areas.add(str(e.getAsJsonObject(), "AREAID")))
						grew = true;
			}
			JsonArray list = new JsonArray();
			for (JsonElement e : s.data(OFFICES).getAsJsonArray())
				if (areas.contains(str(e.getAsJsonObject(), "DATAAREAID")))
					list.add(e);
			if (list.size() == 0)
				return error(NONE, "该区域暂无办税服务厅信息");
			JsonObject o = new JsonObject();
			o.add("arrayList", list);
			return ok(o);
		});
		s.registerDetail("SN070003", OFFICES, "uuid", "ORGUUID");
		// the calendar picture of a month ("1".."12", "01" too)
		s.register("SN070004", (c, session, req) -> {
			int month = num(str(c, "months"));
			for (JsonElement e : s.data(CALENDAR).getAsJsonArray())
				if (num(str(e.getAsJsonObject(), "months")) == month)
					return ok(e);
			return error(NONE, "没有找到该月的税务日历");
		});
		s.registerList("SN070005", FORMTYPES, "formTypeResult", null, null);
		s.registerList("SN070006", MATERIALS, "materialManageResult", "currentPage", "pageSize",
				TaxServer.Filter.eq("fileTypeCode", "FILETYPECODE").orAll("00"), TaxServer.Filter.eq("formTypeCode", "FORMTYPECODE"));
		// a material's files, each downloadable from the stand-in; every look counts a click
		s.register("SN070007", (c, session, req) -> {
			JsonObject m = s.find(MATERIALS, "MARERIALUUID", str(c, "marerialUuid"));
			if (m == null)
				return error(NONE, "没有找到该资料");
			m.addProperty("CLICKNUMS", String.valueOf(num(str(m, "CLICKNUMS")) + 1));
			JsonArray files = new JsonArray();
			for (JsonElement e : m.getAsJsonArray("files")) {
				JsonObject f = new JsonObject();
				f.addProperty("FILENAME", str(e.getAsJsonObject(), "FILENAME"));
				f.addProperty("DOWNURL", s.base + "/files/" + str(e.getAsJsonObject(), "FILE"));
				files.add(f);
			}
			JsonObject o = new JsonObject();
			o.addProperty("marerialTitle", str(m, "MARERIALTITLE"));
			o.addProperty("clickNums", str(m, "CLICKNUMS"));
			o.add("materailFileResult", files);
			return ok(o);
		});

		// household files: every service needs a login
		for (final String sn : new String[] { "SN080100", "SN080200", "SN080300", "SN080310", "SN080320", "SN080330", "SN080340",
				"SN080401", "SN080500", "SN080800", "SN080900", "SN081000", "SN082200", "SN082300" })
			s.register(sn, true, (c, session, req) -> ok(segments(part(s, session, "records").getAsJsonArray(sn))));
		// the individual assessment: its groups come first in the app's list, which relabels the last one
		s.register("SN080400", true, (c, session, req) -> {
			JsonArray groups = part(s, session, "records").getAsJsonArray("SN080400");
			return groups == null ? error(NONE, "非常抱歉,暂无个体评定信息!") : ok(segments(groups));
		});
		for (final String form : s.data(FILES + "#conditions").getAsJsonObject().keySet())
			s.register(form, true, (c, session, req) -> {
				JsonObject o = new JsonObject();
				o.add("conditions", s.data(FILES + "#conditions").getAsJsonObject().get(form));
				return ok(o);
			});
		table(s, "SN080600", true, "startdate>=领购日期", "enddate<=领购日期");
		table(s, "SN080701", true, "startdate>=开具日期", "enddate<=开具日期", "invno~发票号码", "billno~申请单号");
		table(s, "SN081201", true, "startdate>=入库日期", "enddate<=入库日期", "levyType=_levyType");
		table(s, "SN081300", true, "startdate>=缴款日期", "enddate<=缴款日期");
		table(s, "SN081400", true);
		table(s, "SN081801", true, "startdate>=报送日期", "enddate<=报送日期", "reportType=_reportType");
		table(s, "SN081902", true, "startdate>=登记日期", "enddate<=登记日期");
		table(s, "SN082002", false, "startdate>=受理日期", "enddate<=受理日期", "filishFlag=_filishFlag");
		table(s, "SN082102", true, "startdate>=备案日期", "enddate<=备案日期");
		table(s, "SN082501", true, "startdate>=申报日期", "enddate<=申报日期");
		table(s, "SN082601", true, "startdate>=开具日期", "enddate<=开具日期", "invoicetype=_invoicetype", "status=_status");
		table(s, "SN082701", true, "startdate>=缴销日期", "enddate<=缴销日期");
		table(s, "SN082801", true, "status=_status");
		table(s, "SN082900", true);
		// the yearly ledgers, shown as records: no rows of that year, no segment
		for (final String sn : new String[] { "SN081100", "SN081500", "SN081600", "SN081700" })
			s.register(sn, true, (c, session, req) -> {
				JsonObject t = part(s, session, "tables").getAsJsonObject(sn);
				JsonArray rows = t == null ? new JsonArray() : select(t, c, "yearno=年度");
				JsonArray segments = new JsonArray();
				if (rows.size() > 0)
					segments.add(segment(str(t, "lable"), list(str(t, "lable"), t, rows, 1, 1, 1, false), 1, 1, false));
				return ok(content(segments));
			});
		// a financial report's page
		s.register("SN081802", true, (c, session, req) -> {
			JsonObject r = part(s, session, "reports").getAsJsonObject(str(c, "detailId"));
			if (r == null)
				return error(NONE, "没有找到该报表");
			StringBuilder h = new StringBuilder("<html><head><meta charset=\"utf-8\"><style>table{border-collapse:collapse;width:100%}"
					+ "td,th{border:1px solid #999;padding:4px;font-size:13px}th{background:#E3EEFA}</style></head><body>");
			h.append("<h3 style=\"text-align:center\">").append(str(r, "title")).append("</h3><p>纳税人名称：")
					.append(str((JsonObject) session.user, "taxPayerName")).append("<br>所属期：").append(str(r, "start")).append(" 至 ")
					.append(str(r, "end")).append("</p><table><tr>");
			for (JsonElement col : r.getAsJsonArray("columns"))
				h.append("<th>").append(col.getAsString()).append("</th>");
			h.append("</tr>");
			for (JsonElement row : r.getAsJsonArray("rows")) {
				h.append("<tr>");
				for (JsonElement cell : row.getAsJsonArray())
					h.append("<td>").append(cell.getAsString()).append("</td>");
				h.append("</tr>");
			}
			JsonObject o = new JsonObject();
			o.addProperty("REPORTHTML", h.append("</table></body></html>").toString());
			return ok(o);
		});
		// a document's record
		s.register("SN082003", true, (c, session, req) -> {
			JsonArray groups = part(s, session, "documents").getAsJsonArray(str(c, "taxFileId"));
			return groups == null ? error(NONE, "没有找到该文书") : ok(segments(groups));
		});
	}

	/** The logged-in taxpayer's part ("records", "tables"...) of the household files, empty when there is none. */
	static JsonObject part(TaxServer s, TaxServer.Session session, String name) {
		JsonObject t = s.data(FILES + "#taxpayers").getAsJsonObject().getAsJsonObject(str((JsonObject) session.user, "taxRegCode"));
		return t == null || !t.has(name) ? new JsonObject() : t.getAsJsonObject(name);
	}

	/** A paged list (or, unpaged, the whole list) of the taxpayer's table sn, filtered by the request. */
	static void table(final TaxServer s, final String sn, final boolean paged, final String... filters) {
		s.register(sn, true, (c, session, req) -> {
			JsonObject t = part(s, session, "tables").getAsJsonObject(sn);
			if (t == null)
				t = new JsonObject();
			JsonArray rows = t.has("rows") ? select(t, c, filters) : new JsonArray();
			int page = 1, total = 1, size = 0;
			if (paged) {
				page = Math.max(1, num(str(c, "currentPage")) > 0 ? num(str(c, "currentPage")) : num(str(c, "page")));
				size = num(str(c, "pageRowNumber")) > 0 ? num(str(c, "pageRowNumber")) : 20;
				total = Math.max(1, (rows.size() + size - 1) / size);
				JsonArray pageRows = new JsonArray();
				for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++)
					pageRows.add(rows.get(i));
				rows = pageRows;
			}
			JsonArray segments = new JsonArray();
			segments.add(segment(str(t, "lable"), list(str(t, "lable"), t, rows, (page - 1) * size + 1, page, total, paged), page, total, paged));
			return ok(content(segments));
		});
	}

	/** The rows of table t that pass every filter "field>=column", "field<=column", "field=column" or "field~column" (contains); an empty field passes. */
	static JsonArray select(JsonObject t, JsonObject c, String... filters) {
		JsonArray columns = t.getAsJsonArray("columns"), out = new JsonArray();
		next: for (JsonElement e : t.getAsJsonArray("rows")) {
			JsonArray row = e.getAsJsonArray();
			for (String f : filters) {
				String op = f.contains(">=") ? ">=" : f.contains("<=") ? "<=" : f.contains("~") ? "~" : "=";
				String want = str(c, f.substring(0, f.indexOf(op))).trim();
				int col = columns.asList().indexOf(new JsonPrimitive(f.substring(f.indexOf(op) + op.length())));
				String have = row.get(col).getAsString();
				if (want.isEmpty())
					continue;
				if (op.equals(">=") ? have.compareTo(want) < 0 : op.equals("<=") ? have.compareTo(want) > 0
						: op.equals("~") ? !have.contains(want) : !have.equals(want))
					continue next;
			}
			out.add(row);
		}
		return out;
	}

	/** A "列表": the shown columns with 序号 first, then one row per record, numbered from first. */
	static JsonObject list(String lable, JsonObject t, JsonArray rows, int first, int page, int total, boolean paged) {
		JsonArray columns = t.has("columns") ? t.getAsJsonArray("columns") : new JsonArray();
		JsonArray value = new JsonArray(), head = new JsonArray();
		head.add("序号");
		for (JsonElement col : columns)
			if (!col.getAsString().startsWith("_"))
				head.add(col);
		value.add(head);
		for (int i = 0; i < rows.size(); i++) {
			JsonArray row = new JsonArray();
			row.add(String.valueOf(first + i));
			// a stored row without its last cells goes out as it is
			for (int j = 0; j < columns.size() && j < rows.get(i).getAsJsonArray().size(); j++)
				if (!columns.get(j).getAsString().startsWith("_"))
					row.add(rows.get(i).getAsJsonArray().get(j));
			value.add(row);
		}
		JsonObject o = new JsonObject();
		o.addProperty("type", "列表");
		o.addProperty("lable", lable);
		o.addProperty("isPaging", paged);
		o.addProperty("page", page);
		o.addProperty("totalPage", total);
		o.add("value", value);
		return o;
	}

	/** A "段落" holding the given values. */
	static JsonObject segment(String lable, JsonElement value, int page, int total, boolean paged) {
		JsonObject o = new JsonObject();
		o.addProperty("type", "段落");
		o.addProperty("lable", lable);
		o.addProperty("isPaging", paged);
		o.addProperty("page", page);
		o.addProperty("totalPage", total);
		JsonArray values = new JsonArray();
		if (value.isJsonArray())
			values.addAll(value.getAsJsonArray());
		else
			values.add(value);
		o.add("value", values);
		return o;
	}

	/** The segments of stored groups: label/value "items" become 项目, a "columns"/"rows" group a 列表. */
	static JsonObject segments(JsonArray groups) {
		JsonArray segments = new JsonArray();
		if (groups != null)
			for (JsonElement e : groups) {
				JsonObject g = e.getAsJsonObject();
				if (g.has("items")) {
					JsonArray items = new JsonArray();
					for (JsonElement pair : g.getAsJsonArray("items")) {
						JsonObject item = new JsonObject();
						item.addProperty("type", "项目");
						item.addProperty("lable", pair.getAsJsonArray().get(0).getAsString());
						item.addProperty("value", pair.getAsJsonArray().get(1).getAsString());
						items.add(item);
					}
					segments.add(segment(str(g, "lable"), items, 1, 1, false));
				} else {
					segments.add(segment(str(g, "lable"), list(str(g, "lable"), g, g.getAsJsonArray("rows"), 1, 1, 1, false), 1, 1, false));
				}
			}
		return content(segments);
	}

	static JsonObject content(JsonArray segments) {
		JsonObject o = new JsonObject();
		o.add("segments", segments);
		return o;
	}
}
