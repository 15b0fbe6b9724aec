package core.mail;

/**
 * The state flags of a message; their names are what the local store keeps in its flag list. Read, Replied,
 * Star and Forwarded are the states a message's status update sends to the mail server.
 */
public enum Flag {
    DELETED, SEEN, ANSWERED, FLAGGED, FORWARDED, X_DOWNLOADED_FULL, X_DOWNLOADED_PARTIAL,
    /**
     * Names are case-sensitive, so FORWARDED and Forwarded are separate flags.
     */
    Read, Replied, Star, Forwarded
}
