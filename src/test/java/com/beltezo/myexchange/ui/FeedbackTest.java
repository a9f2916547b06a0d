/*
 * Covers SendEmailMessageActivity, reached from the settings screen's about button, where typed
 * feedback and a reply address are mailed on send. A GreenMail SMTP server on local port 25
 * receives the mail only in the success test, so sends in the other tests fail. The feedback text
 * is kept in the KEY_REGISTERION preference after a failed send and cleared after a successful
 * one. KEY_SENDING_EMAIL is the flag the last test leaves set.
 */
package com.beltezo.myexchange.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.beltezo.myexchange.AppTestCase;
import com.beltezo.myexchange.R;
import com.beltezo.myexchange.stubs.AndroidHost;
import com.beltezo.myexchange.util.MyExchangePerfencesUtil;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import jakarta.mail.internet.MimeMessage;

/**
 * Feedback mailed over SMTP to GreenMail, on the host that EmailSender names.
 */
public class FeedbackTest extends AppTestCase {
	/**
	 * Started only by the success test; the after hook stops it so port 25 is free for the next
	 * run.
	 */
	private GreenMail mailServer;

	@After
	public void stopMailServer() {
		if (mailServer != null) {
			mailServer.stop();
		}
	}

	private SendEmailMessageActivity openFromSettings() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		click(about, R.id.about_bt);
		return openStarted(about, SendEmailMessageActivity.class);
	}

	private static void type(SendEmailMessageActivity screen, String feedback, String address) {
		((EditText) screen.findViewById(R.id.registeration_et)).setText(feedback);
		((EditText) screen.findViewById(R.id.send_email_et)).setText(address);
	}

	@Test
	public void feedbackWithAValidAddressIsMailedAndTheScreenCloses() throws Exception {
		mailServer = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		// Registers the account the app signs in with, so GreenMail accepts its authenticated
		// send.
		mailServer.setUser("feedback.sender@mail.example", "feedback.sender@mail.example", "PASSWORD_PLACEHOLDER");
		mailServer.start();
		final SendEmailMessageActivity screen = openFromSettings();
		type(screen, "汇率很准", "user@example.com");
		click(screen, R.id.register_bt);
		// Sending finishes asynchronously, so the test polls until the screen finishes instead of
		// settling once.
		AndroidHost.waitUntil(screen::isFinishing, 10000);

		assertEquals("发送成功，谢谢您的反馈", ShadowToast.getTextOfLatestToast());
		MimeMessage[] received = mailServer.getReceivedMessages();
		assertEquals(1, received.length);
		assertEquals("随手汇-意见反馈", received[0].getSubject());
		assertEquals("feedback.receiver@mail.example", received[0].getAllRecipients()[0].toString());
		// The body is the feedback, a line break, then a tag with the reply address; CRLF line
		// ends from the mail are normalised before comparing.
		assertEquals("汇率很准\n来自于user@example.com", received[0].getContent().toString().replace("\r\n", "\n"));
		// A successful send clears the saved draft.
		assertEquals("", MyExchangePerfencesUtil.getString(MyExchangePerfencesUtil.KEY_REGISTERION));
	}

	@Test
	public void emptyFeedbackIsRefused() {
		SendEmailMessageActivity screen = openFromSettings();
		type(screen, "", "user@example.com");
		click(screen, R.id.register_bt);
		// Empty feedback is refused before any send, so the progress bar never shows.
		assertEquals("反馈意见不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, screen.findViewById(R.id.send_email_pb).getVisibility());
	}

	@Test
	public void anInvalidAddressAsksFirstAndAFailedSendKeepsTheText() {
		final SendEmailMessageActivity screen = openFromSettings();
		type(screen, "好用", "not-an-address");
		click(screen, R.id.register_bt);
		// An address that fails the check brings a confirm dialog first; its positive button sends
		// anyway.
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// No SMTP server is running, so the send fails; the test waits up to 20 seconds for the
		// failure toast.
		AndroidHost.waitUntil(() -> "发送失败，请重新发送".equals(ShadowToast.getTextOfLatestToast()), 20000);

		assertEquals("好用", ((EditText) screen.findViewById(R.id.registeration_et)).getText().toString());
		// The unsent text is also saved in preferences.
		assertEquals("好用", MyExchangePerfencesUtil.getString(MyExchangePerfencesUtil.KEY_REGISTERION));
		assertEquals(View.GONE, screen.findViewById(R.id.send_email_pb).getVisibility());
		assertTrue(!screen.isFinishing());
	}

	@Test
	public void aSendThatNeverEndedDoesNotLeaveTheNewScreenSending() {
		// the screen that started it was closed or killed before the answer came
		MyExchangePerfencesUtil.putBooleanValue(MyExchangePerfencesUtil.KEY_SENDING_EMAIL, true);
		SendEmailMessageActivity screen = openFromSettings();
		// A fresh screen ignores the leftover flag: the button is clickable and no progress shows.
		assertTrue(screen.findViewById(R.id.register_bt).isClickable());
		assertEquals(View.GONE, screen.findViewById(R.id.send_email_pb).getVisibility());
	}
}
