/*
 * Drives the director's mailbox from the exchange menu through the helpers of ExchangeTestSupport:
 * the account page leads to the letter form, which submits to a success screen, while the
 * public-reply list and the own-letter lookup read letters back. Each test begins by opening
 * ExchangeActivity and walking into the mailbox. After a submission, the test finds the stored
 * letter on the server by the query number that the success screen shows. This lets it check
 * fields and the attached file against what was actually saved. letterForm must come before fill,
 * because fill types into the form that letterForm returns.
 */
package cn.gov.xads.nsfw.etax;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.example.rent.activity.ExchangeActivity;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import standin.TaxServer;

/** Issue 11: the director's mailbox: a letter is written (with a picture too), public replies are read, one's letter is looked up. */
public class MailboxTest extends ExchangeTestSupport {

	@Test
	public void letterIsWrittenAndGetsItsNumber() {
		Activity form = letterForm();
		// The address typed on the account page is carried into the form's email field.
		assertEquals("zhao@example.com", text(form, R.id.email));
		fill(form);
		// Choosing "not public" here is what makes the stored ISPUBLIC field read "0" further
		// down.
		click(form, R.id.public_no);
		Activity done = next(form, R.id.btn);
		assertEquals("局长信箱", text(done, R.id.back));
		assertEquals("您的信件已成功提交", text(done, R.id.title));
		// The number line is a three-character label followed by "XJ" and exactly 12 digits, for
		// example "帐号：XJ202401030001".
		assertTrue(text(done, R.id.num).matches("帐号：XJ\\d{12}"));
		assertEquals("密码：xx2024", text(done, R.id.pwd));
		assertEquals("0", letter(text(done, R.id.num)).get("ISPUBLIC").getAsString());
	}

