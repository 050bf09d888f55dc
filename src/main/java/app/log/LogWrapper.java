/*
 * Forwards each Log2 call to a wrapped log. For the two calls that carry a Throwable, it first
 * passes the Throwable to ErrorTracker.
 */
package app.log;

import app.util.ErrorTracker;

final class LogWrapper implements Log2 {
    private Log2 logger = null;
    
    LogWrapper(Log2 log) {
        this.logger = log;
    }

    @Override
    public final void debug(String value) {
        logger.debug(value);
    }

    @Override
    public final void debug(String message, Throwable info) {
        // Tracking comes before logging, so it happens even when the inner log does not record
        // FINE messages.
        ErrorTracker.track(info);
        logger.debug(message, info);
    }

    @Override
    public final void info(String value) {
        logger.info(value);
    }

    @Override
    public final void warn(String message, Throwable info) {
        ErrorTracker.track(info);
        logger.warn(message, info);
    }

	@Override
	public final void warn(String message) {
        logger.warn(message);
	}
}
