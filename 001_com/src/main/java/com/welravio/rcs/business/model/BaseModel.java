/*
 * Shared base for the database-mapped models. It defines the column-name constants used in
 * DbColumn annotations here and in subclasses. It also holds a set of common annotated fields with
 * -1 or empty-string defaults, plain accessors and a reflective toString. The -1 and "" values
 * mark a field as unset in two places: the field initializers, and the toString filter that hides
 * fields still holding them. A nested Builder collects a wider set of values through chained
 * setters whose defaults follow the same convention.
 */
package com.welravio.rcs.business.model;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.text.TextUtils;

import com.welravio.rcs.business.db.orm.annotation.DbColumn;
import com.welravio.rcs.business.db.orm.annotation.PrimaryKey;
import com.welravio.rcs.business.db.orm.annotation.NotNull;
import com.welravio.rcs.util.BeanUtils;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.LinkedList;

@SuppressLint("DefaultLocale")
public class BaseModel implements Serializable {

	/**
	 * Default for numeric fields, including long ones such as date, where it widens to -1L;
	 * toString compares int and long fields against the literal -1, so this value and that check
	 * must stay equal.
	 */
	public static final int DEFAULT_VALUE_INTEGER = -1;
	/**
	 * Default for string fields: it keeps them non-null from construction, and toString treats it,
	 * like null, as unset through TextUtils.isEmpty.
	 */
	public static final String DEFAULT_VALUE_STRING = "";

	/**
	 * Column of the primary-key field id below.
	 */
	public static final String COLUMN_NAME_ID = "_id";

	public static final String COLUMN_NAME_NAME = "name";

	public static final String COLUMN_NAME_ADDRESS = "address";

	public static final String COLUMN_NAME_PERSON = "person";

	public static final String COLUMN_NAME_DATE = "date";

	@SuppressWarnings("unused")
	public static final String COLUMN_NAME_TYPE = "type";

	public static final String COLUMN_NAME_URL = "url";
	@SuppressWarnings("unused")
	public static final String COLUMN_NAME_HASCONTACT = "has_contact";

	@SuppressWarnings("unused")
	public static final String COLUMN_NAME_NUMBER = "number";

	public static final String COLUMN_NAME_NEW = "new";

	/**
	 * Holds the same value as COLUMN_NAME_GROUPID, so both constants name one column and either
	 * may appear in a DbColumn.
	 */
	public static final String COLUMN_NAME_GROUP_ID  = "group_id" ;

	public static final String COLUMN_NAME_GROUPID = "group_id";

	public static final String COLUMN_NAME_TITLE = "title";

	public static final String COLUMN_NAME_MSG_ID = "msg_id";

	public static final String COLUMN_NAME_SENDTIME = "send_time";

	/**
	 * The constant name has a lower-case i as it stands; the column value itself is plain snake
	 * case.
	 */
	public static final String COLUMN_NAME_iSREAD = "is_read";

	public static final String COLUMN_NAME_ACCESSNO = "access_no";

	@SuppressWarnings("unused")
	public static final String COLUMN_NAME_CALLTYPE = "calltype";

	public static final String COLUMN_NAME_DURATION = "duration";

	public static final String COLUMN_NAME_MAILID = "mail_id";

	public static final String COLUMN_NAME_AUTHOR = "author";

	@SuppressWarnings("unused")
	public static final String COLUMN_NAME_MAILTITLE = "mail_title";

	public static final String COLUMN_NAME_MAILSUMMARY = "mail_summary";

	@SuppressWarnings("unused")
	public static final String COLUMN_NAME_MAILURL = "mail_url";

	public static final String COLUMN_NAME_MAILCOUNT = "mail_count";

	@SuppressWarnings("unused")
	public static final String COLUMN_NAME_APP_NAME = "appname";

	@SuppressWarnings("unused")
	public static final String COLUMN_NAME_APP_URL = "appurl";

	public static final String COLUMN_NAME_BODY = "body";

	public static final String COLUMN_NAME_STATUS = "status";
	public static final String COLUMN_NAME_SHOW_SEND = "show_send";

	public static final String COLUMN_NAME_BOX_TYPE = "box_type";

	public static final String COLUMN_NAME_READ = "read";

	public static final String COLUMN_NAME_ERROR_CODE = "error_code";

	public static final String COLUMN_NAME_THREAD_ID = "thread_id";

	/**
	 * Columns of the conversationId and contributionId fields below.
	 */
	public static final String COLUMN_NAME_CONV_ID = "conversation_id";
	public static final String COLUMN_NAME_CONT_ID = "contribution_id";

