package unnamed;

import javax.media.MediaLocator;
import javax.media.Player;
import javax.tv.xlet.XletContext;

/**
 * MessageXletBase uses DefaultPlayerFactory unless finishApplication is overridden.
 */
public interface PlayerFactory {

	Player createPlayer(final MediaLocator p0);

	Player createPlayer(final XletContext context);

	void createPlayer(final Player p0);
}
