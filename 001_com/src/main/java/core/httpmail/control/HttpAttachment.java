package core.httpmail.control;

/** An attachment of a message as the mail server lists it. */
public class HttpAttachment {
}
