/*
 * Builds one Realm configuration for the events database on the first call and keeps it in a
 * static field, then opens an instance from it on each call. A schema mismatch deletes the stored
 * events instead of migrating them.
 */
package it.quanolio.shopping.util.events;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import it.quanolio.shopping.sdk.models.modules.NoMigrationModule;

/**
 * Class that centralize access to the events DB
 */
public class EventRealm {

    private static RealmConfiguration configuration;

    public static Realm getRealm(Context context) {
        Realm.init(context);
        if (configuration == null) {
            Realm.init(context);
            configuration = new RealmConfiguration.Builder()
                    .name("events.realm")
                    .schemaVersion(1L)
                    .modules(new NoMigrationModule())
                    .deleteRealmIfMigrationNeeded()
                    .allowWritesOnUiThread(true)
                    .build();
        }

        // Each call hands out a Realm reference that the caller must close.
        return Realm.getInstance(configuration);
    }

}
