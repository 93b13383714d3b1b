// Stand-in for Realm's RealmConfiguration (io.realm:realm-android-library, native engine): names the
// Realm that Realm.getInstance opens; Realms of the same name share their objects. The stand-in keeps
// them in memory, so nothing outlives the process and no schema is ever migrated.
package io.realm;

public class RealmConfiguration {

    final String name;

    private RealmConfiguration(String name) {
        this.name = name;
    }

    public static class Builder {

        private String name = "default.realm";

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        /**
         * This is ignored here, while in Realm the modules limit which classes the Realm stores.
         */
        public Builder modules(Object baseModule, Object... additionalModules) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public Builder allowWritesOnUiThread(boolean allow) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name);
        }
    }
}