	public static final String COLUMN_NAME_SEND_ADDRESS = "send_address";

	public static final String COLUMN_NAME_SUB_TITLE = "sub_title";

	public static final String COLUMN_NAME_SUB_BODY = "sub_body";

	public static final String COLUMN_NAME_SUB_IMG_PATH = "sub_img_path";

	public static final String COLUMN_NAME_SUB_MEDIA_UUID = "sub_media_uuid";

	public static final String COLUMN_NAME_SUB_URL = "sub_url";

	/**
	 * The constant name and its value differ in wording; the column is the value
	 * "sub_original_link".
	 */
	public static final String COLUMN_NAME_SUB_ORIGIN_LINK = "sub_original_link";

	public static final String COLUMN_NAME_SUB_SOURCE_LINK = "sub_source_link";


    /**
     * These two constants carry PLATFORM in their names but map to "sub_" column values.
     */
    public static final String COLUMN_NAME_PLATFORM_ACTIVE_STATUS = "sub_active_status";
    public static final String COLUMN_NAME_PLATFORM_FORWARD = "sub_forward";

	public static final String COLUMN_NAME_SUB_MAIN_TEXT= "sub_main_text";
	public static final String COLUMN_NAME_IMG_PATH = "img_path";


	public static final String COLUMN_NAME_PA_UUID = "pa_uuid";

	public static final String COLUMN_NAME_TIMESTAMP = "timestamp";

	public static final String COLUMN_NAME_FROMNUMBER = "from_number";

	@SuppressWarnings("unused")
	public static final String COLUMN_NAME_FROMADDRESS = "from_address";

	@SuppressWarnings("unused")
	public static final String COLUMN_NAME_TOADDRESS = "to_address";

	public static final String COLUMN_NAME_UNREAD_COUNT = "unread_count";

	public static final String COLUMN_NAME_ATTACHEDCOUNT = "attached_count";

	public static final String COLUMN_NAME_ATTACHEDNAMESTRING = "attached_namestring";

	@SuppressWarnings("unused")
	public static final String COLUMN_NAME_NOTES = "notes";

	public static final String COLUMN_NAME_ICON_PATH = "icon_path";
	public static final String COLUMN_NAME_OA_MSG_ID = "oa_msg_id";

	@SuppressWarnings("unused")
	public static final String COLUMN_NAME_GROUPVISIBLE = "group_visible";

	public static final String COLUMN_NAME_SHOULDSYNC = "should_sync";

	public static final String COLUMN_NAME_GROUPRINGTONE = "group_ringtone";

	public static final String COLUMN_NAME_EXPIRATION_DATE = "expiration_date";


	/**
	 * Unlike most constants here, the mark constants drop the NAME_ part of the prefix.
	 */
	public static final String COLUMN_IS_MARK ="is_mark";


	public static final String COLUMN_MARK_CONTENT="mark_content";

	public static final String COLUMN_MARK_TYPE="mark_type";

	public static final String COLUMN_NAME_FAVORITES = "favorites";

	public static final String COLUMN_STARRED = "starred";

	public static final String COLUMN_NAME_ANIM_ID = "anim_id";
	
	/**
	 * The value is "isOffline" in camel case, unlike the snake-case values around it.
	 */
	public static final String COLUMN_NAME_OFFLINE ="isOffline";

	public static final String COLUMN_NAME_TOP_DATE = "top_date";

	public static final String COLUMN_NAME_CALLGROUPID = "callgroup_id";
	public static final String COLUMN_NAME_ACCOUNTNAME = "account_name";
	public static final String COLUMN_NAME_ACCOUNTID = "account_id";
	public static final String COLUMN_NAME_ADDRESS_ID = "address_id";
	public static final String COLUMN_NAME_LOCKED = "locked";
	public static final String COLUMN_NAME_IDENTIFY = "identify";
	public static final String COLUMN_NAME_RAW_ID = "raw_id";
	public static final String COLUMN_NAME_PHOTOID = "photo_id";
	public static final String COLUMN_NAME_PHOTOPATH = "photo_path";
	public static final String COLUMN_NAME_PERSON_PINYIN = "person_pinyin";
	public static final String COLUMN_NAME_PERSON_LETTER = "person_letter";
	public static final String COLUMN_NAME_OWNER = "owner";
	public static final String COLUMN_NAME_CREATER = "creater";
	public static final String COLUMN_NAME_MEMBER_COUNT = "member_count";
	/**
	 * SLIENT is kept as spelled here and in COLUMN_NAME_SLIENT_STATUS, and the column values use
	 * the same spelling.
	 */
	public static final String COLUMN_NAME_SLIENT_DATE = "slient_date";
	public static final String COLUMN_NAME_LOOKUPURI = "lookup_uri";

