// Stands in for ObjectBox (io.objectbox) on machines without its native library: built only in
// the objectbox-standin profile of pom.xml. Written from the calls of this project's code.
package io.objectbox.internal;

/** Reads an entity's id; 0 while it was never put. */
public interface IdGetter<T> {
    long getId(T object);
}
