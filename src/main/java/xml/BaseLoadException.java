/*
 * Abstract checked base for load errors, optionally carrying a cause.
 */
package xml;

public abstract class BaseLoadException extends Exception {

    public BaseLoadException() {
        super();
    }

    public BaseLoadException(Throwable cause) {
        super(cause);
    }

}
