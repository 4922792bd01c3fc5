/*
 * Checks how ProcessingInfo groups MessageEvents by stream key. Events come back newest first for
 * each key, and removing one leaves the rest. Removing the last drops the key, so getEvents
 * returns null. removeEvents drops one key and clear drops them all. Two events share alice and
 * one has bob, so each test sees a shared and a separate key.
 */
package cz.dorvezo.softphone.message.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cz.dorvezo.libsoftphone.event.MessageEvent;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class ProcessingInfoTest {
    /**
     * JUnit builds a new instance for each test method, so every test starts with an empty
     * ProcessingInfo and fresh events.
     */
    private final ProcessingInfo mInfo = new ProcessingInfo();
    private final MessageEvent mFirst = new MessageEvent("alice");
    private final MessageEvent mSecond = new MessageEvent("alice");
    private final MessageEvent mOther = new MessageEvent("bob");

    @Test
    public void keepsEventsPerStreamKeyNewestFirst() {
        mInfo.addEvent(mFirst);
        mInfo.addEvent(mOther);
        mInfo.addEvent(mSecond);

        // mSecond was added last, so it leads; mOther, added between them, does not appear under
        // alice.
        assertEquals(Arrays.asList(mSecond, mFirst), mInfo.getEvents("alice"));
        assertEquals(List.of(mOther), mInfo.getEvents("bob"));
        assertFalse(mInfo.hasEvents("carol"));
    }

    @Test
    public void removingTheLastEventDropsTheKey() {
        mInfo.addEvent(mFirst);
        mInfo.addEvent(mSecond);
        // An event whose key holds nothing is ignored.
        mInfo.removeEvent(mOther);

        mInfo.removeEvent(mFirst);
        assertTrue(mInfo.hasEvents("alice"));
        assertEquals(List.of(mSecond), mInfo.getEvents("alice"));

        mInfo.removeEvent(mSecond);
        assertFalse(mInfo.hasEvents("alice"));
        assertNull(mInfo.getEvents("alice"));
    }

    @Test
    public void removeEventsDropsOneKeyAndClearDropsAll() {
        mInfo.addEvent(mFirst);
        mInfo.addEvent(mSecond);
        mInfo.addEvent(mOther);

        mInfo.removeEvents("alice");
        assertFalse(mInfo.hasEvents("alice"));
        assertTrue(mInfo.hasEvents("bob"));

        mInfo.clear();
        assertFalse(mInfo.hasEvents("bob"));
    }
}
