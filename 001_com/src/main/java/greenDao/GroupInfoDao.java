package greenDao;

import com.ixvono.business.model.GroupInfo;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GroupInfo".
 */
public class GroupInfoDao extends ColumnDao<GroupInfo> {

    public static final String TABLENAME = "GroupInfo";

    /**
     * Properties of entity GroupInfo: the field, and the column it is stored in.
     */
    public static class Properties {
        /**
         * DaoConfig places each Property at the index of its ordinal, so declaration order is
         * free. The 24 ordinals must be exactly 0 to 23, with no repeat (a DaoException) and no
         * gap, since a gap puts some ordinal past the last slot. Id is the only primary key
         * property, stored in _id.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "type");
        public final static Property AddressId = new Property(2, int.class, "addressId", false, "address_id");
        public final static Property ConversationId = new Property(3, String.class, "conversationId", false, "conversation_id");
        public final static Property ContributionId = new Property(4, String.class, "contributionId", false, "contribution_id");
        public final static Property SendAddress = new Property(5, String.class, "sendAddress", false, "send_address");
        public final static Property Person = new Property(6, String.class, "person", false, "person");
        public final static Property Date = new Property(7, long.class, "date", false, "date");
        public final static Property Timestamp = new Property(8, long.class, "timestamp", false, "timestamp");
        public final static Property NotifyDate = new Property(9, long.class, "notifyDate", false, "notify_date");
        /**
         * Pinyin and Letter are stored in person_pinyin and person_letter, not in columns named
         * after the fields.
         */
        public final static Property Pinyin = new Property(10, String.class, "pinyin", false, "person_pinyin");
        public final static Property Letter = new Property(11, String.class, "letter", false, "person_letter");
        public final static Property Identify = new Property(12, String.class, "identify", false, "identify");
        /**
         * Address is ordinal 13 here but 2 in EnterpriseDao. A property name doesn't carry the
         * same index across DAOs.
         */
        public final static Property Address = new Property(13, String.class, "address", false, "address");
        public final static Property Owner = new Property(14, String.class, "owner", false, "owner");
        public final static Property Creater = new Property(15, String.class, "creater", false, "creater");
        public final static Property Body = new Property(16, String.class, "body", false, "body");
        public final static Property Status = new Property(17, int.class, "status", false, "status");
        public final static Property MemberCount = new Property(18, int.class, "memberCount", false, "member_count");
        public final static Property Version = new Property(19, int.class, "version", false, "version");
        public final static Property Jointheway = new Property(20, int.class, "jointheway", false, "jointheway");
        public final static Property EnterpriseId = new Property(21, String.class, "enterpriseId", false, "enterprise_id");
        public final static Property CommondId = new Property(22, String.class, "commondId", false, "commond_id");
        /**
         * A new property takes ordinal 24.
         */
        public final static Property HaveNewPinBoard = new Property(23, int.class, "haveNewPinBoard", false, "have_new_pin_board");
    }

    /**
     * config must be the DaoConfig built for GroupInfoDao.
     */
    public GroupInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, GroupInfo.class);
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
