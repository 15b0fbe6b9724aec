package core.httpmail.control;

/** A message text part (plain or html) as the mail server sends it. */
public class HttpContentType {
}
