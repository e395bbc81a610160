/*
 * Maps NotifyItem objects to rows of the IMPORTANT_GAMES table for greenDAO. greenDAO calls
 * bindValues to fill insert and update statements, and readEntity and readKey to rebuild objects
 * from query cursors. The Properties indices, the statement positions (index plus one) and the
 * cursor offsets all follow one eight-column order, so a column that is added or moved must be
 * changed in all of them together. The long _id column is the key: it is read back from cursors
 * and written into the entity after an insert.
 */
package com.dalveto.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import main.opalyer.localnotify.data.bean.NotifyItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ImportantGamesDao extends AbstractDao<NotifyItem, Long> {

    public static final String TABLENAME = "IMPORTANT_GAMES";

    /**
     * Column descriptors in table order; the first argument is the cursor index used by
     * readEntity, and the fourth marks rowId as the primary key. NotifyItem's accessors use other
     * names than these descriptors, for example gameIndex is reached through getValue and
     * setValue.
     */
    public static class Properties {
        public final static Property rowId    = new Property(0, long.class, "id", true, "_id");
        public final static Property gameIndex    = new Property(1, long.class, "gindex", false, "GINDEX");
        public final static Property gameName     = new Property(2, String.class, "gameName", false, "GAME_NAME");
        public final static Property word         = new Property(3, String.class, "word", false, "WORD");
        public final static Property isLock       = new Property(4, long.class, "isLock", false, "IS_LOCK");
        public final static Property isBrowse     = new Property(5, long.class, "isBrowse", false, "IS_BROWSE");
        public final static Property isRecommend  = new Property(6, long.class, "isRecommend", false, "IS_RECOMMEND");
        public final static Property gameTime     = new Property(7, long.class, "gameTime", false, "GAME_TIME");
    }


    public ImportantGamesDao(DaoConfig config) {
        super(config);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NotifyItem entity) {
        // Clearing comes first because the string columns are bound only when non-null; after
        // clearBindings, a parameter left unbound goes in as SQL NULL instead of keeping the
        // previous entity's value on this reused statement.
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
        // Positions 5 to 8 take getType, getStartTime, getSortOrder and getEndTime in that order,
        // which are the IS_LOCK, IS_BROWSE, IS_RECOMMEND and GAME_TIME columns.
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getStartTime());
        stmt.bindLong(7, entity.getSortOrder());
        stmt.bindLong(8, entity.getEndTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NotifyItem entity) {
        // Same binding as the DatabaseStatement overload, for the plain Android statement type;
        // the two must stay identical, or stored rows would depend on which path greenDAO takes.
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
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this entity's columns start partway through a row; with offset 3 the key
        // is column 3 and GAME_NAME would be column 5.
        return cursor.getLong(offset + 0);
    }

    @Override
    public NotifyItem readEntity(Cursor cursor, int offset) {
        // Text columns become null when the cursor holds SQL NULL, matching how bindValues leaves
        // null strings unbound; the long columns are read with no null check.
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
     
    @Override
    public void readEntity(Cursor cursor, NotifyItem entity, int offset) {
        // Refills an existing object in place through its setters, in the same column order as the
        // constructor call above.
        entity.setId(cursor.getLong(offset + 0));
        entity.setValue(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.getLong(offset + 4));
        entity.setStartTime(cursor.getLong(offset + 5));
        entity.setSortOrder(cursor.getLong(offset + 6));
        entity.setEndTime(cursor.getLong(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(NotifyItem entity, long rowId) {
        // Copies the row id that SQLite assigned into the entity, so later updates and deletes by
        // key reach the inserted row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NotifyItem entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NotifyItem entity) {
        // Any call throws UnsupportedOperationException, so callers cannot use this to ask whether
        // an entity already has a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

}
