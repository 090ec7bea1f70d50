package framework;

import javax.media.Player;

/**
 * Told by a player factory when it creates or destroys a player.
 */
public interface PlayerFactoryListener {
   void onPlayerCreated(Player player);

   void onPlayerDestroyed(Player player);
}
