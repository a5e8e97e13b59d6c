package org.renvaren.app.android.scripture.popup;

/**
 * Implemented by the activity that hosts the popups. The book popup calls onBookSelected with the
 * index into the project's books; the chapter popup calls onChapterSelected, 0 meaning the
 * introduction.
 */
public interface OnSelectListener {
	void onBookSelected(int bookIndex);

	/**
	 * chapter is the chapter's number, not an index into the book's chapter list.
	 */
	void onChapterSelected(int chapter);
}
