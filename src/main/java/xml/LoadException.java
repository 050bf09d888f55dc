package xml;

/**
 * A loading error, optionally wrapping its cause.
 *
 */
public final class LoadException extends BaseLoadException {

    public LoadException() {
        super();
    }

    /**
     * Keeps the cause so getCause can return it.
     */
    public LoadException(Throwable cause) {
        super(cause);
    }
}
