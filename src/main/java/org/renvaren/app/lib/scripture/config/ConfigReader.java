/*
 * Parses the config XML with SAX in one pass and fills one project. Each known element's
 * attributes become settings, features, themes, colours, fonts, styles, translations, books or
 * chapters. Each text element becomes the current book's introduction, or text or a footnote of
 * the current chapter. The book and chapter fields hold the latest book and chapter opened, so
 * later elements attach to whatever came before them in document order. Translations go into the
 * shared Localizer, not the project.
 */
package org.renvaren.app.lib.scripture.config;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.renvaren.app.lib.common.format.font.Font;
import org.renvaren.app.lib.common.format.style.Style;
import org.renvaren.app.lib.common.style.colors.ColorCollection;
import org.renvaren.app.lib.common.style.colors.ColorTheme;
import org.renvaren.app.lib.common.util.Localizer;
import org.renvaren.app.lib.common.util.StringUtils;
import org.renvaren.app.lib.common.xml.XmlElementHandler;
import org.renvaren.app.lib.scripture.model.Book;
import org.renvaren.app.lib.scripture.model.Chapter;
import org.renvaren.app.lib.scripture.model.Project;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads the app's config XML into a project: settings, features, colour themes, colours, fonts,
 * styles, translations, and books with their introductions, chapters and footnotes.
 */
public class ConfigReader extends XmlElementHandler {
	private final Project project;
	private final AppSettings settings;
	/**
	 * These are never reset; each keeps its value until a later book or chapter element replaces
	 * it.
	 */
	private Book book = null;
	private Chapter chapter = null;

	public ConfigReader(Project project) {
		this.project = project;
		this.settings = project.getSettings();
	}

	/**
	 * Reads the config into a new project.
	 */
	public static Project read(InputStream in) throws IOException, SAXException, ParserConfigurationException {
		// The settings object is created along with the project, and the reader reaches it through
		// the project while parsing.
		Project project = new Project(new AppSettings());
		SAXParserFactory.newInstance().newSAXParser().parse(in, new ConfigReader(project));
		return project;
	}

	@Override
	protected void onElementStart(String localName, Attributes attributes) {
		// Read once for all the elements that use name; null when the attribute is absent.
		String name = attributes.getValue("name");
		if (localName.equals("settings")) {
			// Each attribute of settings becomes a setting under its qualified name; for example,
			// color-theme="Dark" sets the theme used for style colours.
			for (int i = 0; i < attributes.getLength(); i++)
				settings.setSetting(attributes.getQName(i), attributes.getValue(i));
		}
		else if (localName.equals("feature")) {
			// Only value "true" turns a feature on. Any other or missing value removes it, so a
			// later element for the same name wins.
			settings.setFeature(name, "true".equals(attributes.getValue("value")));
		}
		else if (localName.equals("color-theme")) {
			settings.getColorThemes().add(new ColorTheme(name));
		}
		else if (localName.equals("color") || localName.equals("book-color")) {
			ColorCollection colors = localName.equals("color") ? settings.getColors() : settings.getBookColors();
			for (int i = 0; i < attributes.getLength(); i++) {
				// Every attribute other than name is a theme; for example, Normal="#FFFFFF"
				// Dark="#000000" stores one value per theme under that colour's name.
				if (!attributes.getQName(i).equals("name"))
					colors.setColor(name, attributes.getQName(i), attributes.getValue(i));
			}
		}
		else if (localName.equals("font")) {
			Font font = new Font();
			// The raw attributes become font properties, which Font getters such as getFilename
			// and getFamily read later.
			for (int i = 0; i < attributes.getLength(); i++)
				font.setProperty(attributes.getQName(i), attributes.getValue(i));
			settings.getFonts().add(font);
		}
		else if (localName.equals("style")) {
			Style style = new Style(name);
			for (int i = 0; i < attributes.getLength(); i++)
				style.setProperty(attributes.getQName(i), attributes.getValue(i));
			settings.getStyles().add(style);
		}
		else if (localName.equals("translation")) {
			Localizer.INSTANCE.setTranslation(attributes.getValue("key"), attributes.getValue("value"));
		}
		else if (localName.equals("book")) {
			book = new Book(name, attributes.getValue("long-name"), attributes.getValue("abbreviation"),
					attributes.getValue("group"), "true".equals(attributes.getValue("glossary")));
			project.getBookCollection().getBooks().add(book);
		}
		else if (localName.equals("chapter")) {
			// A missing or non-numeric number attribute gives chapter 0, the same number the
			// activity uses for the introduction.
			chapter = new Chapter(StringUtils.toInt(attributes.getValue("number")));
			book.getChapters().add(chapter);
		}
	}

	@Override
	protected void onElementText(String localName, String text) {
		// Text is routed by element name alone, to the current book or chapter.
		if (localName.equals("introduction"))
			book.setIntroduction(text);
		else if (localName.equals("text"))
			chapter.addText(text);
		else if (localName.equals("footnote"))
			chapter.addFootnote(text);
	}
}