	public static final String COLUMN_NAME_TEMPLATE_TOP_COLOR = "template_top_color";
	public static final String COLUMN_NAME_TEMPLATE_NAME = "template_name";
	public static final String COLUMN_NAME_TEMPLATE_TITLE = "template_title";
	public static final String COLUMN_NAME_TEMPLATE_URL = "template_url";
	public static final String COLUMN_NAME_TEMPLATE_FIRST_TEXT = "template_first_text";
	public static final String COLUMN_NAME_TEMPLATE_FIRST_COLOR = "template_first_color";
	public static final String COLUMN_NAME_TEMPLATE_VALUE_TEXT = "template_value_text";
	public static final String COLUMN_NAME_TEMPLATE_VALUE_COLOR = "template_value_color";
	public static final String COLUMN_NAME_TEMPLATE_LAST_TEXT = "template_last_text";
	public static final String COLUMN_NAME_TEMPLATE_LAST_COLOR = "template_last_color";
	public static final String COLUMN_NAME_SLIENT_STATUS = "slient_status";
	@SuppressWarnings("unused")
	public static final String COLUMN_NAME_ADDRESS_EXT_FLAG = "addr_ext_flag";
	public static final String COLUMN_NAME_MESSAGE_RECEIPTS= "message_receipts";
	@SuppressWarnings("unused")
	public static final String COLUMN_NAME_MESSAGE_RECEIPT= "message_receipt";
	@SuppressWarnings("unused")
	public static final String COLUMN_NAME_PRE_MESSAGE= "pre_message";
	
	public static final String COLUMN_NAME_MSG_ID_REVOKE = "msg_id_revoke";
	public static final String COLUMN_NAME_MSG_ID_BACKUP = "msg_id_backup";
	public static final String COLUMN_NAME_SEEN = "seen";
	public static final String COLUMN_NAME_DISABLE = "disable";

	public static final String COLUMN_NAME_EXT_SPAM = "ext_spam";
	public static final String COLUMN_NAME_EXT_STATUS = "ext_status";
	public static final String COLUMN_NAME_EXT_TID_1 = "ext_tid_1";
	public static final String COLUMN_NAME_EXT_TID_2 = "ext_tid_2";
	public static final String COLUMN_NAME_NOTIFY_DATE = "notify_date";

	public static final String COLUMN_NAME_EXT_URL = "ext_url";
	public static final String COLUMN_NAME_EXT_SHORT_URL = "ext_short_url";
	public static final String COLUMN_NAME_EXT_TITLE = "ext_title";
	public static final String COLUMN_NAME_EXT_FILE_NAME="ext_file_name";
	public static final String COLUMN_NAME_EXT_FILE_PATH="ext_file_path";
	public static final String COLUMN_NAME_EXT_SIZE_DESCRIPT ="ext_size_descript";
	public static final String COLUMN_NAME_EXT_FILE_SIZE = "ext_file_size";
	public static final String COLUMN_NAME_EXT_DOWN_SIZE = "ext_down_size";
	public static final String COLUMN_NAME_EXT_THUMB_PATH = "ext_thumb_path";
	public static final String COLUMN_NAME_XML_CONTENT="xml_content";
	public static final String COLUMN_NAME_DATA1 = "data1";

	/**
	 * Marked as primary key; it is -1 until a value is set, and toString leaves it out while it
	 * still holds -1.
	 */
	@DbColumn(name = COLUMN_NAME_ID, type = "INTEGER")
	@PrimaryKey
	protected long id = -1;

	/**
	 * Stored as given, even when negative; only getType clamps, so a subclass reading the field
	 * directly sees the raw -1 default.
	 */
	@DbColumn(name = COLUMN_NAME_TYPE, type = "INTEGER")
	protected int type = DEFAULT_VALUE_INTEGER;

	/**
	 * Starts as "" so the NotNull column has a value from construction; setAddress stores its
	 * argument as given, null included.
	 */
	@DbColumn(name = COLUMN_NAME_ADDRESS)
	@NotNull
	protected String address = DEFAULT_VALUE_STRING;

