/*
 * Drives the app's account screens under Robolectric against the test server. It covers logging in
 * (with the SMS check for an unknown device), registering, resetting and changing passwords, the
 * user centre, logging out, and re-login after the server drops sessions. Each test taps real
 * views through type and click, then answered or waitFor runs the main looper until the request
 * finishes. The test then checks the latest toast or the server's account store. loggedOut clears
 * the session globals in Consts and sets a known device id around every test, so no test inherits
 * another's login.
 */
package cn.gov.xads.nsfw.etax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.MyLoginService;
import com.bratania.android.utils.HttpClientUtil;
import com.example.rent.activity.FindPwdActivity;
import com.example.rent.activity.LoginActivity;
import com.example.rent.activity.MainActivity;
import com.example.rent.activity.ResetPassword;
import com.example.rent.activity.UserCentre;
import com.example.rent.activity.UserInfo;
import com.example.rent.activity.UserRegister;
import com.example.rent.util.Consts;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.Accounts;

/** Issue 4: log in (with the SMS step), register, recover and change the password, user centre, log out, session expiry. */
public class AccountsTest extends AppTestBase {
	/**
	 * The device every account made by account() lists as confirmed, so logins from it skip the
	 * SMS step.
	 */
	private static final String DEVICE = "860000000000001";
	/**
	 * Counter appended to ids made by account(), so two accounts created in the same millisecond
	 * still differ.
	 */
	private static int serial;

	/**
	 * Runs both before and after each test, so a test's login does not linger in the static Consts
	 * fields once it ends.
	 */
	@Before
	@After
	public void loggedOut() {
		Consts.user = null;
		Consts.cooki = null;
		Consts.userName = null;
		Consts.pwd = null;
		device(DEVICE);
	}

