/*
 * Finds a field by name anywhere in a class hierarchy through reflection.
 */
package com.ixridor.adformtrackingsdk.utils;

import java.lang.reflect.Field;

/* The tracking SDK's class of the same name, missing from the tree, written from its callers. */

/**
 * Reflection helpers.
 */
public final class FieldUtils {

    private FieldUtils() {
    }

    /** The field of that name declared by the class or a superclass, or null. */
    public static Field findField(Class<?> type, String name) {
        // Walks from the class up to Object, and the nearest declaration wins, private ones
        // included. Null comes back once getSuperclass returns null.
        for (Class<?> current = type; current != null; current = current.getSuperclass()) {
            try {
                return current.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }
}
