/*
 * Drives ReplyActivity, CaptchaDialog, ThreadActivity's log-in prompt and two BBSClient methods
 * under Robolectric, with the server started by ForumServer.start(). setUp initialises AppSettings
 * and clears XcarForumClient's static instance field before each test, and session() decides
 * whether the client's cookie store holds a log-in cookie. Client failures surface as toasts.
 * awaitErrorToast compares the latest toast with the client's own getErrorMessage(), so those
 * paths are checked without hard-coding their wording.
 */
package com.zenmenix.xcar.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmenix.bbsframework.BBSClient;
import com.zenmenix.bbsframework.Id;
import com.zenmenix.bbsframework.data.AppSettings;
import com.zenmenix.bbsframework.data.TopicItem;
import com.zenmenix.bbsframework.widget.LoginDialog;
import com.zenmenix.xcar.Wait;
import com.zenmenix.xcar.application.XcarForumClient;
import com.zenmenix.xcar.dialog.CaptchaDialog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpVersion;
import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.message.BasicHttpResponse;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log-in, captcha and reply. The hidden form keys and URLs leave log-in and posting in the client's error path. */
@RunWith(RobolectricTestRunner.class)
public class ReplyFlowTest {

	/**
	 * The thread being replied to, built in setUp. Its title field carries the thread URL and its
	 * author field the thread subject, which the reply screen shows as its title.
	 */
	private TopicItem item;

	@Before
	public void setUp() throws Exception {
		standin.ForumServer.start();
		AppSettings.initialize(RuntimeEnvironment.getApplication());
		// a fresh client, as a new run of the app has
		Field client = XcarForumClient.class.getDeclaredField("instance");
		// The field is private, so setAccessible is required. Because it is static, the first
		// argument to set is ignored and may be null.
		client.setAccessible(true);
		client.set(null, null);
		item = new TopicItem();
		item.setTitle("http://a.xcar.com.cn/bbs/viewthread.php?tid=1&page=1");
		item.setAuthor("Thread title");
		// fid and tid are both 1, which matches tid=1 in the thread URL above.
		HashMap extras = new HashMap();
		extras.put("fid", "1");
		extras.put("tid", "1");
		item.setExtras(extras);
	}

	@After
	public void tearDown() throws Exception {
		// Leaves the client's cookie store empty after every test, so a session set by one test
		// cannot reach the next.
		session(false);
	}

	/** Log-in cannot succeed against the stand-in, so a valid session is a saved cookie put in the client's store. */
	private static void session(boolean valid) throws Exception {
		Field field = XcarForumClient.class.getDeclaredField("persistentCookies");
		field.setAccessible(true);
		CookieStore cookies = (CookieStore) field.get(XcarForumClient.getInstance());
		// The store is cleared first. session(false) therefore leaves no cookie, and session(true)
		// leaves exactly one, _discuz_uid with value 1.
		cookies.clear();
		if (valid) cookies.addCookie(new BasicClientCookie("_discuz_uid", "1"));
	}

	/** Opens the reply screen with the extras BBSThreadActivity.openReplyActivity puts. */
	private ReplyActivity openReply(boolean preVC) {
		// With preVC true, the submit button opens the captcha dialog at once, with no wait, as
		// the captcha test shows. Content is the quote the editor starts with.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReplyActivity.class).putExtra("Item", item)
				.putExtra("currentUrl", item.getTitle()).putExtra("preVC", preVC).putExtra("Content", "  @someone\r\n");
		return Robolectric.buildActivity(ReplyActivity.class, intent).setup().get();
	}

