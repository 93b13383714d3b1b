/*
 * Process-wide registry of app event listeners. register adds a listener once, unregister removes
 * it, and post calls every registered listener. The context arguments are not used.
 */
package com.ixridor.adformtrackingsdk.events;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/* The tracking SDK's class of the same name, missing from the tree, written from its callers. */

/**
 * Process-wide list of app event listeners; post delivers an event to each registered listener.
 */
public final class EventRegistry {
    /**
     * CopyOnWriteArrayList lets post iterate a snapshot, so a listener can register or unregister
     * during delivery without a ConcurrentModificationException.
     */
    private static final List<Event.Listener> listeners = new CopyOnWriteArrayList<>();

    private EventRegistry() {
    }

    public static void register(Context context, Event.Listener listener) {
        // Adding the same listener twice is ignored, so a single unregister removes it.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unregister(Context context, Event.Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Listeners are called synchronously on the posting thread in registration order. An exception
     * from one of them stops delivery to the rest and propagates to the caller.
     */
    public static void post(String name, Double value, HashMap<String, Object> params) {
        for (Event.Listener listener : listeners) {
            listener.onEvent(name, value, params);
        }
    }
}
