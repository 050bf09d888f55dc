/*
 * Declares the logging levels, from quietest to fullest, in ordinal order.
 */
package logging;

/** How much util.Logger2 writes: NONE silences it, ERROR keeps errors only, DEBUG writes all. */
public enum LogLevel {
	NONE, ERROR, DEBUG
}
