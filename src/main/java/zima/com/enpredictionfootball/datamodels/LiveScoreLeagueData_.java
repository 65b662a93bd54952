/*
 * Describes the LiveScoreLeagueData entity to ObjectBox: its name, its entity id, each stored
 * property with its id and type, and its two relations to LiveScoreMatchData. Query builders also
 * use the static Property constants to name fields. LiveScoreLeagueDataCursor reads the property
 * ids and the id getter from here. The EntityInfo methods at the end return these constants so
 * ObjectBox can find the cursor factory and the id handling for this class.
 */
package zima.com.enpredictionfootball.datamodels;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

import java.util.List;

/**
 * Properties for entity "LiveScoreLeagueData". Can be used for QueryBuilder and for referencing DB names.
 */
public final class LiveScoreLeagueData_ implements EntityInfo<LiveScoreLeagueData> {

    // Leading underscores for static constants to avoid naming conflicts with property names

    public static final String __ENTITY_NAME = "LiveScoreLeagueData";

    public static final String __DB_NAME = "LiveScoreLeagueData";

    /**
     * Identifies the entity within the ObjectBox model and has to agree with the model the store
     * was built from.
     */
    public static final int __ENTITY_ID = 2;

    public static final Class<LiveScoreLeagueData> __ENTITY_CLASS = LiveScoreLeagueData.class;

    public static final CursorFactory<LiveScoreLeagueData> __CURSOR_FACTORY = new LiveScoreLeagueDataCursor.Factory();

    @Internal
    static final LiveScoreLeagueDataIdGetter __ID_GETTER = new LiveScoreLeagueDataIdGetter();

    /**
     * Declared before the Property fields because each of them passes __INSTANCE to its
     * constructor; Java initialises statics from top to bottom, so moving this lower would hand
     * them null.
     */
    public final static LiveScoreLeagueData_ __INSTANCE = new LiveScoreLeagueData_();

    /**
     * The arguments are the ordinal in __ALL_PROPERTIES, the model property id, the Java type and
     * the field name, plus, for id only, the id flag and the database name; for example,
     * league_periority has ordinal 3 and property id 4.
     */
    public final static Property<LiveScoreLeagueData> id =
            new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<LiveScoreLeagueData> league_name =
            new Property<>(__INSTANCE, 1, 2, String.class, "league_name");

    public final static Property<LiveScoreLeagueData> league_img =
            new Property<>(__INSTANCE, 2, 3, String.class, "league_img");

    public final static Property<LiveScoreLeagueData> league_periority =
            new Property<>(__INSTANCE, 3, 4, int.class, "league_periority");

    public final static Property<LiveScoreLeagueData> league_logo =
            new Property<>(__INSTANCE, 4, 5, String.class, "league_logo");

    public final static Property<LiveScoreLeagueData> uk_date_games =
            new Property<>(__INSTANCE, 5, 6, String.class, "uk_date_games");

    public final static Property<LiveScoreLeagueData> is_open =
            new Property<>(__INSTANCE, 6, 7, boolean.class, "is_open");

    public final static Property<LiveScoreLeagueData> excluded =
            new Property<>(__INSTANCE, 7, 8, boolean.class, "excluded");

    /**
     * Listed in ordinal order, from 0 for id through 7 for excluded, so an ordinal indexes
     * straight into this array.
     */
    @SuppressWarnings("unchecked")
    public final static Property<LiveScoreLeagueData>[] __ALL_PROPERTIES = new Property[]{
            id,
            league_name,
            league_img,
            league_periority,
            league_logo,
            uk_date_games,
            is_open,
            excluded
    };

    public final static Property<LiveScoreLeagueData> __ID_PROPERTY = id;

    /**
     * A standalone to-many relation with relation id 1: its links are kept in a relation table of
     * their own and are read and written through entity.matchs_list.
     */
    public final static RelationInfo<LiveScoreLeagueData, LiveScoreMatchData> matchs_list = new RelationInfo<>(__INSTANCE, LiveScoreMatchData_.__INSTANCE,
            new ToManyGetter<LiveScoreLeagueData>() {
                @Override
                public List<LiveScoreMatchData> getToMany(LiveScoreLeagueData entity) {
                    return entity.matchs_list;
                }
            }, 1);

    /**
     * A backlink with no storage of its own: ObjectBox finds the matches whose
     * liveScoreLeagueDataToOneRelationId property equals this league's id, using the to-one getter
     * to reach each match's relation.
     */
    public final static RelationInfo<LiveScoreLeagueData, LiveScoreMatchData> liveScoreMatchData = new RelationInfo<>(__INSTANCE, LiveScoreMatchData_.__INSTANCE,
            new ToManyGetter<LiveScoreLeagueData>() {
                @Override
                public List<LiveScoreMatchData> getToMany(LiveScoreLeagueData entity) {
                    return entity.liveScoreMatchData;
                }
            }, LiveScoreMatchData_.liveScoreLeagueDataToOneRelationId,
            new ToOneGetter<LiveScoreMatchData>() {
                @Override
                public ToOne<LiveScoreLeagueData> getToOne(LiveScoreMatchData entity) {
                    return entity.liveScoreLeagueDataToOneRelation;
                }
            });

    /**
     * Reads the raw id field; the cursor's getId goes through this.
     */
    @Internal
    static final class LiveScoreLeagueDataIdGetter implements IdGetter<LiveScoreLeagueData> {
        @Override
        public long getId(LiveScoreLeagueData object) {
            return object.id;
        }
    }

    /**
     * These overrides return the static constants above, so every call yields the same shared
     * objects.
     */
    @Override
    public Property<LiveScoreLeagueData>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<LiveScoreLeagueData> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<LiveScoreLeagueData> getEntityClass() {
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

    @Override
    public IdGetter<LiveScoreLeagueData> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<LiveScoreLeagueData> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
}
