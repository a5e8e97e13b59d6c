package org.renvaren.app.android.scripture.popup;

import android.view.View;

/**
 * Used for book buttons: the view id is the book index, which is passed to selectBook.
 */
class ChapterClickListener implements View.OnClickListener {
	private final PopupSelector popup;

	ChapterClickListener(PopupSelector popup) {
		this.popup = popup;
	}
	@Override
	public void onClick(View view) {
		int bookIndex = view.getId();
		popup.dismissPopup();
		popup.selectBook(bookIndex);
	}
}
