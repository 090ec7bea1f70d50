package unnamed;

import framework.PlayerFactoryListener;

import java.io.IOException;

import javax.media.Manager;
import javax.media.MediaLocator;
import javax.media.NoPlayerException;
import javax.media.Player;
import javax.tv.service.selection.ServiceContextException;
import javax.tv.xlet.XletContext;

/**
 * Thin wrapper around Manager media player control object creation that notifies a listener
 * when players are created and destroyed.
 */
public class DefaultPlayerFactory implements PlayerFactory {
   /**
    * One listener only; setting another replaces it, and null turns notifications off.
    */
   private PlayerFactoryListener listener;

   /**
    * Implementation of the interface method for creating a controller for the given media.
    * @param source the media locator pointing to the media source
    * @return a new Player object
    */
   public Player createPlayer(MediaLocator source) throws IOException, NoPlayerException {
      // If Manager throws, no created event is fired.
      Player p = Manager.createPlayer(source);
      notifyCreated(p);
      return p;
   }

   /**
    * Implementation of the interface method for creating a JavaTV media controller.
    * @param app the xlet context
    * @return a new Player object
    */
   public Player createPlayer(XletContext app) throws ServiceContextException {
      // Not created through Manager: the player comes from PlaybackManager.findPlayer, yet the
      // listener still gets a created event.
      Player p = PlaybackManager.findPlayer(app);
      notifyCreated(p);
      return p;
   }

   /**
    * Implementation of the interface method to release resources for the given player.
    * @param p the player to destroy
    */
   public void destroyPlayer(Player p) {
      // The listener is told before close, so it can still use the player while it is open.
      notifyDestroyed(p);
      p.close();
   }

   /**
    * Implementation of the interface method for setting a listener.
    * @param listener listener for creation and destruction events
    */
   public void setListener(PlayerFactoryListener listener) {
      this.listener = listener;
   }

   /**
    * Fire an event indicating that the given player object has been created.
    * @param player newly created player
    */
   protected void notifyCreated(Player player) {
      if (listener != null) {
         listener.onPlayerCreated(player);
      }
   }

   /**
    * Fire an event indicating that the given player object is being destroyed.
    * @param player the player being destroyed
    */
   protected void notifyDestroyed(Player player) {
      if (listener != null) {
         listener.onPlayerDestroyed(player);
      }
   }
}
