/*
 * Shows one media file full screen: onCreate builds a MediaView with a new ImageLoader, makes it
 * the content view and hands it the intent's URI with false and position 0, so a video does not
 * start on its own; onPause pauses its player.
 */
package cz.dorvezo.softphone.message;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import cz.dorvezo.imageloader.ImageLoader;

/**
 * Shows the media file named by the intent's {@link MediaView#EXTRA_MEDIA_URI} on the whole screen.
 */
public class MediaActivity extends Activity {
    private MediaView mMediaView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMediaView = new MediaView(this, null);
        mMediaView.setImageLoader(new ImageLoader());
        setContentView(mMediaView);
        Uri uri = getIntent().getParcelableExtra(MediaView.EXTRA_MEDIA_URI);
        mMediaView.updateView(uri, false, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // mMediaView is set in onCreate, which always runs before onPause, so it is not null here.
        mMediaView.pausePlayer();
    }
}
