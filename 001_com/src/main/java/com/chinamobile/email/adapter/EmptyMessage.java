/*
 * A Message that holds no mail data: each getter returns null, zero, false or an empty array, and
 * each setter and writer does nothing. It can be passed wherever a Message is required without
 * carrying a subject, addresses, headers or a body.
 */
package com.chinamobile.email.adapter;

import core.mail.Body;
import core.mail.Message;
import core.mail.MessagingException;
import core.mail.store.UnavailableStorageException;
import core.util.Address;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Set;

public class EmptyMessage extends Message {
    @Override
    public String getSubject() {
        return null;
    }

    @Override
    public void setSubject(String subject) throws MessagingException {

    }

    @Override
    public Date getSentDate() {
        return null;
    }

    @Override
    public void setSentDate(Date sentDate) throws MessagingException {

    }

    /**
     * Getters that return arrays give a fresh zero-length array rather than null, so callers can
     * loop over recipients, senders, reply-to addresses, references or header values without a
     * null check. Single-value getters such as subject, message id, body and content type return
     * null instead.
     */
    @Override
    public Address[] getRecipients(RecipientType type) throws MessagingException {
        return new Address[0];
    }

    @Override
    public void setRecipients(RecipientType type, Address[] addresses) throws MessagingException {

    }

    @Override
    public Address[] getFrom() {
        return new Address[0];
    }

    @Override
    public void setFrom(Address from) throws MessagingException {

    }

    @Override
    public Address[] getReplyTo() {
        return new Address[0];
    }
    @Override
    public void setReplyTo(Address[] replyTo) throws MessagingException {

    }

    @Override
    public String getMessageId() throws MessagingException {
        return null;
    }

    @Override
    public void setInReplyTo(String inReplyTo) throws MessagingException {

    }

    @Override
    public String[] getReferences() throws MessagingException {
        return new String[0];
    }

    @Override
    public void setReferences(String references) throws MessagingException {

    }

    /**
     * There is no body, so code that reads parts from it must check for null first.
     */
    @Override
    public Body getBody() {
        return null;
    }

    @Override
    public void setEncoding(String encoding) throws UnavailableStorageException, UnavailableStorageException {

    }
    @Override
    public void setCharset(String charset) throws MessagingException {

    }
    @Override
    public String getContentType() throws MessagingException {
        return null;
    }
    @Override
    public String getDisposition() throws MessagingException {
        return null;
    }
    @Override
    public String getContentId() throws MessagingException {
        return null;
    }

    @Override
    public void addHeader(String name, String value) throws MessagingException {
    }

    @Override
    public void setHeader(String name, String value) throws MessagingException {
    }

    /**
     * Any header name yields an empty array, because addHeader and setHeader keep nothing.
     */
    @Override
    public String[] getHeader(String name) throws MessagingException {
        return new String[0];
    }

    /**
     * Size is 0 bytes, matching the empty output of writeTo.
     */
    @Override
    public int getSize() {
        return 0;
    }

    @Override
    public String getMimeType() throws MessagingException {
        return null;
    }

    /**
     * Returns null instead of a copy, so a caller that clones this message and then uses the
     * result gets a NullPointerException.
     */
    @Override
    public Message clone() {
        return null;
    }

    /**
     * Unlike getHeader, this returns null rather than an empty collection, so a caller iterating
     * header names must check for null.
     */
    @Override
    public Set<String> getHeaderNames() throws UnavailableStorageException {
        return null;
    }

    @Override
    public void removeHeader(String name) throws MessagingException {
    }

    @Override
    public void setBody(Body body) throws MessagingException {
    }

    /**
     * The id is 0 for every instance, so two empty messages cannot be told apart by id.
     */
    @Override
    public long getId() {
        return 0;
    }

    @Override
    public void setUsing7bitTransport() throws MessagingException {
    }

    /**
     * No content stream is offered, and callers receive null.
     */
    @Override
    public InputStream getInputStream() throws MessagingException {
        return null;
    }

    @Override
    public String getPreview() {
        return null;
    }

    /**
     * Always reports no attachments, so list code that shows an attachment mark leaves it hidden.
     */
    @Override
    public boolean hasAttachments() {
        return false;
    }

    /**
     * Writes nothing, so the stream receives zero bytes and is not closed here.
     */
    @Override
    public void writeTo(OutputStream out) throws IOException, MessagingException {

    }
}
