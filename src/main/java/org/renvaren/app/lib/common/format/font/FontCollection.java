package org.renvaren.app.lib.common.format.font;

import java.util.ArrayList;

import org.renvaren.app.lib.common.style.fonts.FontFace;
import org.renvaren.app.lib.common.util.StringUtils;

/**
 * The fonts of a project, in config order.
 */
public class FontCollection extends ArrayList<Font> {

	/**
	 * The font of the family whose weight and style match, an empty value meaning "normal"; null
	 * when the family has none.
	 */
	public Font findFont(String family, String weight, String style) {
		for (Font font : this) {
			// When several fonts match, the first in config order wins. Matching is
			// case-sensitive.
			if (font.getFamily().equals(family)
					&& normal(font.getProperty("font-weight")).equals(normal(weight))
					&& normal(font.getProperty("font-style")).equals(normal(style)))
				return font;
		}
		return null;
	}

	private static String normal(String value) {
		// "" and "normal" match each other, while "bold" matches only "bold".
		return StringUtils.isEmpty(value) ? "normal" : value;
	}

	public FontFace getFontFace(String family, String weight, String style) {
		return findFont(family, weight, style);
	}

	public int getFamilyCount(String family) {
		int count = 0;
		for (Font font : this) {
			if (font.getFamily().equals(family))
				count++;
		}
		return count;
	}

	public boolean hasGraphiteFonts() {
		for (Font font : this) {
			// Only the exact value "true" counts.
			if ("true".equals(font.getProperty("graphite")))
				return true;
		}
		return false;
	}

	/**
	 * Whether the project's fonts need Graphite to render; the callers decide by API level
	 * whether a fallback is used.
	 */
	public boolean requiresGraphite(int apiLevel) {
		return hasGraphiteFonts();
	}
}
