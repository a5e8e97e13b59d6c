package org.renvaren.app.lib.common.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Translations of interface strings, read from the app's config.
 */
public enum Localizer {
	/**
	 * One shared instance. Translations stay for the life of the process, and a later key replaces
	 * an earlier one.
	 */
	INSTANCE;

	private final Map<String, String> translations = new HashMap<String, String>();

	public void setTranslation(String key, String text) {
		translations.put(key, text);
	}

	/**
	 * The translation of the key, or the key itself when there is none.
	 */
	public String translate(String key) {
		String text = translations.get(key);
		// Returning the key means untranslated strings still show something.
		return text != null ? text : key;
	}
}
