package greenDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.Map;

/**
 * One session on the database: a DAO for each table that {@link DaoMaster} registers, each with its own
 * copy of the table's config and identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    private final Map<Class<?>, AbstractDao<?, ?>> daos = new HashMap<>();

    @SuppressWarnings({"unchecked", "rawtypes"})
    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        for (Map.Entry<Class<? extends AbstractDao<?, ?>>, DaoConfig> e : daoConfigMap.entrySet()) {
            // Each session gets its own copy, so identity scopes are never shared between
            // sessions.
            DaoConfig config = e.getValue().clone();
            config.initIdentityScope(type);
            try {
                // Each DAO class needs a public constructor taking (DaoConfig, DaoSession).
                AbstractDao dao = e.getKey().getConstructor(DaoConfig.class, DaoSession.class).newInstance(config, this);
                // This works only when the DAO class names its entity type directly in its extends
                // clause, as ColumnDao<Department> does. Argument 0 is then the entity class.
                Class entity = (Class) ((ParameterizedType) e.getKey().getGenericSuperclass()).getActualTypeArguments()[0];
                registerDao(entity, dao);
                // Keyed by DAO class for the getters below.
                daos.put(e.getKey(), dao);
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException("Cannot create " + e.getKey().getName(), ex);
            }
        }
    }

    /** Empties the identity scope of every DAO. */
    public void clear() {
        for (AbstractDao<?, ?> dao : daos.values()) {
            // Only the cached entities are dropped. Rows stay in the database.
            dao.detachAll();
        }
    }

    @SuppressWarnings("unchecked")
    private <D extends AbstractDao<?, ?>> D dao(Class<D> daoClass) {
        // Null when the config map given to the constructor had no entry for daoClass.
        return (D) daos.get(daoClass);
    }

    public EnterpriseCacheModelDao getEnterpriseCacheModelDao() {
        return dao(EnterpriseCacheModelDao.class);
    }

    public LinkedEnterpriseDao getLinkedEnterpriseDao() {
        return dao(LinkedEnterpriseDao.class);
    }

    public DisplayContentDao getDisplayContentDao() {
        return dao(DisplayContentDao.class);
    }

    public SimpleDepartmentDao getSimpleDepartmentDao() {
        return dao(SimpleDepartmentDao.class);
    }

    public SimpleEmployeeDao getSimpleEmployeeDao() {
        return dao(SimpleEmployeeDao.class);
    }

    public VNetEmplpyeeDao getVNetEmplpyeeDao() {
        return dao(VNetEmplpyeeDao.class);
    }
}
