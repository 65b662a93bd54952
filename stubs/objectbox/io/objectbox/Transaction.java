// Stands in for ObjectBox (io.objectbox) on machines without its native library: built only in
// the objectbox-standin profile of pom.xml. Written from the calls of this project's code.
package io.objectbox;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * One write of a store. It keeps a copy of each table before its first change, so that a put that
 * fails (a unique value taken, say) leaves the store as it was.
 */
public class Transaction {
    private final Map<Map<Object, Object>, Map<Object, Object>> before = new IdentityHashMap<>();

    Transaction() {
    }

    /** Returns the table, after keeping its contents if this is its first change here. */
    @SuppressWarnings("unchecked")
    <M extends Map<?, ?>> M write(M table) {
        if (!before.containsKey(table)) before.put((Map<Object, Object>) table, new HashMap<>(table));
        return table;
    }

    void abort() {
        for (Map.Entry<Map<Object, Object>, Map<Object, Object>> table : before.entrySet()) {
            table.getKey().clear();
            table.getKey().putAll(table.getValue());
        }
    }
}
