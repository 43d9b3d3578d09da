/*
 * Runs the xcar forum parsers against a local ForumServer that is started once for the whole
 * class, and checks three results: a forum listing with threads but no channels, a forum with no
 * threads, and the final page of a three-page thread.
 */
package com.zenmenix.xcar.core.parser;

import com.zenmenix.bbsframework.data.TopicItem;
import com.zenmenix.bbsframework.data.UserInfo;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;

import standin.ForumServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The parsers' branches against the forum stand-in (a list's last page is in ForumReadingTest): a thread's last page, a forum without channels, an empty forum. */
public class ParserBranchesTest {
	private static final String SITE = "http://a.xcar.com.cn/bbs/";

	/**
	 * Runs once before any test, so every test's URL under SITE already has a server to answer it.
	 */
	@BeforeClass
	public static void startForum() {
		ForumServer.start();
	}

	@Test
	public void forumWithoutChannelsGivesNone() {
		SubTopicParser parser = new SubTopicParser();
		// The three threads are counted, but getEntries, the channel list, stays empty.
		assertEquals(3, parser.findEntries(SITE + "forumdisplay.php?fid=3").size());
		assertTrue(parser.getEntries().isEmpty());
	}

	@Test
	public void forumWithoutThreadsGivesAnEmptyList() {
		assertTrue(new SubTopicParser().findEntries(SITE + "forumdisplay.php?fid=22").isEmpty());
	}

	@Test
	public void lastPageOfAThreadHasNoFurtherPage() {
		ThreadParser parser = new ThreadParser();
		// The test gives the parser a page whose title is the thread's first-page URL before it
		// calls loadPosts.
		parser.page = new TopicItem();
		parser.page.setTitle(SITE + "viewthread.php?tid=1");
		ArrayList posts = parser.loadPosts(SITE + "viewthread.php?tid=1&page=3");
		assertEquals(2, posts.size());
		assertFalse(((UserInfo) posts.get(0)).isLoggedIn());
		assertTrue(((UserInfo) posts.get(1)).isLoggedIn());
		// With page 3 of 3 loaded, slot 2 holds page 2's URL and slot 4 holds nothing.
		assertEquals(3, parser.pageCount);
		assertEquals(SITE + "viewthread.php?tid=1&page=2", parser.topic.getContentAt(2));
		assertNull(parser.topic.getContentAt(4));
		assertEquals("1", parser.getParams().get("tid"));
	}
}
