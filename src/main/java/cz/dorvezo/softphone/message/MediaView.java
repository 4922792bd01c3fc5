package cz.dorvezo.softphone.message;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;
import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.imageloader.ImageLoader;
import cz.dorvezo.libsoftphone.internal.MediaType;
import cz.dorvezo.softphone.util.MediaUtils;
import cz.dorvezo.softphone.widget.CropableImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * A View responsible for displaying a media file. Supports both pictures and videos.
 */
public class MediaView extends RelativeLayout {
    /**
     * Logger for this view, used to report failures when reading the image bounds.
     */
    private static final Log LOG = new Log(MediaView.class);
    public static final String EXTRA_MEDIA_URI = "extra_media_uri";

    /**
     * False from the start of updateView until a caller sets it back, so a list can tell whether
     * this view is free to reuse.
     */
    private boolean mViewAvailable;
    private MediaType mMediaType;
    private ImageView mPlayButton;
    private VideoView mVideoView;
    private CropableImageView mImageView;
    private View mVideoViewContainer;
    /**
     * Set only by pausePlayer when the video was playing and cleared by onPlayClicked and by each
     * new load, so isPaused reports a pause of the current video made through this view.
     */
    private boolean mPaused;
    private int mPosition;
    private ImageLoader mImageLoader;
    private boolean mVideoAutoRun;
    private MediaController mMediaController;

