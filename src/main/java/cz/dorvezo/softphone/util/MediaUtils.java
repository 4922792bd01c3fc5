package cz.dorvezo.softphone.util;

import android.content.ContentResolver;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.annotation.Nullable;

import cz.dorvezo.ali.AndroidUtil;

import java.util.Locale;

/**
 * Helpers for media files referenced by URI.
 */
public class MediaUtils {
    /**
     * Returns the MIME type of the media file: a content URI asks its provider, any other URI goes
     * by the file extension.
     *
     * @param uri URI of the media file
     * @return the MIME type, or null when it is not known
     */
    @Nullable
    public static String getMimeType(Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // A content URI often has no extension, so only its provider can tell the type; the
            // provider may give null.
            return AndroidUtil.getContext().getContentResolver().getType(uri);
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        // Lower-casing lets an extension like "JPG" match the MIME table, whose keys are
        // lower-case.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
    }
}
