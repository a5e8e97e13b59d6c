package org.renvaren.app.android.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.renvaren.app.android.common.util.FileUtils;
import org.renvaren.app.android.common.util.TypefaceUtils;
import org.renvaren.app.lib.common.Project;
import org.renvaren.app.lib.common.ProjectConfig;
import org.renvaren.app.lib.common.format.font.Font;
import org.renvaren.app.lib.common.format.style.Style;
import org.renvaren.app.lib.common.util.StringUtils;
import org.renvaren.palaso.Graphite;

/**
 * Singleton for managing font resources.
 */
public enum FontManager {
    /**
     * A single enum constant gives one shared typeface cache for the whole process.
     */
    INSTANCE;

    /**
     * Keyed by resolved font file path; not synchronized, so it is meant for one thread, such as
     * the UI thread.
     */
    private Map<String, Typeface> typefaceCache = new HashMap<String, Typeface>();

    // Returns a Typeface loaded with the Graphite library.
    // Does not cache the result.
    private Typeface loadFontResource(Context context, String fontName, Font f) {
        String fontPath = this.getFontPath(context, f.getFilename());
        // Direction is passed as 1 for right-to-left and 0 otherwise.
        return (Typeface) Graphite.addFontResource(context.getAssets(),
                fontPath, fontName,
                f.isRtl() ? 1 : 0,
                f.getLanguage(),
                f.getFeatures());
    }

    // Fetches a cached Typeface by its path.
    // Returns null if not found.
    private Typeface getCachedTypeface(String fontPath) {
        return typefaceCache.get(fontPath);
    }

    // Caches a typeface with its path as the key.
    private void cacheTypeface(String fontPath, Typeface tf) {
        typefaceCache.put(fontPath, tf);
    }

    /**
     * Marks a bold style to use the "b" family entry, e.g. family "Abc" with two entries becomes
     * "Abcb"; styles without a family use the body family.
     */
    private void resolveBoldFamily(ProjectConfig config, Style style, String defaultFontFamily) {
        String fontWeight = style.getProperty("font-weight");
        if (StringUtils.isNotEmpty(fontWeight) && fontWeight.equals("bold")) {
            String fontFamily = style.getProperty("font-family");
            fontFamily = (StringUtils.isEmpty(fontFamily) ? defaultFontFamily : fontFamily);
            // If there are at least two fonts in the family, the "b" will denote the bold variant.
            if (config.getFonts().getFamilyCount(fontFamily) > 1) {
                style.setProperty("font-family", fontFamily + "b");
            }
        }
    }

    /**
     * Styles named with the "ui." prefix keep their own family and are never rewritten to the bold
     * variant.
     */
    private static boolean isUiStyle(String styleName) {
        return styleName.startsWith("ui.");
    }

    /**
     * Indicates whether the user-specified font-weight for the style is bold.
     * @param project Used to access project config store.
     * @param style User specified style (e.g. config style name) against which to determine boldness.
     * @return Typeface.BOLD if user specifies bold for the style, otherwise Typeface.NORMAL.
     */
    public int isBold(Project project, String style) {
        String fontWeight = project.getConfig().getStyleProperty(style, "font-weight");
        // Case-insensitive, so "Bold" also counts; the result is used as the Typeface style.
        return StringUtils.isNotEmpty(fontWeight) && (fontWeight.equalsIgnoreCase("bold")) ? Typeface.BOLD : Typeface.NORMAL;
    }

