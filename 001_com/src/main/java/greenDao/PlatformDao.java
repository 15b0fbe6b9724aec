/*
 * Maps Platform entities to and from rows of the SQLite table "Platform" for greenDAO's
 * AbstractDao, which calls the hooks here for insert, update, load and refresh. Properties sets
 * each field's ordinal and column name. createTable lays the columns out in that same order, both
 * bindValues methods write field n to statement slot n+1, and both readEntity methods read field n
 * from cursor column offset+n, so these four must change together. The key is a primitive long id;
 * after an insert the base class writes the new row id back into the entity through
 * updateKeyAfterInsert. The table also has a locked column, which no Property, binding or read in
 * this class touches.
 */
package greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvono.business.model.Platform;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "Platform".
 */
public class PlatformDao extends AbstractDao<Platform, Long> {

	/**
	 * The table name without quotes; createTable and dropTable spell "Platform" out quoted in
	 * their own strings, so renaming the table means changing all three.
	 */
	public static final String TABLENAME = "Platform";

	/**
	 * Properties of entity Platform.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Each Property takes an ordinal, a Java type, a field name, a primary-key flag and a
		 * column name. Id is the only one flagged true and maps to _id; its type is a primitive
		 * long, so an entity can never hold a null key, which matches the message hasKey throws.
		 */
		public final static Property Id = new Property(0, long.class, "id",
				true, "_id");
		/**
		 * The ordinal must equal the field's place in every method of this class; for example,
		 * Type has ordinal 1, so it is bound at slot 2 and read at cursor offset+1.
		 */
		public final static Property Type = new Property(1, int.class, "type",
				false, "type");
		/**
		 * Address is the only TEXT column declared NOT NULL, and both bindValues methods bind it
		 * without a null check, so a Platform must carry an address before it can be written.
		 */
		public final static Property Address = new Property(2, String.class,
				"address", false, "address");
		/**
		 * Where the column name differs from the field name, as with addressId stored in
		 * address_id, conditions built from these constants use the column name, while raw SQL
		 * must spell the column name itself.
		 */
		public final static Property AddressId = new Property(3, int.class,
				"addressId", false, "address_id");
		public final static Property ConversationId = new Property(4,
				String.class, "conversationId", false, "conversation_id");
		public final static Property ContributionId = new Property(5,
				String.class, "contributionId", false, "contribution_id");
		public final static Property SendAddress = new Property(6,
				String.class, "sendAddress", false, "send_address");
		public final static Property Person = new Property(7, String.class,
				"person", false, "person");
		/**
		 * Date, Timestamp and NotifyDate are primitive longs in NOT NULL columns, so an unset
		 * value is stored as 0 rather than NULL.
		 */
		public final static Property Date = new Property(8, long.class, "date",
				false, "date");
		public final static Property Timestamp = new Property(9, long.class,
				"timestamp", false, "timestamp");
		public final static Property NotifyDate = new Property(10, long.class,
				"notifyDate", false, "notify_date");
		public final static Property Identify = new Property(11, String.class,
				"identify", false, "identify");
		/**
		 * AddressFlag is stored in addr_ext_flag, not address_flag, so hand-written SQL must use
		 * that column name.
		 */
		public final static Property AddressFlag = new Property(12, int.class,
				"addressFlag", false, "addr_ext_flag");
		public final static Property ThreadId = new Property(13, String.class,
				"threadId", false, "thread_id");
		public final static Property Body = new Property(14, String.class,
				"body", false, "body");
		/**
		 * TextSize is a String, not a number, so it lands in a TEXT column and sorts as text in
		 * any query that orders by it.
		 */
		public final static Property TextSize = new Property(15, String.class,
				"textSize", false, "text_size");
		public final static Property Read = new Property(16, int.class, "read",
				false, "read");
		public final static Property Seen = new Property(17, int.class, "seen",
				false, "seen");
		public final static Property ExtUrl = new Property(18, String.class,
				"extUrl", false, "ext_url");
		public final static Property ExtShortUrl = new Property(19,
				String.class, "extShortUrl", false, "ext_short_url");
		public final static Property ExtTitle = new Property(20, String.class,
				"extTitle", false, "ext_title");
		public final static Property ExtFileName = new Property(21,
				String.class, "extFileName", false, "ext_file_name");
		public final static Property ExtFilePath = new Property(22,
				String.class, "extFilePath", false, "ext_file_path");
		public final static Property ExtFileType = new Property(23,
				String.class, "extFileType", false, "ext_file_type");
		public final static Property ExtThumbPath = new Property(24,
				String.class, "extThumbPath", false, "ext_thumb_path");
		public final static Property ExtSizeDescript = new Property(25,
				String.class, "extSizeDescript", false, "ext_size_descript");
		/**
		 * ExtFileSize and ExtDownSize are longs, so sizes above the int range fit; both are NOT
		 * NULL and default to 0 when unset.
		 */
		public final static Property ExtFileSize = new Property(26, long.class,
				"extFileSize", false, "ext_file_size");
		public final static Property ExtDownSize = new Property(27, long.class,
				"extDownSize", false, "ext_down_size");
		public final static Property ExtStatus = new Property(28, int.class,
				"extStatus", false, "ext_status");
		public final static Property AnimId = new Property(29, int.class,
				"animId", false, "anim_id");
		public final static Property Status = new Property(30, int.class,
				"status", false, "status");
		public final static Property BoxType = new Property(31, int.class,
				"boxType", false, "box_type");
		public final static Property Title = new Property(32, String.class,
				"title", false, "title");
		public final static Property Url = new Property(33, String.class,
				"url", false, "url");
		public final static Property SubTitle = new Property(34, String.class,
				"subTitle", false, "sub_title");
		public final static Property SubBody = new Property(35, String.class,
				"subBody", false, "sub_body");
		public final static Property SubImgPath = new Property(36,
				String.class, "subImgPath", false, "sub_img_path");
		public final static Property SubUrl = new Property(37, String.class,
				"subUrl", false, "sub_url");
		/**
		 * SubOriginUrl and SubSourceUrl map to columns ending in _link rather than _url.
		 */
		public final static Property SubOriginUrl = new Property(38,
				String.class, "subOriginUrl", false, "sub_original_link");
		public final static Property SubSourceUrl = new Property(39,
				String.class, "subSourceUrl", false, "sub_source_link");
		public final static Property SubMainText = new Property(40,
				String.class, "subMainText", false, "sub_main_text");
		/**
		 * Media_uuid is stored in sub_media_uuid, while Pa_uuid below keeps its own name as the
		 * column name.
		 */
		public final static Property Media_uuid = new Property(41,
				String.class, "media_uuid", false, "sub_media_uuid");
		public final static Property Pa_uuid = new Property(42, String.class,
				"pa_uuid", false, "pa_uuid");
		public final static Property Author = new Property(43, String.class,
				"author", false, "author");
		/**
		 * Platform_active_status and Platform_forward are stored in columns with the sub_ prefix,
		 * not the platform_ one.
		 */
		public final static Property Platform_active_status = new Property(44,
				int.class, "platform_active_status", false,
				"sub_active_status");
		public final static Property Platform_forward = new Property(45,
				int.class, "platform_forward", false, "sub_forward");
		public final static Property Template_title = new Property(46,
				String.class, "template_title", false, "template_title");
		public final static Property Template_name = new Property(47,
				String.class, "template_name", false, "template_name");
		public final static Property Template_value_text = new Property(48,
				String.class, "template_value_text", false,
				"template_value_text");
		public final static Property Xml_content = new Property(49,
				String.class, "xml_content", false, "xml_content");
		public final static Property Message_receipt = new Property(50,
				int.class, "message_receipt", false, "message_receipt");
		public final static Property Show_send = new Property(51, int.class,
				"show_send", false, "show_send");
		/**
		 * Offline is stored in the camel-case column isOffline, the only camel-case column name in
		 * the table.
		 */
		public final static Property Offline = new Property(52, int.class,
				"offline", false, "isOffline");
		public final static Property AppName = new Property(53, String.class,
				"appName", false, "appname");
		public final static Property AppUrl = new Property(54, String.class,
				"appUrl", false, "appurl");
		public final static Property AtList = new Property(55, String.class,
				"atList", false, "at_list");
		public final static Property UpdateTime = new Property(56, long.class,
				"updateTime", false, "update_time");
		public final static Property SendTime = new Property(57, long.class,
				"sendTime", false, "send_time");
		/**
		 * MsgId maps to the table's only UNIQUE column; SQLite lets many rows hold NULL there but
		 * rejects a second row with the same non-null value.
		 */
		public final static Property MsgId = new Property(58, String.class,
				"msgId", false, "msg_id");
		/**
		 * Pre_message is the last mapped field, at ordinal 59; a new field would take ordinal 60,
		 * bind slot 61 and cursor offset+60 in every method below.
		 */
		public final static Property Pre_message = new Property(59, int.class,
				"pre_message", false, "pre_message");
	}

	public PlatformDao(DaoConfig config) {
		super(config);
	}

	/**
	 * Same as the constructor above, but also hands the base class a DaoSession.
	 */
	public PlatformDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		// Example: ifNotExists true yields CREATE TABLE IF NOT EXISTS "Platform" (...), which does
		// nothing when the table is already there; false makes a second call fail because the
		// table exists.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// Columns for primitive fields are INTEGER NOT NULL, and columns for String fields are
		// TEXT that allows NULL, except address. readEntity follows this split: it reads TEXT
		// through an isNull check and INTEGER without one. _id is INTEGER PRIMARY KEY, so in
		// SQLite it is the rowid itself, and AUTOINCREMENT keeps ids of deleted rows from being
		// handed out again.
		db.execSQL(
				"CREATE TABLE "
						+ constraint
						+ "\"Platform\" (" + //
						"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ,"
						+ // 0: id
						"\"type\" INTEGER NOT NULL ," + // 1: type
						"\"address\" TEXT NOT NULL ," + // 2: address
						"\"address_id\" INTEGER NOT NULL ," + // 3: addressId
						"\"conversation_id\" TEXT," + // 4: conversationId
						"\"contribution_id\" TEXT," + // 5: contributionId
						"\"send_address\" TEXT," + // 6: sendAddress
						"\"person\" TEXT," + // 7: person
						"\"date\" INTEGER NOT NULL ," + // 8: date
						"\"timestamp\" INTEGER NOT NULL ," + // 9: timestamp
						"\"notify_date\" INTEGER NOT NULL ," + // 10: notifyDate
						"\"identify\" TEXT," + // 11: identify
						"\"addr_ext_flag\" INTEGER NOT NULL ," + // 12:
																	// addressFlag
						"\"thread_id\" TEXT," + // 13: threadId
						"\"body\" TEXT," + // 14: body
						"\"text_size\" TEXT," + // 15: textSize
						"\"read\" INTEGER NOT NULL ," + // 16: read
						"\"seen\" INTEGER NOT NULL ," + // 17: seen
						"\"ext_url\" TEXT," + // 18: extUrl
						"\"ext_short_url\" TEXT," + // 19: extShortUrl
						"\"ext_title\" TEXT," + // 20: extTitle
						"\"ext_file_name\" TEXT," + // 21: extFileName
						"\"ext_file_path\" TEXT," + // 22: extFilePath
						"\"ext_file_type\" TEXT," + // 23: extFileType
						"\"ext_thumb_path\" TEXT," + // 24: extThumbPath
						"\"ext_size_descript\" TEXT," + // 25: extSizeDescript
						"\"ext_file_size\" INTEGER NOT NULL ," + // 26:
																	// extFileSize
						"\"ext_down_size\" INTEGER NOT NULL ," + // 27:
																	// extDownSize
						"\"ext_status\" INTEGER NOT NULL ," + // 28: extStatus
						"\"anim_id\" INTEGER NOT NULL ," + // 29: animId
						"\"status\" INTEGER NOT NULL ," + // 30: status
						"\"box_type\" INTEGER NOT NULL ," + // 31: boxType
						"\"title\" TEXT," + // 32: title
						"\"url\" TEXT," + // 33: url
						"\"sub_title\" TEXT," + // 34: subTitle
						"\"sub_body\" TEXT," + // 35: subBody
						"\"sub_img_path\" TEXT," + // 36: subImgPath
						"\"sub_url\" TEXT," + // 37: subUrl
						"\"sub_original_link\" TEXT," + // 38: subOriginUrl
						"\"sub_source_link\" TEXT," + // 39: subSourceUrl
						"\"sub_main_text\" TEXT," + // 40: subMainText
						"\"sub_media_uuid\" TEXT," + // 41: media_uuid
						"\"pa_uuid\" TEXT," + // 42: pa_uuid
						"\"author\" TEXT," + // 43: author
						"\"sub_active_status\" INTEGER NOT NULL ," + // 44:
																		// platform_active_status
						"\"sub_forward\" INTEGER NOT NULL ," + // 45:
																// platform_forward
						"\"template_title\" TEXT," + // 46: template_title
						"\"template_name\" TEXT," + // 47: template_name
						"\"template_value_text\" TEXT," + // 48:
															// template_value_text
						"\"xml_content\" TEXT," + // 49: xml_content
						"\"message_receipt\" INTEGER NOT NULL ," + // 50:
																	// message_receipt
						"\"show_send\" INTEGER NOT NULL ," + // 51: show_send
						"\"isOffline\" INTEGER NOT NULL ," + // 52: offline
						"\"appname\" TEXT," + // 53: appName
						"\"appurl\" TEXT," + // 54: appUrl
						"\"at_list\" TEXT," + // 55: atList
						"\"update_time\" INTEGER NOT NULL ," + // 56: updateTime
						"\"send_time\" INTEGER NOT NULL ," + // 57: sendTime
						"\"msg_id\" TEXT UNIQUE ," + // 58: msgId
						"\"pre_message\" INTEGER NOT NULL ," + // 59:
																// pre_message
						// the favourite flag that the galleries read and FavoriteUtils sets; no entity property
						"\"locked\" INTEGER);");
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		// Example: ifExists true gives DROP TABLE IF EXISTS "Platform", which succeeds even with
		// no table; with false, dropping a missing table makes execSQL throw.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "")
				+ "\"Platform\"";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected final void bindValues(DatabaseStatement stmt, Platform entity) {
		// greenDAO reuses compiled statements, so clearing first resets every slot to NULL;
		// without it, a null String field, which is skipped below, would keep the value bound for
		// the previous entity.
		stmt.clearBindings();
		// Slot numbers are the Property ordinal plus one, because SQL parameters start at 1. The
		// id always goes in slot 1, so the row's _id is whatever id the entity holds.
		stmt.bindLong(1, entity.getId());
		stmt.bindLong(2, entity.getType());
		// No null check here: address fills a NOT NULL column, so a null address can't be written.
		stmt.bindString(3, entity.getAddress());
		stmt.bindLong(4, entity.getAddressId());

		// Nullable String fields are bound only when set; a null one stays NULL from
		// clearBindings, and readEntity turns that NULL back into null.
		String conversationId = entity.getConversationId();
		if (conversationId != null) {
			stmt.bindString(5, conversationId);
		}

		String contributionId = entity.getContributionId();
		if (contributionId != null) {
			stmt.bindString(6, contributionId);
		}

		String sendAddress = entity.getSendAddress();
		if (sendAddress != null) {
			stmt.bindString(7, sendAddress);
		}

		String person = entity.getPerson();
		if (person != null) {
			stmt.bindString(8, person);
		}
		// Primitive longs are bound directly with no null branch, since they can't be null.
		stmt.bindLong(9, entity.getDate());
		stmt.bindLong(10, entity.getTimestamp());
		stmt.bindLong(11, entity.getNotifyDate());

		String identify = entity.getIdentify();
		if (identify != null) {
			stmt.bindString(12, identify);
		}
		// Int fields such as addressFlag go through bindLong, which widens int to long; SQLite
		// stores both as INTEGER.
		stmt.bindLong(13, entity.getAddressFlag());

		String threadId = entity.getThreadId();
		if (threadId != null) {
			stmt.bindString(14, threadId);
		}

		String body = entity.getBody();
		if (body != null) {
			stmt.bindString(15, body);
		}

		String textSize = entity.getTextSize();
		if (textSize != null) {
			stmt.bindString(16, textSize);
		}
		stmt.bindLong(17, entity.getRead());
		stmt.bindLong(18, entity.getSeen());

		String extUrl = entity.getExtUrl();
		if (extUrl != null) {
			stmt.bindString(19, extUrl);
		}

		String extShortUrl = entity.getExtShortUrl();
		if (extShortUrl != null) {
			stmt.bindString(20, extShortUrl);
		}

		String extTitle = entity.getExtTitle();
		if (extTitle != null) {
			stmt.bindString(21, extTitle);
		}

		String extFileName = entity.getExtFileName();
		if (extFileName != null) {
			stmt.bindString(22, extFileName);
		}

		String extFilePath = entity.getExtFilePath();
		if (extFilePath != null) {
			stmt.bindString(23, extFilePath);
		}

		String extFileType = entity.getExtFileType();
		if (extFileType != null) {
			stmt.bindString(24, extFileType);
		}

		String extThumbPath = entity.getExtThumbPath();
		if (extThumbPath != null) {
			stmt.bindString(25, extThumbPath);
		}

		String extSizeDescript = entity.getExtSizeDescript();
		if (extSizeDescript != null) {
			stmt.bindString(26, extSizeDescript);
		}
		// Slots 27 to 32 carry ordinals 26 to 31, all integers, so a slot shifted by one would
		// store values in the wrong columns without any type error.
		stmt.bindLong(27, entity.getExtFileSize());
		stmt.bindLong(28, entity.getExtDownSize());
		stmt.bindLong(29, entity.getExtStatus());
		stmt.bindLong(30, entity.getAnimId());
		stmt.bindLong(31, entity.getStatus());
		stmt.bindLong(32, entity.getBoxType());

		String title = entity.getTitle();
		if (title != null) {
			stmt.bindString(33, title);
		}

		String url = entity.getUrl();
		if (url != null) {
			stmt.bindString(34, url);
		}

		String subTitle = entity.getSubTitle();
		if (subTitle != null) {
			stmt.bindString(35, subTitle);
		}

		String subBody = entity.getSubBody();
		if (subBody != null) {
			stmt.bindString(36, subBody);
		}

		String subImgPath = entity.getSubImgPath();
		if (subImgPath != null) {
			stmt.bindString(37, subImgPath);
		}

		String subUrl = entity.getSubUrl();
		if (subUrl != null) {
			stmt.bindString(38, subUrl);
		}

		String subOriginUrl = entity.getSubOriginUrl();
		if (subOriginUrl != null) {
			stmt.bindString(39, subOriginUrl);
		}

		String subSourceUrl = entity.getSubSourceUrl();
		if (subSourceUrl != null) {
			stmt.bindString(40, subSourceUrl);
		}

		String subMainText = entity.getSubMainText();
		if (subMainText != null) {
			stmt.bindString(41, subMainText);
		}

		String media_uuid = entity.getMedia_uuid();
		if (media_uuid != null) {
			stmt.bindString(42, media_uuid);
		}

		String pa_uuid = entity.getPa_uuid();
		if (pa_uuid != null) {
			stmt.bindString(43, pa_uuid);
		}

		String author = entity.getAuthor();
		if (author != null) {
			stmt.bindString(44, author);
		}
		// platform_active_status and platform_forward are written to the sub_active_status and
		// sub_forward columns.
		stmt.bindLong(45, entity.getPlatform_active_status());
		stmt.bindLong(46, entity.getPlatform_forward());

		String template_title = entity.getTemplate_title();
		if (template_title != null) {
			stmt.bindString(47, template_title);
		}

		String template_name = entity.getTemplate_name();
		if (template_name != null) {
			stmt.bindString(48, template_name);
		}

		String template_value_text = entity.getTemplate_value_text();
		if (template_value_text != null) {
			stmt.bindString(49, template_value_text);
		}

		String xml_content = entity.getXml_content();
		if (xml_content != null) {
			stmt.bindString(50, xml_content);
		}
		stmt.bindLong(51, entity.getMessage_receipt());
		stmt.bindLong(52, entity.getShow_send());
		stmt.bindLong(53, entity.getOffline());

		String appName = entity.getAppName();
		if (appName != null) {
			stmt.bindString(54, appName);
		}

		String appUrl = entity.getAppUrl();
		if (appUrl != null) {
			stmt.bindString(55, appUrl);
		}

		String atList = entity.getAtList();
		if (atList != null) {
			stmt.bindString(56, atList);
		}
		stmt.bindLong(57, entity.getUpdateTime());
		stmt.bindLong(58, entity.getSendTime());

		// msgId fills the UNIQUE column: a null is left unbound and may repeat across rows, while
		// a non-null value already held by another row makes the write fail with a constraint
		// error.
		String msgId = entity.getMsgId();
		if (msgId != null) {
			stmt.bindString(59, msgId);
		}
		// Slot 60 is the last one. The locked column has no slot, so this method never writes a
		// value to it.
		stmt.bindLong(60, entity.getPre_message());
	}

	/** @inheritdoc */
	@Override
	protected final void bindValues(SQLiteStatement stmt, Platform entity) {
		// Same slot layout as the DatabaseStatement version above, written against Android's
		// SQLiteStatement directly; both bodies must stay identical, or entities written through
		// one statement type would differ from those written through the other.
		stmt.clearBindings();
		stmt.bindLong(1, entity.getId());
		stmt.bindLong(2, entity.getType());
		// SQLiteStatement.bindString throws IllegalArgumentException for a null value, so a null
		// address fails here before SQLite sees the statement.
		stmt.bindString(3, entity.getAddress());
		stmt.bindLong(4, entity.getAddressId());

		// Skipping the bind leaves slot 5 NULL, because clearBindings ran first.
		String conversationId = entity.getConversationId();
		if (conversationId != null) {
			stmt.bindString(5, conversationId);
		}

		String contributionId = entity.getContributionId();
		if (contributionId != null) {
			stmt.bindString(6, contributionId);
		}

		String sendAddress = entity.getSendAddress();
		if (sendAddress != null) {
			stmt.bindString(7, sendAddress);
		}

		String person = entity.getPerson();
		if (person != null) {
			stmt.bindString(8, person);
		}
		stmt.bindLong(9, entity.getDate());
		stmt.bindLong(10, entity.getTimestamp());
		stmt.bindLong(11, entity.getNotifyDate());

		String identify = entity.getIdentify();
		if (identify != null) {
			stmt.bindString(12, identify);
		}
		stmt.bindLong(13, entity.getAddressFlag());

		String threadId = entity.getThreadId();
		if (threadId != null) {
			stmt.bindString(14, threadId);
		}

		String body = entity.getBody();
		if (body != null) {
			stmt.bindString(15, body);
		}

		String textSize = entity.getTextSize();
		if (textSize != null) {
			stmt.bindString(16, textSize);
		}
		stmt.bindLong(17, entity.getRead());
		stmt.bindLong(18, entity.getSeen());

		String extUrl = entity.getExtUrl();
		if (extUrl != null) {
			stmt.bindString(19, extUrl);
		}

		String extShortUrl = entity.getExtShortUrl();
		if (extShortUrl != null) {
			stmt.bindString(20, extShortUrl);
		}

		String extTitle = entity.getExtTitle();
		if (extTitle != null) {
			stmt.bindString(21, extTitle);
		}

		String extFileName = entity.getExtFileName();
		if (extFileName != null) {
			stmt.bindString(22, extFileName);
		}

		String extFilePath = entity.getExtFilePath();
		if (extFilePath != null) {
			stmt.bindString(23, extFilePath);
		}

		String extFileType = entity.getExtFileType();
		if (extFileType != null) {
			stmt.bindString(24, extFileType);
		}

		String extThumbPath = entity.getExtThumbPath();
		if (extThumbPath != null) {
			stmt.bindString(25, extThumbPath);
		}

		String extSizeDescript = entity.getExtSizeDescript();
		if (extSizeDescript != null) {
			stmt.bindString(26, extSizeDescript);
		}
		// As above, ordinals 26 to 31 go to slots 27 to 32 in this order: extFileSize,
		// extDownSize, extStatus, animId, status, boxType.
		stmt.bindLong(27, entity.getExtFileSize());
		stmt.bindLong(28, entity.getExtDownSize());
		stmt.bindLong(29, entity.getExtStatus());
		stmt.bindLong(30, entity.getAnimId());
		stmt.bindLong(31, entity.getStatus());
		stmt.bindLong(32, entity.getBoxType());

		String title = entity.getTitle();
		if (title != null) {
			stmt.bindString(33, title);
		}

		String url = entity.getUrl();
		if (url != null) {
			stmt.bindString(34, url);
		}

		String subTitle = entity.getSubTitle();
		if (subTitle != null) {
			stmt.bindString(35, subTitle);
		}

		String subBody = entity.getSubBody();
		if (subBody != null) {
			stmt.bindString(36, subBody);
		}

		String subImgPath = entity.getSubImgPath();
		if (subImgPath != null) {
			stmt.bindString(37, subImgPath);
		}

		String subUrl = entity.getSubUrl();
		if (subUrl != null) {
			stmt.bindString(38, subUrl);
		}

		String subOriginUrl = entity.getSubOriginUrl();
		if (subOriginUrl != null) {
			stmt.bindString(39, subOriginUrl);
		}

		String subSourceUrl = entity.getSubSourceUrl();
		if (subSourceUrl != null) {
			stmt.bindString(40, subSourceUrl);
		}

		String subMainText = entity.getSubMainText();
		if (subMainText != null) {
			stmt.bindString(41, subMainText);
		}

		String media_uuid = entity.getMedia_uuid();
		if (media_uuid != null) {
			stmt.bindString(42, media_uuid);
		}

		String pa_uuid = entity.getPa_uuid();
		if (pa_uuid != null) {
			stmt.bindString(43, pa_uuid);
		}

		String author = entity.getAuthor();
		if (author != null) {
			stmt.bindString(44, author);
		}
		stmt.bindLong(45, entity.getPlatform_active_status());
		stmt.bindLong(46, entity.getPlatform_forward());

		String template_title = entity.getTemplate_title();
		if (template_title != null) {
			stmt.bindString(47, template_title);
		}

		String template_name = entity.getTemplate_name();
		if (template_name != null) {
			stmt.bindString(48, template_name);
		}

		String template_value_text = entity.getTemplate_value_text();
		if (template_value_text != null) {
			stmt.bindString(49, template_value_text);
		}

		String xml_content = entity.getXml_content();
		if (xml_content != null) {
			stmt.bindString(50, xml_content);
		}
		stmt.bindLong(51, entity.getMessage_receipt());
		stmt.bindLong(52, entity.getShow_send());
		stmt.bindLong(53, entity.getOffline());

		String appName = entity.getAppName();
		if (appName != null) {
			stmt.bindString(54, appName);
		}

		String appUrl = entity.getAppUrl();
		if (appUrl != null) {
			stmt.bindString(55, appUrl);
		}

		String atList = entity.getAtList();
		if (atList != null) {
			stmt.bindString(56, atList);
		}
		stmt.bindLong(57, entity.getUpdateTime());
		stmt.bindLong(58, entity.getSendTime());

		// A null msgId stays NULL and escapes the UNIQUE check; a duplicate non-null one is
		// rejected by SQLite.
		String msgId = entity.getMsgId();
		if (msgId != null) {
			stmt.bindString(59, msgId);
		}
		// pre_message closes the bindings at slot 60; locked again gets no slot.
		stmt.bindLong(60, entity.getPre_message());
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// offset is where this table's columns start in the cursor row, which is non-zero when
		// Platform columns follow another table's in a joined query; the id sits at offset+0, and
		// getLong's result is boxed.
		return cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public Platform readEntity(Cursor cursor, int offset) {
		// Builds a new Platform through its all-fields constructor, so the argument order must
		// match that constructor's parameter order as well as the ordinals. Example: with offset
		// 0, msgId is column 58 and pre_message column 59; with offset 10 they move to 68 and 69.
		// String columns pass through isNull so that a NULL comes back as a Java null, while
		// INTEGER columns rely on their NOT NULL constraint.
		Platform entity = new Platform( //
				cursor.getLong(offset + 0), // id
				cursor.getInt(offset + 1), // type
				cursor.getString(offset + 2), // address
				cursor.getInt(offset + 3), // addressId
				cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // conversationId
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // contributionId
				cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sendAddress
				cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // person
				cursor.getLong(offset + 8), // date
				cursor.getLong(offset + 9), // timestamp
				cursor.getLong(offset + 10), // notifyDate
				cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // identify
				cursor.getInt(offset + 12), // addressFlag
				cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // threadId
				cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // body
				cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // textSize
				cursor.getInt(offset + 16), // read
				cursor.getInt(offset + 17), // seen
				cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // extUrl
				cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // extShortUrl
				cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // extTitle
				cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // extFileName
				cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // extFilePath
				cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // extFileType
				cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // extThumbPath
				cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // extSizeDescript
				cursor.getLong(offset + 26), // extFileSize
				cursor.getLong(offset + 27), // extDownSize
				cursor.getInt(offset + 28), // extStatus
				cursor.getInt(offset + 29), // animId
				cursor.getInt(offset + 30), // status
				cursor.getInt(offset + 31), // boxType
				cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // title
				cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // url
				cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // subTitle
				cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // subBody
				cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // subImgPath
				cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // subUrl
				cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // subOriginUrl
				cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // subSourceUrl
				cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // subMainText
				cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // media_uuid
				cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // pa_uuid
				cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // author
				cursor.getInt(offset + 44), // platform_active_status
				cursor.getInt(offset + 45), // platform_forward
				cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // template_title
				cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // template_name
				cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // template_value_text
				cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // xml_content
				cursor.getInt(offset + 50), // message_receipt
				cursor.getInt(offset + 51), // show_send
				cursor.getInt(offset + 52), // offline
				cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53), // appName
				cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54), // appUrl
				cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55), // atList
				cursor.getLong(offset + 56), // updateTime
				cursor.getLong(offset + 57), // sendTime
				cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58), // msgId
				cursor.getInt(offset + 59) // pre_message
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, Platform entity, int offset) {
		// Fills an existing Platform in place from the same columns instead of creating one. Every
		// setter is called, so any field changed in memory since the last load is overwritten by
		// the stored value.
		entity.setId(cursor.getLong(offset + 0));
		entity.setType(cursor.getInt(offset + 1));
		// address is read without isNull, relying on its NOT NULL column.
		entity.setAddress(cursor.getString(offset + 2));
		entity.setAddressId(cursor.getInt(offset + 3));
		// Nullable columns follow the same isNull pattern as the constructor call above, so a NULL
		// clears the field back to null rather than leaving the old value.
		entity.setConversationId(cursor.isNull(offset + 4) ? null : cursor
				.getString(offset + 4));
		entity.setContributionId(cursor.isNull(offset + 5) ? null : cursor
				.getString(offset + 5));
		entity.setSendAddress(cursor.isNull(offset + 6) ? null : cursor
				.getString(offset + 6));
		entity.setPerson(cursor.isNull(offset + 7) ? null : cursor
				.getString(offset + 7));
		entity.setDate(cursor.getLong(offset + 8));
		entity.setTimestamp(cursor.getLong(offset + 9));
		entity.setNotifyDate(cursor.getLong(offset + 10));
		entity.setIdentify(cursor.isNull(offset + 11) ? null : cursor
				.getString(offset + 11));
		entity.setAddressFlag(cursor.getInt(offset + 12));
		entity.setThreadId(cursor.isNull(offset + 13) ? null : cursor
				.getString(offset + 13));
		entity.setBody(cursor.isNull(offset + 14) ? null : cursor
				.getString(offset + 14));
		entity.setTextSize(cursor.isNull(offset + 15) ? null : cursor
				.getString(offset + 15));
		entity.setRead(cursor.getInt(offset + 16));
		entity.setSeen(cursor.getInt(offset + 17));
		entity.setExtUrl(cursor.isNull(offset + 18) ? null : cursor
				.getString(offset + 18));
		entity.setExtShortUrl(cursor.isNull(offset + 19) ? null : cursor
				.getString(offset + 19));
		entity.setExtTitle(cursor.isNull(offset + 20) ? null : cursor
				.getString(offset + 20));
		entity.setExtFileName(cursor.isNull(offset + 21) ? null : cursor
				.getString(offset + 21));
		entity.setExtFilePath(cursor.isNull(offset + 22) ? null : cursor
				.getString(offset + 22));
		entity.setExtFileType(cursor.isNull(offset + 23) ? null : cursor
				.getString(offset + 23));
		entity.setExtThumbPath(cursor.isNull(offset + 24) ? null : cursor
				.getString(offset + 24));
		entity.setExtSizeDescript(cursor.isNull(offset + 25) ? null : cursor
				.getString(offset + 25));
		entity.setExtFileSize(cursor.getLong(offset + 26));
		entity.setExtDownSize(cursor.getLong(offset + 27));
		entity.setExtStatus(cursor.getInt(offset + 28));
		entity.setAnimId(cursor.getInt(offset + 29));
		entity.setStatus(cursor.getInt(offset + 30));
		entity.setBoxType(cursor.getInt(offset + 31));
		entity.setTitle(cursor.isNull(offset + 32) ? null : cursor
				.getString(offset + 32));
		entity.setUrl(cursor.isNull(offset + 33) ? null : cursor
				.getString(offset + 33));
		entity.setSubTitle(cursor.isNull(offset + 34) ? null : cursor
				.getString(offset + 34));
		entity.setSubBody(cursor.isNull(offset + 35) ? null : cursor
				.getString(offset + 35));
		entity.setSubImgPath(cursor.isNull(offset + 36) ? null : cursor
				.getString(offset + 36));
		entity.setSubUrl(cursor.isNull(offset + 37) ? null : cursor
				.getString(offset + 37));
		entity.setSubOriginUrl(cursor.isNull(offset + 38) ? null : cursor
				.getString(offset + 38));
		entity.setSubSourceUrl(cursor.isNull(offset + 39) ? null : cursor
				.getString(offset + 39));
		entity.setSubMainText(cursor.isNull(offset + 40) ? null : cursor
				.getString(offset + 40));
		entity.setMedia_uuid(cursor.isNull(offset + 41) ? null : cursor
				.getString(offset + 41));
		entity.setPa_uuid(cursor.isNull(offset + 42) ? null : cursor
				.getString(offset + 42));
		entity.setAuthor(cursor.isNull(offset + 43) ? null : cursor
				.getString(offset + 43));
		// These two int fields come from the sub_active_status and sub_forward columns, at offsets
		// 44 and 45.
		entity.setPlatform_active_status(cursor.getInt(offset + 44));
		entity.setPlatform_forward(cursor.getInt(offset + 45));
		entity.setTemplate_title(cursor.isNull(offset + 46) ? null : cursor
				.getString(offset + 46));
		entity.setTemplate_name(cursor.isNull(offset + 47) ? null : cursor
				.getString(offset + 47));
		entity.setTemplate_value_text(cursor.isNull(offset + 48) ? null : cursor
				.getString(offset + 48));
		entity.setXml_content(cursor.isNull(offset + 49) ? null : cursor
				.getString(offset + 49));
		entity.setMessage_receipt(cursor.getInt(offset + 50));
		entity.setShow_send(cursor.getInt(offset + 51));
		entity.setOffline(cursor.getInt(offset + 52));
		entity.setAppName(cursor.isNull(offset + 53) ? null : cursor
				.getString(offset + 53));
		entity.setAppUrl(cursor.isNull(offset + 54) ? null : cursor
				.getString(offset + 54));
		entity.setAtList(cursor.isNull(offset + 55) ? null : cursor
				.getString(offset + 55));
		entity.setUpdateTime(cursor.getLong(offset + 56));
		entity.setSendTime(cursor.getLong(offset + 57));
		// msgId at offset 58 is the UNIQUE column; NULL maps to null.
		entity.setMsgId(cursor.isNull(offset + 58) ? null : cursor
				.getString(offset + 58));
		// The last mapped column is offset+59; nothing reads locked, so its value never reaches
		// the entity.
		entity.setPre_message(cursor.getInt(offset + 59));
	}

	/** @inheritdoc */
	@Override
	protected final Long updateKeyAfterInsert(Platform entity, long rowId) {
		// Because _id is an INTEGER PRIMARY KEY, the rowid SQLite returns for an insert is the
		// row's _id. Copying it into the entity makes the object match the stored key, and the
		// same value is returned to the base class as the key.
		entity.setId(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(Platform entity) {
		// Returns null only for a null entity; otherwise the primitive id is boxed, so an entity
		// that was never saved still reports its current id value as the key.
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	public boolean hasKey(Platform entity) {
		// Throws on every call, because the key is a primitive long with no null state to mark an
		// unsaved entity; code that must choose between insert and update has to decide some other
		// way.
		throw new UnsupportedOperationException(
				"Unsupported for entities with a non-null key");
	}

	/** @inheritdoc */
	@Override
	protected final boolean isEntityUpdateable() {
		// Tells the base class that Platform objects can be changed after loading; the in-place
		// readEntity above depends on the setters this allows.
		return true;
	}

}
