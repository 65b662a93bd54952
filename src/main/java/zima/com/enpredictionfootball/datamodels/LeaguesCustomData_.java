/*
 * Describes LeaguesCustomData to ObjectBox: its names, entity id, properties, id getter and cursor
 * factory. Each is held in a static field and returned by an EntityInfo method.
 * LeaguesCustomDataCursor reads its property id and id getter from here. The static fields
 * initialize in the order they are written.
 */
package zima.com.enpredictionfootball.datamodels;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class LeaguesCustomData_ implements EntityInfo<LeaguesCustomData> {

    public final static String __DB_NAME = "LeaguesCustomData";

    public final static String __ENTITY_NAME = "LeaguesCustomData";

    /**
     * Entity id in the ObjectBox model; it must agree with the model the store was built from.
     */
    public final static int __ENTITY_ID = 4;

    public final static Class<LeaguesCustomData> __ENTITY_CLASS = LeaguesCustomData.class;

    public final static CursorFactory<LeaguesCustomData> __CURSOR_FACTORY = new LeaguesCustomDataCursor.Factory();

    @Internal
    final static LeaguesCustomDataIdGetter __ID_GETTER = new LeaguesCustomDataIdGetter();

    /**
     * Must stay above the Property fields, which pass __INSTANCE to their constructors and would
     * otherwise get null.
     */
    public final static LeaguesCustomData_ __INSTANCE = new LeaguesCustomData_();

    /**
     * Ordinal 0 and property id 1, flagged as the id property.
     */
    public final static Property<LeaguesCustomData> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Ordinal 1 and property id 2; the cursor reads this id when storing leaguename_en.
     */
    public final static Property<LeaguesCustomData> leaguename_en = new Property<>(__INSTANCE, 1, 2, String.class, "leaguename_en");

    /**
     * Array order matches the ordinals 0 and 1.
     */
    public final static Property<LeaguesCustomData>[] __ALL_PROPERTIES = new Property[]{
            id,
            leaguename_en
    };

    public final static Property<LeaguesCustomData> __ID_PROPERTY = id;

    @SuppressWarnings("unchecked")
    @Override
    public Property<LeaguesCustomData>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<LeaguesCustomData> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<LeaguesCustomData> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<LeaguesCustomData> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<LeaguesCustomData> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Internal
    static final class LeaguesCustomDataIdGetter implements IdGetter<LeaguesCustomData> {
        @Override
        public long getId(LeaguesCustomData object) {
            // A value of 0 means the object has not been put yet.
            return object.id;
        }
    }

}
