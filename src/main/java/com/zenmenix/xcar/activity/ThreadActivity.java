/*
 * Shows a single thread, using the thread parser, extra CSS for quoted replies, and the reply
 * screen for answers. Its first load, and any retry after a captcha, goes through ThreadLoadTask,
 * which logs the shared client in with an optional code and then reloads the thread. It also
 * formats the quote text placed at the head of a reply.
 */
package com.zenmenix.xcar.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.zenmenix.bbsframework.activity.BBSThreadActivity;
import com.zenmenix.bbsframework.data.UserInfo;
import com.zenmenix.bbsframework.parser.HtmlParser;
import com.zenmenix.xcar.application.XcarForumClient;
import com.zenmenix.xcar.core.parser.ThreadParser;

import org.jsoup.Jsoup;

public class ThreadActivity extends BBSThreadActivity {

	private XcarForumClient session = XcarForumClient.getInstance();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	final void loadThread(String purecode) {
		ThreadLoadTask task = new ThreadLoadTask(this);
		task.execute(new String[] { purecode });
	}


	@Override
	protected final void showError() {
		Toast.makeText(this, session.getErrorMessage() == null ? "" : session.getErrorMessage(), Toast.LENGTH_LONG)
				.show();
	}

	@Override
	protected final HtmlParser createParser() {
		return new ThreadParser();
	}

	@Override
	protected final String getAdKey() {
		return XcarForumClient.getUserAgent();
	}

	@Override
	protected final String getExtraCss() {
		// Styles quoted replies (div.relyhf) as a smaller block with a grey left border, with a
		// darker variant when body has the night class.
		return "div.relyhf{ background:#fff;font-size:90%;border-left: 2px solid #ccc;color:#444}body.night div.relyhf{ background:#000;border-left: 2px solid #222}";
	}

	@Override
	protected final Class getReplyClass() {
		return ReplyActivity.class;
	}

	@Override
	protected final boolean isLoggedIn() {
		return XcarForumClient.getInstance().hasValidSession();
	}

	@Override
	protected final String buildPostText(UserInfo user) {
		StringBuilder sb = new StringBuilder();
		// The header is "@name", then the user's getEmail value parsed as HTML to plain text and
		// cut to 100 characters plus "..." when longer, then a dashed divider, all with CRLF
		// breaks. For example, a 150-character text keeps its first 100 characters followed by
		// "...".
		sb.append(String.format("  @%s\r\n", user.getUsername()));
		String content = Jsoup.parse(user.getEmail()).text();
		if (content.length() > 100) {
			sb.append(content.substring(0, 100));
			sb.append("...");
		} else
			sb.append(content);
		
		sb.append("\r\n-----------------------\r\n");
		return sb.toString();
	}

	@Override
	protected final void loadInitial() {
		// The first load passes no captcha code.
		this.loadThread(null);
	}

}
