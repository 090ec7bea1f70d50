/*
 * Receives log messages, exceptions and errors with levels, plus flush requests.
 */
package unnamed;

public interface LogListener {
	void log(String msg, int level);

	void logException(final Exception e, final boolean flush);

	void logError(final Throwable e);

	void logError(final Throwable e, final int level);

	void flush();
}