	@Test
	public void logIn() {
		Activity login = personalIcon();
		assertTrue(login instanceof LoginActivity);
		// An empty user field is refused on the screen before any request, which is why no
		// answered() follows this tap.
		type(login, R.id.user, "");
		click(login, R.id.btn);
		assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());
		type(login, R.id.user, "61011300001");
		type(login, R.id.pwd, "Shuiwu20");
		click(login, R.id.btn);
		answered();
		assertEquals("管理代码或密码错误", ShadowToast.getTextOfLatestToast());
		type(login, R.id.pwd, "Shuiwu2024");
		click(login, R.id.btn);
		answered();
		assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
		// A successful login finishes the login screen and starts MyLoginService, and from then on
		// the personal icon opens UserCentre.
		assertTrue(login.isFinishing());
		assertTrue(started(MyLoginService.class));
		assertTrue(personalIcon() instanceof UserCentre);
	}

	@Test
	public void smsStep() {
		// A device id from the clock, 86 followed by up to 13 digits, so the server sees an
		// unconfirmed device and asks for the SMS code.
		device("86" + System.nanoTime() % 10000000000000L);
		LoginActivity login = open(LoginActivity.class);
		login("61010300002", "Nashui8888", login);
		assertEquals("您在新设备上登录，请获取短信验证码并输入后登录", ShadowToast.getTextOfLatestToast());
		// The code entry row is shown once the server has asked for the SMS step.
		assertEquals(View.VISIBLE, login.findViewById(R.id.rly).getVisibility());
		click(login, R.id.btn);
		assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
		click(login, R.id.regist_get_code);
		answered();
		assertEquals("请注意查收验证码", ShadowToast.getTextOfLatestToast());
		assertTrue(((Button) login.findViewById(R.id.regist_get_code)).getText().toString().endsWith("秒后可重新发送"));
		// The server keys sent codes by user code, which is the 管理代码 followed by 001.
		String code = server.lastSms("61010300002001");
		// Builds a code of the same length by moving the first digit to the end, incremented, so
		// 482913 becomes 829135. A leading 9 wraps to 0.
		type(login, R.id.regist_code, code.substring(1) + (code.charAt(0) == '9' ? '0' : (char) (code.charAt(0) + 1)));
		click(login, R.id.btn);
		answered();
		assertEquals("验证码错误，请重新获取", ShadowToast.getTextOfLatestToast());
		type(login, R.id.regist_code, code);
		click(login, R.id.btn);
		answered();
		assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
		assertEquals("王芳", Consts.user.getUserName());
	}

	@Test
	public void register() {
		// A new id: 6109 plus a number taken from the clock, so a rerun registers an id that is
		// not stored yet.
		String id = "6109" + (1000000 + System.nanoTime() % 9000000);
		LoginActivity login = open(LoginActivity.class);
		click(login, R.id.user_register);
		Activity register = follow(login);
		assertTrue(register instanceof UserRegister);
		type(register, R.id.userid, id);
		type(register, R.id.pwd1, "Zhuce2025");
		type(register, R.id.pwd2, "Zhuce2025");
		click(register, R.id.btn);
		answered();
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertTrue(register.isFinishing());
		// The login screen opened earlier is still usable after the register screen finishes.
		login(id, "Zhuce2025", login);
		assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void forgottenPassword() {
		String id = account("Jiumima2024");
		LoginActivity login = open(LoginActivity.class);
		click(login, R.id.findPassword);
		Activity find = follow(login);
		assertTrue(find instanceof FindPwdActivity);
		type(find, R.id.userid, id);
		click(find, R.id.regist_get_code);
		answered();
		assertEquals("请注意查收验证码", ShadowToast.getTextOfLatestToast());
		// The real code is typed once. The next two submits fail on the screen's own checks, and
		// the third one goes to the server with this code.
		type(find, R.id.regist_code, server.lastSms(id + "001"));
		assertEquals("密码必须包含大写字母、小写字母和数字", reset(find, "xinmima2025", "xinmima2025"));
		assertEquals("重置密码和确认密码输入不一致，请重新确认", reset(find, "Xinmima2025", "Xinmima2026"));
		// The same valid password entered twice passes the local checks, so this submit reaches
		// the server.
		reset(find, "Xinmima2025", "Xinmima2025");
		answered();
		assertEquals("重置成功", ShadowToast.getTextOfLatestToast());
		assertTrue(find.isFinishing());
		login(id, "Xinmima2025", login);
		assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void userInfo() {
		login("61011300001", "Shuiwu2024", open(LoginActivity.class));
		Activity centre = personalIcon();
		click(centre, R.id.userInfo);
		Activity info = follow(centre);
		assertTrue(info instanceof UserInfo);
		// The user info screen must show the three stored values for this account among its texts.
		assertTrue(texts(info.getWindow().getDecorView()).containsAll(Arrays.asList("西安华泰商贸有限公司", "91610113MA6TX0A21B", "李明")));
	}

	@Test
	public void changePassword() {
		String id = account("Gaimima2024");
		login(id, "Gaimima2024", open(LoginActivity.class));
		Activity centre = personalIcon();
		click(centre, R.id.reset);
		Activity change = follow(centre);
		assertTrue(change instanceof ResetPassword);
		assertEquals(id, ((TextView) change.findViewById(R.id.userid)).getText().toString());
		assertEquals("原始密码错误", change(change, "Gaimima2023", "Xinmima2025"));
		// Clears the record of started services, so the check below sees the start caused by the
		// password change and not the one from the login.
		shadowOf(app).clearStartedServices();
		change(change, "Gaimima2024", "Xinmima2025");
		answered();
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(change.isFinishing());
		// A successful change starts MyLoginService again.
		assertTrue(started(MyLoginService.class));
		login(id, "Xinmima2025", open(LoginActivity.class));
		assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logOut() {
		login("61011300001", "Shuiwu2024", open(LoginActivity.class));
		Activity centre = personalIcon();
		click(centre, R.id.cancel);
		answered();
		assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
		assertTrue(centre.isFinishing());
		// Logging out stops MyLoginService, and the personal icon then leads back to
		// LoginActivity.
		assertEquals(MyLoginService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertTrue(personalIcon() instanceof LoginActivity);
	}

	@Test
	public void sessionExpiry() {
		String id = account("Guoqi2024ab");
		login(id, "Guoqi2024ab", open(LoginActivity.class));
		// After this the app's stored session no longer works, so the change below can succeed
		// only if the app logs in again by itself.
		Accounts.expireSessions(server);
		ResetPassword change = open(ResetPassword.class);
		change(change, "Guoqi2024ab", "Guoqi2025ab");
		answered();
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// The stored password shows that the change reached the server under the renewed session.
		assertEquals("Guoqi2025ab", password(id));
	}

	/** A re-login that fails hands the SYS0005 reply to the screen, which shows its message. */
	@Test
	public void sessionExpiryReloginRefused() {
		String id = account("Guoqi2024cd");
		login(id, "Guoqi2024cd", open(LoginActivity.class));
		Accounts.expireSessions(server);
		// Changes the stored password directly, so the app's automatic re-login with the password
		// it remembers is refused.
		record(id).addProperty("passWord", "Bieren2024cd");
		ResetPassword change = open(ResetPassword.class);
		change(change, "Guoqi2024cd", "Guoqi2025cd");
		answered();
		assertEquals("会话已过期，请重新登录", ShadowToast.getTextOfLatestToast());
		// The stored password is untouched, so the change request was never applied.
		assertEquals("Bieren2024cd", password(id));
	}

	/** MyLoginService probes at its start and logs in again once the session is gone. */
	@Test
	public void loginServiceKeepsSession() {
		login("61011300001", "Shuiwu2024", open(LoginActivity.class));
		Accounts.expireSessions(server);
		// Confirms the session is gone before the service starts, so the later success can only
		// come from the service's re-login.
		assertTrue(!probe());
		// Creates the service and delivers one start command with flags 0 and start id 1, as a
		// startService call would.
		ServiceController<MyLoginService> service = Robolectric.buildService(MyLoginService.class, new Intent(app, MyLoginService.class)).create().startCommand(0, 1);
		// Polls the server until the app's session works again; waitFor fails the test after about
		// ten seconds.
		waitFor(() -> probe());
		service.destroy();
		assertTrue(personalIcon() instanceof UserCentre);
	}

	@Test
	public void findPasswordRefusals() {
		String id = account("Jujue2024ab");
		FindPwdActivity find = open(FindPwdActivity.class);
		type(find, R.id.userid, id);
		// With no code typed, the empty-field check fires before any password rule.
		assertEquals("管理代码和验证码不能为空", reset(find, "Xinmima2025", "Xinmima2025"));
		click(find, R.id.regist_get_code);
		answered();
		// Types a six-digit code that differs from the one sent: 000000, or 111111 when 000000 was
		// the code sent.
		type(find, R.id.regist_code, "000000".equals(server.lastSms(id + "001")) ? "111111" : "000000");
		// Xin2025 has 7 characters, which the length rule refuses.
		assertEquals("密码长度必须大于8位，小于12位", reset(find, "Xin2025", "Xin2025"));
		reset(find, "Xinmima2025", "Xinmima2025");
		answered();
		assertEquals("验证码错误，请重新获取", ShadowToast.getTextOfLatestToast());
		// Changing the id after a code was issued for another account is refused at once, with no
		// request.
		type(find, R.id.userid, "61011300001");
		assertEquals("输入的管理代码与验证码对应的管理代码不一致", reset(find, "Xinmima2025", "Xinmima2025"));
		// None of the attempts above changed the stored password.
		assertEquals("Jujue2024ab", password(id));
	}

	@Test
	public void registerAndChangeRefusals() {
		UserRegister register = open(UserRegister.class);
		type(register, R.id.userid, "61011300001");
		type(register, R.id.pwd1, "Zhuce2025");
		type(register, R.id.pwd2, "Zhuce2026");
		click(register, R.id.btn);
		assertEquals("密码和确认密码输入不一致，请重新确认", ShadowToast.getTextOfLatestToast());
		type(register, R.id.pwd2, "Zhuce2025");
		click(register, R.id.btn);
		answered();
		// The server refuses a 管理代码 that is already registered, and the existing account's
		// password stays as it was.
		assertEquals("该管理代码已注册", ShadowToast.getTextOfLatestToast());
		assertEquals("Shuiwu2024", password("61011300001"));

		login("61011300001", "Shuiwu2024", open(LoginActivity.class));
		ResetPassword change = open(ResetPassword.class);
		assertEquals("重置密码不能和原始密码相同", change(change, "Shuiwu2024", "Shuiwu2024"));
		// Shuiwu20250101 has 14 characters, so the length rule refuses it.
		assertEquals("密码长度必须大于8位，小于12位", change(change, "Shuiwu2024", "Shuiwu20250101"));
	}

	/** The main menu, its update question answered 暂不升级, its personal icon tapped: the screen that opens. */
	private Activity personalIcon() {
		// Clears earlier dialogs, so the wait below sees this main screen's update question and
		// not an older one.
		ShadowAlertDialog.reset();
		MainActivity main = open(MainActivity.class);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		click(main, R.id.image);
		// The next screen is started through the looper, so the test waits until a start is
		// recorded before following it.
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		return follow(main);
	}

	/**
	 * Fills in id and password on a LoginActivity, taps the login button and waits for the reply.
	 * Callers then read the resulting toast.
	 */
	private void login(String id, String pwd, Activity login) {
		type(login, R.id.user, id);
		type(login, R.id.pwd, pwd);
		click(login, R.id.btn);
		answered();
	}

	/** Types the new password twice on FindPwdActivity and taps 重置; the toast it shows at once, if any. */
	private static String reset(Activity find, String pwd1, String pwd2) {
		// Clearing toasts first keeps a toast from an earlier step from being returned as this
		// tap's result.
		ShadowToast.reset();
		type(find, R.id.pwd1, pwd1);
		type(find, R.id.pwd2, pwd2);
		click(find, R.id.btn);
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Types the old password into ResetPassword's pwd field and the new one twice through reset.
	 * This works because that screen uses the same pwd1, pwd2 and btn ids.
	 */
	private static String change(Activity change, String old, String pwd) {
		type(change, R.id.pwd, old);
		return reset(change, pwd, pwd);
	}

	private static void type(Activity a, int id, String text) {
		EditText field = (EditText) a.findViewById(id);
		// Focus is set on the field before typing, as a user's tap on it would set it.
		shadowOf(a).setCurrentFocus(field);
		field.setText(text);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Runs the main looper until the screen's request is answered (its progress dialog is gone). */
	private static void answered() {
		// The tap must have shown a dialog, because this reads the latest one.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	private boolean started(Class<?> service) {
		// Matches each recorded service start by class name; starts removed by
		// clearStartedServices are not seen.
		for (Intent i : shadowOf(app).getAllStartedServices())
			if (i.getComponent().getClassName().equals(service.getName()))
				return true;
		return false;
	}

	private void device(String id) {
		// Sets the device id that the shadow TelephonyManager reports to the app.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(id);
	}

	/** A new account in the server's store with this password, confirmed on DEVICE; its 管理代码. */
	private String account(String pwd) {
		// Builds 6108, then the clock's milliseconds modulo 100000, then a two-digit serial: 6108
		// + 42917 + 03 gives 61084291703. The store keeps it with 001 appended.
		String id = "6108" + System.currentTimeMillis() % 100000 + String.format("%02d", ++serial);
		JsonObject a = new JsonObject();
		a.addProperty("userCode", id + "001");
		a.addProperty("passWord", pwd);
		a.addProperty("taxPayerName", "测试户");
		a.addProperty("taxRegCode", "");
		a.addProperty("userName", "测试");
		JsonArray devices = new JsonArray();
		devices.add(DEVICE);
		a.add("devices", devices);
		// Appends the record straight to the server's accounts.json data, without going through
		// registration.
		server.data("accounts.json").getAsJsonArray().add(a);
		return id;
	}

	private JsonObject record(String id) {
		// Server records are keyed by user code, which is the 管理代码 plus 001.
		return server.find("accounts.json", "userCode", id + "001");
	}

	private String password(String id) {
		return record(id).get("passWord").getAsString();
	}

	/** Whether the app's session (Consts.cooki) is logged in on the server. */
	private static boolean probe() {
		try {
			// Sends SYS_STATUSPROBE as the GBK form field msg through the app's own
			// HttpClientUtil. A reply containing SYS0000 counts as logged in.
			return HttpClientUtil.post(Consts.Serveraddr, new UrlEncodedFormEntity(Arrays.asList(new BasicNameValuePair("msg",
					"{\"_Head\":{\"_Sname\":\"SYS_STATUSPROBE\",\"_Type\":\"REQ\"},\"_Content\":{}}")), "GBK"), null).contains("SYS0000");
		} catch (Exception e) {
			// Wraps checked errors so that probe can be called inside waitFor's lambda.
			throw new RuntimeException(e);
		}
	}
}
