// Stands in for ObjectBox (io.objectbox) on machines without its native library: built only in
// the objectbox-standin profile of pom.xml. Written from the calls of this project's code.
package io.objectbox.query;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.relation.RelationInfo;

/**
 * Conditions on the stored values of a box's objects. As with ObjectBox 2.x, string conditions
 * ignore case, and so does ordering by a string; objects without a value come first in either
 * direction, and objects that order alike stay in id order.
 */
public class QueryBuilder<T> {
    public static final int DESCENDING = 1;

    private interface Condition {
        boolean matches(long id, Map<Integer, Object> row);
    }

    final Box<T> box;
    private final BoxStore store;
    private final EntityInfo<T> info;
    private final List<Condition> conditions = new ArrayList<>();
    private final List<RelationInfo<T, ?>> eager = new ArrayList<>();
    private Comparator<Map.Entry<Long, Map<Integer, Object>>> order;
    private boolean built;

    /** box is null for the builder of a link, whose conditions its parent query checks. */
    public QueryBuilder(Box<T> box, BoxStore store, EntityInfo<T> info) {
        this.box = box;
        this.store = store;
        this.info = info;
    }

    public QueryBuilder<T> equal(Property<T> property, String value) {
        notNull(value);
        conditions.add((id, row) -> value.equalsIgnoreCase(string(property, id, row)));
        return this;
    }

    public QueryBuilder<T> contains(Property<T> property, String value) {
        String part = notNull(value).toLowerCase(Locale.ROOT);
        conditions.add((id, row) -> {
            String stored = string(property, id, row);
            return stored != null && stored.toLowerCase(Locale.ROOT).contains(part);
        });
        return this;
    }

    public QueryBuilder<T> equal(Property<T> property, long value) {
        conditions.add((id, row) -> number(value(property, id, row)) == value);
        return this;
    }

    public QueryBuilder<T> greater(Property<T> property, long value) {
        conditions.add((id, row) -> number(value(property, id, row)) > value);
        return this;
    }

    public QueryBuilder<T> order(Property<T> property) {
        return order(property, 0);
    }

    public QueryBuilder<T> order(Property<T> property, int flags) {
        Comparator<Map.Entry<Long, Map<Integer, Object>>> byProperty = (a, b) -> {
            Object x = value(property, a.getKey(), a.getValue());
            Object y = value(property, b.getKey(), b.getValue());
            if (x == null || y == null) return x == y ? 0 : x == null ? -1 : 1;
            int result = x instanceof String ? String.CASE_INSENSITIVE_ORDER.compare((String) x, (String) y)
                    : Long.compare(number(x), number(y));
            return (flags & DESCENDING) != 0 ? -result : result;
        };
        order = order == null ? byProperty : order.thenComparing(byProperty);
        return this;
    }

    /** Resolves the relation of each found object before find() returns it. */
    public QueryBuilder<T> eager(RelationInfo<T, ?> relationInfo) {
        eager.add(relationInfo);
        return this;
    }

    /** Keeps the objects with at least one related object that meets the returned builder's conditions. */
    public <TARGET> QueryBuilder<TARGET> link(RelationInfo<T, TARGET> relationInfo) {
        QueryBuilder<TARGET> linked = new QueryBuilder<>(null, store, relationInfo.targetInfo);
        conditions.add((id, row) -> {
            TreeMap<Long, Map<Integer, Object>> targets = store.internalRows(relationInfo.targetInfo);
            for (long targetId : store.internalLinkedIds(relationInfo, id))
                if (linked.matches(targetId, targets.get(targetId))) return true;
            return false;
        });
        return linked;
    }

    public Query<T> build() {
        if (box == null) throw new IllegalStateException("A link's builder is built by the builder it links from");
        if (built) throw new IllegalStateException("This QueryBuilder was built already");
        built = true;
        return new Query<>(this);
    }

    private boolean matches(long id, Map<Integer, Object> row) {
        for (Condition condition : conditions) if (!condition.matches(id, row)) return false;
        return true;
    }

    /** Ids of the objects the query finds, in its order. */
    List<Long> ids() {
        synchronized (store) {
            List<Map.Entry<Long, Map<Integer, Object>>> found = new ArrayList<>();
            for (Map.Entry<Long, Map<Integer, Object>> row : store.internalRows(info).entrySet())
                if (matches(row.getKey(), row.getValue())) found.add(row);
            if (order != null) found.sort(order);
            List<Long> ids = new ArrayList<>();
            for (Map.Entry<Long, Map<Integer, Object>> row : found) ids.add(row.getKey());
            return ids;
        }
    }

    List<T> find() {
        synchronized (store) {
            List<T> found = new ArrayList<>();
            for (long id : ids()) {
                T entity = box.get(id);
                for (RelationInfo<T, ?> relation : eager) relation.toManyGetter.getToMany(entity).size();
                found.add(entity);
            }
            return found;
        }
    }

    private static String notNull(String value) {
        if (value == null) throw new IllegalArgumentException("String is null");
        return value;
    }

    private static Object value(Property<?> property, long id, Map<Integer, Object> row) {
        return property.isId ? id : row.get(property.id);
    }

    private static String string(Property<?> property, long id, Map<Integer, Object> row) {
        Object value = value(property, id, row);
        return value instanceof String ? (String) value : null;
    }

    private static long number(Object value) {
        return value == null ? 0 : ((Number) value).longValue();
    }
}
