// Stands in for ObjectBox (io.objectbox) on machines without its native library: built only in
// the objectbox-standin profile of pom.xml. Written from the calls of this project's code.
package io.objectbox;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import io.objectbox.query.QueryBuilder;

/** The objects of one entity in a store. Each get and query reads fresh objects from the rows. */
public class Box<T> {
    private final BoxStore store;
    private final EntityInfo<T> info;

    Box(BoxStore store, EntityInfo<T> info) {
        this.store = store;
        this.info = info;
    }

    Cursor<T> cursor(Transaction tx) {
        return info.getCursorFactory().createCursor(tx, 0, store);
    }

    /** Puts the object (id 0: as a new one) and writes its id into it. */
    public long put(T entity) {
        return store.callInTx(tx -> cursor(tx).put(entity));
    }

    /** Puts all the objects in one transaction: if one fails, none is stored. */
    public void put(Collection<T> entities) {
        store.callInTx(tx -> {
            Cursor<T> cursor = cursor(tx);
            for (T entity : entities) cursor.put(entity);
            return null;
        });
    }

    public T get(long id) {
        return store.read(info, id);
    }

    public List<T> getAll() {
        return query().build().find();
    }

    public long count() {
        return store.internalRows(info).size();
    }

    public void remove(long id) {
        if (id == 0) throw new IllegalArgumentException("Illegal ID value: 0");
        store.callInTx(tx -> {
            store.remove(tx, info, id);
            return null;
        });
    }

    public void remove(T entity) {
        remove(info.getIdGetter().getId(entity));
    }

    public void removeAll() {
        store.callInTx(tx -> {
            for (long id : new ArrayList<>(store.internalRows(info).keySet())) store.remove(tx, info, id);
            return null;
        });
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this, store, info);
    }
}
