// Stand-in for Realm's RealmObject (io.realm:realm-android-library; its storage engine is native and
// cannot run on the JVM): the base class of the objects a Realm keeps. Kept objects are plain Java
// objects here, so it adds nothing to them.
package io.realm;

public abstract class RealmObject {
}
