// Stands in for the tax service server's account services (login with the SMS step, register, password reset and change, logout).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Accounts: SYS_LOGIN (normalLogin, sendSMS, grantLogin, passwordReset), SYS_REGISTER, SYS_MODIFYPASSWORD, SYS_LOGOUT.
 * Records of data/accounts.json: userCode (管理代码 + "001"), passWord, taxPayerName, taxRegCode, userName, devices (confirmed device ids).
 * A logged-in session's user is its account record.
 */
public class Accounts {
	static final String FILE = "accounts.json";
	/** the sessions this area logged in, so that a test can expire them */
	private static final Set<TaxServer.Session> loggedIn = Collections.newSetFromMap(new WeakHashMap<TaxServer.Session, Boolean>());

	static void register(final TaxServer s) {
		s.register("SYS_LOGIN", (c, session, req) -> {
			String action = TaxServer.str(c, "actionType"), code = TaxServer.str(c, "userCode");
			JsonObject account = s.find(FILE, "userCode", code);
			if (account == null)
				return TaxServer.error("SYS0010", "管理代码不存在");
			String pwd = TaxServer.str(c, "passWord"), device = TaxServer.str(c, "IMEI");
			switch (action) {
			case "normalLogin":
				if (!pwd.equals(TaxServer.str(account, "passWord")))
					return TaxServer.error("SYS0011", "管理代码或密码错误");
				if (!confirmed(account, device))
					return TaxServer.error("SYS0016", "您在新设备上登录，请获取短信验证码并输入后登录");
				return login(session, account);
			case "sendSMS":
				if (!pwd.isEmpty() && !pwd.equals(TaxServer.str(account, "passWord")))
					return TaxServer.error("SYS0011", "管理代码或密码错误");
				s.sendSms(code);
				return TaxServer.ok(new JsonObject());
			case "grantLogin":
				if (!pwd.equals(TaxServer.str(account, "passWord")))
					return TaxServer.error("SYS0011", "管理代码或密码错误");
				if (!smsOk(s, code, c))
					return TaxServer.error("SYS0012", "验证码错误，请重新获取");
				if (!device.isEmpty() && !confirmed(account, device))
					account.getAsJsonArray("devices").add(device);
				return login(session, account);
			case "passwordReset":
				if (!smsOk(s, code, c))
					return TaxServer.error("SYS0012", "验证码错误，请重新获取");
				if (pwd.isEmpty())
					return TaxServer.error("SYS0013", "新密码不能为空");
				account.addProperty("passWord", pwd);
				return TaxServer.ok(new JsonObject());
			default:
				return TaxServer.error("SYS0014", "未知的操作：" + action);
			}
		});
		s.register("SYS_REGISTER", (c, session, req) -> {
			String code = TaxServer.str(c, "userCode"), pwd = TaxServer.str(c, "passWord"), device = TaxServer.str(c, "IMEI");
			if (code.length() <= 3 || pwd.isEmpty())
				return TaxServer.error("SYS0013", "管理代码和密码不能为空");
			if (s.find(FILE, "userCode", code) != null)
				return TaxServer.error("SYS0015", "该管理代码已注册");
			JsonObject account = new JsonObject();
			account.addProperty("userCode", code);
			account.addProperty("passWord", pwd);
			account.addProperty("taxPayerName", "");
			account.addProperty("taxRegCode", "");
			account.addProperty("userName", code.substring(0, code.length() - 3));
			JsonArray devices = new JsonArray();
			if (!device.isEmpty())
				devices.add(device);
			account.add("devices", devices);
			s.data(FILE).getAsJsonArray().add(account);
			return TaxServer.ok(new JsonObject());
		});
		s.register("SYS_MODIFYPASSWORD", true, (c, session, req) -> {
			JsonObject account = (JsonObject) session.user;
			if (!TaxServer.str(c, "passWordOld").equals(TaxServer.str(account, "passWord")))
				return TaxServer.error("SYS0017", "原始密码错误");
			if (TaxServer.str(c, "passWordNew").isEmpty())
				return TaxServer.error("SYS0013", "新密码不能为空");
			account.addProperty("passWord", TaxServer.str(c, "passWordNew"));
			return TaxServer.ok(new JsonObject());
		});
		s.register("SYS_LOGOUT", (c, session, req) -> {
			session.user = null;
			loggedIn.remove(session);
			return TaxServer.ok(new JsonObject());
		});
	}

	/** Ends every login session (the cookies stay), so the next request that needs a login answers SYS0005. */
	public static void expireSessions(TaxServer s) {
		synchronized (s) {
			for (TaxServer.Session session : loggedIn)
				session.user = null;
			loggedIn.clear();
		}
	}

	private static boolean confirmed(JsonObject account, String device) {
		return account.getAsJsonArray("devices").contains(new JsonPrimitive(device));
	}

	private static boolean smsOk(TaxServer s, String code, JsonObject c) {
		String sent = s.lastSms(code);
		return sent != null && sent.equals(TaxServer.str(c, "SMSCheckCode"));
	}

	/** The session's user becomes the account; the reply is what User.parse reads. */
	private static TaxServer.Reply login(TaxServer.Session session, JsonObject account) {
		session.user = account;
		loggedIn.add(session);
		JsonObject user = new JsonObject();
		for (String key : new String[] { "userCode", "taxPayerName", "taxRegCode", "userName" })
			user.addProperty(key, TaxServer.str(account, key));
		return TaxServer.ok(user);
	}
}
