// Stands in for ObjectBox (io.objectbox) on machines without its native library: built only in
// the objectbox-standin profile of pom.xml. Written from the calls of this project's code.
package io.objectbox;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.objectbox.relation.ToMany;

/**
 * Writes objects of one entity inside a transaction. The generated cursors pass an object's values
 * through the collect calls, each value with its property id (0: leave the value out); the call
 * flagged PUT_FLAG_COMPLETE stores them as the object's row and returns its id.
 */
public abstract class Cursor<T> {
    protected static final int PUT_FLAG_FIRST = 1;
    protected static final int PUT_FLAG_COMPLETE = 2;

    protected final Transaction tx;
    protected final long cursor;
    protected final EntityInfo<T> entityInfo;
    protected final BoxStore boxStoreForEntities;
    private final Map<Integer, Object> row = new HashMap<>();

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.tx = tx;
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStoreForEntities = boxStore;
    }

    public abstract long getId(T entity);

    public abstract long put(T entity);

    protected long collect400000(long cursor, long keyOrId, int flags,
                                 int idStr1, String valueStr1, int idStr2, String valueStr2,
                                 int idStr3, String valueStr3, int idStr4, String valueStr4) {
        return collect(keyOrId, flags, idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3, idStr4, valueStr4);
    }

    protected long collect004000(long cursor, long keyOrId, int flags,
                                 int idLong1, long valueLong1, int idLong2, long valueLong2,
                                 int idLong3, long valueLong3, int idLong4, long valueLong4) {
        return collect(keyOrId, flags, idLong1, valueLong1, idLong2, valueLong2, idLong3, valueLong3, idLong4, valueLong4);
    }

    protected long collect313311(long cursor, long keyOrId, int flags,
                                 int idStr1, String valueStr1, int idStr2, String valueStr2,
                                 int idStr3, String valueStr3, int idBytes, byte[] valueBytes,
                                 int idLong1, long valueLong1, int idLong2, long valueLong2, int idLong3, long valueLong3,
                                 int idInt1, int valueInt1, int idInt2, int valueInt2, int idInt3, int valueInt3,
                                 int idFloat, float valueFloat, int idDouble, double valueDouble) {
        // Whole numbers are kept as longs, so that equal values compare equal.
        return collect(keyOrId, flags, idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3, idBytes, valueBytes,
                idLong1, valueLong1, idLong2, valueLong2, idLong3, valueLong3,
                idInt1, (long) valueInt1, idInt2, (long) valueInt2, idInt3, (long) valueInt3,
                idFloat, valueFloat, idDouble, valueDouble);
    }

    private long collect(long id, int flags, Object... idsAndValues) {
        if ((flags & PUT_FLAG_FIRST) != 0) row.clear();
        for (int i = 0; i < idsAndValues.length; i += 2) {
            int propertyId = (Integer) idsAndValues[i];
            if (propertyId != 0) row.put(propertyId, idsAndValues[i + 1]);
        }
        if ((flags & PUT_FLAG_COMPLETE) == 0) return 0;
        Map<Integer, Object> complete = new HashMap<>(row);
        row.clear();
        return boxStoreForEntities.put(tx, entityInfo, id, complete);
    }

    /** A cursor of the target entity in the same transaction, for putting relation targets. */
    public <TARGET> Cursor<TARGET> getRelationTargetCursor(Class<TARGET> targetClass) {
        return boxStoreForEntities.boxFor(targetClass).cursor(tx);
    }

    /** Nothing to release: the store is held in memory. */
    public void close() {
    }

    /** After the source object's put, stores the changes of its to-many list (if it is a ToMany). */
    @SuppressWarnings("unchecked")
    protected <TARGET> void checkApplyToManyToDb(List<TARGET> orders, Class<TARGET> targetClass) {
        if (orders instanceof ToMany) ((ToMany<TARGET>) orders).internalApplyToDb(this, targetClass);
    }

    /** Sets the targets of a standalone to-many relation of a source object (used by ToMany). */
    public void internalPutLinks(int relationId, long sourceId, List<Long> targetIds) {
        boxStoreForEntities.putLinks(tx, relationId, sourceId, targetIds);
    }
}
