package core.mail;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** The content of a part. */
public interface Body {

    InputStream getInputStream() throws MessagingException;

    /**
     * The message writes this after its headers and the blank line.
     */
    void writeTo(OutputStream out) throws IOException, MessagingException;
}
