/*
 * Base for entities with a numeric row id that can go in a Parcel. Subclasses such as TrackPoint
 * call this class's Parcel constructor and writeToParcel before handling their own fields, so _id
 * is always the first value in the Parcel.
 */
package com.ixridor.adformtrackingsdk.entities;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

public class DatabaseEntity implements Parcelable {
    /**
     * -1 until assigned; getId returns it unchanged.
     */
    protected long _id = -1;

    public DatabaseEntity() {}

    /**
     * The base returns empty ContentValues, so an entity without an override has no columns to
     * store.
     */
    public ContentValues getContentValues() {
        return new ContentValues();
    }

    @Override
    public String toString() {
        return "DatabaseEntity{" +
                "_id=" + _id +
                '}';
    }

    public long getId() {
        return  _id;
    }

    /* PARCELABLE CODE */

    protected DatabaseEntity(Parcel in) {
        _id = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel o, int flags) {
        o.writeLong(_id);
    }

    public static final Parcelable.Creator<DatabaseEntity> CREATOR = new Parcelable.Creator<DatabaseEntity>() {
        @Override
        public DatabaseEntity createFromParcel(Parcel in) {
            return new DatabaseEntity(in);
        }

        @Override
        public DatabaseEntity[] newArray(int size) {
            return new DatabaseEntity[size];
        }
    };
}
