/*
 * Describes the LiveScoreMatchData entity to ObjectBox: its database name, entity id, one Property
 * descriptor per stored field, the id getter, the cursor factory and the to-one relation to
 * LiveScoreLeagueData. MyObjectBox.builder registers __INSTANCE, and LiveScoreMatchDataCursor
 * reads its property ids and id getter from here. All members are static constants created when
 * the class loads, so the order of declarations matters where fields refer to each other.
 */
package zima.com.enpredictionfootball.datamodels;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;

/**
 * Properties for entity "LiveScoreMatchData". Can be used for QueryBuilder and for referencing DB names.
 */
public final class LiveScoreMatchData_ implements EntityInfo<LiveScoreMatchData> {

    // Leading underscores to keep namespace clean from property names.
    public static final String __DB_NAME = "LiveScoreMatchData";

    /**
     * Must equal the id MyObjectBox gives this entity in buildEntityLiveScoreMatchData, which is
     * also 3.
     */
    public static final int __ENTITY_ID = 3;

    public static final String __ENTITY_NAME = "LiveScoreMatchData";

    public static final Class<LiveScoreMatchData> __ENTITY_CLASS = LiveScoreMatchData.class;

    /**
     * Hands out LiveScoreMatchDataCursor instances through the cursor's nested Factory.
     */
    public static final io.objectbox.internal.CursorFactory<LiveScoreMatchData> __CURSOR_FACTORY = new LiveScoreMatchDataCursor.Factory();

    @Internal
    static final LiveScoreMatchDataIdGetter __ID_GETTER = new LiveScoreMatchDataIdGetter();

    /**
     * Declared before the Property fields because static fields are set in textual order. Each
     * Property receives __INSTANCE, which would still be null if this line came after them.
     */
    public final static LiveScoreMatchData_ __INSTANCE = new LiveScoreMatchData_();

    /**
     * The second constructor argument matches the property's position in __ALL_PROPERTIES, from 0
     * to 11. The third is the property id used by the model and the cursor, e.g. match_id sits at
     * position 6 with id 9.
     */
    public final static io.objectbox.Property<LiveScoreMatchData> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static io.objectbox.Property<LiveScoreMatchData> match_date = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "match_date");

    public final static io.objectbox.Property<LiveScoreMatchData> time_of_match = new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "time_of_match");

    public final static io.objectbox.Property<LiveScoreMatchData> en_thome_name = new io.objectbox.Property<>(__INSTANCE, 3, 5, String.class, "en_thome_name");

    public final static io.objectbox.Property<LiveScoreMatchData> score_bord = new io.objectbox.Property<>(__INSTANCE, 4, 6, String.class, "score_bord");

    public final static io.objectbox.Property<LiveScoreMatchData> en_taway_name = new io.objectbox.Property<>(__INSTANCE, 5, 8, String.class, "en_taway_name");

    public final static io.objectbox.Property<LiveScoreMatchData> match_id = new io.objectbox.Property<>(__INSTANCE, 6, 9, String.class, "match_id");

    public final static io.objectbox.Property<LiveScoreMatchData> user_predict_score = new io.objectbox.Property<>(__INSTANCE, 7, 10, String.class, "user_predict_score");

    /**
     * The three int properties and the relation id go to the cursor's second collect call as
     * numbers, not through string slots.
     */
    public final static io.objectbox.Property<LiveScoreMatchData> user_predict_code = new io.objectbox.Property<>(__INSTANCE, 8, 11, int.class, "user_predict_code");

    public final static io.objectbox.Property<LiveScoreMatchData> has_predict = new io.objectbox.Property<>(__INSTANCE, 9, 12, int.class, "has_predict");

    public final static io.objectbox.Property<LiveScoreMatchData> can_predict = new io.objectbox.Property<>(__INSTANCE, 10, 13, int.class, "can_predict");

    /**
     * Holds the id of the linked LiveScoreLeagueData. Id 14 matches the relation property defined
     * in MyObjectBox.
     */
    public final static io.objectbox.Property<LiveScoreMatchData> liveScoreLeagueDataToOneRelationId = new io.objectbox.Property<>(__INSTANCE, 11, 14, long.class, "liveScoreLeagueDataToOneRelationId", true);

    /**
     * Listed in the same order as the second argument of each Property. It must come after them,
     * or the array would hold null for fields not yet set.
     */
    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<LiveScoreMatchData>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            match_date,
            time_of_match,
            en_thome_name,
            score_bord,
            en_taway_name,
            match_id,
            user_predict_score,
            user_predict_code,
            has_predict,
            can_predict,
            liveScoreLeagueDataToOneRelationId
    };

    public final static io.objectbox.Property<LiveScoreMatchData> __ID_PROPERTY = id;

    /**
     * Links this entity to LiveScoreLeagueData_ through liveScoreLeagueDataToOneRelationId, which
     * is declared earlier for the same ordering reason. The getter returns the entity's ToOne
     * field, the same one LiveScoreMatchDataCursor.put reads.
     */
    public final static io.objectbox.relation.RelationInfo<LiveScoreMatchData, LiveScoreLeagueData> liveScoreLeagueDataToOneRelation =

            new io.objectbox.relation.RelationInfo<>(__INSTANCE,
                    LiveScoreLeagueData_.__INSTANCE,
                    liveScoreLeagueDataToOneRelationId, new io.objectbox.internal.ToOneGetter<LiveScoreMatchData>() {
                @Override
                public io.objectbox.relation.ToOne<LiveScoreLeagueData> getToOne(LiveScoreMatchData entity) {
                    return entity.liveScoreLeagueDataToOneRelation;
                }
            });

    @Override
    public io.objectbox.Property<LiveScoreMatchData>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Internal
    static final class LiveScoreMatchDataIdGetter implements io.objectbox.internal.IdGetter<LiveScoreMatchData> {
        @Override
        public long getId(LiveScoreMatchData object) {
            return object.id;
        }
    }

    @Override
    public io.objectbox.Property<LiveScoreMatchData> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.internal.IdGetter<LiveScoreMatchData> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public io.objectbox.internal.CursorFactory<LiveScoreMatchData> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<LiveScoreMatchData> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }


}
