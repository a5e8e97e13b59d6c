package org.renvaren.app.android.scripture.popup;

import android.view.View;

/**
 * Used for chapter and introduction buttons. The tag holds the chapter number before digit
 * conversion, or INTRO_TAG, which maps to 0.
 */
class BookClickListener implements View.OnClickListener {
	private final PopupSelector popup;

	BookClickListener(PopupSelector popup) {
		this.popup = popup;
	}
	@Override
	public void onClick(View view) {
		String chapterLabel = (String) view.getTag();
		// The tag is parsed rather than the displayed label, because the label may use converted
		// digits that parseInt would reject.
		int chapterNumber = chapterLabel.equals(PopupSelector.INTRO_TAG) ? 0 : Integer.parseInt(chapterLabel);
		popup.dismissPopup();
		popup.selectChapter(chapterNumber);
	}
}