	/**
	 * Unlike id, type, date and timestamp, this int column names no type in its annotation, so the
	 * annotation's default type value applies.
	 */
	@DbColumn(name = COLUMN_NAME_ADDRESS_ID)
	protected int addressId = DEFAULT_VALUE_INTEGER;

	@DbColumn(name = COLUMN_NAME_CONV_ID	)
	protected String conversationId = DEFAULT_VALUE_STRING;
	
	@DbColumn(name = COLUMN_NAME_CONT_ID	)
	protected String contributionId = DEFAULT_VALUE_STRING;

	@DbColumn(name = COLUMN_NAME_SEND_ADDRESS)
	protected String sendAddress = DEFAULT_VALUE_STRING;

	@DbColumn(name = COLUMN_NAME_PERSON)
	protected String person = DEFAULT_VALUE_STRING;

	/**
	 * Long column initialised from the int default, so it starts as -1L.
	 */
	@DbColumn(name = COLUMN_NAME_DATE, type = "INTEGER")
	protected long date = DEFAULT_VALUE_INTEGER;

	@DbColumn(name = COLUMN_NAME_TIMESTAMP, type = "INTEGER")
	protected long timestamp = DEFAULT_VALUE_INTEGER;

	/**
	 * Public as well as wrapped by getNotifyDate and setNotifyDate, so code can change it directly
	 * without the setter.
	 */
	@DbColumn(name = COLUMN_NAME_NOTIFY_DATE, type = "INTEGER")
	public long notifyDate = DEFAULT_VALUE_INTEGER;
	
	/**
	 * Private, unlike the protected fields above, so subclasses reach it and letter only through
	 * the accessors.
	 */
	@DbColumn(name = COLUMN_NAME_PERSON_PINYIN)
	private String pinyin =DEFAULT_VALUE_STRING;
	
	@DbColumn(name = COLUMN_NAME_PERSON_LETTER)
	private String letter =DEFAULT_VALUE_STRING;


	/**
	 * Transient, so Java serialization skips it and a deserialized copy holds null; it has no
	 * DbColumn annotation either, so nothing here ties it to a column.
	 */
	private transient CharSequence cachedFormattedMessage;

	/**
	 * Returns null until setCachedFormattedMessage stores a value, and again after
	 * deserialization.
	 */
	public CharSequence getCachedFormattedMessage() {
		return cachedFormattedMessage;
	}

	public void setCachedFormattedMessage(CharSequence cachedFormattedMessage) {
		this.cachedFormattedMessage = cachedFormattedMessage;
	}

	public long getNotifyDate() {
		return notifyDate;
	}

	public void setNotifyDate(long notifyDate) {
		this.notifyDate = notifyDate;
	}

