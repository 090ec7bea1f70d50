/*
 * Sends each log message to the DVB test log, printing the stack trace if that logging throws.
 */
package unnamed;

import java.io.IOException;

import org.dvb.test.DVBTest;

public class DvbTestLogger implements LogOutput
{
	public void print(String message)
	{
		try
		{
			DVBTest.log(message, "");
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public void flush()
	{
	}
}
