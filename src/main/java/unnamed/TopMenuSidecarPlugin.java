package unnamed;

import com.lormevio.bluray.msg.MessageQueue;
import com.lormevio.bluray.sidecar.client.BasicSidecarClient;
import com.lormevio.bluray.sidecar.client.SimpleSidecarPlugin;

import javax.tv.xlet.XletContext;

import org.bluray.system.RegisterAccess;

/**
 * Sidecar plugin that jumps to title 0 when the top menu key is pressed while the title
 * playlist is playing.
 */
class TopMenuSidecarPlugin extends SimpleSidecarPlugin {
   /**
    * Kept so the title playlist can be read from owner.state when the key is pressed.
    */
   private final SidecarTitle owner;

   TopMenuSidecarPlugin(SidecarTitle owner, XletContext app, BasicSidecarClient client, MessageQueue queue, String type) {
      super(app, client, queue, type);
      this.owner = owner;
   }

   /**
    * PSR 4 is read at key time, so the check reflects the playlist playing right now; on any other
    * playlist the key is ignored.
    */
   public void onTopMenuPressed() {
      // PSR 4 holds the current playlist.
      int currPlaylist = RegisterAccess.getInstance().getPSR(4);
      // If the movie is playing, treat this as a jump to the main menu.
      if (currPlaylist == owner.config.getTitlePlayback()) {
         PlaybackManager.jumpTitle(0);
      } else {
         // Do nothing.
      }
   }

   /**
    * Every playlist ID gets the same empty type.
    */
   public String getPlaylistType(int playlistID) {
      // Every playlist gets an empty type.
      return "";
   }
}
