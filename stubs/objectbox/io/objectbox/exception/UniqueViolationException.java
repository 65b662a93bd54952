// Stands in for ObjectBox (io.objectbox) on machines without its native library: built only in
// the objectbox-standin profile of pom.xml. Written from the calls of this project's code.
package io.objectbox.exception;

/** A put would give a @Unique property a value another object of the box has. */
public class UniqueViolationException extends DbException {
    public UniqueViolationException(String message) {
        super(message);
    }
}
