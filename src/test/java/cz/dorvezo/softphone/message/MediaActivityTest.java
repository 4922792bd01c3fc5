/*
 * Checks that MediaActivity shows the picture its intent names. A 100x60 blue PNG goes into a
 * temporary folder, and its file URI goes into the intent. The test then expects the image_view's
 * bitmap to be 100 wide with blue at its centre (50, 30). Native graphics mode makes the decoded
 * bitmap hold real pixels to read.
 */
package cz.dorvezo.softphone.message;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import cz.dorvezo.gui.softphone.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaActivityTest {
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    @Test
    public void showsThePictureNamedByTheIntent() throws Exception {
        Uri uri = MediaViewTest.writePicture(mFolder.newFile("a.png"), 100, 60, Color.BLUE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaActivity.class)
                .putExtra(MediaView.EXTRA_MEDIA_URI, uri);
        // setup() takes the activity through create, start and resume, so onCreate has already
        // built and filled the view when this returns.
        MediaActivity activity = Robolectric.buildActivity(MediaActivity.class, intent).setup().get();

        ImageView imageView = activity.findViewById(R.id.image_view);
        BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
        assertEquals(100, drawable.getBitmap().getWidth());
        assertEquals(Color.BLUE, drawable.getBitmap().getPixel(50, 30));
    }
}
