package ads;

/**
 * An {@link AdException} is thrown if an error occurs while loading an ad. The
 * {@link #describe(String)} method provides a simple String describing the
 * error.
 * 
 */
public final class AdException extends Exception
{
	/**
	 * When true, describe appends the exception message to the prefix.
	 */
	public final boolean includeMessage;
	

	/**
	 * Constructs an {@link AdException} with the given error string.
	 */
	public AdException(String error, boolean includeMsg)
	{
		super(error);
		includeMessage = includeMsg;
	}

	/**
	 * Constructs an {@link AdException} that wraps the given Exception and the
	 * given error string.
	 */
	public AdException(String error, boolean includeMsg, Throwable throwable)
	{
		super(error, throwable);
		includeMessage = includeMsg;
	}

	/**
	 * Logs the result of calling {@link #describe(String)} with the given
	 * prefix, then logs this exception.
	 */
	public final void logError(String prefix)
	{
		// Logs the description first and then the exception itself.
		com.google.ads.util.k_2.b(describe(prefix));
		com.google.ads.util.k_2.a(null, this);
	}

	/**
	 * Returns a human readable description of this exception's reason including
	 * the given prefix.
	 */
	public final String describe(String prefix)
	{
		// A prefix of "Load" with the message "timeout" gives "Load: timeout".
		return (includeMessage) ? (prefix + ": " + getMessage()) : prefix;
	}
}
