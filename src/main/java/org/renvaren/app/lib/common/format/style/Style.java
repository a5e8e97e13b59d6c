package org.renvaren.app.lib.common.format.style;

import java.util.HashMap;
import java.util.Map;

/**
 * A named set of style properties, such as font-family, font-size and color.
 */
public class Style {
	private final String name;
	/**
	 * Setting a property that already has a value replaces it.
	 */
	private final Map<String, String> properties = new HashMap<String, String>();

	public Style(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * The property's value, or "" when it is not set.
	 */
	public String getProperty(String property) {
		String value = properties.get(property);
		// A property stored as null also reads as "".
		return value != null ? value : "";
	}

	public void setProperty(String property, String value) {
		properties.put(property, value);
	}
}
