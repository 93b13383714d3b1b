// Stand-in for Realm (io.realm:realm-android-library; its storage engine is native and cannot run on
// the JVM): an object store kept in memory, one per configuration name for the life of the process.
// Inserted objects are stored as copies, copyFromRealm gives detached copies, and a transaction that
// throws leaves the store as it was.
package io.realm;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    private static final Map<String, List<RealmObject>> STORES = new HashMap<>();

    private final List<RealmObject> objects;

    private Realm(List<RealmObject> objects) {
        this.objects = objects;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /** Nothing to set up: the stand-in has no files and no native library. */
    public static void init(Context context) {
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        synchronized (STORES) {
            return new Realm(STORES.computeIfAbsent(configuration.name, name -> new ArrayList<>()));
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(objects, clazz);
    }

    /**
     * This copies any objects given, while Realm throws IllegalArgumentException for objects it
     * does not manage; each copy comes from copy below.
     */
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> copies = new ArrayList<>();
        synchronized (objects) {
            for (E object : realmObjects) {
                copies.add(copy(object));
            }
        }
        return copies;
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (objects) {
            List<RealmObject> before = new ArrayList<>(objects);
            try {
                transaction.execute(this);
            } catch (RuntimeException | Error e) {
                objects.clear();
                objects.addAll(before);
                throw e;
            }
        }
    }

    public void insert(Collection<? extends RealmObject> insertObjects) {
        synchronized (objects) {
            for (RealmObject object : insertObjects) {
                objects.add(copy(object));
            }
        }
    }

    public void delete(Class<? extends RealmObject> clazz) {
        synchronized (objects) {
            objects.removeIf(clazz::isInstance);
        }
    }

    /** A new object of the same class holding the same field values. */
    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> E copy(E object) {
        // This is a shallow copy: linked objects and lists stay shared with the stored object,
        // while Realm's copyFromRealm also copies the objects they link to.
        try {
            E copy = (E) object.getClass().getDeclaredConstructor().newInstance();
            for (Class<?> c = object.getClass(); c != RealmObject.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        field.set(copy, field.get(object));
                    }
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot copy " + object.getClass(), e);
        }
    }
}
