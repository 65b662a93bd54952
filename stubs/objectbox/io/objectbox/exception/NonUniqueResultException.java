// Stands in for ObjectBox (io.objectbox) on machines without its native library: built only in
// the objectbox-standin profile of pom.xml. Written from the calls of this project's code.
package io.objectbox.exception;

/** Query.findUnique() found more than one object. */
public class NonUniqueResultException extends DbException {
    public NonUniqueResultException(String message) {
        super(message);
    }
}
