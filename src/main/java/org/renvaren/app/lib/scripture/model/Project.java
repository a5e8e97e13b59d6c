package org.renvaren.app.lib.scripture.model;

import org.renvaren.app.lib.scripture.config.AppSettings;

/**
 * The scripture project: its settings, its books and the book being read.
 */
public class Project extends org.renvaren.app.lib.common.Project {
	private final BookCollection bookCollection = new BookCollection();
	/**
	 * This stays null until a book is set.
	 */
	private Book currentBook = null;

	public Project(AppSettings settings) {
		super(settings);
	}

	public AppSettings getSettings() {
		// The constructor only hands an AppSettings to super, and this cast relies on getConfig
		// returning that same object.
		return (AppSettings) getConfig();
	}

	public BookCollection getBookCollection() {
		return bookCollection;
	}

	public Book getCurrentBook() {
		return currentBook;
	}

	public void setCurrentBook(Book book) {
		this.currentBook = book;
	}

	/**
	 * Each book takes its group's name as background colour name when there is a book colour of
	 * that name, else "".
	 */
	public void updateBookColors() {
		for (Book book : bookCollection.getBooks()) {
			boolean colored = getSettings().getBookColors().hasColor(book.getGroup());
			// A book whose group has no colour gets "" instead of keeping an earlier name, so
			// running this again after the colours change drops stale names.
			book.setBackgroundColorName(colored ? book.getGroup() : "");
		}
	}
}
