/*
 * Rebuilds mail messages from SQLite cursor rows and from raw HTTP mail fields, as inner classes
 * of LocalStore. LocalMessage keeps header values such as subject, sender, recipients and message
 * id in its own fields, and each setter marks it dirty. writeTo is the only caller of
 * buildMimeRepresentation, so those values reach the MIME headers only when the message is written
 * out. HttpMimeMessage adds the raw strings received over HTTP, and reverseToLocalMessage turns
 * them into the address, subject, date and flag state that LocalMessage uses. The cursor readers
 * depend on fixed column positions, so every query that feeds them must return columns in the same
 * order.
 */
package core.mail.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import core.MailCoreMgr;
import core.helper.Account;
import core.httpmail.control.HttpAttachment;
import core.httpmail.control.HttpContentType;
import core.mail.Flag;
import core.mail.Folder;
import core.mail.MessagingException;
import core.mail.Part;
import core.mail.internet.MimeMessage;
import core.mail.internet.MimeUtility;
import core.util.Address;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LocalStore {

	public static final String TAG = LocalStore.class.getSimpleName();

	/**
	 * Message loaded from the local database; setters store values in fields and set mMessageDirty
	 * instead of touching headers directly.
	 */
	public class LocalMessage extends MimeMessage {

		protected int mAttachmentCount;
		protected String mSubject;
		protected String mPreview = "";
		protected boolean mHeadersLoaded = false;
		/**
		 * True after any field setter runs; buildMimeRepresentation clears it once the fields are
		 * copied into headers.
		 */
		protected boolean mMessageDirty = false;
		protected long mId;
		/**
		 * Both stay -1 when the cursor column is null, and 0 for messages built by the
		 * constructors or clone.
		 */
		private long mThreadId;
		private long mRootId;

		public long getThreadId() {
			return mThreadId;
		}

		public long getRootId() {
			return mRootId;
		}

		/**
		 * Only a root id of exactly 0 counts; a null root column is read as -1, so it is not a
		 * subscription.
		 */
		public boolean isSubscription() {
			return mRootId == 0;
		}

		public LocalMessage() {

		}

		public LocalMessage(String uid, long id, Folder folder) {
			this.mUid = uid;
			this.mId = id;
			this.mFolder = folder;
		}

		public LocalMessage(String uid, Folder folder) {
			this.mUid = uid;
			this.mFolder = folder;
		}

		/**
		 * Expected columns: 0 subject, 1 packed from, 2 sent millis, 3 uid, 4 comma-separated flag
		 * names, 5 row id, 6 to, 7 cc, 8 bcc, 9 reply-to, 10 attachment count, 11 internal millis,
		 * 12 message id, 14 preview, 15 thread id, 16 root id, 17 to 21 boolean flags stored as 1
		 * or 0. Column 13 is not read.
		 */
		protected void populateFromGetMessageCursor(Cursor cursor)
				throws MessagingException {
			// A null subject becomes "" so getSubject does not return null after loading.
			setSubject(cursor.getString(0) == null ? "" : cursor.getString(0));

			// Only the first unpacked sender is kept; an empty result leaves the sender unset.
			Address[] from = Address.unpack(cursor.getString(1));
			if (from.length > 0) {
				setFrom(from[0]);
			}
			setInternalSentDate(new Date(cursor.getLong(2)));
			setUid(cursor.getString(3));
			String flagList = cursor.getString(4);
			if (flagList != null && flagList.length() > 0) {
				// For example "SEEN,FLAGGED" gives two valueOf calls; a name that is not a Flag
				// constant throws, is logged and skipped, and X_BAD_FLAG is skipped without a log.
				String[] flags = flagList.split(",");
				for (String flag : flags) {
					try {
						setFlagInternal(Flag.valueOf(flag), true);
					} catch (Exception e) {
						if (!"X_BAD_FLAG".equals(flag)) {
							Log.w(MailCoreMgr.LOG_TAG, "Unable to parse flag "
									+ flag);
						}
					}
				}
			}

			mId = cursor.getLong(5);
			setRecipients(RecipientType.TO, Address.unpack(cursor.getString(6)));
			setRecipients(RecipientType.CC, Address.unpack(cursor.getString(7)));
			setRecipients(RecipientType.BCC,
					Address.unpack(cursor.getString(8)));
			setReplyTo(Address.unpack(cursor.getString(9)));
			mAttachmentCount = cursor.getInt(10);
			setInternalDate(new Date(cursor.getLong(11)));
			setMessageId(cursor.getString(12));
			mPreview = cursor.getString(14) == null ? "" : cursor.getString(14);
			if (mFolder == null) {
			}
			// cursor.isNull is checked first because getLong on a null column would read 0, which
			// isSubscription treats as true.
			mThreadId = cursor.isNull(15) ? -1 : cursor.getLong(15);
			mRootId = cursor.isNull(16) ? -1 : cursor.getLong(16);
			// These columns are applied after the flag list, so they win: list "SEEN" with column
			// 18 = 0 leaves SEEN cleared.
			boolean deleted = (cursor.getInt(17) == 1);
			boolean read = (cursor.getInt(18) == 1);
			boolean flagged = (cursor.getInt(19) == 1);
			boolean answered = (cursor.getInt(20) == 1);
			boolean forwarded = (cursor.getInt(21) == 1);
			setFlagInternal(Flag.DELETED, deleted);
			setFlagInternal(Flag.SEEN, read);
			setFlagInternal(Flag.FLAGGED, flagged);
			setFlagInternal(Flag.ANSWERED, answered);
			setFlagInternal(Flag.FORWARDED, forwarded);
		}

		/**
		 * Returns the decoded text of the first text/html part; when there is none it returns
		 * null, with no plain-text fallback.
		 */
		public String getTextForDisplay() throws MessagingException {
			Part textPart = MimeUtility
					.findFirstPartByMimeType(this, "text/html");
			if (textPart != null) {
				return MimeUtility.getTextFromPart(textPart);
			}

			return null;
		}

		@Override
		public void writeTo(OutputStream out) throws IOException,
				MessagingException {
			// Field setters only record values, so headers are synced here before the parent
			// serialises them.
			if (mMessageDirty) {
				buildMimeRepresentation();
			}
			super.writeTo(out);
		}

		/**
		 * Calls the super setters because the overrides in this class only store into fields and
		 * would set the dirty flag again.
		 */
		private void buildMimeRepresentation() throws MessagingException {
			if (!mMessageDirty) {
				return;
			}

			super.setSubject(mSubject);
			// Only the first sender is written to the header.
			if (mFrom != null && mFrom.length > 0) {
				super.setFrom(mFrom[0]);
			}
			super.setReplyTo(mReplyTo);
			// Resolved by dynamic dispatch, so HttpMimeMessage supplies mSentDate here.
			super.setSentDate(getSentDate());
			super.setRecipients(RecipientType.TO, mTo);
			super.setRecipients(RecipientType.CC, mCc);
			super.setRecipients(RecipientType.BCC, mBcc);
			if (mMessageId != null) {
				super.setMessageId(mMessageId);
			}
			mMessageDirty = false;
			return;
		}

		@Override
		public String getPreview() {
			return mPreview;
		}

		public void setPreview(String preview) {
			this.mPreview = preview;
		}

		@Override
		public String getSubject() {
			return mSubject;
		}

		@Override
		public void setSubject(String subject) throws MessagingException {
			this.mSubject = subject;
			mMessageDirty = true;
		}

		@Override
		public void setMessageId(String messageId) {
			this.mMessageId = messageId;
			mMessageDirty = true;
		}

		@Override
		public boolean hasAttachments() {
			return (mAttachmentCount > 0);
		}

		public int getAttachmentCount() {
			return mAttachmentCount;
		}

		/**
		 * Always stores a one-element array, even when the argument is null.
		 */
		@Override
		public void setFrom(Address from) throws MessagingException {
			this.mFrom = new Address[] { from };
			mMessageDirty = true;
		}

		@Override
		public void setReplyTo(Address[] replyTo) throws MessagingException {
			// Empty arrays are normalised to null so buildMimeRepresentation passes null rather
			// than a zero-length array.
			if (replyTo == null || replyTo.length == 0) {
				mReplyTo = null;
			} else {
				mReplyTo = replyTo;
			}
			mMessageDirty = true;
		}

		@Override
		public void setRecipients(RecipientType type, Address[] recipients)
				throws MessagingException {
			// Each recipient type follows the same null-or-empty rule; an unknown type throws
			// before mMessageDirty is set.
			if (type == RecipientType.TO) {
				if (recipients == null || recipients.length == 0) {
					mTo = null;
				} else {
					mTo = recipients;
				}
			} else if (type == RecipientType.CC) {
				if (recipients == null || recipients.length == 0) {
					mCc = null;
				} else {
					mCc = recipients;
				}
			} else if (type == RecipientType.BCC) {
				if (recipients == null || recipients.length == 0) {
					mBcc = null;
				} else {
					mBcc = recipients;
				}
			} else {
				throw new MessagingException("Unrecognized recipient type.");
			}
			mMessageDirty = true;
		}

		/**
		 * setFlag in this class has an empty body, so flags read from cursors are recorded by
		 * calling the parent implementation directly.
		 */
		public void setFlagInternal(Flag flag, boolean set)
				throws MessagingException {
			super.setFlag(flag, set);
		}

		public long getId() {
			return mId;
		}

		@Override
		public void setFlag(final Flag flag, final boolean set)
				throws MessagingException {
		}

		private void delete() throws MessagingException {
		}

		@Override
		public void destroy() throws MessagingException {
		}

		/**
		 * Returns the id of the parent message in the thread if that message
		 * is empty, otherwise -1.
		 */

		private long getEmptyThreadParent(SQLiteDatabase db, long threadId) {
			// Takes the thread row whose message_id equals the argument, follows its parent link
			// to the parent thread row and that row's message, and keeps it only if it is marked
			// empty. Example: if the row for message 7 has a parent row pointing at message 3 with
			// empty = 1, the result is 3.
			Cursor cursor = db.rawQuery("SELECT m.id FROM threads t1 "
					+ "JOIN threads t2 ON (t1.parent = t2.id) "
					+ "LEFT JOIN messages m ON (t2.message_id = m.id) "
					+ "WHERE t1.message_id = ? AND m.empty = 1",
					new String[] { Long.toString(threadId) });

			try {
				// No parent row, or a parent whose message is not empty, yields no row and falls
				// through to -1.
				if (cursor.moveToFirst() && !cursor.isNull(0)) {
					return cursor.getLong(0);
				}
			} finally {
				// The finally block closes the cursor on both the return path and the fall-through
				// path.
				cursor.close();
			}

			return -1;
		}

		/**
		 * Whether the thread entry of the message has any child entries.
		 */

		private boolean hasThreadChildren(SQLiteDatabase db, long threadId) {
			// Counts thread rows whose parent is the row for this message; COUNT always yields one
			// row, so zero children returns false.
			Cursor cursor = db.rawQuery("SELECT COUNT(t2.id) FROM threads t1 "
					+ "JOIN threads t2 ON (t2.parent = t1.id) "
					+ "WHERE t1.message_id = ?",
					new String[] { Long.toString(threadId) });
			try {
				if (cursor.moveToFirst() && !cursor.isNull(0)) {
					long count = cursor.getLong(0);
					return (count > 0L);
				} else {
					return false;
				}
			} finally {
				cursor.close();
			}
		}

		/**
		 * The same id argument is used against messages.id and threads.message_id; the two deletes
		 * are not wrapped in a transaction here.
		 */
		private void deleteMessageRow(SQLiteDatabase db, long messageId) {
			String[] idArg = new String[] { Long.toString(messageId) };

			db.delete("messages", "id = ?", idArg);
			db.delete("threads", "message_id = ?", idArg);
		}

		/**
		 * Reads nothing; it only sets mHeadersLoaded, so later header calls skip straight to the
		 * parent.
		 */
		private void loadHeaders() throws UnavailableStorageException {
			List<LocalMessage> list = new ArrayList<LocalMessage>();
			list.add(this);
			mHeadersLoaded = true;
		}

		@Override
		public void addHeader(String name, String value)
				throws UnavailableStorageException {
			// Each header accessor below follows this same check-then-delegate order.
			if (!mHeadersLoaded) {
				loadHeaders();
			}
			super.addHeader(name, value);
		}

		@Override
		public void setHeader(String name, String value)
				throws UnavailableStorageException {
			if (!mHeadersLoaded) {
				loadHeaders();
			}
			super.setHeader(name, value);
		}

		@Override
		public String[] getHeader(String name)
				throws UnavailableStorageException {
			if (!mHeadersLoaded) {
				loadHeaders();
			}
			return super.getHeader(name);
		}

		@Override
		public void removeHeader(String name)
				throws UnavailableStorageException {
			if (!mHeadersLoaded) {
				loadHeaders();
			}

			super.removeHeader(name);
		}

		@Override
		public Set<String> getHeaderNames()
				throws UnavailableStorageException {
			if (!mHeadersLoaded) {
				loadHeaders();
			}
			return super.getHeaderNames();
		}

		/**
		 * The parent's copy transfers MimeMessage state, then the LocalMessage fields are copied
		 * by hand; mThreadId and mRootId are not copied, so they stay 0 and isSubscription returns
		 * true on a clone.
		 */
		@Override
		public LocalMessage clone() {

			LocalMessage message = new LocalMessage();
			super.copy(message);
			message.mId = this.mId;
			message.mAttachmentCount = this.mAttachmentCount;
			message.mSubject = this.mSubject;
			message.mPreview = this.mPreview;
			message.mHeadersLoaded = this.mHeadersLoaded;
			message.mMessageDirty = this.mMessageDirty;

			return message;

		}

	}

	/**
	 * Message built from HTTP mail data; the raw string fields hold server values until
	 * reverseToLocalMessage converts them.
	 */
	public class HttpMimeMessage extends LocalMessage {
		private String mid;
		private int isHtml;
		private int subscriptionFlag;
		private int attachmentNum;
		private String fid;
		private int label[];
		private int billFlag;
		private String summary;
		private HttpAttachment[] attachments;
		private HttpContentType text;
		private HttpContentType html;
		private String account;
		private MeetingInfo meetingInfo;
		
		/**
		 * Raw sender text as received, separate from the parsed mFrom array.
		 */
		private String from;
		
		private String to;
		private String cc;
		private String body;
		private String subject;
		private HttpFlag flags;
		private String filepath;
		private String priority;

		private int size;
		private long receivedDate;
		/**
		 * Seconds, not milliseconds: reverseToLocalMessage multiplies it by 1000, so 1500 becomes
		 * 1500000 ms.
		 */
		public long sendDate;
		private int mailSession;
		

		public String getAccount() {
			return account;
		}

		public void setAccount(String account) {
			this.account = account;
		}

		/**
		 * The arguments are not stored; uid and folder stay unset.
		 */
		HttpMimeMessage(String uid, Folder folder) {
		}

		public HttpMimeMessage() {
		}

		/**
		 * Besides the LocalMessage fields, only subject is copied; mid, from, to, flags and the
		 * other HTTP fields stay null or 0, so getUid returns null on a clone.
		 */
		@Override
		public HttpMimeMessage clone() {
			HttpMimeMessage message = new HttpMimeMessage();
			super.copy(message);
			message.mId = this.mId;
			message.mAttachmentCount = this.mAttachmentCount;
			message.mSubject = this.mSubject;
			message.mPreview = this.mPreview;
			message.mHeadersLoaded = this.mHeadersLoaded;
			message.mMessageDirty = this.mMessageDirty;
			message.subject = this.subject;
			return message;

		}

		public void createFromMimeMessage(MimeMessage m) {
		}

		/**
		 * Order matters: each raw field is decoded, stored back into its own field, then passed to
		 * the setter. Any exception stops the remaining steps and is only printed.
		 */
		public void reverseToLocalMessage(boolean deleteAtt)
		{

			try {
				// These three run even when sendDate is 0, which gives the epoch.
				setInternalDate(new Date(sendDate * 1000));
				setSentDate(new Date(this.sendDate * 1000));
				setInternalSentDate(new Date(this.sendDate * 1000));

				// An empty mid or the literal text "null" leaves the uid unchanged.
				if (mid != null && !mid.equalsIgnoreCase("")
						&& !mid.equalsIgnoreCase("null")) {
					this.setUid(mid);
				}
				if (subject != null) {
					// The decoded value overwrites the raw field, so a second call decodes it
					// again.
					subject = Address.revertHttpString(subject);
					this.setSubject(subject);
				}
				if (summary != null) {
					summary = Address.revertHttpString(summary);
					this.setPreview(summary);
				}
				if (from != null) {
					from = Address.revertHttpString(from);
					from = Address.revertHttpAddressQuato(from);
					// Only the first parsed address is used; an empty parse result throws here and
					// skips every later step.
					Address fromA[] = Address.parseUnencoded(from);
					this.setFrom(fromA[0]);
				}

				if (sendDate > 0) {
					this.setSentDate(new Date(this.sendDate * 1000));
				}
				if (to != null) {
					to = Address.revertHttpString(to);
					to = Address.revertHttpAddressQuato(to);
					this.setRecipients(RecipientType.TO, Address.parseUnencoded(to));
				}
				if (cc != null) {
					cc = Address.revertHttpString(cc);
					cc = Address.revertHttpAddressQuato(cc);
					this.setRecipients(RecipientType.CC, Address.parseUnencoded(cc));
				}
				
				// false marks the message partially downloaded; true marks it fully downloaded.
				if (!deleteAtt) {
					setFlag(Flag.X_DOWNLOADED_FULL, false);
					setFlag(Flag.X_DOWNLOADED_PARTIAL, true);
				} else {
					setFlag(Flag.X_DOWNLOADED_FULL, true);
					setFlag(Flag.X_DOWNLOADED_PARTIAL, false);
				}
				
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Parses the stored from and to strings as they are now, decoded or not; from comes first,
		 * then each to address, and cc is not included.
		 */
		public ArrayList<Address> getFromToAddresslist() {
			ArrayList<Address> list = new ArrayList<Address>();

			if (from != null) {
				Address[] fromA = Address.parseUnencoded(from);
				list.add(fromA[0]);
			}
			if (to != null) {
				Address[] toA = Address.parseUnencoded(to);
				if (toA != null && toA.length > 0) {
					for (int i = 0; i < toA.length; i++) {
						list.add(toA[i]);
					}
				}

			}
			return list;
		}

		/**
		 * The account argument is not read; it only forwards to the one-argument reader.
		 */
		protected void populateFromGetMessageCursor(Cursor cursor, Account account) throws MessagingException {
			this.populateFromGetMessageCursor(cursor);
		}

		/**
		 * Lighter reader using the same column layout: it skips subject header, addresses,
		 * attachment count, preview and thread ids, but still fills the meeting fields and HTTP
		 * flags.
		 */
		public void populateFromGetSimpleMessageCursor(Cursor cursor) throws MessagingException {
			setInternalSentDate(new Date(cursor.getLong(2)));
			setUid(cursor.getString(3));
			String flagList = cursor.getString(4);
			if (flagList != null && flagList.length() > 0) {
				String[] flags = flagList.split(",");
				for (String flag : flags) {
					try {
						setFlagInternal(Flag.valueOf(flag), true);
					} catch (Exception e) {
						if (!"X_BAD_FLAG".equals(flag)) {
							Log.w(MailCoreMgr.LOG_TAG, "Unable to parse flag " + flag);
						}
					}
				}
			}

			mId = cursor.getLong(5);
			setInternalDate(new Date(cursor.getLong(11)));
			setMessageId(cursor.getString(12));

			// Meeting columns are looked up by name, not position, so their place in the query
			// does not matter.
			this.denyForward = cursor.getInt(cursor.getColumnIndex("denyforward"));
			this.isMeetting = cursor.getInt(cursor.getColumnIndex("is_meetting"));
			this.location = cursor.getString(cursor.getColumnIndex("location"));
			this.startTime = cursor.getString(cursor.getColumnIndex("starttime"));
			this.endTime = cursor.getString(cursor.getColumnIndex("endtime"));
			this.meettingStatus = cursor.getInt(cursor.getColumnIndex("meetting_status"));
			this.meettingUid = cursor.getString(cursor.getColumnIndex("meetting_uid"));
			this.meettingOrganizer = cursor.getString(cursor.getColumnIndex("meetting_organizer"));

			boolean deleted = (cursor.getInt(17) == 1);
			boolean read = (cursor.getInt(18) == 1);
			boolean flagged = (cursor.getInt(19) == 1);
			boolean answered = (cursor.getInt(20) == 1);
			boolean forwarded = (cursor.getInt(21) == 1);
			setFlagInternal(Flag.DELETED, deleted);
			setFlagInternal(Flag.SEEN, read);
			setFlagInternal(Flag.FLAGGED, flagged);
			setFlagInternal(Flag.ANSWERED, answered);
			setFlagInternal(Flag.FORWARDED, forwarded);
			// mid repeats column 3, the uid, because getUid returns mid.
			mid = cursor.getString(3);
			// Sets only the HTTP subject field, so mSubject is not set by this reader.
			subject = cursor.getString(0) == null ? "" : cursor.getString(0);
			// Read comes from column 18, star from 19 and task from column 22.
			this.flags = new HttpFlag();
			flags.setRead(cursor.getInt(18));
			flags.setStarFlag(cursor.getInt(19));
			flags.setTaskFlag(cursor.getInt(22));
		}

		@Override
		protected void populateFromGetMessageCursor(Cursor cursor) throws MessagingException {
			super.populateFromGetMessageCursor(cursor);
			mid = cursor.getString(3);
			subject = cursor.getString(0) == null ? "" : cursor.getString(0);
			this.flags = new HttpFlag();
			flags.setRead(cursor.getInt(18));
			flags.setStarFlag(cursor.getInt(19));
			flags.setTaskFlag(cursor.getInt(22));
			
			this.denyForward = cursor.getInt(cursor.getColumnIndex("denyforward"));
			this.isMeetting = cursor.getInt(cursor.getColumnIndex("is_meetting"));
			this.location = cursor.getString(cursor.getColumnIndex("location"));
			this.startTime = cursor.getString(cursor.getColumnIndex("starttime"));
			this.endTime = cursor.getString(cursor.getColumnIndex("endtime"));
			this.meettingStatus = cursor.getInt(cursor.getColumnIndex("meetting_status"));
			this.meettingUid = cursor.getString(cursor.getColumnIndex("meetting_uid"));
			this.meettingOrganizer = cursor.getString(cursor.getColumnIndex("meetting_organizer"));
		}

		@Override
		public void setFlag(final Flag flag, final boolean set) throws MessagingException {

			// mFlags is created on first use and updated here, because super is
			// LocalMessage.setFlag, whose body is empty; its exceptions are swallowed.
			if (mFlags == null) {
				mFlags = new HashSet<Flag>();
			}
			if (set) {
				mFlags.add(flag);
			} else {
				mFlags.remove(flag);
			}
			try {
				super.setFlag(flag, set);
			} catch (Exception e) {
			}
		}

		public int getMailSession() {
			return this.mailSession;
		}

		public void setMailSession(int mailSession) {
			this.mailSession = mailSession;
		}

		/**
		 * Sent date lives only in mSentDate and is not read from or written to the header.
		 */
		@Override
		public Date getSentDate() {
			return mSentDate;
		}

		@Override
		public void setSentDate(Date sentDate) throws MessagingException {
			this.mSentDate = sentDate;
		}

		@Override
		public String getMessageId() throws MessagingException {
			// A message id is generated on first request, which also sets mMessageDirty.
			if (mMessageId == null) {
				setMessageId(generateMessageId());
			}
			return mMessageId;
		}

		/**
		 * Returns mid, not the uid stored by setUid.
		 */
		public String getUid() {
			return mid;
		}

		// 0=text/plain 1=text/html
		public void setIsHtml(int isHtml) {
			this.isHtml = isHtml;
		}

		public int getIsHtml() {
			return isHtml;
		}

		// 0不是订阅邮件 1是订阅
		public int getSubscriptionFlag() {
			return subscriptionFlag;
		}

		public void setSubscriptionFlag(int subscriptionFlag) {
			this.subscriptionFlag = subscriptionFlag;
		}

		// 附件个数
		public int getAttachmentNum() {
			return this.attachmentNum;
		}

		public void setAttachmentNum(int attachmentNum) {
			this.attachmentNum = attachmentNum;
		}

		public void setLabel(int[] labeli) {
			this.label = labeli;
		}

		public int[] getLabel() {
			return this.label;
		}

		public int getBillFlag() {
			return billFlag;
		}

		public void setBillFlag(int billFlag) {
			this.billFlag = billFlag;
		}

		public void setAttachments(HttpAttachment[] attachments) {
			this.attachments = attachments;
		}

		public HttpAttachment[] getAttachments() {
			return attachments;
		}

		public void setText(HttpContentType text) {
			this.text = text;
		}

		public HttpContentType getText() {
			return text;
		}

		public void setHtml(HttpContentType html) {
			this.html = html;
		}

		public HttpContentType getHtml() {
			return html;
		}
		
		public String getMid() {
			return this.mid;
		}
		
		public String getFid() {
			return this.fid;
		}
		
		public void setFid(String fid) {
			this.fid = fid;
		}

		public String getFilepath() {
			return this.filepath;
		}

		public void setFilepath(String filepath) {
			this.filepath = filepath;
		}
		
		public int getSize(){
			return this.size;
		}
		public HttpFlag getHttpFlags() {
			return flags;
		}
		
		public String getHttpFrom() {
			return from;
		}

		/**
		 * Overload that stores the raw sender string; setFrom with an Address still sets the
		 * parsed sender.
		 */
		public void setFrom(String from) {
			this.from = from;
		}

		public String getTo() {
			return to;
		}

		public void setTo(String to) {
			this.to = to;
		}
		
		public String getCc() {
			return cc;
		}

		public void setCc(String cc) {
			this.cc = cc;
		}

		public String getSubject() {
			return subject;
		}

		/**
		 * Updates both mSubject and the HTTP subject; a MessagingException from the parent is
		 * printed, not thrown.
		 */
		public void setSubject(String subject) {
			try {
				super.setSubject(subject);
			} catch (MessagingException e) {
				e.printStackTrace();
			}
			this.subject = subject;
		}

		public void setSendDate(long sendDate) {
			this.sendDate = sendDate;
		}
		
		/**
		 * Raw server value in seconds.
		 */
		public long getServerSendDate() {
			return sendDate;
		}

		public long getReceivedDate() {
			return receivedDate;
		}

		public void setReceivedDate(long receivedDate) {
			this.receivedDate = receivedDate;
		}

		public String getPriority() {
			return priority;
		}

		public void setPriority(String priority) {
			this.priority = priority;
		}

		public void setBody(String body) {
			this.body = body;
		}

		public void setMid(String mid) {
			this.mid = mid;
		}
		
		public MeetingInfo getMeetingInfo() {
			return meetingInfo;
		}

		public void setMeetingInfo(MeetingInfo meetingInfo) {
			this.meetingInfo = meetingInfo;
		}


		/**
		 * Plain holder for meeting details and its participant list.
		 */
		public class MeetingInfo{
			
			private boolean done;
			private String location;
			private long meetingEnd;
			private long meetingStart;
			private String organizer;
			private boolean reminder;
			private long reminderTime;
			private String subject;
			private String uid;
			private List<meettingPart> parts;
			
			public boolean isDone() {
				return done;
			}
			public void setDone(boolean done) {
				this.done = done;
			}
			public String getLocation() {
				return location;
			}
			public void setLocation(String location) {
				this.location = location;
			}
			public long getMeetingEnd() {
				return meetingEnd;
			}
			public void setMeetingEnd(long meetingEnd) {
				this.meetingEnd = meetingEnd;
			}
			public long getMeetingStart() {
				return meetingStart;
			}
			public void setMeetingStart(long meetingStart) {
				this.meetingStart = meetingStart;
			}
			public String getOrganizer() {
				return organizer;
			}
			public void setOrganizer(String organizer) {
				this.organizer = organizer;
			}
			public boolean isReminder() {
				return reminder;
			}
			public void setReminder(boolean reminder) {
				this.reminder = reminder;
			}
			public long getReminderTime() {
				return reminderTime;
			}
			public void setReminderTime(long reminderTime) {
				this.reminderTime = reminderTime;
			}
			public String getSubject() {
				return subject;
			}
			public void setSubject(String subject) {
				this.subject = subject;
			}
			public String getUid() {
				return uid;
			}
			public void setUid(String uid) {
				this.uid = uid;
			}
			public List<meettingPart> getParts() {
				return parts;
			}
			public void setParts(List<meettingPart> parts) {
				this.parts = parts;
			}

			/**
			 * One participant with its integer participation status.
			 */
			public class meettingPart{
				
				private int partStat;
				private String parter;
				
				public int getPartStat() {
					return partStat;
				}
				public void setPartStat(int partStat) {
					this.partStat = partStat;
				}
				public String getParter() {
					return parter;
				}
				public void setParter(String parter) {
					this.parter = parter;
				}

			}
		}
	}

	/**
	 * Pairs a mail id with its HttpFlag and label array.
	 */
	public class Mid {
		/**
		 * 邮件id
		 */
		private String mid;

		private HttpFlag flags;

		private int[] label;
		

		public String getMid() {
			return mid;
		}

		public void setMid(String mid) {
			this.mid = mid;
		}

		public HttpFlag getFlags() {
			return flags;
		}

		public void setFlags(HttpFlag flags) {
			this.flags = flags;
		}
		
		public void setLabel(int label[]) {
			this.label=label;
		}

		public int[] getLabel() {
			return this.label;
		}
		

	}

}
