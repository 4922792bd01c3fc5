// Stand-in for the image loader library: decodes a picture through BitmapFactory on the caller's thread.
package cz.dorvezo.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Size;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads pictures into image views.
 */
public class ImageLoader {
    /**
     * Told once a load ends, whether or not the picture was set.
     */
    public interface Callback {
        void onLoaded(ImageView imageView, boolean imageLoaded);
    }

    /**
     * Decodes the picture at the uri, scales it to the preview size, sets it on the image view
     * and calls back with true; a missing or unreadable picture calls back with false. This
     * stand-in uses neither the MIME type nor the placeholder.
     */
    public void loadPreview(Uri uri, String mimeType, ImageView imageView, Size size,
                            Drawable placeholder, Callback callback) {
        Bitmap bitmap;
        try (InputStream stream = imageView.getContext().getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            bitmap = null;
        }
        if (bitmap != null && size.getWidth() > 0 && size.getHeight() > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, size.getWidth(), size.getHeight(), true);
        }
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        callback.onLoaded(imageView, bitmap != null);
    }
}