    public Typeface getTypeface(Context context, Project project, String style) {
        Typeface tf = null;
        ProjectConfig config = project.getConfig();
        String fontFamily = config.getStyleProperty(style, "font-family");
        // Returns null for an empty family or "system", leaving the view's default typeface in
        // place.
        if (StringUtils.isNotEmpty(fontFamily) && !fontFamily.equalsIgnoreCase("system")) {
            String fontWeight = config.getStyleProperty(style, "font-weight");
            String fontStyle = config.getStyleProperty(style, "font-style");
            Font font = config.getFonts().findFont(fontFamily, fontWeight, fontStyle);
            if (font != null) {
                String fontPath = getFontPath(context, font.getFilename());
                // Once a path is cached, later calls reuse that typeface even if the Graphite
                // state changes.
                tf = getCachedTypeface(fontPath);
                if (tf == null) {
                    String resFont = font.getFamily();
                    if (config.isGraphiteLoaded()) {
                        try {
                            // Same "b" suffix rule as resolveBoldFamily, so the registered name
                            // matches the style's rewritten family.
                            if (config.getFonts().getFamilyCount(resFont) > 1 && "bold".equals(fontWeight)) {
                                resFont += "b"; // Font families with multiple entries denote the bold variant with a trailing "b".
                            }
                            tf = loadFontResource(context, resFont, font);
                        }
                        catch (Throwable ex) {
                            Log.e("grandroid", "Failed to add font resource: " + fontPath);
                        }
                    }
                    // When Graphite is off or its load failed, the plain file loader is tried for
                    // the same path.
                    if (tf == null) {
                        tf = TypefaceUtils.loadTypeface(context, fontPath);
                    }
                    // Failed loads are not cached, so each later call tries again.
                    if (tf != null) {
                        this.cacheTypeface(fontPath, tf);
                    }
                }
            }
        }
        return tf;
    }

    public String getFontPath(Context context, String fontFileName) {
        return FileUtils.getFilePath(context, fontFileName, "fonts");
    }

    public void prepareFonts(ProjectConfig config) {
        if (config.getFonts().hasGraphiteFonts()) {
            Style bodyStyle = config.getStyles().getStyle("body");
            String bodyFontFamily = bodyStyle.getProperty("font-family");
            for(Style s: config.getStyles()) {
                if (!isUiStyle(s.getName())) {
                    resolveBoldFamily(config, s, bodyFontFamily);
                }
            }
        }
    }

    public void applyFont(Project project, TextView view, String styleName, Context context) {
        Typeface tf = this.getTypeface(context, project, styleName);
        applyTypeface(project, view, styleName, tf);
    }

    public void applyTypeface(Project project, TextView view, String styleName, Typeface tf) {
        // A null typeface keeps the view's default face with only the bold style applied.
        view.setTypeface(tf, isBold(project, styleName));
        int fontSize = project.getConfig().getStyleSize(styleName, "font-size");
        // Sizes of zero or less leave the current text size unchanged.
        if (fontSize > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        }
        String fontColor = project.getConfig().getStyleColor(styleName, "color");
        if (StringUtils.isNotEmpty(fontColor)) {
            // Color.parseColor throws on text it cannot parse, such as a color name it does not
            // know.
            view.setTextColor(Color.parseColor(fontColor));
        }
    }

    /**
     * Initializes the Graphite library, prepares fonts that need it, and loads them.
     * @return True if we are gtg, otherwise false.
     */
    public boolean initGraphite(Context context, Project project) {
        // Any Throwable, including a missing native library, makes this return false instead of
        // crashing.
        boolean result = false; // Assume init fail until we pass all stages.
        try {
            Graphite.loadGraphite();
            // Bold families must be rewritten before loading so the registered names match the
            // styles.
            prepareFonts(project.getConfig());
            loadAllFonts(context, project);
            project.getConfig().setGraphiteLoaded(true);
            result = true; // Pass.
        }
        catch (Throwable ex) {
            Log.e("grandroid", "Failed to load Grandroid: " + ex.getMessage());
        }
        return result;
    }

    public void loadAllFonts(Context context, Project project) {
        ProjectConfig config = project.getConfig();
        for (Font font: config.getFonts()) {
            // Each font is tried on its own, so one bad file does not stop the rest from loading.
            try {
                String fontPath = this.getFontPath(context, font.getFilename());
                if (getCachedTypeface(fontPath) == null) {
                    String resFont = font.getFamily();
                    if (config.getFonts().getFamilyCount(resFont) > 1 && "bold".equals(font.getProperty("font-weight"))) {
                        resFont += "b";  // Font families may contain more than one entry. If so, bold variant will be marked with 'b'.
                    }
                    Typeface tf = loadFontResource(context, resFont, font);
                    if (tf != null) {
                        this.cacheTypeface(fontPath, tf);
                    }
                }
            }
            catch (Throwable ex) {
                Log.e("grandroid", "Failed to add font resource: " + font.getFilename());
            }
        }
    }
}
