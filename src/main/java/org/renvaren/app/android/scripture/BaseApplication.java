/*
 * Parses the config.xml asset into the project once, when the app starts, and then prepares the
 * fonts from that project's config. Activities read the same project through getProject.
 */
package org.renvaren.app.android.scripture;

import android.app.Application;

import java.io.InputStream;

import org.renvaren.app.android.common.FontManager;
import org.renvaren.app.lib.scripture.config.ConfigReader;
import org.renvaren.app.lib.scripture.model.Project;

/**
 * Reads the app's config asset once into the scripture project that the activities show.
 */
public class BaseApplication extends Application {
    private Project project = null;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            InputStream in = getAssets().open("config.xml");
            project = ConfigReader.read(in);
            in.close();
        }
        catch (Exception e) {
            // A read or parse failure stops app start-up, rather than leaving project null for
            // getProject callers.
            throw new IllegalStateException("Cannot read config.xml", e);
        }
        // This line is reached only after a successful read, so project is non-null here.
        FontManager.INSTANCE.prepareFonts(project.getConfig());
    }

    public Project getProject() {
        return project;
    }
}
