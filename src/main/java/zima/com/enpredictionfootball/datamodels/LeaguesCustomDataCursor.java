package zima.com.enpredictionfootball.datamodels;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor that writes LeaguesCustomData rows. put reads leaguename_en through its getter,
 * because that field is private, and sends it with its property id to the native collect call. It
 * then stores the returned row id in the entity's package-private id. The property id and the id
 * getter come from LeaguesCustomData_.
 */
public final class LeaguesCustomDataCursor extends Cursor<LeaguesCustomData> {
    private final static LeaguesCustomData_.LeaguesCustomDataIdGetter ID_GETTER = LeaguesCustomData_.__ID_GETTER;

    /**
     * Property id looked up once from LeaguesCustomData_ so put can tag the string's column.
     */
    private final static int __ID_leaguename_en = LeaguesCustomData_.leaguename_en.id;

    public LeaguesCustomDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LeaguesCustomData_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(LeaguesCustomData entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(LeaguesCustomData entity) {
        String leaguename_en = entity.getLeaguename_en();
        // A null name gets property id 0, which makes collect skip the slot, so no empty string is
        // written.
        int __id1 = leaguename_en != null ? __ID_leaguename_en : 0;

        // entity.id of 0 asks ObjectBox for a new id, while a nonzero id overwrites that row.
        // FIRST and COMPLETE mark this single call as the whole put, and the other slots pass id 0
        // with zero or null values.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id1, leaguename_en, 0, null, 0, null, 0, null, 0, 0L, 0,
                0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Writing the id back makes the next put of this object an update of the same row.
        entity.id = __assignedId;
        return __assignedId;
    }

    /**
     * {@link io.objectbox.internal.CursorFactory} creating {@link LeaguesCustomDataCursor} instances.
     */
    @Internal
    static final class Factory implements CursorFactory<LeaguesCustomData> {
        /**
         * Called by ObjectBox for each transaction that needs this entity's cursor, through
         * LeaguesCustomData_.__CURSOR_FACTORY.
         */
        public Cursor<LeaguesCustomData> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new LeaguesCustomDataCursor(tx, cursor, boxStore);
        }
    }
}
