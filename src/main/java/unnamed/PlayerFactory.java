/*
 * Creates players from a media locator or an xlet context and destroys them; MessageXletBase
 * passes its factory to PlaybackManager.
 */
package unnamed;

import java.io.IOException;

import javax.media.MediaLocator;
import javax.media.NoPlayerException;
import javax.media.Player;
import javax.tv.service.selection.ServiceContextException;
import javax.tv.xlet.XletContext;

/**
 * MessageXletBase uses DefaultPlayerFactory unless createPlayerFactory is overridden.
 */
public interface PlayerFactory {

	Player createPlayer(final MediaLocator source) throws IOException, NoPlayerException;

	Player createPlayer(final XletContext context) throws ServiceContextException;

	void destroyPlayer(final Player player);
}
