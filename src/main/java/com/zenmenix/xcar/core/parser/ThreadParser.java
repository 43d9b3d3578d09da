package com.zenmenix.xcar.core.parser;

import com.zenmenix.bbsframework.BBSClient;
import com.zenmenix.bbsframework.data.PageInfo;
import com.zenmenix.bbsframework.data.UserInfo;
import com.zenmenix.bbsframework.parser.HtmlParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Safelist;

/**
 * Reads one page of a thread: the subject from the page title, the page number and count from
 * div.pages (data-page, data-total), one div.post per post (class landlord for the thread
 * starter) with .author, .time and .content (markup outside the relaxed safelist is dropped), and
 * the reply form's inputs as the parameters.
 */
public final class ThreadParser extends HtmlParser {

	@Override
	public final ArrayList loadPosts(String url) {
		ArrayList posts = new ArrayList();
		clearImageUrls();
		try {
			Document doc = Jsoup.connect(url).userAgent(BBSClient.mobileUserAgent).get();
			author = doc.title();
			for (Element img : doc.select("img[src]")) {
				img.attr("src", img.absUrl("src"));
			}
			pageCount = 1;
			Element pages = doc.select("div.pages").first();
			if (pages != null) {
				pageNumber = Integer.parseInt(pages.attr("data-page"));
				pageCount = Integer.parseInt(pages.attr("data-total"));
			}
			topic = new ThreadPages();
			topic.setUrl(page.getTitle());
			topic.setCurrentPage(pageNumber);
			topic.setTotalPages(pageCount);

			for (Element post : doc.select("div.post")) {
				Element content = post.select(".content").first();
				content.html(Jsoup.clean(content.html(), url, Safelist.relaxed().addAttributes(":all", "class")));
				processImages(content);
				UserInfo item = new UserInfo();
				item.setUsername(post.select(".author").text());
				item.setAvatar(post.select(".time").text());
				item.setEmail(content.html());
				item.setLoggedIn(post.hasClass("landlord"));
				posts.add(item);
			}

			HashMap params = new HashMap();
			for (Element input : doc.select("form input[name]")) {
				params.put(input.attr("name"), input.attr("value"));
			}
			setParams(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return posts;
	}

	// page n of the thread is its URL with page=n
	static final class ThreadPages extends PageInfo {
		@Override
		public final String getContentAt(int index) {
			if (index < 1 || index > getTotalPages()) return null;
			return getUrl() + (getUrl().indexOf('?') < 0 ? "?page=" : "&page=") + index;
		}
	}
}
