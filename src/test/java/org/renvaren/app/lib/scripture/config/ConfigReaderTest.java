/*
 * Reads projects with ConfigReader, either from the shipped src/main/assets/config.xml or from
 * inline XML, and checks what lands in the book, chapter and settings model. It covers book names
 * and introductions, chapter text with footnote markers, and style and font properties. It also
 * covers translations through Localizer.INSTANCE, theme-dependent colours, digit conversion, and
 * the non-empty chapter and book colour rules of Book and Project.
 */
package org.renvaren.app.lib.scripture.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.renvaren.app.lib.common.util.Localizer;
import org.renvaren.app.lib.scripture.model.Book;
import org.renvaren.app.lib.scripture.model.Chapter;
import org.renvaren.app.lib.scripture.model.Project;

public class ConfigReaderTest {

	private static Project shipped() throws Exception {
		// The path is relative to the working directory, so it resolves only when tests run from
		// the module root.
		try (InputStream in = new FileInputStream("src/main/assets/config.xml")) {
			return ConfigReader.read(in);
		}
	}

	private static Project read(String xml) throws Exception {
		return ConfigReader.read(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	public void readsBooksChaptersFootnotesStylesFontsAndTranslations() throws Exception {
		Project project = read("<config><font font-family='F' filename='f.ttf' rtl='true'/>"
				+ "<style name='body' font-family='F' font-size='20'/><translation key='Button_OK' value='Ok!'/>"
				+ "<book name='Mark' long-name='Gospel of Mark' abbreviation='Mk' group='NT'><introduction>About</introduction>"
				+ "<chapter number='2'><text>Before</text><footnote>Note</footnote><text> after</text></chapter></book></config>");
		Book book = project.getBookCollection().getBooks().get(0);
		assertEquals("Gospel of Mark", book.getLongName());
		assertEquals("About", book.getIntroduction());
		Chapter chapter = book.getChapters().get(0);
		assertEquals(2, chapter.getNumber());
		// Chapter.addFootnote stores the note under the text length at that moment, which is 6 for
		// "Before", and then appends "*". The later text follows the marker, and the note is found
		// under key 6.
		assertEquals("Before* after", chapter.getText());
		assertEquals("Note", chapter.getFootnotes().get(6));
		assertEquals(20, project.getSettings().getStylePropertyIntValue("body", "font-size"));
		assertTrue(project.getSettings().getFonts().getFontFace("F", "", "").isRightToLeft());
		// Translations from the config go into the shared Localizer, and an unknown key comes back
		// unchanged.
		assertEquals("Ok!", Localizer.INSTANCE.translate("Button_OK"));
		assertEquals("No_Such_Key", Localizer.INSTANCE.translate("No_Such_Key"));
		// A style that doesn't exist gives an empty string rather than null.
		assertEquals("", project.getSettings().getStylePropertyValue("nothing", "color"));
	}

	@Test
	public void styleColourNamingAColourFollowsTheTheme() throws Exception {
		AppSettings settings = shipped().getSettings();
		// Read under the default theme before switching to Dark. The style names a colour that
		// each theme resolves differently: #FFFFFF under the default theme and #121212 under Dark.
		String normal = settings.getStylePropertyColor("ui.background", "background-color");
		settings.setColorTheme("Dark");
		assertEquals("#FFFFFF", normal);
		assertEquals("#121212", settings.getStyleColor("ui.background", "background-color"));
		settings.getStyles().getStyle("body").setProperty("color", "#123456");
		// A literal hex colour is returned as it is, whatever the theme.
		assertEquals("#123456", settings.getStylePropertyColorForTheme("body", "color", "Normal"));
		assertEquals("", settings.getColors().getColor("NoSuchColor", "Dark"));
	}

	@Test
	public void convertsDigitsOnlyWithADigitSet() throws Exception {
		// The shipped config sets no digit set, so digits pass through unchanged.
		assertEquals("12", shipped().getSettings().convertDigits("12"));
		AppSettings arabic = read("<config><settings digits='٠١٢٣٤٥٦٧٨٩'/></config>").getSettings();
		// Each digit is swapped for the set's character at that digit's index, and the colon is
		// kept.
		assertEquals("١٢:٣", arabic.convertDigits("12:3"));
	}

	@Test
	public void nonEmptyChaptersAndBookColors() throws Exception {
		Project project = shipped();
		List<Book> books = project.getBookCollection().getBooks();
		Book ruth = books.get(1);
		// Ruth has four chapters, the third with empty text, so three are non-empty and the one at
		// index 2 is left out.
		assertEquals(4, ruth.getChapters().size());
		assertEquals(3, ruth.getNonEmptyChapters().size());
		assertFalse(ruth.getNonEmptyChapters().contains(ruth.getChapters().get(2)));
		// Ruth's group has no book colour, so its colour name becomes "", while the book at index
		// 3 takes its group name, New Testament.
		project.updateBookColors();
		assertEquals("", ruth.getBackgroundColorName());
		assertEquals("New Testament", books.get(3).getBackgroundColorName());
	}
}
