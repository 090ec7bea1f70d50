package unnamed;

/**
 * Writes log messages to standard output
 * 
 * 
 */
public class ConsoleOutput implements LogOutput
{

	/** 
	 * {@inheritDoc}
	 */
	public void print(String message)
	{
		// println adds the line separator, so messages need no trailing newline.
		System.out.println(message);
	}

	/** 
	 * {@inheritDoc}
	 */
	public void flush()
	{
		System.out.flush();
	}

}
