/*
 * Wires three generated greenDAO DAOs (EventDao, ImportantGamesDao, UserDao) to a database at
 * schema version 9. The static helpers create or drop their tables in a fixed order. The
 * constructors register each DAO class so its config lands in the inherited daoConfigMap, and
 * newSession hands that map to a DaoSession. The nested open helpers create all tables on first
 * open. SchemaOpenHelper handles an upgrade by dropping and recreating every table, so all stored
 * rows are lost.
 */
package main.opalyer.db.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 9): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        EventDao.createTable(db, ifNotExists);
        ImportantGamesDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        EventDao.dropTable(db, ifExists);
        ImportantGamesDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // The 9 must match the version BaseOpenHelper passes to the platform helper. Registering
        // each class is what puts its config into daoConfigMap. A DAO left out here would have no
        // entry, and the DaoSession constructor's lookup for it would throw.
        super(db, 9);
        registerDaoClass(EventDao.class);
        registerDaoClass(ImportantGamesDao.class);
        registerDaoClass(UserDao.class);
    }

    public DaoSession newSession() {
        // Session scope means repeated loads of the same key within one session return the same
        // entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Base class for SQLiteOpenHelper and DatabaseOpenHelper when dealing with schema versions. Override and implement, e.g., {@link org.greenrobot.greendao.database.DatabaseOpenHelper#onCreate(Database)}.
     */
    public static abstract class BaseOpenHelper extends DatabaseOpenHelper {

        public BaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // The platform helper compares this version with the one stored in the database file
            // to decide between onCreate and onUpgrade.
            super(context, name, factory, 9);
        }
        

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 9");
            // ifNotExists is false because onCreate only runs on a database that has no tables
            // yet.
            createAllTables(db, false);
        }
    }

    /** Drops all tables on upgrade and recreates them. */
    public static class SchemaOpenHelper extends BaseOpenHelper {
        public SchemaOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }


        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true so the drop does not fail when an older schema lacks one of the
            // tables. onCreate then rebuilds the empty tables at version 9.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
