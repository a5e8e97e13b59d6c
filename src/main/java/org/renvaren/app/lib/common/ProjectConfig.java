package org.renvaren.app.lib.common;

import org.renvaren.app.lib.common.format.font.FontCollection;
import org.renvaren.app.lib.common.format.style.Style;
import org.renvaren.app.lib.common.format.style.StyleCollection;
import org.renvaren.app.lib.common.util.StringUtils;

/**
 * A project's fonts and styles, and whether Graphite has been loaded for them.
 */
public class ProjectConfig {
	/**
	 * Final, and filled in place while the config is read.
	 */
	private final FontCollection fonts = new FontCollection();
	private final StyleCollection styles = new StyleCollection();
	/**
	 * False until setGraphiteLoaded is called.
	 */
	private boolean graphiteLoaded = false;

	public FontCollection getFonts() {
		return fonts;
	}

	public StyleCollection getStyles() {
		return styles;
	}

	/**
	 * The property's value, or "" when the style or the property is missing.
	 */
	public String getStyleProperty(String styleName, String property) {
		Style style = styles.getStyle(styleName);
		return style != null ? style.getProperty(property) : "";
	}

	public int getStyleSize(String styleName, String property) {
		// 0 when the value is missing or not a whole number: "12" gives 12, "12pt" gives 0.
		return StringUtils.toInt(getStyleProperty(styleName, property));
	}

	/**
	 * A colour value that Color.parseColor takes, or "".
	 */
	public String getStyleColor(String styleName, String property) {
		// Returned as stored here. AppSettings overrides this to resolve theme colours.
		return getStyleProperty(styleName, property);
	}

	public boolean isGraphiteLoaded() {
		return graphiteLoaded;
	}

	public void setGraphiteLoaded(boolean graphiteLoaded) {
		this.graphiteLoaded = graphiteLoaded;
	}
}
