package org.renvaren.app.android.common.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Loads typefaces from the app's assets.
 */
public final class TypefaceUtils {

    /**
     * The typeface of the asset, or null when it can't be loaded.
     */
    public static Typeface loadTypeface(Context context, String path) {
        // A missing or unreadable asset surfaces as a RuntimeException here. The null return lets
        // callers fall back.
        try {
            return Typeface.createFromAsset(context.getAssets(), path);
        }
        catch (RuntimeException e) {
            return null;
        }
    }
}
