// Stands in for ObjectBox (io.objectbox) on machines without its native library: built only in
// the objectbox-standin profile of pom.xml. Written from the calls of this project's code.
package io.objectbox.query;

import java.util.List;

import io.objectbox.exception.NonUniqueResultException;

/** A built query. Each call runs it against what the box holds at that time. */
public class Query<T> {
    private final QueryBuilder<T> builder;

    Query(QueryBuilder<T> builder) {
        this.builder = builder;
    }

    /** The found objects, in a list the caller may change. */
    public List<T> find() {
        return builder.find();
    }

    public T findFirst() {
        List<T> found = find();
        return found.isEmpty() ? null : found.get(0);
    }

    /** The one found object, or null if none is found. */
    public T findUnique() {
        List<T> found = find();
        if (found.size() > 1) {
            throw new NonUniqueResultException("Query does not have a unique result (more than one result): " + found.size());
        }
        return found.isEmpty() ? null : found.get(0);
    }

    public long count() {
        return builder.ids().size();
    }

    /** Removes the found objects and returns how many they were. */
    public long remove() {
        List<Long> ids = builder.ids();
        for (long id : ids) builder.box.remove(id);
        return ids.size();
    }
}
