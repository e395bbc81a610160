/*
 * Builds one DAO per entity for a single session. The constructor clones each DaoConfig registered
 * by DaoMaster and initialises that clone's identity scope with the requested type. It then builds
 * the DAO on the clone and registers it against an entity class so the inherited generic entity
 * methods can find it. The getters return those same instances for the session's lifetime.
 */
package main.opalyer.db.gen;

import java.util.Map;

import main.opalyer.localnotify.data.bean.GameNotice;
import main.opalyer.localnotify.data.bean.NotifyItem;
import main.opalyer.localnotify.data.bean.NotifyRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig eventConfig;
    private final DaoConfig importantGamesConfig;
    private final DaoConfig userConfig;

    private final EventDao eventDao;
    private final ImportantGamesDao importantGamesDao;
    private final UserDao userDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone gives this session its own identity scope, separate from other sessions of the
        // same master. If the class was never registered, get returns null and this line throws.
        eventConfig = daoConfigMap.get(EventDao.class).clone();
        eventConfig.initIdentityScope(type);

        importantGamesConfig = daoConfigMap.get(ImportantGamesDao.class).clone();
        importantGamesConfig.initIdentityScope(type);

        userConfig = daoConfigMap.get(UserDao.class).clone();
        userConfig.initIdentityScope(type);

        eventDao = new EventDao(eventConfig, this);
        importantGamesDao = new ImportantGamesDao(importantGamesConfig, this);
        userDao = new UserDao(userConfig, this);

        // Entity-to-DAO mapping used by the inherited generic methods: GameNotice goes to
        // eventDao, NotifyItem to importantGamesDao, and NotifyRecord to userDao.
        registerDao(GameNotice.class, eventDao);
        registerDao(NotifyItem.class, importantGamesDao);
        registerDao(NotifyRecord.class, userDao);
    }

    public EventDao getEventDao() {
        return eventDao;
    }

    public ImportantGamesDao getImportantGamesDao() {
        return importantGamesDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

}
