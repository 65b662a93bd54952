/*
 * ObjectBox cursor that writes CountriesCustomData rows. put reads the entity's league_img, passes
 * it with its property id to the native collect call, and stores the returned row id back into the
 * entity. The property id and the id getter come from CountriesCustomData_, so this class and that
 * one must change together whenever the entity's fields change.
 */
package zima.com.enpredictionfootball.datamodels;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class CountriesCustomDataCursor extends Cursor<CountriesCustomData> {
    private final static CountriesCustomData_.CountriesCustomDataIdGetter ID_GETTER = CountriesCustomData_.__ID_GETTER;

    /**
     * Property id looked up once from the metadata class; put passes it so the native side knows
     * which column the string belongs to.
     */
    private final static int __ID_league_img = CountriesCustomData_.league_img.id;

    public CountriesCustomDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CountriesCustomData_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(CountriesCustomData entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(CountriesCustomData entity) {
        String league_img = entity.league_img;
        // A property id of 0 makes collect skip the slot, so a null league_img is stored as absent
        // and not as an empty string.
        int __id1 = league_img != null ? __ID_league_img : 0;

        // entity.id of 0 asks ObjectBox for a new id, while a nonzero id overwrites that row.
        // FIRST and COMPLETE together mark this single call as the whole put, and each unused slot
        // gets id 0 with a null or zero value.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id1, league_img, 0, null, 0, null, 0, null, 0, 0L, 0,
                0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Storing the assigned id back means a later put of the same object updates its row
        // instead of inserting another.
        entity.id = __assignedId;
        return __assignedId;
    }

    /**
     * {@link io.objectbox.internal.CursorFactory} creating {@link CountriesCustomDataCursor} instances.
     */
    @Internal
    static final class Factory implements CursorFactory<CountriesCustomData> {
        /**
         * ObjectBox calls this when a transaction needs a cursor for this entity; it is reached
         * through CountriesCustomData_.__CURSOR_FACTORY.
         */
        public Cursor<CountriesCustomData> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CountriesCustomDataCursor(tx, cursor, boxStore);
        }
    }
}
