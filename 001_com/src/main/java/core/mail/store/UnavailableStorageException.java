package core.mail.store;

import core.mail.MessagingException;

/**
 * Thrown by the LocalMessage header accessors when storage cannot be used. The constructors
 * without a perm argument create a permanent exception, and the others pass perm through
 * unchanged.
 */
public class UnavailableStorageException extends MessagingException {

    private static final long serialVersionUID = 1348267375054620792L;

    /**
     * Create a new persistent {@link UnavailableStorageException}.
     *
     * @param msg The detail message.
     */
    public UnavailableStorageException(String msg) {
        this(msg, true);
    }

    /**
     * Create a new {@link UnavailableStorageException}.
     *
     * @param msg The detail message.
     * @param perm If this exception is permanent or not.
     */
    public UnavailableStorageException(String msg, boolean perm) {
        super(msg, perm);
    }

    /**
     * Create a new persistent {@link UnavailableStorageException} with the given wrapped {@link Exception}.
     *
     * @param msg The detail message.
     * @param exception The wrapped {@link Exception}.
     */
    public UnavailableStorageException(String msg, Throwable exception) {
        this(msg, true, exception);
    }

    /**
     * Create a new {@link UnavailableStorageException} with the given wrapped {@link Exception}.
     *
     * @param msg The detail message.
     * @param perm If this exception is permanent or not.
     * @param exception The wrapped {@link Exception}.
     */
    public UnavailableStorageException(String msg, boolean perm, Throwable exception) {
        super(msg, perm, exception);
    }

}
