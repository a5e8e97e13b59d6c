package org.renvaren.app.lib.common.style.colors;

/**
 * A colour theme, such as "Normal" or "Dark", by which named colours are chosen.
 */
public class ColorTheme {
	private final String name;

	public ColorTheme(String name) {
		// The name is what the color-theme setting holds and what color elements use as attribute
		// names.
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
