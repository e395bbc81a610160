/*
 * Maps GameNotice objects to rows of the EVENT table for greenDAO, keyed by the text column
 * EVENT_ID. Properties fixes each column's ordinal n. createTable declares the columns in that
 * order, bindValues binds column n at statement index n+1, and readEntity reads it at cursor
 * offset+n, so all of these must change together. The entity accessors map under other names:
 * getId to EVENT_ID, getCategory to EVENT_NAME, getPosition to UID, getDate to EVENT_DATE,
 * getTimestamp to EVENT_TIME, getValue to GINDEX and getName to GAME_NAME.
 */
package main.opalyer.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import main.opalyer.localnotify.data.bean.GameNotice;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class EventDao extends AbstractDao<GameNotice, String> {

    /**
     * The same table name is written out again in createTable and dropTable.
     */
    public static final String TABLENAME = "EVENT";

    /**
     * Properties of entity EVENT.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal and the fourth marks the primary key;
         * GreenDaoUtil.getEventById filters on eventId.
         */
        public final static Property eventId = new Property(0, String.class, "eventId", true, "EVENT_ID");
        public final static Property eventName = new Property(1, String.class, "eventName", false, "EVENT_NAME");
        public final static Property uid = new Property(2, int.class, "uid", false, "UID");
        public final static Property eventDate = new Property(3, String.class, "eventDate", false, "EVENT_DATE");
        public final static Property eventTime = new Property(4, String.class, "eventTime", false, "EVENT_TIME");
        public final static Property gindex = new Property(5, int.class, "gindex", false, "GINDEX");
        public final static Property gameName = new Property(6, String.class, "gameName", false, "GAME_NAME");
    }


    public EventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing EVENT table is kept as it is, so its columns are not
        // altered by this call.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"EVENT\" (" + //
                "\"EVENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: eventId
                "\"EVENT_NAME\" TEXT," + // 1: eventName
                "\"UID\" INTEGER NOT NULL ," + // 2: uid
                "\"EVENT_DATE\" TEXT," + // 3: eventDate
                "\"EVENT_TIME\" TEXT," + // 4: eventTime
                "\"GINDEX\" INTEGER NOT NULL ," + // 5: gindex
                "\"GAME_NAME\" TEXT);"); // 6: gameName
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EVENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GameNotice entity) {
        // clearBindings resets a reused statement, so a null text field is stored as NULL rather
        // than a value left from an earlier entity. UID and GINDEX come from int getters and are
        // always bound.
        stmt.clearBindings();

        String eventId = entity.getId();
        if (eventId != null) {
            stmt.bindString(1, eventId);
        }

        String eventName = entity.getCategory();
        if (eventName != null) {
            stmt.bindString(2, eventName);
        }
        stmt.bindLong(3, entity.getPosition());

        String eventDate = entity.getDate();
        if (eventDate != null) {
            stmt.bindString(4, eventDate);
        }

        String eventTime = entity.getTimestamp();
        if (eventTime != null) {
            stmt.bindString(5, eventTime);
        }
        stmt.bindLong(6, entity.getValue());

        String gameName = entity.getName();
        if (gameName != null) {
            stmt.bindString(7, gameName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GameNotice entity) {
        // Performs the same bindings as the DatabaseStatement overload, for a raw SQLiteStatement;
        // the two must stay in step.
        stmt.clearBindings();

        String eventId = entity.getId();
        if (eventId != null) {
            stmt.bindString(1, eventId);
        }

        String eventName = entity.getCategory();
        if (eventName != null) {
            stmt.bindString(2, eventName);
        }
        stmt.bindLong(3, entity.getPosition());

        String eventDate = entity.getDate();
        if (eventDate != null) {
            stmt.bindString(4, eventDate);
        }

        String eventTime = entity.getTimestamp();
        if (eventTime != null) {
            stmt.bindString(5, eventTime);
        }
        stmt.bindLong(6, entity.getValue());

        String gameName = entity.getName();
        if (gameName != null) {
            stmt.bindString(7, gameName);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Gives null for a NULL key column, although the schema declares EVENT_ID NOT NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public GameNotice readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow column order; NULL text columns become null, and the
        // two integer columns are read directly.
        GameNotice entity = new GameNotice( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // eventId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // eventName
                cursor.getInt(offset + 2), // uid
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // eventDate
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // eventTime
                cursor.getInt(offset + 5), // gindex
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // gameName
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GameNotice entity, int offset) {
        // Refills an existing entity in place from the same offsets as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCategory(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPosition(cursor.getInt(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTimestamp(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setValue(cursor.getInt(offset + 5));
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(GameNotice entity, long rowId) {
        // The key is the entity's own text id, so the SQLite rowId is ignored and nothing is
        // written back.
        return entity.getId();
    }

    /** @inheritdoc */
    @Override
    public String getKey(GameNotice entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(GameNotice entity) {
        // An entity with a null id counts as keyless, and bindValues then leaves EVENT_ID unbound.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
