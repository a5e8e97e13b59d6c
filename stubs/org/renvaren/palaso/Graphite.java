package org.renvaren.palaso;

import android.content.res.AssetManager;
import android.graphics.Typeface;

/** Stand-in for the native Graphite font renderer: loads fonts as plain typefaces. */
public class Graphite {

    public static void loadGraphite() {
    }

    public static Typeface addFontResource(AssetManager assets, String path, String name, int rtl,
            String language, String features) {
        return Typeface.createFromAsset(assets, path);
    }
}
