/*
 * Scrolls the book popup so that the current book's row comes into view when the row would lie
 * below the visible area.
 */
package org.renvaren.app.android.scripture.popup;

class ScrollToCurrentTask implements Runnable {

	private final PopupSelector popup;

	ScrollToCurrentTask(PopupSelector popup) {
		this.popup = popup;
	}
	@Override
	public void run() {
		// Scrolls only when the row's bottom, its offset plus the button height, lies below the
		// scroll view's height. It then brings the row's top to the top of the view.
		if (popup.scrollView.getHeight() < popup.currentRowOffset + popup.buttonHeight)
			popup.scrollView.scrollTo(0, popup.currentRowOffset);
	}
}
