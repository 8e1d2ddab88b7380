/*
 * Callback that AEvent invokes with the event ID, a success flag and an event-specific payload.
 */
package com.telnebex.rtclib.utils;

public interface IEventListener {
    void dispatchEvent(String aEventID, boolean success, Object eventObj);
}
