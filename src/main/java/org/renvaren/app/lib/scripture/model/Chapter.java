package org.renvaren.app.lib.scripture.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A chapter's text, with a marker in the text where each footnote stands.
 */
public class Chapter {
	private static final String FOOTNOTE_MARKER = "*";
	private final int number;
	private final StringBuilder text = new StringBuilder();
	/**
	 * The insertion order is also ascending position, because the text only grows.
	 */
	private final Map<Integer, String> footnotes = new LinkedHashMap<Integer, String>();

	public Chapter(int number) {
		this.number = number;
	}

	public int getNumber() {
		return number;
	}

	public void addText(String run) {
		text.append(run);
	}

	/**
	 * Adds the footnote's marker to the text.
	 */
	public void addFootnote(String note) {
		// The key is the text length before the marker, which is the marker's index: "Before" plus
		// a note gives key 6 and the text "Before*".
		footnotes.put(text.length(), note);
		text.append(FOOTNOTE_MARKER);
	}

	public String getText() {
		return text.toString();
	}

	/**
	 * The footnotes' texts by the position of their markers in the text.
	 */
	public Map<Integer, String> getFootnotes() {
		return footnotes;
	}
}
