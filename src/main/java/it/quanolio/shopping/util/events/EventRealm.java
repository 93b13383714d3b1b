package it.quanolio.shopping.util.events;

import android.content.Context;

/**
 * Class that centralize access to the events DB
 */
public class EventRealm {

    /**
     * Built on the first call and reused afterwards, so every caller opens the same events file
     * with the same settings.
     */
    private static EventQueue configuration;

    public static synchronized EventQueue getRealm(Context context) {
        if (configuration == null) {
            configuration = new EventQueue(context.getApplicationContext(), "events.db", 1);
        }

        // One queue serves every thread; SQLite and the queue's own locking keep it consistent.
        return configuration;
    }

}
