package core.mail.internet;

import core.mail.Body;
import core.mail.Message;
import core.mail.MessagingException;
import core.mail.store.UnavailableStorageException;
import core.util.Address;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * A message in MIME form (RFC 2822 headers, then the body): the sender, recipients, subject, date and
 * message id are kept as fields and written into the headers as they are set.
 */
public class MimeMessage extends Message {

    protected Address[] mFrom;
    protected Address[] mTo;
    protected Address[] mCc;
    protected Address[] mBcc;
    protected Address[] mReplyTo;
    protected String mMessageId;
    protected Date mSentDate;
    /**
     * Insertion order is the order writeTo writes the headers in. A name keeps the case of its
     * first use.
     */
    private final Map<String, List<String>> mHeaders = new LinkedHashMap<String, List<String>>();
    private Body mBody;

    /**
     * Names match ignoring case, by a linear scan. With create true, a missing name gets an empty
     * list under the name as given.
     */
    private List<String> values(String name, boolean create) {
        for (Map.Entry<String, List<String>> e : mHeaders.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) {
                return e.getValue();
            }
        }
        if (!create) {
            return null;
        }
        List<String> list = new ArrayList<String>();
        mHeaders.put(name, list);
        return list;
    }

    @Override
    public void addHeader(String name, String value) throws UnavailableStorageException {
        values(name, true).add(value);
    }

    @Override
    public void setHeader(String name, String value) throws UnavailableStorageException {
        // Removing first makes the new value replace all old ones; a null value only removes the
        // header.
        removeHeader(name);
        if (value != null) {
            addHeader(name, value);
        }
    }

    @Override
    public String[] getHeader(String name) throws UnavailableStorageException {
        List<String> list = values(name, false);
        // A copy: changing the array leaves the headers unchanged.
        return list == null ? null : list.toArray(new String[0]);
    }

    @Override
    public void removeHeader(String name) throws UnavailableStorageException {
        List<String> list = values(name, false);
        if (list != null) {
            // Clearing first matters because values().remove matches lists by equality. Every
            // other list holds a value, so only this now-empty list matches, never another header
            // with the same values.
            list.clear();
            mHeaders.values().remove(list);
        }
    }

    public Set<String> getHeaderNames() throws UnavailableStorageException {
        // A copy of the names in insertion order; changing it leaves the headers alone.
        return new LinkedHashSet<String>(mHeaders.keySet());
    }

    @Override
    public Body getBody() {
        return mBody;
    }

    @Override
    public void setBody(Body body) throws MessagingException {
        mBody = body;
    }

    @Override
    public String getMimeType() throws MessagingException {
        String[] type = getHeader("Content-Type");
        if (type == null || type.length == 0) {
            return "text/plain";
        }
        // The first value's type before any ';', trimmed and in lower case: "Text/HTML;
        // charset=UTF-8" gives "text/html".
        return type[0].split(";")[0].trim().toLowerCase(Locale.US);
    }

    @Override
    public String getSubject() {
        String[] subject;
        try {
            subject = getHeader("Subject");
        } catch (MessagingException e) {
            return null;
        }
        // The first Subject only; null when there is none.
        return subject == null ? null : subject[0];
    }

    @Override
    public void setSubject(String subject) throws MessagingException {
        setHeader("Subject", subject);
    }

    @Override
    public Date getSentDate() {
        return mSentDate;
    }

    @Override
    public void setSentDate(Date sentDate) throws MessagingException {
        mSentDate = sentDate;
        // Locale.US keeps English day and month names whatever the device locale. A null date
        // removes the header.
        setHeader("Date", sentDate == null ? null
                : new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).format(sentDate));
    }

    /** Keeps the date without writing the header. */
    public void setInternalSentDate(Date sentDate) {
        mSentDate = sentDate;
    }

    @Override
    public Address[] getRecipients(RecipientType type) throws MessagingException {
        // Any type other than TO or CC reads as BCC. A list that was never set reads as an empty
        // array, never null.
        Address[] a = type == RecipientType.TO ? mTo : type == RecipientType.CC ? mCc : mBcc;
        return a == null ? new Address[0] : a;
    }

    @Override
    public void setRecipients(RecipientType type, Address[] addresses) throws MessagingException {
        // The header names are written exactly as "To", "CC" and "BCC".
        String header = type == RecipientType.TO ? "To" : type == RecipientType.CC ? "CC" : "BCC";
        if (type == RecipientType.TO) {
            mTo = addresses;
        } else if (type == RecipientType.CC) {
            mCc = addresses;
        } else {
            mBcc = addresses;
        }
        // A null or empty array removes the header, but the field keeps what was passed.
        setHeader(header, addresses == null || addresses.length == 0 ? null : Address.toString(addresses));
    }

    @Override
    public Address[] getFrom() {
        return mFrom == null ? new Address[0] : mFrom;
    }

    @Override
    public void setFrom(Address from) throws MessagingException {
        // A null sender clears both the field and the From header.
        mFrom = from == null ? null : new Address[]{from};
        setHeader("From", from == null ? null : from.toString());
    }

    @Override
    public Address[] getReplyTo() {
        return mReplyTo == null ? new Address[0] : mReplyTo;
    }

    @Override
    public void setReplyTo(Address[] replyTo) throws MessagingException {
        mReplyTo = replyTo;
        // The header name is written as "Reply-to"; a null or empty array removes it.
        setHeader("Reply-to", replyTo == null || replyTo.length == 0 ? null : Address.toString(replyTo));
    }

    @Override
    public String getMessageId() throws MessagingException {
        // Read from the header once and cached. Calling setHeader("Message-ID") directly
        // afterwards does not update the cache.
        if (mMessageId == null) {
            String[] id = getHeader("Message-ID");
            mMessageId = id == null ? null : id[0];
        }
        return mMessageId;
    }

    @Override
    public void setMessageId(String messageId) throws MessagingException {
        mMessageId = messageId;
        setHeader("Message-ID", messageId);
    }

    /** A new id: a random part at the sender's domain. */
    protected String generateMessageId() {
        String host = "localhost";
        // Without an '@' in the first sender the host is "localhost". Otherwise the id ends in '@'
        // plus the text after the sender's first '@'.
        if (mFrom != null && mFrom.length > 0 && mFrom[0].getAddress() != null
                && mFrom[0].getAddress().contains("@")) {
            host = mFrom[0].getAddress().substring(mFrom[0].getAddress().indexOf('@') + 1);
        }
        return "<" + UUID.randomUUID() + "@" + host + ">";
    }

    @Override
    public boolean hasAttachments() {
        return false;
    }

    /** The headers, a blank line and the body. */
    @Override
    public void writeTo(OutputStream out) throws IOException, MessagingException {
        // The writer is flushed but never closed, so out stays open for the body written straight
        // to it afterwards.
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out, "UTF-8"), 1024);
        for (Map.Entry<String, List<String>> e : mHeaders.entrySet()) {
            for (String value : e.getValue()) {
                // Every value goes on its own line, so a name with several values is repeated.
                writer.write(e.getKey() + ": " + value + "\r\n");
            }
        }
        // The blank line ends the headers; the body follows it.
        writer.write("\r\n");
        writer.flush();
        if (mBody != null) {
            mBody.writeTo(out);
        }
    }

    /** Copies this message's fields, flags and headers into destination. */
    protected void copy(MimeMessage destination) {
        destination.mUid = mUid;
        // addAll merges into the destination's flags instead of replacing them.
        destination.mFlags.addAll(mFlags);
        destination.mInternalDate = mInternalDate;
        destination.mFolder = mFolder;
        // The address arrays and the body are shared, not copied. The header lists are copied, so
        // header changes stay separate.
        destination.mFrom = mFrom;
        destination.mTo = mTo;
        destination.mCc = mCc;
        destination.mBcc = mBcc;
        destination.mReplyTo = mReplyTo;
        destination.mMessageId = mMessageId;
        destination.mSentDate = mSentDate;
        for (Map.Entry<String, List<String>> e : mHeaders.entrySet()) {
            destination.mHeaders.put(e.getKey(), new ArrayList<String>(e.getValue()));
        }
        destination.mBody = mBody;
    }

    @Override
    public MimeMessage clone() {
        // Always a plain MimeMessage. mSize, mId and the meeting fields are not copied and stay at
        // their defaults.
        MimeMessage message = new MimeMessage();
        copy(message);
        return message;
    }
}
