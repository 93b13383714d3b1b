/*
 * List of ProductItem values that can be copied deeply, serialized, or written to a Parcel as a
 * single serializable list.
 */
package com.ixridor.adformtrackingsdk.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/* The tracking SDK's class of the same name, missing from the tree, written from its callers. */

/**
 * The products attached to a track point.
 */
public class Products implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The same list object is used for the object's whole life: clearProductItems empties it
     * rather than replacing it.
     */
    private final ArrayList<ProductItem> itms = new ArrayList<>();

    public Products() {
    }

    /** A copy whose items are copies of the other's items. */
    public Products(Products other) {
        // A null argument produces an empty Products rather than an exception.
        if (other != null) {
            for (ProductItem item : other.itms) {
                itms.add(new ProductItem(item));
            }
        }
    }

    public void addProductItem(ProductItem item) {
        itms.add(item);
    }

    public void clearProductItems() {
        itms.clear();
    }

    /**
     * Returns the live list, so changes made through it change this object.
     */
    public List<ProductItem> getItms() {
        return itms;
    }

    @SuppressWarnings("unchecked")
    protected Products(Parcel in) {
        // A null read from the parcel leaves the list empty.
        List<ProductItem> items = (List<ProductItem>) in.readSerializable();
        if (items != null) {
            itms.addAll(items);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole list is written as one Serializable; this works because ArrayList and
        // ProductItem are both Serializable.
        dest.writeSerializable(itms);
    }

    /**
     * Parcelable requires this CREATOR field to rebuild instances through the Parcel constructor.
     */
    public static final Creator<Products> CREATOR = new Creator<Products>() {
        @Override
        public Products createFromParcel(Parcel in) {
            return new Products(in);
        }

        @Override
        public Products[] newArray(int size) {
            return new Products[size];
        }
    };
}
