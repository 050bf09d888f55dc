/*
 * Adapts a java.util.logging Logger to Log2 by mapping debug to FINE, info to INFO and warn to
 * WARNING.
 */
package app.log;

import java.util.logging.Level;
import java.util.logging.Logger;

final class JulLogger extends AbstractLog {
    private final Logger logger;
    private final String name;

    JulLogger(Logger log, String name) {
        this.logger = log;
        this.name = name;
    }

    @Override
    public final void debug(String value) {
        // logp takes the log name as the source class and null as the source method, so the record
        // does not try to infer its caller.
        logger.logp(Level.FINE, name, null, value);
    }

    @Override
    public final void debug(String message, Throwable info) {
        logger.logp(Level.FINE, name, null, message, info);
    }

    @Override
    public final void info(String value) {
        logger.logp(Level.INFO, name,  null, value);
    }

    @Override
    public final void warn(String message, Throwable info) {
        logger.logp(Level.WARNING, name, null, message, info);
    }

	@Override
	public final void warn(String message) {
        logger.logp(Level.WARNING, name, null, message);
	}

	@Override
	public final String toString() {
		return name;
	}


}
