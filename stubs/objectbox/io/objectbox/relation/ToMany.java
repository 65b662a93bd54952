// Stands in for ObjectBox (io.objectbox) on machines without its native library: built only in
// the objectbox-standin profile of pom.xml. Written from the calls of this project's code.
package io.objectbox.relation;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.exception.DbDetachedException;
import io.objectbox.internal.IdGetter;

/**
 * An entity's list of related objects. It reads them from the store on first use (none while the
 * source was never put) and keeps them; a changed list is stored when its source is put: targets
 * never put are put, then a standalone relation links the listed targets and a backlink sets each
 * listed target's to-one to the source (taking a target out of a backlink list is not stored).
 */
public class ToMany<TARGET> extends AbstractList<TARGET> {
    private final transient Object entity;
    private final transient RelationInfo<Object, TARGET> relationInfo;
    private transient List<TARGET> entities;
    private transient boolean changed;

    @SuppressWarnings("unchecked")
    public ToMany(Object sourceEntity, RelationInfo<?, TARGET> relationInfo) {
        this.entity = sourceEntity;
        this.relationInfo = (RelationInfo<Object, TARGET>) relationInfo;
    }

    private List<TARGET> entities() {
        if (entities != null) return entities;
        List<TARGET> read = new ArrayList<>();
        long sourceId = relationInfo.sourceInfo.getIdGetter().getId(entity);
        if (sourceId != 0) {
            BoxStore store = BoxStore.internalOf(entity);
            if (store == null) {
                throw new DbDetachedException("Cannot resolve the relation of an object that was neither put nor read");
            }
            Box<TARGET> box = store.boxFor(relationInfo.targetInfo.getEntityClass());
            for (long id : store.internalLinkedIds(relationInfo, sourceId)) read.add(box.get(id));
        }
        entities = read;
        return entities;
    }

    @Override
    public TARGET get(int index) {
        return entities().get(index);
    }

    @Override
    public int size() {
        return entities().size();
    }

    @Override
    public void add(int index, TARGET element) {
        entities().add(index, element);
        changed = true;
        modCount++;
    }

    @Override
    public TARGET set(int index, TARGET element) {
        changed = true;
        return entities().set(index, element);
    }

    @Override
    public TARGET remove(int index) {
        changed = true;
        modCount++;
        return entities().remove(index);
    }

    /** Called by the source's cursor after the source was put. */
    @SuppressWarnings("unchecked")
    public void internalApplyToDb(Cursor<?> sourceCursor, Class<TARGET> targetClass) {
        if (!changed) return;
        changed = false;
        long sourceId = relationInfo.sourceInfo.getIdGetter().getId(entity);
        Cursor<TARGET> targetCursor = sourceCursor.getRelationTargetCursor(targetClass);
        IdGetter<TARGET> targetIds = relationInfo.targetInfo.getIdGetter();
        List<Long> ids = new ArrayList<>();
        for (TARGET target : entities) {
            if (relationInfo.backlinkToOneGetter != null) {
                ToOne<Object> toOne = (ToOne<Object>) relationInfo.backlinkToOneGetter.getToOne(target);
                if (targetIds.getId(target) == 0 || toOne.getTargetId() != sourceId) {
                    toOne.setTarget(entity);
                    targetCursor.put(target);
                }
            } else if (targetIds.getId(target) == 0) {
                targetCursor.put(target);
            }
            ids.add(targetIds.getId(target));
        }
        if (relationInfo.relationId != 0) sourceCursor.internalPutLinks(relationInfo.relationId, sourceId, ids);
    }
}
