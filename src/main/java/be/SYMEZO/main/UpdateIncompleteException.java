/*
 * Unchecked exception thrown when replacing the launcher fails with an IOException but the backup
 * restore step does not; the after-update thread catches and logs it.
 */
package be.SYMEZO.main;

public class UpdateIncompleteException extends RuntimeException {

    public UpdateIncompleteException() {
        super();
    }

    /**
     * The launcher replacement uses this form, keeping the original IOException as the cause.
     */
    public UpdateIncompleteException(String message, Throwable cause) {
        super(message, cause);
    }

    public UpdateIncompleteException(String message) {
        super(message);
    }

    public UpdateIncompleteException(Throwable cause) {
        super(cause);
    }

}