	/**
	 * Returns -1 for a model whose id was never set.
	 */
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Clamps negatives to 0, so the -1 default reads as 0: type -1 gives 0, type 3 gives 3.
	 * Through this getter, an unset type and type 0 therefore look the same.
	 */
	public int getType() {
		return type >= 0 ? type : 0;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getConversationId() {
		return conversationId;
	}

	public void setConversationId(String conversationId) {
		this.conversationId = conversationId;
	}

	public String getContributionId() {
		return contributionId;
	}

	public void setContributionId(String contributionId) {
		this.contributionId = contributionId;
	}


	/**
	 * Returns "" rather than null for a fresh model, since the field starts as the string default.
	 */
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAddressId(int addressId) {
		this.addressId = addressId;
	}

	public int getAddressId() {
		return addressId;
	}

	public String getPerson() {
		return person;
	}

	public void setPerson(String person) {
		this.person = person;
	}

	public String getSendAddress() {
		return sendAddress;
	}

	public void setSendAddress(String sendAddress) {
		this.sendAddress = sendAddress;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * Reads paid, which is declared further down next to select.
	 */
	public boolean isPaid() {
		return paid;
	}

	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	/**
	 * Plain flags with no DbColumn annotation; as booleans they pass the toString filter whatever
	 * their value.
	 */
	protected boolean select = false;

	protected boolean paid = false;

	/**
	 * Builds "SimpleName = [ name=value, ... ]" from the fields BeanUtils returns for the runtime
	 * class, then appends the time spent. Example: with address "abc" and type -1, the output
	 * holds "address=abc, " and no type entry. Every kept entry ends with ", ", so the list closes
	 * with ",  ]", and the timing text follows "]" with no separator.
	 */
	@Override
	public String toString() {
		// Thread CPU time, not wall-clock time, so the figure leaves out time the thread spent
		// waiting.
		long mill = SystemClock.currentThreadTimeMillis();

		// The field list is looked up for this.getClass(), so a subclass instance prints whatever
		// fields that list holds for the subclass.
		LinkedList<Field> cache = BeanUtils.getCache(this.getClass());

		StringBuilder sb = new StringBuilder();

		sb.append(getClass().getSimpleName()).append(" = [ ");

		for (Field field : cache) {
			try {
				// Needed because the fields here are protected or private; if access fails,
				// field.get throws IllegalAccessException and the field is skipped.
				field.setAccessible(true);
				Class<?> type = field.getType();

				// skip fields still holding their default value
				boolean in = true;

				// Only String, int and long fields are filtered; any other type, such as boolean
				// or CharSequence, is always printed, null values included.
				if (type == String.class) {
					String temp = (String) field.get(this);
					if (TextUtils.isEmpty(temp)) {
						in = false;
					}
				} else if (type == int.class) {
					// Field.get returns the int boxed as Integer; a field set to -1 on purpose is
					// hidden just like an unset one.
					int temp = (Integer) field.get(this);
					if (temp == -1) {
						in = false;
					}
				} else if (type == long.class) {
					// Same rule for long fields: those starting at -1L, such as date, stay hidden
					// until set.
					long temp = (Long) field.get(this);
					if (temp == -1) {
						in = false;
					}
				}

				// field.get is called a second time here to read the value for output.
				if (in) {
					sb.append(field.getName()).append("=").append(field.get(this)).append(", ");
				}
			} catch (IllegalAccessException e) {
				// A failing field is logged and skipped, and the loop goes on with the next one,
				// so these two exceptions never escape toString.
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}

		sb.append(" ]");

		// Elapsed thread time in milliseconds: the difference between the two readings.
		mill = SystemClock.currentThreadTimeMillis() - mill;

		sb.append("toString expend time: ").append(mill).append(" ms");

		return sb.toString();
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}
	
	/**
	 * Chained-setter holder: each setter stores its argument and returns this Builder, so calls
	 * link as new Builder().setId(1).setAddress("a"). It holds more values than BaseModel
	 * declares, among them thread ids, message text, ext file data and group members. All of them
	 * are protected, so the same package and subclasses can read them.
	 */
	public static class Builder {
		/**
		 * Defaults mirror the model's: -1 for numbers, "" for strings, false for select.
		 */
		protected long id = -1;
		protected String address = "";
		protected int addressId = -1;
		protected String threadId = "";
		protected String threadIdExt = "";
        protected String sendAddress = "";
        protected String person = "";
        protected long date = -1;
        protected int type = -1;
        protected String conversationId = "";
        protected String contributionId = "";
        protected long timestamp = -1;
        protected boolean select = false;
        protected String msgId = "";
        protected String iconPath = "";
        protected String body = "";
        protected int unReadCount = -1;
        protected int status = -1;
        protected int boxType = -1;
        protected int read = -1;
        protected int charSet = -1;
        protected int hiddle = -1;
        protected long topDate = -1;
        @DbColumn(name = COLUMN_NAME_IDENTIFY)
        protected String identify = "";
        protected int seen = -1;
        protected int locked = -1;
    
        protected String extUrl = "";
        protected String extShortUrl = "";
        protected String extTitle = "";
        protected String extFileName = "" ;
        protected String extFilePath = "" ;
     	protected String extThumbPath = "" ;
        protected String extSizeDescript = "";
        /**
         * Both sizes stay -1 until their setters run, matching the model's numeric default.
         */
        protected long extFileSize =-1;
        protected long extDownSize = -1;
        
        protected int animId = -1;
        protected int errorCode = -1;
        
        protected String title = "";
        protected String url = "";
        protected String imgPath = "";
        
        protected String subTitle = "";
        protected String subBody = "";
        protected String subImgPath = "";
        protected String subUrl = "";
        
        protected String owner = "";
        protected String creater = "";
        protected int memberCount = -1;
        
        
        /**
         * The only numeric Builder field without an initializer, so it starts at 0 rather than -1.
         */
        protected int flag ;

		public Builder setId(long id) {
			this.id = id;
			return this;
		}

		public Builder setAddress(String address) {
			this.address = address;
			return this;
		}

		public Builder setAddressId(int addressId) {
			this.addressId = addressId;
			return this;
		}

		public Builder setThreadId(String threadId) {
			this.threadId = threadId;
			return this;
		}

        /**
         * The parameter name differs, but the value goes into threadIdExt.
         */
        public Builder setThreadIdExt(String extThreadId) {
			this.threadIdExt = extThreadId;
			return this;
		}

        public Builder setSendAddress(String sendAddress) {
			this.sendAddress = sendAddress;
			return this;
		}

        public Builder setPerson(String person) {
            this.person = person;
            return this;
        }

        public Builder setDate(long date) {
			this.date = date;
			return this;
        }

        public Builder setType(int type) {
			this.type = type;
			return this;
        }

        public Builder setConversationId(String conversationId) {
			this.conversationId = conversationId;
			return this;
        }

        public Builder setContributionId(String contId) {
			this.contributionId = contId;
			return this;
        }
        
        public Builder setTimestamp(long timestamp) {
			this.timestamp = timestamp;
			return this;
        }

        public Builder setSelect(boolean select) {
			this.select = select;
			return this;
        }
        
        public Builder setMsgId(String msgId) {
			this.msgId = msgId;
			return this;
        }

        public Builder setIconPath(String iconPath) {
			this.iconPath = iconPath;
			return this;
        }
        public Builder setBody(String body) {
			this.body = body;
			return this;
		}
        
        public Builder setUnReadCount(int unReadCount) {
			this.unReadCount = unReadCount;
			return this;
		}
        
        public Builder setStatus(int status) {
			this.status = status;
			return this;
		}
        
        public Builder setBoxType(int boxType) {
			this.boxType = boxType;
			return this;
        }
        
        public Builder setRead(int read) {
			this.read = read;
			return this;
        }
        
        public Builder setCharSet(int charSet) {
			this.charSet = charSet;
			return this;

		}

		public Builder setHiddle(int hiddle) {
			this.hiddle = hiddle;
			return this;

		}

		public Builder setTopDate(long topDate) {
			this.topDate = topDate;
			return this;
        }
        
        public Builder setIdentify(String identify) {
			this.identify = identify;
			return this;
        }
        
        public Builder setSeen(int seen) {
			this.seen = seen;
			return this;
        }
        
        public Builder setLocked(int locked) {
			this.locked = locked;
			return this;
        }
        
        
        public Builder setExtUrl(String extUrl) {
			this.extUrl = extUrl;
			return this;
        }
        
        public Builder setExtShortUrl(String extShortUrl) {
			this.extShortUrl = extShortUrl;
			return this;
        }
        
        public Builder setExtTitle(String extTitle) {
			this.extTitle = extTitle;
			return this;
        }
        
        public Builder setExtFileName(String extFileName) {
			this.extFileName = extFileName;
			return this;
        }
        
        
        public Builder setExtFilePath(String extFilePath) {
			this.extFilePath = extFilePath;
			return this;
        }
        
        public Builder setExtThumbPath(String extThumbPath) {
			this.extThumbPath = extThumbPath;
			return this;
        }
        
        public Builder setExtSizeDescript(String extSizeDescript) {
			this.extSizeDescript = extSizeDescript;
			return this;
        }
        
        public Builder setExtFileSize(long extFileSize) {
			this.extFileSize = extFileSize;
			return this;
        }
        
        public Builder setExtDownSize(long extDownSize) {
			this.extDownSize = extDownSize;
			return this;
        }
        
        public Builder setAnimId(int animId) {
			this.animId = animId;
			return this;
        }
        
        public Builder setErrorCode(int errorCode) {
			this.errorCode = errorCode;
			return this;
        }
        
        public Builder setTitle(String title) {
			this.title = title;
			return this;
        }
        
        
        public Builder setUrl(String url) {
			this.url = url;
			return this;
        }
        
        public Builder setImgPath(String imgPath) {
			this.imgPath = imgPath;
			return this;
        }
        
        public Builder setSubTitle(String subTitle) {
			this.subTitle = subTitle;
			return this;
        }
        
        public Builder setSubBody(String subBody) {
			this.subBody = subBody;
			return this;
        }
        
        public Builder setSubImgPath(String subImgPath) {
			this.subImgPath = subImgPath;
			return this;
        }
        
        public Builder setSubUrl(String subUrl) {
			this.subUrl = subUrl;
			return this;
        }
        
        public Builder setFlag(int flag) {
			this.flag = flag;
			return this;
        }
        
        public Builder setOwner(String owner) {
			this.owner = owner;
			return this;
        }
        
        
        public Builder setCreater(String creater) {
			this.creater = creater;
			return this;
        }
        
        public Builder setMemberCount(int memberCount) {
			this.memberCount = memberCount;
			return this;
        }
	}
}
