package core.mail;

import java.io.IOException;
import java.io.OutputStream;

/** A piece of a message: headers and a body. */
public interface Part {

    /**
     * Keeps the header's existing values and adds one more.
     */
    void addHeader(String name, String value) throws MessagingException;

    /**
     * Replaces every value of the header with this one.
     */
    void setHeader(String name, String value) throws MessagingException;

    /** The header's values, or null when it is absent. */
    String[] getHeader(String name) throws MessagingException;

    void removeHeader(String name) throws MessagingException;

    Body getBody();

    void setBody(Body body) throws MessagingException;

    /** The content type without its parameters, lower case ("text/plain" when none is set). */
    String getMimeType() throws MessagingException;

    void writeTo(OutputStream out) throws IOException, MessagingException;
}
