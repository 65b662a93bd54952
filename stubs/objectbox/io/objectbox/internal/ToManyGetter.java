// Stands in for ObjectBox (io.objectbox) on machines without its native library: built only in
// the objectbox-standin profile of pom.xml. Written from the calls of this project's code.
package io.objectbox.internal;

import java.util.List;

/** Reads an entity's to-many list. */
public interface ToManyGetter<SOURCE> {
    List<?> getToMany(SOURCE object);
}
