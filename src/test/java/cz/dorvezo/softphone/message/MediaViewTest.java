/*
 * Exercises MediaView inside a plain Robolectric activity with native graphics. Pictures are
 * one-colour PNGs in a temporary folder, checked by size and centre colour. Videos are file URIs
 * the shadow media player is told about, and prepare() stands for the device finishing
 * preparation. The tests cover preview scaling, the error icon, pinch-zoom limits from hand-built
 * two-finger events, the play button and pause, and auto-run giving way to a picture.
 */
package cz.dorvezo.softphone.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.imageloader.ImageLoader;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaViewTest {
    /** The centre colour of ic_gallery_icon_error. */
    private static final int ERROR_RED = 0xFFD32F2F;

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    private Activity mActivity;
    private MediaView mMediaView;
    private ImageView mImageView;
    private VideoView mVideoView;
    private View mPlayButton;

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        mMediaView = new MediaView(mActivity, null);
        mActivity.setContentView(mMediaView);
        // Child views are looked up by id, so these ids must stay in MediaView's layout for every
        // test here.
        mImageView = mMediaView.findViewById(R.id.image_view);
        mVideoView = mMediaView.findViewById(R.id.video_view);
        mPlayButton = mMediaView.findViewById(R.id.play_view);
    }

    /** Writes a PNG of one colour, as a camera or download would leave it. */
    static Uri writePicture(File file, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 is ignored and the colour read back matches
            // exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private Bitmap shownBitmap() {
        return ((BitmapDrawable) mImageView.getDrawable()).getBitmap();
    }

    private void assertShowsPicture(int width, int height, int color) {
        assertEquals(View.VISIBLE, mImageView.getVisibility());
        // A picture must hide the whole video container, not only the VideoView.
        assertEquals(View.GONE, mMediaView.findViewById(R.id.video_container).getVisibility());
        assertEquals(width, shownBitmap().getWidth());
        assertEquals(height, shownBitmap().getHeight());
        assertEquals(color, shownBitmap().getPixel(width / 2, height / 2));
    }

    @Test
    public void showsPicturesAtThePreviewSize() throws Exception {
        mMediaView.setImageLoader(new ImageLoader());
        // The screen is 320x470: 1000x800 gives a scale factor of min(1000/320, 800/320) = 2.
        mMediaView.updateView(writePicture(mFolder.newFile("big.png"), 1000, 800, Color.BLUE), false, 3);
        // 1000/2 and 800/2 give 500x400.
        assertShowsPicture(500, 400, Color.BLUE);
        assertFalse(mMediaView.isTypeVideo());
        assertEquals(3, mMediaView.getPosition());

        // By the same rule 100/320 and 60/320 are both 0, and the picture is expected at its own
        // 100x60.
        mMediaView.updateView(writePicture(mFolder.newFile("small.png"), 100, 60, Color.GREEN), false, 4);
        assertShowsPicture(100, 60, Color.GREEN);
    }

    @Test
    public void showsTheErrorIconWithoutLoaderOrPicture() throws Exception {
        // No loader has been set yet, so even a readable picture ends in the error icon.
        mMediaView.updateView(writePicture(mFolder.newFile("a.png"), 10, 10, Color.BLUE), false, 0);
        assertEquals(ERROR_RED, shownBitmap().getPixel(24, 24));

        // Clearing the drawable first means the next check passes only if the error icon is set
        // again, not left over from the first case.
        mImageView.setImageDrawable(null);
        mMediaView.setImageLoader(new ImageLoader());
        // The file is never created, so opening it throws, ImageLoader calls back with false, and
        // the error icon is expected.
        mMediaView.updateView(Uri.fromFile(new File(mFolder.getRoot(), "missing.png")), false, 0);
        assertEquals(ERROR_RED, shownBitmap().getPixel(24, 24));
    }

    /** Two fingers on a horizontal line: put down, moved apart to each span in turn, lifted. */
    private void pinch(float... spans) {
        float last = spans[spans.length - 1];
        // The pointer index sits in the action's high bits; index 1 there makes POINTER_DOWN and
        // POINTER_UP refer to the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(MotionEvent.ACTION_DOWN, 1, spans[0]);
        touch(MotionEvent.ACTION_POINTER_DOWN | second, 2, spans[0]);
        // The first move repeats the starting span, so the detector sees no change until the
        // second span.
        for (float span : spans) {
            touch(MotionEvent.ACTION_MOVE, 2, span);
        }
        touch(MotionEvent.ACTION_POINTER_UP | second, 2, last);
        touch(MotionEvent.ACTION_UP, 1, last);
    }

    private void touch(int action, int count, float span) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            // Finger 0 sits span/2 left of x=160 and finger 1 span/2 right, so they are exactly
            // span apart about the middle of the 320-pixel-wide screen; y stays 0.
            coords[i].x = 160 + (i == 0 ? -span : span) / 2;
        }
        mImageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void pinchZoomStaysBetweenOneAndFiveTimes() {
        // Each pinch starts once the span has moved past the slop; the rest scales the zoom.
        pinch(200, 300, 1800);
        // From 300 to 1800 the span grows sixfold, which would give zoom 6; expecting 5 shows the
        // zoom is capped.
        assertEquals(5f, mImageView.getScaleX(), 0.001f);
        assertEquals(5f, mImageView.getScaleY(), 0.001f);

        pinch(1500, 1400, 200);
        // From 1400 to 200 the span shrinks to 1/7, taking 5 to about 0.71, which is held at 1.
        assertEquals(1f, mImageView.getScaleX(), 0.001f);
    }

    /** A video uri whose file the device's player (ShadowMediaPlayer) knows. */
    private Uri video() {
        // The file is never written; the shadow player only matches the data source.
        Uri uri = Uri.fromFile(new File(mFolder.getRoot(), "clip.mp4"));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mActivity, uri), new ShadowMediaPlayer.MediaInfo(1000, 0));
        return uri;
    }

    /** Prepares the player for the uri, as the device does once the VideoView has opened it. */
    private void prepare(Uri uri) throws Exception {
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(mActivity, uri);
        // The listener is the one the VideoView registered, so preparing this player drives the
        // view as if its own player were ready.
        player.setOnPreparedListener(shadowOf(mVideoView).getOnPreparedListener());
        player.prepare();
        // Runs anything posted to the main looper during preparation before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playsAVideoFromThePlayButtonAndPauses() throws Exception {
        Uri uri = video();
        mMediaView.updateView(uri, false, 7);
        prepare(uri);

        assertTrue(mMediaView.isTypeVideo());
        assertEquals(7, mMediaView.getPosition());
        assertEquals(View.GONE, mImageView.getVisibility());
        assertEquals(View.VISIBLE, mMediaView.findViewById(R.id.video_container).getVisibility());
        assertEquals(View.VISIBLE, mPlayButton.getVisibility());
        assertFalse(mVideoView.isPlaying());

        mPlayButton.performClick();
        // The field name is given as a string, so this test depends on MediaView keeping a field
        // called mMediaController.
        MediaController controller = ReflectionHelpers.getField(mMediaView, "mMediaController");
        assertTrue(mVideoView.isPlaying());
        assertEquals(View.GONE, mPlayButton.getVisibility());
        assertEquals(View.VISIBLE, controller.getVisibility());

        mMediaView.pausePlayer();
        assertTrue(mMediaView.isPaused());
        assertFalse(mVideoView.isPlaying());
        assertEquals(View.VISIBLE, mPlayButton.getVisibility());

        // A new video in the reused view runs on its own and pauses again.
        mMediaView.updateView(uri, true, 8);
        prepare(uri);
        // With auto-run true the freshly prepared video is not reported paused, even though the
        // previous one was.
        assertFalse(mMediaView.isPaused());
        mMediaView.pausePlayer();
        assertFalse(mVideoView.isPlaying());
    }

    @Test
    public void autoRunStartsOncePreparedAndAPictureStopsIt() throws Exception {
        Uri uri = video();
        mMediaView.updateView(uri, true, 0);
        assertEquals(View.GONE, mPlayButton.getVisibility());
        assertFalse(mVideoView.isPlaying());
        prepare(uri);
        assertTrue(mVideoView.isPlaying());

        mMediaView.setImageLoader(new ImageLoader());
        // A picture in the same view must stop the video and swap the container for the image
        // view.
        mMediaView.updateView(writePicture(mFolder.newFile("a.png"), 100, 60, Color.GREEN), false, 1);
        assertFalse(mVideoView.isPlaying());
        assertShowsPicture(100, 60, Color.GREEN);
    }
}
