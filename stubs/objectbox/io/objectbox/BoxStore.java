// Stands in for ObjectBox (io.objectbox) on machines without its native library: built only in
// the objectbox-standin profile of pom.xml. Written from the calls of this project's code.
package io.objectbox;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import io.objectbox.exception.UniqueViolationException;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

/**
 * A store held in memory. Each object is kept as a row, its property values by property id, as
 * its cursor wrote them; reads build new objects from the rows, so a stored object changes only
 * when it is put again.
 */
public class BoxStore {
    /** The flag the model gives @Unique properties (flags 2080 and 44 in MyObjectBox). */
    private static final int FLAG_UNIQUE = 32;

    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();
    /** Rows by entity id, then by object id. */
    private final Map<Integer, TreeMap<Long, Map<Integer, Object>>> rows = new HashMap<>();
    /**
     * The next id to give, by entity id. An id once given (even to a put that failed) or removed is
     * not given again.
     */
    private final Map<Integer, Long> nextIds = new HashMap<>();
    /** Standalone to-many links by relation id, then by source object id. */
    private final Map<Integer, Map<Long, List<Long>>> links = new HashMap<>();
    /** The model by "entityId propertyId": flags, to-one target entity, ToOne field. */
    private final Map<String, String[]> model = new HashMap<>();
    private boolean closed;

    BoxStore(byte[] model, List<EntityInfo<?>> entityInfos) {
        for (String line : new String(model, StandardCharsets.UTF_8).split("\n")) {
            String[] words = line.split(" ");
            if (words.length == 5) this.model.put(words[0] + " " + words[1], new String[]{words[2], words[3], words[4]});
        }
        for (EntityInfo<?> info : entityInfos) {
            boxes.put(info.getEntityClass(), new Box<>(this, info));
            rows.put(info.getEntityId(), new TreeMap<>());
        }
    }

    @SuppressWarnings("unchecked")
    public <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) throw new IllegalArgumentException(entityClass + " is not an entity of this store");
        return box;
    }

    public synchronized void close() {
        closed = true;
    }

    /** The store an object was put into or read from (its __boxStore field), or null. */
    public static BoxStore internalOf(Object entity) {
        try {
            Field field = field(entity.getClass(), "__boxStore");
            return field == null ? null : (BoxStore) field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An entity's rows by object id. */
    public synchronized TreeMap<Long, Map<Integer, Object>> internalRows(EntityInfo<?> info) {
        if (closed) throw new IllegalStateException("The store is closed");
        return rows.get(info.getEntityId());
    }

    /** Ids of the objects a to-many relation (standalone or backlink) gives a source object. */
    public synchronized List<Long> internalLinkedIds(RelationInfo<?, ?> relation, long sourceId) {
        TreeMap<Long, Map<Integer, Object>> targets = internalRows(relation.targetInfo);
        List<Long> ids = new ArrayList<>();
        if (relation.relationId != 0) {
            for (long id : links.getOrDefault(relation.relationId, Collections.emptyMap())
                    .getOrDefault(sourceId, Collections.emptyList()))
                if (targets.containsKey(id)) ids.add(id);
        } else {
            // A backlink: the targets whose to-one points at the source.
            for (Map.Entry<Long, Map<Integer, Object>> target : targets.entrySet())
                if (number(target.getValue().get(relation.targetIdProperty.id)) == sourceId) ids.add(target.getKey());
        }
        return ids;
    }

    interface TxWork<R> {
        R run(Transaction tx);
    }

    /** Runs a write; if it throws, the store is set back to what it was before. */
    synchronized <R> R callInTx(TxWork<R> work) {
        if (closed) throw new IllegalStateException("The store is closed");
        Transaction tx = new Transaction();
        try {
            return work.run(tx);
        } catch (RuntimeException | Error e) {
            tx.abort();
            throw e;
        }
    }

    /** Stores a row under its id (0: the next id) and returns the id. */
    long put(Transaction tx, EntityInfo<?> info, long id, Map<Integer, Object> row) {
        TreeMap<Long, Map<Integer, Object>> table = internalRows(info);
        long next = nextIds.getOrDefault(info.getEntityId(), 1L);
        if (id == 0) {
            id = next;
            nextIds.put(info.getEntityId(), next + 1);
        } else if (id >= next) {
            throw new IllegalArgumentException("ID " + id + " was never given by this box (next is " + next
                    + "); put new objects with ID 0");
        }
        for (Property<?> property : info.getAllProperties()) {
            Object value = row.get(property.id);
            if (value == null || (Integer.parseInt(model(info, property)[0]) & FLAG_UNIQUE) == 0) continue;
            for (Map.Entry<Long, Map<Integer, Object>> other : table.entrySet())
                if (other.getKey() != id && value.equals(other.getValue().get(property.id)))
                    throw new UniqueViolationException("Unique constraint for " + info.getEntityName() + "." + property.name
                            + " would be violated by putting entity with ID " + id + ": entity with ID "
                            + other.getKey() + " has the same value");
        }
        tx.write(table).put(id, row);
        return id;
    }

    /** Removes a row; to-ones that pointed at it point at nothing from then on. */
    void remove(Transaction tx, EntityInfo<?> info, long id) {
        if (tx.write(internalRows(info)).remove(id) == null) return;
        for (Map.Entry<String, String[]> property : model.entrySet()) {
            if (!property.getValue()[1].equals(info.getEntityName())) continue;
            String[] key = property.getKey().split(" ");
            TreeMap<Long, Map<Integer, Object>> table = rows.get(Integer.parseInt(key[0]));
            Integer propertyId = Integer.valueOf(key[1]);
            for (Map.Entry<Long, Map<Integer, Object>> row : new ArrayList<>(table.entrySet())) {
                if (number(row.getValue().get(propertyId)) != id) continue;
                Map<Integer, Object> cleared = new HashMap<>(row.getValue());
                cleared.remove(propertyId);
                tx.write(table).put(row.getKey(), cleared);
            }
        }
    }

    void putLinks(Transaction tx, int relationId, long sourceId, List<Long> targetIds) {
        tx.write(links.computeIfAbsent(relationId, k -> new HashMap<>())).put(sourceId, new ArrayList<>(targetIds));
    }

    /** A new object built from the row of the id, or null if there is none. */
    synchronized <T> T read(EntityInfo<T> info, long id) {
        Map<Integer, Object> row = internalRows(info).get(id);
        if (row == null) return null;
        try {
            Constructor<T> constructor = info.getEntityClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (Property<T> property : info.getAllProperties()) {
                Object value = property.isId ? id : row.get(property.id);
                if (property.isVirtual) {
                    ToOne<?> toOne = (ToOne<?>) field(entity.getClass(), model(info, property)[2]).get(entity);
                    toOne.setTargetId(number(value));
                } else {
                    field(entity.getClass(), property.name).set(entity, value(property.type, value));
                }
            }
            Field store = field(entity.getClass(), "__boxStore");
            if (store != null) store.set(entity, this);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot build a " + info.getEntityName(), e);
        }
    }

    private String[] model(EntityInfo<?> info, Property<?> property) {
        String[] entry = model.get(info.getEntityId() + " " + property.id);
        return entry != null ? entry : new String[]{"0", "-", "-"};
    }

    private static Object value(Class<?> type, Object stored) {
        if (type == String.class) return stored;
        if (type == boolean.class) return number(stored) != 0;
        if (type == int.class) return (int) number(stored);
        return number(stored);
    }

    private static long number(Object value) {
        return value == null ? 0 : ((Number) value).longValue();
    }

    private static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return null;
    }
}
