package it.quanolio.shopping.util.events;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The queue of analytics events waiting to be sent (it takes the place of the events Realm): one
 * SQLite table holding each event as JSON, kept across app restarts.
 */
public class EventQueue extends SQLiteOpenHelper {

    private static final String TABLE = "events";
    private static final String COLUMN_JSON = "json";

    private final Gson gson = new Gson();

    EventQueue(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_JSON + " TEXT NOT NULL)");
    }

    /**
     * Like the Realm it replaces, an older queue is dropped rather than migrated.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public synchronized long count() {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE);
    }

    /**
     * Detached copies of every queued event, oldest first.
     */
    public synchronized List<AnalyticsEvent> findAll() {
        List<AnalyticsEvent> events = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{COLUMN_JSON},
                null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                events.add(gson.fromJson(cursor.getString(0), AnalyticsEvent.class));
            }
        }
        return events;
    }

    /**
     * Queues the whole list in one transaction, so either all events are queued or none.
     */
    public synchronized void insert(List<AnalyticsEvent> events) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (AnalyticsEvent event : events) {
                ContentValues values = new ContentValues();
                values.put(COLUMN_JSON, gson.toJson(event));
                db.insertOrThrow(TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized void deleteAll() {
        getWritableDatabase().delete(TABLE, null, null);
    }
}
