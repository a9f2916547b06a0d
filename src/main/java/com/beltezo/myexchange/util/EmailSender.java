package com.beltezo.myexchange.util;

import android.util.Log;

import java.util.Properties;

import jakarta.mail.Authenticator;
import jakarta.mail.Message;
import jakarta.mail.MessagingException;
import jakarta.mail.PasswordAuthentication;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeMessage;

/**
 * 通过SMTP发送邮件（意见反馈）
 */
public class EmailSender {
	private static final String TAG = "EmailSender";

	private static final String MAIL_HOST = "smtp.mail.example";
	private static final String MAIL_PORT = "25";
	private static final String TIMEOUT = "10000";

	private final String mUser;
	private final String mPassword;

	public EmailSender(String user, String password) {
		mUser = user;
		mPassword = password;
	}

	/**
	 * Returns true once the SMTP server has taken the mail; recipients may be a comma-separated
	 * list.
	 */
	public boolean sendMail(String subject, String body, String sender, String recipients) {
		Properties props = new Properties();
		props.put("mail.smtp.host", MAIL_HOST);
		props.put("mail.smtp.port", MAIL_PORT);
		props.put("mail.smtp.auth", "true");
		props.put("mail.smtp.connectiontimeout", TIMEOUT);
		props.put("mail.smtp.timeout", TIMEOUT);
		Session session = Session.getInstance(props, new Authenticator() {
			@Override
			protected PasswordAuthentication getPasswordAuthentication() {
				return new PasswordAuthentication(mUser, mPassword);
			}
		});
		try {
			MimeMessage message = new MimeMessage(session);
			message.setFrom(new InternetAddress(sender));
			message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients));
			message.setSubject(subject, "UTF-8");
			message.setText(body, "UTF-8");
			Transport.send(message);
			return true;
		} catch (MessagingException e) {
			Log.e(TAG, "sendMail failed", e);
			return false;
		}
	}
}
