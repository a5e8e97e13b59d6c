/*
 * Adds string settings, feature flags, per-theme colour tables and the list of theme names to the
 * font and style config; the config reader fills all of them. Style colours go through the current
 * color-theme setting. A style property that names a colour becomes that colour's value for the
 * theme, and any other value passes through unchanged. Numeric settings read as 0 when they are
 * missing or not a number.
 */
package org.renvaren.app.lib.scripture.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.renvaren.app.lib.common.ProjectConfig;
import org.renvaren.app.lib.common.style.colors.ColorCollection;
import org.renvaren.app.lib.common.style.colors.ColorTheme;
import org.renvaren.app.lib.common.util.StringUtils;

/**
 * The scripture project's config: its settings, features, colour themes and colours beside the
 * fonts and styles.
 */
public class AppSettings extends ProjectConfig {
	private final Map<String, String> settings = new HashMap<String, String>();
	private final Set<String> features = new HashSet<String>();
	private final ColorCollection colors = new ColorCollection();
	/**
	 * Kept apart from colors, so style properties never resolve against book colours.
	 */
	private final ColorCollection bookColors = new ColorCollection();
	private final List<ColorTheme> colorThemes = new ArrayList<ColorTheme>();

	public void setSetting(String name, String value) {
		settings.put(name, value);
	}

	/**
	 * Missing settings read as "" rather than null, which gives an empty theme, no digit
	 * conversion and sizes of 0.
	 */
	private String getSetting(String name) {
		String value = settings.get(name);
		return value != null ? value : "";
	}

	public String getStylePropertyValue(String style, String property) {
		return getStyleProperty(style, property);
	}

	public int getStylePropertyIntValue(String style, String property) {
		return getStyleSize(style, property);
	}

	public String getStylePropertyColor(String style, String property) {
		return getStylePropertyColorForTheme(style, property, getColorTheme());
	}

	/**
	 * With this override, callers that go through ProjectConfig also get theme-resolved colours.
	 */
	@Override
	public String getStyleColor(String style, String property) {
		return getStylePropertyColor(style, property);
	}

	/**
	 * The property's value, where a value that names one of the colours becomes that colour for
	 * the theme.
	 */
	public String getStylePropertyColorForTheme(String style, String property, String theme) {
		String value = getStyleProperty(style, property);
		// If PageBG is a defined colour, a background-color of "PageBG" gives that theme's value,
		// or "" if the theme has none. "#FFFFFF" names no colour and is returned unchanged.
		return colors.hasColor(value) ? colors.getColor(value, theme) : value;
	}

	public ColorCollection getColors() {
		return colors;
	}

	public ColorCollection getBookColors() {
		return bookColors;
	}

	public String getColorTheme() {
		return getSetting("color-theme");
	}

	public void setColorTheme(String name) {
		setSetting("color-theme", name);
	}

	public List<ColorTheme> getColorThemes() {
		return colorThemes;
	}

	public boolean hasFeature(String name) {
		return features.contains(name);
	}

	public void setFeature(String name, boolean on) {
		if (on)
			features.add(name);
		else
			features.remove(name);
	}

	public boolean isInterfaceRightToLeft() {
		return "true".equals(getSetting("interface-rtl"));
	}

	/**
	 * Replaces each ASCII digit by the config's digit for it; unchanged when the config gives none.
	 */
	public String convertDigits(String text) {
		// Uses the char at index c - '0' of this setting, so "12" takes digits.charAt(1) and then
		// digits.charAt(2).
		String digits = getSetting("digits");
		if (StringUtils.isEmpty(digits))
			return text;
		StringBuilder result = new StringBuilder();
		for (char c : text.toCharArray()) {
			result.append(c >= '0' && c <= '9' ? digits.charAt(c - '0') : c);
		}
		return result.toString();
	}

	public int getFontSize() {
		// A missing or non-numeric font-size gives 0.
		return StringUtils.toInt(getSetting("font-size"));
	}

	public void setFontSize(int size) {
		setSetting("font-size", Integer.toString(size));
	}

	public int getMinFontSize() {
		return StringUtils.toInt(getSetting("min-font-size"));
	}

	public int getMaxFontSize() {
		return StringUtils.toInt(getSetting("max-font-size"));
	}
}
