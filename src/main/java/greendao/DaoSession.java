/*
 * Holds the single DAO for LockPhoneTimeBean, tied to one database and one identity scope. The
 * constructor clones the shared config, sets up the scope, builds the DAO with this session and
 * registers it by entity class. Registration lets the session's generic entity methods find the
 * DAO.
 */
package greendao;

import com.zalnovio.timecontrol.domain.LockPhoneTimeBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig lockPhoneTimeBeanDaoConfig;

    private final LockPhoneTimeBeanDao lockPhoneTimeBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity-scope cache. The map must contain an entry
        // for LockPhoneTimeBeanDao, or this throws NullPointerException.
        lockPhoneTimeBeanDaoConfig = daoConfigMap.get(LockPhoneTimeBeanDao.class).clone();
        lockPhoneTimeBeanDaoConfig.initIdentityScope(type);

        lockPhoneTimeBeanDao = new LockPhoneTimeBeanDao(lockPhoneTimeBeanDaoConfig, this);

        registerDao(LockPhoneTimeBean.class, lockPhoneTimeBeanDao);
    }
    
    public void clear() {
        // Dropping cached entities means later loads read fresh rows from the database.
        lockPhoneTimeBeanDaoConfig.clearIdentityScope();
    }

    public LockPhoneTimeBeanDao getLockPhoneTimeBeanDao() {
        return lockPhoneTimeBeanDao;
    }

}
