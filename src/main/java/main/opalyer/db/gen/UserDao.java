/*
 * Maps NotifyRecord objects to the USER table for greenDAO, keyed by the integer _id column. The
 * ordinals in Properties match the order in createTable, the bind index ordinal+1 and the cursor
 * offset+ordinal, so a column change must reach all of them. The accessors map under other names:
 * getTitle to UID, getBody to USER_NAME, getStamp to IS_REGIST, getChannel to REGISTER_DATE,
 * getExtra to REGISTER_TIME and getPriority to USR_TYPE. GreenDaoUtil.saveUser writes through this
 * class with insertOrReplace.
 */
package main.opalyer.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import main.opalyer.localnotify.data.bean.NotifyRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class UserDao extends AbstractDao<NotifyRecord, Long> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity USER.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * UID is a String column here, unlike the int UID column of the EVENT table.
         */
        public final static Property id = new Property(0, long.class, "id", true, "_id");
        public final static Property uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property userName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property isRegist = new Property(3, long.class, "isRegist", false, "IS_REGIST");
        public final static Property registerDate = new Property(4, String.class, "registerDate", false, "REGISTER_DATE");
        public final static Property registerTime = new Property(5, String.class, "registerTime", false, "REGISTER_TIME");
        public final static Property usrType = new Property(6, long.class, "usrType", false, "USR_TYPE");
    }


    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id INTEGER PRIMARY KEY aliases SQLite's row id. IS_REGIST and USR_TYPE are NOT NULL to
        // match their primitive getters.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"USER_NAME\" TEXT," + // 2: userName
                "\"IS_REGIST\" INTEGER NOT NULL ," + // 3: isRegist
                "\"REGISTER_DATE\" TEXT," + // 4: registerDate
                "\"REGISTER_TIME\" TEXT," + // 5: registerTime
                "\"USR_TYPE\" INTEGER NOT NULL );"); // 6: usrType
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NotifyRecord entity) {
        // The id is always bound, so a record's own id, 0 included, decides which row
        // insertOrReplace overwrites. The four text columns stay NULL when their getter returns
        // null, because clearBindings drops any earlier value.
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
    protected final void bindValues(SQLiteStatement stmt, NotifyRecord entity) {
        // Performs the same bindings as the DatabaseStatement overload, for a raw SQLiteStatement;
        // both must stay in step.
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
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key as a primitive long from the NOT NULL _id column, so it is never null.
        return cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public NotifyRecord readEntity(Cursor cursor, int offset) {
        // The arguments follow column order; only the text columns can become null.
        NotifyRecord entity = new NotifyRecord( //
                cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userName
                cursor.getLong(offset + 3), // isRegist
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // registerDate
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // registerTime
                cursor.getLong(offset + 6) // usrType
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NotifyRecord entity, int offset) {
        // Overwrites every field of an existing record from the same offsets the constructor path
        // uses.
        entity.setId(cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBody(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStamp(cursor.getLong(offset + 3));
        entity.setChannel(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExtra(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPriority(cursor.getLong(offset + 6));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(NotifyRecord entity, long rowId) {
        // Copies the new row id into the record so it matches the stored _id.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(NotifyRecord entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(NotifyRecord entity) {
        // Throws for every record, since the primitive id always holds a value.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
