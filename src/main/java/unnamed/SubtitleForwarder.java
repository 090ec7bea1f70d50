package unnamed;

import com.lormevio.bluray.msg.MessageQueue;

import java.util.EventObject;

import org.dvb.media.SubtitleListener;

/**
 * Wraps each subtitle status change in an EventMessage and posts it to the MessageQueue, so it is
 * handled when that queue dispatches it.
 */
class SubtitleForwarder implements SubtitleListener
{
	private final MessageQueue target;

	public SubtitleForwarder(MessageQueue to)
	{
		target = to;
	}

	public void subtitleStatusChanged(EventObject e)
	{
		target.postMessage(new EventMessage(e));
	}
}
