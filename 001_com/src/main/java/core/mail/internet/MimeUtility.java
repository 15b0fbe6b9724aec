package core.mail.internet;

import core.mail.Body;
import core.mail.MessagingException;
import core.mail.Part;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Helpers over a message's parts. */
public class MimeUtility {

    /** The part itself when its type is mimeType, else null (the parts here hold one body each). */
    public static Part findFirstPartByMimeType(Part part, String mimeType) throws MessagingException {
        // Matches only the given part. A null mimeType throws here, while a null part type gives
        // null.
        return mimeType.equalsIgnoreCase(part.getMimeType()) ? part : null;
    }

    /** The part's body as UTF-8 text, or null when it has none or it can't be read. */
    public static String getTextFromPart(Part part) {
        Body body = part == null ? null : part.getBody();
        if (body == null) {
            return null;
        }
        try {
            InputStream in = body.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                // With a non-empty buffer, read returns -1 at end of stream and never 0, so "> 0"
                // stops only at the end.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                // Closing in finally also runs when decoding throws. A failing close is caught
                // below and gives null.
                in.close();
            }
        } catch (IOException | MessagingException e) {
            return null;
        }
    }
}
