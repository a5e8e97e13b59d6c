package org.renvaren.app.lib.scripture.model;

/**
 * Told when a footnote that was shown is closed.
 */
public interface FootnoteListener {
	/**
	 * Called once for each footnote, also when a newer footnote replaces it.
	 */
	void onFootnoteClosed();
}
