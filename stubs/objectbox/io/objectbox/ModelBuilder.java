// Stands in for ObjectBox (io.objectbox) on machines without its native library: built only in
// the objectbox-standin profile of pom.xml. Written from the calls of this project's code.
package io.objectbox;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects the model MyObjectBox declares. What the store uses of it is each property's flags and
 * to-one target, written by build() as one line per property:
 * "entityId propertyId flags targetEntity toOneField" ("-" where there is no target).
 */
public class ModelBuilder {
    private final StringBuilder lines = new StringBuilder();

    public void lastEntityId(int id, long uid) {
    }

    public void lastIndexId(int id, long uid) {
    }

    public void lastRelationId(int id, long uid) {
    }

    public EntityBuilder entity(String name) {
        return new EntityBuilder();
    }

    public byte[] build() {
        return lines.toString().getBytes(StandardCharsets.UTF_8);
    }

    public class EntityBuilder {
        private int id;
        private final List<PropertyBuilder> properties = new ArrayList<>();

        public EntityBuilder id(int id, long uid) {
            this.id = id;
            return this;
        }

        public EntityBuilder lastPropertyId(int id, long uid) {
            return this;
        }

        public EntityBuilder flags(int flags) {
            return this;
        }

        public PropertyBuilder property(String name, int type) {
            return property(name, "-", "-", type);
        }

        /** A to-one's target id: targetEntityName is the target, virtualTarget the ToOne field. */
        public PropertyBuilder property(String name, String targetEntityName, String virtualTarget, int type) {
            PropertyBuilder property = new PropertyBuilder(targetEntityName + " " + virtualTarget);
            properties.add(property);
            return property;
        }

        public EntityBuilder relation(String name, int relationId, long relationUid, int targetEntityId, long targetEntityUid) {
            return this;
        }

        public ModelBuilder entityDone() {
            for (PropertyBuilder property : properties)
                lines.append(id).append(' ').append(property.id).append(' ').append(property.flags)
                        .append(' ').append(property.target).append('\n');
            return ModelBuilder.this;
        }
    }

    public static class PropertyBuilder {
        private int id;
        private int flags;
        private final String target;

        PropertyBuilder(String target) {
            this.target = target;
        }

        public PropertyBuilder id(int id, long uid) {
            this.id = id;
            return this;
        }

        public PropertyBuilder flags(int flags) {
            this.flags = flags;
            return this;
        }

        public PropertyBuilder indexId(int id, long uid) {
            return this;
        }
    }
}
