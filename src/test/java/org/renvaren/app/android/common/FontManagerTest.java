/*
 * Checks the shared FontManager.INSTANCE against the project of the running application and
 * against small projects that ConfigReader reads from inline XML. It covers loading and reuse of
 * typefaces by style name, and applying bold, size and theme colour to a TextView. It also covers
 * renaming style font families for bold fonts and Graphite set-up. The app and project fields are
 * read from the running application when each test object is made, so a test's changes to styles
 * or theme act on that test's own checks.
 */
package org.renvaren.app.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.renvaren.app.android.scripture.BaseApplication;
import org.renvaren.app.lib.common.format.style.StyleCollection;
import org.renvaren.app.lib.scripture.config.ConfigReader;
import org.renvaren.app.lib.scripture.model.Project;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontManagerTest {
    private final BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
    private final Project project = app.getProject();
    private final FontManager fonts = FontManager.INSTANCE;

    private static Project read(String xml) throws Exception {
        // Encodes the XML as UTF-8 bytes so that ConfigReader reads it from a stream, just as it
        // reads a config file.
        return ConfigReader.read(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void styleFontLoadsFromAssetsOnceAndMissingOrSystemGivesNull() {
        Typeface body = fonts.getTypeface(app, project, "body");
        assertNotNull(body);
        // assertSame demands the very same Typeface object for the second style name, so the font
        // must not be loaded a second time.
        assertSame(body, fonts.getTypeface(app, project, "ui.button.chapter-number"));
        project.getSettings().getStyles().getStyle("body").setProperty("font-family", "Missing");
        // A family with no matching font gives null, and so does the name "system".
        assertNull(fonts.getTypeface(app, project, "body"));
        project.getSettings().getStyles().getStyle("body").setProperty("font-family", "system");
        assertNull(fonts.getTypeface(app, project, "body"));
    }

    @Test
    public void applyTypefaceSetsBoldSizeAndThemeColour() {
        project.getSettings().setColorTheme("Dark");
        TextView view = new TextView(app);
        fonts.applyTypeface(project, view, "ui.text.book-group-title", null);
        assertEquals(Typeface.BOLD, view.getTypeface().getStyle());
        // The style's size is expected to be 14 sp, which TextView holds in pixels as 14 ×
        // scaledDensity; for example, at a density of 2.0 that is 28.
        assertEquals(14 * app.getResources().getDisplayMetrics().scaledDensity, view.getTextSize(), 0.01);
        // With the Dark theme set beforehand, the text colour must be that theme's colour for the
        // style.
        assertEquals(Color.parseColor("#E0E0E0"), view.getCurrentTextColor());
    }

    @Test
    public void prepareFontsRenamesBoldFamiliesWithTwoFontsOnly() throws Exception {
        // G has a plain and a bold font, H only one. The expected results: heading (bold, with no
        // family of its own) becomes Gb; single stays H because H has only one font; ui.title
        // stays G although it is bold; body stays G because it isn't bold.
        Project p = read("<config><font font-family='G' filename='g.ttf' graphite='true'/>"
                + "<font font-family='G' filename='gb.ttf' font-weight='bold'/><font font-family='H' filename='h.ttf'/>"
                + "<style name='body' font-family='G'/><style name='heading' font-weight='bold'/>"
                + "<style name='single' font-family='H' font-weight='bold'/><style name='ui.title' font-family='G' font-weight='bold'/></config>");
        fonts.prepareFonts(p.getConfig());
        StyleCollection styles = p.getConfig().getStyles();
        assertEquals("Gb", styles.getStyle("heading").getProperty("font-family"));
        assertEquals("H", styles.getStyle("single").getProperty("font-family"));
        assertEquals("G", styles.getStyle("ui.title").getProperty("font-family"));
        assertEquals("G", styles.getStyle("body").getProperty("font-family"));
    }

    @Test
    public void initGraphiteLoadsFontsAndMarksTheConfig() throws Exception {
        // The app's project must load its Graphite fonts, mark the config as loaded, and still
        // give body a typeface.
        assertTrue(fonts.initGraphite(app, project));
        assertTrue(project.getConfig().isGraphiteLoaded());
        assertNotNull(fonts.getTypeface(app, project, "body"));
        // A project whose only font is a Graphite font, with no body style, must fail and leave
        // the config unmarked.
        Project noBody = read("<config><font font-family='G' filename='DejaVuSerif.ttf' graphite='true'/></config>");
        assertFalse(fonts.initGraphite(app, noBody));
        assertFalse(noBody.getConfig().isGraphiteLoaded());
    }
}
