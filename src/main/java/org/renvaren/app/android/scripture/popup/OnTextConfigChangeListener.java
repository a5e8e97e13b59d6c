package org.renvaren.app.android.scripture.popup;

/**
 * Implemented by the activity that hosts the popups; told when the font size or the colour theme
 * changes.
 */
public interface OnTextConfigChangeListener {
	/**
	 * Called after the new value is stored, so the listener reads the new settings.
	 */
	void onTextConfigChanged();
}
