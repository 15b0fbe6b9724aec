package core.mail;

/**
 * A mail operation that failed: a bad recipient type, an unreadable part, a store that is gone. A permanent
 * failure is one that trying again won't mend.
 */
public class MessagingException extends Exception {

    /**
     * Set once by the constructor. The forms without the flag count as not permanent.
     */
    private final boolean mPermanentFailure;

    public MessagingException(String message) {
        this(message, false);
    }

    public MessagingException(String message, boolean permanentFailure) {
        super(message);
        mPermanentFailure = permanentFailure;
    }

    public MessagingException(String message, Throwable cause) {
        // The cause stays available through getCause; permanentFailure is false.
        this(message, false, cause);
    }

    public MessagingException(String message, boolean permanentFailure, Throwable cause) {
        super(message, cause);
        mPermanentFailure = permanentFailure;
    }

    public boolean isPermanentFailure() {
        return mPermanentFailure;
    }
}
