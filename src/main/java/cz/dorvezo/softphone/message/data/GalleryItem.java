package cz.dorvezo.softphone.message.data;

/**
 * A media file picked from the gallery as a message attachment.
 */
public class GalleryItem {
}
