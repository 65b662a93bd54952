// Stands in for ObjectBox (io.objectbox) on machines without its native library: built only in
// the objectbox-standin profile of pom.xml. Written from the calls of this project's code.
package io.objectbox.relation;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.exception.DbDetachedException;

/**
 * An entity's link to one target: the target's id, and the target object once set or read.
 * The source's cursor puts a set target that was never put before it writes the id.
 */
public class ToOne<TARGET> {
    private final transient Object entity;
    private final transient RelationInfo<?, TARGET> relationInfo;
    private transient TARGET target;
    private transient long targetId;

    public ToOne(Object sourceEntity, RelationInfo<?, TARGET> relationInfo) {
        this.entity = sourceEntity;
        this.relationInfo = relationInfo;
    }

    /** The target, read from the source's store when only its id is known; null for none. */
    public TARGET getTarget() {
        long id = getTargetId();
        if (target != null && idOf(target) == id) return target;
        if (id == 0) return null;
        BoxStore store = BoxStore.internalOf(entity);
        if (store == null) {
            throw new DbDetachedException("Cannot resolve the relation of an object that was neither put nor read");
        }
        target = store.boxFor(relationInfo.targetInfo.getEntityClass()).get(id);
        return target;
    }

    public void setTarget(TARGET target) {
        this.target = target;
        targetId = target == null ? 0 : idOf(target);
    }

    public long getTargetId() {
        if (target != null && idOf(target) != 0) targetId = idOf(target);
        return targetId;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
        if (target != null && idOf(target) != targetId) target = null;
    }

    public boolean internalRequiresPutTarget() {
        return target != null && idOf(target) == 0;
    }

    public void internalPutTarget(Cursor<TARGET> targetCursor) {
        targetId = targetCursor.put(target);
    }

    private long idOf(TARGET object) {
        return relationInfo.targetInfo.getIdGetter().getId(object);
    }
}
