/*
 * When the popup window closes, for example on an outside touch, this calls dismissPopup so the
 * selector drops its window reference.
 */
package org.renvaren.app.android.scripture.popup;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	private final PopupSelector popup;

	PopupDismissListener(PopupSelector popup) {
		this.popup = popup;
	}
	@Override
	public void onDismiss() {
		popup.dismissPopup();
	}
}
