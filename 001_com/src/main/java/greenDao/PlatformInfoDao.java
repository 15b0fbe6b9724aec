package greenDao;

import com.ixvono.business.model.PlatformInfo;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PlatformInfo".
 */
public class PlatformInfoDao extends ColumnDao<PlatformInfo> {

    public static final String TABLENAME = "PlatformInfo";

    /**
     * Properties of entity PlatformInfo: the field, and the column it is stored in.
     */
    public static class Properties {
        /**
         * Ordinals must run from 0 without gaps, in the order listed. Through 20 they match
         * PlatformDetailInfoDao; from 21 on they do not (Accounttype is 21 here and 28 there).
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "type");
        public final static Property Address = new Property(2, String.class, "address", false, "address");
        public final static Property AddressId = new Property(3, int.class, "addressId", false, "address_id");
        public final static Property ConversationId = new Property(4, String.class, "conversationId", false, "conversation_id");
        public final static Property ContributionId = new Property(5, String.class, "contributionId", false, "contribution_id");
        public final static Property SendAddress = new Property(6, String.class, "sendAddress", false, "send_address");
        public final static Property Person = new Property(7, String.class, "person", false, "person");
        public final static Property Date = new Property(8, long.class, "date", false, "date");
        public final static Property Timestamp = new Property(9, long.class, "timestamp", false, "timestamp");
        public final static Property NotifyDate = new Property(10, long.class, "notifyDate", false, "notify_date");
        /**
         * Pinyin and Letter live in person_pinyin and person_letter. Migration matches columns by
         * name, so these names must not change.
         */
        public final static Property Pinyin = new Property(11, String.class, "pinyin", false, "person_pinyin");
        public final static Property Letter = new Property(12, String.class, "letter", false, "person_letter");
        public final static Property Identify = new Property(13, String.class, "identify", false, "identify");
        public final static Property Pa_uuid = new Property(14, String.class, "pa_uuid", false, "pa_uuid");
        public final static Property Name = new Property(15, String.class, "name", false, "name");
        public final static Property Recommendlevel = new Property(16, int.class, "recommendlevel", false, "recommendlevel");
        public final static Property Logo = new Property(17, String.class, "logo", false, "logo");
        public final static Property SubscribeStatus = new Property(18, int.class, "subscribeStatus", false, "subscribeStatus");
        public final static Property ActiveStatus = new Property(19, int.class, "activeStatus", false, "activeStatus");
        /**
         * idType is stored as idtype, which is the same name to SQLite because it ignores case.
         */
        public final static Property IdType = new Property(20, int.class, "idType", false, "idtype");
        public final static Property Accounttype = new Property(21, int.class, "accounttype", false, "accounttype");
        /**
         * updatetimestamp and updateTime (ordinal 27) are two separate String columns, since their
         * names differ even ignoring case.
         */
        public final static Property Updatetimestamp = new Property(22, String.class, "updatetimestamp", false, "updatetimestamp");
        public final static Property Company = new Property(23, String.class, "company", false, "company");
        public final static Property CompanyId = new Property(24, String.class, "companyId", false, "companyId");
        public final static Property Account = new Property(25, String.class, "account", false, "account");
        public final static Property AcceptStatus = new Property(26, int.class, "acceptStatus", false, "acceptStatus");
        public final static Property UpdateTime = new Property(27, String.class, "updateTime", false, "updateTime");
        /**
         * Content is kept in body, the last column at ordinal 28. A new property takes 29.
         */
        public final static Property Content = new Property(28, String.class, "content", false, "body");
    }

    public PlatformInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, PlatformInfo.class);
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
