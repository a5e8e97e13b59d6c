package org.renvaren.app.lib.common.style.fonts;

import java.util.HashMap;
import java.util.Map;

/**
 * A font entry of the config: its properties, such as font-family, filename, font-weight,
 * font-style, rtl, graphite, language and features.
 */
public class FontFace {
	private final Map<String, String> properties = new HashMap<String, String>();

	/**
	 * The property's value, or "" when it is not set.
	 */
	public String getProperty(String property) {
		// Never null: an unset property reads as "".
		String value = properties.get(property);
		return value != null ? value : "";
	}

	public void setProperty(String property, String value) {
		properties.put(property, value);
	}

	public boolean isRightToLeft() {
		// Only exact "true" counts; "TRUE" or "1" mean left to right.
		return "true".equals(getProperty("rtl"));
	}
}
