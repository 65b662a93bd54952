/*
 * Writes LiveScoreLeagueData objects into ObjectBox inside the transaction it is bound to. put
 * sends the string properties in a first native call. It then sends the scalar properties in a
 * second, completing call that returns the stored id. After that it attaches the store and saves
 * both to-many relations. The nested Factory is what LiveScoreLeagueData_ hands to ObjectBox to
 * create these cursors.
 */
package zima.com.enpredictionfootball.datamodels;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for your entity. The currently active transaction is bound to it.
 * Use the Cursor to do querying, put, update and delete operations.
 */
public final class LiveScoreLeagueDataCursor extends Cursor<LiveScoreLeagueData> {

    // Shorter access to the static generated __ID property to concisely implement `getId`.
    private static final LiveScoreLeagueData_.LiveScoreLeagueDataIdGetter ID_GETTER =
            LiveScoreLeagueData_.__ID_GETTER;

    // Shorter access to the static generated property IDs.
    private static final int __ID_league_name = LiveScoreLeagueData_.league_name.id;
    /**
     * Property ids are copied once from the LiveScoreLeagueData_ constants and passed with each
     * value so the store knows which column it fills.
     */
    private static final int __ID_league_img = LiveScoreLeagueData_.league_img.id;
    private static final int __ID_league_logo = LiveScoreLeagueData_.league_logo.id;
    private static final int __ID_league_periority = LiveScoreLeagueData_.league_periority.id;
    private static final int __ID_uk_date_games = LiveScoreLeagueData_.uk_date_games.id;
    private static final int __ID_is_open = LiveScoreLeagueData_.is_open.id;
    private static final int __ID_excluded = LiveScoreLeagueData_.excluded.id;

    public LiveScoreLeagueDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LiveScoreLeagueData_.__INSTANCE, boxStore);
    }

    /**
     * Gives the entity the store so its ToMany fields can load and save links later.
     */
    private void attachEntity(LiveScoreLeagueData entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    @Override
    public final long getId(LiveScoreLeagueData entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return The ID of the put entity.
     */
    @Override
    public final long put(LiveScoreLeagueData entity) {
        // The getters trim, so trimmed strings are stored; a null value gets property id 0, which
        // tells collect400000 to skip that slot and leave the property unset.
        String league_name = entity.getLeague_name();
        int __id1 = league_name != null ? __ID_league_name : 0;
        String league_img = entity.getLeague_img();
        int __id4 = league_img != null ? __ID_league_img : 0;
        String league_logo = entity.getLeague_logo();
        int __id5 = league_logo != null ? __ID_league_logo : 0;
        String uk_date_games = entity.uk_date_games;
        int __id6 = uk_date_games != null ? __ID_uk_date_games : 0;
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1,
                league_name,
                __id4,
                league_img,
                __id5,
                league_logo,
                __id6,
                uk_date_games);
        // Booleans travel as the ints 1 or 0, and the trailing 0, 0 pair is an unused slot. An
        // entity id of 0 makes ObjectBox assign a new id, which is written back to entity.id.
        entity.id = collect004000(cursor,
                entity.id,
                PUT_FLAG_COMPLETE,
                __ID_league_periority,
                entity.getLeague_periority(),
                __ID_is_open,
                entity.getIs_open() ? 1 : 0,
                __ID_excluded,
                entity.isExcluded() ? 1 : 0,
                0,
                0);
        // The entity must have its id and store before the relation links below can be written
        // against it.
        attachEntity(entity);
        // Note: to-many relations must be put after the entity
        checkApplyToManyToDb(
                entity.matchs_list,
                LiveScoreMatchData.class);
        checkApplyToManyToDb(
                entity.liveScoreMatchData,
                LiveScoreMatchData.class);
        return entity.id;
    }

    /**
     * Builds a cursor for a native cursor handle within a transaction; ObjectBox reaches it
     * through LiveScoreLeagueData_.__CURSOR_FACTORY.
     */
    @Internal
    static final class Factory implements CursorFactory<LiveScoreLeagueData> {
        @Override
        public Cursor<LiveScoreLeagueData> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new LiveScoreLeagueDataCursor(tx, cursor, boxStore);
        }
    }
}
