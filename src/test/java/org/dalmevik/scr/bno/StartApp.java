package org.dalmevik.scr.bno;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host, Robolectric, and saves what the window shows as target/start.png.
 * It is the start command (mvn test -Dtest=StartApp), not a test: its name keeps it out of the
 * test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // setup() runs create, start, resume and visible, so the decor view is laid out and has a
        // size before it is drawn.
        AppMainActivity activity = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        // createBitmap throws when the width or height is 0, so this fails if the window was never
        // laid out.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // With the NATIVE graphics mode, draw produces real pixels.
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, which under Maven is the module folder.
        File png = new File("target/start.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The app's window: " + png);
    }
}
