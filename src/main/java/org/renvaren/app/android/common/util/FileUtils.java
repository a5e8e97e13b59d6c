package org.renvaren.app.android.common.util;

import android.content.Context;

/**
 * Paths of the app's files.
 */
public final class FileUtils {

    /**
     * The asset path of the file in the folder.
     */
    public static String getFilePath(Context context, String fileName, String folder) {
        // Folder "fonts" and file "a.ttf" give "fonts/a.ttf". An empty folder gives a leading "/".
        return folder + "/" + fileName;
    }
}
