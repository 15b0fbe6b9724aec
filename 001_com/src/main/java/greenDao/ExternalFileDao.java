package greenDao;

import com.ixvono.business.model.ExternalFile;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ExternalFile".
 */
public class ExternalFileDao extends ColumnDao<ExternalFile> {

    public static final String TABLENAME = "ExternalFile";

    /**
     * Properties of entity ExternalFile: the field, and the column it is stored in.
     */
    public static class Properties {
        /**
         * DaoConfig places each Property at the index of its ordinal, so these six must use 0 to 5
         * with no repeat or gap. Id is the only primary key property, stored in _id.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property FileName = new Property(1, String.class, "fileName", false, "file_name");
        public final static Property FilePath = new Property(2, String.class, "filePath", false, "file_path");
        public final static Property FileSize = new Property(3, long.class, "fileSize", false, "file_size");
        public final static Property ModifyTime = new Property(4, long.class, "modifyTime", false, "modify_time");
        public final static Property Status = new Property(5, int.class, "status", false, "status");
    }

    /**
     * config must be the DaoConfig built for ExternalFileDao.
     */
    public ExternalFileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, ExternalFile.class);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, Properties.class);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
