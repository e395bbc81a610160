/*
 * Maps NotifyItem objects to the IMPORTANT_GAMES table for greenDAO, keyed by the integer _id
 * column. The column ordinals in Properties match the order in createTable, the bind index
 * ordinal+1 and the cursor offset+ordinal. The accessors map under other names: getValue to
 * GINDEX, getName to GAME_NAME, getContent to WORD, getType to IS_LOCK, getStartTime to IS_BROWSE,
 * getSortOrder to IS_RECOMMEND and getEndTime to GAME_TIME. GreenDaoUtil filters and sorts on
 * IS_LOCK, IS_BROWSE, IS_RECOMMEND, GINDEX and GAME_TIME through these Property objects.
 */
package main.opalyer.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import main.opalyer.localnotify.data.bean.NotifyItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ImportantGamesDao extends AbstractDao<NotifyItem, Long> {

    public static final String TABLENAME = "IMPORTANT_GAMES";

    /**
     * Properties of entity IMPORTANT_GAMES.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is a primitive long, so it cannot be null; an unset id is bound as 0.
         */
        public final static Property id = new Property(0, long.class, "id", true, "_id");
        public final static Property gindex = new Property(1, long.class, "gindex", false, "GINDEX");
        public final static Property gameName = new Property(2, String.class, "gameName", false, "GAME_NAME");
        public final static Property word = new Property(3, String.class, "word", false, "WORD");
        public final static Property isLock = new Property(4, long.class, "isLock", false, "IS_LOCK");
        public final static Property isBrowse = new Property(5, long.class, "isBrowse", false, "IS_BROWSE");
        public final static Property isRecommend = new Property(6, long.class, "isRecommend", false, "IS_RECOMMEND");
        public final static Property gameTime = new Property(7, long.class, "gameTime", false, "GAME_TIME");
    }


    public ImportantGamesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id INTEGER PRIMARY KEY makes the id SQLite's row id. Every integer column is NOT NULL,
        // to match the primitive getters that fill it.
        db.execSQL("CREATE TABLE " + constraint + "\"IMPORTANT_GAMES\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"GINDEX\" INTEGER NOT NULL ," + // 1: gindex
                "\"GAME_NAME\" TEXT," + // 2: gameName
                "\"WORD\" TEXT," + // 3: word
                "\"IS_LOCK\" INTEGER NOT NULL ," + // 4: isLock
                "\"IS_BROWSE\" INTEGER NOT NULL ," + // 5: isBrowse
                "\"IS_RECOMMEND\" INTEGER NOT NULL ," + // 6: isRecommend
                "\"GAME_TIME\" INTEGER NOT NULL );"); // 7: gameTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMPORTANT_GAMES\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NotifyItem entity) {
        // Only GAME_NAME and WORD can stay NULL. Every other column comes from a primitive getter,
        // so an item with id 0 inserts or replaces row 0 instead of getting a generated id.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getValue());

        String gameName = entity.getName();
        if (gameName != null) {
            stmt.bindString(3, gameName);
        }

        String word = entity.getContent();
        if (word != null) {
            stmt.bindString(4, word);
        }
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getStartTime());
        stmt.bindLong(7, entity.getSortOrder());
        stmt.bindLong(8, entity.getEndTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NotifyItem entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getValue());

        String gameName = entity.getName();
        if (gameName != null) {
            stmt.bindString(3, gameName);
        }

        String word = entity.getContent();
        if (word != null) {
            stmt.bindString(4, word);
        }
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getStartTime());
        stmt.bindLong(7, entity.getSortOrder());
        stmt.bindLong(8, entity.getEndTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Never null: the NOT NULL key column is read as a primitive long.
        return cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public NotifyItem readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow column order, and only the two text columns can yield
        // null.
        NotifyItem entity = new NotifyItem( //
                cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // gindex
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // gameName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // word
                cursor.getLong(offset + 4), // isLock
                cursor.getLong(offset + 5), // isBrowse
                cursor.getLong(offset + 6), // isRecommend
                cursor.getLong(offset + 7) // gameTime
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NotifyItem entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setValue(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.getLong(offset + 4));
        entity.setStartTime(cursor.getLong(offset + 5));
        entity.setSortOrder(cursor.getLong(offset + 6));
        entity.setEndTime(cursor.getLong(offset + 7));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(NotifyItem entity, long rowId) {
        // Writes SQLite's row id back into the entity, so after an insert getId equals the stored
        // _id.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(NotifyItem entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(NotifyItem entity) {
        // Throws for every entity; the id is a primitive that always holds a value, and bindValues
        // binds it unconditionally.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
