// Stands in for ObjectBox (io.objectbox) on machines without its native library: built only in
// the objectbox-standin profile of pom.xml. Written from the calls of this project's code.
package io.objectbox.exception;

/** Failure of the store. */
public class DbException extends RuntimeException {
    public DbException(String message) {
        super(message);
    }
}
