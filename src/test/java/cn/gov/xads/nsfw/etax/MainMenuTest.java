/*
 * Checks the launch path and the main menu: the splash screen's timed jump, the version check run
 * when the menu opens and its update download, the personal icon, the quit dialog on back, and
 * every menu entry. Tests that want no update prompt first set versionCode to 1 in the served
 * version data through version(), before opening MainActivity. Tests that leave it alone get the
 * update dialog. Most steps wait on asynchronous replies with waitFor, or advance the main looper
 * by a set time, so that timers and posted work run in a known order.
 */
package cn.gov.xads.nsfw.etax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.MyLoginService;
import com.MyService;
import com.example.rent.activity.CommentsFragment;
import com.example.rent.activity.ExchangeActivity;
import com.example.rent.activity.FragmentContainerActivity;
import com.example.rent.activity.HotFaqActivity;
import com.example.rent.activity.LoginActivity;
import com.example.rent.activity.MainActivity;
import com.example.rent.activity.NetworkSchoolActivity;
import com.example.rent.activity.SearchActivity;
import com.example.rent.activity.TaxInformationPush;
import com.example.rent.activity.TaxInformationSearch;
import com.example.rent.activity.TaxRegulationsActivity;
import com.example.rent.activity.Tax_Guide_Taxpayer;
import com.example.rent.activity.ToolboxActivity;
import com.example.rent.activity.WecomeActivity;
import com.gartevex.files.FilsMainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

public class MainMenuTest extends AppTestBase {

	/**
	 * The server's version.json as a JSON object; tests change versionCode on it before opening
	 * the menu, which changes the reply that the start-up check reads.
	 */
	private JsonObject version() {
		return server.data("version.json").getAsJsonObject();
	}

	@Test
	public void launchShowsSplashForTwoSecondsThenTheMainMenu() {
		Activity splash = open(WecomeActivity.class);
		// At 1500 ms the splash has started nothing yet; the next 1000 ms bring the clock to 2500
		// ms, past the two-second timer.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		Activity main = follow(splash);
		assertTrue(main instanceof MainActivity);
		assertTrue(splash.isFinishing());
		List<String> shown = texts(main.getWindow().getDecorView());
		// Each of the twelve menu labels must appear somewhere among the texts of the main
		// screen's view tree.
		for (String entry : new String[] { "税收法规", "热点问答", "网上税校", "税媒广告", "涉税查询", "办税工具箱", "税讯推送",
				"户籍档案", "互动交流", "办税指南", "通知公告", "服务资讯" })
			assertTrue(entry, shown.contains(entry));
		assertEquals(View.GONE, main.findViewById(R.id.numTxt).getVisibility());
	}

	@Test
	public void splashOpensTheMainMenuOnceAndNotAfterTheUserLeftIt() {
		// a location broadcast before the timer ends: one jump
		Activity splash = open(WecomeActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// The location broadcast at 500 ms can also trigger the jump. Idling 3 s more lets the
		// timer fire too, and exactly one start of MainActivity must result.
		app.sendBroadcast(new Intent("LOCATION"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(splash).getNextStartedActivity());
		// back within the two seconds: no main menu afterwards
		ActivityController<WecomeActivity> left = Robolectric.buildActivity(WecomeActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		// Back is pressed at 1500 ms and the activity is destroyed before the timer's 2 s end; the
		// 3 s that follow prove the pending jump was dropped.
		left.get().onBackPressed();
		left.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(shadowOf(left.get()).getNextStartedActivity());
	}

	@Test
	public void newerVersionOffersTheUpdateAndOpensTheInstaller() throws Exception {
		MainActivity main = open(MainActivity.class);
		// The update prompt appears only after the version reply arrives, so the test waits for it
		// instead of idling.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("有新版本，请点击确认进行更新!", shadowOf(dialog).getMessage().toString());
		assertEquals("暂不升级", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the work posted by the positive click, which shows a ProgressDialog for the
		// download.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		// A one-element array lets the lambda store the intent it found, because a lambda may only
		// capture effectively final locals.
		Intent[] install = new Intent[1];
		waitFor(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The installer's file must hold exactly the content of the APK that the server serves.
		assertEquals(Files.readString(new File("stubs/server/data/files/etax.apk").toPath()),
				Files.readString(new File(install[0].getData().getPath()).toPath()));
		// The download's progress dialog is closed by the time the installer is started.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void sameVersionShowsNoDialog() {
		version().addProperty("versionCode", 1);
		MainActivity main = open(MainActivity.class);
		// Waiting until the activity's versionCode field reads 1, then idling, gives any dialog
		// the reply might raise its chance to appear.
		waitFor(() -> main.versionCode == 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void personalIconWithoutLoginOpensLogin() {
		version().addProperty("versionCode", 1);
		MainActivity main = open(MainActivity.class);
		waitFor(() -> main.versionCode == 1);
		main.findViewById(R.id.image).performClick();
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
		assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
	}

	@Test
	public void personalIconTappedBeforeTheVersionReplyOpensLoginAndTheUpdateIsStillOffered() {
		MainActivity main;
		// the server answers only after the tap: the start's version check is still on its way
		synchronized (server) {
			main = open(MainActivity.class);
			main.findViewById(R.id.image).performClick();
		}
		// the probe's progress dialog comes first, then the update prompt
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "有新版本，请点击确认进行更新!".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
		assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
		// The login screen is started once only, even though the tap came before the version
		// reply.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void backAsksThenStopsTheServicesAndCloses() {
		MainActivity main = open(MainActivity.class);
		// Opening the menu starts MyService.
		assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// The back key-down event is handed straight to onKeyDown, which is where the quit dialog
		// is raised.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.quit_app), shadowOf(dialog).getMessage().toString());
		assertEquals(main.getString(R.string.cancel), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Confirming stops MyService first and MyLoginService second, then finishes the menu.
		assertEquals(MyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertEquals(MyLoginService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void everyEntryOpensItsScreen() {
		version().addProperty("versionCode", 1);
		MainActivity main = open(MainActivity.class);
		// Pairs of menu view id and expected screen class; the notice and service-news entries
		// both open FragmentContainerActivity.
		Object[][] entries = { { R.id.seek, SearchActivity.class }, { R.id.taxRegulations, TaxRegulationsActivity.class },
				{ R.id.hotFaq, HotFaqActivity.class }, { R.id.networkschool, NetworkSchoolActivity.class },
				{ R.id.tax_advertise, CommentsFragment.class }, { R.id.tax_information_search, TaxInformationSearch.class },
				{ R.id.toolbox, ToolboxActivity.class }, { R.id.taxInformationPush, TaxInformationPush.class },
				{ R.id.householdFile, FilsMainActivity.class }, { R.id.exchange, ExchangeActivity.class },
				{ R.id.taxGuide, Tax_Guide_Taxpayer.class }, { R.id.notice, FragmentContainerActivity.class },
				{ R.id.fuwu, FragmentContainerActivity.class } };
		for (Object[] entry : entries) {
			main.findViewById((Integer) entry[0]).performClick();
			Activity screen = follow(main);
			assertEquals(entry[1], screen.getClass());
			// Waits one real second through waitFor, so content that loads asynchronously has time
			// to land before the screen's texts are checked.
			long end = System.currentTimeMillis() + 1000;
			waitFor(() -> System.currentTimeMillis() > end);
			assertFalse(texts(screen.getWindow().getDecorView()).isEmpty());
		}
	}
}
