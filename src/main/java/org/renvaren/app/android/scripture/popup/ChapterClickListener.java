package org.renvaren.app.android.scripture.popup;

import android.view.View;
import android.widget.TextView;

/**
 * Used for book buttons: the view id is the book index, which is passed to selectChapter.
 */
class ChapterClickListener implements View.OnClickListener {
	private final PopupSelector popup;

	ChapterClickListener(PopupSelector popup) {
		this.popup = popup;
	}
	@Override
	public void onClick(View view) {
		int chapter = ((TextView)view).getId();
		popup.dismissPopup();
		popup.selectChapter(chapter);
	}
}
