// Stands in for ObjectBox (io.objectbox) on machines without its native library: built only in
// the objectbox-standin profile of pom.xml. Written from the calls of this project's code.
package io.objectbox;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/** An entity's metadata: the generated <Entity>_ classes. */
public interface EntityInfo<T> {
    String getEntityName();

    String getDbName();

    Class<T> getEntityClass();

    int getEntityId();

    Property<T>[] getAllProperties();

    Property<T> getIdProperty();

    IdGetter<T> getIdGetter();

    CursorFactory<T> getCursorFactory();
}
