/*
 * Describes the TopListData entity to ObjectBox: its name, entity id, class, id getter, cursor
 * factory, and one Property for each stored field. The store reads these through the EntityInfo
 * methods, and TopListDataCursor takes each property id from here when it writes. __INSTANCE is
 * created before the Property constants that pass it in; Java runs static initializers in textual
 * order, so moving those constants above it would give them a null entity.
 */
package zima.com.enpredictionfootball.datamodels;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class TopListData_ implements EntityInfo<TopListData> {

    // Leave initializers inline.

    public static final String __ENTITY_NAME = "TopListData";
    public static final int __ENTITY_ID = 1;
    public static final String __DB_NAME = "TopListData";
    public static final Class<TopListData> __ENTITY_CLASS = TopListData.class;
    public static final CursorFactory<TopListData> __CURSOR_FACTORY = new TopListDataCursor.Factory();
    @Internal
    static final TopListDataIdGetter __ID_GETTER = new TopListDataIdGetter();
    public static final TopListData_ __INSTANCE = new TopListData_();

    /**
     * The arguments are the entity info, the property's index, its property id, its Java type and
     * its name; for id they also add the primary-key flag and the stored name. The indexes run
     * from 0 to 10 in order, while the ids skip 7 and 12.
     */
    public static final Property<TopListData> id = new Property<TopListData>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<TopListData> leaguename_fa = new Property<TopListData>(__INSTANCE, 1, 2, String.class, "leaguename_fa");
    public static final Property<TopListData> leaguename_en = new Property<TopListData>(__INSTANCE, 2, 3, String.class, "leaguename_en");
    public static final Property<TopListData> league_link = new Property<TopListData>(__INSTANCE, 3, 4, String.class, "league_link");
    public static final Property<TopListData> league_date = new Property<TopListData>(__INSTANCE, 4, 5, String.class, "league_date");
    public static final Property<TopListData> league_logo = new Property<TopListData>(__INSTANCE, 5, 6, String.class, "league_logo");
    public static final Property<TopListData> league_table_type = new Property<TopListData>(__INSTANCE, 6, 8, int.class, "league_table_type");
    public static final Property<TopListData> league_priority = new Property<TopListData>(__INSTANCE, 7, 9, int.class, "league_priority");
    public static final Property<TopListData> league_country_name_fa = new Property<TopListData>(__INSTANCE, 8, 10, String.class, "league_country_name_fa");
    public static final Property<TopListData> league_country_name_en = new Property<TopListData>(__INSTANCE, 9, 11, String.class, "league_country_name_en");
    public static final Property<TopListData> excluded = new Property<TopListData>(__INSTANCE, 10, 13, boolean.class, "excluded");

    /**
     * Lists every property in index order with id first, so each entry's position equals its
     * second constructor argument.
     */
    @SuppressWarnings("unchecked")
    public static final Property<TopListData>[] __ALL_PROPERTIES = new Property[]{
            id,
            leaguename_fa,
            leaguename_en,
            league_link,
            league_date,
            league_logo,
            league_table_type,
            league_priority,
            league_country_name_fa,
            league_country_name_en,
            excluded
    };

    /**
     * The primary-key property that getIdProperty returns to the store.
     */
    public static final Property<TopListData> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<TopListData> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public CursorFactory<TopListData> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<TopListData> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<TopListData> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property<TopListData>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Internal
    static final class TopListDataIdGetter implements IdGetter<TopListData> {
        /**
         * Returns the raw field, so an object that has not been put reports 0.
         */
        @Override
        public long getId(TopListData object) {
            return object.id;
        }
    }

}
