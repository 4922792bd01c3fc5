/*
 * Tracks in-progress message events, such as uploads and downloads, grouped by stream key with
 * each key's list ordered newest first. addEvent creates a key's list on first use and removeEvent
 * drops the key once its list empties, so a key is present only while it has events.
 */
package cz.dorvezo.softphone.message.handler;

import androidx.annotation.Nullable;

import cz.dorvezo.libsoftphone.event.MessageEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class handles events that are in progress and hold the information about them (uploading, downloading)
 */

public class ProcessingInfo {
    private Map<String, List<MessageEvent>> mProcessingMap = new HashMap<>();

    void addEvent(MessageEvent event) {
        List<MessageEvent> messageEvents = mProcessingMap.get(event.getStreamKey());
        if (messageEvents == null) {
            messageEvents = new ArrayList<>();
            mProcessingMap.put(event.getStreamKey(), messageEvents);
        }
        // Index 0 keeps the latest event at the head of the list.
        messageEvents.add(0, event);
    }

    void removeEvent(MessageEvent event) {
        List<MessageEvent> messageEvents = mProcessingMap.get(event.getStreamKey());
        if (messageEvents != null) {
            messageEvents.remove(event);
            if (messageEvents.isEmpty()) {
                mProcessingMap.remove(event.getStreamKey());
            }
        }
    }

    /**
     * Returns null for an untracked key; otherwise the stored list itself, not a copy.
     */
    @Nullable
    public List<MessageEvent> getEvents(String streamKey) {
        return mProcessingMap.get(streamKey);
    }

    public boolean hasEvents(String streamKey) {
        return mProcessingMap.containsKey(streamKey) && mProcessingMap.get(streamKey) != null;
    }

    void removeEvents(String streamKey) {
        mProcessingMap.remove(streamKey);
    }

    void clear() {
        mProcessingMap.clear();
    }

}
