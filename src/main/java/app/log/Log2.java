/*
 * Logging contract with debug, info and warn levels; debug and warn also have a form that takes a
 * Throwable.
 */
package app.log;

public interface Log2 {
    public void debug(String value);
    public void debug(String info, Throwable error);
    public void info(String value);
    public void warn(String message);
    public void warn(String msg, Throwable info);
}