	/**
	 * count is the total number of toasts shown so far in the test, not the number of new ones.
	 * The wait ends when exactly that many exist, and then the latest must equal the client's
	 * stored error message.
	 */
	private static void awaitErrorToast(int count) {
		Wait.until(() -> ShadowToast.shownToastCount() == count);
		assertEquals(XcarForumClient.getInstance().getErrorMessage(), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void replyWithoutSessionLogsInAndShowsTheError() throws Exception {
		ReplyActivity reply = openReply(false);
		EditText content = reply.findViewById(Id.replyContent);
		// append keeps the pre-filled quote, which gives the combined text checked at the end.
		content.append("nice");
		reply.findViewById(Id.navSubmitButton).performClick();
		// A single toast comes from the failed log-in. The screen stays open and the typed text is
		// not lost.
		awaitErrorToast(1);
		assertFalse(reply.isFinishing());
		assertEquals("  @someone\r\nnice", content.getText().toString());
	}

	@Test
	public void replyCaptchaFetchesTheReplyFormAndShowsTheFailureText() throws Exception {
		session(true);
		// With preVC, the captcha dialog is already the latest dialog right after the click.
		openReply(true).findViewById(Id.navSubmitButton).performClick();
		CaptchaDialog dialog = (CaptchaDialog) ShadowDialog.getLatestDialog();
		assertEquals(1, dialog.mode);
		TextView error = dialog.findViewById(Id.captchaError);
		// The failure text is filled in asynchronously, hence the wait. On the way, the client has
		// still stored a chash form token.
		Wait.until(() -> error.length() > 0);
		assertEquals("获取验证码失败！", error.getText().toString());
		assertTrue(XcarForumClient.getInstance().formTokens.containsKey("chash"));
		// Clearing the text first makes the second wait prove that tapping the image starts a
		// fresh fetch, which fails again.
		error.setText("");
		dialog.findViewById(Id.captchaImage).performClick();
		Wait.until(() -> error.length() > 0);
		dialog.findViewById(Id.captchaCancelButton).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void sessionCookieWithoutDomainOrPathIsKept() {
		BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
		response.addHeader("Set-Cookie", "sid=abc; HttpOnly");
		// The header has a value and an HttpOnly flag but no Domain or Path, and the parsed store
		// must still hold that cookie.
		BasicCookieStore cookies = BBSClient.parseCookies(response);
		assertNotNull(cookies);
		assertEquals("abc", cookies.getCookies().get(0).getValue());
	}

	@Test
	public void baseClientWithNoCodeToFetchGivesNoImage() throws Exception {
		// The call runs on a daemon thread under a 10 second limit. A hang then fails the test
		// instead of blocking it, and a leftover thread does not keep the JVM alive.
		FutureTask<Bitmap> image = new FutureTask<Bitmap>(() -> new BBSClient().getVerifyCodeImage(null, 0));
		Thread thread = new Thread(image);
		thread.setDaemon(true);
		thread.start();
		assertNull(image.get(10, TimeUnit.SECONDS));
	}

	@Test
	public void replyScreenShowsTheQuoteAndCancelCloses() {
		ReplyActivity reply = openReply(false);
		assertEquals("Thread title", ((TextView) reply.findViewById(Id.replyTitle)).getText().toString());
		EditText content = reply.findViewById(Id.replyContent);
		// The cursor sits after the quote, so typing continues below it.
		assertEquals(content.length(), content.getSelectionEnd());
		InputMethodManager imm = (InputMethodManager) reply.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The soft keyboard is shown on open and must be hidden again by the back button before
		// the activity finishes.
		assertTrue(shadowOf(imm).isSoftInputVisible());
		reply.findViewById(Id.navBackButton).performClick();
		assertFalse(shadowOf(imm).isSoftInputVisible());
		assertTrue(reply.isFinishing());
	}

	@Test
	public void postingAsksForTheCodeThenMissingFormValuesEndInTheErrorToast() throws Exception {
		session(true);
		ReplyActivity reply = openReply(false);
		reply.findViewById(Id.navSubmitButton).performClick();
		// Without preVC, the code dialog appears only after work off the main thread, hence the
		// wait.
		Wait.until(() -> ShadowDialog.getLatestDialog() instanceof CaptchaDialog);
		CaptchaDialog dialog = (CaptchaDialog) ShadowDialog.getLatestDialog();
		assertEquals(1, dialog.mode);
		((EditText) dialog.findViewById(Id.captchaInput)).setText("abcd");
		// Confirming closes the dialog at once. The posting then fails, and the wait expects two
		// toasts in total across this flow, the latest being the client's error.
		dialog.findViewById(Id.captchaConfirmButton).performClick();
		assertFalse(dialog.isShowing());
		awaitErrorToast(2);
		assertFalse(reply.isFinishing());
	}

	@Test
	public void threadLoginPromptSavesTheAccountAndLogsIn() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThreadActivity.class).putExtra("BBSItem", item);
		ThreadActivity thread = Robolectric.buildActivity(ThreadActivity.class, intent).setup().get();
		// A null MenuItem with index 0 reaches the log-in prompt when no session exists. Its
		// negative button opens LoginDialog once the main looper has run.
		thread.onMenuItemClick(null, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		LoginDialog login = (LoginDialog) ShadowDialog.getLatestDialog();
		EditText account = login.findViewById(Id.accountInput);
		EditText password = login.findViewById(Id.passwordInput);
		// An empty account is refused with a toast, and the dialog stays open for the second
		// attempt.
		account.setText("");
		login.findViewById(Id.loginConfirm).performClick();
		assertEquals("请输入正确的帐号和密码", ShadowToast.getTextOfLatestToast());
		account.setText("driver");
		password.setText("secret");
		// Valid input closes the dialog and saves both fields to AppSettings. It also starts a
		// log-in that fails, which gives the second toast.
		login.findViewById(Id.loginConfirm).performClick();
		assertFalse(login.isShowing());
		assertEquals("driver", AppSettings.getInstance().getUser());
		assertEquals("secret", AppSettings.getInstance().getPassword());
		awaitErrorToast(2);
	}
}
