package com.zenmenix.xcar.core.parser;

import com.zenmenix.bbsframework.data.PageInfo;
import com.zenmenix.bbsframework.data.TopicItem;
import com.zenmenix.bbsframework.data.TopicRef;
import com.zenmenix.bbsframework.parser.ForumParser;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Reads one page of a thread list: each a.thread is a thread (title its URL, author its subject),
 * a.next links the next page (none on the last page) and each a.channel is a channel (topicId its
 * name, title its URL). The page info and channels come from the page findEntries read last.
 */
public class HotTopicParser extends ForumParser {
	private Document page;

	@Override
	public ArrayList findEntries(String url) {
		setBaseUrl(url);
		try {
			page = Jsoup.connect(url).get();
		} catch (IOException e) {
			page = null;
			return null;
		}
		ArrayList items = new ArrayList();
		for (Element link : page.select("a.thread")) {
			TopicItem item = new TopicItem();
			item.setTitle(toAbsoluteUrl(link.attr("href")));
			item.setAuthor(link.text());
			items.add(item);
		}
		return items;
	}

	@Override
	public PageInfo getTopic(int position) {
		if (page == null) return null;
		PageInfo info = new PageInfo();
		info.setCurrentPage(position);
		Element next = page.selectFirst("a.next");
		info.setContent(next == null ? null : toAbsoluteUrl(next.attr("href")));
		return info;
	}

	@Override
	public ArrayList getEntries() {
		if (page == null) return null;
		ArrayList channels = new ArrayList();
		for (Element link : page.select("a.channel")) {
			TopicRef ref = new TopicRef();
			ref.setTopicId(link.text());
			ref.setTitle(toAbsoluteUrl(link.attr("href")));
			channels.add(ref);
		}
		return channels;
	}
}
