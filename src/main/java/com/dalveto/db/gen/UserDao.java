/*
 * Maps NotifyRecord objects to rows of the USER table for greenDAO. bindValues writes an entity
 * into a prepared statement, readEntity and readKey turn a cursor row back into an entity or its
 * key, and updateKeyAfterInsert stores the generated row id. All of them depend on one
 * seven-column order: _id, UID, USER_NAME, IS_REGIST, REGISTER_DATE, REGISTER_TIME, USR_TYPE.
 * Changing a column therefore means changing Properties, both bindValues overloads and both
 * readEntity methods together. Four of the columns are text and may be NULL; the rest are longs.
 */
package com.dalveto.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import main.opalyer.localnotify.data.bean.NotifyRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class UserDao extends AbstractDao<NotifyRecord, Long> {

    public static final String TABLENAME = "USER";

    /**
     * Indices 0 to 6 here are the cursor positions read in readEntity, while bind positions are
     * one higher, so UID is column 1 but parameter 2.
     */
    public static class Properties {
        public final static Property rowId    = new Property(0, long.class, "id", true, "_id");
        public final static Property userId       = new Property(1, String.class, "uid", false, "UID");
        public final static Property userName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property isRegist = new Property(3, long.class, "isRegist", false, "IS_REGIST");
        public final static Property registerDate = new Property(4, String.class, "registerDate", false, "REGISTER_DATE");
        public final static Property registerTime = new Property(5, String.class, "registerTime", false, "REGISTER_TIME");
        public final static Property userType     = new Property(6, long.class, "usrType", false, "USR_TYPE");
    }


    public UserDao(DaoConfig config) {
        super(config);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NotifyRecord entity) {
        // Null fields are skipped rather than bound, so without clearBindings a null title, body,
        // channel or extra would keep the string bound for a previous entity.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
 
        // NotifyRecord's field names differ from the column names: title goes to UID, body to
        // USER_NAME, stamp to IS_REGIST, channel to REGISTER_DATE, extra to REGISTER_TIME and
        // priority to USR_TYPE.
        String uid = entity.getTitle();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String userName = entity.getBody();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
        stmt.bindLong(4, entity.getStamp());
 
        String registerDate = entity.getChannel();
        if (registerDate != null) {
            stmt.bindString(5, registerDate);
        }
 
        String registerTime = entity.getExtra();
        if (registerTime != null) {
            stmt.bindString(6, registerTime);
        }
        stmt.bindLong(7, entity.getPriority());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NotifyRecord entity) {
        // Mirror of the DatabaseStatement overload; its positions and null handling must stay in
        // step with it.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
 
        String uid = entity.getTitle();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String userName = entity.getBody();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
        stmt.bindLong(4, entity.getStamp());
 
        String registerDate = entity.getChannel();
        if (registerDate != null) {
            stmt.bindString(5, registerDate);
        }
 
        String registerTime = entity.getExtra();
        if (registerTime != null) {
            stmt.bindString(6, registerTime);
        }
        stmt.bindLong(7, entity.getPriority());
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column is read, at the offset plus zero.
        return cursor.getLong(offset + 0);
    }

    @Override
    public NotifyRecord readEntity(Cursor cursor, int offset) {
        // For example, with offset 0, a row whose UID is NULL and whose USER_NAME is set gives a
        // record with a null title and that name as its body; IS_REGIST and USR_TYPE are read as
        // longs with no null check.
        NotifyRecord entity = new NotifyRecord( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userName
            cursor.getLong(offset + 3), // isRegist
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // registerDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // registerTime
            cursor.getLong(offset + 6) // userType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NotifyRecord entity, int offset) {
        // Overwrites every field of the passed record, so nothing from its previous state
        // survives.
        entity.setId(cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBody(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStamp(cursor.getLong(offset + 3));
        entity.setChannel(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExtra(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPriority(cursor.getLong(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(NotifyRecord entity, long rowId) {
        // Returns the same id it stores, so greenDAO can use it as the entity's key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NotifyRecord entity) {
        // Returns null instead of throwing when the entity is null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NotifyRecord entity) {
        // Always throws UnsupportedOperationException, so no caller can use this check on a
        // NotifyRecord.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

}
