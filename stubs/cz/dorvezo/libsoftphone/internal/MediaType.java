// Stand-in for the softphone SDK's media type: only the constants MediaView tells apart.
package cz.dorvezo.libsoftphone.internal;

/**
 * Kind of media a message attachment holds.
 */
public enum MediaType {
    VIDEO,
    OTHER;

    /**
     * VIDEO for a video/* MIME type; OTHER for any other type or null.
     */
    public static MediaType fromMimeType(String mimeType) {
        return mimeType != null && mimeType.startsWith("video/") ? VIDEO : OTHER;
    }
}
