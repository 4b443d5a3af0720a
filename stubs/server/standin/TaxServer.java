// Stands in for the real tax service server, which can't be had: the app's services on loopback, with a JSON data store.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TaxServer {
	public static final Charset GBK = Charset.forName("GBK");
	public static final String DATA = "stubs/server/data/";
	// the HttpServer is kept here so that a start from another class loader of this JVM (a second Robolectric sandbox) takes it over
	private static final String HTTP_KEY = "standin.TaxServer.http";
	private static TaxServer instance;

	/** One service: the request's _Content, the caller's session and the request itself give the reply. */
	public interface Service {
		Reply serve(JsonObject content, Session session, Request req) throws Exception;
	}

	public static class Reply {
		public final String code, msg;
		public final JsonElement content;

		Reply(String code, String msg, JsonElement content) {
			this.code = code;
			this.msg = msg;
			this.content = content == null ? new JsonObject() : content;
		}
	}

	public static class Session {
		public final String id;
		public Object user;
		public final Map<String, Object> values = new HashMap<String, Object>();

		Session(String id) {
			this.id = id;
		}
	}

	public static class Request {
		public final HttpExchange exchange;
		public String fileName;
		public byte[] file;

		Request(HttpExchange exchange) {
			this.exchange = exchange;
		}
	}

	/** Maps a request field to a record field ("A|B": any of them); skipped when the request leaves it empty (or sends the "all" value). */
	public static class Filter {
		final String req, rec, mode;
		String all;

		Filter(String req, String rec, String mode) {
			this.req = req;
			this.rec = rec;
			this.mode = mode;
		}

		public static Filter eq(String req, String rec) { return new Filter(req, rec, "eq"); }
		public static Filter contains(String req, String rec) { return new Filter(req, rec, "contains"); }
		/** record value (cut to the request value's length, e.g. a date) >= request value */
		public static Filter from(String req, String rec) { return new Filter(req, rec, "from"); }
		public static Filter to(String req, String rec) { return new Filter(req, rec, "to"); }

		public Filter orAll(String value) {
			all = value;
			return this;
		}

		boolean test(JsonObject content, JsonObject record) {
			String v = str(content, req);
			if (v.isEmpty() || v.equals(all))
				return true;
			for (String f : rec.split("\\|")) {
				String r = str(record, f);
				if (mode.equals("eq") ? r.equals(v) : mode.equals("contains") ? r.contains(v)
						: (r.length() > v.length() ? r.substring(0, v.length()) : r).compareTo(v) * (mode.equals("from") ? 1 : -1) >= 0)
					return true;
			}
			return false;
		}
	}

	/** The generic list service: filtered records of a data file, paged by the request, total count under totalKey. */
	public class ListService implements Service {
		final String file, arrayKey, pageField, sizeField;
		final Filter[] filters;
		String totalKey = "total";

		ListService(String file, String arrayKey, String pageField, String sizeField, Filter[] filters) {
			this.file = file;
			this.arrayKey = arrayKey;
			this.pageField = pageField;
			this.sizeField = sizeField;
			this.filters = filters;
		}

		public ListService total(String key) {
			totalKey = key;
			return this;
		}

		public JsonArray select(JsonObject content) {
			JsonArray out = new JsonArray();
			next: for (JsonElement e : data(file).getAsJsonArray()) {
				for (Filter f : filters)
					if (!f.test(content, e.getAsJsonObject()))
						continue next;
				out.add(e);
			}
			return out;
		}

		public Reply serve(JsonObject content, Session session, Request req) {
			JsonArray all = select(content), page = all;
			int p = num(str(content, pageField)), n = num(str(content, sizeField));
			if (p > 0 && n > 0) {
				page = new JsonArray();
				for (int i = (p - 1) * n; i < Math.min(all.size(), p * n); i++)
					page.add(all.get(i));
			}
			if (arrayKey == null)
				return ok(page);
			JsonObject o = new JsonObject();
			o.add(arrayKey, page);
			if (totalKey != null)
				o.addProperty(totalKey, all.size());
			return ok(o);
		}
	}

	public final String base;
	private final Map<String, Service> services = new HashMap<String, Service>();
	private final Set<String> needsLogin = new HashSet<String>();
	private final Map<String, Session> sessions = new HashMap<String, Session>();
	private final Map<String, JsonElement> store = new HashMap<String, JsonElement>();
	private final Map<String, String> sms = new HashMap<String, String>();
	private final Random random = new Random();
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private int counter;
	/** While set, every service request is answered 503, as a server down for maintenance answers. */
	public volatile boolean unavailable;

	TaxServer(String base) {
		this.base = base;
	}

	/** Starts the server once per JVM on the port of res/raw/config's url_api_server. */
	public static synchronized TaxServer start() {
		if (instance != null)
			return instance;
		try {
			Properties config = new Properties();
			try (InputStream in = new FileInputStream("src/main/res/raw/config")) {
				config.load(in);
			}
			final TaxServer s = new TaxServer(config.getProperty("url_api_server").trim());
			s.register("SYS_VERSIONINFO", (c, session, req) -> {
				JsonObject v = s.data("version.json").getAsJsonObject().deepCopy();
				if (!str(v, "apkUrl").startsWith("http"))
					v.addProperty("apkUrl", s.base + "/files/" + str(v, "apkUrl"));
				return ok(v);
			});
			s.register("SYS_STATUSPROBE", true, (c, session, req) -> ok(new JsonObject()));
			// the areas' services, one line each
			Accounts.register(s);
			TaxInfo.register(s);
			School.register(s);
			Complaints.register(s);
			Push.register(s);
			Toolbox.register(s);
			s.listen();
			instance = s;
			return s;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static TaxServer get() {
		return start();
	}

	private void listen() throws IOException {
		synchronized (System.getProperties()) {
			HttpServer http = (HttpServer) System.getProperties().get(HTTP_KEY);
			if (http != null) {
				http.removeContext("/");
				http.createContext("/", this::handle);
				return;
			}
			int port = new URL(base).getPort();
			try {
				http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			} catch (BindException e) {
				System.out.println("TaxServer: port " + port + " is already bound, keep going");
				return;
			}
			http.createContext("/", this::handle);
			http.start();
			System.getProperties().put(HTTP_KEY, http);
		}
	}

	public void register(String sname, Service s) {
		register(sname, false, s);
	}

	public synchronized void register(String sname, boolean login, Service s) {
		services.put(sname, s);
		if (login)
			needsLogin.add(sname);
	}

	public ListService registerList(String sname, String file, String arrayKey, String pageField, String sizeField, Filter... filters) {
		return registerList(sname, false, file, arrayKey, pageField, sizeField, filters);
	}

	public ListService registerList(String sname, boolean login, String file, String arrayKey, String pageField, String sizeField, Filter... filters) {
		ListService l = new ListService(file, arrayKey, pageField, sizeField, filters);
		register(sname, login, l);
		return l;
	}

	public void registerDetail(String sname, final String file, final String idRequestField, final String idRecordField) {
		register(sname, (c, session, req) -> {
			JsonObject o = find(file, idRecordField, str(c, idRequestField));
			return o == null ? error("SYS0004", "没有找到相关记录") : ok(o);
		});
	}

	public static Reply ok(JsonElement content) {
		return new Reply("SYS0000", "成功", content);
	}

	public static Reply error(String code, String msg) {
		return new Reply(code, msg, null);
	}

	/** The live content of data/<file> (or of the member after '#': "file.json#key"), loaded on first use and kept for the JVM's life. */
	public synchronized JsonElement data(String name) {
		String file = name.split("#")[0];
		JsonElement e = store.get(file);
		if (e == null) {
			try {
				e = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA + file)), StandardCharsets.UTF_8));
			} catch (IOException x) {
				throw new UncheckedIOException(x);
			}
			store.put(file, e);
		}
		return name.contains("#") ? e.getAsJsonObject().get(name.substring(name.indexOf('#') + 1)) : e;
	}

	/** The first record of the array data(file) whose field has this value, or null. */
	public JsonObject find(String file, String field, String value) {
		for (JsonElement e : data(file).getAsJsonArray())
			if (value.equals(str(e.getAsJsonObject(), field)))
				return e.getAsJsonObject();
		return null;
	}

	/** Forgets every session, SMS code and change to the data, as a fresh start would. */
	public synchronized void reset() {
		sessions.clear();
		store.clear();
		sms.clear();
		unavailable = false;
	}

	public synchronized int nextNumber() {
		return ++counter;
	}

	/** The stand-in SMS gateway: makes a code, prints it and keeps it. */
	public synchronized String sendSms(String account) {
		String code = String.format("%06d", random.nextInt(1000000));
		System.out.println("SMS to " + account + ": " + code);
		sms.put(account, code);
		return code;
	}

	public synchronized String lastSms(String account) {
		return sms.get(account);
	}

	public static String str(JsonObject o, String key) {
		JsonElement e = o == null || key == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static int num(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if ("GET".equals(ex.getRequestMethod())) {
			File f = new File(DATA + "files", path.substring(path.lastIndexOf('/') + 1));
			if (!f.isFile()) {
				send(ex, 404, "text/plain", new byte[0]);
				return;
			}
			String type = URLConnection.guessContentTypeFromName(f.getName());
			send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
			return;
		}
		if (!path.endsWith("/services")) {
			send(ex, 404, "text/plain", new byte[0]);
			return;
		}
		if (unavailable) {
			send(ex, 503, "text/plain", new byte[0]);
			return;
		}
		Request req = new Request(ex);
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		byte[] body = ex.getRequestBody().readAllBytes();
		Session session = session(ex);
		String sname = "";
		Reply r;
		try {
			JsonObject in = JsonParser.parseString(type.startsWith("multipart/") ? multipart(req, body, type) : form(body, type)).getAsJsonObject();
			sname = str(in.getAsJsonObject("_Head"), "_Sname");
			JsonElement c = in.get("_Content");
			r = call(sname, c != null && c.isJsonObject() ? c.getAsJsonObject() : new JsonObject(), session, req);
		} catch (Exception e) {
			e.printStackTrace();
			r = error("SYS9999", "请求无法处理：" + e);
		}
		System.out.println("TaxServer " + sname + " -> " + r.code);
		JsonObject head = new JsonObject();
		head.addProperty("_Sname", sname);
		head.addProperty("_ResCode", r.code);
		head.addProperty("_ResMsg", r.msg);
		JsonObject out = new JsonObject();
		out.add("_Head", head);
		out.add("_Content", r.content);
		send(ex, 200, "text/html;charset=GBK", gson.toJson(out).getBytes(GBK));
	}

	private synchronized Reply call(String sname, JsonObject content, Session session, Request req) throws Exception {
		Service s = services.get(sname);
		if (s == null)
			return error("SYS9999", "未知的服务：" + sname);
		if (needsLogin.contains(sname) && session.user == null)
			return error("SYS0005", "会话已过期，请重新登录");
		return s.serve(content, session, req);
	}

	private synchronized Session session(HttpExchange ex) {
		String cookie = ex.getRequestHeaders().getFirst("Cookie");
		if (cookie != null)
			for (String part : cookie.split(";")) {
				String[] kv = part.trim().split("=", 2);
				if (kv.length == 2 && kv[0].equals("JSESSIONID") && sessions.containsKey(kv[1]))
					return sessions.get(kv[1]);
			}
		Session s = new Session(UUID.randomUUID().toString().replace("-", "").toUpperCase());
		sessions.put(s.id, s);
		ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + s.id + "; Path=/");
		return s;
	}

	/** The msg field of a url-encoded form in the charset its type names (GBK when none). */
	private static String form(byte[] body, String type) {
		String charset = param(type, "charset");
		for (String kv : new String(body, StandardCharsets.ISO_8859_1).split("&"))
			if (kv.startsWith("msg="))
				return URLDecoder.decode(kv.substring(4), charset == null ? GBK : Charset.forName(charset));
		return null;
	}

	/** The msg part of a multipart body; the file part goes to req. */
	private static String multipart(Request req, byte[] body, String type) {
		String boundary = "--" + param(type, "boundary");
		String msg = null;
		for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
			int h = part.indexOf("\r\n\r\n");
			if (h < 0)
				continue;
			byte[] raw = part.substring(0, h).getBytes(StandardCharsets.ISO_8859_1);
			String head = new String(raw, StandardCharsets.UTF_8);
			if (head.contains("\uFFFD"))
				head = new String(raw, GBK);
			byte[] data = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length()).getBytes(StandardCharsets.ISO_8859_1);
			if (param(head, "filename") != null) {
				req.fileName = param(head, "filename");
				req.file = data;
			} else if ("msg".equals(param(head, "name"))) {
				String cs = param(head, "charset");
				msg = new String(data, cs == null ? GBK : Charset.forName(cs));
			}
		}
		return msg;
	}

	private static String param(String header, String name) {
		Matcher m = Pattern.compile("(?i)[; ]" + name + "=\"?([^\";\r\n]*)").matcher(header);
		return m.find() ? m.group(1) : null;
	}

	private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(b);
		}
	}
}
