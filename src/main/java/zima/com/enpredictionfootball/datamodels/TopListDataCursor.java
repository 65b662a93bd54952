/*
 * Writes a TopListData into an ObjectBox store within a transaction and reports its id. put sends
 * the fields to the native cursor in two calls, each value tagged with its property id taken from
 * TopListData_. It then stores the id it gets back on the entity. The nested Factory is what
 * TopListData_ gives the store so it can build this cursor.
 */
package zima.com.enpredictionfootball.datamodels;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class TopListDataCursor extends Cursor<TopListData> {

    /**
     * Reads TopListData.id straight from the field, so no reflection is needed.
     */
    private static final TopListData_.TopListDataIdGetter ID_GETTER = TopListData_.__ID_GETTER;

    /**
     * Property ids are copied once from TopListData_, so put does not look them up on every write,
     * and a change there carries over here.
     */
    private static final int __ID_leaguename_fa = TopListData_.leaguename_fa.id;
    private static final int __ID_leaguename_en = TopListData_.leaguename_en.id;
    private static final int __ID_league_link = TopListData_.league_link.id;
    private static final int __ID_league_date = TopListData_.league_date.id;
    private static final int __ID_league_logo = TopListData_.league_logo.id;
    private static final int __ID_league_table_type = TopListData_.league_table_type.id;
    private static final int __ID_league_priority = TopListData_.league_priority.id;
    private static final int __ID_league_country_name_fa = TopListData_.league_country_name_fa.id;
    private static final int __ID_league_country_name_en = TopListData_.league_country_name_en.id;
    private static final int __ID_excluded = TopListData_.excluded.id;

    @SuppressWarnings("unused")
    public TopListDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        // Binds this cursor to the TopListData_ entity info, which gives the store the property
        // layout.
        super(tx, cursor, TopListData_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(TopListData entity) {
        return ID_GETTER.getId(entity);
    }

    /** Puts an object into its box.
     * @return The ID of the object within its box.
     */
    @SuppressWarnings("UnusedAssignment")
    @Override
    public final long put(TopListData entity) {
        // Strings are tested for null one by one. The two ints and the boolean need no test, so
        // they are always written with their fixed ids, even when 0 or false.
        String leaguename_fa = entity.getLeaguename_fa();
        // A null string gets property id 0, which tells the native call to skip that slot, so the
        // field is stored as absent rather than as an empty string.
        int __id1 = leaguename_fa != null ? __ID_leaguename_fa : 0;
        String leaguename_en = entity.getLeaguename_en();
        int __id2 = leaguename_en != null ? __ID_leaguename_en : 0;
        String league_link = entity.getLeague_link();
        int __id3 = league_link != null ? __ID_league_link : 0;
        String league_date = entity.getLeague_date();
        int __id4 = league_date != null ? __ID_league_date : 0;

        // The first call passes PUT_FLAG_FIRST to start the object and carries four strings. The
        // remaining fields follow in the second call, so this one must run first.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, leaguename_fa, __id2, leaguename_en, __id3, league_link, __id4, league_date);

        String league_logo = entity.getLeague_logo();
        int __id5 = league_logo != null ? __ID_league_logo : 0;
        String league_country_name_fa = entity.getLeague_country_name_fa();
        int __id6 = league_country_name_fa != null ? __ID_league_country_name_fa : 0;
        String league_country_name_en = entity.getLeague_country_name_en();
        int __id7 = league_country_name_en != null ? __ID_league_country_name_en : 0;

        // PUT_FLAG_COMPLETE finishes the object. The unused slots are padded with 0 or null. The
        // boolean is stored as 1 or 0.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE,
                __id5, league_logo, __id6, league_country_name_fa, __id7, league_country_name_en, 0, null,
                __ID_league_table_type, entity.getLeague_table_type(), __ID_league_priority, entity.getLeague_priority(),
                __ID_excluded, entity.isExcluded() ? 1 : 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // entity.id went into the second call: 0 asks for a new id, and any other value overwrites
        // that record. Writing the returned id back means a later put of the same object updates
        // it. For example, a new league with id 0 is given, say, 5, and its next put sends 5.
        entity.id = __assignedId;

        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<TopListData> {
        @Override
        public Cursor<TopListData> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new TopListDataCursor(tx, cursor, boxStore);
        }
    }
}
