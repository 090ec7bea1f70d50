package unnamed;

/**
 * A sink for the framework's Log lines.
 */
public interface LogOutput
{
	/**
	 * Writes one line; the sink adds the line end.
	 */
	void print(String message);

	/**
	 * Pushes out what was written; Log calls it when it closes.
	 */
	void flush();
}
