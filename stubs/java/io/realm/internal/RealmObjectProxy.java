// Stand-in for Realm's RealmObjectProxy (io.realm:realm-android-library, native engine): the interface
// of the proxy subclasses that Realm's bytecode generation makes for managed objects. The stand-in
// keeps plain objects and makes no proxies, so no object here implements it.
package io.realm.internal;

public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
