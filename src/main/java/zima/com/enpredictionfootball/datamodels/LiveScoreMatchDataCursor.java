/*
 * Writes LiveScoreMatchData objects into the ObjectBox store. put first saves the linked league
 * object if its ToOne asks for that. It then sends the entity's values to the native cursor in two
 * collect calls, the first marked PUT_FLAG_FIRST and the second PUT_FLAG_COMPLETE, and writes the
 * returned id back into the entity. Property ids come from LiveScoreMatchData_, and
 * LiveScoreMatchData_.__CURSOR_FACTORY builds instances through the nested Factory.
 */
package zima.com.enpredictionfootball.datamodels;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

/**
 * ObjectBox cursor for entity {@link LiveScoreMatchData}.
 */
public final class LiveScoreMatchDataCursor extends Cursor<LiveScoreMatchData> {
    /**
     * Shared id reader from LiveScoreMatchData_, which returns the entity's public id field.
     */
    private static final LiveScoreMatchData_.LiveScoreMatchDataIdGetter ID_GETTER = LiveScoreMatchData_.__ID_GETTER;

    /**
     * Property ids are read once when the class loads, e.g. __ID_match_id is 9 because
     * LiveScoreMatchData_.match_id is built with id 9. They must agree with the ids MyObjectBox
     * registers in the model.
     */
    private final static int __ID_match_date = LiveScoreMatchData_.match_date.id;
    private final static int __ID_time_of_match = LiveScoreMatchData_.time_of_match.id;
    private final static int __ID_en_thome_name = LiveScoreMatchData_.en_thome_name.id;
    private final static int __ID_score_bord = LiveScoreMatchData_.score_bord.id;
    private final static int __ID_en_taway_name = LiveScoreMatchData_.en_taway_name.id;
    private final static int __ID_match_id = LiveScoreMatchData_.match_id.id;
    private final static int __ID_user_predict_score = LiveScoreMatchData_.user_predict_score.id;
    private final static int __ID_user_predict_code = LiveScoreMatchData_.user_predict_code.id;
    private final static int __ID_has_predict = LiveScoreMatchData_.has_predict.id;
    private final static int __ID_can_predict = LiveScoreMatchData_.can_predict.id;
    private final static int __ID_liveScoreLeagueDataToOneRelationId = LiveScoreMatchData_.liveScoreLeagueDataToOneRelationId.id;


    public LiveScoreMatchDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LiveScoreMatchData_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(LiveScoreMatchData entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(LiveScoreMatchData entity) {
        // The league object is put first, through a cursor on the LiveScoreLeagueData box, so that
        // getTargetId, read later in the second collect call, reflects that put. The target cursor
        // is closed in finally even when the put throws.
        ToOne<LiveScoreLeagueData> liveScoreLeagueDataToOneRelation = entity.liveScoreLeagueDataToOneRelation;
        if (liveScoreLeagueDataToOneRelation != null && liveScoreLeagueDataToOneRelation.internalRequiresPutTarget()) {
            Cursor<LiveScoreLeagueData> targetCursor = getRelationTargetCursor(LiveScoreLeagueData.class);
            try {
                liveScoreLeagueDataToOneRelation.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        // Each string gets its property id only when it is non-null. A null value gets 0, the same
        // id the second call uses for its empty slots, so null strings are passed like empty
        // slots.
        String match_date = entity.match_date;
        int __id1 = match_date != null ? __ID_match_date : 0;
        String time_of_match = entity.time_of_match;
        int __id2 = time_of_match != null ? __ID_time_of_match : 0;
        String en_thome_name = entity.en_thome_name;
        int __id3 = en_thome_name != null ? __ID_en_thome_name : 0;
        String score_bord = entity.score_bord;
        int __id4 = score_bord != null ? __ID_score_bord : 0;

        // First of two calls: it carries id 0 and PUT_FLAG_FIRST. The four string slots here hold
        // property ids 2, 3, 5 and 6.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, match_date, __id2, time_of_match,
                __id3, en_thome_name, __id4, score_bord);

        // The remaining three strings follow the same null-to-0 rule for the second call.
        String en_taway_name = entity.en_taway_name;
        int __id5 = en_taway_name != null ? __ID_en_taway_name : 0;
        String match_id = entity.match_id;
        int __id6 = match_id != null ? __ID_match_id : 0;
        String user_predict_score = entity.user_predict_score;
        int __id7 = user_predict_score != null ? __ID_user_predict_score : 0;

        // Second call: it passes entity.id and PUT_FLAG_COMPLETE and returns the stored id. Unused
        // slots are filled with 0 and null. An entity id of 0 gets a new id assigned.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE,
                __id5, en_taway_name, __id6, match_id, __id7, user_predict_score, 0, null,
                __ID_liveScoreLeagueDataToOneRelationId, entity.liveScoreLeagueDataToOneRelation.getTargetId(),
                __ID_user_predict_code, entity.user_predict_code,
                __ID_has_predict, entity.has_predict,
                __ID_can_predict, entity.can_predict,
                0, 0, 0, 0, 0, 0.0F, 0, 0.0);

        // Writing the id back means a later put passes this nonzero id to the second call instead
        // of 0, which would get another new id.
        entity.id = __assignedId;
        attachEntity(entity);
        return __assignedId;
    }

    /**
     * Stores the cursor's boxStoreForEntities in the entity's __boxStore field; put calls this
     * only after the id is set.
     */
    private void attachEntity(LiveScoreMatchData entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    @Internal
    static final class Factory implements CursorFactory<LiveScoreMatchData> {
        @Override
        public Cursor<LiveScoreMatchData> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
            return new LiveScoreMatchDataCursor(tx, cursorHandle, boxStore);
        }
    }
}
