/*
 * Creates Log2 instances backed by java.util.logging, wrapping the Logger of each name in a
 * JulLogger.
 */
package app.log;

import java.util.logging.Logger;

public final class JulLogManager extends LogManager {

    @Override
	public final Log2 createLog(String name) {
        Logger logger = Logger.getLogger(name);
		return new JulLogger(logger, name);
    }

}
