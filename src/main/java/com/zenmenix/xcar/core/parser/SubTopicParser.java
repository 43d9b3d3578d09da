package com.zenmenix.xcar.core.parser;

/**
 * A forum's thread list, with its channels, has the form of the hot list.
 */
public class SubTopicParser extends HotTopicParser {
}
