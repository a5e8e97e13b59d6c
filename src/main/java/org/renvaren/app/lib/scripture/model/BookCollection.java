package org.renvaren.app.lib.scripture.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The books of a project, in config order.
 */
public class BookCollection {
	/**
	 * Books are read and added in place through this list; index 0 is the first book in config
	 * order.
	 */
	private final List<Book> books = new ArrayList<Book>();

	public List<Book> getBooks() {
		return books;
	}
}