	@Test
	public void galleryPictureGoesWithTheLetter() throws Exception {
		Activity form = letterForm();
		fill(form);
		// These are the bytes the upload must reproduce; they come from the server's own data
		// folder, so the comparison at the end works on identical files.
		byte[] picture = Files.readAllBytes(Paths.get(TaxServer.DATA + "files/complaints_letter_photo.png"));
		Uri uri = Uri.parse("content://media/external/images/media/42");
		// Registers the picture under a gallery-style content URI, so that any read of this URI
		// through the app's content resolver returns these exact bytes.
		shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(picture));
		click(form, R.id.fujian);
		// The attachment button opens a popup window; its photo item is what sends the user to the
		// picker.
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
		Intent chooser = shadowOf(form).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// Hands the URI back as the picker's successful result, just as a gallery would; the
		// attachment button then switches to its "pick again" label.
		shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
		assertEquals("重选附件", text(form, R.id.fujian));
		Activity done = next(form, R.id.btn);
		JsonObject letter = letter(text(done, R.id.num));
		// The stored letter names its file; the file saved under the server's files folder must
		// equal the original picture byte for byte.
		assertArrayEquals(picture, Files.readAllBytes(Paths.get(TaxServer.DATA + "files/" + letter.get("FILE").getAsString())));
	}

	@Test
	public void letterFormRefusesMissingFields() {
		Activity form = letterForm();
		// Each refusal names the first empty field, in the order title, branch, content; filling
		// one field moves the check on to the next.
		assertEquals("标题不能为空", toastAfter(form, R.id.btn));
		type(form, R.id.letterTitle, "建议");
		assertEquals("分局不能为空", toastAfter(form, R.id.btn));
		pickRow(form, R.id.mailBoxOrg, R.id.listview, 0);
		assertEquals("内容不能为空", toastAfter(form, R.id.btn));
		type(form, R.id.letterContent, "内容");
		// Appending a digit makes the typed code differ from the one on screen, so only the
		// check-code rule can fail here.
		type(form, R.id.checkCode, text(form, R.id.code) + "9");
		assertEquals("验证码不正确，请重新输入", toastAfter(form, R.id.btn));
		// offline the submission only says so (its progress dialog closes again)
		type(form, R.id.checkCode, text(form, R.id.code));
		// With no active network, the app sees itself as offline before the letter is sent.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals("请检查网络连接", toastAfter(form, R.id.btn));
	}

	@Test
	public void publicRepliesPageAndOpen() throws Exception {
		Activity replies = next(next(open(ExchangeActivity.class), R.id.mailbox), R.id.reply);
		PullToRefreshListView pull = (PullToRefreshListView) replies.findViewById(R.id.pullToRefreshView);
		ListView list = pull.getRefreshableView();
		Adapter letters = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// The first page holds 10 letters; the adapter is unwrapped from its HeaderViewListAdapter
		// so that the pull header is not counted.
		assertEquals(10, letters.getCount());
		assertEquals(PullToRefreshBase.Mode.BOTH, pull.getMode());
		// offline a pull-up ends at once, and the next one asks for the same page
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		// The pull-up is made while offline; the count staying at 10 afterwards shows that no page
		// was added.
		TaxNewsPushTest.pullUp(pull);
		waitFor(() -> "请检查网络连接".equals(toast()));
		settle();
		assertFalse(pull.isRefreshing());
		assertEquals(10, letters.getCount());
		shadowOf(cm).setActiveNetworkInfo(online);
		// the pull-up gesture reaches the screen's listener
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener2<ListView>) f.get(pull)).onPullUpToRefresh(pull);
		settle();
		// The second page adds two letters (10 + 2 = 12). Because the mode then drops to
		// PULL_FROM_START, only pull-down remains once the list is complete.
		assertEquals(12, letters.getCount());
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, pull.getMode());

		// the last letter (row 0 is the list's pull header)
		String title = texts(row(list, 12)).get(0);
		Activity letter = next(replies, row(list, 12));
		assertEquals(title, text(letter, R.id.LETTERTITLE));
		assertEquals("已回复", text(letter, R.id.DEALSTATUS));
		assertTrue(text(letter, R.id.REPLAYCONTENT).length() > 0);
		// a letter without a file: its empty file row opens nothing
		Activity plain = next(replies, row(list, 1));
		click(plain, R.id.FILENAME);
		// A null next activity means tapping the empty file row started nothing.
		assertNull(shadowOf(plain).getNextStartedActivity());
	}

	@Test
	public void ownLetterIsLookedUp() {
		Activity search = next(next(open(ExchangeActivity.class), R.id.mailbox), R.id.search);
		// Both fields are empty, so the search is refused before any request is sent.
		assertEquals("帐号和密码不能为空", toastAfter(search, R.id.btn));
		type(search, R.id.name, "XJ202401030001");
		type(search, R.id.pwd, "222223");
		// A wrong password still leads to the result screen, which only shows a refusal toast.
		Activity refused = next(search, R.id.btn);
		assertEquals("查询号或密码不正确", toast());
		// no letter came: the file row opens nothing
		click(refused, R.id.FILENAME);
		assertNull(shadowOf(refused).getNextStartedActivity());
		type(search, R.id.pwd, "222222");
		Activity letter = next(search, R.id.btn);
		assertEquals("查询回复", text(letter, R.id.back));
		assertEquals("关于办税服务厅停车难的问题", text(letter, R.id.LETTERTITLE));
		// The found letter carries an attachment; tapping its name must start a VIEW intent for
		// the file on the server.
		assertEquals("门前停车情况.png", text(letter, R.id.FILENAME));
		click(letter, R.id.FILENAME);
		Intent file = shadowOf(letter).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, file.getAction());
		assertTrue(file.getData().toString().endsWith("/files/complaints_letter_photo.png"));
		assertEquals("城东税务分局", text(letter, R.id.REPLAYORG));
		assertTrue(text(letter, R.id.REPLAYCONTENT).startsWith("感谢来信"));
	}

	/** The letter form, opened from the menu through the mailbox's account page. */
	private Activity letterForm() {
		Activity login = next(next(open(ExchangeActivity.class), R.id.mailbox), R.id.write);
		type(login, R.id.email, "zhao@example.com");
		type(login, R.id.pwd, "xx2024");
		type(login, R.id.verifypwd, "xx2024");
		return next(login, R.id.btn);
	}

	private void fill(Activity form) {
		type(form, R.id.letterTitle, "关于延长办税时间的建议");
		type(form, R.id.letterContent, "建议周六上午开放办税服务厅。");
		pickRow(form, R.id.mailBoxOrg, R.id.listview, 2);
		assertEquals("城东税务分局", text(form, R.id.mailBoxOrg));
		type(form, R.id.personName, "赵六");
		type(form, R.id.mobilePhone, "13900000002");
		type(form, R.id.checkCode, text(form, R.id.code));
	}

	/** The stored letter the success screen's number names. */
	private JsonObject letter(String num) {
		// substring(3) drops the three-character label, so "帐号：XJ202401030001" becomes
		// "XJ202401030001", which is then matched against LETTERQUERYNUM.
		return server.find("complaints_letters.json", "LETTERQUERYNUM", num.substring(3));
	}
}
