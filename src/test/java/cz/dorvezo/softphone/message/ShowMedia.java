/*
 * Renders MediaActivity to a PNG instead of asserting anything. The path in the media property
 * becomes a file URI in the intent, and setup() brings the activity up. The window's decor view is
 * then drawn into an ARGB bitmap of its own size, written out, and its absolute path printed.
 */
package cz.dorvezo.softphone.message;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts MediaActivity on the file named by -Dmedia under Robolectric and saves a screenshot of
 * its window to target/screen.png. Run with: mvn -B test -Dtest=ShowMedia -Dmedia=FILE
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowMedia {
    @Test
    public void show() throws Exception {
        // Without -Dmedia the property is null and new File(null) throws NullPointerException, so
        // the run fails before any activity starts.
        Uri uri = Uri.fromFile(new File(System.getProperty("media")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaActivity.class)
                .putExtra(MediaView.EXTRA_MEDIA_URI, uri);
        View window = Robolectric.buildActivity(MediaActivity.class, intent).setup().get()
                .getWindow().getDecorView();

        // createBitmap throws on a zero width or height, so this relies on setup() having laid out
        // the window.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        // The relative path resolves against the working directory, and FileOutputStream throws if
        // the target folder does not exist there.
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(file.getAbsolutePath());
    }
}
