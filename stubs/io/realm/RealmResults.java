// Stand-in for Realm Java's io.realm.RealmResults (see ObjectStore for the database stand-in). The
// rows are the query's answer when it ran (Realm's results are live); sort gives a new result.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {
    final Realm realm;
    final Class<E> classSpec;
    private final List<E> rows;

    RealmResults(Realm realm, Class<E> classSpec, List<E> rows) {
        this.realm = realm;
        this.classSpec = classSpec;
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        realm.checkIfValid();
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    @Override
    public RealmQuery<E> where() {
        realm.checkIfValid();
        return new RealmQuery<>(realm, classSpec, new ArrayList<>(rows));
    }

    @Override
    public E first() {
        if (rows.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return get(0);
    }

    @Override
    public E first(E defaultValue) {
        return rows.isEmpty() ? defaultValue : get(0);
    }

    @Override
    public E last() {
        if (rows.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return get(rows.size() - 1);
    }

    @Override
    public E last(E defaultValue) {
        return rows.isEmpty() ? defaultValue : get(rows.size() - 1);
    }

    @Override
    public RealmResults<E> sort(String fieldName) {
        return sort(new String[]{fieldName}, new Sort[]{Sort.ASCENDING});
    }

    @Override
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    @Override
    public RealmResults<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return sort(new String[]{fieldName1, fieldName2}, new Sort[]{sortOrder1, sortOrder2});
    }

    @Override
    public RealmResults<E> sort(String[] fieldNames, Sort[] sortOrders) {
        realm.checkIfValid();
        List<E> sorted = new ArrayList<>(rows);
        sorted.sort(RealmQuery.comparator(classSpec, fieldNames, sortOrders));
        return new RealmResults<>(realm, classSpec, sorted);
    }

    @Override
    public boolean deleteAllFromRealm() {
        realm.checkIfValid();
        boolean deleted = realm.store.removeAll(rows);
        rows.clear();
        return deleted;
    }

    @Override
    public void deleteFromRealm(int location) {
        realm.checkIfValid();
        realm.store.remove(rows.remove(location));
    }

    @Override
    public boolean deleteFirstFromRealm() {
        if (rows.isEmpty()) return false;
        deleteFromRealm(0);
        return true;
    }

    @Override
    public boolean deleteLastFromRealm() {
        if (rows.isEmpty()) return false;
        deleteFromRealm(rows.size() - 1);
        return true;
    }

    @Override
    public boolean isLoaded() {
        return true;
    }

    @Override
    public boolean load() {
        return true;
    }

    @Override
    public boolean isValid() {
        return !realm.isClosed();
    }

    @Override
    public boolean isManaged() {
        return true;
    }

    /** Realm's results are read-only lists. */
    @Override
    public E set(int location, E object) {
        throw new UnsupportedOperationException("This method is not supported by 'RealmResults' or 'OrderedRealmCollectionSnapshot'.");
    }
}
