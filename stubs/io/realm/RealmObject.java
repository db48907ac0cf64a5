// Stand-in for Realm Java's io.realm.RealmObject (see ObjectStore for the database stand-in). It
// has no fields of its own, so Gson writes a model as its own fields only.
package io.realm;

public abstract class RealmObject implements RealmModel {

    public final void deleteFromRealm() {
        deleteFromRealm(this);
    }

    public static <E extends RealmModel> void deleteFromRealm(E object) {
        ObjectStore store = ObjectStore.ownerOf(object);
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        if (!store.contains(object)) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        store.remove(object);
    }

    /** Unmanaged objects are valid; a managed object stops being valid once deleted. */
    public final boolean isValid() {
        return isValid(this);
    }

    public static <E extends RealmModel> boolean isValid(E object) {
        ObjectStore store = ObjectStore.ownerOf(object);
        return object != null && (store == null || store.contains(object));
    }

    public final boolean isManaged() {
        return isManaged(this);
    }

    public static <E extends RealmModel> boolean isManaged(E object) {
        return ObjectStore.ownerOf(object) != null;
    }

    public final boolean isLoaded() {
        return true;
    }

    public static <E extends RealmModel> boolean isLoaded(E object) {
        return true;
    }

    public final boolean load() {
        return true;
    }

    public static <E extends RealmModel> boolean load(E object) {
        return true;
    }
}
