package org.renvaren.app.lib.common.style.colors;

import java.util.HashMap;
import java.util.Map;

/**
 * Named colours, each with a "#RRGGBB" value for every colour theme.
 */
public class ColorCollection {
	private final Map<String, Map<String, String>> colors = new HashMap<String, Map<String, String>>();

	/**
	 * A later value for the same name and theme replaces the earlier one.
	 */
	public void setColor(String name, String theme, String value) {
		if (!colors.containsKey(name))
			colors.put(name, new HashMap<String, String>());
		colors.get(name).put(theme, value);
	}

	public boolean hasColor(String name) {
		// True once any theme has a value for the name.
		return colors.containsKey(name);
	}

	/**
	 * The colour's value for the theme, or "" when there is none.
	 */
	public String getColor(String name, String theme) {
		Map<String, String> values = colors.get(name);
		String value = values != null ? values.get(theme) : null;
		// "" for an unknown name, or for a theme the colour has no value for.
		return value != null ? value : "";
	}
}
