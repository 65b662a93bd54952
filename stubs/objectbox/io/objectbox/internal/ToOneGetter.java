// Stands in for ObjectBox (io.objectbox) on machines without its native library: built only in
// the objectbox-standin profile of pom.xml. Written from the calls of this project's code.
package io.objectbox.internal;

import io.objectbox.relation.ToOne;

/** Reads an entity's to-one. */
public interface ToOneGetter<SOURCE> {
    ToOne<?> getToOne(SOURCE object);
}
