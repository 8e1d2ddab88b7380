/*
 * Static registry that maps event IDs to listener lists. notifyListener calls every listener for
 * an ID synchronously, on the calling thread, in the order they were added.
 */
package com.telnebex.rtclib.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 事件中心：按事件ID分发给注册的监听
 */
public class AEvent {
    /**
     * A list is created on the first add for an ID and stays in the map even after it empties.
     */
    private static final Map<String, List<IEventListener>> LISTENERS = new HashMap<>();

    public static void addListener(String aEventID, IEventListener listener) {
        List<IEventListener> list = LISTENERS.get(aEventID);
        if (list == null) {
            list = new ArrayList<>();
            LISTENERS.put(aEventID, list);
        }
        // Adding the same listener twice still gives it one call per event.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public static void removeListener(String aEventID, IEventListener listener) {
        List<IEventListener> list = LISTENERS.get(aEventID);
        if (list != null) {
            // Removing from an unknown ID, or removing a listener that is not registered, does
            // nothing.
            list.remove(listener);
        }
    }

    public static void notifyListener(String aEventID, boolean success, Object eventObj) {
        List<IEventListener> list = LISTENERS.get(aEventID);
        if (list == null) {
            // Events with no registered listener are dropped and not kept for listeners added
            // later.
            return;
        }
        // a listener may remove itself while handling the event
        for (IEventListener listener : new ArrayList<>(list)) {
            listener.dispatchEvent(aEventID, success, eventObj);
        }
    }
}
