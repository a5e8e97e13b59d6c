/*
 * Holds one book's fixed details (name, long name, abbreviation, group, glossary flag), which are
 * set once in the constructor. It also holds an introduction and a background colour name, which
 * start as "" and can be replaced later, and a chapter list that callers fill through getChapters.
 * hasIntroduction and getNonEmptyChapters both test text with StringUtils.isNotEmpty, so an empty
 * introduction or an empty chapter counts as absent.
 */
package org.renvaren.app.lib.scripture.model;

import java.util.ArrayList;
import java.util.List;

import org.renvaren.app.lib.common.util.StringUtils;

/**
 * A book of the project with its names, group, introduction and chapters.
 */
public class Book {
	private final String name;
	private final String longName;
	private final String abbreviation;
	private final String group;
	private final boolean glossary;
	/**
	 * Starts as "" rather than null, so getIntroduction and hasIntroduction have a string to work
	 * on before any setIntroduction call.
	 */
	private String introduction = "";
	private String backgroundColorName = "";
	/**
	 * getChapters returns this list itself, so chapters added through it land here in the order
	 * they were added.
	 */
	private final List<Chapter> chapters = new ArrayList<Chapter>();

	public Book(String name, String longName, String abbreviation, String group, boolean glossary) {
		this.name = name;
		this.longName = longName;
		this.abbreviation = abbreviation;
		this.group = group;
		this.glossary = glossary;
	}

	public String getName() {
		return name;
	}

	public String getLongName() {
		return longName;
	}

	public String getAbbreviation() {
		return abbreviation;
	}

	public String getGroup() {
		return group;
	}

	public boolean isGlossary() {
		return glossary;
	}

	public String getBackgroundColorName() {
		return backgroundColorName;
	}

	public void setBackgroundColorName(String name) {
		this.backgroundColorName = name;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String text) {
		this.introduction = text;
	}

	public boolean hasIntroduction() {
		return StringUtils.isNotEmpty(introduction);
	}

	public List<Chapter> getChapters() {
		return chapters;
	}

	/**
	 * The chapters that have text.
	 */
	public List<Chapter> getNonEmptyChapters() {
		// Builds a new list on each call, so changes to the result don't touch chapters. For
		// example, four chapters with the third one blank give a list of three.
		List<Chapter> result = new ArrayList<Chapter>();
		for (Chapter chapter : chapters) {
			if (StringUtils.isNotEmpty(chapter.getText()))
				result.add(chapter);
		}
		return result;
	}
}
