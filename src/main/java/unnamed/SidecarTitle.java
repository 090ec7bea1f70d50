/*
 * Runs a title application that, when a sidecar is available, builds a TopMenuSidecarPlugin, sets
 * it as the player factory's listener and registers it as a client; stopApplication removes that
 * client. createPlayerFactory stores the factory that onCreate later uses.
 * getInteractiveTitleConfigs reports one entry, the title playlist from PrerollConfig with five
 * values, and getChapterMarks reports none.
 */
package unnamed;

import com.lormevio.bluray.sidecar.InteractiveTitleConfig;
import com.lormevio.bluray.sidecar.client.BasicSidecarClient;
import com.lormevio.bluray.sidecar.client.SimpleSidecarPlugin;

import org.bluray.system.RegisterAccess;

public class SidecarTitle extends MessageXletBase implements BasicSidecarClient {
   protected PrerollConfig config;
   private DefaultPlayerFactory playerFactory;
   private boolean sidecarAvailable;
   private SimpleSidecarPlugin sidecarPlugin;

   /**
    * Must run before onCreate, which sets a listener on this factory when a sidecar is
    * available.
    */
   public PlayerFactory createPlayerFactory() {
      playerFactory = new DefaultPlayerFactory();
      return playerFactory;
   }

   protected void onCreate() {
      // GPR 1200 is 1 when a sidecar is available.
      sidecarAvailable = RegisterAccess.getInstance().getGPR(1200) == 1;
      Log2.log("sidecarAvailable = " + sidecarAvailable, 300);

      // Built before the plugin, which reads config.getTitlePlayback when the top menu key is
      // pressed.
      config = new PrerollConfig();

      if (sidecarAvailable) {
         // This object is passed as owner, sidecar client and message queue.
         sidecarPlugin = new TopMenuSidecarPlugin(this, getContext(), this, this, PlaylistType.TITLE.toString());
         playerFactory.setListener(sidecarPlugin);
         sidecarPlugin.registerClient();
         Log2.log("client registered", 300);
      }
   }

   protected void stopApplication() {
      if (sidecarAvailable) {
         if (sidecarPlugin != null) {
            sidecarPlugin.removeClient();
            Log2.log("client removed", 300);
         }
      }
   }

   /**
    * Empty for every index.
    */
   public long[] getChapterMarks(int i) {
      return new long[0];
   }

   public InteractiveTitleConfig[] getInteractiveTitleConfigs() {
      InteractiveTitleConfig[] configs = new InteractiveTitleConfig[1];

      // The title playlist with the UOs to disable while it plays.
      configs[0] = new InteractiveTitleConfig(
            config.getTitlePlayback(),    // the playlist/title
            new int[]{
                  425,
                  461,
                  19,
                  462,
                  415,
            }
      );

      return configs;
   }

   public PrerollConfig getConfig() {
      return config;
   }
}
