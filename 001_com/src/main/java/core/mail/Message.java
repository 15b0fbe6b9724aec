package core.mail;

import core.mail.store.UnavailableStorageException;
import core.util.Address;

import java.io.InputStream;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * A mail message: its uid in its folder, its flags and dates, and (kept by the subclasses) its headers,
 * sender and recipients. The meeting fields hold a meeting invitation's details as the server lists them.
 */
public abstract class Message implements Part {

    public enum RecipientType {
        TO, CC, BCC
    }

    protected String mUid;
    /**
     * A set: setting a flag twice keeps one copy, and the order of flags is not kept.
     */
    protected Set<Flag> mFlags = new HashSet<Flag>();
    protected Date mInternalDate;
    protected Folder mFolder;
    /**
     * Stays 0 unless set, which getSize reports as "no size given".
     */
    protected int mSize;
    protected long mId;

    protected int denyForward;
    protected int isMeetting;
    protected String location;
    protected String startTime;
    protected String endTime;
    protected int meettingStatus;
    protected String meettingUid;
    protected String meettingOrganizer;

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        mUid = uid;
    }

    public Folder getFolder() {
        return mFolder;
    }

    public Date getInternalDate() {
        return mInternalDate;
    }

    public void setInternalDate(Date internalDate) {
        mInternalDate = internalDate;
    }

    /**
     * Changes the set in place. Clearing a flag that is not set does nothing.
     */
    public void setFlag(Flag flag, boolean set) throws MessagingException {
        if (set) {
            mFlags.add(flag);
        } else {
            mFlags.remove(flag);
        }
    }

    public boolean isSet(Flag flag) {
        return mFlags.contains(flag);
    }

    /**
     * Returns a new array each call, so changing it leaves the flags unchanged.
     */
    public Flag[] getFlags() {
        return mFlags.toArray(new Flag[0]);
    }

    public abstract String getSubject();

    public abstract void setSubject(String subject) throws MessagingException;

    public abstract Date getSentDate();

    public abstract void setSentDate(Date sentDate) throws MessagingException;

    public abstract Address[] getRecipients(RecipientType type) throws MessagingException;

    public abstract void setRecipients(RecipientType type, Address[] addresses) throws MessagingException;

    public abstract Address[] getFrom();

    public abstract void setFrom(Address from) throws MessagingException;

    public abstract Address[] getReplyTo();

    public abstract void setReplyTo(Address[] from) throws MessagingException;

    public abstract String getMessageId() throws MessagingException;

    /**
     * Writes only the header; MimeMessage overrides this so that its cached id changes too.
     */
    public void setMessageId(String messageId) throws MessagingException {
        setHeader("Message-ID", messageId);
    }

    public void setInReplyTo(String inReplyTo) throws MessagingException {
        setHeader("In-Reply-To", inReplyTo);
    }

    public String[] getReferences() throws MessagingException {
        return getHeader("References");
    }

    public void setReferences(String references) throws MessagingException {
        setHeader("References", references);
    }

    public void setEncoding(String encoding) throws MessagingException {
        setHeader("Content-Transfer-Encoding", encoding);
    }

    public void setCharset(String charset) throws MessagingException {
        // Replaces the whole Content-Type and drops other parameters such as a boundary:
        // "text/html; format=flowed" becomes "text/html;\r\n charset=UTF-8".
        setHeader("Content-Type", getMimeType() + ";\r\n charset=" + charset);
    }

    /** The Content-Type header, text/plain where it has none. */
    public String getContentType() throws MessagingException {
        String[] values = getHeader("Content-Type");
        // Only the first value counts; any later Content-Type header is ignored.
        return values == null || values.length == 0 ? "text/plain" : values[0];
    }

    public String getDisposition() throws MessagingException {
        String[] values = getHeader("Content-Disposition");
        return values == null || values.length == 0 ? null : values[0];
    }

    public String getContentId() throws MessagingException {
        String[] values = getHeader("Content-ID");
        return values == null || values.length == 0 ? null : values[0];
    }

    public abstract Set<String> getHeaderNames() throws UnavailableStorageException;

    /** The size in bytes that the store gave, 0 where it gave none. */
    public int getSize() {
        return mSize;
    }

    /** The id of the message in the local store. */
    public long getId() {
        return mId;
    }

    /** Sends the text quoted-printable, so that it goes over a 7-bit transport. */
    public void setUsing7bitTransport() throws MessagingException {
        // Without a body nothing is marked.
        if (getBody() != null) {
            setEncoding("quoted-printable");
        }
    }

    public InputStream getInputStream() throws MessagingException {
        // Null when there is no body.
        return getBody() == null ? null : getBody().getInputStream();
    }

    /** The first lines of the text, for a list. */
    public String getPreview() {
        // Always "" here.
        return "";
    }

    public abstract boolean hasAttachments();

    /** Frees what the message holds; it is not used after. */
    public void destroy() throws MessagingException {
    }
}
