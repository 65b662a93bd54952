// Stands in for ObjectBox (io.objectbox) on machines without its native library: built only in
// the objectbox-standin profile of pom.xml. Written from the calls of this project's code.
package io.objectbox;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Builds a store of the model and entities MyObjectBox gives. Each store is a new, empty one. */
public class BoxStoreBuilder {
    private final byte[] model;
    private final List<EntityInfo<?>> entities = new ArrayList<>();

    public BoxStoreBuilder(byte[] model) {
        this.model = model;
    }

    public void entity(EntityInfo<?> entityInfo) {
        entities.add(entityInfo);
    }

    /** The store is held in memory, so the app's files directory is not used. */
    public BoxStoreBuilder androidContext(Object context) {
        return this;
    }

    /** The store is held in memory, so the directory is not used. */
    public BoxStoreBuilder directory(File directory) {
        return this;
    }

    public BoxStore build() {
        return new BoxStore(model, entities);
    }
}
