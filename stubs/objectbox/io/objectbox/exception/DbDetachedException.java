// Stands in for ObjectBox (io.objectbox) on machines without its native library: built only in
// the objectbox-standin profile of pom.xml. Written from the calls of this project's code.
package io.objectbox.exception;

/** A relation of an object that was neither put nor read from a store was resolved. */
public class DbDetachedException extends DbException {
    public DbDetachedException(String message) {
        super(message);
    }
}
