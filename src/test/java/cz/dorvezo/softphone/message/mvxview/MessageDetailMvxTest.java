/*
 * Pins the default allowed attachment types to this comma-separated, alphabetically ordered string
 * of all four.
 */
package cz.dorvezo.softphone.message.mvxview;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MessageDetailMvxTest {
    @Test
    public void allowsAllFourAttachmentTypesByDefault() {
        assertEquals("audio,document,image,video", MessageDetailMvx.DEFAULT_ALLOWED_ATTACHMENTS);
    }
}
