package org.renvaren.app.lib.common.format.style;

import java.util.ArrayList;

/**
 * The styles of a project, in config order.
 */
public class StyleCollection extends ArrayList<Style> {

	/**
	 * The style of that name, or null.
	 */
	public Style getStyle(String name) {
		// The first style with the name wins. Every style needs a non-null name, or this throws.
		for (Style style : this) {
			if (style.getName().equals(name))
				return style;
		}
		return null;
	}
}
