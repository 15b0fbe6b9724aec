package greenDao;

import com.chinamobile.newmessage.receivemsg.MessageBeanSave;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MessageBeanSave".
 */
public class MessageBeanSaveDao extends ColumnDao<MessageBeanSave> {

    public static final String TABLENAME = "MessageBeanSave";

    /**
     * Properties of entity MessageBeanSave: the field, and the column it is stored in.
     */
    public static class Properties {
        /**
         * The key is a boxed Long here, unlike the primitive long ids of the other tables, so it
         * can be null.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Client_id = new Property(1, String.class, "client_id", false, "client_id");
        public final static Property Member = new Property(2, String.class, "member", false, "member");
        public final static Property Sender = new Property(3, String.class, "sender", false, "sender");
        public final static Property Content_type = new Property(4, String.class, "content_type", false, "content_type");
        public final static Property Message_type = new Property(5, int.class, "message_type", false, "message_type");
        public final static Property Conversation_id = new Property(6, String.class, "conversation_id", false, "conversation_id");
        public final static Property Message_id = new Property(7, String.class, "message_id", false, "message_id");
        public final static Property Receiver = new Property(8, String.class, "receiver", false, "receiver");
        /**
         * create_time is a String here, while the other tables keep their times as long.
         */
        public final static Property Create_time = new Property(9, String.class, "create_time", false, "create_time");
        public final static Property Direction = new Property(10, int.class, "direction", false, "direction");
        public final static Property Content = new Property(11, String.class, "content", false, "content");
        public final static Property Uuid = new Property(12, String.class, "uuid", false, "uuid");
        /**
         * isOffline is a boolean here. MailOA and MessageDao map an int field to the same column
         * name.
         */
        public final static Property IsOffline = new Property(13, boolean.class, "isOffline", false, "isOffline");
    }

    public MessageBeanSaveDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, MessageBeanSave.class);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Only the 14 columns declared in Properties are passed; no extra names are added.
        createTable(db, ifNotExists, TABLENAME, Properties.class);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
