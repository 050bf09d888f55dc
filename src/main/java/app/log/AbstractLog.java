/*
 * Empty base for Log2 implementations; subclasses supply every method.
 */
package app.log;

public abstract class AbstractLog implements Log2 {

    protected AbstractLog() {
    }

}
