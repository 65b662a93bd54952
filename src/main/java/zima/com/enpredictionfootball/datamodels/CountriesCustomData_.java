/*
 * Describes CountriesCustomData to ObjectBox: its table and entity names, its entity id, its two
 * properties, the id getter and the cursor factory. Each of these is held in a static field and
 * returned by the matching EntityInfo method. The cursor reads its property id and id getter from
 * here. Static fields initialize in the order they are written, which the Property fields depend
 * on.
 */
package zima.com.enpredictionfootball.datamodels;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class CountriesCustomData_ implements EntityInfo<CountriesCustomData> {

    public final static String __DB_NAME = "CountriesCustomData";

    public final static String __ENTITY_NAME = "CountriesCustomData";

    /**
     * Entity id in the ObjectBox model; it has to agree with the model the store was built from.
     */
    public final static int __ENTITY_ID = 5;

    public final static Class<CountriesCustomData> __ENTITY_CLASS = CountriesCustomData.class;

    public final static CursorFactory<CountriesCustomData> __CURSOR_FACTORY = new CountriesCustomDataCursor.Factory();

    @Internal
    final static CountriesCustomDataIdGetter __ID_GETTER = new CountriesCustomDataIdGetter();

    /**
     * Declared before the Property fields because their constructors take __INSTANCE; moving it
     * below them would pass null.
     */
    public final static CountriesCustomData_ __INSTANCE = new CountriesCustomData_();

    /**
     * Ordinal 0 and property id 1; the true flag marks it as the id property.
     */
    public final static Property<CountriesCustomData> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Ordinal 1 and property id 2; the cursor reads this id to tag the league_img value on put.
     */
    public final static Property<CountriesCustomData> league_img = new Property<>(__INSTANCE, 1, 2, String.class, "league_img");

    /**
     * Array order follows the ordinals, 0 then 1.
     */
    public final static Property<CountriesCustomData>[] __ALL_PROPERTIES = new Property[]{
            id,
            league_img
    };

    public final static Property<CountriesCustomData> __ID_PROPERTY = id;

    @SuppressWarnings("unchecked")
    @Override
    public Property<CountriesCustomData>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<CountriesCustomData> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<CountriesCustomData> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<CountriesCustomData> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<CountriesCustomData> getEntityClass() {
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
    static final class CountriesCustomDataIdGetter implements IdGetter<CountriesCustomData> {
        @Override
        public long getId(CountriesCustomData object) {
            // Returns 0 for an object that was never put, which ObjectBox treats as new.
            return object.id;
        }
    }

}