    /**
     * Inflates media_view into this layout and caches its children; the lookups assume the layout
     * defines all four ids.
     */
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.media_view, this);
        mPlayButton = findViewById(R.id.play_view);
        mVideoView = findViewById(R.id.video_view);
        mImageView = findViewById(R.id.image_view);
        mVideoViewContainer = findViewById(R.id.video_container);
        // Zoom is kept between the original size and five times it.
        mImageView.setMaxZoom(5f);
        mImageView.setMinZoom(1f);
        mPlayButton.setOnClickListener(v -> onPlayClicked());
        mViewAvailable = true;
    }

    /**
     * Update the Views content based on the media file identified by the URI
     *
     * @param uri           URI of the media file to be displayed.
     * @param videoAutoRun  If set to true the video playback will start automatically.
     * @param position      Position identifier for tracking this view in a list or specific position.
     */
    public void updateView(Uri uri, boolean videoAutoRun, int position) {
        // Marks the view busy before its content is swapped; the caller sets it back.
        setViewAvailable(false);
        mPosition = position;
        mVideoAutoRun = videoAutoRun;
        mPaused = false;
        // The media type decides which branch updateMediaView takes; any type other than VIDEO is
        // shown as an image.
        mMediaType = MediaType.fromMimeType(MediaUtils.getMimeType(uri));
        updateMediaView(uri);
    }

    public boolean isTypeVideo() {
        return mMediaType == MediaType.VIDEO;
    }

    /**
     * Pauses the player if it's a video and is not already paused.
     */
    public void pausePlayer() {
        // Only a running video changes mPaused, so calling this for an image or a stopped video
        // just refreshes the button and controller visibility.
        if (isTypeVideo() && !mPaused) {
            if (mPlayButton != null) {
                mPlayButton.setVisibility(VISIBLE);
            }
            if (mMediaController != null) {
                mMediaController.setVisibility(GONE);
            }
            if (mVideoView != null && mVideoView.isPlaying()) {
                mPaused = true;
                mVideoView.pause();
            }
        }
    }

    /**
     * Stops the media player if it's currently playing.
     */
    private void stopPlayer() {
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.stopPlayback();
        }
    }

    /**
     * Rewinds to the start on every prepare, so a reused view does not resume at an old offset.
     */
    private void onPrepared(MediaPlayer mp) {
        mVideoView.seekTo(0);
        // The size listener is attached to the player only once it is prepared.
        mp.setOnVideoSizeChangedListener(this::onVideoSizeChanged);
        if (mVideoAutoRun) {
            mVideoView.start();
        }
    }

    /**
     * Reattaches the controller once the video has a size; width and height are not used.
     */
    private void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        mVideoView.setMediaController(mMediaController);
        mMediaController.setAnchorView(mVideoView);
    }

    /**
     * Handles the event when the play button is clicked.
     */
    private void onPlayClicked() {
        // Assumes a video was loaded, since mMediaController is only created on the video path.
        mPaused = false;
        mMediaController.setVisibility(VISIBLE);
        mPlayButton.setVisibility(GONE);
        mVideoView.start();
    }

    /**
     * Updates the media view based on file's URI and type.
     *
     * @param uri The media file's URI.
     */
    private void updateMediaView(@NonNull Uri uri) {
        // A new MediaController is built for each video load and wired to the VideoView both ways
        // before the URI is set.
        if (mMediaType == MediaType.VIDEO) {
            mImageView.setVisibility(GONE);
            // With autorun the play button is hidden, because playback starts in onPrepared.
            mPlayButton.setVisibility(mVideoAutoRun ? GONE : VISIBLE);
            mVideoViewContainer.setVisibility(VISIBLE);
            mMediaController = new MediaController(getContext());
            mMediaController.setAnchorView(mVideoView);
            mMediaController.setMediaPlayer(mVideoView);
            mVideoView.setMediaController(mMediaController);
            mVideoView.setVideoURI(uri);
            mVideoView.requestFocus();
            mMediaController.setVisibility(VISIBLE);
            // The prepared listener is set after setVideoURI; onPrepared seeks to zero and may
            // start playback.
            mVideoView.setOnPreparedListener(this::onPrepared);
        } else {
            // Stops any video left playing from an earlier load before the view switches to an
            // image.
            stopPlayer();
            mImageView.setVisibility(VISIBLE);
            mVideoViewContainer.setVisibility(GONE);

            // Without an image loader the error icon is shown and no load is attempted.
            if (mImageLoader == null) {
                mImageView.setImageResource(R.drawable.ic_gallery_icon_error);
            } else {
                mImageLoader.loadPreview(
                        uri,
                        null,
                        mImageView,
                        getBitmapDimensions(uri),
                        null,
                        (imageView, imageLoaded) -> {
                            // A failed load falls back to the same error icon.
                            if (!imageLoaded) {
                                imageView.setImageResource(R.drawable.ic_gallery_icon_error);
                            }
                        });
            }
        }
    }

    /**
     * Reads only the image bounds and returns a preview size no larger than about the screen.
     * Example: a 4000x3000 image on a 1080x1920 screen gives a scale factor of min(4000/1080,
     * 3000/1080) = min(3, 2) = 2, so the result is 2000x1500.
     */
    private Size getBitmapDimensions(@NonNull Uri uri) {
        int imgWidth = 0;
        int imgHeight = 0;

        try (final InputStream stream = AndroidUtil.getContext().getContentResolver().openInputStream(uri)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads the header only, so no pixels are decoded.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(stream, null, options);
            // The screen width also divides the height term of the scale factor below.
            int targetWidth = AndroidUtil.getScreenWidth();
            int targetHeight = AndroidUtil.getScreenHeight();
            // never scale by zero when one side is smaller than the screen
            int scaleFactor = Math.max(1, Math.min(options.outWidth / targetWidth, options.outHeight / targetWidth));

            // Each side is scaled only when it is larger than the matching screen dimension, so
            // the two sides may end up scaled differently.
            if (options.outWidth > targetWidth) {
                imgWidth = options.outWidth / scaleFactor;
            } else {
                imgWidth = options.outWidth;
            }

            if (options.outHeight > targetHeight) {
                imgHeight = options.outHeight / scaleFactor;
            } else {
                imgHeight = options.outHeight;
            }
        } catch (IOException e) {
            // A read failure returns a size of 0x0.
            LOG.warning("Failed to read “%s”: %s", uri, e);
        }

        return new Size(imgWidth, imgHeight);
    }

    public boolean isPaused() {
        return mPaused;
    }

    public int getPosition() {
        return mPosition;
    }

    public boolean isViewAvailable() {
        return mViewAvailable;
    }

    public void setViewAvailable(boolean viewAvailable) {
        this.mViewAvailable = viewAvailable;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }
}
