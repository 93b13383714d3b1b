/*
 * Holds the given list by reference and returns its own iterator each time, so later changes to
 * the list show up in the next loop.
 */
package com.ixridor.adformtrackingsdk.utils;

import java.util.Iterator;
import java.util.List;

/* The tracking SDK's class of the same name, missing from the tree, written from its callers. */

/**
 * Iterates a list of built product messages.
 */
public class ProductIterable<T> implements Iterable<T> {
    private final List<T> items;

    public ProductIterable(List<T> items) {
        this.items = items;
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }
}
