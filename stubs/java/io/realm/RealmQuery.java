// Stand-in for Realm's RealmQuery (io.realm:realm-android-library, native engine): the objects of one
// class that a Realm keeps.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final List<RealmObject> objects;
    private final Class<E> clazz;

    RealmQuery(List<RealmObject> objects, Class<E> clazz) {
        this.objects = objects;
        this.clazz = clazz;
    }

    public long count() {
        return findAll().size();
    }

    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        synchronized (objects) {
            for (RealmObject object : objects) {
                if (clazz.isInstance(object)) {
                    found.add(clazz.cast(object));
                }
            }
        }
        return new RealmResults<>(found);
    }
}
