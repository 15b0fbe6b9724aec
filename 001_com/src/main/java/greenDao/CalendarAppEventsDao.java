package greenDao;

import com.ixvono.business.model.CalendarAppEvents;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CalendarAppEvents".
 */
public class CalendarAppEventsDao extends ColumnDao<CalendarAppEvents> {

    /**
     * Quoted in the SQL as written.
     */
    public static final String TABLENAME = "CalendarAppEvents";

    /**
     * Properties of entity CalendarAppEvents: the field, and the column it is stored in.
     */
    public static class Properties {
        /**
         * Ordinal i is column i for bindValues and readEntity. Each field name must exist on
         * CalendarAppEvents or a superclass, or the DAO constructor throws DaoException.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property CalendarId = new Property(1, long.class, "calendarId", false, "calendar_id");
        public final static Property Title = new Property(2, String.class, "title", false, "title");
        public final static Property EventLocation = new Property(3, String.class, "eventLocation", false, "eventLocation");
        public final static Property Description = new Property(4, String.class, "description", false, "description");
        /**
         * DtStart, DtEnd, AllDay, Type and Deleted are primitives, so their columns are NOT NULL.
         */
        public final static Property DtStart = new Property(5, long.class, "dtStart", false, "dtstart");
        public final static Property DtEnd = new Property(6, long.class, "dtEnd", false, "dtend");
        public final static Property EventTimezone = new Property(7, String.class, "eventTimezone", false, "eventTimezone");
        public final static Property EventEndTimezone = new Property(8, String.class, "eventEndTimezone", false, "eventEndTimezone");
        public final static Property Duration = new Property(9, String.class, "duration", false, "duration");
        public final static Property AllDay = new Property(10, int.class, "allDay", false, "allDay");
        public final static Property Rrule = new Property(11, String.class, "rrule", false, "rrule");
        public final static Property Rdate = new Property(12, String.class, "rdate", false, "rdate");
        public final static Property Type = new Property(13, int.class, "type", false, "type");
        public final static Property NotifyDates = new Property(14, String.class, "notifyDates", false, "notify_dates");
        public final static Property Deleted = new Property(15, int.class, "deleted", false, "deleted");
    }

    public CalendarAppEventsDao(DaoConfig config, DaoSession daoSession) {
        // readEntity needs a no-argument constructor on CalendarAppEvents. It may be private.
        super(config, daoSession, CalendarAppEvents.class);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // No further columns. "_id" becomes INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, and
        // Strings become TEXT.
        createTable(db, ifNotExists, TABLENAME, Properties.class);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
