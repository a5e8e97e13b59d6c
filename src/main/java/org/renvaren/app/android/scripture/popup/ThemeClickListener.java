package org.renvaren.app.android.scripture.popup;

import android.view.View;

/**
 * Used for the colour-theme buttons of the text-size popup: the view's tag is the theme name.
 */
class ThemeClickListener implements View.OnClickListener {
	private final PopupSelector popup;

	ThemeClickListener(PopupSelector popup) {
		this.popup = popup;
	}
	@Override
	public void onClick(View view) {
		// The tag must be a String, or this throws ClassCastException.
		popup.project.getSettings().setColorTheme((String)view.getTag());
		// The listener is told before the popup closes, so the text shows the new theme.
		popup.textConfigListener.onTextConfigChanged();
		popup.dismissPopup();
	}
}
