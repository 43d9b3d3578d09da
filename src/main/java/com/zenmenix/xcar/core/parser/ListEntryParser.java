package com.zenmenix.xcar.core.parser;

import com.zenmenix.bbsframework.data.Section;
import com.zenmenix.bbsframework.data.TopicRef;
import com.zenmenix.bbsframework.parser.ListParser;
import com.zenmenix.xcar.application.XcarForumClient;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Reads the forum directory of one tab of the forum screen from the site's base URL: each
 * div.section is a Section titled by its h2, holding a TopicRef per link (topicId the forum's
 * name, title its URL). Null when the page cannot be read.
 */
public class ListEntryParser extends ListParser {

	public ListEntryParser(int tabIndex) {
		super(tabIndex);
	}

	@Override
	public ArrayList getEntries() {
		Document page;
		try {
			page = Jsoup.connect(XcarForumClient.getBaseUrl() + "?tab=" + getIndex()).get();
		} catch (IOException e) {
			return null;
		}
		ArrayList sections = new ArrayList();
		for (Element block : page.select("div.section")) {
			ArrayList refs = new ArrayList();
			for (Element link : block.select("a[href]")) {
				TopicRef ref = new TopicRef();
				ref.setTopicId(link.text());
				ref.setTitle(link.absUrl("href"));
				refs.add(ref);
			}
			Section section = new Section();
			section.setTitle(block.select("h2").text());
			section.setItems(refs);
			sections.add(section);
		}
		return sections;
	}
}
