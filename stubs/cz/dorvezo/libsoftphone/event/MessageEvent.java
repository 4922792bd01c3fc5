// Stand-in for the softphone SDK's message event: only the stream key this project reads.
package cz.dorvezo.libsoftphone.event;

/**
 * A message event of the SDK, carrying the key of the stream (conversation) it belongs to.
 */
public class MessageEvent {
    private final String mStreamKey;

    public MessageEvent(String streamKey) {
        mStreamKey = streamKey;
    }

    public String getStreamKey() {
        return mStreamKey;
    }
}
