package org.renvaren.app.lib.common.format.font;

import org.renvaren.app.lib.common.style.fonts.FontFace;

/**
 * A font file of a family, with the Graphite language and feature strings it is loaded with.
 */
public class Font extends FontFace {

	/**
	 * Every getter returns "" for an unset property, never null.
	 */
	public String getFilename() {
		return getProperty("filename");
	}

	public String getFamily() {
		return getProperty("font-family");
	}

	/**
	 * True only for a property value of exactly "true".
	 */
	public boolean isRtl() {
		return isRightToLeft();
	}

	public String getLanguage() {
		return getProperty("language");
	}

	public String getFeatures() {
		return getProperty("features");
	}
}
