/*
 * Checks the request signing library end to end against an HTTP server started in the test on
 * loopback. Each send method gets or posts the named() parameters, the handler records the method
 * and the raw encoded fields, and assertSigned decodes them and checks field order, values, the
 * timestamp window and the sign. The sign is checked by decrypting it, with the test RSA private
 * key or the 3DES key, and comparing the result with the MD5 hex of the URL-encoded "key=value&…"
 * string of every field before it. ANDROID_ID is set before each test so the udid field can be
 * compared with UDID.
 */
package cn.gov.xads.nsfw.etax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.sun.net.httpserver.HttpServer;
import com.velritix.accessafe.AppGet;
import com.velritix.accessafe.AppPost;
import com.velritix.accessafe.CreateParameters;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/** Issue 16: the signed requests library, each call against an endpoint on loopback. */
public class SignedRequestsTest extends AppTestBase {
	/**
	 * Written into Settings.Secure before each test, so any udid field the library adds can be
	 * compared with this exact value.
	 */
	private static final String UDID = "9774d56d682e549c";
	private HttpServer endpoint;
	/**
	 * method and received hold the last request as the handler saw it: received is the raw query
	 * for GET and the body otherwise, both still URL-encoded.
	 */
	private String url, method, received;

	@Before
	public void endpoint() throws Exception {
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, UDID);
		// Port 0 lets the system pick a free port, so url is built only after start, from the port
		// actually bound.
		endpoint = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		endpoint.createContext("/", ex -> {
			method = ex.getRequestMethod();
			received = "GET".equals(method) ? ex.getRequestURI().getRawQuery() : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// The length sent counts UTF-8 bytes, not characters: the two Chinese characters take
			// 6 bytes, so a GET reply is 9 bytes and a POST reply 10.
			byte[] b = ("收到" + method).getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, b.length);
			try (OutputStream o = ex.getResponseBody()) {
				o.write(b);
			}
		});
		endpoint.start();
		url = "http://127.0.0.1:" + endpoint.getAddress().getPort() + "/sign";
	}

	@After
	public void stop() {
		endpoint.stop(0);
	}

	@Test
	public void rsaSigned() throws Exception {
		long start = System.currentTimeMillis();
		// Each send returns the response body, so the echoed method shows the request reached the
		// handler with the expected verb before its fields are checked.
		assertEquals("收到GET", AppGet.sendReq(app, url, named(), 3000));
		assertEquals("GET", method);
		assertSigned(true, start, false, named());
		assertEquals("收到POST", AppPost.sendReq(app, url, named(), 3000));
		assertEquals("POST", method);
		assertSigned(true, start, false, named());
		// sendWebReq takes no context and adds no udid, hence the false passed to assertSigned.
		assertEquals("收到POST", AppPost.sendWebReq(url, named(), 3000));
		assertSigned(false, start, false, named());

		// getParameters is checked directly as well: udid and timestamp come first, then the
		// caller's keys in insertion order, and sign last.
		Map<String, String> map = new CreateParameters().getParameters(app, params());
		assertEquals(Arrays.asList("udid", "timestamp", "nsrsbh", "page", "sign"), Arrays.asList(map.keySet().toArray()));
		assertEquals(UDID, map.get("udid"));
		// With params() the hashed string is udid=…&timestamp=…&nsrsbh=…&page=1, in the same order
		// as the map's keys.
		assertEquals(md5("udid=" + UDID + "&timestamp=" + map.get("timestamp") + "&nsrsbh=91610113MA6TX0A21B&page=1"), rsa(map.get("sign")));
	}

	@Test
	public void desSigned() throws Exception {
		long start = System.currentTimeMillis();
		// sendReqDES takes no timeout and sends by POST, and its sign is decrypted with 3DES
		// instead of RSA.
		assertEquals("收到POST", AppPost.sendReqDES(app, url, named()));
		assertSigned(true, start, true, named());

		Map<String, String> map = new CreateParameters().getParametersDES(app, params());
		assertEquals(Arrays.asList("udid", "timestamp", "nsrsbh", "page", "sign"), Arrays.asList(map.keySet().toArray()));
		assertEquals(md5("udid=" + UDID + "&timestamp=" + map.get("timestamp") + "&nsrsbh=91610113MA6TX0A21B&page=1"), des(map.get("sign")));
	}

	@Test
	public void unreachable() throws Exception {
		int port;
		// Binding port 0 and closing the socket at once leaves a port that nothing listens on, so
		// each call fails to connect and must return null rather than throw.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		String closed = "http://127.0.0.1:" + port + "/sign";
		assertNull(AppGet.sendReq(app, closed, params(), 1000));
		assertNull(AppPost.sendReq(app, closed, params(), 1000));
		assertNull(AppPost.sendWebReq(closed, params(), 1000));
		assertNull(AppPost.sendReqDES(app, closed, params()));
	}

	private static LinkedHashMap<String, String> params() {
		LinkedHashMap<String, String> p = new LinkedHashMap<String, String>();
		p.put("nsrsbh", "91610113MA6TX0A21B");
		p.put("page", "1");
		return p;
	}

	/** A name and an address with the characters that a form or a query reserves. */
	private static LinkedHashMap<String, String> named() {
		LinkedHashMap<String, String> p = params();
		p.put("nsrmc", "西安秦岭茶业有限公司");
		// The address holds &, =, + and %, so a value the library sent unencoded would split into
		// extra fields or decode wrongly, and the key or value checks in assertSigned would fail.
		p.put("dz", "未央路 8号 A&B座=1+1 100%");
		return p;
	}

	/** What the endpoint received, its fields decoded as a server reads a form: udid (when sent), a timestamp of this call, the parameters, and a sign of the MD5 of all before it. */
	private void assertSigned(boolean udid, long start, boolean des, Map<String, String> sent) throws Exception {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		// Splitting on & and then on the first = works only because the values arrive
		// percent-encoded, and URLDecoder turns + back into a space as a form reader does.
		for (String kv : received.split("&"))
			fields.put(URLDecoder.decode(kv.split("=", 2)[0], "UTF-8"), URLDecoder.decode(kv.split("=", 2)[1], "UTF-8"));
		// sign is taken out before the rebuild, so the signed string covers only the fields sent
		// before it, in the order received.
		String sign = fields.remove("sign");
		StringBuilder signed = new StringBuilder();
		for (Map.Entry<String, String> e : fields.entrySet())
			signed.append(signed.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
		List<String> keys = new ArrayList<String>(udid ? Arrays.asList("udid", "timestamp") : Arrays.asList("timestamp"));
		keys.addAll(sent.keySet());
		assertEquals(keys, new ArrayList<String>(fields.keySet()));
		if (udid)
			assertEquals(UDID, fields.get("udid"));
		// The timestamp must lie between the test's start and now, in milliseconds, which shows it
		// is taken at call time.
		long t = Long.parseLong(fields.get("timestamp"));
		assertTrue(t >= start && t <= System.currentTimeMillis());
		for (Map.Entry<String, String> e : sent.entrySet())
			assertEquals(e.getValue(), fields.get(e.getKey()));
		assertEquals(md5(signed.toString()), des ? des(sign) : rsa(sign));
	}

	private static String md5(String signed) throws Exception {
		StringBuilder hex = new StringBuilder();
		// The signed text is URL-encoded as a whole before hashing, and each digest byte is
		// printed as two lowercase hex digits, giving 32 characters.
		for (byte b : MessageDigest.getInstance("MD5").digest(URLEncoder.encode(signed, "UTF-8").getBytes(StandardCharsets.UTF_8)))
			hex.append(String.format("%02x", b));
		return hex.toString();
	}

	/** The sign decrypted with the private key kept for the tests. */
	private static String rsa(String sign) throws Exception {
		// The path is relative, so the tests must run with the project directory as the working
		// directory, and the MIME decoder skips the line breaks in the key text.
		String key = new String(Files.readAllBytes(Paths.get("src/test/resources/accessafe_rsa_private_key.txt")), StandardCharsets.US_ASCII).trim();
		Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		c.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(key))));
		return new String(c.doFinal(Base64.getDecoder().decode(sign)), StandardCharsets.UTF_8);
	}

	/** The sign (Base64 of the 3DES text) decrypted with the project's 3DES key. */
	private static String des(String sign) throws Exception {
		Cipher c = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		c.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec("kG5d52cRmjfOGVwLQ4YKmQ5W".getBytes(StandardCharsets.UTF_8))),
				new IvParameterSpec("cDcvt9mj".getBytes(StandardCharsets.UTF_8)));
		// The sign is Base64 twice over: the outer layer decodes to Base64 text, and decoding that
		// gives the 3DES ciphertext.
		byte[] text = Base64.getDecoder().decode(new String(Base64.getDecoder().decode(sign), StandardCharsets.UTF_8));
		return new String(c.doFinal(text), StandardCharsets.UTF_8);
	}
}
